/*
 * Pools configured range units; idle units are held softly, and the factory makes new ones when
 * none are idle.
 */
package com.norsalio.pool.configuredrangeunit;

import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;

import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class ConfiguredRangeUnitPool extends SoftReferenceObjectPool<ConfiguredRangeUnit> {

	public ConfiguredRangeUnitPool() {
		super(new ConfiguredRangeUnitPoolFactory());
	}
}
