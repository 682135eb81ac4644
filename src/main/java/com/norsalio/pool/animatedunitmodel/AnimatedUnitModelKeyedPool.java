/*
 * Lazily keeps one soft-reference pool of animated unit models per model description bean in a
 * weak map, and forwards borrow, return and invalidate calls to the pool for the given key.
 * Checked exceptions from the inner pool come back wrapped in RuntimeException.
 */
package com.norsalio.pool.animatedunitmodel;

import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedUnitModel;

import java.util.WeakHashMap;

import org.apache.commons.pool.BaseKeyedObjectPool;

public class AnimatedUnitModelKeyedPool extends BaseKeyedObjectPool<AnimatedModelInformationBean, AnimatedUnitModel> {

	private WeakHashMap<AnimatedModelInformationBean, AnimatedUnitModelPool> poolWeakHashMap = new WeakHashMap<AnimatedModelInformationBean, AnimatedUnitModelPool>();
	
	@Override
	public AnimatedUnitModel borrowObject(AnimatedModelInformationBean key) {
		// Only borrowObject creates a pool, so return and invalidate expect a key that has already
		// been used to borrow.
		if (!poolWeakHashMap.containsKey(key)) {
			poolWeakHashMap.put(key, new AnimatedUnitModelPool(key));
		}
		
		try {
			return poolWeakHashMap.get(key).borrowObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void returnObject(AnimatedModelInformationBean key, AnimatedUnitModel obj) {
		try {
			poolWeakHashMap.get(key).returnObject(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void invalidateObject(AnimatedModelInformationBean key, AnimatedUnitModel obj) {
		try {
			poolWeakHashMap.get(key).invalidateObject(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
