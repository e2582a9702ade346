<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
	<form action="login.action" method="post">
		<input name="username">
		<input type="submit" value="Login">
	</form>
</body>
</html>
