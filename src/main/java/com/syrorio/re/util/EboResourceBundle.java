/*
 * Wraps ResourceBundle lookups and caches one wrapper per bundle name in a static table shared by
 * all callers. Each getBundle overload checks that table first; on a miss the constructor loads
 * the bundle for the default locale and sets an error flag rather than throwing. Lookups then
 * return the key itself after a load failure, or a marked key when only that entry is missing.
 */
package com.syrorio.re.util;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class EboResourceBundle
{
  /**
   * Name-to-wrapper cache; it is null until first use and after flush, and getBundles recreates it
   * empty.
   */
  private static Hashtable bundles;

  private static Hashtable getBundles()
  {
    if (bundles == null)
    {
      setBundles(new Hashtable());
    }
    return bundles;
  }
  private static void setBundles(Hashtable bundles)
  {
    EboResourceBundle.bundles = bundles;
  }
  // Class object instances
  private ResourceBundle resourceBundle;
  private String baseName;
  private boolean error = false;
  /********************************************************************************/
  /**************************** Public Framework Methods **************************/
  /********************************************************************************/

  public static final EboResourceBundle getBundle(String packageName, ClassLoader loader)
  throws MissingResourceException
  {
    // On a hit the loader argument is ignored, so only the first call for a name decides which
    // loader is used.
    if (getBundles().containsKey(packageName))
    {
      return  (EboResourceBundle)getBundles().get(packageName);
    }
    else
    {
      // Failed loads are cached too; the recursive one-argument call then finds the new entry.
      getBundles().put(packageName, new EboResourceBundle(packageName, loader));
      return(getBundle(packageName));
    }
  }



  public static final EboResourceBundle getBundle(String packageName)
  throws MissingResourceException
  {
    if (getBundles().containsKey(packageName))
    {
      return  (EboResourceBundle)getBundles().get(packageName);
    }
    else
    {
      Class newClass = null;
      try
      {
        // Caching needs a loadable class with exactly this name, so a properties-only bundle skips
        // the cache.
        newClass = Class.forName(packageName);
      }
      catch (Exception e)
      {
    	System.out.println("Error loading bundle: " + e);
      }

      if (newClass != null)
      {
        getBundles().put(packageName, new EboResourceBundle(packageName));
        return(getBundle(packageName));
      }
      else // Error Case
      {
        // Returned uncached, so each call for this name repeats the load.
        return(new EboResourceBundle(packageName));
      }
    }
  }


  public static final EboResourceBundle getBundle(Class classObject, ClassLoader loader)
  throws MissingResourceException
  {
    return(getBundle(classObject.getName(),loader));
  }



  public static final EboResourceBundle getBundle(Class classObject)
  throws MissingResourceException
  {
    return(getBundle(classObject.getName()));
  }


  public static void flush()
  {
   // Cached wrappers reload on next request; wrappers callers already hold are unaffected.
   setBundles(null);
  }

  public static Enumeration bundleNames()
  {
    return getBundles().keys();
  }

  public static String getBundleString(String packageName, String key)
  {
    return(getBundle(packageName).getString(key));
  }

  public static String getBundleString(Class classObject, String key)
  {
    return(getBundle(classObject).getString(key));
  }

  /********************************************************************************/
  /************************* Instance get/set Private methods *********************/
  /********************************************************************************/

  private  void setBaseName(String baseName)
  {
    this.baseName = baseName;
  }
  private  String getBaseName()
  {
    return this.baseName;
  }

  private  ResourceBundle getResourceBundle()
  {
    if (resourceBundle == null)
    {
      try
      {
        // Loads a properties resource named after the base name, relative to this class; a failure
        // sets error and null is returned.
        setResourceBundle(new PropertyResourceBundle(getClass().getResourceAsStream(baseName + ".properties")));
      }
      catch (Exception e)
      {
        error = true;
        System.out.println(e);
      }
    }
    return resourceBundle;
  }

  private  void setResourceBundle(ResourceBundle resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }
  /********************************************************************************/
  /**************************** Instance Public methods ***************************/
  /********************************************************************************/

  public String getString(String key)
  {
    // After a load failure the key is the result, e.g. getString("title") gives "title".
    if (error)
    {
      return key;
    }
    try
    {
      return getResourceBundle().getString(key);
    }
    catch (Exception e)
    {
      System.out.println("ERROR in ResourceBundle : " + getBaseName() + " for key : " + key);
      // A missing key in a loaded bundle gives a marked key instead, e.g. "<<< title >>>".
      return "<<< " + key + " >>>";
    }
  }

  public Object getObject(String key)
  {
    if (error)
    {
      return key;
    }
    // Unlike getString there is no catch, so a missing key surfaces as ResourceBundle's
    // MissingResourceException.
    return getResourceBundle().getObject(key);
  }

  public String getFormatedString(String key, Object[] arguments)
  {
    if (error)
    {
      return key;
    }
    MessageFormat formatter;

    formatter = new MessageFormat("");
    // A missing key formats as its marked form; e.g. pattern "Saved {0} rows" with {5} gives
    // "Saved 5 rows".
    formatter.applyPattern(getString(key));
    return formatter.format(arguments);
  }

  public char getChar(String key){
    String str = new String(getString(key));
    if(str == null){
	return 'A';
    }else{
	char chars[] = str.toCharArray();
	// First character of the looked-up text, e.g. "File" gives 'F'.
	return chars[0];
    }
  }

  /********************************************************************************/
  /********************************* Constructors *********************************/
  /********************************************************************************/

  private EboResourceBundle(String packageName, ClassLoader loader)
  {
	try
	{
	  setBaseName(packageName);
	  // Uses the default locale and the given loader; any failure leaves resourceBundle unset and
	  // sets error.
	  setResourceBundle(ResourceBundle.getBundle( packageName, Locale.getDefault(), loader));
	}
	catch (Exception e)
	{
	  error = true;
  	  System.out.println(e);
	}
  }

  private EboResourceBundle(String packageName)
  {
	  try
	  {
	 	 setBaseName(packageName);
	 	 setResourceBundle(ResourceBundle.getBundle( packageName, Locale.getDefault()));
	  }
	  catch (Exception e)
	  {
		  error = true;
		  System.out.println(e);
	  }

  }
  private EboResourceBundle(Class classObject)
  {
	  try
	  {
	 	 setBaseName(classObject.getName());
	 	 setResourceBundle((ResourceBundle)classObject.newInstance());
	  }
	  catch (Exception e)
	  {
  	    error = true;
	    System.out.println(e);
	  }
  }

}
