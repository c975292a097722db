/*
 * Gives the English text for the keys that the extension looks up, including the "referenced-by",
 * "conditions", "actions", "found-source" and "class-not-found" labels used by the relationship
 * analyzers. It is a ListResourceBundle, so lookups are served from the key/value rows that
 * getContents returns. Requesting a key that is not listed makes ResourceBundle.getString throw
 * MissingResourceException, so a new label needs a row here.
 */
package com.syrorio.extensions.rs.resources;

import java.util.ListResourceBundle;

public class EboResourceBundle
	extends ListResourceBundle {

	/**
	 * Each row is a pair: the lookup key first, then the display text. Keys must be unique within
	 * the table.
	 */
	static final Object[][] contents = {
		{"view", "View"},
		{"choose-a-jar-to-import", "Choose a jar to import"},
		{"is-read-only", "is Read-Only"},
		{"error-importing-jar", "Error Importing Jar"},
		{"view-jar", "View jar"},
		{"exists-do-you-want-to-overwrite-it", "exists, do you want to overwrite it"},
		{"file-exists", "File Exists"},
		{"view-imported", "View Imported"},
		{"view-successfully-imported-to-resource-set", "View successfully imported to Resource Set"},
		{"export-view-contents-to-jar", "Export View Contents to Jar"},
		{"view-successfully-exported-to", "View successfully exported to"},
		{"view-exported", "View Exported"},
		{"import", "Import"},
		{"export", "Export"},
		{"refresh", "Refresh"},
		{"import-view-jar", "Import view jar"},
		{"export-view-to-jar", "Export view to jar"},
		{"close-view", "Close View"},
		{"this-is-the-default-view", "This is the default view"},
		{"select-resource-set", "Select Resource Set"},
		{"open-view-in-a-new-tab", "Open view in a new tab"},
		{"refresh-contents-of-view", "Refresh contents of view"},
		{"no-views", "No Views"},
		{"referenced-by", "Referenced by"},
		{"descriptors", "Descriptors"},
		{"style-sheets", "Style Sheets"},
		{"referenced-components", "Referenced Components"},
		{"referenced-by-descriptors", "Referenced by Descriptors"},
		{"references", "References"},
        {"scoped-paths", "Referenced Scoped Paths"},
        {"found-source", "Found source"},
        {"conditions", "Conditions"},
        {"actions", "Actions"},
        {"class-not-found", "class not found"},
        {"referenced", "Referenced"},
        {"activities", "Activities"},
        {"links", "Links"}
	};

	public EboResourceBundle () {
		super();
	}

    /**
     * getContents
     * Overrides ListResourceBundle
     *
     * @return contents
     */
	public Object[][] getContents() {
		// The shared static table is returned as it is, and ListResourceBundle reads it to build
		// its key lookup.
		return contents;
	}
}
