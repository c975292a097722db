/*
 * Declares string-keyed properties with typed getters and setters that can fall back to a default.
 * It also offers bulk lookups that return maps of the keys matching a pattern, and loading from a
 * stream.
 */
package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * The configuration property service: the properties read from each subsystem's config.xml.
 *
 * @see com.syrorio.fw.core.EboConfig
 */
public interface EbiConfig
{
    public Set keySet();

    public String getProperty( String key );

    /**
     * The default is returned instead of null, and the typed getters below always require a
     * default.
     */
    public String getProperty( String key, String defaultValue );

    public boolean getBooleanProperty( String key, boolean defaultValue );

    public long getLongProperty( String key, long defaultValue );

    /**
     * Setters may be refused with a data exception.
     */
    public void setProperty( String key, String value ) throws EboDataException;

    public void setLongProperty( String key, long value ) throws EboDataException;

    public void setBooleanProperty( String key, boolean value ) throws EboDataException;

    public boolean isDefined( String key );

    /**
     * Each returns a Map of the keys that start with, end with or contain the string.
     */
    public Map getStartsWith( String s );

    public Map getEndsWith( String s );

    public Map getContains( String s );

    /**
     * The match flag chooses how the value is compared against each property.
     */
    public String[] getPropertyNames( String value, boolean match );

    public void load( InputStream is ) throws EboUnrecoverableSystemException;

    public void systemOut( Map map );
}
