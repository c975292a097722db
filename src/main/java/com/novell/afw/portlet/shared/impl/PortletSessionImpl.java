/*
 * Adapts an HttpSession to the portlet session interface so each portlet instance keeps its own
 * attributes in one shared servlet session. Portlet-scope calls rewrite a name to
 * "javax.portlet.p." plus the entity's instance ID plus "?" plus the name before reaching the
 * HttpSession; any other scope passes the name through unchanged, and getAttributeNames undoes the
 * rewrite. Timing and lifecycle calls forward directly, and null names raise
 * IllegalArgumentException with text from the message bundle.
 */
package com.novell.afw.portlet.shared.impl;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpSession;

public class PortletSessionImpl implements PortletSession, Serializable {
	private HttpSession m_httpSession = null;
	private PortletContext m_portletContext = null;
	private EbiPortletEntity m_portletEntity = null;
	/**
	 * Transient, so it is null again after deserialization until getResourceManager fills it.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr = null;
	private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
	private String m_bdlid2 = EboMsgRsrc.BUNDLE_ID;
	
	public HttpSession getHttpSession() {
		return m_httpSession;
	}
	
    /**
     * Defaults to portlet scope, so the value read is the one stored for this instance only.
     */
    public Object getAttribute(String name) {
    	if (name == null)
    		throw new IllegalArgumentException(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.INVALID_NULL_ARGUMENT));
    	
    	return getAttribute(name, PortletSession.PORTLET_SCOPE);
    }
    
    public Object getAttribute(String name, int scope) {
    	if (name == null)
    		throw new IllegalArgumentException(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.INVALID_NULL_ARGUMENT));
    	
    	// Any scope other than PORTLET_SCOPE is used as application scope. Example: instance ID 42
    	// and name "color" read HttpSession key "javax.portlet.p.42?color"; the entity must be
    	// non-null here.
    	if (scope == PortletSession.PORTLET_SCOPE)
    		name = "javax.portlet.p." + m_portletEntity.getInstanceID() + "?" + name;
    	
    	return m_httpSession.getAttribute(name);
    }
    
    public Enumeration getAttributeNames()    {
    	return getAttributeNames(PortletSession.PORTLET_SCOPE);
    }

    /**
     * Portlet scope returns a list built at call time; other scopes wrap the HttpSession
     * enumeration and include every key, prefixed ones too.
     */
    public Enumeration getAttributeNames(int scope) {
    	Iterator iter = null;
    	
    	if (scope == PortletSession.PORTLET_SCOPE) {	
    		ArrayList list = new ArrayList();
    		Enumeration e = m_httpSession.getAttributeNames();
    		String ns = "javax.portlet.p." + m_portletEntity.getInstanceID() + "?";
    		
    		while (e.hasMoreElements()) {
    			String name = (String)e.nextElement();
    			// Skips keys outside this instance's namespace; a match loses its prefix, so
    			// "javax.portlet.p.42?color" is returned as "color".
    			if (name.startsWith(ns))
    				list.add(name.substring(ns.length()));
    		}
    		
    		iter = list.iterator();
    	} else
    		iter = new EnumIterator(m_httpSession.getAttributeNames());
    	
    	// Both branches yield an Iterator, which IteratorEnum turns back into the Enumeration the
    	// interface returns.
    	return new IteratorEnum(iter);
    }

	public long getCreationTime() {
		return m_httpSession.getCreationTime();
	}
	
    public String getId() {
    	return m_httpSession.getId();
    }
   
    public long getLastAccessedTime() {
    	return m_httpSession.getLastAccessedTime();
    }

    public int getMaxInactiveInterval() {
    	return m_httpSession.getMaxInactiveInterval();
    }

    public void invalidate() {
    	m_httpSession.invalidate();
    }
    
    public boolean isNew() {
    	return m_httpSession.isNew();
    }

    public void removeAttribute(String name) {
    	if (name == null)
    		throw new IllegalArgumentException(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.INVALID_NULL_ARGUMENT));
    	
    	removeAttribute(name, PortletSession.PORTLET_SCOPE);
    }

    /**
     * Rewrites the name like setAttribute, so removal only reaches the attribute if the scope
     * matches the one it was stored with.
     */
    public void removeAttribute(String name, int scope) {
    	if (name == null)
    		throw new IllegalArgumentException(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.INVALID_NULL_ARGUMENT));
    	
    	if (scope == PortletSession.PORTLET_SCOPE)
    		name = "javax.portlet.p." + m_portletEntity.getInstanceID() + "?" + name;
    	
    	m_httpSession.removeAttribute(name);
    }
    
    public void setAttribute(String name, Object value){
    	if (name == null)
    		throw new IllegalArgumentException(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.INVALID_NULL_ARGUMENT));
    	setAttribute(name, value, PortletSession.PORTLET_SCOPE);
    	
    }

    public void setAttribute(String name, Object value, int scope){
    	if (name == null)
    		throw new IllegalArgumentException(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.INVALID_NULL_ARGUMENT));

    	if (scope == PortletSession.PORTLET_SCOPE)
    		name = "javax.portlet.p." + m_portletEntity.getInstanceID() + "?" + name;
    	
    	m_httpSession.setAttribute(name, value);
    }

    public void setMaxInactiveInterval(int interval) {
    	m_httpSession.setMaxInactiveInterval(interval);
    }
    
    public PortletContext getPortletContext() {
    	return m_portletContext;
    }
    
    /**
     * Fetched lazily, so the manager is looked up only when a null-argument message is built.
     */
    private EboRsrcBundleMgr getResourceManager(){
    	if (m_rsrcMgr == null){
    		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    	}
    	return m_rsrcMgr;
    }

    /**
     * Stores references as given; the instance ID is read from the entity on every portlet-scope
     * call, not cached.
     */
    public PortletSessionImpl(HttpSession httpSession, PortletContext portletContext, EbiPortletEntity entity) {
    	m_httpSession = httpSession;
    	m_portletContext = portletContext;
    	m_portletEntity = entity;
    }             
    
	/**
	 * Adapts an Enumeration to Iterator; remove always throws, since an Enumeration has no way to
	 * delete.
	 */
	private class EnumIterator implements Iterator {
		Enumeration m_enum = null;
		
		public void remove() {
			throw new UnsupportedOperationException();
		}
		
		public boolean hasNext() {
			return m_enum.hasMoreElements();
		}
		
		public Object next() {			
			return m_enum.nextElement();
		}	
		
		public EnumIterator(Enumeration enumeration) {
			m_enum = enumeration; 
		}
	}
	
	/**
	 * Adapts an Iterator back to Enumeration.
	 */
	private class IteratorEnum implements Enumeration {
		Iterator m_iterator = null;
		
		public boolean hasMoreElements() {
			return m_iterator.hasNext();
		}
		
		public Object nextElement() {
			return m_iterator.next();
		}
		
		public IteratorEnum(Iterator iterator) {
			m_iterator = iterator;
		}
	}
}
