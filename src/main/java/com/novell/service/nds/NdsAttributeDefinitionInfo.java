package com.novell.service.nds;

/**
 * The definition of an NDS attribute as the schema gives it.
 */
public interface NdsAttributeDefinitionInfo
{
    String getName();

    int getFlags();

    int getAttributeFlags();

    int getSyntaxID();

    int getLowerLimit();

    int getUpperLimit();

    /**
     * The attribute's ASN.1 identifier as raw bytes.
     */
    byte[] getASN1ID();
}
