// Plain stand-in for AndEngine's MusicFactory, written from the project's call sites; plays no audio.
// It only checks that the asset exists.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Music(pMusicManager, pAssetPath);
	}
}
