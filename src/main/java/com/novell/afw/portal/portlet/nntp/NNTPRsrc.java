/*
 * Supplies the portlet's English text as key/value pairs that a ResourceBundle lookup serves:
 * portlet title and description entries, preference names and descriptions built from tag
 * prefixes, and UI labels under a shared prefix. NNTPRsrc_en inherits these contents unchanged,
 * and NNTPServer reads its "Try_using_a_filter" message from this table.
 */
package com.novell.afw.portal.portlet.nntp;

import java.util.ListResourceBundle;

public class NNTPRsrc extends ListResourceBundle {

	/**
	 * Equals this class's fully qualified name, which is the form ResourceBundle.getBundle takes
	 * as a base name.
	 */
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.nntp.NNTPRsrc";
	/**
	 * Keys join this prefix to a preference name, so PREF_NAME_TAG + "uri" gives
	 * "javax.portlet.preference.name.uri".
	 */
	public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
	/**
	 * Pairs with PREF_NAME_TAG for the same preference, e.g.
	 * "javax.portlet.preference.description.uri".
	 */
	public static final String PREF_DESC_TAG = "javax.portlet.preference.description.";
	public static final String PREF_VALIDATOR_ERROR = "preference.validator.error.";
	/**
	 * UI label keys join this prefix to a label name, e.g. PORTLET_TEXT + "AddText" gives
	 * "novell.portlet.nntp.AddText".
	 */
	public static final String PORTLET_TEXT = "novell.portlet.nntp.";
	
	/**
	 * Each row is {key, value}. Keys must stay Strings and match what callers look up exactly:
	 * "Try_using_a_filter" has no prefix because NNTPServer asks for that literal key.
	 */
	static final Object [][] contents = {
		{"javax.portlet.title", "News Groups"},
		{"javax.portlet.short-title", "News Groups"},
		{"javax.portlet.description", "View list of available newsgroups"},
		{"javax.portlet.keywords", "NNTP, news, newsgroup, portlet"} ,
		
		{PREF_NAME_TAG + "header", "Header"},
		{PREF_DESC_TAG + "header", "Text header to display over links"},
	
		{PREF_NAME_TAG + "show_header", "Show Header?"},
		{PREF_DESC_TAG + "show_header", "Display text header in component."},
		
		{PREF_NAME_TAG + "header_style", "Header Style?"},
		{PREF_DESC_TAG + "header_style", "Header stylesheet class."},
		
		{PREF_NAME_TAG + "server-newsgroup", "server-newsgroup details"},
		
		{PREF_DESC_TAG + "server-newsgroup", "Click the link to access the preference editor for this complex preference. " },
			
		{PREF_NAME_TAG + "uri", "News Server"},
		{PREF_DESC_TAG + "uri", "URI and port for the news server.  For example: news.example"},
		
		{PREF_NAME_TAG + "newsgroup", "News Group"},
		{PREF_DESC_TAG + "newsgroup", "The newsgroup ID.  For example: example.community.chat.linux-services"},
		
		/* These are values used in the UI.  Values are expected to make sense!
		 * Keys correspond to html keys found in the jsp.
		 */

		{PORTLET_TEXT+"AddText",  "Add"},
		{PORTLET_TEXT+"RemoveText",  "Remove"},
		{PORTLET_TEXT+"ReadText",  "Read"},
		{PORTLET_TEXT+"NewsServerText",  "News Server"},
		{PORTLET_TEXT+"NewsGroupIDText",  "News Group ID"},
		{PORTLET_TEXT+"BrowseText",  "Browse"},
		{PORTLET_TEXT+"SaveText",  "Save"},
		{PORTLET_TEXT+"CancelText",  "Cancel"},
		{PORTLET_TEXT+"AvailableText",  "Available News Groups on"},
		{PORTLET_TEXT+"SearchForText",  "Search For"},
		{PORTLET_TEXT+"ApplyFilterText",  "Apply"},
		{PORTLET_TEXT+"ClearText",  "Clear"},
		{PORTLET_TEXT+"SelectText",  "Select"},
		{PORTLET_TEXT+"ShowPrevText",  "Show Previous 250"},
		{PORTLET_TEXT+"ShowNextText",  "Show Next 250"},
		{PORTLET_TEXT+"UseCSText",  "Use the Ctrl/Shift keys to select more than one"},
		{"", ""},
		
		/* cannot have spaces in the key below.
		 */

		{"Try_using_a_filter",  "Try using a filter"},
		{PORTLET_TEXT+"PortText", "Port"},
		{PORTLET_TEXT+"AddServerText", "Add Server"},
		{PORTLET_TEXT+"InsertServerText", "Insert Server"},
		{PORTLET_TEXT+"DeleteServerText", "Delete Server"},
		{PORTLET_TEXT+"AddNewsgroupText", "Add Newsgroup"},
		{PORTLET_TEXT+"InsertNewsgroupText", "Ins"},
		{PORTLET_TEXT+"DeleteNewsgroupText", "Del"},
		{PORTLET_TEXT+"hide-descriptions", "Hide Descriptions"},
		{PORTLET_TEXT+"show-descriptions", "Show Descriptions"},
		{PREF_NAME_TAG+"go", "Go"},
		{PREF_NAME_TAG+"change-locale", "Change Location"}

	};

	/**
	 * Returns the shared static array itself rather than a copy, so every instance and subclass
	 * serves the same entries.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
}
