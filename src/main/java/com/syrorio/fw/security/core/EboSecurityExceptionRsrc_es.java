/*
 * Supplies the Spanish message texts for the security exception keys declared by
 * EboSecurityExceptionRsrc. A static table pairs each inherited key constant, turned into a
 * string, with its Spanish text. A second static field holds the table that
 * ResourceBundleHelper.mergeContentsArrays builds from it when the class initializes. getContents
 * hands callers a copy of that merged table, so the cached field is only read after
 * initialization. The class keeps no instance state, and everything it returns is fixed once the
 * class is loaded.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Each row of PRIVATE_CONTENTS is a two-element pair of key string and message. The first row maps
 * BUNDLE_LOCALE to the language code "es" rather than to a message. Numbered placeholders are
 * filled by position, so ERR_DELETE_BY_ALT_ID_FAILED with arguments ACL, 5 and 7 reads "Error al
 * suprimir ACL para el ID de elemento 5 e ID de permiso 7." No Spanish text contains an
 * apostrophe, so no quoting is needed here.
 */
public class EboSecurityExceptionRsrc_es extends EboSecurityExceptionRsrc
{
   // keys and messages

   private static final Object[][] PRIVATE_CONTENTS =
   {
   { BUNDLE_LOCALE.toString(),                                 "es" },
   
   { ERR_ACL_PERMINFO_NOT_FOUND.toString(),                    "No se encuentra ningún permiso para el ejemplo {0}." },
   { ERR_ADD.toString(),                                       "Error al añadir {0}." },
   { ERR_BAD_PERM_ID.toString(),                               "Se ha encontrado un ID de permiso personalizado incorrecto. Debe ser mayor que 10." },
   { ERR_DELETE_BY_ALT_ID_FAILED.toString(),                   "Error al suprimir {0} para el ID de elemento {1} e ID de permiso {2}." },
   { ERR_DELETE_BY_ID_FAILED.toString(),                       "Error al suprimir {0} para el ID {1}." },
   { ERR_DELETE_FAILED.toString(),                             "Fallo al suprimir {0}" },
   { ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(),                 "No se encuentra {0} para la clave {1}." },
   { ERR_ELTYPE_META_MISSING.toString(),                       "No es posible localizar el meta de tipo de elemento." },
   { ERR_FW_ELEMENT_ACCESS.toString(),                         "No cuenta con permiso para acceder al elemento de marco de trabajo: {0} con el tipo de elemento: {1}." },
   { ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),                 "No cuenta con permiso para eliminar ACLs mediante el identificador Principal: {0}" },
   { ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(),              "No cuenta con permiso para definir el acceso restringido al elemento de marco de trabajo: {0} con tipo de elemento: {1}." },
   { ERR_GET_ACL_META.toString(),                              "Error al obtener el meta de derechos de acceso para el tipo de elemento {0}" },
   { ERR_GET_ACL_PERMISSION.toString(),                        "Error al obtener un permiso {0} para el tipo de elemento {1}." },
   { ERR_GET_ELEMENT_TYPES_META.toString(),                    "Error al obtener el meta de tipo de elemento." },
   { ERR_GET_PERMISSION.toString(),                            "Error al obtener un permiso {0}." },
   { ERR_GET_PERMISSION_META.toString(),                       "Error al obtener el meta de permiso." },
   { ERR_ILLEGAL_INPUT_PARAMETER.toString(),                   "Error: se han obtenido parámetros de entrada no válidos." },
   { ERR_ILLEGAL_PERMISSION.toString(),                        "Ha proporcionado un permiso no válido {0}. Debe definirse en el marco de trabajo." },
   { ERR_ILLEGAL_WRITE_FOR_READONLY.toString(),                "Error: no es posible modificar las propiedades de un elemento de marco de trabajo de sólo lectura." },
   { ERR_INIT.toString(),                                      "error al inicializar {0}." },
   { ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(),               "Se ha especificado un nombre de usuario administrador LDAP incorrecto en la configuración: {0}." },
   { ERR_INVALID_PRINCIPAL.toString(),                         "Se ha obtenido un identificador Principal no válido: {0}." },
   { ERR_INVALID_PRINCIPAL_TYPE.toString(),                    "Se ha obtenido un tipo de identificador Principal {0} no válido." },
   { ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(),              "Se ha especificado un nombre de usuario administrador de provisión incorrecto en la configuración: {0}." },
   { ERR_INVALID_RIGHT.toString(),                             "El permiso de acceso {0} no está definido para el tipo de elemento {1}." },
   { ERR_INVALID_SUBSYSTEM.toString(),                         "Subsistema no válido {0}." },
   { ERR_IO_ACL_META.toString(),                               "Error de E/S al analizar el meta de derecho de acceso para el tipo de objeto {0}." },
   { ERR_IO_ELEMTYPE_META.toString(),                          "Error de E/S al analizar el meta de tipo de elemento." },
   { ERR_IO_PERM_META.toString(),                              "Error de E/S al analizar el meta de permiso." },
   { ERR_NULL_NOTALLOWED.toString(),                           "Error: el valor no puede definirse como nulo." },
   { ERR_PARSING_ACL_META.toString(),                          "Error del analizador al analizar el meta de derecho de acceso para el tipo de objeto {0}." },
   { ERR_PARSING_ELEMTYPE_META.toString(),                     "Error del analizador al analizar el meta de tipo de elemento." },
   { ERR_PARSING_PERM_META.toString(),                         "Error del analizador al analizar el meta de permiso." },

   };

   /**
    * Built once during class initialization from the local table plus this class's name and class
    * loader. It must stay below PRIVATE_CONTENTS, because static fields initialize in textual
    * order and naming PRIVATE_CONTENTS before its declaration in an initializer does not compile.
    * A failure inside the helper here would surface as an error while initializing the class, not
    * as an error from getContents.
    */
   private final static Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboSecurityExceptionRsrc_es.class.getName(), EboSecurityExceptionRsrc_es.class.getClassLoader() );

   @Override
   public Object[][] getContents()
   {
      // Array clone copies only the outer array. A caller may replace, drop or reorder rows in the
      // result without affecting CONTENTS, but each two-element row is still shared with the
      // cached table.
      return CONTENTS.clone();
   }
}
