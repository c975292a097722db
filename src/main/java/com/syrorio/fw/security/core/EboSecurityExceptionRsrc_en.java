/*
 * Holds the English message patterns for the security exception keys available from
 * EboSecurityExceptionRsrc. PRIVATE_CONTENTS maps each key's string form to its text. During class
 * initialization it is combined with this class's name and class loader in
 * ResourceBundleHelper.mergeContentsArrays, and the result is fixed in CONTENTS. Every getContents
 * call returns a copy of that one table.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityExceptionRsrc_en extends EboSecurityExceptionRsrc
{
    /**
     * Keys are the toString values of the inherited constants, and each row holds exactly one key
     * and one pattern. Under java.text.MessageFormat rules, the doubled apostrophe in Don''t
     * prints a single apostrophe. In ''{0}'' it both prints quote marks and still lets {0} be
     * replaced. A lone apostrophe would open a quoted section and stop the placeholder from being
     * filled. The text of ERR_BAD_PERM_ID mentions a threshold of 10, but nothing in this table
     * checks it.
     */
    private static final Object[][] PRIVATE_CONTENTS = new Object[][]{
        {
            BUNDLE_LOCALE.toString(), "en"
        },
        {
            ERR_ACL_PERMINFO_NOT_FOUND.toString(), "Could not find permission for example {0}."
        },
        {
            ERR_ADD.toString(), "Error adding {0}."
        },
        {
            ERR_BAD_PERM_ID.toString(), "Found a bad custom permission ID, it needs to be greater than 10."
        },
        {
            ERR_DELETE_BY_ALT_ID_FAILED.toString(), "Failed to delete {0} for element ID {1} and permission ID {2}."
        },
        {
            ERR_DELETE_BY_ID_FAILED.toString(), "Failed to delete {0} for ID {1}."
        },
        {
            ERR_DELETE_FAILED.toString(), "Failed to delete {0}."
        },
        {
            ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(), "Could not find {0} for key {1}."
        },
        {
            ERR_ELTYPE_META_MISSING.toString(), "Cannot locate element type meta."
        },
        {
            ERR_FW_ELEMENT_ACCESS.toString(), "Don''t have permission to access the framework element: ''{0}'' with element type: ''{1}''."
        },
        {
            ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(), "Don''t have permission to remove ACLs by principal: ''{0}''."
        },
        {
            ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(), "Don''t have permission to set restricted access to the framework element: ''{0}'' with element type: ''{1}''."
        },
        {
            ERR_GET_ACL_META.toString(), "Error getting Access Rights meta for element type {0}"
        },
        {
            ERR_GET_ACL_PERMISSION.toString(), "Error getting a permission {0} for element type {1}."
        },
        {
            ERR_GET_ELEMENT_TYPES_META.toString(), "Error getting element type meta."
        },
        {
            ERR_GET_PERMISSION.toString(), "Error getting a permission {0}."
        },
        {
            ERR_GET_PERMISSION_META.toString(), "Error getting permission meta."
        },
        {
            ERR_ILLEGAL_INPUT_PARAMETER.toString(), "Error: Got illegal input parameter(s)."
        },
        {
            ERR_ILLEGAL_PERMISSION.toString(), "Provided an illegal permission {0}. It must be defined in the framework."
        },
        {
            ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "Error: cannot modify properties of a read-only framework element."
        },
        {
            ERR_INIT.toString(), "Error initializing {0}."
        },
        {
            ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "An invalid ldap administrator user name was specified in the configuration: {0}."
        },
        {
            ERR_INVALID_PRINCIPAL.toString(), "Got an invalid principal: {0}."
        },
        {
            ERR_INVALID_PRINCIPAL_TYPE.toString(), "Got an invalid principal type {0}."
        },
        {
            ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "An invalid provisioning administrator user name was specified in the configuration: {0}."
        },
        {
            ERR_INVALID_RIGHT.toString(), "Access right permission {0} is not defined for element type {1}."
        },
        {
            ERR_INVALID_SUBSYSTEM.toString(), "Invalid subsystem {0}."
        },
        {
            ERR_IO_ACL_META.toString(), "IO error occurred while parsing access right meta for object type {0}."
        },
        {
            ERR_IO_ELEMTYPE_META.toString(), "IO error occurred while parsing element type meta."
        },
        {
            ERR_IO_PERM_META.toString(), "IO error occurred while parsing permission meta."
        },
        {
            ERR_NULL_NOTALLOWED.toString(), "Error: null is not allowed for the value to be set."
        },
        {
            ERR_PARSING_ACL_META.toString(), "Parser error occurred while parsing access right meta for object type {0}."
        },
        {
            ERR_PARSING_ELEMTYPE_META.toString(), "Parser error occurred while parsing element type meta."
        },
        {
            ERR_PARSING_PERM_META.toString(), "Parser error occurred while parsing permission meta."
        }
    };
    /**
     * This line is ordered after PRIVATE_CONTENTS because static initializers run in declaration
     * order; placed earlier, it would receive null. It is evaluated once per class initialization,
     * and if it fails the class cannot finish initializing.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
        PRIVATE_CONTENTS, EboSecurityExceptionRsrc_en.class.getName(), EboSecurityExceptionRsrc_en.class.getClassLoader());


    /**
     * Returns the merged CONTENTS rather than PRIVATE_CONTENTS, so the result of
     * mergeContentsArrays is what callers read.
     */
    @Override
    public Object[][] getContents()
    {
        // The copy is shallow: each call returns a new outer array, so reassigning its rows cannot
        // alter CONTENTS, but the inner rows are still shared with it.
        return CONTENTS.clone();
    }
}
