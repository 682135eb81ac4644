/*
 * Reads one level's upgrade data from a single element: an amount, a value and eight stat
 * coefficients. Every attribute is optional and read through a getter that takes a default, so an
 * element with no attributes still yields a complete LevelUpgradeInfo. The level number itself is
 * not read here.
 */
package com.norsalio.customparser.upgrade;

import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.upgrade.LevelUpgradeInfo;

/**
 * Stateless, so one instance can be reused for many elements.
 */
public class LevelUpgradeInfoParser
        implements IParser<LevelUpgradeInfo> {

    /** The Constant AMOUNT_ATTRIBUTE_NAME. */
    private static final String AMOUNT_ATTRIBUTE_NAME = "amount";

    /** The Constant VALUE_ATTRIBUTE_NAME. */
    private static final String VALUE_ATTRIBUTE_NAME = "value";

    /** The Constant LIVE_COF_ATTRIBUTE_NAME. */
    private static final String LIVE_COF_ATTRIBUTE_NAME = "live_cof";

    /** The Constant MOVE_SPEED_COF_ATTRIBUTE_NAME. */
    private static final String MOVE_SPEED_COF_ATTRIBUTE_NAME = "move_speed_cof";

    /** The Constant ATTACK_SPEED_COF_ATTRIBUTE_NAME. */
    private static final String ATTACK_SPEED_COF_ATTRIBUTE_NAME = "attack_speed_cof";

    /** The Constant ATTACK_POWER_COF_ATTRIBUTE_NAME. */
    private static final String ATTACK_POWER_COF_ATTRIBUTE_NAME = "attack_power_cof";

    /** The Constant ATTACK_DISTANCE_COF_ATTRIBUTE_NAME. */
    private static final String ATTACK_DISTANCE_COF_ATTRIBUTE_NAME = "attack_distance_cof";

    /** The Constant LAND_DAMAGE_RADIUS_COF_ATTRIBUTE_NAME. */
    private static final String LAND_DAMAGE_RADIUS_COF_ATTRIBUTE_NAME = "land_damage_radius_cof";

    /** The Constant SPEED_COF_ATTRIBUTE_NAME. */
    private static final String SPEED_COF_ATTRIBUTE_NAME = "speed_cof";

    /** The Constant ATTACK_RADIUS_COF_ATTRIBUTE_NAME. */
    private static final String ATTACK_RADIUS_COF_ATTRIBUTE_NAME = "attack_radius_cof";

    /**
     * Returns a new object on each call; absent coefficients become 1.0f, while absent amount and
     * value become 0.
     */
    @Override
    public LevelUpgradeInfo parse(SimpleElement simpleElement,
            IParserContainer parserContainer) {
        // Parse level upgrade info element
        LevelUpgradeInfo levelUpgradeInfo = new LevelUpgradeInfo();
        // Set optional parameters, falling back to defaults
        levelUpgradeInfo.setAmount(simpleElement.getLongAttribute(AMOUNT_ATTRIBUTE_NAME, 0L));
        // Setter order does not matter: each property is read and stored on its own.
        levelUpgradeInfo.setAttackDistanceCof(simpleElement.getFloatAttribute(
                ATTACK_DISTANCE_COF_ATTRIBUTE_NAME, 1.0f));
        // Value defaults to 0.0f rather than the 1.0f used for the coefficients.
        levelUpgradeInfo.setValue(simpleElement.getFloatAttribute(VALUE_ATTRIBUTE_NAME, 0.0f));
        levelUpgradeInfo.setLiveCof(simpleElement.getFloatAttribute(LIVE_COF_ATTRIBUTE_NAME, 1.0f));

        // Attack speed, move speed, attack power and attack radius each fall back to 1.0f on their
        // own, so giving one leaves the others at the default.
        levelUpgradeInfo.setAttackSpeedCof(simpleElement.getFloatAttribute(
                ATTACK_SPEED_COF_ATTRIBUTE_NAME, 1.0f));
        levelUpgradeInfo.setMoveSpeedCof(simpleElement.getFloatAttribute(
                MOVE_SPEED_COF_ATTRIBUTE_NAME, 1.0f));
        levelUpgradeInfo.setAttackPowerCof(simpleElement.getFloatAttribute(
                ATTACK_POWER_COF_ATTRIBUTE_NAME, 1.0f));
        levelUpgradeInfo.setAttackRadiusCof(simpleElement.getFloatAttribute(
                ATTACK_RADIUS_COF_ATTRIBUTE_NAME, 1.0f));
        // Land damage radius and speed follow the same rule, e.g. speed_cof="1.5" stores 1.5 while
        // a missing land_damage_radius_cof stores 1.0.
        levelUpgradeInfo.setLandDamageRadiusCof(simpleElement.getFloatAttribute(
                LAND_DAMAGE_RADIUS_COF_ATTRIBUTE_NAME, 1.0f));
        levelUpgradeInfo.setSpeedCof(simpleElement.getFloatAttribute(
                SPEED_COF_ATTRIBUTE_NAME, 1.0f));
        // Return result
        return levelUpgradeInfo;
    }

}
