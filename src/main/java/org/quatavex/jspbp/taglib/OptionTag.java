/*
 * Provides a JSP tag handler for an option nested inside a SelectTag, keeping its attributes in an
 * OptionTagAttr. The body is buffered rather than written, and it is evaluated once. At the end
 * tag, the buffered text, the parent select's property value and the page context all go to the
 * holder in one call. The handler therefore depends on SelectTag being its direct enclosing tag,
 * and on that tag's property value being readable while the option is processed.
 */
package org.quatavex.jspbp.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class OptionTag extends BodyTagSupport {

    /**
     * Package-private, so other classes in this package can reach the holder directly; getters,
     * setters and doEndTag all share it.
     */
    OptionTagAttr attr = new OptionTagAttr();
    
    public OptionTag()
    {
        super();
    }

    /**
     * Buffering lets doEndTag hand the body text to attr as a String instead of letting it flow
     * straight into the page.
     */
    @Override
    public int doStartTag() throws JspException
    {
        // bodyを評価する
        return BodyTagSupport.EVAL_BODY_BUFFERED;
    }

    /**
     * Returning SKIP_BODY after the first pass means the body is evaluated exactly once.
     */
    @Override
    public int doAfterBody() throws JspException
    {
        return BodyTagSupport.SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException
    {
        try {
            // getParent returns the nearest enclosing tag handler, so the option must sit directly
            // inside a select tag. Any other parent causes a ClassCastException, and no parent
            // causes a NullPointerException at getPropertyValue; the catch below turns both into a
            // JspException.
            SelectTag selectTag = (SelectTag) getParent();
            // This class never writes the buffered body to the page itself. The text reaches the
            // output only through attr.doEndTag. An empty tag has no body content at all.
            attr.doEndTag(pageContext, selectTag.getPropertyValue(), getBodyContent() == null ? "" : getBodyContent().getString());
            // EVAL_PAGE lets the rest of the page, including later options, be processed.
            return BodyTagSupport.EVAL_PAGE;
        } catch (Exception e) {
            throw new JspException("OptionTag#doEndTag failed.", e);
        }
    }

    /**
     * Attribute accessors only forward to attr. Label and value are kept there along with the
     * event handler attributes, and nothing is validated on the way.
     */
    public String getAccesskey()
    {
        return attr.getAccesskey();
    }

    public String getCssClass()
    {
        return attr.getCssClass();
    }

    public String getDir()
    {
        return attr.getDir();
    }

    public String getDisabled()
    {
        return attr.getDisabled();
    }

    public String getId()
    {
        return attr.getId();
    }

    public String getLabel()
    {
        return attr.getLabel();
    }

    public String getLang()
    {
        return attr.getLang();
    }

    public String getOnblur()
    {
        return attr.getOnblur();
    }

    public String getOnclick()
    {
        return attr.getOnclick();
    }

    public String getOndblclick()
    {
        return attr.getOndblclick();
    }

    public String getOnfocus()
    {
        return attr.getOnfocus();
    }

    public String getOnkeydown()
    {
        return attr.getOnkeydown();
    }

    public String getOnkeypress()
    {
        return attr.getOnkeypress();
    }

    public String getOnkeyup()
    {
        return attr.getOnkeyup();
    }

    public String getOnmousedown()
    {
        return attr.getOnmousedown();
    }

    public String getOnmousemove()
    {
        return attr.getOnmousemove();
    }

    public String getOnmouseout()
    {
        return attr.getOnmouseout();
    }

    public String getOnmouseup()
    {
        return attr.getOnmouseup();
    }

    public String getProperty()
    {
        return attr.getProperty();
    }

    public String getStyle()
    {
        return attr.getStyle();
    }

    public String getTabindex()
    {
        return attr.getTabindex();
    }

    public String getTitle()
    {
        return attr.getTitle();
    }

    public String getValue()
    {
        return attr.getValue();
    }

    /**
     * The container calls these setters before doStartTag for each attribute given in the JSP, and
     * the values arrive as raw Strings.
     */
    public void setAccesskey(String accesskey)
    {
        attr.setAccesskey(accesskey);
    }

    public void setCssClass(String cssClass)
    {
        attr.setCssClass(cssClass);
    }

    public void setDir(String dir)
    {
        attr.setDir(dir);
    }

    public void setDisabled(String disabled)
    {
        attr.setDisabled(disabled);
    }

    public void setId(String id)
    {
        attr.setId(id);
    }

    public void setLabel(String label)
    {
        attr.setLabel(label);
    }

    public void setLang(String lang)
    {
        attr.setLang(lang);
    }

    public void setOnblur(String onblur)
    {
        attr.setOnblur(onblur);
    }

    public void setOnclick(String onclick)
    {
        attr.setOnclick(onclick);
    }

    public void setOndblclick(String ondblclick)
    {
        attr.setOndblclick(ondblclick);
    }

    public void setOnfocus(String onfocus)
    {
        attr.setOnfocus(onfocus);
    }

    public void setOnkeydown(String onkeydown)
    {
        attr.setOnkeydown(onkeydown);
    }

    public void setOnkeypress(String onkeypress)
    {
        attr.setOnkeypress(onkeypress);
    }

    public void setOnkeyup(String onkeyup)
    {
        attr.setOnkeyup(onkeyup);
    }

    public void setOnmousedown(String onmousedown)
    {
        attr.setOnmousedown(onmousedown);
    }

    public void setOnmousemove(String onmousemove)
    {
        attr.setOnmousemove(onmousemove);
    }

    public void setOnmouseout(String onmouseout)
    {
        attr.setOnmouseout(onmouseout);
    }

    public void setOnmouseup(String onmouseup)
    {
        attr.setOnmouseup(onmouseup);
    }

    public void setProperty(String property)
    {
        attr.setProperty(property);
    }

    public void setStyle(String style)
    {
        attr.setStyle(style);
    }

    public void setTabindex(String tabindex)
    {
        attr.setTabindex(tabindex);
    }

    public void setTitle(String title)
    {
        attr.setTitle(title);
    }

    public void setValue(String value)
    {
        attr.setValue(value);
    }
}
