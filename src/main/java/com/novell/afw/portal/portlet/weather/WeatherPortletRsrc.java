/*
 * Supplies the portlet's fixed strings as a list-backed resource bundle: title and keyword
 * metadata, names and descriptions of each preference, and the messages WeatherPortlet looks up
 * for logging and error output. Keys must match the literals used there, such as no-data, which
 * processAction also compares against the city name the service returns.
 */
package com.novell.afw.portal.portlet.weather;

import com.novell.afw.portlet.api.EbiPortletConstants;

import java.util.ListResourceBundle;

public class WeatherPortletRsrc extends ListResourceBundle implements
        EbiPortletConstants {
    /**
     * Fully qualified name of this class, usable as the bundle's base name.
     */
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.weather.WeatherPortletRsrc";

    /** Keys for throwing and logging errors in the portlet */
    public static final String DOVIEW_EXCEPTION = "doView-exception";

    public static final String PROCESSACTION_EXCEPTION = "processAction-exception";

    public static final String DOEDIT_EXCEPTION = "doEdit-exception";

    /**
     * Key and value pairs served by getContents. The javax.portlet keys follow the portlet
     * standard's naming, and WeatherPortlet reads the rest with getString, which throws
     * MissingResourceException for any key not listed.
     */
    static final Object[][] contents = {
            { "javax.portlet.title", "Weather Service" },
            { "javax.portlet.short-title", "Weather Service" },
            { "javax.portlet.description", "Weather Service" },
            { "javax.portlet.keywords", "Weather, Service" },

            {
                    "javax.portlet.preference.name.city-preference",
                    "City Preference" },
            {
                    "javax.portlet.preference.description.city-preference",
                    "The default city to display when weather is accessed." },
            {
                    "javax.portlet.preference.name.favorite-cities",
                    "Favorite Cities" },
            {
                    "javax.portlet.preference.description.favorite-cities",
                    "A list of cities to help set the City Preference" },
            {
                    "javax.portlet.preference.name.forecast-day-preference",
                    "Forecast Day Preference" },
            {
                    "javax.portlet.preference.description.forecast-day-preference",
                    "Number of days to be shown in the forcast." },
            {
                    "javax.portlet.preference.name.view-preference",
                    "View Preference" },
            {
                    "javax.portlet.preference.description.view-preference",
                    "Preferred view of the Weather--Current, Summary or Detail" },
            {
                    "javax.portlet.preference.name.search-preference",
                    "Search Preference" },
            {
                    "javax.portlet.preference.description.search-preference",
                    "Show search button?" },
            { DOVIEW_EXCEPTION,
                    "Exception happened in doView of WeatherPortlet" },
            { PROCESSACTION_EXCEPTION,
                    "Exception happened in processAction of WeatherPortlet" },
            { DOEDIT_EXCEPTION,
                    "Exception happened in doEdit of WeatherPortlet" },

            { "process-request-error",
                    "<b>An error has occurred while processing your request for Weather data. Please contact your system administrator for more details.</b>" },
            { "get-data-error",
                    "<b>An error has occurred while getting your Weather data. Please contact your system administrator for more details.</b>" },
            { "city-not-found-error",
                    "The city you specified was not found. Please enter a valid Zip Code or City, State and try again." },
            { "duplicate-city-error",
                    "The city you specified already exists in your favorite list." },
            { "no-data", "No Data" }, };

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Returns the shared static array itself on every call.
        return contents;
    }

}
