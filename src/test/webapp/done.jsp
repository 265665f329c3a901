<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<!DOCTYPE html>
<html>
<body>
<p>Thank you: ${StringEscapeUtils.escapeHtml(behind.continuation)}</p>
<p><a href="form.jsp">Back to the form</a></p>
</body>
</html>
