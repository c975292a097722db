package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Encapsulates information about a User Preference.
 *
 */
public class EboUserPreferenceInfo extends EboFrameworkElement implements EbiUserPreferenceInfo {

    /**
     * This field is transient, so it is null after deserialization. getResourceManager refetches
     * it lazily, which is why the setters use that method rather than the field directly.
     */
    private transient EboRsrcBundleMgr m_rsrcMgr;

    private String m_bdlid;

    /** public constructor for EboUserPreferenceInfo. */

    public EboUserPreferenceInfo() {
        // The element type string passed to the superclass names the API interface, and it is kept
        // exactly as written here.
        super("com.syrorio.fw.api.EbiUserPreferenceInfo");

        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
    }

    /**
     * returns the element UUID for the preference object.   It returns
     * the same value as the preference UUID.
     *
     * @return uuid The internal ID for the preference object.
     *
     */
    public String getElementUUID() {
        // The getters check m_memento directly and return null when it is absent, so they never
        // create one. getPreferenceUUID instead goes through getMemento().
        if (m_memento != null) {
            return (String)m_memento.getProperty("PROFILEUSERPREFERENCES.IID");
        } else {
            return null;
        }
    }

    /**
     * returns the user UUID for the preference object.
     *
     * @return userUUID  The UUID of the user who owned the preference.
     *
     */
    public String getUserUUID() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("PROFILEUSERPREFERENCES.USERIID");
        } else {
            return null;
        }
    }

    /**
     * returns the element id for the preference object.
     *
     * @return elementId    The ID identifying owner level of the preference.
     *
     */
    public String getElementID() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("PROFILEUSERPREFERENCES.ELEMENTID");
        } else {
            return null;
        }
    }

    /**
     * returns the element type for the preference object.
     *
     * @return elementType  The type identifying the owner level of the preference.
     *
     */
    public String getElementType() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("PROFILEUSERPREFERENCES.ELEMENTTYPE");
        } else {
            return null;
        }
    }

    /**
     * returns the preference data associated with the preference object.
     *
     * @return preferenceData - The data persisted for a preference.
     *
     */
    public String getPreferenceData() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("PROFILEUSERPREFERENCES.PREFDATA");
        } else {
            return null;
        }
    }

    /**
     * sets the user UUID( user business object UUID)
     * so that the preference can be associated to a user.
     *
     * @param userUUID The UUID of the performing user.
     *
     */
    public void setUserUUID(String userUUID) {
        // The read-only check comes first, so on a read-only element this setter throws
        // ERR_ILLEGAL_WRITE_FOR_READONLY even when the argument is invalid.
        if (isReadOnly() == false) {
            // The user UUID can be set only once. A second call throws ERR_UUID_ALREADY_GENERATED
            // even with the same value.
            if (getUserUUID() != null) {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
            }

            // Null and the empty string are both rejected with ERR_NULL_NOTALLOWED.
            if (userUUID == null || userUUID.length() == 0) {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_NULL_NOTALLOWED);
            }
            getMemento().setProperty("PROFILEUSERPREFERENCES.USERIID", userUUID);
        } else {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    /**
     * sets the element id for the preference object.
     *
     * @param id The ID identifying owner level of the preference.
     *
     */
    public void setElementID(String id) {
        if (isReadOnly() == false) {

            if (id == null || id.length() == 0) {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_NULL_NOTALLOWED);
            }
            getMemento().setProperty("PROFILEUSERPREFERENCES.ELEMENTID", id);
        } else {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    /**
     * set the element type for the future preference object.
     *
     * @param type The type identifying the owner level of the preference.
     *
     */
    public void setElementType(String type) {
        if (isReadOnly() == false) {

            if (type == null || type.length() == 0) {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_NULL_NOTALLOWED);
            }
            getMemento().setProperty("PROFILEUSERPREFERENCES.ELEMENTTYPE", type);
        } else {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    /**
     * sets the user preference data for persistence later.
     *
     * @param preferenceData The data persisted for a preference.
     *
     */
    public void setPreferenceData(String preferenceData) {
        if (isReadOnly() == false) {
            // Unlike the ID and type setters, this one accepts null or empty data without
            // checking.
            getMemento().setProperty("PROFILEUSERPREFERENCES.PREFDATA", preferenceData);
        } else {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    /*
     * returns user preference UUID.
     *
     * @return preferenceUUID - The UUID of the user perference.
     *
     */
    public String getPreferenceUUID() {
        // This is the same property that getElementUUID reads, so the two getters always return
        // the same value.
        String uuid = (String)getMemento().getProperty("PROFILEUSERPREFERENCES.IID");
        return uuid;
    }

    /**
     * set the user preference UUID; a new one is generated when null is given.
     *
     * @param preferUUID  The UUID of the user preference.
     *
     */
    public void setPreferenceUUID(String preferUUID) {
        if (isReadOnly() == false) {
            // Once a UUID is present it cannot be replaced, whether it was passed in or generated.
            // A null argument generates a fresh one through generateUUID.
            if (getPreferenceUUID() != null) {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
            }
            String uuid;
            if (preferUUID != null) {
                uuid = preferUUID;
	        } else {
       	        uuid = generateUUID();
	        }
            getMemento().setProperty("PROFILEUSERPREFERENCES.IID", uuid);
        } else {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    /**
     * get last modified time of the user preference data.
     *
     * @return modifiedTime - The timestamp of when this object was last modified.
     *
     */
    public Timestamp getLastModified() {
        if (m_memento != null) {
            return (Timestamp)m_memento.getProperty("PROFILEUSERPREFERENCES.UPDATETIME");
        } else {
            return null;
        }
    }

    /**
     * update the last modified timestamp to the current time.
     *
     */
    public void setLastModified() {
        // On a read-only element this method does nothing and throws nothing, unlike the other
        // setters.
        if (isReadOnly() == false) {
            Date modifiedTime = new Date();
            long tm = modifiedTime.getTime();
            // The stored value is a java.sql.Timestamp in milliseconds, which is what
            // getLastModified casts back to.
            Timestamp tsmodifiedTime = new Timestamp(tm);
            getMemento().setProperty("PROFILEUSERPREFERENCES.UPDATETIME", tsmodifiedTime);
        }
    }

    /**
     * get the user-Id of who updated the user preference for the last time.
     *
     * @return lastModifiedBy - The id of the user who last modified this object.
     *
     */
    public String getLastModifiedBy() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("PROFILEUSERPREFERENCES.UPDATEUSER");
        } else {
            return null;
        }
    }

    /**
     * update the user-Id value.
     *
     * @param lastModifiedBy
     *
     */
    public void setLastModifiedBy(String lastModifiedBy) {
        // A read-only element silently ignores this call instead of throwing.
        if (isReadOnly() == false) {
            getMemento().setProperty("PROFILEUSERPREFERENCES.UPDATEUSER", lastModifiedBy);
        }
    }

    /**
     * The label reads as a personalized profile, but the fields shown are the ones of this
     * preference.
     */
    public String toString() {
        return "Portal User Personalized Profile { " +
            "User UUID=" + getUserUUID() +
            ", Element Type=" + getElementType() + ", Element ID=" + getElementID() + " }";
    }

    /**
     * The manager is fetched lazily to cover the null transient field after deserialization.
     */
    protected EboRsrcBundleMgr getResourceManager() {
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }
}
