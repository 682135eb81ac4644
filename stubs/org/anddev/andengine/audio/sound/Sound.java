// Plain stand-in for AndEngine's Sound, written from the project's call sites; plays no audio and
// only keeps the play state. With the master volume at 0, play() does nothing.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mLooping;
	private boolean mPlaying;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mSoundManager = pSoundManager;
		this.mAssetPath = pAssetPath;
	}

	public synchronized void play() {
		if (this.mSoundManager.getMasterVolume() != 0) {
			this.mPlaying = true;
		}
	}

	public synchronized void stop() {
		this.mPlaying = false;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	@Override
	public String toString() {
		return "Sound[" + this.mAssetPath + (this.mLooping ? ", looping]" : "]");
	}
}
