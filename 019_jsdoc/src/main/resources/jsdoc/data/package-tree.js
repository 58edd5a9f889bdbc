jsdoc.packageTree = [
	{"alias": "_global_"},
	{"alias": "dorado", "children": [
		{"alias": "dorado.util", "children": [
			{"alias": "dorado.util.AjaxEngine"}
		]},
		{"alias": "dorado.widget", "children": [
			{"alias": "dorado.widget.Control"},
			{"alias": "dorado.widget.Button"}
		]}
	]}
]
