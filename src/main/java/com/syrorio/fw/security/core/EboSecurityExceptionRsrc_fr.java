/*
 * Supplies the French message texts for the security exception keys defined in
 * EboSecurityExceptionRsrc. The key and message pairs live in a private static table. At class
 * initialization, ResourceBundleHelper.mergeContentsArrays turns that table, together with this
 * class's name and class loader, into the CONTENTS array. getContents copies that array out on
 * every call. Nothing depends on instance state, so each call returns a fresh outer array over the
 * same cached rows.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * In the PRIVATE_CONTENTS rows, texts that carry {n} placeholders write each apostrophe doubled,
 * the form java.text.MessageFormat reads as one literal apostrophe, while texts without
 * placeholders use a single one. Since \' in a Java string literal is just an apostrophe,
 * \'\'{0}\'\' is the same string as ''{0}''. Keep that split when editing a row, and keep "fr" as
 * the value of the BUNDLE_LOCALE row, which holds a language code rather than a message.
 */
public class EboSecurityExceptionRsrc_fr extends EboSecurityExceptionRsrc
{
   // keys and messages

   private static final Object[][] PRIVATE_CONTENTS =
   {
   { BUNDLE_LOCALE.toString(),                                 "fr" },

   { ERR_ACL_PERMINFO_NOT_FOUND.toString(),                    "Impossible de trouver l''autorisation pour l''exemple {0}." },
   { ERR_ADD.toString(),                                       "Erreur d''ajout de {0}." },
   { ERR_BAD_PERM_ID.toString(),                               "Mauvais ID d'autorisation personnalisée trouvé ; il doit être supérieur à 10." },
   { ERR_DELETE_BY_ALT_ID_FAILED.toString(),                   "Échec de suppression de {0} pour l''ID de l''élément {1} et l''ID d''autorisation {2}." },
   { ERR_DELETE_BY_ID_FAILED.toString(),                       "Échec de suppression de {0} pour l''ID {1}." },
   { ERR_DELETE_FAILED.toString(),                             "Échec de la suppression de {0}." },
   { ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(),                 "Impossible de trouver {0} pour la clé {1}." },
   { ERR_ELTYPE_META_MISSING.toString(),                       "Impossible de trouver le type d'élément meta." },
   { ERR_FW_ELEMENT_ACCESS.toString(),                         "Vous n''êtes pas autorisé à accéder à l''élément de la structure : \'\'{0}\'\' avec le type d''élément : \'\'{1}\'\'." },
   { ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),                 "Vous n''êtes pas autorisé à supprimer des ACL par principal : \'\'{0}\'\'." },
   { ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(),              "Vous n''êtes pas autorisé à définir l''accès restreint à l''élément de la structure : \'\'{0}\'\' avec le type d''élément : \'\'{1}\'\'." },
   { ERR_GET_ACL_META.toString(),                              "Une erreur est survenue lors de l''obtention des droits d''accès meta pour le type d''élément {0}." },
   { ERR_GET_ACL_PERMISSION.toString(),                        "Une erreur est survenue lors de l''obtention de l''autorisation {0} pour le type d''élément {1}." },
   { ERR_GET_ELEMENT_TYPES_META.toString(),                    "Erreur détectée lors de la récupération du type d\'élément meta." },
   { ERR_GET_PERMISSION.toString(),                            "Une erreur est survenue lors de l''obtention d''une autorisation {0}." },
   { ERR_GET_PERMISSION_META.toString(),                       "Erreur détectée lors de la récupération de la permission meta." },
   { ERR_ILLEGAL_INPUT_PARAMETER.toString(),                   "Erreur : paramètres de saisie incorrects." },
   { ERR_ILLEGAL_PERMISSION.toString(),                        "A fourni une permission incorrecte {0}. Elle doit être définie dans la structure." },
   { ERR_ILLEGAL_WRITE_FOR_READONLY.toString(),                "Erreur : modification impossible des propriétés d'un élément en lecture seule de la structure." },
   { ERR_INIT.toString(),                                      "Erreur d''initialisation de {0}." },
   { ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(),               "Un nom d''utilisateur administrateur ldap non valide a été spécifié dans la configuration : {0}." },
   { ERR_INVALID_PRINCIPAL.toString(),                         "Obtention d''un principal non valide : {0}." },
   { ERR_INVALID_PRINCIPAL_TYPE.toString(),                    "Obtention d''un type de principal non valide {0}." },
   { ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(),              "Un nom d''administrateur du provisioning non valide a été spécifié dans la configuration : {0}." },
   { ERR_INVALID_RIGHT.toString(),                             "La permission de droit d''accès {0} n''est pas définie pour le type d''élément {1}." },
   { ERR_INVALID_SUBSYSTEM.toString(),                         "Sous-système {0} incorrect." },
   { ERR_IO_ACL_META.toString(),                               "Une erreur d''E/S s''est produite lors de l''analyse du droit d''accès meta pour le type d''objet {0}." },
   { ERR_IO_ELEMTYPE_META.toString(),                          "Une erreur d\'E/S s\'est produite lors de l\'analyse du type d\'élément meta." },
   { ERR_IO_PERM_META.toString(),                              "Une erreur d\'E/S s\'est produite lors de l\'analyse de l\'autorisation meta." },
   { ERR_NULL_NOTALLOWED.toString(),                           "Erreur : la valeur NULL ne peut pas être définie." },
   { ERR_PARSING_ACL_META.toString(),                          "Une erreur de l''analyseur s''est produite au cours de l''analyse du droit d''accès meta pour le type d''objet {0}." },
   { ERR_PARSING_ELEMTYPE_META.toString(),                     "Une erreur de l\'analyseur s\'est produite au cours de l\'analyse du type d\'élément meta." },
   { ERR_PARSING_PERM_META.toString(),                         "Une erreur de l\'analyseur s\'est produite au cours de l\'analyse de l\'autorisation meta." },

   };

   /**
    * Evaluated a single time, when the class is initialized, so later calls pay nothing for the
    * merge. The declaration has to follow PRIVATE_CONTENTS, because static initializers run top to
    * bottom and an initializer cannot name that field by its simple name before its declaration.
    * An exception thrown by the helper at this point would stop the class from initializing at
    * all.
    */
   private final static Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboSecurityExceptionRsrc_fr.class.getName(), EboSecurityExceptionRsrc_fr.class.getClassLoader() );

   /**
    * Overrides the inherited getContents so that the rows returned are the merged table rather
    * than PRIVATE_CONTENTS alone.
    */
   @Override
   public Object[][] getContents()
   {
      // clone on an array is shallow. The caller gets its own outer array, so rearranging or
      // replacing rows cannot alter CONTENTS, but the inner key and message pairs are the same
      // objects the cached table holds.
      return CONTENTS.clone();
   }
}
