/*
 * Copies a page's write access onto the portlets placed on it: principals who may write to a
 * shared or container page also get WRITE and PROTECT on each portlet entity, and these rights can
 * be taken away again. Page principals are read from the page ACL by getPagePrincipalList and
 * split by type (user, group, container). They are then passed on either as "||"-joined strings
 * through addPrincipals and removePrincipals, or as arrays straight to the ACL delegate. Portlet
 * IDs come from getPortletsOnPage, which walks the layout's sections in order, and the page's
 * restricted-access flag for WRITE is mirrored onto each portlet. Only the WRITE permission is
 * acted on, user pages are left alone with a true result, and each update stops at its first
 * failed step, so portlets already handled keep their new rights.
 */
package com.novell.afw.portal.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiUserPageInfo;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.portlet.PortletRequest;

import org.w3c.dom.NodeList;

/**
 * Holds only static members. Most public methods take the portlet request, from which
 * getPortalContext fetches the portal context; addPrincipals and removePrincipals take that
 * context directly instead.
 */
public class PortletPermissionsHelper {
	/**
	 * Shared logger. Callers test isTrace or isError before building messages, so the string work
	 * is skipped when that level is off.
	 */
	private static EbiLog m_log = EboLogFactory.getLog("PortletLog");

	/**
	 * Separator for principal name lists. StringTokenizer treats each character of it as a
	 * delimiter, so a single "|" also splits, runs of separators give no empty tokens, and a
	 * trailing separator adds no token.
	 */
	private static final String LIST_DELIM = "||";

	/**
	 * Action values checked by updatePortletSecurity and updatePortletSecurityOnPage with equals;
	 * any other string makes those methods change nothing and return true.
	 */
	public static final String ACTION_ADD = "ADD";
	public static final String ACTION_REMOVE = "REMOVE";

	/**
	 * Private so the static-only class cannot be instantiated.
	 */
	private PortletPermissionsHelper() {
	}

