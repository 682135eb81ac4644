/*
 * Builds a MeleeUnitInformationBean from a unit element's attributes. The name is passed to the
 * constructor, and each other value is copied to its setter. Most attributes fall back to a
 * default when absent, but amount and timeout are read with getters that take no default.
 */
package com.norsalio.customparser;

import com.norsalio.gameobject.unit.information.MeleeUnitInformationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class MeleeUnitInformationParser implements IParser<MeleeUnitInformationBean> {

	private static final String TIMEOUT_ATTRIBUTE_NAME = "timeout";
	private static final String AMOUNT_ATTRIBUTE_NAME = "amount";
	private static final String FLY_ATTRIBUTE_NAME = "fly";
	private static final String MODEL_ATTRIBUTE_NAME = "model";
	private static final String DOWN_LIMIT_ATTRIBUTE_NAME = "down_limit";
	private static final String UP_LIMIT_ATTRIBUTE_NAME = "up_limit";
	private static final String ATTACK_POWER_ATTRIBUTE_NAME = "attack_power";
	private static final String ATTACK_DISTANCE_ATTRIBUTE_NAME = "attack_distance";
	private static final String MOVE_SPEED_ATTRIBUTE_NAME = "move_speed";
	private static final String ATTACK_SPEED_ATTRIBUTE_NAME = "attack_speed";
	private static final String LIVE_ATTRIBUTE_NAME = "live";
	private static final String NAME_ATTRIBUTE_NAME = "name";

	@Override
	public MeleeUnitInformationBean parse(SimpleElement element, IParserContainer parserContainer) {
		// The name attribute is read without a default and fixed at construction.
		MeleeUnitInformationBean result = new MeleeUnitInformationBean(element.getStringAttribute(NAME_ATTRIBUTE_NAME));

		// Life, attack speed, move speed, attack distance and attack power default to 0.
		result.setLive(element.getIntAttribute(LIVE_ATTRIBUTE_NAME, 0));
		result.setAttackSpeed(element.getFloatAttribute(ATTACK_SPEED_ATTRIBUTE_NAME, 0f));
		result.setMoveSpeed(element.getFloatAttribute(MOVE_SPEED_ATTRIBUTE_NAME, 0f));
		result.setAttackDistance(element.getFloatAttribute(ATTACK_DISTANCE_ATTRIBUTE_NAME, 0f));
		result.setAttackPower(element.getFloatAttribute(ATTACK_POWER_ATTRIBUTE_NAME, 0f));
		// The up and down limits default to -1 when absent.
		result.setUpLimit(element.getFloatAttribute(UP_LIMIT_ATTRIBUTE_NAME, -1F));
		result.setDownLimit(element.getFloatAttribute(DOWN_LIMIT_ATTRIBUTE_NAME, -1F));
		// A missing model becomes the empty string, and a missing fly flag means the unit does not
		// fly.
		result.setModel(element.getStringAttribute(MODEL_ATTRIBUTE_NAME, ""));
		result.setFly(element.getBooleanAttribute(FLY_ATTRIBUTE_NAME, false));
		result.setAmount(element.getLongAttribute(AMOUNT_ATTRIBUTE_NAME));
		result.setTimeOut(element.getLongAttribute(TIMEOUT_ATTRIBUTE_NAME));

		return result;
	}

}
