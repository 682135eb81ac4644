/*
 * Pools bullet missiles, keeping idle ones through soft references that the garbage collector may
 * clear.
 */
package com.norsalio.pool.bulletmissile;

import com.norsalio.gameobject.unit.missile.BulletMissile;

import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class BulletMissilePool extends SoftReferenceObjectPool<BulletMissile> {

	public BulletMissilePool() {
		super(new BulletMissilePoolFactory());
	}
}
