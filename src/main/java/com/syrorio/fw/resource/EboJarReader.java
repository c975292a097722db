/*
 * Loads every class named by a JAR stream's ".class" entries through a supplied class loader and
 * collects the resulting Class objects. Each constructor stores the loader and reads the stream at
 * once, so the results are ready as soon as construction ends. An optional filter keeps only
 * entries whose names contain a given substring. Classes that fail to load are printed and
 * skipped. The DEBUG and VERBOSE flags are static and shared by all readers.
 */
package com.syrorio.fw.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

public class EboJarReader {

    private static boolean DEBUG = false;
    private static boolean VERBOSE = false;
    /**
     * Filled during construction; getClasses returns this Vector itself, so changes made by a
     * caller show up in later calls.
     */
    private Vector classes = new Vector();
    /**
     * Must be set before readJar runs. With a null loader, each load throws NullPointerException,
     * which isClass prints, and the class is skipped.
     */
    private ClassLoader m_cl = null;

    /**
     * @param args the command line arguments
     */
    public static void mains (String[] args) {

        try {

            // Turns on tracing, so each entry name is printed as it is read.
            DEBUG(true);

            EboJarReader jr = new EboJarReader("c://dwb_projects/a/a.WAR", null, null);
            Vector v = jr.getClasses();
            System.out.println(v);
        }
        catch (Exception e) {

            System.out.println(e);
        }
        System.exit(0);
    }

    /**
     * Static, so the setting applies to every reader, including ones already created.
     */
    public static void DEBUG(boolean debug) {

        DEBUG =  debug;
    }

    public static void VERBOSE(boolean verbose) {

        VERBOSE = verbose;
    }


    /**
     * Retrieve the list of classes loaded from the JAR file.
     *
     * @return Vector of classes.
     */
    public Vector getClasses() {

        return classes;
    }

    /**
     * Retrieve the list of classes loaded from the JAR file.
     *
     * @return Class[] of classes.
     */
    public Class[] getClassesAsArray() {

        // Copies the same objects, in the same order, into a new array.
        Class[] cs = new Class[classes.size()];

        for(int i=0 ; i < classes.size() ; i++) {

            cs[i] = (Class) classes.elementAt(i);
        }
        return cs;
    }

    private void readJar(InputStream is, String filter) throws Exception {

        try {

            if(DEBUG) System.out.println("============================");
            JarInputStream jis = new JarInputStream(is);
            // Passed as false, so processJarEntry leaves names exactly as built from the entry
            // path.
            boolean mode = false;

            ZipEntry e = null;
            while((e = jis.getNextJarEntry()) != null) {

                // A failure on one entry is printed together with the filter, and reading
                // continues with the next entry.
                try {
                    String name = e.getName();
                    if(DEBUG) System.out.println(name);

                    if(name.endsWith(".class")) {
                        // Substring filter: for example, "com/x" keeps "com/x/Y.class". A null
                        // filter keeps every ".class" entry.
                        if(filter != null) {
                            if(!(name.indexOf(filter) == -1))
                                processJarEntry(mode, name);
                        }
                        else
                            processJarEntry(mode, name);
                    }
                }
                catch (Exception ex) {

                    System.out.println("EboJarReader.readJar error : "+ex);
                    System.out.println("filter "+filter);
                }
            }
            // Closing the JarInputStream also closes the stream it wraps; this happens only when
            // reading completes normally.
            jis.close();
        }
        catch (Exception jie) {

            // Read-level failures are printed and then rethrown to the constructor.
            System.out.println(jie);
            throw jie;
        }
    }

    private void processJarEntry(boolean mode, String name) {

        if(DEBUG) System.out.println("processJarEntry "+name);
        // Worked example: "com/x/Y.class" becomes "com/x/Y" and then "com.x.Y".
        name = name.substring(0, name.lastIndexOf(".class")).replace('/','.');

        // See if the Jar file is a .war file
        if(mode && (name.indexOf("WEB-INF.classes") != -1 || name.indexOf("web-inf.classes") != -1))
             name = name.substring(16);

        if(DEBUG) System.out.println(">"+name+"<");
        // The boolean result is not used; a successful load shows up only as a new element in
        // classes.
        isClass(name);
    }

    /**
     * Assumes the loader has already been set up with the proper classpath
     * and loads the class, adding it to the list on success.
     * @param name Name of class to load
     *
     * @return boolean
     */
    private boolean isClass(String name) {

        // VerifyError and any Exception (including ClassNotFoundException) are always printed.
        // NoClassDefFoundError is printed only when VERBOSE is set. In each case the class is
        // skipped and false is returned.
        try {

            Class claz = getClassLoader().loadClass(name);
            classes.addElement(claz);
            return true;
        }
        catch(VerifyError ve) {

            System.out.println(ve);
            return false;
        }
        catch (Exception e) {

            System.out.println(e);
            return false;
        }
        catch (NoClassDefFoundError e) {

            if(VERBOSE) System.out.println(e);
            return false;
        }
    }


    private void setClassLoader(ClassLoader cl) {

        m_cl = cl;
    }

    private ClassLoader getClassLoader() {

        return m_cl;
    }


    /**
     * Any failure, such as a missing file or a read error, is printed and swallowed, leaving an
     * empty class list. The File and InputStream constructors propagate such failures instead.
     */
    public EboJarReader(String filename, String folder_Name, ClassLoader cl) throws Exception {

        setClassLoader(cl);

        try {

            File f = new File (filename);
            FileInputStream fis = new FileInputStream(f);
            readJar(fis, folder_Name);
        }
        catch (Exception fnfe) {

            System.out.println(fnfe);
        }
    }

    /**
     * An open failure is rethrown, and read failures from readJar also reach the caller.
     */
    public EboJarReader(File fileName, String folderName, ClassLoader cl) throws Exception {

        setClassLoader(cl);

        FileInputStream fis = null;
        try {

            fis = new FileInputStream(fileName);
        }
        catch (Exception fnfe) {

            throw fnfe;
        }
        readJar(fis, folderName);
    }

    /**
     * The caller's stream is consumed and, on success, closed by readJar.
     */
    public EboJarReader(InputStream is, String folderName, ClassLoader cl) throws Exception {

        setClassLoader(cl);
        readJar(is, folderName);
    }
}
