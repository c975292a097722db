package com.syrorio.fw.resource;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.net.s3resource.Handler;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureClassLoader;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Loads classes from a named resource set by reading class bytes from it, with loaders pooled per
 * set name and parent loader in a static map.
 */
public class EboResourceClassLoader extends SecureClassLoader {

	private static final boolean DEBUG = false;
	private String m_resourceSetName;
	private boolean m_isThreadLoader = false; // true if m_parentLoader is currently
	// the thread's classloader
	private EbiLog m_log = null;
	/**
	 * Created lazily as a synchronized sorted map; flushAllClassLoaders sets it back to null so
	 * the next access starts an empty pool.
	 */
	private static Map loaders; // contains the collection of EboResourceClassLoaders
                                // currently in scope.
	private ClassLoader m_parentLoader;

	/**
	 * The static method to print the parents of a classLoader. Useful for
	 * debugging.
	 * 
	 * @param aLoader
	 *            the classLoader on which to report parentage.
	 */
	public static void PrintClassLoaderParentage(ClassLoader aLoader) {
		System.out.println("-------------------");
		EboResourceClassLoader.printClassLoaderParentage(aLoader);
		System.out.println("-------------------");
	}

	/**
	 * Private method to print the classLoader and the parent of that loader.
	 * Useful for debugging.
	 * 
	 * @param anEboResourceLoader
	 *            The classLoader to report on.
	 */
	private static void printClassLoaderParentage(ClassLoader anEboResourceLoader) {

		System.out.println(anEboResourceLoader);

		// Recurses until a loader reports a null parent; a null argument throws
		// NullPointerException.
		if (anEboResourceLoader.getParent() != null) {
			EboResourceClassLoader.printClassLoaderParentage(anEboResourceLoader.getParent());
		}
	}

	/**
	 * Method to flush the resource set classloaders
	 */
	public static void flushAllClassLoaders() {
		// getLoaders never returns null, so only the empty check matters here.
		Collection clcns = EboResourceClassLoader.getLoaders().values();

		if ((clcns != null) && (clcns.size() > 0)) {
			Iterator iter = clcns.iterator();

			while (iter.hasNext()) {
				EboResourceClassLoader aCLLoader = (EboResourceClassLoader) iter.next();

				aCLLoader.destroy();
			}
		}

		// Each pooled loader has already dropped its parent reference; the whole pool is then
		// discarded.
		EboResourceClassLoader.setLoaders(null);
	}

