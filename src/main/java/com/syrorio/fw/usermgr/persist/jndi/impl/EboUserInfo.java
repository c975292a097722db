/*
 * Represents one directory user: the core fields (uuid, dn, givenname, sn, mail, modifytimestamp)
 * are properties of the inherited memento. Extended string attributes and binary blob attributes
 * live in two separate holder objects. Those holders are fetched lazily through the user delegate,
 * handed in by loadUserAttrsInfo/loadUserBlobAttrsInfo, or created through EboFactory on the first
 * write. Setters for memento fields and attributes first check isReadOnly(). Attribute writes also
 * require a UUID and a name accepted by the user metadata. Overloads without a context build one
 * through EboFactory.createEbiContext() and rethrow checked failures as EboRuntimeException.
 */
package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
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
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.client.EboUserDelegate;
import com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserAttrsInfo;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserBlobAttrsInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class EboUserInfo extends EboFrameworkElement implements
		EbiUserInfo, EbiConstants
{
	private static final boolean DEBUG = false;

	/**
	 * Holder for extended string attributes. It stays null until loadUserAttrsInfo supplies it or
	 * the create branch of setAttributeValue/setAttributeValues builds it. getUserExtendedInfoList
	 * returns this same instance to callers.
	 */
	private EbiUserAttrsInfo m_userAttrsInfo;
    /**
     * Holder for blob attributes, following the same rules as m_userAttrsInfo. It is set only by
     * loadUserBlobAttrsInfo or by the create branch of setBlobAttributeContent.
     */
    private EbiUserBlobAttrsInfo m_userBlobAttrsInfo;
	/**
	 * Because the field is transient, it can be null after deserialization. For that reason the
	 * code reads it through getResourceManager(), which fetches it again when needed.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Bundle id passed with every EboApplicationException thrown here. The string after it ("4",
	 * "5", "6", "21", "33") selects the message within that bundle.
	 */
	private String m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;

	public EboUserInfo()
	{
		// Passes the element type string to EboFrameworkElement; all other state is held in the
		// memento.
		super("com.syrorio.fw.api.EbiUserInfo");
	}

	public String getElementUUID()
	{
		// Reads the same memento property as getUserUUID, so the element's identity is the user's
		// UUID.
		return (String) getMemento().getProperty("uuid");
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserUUID()
	 */
	public String getUserUUID()
	{
		return (String) getMemento().getProperty("uuid");
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setUserUUID(java.lang.String)
	 */
	public void setUserUUID(String value)
	{
		// A UUID can be assigned only once. Any non-null stored value makes the call throw with
		// key "6" until resetUserUUID clears it. Example: with nothing stored and value null, the
		// UUID comes from generateUUID(). With "abc" already stored, the call throws whatever
		// value is passed.
		if (!isReadOnly())
		{
			String uuid = getUserUUID();
			if (uuid != null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "6");
			}
			else
			{
				if (value != null)
				{
					uuid = value;
				}
				else
				{
					uuid = generateUUID();
				}
				getMemento().setProperty("uuid", uuid);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#resetUserUUID()
	 */
	public void resetUserUUID()
	{
		if (!isReadOnly())
		{
			// Clearing the UUID is what allows a later setUserUUID. While it is null, every
			// attribute and blob setter below rejects writes with key "21".
			getMemento().setProperty("uuid", null);
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserID()
	 */
	public String getUserID()
	{
		// The getters read m_memento directly and return null when there is none, rather than
		// calling getMemento() as the setters do.
		if (super.m_memento != null)
		{
			return (String) super.m_memento.getProperty("dn");
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setUserID(java.lang.String)
	 */
	public void setUserID(String value)
	{
		if (!isReadOnly())
		{
			// Only the dn is validated: null or "" is rejected with key "5". The first-name,
			// last-name and mail setters store any value, including null.
			if ((value == null) || (value.length() == 0))
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");
			}
			else
			{
				getMemento().setProperty("dn", value);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserFirstName()
	 */
	public String getUserFirstName()
	{
		if (super.m_memento != null)
		{
			return (String) super.m_memento.getProperty("givenname");
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setUserFirstName(java.lang.String)
	 */
	public void setUserFirstName(String value)
	{
		if (!isReadOnly())
		{
			getMemento().setProperty("givenname",value);
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserLastName()
	 */
	public String getUserLastName()
	{
		if (super.m_memento != null)
		{
			return (String) super.m_memento.getProperty("sn");
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setUserLastName(java.lang.String)
	 */
	public void setUserLastName(String value)
	{
		if (!isReadOnly())
		{
			getMemento().setProperty("sn", value);
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserEmailAddress()
	 */
	public String getUserEmailAddress()
	{
		if (super.m_memento != null)
		{
			return (String) super.m_memento.getProperty("mail");
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setUserEmailAddress(java.lang.String)
	 */
	public void setUserEmailAddress(String value)
	{
		if (!isReadOnly())
		{
			getMemento().setProperty("mail", value);
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserAuthenticatedRealmName()
	 */
	public String getUserAuthenticatedRealmName()
	{
		// The realm is not stored on this object. Each call asks the directory delegate for its
		// primary realm, and a factory failure arrives as EboRuntimeException.
		return getDirectoryDelegate().getPrimaryRealmName();
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setUserAuthenticatedRealmName(java.lang.String)
	 */
	public void setUserAuthenticatedRealmName(String value)
	{
		// Not implemented; the realm name is always the primary realm.
	}

	public void setUserPassword(String value)
	{
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getAttributeValue(java.lang.String)
	 */
	public String getAttributeValue(String name)
	{
		String attrValue = null;
		// A fresh context is created for every call. Checked failures from the context overload
		// are wrapped so that this method throws only runtime exceptions.
		EbiContext context = getEbiContext();
		try
		{
			attrValue = getAttributeValue(context, name);
		}
		catch (EboUnrecoverableSystemException e)
		{
			throw new EboRuntimeException(e, "");
		}
		catch (EboSecurityException e)
		{
			throw new EboRuntimeException(e, "");
		}
		return attrValue;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getAttributeValue(com.syrorio.fw.api.EbiContext, java.lang.String)
	 */
	public String getAttributeValue(EbiContext oContext,
			String attrName) throws EboUnrecoverableSystemException,
			EboSecurityException
	{
		// Without a memento the method returns null before contacting the delegate, so no remote
		// lookup happens for an unpopulated user.
		if (super.m_memento == null)
		{
			return null;
		}
		String value = null;
		// The first call may trigger a delegate round trip. Later calls reuse the cached holder.
		EbiUserAttrsInfo oUserAttr = getUserAttrsInfo(oContext);
		if (oUserAttr != null)
		{
			value = oUserAttr.getAttributeValue(attrName);
		}
		return value;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getAttributeValues(com.syrorio.fw.api.EbiContext, java.lang.String)
	 */
	public String[] getAttributeValues(EbiContext oContext,
			String attrName) throws EboUnrecoverableSystemException,
			EboSecurityException
	{
		if (super.m_memento == null)
		{
			return null;
		}
		String[] value = null;
		EbiUserAttrsInfo oUserAttr = getUserAttrsInfo(oContext);
		if (oUserAttr != null)
		{
			value = oUserAttr.getAttributeValues(attrName);
		}
		return value;
	}

	/**
	 * Loads extended attributes on first use. This method assigns nothing itself and simply
	 * returns the field as it stands after the delegate call. If the delegate has not supplied a
	 * holder, for example via loadUserAttrsInfo, the result is null and the callers treat that as
	 * "no attributes".
	 */
	private EbiUserAttrsInfo getUserAttrsInfo(EbiContext oContext)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (m_userAttrsInfo == null)
		{
			// Passes this instance so the delegate can identify the user and attach the loaded
			// attributes to it.
			getUserDelegate().getUserExtendedAttributes(oContext, this, false);
		}
		return m_userAttrsInfo;
	}

	/* (non-Javadoc)
     * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getBlobAttributeContent(com.syrorio.fw.api.EbiContext, java.lang.String)
     */
    public byte[] getBlobAttributeContent(EbiContext oContext, String attrName)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (super.m_memento == null)
        {
            return null;
        }
        byte[] value = null;
        EbiUserBlobAttrsInfo oUserBlobAttrs = getUserBlobAttrsInfo(oContext);
        if (oUserBlobAttrs != null)
        {
            value = oUserBlobAttrs.getAttributeContent(attrName);
        }
        return value;
    }

	/**
	 * Blob counterpart of getUserAttrsInfo, with the same rule: the result is null unless a holder
	 * has been supplied or created.
	 */
	private EbiUserBlobAttrsInfo getUserBlobAttrsInfo(EbiContext oContext)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The delegate is cast to the concrete EboUserDelegate to reach getUserBlobAttributes. Any
		// other EbiUserDelegate implementation from the factory would cause a ClassCastException
		// here.
		if (m_userBlobAttrsInfo == null)
		{
			((EboUserDelegate) getUserDelegate()).getUserBlobAttributes(oContext, this);
		}
		return m_userBlobAttrsInfo;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setAttributeValue(java.lang.String, java.lang.String)
	 */
	public void setAttributeValue(String name, String value)
	{
		// Context-free wrapper; checked exceptions become EboRuntimeException exactly as in
		// getAttributeValue(String).
		EbiContext context = getEbiContext();
		try
		{
			setAttributeValue(context, name, value);
		}
		catch (EboUnrecoverableSystemException e)
		{
			throw new EboRuntimeException(e, "");
		}
		catch (EboSecurityException e)
		{
			throw new EboRuntimeException(e, "");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setAttributeValue(com.syrorio.fw.api.EbiContext, java.lang.String, java.lang.String)
	 */
	public void setAttributeValue(EbiContext oContext,
			String attrName, String value)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The checks run in a fixed order: read-only ("4"), missing UUID ("21"), missing metadata
		// (silent return), then the attribute name ("33").
		if (!isReadOnly())
		{
			String uuid = getUserUUID();
			if (uuid == null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "21");
			}
			// A null metadata object ends the call silently and stores nothing, unlike the remove
			// methods, which throw in that case.
			EbiUserMeta userMeta = getUserMeta(oContext);
			if (userMeta == null)
			{
				return;
			}
			// The name must be one the user metadata accepts as an extended attribute. Otherwise
			// key "33" is thrown with the name as its argument.
			if (userMeta.validateUserAttribute(attrName))
			{
				// This may load the holder through the delegate first, so an existing stored
				// attribute set is updated rather than replaced.
				EbiUserAttrsInfo userAttrs = getUserAttrsInfo(oContext);
				if (userAttrs != null)
				{
					userAttrs.setAttributeValue(attrName, value);
				}
				else
				{
					try
					{
						// No holder was loaded, so a new one is created through the factory and
						// cached in the field, where later reads and getUserExtendedInfoList will
						// see it.
						m_userAttrsInfo = (EbiUserAttrsInfo) EboFactory
								.getElement("com.syrorio.fw.api.EbiUserAttrsInfo");
					}
					catch (EboFactoryException e)
					{
						throw new EboRuntimeException(e, "");
					}
					m_userAttrsInfo.setAttributeValue(attrName, value);
					// The UUID checked at the start is stamped on the new holder, linking it to
					// this user. The holder's own modification time is then set.
					m_userAttrsInfo.setUserUUID(uuid);
					((EbiFrameworkElement) m_userAttrsInfo).setLastModified();
				}
			}
			else
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

    /**
     * Scoped variant with the same checks as setAttributeValue. It has no create branch, though:
     * when no holder can be loaded, the value is not stored anywhere.
     */
    public void setAttributeValue(EbiContext oContext,
            String attrName, String scope, String value)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (!isReadOnly())
        {
            if (getUserUUID() == null)
            {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "21");
            }
            EbiUserMeta userMeta = getUserMeta(oContext);
            if (userMeta == null)
            {
                return;
            }
            if (userMeta.validateUserAttribute(attrName))
            {
                EbiUserAttrsInfo userAttrs = getUserAttrsInfo(oContext);
                if (userAttrs != null)
                {
                    userAttrs.setAttributeValue(attrName, scope, value);
                }
            }            
            else
            {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
            }
        }
        else
        {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
        }
    }

    /* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setAttributeValues(com.syrorio.fw.api.EbiContext, java.lang.String, java.lang.String[])
	 */
	public void setAttributeValues(EbiContext oContext,
			String attrName, String[] value)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Multi-valued counterpart of setAttributeValue, with the same check order and the same
		// create-and-stamp path when no holder exists.
		if (!isReadOnly())
		{
			String uuid = getUserUUID();
			if (uuid == null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "21");
			}
			EbiUserMeta userMeta = getUserMeta(oContext);
			if (userMeta == null)
			{
				return;
			}
			if (userMeta.validateUserAttribute(attrName))
			{
				EbiUserAttrsInfo userAttrs = getUserAttrsInfo(oContext);
				if (userAttrs != null)
				{
					userAttrs.setAttributeValues(attrName, value);
				}
				else
				{
					try
					{
						m_userAttrsInfo = (EbiUserAttrsInfo) EboFactory
								.getElement("com.syrorio.fw.api.EbiUserAttrsInfo");
					}
					catch (EboFactoryException e)
					{
						throw new EboRuntimeException(e, "");
					}
					m_userAttrsInfo.setAttributeValues(attrName, value);
					m_userAttrsInfo.setUserUUID(uuid);
					((EbiFrameworkElement) m_userAttrsInfo).setLastModified();
				}
			}
			else
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

    /* (non-Javadoc)
     * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setBlobAttributeContent(com.syrorio.fw.api.EbiContext, java.lang.String, byte[])
     */
    public void setBlobAttributeContent(EbiContext oContext, String attrName,
            byte[] value) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Same flow as setAttributeValue, except that the name is checked with
        // validateUserBlobAttribute and the content goes to the blob holder.
        if (!isReadOnly())
        {
            String uuid = getUserUUID();
            if (uuid == null)
            {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "21");
            }
            EbiUserMeta userMeta = getUserMeta(oContext);
            if (userMeta == null)
            {
                return;
            }
            if (userMeta.validateUserBlobAttribute(attrName))
            {
                EbiUserBlobAttrsInfo userBlobAttrs = getUserBlobAttrsInfo(oContext);
                if (userBlobAttrs != null)
                {
                    userBlobAttrs.setAttributeContent(attrName, value);
                }
                else
                {
                    try
                    {
                        // A new blob holder is created, cached in m_userBlobAttrsInfo, given this
                        // user's UUID and timestamped.
                        m_userBlobAttrsInfo = (EbiUserBlobAttrsInfo) EboFactory
                                .getElement("com.syrorio.fw.api.EbiUserBlobAttrsInfo");
                    }
                    catch (EboFactoryException e)
                    {
                        throw new EboRuntimeException(e, "");
                    }
                    m_userBlobAttrsInfo.setAttributeContent(attrName, value);
                    m_userBlobAttrsInfo.setUserUUID(uuid);
                    ((EbiFrameworkElement) m_userBlobAttrsInfo).setLastModified();
                }
            }
            else
            {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
            }
        }
        else
        {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
        }
    }

    /* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#removeAttributeValue(java.lang.String)
	 */
	public void removeAttributeValue(String name)
	{
		// Context-free wrapper around the two-argument removeAttributeValue, wrapping its checked
		// exceptions.
		EbiContext context = getEbiContext();
		try
		{
			removeAttributeValue(context, name);
		}
		catch (EboUnrecoverableSystemException e)
		{
			throw new EboRuntimeException(e, "");
		}
		catch (EboSecurityException e)
		{
			throw new EboRuntimeException(e, "");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#removeAttributeValue(com.syrorio.fw.api.EbiContext, java.lang.String)
	 */
	public void removeAttributeValue(EbiContext oContext,
			String attrName) throws EboUnrecoverableSystemException,
			EboSecurityException
	{
		// The remove methods do not require a UUID. Missing metadata throws key "33" here, whereas
		// the setters return quietly in that case.
		if (!isReadOnly())
		{
			EbiUserMeta userMeta = getUserMeta(oContext);
			if (userMeta == null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
			if (userMeta.validateUserAttribute(attrName))
			{
				EbiUserAttrsInfo userAttrs = getUserAttrsInfo(oContext);
				// When no holder exists there is nothing to remove, and the call completes without
				// error.
				if (userAttrs != null)
				{
					userAttrs.removeAttributeValue(attrName);
				}
			}
			else
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#removeAttributeValue(com.syrorio.fw.api.EbiContext, java.lang.String, java.lang.String)
	 */
	public void removeAttributeValue(EbiContext oContext,
			String attrName, String value)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Removes a single value of a possibly multi-valued attribute, with the same checks as the
		// one-argument remove.
		if (!isReadOnly())
		{
			EbiUserMeta userMeta = getUserMeta(oContext);
			if (userMeta == null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
			if (userMeta.validateUserAttribute(attrName))
			{
				EbiUserAttrsInfo userAttrs = getUserAttrsInfo(oContext);
				if (userAttrs != null)
				{
					userAttrs.removeAttributeValue(attrName, value);
				}
			}
			else
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#removeAttributeValues(com.syrorio.fw.api.EbiContext, java.lang.String)
	 */
	public void removeAttributeValues(EbiContext oContext,
			String attrName) throws EboUnrecoverableSystemException,
			EboSecurityException
	{
		// Removes all values of the attribute, using the same read-only and metadata checks.
		if (!isReadOnly())
		{
			EbiUserMeta userMeta = getUserMeta(oContext);
			if (userMeta == null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
			if (userMeta.validateUserAttribute(attrName))
			{
				EbiUserAttrsInfo userAttrs = getUserAttrsInfo(oContext);
				if (userAttrs != null)
				{
					userAttrs.removeAttributeValues(attrName);
				}
			}
			else
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
			}
		}
		else
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
	}

    /* (non-Javadoc)
     * @see com.syrorio.fw.usermgr.api.EbiUserInfo#removeBlobAttributeContent(com.syrorio.fw.api.EbiContext, java.lang.String)
     */
    public void removeBlobAttributeContent(EbiContext oContext, String attrName)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Blob removal is checked against validateUserBlobAttribute. It is a no-op when no blob
        // holder can be obtained.
        if (!isReadOnly())
        {
            EbiUserMeta userMeta = getUserMeta(oContext);
            if (userMeta == null)
            {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
            }
            if (userMeta.validateUserBlobAttribute(attrName))
            {
                EbiUserBlobAttrsInfo userBlobAttrs = getUserBlobAttrsInfo(oContext);
                if (userBlobAttrs != null)
                {
                    userBlobAttrs.removeAttributeContent(attrName);
                }
            }
            else
            {
                throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33", attrName, null);
            }
        }
        else
        {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
        }
    }

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getLastModified()
	 */
	public Timestamp getLastModified()
	{
		if (super.m_memento != null)
		{
			// The value is cast to Timestamp. setLastModified always stores that type under this
			// key.
			return (Timestamp) super.m_memento.getProperty("modifytimestamp");
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setLastModified()
	 */
	public void setLastModified()
	{
		// Unlike the other setters, a read-only object is skipped silently rather than throwing
		// key "4".
		if (!isReadOnly())
		{
			// The timestamp has millisecond precision, taken from the current system time.
			long time = new Date().getTime();
			getMemento().setProperty("modifytimestamp", new Timestamp(time));
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getLastModifiedBy()
	 */
	public String getLastModifiedBy()
	{
		if (super.m_memento != null)
		{
			// Reads the modifytimestamp property and returns its text form, or null when the
			// property is absent.
			Object modified = super.m_memento.getProperty("modifytimestamp");
			return modified == null ? null : modified.toString();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#setLastModifiedBy(java.lang.String)
	 */
	public void setLastModifiedBy(String value)
	{
		// Not implemented.
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserExtendedInfoList()
	 */
	public Collection getUserExtendedInfoList()
	{
		// Never triggers loading. The list has one element when the holder is already cached and
		// is empty otherwise.
		ArrayList oExtAttributes = new ArrayList();
		if (m_userAttrsInfo != null)
		{
			oExtAttributes.add(m_userAttrsInfo);
		}
		return oExtAttributes;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserExtendedInfoList(com.syrorio.fw.api.EbiContext)
	 */
	public Collection getUserExtendedInfoList(EbiContext oContext)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		ArrayList oExtAttributes = new ArrayList();
		// Attempts a load first and then reads the field again, so the list is empty only if no
		// holder was supplied.
		if (m_userAttrsInfo == null)
		{
			getUserAttrsInfo(oContext);
		}
		if (m_userAttrsInfo != null)
		{
			oExtAttributes.add(m_userAttrsInfo);
		}
		return oExtAttributes;
	}

	/* (non-Javadoc)
     * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserBlobAttrInfoList()
     */
    public Collection getUserBlobAttrInfoList()
    {
        // Blob counterpart of getUserExtendedInfoList(): it returns zero or one cached holder and
        // never triggers loading.
        ArrayList oExtAttributes = new ArrayList();
        if (m_userBlobAttrsInfo != null)
        {
            oExtAttributes.add(m_userBlobAttrsInfo);
        }
        return oExtAttributes;
    }

    /* (non-Javadoc)
     * @see com.syrorio.fw.usermgr.api.EbiUserInfo#getUserBlobAttrInfoList(com.syrorio.fw.api.EbiContext)
     */
    public Collection getUserBlobAttrInfoList(EbiContext oContext)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Loads the blob holder if needed, then returns it in a list of at most one element.
        ArrayList oExtAttributes = new ArrayList();
        if (m_userBlobAttrsInfo == null)
        {
            getUserBlobAttrsInfo(oContext);
        }
        if (m_userBlobAttrsInfo != null)
        {
            oExtAttributes.add(m_userBlobAttrsInfo);
        }
        return oExtAttributes;
    }

    /**
	 * This method is used internally by the framework to pass an extended
	 * user info instance.
	 *
	 * @param userAttrsInfo   Extended user info instance.
	 */
	public void loadUserAttrsInfo(EbiUserAttrsInfo userAttrsInfo)
	{
		// Replaces the cached holder without a read-only check. Later attribute reads and writes
		// go to the instance passed in.
		m_userAttrsInfo = userAttrsInfo;
	}

    /**
	 * This method is used internally by the framework to pass a user
	 * blob attribute info instance.
	 *
	 * @param userBlobAttrsInfo   User blob attribute info instance.
	 */
    public void loadUserBlobAttrsInfo(EbiUserBlobAttrsInfo userBlobAttrsInfo)
    {
        // Replaces the cached blob holder, which later blob reads and writes then use.
        m_userBlobAttrsInfo = userBlobAttrsInfo;
    }

	public Object clone()
	{
		EboUserInfo obj = (EboUserInfo)super.clone();
		// The memento is cloned as well, so field edits on the copy do not reach the original.
		// This step assumes a non-null memento of type EboElementMemento.
		obj.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
		// The copy is always writable, even when cloned from a read-only user.
		obj.resetReadOnly();
		return obj;
	}

	protected EbiElementMeta getUserAttrInfoMeta()
	{
		// Metadata is looked up by the same element type name used to create extended attribute
		// holders.
		return getElementMeta("com.syrorio.fw.api.EbiUserAttrsInfo");
	}

    protected EbiElementMeta getUserBlobAttrInfoMeta()
    {
        // Looks up blob attribute metadata by element type name.
        return getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrInfo");
    }

	protected EbiUserMeta getUserMeta(EbiContext oContext)
	{
		EbiUserMeta value = null;
		try
		{
			// The metadata delegate is fetched on every call. All three checked failures are
			// wrapped, so callers see only EboRuntimeException.
			value = com.syrorio.fw.usermgr.client.EboFactory.getUserMetaDelegate().getUserMeta(oContext);
		}
		catch (EboFactoryException e)
		{
			throw new EboRuntimeException(e, "");
		}
		catch (EboUnrecoverableSystemException e)
		{
			throw new EboRuntimeException(e, "");
		}
		catch (EboSecurityException e)
		{
			throw new EboRuntimeException(e, "");
		}
		return value;
	}

	private EbiUserDelegate getUserDelegate()
	{
		EbiUserDelegate service = null;
		try
		{
			// Resolved through the user-manager factory on each use and not cached in a field.
			service = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
		}
		catch (EboFactoryException e)
		{
			throw new EboRuntimeException(e, "");
		}
		return service;
	}

	private EbiDirectoryDelegate getDirectoryDelegate()
	{
		EbiDirectoryDelegate directoryDelegate = null;
		try
		{
			// Resolved on each call, so every realm lookup goes through the factory again.
			directoryDelegate = com.syrorio.fw.directory.client.EboFactory
					.getDirectoryDelegate();
		}
		catch (EboFactoryException e)
		{
			throw new EboRuntimeException(e, "");
		}
		return directoryDelegate;
	}

	private EbiContext getEbiContext()
	{
		EbiContext context = null;
		try
		{
			// Each context-free public method gets its own newly created context from here.
			context = EboFactory.createEbiContext();
		}
		catch (EboFactoryException e)
		{
			throw new EboRuntimeException(e, "");
		}
		return context;
	}

	protected EboRsrcBundleMgr getResourceManager()
	{
		// Restores the manager when the transient field is null, for instance after
		// deserialization.
		if (m_rsrcMgr == null)
		{
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}

		return m_rsrcMgr;
	}

	String genUUID() throws EboUnrecoverableSystemException
	{
		// Returns the string form of a newly generated EboUUID.
		return EboUUID.generate().toString();
	}

	private void dp(String message)
	{
		System.out.println(message);
	}

	public String toString()
	{
		// Builds a one-line summary from the getters. Realm Name calls the directory delegate, so
		// toString can throw EboRuntimeException when the delegate factory fails.
		Timestamp modTime = getLastModified();
		String sModTime = (modTime != null ? modTime.toString() : null);
		StringBuffer buf = new StringBuffer();
		buf.append("FW USER { ").append("UUID=");
			buf.append(getUserUUID()).append(", ");
		buf.append("USER ID=");
			buf.append(getUserID()).append(", ");
		buf.append("First Name=");
			buf.append(getUserFirstName()).append(", ");
		buf.append("Last Name=");
			buf.append(getUserLastName()).append(", ");
		buf.append("Email Address=");
			buf.append(getUserEmailAddress()).append(", ");
		buf.append("Realm Name=");
			buf.append(getUserAuthenticatedRealmName()).append(", ");
		buf.append("Update Time=");
			buf.append(sModTime).append(", ");
		buf.append("isReadOnly=");
			buf.append(isReadOnly()).append(" ");
		buf.append("}");
		return buf.toString();
	}
}
