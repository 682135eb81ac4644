/*
 * Builds an AnimatedModelInformationBean from an element. The image, size and four offsets come
 * from attributes. The walking, attacking, falling and dying frame sequences each come from a
 * child element parsed by FramesDurationParser. A missing frame child yields an empty
 * FramesDurationBean(null, null) rather than leaving that sequence unset, and the attack offsets
 * are read last.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class AnimatedInformationParser implements IParser<AnimatedModelInformationBean> {

	private static final String FRONT_OFFSET_ATTRIBUTE_NAME = "front_offset";
	private static final String BOTTOM_OFFSET_ATTRIBUTE_NAME = "bottom_offset";
	private static final String TOP_OFFSET_ATTRIBUTE_NAME = "top_offset";
	private static final String BACK_OFFSET_ATTRIBUTE_NAME = "back_offset";
	private static final String IMAGE_ATTRIBUTE_NAME = "image";
	private static final String HEIGHT_ATTRIBUTE_NAME = "height";
	private static final String WIDTH_ATTRIBUTE_NAME = "width";
	
	private static final String WALKING_FRAMES_ELEMENT_NAME = "walking_frames";
	private static final String ATTACKING_FRAMES_ELEMENT_NAME = "attacking_frames";
	private static final String FALLING_FRAMES_ELEMENT_NAME = "falling_frames";
	private static final String DYING_FRAMES_ELEMENT_NAME = "dying_frames";
	
	private static final String ATTACK_OFFSET_X = "attack_offset_x";
	private static final String ATTACK_OFFSET_Y = "attack_offset_y";

	/**
	 * A single frame parser is reused for all four sequences.
	 */
	private IParser<FramesDurationBean> fdParser;

	public AnimatedInformationParser() {
		this.fdParser = new FramesDurationParser();

	}

	@Override
	public AnimatedModelInformationBean parse(SimpleElement element, IParserContainer parserContainer) {
		// The image attribute is passed to the constructor and has no default.
		AnimatedModelInformationBean result = new AnimatedModelInformationBean(element.getStringAttribute(IMAGE_ATTRIBUTE_NAME));
		// Missing size attributes default to 0; top and front offsets default to 1, and bottom and
		// back offsets to 0.
		result.setHeight(element.getFloatAttribute(HEIGHT_ATTRIBUTE_NAME, 0f));
		result.setWidth(element.getFloatAttribute(WIDTH_ATTRIBUTE_NAME, 0f));
		result.setVerticalOffset(element.getFloatAttribute(TOP_OFFSET_ATTRIBUTE_NAME, 1f), element.getFloatAttribute(BOTTOM_OFFSET_ATTRIBUTE_NAME, 0f));
		result.setHorizontalOffset(element.getFloatAttribute(FRONT_OFFSET_ATTRIBUTE_NAME, 1f), element.getFloatAttribute(BACK_OFFSET_ATTRIBUTE_NAME, 0f));
		
		// Only the first matching child is used, and any further "walking_frames" elements are
		// ignored. The same holds for the three blocks below.
		SimpleElement[] walkingFramesList = element.getChild(WALKING_FRAMES_ELEMENT_NAME);
		if(walkingFramesList.length > 0) {
			result.setWalkFrames(fdParser.parse(walkingFramesList[0], parserContainer));
		} else {
			// With no child, a bean built from two nulls is set, so the setter gets an object
			// either way.
			result.setWalkFrames(new FramesDurationBean(null, null));
		}
		
		SimpleElement[] attackingFramesList = element.getChild(ATTACKING_FRAMES_ELEMENT_NAME);
		if(attackingFramesList.length > 0) {
			result.setAttackFrames(fdParser.parse(attackingFramesList[0], parserContainer));
		} else {
			result.setAttackFrames(new FramesDurationBean(null, null));
		}
		
		SimpleElement[] fallingFramesList = element.getChild(FALLING_FRAMES_ELEMENT_NAME);
		if(fallingFramesList.length > 0) {
			result.setFallFrames(fdParser.parse(fallingFramesList[0], parserContainer));
		} else {
			result.setFallFrames(new FramesDurationBean(null, null));
		}
		
		SimpleElement[] dyingFramesList = element.getChild(DYING_FRAMES_ELEMENT_NAME);
		if(dyingFramesList.length > 0) {
			result.setDeadFrames(fdParser.parse(dyingFramesList[0], parserContainer));
		} else {
			result.setDeadFrames(new FramesDurationBean(null, null));
		}
		
		// Unlike the attributes above, the attack offsets are read without a default value.
		result.setAttackOffsetX(element.getFloatAttribute(ATTACK_OFFSET_X));
		result.setAttackOffsetY(element.getFloatAttribute(ATTACK_OFFSET_Y));
		
		return result;
	}
}
