/*
 * Holds error messages for engine administration failures as a ListResourceBundle, keyed by codes
 * numbered in order. None of the texts has a placeholder, so a message can be shown as looked up,
 * with no arguments to format in.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboEngineAdminResources extends ListResourceBundle
{
	/**
	 * Must equal this class's full name for ResourceBundle.getBundle to load it.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboEngineAdminResources";
	public static final String AD_GETRUNNINGPROCESSES		= "E_AD001";
	public static final String AD_GETSUSPENDEDPROCESSES		= "E_AD002";
	public static final String AD_GETFINISHEDPROCESSES		= "E_AD003";
	public static final String AD_SUSPENDPROCESS			= "E_AD004";
	public static final String AD_RESUMEPROCESS				= "E_AD005";
	public static final String AD_SUSPENDACTIVITY			= "E_AD006";
	public static final String AD_RESUMEACTIVITY			= "E_AD007";
	public static final String AD_STARTENGINE				= "E_AD008";
	public static final String AD_SUSPENDENGINE				= "E_AD009";
	public static final String AD_SHUTDOWNENGINE			= "E_AD010";

	/**
	 * One row per code, in the same order as the constants. A code with no row here makes a lookup
	 * throw MissingResourceException.
	 */
	static private final Object[][] m_contents =
	{
		{ AD_GETRUNNINGPROCESSES, "Unable to access running processes." },
		{ AD_GETSUSPENDEDPROCESSES, "Unable to access suspended processes." },
		{ AD_GETFINISHEDPROCESSES, "Unable to access finished processes." },
		{ AD_SUSPENDPROCESS, "Unable to suspend process." },
		{ AD_RESUMEPROCESS, "Unable to resume process." },
		{ AD_SUSPENDACTIVITY, "Unable to suspend activity." },
		{ AD_RESUMEACTIVITY, "Unable to resume activity." },
		{ AD_STARTENGINE, "Unable to start engine." },
		{ AD_SUSPENDENGINE, "Unable to suspend engine." },
		{ AD_SHUTDOWNENGINE, "Unable to shutdown engine." }
	};

	/*
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns the static table itself, so all instances share it.
		return m_contents;
	}
}
