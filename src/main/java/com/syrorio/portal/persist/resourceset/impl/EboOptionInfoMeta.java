/*
 * Describes how portal-option resources are stored. A table pairs each property name with its
 * kind: one primary key, one document and eight elements. These names are the memento properties
 * that EboOptionInfo reads, and OPTIONID serves as both the primary key and the resource key.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiOptionInfoMeta;

public class EboOptionInfoMeta extends EboBaseInfoMeta implements EbiOptionInfoMeta {

   EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);
   
   /**
    * DESCRIPTOR is the XML text that EboOptionInfo parses in initializeDescriptor; the ELEMENT
    * names match the keys it reads directly through getProperty.
    */
   private static final String[][] g_propertyMeta = {
            {"OPTIONID","PRIMARY_KEY"},
            {"DESCRIPTOR","DOCUMENT"},
            {"display-name","ELEMENT"},
            {"description","ELEMENT"},
            {"link","ELEMENT"},
            {"link-target","ELEMENT"},
            {"tool-tip","ELEMENT"},
            {"text","ELEMENT"},
            {"order","ELEMENT"},
            {"show-by-default","ELEMENT"}
    };
 
    private static final String[] g_primaryKeys = {"OPTIONID"};
    
    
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
		StringBuffer buffer = new StringBuffer("EboOptionInfoMeta ");
		buffer.append(super.toString());
		return buffer.toString();
	}

	/**
	 * Resource type name under which option records are grouped.
	 */
	public String getResourceType() {
		return "portal-option";
	}

	public String getResourceKey() {
		return "OPTIONID";
	}
    
}
