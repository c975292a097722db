/*
 * Renders and drives a paged, realm-filtered user list for a portal page, and handles its form
 * actions. processRequest reads the lstaction value posted by the generated JavaScript and updates
 * whiteboard keys: the search string, the show-all flag, userstart/userend with their old copies,
 * and usrstartnewsearch. getComponentData fills in missing defaults from component properties and
 * servlet init parameters, builds the form action path, and calls getContentHtml. getContentHtml
 * calls getOptionList before choosing the previous/next buttons, so the buttons see the page
 * indexes that getOptionList has just clamped. Per-user state between requests lives in the
 * whiteboard, with page indexes stored as decimal strings.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Supplies the EboListBase hooks for a user list. Category names, whiteboard keys and option
 * markup are built here; the list key is "userlist" and the category key is "usercat".
 */
public class EboUserList extends EboListBase {

    /**
     * Bundle id passed to every m_rsrcMgr.buildMessage call, so every label and message in the
     * markup comes from this one resource bundle.
     */
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
    /**
     * Static, so one servlet context is shared by every instance. getComponentData and
     * processRequest overwrite it on each call before reading init parameters through it.
     */
    public static ServletContext s_context = null;
    /**
     * Transient, so it is not serialized. getLog recreates it on first use when it is null, so
     * callers should go through getLog rather than reading this field.
     */
    private transient EbiLog m_log;
    /**
     * Set only in initialize. getContentHtml, getOptionList and synchBaseAttributes dereference
     * it, so initialize must run before any rendering.
     */
    private EboRsrcBundleMgr m_rsrcMgr;

    /**
     * Sets up the resource manager and the logger. The portal context and map arguments are not
     * used.
     */
    public void initialize(EbiPortalContext context, Map map)
    {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
        if(getLog().isInfo()) {
        getLog().info("in EboUserList's initialize");
        }
    }

   	/**
   	 * Lazily creates the "EboPacLog" logger when the field is null, for example after the
   	 * transient field was dropped by serialization, and always returns a non-null field value.
   	 */
   	private EbiLog getLog()
   	{
   		if ( m_log == null )
   			m_log = EboLogFactory.getLog("EboPacLog");
   			return m_log;
   	}

    /**
     * Render phase: normalizes the whiteboard keys that getContentHtml and getOptionList parse
     * unconditionally (search string, show-all flag, batch size, start/end index), then stores the
     * generated HTML as the component content. The order matters, because getContentHtml calls
     * Integer.valueOf on the batch size and on the indexes set here.
     */
    public void getComponentData(EbiPortalContext context, Map map)
    {
        if(getLog().isInfo()) {
        getLog().info("in EboUserList's getComponentData");
        }
        EbiWhiteboard ebiwhiteboard = ((EbiContext)context).getEbiWhiteboard();

        // puts the file name of the component into the whiteboard
        ebiwhiteboard.setValue("page_id", "PacUsers.html");

        // Refreshes the shared servlet context here, because the show-all and batch-size defaults
        // below are read from its init parameters.
        s_context = ((EbiRequestContext)context).getServletContext();

        // Default search string from the component's configured properties; it becomes the session
        // search only when none has been stored yet.
        String componentDefaultSearchStr = context.getComponentInfo().getComponentDefaultValues().
            getProperty("searchstring");

        if(getLog().isInfo()) {
        getLog().info("searchstring got from component default value in getComponentData is " + componentDefaultSearchStr);
        }

        String sesSearch = (String)ebiwhiteboard.getValue("usrsearch");

        if(getLog().isInfo()) {
        getLog().info("sesSearch got from session in getComponentData is " + sesSearch);
        }

        // Only a missing search string is replaced. A blank or non-blank stored value is kept, so
        // a search the user cleared stays cleared instead of reverting to the default.
        if (sesSearch == null)
        {
            ebiwhiteboard.setValue("usrsearch", componentDefaultSearchStr);
            if(getLog().isInfo()) {
            getLog().info("sesSearch got from session in getComponentData is null, set session search string to component default value " + componentDefaultSearchStr);
            }
        }
        else if (sesSearch.trim().equals(""))
        {
            if(getLog().isInfo()) {
            getLog().info("sesSearch got from session is empty string, do nothing in getComponentData.");
            }
        }
        else
        {
            if(getLog().isInfo()) {
            getLog().info("sesSearch got from session is " + sesSearch + ", do nothing in getComponentData.");
            }
        }



        // Show-all flag. The later comparisons in getContentHtml and getOptionList test for the
        // exact lowercase strings "true" and "false".
        String showAllUsers = (String)ebiwhiteboard.getValue("user_showall_users");
        if(getLog().isInfo()) {
        getLog().info("Show all users? " + showAllUsers);
        }
        // Missing or empty flag: taken from the UserServiceShowAllUsers init parameter, where any
        // value other than "true" (ignoring case) gives "false". A stored value is only rewritten
        // when it is "true" or "false" in some case, so "TRUE" becomes "true", while a value such
        // as "yes" is left unchanged.
        if (showAllUsers == null ||
            showAllUsers.equals(""))
        {
            String ups = s_context.getInitParameter("UserServiceShowAllUsers");
            if (ups != null && !ups.equals(""))
            {
                if (ups.equalsIgnoreCase("true"))
                    ebiwhiteboard.setValue("user_showall_users", "true");
                else
                    ebiwhiteboard.setValue("user_showall_users", "false");
            }
            else
                ebiwhiteboard.setValue("user_showall_users", "false");
        }
        else
        {
            //Verify that we only have 'true' or 'false' in whiteboard
            if (showAllUsers.equalsIgnoreCase("true"))
                ebiwhiteboard.setValue("user_showall_users", "true");
            else if (showAllUsers.equalsIgnoreCase("false"))
                ebiwhiteboard.setValue("user_showall_users", "false");
        }
        if(getLog().isInfo()) {
        getLog().info("showalluser = " + (String)ebiwhiteboard.getValue("user_showall_users"));
        }



        // Batch size (users per page) comes first from the whiteboard, then from the
        // UserServiceBatchOfUsers init parameter, then falls back to 15. It is always written
        // back, so later calls in this request and in processRequest find it in the whiteboard.
        String batchofusers = (String)ebiwhiteboard.getValue("user_display_users");
        if(getLog().isInfo()) {
        getLog().info("Batch of users got from session: " +
            batchofusers);
        }
        if (batchofusers == null ||
            batchofusers.equals(""))
        {
            batchofusers = s_context.getInitParameter("UserServiceBatchOfUsers");
            if(getLog().isInfo()) {
            getLog().info("Batch of users got from init param: " + batchofusers);
            }
            if (batchofusers == null ||
                batchofusers.equals(""))
            {
                if(getLog().isInfo()) {
                getLog().info("Could not get the init parameter for batchofusers! Set it to 15.");
                }
                // Fallback page size. Whatever string ends up here must parse as an int, because
                // the first-page setup below and getOptionList both call Integer.valueOf on it.
                batchofusers = "15";
                ebiwhiteboard.setValue("user_display_users", batchofusers);
            }
            else
            {
                ebiwhiteboard.setValue("user_display_users", batchofusers);
            }
        }
        else
        {
            ebiwhiteboard.setValue("user_display_users", batchofusers);
        }

        if(getLog().isInfo()) {
        getLog().info("batchOfUsers = " + (String)ebiwhiteboard.getValue("user_display_users"));
        }

        // Creates the action path for this component
        String pageID = (String)ebiwhiteboard.getValue("page_id");

        if(getLog().isInfo()) {
        getLog().info("Page ID = " + pageID);
        }

        //Build the action used by the forms and the add link
        if (pageID == null) {
            // Action path shared by every form and by the add link. For a component named X it
            // becomes "PacUsers.html?C=X"; encodeURL may then append session information for
            // clients without cookies.
            m_actionPath = "?C=" + context.getComponentInfo().getComponentName();
        } else {
            m_actionPath = pageID + "?" + "C" + "=" + context.getComponentInfo().getComponentName();
        }
        //Encode Url in the form action...
        m_actionPath = ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

        // Both indexes are null only before the first page has been set up in this session. If
        // just one of them is missing, nothing is initialized here.
        String starting_index = (String)ebiwhiteboard.getValue("userstart");
        String ending_index = (String)ebiwhiteboard.getValue("userend");

        /**********************************************************************
         * When first in EboUserList getComponentData, the start and end index
         * are null and need to be set to the first batch.
         ***/
        if (starting_index == null && ending_index==null)
        {
        	 if(getLog().isInfo()) {
        	 getLog().info("In EboUserList getComponentData, start and end index is null, not in session yet.");
        	 }
        	 // First page is the inclusive range 0 to batch−1; for a batch of 15 that gives start
        	 // 0 and end 14. The old copies get the same values, so getOptionList has a valid
        	 // fallback start when it clamps.
        	 int starting_index_int = 0;
        	 int iBS = Integer.valueOf(batchofusers).intValue();
        	 iBS -= 1;
        	 int ending_index_int = iBS;

        	 String bgIndex = Integer.toString(starting_index_int);
        	 String edIndex = Integer.toString(ending_index_int);

        	 ebiwhiteboard.setValue("userstart", bgIndex);
        	 ebiwhiteboard.setValue("userend", edIndex);
        	 ebiwhiteboard.setValue("userstartold", bgIndex);
             ebiwhiteboard.setValue("userendold", edIndex);

             if(getLog().isInfo()) {
             getLog().info("USER_START_IDX = " + bgIndex);
             getLog().info("USER_END_IDX = " + edIndex);
             getLog().info("USER_START_OLDIDX = " + bgIndex);
             getLog().info("USER_END_OLDIDX = " + edIndex);
             }
        }
        // getContentHtml catches its own exceptions and returns an error table instead, so content
        // is always set here once the defaults above succeed.
        context.setContentType("text/html; charset=UTF-8");
        context.setComponentContent(getContentHtml(ebiwhiteboard, context));
    }

