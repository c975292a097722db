/*
 * Defines a portlet container that can also hand out a component registry, named by a string key
 * constant.
 */
package com.novell.afw.component.api;

import com.novell.afw.portlet.api.EbiPortletContainer;

public interface EbiComponentContainer
	extends EbiPortletContainer
{
	public static final String COMPONENT_CONTAINER = "com.novell.afw.component.api.EbiComponentContainer";

	public EbiComponentRegistry getComponentRegistry();
}
