/*
 * Renders a list picker as HTML, with an optional category drop-down above it, and stores the
 * user's picks between requests. getComponentData reads "page_id" from the whiteboard and builds
 * m_actionPath, which getContentHtml then uses as the action of every form it emits. When a form
 * is submitted, processRequest copies the posted category and list values into the whiteboard
 * under the names the subclass supplies. Subclasses provide the option HTML, the field names and
 * whether the category row appears. Any failure while building is logged, and a localized message
 * table replaces the output.
 */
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
 * Base class for Portal components. Subclasses can support an options list, optionally preceded by a category list.
 */
public abstract class EboPortalListBase implements EbiPortalComponent, EbiPacConstants {
        
  
    /**
     * Private and never assigned after this line, so the System.out traces stay off.
     */
    private boolean m_debug = false;
    /**
     * Rebuilt on every getComponentData call before getContentHtml runs; both forms post to this
     * URL.
     */
    protected String m_actionPath = null;
    /**
     * Transient, so it is null after deserialization; getLog recreates it on demand.
     */
    private transient EbiLog m_log =  null; 
    /**
     * Assigned only in initialize, and the error path of getContentHtml dereferences it, so
     * initialize must run before content is built.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    private String m_bdlid =EboComponentPropertiesResource.BUNDLE_ID;
    

   
    
/**
 * Returns null if no category list exists.
 */
protected String getCategoryList(EbiWhiteboard pSession, EbiPortalContext pPortalContext) throws Exception {
    // Categorized subclasses must override this, because getContentHtml places the returned text
    // inside the category select.
    return null;
} 

/**
 * Returns list of options html (<option..>)
 */
protected abstract String getOptionList(EbiWhiteboard pSession, EbiPortalContext pPortalContext) throws Exception;

/**
 * Empty by default; the result is emitted ahead of the table, so overriding subclasses can add
 * scripts that the forms use.
 */
protected String getJavaScript() {
    StringBuffer sb = new StringBuffer();

    return sb.toString();
}

/**
 * This method initializes pac component.
 */
public void initialize(EbiPortalContext pPortalContext, Map pData) { 
    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();  
    m_log = EboLogFactory.getLog("EboPacLog");  
  }
  
  /**
   * Lazily creates the log when initialize was skipped or the field was lost through
   * serialization.
   */
  private EbiLog getLog() {
      if (m_log == null) {
          m_log = EboLogFactory.getLog("EboPacLog");
      }
      return m_log;
  }

/**
 * Builds the HTML content of the component and sets the content type.
 */
public void getComponentData(EbiPortalContext pPortalContext, Map pData) {
	// The portal context must also implement EbiContext; a failing cast here is not caught.
	EbiWhiteboard pSession =  ((EbiContext) pPortalContext).getEbiWhiteboard();
        String curr_page = (String)pSession.getValue("page_id");
        if (m_debug) System.out.println("Page ID = "+curr_page);
        // Without a page id the action is a bare query "?C=<component>", so a form on page
        // "Home.html" still posts to "Home.html?C=<component>".
        if (curr_page == null)
            m_actionPath = "?C="+getComponentClassName(pPortalContext);
        else
            m_actionPath = curr_page+"?C="+getComponentClassName(pPortalContext);
        // encodeURL lets the servlet container add the session id when cookies are unavailable.
        m_actionPath =  ((EbiContext) pPortalContext).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
	String componentContent;
	
	if (m_debug) System.out.println("Component class name = "+getComponentClassName(pPortalContext));
	pPortalContext.setContentType("text/html; charset=UTF-8");
	componentContent = getContentHtml(pSession,pPortalContext);

	pPortalContext.setComponentContent(componentContent);
}

private String getContentHtml(EbiWhiteboard pSession, EbiPortalContext pPortalContext) {
	StringBuffer sb = new StringBuffer();

    try {

        String selectedItem = (String) pSession.getValue(getListName());
        
            if (selectedItem == null)
                selectedItem = "";
 
		// ADD JAVASCRIPT
		sb.append(getJavaScript());

        // BUILD CATEGORIES DROPLIST
    
        sb.append( "  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"150\">\n" );

        // The category select submits cat_form as soon as its value changes, so picking a category
        // posts at once.
        if (isCategorized()) {

            sb.append( "    <tr>\n" );

            sb.append( "      <form name=\"cat_form\" method=\"post\" action=\"" ).append(m_actionPath).append("\">\n");

            sb.append( "      <td width=\"100%\"\n>" );

            sb.append( "        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\"" + getCategoryName() + "\">\n" );

            sb.append(getCategoryList(pSession,pPortalContext));

            sb.append( "        </select>\n" );

            sb.append( "      </td>\n" );

            sb.append( "      </form>\n" );

            sb.append( "    </tr>\n" ); 
        }
		
        // BUILD LIST
        sb.append( "  <form name=\"list_form\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");

        sb.append("    <tr>\n" );

        sb.append( "      <td width=\"100%\"\n>" );
        
        // The select name comes from getListName, which is the same key processRequest reads from
        // the request and writes to the whiteboard.
        sb.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\""+ getListName() +"\">\n");
	 
        // This placeholder posts "$PACNONE$", and processRequest treats that as no selection and
        // clears the stored item.
        sb.append("          <option value=\"$PACNONE$\">----------------</option>\n");

		sb.append(getOptionList(pSession,pPortalContext));

        sb.append( "        </select>\n" );

        sb.append( "      </td>\n" );

        sb.append( "    </tr>\n" );

		sb.append("    </form>\n");

        sb.append( "  </table>\n" );

    }
    catch(Exception e) {
        if (getLog().isError())
            getLog().error(e);
        
        // Throws away the half-built table so that only the error block is returned.
        sb.delete(0,sb.length());
        sb.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
        sb.append("  <tr>\n");
        sb.append( "    <td width=\"100%\">" ).append( m_rsrcMgr.buildMessage(m_bdlid,"1.23")).append( "</td>\n" );
        sb.append("  </tr>\n");
        sb.append("</table>\n");
    }

