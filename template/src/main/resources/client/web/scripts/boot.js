// Boots the Dorado client of this project; $contextPath becomes the project's context path when the project is created.
var $setting = window.$setting || {};
$setting["common.contextPath"] = $contextPath;
