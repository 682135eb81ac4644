package com.norsalio.graphic.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.norsalio.gameobject.unit.impl.SimpleGameUnit;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.GameWorld.Side;
import com.norsalio.gameobject.world.impl.LifeTower;
import com.norsalio.graphic.screen.LevelScreen;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the battle rests on: damage and kills with their bonuses, and the towers' life. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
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

		SimpleGameUnit knight = spawn(world, "knight", 2);
		world.damageUnit(knight, new WeaponDamage(null, 30));
		world.damageUnit(knight, new BlowDamage(8, 0, 0));
		assertEquals(2f, knight.getLive(), 0.001f);
		assertTrue(Arrays.asList(world.getAllUnits()).contains(knight));
		long aiMoney = ai.getMoney();
		world.damageUnit(knight, new WeaponDamage(null, 2));
		assertFalse(Arrays.asList(world.getAllUnits()).contains(knight));
		assertEquals(aiMoney + 5, ai.getMoney());

		SimpleGameUnit orc = spawn(world, "ai_melee", 1);
		long rubies = account.getRubies();
		world.damageUnit(orc, new WeaponDamage(null, 100));
		assertFalse(Arrays.asList(world.getAllUnits()).contains(orc));
		assertEquals(rubies + 5, account.getRubies());
	}

	/** A tower loses life to weapon and blow damage and is destroyed only when it reaches 0, which ends the level. */
	@Test
	public void towersLoseLifeToHitsAndFallAtZero() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		GameWorld world = level.getWorld();
		LifeTower tower = (LifeTower) world.getTower(Side.RIGHT);
		world.damageTower(tower, new WeaponDamage(null, 100));
		world.damageTower(tower, new BlowDamage(49, 0, 0));
		assertEquals(1f, tower.getLife(), 0.001f);
		assertFalse(world.isOnPause());

		world.damageTower(tower, new WeaponDamage(null, 20));
		assertEquals(0f, tower.getLife(), 0.001f);
		assertTrue(world.isOnPause());
	}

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
