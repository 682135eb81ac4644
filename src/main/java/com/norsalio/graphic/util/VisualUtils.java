/*
 * Gathers display helpers behind a lazily created singleton: pooled money-change hints, word
 * wrapping into Text lines, running work on the update thread, and an EGL texture-size query.
 * initTextHints must run once before any hint method. It reads the hint length, rise and duration
 * from the application properties and builds one soft-reference pool per font, user and AI. Each
 * pooled VisualTextMessage gets its pool as listener, and onDetach returns it, so a hint is
 * borrowed, shown for the configured duration and handed back for reuse.
 */
package com.norsalio.graphic.util;

import com.norsalio.ApplicationManager;
import com.norsalio.graphic.component.VisualTextMessage;
import com.norsalio.graphic.font.FontManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.SoftReferenceObjectPool;
import org.apache.log4j.Logger;

public class VisualUtils {

	/**
	 * Idle messages are held through soft references, so under memory pressure they may be
	 * reclaimed and later built again by the factory.
	 */
	private class TextHintsPool extends SoftReferenceObjectPool<VisualTextMessage> implements
			VisualTextMessage.VisualTextMessageListener {

		private TextHintsPool(final Font font, final int textLength, final float dy) {
			// The factory is configured only after super returns, because this cannot be passed
			// before then. It must not be asked for objects until setValues has run.
			super(new TextHintsPoolFactory());
			((TextHintsPoolFactory) getFactory()).setValues(font, textLength, dy, this);
		}

		@Override
		public void onDetach(final VisualTextMessage textMessage) {
			// A failed return is only logged, so the detach callback never throws.
			try {
				returnObject(textMessage);
			} catch (final Exception e) {
				LOGGER.error(e);
			}
		}

	}

	private class TextHintsPoolFactory extends BasePoolableObjectFactory<VisualTextMessage> {

		private float dy;
		private Font font;
		private int textLength;
		private TextHintsPool textHintsPool;

		private void setValues(final Font font, final int textLength, final float dy, final TextHintsPool textHintsPool) {
			this.font = font;
			this.textLength = textLength;
			this.dy = dy;
			this.textHintsPool = textHintsPool;
		}

		/**
		 * Every new message gets the same font, length and rise, and the owning pool as its
		 * listener.
		 */
		@Override
		public VisualTextMessage makeObject() throws Exception {
			return new VisualTextMessage(font, textLength, dy, textHintsPool);
		}

	}

	// //////////////////////////////////////
	// Constants
	// //////////////////////////////////////

	private static final Logger LOGGER = Logger.getLogger(VisualUtils.class);

	private static VisualUtils instance;

	// //////////////////////////////////////
	// Text Hints
	// //////////////////////////////////////

	private static long VISUAL_TEXT_HINT_DURATION;
	/**
	 * Set in initTextHints; both pools share the length and rise, and every hint uses the same
	 * duration.
	 */
	private static float VISUAL_TEXT_HINT_DY;
	private static int VISUAL_TEXT_HINT_LENGTH;

	private ObjectPool aiHintsPool;
	private ObjectPool userHintsPool;

	// //////////////////////////////////////
	// Methods
	// //////////////////////////////////////

	private VisualUtils() {
		LOGGER.info("'VisualUtils' is created.");
	}

	public static VisualUtils getInstance() {
		// The lock covers only the check and the creation, so at most one instance is made.
		synchronized (VisualUtils.class) {
			if (instance == null) {
				instance = new VisualUtils();
			}
		}
		return instance;
	}

	public void initTextHints() {
		// A second call is refused; userHintsPool doubles as the initialized flag for both pools.
		if (userHintsPool != null) { throw new IllegalStateException("Hints are already initialized."); }

		VISUAL_TEXT_HINT_LENGTH = ApplicationManager.getInstance().getProperties().getInt("i_visual_text_hint_length");
		VISUAL_TEXT_HINT_DY = ApplicationManager.getInstance().getProperties().getFloat("f_visual_text_hint_dy");
		VISUAL_TEXT_HINT_DURATION = ApplicationManager.getInstance().getProperties()
				.getLong("l_visual_text_hint_duration");

		userHintsPool = new TextHintsPool(FontManager.getInstance().getFont("USER_HINT"),
				VISUAL_TEXT_HINT_LENGTH, VISUAL_TEXT_HINT_DY);
		aiHintsPool = new TextHintsPool(FontManager.getInstance().getFont("AI_HINT"),
				VISUAL_TEXT_HINT_LENGTH, VISUAL_TEXT_HINT_DY);

		LOGGER.info("Hints have been initialized.");
	}

	private void checkPools() {
		if (userHintsPool == null) { throw new IllegalStateException("Invoke  'initTextHints()' method first."); }
	}

