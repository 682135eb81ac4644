/*
 * Defers detaching an entity by queuing itself on the engine's update thread: detach() only
 * schedules, and run() performs detachSelf there.
 */
package com.norsalio.graphic.util;

import com.norsalio.ApplicationManager;
import com.norsalio.util.ArgumentCheckUtil;

import org.anddev.andengine.entity.IEntity;

public class Detacher implements Runnable {

	private IEntity iEntity;

	public Detacher(final IEntity iEntity) {
		ArgumentCheckUtil.checkNullPointerArgument("iEntity", iEntity);
		this.iEntity = iEntity;
	}

	public void detach() {
		ApplicationManager.getInstance().getEngine().runOnUpdateThread(this);
	}

	@Override
	public void run() {
		iEntity.detachSelf();
	}

}
