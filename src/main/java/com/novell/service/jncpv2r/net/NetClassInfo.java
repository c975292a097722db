/*
 * Holds a class definition, either built directly from flags and a NetAsn1ID or parsed from an
 * EndianInputStream. How far parsing goes depends on infoType: 0 stops after the name, and 3 stops
 * after the flags and id bytes. Any other value reads all five string lists, but only 1 and 2 are
 * then accepted. Each string is read after a 32-bit alignment and a discarded int, and every I/O
 * failure or out-of-range length becomes an NSIException. Fields that parsing never reaches stay
 * null or 0.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.io.EndianInputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsClassDefinitionInfo;

import java.io.IOException;
import java.io.Serializable;

public final class NetClassInfo implements NdsClassDefinitionInfo, Serializable
{
    /**
     * The infoType given to the parsing constructor. The other constructors leave it 0.
     */
    private int type;
    private String className;
    private int classFlags;
    /**
     * Raw id bytes read from the stream; a different thing from asn1ID.
     */
    private byte[] id;
    private String[] superClasses;
    private String[] containmentClasses;
    private String[] namingAttributes;
    private String[] mandatoryAttributes;
    private String[] optionalAttributes;
    /**
     * flags and asn1ID are set only by the second constructor, copy and the protected setters.
     * Parsing never touches them, so the stream constructor leaves asn1ID null.
     */
    private int flags;
    private NetAsn1ID asn1ID;

    public NetClassInfo()
    {
        asn1ID = new NetAsn1ID();
    }

    public NetClassInfo(int flags, NetAsn1ID asn1ID) 
    {
        this.flags = flags;
        this.asn1ID = asn1ID;
    }

    /**
     * Reads the fields in stream order, and returns early for types 0 and 3.
     */
    public NetClassInfo(EndianInputStream in, int infoType) throws NSIException
    {
        type = infoType;

        try
        {
            in.align32();
            // The int before each string is read and discarded; readLoHiChars reads the string
            // itself.
            in.readLoHiInt();
            className = in.readLoHiChars();

            if (type == 0)
            {
                return;
            }

            in.align32();
            classFlags = in.readLoHiInt();

            int idLength = in.readLoHiInt();

            // Accepts lengths from 0 to MAX_MESSAGE_LEN. A negative length or one such as 70000 is
            // rejected before any array is allocated.
            if (idLength < 0 || idLength > NetBuffer.MAX_MESSAGE_LEN)
            {
                throw new NSIException();
            }

            id = new byte[idLength];
            in.readFully(id);

            if (type == 3)
            {
                return;
            }

            in.align32();

            int count;
                   
            // readCount enforces only the upper bound. A count of 0 or a negative count skips the
            // list and leaves the array null instead of empty, so callers must handle null.
            if ((count = readCount(in)) > 0)
            {
                superClasses = new String[count];

                for (int idx = 0; idx < count; idx++)
                {
                    in.align32();
                    in.readLoHiInt();
                    superClasses[idx] = in.readLoHiChars();
                }
            }

            in.align32();

            if ((count = readCount(in)) > 0)
            {
                containmentClasses = new String[count];

                for (int idx = 0; idx < count; idx++)
                {
                    in.align32();
                    in.readLoHiInt();
                    containmentClasses[idx] = in.readLoHiChars();
                }
            }

            in.align32();

            if ((count = readCount(in)) > 0)
            {
                namingAttributes = new String[count];

                for (int idx = 0; idx < count; idx++)
                {
                    in.align32();
                    in.readLoHiInt();
                    namingAttributes[idx] = in.readLoHiChars();
                }
            }

            in.align32();

            if ((count = readCount(in)) > 0)
            {
                mandatoryAttributes = new String[count];

                for (int idx = 0; idx < count; idx++)
                {
                    in.align32();
                    in.readLoHiInt();
                    mandatoryAttributes[idx] = in.readLoHiChars();
                }
            }

            in.align32();

            if ((count = readCount(in)) > 0)
            {
                optionalAttributes = new String[count];

                for (int idx = 0; idx < count; idx++)
                {
                    in.align32();
                    in.readLoHiInt();
                    optionalAttributes[idx] = in.readLoHiChars();
                }
            }

            // This check comes after all five lists have been read. A type other than 0, 1, 2 or 3
            // consumes the whole record and is still rejected.
            if (type != 1 && type != 2)
            {
                throw new NSIException();
            }
        }
        catch (IOException e)
        {
            // The IOException is not attached as a root cause.
            throw new NSIException();
        }
    }

    /**
     * Rejects counts above MAX_MESSAGE_LEN; callers treat any count up to 0 as an empty list.
     */
    private static int readCount(EndianInputStream in) throws IOException
    {
        int count = in.readLoHiInt();

        if (count > NetBuffer.MAX_MESSAGE_LEN)
        {
            throw new NSIException();
        }

        return count;
    }

    /**
     * Clones each array so that later changes to the source arrays do not show up here. The String
     * elements are shared, which is safe because Strings cannot change.
     */
    public void copy(NetClassInfo ncinfo) 
    {
        type = ncinfo.type;
        className = ncinfo.className;
        classFlags = ncinfo.classFlags;
        id = ncinfo.id == null ? null : ncinfo.id.clone();
        superClasses = ncinfo.superClasses == null ? null : ncinfo.superClasses.clone();
        containmentClasses = ncinfo.containmentClasses == null ? null : ncinfo.containmentClasses.clone();
        namingAttributes = ncinfo.namingAttributes == null ? null : ncinfo.namingAttributes.clone();
        mandatoryAttributes = ncinfo.mandatoryAttributes == null ? null : ncinfo.mandatoryAttributes.clone();
        optionalAttributes = ncinfo.optionalAttributes == null ? null : ncinfo.optionalAttributes.clone();
        flags = ncinfo.flags;
        // Puts the source's asn1ID data into this object's own NetAsn1ID rather than sharing the
        // source's instance, so this object's asn1ID must already exist.
        asn1ID.setData(ncinfo.asn1ID.getData());
    }

    /**
     * Returns the id bytes read from the stream (the internal array itself), not the NetAsn1ID
     * object that getAsn1ID returns.
     */
    public byte[] getASN1ID() 
    {
        return id;
    }

    public NetAsn1ID getAsn1ID() 
    {
        return asn1ID;
    }

    public int getClassFlags()
    {
        return classFlags;
    }

    public String[] getContainmentClasses()
    {
        return containmentClasses;
    }

    public int getFlags() 
    {
        return flags;
    }

    public String[] getMandatoryAttributes()
    {
        return mandatoryAttributes;
    }

    public String getName()
    {
        return className;
    }

    public String[] getNamingAttributes()
    {
        return namingAttributes;
    }

    public String[] getOptionalAttributes()
    {
        return optionalAttributes;
    }

    public String[] getSuperClasses()
    {
        return superClasses;
    }

    public int getType() 
    {
        return type;
    }

    protected void setAsn1IDData(byte[] asn1Data) 
    {
        asn1ID.setData(asn1Data);
    }

    protected void setFlags(int flags) 
    {
        this.flags = flags;
    }
}
