// Plain stand-in for AndEngine's MusicManager, written from the project's call sites; plays no audio.
package org.anddev.andengine.audio.music;

public class MusicManager {
	private volatile float mMasterVolume = 1;

	public MusicManager() {
	}

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