    return sb.toString();
}

/**
 * Processes the submitted form before the next content request. The selected category and list item are stored
 * in the EbiWhiteboard so the next invocation of getComponentData can use them.
 */
public void processRequest(EbiPortalContext pPortalContext, Map pData) {

    // Errors are logged and swallowed, which keeps any whiteboard updates made before the failure.
    try { 

        EbiRequest req = ((EbiContext) pPortalContext).getEbiRequest();
        EbiWhiteboard pSession = ((EbiContext) pPortalContext).getEbiWhiteboard();
        // Each form carries only its own field, so a cat_form post leaves selectedItem null and a
        // list_form post leaves selectedCategory null.
        String selectedItem = req.getParameter(getListName());
        String selectedCategory = req.getParameter(getCategoryName());

        if (m_debug) System.out.println("EboListBase:Processrequest:selected item = " + selectedItem);
        if (m_debug) System.out.println("EboListBase:Processrequest:selected category = " + selectedCategory);
        
        // A new category also drops the stored list item, because the old item may not appear
        // under that category.
        if (selectedCategory != null && !selectedCategory.equals("$PACNONE$")) {
            pSession.setValue(getCategoryName(), selectedCategory);
            pSession.removeValue(getListName());
        }

        // For example, posting "$PACNONE$" or submitting only the category form removes the stored
        // item instead of keeping it.
        if ((selectedItem != null) && !selectedItem.equals("$PACNONE$")) 
			pSession.setValue(getListName(), selectedItem);
        else

            pSession.removeValue(getListName());
    }
    catch(Exception e) {
        if (getLog().isError())
            getLog().error(e);
    }
    
}

/**
 * Returns the component name.
 */
protected String getComponentClassName(EbiPortalContext pPortalContext ) {
    // Becomes the C query parameter of the action URL.
    return pPortalContext.getComponentInfo().getComponentName();
}

/**
 * Serves as both the list select's field name and its whiteboard key.
 */
protected abstract String getListName();

/**
 * Serves as both the category select's field name and its whiteboard key.
 */
protected abstract String getCategoryName();

protected abstract String getSearchName();
    
protected abstract boolean isSearchable();

/**
 * Decides whether getContentHtml emits the category row.
 */
protected abstract boolean isCategorized();





}
