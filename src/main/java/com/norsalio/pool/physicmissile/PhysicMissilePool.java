/*
 * Pools physic missiles, holding idle ones through soft references the garbage collector may
 * clear.
 */
package com.norsalio.pool.physicmissile;

import com.norsalio.gameobject.unit.missile.PhysicMissile;

import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class PhysicMissilePool extends SoftReferenceObjectPool<PhysicMissile> {

	public PhysicMissilePool() {
		super(new PhysicMissilePoolFactory());
	}
}
