/*
 * Pools animated missile models built from one fixed description bean; idle models are held
 * through soft references, so memory pressure may clear them and the factory builds replacements.
 */
package com.norsalio.pool.animatedmissilemodel;

import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedMissileModel;

import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class AnimatedMissileModelPool extends SoftReferenceObjectPool<AnimatedMissileModel> {

	/**
	 * @param missileModelInformationBean : can't be null.
	 */
	public AnimatedMissileModelPool(MissileModelInformationBean missileModelInformationBean) {
		super(new AnimatedMissileModelPoolFactory(missileModelInformationBean));
	}
	
}
