package com.syrorio.fw.resource;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.factory.EboFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EboResourceBinding {
	
	private String service;
	private String resourceSetName;
	private String uri;

	/*
	 * Get an array of all the EboResourceBindings from the config object.
	 * Bindings are the config properties whose names end in "/resourceset".
	 */
	public static Vector getBindings() {
		Vector bindings = new Vector();
	    // Each match maps a key such as 'dhis/resourceset' to a set name; the uri comes from
	    // 'resourceset/<name>' and is null when that key is absent.
	    Iterator iterator = EboFactory.getConfig().getEndsWith("/resourceset") .entrySet().iterator();
	    while (iterator.hasNext()) {
	    	Map.Entry entry = (Map.Entry) iterator.next();
	        String key = (String) entry.getKey(); //<-- this will be like 'dhis/resourceset'
	        String instanceName = (String) entry.getValue(); //<-- this will be like 'dhis'
	        String uri = getURI(instanceName); //<-- this will be the location of the resource set
	        // The full config key, suffix included, is stored as the service.
	        EboResourceBinding bind = new EboResourceBinding(key, instanceName, uri);
	        bindings.addElement(bind);
	    }
		return bindings;
	}
	
	/**
	 * Get the uri for a resource Set from the Config.  If the returnValue is not 
	 * null, the string passed in represents a defined resource set.
	 * 
	 * @param resourceSetName String value representing the name of the resource set.
	 * @return The uri of the resource set passed in.  NUll if not a resource set.
	 */
	public static String getURI(String resourceSetName) { 
		String retValue = null;
		
		// Key is 'resourceset/' plus the name, e.g. 'dhis' gives 'resourceset/dhis'.
		retValue = EboFactory.getConfig().getProperty(new StringBuffer("resourceset/").append(resourceSetName).toString());
		
		return retValue;
	}
	
	/**
	 * Get the resourceSetName that corresponds to this serviceName.
	 * NOTE:This method may return a null value if the service is not bound.
	 * 
	 * @param subsystemName The name of the Service.
	 * @return the resourceSetName that corresponds to this serviceName. 
	 */	
	public static String getSubsystemResourceSetName(String subsystemName) {
		String retValue = null;
		
		// Key is the subsystem plus '/resourceset', e.g. 'dhis' gives 'dhis/resourceset'.
		retValue = EboFactory.getConfig().getProperty(new StringBuffer().append(subsystemName).
			append("/").append("resourceset").toString());
		return retValue;
	}
	
	/**
	 * Get the uri of the resource Set bound to a subsystem from the Config.
	 * 
	 * @param subsystemName The name of the Service.
	 * @return The uri of the bound resource set.  NUll if none is defined.
	 */
	public static String getSubsystemURI(String subsystemName) {
		EbiConfig config = EboFactory.getConfig();
		// An unbound subsystem yields a null set name, which StringBuffer appends as "null", so
		// the lookup key becomes 'resourceset/null'.
		String retValue = config.getProperty(
		    new StringBuffer("resourceset/").append(getSubsystemResourceSetName(subsystemName)).toString());
		
		return retValue;
	}
	
	public String getService() {
		return this.service;
	}
	public void setService(String str) {
		this.service = str;
		return;
	}

	public String getResourceSetName() {
		return this.resourceSetName;
	}
	public void setResourceSetName(String string) {
		this.resourceSetName = string;
		return;
	}

	public String getURI() {
		return this.uri;
	}
	public void setURI(String str) {
		this.uri = str;
	}
	
	public EboResourceBinding(String serviceName, String instanceName, String uriString) {
		setService( serviceName );
		setResourceSetName( instanceName );
		setURI( uriString );
	}
}
