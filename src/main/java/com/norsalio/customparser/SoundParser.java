/*
 * Builds a SoundBean from an element's file path and looping flag. Both attributes are read with
 * getters that take no default, so neither gets a fallback here.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.SoundBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class SoundParser implements IParser<SoundBean> {

	private static final String LOOP_ATTRIBUTE_NAME = "looping";
	private static final String FILE_ATTRIBUTE_NAME = "file";

	@Override
	public SoundBean parse(SimpleElement element, IParserContainer parserContainer) {
		SoundBean result = new SoundBean();

		result.setFile(element.getStringAttribute(FILE_ATTRIBUTE_NAME));
		result.setLooping(element.getBooleanAttribute(LOOP_ATTRIBUTE_NAME));

		return result;
	}

}
