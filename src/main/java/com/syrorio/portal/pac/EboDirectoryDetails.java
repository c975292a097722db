/*
 * Renders and processes a portal page for viewing directory groups, adding a group, and changing a
 * group's parent group and user members. The render path reads the whiteboard keys dirlist,
 * dirstate, error_message, dircat and authgrpusrsearch and shows an error, the details of the
 * selected group, a "nothing selected" message or the add-group form. The postback path reads the
 * same keys plus request parameters, then either stores a new search prefix, clears the add state,
 * saves detail changes or creates a group. Outcomes go back to the whiteboard as uservalidmsg,
 * error_message and dirlist, which the next render reads and consumes. initialize must run before
 * any rendering, because the resource bundle manager used for every message is only assigned
 * there.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This component allows you to add groups and modify group details
 */
public class EboDirectoryDetails implements EbiPacConstants,EbiPortalComponent
{

  /**
   * Built fresh on every render from the component name and then passed through encodeURL; for a
   * component named Dir it starts as "PacDirectory.html?C=Dir". The form and link builders read
   * this field, so they rely on getComponentData having set it earlier in the same call chain.
   */
  private String m_actionPath = null;			// Action Path, relative to base html file
  /**
   * Reassigned at the start of both getComponentData and processRequest, so helper methods always
   * see the whiteboard of the request being served.
   */
  private EbiWhiteboard m_portalSession = null; 
  /**
   * Transient, so it is null after deserialization; getLog recreates it on demand in that case.
   */
  private transient EbiLog		m_log=null;
  /**
   * Assigned only in initialize and used for every user-visible message, so no render or postback
   * may run before initialize.
   */
  private EboRsrcBundleMgr m_rsrcMgr;
  /**
   * Bundle id passed to every buildMessage lookup in this class.
   */
  private String  m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
  /**
   * Initializes the resource bundle manager and the log.
   * @param EbiPortalContext context : Portal Mgr Context 
   * @param Map componentData : 	Map containing the key - value pairs specified by 
   *				the user at design time via the Page Designer UI
   */
  public void initialize(EbiPortalContext context,Map componentData)
  {
    // Both collaborators are fetched here; the log is also fetched lazily by getLog, but the
    // resource manager is not.
    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    m_log=EboLogFactory.getLog("EboPacLog");
  }

  /**
   * Returns the shared log, fetching it again when the transient field has been cleared.
   */
  private EbiLog getLog(){
    if(m_log==null){
      m_log=EboLogFactory.getLog("EboPacLog");
    }
    return m_log;
  }

  /**
   * This method is invoked by the portal engine to deliver the content associated with this portal 
   * component to the user interface.
   *
   * @param  context object implementing the EbiPortalContext interface, which provides access to the 
   * 	HttpServletRequest, HttpServletResponse, LoginContext, PortalEntityId, ComponentInfo, and 
   *    PublicEventsInfo.
   * @param data - Map containing default name-value pairs defined in the Page Designer
   * @see com.syrorio.portal.api.EbiPortalContext
   */
  public void getComponentData(EbiPortalContext context, Map data)
  {
    // The portal context is cast to EbiContext to reach the whiteboard, so the engine must supply
    // a context implementing both interfaces.
    m_portalSession = ((EbiContext)context).getEbiWhiteboard();

    String strMessageHtml = null;			// message to render
    String realmName = null;

    m_actionPath = "PacDirectory.html?C=" + context.getComponentInfo().getComponentName();
    // encodeURL lets the servlet container add session tracking to the URL when cookies are not in
    // use, so every form post and link built from this path keeps the session.
    m_actionPath = ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

    //getting group/realm selected & current state
    String currGroupSelected = (String)m_portalSession.getValue("dirlist");
    String currStateSelected = (String)m_portalSession.getValue("dirstate");
    String error_message = (String)m_portalSession.getValue("error_message");
    realmName = (String)m_portalSession.getValue("dircat");

    if(getLog().isInfo()){
      getLog().info("Current Page Selected: " +"PacDirectory.html");
      getLog().info("Current Group Selected: " +currGroupSelected);
      getLog().info("Current Realm Selected: " +realmName);
      getLog().info("Current State Selected: " +currStateSelected);
    }

    // get default value of searchstring if exists from component settings
    // set it to session if session has no authgrpusrsearch
    String compDefValue = context.getComponentInfo().getComponentDefaultValues().getProperty("searchstring");
    if(getLog().isInfo()){
      getLog().info("searchstring got from component default value in EboDirectoryDetails.getComponentData is "+compDefValue);
    }
    String sesSearch = (String)m_portalSession.getValue("authgrpusrsearch");
    if(getLog().isInfo()){
      getLog().info("sesSearch got from session in EboDirectoryDetails.getComponentData is "+sesSearch);
    }
    // Only a missing session value is seeded with the default. An empty or blank string is kept,
    // so a user who searched with an empty box keeps that empty prefix instead of getting the
    // default back.
    if(sesSearch==null){
      // set it default value
      m_portalSession.setValue("authgrpusrsearch",compDefValue);
      if(getLog().isInfo()){
         getLog().info("sesSearch got from session in EboDirectoryDetails.getComponentData is null, "+
                       "set session search string to component default value "+
                       compDefValue);
      }
    }else if(sesSearch.trim().equals("")){
      // don't do anything
      if(getLog().isInfo()){
        getLog().info("sesSearch got from session is empty string, do nothing in EboDirectoryDetails.getComponentData."); 
      }
    }else {
      // session search string is not null,
      // do nothing
      if(getLog().isInfo()){
        getLog().info("sesSearch got from session is "+sesSearch+", do nothing in EboDirectoryDetails.getComponentData."); 
      }
    }

    //current page is PacDirectory.html
    m_portalSession.setValue("page_id", "PacDirectory.html");

    // if error_message exists, display error; otherwise if currgrpsel 
    // exists, display details; otherwise if no state is set display
    // message; otherwise if state is adddir, display add group form.
    if( error_message != null )
    {
      // Removed before rendering so the error appears exactly once; the following render falls
      // through to the other cases.
      m_portalSession.removeValue("error_message");
      strMessageHtml = EboPacUtility.getErrorHtml( error_message );
    }else if( currGroupSelected != null ){
      strMessageHtml = getDetailsHtml( context, m_portalSession, currGroupSelected, realmName );
    }else if( currStateSelected == null ){
      strMessageHtml = EboPacUtility.getMessageHtml( m_rsrcMgr.buildMessage(m_bdlid, "9.19") );
    }else if( currStateSelected.equals( "adddir" ) ){
      strMessageHtml = getAddGroupHtml( context, realmName );
    }

    // write out html
    context.setContentType("text/html; charset=UTF-8");
	context.setComponentContent(strMessageHtml);
  }

