package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * The <code>EbiUserPreferenceInfo</code> interface represents all the data for
 * a user preference. This interface contains methods to get the User preference
 * data stored as an XML stream.
 */
public interface EbiUserPreferenceInfo extends EbiFrameworkElement
{
	/**
	 * Element type ID for this interface.
	 */
	public static final String EL_PORTAL_USERPREF = "com.syrorio.fw.api.EbiUserPreferenceInfo";
 
 
 	/**
	 * Returns the unique identifier for the user in the directory.
	 *
	 * @return		Unique identifier
	 */
	String getUserUUID();

	/**
	 * Returns the unique identifier for preferences of this user. This field
	 * must be unique throughout.
	 *
	 * @return		Unique identifier
	 */
	String getPreferenceUUID();
	
	/**
	 * Sets the unique identifier for preferences of this user. This field
	 * must be unique throughout.
	 *
	 * @param uuid	Unique identifier
	 */
	void setPreferenceUUID(String uuid);

    /**
     * Returns the identifier for the Element or category.
     *
     * @return element ID
     */
	String getElementID();

	/**
	 * Returns the identifier for the top level category of the element.
	 *
	 * @return element type
	 */
	String getElementType();

	/**
	 * Returns the serialized preference data from the persistent layer as an
	 * XML string.
	 *
	 * @return serialized data
	 */
	String getPreferenceData();
	
	/**
	 * Sets the serialized preference data persistent layer as an XML string.
	 *
	 */
	void setPreferenceData(String preferenceData);
	

	/**
	 * Sets the unique identifier for the user in the directory.
	 *
	 */
	void setUserUUID(String UserUUID);


	/**
	 * Sets the identifier for the Element or category.
	 *
	 */
	void setElementID(String elementID);


	/**
	 * Sets the identifier for the top level category of the element.
	 *
	 */
	void setElementType(String elementType);
}
