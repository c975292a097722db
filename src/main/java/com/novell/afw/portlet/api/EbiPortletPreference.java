/*
 * A single named preference with display metadata and a data type drawn from the TYPE_ constants.
 * It holds single or multiple string values, which can be read plainly or through an EbiContext.
 * Flags mark it read-only, required, multi-valued, encrypted or hidden. validate() reports a
 * broken rule by throwing EboPortletPreferenceValidationException.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Locale;

public interface EbiPortletPreference extends Cloneable
{
	/**
	 * Values for getDataType(); every constant except TYPE_STRING has a matching sub-interface in
	 * this package.
	 */
	String TYPE_STRING="String";
	String TYPE_INTEGER="Integer";
	String TYPE_BOOLEAN="Boolean";
	String TYPE_COMPLEX="Complex";
	String TYPE_SELECT="Select";
	String TYPE_PASSWORD="Password";

	String getName();

	String getDisplayName();

	void setDisplayName(String displayName);

	String	getDescription();

	void setDescription(String description);

	String getDataType();

	String	getValue();

	String	getValue(EbiContext context);

	void	setValue(String value);

	String[]	getValues();

	String[]	getValues(EbiContext context);

	void	setValues(String[] values);

	boolean	isReadOnly();

	void	setReadOnly(boolean isReadOnly);

	Locale	getLocale();

	boolean isRequired();

	void	setRequired(boolean isRequired);

	boolean isMultiValued();

	void	setMultiValued(boolean isMultiValued);

	boolean isEncrypted();

	boolean isHiddenFromUser();

	void	setHiddenFromUser(boolean isHiddenFromUser);

	void	validate() throws EboPortletPreferenceValidationException;

	String	getDisplayableXML() throws EboUnrecoverableSystemException;

	/**
	 * Re-declared public, because Object.clone is protected, so callers can copy a preference
	 * through this interface.
	 */
	Object clone();



}