  /**
   * This method gets called when the user performs a postback on this portal component
   * @param  context object implementing the EbiPortalContext interface, which provides access to the 
   * 	HttpServletRequest, HttpServletResponse, LoginContext, PortalEntityId, ComponentInfo, and 
   *    PublicEventsInfo.
   * @param data - Map containing name-value pairs.
   * @see com.syrorio.portal.api.EbiPortalContext
   */
  public void processRequest(EbiPortalContext context, Map data)
  {
    // Refreshes the shared whiteboard field before any helper uses it.
    m_portalSession = ((EbiContext)context).getEbiWhiteboard();

    EbiRequest req = ((EbiContext)context).getEbiRequest();
 
    m_portalSession.setValue("page_id", "PacDirectory.html");
    // Clears the previous validation message so that only messages set during this postback reach
    // the next render.
    m_portalSession.removeValue("uservalidmsg");

    String processState = (String)m_portalSession.getValue("dirstate"); //get current state
    String currDirectorySelected = (String)m_portalSession.getValue("dirlist");

    // Both generated forms always carry grpsave=true as a hidden field, while cancel only arrives
    // through the cancel link's query string.
    String sSave = req.getParameter("grpsave");
    String sCancel = req.getParameter("cancel");

    if(getLog().isInfo()){
      getLog().info("processRequest:STATE: " + processState );
      getLog().info("processRequest:SAVE: " + sSave );
      getLog().info("processRequest:CANCEL: " + sCancel );
   }

    // determine what button user clicked
    String action = req.getParameter("search_users");
    if(getLog().isInfo()){
      getLog().info("action = "+action);
    }
    String search_str = req.getParameter("searchauthgrpusr");
    if(getLog().isInfo()){
      getLog().info("search_str = "+search_str);
    }

    // The search check comes first. The details form always carries grpsave=true, so without this
    // order a search submission would also save membership changes.
    if (action != null && action.equals("lstsearch")){
      m_portalSession.setValue("authgrpusrsearch", search_str);
      m_portalSession.removeValue("uservalidmsg");
    }
    else if( sCancel != null && sCancel.equalsIgnoreCase("true"))
    {
      // Leaving the add state makes the next render show the prompt message, unless a group is
      // selected.
      m_portalSession.removeValue( "dirstate" );
    }
    else if( currDirectorySelected != null ){
      if( sSave != null && sSave.equalsIgnoreCase("true")){
	processGroupDetails( context, req, currDirectorySelected );
      }
    }
    else if( processState != null && processState.equals("adddir") )
    {
      if( sSave != null && sSave.equalsIgnoreCase("true"))
      {
	processAddGroup( context, req );
      }
    }

    return;
  }

