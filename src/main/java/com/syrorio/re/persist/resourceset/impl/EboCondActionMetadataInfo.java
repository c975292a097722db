/*
 * Wraps a stored element memento as condition-action metadata. Each getter and setter reads or
 * writes one string property of the memento under a fixed name (class, interface, description,
 * jarfile, active, helpstring). The memento arrives through initialize in the base class; while it
 * is null, getters give null and setters do nothing.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.re.api.EbiCondActionMetadataInfo;

import java.sql.Timestamp;

/**
 * Wrapper Implementation of Business Object: the metadata of one condition or action class.
 */
public
class EboCondActionMetadataInfo extends EboRsElement implements EbiCondActionMetadataInfo {

	private String get(String name) {
		// The cast assumes every property stored under these names is a String; a value of another
		// type fails with ClassCastException.
		return (m_memento != null) ? (String) m_memento.getProperty(name) : null;
	}

	private void set(String name, String value) {
		if (m_memento != null)
			m_memento.setProperty(name, value);
	}

	public void initialize(EbiElementMemento elementMemento) {
		super.initialize(elementMemento);
	}

	public EbiElementMemento getMemento() {
		return super.getMemento();
	}

	public String getClassID() { return get("class"); }
	public void setClassID(String classID) { set("class", classID); }
	public String getInterfaceType() { return get("interface"); }
	public void setInterfaceType(String interfaceType) { set("interface", interfaceType); }
	public String getDescription() { return get("description"); }
	public void setDescription(String description) { set("description", description); }
	public String getJarFile() { return get("jarfile"); }
	public void setJarFile(String jarFile) { set("jarfile", jarFile); }
	public String getActive() { return get("active"); }
	public void setActive(String active) { set("active", active); }
	public String getHelpString() { return get("helpstring"); }
	public void setHelpString(String helpString) { set("helpstring", helpString); }

	/**
	 * Resource set elements keep no modification time.
	 */
	public void setLastModified(Timestamp updated) {
	}

	/**
	 * Only the class and interface are shown; class is the primary key in the resource metadata,
	 * so it is enough to tell entries apart.
	 */
	public String toString() {
		return new StringBuffer().append("CondActionMetadata { ")
			.append("class= ").append(getClassID())
			.append(", interface= ").append(getInterfaceType())
			.append(" }").toString();
	}

	/**
	 * The type name given to the base is the API interface's qualified name, not this
	 * implementation's.
	 */
	public EboCondActionMetadataInfo() {
		super("com.syrorio.re.api.EbiCondActionMetadataInfo");
	}
}
