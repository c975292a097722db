/*
 * Holds one NCP extension's ID, name, major and minor version, revision and a fixed 32-byte query
 * data buffer, and also serves as the static value of the NCPExtensionInfo attribute.
 * buildAttribute wraps this very object in a BasicAttribute, so readers of the attribute get this
 * instance. Every add, delete and modify call throws AttributeModificationException, compare
 * throws OperationNotSupportedException, and the enumeration methods yield no elements.
 */
package com.novell.service.ncpext;

import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.io.Serializable;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.BasicAttribute;

public class NCPExtensionInfoImpl implements StaticAttributeValue, NCPExtensionInfo, Serializable
{
    private int extensionID;
    private String extensionName;
    private int majorVersion;
    private int minorVersion;
    private int revision;
    private byte[] queryData;

    /**
     * Both constructors allocate the 32-byte query buffer up front, which setQueryData relies on;
     * this one leaves the name null, and the name constructor leaves the ID at 0.
     */
    public NCPExtensionInfoImpl(int extensionID)
    {
        this.extensionID = extensionID;
        this.queryData = new byte[NCPExtensionInfo.queryDataLength];
    }

    public NCPExtensionInfoImpl(String extensionName)
    {
        this.extensionName = extensionName;
        this.queryData = new byte[NCPExtensionInfo.queryDataLength];
    }

    public void addAttribute(Attribute attr) throws NamingException
    {
        throw new AttributeModificationException();
    }

    public Attribute buildAttribute() throws NamingException
    {
        return new BasicAttribute(NCPExtensionInfo.attrID, this);
    }

    public boolean compare(SearchStringComponent component) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Copies field by field, but the query data array is shared rather than duplicated, so a later
     * setQueryData on either object changes both.
     */
    public void copy(NCPExtensionInfoImpl extensionInfo)
    {
        this.extensionID = extensionInfo.extensionID;
        this.extensionName = extensionInfo.extensionName;
        this.majorVersion = extensionInfo.majorVersion;
        this.minorVersion = extensionInfo.minorVersion;
        this.revision = extensionInfo.revision;
        this.queryData = extensionInfo.queryData;
    }

    public void deleteAttribute(Attribute attr) throws NamingException
    {
        throw new AttributeModificationException();
    }

    public int getExtensionID()
    {
        return extensionID;
    }

    public String getExtensionName()
    {
        return extensionName;
    }

    public String getID()
    {
        return NCPExtensionInfo.attrID;
    }

    public int getMajorVersion()
    {
        return majorVersion;
    }

    public int getMinorVersion()
    {
        return minorVersion;
    }

    public byte[] getQueryData()
    {
        return queryData;
    }

    public int getRevision()
    {
        return revision;
    }

    public Object getStaticInterface()
    {
        return this;
    }

    public boolean hasMoreElements()
    {
        return false;
    }

    public void modifyAttribute(Attribute attr) throws NamingException
    {
        throw new AttributeModificationException();
    }

    public Object nextElement()
    {
        throw new NoSuchElementException();
    }

    public void setExtensionID(int extensionID)
    {
        this.extensionID = extensionID;
    }

    public void setExtensionName(String extensionName)
    {
        this.extensionName = extensionName;
    }

    public void setMajorVersion(int majorVersion)
    {
        this.majorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion)
    {
        this.minorVersion = minorVersion;
    }

    /**
     * Writes into the existing buffer instead of replacing it: shorter input is zero-padded and
     * longer input truncated, e.g. 10 bytes fill positions 0 to 9 and zero 10 to 31, while 40
     * bytes keep only the first 32.
     */
    public void setQueryData(byte[] data)
    {
        int i;
        for (i = 0; i < queryData.length; i++)
        {
            if (i < data.length)
                queryData[i] = data[i];
            else
                queryData[i] = 0x00;
        }
    }

    public void setRevision(int revision)
    {
        this.revision = revision;
    }
}
