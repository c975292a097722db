/*
 * Renders a theme picker made of a context dropdown, an optional category dropdown and a 15-row
 * theme list, each in its own form that posts back to this component when its value changes.
 * processRequest copies the posted values into the whiteboard under "warctxt", "themecat" and
 * "themelist", and getComponentData later builds the markup from those whiteboard values.
 * "$PACNONE$" marks an empty choice and "$PACALL$" marks all categories. EboThemeDetails reads the
 * same "themelist" and "warctxt" keys to show the chosen theme.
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
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiThemeInfo;

import java.util.Iterator;
import java.util.Map;

//   Purpose : This PAC component creates the list of themes
//              to display to the end user based on their
//              selected context

/**
 *  PAC display component for the theme list.
 *  <br /> Purpose : This PAC component creates the list of themes
 *              to display to the end user based on their
 *              selected context
 */
public class EboThemeList extends EboPortalListBase {

    /**
     * When true, getComponentData, processRequest and getContextList also print diagnostics to
     * standard output; nothing in this class changes it from false.
     */
    private boolean m_debug = false;

    /**
     * Transient, so it can be null after deserialization; getLog rebuilds it on demand instead of
     * relying on initialize.
     */
    transient EbiLog m_log = null;

    /**
     * Set only in initialize, so every path that builds bundle messages needs initialize to have
     * run first.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

    /**
       * Initialize the component.
       * This method is called immediately after the component is instantiated.
       * This is an initialization method that the component container will call
       * only once when the component is first loaded into service.
       * @param ctx the component context
       *  EbiPortalContext Object supplied by the the component container. Allows the component
       *  to access container services such as loggin or session data
       * @param props the component properties.
       * Parameters associated with the installed component.
       * These parameters are usually specified through the portal administration client
       */
    public void initialize(EbiPortalContext ctx, Map props) {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog ("EboPacLog");
    }

    private EbiLog getLog() {
        if (m_log == null) {
            m_log = EboLogFactory.getLog ("EboPacLog");
        }
        return m_log;
    }

    /**
     * Picks the post-back target from "page_id": with no page ID it is the bare query "C=<class
     * name>", otherwise "PacTheme.html?C=<class name>". For example, a page ID present and a class
     * name X give "PacTheme.html?C=X". It must be set before getContentHtml runs, because all
     * three forms use it.
     */
    public void getComponentData(EbiPortalContext ctx, java.util.Map props) {

        EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();
        String strPageID = (String)wb.getValue("page_id");
        if (m_debug) { System.out.println("Page ID = " + strPageID); }

        if (strPageID == null) {
            m_actionPath = new StringBuffer("C=")
                                .append(getComponentClassName(ctx)).toString();
        } else {
            m_actionPath = new StringBuffer("PacTheme.html?C=")
                                .append(getComponentClassName(ctx)).toString();
        }

        // encodeURL lets the servlet container add the session ID to the URL when cookies are not
        // in use.
        m_actionPath = ((EbiContext)ctx).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
        if (getLog().isInfo()) {
            getLog().info ("Component class name = " + getComponentClassName(ctx));
        }

        ctx.setContentType("text/html; charset=UTF-8");
        ctx.setComponentContent(getContentHtml(wb, ctx));
    }

    /**
     * Applies the posted values in the order context, category, item, so a later step can refill a
     * selection that an earlier step removed. Any exception is logged and swallowed, which can
     * leave the whiteboard partly updated.
     */
    public void processRequest(EbiPortalContext ctx, java.util.Map props) {
        try {
            EbiRequest req = ((EbiContext)ctx).getEbiRequest();
            EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();

            String newItem = req.getParameter(getListName());
            String selectedCategory = req.getParameter(getCategoryName());
            String selectedContext = req.getParameter(getContextName());
            String sessionContext = (String)wb.getValue(getContextName());
            if (m_debug) {
                System.out.println("\n0000\nEboListBase:Processrequest:selected item = "+newItem);
                System.out.println("EboListBase:Processrequest:selected category = "+selectedCategory);
                System.out.println("EboListBase:Processrequest:selected context = "+selectedContext);
            }

            // The category is reset to all categories only when both a posted and a stored context
            // exist and they differ.
            if ((selectedContext != null) && (sessionContext != null)) {
                if (!selectedContext.equals(sessionContext)) {
                    //change of context
                    //reset the categories
                    wb.setValue(getCategoryName(), "$PACALL$");
                }
            }

            // A real context choice is stored and the theme selection is cleared, since a theme ID
            // from the old context may not exist in the new one.
            if ((selectedContext != null) && !selectedContext.equals("$PACNONE$")) {
                //set the context in the white board
                wb.setValue(getContextName(), selectedContext);

                // we have a new context, so reset the current selection
                wb.removeValue(getListName());
            }

            // The empty marker is turned into "$PACALL$", so a posted "$PACNONE$" category is
            // stored as all categories rather than ignored.
            if (selectedCategory != null) {
                // an empty category selection means all categories
                if (selectedCategory.equals("$PACNONE$")) {
                    selectedCategory = "$PACALL$";
                }
            }

            if ((selectedCategory != null) && !selectedCategory.equals("$PACNONE$")) {
                //set the category in the white board
                wb.setValue(getCategoryName(), selectedCategory);

                // we have a new category, so reset the current selection
                wb.removeValue(getListName());
            }

            // Runs last, so a posted theme survives the removals above. Posting the context form
            // alone sends no "themelist" parameter, so newItem is null and the selection ends up
            // removed.
            if ((newItem != null) && !newItem.equals("$PACNONE$")) {
                //set the selected item in the white board
                wb.setValue(getListName(), newItem);
            } else {
                wb.removeValue(getListName());
            }

        } catch (Exception ex) {
            if (getLog().isError()) {
                getLog().error (ex);
            }
        }
    }

