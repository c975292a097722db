/*
 * Renders a portal component that lists the users of a directory realm in pages, with a realm
 * selector, a user-ID prefix search, a show-all toggle and add, remove and flush-cache controls.
 * processRequest reads the posted lstaction value and updates the paging, search and toggle
 * entries on the request's whiteboard. getComponentData fills in missing whiteboard defaults,
 * builds the form action path and hands rendering to getContentHtml. getContentHtml calls
 * getJavaScript, getCategoryList and getOptionList in that order, and getOptionList clamps and
 * writes back the authstart and authend indexes before the prev/next buttons are chosen from them.
 * All paging state lives on the whiteboard as decimal strings, so each reader parses it with
 * Integer.valueOf.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * The EboAuthUserList class displays a list of existing user objects within a
 * realm and allows adding a new user object.
 */
public class EboAuthUserList extends EboListBase
{
	/**
	 * Static, so one servlet context is shared by every instance; getComponentData and
	 * processRequest each reassign it from the current request context before reading init
	 * parameters from it.
	 */
	public static ServletContext s_context;

	/**
	 * Transient and lazily recreated by getLog, so code must call getLog rather than read this
	 * field, which may still be null.
	 */
	private transient EbiLog m_log = null;

	/**
	 * Resolves the numbered UI messages through buildMessage with m_bdlid; it is only assigned in
	 * initialize, so rendering and the error paths rely on initialize having run first.
	 */
	private EboRsrcBundleMgr m_rsrcMgr;

	/**
	 * Bundle id passed with every message key to m_rsrcMgr.buildMessage.
	 */
	private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

	/**
	 * Initialize the authentication list component.
	 * 
	 * @param context
	 *            The portal context
	 */
	public void initialize(com.syrorio.portal.api.EbiPortalContext context, java.util.Map defaultPrefs)
	{
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		
		m_log = EboLogFactory.getLog("EboPacLog");
		if (getLog().isInfo()) getLog().info("*********************EboAuthUserList in initialize.");
	}
	
	private EbiLog getLog(){
		// Creates the logger on first use when initialize has not set it or the transient field
		// was not restored.
		if (m_log == null) m_log = EboLogFactory.getLog("EboPacLog");
		return m_log;
	}
	
