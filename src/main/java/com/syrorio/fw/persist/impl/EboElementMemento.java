package com.syrorio.fw.persist.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Default implemention of the EbiElementMemento contract.
 * 
 */
public class EboElementMemento implements EbiElementMemento {

	private static final String g_exbdlid =  EboPersistExceptionRsrc.BUNDLE_ID;
	private static final String g_bldid =  EboPersistRsrc.BUNDLE_ID;
	//value-class object
	private String m_elemType;
	private EbiElementMeta m_elemMeta;
	private HashMap m_internalState;
	// Copy of original values after read from DB
	private HashMap m_originalState;
	private ArrayList m_modified;
	// Toggle to prevent modified logic from running until after Read
	// Note that this will also affect load of Multiple element types from read, but not new ones created
	//  whereas modified logic will apply to the element that was created and populated
	private boolean m_setModified;
	private ArrayList m_created;
	private ArrayList m_removed;
	private ArrayList m_nullified;
	// Field for database concurrency support
	private HashMap m_concurr;
	
	private transient EbiLog m_log = null;

	/**
	 * The constructor.
	 *
	 */
	public EboElementMemento() {
		// All tracking structures start empty; the memento is ready for writes once metadata is
		// set.
		m_internalState = new HashMap(89);
		m_originalState = new HashMap(89);
		m_modified = new ArrayList(89);
		// Starts off, so writes of new properties during a read are not recorded as created or
		// nullified.
		m_setModified = false;
		m_created = new ArrayList(89);
		m_removed = new ArrayList(89);
		m_nullified = new ArrayList(89);
		m_concurr= new HashMap(89);
	}

	/**
	 * Method to get the element type.
	 * @return String - The object type
	 */
	public String getElementType() {
		return m_elemType;
	}

	/**
	 * Method to set the element type.
	 * @param type - the element type
	 */
	public void setElementType(String type) {
		m_elemType = type;
	}

	/**
	 * Get the element meta information
	 * @return EbiElementMeta - the element meta information
	 */
	public EbiElementMeta getElementMeta() {
		return m_elemMeta;
	}	

	/**
	 * Set the element meta information
	 * @param meta - the element meta information
	 */
	public void setElementMeta(EbiElementMeta meta) {
		m_elemMeta = meta;
	}	
	
	/**
	 *
	 * @return boolean
	 */
	public boolean isValidProperty(String name) {				
		// Requires element metadata to be set first, otherwise this throws NullPointerException.
		return getElementMeta().isValidProperty(name);
	}

	/**
	 * Get the value associated with a specific field
	 * @param name - name of the field
	 * @return Object - the value of the field
	 */
	public Object getProperty(String name) {
		return m_internalState.get(name);
	}

	/**
	 * Get the original value associated with a specific field
	 * @param name - name of the field
	 * @return Object - the original value of the field
	 */
	public Object getOriginalProperty(String name) {
		return m_originalState.get(name);
	}

	/**
	 * 	 
	 * @return  int
	 */
	public int getIntProperty(String name) {
		// Throws ClassCastException if the stored value is not an Integer; a missing value reads
		// as 0.
		Integer obj = (Integer)getProperty(name);
		return obj == null ? 0 : obj.intValue();
	}

	/**
	 * 	 
	 * @return  boolean
	 */
	public boolean getBooleanProperty(String name) {
		// A missing value reads as false; a non-Boolean value throws ClassCastException.
		Boolean obj = (Boolean)getProperty(name);
		return obj == null ? false : obj.booleanValue();
	}

	/**
	 * 	 
	 * @return  byte[]
	 */
	public byte[] getByteArrayProperty(String name) {
		return (byte[])getProperty(name);
	}

	/**
	 * Get the concurrency value associated with a specific field
	 * @param name - name of the field
	 * @return Object - the concurrency value of the field
	 */
	public Object getConcurrencyProperty(String name) {
		return m_concurr.get(name);
	}

