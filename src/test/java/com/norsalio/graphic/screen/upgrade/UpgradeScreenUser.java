package com.norsalio.graphic.screen.upgrade;

import com.norsalio.GameDriver;
import com.norsalio.graphic.component.TransparentToolBar;
import com.norsalio.graphic.component.VisualStatistics;
import com.norsalio.graphic.component.buttons.SpriteButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;

/** The upgrade screen as its user sees it: the table's entries, the details panel, its buttons and the money. */
public class UpgradeScreenUser {
	private final GameDriver game;

	public UpgradeScreenUser(GameDriver game) {
		this.game = game;
		// Settling at construction means the screen's queued work has run before anything is read.
		settle();
	}

	/** The entry of the unit (or of the missile or account parameter) of that name. */
	VisualUnitInfo entry(String unitName) {
		// Only visible entities are searched, so a hidden entry never matches.
		for (VisualUnitInfo entry : all(game.screen(), VisualUnitInfo.class)) {
			if (entry.getUnitInfo().getUnitName().equals(unitName)) {
				return entry;
			}
		}
		throw new AssertionError("No entry " + unitName);
	}

	List<VisualUnitInfo> entries() {
		return all(game.screen(), VisualUnitInfo.class);
	}

	/** Touches the entry and waits until its details are shown. */
	void touch(String unitName) {
		game.tapEntity(entry(unitName));
		settle();
	}

	/** Touches the button of the details panel (or of the toolbar) and waits until the panel shows the result. */
	public void press(SpriteButton button) {
		game.tapEntity(button);
		settle();
	}

	/** The button of that kind the details panel shows, or null. */
	<T extends SpriteButton> T button(Class<T> type) {
		// Only the details panel is searched, so toolbar buttons of the same kind are not
		// returned.
		List<T> buttons = all(detailsPanel(), type);
		return buttons.isEmpty() ? null : buttons.get(0);
	}

	public SpriteButton continueButton() {
		// Continue is taken to be the first SpriteButton of the first toolbar, so this depends on
		// child order.
		return all(all(game.screen(), TransparentToolBar.class).get(0), SpriteButton.class).get(0);
	}

	/** The texts of the details panel: titles, stats with the gain of the next level, prices. */
	List<String> details() {
		List<String> texts = new ArrayList<>();
		for (Text text : all(detailsPanel(), Text.class)) {
			texts.add(text.getText());
		}
		return texts;
	}

	/** The money shown in the toolbar, once it shows the given amount (or what it shows after 2 s). */
	String shownMoney(long expected) {
		VisualStatistics money = all(game.screen(), VisualStatistics.class).get(0);
		// The wait's result is ignored, so a caller's assertEquals reports the text actually
		// shown.
		game.waitFor(() -> money.getText().trim().equals(String.valueOf(expected)), 2000);
		return money.getText().trim();
	}

	private VisualUpgradeInfo detailsPanel() {
		return all(game.screen(), VisualUpgradeInfo.class).get(0);
	}

	/** Waits until the engine's update thread has run what the screen queued for it. */
	private void settle() {
		// The latch runs after everything queued before it, since the queue runs in order.
		CountDownLatch done = new CountDownLatch(1);
		game.app.getEngine().runOnUpdateThread(done::countDown);
		game.waitFor(() -> done.getCount() == 0, 2000);
		// The empty block waits out the rest of that tick, so its scene update cannot still change
		// entities while the caller reads them.
		synchronized (game.app.getEngine()) {
			// a tick holds the engine: the one that ran the queue has ended
		}
	}

	private <T> List<T> all(IEntity root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The engine lock keeps ticks and touches from changing the tree during the walk.
		synchronized (game.app.getEngine()) {
			collect(root, type, found);
		}
		return found;
	}

	private static <T> void collect(IEntity entity, Class<T> type, List<T> found) {
		// An invisible entity hides its whole subtree.
		if (!entity.isVisible()) {
			return;
		}
		if (type.isInstance(entity)) {
			found.add(type.cast(entity));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChild(i), type, found);
		}
	}
}
