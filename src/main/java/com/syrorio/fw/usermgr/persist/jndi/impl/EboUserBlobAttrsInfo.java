/*
 * Keeps a user's binary attributes in the element memento, keyed by attribute name, together with
 * the user UUID and a modification timestamp. The allowed attribute names are loaded lazily from
 * the user metadata and cached in m_attrNames. Each read or write of content calls
 * fetchAttributeMeta and then validateAttribute, and getAttributeContent, getAttributeValues and
 * setAttributeContent reject unknown names with an application exception. A single-valued
 * attribute is stored as a bare byte array, and a multi-valued one as an Object array whose first
 * slot holds the content. Setters change nothing while the element is read-only.
 */
package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserBlobAttrsInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class EboUserBlobAttrsInfo extends EboFrameworkElement implements EbiUserBlobAttrsInfo,
		EbiConstants
{
	/**
	 * Transient, so it is null after deserialization; getResourceManager recreates it on demand.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr;
	private String m_bdlid;
	private String m_bdlid2;
	/**
	 * Cache of permitted blob attribute names; an empty list means not loaded yet, and
	 * fetchAttributeMeta tries again on the next call.
	 */
	private ArrayList m_attrNames;

	private static final boolean DEBUG = false;

	public EboUserBlobAttrsInfo()
	{
		// Same element type string that EboUserBlobAttrsInfoMeta.loadElement passes when loading
		// this element.
		super("com.syrorio.fw.api.EbiUserBlobAttrsInfo");
		m_attrNames = new ArrayList();
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
		m_bdlid2 = EboPersistExceptionRsrc.BUNDLE_ID;
	}

	public String getElementUUID()
	{
		// Reads the same "uuid" property as getUserUUID, so the element UUID and the user UUID are
		// always equal.
		return (String) getMemento().getProperty("uuid");
	}

	public String getUserUUID()
	{
		return (String) getMemento().getProperty("uuid");
	}

	/**
	 * The UUID can be assigned only once: a read-only element raises error "4", and an already set
	 * UUID raises "6". A null argument stores a newly generated UUID instead.
	 */
	public void setUserUUID(String user_uuid)
	{
		if (isReadOnly() == true)
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}
		else
		{
			if (getUserUUID() != null)
			{
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "6");
			}
			else
			{
				if (user_uuid != null)
					getMemento().setProperty("uuid", user_uuid);
				else
					getMemento().setProperty("uuid", generateUUID());
			}
		}
	}

	/**
	 * Returns a new array, so changes made by the caller do not reach the cached name list.
	 */
	public String[] getAttributeNames()
	{
		fetchAttributeMeta();

		String list[] = new String[m_attrNames.size()];
		m_attrNames.toArray(list);
		return list;
	}
	
	/**
	 * For a single-valued attribute the stored array is returned unchanged; for a multi-valued one
	 * only the first slot is returned, for example b1 from {b1, b2}. Null comes back when there is
	 * no memento, no value, or a value of another type.
	 */
	public byte[] getAttributeContent(String attrName)
	{
		fetchAttributeMeta();
		boolean isValid = validateAttribute(attrName);

		if (!isValid)
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30",
					attrName, null);
		}

		if (super.m_memento != null)
		{
			if (getElementMeta().isPropertySingleValued(attrName))
			{
				byte[] ret = (byte[]) super.m_memento.getProperty(attrName);
				return ret;
			}
			else
			{
				Object obj = super.m_memento.getProperty(attrName);
				if (obj != null)
				{
					if (obj instanceof Object[])
					{
						Object[] arr = (Object[]) super.m_memento.getProperty(attrName);
						if (arr != null && arr[0] instanceof byte[])
						{
							return (byte[])arr[0];
						}
						else
						{
							return null;
						}
					}
					else if (obj instanceof byte[])
					{
						return (byte[])obj;
					}
					else
					{
						return null;
					}
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * A bare byte array is wrapped in a one-element array, so callers get an array for both
	 * storage shapes.
	 */
	public Object[] getAttributeValues(String attrName)
	{
		fetchAttributeMeta();
		boolean isValid = validateAttribute(attrName);

		if (!isValid)
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30",
					attrName, null);
		}

		if (super.m_memento != null)
		{
			Object obj = super.m_memento.getProperty(attrName);
			if (obj == null)
			{
				return null;
			}
			else
			{	
				if (!getElementMeta().isPropertySingleValued(attrName) && obj instanceof Object[])
				{
					//The byte[] content may be held either directly or inside an object array,
					//so both cases are covered here.
					Object[] values = (Object[]) super.m_memento.getProperty(attrName);
					return values;
				}
				else if (obj instanceof byte[])
				{
					Object[] values = new Object[1];
					values[0] = super.m_memento.getProperty(attrName);
					return values;
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			return null;
		}
	}

	public void setAttributeContent(String attrName, byte[] content)
	{
		fetchAttributeMeta();
		boolean isValid = validateAttribute(attrName);

		if (!isValid)
		{
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30",
					attrName, null);
		}

		// Array equals compares instances, so the first early return fires only when the same
		// array is passed back. The second skips clearing a value that is already absent, for
		// example when existing is null and content has length 0.
		byte[] existingValue = getAttributeContent(attrName);
		if (existingValue != null && content != null && existingValue.equals(content))
		{
			return;
		}
		else if (existingValue == null && (content == null || content.length == 0))
		{
			return;		
		}

		if (!isReadOnly())
		{
			if (getElementMeta().isPropertySingleValued(attrName))
			{
				getMemento().setProperty(attrName, content);
			}
			else
			{
				// Multi-valued writes replace only slot 0 and keep the other values: old {a, b}
				// with content c becomes {c, b}.
				Object[] oldValues = getAttributeValues(attrName);
				Object[] values;
				byte[] byteoldvalue = null;
				if (oldValues != null && oldValues.length != 0)
				{
					byteoldvalue = (byte[]) oldValues[0];
					// work on a copy rather than the array held by the memento
					values = new Object[oldValues.length];
					for (int i = 0; i < oldValues.length; i++)
						values[i] = oldValues[i];
				}
				else
				{
					values = new Object[1];
				}
				
				String md5 = null;
				if(byteoldvalue != null && byteoldvalue.length > 0)
				{
					md5 = new String(byteoldvalue);
				}
			
				String md5new = null;
				if(content != null && content.length > 0)
				{
					md5new = new String(content);
				}

				values[0] = content;

				// The whole array is written back as one property value, which also covers the
				// case where no old values existed.
				getMemento().setProperty(attrName, values);
			}
		}
	}

	/**
	 * Clears the property whenever the element is writable, whatever the outcome of
	 * validateAttribute.
	 */
	public void removeAttributeContent(String attrName)
	{
		fetchAttributeMeta();
		boolean isValid = validateAttribute(attrName);
		if (!isValid)
		{
		}

		if (!isReadOnly())
		{
			getMemento().setProperty(attrName, null);
		}
	}

	/**
	 * Null when no memento is attached yet.
	 */
	public Timestamp getLastModified()
	{
		if (super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty("modifytimestamp");
		else
			return null;
	}

	/**
	 * Does nothing while read-only; otherwise it stamps the current time.
	 */
	public void setLastModified()
	{
		if (isReadOnly() == true)
		{
		}
		else
		{
			//ALWAYS set to current system time.
			Date now = new Date();
			long time = now.getTime();

			getMemento().setProperty("modifytimestamp", new Timestamp(
					time));
		}
	}

	/**
	 * Always null; the matching setter stores nothing.
	 */
	public String getLastModifiedBy()
	{
		return null;
	}

	public void setLastModifiedBy(String o)
	{
		//this property is not persisted by the user object
	}

	/**
	 * The memento is cloned, so property changes on the copy do not affect the original element.
	 */
	public Object clone()
	{
		EboUserBlobAttrsInfo cloned = (EboUserBlobAttrsInfo) super.clone();
		cloned.m_memento = (EbiElementMemento) ((EboElementMemento) super.m_memento).clone();
		cloned.resetReadOnly(); //The clone starts off with its own state and is not read-only.
		return cloned;
	}

	/**
	 * Output holds the UUID and the attribute names only, never the binary content.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("FW USER BLOB ATTRIBUTES {");
		buf.append(" UUID=");
		buf.append(getUserUUID());
		buf.append(getAttributeValues());
		buf.append(", isReadOnly=");
		buf.append(isReadOnly());
		buf.append(" }");
		return buf.toString();
	}

	/**
	 * Builds ", name" for each permitted attribute; this triggers the lazy name load.
	 */
	protected String getAttributeValues()
	{
		StringBuffer buf = new StringBuffer();
		String[] attrNames = getAttributeNames();
		for (int i = 0; i < attrNames.length; i++)
		{
			buf.append(", ");
			buf.append(attrNames[i]);
		}
		return buf.toString();
	}
	
	/**
	 * Before fetchAttributeMeta has filled the cache, every name is rejected.
	 */
	protected boolean validateAttribute(String name)
	{
		if (m_attrNames.contains(name))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Loads only while the cache is empty; if the metadata is missing or lists no names, the cache
	 * stays empty and the lookup is repeated on later calls.
	 */
	protected void fetchAttributeMeta()
	{
		if (m_attrNames.size() == 0)
		{
			EbiUserMeta userMeta = getUserMeta();
			if (userMeta == null)
				return;

			String names[] = userMeta.getUserBlobAttributes();
			if (names.length == 0)
				return;

			for (int i = 0; i < names.length; i++)
				m_attrNames.add(names[i]);
		}
	}
	
	/**
	 * The checked factory, system and security exceptions are rethrown as runtime exceptions, so
	 * callers declare nothing.
	 */
	protected EbiUserMeta getUserMeta()
	{
		EbiUserMeta userMeta = null;
		try
		{
			userMeta = EboFactory.getUserMetaDelegate().getUserMeta();
		}
		catch (EboFactoryException efe)
		{
			throw new EboRuntimeException(efe, "");
		}
		catch (EboUnrecoverableSystemException euse)
		{
			throw new EboRuntimeException(euse, "");
		}
		catch (EboSecurityException ese)
		{
			throw new EboRuntimeException(ese, "");
		}
		return userMeta;
	}
	
	private EbiUserDelegate getUserDelegate()
	{				
		EbiUserDelegate userDelegate = null;
		try 
		{
			userDelegate = EboFactory.getUserDelegate();
		}
		catch (EboFactoryException efex)
		{
			throw new EboRuntimeException(efex, "");			
		}
		return userDelegate;
	}

	private EbiDirectoryDelegate getDirectoryDelegate()
	{		
		EbiDirectoryDelegate dirDelegate = null;
		try 
		{
			dirDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
		}
		catch (EboFactoryException efex)
		{
			throw new EboRuntimeException(efex, "");
		}
		return dirDelegate;
	}

	/**
	 * Rebuilds the transient field lazily, for example after deserialization.
	 */
	protected EboRsrcBundleMgr getResourceManager()
	{
		if (m_rsrcMgr == null)
		{
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}

	String genUUID() throws EboUnrecoverableSystemException
	{
		return EboUUID.generate().toString();
	}

	private void dp(String str)
	{
		System.out.println(str);
	}
}