	/*
         * this method adds permission group, user or container to all portlets on page.
         * The portletreq , selectedList,page,permission(R,W,etc),principalType(G,U,C)
         * The portletreq is request from application page , selectedList is the string separated by "||", page is reference to the EbiPageLayoutInfo, 
         * permission is the permission that is being added (R,W,etc) , principalType  is type of principal that is being added (G-group,U-user,C-container)
         * returns true if successful
         */
public static boolean addPortletSecurityUsingList(PortletRequest portletreq,String selectedList,EbiPageLayoutInfo page,String permission,String principalType)
				throws EboSecurityException, EboFactoryException,
				EboUnrecoverableSystemException
{

	// inital setup
	boolean retValue		= true;
	// Will hold selectedList minus its first two characters, because the list is expected to start
	// with the delimiter: "||cn=a||cn=b" becomes "cn=a||cn=b". Those two characters are dropped
	// whatever they are, and a one-character list makes substring throw
	// StringIndexOutOfBoundsException.
	String selectedUserList		= null;
	
	// determine if userpage
	if ( page instanceof EbiUserPageInfo )
	{
		// User pages are left untouched and reported as success.
		return (retValue);
	}

	// Looked up from the request attribute; if the attribute is absent this is null and is passed
	// on to the delegate calls unchecked.
	EbiPortalContext tempContext	= getPortalContext(portletreq);

	// parse the selected users list string
	if ((selectedList==null) || (selectedList.length() == 0))
	{
		// A null or empty list means there is nothing to grant, and it counts as success.
		return(retValue);
	}
	
	// skip the first list_delim pattern
	selectedUserList = selectedList.substring(LIST_DELIM.length());

	// set write and delete(PROTECT) security on each portlet using the user list
	if ( permission.equals("WRITE") )
	{
		// Only WRITE is acted on; any other permission returns true with no change. Each portlet
		// gets the same principals for WRITE and then for PROTECT.
		Iterator itX = getPortletsOnPage(portletreq,page).iterator();
		String portletIID		= null;
		
		while ( itX.hasNext() )
		{
			portletIID = (String) itX.next();
			// addPrincipals returns false only when it catches an exception, so the break below
			// fires on errors, not on the delegate declining the change.
			retValue = addPrincipals(tempContext, portletIID,
                                "com.novell.afw.portlet.api.EbiPortletEntity",
                                selectedUserList, principalType, "WRITE");
			if (retValue == false)
			{
				// Stops at the first failure; portlets handled earlier keep their new rights, and
				// the false result tells the caller that the page is only partly updated.
				break;
			}
			//Delete
			retValue = addPrincipals(tempContext, portletIID,
                                "com.novell.afw.portlet.api.EbiPortletEntity",
                                selectedUserList, principalType, "PROTECT");
			if (retValue == false)
			{
				break;
			}
		}
	}
	// True when every portlet succeeded, when nothing was done, or when the page has no portlets.
	return (retValue);
}

/**
 * Grants the page's writers WRITE and PROTECT on one portlet element and syncs its restricted flag
 * with the page; see updatePortletSecurity.
 */
public static boolean addPortletSecurity( PortletRequest portletreq, String strPGElementUUID, EbiPageLayoutInfo page)
    throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
{
    return ( updatePortletSecurity(portletreq, strPGElementUUID, page, ACTION_ADD) );
}

/**
 * Strips the page's writers from one portlet element and then removes that element's ACL; see
 * updatePortletSecurity.
 */
public static boolean removePortletSecurity( PortletRequest portletreq, String strPGElementUUID, EbiPageLayoutInfo page)
    throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
{
    return ( updatePortletSecurity(portletreq, strPGElementUUID, page, ACTION_REMOVE) );
}

/**
 * Works on a single portlet element rather than every portlet on the page. For ADD it reads the
 * page's user, group and container lists for WRITE, grants each list WRITE and then PROTECT on the
 * element, and copies the page's restricted-access state onto both rights. For REMOVE it removes
 * the same principals and then the element's ACL. Any other action changes nothing and returns
 * true.
 */
public static boolean updatePortletSecurity( PortletRequest portletreq, String strPGElementUUID,
                                                EbiPageLayoutInfo page, String action )
    throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
{
    boolean    retValue     = true;
    String     pageUUID     = null;
    String     pageType     = null;
    Collection coUsers      = null;
    Collection coGroups     = null;
    Collection coContainers = null;
    StringBuffer userList   = null;
    // Page rights are read for WRITE only; the portlet then receives both WRITE and PROTECT from
    // that one list.
    String permission        = "WRITE";

    if ( page instanceof EbiUserPageInfo )
    {
        // user pages are skipped
        return (retValue);
    }

    // Get the users, groups and container that have right to the page.
    EbiPortalContext tempContext	= getPortalContext(portletreq);

    // Each list holds the fully qualified names of one principal type, filtered from the page ACL
    // by getPagePrincipalList.
    coUsers = getPageUserList(portletreq, page, permission);
    coGroups = getPageGroupList(portletreq, page, permission);
    coContainers = getPageContainerList(portletreq, page, permission);

    if ( coUsers != null && ! coUsers.isEmpty() )
    {
        userList = new StringBuffer();
        for (Iterator it = coUsers.iterator(); it.hasNext();)
        {
            // Builds the joined string that addPrincipals and removePrincipals split again. Users
            // "cn=a" and "cn=b" give "cn=a||cn=b||", and the trailing delimiter adds no token.
            userList.append(it.next()).append(LIST_DELIM);
        }

        if ( action.equals(ACTION_ADD) )
        {
            // set write and delete(PROTECT) security on the Node using the user list
            retValue = addPrincipals(tempContext, strPGElementUUID,
                                     "com.novell.afw.portlet.api.EbiPortletEntity",
                                     userList.toString(),
                                     "U", "WRITE");
            // Returning here leaves groups, containers and the restricted flag as they were, so a
            // failure part way through gives a partly updated element.
            if ( retValue == false )
            {
                return (retValue);
            }
            //Delete
            retValue = addPrincipals(tempContext, strPGElementUUID,
                                     "com.novell.afw.portlet.api.EbiPortletEntity",
                                     userList.toString(),
                                     "U", "PROTECT");
            if ( retValue == false )
            {
                return (retValue);
            }
        }
        else
            if ( action.equals(ACTION_REMOVE) )
        {
            // remove write and delete(PROTECT) security from the Node using the user list
            retValue = removePrincipals(tempContext, strPGElementUUID,
                                        "com.novell.afw.portlet.api.EbiPortletEntity",
                                        userList.toString(),
                                        "U", "WRITE");
            // removePrincipals also counts a right that has no ACL left as success, so removal
            // from an element that never got these rights does not stop here.
            if ( retValue == false )
            {
                return (retValue);
            }
            //Delete
            retValue = removePrincipals(tempContext, strPGElementUUID,
                                        "com.novell.afw.portlet.api.EbiPortletEntity",
                                        userList.toString(),
                                        "U", "PROTECT");
            if ( retValue == false )
            {
                return (retValue);
            }
        }
    }

    // Same steps as for users, with principal type "G" and a fresh joined list.
    if ( coGroups != null && ! coGroups.isEmpty() )
    {
        userList = new StringBuffer();
        for (Iterator it = coGroups.iterator(); it.hasNext();)
        {
            userList.append(it.next()).append(LIST_DELIM);
        }

        if ( action.equals(ACTION_ADD) )
        {
            // set write and delete(PROTECT) security on the Node using the group list
            retValue = addPrincipals(tempContext, strPGElementUUID,
                                     "com.novell.afw.portlet.api.EbiPortletEntity",
                                     userList.toString(),
                                     "G", "WRITE");
            if ( retValue == false )
            {
                return (retValue);
            }
            //Delete
            retValue = addPrincipals(tempContext, strPGElementUUID,
                                     "com.novell.afw.portlet.api.EbiPortletEntity",
                                     userList.toString(),
                                     "G", "PROTECT");
            if ( retValue == false )
            {
                return (retValue);
            }
        }
        else
            if ( action.equals(ACTION_REMOVE) )
        {
            // remove write and delete(PROTECT) security from the Node using the group list
            retValue = removePrincipals(tempContext, strPGElementUUID,
                                        "com.novell.afw.portlet.api.EbiPortletEntity",
                                        userList.toString(),
                                        "G", "WRITE");
            if ( retValue == false )
            {
                return (retValue);
            }
            //Delete
            retValue = removePrincipals(tempContext, strPGElementUUID,
                                        "com.novell.afw.portlet.api.EbiPortletEntity",
                                        userList.toString(),
                                        "G", "PROTECT");
            if ( retValue == false )
            {
                return (retValue);
            }
        }
    }

    // Same steps again, with principal type "C" for containers.
    if ( coContainers != null && ! coContainers.isEmpty() )
    {
        userList = new StringBuffer();
        for (Iterator it = coContainers.iterator(); it.hasNext();)
        {
            userList.append(it.next()).append(LIST_DELIM);
        }

        if ( action.equals(ACTION_ADD) )
        {
            // set write and delete(PROTECT) security on the Node using the container list
            retValue = addPrincipals(tempContext, strPGElementUUID,
                                     "com.novell.afw.portlet.api.EbiPortletEntity",
                                     userList.toString(),
                                     "C", "WRITE");
            if ( retValue == false )
            {
                return (retValue);
            }
            //Delete
            retValue = addPrincipals(tempContext, strPGElementUUID,
                                     "com.novell.afw.portlet.api.EbiPortletEntity",
                                     userList.toString(),
                                     "C", "PROTECT");
            if ( retValue == false )
            {
                return (retValue);
            }
        }
        else
            if ( action.equals(ACTION_REMOVE) )
        {
            // remove write and delete(PROTECT) security from the Node using the container list
            retValue = removePrincipals(tempContext, strPGElementUUID,
                                        "com.novell.afw.portlet.api.EbiPortletEntity",
                                        userList.toString(),
                                        "C", "WRITE");
            if ( retValue == false )
            {
                return (retValue);
            }
            //Delete
            retValue = removePrincipals(tempContext, strPGElementUUID,
                                        "com.novell.afw.portlet.api.EbiPortletEntity",
                                        userList.toString(),
                                        "C", "PROTECT");
            if ( retValue == false )
            {
                return (retValue);
            }
        }
    }
/*
 * makes the portlet follow the restricted access state of the page.
 */
    pageUUID	= "";
    pageType	= "";
    // The UUID and API type name select the page's own ACL for the restricted-access check below.
    if ( page instanceof EbiSharedPageInfo )
    {
        pageUUID		= ((EbiSharedPageInfo)page).getElementUUID();
        pageType		= "com.syrorio.portal.api.EbiSharedPageInfo";
    }
    if ( page instanceof EbiContainerPageInfo )
    {
        pageUUID		= ((EbiContainerPageInfo)page).getElementUUID();
        pageType		= "com.syrorio.portal.api.EbiContainerPageInfo";
    }
    EbiSecurityAclDelegate aclDelegate =
        EboFactory.getSecurityAclDelegate();

    // Reads whether the page restricts WRITE. It is read for both actions but only used for ADD.
    boolean isLocked = aclDelegate.checkRestrictedAccess(tempContext, pageUUID,
        pageType, permission);
    if ( action.equals(ACTION_ADD) )
    {

        // The portlet follows the page. A restricted page makes WRITE and PROTECT restricted on
        // the portlet; otherwise both are set unrestricted, which also opens a portlet that was
        // restricted before.
        if (isLocked)
        {
            retValue = aclDelegate.setRestrictedAccess(tempContext,
                strPGElementUUID, "com.novell.afw.portlet.api.EbiPortletEntity",
                "WRITE");
            if ( retValue == false )
            {
              return (retValue);
            }
            //Delete
            retValue = aclDelegate.setRestrictedAccess(tempContext,
                strPGElementUUID, "com.novell.afw.portlet.api.EbiPortletEntity",
                "PROTECT");
            if ( retValue == false )
            {
              return (retValue);
            }

        }
        else
        {
            retValue = aclDelegate.setUnRestrictedAccess(tempContext,
                strPGElementUUID, "com.novell.afw.portlet.api.EbiPortletEntity",
                "WRITE");
            if ( retValue == false )
            {
              return (retValue);
            }
            //Delete
            retValue = aclDelegate.setUnRestrictedAccess(tempContext,
                strPGElementUUID, "com.novell.afw.portlet.api.EbiPortletEntity",
                "PROTECT");
            if ( retValue == false )
            {
              return (retValue);
            }


        }
    }
    else
        if ( action.equals(ACTION_REMOVE) )
    {
        // REMOVE ends by removing the element's ACL as a whole, after its principals were taken
        // out above.
        retValue = aclDelegate.removeAcl(tempContext, strPGElementUUID,
            "com.novell.afw.portlet.api.EbiPortletEntity");
        if ( retValue == false )
        {
              return (retValue);
        }

    }

    // True if every delegate step that ran succeeded, or if none ran.
    return (retValue);
}

/**
 * Entry point for granting the page's writers rights on every portlet of the page; any permission
 * other than WRITE returns true at once.
 */
public static boolean addPortletSecurityToPage(PortletRequest portletreq, EbiPageLayoutInfo page,String permission)
				throws EboFactoryException, EboUnrecoverableSystemException,
				EboSecurityException
{

	boolean retValue = true;

	if ( ! permission.equals("WRITE")	 )
		return (retValue);

	// updatePortletSecurityOnPage repeats the WRITE check, so this guard only saves the call.
	retValue = updatePortletSecurityOnPage(portletreq,page,permission, ACTION_ADD);
	return (retValue);
}

/**
 * Mirror of addPortletSecurityToPage for taking the page's writers off every portlet.
 */
public static boolean removePortletSecurityFromPage(PortletRequest portletreq, EbiPageLayoutInfo page,String permission)
				throws EboFactoryException, EboUnrecoverableSystemException,
				EboSecurityException
{
	boolean retValue = true;

	if ( ! permission.equals("WRITE")
			)

		return (retValue);
    retValue = updatePortletSecurityOnPage(portletreq,page,permission, ACTION_REMOVE);

	return (retValue);
}


/**
 * Applies the page's WRITE principals and restricted flag to every portlet on the page in one
 * pass. The principal lists and the flag are read once before the loop. Each portlet then gets
 * WRITE and then PROTECT for each principal type, followed by the restricted-access sync for ADD
 * or ACL removal for REMOVE. Unlike updatePortletSecurity, it hands arrays straight to the ACL
 * delegate, so a false result from the delegate itself stops the run.
 */
public static boolean updatePortletSecurityOnPage( PortletRequest portletreq, EbiPageLayoutInfo page,String permission, String action)
    throws EboFactoryException, EboUnrecoverableSystemException,
    EboSecurityException
{
    boolean    retValue     = true;
    boolean    pageAcls     = false;
    String     pageUUID     = null;
    String     pageType     = null;

    // Checked again because this method is public and can be called directly.
    if ( ! permission.equals("WRITE") )
    {
        return (retValue);
    }

    if ( page instanceof EbiUserPageInfo )
    {
        return (retValue);
    }

    pageUUID		= "";
    pageType		= "";
    // Shared-page and container-page UUIDs and type names pick out the page ACL that is read
    // below.
    if ( page instanceof EbiSharedPageInfo )
    {
        pageUUID		= ((EbiSharedPageInfo)page).getElementUUID();
        pageType		= "com.syrorio.portal.api.EbiSharedPageInfo";
    }
    if ( page instanceof EbiContainerPageInfo )
    {
        pageUUID		= ((EbiContainerPageInfo)page).getElementUUID();
        pageType		= "com.syrorio.portal.api.EbiContainerPageInfo";
    }

    EbiPortalContext tempContext	= getPortalContext(portletreq);
    // One delegate instance serves every check and update in this call.
    EbiSecurityAclDelegate aclDelegate = EboFactory.getSecurityAclDelegate();
    /*----------------------------------------------------------------------
     * determine if ACL exists on page
     *--------------------------------------------------------------------*/
    pageAcls = false;
    Vector vUsers = null;
    Vector vGroups = null;
    Vector vContainers = null;

    if ( page instanceof EbiUserPageInfo )
    {
        vUsers = new Vector();
        String uid = ((EbiRealmPrincipal)EboDirectoryHelper.getEbiRealmUser(tempContext)).getFullQualifiedName();
        vUsers.add(uid);
    }
    else
    {
        // Read once outside the loop, so the page ACL is queried once rather than once per
        // portlet.
        vUsers = getPageUserList(portletreq,page,permission);
        vGroups = getPageGroupList(portletreq,page,permission);
        vContainers = getPageContainerList(portletreq,page,permission);
        // The page's WRITE restriction, applied to every portlet later in the loop when the action
        // is ADD.
        pageAcls = aclDelegate.checkRestrictedAccess(tempContext, pageUUID,
            pageType, permission);
    }

    /*----------------------------------------------------------------------
     * Set ACL Permissions on each portlet
     *--------------------------------------------------------------------*/
    Collection ids = getPortletsOnPage(portletreq,page);
    // Portlets come in the order given by getPortletsOnPage: sections in layout order, and
    // components in the order they appear in each section.
    Iterator iterX = ids.iterator();
    String portletID = null;
    String acl[] = null;
    while ( iterX.hasNext() )
    {
        portletID = (String)iterX.next();

        /*------------------------------------------------------------------
         * Get ACL collection from page and apply to Node
         *----------------------------------------------------------------*/
        if ( vUsers.size() > 0 )
        {
            // Copies the Vector into a String array of the same size, the form the delegate's ACL
            // calls take. vUsers is not null here because getPageUserList returns an empty Vector
            // when nothing matches.
            acl = new String[vUsers.size()];
            vUsers.copyInto(acl);

            if ( action.equals(ACTION_ADD) )
            {
                // Unlike addPrincipals, the delegate's own boolean is checked, so a declined grant
                // stops the run and later portlets are left untouched.
                retValue = aclDelegate.addPrincipalsToAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE", acl, "U");
                if ( retValue == false )
                {
                    return (retValue);
                }

                retValue = aclDelegate.addPrincipalsToAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT", acl, "U");
                if ( retValue == false )
                {
                    return (retValue);
                }

               }
            else
                if ( action.equals(ACTION_REMOVE) )
            {
                // A false result aborts at once here; the allowance removePrincipals makes for a
                // right with no ACL does not apply.
                retValue = aclDelegate.removePrincipalsFromAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE", acl, "U");
                if ( retValue == false )
                {
                    return (retValue);
                }

               retValue = aclDelegate.removePrincipalsFromAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT", acl, "U");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
        }

        // On non-user pages this Vector is filled by getPageGroupList and is empty, not null, when
        // the page has no matching groups.
        if ( vGroups != null && vGroups.size() > 0 )
        {
            acl = new String[vGroups.size()];
            vGroups.copyInto(acl);

            if ( action.equals(ACTION_ADD) )
            {
                retValue = aclDelegate.addPrincipalsToAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE", acl, "G");
                if ( retValue == false )
                {
                    return (retValue);
                }

               retValue = aclDelegate.addPrincipalsToAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT", acl, "G");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
            else
                if ( action.equals(ACTION_REMOVE) )
            {
                retValue = aclDelegate.removePrincipalsFromAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE", acl, "G");
                if ( retValue == false )
                {
                    return (retValue);
                }

              retValue = aclDelegate.removePrincipalsFromAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT", acl, "G");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
        }

        // Same steps as for users and groups, with principal type "C".
        if ( vContainers != null && vContainers.size() > 0 )
        {
            acl = new String[vContainers.size()];
            vContainers.copyInto(acl);

            if ( action.equals(ACTION_ADD) )
            {
                retValue = aclDelegate.addPrincipalsToAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE", acl, "C");
                if ( retValue == false )
                {
                    return (retValue);
                }

                retValue = aclDelegate.addPrincipalsToAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT", acl, "C");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
            else
                if ( action.equals(ACTION_REMOVE) )
            {
                retValue = aclDelegate.removePrincipalsFromAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE", acl, "C");
                if ( retValue == false )
                {
                    return (retValue);
                }

               retValue = aclDelegate.removePrincipalsFromAcl(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT", acl, "C");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
        }

        // Same restricted-access mirroring as in updatePortletSecurity, using the page flag read
        // before the loop.
        if ( action.equals(ACTION_ADD) )
        {
            if (pageAcls)
            {
                retValue = aclDelegate.setRestrictedAccess(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE");
                if ( retValue == false )
                {
                    return (retValue);
                }

                //Delete
                retValue = aclDelegate.setRestrictedAccess(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
            else
            {
                retValue = aclDelegate.setUnRestrictedAccess(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "WRITE");
                if ( retValue == false )
                {
                    return (retValue);
                }

                //Delete
                retValue = aclDelegate.setUnRestrictedAccess(tempContext,
                    portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
                    "PROTECT");
                if ( retValue == false )
                {
                    return (retValue);
                }

            }
        }
        else
            if ( action.equals(ACTION_REMOVE) )
        {
            // REMOVE finishes each portlet by removing its ACL after its principals were taken
            // out.
            retValue = aclDelegate.removeAcl(tempContext,
                portletID, "com.novell.afw.portlet.api.EbiPortletEntity");
            if ( retValue == false )
            {
                return (retValue);
            }

        }
    }

    // True when every portlet was processed, and also when the page has no portlets.
    return (retValue);
}

/**
 * Syncs only the restricted-access state of each portlet with the page's WRITE restriction;
 * principals are not touched. It checks each portlet's current state for WRITE and for PROTECT
 * first and calls the delegate only where that state differs from the page. A second call on a
 * page already in sync therefore makes no changes.
 */
public static boolean updatePortletLockDownSecurityOnPage( PortletRequest portletreq, EbiPageLayoutInfo page)
    throws EboFactoryException, EboUnrecoverableSystemException,
    EboSecurityException
{
    boolean    retValue     = true;
    String     pageUUID     = null;

    // Identifies the page by its layout-type name rather than by instanceof, and the name is
    // passed on below as the page type.
    if ( page.getPageLayoutType().equals("com.syrorio.portal.api.EbiUserPageInfo") )
    {
        return (retValue);
    }

    pageUUID		= "";
    String pageType = page.getPageLayoutType();
    if ( pageType.equals("com.syrorio.portal.api.EbiSharedPageInfo") )
    {
        // The cast depends on getPageLayoutType matching the runtime type; if they disagree,
        // ClassCastException is thrown.
        pageUUID		= ((EbiSharedPageInfo)page).getElementUUID();
    }
    if ( pageType.equals("com.syrorio.portal.api.EbiContainerPageInfo") )
    {
        pageUUID		= ((EbiContainerPageInfo)page).getElementUUID();
    }

    // Context and delegate are fetched once and reused for every portlet in the loop.
    EbiPortalContext tempContext	= getPortalContext(portletreq);
    EbiSecurityAclDelegate aclDelegate = EboFactory.getSecurityAclDelegate();
    /*----------------------------------------------------------------------
     * determine if ACL exists on page
     *--------------------------------------------------------------------*/
    boolean pageAcls = aclDelegate.checkRestrictedAccess(tempContext, pageUUID,
       pageType, "WRITE");

    /*----------------------------------------------------------------------
     * Set ACL Permissions on each portlet
     *--------------------------------------------------------------------*/
    Collection ids = getPortletsOnPage(portletreq,page);
    Iterator iterX = ids.iterator();
    String portletID = null;
    while ( iterX.hasNext() )
    {
        portletID = (String)iterX.next();

		// Example: the page is restricted and a portlet is restricted for WRITE but not for
		// PROTECT; only the PROTECT call below is made.
		if (pageAcls)
		{
		// make sure the portlet is not already restricted
			if (!aclDelegate.checkRestrictedAccess(tempContext, portletID,"com.novell.afw.portlet.api.EbiPortletEntity", "WRITE"))
			{
				// Any false result ends the method, so portlets later in the list keep their old
				// state.
				retValue = aclDelegate.setRestrictedAccess(tempContext,
					portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
					"WRITE");
				if ( retValue == false )
				{
					return (retValue);
				}
			}

		// make sure the portlet is not already restricted
			if (!aclDelegate.checkRestrictedAccess(tempContext, portletID,"com.novell.afw.portlet.api.EbiPortletEntity", "PROTECT"))
			{
				retValue = aclDelegate.setRestrictedAccess(tempContext,
					portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
					"PROTECT");
				if ( retValue == false )
				{
					return (retValue);
				}
			}
		}
		else
		{
		// make sure portlet is unrestricted
			if (aclDelegate.checkRestrictedAccess(tempContext, portletID,"com.novell.afw.portlet.api.EbiPortletEntity", "WRITE"))
			{
				// For an unrestricted page, only rights that are still restricted on the portlet
				// are opened.
				retValue = aclDelegate.setUnRestrictedAccess(tempContext,
					portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
					"WRITE");
				if ( retValue == false )
				{
					return (retValue);
				}
			}

		// make sure portlet is unrestricted
			if (aclDelegate.checkRestrictedAccess(tempContext, portletID,"com.novell.afw.portlet.api.EbiPortletEntity", "PROTECT"))
			{
				retValue = aclDelegate.setUnRestrictedAccess(tempContext,
					portletID, "com.novell.afw.portlet.api.EbiPortletEntity",
					"PROTECT");
				if ( retValue == false )
				{
					return (retValue);
				}
			}
		}
    }

    // True when every needed change succeeded or when no change was needed.
    return (retValue);
}

/**
 * The portal context is stored as a request attribute keyed by the EbiPortalContext class name;
 * null is returned when that attribute is absent.
 */
protected static EbiPortalContext getPortalContext(PortletRequest portletreq)
{
	return ((EbiPortalContext)portletreq.getAttribute(EbiPortalContext.class.getName()));
}

/**
 * Returns the portlet instance IDs of every component on the page, section by section in the order
 * the layout manager lists them. Duplicates are kept, and an empty list is returned when the
 * layout has no sections.
 */
public static Collection getPortletsOnPage(PortletRequest portletreq, EbiPageLayoutInfo page)
				throws EboFactoryException, EboUnrecoverableSystemException,
				EboSecurityException
{
	// set up variables
	String portletInstIDName = null;
	EbiPortalContext tempContext	= getPortalContext(portletreq);
	EbiLayoutManager layoutManager = null;
	NodeList currSectionNodes = null;
	Collection ids = new ArrayList();
	
	// The layout manager comes from the portal factory, named in full because the security
	// EboFactory is the one imported above.
	layoutManager = com.syrorio.portal.factory.EboFactory.getLayoutManager( tempContext );

	/*----------------------------------------------------------------------
	 * 1. Given the page Layout ID, get the sections in the layout in order
	 *--------------------------------------------------------------------*/
	String layoutID = page.getPortalLayoutID();

	// Section IDs come from the layout the page points to, not from the page itself.
	String sections[] = layoutManager.getSectionIDs( tempContext, layoutID );

	if ( m_log.isTrace() )
		logTrace("getPortletsOnPage", 
			new StringBuffer().append("Layout ID=").append(layoutID)
                                .append("\n")
                                .append("sections=").append(sections)
                                .append("\n")
                                .append("")
                                .toString());

	/*----------------------------------------------------------------------
	 * 2. Collect the portlet instance IDs of each section
	 *--------------------------------------------------------------------*/
	if ( sections != null )
	{
		for ( int nIndex = 0; nIndex < sections.length; ++nIndex )
		{
			// Component nodes of one section; a null result skips that section.
			currSectionNodes = page.getComponentsBySection( sections[nIndex] );
			if ( currSectionNodes != null )
			{
				for( int nX = 0; nX < currSectionNodes.getLength(); ++nX )
				{
					// Each component node must carry an "instance" attribute. getNamedItem returns
					// null for a missing one, and the chained getNodeValue then throws
					// NullPointerException.
					portletInstIDName = currSectionNodes.item(nX).getAttributes().getNamedItem("instance").getNodeValue();
					ids.add( portletInstIDName );
					if ( m_log.isTrace() )
						logTrace("getPortletsOnPage", 
							new StringBuffer().append("Adding Instance ID=").append(portletInstIDName).append("\n")
							.append("").toString());
				}
			}
		}
	}
	return ids;
}

    /**
     * this method removes permission group, user or container from all portlets on page.
         The selectedList is the string separated by "||", page is reference to the EbiPageLayoutInfo,
         permission is the permission that is being added (R,W,etc) , principalType  is type of principal that is being removed (G-group,U-user,C-container)
         * returns true if successful
     *
     *
     * @param portletreq PortletRequest
     * @param selectedList String
     * @param page EbiPageLayoutInfo
     * @param permission String
     * @param principalType String
     * @return boolean
     * @throws EboSecurityException
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     */
public static boolean removePortletSecurityUsingList(PortletRequest portletreq,String selectedList,EbiPageLayoutInfo page,String permission, String principalType)
				throws EboSecurityException, EboFactoryException,
				EboUnrecoverableSystemException
{

	// inital setup
	boolean retValue		= true;
	// As in addPortletSecurityUsingList, this will hold the list without its first two characters;
	// the leading delimiter is expected.
	String selectedUserList		= null;

	// determine if userpage
	if ( page instanceof EbiUserPageInfo )
	{
		return (retValue);
	}

	EbiPortalContext tempContext	= getPortalContext(portletreq);

	// parse the selected users list string
	if ((selectedList==null) || (selectedList.length() == 0))
	{
		return(retValue);
	}

	// skip the first list_delim pattern
	selectedUserList = selectedList.substring(LIST_DELIM.length());

	// Remove write and delete(PROTECT) security from each portlet using the user list
	if ( permission.equals("WRITE") )
	{
		// Only WRITE is acted on; each portlet loses the listed principals from WRITE and then
		// from PROTECT.
		Iterator itX = getPortletsOnPage(portletreq, page).iterator();
		String portletIID		= null;

		while ( itX.hasNext() )
		{
			portletIID = (String) itX.next();
			// removePrincipals counts a right with no ACL left as success, so portlets that never
			// had these rights do not stop the loop.
			retValue = removePrincipals(tempContext, portletIID,
				"com.novell.afw.portlet.api.EbiPortletEntity",
				selectedUserList, principalType, "WRITE");
			if (retValue == false)
			{
				// Stops at the first failure; portlets handled earlier stay changed.
				break;
			}

			//Delete
			retValue = removePrincipals(tempContext, portletIID,
				"com.novell.afw.portlet.api.EbiPortletEntity",
				selectedUserList, principalType, "PROTECT");
			if (retValue == false)
			{
				break;
			}
		}
	}
	return (retValue);
}

        /**
     * removes the principal list (users,groups or containers) from an ACL.
     *
     * @param myContext EbiPortalContextobject
     * @param nodeIID String
     * @param module String
     * @param selectedList String
     * @param principalType String
     * @param permission String
     * @return boolean true if successful
     */
public static boolean removePrincipals(EbiPortalContext myContext,String nodeIID,String module,String selectedList,String principalType,String permission)
{
    StringTokenizer st		= null;
	// Tokens are kept in list order. "cn=a||cn=b" gives two entries, while an empty list gives a
	// zero-length array that is still sent to the delegate.
	Vector			 vacl	= new Vector();
        String acl[] = null;

	try
	{
		// Any exception from the factory or the delegate is caught below, logged at error level
		// and turned into false.
		EbiSecurityAclDelegate aclDelegate = EboFactory.getSecurityAclDelegate();

		// parse the list
		st = new StringTokenizer(selectedList, LIST_DELIM);
		while(st.hasMoreElements())
		{
			vacl.add((String)st.nextElement());
		}

		acl = new String[vacl.size()];
		vacl.copyInto(acl);

			// remove security based on the vector of users.
		// false also means the right had no ACL; only principals left over count as failure.
		return aclDelegate.removePrincipalsFromAcl(myContext, nodeIID,
				module, permission, acl, principalType)
			|| aclDelegate.getPrincipalsFromAcl(myContext, nodeIID, module, permission) == null;
    }
	catch (Exception e)
	{
    	// Callers see only false, not the cause, so the error log is the only record of what went
    	// wrong.
    	if ( m_log.isError() )
    	{
    		m_log.error(e);
    	}
	}
	return false;
}

        /**
     * adds the principal list to an ACL.
     *
     * @param myContext EbiPortalContextobject
     * @param nodeIID String
     * @param IIDExtension String
     * @param selectedList String
     * @param principalType String
     * @param permission String
     * @return boolean true if successful
     */
public static boolean addPrincipals(EbiPortalContext myContext,String nodeIID,String IIDExtension,String selectedList,String principalType,String permission)
{
    StringTokenizer st		= null;
	// Same parsing as removePrincipals: the "||"-joined names become an array in list order.
	Vector			vset	= new Vector();
		String acl[] = null;

	try
	{
		EbiSecurityAclDelegate aclDelegate = EboFactory.getSecurityAclDelegate();

		// parse the list
		st = new StringTokenizer(selectedList, LIST_DELIM);
		while(st.hasMoreElements())
		{
				vset.add((String)st.nextElement());
		}

		acl = new String[vset.size()];
		vset.copyInto(acl);

		// These trace lines, including the call to getContextName, are built only when trace
		// logging is on.
		if ( m_log.isTrace() )
		{
			logTrace("addPrincipals", new StringBuffer("Context Name  : ").append(myContext.getContextName()).toString());
			logTrace("addPrincipals", new StringBuffer("Element IID   : ").append(nodeIID).toString());
			logTrace("addPrincipals", new StringBuffer("Element Type  : ").append(IIDExtension).toString());
			logTrace("addPrincipals", new StringBuffer("Permission    : ").append(permission).toString());
			logTrace("addPrincipals", new StringBuffer("Principal Type: ").append(principalType).toString());
		}

			// set security based on the vector of users.
		aclDelegate.addPrincipalsToAcl(myContext, nodeIID, IIDExtension,
				permission, acl, principalType);

		// Returns true whatever addPrincipalsToAcl reports; only a thrown exception gives false.
		return true;
    }
	catch (Exception e)
	{
		if ( m_log.isError() )
		{
		m_log.error(e);
		}

	}
	return false;
}


        /**
     * gets the vector of users with the access right on Node
     *
     * @param portletreq PortletRequest
     * @param page EbiPageLayoutInfo
     * @param right String
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     * @return Vector
     */
public static Vector getPageUserList(PortletRequest portletreq, EbiPageLayoutInfo page, String right)
				throws EboFactoryException, EboUnrecoverableSystemException
{
	// Wrapper that fixes the principal type code to "U"; the group and container versions below
	// differ only in the code.
	return (getPagePrincipalList(portletreq, page, right, "U"));
}

        /**
     * gets the vector of groups with the access right on Node
     *
     * @param portletreq PortletRequest
     * @param page EbiPageLayoutInfo
     * @param right String
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     * @return Vector
     */
public static Vector getPageGroupList(PortletRequest portletreq, EbiPageLayoutInfo page,String right)
				throws EboFactoryException, EboUnrecoverableSystemException
{
	return (getPagePrincipalList(portletreq, page, right, "G"));
}

        /**
     * gets the vector of containers with the access right on Node
     *
     * @param portletreq PortletRequest
     * @param page EbiPageLayoutInfo
     * @param right String
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     * @return Vector
     */
public static Vector getPageContainerList(PortletRequest portletreq, EbiPageLayoutInfo page,
												  String right)
				throws EboFactoryException, EboUnrecoverableSystemException
{
	return (getPagePrincipalList(portletreq, page, right,"C"));
}

        /**
     * returns the vector of principals with the access right on Node
     *
     * @param portletreq PortletRequest
     * @param page EbiPageLayoutInfo
     * @param right String
     * @param type String
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     * @return Vector
     */
public static Vector getPagePrincipalList(PortletRequest portletreq,
											 EbiPageLayoutInfo page,
											 String right,
											 String type)
	  throws EboFactoryException, EboUnrecoverableSystemException
{
	// intiialize
	String pageUUID			= "";
	String pageType			= "";
	Principal[] principals	= null;
	EbiRealmPrincipal pss	= null;
	// Returned empty, never null, for a right other than WRITE, for a page ACL with no principals,
	// or when none match the type.
	Vector vUsers			= new Vector();

	// checks for right parameter
	if( ! right.equals("WRITE"))
	{
		// Only WRITE principals are read; any other right yields an empty list.
		return vUsers;
	}

	pageUUID		= "";
	pageType		= "";
	// The UUID and type name address the page ACL read below; a user page does not use them.
	if ( page instanceof EbiSharedPageInfo )
	{
		pageUUID		= ((EbiSharedPageInfo)page).getElementUUID();
		pageType		= "com.syrorio.portal.api.EbiSharedPageInfo";
	}
	if ( page instanceof EbiContainerPageInfo )
	{
		pageUUID		= ((EbiContainerPageInfo)page).getElementUUID();
		pageType		= "com.syrorio.portal.api.EbiContainerPageInfo";
	}

	EbiPortalContext tempContext	= getPortalContext(portletreq);
	EbiSecurityAclDelegate aclDelegate = EboFactory.getSecurityAclDelegate();

	// For a user page the only candidate is the current realm user from the context; it is still
	// filtered by type below.
	if ( page instanceof EbiUserPageInfo )
	{
		principals	= new Principal[1];
		principals[0] = EboDirectoryHelper.getEbiRealmUser(tempContext);
	}
	else
	{
		// Reads every principal holding the right on the page ACL; a null result is treated below
		// as no principals.
		principals	= aclDelegate.getPrincipalsFromAcl(tempContext,
				pageUUID, pageType, right);
	}
	if (principals != null)
	{
		if ( m_log.isTrace() )
			logTrace("getPagePrincipalList", 
				new StringBuffer().append("principals=").append(principals.length).append("")
				.toString());

		for (int li=0;li<principals.length;++li)
		{
			// Each Principal is cast to EbiRealmPrincipal; any other Principal type would throw
			// ClassCastException.
			pss = (EbiRealmPrincipal)principals[li];
			if ( m_log.isTrace() )
				logTrace("getPagePrincipalList", new StringBuffer().append("principal(").append(li).append(")=")
					.append(pss.getFullQualifiedName()).append("").toString());
			// Keeps only the requested type, compared with equals on the code, and stores the
			// fully qualified name rather than the principal object.
			if (pss.getPrincipalType().equals(type))
			{
				if ( m_log.isTrace() )
					logTrace("getPagePrincipalList",
						new StringBuffer().append("Adding principal ")
						.append(pss.getFullQualifiedName())
						.append(" to vUsers")
						.toString());

				vUsers.add(pss.getFullQualifiedName());
			}
		}
	}

	return vUsers;
}

/**
 * Prefixes each message with class and method, for example "PortletPermissionsHelper :
 * addPrincipals() : Permission    : WRITE".
 */
protected static void logTrace(String method, String message)
{
	m_log.trace(new StringBuffer().append("PortletPermissionsHelper").append(" : ").append(method).append("() : ").append(message).toString());
}
}
