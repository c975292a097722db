/*
 * Wraps a memento whose properties are keyed by AUTHGROUPS column names, and exposes typed getters
 * and guarded setters over it. Getters return null when no memento is attached. Most setters throw
 * an application exception with key "53" on a read-only object, but setLastModified and
 * setLastModifiedBy do nothing in that case. setGroupUUID can succeed only once, and clone gives a
 * writable copy holding its own memento instance.
 */
package com.syrorio.fw.directory.core;

import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Business Object implementation for Framework Group information.
 *
 * @see com.syrorio.fw.directory.persist.api.EbiFwGroupInfo
 */
public class EboFwGroupInfo extends EboFrameworkElement
        implements EbiFwGroupInfo
{
    /**
     * Bundle id used for every exception raised here; the message keys are short strings such as
     * "53", "54", "55" and "9".
     */
    private static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;

    /**
     * Reads the same property as getGroupUUID, so the element id and the group id are always
     * equal.
     */
    public String getElementUUID()
    {
        if (m_memento != null)
        {
            return (String) m_memento.getProperty("AUTHGROUPS.IID");
        }
        return null;
    }

    public String getGroupUUID()
    {
        if (m_memento != null)
        {
            return (String) m_memento.getProperty("AUTHGROUPS.IID");
        }
        return null;
    }

    public void setGroupUUID()
    {
        // UUID setter can only be called once
        if (!isReadOnly())
        {
            // A second call finds the id already set and throws key "55" instead of overwriting
            // it.
            if (getGroupUUID() == null)
            {
                EbiElementMemento memento = getMemento();
                String uuid = generateUUID();
                memento.setProperty("AUTHGROUPS.IID", uuid);
            }
            else
            {
                throw new EboApplicationException(null,
                    getRsrcBundleMgr(),
                    g_bdlid,
                    "55");
                // UUID can only be set once.
            }
        }
        else
        {
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_bdlid,
                "53");
            //Method called on read only object.
        }
    }

    public String getGroupParentUUID()
    {
        if (m_memento != null)
        {
            return (String) m_memento.getProperty("AUTHGROUPS.PARENTIID");
        }
        return null;
    }

    public void setGroupParentUUID(String parentUUID)
    {
        if (!isReadOnly())
        {
            // A null parent is stored as-is. Otherwise the parent may not equal this group's own
            // id: with id "a", parent "a" throws key "9" and parent "b" is stored. If the id is
            // not yet set, getGroupUUID is null and any non-null parent passes.
            if ((parentUUID == null) || (!parentUUID.equals(getGroupUUID())))
            {
                getMemento().setProperty("AUTHGROUPS.PARENTIID", parentUUID);
            }
            else 
            {
                throw new EboApplicationException(null,
                    getRsrcBundleMgr(),
                    g_bdlid,
                    "9");
                //Object cannot be it's own parent.
            }
            
        }
        else
        {
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_bdlid,
                "53");
            //Method called on read only object.
        }
    }

    public String getGroupID()
    {
        if (m_memento != null)
        {
            return (String) m_memento.getProperty("AUTHGROUPS.GROUPID");
        }
        return null;
    }

    public void setGroupID(String groupID)
    {
        if (!isReadOnly())
        {
            // Only null and "" are rejected, with key "54". A whitespace-only id such as "  " has
            // a non-zero length and is accepted.
            if ((groupID != null) && (groupID.length() != 0))
            {
                getMemento().setProperty("AUTHGROUPS.GROUPID", groupID);
            }
            else 
            {
                throw new EboApplicationException(null,
                    getRsrcBundleMgr(),
                    g_bdlid,
                    "54");
                // Group ID missing.
            }
            
        }
        else
        {
            throw new EboApplicationException(null,
                getRsrcBundleMgr(),
                g_bdlid,
                "53");
            //Method called on read only object.
        }        
    }

    public String getGroupDescription()
    {
        if (m_memento != null)
        {
            return (String) getMemento().getProperty("AUTHGROUPS.DESCRIPTION");
        }
        return null;
    }

    public void setGroupDescription(String description)
    {
        if (!isReadOnly())
        {
            // No validation, so a null description is stored as given.
            getMemento().setProperty("AUTHGROUPS.DESCRIPTION", description);
        }
        else
        {
            throw new EboApplicationException(null,
                    getRsrcBundleMgr(),
                    g_bdlid,
                    "53");
            //Method called on read only object.
        }
    }

    public Timestamp getLastModified()
    {
        if (m_memento != null)
        {
            return (Timestamp) m_memento.getProperty("AUTHGROUPS.UPDATETIME");
        }
        return null;
    }

    public void setLastModified()
    {
        // Unlike the other setters, a read-only object is skipped silently rather than raising an
        // exception.
        if (!isReadOnly())
        {
            // Stamps the current wall-clock time in milliseconds, converted to the Timestamp type
            // the getter casts back to.
            long time = (new Date()).getTime();            
            getMemento().setProperty("AUTHGROUPS.UPDATETIME", 
                                     new Timestamp(time));
        }
    }

    public String getLastModifiedBy()
    {
        if (m_memento != null)
        {
            return (String) m_memento.getProperty("AUTHGROUPS.UPDATEUSER");
        }
        return null;
    }

    public void setLastModifiedBy(String userName)
    {
        if (!isReadOnly())
        {
            // Read-only objects are skipped silently here too, and a null user name is stored
            // unchanged.
            getMemento().setProperty("AUTHGROUPS.UPDATEUSER", userName);
        }
    }

    public Object clone()
    {
        // The copy produced by super.clone would still point at this object's memento. The next
        // line gives it its own memento instance, which requires m_memento to be a non-null
        // EboElementMemento.
        EboFwGroupInfo result = (EboFwGroupInfo) super.clone();
        result.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
        // The copy is made writable even when the original was read-only, so callers can edit a
        // clone of a read-only group.
        result.resetReadOnly();
        return result;
    }
    
    public String toString()
    {
        // Builds a single-line dump, for example "FW GROUP { UUID=..., parentUUID=null,
        // groupID=..., ... }". Unset values print as "null".
        StringBuffer result = new StringBuffer();
        result.append("FW GROUP { UUID=");
        result.append(getGroupUUID());
        result.append(", parentUUID=");
        result.append(getGroupParentUUID());
        result.append(", groupID=");
        result.append(getGroupID());
        result.append(", description=");
        result.append(getGroupDescription());
        result.append(", isReadOnly=");
        result.append(isReadOnly());
        result.append(", lastModified=");
        result.append(getLastModified());
        result.append(", lastModifiedBy=");
        result.append(getLastModifiedBy());
        result.append(" }");
        return result.toString();
    }

    /**
     * Constructor for EboFwGroupInfo.
     */
    public EboFwGroupInfo()
    {
        super("com.syrorio.fw.directory.persist.api.EbiFwGroupInfo");
    }
}
