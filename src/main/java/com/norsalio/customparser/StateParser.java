/*
 * Builds a StateBean from one element. The float "live" attribute goes to the constructor. The
 * same element is then handed to a FramesDurationParser, and its result is attached as the bean's
 * frame-duration data.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.StateBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class StateParser implements IParser<StateBean> {

	private static final String LIVE_ATTRIBUTE_NAME = "live";

	private FramesDurationParser framesDurationParser = new FramesDurationParser();

	@Override
	public StateBean parse(final SimpleElement element, final IParserContainer parserContainer) {
		StateBean stateBean = new StateBean(element.getFloatAttribute(LIVE_ATTRIBUTE_NAME));
		stateBean.setFramesDurationBean(framesDurationParser.parse(element, parserContainer));
		return stateBean;
	}

}
