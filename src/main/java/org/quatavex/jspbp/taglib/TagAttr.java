/*
 * Base for the taglib's attribute holders. Each subclass keeps its tag's attributes in one ordered
 * map. Its doStartTag or doEndTag calls isBound, reads the bean value with readProperty and prints
 * the element through writeStartTag. In the subclasses shown, readProperty is only called after
 * isBound returned true, so the bean and the property name passed to PropertyUtils are both
 * present.
 */
package org.quatavex.jspbp.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds a tag's attributes, as the Strings the page gave, in the order they were set and under
 * their HTML names: cssClass as class and property as name. Unset ones are not written. The
 * accessors of the attributes that the tags share stand here.
 */
class TagAttr {

    /**
     * Insertion order fixes the output order. Setting an attribute again replaces its value but
     * keeps its first position. Setting it to null keeps the key, and writeStartTag then skips it.
     */
    protected final Map<String, String> attributes = new LinkedHashMap<String, String>();

    /**
     * A tag is bound when the page has a bean (the request attribute "behind" that Request sets)
     * and the tag names one of its properties.
     */
    protected boolean isBound(PageContext pageContext)
    {
        // The property name here is the stored "name" attribute, so an unnamed tag is never bound
        // even when the page has a bean.
        return pageContext.getRequest().getAttribute("behind") != null && getProperty() != null;
    }

