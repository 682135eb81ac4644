/*
 * Supplies the range unit pool with a new configured range unit per call, using the no-argument
 * constructor.
 */
package com.norsalio.pool.configuredrangeunit;

import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class ConfiguredRangeUnitPoolFactory extends BasePoolableObjectFactory<ConfiguredRangeUnit> {
	
	@Override
	public ConfiguredRangeUnit makeObject() throws Exception {
		return new ConfiguredRangeUnit();
	}

}
