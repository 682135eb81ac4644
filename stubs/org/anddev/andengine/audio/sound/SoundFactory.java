// Plain stand-in for AndEngine's SoundFactory, written from the project's call sites; plays no audio.
// It only checks that the asset exists.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound(pSoundManager, pAssetPath);
	}
}
