/*
 * Builds and runs the game's start menu. The constructor turns fractional layout properties into
 * pixel sizes using the display size, then creates four buttons that share one font and one click
 * sound and attaches them to the scene. Each onShow call sets the sound and music labels from the
 * engine's master volumes, stacks the buttons up from a bottom-right anchor, shows the continue
 * button only when an account file exists, and starts the menu music. onHide stops the music, and
 * the back key closes the game.
 */
package com.norsalio.graphic.screen;

import android.content.res.Resources;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.action.CloseGameAction;
import com.norsalio.action.ContinueGameOrShowUpgradeScreenAction;
import com.norsalio.action.StartNewGameAction;
import com.norsalio.action.SwitchMusicAction;
import com.norsalio.action.SwitchSoundAction;
import com.norsalio.graphic.component.buttons.TextSpriteButton;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.sound.AdvSoundManager;
import com.mitevel.R;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * Class represents start screen of the game. The screen has 4 menu items: New
 * game; Continue game; Sound switch; Music switch.
 */
public class StartScreen extends Scene implements IResourceScene, IKeyScreen {

	/** Resources of application. */
	private Resources res = ApplicationManager.getInstance().getActivity()
			.getResources();

	/** Background music of this screen. */
	private Music backgroundMusic;

	/** Start new game menu item. */
	private TextSpriteButton startGameItem;

	/**
	 * Pixel layout values are computed once in the constructor and reused by onShow each time the
	 * buttons are positioned.
	 */
	private float buttonWidth;
	private float buttonHeight;
	private float downOffset;
	private float rightOffset;
	private float buttonDistance;

	/** Continue game menu item. */
	private TextSpriteButton continueGameItem;

	/**
	 * Sound manage button.
	 */
	private TextSpriteButton soundButton;

	/**
	 * Music manage button.
	 */
	private TextSpriteButton musicButton;

