package com.syrorio.fw.usermgr.client;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.api.EbiPersonalizeManager;
import com.syrorio.fw.usermgr.api.EbiUserAssistant;
import com.syrorio.fw.usermgr.api.EbiUserConstants;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;

import java.io.Serializable;

/**
 * The <code>EboFactory</code> class is used for retrieving the various
 * components from the UserLibrary for general use.
 *
 */
public class EboFactory implements Serializable, EbiUserConstants
{
	/**
	 * Retrieves the <code>EbiPersonalizeManager</code> instance.
	 *
	 * @return	Instance of class implementing <code>EbiPersonalizeManager</code>
	 * object
	 *
	 * @exception EboFactoryException
	 *			  when lookup or creation fails.
	 */
	public static EbiPersonalizeManager getPersonalizeManager() throws EboFactoryException
	{
		// The manager is resolved by its interface name through the shared base factory, so the
		// name string must match the name under which the provider is registered there.
		return (EbiPersonalizeManager) getSingleton().getServiceProvider("com.syrorio.fw.usermgr.api.EbiPersonalizeManager");
	}


	/**
	 * Retrieves the <code>EbiUserManager</code> instance.
	 *
	 * @return	 Instance of class implementing <code>EbiUserManager</code>
	 * object
	 *
	 * @exception EboFactoryException
	 *			  when lookup or creation fails.
	 */
	public static EbiUserManager getUserManager() throws EboFactoryException
	{
		// Same lookup as the personalize manager; a changed interface name or registration key
		// makes this throw EboFactoryException rather than return null.
		return (EbiUserManager) getSingleton().getServiceProvider("com.syrorio.fw.usermgr.api.EbiUserManager");
	}

	/**
	 * Creates a new <code>EbiUserMeta</code> instance.
	 *
	 * @return Instance of class implementing <code>EbiUserMeta</code> object
	 *
	 * @exception EboFactoryException
	 *				when lookup or creation fails.
	 */
	public static EbiUserMeta createUserMeta()
		throws EboFactoryException
	{
		// The element key is in the com.syrorio.fw.api package, not the usermgr.api package of the
		// interface itself, so the key and the cast type differ in package.
		return (EbiUserMeta) com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.api.EbiUserMeta");
	}



	/**
	 * Creates a new <code>EbiUserInfo</code> instance.
	 *
	 * @return Instance of class implementing <code>EbiUserInfo</code> object
	 *
	 * @exception EboFactoryException
	 *				when lookup or creation fails.
	 */

	public static EbiUserInfo createUserInfo()
		throws EboFactoryException
	{
		// As with the user meta element, the key uses the com.syrorio.fw.api package and must match
		// the registered element name exactly.
		return (EbiUserInfo) com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.api.EbiUserInfo");
	}
	
	
	/**
	 * Creates a new <code>EbiUserPreferenceInfo</code> instance.
	 *
	 * @return Instance of class implementing <code>EbiUserPreferenceInfo</code> object
	 *
	 * @exception EboFactoryException
	 *				when lookup or creation fails.
	 */
	public static EbiUserPreferenceInfo createUserPreferenceInfo()
	throws EboFactoryException
{
	// This one uses the interface constant as its key, so renaming EL_PORTAL_USERPREF changes what
	// is looked up.
	return (EbiUserPreferenceInfo) com.syrorio.fw.factory.EboFactory.getElement(EbiUserPreferenceInfo.EL_PORTAL_USERPREF);
}
	

	/**
	 * Creates a new <code>EbiGroupPreferenceInfo</code> instance.
	 *
	 * @return Instance of class implementing <code>EbiGroupPreferenceInfo</code> object
	 *
	 * @exception EboFactoryException
	 *				when lookup or creation fails.
	 */
	public static EbiGroupPreferenceInfo createGroupPreferenceInfo()
	throws EboFactoryException
{
	// The key is a literal in the com.syrorio.fw.api package; it does not come from a constant on the
	// group preference interface.
	return (EbiGroupPreferenceInfo) com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.api.EbiGroupPreferenceInfo");
}
	

