/*
 * Holds the trace template each public EboUserMetaDelegate method logs on entry: %1 is the method
 * name, %2 "local" or "remote".
 */
package com.syrorio.fw.usermgr.client;

import java.util.ListResourceBundle;

public class EboUserMgrClientMsgRsrc extends ListResourceBundle {
public static String BUNDLE_ID = EboUserMgrClientMsgRsrc.class.getName();
public static final String METHOD_TRACE = "1";

static final Object[][] contents = {
			{METHOD_TRACE, 
			"In Method: %1 - %2 invocation"}
};

public Object[][] getContents() {
    return contents;
}
	
}
