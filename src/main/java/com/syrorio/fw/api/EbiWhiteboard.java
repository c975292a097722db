package com.syrorio.fw.api;

import java.io.Writer;
import java.util.Enumeration;

/**
 * <p>The <code>EbiWhiteboard</code> is an object that holds name/value pairs.
 * It provides several methods regarding manipulation
 * and interrogation of the "whiteboard" objects.</p>
 *
 * <p>The features include:</p>
 * <li>"scoped" storage methods;</li>
 * <li><code>Erasers</code> and their operation;</li>
 * <li>Managing the thread group;</li>
 * <li>Clearing values from the whiteboard; and</li>
 * <li>Dump and logging capabilities.</li>
 *
 * <p>Erasers are cleanup threads that you can attach to keys
 * in the whiteboard. Eraser names are handled separately from the
 * whiteboard "value names."</p>
 *
 */
public interface EbiWhiteboard
{
    /**
     * The plain and scoped versions of each operation are separate pairs, so a value stored one
     * way is found only the same way.
     */
    public void setValue( String key, Object obj );
    public void setScopedValue( String key, Object obj );

    public Object getValue( String key );
    public Object getScopedValue( String key );

    public void removeValue( String key );
    public void removeScopedValue( String key );

    public boolean hasValue( String key );
    public boolean hasScopedValue( String key );

    /**
     * getValueNames returns an array, while the two attribute-name methods return Enumerations
     * over plain and scoped keys.
     */
    public String[] getValueNames();

    public Enumeration getAttributeNames();
    public Enumeration getScopedAttributeNames();

    public void clear();

    /**
     * Eraser names are kept apart from value names, so one name can be used for both without a
     * clash.
     */
    public EbiWhiteboardEraser addEraser( String eraserName );
    public EbiWhiteboardEraser getEraser( String eraserName );

    public boolean hasEraser( String eraserName );

    public void removeEraser( String eraserName );
    public void removeAllErasers();

    /**
     * These methods set life and counter limits on an eraser by name; the eraser's own setters do
     * the same on an object.
     */
    public void setEraserLife( String eraserName, int eraserLife );
    public void setEraserMaxCounter( String eraserName, int maxCounter );

    /**
     * This thread group holds the eraser cleanup threads.
     */
    public ThreadGroup getThreadGroup();
    public void setThreadGroup( ThreadGroup threadGroup );

    /**
     * The difference between removeAllValues and clear is not fixed here; each implementation
     * decides it.
     */
    public void removeAllValues();

    public void dump( Writer writer );
    public void log();
    public String toString();
}
