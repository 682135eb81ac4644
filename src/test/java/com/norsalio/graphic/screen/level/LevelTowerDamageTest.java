/*
 * Plays to the first level and fires six catapult stones by dragging between the coordinates
 * LevelCatapultTest shares. Once no stone is left, it checks the left tower's life and the tile
 * its model shows. The model is looked up among the level screen's direct children, and @After
 * finishes the driver the test started.
 */
package com.norsalio.graphic.screen.level;

import static com.norsalio.graphic.screen.level.LevelCatapultTest.FROM_X;
import static com.norsalio.graphic.screen.level.LevelCatapultTest.FROM_Y;
import static com.norsalio.graphic.screen.level.LevelCatapultTest.TO_X;
import static com.norsalio.graphic.screen.level.LevelCatapultTest.TO_Y;
import static com.norsalio.graphic.screen.level.LevelCatapultTest.stones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalio.GameDriver;
import com.norsalio.gameobject.world.GameWorld.Side;
import com.norsalio.gameobject.world.impl.LifeTower;
import com.norsalio.graphic.model.tower.AnimatedTowerModel;
import com.norsalio.graphic.screen.LevelScreen;

import org.anddev.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTowerDamageTest {
	private GameDriver game;

	@After
	public void finish() {
		game.finish();
	}

	/** Job 6: stones that reach the left tower take its life, and its model shows the damaged state. */
	@Test
	public void stonesDamageTheLeftTowerAndChangeItsModel() {
		game = GameDriver.startAtMenu();
		LevelScreen level = game.playToLevel();
		LifeTower tower = (LifeTower) level.getWorld().getTower(Side.LEFT);
		AnimatedTowerModel model = towerModel(level);
		assertEquals(0, model.getCurrentTileIndex());
		for (int shot = 0; shot < 6; shot++) {
			game.drag(FROM_X, FROM_Y, TO_X, TO_Y);
			game.sleep(200);
		}
		assertTrue(game.waitFor(() -> stones(level) == 0, 8000));
		// 150 - 6 * 12 = 78 life left, so each of the six drags must land one stone on the tower;
		// the 0.001 delta absorbs float rounding.
		assertEquals(150 - 6 * 12, tower.getLife(), 0.001f); // LEFT_TOWER's 150, the stone's attack power 12
		// 78 of 150 is 52%, below the 60% line, so tile 1 is expected.
		assertEquals(1, model.getCurrentTileIndex()); // the state for 60% and below
	}

	private static AnimatedTowerModel towerModel(LevelScreen level) {
		for (int i = 0; i < level.getChildCount(); i++) {
			IEntity child = level.getChild(i);
			// The first unflipped tower model in child order is taken as the left one; nested
			// entities are not searched.
			if (child instanceof AnimatedTowerModel && !((AnimatedTowerModel) child).isFlippedHorizontal()) {
				return (AnimatedTowerModel) child;
			}
		}
		throw new AssertionError("No left tower model");
	}
}