	/**
	 * Update the component with new data based on the specified portal context.
	 * 
	 * @param context
	 *            The portal context
	 */
	public void getComponentData(com.syrorio.portal.api.EbiPortalContext context, java.util.Map defaultPrefs)
	{

		if (getLog().isInfo()) getLog().info("****************EboAuthUserList in getComponentData.");
		EbiWhiteboard board = ((EbiContext) context).getEbiWhiteboard();

		String startIdx = null;
		String endIdx = null;

		board.setValue("page_id", "PacAuthUsers.html");
		// The component's configured default search text, used only when the whiteboard has no
		// authusrsearch entry yet.
		String searchString = context.getComponentInfo().getComponentDefaultValues().getProperty(
				"searchstring");

		Object obj = board.getValue("authusrsearch");	
		String sSearchStr = null;
		// Seeding the entry only when it is absent keeps a search the user already ran, including
		// an empty one, across renders.
		if (obj == null) {
			board.setValue("authusrsearch", searchString);
		} else {
			sSearchStr = (String)obj;
			if (sSearchStr != null) {
				if (sSearchStr.trim().equals("")) {
					// an empty search string lists all users
				}
			}
		}
		
		// keep a previously chosen show-all-users setting; otherwise use the web.xml default
		s_context = ((EbiRequestContext) context).getServletContext();		

		String m_bShowAllUsers = (String) board.getValue("auth_showall_users");
		if ((m_bShowAllUsers == null) || (m_bShowAllUsers.equals(""))) {
			// Any init parameter other than "true" (ignoring case), including a missing or empty
			// one, yields "false".
			String shaUsers = s_context.getInitParameter("DirectoryShowAllUsers");
			if ((shaUsers == null) || (shaUsers.equals(""))) {
				board.setValue("auth_showall_users", "false");
			} else {
				if (shaUsers.equalsIgnoreCase("true")) {
					board.setValue("auth_showall_users", "true");
				} else {
					board.setValue("auth_showall_users", "false");
				}
			}
		} else {
			// Normalizes case, e.g. "TRUE" becomes "true"; a value that is neither true nor false
			// is left as is, and getOptionList then lists every user because it only pages when
			// the value equals "false" exactly.
			if (m_bShowAllUsers.equalsIgnoreCase("true")) {
				board.setValue("auth_showall_users", "true");
			} else if (m_bShowAllUsers.equalsIgnoreCase("false")) {
				board.setValue("auth_showall_users", "false");
			}
		}
		if (getLog().isInfo()) getLog().info("finally in getComponentData: showalluser = " +(String) board.getValue("auth_showall_users")); 
		
		// The batch size comes from the whiteboard, then the DirectoryBatchOfUsers init parameter,
		// then "15", and is stored back in every case; it must parse as an integer because later
		// steps call Integer.valueOf on it.
		String iBatchSize = (String) board.getValue("auth_display_users");
		if ((iBatchSize == null) || (iBatchSize.equals(""))) {
			iBatchSize = s_context.getInitParameter("DirectoryBatchOfUsers");
			if ((iBatchSize == null) || (iBatchSize.equals(""))) {
				iBatchSize = "15";
				board.setValue("auth_display_users", iBatchSize);
			} else {
				board.setValue("auth_display_users", iBatchSize);
			}
		} else {
			board.setValue("auth_display_users", iBatchSize);
		}

		//Set the action path
		String pageId = (String)board.getValue("page_id");
		// Produces e.g. "PacAuthUsers.html?C=" followed by the component name, which every form
		// and the add link post back to.
		if (pageId == null) super.m_actionPath = new StringBuffer("?C").append("=").append((context.getComponentInfo().getComponentName())).toString(); 
		else
		super.m_actionPath = new StringBuffer(pageId).append("?").append("C").append("=").
		append((context.getComponentInfo().getComponentName())).toString(); 
		// encodeURL may append the session id for clients without cookies, so the path is encoded
		// only after it is fully assembled.
		super.m_actionPath =((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(super.m_actionPath);
			
		startIdx = (String) board.getValue("authstart");
		
		endIdx = (String) board.getValue("authend");
		if (getLog().isInfo()) getLog().info(new StringBuffer().append("In EboAuthUserList getComponentData, start|end index are ").append(startIdx).append("|").append(endIdx).toString());
		
		// Only the first render, when neither index is stored, seeds paging; later renders keep
		// whatever processRequest and getOptionList stored.
		if ((startIdx == null) && (endIdx == null))
		{
			if (getLog().isInfo()) getLog().info("In EboAuthUserList getComponentData, start and end index is null, not in session yet.");
			String sBeginIdx = "0";
			// Despite its name this holds the batch size; with the default 15 the first page is 0
			// to 14, both ends inclusive, and the old pair is seeded with the same values so
			// getOptionList has a start to fall back to.
			int intBeginIdx = Integer.valueOf(iBatchSize).intValue();
			int intEndIdx = intBeginIdx - 1;
			String sEndIdx = Integer.toString(intEndIdx);

			board.setValue("authstart", sBeginIdx);
			board.setValue("authend", sEndIdx);
			board.setValue("authstartold", sBeginIdx);
			board.setValue("authendold", sEndIdx);
			if (getLog().isInfo()) getLog().info("AUTH_START_IDX = " + sBeginIdx);
			if (getLog().isInfo()) getLog().info("AUTH_END_IDX = " + sEndIdx);
			if (getLog().isInfo()) getLog().info("AUTH_START_OLDIDX = " + sBeginIdx);
			if (getLog().isInfo()) getLog().info("AUTH_END_OLDIDX = " + sEndIdx);
		}

		context.setContentType("text/html; charset=UTF-8");
		// Rendering runs last so it sees every default written above.
		context.setComponentContent(getContentHtml(board, context));
	}

	/**
	 * Process a new request
	 * 
	 * @param context
	 *            The portal context of the request to process
	 */
	public void processRequest(com.syrorio.portal.api.EbiPortalContext context, java.util.Map defaultPrefs)
	{
		if (getLog().isInfo()) getLog().info("****************************EboAuthUserList in processRequest.");
		EbiRequest _req = ((EbiContext) context).getEbiRequest();
		EbiWhiteboard board = ((EbiContext) context).getEbiWhiteboard();
		
		// Cleared before the base class handles the request, so only a state set during this
		// request, such as addItem's "addauth", remains.
		board.removeValue("authstate");		

		board.setValue("page_id", "PacAuthUsers.html");		
		
		super.processRequest(context, defaultPrefs);

		String action = _req.getParameter("lstaction");
		if (getLog().isInfo()) getLog().info("action in EboAuthUserList = " +action);
		// Read from the whiteboard, so it exists only once getComponentData has run before; the
		// prev and next branches parse it and fail on a missing value.
		String iBatchSize = (String) board.getValue("auth_display_users");
		String shaUsers;
		String search_str = _req.getParameter("searchauthuserid");
		if (getLog().isInfo()) getLog().info("search_str = " +search_str);
		s_context = ((EbiRequestContext) context).getServletContext();
		
		// Each branch sets authusrstartnewsearch; only lstsearch sets it to "true", which makes
		// getOptionList restart at the first page, and the flag stays "true" until lstflush,
		// lstshowall, lstprev or lstnext sets it back, while a null or unknown action leaves it
		// unchanged.
		if ((action != null) && (action.equals("lstflush")))
		{
			flushDirCache(_req, context, board);
			board.setValue("authusrstartnewsearch","false");
		}
		else if ((action != null) && (action.equals("lstsearch")))
		{
			// The new prefix replaces the stored one and the selected user is dropped, since it
			// may not be in the new result.
			board.setValue("authusrsearch", search_str);
			board.removeValue(getListName());
			board.setValue("authusrstartnewsearch", "true");
		}
		else if ((action != null) && (action.equals("lstshowall")))
		{
			if (getLog().isInfo()) getLog().info("in processRequest,LIST_SHOWALL_ACTION");
			board.setValue("authusrstartnewsearch", "false");
			// The selection is dropped because the displayed set of users changes with the toggle.
			board.removeValue(getListName());
			
			// the checkbox value is the state before the click, so the setting is toggled
			String shallchkbox = _req.getParameter("auth_showall_chkbox");
			if ((shallchkbox != null) && (shallchkbox.equalsIgnoreCase("ON"))) {
				board.setValue("auth_showall_users", "false");
			} else if ((shallchkbox != null) && (shallchkbox.equalsIgnoreCase("OFF"))) {
				board.setValue("auth_showall_users", "true");
			} else {
				// With no checkbox value the toggle falls back to the opposite of the web.xml
				// default: a default of "true" gives "false", anything else gives "true".
				shaUsers = s_context.getInitParameter("DirectoryShowAllUsers");
				if ((shaUsers != null) && (shaUsers.equalsIgnoreCase("true"))) {
					board.setValue("auth_showall_users", "false");
				} else {
					board.setValue("auth_showall_users", "true");
				}
				
			}
			
			
		}
		else if ((action != null) && (action.equals("lstprev")))

		{
			if (getLog().isInfo()) getLog().info("in processRequest, action is LIST_PREV_ACTION.");
			board.setValue("authusrstartnewsearch", "false");
			int oldStartIdx = 0;
			int oldEndIdx = 0;
			int startIndex = 0;
			int endIndex = 0;
			String start_str = (String) board.getValue("authstart");
			String end_str = (String) board.getValue("authend");

			// The current pair is saved as the old pair before moving, so getOptionList can fall
			// back to it if a new start overshoots.
			board.setValue("authstartold", start_str);
			board.setValue("authendold", end_str);
			if (getLog().isInfo()) getLog().info("in processRequest,listprev action, setting in session AUTH_START_OLDIDX = "+start_str);
			if (getLog().isInfo()) getLog().info("in processRequest, listprev action, setting in session AUTH_END_OLDIDX = "+end_str);
			
			oldStartIdx = Integer.valueOf(start_str).intValue();
			oldEndIdx = Integer.valueOf(end_str).intValue();

			int iBatch = Integer.valueOf(iBatchSize).intValue();
			// Steps back one batch when the start is at least one batch in, e.g. start 15, end 29,
			// batch 15 gives start 0; from start 0 the start stays 0.
			if (oldStartIdx > (iBatch - 1)) //not first page yet
			{
				startIndex = oldStartIdx - iBatch;
				start_str = Integer.toString(startIndex);
			} // else stay on first page
			board.setValue("authstart", start_str);

			// The new end is one before the old start, e.g. old start 15 gives end 14; from start
			// 0 the end keeps its old value, so the first page is shown again unchanged.
			if ((oldStartIdx - 1) >= 0) { //not first page yet
				endIndex = oldStartIdx - 1;
				end_str = Integer.toString(endIndex);
			} // else stay on first page
			board.setValue("authend", end_str);
			if (getLog().isInfo()) getLog().info("in processRequest,after listprev action, setting in session start|end index = "+start_str+"|"+end_str);
		}

		else if ((action != null) && (action.equals("lstnext")))
		{
			int oldStartIdx = 0;
			int oldEndIdx = 0;
			int startIndex = 0;
			int endIndex = 0;
			board.setValue("authusrstartnewsearch", "false");
			String start_str = (String) board.getValue("authstart");
			board.setValue("authstartold", start_str);
			String end_str = (String) board.getValue("authend");
			board.setValue("authendold", end_str);
			if (getLog().isInfo()) getLog().info("in processRequest,listnext action, setting in session AUTH_START_OLDIDX = "+start_str);
			if (getLog().isInfo()) getLog().info("in processRequest, listnext action, setting in session AUTH_END_OLDIDX = "+end_str);
			
			oldStartIdx = Integer.valueOf(start_str).intValue();
			oldEndIdx = Integer.valueOf(end_str).intValue();

			// the new indexes may exceed the user count; getOptionList clamps them
			int iBatch = Integer.valueOf(iBatchSize).intValue();
			// Moves one batch forward from the old end, e.g. end 14 and batch 15 give start 15 and
			// end 29; with only 20 users getOptionList later clamps the end to 19.
			startIndex = oldEndIdx + 1;

			endIndex = oldEndIdx + iBatch;
			String new_start_str = Integer.toString(startIndex);
			String new_end_str = Integer.toString(endIndex);
			board.setValue("authstart", new_start_str);
			board.setValue("authend", new_end_str);
			if (getLog().isInfo()) getLog().info("in processRequest,listnext action, newstartIndex = old endindex +1: Could be over array limit,need check  "+new_start_str);
			if (getLog().isInfo()) getLog().info("in processRequest, listnext action, new endindex = old endindex + batch: could be over array limit, need check "+new_end_str);
		}

	}


	protected String getJavaScript(String p_sLastListItem)
	{
		StringBuffer sb = new StringBuffer();

		// Each generated function writes its action code into the hidden lstaction field and
		// submits list_form, so these codes must match the processRequest branches and the form
		// built in getContentHtml.
		sb.append("<script language=\"JavaScript\">\n");
		sb.append("<!--\n");

		sb.append("function removeItem(){\n");
		// The selected user's name sits inside a JavaScript string literal, so it goes through
		// escapeJs, which hex-escapes quotes and other punctuation.
		sb.append(" if (confirm(\"Are you sure you want to remove user: '" + escapeJs(p_sLastListItem)
				+ "'?\")) {\n");
		sb.append("  document.list_form.lstaction.value=\"" + "lstrmv" + "\";\n");
		sb.append("  document.list_form.submit();\n");
		sb.append("  return false;\n");
		sb.append(" }\n");
		sb.append("}\n");
		sb.append("function flushDirCache(){\n");
		sb.append("  document.list_form.lstaction.value=\"" + "lstflush" + "\";\n");
		sb.append("  document.list_form.submit();\n");
		sb.append("  return false;\n");
		sb.append("}\n");
		sb.append("function searchItem(){\n");
		sb.append("  document.list_form.lstaction.value=\"" + "lstsearch" + "\";\n");
		sb.append("  document.list_form.submit();\n");
		sb.append("  return false;\n");
		sb.append("}\n");
		sb.append("function showAll(){\n");
		sb.append("  document.list_form.lstaction.value=\"" + "lstshowall" + "\";\n");
		sb.append("  document.list_form.submit();\n");
		sb.append("  return false;\n");
		sb.append("}\n");
		sb.append("//-->\n");
		//add for pre/next page
		sb.append("function prevUsers(){\n");
		sb.append("  document.list_form.lstaction.value=\"" + "lstprev" + "\";\n");
		sb.append("  document.list_form.submit();\n");
		sb.append("  return false;\n");
		sb.append("}\n");
		sb.append("function nextUsers(){\n");
		sb.append("  document.list_form.lstaction.value=\"" + "lstnext" + "\";\n");
		sb.append("  document.list_form.submit();\n");
		sb.append("  return false;\n");
		sb.append("}\n");
		sb.append("//-->\n");

		sb.append("</script>\n");
		// Relative paths put the script folder two levels above the page; every image in
		// getContentHtml uses the same "../../" prefix.
		sb.append("<script language=\"JavaScript\" src=\"" + "../../"
				+ "javascript/list.js\"></script>");
		sb.append("<script language=\"JavaScript\" src=\"" + "../../"
				+ "javascript/navigator.js\"></script>");

		return sb.toString();
	}

	private String getContentHtml(EbiWhiteboard board, EbiPortalContext context)
	{
		StringBuffer sb = new StringBuffer();

		try
		{
			String p_sSearch = (String) board.getValue("authusrsearch");
			String shaUsers = (String) board.getValue("auth_showall_users");
			if (getLog().isInfo()) getLog().info("showAllUsers in getContentHtml got from session is "+shaUsers);

			// Defaults to empty so escapeHtml, which needs a non-null string, can embed it in the
			// search field.
			if (p_sSearch == null){ 
				p_sSearch="";
			}
			String p_sLastListItem = (String) board.getValue(getListName());

			EbiDirectoryDelegate dirDelegate;

			dirDelegate = EboFactory.getDirectoryDelegate();

			// Falls back to the primary realm for the user count below; getCategoryList resolves
			// the same default and also stores it under authcat.
			String sSelectedCategory = (String) board.getValue(getCategoryName());
			if ((sSelectedCategory == null) || (sSelectedCategory.equals("")))
			{
				sSelectedCategory = dirDelegate.getPrimaryRealmName();
			}

			if (p_sLastListItem == null){ 
				p_sLastListItem = "";
			}

			// Start JavaScript
			sb.append(getJavaScript(p_sLastListItem));

			// Grey TABLE main
			sb.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"150\">\n");

			// isCategorized returns true, so the realm selector is built and getCategoryList runs
			// before getOptionList, storing authcat before getOptionList reads it.
			if (this.isCategorized())
			{
				sb.append("    <tr>\n");
				sb.append("      <form name=\"cat_form\" method=\"post\" action=\"" + super.m_actionPath
						+ "\">\n");
				sb.append("      <td width=\"100%\"\n><font face=\"Verdana\" size=\"2\">"
						+ m_rsrcMgr.buildMessage(m_bdlid, "9.22") + ":</font>");
				sb
						.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\""
								+ this.getCategoryName() + "\">\n");
				sb.append(this.getCategoryList(board , context));
				sb.append("        </select>\n");
				sb.append("      </td>\n");
				sb.append("      </form>\n");
				sb.append("    </tr>\n");
			}

			// list_form wraps the search box, checkbox, user list, buttons and hidden lstaction
			// field, so all of them post together.
			sb.append("  <form name=\"list_form\" method=\"post\" action=\"" + super.m_actionPath + "\">\n");

			// Grey TABLE Search
			sb.append("    <tr>\n");
			sb.append("      <td width=\"100%\"\n>");
			sb.append("        <font face=\"Verdana\" size=\"2\">"
					+ m_rsrcMgr.buildMessage(m_bdlid, "10.51") + ":</font>\n");
			// The field name searchauthuserid is what processRequest reads for the lstsearch
			// action.
			sb.append("          <input type=\"text\" name=\"" + "searchauthuserid"
					+ "\" value=\"" + escapeHtml(p_sSearch)
					+ "\" size=\"13\" style=\"font-family: Verdana; font-size: 10pt;\""
					+ "><a onclick=\"searchItem();return false;\" href=\"\" onmouseout=\"document."
					+ "list_go_image" + ".src=imgGo.src\" onmouseover=\"document." + "list_go_image"
					+ ".src=imgGoHover.src\"><img name=\"" + "list_go_image"
					+ "\" border=\"0\" alt=\"go\" src=\"" + "../../"
					+ "images/go.gif\" width=\"33\" height=\"20\"></a>\n");

			sb.append("      </td>\n");
			sb.append("    </tr>\n");
			// The checkbox value mirrors the current state, "ON" when showing all and "OFF"
			// otherwise, and processRequest inverts whichever value arrives.
			if ((shaUsers != null) && (shaUsers.equalsIgnoreCase("true"))) 
			{
				sb.append("    <tr>\n");
				sb.append("      <td width=\"100%\"\n>");
				sb.append("         <input checked onclick=\"showAll();return false;\" type=\"checkbox\" name=\"auth_showall_chkbox\" value=\"ON\"> <font face=\"Verdana\" size=\"2\">"
						+ m_rsrcMgr.buildMessage(m_bdlid, "10.02") + "</font>\n");
				sb.append("      </td>\n");
				sb.append("    </tr>\n");
			}
			else
			{
				sb.append("    <tr>\n");
				sb.append("      <td width=\"100%\"\n>");
				sb.append("         <input onclick=\"showAll();return false;\" type=\"checkbox\" name=\"auth_showall_chkbox\" value=\"OFF\"> <font face=\"Verdana\" size=\"2\">"
						+ m_rsrcMgr.buildMessage(m_bdlid, "10.02") + "</font>\n");
				sb.append("      </td>\n");
				sb.append("    </tr>\n");
			}

			sb.append("    <tr>\n");
			sb.append("      <td width=\"100%\">\n");
			sb
					.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\""
							+ this.getListName() + "\">\n");
			// A fixed $PACNONE$ placeholder option heads the list before the user options.
			sb.append("          <option value=\"" + "$PACNONE$"
					+ "\">----------------</option>\n");
			// getOptionList runs here, before the counts below, and may rewrite authstart and
			// authend, so the button logic reads the clamped indexes.
			sb.append(this.getOptionList(board, context));

			sb.append("        </select>\n");
			sb.append("      </td>\n");
			sb.append("    </tr>\n");
			int total_users = 0;		
			
			//Added for pre/next button
			if ((p_sSearch != null) && (!p_sSearch.equals("")))
			{
				EbiDirectoryUsersQuery _query = EboFactory.getDirectoryUsersQuery();

				_query.whereUserIDStartsWith(p_sSearch);
				_query.whereRealmName(sSelectedCategory);

				Collection listUsers = dirDelegate.getUsers(context, _query);
				if (listUsers != null)
					total_users = listUsers.size();
				if (getLog().isInfo()) getLog().info("Total Users in getContentHtml when there is a search string: "+total_users);
			}
			else
			{		
				total_users = dirDelegate.getTotalUsers(context, sSelectedCategory);
				if (getLog().isInfo()) getLog().info("Total Users in getContentHtml when there is No search string: "+total_users);
			}

			String startIdx = (String) board.getValue("authstart");
			String endIdx = (String) board.getValue("authend");
			if (getLog().isInfo()) getLog().info("startIdx in getContentHtml is "+startIdx);
			if (getLog().isInfo()) getLog().info("endIdx in getContentHtml is "+endIdx);
			int start_idx = Integer.valueOf(startIdx).intValue();
			int end_idx = Integer.valueOf(endIdx).intValue();
			int iUpBound = total_users - 1;
			// Paging controls appear only when show-all is exactly "false"; in show-all mode every
			// user is listed and no buttons are drawn.
			if (shaUsers.equals("false"))
			{
				// Example with batch 15: 15 users give iUpBound 14, so page 0 to 14 disables both
				// buttons; with 40 users, page 0 to 14 enables only next, page 30 to 39 only
				// previous, and page 15 to 29 both.
				if ((start_idx == 0) && (end_idx >= iUpBound))
				{
					if (getLog().isInfo()) getLog().info("In getContentHtml, begin index is 0 and end index >= totusers-1. Disable prev and next button");
					//disable prev and next button
					sb.append("    <tr>\n");
					sb.append("      <td colspan=\"2\">\n");
					sb.append("        <img name=\"previous_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\""
							+ "../../" + "images/previous_off.gif\" width=\"65\" height=\"20\">");
					sb.append("        <img name=\"next_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\""
							+ "../../" + "images/next_off.gif\" width=\"45\" height=\"20\">\n");
					sb.append("      </td>\n");
					sb.append("    </tr>\n");
				}
				else if (start_idx == 0) {
					if (getLog().isInfo()) getLog().info("In getContentHtml, begin index is 0, disable prev button");
					//disable prev button
					sb.append("    <tr>\n");
					sb.append("      <td colspan=\"2\">\n");
					sb.append("        <img name=\"previous_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\""
							+ "../../" + "images/previous_off.gif\" width=\"65\" height=\"20\">");
					sb.append("        <a onclick=\"nextUsers();return false;\" href=\"\" onmouseout=\"document.next_image.src=imgNext.src\" onmouseover=\"document.next_image.src=imgNextHover.src\"><img name=\"next_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\""
							+ "../../" + "images/next.gif\" width=\"45\" height=\"20\"></a>\n");
					sb.append("      </td>\n");
					sb.append("    </tr>\n");
				}
				else if (end_idx >= iUpBound) {
					if (getLog().isInfo()) getLog().info("In getContentHtml, end index > totuser-1, disable next button");
					//disable next button
					sb.append("    <tr>\n");
					sb.append("      <td colspan=\"2\">\n");
					sb.append("        <a onclick=\"prevUsers();return false;\" href=\"\" onmouseout=\"document.previous_image.src=imgPrevious.src\" onmouseover=\"document.previous_image.src=imgPreviousHover.src\"><img name=\"previous_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\""
							+ "../../" + "images/previous.gif\" width=\"65\" height=\"20\"></a>");
					sb.append("        <img name=\"next_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\""
							+ "../../" + "images/next_off.gif\" width=\"45\" height=\"20\">\n");
					sb.append("      </td>\n");
					sb.append("    </tr>\n");

				}
				else {
					if (getLog().isInfo()) getLog().info("In getContentHtml, else, enable prev/next button");
					//enable prev and next
					sb.append("    <tr>\n");
					sb.append("      <td colspan=\"2\">\n");
					sb.append("        <a onclick=\"prevUsers();return false;\" href=\"\" onmouseout=\"document.previous_image.src=imgPrevious.src\" onmouseover=\"document.previous_image.src=imgPreviousHover.src\"><img name=\"previous_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\""
							+ "../../" + "images/previous.gif\" width=\"65\" height=\"20\"></a>");
					sb.append("        <a onclick=\"nextUsers();return false;\" href=\"\" onmouseout=\"document.next_image.src=imgNext.src\" onmouseover=\"document.next_image.src=imgNextHover.src\"><img name=\"next_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\""
							+ "../../" + "images/next.gif\" width=\"45\" height=\"20\"></a>\n");
					sb.append("      </td>\n");
					sb.append("    </tr>\n");
				}

			}
			sb.append("    <tr>\n");
			sb.append("      <td>\n");
			// getAddHref opens the anchor and the image markup below closes it with its trailing
			// </a>.
			sb.append(getAddHref(board));
			sb
					.append("<img name=\""
							+ "list_add_image"
							+ "\" onmouseout=\"document."
							+ "list_add_image"
							+ ".src=imgAdd.src\" onmouseover=\"document."
							+ "list_add_image"
							+ ".src=imgAddHover.src\" value=\""
							+ "list_add_image"
							+ "\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "3.08")
							+ "\" src=\""
							+ "../../"
							+ "images/add.gif\" width=\"33\" height=\"20\"></a>\n");
			sb
					.append("  &nbsp;<a onclick=\"removeItem();return false;\" href=\"\" "
							+ "onmouseout=\"document.list_remove_image.src=imgRemove.src\" onmouseover=\"document."
							+ "list_remove_image" + ".src=imgRemoveHover.src\"><img name=\""
							+ "list_remove_image" + "\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "0.6") + "\" src=\""
							+ "../../"
							+ "images/remove.gif\" width=\"56\" height=\"20\"></a>\n");
			sb.append("      </td>\n");
			sb.append("    </tr>\n");

			sb.append("    <tr>\n");
			sb.append("      <td>\n");
			sb
					.append("        <a onclick=\"flushDirCache();return false;\" href=\"\" onmouseout=\"document.flush_cache_image.src=imgFlush.src\" onmouseover=\"document.flush_cache_image.src=imgFlushHover.src\"><img name=\"flush_cache_image\" border=\"0\" alt=\""
							+ m_rsrcMgr.buildMessage(m_bdlid, "4.25") + "\" src=\""
							+ "../../"
							+ "images/flush_cache.gif\" width=\"75\" height=\"20\"></a>\n");
			sb.append("      </td>\n");
			sb.append("    </tr>\n");
			sb.append("    <input type=\"hidden\" name=\"" + "lstaction"
					+ "\" value=\"\" >\n");
			sb.append("    </form>\n");

			// Grey TABLE main
			sb.append("  </table>\n");

		}
		catch (Exception e)
		{	
			if(getLog().isError()){
				getLog().error(e);
			}
			// show a generic error table instead of the partial content
			sb.delete(0, sb.length());
			sb.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
			sb.append("  <tr>\n");
			sb.append("    <td width=\"100%\">"
					+ m_rsrcMgr.buildMessage(m_bdlid, "1.23") + "</td>\n");
			sb.append("  </tr>\n");
			sb.append("</table>\n");
		}