    protected boolean isSearchable() {
        return false;
    }

    /**
     * With false here, getContentHtml leaves out the category form.
     */
    protected boolean isCategorized() {
        return false;
    }

    protected String getListName() {
        return "themelist";
    }

    protected String getCategoryName() {
        return "themecat";
    }

    protected String getContextName() {
        return "warctxt";
    }

    protected String getSearchName() {
        return null;
    }

    /**
     * Builds the complete markup in one buffer. On any exception it drops the partial output and
     * returns only a small error table, so the user never sees half a page.
     */
    private String getContentHtml(EbiWhiteboard wb, EbiPortalContext ctx) {

        StringBuffer buff = new StringBuffer();

        try {
            // first get the selected option
            String selectedValue = (String)wb.getValue(getListName());
            if (selectedValue == null) {
                selectedValue="";
            }

            // Generate the JavaScript code fo this component
            buff.append(getJavaScript());
            buff.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
            buff.append("    <tr>\n");

            // Each select lives in its own form and submits that form on change, so a request
            // carries only that one parameter to processRequest.
            buff.append("      <form name=\"ctxt_form\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");
            buff.append("      <td width=\"100%\"\n>");
            buff.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.ctxt_form.submit()\" size=\"1\" name=\"").append(getContextName()).append("\">\n");
            buff.append(getContextList(wb, ctx));
            buff.append("        </select>\n");
            buff.append("      </td>\n");
            buff.append("      </form>\n");
            buff.append("    </tr>\n");

            if (isCategorized()) {
                buff.append("    <tr>\n");

                buff.append("      <form name=\"cat_form\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");
                buff.append("      <td width=\"100%\"\n>");
                buff.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\"").append(getCategoryName()).append("\">\n");
                buff.append(getCategoryList(wb, ctx));
                buff.append("        </select>\n");
                buff.append("      </td>\n");
                buff.append("      </form>\n");
  	        buff.append("    </tr>\n");
   	    }

