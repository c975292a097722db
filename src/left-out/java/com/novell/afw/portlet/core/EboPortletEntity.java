/*
 * Holds the identity of one portlet entity (portlet ID, handle, name and instance ID) together
 * with its URL templates. The public constructor builds default WSRP rewrite templates first and
 * then stores them with the identifiers through init. The portlet ID and handle are fixed once
 * construction finishes, while the name, instance ID and templates can be replaced through
 * setters. The instance ID starts out null until setInstanceID is called.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.wsrp.core.Templates;

import java.io.Serializable;

/**
 * This class represent a portlet entity. This includes information about the
 * portlet instance id, portlet id, portlet name, portlet handle and the URL
 * templates used for the portlet. <br>
 * 
 */

public final class EboPortletEntity implements
		com.novell.afw.portlet.api.EbiPortletEntity, Serializable
{

	/**
	 * Changing this value makes entities serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5154446609164269284L;

    private String m_portletID;

    private String m_portletName;

    private String m_instanceID;

    private String m_portletHandle;

    private Templates m_urlTemplates;

    /**
     * Leaves every field null; it can only be called from inside this class.
     */
    private EboPortletEntity()
    {

    }

    /**
     * Creates a portlet entity with the default URL templates.
     * 
     * @param portletID The portlet ID
     * @param portletHandle The portlet handle
     * @param portletName The name of the portlet.
     */
    public EboPortletEntity(String portletID, String portletHandle,
            String portletName)
    {
        // The templates are complete before init runs, so the entity never holds a partly filled
        // Templates object.
        Templates urlTemplates = setUrlTemplate();

        init(portletID, portletHandle, portletName, urlTemplates);
    }

    private Templates setUrlTemplate()
    {
        Templates urlTemplates = new Templates();
        // The default and render templates are the same Render URL, and the blocking action
        // template differs only in using Action. Placeholders such as {wsrp-mode} stay unexpanded
        // in the stored string.
        urlTemplates.setDefaultTemplate("wsrp_rewrite?Render"
                + "&" + "wsrp-mode" + "={wsrp-mode}"
                + "&" + "wsrp-windowstate" + "={wsrp-windowstate}"
                + "&" + "wsrp-requestParameter" + "={wsrp-requestParameter}"
                + "/wsrp_rewrite");
        urlTemplates.setRenderTemplate("wsrp_rewrite?Render"
                + "&" + "wsrp-mode" + "={wsrp-mode}"
                + "&" + "wsrp-windowstate" + "={wsrp-windowstate}"
                + "&" + "wsrp-requestParameter" + "={wsrp-requestParameter}"
                + "/wsrp_rewrite");
        urlTemplates.setBlockingActionTemplate("wsrp_rewrite?Action"
                + "&" + "wsrp-mode" + "={wsrp-mode}"
                + "&" + "wsrp-windowstate" + "={wsrp-windowstate}"
                + "&" + "wsrp-requestParameter" + "={wsrp-requestParameter}"
                + "/wsrp_rewrite");
        return urlTemplates;

    }

    private void init(String portletID, String portletHandle,
            String portletName, Templates urlTemplates)
    {
        m_portletID = portletID;
        m_portletHandle = portletHandle;
        m_portletName = portletName;
        m_urlTemplates = urlTemplates;
    }

	@Override
	public String getInstanceID()
    {
        return m_instanceID;
    }

    public String getPortletHandle()
    {
        return m_portletHandle;
    }

    public String getPortletID()
    {
        return m_portletID;
    }

    @Override
	public String getPortletName()
    {
        return m_portletName;
    }

    public Templates getURLTemplates()
    {
        return m_urlTemplates;
    }

    /**
     * Nothing in this class sets the instance ID, so it stays null until this setter is called.
     */
    public void setInstanceID(String string)
    {
        m_instanceID = string;
    }

    public void setPortletName(String string)
    {
        m_portletName = string;
    }

    public void setURLTemplates(Templates templates)
    {
        m_urlTemplates = templates;
    }

    @Override
	public String toString()
    {
        // The capacity of 256 only presizes the buffer; longer output simply grows it.
        StringBuilder sb = new StringBuilder(256);

        sb.append("EboPortletEntity { ");

        sb.append("Portlet Instance ID=");
        sb.append(getInstanceID());
        sb.append(", Portlet ID=");
        sb.append(getPortletID());
        sb.append(", Portlet Name=");
        sb.append(getPortletName());
        sb.append(", Portlet Handle=");
        sb.append(getPortletHandle());
        sb.append(", Templates=");
        // Templates must be non-null here; a null passed to setURLTemplates makes toString throw
        // NullPointerException.
        sb.append(getURLTemplates().toString());

        sb.append(" }");

        return sb.toString();
    }

}
