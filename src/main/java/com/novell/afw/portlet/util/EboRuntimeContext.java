/*
 * Wraps a WSRP core RuntimeContext so it can be passed around as an EbiRuntimeContext. Each getter
 * and setter apart from the context accessors forwards straight to the wrapped object, so reads
 * and writes through this class act on that instance. The wrapped context must be non-null before
 * any forwarding call or toString, or they throw NullPointerException.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.RuntimeContext;
import com.novell.afw.wsrp.core.Templates;

public class EboRuntimeContext implements EbiRuntimeContext
{
    /**
     * The only backing store; this class keeps no field values of its own.
     */
    private RuntimeContext m_rc;

	/**
	 * Changes the target of all later forwarding calls; the previous context is left as it was.
	 */
	public void setRuntimeContext(RuntimeContext rc) {
	   m_rc = rc;
	}

	//EbiRuntimeContext methods
	public RuntimeContext getRuntimeContext() {
	    return m_rc;
	}

	public String getUserAuthentication() {
		return m_rc.getUserAuthentication();
	}

	public void setUserAuthentication(String userAuthentication) {
	    m_rc.setUserAuthentication(userAuthentication);
	}

	public String getPortletInstanceKey() {
		return m_rc.getPortletInstanceKey();
	}

	public void setPortletInstanceKey(String portletInstanceKey) {
	    m_rc.setPortletInstanceKey(portletInstanceKey);
	}

	public String getNamespacePrefix() {
		return m_rc.getNamespacePrefix();
	}

	public void setNamespacePrefix(String namespacePrefix) {
	    m_rc.setNamespacePrefix(namespacePrefix);
	}

	public Templates getTemplates() {
		return m_rc.getTemplates();
	}

	public void setTemplates(Templates templates) {
	    m_rc.setTemplates(templates);
	}

	public String getSessionID() {
		return m_rc.getSessionID();
	}

	public void setSessionID(String sessionID) {
	    m_rc.setSessionID(sessionID);
	}

	public Extension[] getExtensions() {
		return m_rc.getExtensions();
	}

	public void setExtensions(Extension[] extensions) {
	    m_rc.setExtensions(extensions);
	}

    /**
     * Delegates to the wrapped context's own toString and puts the result inside a labelled brace
     * pair.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("EboRuntimeContext { ");
        buffer.append("Runtime Context=");
        buffer.append(m_rc.toString());
        buffer.append(" }");

        return buffer.toString();
    }


//		Construction

	private EboRuntimeContext() {}  // prevent instantiation without parameters

	/**
	 * Keeps the reference itself, so changes made through this wrapper and through other holders
	 * of rc act on the same object.
	 */
	public EboRuntimeContext(RuntimeContext rc)
	{
	    m_rc = rc;
	}
}
