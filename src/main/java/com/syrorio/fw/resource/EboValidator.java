/*
 * Runs diagnostic checks on a resource set and prints the results to standard output. validate
 * runs the resource-path check and then the lib-path check. validateComponents and componentXRef
 * are separate checks that validate does not call. Failed checks print messages rather than
 * throwing, and any exception from the resource set propagates.
 */
package com.syrorio.fw.resource;

import com.syrorio.fw.resource.api.EbiValidator;
import com.syrorio.fw.util.EboXmlHelper;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;

public class EboValidator implements EbiValidator {

    public void validate(EboResource resourceSet) throws Exception {
        System.out.println("Default Validater invoked");
        System.out.println("");
        validateResourcePath(resourceSet);
        System.out.println("");
        validateLibPath(resourceSet);
    }

    public void validateResourcePath (EboResource resourceSet) throws Exception {
        System.out.println("validateResourcePath validation start");
        // Each entry is cast to String, and checkPath's result is printed next to it.
        Vector resourcePaths = resourceSet.getMeta().getResourcePaths();
        Enumeration enumeration = null;
        enumeration = resourcePaths.elements();
        while(enumeration.hasMoreElements())
        {
            String s = (String) enumeration.nextElement();
            System.out.println("does the entry " + s + " exist ? " + resourceSet.getMeta().checkPath(s));
        }

        System.out.println("validateResourcePath validation stop");
    }

    public void validateLibPath (EboResource resourceSet) throws Exception {
        System.out.println("validateLibPath validation start");
        Enumeration enumeration = null;
        Vector libPaths = resourceSet.getMeta().getLibPaths();
        enumeration = libPaths.elements();
        while(enumeration.hasMoreElements())
        {
            String s = (String) enumeration.nextElement();
            System.out.println("does the entry " + s + " exist ? " + resourceSet.getMeta().checkPath(s));
        }
        System.out.println("validateLibPath validation stop");
    }


    public void validateComponents (EboResource resourceSet) throws Exception {
        System.out.println("validateComponents validation start");
        String key = null;
        String xml = null;
        String expression = "/portal-component/class-name";
        String classFile = null;
        Document d = null;
        String entry = null;
        // For each key in the "portal-component" directory, this parses the element's XML and
        // reads its class-name with XPath.
        Set componentFileNames = resourceSet.getDirectory("portal-component").keySet();
        Iterator iterator = componentFileNames.iterator();
        while (iterator.hasNext()) {
           key = (String) iterator.next();
           xml = resourceSet.getElement("portal-component", key);
           d = getDocument(xml);
           classFile = resourceSet.getMeta().getXPathValue(d, expression, null);
           System.out.println(key + " references the class " + classFile);
           // A true result from doesClassExist prints " true", and a false result
           // prints " WARNING : false".
           entry = resourceSet.doesClassExist(classFile) ? " true" : " WARNING : false";
           System.out.println("   does it exist ? " + entry);
        }

        System.out.println("validateComponents validation stop");
    }

    /**
     * Prints the exception and returns null when the string cannot be parsed.
     */
    private Document getDocument(String s) {
        Document document = null;
        try
        {
             document = EboXmlHelper.getDocumentFromString(s);
        }
        catch (Exception p)
        {
            System.out.println(p);
        }
        return document;
    }

    public void componentXRef(EboResource resourceSet) throws Exception {
        System.out.println("componentXRef validation start");
        String classType = "com.syrorio.portal.api.EbiPortalComponent";
        String classPath = "portal-component";
        String key = "clazz";
        // Looks up the class names of that type. For each one, it finds the portal-component
        // elements whose "clazz" key equals the name.
        String[] s = resourceSet.getClassesAsString(classType);
        String classString = null;
        LinkedList components = null;
        EboResourceElement element = null;
        for (int i = 0; i < s.length; i++) {
            classString = s[i];
            System.out.println("Class : " + classString);
            components = resourceSet.getElementByKey(classPath, key, classString);
            // A null list prints the warning. An empty list prints no lines for that class.
            if (components != null) {
                for (int j = 0; j < components.size(); j++) {
                    element = (EboResourceElement) components.get(j);
                    System.out.println("   is referenced by component descriptor : " + element.getFileName());
                }
            } else {
                System.out.println("   WARNING : the class is NOT referenced by any component descriptors");
            }
        }

        System.out.println("componentXRef validation stop");
    }
}
