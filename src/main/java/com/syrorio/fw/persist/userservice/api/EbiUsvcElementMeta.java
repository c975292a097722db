package com.syrorio.fw.persist.userservice.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;

/**
 * Describes how a repository element maps to its user service version, and does the create, load,
 * store, remove and migrate work on that version. Every operation takes a context, which supplies
 * the user whose rights are checked, so an EboSecurityException can come from any of them. Loading
 * one element returns null when nothing is found; loading many returns an ordered array built from
 * a primary and foreign key pair.
 */
public interface EbiUsvcElementMeta extends EbiElementMeta
{
    /**
     * These names are the keys under which the meta describes how a repository element maps to its
     * user service counterpart.
     */
    public static final String USERSERVICE_ELEMENT  = "USERSERVICE_ELEMENT";
    /**
     * Key for the element associated with a user service element.
     */
    public static final String ASSOC_ELEMENT        = "ASSOC_ELEMENT";
    /**
     * Key for the primary key that links the element to its user service version.
     */
    public static final String PRIMARY_KEY          = "PRIMARY_KEY";
    public static final String ELEMENT              = "ELEMENT";
    public static final String ATTRIBUTE            = "ATTRIBUTE";
    /**
     * Names the stored XML document, used together with parseXML and getXMLDocPropertyName.
     */
    public static final String DOCUMENT             = "DOCUMENT";
    
    /**
     * @return String containing the fully qualified type of the user service version of this element
     */
    public String getUserServiceElementType();
    
    /**
     * @return boolean indicating whether XML support is desired for this repository element
     */
    public boolean parseXML();

    /**
     * @return String containing the name of the property used to store the XML document
     */
    public String getXMLDocPropertyName();

    /**
     * @param context EbiContext containing user for framework element create
     * @param ebiUsvcElement EbiUsvcElement to create user service element for / obtain user service version from
     * @return EbiFrameworkElement user service version of the new element
     * @throws EboUnrecoverableSystemException unrecoverable error occurred creating element
     * @throws EboSecurityException user has insufficient rights to create object
     */
    public EbiFrameworkElement createNew( EbiContext context, EbiUsvcElement ebiUsvcElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;

    /**
     * @param context EbiContext to use for create
     * @param ebiElement exists for element that requires user service version to be created
     * @throws EboUnrecoverableSystemException unrecoverable error occurred creating element
     * @throws EboSecurityException user has insufficient rights to create object
     */
    public void createUserServiceElement( EbiContext context, EbiFrameworkElement ebiElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;

    /**
     * @param context EbiContext to use for migrate
     * @param ebiElement exists for element that requires user service version to be migrated
     * @throws EboUnrecoverableSystemException unrecoverable error occurred migrating element
     * @throws EboSecurityException user has insufficient rights to migrate object
     */
    public void migrateUserServiceElement( EbiContext context, com.syrorio.fw.api.EbiFrameworkElement ebiElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
    
    /**
     * @param context EbiContext to use for load
     * @param ebiKey EbiKey identifying the element to obtain user service version for
     * @return EbiFrameworkElement user service version of element or null if not found
     * @throws EboSecurityException user is unauthorised to load object
     * @throws EboUnrecoverableSystemException system error occurred loading element
     */
    public EbiFrameworkElement loadUserServiceElement( EbiContext context, EbiKey ebiKey ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
    
    /**
     * @param context EbiContext to use for load
     * @param ebiKey that can be used to go many to one for  primary / foreign key pairs to get many values in the return set
     * @return EbiFrameworkElement[] order list of elements
     * @throws EboUnrecoverableSystemException unrecoverable system error occurred
     * @throws EboSecurityException user is unauthorised to load the element
     */
    public EbiFrameworkElement[] loadMultipleUserServiceElements( EbiContext context, EbiKey ebiKey ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
    
    /**
     * @param context EbiContext to use for persistence
     * @param ebiElement EbiFrameworkElement that needs to be stored
     * @throws EboUnrecoverableSystemException unrecoverable error occurred storing element
     * @throws EboSecurityException user is unauthorised to store the element
     */
    public void storeUserServiceElement( EbiContext context, EbiFrameworkElement ebiElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
    
    /**
     * @param context EbiContext to use for remove
     * @param ebiKey that can be used to remove the element
     * @throws EboUnrecoverableSystemException unrecoverable error occurred removing element
     * @throws EboSecurityException user is unauthorised to remove the element
     */
    public void removeUserServiceElement( EbiContext context, com.syrorio.fw.persist.api.EbiKey ebiKey ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
}
