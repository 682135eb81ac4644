/*
 * Builds toolbar menu screens for a level. The default menu is a performance screen with
 * statistics on and no buttons. The user menu reads settings from the application properties and
 * adds one unit-spawning button per open unit to the right side of the toolbar. It then lays out
 * resource statistics left to right along the top row, and shows the AI statistic only when the
 * debug flag is set.
 */
package com.norsalio.graphic.menu;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountInfo;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.graphic.IToolBar;
import com.norsalio.graphic.component.VisualAIStatistic;
import com.norsalio.graphic.component.VisualRubiesStatistic;
import com.norsalio.graphic.component.VisualStatistics;
import com.norsalio.graphic.component.buttons.impl.AddGameUnitButton;
import com.norsalio.graphic.font.FontManager;
import com.norsalio.graphic.manager.AdvImageManager;
import com.norsalio.graphic.screen.LevelScreen;
import com.norsalio.upgrade.UnitInfo;

import java.util.List;

public class MenuFactory {

	/**
	 * Создает меню по умолчанию.
	 */
	public static ToolBaredMenuScreen createDefaultMenu(final LevelScreen levelScreen,
			final float buttonsHeight, final float buttonsWidth, final float borderWidth) {
		// Создаем меню.
		return new PerformanceMenuScreen(buttonsHeight + borderWidth, borderWidth, true);
	}

	/**
	 * Создает меню для пользователя.
	 * 
	 * @param accountInfo
	 *            Информация о пользователе.
	 */
	public static ToolBaredMenuScreen createMenuForUser(AccountInfo accountInfo,
			GameWorld gameWorld, final float buttonsHeight, final float buttonsWidth,
			final float borderWidth) {
		List<UnitInfo> unitList = accountInfo.getOpenUnitInfos();

		// The same flag turns on the FPS and memory readouts of the performance screen and decides
		// whether the AI statistic is placed.
		boolean showStatistic = ApplicationManager.getInstance().getProperties()
				.getBoolean("b_show_debug_data");

		// The toolbar height is the button height plus one border: with 48 and 4, the bar's top
		// sits 52 pixels above the bottom of the screen.
		ToolBaredMenuScreen res = new PerformanceMenuScreen(buttonsHeight + borderWidth,
				borderWidth, showStatistic);

		float rangeUnitOffset = ApplicationManager.getInstance().getProperties()
				.getFloat("f_add_range_unit_offset");
		float meleeUnitOffset = ApplicationManager.getInstance().getProperties()
				.getFloat("f_add_melee_unit_offset");
		
		float addUnitRadius = ApplicationManager.getInstance().getProperties()
				.getFloat("f_add_unit_radius");

		// Land base height and fly height are read once and shared by every button.
		float height = gameWorld.getLand().getBaseHeight();
		
		float flyHeight = ApplicationManager.getInstance().getProperties().getFloat("fly_height");

		for (UnitInfo unitInformation : unitList) {
			// Each button's name wraps the unit name between "ADD_" and "_BUTTON", and every
			// button spawns units for the right team.
			AddGameUnitButton addGameUnitButton = new AddGameUnitButton("ADD_"
					+ unitInformation.getUnitName() + "_BUTTON", unitInformation
					.getUnitName(), Teams.RIGHT_TEAM, rangeUnitOffset, meleeUnitOffset, 
					height, flyHeight, gameWorld, true, addUnitRadius);
			// Right-side placement moves leftward from the screen edge, so the first open unit
			// ends up at the far right.
			res.addToToolbar(addGameUnitButton, IToolBar.RIGHT_SIDE, buttonsWidth, buttonsHeight);
		}

		// Only the money statistic gets its icon size through convertAccordingDensity and a deep
		// copy of the money texture region; the other two use a literal 24.
		VisualStatistics statistics = new VisualStatistics(FontManager.getInstance()
				.getFont("PERFORMANCE"), " ", 10, ApplicationManager.getInstance()
				.convertAccordingDensity(24), ApplicationManager.getInstance()
				.convertAccordingDensity(24), AdvImageManager.getInstance()
				.getTextureRegion("MONEY").deepCopy());

		VisualRubiesStatistic rubiesStatistic = new VisualRubiesStatistic(
				FontManager.getInstance().getFont("PERFORMANCE"), " ", 10, 24, 24);

		VisualAIStatistic aiStatistic = new VisualAIStatistic(FontManager.getInstance()
				.getFont("PERFORMANCE"), "AI MONEY : ", 10, 24, 24);

		res.add(rubiesStatistic, 0, 0);
		// Each statistic starts right of the previous one, plus a gap as wide as ten 'X'
		// characters in the PERFORMANCE font; with a rubies width of 80 and a gap of 100, money
		// starts at x 180.
		res.add(statistics, rubiesStatistic.getX() + rubiesStatistic.getWidth()
				+ FontManager.getInstance().getFont("PERFORMANCE").getStringWidth("XXXXXXXXXX"), 0);

		if (showStatistic) {
			res.add(aiStatistic, statistics.getX() + statistics.getWidth()
					+ FontManager.getInstance().getFont("PERFORMANCE").getStringWidth("XXXXXXXXXX"),
					0);
		}

		return res;
	}

}
