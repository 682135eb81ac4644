/*
 * Builds the playable level scene from a GameWorld and runs it. The constructor lays out the
 * backgrounds, land, both tower models, the drag arrow and a damage overlay, then starts a
 * WorldThread that advances the game logic. onShow must run before touches are handled, because it
 * loads the current account and the player's missile information; it also sets up the camera, HUD,
 * music and ads, and onHide undoes this. Dragging on the screen aims and fires the player's
 * missile from the right tower and charges its cost, while tilting the device pans the camera in
 * accelerometer mode. When a tower falls or the scene is hidden, stopGameManage detaches the money
 * listeners, stops the AI and pauses the world; timer tasks later remove the result text on the
 * engine update thread.
 */
package com.norsalio.graphic.screen;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norsalio.AdMob.AdMobManager;
import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountInfo;
import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.IMoneyListener;
import com.norsalio.gameobject.ai.config.AiConfig;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.IMissile;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.unit.missile.BulletMissile;
import com.norsalio.gameobject.unit.missile.MissileFactory;
import com.norsalio.gameobject.unit.missile.PhysicMissile;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.GameWorld.Side;
import com.norsalio.gameobject.world.ITower;
import com.norsalio.gameobject.world.WorldThread;
import com.norsalio.gameobject.world.impl.ConfiguredTower;
import com.norsalio.gameobject.world.listener.IGameWorldListener;
import com.norsalio.graphic.component.VisualTextMessage;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.menu.ToolBaredMenuScreen;
import com.norsalio.graphic.model.LandModel;
import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.factory.ITowerModelFactory;
import com.norsalio.graphic.model.factory.IUnitModelsFactory;
import com.norsalio.graphic.model.information.TowerModelInformationBean;
import com.norsalio.graphic.util.VisualUtils;
import com.norsalio.sound.AdvSoundManager;
import com.norsalio.util.ArgumentCheckUtil;
import com.mitevel.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.apache.log4j.Logger;

/**
 * Acts as listener for world events, accelerometer, keys, game state and money changes; several
 * world callbacks are left empty because the WorldThread carries that logic.
 */
