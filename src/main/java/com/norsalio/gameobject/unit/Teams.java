/*
 * Integer team identifiers as interface constants, which Java makes implicitly public, static and
 * final.
 */
package com.norsalio.gameobject.unit;

public interface Teams
{
	int NEUTRAL_TEAM = 0;
	int LEFT_TEAM    = 1;
	int RIGHT_TEAM   = 2;
}
