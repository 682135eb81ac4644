package com.norsalio.graphic.font;

import android.content.Context;

import com.norsalio.ApplicationManager;
import com.norsalio.customparser.font.FontInfoParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.parsing.impl.DefaultParserContainer;
import com.norsalio.util.ArgumentCheckUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Singleton registry of fonts and their texture atlases, keyed by font name; both maps always
 * receive the same key together.
 */
public class FontManager {
	private static final Logger LOGGER = Logger.getLogger(FontManager.class);
	private static final String DEFAULT_TEXTURE_SIZE_ATTRIBUTE_NAME = "default_texture_size";
	private static final String FONT_ELEMENT_NAME = "font";
	private static final String STROKE_FONT_NAME = "stroke_font";
	private static volatile FontManager instance;
	
	public Map<String, Font> stringFontMap = new HashMap<String, Font>();
	public Map<String, TextureAtlas> textureAtlasMap = new HashMap<String, TextureAtlas>();
	private IParserContainer parserContainer = new DefaultParserContainer();
	
	private FontManager() {
		parserContainer.registerParser(FONT_ELEMENT_NAME, new FontInfoParser());
		parserContainer.registerParser(STROKE_FONT_NAME, new FontInfoParser());
		LOGGER.info("'FontManager' is created.");
	}
	
