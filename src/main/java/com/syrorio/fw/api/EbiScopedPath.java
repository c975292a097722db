package com.syrorio.fw.api;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * <p>All <code>EbiScopedPath</code> classes should implement this
 * interface which gives access to data values defined by path
 * expressions. <code>EbiScopedPath</code> represents a data value type specified
 * by a String.</p>
 *
 */
public interface EbiScopedPath extends Serializable
{
    /**
     * This is the prefix for names scoped to this API; appending a short name gives a key that
     * will not clash with other keys.
     */
    public static final String API_NAMESPACE = "com.syrorio.fw.api.EbiScopedPath.";

    // tokens for setting scope within expressions
    final static String TOKEN_START_WSRP   = "scopedpath?";
    /**
     * The WSRP form wraps a path as scopedpath? ... /scopedpath, which keeps it intact inside
     * portlet URLs.
     */
    final static String TOKEN_END_WSRP     = "/scopedpath";
    /**
     * The simple form wraps a path as ${ ... }.
     */
    final static String TOKEN_START_SIMPLE = "${";
    final static String TOKEN_END_SIMPLE   = "}";

    /**
     * Paths are split on a forward slash, so a path like a/b/c has three segments.
     */
    final static char   DELIMETER          = '/';
    /**
     * The backslash is named as the bad delimiter because it counts as a mistyped slash in a path.
     */
    final static char   DELIMETER_BAD      = '\\';
    final static String DELIMETER_STRING   = "/";
    /**
     * This is the one-character string form of the bad delimiter, for use in string searches.
     */
    final static String DELIMETER_BAD_STRING
                                           = "\\";

    /**
     * @return The scoped syntax for the object.
     */
    public String getSyntax();

    /**
     * @param scopedPath A String of the scoped path.
     */
    public void setScopedPath( String scopedPath );

    /**
     * Returns the string for the representation of the path.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     */
    public String getScopedPath( EbiContext context );

    /**
     * @return <code>true</code> for values that should be rendered to clients.
     */
    public boolean isReadable();

    /**
     * Returns <code>true</code> if the value described by the path is writeable.
     */
    public boolean isWriteable();

    /**
     * Returns <code>true</code> if the path exists in a data store.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     */
    public boolean pathExists( EbiContext context );

    /**
     * Returns true if what the path describes is a node, and not a value or attribute.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     */
    public boolean isNode( EbiContext context );

    /**
     * Sets the value described by the path.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     * @param value The value to set to the scoped path expression.
     */
    public void setValue( EbiContext context, Object value );

    /**
     * Retrieves a value if it exists based on the current scoped path.
     * Returns <code>null</code> if there is no value.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     */
    public Object getValue( EbiContext context );

    /**
     * Removes the value described by the path.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     */
    public void removeValue( EbiContext context );

    /**
     * Returns the node that the path describes in the data store.
     *
     * @param context An <code>EbiContext</code> object for the current request.
     * @return A <code>Node</code> object.
     */
    public Node getDefinition( EbiContext context );
}
