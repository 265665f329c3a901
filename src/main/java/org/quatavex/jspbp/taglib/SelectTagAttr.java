package org.quatavex.jspbp.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * The attributes of SelectTag, the select element it writes, and the value its options compare
 * against.
 */
class SelectTagAttr extends TagAttr {

    private String propertyValue;

    /**
     * Writes the start tag and, when bound, keeps the property's value for the nested options.
     */
    public int doStartTag(PageContext pageContext)
            throws IOException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        if (isBound(pageContext)) {
            propertyValue = readProperty(pageContext);
        }
        writeStartTag(pageContext.getOut(), "select");
        return Tag.EVAL_BODY_INCLUDE;
    }

    public void doEndTag(PageContext pageContext) throws IOException
    {
        pageContext.getOut().print("</select>");
    }

    public String getPropertyValue()
    {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue)
    {
        this.propertyValue = propertyValue;
    }

    public String getMultiple()
    {
        return attributes.get("multiple");
    }

    public void setMultiple(String multiple)
    {
        attributes.put("multiple", multiple);
    }
}
