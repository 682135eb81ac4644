/*
 * Builds and caches the game's screens: getScene takes a TypeScene key, creates the matching
 * screen on first request and hands back that same instance on every later call. Each private
 * create method reads sizes and flags from the application properties and fetches fonts, images
 * and sounds from the font, image and sound managers. It then passes them, with an action object,
 * to the screen's constructor. The managers and properties must therefore be loaded before a
 * screen is first requested. The help screens scale property fractions by the camera's zoomed
 * size, so the camera must also exist by then.
 */
package com.norsalio.graphic.screen.factory;

import com.norsalio.ApplicationManager;
import com.norsalio.action.ContinueGameAction;
import com.norsalio.action.OnWinAction;
import com.norsalio.action.SaveUpgradesAndContinueAction;
import com.norsalio.action.ShowStartScreenAction;
import com.norsalio.action.ShowUpgradeScreenAction;
import com.norsalio.gameobject.land.FastLand;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.land.TerrainFactory;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.impl.BaseGameWorld;
import com.norsalio.gameobject.world.impl.ConfiguredTower;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.model.factory.DefaultTowerModelFactory;
import com.norsalio.graphic.model.factory.DefaultUnitModelsFactory;
import com.norsalio.graphic.screen.CityInfo;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.SplashScreen;
import com.norsalio.graphic.screen.StartScreen;
import com.norsalio.graphic.screen.StrategyMapScreen;
import com.norsalio.graphic.screen.upgrade.UpgradeScreen;
import com.norsalio.sound.AdvSoundManager;
import com.norsalio.util.ApplicationProperties;
import com.mitevel.R;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.apache.log4j.Logger;

/**
 * Holds only static state; it cannot be instantiated.
 */
public class FactoryScene {

    /**
     * Cached screen; null until its first request through getScene. Only getScene assigns these
     * fields, and nothing in this class clears them.
     */
    private static HelpScreen helpLevelScreen;

    private static HelpScreen helpUpgradeScreen;

    private static LevelScreen levelScreen;

    private static SplashScreen splashScreen;

    private static StartScreen startScreen;

    private static StrategyMapScreen strategyMapScreen;

    private static UpgradeScreen upgradeScreen;

    private static final Logger LOGGER = Logger.getLogger(FactoryScene.class);

    /**
     * Private constructor.
     */
    private FactoryScene() {
    }

    /**
     * Lazily creates and caches one screen per key. Being synchronized, two threads asking for the
     * same key at once cannot both see null and build two screens. All seven TypeScene constants
     * have a case, so the default branch throws only if a constant is added without a case. A null
     * argument fails in the switch with a NullPointerException.
     */
    public static synchronized Scene getScene(TypeScene scene) {
        final Scene result;
        switch (scene) {
            case SPLASH_SCENE:
                if (splashScreen == null) {
                    splashScreen = createSplashScreen();
                }
                result = splashScreen;
                break;
            case START_SCENE:
                if (startScreen == null) {
                    startScreen = createStartScreen();
                }
                result = startScreen;
                break;
            case UPGRADE_SCENE:
                if (upgradeScreen == null) {
                    upgradeScreen = createUpgradeScreen();
                }
                result = upgradeScreen;
                break;
            case LEVEL_SCENE:
                if (levelScreen == null) {
                    levelScreen = createLevelScreen();
                }
                result = levelScreen;
                break;
            case STRATEGY_MAP_SCENE:
                if (strategyMapScreen == null) {
                    strategyMapScreen = createStrategyMapScreen();
                }
                result = strategyMapScreen;
                break;
            case HELP_LEVEL_SCENE:
                if (helpLevelScreen == null) {
                    helpLevelScreen = createHelpLevelScreen();
                }
                result = helpLevelScreen;
                break;
            case HELP_UPGRADE:
                if (helpUpgradeScreen == null) {
                    helpUpgradeScreen = createHelpUpgradeScreen();
                }
                result = helpUpgradeScreen;
                break;
            default:
                throw new IllegalStateException("Type " + scene + " mismatch scene type");
        }
        return result;
    }

