package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountManager;
import com.norsalio.action.AddUnitAction;
import com.norsalio.gameobject.ai.GameArtificialIntelligence;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.IMissile;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.listener.GameWorldListenerAdapter;
import com.norsalio.graphic.screen.LevelScreen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelAiTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Job 2: the AI earns money over time and spawns a unit of its level's list every
	 * ai_add_unit_timeout, at the land's base height, on the left; the units stand on the land and
	 * walk to the right.
	 */
	@Test
	public void aiEarnsAndSpawnsUnitsThatStandOnTheLandAndWalk() {
		game = GameDriver.startAtMenu();
		// Written from the world thread and read here.
		List<float[]> spawns = new CopyOnWriteArrayList<>(); // x, y and ms after the level's start
		LevelScreen level = game.playToLevel();
		// Taken after playToLevel returns, so the times count from the level's start.
		long start = System.currentTimeMillis();
		level.getWorld().addListener(new GameWorldListenerAdapter() {
			@Override
			public void onPutUnitToWorld(GameUnit unit, float x, float y) {
				// Only the AI's units; missiles also come through onPutUnitToWorld.
				if (unit.getTeam() == 1 && !(unit instanceof IMissile)) {
					spawns.add(new float[] {x, y, System.currentTimeMillis() - start});
				}
			}
		});
		GameArtificialIntelligence ai = AiConfig.getInstance().getGameArtificialIntelligence();
		assertTrue(game.waitFor(() -> game.units(1).size() == 1, 500)); // bought at once with its money 20
		// The unit bought at once came before the listener, so the first recorded spawn is the
		// timed one.
		assertTrue(game.waitFor(() -> spawns.size() == 1, 5000));
		// ai_add_unit_timeout of 3000 ms, within 400 ms.
		assertEquals(3000, spawns.get(0)[2], 400);
		assertEquals(level.getWorld().getLand().getBaseHeight(), spawns.get(0)[1], 0.001f);
		assertTrue(spawns.get(0)[0] >= 30 && spawns.get(0)[0] < 40); // f_add_melee_unit_offset + f_add_unit_radius

		GameUnit unit = game.units(1).get(0);
		float x = unit.getX();
		long money = ai.getMoney();
		int spawned = spawns.size();
		game.sleep(1100);
		// After a second of walking it still stands on the land, within 0.5.
		assertEquals(level.getWorld().getLand().getHeight(unit.getX()), unit.getY(), 0.5f);
		assertTrue(unit.getX() > x + 15); // ai_melee walks 28 a second
		// Money spent on any spawn in the meantime is added back before the comparison.
		assertTrue(ai.getMoney() + 10 * (spawns.size() - spawned) > money); // time_bonuses 2 a second, ai_melee costs 10
	}

	/**
	 * A distance bonus pays by how far the AI's foremost unit has come: team 1 advances rightward,
	 * so its unit with the largest x counts (issue 14, find 2).
	 */
	@Test
	public void aiDistanceBonusFollowsItsForemostUnit() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		GameWorld world = level.getWorld();
		level.getWorldThread().sleep(); // the test steps the world itself
		// Lets a step already under way finish before the state is set.
		game.sleep(50);
		new AddUnitAction("ai_melee", 1, world, 15, 30, world.getLand().getBaseHeight(), 150, false, 10).run();
		GameUnit foremost = game.units(1).get(0);
		// The unit is put at x 400 so the bonus has a known distance.
		world.moveUnit(foremost, 400, world.getLand().getHeight(400));
		GameArtificialIntelligence ai = AiConfig.getInstance().getGameArtificialIntelligence();
		// Money and the time bonus are zeroed so that only the distance bonus pays in the step
		// below.
		ai.setMoney(0);
		ai.setTimeBonus(0);
		ai.setDistanceBonus(100);
		int units = game.units(1).size();

		world.update(1f);
		// 100 * 400 / land width, for example 50 on a land 800 wide; a unit bought during the step
		// is added back at 10.
		assertTrue(ai.getMoney() + 10 * (game.units(1).size() - units) >= (long) (100 * 400 / world.getLand().getWidth()));
	}

	/** At an account level above every level the AI config names, the AI plays its highest level's list (issue 14, find 3). */
	@Test
	public void aiPlaysItsHighestListAtALevelAboveEveryListed() {
		// player=1001 puts the account's level above every level the AI config names.
		GameDriver.writeSave(0, "player=1001");
		game = GameDriver.startAtMenu();
		AccountManager.getInstance().loadFromSystem(); // the save's account, whatever an earlier start left current
		game.tapText("Continue"); // no money to spend: straight into the level
		assertTrue(game.waitFor(() -> game.screen() instanceof LevelScreen, 2000));
		GameArtificialIntelligence ai = AiConfig.getInstance().getGameArtificialIntelligence();
		// ai_range comes from the highest level's list.
		assertTrue(ai.getUnitSet().contains("ai_range"));
		// With that list the AI still spawns units.
		assertTrue(game.waitFor(() -> !game.units(1).isEmpty(), 2000));
	}
}
