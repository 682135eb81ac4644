package com.norsalio.gameobject.unit;

import android.content.Context;

import com.norsalio.customparser.MeleeUnitInformationParser;
import com.norsalio.customparser.MissileInformationParser;
import com.norsalio.customparser.RangeUnitInformationParser;
import com.norsalio.customparser.TowerInformationParser;
import com.norsalio.gameobject.unit.information.BaseInformationBean;
import com.norsalio.gameobject.unit.information.BaseUnitInformationBean;
import com.norsalio.gameobject.unit.information.MeleeUnitInformationBean;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.gameobject.world.information.TowerInformationBean;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.parsing.impl.DefaultParserContainer;
import com.norsalio.util.ArgumentCheckUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Holds the information beans for units, missiles, bullets and towers read from XML, looked up by
 * their unique name.
 */
public class UnitManager
{
	private static final Logger LOGGER = Logger.getLogger(UnitManager.class);
	private static final String NAME_ATTRIBUTE_NAME = "name";
	private static final String MELEE_ELEMENT_NAME = "melee";
	private static final String RANGE_ELEMENT_NAME = "range";
	private static final String MISSILE_ELEMENT_NAME = "missile";
	private static final String TOWER_ELEMENT_NAME = "tower";
	private static final String BULLET_ELEMENT_NAME = "bullet";

	/** This enum represents the type of the unit */
	public enum UnitType
	{
		/** A melee unit */
		MELEE_UNIT,

		/** A range unit */
		RANGE_UNIT,

		/** A missile */
		MISSILE,

		/** A tower */
		TOWER
	}
	private IParserContainer parserContainer;
	/**
	 * A list searched linearly by name; the add methods keep names unique
	 * across all kinds.
	 */
	private List<BaseInformationBean> informationBeans;
	private static volatile UnitManager instance; // static instance, lazy loading.

	private UnitManager()
	{
		this.parserContainer = new DefaultParserContainer();
		this.informationBeans = new ArrayList<BaseInformationBean>();
		// registered parser here.
		this.parserContainer.registerParser(MELEE_ELEMENT_NAME, new MeleeUnitInformationParser());
		this.parserContainer.registerParser(RANGE_ELEMENT_NAME, new RangeUnitInformationParser());
		this.parserContainer.registerParser(MISSILE_ELEMENT_NAME, new MissileInformationParser());
		this.parserContainer.registerParser(TOWER_ELEMENT_NAME, new TowerInformationParser());
		// Bullets share the missile parser, so a bullet is reported as UnitType.MISSILE.
		this.parserContainer.registerParser(BULLET_ELEMENT_NAME, new MissileInformationParser());

		LOGGER.info("'UnitManager' has been created.");
	}

	/**
	 * This method returns the bean instance of the unit information if existed.
	 * @param name the unit name
	 * @return the BaseInformationBean if exists, otherwise, it returns null
	 */
	 public BaseInformationBean getInformationBean(final String name)
	 {
		 ArgumentCheckUtil.checkNullPointerArgument("name", name);

		 // Linear scan; the first bean whose name matches wins, and a bean with a null name throws
		 // NullPointerException.
		 for (BaseInformationBean bean : this.informationBeans)
		 {
			 if (bean.getName().equals(name))
			 {
				 return bean;
			 }
		 }

		 return null;
	 }

	 /**
	  * This method returns the type of the unit
	  * @param name the unit name
	  * @return the type of the unit
	  */
	 public UnitType getUnitType(final String name)
	 {
		 BaseInformationBean o = this.getInformationBean(name);
		 UnitType type;

		 // Unlike getInformationBean, every typed lookup turns a missing name into
		 // IllegalArgumentException.
		 if (o == null)
		 {
			 throw new IllegalArgumentException(name + " isn't exist.");
		 }
		 // Order matters if one bean class extends another: the first matching instanceof decides
		 // the type.
		 if (o instanceof MeleeUnitInformationBean)
		 {
			 type = UnitType.MELEE_UNIT;
		 }
		 else if (o instanceof RangeUnitInformationBean)
		 {
			 type = UnitType.RANGE_UNIT;
		 }
		 else if (o instanceof MissileInformationBean)
		 {
			 type = UnitType.MISSILE;
		 }
		 else if (o instanceof TowerInformationBean)
		 {
			 type = UnitType.TOWER;
		 }
		 else
		 {
			 throw new IllegalStateException(name + " has unknown type. " + name + " class is " + o.getClass().getName());
		 }
		 return type;
	 }

