jsdoc.symbol = {
	"alias": "_global_", "name": "_global_", "type": "object",
	"classDesc": "Functions and objects available everywhere in a view's scripts.",
	"properties": [
		{"name": "$contextPath", "type": "String", "memberOf": "_global_", "visibility": "public",
			"desc": "Context path of the web application.\rFor example <b>/sample</b>."}
	],
	"methods": [
		{"name": "$url", "memberOf": "_global_", "visibility": "public",
			"params": [{"name": "url", "type": "String", "desc": "A path, \">\" stands for the context path."}],
			"returns": {"type": "String", "desc": "The full URL."},
			"desc": "Turns a path into a URL of this application."},
		{"name": "$id", "memberOf": "_global_", "visibility": "public",
			"params": [{"name": "id", "type": "String", "desc": "Id of a view object."}],
			"returns": {"type": "Object", "desc": "The objects found."},
			"desc": "Finds the view objects with this id."}
	]
}
