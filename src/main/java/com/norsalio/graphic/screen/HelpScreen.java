/*
 * Help pages built on FrameScreen: the player taps through them, and an optional action runs once
 * the taps go past the last page.
 */
package com.norsalio.graphic.screen;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class HelpScreen extends FrameScreen implements IResourceScene {

    private Runnable onLastFrameAction;

    public HelpScreen(Font font, int[] labels, BaseTextureRegion[] images, int bottomHint, float topOffs, float downOffset, float recordsDistance, int lineWidth,
                      Runnable onLastFrameAction) {
        super(font, labels, images, bottomHint, topOffs, downOffset, recordsDistance, lineWidth);
        this.onLastFrameAction = onLastFrameAction;
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        boolean res = super.onSceneTouchEvent(pSceneTouchEvent);
        // A tap advances one frame, on its release.
        if (pSceneTouchEvent.isActionUp()) {
            nextFrame();
        }
        return res;
    }

    @Override
    public void onFrameChange(int frame) {
        // When nextFrame is called on the last page, setFrame reports the frame count itself.
        // currentFrame stays on the last page, so each further tap runs the action again.
        if (frame == getFrameCount() && onLastFrameAction != null) {
            onLastFrameAction.run();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
    }
}