	/**
	 * This method returns the tower information bean
	 * @param name the tower name
	 * @return the TowerInformationBean
	 */
	 public TowerInformationBean getTowerInformation(final String name)
	 {
		 BaseInformationBean o = this.getInformationBean(name);
		 if (o == null)
		 {
			 throw new IllegalArgumentException(name + " isn't exist.");
		 }
		 if (!(o instanceof TowerInformationBean))
		 {
			 throw new IllegalStateException(name + " isn't 'TowerInformationBean'. It is " + o.getClass().getName());
		 }
		 return (TowerInformationBean) o;
	 }

	 /**
	  * This method returns the base unit information
	  * @param name the unit name
	  * @return the BaseUnitInformationBean
	  **/
	 public BaseUnitInformationBean getBaseUnitInformation(final String name)
	 {
		 BaseInformationBean o = this.getInformationBean(name);

		 if (o == null)
		 {
			 throw new IllegalArgumentException(name + " isn't exist.");
		 }
		 // Accepts any unit bean, melee or range, but not missiles or towers.
		 if (!(o instanceof BaseUnitInformationBean))
		 {
			 throw new IllegalStateException(name + " isn't 'BaseUnitInformationBean'. It is " + o.getClass().getName());
		 }
		 return (BaseUnitInformationBean) o;
	 }

	 /**
	  * Returns the information of the melee unit
	  * @param name the melee unit name
	  * @return the MeleeUnitInformation instance
	  */
	 public MeleeUnitInformationBean getMeleeUnitInformation(final String name)
	 {
		 BaseInformationBean o = this.getInformationBean(name);

		 if (o == null)
		 {
			 throw new IllegalArgumentException(name + " isn't exist.");
		 }
		 if (!(o instanceof MeleeUnitInformationBean))
		 {
			 throw new IllegalStateException(name + " isn't 'MeleeUnitInformation'. It is " +
					                                      o.getClass().getName());
		 }
		 return (MeleeUnitInformationBean) o;
	 }

	 /**
	  * Returns the information of the range unit
	  * @param name the range unit name
	  * @return the RangeUnitInformationBean instance
	  */
	 public RangeUnitInformationBean getRangeUnitInformation(final String name)
	 {
		 BaseInformationBean o = this.getInformationBean(name);

		 if (o == null)
		 {
			 throw new IllegalArgumentException(name + " isn't exist.");
		 }
		 if (!(o instanceof RangeUnitInformationBean))
		 {
			 throw new IllegalStateException(name + " isn't 'RangeUnitInformationBean'. It is " +
					                                      o.getClass().getName());
		 }

		 return (RangeUnitInformationBean) o;
	 }

	 /**
	  * Return the information of the missile/bullet
	  * @param name the missile/bullet name
	  * @return MissileInformationBean instance
	  */
	 public MissileInformationBean getMissileInformation(final String name)
	 {
		 BaseInformationBean o = this.getInformationBean(name);

		 if (o == null)
		 {
			 throw new IllegalArgumentException(name + " isn't exist.");
		 }
		 if (!(o instanceof MissileInformationBean))
		 {
			 throw new IllegalStateException(name + " isn't 'MissileInformationBean'. It is " +
					                                      o.getClass().getName());
		 }

		 return (MissileInformationBean) o;
	 }

