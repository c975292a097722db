/*
 * Reads and writes per-user state for one portlet instance: current directory, login credentials,
 * initial destination, the hide-change-destination flag and the network file provider. When built
 * from a PortletRequest, it uses the PortletSession in portlet scope. When built from an
 * HttpServletRequest and an instance name, it uses the HttpSession with attribute names prefixed
 * so that they reach the same portlet-scoped entries. Every accessor goes through getValue,
 * getBooleanValue or setValue, which pick the store by isPortletSession, and setting null removes
 * the entry.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.provider.NetworkFileProvider;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionValues {

	/**
	 * @see javax.portlet.PortletRequest#getPortletSession()
	 */
	private PortletSession session;
    private HttpSession httpSession;
    private String portletInstance;
    /**
     * Fixed by whichever constructor is used. It decides whether session or httpSession is read,
     * and the other field stays null.
     */
    private boolean isPortletSession = true;
    
	/*
	 *  Note:  Values are kept in PortletSession.PORTLET_SCOPE.  When only
	 *  the HttpSession is available, the attribute names are prefixed with
	 *  "javax.portlet.p.<portlet instance>?" to address the same values.
	 */
	
	private static final String CURRENT_DIRECTORY = "CurrentDirectory"; 
	private static final String USER_NAME = "UserName";
	private static final String PASSWORD = "Password";
	private static final String INITIAL_DESTINATION = "InitialDestination";
	private static final String PROVIDER = "Provider";
	private static final String HIDE_CHANGE_DESTINATION = "HideChangeDestination";
	/**
	 * Portlet scope keeps these values separate for each portlet window rather than sharing them
	 * across the application.
	 */
	private static final int SAVE_CONTEXT = PortletSession.PORTLET_SCOPE;

	public String getInitialDestination() {
		return getValue(INITIAL_DESTINATION);
	}
	public void setInitialDestination(String destination) {
		setValue(INITIAL_DESTINATION, destination);
	}
	
	/**
	 * Defaults to true when the flag was never set, so it reads as hidden until it is explicitly
	 * set to false.
	 */
	public boolean getHideChangeDestination() {
		Boolean b = getBooleanValue(HIDE_CHANGE_DESTINATION);
		if (b == null) {
			return true;
		} else {
			return b.booleanValue();
		}
	}
	public void setHideChangeDestination(boolean b) {
		setValue(HIDE_CHANGE_DESTINATION, new Boolean(b));
	}
	
	public String getPassword() {
		return getValue(PASSWORD);
	}
	public void setPassword(String password) {
		setValue(PASSWORD, password);
	}
	public String getUserName() {
		return getValue(USER_NAME);
	}
	public void setUserName(String userName) {
		setValue(USER_NAME, userName);
	}
	
	/**
	 * Falls back to the root "/" when no directory is stored.
	 */
	public String getCurrentDirectory() {
		String curDir = getValue(CURRENT_DIRECTORY);
		if (curDir == null) {
			curDir = "/";
		}
		return curDir;
	}
	public void setCurrentDirectory(String dir) {
		setValue(CURRENT_DIRECTORY, dir);
	}

	
	public NetworkFileProvider getProvider() {
		ProviderSessionWrapper wrapper = null;
		if (isPortletSession) {
			wrapper = (ProviderSessionWrapper)
				session.getAttribute(PROVIDER, SAVE_CONTEXT);
		} else {
			// For instance "p1" the name is "javax.portlet.p.p1?Provider", the key under which the
			// portlet-scoped attribute sits in the HttpSession.
			String name = "javax.portlet.p." + portletInstance + "?" + PROVIDER;
			wrapper = (ProviderSessionWrapper)
					httpSession.getAttribute(name);		
		}
		
		if (wrapper != null) {
			return wrapper.getProvider();
		} else {
			return null;
		}
	}
	/**
	 * The provider is stored inside a ProviderSessionWrapper, so the session binding callback
	 * closes it when the entry is removed, replaced by a new provider or dropped with the session.
	 * Passing null removes the entry.
	 */
	public void setProvider(NetworkFileProvider provider) {
		if (isPortletSession) {
			if (provider == null) {
				session.removeAttribute(PROVIDER, SAVE_CONTEXT);
			} else {
				session.setAttribute(PROVIDER,
						new ProviderSessionWrapper(provider), SAVE_CONTEXT);
			}			
		} else {
			String name = "javax.portlet.p." + portletInstance + "?" + PROVIDER;
			if (provider == null) {
				httpSession.removeAttribute(name);
			} else {
				httpSession.setAttribute(name, new ProviderSessionWrapper(provider));		
			}
		}
	}
	
	private String getValue(String name) {
		if (isPortletSession) {
			return (String)session.getAttribute(name, SAVE_CONTEXT);			
		} else {
			String attributeName = 
				"javax.portlet.p." + portletInstance + "?" + name;
			return (String)httpSession.getAttribute(attributeName);
		}
	}
	private Boolean getBooleanValue(String name) {
		if (isPortletSession) {
			return (Boolean)session.getAttribute(name, SAVE_CONTEXT);
		} else {
			String attributeName = 
				"javax.portlet.p." + portletInstance + "?" + name;
			return (Boolean)httpSession.getAttribute(attributeName);		
		}
	}
	
	/**
	 * A null value removes the attribute instead of storing null, so later reads see it as unset
	 * and fall back to their defaults.
	 */
	private void setValue(String name, Object obj) {
		if (isPortletSession) {
			if (obj == null) {
				session.removeAttribute(name, SAVE_CONTEXT);
			} else {
				session.setAttribute(name, obj, SAVE_CONTEXT);
			}		
		} else {
			String attributeName = 
				"javax.portlet.p." + portletInstance + "?" + name;
			if (obj == null) {
				httpSession.removeAttribute(attributeName);
			} else {
				httpSession.setAttribute(attributeName, obj);
			}
		}
	}
	
	public String toString() {
		StringBuffer result = new StringBuffer();
		
		result.append("Session Values - \n");
		result.append("  initialDestination:  " + getInitialDestination() + "\n");
		// Only whether a password is set is shown, never its text.
		result.append("  password:  " + (getPassword() == null ? null : "***") + "\n");
		result.append("  userName:  " + getUserName() + "\n");
		result.append("  currentDirectory:  " + getCurrentDirectory() + "\n");
		return result.toString();
	}
	
	/**
	 * Portlet-side access; httpSession and portletInstance stay null.
	 */
	public SessionValues(PortletRequest request) {
		session = request.getPortletSession();
		isPortletSession = true;
	}
	/**
	 * Servlet-side access; request.getSession() creates a session if none exists, and session
	 * stays null.
	 */
	public SessionValues(HttpServletRequest request, String portletInstanceName) {
		httpSession = request.getSession();
		portletInstance = portletInstanceName;
		isPortletSession = false;
	}
}
