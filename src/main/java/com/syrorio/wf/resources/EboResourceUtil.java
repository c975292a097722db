/*
 * Looks up texts by key in this package's EboResourceBundle and fills in up to four string values.
 * Every getString overload reads the text through internalGetString, which loads the bundle for
 * the default locale with the class loader fixed at class initialization, and formats it with
 * MessageFormat when values are passed. If the bundle or the key is missing, each overload falls
 * back to the key followed by the values, separated by single spaces.
 */
package com.syrorio.wf.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EboResourceUtil {


    private static final String PATH_NAME = "com.syrorio.wf.resources.";
    private static final String BUNDLE_NAME = "EboResourceBundle";
    /** Cached class object used to find the class loader for the bundle */
    private static Class resourceUtilClass;
    /**
     * At class initialization resourceUtilClass is still null, so this always takes the
     * classForName branch, stores the class found and uses its class loader for every bundle
     * lookup.
     */
    private static final ClassLoader CLASSLOADER =
        (resourceUtilClass != null ? resourceUtilClass :
            (resourceUtilClass = classForName("com.syrorio.wf.resources.EboResourceUtil"))
        ).getClassLoader();
    
	/**
	 * This is the same as the bundle name and what should be passed in
	 * to the getBundle method of the ResourceBundle.
	 */
	private static final String BUNDLE = PATH_NAME + BUNDLE_NAME;
	
	static final String THIS = "EboResourceUtil";


     static final boolean TRACE_ON = false;
     static final boolean DEBUG_ON = false;

    
	/**
	 * getString() Method
	 * @param key String - name of resource
	 * @return String - resource description, or the key if none is found
	 */
	public static String getString(String key)  {
		// A missing bundle or key yields the key unchanged, e.g. getString("X1") returns "X1"; a
		// null key makes ResourceBundle.getString throw NullPointerException, which is not caught.
		String result = key;
		
	    try {
	      result = internalGetString(BUNDLE, CLASSLOADER, key);
	    }
	    catch (MissingResourceException e) {
	      return key;
	    }

		return result;
	}


	/**
	 * getString method
	 */
	public static String getString(
		String key,
		String param1)  {

		String result = key;
		try {
			String description = internalGetString(BUNDLE, CLASSLOADER, key);

			Object []params = new Object []{
				param1
			};

			// The text is a MessageFormat pattern in which {0} takes param1 and a literal single
			// quote is written twice; an invalid pattern throws IllegalArgumentException, which is
			// not caught.
			MessageFormat mf = new MessageFormat(description);
			result = mf.format(params);
		}
		catch (MissingResourceException e) {
			// With key E1 and value w7 this gives "E1 w7"; a null value is appended as "null".
			StringBuffer buf = new StringBuffer();
			buf.append(key).append(" ");
			buf.append(param1);

			result = buf.toString();
		}

		return result;

	}


	/**
	 * getString method
	 */
	public static String getString(
		String key,
		String param1, 
		String param2) {

		String result = key;
		try {
			String description = internalGetString(BUNDLE, CLASSLOADER, key);

			Object []params = new Object []{
				param1, param2
			};

			MessageFormat mf = new MessageFormat(description);
			result = mf.format(params);
		}
		catch (MissingResourceException e) {
			StringBuffer buf = new StringBuffer();
			buf.append(key).append(" ");
			buf.append(param1).append(" ");
			buf.append(param2);

			result = buf.toString();
		}

		return result;
	}


	/**
	 * getString method
	 */
	public static String getString(
		String key,
		String param1, 
		String param2, 
		String param3)  {

		String result = key;
		try {
			String description = internalGetString(BUNDLE, CLASSLOADER, key);

			Object []params = new Object []{
				param1, param2, param3
			};

			// Here {0} to {2} take the three values; an index past the last value stays in the
			// output as written.
			MessageFormat mf = new MessageFormat(description);
			result = mf.format(params);
		}
		catch (MissingResourceException e) {
			StringBuffer buf = new StringBuffer();
			buf.append(key).append(" ");
			buf.append(param1).append(" ");
			buf.append(param2).append(" ");
			buf.append(param3);

			result = buf.toString();
		}

		return result;

	}


	/**
	 * getString method
	 */
	public static String getString(
		String key,
		String param1, 
		String param2, 
		String param3, 
		String param4) {

		String result = key;
		try {
			String description = internalGetString(BUNDLE, CLASSLOADER, key);

			Object []params = new Object []{
				param1, param2, param3, param4
			};

			MessageFormat mf = new MessageFormat(description);
			result = mf.format(params);
		}
		catch (MissingResourceException e) {
			StringBuffer buf = new StringBuffer();
			buf.append(key).append(" ");
			buf.append(param1).append(" ");
			buf.append(param2).append(" ");
			buf.append(param3).append(" ");
			buf.append(param4);

			result = buf.toString();
		}

		return result;

	}


    private static String internalGetString(
        String bundleName, ClassLoader classloader, String key)
    {
        // Each call asks ResourceBundle.getBundle again, which caches loaded bundles, and reads
        // Locale.getDefault() at call time, so a changed default locale takes effect on the next
        // lookup.
        return ResourceBundle.getBundle(bundleName, Locale.getDefault(), classloader).getString(key);
    }


    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            // Keeps only the message of the ClassNotFoundException; because classForName runs
            // inside the static initializer, this error stops the class from loading.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
