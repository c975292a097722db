/*
 * Supplies the security subsystem's error message texts as a ListResourceBundle, mapping short
 * numeric string keys to English messages. Callers such as EboPrincipalInfo pass BUNDLE_ID, the
 * resource manager and one of the ERR_ constants to EboApplicationException. Keys are grouped by
 * number, as the message prefixes show: 1-4 for element property writes, 10-24 and 70 for the
 * security manager, 30 for principal types, 40-44 for access right meta, 50-54 for permission
 * meta, and 60-68 for element type and subsystem meta. Some texts carry positional markers %1 and
 * %2 for the values named in the message.
 */
package com.syrorio.fw.security.core;

import java.util.ListResourceBundle;

public class EboSecurityExceptionRsrc extends ListResourceBundle implements IEboSecurityExceptionRsrc {

	/**
	 * Equals this class's fully qualified name, which is the base name a ResourceBundle lookup
	 * needs in order to find this bundle.
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.security.core.EboSecurityExceptionRsrc";

	// Error property keys
	public final static String ERR_ILLEGAL_INPUT_PARAMETER = "1";
	/**
	 * Used by EboPrincipalInfo when setElementUUID or setPermissionUUID finds a value already
	 * stored.
	 */
	public final static String ERR_UUID_ALREADY_GENERATED = "2";
	/**
	 * Used by each EboPrincipalInfo setter that refuses to write to a read-only element.
	 */
	public final static String ERR_ILLEGAL_WRITE_FOR_READONLY = "3";
	/**
	 * Raised for a null or empty principal name.
	 */
	public final static String ERR_NULL_NOTALLOWED = "4";

    /**
     * Its text takes %1 as the access right and %2 as the element type.
     */
    public final static String ERR_INVALID_RIGHT = "10";
    public final static String ERR_GET_PERMISSION_META = "11";
    public final static String ERR_INVALID_ELEMENTTYPE = "12"; 
    public final static String ERR_REMOVE_BUILTIN_ELEMENTTYPES = "13";
    public final static String ERR_GET_ELEMENT_TYPES_META = "14";
    public final static String ERR_ILLEGAL_PERMISSION = "15";
    public final static String ERR_INVALID_TIMESTAMP = "16";
    /**
     * Here %1 is the element and %2 its element type; 23 and 24 are the restricted-access and
     * by-principal variants.
     */
    public final static String ERR_FW_ELEMENT_ACCESS = "17";
    public final static String ERR_FW_ELEMENTMETA_ACCESS = "18";
    public final static String ERR_GET_ACL_META = "19";
    public final static String ERR_PROTECT_PERMISSION = "20";
    public final static String ERR_INVALID_PRINCIPAL = "21";
    public final static String ERR_GET_INACCESSIBLE_ELEMENTS = "22";
    public final static String ERR_FW_ELEMENT_RESTRICTED_ACCESS = "23";
    public final static String ERR_FW_ELEMENT_ACCESS_BY_PRIN = "24";
    
    /**
     * Sits alone in the 30 range; its text has no class prefix, unlike the texts around it.
     */
    public final static String ERR_INVALID_PRINCIPAL_TYPE = "30";
    
	/**
	 * Keys 40-44 belong to the access right meta, whose texts name the element type or permission
	 * as %1.
	 */
	public final static String ERR_ELEMENT_TYPE_ALREADY_EXIST = "40";
	public final static String ERR_GET_ACL_PERMISSION = "41";
	public final static String ERR_PARSING_ACL_META = "42";
	public final static String ERR_IO_ACL_META = "43";
	public final static String ERR_ADD_PERMISSION = "44";

	/**
	 * Keys 50-54 serve the permission meta.
	 */
	public final static String ERR_GET_PERMISSION = "50";
    public final static String ERR_PARSING_PERM_META = "51";
    public final static String ERR_IO_PERM_META = "52";
    public final static String ERR_REMOVE_BUILTIN_PERMISSION = "53";
	public final static String ERR_BAD_PERM_ID = "54";
	
    /**
     * Keys 60-66 cover element type meta and 67-68 subsystem meta, mostly as parse or IO failures
     * or missing data.
     */
    public final static String ERR_ELTYPE_META_MISSING = "60";
    public final static String ERR_INVALID_SUBSYSTEM = "61";
    /**
     * ERR_PARSING_ELTYPE_META and ERR_PARSING_ELEMTYPE_META map to the same text, so a reader of
     * the message cannot tell which key raised it.
     */
    public final static String ERR_PARSING_ELTYPE_META = "62";
    public final static String ERR_ELTYPE_META_MISSING_ADMIN = "63";
    public final static String ERR_BUILTIN_SUBSYSTEM = "64";
    public final static String ERR_PARSING_ELEMTYPE_META = "65";
    public final static String ERR_IO_ELEMTYPE_META = "66";

    public final static String ERR_PARSING_SUBSYSTEM_META = "67";
    public final static String ERR_IO_SUBSYSTEM_META = "68";
    
    /**
     * The only key in the 70 range; its text reports a failed role membership check.
     */
    public final static String ERR_CHECKING_ROLE = "70";
        
