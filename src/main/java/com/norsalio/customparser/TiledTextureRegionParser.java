/*
 * Turns an element into a TiledTextureRegionBean from its string "name" and "file" attributes plus
 * its integer "tile_columns" and "tile_rows" attributes; the container is not used.
 */
package com.norsalio.customparser;

import com.norsalio.customparser.parsedbeans.TiledTextureRegionBean;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

public class TiledTextureRegionParser implements IParser<TiledTextureRegionBean> {

	private static final String FILE_ATTRIBUTE_NAME = "file";
	private static final String NAME_ATTRIBUTE_NAME = "name";
	private static final String TILE_COLUMNS_ATTRIBUTE_NAME = "tile_columns";
	private static final String TILE_ROWS_ATTRIBUTE_NAME = "tile_rows";

	@Override
	public TiledTextureRegionBean parse(final SimpleElement element, final IParserContainer parserContainer) {
		// Arguments follow the constructor's order of name, file, columns, then rows, and both
		// grid values are ints, so swapping the two reads would transpose the grid without any
		// error.
		return new TiledTextureRegionBean(element.getStringAttribute(NAME_ATTRIBUTE_NAME), element
				.getStringAttribute(FILE_ATTRIBUTE_NAME), element.getIntAttribute(TILE_COLUMNS_ATTRIBUTE_NAME), element
				.getIntAttribute(TILE_ROWS_ATTRIBUTE_NAME));
	}

}
