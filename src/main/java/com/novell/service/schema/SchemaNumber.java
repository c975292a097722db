package com.novell.service.schema;

/**
 * A schema value that is a number.
 */
public interface SchemaNumber extends SchemaValue
{
    /**
     * The same number given in each primitive width.
     */
    byte byteValue();

    short shortValue();

    int intValue();

    long longValue();

    float floatValue();

    double doubleValue();
}
