package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

/**
 * Base for PAC pick-list components: keeps the category and selected item on the whiteboard and
 * wires add and remove actions, which subclasses implement.
 */
abstract public class EboListBase implements EbiPortalComponent, EbiPacConstants {
	private boolean m_debug = false; // turn on debugging statements

	protected String m_actionPath = null;
	private    transient EbiLog     m_log;
    private EboRsrcBundleMgr m_rsrcMgr;
    private String           m_bdlid;

	public EboListBase() {
        this.m_bdlid        = EboComponentPropertiesResource.BUNDLE_ID;

	}
    /*
     * @see com.syrorio.portal.api.EbiPortalComponent#initialize(EbiPortalContext, Map)
     */
    public void initialize(
        EbiPortalContext context,
        Map userProperties) {
        this.m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        this.m_log     = EboLogFactory.getLog("EboPacLog");
        if(this.getLog().isInfo())
            this.getLog().info("in EboListBase's initialize");

    }
    
    /**
     * Lazily recreates the transient log if it is null.
     */
    private EbiLog getLog() {
        if (this.m_log == null) this.m_log = EboLogFactory.getLog("EboPacLog");
        return this.m_log;
    }
    
	/**
	 * Supplies the EboListBase Portal Service Component with data.
	 * @param		context			EbiPortalContext
	 * @param		userProperties	Map
	 * @return      void
	 */
	public void getComponentData(EbiPortalContext context, Map userProperties) {
	    
		if(this.getLog().isInfo())
            getLog().info("in EboListBase's getComponentData");

		EbiContext ebiCntxt = (EbiContext) context;
		EbiWhiteboard whiteboard = ebiCntxt.getEbiWhiteboard();

		String pageId = (String) whiteboard.getValue("page_id");
		if(this.getLog().isInfo())
		    getLog().info("Page ID = " + pageId);
		// With a page id the action is "<pageId>?C=<class>", so the form posts back to the same
		// page.
		if (pageId == null) {
			m_actionPath = "C=" + getComponentClassName(context);
		} else {
			m_actionPath = pageId + "?" +
			"C"+"="+
			getComponentClassName(context);
		}
		m_actionPath = ebiCntxt.getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
		if(this.getLog().isInfo())
		    getLog().info("Component class name = " + getComponentClassName(context));

		context.setContentType("text/html; charset=UTF-8");
		context.setComponentContent(getContentHtml(whiteboard, context));
	}

	/**
	 * Adds an item to an EboListBase-generated list.
	 */
	protected abstract void addItem(EbiRequest ebiRequest,
	    EbiPortalContext context,
	    EbiWhiteboard whiteboard);

	/**
	 * Removes an item from an EboListBase-generated list.
	 */
	protected abstract void removeItem(EbiRequest ebiRequest,
	    EbiPortalContext context,
	    EbiWhiteboard whiteboard);

	/**
	 * Get the contents of the href attribute
	 * that is used to add items to the list.
	 * @param	whiteboard	EbiWhiteboard
	 * @return	href attribute text
	 * @exception Exception
	 */
	protected abstract String getAddHref(EbiWhiteboard whiteboard)
	    throws Exception;


