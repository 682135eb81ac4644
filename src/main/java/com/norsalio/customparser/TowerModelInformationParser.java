/*
 * Reads a tower model description. The "image" attribute creates the TowerModelInformationBean,
 * and float attributes set its model and attack offsets, size, live-bar offset and catapult
 * offsets. Each "state" child is parsed by a shared StateParser into a live value plus frame
 * durations, which are registered on the bean with one addFrames call per state, in document
 * order.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.StateBean;
import com.norsalio.graphic.model.information.TowerModelInformationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class TowerModelInformationParser implements IParser<TowerModelInformationBean> {

	private static final String ATTACK_OFFSET_ATTRIBUTE_NAME = "attack_offset";
	private static final String CATAPULT_OFFSET_Y = "catapult_offset_y";
	private static final String HEIGHT_ATTRIBUTE_NAME = "height";
	private static final String IMAGE_ATTRIBUTE_NAME = "image";
	private static final String MODEL_OFFSET_ATTRIBUTE_NAME = "model_offset";
	private static final String STATE_ELEMENT_NAME = "state";
	private static final String LIVE_BAR_OFFSET_Y_ATTRIBUTE_NAME = "live_bar_offset_y";
	private static final String WIDTH_ATTRIBUTE_NAME = "width";
	private static final String CATAPULT_OFFSET_X = "catapult_offset_x";

	/**
	 * Reused for every state child; the only state a StateParser keeps is its own frame-duration
	 * parser.
	 */
	private StateParser stateParser = new StateParser();

	@Override
	public TowerModelInformationBean parse(final SimpleElement element, final IParserContainer parserContainer) {
		TowerModelInformationBean towerModelInformationBean = new TowerModelInformationBean(
				element.getStringAttribute(IMAGE_ATTRIBUTE_NAME));

		towerModelInformationBean.setModelOffset(element.getFloatAttribute(MODEL_OFFSET_ATTRIBUTE_NAME));
		towerModelInformationBean.setAttackOffset(element.getFloatAttribute(ATTACK_OFFSET_ATTRIBUTE_NAME));
		towerModelInformationBean.setWidth(element.getFloatAttribute(WIDTH_ATTRIBUTE_NAME));
		towerModelInformationBean.setHeight(element.getFloatAttribute(HEIGHT_ATTRIBUTE_NAME));

		towerModelInformationBean.setLiveToolbarOffsetY(element.getFloatAttribute(LIVE_BAR_OFFSET_Y_ATTRIBUTE_NAME));

		SimpleElement[] stateList = element.getChild(STATE_ELEMENT_NAME);
		for (SimpleElement stateElement : stateList) {
			StateBean stateBean = stateParser.parse(stateElement, parserContainer);
			// Each state's live value is passed together with its frames, so two states with the
			// same live value both reach addFrames, and what happens then depends on addFrames.
			towerModelInformationBean.addFrames(stateBean.getLive(), stateBean.getFramesDurationBean());
		}

		towerModelInformationBean.setCatapultOffsetX(element.getFloatAttribute(CATAPULT_OFFSET_X));
		towerModelInformationBean.setCatapultOffsetY(element.getFloatAttribute(CATAPULT_OFFSET_Y));

		return towerModelInformationBean;
	}

}
