/*
 * Pools animated unit models built from one fixed description bean; idle models are held softly,
 * so the garbage collector may clear them and the factory makes new ones.
 */
package com.norsalio.pool.animatedunitmodel;

import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedUnitModel;

import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class AnimatedUnitModelPool  extends SoftReferenceObjectPool<AnimatedUnitModel> {
	
	/**
	 * @param animatedModelInformationBean : can't be null.
	 */
	public AnimatedUnitModelPool(AnimatedModelInformationBean animatedModelInformationBean) {		
		super(new AnimatedUnitModelPoolFactory(animatedModelInformationBean));
	}
}