public class LevelScreen extends Scene implements IGameWorldListener,
		IAccelerometerListener, IResourceScene,IKeyScreen,IGameStateScreen,IMoneyListener {
	private static final Logger LOGGER = Logger.getLogger(LevelScreen.class);
	private AccountInfo accountInfo;
	/**
	 * Only onAccelerometerChanged reads the control mode; touch aiming works in either mode.
	 */
	public final static int CAMERA_TOUCH_CONTROL_MODE = 0;
	public final static int CAMERA_ACCELERATOR_CONTROL_MODE = 1;

	private int controlMode = CAMERA_TOUCH_CONTROL_MODE;

	/**
	 * A single Timer thread runs the delayed text-removal tasks, which hand their scene changes
	 * back to the engine update thread.
	 */
	private Timer timer = new Timer();

	/**
	 * While this menu is the camera HUD, catapultControl ignores touches.
	 */
	private LevelScreenMenu pauseMenu = new LevelScreenMenu();

	private Sound victorySound;
	private Sound losingSound;

	private String winText;
	private String loseText;

	private Runnable onWinAction;
	private Runnable onLoseAction;

	private DisplayMetrics displayMetrics;

	/**
	 * Delays in milliseconds passed to Timer.schedule; the constructor rejects negative values.
	 */
	private long showLevelTime;
	private long showWinnerTime;

	/**
	 * 屏幕移动限制
	 */
	private float cameraMoveLimit;

	private Shape leftTowerModel;
	private Shape rightTowerModel;

	/**
	 * Multiplies the accelerometer x reading into a camera shift in world units per sensor event.
	 */
	private float accelerometerCof;

	private Music backgroundMusic;

	private float worldHeight;
	/**
	 * Land width plus the parts of both tower models that reach beyond the land ends.
	 */
	private float worldWidth;

	private SmoothCamera camera;

	private GameWorld gameWorld;

	private ToolBaredMenuScreen menu;

	private float landHeight;
	private float landWidth;

	private List<Sprite> backgrounds;

	private IUnitModelsFactory modelsFactory;

	private LandModel landModel;

	private ChangeableText infoText;// 关卡号, 通关信息

	private RectangularShape targetLine;// 拖动后显现出的拖动线

	private Rectangle effectTowerDamage;// 显示攻击区域的方块

	/**
	 * Filled in onShow; getAmount is the ruby cost charged per launched shot.
	 */
	private MissileInformationBean userMissileInformation;

	private WorldThread worldThread;// 渲染并刷新游戏逻辑线程

	public LevelScreen(GameWorld gameWorld, List<Sprite> backgrounds,
			float worldHeight, IUnitModelsFactory modelsFactory,
			ITowerModelFactory towerModelFactory, ToolBaredMenuScreen menu,
			SmoothCamera camera, float accelerometerCof, float cameraMoveLimit,
			long showLevelTime, long showWinnerTime,
			float attackArrowWidth,
			int landColor, TextureRegion landTexture,
			int initLandCapacity, Sound victorySound, Sound losingSound,
			String winText, String loseText, Runnable onLoseAction,
			Runnable onWinAction) {
		// 检查异常
		ArgumentCheckUtil.checkNullPointerArgument("winText", winText);
		ArgumentCheckUtil.checkNullPointerArgument("loseText", loseText);

		if (gameWorld == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'gameWorld' can't be null."));
		}
		if (backgrounds == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'backgrounds' can't be null."));
		}
		if (gameWorld.getLand() == null) {
			throw new IllegalArgumentException(
					"'gameWorld' should has land.");
		}
		// The land is placed at worldHeight minus its base height, so a smaller world would push
		// the land above the top.
		if (worldHeight < gameWorld.getLand().getBaseHeight()) {
			throw new IllegalArgumentException(
					"'worldHeight' can't be less than land height. 'worldHeight' is "
							+ worldHeight + "  , land height is "
							+ gameWorld.getLand().getBaseHeight());
		}
		if (modelsFactory == null) {
			throw new IllegalArgumentException(new NullPointerException(
					"'modelsFactory' can't be null."));
		}
		// Both towers are cast to ConfiguredTower below to read model offsets and sizes, so any
		// other tower type is rejected up front.
		if (!(gameWorld.getTower(Side.LEFT) instanceof ConfiguredTower)) {
			throw new IllegalArgumentException("Unsupported tower class "
					+ gameWorld.getTower(Side.LEFT));
		}
		if (!(gameWorld.getTower(Side.RIGHT) instanceof ConfiguredTower)) {
			throw new IllegalArgumentException("Unsupported tower class "
					+ gameWorld.getTower(Side.RIGHT));
		}
		if (showLevelTime < 0) {
			throw new IllegalArgumentException(
					"'showLevelTime' can't be negative. 'showLevelTime' is "
							+ showLevelTime);
		}
		if (showWinnerTime < 0) {
			throw new IllegalArgumentException(
					"'showWinnerTime' can't be negative. 'showWinnerTime' is "
							+ showWinnerTime);
		}

		this.victorySound = victorySound;
		this.losingSound = losingSound;
		this.winText = winText;
		this.loseText = loseText;

		this.onWinAction = onWinAction;
		this.onLoseAction = onLoseAction;

		displayMetrics = ApplicationManager.getInstance().getDisplayMetrics();

		this.showLevelTime = showLevelTime;
		this.showWinnerTime = showWinnerTime;

		this.cameraMoveLimit = cameraMoveLimit;

		leftTowerModel = towerModelFactory
				.createModel(
						gameWorld.getTower(Side.LEFT),
						((ConfiguredTower) gameWorld.getTower(Side.LEFT))
								.getTowerInformationBean()
								.getTowerModelInformation().getModelOffset());

		rightTowerModel = towerModelFactory
				.createModel(
						gameWorld.getTower(Side.RIGHT),
						((ConfiguredTower) gameWorld.getTower(Side.RIGHT))
								.getTowerInformationBean()
								.getTowerModelInformation().getModelOffset());

		this.accelerometerCof = accelerometerCof;

		// 计算宽度真实值
		ConfiguredTower configuredTowerLeft = ((ConfiguredTower) gameWorld.getTower(Side.LEFT));
		ConfiguredTower configuredTowerRight = ((ConfiguredTower) gameWorld.getTower(Side.RIGHT));
		// The offset is the width of the tower model lying outside the land; for example,
		// modelOffset 0.25 and width 200 give 50, so the land starts at x 50.
		float leftTowerOffset =  configuredTowerLeft.getTowerInformationBean().getTowerModelInformation().getModelOffset() * configuredTowerLeft.getTowerInformationBean().getTowerModelInformation().getWidth();
		float rightTowerOffset =  configuredTowerRight.getTowerInformationBean().getTowerModelInformation().getModelOffset() *  configuredTowerRight.getTowerInformationBean().getTowerModelInformation().getWidth();

		backgroundMusic = AdvSoundManager.getInstance().getMusic(
				"LEVEL_MUSIC");
		this.worldHeight = worldHeight;
		// With land width 1000 and offsets 50 and 40, worldWidth is 1090.
		this.worldWidth = gameWorld.getLand().getWidth() + leftTowerOffset + rightTowerOffset;

		this.camera = camera;
		this.gameWorld = gameWorld;
		this.landHeight = gameWorld.getLand().getBaseHeight();
		this.landWidth = gameWorld.getLand().getWidth();

		this.backgrounds = backgrounds;

		this.modelsFactory = modelsFactory;

		// Registering here means unit and tower events reach this scene from construction on,
		// before onShow.
		gameWorld.addListener(this);

		// Without a texture the land is tinted; Color.red and friends return 0 to 255, so dividing
		// by 255 gives the 0 to 1 range setColor expects.
		if (landTexture != null) {
			landModel = new LandModel(initLandCapacity, gameWorld.getLand(),
					landTexture);
		} else {
			landModel = new LandModel(initLandCapacity, gameWorld.getLand());
			landModel.setColor((float) Color.red(landColor) / 255,
					(float) Color.green(landColor) / 255,
					(float) Color.blue(landColor) / 255);
		}

		// Land and towers are bottom-aligned to worldHeight by subtracting their own heights.
		landModel.setPosition(leftTowerOffset, this.worldHeight - landHeight);
		leftTowerModel.setPosition(0,this.worldHeight
                - configuredTowerLeft.getHeight());
		// The land's right edge is landWidth plus leftTowerOffset; subtracting the model's inner
		// width leaves rightTowerOffset sticking out, e.g. land 1000, left 50, model 160, right 40
		// gives x 930, so the model ends at 1090.
		rightTowerModel.setPosition(landWidth + leftTowerOffset - (rightTowerModel.getWidth() - rightTowerOffset),
				this.worldHeight
						- configuredTowerRight.getHeight());

		// Backgrounds are attached first so land, towers and all later children draw over them.
		for (Sprite sprite : backgrounds) {
			attachChild(sprite);
			sprite.setHeight(worldHeight);
		}
		attachChild(landModel);
		attachChild(leftTowerModel);
		attachChild(rightTowerModel);

		// Only stores the menu; it becomes the camera HUD in onShow.
		setMenu(menu);

		// 设置关卡和显示过关信息的
		infoText = new ChangeableText(
				0,
				0,
				FontManager.getInstance().getFont(
						"LEVEL_SCREEN_LEVEL"), "",
				ApplicationManager.getInstance().getProperties()
						.getInt("level_screen_max_info_length"));

		// 拖动控制投石机拖动后所显示的拖动线
		targetLine = new Sprite(0f, 0f, attackArrowWidth, 0f,
				AdvImageManager.getInstance().getTextureRegion(
						"ATTACK_ARROW"));
		// Rotating about the top middle keeps the arrow pinned to the touch point while its far
		// end swings.
		targetLine.setRotationCenter(attackArrowWidth / 2, 0);
		targetLine.setVisible(false);

		attachChild(targetLine);

		// 塔受到攻击时显示红色区域模块
		effectTowerDamage = new Rectangle(0, 0, this.worldWidth, this.worldHeight);
		// Alpha zero keeps the overlay invisible as created.
		effectTowerDamage.setColor(0.5f, 0.0f, 0.0f, 0.0f);
		attachChild(effectTowerDamage);

		// The logic thread starts at construction, so the world runs before onShow until it is
		// paused.
		worldThread = new WorldThread(gameWorld);
		worldThread.start();
	}

	/**
	 * Pausing sets the world flag, puts the logic thread to sleep and stops this scene's own
	 * updates, including parallax and child updates; unpausing reverses all three.
	 */
	public void setOnPause(boolean onPause) {
		gameWorld.setOnPause(onPause);
		if (onPause) {
			worldThread.sleep();
			setIgnoreUpdate(true);
		} else {
			worldThread.wakeUp();
			setIgnoreUpdate(false);
		}
	}

	public float getWorldHeight() {
		return worldHeight;
	}

	/**
	 * Requires menu and camera to be set; onShow calls it after assigning the HUD.
	 */
	protected void initCamera() {
		float toolBarHeight = menu == null ? 0 : menu.getToolBarHeight();

		// Zoom fits the world height into the screen minus the toolbar, e.g. 480 px screen, 80 px
		// toolbar and worldHeight 800 give 0.5.
		float zoomFactor = (displayMetrics.heightPixels - toolBarHeight)
				/ worldHeight;
		camera.setZoomFactorDirect(zoomFactor);

		// Centers so the view's right edge meets the right tower's right edge; half the visible
		// width is widthPixels divided by zoom over two, and the vertical center is half the
		// visible height.
		camera.setCenterDirect(rightTowerModel.getX()
				+ rightTowerModel.getWidth() - displayMetrics.widthPixels
				/ camera.getZoomFactor() / 2, displayMetrics.heightPixels
				/ camera.getZoomFactor() / 2);

		// 调整背景的位置和宽度
		int i = 1;
		for (Sprite sprite : backgrounds) {
			// 设置背景的越线宽度不一样，以凸显出层次感
			sprite.setWidth(camera.getWidth() + i * (worldWidth - camera.getWidth())
					/ backgrounds.size());
			i++;
		}
	}

	public GameWorld getWorld() {
		return gameWorld;
	}

	public void setMenu(ToolBaredMenuScreen menu) {
		this.menu = menu;
	}

	public float getLandHeight() {
		return landHeight;
	}

	public float getLandWidth() {
		return landWidth;
	}

	/**
	 * 获取拖动模式，目前一共有两种：屏幕点击拖动和手机重力感应
	 */
	public int getControlMode() {
		return controlMode;
	}

	public void setControlMode(int controlMode) {
		this.controlMode = controlMode;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// 调整背景图像的视觉差效果
		for (int i = 0; i < backgrounds.size(); i++) {
			backgrounds.get(i).setPosition(
					camera.getCenterX()
							- camera.getWidth()
							/ 2
							- (i + 1)
							* (camera.getCenterX() - camera.getWidth() / 2)
							/ backgrounds.size(), backgrounds.get(i).getY());
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * 暂时不需要处理这些逻辑，逻辑放入World线程
	 * 
	 */
	@Override
	public void onWorldUpdate(float secondsElapsed) {
	}

	/**
	 * 暂时不需要处理这些逻辑，逻辑放入World线程
	 * 
	 */
	@Override
	public void onDamageTower(ITower tower, Damage damage) {
	}

	public WorldThread getWorldThread() {
		return worldThread;
	}

	// 游戏结束
	@Override
	public void onDestroyTower(ITower tower) {
		// The right tower is the player's, so losing it means defeat; the result text needs the
		// menu, so with no menu only the stop happens.
		stopGameManage();
		if (menu != null) {
			if (tower.getSide() == Side.RIGHT) {
				onLose();
			} else {
				onWin();
			}
		}
		LOGGER.trace("onDestroyTower");
	}

	/**
	 * Runs from both tower destruction and onHide, so it can run twice; the registration check
	 * keeps the money updater from being removed again.
	 */
	private void stopGameManage() {
		//结算时不在统计金币
		if(getWorld().isListenerRegistered(AccountManager.getInstance().getMoneyUpdater())){
			getWorld().removeListener(AccountManager.getInstance().getMoneyUpdater());
		}
		
		AiConfig.getInstance().getGameArtificialIntelligence().stop();
		AiConfig.getInstance().getGameArtificialIntelligence().setMoneyListener(null);
		AccountManager.getInstance().setMoneyListener(null);
		//去掉用户和电脑收入记录
		setOnPause(true);
	}

	/**
	 * Centers the text in screen pixels from the font's string width and line height, then clears
	 * any earlier parent reference before attaching it to the menu HUD.
	 */
	private void showInfoText() {
		infoText.setPosition(
				(ApplicationManager.getInstance().getDisplayMetrics().widthPixels - FontManager
						.getInstance()
						.getFont("LEVEL_SCREEN_LEVEL")
						.getStringWidth(infoText.getText())) / 2,
				(ApplicationManager.getInstance().getDisplayMetrics().heightPixels - FontManager
						.getInstance()
						.getFont("LEVEL_SCREEN_LEVEL")
						.getLineHeight()) / 2);

		infoText.setParent(null);
		menu.attachChild(infoText);
	}

	private void onWin() {
		victorySound.play();

		infoText.setText(winText);
		showInfoText();

		// After showWinnerTime ms the task removes the text and runs the win action.
		timer.schedule(new ShowWinnerTask(infoText, menu, onWinAction),
				showWinnerTime);
	}

	private void onLose() {
		losingSound.play();

		infoText.setText(loseText);
		showInfoText();

		timer.schedule(new ShowWinnerTask(infoText, menu, onLoseAction),
				showWinnerTime);
	}

	@Override
	public void onPutTowerToWorld(ITower tower, Side side) {
	}

	@Override
	public void onRemoveTowerFromWorld(ITower tower) {
	}

	/**
	 * Land sizes and the land model are taken once in the constructor, so a land change is
	 * refused.
	 */
	@Override
	public void onSetLand(ILand land) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The new unit's model gets the land's x and the land's top (y plus base height) as its
	 * reference point; the x and y arguments are not used here.
	 */
	@Override
	public void onPutUnitToWorld(GameUnit unit, float x, float y) {
		attachChild(modelsFactory.createModel(unit, landModel.getX(),
				landModel.getY() + landModel.getBaseHeight()));
	}

	@Override
	public void onRemoveUnitFromWorld(GameUnit unit) {
	}

	@Override
	public void onKillUnit(GameUnit unit) {

	}

	@Override
	public void onReuse() {

	}

	/**
	 * 设置场景中心，并检查它的边界区域
	 */
	private void setCenterCheckBounds(float centerX, float centerY,
			boolean direct) {
		float width = camera.getWidth();

		if (centerX - width / 2 < 0) {
			centerX = width / 2;
			// 要检查的边界区域为左侧
		} else if (centerX + width / 2 > worldWidth) {
			centerX = worldWidth - width / 2;
			// 要检查的边界区域为右侧
		}

		if (direct) {
			camera.setCenterDirect(centerX, camera.getCenterY());
		} else {
			camera.setCenter(centerX, camera.getCenterY());
		}
	}

	/**
	 * Gives the angle of (x1, y1) from the positive y axis in degrees, 0 to 360: (1, 1) gives 45
	 * and (-1, 1) gives 315; (0, 0) divides zero by zero and yields NaN.
	 */
	public float getRotateAngle(float x1, float y1) {
		float rotateAngle = 0.0f;

		float distance = (float) Math.sqrt(x1 * x1 + y1 * y1);
		rotateAngle = (float) (180 * Math.acos(y1 / distance) / Math.PI);

		if (x1 < 0.0f) {
			rotateAngle = 360 - rotateAngle;
		}
		return rotateAngle;
	}

	/**
	 * lx and ly hold where the drag began; dx and dy are the latest offsets from it.
	 */
	private float lx, ly, dx, dy;

	/**
	 * 拖动投石机
	 */
	protected boolean catapultControl(TouchEvent pSceneTouchEvent) {
		if (camera.getHUD() == pauseMenu) {
			return false;
		}
		// Touches are consumed with no effect while the account's rubies do not exceed one shot's
		// cost.
		if (accountInfo.getRubies() <=  userMissileInformation.getAmount()) {
			return true;
		}
		// 控制投石机拖动
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			targetLine.setPosition(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY());
			targetLine.setVisible(true);
			lx = pSceneTouchEvent.getX();
			ly = pSceneTouchEvent.getY();
			targetLine.setHeight(0);
			return true;
		case TouchEvent.ACTION_MOVE:
			dx = lx - pSceneTouchEvent.getX();
			dy = ly - pSceneTouchEvent.getY();
			// dx is negative when the finger is right of the start, and max(dx, 0) then sets the
			// arrow length to 0; otherwise the length is the drag distance capped at camera
			// height.
			if (dx < 0) {
				targetLine.setHeight(Math.min(Math.max(dx, 0), camera.getHeight()));
			}else{
				targetLine.setHeight((float) Math.min(
						Math.sqrt(dx * dx + dy * dy), camera.getHeight()));
			}
			//投石机移动
			targetLine.setRotation(getRotateAngle(
					lx - pSceneTouchEvent.getX(), pSceneTouchEvent.getY() - ly));
			return true;
		case TouchEvent.ACTION_UP://创建子弹
			targetLine.setVisible(false);

			// 获取导弹
			IMissile missile = MissileFactory.getInstance().createMissile(
					Teams.RIGHT_TEAM, userMissileInformation);
			float wx, wy;
			ConfiguredTower configuredTower = ((ConfiguredTower) gameWorld.getTower(Side.RIGHT));
			
			TowerModelInformationBean towerModelInformation
					= ModelManager.getInstance().getTowerModelInformation(configuredTower.getTowerInformationBean().getModel());
			// Launch point from the right tower's catapult offsets, e.g. landWidth 1000, model
			// width 160 and offset x 0.25 give wx 880; wy is the tower height times offset y.
			wx =  landWidth - towerModelInformation.getWidth() * (1 - towerModelInformation.getCatapultOffsetX());
			wy = configuredTower.getHeight() * towerModelInformation.getCatapultOffsetY();

			// 发射参数
			float vx = pSceneTouchEvent.getX() - lx;
			float vy = ly - pSceneTouchEvent.getY();
			float length = (float) Math.sqrt(vx * vx + vy * vy);

			// 归一化，乘以速度
			vx = vx / length * missile.getSpeed();
			vy = vy / length * missile.getSpeed();

			boolean launched = false;
			if (missile instanceof BulletMissile) {
				// A tap (a zero-length pull) gives no direction, so it fires nothing.
				if (length > 0) {
					missile.putMissileToWorldBySpeed(gameWorld, wx, wy, vx, vy);
					launched = true;
				}
			} else if (missile instanceof PhysicMissile) {
				// Physics missiles scale by arrow length over camera height, from 0 to 1: an arrow
				// of 240 in a 480 high view halves the speed, and a zero-length arrow fires
				// nothing.
				float cof = targetLine.getHeight() / camera.getHeight();
				if (cof > 0) {
					vx = vx * cof;
					vy = vy * cof;
					((PhysicMissile) missile)
							.putMissileToWorldWithoutNorm(gameWorld, wx, wy,
									vx, vy);
					launched = true;
				}
			}
			// 扣除发射费用, only for a missile that was launched
			if (launched && userMissileInformation.getAmount() > 0) {
				accountInfo.addRubies(-userMissileInformation.getAmount());
				// Using AccountManager as source makes onKillBonus float the negative amount at
				// the missile as a user money change.
				onKillBonus(AccountManager.getInstance(), -userMissileInformation.getAmount(), missile);//造成扣金币的效果
			}

			return true;
		// A cancelled gesture hides the arrow without firing.
		case TouchEvent.ACTION_OUTSIDE:
			targetLine.setVisible(false);
			return true;
		}
		return false;
	}

	/*
	 * 重力控制场景拖动
	 * 
	 * @see
	 * org.anddev.andengine.sensor.accelerometer.IAccelerometerListener#onAccelerometerChanged
	 * (org.anddev.andengine.sensor.accelerometer.AccelerometerData)
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// Pans only in accelerometer mode and only when the scaled tilt exceeds the move limit in
		// absolute value, using a smooth, bounds-checked move.
		if (controlMode == CAMERA_ACCELERATOR_CONTROL_MODE
				&& Math.abs(pAccelerometerData.getX() * accelerometerCof) > cameraMoveLimit) {
			setCenterCheckBounds(
					camera.getCenterX() + pAccelerometerData.getX()
							* accelerometerCof, camera.getCenterY(), false);
		}

	}

	// ========================================
	// 触摸事件
	// ========================================

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Every touch goes to the catapult control; its return value reports whether the touch was
		// used.
		return catapultControl(pSceneTouchEvent);
	}

	// ========================================
	// IResourceScene 实现
	// ========================================

	private float startCameraX;
	private float startCameraY;
	private float startZoomFactor;

	// 进入关卡
	@Override
	public void onShow() {
		// Account and missile data are read here, and the camera state is saved so onHide can
		// restore it.
		accountInfo = AccountManager.getInstance().getCurrentAccount();
		startCameraX = camera.getCenterX();
		startCameraY = camera.getCenterY();
		startZoomFactor = camera.getZoomFactor();

		Log.i("TTT", "onShow : startCameraX " + camera.getCenterX()
				+ ", startCameraY " + camera.getCenterY() + " , startZoomFactor "
				+ camera.getZoomFactor());

		userMissileInformation = (MissileInformationBean)AccountManager.getInstance().getCurrentAccount().getUserMissileUnitInfo().getInformationBean();

		// 启用加速器控制
		ApplicationManager.getInstance().getEngine().enableAccelerometerSensor(
				ApplicationManager.getInstance().getActivity(), this);

		if (menu != null) {
			camera.setHUD(menu);
		}

		initCamera();

		// Shows the level label, then removes it after showLevelTime ms.
		if (menu != null) {
			infoText.setText(ApplicationManager.getInstance().getActivity()
					.getResources().getString(R.string.level)
					+ AccountManager.getInstance().getCurrentAccount()
							.getLevel());
			infoText.setPosition(
					(ApplicationManager.getInstance().getDisplayMetrics().widthPixels - FontManager
							.getInstance()
							.getFont("LEVEL_SCREEN_LEVEL")
							.getStringWidth(infoText.getText())) / 2,
					(ApplicationManager.getInstance().getDisplayMetrics().heightPixels - FontManager
							.getInstance()
							.getFont("LEVEL_SCREEN_LEVEL")
							.getLineHeight()) / 2);

			infoText.setParent(null);
			menu.attachChild(infoText);

			timer.schedule(new ShowLevelTask(infoText, menu), showLevelTime);
		}

		// 播放背景音乐
		AdvSoundManager.getInstance().playMusic(backgroundMusic);

		// Ads start only when the b_show_commercial property is true; onHide checks the same flag.
		if (ApplicationManager
				.getInstance()
				.getProperties()
				.getBoolean(
						"b_show_commercial")) {
			AdMobManager.getInstance().start();
		}
	}

	// 退出关卡
	@Override
	public void onHide() {
		// Closes the pause menu if open, puts the menu back as HUD, and restores the saved zoom
		// and center.
		stopGameManage();
		if (camera.getHUD() == pauseMenu) {
			pauseMenu.onHide();
		}
		camera.setHUD(menu);
		ApplicationManager
				.getInstance()
				.getEngine()
				.disableAccelerometerSensor(
						ApplicationManager.getInstance().getActivity());

		if (menu != null) {
			menu.setCamera(null);
		}

		camera.setZoomFactorDirect(startZoomFactor);
		camera.setCenterDirect(startCameraX, startCameraY);

		Log.i("TTT", "onHide : startCameraX " + camera.getCenterX()
				+ ", startCameraY " + camera.getCenterY() + " , startZoomFactor "
				+ camera.getZoomFactor());

		// 停止背景音乐
		AdvSoundManager.getInstance().stopMusic();

		if (ApplicationManager
				.getInstance()
				.getProperties()
				.getBoolean(
						"b_show_commercial")) {
			AdMobManager.getInstance().stop();
		}
	}

	/**
	 * Runs on the Timer thread and posts the detach to the engine update thread, so the HUD is
	 * changed from the engine thread.
	 */
	private class ShowLevelTask extends TimerTask {
		private ChangeableText text;
		private ToolBaredMenuScreen toolBaredMenuScreen;

		private ShowLevelTask(final ChangeableText text,
				final ToolBaredMenuScreen toolBaredMenuScreen) {
			this.text = text;
			this.toolBaredMenuScreen = toolBaredMenuScreen;
		}

		@Override
		public void run() {
			ApplicationManager.getInstance().getEngine()
					.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							toolBaredMenuScreen.detachChild(text);
						}
					});
		}
	}

	/**
	 * 显示胜出的提示
	 * 
	 */
	private class ShowWinnerTask extends TimerTask {
		private ChangeableText text;
		private ToolBaredMenuScreen toolBaredMenuScreen;
		private Runnable action;

		private ShowWinnerTask(final ChangeableText text,
				final ToolBaredMenuScreen toolBaredMenuScreen,
				final Runnable action) {
			this.text = text;
			this.toolBaredMenuScreen = toolBaredMenuScreen;
			this.action = action;
		}

		@Override
		public void run() {
			ApplicationManager.getInstance().getEngine()
					.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							toolBaredMenuScreen.detachChild(text);

							if (action != null) {
								action.run();
							}
						}
					});
		}
	}

	@Override
	public void onBackPressed() {
		if (getWorld().isOnPause()) {
			setOnPause(false);

			// 关闭游戏菜单
			pauseMenu.onHide();

			camera.setHUD(menu);
		} else {
			setOnPause(true);

			// 打开游戏菜单
			pauseMenu.onShow();

			camera.setHUD(pauseMenu);
		}
	}

	@Override
	public void onResumeGame() {
	}

	/**
	 * Opens the pause menu only if not already paused; onResumeGame does nothing, so play resumes
	 * only through back.
	 */
	@Override
	public void onPauseGame() {
		if (!getWorld().isOnPause()) {
			setOnPause(true);

			// 打开游戏菜单
			pauseMenu.onShow();

			camera.setHUD(pauseMenu);
		}
	}

	@Override
	public void onKillBonus(Object source, long moneyDif, GameUnit gameUnit) {
		float x = (landModel.getX() + gameUnit.getX());
		float y = (worldHeight - gameUnit.getY() - gameUnit.getHeight());

		// 显示金钱变化的信息
		if (source == AccountManager.getInstance()) {
			// Positive amounts get a leading plus; zero and negative values show as they are.
			VisualUtils.getInstance().showUserMoneyChange(
					LevelScreen.this,
					(moneyDif > 0) ? "+" + String.valueOf(moneyDif)
							: String.valueOf(moneyDif), x, y,
					VisualTextMessage.CENTER_ALIGN);
		} else if (source == AiConfig.getInstance()
				.getGameArtificialIntelligence()) {
			VisualUtils.getInstance().showAiMoneyChange(
					LevelScreen.this,
					(moneyDif > 0) ? "+" + String.valueOf(moneyDif)
							: String.valueOf(moneyDif), x, y,
					VisualTextMessage.CENTER_ALIGN);
		}
	}

	@Override
	public void onTimeBonusChange(Object source, long moneyDif) {
		// 显示金钱变化的信息
		if (source == AccountManager.getInstance()) {
			VisualUtils.getInstance().showUserMoneyChange(
					menu,
					(moneyDif > 0) ? "+" + String.valueOf(moneyDif)
							: String.valueOf(moneyDif),
					camera.getZoomFactor() * camera.getWidth(),
					camera.getZoomFactor() * camera.getHeight() / 2,
					VisualTextMessage.RIGHT_ALIGN);
		} else if (source == AiConfig.getInstance()
				.getGameArtificialIntelligence()) {
			VisualUtils.getInstance().showAiMoneyChange(
					menu,
					(moneyDif > 0) ? "+" + String.valueOf(moneyDif)
							: String.valueOf(moneyDif),
					0,
					camera.getZoomFactor() * camera.getHeight() / 2,
					VisualTextMessage.LEFT_ALIGN);
		}
	}

}