	public void setProperty(String name, Object value) {	
		if(isValidProperty(name)) {
			writeProperty(name, value, false);	
		} else {
			// Names not defined in the metadata are rejected rather than stored.
			throw new EboRuntimeException(null, getRsrcBundleMgr(), g_exbdlid, "41", name, null);
		}
	}

	/**
	 * Note: We DO NOT track or check for ReadOnly property settings
	 *		 We ALWAYS write the property
	 * @param name String propertyName
	 * @param value Object propertyValue
	 */
	public void setReadOnlyProperty(String name, Object value) {	
		if(isValidProperty(name)) {
			// Passing true skips all change tracking and stores the value directly.
			writeProperty(name, value, true);	
		} else {
			throw new EboRuntimeException(null, getRsrcBundleMgr(), g_exbdlid, "41", name, null);
		}
	}

	/**
	 * set the value for a concurrency property
	 */
	public void setConcurrencyProperty(String name, Object value) {	
		if(isValidProperty(name)) {
			// Concurrency values bypass change tracking entirely.
			m_concurr.put(name, value);
		} else {
			throw new EboRuntimeException(null, getRsrcBundleMgr(), g_exbdlid, "41", name, null);
		}
	}

	/**
	 * set the value for an original property stored from read
	 */
	public void setOriginalProperty(String name, Object value) {	
		if(isValidProperty(name)) {
			m_originalState.put(name, value);
		} else {
			throw new EboRuntimeException(null, getRsrcBundleMgr(), g_exbdlid, "41", name, null);
		}
	}

	/**
	 * Get the index of a specific field
	 * @param name - name of the field
	 * @return int - the index of the field
	 */
	public int getPropertyIndex(String name) {			
		return getElementMeta().getPropertyIndex(name);
	}	

