/*
 * Holds one user's profile and its custom attributes for the user manager. Fixed fields such as
 * user ID, names, email, realm and update stamps live as properties of the inherited memento under
 * "PROFILEUSERS.*" keys. Extended string attributes and binary blob attributes live in two maps
 * keyed by field UUID. Attribute calls ask the user meta, fetched fresh from the client factory on
 * each use, whether a name is a base attribute and which field ID it maps to, then send the value
 * to the memento or to the matching map. The maps are filled on first lookup through the user
 * delegate, and the setters and attribute mutators refuse to change a read-only element.
 */
package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserExtInfo;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.client.EboUserDelegate;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * This class stores the user profile information.
 * 
 * @see EbiUserInfo
 */
public class EboUserInfo extends EboFrameworkElement implements EbiUserInfo, EbiConstants {
    private static final boolean DEBUG = false;

    /**
     * Extended attribute objects keyed by field UUID; stays null until loadUserExtInfos or
     * setAttributeValue supplies a map, and entries marked removed are left in place rather than
     * deleted.
     */
    private HashMap m_userExtInfos;

    /**
     * Blob attribute objects keyed by the blob field UUID from the user meta; filled the same way
     * as the extended map, through loadUserBlobAttrInfos or setBlobAttributeContent.
     */
    private HashMap m_userBlobInfos;

    /**
     * Transient, so it is null after deserialization; getResourceManager rebuilds it on demand,
     * which is why the error paths call that method instead of reading this field.
     */
    private transient EboRsrcBundleMgr m_rsrcMgr;

    /**
     * Bundle ID passed with each message key ("4", "5", "6", "14", "21", "33") when an
     * EboApplicationException is raised, so the exception text is resolved from this bundle
     * through the resource manager.
     */
    private String m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;

