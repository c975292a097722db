/*
 * Resource bundle holding one message, the text shown for a null argument.
 */
package com.novell.afw.portlet.shared.impl;

import java.util.ListResourceBundle;

public class EboMsgRsrc extends ListResourceBundle {
	public static String BUNDLE_ID = "com.novell.afw.portlet.shared.impl.EboMsgRsrc";
	
	/**
	 * contents repeats this key as a literal, so both must change together.
	 */
	public static final String INVALID_NULL_ARGUMENT = "509";
	
		public static final Object[][] contents =
			{
			{"509", "Argument cannot be NULL."},
			};
		
		public Object[][] getContents() {
			return contents;
		}
	}
