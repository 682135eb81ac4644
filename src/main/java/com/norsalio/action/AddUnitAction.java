/*
 * Spawns one named unit into a game world for a team and, when the spawn is for the user, charges
 * the current account its ruby cost. run asks UnitManager whether the name is a melee or range
 * unit, takes the matching information bean, gets a configured unit from ObjectPool and places it
 * at a free x near its team's edge, at flyHeight for flying units and at height otherwise.
 * getFreeCoordinate picks that x by sampling random offsets until no unit in the world has exactly
 * that x. The shorter constructor leaves unitName and gameWorld null, so setUnitName and
 * setGameWorld must be called before run.
 */
package com.norsalio.action;

import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.MeleeUnitInformationBean;
import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.pool.ObjectPool;

import java.util.Random;

import org.apache.log4j.Logger;

public class AddUnitAction implements Runnable {

	private static final Logger LOGGER = Logger.getLogger(AddUnitAction.class);

	/**
	 * Shared by all instances and seeded from the clock, so spawn positions differ between runs.
	 */
	private static final Random RANDOM = new Random(System.currentTimeMillis());

	/**
	 * Width of the random spawn band beyond the team's base x; this value is not range-checked.
	 */
	private float addRadius;
	/**
	 * Distance of melee spawns from their team's edge: measured from x = 0 for the left team and
	 * back from the land width for the right team.
	 */
	private float meleeUnitOffset;
	private float rangeUnitOffset;
	private String unitName;
	private GameWorld gameWorld;
	private int team;
	private float height;
	private float flyHeight;
	private boolean forUser;

	/**
	 * Rejects negative offsets and heights and any team other than LEFT_TEAM or RIGHT_TEAM;
	 * unitName, gameWorld and addRadius are stored unchecked.
	 */
	public AddUnitAction(String unitName, int team, GameWorld gameWorld,
			float rangeUnitOffset, float meleeUnitOffset, float height,
			float flyHeight, boolean forUser, float addRadius) {
		if (rangeUnitOffset < 0) {
			throw new IllegalArgumentException(
					"'rangeUnitOffset' can't be negative. 'rangeUnitOffset' is "
							+ rangeUnitOffset);
		}
		if (meleeUnitOffset < 0) {
			throw new IllegalArgumentException(
					"'meleeUnitOffset' can't be negative. 'meleeUnitOffset' is "
							+ meleeUnitOffset);
		}
		if (team != Teams.LEFT_TEAM && team != Teams.RIGHT_TEAM) {
			throw new IllegalArgumentException("Unknown team. 'team' is "
					+ team);
		}
		if (height < 0) {
			throw new IllegalArgumentException(
					"'height' can't be negative. 'height' is " + height);
		}
		if (flyHeight < 0) {
			throw new IllegalArgumentException(
					"'flyHeight' can't be negative. 'flyHeight' is "
							+ flyHeight);
		}

		this.addRadius = addRadius;
		this.meleeUnitOffset = meleeUnitOffset;
		this.rangeUnitOffset = rangeUnitOffset;
		this.unitName = unitName;
		this.gameWorld = gameWorld;
		this.team = team;
		this.height = height;
		this.flyHeight = flyHeight;
		this.forUser = forUser;
	}

	/**
	 * Builds a reusable template with no unit name or world and forUser false, so running it never
	 * charges rubies.
	 */
	public AddUnitAction(int team, float height, float flyHeight,
			float rangeUnitOffset, float meleeUnitOffset, float addRadius) {
		this(null, team, null, rangeUnitOffset, meleeUnitOffset, height,
				flyHeight, false, addRadius);
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		if (unitName == null) {
			throw new NullPointerException("'unitName' can't be null.");
		}
		this.unitName = unitName;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}

	public void setGameWorld(GameWorld gameWorld) {
		if (gameWorld == null) {
			throw new NullPointerException("'gameWorld' can't be null.");
		}
		this.gameWorld = gameWorld;
	}

	public int getTeam() {
		return team;
	}

	public void setTeam(int team) {
		if (team != Teams.LEFT_TEAM && team != Teams.RIGHT_TEAM) {
			throw new IllegalArgumentException("Unknown team. 'team' is "
					+ team);
		}
		this.team = team;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		if (height < 0) {
			throw new IllegalArgumentException(
					"'height' can't be negative. 'height' is " + height);
		}
		this.height = height;
	}

