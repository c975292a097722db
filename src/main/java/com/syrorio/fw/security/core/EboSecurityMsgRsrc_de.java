/*
 * Supplies the German security message patterns as a resource bundle table, where each row pairs
 * the toString() of a key constant inherited from EboSecurityMsgRsrc with a text holding numbered
 * placeholders such as {0} and {1}. The locale row states "de". The private table is passed once,
 * during class initialization, to ResourceBundleHelper.mergeContentsArrays along with this class's
 * name and loader. getContents then serves copies of that merged result.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the German resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_de extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "de"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: Teilsystem {0} hat Verw-ID {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: Teilsystem {0} hat Verw-Typ {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: Die ID {0} ist für {1} und Elementtyp {2} nicht vorhanden."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: Das Recht {0} ist für den angegebenen Elementtyp {1} ungültig."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: Fehler bei Analyse eines Eigenschaftseintrags für ACL-Meta des Elementtyps: {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: Fehler bei Analyse eines Eigenschaftseintrags für Teilsystem {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_de.class.getName(),
	    EboSecurityMsgRsrc_de.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// Cloning gives each caller a fresh outer array, so replacing a row in it cannot change the
	// shared CONTENTS. The two-element rows are not copied and remain shared.
	return CONTENTS.clone();
    }

}
