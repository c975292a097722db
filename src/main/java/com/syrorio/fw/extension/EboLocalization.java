/*
 * Loads one resource bundle per instance and answers key lookups from it: init must run before
 * getText, and the class loader set through the static setClassLoader is shared by all instances
 * and used by every later init.
 */
package com.syrorio.fw.extension;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads a resource bundle for a locale, optionally through a shared
 * class loader, and looks up localized text in it.
 */
public class EboLocalization
{
	public static ClassLoader loader=null;
	public static boolean debug = false;
	private ClassLoader savedClassLoader = null;
	private ResourceBundle rb=null;

	public EboLocalization(){}

	public static void setClassLoader(ClassLoader classLoader)
	{
		loader=classLoader;
		if(debug) System.out.println("classloader set for EboLocalization");
	}

	public void init(String bundleKey,String locale)
	{
	  if(debug) System.out.println("EboLocalization init: begin");
		try
		{
            if(loader!=null) if(debug) System.out.println("the loader is not null");
            if(debug) System.out.println("=== Resource Servlet Looking Up Bundle Key: " + bundleKey);
			Locale newLocale = null;
			if(locale!=null)
			{
				// "lang_COUNTRY" is split at the first underscore
				int index;
				// For example "en_US" gives language en and country US, while "fr" gives language
				// fr with an empty country; everything after the first underscore becomes the
				// country.
				if((index = locale.indexOf("_"))!= -1) newLocale = new Locale(locale.substring(0,index), locale.substring(index+1));
				else newLocale = new Locale(locale, "");
			}
			if(debug)System.out.println("locale is " + newLocale.toString() + "");
			if(loader!=null)
			{
			  if(debug)System.out.println("EboLocalization getting bundled based on class loader");
			  rb = ResourceBundle.getBundle(bundleKey,newLocale,loader);
			}
			else
			{
			  if(debug)System.out.println("EboLocalization no classloader set");
				rb = ResourceBundle.getBundle(bundleKey,newLocale);
			}		  
			if(rb == null) if(debug) System.out.println("=== No resource bundle found for key = " + bundleKey);
		}

		catch(Exception e)
			{
				// Any failure, such as a bundle that cannot be found, is only printed, and rb
				// keeps whatever it held before.
				e.printStackTrace();
			}

	}

	public String getText(String name)
	{
		if(debug)System.out.println(" for keyname " + name + "");
		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		return rb.getString(name);
	}

}
