/*
 * ListResourceBundle whose contents array is empty, so it supplies no keys; BUNDLE_ID names this
 * class.
 */
package com.novell.afw.portlet.shared.impl;

import java.util.ListResourceBundle;

public class EboExceptionRsrc extends ListResourceBundle {
	public static String BUNDLE_ID = "com.novell.afw.portlet.shared.impl.EboExceptionRsrc";
	
		public static final Object[][] contents =
			{
			};
		
		public Object[][] getContents() {
			return contents;
		}
	}
