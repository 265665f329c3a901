package org.quatavex.jspbp.taglib;

import java.io.IOException;

import javax.servlet.jsp.PageContext;

/**
 * The attributes of OptionTag, and the option element it writes.
 */
class OptionTagAttr extends TagAttr {

    /**
     * Writes the option around body, selected when its value (the body where no value is set)
     * equals the select's value.
     */
    public void doEndTag(PageContext pageContext, String selectValue, String body) throws IOException
    {
        String value = getValue() == null ? body : getValue();
        writeStartTag(pageContext.getOut(), "option", "selected", value.equals(selectValue) ? "selected" : null);
        pageContext.getOut().print(body + "</option>");
    }

    public String getLabel()
    {
        return attributes.get("label");
    }

    public void setLabel(String label)
    {
        attributes.put("label", label);
    }
}
