<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib prefix="j" uri="http://quatavex.org/jspbp" %>
<!DOCTYPE html>
<html>
<body>
<p>Title: ${StringEscapeUtils.escapeHtml(behind.title)}</p>
<p>File: ${StringEscapeUtils.escapeHtml(behind.file.name)} ${behind.file.size}</p>
<p>Files: ${StringEscapeUtils.escapeHtml(behind.fileList.stream().map(f -> f.name += ' ' += f.size).toList())}</p>
<form method="post" action="upload.jsp" enctype="multipart/form-data">
<p><j:input property="title"/></p>
<p><j:input type="file" property="file"/> <j:input type="file" property="file"/></p>
<p><j:input type="submit" value="Upload"/></p>
</form>
</body>
</html>
