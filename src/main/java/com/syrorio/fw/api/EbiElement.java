package com.syrorio.fw.api;

/**
 * Anything the framework hands out as an element has a type.
 */
public interface EbiElement
{
    /**
     * EbiFrameworkElement and EbiSecurableElement both extend this, so each reports its type as a
     * string.
     */
    public String getType();
}
