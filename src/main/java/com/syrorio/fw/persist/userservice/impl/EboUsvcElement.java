package com.syrorio.fw.persist.userservice.impl;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/** This is the base class for a user service element. */
public abstract class EboUsvcElement extends EboFrameworkElement
{
private static final String g_bdlid =
EboPersistExceptionRsrc.BUNDLE_ID;

/** Constructor
* @param name The name for this element.
*/
public EboUsvcElement(String name)
{
super(name);
}

/**
* Returns the user service element held in the memento, or null if
* there is no memento.
*/
public EbiFrameworkElement getUserServiceElement()
{
// Returns null if there is no memento or no stored element. A stored value that is not an
// EbiFrameworkElement throws ClassCastException.
if (m_memento != null)
return (EbiFrameworkElement)
m_memento.getProperty("USERSERVICE_ELEMENT");
return null;
}

/**
* Stores the user service element in the memento; a null element is
* ignored. Throws if this element is read only.
*/
public void setUserServiceElement(EbiFrameworkElement elem)
{
// A read-only element rejects the call with message "253", even when elem is null.
if (!isReadOnly())
{
// A null element is silently ignored, so an element already stored cannot be cleared through this
// method.
if (elem != null)
getMemento().setProperty(
"USERSERVICE_ELEMENT", elem);
}
else
throw new EboApplicationException(
null, // inner exception
getRsrcBundleMgr(),
g_bdlid, // EboPersistExceptionRsrc.BUNDLE_ID
"253"
);
}


// The following properties don't exist on the usersvcelement,
// they are not able to get set or returned

/**
* Does nothing for user service elements.
*/
public void setLastModifiedBy(String name)
{

}

/**
* Does nothing for user service elements.
*/
public void setLastModified()
{

}

/**
* This method is forced as a null return for Usvc since it cannot get set
*/
public String getLastModifiedBy()
{

// User service elements track no modifier, so this is always null.
return null;
}

/**
* This method returns the last modified date. Always null since it isn't
* filled in.
*/
public java.sql.Timestamp getLastModified()
{

return null;
}


/**
* This method retrieves the UUID assigned to this element. Always null
* since it isn't filled in.
*/
public String getElementUUID()
{
return null;
}

/**
*
* This method returns the element meta for this element. The element meta
* describes this element.
*/
protected EbiUsvcElementMeta getUsvcElementMeta()
{
// The cast assumes this element was given an EbiUsvcElementMeta; any other meta type throws
// ClassCastException.
return (EbiUsvcElementMeta)getElementMeta();
}

/**
* get the resource bundle mgr
*/
protected EboRsrcBundleMgr getRsrcBundleMgr()
{
return EboRsrcBundleMgr.getResourceBundleManager();
}

}