		return sb.toString();
	}

	/**
	 * Escapes text for use inside an HTML attribute value.
	 */
	private static String escapeHtml(String s)
	{
		// Replaces the five HTML-special characters with entities, e.g. a"b becomes a&quot;b; s
		// must not be null.
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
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
	 * Escapes text for use inside a JavaScript string literal.
	 */
	private static String escapeJs(String s)
	{
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Only ASCII letters and digits, space, dot, underscore and hyphen pass unchanged; the
			// c < 128 test keeps non-ASCII letters out of that set.
			if ((c < 128 && Character.isLetterOrDigit(c)) || c == ' ' || c == '.' || c == '_' || c == '-')
			{
				out.append(c);
			}
			else
			{
				String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int k = hex.length(); k < 4; k++) out.append('0');
				out.append(hex);
			}
		}
		return out.toString();
	}

	/**
	 * The removeItem method handles the submitted lstrmv action by removing
	 * the selected item from the list widget.
	 * 
	 * @param request
	 *            The incoming request object
	 */
	protected void removeItem(EbiRequest request, EbiPortalContext context, EbiWhiteboard board)
	{

		try
		{
			// The user to remove is the selected list item stored under getListName.
			String p_sUserName = (String) board.getValue(getListName());
			EbiUserDelegate userdel1;
			userdel1 = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();

			EbiDirectoryDelegate _dirDelegate = EboFactory.getDirectoryDelegate();
			EbiRealmUser realmUser = (EbiRealmUser) _dirDelegate.getUser(context, p_sUserName);
			if (userdel1.isValidUserID(context, p_sUserName))
			{
				// the cached user list is stale once this user is removed
				board.removeValue("userlist");
			}
			// Removal runs whether or not the ID passed the check above; an exception from any
			// call skips the remaining steps and lands in the catch, leaving the selection in
			// place.
			_dirDelegate.removeUser(context, p_sUserName);
			board.removeValue(getListName());
		}
		catch (Exception e)
		{
			if(getLog().isError()){
				getLog().error(e);
			}
			// The stored message joins a localized prefix and the exception's message, and stays
			// under error_message on the whiteboard.
			String exception = m_rsrcMgr.buildMessage(m_bdlid, "6.44") + " : " + 
				EboException.getExceptionMessage(e);
			board.setValue("error_message", exception);
		}
	}

	/**
	 * The flushDirCache method handles the submitted lstflush action by flushing
	 * the Directory Cache.
	 * 
	 * @param request
	 *            The incoming request object
	 */
	protected void flushDirCache(EbiRequest request, EbiPortalContext context, EbiWhiteboard board)
	{
		try
		{

			EbiDirectoryDelegate dir = EboFactory.getDirectoryDelegate();
			// The directory user cache is flushed through the delegate, then the selection is
			// cleared because the listed users may change.
			dir.flushUserCache(context, null);
			board.removeValue(getListName());

		}
		catch (Exception e)
		{
			if(getLog().isError()){
				getLog().error(e);
			}
			// Unlike removeItem, only the raw exception message is stored, with no localized
			// prefix.
			board.setValue("error_message", e.getMessage());
		}

	}

	/**
	 * Get the search field name for this list.
	 * 
	 * @return The search field name for this list
	 */
	protected String getSearchName()
	{
		// The search box is built by getContentHtml under its own field name, searchauthuserid,
		// not under this name.
		return "";

	}

	/**
	 * Get the list name for this list.
	 * 
	 * @return The list name for this list
	 */
	protected String getListName()
	{
		// Also the whiteboard key read as the selected user; addItem removes the literal
		// "authlist", so both must change together.
		return "authlist";

	}

	/**
	 * Get the category name for this list.
	 * 
	 * @return The category name for this list
	 */
	protected String getCategoryName()
	{
		// getCategoryList and addItem use the literal "authcat", so this value and those literals
		// must stay equal.
		return "authcat";

	}

	/**
	 * Specifies whether this list is searchable.
	 * 
	 * @return A boolean value indicating searchable or not
	 */
	protected boolean isSearchable()
	{
		// getContentHtml renders its own search box anyway, and the search itself runs through the
		// lstsearch branch of processRequest.
		return false;
	}

	/**
	 * Specifies whether this list is categorized.
	 * 
	 * @return A boolean value indicating if this list is categorized.
	 */
	protected boolean isCategorized()
	{
		return true;
	}

	protected String getCategoryList(EbiWhiteboard board, EbiPortalContext context)
			throws Exception
	{
		StringBuffer sb = new StringBuffer();
		// The selection defaults to the primary realm and is written back, so later readers of
		// authcat, such as getOptionList, see a realm.
		String sSelectedCategory = (String) board.getValue(getCategoryName());
		EbiDirectoryDelegate dirDelegate = EboFactory.getDirectoryDelegate();
		if ((sSelectedCategory == null) || (sSelectedCategory.equals("")))
		{
			sSelectedCategory = dirDelegate.getPrimaryRealmName();
			board.setValue("authcat", sSelectedCategory);
		}

		String prevName = null;
		Collection listPrivateRealms = dirDelegate.getConfiguredRealms();
		Iterator i = listPrivateRealms.iterator();

		if (!listPrivateRealms.isEmpty())
		{
			String tmp = null;
			while (i.hasNext())
			{
				// Only a name equal to the one just before it is skipped, e.g. A, A, B gives A, B
				// but A, B, A lists all three.
				tmp = i.next().toString();
				// skip consecutive duplicates
				if ((prevName != null) && tmp.equals(prevName))
				{
					continue;
				}
				// The realm equal to the selection is marked selected so the dropdown reopens on
				// it.
				if ((sSelectedCategory != null) && tmp.equals(sSelectedCategory))
				{
					sb.append("          <option selected value=\"" + escapeHtml(tmp) + "\">" + escapeHtml(tmp) + "</option>\n");
				}
				else
					sb.append("          <option value=\"" + escapeHtml(tmp) + "\">" + escapeHtml(tmp) + "</option>\n");
				prevName = tmp;
			}
		}

		return sb.toString();
	}

	protected void addItem(EbiRequest request, EbiPortalContext context, EbiWhiteboard board)
	{
		// Marks the add state, which processRequest clears at the start of the next request, and
		// drops the selection plus the uservalidmsg, uid, princ and p entries.
		board.setValue("authstate", "addauth");
		board.setValue("authcat", board.getValue("authcat"));
		board.removeValue("authlist");
		board.removeValue("uservalidmsg");
		board.removeValue("uid");
		board.removeValue("princ");
		board.removeValue("p");
	}

	protected String getAddHref(EbiWhiteboard board) throws Exception
	{
		// For an action path of PacAuthUsers.html?C=Name the href becomes
		// PacAuthUsers.html?C=Name&lstadd=true; the anchor is left open for the caller to close.
		String href = new StringBuffer().append(super.m_actionPath).append("&").append(
				"lstadd").append("=").append("true").toString();
		return new StringBuffer().append("<a href=\"").append(href).append("\">").toString();
	}

	protected String getOptionList(EbiWhiteboard board, EbiPortalContext context)
			throws Exception
	{
		if (getLog().isInfo()) getLog().info("in EboAuthUserList getOptionList.");
		// The new-search flag turns on only when authusrstartnewsearch equals "true", ignoring
		// case.
		boolean m_bNewSearch = false;
		//need get m_bNewSearch from session
		String searchnew = (String) board.getValue("authusrstartnewsearch");
		if ((searchnew != null) && (searchnew.equalsIgnoreCase("true")))
		{
			m_bNewSearch = true;
		}
		if (getLog().isInfo()) getLog().info("isNewSearch = " + m_bNewSearch);
		StringBuffer sb = new StringBuffer();

		Collection _users = null;
		int total_users = 0;
		int iBatchSize = 1;
		String iSize = (String) board.getValue("auth_display_users");
		String shaUsers = (String) board.getValue("auth_showall_users");

		// auth_display_users and the index entries must hold integer strings, which
		// getComponentData seeds; a missing or non-numeric value throws NumberFormatException and
		// getContentHtml shows its error table.
		iBatchSize = Integer.valueOf(iSize).intValue();
		int oldStartIdx, startIdx, endIdx;
		if (getLog().isInfo()) getLog().info("iBatchSize in getOptionList is : " + iBatchSize);
		String p_sLastListItem = (String) board.getValue(getListName());

		if (p_sLastListItem == null){ 
			p_sLastListItem = "";
		}
		//Get selected category
		String sSelectedCategory = (String) board.getValue(getCategoryName());

		String p_sFilter = (String) board.getValue("authusrsearch");
		String start_str = (String) board.getValue("authstart");
		String old_start = (String) board.getValue("authstartold");
		String end_str = (String) board.getValue("authend");
		if (getLog().isInfo()) getLog().info("startIdx in getOptionList is "+start_str);
		if (getLog().isInfo()) getLog().info("old_startIdx in getOptionList is "+old_start);
		if (getLog().isInfo()) getLog().info("endIdx in getOptionList is "+end_str);
		// Falls back to 0 so the overshoot rule below always has a start to return to.
		if (old_start==null){
			if (getLog().isInfo()) getLog().info("Old Start Index is null,set to 0 ");
			old_start = "0";
		}

		//Pass value from session to local variables
		oldStartIdx = Integer.valueOf(old_start).intValue();
		startIdx = Integer.valueOf(start_str).intValue();
		endIdx = Integer.valueOf(end_str).intValue();

		EbiDirectoryDelegate dirDelegate = EboFactory.getDirectoryDelegate();
		// Without a filter the directory pages users itself by index; with one, the whole match
		// set is fetched and sliced here.
		if ((p_sFilter == null || (p_sFilter.trim().equals(""))))
		{	
			if (getLog().isInfo()) getLog().info("Selected category is "+sSelectedCategory);
			if (shaUsers.equals("false")){
				total_users = dirDelegate.getTotalUsers(context, sSelectedCategory);
				if (getLog().isInfo()) getLog().info("Total number of users is "+total_users);
				// With no users _users stays null and the single empty-list option is written
				// below.
				if (total_users > 0){
					// Keeps the stored page but clamps it: with 20 users, batch 15 and a stored
					// page 15 to 29 the end becomes 19, and a start past 19 falls back to the old
					// start, e.g. 0.
					if (((total_users > iBatchSize) && (!m_bNewSearch))) {				
						if (getLog().isInfo()) getLog().info("total_users > iBatchSize and m_bNewSearch=false");
						if (endIdx > (total_users-1)) {
							if (getLog().isInfo()) getLog().info("endIndex>total_users-1, set it to total_users-1.");
							endIdx = total_users-1;
						}
						if (startIdx > (total_users-1)){
							if (getLog().isInfo()) getLog().info("beginIndex>total_users-1, set it to old begin index.");
							startIdx = oldStartIdx;
						}								
						String sBeginIdx = Integer.toString(startIdx);
						String sEndIdx = Integer.toString(endIdx);
						board.setValue("authstart",sBeginIdx);
						board.setValue("authend",sEndIdx);
					
					}else{
						// a new search or a short list starts again at the first page
						if (getLog().isInfo()) getLog().info("total_users less than batch or start new search string, reset all index");
						startIdx = 0;
						// For example 10 users with batch 15 give 0 to 9, while 40 users give 0 to
						// 14; the old pair is reset too, so a later overshoot returns to this
						// first page.
						if (total_users <= iBatchSize)
							endIdx = total_users-1;
						else
							endIdx = iBatchSize-1;
						String sBeginIdx = Integer.toString(startIdx);
						String sEndIdx = Integer.toString(endIdx);
						board.setValue("authstart",sBeginIdx);
						board.setValue("authend",sEndIdx);
						//need also set old value
						board.setValue("authstartold",sBeginIdx);
						board.setValue("authendold",sEndIdx);	
						
					}
					if (getLog().isInfo()) getLog().info("no search string, showalluser is false, get user between "+startIdx +" and "+endIdx);
					if (getLog().isInfo()) getLog().info("Now in session, start-end-oldstart-oldend are: ");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authstart")+"-");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authend")+"-");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authstartold")+"-");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authendold")+"-");				
					// The clamped pair is passed to the directory, which returns only that range
					// of the realm's users.
					_users = dirDelegate.getUsers(context,sSelectedCategory, startIdx, endIdx);
					if (getLog().isInfo()) getLog().info("no search string, showalluser is false, number of users got between index is  "+_users.size());
					
				}
			}else {
				// Show-all mode ignores the stored indexes and fetches every user of the realm.
				_users = dirDelegate.getUsers(context,sSelectedCategory);
				if (getLog().isInfo()) getLog().info("No search string showalluser is true, number of users got(all users) is  "+_users.size());
			}
			Object user = null;
			if ((_users != null) && (!_users.isEmpty())){
				for (Iterator iter = _users.iterator(); iter.hasNext();){
					user = (EbiRealmUser)iter.next();
					final String tmpName = ((EbiRealmUser) user).getName();
					// The option whose name matches the stored selection is rendered selected so
					// the choice persists across renders.
					if ((p_sLastListItem != null) && (p_sLastListItem.equals(tmpName)))
					{
						sb
								.append("          <option selected value=\"" + escapeHtml(((Principal) user).getName())
										+ "\">" + escapeHtml(((Principal) user).getName()) + "</option>\n");
					}
					else
					{
						sb.append("          <option value=\"" + escapeHtml(((Principal) user).getName()) + "\">"
								+ escapeHtml(((Principal) user).getName()) + "</option>\n");
					}
				}
			}else{	
				if (getLog().isInfo()) getLog().info("users collection  is  empty !!");
				// An empty result becomes a single $PACNONE$ option with a localized label, so the
				// select is never empty.
				sb.append("          <option value=\"" + "$PACNONE$" + "\">"
						+  m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
				}
		}
		else
		{
			//user has search Strg
			EbiDirectoryUsersQuery query = EboFactory.getDirectoryUsersQuery();
			query.whereUserIDStartsWith(p_sFilter);
			// The realm condition is added only for a non-empty selection; otherwise only the
			// prefix condition is set on the query.
			if ((sSelectedCategory != null) && (EboStringMisc.isEmpty(sSelectedCategory) == false))
			{
				query.whereRealmName(sSelectedCategory);
			}
			_users = dirDelegate.getUsers(context, query);	
			// The match count drives the same clamping as the unfiltered branch, e.g. 20 matches
			// with batch 15 and page 15 to 29 give 15 to 19.
			total_users = (_users != null) ? _users.size(): 0;
			if (getLog().isInfo()) getLog().info("total number of users in has search string case is "+total_users);
			if (shaUsers.equals("false")){

				if (total_users > 0){
					if (((total_users > iBatchSize) && (!m_bNewSearch))) {				
						if (getLog().isInfo()) getLog().info("total_users > iBatchSize or m_bNewSearch is false");
						if (endIdx > (total_users-1)) {
							if (getLog().isInfo()) getLog().info("endIndex>totusers-1, set it to totusers-1.");
							endIdx = total_users-1;
						}
						if (startIdx > (total_users-1)){
							if (getLog().isInfo()) getLog().info("beginIndex>totusers-1, set it to old begin index.");
							startIdx = oldStartIdx;
						}								
						String sBeginIdx = Integer.toString(startIdx);
						String sEndIdx = Integer.toString(endIdx);
						board.setValue("authstart",sBeginIdx);
						board.setValue("authend",sEndIdx);
		
					}else{
						// a new search or a short list starts again at the first page
						if (getLog().isInfo()) getLog().info("total_users less than iBatchSize or new searach string, reset all index");
						startIdx = 0;
						if (total_users <= iBatchSize)
							endIdx = total_users-1;
						else
							endIdx = iBatchSize-1;
						String sBeginIdx = Integer.toString(startIdx);
						String sEndIdx = Integer.toString(endIdx);
						board.setValue("authstart",sBeginIdx);
						board.setValue("authend",sEndIdx);
						//need also set old value
						board.setValue("authstartold",sBeginIdx);
						board.setValue("authendold",sEndIdx);
			
					}
					if (getLog().isInfo()) getLog().info("Has search string, showalluser false, Only display user between"+ startIdx +" and "+endIdx);
					if (getLog().isInfo()) getLog().info("Now in session, start-end-oldstart-oldend are: ");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authstart")+"-");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authend")+"-");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authstartold")+"-");
					if (getLog().isInfo()) getLog().info((String) board.getValue("authendold")+"-");
				}

				if (_users != null && _users.size() > 0){
					// The slice is taken in memory with both ends inclusive, relying on the
					// clamping above to keep i below the match count.
					for (int i=startIdx; i<=endIdx; i++) {
						final Principal tmpUser = (EbiRealmUser) _users.toArray()[i];
						if ((p_sLastListItem != null) && (p_sLastListItem.equals(tmpUser.getName())))
						{
							sb.append("          <option selected value=\"" + escapeHtml(tmpUser.getName())
									+ "\">" + escapeHtml(tmpUser.getName()) + "</option>\n");
						}
						else
						{
							sb.append("          <option value=\"" + escapeHtml(tmpUser.getName()) + "\">"
									+ escapeHtml(tmpUser.getName()) + "</option>\n");
						}
					}
					}else{
						sb.append("          <option value=\"" + "$PACNONE$" + "\">"
								+ m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
				}
				}else{
					if (getLog().isInfo()) getLog().info("Has search string, showalluser is true.");
					if (_users != null && _users.size() > 0){
						// Show-all with a filter lists every match and ignores the stored indexes.
						for (int i=0; i<_users.size(); i++){
							final Principal tmpUser = (EbiRealmUser) _users.toArray()[i];
							if ((p_sLastListItem != null) && (p_sLastListItem.equals(tmpUser.getName())))
							{
								sb.append("          <option selected value=\"" + escapeHtml(tmpUser.getName())
										+ "\">" + escapeHtml(tmpUser.getName()) + "</option>\n");
							}
							else
							{
								sb.append("          <option value=\"" + escapeHtml(tmpUser.getName()) + "\">"
										+ escapeHtml(tmpUser.getName()) + "</option>\n");
							}
						}
						}else{
							sb.append("          <option value=\"" + "$PACNONE$" + "\">"
									+ m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
					}
					}
		}

		return sb.toString();
	}
}
