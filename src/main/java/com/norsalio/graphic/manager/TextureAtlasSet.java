/*
 * Groups bitmap texture atlases so they can be loaded into or unloaded from a texture manager
 * together. A flag forces load and unload calls to alternate. The atlases sit in a HashSet, so
 * duplicates are ignored and the load order is unspecified.
 */
package com.norsalio.graphic.manager;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.apache.log4j.Logger;

public class TextureAtlasSet {
	
	private final static Logger LOGGER = Logger.getLogger(TextureAtlasSet.class);

	/**
	 * Changes only in loadTexture and unloadTexture; atlases added or removed afterwards are not
	 * passed to the manager until the next load or unload.
	 */
	private boolean isLoaded = false;

	private Set<BitmapTextureAtlas> atlases = new HashSet<BitmapTextureAtlas>();
	
	private TextureManager textureManager;

	public TextureAtlasSet(TextureManager textureManager) {
		super();
		
		// A null manager is rejected here, wrapped as the cause of an IllegalArgumentException.
		if( textureManager == null ){
			throw new IllegalArgumentException(
					new NullPointerException("'textureManager' can't be null."));
		}
		
		this.textureManager = textureManager;
	}

	/**
	 * Binds the set to another texture manager, such as a recreated engine's; an unloaded set is
	 * then loaded into that one.
	 */
	public void setTextureManager(TextureManager textureManager) {
		this.textureManager = textureManager;
	}

	public boolean add(BitmapTextureAtlas textureAtlas) {
		return atlases.add(textureAtlas);
	}

	public boolean contains(BitmapTextureAtlas o) {
		return atlases.contains(o);
	}

	public boolean isEmpty() {
		return atlases.isEmpty();
	}

	public boolean remove(BitmapTextureAtlas o) {
		return atlases.remove(o);
	}

	public int size() {
		return atlases.size();
	}
	
	public void loadTexture() {
		// A second load without an unload in between throws, so each atlas is handed to the
		// manager once per cycle.
		if (isLoaded) {
			throw new IllegalStateException("Textures is already loaded.");
		}
		
		for (BitmapTextureAtlas textureAtlas : atlases) {
			textureManager.loadTexture(textureAtlas);
		}
		
		isLoaded = true;
		
		LOGGER.info("TextureAtlasSet (" + atlases.size() + ") has been loaded.");
	}
	
	public void unloadTexture() {
		// Unloading before any load, or twice in a row, throws.
		if (!isLoaded) {
			throw new IllegalStateException("Textures isn't loaded.");
		}
		
		for (BitmapTextureAtlas textureAtlas : atlases) {
			textureManager.unloadTexture(textureAtlas);
		}
		
		isLoaded = false;
		
		LOGGER.info("TextureAtlasSet (" + atlases.size() + ") has been unloaded.");
	}
}
