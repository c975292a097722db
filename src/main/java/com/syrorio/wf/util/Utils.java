package com.syrorio.wf.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.EboXmlHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.lang.reflect.Constructor;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A set of general purpose utilities.
 */
public class Utils {

    private static final boolean TRACE = false;
    private static final String ME = "Utils";

    private static EbiLog log = null;

    /**
     * Generates a unique id from a new UUID.
     */
    public static String generateId() {
        return EboUUID.generate().toString();
    }

    // --------------------------------------------------------------------------------------
    // "PropertySets" Property Methods
    // --------------------------------------------------------------------------------------

    /**
     * ------------------------- Property Methods
     * -------------------------------- This section supports the management of
     * Property data elements. Properties data can be referenced or associated
     * with a ProcessDefinition in different scopes. The property scoping
     * defines the valid entities. Process-level scope defines a property that
     * can be employed within that process and the associated transition and
     * conditions.
     * 
     * Activity-level scoping defines properties that only apply to the
     * activity.
     * 
     * ------------------------------ Property Data Element
     * -------------------------------- <property name="xxxx" type="...">value</property>
     */

    // --------------------------------------------------------
    // Workflow Context
    // --------------------------------------------------------

    /**
     * supports the NodeElement usage
     * 
     * @param node
     *            Assumes a propertyset, or equivalent, element is referenced.
     * @param propertyName
     *            The name of the property.
     * @param value
     *            The value of the property.
     */
    public static void setPropertyValue(Element node, String propertyName,
            Object value) {
        // Property names are stored in lower case, so lookups by name ignore case.
        String validName = propertyName.toLowerCase();
        Document doc = node.getOwnerDocument();

        // A null value removes the property instead of storing it.
        if (value == null) {
            removeProperty(node, propertyName);
            return;
        }

        // The class name is saved so getPropertyObject can rebuild the value through a String
        // constructor.
        String clazz = value.getClass().getName();

        // does the property exist?
        Element exists = EboXmlHelper.getSelectedNode(node, new StringBuffer()
                .append("./property[@name='").append(validName).append("']")
                .toString());
        if (exists == null) {
            // no, so create it
            Element e = doc.createElement("property");
            e.setAttribute("name", validName);
            e.setAttribute("type", clazz);
            e.appendChild(doc.createTextNode(value.toString()));
            node.appendChild(e);
        } else {
            // yes, so update it...
            exists.setAttribute("type", clazz);
            // Only the first child is replaced, so any later text or child nodes are kept.
            Node txt = exists.getFirstChild();
            if (txt == null) {
                exists.appendChild(doc.createTextNode(value.toString()));
            } else {
                exists.replaceChild(doc.createTextNode(value.toString()), txt);
            }
        }
    }

    /**
     * Supports the NodeElement usage.
     * 
     * @param node
     *            Assumes a propertyset, or equivalent, element is referenced.
     * @param propertyName
     *            The name of the property.
     * @return Object The value of the property.
     */
    public static Object getPropertyValue(Element node, String propertyName) {
        // Any failure, including an unknown class or a missing String constructor, is printed and
        // the result is null.
        Object returnValue = null;

        try {
            String validName = propertyName.toLowerCase();

            // Get the property element and build its value from the stored type.
            Element exists = EboXmlHelper.getSelectedNode(node, new StringBuffer()
                    .append("./property[@name='").append(validName).append(
                            "']").toString());
            if (exists != null) {
                returnValue = getPropertyObject(exists, exists
                        .getAttribute("type"));
            }
        } catch (Exception e) {
            Debug.dump(ME, "getPropertyValue()", e);
        }

        return returnValue;
    }

    /**
     * Supports the NodeElement usage.
     * 
     * @param node
     *            Assumes a propertyset, or equivalent, element is referenced.
     * @param propertyName
     *            The name of the property.
     * @param clazzName
     *            Override for the clazz type.
     * @return Object The value of the property.
     */
    public static Object getPropertyValue(Element node, String propertyName,
            String clazzName) {
        // The given class name takes the place of the stored type attribute.
        Object returnValue = null;

        try {
            String validName = propertyName.toLowerCase();

            // Get the property element and build its value from the given type.
            Element exists = EboXmlHelper.getSelectedNode(node, new StringBuffer()
                    .append("./property[@name='").append(validName).append(
                            "']").toString());
            if (exists != null) {
                returnValue = getPropertyObject(exists, clazzName);
            }
        } catch (Exception e) {
            Debug.dump(ME, "getPropertyValue()", e);
        }

        return returnValue;
    }

    /**
     * Supports the NodeElement usage.
     * 
     * @param node
     *            Assumes a propertyset, or equivalent, element is referenced.
     * @param propertyName
     *            The name of the property.
     */
    public static void removeProperty(Element node, String propertyName) {
        String validName = propertyName.toLowerCase();

        Node n = EboXmlHelper.getSelectedNode(node, new StringBuffer()
                .append("./property[@name='").append(validName).append("']")
                .toString());
        // Removes only the first match; duplicates with the same name stay.
        if (n != null) {
            n.getParentNode().removeChild(n);
        }
    }

    private static Class stringClass;