            buff.append("  <form name=\"list_form\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");
            buff.append("    <tr>\n");
            buff.append("      <td width=\"100%\"\n>");
            buff.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\"").append(getListName()).append("\">\n");
            // The dashed first entry posts "$PACNONE$", which processRequest treats as clearing
            // the selected theme.
            buff.append("          <option value=\"").append("$PACNONE$").append("\">----------------</option>\n");
            buff.append(getOptionList(wb, ctx));
            buff.append("        </select>\n");
            buff.append("      </td>\n");
            buff.append("    </tr>\n");
            buff.append("    </form>\n");
            buff.append("  </table>\n");

        } catch (Exception ex) {
            if (getLog().isError()) {
                getLog().error (ex);
            }
            
            // discard the partial output and append an error message
            buff.delete(0,buff.length());
            buff.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#D8D8D8\"  width=\"70%\">\n");
            buff.append("  <tr>\n");
            buff.append("    <td width=\"100%\" color=\"#FF0000\">").append(m_rsrcMgr.buildMessage(m_bdlid, "1.23")).append("</td>\n");
            buff.append("  </tr>\n");
            buff.append("</table>\n");
        }

        return buff.toString();
    }

    /**
     * Lists every configuration value whose key starts with "com.syrorio.portal.context" as a
     * context option, in the map's key iteration order. The option whose value exactly equals the
     * selected context is marked selected. Throws to getContentHtml on failure.
     */
    protected String getContextList(EbiWhiteboard wb, EbiPortalContext ctx) throws Exception {
        StringBuffer buff = new StringBuffer();
        String selectedContext =(String)wb.getValue(getContextName());
        String selectedCategory =(String)wb.getValue(getCategoryName());

        if (m_debug){
            String user = EboDirectoryHelper.getUserID(EboFactory.createEbiContext());
            System.out.println("User logged in = "+user);
            System.out.println("session id = "+wb);
        }

        Map propMap = EboFactory.getConfig().getStartsWith ("com.syrorio.portal.context");
        if (!propMap.isEmpty()) {
            Iterator iter = propMap.keySet().iterator();
            String value = null;
            // With nothing chosen yet, the context the ctx currently reports becomes the default.
            // It is written back to the whiteboard so getOptionList and processRequest see the
            // same value.
            if (selectedContext == null) {
                selectedContext = ctx.getContextName();
            }

            // set the selected context
            wb.setValue(getContextName(),selectedContext);

            while (iter.hasNext()) {
                value = propMap.get(iter.next()).toString();

                if (selectedContext.equals(value)) {
                    buff.append("          <option selected value=\"").append(value).append("\">").append(value).append("</option>\n");
                } else {
                    buff.append("          <option value=\"").append(value).append("\">").append(value).append("</option>\n");
                }
            }
        } else {
            // No configured contexts yields one selected "$PACNONE$" option showing a bundle
            // message.
            buff.append("          <option selected value=\"").append("$PACNONE$").append("\">").append(m_rsrcMgr.buildMessage(m_bdlid, "10.05")).append("</option>\n");
        }
        return buff.toString();
    }

    /**
     * Temporarily switches ctx to the selected context so the theme manager lists that context's
     * themes. The finally block restores the saved name even when the lookup throws, and the
     * exception itself still reaches getContentHtml.
     */
    protected String getOptionList(EbiWhiteboard wb, EbiPortalContext ctx) throws Exception{
        String contextSaved = null;
        try {
            StringBuffer buff = new StringBuffer();

            String selectedItem =(String)wb.getValue(getListName());
            String selectedContext = (String)wb.getValue(getContextName());
            // A missing, empty or "$PACNONE$" context falls back to the context ctx already has,
            // so setContextName is never given the marker.
            if ((selectedContext == null) || "".equals(selectedContext) || "$PACNONE$".equals(selectedContext)) {
                selectedContext = ctx.getContextName();
            }
            // The name is saved before it is changed; otherwise the finally block would restore
            // the switched value.
            contextSaved = ctx.getContextName();
            ctx.setContextName(selectedContext);

            if ( getLog().isInfo() ) {
		getLog().info("EboThemeList:getOptionList:Selected Theme = "+selectedItem);
            }
            if ( getLog().isInfo() ) {
		getLog().info("EboThemeList:getOptionList:Selected Context = "+selectedContext);
            }
            // Fully qualified because the imported EboFactory is the framework factory, while the
            // theme manager comes from the portal factory.
            EbiThemeInfo[] themes = com.syrorio.portal.factory.EboFactory.getThemeManager(ctx).getThemeInfoList(ctx);
            if (selectedItem == null) {
                selectedItem = "";
            }
            // A null or empty result shows one "$PACNONE$" option with a bundle message instead of
            // an empty list.
            if (themes != null && themes.length > 0) {
                if ( getLog().isInfo() ) { getLog().info("Themes is not null"); }
                if ( getLog().isInfo() ) { getLog().info("themes.length: " + Integer.toString(themes.length)); }
                for (int i=0; i < themes.length; i++) {
                    if ( getLog().isInfo() ) { getLog().info("Theme ID: " + themes[i].getThemeID()); }
                    // The selection is matched on theme ID. A missing selection was turned into ""
                    // above, so no option is marked selected and no null comparison happens.
                    if (selectedItem.equals(themes[i].getThemeID())) {
                        buff.append("          <option selected value=\"").append(themes[i].getThemeID()).append("\">").append(themes[i].getThemeDisplayName()).append("</option>\n");
                    } else {
                        buff.append("          <option value=\"").append(themes[i].getThemeID()).append("\">").append(themes[i].getThemeDisplayName()).append("</option>\n");
                    }
                }
            } else {
                buff.append("          <option value=\"").append("$PACNONE$").append("\">").append(m_rsrcMgr.buildMessage(m_bdlid, "10.32")).append("</option>\n");
            }

            return buff.toString();
        }
        finally {
            ctx.setContextName(contextSaved);
        }
    }

}
