<%@ page contentType="text/html; charset=UTF-8"%>
<% response.sendRedirect(request.getContextPath() + "/com.brivavia.sample.helloworld.HelloWorld.d"); %>
