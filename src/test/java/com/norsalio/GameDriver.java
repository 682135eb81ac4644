package com.norsalio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norsalio.graphic.screen.SceneManager;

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
import org.robolectric.android.controller.ActivityController;

/**
 * Starts App as Android does (create, start, resume), then acts as a user: taps on the game's view,
 * the back key, waiting in real time while the engine and the world run their own threads.
 */
public class GameDriver {
	public final ActivityController<App> controller;
	public final App app;

	private GameDriver(ActivityController<App> controller) {
		this.controller = controller;
		this.app = controller.get();
	}

	public static GameDriver start() {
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
			game.onUpdateThread(new com.norsalio.action.ShowStartScreenAction());
		}
		return game;
	}

	/** Runs the task on the engine's update thread and waits for it. */
	public void onUpdateThread(Runnable task) {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		app.getEngine().runOnUpdateThread(() -> {
			task.run();
			done.countDown();
		});
		waitFor(() -> done.getCount() == 0, 5000);
	}

	/** Pauses, stops and destroys the activity, which ends the engine's update thread. */
	public void finish() {
		if (!app.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	public Scene screen() {
		return SceneManager.getInstance().getActiveScreen();
	}

	public View view() {
		return app.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** Waits in real time, letting the main looper run what other threads post to it. */
	public void sleep(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(Math.min(20, ms));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the condition holds, at most timeoutMs; returns whether it held. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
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

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		surface().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the middle of the visible entity whose text (or whose child's text) is the given one. */
	public void tapText(String text) {
		IEntity entity = find(text);
		if (entity == null) {
			throw new AssertionError("Nothing shows '" + text + "':\n" + describe());
		}
		if (entity instanceof Text && entity.getParent() instanceof RectangularShape && !(entity.getParent() instanceof Scene)) {
			entity = entity.getParent();
		}
		RectangularShape shape = (RectangularShape) entity;
		tapEntity(shape);
	}

	public void tapEntity(RectangularShape shape) {
		float x = shape.getSceneX() + shape.getWidth() / 2;
		float y = shape.getSceneY() + shape.getHeight() / 2;
		Camera camera = app.getEngine().getCamera();
		View surface = surface();
		if (underHUD(shape)) {
			tap(x * surface.getWidth() / (camera.getWidth() * zoom()), y * surface.getHeight() / (camera.getHeight() * zoom()));
		} else {
			tap((x - camera.getMinX()) / camera.getWidth() * surface.getWidth(), (y - camera.getMinY()) / camera.getHeight() * surface.getHeight());
		}
	}

	public void back() {
		app.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible texts of the active screen and of the camera's HUD, in tree order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(screen(), texts);
		HUD hud = app.getEngine().getCamera().getHUD();
		if (hud != null) {
			collect(hud, texts);
		}
		return texts;
	}

	public String describe() {
		HUD hud = app.getEngine().getCamera().getHUD();
		return "screen " + screen().getClass().getSimpleName() + (hud != null ? ", HUD " + hud.getClass().getSimpleName() : "") + ": " + texts();
	}

	public IEntity find(String text) {
		IEntity found = find(screen(), text);
		HUD hud = app.getEngine().getCamera().getHUD();
		return found == null && hud != null ? find(hud, text) : found;
	}

	private IEntity find(IEntity entity, String text) {
		if (!entity.isVisible()) {
			return null;
		}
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

	private boolean underHUD(IEntity entity) {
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
		return content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0
				? ((android.view.ViewGroup) content).getChildAt(0) : content;
	}
}