	/**
	 * Rows follow no key order; ListResourceBundle builds its lookup from the keys, so order does
	 * not matter, but a repeated key would leave only one text reachable. Every ERR_ constant
	 * above has exactly one row here, and a new constant without a row makes a bundle lookup for
	 * it fail with MissingResourceException.
	 */
	static final Object[][] contents = {
		{ ERR_REMOVE_BUILTIN_ELEMENTTYPES,
			"Error: Cannnot remove supported element types that are built-in." },
		{ ERR_ILLEGAL_INPUT_PARAMETER,
			"Error: Got illegal input parameter(s)." },
		{ ERR_ILLEGAL_WRITE_FOR_READONLY,
			"Error: cannot modify properties of a readonly framework element." },
		{ ERR_NULL_NOTALLOWED,
			"Error: null is not allowed for the value to be set." },
		{ ERR_UUID_ALREADY_GENERATED,
			"Error: UUID for this element is already generated." },
       { ERR_INVALID_ELEMENTTYPE,
            "EboSecurityManager: element type %1 provided is not supported by the framework." },
       { ERR_ILLEGAL_PERMISSION,
          "provided an illegal permission %1.  It must be defined in the framework." },
       { ERR_INVALID_TIMESTAMP,
            "EboSecurityManager: the cloned copy's timestamp is older than the cached copy.  get a new copy and try again!" },
       { ERR_FW_ELEMENT_ACCESS,
            "EboSecurityManager: don't have permission to access the framework element: '%1' with element type: '%2'." },
       { ERR_FW_ELEMENTMETA_ACCESS,
                "EboSecurityManager: don't have permission to access the security meta: '%1'." },
       { ERR_FW_ELEMENT_RESTRICTED_ACCESS,
            "EboSecurityManager: don't have permission to set restricted access to the framework element: '%1' with element type: '%2'." },
       { ERR_FW_ELEMENT_ACCESS_BY_PRIN,
            "EboSecurityManager: don't have permission to remove ACLs by principal: '%1'." },
       { ERR_GET_ELEMENT_TYPES_META,
                "EboSecurityManager: error getting element type meta." },
       { ERR_GET_PERMISSION_META,
                "EboSecurityManager: error getting permision meta." },
       { ERR_GET_ACL_META,
                "EboSecurityManager: error getting access right meta for element type %1" },
       { ERR_INVALID_RIGHT ,
                "EboSecurityManager: access right permission %1 is not defined for element type %2." },
       { ERR_PROTECT_PERMISSION,
                "EboSecurityManager: does not have protect permission to modify acl." },
       { ERR_INVALID_PRINCIPAL,
                    "EboSecurityManager: got an invalid principal: %1." }, 
       { ERR_GET_INACCESSIBLE_ELEMENTS,
                    "EboSecurityManager: error while enumerating inaccessible elements of type '%1'." },
        
       { ERR_INVALID_PRINCIPAL_TYPE,
                        "Got an invalid principal type %1. " },
						
        { ERR_ELEMENT_TYPE_ALREADY_EXIST,
                        "EboAccessRightMeta: cannot set element type, since it is already set to %1." }, 
        { ERR_GET_ACL_PERMISSION,
                        "EboAccessRightMeta: error get a permission %1 for element type %2." },
        { ERR_PARSING_ACL_META,
                "EboAccessRightMeta: parser error occurred while parsing access right meta for object type %1." },
        { ERR_IO_ACL_META,
                "EboAccessRightMeta: io error occurred while parsing access right meta for object type %1." },
        { ERR_ADD_PERMISSION,
                "EboAccessRightMeta: error adding the specified permission %1." },

        { ERR_GET_PERMISSION ,
                "EboPermissionMeta: error get a permission %1." },
        { ERR_PARSING_PERM_META,
                "EboPermissionMeta: parser error occurred while parsing permission meta." },
        { ERR_IO_PERM_META,
                "EboPermissionMeta: io error occurred while parsing permission meta." },
        { ERR_REMOVE_BUILTIN_PERMISSION,
                "EboPermissionMeta: cannot remove built-in permission %1." },
	    { ERR_ELTYPE_META_MISSING_ADMIN,
                        "EboElementTypeMeta: missing admin info in element type meta." },
        { ERR_BUILTIN_SUBSYSTEM,
                "EboElementTypeMeta: built-in subsystem cannot be removed." },
        { ERR_CHECKING_ROLE ,
                    "EboSecurityManager: unable to determine if user is in role." },
        { ERR_PARSING_SUBSYSTEM_META,     
                     "EboSubsystemMeta: parser error occurred while parsing subsystem acl meta for subsystem %1." },
        { ERR_IO_SUBSYSTEM_META,
                     "EboSubsystemMeta: io error occurred while parsing subsystem acl meta for subsystem %1." },                                        
        
        { ERR_PARSING_ELEMTYPE_META,
                "EboElementTypeMeta: parser error occurred while parsing element type meta." },
        { ERR_IO_ELEMTYPE_META,             
                "EboElementTypeMeta: io error occurred while parsing element type meta." },
        { ERR_BAD_PERM_ID ,
                "EboPermissionMeta: found a bad custom permission ID, it needs to be greater than 10."},
        { ERR_ELTYPE_META_MISSING,
                "EboElementTypeMeta: cannot locate element type meta." },
       { ERR_INVALID_SUBSYSTEM,
                        "EboElementTypeMeta: invalid subsystem %1." },
       { ERR_PARSING_ELTYPE_META,
                        "EboElementTypeMeta: parser error occurred while parsing element type meta." }

	};

	/**
	 * Hands back the shared static array itself rather than a copy; ListResourceBundle reads it to
	 * fill its lookup table.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
