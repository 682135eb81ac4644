/*
 * Activity that drives the engine lifecycle: onLoadEngine, onLoadResources and onLoadScene run in
 * turn, and then onLoadComplete sets the static initialized flag that each of them checks. On a
 * first start it sets up logging and the application singleton, builds the camera and engine,
 * loads fonts, image atlases, configs and sounds, and shows the splash scene. On a recreation it
 * reuses all of that and only rebinds the activity, engine and textures. Pause, resume and back
 * presses are forwarded to the sound manager and SceneManager.
 */
package com.norsalio;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norsalio.AdMob.AdMobManager;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;
import com.norsalio.graphic.util.VisualUtils;
import com.norsalio.sound.AdvSoundManager;
import com.norsalio.upgrade.StrategyManager;

import java.io.IOException;
import java.util.Arrays;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class App extends BaseGameActivity {
	private static final org.apache.log4j.Logger LOGGER = org.apache.log4j.Logger.getLogger(App.class);
	private static boolean initialized = false;

	@Override
	protected void onSetContentView() {
		// Uses ApplicationManager and mEngine, so it relies on onLoadEngine having run already.
		// The render view is built here by hand so that the ad view can sit over it in the same
		// FrameLayout.
		if (ApplicationManager.getInstance().getProperties().getBoolean("b_show_commercial")) {
			FrameLayout frameLayout = new FrameLayout(this);
			mRenderSurfaceView = new RenderSurfaceView(this);
			mRenderSurfaceView.setRenderer(mEngine);
			// The base class's surface params are cast and copied into FrameLayout params, keeping
			// their size and margins.
			android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
			frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
			// Arguments are evaluated left to right, so createAdMob runs before getLayoutParams
			// and the params belong to the view just created.
			frameLayout.addView(AdMobManager.getInstance().createAdMob(this, Gravity.BOTTOM | Gravity.LEFT), AdMobManager.getInstance().getLayoutParams());
			setContentView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		} else {
			super.onSetContentView();
		}
	}

	@Override
	public Engine onLoadEngine() {
		// The static flag outlives the activity, so when Android recreates the activity the
		// singletons, loaded assets and the camera that the built screens hold are reused, and only
		// the activity and engine references are rebound.
		if (!initialized) {
			// Only runs while the flag is false, so a recreated activity does not add a second
			// console appender to the root logger.
			org.apache.log4j.BasicConfigurator.configure();
			org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.TRACE);
			LOGGER.info("Game has been started.");
			// init throws if called twice, which is why the recreate branch only swaps the
			// activity in; so does a start recreated before its load completed.
			if (ApplicationManager.isInitialized()) {
				ApplicationManager.getInstance().setActivity(this);
			} else {
				ApplicationManager.init(this, "cfg/game.properties");
			}
		} else {
			LOGGER.warn("Engine recreating");
			ApplicationManager.getInstance().setActivity(this);
		}
		// A new camera covers the whole display in pixels; for example, an 800 x 480 screen gives
		// a camera at 0,0 sized 800 x 480. The ratio policy is given the same size, so the surface
		// keeps that aspect ratio.
		SmoothCamera camera = initialized ? ApplicationManager.getInstance().getCamera() : new SmoothCamera(0, 0, ApplicationManager.getInstance().getDisplayMetrics().widthPixels, ApplicationManager.getInstance().getDisplayMetrics().heightPixels,
				10000, 10000, 1f);

		EngineOptions opt = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(ApplicationManager.getInstance().getDisplayMetrics().widthPixels,
				ApplicationManager.getInstance().getDisplayMetrics().heightPixels), camera);
		
		opt.getRenderOptions().disableExtensionVertexBufferObjects();
		opt.setNeedsSound(true);
		opt.setNeedsMusic(true);
		Engine engine = new Engine(opt);
		// Stored so that screens and the recreation path above get this same camera back.
		ApplicationManager.getInstance().setEngine(engine, camera);
		return engine;
	}

	@Override
	public void onLoadResources() {
		if (!initialized) {
			FontManager.getInstance().loadFromAssetsConfigFile("cfg/font.cfg.xml", this);
			FontManager.getInstance().loadAllFonts();

			VisualUtils.getInstance().initTextHints();
			int textureSize = VisualUtils.getInstance().getMaximumTextureSize();
			LOGGER.info("Texture size : " + textureSize);

			AdvImageManager.getInstance().setBorderWidth(ApplicationManager.getInstance().getProperties().getInt("i_texture_border_width"));
			AdvImageManager.getInstance().setFiltrationOption(TextureOptions.BILINEAR);
			try {
				// Prefers an asset folder that matches the display height; for example, a height
				// of 480 looks for "img_480" and falls back to "img/". An IOException while
				// listing assets is rethrown unchecked and aborts loading.
				if (Arrays.asList(getResources().getAssets().list("")).contains("img_" + ApplicationManager.getInstance().getDisplayMetrics().heightPixels)) {
					AdvImageManager.getInstance().setBaseAssetsDir("img_" + ApplicationManager.getInstance().getDisplayMetrics().heightPixels + "/");
				} else {
					AdvImageManager.getInstance().setBaseAssetsDir("img/");
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			AdvImageManager.getInstance().loadFromAssetsConfigFile("cfg/images/upgrades_screen_images.cfg.xml", this);
			AdvImageManager.getInstance().loadFromAssetsConfigFile("cfg/images/splash_screen_images.cfg.xml", this);
			AdvImageManager.getInstance().loadFromAssetsConfigFile("cfg/images/level_screen_images.cfg.xml", this);
			AdvImageManager.getInstance().loadFromAssetsConfigFile("cfg/images/start_screen_images.cfg.xml", this);
			AdvImageManager.getInstance().loadFromAssetsConfigFile("cfg/images/level_help_images.cfg.xml", this);
			// The five image configs must be read before the square atlas of the maximum texture
			// size is built from them.
			AdvImageManager.getInstance().createAtlasFromAsset("TEXTURES", this, mEngine, textureSize, textureSize).loadTexture();
			// Reset afterwards so that later image loads are not prefixed with the resolution
			// folder.
			AdvImageManager.getInstance().setBaseAssetsDir("");

			StrategyManager.getInstance().loadFromAssetsConfigFile("cfg/upgrades.cfg.xml", this);
			ModelManager.getInstance().loadFromAssetsConfigFile("cfg/models.cfg.xml", this);
			UnitManager.getInstance().loadFromAssetsConfigFile("cfg/units.cfg.xml", this);
			AiConfig.getInstance().loadFromAssetsConfigFile("cfg/AI.cfg.xml", this);

			AdvSoundManager.getInstance().loadFromAssetsConfigFile("cfg/sounds.cfg.xml", mEngine.getSoundManager(), mEngine.getMusicManager(), this);

			// Both preferences default to true, so volume is muted only when a stored value is
			// explicitly false.
			if (!ApplicationManager.getInstance().getSharedPreferences().getBoolean("sound", true)) {
				mEngine.getSoundManager().setMasterVolume(0);
			}
			if (!ApplicationManager.getInstance().getSharedPreferences().getBoolean("music", true)) {
				mEngine.getMusicManager().setMasterVolume(0);
			}
		} else {
			LOGGER.warn("Engine is trying to reload images.");
			// On recreation the engine is new and its texture manager empty, so the fonts and the
			// image atlases are loaded into it, then reuploaded to the new GL context.
			FontManager.getInstance().loadAllFonts();
			AdvImageManager.getInstance().getTextureAtlasSet("TEXTURES").unloadTexture();
			AdvImageManager.getInstance().getTextureAtlasSet("TEXTURES").setTextureManager(mEngine.getTextureManager());
			AdvImageManager.getInstance().getTextureAtlasSet("TEXTURES").loadTexture();
			ApplicationManager.getInstance().getEngine().getTextureManager().reloadTextures();
		}
	}

	@Override
	public Scene onLoadScene() {
		Scene scene;
		// The first start shows the splash scene. A recreation returns the SceneManager singleton,
		// which is itself the Scene and still holds the current screen.
		if (!initialized) {
			ApplicationManager.getInstance().setActivity(this);
			scene = SceneManager.getInstance().showScreen(SceneManager.getInstance().getScene(TypeScene.SPLASH_SCENE));
		} else {
			scene = SceneManager.getInstance();
		}
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Set only after all three load callbacks have returned, so a recreation that interrupts
		// the first load takes the full first-start path again.
		initialized = true;
	}

	@Override
	public void onResumeGame() {
		AdvSoundManager.getInstance().resumeMusic();
		SceneManager.getInstance().onResumeGame();
	}

	@Override
	public void onPauseGame() {
		AdvSoundManager.getInstance().pauseMusic();
		SceneManager.getInstance().onPauseGame();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		SceneManager.getInstance().onBackPressed();
	}
}
