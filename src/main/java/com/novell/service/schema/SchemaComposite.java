package com.novell.service.schema;

import java.util.Enumeration;

/**
 * A schema value made of named parts.
 */
public interface SchemaComposite extends SchemaValue
{
    int count();

    SchemaValue getValue(String id);

    /**
     * Names of the parts, each usable with getValue.
     */
    Enumeration getValueIds();

    Enumeration getValues();
}
