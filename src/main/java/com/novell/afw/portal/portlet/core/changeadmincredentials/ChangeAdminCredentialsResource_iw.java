/*
 * Supplies the Hebrew text for the change-admin-credentials portlet: labels, titles, yes/no words
 * and the error and status messages, each keyed by a constant of ChangeAdminCredentialsResource.
 * During class initialization the key/value table PRIVATE_CONTENTS is built first. It is then
 * passed, with this class's name and class loader, to ResourceBundleHelper.mergeContentsArrays,
 * and the array that call returns is stored once in CONTENTS. getContents is the only place the
 * table leaves the class, and each call hands out a fresh outer copy. No other state exists, so
 * the only order that matters is the textual order of the two static fields.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Every left-hand key below is a constant of the superclass, turned into a string with toString().
 * Java initializes a superclass before running a subclass's static initializers, so those
 * constants already exist when the tables here are built. A key written here without a matching
 * constant in the parent will not compile, so a new message key has to be added to the parent
 * first.
 */
public class ChangeAdminCredentialsResource_iw extends ChangeAdminCredentialsResource
{

    private static final Object[][] PRIVATE_CONTENTS =
      { 
          {ChangeAdminCredentialsResource.BUNDLE_LOCALE.toString(), "iw"},

          {ChangeAdminCredentialsResource.ADMIN_NOT_MODIFIED.toString(),      "לא הוזנו סיסמאות עבור מנהל המערכת כך שהמידע על LDAP ברמת מנהל המערכת לא שונו."}, 
          {ChangeAdminCredentialsResource.GUEST_CAN_NOT_BE_ADMIN.toString(),  "לשם המשתמש שהוזן ({0}) יש זכויות שמונעות ממנו הקצאה של החשבון ''אורח''. לחשבון המשתמש ''אורח'' לא יכולות להיות זכויות מנהל מערכת והוא לא יכול להיות חבר בשום קבוצה. ציין חשבון שאינו של מנהל מערכת עבור חשבון המשתמש ''אורח''."},
          {ChangeAdminCredentialsResource.GUEST_NOT_MODIFIED.toString(),      "לא הוזנו סיסמאות עבור המשתמש אורח כך שהמידע על LDAP ברמת האורח לא שונו."},
          
          {ChangeAdminCredentialsResource.JAVAX_PORTLET_DESCRIPTION.toString(), "מאפשר למנהל מערכת לשנות את האישורים שמאוחסנים כדי להתחבר לספק LDAP"},
          {ChangeAdminCredentialsResource.JAVAX_PORTLET_DISPLAY_NAME.toString(), "שנה אישורי ניהול"},
          {ChangeAdminCredentialsResource.JAVAX_PORTLET_KEYWORDS.toString(), "LDAP, אישורים, ניהול, כלים"}, 
          {ChangeAdminCredentialsResource.JAVAX_PORTLET_SHORT_TITLE.toString(), "שנה אישורי ניהול"}, 
          {ChangeAdminCredentialsResource.JAVAX_PORTLET_TITLE.toString(), "שנה אישורי ניהול"}, 

          {ChangeAdminCredentialsResource.LDAP_EXCEPTION.toString(), "חריגת LDAP לא צפויה"},

          {ChangeAdminCredentialsResource.LOCAL_APPLICATION_LABEL.toString(), "מקומי"},

          
          {ChangeAdminCredentialsResource.MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "לא ניתן לאמת את שם המשתמש ואת הסיסמה של מנהל המערכת לספק LDAP. מארח: {0} משתמש: {1} הודעה: {2}"},
          
          {ChangeAdminCredentialsResource.MESSAGE_AUTHENTICATION_ERROR.toString(), "לא ניתן לבצע אימות לספק LDAP. מארח\u200f: {0} משתמש: {1} הודעה:\u200f {2}"},
          
          {ChangeAdminCredentialsResource.MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "לא ניתן לאמת את שם המשתמש ואת הסיסמה של האורח לספק LDAP. מארח: {0} משתמש: {1} הודעה: {2}"}, 
          
          {ChangeAdminCredentialsResource.MESSAGE_INVALID_PASSWORD.toString(), "הסיסמה הישנה אינה נכונה."},
          
          {ChangeAdminCredentialsResource.MESSAGE_NOT_ADMIN.toString(), "המשתמש {0} אינו משתמש מנהלי חוקי של LDAP."},
          
          {ChangeAdminCredentialsResource.MESSAGE_NO_AUTHENTICATION.toString(), "לא ניתן לבצע אימות לספק LDAP. מארח\u200f: {0} השתמש ב-SSL:\u200f {1}"},
          
          {ChangeAdminCredentialsResource.MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "הסיסמאות נדרשות עבור כל שינוי בחשבון של מנהל מערכת או בחשבון של אורח. לא הוזנו סיסמאות ולכן אין שום דבר להגשה. אם תרצה לעדכן את חשבון מנהל המערכת או את חשבון האורח, הזן את פרטי הסיסמה ולחץ על 'הגש'."},
          
          {ChangeAdminCredentialsResource.MESSAGE_PASSWORDS_DONTMATCH.toString(), "הסיסמה החדשה והסיסמה לאישור לא תואמות."},
          
          {ChangeAdminCredentialsResource.MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "השדה 'סיסמת מנהל מערכת' והשדה 'אשר סיסמת מנהל מערכת' נדרשים והם חייבים להיות תואמים בעת שינוי חשבון מנהל המערכת. הזן את הסיסמאות ונסה שוב."},
          
          {ChangeAdminCredentialsResource.MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "השדה 'סיסמת אורח' והשדה 'אשר סיסמת אורח' נדרשים והם חייבים להיות תואמים בעת שינוי חשבון אורח. הזן סיסמאות ונסה שוב."},
          
          {ChangeAdminCredentialsResource.MESSAGE_SAVED_ADMIN.toString(), "השינויים בחשבון מנהל המערכת נשמרו. יש להפעיל מחדש את השרת כדי שהשינויים ייכנסו לתוקף."},
          
          {ChangeAdminCredentialsResource.MESSAGE_SAVED_GUEST.toString(), "השינויים בחשבון האורח נשמרו. יש להפעיל מחדש את השרת כדי שהשינויים ייכנסו לתוקף."},
          
          {ChangeAdminCredentialsResource.NO.toString(), "לא"},
          
          {ChangeAdminCredentialsResource.STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "אשר את סיסמת מנהל המערכת של מאגר זהויות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ADMIN_DESC.toString(), "ציין משתמש ברמת הניהול (רצוי משתמש שאינו המשתמש שצוין בתור 'מנהל מערכת ליישום של משתמש') שישמש לחיבור אפליקציית המשתמש של Identity Manager למאגר הזהויות."},
          {ChangeAdminCredentialsResource.STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "סיסמת מנהל מערכת של מאגר זהויות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ADMIN_USERNAME.toString(), "מנהל מערכת של מאגר זהויות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ALIAS_HANDLING.toString(), "טיפול בכינוי:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ANONYMOUS_USER.toString(), "משתמש אנונימי:"},
          {ChangeAdminCredentialsResource.STYLE_RES_AUTHORITY.toString(), "שרת מאגר הזהויות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_AUTH_PATH.toString(), "נתיב של תצורת הרשאה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_CERTIFICATE.toString(), "אישורים של מאגר זהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "הגדרות חיבור של מאגר זהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_CONNECTION_TIMEOUT.toString(), "פסק-זמן להתחברות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_CONTAINER.toString(), "אובייקט מכולה"},
          {ChangeAdminCredentialsResource.STYLE_RES_CONTEXT_FACTORY.toString(), "מחולל הקשרים:"},
          {ChangeAdminCredentialsResource.STYLE_RES_DNS.toString(), "שמות ייחודיים במאגר זהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_DRIVER_SET_ROOT.toString(), "בסיס של קבוצת מנהלי התקנים:"},
          {ChangeAdminCredentialsResource.STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "מחלקה של אובייקט קבוצה דינמית:"},
          {ChangeAdminCredentialsResource.STYLE_RES_EMAIL.toString(), "תצורת שרת של דואר אלקטרוני"},
          {ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "מארח של תבנית הודעה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "יציאה של תבנית הודעה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "פרוטוקול של תבנית הודעה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "יציאה מאובטחת של תבנית הודעה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "פרוטוקול מאובטח של תבנית הודעה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_FALSE.toString(), "שקר"},
          {ChangeAdminCredentialsResource.STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "קישור עבור 'שכחתי סיסמה':"},
          {ChangeAdminCredentialsResource.STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "קישור חזרה אל 'שכחתי סיסמה':"},
          {ChangeAdminCredentialsResource.STYLE_RES_GROUP_OBJECT.toString(), "מחלקה של אובייקט קבוצה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "שם ייחודי של מכולת קבוצה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "היקף מכולת קבוצה (עץ משנה, רמה אחת):"},
          {ChangeAdminCredentialsResource.STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "תכונת חברות של קבוצה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "אשר סיסמת אורח של LDAP:"},
          {ChangeAdminCredentialsResource.STYLE_RES_GUEST_DESC1.toString(), "ציין חשבון משתמש שבו יש להשתמש עבור גישה של אורחים לאזורים מסוימים באפליקציית המשתמש של Identity Manager. מומלץ שלא למקם את חשבון האורח באותה המכולה כמו שאר המשתמשים שלך."},
          {ChangeAdminCredentialsResource.STYLE_RES_GUEST_DESC2.toString(), "התצורה של אפליקציית המשתמש של Identity Manager מוגדרת כעת לשימוש בחשבון האנונימי הציבורי. כדי להשתמש בחשבון אורח מסוים, ציין את חשבון האורח באמצעות תוכנית השירות configupdate."},
          {ChangeAdminCredentialsResource.STYLE_RES_GUEST_NEW_PASSWORD.toString(), "סיסמת אורח של LDAP:"},
          {ChangeAdminCredentialsResource.STYLE_RES_GUEST_USERNAME.toString(), "אורח של LDAP:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ICHAIN.toString(), "הגדרות Access Manager"},
          {ChangeAdminCredentialsResource.STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "יציאה בו-זמנית הפכה לזמינה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ICS_LOGOUT_PAGE.toString(), "דף ליציאה בו-זמנית:"},
          {ChangeAdminCredentialsResource.STYLE_RES_KEYSTORE_PATH.toString(), "נתיב של אחסון מקשים:"},
          {ChangeAdminCredentialsResource.STYLE_RES_LDAP_IDENTITY.toString(), "הגדרות של מאגר הזהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_LDAP_READ_ONLY.toString(), "לקריאה בלבד"},
          {ChangeAdminCredentialsResource.STYLE_RES_LDAP_TITLE.toString(), "הגדרות של מאגר הזהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_LDAP_WRITEABLE.toString(), "ניתן לכתיבה"},
          {ChangeAdminCredentialsResource.STYLE_RES_LOGIN_ATTRIBUTE.toString(), "תכונת כניסה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "חיבור מאובטח של מנהל מערכת:"},
          {ChangeAdminCredentialsResource.STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "חיבור מאובטח של משתמש:"},
          {ChangeAdminCredentialsResource.STYLE_RES_META_GROUP.toString(), "קבוצות של משתמשים במאגר זהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_META_IDENTITY.toString(), "זהות משתמש במאגר זהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_MISC.toString(), "שונות"},
          {ChangeAdminCredentialsResource.STYLE_RES_NAME.toString(), "שם:"},
          {ChangeAdminCredentialsResource.STYLE_RES_NAMING_ATTRIBUTE.toString(), "תכונה של הענקת שם:"},
          {ChangeAdminCredentialsResource.STYLE_RES_NAUDIT_CERT.toString(), "אישור חתימה דיגיטלית של NetIQ Sentinel:"},
          {ChangeAdminCredentialsResource.STYLE_RES_NAUDIT_KEY.toString(), "מפתח פרטי לחתימה דיגיטלית של NetIQ Sentinel:"},
          {ChangeAdminCredentialsResource.STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "השדה 'סיסמת מנהל מערכת' והשדה 'אשר סיסמת מנהל מערכת' לא תואמים."},
          {ChangeAdminCredentialsResource.STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "השדה 'סיסמת אורח' והשדה 'אשר סיסמת אורח' לא תואמים."},
          {ChangeAdminCredentialsResource.STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "הסיסמאות נדרשות עבור כל שינוי בחשבון של מנהל מערכת או בחשבון של אורח. לא הוזנו סיסמאות ולכן אין שום דבר להגשה. אם תרצה לעדכן את חשבון מנהל המערכת או את חשבון האורח, הזן את פרטי הסיסמה ולחץ על 'הגש'."},
          {ChangeAdminCredentialsResource.STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "מנהל תאימות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "מנהל תפקידים:"},
          {ChangeAdminCredentialsResource.STYLE_RES_OBJECT_ATTRIB.toString(), "תכונת אובייקט:"},
          {ChangeAdminCredentialsResource.STYLE_RES_OCSP.toString(), "URI של OCSP:"},
          {ChangeAdminCredentialsResource.STYLE_RES_PLAIN_PORT.toString(), "יציאת LDAP:"},
          {ChangeAdminCredentialsResource.STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "נתיב של אחסון מקשים פרטי:"},
          {ChangeAdminCredentialsResource.STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "כינוי של מפתח פרטי:"},
          {ChangeAdminCredentialsResource.STYLE_RES_PROVISION_ROOT.toString(), "מנהל התקן של יישום למשתמש:"},
          {ChangeAdminCredentialsResource.STYLE_RES_PROV_APP_ADMIN.toString(), "מנהל מערכת לאספקה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_PWDMGT.toString(), "ניהול סיסמאות"},
          {ChangeAdminCredentialsResource.STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "מנהל מערכת לתצורת RBPM:"},
          {ChangeAdminCredentialsResource.STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "מנהל אבטחה למשאבים:"},
          {ChangeAdminCredentialsResource.STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "מנהל אבטחה ל-RBPM:"},
          {ChangeAdminCredentialsResource.STYLE_RES_REFERRAL.toString(), "הפניה:"},
          {ChangeAdminCredentialsResource.STYLE_RES_ROOT_NAME.toString(), "שם ייחודי של מכולת בסיס:"},
          {ChangeAdminCredentialsResource.STYLE_RES_SECURE_PORT.toString(), "יציאת LDAP מאובטחת:"},
          {ChangeAdminCredentialsResource.STYLE_RES_SESSION_TIMEOUT.toString(), "פסק-זמן להפעלה (בדקות):"},
          {ChangeAdminCredentialsResource.STYLE_RES_SMTP_EMAIL_FROM.toString(), "דואר אלקטרוני של SMTP להודעה מאת:"},
          {ChangeAdminCredentialsResource.STYLE_RES_SMTP_EMAIL_HOST.toString(), "שם תחום של דואר אלקטרוני:"},
          {ChangeAdminCredentialsResource.STYLE_RES_SUBMIT_CONTENTS.toString(), "הגש"},
          {ChangeAdminCredentialsResource.STYLE_RES_TITLE.toString(), "הגדרות של מאגר הזהויות"},
          {ChangeAdminCredentialsResource.STYLE_RES_TRUE.toString(), "אמת"},
          {ChangeAdminCredentialsResource.STYLE_RES_TRUST_STORE_PATH.toString(), "נתיב של מאגר מהימן:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USER_APP_ADMIN.toString(), "מנהל מערכת ליישום של משתמש:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "תכונת חברות של משתמש:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USER_OBJECT.toString(), "מחלקה של אובייקט משתמש:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USER_ROOT_CONTAINER.toString(), "שם ייחודי של מכולת משתמש:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USER_SEARCH_SCOPE.toString(), "היקף מכולת משתמש (עץ משנה, רמה אחת):"},
          {ChangeAdminCredentialsResource.STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "השתמש בקבוצות דינמיות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "השתמש ב-WAR לסיסמה חיצונית:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USE_PUB_ANON.toString(), "השתמש בחשבון אנונימי ציבורי:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "השתמש בקבוצות דינמיות רשומות:"},
          {ChangeAdminCredentialsResource.STYLE_RES_USE_SSL.toString(), "השתמש ב-SSL:"},
          {ChangeAdminCredentialsResource.STYLE_RES_UUID_ATTRIB.toString(), "תכונת UUID:"},
          {ChangeAdminCredentialsResource.STYLE_RES_UUID_AUX_CLASS.toString(), "מחלקת עזר של UUID:"},

          {ChangeAdminCredentialsResource.UNEXP_EXCEPTION.toString(), "חריגה לא צפויה בעת הגדרת אישורי הניהול"},

          {ChangeAdminCredentialsResource.YES.toString(), "כן"}        
      };

  /**
   * Static fields initialize in textual order, so PRIVATE_CONTENTS is already filled when this
   * line runs. Moving this declaration above it would pass null to the helper. The helper receives
   * the local pairs together with this class's fully qualified name and its class loader. Its
   * return value, not PRIVATE_CONTENTS itself, is what getContents serves, so any entries it adds
   * or alters show up in lookups. The call runs once per loading of this class. If it throws,
   * initialization fails with ExceptionInInitializerError, and later uses of the class through the
   * same loader fail with NoClassDefFoundError instead of reaching the table.
   */
  private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, ChangeAdminCredentialsResource_iw.class.getName(), ChangeAdminCredentialsResource_iw.class.getClassLoader());
  
  /**
   * Overrides the supertype's getContents so that lookups for this locale read the table built
   * above. It does no work beyond copying the already-computed CONTENTS, so calling it repeatedly
   * never repeats the merge.
   */
  @Override
  public Object[][] getContents()
  {
    // clone() copies only the outer array. A caller that replaces, drops or reorders rows in the
    // result leaves CONTENTS untouched, so the next call still returns the full table. The inner
    // two-element rows are shared, though: for every index i, copy[i] is the same object as
    // CONTENTS[i]. Writing into a row therefore changes what every later caller receives.
    return CONTENTS.clone();
  }
}
