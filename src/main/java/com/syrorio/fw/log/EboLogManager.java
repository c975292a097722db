package com.syrorio.fw.log;

import java.util.Vector;

/**
 * This EboLogManager class handles access to the current logs.
 * This class is a singleton. The access is via the getInstance method. Add methods are visible but
 * should not be used other than by EboLog during construction.
 */
public class EboLogManager extends Vector
{
	protected static final String DEFAULT_APPLICATION_NAME = "AppVendor";
	/**
	 * Every EboLog adds itself here in its constructor, so this list grows with each log created.
	 */
	protected static EboLogManager singleton = new EboLogManager();
	protected String applicationName = DEFAULT_APPLICATION_NAME; /// The name of the application we are running under.

	/**
	 * Singleton.
	 */
	public static EboLogManager getInstance()
	{
		return singleton;
	}

	/**
	 * Setup a singleton instance.
	 * Return the instance.
	 */
	public static EboLogManager loadInstance()
	{
		// Replaces the singleton; logs registered with the old instance are not carried over.
		singleton = new EboLogManager();

		return singleton;
	}

	/**
	 * Getter function for applicationName.
	 */
	public String getApplicationName()
	{
		return this.applicationName;
	}

	/**
	 * Setter function for applicationName.
	 */
	public void setApplicationName(String name)
	{
		this.applicationName = name;
	}

	public static void destroy()
	{
		if (singleton != null)
		{
			// Only empties and drops the registry; the logs and their providers are left open.
			singleton.clear();
			singleton = null;
		}
	}

	/**
	 * The class constructor.
	 */
	protected EboLogManager()
	{}
}
