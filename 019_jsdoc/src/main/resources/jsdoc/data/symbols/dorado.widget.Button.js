jsdoc.symbol = {
	"alias": "dorado.widget.Button", "name": "dorado.widget.Button", "type": "class",
	"package": "dorado.widget", "inheritsFrom": ["dorado.widget.Control"],
	"classDesc": "A push button.",
	"attributes": [
		{"name": "caption", "type": "String", "memberOf": "dorado.widget.Button", "visibility": "public",
			"desc": "Text on the button.\rMay be empty when an icon is set."},
		{"name": "icon", "type": "String", "memberOf": "dorado.widget.Button", "visibility": "public",
			"desc": "URL of the icon."},
		{"name": "disabled", "type": "boolean", "memberOf": "dorado.widget.Button", "visibility": "public",
			"desc": "Whether the button ignores clicks."},
		{"name": "visible", "type": "boolean", "memberOf": "dorado.widget.Control", "visibility": "public",
			"desc": "Whether the control is shown."}
	],
	"methods": [
		{"name": "set", "memberOf": "dorado.widget.Button", "visibility": "public",
			"params": [{"name": "attr", "type": "String", "desc": "Attribute name."}, {"name": "value", "type": "Object"}],
			"desc": "Sets an attribute."},
		{"name": "get", "memberOf": "dorado.widget.Button", "visibility": "public",
			"params": [{"name": "attr", "type": "String", "desc": "Attribute name."}],
			"returns": {"type": "Object", "desc": "The attribute's value."},
			"desc": "Reads an attribute."}
	],
	"events": [
		{"name": "onClick", "memberOf": "dorado.widget.Button", "visibility": "public",
			"params": [{"name": "self", "type": "dorado.widget.Button"}, {"name": "arg", "type": "Object"}],
			"desc": "Fired when the button is clicked."}
	]
}
