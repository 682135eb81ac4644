/*
 * Builds a RangeUnitInformationBean from a unit element's attributes, the same way as
 * MeleeUnitInformationParser but with a missile name in place of attack power. The name goes to
 * the constructor, and the other values go to setters, with defaults where given.
 */
package com.norsalio.customparser;

import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class RangeUnitInformationParser implements IParser<RangeUnitInformationBean> {

	private static final String TIMEOUT_ATTRIBUTE_NAME = "timeout";
	private static final String AMOUNT_ATTRIBUTE_NAME = "amount";
	private static final String FLY_ATTRIBUTE_NAME = "fly";
	private static final String MODEL_ATTRIBUTE_NAME = "model";
	private static final String DOWN_LIMIT_ATTRIBUTE_NAME = "down_limit";
	private static final String UP_LIMIT_ATTRIBUTE_NAME = "up_limit";
	private static final String ATTACK_DISTANCE_ATTRIBUTE_NAME = "attack_distance";
	private static final String MOVE_SPEED_ATTRIBUTE_NAME = "move_speed";
	private static final String ATTACK_SPEED_ATTRIBUTE_NAME = "attack_speed";
	private static final String MISSILE_ATTRIBUTE_NAME = "missile";
	private static final String LIVE_ATTRIBUTE_NAME = "live";
	private static final String NAME_ATTRIBUTE_NAME = "name";

	@Override
	public RangeUnitInformationBean parse(SimpleElement element, IParserContainer parserContainer) {
		RangeUnitInformationBean result = new RangeUnitInformationBean(element.getStringAttribute(NAME_ATTRIBUTE_NAME));

		// The missile name defaults to the empty string when absent.
		result.setMissile(element.getStringAttribute(MISSILE_ATTRIBUTE_NAME, ""));
		// Life, attack speed, move speed and attack distance default to 0, and the up and down
		// limits default to -1.
		result.setLive(element.getIntAttribute(LIVE_ATTRIBUTE_NAME, 0));
		result.setAttackSpeed(element.getFloatAttribute(ATTACK_SPEED_ATTRIBUTE_NAME, 0f));
		result.setMoveSpeed(element.getFloatAttribute(MOVE_SPEED_ATTRIBUTE_NAME, 0f));
		result.setAttackDistance(element.getFloatAttribute(ATTACK_DISTANCE_ATTRIBUTE_NAME, 0f));
		result.setUpLimit(element.getFloatAttribute(UP_LIMIT_ATTRIBUTE_NAME, -1F));
		result.setDownLimit(element.getFloatAttribute(DOWN_LIMIT_ATTRIBUTE_NAME, -1F));
		// A missing model becomes the empty string, and a missing fly flag means false.
		result.setModel(element.getStringAttribute(MODEL_ATTRIBUTE_NAME, ""));
		result.setFly(element.getBooleanAttribute(FLY_ATTRIBUTE_NAME, false));
		// Amount and timeout are read without defaults.
		result.setAmount(element.getLongAttribute(AMOUNT_ATTRIBUTE_NAME));
		result.setTimeOut(element.getLongAttribute(TIMEOUT_ATTRIBUTE_NAME));

		return result;
	}

}
