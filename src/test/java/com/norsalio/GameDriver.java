package com.norsalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.norsalio.account.AccountManager;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.IMissile;
import com.norsalio.graphic.screen.HelpScreen;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.graphic.screen.SceneManager;
import com.norsalio.graphic.screen.factory.TypeScene;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts App as Android does (create, start, resume), then acts as a user: taps on the game's view,
 * the back key, waiting in real time while the engine and the world run their own threads.
 */
public class GameDriver {
	/**
	 * Drives the lifecycle (pause, stop, destroy) of the same activity held in app.
	 */
	public final ActivityController<App> controller;
	public final App app;

	private GameDriver(ActivityController<App> controller) {
		this.controller = controller;
		this.app = controller.get();
	}

	/**
	 * Writes the save (files/accounts.cfg.xml) a game played before would have left, for the next
	 * start: the template cfg/default_account.xml with the given money and unit levels ("knight=2").
	 */
	public static void writeSave(long money, String... levels) {
		Context context = RuntimeEnvironment.getApplication();
		try (InputStream template = context.getAssets().open("cfg/default_account.xml")) {
			// Replaces every literal money="0" in the template; a template with another money
			// value is left as it is.
			String xml = new String(template.readAllBytes(), StandardCharsets.UTF_8).replace("money=\"0\"", "money=\"" + money + "\"");
			for (String level : levels) {
				// Each entry reads "unit=level"; an entry without '=' throws
				// ArrayIndexOutOfBoundsException.
				String[] unitLevel = level.split("=");
				// Only the first tag with that name gets its level digits replaced. For example,
				// "knight=2" turns level="1" into level="2". The name and the level go into the
				// regex and its replacement unescaped.
				xml = xml.replaceFirst("(name=\"" + unitLevel[0] + "\"[^>]*\\slevel=\")\\d+", "$1" + unitLevel[1]);
			}
			// The edited XML is handed to the game's own manager, which writes it as it would
			// write a new account.
			AccountManager.getInstance().createAccountByTemplate(context, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static GameDriver start() {
		// setup() runs create, start, resume and visible; the driver begins at whatever screen App
		// shows first.
		return new GameDriver(Robolectric.buildActivity(App.class).setup());
	}

	/**
	 * Starts App and waits for the start menu: the first start in a process passes the splash; a
	 * later one takes App's recreate branch, where the menu is shown by the project's own action.
	 */
	public static GameDriver startAtMenu() {
		GameDriver game = start();
		if (game.screen() instanceof com.norsalio.graphic.screen.SplashScreen) {
			// A shown screen is attached last, after its onShow.
			game.waitFor(() -> game.screen() instanceof com.norsalio.graphic.screen.StartScreen && game.screen().hasParent(), 10000);
		} else {
			// Runs on the update thread and waits for it, as the game itself changes screens
			// there.
			game.onUpdateThread(new com.norsalio.action.ShowStartScreenAction());
		}
		return game;
	}

	/**
	 * From the start menu: New game (Yes when it asks to replace a save), then one tap per level
	 * hint, each once the hint before it shows, until the level is shown.
	 */
	public LevelScreen playToLevel() {
		tapText("New game");
		// The replace question shows only when a save exists; without one, New game goes straight
		// on.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			tapText("Yes");
		}
		// One 30 s limit covers the whole walk, however many hints there are.
		long end = System.currentTimeMillis() + 30000;
		while (!(screen() instanceof LevelScreen)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("No level: " + describe());
			} else if (screen() instanceof HelpScreen) {
				// The frame is read before the tap so the wait below can tell that the tap took
				// effect.
				int frame = ((HelpScreen) screen()).getCurrentFrame();
				tap(400, 240);
				waitFor(() -> !(screen() instanceof HelpScreen) || ((HelpScreen) screen()).getCurrentFrame() != frame, 5000);
			} else if (!waitFor(() -> screen() instanceof HelpScreen, 5000)) {
				throw new AssertionError("No level help: " + describe());
			}
		}
		return (LevelScreen) screen();
	}

	/** The level's units of a team (1 the computer's, 2 the player's) that are not missiles. */
	public List<GameUnit> units(int team) {
		List<GameUnit> units = new ArrayList<>();
		// Takes the level scene registered with the manager rather than screen().
		for (GameUnit unit : ((LevelScreen) SceneManager.getInstance().getScene(TypeScene.LEVEL_SCENE)).getWorld().getAllUnits()) {
			if (unit.getTeam() == team && !(unit instanceof IMissile)) {
				units.add(unit);
			}
		}
		return units;
	}

	/** Runs the task on the engine's update thread and waits for it. */
	public void onUpdateThread(Runnable task) {
		// Counted down on the update thread and polled here, while sleep keeps the main looper
		// running.
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		app.getEngine().runOnUpdateThread(() -> {
			task.run();
			done.countDown();
		});
		// After 5 s this returns without failing, even if the task has not finished.
		waitFor(() -> done.getCount() == 0, 5000);
	}

	/** Pauses, stops and destroys the activity, which ends the engine's update thread. */
	public void finish() {
		// Skips an activity that is already destroyed, so a test may finish it and @After may
		// still call this.
		if (!app.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	public Scene screen() {
		return SceneManager.getInstance().getActiveScreen();
	}

	public View view() {
		// The window's content frame; the game's surface is its first child.
		return app.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** Waits in real time, letting the main looper run what other threads post to it. */
	public void sleep(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// Idles before the first sleep, so posted work runs even for ms of 0. For ms of 50 it
			// sleeps in slices of 20 ms.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(Math.min(20, ms));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		// A last idle runs whatever was posted during the final slice.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the condition holds, at most timeoutMs; returns whether it held. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		// A condition that already holds returns at once; it is checked once more after each 20 ms
		// sleep.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(20);
		}
		return true;
	}

	/** A tap (down then up) at a point of the game's view, in pixels. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A drag on the game's view from one point to another, in pixels, released at its end. */
	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up events share one timestamp, with no meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Sent to the game's surface, not to the content frame around it.
		surface().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps the button of a shown dialog, or else the middle of the visible entity whose text (or
	 * whose child's text) is the given one.
	 */
	public void tapText(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is looked at, and only while it is an AlertDialog still showing.
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			// Positive, then negative; a neutral button is never matched.
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && text.contentEquals(button.getText())) {
					button.performClick();
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		IEntity entity = find(text);
		if (entity == null) {
			throw new AssertionError("Nothing shows '" + text + "':\n" + describe());
		}
		// A label whose parent is a shape is tapped through that parent; a Text with any other
		// parent is tapped itself.
		if (entity instanceof Text && entity.getParent() instanceof RectangularShape && !(entity.getParent() instanceof Scene)) {
			entity = entity.getParent();
		}
		RectangularShape shape = (RectangularShape) entity;
		tapEntity(shape);
	}

	public void tapEntity(RectangularShape shape) {
		// The centre of the shape in scene coordinates.
		float x = shape.getSceneX() + shape.getWidth() / 2;
		float y = shape.getSceneY() + shape.getHeight() / 2;
		Camera camera = app.getEngine().getCamera();
		View surface = surface();
		if (underHUD(shape)) {
			// HUD entities ignore the camera's position. For example, x 400, camera width 800,
			// zoom 1 and a surface 1600 wide give a tap at 800.
			tap(x * surface.getWidth() / (camera.getWidth() * zoom()), y * surface.getHeight() / (camera.getHeight() * zoom()));
		} else {
			// Scene entities are first shifted by the camera's minimum. For example, x 500, minX
			// 100, width 800 and a surface 800 wide give a tap at 400.
			tap((x - camera.getMinX()) / camera.getWidth() * surface.getWidth(), (y - camera.getMinY()) / camera.getHeight() * surface.getHeight());
		}
	}

	public void back() {
		// Calls the activity's back handling directly; no key event is sent.
		app.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible texts of the active screen and of the camera's HUD, in tree order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		synchronized (app.getEngine()) { // screens change in the engine's ticks, which hold it
			collect(screen(), texts);
			HUD hud = hud();
			if (hud != null) {
				collect(hud, texts);
			}
		}
		return texts;
	}

	public String describe() {
		HUD hud = hud();
		// For example "screen StartScreen: [New game, ...]", with the HUD named only while one is
		// shown.
		return "screen " + screen().getClass().getSimpleName() + (hud != null ? ", HUD " + hud.getClass().getSimpleName() : "") + ": " + texts();
	}

	public IEntity find(String text) {
		synchronized (app.getEngine()) {
			IEntity found = find(screen(), text);
			HUD hud = hud();
			// The screen wins over the HUD when both show the text.
			return found == null && hud != null ? find(hud, text) : found;
		}
	}

	private IEntity find(IEntity entity, String text) {
		// A hidden entity hides its whole subtree.
		if (!entity.isVisible()) {
			return null;
		}
		// Exact, case-sensitive match; the first hit in depth-first order wins.
		if (entity instanceof Text && text.equals(((Text) entity).getText())) {
			return entity;
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity found = find(entity.getChild(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void collect(IEntity entity, List<String> texts) {
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Text) {
			texts.add(((Text) entity).getText());
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChild(i), texts);
		}
	}

	/** The camera's HUD while it is shown: one whose camera was taken away shows nothing. */
	private HUD hud() {
		HUD hud = app.getEngine().getCamera().getHUD();
		return hud != null && hud.getCamera() != null ? hud : null;
	}

	private boolean underHUD(IEntity entity) {
		// Climbs to the root; only a HUD at the root counts.
		while (entity.getParent() != null) {
			entity = entity.getParent();
		}
		return entity instanceof HUD;
	}

	private float zoom() {
		return ApplicationManager.getInstance().getCamera().getZoomFactor();
	}

	private View surface() {
		View content = view();
		// Falls back to the content frame itself when it has no child.
		return content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0
				? ((android.view.ViewGroup) content).getChildAt(0) : content;
	}
}
