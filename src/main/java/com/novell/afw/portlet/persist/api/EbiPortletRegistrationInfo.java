package com.novell.afw.portlet.persist.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * The portlet registry contains an unique ID and the metadata about the
 * portlet for which the FW has hosting capability.  The unique ID is assigned
 * upon registry and retrieval of the portlet.  Other meta data consists of
 * WSRP portlet or native portlet, the name, the handle/ID/path for the 
 * portlet.  Location of the portlet (e.g. producer info, instantiation 
 * methods, classes to instantiate, etc.) should also be stored.  Each
 * provider will have its own design so the new EboPortletRegistry class
 * should understand that and know what to do with name, handle, ID, 
 * and path.  Basically, it's up to the specific portlet producer to 
 * resolve its portlet.  As for WSRP, it should be no-problem.  For native,
 * the specific portlet provider shall be own and register its own 
 * portlet handle, ID, and unique ID.  
 * 
 * For now, I only put the common portlet meta data, producer ID, portlet handle,
 * portlet ID, etc.  In addition, a portlet status has been added so portlet can be
 * unregistered or disabled.  For a new portlet producer to work with the FW (e.g. 
 * new subclass to EbiPortletRegistryManager), additional public methods might need
 * to be addressed.  
 */
public interface EbiPortletRegistrationInfo extends EbiFrameworkElement {
	
	/**
	 * These three strings are the only values the portlet type properties of registration and
	 * instance records are meant to hold; they are stored as-is in the PORTLETTYPE column, so
	 * changing one breaks matching against rows already persisted.
	 */
	public static final String PORTLET_TYPE_PORTLET = "portlet";
	/**
	 * Component type, stored verbatim like the other two type values.
	 */
	public static final String PORTLET_TYPE_COMPONENT = "component";
	/**
	 * WSRP portlets keep their handle on the producer side, so a registration of this type may
	 * leave the portlet handle blank.
	 */
	public static final String PORTLET_TYPE_WSRP = "wsrp";
	/** element name of the portlet registration info */
	public static final String EL_PORTLET_REGISTRATION_INFO = "com.novell.afw.portlet.api.EbiPortletRegistrationInfo";
	    
    /**
     * Get the portlet ID.  This property is required.
     * @return the portlet ID
     */
    public String getPortletID();

    /**
     * Get the portlet handle.  If internal repository, i.e. portlet registry
     * is providing the portlet, this handle is required.  Most likely, this handle
     * will be the validated unique repository path.  For WSRP, the portlet handle will
     * be left blank.  Since WSRP portlet handle is on the producer/host side.
     * @return the portlet handle
     */
    public String getPortletHandle();
    
    /**
     * Get the portlet producer ID.  This is a required property if one to be assigned.
     * It can be null, if portlet handle is provided.
     * @return the portlet producer ID
     */
    public String getPortletProducerID();
    
    /**
     * Get the name (title) of the porlet.  This is not a required property.
     * This name describes and identifies the portlet.
     * @return the name (title) of the portlet
     */
    public String getPortletName();

    /**
     * Get the portlet type.  This property is required.
     * It is one of the portlet type values defined by this EbiPortletRegistrationInfo.
     * @return portlet type
     */
    public String getPortletType();

    /**
     * Get the portlet container type.  This property is required.
     * It is defined by the EbiPortletContainerProvider.  
     * @return portlet container type
     */
    public String getPortletContainerType();

    
    /**
     * Helper method to check whether portlet registry status is active/enabled.
     * @return true it is active.  false, otherwise
     */
    public boolean isEnabled();
    
    /**
     * Assign the portlet ID.  This property is required.
     * @param value the portlet ID
     */
    public void setPortletID(String value);
    
    /**
     * Set the portlet handle.  This property is required.  For WSRP, it is not needed.
     * This is often the path to the portlet persistent location.  Rare case can be
     * a virtual path which will be resolved in future for WSRP.
     * @param value the portlet handle
     */
    public void setPortletHandle(String value);

    /**
     * Set the portlet producer ID.  This property is required if one is assigned.
     * @param value the portlet producer ID
     */
    public void setPortletProducerID(String value);

    /**
     * Set the name of the portlet.  This property is NOT required.
     * @param value the portlet name
     */
    public void setPortletName(String value);
    
    /**
     * Assign the portlet type.  This property is required.
     * @param value portlet type
     */
    public void setPortletType(String value);

    /**
     * Assign the enable status of the portlet. 
     * Helper method to set portlet status to active/enable if the passed in "value" parameter
     * is true.  Otherwise, to disable it.
     *  
     * @param value enabled/disabled property 
     */
    public void enable(boolean value);
}