	/**
	 * Set the value of the field at a specific index
	 * @param index - index of the field
	 * @param value - value of the field
	 */
	public void setProperty(int index, Object value) {	

		//Debug Trace for this method
		if (getLog().isTrace()) {
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "1", (Integer.toString(index))));
		}

		// A null name means the index lies outside the metadata.
		String fieldname = getElementMeta().getPropertyName(index);
		if(fieldname == null) {			
			throw new EboRuntimeException(null, getRsrcBundleMgr(), g_exbdlid, "42", String.valueOf(index), null);
		}
		writeProperty(fieldname, value, false);
	}

	/**
	 * Clone a memento object
	 * @return Object a cloned object
	 */
	public Object clone() {
		try {
			// The maps and the tracking lists are cloned shallowly.
			EboElementMemento obj = (EboElementMemento) super.clone();
			obj.m_concurr = (HashMap) m_concurr.clone();
			obj.m_internalState = (HashMap) m_internalState.clone();
			obj.m_modified = (ArrayList) m_modified.clone();
			obj.m_created = (ArrayList) m_created.clone();
			obj.m_removed = (ArrayList) m_removed.clone();
			obj.m_nullified = (ArrayList) m_nullified.clone();
			obj.m_originalState = (HashMap) m_originalState.clone();
			return obj;
		} catch(CloneNotSupportedException ce) {
			//Create a new EboRuntime exception which wraps this exception...
			EboRuntimeException re = new EboRuntimeException(ce, "");
			//throw it upwards...
			throw re;
		}							
	}

	/**
	 * Get the names of the values that represent this memento as a set
	 * @return Collection containing names
	 */
	public Collection getPropertyNames() {
		// These are live key-set views, so later writes show through them.
		return m_internalState.keySet();
	}

	/**
	 * Get the names of the concurrency properties as a set
	 * @return Collection containing names
	 */
	public Collection getConcurrencyPropertyNames() {
		return m_concurr.keySet();
	}

	/**
	 * Get the names of the immutable originally read values that 
	 * 		represent this memento as a set
	 * @return Collection containing names
	 */
	public Collection getOriginalPropertyNames() {
		return m_originalState.keySet();
	}

	public boolean containsProperty(String name) {
		return m_internalState.containsKey(name);	
	}

	/**
	 * Method to test equality between two elements.  Elements are
	 * considered equal if they are of the same type, contain the same
	 * set of properties (names and values)
	 *
	 * @param memento - the memento to compare with
	 * @return boolean
	 */
	public boolean equals(EbiElementMemento memento) {
		if (memento == null) {
			return false;
		}
		//Test to see if the two mementos are of the
		//same type
		if (!this.getElementType().equals(memento.getElementType())) {
			return false;
		}
		//Same types, compare the property names...first
		//check the names to determine whether they are 
		//the same in each case
		Collection propCol = getPropertyNames();
		// Names must match exactly before any values are compared.
		if (!propCol.equals(memento.getPropertyNames())) {
			return false;
		}
		//The memento objects contain the same set of
		//properties...next we compare each value
		Object colObj = null;
		//Get an iterator over the collection
		Iterator iter = propCol.iterator();
		//Iterate over all the object name and compare
		//the values
		Object value = null;
		Object targetVal = null;
		while(iter.hasNext()) {
			colObj = iter.next();
			//Get the values for each of the objects and compare
			value = this.getProperty((String)colObj);
			targetVal = memento.getProperty((String)colObj);
			// Null on this side matches only a null on the other side.
			if ((value == null) && (targetVal != null)) {
				return false;
			}
			if ((value != null) && (!value.equals(targetVal))) {
				return false;
			}
		}
		//Both mementos contain the same set of 
		//properties and the same values, so regard 
		//them as the being same.
		return true;
	}

	public boolean isModified(String fieldname) {
		return m_modified.contains(fieldname);
	}

	public boolean isNew(String fieldname) {
		return m_created.contains(fieldname);
	}

	public boolean isRemoved(String fieldname) {
		return m_removed.contains(fieldname);
	}

	public boolean isNullified(String fieldname) {
		return m_nullified.contains(fieldname);
	}

	/**
	 * true adds every current property to the modified list and may add duplicates; false resets
	 * all four tracking lists.
	 */
	public void setAllModified(boolean allModified) {
		if (allModified) {
			Collection propCol = this.getPropertyNames();
			Object colObj = null;
			//Get an iterator over the collection
			Iterator iter = propCol.iterator();
			while(iter.hasNext()) {
				colObj = iter.next();
				m_modified.add((String)colObj);
			}
		} else {
			m_modified = new ArrayList(89);
			m_created = new ArrayList(89);
			m_removed = new ArrayList(89);
			m_nullified = new ArrayList(89);
		}
	}

	//Control boolean set to toggle whether setting fields should track "modified" states
	public void initModified(boolean setModified) {
		m_setModified = setModified;
	}

	/**
	 * Method to output the states of the members of this class
	 */
	public String toString() {
		//Build and return a string representation
		//of the contents of this metadata object
		StringBuffer strBuf = new StringBuffer();
		//Set up the 'header' information
		strBuf.append("Element Memento { ");
		strBuf.append("Element Type=");
		strBuf.append(this.getElementType());
		strBuf.append(", current state: \n");
		strBuf.append(" { ");	
		//Get the element meta to enable us to iterate over the properties of
		//the object
		String[][] metaInfo = getElementMeta().getPropertyMeta();		
		// Iterates in metadata order, so properties never written still show as null.
		int i;
		//We want to maintain the base order so let's iterate over
		//the properties and get the value
		Object value = null;
		for(i=0; i<metaInfo.length; i++) {
			String[] attr = metaInfo[i];
			//We have a property name and value pair
			strBuf.append(" { ");
			//The property name
			String propName = attr[EbiElementMeta.EL_PROPERTY_NAME];
			strBuf.append(propName);
			strBuf.append(", ");
			//Get the current value of this property
			value = this.getProperty(propName);
			strBuf.append(value);			
			strBuf.append(" } ");				
		}
		//Close the property tag
		strBuf.append(" } ");
		return strBuf.toString();
	}
	
    private EbiLog getLog() {
    		//If the m_log field is null, get the log, assign it to the cache and return it
        if (m_log == null) {
            // Logger is transient and created lazily, so it is rebuilt after deserialization.
            m_log = EboLogFactory.getLog(EboLogFactory.FW);
        }
        return m_log;
    }

	/**
	 * ignoreRO true stores the value with no tracking; false records changes against the current
	 * value.
	 */
	private void writeProperty(String fieldname, Object value, boolean ignoreRO) {
		if (!ignoreRO) {
			Object oldval = m_internalState.get(fieldname);
			// Will not be change if oldval and value are equal
			if (value != null && oldval != null && (value.equals(oldval)))
				return;

			if (m_internalState.containsKey(fieldname)) {
				//All *Modified* handling in here
				if (value != null) {
					if (value instanceof String) {
						String strvalue = (String) value;
						// For an existing key with a null old value, an empty string counts as
						// modified, while any other string is modified when it differs from the
						// old value.
						if (((oldval == null) && (strvalue.length() == 0)) ||
							(!(strvalue.equals(oldval)))) {
							if (getLog().isTrace()) {
								getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "22", fieldname, strvalue));
							}
							m_modified.add(fieldname);
						}
					} else if (value instanceof String[]) { // Special handling for String array property
						String[] strarrvalue = (String[]) value;
						Object origval = m_internalState.get(fieldname);

						// If the old value is not a String array, no state is recorded even though
						// the new value is stored.
						if (origval != null && origval instanceof String[]) {
							String[] strarrorigval = (String[]) origval;
							boolean modflag = false;
							
							//index to track remove arraySize by calculating blank String values
							int arraySize = 0;

							if (strarrvalue.length == strarrorigval.length) {
								for (int i=0; i<strarrvalue.length; i++) {
									// Null and empty string count as equal here, so [null]
									// replacing [""] is not a change.
									if (
										((strarrvalue[i] == null) && (strarrorigval[i] != null) && (strarrorigval[i].length() > 0))	||
										((strarrvalue[i] != null) && (strarrorigval[i] == null) && (strarrvalue[i].length() > 0))	||
										((strarrvalue[i] != null) && !(strarrvalue[i].equals(strarrorigval[i])))
									   ) {
									   	//Set flag for modification
										modflag = true;
										//Increment arraySize tracker to use for removal handling
										if (strarrorigval[i] != null && strarrvalue[i] == null) {
											// Counts slots cleared from a value to null; for
											// example [a,b] becoming [null,null] gives 2 and
											// equals the length, so it is recorded as removed.
											arraySize++;
										}
									}
								}
								if (modflag) {
									if (getLog().isTrace()) {
										getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "22", fieldname, value.toString()));
									}
									//If there is nothing left in the array, then they just removed it
									if(strarrvalue.length == arraySize) {
										m_removed.add(fieldname);
									} else {
										m_modified.add(fieldname);
									}									
								}
							} else {
								// A change in array length always counts as modified.
								m_modified.add(fieldname);
							}
						}
					} else { // Non-String properties
						if (getLog().isTrace()) {
							getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "22", fieldname, value.toString()));
						}
						m_modified.add(fieldname);
					}
				} else { // (value == null)
					if (getLog().isTrace()) {
						getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "23", fieldname));
					}
					// Writing null over an existing key records removal, not modification.
					m_removed.add(fieldname);
				}
			} else { // (m_internalState does not contain new property)
				//Control boolean checked for whether setting fields should track "modified" states
				//  this is false when reading from DB, but true when setting from apps
				if (m_setModified) {
					if (value != null) {
						if (value instanceof String) {
							String strvalue = (String) value;
							if (strvalue.length() > 0) {
								if (getLog().isTrace()) {
									getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "21", fieldname, (String) value));
								}
								m_created.add(fieldname);
							}
						} else {
							if (getLog().isTrace()) {
								getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "21", fieldname, value.toString()));
							}
							m_created.add(fieldname);
						}
					} else {
						m_nullified.add(fieldname);
					}
				}
			}
		}
		// Every path except the equal-value early return stores the value, so duplicate names can
		// build up in the tracking lists across writes.
		m_internalState.put(fieldname, value);
	}

	//Allow subclasses to change the resource bundle manager
	protected EboRsrcBundleMgr getRsrcBundleMgr(){
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
