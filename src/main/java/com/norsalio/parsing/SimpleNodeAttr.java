/*
 * Reads typed values from a DOM attribute map. An absent attribute gives 0 or CHAR_DEFAULT_VALUE.
 * A present one is parsed, so malformed numbers throw NumberFormatException.
 */
package com.norsalio.parsing;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SimpleNodeAttr {
    /**
     * This int default widens to 0.0f and 0L in the float and long getters.
     */
    private int NUMERICAL_DEFAULT_VALUE =0;
	private String CHAR_DEFAULT_VALUE ="";
	private NamedNodeMap namedNodeMap;
	public SimpleNodeAttr(NamedNodeMap namedNodeMap)
	{
		this.namedNodeMap=namedNodeMap;
	}
	public int getIntAttribute(String name)
	{
        Node attr=namedNodeMap.getNamedItem(name);
	    return  attr==null?NUMERICAL_DEFAULT_VALUE : Integer.valueOf(attr.getNodeValue());
	}

	public String getStringAttribute(String name)
	{
		Node attr=namedNodeMap.getNamedItem(name);
		return attr==null?CHAR_DEFAULT_VALUE:attr.getNodeValue();
	}
	public float getFloatAttribute(String name)
	{
		Node attr=namedNodeMap.getNamedItem(name);
		return attr==null?NUMERICAL_DEFAULT_VALUE:Float.valueOf(attr.getNodeValue());
	}
	public long getLongAttribute(String name)
	{
		Node attr=namedNodeMap.getNamedItem(name);
		return attr==null?NUMERICAL_DEFAULT_VALUE:Long.valueOf(attr.getNodeValue());
	}

}