	public void showUserMoneyChange(final IEntity parent, final String text, final float fromX, final float fromY,
			final int alignment) {
		checkPools();
		showMoneyChange(parent, text, fromX, fromY, alignment, true);
	}

	public void showAiMoneyChange(final IEntity parent, final String text, final float fromX, final float fromY,
			final int alignment) {
		checkPools();
		showMoneyChange(parent, text, fromX, fromY, alignment, false);
	}

	private void showMoneyChange(final IEntity parent, final String text, final float fromX, final float fromY,
			final int alignment, final boolean forUser) {
		checkPools();
		VisualTextMessage visualTextMessage;

		// Borrowing builds a new message when none is idle. Any failure, including one from the
		// factory, is rethrown unchecked.
		try {
			if (forUser) {
				visualTextMessage = (VisualTextMessage) userHintsPool.borrowObject();
			}
			else {
				visualTextMessage = (VisualTextMessage) aiHintsPool.borrowObject();
			}
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}

		visualTextMessage.show(parent, text, VISUAL_TEXT_HINT_DURATION, fromX, fromY, alignment);
	}

	public void runOnUpdateThread(final Runnable runnable) {
		// Detects the update thread by its name. Work already on that thread runs inline at once;
		// work from any other thread is queued and runs later.
		if (Thread.currentThread().getName().equals("UpdateThread")) {
			runnable.run();
		}
		else {
			ApplicationManager.getInstance().getEngine().runOnUpdateThread(runnable);
		}
	}

	public int getTextHintsPoolActive() {
		checkPools();
		// Counts messages borrowed from both pools and not yet returned through onDetach.
		return userHintsPool.getNumActive() + aiHintsPool.getNumActive();
	}

	// //////////////////////////////////////
	// Text
	// //////////////////////////////////////

	public Text[] createSplitTexts(final String string, final int maxWidth, final Font font) {

		final List<Text> texts = new ArrayList<Text>();

		// Splitting on single spaces means two spaces in a row give an empty word, and an empty
		// string gives one empty Text.
		final String[] strings = string.split(" ");

		final StringBuilder stringBuilder = new StringBuilder();

		// If each word measures 10 and a space 5, with maxWidth 25, "aa bb cc" yields "aa bb"
		// (width 25 fits) and then "cc".
		for (int i = 0; i < strings.length; i++) {
			// A word joins the line only if the line with it still fits; a word wider than maxWidth
			// stands on a line of its own.
			if (stringBuilder.length() == 0 || font.getStringWidth(stringBuilder.toString() + " " + strings[i]) <= maxWidth) {
				if (stringBuilder.length() > 0) {
					stringBuilder.append(" ");
				}

				stringBuilder.append(strings[i]);
			}
			else {
				final Text text = new Text(0, 0, font, stringBuilder.toString());
				texts.add(text);

				stringBuilder.setLength(0);
				stringBuilder.append(strings[i]);
			}
		}

		// The last line is always added after the loop, so the result always has at least one
		// Text, each placed at (0, 0) for the caller to lay out.
		final Text text = new Text(0, 0, font, stringBuilder.toString());
		texts.add(text);

		return texts.toArray(new Text[texts.size()]);
	}

	public Text[] createSplitTexts(final int id, final int maxWidth, final Font font) {
		// Reads an Android string resource by id, then wraps it the same way.
		final String string = ApplicationManager.getInstance().getActivity().getResources().getString(id);
		return createSplitTexts(string, maxWidth, font);
	}

	// //////////////////////////////////////
	// utils
	// //////////////////////////////////////

	public int getMaximumTextureSize() {
		final EGL10 egl = (EGL10) EGLContext.getEGL();
		final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		final int[] version = new int[2];
		// The display must be initialized before its configurations can be queried; version
		// receives the major and minor numbers.
		egl.eglInitialize(display, version);

		final int[] configsCount = new int[1];
		// This first call, with a null array, only counts the configurations; the second fills an
		// array of that size.
		egl.eglGetConfigs(display, null, 0, configsCount);
		final EGLConfig[] configs = new EGLConfig[configsCount[0]];
		egl.eglGetConfigs(display, configs, configsCount[0], configsCount);

		final int[] max = new int[1];

		int maximumTextureSize = 0;

		// largest maximum pbuffer width over all configurations, capped at 4096
		for (int i = 0; i < configsCount[0]; i++) {

			egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, max);

			// A configuration without pbuffer support reports 0, so the largest width across all
			// configs is kept, at most 4096.
			if (maximumTextureSize < max[0]) {
				maximumTextureSize = max[0];
			}
		}
		egl.eglTerminate(display);

		// With no configurations 0 is returned; configurations reporting 2048, 0 and 8192 yield
		// 4096.
		return Math.min(maximumTextureSize, 4096);
	}

}
