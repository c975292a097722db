/*
 * Declares the accessors for an NCP extension's ID, name, version numbers and query data; attrID
 * names the directory attribute that carries them and queryDataLength is the query buffer size in
 * bytes.
 */
package com.novell.service.ncpext;

public interface NCPExtensionInfo
{
    public static final String attrID = "NCPExtensionInfo";
    public static final int queryDataLength = 32;
    
    public void setExtensionID(int id);
    public void setExtensionName(String name);
    public void setMajorVersion(int major);
    public void setMinorVersion(int minor);
    public void setRevision(int revision);
    public void setQueryData(byte[] data);
    
    public int getExtensionID();
    public String getExtensionName();
    public int getMajorVersion();
    public int getMinorVersion();
    public int getRevision();
    public byte[] getQueryData();
}
