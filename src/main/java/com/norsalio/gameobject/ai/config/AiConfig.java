/*
 * Process-wide holder of AI settings read from XML and of the one GameArtificialIntelligence they
 * configure. The constructor builds that AI for the left team from application properties and
 * registers a parser for AI elements. loadFromAssetsConfigFile or loadFromStream turns each AI
 * element under the root into an AiInformation stored under its name attribute. configDefaultAi
 * then looks one up, picks the level entry nearest the current account's level, applies that
 * entry's unit upgrades and copies its money and bonus values onto the AI. Loading must therefore
 * come before configDefaultAi.
 */
package com.norsalio.gameobject.ai.config;

import android.content.Context;

import com.norsalio.ApplicationManager;
import com.norsalio.account.AccountManager;
import com.norsalio.customparser.AiInformationParser;
import com.norsalio.gameobject.ai.GameArtificialIntelligence;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.parsing.impl.DefaultParserContainer;
import com.norsalio.upgrade.UnitInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class AiConfig {

    private static final Logger LOGGER = Logger.getLogger( AiConfig.class );

    private static volatile AiConfig instance;

    /**
     * Keyed by each AI element's name attribute; names are unique because addAiInformation rejects
     * repeats.
     */
    private Map<String, AiInformation> aiInformationMap = new HashMap<String, AiInformation>();

    private IParserContainer parserContainer = new DefaultParserContainer();

    private static final String AI_ELEMENT_NAME = "AI";

    private static final String NAME_ATTRIBUTE_NAME = "name";

    private GameArtificialIntelligence gameArtificialIntelligence;

    private AiConfig() {
        parserContainer.registerParser( AI_ELEMENT_NAME, new AiInformationParser() );
        // Built once per instance of this singleton, so every configDefaultAi call reconfigures
        // this same AI rather than creating a new one.
        gameArtificialIntelligence = new GameArtificialIntelligence( Teams.LEFT_TEAM,
                ApplicationManager.getInstance().getProperties().getLong( "ai_add_unit_timeout" ),
                ApplicationManager.getInstance().getProperties().getFloat( "f_add_range_unit_offset" ),
                ApplicationManager.getInstance().getProperties().getFloat( "f_add_melee_unit_offset" ),
                ApplicationManager.getInstance().getProperties().getFloat( "land_height" ),
                ApplicationManager.getInstance().getProperties().getFloat( "fly_height" ),
                ApplicationManager.getInstance().getProperties().getFloat( "f_add_unit_radius" ) );
        LOGGER.info( "'AiConfig' is created." );
    }

    public GameArtificialIntelligence getGameArtificialIntelligence() {
        return gameArtificialIntelligence;
    }

    /**
     * Double-checked locking on a volatile field.
     */
    public static AiConfig getInstance() {
        if ( instance == null ) {
            synchronized ( AiConfig.class ) {
                if ( instance == null ) {
                    instance = new AiConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Конфигурируейм ИИ по умолчанию.
     * @param aiName
     */
    public void configDefaultAi( String aiName ) {
        AiInformation aiInformation = getAiInformation( aiName );
        // Needs at least one level entry. A level with no exact entry uses the nearest one, as
        // chosen by getNearestAiLevelInfo.
        UnitList unitList = aiInformation.getNearestAiLevelInfo( AccountManager.getInstance().getCurrentAccount().getLevel() );
        for ( UnitInfo unitInfo : unitList.getUnitInformations() ) {
            // Each unit's upgrade is applied as part of configuring, before the AI's values are
            // replaced.
            unitInfo.applyUpgrade();
        }
        gameArtificialIntelligence.setDistanceBonus( unitList.getDistanceBonus() );
        gameArtificialIntelligence.setMoney( unitList.getMoney() );
        gameArtificialIntelligence.setTimeBonus( unitList.getMoneyTimeBonus() );
        // setUnitSet rebuilds the array of names that the AI picks from at random for this level.
        gameArtificialIntelligence.setUnitSet( unitList.createNamesSet() );
        gameArtificialIntelligence.setKillCof( unitList.getKillCof() );
        gameArtificialIntelligence.setWinBonus( unitList.getWinBonus() );
    }

    public void loadFromAssetsConfigFile( String fileName, Context context ) {
        InputStream inputStream = null;
        try {
            // The asset stream is closed in the finally block whether or not parsing succeeds.
            inputStream = context.getAssets().open( fileName );
            loadFromStream( inputStream );
        } catch ( IOException e ) {
            LOGGER.error( e );
            // Only opening the asset can raise IOException here, since loadFromStream wraps its
            // own failures; either path ends in a RuntimeException.
            throw new RuntimeException( e );
        } finally {
            if ( inputStream != null ) {
                try {
                    inputStream.close();
                } catch ( IOException e ) {
                    LOGGER.error( e );
                    throw new RuntimeException( e );
                }
            }
        }
        LOGGER.info( "Information from " + fileName + " has been loaded." );
    }

    public void loadFromStream( InputStream inputStream ) {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse( inputStream );
            // Normalizing merges adjacent text nodes, so attribute and text reads see whole
            // values.
            doc.getDocumentElement().normalize();
            SimpleElement simpleElement = new SimpleElement( doc.getDocumentElement() );
            SimpleElement[] children = simpleElement.getChild( AI_ELEMENT_NAME );
            for ( SimpleElement element : children ) {
                // The parser registered for AI in the constructor yields the AiInformation. A
                // repeated name throws, which the catch below turns into a RuntimeException, but
                // entries stored earlier from the same stream remain.
                addAiInformation( element.getStringAttribute( NAME_ATTRIBUTE_NAME ), ( AiInformation ) parserContainer.parse( element ) );
            }
        } catch ( Exception e ) {
            LOGGER.error( e );
            throw new RuntimeException( e );
        }
    }


    public AiInformation getAiInformation( String aiName ) {
        // Checks containsKey rather than relying on get, so an unknown name throws
        // IllegalArgumentException instead of returning null.
        if ( !aiInformationMap.containsKey( aiName ) ) {
            throw new IllegalArgumentException( aiName + " isn't present." );
        }
        return aiInformationMap.get( aiName );
    }

    public void addAiInformation( String aiName, AiInformation aiInformation ) {
        if ( aiInformationMap.containsKey( aiName ) ) {
            throw new IllegalArgumentException( aiName + " is already present." );
        }
        aiInformationMap.put( aiName, aiInformation );
        LOGGER.debug( "LevelInfo for " + aiName + ". AiInformation " + aiInformation );
    }

}
