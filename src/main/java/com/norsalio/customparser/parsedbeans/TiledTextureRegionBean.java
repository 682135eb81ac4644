/*
 * Describes a tiled texture region: a name, a source file and a grid of columns by rows. The
 * constructor and each setter apply the same rules: no null strings and counts of 1 or more.
 */
package com.norsalio.customparser.parsedbeans;

public class TiledTextureRegionBean {

	private String name;

	private String file;

	private int tileColumns;

	private int tileRows;

	public TiledTextureRegionBean(String name, String file, int tileColumns,
			int tileRows) {
		// All four arguments are checked before any field is set, so a bad argument leaves no
		// partly built object.
		if (name == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'name' can't be null."));
		}
		if (file == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'file' can't be null."));
		}
		// Zero is rejected as well as negatives, so the smallest grid is 1 by 1.
		if (tileColumns <= 0) {
			throw new IllegalArgumentException(
					"'tileColumns' should be positive. 'tileColumns' is "
							+ tileColumns
			);
		}
		if (tileRows <= 0) {
			throw new IllegalArgumentException(
					"'tileRows' should be positive. 'tileRows' is " + tileRows
			);
		}
		this.name = name;
		this.file = file;
		this.tileColumns = tileColumns;
		this.tileRows = tileRows;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (name == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'name' can't be null.")
			);
		}
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		if (file == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'file' can't be null.")
			);
		}
		this.file = file;
	}

	public int getTileColumns() {
		return tileColumns;
	}

	public void setTileColumns(int tileColumns) {
		if (tileColumns <= 0) {
			throw new IllegalArgumentException(
					"'tileColumns' should be positive. 'tileColumns' is "
							+ tileColumns
			);
		}
		this.tileColumns = tileColumns;
	}

	public int getTileRows() {
		return tileRows;
	}

	public void setTileRows(int tileRows) {
		if (tileRows <= 0) {
			throw new IllegalArgumentException(
					"'tileRows' should be positive. 'tileRows' is " + tileRows
			);
		}
		this.tileRows = tileRows;
	}

	@Override
	public String toString() {
		return "TiledTextureRegionBean{" + "name='" + name + '\'' + ", file='"
				+ file + '\'' + ", tileColumns=" + tileColumns + ", tileRows="
				+ tileRows + '}';
	}

}
