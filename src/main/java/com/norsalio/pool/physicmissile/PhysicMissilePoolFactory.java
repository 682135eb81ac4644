/*
 * Supplies the physic missile pool with new physic missiles, one per call, through the no-argument
 * constructor.
 */
package com.norsalio.pool.physicmissile;

import com.norsalio.gameobject.unit.missile.PhysicMissile;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class PhysicMissilePoolFactory extends BasePoolableObjectFactory<PhysicMissile> {

	@Override
	public PhysicMissile makeObject() throws Exception {
		return new PhysicMissile();
	}

}
