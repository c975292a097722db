package com.syrorio.fw.core;

import java.util.ListResourceBundle;

/**
 * EboCoreMsgRsrc class provides resources of messages for
 * com.syrorio.fw.core package.<br><br>
 * 
 */
public class EboCoreMsgRsrc extends ListResourceBundle {

	/**
	 * The full class name for the EboCoreMsgRsrc resource bundle. 
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.core.EboCoreMsgRsrc";

	/**
	 * Keys here share numeric values with EboCoreExceptionRsrc; they are distinct only because
	 * lookups name the bundle by BUNDLE_ID.
	 */
	public static final String MSG_NO_LOCAL_SERVICE = "1";
	
	/**
	 * %1 names the service and %2 the reason, so callers pass both, in that order.
	 */
	public static final Object[][] contents = {
		{EboCoreMsgRsrc.MSG_NO_LOCAL_SERVICE, "%1 remote service will be used, local service not available due to %2"},
	};
	
	public Object[][] getContents() {
		return contents;
	}

}
