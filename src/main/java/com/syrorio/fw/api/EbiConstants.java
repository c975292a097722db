package com.syrorio.fw.api;

/**
 * Constants shared across the framework.
 */
public interface EbiConstants
{
    /**
     * The character encoding the framework uses for text it turns into bytes.
     */
    public static final String CHAR_ENCODING = "UTF-8";
}
