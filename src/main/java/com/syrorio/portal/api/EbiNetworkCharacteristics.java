/*
 * Declares a device's network traits: current bearer service, supported bearers, security support
 * and Bluetooth version.
 */
package com.syrorio.portal.api;

import java.util.Set;

public interface EbiNetworkCharacteristics {
    
	public abstract String getCurrentBearerService();

	public abstract Set getSecuritySupport();

	public abstract Set getSupportedBearers();

	public abstract String getSupportedBluetoothVersion();
			    
	
}// end of EbiNetworkCharacteristics inter-face
