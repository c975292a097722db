package com.novell.service.nds;

/**
 * The definition of an NDS object class, read from the NDS schema.
 */
public interface NdsClassDefinition
{
}
