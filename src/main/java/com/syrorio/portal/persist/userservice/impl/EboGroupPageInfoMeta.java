/*
 * Stores portal group pages as group preference records with element type "GROUPPAGE" and an
 * element ID of the form "portalID.pageName". createNew turns a group page info into such a
 * preference. The create, migrate, store, load and remove methods check the argument types and
 * then forward to the group preference delegate, which the factory supplies again on every call. A
 * failed type check throws an unrecoverable system exception with message key "1" from this
 * package's bundle. checkSecurity looks up an ACL by the preference's element UUID and allows the
 * action outright when no ACL exists.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiFrameworkElement;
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
import com.syrorio.portal.api.EbiGroupPageInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.persist.userservice.api.EbiGroupPageInfoMeta;

import stubs.java.security.acl.Acl;
import java.util.ArrayList;

/**
 * Holds no instance fields, so each method works only from its arguments and the delegates the
 * factories return at call time.
 */
public class EboGroupPageInfoMeta extends EboUsvcElementMeta implements EbiGroupPageInfoMeta {

  /**
   * Bundle ID passed with message key "1" to every exception thrown by this class.
   */
  private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

  // eoif attribute metadata definitions

  private static final String[][] g_propertyMeta = {
      {"GroupPageUUID", "PRIMARY_KEY"},
      {"PortalID", "PRIMARY_KEY"},
      {"GroupPageName", "PRIMARY_KEY"},
      {"USERSERVICE_ELEMENT", "ASSOC_ELEMENT"},
      {"Descriptor", "String"},
      {"GroupPage", "DOCUMENT"},
      {"display-name", "ELEMENT"},
      {"description", "ELEMENT"},
      {"layout-id", "ELEMENT"},
      {"selected-components", "ELEMENT"}
  };

  // primary key information

  private static final String[] g_primaryKeys = {"PortalID", "GroupPageName"};


  // metadata information

  public String [] getPrimaryKeys()    { return g_primaryKeys;  }
  /**
   * Element IDs built below use only the two keys returned by getPrimaryKeys, PortalID and
   * GroupPageName, joined by a dot.
   */
  public String [][] getPropertyMeta() { return g_propertyMeta; }

  // controls the name of 'blob' property used to store the xml document

  public String getXMLDocPropertyName() { return "PREFDATA"; }


  // object factory

