/*
 * Renders a portal component that shows the directory groups of one realm as an HTML select list,
 * with a realm chooser, a prefix search box, a show-all toggle, previous/next paging, add and
 * remove links and a cache-flush link. All state lives on the whiteboard under string keys: the
 * search string, the show-all flag, the batch size, the authgrpstart/authgrpend index window, and
 * "old" copies of that window. processRequest reads the posted lstaction value and moves the
 * window or changes the flags. getComponentData fills missing keys from the component's default
 * properties, builds the form action URL and calls getContentHtml. getContentHtml calls
 * getOptionList, which clamps the window against the current group count and writes it back before
 * the paging buttons are chosen from the same keys.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class EboDirectoryList extends EboListBase {

	/**
	 * Transient, so it is null after deserialization; getLog recreates it on demand, and every log
	 * call in this class goes through getLog rather than this field.
	 */
	transient EbiLog m_log = null;
	/**
	 * Supplies every visible label through buildMessage with m_bdlid. It is set only in initialize
	 * and used without a null check, so initialize must run before any content is rendered.
	 */
	private EboRsrcBundleMgr m_rsrcMgr;
	/**
	 * Bundle id passed to every buildMessage call in this class.
	 */
	private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

	/**
	 * Initialize method of the component.
	 * A component '<code>initialize<code>' method gets called along with the
	 * parameters listed in the component entity.
	 * @param ctx portal context
	 * @param eps map with portal paramters
	 */
	public void initialize(EbiPortalContext ctx, Map eps){
		// Must be set before getContentHtml or getOptionList runs, because both call buildMessage
		// on this field directly.
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_log = EboLogFactory.getLog("EboPacLog");
	}

	/**
   * <p>
   * DESCRIPTION: Retrieves a log in debugging methods
   * </p>
   * <p>
   * @return	EbiLog
   * </p>
   * <p>
   */
  private EbiLog getLog() {
    
    // Lazily creates the log when m_log is still null, either because initialize has not run or
    // because the object was deserialized.
    if ( null == m_log )
    	m_log = EboLogFactory.getLog("EboPacLog");

    return m_log;    
  }

 

	/**
	 * This method is invoked by the Portal runtime whenever a content
	 * request is made for this particular component.
	 *
	 * @param   ctx portal context
	 * @param   eps map with portal paramters
	 * @return  void.
	 */
	public void getComponentData(EbiPortalContext ctx, Map eps) {

		// The portal context is cast to EbiContext to reach the whiteboard, request and response;
		// a context that does not implement EbiContext fails here with ClassCastException.
		EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();
			
		String defaultbatch = null;
		// Stored before it is read back below to build m_actionPath, so the action URL normally
		// starts with this page name.
		wb.setValue("page_id", "PacDirectory.html");

		// Component default properties are the fallback for three keys: searchstring,
		// showallgroups and batchofgroups.
		Properties componentProperties = ctx.getComponentInfo().getComponentDefaultValues();
		
		String componentSearchString = componentProperties.getProperty("searchstring");
    if (getLog().isInfo())
      getLog().info((new StringBuffer("searchstring got from component default value in getComponentData is ")).append(componentSearchString).toString());
		
		String sesSearch = (String) wb.getValue("authgrpsearch");
    if (getLog().isInfo())
      getLog().info((new StringBuffer("sesSearch got from session in getComponentData is ")).append(sesSearch).toString());
		// Only a missing search string (null) is replaced by the default. An empty or blank string
		// already on the whiteboard is kept, so a search the user cleared is not refilled with the
		// default. The two branches below only log.
		if (sesSearch == null) {
			wb.setValue("authgrpsearch", componentSearchString);
			if (getLog().isInfo())
				getLog().info((new StringBuffer("sesSearch got from session in getComponentData is null, set session search string to component default value ")).append(componentSearchString).toString());
		}
		else { 
			if (sesSearch.trim().equals("")) {
				if (getLog().isInfo())
					getLog().info("sesSearch got from session is empty string, do nothing in getComponentData.");	
			}
		  else {
		  	if (getLog().isInfo())
		  		getLog().info((new StringBuffer()).append("sesSearch got from session is ").append(sesSearch).append(", do nothing in getComponentData.").toString());
		  }
		}
		
		String temp = (String) wb.getValue("auth_showall_groups");
		
		if (getLog().isInfo())
			getLog().info((new StringBuffer()).append("Show all groups? ").append(temp).toString());
		// A missing or empty flag is seeded from the showallgroups property. Any case of "true"
		// becomes "true"; any other value, or no property at all, becomes "false".
		if (temp == null || temp.equals("")) {
			defaultbatch = componentProperties.getProperty("showallgroups");
			if (!(defaultbatch == null || defaultbatch.equals("")))
				if (defaultbatch.equalsIgnoreCase("true"))
					wb.setValue("auth_showall_groups", "true");
				else
					wb.setValue("auth_showall_groups", "false");			
			else	
				wb.setValue("auth_showall_groups", "false");
		}
		else {
			// An existing flag is normalized to lowercase when it is true or false in any case,
			// for example "TRUE" becomes "true". Any other value is left unchanged.
			if (temp.equalsIgnoreCase("true"))
				wb.setValue("auth_showall_groups", "true");
			else if (temp.equalsIgnoreCase("false"))
			  wb.setValue("auth_showall_groups", "false");
		}

		
		
		//get the typed-in batch of groups to display
		String batch = (String) wb.getValue("auth_display_groups");
		if (getLog().isInfo())
			getLog().info((new StringBuffer("Batch of groups to display: ")).append(batch).toString());
		// The batch size comes from the whiteboard, then from the batchofgroups property, then
		// from the literal 15. It is kept as a string and later parsed with Integer.valueOf, so a
		// non-numeric value throws NumberFormatException wherever it is parsed.
		if (batch == null  || batch.equals("")) {
			batch = componentProperties.getProperty("batchofgroups");
			if (!(batch == null || batch.equals("")))
					wb.setValue("auth_display_groups", batch);
			else{
					batch = "15";
					wb.setValue("auth_display_groups", batch);
			}
		}
		else 
			wb.setValue("auth_display_groups", batch);
			
		
			
		// Builds the URL that both forms post to. With page_id "PacDirectory.html" and component
		// name "Dir" this yields "PacDirectory.html?C=Dir"; with no page_id it yields "?C=Dir".
		String id = (String) wb.getValue("page_id");
		if (getLog().isInfo())
			getLog().info((new StringBuffer("Page ID = ")).append(id).toString());
		if (id == null)
			m_actionPath = (new StringBuffer("?C=")).append(ctx.getComponentInfo().getComponentName()).toString();
		else
			m_actionPath = (new StringBuffer()).append(id).append("?").append("C").append("=").append(ctx.getComponentInfo().getComponentName()).toString();		
		
		// encodeURL adds the session id to the URL when the servlet container needs it. getAddHref
		// later appends "&lstadd=true" to this result.
		m_actionPath = ((EbiContext)ctx).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
		if (getLog().isInfo())
			getLog().info((new StringBuffer("Component class name = ")).append(ctx.getComponentInfo().getComponentName()).toString());
		
		String s_start = (String) wb.getValue("authgrpstart");
		String s_end   = (String) wb.getValue("authgrpend");
		
		// The first window is seeded only when both bounds are missing. With batch "15" this gives
		// start "0" and end "14", and the old copies get the same values so getOptionList has a
		// fallback start. If only one bound is present, nothing is seeded here.
		if(s_start == null && s_end == null)
		{
		  s_start = "0";
		  // A batch of "0" would give an end index of -1.
		  int i_batch = Integer.valueOf(batch).intValue();
		  i_batch = i_batch - 1;
		  s_end = Integer.toString(i_batch);
		  
		  wb.setValue("authgrpstart",    s_start);
		  wb.setValue("authgrpend",      s_end);
		  wb.setValue("authgrpstartold", s_start);
		  wb.setValue("authgrpendold",   s_end);
		}
		
		// The content type is set before the content so the generated HTML is declared as UTF-8.
		ctx.setContentType("text/html; charset=UTF-8");
		ctx.setComponentContent(getContentHtml(wb, ctx));
	}
	
	/**
	 * EboListBase processRequest override.
	 *
	 * @param   ctx portal context
	 * @param   eps map with portal paramters
	 * @return  void.
	 */
	public void processRequest(EbiPortalContext ctx, Map eps) {
		
	  	if (getLog().isInfo())
	  		getLog().info("in processRequest of EboDirectoryList");
	  	// Used below to read the posted lstaction, searchauthgrp and authgrp_showall_chkbox
	  	// parameters.
	  	EbiRequest ebir = ((EbiContext)ctx).getEbiRequest();
		EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();
		
		// Removing dirstate undoes the "adddir" state set by addItem, so any posted request
		// returns to the list view.
		wb.removeValue("dirstate");
		wb.setValue("page_id", "PacDirectory.html");
        
		// The base class handling runs before the lstaction branches below. Those branches match
		// only lstflush, lstsearch, lstshowall, lstprev and lstnext; the lstrmv value set by the
		// generated removeItem script and the lstadd parameter from getAddHref are not handled
		// here.
		super.processRequest(ctx, eps);
	    
	    
	    String s_action = ebir.getParameter("lstaction");

	    // The lstprev and lstnext branches parse this value with Integer.valueOf, so it must
	    // already be a numeric string on the whiteboard.
	    String batch      = (String) wb.getValue("auth_display_groups");
	    
	    String search_str = ebir.getParameter("searchauthgrp");
		if (getLog().isInfo())
	    getLog().info((new StringBuffer("in processRequest of EboDirectoryList , search_str = ")).append(search_str).toString());
	    
	    // Flush empties the directory group cache, clears the list selection and marks the request
	    // as not a new search, so getOptionList keeps the current window.
	    if (s_action != null && s_action.equals("lstflush")) {
	        flushDirCache(ebir, ctx, wb);
	        wb.setValue("authgrpstartnewsearch", "false");
	    	  }
	    else if (s_action != null && s_action.equals("lstsearch")) {
	    	  // Stores the new search text, which is null if the parameter was not posted. It also
	    	  // clears the selection and sets the new-search flag, so getOptionList resets the
	    	  // window to the first batch.
	    	  wb.setValue("authgrpsearch", search_str);
	   	      wb.removeValue(this.getListName());
	   	      wb.setValue("authgrpstartnewsearch", "true");
	   	  } 
	   	  else if (s_action != null && s_action.equals("lstshowall")) {
	   	  	  // Toggling show-all clears the selection and keeps the window. The checkbox is
	   	  	  // rendered with value ON when the flag is "true" and OFF otherwise; a posted ON sets
	   	  	  // the flag to "false" and a posted OFF sets it to "true".
	   	  	  wb.setValue("authgrpstartnewsearch", "false");
	   	 	  wb.removeValue(this.getListName());
	      	  String chkbox = ebir.getParameter("authgrp_showall_chkbox");
	      	  if (getLog().isInfo())
	      	  	getLog().info((new StringBuffer("Checkbox state: ")).append(chkbox).toString());
	      	  if (chkbox != null && chkbox.equalsIgnoreCase("ON"))
	      	   	  wb.setValue("auth_showall_groups", "false");
	      	  else if (chkbox != null && chkbox.equalsIgnoreCase("OFF"))
	      	  	  wb.setValue("auth_showall_groups", "true");
	      	  else {
	      	  	  // When no checkbox value is posted, the flag becomes the inverse of the
	      	  	  // showallgroups default. A default of "true" yields "false"; any other default,
	      	  	  // or none, yields "true".
	      	  	  String defaultShowAll = ctx.getComponentInfo().getComponentDefaultValues().getProperty("showallgroups");
		      	  if (defaultShowAll != null && defaultShowAll.equalsIgnoreCase("true"))
		      	  	  wb.setValue("auth_showall_groups", "false");
		      	  else
		      	  	  wb.setValue("auth_showall_groups", "true");
	      	  }			      	
	      }
	      else if (s_action != null && s_action.equals("lstprev")) {
	      	  // Previous page. The current bounds are first saved as the old window, then start
	      	  // moves back one batch when it is at least one batch from zero, and end becomes the
	      	  // original start minus one. With batch 15 and window 30..44 the result is 15..29.
	      	  // With window 0..14 both bounds stay unchanged.
	      	  wb.setValue("authgrpstartnewsearch", "false");
	      	  int iStart = 0;
	      	  int iEnd   = 0;
	      	  String s_start = (String) wb.getValue("authgrpstart");
	       	  String s_end   = (String) wb.getValue("authgrpend");
	       	  
	       	  // The old copies record the window before the move; getOptionList falls back to the
	       	  // old start if the new start runs past the end of the list.
	       	  wb.setValue("authgrpstartold", s_start);
	       	  wb.setValue("authgrpendold",   s_end);
	       	  int i_batch = Integer.valueOf(batch).intValue();
	          iStart      = Integer.valueOf(s_start).intValue();
	          iEnd        = Integer.valueOf(s_end).intValue();

	          if(iStart > (i_batch - 1))
	          {
	              s_start = Integer.toString(iStart - i_batch);
	          }

	          wb.setValue("authgrpstart", s_start);
	            
	          // the previous batch ends right before the current start
	          if((iStart - 1) >= 0)
	          {
	             iEnd = iStart - 1;
	             s_end = Integer.toString(iEnd);
	          }
	          
	          wb.setValue("authgrpend",   s_end);
	       }
	       else if (s_action != null && s_action.equals("lstnext")) {
	       	   // Next page. The new window starts right after the current end and spans one batch,
	       	   // so window 0..14 with batch 15 becomes 15..29. No upper bound is applied here;
	       	   // getOptionList clamps the end to the last group index.
	       	   wb.setValue("authgrpstartnewsearch", "false");
	       	   int iStart = 0;
	      	   int iEnd   = 0;
	     	   String s_start = (String) wb.getValue("authgrpstart");
	     	   wb.setValue("authgrpstartold", s_start);
	     	   String s_end   = (String) wb.getValue("authgrpend");
	     	   wb.setValue("authgrpendold",   s_end);

	             iStart = Integer.valueOf(s_start).intValue();
	             iEnd   = Integer.valueOf(s_end).intValue();
	     	   
	     	   int i_batch = Integer.valueOf(batch).intValue();
	     	   iStart = iEnd + 1;
	     	   iEnd   = iEnd + i_batch;
	     	   s_start = Integer.toString(iStart);
	     	   s_end   = Integer.toString(iEnd);

	     	   wb.setValue("authgrpstart", s_start);
	         
	     	   wb.setValue("authgrpend",   s_end);
	       }
	   }
	
  /**
   * Returns an inline script whose functions each set the hidden lstaction field of list_form and
   * submit it; processRequest reads that field. securityName is the selected group name and
   * appears only in the remove confirmation text.
   */
  protected String getJavaScript(String securityName) {

    StringBuffer html = new StringBuffer();

    html.append("<script language=\"JavaScript\">\n");
    html.append("<!--\n");

    //------------------------------------------------------
    // removeItem()
    //------------------------------------------------------
    html.append("function removeItem(){\n");
    // The name sits inside single quotes within a double-quoted JavaScript string in an inline
    // script block, which is why it goes through escapeJavaScript. A null name would be
    // concatenated as the text "null"; getContentHtml passes "" when nothing is selected.
    html.append(" if (confirm(\"Are you sure you want to remove group: '" + escapeJavaScript(securityName) + "'?\")) {\n");
    html.append("  document.list_form.lstaction.value=\"lstrmv\";\n");
    html.append("  document.list_form.submit();\n");
    html.append("  return false;\n");
    html.append(" }\n");
    html.append("}\n");

    //------------------------------------------------------
    // flushDirCache()
    //------------------------------------------------------
    html.append("function flushDirCache(){\n");
    // Produces the lstflush action that processRequest answers by calling flushDirCache.
    html.append("  document.list_form.lstaction.value=\"lstflush\";\n");
    html.append("  document.list_form.submit();\n");
    html.append("  return false;\n");
    html.append("}\n");

    //------------------------------------------------------
    // searchItem2()
    //------------------------------------------------------
    html.append("function searchItem2(){\n");
    // Produces the lstsearch action; processRequest then reads the searchauthgrp text box posted
    // by the same form.
    html.append("  document.list_form.lstaction.value=\"lstsearch\";\n");
    html.append("  document.list_form.submit();\n");
    html.append("  return false;\n");
    html.append("}\n");

    //------------------------------------------------------
    // showAll()
    //------------------------------------------------------
    html.append("function showAll(){\n");
    // Produces the lstshowall action together with the checkbox value, if the browser posts one.
    html.append("  document.list_form.lstaction.value=\"lstshowall\";\n");
    html.append("  document.list_form.submit();\n");
    html.append("  return false;\n");
    html.append("}\n");

    //------------------------------------------------------
    // prevGroups()
    //------------------------------------------------------
    html.append("//-->\n");
    html.append("function prevGroups(){\n");
    // Produces lstprev, which processRequest turns into a window one batch lower.
    html.append("  document.list_form.lstaction.value=\"lstprev\";\n");
    html.append("  document.list_form.submit();\n");
    html.append("  return false;\n");
    html.append("}\n");

    //------------------------------------------------------
    // nextGroups()
    //------------------------------------------------------
    html.append("function nextGroups(){\n");
    // Produces lstnext, which processRequest turns into a window starting after the current end.
    html.append("  document.list_form.lstaction.value=\"lstnext\";\n");
    html.append("  document.list_form.submit();\n");
    html.append("  return false;\n");
    html.append("}\n");
    html.append("//-->\n");

    html.append("</script>\n");
    html.append("<script language=\"JavaScript\" src=\"../../javascript/list.js\"></script>");
    html.append("<script language=\"JavaScript\" src=\"../../javascript/navigator.js\"></script>");

    return html.toString();
  }


	/**
	 * Builds the html string that represents the component's
	 * display
	 *
	 * @param   wb Whiteboard associated with component
	 * @param   ctx Associated portal context
	 * @return  Component content as html represented as a string
	 */
	private String getContentHtml(EbiWhiteboard wb, EbiPortalContext ctx) {
	    StringBuffer html = new StringBuffer();
	    
	    // A null search becomes "" for two reasons: escapeHtml cannot take null, and an empty
	    // string makes the total count come from getTotalGroups rather than from a prefix query.
	    String search_str = (String) wb.getValue("authgrpsearch");
	    
	    if (search_str == null)
	    	  search_str = "";
	    	  
	   
	    try {
	        String sel             = (String) wb.getValue(this.getListName());
	        String groupDisplay    = (String) wb.getValue("auth_showall_groups");
	        EbiDirectoryDelegate dd          = EboFactory.getDirectoryDelegate();
	        // default category support
	        String currCategory       = (String) wb.getValue(this.getCategoryName());
	        // With no realm chosen, the primary realm is used. getCategoryList applies the same
	        // default and also stores it under "dircat" for later requests.
	        if (currCategory == null || currCategory.equals("")){
	        	currCategory = dd.getPrimaryRealmName();
	        }
	        if (sel == null)
	            sel  = "";
	
	        // The script is emitted first, with the current selection, so the remove confirmation
	        // names the selected group.
	        html.append(this.getJavaScript(sel));
	        //use pixels for width
	        html.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"150\">\n");
	        
	        //---------------------------------------------
	        // Create the categories list box
	        //---------------------------------------------
	        if (this.isCategorized()) {
	            html.append("    <tr>\n");
	            // The realm chooser is a separate form that submits on change, posting the select
	            // named by getCategoryName ("dircat") to the same action URL.
	            html.append("      <form name=\"cat_form\" method=\"post\" action=\"" + m_actionPath + "\">\n" );
	            html.append("      <td width=\"100%" + "\"\n>");
	            html.append("<font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "9.22") + ":</font>");
	            html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\"" + this.getCategoryName() + "\">\n");
	            html.append(this.getCategoryList(wb, ctx));
	            html.append("        </select>\n");
	            html.append("      </td>\n");
	            html.append("      </form>\n");
	            html.append("    </tr>\n");
	        }
	        
	        // list_form wraps the search box, checkbox, group list, buttons and hidden lstaction
	        // field; the generated script functions reach it by this name.
	        html.append("  <form name=\"list_form\" method=\"post\" action=\"" + m_actionPath + "\">\n" );

	        //---------------------------------------------
	        // Display the search text box
	        //---------------------------------------------
	        html.append("    <tr>\n");
	        html.append("      <td width=\"100%" + "\"\n>");
	        html.append("        <font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.52") + ":</font>\n");
	        // The input name searchauthgrp is the parameter processRequest reads on lstsearch. The
	        // current search is escaped because it is written into a double-quoted attribute.
	        html.append("          <input type=\"text\" name=\"searchauthgrp\" value=\"" + escapeHtml(search_str) + "\" size=\"" + 13 + "\" style=\"font-family: Verdana" 
	            + "; font-size: 10pt;\"" + "><a onclick=\"searchItem2();return false;\" href=\"\" onmouseout=\"document." + 
	            "list_go_image.src=imgGo.src\" onmouseover=\"document.list_go_image.src=imgGoHover.src\">" + 
	            "<img name=\"" +
	            "list_go_image\" border=\"0\" alt=\"" + "go" + "\" src=\"" + 
	            "../../images/go.gif\" width=\"33\" height=\"20\"></a>\n");
	        html.append("      </td>\n");
	        html.append("    </tr>\n");
	        
	      //---------------------------------------------
	      // Create the Show all groups checkbox
	      //---------------------------------------------
	        if (groupDisplay != null && groupDisplay.equalsIgnoreCase("true")) {
		        // When the flag is "true", the checkbox renders checked with value ON; otherwise
		        // it renders unchecked with value OFF. processRequest maps these posted values
		        // back to the flag.
		        html.append("    <tr>\n");
		        html.append("      <td width=\"100%" + "\"\n>");
		        html.append("         <input checked onclick=\"showAll();return false;\" " + "type=\"checkbox\" name=\"" 
		        			+ "authgrp_showall_chkbox\" value=\"ON\"> <font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.16") + "</font>\n");
		        html.append("      </td>\n");
		        html.append("    </tr>\n");
	        }
	        else {
	        	html.append("    <tr>\n");
		        html.append("      <td width=\"100%" + "\"\n>");
		        html.append("         <input onclick=\"showAll();return false;\" " + "type=\"checkbox\" name=\"" 
		        			+ "authgrp_showall_chkbox\" value=\"OFF\"> <font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.16") + "</font>\n");
		        html.append("      </td>\n");
		        html.append("    </tr>\n");
	        }
	        
	        //---------------------------------------------
	        // Create the list with current items
	        //---------------------------------------------
	        html.append("    <tr>\n");
	        html.append("      <td width=\"100%" + "\"\n>");
	        // The list is named by getListName ("dirlist"). Changing the selection submits
	        // list_form with the hidden lstaction still empty, so no action branch in
	        // processRequest matches.
	        html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\"" + this.getListName() + "\">\n");
	        // The first option is the placeholder value $PACNONE$, the same value getOptionList
	        // uses as the selection when none is stored.
	        html.append("          <option value=\"$PACNONE$\">" + "----------------" + "</option>\n");
	       
	        // getOptionList runs before the window is read below. It may rewrite authgrpstart and
	        // authgrpend, so the paging buttons reflect the clamped window.
	        html.append(this.getOptionList(wb, ctx));
	        
	        html.append("        </select>\n");
	        html.append("      </td>\n");
	        html.append("    </tr>\n");

	        //---------------------------------------------
	        // If Items > Visible Items on the list, then
	        // enable previous and next
	        //---------------------------------------------
	        
	        int total_groups = 0;
	                
	        // The total is counted the same way getOptionList fetches its groups. With a search
	        // string it uses a prefix query on group ID, limited to the realm when one is set.
	        // Without one it uses getTotalGroups for the realm. A null collection counts as 0.
	        if (search_str != null && !search_str.equals("")) {
	    	  	EbiDirectoryGroupsQuery query = EboFactory.getDirectoryGroupsQuery();
	    	  	query.whereGroupIDStartsWith(search_str);
    	    	if(!EboStringMisc.isEmpty(currCategory)){
    	    		query.whereRealmName(currCategory);
    	    	}
	    	  	
	    	  	Collection total_collection = dd.getGroups((EbiContext)ctx, query);
	    	  	 
	    	  	if (total_collection != null)
	    	     	total_groups = total_collection.size();
	    	    
	    	    if (getLog().isInfo())
	    	    	getLog().info((new StringBuffer("Total Groups in getContentHtml when there is a search string: ")).append(total_groups).toString());
	    	  }
	    	else {
	    	  	total_groups = dd.getTotalGroups((com.syrorio.fw.api.EbiContext)ctx, currCategory);
	    	    if (getLog().isInfo())
	    	    	getLog().info((new StringBuffer("Total Groups in getContentHtml when there is No search string: ")).append(total_groups).toString());
	       	}
	       	
	        
	        String s_start = (String) wb.getValue("authgrpstart");
	        String s_end   = (String) wb.getValue("authgrpend");
	        
	        // Missing or non-numeric bounds throw NumberFormatException here, and the catch below
	        // then replaces the page with the error table.
	        int iStart     = Integer.valueOf(s_start).intValue();
	        int iEnd       = Integer.valueOf(s_end).intValue();
	        
	        // From here on total_groups holds the last valid index, so it can be compared directly
	        // with iEnd. For example, 20 groups give 19.
	        total_groups   = total_groups - 1;
	        	// The paging row is rendered only when the flag is "false"; with show-all on,
	        	// getOptionList lists every group and no paging is needed.
	        	if (groupDisplay.equalsIgnoreCase("false")) {
		        // There are four cases, checked in order: the first page already covers all
		        // groups, so both buttons are off; the first page only, so only next is active;
		        // the end reaches the last index, so only previous is active; otherwise both are
		        // active. With batch 15 and 40 groups, window 0..14 shows next only and window
		        // 30..39 shows previous only.
		        if(iStart == 0 && iEnd >= total_groups)
		        	{
		        		html.append("    <tr>\n");
				        html.append("      <td colspan=\"2\">\n");
				        html.append("        <img name=\"previous_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + 
				        "../../images/previous_off.gif\" width=\"65\" height=\"20\">");
				        html.append("        <img name=\"next_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + 
				        "../../images/next_off.gif\" width=\"45\" height=\"20\">\n");
				        html.append("      </td>\n");
				        html.append("    </tr>\n");
		        	}
		        else if (iStart == 0) 
		        	{
				        html.append("    <tr>\n");
				        html.append("      <td colspan=\"2\">\n");
				        html.append("        <img name=\"previous_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + 
				        "../../images/previous_off.gif\" width=\"65\" height=\"20\">");
				        html.append("        <a onclick=\"nextGroups();return false;\" href=\"\" onmouseout=\"document.next_image.src=imgNext.src\" onmouseover=\"document.next_image.src=imgNextHover.src\">" + 
				        "<img name=\"next_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + 
				        "../../images/next.gif\" width=\"45\" height=\"20\"></a>\n");
				        html.append("      </td>\n");
				        html.append("    </tr>\n");
		        	}
		        else if (iEnd >= total_groups )
		        	{
				        html.append("    <tr>\n");
				        html.append("      <td colspan=\"2\">\n");
				        html.append("        <a onclick=\"prevGroups();return false;\" href=\"\" onmouseout=\"document.previous_image.src=imgPrevious.src\" onmouseover=\"document.previous_image.src=imgPreviousHover.src\">" + 
				        "<img name=\"previous_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + 
				        "../../images/previous.gif\" width=\"65\" height=\"20\"></a>");
				        html.append("        <img name=\"next_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + 
				        "../../images/next_off.gif\" width=\"45\" height=\"20\">\n");
				        html.append("      </td>\n");
				        html.append("    </tr>\n");
		        	}
		        else
		        	{
		        		html.append("    <tr>\n");
				        html.append("      <td colspan=\"2\">\n");
				        html.append("        <a onclick=\"prevGroups();return false;\" href=\"\" onmouseout=\"document.previous_image.src=imgPrevious.src\" onmouseover=\"document.previous_image.src=imgPreviousHover.src\">" + 
				        "<img name=\"previous_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + 
				        "../../images/previous.gif\" width=\"65\" height=\"20\"></a>");
				        html.append("        <a onclick=\"nextGroups();return false;\" href=\"\" onmouseout=\"document.next_image.src=imgNext.src\" onmouseover=\"document.next_image.src=imgNextHover.src\">" + 
				        "<img name=\"next_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" +
				        "../../images/next.gif\" width=\"45\" height=\"20\"></a>\n");
				        html.append("      </td>\n");
				        html.append("    </tr>\n");
		        	}
			     }
	        
	          //Check if Realm is writable
	        	if (dd.isWriteableRealm(currCategory)){
	        		if (getLog().isInfo())
	        			getLog().info("EboDirectoryList:Realm is Writable!!!");
		        	//---------------------------------------------
			        // Create the action links
			        //---------------------------------------------
			        html.append("    <tr>\n");
			        html.append("      <td>\n");
			        // getAddHref returns only the opening anchor tag; the image markup that
			        // follows closes it with </a>.
			        html.append(this.getAddHref(wb));
			        html.append("<img name=\"list_add_image\" onmouseout=\"document.list_add_image.src=imgAdd.src\" onmouseover=\"document.list_add_image.src=imgAddHover.src\" value=\"list_add_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "3.08") + 		"\" src=\"" + 
			        "../../images/add.gif\" width=\"33\" height=\"20\"></a>\n");
			        // The remove link runs the generated removeItem script, which asks for
			        // confirmation before submitting lstrmv.
			        html.append("  &nbsp;<a onclick=\"removeItem();return false;\" href=\"\" onmouseout=\"document.list_remove_image.src=imgRemove.src\" onmouseover=\"document.list_remove_image.src=imgRemoveHover.src\">" + 
			        "<img name=\"list_remove_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "0.6") + 	"\" src=\"" + 
			        "../../images/remove.gif\" width=\"56\" height=\"20\"></a>\n");
			        html.append("      </td>\n");
			        html.append("    </tr>\n");
	        	}
	        	// The cache-flush link is shown for every realm, writeable or not.
	        	html.append("    <tr>\n");
		        html.append("      <td>\n");
	            html.append("        <a onclick=\"flushDirCache();return false;\" href=\"\" onmouseout=\"document.flush_cache_image.src=imgFlush.src\" onmouseover=\"document.flush_cache_image.src=imgFlushHover.src\">" + 
	            "<img name=\"flush_cache_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "4.25") + 	"\" src=\"" + 
	            "../../images/flush_cache.gif\" width=\"75\" height=\"20\"></a>\n");
	            html.append("      </td>\n");
	            html.append("    </tr>\n");

	            // The hidden field starts empty and is filled only by the generated script
	            // functions just before they submit.
	            html.append("    <input type=\"hidden\" name=\"lstaction\" value=\"\" >\n");
	            html.append("    </form>\n");
	            html.append("  </table>\n");
	        
	    } catch (Exception e) {  // Display error
	        // Any failure while building the page is logged, the partial HTML is discarded, and a
	        // single-cell table with the error message is returned instead.
	        if (getLog().isError())
	        	getLog().error(e);
	        html.delete(0, html.length());
	        html.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
	        html.append("  <tr>\n");
	        html.append("    <td width=\"100%\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.23") + "</td>\n");
	        html.append("  </tr>\n");
	        html.append("</table>\n");
	    }
	    return (html.toString());
	}

	/**
	 * Escapes a value for use inside a double-quoted html attribute.
	 */
	private static String escapeHtml(String value) {
	    // value must not be null, because value.length() is called first; getContentHtml replaces
	    // a null search with "" before calling this. Only &, ", < and > are replaced, so for
	    // example a"b becomes a&quot;b, while single quotes pass through unchanged. The output is
	    // therefore meant for double-quoted attributes.
	    StringBuffer out = new StringBuffer(value.length());
	    for (int i = 0; i < value.length(); i++) {
	        char c = value.charAt(i);
	        switch (c) {
	            case '&': out.append("&amp;"); break;
	            case '"': out.append("&quot;"); break;
	            case '<': out.append("&lt;"); break;
	            case '>': out.append("&gt;"); break;
	            default: out.append(c);
	        }
	    }
	    return out.toString();
	}

	/**
	 * Escapes a value for use inside a JavaScript string literal in an inline script block.
	 */
	private static String escapeJavaScript(String value) {
	    if (value == null)
	        return null;
	    StringBuffer out = new StringBuffer(value.length());
	    for (int i = 0; i < value.length(); i++) {
	        char c = value.charAt(i);
	        switch (c) {
	            case '\\': out.append("\\\\"); break;
	            case '"': out.append("\\\""); break;
	            case '\'': out.append("\\'"); break;
	            case '\n': out.append("\\n"); break;
	            case '\r': out.append("\\r"); break;
	            case '<': out.append("\\u003C"); break;
	            case '>': out.append("\\u003E"); break;
	            case '&': out.append("\\u0026"); break;
	            case '\u2028': out.append("\\u2028"); break;
	            case '\u2029': out.append("\\u2029"); break;
	            default: out.append(c);
	        }
	    }
	    return out.toString();
	}

	/**
	 * Deletes the selected group. If the realm supports nested groups, it first removes the group
	 * from one parent: the last one the parent collection's iterator returns. For example, with
	 * parents [A, B] it is removed from B only. It then removes the group itself and clears the
	 * selection. Any exception is logged, and its message is stored under error_message.
	 */
	protected void removeItem(EbiRequest ebir, EbiPortalContext ctx, EbiWhiteboard wb) {
	    try {
	        String id = (String) wb.getValue(this.getListName());
	        String  category  = (String) wb.getValue(this.getCategoryName());
	        EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();
	    	EbiRealmGroup rgrp = (EbiRealmGroup) dd.getGroup(ctx, id);
	    	if (dd.isNestedGroupSupported(category)){
	    		//remove from a main group if it's there
	    		Collection ll = rgrp.getParentGroups();
	    		Principal aParent = null;
		        if (ll != null && !ll.isEmpty()){
		        	Iterator toks = ll.iterator();
		            while (toks.hasNext()){
		            	// Each pass overwrites aParent, so after the loop it holds the last parent
		            	// returned by the iterator.
		            	Principal next = (EbiRealmGroup)toks.next();		        		
		        		aParent = next;
		        	}
		        }
		        
	    		EbiRealmGroup pGrp = null;
	        	if (aParent != null){
		        	// The parent is fetched again by name through the delegate, and the membership
		        	// is removed on that fetched object.
		        	pGrp = (EbiRealmGroup) dd.getGroup(ctx, aParent.getName());
	        		pGrp.removeMember(rgrp);
	    		}
	    	}
	    	// The group is removed even when no parent was found, or when the realm does not
	    	// support nested groups.
	    	dd.removeGroup(ctx, id);

	        wb.removeValue(this.getListName());
	    } catch (Exception e) {
	        if (getLog().isError())
	        	getLog().error(e);
	        wb.setValue("error_message", e.getMessage());
	    }
	}
	
	/**
	 * Empties the delegate's group cache, passing null as the second argument, and clears the
	 * selection so no stale group stays selected. Failures are logged, and the message is stored
	 * under error_message.
	 */
	protected void flushDirCache(EbiRequest ebir, EbiPortalContext ctx, EbiWhiteboard wb) {
	    try {
	    	EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();
	    	dd.flushGroupCache(ctx, null);
	        wb.removeValue(this.getListName());
	    } catch (Exception e) {
	        if (getLog().isError())
	        	getLog().error(e);
	        wb.setValue("error_message", e.getMessage());
	    }
	}
	
	/**
	 * Returns an empty search name; the search box in this component is built by getContentHtml
	 * under the name searchauthgrp.
	 */
	protected String getSearchName() {
	    return "";
	}
	
	/**
	 * Whiteboard key and select name for the chosen group. addItem uses the literal "dirlist"
	 * directly, so a change here must be matched there.
	 */
	protected String getListName() {
	    return "dirlist";
	}
	
	/**
	 * Whiteboard key and select name for the chosen realm. getCategoryList and addItem write the
	 * literal "dircat", so the two must stay equal.
	 */
	protected String getCategoryName() {
	    return "dircat";
	}
	
	/**
	 * Returns false; searching here goes through the lstsearch action handled in processRequest.
	 */
	protected boolean isSearchable() {
	    return false;
	}
	
	/**
	 * Returning true makes getContentHtml render the realm chooser form.
	 */
	protected boolean isCategorized() {
	    return true;
	}
	
	/**
	 * Builds the realm options. When no realm is selected, it stores the primary realm under
	 * "dircat" and marks that realm as selected. A realm is skipped only when it equals the realm
	 * just before it, so [a, a, b, a] renders as a, b, a.
	 */
	protected String getCategoryList(EbiWhiteboard wb, EbiPortalContext pCtx) throws Exception {
	    StringBuffer html = new StringBuffer();
	    String selCategory = (String) wb.getValue(this.getCategoryName());
		if (getLog().isInfo())
        	getLog().info((new StringBuffer("EboDirectoryList:selCategory: ")).append(selCategory).toString());
        
        
        EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();
        if (selCategory == null || selCategory.equals("")){
	        selCategory = dd.getPrimaryRealmName();
	        wb.setValue("dircat", selCategory);
	    }
        
        Collection col = dd.getConfiguredRealms();
        Iterator toks = col.iterator();
        String oldValue = null;
	    
	    if (!col.isEmpty()) {
	    	while (toks.hasNext()) {
				String next = toks.next().toString();
				if (oldValue != null && next.equals(oldValue))
					continue;
				if (getLog().isInfo())
					getLog().info((new StringBuffer("EboDirectoryList:realm: ")).append(next).toString());
				if (selCategory != null && next.equals(selCategory))
					html.append("          <option selected value=\"" + next + "\">" + next + "</option>\n");
				else
					html.append("          <option value=\"" + next + "\">" + next + "</option>\n");
				oldValue = next;
				
				
	    	}
	    	
	    	
		}
	    return html.toString();
	}
	
	/**
	 * Display the addition of new item to the list
	 */
	protected void addItem(com.syrorio.fw.api.EbiRequest ebir, EbiPortalContext ctx, EbiWhiteboard wb) {
		// Puts the component into the "adddir" state, which the next processRequest removes. It
		// also clears the selected group, the validation message and the group name and
		// description fields.
		wb.setValue("dirstate", "adddir");
		wb.setValue("dircat",wb.getValue("dircat"));
	    wb.removeValue("dirlist");
	    wb.removeValue("uservalidmsg");
		wb.removeValue("grpname");
		wb.removeValue("grpdesc");	    
	}
	
	protected String getAddHref(EbiWhiteboard wb) throws Exception {

	    // m_actionPath, built in getComponentData, already holds "?C=<name>", so the flag is
	    // appended with "&". For example, "PacDirectory.html?C=Dir" becomes
	    // "PacDirectory.html?C=Dir&lstadd=true".
	    String href = m_actionPath + "&" + "lstadd" + "=" + "true";
	    return "<a href=\"" + href + "\">";
	}
	
	protected String getOptionList(EbiWhiteboard wb, EbiPortalContext ctx) throws Exception {
	    StringBuffer html = new StringBuffer();
	    // The new-search flag set by lstsearch forces the window back to the first batch below.
	    String temp = (String) wb.getValue("authgrpstartnewsearch");
	    boolean isNewSearch = false;
	    if (temp != null && temp.equalsIgnoreCase("true"))
	    	isNewSearch = true;
	    
	    if (getLog().isInfo())
	    	getLog().info((new StringBuffer("isNewSearch = ")).append(isNewSearch).toString());
	    
		int iStart  = 0;
		int iEnd    = 0;
		int total_groups = 0;
		    
	    String groupDisplay = (String) wb.getValue("auth_showall_groups");
		String selCategory  = (String) wb.getValue(this.getCategoryName());					
		String search_str   = (String) wb.getValue("authgrpsearch");
		if (getLog().isInfo())
	    	getLog().info((new StringBuffer("selected category is ")).append(selCategory).toString());
		if (getLog().isInfo())
	    	getLog().info((new StringBuffer("search string is ")).append(search_str).toString());
		
		String batch = (String) wb.getValue("auth_display_groups");
		// Parsed without a fallback; a missing or non-numeric batch throws, and getContentHtml's
		// catch then shows the error table.
		int i_batch  = Integer.valueOf(batch).intValue();
		if (getLog().isInfo())
    		getLog().info((new StringBuffer("iBatchSize is : ")).append(i_batch).toString());
	    
	    
	   	String selGroup    = (String) wb.getValue(this.getListName());

	    // With no selection, the placeholder value is used, so no group option is marked selected
	    // unless a group is named $PACNONE$.
	    if (selGroup == null){
	        selGroup = "$PACNONE$";
	       }
	       	if (getLog().isInfo())
	        	getLog().info((new StringBuffer("selGroup is : ")).append(selGroup).toString());
	    
	    
		String s_start  = (String) wb.getValue("authgrpstart");
        // This reads the saved old start (the authgrpstartold key), defaulting to "0". It is the
        // start restored when the current start lies past the last group.
        String s_endold = (String) wb.getValue("authgrpstartold");
        if(s_endold == null)
        	s_endold = "0";
	    String s_end   = (String) wb.getValue("authgrpend");
	    
	    int i_endold = Integer.valueOf(s_endold).intValue();
	    if (getLog().isInfo()) {
	    	getLog().info((new StringBuffer("Start Index: ")).append(s_start).toString());
			getLog().info((new StringBuffer("End Index  : ")).append(s_end).toString());
	    }	
		iStart       = Integer.valueOf(s_start).intValue();
		iEnd         = Integer.valueOf(s_end).intValue();
		
		EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
		Collection groups = null;
							
    	// With a non-blank search, all groups whose ID starts with the search text are fetched in
    	// one call, limited to the realm when one is set, and then sliced locally by index.
    	if (search_str != null && !search_str.trim().equals("")) {
    		
    		if (getLog().isInfo())
    	    			getLog().info("has search string");
    		
    		EbiDirectoryGroupsQuery query = EboFactory.getDirectoryGroupsQuery();
  	    	query.whereGroupIDStartsWith(search_str);
	    	if(!EboStringMisc.isEmpty(selCategory)){
	    		query.whereRealmName(selCategory);
	    	}
		  	
	    	groups = directoryDelegate.getGroups(((EbiContext)ctx), query);

			if (groups != null)
		    	total_groups = groups.size();
		    	
		    if (getLog().isInfo())
		    	getLog().info((new StringBuffer("total groups are ")).append(total_groups).toString());
		        
	    	if (groupDisplay.equalsIgnoreCase("false")) {
	    		if (getLog().isInfo())
	    	    	getLog().info("showallgroups is false.");
	    		if (total_groups > 0) {
	    			// When the groups exceed one batch and this is not a new search, the window is
	    			// kept but clamped. The end is capped at the last index, and a start past the
	    			// end falls back to the old start. With batch 15 and 20 groups, window 15..29
	    			// becomes 15..19.
	    			if (total_groups > i_batch && !isNewSearch) {
			    							     
			    		if(iEnd > total_groups - 1 )
			    			iEnd = total_groups - 1;
			    						
			    		if (iStart > total_groups - 1)
			    			iStart = i_endold;
			    		
			    		s_start  = Integer.toString(iStart);
			    		s_end    = Integer.toString(iEnd);
	
			    		wb.setValue("authgrpstart",    s_start);
			    		wb.setValue("authgrpend",      s_end);
	   				}	   							
	   				else {
	  		   			// For a new search, or when all groups fit in one batch, the window resets
	  		   			// to 0..min(total, batch) - 1 and is recorded as the old window too. For
	  		   			// example, 8 groups with batch 15 give 0..7.
	  		   			iStart = 0; 
	  		    			if (total_groups <= i_batch)	
	  		    				iEnd = total_groups - 1;
	  		    			else
	  		    				iEnd = i_batch - 1;
	  		    					
	  		    			s_start = Integer.toString(iStart);
	  		    			s_end   = Integer.toString(iEnd);
	  		    			
	  		    			wb.setValue("authgrpstart",    s_start);
	  		    			wb.setValue("authgrpend",      s_end);
	  		    					
	  		    			wb.setValue("authgrpstartold", s_start);
	  		    			wb.setValue("authgrpendold",   s_end);
	   					}
	    			}
	    						
	    			if (groups != null && groups.size() > 0){
	    				if (getLog().isInfo())
	    					getLog().info("has groups.");
	    				// Positions iStart..iEnd follow the collection's toArray order, so the
	    				// slice depends on the order getGroups returns.
	    				for (int i = iStart; i <= iEnd; i++) {
		    						
	    					EbiRealmGroup egrp = (EbiRealmGroup) groups.toArray()[i];
		    						
				    		if (selGroup.equals(egrp.getName()))  {
					      	html.append("          <option selected value=\"" + egrp.getName() + "\">" + egrp.getName() + "</option>\n");
				    		}
				    		else {
					      	html.append("          <option value=\"" + egrp.getName() + "\">" + egrp.getName() + "</option>\n");                       
				    		}
	    				}
	    			}
	 				else {	 					
	 					if (getLog().isInfo())
		    	    		getLog().info("Do not have groups.");
	    				// No match yields a single placeholder option with the $PACNONE$ value.
	    				html.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "9.01") + "</option>\n"); 
	    			}
	    	}
	    	else {
	    		if (groups != null && groups.size() > 0) {
	    			if (getLog().isInfo())
	    				getLog().info("has groups.");
	    			// With show-all on, every matching group is listed and the stored window is
	    			// left unchanged.
	    			for (int i = 0; i < groups.size(); i++) {
		    						
	    				EbiRealmGroup egrp = (EbiRealmGroup) groups.toArray()[i];
		    						
		    			if (selGroup.equals(egrp.getName()))  {
	    	  			html.append("          <option selected value=\"" + egrp.getName() + "\">" + egrp.getName() + "</option>\n");
	      				}
	      				else {
	      	  			html.append("          <option value=\"" + egrp.getName() + "\">" + egrp.getName() + "</option>\n");                       
	      				}
	      			}
	      		}
	      		else {
	      			if (getLog().isInfo())
		    	    		getLog().info("do not have groups.");
	      			html.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "9.01") + "</option>\n"); 
	    		}
	    	}	    	    	    		
	    }
	    else {

	    	if (getLog().isInfo())
	    			getLog().info((new StringBuffer("Selected category is ")).append(selCategory).toString());
	        
	    	if (groupDisplay.equalsIgnoreCase("false")) {
	    		// Without a search, the count comes from getTotalGroups. If it is 0, no fetch is
	    		// made, groups stays null and the placeholder option is rendered.
	    		total_groups = directoryDelegate.getTotalGroups(((EbiContext)ctx), selCategory);

				if (total_groups > 0) {
		    		// The clamping and reset rules here are the same as in the search branch
		    		// above.
		    		if (total_groups > i_batch && !isNewSearch) {
								     
		    			if(iEnd > total_groups - 1 )
		    				iEnd = total_groups - 1;
						
		    			if(iStart > (total_groups - 1))
		    				iStart = i_endold;
			    		
		    			s_start  = Integer.toString(iStart);
		    			s_end    = Integer.toString(iEnd);

		    			wb.setValue("authgrpstart",    s_start);
		    			wb.setValue("authgrpend",      s_end);
		   			}
		   			else {
		    				iStart = 0; 
		    				if (total_groups <= i_batch)
		    					iEnd = total_groups - 1;
		    				else
		    					iEnd = i_batch - 1;
		    			    										    				
		    			s_start = Integer.toString(iStart);
		    			s_end   = Integer.toString(iEnd);
		    						    						    		
		    			wb.setValue("authgrpstart",    s_start);
		    			wb.setValue("authgrpend",      s_end);
		    			
		    			wb.setValue("authgrpstartold", s_start);
		    			wb.setValue("authgrpendold",   s_end);
		   			}

		   			// Only the window's range is fetched from the delegate, so no local slicing is
		   			// needed in this branch.
		   			groups = directoryDelegate.getGroups((EbiContext)ctx, selCategory, iStart, iEnd);
		    	}
		    }
		    else groups = directoryDelegate.getGroups((EbiContext)ctx, selCategory);
		    if (getLog().isInfo())
		    	getLog().info((new StringBuffer("groups collection size is  ")).append(groups == null ? 0 : groups.size()).toString());
	        
	        // Both the paged and the show-all results of the no-search branch are rendered here in
	        // iteration order, marking the option that matches the selected group.
	        if (groups != null && !groups.isEmpty()) {

                Iterator items = groups.iterator();

	           	while (items.hasNext()) {
	            	EbiRealmGroup next = (EbiRealmGroup) items.next();
	      
	    			if (selGroup.equals(next.getName()))  {
				      html.append("          <option selected value=\"" + next.getName() + "\">" + next.getName() + "</option>\n");
				    }
				    else {
				      html.append("          <option value=\"" + next.getName() + "\">" + next.getName() + "</option>\n");                       
				    }
	    		}
		    }
	 		else {
	    		// An empty or null result renders the same placeholder option as the search
	    		// branch.
	    		html.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "9.01") + "</option>\n"); 
	       		}
	    }
       	
	    return html.toString();
	}
	


}
