package com.novell.service.schema;

/**
 * A value of a directory schema syntax: it has a syntax id, may be named (as a part of a
 * composite value), and orders against values of its own syntax.
 */
public interface SchemaValue
{
    String getName();

    String getSyntaxId();

    /**
     * Declared to throw, so callers must handle values it cannot order against.
     */
    int compareTo(Object obj) throws Exception;

    boolean equals(Object obj);
}
