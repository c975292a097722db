/*
 * Resource bundle mapping four public key constants to display labels for checking a document
 * property against a value.
 */
package com.syrorio.wf.re.resources;

import java.util.ListResourceBundle;

public class CheckWorkitemValueResources extends ListResourceBundle 
{
	public final static String DOCUMENT_ID = "DOCID";
	public final static String PROPERTY_ID = "PROPID"; 
	public final static String CONDITION   = "CONDITION";
	public final static String VALUE       = "VALUE";

	/**
	 * Each row pairs a key constant with its label.
	 */
	static Object[][] contents = {
	{DOCUMENT_ID,  "Document ID"},
	{PROPERTY_ID,  "Document Property ID"},
	{CONDITION,    "Condition"},
	{VALUE,        "Value"}
	};

    public Object[][] getContents() 
    {
        return contents;
    }
}
