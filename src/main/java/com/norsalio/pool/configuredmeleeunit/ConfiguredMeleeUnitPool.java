/*
 * Pools configured melee units; idle units are held through soft references, and new ones come
 * from the factory when none are idle.
 */
package com.norsalio.pool.configuredmeleeunit;

import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;

import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class ConfiguredMeleeUnitPool extends SoftReferenceObjectPool<ConfiguredMeleeUnit> {

	public ConfiguredMeleeUnitPool() {
		super(new ConfiguredMeleeUnitPoolFactory());
	}
	
}
