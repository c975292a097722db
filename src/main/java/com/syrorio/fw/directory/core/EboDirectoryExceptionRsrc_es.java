/*
 * Spanish version of the directory exception bundle, chosen for the es locale and marked by a
 * BUNDLE_LOCALE entry of "es".
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboDirectoryExceptionRsrc_es extends EboDirectoryExceptionRsrc {
  /**
   * Unlike the English text, the access-denied and no-permission entries show {0} and {1} without
   * surrounding quotes, so they need no apostrophe escaping. Each key's placeholder count still
   * matches its argument count.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { EboDirectoryExceptionRsrc_es.BUNDLE_LOCALE.toString(),
      "es" },
    { EboDirectoryExceptionRsrc_es.ERR_DB_ERR.toString(),
      "Excepci\u00F3n inesperada al acceder a la base de datos." },
    { EboDirectoryExceptionRsrc_es.ERR_ENCRYTPTION_ERROR.toString(),
      "Excepci\u00F3n inesperada al cifrar o descifrar." },
    { EboDirectoryExceptionRsrc_es.ERR_FIND_AUTH.toString(),
      "Excepci\u00F3n inesperada al acceder a la base de datos para el nombre de propiedad {0}." },
    { EboDirectoryExceptionRsrc_es.ERR_INVALID_PRINCIPAL.toString(),
      "Se ha pasado el identificador principal {0} o {1} no v\u00E1lido" },
    { EboDirectoryExceptionRsrc_es.ERR_LDAP_ACCESS_DENIED.toString(),
      "Se ha denegado el acceso al directorio o al objeto Directorio al usuario {0}." },
    { EboDirectoryExceptionRsrc_es.ERR_LDAP_AUTHENTICATION_FAILED.toString(),
      "Error: fallo al autenticar el usuario {0} en el host LDAP {1}." },
    { EboDirectoryExceptionRsrc_es.ERR_LDAP_NO_PERMISSION.toString(),
      "El usuario {0} no est\u00E1 autorizado a modificar el objeto {1}." },
    { EboDirectoryExceptionRsrc_es.ERR_LDAP_UNEXPECTED.toString(),
      "Excepci\u00F3n inesperada en el nivel de directorio." } };
  /**
   * Computed once when the class is initialized and reused by every getContents call.
   */
  private static final Object[][] CONTENTS = 
    ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
            EboDirectoryExceptionRsrc_es.class.getName(),
            EboDirectoryExceptionRsrc_es.class.getClassLoader() );
  
  @Override
  public Object[][] getContents()
  {
      // Returns a new outer array each time, while the inner rows are shared.
      return CONTENTS.clone();
  }
}
