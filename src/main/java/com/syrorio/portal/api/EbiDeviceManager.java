package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.portal.exception.EboDPException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a device data access object.
 */
public interface EbiDeviceManager extends EbiManager {
    
	/**
	 * Finds a deivice that matches a certain browser
	 *
	 * @param client String representing a browser type.
	 * @param minorVersion String representing the min version for the clinet
	 * @return An object implementing EbiDevice or null if no device was found.	 
	 */	
	public abstract EbiDevice findDevice(String client, String minorVersion) throws EboDPException;

	/**
	 * Finds a deivice from the client information in the request
	 *
	 * @param request HttpServletRequest.
	 * @return An object implementing EbiDevice or null if no device was found.	 
	 */	
	public abstract EbiDevice findDevice(HttpServletRequest request) throws EboDPException;

	/**
	 * Finds a deivice from the client information in the context
	 *
	 * @param context Portal Context
	 * @return An object implementing EbiDevice or null if no device was found.	 
	 */	
	public abstract EbiDevice findDevice(EbiPortalContext context) throws EboDPException;

	/**
	 * Finds a generic device from a deivice
	 *
	 * @param device to match content type
	 * @return An object implementing EbiDevice or null if no device was found.	 
	 */	
	public abstract EbiDevice findGenericDevice(EbiDevice device);

	/**
	 * Finds a generic device from a context
	 *
	 * @param context Portal Context
	 * @return An object implementing EbiDevice or null if no device was found.	 
	 */	
	public abstract EbiDevice findGenericDevice(EbiPortalContext context);

	/**
	 * Finds a generic device from a content type
	 *
	 * @param ContentType
	 * @return An object implementing EbiDevice or its a generic device a content type	 
	 */	
	public abstract EbiDevice findGenericDevice(String ContentType);

	/**
	 * Read device information from the provider and create EbiDevice objects from it
	 *
	 * @param provider The device information provider (type EbiDeviceProvider).
	 */	
	public abstract void readDevices(EbiDeviceProvider provider);

	/**
	 * Add a device to the device manager from outside the provider
	 *
	 * @param dev An object implementing EbiDevice.
	 */	
	public abstract void addDevice(EbiDevice dev) throws EboDPException;

	/**
	 * Clears the device manager using its configured provider
	 *
	 * @param context Portal Context
	 */	
	public abstract void clearDevices(EbiPortalContext context);

	/**
	 * Getters
	 */
	 
	public abstract HashMap getDefaultDevices();		
	/**
	 * Returns the map of all known devices, while getDefaultDevices returns only the default ones;
	 * the key and value types are not fixed by this signature.
	 */
	public abstract HashMap getDevices();
	
	/**
	 * Initializes the device manager using its configured provider
	 *
	 * @param context Portal Context
	 */
	public abstract void init(EbiPortalContext context); 
}
