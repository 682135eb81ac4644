package com.norsalio.customparser.upgrade;

import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.upgrade.LevelUpgradeInfo;
import com.norsalio.upgrade.UpgradeStrategy;

/**
 * The Class UpgradeStrategyParser is upgrade strategy parser.
 */
public class UpgradeStrategyParser implements IParser<UpgradeStrategy> {

	/** The Constant NAME_ATTRIBUTE_NAME. */
	private static final String NAME_ATTRIBUTE_NAME = "name";
	
	/** The Constant UNLOCK_AMOUNT_ATTRIBUTE_NAME. */
	private static final String UNLOCK_AMOUNT_ATTRIBUTE_NAME = "unlock_amount";
	
	/** The Constant LEVEL_UPGRADE_INFO_ELEMENT_NAME. */
	private static final String LEVEL_UPGRADE_INFO_ELEMENT_NAME = "level_upgrade_info";
	
	/** The level upgrade info parser. */
	private LevelUpgradeInfoParser levelUpgradeInfoParser = new LevelUpgradeInfoParser();

	@Override
	public UpgradeStrategy parse(SimpleElement simpleElement,
			IParserContainer parserContainer) {
		// Parse upgrade strategy name and its unlock amount
		UpgradeStrategy upgradeStrategy = new UpgradeStrategy(
				simpleElement.getStringAttribute(NAME_ATTRIBUTE_NAME));
		// Unlike the amounts in LevelUpgradeInfoParser, this attribute is read with no default.
		upgradeStrategy.setUnlockAmount(
				simpleElement.getLongAttribute(UNLOCK_AMOUNT_ATTRIBUTE_NAME));
		// Parse list of level upgrade infos
		SimpleElement[] levelUpgradeInfoElements = simpleElement
				.getChild(LEVEL_UPGRADE_INFO_ELEMENT_NAME);
		// Levels are numbered from 1 in the order the child elements appear, so reordering the XML
		// changes which upgrade belongs to which level. For example, the third level_upgrade_info
		// gets level 3.
		int levelUpgradeInfoCounter = 1;
		// For each element parse level upgrade info object
		for (SimpleElement levelUpgradeElement : levelUpgradeInfoElements) {
			// Parse Level upgrade info
			LevelUpgradeInfo levelUpgradeInfo = levelUpgradeInfoParser.parse(
					levelUpgradeElement, parserContainer);
			// Then set its own level
			levelUpgradeInfo.setLevel(levelUpgradeInfoCounter++);
			// And add result object to strategy
			upgradeStrategy.addLevelUpgradeInfo(levelUpgradeInfo);
		}
		
		// Return result
		return upgradeStrategy;
	}

}
