package com.norsalio.util;

import android.content.Context;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * Класс устраняет общую нехватку в API класса {@link Properties}.<br>
 * Такое как получение из файла свойств привычных типов (как в {@link Bundle}).
 * 
 */
public class ApplicationProperties extends Properties
{
    /**
     * Метод загружает ресурс из папки assets.
     * 
     * @param pName - имя загружаемого ресурса
     * @param pContext - контекстное окружение
     */
    public void loadFromAssets(final String pName, final Context pContext)
    {
        // Declared outside the try so the finally block can close the stream whenever open
        // succeeded.
        InputStream is = null;

        try
        {
            // получаем входной поток для файла pName
            is = pContext.getAssets().open( pName );

            // загружаем все свойства из файла
            this.load( is );
        }
        catch( IOException e )
        {
            // A missing asset or a read failure ends up here, so callers get an unchecked
            // exception instead of an empty or partly loaded set.
            throw new RuntimeException( e );
        }
        finally
        {
            // Stays null when open itself threw, and then there is nothing to close.
            if( is != null )
            {
                try
                {
                    is.close();
                }
                catch( IOException e )
                {
                    // An exception thrown here replaces any exception already leaving the try
                    // block, including the one from the catch above.
                    throw new RuntimeException( e );
                }
            }
        }
    }

    /**
     * Метод возвращает свойство в виде {@link Boolean}. Если свойства нет возвращается pDefaultValue.
     * 
     * @param pName - имя свойства
     * @param pDefaultValue - значение по умолчанию
     * @return значение свойства в виде {@link Boolean} или pDefaultValue если свойство не найдено
     */
    public boolean getBoolean(final String pName, final boolean pDefaultValue)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство нашли, возвращаем его, иначе возвращаем значение по умолчанию
        return ( lValue != null ) ? Boolean.parseBoolean( lValue ) : pDefaultValue;
    }

    /**
     * Метод возвращает свойство в виде {@link Boolean}. Если свойство не найдено, исключение {@link NoSuchElementException}
     * 
     * @param pName - имя свойства
     * @return значение свойства в виде {@link Boolean}
     */
    public boolean getBoolean(final String pName)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство не найдено
        if( lValue == null )
        {
            // A present value is never rejected: Boolean.parseBoolean returns true only for "true"
            // in any letter case and false for everything else. The overload with a default works
            // the same way.
            throw new NoSuchElementException( pName + " isn't exist." );
        }

        // возвращем значение
        return Boolean.parseBoolean( lValue );
    }

    /**
     * Метод возвращает свойство в виде {@link Integer}. Если свойства нет возвращается pDefaultValue.
     * 
     * @param pName - имя свойства
     * @param pDefaultValue - значение по умолчанию
     * @return значение свойства в виде {@link Integer} или pDefaultValue если свойство не найдено
     */
    public int getInt(final String pName, final int pDefaultValue)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство нашли, возвращаем его, иначе возвращаем значение по умолчанию
        return ( lValue != null ) ? Integer.parseInt( lValue ) : pDefaultValue;
    }

    /**
     * Метод возвращает свойство в виде {@link Integer}. Если свойство не найдено, исключение {@link NoSuchElementException}
     * 
     * @param pName - имя свойства
     * @return значение свойства в виде {@link Integer}
     */
    public int getInt(final String pName)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство не найдено
        if( lValue == null )
        {
            // A present but malformed value, such as "12.5" or "", throws NumberFormatException.
            // The overload with a default also throws in that case instead of returning the
            // default.
            throw new NoSuchElementException( pName + " isn't exist." );
        }

        // возвращем значение
        return Integer.parseInt( lValue );
    }

    /**
     * Метод возвращает свойство в виде {@link Float}. Если свойства нет возвращается pDefaultValue.
     * 
     * @param pName - имя свойства
     * @param pDefaultValue - значение по умолчанию
     * @return значение свойства в виде {@link Float} или pDefaultValue если свойство не найдено
     */
    public float getFloat(final String pName, final float pDefaultValue)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство нашли, возвращаем его, иначе возвращаем значение по умолчанию
        return ( lValue != null ) ? Float.parseFloat( lValue ) : pDefaultValue;
    }

    /**
     * Метод возвращает свойство в виде цвета ({@link Color#parseColor(String)}). Если свойство не найдено, исключение {@link NoSuchElementException}
     * 
     * @param pName - имя свойства
     * @return значение свойства в виде цвета
     */
    public int getColor(final String pName)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство не найдено
        if( lValue == null )
        {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name, and throws
            // IllegalArgumentException for anything else.
            throw new NoSuchElementException( pName + " isn't exist." );
        }

        // возвращем значение
        return Color.parseColor( lValue );
    }

    /**
     * Метод возвращает свойство в виде {@link Float}. Если свойство не найдено, исключение {@link NoSuchElementException}
     * 
     * @param pName - имя свойства
     * @return значение свойства в виде {@link Float}
     */
    public float getFloat(final String pName)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство не найдено
        if( lValue == null )
        {
            // Float.parseFloat ignores surrounding whitespace but throws NumberFormatException for
            // other malformed text, in both overloads.
            throw new NoSuchElementException( pName + " isn't exist." );
        }

        // возвращем значение
        return Float.parseFloat( lValue );
    }

    /**
     * Метод возвращает свойство в виде {@link Long}. Если свойства нет возвращается pDefaultValue.
     * 
     * @param pName - имя свойства
     * @param pDefaultValue - значение по умолчанию
     * @return значение свойства в виде {@link Long} или pDefaultValue если свойство не найдено
     */
    public long getLong(final String pName, final long pDefaultValue)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство нашли, возвращаем его, иначе возвращаем значение по умолчанию
        return ( lValue != null ) ? Long.parseLong( lValue ) : pDefaultValue;
    }

    /**
     * Метод возвращает свойство в виде {@link Long}. Если свойство не найдено, исключение {@link NoSuchElementException}
     * 
     * @param pName - имя свойства
     * @return значение свойства в виде {@link Long}
     */
    public long getLong(final String pName)
    {
        // получаем значение свойства как строку
        final String lValue = this.getProperty( pName );

        // если свойство не найдено
        if( lValue == null )
        {
            // Values outside the long range or with a fractional part throw NumberFormatException.
            throw new NoSuchElementException( pName + " isn't exist." );
        }

        // возвращем значение
        return Long.parseLong( lValue );
    }
}
