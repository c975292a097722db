/*
 * Supplies the Portuguese security message patterns, keyed by the toString() of inherited
 * EboSecurityMsgRsrc constants, with "pt" in the locale row. Placeholders keep the shared indices.
 * STR_INVALID_RIGHT with "read" and "folder" gives "o direito read é inválido para o tipo de
 * elemento especificado folder". The merged table is built once through
 * ResourceBundleHelper.mergeContentsArrays with this class's name and loader.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the Portuguese resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_pt extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "pt"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: subsistema {0} tem Id de admin {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: subsistema {0} tem tipo de admin {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: O id {0} não existe para o direito {1} e o tipo de elemento {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: o direito {0} é inválido para o tipo de elemento especificado {1}."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: falha ao analisar uma entrada de propriedade para meta de acl do tipo de elemento : {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: falha ao analisar uma entrada de propriedade do subsistema {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_pt.class.getName(),
	    EboSecurityMsgRsrc_pt.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// Each caller receives its own outer array copy of the merged CONTENTS, whose two-element rows
	// are still shared references.
	return CONTENTS.clone();
    }

}
