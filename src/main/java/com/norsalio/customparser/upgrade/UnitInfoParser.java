/*
 * Converts a UnitInfo to and from element attributes for a unit name, strategy name and level.
 * parse reads exactly the attributes that createElement writes, so the two round-trip.
 */
package com.norsalio.customparser.upgrade;

import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.IXmlWriter;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.upgrade.UnitInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UnitInfoParser implements IParser<UnitInfo>, IXmlWriter<UnitInfo> {

	/** The Constant NAME_ATTRIBUTE_NAME. */
	private static final String NAME_ATTRIBUTE_NAME = "name";

	/** The Constant STRATEGY_ATTRIBUTE_NAME. */
	private static final String STRATEGY_ATTRIBUTE_NAME = "strategy_name";

	/** The Constant LEVEL_ATTRIBUTE_NAME. */
	private static final String LEVEL_ATTRIBUTE_NAME = "level";

	/**
	 * All three attributes are read without presence checks or defaults.
	 */
	@Override
	public UnitInfo parse(SimpleElement simpleElement,
			IParserContainer parserContainer) {
		// First, take all required attributes
		return new UnitInfo(
				simpleElement.getStringAttribute (NAME_ATTRIBUTE_NAME),
				simpleElement.getStringAttribute (STRATEGY_ATTRIBUTE_NAME),
				simpleElement.getIntAttribute(LEVEL_ATTRIBUTE_NAME));		
	}

	/**
	 * Fills in the caller's element rather than creating one, then returns it for chaining; the
	 * level is written with String.valueOf so parse can read it back as an int.
	 */
	@Override
	public Element createElement(Document document, Element element,
			UnitInfo object) {
		element.setAttribute(NAME_ATTRIBUTE_NAME, object.getUnitName());
		element.setAttribute(STRATEGY_ATTRIBUTE_NAME, object.getStrategy());
		element.setAttribute(LEVEL_ATTRIBUTE_NAME, String.valueOf(object.getLevel()));
		return element;
	}

}
