package org.quatavex.jspbp.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.quatavex.jspbp.Constant;

/**
 * The attributes of InputTag, and the input element it writes.
 */
class InputTagAttr extends TagAttr {

    /**
     * A bound text, password or hidden field (type unset: text) shows the property's value. A
     * bound checkbox posts true, is checked when the property is true and is followed by a hidden
     * field that names the property, so that Request sets it false when the box is left
     * unchecked. A bound radio is checked when the property equals its value. Anything else is
     * written as given.
     */
    public void doStartTag(PageContext pageContext)
            throws IOException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        JspWriter out = pageContext.getOut();
        String type = getType() == null ? "text" : getType();
        if (!isBound(pageContext)) {
            writeStartTag(out, "input");
        } else if (type.equals("checkbox")) {
            String checked = readProperty(pageContext).equals("true") ? "checked" : null;
            writeStartTag(out, "input", "value", "true", "checked", checked);
            out.print("<input type=\"hidden\" name=\"" + Constant.CHECKBOX_NAME_QN + "\" value=\""
                    + StringEscapeUtils.escapeHtml(getProperty()) + "\">");
        } else if (type.equals("radio")) {
            writeStartTag(out, "input", "checked", readProperty(pageContext).equals(getValue()) ? "checked" : null);
        } else if (type.equals("text") || type.equals("password") || type.equals("hidden")) {
            writeStartTag(out, "input", "value", readProperty(pageContext));
        } else {
            writeStartTag(out, "input");
        }
    }

    public String getAccept()
    {
        return attributes.get("accept");
    }

    public void setAccept(String accept)
    {
        attributes.put("accept", accept);
    }

    public String getAlign()
    {
        return attributes.get("align");
    }

    public void setAlign(String align)
    {
        attributes.put("align", align);
    }

    public String getAlt()
    {
        return attributes.get("alt");
    }

    public void setAlt(String alt)
    {
        attributes.put("alt", alt);
    }

    public String getChecked()
    {
        return attributes.get("checked");
    }

    public void setChecked(String checked)
    {
        attributes.put("checked", checked);
    }

    public String getMaxlength()
    {
        return attributes.get("maxlength");
    }

    public void setMaxlength(String maxlength)
    {
        attributes.put("maxlength", maxlength);
    }

    public String getSrc()
    {
        return attributes.get("src");
    }

    public void setSrc(String src)
    {
        attributes.put("src", src);
    }

    public String getType()
    {
        return attributes.get("type");
    }

    public void setType(String type)
    {
        attributes.put("type", type);
    }

    public String getUsemap()
    {
        return attributes.get("usemap");
    }

    public void setUsemap(String usemap)
    {
        attributes.put("usemap", usemap);
    }
}
