/*
 * Maps each property listed in a subclass's getPropertyMeta rows to a 1-based index, then
 * translates between property names, indexes and data-type strings. The constructor runs
 * initialize, which fills m_properties from element 0 of each row. Lookups go through that map and
 * back into the same rows, where element 1 is the data type. Because this happens in the
 * superclass constructor, getPropertyMeta must already work before the subclass's own fields are
 * initialized.
 */
package com.syrorio.fw.persist.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;

import java.util.HashMap;

abstract public class EboElementMeta implements EbiElementMeta {

  protected String m_metaType;
  /**
   * Property name to Integer index, where row i of getPropertyMeta maps to i + 1.
   */
  protected HashMap m_properties = new HashMap();

  transient private EbiLog m_log = null;

  //To be defined by the client-side subclass
  abstract public String[][] getPropertyMeta();
  abstract public String[] getPrimaryKeys();
  abstract public int getPropertySize(String propName);
  abstract public int getPropertyDecimalDigits(String propName);

  public String getMetaType() {
    return m_metaType;
  }

  public void setMetaType(String metaType) {
    m_metaType = metaType;
  }
  
  public String[][] getWriteablePropertyMeta() {
    return getPropertyMeta();
  }

	public boolean isPropertySingleValued(String propName) {
		return true;
	}

  public boolean isValidProperty(String propName) {
    return m_properties.containsKey(propName);
  }

  public int getPropertyIndex(String propertyName) {

    if (!isValidProperty(propertyName)) {
      return -1;
    }

    Integer idx = (Integer) m_properties.get(propertyName);

    return idx.intValue();
  }

  public String getPropertyName(int propertyIndex) {

    if (propertyIndex == -1) {
      return null;
    }

    String[][] propertyMeta = getPropertyMeta();
    // Indexes run from 1 to length, so with three rows index 3 still passes this check and reads
    // row 2.
    if (propertyIndex > propertyMeta.length) {
      return null;
    }

    return propertyMeta[propertyIndex - 1][0];
  }

	public String getPropertyDataType(String propertyName) {

    int propertyIndex = getPropertyIndex(propertyName);

    if (propertyIndex == -1) {
      return null;
    }

    return getPropertyMeta()[propertyIndex - 1][1];
	}

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new EboApplicationException(e, "");
    }
  }

  public String toString() {
    StringBuffer sbf = new StringBuffer();

    sbf.append(" { ");
    String[][] meta = getPropertyMeta();
    for (int i = 0; i < meta.length; i++) {
      String[] temp = meta[i];
      sbf.append(" { ");
      sbf.append(temp[0]);
      sbf.append(", ");
      sbf.append(temp[1]);
      sbf.append(" } ");
    }
    sbf.append(" } ");

    return sbf.toString();
  }

  protected void initialize() {

    String[][] propertyMeta = getPropertyMeta();

    // With no rows the map stays empty and every name is invalid.
    if (propertyMeta == null || propertyMeta.length <= 0) {
      return;
    }

    // property indexes are 1-based
    for (int i = 0; i < propertyMeta.length; i++) {
      String[] temp = propertyMeta[i];
      // A name repeated in the rows keeps the index of its last row.
      m_properties.put(temp[0], Integer.valueOf(i + 1));
    }
  }

  protected EbiLog getLog() {
    if (m_log == null) {
      m_log = EboLogFactory.getLog(EboLogFactory.FW);
    }
    return m_log;
  }

  protected EboElementMeta() {
    initialize();
  }
}
