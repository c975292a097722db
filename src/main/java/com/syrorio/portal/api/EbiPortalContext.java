/*
 * Declares the per-request state that a portal component is rendered with. This covers the servlet
 * request and response, calling page and query, page and profile names, last-modified time, and
 * the current component's ID, mode, state, title, style, content and device. Mode, state and title
 * setters take a scope drawn from the int constants declared below.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiRequestContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

public interface EbiPortalContext
	extends EbiRequestContext
	{
	void reset();
	HttpServletRequest getHttpServletRequest();
	HttpServletResponse getHttpServletResponse();
	String getCallingPage();
	void setCallingPage(String callingPage);
	String getCallingPageQuery();
	void setCallingPageQuery(String callingPageQuery);
	void setCurrentPID(String currentPID);
	String getCurrentPID();
	public String getProfileName();
	public void setProfileName(String profileName);	
	public void setPageName(String pageName);
	public void setPageType(String pageType);	
	public String getPageName();
	public String getPageType();
	public long getLastModified();
	public void setLastModified( long lastModified);
	public void setLastModifiedNow();
	Object getComponentContent();
	void setComponentContent(Object content);
	void setComponentContentWellFormed(boolean wellFormed);
	boolean isComponentContentWellFormed();
	boolean isPageWellFormed();
	void setComponentID(String componentID);
	String getComponentID();
	/**
	 * scope takes REQUEST (1), SESSION (2) or PERSIST (4). The getter takes no scope argument.
	 */
	void setComponentMode(String mode, int scope);
	String getComponentMode();
	void setComponentState( String state, int scope);
	String getComponentState();
	void setComponentID(String componentID, String columnName);
	EbiPortalComponentInfo getComponentInfo();
	void setComponentTitleBarEnabled(boolean showTitleBar);
	public void setComponentTitle(String title, int scope);	
	public void setComponentTitle(String title);
	boolean getComponentTitleBarEnabled();
	String getComponentTitle();
	String getComponentStyleID();
	void setComponentStyleID(String styleID);
	String getComponentInstanceName();
	Document getComponentStyleDocument();
	void setComponentStyleDocument(Document document);

	/**
	 * MODE, STATE and TITLE are keys wrapped in _SYSTEM_ markers, one for each of the three scoped
	 * setters.
	 */
	public static final String MODE = "_SYSTEM_MODE_";
	/**
	*	 Constant field declarations for component state.
	*/
	public static final String STATE = "_SYSTEM_STATE_";
	/**
	*   Constant field declarations for component title.
	*/
	public static final String TITLE = "_SYSTEM_TITLE_";
	
	/**
	 * The scopes are distinct powers of two, each a single bit: 1, 2 and 4.
	 */
	public static final int REQUEST = 1;
	public static final int SESSION = 2;
	public static final int PERSIST = 4;

	/**
	 * Constant field declarations for normal, minimized,
	 * and maximized component state.
	 */
	public static final String STATE_NORMAL = "normal";
    /**
     * State values are lower-case words, and String.equals is case-sensitive, so "Normal" does not
     * match STATE_NORMAL.
     */
    public static final String STATE_MINIMIZED = "minimized";
    public static final String STATE_MAXIMIZED = "maximized";

	void setContentType(String contextType);
	String getContentType();

	void setContextName(String contextName);
	String getContextName();

	EbiDevice getCurrentDevice();
	public void setCurrentDevice(EbiDevice currentDevice);

	}
