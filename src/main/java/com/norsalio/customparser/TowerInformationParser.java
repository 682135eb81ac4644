/*
 * Builds a TowerInformationBean from the element's "name" attribute, then fills in its life from
 * the float "live" attribute and its model from the string "model" attribute.
 */
package com.norsalio.customparser;

import com.norsalio.gameobject.world.information.TowerInformationBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class TowerInformationParser implements IParser<TowerInformationBean> {

	private static final String LIVE_ATTRIBUTE_NAME = "live";
	private static final String MODEL_ATTRIBUTE_NAME = "model";
	private static final String NAME_ATTRIBUTE_NAME = "name";

	@Override
	public TowerInformationBean parse(final SimpleElement element, final IParserContainer parserContainer) {
		TowerInformationBean towerInformationBean = new TowerInformationBean(
				element.getStringAttribute(NAME_ATTRIBUTE_NAME));

		// The attribute is spelled "live" in the data but is stored through setLife.
		towerInformationBean.setLife(element.getFloatAttribute(LIVE_ATTRIBUTE_NAME));
		towerInformationBean.setModel(element.getStringAttribute(MODEL_ATTRIBUTE_NAME));

		return towerInformationBean;
	}

}