	/**
	 * This method loads the information being defined in the specific inputStream.
	 * @param inputStream the input stream
	 */
	public void loadFromStream(InputStream inputStream)
	{
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		Document doc;

		try
		{
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(inputStream);
		}
		catch(Exception e)
		{
			LOGGER.error(e);
			// Any parse failure aborts the whole load; nothing from this stream is added.
			throw new RuntimeException(e);
		}
		// Merges adjacent text nodes so attribute and text reading sees a single node.
		doc.getDocumentElement().normalize();
		// read the document.
		SimpleElement rootElement = new SimpleElement(doc.getDocumentElement());
		SimpleElement[] meleeUnitList = rootElement.getChild(MELEE_ELEMENT_NAME);
		SimpleElement[] rangeUnitList;
		SimpleElement[] bulletList;
		SimpleElement[] missileList;
		SimpleElement[] towerList;

		// Elements are added in the order melee, range, missile, bullet, tower; a duplicate name
		// throws partway, leaving the earlier entries already stored.
		for (SimpleElement meleeUnit : meleeUnitList)
		{
			// A missing name attribute becomes "", so two unnamed entries collide as duplicates.
			this.addUnitInformation(meleeUnit.getStringAttribute(NAME_ATTRIBUTE_NAME, ""),  // name
										(MeleeUnitInformationBean)parserContainer.parse(meleeUnit));// information.
		}
		rangeUnitList = rootElement.getChild(RANGE_ELEMENT_NAME);
		for(SimpleElement rangeUnit : rangeUnitList)
		{
			this.addUnitInformation(rangeUnit.getStringAttribute(NAME_ATTRIBUTE_NAME, ""),
										(RangeUnitInformationBean)parserContainer.parse(rangeUnit));
		}
		missileList = rootElement.getChild(MISSILE_ELEMENT_NAME);
		for (SimpleElement missile : missileList)
		{
			this.addMissileInformation(missile.getStringAttribute(NAME_ATTRIBUTE_NAME, ""),
										   (MissileInformationBean) parserContainer.parse(missile));
		}
		bulletList = rootElement.getChild(BULLET_ELEMENT_NAME);
		for (SimpleElement bullet : bulletList)
		{
			this.addMissileInformation(bullet.getStringAttribute(NAME_ATTRIBUTE_NAME, ""),
										   (MissileInformationBean) parserContainer.parse(bullet));
		}
		towerList = rootElement.getChild(TOWER_ELEMENT_NAME);
		for (SimpleElement towerElement : towerList)
		{
			// Unlike the other kinds, no default is given here for a missing name attribute.
			this.addTowerUnitInformation(towerElement.getStringAttribute(NAME_ATTRIBUTE_NAME),
					(TowerInformationBean) parserContainer.parse(towerElement));
		}

		LOGGER.info("Information from stream has been loaded.");
	}

	/**
	 * Load the  information from a specific asset file
	 * @param fileName - the file name which defines the unit information
	 * @param context - the Android application context instance
	 */
	public void loadFromAssetsConfigFile(final String fileName, Context context)
	{
		InputStream inputStream = null;

		try
		{
			// Closing happens in finally even when parsing throws.
			inputStream = context.getAssets().open(fileName);
			this.loadFromStream(inputStream);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					// An exception thrown while closing replaces any exception already thrown from
					// the try block.
					throw new RuntimeException(e);
				}
			}
		}
		LOGGER.debug("Information from " + fileName + " has been loaded.");
	}


	/**
	 * Adds the tower unit information to the information list {@link UnitManager#informationBeans}.
	 * @param name the unique tower name
	 * @param towerInformationBean the tower information
	 */
	public void addTowerUnitInformation(final String name, final TowerInformationBean towerInformationBean)
	{
		// The duplicate check covers all kinds, so a tower cannot reuse a unit or missile name.
		if (this.getInformationBean(name) != null)
		{
			throw new IllegalStateException("Tower information with " + name + " name is already present.");
		}
		// The name parameter is only used for the duplicate check and the log; lookups use the
		// bean's own name, so both must match.
		this.informationBeans.add(towerInformationBean);
		LOGGER.debug("Tower [ " + name + " ] " + towerInformationBean + " has been added.");
	}

	/**
	 * Adds the unit information to the information list {@link UnitManager#informationBeans}.
	 * @param name the unique unit name
	 * @param baseUnitInformationBean the unit information
	 */
	public void addUnitInformation(final String name, final BaseUnitInformationBean baseUnitInformationBean)
	{
		if (this.getInformationBean(name) != null)
		{
			throw new IllegalStateException("Unit information with " + name + " name is already present.");
		}
		this.informationBeans.add(baseUnitInformationBean);
		LOGGER.debug("Unit [ " + name + " ] " + baseUnitInformationBean + " has been added.");
	}

	/**
	 * Adds the missile information to the information list {@link UnitManager#informationBeans}.
	 * @param name the unique missile name
	 * @param missileInformationBean the missile information
	 */
	public void addMissileInformation(final String name, final MissileInformationBean missileInformationBean)
	{
		if (this.getInformationBean(name) != null)
		{
			throw new IllegalStateException("Unit information with " + name + " name is already present.");
		}
		this.informationBeans.add(missileInformationBean);
		LOGGER.debug("Missile [ " + name + " ] " + missileInformationBean + " has been added.");
	}

	public static UnitManager getInstance()
	{
		if (instance == null)
		{
			synchronized (UnitManager.class)
			{
				// The field is volatile, so a thread that skips the lock sees a fully built
				// manager.
				if (instance == null)
					instance = new UnitManager();
			}
		}
		return instance;
	 }

}
