/*
 * Holds named fields, each with an original value and an optional pending change. initData creates
 * a field or resets its original. setData and setDataIfModified record changes only on existing
 * fields, and flush turns pending changes into originals. getData returns the pending value if
 * any, else the original, and isModified reports pending changes per field or for the whole
 * record.
 */
package com.novell.afw.ds.dataaccess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A record of data fields keyed by XML element name, tracking original and modified values.
 */
public class EboDataRecord implements Serializable {
	private HashMap m_data = new HashMap();
	private Object m_identityKey;

	/**
	 * m_modified separates a pending null from no change, so getData can return a modified null
	 * instead of the original.
	 */
	static private class DataFieldEntry implements Serializable {
		private Object m_originalData;
		private Object m_data;
		private boolean m_modified;

		Object getData() {
			if( m_modified )
				return m_data;
			else
				return m_originalData;
		}

		Object getOriginalData() {
			return m_originalData;
		}

		void setData(Object data) {
			m_data = data;
			m_modified = true;
		}

		/**
		 * Only the original changes here; a pending value stays and still wins in getData.
		 */
		void resetData(Object data) {
			m_originalData = data;
		}

		/**
		 * Makes the modified value the original one and clears the modified state.
		 **/
		void flush() {
			if( m_modified ) {
				m_originalData = m_data;
				m_data = null;
				m_modified = false;
			}
		}

		boolean isModified() {
			return m_modified;
		}

		DataFieldEntry(Object data) {
			m_originalData = data;
		}
	}

	public boolean containsKey(String xmlElementName) {
		return m_data.containsKey(xmlElementName);
	}

	public Object getData(String xmlElementName) {
		// An unknown name and a field holding null both return null; containsKey tells them apart.
		DataFieldEntry dfe = (DataFieldEntry)m_data.get(xmlElementName);
		if( dfe == null )
			return null;
		else
			return dfe.getData();
	}

	public Object getOriginalData(String xmlElementName) {
		DataFieldEntry dfe = (DataFieldEntry)m_data.get(xmlElementName);
		if( dfe == null )
			return null;
		else
			return dfe.getOriginalData();
	}

	public void initData(String xmlElementName, Object data) {
		DataFieldEntry dfe = (DataFieldEntry)m_data.get(xmlElementName);
		if( dfe == null ){
			dfe = new DataFieldEntry(data);
			m_data.put(xmlElementName, dfe);

		} else {
			// Example: initData("a",1), setData("a",2), initData("a",3) gives getData 2 and
			// getOriginalData 3.
			dfe.resetData(data);
		}
	}

	public void setData(String xmlElementName, Object data) {
		DataFieldEntry dfe = (DataFieldEntry)m_data.get(xmlElementName);
		if( dfe == null ){
			// Fields must first be created with initData.
			throw new RuntimeException("XXX");
		} else {
			dfe.setData(data);
		}
	}

	/**
	 * Gets the identity key of the record.
	 **/
	public Object getIdentityKey() {
		return m_identityKey;
	}

	/**
	 * Sets the identity key of the record.
	 **/
	public void setIdentityKey(Object identityKey) {
		m_identityKey = identityKey;
	}

	public boolean setDataIfModified(String xmlElementName, Object data) {
		DataFieldEntry dfe = (DataFieldEntry)m_data.get(xmlElementName);
		if( dfe == null ){
			throw new RuntimeException("XXX");
		} else {
			// The comparison is against the current value, pending or original. With original 5,
			// passing 5 returns false and marks nothing, and passing 6 returns true. Two nulls
			// count as equal.
			Object oldData = dfe.getData();
			if( oldData == null ) {
				if( data == null ) {
					return false;
				}
			} else {
				if( oldData.equals(data) )
					return false;
			}
			dfe.setData(data);
			return true;
		}
	}

	/**
	 * Resets all internally saved data.  This data is used for detecting<br>
	 * and processing updated data.
	 **/
	public void flush() {
		Iterator iter = m_data.values().iterator();
		DataFieldEntry dfe;
		while( iter.hasNext() ) {
			dfe = (DataFieldEntry)iter.next();
			// Afterwards every field reports isModified false and getOriginalData returns the
			// former pending value.
			dfe.flush();
		}
	}

	public boolean isModified(String xmlElementName) {
		DataFieldEntry dfe = (DataFieldEntry)m_data.get(xmlElementName);
		if( dfe == null )
			return false;
		else
			return dfe.isModified();
	}

	/**
	 * Returns true if there is a modified value inside this Record.
	 */
	public boolean isModified() {
		Iterator iter = m_data.values().iterator();
		DataFieldEntry dfe;
		while( iter.hasNext() ) {
			dfe = (DataFieldEntry)iter.next();
			// The scan stops at the first modified field.
			if( dfe.isModified() )
				return true;
		}
		return false;
	}

	public Set getXmlElementNames() {
		// HashMap.keySet is a view backed by this record's map.
		return m_data.keySet();
	}

	/**
	 * Returns the number of data fields in this record.
	 **/
	public int getColumnCount() {
		return m_data.size();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("[EboDataRecord:");
		if( isModified() )
			buf.append("(modified):");
		DataFieldEntry dfe;
		boolean first = true;
		// Values appear in HashMap iteration order and without their field names.
		Iterator iter = m_data.values().iterator();
		while( iter.hasNext() ) {
			if( !first )
				buf.append(',');
			dfe = (DataFieldEntry)iter.next();
			buf.append(dfe.getData());
			first = false;
		}
		buf.append(']');
		return buf.toString();
	}
}
