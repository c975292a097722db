package com.syrorio.fw.directory.api;

import java.security.Principal;

/**
 * A realm principal wraps an underlying Principal and adds realm, unique ID, qualified and short
 * names, all settable after construction.
 */
public interface EbiRealmPrincipal extends Principal
{
 /** Returns "U" for users and "G" for groups.
  */
 String getPrincipalType();
 /** Returns the underlying Principal.
  */
 Principal getPrincipal();
 /** Sets the Principal for the EbiRealmPrincipal instance.
  */
 void setPrincipal(Principal principal);

 /**
  * These accessors return whatever the matching setters stored.
  */
 String getRealm();
 String getUniqueID();
 String getFullQualifiedName();
 String getShortName();
 void setRealm( String realm );
 void setName( String name );
 void setUniqueID( String uniqueID );
 void setFullQualifiedName( String fullQualifiedName );
 void setShortName( String shortName );
}
