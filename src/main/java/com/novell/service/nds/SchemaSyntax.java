package com.novell.service.nds;

/**
 * The definition of a syntax in a directory schema.
 */
public interface SchemaSyntax
{
}
