package com.syrorio.fw.util;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds and caches the java.text formats that EboParse and EboConvert use, by type (the
 * EboParse / EboDatatypeCodes type codes), pattern, styles, locale and time zone. Each caller
 * gets its own copy of the cached format, since formats are not thread-safe.
 * <p>
 * Number types take dstyle as the number style (1 currency, 2 percent, else plain). Date styles
 * are the DateFormat styles, 100 meaning SHORT with a four-digit year; a negative style means
 * DateFormat.DEFAULT.
 */
public class EboFormat
{
    /**
     * Grows by one entry for each new combination; nothing here removes entries.
     */
    private static final List s_cache = new ArrayList();

    public static Format getFormat( int type, String pattern, int dstyle, int tstyle, Locale locale, String tz )
    {
        // Nulls are replaced by defaults before the key is built, so a null locale matches a
        // cached entry for the default locale.
        if ( locale == null )
            locale = Locale.getDefault();
        if ( tz == null )
            tz = TimeZone.getDefault().getID();
        EboFormatStructBase struct;
        switch ( type )
        {
            case EboParse.TYPE_DATE:
                struct = new EboDateStruct( locale, pattern, dateStyle( dstyle ), tz );
                break;
            case EboParse.TYPE_TIME:
                struct = new AgTimeStruct( locale, pattern, dateStyle( tstyle ), tz );
                break;
            case EboParse.TYPE_TIMESTAMP:
                struct = new EboDateTimeStruct( locale, pattern, dateStyle( dstyle ), dateStyle( tstyle ), tz );
                break;
            default:
                // Any other type code builds a number format with dstyle as its number style;
                // tstyle is ignored.
                struct = new AgNumberStruct( locale, pattern, dstyle );
                break;
        }
        // Lookup and add run under one lock, so two threads cannot both add an equal entry.
        synchronized ( s_cache )
        {
            for ( int i = 0; i < s_cache.size(); i++ )
            {
                EboFormatStructBase cached = (EboFormatStructBase) s_cache.get( i );
                // The class is compared as well, so structures of different types with equal
                // fields never match.
                if ( cached.getClass() == struct.getClass() && cached.equals( struct ) )
                    return (Format) cached.getFormat().clone();
            }
            s_cache.add( struct );
            // The newly cached format is cloned too, so the cached instance itself is never handed
            // out.
            return (Format) struct.getFormat().clone();
        }
    }

    /**
     * Formats a number, date, time or timestamp; <code>format</code>, when given, is the pattern
     * used instead of <code>pattern</code>.
     */
    public static String format( Object value, String pattern, int dstyle, int tstyle, Locale locale, String format )
    {
        int type;
        // java.sql.Date and java.sql.Time are tested before java.util.Date, which they extend.
        if ( value instanceof java.sql.Date )
            type = EboParse.TYPE_DATE;
        else if ( value instanceof java.sql.Time )
            type = EboParse.TYPE_TIME;
        else if ( value instanceof java.util.Date )
            type = EboParse.TYPE_TIMESTAMP;
        else if ( value instanceof java.math.BigDecimal )
            type = EboParse.TYPE_BIGDECIMAL;
        else if ( value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte )
            type = EboParse.TYPE_LONG;
        else
            type = EboParse.TYPE_DOUBLE;
        // A null time zone means the default zone at call time.
        return getFormat( type, format != null ? format : pattern, dstyle, tstyle, locale, null ).format( value );
    }

    public static Locale getLocale( String language, String country, String variant )
    {
        if ( language == null )
            return Locale.getDefault();
        // A null country or variant becomes "".
        return new Locale( language, country == null ? "" : country, variant == null ? "" : variant );
    }

    public static void setTimeZone( DateFormat format, String zone )
    {
        // A null zone leaves the format's zone as it is.
        if ( zone != null )
            format.setTimeZone( TimeZone.getTimeZone( zone ) );
    }

    /**
     * Widens a two-digit year in the format's pattern to four digits.
     */
    public static void make4DigitYear( DateFormat format )
    {
        if ( !( format instanceof SimpleDateFormat ) )
            return;
        SimpleDateFormat sdf = (SimpleDateFormat) format;
        String p = sdf.toPattern();
        int[] ys = countYs( p );
        // Only the first run of 'y' is widened, e.g. "dd/MM/yy" gives {2, 6} and becomes
        // "dd/MM/yyyy"; runs of four or more stay.
        if ( ys[0] > 0 && ys[0] < 4 )
            sdf.applyPattern( p.substring( 0, ys[1] ) + "yyyy" + p.substring( ys[1] + ys[0] ) );
    }

    /**
     * The length of the first run of 'y' in the pattern and its index (-1 when there is none).
     */
    public static int[] countYs( String pattern )
    {
        int index = pattern.indexOf( 'y' );
        int count = 0;
        // E.g. "yy-MM" gives {2, 0}; a pattern without 'y' gives {0, -1}.
        if ( index >= 0 )
            while ( index + count < pattern.length() && pattern.charAt( index + count ) == 'y' )
                count++;
        return new int[] { count, index };
    }

    /**
     * How often the letter occurs in the pattern and the index of its first occurrence (-1 when
     * there is none).
     */
    public static int[] countLetter( String pattern, char letter )
    {
        int count = 0;
        for ( int i = 0; i < pattern.length(); i++ )
            if ( pattern.charAt( i ) == letter )
                count++;
        return new int[] { count, pattern.indexOf( letter ) };
    }

    private static int dateStyle( int style )
    {
        // Other styles, including 100, pass through unchanged.
        return ( style < 0 ) ? DateFormat.DEFAULT : style;
    }
}
