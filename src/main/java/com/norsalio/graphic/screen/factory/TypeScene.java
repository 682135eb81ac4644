/*
 * Keys that getScene maps, one by one, to its lazily cached screens.
 */
package com.norsalio.graphic.screen.factory;

public enum TypeScene {

    SPLASH_SCENE,
    START_SCENE,
    LEVEL_SCENE,
    UPGRADE_SCENE,
    STRATEGY_MAP_SCENE,
    HELP_LEVEL_SCENE,
    HELP_UPGRADE
}
