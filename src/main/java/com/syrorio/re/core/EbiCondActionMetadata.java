/*
 * Declares the in-memory metadata for conditions and actions: a protected object with class ID,
 * interface type, description and help text, exchanged with persistence through a memento.
 */
package com.syrorio.re.core;

import com.syrorio.fw.persist.api.EbiElementMemento;

/**
 * Interface implemented by entities
 *
 */
public interface EbiCondActionMetadata extends EbiProtectedObject {

	// Attributes
	public String getClassID();
	public void setClassID(String classID);
	public String getInterfaceType();
	public void setInterfaceType(String interfaceType);
	public void initialize(EbiElementMemento memento);
	public EbiElementMemento getMemento();
	public String getDescription();
	public void setDescription(String description);
	public String getHelpString();
	public void setHelpString(String helpString);

}
