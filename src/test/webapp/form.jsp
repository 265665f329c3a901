<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib prefix="j" uri="http://quatavex.org/jspbp" %>
<!DOCTYPE html>
<html>
<body>
<p>${behind.message}</p>
<form method="post" action="form.jsp">
<p>Name: <j:input property="name" maxlength="40"/></p>
<p>Color: <j:select property="color"><j:option value="red">Red</j:option><j:option value="green">Green</j:option><j:option>blue</j:option><j:option value="black" label="Black"/></j:select></p>
<p>Drink: <j:input type="radio" property="drink" value="tea"/> tea <j:input type="radio" property="drink" value="coffee"/> coffee</p>
<p><j:input type="checkbox" property="agree" id="agree"/> <label for="agree">I agree</label></p>
<p><j:textarea property="comment" rows="3" cols="40"/></p>
<p><j:input type="submit" value="Send"/></p>
</form>
<p>agree: ${behind.agree}; tags: ${StringEscapeUtils.escapeHtml(behind.tagList)}</p>
</body>
</html>
