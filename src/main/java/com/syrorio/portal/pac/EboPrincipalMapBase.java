package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Abstract base class for portal components that display and manage
 * the users and groups associated with a permission in a security ACL.
 * This abstract class implements the EbiPortalComponent API; the
 * ACL specific work is delegated to a collection of abstract methods
 * invoked from the implemented EbiPortalComponent methods.
 */
public abstract class EboPrincipalMapBase 
implements EbiPacConstants, EbiPortalComponent
{
  private EbiWhiteboard  m_portalSession = null;
  private String         m_actionPath    = null;
  private boolean        m_debug         = false;
  private transient EbiLog m_log = null;
  /**
   * This is set while the removal list is scanned and read when the confirmation message is chosen
   * in the same call. Both paths leave it false afterwards.
   */
  boolean				 deleteMe = false;
  
  private EboRsrcBundleMgr m_rsrcMgr;
  /**
   * This is the bundle id used for every buildMessage call in this class.
   */
  private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
   
  /**
   * A derived class will implement code to add principals to an ACL.
   *
   * @param  context an EbiPortalContext
   * @param  principalList a pipe delimited list of principals to be added to the acl
   * @param  principalType a type associated with the principals see EbiRealmConstants
   * @param  permissionName the permission to be associated with the principals
   */
  protected abstract boolean addPrincipals(
    EbiPortalContext context, String principalList,
    String principalType, String permissionName);

  /**
   * A derived class will implement code to remove principals from an ACL.
   *
   * @param  context an EbiPortalContext
   * @param  principalList a pipe delimited list of principals to be removed from the acl
   * @param  principalType a type associated with the principals see EbiRealmConstants
   * @param  permissionName the permission associated with the principals
   */
  protected abstract boolean removePrincipals(
    EbiPortalContext context, String principalList,
    String principalType, String permissionName);

  /**
   * This method gets the most recently selected permission.
   *
   * @return Returns the permission which has been set for this component
   */
  protected abstract String getCurrentPermission();

  /**
   * This method sets the most recently selected permission.
   *
   * @param permission  the permission which will be set for this component instance.
   */
  protected abstract void setCurrentPermission(String permission);

  /**
   * This method gets the permission select list.
   *
   * @param context The EbiPortalContext.
   * @param currentPermissionName The last permission which was selected.
   * @param adminType The type of administrator which should see the permissions.
   *
   * @return The HTML select options for which permissions to show.
   */
  protected abstract String getPermissionOptions(
    EbiPortalContext context, String currentPermissionName, String adminType);

  /**
   * This method obtains a set of principals used to populate the
   * user and group lists.  Given an administrator type associated
   * with an ACL this abstract method obtains the appropriate
   * ACL and gets any related principals.
   *
   * @param context The EbiPortalContext.
   * @param permissionName The permission to get from.
   * @param adminType The administrator type associated with the ACL.
   * @param adminId The the id of the administrator associated with the ACL.
   * @return An array of principals read from the ACL.
   */
  protected abstract Principal[ ] getPrincipals(
    EbiPortalContext context,
    String permissionName,
    String adminType,
    String adminId);

 
  /**
   * This method supports preventing the display of results whose behavior is tied to the
   * current state of the page.
   *
   * @return the session key where the state validity is determined
   */

  protected abstract String getValidKey();

  /**
   * This method returns the page used to build the form action of the component.
   *
   * @return the pageId which is responsible for displaying the aspect
   */
  protected abstract String getPageId();

  /**
   * Initialize the component.  The component uses this method to obtain
   * the resource bundle manager and the log.
   *
   * @param context  The running context object.
   * @param params   Properties associated with instance of this portal
   *                 component.
   */
  public void initialize(EbiPortalContext context, Map params)
  {
    // The resource manager must be set before any render or save, because buildMessage is called
    // on it directly.
    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	m_log = EboLogFactory.getLog("EboPacLog");
  }

  /**
   * Replaces &, <, >, " and ' with entities, so a value can go into element text or into a single-
   * or double-quoted attribute. For example, a<b"c becomes a&lt;b&quot;c. Null gives an empty
   * string.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * m_log is transient and is set only in initialize. It is recreated here whenever it is null, so
   * all logging goes through this method rather than the field.
   */
  private EbiLog getLog()
  {
	  if (m_log == null)
		  m_log = EboLogFactory.getLog("EboPacLog");
	  return m_log;
  }
  /**
   * This method builds the portal component model relative to the
   * specific configuration.
   * An HTML page with javascript permits the user to select principals
   * in the ACL and add or remove a principal.
   *
   * @param context The running context object.
   * @param params   Properties associated with instance of this portal
   *                 component.
   */
  public void getComponentData(EbiPortalContext context, Map params)
  {
    String     content;
    String 		user_search_default ="";
    String 		group_search_default ="";
    String     sesSearch;
    String     errorMessage = "";

    m_portalSession = ((EbiContext)context).getEbiWhiteboard();
    // The action posts back to the hosting page with C set to this component's name, so the
    // controller can route the request to processRequest.
    m_actionPath = getPageId() + "?" +
    "C" + "=" + context.getComponentInfo().getComponentName();
    // encodeURL lets the servlet container add the session id to the form action when the client
    // does not keep cookies.
    m_actionPath = ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

    Properties compprop = context.getComponentInfo().getComponentDefaultValues();
    user_search_default = compprop.getProperty("user_searchstring");
    if(getLog().isInfo()) getLog().info("user_searchstring got from component default value in " +
    		"EboPrincipalMapBase.getComponentData is " + user_search_default);
    sesSearch = (String) m_portalSession.getValue("securityusersearch");
    if(getLog().isInfo()) getLog().info("sesSearch got from session in EboDirectoryDetails.getComponentData " + 
    		"is " + sesSearch);
    // If there are no search strings in session then set the session
    // to the search strings provided in the component default values.  
    if (sesSearch == null)
      {
    	m_portalSession.setValue("securityusersearch", user_search_default);
    	if(getLog().isInfo()) getLog().info("sesSearch got from session in EboPrincipalMapBase.getComponentData " + 
    			"is null, set session search string to component default value " + user_search_default);
      }
    else
      {
      if (sesSearch.trim().equals("")){
        if(getLog().isInfo())  
        	getLog().info("sesSearch got from session is empty string, do nothing in EboPrincipalMapBase.getComponentData.");
      }
      else {
    	  if(getLog().isInfo()) getLog().info("sesSearch got from session is " + 
    			  sesSearch + ", do nothing in EboPrincipalMapBase.getComponentData.");
      }
      }
    group_search_default = compprop.getProperty("group_searchstring");
    if(getLog().isInfo()) getLog().info("group_searchstring got from component default value in " + 
    		"EboPrincipalMapBase.getComponentData is " + group_search_default);
    sesSearch = (String) m_portalSession.getValue("securitygrpsearch");
    if(getLog().isInfo()) getLog().info("sesSearch got from session in EboDirectoryDetails.getComponentData is " + sesSearch);
    // If there are no search strings in session then set the session
    // to the search strings provided in the component default values.  
    if (sesSearch == null)
      {
    	m_portalSession.setValue("securitygrpsearch", group_search_default);
    	if(getLog().isInfo()) getLog().info("sesSearch got from session in EboPrincipalMapBase.getComponentData is " +
    			"null, set session search string to component default value " + group_search_default);
      }
    else
      {
      if (sesSearch.trim().equals("")){
        if(getLog().isInfo()) getLog().info("sesSearch got from session is empty string, do nothing in EboPrincipalMapBase.getComponentData.");
      }
      else {
    	  if(getLog().isInfo()) getLog().info("sesSearch got from session is " + sesSearch + ", do nothing in EboPrincipalMapBase.getComponentData.");
      }
       }

    // An error from processRequest takes priority over the form. It is removed as it is read, so
    // it is displayed for one render only.
    errorMessage = (String)m_portalSession.getValue("error_message");

    if (errorMessage != null)
    {
        m_portalSession.removeValue("error_message");
        content = EboPacUtility.getErrorHtml(errorMessage);
    }
    else
        content = getPrincipalMapHtml(context);

    // The page is declared as UTF-8, and the component content is set last, after any error has
    // been handled.
    context.setContentType("text/html; charset=UTF-8");
    context.setComponentContent(content);
  }

  /**
   * This method processes a request from the controller on behalf of the
   * portal component.  Principals are added to or removed from the ACL,
   * and the user and group search strings are stored.
   *
   * @param context The running context object.
   * @param params   Properties associated with instance of this portal
   *                 component.
   */
  public void processRequest(EbiPortalContext context, Map params)
  {
    try
    {
      String save_acl = null;
      String save_principels = null;
      EbiRequest request = ((EbiContext)context).getEbiRequest();
      EbiWhiteboard modelView = ((EbiContext)context).getEbiWhiteboard();
      modelView.removeValue(getValidKey());
      save_acl = request.getParameter("save_acl");
      save_principels = request.getParameter("save_principals.y");
      String valid_message = null;
      
      if(m_debug) {
    	  EboPacUtility.printRequestParams(request);
      }
      
      // The whiteboard of this request is kept in the field so that the search handling below and
      // the catch block store values in the current session.
      m_portalSession = modelView;
      /*
       * Find out if we are doing a Save.
       */

      String add_user = request.getParameter("add_users");
      String add_group = request.getParameter("add_groups");
      String remove_user = request.getParameter("remove_users");
      String remove_group = request.getParameter("remove_groups");
      String permission = request.getParameter("perm");
      
      //When the selected admin_function differs from the one on the whiteboard,
      //the permission is reset to PROTECT
      String admin_function = request.getParameter("admin_function");
      
      String currentAdmin = (String)modelView.getValue("admin_function");
      if (admin_function != null && currentAdmin != null &&
      		!admin_function.equals(currentAdmin)) {
      	permission = "PROTECT";
      }
	  
      // Only a non-empty admin_function replaces the stored one, so a form without that field
      // keeps the previous admin type.
      if( (admin_function != null ) && (admin_function.length() > 0) )
        modelView.setValue("admin_function",admin_function);

      String subsystem_functionS =(String) modelView.getValue("subsystem_function");
      if(m_debug) System.out.println("EboPrincipalMapBase:processRequest:subsystem:"+subsystem_functionS+"\n");
      // The permission from the request is stored even when it is null, and getPrincipalMapHtml
      // reads it back on the next render.
      setCurrentPermission(permission);
      
      String ebiclassNm = this.getClass().getName();
      //this is for Search People
      String u_action = request.getParameter("search_users");
      if(getLog().isInfo()) getLog().info("u_action = "+u_action );
      String user_search = request.getParameter("searchsecurityuser");
      if(getLog().isInfo()) getLog().info("user_search = "+user_search );
      if( u_action != null && (u_action.equals("lstsearch"))) 
      {
    	  m_portalSession.setValue("securityusersearch", user_search);
          m_portalSession.removeValue(getValidKey());
      }

      //this is for Search Groups
      String g_action = request.getParameter("search_groups");
      if(getLog().isInfo()) getLog().info("g_action = "+g_action );
      String group_search = request.getParameter("searchsecuritygroup");
      if(getLog().isInfo()) getLog().info("group_search = "+group_search );
      if(g_action!=null && (g_action.equals("lstsearch")))
      {
    	  m_portalSession.setValue("securitygrpsearch", group_search);
          m_portalSession.removeValue(getValidKey());    	  
      }
      
      // A save happens when saveAcl() has set the hidden save_acl field to "true". It also happens
      // when an image input named save_principals is clicked, because browsers send the click
      // position as name.x and name.y, so only the presence of ".y" is tested.
      if ((save_acl!=null && save_acl.equalsIgnoreCase("true")) || save_principels != null )
      {
        if (add_user != null && add_user.length() != 0)
        {
          // The list arrives with a leading "||" separator, and only those first two characters
          // are dropped, so "||cn=a||cn=b" becomes "cn=a||cn=b". A non-empty value shorter than
          // two characters throws here, and the outer catch turns that into an error message.
          addPrincipals(context, add_user.substring("||".length()), "U", permission);
        }

        if (add_group != null && add_group.length() != 0)
        {
          addPrincipals(context, add_group.substring("||".length()), "G", permission);
        }

        
        if (remove_user != null && remove_user.length() != 0)
        {
        	//get the current user's fqname
        	String curUser = null;
        	// The current user's qualified name is compared with each token to be removed.
        	EbiRealmPrincipal currUser = (EbiRealmPrincipal) EboDirectoryHelper.getEbiRealmUser(context);
        	curUser = currUser.getFullQualifiedName();
        	String adminType = (String)modelView.getValue("admin_function");

           	// The same two-character prefix is dropped here as for the add lists.
           	String str_rm = remove_user.substring("||".length());
        	
        	//if the current user's fqname is the one being deleted and you are removing self for a specific perm then
        	//then give an appropriate warning message and continue...
        	
        	StringTokenizer strTok = new StringTokenizer(str_rm, "||");
        	
        //while string has more tokens
        	deleteMe = false;
            while (strTok.hasMoreElements()) {
            	
            	String  fqName_rm = (String)strTok.nextElement();
            	// The flag is raised only when the current user's own name is among those removed
            	// and the admin type is LocksmithElementType. It only changes the confirmation
            	// message; the removal below still runs.
            	if(fqName_rm != null && fqName_rm != "" && fqName_rm.equals(curUser) && adminType.equalsIgnoreCase("LocksmithElementType")) {
                	deleteMe = true;
                }
          	}    

            	// This runs whatever the loop found, and it receives the full list, not the
            	// tokens.
            	removePrincipals(context, remove_user.substring("||".length()), "U", permission);
        }
        
        if (remove_group != null && remove_group.length() != 0)
        {
           removePrincipals(context, remove_group.substring("||".length()), "G",permission);
        }
        
        if (deleteMe == false)
        {
        valid_message  = m_rsrcMgr.buildMessage(m_bdlid,"0.4");
        }
        else
        {
        	EbiRealmPrincipal currUser = (EbiRealmPrincipal) EboDirectoryHelper.getEbiRealmUser(context);
        	// Message 9.28 takes the current user's qualified name and the admin_function from
        	// this request as its arguments.
        	valid_message  = m_rsrcMgr.buildMessage(m_bdlid,"9.28", currUser.getFullQualifiedName(), admin_function);
	        // The flag is cleared again right after its message is chosen, so the next save on
	        // this instance starts from false.
	        deleteMe = false;
        	
        }
        modelView.setValue(getValidKey(), valid_message);
      }

     if(m_debug) { 
       System.out.println(" process Valid key = " + getValidKey());
     }
     
      if(m_debug) {
    	  System.out.println("Process valid message = " + valid_message);
      }
     
    }
    catch (Exception ex)
    {
    	if(getLog().isError()) getLog().error(ex);
        // The exception text is parked in the session. getComponentData shows it once in place of
        // the form and then removes it.
        m_portalSession.setValue("error_message", ex.getMessage());
    }
  }

  /**
   * Build the html for the portal component.
   *
   * @param context The running context object.
   *
   * @return A String containing the HTML to issue.
   *
   * @rl.rationale Wrap the logic in a try/catch so that a friendly
   * error message is shown in the portal component.
   */
  private String getPrincipalMapHtml(EbiPortalContext context)
  {
    StringBuffer out = new StringBuffer();
    String ebiclassNm = this.getClass().getName();
    
    try
    {
      String perm;

      // A search string missing from the session is treated as empty, both for the directory
      // queries and for the value shown in the input box.
      String user_search = (String) m_portalSession.getValue("securityusersearch");
      if(user_search == null)
    	  user_search ="";
      String group_search = (String) m_portalSession.getValue("securitygrpsearch");
      if(group_search == null)
    	  group_search ="";
      perm = getCurrentPermission();
      EbiElementTypeMeta adminMeta = EboFactory.getSecurityMetaDelegate().getElementTypeMeta(context);
      String[] subsystems = adminMeta.getSubsystems();
      com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
    	
   	  EbiDirectoryGroupsQuery groupQuery_Grouplist = com.syrorio.fw.directory.client.EboFactory.getDirectoryGroupsQuery(); 
   	  groupQuery_Grouplist.whereGroupIDStartsWith(group_search);
   	    	   
   	  EbiDirectoryUsersQuery userQuery_Userlist = com.syrorio.fw.directory.client.EboFactory.getDirectoryUsersQuery();
   	  userQuery_Userlist.whereUserIDStartsWith(user_search);
   	    	   
   	  EbiDirectoryDelegate dirDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();																								  

      Collection groupsreponse      = null;
      Collection usersresponse      = null;
      groupsreponse = dirDelegate.getGroups(context, groupQuery_Grouplist);
      // Users and groups are filtered by ID prefix using the session search strings. Both queries
      // run before any HTML is written, so a directory failure produces only the error table.
      usersresponse = dirDelegate.getUsers(context, userQuery_Userlist);
     
      String formname = "document.principal_form";
      String user_action_points_to = formname + ".user";
      String sys_user_points_to = formname + ".sysuser";
      String group_action_points_to = formname + ".group";
      String sys_group_points_to = formname + ".sysgroup";
      // The validation message is shown once and then removed from the session, so a plain reload
      // does not repeat it.
      String valid_message =(String) m_portalSession.getValue(getValidKey());
      if(m_debug) { 
    	  System.out.println("valid message = " + valid_message);
      }
      if(m_debug) { 
         System.out.println("valid key = " + getValidKey());
      }
      final String goim_b = "list_go_image";
      String msgString = "";
      if (valid_message != null)
      {
        msgString = "<tr><td colspan=\"3\">"+EboPacUtility.getValidationHtml(valid_message)+"</td></tr>\n";
        m_portalSession.removeValue(getValidKey());
      }
      out.append("<script language=\"JavaScript\">\n");
      out.append("<!--\n");
      out.append("function saveAcl(){\n");
      out.append("  document.principal_form." + "save_acl" + ".value=\"true\";\n");
      out.append("  document.principal_form.submit();\n");
      out.append("  return false;\n");
      out.append("}\n");
      out.append("function userSearchItem(){\n");
      // The value "lstsearch" is the exact string that processRequest tests before it stores the
      // new user search.
      out.append("  document.principal_form." + "search_users" + ".value=\"lstsearch\";\n");
      out.append("  document.principal_form.submit();\n");
      out.append("  return false;\n");
      out.append("}\n");
      out.append("function groupSearchItem(){\n");
      out.append("  document.principal_form." + "search_groups" + ".value=\"lstsearch\";\n");
      out.append("  document.principal_form.submit();\n");
      out.append("  return false;\n");
      out.append("}\n");
      out.append("//-->\n");
      out.append("</script>\n");

      out.append (  "<script language=\"JavaScript\" src=\"../../javascript/principal.js\"></script>\n");
      out.append("<form name=\"principal_form\" action=\"" +
      m_actionPath + "\" method=\"post\">\n");
      out.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" width=\"100%\">\n");
      out.append(" ").append(msgString);
      String curAdmin = (String) m_portalSession.getValue("admin_function");
      String curAdminID = null;
      if(m_debug) { 
        System.out.print("EboPrincipalMapBase:getPrincipalMapHtml:curAdmin "+curAdmin+"\n");
      } 
      String curType=null;
      // When no admin type has been chosen, this default applies. It is the same literal that
      // processRequest checks when it detects self-removal.
      if(curAdmin == null  || curAdmin.length() == 0)
        curAdmin = "LocksmithElementType";

      out.append(" <tr>\n");
      out.append("   <td colspan=\"3\" width=\"100%\"><font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid,"9.15") + ": </font>\n");
      out.append("     <select onchange=\"document.principal_form.submit()\" size=\"1\" name=\"" + "admin_function" + "\" style=\"font-family: Verdana; font-size: 10pt\">\n");
      // One option is emitted per subsystem. The subsystem whose admin type matches curAdmin is
      // selected, and its id and name are recorded. If nothing matches, curAdminID stays null and
      // is passed to getPrincipals that way.
      for (int i = 0; i < subsystems.length; i++)
      {
        curType = adminMeta.getAdminType(subsystems[i]);
        String currAdminID = adminMeta.getAdminID(subsystems[i]);
        if (curType.equals(curAdmin))
        {
          out.append ("       <option selected value=\"" + curType + "\">" + curType + "</option>\n");
          curAdminID = currAdminID;
          // The matching subsystem is stored in the session for processRequest to read on the next
          // post.
          m_portalSession.setValue("subsystem_function",subsystems[i]);
          if(m_debug) { 
            System.out.print("EboPrincipalMapBase:getPrincipalMapHtml:curAdminID "+curAdminID+"\n");
          } 
        }
        else
        {
          out.append ("       <option value=\"" + curType + "\">" + curType + "</option>\n");
        }
      }
      out.append("     </select>\n");
      out.append("   </td>\n");
      out.append(" </tr>\n");

      out.append(" <tr>\n");
      out.append("   <td colspan=\"3\" width=\"100%\"><font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid,"9.16") + ": </font>");
      out.append("<select onchange=\"document."+"principal_form"+".submit()\" size=\"1\" name=\""+ "perm" + "\" style=\"font-family: Verdana; font-size: 10pt\">\n");
      // curAdmin has already been given its default here, so the permission options always belong
      // to a concrete admin type.
      String permlist = getPermissionOptions(context, perm, curAdmin);

      out.append(permlist);
      out.append("   </select></td>\n");
      out.append(" </tr>\n");
      out.append(" <tr>\n");
      out.append("    <td width=\"168\">&nbsp;</td>\n");
      out.append("    <td width=\"35\">&nbsp;</td>\n");
      //input SearchItem
      out.append("    <td>");
      out.append("      <table cellSpacing=\"0\" cellPadding=\"2\" width=\"500\" border=\"0\">");
      out.append("        <tr>");
      out.append("          <td width=\"25%\"><font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid,"10.51") + "</font></td>\n");
      out.append("          <td width=\"75%\"><input type=\"text\" name=\"searchsecurityuser\" value=\"" + escapeHtml(user_search) + "\" size=\"13\" style=\"font-family: Verdana; font-size: 10pt;\"><a onclick=\"userSearchItem();return false;\" href=\"\" onmouseout=\"document." + goim_b + ".src=imgGo.src\" onmouseover=\"document." + goim_b + ".src=imgGoHover.src\"><img name=\"" + goim_b + "\" border=\"0\" alt=\"go\" src=\"" + "../../" + "images/go.gif\" width=\"33\" height=\"20\"></a></td>\n");
        out.append("        </tr>");
      out.append("      </table>");
      out.append("    </td>");
      out.append(" </tr>\n");

      //Display users list box
      out.append("    <tr>\n");
      out.append("      <td width=\"168\"><font size=\"2\" face=\"Verdana\">" + m_rsrcMgr.buildMessage(m_bdlid,"8.06") + "</font></td>\n");
      out.append("      <td width=\"35\">&nbsp;</td>\n");
      out.append("      <td><font size=\"2\" face=\"Verdana\">&nbsp;" + m_rsrcMgr.buildMessage(m_bdlid,"8.07") + " (" + m_rsrcMgr.buildMessage(m_bdlid,"10.54") +")</font></td>\n");
      out.append("    </tr>\n");
      out.append("    <tr>\n");
      out.append("      <td width=\"168\">\n");
      out.append("        <select  style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"user\" multiple>\n");
      Principal principals[] = null;
      boolean none = true;
      if(m_debug) { 
        System.out.print("EboPrincipalMapBase:getPrincipalMapHtml:curAdmin "+curAdminID+"\n");
      } 
            principals = getPrincipals(context, perm, curAdmin, curAdminID);
            EbiRealmPrincipal principal = null;
            if (principals != null)
            {

               if(m_debug) { 
            System.out.println("-----Principals in ACL-----");
               }
              for(int i = 0; i < principals.length; i++)
              {

            principal = (EbiRealmPrincipal)principals[i];
            if(m_debug && principal == null) {
              System.out.println("EboPrincipalMapBase: principal is null");
            }
            // Null entries are skipped. Group principals are left for the group list further down.
            if (principal != null && !(principal instanceof Group))
            {
              String ecagetPrinID = principal.getFullQualifiedName();
              String ecagetPrinName =  principals[i].getName();
              if(m_debug) { 
                System.out.println("EboPrincipalMapBase:getPrincipalHtml:PrinID="+ecagetPrinID);
              } 
              if(m_debug) { 
            System.out.println("EboPrincipalMapBase:getPrincipalHtml:PrinName="+ecagetPrinName);
              } 
                    out.append("          <option value=\"" + escapeHtml(principal.getFullQualifiedName()) + "\">" + escapeHtml(principal.getFullQualifiedName())+ "</option>\n");
                    none = false;
              }
              }
          }
      else
        {
          none = true;
        }
      if (none)
          out.append("          <option value=\"" + "$PACNONE$" + "\">"+ m_rsrcMgr.buildMessage(m_bdlid,"8.08") + "</option>\n");

      out.append("        </select>&nbsp;</td>\n");
      out.append("      <td width=\"35\">\n");
      out.append("        <table border=\"0\" cellpadding=\"2\" width=\"100%\">\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\"><input "
      + "onclick=\"addUserItems(" + user_action_points_to + "," + sys_user_points_to + ")\" type=\"button\" value=\" < \"></td>\n");
      out.append("          </tr>\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
      out.append("          </tr>\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\"><input "
                  + "onclick=\"removeUserItems(" + user_action_points_to + ")\" type=\"button\" value=\" > \"></td>\n");
      out.append("          </tr>\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
      out.append("          </tr>\n");
      out.append("        </table>\n");
      out.append("      </td>\n");
      out.append("      <td align=\"left\">\n");

      out.append("      &nbsp;<select  style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"sysuser\" multiple>\n");
      //loop here
      Iterator iterUsers = null;
      // A null or empty directory result leaves the iterator null, which leads to the "no users"
      // placeholder below.
      if(usersresponse!=null && !usersresponse.isEmpty())
      {
                   iterUsers = usersresponse.iterator();
      }
      if(iterUsers!=null && iterUsers.hasNext())
      {
        while(iterUsers.hasNext())
        {
                         principal = (EbiRealmUser)iterUsers.next();
                         out.append("        <option value=\"" + escapeHtml(principal.getFullQualifiedName()) + "\">" + escapeHtml(principal.getFullQualifiedName()) + "</option>\n");
        }
      }
      else
      {
        String usersNone = m_rsrcMgr.buildMessage(m_bdlid,"8.09");
        out.append("        <option value=\"" + "$PACNONE$" + "\">"+ usersNone + "</option>\n");
      }
       out.append("      </select></td>\n");

      out.append("    </tr>\n");

      //Group stuff
      out.append(" <tr>\n");
      out.append("    <td width=\"168\">&nbsp;</td>\n");
      out.append("    <td width=\"35\">&nbsp;</td>\n");
      //input SearchItem
      //GROUP SEARCH HERE
      out.append("    <td>");
      out.append("      <table cellSpacing=\"0\" cellPadding=\"2\" width=\"500\" border=\"0\">");
      out.append("        <tr>");
      out.append("          <td width=\"25%\"><font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid,"10.52") + "</font></td>\n");
      out.append("          <td width=\"75%\"><input type=\"text\" name=\"searchsecuritygroup\" value=\"" + escapeHtml(group_search) + "\" size=\"13\" style=\"font-family: Verdana; font-size: 10pt;\"><a onclick=\"groupSearchItem();return false;\" href=\"\" onmouseout=\"document." + goim_b + ".src=imgGo.src\" onmouseover=\"document." + goim_b + ".src=imgGoHover.src\"><img name=\"" + goim_b + "\" border=\"0\" alt=\"go\" src=\"" + "../../" + "images/go.gif\" width=\"33\" height=\"20\"></a></td>\n");
        out.append("        </tr>");
      out.append("      </table>");
      out.append("    </td>");
      out.append(" </tr>\n");

      out.append("    <tr>\n");
      out.append("      <td width=\"168\"><font size=\"2\" face=\"Verdana\">" + m_rsrcMgr.buildMessage(m_bdlid,"9.17") + "</font></td>\n");
      out.append("      <td width=\"35\">&nbsp;</td>\n");
      out.append("      <td ><font size=\"2\" face=\"Verdana\">&nbsp;" + m_rsrcMgr.buildMessage(m_bdlid,"9.18") + " (" + m_rsrcMgr.buildMessage(m_bdlid,"10.54") + ")</font></td>\n");
      out.append("    </tr>\n");
      out.append("    <tr>\n");
      out.append("      <td width=\"168\">\n");
      out.append("        <select style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"group\" multiple>\n");
      none = true;
      if (principals!=null)
      {
    	  for(int i = 0; i < principals.length; i++)
    	  {
    		  principal = (EbiRealmPrincipal)principals[i];
    		  if (principal != null && principal instanceof Group)
    		  {
    			  out.append("          <option value=\"" +escapeHtml(principal.getFullQualifiedName()) + "\">" + escapeHtml(principal.getFullQualifiedName()) + "</option>\n");
    			  none = false;
    		  }
    	  }
      }
      if (none)
          out.append("          <option value=\"" + "$PACNONE$" + "\">"+ m_rsrcMgr.buildMessage(m_bdlid,"9.19") + "</option>\n");

      out.append("        </select>&nbsp;</td>\n");
      out.append("      <td width=\"35\">\n");
      out.append("        <table border=\"0\" cellpadding=\"2\" width=\"100%\">\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\"><input "
                  + "onclick=\"addGroupItems(" + group_action_points_to + "," + sys_group_points_to + ")\" type=\"button\" value=\" < \"></td>\n");
      out.append("          </tr>\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
      out.append("          </tr>\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\"><input "
                  + "onclick=\"removeGroupItems(" + group_action_points_to + ")\" type=\"button\" value=\" > \"></td>\n");
      out.append("          </tr>\n");
      out.append("          <tr>\n");
      out.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
      out.append("          </tr>\n");
      out.append("        </table>\n");
      out.append("      </td>\n");
      out.append("      <td align=\"left\">\n");
      out.append("      &nbsp;<select  style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"sysgroup\" multiple>\n");

      Iterator iter = null;
      if(groupsreponse!=null && !groupsreponse.isEmpty())
      {
         iter = groupsreponse.iterator();
      }
      if(groupsreponse!=null && !groupsreponse.isEmpty())
      {
        while(iter.hasNext())
        {
                        principal = (EbiRealmGroup)iter.next();
                        out.append("          <option value=\"" + escapeHtml(principal.getFullQualifiedName()) + "\">" + escapeHtml(principal.getFullQualifiedName()) + "</option>\n");
        }
      }
      else
      {
        String groupsNone = m_rsrcMgr.buildMessage(m_bdlid,"9.01");
        out.append("          <option value=\"" + "$PACNONE$" + "\">"+ groupsNone + "</option>\n");
      }
      out.append("      </select></td>\n");
      out.append("    </tr>\n");

      out.append(" <tr>\n");
      out.append("   <td colspan=\"3\" width=\"100%\"><a href=\"\"  onclick=\"saveAcl();return false;\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid,"0.8") + "\"src=\"" + "../../" + "images/save.gif\" width=\"47\" height=\"20\"></a></td>\n");
      out.append(" </tr>\n");

      out.append("    <tr>\n");
      out.append("    <td height=\"120\"></td>\n");
      out.append("    </tr>\n");

      out.append("  </table>\n");
      out.append(" </td></tr>\n");
      out.append("</table>\n");
      // The names of these hidden fields must match the parameters read in processRequest.
      // saveAcl(), userSearchItem() and groupSearchItem() set save_acl, search_users and
      // search_groups, and the other fields are named add_users, remove_users, add_groups and
      // remove_groups.
      out.append("<input type=\"hidden\" name=\""
                 + "save_acl"
                 + "\" value=\"\">\n");
      out.append("<input type=\"hidden\" name=\""+"add_users"+"\" value=\"\">\n");
      out.append("<input type=\"hidden\" name=\""+"remove_users"+"\" value=\"\">\n");
      out.append("<input type=\"hidden\" name=\""+"add_groups"+"\" value=\"\">\n");

      out.append("<input type=\"hidden\" name=\""+"remove_groups"+"\" value=\"\">\n");
      out.append("<input type=\"hidden\" name=\""+"search_users"+"\" value=\"\" >\n");
      out.append("<input type=\"hidden\" name=\""+"search_groups"+"\" value=\"\" >\n");
      out.append("</form>\n");
      return out.toString();
    }
    catch (Exception ex)
    {
    	if(getLog().isError()) getLog().error(ex);
        // Any HTML already built is discarded, so a failure part-way through returns only the
        // error table and never half a form.
        if (out.length() > 0)
          out.delete(0, out.length());
        out.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
        out.append("  <tr>\n");
        out.append("    <td width=\"100%\" valign=\"top\"><font size=\"2\" face=\"Verdana\" color=\"#FF0000\">" + m_rsrcMgr.buildMessage(m_bdlid,"9.20") + "</font></td>\n");
        out.append("  </tr>\n");
        out.append("</table>\n");
        return out.toString();
    }
  }




}