    /**
     * Action phase: dispatches on the lstaction request parameter set by the generated JavaScript
     * functions and only updates whiteboard state. No HTML is produced until getComponentData
     * runs.
     */
    public void processRequest(EbiPortalContext context, Map map)
    {
        if(getLog().isInfo()) {
        getLog().info("in EboUserList's processRequest");
        }

        EbiRequest ebirequest = ((EbiContext)context).getEbiRequest();
        // userstate is removed before the base class handling runs. A later step, such as addItem
        // setting "adduser", can then set it again for this request only.
        EbiWhiteboard ebiwhiteboard = ((EbiContext)context).getEbiWhiteboard();

        // The add, list and edit views share one page, so the user state
        // is reset every time this page is processed.
        ebiwhiteboard.removeValue("userstate");

        // puts the file name of the component into the whiteboard
        ebiwhiteboard.setValue("page_id", "PacUsers.html");

        // Base class handling runs after page_id and userstate are prepared and before this method
        // reads lstaction. The batch size read just below is the value getComponentData stored on
        // an earlier render.
        super.processRequest(context,map);

        //retrieve the parameters
        String action = ebirequest.getParameter("lstaction");
        if(getLog().isInfo()) {
        getLog().info("action in EboUserList = " + action);
        }

        String batchofusers = (String)ebiwhiteboard.getValue("user_display_users");
        // Read unconditionally but used only by the lstsearch branch; an absent parameter stores
        // null as the search, which getComponentData then replaces with the component default.
        String search_str = ebirequest.getParameter("searchuserid");

        if(getLog().isInfo()) {
        getLog().info("search_str = " + search_str);
        }

        s_context = ((EbiRequestContext)context).getServletContext();

        // A new search clears the selected user and sets usrstartnewsearch to "true".
        // getOptionList then resets the page to start at index 0, whatever the stored indexes are.
        if (action != null && action.equals("lstsearch"))
        {
            //set the search string into the whiteboard
            ebiwhiteboard.setValue("usrsearch", search_str);

            //remove the selected user from the whiteboard
            ebiwhiteboard.removeValue(getListName());

            // This is for start index of list will always be 0 for new search string.
            ebiwhiteboard.setValue("usrstartnewsearch", "true");
        }
        else if (action != null && action.equals("lstsynch"))
        {
            // Every action other than lstsearch sets usrstartnewsearch to "false", so
            // getOptionList keeps and clamps the stored page indexes instead of resetting them.
            synchBaseAttributes(context,ebiwhiteboard);

            //remove the selected user from the whiteboard
            ebiwhiteboard.removeValue(getListName());
            ebiwhiteboard.setValue("usrstartnewsearch", "false");
        }
        else if (action != null && action.equals("lstshowall"))
        {
            ebiwhiteboard.setValue("usrstartnewsearch", "false");
            //remove the selected user
            ebiwhiteboard.removeValue(getListName());

            // The checkbox is rendered with value "ON" when all users are shown and "OFF"
            // otherwise, so each value below flips the state the checkbox was drawn with.
            String showAllUsers = ebirequest.getParameter("user_showall_chkbox");
            if(getLog().isInfo()) {
            getLog().info("Checkbox state from request parameter: " + showAllUsers);
            }

            if (showAllUsers != null &&
               showAllUsers.equalsIgnoreCase("ON"))
            {
                ebiwhiteboard.setValue("user_showall_users", "false");
            }
            else if (showAllUsers != null && showAllUsers.equalsIgnoreCase("OFF"))
            {
                ebiwhiteboard.setValue("user_showall_users", "true");
            }
            else
            {
                // No checkbox value posted: the new flag is the inverse of the init parameter, so
                // "true" gives "false", and a missing or other value gives "true".
                String ups = s_context.getInitParameter("UserServiceShowAllUsers");
                if (ups != null && ups.equalsIgnoreCase("true"))
                    ebiwhiteboard.setValue("user_showall_users", "false");
                else
                    ebiwhiteboard.setValue("user_showall_users", "true");
            }
        }
        else if (action != null && action.equals("lstprev"))
        {
            ebiwhiteboard.setValue("usrstartnewsearch", "false");
            int total_users = 0;
        	int iTU = 0;
        	// Previous page. The current range is first saved as the old range, which
        	// getOptionList falls back to when a start index runs past the last user.
        	String start_index = (String)ebiwhiteboard.getValue("userstart");
        	String end_index = (String)ebiwhiteboard.getValue("userend");

        	ebiwhiteboard.setValue("userstartold", start_index);
        	ebiwhiteboard.setValue("userendold", end_index);

        	if(getLog().isInfo()) {
        	getLog().info("in processRequest,listprev action, setting in session USER_START_OLDIDX = " + start_index);
        	getLog().info("in processRequest, listprev action, setting in session USER_END_OLDIDX = " + end_index);
        	}

        	// Both indexes must be numeric strings; the end index is parsed only as a check, and
        	// its value is discarded.
        	int starting_index_int = Integer.valueOf(start_index).intValue();
        	Integer.valueOf(end_index).intValue();

        	//When go back, starting index should always be substracted by
        	//batchofusers. Because this is not consider as a new search string
        	int batchSize_prev = Integer.valueOf(batchofusers).intValue();

        	// The start moves back one batch only when at least one full batch precedes it. With
        	// batch 15, start 15 gives 0, while a start of 0 stays 0.
        	if (starting_index_int> batchSize_prev-1){
        		//get the previous users.
        		start_index = Integer.toString(starting_index_int - batchSize_prev);
        	}

        	//Set the starting_index and ending_index back into whiteboard
        	ebiwhiteboard.setValue("userstart", start_index);

        	//The previous page ends right before the current starting index.
        	if (starting_index_int-1 >=0){
        		// The new end is the old start minus one. Start 15 gives end 14, so with the new
        		// start of 0 the range is 0..14. At start 0 the end keeps its stored value.
        		end_index =Integer.toString(starting_index_int-1);
        	}
        	//Set the starting_index and ending_index back into whiteboard
        	ebiwhiteboard.setValue("userend", end_index);

        	if(getLog().isInfo()) {
        	getLog().info("in processRequest,after listprev action, setting in session start|end index = "+start_index+"|"+end_index);
        	}
        }
        else if (action != null && action.equals("lstnext"))
        {
            int total_users = 0;
    	    int iTU = 0;
    	    ebiwhiteboard.setValue("usrstartnewsearch", "false");
        	String start_index = (String)ebiwhiteboard.getValue("userstart");
            ebiwhiteboard.setValue("userstartold", start_index);
        	String end_index = (String)ebiwhiteboard.getValue("userend");
        	ebiwhiteboard.setValue("userendold", end_index);

        	if(getLog().isInfo()) {
        	getLog().info("in processRequest,listnext action, setting in session USER_START_OLDIDX = " + start_index);
        	getLog().info("in processRequest, listnext action, setting in session USER_END_OLDIDX = " + end_index);
        	}

        	// Next page. The current range is saved as the old range first, then both bounds
        	// advance without regard to the user count.
        	int starting_index_int = Integer.valueOf(start_index).intValue();
        	int ending_index_int = Integer.valueOf(end_index).intValue();
        	int batchSize = Integer.valueOf(batchofusers).intValue();

        	//******************************************************
        	//set new start and end index for next user
        	//want to show users after current ending index.
        	//*********************************************************
        	starting_index_int = ending_index_int +1;
        	// With start 0, end 14 and batch 15 the new range is 15..29. If only 20 users exist,
        	// getOptionList clamps the end to 19. A further next gives start 20 past the last
        	// user, so getOptionList restores the saved old start 15.
        	ending_index_int += batchSize;

        	start_index = Integer.toString(starting_index_int);
        	end_index = Integer.toString(ending_index_int);

        	ebiwhiteboard.setValue("userstart", start_index);
        	ebiwhiteboard.setValue("userend", end_index);

        	if(getLog().isInfo()) {
        	getLog().info("in processRequest,listnext action, newstartIndex = old endindex +1: Could be over array limit,need check  "+start_index);
        	getLog().info("in processRequest, listnext action, new endindex = old endindex + batch: could be over array limit, need check "+end_index);
        	}
        }
    }

