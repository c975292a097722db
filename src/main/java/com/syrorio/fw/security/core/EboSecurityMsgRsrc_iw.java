/*
 * Supplies the Hebrew security message patterns, keyed by the toString() of EboSecurityMsgRsrc
 * constants, with the locale row set to "iw", the same code as the class suffix. The right-to-left
 * text embeds left-to-right method names and numbered placeholders, and the placeholders keep the
 * same argument indices as the other bundles. The rows are merged once through
 * ResourceBundleHelper.mergeContentsArrays.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the Hebrew resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_iw extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "iw"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: למערכת משנה {0} יש מזהה מנהל מערכת {1}."},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: למערכת משנה {0} יש סוג מנהל מערכת {1}."},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: המזהה {0} לא קיים עבור הרשאה {1} וסוג רכיב {2}."},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: ההרשאה {0} לא חוקית עבור סוג האלמנט שצוין {1}."},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: ניתוח הזנת המאפיין נכשל עבור מטה-ACL של סוג רכיב: {0}."},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: ניתוח הזנת המאפיין נכשל עבור מערכת משנה {0}."},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_iw.class.getName(),
	    EboSecurityMsgRsrc_iw.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// A clone of the outer array is returned, so callers cannot replace rows of the shared merged
	// CONTENTS. Its rows are shared, not copied.
	return CONTENTS.clone();
    }

}
