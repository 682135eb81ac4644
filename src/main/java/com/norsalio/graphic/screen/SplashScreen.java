/*
 * Shows an image centred on a white background and closes by running onCloseAction, either after a
 * delay or at once on a touch or the back key. onShow starts the countdown on a java.util.Timer.
 * The back key cancels that timer before running the action itself. onHide clears the children on
 * the engine's update thread.
 */
package com.norsalio.graphic.screen;

import com.norsalio.ApplicationManager;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SplashScreen extends Scene implements IResourceScene, IKeyScreen {

    private long splashScreenDuration;
    private Timer timer = new Timer();
    private float halfDisplayWidth;
    private float halfDisplayHeight;
    private Runnable onCloseAction;

    public SplashScreen(final Runnable onCloseAction, final TextureRegion bg, long splashScreenDuration) {
        ArgumentCheckUtil.checkNullPointerArgument("onCloseAction", onCloseAction);
        ArgumentCheckUtil.checkNullPointerArgument("bg", bg);
        ArgumentCheckUtil.checkNegativeArgument("splashScreenDuration", splashScreenDuration);

        this.splashScreenDuration = splashScreenDuration;
        // The pixel size is halved with integer division, so an odd width of 481 gives 240.
        halfDisplayWidth = ApplicationManager.getInstance().getDisplayMetrics().widthPixels / 2;
        halfDisplayHeight = ApplicationManager.getInstance().getDisplayMetrics().heightPixels / 2;
        setBackground(new ColorBackground(1, 1, 1));

        // The image keeps its own size and is centred: on an 800 by 480 display, a 200 by 100
        // image sits at 300, 190.
        Sprite sprite = new Sprite(halfDisplayWidth - bg.getWidth() / 2, halfDisplayHeight - bg.getHeight() / 2, bg.getWidth(), bg.getHeight(), bg);
        attachChild(sprite);
        this.onCloseAction = onCloseAction;
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // Every touch event closes the splash through the same path as the back key.
        onBackPressed();
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    @Override
    public void onShow() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread runs onCloseAction, not the update thread; the timer ends
                // with this task, so its thread does not outlive the splash.
                timer.cancel();
                if (onCloseAction != null) {
                    onCloseAction.run();
                }
            }
        };
        // A cancelled Timer refuses new tasks with IllegalStateException, so the countdown can
        // start only while this timer has not been cancelled.
        timer.schedule(timerTask, splashScreenDuration);
    }

    @Override
    public void onHide() {
        // Children are detached on the engine's update thread instead of the calling thread, so
        // the scene graph changes alongside the engine's own updates.
        ApplicationManager.getInstance().getEngine().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                detachChildren();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancelling first drops the pending countdown, so the timer does not run the action a
        // second time.
        timer.cancel();
        if (onCloseAction != null) {
            onCloseAction.run();
        }
    }
}