    /**
     * Builds the client-side handlers. Each one writes an lstaction value into the hidden field of
     * list_form and submits the form, and processRequest dispatches on that value. The current
     * user id is embedded only in the remove confirmation.
     */
    protected String getJavaScript(String current)
    {
    	StringBuffer buff = new StringBuffer();

        buff.append("<script language=\"JavaScript\">\n");
        buff.append("<!--\n");
        buff.append("function removeItem(){\n");
        buff.append(" if (confirm(\"Are you sure you want to remove user: '" + escapeJavaScript(current) + "'?\")) {\n");
        buff.append("  document.list_form.lstaction.value=\"lstrmv\";\n");
        buff.append("  document.list_form.submit();\n");
        buff.append("  return false;\n");
        buff.append(" }\n");
        buff.append("}\n");

        // This is to search a specific user by typing the search string
        // in the input box and click the Go button. this new function
        // will call the form action to search the string.
        buff.append("function searchItem(){\n");
        // searchItem posts the text box searchuserid together with lstaction, and processRequest
        // stores that text as the new search string.
        buff.append("  document.list_form.lstaction.value=\"lstsearch\";\n");
        buff.append("  document.list_form.submit();\n");
        buff.append("  return false;\n");
        buff.append("}\n");

        // when the checkbox is clicked, function showAll will be called.
        buff.append("function showAll(){\n");
        buff.append("  document.list_form.lstaction.value=\"lstshowall\";\n");
        buff.append("  document.list_form.submit();\n");
        buff.append("  return false;\n");
        buff.append("}\n");

        // Displays the previous page of users when the previous button is clicked.
        buff.append("//-->\n");
        buff.append("function prevUsers(){\n");
        buff.append("  document.list_form.lstaction.value=\"lstprev\";\n");
        buff.append("  document.list_form.submit();\n");
        buff.append("  return false;\n");
        buff.append("}\n");

        // Displays the next page of users when the next button is clicked.
        buff.append("function nextUsers(){\n");
        buff.append("  document.list_form.lstaction.value=\"lstnext\";\n");
        buff.append("  document.list_form.submit();\n");
        buff.append("  return false;\n");
        buff.append("}\n");

        // Requests the synchronization of the base attributes.
        buff.append("function synchBaseAttributes(){\n");
        buff.append("  document.list_form.lstaction.value=\"lstsynch\";\n");
        buff.append("  document.list_form.submit();\n");
        buff.append("  return false;\n");
        buff.append("}\n");

        buff.append("//-->\n");
        buff.append("</script>\n");
        // Separate script include loaded after the inline handlers.
        buff.append("<script language=\"JavaScript\" src=\"../../javascript/list.js\"></script>");
        return buff.toString();
    }

