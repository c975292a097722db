/*
 * Supplies the error templates that EboUserMetaDelegate looks up by key when it cannot find the
 * home interface, create the remote interface or create the user manager; %1 takes the class name
 * and %2 the service name.
 */
package com.syrorio.fw.usermgr.client;

import java.util.ListResourceBundle;

public class EboUserMgrClientExceptionRsrc extends ListResourceBundle {
public static String BUNDLE_ID = EboUserMgrClientExceptionRsrc.class.getName();
public static final String ERR_NO_HOME = "01";
public static final String ERR_NO_REMOTE = "02";
public static final String ERR_NO_USER_MGR = "03";
public static final String ERR_NO_PERSONALIZE_MGR = "04";

/**
 * Each row pairs a key constant with its template, and getContents hands back this array as is.
 */
static final Object[][] contents = {
			{ERR_NO_HOME, 
			"%1: failed to lookup home interface for %2."},
			{ERR_NO_REMOTE, 
			"%1: failed to create remote interface for %2."},
		    {ERR_NO_USER_MGR,
			"%1: failed to create user manager."},
			{ERR_NO_PERSONALIZE_MGR,
			"%1: failed to create personalize manager."}
};

public Object[][] getContents() {
    return contents;
}
	
}