    /**
     * Create a property of the specified class from the property Element.
     */
    public static Object getPropertyObject(Element exists, String clazzName)
            throws Exception {
        // The class needs a public constructor taking one String, e.g. Integer with "42".
        Class props = Class.forName(clazzName);
        Constructor constructor = props
                .getConstructor(stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String")));
        // Assumes the first child is text or CDATA. An element with no children yields null rather
        // than an empty value.
        CharacterData data = (CharacterData) exists.getFirstChild();
        Object propObject = null;
        if (data != null) {
            propObject = constructor.newInstance(new Object[] { data.getData() });
        }
        return propObject;
    }

    /**
     * Centers a frame on the current screen.
     */
    public static void centerFrame(Component frame) {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // A frame larger than the screen is clamped, so the location never goes negative.
        if (frameSize.height > dim.height) {
            frameSize.height = dim.height;
        }
        if (frameSize.width > dim.width) {
            frameSize.width = dim.width;
        }
        frame.setLocation((dim.width - frameSize.width) / 2,
                (dim.height - frameSize.height) / 2);
    }

    /**
     * Utility to assist the processing of the command line parameters.
     * 
     * @param args
     *            Command line args.
     * @param name
     *            Name of the parameter to extract.
     * @param defaultValue
     * @return Parameter value or the default if not found.
     */
    public static String getParameterFromCmdLine(String[] args, String name,
            String defaultValue) {
        // <note> No validation is performed.

        String value = null;
        // Takes the first argument starting with the name. An exact match takes the next argument
        // as the value, or "" if it is last. Otherwise the rest of the argument is used, e.g. name
        // "/x=" with "/x=5" gives "5".
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith(name)) {
                if (args[i].length() == name.length()) {
                    // Look for a space separated value...
                    if (args.length >= (i + 2)) {
                        // get the value
                        value = args[(i + 1)];
                    } else {
                        // no elements left for a value
                        value = "";
                    }
                } else {
                    // Either a quoted string or /x=value
                    value = args[i].substring(name.length());
                }
            }
            if (value != null) {
                break;
            }
        }
        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing core class is rethrown as an error because callers cannot go on without
            // it.
            throw new NoClassDefFoundError(e
                    .getMessage());
        }
    }

    /**
     * Determines if a point (P) is on a line segment (AB). 1 - yes, on and not
     * an endpoint 2 - yes, on an endpoint 0 - no 3 - P is beyond the endpoint A
     */
    public static int pointOnLine(Point P, Point A, Point B) {

        // The cross product of PA and PB measures how far P lies from line AB. It may be at most
        // |PA.x|+|PA.y| before P counts as off the line, a tolerance that grows with the distance
        // from A.
        if (Math.abs((A.y - P.y) * (B.x - P.x) - (B.y - P.y)
                * (A.x - P.x)) > (Math.abs(A.x - P.x) + Math
                .abs(A.y - P.y))) {
            return 0; // off the line
        }

        // P lies strictly between A and B on either axis.
        if (((A.x < P.x) && (P.x < B.x)) || ((A.y < P.y) && (P.y < B.y))) {
            return 1; // on seg AB
        }
        if (((B.x < P.x) && (P.x < A.x)) || ((B.y < P.y) && (P.y < A.y))) {
            return 1; // on seg AB
        }
        // A lies strictly between P and B on an axis, so P is past A.
        if (((P.x < A.x) && (A.x < B.x)) || ((P.y < A.y) && (A.y < B.y))) {
            return 3; // not within segment - beyond A
        }
        if (((B.x < A.x) && (A.x < P.x)) || ((B.y < A.y) && (A.y < P.y))) {
            return 3; // not within segment - beyond A
        }
        // Every other case counts as an endpoint, including points beyond B.
        return 2;
    }


    /**
     * Utility to assist in the parsing of an inbound HTTP servlet request,
     * extracts the base URI w/o the resource (java script).
     * @param request HTTP request
     * @return String representing the base URI to the servlet.
     */
    public static String parseServletBaseURI(HttpServletRequest request) 
    {
        String host = request.getServerName();
        String port = new StringBuffer("").append(request.getServerPort()).toString();

        String requestURI = request.getRequestURI();
        // The context is the first path segment, e.g. "/wf/servlet/x" gives "wf". If no slash
        // follows the first segment, indexOf returns -1 and substring throws.
        String contextName = requestURI.substring(1, requestURI.indexOf("/", 2));  // first path segment is the context

        // The scheme is always http, whatever the request used.
        String baseURI = new StringBuffer().
            append("http://").append(host).append(":").append(port).append("/").
            append(contextName).toString(); // w/o the servlet
        return baseURI;
    }
    
    /**
     * Utility to go up the component chain to find the parent
     * frame.  This is usually used to bind the parent of a JDialog.  
     * @param comp
     * @return the parent frame or null if not found.
     */
    public static Frame getParentFrame(Component comp)
    {
        Component parent = comp;
        // Walks the parent chain and returns null when no Frame encloses the component.
        while ((!(parent instanceof Frame)) && (parent != null))
        {
            parent = parent.getParent();
        }
        return (Frame)parent;
    }
    
}
