/*
 * Groups constants for the JNDI user-metadata element. They cover configuration keys that include
 * or exclude attributes, auxiliary object classes and syntax definitions. They also give names for
 * schema attribute-definition fields and array positions for three of those fields.
 */
package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.persist.jndi.api.EbiJndiElementMeta;

public interface EbiUserMetaMeta extends EbiJndiElementMeta  {

    // Declare configuration properties
    public static final int USERMETA_SCOPE = 2;
    /**
     * All four configuration keys share the "UserService.jndi." prefix.
     */
    public static final String CONFIG_USER_INCLUDE_ATTRIBUTES = "UserService.jndi.include.attributes";
    public static final String CONFIG_USER_EXCLUDE_ATTRIBUTES = "UserService.jndi.exclude.attributes";
    public static final String CONFIG_USER_INCLUDE_AUX_OBJECTCLASSES = "UserService.jndi.include.auxiliary.objectclasses";
    public static final String CONFIG_USER_EXCLUDE_SYNTAX_DEFINITIONS = "UserService.jndi.exclude.syntax.definitions";

    // Declare user metadata attribute names
    public static final String USERATTR_SYNTAX = "SYNTAX";
    public static final String USERATTR_SINGLE_VALUE = "SINGLE-VALUE";
    public static final String USERATTR_DESC = "DESC";
    public static final String USERATTR_NUMERICOID = "NUMERICOID";

    /**
     * Positions 0 to 2 hold syntax, description and single-value; NUMERICOID has no position.
     */
    public static final int USERATTR_SYNTAX_INDEX = 0;
    public static final int USERATTR_DESC_INDEX = 1;
    public static final int USERATTR_SINGLEVALUE_INDEX = 2;

    public static final String USERMETA = "usermeta";
    public static final String UPDATETIME = "modifytimestamp";

    // Declare metadata attribute names
    public static final String USERMETA_META = "usermeta";
    public static final String USERMETA_UPDATETIME = "modifytimestamp";

}
