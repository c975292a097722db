/*
 * Describes a deployed portal component through read-only accessors for its class, data
 * definition, naming, categories, styles, roles, options, personalization flags and default
 * values. It also declares getInstance, which turns that description into a live component for one
 * portal context and one parameter map.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Map;

public interface EbiPortalComponentInfo
	extends EbiFrameworkElement
	{
	/**
	 * The value is this interface's own fully qualified name.
	 */
	public static final String EL_PORTAL_COMPONENT = "com.syrorio.portal.api.EbiPortalComponentInfo";
	public java.lang.String getComponentClassName();
	public java.lang.String getComponentDataDefinitionID();
	public java.lang.String getComponentAlias();
	public java.lang.String getComponentName();
	public java.lang.String getComponentCategory();
	public java.lang.String[] getComponentCategories();
	public java.lang.String[] getComponentStyles();
	public java.lang.String getComponentDescriptor();
	public java.lang.String getComponentDisplayName();
	public java.lang.String getComponentDefaultStyleID();
	public java.lang.String getComponentDescription();
	public java.lang.String getPersonalizeURI();
	public boolean isComponentPersonalizable();
	public boolean isTitleBarEnabled();
	public boolean isComponentServerLifetime();
	public java.util.Properties getComponentDefaultValues();
			
	/**
	 * Both checked exceptions are declared, so callers must handle a failed build and a refused
	 * access apart from a returned component; the raw Map puts no type on its keys or values.
	 */
	public EbiPortalComponent getInstance(EbiPortalContext portalContext, Map componentParams)
		throws EboUnrecoverableSystemException, EboSecurityException;

	public String[] getComponentRunRoles();
	public String[] getComponentListRoles();
	public EbiComponentOptionInfo[] getComponentOptionInfoList();
	public EbiComponentOptionInfo getComponentOptionInfo(String id);
	public String getComponentPreviewImage(EbiPortalContext portalContext);
	public String getComponentPreviewImage();	
	}
