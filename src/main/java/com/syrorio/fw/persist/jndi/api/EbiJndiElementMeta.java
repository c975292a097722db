package com.syrorio.fw.persist.jndi.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;

/**
 * Provides access to the Meta data related to an Element.  This is essentially
 * a data dictionary for Element Objects.
 */
public interface EbiJndiElementMeta
	extends EbiElementMeta
{
	/**
	 * Operational attribute read separately after a load and stored on the memento as a Timestamp.
	 */
	public static final String MODIFY_TIMESTAMP = "modifytimestamp";
	/**
	 * A key whose name equals this value is treated as a full distinguished name and read directly
	 * rather than searched for.
	 */
	public static final String FULL_DN = "dn";
	
	/**
	 * Get the searchBase parameter
	 * @return the search base string
	 */
	public String getBaseDN();
	
	/**
	 * Get the scope of the LDAP search
	 * @return the LDAP search scope
	 */
	public int getScope();
	
	/**
	 * Create the element represented by this object.
	 * @param ctx An EbiContext 
	 * @param memento An EbiElementMemento
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public void createElement(EbiContext ctx, EbiElementMemento memento)
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Load the Element represented by the specified key
	 * @param ctx An EbiContext 
	 * @param key Key identifying the Element to be loaded
	 * @return a EbiElementMemento containing the loaded data
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public EbiElementMemento loadElement(EbiContext ctx, EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Load the Elements represented by the specified key
	 * @param ctx An EbiContext 
 	 * @param key Key identifying the Element to be loaded.  If all fields are blank
	 * then all Entities will be loaded from the data-base.  If the key contains 
	 * "%" or "_" characters then a wild card search will be performed.
	 * @return an array of EbiElementMemento objects
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public EbiElementMemento[] loadMultipleElements(EbiContext ctx, EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Store the element represented by the specified memento object.
	 * @param ctx An EbiContext
	 * @param memento EbiElementMemento containing the Element to be stored
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public void storeElement(EbiContext ctx, EbiElementMemento memento)
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Remove the Element represented by the specified key.
	 * @param ctx An EbiContext 
	 * @param key Key identifying the Element to be removed
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public void removeElement(EbiContext ctx, EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException;
}
