/*
 * A toolbar menu screen that can show an FPS readout and the max, total and free heap memory in
 * kilobytes. These appear as four stacked text lines at 60% of the screen width. Each frame adds
 * the elapsed time to a running sum; every FPS_MEASUREMENTS_COUNT frames the average rate is shown
 * and the sum resets, while the memory lines refresh every frame. All values are formatted through
 * one PrintStream over a ByteArrayOutputStream.
 */
package com.norsalio.graphic.menu;

import com.norsalio.ApplicationManager;
import com.norsalio.graphic.font.FontManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.anddev.andengine.entity.text.ChangeableText;

public class PerformanceMenuScreen extends ToolBaredMenuScreen {
	
	/**
	 * Also serves as the vertical step between the text lines, placing them at y 0, 15, 30 and 45.
	 */
	public final static int FPS_FONT_SIZE = 15;
	/**
	 * Количество кадров, по которым усредняется FPS.
	 */
	public final static int FPS_MEASUREMENTS_COUNT = 20;

	/**
	 * Number of measurements.
	 */
	private int numberOfMeasurements = 0;

	/**
	 * Sum of dT's.
	 */
	private float fpsSum = 0;
	/**
	 * Output stream for data formatting (sprintf etc).
	 */
	private ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	/**
	 * Print stream that is constructed over <code>byteArrayOutputStream</code>. Used for data
	 * formatting.
	 */
	private PrintStream printStream = new PrintStream(byteArrayOutputStream);
	
	/**
	 * When false, no texts are created, the text fields stay null and onManagedUpdate skips all
	 * statistics work.
	 */
	private boolean showStatistic;

	// Текст для отображения FPS.
	private ChangeableText fpsText;
	private ChangeableText maxMemoryText;
	private ChangeableText totalMemoryText;
	private ChangeableText freeMemoryText;
	
	public PerformanceMenuScreen(float toolBarHeight, float borderWidth, boolean showStatistic) {
		super(toolBarHeight, borderWidth);
		
		this.showStatistic = showStatistic;
		
		if (showStatistic) {
			// The last argument reserves room for as many characters as the placeholder string
			// has, e.g. 10 for "FPS: XXXXX", which bounds what setText can show later.
			fpsText = new ChangeableText(ApplicationManager.getInstance().getDisplayMetrics().widthPixels * 0.6f, 0, FontManager.getInstance().getFont(
					"PERFORMANCE"), "FPS:", "FPS: XXXXX".length());
			maxMemoryText = new ChangeableText(ApplicationManager.getInstance().getDisplayMetrics().widthPixels * 0.6f, FPS_FONT_SIZE, FontManager.getInstance().getFont(
					"PERFORMANCE"), "MAX  : -", "MAX  : XXXXXXX kb".length());
			totalMemoryText = new ChangeableText(ApplicationManager.getInstance().getDisplayMetrics().widthPixels * 0.6f, FPS_FONT_SIZE * 2, FontManager
					.getInstance().getFont("PERFORMANCE"), "TOTAL: -", "TOTAL: XXXXXXX kb".length());
			freeMemoryText = new ChangeableText(ApplicationManager.getInstance().getDisplayMetrics().widthPixels * 0.6f, FPS_FONT_SIZE * 3, FontManager
					.getInstance().getFont("PERFORMANCE"), "FREE : -", "FREE : XXXXXXX kb".length());
	
			// Passing each text's own coordinates keeps its constructor position while attaching
			// it and registering it as a touch area.
			add(fpsText, fpsText.getX(), fpsText.getY());
			add(maxMemoryText, maxMemoryText.getX(), maxMemoryText.getY());
			add(totalMemoryText, totalMemoryText.getX(), totalMemoryText.getY());
			add(freeMemoryText, freeMemoryText.getX(), freeMemoryText.getY());
		}
	}


	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (showStatistic) {
			/**
			 * Data update number of measurements and FPS indicator.
			 */
			fpsSum += pSecondsElapsed;

			numberOfMeasurements++;

			// Example: 20 frames summing 0.4 seconds give 20 / 0.4 = 50.00 FPS.
			if (numberOfMeasurements == FPS_MEASUREMENTS_COUNT) {
				// A zero sum would divide by zero, so the previous FPS text is kept.
				if (fpsSum != 0) {
					byteArrayOutputStream.reset();

					printStream.format("%4.2f", FPS_MEASUREMENTS_COUNT / fpsSum);

					fpsText.setText("FPS: " + byteArrayOutputStream.toString());
				}

				// Both counters restart even when the text was not updated.
				numberOfMeasurements = 0;
				fpsSum = 0;
			}
			// The buffer must be cleared because each format appends to it; %5d pads the byte
			// count divided by 1024 to five characters.
			byteArrayOutputStream.reset();
			printStream.format("%5d", Runtime.getRuntime().maxMemory() / 1024);
			maxMemoryText.setText("MAX  : " + byteArrayOutputStream.toString() + " kb");

			byteArrayOutputStream.reset();
			printStream.format("%5d", Runtime.getRuntime().totalMemory() / 1024);
			totalMemoryText.setText("TOTAL: " + byteArrayOutputStream.toString() + " kb");

			byteArrayOutputStream.reset();
			printStream.format("%5d", Runtime.getRuntime().freeMemory() / 1024);
			freeMemoryText.setText("FREE : " + byteArrayOutputStream.toString()	+ " kb");
		}

		// The base update still runs afterwards, whether or not statistics are shown.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
