/*
 * Converts a ChildedUnitInfo to and from element attributes: a unit name, strategy and level, plus
 * the child's strategy and level. parse reads the same five attribute names that createElement
 * writes, so a written element can be read back.
 */
package com.norsalio.customparser.upgrade;

import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.IXmlWriter;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.upgrade.ChildedUnitInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChildedUnitInfoParser implements IParser<ChildedUnitInfo>, IXmlWriter<ChildedUnitInfo> {

	/** The Constant NAME_ATTRIBUTE_NAME. */
	private static final String NAME_ATTRIBUTE_NAME = "name";

	/** The Constant STRATEGY_ATTRIBUTE_NAME. */
	private static final String STRATEGY_ATTRIBUTE_NAME = "strategy_name";

	/** The Constant LEVEL_ATTRIBUTE_NAME. */
	private static final String LEVEL_ATTRIBUTE_NAME = "level";

	/**
	 * Protected, unlike the other names, so subclasses can use the child attribute names.
	 */
	protected static final String CHILD_LEVEL_ATTRIBUTE_NAME = "child_level";

	protected static final String CHILD_STRATEGY_ATTRIBUTE_NAME = "child_strategy";

	@Override
	public ChildedUnitInfo parse(SimpleElement simpleElement,
								 IParserContainer parserContainer) {
		// Argument order matters: name, strategy, level, child strategy, child level; swapping the
		// two child reads would pass a string read where an int is expected.
		return new ChildedUnitInfo(
				simpleElement.getStringAttribute(NAME_ATTRIBUTE_NAME),
				simpleElement.getStringAttribute(STRATEGY_ATTRIBUTE_NAME),
				simpleElement.getIntAttribute(LEVEL_ATTRIBUTE_NAME),
				simpleElement.getStringAttribute(CHILD_STRATEGY_ATTRIBUTE_NAME),
				simpleElement.getIntAttribute(CHILD_LEVEL_ATTRIBUTE_NAME));
	}

	/**
	 * Writes onto the element the caller supplies and returns that same element; no new node is
	 * created from the document.
	 */
	@Override
	public Element createElement(Document document, Element element,
			ChildedUnitInfo object) {
		element.setAttribute(NAME_ATTRIBUTE_NAME, object.getUnitName());
		element.setAttribute(STRATEGY_ATTRIBUTE_NAME, object.getStrategy());
		// Levels are written as decimal text, e.g. 3 becomes "3", which getIntAttribute reads back
		// in parse.
		element.setAttribute(LEVEL_ATTRIBUTE_NAME, String.valueOf(object.getLevel()));
		element.setAttribute(CHILD_LEVEL_ATTRIBUTE_NAME, String.valueOf(object.getChildLevel()));
		element.setAttribute(CHILD_STRATEGY_ATTRIBUTE_NAME, object.getChildStrategy());
		return element;
	}

}
