/*
 * Defines a one-entry bundle whose only key, PS_UNABLE_TO_PARSE, maps to the message for stored
 * process state that cannot be parsed; that template has no placeholders.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboProcessStateRendererResources extends ListResourceBundle {
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboProcessStateRendererResources";
    
    public static final String PS_UNABLE_TO_PARSE = "PS_WF001";
    
	private static final Object[][] m_contents = {
	{PS_UNABLE_TO_PARSE, "Stored process state could not be parsed."}
	};

    public Object[][] getContents() {
        return m_contents;
    }
}