  public EbiFrameworkElement createNew(EbiContext context, EbiUsvcElement element)
      throws EboUnrecoverableSystemException, EboSecurityException {

    // Anything that is not a group page info, null included, falls through to the exception below.
    if (element != null && element instanceof EbiGroupPageInfo) {

      EbiGroupPageInfo gpInfo = (EbiGroupPageInfo)element;
      // The empty preference comes from the delegate, and only the three fields set below are
      // filled in here.
      EbiGroupPreferenceInfo groupPref = ((EbiGroupPreferenceDelegate)getDelegate()).createGroupPreferenceInfo();

      groupPref.setElementType("GROUPPAGE");
      // For portal "p1" and page "home" this gives "p1.home". loadUserServiceElement and
      // removeUserServiceElement rebuild the same string from a key, so the format must match in
      // all three places.
      groupPref.setElementID(gpInfo.getPortalID() + "." + gpInfo.getPageName());
      groupPref.setPreferenceData(gpInfo.getGroupPageDescriptor());

      return groupPref;
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");

  }


  public void createUserServiceElement(EbiContext context, EbiFrameworkElement element)
      throws EboUnrecoverableSystemException, EboSecurityException {

    // Both checks must pass. The original context, not a cast copy, is what reaches the delegate.
    if (context instanceof EbiPortalContext && element instanceof EbiGroupPreferenceInfo) {

      EbiPortalContext portalContext = (EbiPortalContext)context;
      EbiGroupPreferenceInfo groupPrefInfo = (EbiGroupPreferenceInfo)element;

      ((EbiGroupPreferenceDelegate)getDelegate()).addGroupPreference(context, groupPrefInfo);
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");
  }

  /**
   * Uses the same type checks as creation but calls the delegate's migrate operation instead of
   * add.
   */
  public void migrateUserServiceElement(EbiContext context, EbiFrameworkElement element)
      throws EboUnrecoverableSystemException, EboSecurityException {

    if (context instanceof EbiPortalContext && element instanceof EbiGroupPreferenceInfo) {

      EbiPortalContext portalContext = (EbiPortalContext)context;
      EbiGroupPreferenceInfo groupPrefInfo = (EbiGroupPreferenceInfo)element;

      ((EbiGroupPreferenceDelegate)getDelegate()).migrateGroupPreference(context, groupPrefInfo);
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");
  }


  public void storeUserServiceElement(EbiContext context, EbiFrameworkElement element)
      throws EboUnrecoverableSystemException, EboSecurityException {

    // The context is checked before the element. Either failure raises the same exception, so a
    // caller cannot tell which check failed.
    if (context instanceof EbiPortalContext) {

      if (element != null && element instanceof EbiGroupPreferenceInfo) {

        EbiPortalContext portalContext = (EbiPortalContext)context;
        EbiGroupPreferenceInfo groupPrefInfo = (EbiGroupPreferenceInfo)element;

        ((EbiGroupPreferenceDelegate)getDelegate()).modifyGroupPreference(context, groupPrefInfo);
      }
      else
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                  "1");
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");
  }

  public EbiFrameworkElement loadUserServiceElement(EbiContext context, EbiKey key)
      throws EboUnrecoverableSystemException, EboSecurityException {

    if (context instanceof EbiPortalContext) {

      EbiPortalContext portalContext = (EbiPortalContext)context;

      // The two key values are cast to String and joined. If getKeyValue returns null,
      // concatenation produces text such as "null.home" and no error is raised here.
      return ((EbiGroupPreferenceDelegate)getDelegate()).
          getGroupPreference(context, "GROUPPAGE",
      ( (String)key.getKeyValue("PortalID")) + "." + ( (String)key.getKeyValue("GroupPageName")));
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");
  }


  public EbiFrameworkElement[] loadMultipleUserServiceElements(EbiContext context, EbiKey key)
      throws EboUnrecoverableSystemException, EboSecurityException {

    if (context instanceof EbiPortalContext) {

      EbiPortalContext portalContext = (EbiPortalContext)context;

      // Fetches every "GROUPPAGE" preference and then filters by portal in memory.
      EbiGroupPreferenceInfo[] groupPreferences = ((EbiGroupPreferenceDelegate)getDelegate()).
          getGroupPreferences(context, "GROUPPAGE");

      // Returns null rather than an empty array. The same holds when nothing matches below, so
      // callers must check for null.
      if (groupPreferences == null || groupPreferences.length == 0)
        return null;

      // Only PortalID is taken from the key, and any GroupPageName in it is ignored.
      String prefix = (String)key.getKeyValue("PortalID");
      ArrayList pil = new ArrayList();

      for (int i = 0; i < groupPreferences.length; i++) {
        EbiGroupPreferenceInfo pref = groupPreferences[i];
        // Keeps any preference whose element ID begins with the portal ID and a dot, e.g. portal "p1"
        // keeps "p1.home".
        if (pref.getElementID().startsWith(prefix + "."))
          pil.add(groupPreferences[i]);
      }

      if (pil.size() > 0) {
        EbiFrameworkElement[] reqprefs = new EbiFrameworkElement[pil.size()];
        // Because the array is presized to the list size, toArray fills it in place.
        pil.toArray(reqprefs);
        return reqprefs;
      }
      else
        return null;
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");
  }


  public void removeUserServiceElement(EbiContext context, EbiKey key)
      throws EboUnrecoverableSystemException, EboSecurityException {
    if (context instanceof EbiPortalContext) {

      // A null key is rejected, unlike the missing key values handled below.
      if (key != null) {

        EbiPortalContext portalContext = (EbiPortalContext)context;
        EbiGroupPreferenceDelegate groupDel = (EbiGroupPreferenceDelegate)getDelegate();
        String portalID = (String)key.getKeyValue("PortalID");
        String pageName = (String)key.getKeyValue("GroupPageName");

        // Without a portal ID every "GROUPPAGE" preference is removed; without a page name every
        // group page of that portal.
        if (portalID != null && pageName != null)
          groupDel.removeGroupPreference(context, "GROUPPAGE", portalID + "." + pageName);
        else if (portalID != null) {
          // Reuses the prefix filter of loadMultipleUserServiceElements. The loop condition guards
          // against the null that method returns when it finds nothing.
          EbiFrameworkElement[] prefs = loadMultipleUserServiceElements(context, key);
          for (int i = 0; prefs != null && i < prefs.length; i++)
            groupDel.removeGroupPreference(context, "GROUPPAGE", ((EbiGroupPreferenceInfo)prefs[i]).getElementID());
        }
        else
          groupDel.removeGroupPreferences(context, "GROUPPAGE");
      }
      else
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                  "1");
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid,
                                                "1");
  }

  // security information

  public boolean checkSecurity(EbiContext context, java.security.Principal user, String action,
                               EbiFrameworkElement element)
      throws EboUnrecoverableSystemException, EboSecurityException {

    // validate that we have an element

    if (!(element instanceof EbiGroupPreferenceInfo))
      return false;

    EbiGroupPreferenceInfo trElem = (EbiGroupPreferenceInfo)element;
    // The UUID, not the "portalID.pageName" element ID, identifies the preference for the ACL
    // lookup.
    String strElementUUID = trElem.getElementUUID();

    // The type string must equal the one getUserServiceElementType returns, so that the ACL lookup
    // and the element type agree.
    Acl acl = getSecurityAclDelegate().getAcl(context,
                                              strElementUUID,
                                              "com.syrorio.fw.api.EbiGroupPreferenceInfo");

    // A preference without an ACL grants every action to every principal.
    if (acl == null)
      return true;

    // check if this principal has the proper permissions

    return acl.checkPermission(user,
                               getSecurityMetaDelegate()
                               .getPermissionMeta(context)
                               .getPermission(action));
  }

  /**
   * The same string is passed as the ACL type in checkSecurity.
   */
  public String getUserServiceElementType() {
    return "com.syrorio.fw.api.EbiGroupPreferenceInfo";
  }

  public String toString() {
    return "EboGroupPageInfoMeta " + super.toString();
  }

  // delegate accessors

  protected EbiDelegate getDelegate() {
    // A factory failure is wrapped in a runtime exception with an empty message. It therefore
    // escapes the checked throws clauses of the callers above.
    EbiGroupPreferenceDelegate del = null;
    try {
      // The factory is asked again on each call, so a single operation that calls getDelegate
      // several times may obtain more than one delegate instance.
      del = EboFactory.getGroupPreferenceDelegate();
    }
    catch (com.syrorio.fw.exception.EboFactoryException ex) {
      throw new com.syrorio.fw.exception.EboRuntimeException(ex, "");
    }
    return del;
  }

  // security service accessors

  protected EbiSecurityAclDelegate getSecurityAclDelegate() {
    EbiSecurityAclDelegate del = null;
    try {
      // Follows the same wrap-and-rethrow pattern as getDelegate, but uses the security factory.
      del = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
    }
    catch (com.syrorio.fw.exception.EboFactoryException ex) {
      throw new com.syrorio.fw.exception.EboRuntimeException(ex, "");
    }
    return del;
  }

  protected EbiSecurityMetaDelegate getSecurityMetaDelegate() {
    EbiSecurityMetaDelegate del = null;
    try {
      // Supplies the permission metadata that checkSecurity uses to turn an action name into a
      // permission.
      del = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
    }
    catch (com.syrorio.fw.exception.EboFactoryException ex) {
      throw new com.syrorio.fw.exception.EboRuntimeException(ex, "");
    }
    return del;
  }

}
