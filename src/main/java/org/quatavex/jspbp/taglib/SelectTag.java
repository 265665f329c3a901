/*
 * Provides a JSP tag handler for a select element that keeps all its attributes and its property
 * value in a SelectTagAttr. At the start tag the holder receives the page context, and the body is
 * written straight through. Nested OptionTag handlers run in between and read the property value
 * from this handler. At the end tag the holder receives the page context again. Overloads that
 * take an explicit PageContext let code call the holder's start and end steps without the
 * container-facing exception wrapping.
 */
package org.quatavex.jspbp.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SelectTag extends BodyTagSupport {

    /**
     * Package-private holder shared by the container-facing lifecycle methods, the PageContext
     * overloads and every accessor.
     */
    SelectTagAttr attr = new SelectTagAttr();
    
    public SelectTag()
    {
        super();
    }

    /**
     * The int returned by attr.doStartTag is ignored here and EVAL_BODY_INCLUDE always applies.
     * Nested content is therefore evaluated and written directly to the current output, after
     * attr.doStartTag and before attr.doEndTag.
     */
    @Override
    public int doStartTag() throws JspException
    {
        try {
            attr.doStartTag(pageContext);
            return BodyTagSupport.EVAL_BODY_INCLUDE;
        } catch (Exception e) {
            // Any exception from attr, checked or runtime, becomes a JspException that keeps the
            // cause.
            throw new JspException("SelectTag#doStartTag failed.", e);
        }
    }

    /**
     * Only IOException is wrapped here; a runtime exception from attr.doEndTag passes through
     * unchanged.
     */
    @Override
    public int doEndTag() throws JspException
    {
        try {
            attr.doEndTag(pageContext);
            return BodyTagSupport.EVAL_PAGE;
        } catch (IOException e) {
            throw new JspException("SelectTag#doEndTag failed.", e);
        }
    }

    /**
     * Runs the holder's end step against the given context without wrapping, so callers handle
     * IOException themselves.
     */
    public void doEndTag(PageContext pageContext) throws IOException
    {
        attr.doEndTag(pageContext);
    }

    /**
     * Unlike the no-argument doStartTag, this returns the holder's own result and lets its checked
     * exceptions, including the reflective ones, reach the caller unwrapped.
     */
    public int doStartTag(PageContext pageContext)
            throws IOException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
            JspException
    {
        return attr.doStartTag(pageContext);
    }

    /**
     * OptionTag passes this value to its own attribute holder at its end tag, which runs while
     * this tag is still open between its start and end.
     */
    public String getPropertyValue()
    {
        return attr.getPropertyValue();
    }

    public void setPropertyValue(String propertyValue)
    {
        attr.setPropertyValue(propertyValue);
    }

    /**
     * The accessors below forward to attr with no conversion, so size and tabindex stay Strings.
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

    public String getLang()
    {
        return attr.getLang();
    }

    public String getMultiple()
    {
        return attr.getMultiple();
    }

    public String getOnblur()
    {
        return attr.getOnblur();
    }

    public String getOnchange()
    {
        return attr.getOnchange();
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

    public String getSize()
    {
        return attr.getSize();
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

    /**
     * The hash code comes from the attribute holder rather than from the handler's identity.
     */
    @Override
    public int hashCode()
    {
        return attr.hashCode();
    }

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

    public void setLang(String lang)
    {
        attr.setLang(lang);
    }

    public void setMultiple(String multiple)
    {
        attr.setMultiple(multiple);
    }

    public void setOnblur(String onblur)
    {
        attr.setOnblur(onblur);
    }

    public void setOnchange(String onchange)
    {
        attr.setOnchange(onchange);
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

    public void setSize(String size)
    {
        attr.setSize(size);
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

    /**
     * The string form is the attribute holder's, with nothing from the handler itself added.
     */
    @Override
    public String toString()
    {
        return attr.toString();
    }

}
