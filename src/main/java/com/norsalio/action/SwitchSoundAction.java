/*
 * Toggles the sound master volume between 0 and 1 when run, and keeps a button label and a "sound"
 * boolean in shared preferences in step with it. The constructor sets the label from the current
 * volume, and run flips the volume, the label and the stored flag together.
 */
package com.norsalio.action;

import android.content.SharedPreferences;

import com.norsalio.ApplicationManager;
import com.norsalio.graphic.component.buttons.TextSpriteButton;
import com.norsalio.util.ArgumentCheckUtil;

import org.anddev.andengine.audio.sound.SoundManager;

public class SwitchSoundAction implements Runnable {

	private String volumeOn;
	private String volumeOff;
	private TextSpriteButton textSpriteButton;
	private SoundManager soundManager;

	public SwitchSoundAction(String volumeOn, String volumeOff, TextSpriteButton textSpriteButton, SoundManager soundManager) {
		ArgumentCheckUtil.checkNullPointerArgument("'volumeOn' can't be null.", volumeOn);
		ArgumentCheckUtil.checkNullPointerArgument("'volumeOff' can't be null.", volumeOff);
		ArgumentCheckUtil.checkNullPointerArgument("'textSpriteButton' can't be null.", textSpriteButton);
		ArgumentCheckUtil.checkNullPointerArgument("'soundManager' can't be null.", soundManager);
		
		// The label shows the state a press would switch to: with volume 0 it offers volumeOn,
		// otherwise volumeOff.
		if (soundManager.getMasterVolume() == 0) {
			textSpriteButton.setText(volumeOn);
		}
		else {
			textSpriteButton.setText(volumeOff);
		}
		this.volumeOn = volumeOn;
		this.volumeOff = volumeOff;
		this.textSpriteButton = textSpriteButton;
		this.soundManager = soundManager;
	}

	@Override
	public void run() {
		// Any nonzero volume counts as on, so a press mutes; only a volume of exactly 0 turns
		// sound back on, at volume 1.
		if (soundManager.getMasterVolume() == 0) {
			textSpriteButton.setText(volumeOff);
			soundManager.setMasterVolume(1);
			SharedPreferences.Editor editor = ApplicationManager.getInstance().getSharedPreferences().edit();
			editor.putBoolean("sound", true);
			editor.commit();
		}
		else {
			SharedPreferences.Editor editor = ApplicationManager.getInstance().getSharedPreferences().edit();
			editor.putBoolean("sound", false);
			editor.commit();
			textSpriteButton.setText(volumeOn);
			soundManager.setMasterVolume(0);
		}
	}

}
