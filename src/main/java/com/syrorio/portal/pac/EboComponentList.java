package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EboComponentList extends EboPortalListBase {

	private boolean m_debug = false;

	private transient EbiLog m_log = null;

	private EboRsrcBundleMgr m_rsrcMgr;
	private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
	
	public void initialize(EbiPortalContext context, Map props) {		
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		this.m_log = EboLogFactory.getLog("EboPacLog");
	}
	
	private EbiLog getLog() {
		// The log field is transient, so it can be null after deserialization or before initialize
		// runs. It is recreated here on demand.
		if (this.m_log == null) {
			this.m_log = EboLogFactory.getLog("EboPacLog");
		}
		return this.m_log;
	}

	/**
	 * Called to display the PAC, performs setting of content and next action.
	 * @param context	the portal context
	 * @param props	the property map
	 */
	public void getComponentData(EbiPortalContext context, Map props) {
		// This assumes the portal context also implements EbiContext. Otherwise the cast throws.
		EbiWhiteboard wb = ((EbiContext)context).getEbiWhiteboard();
		String pageId = (String)wb.getValue("page_id");
		if (m_debug) System.out.println( "Page ID = " + pageId );

		// Without a page id the action path is only the component class parameter
		if (pageId == null) {
			// The encoded action path is reused as the action of every form in getContentHtml.
			// encodeURL may append session information when the servlet container needs it.
			m_actionPath = "?C=" + getComponentClassName(context);
		} 
		else {
			// With a page id, "PacComponentsMain" is used as the action
			m_actionPath = "PacComponentsMain.html?C=" + getComponentClassName(context);
		}
		
		m_actionPath = ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

		if (m_debug) 
			System.out.println("Component class name = " + getComponentClassName(context) );

		context.setContentType("text/html; charset=UTF-8" );
		context.setComponentContent ( getContentHtml(wb, context) );
	}

	/**
	 * Processes user selections. 
	 * 
	 * @param EbiPortalContext Context for the request 
	 * @param Map the map of properties associated with the current request 
	 */
	public void processRequest(EbiPortalContext context, Map props) {
		try {			
			EbiRequest request = ((EbiContext)context).getEbiRequest();
			EbiWhiteboard wb = ((EbiContext)context).getEbiWhiteboard();
			// look to see if the selected item has changed.
			String selected_item = request.getParameter(getListName());
			// look to see if the selected category has changed.
			String selected_category = request.getParameter(getCategoryName());
			String selected_context = request.getParameter(getContextName());
			String session_context = (String)wb.getValue(getContextName());
			if (m_debug) {
				System.out.println( "\n0000\nEboListBase:Processrequest:selected item = " + selected_item);			
				System.out.println( "EboListBase:Processrequest:selected category = " + selected_category);			
				System.out.println( "EboListBase:Processrequest:selected context = " + selected_context);			
			}
			
			// Switching to a different context than the one stored resets the category to "All". A
			// category from the old context may not exist in the new one.
			if ((selected_context != null) && (session_context != null) && (!selected_context.equals(session_context))) {
				wb.setValue(getCategoryName(), "$PACALL$");
			}
			
			// check for a new context and set it
			if ((selected_context!=null) && (!selected_context.equals("$PACNONE$"))) {
				wb.setValue(getContextName(), selected_context);		  
				// Clearing the stored item makes the list start unselected for the new context.
				wb.removeValue(getListName());	// force list to show what is on tap for selected category
			}
			
			// Picking the "----" entry in the category list is treated the same as choosing "All".
			if ((selected_category != null) && (selected_category.equals("$PACNONE$")))
				selected_category = "$PACALL$";
				
			// check for a new category and set it
			if ((selected_category!=null) && (!selected_category.equals("$PACNONE$"))) {
				wb.setValue(getCategoryName(), selected_category);		  
				wb.removeValue(getListName());	// force list to show what is on tap for selected category
			}
			
			// An absent item, or the "----" separator row, clears the selection rather than
			// storing a sentinel value.
			if ((selected_item!=null) && (!selected_item.equals("$PACNONE$"))) {
				wb.setValue(getListName(), selected_item);
			} else {
				wb.removeValue(getListName());
			}
		}
		catch (Exception e) {
			// Failures are logged and swallowed. Whiteboard changes made before the failure are
			// kept.
			if (getLog().isError())
				getLog().error(e);
		}
	}

	/**
	 * Indicates whether or not the list is searchable. If true, call getSearchName and 
	 * implement a Search method.
	 * 
	 * @return boolean Whether or not the list is searchable. 
	 *			true = yes
	 *			false = no.
	 */
	protected boolean isSearchable() {
		return false;
	}

	/**
	 * Indicates whether or not the list is categorized. If true, call getCategoryName and 
	 * implement a catergory list method.
	 * 
	 * @return boolean Whether or not the list is categorized.
	 *			true = yes	
	 *			false = no.
	 */
	protected boolean isCategorized() {
		return true;
	}

	/**
	 * Returns the name for the List within the select HTML tag.
	 *
	 * @return String the unique name for the list.
	 */
	protected String getListName() {
		return "complist";
	}

	/**
	 * Returns the name for the Category list within the select HTML tag.
	 *
	 * @return String the unique name for the category list
	 */
	protected String getCategoryName() {
		return "compcat";
	}

	/**
	 * Returns the name for the Context List within the select HTML tag.
	 *
	 * @return String the unique name for the context list
	 */
	protected String getContextName() {
		return "warctxt";
	}

	/**
	 * Returns the name for the Search textbox within the select HTML tag.
	 *
	 * @return String the unique name for the search name edit box
	 *			or null if no search capability included
	 */
	protected String getSearchName() {
		return null;
	}

	/**
	 * This function builds the HTML content for the list and returns it.
	 * 
	 * @return String - the HTML code
	 */
	private String getContentHtml(EbiWhiteboard wb, EbiPortalContext context) {
		StringBuffer sb = new StringBuffer();

		try {
			String selected_item = (String)wb.getValue(getListName());
			if (selected_item == null)
				selected_item = "";

			sb.append( getJavaScript() );
			sb.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
			if (isCategorized()) {
				sb.append("    <tr>\n");
				sb.append("      <form name=\"ctxt_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
				sb.append("      <td width=\"100%\"\n>");
				sb.append( "        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.ctxt_form.submit()\" size=\"1\" name=\"" + getContextName() + "\">\n");
				sb.append( getContextList(wb, context) );
				sb.append("        </select>\n");
				sb.append("      </td>\n");
				sb.append("      </form>\n");
				sb.append("    </tr>\n");
				sb.append("    <tr>\n");
				sb.append("      <form name=\"cat_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
				sb.append("      <td width=\"100%\"\n>");
				sb.append( "        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\"" + getCategoryName() + "\">\n");
				sb.append( getCategoryList(wb, context) );
				sb.append("        </select>\n");
				sb.append("      </td>\n");
				sb.append("      </form>\n");
				sb.append("    </tr>\n");
			}
			sb.append("  <form name=\"list_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
			sb.append("    <tr>\n");
			sb.append("      <td width=\"100%\"\n>");
			sb.append( "        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\"" + getListName() + "\">\n");
			// This first row posts "$PACNONE$", which processRequest treats as clearing the
			// selection.
			sb.append("          <option value=\"$PACNONE$\">----------------</option>\n");
			sb.append( getOptionList(wb, context) );
			sb.append("        </select>\n");
			sb.append("      </td>\n");
			sb.append("    </tr>\n");
			sb.append("    </form>\n");
			// outter table tag
			sb.append("  </table>\n");
		}
		catch (Exception e) {
			if (getLog().isError())
				getLog().error(e);
			// On any failure, partial markup is discarded and only a short message table is
			// returned, so the page never gets half a form.
			sb.delete(0, sb.length());
			sb.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#D8D8D8\"  width=\"70%\">\n");
			sb.append("  <tr>\n");
			sb.append("    <td width=\"100%\" color=\"#FF0000\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.23") + "</td>\n");
			sb.append("  </tr>\n");
			sb.append("</table>\n");
		}

		return (sb.toString());
	} 

	/** 
	 * This function builds the Context List for the list and returns it.
	 * Returns an option for each configured Context, with the
	 * currently selected Context marked as selected.
	 *
	 * @param EbiWhiteboard the persistent store for this component
	 * @return String - the HTML code
	 */
	protected String getContextList(EbiWhiteboard wb, EbiPortalContext context) throws Exception {
		StringBuffer sb = new StringBuffer();

		String sel_contxt = (String)wb.getValue(getContextName());
      String sel_category = (String)wb.getValue(getCategoryName());
      if (m_debug ) {
         EbiContext envContext = EboFactory.createEbiContext();
			String loggedIn = EboDirectoryHelper.getUserID(envContext);
			System.out.println( "User logged in = " + loggedIn );
			System.out.println( "session id = " + wb  );
		}

		Map contextMap = null;

		contextMap = EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
		if (!contextMap.isEmpty()) {
			Iterator contextIter = contextMap.keySet().iterator();
			Object key = null;
			Object data = null;

			// force the context to be the current site's context.
			if (sel_contxt == null)
				sel_contxt = context.getContextName();
			wb.setValue(getContextName(), sel_contxt);

			while (contextIter.hasNext()) {
				key = contextIter.next();				
				data = contextMap.get(key);
				String contxt = data.toString();
				// Option values are the config values under the "com.syrorio.portal.context" prefix,
				// not the keys. The selected mark only appears when one of them equals the stored
				// context.
				if (sel_contxt.equals(contxt)) {
					sb.append( "          <option selected value=\"" + contxt +"\">" + contxt + "</option>\n");
				}
				else {
					sb.append( "          <option value=\"" + contxt +"\">" + contxt + "</option>\n");
				}
			}
		}
		else {
			// No Contexts found
			sb.append( "          <option selected value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.05") + "</option>\n");
		}

		return (sb.toString());
	} 

	/** 
	 * This function builds the category list for the list and returns it.
	 * Returns an "All" option followed by an option for each category,
	 * with the selected one marked.
	 *
	 * @param EbiWhiteboard the persistent store for this component
	 * @return String - the HTML code
	 */
	protected String getCategoryList(EbiWhiteboard wb, EbiPortalContext context) throws Exception {
		StringBuffer sb = new StringBuffer();

      String sel_contxt = (String)wb.getValue(getContextName());
      String sel_category = (String)wb.getValue(getCategoryName());
      if (m_debug ) {
         EbiContext envContext = EboFactory.createEbiContext();
			String loggedIn = EboDirectoryHelper.getUserID(envContext);
			System.out.println( "User logged in = " + loggedIn );
			System.out.println( "session id = " + wb  );
		}

      // Contexts that are missing, empty, or set to a sentinel fall back to the site's context.
      // The empty check compares identity, so only the interned "" literal matches it.
      if ((sel_contxt == null) || (sel_contxt == "") || sel_contxt.equals("$PACALL$") || sel_contxt.equals("$PACNONE$"))
			sel_contxt = context.getContextName();
			
		//get our actual context name if we happen to modify it for running portal components
		String oldContextName = context.getContextName();
		if (m_debug ) {
			System.out.println("EboComponentList:getCategoryList:contextName: " + oldContextName);
		}
		// The context name is switched only for the category lookup and restored on the next
		// statement after it. If the lookup throws, the context keeps the switched name.
		context.setContextName(sel_contxt);
		if (m_debug ) {
			System.out.println("EboComponentList:getCategoryList:changedContextName: " + context.getContextName());
		}
		EbiCategoryInfo[] categoryList = com.syrorio.portal.factory.EboFactory.getComponentManager(context).getComponentCategoryInfoList(context);
		//now return context to the real thing

		context.setContextName(oldContextName);
		if (m_debug ) {
			System.out.println("EboComponentList:getCategoryList:oldContextName: " + context.getContextName());
		}

		if (categoryList != null) {
			// "All" is selected when no category is stored. Otherwise, the category whose name
			// matches the stored one is selected.
			if ((sel_category == null) || (sel_category == "") || sel_category.equals("$PACALL$")) {
				sb.append( "          <option selected value=\"$PACALL$\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.26") + "</option>\n");
				if (m_debug ) {
					System.out.println( "\n0000\nEboComponentList:getCategoryList:selcategory: " + sel_category);			
				}
				for (int i = 0; i < categoryList.length; i++) {
					if (m_debug ) {
						System.out.println( "\n0000\nEboComponentList:getCategoryList:category: " + categoryList[i]);			
					}
					sb.append( "          <option value=\"" + categoryList[i].getCategoryName() +"\">" + categoryList[i].getCategoryDisplayName() + "</option>\n");
				}
			}
			else {
				sb.append( "          <option value=\"$PACALL$\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.26") + "</option>\n");
				for (int i = 0; i < categoryList.length; i++) {
					if (sel_category.equals(categoryList[i].getCategoryName())) {
						sb.append( "          <option selected value=\"" + categoryList[i].getCategoryName() +"\">" + categoryList[i].getCategoryDisplayName() + "</option>\n");
					}
					else {
						sb.append( "          <option value=\"" + categoryList[i].getCategoryName() +"\">" + categoryList[i].getCategoryDisplayName() + "</option>\n");
					}
				}
			}
		}
		else {
			// No categories found
			sb.append( "          <option selected value=\"$PACALL$\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.15") + "</option>\n");
		}
		// This writes back the category as read from the whiteboard, unchanged. It stays null when
		// none was stored.
		wb.setValue(getCategoryName(), sel_category);
		return (sb.toString());
	} 

						

	/** 
	 * This function builds the option list for the list and returns it.
	 *
	 * @param EbiWhiteboard the persistent store for this component
	 * @return String - the HTML code
	 */
	protected String getOptionList(EbiWhiteboard wb, EbiPortalContext context) throws Exception {
		StringBuffer sb = new StringBuffer();
		EbiPortalComponentInfo[] componentInfoList = null;

		String selected_item = (String)wb.getValue(getListName());
      String sel_categoryname = (String)wb.getValue(getCategoryName());
		String sel_contxt = (String)wb.getValue(getContextName());
		if (getLog().isInfo()) getLog().info("EboComponentList:getOptionList:Selected Component = " + selected_item);			
		if (getLog().isInfo()) getLog().info("EboComponentList:getOptionList:Selected Category = " + sel_categoryname);			
		if (getLog().isInfo()) getLog().info("EboComponentList:getOptionList:Selected Context = " + sel_contxt);			
		// The component lookup runs in the selected context
		if ((sel_contxt == null) || (sel_contxt.equals("")) || (sel_contxt.equals("$PACNONE$")))
			sel_contxt = context.getContextName();

		//get our actual context name if we happen to modify it for running portal components
		String oldContextName = context.getContextName();
		// The manager and the lookup run under the selected context. The context name is restored
		// right after the lookup, so later use of the context sees the site's own name. An
		// exception thrown between the two calls skips the restore.
		context.setContextName(sel_contxt);
		EbiComponentManager cmgr = com.syrorio.portal.factory.EboFactory.getComponentManager(context);
		// A missing or empty category, or either sentinel, means no filter. In that case a null
		// category is passed to the lookup.
		if ((sel_categoryname == null) || (sel_categoryname.equals("")) || (sel_categoryname.equals("$PACALL$")) || (sel_categoryname.equals("$PACNONE$"))) {
			componentInfoList = cmgr.getComponentInfoList(context, null);
		}
		else {
			componentInfoList = cmgr.getComponentInfoList(context, sel_categoryname);
		}
		context.setContextName(oldContextName);
		if (selected_item == null)
			selected_item = "";

		if (componentInfoList != null) {
			int size = componentInfoList.length;
			// The sort is done on upper-cased copies so the list is ordered without regard to
			// case, while the option values keep the original names.
			ArrayList arrList = new ArrayList();
			HashMap hashMap = new HashMap();
			for (int i = 0; i < size; i++) {
				String name = componentInfoList[i].getComponentName();
				// Null or empty names are grouped under "", which sorts ahead of every other key,
				// so those components come first.
				String upName = "";
				if (name != null && name != "") {
					upName = name.toUpperCase();
				}
				arrList.add(upName);
				ArrayList indexes = (ArrayList)hashMap.get(upName);
				if (indexes == null)
					indexes = new ArrayList();
				indexes.add(new Integer(i));
				hashMap.put(upName,indexes);
			}
			//sort the array
			String upNameList[] = new String[arrList.size()];
			arrList.toArray(upNameList);
			Arrays.sort(upNameList);
			// Loop through and display
			for (int k=0; k<upNameList.length; k++) {
				// Names differing only in case share one upper-cased key, and each holds a queue
				// of original indexes. Taking and removing the head means equal keys print each
				// component once, in input order. For example, names "b", "A", "B" give keys B, A,
				// B, which sort to A, B, B. The index lists are A→[1] and B→[0,2], so the output
				// order is index 1, then 0, then 2.
				ArrayList indexes = (ArrayList)hashMap.get(upNameList[k]);
				int curr = ((Integer)indexes.get(0)).intValue();
				indexes.remove(0);
				hashMap.put(upNameList[k], indexes);
				if ((selected_item != null) && (selected_item.equals(componentInfoList[curr].getComponentName()) ) ) {
					sb.append( "          <option selected value=\"" + componentInfoList[curr].getComponentName() +"\">" + componentInfoList[curr].getComponentDisplayName() + "</option>\n");
				} else {
					sb.append( "          <option value=\"" + componentInfoList[curr].getComponentName() +"\">" + componentInfoList[curr].getComponentDisplayName() + "</option>\n");
				}
			}
		}
		else {
			// No components found
			sb.append( "          <option value=\"$PACNONE$\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.22") + "</option>\n");
		}
		return (sb.toString());
	}
 
}
