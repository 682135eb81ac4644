package com.norsalio.graphic.font;

/**
 * What font.cfg.xml tells of one font: its name, file, color and size, and the texture size,
 * stroke size and stroke color, which stay 0 until set.
 */
public class FontInfo {

	private String name;

	private String file;

	private int color;

	private float size;

	private int textureSize;

	/**
	 * Stroke size and stroke color are set apart; setting one leaves the other at 0.
	 */
	private int strokeSize;

	private int strokeColor;

	/**
	 * Only the name is set here: file stays null and every number stays 0 until its setter runs.
	 */
	public FontInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public int getTextureSize() {
		return textureSize;
	}

	public void setTextureSize(int textureSize) {
		this.textureSize = textureSize;
	}

	public int getStrokeSize() {
		return strokeSize;
	}

	public void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}
}
