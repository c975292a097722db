/*
 * Supplies the Portuguese texts for the directory exception messages: PRIVATE_CONTENTS lists the
 * key/message rows, CONTENTS is built from them once at class initialization, and getContents
 * returns a copy of CONTENTS on each call.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the EBOs messages that are localized as per Portuguese locale (pt) preferences
 */
public class EboDirectoryExceptionRsrc_pt extends EboDirectoryExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(),                 "pt"},
            { ERR_DB_ERR.toString(),                    "Exce\u00E7\u00E3o inesperada durante acesso ao banco de dados."},
            { ERR_ENCRYTPTION_ERROR.toString(),         "Exce\u00E7\u00E3o inesperada durante criptografia/descriptografia."},
            { ERR_FIND_AUTH.toString(),                 "Exce\u00E7\u00E3o inesperada durante acesso ao banco de dados para o nome de"
            							               +" propriedade {0}."},
            { ERR_INVALID_PRINCIPAL.toString(),         "Entidade principal {0} inv\u00E1lida ou {1} informada"},
            { ERR_LDAP_ACCESS_DENIED.toString(),        "Foi negado acesso do usu\u00E1rio ''{0}'' ao diret\u00F3rio ou ao objeto"
            										     +" Diret\u00F3rio."},
            { ERR_LDAP_AUTHENTICATION_FAILED.toString(),"Erro: falha ao autenticar o usu\u00E1rio {0} para o host LDAP {1}."},
            { ERR_LDAP_NO_PERMISSION.toString(),        "O usu\u00E1rio ''{0}'' n\u00E3o tem permiss\u00E3o para modificar o objeto"
            										     +" ''{1}''."},
            { ERR_LDAP_UNEXPECTED.toString(),           "Exce\u00E7\u00E3o inesperada na camada de diret\u00F3rio."},
        };
    /**
     * Static fields initialize in textual order, so PRIVATE_CONTENTS must stay above this line to
     * be non-null here.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                EboDirectoryExceptionRsrc_pt.class.getName(),
                                                                EboDirectoryExceptionRsrc_pt.class.getClassLoader());

    /**
     * Returns the messages contents
     *
     * @return messages contents
     */
    @Override
    public Object[][] getContents()
    {
        // clone copies only the outer array, so the row arrays remain shared with CONTENTS.
        return CONTENTS.clone();
    }
}
