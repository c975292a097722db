/*
 * Resource bundle mapping three key constants to labels for a document name, property name and
 * property value.
 */
package com.syrorio.wf.re.resources;

import java.util.ListResourceBundle;

public class SetWorkitemValueResources extends ListResourceBundle 
{
	public final static String DOCUMENT_ID = "DOCID";
	public final static String PROPERTY_ID = "PROPID"; 
	public final static String VALUE       = "VALUE";

	/**
	 * Reuses the key strings of CheckWorkitemValueResources but gives them name-based labels.
	 */
	static Object[][] contents = {
	{DOCUMENT_ID,  "Document Name"},
	{PROPERTY_ID,  "Document Property Name"},
	{VALUE,        "Document Property Value"}
	};

    public Object[][] getContents() 
    {
        return contents;
    }
}
