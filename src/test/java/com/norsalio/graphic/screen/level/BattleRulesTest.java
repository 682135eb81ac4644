package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.action.AddUnitAction;
import com.norsalio.gameobject.ai.GameArtificialIntelligence;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.gameobject.damage.BlowDamage;
import com.norsalio.gameobject.damage.WeaponDamage;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.impl.SimpleGameUnit;
import com.norsalio.gameobject.unit.missile.MissileFactory;
import com.norsalio.gameobject.unit.missile.PhysicMissile;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.GameWorld.Side;
import com.norsalio.gameobject.world.WorldThread;
import com.norsalio.gameobject.world.impl.LifeTower;
import com.norsalio.gameobject.world.listener.GameWorldListenerAdapter;
import com.norsalio.graphic.screen.LevelScreen;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the battle rests on: damage and kills with their bonuses, and the towers' life. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
	/**
	 * Each test starts its own game here; finish() closes it after every test.
	 */
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * Weapon and blow damage take a unit's live; at 0 it dies and leaves the world. A dead AI unit
	 * pays the player its price times the account's kill bonus (10 * 0.5), a dead player's unit
	 * pays the AI its price times the AI's kill_cof (10 * 0.5).
	 */
	@Test
	public void damageKillsUnitsAndEachKillPaysTheOtherSide() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		GameWorld world = level.getWorld();
		world.setOnPause(true); // no walking, fighting or time bonus meanwhile
		AccountInfo account = AccountManager.getInstance().getCurrentAccount();
		GameArtificialIntelligence ai = AiConfig.getInstance().getGameArtificialIntelligence();

		// The new knight's live is read against its max live, so it starts at full live.
		SimpleGameUnit knight = spawn(world, "knight", 2);
		world.damageUnit(knight, new WeaponDamage(null, 30));
		world.damageUnit(knight, new BlowDamage(8, 0, 0));
		// 30 weapon plus 8 blow damage is 38 taken and leaves 2. So the knight starts at 40, and
		// both kinds of damage subtract in full.
		assertEquals(2f, knight.getLive(), 0.001f);
		assertTrue(Arrays.asList(world.getAllUnits()).contains(knight));
		// Read just before the kill so that only this kill's payment counts; the pause keeps the
		// AI's time bonus out.
		long aiMoney = ai.getMoney();
		// Exactly the 2 left brings live to 0, and 0 must already count as dead.
		world.damageUnit(knight, new WeaponDamage(null, 2));
		assertFalse(Arrays.asList(world.getAllUnits()).contains(knight));
		// The knight's price 10 times the AI's kill_cof 0.5 is 5.
		assertEquals(aiMoney + 5, ai.getMoney());

		// Team 1 is the AI; 100 damage is far beyond its live.
		SimpleGameUnit orc = spawn(world, "ai_melee", 1);
		long rubies = account.getRubies();
		world.damageUnit(orc, new WeaponDamage(null, 100));
		assertFalse(Arrays.asList(world.getAllUnits()).contains(orc));
		// The orc's price 10 times the account's kill bonus 0.5 is 5.
		assertEquals(rubies + 5, account.getRubies());
	}

	/** A tower loses life to weapon and blow damage and is destroyed only when it reaches 0, which ends the level. */
	@Test
	public void towersLoseLifeToHitsAndFallAtZero() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		GameWorld world = level.getWorld();
		LifeTower tower = (LifeTower) world.getTower(Side.RIGHT);
		// The world is not paused here, so isOnPause below reflects only the tower's fall.
		world.damageTower(tower, new WeaponDamage(null, 100));
		world.damageTower(tower, new BlowDamage(49, 0, 0));
		// 100 plus 49 is 149 taken, which leaves the tower 1 life.
		assertEquals(1f, tower.getLife(), 0.001f);
		// At 1 life the level still goes on.
		assertFalse(world.isOnPause());

		// 20 is more than the 1 left; life stops at 0 rather than going to -19.
		world.damageTower(tower, new WeaponDamage(null, 20));
		assertEquals(0f, tower.getLife(), 0.001f);
		// The fall pauses the world, which is how the level ends.
		assertTrue(world.isOnPause());
	}

	/** A unit on the surface moves along within its up and down limits (issue 14, find 5). */
	@Test
	public void aUnitOnTheSurfaceMovesWithinItsLimits() {
		game = GameDriver.startAtMenu();
		GameWorld world = game.playToLevel().getWorld();
		world.setOnPause(true);
		SimpleGameUnit knight = spawn(world, "knight", 2);
		// Sets the knight exactly on the land at its own x, the surface case under test.
		world.moveUnit(knight, knight.getX(), world.getLand().getHeight(knight.getX()));

		// A step of -1 in x, with 5 for both limits. The given MoveResult is filled in and
		// returned.
		GameWorld.MoveResult move = world.canMoveUnit(knight, -1, 5, 5, new GameWorld.MoveResult(knight));
		assertNull(move.getStuckReason());
		// The whole step is granted, not cut short.
		assertEquals(knight.getX() - 1, move.getX(), 0.001f);
	}

	/** A unit that comes back from the pool starts afresh, not walking as it did before it died (issue 14, find 17). */
	@Test
	public void aUnitBackFromThePoolStartsAfresh() {
		game = GameDriver.startAtMenu();
		GameWorld world = game.playToLevel().getWorld();
		SimpleGameUnit knight = spawn(world, "knight", 2);
		// The knight must be walking before it dies, so that reuse has a walking state to clear.
		assertTrue(game.waitFor(knight::isWalking, 2000));
		world.setOnPause(true);
		world.damageUnit(knight, new WeaponDamage(null, 100));

		SimpleGameUnit next = spawn(world, "knight", 2);
		// The very same object comes back, so it is the pooled knight.
		assertSame(knight, next);
		assertFalse(next.isWalking());
	}

	/** A stone shot at a point well below its start sets off downward and passes through that point (issue 14, find 18). */
	@Test
	public void aStoneShotWellBelowPassesThroughItsTarget() {
		game = GameDriver.startAtMenu();
		GameWorld world = game.playToLevel().getWorld();
		world.setOnPause(true);
		PhysicMissile stone = (PhysicMissile) MissileFactory.getInstance().createMissile(2, UnitManager.getInstance().getMissileInformation("stone"));
		// From (200, 150) toward (300, 90): 100 to the right and 60 down.
		stone.putMissileToWorld(world, 200, 150, 300, 90);

		// Time to cover the 100 in x at the constant x speed.
		float t = 100 / stone.getSpeedX();
		assertTrue(stone.getSpeedY() < 0);
		// y = 150 + vy*t - g*t*t/2 must come to 90, within 1, at that time.
		assertEquals(90, 150 + stone.getSpeedY() * t - world.getAcceleration() * t * t / 2, 1);
	}

	/** A world thread woken before it starts takes its first step from its start, not from the clock's zero (issue 14, find 23). */
	@Test
	public void aWorldThreadWokenBeforeItStartsStepsFromItsStart() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		// The level's own thread sleeps so that only the new thread steps the world.
		level.getWorldThread().sleep();
		// Written by the world thread and read by the test thread.
		List<Float> steps = new CopyOnWriteArrayList<>();
		level.getWorld().addListener(new GameWorldListenerAdapter() {
			@Override
			public void onWorldUpdate(float dt) {
				steps.add(dt);
			}
		});
		WorldThread thread = new WorldThread(level.getWorld());
		// Woken before start() is the case where the first dt could be measured from the clock's
		// zero.
		thread.wakeUp();
		thread.start();
		assertTrue(game.waitFor(() -> steps.size() > 2, 2000));
		thread.sleep();
		for (float dt : steps) {
			// Every step, the first included, stays below 1.
			assertTrue(dt < 1);
		}
	}

	/**
	 * Adds a unit the way the add-unit action does. It returns the first unit of the team at full
	 * live, and fails when there is none.
	 */
	private static SimpleGameUnit spawn(GameWorld world, String name, int team) {
		new AddUnitAction(name, team, world, 15, 30, world.getLand().getBaseHeight(), 150, false, 10).run();
		for (GameUnit unit : world.getAllUnits()) {
			if (unit.getTeam() == team && ((SimpleGameUnit) unit).getLive() == ((SimpleGameUnit) unit).getMaxLive()) {
				return (SimpleGameUnit) unit;
			}
		}
		throw new AssertionError("No " + name);
	}
}