	/**
	 * @param aRSName
	 *            [String] The resourceset name
	 * @param aParentLoader
	 *            [ClassLoader] The parent classLoader, if it exits
	 */
	public static void flushClassLoader(String aRSName, ClassLoader aParentLoader) {
		
		// Only dynamic sets are flushed; an unloaded or non-dynamic set leaves the pool untouched.
		// aParentLoader is not used.
		if (!EboResourceClassLoader.isDynamicClassLoading(aRSName)) return;

		// Collect the matching keys while holding the lock, then remove them
		// one by one.
		Vector vec = new Vector();

		// Iterating a synchronized map needs its lock, and removing inside the loop would break
		// the iterator, so keys are removed afterwards.
		synchronized (EboResourceClassLoader.getLoaders()) {
			Iterator iter = EboResourceClassLoader.getLoaders().keySet().iterator();

			while (iter.hasNext()) {
				String key = (String) iter.next();
				// Keys are '<set>/<parent>', so this matches the set under every parent loader.
				if (key.startsWith(aRSName)) {
					vec.add(key);
				}
			}
		}

		for (int x = 0; x < vec.size(); x++) {
			String key = (String) vec.get(x);
			try {
				EboResourceClassLoader.getLoaders().remove(key);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * @return true if this resource set is marked as dynamic.
	 */
	public static boolean isDynamicClassLoading(String rs) {
		boolean retValue = false;
		// A set that is not loaded counts as not dynamic.
		EboResource resource = EboResource.getLoaded(rs);
		if (resource != null)
			retValue = resource.getMeta().isDynamicClassLoading();
		return retValue;
	}

	/**
	 * @param aResourceSetName
	 *            [String] The resourceset name
	 * @param aParentLoader
	 *            [ClassLoader] The parent classLoader, if it exits
	 * @return {@link EboResourceClassLoader}
	 */
	public static EboResourceClassLoader getClassLoader(String aResourceSetName,
	        ClassLoader aParentLoader) {
		
		// Key example: set 'dhis' with a null parent gives 'dhis/null'.
		String key = EboResourceClassLoader.getLoaderKey(aResourceSetName, aParentLoader);

		if (EboResourceClassLoader.getLoaders().containsKey(key)) {
			EboResourceClassLoader aCL = (EboResourceClassLoader) EboResourceClassLoader.getLoaders().get(key);

			return aCL; // from pool
		}

		EboResourceClassLoader aCLLoader = new EboResourceClassLoader(aResourceSetName,
		        aParentLoader);

		EboResourceClassLoader.getLoaders().put(key, aCLLoader);

		return aCLLoader;
	}

	/**
	 * Looks up a resource locally first, then through the parent or system loader.
	 * 
	 * @see java.lang.ClassLoader
	 * @param aName
	 *            The name of the resource to retrieve.
	 * @return the URL for the resource.
	 */
	public java.net.URL getResource(String aName) {
		this.info(new StringBuffer("getResource() retrieving resource ").append(aName).toString());

		URL aURL = null;

		aURL = findResource(aName);
		this.info(new StringBuffer("findResource() returned ").append(aURL).toString());

		// Lookup order: this set first, then the recorded parent, or the system loader when no
		// parent is recorded.
		ClassLoader aParentLoader = getClassLoader();
		ClassLoader aSystemLoader = ClassLoader.getSystemClassLoader();

		// is this part of a different thread?
		if (m_isThreadLoader) {

			// Only a loader built with the creating thread's context loader as parent follows the
			// caller's thread; the new parent is kept for later calls.
			ClassLoader aThreadLoader = Thread.currentThread().getContextClassLoader();

			// the call may be coming from a classLoader that is not the parent or this,
			// if so, use the current thread's loader
			if ((aParentLoader != null) && (aThreadLoader != null)
			        && (!aThreadLoader.equals(this))
			        && (!aThreadLoader.equals(aParentLoader))) {
				aParentLoader = aThreadLoader;
				this.setClassLoader(aThreadLoader);
			}
		}

		if (aURL == null) {
			if (aParentLoader != null) {
				this.info("Attempting to load resource from parent loader");
				aURL = aParentLoader.getResource(aName);

			} else {
				// No parent loader: fall back to the system loader.
				this.info("Attempting to load resource from system loader");
				aURL = aSystemLoader.getResource(aName);
			}
		}
		return aURL;
	}

	/** ******* Private Methods ******* */
	private Class doStandardLoad(String aClassName) throws ClassNotFoundException {
		// Uses the recorded parent, which getResource may have replaced, not the parent passed to
		// super.
		ClassLoader aParentLoader = getClassLoader();

		if (aParentLoader == null) {
			aParentLoader = ClassLoader.getSystemClassLoader();
		}
		return aParentLoader.loadClass(aClassName);
	}

	private static void setLoaders(Map aLoaders) {
		EboResourceClassLoader.loaders = aLoaders;
	}

	private static Map getLoaders() {
		if (EboResourceClassLoader.loaders == null) {
			EboResourceClassLoader.setLoaders(Collections.synchronizedSortedMap(new TreeMap()));
		}
		return EboResourceClassLoader.loaders;
	}

	/** ******** Begin Setters/Getters ******* */
	private static String getLoaderKey(String aResourceSetName, ClassLoader aLoader) {
		return new StringBuffer().append(aResourceSetName).append("/").append(
		        (aLoader == null) ? "null" : aLoader.toString()).toString();
	}

	private void setClassLoader(ClassLoader aParent) {
		m_parentLoader = aParent;
	}

	/**
	 * @return parent classLoader
	 */
	public ClassLoader getClassLoader() {
		return m_parentLoader;
	}

	/**
	 * @return true if this loader's corresponding <code>{@link EboResource}</code>
	 *         is marked as a dynamic resource set
	 */
	public boolean isDynamicClassLoading() {
		return EboResourceClassLoader.isDynamicClassLoading(this.getResourceSetName());
	}

	/**
	 * @return resourceset name
	 */
	public String getResourceSetName() {
		return m_resourceSetName;
	}

	private void setResourceSetName(String aRSName) {
		m_resourceSetName = aRSName;
	}

	/** ******* Protected Methods ******** */

	/**
	 * This is the primary load method for the classloader.
	 * 
	 * @param name
	 *            The name of the class to retrieve.
	 * @return The class
	 */
	protected Class findClass(String name) throws ClassNotFoundException {
		this.info(new StringBuffer(" findClass ").append(name).toString());

		EbiResource aRS = null;
		Class retClass = null;
		ClassLoader aLoader = null;

		// Any failure while reading the set becomes a ClassNotFoundException carrying the cause; a
		// missing set or missing bytes gives one without a cause.
		try {
			aRS = EboFactory.getResourceSetForName(this.getResourceSetName());

			if (aRS != null) {
				retClass = this.getLoadedClass(aRS, name);
			}
		} catch (Exception ClassNotFoundException) {
			throw new ClassNotFoundException(name, ClassNotFoundException);
		}
		if (retClass == null) {
			throw new ClassNotFoundException(name);
		}
		return retClass;
	}

	/**
	 * Loads the class from the resource set.
	 * @param aRS
	 *            The resource set to load from
	 * @param aClassName
	 *            the name of the class.
	 * @return A Class if found.
	 */
	protected Class getLoadedClass(EbiResource aRS, String aClassName) throws Exception {

		this.info(new StringBuffer("Attempting to load class ").append(aClassName).append(
		        " locally from resource ").append(aRS).toString());

		Class aClass = null;
		String classFile = null;
		String savedPath = "_root";
		byte[] classByteArray = null;

		// Example: 'com.x.Foo' becomes path 'com/x' and file 'Foo.class'; a class with no package
		// uses path '_root'.
		String pkgToSlash = aClassName.replace('.', '/');

		int anIndex = pkgToSlash.lastIndexOf('/');

		if (anIndex != -1) {
			savedPath = (pkgToSlash.substring(0, anIndex));
			this.info(new StringBuffer("Path to class is").append(savedPath).toString());
			classFile = new StringBuffer().append(pkgToSlash.substring(anIndex + 1))
			        .append(".class").toString();
		} else {
			// No root directory
			classFile = new StringBuffer().append(aClassName)
			        .append(".class").toString();
		}
		this.info(new StringBuffer("Classname is ").append(classFile).toString());

		// Now retrieve the class from the jar if possible
		classByteArray = aRS.getElementBytes(savedPath, classFile);

		if (classByteArray != null) {
			this.info(new StringBuffer("Class bytes ").append(classByteArray.length).toString());
			// defineClass rejects a name already defined by this loader, so each class is defined
			// at most once per pooled loader.
			aClass = this.defineClass(aClassName, classByteArray, 0, classByteArray.length);
		}
		return aClass;
	}

	protected java.net.URL findResource(String aName) {
		if (aName == null) return null;
		URL retURL = null;
		String lName = aName;

		// Backslashes become slashes and one leading slash is dropped, because
		// ClassLoader.getResource takes relative names.
		lName = lName.replace('\\', '/');

		if (lName.startsWith("/")) {
			lName = lName.substring(1, lName.length());
		}

		// Searched in order: the parent of the loader that loaded this class, that loader itself,
		// then the resource set.
		retURL = this.getClass().getClassLoader().getParent().getResource(lName);

		if (retURL == null) {
			retURL = this.getClass().getClassLoader().getResource(lName);
		}

		if (retURL == null) {
			retURL = this.getS3ResourceURL(lName);
		}

		if ((retURL == null) && (this.DEBUG)) {
			this.info(new StringBuffer().append("Couldn't find URL for ").append(aName)
			        .append(" in resource set ").append(getResourceSetName()).toString());
		}
		return retURL;
	}

	/**
	 * Builds an s3resource URL for the named resource in this loader's resource
	 * set and checks that it can be opened.
	 * 
	 * @param aName
	 *            The name of the resource to retrieve.
	 * @return the URL for the resource, or null if it cannot be opened.
	 */
	public URL getS3ResourceURL(String aName) {

		URL aURL = null;
		String retStr = null;
		InputStream anIn = null;

		String lName = aName;

		lName = lName.replace('\\', '/');

		// The s3resource path must start with a slash, e.g. 'img\a.gif' becomes '/img/a.gif'.
		if (!lName.startsWith("/")) {
			lName = new StringBuffer("/").append(lName).toString();
		}

		try {

			aURL = new URL("s3resource",
			        getResourceSetName(),
			        -1,
			        lName,
			        new Handler());

			// Opening the stream checks that the element exists; paths ending in '/' are returned
			// without that check.
			if (!lName.endsWith("/")) {
				anIn = aURL.openStream();

				if (anIn == null) {
					aURL = null;
				}
			}
		} catch (Exception e) {
			// Any failure to build or open the URL is reported as not found.
			aURL = null;
		} finally {
			try {
				if (anIn != null) {
					anIn.close();
				}

			} catch (Exception e) {
				// A failure closing the stream is rethrown unchecked.
				throw new EboRuntimeException(e);
			}
		}
		return aURL;
	}

	/**
	 * Method to destroy the classLoader
	 */
	public void destroy() {
		// Only the parent reference is cleared; afterwards lookups fall back to the system loader.
		m_parentLoader = null;
	}

	/**
	 * @param aMsg [String]
	 */
	private void info(String aMsg) {
		// Logs through the framework log at info level.
		if (m_log == null)
		    m_log = EboLogFactory.getLog(EboLogFactory.FW);
		
		// If no framework log is available, messages are dropped.
		if (this.m_log != null) {
			if (this.m_log.isInfo()) {
				this.m_log.info(new StringBuffer()
				        .append("[*** EboResourceClassLoader: ").append(aMsg)
				        .append(" ***]").toString());
			}
		}
	}

	/** ******* Constructors ******* */
	
  private EboResourceClassLoader(String aResourceSetName, ClassLoader aParentLoader ) {
      super( aParentLoader );

	  this.setResourceSetName( aResourceSetName );
	  this.setClassLoader( aParentLoader );
	  // Records whether the parent is the creating thread's context loader; that thread must have
	  // one, or equals throws NullPointerException.
	  m_isThreadLoader = Thread.currentThread().getContextClassLoader().equals(aParentLoader);
  	  this.info("Dynamic classloading is turned off...instantiating with delegation");
    }

	/**
	 * @param aResourceSetName
	 *            [String] the resource set name
	 * @param aParentLoader
	 *            [ClassLoader]
	 */
	private EboResourceClassLoader(String aResourceSetName, ClassLoader aParentLoader, int dynamic) {
		// Base class (java.lang.ClassLoader) will automatically use
		// System class loader as the parent class loader.

		this.setResourceSetName(aResourceSetName);
		// aParentLoader is only recorded here: delegation through super goes to the system loader,
		// while getResource and doStandardLoad use this recorded parent.
		this.setClassLoader(aParentLoader);
		this.m_isThreadLoader = Thread.currentThread().getContextClassLoader().equals(aParentLoader);
		this.info("Dynamic classloading is turned on...instantiating without delegation");
	}
}
