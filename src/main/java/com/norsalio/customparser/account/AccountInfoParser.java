/*
 * Converts an account element to an AccountInfo and back. Parsing requires exactly one
 * "user_params" block with units named "rubies_bonus", "rubies_init" and "unit_kill_bonus_cof". It
 * also requires one "user_missile" block holding exactly one "unit", plus one "opened_units" and
 * one "closed_units" block. Writing rebuilds this layout, choosing the childed or plain writer by
 * each unit's runtime type, so each unit goes under the child name it is read from.
 */
package com.norsalio.customparser.account;

import com.norsalio.account.AccountInfo;
import com.norsalio.customparser.upgrade.ChildedUnitInfoParser;
import com.norsalio.customparser.upgrade.UnitInfoParser;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.IXmlWriter;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.upgrade.ChildedUnitInfo;
import com.norsalio.upgrade.UnitInfo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AccountInfoParser implements IParser<AccountInfo>, IXmlWriter<AccountInfo> {

	private static final String CHILDED_UNIT_ELEMENT_NAME = "childed_unit";
	private static final String CLOSED_UNITS_ELEMENT_NAME = "closed_units";
	private static final String LEVEL_ATTRIBUTE_NAME = "level";
	private static final String MONEY_ATTRIBUTE_NAME = "money";
	private static final String NAME_ATTRIBUTE_NAME = "name";
	private static final String OPENED_UNITS_ELEMENT_NAME = "opened_units";
	private static final String RUBIES_BONUS_UPGRADE_NAME = "rubies_bonus";
	private static final String RUBIES_INIT_UPGRADE_NAME = "rubies_init";
	private static final String UNIT_ELEMENT_NAME = "unit";
	private static final String UNIT_KILL_BONUS_COF_UPGRADE_NAME = "unit_kill_bonus_cof";
	private static final String USER_MISSILE_ELEMENT_NAME = "user_missile";
	private static final String USER_PARAMS_ELEMENT_NAME = "user_params";

	/**
	 * The two unit parsers serve both for reading and, through createElement, for writing.
	 */
	private UnitInfoParser unitInfoParser = new UnitInfoParser();
	private ChildedUnitInfoParser childedUnitInfoParser = new ChildedUnitInfoParser();

	@Override
	public AccountInfo parse(final SimpleElement element, final IParserContainer parserContainer) {
		// User params are read first because three entries are looked up by name for the
		// AccountInfo constructor; a missing or repeated block throws IllegalArgumentException
		// from parseUnitInfoList.
		List<UnitInfo> userParams = parseUnitInfoList(element, USER_PARAMS_ELEMENT_NAME);

		SimpleElement[] userMissileElements = element.getChild(USER_MISSILE_ELEMENT_NAME);
		// Zero or several user_missile blocks are rejected before the array is indexed.
		if (userMissileElements.length != 1) {
			throw new IllegalStateException("Incorrect user missiles number.");
		}

		// Only plain unit children count here: a childed_unit inside user_missile is not read, and
		// the check below fails unless exactly one plain unit is present.
		userMissileElements = userMissileElements[0].getChild(UNIT_ELEMENT_NAME);
		if (userMissileElements.length != 1) {
			throw new IllegalStateException("Incorrect user missiles number.");
		}

		UnitInfo userMissile = unitInfoParser.parse(userMissileElements[0], parserContainer);

		// Each getUnitInfo call scans the user params by unit name and throws if the name is
		// absent, so all three named entries are mandatory.
		AccountInfo accountInfo = new AccountInfo(element.getStringAttribute(NAME_ATTRIBUTE_NAME),
				getUnitInfo(RUBIES_BONUS_UPGRADE_NAME, userParams), getUnitInfo(RUBIES_INIT_UPGRADE_NAME, userParams),
				getUnitInfo(UNIT_KILL_BONUS_COF_UPGRADE_NAME, userParams), userMissile);

		accountInfo.setLevel(element.getIntAttribute(LEVEL_ATTRIBUTE_NAME));
		accountInfo.setMoney(element.getLongAttribute(MONEY_ATTRIBUTE_NAME));

		// Units are added in the order parseUnitInfoList returns them, plain units before childed
		// ones.
		List<UnitInfo> opened = parseUnitInfoList(element, OPENED_UNITS_ELEMENT_NAME);
		for (UnitInfo unitInfo : opened) {
			accountInfo.addOpenUnitInfo(unitInfo);
		}

		List<UnitInfo> closed = parseUnitInfoList(element, CLOSED_UNITS_ELEMENT_NAME);
		for (UnitInfo unitInfo : closed) {
			accountInfo.addCloseUnitInfo(unitInfo);
		}

		return accountInfo;
	}

	/**
	 * Returns the units of the single child named listName, plain "unit" entries first, then
	 * "childed_unit" entries; for example, unit A, childed_unit B, unit C yields A, C, B. The unit
	 * parsers receive null instead of the caller's container.
	 */
	private List<UnitInfo> parseUnitInfoList(final SimpleElement element, final String listName) {
		SimpleElement[] elements = element.getChild(listName);

		if (elements.length != 1) {
			throw new IllegalArgumentException("Invalid number of " + listName);
		}

		List<UnitInfo> res = new ArrayList<UnitInfo>();
		SimpleElement[] unitElements = elements[0].getChild(UNIT_ELEMENT_NAME);
		for (SimpleElement simpleElement : unitElements) {
			res.add(unitInfoParser.parse(simpleElement, null));
		}
		
		unitElements = elements[0].getChild(CHILDED_UNIT_ELEMENT_NAME);
		for (SimpleElement simpleElement : unitElements) {
			res.add(childedUnitInfoParser.parse(simpleElement, null));
		}


		return res;
	}

	/**
	 * Linear search returning the first unit whose name matches, so later duplicates are never
	 * reached; an absent name throws IllegalStateException rather than returning null.
	 */
	private UnitInfo getUnitInfo(final String name, final List<UnitInfo> unitInfos) {
		for (UnitInfo unitInfo : unitInfos) {
			if (unitInfo.getUnitName().equals(name)) {
				return unitInfo;
			}
		}

		throw new IllegalStateException(name + " isn't exist");
	}

	@Override
	public Element createElement(Document document, Element element, AccountInfo accountInfo) {
		Element openedUnits = document.createElement(OPENED_UNITS_ELEMENT_NAME);
		List<UnitInfo> unitInfos = accountInfo.getOpenUnitInfos();
		for (UnitInfo unitInfo : unitInfos) {
			// Childed units are checked first with instanceof and written as childed_unit by the
			// childed parser; every other UnitInfo is written as unit by the plain parser.
			if (unitInfo instanceof ChildedUnitInfo) {
				openedUnits.appendChild(childedUnitInfoParser.createElement(document,
						document.createElement(CHILDED_UNIT_ELEMENT_NAME), (ChildedUnitInfo) unitInfo));
			} else {
				openedUnits.appendChild(unitInfoParser.createElement(document,
						document.createElement(UNIT_ELEMENT_NAME), unitInfo));
			}
		}
		element.appendChild(openedUnits);
		
		Element closedUnits = document.createElement(CLOSED_UNITS_ELEMENT_NAME);
		for (UnitInfo unitInfo : accountInfo.getCloseUnitInfos()) {
			if (unitInfo instanceof ChildedUnitInfo) {
				closedUnits.appendChild(childedUnitInfoParser.createElement(document,
						document.createElement(CHILDED_UNIT_ELEMENT_NAME), (ChildedUnitInfo) unitInfo));
			} else {
				closedUnits.appendChild(unitInfoParser.createElement(document,
						document.createElement(UNIT_ELEMENT_NAME), unitInfo));
			}
		}
		element.appendChild(closedUnits);

		element.setAttribute(LEVEL_ATTRIBUTE_NAME, String.valueOf(accountInfo.getLevel()));
		element.setAttribute(MONEY_ATTRIBUTE_NAME, String.valueOf(accountInfo.getMoney()));
		element.setAttribute(NAME_ATTRIBUTE_NAME, accountInfo.getName());

		Element userMissile = document.createElement(USER_MISSILE_ELEMENT_NAME);
		userMissile.appendChild(unitInfoParser.createElement(document, document.createElement(UNIT_ELEMENT_NAME),
				accountInfo.getUserMissileUnitInfo()));
		element.appendChild(userMissile);

		// The three user params are written as plain unit elements; parse looks them up by name,
		// so their order here does not affect reading.
		Element userParams = document.createElement(USER_PARAMS_ELEMENT_NAME);
		userParams.appendChild(unitInfoParser.createElement(document, document.createElement(UNIT_ELEMENT_NAME),
				accountInfo.getInitRubyUnitInfo()));
		userParams.appendChild(unitInfoParser.createElement(document, document.createElement(UNIT_ELEMENT_NAME),
				accountInfo.getRubyTimeBonusUnitInfo()));
		userParams.appendChild(unitInfoParser.createElement(document, document.createElement(UNIT_ELEMENT_NAME),
				accountInfo.getKillCofUnitInfo()));
		element.appendChild(userParams);

		return element;
	}

}
