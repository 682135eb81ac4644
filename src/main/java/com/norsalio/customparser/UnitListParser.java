/*
 * Builds a UnitList from a root element. Its attributes set the kill coefficient, the money time
 * bonus, the money and the distance bonus. Every "unit" child and then every "childed_unit" child
 * is parsed and added as unit information.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.upgrade.ChildedUnitInfoParser;
import com.norsalio.customparser.upgrade.UnitInfoParser;
import com.norsalio.gameobject.ai.config.UnitList;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class UnitListParser implements IParser<UnitList> {

	private static final String CHILDED_ELEMENT_NAME = "childed_unit";
	private static final String DISTANCE_BONUS_ATTRIBUTE_NAME = "distance_bonus";
	private static final String KILL_COF_ATTRIBUTE_NAME = "kill_cof";
	private static final String MONEY_ATTRIBUTE_NAME = "money";
	private static final String TIME_BONUSES_ATTRIBUTE_NAME = "time_bonuses";
	private static final String UNIT_ELEMENT_NAME = "unit";

	private UnitInfoParser unitInfoParser = new UnitInfoParser();
	private ChildedUnitInfoParser childedUnitInfoParser = new ChildedUnitInfoParser();

	@Override
	public UnitList parse(final SimpleElement element, final IParserContainer parserContainer) {
		UnitList unitList = new UnitList();

		// The stored kill coefficient is the attribute divided by 100, so a kill_cof of 25 becomes
		// 0.25; float division keeps the fraction.
		unitList.setKillCof(element.getFloatAttribute(KILL_COF_ATTRIBUTE_NAME) / 100);

		unitList.setMoneyTimeBonus(element.getIntAttribute(TIME_BONUSES_ATTRIBUTE_NAME));
		unitList.setMoney(element.getLongAttribute(MONEY_ATTRIBUTE_NAME));
		unitList.setDistanceBonus(element.getFloatAttribute(DISTANCE_BONUS_ATTRIBUTE_NAME));

		SimpleElement[] elements = element.getChild(UNIT_ELEMENT_NAME);
		for (SimpleElement el : elements) {
			unitList.addUnitInformation(unitInfoParser.parse(el, parserContainer));
		}
		
		// The array variable is reused for the second child name, so childed units are appended
		// after all plain units, whatever their order in the document.
		elements = element.getChild(CHILDED_ELEMENT_NAME);
		for (SimpleElement el : elements) {
			unitList.addUnitInformation(childedUnitInfoParser.parse(el, parserContainer));
		}

		return unitList;
	}

}
