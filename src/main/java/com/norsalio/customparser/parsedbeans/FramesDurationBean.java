/*
 * Holds one animation's frame indexes with their matching durations, plus one sound name and a
 * list of distinct sound names. Frames and durations are checked as a pair: both null, or both set
 * with equal lengths. setFrames also records whether an animation is present.
 */
package com.norsalio.customparser.parsedbeans;

import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class FramesDurationBean {

	/**
	 * frames[i] is paired with durations[i]; check keeps both arrays at the same length.
	 */
	private int[] frames;
	private long[] durations;
	private String sound;
	/**
	 * Recomputed by setFrames on each call.
	 */
	private boolean hasAnimation = false;
	/**
	 * Starts empty; addSoundToArray keeps its entries distinct.
	 */
	private List<String> arraySound = new ArrayList<>();

	public FramesDurationBean() {
	}

	public FramesDurationBean(int[] frames, long[] durations) {
		this.frames = frames;
		this.durations = durations;
		check(frames, durations);
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	/**
	 * Throws when exactly one array is null or when the lengths differ, e.g. 3 frames with 2
	 * durations; two nulls or two arrays of length 4 pass.
	 */
	private void check(int[] frames, long[] durations) {
		if (frames != null && durations == null
				|| frames == null && durations != null) {
			throw new IllegalArgumentException(
					"Frames array and duration array should have same length  or be null.");
		} else if (frames != null && durations != null
				&& frames.length != durations.length) {
			throw new IllegalArgumentException(
					"Frames array and duration array should have same length  or be null.");
		}
	}

	public int[] getFrames() {
		return frames;
	}

	/**
	 * A repeat is detected with List.contains, so a name equal to one already stored throws
	 * instead of being added twice.
	 */
	public void addSoundToArray(String sound) {
		ArgumentCheckUtil.checkEmptyArgument("sound", sound);
		if (arraySound.contains(sound)) {
			throw new IllegalArgumentException(
					"'sound' is already present, with name " + sound);
		} else {
			arraySound.add(sound);
		}
	}

	/**
	 * Stores the caller's list itself, so later addSoundToArray calls add into that list and
	 * duplicates already in it are not removed.
	 */
	public void setArraySound(List<String> sound) {
		ArgumentCheckUtil.checkNullPointerArgument("array sound", sound);
		this.arraySound = sound;
	}

	public List<String> getArraySound() {
		return arraySound;
	}

	/**
	 * Validation runs before any field changes, so a rejected pair leaves the previous frames,
	 * durations and flag in place.
	 */
	public void setFrames(int[] frames, long[] durations) {
		check(frames, durations);
		this.durations = durations;
		this.frames = frames;
		if (frames == null || durations == null) {
			hasAnimation = false;
		} else {
			hasAnimation = true;
		}
	}

	public boolean isHasAnimation() {
		return hasAnimation;
	}

	public long[] getDurations() {
		return durations;
	}

	@Override
	public String toString() {
		return "FramesDurationBean{" + "sound='" + sound + '\'' + ", frames="
				+ frames + ", durations=" + durations + '}';
	}

}
