/*
 * Wraps a DOM element and reads its name, typed attributes and children. Each typed getter falls
 * back to its default only when the attribute is absent. The one-argument forms use zero or false
 * as that default. A present value is always parsed, so a malformed number throws
 * NumberFormatException rather than giving the default.
 */
package com.norsalio.parsing;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SimpleElement {
    private Element element;

    public SimpleElement(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getNodeName();
    }

    public boolean hasAttribute(String name) {
        return element.hasAttribute(name);
    }

    public String getStringAttribute(String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }

    public String getStringAttribute(String name) {
        return getStringAttribute(name, "");
    }
    public int getIntAttribute(String name) {
        return getIntAttribute(name, 0);
    }

    public int getIntAttribute(String name, int defaultValue) {
        return element.hasAttribute(name) ? Integer.parseInt(element.getAttribute(name)) : defaultValue;
    }

    public float getFloatAttribute(String name) {
        return getFloatAttribute(name, 0);
    }

    public float getFloatAttribute(String name, float defaultValue) {
        return element.hasAttribute(name) ? Float.parseFloat(element.getAttribute(name)) : defaultValue;
    }

	/**
	 * Uses getElementsByTagName, so the array holds every descendant with that name in document
	 * order, not only direct children. It is empty when nothing matches.
	 */
	public SimpleElement[] getChild(String name)
	{
		NodeList nodeList=element.getElementsByTagName(name);
		SimpleElement res[]= new SimpleElement[nodeList.getLength()];
		for(int i=0;i<nodeList.getLength();i++)
		{
			res[i]= new SimpleElement((Element)nodeList.item(i));
		}
		return res;
	}
	public long getLongAttribute(String name,long defaultValue)
	{
		return element.hasAttribute(name) ? Long.parseLong(element.getAttribute(name)) : defaultValue;
	}
	public boolean getBooleanAttribute(String name,boolean defaultValue)
	{
		// Boolean.parseBoolean is true only for "true" in any letter case. Any other present
		// value, such as "yes" or "1", gives false rather than the default.
		return element.hasAttribute(name) ? Boolean.parseBoolean(element.getAttribute(name)) : defaultValue;
	}
	public boolean getBooleanAttribute(String name)
	{
		return getBooleanAttribute(name,false);
	}
	public long getLongAttribute(String name)
	{
		return getLongAttribute(name,0);
	}
	/**
	 * True for any child node, including whitespace text or comments, so an element holding only a
	 * line break still counts.
	 */
	public boolean hasChild()
	{
		return element.hasChildNodes();
	}

	public NodeList getElementList()
	{
		return  element.getChildNodes();
	}
}