	/**
	 * Allows the EboListBase Portal Service Component
	 * to process a CGI request.
	 * Refer to EbiPortalComponent for more details.
	 * @param		context			EbiPortalContext
	 * @param		userProperties	Map
	 * @return      void
	 */
	public void processRequest(EbiPortalContext context, Map userProperties) {
            if(m_debug)
                System.out.println("in EboListBase's processRequest");
	    try {
            EbiContext ebiCntxt = (EbiContext) context;
            EbiRequest ebiRequest = ebiCntxt.getEbiRequest();
            EbiWhiteboard whiteboard = ebiCntxt.getEbiWhiteboard();
            
            String listItemSelection = ebiRequest.getParameter(getListName());
            String listAction = ebiRequest.getParameter("lstaction");
            String addItem = ebiRequest.getParameter("lstadd");
            String categorySelection = ebiRequest.getParameter(getCategoryName());
            if(m_debug){
                System.out.println("EboListBase:Processrequest:selected item = " + listItemSelection);
                System.out.println("listAction = " + listAction);
                System.out.println("addItem = " + addItem);
                System.out.println("selected category = " + categorySelection);
            }
            
            // A real category choice clears the selected item, because items are listed per
            // category.
            if( (categorySelection != null) && (!categorySelection.equals("$PACNONE$"))){
                whiteboard.setValue(getCategoryName(),categorySelection);
                whiteboard.removeValue(getListName());
            }
            
            // Any request without a real item choice clears the selection, so the remove action
            // then sees no item on the whiteboard.
            if( (listItemSelection != null) && (!listItemSelection.equals("$PACNONE$")))
                whiteboard.setValue(getListName(),listItemSelection);
            else 
                whiteboard.removeValue(getListName());
            
            // Add runs after selection updates, and remove after add, so both see the item chosen
            // in this same request.
            if( (addItem != null) && (addItem.equals("true"))){
                addItem(ebiRequest, context, whiteboard);
            }
            
            if((listAction != null) && (listAction.equals("lstrmv")))
                removeItem(ebiRequest, context, whiteboard);
        }catch(Exception e){
            if(this.getLog().isError())
                getLog().error(e);
        }
	}

	/**
	 * Returns whether the component supports searching.
	 */
	protected abstract boolean isSearchable();

	/**
	 * Returns whether the component supports categorized lists of data.
	 */
	protected abstract boolean isCategorized();

	/**
	 * Returns the name of the list, less any grouping information.
	 */
	protected abstract String getListName();

	/**
	 * Returns the name of the category for the component.
	 */
	protected abstract String getCategoryName();

	protected abstract String getSearchName();

	/**
	 * Returns the component classname, including package prefix.
	 */
	 protected String getComponentClassName(EbiPortalContext context) {
		return context.getComponentInfo().getComponentName();
	}

	/**
	 * Returns the html for the category drop-down list for the component.
	 */
	protected String getCategoryList(EbiWhiteboard whiteboard, EbiPortalContext context)
	  throws Exception { // this method should be overridden by the extending component

		// Returns null when not overridden; a categorized subclass that omits it gets the text
		// "null" appended inside its select.
		return null;
	}

	protected abstract String getOptionList(EbiWhiteboard whiteboard, EbiPortalContext context)
	  throws Exception;

	/**
	 * Returns the necessary JavaScript code for the component.
	 */
	protected String getJavaScript(String selectedItem) {

		StringBuffer js = new StringBuffer();

		// do the remove confirmation javascript
		js.append("<script language=\"JavaScript\">\n");
		js.append("<!--\n");
		js.append("function removeItem(){\n");
		// The item name is escaped before being placed in the confirm dialog's string literal.
		js.append(" if (confirm(\"Are you sure you want to remove: '"+escapeJs(selectedItem)+"'?\")) {\n");
		// Sets the hidden "lstaction" field to "lstrmv", which processRequest treats as the remove
		// command.
		js.append("  document.list_form."+ "lstaction" +".value=\""+"lstrmv"+"\";\n");
		js.append("  document.list_form.submit();\n");
		js.append("  return false;\n");
		js.append(" }\n");
		js.append("}\n");
		js.append("//-->\n");
		js.append("</script>\n");
		// link to load list javascript
		js.append("<script language=\"JavaScript\" src=\"../../javascript/list.js\"></script>");
		return js.toString();
	}

