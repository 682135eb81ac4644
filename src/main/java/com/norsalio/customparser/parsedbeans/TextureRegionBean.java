package com.norsalio.customparser.parsedbeans;

/**
 * A name and the file of one texture region.
 */
public class TextureRegionBean {

	private String name;

	private String file;

	/**
	 * Name and file must be non-null.
	 */
	public TextureRegionBean(String name, String file) {
		// Name is checked before file, so a bean with both missing reports only the name.
		if (name == null) {
			// An IllegalArgumentException wraps a NullPointerException whose message names the
			// missing field.
			throw new IllegalArgumentException(
					new NullPointerException("'name' can't be null."));
		}
		if (file == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'file' can't be null."));
		}
		this.name = name;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public String getFile() {
		return file;
	}

	@Override
	public String toString() {
		return "TextureRegionBean{" + "name='" + name + '\'' + ", file='"
				+ file + '\'' + '}';
	}

}
