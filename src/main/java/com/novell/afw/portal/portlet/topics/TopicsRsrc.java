/*
 * Supplies the portlet's display strings as key and text pairs: title and description, labels and
 * descriptions for each preference and its fields, button and window-option labels, and validator
 * error messages. Most keys are built by joining a javax.portlet.preference prefix with a
 * TopicsPortletConstants name, so renaming a constant also changes the lookup key. getContents
 * hands one static table to ListResourceBundle, which builds its lookup from it, and TopicsRsrc_en
 * inherits that table unchanged.
 */
package com.novell.afw.portal.portlet.topics;

import java.util.ListResourceBundle;

/**
 * TopicPortlet bundle resources
 * @see ListResourceBundle
 */
public class TopicsRsrc extends ListResourceBundle {

	/** This BUNDLE's ID ("com.novell.afw.portal.portlet.topics.TopicsRsrc"). */
	public static final String BUNDLE_ID
		= "com.novell.afw.portal.portlet.topics.TopicsRsrc";

    /**
     * A label key is this prefix followed by a preference or field name, e.g. PREF_NAME_TAG plus
     * "topics" gives javax.portlet.preference.name.topics.
     */
    private static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
    private static final String PREF_DESC_TAG = "javax.portlet.preference.description.";
    public static final String PREF_VAL_TAG = "javax.portlet.preference.value.";
    public static final String PREF_VAL_DEFAULT = ".default";
    /**
     * Same text as the plain prefixes, so field labels are not qualified by their parent. The link
     * field topic and the topic preference both give javax.portlet.preference.name.topic, and the
     * link and topic priority fields both give javax.portlet.preference.name.priority, so the
     * texts paired with each shared key must stay equal.
     */
    private static final String COMPLEX_PREF_NAME_TAG="javax.portlet.preference.name.";
    private static final String COMPLEX_PREF_DESC_TAG="javax.portlet.preference.description.";
	/**
	 * Each row is a key followed by its text. Field descriptions, unlike field labels, include the
	 * parent name: PREF_DESC_TAG + "link" + "." + "url" gives
	 * javax.portlet.preference.description.link.url. The validator messages carry a {0}
	 * placeholder in MessageFormat style.
	 */
	static final Object[][] contents = {
		{ "javax.portlet.title", "Topics" },
		{ "javax.portlet.short-title", "Topics" },
		{
			"javax.portlet.description",
			"Displays a list of URL links and program shortcuts" },
		{ "javax.portlet.keywords", "topics, portlet" },
		{ "javax.portlet.preference.name.go", "Go" },
		{ "javax.portlet.preference.name.change-locale", "Change Location"
		},
		/* portlet preferences */
		{ PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_TOPICS, "topics" },
			{
				PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_TOPICS,
				"categories under which links will be organized" },
		{ PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_LINKS, "links" },
			{
				PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_LINKS,
				"links to be included under topics / categories" },
		{ PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_STYLESHEET, "stylesheet" },
			{
				PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_STYLESHEET,
				"stylesheet used to render xml output as html" },
		{ PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_LINK, "Link" },
			{
				COMPLEX_PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_LINK_DESCRIPTION,
				"Description" },
			{
				COMPLEX_PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_LINK_TOPIC,
				"Topic" },
			{
				COMPLEX_PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_LINK_URL,
				"URL" },
			{
				COMPLEX_PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_LINK_PRIORITY,
				"Priority" },
		{ PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_TOPIC, "Topic" },
			{
				COMPLEX_PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_TOPIC_NAME,
				"Name" },
			{
				COMPLEX_PREF_NAME_TAG + TopicsPortletConstants.PORTLET_PREF_TOPIC_PRIORITY,
				"Priority" },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_LINK, "Add link at the end, insert link before this one, delete link" },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_LINK + "." + TopicsPortletConstants.PORTLET_PREF_LINK_DESCRIPTION, "Text used to present the link to the user" },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_LINK + "." + TopicsPortletConstants.PORTLET_PREF_LINK_TOPIC, "Topic the link resides under. Must match a topic name. If not, a topic with this name will be added to the portlets output." },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_LINK + "." + TopicsPortletConstants.PORTLET_PREF_LINK_URL, "The URL for this link." },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_LINK + "." + TopicsPortletConstants.PORTLET_PREF_LINK_PRIORITY, "Used to order links under a topic" },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_TOPIC, "Add topic at the end, insert topic before this one, delete topic" },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_TOPIC + "." + TopicsPortletConstants.PORTLET_PREF_TOPIC_NAME, "Text used to present the topic to the user" },
			{ PREF_DESC_TAG + TopicsPortletConstants.PORTLET_PREF_TOPIC + "." + TopicsPortletConstants.PORTLET_PREF_TOPIC_PRIORITY, "Used to order topics" },


			{ PREF_NAME_TAG + "add", "Add"  },
			{ PREF_NAME_TAG + "insert", "Insert"  },
			{ PREF_NAME_TAG + "delete", "Delete"  },
			{ PREF_NAME_TAG + "save", "Save"  },
			{ PREF_NAME_TAG + "hide-descriptions", "Hide Descr." },
			{ PREF_NAME_TAG + "show-descriptions", "Show Descr." },
			{ PREF_NAME_TAG + "resizable", "New window is Resizable" },
			{ PREF_NAME_TAG + "scrollbars", "New window has Scrollbars" },
			{ PREF_NAME_TAG + "location", "Show Address Bar" },
			{ PREF_NAME_TAG + "menubar", "Show Menu" },
			{ PREF_NAME_TAG + "toolbar", "Show Buttons" },
			{ PREF_NAME_TAG + "status", "Show Status" },
			{ PREF_NAME_TAG + "titlebar", "Show Title" },
		/* portlet preference configuration errors */
		{ "preference.validator.error.1", "<br>Description (" + "{0}" + ") is required." },
		{ "preference.validator.error.2", "<br>Topic name (" + "{0}" + ") is required." },
		{ "preference.validator.error.3", "<br>URL (" + "{0}" + ") is required." },
		{ "preference.validator.error.4", "<br>Priotiry (" + "{0}" + ") is required and must be numeric" },

		{ "preference.validator.error.10", "<br>Name (" + "{0}" + ") is required."},
		{ "preference.validator.error.11", "<br>Priority (" + "{0}" + ") is required and must be numeric." },
	};

	/**
	 * Returns the contents of this ListResourceBundle.
	 *
	 * @return the contents of this ListResourceBundle.
	 */
	public Object[][] getContents() {
		// Returns the static array itself, so every bundle instance, including the _en subclass,
		// reads the same rows.
		return contents;
	}

}
