/*
 * Static access to the wizard's localized strings. Plain strings and error strings come from two
 * bundles in the same resource folder and are loaded through this class's own class loader. Every
 * method delegates to RsrcUtil, which fills {0}-style placeholders and builds a fallback from the
 * key when a lookup fails.
 */
package com.syrorio.wf.xf.ui.rpleditors;

public class RPLWizardRsrc
{
	private static final String PATH_NAME =  "com/syrorio/wf/xf/ui/rpleditors/resourcefiles/";
	private static final String BUNDLE_NAME = "RPLWizardStrings";
	private static final String ERROR_BUNDLE_NAME = "RPLWizardErrorStrings";
	/**
	 * The loader is captured once, when the class initializes. Using this class's loader finds the
	 * bundles next to the deployed class, whatever the thread's context loader is.
	 */
	private static final ClassLoader CLASSLOADER = loadClass("com.syrorio.wf.xf.ui.rpleditors.RPLWizardRsrc").getClassLoader();

	/**
	 * The bundle base names are resource paths, for example
	 * "com/syrorio/wf/xf/ui/rpleditors/resourcefiles/RPLWizardStrings".
	 */
	private static final String BUNDLE          = PATH_NAME+BUNDLE_NAME;
	private static final String ERROR_BUNDLE    = PATH_NAME+ERROR_BUNDLE_NAME;

	public static String getString(String pStringID)
	{
		return RsrcUtil.getString(BUNDLE, CLASSLOADER, pStringID);
	}

	/**
	 * pParam fills {0} in the pattern; in the two-argument form the parameters fill {0} and {1} in
	 * order.
	 */
	public static String getString(String pStringID, String pParam)
	{
		return RsrcUtil.getString(BUNDLE, CLASSLOADER, pStringID, pParam);
	}

	public static String getString(String pStringID, String pParam1, String pParam2)
	{
		return RsrcUtil.getString(BUNDLE, CLASSLOADER, pStringID, pParam1, pParam2);
	}

	/**
	 * Error strings come from a separate bundle but use the same lookup and the same fallback.
	 */
	public static String getErrorString(String pStringID)
	{
		return RsrcUtil.getString(ERROR_BUNDLE, CLASSLOADER, pStringID);
	}

	public static String getErrorString(String pStringID, String pParam)
	{
		return RsrcUtil.getString(ERROR_BUNDLE, CLASSLOADER, pStringID, pParam);
	}

	public static String getErrorString(String pStringID, String pParam1, String pParam2)
	{
		return RsrcUtil.getString(ERROR_BUNDLE, CLASSLOADER, pStringID, pParam1, pParam2);
	}

	static Class loadClass(String pClass)
	{
		try
		{
			return Class.forName(pClass);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
