/*
 * Maps the four producer error keys to their message texts in a ListResourceBundle. The producer
 * servlet passes BUNDLE_ID with one of the ERR_ keys and the producer name as the first argument,
 * which fills the '%1' slot in each text.
 */
package com.novell.afw.portlet.producer.core;

import java.util.ListResourceBundle;

public class EboExceptionRsrc extends ListResourceBundle {

	public static String BUNDLE_ID="com.novell.afw.portlet.producer.core.EboExceptionRsrc";
	public static final String ERR_PRODUCER_INIT     		= "1";
	public static final String ERR_PRODUCER_GET_MARKUP 		= "2";
	public static final String ERR_INVALID_PORTLET_ENTITY 	= "3";
	public static final String ERR_NO_PORTLET_ENTITY		= "4";
	
	public EboExceptionRsrc() {
	}

	public static final Object[][] contents = new Object[][] {
		{ ERR_PRODUCER_INIT,     		"Producer '%1' error: init() method failed." 	},
		{ ERR_PRODUCER_GET_MARKUP, 		"Producer '%1' error: Failed to process get markup operation." 	},
		{ ERR_NO_PORTLET_ENTITY,		"Producer '%1' error: the portlet information passed from portlet consumer cannot be located." },
		{ ERR_INVALID_PORTLET_ENTITY,	"Producer '%1' error: the portlet information is invalid." },		
 	};
    public Object[][] getContents() {
        return contents;
    }
}