  /**
   * Builds the details form of one group and returns its markup; any exception thrown while
   * building replaces the whole result with error HTML. The m_portalSession parameter hides the
   * field of the same name.
   */
  private String getDetailsHtml( EbiPortalContext context,EbiWhiteboard m_portalSession, String currGroupSelected, String realmName )
  {
    StringBuffer strbuf = new StringBuffer();
    EbiRealmGroup group = null;
    Collection members = null;
    Collection nested_in_group = null;
    Collection users = null;

    try
    {
      String groupuser_search = (String)m_portalSession.getValue( "authgrpusrsearch" );
      // A missing prefix becomes "", so neither the user query nor the search box ever receives
      // null.
      if(groupuser_search==null) groupuser_search = "";

      if(getLog().isInfo()){
        getLog().info("Inside EboDirectoryDetails getDetailsHtml()");
        getLog().info("Group Name: " + currGroupSelected);
        getLog().info("Realm Name: " + realmName);
	getLog().info("groupuser_search: "+groupuser_search);
      }
    
      EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
      // getComponentData only calls this method with a non-null name, so in practice only the
      // $PACNONE$ value, or an empty string, reaches this branch.
      if ( currGroupSelected == null || currGroupSelected == "" || currGroupSelected.equals( "$PACNONE$" ) )
      {
	// Only the $PACNONE$ value produces markup here, a prompt table; any other value in this
	// branch leaves the buffer empty.
	if(currGroupSelected!= null && currGroupSelected != "" && currGroupSelected.equals( "$PACNONE$")){
          String infoMessage = m_rsrcMgr.buildMessage(m_bdlid, "9.19") ;
          //show message that no group is selected
          String validationHtmlString = "";
          if( infoMessage != null )
          {
            validationHtmlString = "<tr><td colspan=\"4\" width=\"100%\">" +
              EboPacUtility.getValidationHtml( infoMessage ) + "</td></tr>\n";
            m_portalSession.removeValue( "uservalidmsg" );
          }
	  strbuf.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"350\">\n");
          strbuf.append("  <tr>\n");
          strbuf.append("    <td colspan=\"2\" width=\"100%\"></td>\n");
          strbuf.append("  </tr>\n");
          strbuf.append("  " + validationHtmlString);
	  strbuf.append("</table>\n");
	}
      }else {
	// The group is looked up inside the realm chosen in the directory view; its members, and its
	// parent groups when the realm supports nesting, are read only when it is found.
	group = (EbiRealmGroup) directoryDelegate.getGroup( context, realmName, currGroupSelected );
	if ( group != null && !group.equals( "$PACNONE$" ) ){
	  members = group.getUserMembers();
    	  if(getLog().isInfo()){
            getLog().info("members size is "+ members.size());
     	  }
	  if( directoryDelegate.isNestedGroupSupported(realmName) )
	  {
	    nested_in_group = group.getParentGroups();
	  }
	}

	// get users
	EbiDirectoryUsersQuery query = EboFactory.getDirectoryUsersQuery();

	// Candidate users are limited to IDs starting with the search prefix and to the same realm as
	// the group.
	query.whereUserIDStartsWith(groupuser_search);
	query.whereRealmName(realmName);

	users = directoryDelegate.getUsers( context, query );

	// JavaScript references to the member list (select "user") and the candidate list (select
	// "sysuser"); displayWritableGroup writes both into the button handlers.
	String userField = new String("document.principal_form.user");
	String availuser = new String("document.principal_form.sysuser");
    
	String validationHtmlString = "";
	// A validation message from the last postback is shown once and then removed from the session.
	String infoMessage = (String)m_portalSession.getValue("uservalidmsg");
	if( infoMessage != null )
	{
	  validationHtmlString = "<tr><td colspan=\"4\" width=\"100%\">" +
	    EboPacUtility.getValidationHtml( infoMessage ) + "</td></tr>\n";
	  m_portalSession.removeValue( "uservalidmsg" );
	}

	// search user list
	strbuf.append("<script language=\"JavaScript\">\n");
	strbuf.append("<!--\n");
	strbuf.append("function searchItem(){\n");
	strbuf.append("  document.principal_form.search_users.value=\"lstsearch\";\n");
	strbuf.append("  document.principal_form.submit();\n");
	strbuf.append("  return false;\n");
	strbuf.append("}\n");
	strbuf.append("//-->\n");
    	strbuf.append("</script>\n");

	strbuf.append("<script language=\"JavaScript\" src=\"../../javascript/principal.js\"></script>\n");

    	strbuf.append("<form name=\"principal_form\" action=\""+ m_actionPath + "\" method=\"post\">\n");
    	strbuf.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"500\">\n");
	strbuf.append("  <tr>\n");
	strbuf.append("    <td colspan=\"2\" width=\"100%\"></td>\n");
	strbuf.append("  </tr>\n");
	strbuf.append("  " + validationHtmlString);
	strbuf.append("  <tr>\n");
	strbuf.append("    <td width=\"25%\"><font face=\"Verdana\" size=\"2\"><strong>"+m_rsrcMgr.buildMessage(m_bdlid, "8.03")+"</strong></font></td>\n");
	// Every directory value written into markup goes through escapeHtml. For example a"b is
	// written as a&quot;b.
	strbuf.append("    <td width=\"75%\"><input disabled type=\"text\" name=\"grpid\" value=\"" + escapeHtml(currGroupSelected) + "\" size=\"35\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
	strbuf.append("  </tr>\n");
	if( directoryDelegate.isNestedGroupSupported(realmName) )
	{
            strbuf.append("  <tr>\n");
	    strbuf.append("    <td width=\"25%\"><font face=\"Verdana\" size=\"2\"><strong>"+m_rsrcMgr.buildMessage(m_bdlid, "9.03") +"</strong></font></td>\n");
	  strbuf.append("    <td width=\"75%\"><select size=\"1\" name=\"parent_groups\" style=\"font-family: Verdana; font-size: 10pt\">\n");
          // Every group of the realm is offered as a parent, including the group being shown.
          Iterator iter1 = directoryDelegate.getGroups(context, realmName).iterator();
	  // show the pulldown menu for the parent group;
	  // the last parent group found is preselected
	  
	  Principal parentGroup = null;
	  if(nested_in_group != null && !nested_in_group.isEmpty()) {
	    Iterator iterator = nested_in_group.iterator();
	    while(iterator.hasNext()) {
	      parentGroup = (EbiRealmGroup)iterator.next();
	    }
	  }
	  if(getLog().isInfo()){
	    getLog().info("EboDirectoryDetails:getDetailsHtml:Parent Group: "+parentGroup);
	  }
	  
	  // With no parent the "none" entry is preselected; otherwise the entry whose name equals the
	  // parent's name is marked selected. For example, with parent Sales and groups Admins and
	  // Sales, only Sales gets the selected attribute.
	  if (parentGroup == null) {
	    strbuf.append("        <option selected value=\"$PACNONE$\">"+m_rsrcMgr.buildMessage(m_bdlid, "0.1") +"</option>\n");
	    while( iter1.hasNext() ){
	      Principal item = (EbiRealmGroup)iter1.next();
	      strbuf.append("        <option value=\"" + escapeHtml(item.getName()) + "\">" + escapeHtml(item.getName()) + "</option>\n");
	    }
	  }else{
	    if(getLog().isInfo()){
	      getLog().info("EboDirectoryDetails:getDetailsHtml:parentGroup: "+parentGroup.getName());
	    }
	    strbuf.append("        <option value=\"$PACNONE$\">"+m_rsrcMgr.buildMessage(m_bdlid, "0.1") +"</option>\n");
            while( iter1.hasNext() ){
              Principal item = (EbiRealmGroup)iter1.next();
              if(!item.getName().equals(parentGroup.getName())){
                strbuf.append("        <option value=\"" + escapeHtml(item.getName()) + "\">" + escapeHtml(item.getName()) + "</option>\n");
              }else {
                strbuf.append("        <option selected value=\"" + escapeHtml(item.getName()) + "\">" + escapeHtml(item.getName()) + "</option>\n");
              }
            }
	  }
          strbuf.append("  </tr>\n");
	}	
	strbuf.append("    <tr>\n");
        strbuf.append("      <td width=\"100%\" colspan=\"4\"> &nbsp;</td>\n");

	strbuf.append("    </tr>\n");
        // A dynamic group gets an extra notice row and, in the check below, is always shown
        // read-only.
        if (group.isDynamicGroup())
        {
          strbuf.append("  <tr>\n");
          strbuf.append("    <td width=\"100%\" colspan=\"4\"><font face=\"verdana\" size=\"2\" color=\"#FF0000\">  "+m_rsrcMgr.buildMessage(m_bdlid, "10.53") +"</font></td>\n");
          strbuf.append("  </tr>\n");
        }
	strbuf.append("  <tr>\n");
	strbuf.append("    <td width=\"100%\" colspan=\"4\">&nbsp;</td>\n");
	strbuf.append("  </tr>\n");

	// The member editor is shown only for a writable realm and a non-dynamic group; if either
	// condition fails, a plain member list is shown with no add or remove controls.
	if( !directoryDelegate.isWriteableRealm( realmName ) || group.isDynamicGroup() )
	{
	  displayReadOnlyGroup( strbuf, members );
	}else {
	  displayWritableGroup( strbuf, group, members, users, userField, availuser, groupuser_search );
	}
	// The add_users and remove_users fields start empty; processGroupDetails ignores them while
	// they stay empty, so saving without changes only touches the parent group.
	strbuf.append( "<input type=\"hidden\" name=\"grpsave\" value=\"true\">\n" );
	strbuf.append( "<input type=\"hidden\" name=\"add_users\" value=\"\">\n" );
	strbuf.append( "<input type=\"hidden\" name=\"remove_users\" value=\"\">\n");	
	strbuf.append( "<input type=\"hidden\" name=\"search_users\" value=\"\" >\n" );
	strbuf.append( "</form>\n");
      }
    }
    catch(Exception e)
    {
      //write exception and return error html message
      e.printStackTrace();
      getLog().info("exception happened: "+e);
      if(getLog().isError()) {
        getLog().error( e );
        getLog().error( m_rsrcMgr.buildMessage(m_bdlid, "9.06"));
      }
      // Partial markup already in the buffer is dropped; the user sees only the error message.
      return EboPacUtility.getErrorHtml( m_rsrcMgr.buildMessage(m_bdlid, "9.06") );
    }

