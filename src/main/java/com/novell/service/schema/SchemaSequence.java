package com.novell.service.schema;

import java.util.Enumeration;

/**
 * A schema value that is an ordered list of values.
 */
public interface SchemaSequence extends SchemaValue
{
    int count();

    /**
     * The values in sequence order; count gives how many.
     */
    Enumeration getValues();
}
