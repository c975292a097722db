/*
 * Finds the names of concrete classes that implement a named interface among the class files of a
 * resource set. getClasses first resolves the interface, then searches the resource set for
 * ".class" elements. It keeps each non-abstract class that lists the interface directly, or
 * optionally through a superclass. Names come back once each, as a Vector of Strings or as an
 * array that can be sorted by collation. The interface name is kept in an instance field for each
 * call. The localized message bundle is cached in a static field shared by all instances.
 */
package com.syrorio.fw.resource;

import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.search.EboResourceElementComparator;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

/**
 *<b>EboClassDiscovery</b> discovers classes implementing specified <code>interface</code>.
 *<br>
 */
public class EboClassDiscovery {


    //=====================
    // Fields
    //=====================

    private static ResourceBundle m_resourceBundle = null;
    /**
     * When true, getClasses prints how many matching classes it found; being public and static, it
     * affects every instance.
     */
    public static boolean debug = false;
    /**
     * Passed to EboJarReader.VERBOSE in handleJar; also decides whether loadClasses prints
     * VerifyError and NoClassDefFoundError failures.
     */
    public static boolean VERBOSE = false;

    /**
     * Prefix removed from file paths in findClasses: its length plus one separator character is
     * cut from the front of each path.
     */
    private String m_basePath = "";
    /**
     * Interface name of the latest getClasses call, read back for the failure message and the
     * debug line; each call overwrites it.
     */
    private String m_interface = "";

    /**
     * Dotted class names gathered by findClasses; handleDirectory clears it before a walk and
     * loadClasses reads it afterwards.
     */
    private Vector m_directoryClasses = new Vector();

    /**
     * Source of the classpath, lib path, server mode, servlet context, name and project class
     * loader; every getter dereferences it, so it must be set before any search.
     */
    private EboResource m_resource = null;



    //====================
    // Public constructor
    //====================

    /**
     * Creates a new class discovery object.
     */
    public EboClassDiscovery(EboResource resourceSet) {

        // Only stores the resource set; all lookups happen later, on each getClasses call.
        setResourceSet(resourceSet);

    }



    //====================
    // Public methods
    //====================

    /**
     * Retrieves the collection of all classes in the library that implement
     * <code>inf</code>.
     *
     * @param   inf Interface name
     * @return  collection of all classes that implement <code>inf</code>
     *          interface.
     */
    public Collection getClasses(String inf) throws Exception {

        // Superclass search is on by default, so a class also matches when an ancestor lists the
        // interface.
        return getClasses(inf, true);

    }

    /**
     * Retrieves the collection of all classes in the library that implement
     * <code>inf</code>.
     *
     * @param   inf             Interface name.
     * @param   searchSuperClass Indicates super class search.
     * @return  Collection of names of all classes that implement the
     *          <code>inf</code> interface.
     */
    public Collection getClasses(String inf, boolean searchSuperClass) throws Exception {

        // Stored first so that getInterface can supply the name to the loading step and to the
        // error message below.
        setInterface(inf);
        Vector classes = new Vector();
        Class interfaceClass = null;

        try {

            // In server mode the interface is resolved with Class.forName; otherwise it goes
            // through the resource set's class loader.
            if (getServerMode()) {
                interfaceClass = Class.forName(getInterface());
            }
            else {
                interfaceClass = getClassLoader().loadClass(getInterface());
            }
        }
        catch(Exception ce) {

            // Any failure to resolve the interface becomes a plain Exception. Its message joins
            // the localized texts E_007, E_008 and E_009 with the interface name, lib path and
            // classpath; the caught exception is not attached.
            String pathString = getLibPath();
            String cpString = getClasspath();
            String msg = getResourceBundle().getString("E_007")+" "+
                   getInterface()+" "+getResourceBundle().getString("E_008")+
                   ": ("+ pathString +") "+
                   getResourceBundle().getString("E_009")+
                   ": ("+ cpString +")";

            throw new Exception(msg);
        }

        // Search the resource set for class files.
        EbiResourceSearch search = EboFactory.createResourceSearch();
        // The search template's file name ".class" selects class-file elements. Each returned
        // element is cast to EboResourceElement, so any other type would raise ClassCastException.
        search.setComparator(new EboResourceElementComparator());
        search.getTemplate().setFileName(".class");
        Vector resources = search.search(getResourceSet());
        for(int i = 0; i < resources.size(); i++) {

            EboResourceElement element = (EboResourceElement)resources.elementAt(i);
            Class claz = element.getClassDef();

            // Elements that yield no class definition are skipped.
            if (claz != null) {
                classes.add(claz);

            }
        }

        // Collect names of concrete classes implementing the interface.
        Vector allClasses = new Vector();

        for (int i = 0; i < classes.size(); i++) {

            Class claz = (Class)classes.elementAt(i);

            // Abstract classes are excluded, and so are interfaces, because an interface's
            // modifiers include ABSTRACT.
            if (!Modifier.isAbstract(claz.getModifiers()) && checkInterface(claz, interfaceClass, searchSuperClass)) {
                    // A class found at two locations is recorded once by name; contains is a
                    // linear scan, so this step grows quadratically with the number of matches.
                    if (!allClasses.contains(claz.getName())) {

                        allClasses.add(claz.getName());
                    }
            }
        }


        if(debug)
            System.out.println(">>>>>>>> Found "+allClasses.size()+" classes that implement "+getInterface());

        // The Vector holds class names, not Class objects; getClassesAsStringArray casts the
        // result back to a Vector of Strings.
        return allClasses;
    }


