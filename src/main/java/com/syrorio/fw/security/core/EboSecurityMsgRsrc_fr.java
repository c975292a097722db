/*
 * Supplies the French security message patterns, keyed by the toString() of EboSecurityMsgRsrc
 * constants, with "fr" as the locale row. Each apostrophe is written doubled, which matches the
 * MessageFormat rule that '' stands for one literal quote while a single quote starts quoted text.
 * Under that rule, "l''id {0}" with 7 becomes "l'id 7". The table is merged once through
 * ResourceBundleHelper.mergeContentsArrays.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the French resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_fr extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "fr"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta : le sous-système {0} a l''Id d''admin {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta : le sous-système {0} a le type d''admin {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission : l''id {0} n''existe pas pour le droit {1} et le type d''élément {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight : le droit {0} n''est pas valide pour le type d''élément spécifié {1}."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta : impossible d''analyser l''entrée de propriété pour les métadonnées acl dont le type d''élément est : {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta : impossible d''analyser l''entrée de propriété pour le sous-système {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_fr.class.getName(),
	    EboSecurityMsgRsrc_fr.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// The outer array is cloned so callers cannot swap rows in the shared merged table. The inner
	// rows and their strings are not duplicated.
	return CONTENTS.clone();
    }

}
