package com.syrorio.portal.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Map;

/**
 * One overload takes a column name and parameter map, the other a single text string.
 */
public interface EbiPortalDecorator
	{

	// Decorate component data for portlet viewer.
	String decorateComponentData(
		EbiPortalContext ctx,
		String content,
		String columnName,
		Map params)
		throws EboUnrecoverableSystemException;

	// Decorate component data for portlet viewer.
	 String decorateComponentData(
		EbiPortalContext ctx,
		String content,
		String text)
		throws EboUnrecoverableSystemException;
	}
