/*
 * Toggles music between silent (master volume exactly 0) and full volume (1). It stores the choice
 * as the boolean "music" in the shared preferences and keeps the button's text naming the state a
 * press would switch to.
 */
package com.norsalio.action;

import android.content.SharedPreferences;

import com.norsalio.ApplicationManager;
import com.norsalio.graphic.component.buttons.TextSpriteButton;
import com.norsalio.util.ArgumentCheckUtil;

import org.anddev.andengine.audio.music.MusicManager;

public class SwitchMusicAction implements Runnable {

	private String volumeOn;
	private String volumeOff;
	private TextSpriteButton textSpriteButton;
	private MusicManager musicManager;

	public SwitchMusicAction(String volumeOn, String volumeOff,
			TextSpriteButton textSpriteButton, MusicManager musicManager) {
		ArgumentCheckUtil.checkNullPointerArgument(
				"'volumeOn' can't be null.", volumeOn);
		ArgumentCheckUtil.checkNullPointerArgument(
				"'volumeOff' can't be null.", volumeOff);
		ArgumentCheckUtil.checkNullPointerArgument(
				"'textSpriteButton' can't be null.", textSpriteButton);
		ArgumentCheckUtil.checkNullPointerArgument(
				"'musicManager' can't be null.", musicManager);

		// The label shows the next action: volumeOn while muted and volumeOff while playing.
		if (musicManager.getMasterVolume() == .0f) {
			textSpriteButton.setText(volumeOn);
		} else {
			textSpriteButton.setText(volumeOff);
		}
		this.volumeOn = volumeOn;
		this.volumeOff = volumeOff;
		this.textSpriteButton = textSpriteButton;
		this.musicManager = musicManager;
	}

	@Override
	public void run() {
		// Any nonzero volume counts as on, so a press at a volume of 0.5 mutes the music rather
		// than raising it to 1.
		if (musicManager.getMasterVolume() == .0f) {
			textSpriteButton.setText(volumeOff);
			musicManager.setMasterVolume(1f);
			SharedPreferences.Editor editor = ApplicationManager.getInstance()
					.getSharedPreferences().edit();
			editor.putBoolean("music", true);
			// commit writes the preference synchronously before the method continues.
			editor.commit();
		} else {
			SharedPreferences.Editor editor = ApplicationManager.getInstance()
					.getSharedPreferences().edit();
			editor.putBoolean("music", false);
			editor.commit();
			textSpriteButton.setText(volumeOn);
			musicManager.setMasterVolume(.0f);
		}
	}
}
