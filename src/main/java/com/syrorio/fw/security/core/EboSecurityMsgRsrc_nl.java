/*
 * Holds the Dutch security message patterns as rows keyed by the toString() of EboSecurityMsgRsrc
 * constants, plus the locale row "nl". When filled MessageFormat-style,
 * STR_GET_SUBSYSTEM_ADMINTYPE with arguments "audit" and 2 reads "EboSubsystemMeta: subsysteem
 * audit heeft beheerderstype 2." The private rows are combined once, at class initialization, by
 * ResourceBundleHelper.mergeContentsArrays using this class's name and class loader.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the Dutch resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_nl extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "nl"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: subsysteem {0} heeft beheerders-id {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: subsysteem {0} heeft beheerderstype {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: de ID {0} bestaat niet voor het recht {1} en elementtype {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: het recht {0} is ongeldig voor het opgegeven elementtype {1}."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: kan geen eigenschapvermelding parseren voor acl-meta van elementtype: {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: kan geen eigenschapsvermeldingen parseren voor subsysteem {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_nl.class.getName(),
	    EboSecurityMsgRsrc_nl.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// Only the outer array is copied, so removing or reordering rows in the result leaves CONTENTS
	// intact for the next caller.
	return CONTENTS.clone();
    }

}
