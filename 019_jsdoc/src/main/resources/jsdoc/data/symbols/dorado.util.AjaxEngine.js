jsdoc.symbol = {
	"alias": "dorado.util.AjaxEngine", "name": "dorado.util.AjaxEngine", "type": "class",
	"package": "dorado.util", "author": "Dorado",
	"classDesc": "Sends Ajax requests to the server.<ul><li>request: synchronous</li><li>requestAsync: asynchronous</li></ul>",
	"attributes": [
		{"name": "defaultOptions", "type": "Object", "memberOf": "dorado.util.AjaxEngine", "visibility": "public",
			"desc": "Options every request starts from."}
	],
	"properties": [
		{"name": "pendingCount", "type": "int", "memberOf": "dorado.util.AjaxEngine", "visibility": "public",
			"desc": "Number of requests still running."}
	],
	"methods": [
		{"name": "request", "memberOf": "dorado.util.AjaxEngine", "visibility": "public",
			"params": [{"name": "options", "type": "Object", "desc": "Request options."},
				{"name": "options.url", "type": "String", "desc": "Target URL."},
				{"name": "options.method", "type": "String", "defaultValue": "POST", "isOptional": true, "desc": "HTTP method."}],
			"returns": {"type": "dorado.util.AjaxResult", "desc": "The server's answer."},
			"desc": "Sends a request and waits for the answer.\rThe browser is blocked until it arrives.",
			"example": [{"desc": "var result = engine.request({url: \"/do/save\"});"}]},
		{"name": "requestAsync", "memberOf": "dorado.util.AjaxEngine", "visibility": "public",
			"params": [{"name": "options", "type": "Object", "desc": "Request options."},
				{"name": "callback", "type": "Function", "isOptional": true, "desc": "Called with the result."}],
			"desc": "Sends a request without waiting.", "see": ["request"]}
	],
	"events": [
		{"name": "beforeRequest", "memberOf": "dorado.util.AjaxEngine", "visibility": "public",
			"params": [{"name": "self", "type": "dorado.util.AjaxEngine"}, {"name": "arg", "type": "Object"}],
			"desc": "Fired before a request is sent."}
	]
}
