/*
 * Writes a textarea whose content is the bound bean property's value, HTML-escaped. When there is
 * no bean or no property name, the element is empty.
 */
package org.quatavex.jspbp.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The attributes of TextAreaTag, and the textarea element it writes with the property's value.
 */
class TextAreaTagAttr extends TagAttr {

    public void doStartTag(PageContext pageContext)
            throws IOException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        JspWriter out = pageContext.getOut();
        writeStartTag(out, "textarea");
        if (isBound(pageContext)) {
            // Escaping stops text such as a<b from breaking the element: it is written as a&lt;b,
            // which the webapp test checks. A null property reads as "" and leaves the element
            // empty.
            out.print(StringEscapeUtils.escapeHtml(readProperty(pageContext)));
        }
        out.print("</textarea>");
    }

    public String getCols()
    {
        return attributes.get("cols");
    }

    public void setCols(String cols)
    {
        attributes.put("cols", cols);
    }

    public String getRows()
    {
        return attributes.get("rows");
    }

    public void setRows(String rows)
    {
        attributes.put("rows", rows);
    }
}
