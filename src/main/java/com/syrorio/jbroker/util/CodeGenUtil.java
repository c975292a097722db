/*
 * Static helpers for code generation from reflected types. They turn strings into legal Java
 * identifiers and print array types in source form. They also walk superclass chains and gather
 * every interface a type reaches, keeping those that extend java.rmi.Remote, and cut interface
 * methods down to one per name and parameter list. A URI-like namespace is derived from a package
 * name. The Object and Remote classes are looked up lazily through classForName and cached in two
 * static fields; getAllRemoteInterfaces chains transitiveClosure into remotes.
 */
package com.syrorio.jbroker.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 *
 *
 * Miscellaneaous functions for code generation
 *
 */
public class CodeGenUtil {

    private static final String PUNCTUATION_CHARACTERS = "-.:_";

    public static String fixClassName(String name) {
        return JavaUtil.toClassName(name);
    }

    public static String fixMethodName(String name) {
        return JavaUtil.toMethodName(name);
    }

    /**
     * Builds source-style names by recursing through array dimensions, so String[][] becomes
     * getClassName(String[]) + "[]", giving "java.lang.String[][]"; non-array types keep the
     * Class.getName form.
     */
    public static String getClassName(Class p) {
        String name = null;
        if (p.isArray()) {
            name = getClassName(p.getComponentType()) + "[]";
        }
        else {
            name = p.getName();
        }

        return name;
    }

    /**
     * Strips every array dimension by recursion, so int[][] yields int and a non-array type is
     * returned as is.
     */
    public static Class getComponentClass(Class p) {

        Class comp = null;
        if (p.isArray()) {
            comp = getComponentClass(p.getComponentType());

        }
        else {
            comp = p;
        }

        return comp;
    }

    /**
     * Returns the chain from just below stop down to c, most general first and stop excluded: for
     * c=ArrayList, stop=AbstractCollection the result is [AbstractList, ArrayList]. Classes are
     * matched by name, not identity. Reaching Object before stop throws Error, but stop=Object
     * works because the stop test runs first. If getSuperclass returns null first, as for an
     * interface, the chain collected so far is returned without error.
     */
    public static ArrayList getSuperclasses(Class c, Class stop)
        throws Error {

        ArrayList list = new ArrayList();

        String objectClassName = (javaLangObjectClass != null ? javaLangObjectClass :
                               (javaLangObjectClass = classForName(
                                        "java.lang.Object"))).getName();
        Class loopClass = c;

        while (loopClass != null &&
               !stop.getName().equals(loopClass.getName())) {

            if (objectClassName.equals(loopClass.getName()))
                            throw new Error(stop.getName() +
                                            " is not superclass of " +
                                            c.getName());

            // Inserting at the front reverses the upward walk so the topmost class comes first.
            list.add( 0, loopClass);
            loopClass = loopClass.getSuperclass();
        }
        return list;
    }

    public static String fixName(String name) {
        if (name == null || name.length() == 0)
            return name;

        // Replaces each character not allowed at its position with '_', so "1a-b" becomes "_a_b";
        // null or empty input is returned unchanged.
        String ret = "" + (Character.isJavaIdentifierStart(name.charAt(0)) ?
                           name.charAt(0) : '_');

        int l = name.length();
        for (int i = 1; i < l; i++) {
            ret += (Character.isJavaIdentifierPart(name.charAt(i)) ?
                    name.charAt(i) : '_');

        }
        return ret;
    }

    /**
     * Seeds a name-keyed table with the type itself and the direct interfaces of it and of each
     * superclass. It then keeps adding superinterfaces until a full pass finds no new name. The
     * result includes the starting type, and its order follows Hashtable enumeration.
     */
    public static Class[] transitiveClosure(Class interfc) {
        Hashtable classes = new Hashtable();
        classes.put(interfc.getName(), interfc);
        for (Class clazz = interfc; clazz != null; clazz = clazz.getSuperclass())
        {
            Class[] interfaces = clazz.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                Class ifc = interfaces[i];
                classes.put(ifc.getName(), ifc);
            }

        }

        boolean added = true;
        while (added) {
            added = false;
            for (Enumeration e = classes.elements(); e.hasMoreElements(); ) {
                Class[] interfaces = ( (Class) e.nextElement()).getInterfaces();
                for (int i = 0; i < interfaces.length; i++) {
                    Class ifc = interfaces[i];
                    if (classes.put(ifc.getName(), ifc) == null) {
                        added = true;
                    }

                }
                // After a new entry the scan restarts with a fresh enumeration so the added
                // interface is examined too; the outer loop ends only after a pass that adds
                // nothing.
                if (added) {
                    break;
                }
            }
        }

        int count = 0;
        Class[] closure = new Class[classes.size()];
        for (Enumeration e = classes.elements(); e.hasMoreElements(); ) {
            closure[count++] = (Class) e.nextElement();
        }

