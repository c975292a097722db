package com.novell.service.nds;

/**
 * The definition of an NDS object class as the schema gives it.
 */
public interface NdsClassDefinitionInfo
{
    String getName();

    int getFlags();

    int getClassFlags();

    int getType();

    /**
     * The class's ASN.1 identifier as raw bytes.
     */
    byte[] getASN1ID();

    String[] getSuperClasses();

    String[] getContainmentClasses();

    String[] getNamingAttributes();

    String[] getMandatoryAttributes();

    String[] getOptionalAttributes();
}