    // Escapes text for use inside an HTML attribute value
    private static String escapeHtml(String s)
    {
        // Replaces the five characters that are special in HTML text and quoted attributes with
        // entities, for example a"b becomes a&quot;b. The argument must not be null; callers
        // replace null with "" first.
        StringBuffer out = new StringBuffer();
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

    // Escapes text for use inside a JavaScript string literal in an HTML script block
    private static String escapeJavaScript(String s)
    {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/' || c == '\u2028' || c == '\u2029')
            {
                String hex = Integer.toHexString(c);
                out.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    out.append('0');
                out.append(hex);
            }
            else
            {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Builds the whole component table: realm form, then list_form with the search box, the
     * show-all checkbox, the list box, the paging buttons, the add/remove links and an optional
     * sync link. Any exception discards the partial markup and returns an error table instead.
     */
    private String getContentHtml(EbiWhiteboard ebiwhiteboard, EbiPortalContext context)
    {
        StringBuffer buff = new StringBuffer();
        try
        {
            String sTemp = null;
            String search_str = (String)ebiwhiteboard.getValue("usrsearch");
            if (search_str == null)
                search_str = "";

            // Selected user id, used only to fill in the remove confirmation; null becomes "" so
            // escapeJavaScript does not fail on it.
            String current = (String)ebiwhiteboard.getValue(getListName());
            EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();

            // Realm used for counting. It defaults to the primary realm, the same default that
            // getCategoryList stores into the whiteboard when it renders the select.
            sTemp = (String)ebiwhiteboard.getValue(getCategoryName());
            if(sTemp == null || sTemp.equals("")) {
                sTemp = directoryDelegate.getPrimaryRealmName();
            }

            // Read before getOptionList runs. The paging block below compares it to "false", so a
            // null flag there would throw and end up in the catch block.
            String sTempsa = (String)ebiwhiteboard.getValue("user_showall_users");
            if(getLog().isInfo()) {
            getLog().info("showAllUsers in getContentHtml is " + sTempsa);
            }

            //Check if the base attribute synchronization is specified in Framework configuration.
            EbiUserDelegate usrdelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
            //if true, Sync button will be displayed
            boolean basesynch = usrdelegate.isBaseAttrSynched(context);

            // The select name and the option values are the realm names, so choosing a realm posts
            // usercat through cat_form.
            if (current == null)
                current = "";
            buff.append(getJavaScript(current));
            buff.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"150\">\n");

//Categories
            if (isCategorized() == true)
            {
                // isCategorized always returns true here, so the realm select is always rendered.
                // getCategoryList may store the primary realm as usercat before getOptionList
                // reads it.
                buff.append("    <tr>\n");
                buff.append("      <form name=\"cat_form\" method=\"post\" action=\"" +
                    m_actionPath + "\">\n");
                buff.append("      <td width=\"100%\"\n><font face=\"Verdana\" size=\"2\">");
                buff.append(m_rsrcMgr.buildMessage(m_bdlid, "9.22"));
                buff.append(":</font>");
                buff.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\"" +
                    getCategoryName() + "\">\n");
                buff.append(getCategoryList(ebiwhiteboard, context));
                buff.append("        </select>\n");
                buff.append("      </td>\n");
                buff.append("      </form>\n");
                buff.append("    </tr>\n");
            }


//Search
            buff.append("  <form name=\"list_form\" method=\"post\" action=\"" +
                m_actionPath + "\">\n");

            buff.append("    <tr>\n");
            buff.append("      <td width=\"100%\"\n>");
            buff.append("        <font face=\"Verdana\" size=\"2\">");
            // The search text is HTML-escaped because it is echoed back inside a double-quoted
            // value attribute.
            buff.append(m_rsrcMgr.buildMessage(m_bdlid, "10.37"));
            buff.append(":</font>\n");
            buff.append("          <input type=\"text\" name=\"searchuserid\" value=\"" +
                escapeHtml(search_str) + "\" size=\"13\" style=\"font-family: Verdana; font-size: 10pt;\">" +
                "<a onclick=\"searchItem();return false;\" href=\"\" onmouseout=\"document." + "list_go_image" + ".src=imgGo.src\" onmouseover=\"document." + "list_go_image" + ".src=imgGoHover.src\">" +
                "<img name=\"" + "list_go_image" + "\" border=\"0\" alt=\"" +
                "go" + "\" src=\"" + "../../" + "images/go.gif" + "\" width=\"33\" height=\"20\"></a>\n");
            buff.append("      </td>\n");
            buff.append("    </tr>\n");

            // The checkbox reflects whether all users are displayed
            if (sTempsa != null && sTempsa.equalsIgnoreCase("true"))
            {
                // Checked box carries "ON", unchecked carries "OFF"; processRequest's lstshowall
                // branch reads these values to invert the flag.
                buff.append("    <tr>\n");
                buff.append("      <td width=\"100%\"\n>");
                buff.append("         <input checked onclick=\"showAll();return false;\" type=\"checkbox\" name=\"" + "user_showall_chkbox" + "\" value=\"ON\"> <font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.02") + "</font>\n");
                buff.append("      </td>\n");
                buff.append("    </tr>\n");
            }
            else
            {
                buff.append("    <tr>\n");
                buff.append("      <td width=\"100%\"\n>");
                buff.append("         <input onclick=\"showAll();return false;\" type=\"checkbox\" name=\"" + "user_showall_chkbox" + "\" value=\"OFF\"> <font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.02") + "</font>\n");
                buff.append("      </td>\n");
                buff.append("    </tr>\n");
            }

//List Box
            buff.append("    <tr>\n");
            buff.append("      <td width=\"100%\"\n>");
            // Changing the list selection submits list_form with the selected user id under the
            // list name "userlist".
            buff.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\"" +
                getListName() + "\">\n");
            // The $PACNONE$ entry always comes first, so the list is never empty. getOptionList
            // adds a second $PACNONE$ entry carrying a message when no users are found.
            buff.append("          <option value=\"" + "$PACNONE$" + "\">----------------</option>\n");
            // Must run before the indexes are read below: getOptionList clamps userstart and
            // userend to the current user count and writes them back to the whiteboard.
            buff.append(getOptionList(ebiwhiteboard, context));
            buff.append("        </select>\n");
            buff.append("      </td>\n");
            buff.append("    </tr>\n");

            String image_url = "../../";

            //Count the users found by the search string, or all users of the realm
            int totalUserFromSearch =0;

