/*
 * Supplies the melee unit pool with a new configured melee unit on every call, built with the
 * no-argument constructor.
 */
package com.norsalio.pool.configuredmeleeunit;

import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class ConfiguredMeleeUnitPoolFactory extends BasePoolableObjectFactory<ConfiguredMeleeUnit> {
	
	@Override
	public ConfiguredMeleeUnit makeObject() {
		return new ConfiguredMeleeUnit();
	}

}
