package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta;
import com.syrorio.portal.persist.userservice.api.EbiUserCompInstanceInfoMeta;

/**
 * Meta information about component instance information.
 */
public class EboUserCompInstanceInfoMeta
    extends EboUsvcElementMeta

    implements EbiUserCompInstanceInfoMeta
{
    // The BUNDLE_ID for the error message bundle.
    private static final String g_bdlid
        = EboPersistExceptionRsrc.BUNDLE_ID;

    /**
      * The properties list.
      */
    private static final String [][] g_propertyMeta =
        {
            { "ComponentInstanceID", "PRIMARY_KEY" },
            { "Descriptor", "String" },
            { "UserCompInstance", "ELEMENT" },
            { "window-state", "ELEMENT" },
            { "style-id", "ELEMENT" }
        };

    // The primary keys.
    private static final String [] g_primaryKeys =
        {
            "ComponentInstanceID"
        };

    /**
     * Returns the primary keys.
     *
     * @return            The array containing all the primary keys.
     *
     */
    public String[] getPrimaryKeys ()
    {
        // The shared static array is returned as is, so a caller that writes into it changes the
        // keys for every instance.
        return g_primaryKeys;
    }

    /**
     * Returns the properties metadata descriptor.
     *
     * @return            The property metadata descriptors.
     *
     */
    public String[][] getPropertyMeta ()
    {
        // The same shared static table is handed to every caller, so edits by one caller are seen
        // by all. The property names must match the memento keys used by EboUserCompInstanceInfo,
        // namely ComponentInstanceID, Descriptor, UserCompInstance, window-state and style-id.
        return g_propertyMeta;
    }

    /**
    * Returns the name of the property in the external storage mechanism
    * that will house the XML document sub-tree representing the complete set
    * of data for objects of this type.
    *
    * @return The name of the property.
    */
    public String getXMLDocPropertyName()
    {
        // The descriptor XML for this type is kept under this storage property name.
        return "PREFDATA";
    }

    /**
     * Not implemented. Creates a new instance of the EboUserCompInstanceInfo
     * object.
     *
     * @param eboContext         The EbiContext representing the context
     *                             under which the information object should be
     *                          created.
     * @param params             The parameters used to initialize the
     *                             new object.
     * @return The new EbiFrameworkElement.
     *
     */
    public EbiFrameworkElement createNew(
        EbiContext eboContext,
        EbiUsvcElement params)
        throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Instances are never created through this meta class. Every call throws message "8" with
        // the method name as its argument, and the persistence methods below do the same.
        throw new EboApplicationException(
            null, getRsrcBundleMgr(), g_bdlid, "8", "createNew", null);
    }


    /**
     * Not implemented. Creates a new instance of the EboUserCompInstanceInfo
     * object.
     *
     * @param eboContext         The EbiContext representing the context
     *                             under which the information object should be
     *                          created.
     * @param params             The parameters used to initialize the
     *                             new object.
     *
     * @exception EboUnrecoverableSystemException
     *                We have encountered a system error that we cannot hope to
     *                recover from.
     * @exception EboSecurityException
     *                This exception will be thrown if the operation cannot be
     *                performed due to an access violation.
     */
    public void createUserServiceElement(
        EbiContext eboContext,
        EbiFrameworkElement params)
        throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Also always throws "8", so callers must build and save these elements by some other
        // route.
        throw new EboApplicationException(
            null, getRsrcBundleMgr(), g_bdlid, "8", "createUserServiceElement", null);
    }

    /**
     * Not implemented. Loads an EboUserCompInstanceInfo object into the
     * specified context that is represented by the specified key.
     *
     * @param  eboContext         The EbiContext representing the context
     *                              under which the information object
     *                           should be loaded.
     * @param  key               The EbiKey representing the attribute
     *                             that identifies the desired
     *                           EboUserCompInstanceInfo object.
     *
     * @return                   The EbiUsvcElement that was found
     *                            or null if no object could be found or a new
     *                          object could not be created to represent
     *                          the specified type given the input parameters.
     *
     * @exception EboUnrecoverableSystemException
     *                We have encountered a system error that we cannot hope to
     *                recover from.
     * @exception EboSecurityException
     *                This exception will be thrown if the operation cannot be
     *                performed due to an access violation.
     */
    public EbiFrameworkElement loadUserServiceElement(
      EbiContext eboContext,
      EbiKey key)
        throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Loading by key is not supported here and always throws "8".
        throw new EboApplicationException(
            null, getRsrcBundleMgr(), g_bdlid, "8", "loadUserServiceElement", null);
    }

    /**
     * Not implemented. Loads one or more EbiFrameworkElement objects into the
     * specified context that meet the criteria specified by the input
     * parameter.
     *
     * @param  eboContext         The EbiContext representing the context
     *                              under which the information object
     *                           should be loaded.
     * @param  key               The EbiKey representing the attribute
     *                             that identifies the EboUserCompInstanceInfo
     *                           objects to be loaded. If this object
     *                           is transient, then any object that
     *                          matches ALL the properties of the specified
     *                          object will be loaded.
     *
     * @return                  The array of EbiFrameworkElement objects or
     *                          a zero length array when no matches are found.
     *
     * @exception EboUnrecoverableSystemException
     *                We have encountered a system error that we cannot hope to
     *                recover from.
     * @exception EboSecurityException
     *                This exception will be thrown if the operation cannot be
     *                performed due to an access violation.
     */
    public EbiFrameworkElement [] loadMultipleUserServiceElements(
        EbiContext eboContext,
        EbiKey key)
        throws EboUnrecoverableSystemException,
              EboSecurityException
    {
        // Always throws "8" and never returns an empty array.
        throw new EboApplicationException(
            null, getRsrcBundleMgr(), g_bdlid, "8", "loadMultipleUserServiceElements", null);
    }

     /**
      * Not implemented. Stores a EboUserCompInstanceInfo object into the
     * specified context.
     *
     * @param  eboContext         The EbiContext representing the context
     *                              under which the information object
     *                           should be stored.
     * @param  object               The EbiUsvcElement representing the object
     *                              to be stored.
     *
     * @exception EboUnrecoverableSystemException
     *                We have encountered a system error that we cannot hope to
     *                recover from.
     * @exception EboSecurityException
     *                This exception will be thrown if the operation cannot be
     *                performed due to an access violation.
     */
    public void storeUserServiceElement(
        EbiContext eboContext,
        EbiFrameworkElement object)
        throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Storing always throws "8".
        throw new EboApplicationException(
            null, getRsrcBundleMgr(), g_bdlid, "8", "storeUserServiceElement", null);
    }


    /**
     * Not implemented. Removes the specified object from the data store.
     *
     * @param eboContext Representation of the context in which a data store is
     *             persisting.
     * @param ebiKey The EbiKey representing the attribute that
     *        identifies the EboUserCompInstanceInfo objects to be
     *            removed. If this object is transient, then any object
     *            that matches ALL the properties of the specified object
     *            will be removed.
     *
     * @exception EboUnrecoverableSystemException
     *                We have encountered a system error that we cannot hope to
     *                recover from.
     * @exception EboSecurityException
     *                This exception will be thrown if the operation cannot be
     *                performed due to an access violation.
     */
    public void removeUserServiceElement(
        EbiContext eboContext,
        EbiKey ebiKey)
        throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Removal always throws "8".
        throw new EboApplicationException(
            null, getRsrcBundleMgr(), g_bdlid, "8", "removeUserServiceElement", null);
    }

    /**
     * Returns the fully qualified name of the class representing the
     * persistent (persistable) version of this object.
     *
     * @return The name of the class.
     */
    public String getUserServiceElementType()
    {
        // This type name is the one the persistence layer sees for these elements. It names the
        // preference info interface, not EbiUserCompInstanceInfo.
        return "com.syrorio.fw.api.EbiUserPreferenceInfo";
    }

    /**
     * Returns object in string format.
     *
     * @return The object in string format.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("EboUserCompInstanceInfoMeta ");
        // The base class description is appended after the class name prefix.
        buff.append(super.toString());
        return buff.toString();
    }
}
