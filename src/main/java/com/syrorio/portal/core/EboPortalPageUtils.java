/*
 * Static helpers that compile page source into a PID through EboPortalPidParser, and render a PID
 * back as text, giving "null" for null.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiPortalPID;

public class EboPortalPageUtils {

    public static EboPortalPID compilePage(String pageSource) {
    	
    	EboPortalPidParser parser = new EboPortalPidParser(pageSource);

    	return parser.parsePID();
    }
    
    public static String pageToString(EbiPortalPID pageTags) {
    	return ((pageTags==null)?"null":pageTags.toString());
    }       

}
