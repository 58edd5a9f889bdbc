jsdoc.symbol = {
	"alias": "dorado.widget.Control", "name": "dorado.widget.Control", "type": "class", "isAbstract": true,
	"package": "dorado.widget",
	"classDesc": "Base of every visible component.",
	"attributes": [
		{"name": "visible", "type": "boolean", "memberOf": "dorado.widget.Control", "visibility": "public",
			"desc": "Whether the control is shown."}
	]
}
