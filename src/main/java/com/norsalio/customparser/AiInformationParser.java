/*
 * Reads AI settings from an element. Defaults for money, time bonus, kill coefficient, win bonus
 * and distance bonus come from the element's own attributes. Each "unit_list" child is then parsed
 * by UnitListParser and filed under its "level" attribute. A child's own attribute overrides the
 * matching default, and a missing one falls back to it.
 */
package com.norsalio.customparser;

import com.norsalio.gameobject.ai.config.AiInformation;
import com.norsalio.gameobject.ai.config.UnitList;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class AiInformationParser implements IParser<AiInformation> {

	private static final String WIN_BONUS_ATTRIBUTE_NAME = "win_bonus";
	private static final String KILL_COF_ATTRIBUTE_NAME = "kill_cof";
	private static final String DISTANCE_BONUS_ATTRIBUTE_NAME = "distance_bonus";
	private static final String MONEY_ATTRIBUTE_NAME = "money";
	private static final String TIME_BONUSES_ATTRIBUTE_NAME = "time_bonuses";
	private static final String LEVEL_ATTRIBUTE_NAME = "level";
	private static final String UNIT_LIST_ELEMENT_NAME = "unit_list";

	/**
	 * Created once in the constructor and reused for every unit_list child.
	 */
	private UnitListParser unitListParser;

	public AiInformationParser() {
		this.unitListParser = new UnitListParser();
	}

	@Override
	public AiInformation parse(SimpleElement element, IParserContainer parserContainer) {
		AiInformation result = new AiInformation();

		// The defaults must be stored on result before the loop, because each child falls back to
		// them through result's getters.
		result.setDefaultDistanceBonus(element.getFloatAttribute(DISTANCE_BONUS_ATTRIBUTE_NAME));
		result.setDefaultMoneyTimeBonus(element.getLongAttribute(TIME_BONUSES_ATTRIBUTE_NAME));
		result.setDefaultMoney(element.getLongAttribute(MONEY_ATTRIBUTE_NAME));

		result.setDefaultKillCof(element.getFloatAttribute(KILL_COF_ATTRIBUTE_NAME));
		result.setDefaultWinBonus(element.getLongAttribute(WIN_BONUS_ATTRIBUTE_NAME));

		SimpleElement[] elements = element.getChild(UNIT_LIST_ELEMENT_NAME);
		for (SimpleElement child : elements) {
			UnitList unitList = unitListParser.parse(child, parserContainer);

			// Example: if the root has money="100", a child without money gets 100 and a child
			// with money="50" gets 50. The four blocks below follow the same rule for their own
			// attribute.
			if (!child.hasAttribute(MONEY_ATTRIBUTE_NAME)) {
				unitList.setMoney(result.getDefaultMoney());
			}
			else {
				unitList.setMoney(child.getLongAttribute(MONEY_ATTRIBUTE_NAME));
			}

			if (!child.hasAttribute(TIME_BONUSES_ATTRIBUTE_NAME)) {
				unitList.setMoneyTimeBonus(result.getDefaultMoneyTimeBonus());
			}
			else {
				unitList.setMoneyTimeBonus(child.getLongAttribute(TIME_BONUSES_ATTRIBUTE_NAME));
			}

			if (!child.hasAttribute(KILL_COF_ATTRIBUTE_NAME)) {
				unitList.setKillCof(result.getDefaultKillCof());
			}
			else {
				unitList.setKillCof(child.getFloatAttribute(KILL_COF_ATTRIBUTE_NAME));
			}

			if (!child.hasAttribute(WIN_BONUS_ATTRIBUTE_NAME)) {
				unitList.setWinBonus(result.getDefaultWinBonus());
			}
			else {
				unitList.setWinBonus(child.getLongAttribute(WIN_BONUS_ATTRIBUTE_NAME));
			}

			if (!child.hasAttribute(DISTANCE_BONUS_ATTRIBUTE_NAME)) {
				unitList.setDistanceBonus(result.getDefaultDistanceBonus());
			}
			else {
				unitList.setDistanceBonus(child.getFloatAttribute(DISTANCE_BONUS_ATTRIBUTE_NAME));
			}
			// Each child is registered only after all five values are set, keyed by its integer
			// level attribute, which is read without a default.
			result.addAiLevelInfo(child.getIntAttribute(LEVEL_ATTRIBUTE_NAME), unitList);
		}

		return result;
	}
}
