/*
 * Danish texts for the message keys inherited from EboSecurityMsgRsrc, with BUNDLE_LOCALE set to
 * da. The table is merged and returned in the same way as in the base bundle.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityMsgRsrc_da extends EboSecurityMsgRsrc
{
    /**
     * The doubled apostrophe in id''et is MessageFormat's escape for one literal quote. A single
     * quote would open a quoted span, and the {1} after it would then print as written instead of
     * being replaced.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "da" },


        { STR_GET_SUBSYSTEM_ADMINID.toString(),
          "EboSubsystemMeta: Undersystemet {0} har administrator-id''et {1}." },

        { STR_GET_SUBSYSTEM_ADMINTYPE.toString(),
          "EboSubsystemMeta: Undersystemet {0} har administratortypen {1}." },

        { STR_ID_NOT_EXISTS.toString(),
          "getElementAclForPermission: id''et {0} findes ikke for rettigheden {1} og elementtypen {2}." },

        { STR_INVALID_RIGHT.toString(),
          "userHasAccessRight: Rettigheden {0} er ugyldig for den angivne elementtype {1}." },
        { STR_UNPARSABLE_ACL_ENTRY.toString(),
          "EboAccessRightMeta: Det var ikke muligt at analysere en egenskabspost for ACL-metaen af elementtype {0}." },
        { STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(),
          "EboSubsystemMeta: Det var ikke muligt at analysere en egenskabspost for undersystemet {0}." },
    };

    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
         PRIVATE_CONTENTS, EboSecurityMsgRsrc_da.class.getName(), EboSecurityMsgRsrc_da.class.getClassLoader());

    /**
     * @return a copy of the merged contents
     */
    public Object[][] getContents() {
        // Each call returns a fresh copy of the outer array, as the base bundle does.
        return CONTENTS.clone();
    }
}
