/*
 * Holds a file name, a type string and a byte array; all three are set in the package-private
 * constructor and returned as stored by package-private getters.
 */
package com.syrorio.fw.util;

class FileParamValue
{
    private String filename = null;
    private String ctype = null;
    private byte[] content = null;

    String getFilename()
    {
        return this.filename;
    }

    String getType()
    {
        return this.ctype;
    }

    byte[] getContent()
    {
        return this.content;
    }

    FileParamValue(String filename, String ctype, byte[] content)
    {
        this.filename = filename;
        this.ctype = ctype;
        this.content = content;
    }
}