    /**
     * Sizes come from the visible camera area: width and height times the zoom factor. Each
     * property is a fraction of that area. For example, with a height of 480, a zoom of 1 and
     * f_help_top_offset of 0.1, topOffset is 48. The line width is truncated to an int, so 0.83
     * times 800 gives 664. Five hint strings and five images are passed in the same order, with
     * ContinueGameAction as the screen's action.
     */
    private static HelpScreen createHelpLevelScreen() {
        final float cw = ApplicationManager.getInstance().getCamera().getWidth() * ApplicationManager.getInstance().getCamera().getZoomFactor();
        final float ch = ApplicationManager.getInstance().getCamera().getHeight() * ApplicationManager.getInstance().getCamera().getZoomFactor();
        final float topOffset = ch * ApplicationManager.getInstance().getProperties().getFloat("f_help_top_offset");
        final float downOffset = ch * ApplicationManager.getInstance().getProperties().getFloat("f_help_bottom_offset");
        final int lineWidth = (int) (ApplicationManager.getInstance().getProperties().getFloat("f_help_line_width") * cw);
        final float recordsDistance = ch * ApplicationManager.getInstance().getProperties().getFloat("f_help_records_distance");
        HelpScreen helpScreen = new HelpScreen(FontManager.getInstance().getFont("HELP_SCREEN"),
                new int[]{R.string.level_help_hit_1, R.string.level_help_hit_2, R.string.level_help_hit_3, R.string.level_help_hit_4, R.string.level_help_hit_5},
                new BaseTextureRegion[]{
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_1"),
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_2"),
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_3"),
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_4"),
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_5")
                },
                R.string.tap_for_continue_hit, topOffset, downOffset, recordsDistance, lineWidth, new ContinueGameAction());
        LOGGER.info("'Level HelpScreen' is created.");
        return helpScreen;
    }

    /**
     * Uses the same camera-relative sizing as createHelpLevelScreen, but with three hint strings,
     * three images and ShowUpgradeScreenAction as the action. The two methods share the property
     * keys, so changing one of those keys affects both help screens.
     */
    private static HelpScreen createHelpUpgradeScreen() {
        final float cw = ApplicationManager.getInstance().getCamera().getWidth() * ApplicationManager.getInstance().getCamera().getZoomFactor();
        final float ch = ApplicationManager.getInstance().getCamera().getHeight() * ApplicationManager.getInstance().getCamera().getZoomFactor();
        final float topOffset = ch * ApplicationManager.getInstance().getProperties().getFloat("f_help_top_offset");
        final float downOffset = ch * ApplicationManager.getInstance().getProperties().getFloat("f_help_bottom_offset");
        final int lineWidth = (int) (ApplicationManager.getInstance().getProperties().getFloat("f_help_line_width") * cw);
        final float recordsDistance = ch * ApplicationManager.getInstance().getProperties().getFloat("f_help_records_distance");
        HelpScreen helpScreen = new HelpScreen(FontManager.getInstance().getFont("HELP_SCREEN"),
                new int[]{R.string.upgrade_help_hit_1, R.string.upgrade_help_hit_2, R.string.upgrade_help_hit_3},
                new BaseTextureRegion[]{
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_6"),
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_7"),
                        AdvImageManager.getInstance().getTextureRegion("HELP_SCREEN_8")
                },
                R.string.tap_for_continue_hit, topOffset, downOffset, recordsDistance, lineWidth, new ShowUpgradeScreenAction());
        LOGGER.info("'Upgrade HelpScreen' is created.");
        return helpScreen;
    }

