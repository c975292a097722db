/*
 * Supplies English display text for the Composer activity. This covers its name and description,
 * the labels and help text for the service, input document path and output document path settings,
 * and the names of the categories those settings are grouped under. ListResourceBundle reads the
 * key/value pairs from getContents and answers lookups by key.
 */
package com.syrorio.wf.composer.ui.resources;

import java.util.ListResourceBundle;

public class EboResourceBundle extends ListResourceBundle 
{
	/**
	 * Each row is a key followed by its text; a null key or value makes bundle loading throw
	 * NullPointerException.
	 */
	static final Object[][] contents =
	{		
		{"pd-composer-activity-display-name", 			"Composer Service"},
		{"pd-composer-activity-description", 			"Composer Service Activity: Executes a Composer Service."},
		{"pd-composer-activity-service-display-name",    "Service"},
		{"pd-composer-activity-service-description",     "Enter the fully qualified Composer service"},		
		{"pd-composer-activity-input-document-path-display-name", "Input Document Path"},
		{"pd-composer-activity-input-document-path-description",  "Input Document Path"},
		{"pd-composer-activity-output-document-path-display-name", "Output Document Path"},
		{"pd-composer-activity-output-document-path-description",  "Output Document Path"},
		{"pd-composer-activity-category", 				"Activity"},
		{"pd-composer-activity-composer-category", 		"Composer Service"},
		{"pd-composer-activity-copy-scopes-category", 	"Copy Scoped Paths"},		
	};

	public  Object[][] getContents() { return contents; }
}
