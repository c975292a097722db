/*
 * Holds one user's attribute values inside the inherited memento, with the allowed names taken
 * from the user meta delegate. Each attribute method first calls fetchAttributeMeta, which fills
 * the name list once. Every one of them except getAttributeNames then rejects unknown names with
 * an application exception. Reads go through m_memento and return null when it is absent. Most
 * writes go through getMemento and return silently on a read-only element. The element meta's
 * isPropertySingleValued decides whether a property is stored as one String or as a String[], and
 * for multi-valued attributes slot zero is treated as the primary value.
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
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserAttrsInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class EboUserAttrsInfo extends EboFrameworkElement implements EbiUserAttrsInfo, EbiConstants {
	private static final boolean DEBUG = false;
	
	/**
	 * Transient, so it is null after deserialization; getResourceManager recreates it on demand.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr;
	/**
	 * Message bundle used when setUserUUID refuses a change.
	 */
	private String m_bdlid;
	/**
	 * Message bundle used for the unknown-attribute and null-existing-value errors.
	 */
	private String m_bdlid2;

	/**
	 * Cache of the allowed attribute names; it stays empty while no user meta is available, so
	 * every attribute call retries the lookup until one is found.
	 */
	private ArrayList m_attrNames;
	
	public EboUserAttrsInfo() {
		super("com.syrorio.fw.api.EbiUserAttrsInfo");
		m_attrNames = new ArrayList();
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
		m_bdlid2 = EboPersistExceptionRsrc.BUNDLE_ID;
	}

	/**
	 * Element UUID and user UUID are the same stored "uuid" property.
	 */
	public String getElementUUID() {
		return (String)getMemento().getProperty("uuid");
	}
	
	public String getUserUUID() {
		return (String)getMemento().getProperty("uuid");
    }
	
	/**
	 * The UUID can be set only once: a read-only element or an already present UUID throws, and a
	 * null argument is replaced by a generated UUID.
	 */
	public void setUserUUID(String newUUID) {
		if (isReadOnly()) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
		}

		if (getUserUUID() != null) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "6");
		}

		String uuid = newUUID;

		if (uuid == null) {
			uuid = generateUUID();
		}

		getMemento().setProperty("uuid", uuid);
    }
	
	public String[] getAttributeNames() {
		fetchAttributeMeta();
		String[] names = new String[m_attrNames.size()];
		m_attrNames.toArray(names);
		return names;
    }
	
	/**
	 * Returns the first value. For example, a stored {"a","b"} gives "a", and an empty String[]
	 * gives null. A single-valued property returns its String directly.
	 */
	public String getAttributeValue(String name) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (m_memento != null) {
			if (getElementMeta().isPropertySingleValued(name)) {
				return (String)m_memento.getProperty(name);
			} else {
				Object o = m_memento.getProperty(name);
				if (o != null) {
					if (o instanceof String[]) {
						String[] values = (String[])m_memento.getProperty(name);
						if (values != null && values.length > 0) {
							return values[0];
						}
					} else if (o instanceof Object[]) {
						Object[] values = (Object[])m_memento.getProperty(name);
						if (values != null && values[0] instanceof String) {
							return (String)values[0];
						}
					} else if (o instanceof String) {
						return (String)o;
					}
				}
			}
		}

		return null;
    }
	
	/**
	 * A lone stored String is wrapped into a one-element array. Any other non-String[] value, such
	 * as an Object[], yields null.
	 */
	public String[] getAttributeValues(String name) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (m_memento != null) {
			Object o = m_memento.getProperty(name);
			if (o == null) {
				return null;
			}

			// Single-valued names, and multi-valued names whose stored value is not a String[],
			// take the wrapping path.
			if (getElementMeta().isPropertySingleValued(name) || !(o instanceof String[])) {
				if (o instanceof String) {
					String[] values = {(String)m_memento.getProperty(name)};
					return values;
				}
				return null;
			}

			
			return (String[])m_memento.getProperty(name);
		}

		return null;
    }
	
	public void setAttributeValue(String name, String value) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		// Nothing is written when the value is unchanged, or when both the stored and the new
		// value are null or empty. For example, a stored null with a new "" returns here. This
		// test runs before the read-only check, and both paths return silently.
		String origValue = getAttributeValue(name);
		if ((origValue != null && value != null && origValue.equals(value)) || (origValue == null && (value == null || value.length() == 0))) {
			return;
		}

		if (isReadOnly()) {
			return;
		}

		if (getElementMeta().isPropertySingleValued(name)) {
			getMemento().setProperty(name, value);
		} else {
			// Only the primary slot is replaced and the other slots are kept. For example,
			// {"a","b"} set to "c" becomes {"c","b"}, and a null or empty array becomes {"c"}.
			String[] origValues = getAttributeValues(name);
			String[] newValues = null;

			if (origValues != null && origValues.length != 0) {
				newValues = new String[origValues.length];
				for (int i = 0; i < origValues.length; i++) {
					newValues[i] = origValues[i];
				}
			} else {
				newValues = new String[1];
			}

			// the first slot holds the primary value
			newValues[0] = value;

			getMemento().setProperty(name, newValues);
		}
	}
	
	/**
	 * Replaces every slot equal to existingValue. A null existingValue throws even on a read-only
	 * element, because that check comes first.
	 */
	public void setAttributeValue(String name, String existingValue, String newValue) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (existingValue == null) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "31");
		}

		if (isReadOnly()) {
			return;
		}

		if (getElementMeta().isPropertySingleValued(name)) {
			if (existingValue.equals(getAttributeValue(name))) {
				getMemento().setProperty(name, newValue);
			}
		} else {
			String[] values = getAttributeValues(name);
			if (values != null) {
				boolean changed = false;
				for (int i = 0; i < values.length; i++) {
					if (existingValue.equals(values[i])) {
						values[i] = newValue;
						changed = true;
					}
				}

				// The memento is written back only when at least one slot matched.
				if (changed) {
					getMemento().setProperty(name, values);
				}
			}
		}
	}
	
	/**
	 * For a single-valued name only values[0] is kept; a null array clears the property.
	 */
	public void setAttributeValues(String name, String values[]) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (isReadOnly()) {
			return;
		}

		if (getElementMeta().isPropertySingleValued(name)) {
			if (values == null) {
				getMemento().setProperty(name, null);
			} else {
				getMemento().setProperty(name, values[0]);
			}
		} else {
			getMemento().setProperty(name, values);
		}
	}
	
	/**
	 * On a multi-valued attribute only slot zero is nulled and the array length is kept. For
	 * example, {"a","b"} becomes {null,"b"}.
	 */
	public void removeAttributeValue(String name) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (isReadOnly()) {
			return;
		}

		if (getElementMeta().isPropertySingleValued(name)) {
			getMemento().setProperty(name, null);
		} else {
			String[] values = getAttributeValues(name);
			if (values != null) {
				values[0] = null;
				getMemento().setProperty(name, values);
			}
		}
	}
	
	/**
	 * Unlike the three-argument setAttributeValue, this stops at the first matching slot. For
	 * example, removing "a" from {"a","a"} gives {null,"a"}.
	 */
	public void removeAttributeValue(String name, String value) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (isReadOnly()) {
			return;
		}

		if (getElementMeta().isPropertySingleValued(name)) {
			if (value != null && value.equals(getAttributeValue(name))) {
				getMemento().setProperty(name, null);
			}
		} else {
			String[] values = getAttributeValues(name);
			if (values != null) {
				boolean changed = false;
				for (int i = 0; i < values.length; i++) {
					if (values[i] != null && values[i].equals(value)) {
						values[i] = null;
						changed = true;
						break;
					}
				}

				if (changed) {
					getMemento().setProperty(name, values);
				}
			}
		}
	}
	
	/**
	 * Clears the whole property, whether it is single-valued or multi-valued.
	 */
	public void removeAttributeValues(String name) {
		fetchAttributeMeta();

		if (!validateAttribute(name)) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid2, "30", name, null);
		}

		if (isReadOnly()) {
			return;
		}

		getMemento().setProperty(name, null);
	}
	
	public Timestamp getLastModified() {
		return null;
	}
	
	public void setLastModified() {
	}
	
	/**
	 * Returns the stored "modifytimestamp" value as text; setLastModifiedBy stores a Timestamp
	 * there and ignores its argument.
	 */
	public String getLastModifiedBy() {
		if (m_memento != null) {
			Object modified = m_memento.getProperty("modifytimestamp");
			return modified == null ? null : modified.toString();
		}
		return null;
	}
	
	/**
	 * Skipped on a read-only element; otherwise it stores the current time.
	 */
	public void setLastModifiedBy(String by) {
		if (isReadOnly()) {
			return;
		}

		getMemento().setProperty("modifytimestamp", new Timestamp(new Date().getTime()));
	}
	
	/**
	 * The memento is cloned so that edits on the copy do not reach this element's memento; the
	 * copy's read-only state is then reset.
	 */
	public Object clone() {
		EboUserAttrsInfo clone = (EboUserAttrsInfo)super.clone();
		clone.m_memento = (EbiElementMemento)((EboElementMemento)m_memento).clone();
		clone.resetReadOnly();
		return clone;
	}
	
	/**
	 * Building the string triggers the attribute-name lookup, so a failing factory surfaces here
	 * as an EboRuntimeException.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("FW USER ATTRIBUTES { ");
		buf.append("UUID=");
		buf.append(getUserUUID());
		buf.append(getAttributeValues());
		buf.append(", isReadOnly=");
		buf.append(isReadOnly());
		buf.append(" }");
		return buf.toString();
	}
	
	// ============================================================================
	// PROTECTED METHODS
	// ============================================================================
	protected String getAttributeValues() {
		StringBuffer buf = new StringBuffer();

		String[] names = getAttributeNames();
		for (int i = 0; i < names.length; i++) {
			buf.append(", ");
			buf.append(names[i]);
			buf.append(": ");
			buf.append(getAttributeValue(names[i]));
		}

		return buf.toString();
	}

	/**
	 * Only names listed by the user meta pass this test; the fixed "dn", "uuid" and
	 * "modifytimestamp" properties pass only if the meta lists them too.
	 */
	protected boolean validateAttribute(String name) {
		return m_attrNames.contains(name);
	}
	
	/**
	 * The lookup runs only while the cache is empty, so a meta that lists no attributes is asked
	 * again on every call.
	 */
	protected void fetchAttributeMeta() {
		if (m_attrNames.size() == 0) {
			EbiUserMeta meta = getUserMeta();
			if (meta != null) {
				String[] names = meta.getUserAttributes();
				for (int i = 0; i < names.length; i++) {
					m_attrNames.add(names[i]);
				}
			}
		}
	}

	/**
	 * The checked factory, system and security exceptions are rethrown unchecked with an empty
	 * message.
	 */
	protected EbiUserMeta getUserMeta() {
		try {
			EbiUserMetaDelegate delegate = EboFactory.getUserMetaDelegate();
			return delegate.getUserMeta();
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		} catch (EboUnrecoverableSystemException ex) {
			throw new EboRuntimeException(ex, "");
		} catch (EboSecurityException ex) {
			throw new EboRuntimeException(ex, "");
		}
	}

	private EbiUserDelegate getUserDelegate() {
		try {
			return EboFactory.getUserDelegate();
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}
	}

	private EbiDirectoryDelegate getDirectoryDelegate() {
		try {
			return com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}
	}

	/**
	 * Lazily restores the transient resource manager.
	 */
	protected EboRsrcBundleMgr getResourceManager() {
		if (m_rsrcMgr == null) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}

	/**
	 * Returns the string form of a freshly generated EboUUID.
	 */
	String genUUID() throws EboUnrecoverableSystemException {
		EboUUID uuid;
		uuid = EboUUID.generate();
		return uuid.toString();
	}

	private void dp(String s) {
		System.out.println(s);
	}

}
