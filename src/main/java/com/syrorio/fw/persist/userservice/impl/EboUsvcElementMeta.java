package com.syrorio.fw.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboElementMeta;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
* This is the base class for a user service element meta.
**/
public abstract class EboUsvcElementMeta extends EboElementMeta
implements EbiUsvcElementMeta
{
protected EboUsvcElementMeta()
{
}

/**
 * This method determines whether the document property data
 * is to be parsed for elements and attributes using the meta data
 * for the element. The default implementation returns false
 **/


public boolean parseXML()
  {
    // When a subclass returns true, EboUsvcDataAccessor reads getXMLDocPropertyName and
    // getPropertyMeta to fill memento properties from the XML.
    return false;
  }

/**
 * This method gets the user service element type.  This type corresponds
 * to the name of the element in the user service.
 **/
public abstract String getUserServiceElementType();


/**
 * This method gets the property name of the document property.
 * This property contains the data for the user service element in
 * XML format.  This is required if parseXML() returns true.
 **/
public abstract String getXMLDocPropertyName();

/**
 * This method gets the list of key attributes from the
 * user service element type.
 **/
public abstract String[] getPrimaryKeys();

/**
 * This method creates a new framework element of the type for this
 * framework element meta object.
 * @param context The context of this transaction
 * @param ue The user service element to create from
 * @return A new framework element of the type described by this
 *         framework element meta object.
 * @exception EboUnrecoverableSystemException Thrown if an unrecoverable error
 *            occurs when an attempt is made to create the new element.
 * @exception EboSecurityException This exception is thrown if the creation
 *            is not allowed.
 **/
public abstract EbiFrameworkElement createNew(EbiContext context, EbiUsvcElement ue)
		throws EboUnrecoverableSystemException, EboSecurityException;


/**
 * This method creates the actual usersvc element.
 **/
public abstract void createUserServiceElement(EbiContext context, EbiFrameworkElement usvcElem)
		throws EboUnrecoverableSystemException, EboSecurityException;

/**
 * This method loads the requested user service element from a key.
 * This method must be implemented for a usvc element.
 **/
public abstract EbiFrameworkElement loadUserServiceElement(EbiContext context, EbiKey primaryKey)
		throws EboUnrecoverableSystemException, EboSecurityException;

/**
 * This method loads multiple requested user service elements from a key.
 * This method must be implemented for a usvc element.
 **/
public abstract EbiFrameworkElement[] loadMultipleUserServiceElements(EbiContext context, EbiKey primaryKey)
		throws EboUnrecoverableSystemException, EboSecurityException;

/**
 * This method stores the user service element.  An exception is thrown
 * when an error occurs storing the user service element.
 **/
public abstract void storeUserServiceElement(EbiContext context, EbiFrameworkElement elem)
		throws EboUnrecoverableSystemException, EboSecurityException;

/**
 * This method removes the user service element.  An
 * exception is thrown when an error occurs.
 **/
public abstract void removeUserServiceElement(EbiContext context, EbiKey unneededkey)
		throws EboUnrecoverableSystemException, EboSecurityException;

/**
 * This method migrates a user service element. The default behavior
 * takes no action.
 **/
public void migrateUserServiceElement(EbiContext context, EbiFrameworkElement usvcElem)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
	}

/**
 * This method returns the field size for the specified property.
 * The super impl always returns 0.
 *
 * @param propName The name of the property
 * @return the field size for the property
 **/
public int getPropertySize(String propName)
	{
	// A result of 0 means no size is known for the property.
	return 0;
	}

/**
 * This method returns the number of decimal digits for the specified property.
 * The super impl always returns 0.
 *
 * @param propName The name of the property
 * @return the number of decimal digits for the property
 **/
public int getPropertyDecimalDigits(String propName)
	{
	// A result of 0 means no decimal digits are known for the property.
	return 0;
	}

/**
 * get the resource bundle manager
 **/
protected EboRsrcBundleMgr getRsrcBundleMgr()
{
return EboRsrcBundleMgr.getResourceBundleManager();
}
}
