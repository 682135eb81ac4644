// Plain stand-in for AndEngine's Music, written from the project's call sites; plays no audio and
// only keeps the play state and the position last set by seekTo.
package org.anddev.andengine.audio.music;

public class Music {
	private enum State { STOPPED, PLAYING, PAUSED }

	private final String mAssetPath;
	private State mState = State.STOPPED;
	private int mPosition;
	private boolean mLooping;

	public Music(final MusicManager pMusicManager, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public synchronized void play() {
		this.mState = State.PLAYING;
	}

	public synchronized void pause() {
		if (this.mState == State.PLAYING) {
			this.mState = State.PAUSED;
		}
	}

	public synchronized void resume() {
		if (this.mState == State.PAUSED) {
			this.mState = State.PLAYING;
		}
	}

	public synchronized void stop() {
		this.mState = State.STOPPED;
		this.mPosition = 0;
	}

	public synchronized void seekTo(final int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized boolean isPlaying() {
		return this.mState == State.PLAYING;
	}

	@Override
	public synchronized String toString() {
		return "Music[" + this.mAssetPath + ", " + this.mState + " at " + this.mPosition + " ms" + (this.mLooping ? ", looping]" : "]");
	}
}
