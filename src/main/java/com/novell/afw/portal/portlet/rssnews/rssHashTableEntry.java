/*
 * Holds one feed's XML text under its URL key, stamped with the time the entry was created.
 */
package com.novell.afw.portal.portlet.rssnews;

import java.util.Date;

class rssHashTableEntry {
	public String URLkey;
	public StringBuffer rssXMLData;
	public Date LastReadTimeStamp;
	
	rssHashTableEntry(String urlkeyIn, StringBuffer rssXMLDataIn) {
		URLkey = urlkeyIn;
		rssXMLData = rssXMLDataIn;
		LastReadTimeStamp = new Date();
	}
}
