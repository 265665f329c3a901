<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<body>
<p>The upload is too large.</p>
<p><a href="upload.jsp">Back</a></p>
</body>
</html>