	/**
	 * Double-checked creation; instance is volatile, so no other thread sees it before
	 * construction finishes.
	 */
	public static FontManager getInstance() {
		if (instance == null) {
			synchronized (FontManager.class) {
				if (instance == null) {
					instance = new FontManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Throws IllegalArgumentException for an unknown name instead of returning null.
	 */
	public TextureAtlas getTextureAtlas(String name) {
		if (textureAtlasMap.containsKey(name)) {
			return textureAtlasMap.get(name);
		} else {
			throw new IllegalArgumentException("Font " + name + " doesn't exist.");
		}
	}
	
	public Font getFont(String name) {
		if (stringFontMap.containsKey(name)) {
			return stringFontMap.get(name);
		} else {
			throw new IllegalArgumentException("Font " + name + " doesn't exist.");
		}
	}
	
	/**
	 * Throws ClassCastException if the name belongs to a plain font.
	 */
	public StrokeFont getStrokeFont(String name) {
		if (stringFontMap.containsKey(name)) {
			return (StrokeFont)stringFontMap.get(name);
		} else {
			throw new IllegalArgumentException("StrokeFont " + name + " doesn't exist.");
		}
	}
	
	/**
	 * Fonts must be loaded into the engine after creation; each font's atlas is loaded before the
	 * font itself.
	 */
	public void loadAllFonts() {		
		for (String name: stringFontMap.keySet()) {
			ApplicationManager.getInstance().getEngine().getTextureManager().loadTexture(textureAtlasMap.get(name));
			ApplicationManager.getInstance().getEngine().getFontManager().loadFont(stringFontMap.get(name));
		}
	}

	public void loadFromStream(InputStream inputStream, Context context) {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		Document doc;
		try {
			dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(inputStream);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}			  
		 
		// Normalizing merges adjacent text nodes so attribute and child reads see one node each.
		doc.getDocumentElement().normalize();

		SimpleElement rootElement = new SimpleElement(doc.getDocumentElement());
		SimpleElement[] fontBeanList = rootElement.getChild(FONT_ELEMENT_NAME);
		int defaultTextureSize = rootElement.getIntAttribute(DEFAULT_TEXTURE_SIZE_ATTRIBUTE_NAME);
		
		for (SimpleElement fontBeanElement : fontBeanList) {
			FontInfo fontInfo = (FontInfo)parserContainer.parse(fontBeanElement);
			// A texture size of 0 in the file means use the root element's default_texture_size.
			if (fontInfo.getTextureSize() == 0) {
				fontInfo.setTextureSize(defaultTextureSize);
			}
			
			createFontFromAsset(context, fontInfo);
		}
		
		// Stroke fonts share the name space with plain fonts, so a name used in both lists fails
		// on the second.
		SimpleElement[] strokeFontList = rootElement.getChild(STROKE_FONT_NAME);
		for (SimpleElement strokeFontElement: strokeFontList) {
			FontInfo fontInfo = (FontInfo)parserContainer.parse(strokeFontElement);
			if (fontInfo.getTextureSize() == 0) {
				fontInfo.setTextureSize(defaultTextureSize);
			}
			
			createStrokeFontFromAsset(context, fontInfo);
		}
	}
	
	/**
	 * Any I/O failure, including on close, is logged and rethrown unchecked; the stream is always
	 * closed.
	 */
	public void loadFromAssetsConfigFile(String fileName, Context context) {
		InputStream inputStream = null;

		try {
			inputStream = context.getAssets().open(fileName);
			loadFromStream(inputStream, context);
		} catch (IOException e) {
			LOGGER.error(e);
			throw new RuntimeException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LOGGER.error(e);
					throw new RuntimeException(e);
				}
			}
		}
		
		LOGGER.info("Information from " + fileName + " has been loaded.");
	}
	
	/**
	 * Create font from assets using the parsed font information.
	 * 
	 * @param context - {Context}
	 * @param fontInfo - {FontInfo} - font name, file, size, texture size and color
	 */
	public void createFontFromAsset(Context context, FontInfo fontInfo) {
		createFontFromAsset(context, 
				fontInfo.getName(), 
				fontInfo.getFile(), 
				fontInfo.getSize(), 
				fontInfo.getTextureSize(),
				fontInfo.getColor());
	}
	
	/**
	 * Create font with stroke from assets using the parsed font information.
	 * 
	 * @param context - {Context}
	 * @param fontInfo - {FontInfo} - font name, file, sizes, texture size and colors
	 */
	public void createStrokeFontFromAsset(Context context, FontInfo fontInfo) {
		createStrokeFontFromAsset(context, 
				fontInfo.getName(),
				fontInfo.getFile(),
				fontInfo.getSize(),
				fontInfo.getStrokeSize(),
				fontInfo.getTextureSize(),
				fontInfo.getColor(),
				fontInfo.getStrokeColor());
	}
	
	/**
	 * Create font from assets by specifying font name,
	 * file name, font size and texture size to use.
	 * 
	 * @param context - {Context}
	 * @param name - {String}
	 * @param file - {String} - name of file in assets folder where font is placed
	 * @param size - {float} - font size
	 * @param textureSize - {int} - texture size to use
	 * @param color - {int} - font color
	 */
	public void createFontFromAsset(Context context, 
			String name, 
			String file, 
			float size, 
			int textureSize, 
			int color) {
		ArgumentCheckUtil.checkNullPointerArgument("name", name);
		ArgumentCheckUtil.checkNullPointerArgument("file", file);
		// Duplicate names are rejected before any texture is allocated, leaving both maps
		// untouched.
		if (stringFontMap.containsKey(name)) {
			throw new IllegalArgumentException("Font " + name + " is already exist");
		}
		
		// The atlas is square, textureSize by textureSize, with premultiplied-alpha bilinear
		// filtering.
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(textureSize, textureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Font font = FontFactory.createFromAsset(mFontTexture, context, file, size, true, color);
        stringFontMap.put(name, font);
        textureAtlasMap.put(name, mFontTexture);
        
        LOGGER.debug("Font " + name + " from file " + file + " has been created. Texture size is " + textureSize + "x" + textureSize);
	}
	
	/**
	 * Create font with stroke from assets by specifying font name,
	 * file name, font size and texture size to use.
	 * 
	 * @param context - {Context}
	 * @param name - {String}
	 * @param file - {String}
	 * @param size - {float}
	 * @param sizeStroke - {float}
	 * @param textureSize - {int}
	 * @param color - {int}
	 * @param colorStroke - {int}
	 */
	public void createStrokeFontFromAsset(Context context, 
			String name, 
			String file, 
			float size, 
			float sizeStroke, 
			int textureSize, 
			int color,
			int colorStroke) {
		ArgumentCheckUtil.checkNullPointerArgument("name", name);
		ArgumentCheckUtil.checkNullPointerArgument("file", file);
		if (stringFontMap.containsKey(name)) {
			throw new IllegalArgumentException("Font " + name + " is already exist");
		}
		
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(textureSize, textureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		StrokeFont font = FontFactory.createStrokeFromAsset(mFontTexture, context, file, size, true, color, sizeStroke, colorStroke);
        stringFontMap.put(name, font);
        textureAtlasMap.put(name, mFontTexture);
        
        LOGGER.debug("Font " + name + " from file " + file + " has been created. Texture size is " + textureSize + "x" + textureSize);
	}
}
