/*
 * Flips the world's pause flag and, when a button was given, shows tile 2 while paused and tile 0
 * while running.
 */
package com.norsalio.action;

import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.graphic.component.buttons.SpriteButton;

public class PauseUnpauseWorldAction implements Runnable {

	private GameWorld gameWorld;
	private SpriteButton spriteButton;

	public PauseUnpauseWorldAction(GameWorld gameWorld,
			SpriteButton spriteButton) {
		if (gameWorld == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'gameWorld' can't be null."));
		}
		if (spriteButton == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'spriteButton' can't be null."));
		}
		// Tile 2 is selected while paused, so the button needs at least three tiles.
		if (spriteButton.getTextureRegion().getTileCount() < 3) {
			throw new IllegalArgumentException(new NullPointerException(
					"'spriteButton' should has minimum 3 tiles. Tile count is "
							+ spriteButton.getTextureRegion().getTileCount()));
		}

		this.gameWorld = gameWorld;
		this.spriteButton = spriteButton;
	}

	/**
	 * This constructor takes no button and does no null check, so run only toggles the pause flag.
	 */
	public PauseUnpauseWorldAction(GameWorld gameWorld){
		this.gameWorld = gameWorld;
	}
	
	@Override
	public void run() {
		gameWorld.setOnPause(!gameWorld.isOnPause());

		if (spriteButton == null) {
			return;
		}

		if (gameWorld.isOnPause()) {
			spriteButton.setNormalTile(2);
		} else {
			spriteButton.setNormalTile(0);
		}
	}
}
