package com.syrorio.portal.api;

/**
 * This interface represents a client device.
 */
public interface EbiDevice {

	/**
	* @return name of device
	*/
	abstract public String getName();
	
	/**
	* @return model of device	
		
	*/	
	abstract public String getModel();
	
	/**
	* @return vendor of device	 
		
	*/
	abstract public String getVendor();
	
	/**
	* @return browser of device
		
	*/	
	abstract public String getBrowser();    		
	
	/**
	* @return browser minor pr the build number
	* such as 6.5 for IE where 6 is the major version and 5 the minor version or build number  		 
		
	*/
	abstract public int getMinorVersion();
	
	
	/**
	* @return browser major version
		
	*/	
	abstract public int getMajorVersion();    		
				
	/**
	 * @return String representing the type of content supported
	 */
	abstract public String getContentType();	

	/**
	 * @param String representing the type of content to set to the device
	 */
	abstract public void setContentType(String ct);

	/**		 
	 * @return a boolean indicating if the device is the default or generic one
	 */
	abstract public boolean isDefaultDevice();
    
	/**		 
	 * @return follow section strated from User_Agent Profile
	*/    
	abstract public EbiHardwarePlatform getHardwarePlatform();
    /**
     * The platform and characteristic sections below follow the user agent profile groupings, like
     * getHardwarePlatform above.
     */
    abstract public EbiSoftwarePlatform getSoftwarePlatform();
    /**
     * The method is named getBrowserUD, though it returns an EbiBrowserUA; callers must use this
     * exact name.
     */
    abstract public EbiBrowserUA getBrowserUD();
    abstract public EbiWapCharacteristics getWapCharacteristics();
    abstract public EbiNetworkCharacteristics getNetworkCharacteristics(); 
    abstract public EbiPushCharacteristics getPushCharacteristics();
}
