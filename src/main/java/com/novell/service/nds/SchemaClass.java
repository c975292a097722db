package com.novell.service.nds;

/**
 * The definition of an object class in a directory schema.
 */
public interface SchemaClass
{
}
