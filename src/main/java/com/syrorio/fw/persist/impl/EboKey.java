/*
 * Holds a key as a map from names to values; the three setKeyValue overloads all write to the same
 * map, so setting a name that is already present overwrites its value.
 */
package com.syrorio.fw.persist.impl;

import com.syrorio.fw.persist.api.EbiKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class EboKey implements EbiKey {

	protected HashMap m_keys = new HashMap();

	public String[] getKeyNames() {
		Set set = m_keys.keySet();
		// An empty key returns null rather than an empty array, and toString checks for that.
		if (set.size() == 0)
			return null;
		String[] ret = new String[set.size()];
		ret = (String[]) set.toArray(ret);

		return ret;
	}

	public Object[] getKeyValues() {
		// Uses values, so the array holds the bare values, in the same
		// unordered hash order as getKeyNames.
		Collection set = m_keys.values();
		if (set.size() == 0)
			return null;

		Object[] ret = new Object[set.size()];
		ret = set.toArray(ret);

		return ret;
	}

	public Object getKeyValue(String name) {
		return m_keys.get(name);
	}

	public void setKeyValue(String name, String value) {
		m_keys.put(name, value);
	}

  /**
   * The String and Integer overloads are chosen ahead of this one at compile time, but all three
   * store the value the same way.
   */
  public void setKeyValue(String name, Object value) {
    m_keys.put(name, value);
  }

	public void setKeyValue(String name, Integer value) {
		m_keys.put(name, value);
	}

  /**
   * Removes every entry, after which getKeyNames and getKeyValues return null.
   */
  public void clear() {
    this.m_keys.clear();
  }

  /**
   * Clearing first leaves exactly one entry; for example, a two-column key becomes just the single
   * name given.
   */
  public void resetKeyValue(String name, String newvalue) {

    clear();
    setKeyValue(name, newvalue);
  }

  public void resetKeyValue(String name, Integer newvalue) {

    clear();
    setKeyValue(name, newvalue);
  }
  
  /**
   * Prints each pair as { name, value } in hash order.
   */
  public String toString() {
  	StringBuffer sbf = new StringBuffer();
  	
  	sbf.append("EboKey { ");
  	String[] keyNames = getKeyNames();
  	if (keyNames != null) {
  		for(int i=0; i<keyNames.length; i++) {
  			sbf.append(" { ");
  			sbf.append(keyNames[i]);
  			sbf.append(", ");
  			sbf.append(getKeyValue(keyNames[i]));
  			sbf.append(" } ");
  		}
  	}
  	sbf.append(" } ");
  	
  	return sbf.toString();
  }
  
  public EboKey() {
  	//does nothing
  }
  
	public EboKey(String name, String value) {
		m_keys.put(name,value);
	}

	public EboKey(String name, Integer value) {
		m_keys.put(name,value);
	}

}
