/*
 * Describes a portlet offered by a remote WSRP producer in the shape of the local EbiPortletModel
 * interface. Identity is held in three strings: the portlet ID, the producer's portlet handle
 * (exposed as the portlet name) and the registration handle (exposed as the producer ID), set
 * through init by the public constructors or later by setters. Display name and description come
 * from a PortletDescription that must be supplied through setPortletDescription before those
 * getters are called. The mode, window-state, style, option, title and tooltip queries return
 * fixed null or false answers.
 */
package com.novell.afw.wsrp.util;

import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletStyle;
import com.novell.afw.wsrp.core.LocalizedString;
import com.novell.afw.wsrp.core.PortletDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;

public class EboWSRPPortletModel implements EbiPortletModel
{
    private String 	m_portletID;						//portlet GUID in WSRP container context
    private String 	m_portletHandle;					//portlet handle in producer context
    private String 	m_regHandle;						//registration handle in producer context
    private String   m_portletAppContextName;		//application context for the portlet in portal context
    /**
     * Holds the WSRP consumer container type name after any public constructor; stays null after
     * the protected no-argument constructor until set.
     */
    private String 	m_portletContainerType;

    /**
     * Source of the display name and description; null until setPortletDescription is called, so
     * those getters throw NullPointerException before then.
     */
    private PortletDescription m_pdescr;

	/**
	 * Shared by the public constructors; identifiers a constructor does not take arrive as null,
	 * e.g. new EboWSRPPortletModel("p1") leaves both handles null. The app context name is never
	 * set here.
	 */
	private void init(String portletID, String portletHandle, String regHandle)
	{
    	m_portletID = portletID;
    	m_portletHandle = portletHandle;
    	m_regHandle = regHandle;
		m_portletContainerType = "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer";
	}

//		Access

	//EbiConsumerPortletModel
	public PortletDescription getPortletDescription()
	{return m_pdescr;}

	public void setPortletDescription(PortletDescription pdescr)
	{m_pdescr = pdescr;}

	//EbiPortletModel interface
	public String getPortletID()
	{return m_portletID;}

	/**
	 * Returns the registration handle; setProducerID writes the same field.
	 */
	public String getProducerID()
	{return m_regHandle;}

	public String getPortletAppContextName()
	{return m_portletAppContextName;}

	/**
	 * Returns the producer's portlet handle; setPortletName writes the same field.
	 */
	public String getPortletName()
	{return m_portletHandle;}

	public String getPortletContainerType()
	{return m_portletContainerType;}

	public void setPortletContainerType(String portletType)
	{m_portletContainerType = portletType;}

	public void setPortletID(String portletID)
	{m_portletID = portletID;}

	public void setPortletName(String portletName)
	{m_portletHandle = portletName;}

	public void setProducerID(String producerID)
	{m_regHandle = producerID;}

	public void setPortletAppContextName(String portletAppContextName)
	{m_portletAppContextName = portletAppContextName;}

	public boolean isRegistered()
	{return false;}

	//EbiPortletDescription interface
	public String getPortletClassName()
	{
		return null;
	}

	/**
	 * The Locale argument is not read: the single LocalizedString in the description is returned
	 * through getValue1, or null when the description has none.
	 */
	public String getDescription(Locale l)
	{
		LocalizedString lstring = m_pdescr.getDescription();
		if (lstring != null)
			return lstring.getValue1();
		else
			return null;
	}

	public String getDisplayName(Locale l)
	{
		LocalizedString lstring = m_pdescr.getDisplayName();
		if (lstring != null)
			return lstring.getValue1();
		else
			return null;
	}

	public String getTitle(Locale l)
	{
		return null;
	}

	public Collection getSupportedMimeTypes()
	{
		return null;
	}

	public Collection getSupportedModes(String mimeType)
	{
		return null;
	}

	public boolean isModeSupported(String mimeType, PortletMode mode)
	{
		return false;
	}

	public ArrayList getSupportedWindowStates(String mimeType)
	{
		return null;
	}

	public boolean isWindowStateSupported(String mimeType, WindowState ws)
	{
		return false;
	}

	//EbiPortletAttributes interface
	public String getPortletDisplayName()
	{
		// Same lookup as getDisplayName, without a locale.
		LocalizedString lstring = m_pdescr.getDisplayName();
		if (lstring != null)
			return lstring.getValue1();
		else
			return null;
	}

	public boolean isTitleBarEnabled()
	{
		return false;
	}

	public String getToolTip(Locale l)
	{
		return null;
	}

	//EbiPortletAppearance interface
	public String getPreviewImage(Locale l)
	{
		return null;
	}

	public Collection getStyles()
	{
		return null;
	}

	public EbiPortletStyle getDefaultStyle()
	{
		return null;
	}

	public String getDefaultStyleName()
	{
		return null;
	}

	//EbiPortletOptions interface
	public String[] getSupportedOptions()
	{
		return null;
	}

    /**
     * Builds its text from the public getters, so a subclass that overrides them changes this
     * output as well.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("EboWSRPPortletModel { ");
        buffer.append("Portlet Handle=");   		buffer.append(getPortletName());
        buffer.append(", Registration Handle=");    buffer.append(getPortletAppContextName());
        buffer.append(", Portlet ID=");     buffer.append(getPortletID());
        buffer.append(", Portlet Container Type="); buffer.append(getPortletContainerType());
        buffer.append(" }");

        return buffer.toString();
    }


	/**
	 * Leaves every field null, including the container type, because init is not called.
	 */
	protected EboWSRPPortletModel()
	{super();}

	public EboWSRPPortletModel(String portletID)
	{super();init(portletID, null, null);}

	/**
	 * Used when only the producer side is known; the portlet ID stays null.
	 */
	public EboWSRPPortletModel(String portletHandle, String regHandle)
	{super();init(null, portletHandle, regHandle);}

	public EboWSRPPortletModel(String portletID, String portletHandle, String regHandle)
	{super();init(portletID, portletHandle, regHandle);}

}