	/**
	 * Escapes a value for use inside a JavaScript string literal within an HTML page.
	 */
	private static String escapeJs(String value) {
		if (value == null)
			return null;
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
				String hex = Integer.toHexString(c);
				escaped.append("\\u");
				// Pads the hex to four digits; every escaped char is below 0x100, so at least two
				// zeros are added.
				for (int pad = hex.length(); pad < 4; pad++)
					escaped.append('0');
				escaped.append(hex);
			}
			else
				escaped.append(c);
		}
		return escaped.toString();
	}

	/**
	 * Get HTML for rendering the component
	 * @param	whiteboard	EbiWhiteboard
	 * @return	HTML string
	 */
	private String getContentHtml(EbiWhiteboard whiteboard, EbiPortalContext context) {

		StringBuffer contentHTML = new StringBuffer();

		try {

            // get selected item
            String slctdCategory = (String)whiteboard.getValue(getListName());
            if (slctdCategory == null) {
                slctdCategory = "";
            }

            // get appropriate HTML for the pick-list
            contentHTML.append(getJavaScript(slctdCategory));

            contentHTML.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"150\">\n");
            if(isCategorized()){
                contentHTML.append("    <tr>\n");
                contentHTML.append("      <form name=\"cat_form\" method=\"post\" action=\""+m_actionPath+"\">\n");
                contentHTML.append("      <td width=\"100%\"\n>");
                contentHTML.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\""+getCategoryName()+"\">\n");
                contentHTML.append(getCategoryList(whiteboard, context));
                contentHTML.append("        </select>\n");
                contentHTML.append("      </td>\n");
                contentHTML.append("      </form>\n");
                contentHTML.append("    </tr>\n");
            }
            contentHTML.append("  <form name=\"list_form\" method=\"post\" action=\""+m_actionPath+"\">\n");
            contentHTML.append("    <tr>\n");
            contentHTML.append("      <td width=\"100%\"\n>");
            contentHTML.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\""+getListName()+"\">\n");
            contentHTML.append("          <option value=\"$PACNONE$\">----------------</option>\n");
            contentHTML.append(getOptionList(whiteboard, context));
            contentHTML.append("        </select>\n");
            contentHTML.append("      </td>\n");
            contentHTML.append("    </tr>\n");
            contentHTML.append("    <tr>\n");
            contentHTML.append("      <td>\n");
            // getAddHref must return an opening anchor tag, because this line supplies the closing
            // </a>.
            contentHTML.append(getAddHref(whiteboard)
            +"<img name=\"list_add_image\" onmouseout=\"document.list_add_image.src=imgAdd.src\" onmouseover=\"document.list_add_image.src=imgAddHover.src\" value=\"list_add_image\" border=\"0\" alt=\""+ m_rsrcMgr.buildMessage(m_bdlid, "3.08") +"\" src=\""+ "../../" +"images/add.gif\" width=\"33\" height=\"20\"></a>\n");
            // remove link is handled by the removeItem() JavaScript
            contentHTML.append("  &nbsp;<a onclick=\"removeItem();return false;\" href=\"\" onmouseout=\"document.list_remove_image.src=imgRemove.src\" onmouseover=\"document.list_remove_image.src=imgRemoveHover.src\"><img name=\"list_remove_image\" border=\"0\" alt=\""+ m_rsrcMgr.buildMessage(m_bdlid, "0.6") +"\" src=\""+ "../../" +"images/remove.gif\" width=\"56\" height=\"20\"></a>\n");
            contentHTML.append("      </td>\n");
            contentHTML.append("    </tr>\n");
            // hidden action variable
            contentHTML.append("    <input type=\"hidden\" name=\""+"lstaction"+"\" value=\"\" >\n");
            contentHTML.append("    </form>\n");
            contentHTML.append("  </table>\n");
            
        } catch (Exception e) {
            if(this.getLog().isError())
                getLog().error(e);
            // Keeps the last character of the partial output, as in the layout list, before
            // writing the error table.
            contentHTML.delete(0, (contentHTML.length() - 1));
            // error happened -- make the error table
            contentHTML.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
            contentHTML.append("  <tr>\n");
            contentHTML.append("    <td width=\"100%\">"+ m_rsrcMgr.buildMessage(m_bdlid, "1.23") +"</td>\n");
            contentHTML.append("  </tr>\n");
            contentHTML.append("</table>\n");
        }
		return contentHTML.toString();
	}
}