    /**
     * Walks up the superclass chain until some class directly lists the interface, or
     * getSuperclass returns null. Only interfaces declared on each class are checked. For example,
     * class A implements J, where J extends I, does not match I, because A lists only J and J's
     * super-interfaces are never examined.
     */
    private boolean checkInterface(Class claz, Class interfaceClass, boolean searchSuperClass) {

        boolean result = false;

        if (directlyImplements(claz, interfaceClass)) {

            result = true;
        }
        else {
            if (searchSuperClass) {
                Class superClass = claz.getSuperclass();
                if(superClass != null)
                    result = checkInterface(superClass, interfaceClass, searchSuperClass);
            }
        }

        return result;
    }

    /**
     * Compares the toString form (for example "interface com.x.I") rather than Class identity. So
     * an interface with the same name, loaded by a different loader, still counts as equal.
     */
    private boolean directlyImplements(Class claz, Class interfaceClass) {

        boolean result = false;
        Class interfaces[] = claz.getInterfaces();

        for(int i=0;i< interfaces.length;i++) {

            if(interfaces[i].toString().equals(interfaceClass.toString())) {
                    result = true;
                    break;
            }
        }

        return result;

    }

    /**
     * Reads a JAR file and returns a vector with the classes loaded from it.
     * @param fileName name of JAR file to search
     */
    private Vector handleJar (String fileName) {

        // Starts empty, so the caller gets an empty vector unless the reader finishes and replaces
        // it.
        Vector classList = new Vector();
        try {
            EboJarReader.VERBOSE(VERBOSE);
            EboJarReader jr = null;

            // In server mode the JAR is read through the servlet context, with backslashes turned
            // into slashes, whitespace trimmed and a leading "/" added. If no resource exists at
            // that path, the result is empty.
            if(getServerMode()) {

                String resourceName = fileName.replace('\\','/').trim();
                InputStream is = getServletContext().getResourceAsStream("/"+resourceName);

                if( is == null) {

                    return classList;
                }
                // A null folder filter makes the reader load every ".class" entry through this
                // discovery's class loader.
                jr = new EboJarReader(is, null, getClassLoader());
            }
            else {

                jr = new EboJarReader(fileName, null, getClassLoader());
            }

            classList = jr.getClasses();
        }
        catch (Exception e) {

            // Failures are printed and do not propagate; whatever classList holds at that point is
            // returned.
            e.printStackTrace();
        }

        return classList;

    }

    /**
     * handleDirectory
     *
     *
     * @param directoryName String
     *
     * @return Vector
     */
    private Vector handleDirectory(String directoryName) {

        // Collect the names of all class files under the directory
        m_directoryClasses.clear();
        // Names are collected relative to the base path, so m_basePath must be the root of this
        // directory tree.
        File listing = new File(directoryName);
        findClasses(listing);

        // Load the classes.
        return loadClasses();
    }


    private void findClasses(File listing) {

        // Recurses depth-first into each subdirectory; only files ending in ".class" are recorded.
        if (listing.isDirectory()) {

            File list[] = listing.listFiles();

            for (int i = 0; i < list.length; i++) {

                findClasses(list[i]);
            }
            return;
        }

        String objectName = listing.toString();

        if (objectName.endsWith(".class")) {

            // Worked example: base "C:\lib" and file "C:\lib\com\x\Y.class". Cutting 7 characters
            // gives "com\x\Y.class", replacing backslashes gives "com.x.Y.class", and removing the
            // last 6 characters gives "com.x.Y". Only backslash separators are converted to dots.
            String className = objectName.substring(getBasePath().length()+1, objectName.length()).replace('\\', '.');
            className = className.substring(0, className.length()-6);
            m_directoryClasses.add(className);
        }
    }


    private Vector loadClasses() {

        Vector c = new Vector();

        for (int i=0 ; i < m_directoryClasses.size(); i++) {

            String className = (String)m_directoryClasses.elementAt(i);

            try {

                // Each name is loaded through the current class loader, and classes that fail are
                // skipped while the rest go on. VerifyError and NoClassDefFoundError are printed
                // only when VERBOSE is set; other exceptions are always printed; any other Error
                // propagates.
                c.add(getClassLoader().loadClass(className));

            }
            catch (VerifyError ve) {

                if(VERBOSE) System.out.println(ve);
            }
            catch (NoClassDefFoundError e) {

                if(VERBOSE) System.out.println(e);
            }
            catch (Exception e1) {

                System.out.println(e1);
            }
        }
        return c;
    }

