/*
 * Describes stored page-content resources: a primary key PAGE_CONTENTID and a single PAGE_CONTENT
 * document, which EboPageContentInfo returns trimmed. It reports the same "portal-page" resource
 * type as EboPageInfoMeta, but it keys records by PAGE_CONTENTID and answers false to
 * parseResource.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiPageContentInfoMeta;

public class EboPageContentInfoMeta extends EboBaseInfoMeta implements 
																EbiPageContentInfoMeta {
	EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	
	/**
	 * Only two properties are declared, the key and the raw content document, with no ELEMENT
	 * entries.
	 */
	private static final String[][] g_propertyMeta = {
			{ "PAGE_CONTENTID", "PRIMARY_KEY" },
		    { "PAGE_CONTENT", "DOCUMENT" }	
	};											

	private static final String[] g_primaryKeys = { "PAGE_CONTENTID" };

	/**
	 * @return the primary key property names
	 */
	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	/**
	 * @return the property names with their kinds
	 */
	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	/**
	 * Method toString.
	 * @return String
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("EboPageContentInfoMeta ");
		buffer.append(super.toString());
		return buffer.toString();
	}

	public String getResourceType() {
		return "portal-page";
	}

	public String getResourceKey() {
		return "PAGE_CONTENTID";
	}

	public boolean parseResource() {
	    return false;
	}

	   public String getResourceFileType() {
	        return "";
	    }


}
