/*
 * Maps container-page info onto group preferences of element type CONTAINERPAGE, each identified
 * by an element ID that joins the portal ID and the page name with a dot. createNew turns a
 * page-info element into such a preference, and the create, migrate, store, load and remove
 * methods pass preferences or IDs to the group-preference delegate, which getDelegate asks the
 * factory for on every call. Each persistence method demands a portal context and otherwise throws
 * an unrecoverable system exception with message key "1". checkSecurity decides access from the
 * preference's ACL.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.persist.userservice.api.EbiContainerPageInfoMeta;

import java.security.Principal;
import stubs.java.security.acl.Acl;
import java.util.ArrayList;

public class EboContainerPageInfoMeta extends EboUsvcElementMeta implements EbiContainerPageInfoMeta 
{
/**
 * Bundle ID paired with message key "1" in every exception this class throws.
 */
private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

  /**
   * Property names paired with their kind, returned as-is by getPropertyMeta.
   */
  private static final String [][] g_propertyMeta =
  {
    {"ContainerPageUUID", "PRIMARY_KEY"},
    {"PortalID", "PRIMARY_KEY"},
    {"ContainerPageName", "PRIMARY_KEY"},
    {"USERSERVICE_ELEMENT", "ASSOC_ELEMENT"},
	/* text associated with EbiGroupPreferenceInfo */
    {"Descriptor", "String"},
    /* XMLDocument associated with EbiGroupPreferenceInfo */
    {"ContainerPage", "DOCUMENT"},
    {"display-name", "ELEMENT"},
    {"description", "ELEMENT"},
    {"layout-id", "ELEMENT"},
    {"style-id", "ELEMENT"},
    {"priority", "ELEMENT"},
    {"default-page", "ELEMENT"},
    {"selected-components", "ELEMENT"},
  };

  /**
   * Only these two key values are read when building or matching element IDs of the form
   * "<PortalID>.<ContainerPageName>".
   */
  private static final String[] g_primaryKeys = 
  {
    "PortalID",
    "ContainerPageName",
  };
  
  public String[] getPrimaryKeys()
  {
    return g_primaryKeys;
  }

  public String[][] getPropertyMeta()
  {
    return g_propertyMeta;
  }

  public String getXMLDocPropertyName()
  {
    return ("PREFDATA");
  }

  public EbiFrameworkElement createNew(EbiContext context, EbiUsvcElement partialElement)
          throws EboUnrecoverableSystemException, EboSecurityException
  {
    // A null element fails the instanceof test as well, so both cases throw the same exception.
    if ( partialElement==null || !(partialElement instanceof EbiContainerPageInfo) )
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    EbiGroupPreferenceInfo preference = ((EbiGroupPreferenceDelegate)getDelegate()).createGroupPreferenceInfo();
    EbiContainerPageInfo pageInfo = (EbiContainerPageInfo)partialElement;
    preference.setElementType("CONTAINERPAGE");
    // The page info must also implement EbiPageLayoutInfo or this cast fails; portal "p1" and page
    // "home" give the element ID "p1.home".
    preference.setElementID(new StringBuffer().append(((EbiPageLayoutInfo)pageInfo).getPortalID())
                                                .append(".")
                                                .append(((EbiPageLayoutInfo)pageInfo).getPageName())
                                                .toString());
    // The page descriptor becomes the preference data; the preference is returned unsaved, so
    // createUserServiceElement must still be called to persist it.
    preference.setPreferenceData(pageInfo.getContainerPageDescriptor());

    return preference;
  }

  public void createUserServiceElement(EbiContext context, EbiFrameworkElement element)
          throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Any non-portal context, or a null or non-preference element, falls through to the exception.
    if ( context instanceof EbiPortalContext && element instanceof EbiGroupPreferenceInfo )
    {
    	EbiPortalContext portalContext = (EbiPortalContext)context;
        EbiGroupPreferenceInfo preferenceInfo = (EbiGroupPreferenceInfo)element;
	    ((EbiGroupPreferenceDelegate)getDelegate()).addGroupPreference(context, preferenceInfo);
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
  }

  public void migrateUserServiceElement(EbiContext context, EbiFrameworkElement element)
			  throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Same checks as creation, but the delegate migrates the preference instead of adding it.
    if ( context instanceof EbiPortalContext && element instanceof EbiGroupPreferenceInfo )
    {
		EbiPortalContext portalContext = (EbiPortalContext)context;
		EbiGroupPreferenceInfo preferenceInfo = (EbiGroupPreferenceInfo)element;
		((EbiGroupPreferenceDelegate)getDelegate()).migrateGroupPreference(context, preferenceInfo);
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");  
  }

  public void storeUserServiceElement(EbiContext context, EbiFrameworkElement element)
          throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Storing modifies a preference already held by the delegate rather than adding a new one.
    if ( context instanceof EbiPortalContext &&  element!=null && element instanceof EbiGroupPreferenceInfo)
    {
    	EbiPortalContext portalContext = (EbiPortalContext)context;
        EbiGroupPreferenceInfo preferenceInfo = (EbiGroupPreferenceInfo)element;
	    ((EbiGroupPreferenceDelegate)getDelegate()).modifyGroupPreference(context, preferenceInfo);
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
  }

  public EbiFrameworkElement loadUserServiceElement(EbiContext context, EbiKey primaryKey)
		  throws EboUnrecoverableSystemException, EboSecurityException
  {
	  if ( !(context instanceof EbiPortalContext) )
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
	  EbiPortalContext portalContext = (EbiPortalContext)context;
	  // primaryKey must not be null; a missing key value is appended by StringBuffer as the text
	  // "null", giving an ID such as "p1.null".
	  return ((EbiGroupPreferenceDelegate)getDelegate()).getGroupPreference(context, "CONTAINERPAGE", 
			  new StringBuffer().append((String)primaryKey.getKeyValue("PortalID"))
			  					.append(".")
			  					.append((String)primaryKey.getKeyValue("ContainerPageName"))
			  					.toString());
  }

  public EbiFrameworkElement[] loadMultipleUserServiceElements(EbiContext context, EbiKey primaryKey)
		  throws EboUnrecoverableSystemException, EboSecurityException
  {
    if ( !(context instanceof EbiPortalContext) )
          throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
	EbiPortalContext portalContext = (EbiPortalContext)context;
	// All CONTAINERPAGE preferences are fetched and filtered here, so the cost grows with every
	// portal's pages.
	EbiGroupPreferenceInfo[] pageInfos = ((EbiGroupPreferenceDelegate)getDelegate()).getGroupPreferences(context, "CONTAINERPAGE");
	// Callers get null, never an empty array, when nothing exists.
	if ( pageInfos==null || pageInfos.length==0  )
      return null;

	String portalID = (String)primaryKey.getKeyValue("PortalID");
	// element IDs have the form "<portalID>.<pageName>"
	String prefix = portalID + ".";
	ArrayList tmp = new ArrayList();
      for ( int i = 0; i < pageInfos.length; i++ )
          if ( pageInfos[i].getElementID().startsWith(prefix) )
	            tmp.add(pageInfos[i]);
  	  // Also null when preferences exist but none belong to this portal.
  	  if ( tmp.size() > 0 )
	  {
		  EbiFrameworkElement[] ret = new EbiFrameworkElement[tmp.size()];
  	  	 // The presized array is filled and returned by toArray, so its runtime type stays
  	  	 // EbiFrameworkElement[].
  	  	 ret = (EbiFrameworkElement[])tmp.toArray(ret);
		  return ret;
	  }
	  return null;
  }

  public void removeUserServiceElement(EbiContext context, EbiKey primaryKey)
          throws EboUnrecoverableSystemException, EboSecurityException
  {
    // A null key is rejected here rather than read as "remove everything"; removing all pages
    // needs a key without a PortalID value.
    if ( context instanceof EbiPortalContext && primaryKey!=null )
    {
        EbiPortalContext portalContext = (EbiPortalContext)context;
		EbiGroupPreferenceDelegate delegate = (EbiGroupPreferenceDelegate)getDelegate();
		String portalID = (String)primaryKey.getKeyValue("PortalID");
		// A page name given without a portal ID is ignored and falls to the remove-all branch.
		String name = (String)primaryKey.getKeyValue("ContainerPageName");
	    // With both key parts present one page is removed; with only the portal ID that portal's
	    // pages; without a portal ID every CONTAINERPAGE preference.
	    if ( portalID!=null && name!=null )
		    delegate.removeGroupPreference(context, "CONTAINERPAGE", 
		    					new StringBuffer().append(portalID)
								.append(".")
								.append(name)
								.toString());
	    else if ( portalID!=null )
	    {
		  // Reuses the portal prefix filter; a null result means there is nothing to remove, which
		  // the loop condition handles.
		  EbiFrameworkElement[] pageInfos = loadMultipleUserServiceElements(context, primaryKey);
		  for ( int i = 0; pageInfos!=null && i < pageInfos.length; i++ )
			  delegate.removeGroupPreference(context, "CONTAINERPAGE", ((EbiGroupPreferenceInfo)pageInfos[i]).getElementID());
	    }
	    else
    	  delegate.removeGroupPreferences(context, "CONTAINERPAGE");
    }
    else
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
  }

  public boolean checkSecurity(EbiContext context, Principal userOrGroup, 
                                     String permission,
                                     EbiFrameworkElement element)
            throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Elements that are not group preferences are always denied.
    if ( !(element instanceof EbiGroupPreferenceInfo) )
      return(false);

    String elementUUID = ((EbiGroupPreferenceInfo)element).getElementUUID();

    // The ACL is looked up by the preference's UUID under the same type name that
    // getUserServiceElementType returns.
    Acl acl = getSecurityAclDelegate().getAcl(context, elementUUID, "com.syrorio.fw.api.EbiGroupPreferenceInfo");
    // With no ACL attached, every permission is granted.
    if ( acl==null )
      return(true);

    // The permission name is turned into a permission object through the security metadata before
    // the ACL check.
    return(acl.checkPermission(userOrGroup,
                               getSecurityMetaDelegate().getPermissionMeta(context).getPermission(permission)));
  } // checkSecurity(EbiContext, Principal, String, EbiFrameworkElement)

  public String getUserServiceElementType()
  {
    return("com.syrorio.fw.api.EbiGroupPreferenceInfo");
  } // getUserServiceElementType()

  /**
   * Prefixes the class name to the inherited description.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("EboContainerPageInfoMeta ").append( super.toString());
    return(buf.toString());
  } // toString()
  
  /**
   * A new delegate is requested from the factory on each call; factory failures become unchecked
   * runtime exceptions with an empty message.
   */
  protected EbiDelegate getDelegate()
  {
    EbiGroupPreferenceDelegate ret = null;
    try
    {
      ret = EboFactory.getGroupPreferenceDelegate();
    }
    catch(EboFactoryException ex)
    {
      throw(new EboRuntimeException(ex, ""));
    }
    return(ret);
  } // getDelegate()

  /**
   * Same factory pattern as getDelegate, using the security client factory for ACL lookups.
   */
  protected EbiSecurityAclDelegate getSecurityAclDelegate()
  {
    EbiSecurityAclDelegate ret = null;
    try
    {
      ret = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
    }
    catch(EboFactoryException ex)
    {
      throw(new EboRuntimeException(ex, ""));
    }
    return(ret);
  } // getSecurityAclDelegate()

  /**
   * Same factory pattern, supplying the permission metadata used by checkSecurity.
   */
  protected EbiSecurityMetaDelegate getSecurityMetaDelegate()
  {
    EbiSecurityMetaDelegate ret = null;
    try
    {
      ret = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
    }
    catch(EboFactoryException ex)
    {
      throw(new EboRuntimeException(ex, ""));
    }
    return(ret);
  } // getSecurityMetaDelegate()
}