    /**
     * Retrieves the array of all classes in the library that implement
     * <code>interfaceName</code>.
     *
     * @param   interfaceName Interface name.
     * @param   sorted        Sort before returning the array.
     * @param   searchSuperClass Indicates super class search.
     * @return  array of names of all classes that implement the
     *          <code>interfaceName</code> interface.
     */
    public String[] getClassesAsStringArray(String interfaceName, boolean sorted, boolean searchSuperClass) {

        // Starts as an empty Vector, so a failed lookup yields a zero-length array instead of
        // throwing.
        Vector v = new Vector();

        try {

            v  = (Vector) getClasses(interfaceName, searchSuperClass);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        String[] result = new String[v.size()];

        for(int i=0 ; i < result.length ; i++) {

            result[i] = (String) v.get(i);
        }
        // Sorting is optional; without it, the order is the one in which getClasses found the
        // classes.
        if(sorted) result = sortArray(result);

        return result;
    }


    /**
     * Sorts a string array
     *
     * @param strings String[]
     *
     * @return String[]
     */

    private String[] sortArray(String[] strings) {

        // Uses the default locale's Collator, so ordering follows that locale's rules rather than
        // plain character codes.
        Collator collator = Collator.getInstance();
        CollationKey tk1[] = new CollationKey[strings.length];

        for(int i=0;i< tk1.length;i++)
            tk1[i] = collator.getCollationKey(strings[i]);

        // Exchange sort: for each i, every later key is compared and swapped in when smaller, so
        // position i ends holding the smallest remaining key. For example, ["b","a","c"] becomes
        // ["a","b","c"] after the swap at i=0, j=1; the cost is quadratic.
        for(int i=0;i< tk1.length;i++) {

            for(int j=i+1;j< tk1.length;j++) {

                if(tk1[i].compareTo(tk1[j]) > 0) {

                    CollationKey tk2 = tk1[i];
                    tk1[i] = tk1[j];
                    tk1[j] = tk2;
                }
            }
        }

        String[] sorted = new String[strings.length];

        // The original strings are recovered from the sorted keys through getSourceString.
        for(int k=0;k< tk1.length;k++)
            sorted[k] = tk1[k].getSourceString();

        return sorted;
    }


    /**
     * Splits a delimited path list into a vector of file paths.
     *
     * @param paths String
     * @param delim String
     *
     * @return Vector
     */

    private Vector pathToArray(String paths, String delim) {

        // Worked example: "a;b" with delimiter ";" gives ["a","b"]. A string without the delimiter
        // gives a single element. Each path passes through File, which normalizes its separators.
        Vector v = new Vector();
        if(paths.indexOf(delim) > -1) {

            StringTokenizer st = new StringTokenizer(paths, delim, false);

            // StringTokenizer skips empty tokens, so an input made only of delimiters, such as
            // ";;", returns null rather than an empty vector.
            if ( st.countTokens() < 1 ) return null;
            while (st.hasMoreElements()) {

                String name = (String)st.nextElement();
                File f = new File(name);
                v.add(f.toString());
            }
        }
        else {

            v.add(new File(paths).toString());
        }

        return v;
    }


    public void setResourceSet(EboResource resourceSet) {

        m_resource = resourceSet;
    }


    public EboResource getResourceSet() {

        return m_resource;
    }


    public String getClasspath() {

        // Delegates to the resource set; used here only for the failure message.
        return getResourceSet().getClassPath();
    }


    public String getLibPath() {

        return getResourceSet().getMeta().getLibPath();
    }

    public void setInterface(String inf) {

        m_interface = inf;
    }

    public String getInterface() {

        return m_interface;
    }

    public boolean getServerMode() {

        // Decides how the interface is resolved and whether JARs are read through the servlet
        // context or from the file system.
        return getResourceSet().getServerMode();
    }

    public ServletContext getServletContext() {

        return getResourceSet().getMeta().getServletContext();
    }

    public ClassLoader getClassLoader() {

        // Fetched on every call from the resource set's name and its project class loader, so
        // changing the resource set changes the loader used.
        return EboResourceClassLoader.getClassLoader(getResourceSet().getName(), getParentClassLoader());
    }

    /**
     * Get a parent class loader for this discovery.
     */
    public ClassLoader getParentClassLoader() {

        return getResourceSet().getProjectClassLoader();
    }


    private void setBasePath(String path) {

        m_basePath = path;

    }

    private String getBasePath() {

        return m_basePath;

    }


    private static ResourceBundle getResourceBundle() {

        // Loaded once, with the manager's locale at first use, then shared statically; later
        // locale changes do not reach it.
        if (m_resourceBundle == null) {

            getRsrcBundleMgr();
            m_resourceBundle = EboRsrcBundleMgr.getResourceBundle("com.syrorio.fw.resource.EboResourceBundle", getRsrcBundleMgr().getLocale());
        }

        return m_resourceBundle;
    }

    /**
     * Every lookup goes to the shared manager returned by EboRsrcBundleMgr.
     */
    protected static EboRsrcBundleMgr getRsrcBundleMgr() {

        return EboRsrcBundleMgr.getResourceBundleManager();
    }

}
