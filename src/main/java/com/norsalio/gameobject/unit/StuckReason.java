package com.norsalio.gameobject.unit;

/** This enum provides a list of the possible reasons that a unit has become stuck */
public enum StuckReason
{
	/** The unit has walked off the ground */
	OUT_OF_LAND,

	/** The unit cannot pass a block of ground */
	LAND_BLOCK,

	/** The unit has reached the world bound */
	BOUND,

	/** The unit has entered a cave */
	CAVE,

	/** The unit has reached the top level of the screen */
	UP_LIMIT,

	/** The unit has reached the bottom limit of the screen */
	DOWN_LIMIT;

	/**
	 * Each case returns the constant's own name, the same text as name().
	 */
	@Override
	public String toString() {
		switch (this) {
			case OUT_OF_LAND:
				return "OUT_OF_LAND";
			case LAND_BLOCK:
				return "LAND_BLOCK";
			case BOUND:
				return "BOUND";
			case CAVE:
				return "CAVE";
			case UP_LIMIT:
				return "UP_LIMIT";
			case DOWN_LIMIT:
				return "DOWN_LIMIT";
			default:
				// Not reachable while every constant has a case above; a new constant without a
				// case would print as null.
				return null;
		}
	}
}
