// Boots the Dorado client of this project; the context path below is filled in when the project is created.
var $setting = window.$setting || {};
$setting["common.contextPath"] = $contextPath;
