/*
 * Spanish text for the portlet that lets an administrator change the stored LDAP admin and guest
 * credentials, held as a table of key/value rows. The keys are the string forms of constants
 * visible through the superclass, and the values are the translated titles, field labels and
 * status messages shown to the user. When the class initialises, the local table is handed to
 * ResourceBundleHelper.mergeContentsArrays with this class's name and class loader, and the result
 * is cached once in CONTENTS. Each call to getContents then returns a copy of that cached table
 * rather than rebuilding it.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The _es suffix follows the resource bundle naming convention, under which a lookup for a Spanish
 * locale finds this class by name. Rows not listed here come from whatever the merge helper or the
 * parent bundle supplies.
 */
public class ChangeAdminCredentialsResource_es extends ChangeAdminCredentialsResource
{

    private static final Object[][] PRIVATE_CONTENTS = {
        {
            BUNDLE_LOCALE.toString(), "es"
        },
        {
            JAVAX_PORTLET_DESCRIPTION.toString(), "Permite que un administrador modifique las credenciales almacenadas para conectar con el proveedor LDAP"
        },
        {
            JAVAX_PORTLET_TITLE.toString(), "Cambiar credenciales de administrador"
        },
        {
            JAVAX_PORTLET_SHORT_TITLE.toString(), "Cambiar credenciales de administrador"
        },
        {
            JAVAX_PORTLET_KEYWORDS.toString(), "LDAP,Credenciales,Administración,Herramientas"
        },
        {
            JAVAX_PORTLET_DISPLAY_NAME.toString(), "Cambiar credenciales de administrador"
        },
        {
            MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "Los campos Contrase\u00f1a de administraci\u00f3n y Confirmar contrase\u00f1a de administraci\u00f3n son obligatorios y deben coincidir para que sea posible modificar la cuenta de administrador. Introduzca las contrase\u00f1as e inténtelo de nuevo."
        },
        {
            MESSAGE_PASSWORDS_DONTMATCH.toString(), "La nueva contrase\u00f1a no coincide con la contrase\u00f1a de confirmaci\u00f3n."
        },
        {
            MESSAGE_SAVED_ADMIN.toString(), "Se han guardado los cambios en la cuenta de administrador. Debe reiniciar el servidor para que los cambios surtan efecto."
        },
        {
            MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "Es obligatorio el uso de contrase\u00f1as para realizar cualquier cambio en las cuentas de administrador o de invitado. No se ha introducido ninguna contrase\u00f1a, por lo que no hay nada que enviar. Si desea actualizar las cuentas de administrador o de invitado, introduzca la informaci\u00f3n de contrase\u00f1a y haga clic en Enviar."
        },
        {
            LOCAL_APPLICATION_LABEL.toString(), "Local"
        },
        {
            MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "No es posible autenticar el nombre y la contrase\u00f1a de usuario administrador con el proveedor LDAP. Host: {0} Usuario: {1} Mensaje: {2}"
        },
        {
            MESSAGE_NOT_ADMIN.toString(), "El usuario {0} no es un usuario administrativo de LDAP v\u00e1lido."
        },
        {
            MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "Los campos Contrase\u00f1a de invitado y Confirmar contrase\u00f1a de invitado son obligatorios y deben coincidir para que sea posible modificar la cuenta de invitado. Introduzca las contrase\u00f1as e inténtelo de nuevo."
        },
        {
            MESSAGE_SAVED_GUEST.toString(), "Se han guardado los cambios en la cuenta de invitado. Debe reiniciar el servidor para que los cambios surtan efecto."
        },
        {
            MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "No es posible autenticar el nombre de usuario y la contrase\u00f1a de invitado con el proveedor LDAP. Host: {0} Usuario: {1} Mensaje: {2}"
        },
        {
            LDAP_EXCEPTION.toString(), "Excepci\u00f3n de LDAP inesperada"
        },
        {
            UNEXP_EXCEPTION.toString(), "Excepci\u00f3n inesperada al definir las credenciales de administrador"
        },
        {
            MESSAGE_AUTHENTICATION_ERROR.toString(), "No es posible realizar la autenticaci\u00f3n con el proveedor LDAP. Host: {0} Usuario: {1} Mensaje: {2}"
        },
        {
            MESSAGE_NO_AUTHENTICATION.toString(), "No es posible autenticar en el proveedor LDAP. Host: {0} Uso SSL: {1}"
        },
        {
            GUEST_CAN_NOT_BE_ADMIN.toString(), "El nombre de usuario introducido ({0}) tiene privilegios que impiden que se le asigne la cuenta de invitado. La cuenta de usuario de invitado no puede tener privilegios de administrador ni pertenecer a ning\u00fan grupo. Especifique una cuenta que no sea de administrador para la cuenta de usuario invitado."
        },
        {
            MESSAGE_INVALID_PASSWORD.toString(), "La contrase\u00f1a antigua es incorrecta."
        },
        {
            ADMIN_NOT_MODIFIED.toString(), "No se ha introducido ninguna contrase\u00f1a para el usuario administrador, por lo que la informaci\u00f3n de LDAP de nivel de administraci\u00f3n no se ha modificado."
        },
        {
            GUEST_NOT_MODIFIED.toString(), "No se ha introducido ninguna contrase\u00f1a para el usuario invitado, por lo que la informaci\u00f3n de LDAP de nivel de invitado no se ha modificado."
        },
        {
            STYLE_RES_LDAP_TITLE.toString(), "Ajustes del repositorio seguro de identidades"
        },
        {
            STYLE_RES_DNS.toString(), "DN del repositorio seguro de identidades"
        },
        {
            STYLE_RES_SUBMIT_CONTENTS.toString(), "Enviar"
        },
        {
            STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de funciones:"
        },
        {
            STYLE_RES_DRIVER_SET_ROOT.toString(), "Ra\u00edz del conjunto de controladores:"
        },
        {
            STYLE_RES_MISC.toString(), "Miscel\u00e1neos"
        },
        {
            STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Host de plantilla de notificaci\u00f3n:"
        },
        {
            STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Enlace devoluci\u00f3n contrase\u00f1a olvidada:"
        },
        {
            STYLE_RES_ALIAS_HANDLING.toString(), "Gesti\u00f3n de alias:"
        },
        {
            STYLE_RES_EMAIL.toString(), "Configuraci\u00f3n del servidor de correo electr\u00f3nico"
        },
        {
            STYLE_RES_OBJECT_ATTRIB.toString(), "Atributo del objeto:"
        },
        {
            STYLE_RES_PLAIN_PORT.toString(), "Puerto LDAP:"
        },
        {
            STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Ajustes de conexi\u00f3n del repositorio seguro de identidades"
        },
        {
            STYLE_RES_PWDMGT.toString(), "Gesti\u00f3n de contrase\u00f1as"
        },
        {
            STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Protocolo de plantilla de notificaci\u00f3n:"
        },
        {
            STYLE_RES_CONTAINER.toString(), "Objeto contenedor 2:"
        },
        {
            STYLE_RES_USER_OBJECT.toString(), "Clase de objeto de usuario:"
        },
        {
            STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de conformidad:"
        },
        {
            STYLE_RES_OCSP.toString(), "URI OCSP:"
        },
        {
            STYLE_RES_LDAP_IDENTITY.toString(), "Ajustes del repositorio seguro de identidades"
        },
        {
            STYLE_RES_ROOT_NAME.toString(), "DN de contenedor ra\u00edz:"
        },
        {
            STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Utilizar grupos din\u00e1micos registrados:"
        },
        {
            STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Conexi\u00f3n de usuario segura"
        },
        {
            STYLE_RES_PROV_APP_ADMIN.toString(), "Administrador de provisi\u00f3n:"
        },
        {
            STYLE_RES_USE_SSL.toString(), "Utilizar SSL:"
        },
        {
            STYLE_RES_CONNECTION_TIMEOUT.toString(), "Tiempo l\u00edmite de la conexi\u00f3n:"
        },
        {
            STYLE_RES_NAUDIT_KEY.toString(), "Clave privada de firma digital de NetIQ Sentinel:"
        },
        {
            STYLE_RES_REFERRAL.toString(), "Referencia:"
        },
        {
            STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de configuraci\u00f3n de RBPM:"
        },
        {
            STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de seguridad de recursos:"
        },
        {
            STYLE_RES_GROUP_OBJECT.toString(), "Clase de objeto de grupo:"
        },
        {
            STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "DN de contenedor de grupo:"
        },
        {
            STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "Utilizar WAR de contrase\u00f1a externa:"
        },
        {
            STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Alias de clave privada:"
        },
        {
            STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "Confirmar contrase\u00f1a de invitado de LDAP:"
        },
        {
            STYLE_RES_GUEST_DESC1.toString(), "Puede especificar una cuenta de invitado que desee utilizar para el acceso de invitado a determinadas \u00e1reas de la aplicaci\u00f3n de usuario de Identity Manager. Es recomendable que la cuenta de invitado no se encuentre en el mismo contenedor que los dem\u00e1s usuarios."
        },
        {
            STYLE_RES_GUEST_DESC2.toString(), "La aplicaci\u00f3n de usuario de Identity Manager est\u00e1 configurada para emplear una cuenta an\u00f3nima p\u00fablica. Para utilizar una cuenta de invitado espec\u00edfica, habilite la cuenta de invitado mediante la utilidad configupdate."
        },
        {
            STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Clase de objeto de grupo din\u00e1mico:"
        },
        {
            STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "V\u00eda de almac\u00e9n de claves privado:"
        },
        {
            STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "\u00c1mbito de contenedor de grupos (sub\u00e1rbol, 1 nivel):"
        },
        {
            STYLE_RES_USER_ROOT_CONTAINER.toString(), "DN del contenedor de usuario:"
        },
        {
            STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Puerto de plantilla de notificaci\u00f3n:"
        },
        {
            STYLE_RES_LDAP_READ_ONLY.toString(), "S\u00f3lo lectura"
        },
        {
            STYLE_RES_CERTIFICATE.toString(), "Certificados del repositorio seguro de identidades"
        },
        {
            STYLE_RES_AUTHORITY.toString(), "Servidor del repositorio seguro de identidades:"
        },
        {
            STYLE_RES_TITLE.toString(), "Ajustes del repositorio seguro de identidades"
        },
        {
            STYLE_RES_SMTP_EMAIL_HOST.toString(), "Nombre del dominio de correo electr\u00f3nico:"
        },
        {
            STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Utilizar grupos din\u00e1micos:"
        },
        {
            STYLE_RES_META_GROUP.toString(), "Grupos de usuarios del repositorio seguro de identidades"
        },
        {
            STYLE_RES_CONTEXT_FACTORY.toString(), "F\u00e1brica de contextos:"
        },
        {
            STYLE_RES_NAME.toString(), "Nombre:"
        },
        {
            STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Contr. adm. repositorio seguro identidades:"
        },
        {
            STYLE_RES_SMTP_EMAIL_FROM.toString(), "Campo De del correo de notificaci\u00f3n SMTP:"
        },
        {
            STYLE_RES_USER_APP_ADMIN.toString(), "Administrador de aplicaci\u00f3n de usuario:"
        },
        {
            STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Enlace de contrase\u00f1a olvidada:"
        },
        {
            STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Atributo de entrada:"
        },
        {
            STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Conexi\u00f3n del administrador segura:"
        },
        {
            STYLE_RES_META_IDENTITY.toString(), "Identidad del usuario del repositorio seguro de identidades"
        },
        {
            STYLE_RES_LDAP_WRITEABLE.toString(), "Se puede escribir"
        },
        {
            STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de seguridad de RBPM:"
        },
        {
            STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Confirmar contrase\u00f1a del administrador del repositorio seguro de identidades:"
        },
        {
            STYLE_RES_ADMIN_DESC.toString(), "Especifique un usuario administrador (preferiblemente uno distinto al especificado en la opci\u00f3n Administrador de aplicaci\u00f3n de usuario) para usarlo para conectar la aplicaci\u00f3n de usuario de Identity Manager con el repositorio seguro de identidades."
        },
        {
            STYLE_RES_GUEST_NEW_PASSWORD.toString(), "Contrase\u00f1a de invitado LDAP:"
        },
        {
            STYLE_RES_UUID_AUX_CLASS.toString(), "Clase auxiliar de UUID:"
        },
        {
            STYLE_RES_UUID_ATTRIB.toString(), "Atributo de UUID:"
        },
        {
            STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Puerto seguro de plantilla de notificaci\u00f3n:"
        },
        {
            STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Protocolo seguro de plantilla de notificaci\u00f3n:"
        },
        {
            STYLE_RES_KEYSTORE_PATH.toString(), "V\u00eda al almac\u00e9n de claves:"
        },
        {
            STYLE_RES_SESSION_TIMEOUT.toString(), "Tiempo l\u00edmite de la sesi\u00f3n (minutos):"
        },
        {
            STYLE_RES_TRUST_STORE_PATH.toString(), "V\u00eda de almac\u00e9n de confianza:"
        },
        {
            STYLE_RES_NAUDIT_CERT.toString(), "Certificado de firma digital de NetIQ Sentinel:"
        },
        {
            STYLE_RES_PROVISION_ROOT.toString(), "Controlador de aplicaci\u00f3n de usuario:"
        },
        {
            STYLE_RES_SECURE_PORT.toString(), "Puerto LDAP seguro:"
        },
        {
            STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "Atributo de pertenencia de usuario:"
        },
        {
            STYLE_RES_TRUE.toString(), "verdadero"
        },
        {
            STYLE_RES_GUEST_USERNAME.toString(), "Invitado LDAP:"
        },
        {
            STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "La contrase\u00f1a de invitado y la confirmaci\u00f3n de contrase\u00f1a no concuerdan."
        },
        {
            STYLE_RES_USE_PUB_ANON.toString(), "Usar cuenta an\u00f3nima p\u00fablica:"
        },
        {
            STYLE_RES_ICHAIN.toString(), "Ajustes de Access Manager"
        },
        {
            STYLE_RES_ICS_LOGOUT_PAGE.toString(), "P\u00e1gina de salida simult\u00e1nea:"
        },
        {
            STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Salida simult\u00e1nea habilitada:"
        },
        {
            STYLE_RES_ANONYMOUS_USER.toString(), "Usuario an\u00f3nimo:"
        },
        {
            STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "Es obligatorio el uso de contrase\u00f1as para realizar cualquier cambio en las cuentas de administrador o de invitado. No se ha introducido ninguna contrase\u00f1a, por lo que no hay nada que enviar. Si desea actualizar las cuentas de administrador o de invitado, introduzca la informaci\u00f3n de contrase\u00f1a y haga clic en Enviar."
        },
        {
            STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "La contrase\u00f1a de administrador y la confirmaci\u00f3n de contrase\u00f1a no concuerdan."
        },
        {
            STYLE_RES_USER_SEARCH_SCOPE.toString(), "\u00c1mbito de contenedor de usuarios (sub\u00e1rbol, 1 nivel):"
        },
        {
            STYLE_RES_NAMING_ATTRIBUTE.toString(), "Atributo Denominaci\u00f3n:"
        },
        {
            STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Atributo de pertenencia a grupo:"
        },
        {
            STYLE_RES_ADMIN_USERNAME.toString(), "Admin. del repositorio seguro de identidades:"
        },
        {
            STYLE_RES_AUTH_PATH.toString(), "V\u00eda de configuraci\u00f3n de autorizaci\u00f3n:"
        },
        {
            YES.toString(), "S\u00ed"
        },
        {
            NO.toString(), "No"
        },
        {
            STYLE_RES_FALSE.toString(), "falso"
        },
    };

    /**
     * Contents of this resource bundle.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
            ChangeAdminCredentialsResource_es.class.getName(), ChangeAdminCredentialsResource_es.class.getClassLoader());

    /**
     *              Returns the contents of this resource bundle.
     */
    @Override
    public Object[][] getContents()
    {
        // clone() makes a new outer array each call, so a caller can reorder, drop or replace
        // whole rows without touching the cached CONTENTS. The copy is shallow, though: the
        // two-element row arrays inside are the same objects as in the cache. Writing a new key or
        // value into one of those rows would change what every later caller sees. The merge ran
        // only once, at class initialisation, so this call is cheap apart from copying one array
        // of references.
        return CONTENTS.clone();
    }
}
