/*
 * Holds the English security message patterns as key/value rows keyed by the toString() of
 * constants from EboSecurityMsgRsrc, plus a locale row of "en". The rows are merged once, at class
 * initialization, through ResourceBundleHelper.mergeContentsArrays using this class's name and
 * loader. If a pattern is filled with MessageFormat, STR_ID_NOT_EXISTS with arguments 7, "write"
 * and "folder" reads "...The id 7 does not exist for the right write and element type folder."
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the English resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_en extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "en"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: subsystem {0} has admin Id {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: subsystem {0} has admin type {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: The id {0} does not exist for the right {1} and element type {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: the right {0} is invalid for the specified element type {1}."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: failed to parse a property entry for acl meta of element type: {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: failed to parse a property entry for subsystem {0}."},
    };

    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_en.class.getName(),
	    EboSecurityMsgRsrc_en.class.getClassLoader());

    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// Returns a shallow copy, a new outer array whose row arrays are still the shared ones, so
	// callers can reorder or drop rows without affecting later calls.
	return CONTENTS.clone();
    }

}
