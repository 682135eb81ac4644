/*
 * Converts a number string with an optional suffix into a float. A plain number is returned as is.
 * A "chd" value is multiplied by the camera height from ApplicationManager, and a "dip" value is
 * passed through its density conversion. getSuffix picks the suffix, getValue strips it and parses
 * the number, and convertToFloat combines the two. Empty or unrecognised input raises
 * IllegalArgumentException.
 */
package com.norsalio.util;

import com.norsalio.ApplicationManager;

/**
 * Конвертор величин в поддерживаемый формат. Помогает работать устройствоам с разной плотностью пикселей.
 * 
 */
public class UnitsConvertor
{
    private static final String NO_DEPENDS = "";
    private static final String DIP_DEPENDS = "dip";
    private static final String CAMERA_HEIGHT_DEPENDS = "chd";

    /**
     * Strips pSuffix by its length and parses the rest, for example "1.5dip" becomes 1.5. A suffix
     * with no number, such as "dip", leaves "" and fails as IllegalArgumentException.
     */
    private static double getValue(final String pValue, final String pSuffix)
    {
        if( pValue.length() == 0 )
        {
            throw new IllegalArgumentException( "'value' can't be empty" );
        }

        try
        {
            return Double.parseDouble( pValue.substring( 0, pValue.length() - pSuffix.length() ) );
        }
        catch( final NumberFormatException e )
        {
            throw new IllegalArgumentException( e );
        }
    }

    /**
     * Checks "chd" before "dip". A string ending in neither must end in a digit, so "2.5px" throws
     * while "2.5" yields NO_DEPENDS.
     */
    private static String getSuffix(final String pValue)
    {
        if( pValue.length() == 0 )
        {
            throw new IllegalArgumentException( "'value' can't be empty" );
        }

        // suffix
        if( pValue.endsWith( CAMERA_HEIGHT_DEPENDS ) )
        {
            return CAMERA_HEIGHT_DEPENDS;
        }

        if( pValue.endsWith( DIP_DEPENDS ) )
        {
            return DIP_DEPENDS;
        }

        if( Character.isDigit( pValue.charAt( pValue.length() - 1 ) ) )
        {
            return NO_DEPENDS;
        }

        throw new IllegalArgumentException( pValue );
    }

    /**
     * Reads ApplicationManager only for chd and dip values, so plain numbers need no instance.
     */
    public static float convertToFloat(final String pValue)
    {
        final String lSuffix = UnitsConvertor.getSuffix( pValue );

        if( lSuffix.equals( NO_DEPENDS ) )
        {
            return (float) UnitsConvertor.getValue( pValue, lSuffix );
        }

        if( lSuffix.equals( CAMERA_HEIGHT_DEPENDS ) )
        {
            // For example, "0.5chd" with a camera height of 480 gives 0.5 × 480 = 240.
            return (float) ( UnitsConvertor.getValue( pValue, lSuffix ) * ApplicationManager.getInstance().getCamera().getHeight() );
        }

        if( lSuffix.equals( DIP_DEPENDS ) )
        {
            return ApplicationManager.getInstance().convertAccordingDensity( (float) UnitsConvertor.getValue( pValue, lSuffix ) );
        }

        throw new IllegalArgumentException( "Illegal format " + pValue );
    }
}
