package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.persist.userservice.api.EbiSharedPageInfoMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * Metadata that maps a shared page onto a group preference of type SHAREDPAGE. Its element id is
 * the portal id and the page name joined by a dot, for example "p1" and "home" give "p1.home".
 * Create, load and remove must all build this id the same way.
 */
public class EboSharedPageInfoMeta extends EboUsvcElementMeta implements EbiSharedPageInfoMeta {

  private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

  public EboSharedPageInfoMeta() {
  }

  /**
   * PRIMARY_KEY rows declare key fields. Only PortalID and SharedPageName appear in g_primaryKeys,
   * and they are the only ones used to build element ids.
   */
  private static final String g_propertyMeta [][] = {
      {"SharedPageUUID", "PRIMARY_KEY"},
      {"PortalID", "PRIMARY_KEY"},
      {"SharedPageName", "PRIMARY_KEY"},
      {"USERSERVICE_ELEMENT", "ASSOC_ELEMENT"},
      {"Descriptor", "String"},
      {"SharedPage", "DOCUMENT"},
	  // parameters
      {"parent-page-name", "ELEMENT"},
	  {"hidden", "ELEMENT"},
	  {"display-name", "ELEMENT"},
	  {"description", "ELEMENT"},
	  {"layout-id", "ELEMENT"},
	  {"style-id", "ELEMENT"},
	  {"priority", "ELEMENT"},
	  {"selected-components", "ELEMENT"}
      };

  /**
   * Get the primary key fields of the data in the underlying store.
   *
   * @return The name of fields used as primary keys.
   */
  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  /**
   * Get the property fields of the data in the underlying store.
   *
   * @return The metadata for each field.
   * Object 1st element of the metadata array is the name of
   * the property field;
   * 2nd element contains the type of the property field. Different types
   * need different type of delegate to retrieve. It can be one of the
   * this list:
   *   PRIMARY_KEY - the primary key fields
   *   DOCUMENT - XML document type
   *   STRING - string type or other primary type
   *   ASSOC_ELEMENT - associated element
   */
  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  // Name of the property holding the XML document.
  public String getXMLDocPropertyName(){
    // The XML document property name returned here is "PREFDATA", not the "SharedPage" name listed
    // in the property metadata.
    return "PREFDATA";
  }

