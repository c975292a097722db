/*
 * Danish translation of the directory error messages, keyed by the same inherited constants as the
 * default bundle, with BUNDLE_LOCALE set to "da".
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Extending the default bundle gives access to its key constants. Loading this class first
 * initializes the superclass, which builds the superclass's own CONTENTS as well.
 */
public class EboDirectoryExceptionRsrc_da extends EboDirectoryExceptionRsrc {
  /**
   * Lists all nine keys the default bundle defines, with Danish text for each; the {0} and {1}
   * placeholders must stay in line with the argument counts of their keys.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { EboDirectoryExceptionRsrc_da.BUNDLE_LOCALE.toString(),
      "da" },
    { EboDirectoryExceptionRsrc_da.ERR_DB_ERR.toString(),
      "Der opstod en uventet undtagelse under adgang til databasen." },
    { EboDirectoryExceptionRsrc_da.ERR_ENCRYTPTION_ERROR.toString(),
      "Der opstod en uventet undtagelse under udf\u00F8relsen af kryptering/dekryptering." },
    { EboDirectoryExceptionRsrc_da.ERR_FIND_AUTH.toString(),
      "Der opstod en uventet undtagelse under adgang til databasen for egenskabsnavnet {0}." },
    { EboDirectoryExceptionRsrc_da.ERR_INVALID_PRINCIPAL.toString(),
      "Ugyldigt hovedelement {0} eller {1} overf\u00F8rt i" },
    { EboDirectoryExceptionRsrc_da.ERR_LDAP_ACCESS_DENIED.toString(),
      "Brugeren ''{0}'' fik n\u00E6gtet adgang til biblioteket eller biblioteksobjektet." },
    { EboDirectoryExceptionRsrc_da.ERR_LDAP_AUTHENTICATION_FAILED.toString(),
      "Fejl: Kunne ikke godkende brugeren {0} til LDAP-v\u00E6rten {1}." },
    { EboDirectoryExceptionRsrc_da.ERR_LDAP_NO_PERMISSION.toString(),
      "Brugeren ''{0}'' har ikke tilladelse til at redigere objektet ''{1}''." },
    { EboDirectoryExceptionRsrc_da.ERR_LDAP_UNEXPECTED.toString(),
      "Der opstod en uventet undtagelse i bibliotekslaget." } };
  private static final Object[][] CONTENTS = 
    ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
            EboDirectoryExceptionRsrc_da.class.getName(),
            EboDirectoryExceptionRsrc_da.class.getClassLoader() );
  
  @Override
  public Object[][] getContents()
  {
      // Returns a shallow copy, so callers cannot replace rows in the merged array itself.
      return CONTENTS.clone();
  }
}