	/**
	 * Initialize new StartScreen object.
	 */
	public StartScreen() {
		// All four buttons share this one font instance.
		Font font = FontManager.getInstance().getFont("START_SCREEN");

		// Width is scaled by screen width and height by screen height. For example, a factor of
		// 0.4 on a 480 pixel wide screen gives 192 pixels.
		buttonWidth = ApplicationManager.getInstance().getProperties()
				.getFloat("start_screen_button_width")
				* ApplicationManager.getInstance().getDisplayMetrics().widthPixels;
		buttonHeight = ApplicationManager.getInstance().getProperties()
				.getFloat("start_screen_button_height")
				* ApplicationManager.getInstance().getDisplayMetrics().heightPixels;
		// The y coordinate of the bottom edge of the menu. A factor of 0.1 on an 800 pixel tall
		// screen gives 800 - 80 = 720.
		downOffset = ApplicationManager.getInstance().getDisplayMetrics().heightPixels
				- ApplicationManager.getInstance().getProperties()
						.getFloat("start_screen_menu_down_offset")
						* ApplicationManager.getInstance().getDisplayMetrics().heightPixels;
		// The x coordinate of the left edge shared by all buttons. With a width of 480, a button
		// width of 192 and a right factor of 0.05, this gives 480 - 192 - 24 = 264.
		rightOffset = ApplicationManager.getInstance().getDisplayMetrics().widthPixels
				- buttonWidth
				- ApplicationManager.getInstance().getProperties()
						.getFloat("start_screen_menu_right_offset")
						* ApplicationManager.getInstance().getDisplayMetrics().widthPixels;
		// The vertical gap between neighbouring buttons, scaled by screen height.
		buttonDistance = ApplicationManager.getInstance().getProperties()
				.getFloat("start_screen_button_distance")
				* ApplicationManager.getInstance().getDisplayMetrics().heightPixels;

		// The background sprite is stretched to the full display size in pixels.
		setBackground(new SpriteBackground(new Sprite(0f, 0f,
				ApplicationManager.getInstance().getDisplayMetrics().widthPixels,
				ApplicationManager.getInstance().getDisplayMetrics().heightPixels,
				AdvImageManager.getInstance().getTextureRegion("START_SCREEN_BACKGROUND"))));

		// Each button is given its own deepCopy of the shared tiled region instead of one shared
		// instance.
		startGameItem = new TextSpriteButton(
				AdvImageManager.getInstance()
						.getTiledTextureRegion("START_SCREEN_BUTTON_BACKGROUND").deepCopy(),
				ApplicationManager.getInstance().getActivity().getResources()
						.getString(R.string.start_game_label),
				font, AdvSoundManager.getInstance().getSound("MENU_CLICK"),
				new StartNewGameAction());
		startGameItem.setSize(buttonWidth, buttonHeight);

		continueGameItem = new TextSpriteButton(
				AdvImageManager.getInstance()
						.getTiledTextureRegion("START_SCREEN_BUTTON_BACKGROUND").deepCopy(),
				ApplicationManager.getInstance().getActivity().getResources()
						.getString(R.string.continue_game_label),
				font, AdvSoundManager.getInstance().getSound("MENU_CLICK"),
				new ContinueGameOrShowUpgradeScreenAction());
		continueGameItem.setSize(buttonWidth, buttonHeight);

		// The action is null here because SwitchSoundAction needs a reference to the button. It is
		// attached in a second step once the button exists.
		soundButton = new TextSpriteButton(
				AdvImageManager.getInstance()
						.getTiledTextureRegion("START_SCREEN_BUTTON_BACKGROUND").deepCopy(),
				res.getString(R.string.sound_off_button), font,
				AdvSoundManager.getInstance().getSound("MENU_CLICK"), null);
		soundButton.setSize(buttonWidth, buttonHeight);
		soundButton.setAction(new SwitchSoundAction(res
				.getString(R.string.sound_on_button), res
				.getString(R.string.sound_off_button), soundButton,
				ApplicationManager.getInstance().getEngine().getSoundManager()));

		// Built in the same two steps as the sound button so that SwitchMusicAction can hold this
		// button.
		musicButton = new TextSpriteButton(
				AdvImageManager.getInstance()
						.getTiledTextureRegion("START_SCREEN_BUTTON_BACKGROUND").deepCopy(),
				res.getString(R.string.music_off_button), font,
				AdvSoundManager.getInstance().getSound("MENU_CLICK"), null);
		musicButton.setSize(buttonWidth, buttonHeight);
		musicButton.setAction(new SwitchMusicAction(res
				.getString(R.string.music_on_button), res
				.getString(R.string.music_off_button), musicButton,
				ApplicationManager.getInstance().getEngine().getMusicManager()));

		// The music is looked up once here and replayed on every onShow.
		backgroundMusic = AdvSoundManager.getInstance().getMusic("MAIN_MUSIC");

		// Attach buttons.
		attachChild(startGameItem);
		attachChild(continueGameItem);
		attachChild(soundButton);
		attachChild(musicButton);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	@Override
	public void onShow() {
		// A master volume of exactly 0 means sound is muted, so the button offers the "on" label.
		// Any other volume shows the "off" label.
		if (ApplicationManager.getInstance().getEngine().getSoundManager()
				.getMasterVolume() == 0f) {
			soundButton.setText(res.getString(R.string.sound_on_button));
		} else {
			soundButton.setText(res.getString(R.string.sound_off_button));
		}
		if (ApplicationManager.getInstance().getEngine().getMusicManager()
				.getMasterVolume() == 0f) {
			musicButton.setText(res.getString(R.string.music_on_button));
		} else {
			musicButton.setText(res.getString(R.string.music_off_button));
		}
		// Buttons stack upward from downOffset, with music at the bottom. With buttonHeight 80,
		// buttonDistance 10 and downOffset 720, the tops are at 640, 550, 460 and 370.
		if (AccountManager.getInstance().isAccountFileExists()) {
			continueGameItem.setVisible(true);
			continueGameItem.setPosition(rightOffset, downOffset - 4 * buttonHeight
					- 3 * buttonDistance);
			startGameItem.setPosition(rightOffset, downOffset - 3 * buttonHeight
					- 2 * buttonDistance);
			soundButton.setPosition(rightOffset, downOffset - 2 * buttonHeight
					- buttonDistance);
			musicButton.setPosition(rightOffset, downOffset - buttonHeight);
		} else {
			// Without an account file, the other three buttons keep the same positions and the
			// slot above start is left empty. The hidden continue button keeps whatever position
			// it had before.
			continueGameItem.setVisible(false);
			startGameItem.setPosition(rightOffset, downOffset - 3 * buttonHeight
					- 2 * buttonDistance);
			soundButton.setPosition(rightOffset, downOffset - 2 * buttonHeight
					- buttonDistance);
			musicButton.setPosition(rightOffset, downOffset - buttonHeight);
		}
		// Music starts on every show and is stopped in onHide, so it plays only while this screen
		// is visible.
		AdvSoundManager.getInstance().playMusic(backgroundMusic);
	}

	@Override
	public void onHide() {
		AdvSoundManager.getInstance().stopMusic();
	}

	/**
	 * The back key exits the game instead of going to another screen.
	 */
	@Override
	public void onBackPressed() {
		(new CloseGameAction()).run();
	}
}
