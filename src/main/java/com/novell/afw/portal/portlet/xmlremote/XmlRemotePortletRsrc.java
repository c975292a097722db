/*
 * Supplies the English text for the XML Remote portlet as a ListResourceBundle: the portlet title,
 * description and keywords, a display name and description for each preference, and the
 * validator's error messages. Preference entries join PREF_NAME_TAG or PREF_DESC_TAG with a
 * preference name from the constants class, so renaming a preference means renaming both of its
 * keys here. The validator loads this bundle by BUNDLE_ID and looks up the error messages by their
 * numbered keys.
 */
package com.novell.afw.portal.portlet.xmlremote;

import java.util.ListResourceBundle;

/**
 * This class is the resource bundle for the XmlRemote Portlet
 */
public class XmlRemotePortletRsrc extends ListResourceBundle
{
	/*
		External portlet definition resources
	*/
	public static final String BUNDLE_ID =
		"com.novell.afw.portal.portlet.xmlremote.XmlRemotePortletRsrc";

	/**
	 * Prefix for a preference's display name; joined with "url" it gives the key whose value is
	 * "XML Url".
	 */
	public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
	/**
	 * Prefix for a preference's longer description, built the same way.
	 */
	public static final String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * Key and value pairs. Error messages 3 and 4 contain {0}, which the validator fills through
	 * MessageFormat with the 1-based position of the offending URL parameter, so a bad second
	 * parameter yields "(2)". The leading <br> tags put each message on its own line when the
	 * validator's combined text is shown as HTML.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title",
            "XML Remote"},
		{"javax.portlet.short-title",
            "XML Remote"},
		{"javax.portlet.description",
            "Renders a remote XML document/source with an XSL stylesheet"},
		{"javax.portlet.keywords",
            "xml, xsl, remote"},
                       
        {"javax.portlet.preference.name.url",
            "XML Url"},
		{"javax.portlet.preference.description.url",
            "The url of the Xml source"},

        {"javax.portlet.preference.name.xsl",
            "XSL Url"},
		{"javax.portlet.preference.description.xsl",
            "The url of the XSL to apply to the XML source"},                      

        {"javax.portlet.preference.name.height",
            "Height"},
		{"javax.portlet.preference.description.height",
            "Desired height of table containing the xmlremote"},                                           

        {"javax.portlet.preference.name.width",
            "Width"},
		{"javax.portlet.preference.description.width",
            "Desired width of table containing the xmlremote"},                                           
                                                                


                       	                                       

        {"javax.portlet.preference.name.freq",
            "Refresh Frequency "},
		{"javax.portlet.preference.description.freq",
            "How ofter to refresh a URL if it is recalled "},   

        {"javax.portlet.preference.name.auth-required",
            "Authorization Required?"},
		{"javax.portlet.preference.description.auth-required",
            "Set this to true if you basic user authorization is required for this link"},
        {"javax.portlet.preference.name.username",
            "Username"},
		{"javax.portlet.preference.description.username",
            "Username for basic authentication"},              
        {"javax.portlet.preference.name.password",
            "Password"},
		{"javax.portlet.preference.description.password",
            "Password for basic authentication"},              

        {"javax.portlet.preference.name.urlparam",
            "urlparam"},
		{"javax.portlet.preference.description.urlparam",
            "Parameters for the url in the format param=value"},              

        {"javax.portlet.preference.name.returnxml",
            "Return Raw XML"},
		{"javax.portlet.preference.description.returnxml",
            "Set portlet to return raw xml"},              
        
        {"javax.portlet.preference.name.docinvalid",
            "Invalid XML/XSL Message"},
		{"javax.portlet.preference.description.docinvalid",
            "String to return if the XML or XSL source was not valid"},              
        
        {"javax.portlet.preference.name.docnotfound",
            "XML/XSL Not Found Message"},
		{"javax.portlet.preference.description.docnotfound",
            "String to return if XML or XSL source was not found"},              
        
        {"javax.portlet.preference.name.post",
            "POST Request"},
		{"javax.portlet.preference.description.post",
            "Use POST method for request instead of GET"},              
        

	    {"preference.validator.error.0",
            "<br>The URL must be fully qualified. i.e. http//www.yahoo.com"},
        
        {"preference.validator.error.1",
            "<br>The URL for the Stylesheetmust be fully qualified. i.e. http//localhost/MyDb/myxsl.xsl"},
                     
        {"preference.validator.error.2",
            "<br>HTML control height must be larger then the margin height"},

        {"preference.validator.error.3",
            "<br>URL Parameter ({0}) is empty. Value is required"},

        {"preference.validator.error.4",
            "<br>URL Parameter ({0}) is not formatted correctly.  It must include an equal character"},
        
        {"preference.validator.error.5",
            "<br>Refresh Frequency must be an integer"}
	};


	/**
	 * Returns the shared static array itself; ListResourceBundle reads it when it first builds its
	 * lookup table.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
