package com.novell.afw.portlet.persist.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * INSTANCES table
 *
 */
public interface EbiPortletInstanceInfo extends EbiFrameworkElement {

    /** element name of the portlet instance info */
    public static final String EL_PORTLET_INSTANCE_INFO = "com.novell.afw.portlet.api.EbiPortletInstanceInfo";

    /**
     * Get the portlet instance ID.  This property is required. 
     *
     * @return the portlet instance ID
     */
    public String getPortletInstanceID();

    /**
     * Get the portlet handle.  
     * This property is required.
     *
     * @return the portlet handle
     */
    public String getPortletHandle();
    /**
     * Get the portlet ID.  This property is required.
     *
     * @return the portlet ID
     */
    public String getPortletID();

    /**
     * Get the portlet producer ID.  This property is required.
     */
    public String getProducerID();
    
    /**
     * Get the portlet type.  This property is required.
     * The value must be one of the portlet types defined in {@link EbiPortletRegistrationInfo}
     */
    public String getPortletType();
    
    /**
     * Set the portlet instance ID.  This is required.
     * Note: Once the portlet instance ID is assigned, it can not be assigned again.
     * Exception is thrown if it is already assigned when calling this method.
     *
     * @param value the portlet instance ID
     */
    public void setPortletInstanceID(String value);

    /**
     * Set the portlet handle. This is required.
     * 
     * Each portlet instance will have an unique portlet handle that
     * serves as an alias to its external referecing unique portlet handle
     * (e.g. UUID in NDS).  
     * 
     * This is an unique ID.
     *
     * @param value the portlet handle
     */
    public void setPortletHandle(String value);
    
    /**
     * Set the portlet ID.  This property is required.
     * Portlet ID together with producer ID should be the consistent unique portlet ID.
     * 
     * @param value the portlet ID
     */
    public void setPortletID(String value);
    
    /**
     * Assign the producer ID
     * @param value the producer ID
     */
    public void setProducerID(String value);
    
    /**
     * Assign the portlet type
     * @param value the portlet type
     * The value must be one of the portlet types defined in {@link EbiPortletRegistrationInfo}
     */
    public void setPortletType(String value);
    
}
