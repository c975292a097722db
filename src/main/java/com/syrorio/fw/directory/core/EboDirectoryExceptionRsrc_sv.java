/*
 * Supplies Swedish texts for the directory exception message keys. Each row pairs a key's string
 * form with its message. The {0} and {1} placeholders are filled by message formatting with the
 * arguments given when the exception is raised. The static tables are built once when the class
 * loads.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboDirectoryExceptionRsrc_sv
  extends EboDirectoryExceptionRsrc
{
  /**
   * The first row records this bundle's own locale code. Every other row is keyed by a key's
   * toString value, so the keys must match those the exceptions look up.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { BUNDLE_LOCALE.toString(), "sv" },
    { ERR_DB_ERR.toString(), "Ett oväntat undantag inträffade vid åtkomst till databasen." },
    { ERR_ENCRYTPTION_ERROR.toString(), "Ett oväntat undantag inträffade när kryptering/dekryptering utfördes." },
    { ERR_FIND_AUTH.toString(), "Ett oväntat undantag inträffade vid åtkomst till databasen för egenskapsnamnet {0}." },
    { ERR_INVALID_PRINCIPAL.toString(), "Den ogiltiga principalen {0} eller {1} skickades in" },
    { ERR_LDAP_ACCESS_DENIED.toString(), "Tillgång till katalogen eller katalogobjektet har avslagits för användaren {0}." },
    { ERR_LDAP_AUTHENTICATION_FAILED.toString(), "Fel: Det gick inte att autentisera användaren {0} till LDAP-värden {1}." },
    { ERR_LDAP_NO_PERMISSION.toString(), "Användaren {0} har inte behörighet att modifiera objektet {1}." },
    { ERR_LDAP_UNEXPECTED.toString(), "Ett oväntat undantag inträffade i kataloglagret." }
  };

  /**
   * The helper merges these rows using this class's name and class loader, once per class load.
   */
  private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                                      EboDirectoryExceptionRsrc_sv.class.getName(),
                                                                                      EboDirectoryExceptionRsrc_sv.class.getClassLoader());

  @Override
  public Object[][] getContents()
  {
    // A shallow copy is returned, so callers cannot replace rows of the shared static table. The
    // inner rows are still shared.
    return CONTENTS.clone();
  }
}