            // Count used to decide the paging buttons. With a search string it is the length of
            // the user-id query result limited to the realm; without one it is the realm's total.
            if (search_str !=null && !search_str.equals("")){
           	EbiUserQuery query = (EbiUserQuery) com.syrorio.fw.factory.EboFactory.getQuery("com.syrorio.fw.usermgr.api.EbiUserQuery");
                EbiQueryExpression expr = query.whereUserID(search_str, 7, false);
                EbiQueryExpression expr2 = query.whereRealmName(sTemp, 9, false);
                expr.andExpression(expr2);
                ((EbiMetaDataQuery)query).setWhere(expr);

                EbiUserInfo[] ubi = usrdelegate.getUserList(context, query);
                if (ubi!=null){
                  totalUserFromSearch=ubi.length;
                }
                if(getLog().isInfo()) {
                getLog().info("Total Users (getContentHtml:availUsers): " + totalUserFromSearch);
                }
            }
          else{ //if no search string, get the total number for the realm.
        	// Same count source that getOptionList uses when there is no search string, so both
        	// decide on the same total.
        	totalUserFromSearch=usrdelegate.getTotalUsers(context,sTemp);

        	if(getLog().isInfo()) {
        		getLog().info("Total Users (getContentHtml): " + totalUserFromSearch);
        	}
       	    }

        	// These are the indexes that getOptionList has just written, not the ones from
        	// processRequest. A next step past the end is therefore already pulled back within
        	// range.
        	String starting_index = (String)ebiwhiteboard.getValue("userstart");
        	String ending_index = (String)ebiwhiteboard.getValue("userend");

            if(getLog().isInfo()) {
            getLog().info("startIdx in getContentHtml is "+starting_index);
            }

            if(getLog().isInfo()) {
            getLog().info("endIdx in getContentHtml is "+ending_index);
            }
        	int starting_index_int = Integer.valueOf(starting_index).intValue();
        	int ending_index_int = Integer.valueOf(ending_index).intValue();
        	// Zero users gives −1 here, so any end index is at or above it and the next button is
        	// drawn disabled.
        	int totalUserFromSearch_lastIdx = totalUserFromSearch -1;

            //Previous and next buttons are shown only when not all users are displayed
            if(sTempsa.equals("false")){
            	//if starting_index_int is 0 and ending_index_int >= total_users -1.
            	if ((starting_index_int == 0 && ending_index_int>=totalUserFromSearch_lastIdx ))
            	{
            		// Range 0..end already covers every user: both buttons use the "off" images
            		// and have no handlers.
            		buff.append("    <tr>\n");
            		buff.append("      <td colspan=\"2\">\n");
                	buff.append("        <img name=\"previous_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + image_url + "images/previous_off.gif\" width=\"65\" height=\"20\">");
                	buff.append("        <img name=\"next_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + image_url + "images/next_off.gif\" width=\"45\" height=\"20\">\n");

                	buff.append("      </td>\n");
                	buff.append("    </tr>\n");
            	}
            	else if (starting_index_int==0){
            		// First page with more users left: previous disabled, next active. For 20
            		// users in batches of 15, range 0..14 lands here.
            		buff.append("    <tr>\n");
            		buff.append("      <td colspan=\"2\">\n");
                	buff.append("        <img name=\"previous_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + image_url + "images/previous_off.gif\" width=\"65\" height=\"20\">");
                	buff.append("        <a onclick=\"nextUsers();return false;\" href=\"\" onmouseout=\"document.next_image.src=imgNext.src\" onmouseover=\"document.next_image.src=imgNextHover.src\">" + "<img name=\"next_image\" " + "border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + image_url + "images/next.gif\" width=\"45\" height=\"20\"></a>\n");
                	buff.append("      </td>\n");
                	buff.append("    </tr>\n");
            	}
            	else if (ending_index_int >= totalUserFromSearch_lastIdx){
            		// Last page: previous active, next disabled. For 20 users in batches of 15,
            		// range 15..19 lands here.
            		buff.append("    <tr>\n");
            		buff.append("      <td colspan=\"2\">\n");
                	buff.append("        <a onclick=\"prevUsers();return false;\" href=\"\" onmouseout=\"document.previous_image.src=imgPrevious.src\" onmouseover=\"document.previous_image.src=imgPreviousHover.src\">" + "<img name=\"previous_image\" " + "border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + image_url + "images/previous.gif\" width=\"65\" height=\"20\"></a>");
                	buff.append("        <img name=\"next_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + image_url + "images/next_off.gif\" width=\"45\" height=\"20\">\n");

                	buff.append("      </td>\n");
                	buff.append("    </tr>\n");
            	}
            	else {
            		// Middle page: both buttons active. For 40 users in batches of 15, range
            		// 15..29 lands here.
            		buff.append("    <tr>\n");
            		buff.append("      <td colspan=\"2\">\n");
                	buff.append("        <a onclick=\"prevUsers();return false;\" href=\"\" onmouseout=\"document.previous_image.src=imgPrevious.src\" onmouseover=\"document.previous_image.src=imgPreviousHover.src\">" + "<img name=\"previous_image\" " + "border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.04") + "\" src=\"" + image_url + "images/previous.gif\" width=\"65\" height=\"20\"></a>");
                	buff.append("        <a onclick=\"nextUsers();return false;\" href=\"\" onmouseout=\"document.next_image.src=imgNext.src\" onmouseover=\"document.next_image.src=imgNextHover.src\">" + "<img name=\"next_image\" " + "border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "10.03") + "\" src=\"" + image_url + "images/next.gif\" width=\"45\" height=\"20\"></a>\n");
                	buff.append("      </td>\n");
                	buff.append("    </tr>\n");
            	}
            }


