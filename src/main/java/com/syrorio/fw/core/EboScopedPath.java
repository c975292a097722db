package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;

import org.w3c.dom.Node;

/**
 * The <code>EboScopedPath</code> is a base implementation of <code>EbiScopedPath</code> whose methods do nothing and return null or
 * false. Subclasses override the methods they support to navigate and store data against a namespace.
 */
public class EboScopedPath extends Object implements EbiScopedPath {

    /**
     * set the scopedpath for this object
     * 
     * @param scopedPath
     *            the scoped path
     */
    public void setScopedPath(String scopedPath) {
        // no-op
    }

    /**
     * get the scopedpath for this object after token evaluation relative to the passed context
     * 
     * @param context
     *            - the current instance of EbiContext
     * @return the evaluated scopedpath; null in this implementation
     */
    public String getScopedPath(EbiContext context) {
        // Callers must handle null here, because no path is kept.
        return null;
    }

    /**
     * return a boolean flag if this class is readable
     * 
     * @return true if the object is readable and false if not
     */
    public boolean isReadable() {
        // Both read and write flags are false, so callers checking them never use this object for
        // data.
        return false;
    }

    /**
     * return a boolean flag if this class is writeable
     * 
     * @return true if the object is writeable and false if not
     */
    public boolean isWriteable() {
        return false;
    }

    /**
     * return a boolean flag if the scoped path currently exists relative to the passed EbiContext
     * 
     * @param context
     *            - the current instance of EbiContext
     * @return true if the path exists and false if not
     */
    public boolean pathExists(EbiContext context) {
        // With no data behind it, no path ever exists.
        return false;
    }

    /**
     * return a boolean flag if the current location is to be expressed as a node.
     * 
     * @param context
     *            - the current instance of EbiContext
     * @return true if the location is a node and false if not
     */
    public boolean isNode(EbiContext context) {
        return false;
    }

    /**
     * set the value of this path to the passed object
     * 
     * @param context
     *            - the current instance of EbiContext
     * @param value
     *            the value to assign to this path
     */
    public void setValue(EbiContext context, Object value) {
        // no-op
    }

    /**
     * get the value of this path relative to the passed context
     * 
     * @param context
     *            - the current instance of EbiContext
     * @return the object stored at the path location
     */
    public Object getValue(EbiContext context) {
        // Always null, the same result as a path that holds no value.
        return null;
    }

    /**
     * remove the object stored for this scoped path
     * 
     * @param context
     *            - the current instance of EbiContext
     */
    public void removeValue(EbiContext context) {
        // no-op
    }

    /**
     * get the scopedpath syntax definition for this scoped path
     * 
     * @return string path syntax definition for this scoped path
     */
    public String getSyntax() {
        // Null tells callers that this object documents no syntax.
        return null;
    }

    /**
     * return an xml definition node for this scoped path
     * 
     * @param context
     *            - the current instance of EbiContext
     * @return the definition node
     */
    public Node getDefinition(EbiContext context) {
        // Null means no definition node can be shown for this scope.
        return null;
    }

}
