/*
 * Carries the Hebrew patterns for the LDAP realm's message keys. The locale entry uses "iw", the
 * code Java's Locale has traditionally used for Hebrew, which matches the class-name suffix. The
 * rows are merged once at class initialization via ResourceBundleHelper.mergeContentsArrays, and
 * getContents returns a copy.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_iw
extends EboLdapRealmMsgRsrc
{
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "iw" },
      { STR_GET_DESCENDANTS.toString(), "מונה אובייקטי צאצא של מכולה \'\'{0}\'\', getSubcontainers={1}, getUsers={2}." },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "לא נמצאו אובייקטי צאצא." },
      { STR_GET_DESCENDANTS_QUERY.toString(), "מבצע שאילתה לחיפוש אובייקטי צאצא; הקשר=\'\'{0}\'\', שאילתה=[{1}]." },
      { STR_GET_DESCENDANTS_RESULT.toString(), "תוצאת שאילתה שעובדה: {0}." },
      { STR_GET_REALM_CONTAINER.toString(), "מקבל מכולת תחום עבור שם מלא \'\'{0}\'\'." },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "מכולת תחום עבור שם מלא \'\'{0}\'\': {1}." },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "נכשלה מציאת מכולה עבור שם בסיס \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "מכולת הבסיס אוחזרה, מחזיר \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "נמצאה מכולת הבסיס עבור שם בסיס \'\'{0}\'\'." },
      { STR_IS_DESCENDANT.toString(), "האם \'\'{0}\'\' צאצא של \'\'{1}\'\'? - {2}." }
   };
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_iw.class.getName(), EboLdapRealmMsgRsrc_iw.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      return CONTENTS.clone();
   }
}
