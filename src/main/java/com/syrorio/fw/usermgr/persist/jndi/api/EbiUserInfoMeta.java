/*
 * Maps user fields to directory attribute names: dn, uuid, givenname, sn, mail, realmname and
 * modifytimestamp.
 */
package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.persist.jndi.api.EbiJndiElementMeta;

public interface EbiUserInfoMeta extends EbiJndiElementMeta  {

    public static final String USERID = "dn";
    public static final String USERIID = "uuid";
    public static final String FIRSTNAME = "givenname";
    public static final String LASTNAME = "sn";
    public static final String EMAILADDR = "mail";
    public static final String REALMNAME = "realmname";
    public static final String UPDATETIME = "modifytimestamp";

  /**
   * These USERS_ constants hold the same values as the unprefixed ones above; edit both together.
   */
  public static final String USERS_USERIID = "uuid";
  public static final String USERS_USERID = "dn";
  public static final String USERS_FIRSTNAME  = "givenname";
  public static final String USERS_LASTNAME = "sn";
  public static final String USERS_EMAILADDR = "mail";
  public static final String USERS_REALMNAME = "realmname";
  public static final String USERS_UPDATETIME = "modifytimestamp";

    public static final String USER_INFO_MEMENTO_KEY = "userInfoMemento";
}