        return closure;
    }

    public static Class[] getAllRemoteInterfaces(Class iface) {
        return remotes(transitiveClosure(iface));
    }

    /**
     * Counts matches first so the second pass can fill an exactly sized array. A type matches when
     * it is an interface assignable to Remote but is not Remote itself, which filters out the
     * plain class that transitiveClosure may include.
     */
    public static Class[] remotes(Class[] ifaces) {

        int count = 0;
        for (int i = 0; i < ifaces.length; i++) {

            if ( (javaRmiRemoteClass != null ? javaRmiRemoteClass :
                  (javaRmiRemoteClass = classForName("java.rmi.Remote"))).isAssignableFrom(
                        ifaces[i]) &&
                ifaces[i].isInterface() && ! (ifaces[i]).equals(( javaRmiRemoteClass != null ? javaRmiRemoteClass :
                  (javaRmiRemoteClass = classForName("java.rmi.Remote"))))) {
                count++;

            }

        }

        Class[] remotes = new Class[count];

        count = 0;
        for (int i = 0; i < ifaces.length; i++) {

            if ( (javaRmiRemoteClass != null ? javaRmiRemoteClass :
                  (javaRmiRemoteClass = classForName("java.rmi.Remote"))).isAssignableFrom(
                        ifaces[i]) &&
                ifaces[i].isInterface() && ! (ifaces[i]).equals(( javaRmiRemoteClass != null ? javaRmiRemoteClass :
                  (javaRmiRemoteClass = classForName("java.rmi.Remote"))))) {
                remotes[count++] = ifaces[i];

            }
        }
        return remotes;
    }

    /**
     * Keeps the first method seen for each name and parameter list, ignoring return type and
     * declaring interface, so foo(int) declared in two interfaces appears once; which copy
     * survives depends on getMethods' enumeration order.
     */
    public static Method[] getUniqueMethods(Class[] interfaces) {
        Hashtable table = new Hashtable();
        Method[] inMethods = getMethods(interfaces);
        for (int i = 0; i < inMethods.length; i++) {
            boolean found = false;
            for (Enumeration e = table.elements(); e.hasMoreElements(); ) {
                Method method = (Method) e.nextElement();
                if (methodsAreIdentical(inMethods[i], method)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                table.put(inMethods[i], inMethods[i]);
            }
        }
        int count = 0;
        Method[] uniqueMethods = new Method[table.size()];
        for (Enumeration e = table.elements(); e.hasMoreElements(); ) {
            uniqueMethods[count++] = (Method) e.nextElement();
        }

        return uniqueMethods;
    }

    /**
     * Dedupes by Method.toString(), which includes the declaring type, so the same signature from
     * two interfaces still appears twice here; getUniqueMethods merges those.
     */
    static Method[] getMethods(Class[] interfaces) {
        Hashtable table = new Hashtable();
        for (int i = 0; i < interfaces.length; i++) {
            Method[] methods = interfaces[i].getMethods();
            for (int j = 0; j < methods.length; j++) {
                table.put(methods[j].toString(), methods[j]);
            }
        }

        int count = 0;
        Method[] uniqueMethods = new Method[table.size()];
        for (Enumeration e = table.elements(); e.hasMoreElements(); ) {
            uniqueMethods[count++] = (Method) e.nextElement();
        }
        return uniqueMethods;
    }

    /**
     * Matches on name, parameter count and each parameter type by position; return types and
     * thrown exceptions are not compared.
     */
    protected static boolean methodsAreIdentical(Method method1, Method method2) {

        Class[] params1 = method1.getParameterTypes();
        Class[] params2 = method2.getParameterTypes();

        boolean identical = false;
        if (params1.length == params2.length &&
            method1.getName().equals(method2.getName())) { //we have a possible match
            identical = true;
            for (int k = 0; k < params1.length; k++) { //every parameter type must match
                if (! (params1[k].equals(params2[k]))) {
                    identical = false;
                }

            }

        }
        return identical;
    }

    /**
     * A class name without '.' gives "none". A package found in uriMap returns the mapped value;
     * otherwise the first two package components are swapped into a host and the rest become a
     * path.
     */
    public static String packageNS(String fqClassName, HashMap uriMap) {

        String namespace = null;
        if (fqClassName.indexOf(".") == -1) {
            return "none";
        }
        else
            {
            String fqPackageName = fqClassName.substring(0, fqClassName.lastIndexOf(
                    "."));

            // if the URL is found in the uriMap for this package fully qualified name,
            // just return it rather than algorithmically determine what it should be
            if (uriMap != null && uriMap.containsKey(fqPackageName)) {
                namespace = (String) uriMap.get(fqPackageName);
            }
            else {

                String uri = "http://www.";

                int javaIndex = fqPackageName.indexOf(".");

                if (javaIndex != -1) {
                    int comp1 = fqPackageName.indexOf(".", javaIndex + 1);
                    if (comp1 == -1) {
                        // With only two components the second one runs to the end, so no path is
                        // appended below.
                        comp1 = fqPackageName.length();
                    }
                    uri += fqPackageName.substring(javaIndex + 1, comp1);

                    uri += "." + fqPackageName.substring(0, javaIndex);


                    if (comp1 != -1 && comp1 != fqPackageName.length()) {
                        uri += "/" + fqPackageName.substring(comp1 + 1,
                                fqPackageName.length()).replace(
                                '.', '/');
                    }
                }
                else {
                    uri += fqPackageName;
                }

                namespace = uri;
            }
        }
        return namespace;
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so the lazy lookups inside
     * expressions need no checked-exception handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the first call that needs Object or Remote.
     */
    static Class javaLangObjectClass;
    static Class javaRmiRemoteClass;
}