  /**
   * Create a new instance of this class with the parent being null.
   * The instance user service element will be a instance of EboGroupPreferenceInfo
   * with elementType indicated as SHAREDPAGE and elementID being 'PortalID.SharedPageName'.
   *
   * @param usvcElement The user service element to wrap.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   */
  public EbiFrameworkElement createNew(EbiContext context, EbiUsvcElement usvcElement)
      throws EboUnrecoverableSystemException, EboSecurityException {
    // The element is checked before the delegate is fetched, so a bad argument never reaches the
    // factory.
    if(usvcElement == null || !(usvcElement instanceof EbiSharedPageInfo)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
        EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    EbiGroupPreferenceInfo info = delegate.createGroupPreferenceInfo();
    EbiSharedPageInfo sharedPage = (EbiSharedPageInfo)usvcElement;
    info.setElementType("SHAREDPAGE");
    // Uses the same "portal.page" id format that load and remove rebuild from the key.
    info.setElementID(sharedPage.getPortalID() + "." + sharedPage.getPageName());
    info.setPreferenceData(sharedPage.getSharedPageDescriptor());
    return info;
  }

  /**
   * Create and store a shared page service in EboGroupPreferenceDelegate indicated in EbiUsvcElementMeta.
   *
   * @param context The current request Context
   * @param userServiceElement The new user service element to be created.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   *
   * @see com.syrorio.fw.usermgr.api.EboGroupPreferenceInfo
   * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate
   */
  public void createUserServiceElement(EbiContext context, EbiFrameworkElement userServiceElement)
                               throws EboUnrecoverableSystemException, EboSecurityException {

    // Only group preference infos are accepted here, such as the one createNew returns. Passing
    // the shared page itself fails with ERR_ILLEGAL_PARAMS.
    if (!(context instanceof EbiPortalContext) || !(userServiceElement instanceof EbiGroupPreferenceInfo)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiGroupPreferenceInfo groupPreferenceInfo = (EbiGroupPreferenceInfo) userServiceElement;
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    delegate.addGroupPreference(context, groupPreferenceInfo);
  }

  /**
   * Migrate shared page user service to another EboUserPreferenceInfo/EboGroupPreferenceInfo indicated in EbiUsvcElementMeta.
   *
   * @param context The current request Context
   * @param userServiceElement The new user service element to be created and migrated.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   *
   * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#migrateUserServiceElement(EbiContext, EbiFrameworkElement)
   */
  public void migrateUserServiceElement(EbiContext context, EbiFrameworkElement userServiceElement)
                               throws EboUnrecoverableSystemException, EboSecurityException {

    if (!(context instanceof EbiPortalContext) || !(userServiceElement instanceof EbiGroupPreferenceInfo)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiGroupPreferenceInfo groupPreferenceInfo = (EbiGroupPreferenceInfo) userServiceElement;
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    delegate.migrateGroupPreference(context, groupPreferenceInfo);
  }
  /**
   * Store the properties of a user service element.
   *
   * @param context The current request Context
   * @param userServiceElement The user service element to be stored.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate
   * @see com.syrorio.fw.usermgr.api.EboGroupPreferenceInfo
   */
  public void storeUserServiceElement(EbiContext context, EbiFrameworkElement userServiceElement)
                              throws EboUnrecoverableSystemException, EboSecurityException {

    if (!(context instanceof EbiPortalContext)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }

    if ((userServiceElement == null) || !(userServiceElement instanceof EbiGroupPreferenceInfo)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiGroupPreferenceInfo groupPreferenceInfo = (EbiGroupPreferenceInfo) userServiceElement;
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    delegate.modifyGroupPreference(context, groupPreferenceInfo);
  }
  /**
   * Load a user service element from the underlying data. The returned EbiFrameworkElement
   * must be a EbiUsvcElement (has parent to be the users group).
   *
   * @param context The current request Context
   * @param key The primary keys of the data.
   * @return The loaded user service element.
   * @exception EboSecurityException
   * @exception EboUnrecoverableSystemException
   * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate
   * @see com.syrorio.fw.usermgr.api.EboGroupPreferenceInfo
   */
  public EbiFrameworkElement loadUserServiceElement(EbiContext context, EbiKey key)
                    throws EboUnrecoverableSystemException, EboSecurityException {

    // The key is not checked for null here, so a null key throws a NullPointerException. A missing
    // key value appears as the text "null" in the id, for example "null.home".
    if (!(context instanceof EbiPortalContext)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    return delegate.getGroupPreference(context,  "SHAREDPAGE",
      (String)key.getKeyValue("PortalID") + "." +
      (String)key.getKeyValue("SharedPageName"));
  }

  /**
   * Load multiple user service elements from the underlying data.
   *
   * @param context The current request Context
   * @param key The primary keys of the data.
   * @return The array of user service element loaded from the underlying data.
   * @exception EboUnrecoverableSystemException In case of system internal failure, the exception
   * should be caught by the caller to log, and send a message to the user, and exit.
   * @exception EboSecurityException In case of application related problems, this exception should
   * be caught by the caller to set a meaningful message in the GUI code.
   */
  public EbiFrameworkElement[] loadMultipleUserServiceElements(EbiContext context, EbiKey key)
                    throws EboUnrecoverableSystemException, EboSecurityException {

    if (!(context instanceof EbiPortalContext)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    // All SHAREDPAGE preferences are fetched and then filtered in memory by portal id.
    EbiGroupPreferenceInfo[] prefInfos = delegate.getGroupPreferences(context, "SHAREDPAGE");
    // An empty result returns null rather than an empty array, both here and when no element
    // matches.
    if (prefInfos == null || prefInfos.length == 0) {
      return null;
    }
    String portalID = (String)key.getKeyValue("PortalID");
    List results = new ArrayList();
    for (int i=0; i < prefInfos.length; i++) {
      // This is a prefix match on the element id up to the dot, so portal id "p1" matches
      // "p1.home" but not "p10.home". A null PortalID key value is treated as the text "null".
      if (prefInfos[i].getElementID().startsWith(portalID + ".")) {
        results.add(prefInfos[i]);
      }
    }
    if (results.size() > 0) {
      EbiFrameworkElement[] elements = new EbiFrameworkElement[results.size()];
      results.toArray(elements);
      return elements;
    }
    return null;
  }

  /**
   * Remove the user service element record from the underlying data
   *
   *
   * @param context The current request Context
   * @param key The primary keys of the data.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   *
   * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate
   * @see com.syrorio.fw.usermgr.api.EboGroupPreferenceInfo
   */
  public void removeUserServiceElement(EbiContext context, EbiKey key)
     throws EboUnrecoverableSystemException, EboSecurityException {

    if (!(context instanceof EbiPortalContext) || (key == null)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
    String portalID = (String)key.getKeyValue("PortalID");
    String sharedPageName = (String)key.getKeyValue("SharedPageName");
    // If the portal id is missing, every SHAREDPAGE preference is removed. If only the page name
    // is missing, every shared page of that portal is removed.
    if (portalID == null) {
      delegate.removeGroupPreferences(context, "SHAREDPAGE");
    }
    else if (sharedPageName == null) {
      EbiFrameworkElement[] prefInfos = loadMultipleUserServiceElements(context, key);
      for (int i=0; prefInfos != null && i < prefInfos.length; i++) {
        delegate.removeGroupPreference(context, "SHAREDPAGE", ((EbiGroupPreferenceInfo)prefInfos[i]).getElementID());
      }
    }
    else {
      delegate.removeGroupPreference(context, "SHAREDPAGE", portalID + "." + sharedPageName);
    }
  }

  public boolean checkSecurity(EbiContext context, java.security.Principal permissionPrincipal, String permissionName,
                               EbiFrameworkElement frameworkElement)
                   throws EboUnrecoverableSystemException, EboSecurityException {
    // Any element that is not a group preference is denied.
    if (!(frameworkElement instanceof EbiGroupPreferenceInfo)) {
      return false;
    }
    String elementID = ((EbiGroupPreferenceInfo)frameworkElement).getElementUUID();
    EbiSecurityAclDelegate aclDelegate = getSecurityAclDelegate();
    // The ACL is looked up by the element's UUID, not by its "portal.page" element id.
    stubs.java.security.acl.Acl acl = aclDelegate.getAcl(context, elementID, "com.syrorio.fw.api.EbiGroupPreferenceInfo");
    // An element with no ACL is permitted for every principal and permission.
    if (acl == null) {
      return true;
    }
    EbiSecurityMetaDelegate metaDelegate = getSecurityMetaDelegate();
    // The permission name is resolved through the permission metadata before the ACL is checked.
    stubs.java.security.acl.Permission permission = metaDelegate.getPermissionMeta(context).getPermission(permissionName);
    return (acl.checkPermission(permissionPrincipal, permission));
  }

  /**
   * The type of the userservice elements managed by this Elementmeta
   * @return The type of the userservice element.
   */
  public String getUserServiceElementType() {
    // This must match the type string used for the ACL lookup in checkSecurity.
    return "com.syrorio.fw.api.EbiGroupPreferenceInfo";
  }

  public String toString() {
    StringBuffer msg = new StringBuffer("EboSharedPageInfoMeta ");
    msg.append(super.toString());
    return msg.toString();
  }

  /**
   * Overrides the base delegate with the group preference delegate. The methods above cast its
   * result to EbiGroupPreferenceDelegate.
   */
  protected EbiDelegate getDelegate() {
    EbiDelegate delegate = null;
    try {
      delegate = EboFactory.getGroupPreferenceDelegate();
    }
    catch (EboFactoryException e) {
      throw new EboRuntimeException(e, "");
    }
    return delegate;
  }

  /**
   * A factory failure is converted to an unchecked EboRuntimeException.
   */
  protected EbiSecurityAclDelegate getSecurityAclDelegate() {
    EbiSecurityAclDelegate delegate = null;
    try {
      delegate = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
    }
    catch (EboFactoryException e) {
      throw new EboRuntimeException(e, "");
    }
    return (delegate);
  }

  protected EbiSecurityMetaDelegate getSecurityMetaDelegate() {
    EbiSecurityMetaDelegate delegate = null;
    try {
      delegate = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
    }
    catch (EboFactoryException e) {
      throw new EboRuntimeException(e, "");
    }
    return (delegate);
  }

  /**
   * Declared after first use, which is fine for a static field. These names must match the keys
   * read through getKeyValue in the load and remove methods.
   */
  private static final String g_primaryKeys [] = {
      "PortalID", "SharedPageName"};
}
