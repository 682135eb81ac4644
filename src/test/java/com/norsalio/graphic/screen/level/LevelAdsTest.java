package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.norsalio.ApplicationManager;
import com.norsalio.GameDriver;
import com.norsalio.AdMob.AdMobManager;
import com.norsalio.graphic.screen.StartScreen;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelAdsTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 9: with b_show_commercial true, App lays the render view and the banner in one
	 * FrameLayout; the level shows the banner on entry and hides it on leaving.
	 */
	@Test
	public void withCommercialsTheLevelShowsTheBannerWhileItIsShown() {
		GameDriver.startAtMenu().finish(); // the properties are read at the first start
		// Set after the first start has read the properties and before the second start builds its
		// layout.
		ApplicationManager.getInstance().getProperties().setProperty("b_show_commercial", "true");
		game = GameDriver.startAtMenu();
		// Inside the activity's root, the frame holds the render view first and the banner second.
		FrameLayout frame = (FrameLayout) ((FrameLayout) game.view()).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		AdView banner = (AdView) frame.getChildAt(1);
		// The banner in the layout is the manager's own view.
		assertEquals(AdMobManager.getInstance().getAdView(), banner);

		game.playToLevel();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// While the level shows, the banner is visible and loading.
		assertTrue(banner.isLoading());

		game.back();
		// Leaving through the pause menu hides the banner and stops its loading.
		game.tapText("Main menu");
		assertTrue(game.waitFor(() -> game.screen() instanceof StartScreen, 2000));
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(banner.isLoading());
	}
}
