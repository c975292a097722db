/*
 * Renders a portal component that lets a user choose a context from a drop-down and then a layout
 * from a list of that context's layouts, keeping each choice on the session whiteboard.
 * processRequest reads the posted context, category and list fields and writes or clears the
 * matching whiteboard keys. getComponentData then builds the form action URL and the HTML, which
 * reads those same keys back. getContextList runs before getOptionList during rendering and stores
 * the effective context for it. $PACNONE$ marks a blank or empty option, and $PACALL$ marks a
 * reset category.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Iterator;
import java.util.Map;

public class EboLayoutList extends EboPortalListBase {
	private boolean m_debug = false; // turn on debugging statements
	/**
	 * Transient, so it is null after deserialization; getLog recreates it on demand instead of
	 * relying on initialize.
	 */
	transient EbiLog     m_log = null;
     private EboRsrcBundleMgr m_rsrcMgr;
     private String m_bdlid;

	public EboLayoutList() {
        // The bundle id is passed to m_rsrcMgr.buildMessage to look up the localized texts used in
        // empty and error entries.
        this.m_bdlid        = EboComponentPropertiesResource.BUNDLE_ID;
	}
    
    /*
     * @see com.syrorio.portal.api.EbiPortalComponent#initialize(EbiPortalContext, Map)
     */
    public void initialize(
        EbiPortalContext context,
        Map userProperties) {
        // m_rsrcMgr is set only here, and the empty-list and error paths dereference it, so
        // initialize must run before getComponentData.
        this.m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        this.m_log     = EboLogFactory.getLog("EboPacLog");
    }
    
    private EbiLog getLog() {
        if (this.m_log == null) this.m_log = EboLogFactory.getLog("EboPacLog");
        return this.m_log;
    }
	
	/**
	 * Supplies the EboLayoutList Portal Service Component with data.
	 * @param		context			EbiPortalContext
	 * @param		userProperties	Map
	 * @return      void
	 */
	public void getComponentData(EbiPortalContext context, Map userProperties) {

		// Assumes the portal context object also implements EbiContext; otherwise the cast throws,
		// and nothing in this method catches it.
		EbiContext ebiCntxt = (EbiContext) context;
		EbiWhiteboard whiteboard = ebiCntxt.getEbiWhiteboard();

		String pageId = (String) whiteboard.getValue("page_id");
		if (m_debug) System.out.println("Page ID = " + pageId);
		// Without a page id the form action is only the query string "?C=<class>"; with one it
		// targets PacLayout.html, so the pageId value itself is not used in the URL.
		if(pageId == null)
			m_actionPath = "?C=" + getComponentClassName(context);
		else
		 	m_actionPath = "PacLayout.html?C=" +
			             getComponentClassName(context);

		// encodeURL lets the servlet container add the session id to the action when cookies are
		// not in use.
		m_actionPath = ebiCntxt.getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
		if(getLog().isInfo())
		    System.out.println("Component class name = " + getComponentClassName(context));
		context.setContentType("text/html; charset=UTF-8");
		context.setComponentContent(getContentHtml(whiteboard, context));
	}


	/**
	 * Allows the EboLayoutList Portal Service Component
	 * to process a CGI request.
	 * Refer to EbiPortalComponent for more details.
	 * @param		context			EbiPortalContext
	 * @param		userProperties	Map
	 * @return      void
	 */
	public void processRequest(EbiPortalContext context, Map userProperties) {
		try{
            EbiContext ebiCntxt = (EbiContext) context;
            EbiRequest ebiRequest = ebiCntxt.getEbiRequest();
            EbiWhiteboard whiteboard = ebiCntxt.getEbiWhiteboard();
                
            // The select elements built in getContentHtml use these same names, so each posted
            // form arrives under them; each form posts only its own select.
            String listSelection = ebiRequest.getParameter(getListName());
            String categorySelection = ebiRequest.getParameter(getCategoryName());
            String ctxtSelection = ebiRequest.getParameter(getContextName());
            String prevctxt = (String)whiteboard.getValue(getContextName());
            if(m_debug){
                System.out.println("\n0000\nEboListBase:Processrequest:selected item = " + listSelection);
                System.out.println("EboListBase:Processrequest:selected category = " + categorySelection);
                System.out.println("EboListBase:Processrequest:selected context = " + ctxtSelection);
            }
            
            // A change of context resets the category. For example, with "warA" stored and "warB"
            // posted, the category becomes $PACALL$.
            if((ctxtSelection != null) && prevctxt != null && !ctxtSelection.equals(prevctxt))
                whiteboard.setValue(getCategoryName(),"$PACALL$");
            
            // A real context replaces the stored one and drops the list selection, because that
            // layout belonged to the old context; $PACNONE$ leaves the stored context as it was.
            if( (ctxtSelection != null) && (!ctxtSelection.equals("$PACNONE$"))){
                whiteboard.setValue(getContextName(),ctxtSelection);
                whiteboard.removeValue(getListName());
            }
            // The blank category option is turned into $PACALL$, so the next block stores $PACALL$
            // and clears the list selection.
            if((categorySelection != null) && (categorySelection.equals("$PACNONE$")))
                categorySelection = "$PACALL$";
            
            if( (categorySelection != null) && (!categorySelection.equals("$PACNONE$"))){
                whiteboard.setValue(getCategoryName(),categorySelection);
                whiteboard.removeValue(getListName());
            }
            // A missing list field, as when the context form is posted, or the separator option
            // clears the stored layout.
            if( (listSelection != null) && (!listSelection.equals("$PACNONE$"))){
                whiteboard.setValue(getListName(),listSelection);
            }
            else{
                whiteboard.removeValue(getListName());
            }
        }catch(Exception e){
            // Exceptions are logged and swallowed so rendering can go on, though the whiteboard
            // may already be partly updated.
            if(getLog().isError())
                getLog().error(e);
        }
	}

	/**
	 * Returns whether the component supports searching.
	 */
	protected boolean isSearchable(){
		return false;
	}

	/**
	 * Returns whether the component supports categorized lists of data.
	 */
	protected boolean isCategorized(){
		// False, so getContentHtml skips the category row entirely.
		return false;
	}

	/**
	 * Returns the name of the list, less any grouping information.
	 */
	protected String getListName(){
		// These names serve both as whiteboard keys and as HTML form field names.
		return "layoutlist";
	}

	/**
	 * Returns the name of the category for the component.
	 */
	protected String getCategoryName(){
		return "layoutcat";
	}

	/**
	 * Returns the name of the context for the component.
	 */
	protected String getContextName(){
		return "warctxt";
	}

	protected String getSearchName(){
		return null;
	}

	/**
	 * Get HTML for rendering the component
	 * @param	whiteboard	EbiWhiteboard
	 * @return	HTML string
	 */
	private String getContentHtml(EbiWhiteboard whiteboard, EbiPortalContext context) {

		StringBuffer contentHTML = new StringBuffer();

		// Any exception while building replaces everything with a single error table.
		try {
			// get selected item
			String slctdCategory = (String)whiteboard.getValue(getListName());
			if (slctdCategory == null)
				slctdCategory = "";

			// get appropriate HTML for the pick-list
			contentHTML.append(getJavaScript());

            contentHTML.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"150\">\n");
            contentHTML.append("    <tr>\n");
            contentHTML.append("      <form name=\"ctxt_form\" method=\"post\" action=\""+m_actionPath+"\">\n");
            contentHTML.append("      <td width=\"100%\"\n>");
			// Selecting a context submits ctxt_form at once, which posts warctxt to
			// processRequest.
			contentHTML.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.ctxt_form.submit()\" size=\"1\" name=\""+getContextName()+"\">\n");
			contentHTML.append(getContextList(whiteboard, context));
			contentHTML.append("        </select>\n");
            contentHTML.append("      </td>\n");
            contentHTML.append("      </form>\n");
            contentHTML.append("    </tr>\n");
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
            // The separator entry posts $PACNONE$, which processRequest treats as no selection.
            contentHTML.append("          <option value=\"$PACNONE$\">----------------</option>\n");
            contentHTML.append(getOptionList(whiteboard, context));
            contentHTML.append("        </select>\n");
			contentHTML.append("      </td>\n");
            contentHTML.append("    </tr>\n");
            contentHTML.append("    </form>\n");
            contentHTML.append("  </table>\n");

		} catch (Exception e) {
            if(getLog().isError())
                getLog().error(e);

			// Drops the partly built markup before the error table is appended.
			contentHTML.delete(0, (contentHTML.length() - 1));

			// error happened -- make the error table
			contentHTML.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#D8D8D8\"  width=\"70%\">\n");
			contentHTML.append("  <tr>\n");
			contentHTML.append("    <td width=\"100%\" color=\"#FF0000\">"+ m_rsrcMgr.buildMessage(m_bdlid, "1.23") +"</td>\n");
			contentHTML.append("  </tr>\n");
			contentHTML.append("</table>\n");
		}
		return contentHTML.toString();

	}
	
    /**
	 * Get the html for the list of contexts
	 * @param	whiteboard	EbiWhiteboard
	 * @return	HTML string
	 */
	protected String getContextList(EbiWhiteboard whiteboard, EbiPortalContext context)
	  throws Exception { 

		// get selected context and category
		StringBuffer ctxtListHTML = new StringBuffer();
		// Both values may be null on the first render, before any request has been processed.
		String slctdContext = (String)whiteboard.getValue(getContextName());
		String slctdCategory = (String)whiteboard.getValue(getCategoryName());
		EbiContext ectx;
		if(m_debug){
			ectx  = EboFactory.createEbiContext();
			String userID = 
			    EboDirectoryHelper.getUserID(ectx);
			System.out.println("User logged in = " + userID);
			System.out.println("session id = " + whiteboard);
		}
		// Every config entry whose key starts with "com.syrorio.portal.context" lists one context;
		// its value is both the option value and the label.
		Map ctxtsMap  = EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
		// With no configured contexts, a single selected $PACNONE$ entry is emitted, labelled with
		// bundle message "10.05".
		if(!ctxtsMap.isEmpty()) {
			Iterator iter = ctxtsMap.keySet().iterator();
			Object key;
			String ctxt;
			
			if(slctdContext == null){
  				// Defaults to the portal's current context name.
  				slctdContext = context.getContextName();
			}
			// The write happens before getContentHtml calls getOptionList, so the layout list uses
			// the same context that is shown as selected here.
			whiteboard.setValue(getContextName(), slctdContext);
			while (iter.hasNext()) {
				key = iter.next();
				ctxt = ctxtsMap.get(key).toString();
				// Matching is by the configured value, so the option equal to the stored context
				// is marked selected.
				if (slctdContext.equals(ctxt)) {
					ctxtListHTML.append("          <option selected value=\""+ctxt+"\">"+ctxt+"</option>\n");
					continue;
				}
				ctxtListHTML.append("          <option value=\""+ctxt+"\">"+ctxt+"</option>\n");
			}
		}
		else {
			// no contexts configured
			ctxtListHTML.append("          <option selected value=\"$PACNONE$\">"+ m_rsrcMgr.buildMessage(m_bdlid, "10.05")+"</option>\n");
		}
		return ctxtListHTML.toString();
	}

	/**
	 * Get the html for the option list of layouts in the selected context
	 * @param	whiteboard			EbiWhiteboard
	 * @return	HTML string
	 */
	protected String getOptionList(EbiWhiteboard whiteboard, EbiPortalContext context)
	  throws Exception {

		StringBuffer optionListHTML = new StringBuffer();
		String prevCtxt = null;

		try {
			String slctdLayout = (String)whiteboard.getValue(getListName());
			String slctdCtxt = (String)whiteboard.getValue(getContextName());
			// A missing, empty or $PACNONE$ context falls back to the portal's current context.
			if((slctdCtxt == null) || (slctdCtxt.equals("")) || (slctdCtxt.equals("$PACNONE$"))) {
				slctdCtxt = context.getContextName();
			}
			// the context name is switched temporarily and restored afterwards
			prevCtxt = context.getContextName();
			// The layout manager reads the context name from the portal context, so switching it
			// here makes it return the chosen context's layouts. The finally block restores the
			// previous name.
			context.setContextName(slctdCtxt);

			if(getLog().isInfo())
			    System.out.println("EboLayoutList:getOptionList:Selected Layout = " + slctdLayout);
			if(getLog().isInfo())
			    System.out.println("EboLayoutList:getOptionList:Selected Context = " + slctdCtxt);
			
			EbiLayoutInfo[] layouts = null;
			
			// This is the portal factory, a different class from the imported framework EboFactory
			// used for config.
			layouts = com.syrorio.portal.factory.EboFactory.getLayoutManager(context).getLayoutInfoList(context);
			
			// Normalized to "" so the equals check below needs no null handling.
			if (slctdLayout == null)
				slctdLayout = "";

			if((layouts != null) && (layouts.length > 0)){
			    
			    if(getLog().isInfo())
			        System.out.println("Layouts is not null");
			    if(getLog().isInfo())
			        System.out.println("Layouts length: " + Integer.toString(layouts.length));
			
				for(int i=0; i < layouts.length; i++){
				    if(getLog().isInfo())
				        System.out.println("Layout: " + layouts[i].getLayoutID());
				    // Layout IDs are compared against the stored list selection; display names are
				    // only used as labels.
				    if (slctdLayout.equals(layouts[i].getLayoutID())) {
				        optionListHTML.append("          <option selected value=\""+layouts[i].getLayoutID()+"\">"+layouts[i].getLayoutDisplayName()+"</option>\n");
				    	
				    }
					else
					    optionListHTML.append("          <option value=\""+layouts[i].getLayoutID()+"\">"+layouts[i].getLayoutDisplayName()+"</option>\n");
				}
			}
			else { // no layouts available. Make a "No Members" entry
				// A null or zero-length result yields one $PACNONE$ entry labelled with bundle
				// message "10.29".
				optionListHTML.append("          <option value=\"$PACNONE$\">"+ m_rsrcMgr.buildMessage(m_bdlid, "10.29")  +"</option>\n");
			}
			return optionListHTML.toString();
		}finally{
		    // Runs even when the layout manager throws, so the portal context never keeps the
		    // temporary name.
		    context.setContextName(prevCtxt);
		}
	}
}
