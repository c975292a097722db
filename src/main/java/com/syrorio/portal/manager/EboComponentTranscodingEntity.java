/*
 * Wraps a component ID and an instance name, both fixed at construction, in the portlet entity
 * interface. getPortletID returns the ID and getInstanceID returns the name, while every other
 * getter returns null and every setter ignores its argument.
 */
package com.syrorio.portal.manager;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.wsrp.core.Templates;

public final class EboComponentTranscodingEntity 
	implements EbiPortletEntity
{

	private String m_componentID = null;
	private String m_componentInstanceName = null;
	
	public String getPortletID() { return m_componentID; }
	
	/**
	 * Returns null, like the remaining getters below, so code that reads this entity gets no
	 * handle, container type, producer, context name, portlet name, consumer or URL templates.
	 */
	public String getPortletHandle() { return null; }

	public String getPortletContainerType() { return null; }

	public String getProducerID() { return null; }

	public String getPortletAppContextName() { return null; }

	public String getPortletName() { return null; }

	/** 
	 * Method returns instance name.
	 */	
	public String getInstanceID() { return m_componentInstanceName; }	
	
	public String getConsumerID() { return null; }
	
	public Templates getURLTemplates() { return null; }
			
	public void setPortletAppContextName(String appContextName) {}
	
	public void setPortletHandle(String handle) {}
	
	public void setPortletContainerType(String containerType) {}
	
	public void setURLTemplates(Templates templates) {}

	/**
	* Constructs an EbiPortletEntity object passing a component id and 
	* an instance name.
	*
	*/		
	public EboComponentTranscodingEntity(String compID,  
		String compInstanceName)
	{
	    super();
	    m_componentID = compID;	   
		m_componentInstanceName = compInstanceName;
	}
}
