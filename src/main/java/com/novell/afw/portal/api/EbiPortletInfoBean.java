/*
 * Declares a per-portlet bean that pairs a portlet's IDs, model, entity and parameter map with
 * problem, error-message and page fields that can be set after creation.
 */
package com.novell.afw.portal.api;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;

import java.util.HashMap;

public interface EbiPortletInfoBean
{
	public String getPortletID();
	public String getPortletIID();
	public long getMaxInactiveInterval();
	public boolean isMultiThreaded();
	public boolean hasProblems();
	public void setHasProblems(boolean set);
	public HashMap getParams();
	public EbiPortletModel getModel();
	public EbiPortletEntity getEntity();
	public String getErrorMessage();
	public void setErrorMessage(String m);
	public String getPageType();
	public void setPageType(String t);
	public String getPageName();
	public void setPageName(String n);
}
