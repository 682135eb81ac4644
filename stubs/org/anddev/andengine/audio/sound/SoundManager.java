// Plain stand-in for AndEngine's SoundManager, written from the project's call sites; plays no audio.
package org.anddev.andengine.audio.sound;

public class SoundManager {
	private volatile float mMasterVolume = 1;

	public SoundManager() {
	}

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
