/*
 * Holds string keys for the user manager subsystem: manager and delegate names, spelled as fully
 * qualified interface names in this package, and cache holder IDs.
 */
package com.syrorio.fw.usermgr.api;

/**
 * Defines UserMgr framework component constants. 
 * User identifiers are defined in the user metadata.
 */
public interface EbiUserConstants
{
	/**
	 * Each value equals the fully qualified name of the interface it is named after, so renaming
	 * or moving that interface leaves this string stale.
	 */
	public static final String USER_MGR = "com.syrorio.fw.usermgr.api.EbiUserManager";
	public static final String PERSONALIZE_MGR = "com.syrorio.fw.usermgr.api.EbiPersonalizeManager";

	public static final String DELEGATE_USERMETA = "com.syrorio.fw.usermgr.api.EbiUserMetaDelegate";
	public static final String DELEGATE_USER = "com.syrorio.fw.usermgr.api.EbiUserDelegate";
    public static final String DELEGATE_USERPROFILE = "com.syrorio.fw.usermgr.api.EbiUserProfileDelegate";
    public static final String DELEGATE_USERPREFERENCE = "com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate";
    public static final String DELEGATE_GROUPPREFERENCE = "com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate";
    public static final String DELEGATE_GROUPPROFILE = "com.syrorio.fw.usermgr.api.EbiGroupProfileDelegate";

    public static final String USER_SUBSYSTEM_NAME = "UserService";
    /**
     * Built from USER_SUBSYSTEM_NAME, giving "UserService.UserCacheHolder". As compile-time
     * constants these values are inlined into callers, which must be recompiled if the prefix
     * changes.
     */
    public static final String USER_CACHE_HOLDER_ID = USER_SUBSYSTEM_NAME + ".UserCacheHolder";
    public static final String GROUP_PROFILE_CACHE_HOLDER_ID = USER_SUBSYSTEM_NAME + ".GroupProfileCacheHolder";
    public static final String GROUP_PROFILE_MEMBER_CACHE_HOLDER_ID = USER_SUBSYSTEM_NAME + ".GroupProfileMemberCacheHolder";
}