    /**
     * The bound property's value as a String; null shows nothing. A property the bean lacks
     * throws NoSuchMethodException, which the tag reports.
     */
    protected String readProperty(PageContext pageContext)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        // The HTML field name and the bean property are the same string, which is how a posted
        // field and the rendered value meet on one property.
        Object value = PropertyUtils.getProperty(pageContext.getRequest().getAttribute("behind"), getProperty());
        // toString turns a Boolean true into "true", the text the checkbox branch compares
        // against. A null value becomes "", so a fresh bean renders empty fields and unselected
        // options.
        return value == null ? "" : value.toString();
    }

    /**
     * Writes the start tag of element with each attribute that is set, HTML-escaped. extra holds
     * name and value pairs that are added or replace stored attributes; a null value leaves one
     * out.
     */
    protected void writeStartTag(JspWriter out, String element, String... extra) throws IOException
    {
        // The stored map is copied, so extra pairs never change the tag's own attributes. An extra
        // key already stored keeps its place; new keys follow. For example, stored type=checkbox,
        // name=agree, id=agree plus ("value", "true") prints value last, as the test expects.
        Map<String, String> all = new LinkedHashMap<String, String>(attributes);
        // Pairs are read two at a time, so extra must have an even length; with an odd length,
        // extra[i + 1] runs past the array and throws.
        for (int i = 0; i < extra.length; i += 2) {
            all.put(extra[i], extra[i + 1]);
        }
        out.print("<" + element);
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // A null value drops the attribute entirely, which is how checked or selected is left
            // off. An empty string is still written as name="".
            if (entry.getValue() != null) {
                // Values pass through escapeHtml, so <b>"x becomes &lt;b&gt;&quot;x. Keys come
                // from the fixed setter names and are printed as they are.
                out.print(" " + entry.getKey() + "=\"" + StringEscapeUtils.escapeHtml(entry.getValue()) + "\"");
            }
        }
        out.print(">");
    }

    @Override
    public String toString()
    {
        // Prints the class name followed by the map, e.g. InputTagAttr{type=text, name=agree}.
        return getClass().getSimpleName() + attributes;
    }

    public String getAccesskey()
    {
        return attributes.get("accesskey");
    }

    public void setAccesskey(String accesskey)
    {
        attributes.put("accesskey", accesskey);
    }

    public String getCssClass()
    {
        return attributes.get("class");
    }

    public void setCssClass(String cssClass)
    {
        attributes.put("class", cssClass);
    }

    public String getDir()
    {
        return attributes.get("dir");
    }

    public void setDir(String dir)
    {
        attributes.put("dir", dir);
    }

    public String getDisabled()
    {
        return attributes.get("disabled");
    }

    public void setDisabled(String disabled)
    {
        attributes.put("disabled", disabled);
    }

    public String getId()
    {
        return attributes.get("id");
    }

    public void setId(String id)
    {
        attributes.put("id", id);
    }

    public String getLang()
    {
        return attributes.get("lang");
    }

    public void setLang(String lang)
    {
        attributes.put("lang", lang);
    }

    public String getOnblur()
    {
        return attributes.get("onblur");
    }

    public void setOnblur(String onblur)
    {
        attributes.put("onblur", onblur);
    }

    public String getOnchange()
    {
        return attributes.get("onchange");
    }

    public void setOnchange(String onchange)
    {
        attributes.put("onchange", onchange);
    }

    public String getOnclick()
    {
        return attributes.get("onclick");
    }

    public void setOnclick(String onclick)
    {
        attributes.put("onclick", onclick);
    }

    public String getOndblclick()
    {
        return attributes.get("ondblclick");
    }

    public void setOndblclick(String ondblclick)
    {
        attributes.put("ondblclick", ondblclick);
    }

    public String getOnfocus()
    {
        return attributes.get("onfocus");
    }

    public void setOnfocus(String onfocus)
    {
        attributes.put("onfocus", onfocus);
    }

    public String getOnkeydown()
    {
        return attributes.get("onkeydown");
    }

    public void setOnkeydown(String onkeydown)
    {
        attributes.put("onkeydown", onkeydown);
    }

    public String getOnkeypress()
    {
        return attributes.get("onkeypress");
    }

    public void setOnkeypress(String onkeypress)
    {
        attributes.put("onkeypress", onkeypress);
    }

    public String getOnkeyup()
    {
        return attributes.get("onkeyup");
    }

    public void setOnkeyup(String onkeyup)
    {
        attributes.put("onkeyup", onkeyup);
    }

    public String getOnmousedown()
    {
        return attributes.get("onmousedown");
    }

    public void setOnmousedown(String onmousedown)
    {
        attributes.put("onmousedown", onmousedown);
    }

    public String getOnmousemove()
    {
        return attributes.get("onmousemove");
    }

    public void setOnmousemove(String onmousemove)
    {
        attributes.put("onmousemove", onmousemove);
    }

    public String getOnmouseout()
    {
        return attributes.get("onmouseout");
    }

    public void setOnmouseout(String onmouseout)
    {
        attributes.put("onmouseout", onmouseout);
    }

    public String getOnmouseup()
    {
        return attributes.get("onmouseup");
    }

    public void setOnmouseup(String onmouseup)
    {
        attributes.put("onmouseup", onmouseup);
    }

    public String getOnselect()
    {
        return attributes.get("onselect");
    }

    public void setOnselect(String onselect)
    {
        attributes.put("onselect", onselect);
    }

    public String getProperty()
    {
        return attributes.get("name");
    }

    /**
     * The key is "name", so this one value is both the field name in the HTML and the property
     * path that readProperty looks up.
     */
    public void setProperty(String property)
    {
        attributes.put("name", property);
    }

    public String getReadonly()
    {
        return attributes.get("readonly");
    }

    public void setReadonly(String readonly)
    {
        attributes.put("readonly", readonly);
    }

    public String getSize()
    {
        return attributes.get("size");
    }

    public void setSize(String size)
    {
        attributes.put("size", size);
    }

    public String getStyle()
    {
        return attributes.get("style");
    }

    public void setStyle(String style)
    {
        attributes.put("style", style);
    }

    public String getTabindex()
    {
        return attributes.get("tabindex");
    }

    public void setTabindex(String tabindex)
    {
        attributes.put("tabindex", tabindex);
    }

    public String getTitle()
    {
        return attributes.get("title");
    }

    public void setTitle(String title)
    {
        attributes.put("title", title);
    }

    public String getValue()
    {
        return attributes.get("value");
    }

    /**
     * Radios compare the bound property with this value. An option with no value set falls back to
     * its body text.
     */
    public void setValue(String value)
    {
        attributes.put("value", value);
    }
}
