package com.novell.afw.portlet.persist.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * This is for PORTALPORTLETSETTINGS table
 *
 */
public interface EbiPortletSettingInfo extends EbiFrameworkElement {

    /** element name of the portlet setting info */
    public static final String EL_PORTLET_SETTING_INFO = "com.novell.afw.portlet.api.EbiPortletSettingInfo";

    /**
     * Get the portlet handle.  This is required. 
     *
     * @return the portlet handle
     */
    public String getPortletHandle();

    /**
     * Get the portlet producer ID. 
     *
     * @return the portlet producer ID
     */
    public String getPortletProducerID();

    
    /**
     * Get the parent portlet handle.  
     * This is required.
     *
     * @return the parent portlet handle
     */
    public String getParentPortletHandle();
    
    /**
     * Get the portlet ID.  This property is required.
     *
     * @return the portlet ID
     */
    public String getPortletID();
    
    /**
     * Get the portlet properties.    
     * 
     * Example:
	   <properties>
	   <property id="groupKey">weather</property>
	   <property id="city">Carrboro</property>
	   <property id="state">N.C.</property>
	   <property id="metric">f</property>
	   <property id="interval">5</property>
	   </properties>
	   
	   The properties can be provided by the user or the portlet provider class.  Portlet provider
	   may offer to use a predefined set of propeties with default values.  Some providers 
	   may provide user properties to adjust some of the values at runtime.
	   
     * @return the portlet properties in XML
     */
    public String getPortletProperties();

    
    /**
     * Set the portlet handle.  This is required.
     * Note: Once the portlet handle is assigned, it can not be assigned again.
     * Exception is thrown if it is already assigned when calling this method.
     *
     * @param value the portlet iniance ID/handle
     */
    public void setPortletHandle(String value);
    
    /**
     * Set the portlet producer ID..
     * @param value the portlet producer ID
     */
    public void setPortletProducerID(String value);
    
    /**
     * Assign the parent portlet handle. This is required.
     * This is the portlet handle that these settings are referring to.
     * @param value the portlet handle
     */
    public void setParentPortletHandle(String value);
    
    /**
     * Set the portlet ID.  This property is required.
     * The portlet ID is associated with the handle.
     * 
     * @param value the portlet ID
     */
    public void setPortletID(String value);
    
    /**
     * Assign the portlet properties.
     * 
     * This is an XML formatted property list:
	   <properties>
	   <property id="groupKey">weather</property>
	   <property id="city">Carrboro</property>
	   <property id="state">N.C.</property>
	   <property id="metric">f</property>
	   <property id="interval">5</property>
	   </properties>
	   
	   The properties can be provided by the user or the portlet provider class.  Portlet provider
	   may offer to use a predefined set of propeties with default values.  Some providers 
	   may provide user properties to adjust some of the values at runtime.
	   
     * @param value the portlet properties in XML
     */
    public void setPortletProperties(String value);
    
}