    return strbuf.toString();
  }

  
  /**
   * Builds the form for a new group, with an optional parent selector and a cancel link; any
   * exception is turned into error HTML.
   */
  private String getAddGroupHtml( EbiPortalContext context, String realmName )
  {
    StringBuffer strbuf = new StringBuffer();
    // Appends the parameter that processRequest recognises as cancel, e.g.
    // "PacDirectory.html?C=Dir&cancel=true" before the encoding suffix.
    String cancel_link = m_actionPath + "&" + "cancel" + "=" + "true";
			
    try
    {
      // Pre-fills the name field from the session key grpid; null becomes an empty field.
      String new_group = (String)m_portalSession.getValue( "grpid" );

      if(getLog().isInfo()){
        getLog().info("Inside EboDirectoryDetails getAddGroupHtml()");
      }

      if( new_group == null )
	new_group = "";

      String validationHtmlString = "";
      String infoMessage = (String)m_portalSession.getValue("uservalidmsg");
      if( infoMessage != null )
      {
	validationHtmlString = "<tr><td colspan=\"4\" width=\"100%\">" +
	  EboPacUtility.getValidationHtml( infoMessage ) + "</td></tr>\n";
	m_portalSession.removeValue( "uservalidmsg" );
      }

      strbuf.append("<form name=\"group_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
      strbuf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"350\">\n");
      strbuf.append("  " + validationHtmlString);
	 strbuf.append("  <tr>\n");
			 strbuf.append("    <td colspan=\"4\" width=\"100%\"><strong><font size=\"3\" face=\"Verdana\">"+m_rsrcMgr.buildMessage(m_bdlid, "9.21") +"</font></strong></td>\n");
			 strbuf.append("  </tr>\n");
	strbuf.append("  <tr>\n");
	strbuf.append("    <td width=\"25%\"><font face=\"Verdana\" size=\"2\"><strong>"+m_rsrcMgr.buildMessage(m_bdlid, "8.03") +"</strong><font color=\"#FF0000\">*</font></font></td>\n");
	strbuf.append("    <td width=\"75%\"><input type=\"text\" name=\"grpid\" value=\"" + escapeHtml(new_group) + "\" size=\"35\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
	strbuf.append("  </tr>\n");

	EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();

	if( directoryDelegate.isNestedGroupSupported(realmName) )
	{
            strbuf.append("  <tr>\n");
			 strbuf.append("    <td width=\"25%\"><font face=\"Verdana\" size=\"2\"><strong>"+m_rsrcMgr.buildMessage(m_bdlid, "9.03") +"</strong></font></td>\n");
	  strbuf.append("    <td width=\"75%\"><select size=\"1\" name=\"parent_groups\" style=\"font-family: Verdana; font-size: 10pt\">\n");
          // Unlike the details view, the parent candidates here come from getGroups without a
          // realm argument.
          Collection  directory_groups = directoryDelegate.getGroups(context);
          Iterator iter1 = directory_groups.iterator();
	  // With no groups at all, a single "none" option is written with a different message and
	  // without the selected attribute.
	  if( !directory_groups.isEmpty() )
	  {
            strbuf.append("        <option selected value=\"$PACNONE$\">"+m_rsrcMgr.buildMessage(m_bdlid, "0.1") +"</option>\n");
	    while( iter1.hasNext() ){
	      Principal item = (EbiRealmGroup)iter1.next();
	      strbuf.append("        <option value=\"" + escapeHtml(item.getName()) + "\">" + escapeHtml(item.getName()) + "</option>\n");
	    }
	  }else
	  {
            strbuf.append("        <option value=\"$PACNONE$\">"+m_rsrcMgr.buildMessage(m_bdlid, "9.04") +"</option>\n");
	  }

          strbuf.append("    </select></td>\n");
	  strbuf.append("  </tr>\n");
	}
        strbuf.append("  <tr>\n");
        strbuf.append("    <td width=\"100%\" colspan=\"4\"><font face=\"verdana\" size=\"2\" color=\"#FF0000\">* "+m_rsrcMgr.buildMessage(m_bdlid, "0.5") +"</font></td>\n");
        strbuf.append("  </tr>\n");
      strbuf.append("</table>\n");
      strbuf.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
      strbuf.append("  <tr>\n");
      strbuf.append("    <td width=\"100%\"><a href=\"\" onclick=\"document.group_form.submit();return false\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" src=\"../../images/save.gif\" border=\"0\" width=\"47\" height=\"20\"></a>\n");
      strbuf.append("      &nbsp;<a href=\"" + cancel_link + "\"><img name=\"cancel_image\" onmouseout=\"document.cancel_image.src=imgCancel.src\" onmouseover=\"document.cancel_image.src=imgCancelHover.src\" value=\"cancel_image\" border=\"0\" src=\"../../images/pac-cancel.gif\" width=\"54\" height=\"20\"></a>\n");
      strbuf.append("    </td>\n");
      strbuf.append("  </tr>\n");
      strbuf.append("</table>\n");
      // Because of this field, submitting the form routes to processAddGroup while dirstate is
      // "adddir".
      strbuf.append("<input type=\"hidden\" name=\"grpsave\" value=\"true\">\n" );
      strbuf.append("</form>\n");
    }
    catch(Exception e)
    {
      if(getLog().isError()) {
        getLog().error( e );
        getLog().error( m_rsrcMgr.buildMessage(m_bdlid, "9.06") );
      }
      return EboPacUtility.getErrorHtml( m_rsrcMgr.buildMessage(m_bdlid, "9.06"));
    }

    return strbuf.toString();
  }

  /**
   * Applies a details-form postback: it may move the group to another parent and add or remove
   * users, and it then stores a success or validation message. Any exception is stored as
   * error_message, which the next render shows in place of the details.
   */
  private void processGroupDetails(EbiPortalContext context, EbiRequest req, String currDirectorySelected )
  {
    EbiRealmGroup currGroup = null;
    Iterator iter = null;
    String Status = ""; 	
    EbiRealmGroup oldParent = null;
    String oldParentName = null;
    Principal old_parent = null;
    EbiRealmGroup new_parent = null;
    String parent_group = null;

    if(getLog().isInfo()){
      getLog().info("EboDirectoryDetails:in processGroupDetails.");
    }

    try
    {
      EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
      currGroup = (EbiRealmGroup) directoryDelegate.getGroup( context, currDirectorySelected );
      directoryDelegate.getGroups( context );
      String addUsers = req.getParameter( "add_users" );
      String removeUsers = req.getParameter( "remove_users" );
      if(getLog().isInfo()){
        getLog().info("EboDirectoryDetails:processGroupDetails:curGroupID = " + currDirectorySelected + "\n" );
      }
      String gid = currDirectorySelected;
      String realmName = ( String )m_portalSession.getValue("dircat");

      if(getLog().isInfo()){
	getLog().info("Inside EboDirectoryDetails processGroupDetails()");
	getLog().info("Group Name: " + currDirectorySelected);
        getLog().info("Realm Name: " + realmName);
      }

      if( directoryDelegate.isNestedGroupSupported(realmName) )
      {
	if(getLog().isInfo()){
	  getLog().info("Nested Group is supported in "+realmName+" realm");
	}

	// The last entry of the parent collection is taken as the current parent, the same one the
	// details view preselects.
	Collection old_groups = currGroup.getParentGroups();
	if(old_groups != null && !old_groups.isEmpty()){
	  iter = old_groups.iterator();
	  while(iter.hasNext()) {
	    old_parent = (EbiRealmGroup)iter.next();
	  }
	}
	
	if(old_parent != null){
	  if(getLog().isInfo()){
	    getLog().info("Old Parent Group Name: "+old_parent.getName());
	  }

	  // The old parent is fetched again by name so that removeMember can be called on a directory
	  // group object.
	  oldParent = (EbiRealmGroup) directoryDelegate.getGroup( context, old_parent.getName());
	  oldParentName = oldParent.getName();  
	}

        parent_group = req.getParameter("parent_groups");
	if(parent_group!="$PACNONE$" || parent_group != null || parent_group != ""){
	  if(getLog().isInfo()){
	    getLog().info("New Parent Group Name: "+parent_group);
	  }

	  new_parent = (EbiRealmGroup) directoryDelegate.getGroup( context, parent_group );
	}
      }

      if(getLog().isInfo()){
        getLog().info("GroupID = " + gid);
      }

      // The caller passes a non-null name, so only a blank name reaches the else branch with its
      // validation message.
      if( gid != null && gid.trim().length() != 0 )
      {
      	if( directoryDelegate.isNestedGroupSupported(realmName) )
      	{
	  // When a parent is chosen and differs from the old one, the group is removed from the old
	  // parent and then added to the new one; otherwise it is only added to the chosen parent. For
	  // example, old A and chosen B gives remove from A, add to B. The boolean results are only
	  // logged.
	  if( parent_group != null && parent_group != "" && !parent_group.equals( "$PACNONE$" ) )
      	  {
	    if( (old_parent != null) && !(oldParentName.equals( parent_group ) ))
	    {
	      if( oldParent.removeMember(currGroup))
	      {
		if(getLog().isInfo()){
		  getLog().info("Successfully removed group from old parent group "+oldParent.getName());
		}
	      }

	      if( new_parent.addMember(currGroup))
	      {
		if(getLog().isInfo()){
		  getLog().info("Successfully added group to new parent group "+new_parent.getName());
                }
              }
	    }else {
	      if( new_parent.addMember(currGroup) ){
		if(getLog().isInfo()){
		  getLog().info("Successfully added group to new parent group "+new_parent.getName());
		}
	      }
	    }
  	  }else {
	    // Choosing "none" detaches the group from its current parent, if it has one.
	    if( old_parent != null )
	    {
	      if( oldParent.removeMember( currGroup )){
		if(getLog().isInfo()){
		  getLog().info("Successfully removed group from old parent group "+old_parent.getName());
		}
	      }
	    }
          }	
        }
	
	boolean ok = true;
	// updating member list

	if( addUsers != null && addUsers.length() != 0 )
	{
	  // Drops the first two characters of the field. For example "||alice||bob" becomes
	  // "alice||bob", which addUsers then splits into the user IDs.
	  String groupName = addUsers.substring("||".length());	  
	  if(getLog().isInfo()){
	    getLog().info("Adding these users to group..." + groupName);
	  }

	  if(getLog().isInfo()){
	    getLog().info("EboDirectoryDetails:processGroupDetails:AddingUsersToGroup\n");
	  }
	  // A failed addition leaves error_message set, and getComponentData shows that before
	  // anything else, even though a success status is still stored below.
	  if (!addUsers( context, groupName, currDirectorySelected )){
	    m_portalSession.setValue("error_message",m_rsrcMgr.buildMessage(m_bdlid, "8.12") );
	    ok = false;
          }
	  if (ok) {
	    if(getLog().isInfo()) {
	      getLog().info("Done.");
	    }
	  }else {
	    getLog().info(m_rsrcMgr.buildMessage(m_bdlid, "8.12"));
	    ok = true;
	  }
        }

	// Removals run after additions and independently of whether the additions succeeded.
	if( removeUsers != null && removeUsers.length() != 0 )
	{
	  String groupName = removeUsers.substring("||".length());
	  if(getLog().isInfo()) {
	    getLog().info("Removing these users from group..." + groupName);
	  }
	  if(getLog().isInfo()){
            getLog().info("EboDirectoryDetails:processGroupDetails:RemovingUsersFromGroup\n");
	  }
	  if (!removeUsers(context,  groupName, currDirectorySelected )) {
	    m_portalSession.setValue("error_message",m_rsrcMgr.buildMessage(m_bdlid, "8.13"));
	    ok = false;
	  }
	  if (ok) {
	    if(getLog().isInfo()) {
	    getLog().info("Done.");
	    }
	  } else {
	    getLog().info(m_rsrcMgr.buildMessage(m_bdlid, "8.13"));
	     ok = false;
	  }
	}
        // everything goes fine. and set the message
        Status = m_rsrcMgr.buildMessage(m_bdlid, "0.4");
      }
      else
      {
        Status = m_rsrcMgr.buildMessage(m_bdlid, "9.05");
      }
     m_portalSession.setValue("uservalidmsg", Status);
     if(getLog().isInfo()) {
       getLog().info(m_rsrcMgr.buildMessage(m_bdlid, "0.4"));
     }
    }
    catch(Exception e)
    {
      if(getLog().isError()) {
        getLog().error( e );
        getLog().error( m_rsrcMgr.buildMessage(m_bdlid, "9.08") );
      }
      // The message combines the bundle text with the exception's own message.
      String errMsg = m_rsrcMgr.buildMessage(m_bdlid, "9.08") + ".  " + EboException.getExceptionMessage(e);
      m_portalSession.setValue("error_message", errMsg);
    }
  }

  /**
   * Creates a group from the add form, optionally under a parent, then selects it for display;
   * validation problems go to uservalidmsg and exceptions to error_message.
   */
  private void processAddGroup( EbiPortalContext context, EbiRequest req )
  {
    String Status = "";

    String parent_group = null;
    Group parentGroup = null;

    try
    {
      EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
      String groupname = req.getParameter( "grpid" );
      String realmName = ( String )m_portalSession.getValue("dircat");

      if(getLog().isInfo()){
        getLog().info("Inside EboDirectoryDetails processAddGroup()");
        getLog().info("Group Name: " + groupname);
	getLog().info("Realm Name: " + realmName);
      }

      if(directoryDelegate.isNestedGroupSupported(realmName)) {
	if(getLog().isInfo()){
	  getLog().info("Nested Group is supported in "+realmName+" realm");
	}
	
	parent_group = req.getParameter("parent_groups");
	// When the realm supports nesting the form is expected to carry parent_groups; the lookup is
	// skipped for the "none" value.
	if(!parent_group.equals( "$PACNONE$" ))
        {
	  parentGroup = (EbiRealmGroup) directoryDelegate.getGroup( context, parent_group );
        }
      }
 
      // A blank name or an existing group name only sets a validation message; dirstate stays
      // "adddir", so the next render shows the add form again.
      if(groupname == null || groupname.trim().length() == 0)
      {
        Status = m_rsrcMgr.buildMessage(m_bdlid, "9.05");
        m_portalSession.setValue("uservalidmsg", Status);
      }
      else if(directoryDelegate.getGroup(context,groupname) != null)
      {
        Status = m_rsrcMgr.buildMessage(m_bdlid, "9.09");
        if(getLog().isInfo()){
          getLog().info(m_rsrcMgr.buildMessage(m_bdlid, "9.09"));
        }
        m_portalSession.setValue("uservalidmsg", Status);
      }
      else
      {
        // The group is created and then fetched again to get the object that the parent's
        // addMember needs.
        directoryDelegate.addGroup(context,groupname);
	EbiRealmGroup currGroup = (EbiRealmGroup) directoryDelegate.getGroup( context, groupname );
	if( directoryDelegate.isNestedGroupSupported(realmName) )
	{
	  if( !parent_group.equals( "$PACNONE$" ) )
	  {
	    if( parentGroup.addMember(currGroup) )
	    {
	      if(getLog().isInfo()){
	        getLog().info("Successfully added Parent group!");
	      }
	    }
	  }
	}

        // Clearing the add state and setting dirlist below makes the next render show the new
        // group's details.
        m_portalSession.removeValue("dirstate");
        m_portalSession.removeValue("uservalidmsg");
        m_portalSession.removeValue("grpid");
        m_portalSession.removeValue( "parent_groups" );
	
	// When the group list shows everything, the visible range grows by one so that the new group
	// fits. For example start=1, end=5, display count 10: 4 < 9, so end becomes 6; with end=10 the
	// check 9 < 9 fails and the range is unchanged.
	String users = (String)m_portalSession.getValue("auth_showall_groups");

	if( users != null ){
	  String displaycount = (String)m_portalSession.getValue("auth_display_groups");
	  String start = (String)m_portalSession.getValue("authgrpstart");
	  String end = (String)m_portalSession.getValue("authgrpend");
	
	  // The range values must be numeric strings; a missing or non-numeric value throws here and
	  // is reported through error_message, after the group has already been created.
	  int startValue = (Integer.valueOf(start)).intValue();
	  int endValue = (Integer.valueOf(end)).intValue();

	  if( ((endValue - startValue) < (Integer.valueOf(displaycount)).intValue() - 1 )	){
	    String startE = Integer.toString(endValue+1);
	    m_portalSession.setValue("authgrpend", startE); 
	  }
	}
	Principal realmgroup = (EbiRealmGroup) directoryDelegate.getGroup( context, groupname );

	m_portalSession.setValue("dirlist",realmgroup.getName());
        Status  = m_rsrcMgr.buildMessage(m_bdlid, "9.10");
      } 
     // Stores the final status; on success this puts back the validation key that was removed
     // above, now holding the success message.
     m_portalSession.setValue("uservalidmsg", Status);
    }
    catch(Exception e)
    {
      if(getLog().isError()) {
        getLog().error( e );
        getLog().error( e.getMessage() );
      }
      
      // The raw exception message becomes the error shown on the next render.
      Status  = e.getMessage();
      m_portalSession.setValue("error_message", Status);
    }
  }

  /**
   * Renders a writable group for the user to add some members.
   *
   * @param htmlbuffer
   * @param group
   * @param members
   * @param all_users
   * @param fieldname
   * @param fieldname_sys
   * @param search_key
   */
  private void displayWritableGroup(StringBuffer htmlbuffer, EbiRealmGroup group, 
				    Collection members, Collection all_users, String fieldname, String fieldname_sys, String search_key )
  {
    // Writes the editable member area: a search row, the member list on the left, move buttons in
    // the middle, candidate users on the right and a save link below.
    htmlbuffer.append("  <tr>\n");
    htmlbuffer.append("    <td width=\"100%\" colspan=\"2\">\n");
    htmlbuffer.append("      <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");

    htmlbuffer.append( "        <tr>\n");
    htmlbuffer.append( "          <td width=\"150\">&nbsp;</td>\n");
    htmlbuffer.append( "          <td width=\"1\"></td>\n");
    htmlbuffer.append( "          <td>\n");

    // search
    htmlbuffer.append("            <table cellSpacing=\"0\" cellPadding=\"2\" width=\"300\" border=\"0\">\n");
    htmlbuffer.append("              <td width=\"45%\"><font face=\"Verdana\" size=\"2\">"+m_rsrcMgr.buildMessage(m_bdlid, "10.51")+"</font></td>\n");
    // The typed prefix is posted as searchauthgrpusr, which processRequest stores when the
    // submission is a search.
    htmlbuffer.append("              <td width=\"55%\"><input type=\"text\" name=\"searchauthgrpusr\" value=\""+escapeHtml(search_key)+"\" size=\"13\" style=\"font-family: Verdana; font-size: 10pt;\"><a onclick=\"searchItem();return false;\" href=\"\" onmouseout=\"document.list_go_image.src=imgGo.src\" onmouseover=\"document.list_go_image.src=imgGoHover.src\"><img name=\"list_go_image\" border=\"0\" alt=\"go\" src=\"../../images/go.gif\" width=\"33\" height=\"20\"></a></td>\n");
    htmlbuffer.append("            </table>\n");

    htmlbuffer.append("          </td>\n");
    htmlbuffer.append("        </tr>\n");
    htmlbuffer.append("        <tr>\n");
    htmlbuffer.append("          <td width=\"150\">&nbsp;</td>\n");
    htmlbuffer.append("          <td width=\"1\"></td>\n");
    htmlbuffer.append("          <td width=\"200\">&nbsp;</td>\n");
    htmlbuffer.append("        </tr>\n");


    htmlbuffer.append("        <tr>\n");
    htmlbuffer.append("          <td width=\"150\"><font size=\"2\" face=\"Verdana\">"+m_rsrcMgr.buildMessage(m_bdlid, "8.06") +"</font></td>\n");
    htmlbuffer.append("          <td width=\"1\"></td>\n");
    htmlbuffer.append("          <td width=\"250\"><font size=\"2\" face=\"Verdana\">&nbsp;" + m_rsrcMgr.buildMessage(m_bdlid, "8.07") + " (" +m_rsrcMgr.buildMessage(m_bdlid, "10.54")+")</font></td>\n");

    htmlbuffer.append("        </tr>\n");
    htmlbuffer.append("        <tr>\n");
    htmlbuffer.append("          <td>\n");
    // The name "user" is what the fieldname reference document.principal_form.user points to.
    htmlbuffer.append("            <select style=\"font-family: Verdana; font-size: 10pt\" size=\"8\" name=\"user\" multiple>\n");
    boolean found_members = false;

    // A null or empty member list is shown as one placeholder option with the $PACNONE$ value.
    if( members != null && !members.isEmpty() )
    {
      if(getLog().isInfo()) {
        getLog().info("EboDirectoryDetails:members:foundMembers.");
      }
      found_members = true;

	/// add members
	for(Iterator iter = members.iterator(); iter.hasNext();)
	{
	  EbiRealmUser item = ( EbiRealmUser )iter.next();
          if(getLog().isInfo()){
            getLog().info("EboDirectoryDetails:members:" + ((Principal)item).getName());
	  }
 	  htmlbuffer.append("        <option value=\"" + escapeHtml(item.getFullQualifiedName()) + "\">" + escapeHtml(item.getFullQualifiedName()) + "</option>\n");
	}

	if (!found_members) {
          htmlbuffer.append("           <option value=\"$PACNONE$\">" +m_rsrcMgr.buildMessage(m_bdlid, "8.08") +"</option>\n");
	}
      }else
      {
        htmlbuffer.append("            <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "8.08") + "</option>\n");
      }
      htmlbuffer.append("           </select>&nbsp;</td>\n");

      htmlbuffer.append("         <td>\n");
      htmlbuffer.append("         <table border=\"0\" cellpadding=\"2\" width=\"100%\">\n");
      htmlbuffer.append("          <tr>\n");
      // Both buttons pass the two select references built in getDetailsHtml to the page's addUsers
      // and removeUsers handlers.
      htmlbuffer.append("            <td width=\"100%\" align=\"center\"><input onclick=\"addUsers(" + fieldname + "," + fieldname_sys + ")\" type=\"button\" value=\" < \"></td>\n");
      htmlbuffer.append("          </tr>\n");
      htmlbuffer.append("          <tr>\n");
      htmlbuffer.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
      htmlbuffer.append("          </tr>\n");
      htmlbuffer.append("          <tr>\n");
      htmlbuffer.append("            <td width=\"100%\" align=\"center\"><input onclick=\"removeUsers(" + fieldname + "," + fieldname_sys + ")\" type=\"button\" value=\" > \"></td>\n");
      htmlbuffer.append("          </tr>\n");
      htmlbuffer.append("          <tr>\n");
      htmlbuffer.append("            <td width=\"100%\" align=\"center\"></td>\n");
      htmlbuffer.append("          </tr>\n");
      htmlbuffer.append("        </table>\n");
      htmlbuffer.append("      </td>\n");
      // All users list
      htmlbuffer.append("      <td align=\"left\">\n");
      htmlbuffer.append("      &nbsp;<select style=\"font-family: Verdana; font-size: 10pt\" size=\"8\" name=\"sysuser\" multiple>\n");
      
      // only users that are not members of the group are listed
      ArrayList availuser = new ArrayList();

      // Users already in the group are filtered out with isMember, so a user never appears in both
      // lists.
      if( all_users != null && !all_users.isEmpty() )
      { 
        for(Iterator iter = all_users.iterator(); iter.hasNext();)
        {
          EbiRealmUser item = ( EbiRealmUser )iter.next();
	  boolean is_member = group.isMember( item );
	  if(is_member == false)
	  {
	    availuser.add(item);
	  }
        }

      }
      //Check to see if there are any available users.

      if(!availuser.isEmpty()){

	int avail_size = availuser.size();

      	for( int i = 0; i < avail_size ; i++)
        {
          Object obj = availuser.get(i);
          EbiRealmPrincipal princ = (EbiRealmUser)obj;

          if(getLog().isInfo()){
            getLog().info("EboDirectoryDetails:availuser:" + princ.getShortName());
          }
         
          htmlbuffer.append("        <option value=\"" + escapeHtml(princ.getFullQualifiedName()) + "\">" + escapeHtml(princ.getFullQualifiedName()) + "</option>\n");
        }

      }else{
        // Shown when the search matched no users or every match is already a member.
        htmlbuffer.append("        <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "8.09") + "</option>\n");
      }
      htmlbuffer.append("      </select></td>\n");
      htmlbuffer.append("    </tr>\n");
      htmlbuffer.append("  </table>\n");
      htmlbuffer.append("</table>\n");

     	htmlbuffer.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
      htmlbuffer.append("  <tr>\n");
      // The click handler submits the form; the href to the action path is only followed if the
      // script does not run.
      htmlbuffer.append("    <td width=\"100%\"><a href=\"" + m_actionPath + "\" onclick=\"document.principal_form.submit();return false;\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" src=\"../../images/save.gif\" border=\"0\" width=\"47\" height=\"20\"></a>\n");
      htmlbuffer.append("  </tr>\n");
      htmlbuffer.append("</table>\n");
     }

  /**
   * Escapes the HTML special characters of a value written into markup.
   */
  private static String escapeHtml( String value )
  {
    if( value == null )
      return null;
    StringBuffer out = new StringBuffer();
    for( int i = 0; i < value.length(); i++ )
    {
      char c = value.charAt(i);
      switch( c )
      {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Renders an HTML table for a non-writable view.  
   *
   * @param StringBuffer buf 
   * @param members
   */
  private void displayReadOnlyGroup( StringBuffer buf, Collection members )
  {

    buf.append("  <tr>\n");
    buf.append("      <td width=\"120\"><font size=\"2\" face=\"Verdana\">" + m_rsrcMgr.buildMessage(m_bdlid, "7.13") + "</font></td>\n");
    buf.append("      <td width=\"230\">\n");
    buf.append("            <select style=\"font-family: Verdana; font-size: 10pt\" size=\"8\" name=\"user\">\n");
    boolean found_members = false;

    if( members != null && !members.isEmpty() )
    {
      if(getLog().isInfo()) {
        getLog().info("EboDirectoryDetails:members:foundMembers.");
      }

      found_members = true;

	/// add members
	for(Iterator iter = members.iterator(); iter.hasNext();)
	{
	  EbiRealmUser item = ( EbiRealmUser )iter.next();
          if(getLog().isInfo()){
            getLog().info("EboDirectoryDetails:members:" + ((Principal)item).getName());
	  }
 	  buf.append("        <option value=\"" + escapeHtml(item.getFullQualifiedName()) + "\">" + escapeHtml(item.getFullQualifiedName()) + "</option>\n");
	}

	if (!found_members) {
	  buf.append("           <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "8.08") + "</option>\n");
        }
      }else
      {
        buf.append("            <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "8.08") + "</option>\n");
      }
      buf.append("           </select>&nbsp;</td>\n");
      buf.append("         </tr>\n");

  }

  /**
   * Add the selected users (through the web interface) to a selected
   * group.
   *
   * @param EbiPortalContext context
   * @param sUsers
   * @param sGroup
   *
   * @return true if everything's successful, otherwise false.
   */
  private boolean addUsers( EbiPortalContext context, String sUsers, String sGroup )
  {
    boolean bOK = true;
    EbiRealmGroup group = null;
    Vector temp_list = new Vector();

    // StringTokenizer treats "||" as a set of delimiter characters, so every '|' splits and runs
    // of them collapse: "alice||bob" gives alice and bob, and empty tokens never appear.
    StringTokenizer st = new StringTokenizer( sUsers, "||" );

    try
    {
      EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
      group = (EbiRealmGroup) directoryDelegate.getGroup( context, sGroup );

      com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
    
      Principal user = null;

      while( st.hasMoreElements() )
      {
	// Get the String exactly as the user entered it.
	temp_list.add((String) st.nextElement());
      }
      String[] selectedUsers = new String[temp_list.size()];
      temp_list.copyInto(selectedUsers);

      if( selectedUsers != null )
      {
	for( int nIndex = 0; nIndex < selectedUsers.length; nIndex++ )
	{
	  if(getLog().isInfo()){
	    getLog().info("EboDirectoryDetails:addUsers:adding users:" + nIndex + ":" + selectedUsers[nIndex] + "\n");
	  }
	
	  // Each token is resolved as a unique ID of kind "U"; the isMember check makes repeated IDs
	  // in the list harmless.
	  user = directoryDelegate.getEbiRealmUserByUniqueID( context, selectedUsers[nIndex], "U");
	  
	  if(!group.isMember(user)) {
	    group.addMember(user);
	  }
	}
      }

    }
    catch( Exception e )
    {
      if(getLog().isError()) {
        getLog().error( e );
      }
      bOK = false;
    }

    return bOK;
  }

  /**
   * Remove the users from the currently selected group
   *
   * @param EbiPortalContext context 
   * @param sUsers 
   * @param sGroup 
   *
   * @return true if everything's successful, otherwise false.
   */
  private boolean removeUsers( EbiPortalContext context,  String sUsers, String sGroup )
  {
    boolean bOK = true;
    Vector temp_list = new Vector();
    EbiRealmGroup group = null;
    Principal user = null;

    StringTokenizer st = new StringTokenizer( sUsers, "||" );

    try
    {

    EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
    group = (EbiRealmGroup) directoryDelegate.getGroup( context, sGroup );

    com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
    while( st.hasMoreElements() )
    {
      // Get the String exactly as the user entered it.
      temp_list.add((String) st.nextElement());
    }
    String[] selectedUsers = new String[temp_list.size()];
    temp_list.copyInto(selectedUsers);
    if( selectedUsers != null )
    {
      for( int nIndex = 0; nIndex < selectedUsers.length; nIndex++ )
      {
	if(getLog().isInfo()){
	  getLog().info ("EboDirectoryDetails:addUsers:removing users:" + nIndex + ":" +selectedUsers[nIndex] + "\n");
	}
        // Users that are not members are skipped, so stale entries in the posted list cause no
        // change.
        user = directoryDelegate.getEbiRealmUserByUniqueID( context, selectedUsers[nIndex], "U" );
        if(group.isMember(user)) {
	  group.removeMember(user);
	}
      }

      }

    }
    catch( Exception e )
    {
      if(getLog().isError()) {
        getLog().error( e );
      }
      bOK = false;
    }
    return bOK;
  }
}
