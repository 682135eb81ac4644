/*
 * Keeps one process-wide registry of named sound effects and music tracks, loaded from an XML
 * config and then looked up by name. Loading parses the document with DOM, turns each sound or
 * music element into a SoundBean through the registered parser, builds the engine object from the
 * asset file it names and registers it under the element's name attribute. The playback methods
 * act on one current track, the last one passed to playMusic.
 */
package com.norsalio.sound;

import android.content.Context;

import com.norsalio.customparser.SoundParser;
import com.norsalio.customparser.parsedbeans.SoundBean;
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

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class AdvSoundManager {

	private static final String MUSIC_ELEMENT_NAME = "music";
	private static final String SOUND_ELEMENT_NAME = "sound";
	private static final String NAME_ATTRIBUTE_NAME = "name";
	
	private static final Logger LOGGER = Logger.getLogger(AdvSoundManager.class);
	
	private IParserContainer parserContainer = new DefaultParserContainer();
	private Map<String, Music> musicMap = new HashMap<String, Music>();
	private Map<String, Sound> soundMap = new HashMap<String, Sound>();
	
	/**
	 * Track the playback methods control; null until playMusic is first called, which makes stop,
	 * resume and pause do nothing before then.
	 */
	private Music music;
	
	// Singleton begin
	private static volatile AdvSoundManager instance;
	
	private AdvSoundManager() {
		// Sound and music entries share one element layout, so both element names get a
		// SoundParser.
		parserContainer.registerParser(SOUND_ELEMENT_NAME, new SoundParser());
		parserContainer.registerParser(MUSIC_ELEMENT_NAME, new SoundParser());
		
		LOGGER.info("'AdvSoundManager' is created.");
	}
	
	/**
	 * Double-checked locking; the field is volatile, so no other thread sees a partly built
	 * instance.
	 */
	public static AdvSoundManager getInstance() {
		if (instance == null) {
			synchronized (AdvSoundManager.class) {
				if (instance == null) {
					instance = new AdvSoundManager();
				}
			}
		}
		return instance;
	}
	// Singleton end
	
	public void loadFromStream(InputStream inputStream, SoundManager soundManager, MusicManager musicManager, Context context) {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			
			SimpleElement rootElement = new SimpleElement(doc.getDocumentElement());
			
			SimpleElement[] soundBeanList = rootElement.getChild(SOUND_ELEMENT_NAME);
			for (SimpleElement soundBeanElement : soundBeanList) {
				// The cast relies on the SoundParser registered for this element name returning a
				// SoundBean.
				SoundBean soundBean = (SoundBean)parserContainer.parse(soundBeanElement);
				
				Sound sound = SoundFactory.createSoundFromAsset(soundManager, context, soundBean.getFile());
				sound.setLooping(soundBean.isLooping());
				// A repeated name throws inside addSound; the catch below logs it and rethrows it
				// as a RuntimeException, leaving earlier entries registered.
				addSound(soundBeanElement.getStringAttribute(NAME_ATTRIBUTE_NAME), sound);
			}
			
			// Music is loaded only after every sound has succeeded, so a failing sound entry means
			// no music gets registered.
			SimpleElement[] musicBeanList = rootElement.getChild(MUSIC_ELEMENT_NAME);
			for (SimpleElement musicBeanElement : musicBeanList) {
				SoundBean soundBean = (SoundBean)parserContainer.parse(musicBeanElement);
				
				Music music = MusicFactory.createMusicFromAsset(musicManager, context, soundBean.getFile());
				music.setLooping(soundBean.isLooping());
				
				addMusic(musicBeanElement.getStringAttribute(NAME_ATTRIBUTE_NAME), music);
			}
			
		} catch (Exception e) {
			LOGGER.error(e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Opens the named asset and loads it through loadFromStream; finally closes the stream even
	 * when loading throws, and the success log runs only if nothing threw.
	 */
	public void loadFromAssetsConfigFile(String fileName, SoundManager soundManager, MusicManager musicManager, Context context) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
			loadFromStream(inputStream, soundManager, musicManager, context);			
		} catch (IOException e) {
			LOGGER.error(e);
			throw new RuntimeException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LOGGER.error(e);
					// A close failure is rethrown as well; thrown from finally, it replaces any
					// exception already on its way out.
					throw new RuntimeException(e);
				}
			}
		}
		
		LOGGER.info("Information from " + fileName + " has been loaded.");
	}
	
	/**
	 * Registers a sound under a unique name; a null name or sound gives IllegalArgumentException,
	 * a taken name IllegalStateException, and the map is unchanged in both cases.
	 */
	public void addSound(String name, Sound sound) {
		if (name == null) {
			throw new IllegalArgumentException(new NullPointerException("'name' can't be null."));
		}
		
		if (sound == null) {
			throw new IllegalArgumentException(new NullPointerException("'sound' can't be null."));
		}
		
		if (soundMap.containsKey(name)) {
			throw new IllegalStateException("Sound " + name + " is already present.");
		}
		
		soundMap.put(name, sound);
		
		LOGGER.debug(" [ " + name + " ] " + " sound has been added.");
	}
	
	/**
	 * Lookup throws instead of returning null; null names are never stored, so a null name always
	 * gets IllegalStateException.
	 */
	public Sound getSound(String name) {
		if (!soundMap.containsKey(name)) {
			throw new IllegalStateException("Sound " + name + " isn't present.");
		}
		
		return soundMap.get(name);
	}
	
	/**
	 * Same rules as addSound but for the separate music map, so a sound and a music track may
	 * share a name.
	 */
	public void addMusic(String name, Music music) {
		if (name == null) {
			throw new IllegalArgumentException(new NullPointerException("'name' can't be null."));
		}
		
		if (music == null) {
			throw new IllegalArgumentException(new NullPointerException("'music' can't be null."));
		}
		
		if (musicMap.containsKey(name)) {
			throw new IllegalStateException("Music " + name + " is already present.");
		}
		
		musicMap.put(name, music);
		
		LOGGER.debug(" [ " + name + " ] " + " music has been added.");
	}
	
	public Music getMusic(String name) {
		if (!musicMap.containsKey(name)) {
			throw new IllegalStateException("Music " + name + " isn't present.");
		}
		
		return musicMap.get(name);
	}
	
	/**
	 * Makes the given track the current one and starts it; a track started before is not paused
	 * here.
	 */
	public void playMusic(Music music) {
		ArgumentCheckUtil.checkNullPointerArgument("'music' can't be null", music);
		
		this.music = music;
		this.music.play();
	}
	
	public void stopMusic() {
		if (music != null) {
			// Pausing and then seeking to 0 acts as a stop, so a later resumeMusic plays from the
			// beginning.
			music.pause();
			music.seekTo(0);
		}
	}
	
	public void resumeMusic() {
		if (music != null) {
			music.resume();
		}
	}
	
	public void pauseMusic() {
		if (music != null) {
			music.pause();
		}
	}
}
