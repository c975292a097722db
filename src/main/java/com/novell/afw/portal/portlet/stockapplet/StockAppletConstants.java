/*
 * Holds the string keys shared by the portlet and its resource bundle: init-parameter names that
 * init reads once, and preference names that are read and written per user. The private
 * constructor keeps the class from being instantiated.
 */
package com.novell.afw.portal.portlet.stockapplet;

public class StockAppletConstants{
	public static final String PORTLET_PREF_STOCKAPPLET	="stockapplet";
	public static final String INIT_PREF_DEBUG			="debug";

	/**
	 * These four keys name init parameters. The keys below them name portlet preferences.
	 */
	public static final String INIT_PREF_SEPARATOR		="separator";
	public static final String INIT_PREF_CHART_URL		="chart-url";
	public static final String INIT_PREF_SERVLET_URL	="servlet-url";
	public static final String INIT_PREF_APPLET_URL		="applet-url";

	public static final String PORTLET_PREF_HEIGHT		="height";
	public static final String PORTLET_PREF_WIDTH		="width";
	public static final String PORTLET_PREF_DIRECTION	="direction";
	public static final String PORTLET_PREF_LAYOUT		="layout";
	public static final String PORTLET_PREF_PAUSE		="pause";
	public static final String PORTLET_PREF_HIDE_HELP	="hide-help";
	public static final String PORTLET_PREF_QUICK_ADD_REMOVE ="quick-add-remove";

	public static final String PORTLET_PREF_SYMBOLS		="symbols";
	public static final String PORTLET_PREF_HIDE_POPOUT	="hide-popout";
	private StockAppletConstants(){};
}
