/*
 * Acts as the single root scene and keeps a stack of screens, of which only the top one is
 * attached as a child and updated. Touches, the back key and pause or resume are passed to the top
 * screen when it implements the matching interface. Screens that implement IResourceScene get
 * onShow and onHide as showScreen swaps them.
 */
package com.norsalio.graphic.screen;

import android.util.Log;

import com.norsalio.graphic.screen.factory.FactoryScene;
import com.norsalio.graphic.screen.factory.TypeScene;

import java.util.Stack;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SceneManager extends Scene implements IKeyScreen, IGameStateScreen {
    private static SceneManager instance;
    private Stack<Scene> screens = new Stack<>();

    private SceneManager() {
        setTouchAreaBindingEnabled(true);
    }

    public static SceneManager getInstance() {
        if (instance == null)
            instance = new SceneManager();
        return instance;
    }

    public Scene getActiveScreen() {
        // With no screens, the manager itself counts as the active scene.
        return !screens.empty() ? screens.peek() : this;
    }

    public Scene showScreen(Scene scene) {
        // The current top is hidden, detached, stopped from updating and popped, so showScreen
        // replaces it rather than stacking on it.
        if (!screens.isEmpty()) {
            if (screens.peek() instanceof IResourceScene) {
                Log.e(">>>>>>>>>>>>>>>>>>>>>>>", "HIDE");
                ((IResourceScene) screens.peek()).onHide();
            }
            detachChild(screens.peek());
            screens.pop().setIgnoreUpdate(true);
        }

        screens.push(scene);
        if (screens.peek() instanceof IResourceScene) {
            Log.e(">>>>>>>>>>>>>>>>>>>>>>>", "SHOW");
            ((IResourceScene) screens.peek()).onShow();
        }
        screens.peek().setIgnoreUpdate(false);
        attachChild(screens.peek());

        // Returns the manager, not the scene just shown.
        return this;
    }

    public void showAbove(Scene screen) {
        // Pushes without attaching the scene as a child, without hiding the screen below, and
        // without changing either screen's update flag.
        screens.push(screen);

        if (screens.peek() instanceof IResourceScene) {
            ((IResourceScene) screens.peek()).onShow();
        }
    }

    public void hideActiveScreen() {
        // Pops without calling onHide, and the screen that becomes the top is not attached again
        // here.
        if (!screens.isEmpty()) {
            detachChild(screens.peek());
            screens.pop().setIgnoreUpdate(true);
        }
    }

    public Scene getScene(TypeScene scene) {
        return FactoryScene.getScene(scene);
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        return !screens.empty() && screens.peek() != null ? screens.peek().onSceneTouchEvent(pSceneTouchEvent) : super.onSceneTouchEvent(pSceneTouchEvent);
    }

    @Override
    public void onBackPressed() {
        // Peeking an empty Stack throws EmptyStackException, so the back key and the pause and
        // resume forwarders need at least one screen shown.
        if (screens.peek() instanceof IKeyScreen)
            ((IKeyScreen) screens.peek()).onBackPressed();
    }

    @Override
    public void onResumeGame() {
        if (screens.peek() instanceof IGameStateScreen)
            ((IGameStateScreen) screens.peek()).onResumeGame();
    }

    @Override
    public void onPauseGame() {
        if (screens.peek() instanceof IGameStateScreen)
            ((IGameStateScreen) screens.peek()).onPauseGame();
    }
}
