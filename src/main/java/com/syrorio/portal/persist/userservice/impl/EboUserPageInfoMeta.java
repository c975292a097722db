package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.persist.userservice.api.EbiUserPageInfoMeta;

import java.util.ArrayList;

/* Implements the user service Element Meta serialization for EboUserPageInfo */
//
// Property List:
//
// PortalID  PRIMARY_KEY
// UserIID   PRIMARY_KEY
// UserPageName PRIMARY_KEY
// USERSERVICE_ELEMENT  ASSOC_ELEMENT
// Descriptor  String
// UserPage  DOCUMENT
// display-name, description, layout-id, selected-components  ELEMENT
//

public class EboUserPageInfoMeta extends EboSharedElementMeta
  implements EbiUserPageInfoMeta
{
  /**
   * Bundle id for the error messages raised by this meta; each throw below picks a message by key
   * from it.
   */
  static private final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID; 

 /**
  * One row per persisted property as {name, kind}. The three PRIMARY_KEY names must match
  * g_primaryKeys and the key names read in the load and remove methods.
  */
 private static final String[][] g_propertyMeta = {
     { "PortalID",         "PRIMARY_KEY" },
     { "UserIID",          "PRIMARY_KEY" },
     { "UserPageName",     "PRIMARY_KEY" },
     { "USERSERVICE_ELEMENT", "ASSOC_ELEMENT" },
     { "Descriptor",         "String"},
     { "UserPage",          "DOCUMENT" },
    //DOMelements
    { "display-name", "ELEMENT" },
    { "description", "ELEMENT" },
    { "layout-id",   "ELEMENT" },
    { "selected-components", "ELEMENT" },
 };
 
  
  /**
   * The order is PortalID, UserIID, UserPageName. The same array instance is returned to every
   * caller, so a caller that writes into it changes it for all.
   */
  private static final String[] g_primaryKeys = { "PortalID", "UserIID", "UserPageName" }; 


 
  public EboUserPageInfoMeta()
  {
  }

  public String[] getPrimaryKeys()
  {
    return g_primaryKeys;
  }
  
  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }
 
  /**
   * The user page XML is stored under the PREFDATA property.
   */
  public String getXMLDocPropertyName() {
      return "PREFDATA";
  }

  /**
   * Returns an instance of a EboUserPreferenceInfo configured to store 
   * the user Page layout data
   */
  public EbiFrameworkElement createNew(EbiContext context, EbiUsvcElement object) throws EboUnrecoverableSystemException, EboSecurityException {
    // The null test is redundant, since instanceof is already false for null; any other element
    // type is rejected with error "1".
    if (object != null && object instanceof EbiUserPageInfo) {
        // The preference element is made by the delegate, so getDelegate() must return an
        // EbiUserPreferenceDelegate or this cast fails.
        EbiUserPreferenceInfo ui = ( (EbiUserPreferenceDelegate) getDelegate() ).createUserPreferenceInfo();
        // keys
        EbiUserPageInfo up = (EbiUserPageInfo)object;
        ui.setUserUUID( up.getUserUUID());
        ui.setElementType( "USERPAGE");
        String pageName = up.getPageName();
        // The element ID is portalID + "." + pageName, e.g. "p1" and "home" give "p1.home". Load
        // and remove build the same string, so all three must stay in step.
        ui.setElementID(up.getPortalID() + "." + pageName);
 
        // data descriptor
        ui.setPreferenceData( up.getUserPageDescriptor() );
        return ui;
    }
    else throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");                                                                                                     
}

    /**
     * Loads the user preference holding a user page.
     *
     * @param context a context with security and transaction information.
     * @param key for the element to be loaded.
     * @return the new element loaded.
     * @exception EboUnrecoverableSystemException raised anytime an unrecoverable system
     * is detected.
     */
    public EbiFrameworkElement loadUserServiceElement(EbiContext context, EbiKey key)
    throws EboUnrecoverableSystemException, EboSecurityException {
        // Only portal contexts are accepted; anything else, including null, fails with error "1".
        if (!(context instanceof EbiPortalContext)) {
           throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        
        EbiPortalContext ctx = (EbiPortalContext)context;
        EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate) getDelegate();
        // The key is used without a null test, so a null key gives a NullPointerException here
        // rather than error "1".
        String userIID = (String)key.getKeyValue("UserIID");
        String portalID = (String)key.getKeyValue("PortalID");
        String pageName = (String)key.getKeyValue("UserPageName");
        // A page is found by user, the "USERPAGE" type, and the composite ID built in the same way
        // as in createNew.
        return delegate.getUserPreference(context, userIID, "USERPAGE", portalID + "." + pageName );
    }



    /**
     * Loads the user preferences holding the user pages of a portal.
     *
     * @param context a context with security and transaction information.
     * @param key for the element to be loaded.
     * @return an array with all the entities, or a null reference if no
     * elements matched the key.
     * @exception EboUnrecoverableSystemException raised anytime an unrecoverable system
     * is detected.
     */
    public EbiFrameworkElement [] loadMultipleUserServiceElements(EbiContext context, EbiKey key)
    throws EboUnrecoverableSystemException, EboSecurityException {
        if (!(context instanceof EbiPortalContext)) {
           throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        
        EbiPortalContext ctx = (EbiPortalContext)context;  
        EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate) getDelegate();

        String userIID = (String)key.getKeyValue("UserIID");
        String portalID = (String)key.getKeyValue("PortalID");

        // All of the user's pages are fetched for every portal, then filtered by portal in memory.
        EbiUserPreferenceInfo[] info = delegate.getUserPreferences(context, userIID, "USERPAGE");
        ArrayList elementList = new ArrayList();
        if (info != null && info.length > 0) {
          for (int i = 0; i < info.length; i++) {
            EbiUserPreferenceInfo uinfo = info[i];
            // filter components by portalID
            String pageName = uinfo.getElementID();
            // The ID must start with portalID followed by ".", as built in createNew. A null
            // element ID would throw here.
            if (pageName.startsWith(portalID + "."))
              elementList.add(uinfo);
          }
        }
        
        // A null result, not an empty array, means that no page matched.
        EbiFrameworkElement elements[] = null;
        if (elementList.size() > 0) {
          elements = new EbiFrameworkElement[elementList.size()];
          elementList.toArray(elements);
        }
            
        return elements;
    }


    /**
     * Removes one or all user page preferences of a user.
     *
     * @param context a context with security and transaction information.
     * @param key for the element(s) to be removed.
     * @exception EboUnrecoverableSystemException raised anytime an unrecoverable system
     * is detected.
     */
    public void removeUserServiceElement(EbiContext context, EbiKey key)
    throws EboUnrecoverableSystemException, EboSecurityException {
        // Unlike the load methods, a null key is rejected here with error "1".
        if (!(context instanceof EbiPortalContext)  || (key==null)) {
           throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }

        EbiPortalContext ctx = (EbiPortalContext)context;  
        EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate) getDelegate();

        String userIID = (String)key.getKeyValue("UserIID");
        String portalID = (String)key.getKeyValue("PortalID");
        String pageName = (String)key.getKeyValue("UserPageName");
        
        // With both portal and page name present, only that one page is removed. Otherwise every
        // USERPAGE preference of the user is removed, across all portals.
        if (portalID != null && pageName != null) {
            delegate.removeUserPreference(context, userIID, "USERPAGE", portalID + "." + pageName);
        } else {
            delegate.removeUserPreferences(context, userIID, "USERPAGE");
        }
    }

    /**
     * Saves or Updates a user page preference
     */
    public void migrateUserServiceElement(EbiContext context,
        EbiFrameworkElement element) throws EboUnrecoverableSystemException,  EboSecurityException {
        // Only a user preference element in a portal context can be migrated; any other pair fails
        // with error "1".
        if ((context instanceof EbiPortalContext) && (element instanceof EbiUserPreferenceInfo)) {
          EbiPortalContext ctx = (EbiPortalContext) context; 
          EbiUserPreferenceInfo elm = (EbiUserPreferenceInfo)element;
          EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate) getDelegate();
          delegate.migrateUserPreference(context, elm);
        } 
        else throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1"); 
    }
    

    /**
     * Returns the type of Framework User Service element created by
     * this element meta.
     *
     * @return the full name of the Framework User Service element produced
     * by this element meta.
     */
    public String getUserServiceElementType() {
        return "com.syrorio.fw.api.EbiUserPreferenceInfo";
    }


    public String toString() {
        return new StringBuffer("EboUserPageInfoMeta ").append(super.toString()).toString();
    }

}
