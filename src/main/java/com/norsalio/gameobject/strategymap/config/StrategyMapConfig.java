package com.norsalio.gameobject.strategymap.config;

import com.norsalio.graphic.screen.CityInfo;
import com.norsalio.util.ArgumentCheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The instance of the class contains city information that can be used in a certain maps.
 */
public class StrategyMapConfig
{
	/** <b>Logger for this class.</b> */
	private static final Logger LOG = Logger.getLogger(StrategyMapConfig.class);

	/** <b>Single instance of this class</b> */
	private static volatile StrategyMapConfig instance;

	/** <b>Information about cities grouped by maps</b> */
	private Map<String, List<CityInfo>> cityInfos;

	/**
	 * Default constructor
	 */
	private StrategyMapConfig()
	{
		// Map name to the cities registered for it, in insertion order; a key is created only on
		// the first add for that map.
		cityInfos = new HashMap<String, List<CityInfo>>();
		LOG.info("'StrategyMapConfig' is created.");
	}

	/**
	 * Creates instance of this class. Only one instance can be created.
	 *
	 * @return Single instance of this class
	 */
	public static StrategyMapConfig getInstance()
	{
		if (instance == null)
		{
			// The field is volatile, so a thread that skips the lock sees a fully built instance.
			synchronized (StrategyMapConfig.class)
			{
				if (instance == null)
				{
					instance = new StrategyMapConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * Checks, if the possibility of adding a new city to the collection.
	 * @param map Map name
	 * @param cityInfo Information about city
	 * @see IllegalArgumentException
	 */
	private void checkNewCity(String map, final CityInfo cityInfo)
	{
		ArgumentCheckUtil.checkNullPointerArgument("map", map);
		ArgumentCheckUtil.checkNullPointerArgument("cityInfo", cityInfo);
		// A map with no key yet has no cities, so any city name is accepted for it.
		if (cityInfos.containsKey(map))
		{
			for (final CityInfo info : cityInfos.get(map))
			{
				// Names are compared with equals, so duplicates are case-sensitive; a null name in
				// a stored city throws NullPointerException here.
				if(info.getName().equals(cityInfo.getName()))
				{
					LOG.error("City '" + info.getName() + "' is already present.");
					throw new IllegalArgumentException("City '" + info.getName() + "' is already present.");
				}
			}
		}
	}

	/**
	 * Returns information about cities grouped by maps
	 *
	 * @param map Map name
	 * @return List of cities information.
	 * @see IllegalArgumentException
	 */
	public List<CityInfo> getCityInfos(final String map)
	{
		// An unknown map is an error, not an empty list, including a map name that has never had a
		// city added.
		if (!cityInfos.containsKey(map))
		{
			throw new IllegalArgumentException("Map " + map + " isn't exist.");
		}
		// Callers get a read-only view, so cities are only added through addCityInfo and its
		// duplicate check.
		return Collections.unmodifiableList(cityInfos.get(map));
	}

	/**
	 * Adds information about cities grouped by maps
	 *
	 * @param map Map name
	 * @param cityInfo Information about city
	 * @see IllegalArgumentException
	 */
	public void addCityInfo(final String map, final CityInfo cityInfo)
	{
		// Checking first means a rejected city never creates an empty list for its map.
		checkNewCity(map, cityInfo);
		if (!cityInfos.containsKey(map))
		{
			cityInfos.put(map, new ArrayList<CityInfo>());
		}
		cityInfos.get(map).add(cityInfo);
		LOG.debug(cityInfo + " is added to " + map + " .");
	}
}