    /**
     * Constructor for EboUserInfo
     */
    public EboUserInfo() {
        // Passes the EbiUserInfo interface name to the framework element base, the same kind of
        // name string this class hands to EboFactory.getElement when it creates its attribute
        // objects.
        super("com.syrorio.fw.api.EbiUserInfo");
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * This method returns the UUID of the user.
     * 
     * @return java.lang.String
     */
    public String getElementUUID() {
        // The element's identity is the user UUID, so framework code asking for the element UUID
        // gets the "PROFILEUSERS.IID" property.
        return getUserUUID();
    }

    /**
     * This method returns the UUID of the user.
     * 
     * @return java.lang.String
     */
    public String getUserUUID() {
        // Unlike the other getters, this goes through getMemento rather than the raw m_memento
        // field, so it has no null-memento shortcut; toString and both attribute setters read the
        // UUID through it.
        EbiElementMemento memento = super.getMemento();
        String value = (String) memento.getProperty("PROFILEUSERS.IID");

        return value;
    }

    /**
     * This mehtod sets the UUID of the user.
     * 
     * @param userUUID
     *            java.lang.String
     * @exception com.syrorio.fw.exception.EboApplicationException
     *                when the UUID of the user is not null.
     */
    public void setUserUUID(String userUUID) {
        // The UUID is write-once: once a value is stored any further call throws with key "6", a
        // read-only element throws with key "4", and a null argument is replaced by the inherited
        // generateUUID(). Example: on a user with no IID yet, setUserUUID(null) stores a generated
        // ID and every later call fails.
        if (isReadOnly() == false) {
            String curUserUUID = getUserUUID();
            if (curUserUUID != null) {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "6");
            }

            String value = userUUID != null ? userUUID : generateUUID();
            EbiElementMemento memento = super.getMemento();
            memento.setProperty("PROFILEUSERS.IID", value);
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method returns the id of the user.
     * 
     * @return java.lang.String
     */
    public String getUserID() {
        // Reads the field directly and returns null when no memento is attached, instead of going
        // through getMemento; the first name, last name, email, realm, update time and update user
        // getters follow the same pattern.
        String userID = null;
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            userID = (String) memento.getProperty("PROFILEUSERS.USERID");
        }

        return userID;
    }

    /**
     * This method sets the id of the user.
     * 
     * @param userID
     *            java.lang.String
     * @exception com.syrorio.fw.exception.EboApplicationException
     *                when the user id is null
     */
    public void setUserID(String userID) {
        if (isReadOnly() == false) {
            // Both null and the empty string are rejected with key "5", so a stored user ID is
            // never blank, whereas the name, email and realm setters store null as given.
            if (userID != null && userID.length() != 0) {
                EbiElementMemento memento = super.getMemento();
                memento.setProperty("PROFILEUSERS.USERID", userID);
            } else {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "5");
            }
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method returns the first name of the user.
     * 
     * @return java.lang.String
     */
    public String getUserFirstName() {
        String userFirstName = null;
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            userFirstName = (String) memento.getProperty("PROFILEUSERS.FIRSTNAME");
        }
        return userFirstName;
    }

    /**
     * This method sets the first name of the user.
     * 
     * @param userFirstName
     *            java.lang.String
     */
    public void setUserFirstName(String userFirstName) {
        // A read-only element throws with key "4" here, as in every other profile setter; only
        // setLastModified and setLastModifiedBy skip silently instead.
        if (isReadOnly() == false) {
            EbiElementMemento memento = super.getMemento();
            memento.setProperty("PROFILEUSERS.FIRSTNAME", userFirstName);
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This mehtod returns the last name of the user.
     * 
     * @return java.lang.String
     */
    public String getUserLastName() {
        String userLastName = null;
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            userLastName = (String) memento.getProperty("PROFILEUSERS.LASTNAME");
        }
        return userLastName;
    }

    /**
     * This method sets the last name of the user.
     * 
     * @param userLastName
     *            java.lang.String
     */
    public void setUserLastName(String userLastName) {
        if (isReadOnly() == false) {
            EbiElementMemento memento = super.getMemento();
            memento.setProperty("PROFILEUSERS.LASTNAME", userLastName);
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method returns the email address of the user.
     * 
     * @return java.lang.String
     */
    public String getUserEmailAddress() {
        String userEmailAddress = null;
        
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            userEmailAddress =
                (String) memento.getProperty("PROFILEUSERS.EMAILADDRESS");
        }
        return userEmailAddress;
    }

    /**
     * This method sets the email address of the user.
     * 
     * @param userEmailAddress
     *            java.lang.String
     */
    public void setUserEmailAddress(String userEmailAddress) {
        if (isReadOnly() == false) {
            EbiElementMemento memento = super.getMemento();
            memento.setProperty("PROFILEUSERS.EMAILADDRESS", userEmailAddress);
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method returns the authenticated realm name.
     * 
     * @return java.lang.String
     */
    public String getUserAuthenticatedRealmName() {
        String userAuthenticatedRealmName = null;
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            userAuthenticatedRealmName =
                (String) memento.getProperty("PROFILEUSERS.REALMNAME");
        }
        return userAuthenticatedRealmName;
    }

    /**
     * This method sets the authenticated realm name.
     * 
     * @param userAuthenticatedRealmName
     *            java.lang.String
     */
    public void setUserAuthenticatedRealmName(String userAuthenticatedRealmName) {
        if (isReadOnly() == false) {
            EbiElementMemento memento = super.getMemento();
            memento.setProperty(
                "PROFILEUSERS.REALMNAME",
                userAuthenticatedRealmName);
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method returns the attribute value
     * 
     * @param name
     *            java.lang.String
     * @return java.lang.String
     */
    public String getAttributeValue(String name) {
        String attrValue = null;

        // Convenience form: builds a new context from the framework factory and rethrows the two
        // checked exceptions of the context-taking overload as EboRuntimeException, so callers
        // need no throws clause; setAttributeValue(String, String) and
        // removeAttributeValue(String) wrap the same way.
        EbiContext ebiContext = getEbiContext();

        try {
            attrValue = getAttributeValue(ebiContext, name);
        } catch (EboUnrecoverableSystemException e) {
            throw new EboRuntimeException(e, "");
        } catch (EboSecurityException e) {
            throw new EboRuntimeException(e, "");
        }

        return attrValue;
    }

    /**
     * This method returns the attribute value
     * 
     * @param name
     *            java.lang.String
     * @return java.lang.String
     */
    public String getAttributeValue(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        String attrValue = null;

        EbiElementMemento memento = super.m_memento;

        // The result is null when there is no memento, no user meta, no field ID for a base
        // attribute, or no stored extended info.
        if (memento == null) {
            return attrValue;
        }

        EbiUserMeta userMeta = getUserMeta();
        if (userMeta == null) {
            return attrValue;
        }

        // Base attributes are read straight from the memento with the field ID as the property
        // key; any other name goes through the extended map, which may trigger a delegate load.
        // Example: if the meta maps a base name to field ID "F1", the result is memento property
        // "F1" cast to String.
        if (userMeta.isBaseUserAttribute(name)) {
            String searchableFieldID = getSearchableFieldID(name);
            if (searchableFieldID == null || searchableFieldID.length() == 0) {
                return null;
            }
            attrValue = (String) memento.getProperty(searchableFieldID);
        } else {
            EbiUserExtInfo userExtInfo = getUserExtInfo(getEbiContext(), name);
            if (userExtInfo != null) {
                attrValue = userExtInfo.getFieldValue();
            }
        }

        return attrValue;
    }

    /**
     * This method gets the set of attribute value of the user.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @return String[]
     */
    public String[] getAttributeValues(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        // This overload is not supported here and always throws with key "14", passing a method
        // signature as the message argument; the other unsupported overloads below do the same.
        throw new EboApplicationException(
            null,
            getResourceManager(),
            m_bdlid,
            "14",
            "getAttributeValues(EbiContext, String",
            null);
    }

    /**
     * This method retrieves a user extended attribute
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @return com.syrorio.fw.api.EbiUserExtInfo
     */
    private EbiUserExtInfo getUserExtInfo(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        // The extended map is keyed by the searchable field ID, so a name with no such ID has no
        // extended value and null is returned before any load is attempted.
        String fieldUUID = getSearchableFieldID(name);
        if (fieldUUID == null || fieldUUID.length() == 0) {
            return null;
        }

        // Lazy load: when the map is absent or empty the user delegate is asked to fetch this
        // user's extended attributes, and the map is read again afterwards, so a result only
        // appears if that call has placed a map on this object (loadUserExtInfos is the public
        // setter for it). An empty stored map triggers a fresh fetch on each lookup. The cast
        // fails unless the factory returns an EboUserDelegate.
        if (m_userExtInfos == null || m_userExtInfos.size() == 0) {
            EboUserDelegate delegate = (EboUserDelegate) getUserDelegate();
            delegate.getUserExtendedAttributes(getEbiContext(), this, false);
        }

        EbiUserExtInfo userExtInfo = null;
        if (m_userExtInfos != null && m_userExtInfos.containsKey(fieldUUID)) {
            userExtInfo = (EbiUserExtInfo) m_userExtInfos.get(fieldUUID);
        }
        return userExtInfo;
    }

    /**
     * This method returns the blob attribute content
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @return byte[]
     */
    public byte[] getBlobAttributeContent(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        byte[] blobContent = null;

        EbiElementMemento memento = super.m_memento;
        // With no memento attached, blob content is not looked up at all and null is returned,
        // even if a blob map was loaded.
        if (memento == null) {
            return blobContent;
        }

        EbiUserBlobAttrInfo userBlobAttrInfo = getUserBlobAttrInfo(ctx, name);
        if (userBlobAttrInfo != null) {
            blobContent = userBlobAttrInfo.getAttributeContent();
        }

        return blobContent;
    }

    /**
     * This method retrieves a user blob attribute
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @return com.syrorio.fw.api.EbiUserBlobAttrInfo
     */
    private EbiUserBlobAttrInfo getUserBlobAttrInfo(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        EbiUserMeta userMeta = getUserMeta();
        if (userMeta == null) {
            return null;
        }

        // Blob attributes use the meta's blob field ID rather than the searchable field ID used
        // for extended attributes, so the two maps are keyed from separate lookups.
        String fieldUUID = userMeta.getBlobFieldID(name);
        if (fieldUUID == null || fieldUUID.length() == 0) {
            return null;
        }

        // Same lazy load as for extended attributes, through the delegate's blob fetch; the map is
        // only seen afterwards if the delegate placed one on this object, for which
        // loadUserBlobAttrInfos is the setter.
        if (m_userBlobInfos == null || m_userBlobInfos.size() == 0) {
            EboUserDelegate delegate = (EboUserDelegate) getUserDelegate();
            delegate.getUserBlobAttributes(getEbiContext(), this);
        }

        EbiUserBlobAttrInfo userBlobAttrInfo = null;

        if (m_userBlobInfos != null && m_userBlobInfos.containsKey(fieldUUID)) {
            userBlobAttrInfo = (EbiUserBlobAttrInfo) m_userBlobInfos.get(fieldUUID);
        }
        return userBlobAttrInfo;
    }

    /**
     * This method sets the attribute value. If the specified attribute does not exist, the attribute
     * will be added up.
     * 
     * @param name
     *            java.lang.String
     * @param attrValue
     *            java.lang.String
     */
    public void setAttributeValue(String name, String attrValue) {
        EbiContext ebiContext = getEbiContext();

        try {
            setAttributeValue(ebiContext, name, attrValue);
        } catch (EboUnrecoverableSystemException e) {
            throw new EboRuntimeException(e, "");
        } catch (EboSecurityException e) {
            throw new EboRuntimeException(e, "");
        }

    }

    /**
     * This method sets the attribute value. If the specified attribute does not exist, the attribute
     * will be added up.
     * 
     * @param name
     *            java.lang.String
     * @param attrValue
     *            java.lang.String
     */
    public void setAttributeValue(EbiContext ctx, String name, String attrValue)
        throws EboUnrecoverableSystemException, EboSecurityException {

        // A stored user UUID is required before anything is written (key "21" otherwise), even for
        // base attributes; new extended infos below are stamped with that UUID. A missing user
        // meta makes the call return without change.
        if (isReadOnly() == false) {
            String userUUID = getUserUUID();
            if (userUUID == null) {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "21");
            }

            EbiUserMeta userMeta = getUserMeta();
            if (userMeta == null) {
                return;
            }

            // Base attributes are written straight into the memento under the field ID, and a name
            // with no field ID is ignored without an error.
            if (userMeta.isBaseUserAttribute(name)) {
                // UserAttribute is base user attribute
                String searchableFieldID = getSearchableFieldID(name);
                if (searchableFieldID == null || searchableFieldID.length() == 0) {
                    return;
                }
                EbiElementMemento memento = super.getMemento();
                memento.setProperty(searchableFieldID, attrValue);
            } else {
                // User Attribute is extended user attribute
                EbiUserExtInfo userExtInfo = null;
                String fieldUUID;

                // An existing extended info is updated in place and put again under its own field
                // UUID; otherwise a new info is built through the framework factory, stamped with
                // the field ID, the user UUID and the value, and marked modified. Example: the
                // first set of a name mapped to "F2" creates one entry under "F2"; a second set
                // finds it and changes only its value, so the map never holds two entries for one
                // field.
                userExtInfo = getUserExtInfo(ctx, name);
                if (userExtInfo != null) {
                    userExtInfo.setFieldValue(attrValue);
                    fieldUUID = userExtInfo.getFieldUUID();
                } else {
                    fieldUUID = getSearchableFieldID(name);
                    try {
                        userExtInfo = (EbiUserExtInfo) EboFactory
                            .getElement("com.syrorio.fw.api.EbiUserExtInfo");
                    } catch (EboFactoryException e) {
                        throw new EboRuntimeException(e, "");
                    }
                    userExtInfo.setFieldUUID(fieldUUID);
                    userExtInfo.setUserUUID(userUUID);
                    userExtInfo.setFieldValue(attrValue);
                    ((EbiFrameworkElement) userExtInfo).setLastModified();
                }
                // The map can still be null here when no delegate load has placed one on this
                // object, so it is created before the put.
                if (m_userExtInfos == null) {
                    m_userExtInfos = new HashMap();
                }
                m_userExtInfos.put(fieldUUID, userExtInfo);
            }
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method sets the attribute new value.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @param oldValue
     *            java.lang.String
     * @param newValue
     *            java.lang.String
     */
    public void setAttributeValue(EbiContext ctx, String name, String oldValue, String newValue)
        throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboApplicationException(
            null,
            getResourceManager(),
            m_bdlid,
            "14",
            "setAttributeValue(EbiContext, String, String)",
            null);
    }

    /**
     * This method sets/adds the set of values for the specified attribute name.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @param attrValues
     *            String[]
     */
    public void setAttributeValues(EbiContext ctx, String name, String[] attrValues)
        throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboApplicationException(
            null,
            getResourceManager(),
            m_bdlid,
            "14",
            "setAttributeValues(EbiContext, String, String[])",
            null);
    }

    /**
     * This method sets the attribute value.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @param attrValue
     *            byte[]
     */
    public void setBlobAttributeContent(EbiContext ctx, String name, byte[] attrValue)
        throws EboUnrecoverableSystemException, EboSecurityException {

        // Mirrors setAttributeValue for blobs: a stored user UUID is required (key "21"), an
        // existing blob info has its content replaced, and otherwise a new one is created through
        // the factory with the blob field ID, user UUID and content, then marked modified.
        if (isReadOnly() == false) {
            String userUUID = getUserUUID();
            if (userUUID == null) {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "21");
            }

            EbiUserBlobAttrInfo userBlobAttrInfo = null;
            String fieldUUID;
            userBlobAttrInfo = getUserBlobAttrInfo(ctx, name);
            if (userBlobAttrInfo != null) {
                fieldUUID = userBlobAttrInfo.getFieldUUID();
                userBlobAttrInfo.setAttributeContent(attrValue);
            } else {
                // The user meta is consulted again only when no existing info was found; without
                // it the call returns without storing anything.
                EbiUserMeta userMeta = getUserMeta();
                if (userMeta == null) {
                    return;
                }
                fieldUUID = userMeta.getBlobFieldID(name);
                try {
                    userBlobAttrInfo = (EbiUserBlobAttrInfo) EboFactory
                        .getElement("com.syrorio.fw.api.EbiUserBlobAttrInfo");
                } catch (EboFactoryException e) {
                    throw new EboRuntimeException(e, "");
                }
                userBlobAttrInfo.setFieldUUID(fieldUUID);
                userBlobAttrInfo.setUserUUID(userUUID);
                userBlobAttrInfo.setAttributeContent(attrValue);
                ((EbiFrameworkElement) userBlobAttrInfo).setLastModified();
            }
            // put replaces by field UUID, so each blob field holds at most one info object.
            if (m_userBlobInfos == null) {
                m_userBlobInfos = new HashMap();
            }
            m_userBlobInfos.put(fieldUUID, userBlobAttrInfo);
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method removes an attribute.
     * 
     * @param name
     *            java.lang.String
     */
    public void removeAttributeValue(String name) {
        EbiContext ebiContext = getEbiContext();

        try {
            removeAttributeValue(ebiContext, name);
        } catch (EboUnrecoverableSystemException e) {
            throw new EboRuntimeException(e, "");
        } catch (EboSecurityException e) {
            throw new EboRuntimeException(e, "");
        }
    }

    /**
     * This metod removes an attribute value.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     */
    public void removeAttributeValue(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        if (isReadOnly() == false) {
            // A missing user meta and a name that validateUserAttribute rejects both throw with
            // key "33", passing the attribute name as the message argument.
            EbiUserMeta userMeta = getUserMeta();
            if (userMeta == null) {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "33",
                    name,
                    null);
            }

            if (userMeta.validateUserAttribute(name) == true) {
                // Removal only marks the extended info; the entry stays in m_userExtInfos and so
                // still appears in getUserExtendedInfoList. The cast requires the stored object to
                // be an EboUserExtInfo, and a valid name with no stored value is ignored.
                EboUserExtInfo extInfo = (EboUserExtInfo) getUserExtInfo(ctx, name);
                if (extInfo != null) {
                    extInfo.markRemoved();
                }
            } else {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "33",
                    name,
                    null);
            }
        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method removes an attribute value.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     * @param attrValue
     *            java.lang.String
     */
    public void removeAttributeValue(EbiContext ctx, String name, String attrValue)
        throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboApplicationException(
            null,
            getResourceManager(),
            m_bdlid,
            "14",
            "removeAttributeValue(EbiContext, String, String)",
            null);
    }

    /**
     * This method removes a set of attributes.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     */
    public void removeAttributeValues(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboApplicationException(
            null,
            getResourceManager(),
            m_bdlid,
            "14",
            "removeAttributeValues(EbiContext, String)",
            null);
    }

    /**
     * This metod removes an attribute value.
     * 
     * @param ctx
     *            com.syrorio.fw.api.EbiContext
     * @param name
     *            java.lang.String
     */
    public void removeBlobAttributeContent(EbiContext ctx, String name)
        throws EboUnrecoverableSystemException, EboSecurityException {
        if (isReadOnly() == false) {
            EbiUserMeta userMeta = getUserMeta();
            if (userMeta == null) {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "33",
                    name,
                    null);
            }

            // Blob removal follows the same rules: it validates against the blob attribute list,
            // marks the blob info instead of dropping it from the map, and ignores a valid name
            // with no stored content.
            if (userMeta.validateUserBlobAttribute(name) == true) {
                EboUserBlobAttrInfo blobInfo = (EboUserBlobAttrInfo) getUserBlobAttrInfo(
                    ctx,
                    name);
                if (blobInfo != null) {
                    blobInfo.markRemoved();
                }

            } else {
                throw new EboApplicationException(
                    null,
                    getResourceManager(),
                    m_bdlid,
                    "33",
                    name,
                    null);
            }

        } else {
            throw new EboApplicationException(
                null,
                getResourceManager(),
                m_bdlid,
                "4");
        }
    }

    /**
     * This method returns the last modified time.
     * 
     * @return java.sql.Timestamp
     */
    public Timestamp getLastModified() {
        Timestamp lastModified = null;
        // The stored property must be a Timestamp, which is what setLastModified writes; any other
        // type fails the cast.
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            lastModified =
                (Timestamp) memento.getProperty("PROFILEUSERS.UPDATETIME");
        }
        return lastModified;
    }

    /**
     * This method sets the last modified time.
     * 
     */
    public void setLastModified() {
        // Unlike the profile setters, a read-only element is left unchanged without an exception.
        // The stamp is the current time in milliseconds since the epoch, wrapped in a Timestamp.
        if (isReadOnly() == false) {
            EbiElementMemento memento = super.getMemento();
            long time = new Date().getTime();
            memento.setProperty(
                "PROFILEUSERS.UPDATETIME",
                new Timestamp(time));
        }
    }

    /**
     * This method returns the last modified user.
     * 
     * @return java.lang.String
     */
    public String getLastModifiedBy() {
        String lastModifiedBy = null;
        EbiElementMemento memento = super.m_memento;
        if (memento != null) {
            lastModifiedBy =
                (String) memento.getProperty("PROFILEUSERS.UPDATEUSER");
        }
        return lastModifiedBy;
    }

    /**
     * This method sets the last modified user.
     * 
     * @param user
     *            java.lang.String
     */
    public void setLastModifiedBy(String user) {
        // Also skips silently on a read-only element; the value is stored as given, null included.
        if (isReadOnly() == false) {
            EbiElementMemento memento = super.getMemento();
            memento.setProperty("PROFILEUSERS.UPDATEUSER", user);
        }
    }

    /**
     * This method returns the user extended information list.
     * 
     * @return Collection
     */
    public Collection getUserExtendedInfoList() {
        // Returns null rather than an empty collection when no map exists; otherwise the HashMap
        // values view, which reflects later puts into the map, including entries marked removed.
        if (m_userExtInfos == null) {
            return null;
        } else {
            return m_userExtInfos.values();
        }
    }

    /**
     * This method returns the user blob attribute information list.
     * 
     * @return Collection
     */
    public Collection getUserBlobAttrInfoList() {
        if (m_userBlobInfos == null) {
            return null;
        } else {
            return m_userBlobInfos.values();
        }
    }

    /**
     * This method sets the extended user attributes.
     * 
     * @param userExtInfos
     *            java.util.HashMap
     */
    public void loadUserExtInfos(HashMap userExtInfos) {
        // The map is kept by reference, so later changes by the caller show through, and an empty
        // map still counts as not loaded for the lazy fetch in getUserExtInfo.
        m_userExtInfos = userExtInfos;
    }

    /**
     * This method sets the user blob attributes
     * 
     * @param userBlobAttributes
     *            java.util.HashMap
     */
    public void loadUserBlobAttrInfos(HashMap userBlobAttributes) {
        // Kept by reference like loadUserExtInfos; an empty map likewise leaves the lazy blob
        // fetch in getUserBlobAttrInfo in force.
        m_userBlobInfos = userBlobAttributes;
    }

    /**
     * This method clones the object.
     * 
     * @return Object
     */
    public Object clone() {
        // The copy gets its own clone of the memento, which must be an EboElementMemento for the
        // cast, and resetReadOnly is applied so the copy is writable even when this instance is
        // read-only.
        EboUserInfo object = (EboUserInfo) super.clone();
        object.m_memento = (EbiElementMemento) ((EboElementMemento) super.m_memento).clone();
        object.resetReadOnly();

        // HashMap.clone copies only the map, so the clone and this user share the same info
        // objects and a value changed through one shows in the other. Null or empty maps are not
        // copied, leaving the field as super.clone() set it.
        if (m_userExtInfos != null && m_userExtInfos.size() > 0) {
            object.m_userExtInfos = (HashMap) m_userExtInfos.clone();
        }

        if (m_userBlobInfos != null && m_userBlobInfos.size() > 0) {
            object.m_userBlobInfos = (HashMap) m_userBlobInfos.clone();
        }
        return object;
    }

    /**
     * Method to return user info as string form
     * 
     * @return String
     */
    public String toString() {
        // Only the profile fields and the read-only flag are printed; attributes are left out, and
        // absent values print as "null".
        StringBuffer buff = new StringBuffer();
        buff.append("FW USER { ");
        buff.append("UUID=").append(getUserUUID()).append(", ");
        buff.append("USER ID=").append(getUserID()).append(", ");
        buff.append("First Name=").append(getUserFirstName()).append(", ");
        buff.append("Last Name=").append(getUserLastName()).append(", ");
        buff.append("Email Address=").append(getUserEmailAddress()).append(", ");
        buff.append("Realm Name=").append(getUserAuthenticatedRealmName()).append(", ");
        buff.append("isReadOnly=").append(isReadOnly()).append(" }");

        return buff.toString();
    }

    /**
     * This Method returns the associated fieldUUIDs of searchable attribute IDs.
     * 
     * @return String
     */
    protected String getSearchableFieldID(String attrID) {
        // Returns null without a user meta, which callers treat the same as an empty field ID.
        EbiUserMeta userMeta = getUserMeta();
        if (userMeta == null) {
            return null;
        }
        return userMeta.getSearchableFieldID(attrID);
    }

    /**
     * This method returns user extended attribute metadata
     * 
     * @return com.syrorio.fw.persist.api.EbiElementMeta
     */
    protected EbiElementMeta getUserExtElementMeta() {
        // Looks up element metadata by the EbiUserExtInfo interface name, the same name used to
        // create extended infos through the factory.
        return super.getElementMeta("com.syrorio.fw.api.EbiUserExtInfo");
    }

    /**
     * This method returns user blob attribute meta data
     * 
     * @return com.syrorio.fw.persist.api.EbiElementMeta
     */
    protected EbiElementMeta getUserBlobAttrInfoMeta() {
        return super.getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrInfo");
    }

    protected EbiUserMeta getUserMeta() {
        // A fresh meta is fetched from the user manager's client factory on every call rather than
        // cached, and its three checked exceptions are rethrown as EboRuntimeException. This is a
        // different EboFactory from the imported framework one, hence the full package name.
        EbiUserMeta userMeta = null;
        try {
            userMeta = com.syrorio.fw.usermgr.client.EboFactory
                .getUserMetaDelegate().getUserMeta();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        } catch (EboUnrecoverableSystemException e) {
            throw new EboRuntimeException(e, "");
        } catch (EboSecurityException e) {
            throw new EboRuntimeException(e, "");
        }
        return userMeta;
    }

    private EbiUserDelegate getUserDelegate() {
        // Like getUserMeta, obtains the delegate from the client factory on each call and wraps
        // the factory failure as a runtime exception.
        EbiUserDelegate userDelegate = null;
        try {
            userDelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }
        return userDelegate;
    }

    private EbiContext getEbiContext() {
        // Creates a new context from the framework factory on each call; the context-free
        // attribute methods and the lazy delegate loads pass this context on.
        EbiContext ebiContext = null;
        try {
            ebiContext = EboFactory.createEbiContext();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }
        return ebiContext;
    }

    protected EboRsrcBundleMgr getResourceManager() {
        // Rebuilt when null so the transient field works again after deserialization.
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }

    /**
     * Generates a new UUID.
     * 
     * @return java.lang.String
     */
    String genUUID() throws EboUnrecoverableSystemException {
        String id = null;
        // Returns the string form of a newly generated EboUUID; the checked exception in the
        // throws clause passes through to the caller.
        EboUUID uuid = com.syrorio.fw.util.EboUUID.generate();
        id = uuid.toString();
        return id;
    }

    /**
     * Setting the user password is not supported here; this method does nothing.
     * 
     * @param userPassword
     *            java.lang.String
     */
    public void setUserPassword(String userPassword) {
    }

    private void dp(String msg) {
        System.out.println(msg);
    }
}
