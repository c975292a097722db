package com.syrorio.fw.directory.api;

/**
 * A realm user is a realm principal that can carry an authentication user context.
 */
public interface EbiRealmUser extends EbiRealmPrincipal
{
 /**
  * Returned as the qualified name when no realm user is found.
  */
 public static final String ANONYMOUS = "EbiRealmUser.ANONYMOUS";
 /**
  * Principal type for users within the realm.
  */
 public static final String PRIN_TYPE_USER = "U";

 EbiAuthUserContext getAuthUserContext();

 void setAuthUserContext(EbiAuthUserContext authUserContext);
}
