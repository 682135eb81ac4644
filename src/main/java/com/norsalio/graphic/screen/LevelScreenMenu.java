/*
 * Builds the in-level menu as a HUD with three buttons: a sound toggle, a music toggle and a
 * return to the start screen. Button sizes are fractions, read from the properties, of the
 * camera's zoomed width and height, while positions come from the display's pixel size. onShow
 * sets both toggle labels from the engine's current master volumes, so the labels match the
 * volumes each time the menu appears.
 */
package com.norsalio.graphic.screen;

import android.content.res.Resources;

import com.norsalio.ApplicationManager;
import com.norsalio.action.ShowStartScreenAction;
import com.norsalio.action.SwitchMusicAction;
import com.norsalio.action.SwitchSoundAction;
import com.norsalio.graphic.component.buttons.TextSpriteButton;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.sound.AdvSoundManager;
import com.mitevel.R;

import org.anddev.andengine.engine.camera.hud.HUD;

public class LevelScreenMenu extends HUD implements IResourceScene {

    /**
     * Resolved when the menu object is created, so the activity must already exist by then.
     */
    private Resources res = ApplicationManager.getInstance().getActivity().getResources();
    private TextSpriteButton soundButton;
    private TextSpriteButton musicButton;
    private TextSpriteButton startScreenButton;

    public LevelScreenMenu() {
        float sw = ApplicationManager.getInstance().getCamera().getWidth() * ApplicationManager.getInstance().getCamera().getZoomFactor();
        float sh = ApplicationManager.getInstance().getCamera().getHeight() * ApplicationManager.getInstance().getCamera().getZoomFactor();

        // Each property is a fraction of the view, so a width fraction of 0.5 on an 800-wide view
        // gives 400. Height and distance scale by the view height instead.
        float buttonWidth = ApplicationManager.getInstance().getProperties().getFloat("level_screen_menu_button_width") * sw;
        float buttonHeight = ApplicationManager.getInstance().getProperties().getFloat("level_screen_menu_button_height") * sh;
        float buttonDistance = ApplicationManager.getInstance().getProperties().getFloat("level_screen_menu_button_distance") * sh;

        // sound button
        soundButton = new TextSpriteButton(AdvImageManager.getInstance().getTiledTextureRegion("LEVEL_SCREEN_MENU_BUTTON_BACKGROUND").deepCopy(), res.getString(R.string.sound_off_button),
                FontManager.getInstance().getFont("LEVEL_SCREEN_MENU"), AdvSoundManager.getInstance().getSound("MENU_CLICK"), null);
        // The toggle action needs the button in order to relabel it, so the button is built with
        // no action and given one here. Each button also gets its own deep copy of the shared
        // background region, so their tile states stay separate.
        soundButton.setAction(new SwitchSoundAction(res.getString(R.string.sound_on_button), res.getString(R.string.sound_off_button), soundButton, ApplicationManager.getInstance().getEngine().getSoundManager()));


        soundButton.setSize(buttonWidth, buttonHeight);
        // With heightPixels 480, buttonHeight 60 and buttonDistance 20, y is (480 - 60 - 10) / 2 =
        // 205. That is the centred 210 moved up by a quarter of buttonDistance.
        soundButton.setPosition((ApplicationManager.getInstance().getDisplayMetrics().widthPixels - buttonWidth) / 2, (ApplicationManager.getInstance().getDisplayMetrics().heightPixels - buttonHeight - buttonDistance / 2) / 2);

        // music button
        musicButton = new TextSpriteButton(AdvImageManager.getInstance().getTiledTextureRegion("LEVEL_SCREEN_MENU_BUTTON_BACKGROUND").deepCopy(), res.getString(R.string.music_off_button),
                FontManager.getInstance().getFont("LEVEL_SCREEN_MENU"), AdvSoundManager.getInstance().getSound("MENU_CLICK"), null);
        musicButton.setAction(new SwitchMusicAction(res.getString(R.string.music_on_button), res.getString(R.string.music_off_button), musicButton, ApplicationManager.getInstance().getEngine().getMusicManager()));
        musicButton.setSize(buttonWidth, buttonHeight);
        // The music button starts where the sound button ends, so with the sound button at 205 and
        // a height of 60 it sits at 265.
        musicButton.setPosition((ApplicationManager.getInstance().getDisplayMetrics().widthPixels - buttonWidth) / 2, soundButton.getY() + buttonHeight);


        // show menu
        startScreenButton = new TextSpriteButton(AdvImageManager.getInstance().getTiledTextureRegion("LEVEL_SCREEN_MENU_BUTTON_BACKGROUND").deepCopy(), res.getString(R.string.go_to_menu_button),
                FontManager.getInstance().getFont("LEVEL_SCREEN_MENU"), AdvSoundManager.getInstance().getSound("MENU_CLICK"), new ShowStartScreenAction());
        startScreenButton.setSize(buttonWidth, buttonHeight);
        // The start-screen button ends where the sound button starts, at 145 in the same example,
        // so all three buttons touch edge to edge.
        startScreenButton.setPosition((ApplicationManager.getInstance().getDisplayMetrics().widthPixels - buttonWidth) / 2, soundButton.getY() - buttonHeight);

        attachChild(soundButton);
        attachChild(musicButton);
        attachChild(startScreenButton);
    }

    @Override
    public void onShow() {
        // A zero master volume shows the sound_on_button string; any other volume shows
        // sound_off_button.
        if (ApplicationManager.getInstance().getEngine().getSoundManager().getMasterVolume() == 0.0f)
            soundButton.setText(res.getString(R.string.sound_on_button));
        else
            soundButton.setText(res.getString(R.string.sound_off_button));

        // Music follows the same rule as sound, using the music manager's master volume.
        if (ApplicationManager.getInstance().getEngine().getMusicManager().getMasterVolume() == 0.0f)
            musicButton.setText(res.getString(R.string.music_on_button));
        else
            musicButton.setText(res.getString(R.string.music_off_button));
    }

    @Override
    public void onHide() {
    }
}
