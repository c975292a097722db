/*
 * Declares a one-pass source of EbiDevice objects plus the content types it supports.
 */
package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboHasNoMoreDevicesException;

public interface EbiDeviceProvider {
	
	public abstract boolean hasMoreDevices();
	
	/**
	 * Declared to throw EboHasNoMoreDevicesException, so callers test hasMoreDevices before each
	 * call.
	 */
	public abstract EbiDevice nextDevice()	 throws EboHasNoMoreDevicesException;
						    	   		
	public abstract String[] getSupportedContentTypes();
	
}
