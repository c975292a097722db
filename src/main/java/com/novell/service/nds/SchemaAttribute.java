package com.novell.service.nds;

/**
 * The definition of an attribute in a directory schema.
 */
public interface SchemaAttribute
{
}
