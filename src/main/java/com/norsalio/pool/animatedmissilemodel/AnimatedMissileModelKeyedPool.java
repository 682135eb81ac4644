/*
 * Lazily keeps one soft-reference pool of animated missile models per missile description bean,
 * and routes borrow, return and invalidate calls to the pool for the given key. Pools sit in a
 * weak map, so a pool can be dropped once its key is no longer strongly referenced elsewhere.
 */
package com.norsalio.pool.animatedmissilemodel;

import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedMissileModel;

import java.util.WeakHashMap;

import org.apache.commons.pool.BaseKeyedObjectPool;

public class AnimatedMissileModelKeyedPool extends BaseKeyedObjectPool<MissileModelInformationBean, AnimatedMissileModel> {

	private WeakHashMap<MissileModelInformationBean, AnimatedMissileModelPool> poolWeakHashMap = new WeakHashMap<MissileModelInformationBean, AnimatedMissileModelPool>();
	
	@Override
	public AnimatedMissileModel borrowObject(MissileModelInformationBean key) {
		// The first borrow for a key creates its pool; later calls with an equal key reuse it.
		if (!poolWeakHashMap.containsKey(key)) {
			poolWeakHashMap.put(key, new AnimatedMissileModelPool(key));
		}
		
		try {
			return poolWeakHashMap.get(key).borrowObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void returnObject(MissileModelInformationBean key, AnimatedMissileModel obj) {
		try {
			poolWeakHashMap.get(key).returnObject(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void invalidateObject(MissileModelInformationBean key, AnimatedMissileModel obj) throws Exception {
		poolWeakHashMap.get(key).invalidateObject(obj);
	}

}
