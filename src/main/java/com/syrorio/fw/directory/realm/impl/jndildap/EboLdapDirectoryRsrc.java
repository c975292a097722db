package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

/**
 * Message resource bundle for the LDAP directory realm.
 */
public class EboLdapDirectoryRsrc extends ListResourceBundle {

    /**
     * BundleId for this bundle
     */
    public static final BundleId BUNDLE_ID = new BundleId(EboLdapDirectoryRsrc.class.getName());

    /**
     * Bundle locale key
     */
    public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");   //$NON-NLS-1$

    /**
     * MsgKey1Arg: The user {0} did not have sufficient privilege to complete the operation.
     * {0}= user name
     */
    public static final MsgKey1Arg ERR_INSUFFICIENT_PRIVLEDGE
        = new MsgKey1Arg("ERR_INSUFFICIENT_PRIVLEDGE");   //$NON-NLS-1$

    /**
     * MsgKey0Arg: The administration credentials stored in the configuration contain characters that can not be decrypted,
     * and can not be used.
     */
    public static final MsgKey0Arg ERR_INVALID_ENCRYPTED_ADMIN_INFO
        = new MsgKey0Arg("ERR_INVALID_ENCRYPTED_ADMIN_INFO");   //$NON-NLS-1$

    /**
     *  MsgKey1Arg: The ldap server {0} is unavailable for requests. Please check the server and network connectivity to the server.
     */
    public static final MsgKey1Arg ERR_LDAP_SERVER_UNAVAILABLE = new MsgKey1Arg("ERR_LDAP_SERVER_UNAVAILABLE");

    /**
     * MsgKey0Arg: An unexpected exception occurred in the directory layer.
     */
    public static final MsgKey0Arg ERR_LDAP_UNEXPECTED
        = new MsgKey0Arg("ERR_LDAP_UNEXPECTED");   //$NON-NLS-1$

    /**
     * MsgKey0Arg: User credential info could not be loaded from DB, will use the info in the config.xml.
     */
    public static final MsgKey0Arg WARN_USER_NOT_LOAD_FROM_DB
        = new MsgKey0Arg("WARN_USER_NOT_LOAD_FROM_DB");   //$NON-NLS-1$

    /**
     * Bundle content private list
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        {BUNDLE_LOCALE.toString(), "en"},   //$NON-NLS-1$
        {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "The user {0} did not have sufficient privilege to complete the operation."},   //$NON-NLS-1$
        {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "The administration credentials stored"
                + " in the configuration contain characters that can not be decrypted, and can not be used."},   //$NON-NLS-1$
        {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "The ldap server {0} is unavailable for requests. Please check the server and network connectivity to the server."},   //$NON-NLS-1$
        {ERR_LDAP_UNEXPECTED.toString(), "An unexpected exception occurred in the directory layer."},   //$NON-NLS-1$
        {WARN_USER_NOT_LOAD_FROM_DB.toString(), "User credential info could not be loaded from DB, will use the info in the config.xml."},   //$NON-NLS-1$
    };

    /**
     * Contents list (merges private list)
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
            PRIVATE_CONTENTS, EboLdapDirectoryRsrc.class.getName(), 
            EboLdapDirectoryRsrc.class.getClassLoader());

    /** 
     * Constructs a new EboLdapDirectoryRsrc object.
     */
    public EboLdapDirectoryRsrc()
    {
        super();

        // Empty return with no effect on construction.
        return;
    }

    /**
     * @see ListResourceBundle#getContents
     */
    @Override
    public Object[][] getContents()
    {
        // Only the outer array is cloned; the inner key/value rows are shared with the static
        // contents.
        return CONTENTS.clone();
    }
}