	public float getFlyHeight() {
		return flyHeight;
	}

	public void setFlyHeight(float flyHeight) {
		if (flyHeight < 0) {
			throw new IllegalArgumentException(
					"'flyHeight' can't be negative. 'height' is " + flyHeight);
		}
		this.flyHeight = flyHeight;
	}

	/**
	 * Returns baseLocation plus a random offset in [0, addRadius) that moves away from the team's
	 * own edge. For example, a left-team spawn with base 5 and addRadius 2 lands in [5, 7). A
	 * right-team spawn on a land 100 wide with offset 3 has base 97 and lands in (95, 97]. Only an
	 * exact float match with a unit's x counts as occupied, and the unit array is read once before
	 * sampling.
	 */
	private float getFreeCoordinate(float baseLocation) {
		GameUnit[] units = gameWorld.getAllUnits();

		float offset;
		float nextCoordinates;

		// retry with a new random offset until no unit stands exactly there
		nextTry: while (true) {
			if (team == Teams.LEFT_TEAM) {
				offset = RANDOM.nextFloat() * addRadius;
			} else {
				offset = -RANDOM.nextFloat() * addRadius;
			}

			nextCoordinates = baseLocation + offset;
			for (GameUnit unit : units) {
				if (unit.getX() == nextCoordinates) {
					LOGGER.debug(nextCoordinates + " is already occupied "
							+ offset);
					continue nextTry;
				}
			}

			LOGGER.debug(nextCoordinates + " is free " + offset);

			break;
		}

		return nextCoordinates;
	}

	@Override
	public void run() {
		// An unknown unit type falls to the empty default, so nothing is spawned or charged.
		switch (UnitManager.getInstance().getUnitType(unitName)) {
		case MELEE_UNIT:
			MeleeUnitInformationBean meleeUnitInformationBean = UnitManager
					.getInstance().getMeleeUnitInformation(unitName);
			// The two branches differ only in the y passed: flyHeight for flying units, height for
			// ground units.
			if (meleeUnitInformationBean.isFly()) {
				gameWorld.putUnitToWorld(ObjectPool
						.getInstance()
						.createConfiguredMeleeUnit(meleeUnitInformationBean,
								team),
						getFreeCoordinate(team == Teams.LEFT_TEAM ? meleeUnitOffset
								: gameWorld.getLand().getWidth()
										- meleeUnitOffset), flyHeight);
			} else {
				gameWorld.putUnitToWorld(ObjectPool
						.getInstance()
						.createConfiguredMeleeUnit(meleeUnitInformationBean,
								team),
						getFreeCoordinate(team == Teams.LEFT_TEAM ? meleeUnitOffset
								: gameWorld.getLand().getWidth()
										- meleeUnitOffset), height);
			}

			// The charge happens after placement and uses the bean's amount, negated so that
			// addRubies subtracts it.
			if (forUser) {
				AccountManager.getInstance().getCurrentAccount()
						.addRubies(-meleeUnitInformationBean.getAmount());
			}
			break;

		case RANGE_UNIT:
			RangeUnitInformationBean rangeUnitInformationBean = UnitManager
					.getInstance().getRangeUnitInformation(unitName);
			// Same placement as the melee case, but with rangeUnitOffset as the distance from the
			// edge.
			if (rangeUnitInformationBean.isFly()) {
				gameWorld.putUnitToWorld(ObjectPool
						.getInstance()
						.createConfiguredRangeUnit(rangeUnitInformationBean,
								team),
						getFreeCoordinate(team == Teams.LEFT_TEAM ? rangeUnitOffset
								: gameWorld.getLand().getWidth()
										- rangeUnitOffset), flyHeight);
			} else {
				gameWorld.putUnitToWorld(ObjectPool
						.getInstance()
						.createConfiguredRangeUnit(rangeUnitInformationBean,
								team),
						getFreeCoordinate(team == Teams.LEFT_TEAM ? rangeUnitOffset
								: gameWorld.getLand().getWidth()
										- rangeUnitOffset), height);
			}

			if (forUser) {
				AccountManager.getInstance().getCurrentAccount()
						.addRubies(-rangeUnitInformationBean.getAmount());
			}
			break;

		default:
		}
	}
}