    /**
     * Every value here is read when the screen is first created. Later changes to these properties
     * do not reach the cached screen. The one literal argument, 0.7f, does not come from the
     * properties.
     */
    private static UpgradeScreen createUpgradeScreen() {
        final ApplicationProperties properties = ApplicationManager.getInstance().getProperties();
        UpgradeScreen upgradeScreen = new UpgradeScreen(
                FontManager.getInstance().getFont("UPGRADE_SCREEN_UPGRADE_DETAILS_TITLE"),
                FontManager.getInstance().getFont("UPGRADE_SCREEN_UPGRADE_DETAILS"),
                FontManager.getInstance().getStrokeFont("UPGRADE_SCREEN_VISUAL_STATISTIC"),
                FontManager.getInstance().getStrokeFont("UPGRADE_SCREEN_UPGRADE_BUTTON"),
                AdvImageManager.getInstance().getTextureRegion("UPGRADE_SCREEN_BACKGROUND"),
                properties.getInt("i_upgrade_screen_table_column_count"),
                properties.getFloat("f_upgrade_screen_table_border_width"),
                properties.getFloat("f_upgrade_screen_element_height"),
                AdvImageManager.getInstance().getTiledTextureRegion("UPGRADE_VISUAL_INFO_BUTTON"),
                properties.getFloat("f_upgrade_screen_down_toolbar_height"),
                properties.getFloat("f_upgrade_screen_down_toolbar_border_width"),
                AdvImageManager.getInstance().getTiledTextureRegion("CONTINUE_GAME_BUTTON_BG"),
                properties.getFloat("f_upgrade_screen_continue_button_size"),
                new SaveUpgradesAndContinueAction(),
                properties.getInt("i_upgrade_screen_money_number_length"),
                properties.getFloat("f_upgrade_screen_money_image_size"),
                properties.getFloat("f_upgrade_screen_upgrade_details_width"),
                0.7f,
                properties.getInt("i_upgrade_screen_upgrade_details_text_max_length"),
                properties.getFloat("f_upgrade_screen_upgrade_details_border_offs"),
                properties.getFloat("f_upgrade_screen_upgrade_details_records_distance"),
                AdvImageManager.getInstance().getTiledTextureRegion("UPGRADE_DETAILS_BUTTON"),
                properties.getFloat("f_upgrade_screen_upgrade_button_height"),
                properties.getInt("i_upgrade_screen_upgrade_button_text_length"),
                AdvSoundManager.getInstance().getSound("UPGRADE_BUTTON"),
                AdvSoundManager.getInstance().getSound("UPGRADE_BUTTON"),
                AdvSoundManager.getInstance().getSound("UPGRADE_UNLOCK"),
                AdvSoundManager.getInstance().getSound("NEXT_LEVEL")
        );
        LOGGER.info("'UpgradeScreen' is created.");
        return upgradeScreen;
    }

    /**
     * Builds a fixed list of six cities from literal values instead of from the properties. The
     * first city is both in the list and passed on its own as the second constructor argument.
     * City sprite width and height come from the properties.
     */
    private static StrategyMapScreen createStrategyMapScreen() {
        final ArrayList<CityInfo> infos = new ArrayList<CityInfo>();
        CityInfo cityInfo = new CityInfo("t1", "default_ai", 3, false, 300f, 300f);
        infos.add(cityInfo);
        infos.add(new CityInfo("t2", "default_ai", 3, false, 600f, 600f));
        infos.add(new CityInfo("t3", "default_ai", 3, false, 200f, 200f));
        infos.add(new CityInfo("t4", "default_ai", 3, false, 1000f, 800f));
        infos.add(new CityInfo("t5", "default_ai", 3, false, 500f, 500f));
        infos.add(new CityInfo("t6", "default_ai", 3, false, 1000f, 200f));
        return new StrategyMapScreen(
                infos,
                cityInfo,
                AdvImageManager.getInstance().getTextureRegion("STRATEGY_MAP"),
                AdvImageManager.getInstance().getTiledTextureRegion("CITY"),
                ApplicationManager.getInstance().getProperties().getFloat("f_strategy_map_screen_city_width"),
                ApplicationManager.getInstance().getProperties().getFloat("f_strategy_map_screen_city_height")
        );
    }