//Add (+)href and remove buttons
            buff.append("    <tr>\n");
            buff.append("      <td>\n");
            // getAddHref opens the anchor and the following append closes it, so the two appends
            // must stay together.
            buff.append(getAddHref(ebiwhiteboard));
            buff.append("<img name=\"list_add_image\" onmouseout=\"document.list_add_image.src=imgAdd.src\" onmouseover=\"document.list_add_image.src=imgAddHover.src\" value=\"list_add_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "3.08") + "\" src=\"" + image_url + "images/add.gif\" width=\"33\" height=\"20\"></a>\n");
            buff.append("  &nbsp;<a onclick=\"removeItem();return false;\" href=\"\" onmouseout=\"document.list_remove_image.src=imgRemove.src\" onmouseover=\"document.list_remove_image.src=imgRemoveHover.src\">" + "<img name=\"list_remove_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "0.6") + "\" src=\"" + image_url + "images/remove.gif\" width=\"56\" height=\"20\"></a>\n");
            buff.append("      </td>\n");
            buff.append("    </tr>\n");

            //Add base attribute synch button if specified in Framework configuration
            if (basesynch) {
                buff.append("    <tr>\n");
                buff.append("      <td>\n");
                buff.append("        <a onclick=\"synchBaseAttributes();return false;\" href=\"\" onmouseout=\"document.synch_attrs_image.src=imgSynch.src\" onmouseover=\"document.synch_attrs_image.src=imgSynchHover.src\">" + "<img name=\"synch_attrs_image\" border=\"0\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "4.32") + "\" src=\"" + image_url + "images/synch_attrs.gif\" width=\"135\" height=\"20\"></a>\n");
                buff.append("      </td>\n");
                buff.append("    </tr>\n");
            }

            // Hidden field that every JavaScript handler fills before submitting; a plain list
            // selection posts it empty, which matches none of processRequest's branches.
            buff.append("    <input type=\"hidden\" name=\"lstaction\" value=\"\" >\n");

            buff.append("    </form>\n");
            buff.append("  </table>\n");
        }
        catch (Exception e)
        {
        	// Resets the buffer so that no half-built table reaches the page; only the error table
        	// below is returned.
        	if(getLog().isError())
        		getLog().error(e);

            buff.delete(0, buff.length());
            buff.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
            buff.append( "  <tr>\n");
            buff.append("    <td width=\"100%\">");
            buff.append("      <font size=\"2\" color=\"#FF0000\" face=\"Verdana\">");
            buff.append(m_rsrcMgr.buildMessage(m_bdlid, "1.23"));
            buff.append(":: ");
            buff.append(e.getMessage());
            buff.append("\n");

            buff.append("        <p>");
            buff.append(m_rsrcMgr.buildMessage(m_bdlid, "9.30"));
            buff.append("</p>\n");
            buff.append("      </font>");

            buff.append("    </td>\n");
            buff.append("  </tr>\n");
            buff.append("</table>\n");
        }
        return buff.toString();
    }

    /** Remove a list item from the list
      * @param ebirequest An EbiRequest object
      * @param context An EbiPortalContext object
      * @param ebiwhiteboard the whiteboard of the user
      */
    protected void removeItem(EbiRequest ebirequest, EbiPortalContext context, EbiWhiteboard ebiwhiteboard) {
        // Removes the selected user from the selected realm after checking that the user id
        // exists. A missing user is only logged, and in both cases the selection is cleared.
        try
        {
            String current = (String)ebiwhiteboard.getValue(getListName());
            String category = (String)ebiwhiteboard.getValue(getCategoryName());
            EbiUserDelegate userdelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
            // The realm passed is the raw usercat value from the whiteboard, which may still be
            // null if no realm has yet been stored.
            if (userdelegate.isValidUserID(context, current))
                userdelegate.removeUser(context, current, category);
            else
            if(getLog().isInfo()) getLog().info("User does not exist");

            //clear the selection of the removed user
            ebiwhiteboard.removeValue(getListName());
        } //try
        catch (Exception e)
        {
        	if(getLog().isError())
        		getLog().error(e);

            // Failures are reported through the whiteboard's error_message key rather than thrown,
            // so the page still renders afterwards.
            ebiwhiteboard.setValue("error_message",e.getMessage());
        } //catch
    }

    //EboListBase Implemented Methods
    protected String getSearchName()
    {
        // Empty search name and isSearchable false: the search box in getContentHtml is built here
        // directly, not from these settings.
        return "";
    }

    protected String getListName()
    {
        // Whiteboard key and form field for the selected user id; addItem removes the same literal
        // key "userlist".
        return "userlist";
    }

    protected String getCategoryName()
    {
        // Whiteboard key and select name for the realm; getCategoryList and addItem use the
        // literal "usercat" for the same entry.
        return "usercat";
    }

    protected boolean isSearchable()
    {
        return false;
    }

    protected boolean isCategorized()
    {
        // Always true, so getContentHtml renders the realm select on every call.
        return true;
    }

    /**
     * Emits one option per configured realm, marking the selected one. When no realm is stored,
     * the primary realm is selected and saved under usercat, so getOptionList, which runs later
     * during the same render, sees it.
     */
    protected String getCategoryList(EbiWhiteboard ebiwhiteboard, EbiPortalContext context) throws Exception
    {
        StringBuffer buff = new StringBuffer();
        String sSelRealm = (String)ebiwhiteboard.getValue(getCategoryName());

        if(getLog().isInfo()) {
        getLog().info("EboUserList:selCategory: " + sSelRealm);
        }

        EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
        if(sSelRealm == null || sSelRealm.equals("")) {
            sSelRealm = directoryDelegate.getPrimaryRealmName();
            ebiwhiteboard.setValue("usercat", sSelRealm);
        }

        // An empty collection gives an empty select; the isEmpty check only skips the loop.
        Collection configuredRealmsList = directoryDelegate.getConfiguredRealms();
        Iterator i = configuredRealmsList.iterator();
        String temp = null;
        if(!configuredRealmsList.isEmpty())
        {
            while(i.hasNext())
            {
                String configuredRealmName = i.next().toString();
                // Only consecutive duplicates are skipped, because temp holds just the previous
                // name; for a, a, b only one a is emitted.
                if(temp != null && configuredRealmName.equals(temp))
                    continue;
                if(getLog().isInfo())
                    getLog().info("EboUserList:realm: " + configuredRealmName);
                if(sSelRealm != null && configuredRealmName.equals(sSelRealm))
                {
                    buff.append("          <option selected value=\"" + escapeHtml(configuredRealmName) + "\">" + escapeHtml(configuredRealmName) + "</option>\n");
                } else
                {
                    buff.append("          <option value=\"" + escapeHtml(configuredRealmName) + "\">" + escapeHtml(configuredRealmName) + "</option>\n");
                }
                temp = configuredRealmName;
            }
        }

        return buff.toString();
    }

    //Setup a few things before you allow the user to Add.
    protected void addItem(EbiRequest ebirequest, EbiPortalContext context, EbiWhiteboard ebiwhiteboard)
    {
        ebiwhiteboard.setValue("userstate", "adduser");
        // Rewrites usercat with its own value, so the add page sees the realm chosen in the list
        // unchanged.
        ebiwhiteboard.setValue("usercat", ebiwhiteboard.getValue("usercat")); //pass realm name to adduser page.
        // Drops the list selection and the listed whiteboard entries, so the add page starts with
        // empty values for those keys.
        ebiwhiteboard.removeValue("userlist");
        ebiwhiteboard.removeValue("uservalidmsg");
        ebiwhiteboard.removeValue("uid");
        ebiwhiteboard.removeValue("fnm");
        ebiwhiteboard.removeValue("lnm");
        ebiwhiteboard.removeValue("eml");
        ebiwhiteboard.removeValue("princ");
        ebiwhiteboard.removeValue("p");
    }

    /**
     * Returns only an opening anchor tag; the caller supplies the image and the closing tag. For
     * the action path "PacUsers.html?C=X" the link is "PacUsers.html?C=X&lstadd=true".
     */
    protected String getAddHref(EbiWhiteboard ebiwhiteboard) throws Exception
     {
        String sAdd = "lstadd";
        // Uses the action path built by the latest getComponentData call, which already contains a
        // query string, so the flag is appended with '&'.
        String add = m_actionPath + "&" + sAdd + "=" + "true";

        StringBuffer buff = new StringBuffer();
        buff.append("<a href=\"");
        buff.append(add);
        buff.append("\">");
        return buff.toString();
    }

    /**
     * Builds the user options for the current page and, in paged mode, clamps userstart and
     * userend to the user count, then writes them back for getContentHtml. Four paths: search or
     * no search, each with show-all on or off. Users from another realm are skipped, so a page may
     * list fewer than the batch size.
     */
    protected String getOptionList(EbiWhiteboard ebiwhiteboard, EbiPortalContext context) throws Exception
    {
        StringBuffer buff = new StringBuffer();

        int total_users = 0;
        int iTU = 0;
        EbiUserInfo availUsers[] = null;
        boolean m_bNewSearch = false;

        // "true" only directly after an lstsearch action; any other lstaction value sets it to
        // "false", which keeps the stored page position.
        String m_sTemp = (String)ebiwhiteboard.getValue("usrstartnewsearch");
        if (m_sTemp != null && m_sTemp.equalsIgnoreCase("true")) {
            m_bNewSearch=true;
        }

        if(getLog().isInfo()) {
        getLog().info("isNewSearch = "+m_bNewSearch);
        }

        // Batch size and indexes must be numeric strings in the whiteboard, or Integer.valueOf
        // throws and getContentHtml shows its error table.
        int iBatchSize = Integer.valueOf((String)ebiwhiteboard.getValue("user_display_users")).intValue();
        m_sTemp = (String)ebiwhiteboard.getValue("user_showall_users");
        if(getLog().isInfo()) {
        getLog().info("iBatchSize is : "+iBatchSize);
        }

        String tmp_current = (String)ebiwhiteboard.getValue(getListName());
        if (tmp_current == null)
            tmp_current = "";

        // Stays 1 unless the show-all search path emits at least one user; at 1 a $PACNONE$ entry
        // is added.
        int iSelected = 1;

        //get the selected realm and the search string
        String sReq = (String)ebiwhiteboard.getValue(getCategoryName());
        String search_str = (String)ebiwhiteboard.getValue("usrsearch");

        //get the start and end index of the users to display
        String starting_index = (String)ebiwhiteboard.getValue("userstart");
        String starting_oldindex = (String)ebiwhiteboard.getValue("userstartold");
        String ending_index = (String)ebiwhiteboard.getValue("userend");

        if(getLog().isInfo()) {
        getLog().info("startIdx in getOptionList is "+starting_index);
        }
        if(getLog().isInfo()) {
        getLog().info("old_startIdx in getOptionList is "+starting_oldindex);
        }
        if(getLog().isInfo()) {
        getLog().info("endIdx in getOptionList is "+ending_index);
        }

        //if starting_oldindex is empty, it means this is first time to display.
        if(starting_oldindex == null){
      	    starting_oldindex = "0";
      	    if(getLog().isInfo()) {
      	    getLog().info("Old Start Index is null,set to 0 ");
      	    }
        }

        // add_s is the saved start of the previous page, the fallback when the start runs past the
        // last user; add_si and add_e form the inclusive range to display.
        int add_s = Integer.valueOf(starting_oldindex).intValue();
        int add_si = Integer.valueOf(starting_index).intValue();
        int add_e = Integer.valueOf(ending_index).intValue();

        EbiUserDelegate usrdelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();

        //search string exists
        if (search_str !=null && !search_str.equals("")){
            // Same query as the count in getContentHtml: user id matches the search string, and
            // the realm name equals the selected realm. The whole result is fetched, and the page
            // is then sliced from it locally.
            EbiUserQuery query = (EbiUserQuery) com.syrorio.fw.factory.EboFactory.getQuery("com.syrorio.fw.usermgr.api.EbiUserQuery");
            EbiQueryExpression expr = query.whereUserID(search_str, 7, false);
            expr.andExpression(query.whereRealmName(sReq, 9, false));
            ((EbiMetaDataQuery)query).setWhere(expr);

            EbiUserInfo[] ubi = usrdelegate.getUserList(context, query);
            if (ubi!=null){
                total_users=ubi.length;
            }

            // Paged mode. Compared with "false" exactly, so any other stored flag value takes the
            // show-all path.
            if(m_sTemp.equals("false"))
            {
                if (total_users > 0)
                {
                    // A stored position is kept only when the results span more than one batch and
                    // no new search started. Otherwise the range resets to the first page.
                    if (total_users > iBatchSize && !m_bNewSearch)
                    {
                        if(getLog().isInfo()) {
                        getLog().info("total_users > iBatchSize and m_bNewSearch=false");
                        }
                        // Clamps the end to the last result. For 20 results and a range of 15..29,
                        // the end becomes 19.
                        if (add_e > total_users-1) {
                            if(getLog().isInfo()) {
                            getLog().info("endIndex>total_users-1, set it to total_users-1.");
                            }
                            add_e = total_users-1;
                        }
                        // A start past the last result, as after a next step from 15..19 to
                        // 20..34, falls back to the saved old start, 15, so the last page is shown
                        // again.
                        if (add_si > total_users-1) {
                            if(getLog().isInfo()) {
                            getLog().info("beginIndex>total_users-1, set it to old begin index.");
                            }
                            add_si = add_s;
                        }
                        starting_index = Integer.toString(add_si);
                        ending_index = Integer.toString(add_e);
                        ebiwhiteboard.setValue("userstart", starting_index);
                        ebiwhiteboard.setValue("userend", ending_index);
                    }
                    else
                    {
                        if(getLog().isInfo()) {
                        getLog().info("total_users less than batch or start new search string, reset all index");
                        }
                        // First page: 0..total−1 when everything fits in one batch, else
                        // 0..batch−1. For 8 results and a batch of 15 that gives 0..7; for 40
                        // results it gives 0..14. The old indexes are reset too.
                        add_si = 0;
                        if (total_users <= iBatchSize)
                            add_e = total_users-1;
                        else
                            add_e = iBatchSize-1;
                        starting_index = Integer.toString(add_si);
                        ending_index = Integer.toString(add_e);
                        ebiwhiteboard.setValue("userstart", starting_index);
                        ebiwhiteboard.setValue("userend", ending_index);
                        ebiwhiteboard.setValue("userstartold", starting_index);
                        ebiwhiteboard.setValue("userendold", ending_index);
                    }
                    if(getLog().isInfo()) {
                    getLog().info("Has search string, showalluser is false, display user between "+add_si+" and "+add_e);
                    }
                    if(getLog().isInfo()) {
                    getLog().info("Now in session, start-end-oldstart-oldend are: ");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userstart")+"-");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userend")+"-");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userstartold")+"-");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userendold")+"-");
                    }
                }
                if (ubi != null && ubi.length > 0)
                {
                    if(getLog().isInfo()) {
                    getLog().info("Available Users length: "+ubi.length);
                    }
                    // The range is inclusive and has been clamped to the result length just above,
                    // so only results add_si through add_e are rendered.
                    for (int idx = add_si; idx <= add_e; idx++)
                    {
                        if (ubi[idx].getUserAuthenticatedRealmName().equals(sReq))
                        {
                            if (tmp_current.equals(ubi[idx].getUserID()))
                            {
                                buff.append("          <option selected value=\"" + escapeHtml(ubi[idx].getUserID()) + "\">" + escapeHtml(ubi[idx].getUserID()) + "</option>\n");
                            }
                            else
                            {
                                buff.append("          <option value=\"" + escapeHtml(ubi[idx].getUserID()) + "\">" + escapeHtml(ubi[idx].getUserID()) + "</option>\n");
                            }
                        }
                    }
                }
                else
                {
                    buff.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
                }
            }
            //showalluser is true: display every user found by the search string
            else if (ubi != null && ubi.length > 0)
            {
                // Show-all search lists every result of the selected realm without touching the
                // page indexes.
                for (int idx = 0; idx < ubi.length; idx++)
                {
                    if (ubi[idx].getUserAuthenticatedRealmName().equals(sReq))
                    {
                        if (tmp_current.equals(ubi[idx].getUserID()))
                        {
                            buff.append("          <option selected value=\"" + escapeHtml(ubi[idx].getUserID()) + "\">" + escapeHtml(ubi[idx].getUserID()) + "</option>\n");
                        }
                        else
                        {
                            buff.append("          <option value=\"" + escapeHtml(ubi[idx].getUserID()) + "\">" + escapeHtml(ubi[idx].getUserID()) + "</option>\n");
                        }
                        // Marks that at least one realm-matching user was written, which
                        // suppresses the "none found" entry below.
                        iSelected = 0;
                    }
                }
                if (iSelected == 1)
                {
                    buff.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
                }
            }
            else
            {
                buff.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
            }
        }
        //no search string: display the users of the selected realm
        else
        {
            if(m_sTemp.equals("false"))
            {
                // Without a search string only the count is fetched first. The page is then
                // requested from the delegate by index range, unlike the search path, which slices
                // the full result locally.
                total_users = usrdelegate.getTotalUsers(context, sReq);
                if(getLog().isInfo()) {
                getLog().info("Total number of users: "+total_users);
                }
                if (total_users > 0)
                {
                    // Same keep-or-reset rule as in the search path, applied to the realm total
                    // instead of the search result count.
                    if (total_users > iBatchSize && !m_bNewSearch)
                    {
                        if(getLog().isInfo()) {
                        getLog().info("total_users > iBatchSize and m_bNewSearch=false");
                        }
                        if (add_e > total_users-1) {
                            if(getLog().isInfo()) {
                            getLog().info("endIndex>total_users-1, set it to total_users-1.");
                            }
                            add_e = total_users-1;
                        }
                        if (add_si > total_users-1) {
                            if(getLog().isInfo()) {
                            getLog().info("beginIndex>total_users-1, set it to old begin index.");
                            }
                            add_si = add_s;
                        }
                        starting_index = Integer.toString(add_si);
                        ending_index = Integer.toString(add_e);
                        ebiwhiteboard.setValue("userstart", starting_index);
                        ebiwhiteboard.setValue("userend", ending_index);
                    }
                    else
                    {
                        if(getLog().isInfo()) {
                        getLog().info("total_users less than batch or start new search string, reset all index");
                        }
                        add_si = 0;
                        if (total_users <= iBatchSize)
                            add_e = total_users-1;
                        else
                            add_e = iBatchSize-1;
                        starting_index = Integer.toString(add_si);
                        ending_index = Integer.toString(add_e);
                        ebiwhiteboard.setValue("userstart", starting_index);
                        ebiwhiteboard.setValue("userend", ending_index);
                        ebiwhiteboard.setValue("userstartold", starting_index);
                        ebiwhiteboard.setValue("userendold", ending_index);
                    }
                    if(getLog().isInfo()) {
                    getLog().info("no search string, showalluser is false, get user between "+add_si+" and "+add_e);
                    }
                    if(getLog().isInfo()) {
                    getLog().info("Now in session, start-end-oldstart-oldend are: ");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userstart")+"-");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userend")+"-");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userstartold")+"-");
                    }
                    if(getLog().isInfo()) {
                    getLog().info((String)ebiwhiteboard.getValue("userendold")+"-");
                    }
                    // Fetches only the inclusive range add_si..add_e from the realm. With zero
                    // users this call is skipped and availUsers stays null, so the "none found"
                    // entry is written.
                    availUsers = usrdelegate.getUsers(context, sReq, add_si, add_e);
                    if(getLog().isInfo()) {
                    getLog().info("no search string, showalluser is false, number of users got between index is  "+availUsers.length);
                    }
                }
            }
            else
            {
                // Show-all without a search fetches every user of the realm in one call.
                availUsers = usrdelegate.getUserList(context, sReq);
                if(getLog().isInfo()) {
                getLog().info("No search string showalluser is true, number of users got(all users) is  "+availUsers.length);
                }
            }
            // Shared rendering for both no-search paths; the loop covers the whole fetched array
            // because the range was applied by the delegate.
            if (availUsers != null && availUsers.length > 0)
            {
                if(getLog().isInfo()) {
                getLog().info("Available Users length: "+availUsers.length);
                }
                for (int idx = 0; idx < availUsers.length; idx++)
                {
                    if (availUsers[idx].getUserAuthenticatedRealmName().equals(sReq))
                    {
                        if (tmp_current.equals(availUsers[idx].getUserID()))
                        {
                            buff.append("          <option selected value=\"" + escapeHtml(availUsers[idx].getUserID()) + "\">" + escapeHtml(availUsers[idx].getUserID()) + "</option>\n");
                        }
                        else
                        {
                            buff.append("          <option value=\"" + escapeHtml(availUsers[idx].getUserID()) + "\">" + escapeHtml(availUsers[idx].getUserID()) + "</option>\n");
                        }
                    }
                }
            }
            else
            {
                buff.append("          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "6.13") + "</option>\n");
            }
        }
        return buff.toString();
    }

    /**
     * Asks the user delegate to synchronize base attributes and stores a resulting message in
     * error_message.
     */
    protected void synchBaseAttributes(EbiPortalContext context, EbiWhiteboard ebiwhiteboard)
    {
        try
        {
            String sMessage;
            EbiUserDelegate usrdelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
            // Status 1 selects the success message; any other status is passed as an argument to
            // the failure message.
            int iStatus = usrdelegate.synchBaseAttributes(context);
            if (iStatus == 1)
               sMessage = m_rsrcMgr.buildMessage(m_bdlid, "4.33");
            else
               sMessage = m_rsrcMgr.buildMessage(m_bdlid, "4.34", String.valueOf(iStatus));
            // Both success and failure text use the same error_message key, so the display side
            // cannot tell them apart by key.
            ebiwhiteboard.setValue("error_message", sMessage);
        }

        catch(Exception e)
        {
        	if(getLog().isError())
        		getLog().error(e);
            ebiwhiteboard.setValue("error_message",e.getMessage());
        }
    }

}
