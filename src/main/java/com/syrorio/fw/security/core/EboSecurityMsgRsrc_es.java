/*
 * Provides the Spanish texts for the same security message keys, each keyed by a constant's
 * toString() from EboSecurityMsgRsrc, with a locale row of "es". Placeholder indices match the
 * other languages even though word order differs. In STR_INVALID_RIGHT, for example, {0} is still
 * the right and {1} the element type, so arguments "read" and "folder" yield "el derecho read no
 * es válido para el tipo de elemento especificado folder".
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the Spanish resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_es extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "es"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: el subsistema {0} tiene un ID de ADMIN {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: el subsistema {0} tiene un tipo de ADMIN {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: el ID {0} no existe para el derecho {1} y el tipo de elemento {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: el derecho {0} no es válido para el tipo de elemento especificado {1}."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: fallo al analizar una entrada de propiedad para el meta de ACL del tipo de elemento: {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: fallo al analizar una entrada de propiedad para el subsistema {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_es.class.getName(),
	    EboSecurityMsgRsrc_es.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// The merged table is built once and reused, and each call hands back a new outer array over
	// the same row arrays.
	return CONTENTS.clone();
    }

}
