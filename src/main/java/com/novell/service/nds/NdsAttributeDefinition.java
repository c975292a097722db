package com.novell.service.nds;

/**
 * The definition of an NDS attribute, read from the NDS schema.
 */
public interface NdsAttributeDefinition
{
}
