package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * This boject contains the page content information.
 */
public interface EbiPageContentInfo extends EbiFrameworkElement
{
	/**
	 * The constant is named STYLE but its value is the name of this page content interface.
	 */
	public static final String EL_PORTAL_STYLE = "com.syrorio.portal.api.EbiPageContentInfo";
    /**
     * gets the page content info
     *
     * @return page content as a string
     */
    public String getPageContent();     
}
