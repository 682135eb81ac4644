/*
 * Builds a FontInfo from the attributes of one parsed element, reading the name first because the
 * constructor needs it and then filling the rest through setters. Name, file, color and size are
 * read without a presence check. Texture size, stroke size and stroke color are applied only when
 * present, so any other value stays as FontInfo sets it.
 */
package com.norsalio.customparser.font;

import android.graphics.Color;

import com.norsalio.graphic.font.FontInfo;
import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.util.UnitsConvertor;

/**
 * The Class FontInfoParser is FontInfo parser.
 */
public class FontInfoParser implements IParser<FontInfo> {

	/** The Constant NAME_ATTRIBUTE_NAME. */
	private static final String NAME_ATTRIBUTE_NAME = "name";

	/** The Constant FILE_ATTRIBUTE_NAME. */
	private static final String FILE_ATTRIBUTE_NAME = "file";

	/** The Constant COLOR_ATTRIBUTE_NAME. */
	private static final String COLOR_ATTRIBUTE_NAME = "color";

	/** The Constant SIZE_ATTRIBUTE_NAME. */
	private static final String SIZE_ATTRIBUTE_NAME = "size";

	/** The Constant STROKE_COLOR_ATTRIBUTE_NAME. */
	private static final String STROKE_COLOR_ATTRIBUTE_NAME = "stroke_color";

	/** The Constant STROKE_SIZE_ATTRIBUTE_NAME. */
	private static final String STROKE_SIZE_ATTRIBUTE_NAME = "stroke_size";

	/** The Constant TEXTURE_SIZE_ATTRIBUTE_NAME. */
	private static final String TEXTURE_SIZE_ATTRIBUTE_NAME = "texture_size";

	/**
	 * Returns a new FontInfo on each call; the parser container is not consulted, so fonts need no
	 * other parsed objects.
	 */
	@Override
	public FontInfo parse(SimpleElement simpleElement,
			IParserContainer parserContainer) {
		// First, take all required attributes
		FontInfo result = new FontInfo(
				simpleElement.getStringAttribute(NAME_ATTRIBUTE_NAME));
		// The file attribute is stored as given, with no path handling.
		result.setFile(simpleElement.getStringAttribute(FILE_ATTRIBUTE_NAME));
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
		// color fails the whole parse.
		result.setColor(
				Color.parseColor(
						simpleElement.getStringAttribute(COLOR_ATTRIBUTE_NAME)));
		// Then take size
		result.setSize(
				UnitsConvertor.convertToFloat(
						simpleElement.getStringAttribute(SIZE_ATTRIBUTE_NAME)));
		
		// And take optional attributes
		if(simpleElement.hasAttribute(TEXTURE_SIZE_ATTRIBUTE_NAME)){
			// Texture size is read as an int, unlike size, which goes through
			// UnitsConvertor.convertToFloat.
			result.setTextureSize(simpleElement.getIntAttribute(TEXTURE_SIZE_ATTRIBUTE_NAME));
		}
		// Each optional attribute is guarded by hasAttribute, so leaving one out leaves that
		// FontInfo property untouched.
		if(simpleElement.hasAttribute(STROKE_SIZE_ATTRIBUTE_NAME)){
			result.setStrokeSize(simpleElement.getIntAttribute(STROKE_SIZE_ATTRIBUTE_NAME));
		}
		// Parsed with Color.parseColor, as the main color is, so it takes the same color
		// notations.
		if(simpleElement.hasAttribute(STROKE_COLOR_ATTRIBUTE_NAME)){
			result.setStrokeColor(
					Color.parseColor(
							simpleElement.getStringAttribute(STROKE_COLOR_ATTRIBUTE_NAME))
					);
		}
		// Return result
		return result;
	}

}
