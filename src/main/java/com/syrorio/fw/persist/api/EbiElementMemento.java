package com.syrorio.fw.persist.api;

import java.io.Serializable;
import java.util.Collection;

/**
 * Defines the contract that a class must implement in order to
 * be used as a memento object for persistence operations. Concrete
 * implementations will need to subclass an existing implementation
 * to work with a specific persistence technology
 *
 */
public interface EbiElementMemento
	extends Cloneable, Serializable {

	/**
	 * The element type string is what EboElementHelper passes to EboFactory to build an element,
	 * so it must be set before conversion.
	 */
	public String getElementType();
	public void setElementType(String type);
	public EbiElementMeta getElementMeta();
	public void setElementMeta(EbiElementMeta meta);

	public Object getProperty(String propertyName);
	/**
	 * Original values are kept apart from current values so the value read from storage stays
	 * available after edits.
	 */
	public Object getOriginalProperty(String propertyName);
	public int getIntProperty(String propertyName);
	public boolean getBooleanProperty(String propertyName);
	public byte[] getByteArrayProperty(String propertyName);
	/**
	 * Concurrency values live in their own map, separate from the current and original property
	 * values.
	 */
	public Object getConcurrencyProperty(String propertyName);

	public void setProperty(String propertyName, Object propertyValue);
	/**
	 * Writes without tracking modified, created, removed or nullified state.
	 */
	public void setReadOnlyProperty(String propertyName, Object propertyValue);
	public void setConcurrencyProperty(String propertyName, Object propertyValue);
	public void setOriginalProperty(String propertyName, Object propertyValue);

	/**
	 * Index-based access resolves names through the element metadata.
	 */
	public int getPropertyIndex(String propertyName);
	public void setProperty(int propertyIndex, Object propertyValue);

	public Collection getPropertyNames();
	public Collection getConcurrencyPropertyNames();
	public Collection getOriginalPropertyNames();

	public boolean containsProperty(String propertyName);
	/**
	 * Overload taking a memento; it does not override Object.equals.
	 */
	public boolean equals(EbiElementMemento obj);

	/**
	 * The four state queries below reflect the tracking done when properties are written.
	 */
	public boolean isModified(String propertyName);
	public boolean isNew(String propertyName);
	public boolean isRemoved(String propertyName);
	public boolean isNullified(String propertyName);
	public void setAllModified(boolean modFlag) ;
	/**
	 * Switches whether later writes of properties not yet present are tracked as created or
	 * nullified.
	 */
	public void initModified(boolean modFlag) ;

}
