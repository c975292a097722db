package com.novell.service.schema;

/**
 * A schema value that is a string.
 */
public interface SchemaString extends SchemaValue
{
    /**
     * The string this value holds.
     */
    String stringValue();
}
