package com.syrorio.re.core;

import com.syrorio.fw.util.EboQSort;
import com.syrorio.re.io.EboFileInfo;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

public class EboObjectInfo
{   

    private EboObjectInfo()
    {
        // used to prevent instantiation
    }


    //----------------- Non-Instance Methods
 
    /**
     *  Generates a list of object names that implement a particular interface.
     *  The package to be searched should be given as a package 
     *  (i.e. com.syrorio.m.rs.action), and the interface should be the classname
     *  that the found objects should implement.  These objects will be returned
     *  as a sorted Vector of strings. 
     *
     *@param  pkg  The package to start at.
     *@param  iface  The interface name for which to search.
     *@return Vector of object names as strings.
     */
    public static Vector objects(String pkg, String iface)
    {
        // Names are collected unsorted here and sorted only once, after the directory walk has
        // finished.
        Vector v = new Vector();
        // The classes path is both the search root and the prefix stripped back off each file
        // path, so the two have to match exactly.
        String prefix = EboEnv.getClassesPath();
        Enumeration classes = 
            EboFileInfo.files(prefix + pkg.replace('.', '/')).elements();

        // make a vector of class names, unsorted:
        while (classes.hasMoreElements())
        {
            String fullPath = (String)classes.nextElement();
            // take the file extension
            String extension = 
                fullPath.substring(fullPath.lastIndexOf(".")+1,fullPath.length());
            // Only files whose text after the last dot is "class" are kept; a file name with no
            // dot yields the whole path and is skipped.
            if (extension.equals("class"))
            {
                String classname = fullPath.substring(0,
                                        fullPath.lastIndexOf("."));
                // Example: with prefix "/cp/" and path "/cp/a/b/C.class", this gives "a.b.C".
                String underJavaPath = 
                    classname.substring(prefix.length(),classname.length()).replace('/','.');
                if (validate(underJavaPath,iface))
                    v.addElement(underJavaPath);
            }
        }
        // sort the vector:
        EboQSort.SORT(v);

        // return it:
        return v;
    }
    
    /**
     *  Checks whether or not a class validates against a particular interface.
     *  Class names should be the full path (i.e. an EboObject is com.syrorio.re.core.EboObject).
     *
     *@param  className  Name of the class for which to check.
     *@param  ifaceName  Name of the interface
     *@return boolean
     */
    public static boolean validate(String className,String ifaceName)
    {
        // Stays false on any failure, so a class that cannot be loaded is just left out of the
        // list.
        boolean validated = false;
        Class  theclass, theiface;
        Object instance = null;
        
        try
        {
            theclass = Class.forName(className);
        
            // make sure the class can be instantiated:
            int mods = theclass.getModifiers();
            // Abstract classes and interfaces are rejected before the interface is even loaded.
            if (Modifier.isAbstract(mods) || Modifier.isInterface(mods))
                return false;

            theiface = Class.forName(ifaceName);
            // Only interfaces the class declares directly are checked, so one inherited from a
            // superclass or a superinterface does not match.
            Class[] ifaces = theclass.getInterfaces();
            for (int i=0;i<ifaces.length;i++)
            {
                if (ifaces[i].equals(theiface))
                {
                    validated = true;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Load and lookup failures are printed and swallowed, and the method then returns
            // false.
            System.out.println((Object)e);
        }
        
        return validated;
    }
    
}