	/**
	 * Gets an <code>EbiUserDelegate</code> object.
	 *
	 * @return Instance of class implementing EbiUserDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiUserDelegate getUserDelegate()
		throws EboFactoryException
	{
		// Delegates go through getDelegate rather than the service provider lookup; without a
		// location the delegate picks local or remote on its own.
		return (EbiUserDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiUserDelegate");
	}
	
	
	/**
	 * Gets an <code>EbiUserDelegate</code> object.
	 *
	 * @param location
	 *			 determines whether the delegate is local or remote object.
	 *
	 * @return Instance of class implementing EbiUserDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiUserDelegate getUserDelegate(String location)
		throws EboFactoryException
	{
		// The location string is passed through unchanged; the delegate decides what values mean
		// local or remote.
		return (EbiUserDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiUserDelegate", location);
	}
	


	/**
	 * Gets an <code>EbiUserMetaDelegate</code> object.
	 *
	 * @return Instance of class implementing EbiUserMetaDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiUserMetaDelegate getUserMetaDelegate()
		throws EboFactoryException
	{
		return (EbiUserMetaDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiUserMetaDelegate");
	}
	
	
	/**
	 * Gets an <code>EbiUserMetaDelegate</code> object.
	 *
	 * @param location
	 *			 determines whether the delegate is local or remote object.
	 *
	 * @return Instance of class implementing EbiUserMetaDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiUserMetaDelegate getUserMetaDelegate(String location)
		throws EboFactoryException
	{
		return (EbiUserMetaDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiUserMetaDelegate", location);
	}
	
	/**
	 * Gets an <code>EbiUserPreferenceDelegate</code> object.
	 *
	 * @return Instance of class implementing EbiUserPreferenceDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiUserPreferenceDelegate getUserPreferenceDelegate()
		throws EboFactoryException
	{
		return (EbiUserPreferenceDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate");
	}
	
	/**
	 * Gets an <code>EbiUserPreferenceDelegate</code> object.
	 *
	 * @param location
	 *			 determines whether the delegate is local or remote object.
	 *
	 * @return Instance of class implementing EbiUserPreferenceDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiUserPreferenceDelegate getUserPreferenceDelegate(String location)
		throws EboFactoryException
	{
		return (EbiUserPreferenceDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate", location);
	}
	

	/**
	 * Gets an <code>EbiGroupPreferenceDelegate</code> object.
	 *
	 * @return Instance of class implementing EbiGroupPreferenceDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiGroupPreferenceDelegate getGroupPreferenceDelegate()
		throws EboFactoryException
	{
		return (EbiGroupPreferenceDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate");
	}
	
	/**
	 * Gets an <code>EbiGroupPreferenceDelegate</code> object.
	 *
	 * @param location
	 *			 determines whether the delegate is local or remote object.
	 *
	 * @return Instance of class implementing EbiGroupPreferenceDelegate object.
	 *
	 * @exception EboFactoryException
	 *			 when creation fails.
	 */
	public static EbiGroupPreferenceDelegate getGroupPreferenceDelegate(String location)
		throws EboFactoryException
	{
		return (EbiGroupPreferenceDelegate) com.syrorio.fw.factory.EboFactory.getDelegate("com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate", location);
	}
	




	/**
	 * Retrieves the <code>EbiUserAssistant</code> instance.
	 *
	 * @return Instance of class implementing <code>EbiUserAssistant</code>
	 * object
	 *
	 * @exception EboFactoryException
	 *			 when lookup or creation fails.
	 */
	public static EbiUserAssistant getUserAssistant(String assistantName) throws EboFactoryException
	{
		// The caller supplies the provider name directly, so any registered service can be
		// requested and the cast fails with ClassCastException if it is not an EbiUserAssistant.
		return (EbiUserAssistant) getSingleton().getServiceProvider(assistantName);
	}

	/**
	 * All singleton lookups in this class go through the one base factory instance.
	 */
	private static EboBaseFactory getSingleton()
	{
		return EboBaseFactory.getSingleton();
	}
}
