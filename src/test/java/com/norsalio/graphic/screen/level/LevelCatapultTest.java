package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.missile.BulletMissile;
import com.norsalio.gameobject.unit.missile.PhysicMissile;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.screen.LevelScreen;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelCatapultTest {
	// A pull of 290 pixels up and to the left at 30 degrees: the stone reaches the left tower.
	static final float FROM_X = 600, FROM_Y = 300, TO_X = 600 - 251, TO_Y = 300 - 145;

	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 5: a drag shows the attack arrow and its release fires the account's missile, for its
	 * price in rubies; a tap launches nothing and takes nothing; with rubies not above the price
	 * a drag fires nothing.
	 */
	@Test
	public void dragFiresTheMissileForItsPriceOnlyWhenItLaunches() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		Sprite arrow = arrow(level);
		long rubies = account.getRubies();
		// Down and move show the arrow with a length; only the release fires.
		game.touch(MotionEvent.ACTION_DOWN, FROM_X, FROM_Y);
		game.touch(MotionEvent.ACTION_MOVE, TO_X, TO_Y);
		assertTrue(arrow.isVisible());
		assertTrue(arrow.getHeight() > 0);
		game.touch(MotionEvent.ACTION_UP, TO_X, TO_Y);
		assertFalse(arrow.isVisible());
		// Exactly one stone was fired by the release.
		assertEquals(1, stones(level));
		assertEquals(rubies - 3, account.getRubies(), 2); // stone: 3 rubies; a time bonus of 2 may come between

		rubies = account.getRubies();
		// A tap is a down and an up at one point, so there is no pull.
		game.tap(FROM_X, FROM_Y); // no pull
		assertEquals(1, stones(level));
		long now = account.getRubies();
		// Nothing is taken: the rubies are the same, or up by one time bonus.
		assertTrue(now == rubies || now == rubies + 2);

		// Rubies equal to the price are not above it, so the drag fires nothing.
		account.setRubies(3);
		game.drag(FROM_X, FROM_Y, TO_X, TO_Y);
		// No arrow is left showing after the release.
		assertFalse(arrow.isVisible());
		assertEquals(1, stones(level));
	}

	/**
	 * With a bullet missile (a save whose account fires arrows) a drag fires it, and a tap, which
	 * gives no direction, fires nothing (issue 16, find 25).
	 */
	@Test
	public void aTapFiresNoBulletMissile() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		// The default account template, with its stone swapped for the arrow, becomes the saved
		// account.
		try (InputStream template = context.getAssets().open("cfg/default_account.xml")) {
			String xml = new String(template.readAllBytes(), StandardCharsets.UTF_8)
					.replace("name=\"stone\" strategy_name=\"stone_strategy\"", "name=\"arrow\" strategy_name=\"arrow_strategy\"");
			AccountManager.getInstance().createAccountByTemplate(context, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		}
		game = GameDriver.startAtMenu();
		AccountManager.getInstance().loadFromSystem(); // the save's account, whatever an earlier start left current
		game.tapText("Continue"); // no money to spend: straight into the level
		assertTrue(game.waitFor(() -> game.screen() instanceof LevelScreen, 2000));
		LevelScreen level = (LevelScreen) game.screen();
		// The pause keeps the arrow in the world for the count below.
		level.getWorld().setOnPause(true); // what is fired stays where it is put

		game.tap(FROM_X, FROM_Y);
		// A tap gives no direction, so no bullet is fired.
		assertEquals(0, arrows(level));
		game.drag(FROM_X, FROM_Y, TO_X, TO_Y);
		assertEquals(1, arrows(level));
	}

	/**
	 * Counts the bullet missiles now in the world.
	 */
	private static int arrows(LevelScreen level) {
		int arrows = 0;
		for (GameUnit unit : level.getWorld().getAllUnits()) {
			if (unit instanceof BulletMissile) { // no archer is out at level 1, so all are the player's
				arrows++;
			}
		}
		return arrows;
	}

	/**
	 * Counts every PhysicMissile now in the world.
	 */
	static int stones(LevelScreen level) {
		int stones = 0;
		for (GameUnit unit : level.getWorld().getAllUnits()) {
			if (unit instanceof PhysicMissile) { // only the player fires stones
				stones++;
			}
		}
		return stones;
	}

	/**
	 * Finds the attack-arrow sprite by its texture region; fails if there is none.
	 */
	private static Sprite arrow(LevelScreen level) {
		for (int i = 0; i < level.getChildCount(); i++) {
			IEntity child = level.getChild(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == AdvImageManager.getInstance().getTextureRegion("ATTACK_ARROW")) {
				return (Sprite) child;
			}
		}
		throw new AssertionError("No attack arrow");
	}
}
