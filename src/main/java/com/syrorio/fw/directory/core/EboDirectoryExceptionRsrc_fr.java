/*
 * French version of the directory exception bundle, selected for the fr locale, with a
 * BUNDLE_LOCALE entry of "fr" and the same nine keys as the default bundle.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboDirectoryExceptionRsrc_fr extends EboDirectoryExceptionRsrc {
  /**
   * In entries with placeholders every apostrophe is doubled, as in l''utilisateur, because in
   * MessageFormat-style patterns a single quote opens a quoted section that would hide {0}. The
   * entries without placeholders use a single apostrophe.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { EboDirectoryExceptionRsrc_fr.BUNDLE_LOCALE.toString(),
      "fr" },
    { EboDirectoryExceptionRsrc_fr.ERR_DB_ERR.toString(),
      "Une exception inattendue s'est produite lors de l'acc\u00E8s \u00E0 la base de donn\u00E9es." },
    { EboDirectoryExceptionRsrc_fr.ERR_ENCRYTPTION_ERROR.toString(),
      "Une exception inattendue s'est produite au cours du codage/d\u00E9codage." },
    { EboDirectoryExceptionRsrc_fr.ERR_FIND_AUTH.toString(),
      "Une exception inattendue s''est produite lors de l''acc\u00E8s \u00E0 la base de donn\u00E9es pour le nom de propri\u00E9t\u00E9 {0}." },
    { EboDirectoryExceptionRsrc_fr.ERR_INVALID_PRINCIPAL.toString(),
      "Le compte principal non valide {0} ou {1} a \u00E9t\u00E9 transmis dans" },
    { EboDirectoryExceptionRsrc_fr.ERR_LDAP_ACCESS_DENIED.toString(),
      "L''utilisateur ''{0}'' s''est vu refuser l''acc\u00E8s au r\u00E9pertoire ou \u00E0 l''objet R\u00E9pertoire." },
    { EboDirectoryExceptionRsrc_fr.ERR_LDAP_AUTHENTICATION_FAILED.toString(),
      "Erreur : \u00E9chec de l''authentification de l''utilisateur {0} sur l''h\u00F4te LDAP {1}." },
    { EboDirectoryExceptionRsrc_fr.ERR_LDAP_NO_PERMISSION.toString(),
      "L''utilisateur ''{0}'' n''est pas autoris\u00E9 \u00E0 \u00E9diter l''objet ''{1}''." },
    { EboDirectoryExceptionRsrc_fr.ERR_LDAP_UNEXPECTED.toString(),
      "Une exception inattendue s'est produite dans la couche de r\u00E9pertoire." } };
  /**
   * Merged once at class initialization from this class's own rows, name and class loader.
   */
  private static final Object[][] CONTENTS = 
    ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
            EboDirectoryExceptionRsrc_fr.class.getName(),
            EboDirectoryExceptionRsrc_fr.class.getClassLoader() );
  
  @Override
  public Object[][] getContents()
  {
      // Shallow copy: a new outer array that shares its two-element rows with CONTENTS.
      return CONTENTS.clone();
  }
}
