package com.syrorio.re.core;

import com.syrorio.re.api.EbiContext;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Named, typed set of key/value associations.
 */
public class EboNamedAssociations implements EbiObject, Serializable {

	/**
	 * All fields are transient, so a deserialized instance is empty and reports type and name as
	 * UNKNOWN.
	 */
	private transient Hashtable associations;
	private transient String type;
	private transient String name;
	public EboNamedAssociations() {
		
	}
	public EboNamedAssociations copy() {
		// The copy shares the same Hashtable, so changes through one instance show in the other.
		return new EboNamedAssociations(getType(), getName(), getAssociations());
	}
	/**
	 * @param type java.lang.String
	 * @param name java.lang.String
	 */
	public EboNamedAssociations(String type, String name) {
		setType(type);
		setName(name);
	}
	/**
	 * @param type java.lang.String
	 * @param name java.lang.String
	 * @param associations java.util.Hashtable
	 */
	public EboNamedAssociations(String type, String name, Hashtable associations) {
		setType(type);
		setName(name);
		setAssociations(associations);
	}
	/**
	 * @param type java.lang.String
	 * @param name java.lang.String
	 */
	public EboNamedAssociations(String type, String name, Object[] keys, Object[] values) {
		setType(type);
		setName(name);
		setAssociations(keys, values);
	}
	/**
	 * Takes the name from the column at the given index.
	 */
	public EboNamedAssociations(String type, int nameField, ResultSet rs) {
		setType(type);
		setAssociations(nameField, null, rs);
	}
	/**
	 * Takes the name from the column with the given name.
	 */
	public EboNamedAssociations(String type, String nameField, ResultSet rs) {
		setType(type);
		// Index 0 matches no column, so only the name lookup sets the name.
		setAssociations(0, nameField, rs);
	}
	/**
	 * @param key java.lang.Object
	 */
	public void addAssociation(Object key, Object value) {
		// Null keys are ignored. Null values are stored as "" because a Hashtable rejects null, so
		// hasAssociation stays true for them.
		if (key != null) {
			if (value != null) {
				getAssociations().put(key, value);
			} else {
				getAssociations().put(key, "");
			}
		}
	}
	public void clearAssociations() {
		getAssociations().clear();
	}
	/**
	 * Equality uses only type and name, not the associations. hashCode is not overridden, so
	 * hash-based collections do not follow this equality.
	 */
	public boolean equals(Object o) {
		if (o instanceof EboNamedAssociations) {
			EboNamedAssociations na = (EboNamedAssociations) o;
			return (na.getType().equals(this.getType()) && na.getName().equals(this.getName()));
		}
		return false;
	}
	public void flush() {
		// Drops the table; the next access creates an empty one.
		setAssociations(null);
	}
	/**
	 * @param key java.lang.Object
	 */
	public Object getAssociation(Object key) {
		return getAssociations().get(key);
	}
	/**
	 * @param key java.lang.Object
	 */
	public Object getAssociation(Object key, Object def) {
		Object value = getAssociations().get(key);
		return (value == null ? def : value);
	}
	public Enumeration getAssociationNames() {
		return getAssociations().keys();
	}
	/**
	 * @return java.util.Enumeration
	 */
	public Enumeration getAssociationValues() {
		return getAssociations().elements();
	}
	/**
	 * @return java.util.Hashtable
	 */
	public Hashtable getAssociations() {
		if (associations == null) {
			setAssociations(new Hashtable());
		}
		return associations;
	}
	/**
	 * @return java.lang.String
	 */
	public String getIconString() {
		return "com.syrorio.re.default";
	}
	/**
	 * @return java.lang.Object
	 */
	public Object getKey() {
		return getName();
	}
	/**
	 * @return java.lang.String
	 */
	public String getName() {
		if (name == null) {
			setName(EboConstant.UNKNOWN);
		}
		return name;
	}
	/**
	 * @return java.lang.String
	 */
	public String getString() {
		return getType() + ":" + getName();
	}
	public int getSize() {
		return getAssociations().size();
	}
	/**
	 * @return java.lang.String
	 */
	public String getType() {
		if (type == null) {
			setType(EboConstant.UNKNOWN);
		}
		return type;
	}
	public Object getValue() {
		return this;
	}
	/**
	 * @return boolean
	 */
	public boolean hasAssociation(Object key) {
		return getAssociation(key) != null;
	}
	/**
	 * @return boolean
	 */
	public boolean isEmpty() {
		return getAssociations().isEmpty();
	}
	/**
	 * @param key java.lang.Object
	 */
	public void removeAssociation(Object key) {
		getAssociations().remove(key);
	}
	public void removeFromWhiteboard(EbiContext context) {
		Enumeration associationNames = getAssociationNames();
		while (associationNames.hasMoreElements()) {
			Object name = associationNames.nextElement();
			// Assumes the context is also the framework's EbiContext; otherwise it throws
			// ClassCastException.
			com.syrorio.fw.api.EbiContext c = (com.syrorio.fw.api.EbiContext) context;
			c.removeValue(name.toString());
		}
	}
	/**
	 * @param associations java.util.Hashtable
	 */
	private void setAssociations(Hashtable associations) {
		this.associations = associations;
	}
	/**
	 * Adds every column of the current row; the name comes from the
	 * column named nameFieldName or, if that is null, the column at nameField.
	 */
	public void setAssociations(int nameField, String nameFieldName, ResultSet rs) {
		// Reads only the current row; the caller must have positioned rs already. Any failure is
		// logged, and the columns added before it stay.
		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				String fname = rsmd.getColumnName(i);
				Object value = rs.getObject(i);
				addAssociation(fname, value);
				if (nameFieldName != null) {
					if (nameFieldName.equalsIgnoreCase(fname)) {
						// A SQL NULL in the name column makes value null, which leaves the name
						// unknown.
						setName(value == null ? null : value.toString());
					}
				} else
					if (i == nameField) {
					setName(value == null ? null : value.toString());
				}

			}
		} catch (Exception e) {
			EboEnv.log().println(e);
		}
	}
	/**
	 * @param keys java.lang.Object[]
	 * @param values java.lang.Object[]
	 */
	public void setAssociations(Object[] keys, Object[] values) {
		// Pairs only up to the shorter array; for example, 3 keys and 2 values add 2 entries. Null
		// arrays throw.
		int len = (keys.length > values.length ? values.length : keys.length);
		for (int i = 0; i < len; i++) {
			addAssociation(keys[i], values[i]);
		}
	}
	/**
	 * @param name java.lang.String
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param type java.lang.String
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String toString() {
		return getString();
	}
	public void saveToWhiteboard(EbiContext context) {
		Enumeration associationNames = getAssociationNames();
		while (associationNames.hasMoreElements()) {
			Object name = associationNames.nextElement();
			Object value = getAssociation(name);
			com.syrorio.fw.api.EbiContext c = (com.syrorio.fw.api.EbiContext) context;
			c.setValue(name.toString(), value);
		}
	}
}
