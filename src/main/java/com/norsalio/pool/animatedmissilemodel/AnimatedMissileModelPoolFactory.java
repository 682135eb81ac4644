/*
 * Builds a fresh animated missile model for each pool request, every one from the same description
 * bean given at construction.
 */
package com.norsalio.pool.animatedmissilemodel;

import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedMissileModel;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class AnimatedMissileModelPoolFactory extends BasePoolableObjectFactory<AnimatedMissileModel> {

	/**
	 * Set once and shared by every model this factory makes.
	 */
	private MissileModelInformationBean missileModelInformationBean;
	
	/**
	 * @param missileModelInformationBean : can't be null.
	 */
	public AnimatedMissileModelPoolFactory(MissileModelInformationBean missileModelInformationBean) {
		// Rejects null early, as a NullPointerException wrapped in an IllegalArgumentException, so
		// makeObject never passes null on.
		if (missileModelInformationBean == null) {
			throw new IllegalArgumentException(new NullPointerException("'missileModelInformationBean' can't be null."));
		}
		this.missileModelInformationBean = missileModelInformationBean;
	}
	
	@Override
	public AnimatedMissileModel makeObject() throws Exception {
		return new AnimatedMissileModel(missileModelInformationBean);
	}

}
