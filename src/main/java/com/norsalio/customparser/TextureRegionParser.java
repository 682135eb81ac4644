/*
 * Turns an element into a TextureRegionBean from its string "name" and "file" attributes; no child
 * elements are read and the parser container goes unused.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.TextureRegionBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class TextureRegionParser implements IParser<TextureRegionBean> {

	private static final String FILE_ATTRIBUTE_NAME = "file";
	private static final String NAME_ATTRIBUTE_NAME = "name";

	@Override
	public TextureRegionBean parse(final SimpleElement element, final IParserContainer parserContainer) {
		return new TextureRegionBean(element.getStringAttribute(NAME_ATTRIBUTE_NAME), element
				.getStringAttribute(FILE_ATTRIBUTE_NAME));
	}

}
