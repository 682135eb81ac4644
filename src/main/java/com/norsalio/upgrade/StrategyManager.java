/*
 * Keeps the process-wide registry of upgrade strategies, filled from an XML file in the Android
 * assets. loadFromAssetsConfigFile opens the asset and passes the stream to loadFromStream, which
 * parses it with DOM and wraps the root in SimpleElement. Each upgrade_strategy child then goes to
 * the parser the constructor registered for that element name, and each result goes through
 * addUpgradeStrategy, which rejects a second strategy with the same name. Other code, such as
 * UnitInfo, reads strategies back by name through the singleton.
 */
package com.norsalio.upgrade;

import android.content.Context;

import com.norsalio.customparser.upgrade.UpgradeStrategyParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.parsing.impl.DefaultParserContainer;
import com.norsalio.util.ArgumentCheckUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class StrategyManager {

	private static final Logger LOGGER = Logger.getLogger(StrategyManager.class);

	private static final String UPGRADE_STRATEGY_ELEMENT_NAME = "upgrade_strategy";

	/**
	 * Double-checked locking on a volatile field, so a thread that skips the lock never sees an
	 * instance whose fields are not yet initialised.
	 */
	private static volatile StrategyManager instance;

	/**
	 * Maps element names to parsers; upgrade_strategy is the only name registered here, by the
	 * constructor.
	 */
	private IParserContainer parserContainer = new DefaultParserContainer();

	private List<UpgradeStrategy> upgradeStrategies = new ArrayList<UpgradeStrategy>();

	/**
	 * Read-only view over upgradeStrategies, handed out by getUpgradeStrategies; it reflects
	 * strategies added later.
	 */
	private List<UpgradeStrategy> unmodifiableUpgradeStrategies = Collections
			.unmodifiableList(upgradeStrategies);

	public static StrategyManager getInstance() {
		if (instance == null) {
			synchronized (StrategyManager.class) {
				if (instance == null) {
					instance = new StrategyManager();
				}
			}
		}

		return instance;
	}

	private StrategyManager() {
		parserContainer.registerParser(UPGRADE_STRATEGY_ELEMENT_NAME,
				new UpgradeStrategyParser());

		LOGGER.info("'StrategyManager' is created.");
	}

	/**
	 * Any failure, including a duplicate name from addUpgradeStrategy, is logged and rethrown
	 * wrapped in RuntimeException; strategies added before the failing element stay registered.
	 */
	public void loadFromStream(InputStream is, Context context) {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		try {
			// Do not resolve external entities; skipped where the parser lacks these features.
			try {
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);

			// Merges adjacent text nodes so element text is read as single nodes by the parsers.
			doc.getDocumentElement().normalize();

			SimpleElement topElement = new SimpleElement(
					doc.getDocumentElement());

			SimpleElement[] strategyElements = topElement
					.getChild(UPGRADE_STRATEGY_ELEMENT_NAME);

			for (SimpleElement strategyElement : strategyElements) {
				this.addUpgradeStrategy((UpgradeStrategy) parserContainer
						.parse(strategyElement));
			}
		} catch (Exception exc) {
			LOGGER.error(exc);
			throw new RuntimeException(exc);
		}
	}

	/**
	 * Closes the stream in finally whether loading succeeds or throws; a failure to close is also
	 * rethrown as RuntimeException.
	 */
	public void loadFromAssetsConfigFile(String filePath, Context context) {
		InputStream is = null;
		try {
			is = context.getAssets().open(filePath);
			loadFromStream(is, context);
		} catch (IOException exc) {
			LOGGER.error(exc);
			throw new RuntimeException(exc);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException exc) {
					LOGGER.error(exc);
					throw new RuntimeException(exc);
				}
			}
		}

		LOGGER.info("Information from " + filePath + " has been loaded.");
	}

	public void addUpgradeStrategy(UpgradeStrategy upgradeStrategy) {
		ArgumentCheckUtil.checkNullPointerArgument("upgradeStrategy",
				upgradeStrategy);

		// Names are compared with equals, so two strategies differing only in letter case are both
		// accepted.
		if (getUpgradeStrategy(upgradeStrategy.getName()) != null) {
			throw new IllegalStateException("Upgrade strategy ["
					+ upgradeStrategy.getName() + "] is already present.");
		}

		upgradeStrategies.add(upgradeStrategy);

		LOGGER.debug("Strategy " + upgradeStrategy + " has been added.");
	}

	/**
	 * Linear scan in insertion order; returns null rather than throwing when no strategy has that
	 * name.
	 */
	public UpgradeStrategy getUpgradeStrategy(String name) {
		ArgumentCheckUtil.checkNullPointerArgument("name", name);

		for (UpgradeStrategy us : upgradeStrategies) {
			if (us.getName().equals(name)) {
				return us;
			}
		}

		return null;
	}

	public List<UpgradeStrategy> getUpgradeStrategies() {
		return unmodifiableUpgradeStrategies;
	}
}
