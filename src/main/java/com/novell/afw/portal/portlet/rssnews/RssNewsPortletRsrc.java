/*
 * Supplies the portlet's title, description and keywords, a label and help text for each
 * preference, and two validation messages as a list resource bundle; BUNDLE_ID holds this class's
 * full name, which is the name a bundle lookup needs.
 */
package com.novell.afw.portal.portlet.rssnews;

import java.util.ListResourceBundle;

/**
 * RssNewsPortletRsrc
 */
public class RssNewsPortletRsrc extends ListResourceBundle {
	
	/**
	 * Preference labels are keyed by this prefix plus the preference name, e.g.
	 * javax.portlet.preference.name.user-urls, and these suffixes match the key values in
	 * RssNewsPortletConstants.
	 */
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";
	/**
	 * Each row pairs a key with its text; the two validator messages carry a {0} placeholder for
	 * the URI in question.
	 */
	static final Object[][] contents = new Object[][] {
        {"javax.portlet.title", "Rss News Feed"},
        {"javax.portlet.short-title", "Rss News Feed"},
        {"javax.portlet.description", "RSS mechanism for subscribing to and publishing information from RSS feeds"},
        {"javax.portlet.keywords", "RSS, News, NewsFeed,RDF"},
        {PREF_NAME_TAG+"user-urls", "User News Feeds URLs"},
		{PREF_DESC_TAG+"user-urls", "The URL of the news feed xml file from the newsfeed provider "},
        {PREF_NAME_TAG+"max-items-per-topic", "Number of items" },
        {PREF_DESC_TAG+"max-items-per-topic", "Number of items to show per channel" },
        {PREF_NAME_TAG+"user-query-frequency", "User Feeds Refresh Frequency (Minutes)"},
		{PREF_DESC_TAG+"user-query-frequency", "Reload interval in minutes for the user newsfeeds"},
		{PREF_NAME_TAG+"max-user-urls", "User Maximum number of news feeds"},
		{PREF_DESC_TAG+"max-user-urls", "Maximum number of URLs allowed for the user"},
        {PREF_NAME_TAG+"separate-browser-window", "Open in a new browser window" },
        {PREF_DESC_TAG+"separate-browser-window", "Open links in a new browser window" },
		{PREF_NAME_TAG+"show-descriptions", "Show News Descriptions" },
		{PREF_DESC_TAG+"show-descriptions", "Shows the tooltip of the individual News items Descriptions (only v. 0.91 feeds)" },
        {PREF_NAME_TAG+"system-urls", "System News Feed URLs"},
		{PREF_DESC_TAG+"system-urls", "System controlled URLs to newsfeeds"},
        {PREF_NAME_TAG+"system-query-frequency", "System Feeds Refresh Frequency (Minutes)"},
		{PREF_DESC_TAG+"system-query-frequency", "Reload interval in minutes for the system newsfeeds"},
		{PREF_NAME_TAG+"max-system-urls", "System Maximum number of news feeds"},
		{PREF_DESC_TAG+"max-system-urls", "Maximum number of URLs allowed for the system"},
		{"preference.validator.error.1", "<br>The News URI ({0}) is empty"},
		{"preference.validator.error.2", "<br>The News URI ({0}) is invalid. The URI must be fully qualified. " +
												  "i.e. http://www.feeds.example/newsfeeds/rss/sample.xml"}
	};
     
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static array itself, so every call sees the same rows.
		return contents;
	}
	
	// ---------------------------------------------------------------------------------------------
	// MEMBER VARIABLES
	// ---------------------------------------------------------------------------------------------	
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.rssnews.RssNewsPortletRsrc";
    
}
