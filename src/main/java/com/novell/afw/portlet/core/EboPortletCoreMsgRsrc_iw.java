/*
 * Hebrew message table with the same three message keys as the other locale classes, and "iw"
 * recorded under BUNDLE_LOCALE.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_iw extends EboPortletCoreMsgRsrc
{
    /**
     * Rows pair a key string with its text. The ''...'' and {n} markers in the preference message
     * must stay intact for argument substitution.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "iw" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "אפליקציית Portlet לא פעילה, התקבל הקשר ריק",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "מערכת ההצפנה נכשלה בגלל הגדרות סביבת JCE, או בגלל מפתחות סודיים חסרים/שבורים.",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "ה-scopedpath (xPath) של ''PortletPreference/{0}'' שיצר תכונת העדפה של ''{1}'' לא הצליח למצוא את המפתח.",
        },
    };

    /**
     * Static fields initialize in declaration order, so PRIVATE_CONTENTS is already filled when
     * this merge runs; moving it below would pass null.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_iw.class.getName(),
                                                      EboPortletCoreMsgRsrc_iw.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        return CONTENTS.clone(); // so no one can change it
    }
}
