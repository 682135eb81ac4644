/*
 * Supplies the bullet missile pool with new bullet missiles built by the no-argument constructor,
 * one per call.
 */
package com.norsalio.pool.bulletmissile;

import com.norsalio.gameobject.unit.missile.BulletMissile;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class BulletMissilePoolFactory extends BasePoolableObjectFactory<BulletMissile> {

	@Override
	public BulletMissile makeObject() throws Exception {
		return new BulletMissile();
	}

}
