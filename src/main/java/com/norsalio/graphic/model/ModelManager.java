/*
 * Loads model descriptions from an XML document and keeps them by name for the rest of the program
 * through a single lazily created instance. Each element kind, animated, missile and tower, has
 * its own registered parser; loadFromStream walks those elements in that fixed order and stores
 * each parsed bean under its name attribute. Every kind goes into one shared map, so a name may be
 * used only once across all kinds. Typed getters check both that the name exists and that the
 * stored bean is of the requested kind.
 */
package com.norsalio.graphic.model;

import android.content.Context;

import com.norsalio.customparser.AnimatedInformationParser;
import com.norsalio.customparser.MissileModelInformationParser;
import com.norsalio.customparser.TowerModelInformationParser;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.graphic.model.information.TowerModelInformationBean;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.parsing.impl.DefaultParserContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class ModelManager {

	private static final Logger LOGGER = Logger.getLogger(ModelManager.class);

	private static final String MISSILE_MODEL_ELEMENT_NAME = "missile_model";
	private static final String ANIMATED_MODEL_ELEMENT_NAME = "animated_model";
	private static final String TOWER_MODEL_ELEMENT_NAME = "tower_model";

	private static final String NAME_ATTRIBUTE_NAME = "name";
	
	private IParserContainer parserContainer = new DefaultParserContainer();
	/**
	 * Holds beans of all three kinds; the typed getters tell them apart with instanceof.
	 */
	private Map<String, Object> objectMap = new HashMap<String, Object>();

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile ModelManager instance;


	public static ModelManager getInstance() {
		if (instance == null) {
			synchronized (ModelManager.class) {
				if (instance == null) {
					instance = new ModelManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Parsers are keyed by element name, so parserContainer.parse picks one from the element it is
	 * given.
	 */
	private ModelManager() {
		parserContainer.registerParser(ANIMATED_MODEL_ELEMENT_NAME,
				new AnimatedInformationParser());
		parserContainer.registerParser(TOWER_MODEL_ELEMENT_NAME,
				new TowerModelInformationParser());
		parserContainer.registerParser(MISSILE_MODEL_ELEMENT_NAME,
				new MissileModelInformationParser());
		LOGGER.info("'ModelManager' has been created");
	}

	public boolean isExist(String name) {
		return objectMap.containsKey(name);
	}

	public void loadFromStream(InputStream inputStream) {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		try {
			// Turns off external entity resolution; if the parser does not support these features,
			// loading goes on with its defaults.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder dBuilder;
		Document doc;
		try {
			dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(inputStream);
		} catch (Exception e) {
			// Any XML or I/O failure is logged and rethrown unchecked, so callers do not have to
			// handle checked exceptions.
			LOGGER.error(e);
			throw new RuntimeException(e);
		}
		// Merges adjacent text nodes so element text is read in one piece.
		doc.getDocumentElement().normalize();
		SimpleElement rootElement = new SimpleElement(doc.getDocumentElement());
		SimpleElement[] animatedModelList = rootElement
				.getChild(ANIMATED_MODEL_ELEMENT_NAME);
		// A duplicate name throws partway through, and beans added before it stay in the map.
		for (SimpleElement animatedModel : animatedModelList) {
			addAnimatedModelInformation(animatedModel
					.getStringAttribute(NAME_ATTRIBUTE_NAME),
					(AnimatedModelInformationBean) parserContainer
							.parse(animatedModel));
		}

		SimpleElement[] missileModelList = rootElement
				.getChild(MISSILE_MODEL_ELEMENT_NAME);
		for (SimpleElement missileModel : missileModelList) {
			addMissileModelInformation(missileModel
					.getStringAttribute(NAME_ATTRIBUTE_NAME),
					(MissileModelInformationBean) parserContainer
							.parse(missileModel));
		}

		SimpleElement[] towerModelList = rootElement
				.getChild(TOWER_MODEL_ELEMENT_NAME);
		for (SimpleElement towerModel : towerModelList) {
			addTowerModelInformation(towerModel
					.getStringAttribute(NAME_ATTRIBUTE_NAME),
					(TowerModelInformationBean) parserContainer
							.parse(towerModel));
		}

		LOGGER.info("Information from stream has been loaded.");
	}

	/**
	 * The stream is closed in every case; a failure to close is also rethrown unchecked.
	 */
	public void loadFromAssetsConfigFile(String configName, Context context) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(configName);
			loadFromStream(inputStream);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		LOGGER.info("Information from " + configName + " has been loaded.");
	}

	/**
	 * A missing name throws IllegalArgumentException, and a bean of another kind throws
	 * IllegalStateException.
	 */
	public AnimatedModelInformationBean getAnimatedModelInformation(String name) {
		Object o = objectMap.get(name);
		if (o == null) {
			throw new IllegalArgumentException(name + " isn't exist.");
		}
		if (!(o instanceof AnimatedModelInformationBean)) {
			throw new IllegalStateException(name
					+ " isn't AnimatedModelInformationBean. It is "
					+ o.getClass().getName());
		}
		return (AnimatedModelInformationBean) o;
	}

	public void addAnimatedModelInformation(String name,
			AnimatedModelInformationBean information) {
		// Checked against every kind, so an animated model cannot reuse the name of a missile or
		// tower model.
		if (objectMap.containsKey(name))
			throw new IllegalStateException("Model information with " + name
					+ " name is already present.");
		objectMap.put(name, information);
		LOGGER.debug(" [ " + name + " ] " + information + " has been added.");
	}

	public MissileModelInformationBean getMissileModelInformation(String name) {
		Object o = objectMap.get(name);
		if (o == null) {
			LOGGER.error(name + " isn't exist.");
			throw new IllegalArgumentException(name + " isn't exist.");
		} else if (!(o instanceof MissileModelInformationBean)) {
			LOGGER.error(name + " isn't MissileModelInformation. It is "
					+ o.getClass().getName());
			throw new IllegalStateException(name
					+ " isn't MissileModelInformation. It is "
					+ o.getClass().getName());
		}
		return (MissileModelInformationBean) o;
	}

	public void addMissileModelInformation(String name,
			MissileModelInformationBean information) {
		if (objectMap.containsKey(name))
			throw new IllegalStateException("Missile information with " + name
					+ " name is already present.");
		objectMap.put(name, information);
		LOGGER.debug(" [ " + name + " ] " + information + " has been added.");
	}

	public TowerModelInformationBean getTowerModelInformation(String name) {
		Object o = objectMap.get(name);
		if (o == null) {
			throw new IllegalArgumentException(name + " isn't exist.");
		}
		if (!(o instanceof TowerModelInformationBean)) {
			throw new IllegalStateException(name
					+ " isn't TowerModelInformationBean. It is "
					+ o.getClass().getName());
		}
		return (TowerModelInformationBean) o;
	}

	public void addTowerModelInformation(String name,
			TowerModelInformationBean informationBean) {
		if (objectMap.containsKey(name))
			throw new IllegalStateException("Missile informationBean with "
					+ name + " name is already present.");
		objectMap.put(name, informationBean);
		LOGGER.debug(" [ " + name + " ] " + informationBean
				+ " has been added.");
	}
}
