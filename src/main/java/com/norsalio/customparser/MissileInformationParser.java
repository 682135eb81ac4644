/*
 * Builds a MissileInformationBean from a missile element, choosing its type from the element's tag
 * name and then copying its attributes. The tag decides the type before any attribute other than
 * the name is read.
 */
package com.norsalio.customparser;

import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.unit.information.MissileInformationBean.MissileType;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class MissileInformationParser implements IParser<MissileInformationBean> {

	private static final String FRIENDLY_FIRE_ATTRIBUTE_NAME = "friendly_fire";
	private static final String ATTACK_RADIUS_ATTRIBUTE_NAME = "attack_radius";
	private static final String LAND_DAMAGE_RADIUS_ATTRIBUTE_NAME = "land_damage_radius";
	private static final String ATTACK_POWER_ATTRIBUTE_NAME = "attack_power";
	private static final String SPEED_ATTRIBUTE_NAME = "speed";
	private static final String AMOUNT_ATTRIBUTE_NAME = "amount";
	private static final String MODEL_ATTRIBUTE_NAME = "model";
	private static final String NAME_ATTRIBUTE_NAME = "name";
	
	private static final String BULLET_TYPE = "bullet";
	private static final String PHYSIC_TYPE = "missile";

	@Override
	public MissileInformationBean parse(SimpleElement element, IParserContainer parserContainer) {
		
		MissileInformationBean result = new MissileInformationBean(element.getStringAttribute(NAME_ATTRIBUTE_NAME));
		// A "bullet" tag yields BULLET and a "missile" tag yields PHYSIC; any other tag name
		// throws IllegalArgumentException.
		if (element.getName().equals(BULLET_TYPE)) {
			result.setType(MissileType.BULLET);
		} else if (element.getName().equals(PHYSIC_TYPE)) {
			result.setType(MissileType.PHYSIC);
		} else {
			throw new IllegalArgumentException("Unknown missile type " + element.getName());
		}
		
		// Amount, speed, attack radius and land damage radius are read without defaults.
		result.setAmount(element.getLongAttribute(AMOUNT_ATTRIBUTE_NAME));
		result.setSpeed(element.getFloatAttribute(SPEED_ATTRIBUTE_NAME));
		// A missing model becomes the empty string, and a missing attack power becomes 0.
		result.setModel(element.getStringAttribute(MODEL_ATTRIBUTE_NAME, ""));
		result.setAttackPower(element.getFloatAttribute(ATTACK_POWER_ATTRIBUTE_NAME, 0.0f));
		result.setAttackRadius(element.getFloatAttribute(ATTACK_RADIUS_ATTRIBUTE_NAME));
		result.setLandDamageRadius(element.getFloatAttribute(LAND_DAMAGE_RADIUS_ATTRIBUTE_NAME));
		// Friendly fire is on unless the attribute says otherwise.
		result.setFriendlyFire(element.getBooleanAttribute(FRIENDLY_FIRE_ATTRIBUTE_NAME, true));

		return result;
	}
}
