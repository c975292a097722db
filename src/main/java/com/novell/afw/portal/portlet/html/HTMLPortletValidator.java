/*
 * Checks portlet preferences before they are stored, collecting every problem into one message
 * buffer and one list of failing field names, then throwing a single ValidatorException if any
 * were found. In manual mode a url is required; otherwise the wizard preference DOM must hold a
 * wizard-summary with a wizard-url that has text. The url parameters, the parse-related behaviors
 * and the regex replacement strings are then checked, with messages read from the HTMLRsrc bundle.
 * The checks run independently, so the same field name can be added more than once.
 */
package com.novell.afw.portal.portlet.html;

import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.portal.portlet.util.ValidatorUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HTMLPortletValidator implements PreferencesValidator {

	public void validate(PortletPreferences prefs)
		throws ValidatorException {

	    ResourceBundle rb = ResourceBundle.getBundle(HTMLRsrc.BUNDLE_ID);

	    Vector              fields = new Vector();
	    StringBuffer        buff = new StringBuffer();
		
		// get config type
	    String mc = prefs.getValue("manual-config", "true");
	    // The default "true" makes a missing preference mean manual configuration; any value other
	    // than "true" (case ignored) selects the wizard branch.
	    Boolean bool_manual_config = Boolean.valueOf(mc);

	    if(bool_manual_config.booleanValue()) {
		    // get url
		    String u = prefs.getValue("url", null);
		    if ((u == null) || (u.trim().equals(""))) {
		        buff.append(rb.getObject("preference.validator.error.1").toString());
		        fields.add("url");
		    } else if ((u != null) && (u.indexOf("//") == -1) && (u.indexOf("\\") == -1) ) {
		        buff.append(rb.getObject("preference.validator.error.0").toString());
		        fields.add("url");
		    }
	    } else {
        	// running wizard
        	int wiz_err = 0;
        	// Any exception while loading or querying the DOM is treated the same as a missing
        	// wizard url.
        	try {
            	Document pdoc = ComplexPrefUtil.getPrefsAsDom(
            						prefs, 
		                            "wizard-prefs",
		                            "<wizard-prefs><wizard-start/></wizard-prefs>");
		                                               
            	Node e = XPathAPI.selectSingleNode(pdoc.getDocumentElement(),
            														"wizard-summary");
            														
            	if(e != null) {
	            	Node url_e = XPathAPI.selectSingleNode(e,
	            														"wizard-url");
	            	if(url_e != null) {
	            		// A wizard-url element with no child node still counts as an error.
	            		String u = HTMLPortletUtil.getChildTextNodeValue(url_e);
	            		if(u == null) { wiz_err = 1; }
	            	} else {
	            		wiz_err = 1;
	            	}
            	} else {
            		wiz_err = 1;
            	}
        	} catch(Exception errx) {
        		wiz_err = 1;
        	}
        	if(wiz_err == 1) {
        		// bad wizard exit without a url
	        	buff.append(rb.getObject("preference.validator.error.2").toString());
		        fields.add("wizard-prefs");
        	}
		}
		
		// check the url parameters

		String pnames[] = prefs.getValues("url-params", null);
		if (pnames != null) {
			for (int i = 0; i < pnames.length; i++) {
				if (pnames[i] == null) {
					String tmp = rb.getObject("preference.validator.error.3").toString();
					// The template receives the 1-based position of the entry, so the first entry
					// is reported as 1.
					if (tmp != null && tmp.indexOf("{0}") >= 0) {
						MessageFormat fmt = new MessageFormat(tmp);
						tmp = fmt.format(new Object[] { new Integer(i+1) });
					}
					buff.append(tmp);
			    	fields.add("url-params");
				} else if (!"".equals(pnames[i]) && (pnames[i].indexOf("=") == -1)) {
					String tmp = rb.getObject("preference.validator.error.4").toString();
					if (tmp != null && tmp.indexOf("{0}") >= 0) {
						MessageFormat fmt = new MessageFormat(tmp);
						tmp = fmt.format(new Object[] { new Integer(i+1) });
					}
					buff.append(tmp);
			    	fields.add("url-params");
				}
			}
		}
		

// 		 check behaviors
        String lc = prefs.getValue("parse-data", "true");
        Boolean bool_parsed = Boolean.valueOf(lc);
		// With parsing off, link-destination must be exactly "unspecified" and body-only must be
		// false; because their defaults are "separate-window" and "true", leaving either unset
		// also fails.
		if(! bool_parsed.booleanValue()) {
			// means they don't want parsed, no links or body only
    	    String tmp = prefs.getValue("link-destination", "separate-window");
    	    if( (tmp != null) && (!tmp.equals("unspecified"))) {
    	    	buff.append(rb.getObject("preference.validator.error.5").toString());
    	        fields.add("link-destination");
    	    }

	        lc = prefs.getValue("body-only", "true");
	        bool_parsed = Boolean.valueOf(lc);
	        if(bool_parsed.booleanValue()) {
	        	// not valid if only getting body
		    	buff.append(rb.getObject("preference.validator.error.8").toString());
		        fields.add("body-only");
	        }
		}

		// check strings, if any
		String repStrs[] = prefs.getValues("replacement-strings", null);
		if (repStrs != null) {
			for (int i = 0; i < repStrs.length; i++) {
		 		// Entries without "~" are rejected before any regex check is attempted.
		 		int index = repStrs[i].indexOf("~");
		 		if ( index == -1 ) {
					buff.append(ValidatorUtil.formatMessage(rb, "preference.validator.error.6", i+1));
			    	fields.add("replacement-strings");
		 		} else {
		 			// check format with the regex library
			 		HTMLPortletReplacementString hprs = new HTMLPortletReplacementString(repStrs[i]);
			 		try {
				 		// The RE is built only to test the syntax of the search part and is then
				 		// discarded.
				 		RE re = new RE(hprs.getSearch());
			 		} catch(RESyntaxException rese) {
			 			// this is a bad string or not a regex string
						buff.append(ValidatorUtil.formatMessage(rb, "preference.validator.error.7", i+1));
				    	fields.add("replacement-strings");
			 		}
				}
			}
		}

		// check to see if we have any errors & throw exception
        if (fields.size() > 0) {
            throw(new ValidatorException(buff.toString(), fields));
        }
    }
}
