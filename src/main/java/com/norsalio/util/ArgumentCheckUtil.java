package com.norsalio.util;

import android.text.TextUtils;

/**
 * Набор часто применяемых методов для проверки аргументов.
 */
public class ArgumentCheckUtil
{
    /**
     * Проверка на наличие запрещенного значения - null.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @throws IllegalArgumentException - с вложенным {@link NullPointerException}, если проверка не пройдена.
     */
    public static void checkNullPointerArgument(final String pArgumentName, final Object pArgumentValue)
    {
        // The null is wrapped so that every check in this class fails with
        // IllegalArgumentException, with the NullPointerException as its cause.
        if( pArgumentValue == null )
        {
            throw new IllegalArgumentException( new NullPointerException( "'" + pArgumentName + "' can't be null." ) );
        }
    }

    /**
     * Проверка на нахождение в границах допустимых значений.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @param pLess - нижняя граница.
     * @param pGreater - верхняя граница.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkBoundsArgument(final String pArgumentName, final int pArgumentValue, final int pLess, final int pGreater)
    {
        // Both bounds are inclusive. If pLess is greater than pGreater, every value fails.
        if( ( pArgumentValue < pLess ) || ( pArgumentValue > pGreater ) )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be in bounds '" + pArgumentName + "' is " + pArgumentValue + " bounds is [" + pLess + ";" + pGreater + "]" );
        }
    }

    /**
     * Проверка на нахождение в границах допустимых значений.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @param pLess - нижняя граница.
     * @param pGreater - верхняя граница.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkBoundsArgument(final String pArgumentName, final float pArgumentValue, final float pLess, final float pGreater)
    {
        // Comparisons with NaN are always false, so a NaN value, or NaN as a bound, passes this
        // check.
        if( ( pArgumentValue < pLess ) || ( pArgumentValue > pGreater ) )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be in bounds '" + pArgumentName + "' is " + pArgumentValue + " bounds is [" + pLess + ";" + pGreater + "]" );
        }
    }

    /**
     * Проверка на значение меньше допустимого.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @param pLess - нижняя граница.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkLessArgument(final String pArgumentName, final int pArgumentValue, final int pLess)
    {
        // A value equal to pLess passes; only strictly smaller values fail.
        if( pArgumentValue < pLess )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be less than " + pLess + ". '" + pArgumentName + "' is " + pArgumentValue );
        }
    }

    /**
     * Проверка на значение меньше допустимого.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @param pLess - нижняя граница.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkLessArgument(final String pArgumentName, final float pArgumentValue, final float pLess)
    {
        // A NaN value passes because the comparison is false.
        if( pArgumentValue < pLess )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be less than " + pLess + ". '" + pArgumentName + "' is " + pArgumentValue );
        }
    }

    /**
     * Проверка на превышение допустимого значения.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @param pGreat - верхняя граница.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkGreatArgument(final String pArgumentName, final float pArgumentValue, final float pGreat)
    {
        // A value equal to pGreat passes, and so does NaN.
        if( pArgumentValue > pGreat )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be great than " + pGreat + ". '" + pArgumentName + "' is " + pArgumentValue );
        }
    }

    /**
     * Проверка на отрицательное значение.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkNegativeArgument(final String pArgumentName, final int pArgumentValue)
    {
        // Zero is accepted; only strictly negative values fail.
        if( pArgumentValue < 0 )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be negative. '" + pArgumentName + "' is " + pArgumentValue );
        }
    }

    /**
     * Проверка на отрицательное значение.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkNegativeArgument(final String pArgumentName, final long pArgumentValue)
    {
        if( pArgumentValue < 0 )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be negative. '" + pArgumentName + "' is " + pArgumentValue );
        }
    }

    /**
     * Проверка на отрицательное значение.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkNegativeArgument(final String pArgumentName, final float pArgumentValue)
    {
        // Both -0.0f and NaN pass, because neither compares below 0.
        if( pArgumentValue < 0 )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be negative. '" + pArgumentName + "' is " + pArgumentValue );
        }
    }

    /**
     * Проверка на пустое значение.
     * 
     * @param pArgumentName - имя аргумента.
     * @param pArgumentValue - значение аргумента.
     * @throws IllegalArgumentException - если проверка не пройдена.
     */
    public static void checkEmptyArgument(final String pArgumentName, final String pArgumentValue)
    {
        // Fails for null or length 0 only; a string of spaces passes.
        if( TextUtils.isEmpty( pArgumentValue ) )
        {
            throw new IllegalArgumentException( "'" + pArgumentName + "' can't be empty or null" );
        }
    }
}
