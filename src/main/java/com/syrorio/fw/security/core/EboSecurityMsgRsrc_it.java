/*
 * Holds the Italian security message patterns, keyed like the other bundles by the toString() of
 * inherited constants and tagged with the locale row "it". As in the French bundle, apostrophes
 * are doubled (''), so MessageFormat-style formatting prints one apostrophe, and accented letters
 * such as è sit directly in the Java string literals. The private rows are merged once at class
 * initialization with this class's name and class loader.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the Italian resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_it extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "it"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: il sottosistema è associato all''ID {0} Admin {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: il sottosistema {0} è associato al tipo Admin {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: l''ID {0} non esiste per il diritto {1} e il tipo di elemento {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: il diritto {0} non è valido per il tipo di elemento {1} specificato."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: impossibile eseguire l''analisi sintattica di una voce di proprietà per i metadati ACL del tipo di elemento: {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: impossibile eseguire l''analisi sintattica di una voce di proprietà per il sottosistema {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_it.class.getName(),
	    EboSecurityMsgRsrc_it.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// Each call yields a separate outer array copy of the merged table. The row arrays stay shared
	// between all callers.
	return CONTENTS.clone();
    }

}
