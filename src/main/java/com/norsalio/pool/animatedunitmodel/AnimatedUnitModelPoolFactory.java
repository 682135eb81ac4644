/*
 * Builds a new animated unit model for every pool request, each from the same description bean
 * fixed at construction.
 */
package com.norsalio.pool.animatedunitmodel;

import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedUnitModel;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class AnimatedUnitModelPoolFactory extends BasePoolableObjectFactory<AnimatedUnitModel> {

	/**
	 * Set once and shared by every model this factory makes.
	 */
	private AnimatedModelInformationBean animatedModelInformationBean;
	
	/**
	 * @param animatedModelInformationBean : can't be null.
	 */
	public AnimatedUnitModelPoolFactory(AnimatedModelInformationBean animatedModelInformationBean) {
		// A null bean fails here, as an IllegalArgumentException around a NullPointerException,
		// instead of later inside makeObject.
		if (animatedModelInformationBean == null) {
			throw new IllegalArgumentException(new NullPointerException("'animatedModelInformationBean' can't be null."));
		}
		this.animatedModelInformationBean = animatedModelInformationBean;
	}
	
	@Override
	public AnimatedUnitModel makeObject() throws Exception {
		return new AnimatedUnitModel(animatedModelInformationBean);
	}
}
