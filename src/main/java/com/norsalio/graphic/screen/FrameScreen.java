/*
 * Shows a sequence of frames, each a full-screen background with centred, stacked text lines, plus
 * one hint line at the bottom that every frame shares. The constructor builds all frames into
 * frameInfos and then shows frame 0. setFrame posts a single shared runnable to the update thread;
 * that runnable swaps the background and children, and only there is currentFrame updated.
 * onFrameChange is a hook for subclasses, and setFrame calls it with every requested number, even
 * one past the end.
 */
package com.norsalio.graphic.screen;

import com.norsalio.ApplicationManager;
import com.norsalio.graphic.util.VisualUtils;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FrameScreen extends Scene {

    private List<FrameInfo> frameInfos = new ArrayList<FrameInfo>();
    private float topOffs;
    private float recordsDistance;
    private Text bottomHint;
    private int currentFrame = 0;
    private SetFrameRunnable setFrameRunnable = new SetFrameRunnable();

    public FrameScreen(Font font, int[] labels, BaseTextureRegion[] images, int bottomHint, float topOffs, float downOffset, float recordsDistance, int lineWidth) {
        ArgumentCheckUtil.checkNullPointerArgument("font", font);
        ArgumentCheckUtil.checkNullPointerArgument("labels", labels);
        ArgumentCheckUtil.checkNullPointerArgument("images", images);
        // labels is checked against a lower bound of 1, and the images array is then required to
        // match it one to one.
        ArgumentCheckUtil.checkLessArgument("labels.length", labels.length, 1);
        ArgumentCheckUtil.checkNegativeArgument("topOffs", topOffs);
        ArgumentCheckUtil.checkNegativeArgument("recordsDistance", recordsDistance);
        ArgumentCheckUtil.checkNegativeArgument("lineWidth", lineWidth);


        if (labels.length != images.length) {
            throw new IllegalArgumentException("'labels' and 'images' should has equals sizes. 'labels' size " + labels.length + " .'images' size " + images.length);
        }
        for (int i = 0; i < labels.length; i++) {
            BaseSprite bg;
            // A tiled texture becomes an animated sprite at its own size. A plain texture is
            // stretched to the camera's width and height times the zoom factor, so it fills the
            // view. Any other region type is rejected.
            if (images[i] instanceof TiledTextureRegion) {
                bg = new AnimatedSprite(0, 0, (TiledTextureRegion) images[i]);
            } else if (images[i] instanceof TextureRegion)
                bg = new Sprite(0, 0, ApplicationManager.getInstance().getCamera().getWidth() * ApplicationManager.getInstance().getCamera().getZoomFactor(),
                        ApplicationManager.getInstance().getCamera().getHeight() * ApplicationManager.getInstance().getCamera().getZoomFactor(), (TextureRegion) images[i]);
            else
                throw new IllegalArgumentException("Unsupported texture class " + images[i].getClass().getName());

            // Each label resource id becomes the array of Text lines that the frame shows, wrapped
            // with lineWidth.
            frameInfos.add(new FrameInfo(new SpriteBackground(bg), VisualUtils.getInstance().createSplitTexts(labels[i], lineWidth, font)));
        }
        this.topOffs = topOffs;
        this.recordsDistance = recordsDistance;

        // bottomHint arrives as a string resource id; it is resolved once here and the same Text
        // is reused on every frame.
        this.bottomHint = new Text(0, 0, font, ApplicationManager.getInstance().getActivity().getResources().getString(bottomHint));

        // The hint is centred horizontally and placed downOffset above the bottom of the view.
        // With a scaled width of 800 and a hint 200 wide, x is 300.
        this.bottomHint.setPosition((ApplicationManager.getInstance().getCamera().getWidth() * ApplicationManager.getInstance().getCamera().getZoomFactor() - this.bottomHint.getWidth()) / 2,
                ApplicationManager.getInstance().getCamera().getHeight() * ApplicationManager.getInstance().getCamera().getZoomFactor() - downOffset);
        setFrame(0);
    }

    public void setFrame(int frameNumber) {
        // Only numbers below the frame count are sent to the update thread. A number past the end
        // still reaches onFrameChange, which is how a subclass learns that the last frame was
        // passed.
        if (frameNumber < getFrameCount()) {
            setFrameRunnable.setFrameNumber(frameNumber);
            VisualUtils.getInstance().runOnUpdateThread(setFrameRunnable);
        }

        onFrameChange(frameNumber);
    }

    public void nextFrame() {
        // currentFrame changes only after the runnable has run, so calls made before then all
        // compute the same next frame.
        setFrame(getCurrentFrame() + 1);
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public int getFrameCount() {
        return frameInfos.size();
    }

    public void onFrameChange(int frame) {
    }

    private class FrameInfo {
        private SpriteBackground spriteBackground;
        private Text[] labels;

        private FrameInfo(SpriteBackground spriteBackground, Text[] labels) {
            this.spriteBackground = spriteBackground;
            this.labels = labels;
        }

        public SpriteBackground getSpriteBackground() {
            return spriteBackground;
        }

        public Text[] getLabels() {
            return labels;
        }
    }

    private class SetFrameRunnable implements Runnable {

        private int frameNumber;

        public void setFrameNumber(int frameNumber) {
            this.frameNumber = frameNumber;
        }

        @Override
        public void run() {
            ArgumentCheckUtil.checkBoundsArgument("frameNumber", frameNumber, 0, frameInfos.size() - 1);

            float cw = ApplicationManager.getInstance().getCamera().getWidth() * ApplicationManager.getInstance().getCamera().getZoomFactor();

            FrameInfo frameInfo = frameInfos.get(frameNumber);
            // Detaching all children also removes the bottom hint, which is why the hint is
            // attached again after the labels.
            detachChildren();
            setBackground(frameInfo.getSpriteBackground());

            // Lines stack downward from topOffs, each moved by its own height plus
            // recordsDistance. With topOffs 50, line heights of 20 and a distance of 10, the lines
            // land at y 50, 80 and 110.
            float curY = topOffs;
            for (Text text : frameInfo.getLabels()) {
                text.setPosition((cw - text.getWidth()) / 2, curY);
                attachChild(text);
                curY += text.getHeight() + recordsDistance;
            }

            attachChild(bottomHint);
            // currentFrame is set only after the new frame's children are attached.
            currentFrame = frameNumber;
        }
    }
}
