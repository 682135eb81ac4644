/*
 * Drives a started game into level 1 and watches its world through a listener that records every
 * killed unit and every bullet missile put into the world. The test buys a player archer, checks
 * that the unit and its model move together and that time pays rubies, then buys a knight and
 * waits for an arrow, an AI kill and the "+5" kill text. It ends by checking that the dead unit
 * has left the world and that every model remaining on the level belongs to a live unit.
 */
package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;
import com.norsalio.gameobject.unit.missile.BulletMissile;
import com.norsalio.gameobject.world.listener.GameWorldListenerAdapter;
import com.norsalio.graphic.model.unit.AnimatedUnitModel;
import com.norsalio.graphic.screen.LevelScreen;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelBattleTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 4: units walk towards the other side with their models, the archer fires arrows, an
	 * enemy killed leaves the world and its model and pays the kill bonus, and time pays rubies.
	 */
	@Test
	public void unitsWalkFightAndDieWhileKillsAndTimePayRubies() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		// The listener's callbacks fill these lists while the test's polling lambdas read them,
		// and a copy-on-write list lets both happen without a ConcurrentModificationException.
		List<GameUnit> killed = new CopyOnWriteArrayList<>();
		List<GameUnit> arrows = new CopyOnWriteArrayList<>();
		level.getWorld().addListener(new GameWorldListenerAdapter() {
			@Override
			public void onKillUnit(GameUnit unit) {
				killed.add(unit);
			}

			@Override
			public void onPutUnitToWorld(GameUnit unit, float x, float y) {
				// Only bullet missiles count, so the list holds the archer's shots and no spawned
				// units.
				if (unit instanceof BulletMissile) {
					arrows.add(unit);
				}
			}
		});
		game.tapText("15");
		// The archer is the only team 2 unit at this point, so the first entry is the archer.
		GameUnit archer = game.units(2).get(0);
		assertTrue(archer instanceof ConfiguredRangeUnit);
		AnimatedUnitModel model = model(level, archer);
		// Start positions of the unit and its model, so their moves can be compared as differences
		// rather than as absolute coordinates, which need not match.
		float unitX = archer.getX();
		float modelX = model.getX();
		long rubies = AccountManager.getInstance().getCurrentAccount().getRubies();
		game.sleep(1000);
		assertTrue(archer.getX() < unitX - 15); // walks left at 25 a second
		assertEquals(archer.getX() - unitX, model.getX() - modelX, 1f);
		assertTrue(AccountManager.getInstance().getCurrentAccount().getRubies() >= rubies + 2); // rubies_bonus 2 a second

		game.tapText("10"); // a knight in front of the archer
		assertTrue(game.waitFor(() -> !arrows.isEmpty(), 15000));
		// Team 1 is the AI's side; the long wait gives the units time to walk into range before
		// the first kill.
		assertTrue(game.waitFor(() -> killed.stream().anyMatch(unit -> unit.getTeam() == 1), 20000));
		assertTrue(game.waitFor(() -> game.texts().contains("+5"), 1000)); // ai_melee's 10 times the kill bonus 0.5
		// The first AI unit in the kill list is the one whose removal is checked.
		GameUnit dead = killed.stream().filter(unit -> unit.getTeam() == 1).findFirst().get();
		assertFalse(Arrays.asList(level.getWorld().getAllUnits()).contains(dead));
		game.sleep(700); // the dying frames last 500 ms
		synchronized (game.app.getEngine()) {
			// A model still on the level for a unit that is no longer in the world fails this
			// check.
			for (int i = 0; i < level.getChildCount(); i++) {
				IEntity child = level.getChild(i);
				if (child instanceof AnimatedUnitModel) {
					assertTrue(Arrays.asList(level.getWorld().getAllUnits()).contains(((AnimatedUnitModel) child).getUnit()));
				}
			}
		}
	}

	/**
	 * Scans the level's children for the AnimatedUnitModel whose unit is this exact instance and
	 * fails the test with an AssertionError if there is none.
	 */
	private static AnimatedUnitModel model(LevelScreen level, GameUnit unit) {
		for (int i = 0; i < level.getChildCount(); i++) {
			if (level.getChild(i) instanceof AnimatedUnitModel && ((AnimatedUnitModel) level.getChild(i)).getUnit() == unit) {
				return (AnimatedUnitModel) level.getChild(i);
			}
		}
		throw new AssertionError("No model for " + unit);
	}
}