    /**
     * Needs no configuration; the StartScreen constructor takes no arguments.
     */
    private static StartScreen createStartScreen() {
        StartScreen startScreen = new StartScreen();
        LOGGER.info("'StartScreen' is created.");
        return startScreen;
    }

    /**
     * Assembles a level in order: background sprite, then terrain, then a world holding that
     * terrain and both towers, then the screen that renders it. The world needs the land, and the
     * screen needs the world. The same block_width is given to both FastLand and the hill map
     * generator, which keeps the land blocks and the terrain grid in step.
     */
    private static LevelScreen createLevelScreen() {
        ApplicationProperties properties = ApplicationManager.getInstance().getProperties();
        // background
        final List<Sprite> spriteList = new ArrayList<Sprite>(3);
        // The background sprite is placed at the origin with its texture's own size.
        spriteList.add(new Sprite(0, 0, AdvImageManager.getInstance().getTextureRegion("LEVEL_BACKGROUND")));
        // create land
        final ILand land = new FastLand(
                properties.getFloat("world_acceleration"),
                properties.getFloat("block_width"),
                properties.getBoolean("land_damageable"),
                TerrainFactory.createHillMap(properties.getFloat("land_width"),
                        properties.getFloat("land_height"),
                        properties.getFloat("block_width"),
                        properties.getFloat("f_hill_frequency"),
                        properties.getFloat("f_hill_amplitude")));
        // create game world
        final GameWorld gameWorld = new BaseGameWorld(land,
                new ConfiguredTower(UnitManager.getInstance().getTowerInformation("LEFT_TOWER")),
                new ConfiguredTower(UnitManager.getInstance().getTowerInformation("RIGHT_TOWER")));
        // The texture stays null unless b_textured_land is true; the land colour is passed to the
        // screen in either case.
        TextureRegion landTexture = null;
        if (properties.getBoolean("b_textured_land")) {
            landTexture = AdvImageManager.getInstance().getTextureRegion("LAND_TEXTURE");
        }
        // The win and lose texts are resolved from the activity's resources at this point.
        // ShowUpgradeScreenAction and OnWinAction are supplied as the screen's two actions.
        final LevelScreen screen = new LevelScreen(
                gameWorld,
                spriteList,
                properties.getFloat("world_height"),
                new DefaultUnitModelsFactory(),
                new DefaultTowerModelFactory(),
                null,
                ApplicationManager.getInstance().getCamera(),
                properties.getFloat("accelerator_cof"),
                properties.getFloat("camera_move_limit"),
                properties.getLong("level_screen_show_level_time"),
                properties.getLong("level_screen_show_winner_time"),
                properties.getFloat("f_level_screen_attack_arrow_width"),
                properties.getColor("c_land_color"),
                landTexture,
                properties.getInt("i_init_land_capacity"),
                AdvSoundManager.getInstance().getSound("VICTORY_SOUND"),
                AdvSoundManager.getInstance().getSound("LOSING_SOUND"),
                ApplicationManager.getInstance().getActivity().getResources().getString(R.string.win),
                ApplicationManager.getInstance().getActivity().getResources().getString(R.string.lose),
                new ShowUpgradeScreenAction(),
                new OnWinAction()
        );
        // Set after construction, so the camera-accelerator mode replaces whatever mode the
        // constructor chose.
        screen.setControlMode(LevelScreen.CAMERA_ACCELERATOR_CONTROL_MODE);
        LOGGER.info("'LevelScreen' is created.");
        return screen;
    }

    /**
     * The display time is read as a long from splash_screen_duration, and ShowStartScreenAction is
     * the action handed to the splash screen.
     */
    private static SplashScreen createSplashScreen() {
        final SplashScreen splashScreen = new SplashScreen(
                new ShowStartScreenAction(),
                AdvImageManager.getInstance().getTextureRegion("SPLASH_SCREEN_BACKGROUND"),
                ApplicationManager.getInstance().getProperties().getLong("splash_screen_duration")
        );
        LOGGER.info("'SplashScreen' is created.");
        return splashScreen;
    }


}
