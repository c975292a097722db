/*
 * Provides generic workflow error templates, plus templates for failures in loading, copying,
 * recovering, saving, removing, locking and unlocking workitem messages. They are keyed by the
 * code constants and served through the inherited ListResourceBundle lookup.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboMessageResources extends ListResourceBundle {
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboMessageResources";
    
	public static final String WF_UNKNOWN = "E_WF001";
	public static final String WF_NOTYETIMPLEMENTED = "E_WF002";
	public static final String WF_INVALIDPARAMETER = "E_WF003";
	
    public static final String MG_INVALID_TXID = "W_WI005";
    public static final String MG_COPY = "W_WI006";
    public static final String MG_RECOVER = "W_WI007";
    public static final String MG_SAVE = "E_WI008";
    public static final String MG_REMOVE = "E_WI009";
    public static final String MG_LOCK = "W_WI010";
    public static final String MG_UNLOCK = "W_WI011";
  
	/**
	 * Placeholder numbers need not run in text order. In the WF_NOTYETIMPLEMENTED and
	 * WF_INVALIDPARAMETER templates the method is {%2} but appears first, so the value for {%1},
	 * the module, lands after it in the text.
	 */
	private static final Object[][] m_contents = {
	{WF_UNKNOWN, "Unknown error...please call technical support!"},
	{WF_NOTYETIMPLEMENTED, "The method {%2} in module {%1} is not yet implemented."},
	{WF_INVALIDPARAMETER, "An invalid parameter was passed to the method {%2} in module {%1}."},	
	{MG_INVALID_TXID, "Unable to load message {%1}."},
	{MG_COPY, "Unable to copy message {%1}."},
	{MG_RECOVER, "Unable to recover message from string."},
	{MG_SAVE, "Unable to save message {%1} for {%2}."},
	{MG_REMOVE, "Unable to remove message {%1} for {%2}."},
	{MG_LOCK, "Unable to lock message {%1} for {%2}."},
	{MG_UNLOCK, "Unable to unlock message {%1} by {%2}."},
	};

    public Object[][] getContents() {
        return m_contents;
    }
}
