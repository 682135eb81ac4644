/*
 * Builds a MissileModelInformationBean. The image, size and offsets come from attributes, and the
 * flying and blowing frame sequences come from child elements parsed by FramesDurationParser. The
 * layout follows AnimatedInformationParser but with two sequences instead of four.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;
import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class MissileModelInformationParser implements IParser<MissileModelInformationBean> {

	private static final String FRONT_OFFSET_ATTRIBUTE_NAME = "front_offset";
	private static final String BOTTOM_OFFSET_ATTRIBUTE_NAME = "bottom_offset";
	private static final String TOP_OFFSET_ATTRIBUTE_NAME = "top_offset";
	private static final String BACK_OFFSET_ATTRIBUTE_NAME = "back_offset";
	private static final String IMAGE_ATTRIBUTE_NAME = "image";
	private static final String HEIGHT_ATTRIBUTE_NAME = "height";
	private static final String WIDTH_ATTRIBUTE_NAME = "width";

	private static final String FLYING_FRAMES_ELEMENT_NAME = "flaying_frames";
	private static final String BLOWING_FRAMES_ELEMENT_NAME = "blowing_frames";

	/**
	 * One frame parser is reused for both sequences.
	 */
	private FramesDurationParser framesDurationParser;

	public MissileModelInformationParser() {
		framesDurationParser = new FramesDurationParser();
	}

	@Override
	public MissileModelInformationBean parse(SimpleElement element, IParserContainer parserContainer) {
		MissileModelInformationBean result = new MissileModelInformationBean(element.getStringAttribute(IMAGE_ATTRIBUTE_NAME));
		// Size defaults to 0 when absent; top and front offsets default to 1, and bottom and back
		// offsets to 0.
		result.setHeight(element.getFloatAttribute(HEIGHT_ATTRIBUTE_NAME, 0f));
		result.setWidth(element.getFloatAttribute(WIDTH_ATTRIBUTE_NAME, 0f));
		result.setVerticalOffset(element.getFloatAttribute(TOP_OFFSET_ATTRIBUTE_NAME, 1f),
				element.getFloatAttribute(BOTTOM_OFFSET_ATTRIBUTE_NAME, 0f));
		result.setHorizontalOffset(element.getFloatAttribute(FRONT_OFFSET_ATTRIBUTE_NAME, 1f),
				element.getFloatAttribute(BACK_OFFSET_ATTRIBUTE_NAME, 0f));

		// Only the first "flaying_frames" child is parsed, and later ones are ignored.
		SimpleElement[] flyingFramesList = element.getChild(FLYING_FRAMES_ELEMENT_NAME);
		if (flyingFramesList.length > 0) {
			result.setFlyingFrames(framesDurationParser.parse(flyingFramesList[0], parserContainer));
		}
		else {
			// Without a child, a FramesDurationBean built from two nulls is set, so the setter
			// gets an object either way.
			result.setFlyingFrames(new FramesDurationBean(null, null));
		}

		// The blowing sequence follows the same first-child-or-empty rule.
		SimpleElement[] blowingFramesList = element.getChild(BLOWING_FRAMES_ELEMENT_NAME);
		if (blowingFramesList.length > 0) {
			result.setBlowingFrames(framesDurationParser.parse(blowingFramesList[0], parserContainer));
		}
		else {
			result.setBlowingFrames(new FramesDurationBean(null, null));
		}

		return result;
	}
}
