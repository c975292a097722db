package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * This interface extends EbiFrameworkElement providing data pertaining to the
 * style's content information.
 * 
 * 
 */
public interface EbiStyleContentInfo extends EbiFrameworkElement
{
    /**
     * The externalized name of this Element
     */
    public final static String EL_PORTAL_STYLE = "com.syrorio.portal.api.EbiStyleContentInfo";
    
    /**
     * Get the style content.
     */
    public String getStyleContent();

}
