jsdoc.symbol = {
	"alias": "dorado.util.AjaxEngine", "name": "dorado.util.AjaxEngine", "type": "class",
	"attributes": [
		{"name": "defaultOptions", "type": "Object", "memberOf": "dorado.util.AjaxEngine", "desc": "Options every request starts from."}
	],
	"properties": [
		{"name": "pendingCount", "type": "int", "memberOf": "dorado.util.AjaxEngine", "desc": "Number of requests still running."}
	],
	"methods": [
		{"name": "request", "memberOf": "dorado.util.AjaxEngine",
			"params": [{"name": "options", "type": "Object"}, {"name": "options.url", "type": "String"}],
			"returns": {"type": "dorado.util.AjaxResult"}, "desc": "Sends a request and waits for the answer."},
		{"name": "requestAsync", "memberOf": "dorado.util.AjaxEngine",
			"params": [{"name": "options", "type": "Object"}, {"name": "callback", "type": "Function", "isOptional": true}],
			"desc": "Sends a request without waiting."}
	],
	"events": [
		{"name": "beforeRequest", "memberOf": "dorado.util.AjaxEngine", "desc": "Fired before a request is sent."}
	]
}
