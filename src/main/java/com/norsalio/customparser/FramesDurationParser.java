/*
 * Turns a frames element into parallel frame and duration arrays. Each "frame" child gives either
 * a single frame number or a "start-end" range, and every frame it produces shares that child's
 * duration. The lists are copied to primitive arrays and set on the bean. An optional single
 * "sound" and an optional delimited "array_sound" list are then added. With no frame children,
 * setFrames is never called.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.FramesDurationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

import java.util.ArrayList;
import java.util.List;

public class FramesDurationParser implements IParser<FramesDurationBean> {

	private static final String DURATION_ATTRIBUTE_NAME = "duration";
	private static final String NUMBER_ATTRIBUTE_NAME = "number";
	private static final String SOUND_ATTRIBUTE_NAME = "sound";
	private static final String ARRAY_SOUND_ATTRIBUTE_NAME = "array_sound";
	private static final String FRAME_ELEMENT_NAME = "frame";

	@Override
	public FramesDurationBean parse(SimpleElement element, IParserContainer parserContainer) {
		SimpleElement[] framesList = element.getChild(FRAME_ELEMENT_NAME);
		FramesDurationBean result = new FramesDurationBean();
		if (framesList.length > 0) {
			List<Integer> frames = new ArrayList<Integer>();
			List<Long> duration = new ArrayList<Long>();
			for (int j = 0; j < framesList.length; j++) {
				long lDuration = framesList[j].getLongAttribute(DURATION_ATTRIBUTE_NAME);
				String sFrames = framesList[j].getStringAttribute(NUMBER_ATTRIBUTE_NAME);
				// A plain integer, including a negative one such as "-2", is taken as one frame;
				// anything else must be a range.
				if (isInt(sFrames)) {
					frames.add(Integer.parseInt(sFrames));
					duration.add(lDuration);
				}
				else {
					int start = getStart(sFrames);
					int end = getEnd(sFrames);
					int k = 1;
					// Ranges may run backwards: "5-3" gives k = -1 and frames 5, 4, 3, while "1-3"
					// gives 1, 2, 3, each with the same duration.
					if (start > end) {
						k = -1;
					}
					// The loop test flips with the step, so both directions stop right after the
					// end frame is added.
					for (int i = start; k > 0 ? i <= end : i >= end; i+=k) {
						frames.add(i);
						duration.add(lDuration);
					}
				}
			}
			int[] arFrames = new int[frames.size()];
			long[] arDuration = new long[duration.size()];
			for (int i = 0; i < arFrames.length; i++) {
				arFrames[i] = frames.get(i);
				arDuration[i] = duration.get(i);
			}
			result.setFrames(arFrames, arDuration);
		}
		
		if (element.hasAttribute(SOUND_ATTRIBUTE_NAME)) {
			result.setSound(element.getStringAttribute(SOUND_ATTRIBUTE_NAME));
		}
		if (element.hasAttribute(ARRAY_SOUND_ATTRIBUTE_NAME)) {
			parseSound(result, element.getStringAttribute(ARRAY_SOUND_ATTRIBUTE_NAME));
		}

		return result;
	}

	static private boolean isInt(String value) {
		boolean result;
		try {
			Integer.parseInt(value);
			result = true;
		} catch(NumberFormatException e) { 
			result = false;
		}
		return result;
	}
	
	/**
	 * Text before the first '-' is the start frame. A value with no '-' or with a non-numeric part
	 * becomes a RuntimeException naming the expected format.
	 */
	static private int getStart(String value) {
		try {
			return Integer.parseInt(value.substring(0, value.indexOf('-')));
		} catch (Exception e) {
			throw new RuntimeException("Invalid format of frame sequence '" + value + "'. It should be 'start_frame-end_frame'.");
		}
	}
	
	static private int getEnd(String value) {
		try {
			return Integer.parseInt(value.substring(value.indexOf('-') + 1, value.length()));
		} catch (Exception e) {
			throw new RuntimeException("Invalid format of frame sequence '" + value + "'. It should be 'start_frame-end_frame'.");
		}
	}
	
	private void parseSound(FramesDurationBean result, String soundList) {
		// Tokens are split on runs of spaces, commas or semicolons, so "a, b;c" adds a, b and c in
		// that order.
		String delims = "[ ,;]+";
		String[] tokens = soundList.split(delims);
		for (int i = 0; i < tokens.length; i++) {
			result.addSoundToArray(tokens[i]);
		}
	}
}
