/*
 * Supplies the Portuguese text for the change-admin-credentials portlet as a table of key/value
 * rows: portlet metadata, form labels, and status and error messages about the administrator and
 * guest LDAP accounts. Each row pairs the string form of a constant inherited from the parent
 * resource class with its translated value. When the class is initialized, the table is passed
 * once, along with this class's name and class loader, to
 * ResourceBundleHelper.mergeContentsArrays, and the result is cached in a static field.
 * getContents hands out a fresh outer copy of that cached result on each call, so the tables are
 * built once per class load and then read many times.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Every key constant in the table is used unqualified, and there are no static imports. Each one
 * must therefore be a member of ChangeAdminCredentialsResource or one of its supertypes. A new key
 * has to be declared there before a row can use it here.
 */
public class ChangeAdminCredentialsResource_pt extends ChangeAdminCredentialsResource {

    /**
     * Each row holds two elements: the key string, then the Portuguese value. The first row maps
     * BUNDLE_LOCALE to "pt". Several values carry numbered placeholders whose order callers must
     * match. GUEST_CAN_NOT_BE_ADMIN uses {0} for the user name, and MESSAGE_NOT_ADMIN uses {0} for
     * the user. The three authentication errors use {0} for the host, {1} for the user and {2} for
     * the message. MESSAGE_NO_AUTHENTICATION uses {0} for the host and {1} for the use-SSL flag.
     * MESSAGE_NO_PASSWORD_DATA_ENTERED and STYLE_RES_NO_PASSWORD_DATA_ENTERED carry identical
     * text, so editing one leaves the other unchanged.
     */
    private static final Object[][] PRIVATE_CONTENTS = {

        { BUNDLE_LOCALE.toString(), "pt" },

        { ADMIN_NOT_MODIFIED.toString(), "Nenhuma senha foi digitada para o usuário administrador; portanto, as informações LDAP no nível de administrador não foram modificadas." },

        { GUEST_CAN_NOT_BE_ADMIN.toString(), "O nome de usuário digitado ({0}) tem privilégios que o impedem de ser atribuído à conta de Convidado. A conta de usuário Convidado não pode ter privilégios de administrador nem pode ser membro de nenhum grupo. Especifique uma conta que não seja de administrador para a conta de usuário Convidado." },

        { GUEST_NOT_MODIFIED.toString(), "Nenhuma senha foi digitada para o usuário convidado; portanto, as informações LDAP no nível de convidado não foram modificadas." },

        { JAVAX_PORTLET_DESCRIPTION.toString(), "Permite que um admin modifique as credenciais armazenadas para estabelecer conexão com o Provedor do LDAP" },

        { JAVAX_PORTLET_DISPLAY_NAME.toString(), "Mudar Credenciais de Admin" },

        { JAVAX_PORTLET_KEYWORDS.toString(), "LDAP,Credenciais,Administração,Ferramentas" },

        { JAVAX_PORTLET_SHORT_TITLE.toString(), "Mudar Credenciais de Admin" },

        { JAVAX_PORTLET_TITLE.toString(), "Mudar Credenciais de Admin" },

        { LDAP_EXCEPTION.toString(), "Exceção LDAP inesperada" },

        { LOCAL_APPLICATION_LABEL.toString(), "Local" },

        { MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "Impossível autenticar o nome de usuário e a senha de admin para o Provedor do LDAP. Host: {0} Usuário: {1} Mensagem: {2}" },

        { MESSAGE_AUTHENTICATION_ERROR.toString(), "Impossível autenticar para o Provedor do LDAP. Host: {0} Usuário: {1} Mensagem: {2}" },

        { MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "Impossível autenticar o nome de usuário e a senha de convidado para o Provedor do LDAP. Host: {0} Usuário: {1} Mensagem: {2}" },

        { MESSAGE_INVALID_PASSWORD.toString(), "A senha antiga está incorreta." },

        { MESSAGE_NOT_ADMIN.toString(), "O usuário {0} não é um usuário administrativo do LDAP válido." },

        { MESSAGE_NO_AUTHENTICATION.toString(), "Impossível autenticar para o Provedor do LDAP. Host: {0} Usar SSL: {1}" },

        { MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "As senhas são obrigatórias para qualquer mudança na conta de administrador ou de convidado. Nenhuma senha foi digitada e, portanto, não há nada a ser submetido. Se desejar atualizar a conta de administrador ou de convidado, digite as informações de senha e clique em 'Submeter'." },

        { MESSAGE_PASSWORDS_DONTMATCH.toString(), "A nova senha e a senha de confirmação não correspondem." },

        { MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "Os campos 'Senha de Admin' e 'Confirmar Senha do Admin' são obrigatórios e devem corresponder quando a conta de Administrador for mudada. Digite as senhas e tente novamente." },

        { MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "Os campos 'Senha de Convidado' e 'Confirmar Senha de Convidado' são obrigatórios e devem corresponder quando a conta de Convidado for mudada. Digite as senhas e tente novamente." },

        { MESSAGE_SAVED_ADMIN.toString(), "As mudanças na conta de administrador foram gravadas. Reinicie o servidor para que essas mudanças entrem em vigor." },

        { MESSAGE_SAVED_GUEST.toString(), "As mudanças na conta de convidado foram gravadas. Reinicie o servidor para que essas mudanças entrem em vigor." },

        { NO.toString(), "Não" },

        { STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Confirmar Senha de Administrador do Identity Vault:" },

        { STYLE_RES_ADMIN_DESC.toString(), "Especifique um usuário no nível do admin (preferencialmente um que seja diferente do usuário especificado como Administrador do Aplicativo de Usuário) a ser usado para conectar o Aplicativo de Usuário do Identity Manager ao Identity Vault." },

        { STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Senha do Administrador do Identity Vault:" },

        { STYLE_RES_ADMIN_USERNAME.toString(), "Administrador do Identity Vault:" },

        { STYLE_RES_ALIAS_HANDLING.toString(), "Tratamento de Álias:" },

        { STYLE_RES_ANONYMOUS_USER.toString(), "Usuário Anônimo:" },

        { STYLE_RES_AUTHORITY.toString(), "Servidor do Identity Vault:" },

        { STYLE_RES_AUTH_PATH.toString(), "Caminho de Configuração de Autorização:" },

        { STYLE_RES_CERTIFICATE.toString(), "Certificados do Identity Vault" },

        { STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Configurações de Conexão do Identity Vault" },

        { STYLE_RES_CONNECTION_TIMEOUT.toString(), "Tempo de Espera de Conexão:" },

        { STYLE_RES_CONTAINER.toString(), "Objeto Container 2:" },

        { STYLE_RES_CONTEXT_FACTORY.toString(), "Fábrica de Conexões:" },

        { STYLE_RES_DNS.toString(), "DNs do Identity Vault" },

        { STYLE_RES_DRIVER_SET_ROOT.toString(), "Raiz do Conjunto de Drivers:" },

        { STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Classe de Objeto Grupo Dinâmico:" },

        { STYLE_RES_EMAIL.toString(), "Configuração do Servidor de Correio Eletrônico" },

        { STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Host de Gabarito de Notificação:" },

        { STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Porta do Gabarito de Notificação:" },

        { STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Protocolo de Gabarito de Notificação:" },

        { STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Porta Segura de Gabarito de Notificação:" },

        { STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Protocolo Seguro de Gabarito de Notificação:" },

        { STYLE_RES_FALSE.toString(), "Falso" },

        { STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Link de Senha Esquecida:" },

        { STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Link de Retorno de Senha Esquecida:" },

        { STYLE_RES_GROUP_OBJECT.toString(), "Classe de Objeto Grupo:" },

        { STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "DN de Container de Grupo:" },

        { STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "Escopo do Container de Grupos (subtree, onelevel):" },

        { STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Atributo de Participação de Grupo:" },

        { STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "Confirmar Senha do Convidado LDAP:" },

        { STYLE_RES_GUEST_DESC1.toString(), "Especifique uma conta de convidado a ser usada para o acesso de convidado a determinadas áreas do Aplicativo de Usuário do Identity Manager. É recomendável que a conta de convidado não esteja localizada no mesmo container dos seus outros usuários." },

        { STYLE_RES_GUEST_DESC2.toString(), "O Aplicativo de Usuário do Identity Manager está configurado para usar a conta anônima pública. Para usar uma conta de convidado específica, especifique-a usando o utilitário configupdate." },

        { STYLE_RES_GUEST_NEW_PASSWORD.toString(), "Senha do Convidado LDAP:" },

        { STYLE_RES_GUEST_USERNAME.toString(), "Convidado LDAP:" },

        { STYLE_RES_ICHAIN.toString(), "Configurações do Gerente de Acesso" },

        { STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Logout Simultâneo Habilitado:" },

        { STYLE_RES_ICS_LOGOUT_PAGE.toString(), "Página de Logout Simultâneo:" },

        { STYLE_RES_KEYSTORE_PATH.toString(), "Caminho do Keystore:" },

        { STYLE_RES_LDAP_IDENTITY.toString(), "Configurações do Identity Vault" },

        { STYLE_RES_LDAP_READ_ONLY.toString(), "Apenas Leitura" },

        { STYLE_RES_LDAP_TITLE.toString(), "Configurações do Identity Vault" },

        { STYLE_RES_LDAP_WRITEABLE.toString(), "Gravável" },

        { STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Atributo de Login:" },

        { STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Conexão de Administrador Segura:" },

        { STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Conexão Segura do Usuário:" },

        { STYLE_RES_META_GROUP.toString(), "Grupos de Usuários do Identity Vault" },

        { STYLE_RES_META_IDENTITY.toString(), "Identidade do Usuário do Identity Vault" },

        { STYLE_RES_MISC.toString(), "Miscelânea" },

        { STYLE_RES_NAME.toString(), "Nome:" },

        { STYLE_RES_NAMING_ATTRIBUTE.toString(), "Atributo de Nomeação:" },

        { STYLE_RES_NAUDIT_CERT.toString(), "Certificado de Assinatura Digital do NetIQ Sentinel:" },

        { STYLE_RES_NAUDIT_KEY.toString(), "Chave Privada de Assinatura Digital do NetIQ Sentinel:" },

        { STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "Os campos senha de administrador e confirmar senha de administrador não são correspondentes." },

        { STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "Os campos senha de convidado e confirmar senha de convidado não são correspondentes." },

        { STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "As senhas são obrigatórias para qualquer mudança na conta de administrador ou de convidado. Nenhuma senha foi digitada e, portanto, não há nada a ser submetido. Se desejar atualizar a conta de administrador ou de convidado, digite as informações de senha e clique em 'Submeter'." },

        { STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de Conformidade:" },

        { STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de Funções:" },

        { STYLE_RES_OBJECT_ATTRIB.toString(), "Atributo de Objeto:" },

        { STYLE_RES_OCSP.toString(), "URI de OCSP:" },

        { STYLE_RES_PLAIN_PORT.toString(), "Porta LDAP:" },

        { STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "Caminho de Keystore Particular:" },

        { STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Álias de Chave Privada:" },

        { STYLE_RES_PROVISION_ROOT.toString(), "Driver de Aplicativo de Usuário:" },

        { STYLE_RES_PROV_APP_ADMIN.toString(), "Administrador de Aprovisionamento:" },

        { STYLE_RES_PWDMGT.toString(), "Gerenciamento de Senhas" },

        { STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de Configuração de RBPM:" },

        { STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de Segurança de Recursos:" },

        { STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Administrador de Segurança de RBPM:" },

        { STYLE_RES_REFERRAL.toString(), "Referência:" },

        { STYLE_RES_ROOT_NAME.toString(), "DN de Container Raiz:" },

        { STYLE_RES_SECURE_PORT.toString(), "Porta LDAP Segura:" },

        { STYLE_RES_SESSION_TIMEOUT.toString(), "Tempo de Espera da Sessão (minutos):" },

        { STYLE_RES_SMTP_EMAIL_FROM.toString(), "Origem do E-mail SMTP de Notificação:" },

        { STYLE_RES_SMTP_EMAIL_HOST.toString(), "Nome de Domínio do E-mail:" },

        { STYLE_RES_SUBMIT_CONTENTS.toString(), "Submeter" },

        { STYLE_RES_TITLE.toString(), "Configurações do Identity Vault" },

        { STYLE_RES_TRUE.toString(), "Verdadeiro" },

        { STYLE_RES_TRUST_STORE_PATH.toString(), "Caminho de Armazenamento Confiável:" },

        { STYLE_RES_USER_APP_ADMIN.toString(), "Administrador de Aplicativo de Usuário:" },

        { STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "Atributo de Participação de Usuário:" },

        { STYLE_RES_USER_OBJECT.toString(), "Classe de Objeto Usuário:" },

        { STYLE_RES_USER_ROOT_CONTAINER.toString(), "DN do Container de Usuário:" },

        { STYLE_RES_USER_SEARCH_SCOPE.toString(), "Escopo do Container de Usuários (subtree, onelevel):" },

        { STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Usar Grupos Dinâmicos:" },

        { STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "Usar WAR de Senha Externa:" },

        { STYLE_RES_USE_PUB_ANON.toString(), "Usar Conta Anônima Pública:" },

        { STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Usar Grupos Dinâmicos Registrados:" },

        { STYLE_RES_USE_SSL.toString(), "Usar SSL:" },

        { STYLE_RES_UUID_ATTRIB.toString(), "Atributo de UUID:" },

        { STYLE_RES_UUID_AUX_CLASS.toString(), "Classe Auxiliar de UUID:" },

        { UNEXP_EXCEPTION.toString(), "Exceção inesperada ao definir credenciais de admin" },

        { YES.toString(), "Sim" },
    };

    /**
     * Static fields are initialized in textual order, so this line must stay below
     * PRIVATE_CONTENTS. If it were moved above, the helper would receive null instead of the
     * table. The helper is given the private table together with this class's name and loader, and
     * only its returned array is kept and served. The call runs once, during class initialization.
     * An unchecked exception thrown by the helper surfaces as an ExceptionInInitializerError, and
     * later attempts to use the class then fail with NoClassDefFoundError.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, ChangeAdminCredentialsResource_pt.class.getName(), ChangeAdminCredentialsResource_pt.class.getClassLoader());

    /**
     * Serves the cached table rather than PRIVATE_CONTENTS, so entries that come only from the
     * helper's result are visible to callers too.
     */
    @Override
    public Object[][] getContents() {
        // Cloning an Object[][] copies only the outer array, so the row arrays are still shared
        // with the cache. For example, if a caller sets result[0] to a new row, CONTENTS is
        // unaffected and the next call still returns the original first row. If a caller instead
        // writes result[0][1], that row is shared, and every later caller sees the change.
        return CONTENTS.clone();
    }
}
