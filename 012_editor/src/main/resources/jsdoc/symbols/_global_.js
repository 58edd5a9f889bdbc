jsdoc.symbol = {
	"alias": "_global_", "name": "_global_", "type": "object",
	"properties": [
		{"name": "$contextPath", "type": "String", "memberOf": "_global_", "desc": "Context path of the web application."}
	],
	"attributes": [],
	"methods": [
		{"name": "$url", "memberOf": "_global_", "params": [{"name": "url", "type": "String"}],
			"returns": {"type": "String"}, "desc": "Turns a path into a URL of this application."},
		{"name": "$id", "memberOf": "_global_", "params": [{"name": "id", "type": "String"}],
			"returns": {"type": "Object"}, "desc": "Finds the view objects with this id."},
		{"name": "$alert", "memberOf": "_global_", "params": [{"name": "msg", "type": "String"}],
			"desc": "Shows a message box."}
	],
	"constructors": [],
	"events": []
}
