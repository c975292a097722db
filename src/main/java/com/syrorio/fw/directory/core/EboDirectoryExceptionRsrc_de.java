/*
 * German version of the directory exception bundle. Standard ResourceBundle lookup finds it by the
 * _de suffix on the base class name, and its BUNDLE_LOCALE entry reads "de".
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboDirectoryExceptionRsrc_de extends EboDirectoryExceptionRsrc {
  /**
   * Lists all nine keys the default bundle defines, with German text for each. The doubled quotes
   * around {0} and {1} produce literal apostrophes in MessageFormat-style patterns.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { EboDirectoryExceptionRsrc_de.BUNDLE_LOCALE.toString(),
      "de" },
    { EboDirectoryExceptionRsrc_de.ERR_DB_ERR.toString(),
      "W\u00E4hrend des Zugriffs auf die Datenbank ist eine unerwartete Ausnahme aufgetreten." },
    { EboDirectoryExceptionRsrc_de.ERR_ENCRYTPTION_ERROR.toString(),
      "W\u00E4hrend der Verschl\u00FCsselung/Entschl\u00FCsselung ist eine unerwartete Ausnahme aufgetreten." },
    { EboDirectoryExceptionRsrc_de.ERR_FIND_AUTH.toString(),
      "W\u00E4hrend des Zugriffs auf die Datenbank f\u00FCr den Eigenschaftsnamen {0} ist eine unerwartete Ausnahme aufgetreten." },
    { EboDirectoryExceptionRsrc_de.ERR_INVALID_PRINCIPAL.toString(),
      "Ung\u00FCltiges Prinzipal {0} oder {1} \u00FCbergeben" },
    { EboDirectoryExceptionRsrc_de.ERR_LDAP_ACCESS_DENIED.toString(),
      "Zugriff f\u00FCr Benutzer ''{0}'' auf das Verzeichnis oder das Verzeichnisobjekt wurde verweigert." },
    { EboDirectoryExceptionRsrc_de.ERR_LDAP_AUTHENTICATION_FAILED.toString(),
      "Fehler: Authentifizierung von Benutzer {0} auf LDAP-Host {1} nicht erfolgt." },
    { EboDirectoryExceptionRsrc_de.ERR_LDAP_NO_PERMISSION.toString(),
      "Benutzer ''{0}'' darf Objekt ''{1}'' nicht bearbeiten." },
    { EboDirectoryExceptionRsrc_de.ERR_LDAP_UNEXPECTED.toString(),
      "In der Verzeichnisschicht ist eine unerwartete Ausnahme aufgetreten." } };
  /**
   * Built once during class initialization from this class's own rows, name and class loader, not
   * from those of the parent.
   */
  private static final Object[][] CONTENTS = 
    ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
            EboDirectoryExceptionRsrc_de.class.getName(),
            EboDirectoryExceptionRsrc_de.class.getClassLoader() );
  
  @Override
  public Object[][] getContents()
  {
      // Hands out a fresh outer array on each call; the rows inside are the same objects as in
      // CONTENTS.
      return CONTENTS.clone();
  }
}
