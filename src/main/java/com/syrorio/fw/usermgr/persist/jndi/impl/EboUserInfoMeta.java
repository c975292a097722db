/*
 * Describes how user-info elements are kept in the directory: the property table, the base DN and
 * the search scope that the shared element persistence code in EboElementMeta works from. Loading
 * fetches a memento through the superclass for the EbiUserInfo interface and may copy the key's dn
 * into it. Storing and removal both write through the superclass's storeElement, each limited to
 * its own short list of properties. Creating and multi-element loading are not supported and
 * always throw.
 */
package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.jndi.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserInfoMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.HashMap;

/**
 * EboUserInfoMeta is the persistence manager for the EbiUserInfo interface.
 */

public class EboUserInfoMeta extends EboElementMeta implements
    EbiUserInfoMeta {

  private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

  // static class members here
  private static final String g_propertyMeta[][] = {

      { "dn", "String", "true"},
      { "uuid", "String", "true"},
      { "givenname", "String", "true"},
      { "sn", "String", "true"},
      { "mail", "String", "true"},
      { "modifytimestamp", "Timestamp", "true"}

  };
  // instance members here
  private HashMap m_svList = new HashMap();
  /**
   * Transient, so it is null after deserialization; getResourceManager fetches it again on first
   * use.
   */
  private transient EboRsrcBundleMgr m_rsrcMgr = null;
  private static final boolean DEBUG = false;

  public String[][] getPropertyMeta() {

    return g_propertyMeta;
  }

  public String getBaseDN() {
    return EboDirectoryHelper.getUserBaseDN();
  }

  public int getScope() {
    return EboDirectoryHelper.getUserSearchScope();
  }

  public void createElement(EbiContext context,
                            EbiElementMemento memento) throws
      EboUnrecoverableSystemException, EboSecurityException {

    throw new EboUnrecoverableSystemException(null, getResourceManager(),
        g_bdlid, "8", "createElement(EbiContext, EbiElementMemento)", null);
  }

  public EbiElementMemento loadElement(EbiContext context, EbiKey key) throws
      EboUnrecoverableSystemException, EboSecurityException {

    // The superclass loads the element as the EbiUserInfo interface; a null result means nothing
    // was loaded and is handed back unchanged.
    EbiElementMemento memento = super.loadElement(context, key,
                                                  "com.syrorio.fw.api.EbiUserInfo");
    if (memento == null) {
      return memento;
    }
    // Only the first key name is checked: when it is "dn", its value overwrites the memento's dn,
    // so the caller's DN wins over the loaded one.
    String keys[] = key.getKeyNames();
    if (keys != null && keys.length > 0) {
      String keynam = keys[0];
      if (keynam.equals("dn")) {
        memento.setProperty("dn", (String) key.getKeyValue(keynam));
      }
    }
    return memento;

  }

  public EbiElementMemento[] loadMultipleElements(EbiContext context,
      EbiKey key) throws
      EboUnrecoverableSystemException, EboSecurityException {

    throw new EboUnrecoverableSystemException(null, getResourceManager(),
        g_bdlid, "8", "loadMultipleElements(EbiContext, EbiKey)", null);
  }

  public void storeElement(EbiContext context,
                           EbiElementMemento memento) throws
      EboUnrecoverableSystemException, EboSecurityException {

    // Only these properties are written; givenname, sn and mail from the property table are left
    // out.
    String allowedList[] = {"dn", "uuid", "modifytimestamp"};
    super.storeElement(context, memento, allowedList);
  }

  public void removeElement(EbiContext context, EbiKey key) throws
      EboUnrecoverableSystemException, EboSecurityException {

    // Removal writes the memento the caller put under the key name "userInfoMemento", limited to
    // dn and modifytimestamp; with no such memento nothing is written.
    String allowedList[] = {"dn", "modifytimestamp"};
    EbiElementMemento memento = (EbiElementMemento) key.
        getKeyValue("userInfoMemento");
    if (memento != null) {
      super.storeElement(context, memento, allowedList);
    }
  }

  protected EboRsrcBundleMgr getResourceManager() {
    if (m_rsrcMgr == null) {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

}
