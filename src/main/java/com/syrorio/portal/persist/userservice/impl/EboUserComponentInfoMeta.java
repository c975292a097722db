/*
 * Describes how component info elements are stored as user preference records: it lists the
 * properties and their kinds, names the key properties, and maps each operation onto the user
 * preference delegate. Records use the element type COMPONENT-SYS and an element ID made of
 * PortalID, a dot and ComponentName, the form that EboUserComponentInfo splits in initialize.
 * createNew copies the fields of a component info into a new preference record, while the load and
 * remove methods rebuild that ID from key values.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.persist.userservice.api.EbiUserComponentInfoMeta;

public class EboUserComponentInfoMeta extends EboSharedElementMeta implements EbiUserComponentInfoMeta {
	
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
	
	/**
	 * Pairs each memento property with its kind. USERSERVICE_ELEMENT, Descriptor and UserComponent
	 * are the property names that EboUserComponentInfo reads and writes.
	 */
	private static final String[][] g_propertyMeta = {
		{ "PortalID", 	"PRIMARY_KEY" },
		{ "UserIID", 		"PRIMARY_KEY" },
		{ "ComponentName", "PRIMARY_KEY" },
		{ "ComponentInstanceID", "PRIMARY_KEY" },
		{ "USERSERVICE_ELEMENT", "ASSOC_ELEMENT" },
		{ "Descriptor", "String" },
		{ "UserComponent", "DOCUMENT" }
	};
	/**
	 * The delegate calls below build their lookups from UserIID, PortalID and ComponentName only.
	 */
	private static final String[] g_primaryKeys = { 
		"PortalID", 
		"UserIID", 
		"ComponentName",
		"ComponentInstanceID"
	};

	/**
	 * Returns the shared static array itself, so callers must not modify it. The same holds for
	 * getPropertyMeta.
	 */
	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	/**
	 * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#getXMLDocPropertyName()
	 */
	public String getXMLDocPropertyName() {
		return "PREFDATA";
	}

	/**
	 * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#
	 * 		createNew(EbiContext, EbiUsvcElement)
	 */
	public EbiFrameworkElement createNew( EbiContext context, EbiUsvcElement el )
		throws EboUnrecoverableSystemException, EboSecurityException {
			
			// Rejects a null element, or anything that is not a component info, with message 1.
			if( el == null || !(el instanceof EbiUserComponentInfo) )
				throw new EboUnrecoverableSystemException( null, getRsrcBundleMgr(), g_bdlid, "1" );
			
			EbiUserPreferenceInfo ui = ((EbiUserPreferenceDelegate)getDelegate()).
										createUserPreferenceInfo();
			EbiUserComponentInfo uci = (EbiUserComponentInfo)el;
			ui.setUserUUID( uci.getUserUUID() );
			ui.setElementType( "COMPONENT-SYS" );
			// Example: portal P1 and component tasks give the element ID P1.tasks.
			ui.setElementID(uci.getPortalID() + "." + uci.getComponentName() );
			// The preference data is the descriptor text exactly as getUserComponentDescriptor
			// returns it, including any pending instance changes that call writes first.
			ui.setPreferenceData( uci.getUserComponentDescriptor() );
			
			return (EbiFrameworkElement)ui;
		}

	/**
	 * return the EbiUserPreferenceInfo as the element
	 * 
	 * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#
	 * 		loadUserServiceElement(EbiContext, EbiKey)
	 */
	public EbiFrameworkElement loadUserServiceElement( EbiContext context, EbiKey key )
		throws EboUnrecoverableSystemException, EboSecurityException {
			// Only portal contexts are accepted. Key values are cast to String, and a missing
			// PortalID or ComponentName yields the text null inside the ID, as in P1.null.
			if( !( context instanceof EbiPortalContext ) )
				throw new EboUnrecoverableSystemException( null, getRsrcBundleMgr(), g_bdlid, "1" );
		
			EbiPortalContext ctx = (EbiPortalContext)context;
			return ((EbiUserPreferenceDelegate)getDelegate()).getUserPreference( context, 
					(String)key.getKeyValue("UserIID"),
					"COMPONENT-SYS",
					(String)key.getKeyValue("PortalID") + "." +
					(String)key.getKeyValue("ComponentName") );
		}

	/**
	 * return the EbiUserPreferenceInfo as the element
	 * 
	 * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#
	 * 		loadMultipleUserServiceElements(EbiContext, EbiKey)
	 */
	public EbiFrameworkElement[] loadMultipleUserServiceElements( EbiContext context, EbiKey key )
		throws EboUnrecoverableSystemException, EboSecurityException {
		if( !( context instanceof EbiPortalContext ) )
			throw new EboUnrecoverableSystemException( null, getRsrcBundleMgr(), g_bdlid, "1" );
		
		EbiPortalContext ctx = (EbiPortalContext)context;
		// Returns every COMPONENT-SYS record of the user, across all portals and components.
		return ((EbiUserPreferenceDelegate)getDelegate()).getUserPreferences( context, 
				(String)key.getKeyValue("UserIID"),
				"COMPONENT-SYS" );
	}

	/**
	 * pass the remove call to the user preference delegate
	 * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#
	 * 		removeUserServiceElement(EbiContext, EbiKey)
	 */
	public void removeUserServiceElement( EbiContext context, EbiKey key )
		throws EboUnrecoverableSystemException, EboSecurityException {
		if( !( context instanceof EbiPortalContext ) || key == null )
			throw new EboUnrecoverableSystemException( null, getRsrcBundleMgr(), g_bdlid, "1" );
	
		EbiPortalContext ctx = (EbiPortalContext)context;
		EbiUserPreferenceDelegate ud = (EbiUserPreferenceDelegate)getDelegate();
		String userIID = (String)key.getKeyValue("UserIID");
		String portalIID = (String)key.getKeyValue("PortalID");
		String compName = (String)key.getKeyValue("ComponentName");
		// Example: a key with UserIID u1, PortalID P1 and ComponentName tasks removes the single
		// record P1.tasks. If either of the last two values is missing, all COMPONENT-SYS records
		// of u1 are removed instead.
		if( portalIID != null && compName != null )
			ud.removeUserPreference( context, userIID, 
								"COMPONENT-SYS", 
								portalIID + "." + compName );
		else ud.removeUserPreferences( context, userIID,
								"COMPONENT-SYS" );
	}

    /**
     * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta#
     * 		getUserServiceElementType()
     */
    public String getUserServiceElementType() {
	    return "com.syrorio.fw.api.EbiUserPreferenceInfo";
    }

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "EboUserComponentInfoMeta " + super.toString();
	}

}
