/*
 * Describes how portal-page resources are stored. PAGEID is both the primary key and the resource
 * key. DESCRIPTOR is the XML document that EboPageInfo parses for run roles and categories, and
 * the ELEMENT entries name plain page properties such as display-name, mime-type and file-name.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiPageInfoMeta;

public class EboPageInfoMeta extends EboBaseInfoMeta implements
		EbiPageInfoMeta {
	EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	
	/**
	 * Each row pairs a memento property name with its storage kind; names such as file-name and
	 * style-name are the keys EboPageInfo passes to getProperty.
	 */
	private static final String[][] g_propertyMeta = {
			{ "PAGEID", "PRIMARY_KEY" },
			{ "DESCRIPTOR", "DOCUMENT" },
			{ "display-name", "ELEMENT" },
			{"description","ELEMENT"},
            {"style-name","ELEMENT"},
			{"category","ELEMENT"},
            {"flush-immediately", "ELEMENT"},
			{"mime-type","ELEMENT"},
			{"file-name","ELEMENT"}
	};

	private static final String[] g_primaryKeys = { "PAGEID" };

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
		StringBuffer buffer = new StringBuffer("EboPageInfoMeta ");
		buffer.append(super.toString());
		return buffer.toString();
	}

	/**
	 * Shares the "portal-page" type string with EboPageContentInfoMeta.
	 */
	public String getResourceType() {
		return "portal-page";
	}

	public String getResourceKey() {
		return "PAGEID";
	}

}
