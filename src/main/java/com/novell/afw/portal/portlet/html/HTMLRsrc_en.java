/*
 * Supplies the English-locale bundle, reusing every base-bundle string unchanged.
 */
package com.novell.afw.portal.portlet.html;

public class HTMLRsrc_en extends HTMLRsrc
{

}
