/*
 * Holds a sound file name, a looping flag that starts false, and a list of distinct sound names.
 * setFile refuses null, and the list setter stores the caller's list.
 */
package com.norsalio.customparser.parsedbeans;

import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class SoundBean {

	private String file;
	private List<String> arraySound = new ArrayList<>();
	private boolean looping = false;

	public String getFile() {
		return file;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/**
	 * A null file is reported as an IllegalArgumentException wrapping a NullPointerException, so
	 * callers catch IllegalArgumentException.
	 */
	public void setFile(String file) {
		if (file == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'file' can't be null.")
			);
		}
		this.file = file;
	}

	/**
	 * Names already in the list, as judged by List.contains, are rejected with
	 * IllegalArgumentException.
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
	 * Keeps the given list itself; getArraySound then returns that same list.
	 */
	public void setArraySound(List<String> sound) {
		ArgumentCheckUtil.checkNullPointerArgument("array sound", sound);
		this.arraySound = sound;
	}

	public List<String> getArraySound() {
		return arraySound;
	}

}
