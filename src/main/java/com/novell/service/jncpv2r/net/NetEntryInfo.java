/*
 * Parses one directory entry record from an EndianInputStream. An output-flags bitmask read first
 * decides which fields follow. The bits are tested in ascending order, and the reads must match
 * the order in the stream. For example, flags 0x2002 read entryId and then an aligned entryDN, and
 * leave every other field 0 or null. Two timestamp groups are consumed but not kept. The
 * dereference switch chooses which base class getBaseClass reports.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.io.EndianInputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsObjectInfo;

import java.io.IOException;
import java.io.Serializable;

public final class NetEntryInfo implements NdsObjectInfo, Serializable
{
    private int outputFlags;
    private int entryId;
    private int entryFlags;
    private int subordinateCount;
    private int modificationTime;
    private int modificationTimestamp;
    private int creationTimestamp;
    private int partitionRootId;
    private int parentId;
    private int revisionCount;
    private int replicaType;
    private String baseClass;
    private String entryRDN;
    private String entryDN;
    private String partitionRootDN;
    private String parentDN;
    private int purgeTime;
    private String dereferenceBaseClass;
    private int replicaNumber;
    private int replicaState;
    private String federationBoundary;
    private String schemaBoundary;
    /**
     * Chooses between baseClass and dereferenceBaseClass in getBaseClass.
     */
    private boolean dereference;

    public NetEntryInfo(EndianInputStream in) throws NSIException
    {
        this(in, false);
    }

    public NetEntryInfo(EndianInputStream in, boolean dr) throws NSIException
    {
        dereference = dr;

        try
        {
            in.align32();
            // Stored so callers can see which fields were actually present; the other fields
            // cannot show absence.
            outputFlags = in.readLoHiInt();

            if ((outputFlags & 0x2) != 0)
            {
                entryId = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x4) != 0)
            {
                entryFlags = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x8) != 0)
            {
                subordinateCount = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x10) != 0)
            {
                modificationTime = in.readLoHiInt();
            }
        
            // timestamps are skipped, not stored
            if ((outputFlags & 0x20) != 0)
            {
                // Neither modificationTimestamp nor creationTimestamp is assigned, so both always
                // read as 0.
                in.readLoHiInt();
                in.readLoHiShort();
                in.readLoHiShort();
            }
        
            if ((outputFlags & 0x40) != 0)
            {
                in.readLoHiInt();
                in.readLoHiShort();
                in.readLoHiShort();
            }
        
            if ((outputFlags & 0x80) != 0)
            {
                partitionRootId = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x100) != 0)
            {
                parentId = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x200) != 0)
            {
                revisionCount = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x400) != 0)
            {
                replicaType = in.readLoHiInt();
            }
        
            if ((outputFlags & 0x800) != 0)
            {
                // The base class string is not 32-bit aligned first, unlike the strings read after
                // it.
                in.readLoHiInt();
                baseClass = in.readLoHiChars();
            }
        
            if ((outputFlags & 0x1000) != 0)
            {
                // This string and the following strings are aligned before their discarded int and
                // their characters.
                in.align32();
                in.readLoHiInt();
                entryRDN = in.readLoHiChars();
            }
        
            if ((outputFlags & 0x2000) != 0)
            {
                in.align32();
                in.readLoHiInt();
                entryDN = in.readLoHiChars();
            }

            if ((outputFlags & 0x4000) != 0)
            {
                in.align32();
                in.readLoHiInt();
                partitionRootDN = in.readLoHiChars();
            }
            
            if ((outputFlags & 0x8000) != 0)
            {
                in.align32();
                in.readLoHiInt();
                parentDN = in.readLoHiChars();
            }

            if ((outputFlags & 0x10000) != 0)
            {
                // purgeTime is aligned even though it is an int.
                in.align32();
                purgeTime = in.readLoHiInt();
            }

            if ((outputFlags & 0x20000) != 0)
            {
                in.align32();
                in.readLoHiInt();
                dereferenceBaseClass = in.readLoHiChars();
            }

            if ((outputFlags & 0x40000) != 0)
            {
                in.align32();
                replicaNumber = in.readLoHiInt();
            }

            if ((outputFlags & 0x80000) != 0)
            {
                // replicaState is read without alignment, right after replicaNumber.
                replicaState = in.readLoHiInt();
            }

            if ((outputFlags & 0x100000) != 0)
            {
                in.align32();
                in.readLoHiInt();
                federationBoundary = in.readLoHiChars();
            }

            if ((outputFlags & 0x200000) != 0)
            {
                in.align32();
                in.readLoHiInt();
                schemaBoundary = in.readLoHiChars();
            }
        }
        catch (IOException e)
        {
            // Any I/O failure becomes an NSIException without the original attached, and fields
            // already read are lost.
            throw new NSIException();
        }
    }

    /**
     * Returns dereferenceBaseClass when dereference is set, and is null if the 0x20000 bit was
     * absent, even when a baseClass was read.
     */
    public String getBaseClass()
    {
        return dereference ? dereferenceBaseClass : baseClass;
    }

    public String getDereferenceBaseClass()
    {
        return dereferenceBaseClass;
    }

    public String getEntryDN()
    {
        return entryDN;
    }

    public int getEntryFlags()
    {
        return entryFlags;
    }

    public int getEntryId()
    {
        return entryId;
    }

    public String getEntryRDN()
    {
        return entryRDN;
    }

    public String getFederationBoundary()
    {
        return federationBoundary;
    }

    public int getModificationTime()
    {
        return modificationTime;
    }

    /**
     * Returns the same value as getEntryFlags.
     */
    public int getObjectFlags()
    {
        return entryFlags;
    }

    public int getOutputFlags()
    {
        return outputFlags;
    }

    public String getParentDN()
    {
        return parentDN;
    }

    public int getParentId()
    {
        return parentId;
    }

    public String getPartitionRootDN()
    {
        return partitionRootDN;
    }

    public int getPartitionRootId()
    {
        return partitionRootId;
    }

    public int getPurgeTime()
    {
        return purgeTime;
    }

    public int getReplicaNumber()
    {
        return replicaNumber;
    }

    public int getReplicaState()
    {
        return replicaState;
    }

    public int getReplicaType()
    {
        return replicaType;
    }

    public int getRevisionCount()
    {
        return revisionCount;
    }

    public String getSchemaBoundary()
    {
        return schemaBoundary;
    }

    public int getSubordinateCount()
    {
        return subordinateCount;
    }

    /**
     * Always false; this class has no data for it.
     */
    public boolean isManagementRoot()
    {
       return false;
    }
}
