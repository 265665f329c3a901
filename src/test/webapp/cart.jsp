<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib prefix="j" uri="http://quatavex.org/jspbp" %>
<!DOCTYPE html>
<html>
<body>
<p>Items: ${StringEscapeUtils.escapeHtml(behind.items)}</p>
<form method="post" action="cart.jsp?persistentId=${behind.persistentId}">
<p><j:input property="item"/> <j:input type="submit" value="Add"/></p>
</form>
</body>
</html>
