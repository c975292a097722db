/*
 * Renders a portal component with a portal-context drop-down and a list of option IDs for the
 * chosen context, and keeps the user's choices on the session whiteboard. getComponentData builds
 * the form action path and then emits the HTML through getContentHtml, which calls getContextList
 * and then getOptionList. processRequest reads the posted values and updates the whiteboard keys
 * named by getContextName, getCategoryName and getListName, so the next render shows them as
 * selected. getContextList writes the current context to the whiteboard and getOptionList reads
 * it, so the context row must be built before the option list.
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
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Iterator;
import java.util.Map;

public class EboOptionList extends EboPortalListBase {
   /**
    * When true, extra traces go to System.out; nothing in this class sets it to true.
    */
   private boolean m_debug = false;
   /**
    * Transient, so it is null after deserialization; getLog re-creates it in that case.
    */
   transient EbiLog m_log = null;
   // Resource manager
   private EboRsrcBundleMgr m_rsrcMgr;
   /**
    * Bundle ID passed with a message key to m_rsrcMgr.buildMessage for the error and empty-list
    * texts.
    */
   private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

   public EboOptionList() {
   }

   /**
    * Must run before any rendering, because m_rsrcMgr is assigned only here and the error and
    * empty-list messages need it.
    */
   public void initialize(EbiPortalContext ep, Map map) {
      // Create the resource manager
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

      // Create log.

      m_log = EboLogFactory.getLog("EboPacLog");
   }

   /**
    * Lazily re-creates the log so callers never see a null log, even if initialize was not called.
    */
   private EbiLog getLog() {
      if (this.m_log == null) {
         this.m_log = EboLogFactory.getLog("EboPacLog");
      }
      return this.m_log;
   }

   /**
    * m_actionPath has to be set before getContentHtml runs, since every form's action attribute is
    * taken from it.
    */
   public void getComponentData(EbiPortalContext ep, Map map) {
      EbiWhiteboard wb = ((EbiContext)ep).getEbiWhiteboard();

      String pageID = (String)wb.getValue("page_id");
      if (m_debug)
         System.out.println("Page ID = " + pageID);

      // Without a page_id on the whiteboard the action path is only the ?C= query on the current page; with
      // one it targets PacOption.html. Either way the path is then passed through encodeURL so the
      // session can travel in the URL.
      if (pageID == null) {
         super.m_actionPath = "?C=" + this.getComponentClassName(ep);
      }
      else {
         super.m_actionPath = "PacOption.html?C=" + this.getComponentClassName(ep);
      }
      super.m_actionPath = ((EbiContext)ep).getEbiResponse().getHttpServletResponse().encodeURL(super.m_actionPath);

      if (getLog().isInfo())
         getLog().info("Component class name = " + getComponentClassName(ep));

      ep.setContentType("text/html; charset=UTF-8");
      ep.setComponentContent(this.getContentHtml(wb, ep));
   }

   /**
    * Handles a post from any of the component's forms. Each form submits only its own select, so a
    * request usually carries just one of item, category or context. Example: posting warctxt=B
    * while the whiteboard holds A sets optioncat to $PACALL$, stores B and removes optionlist;
    * item is null, so optionlist stays removed. An exception is logged and swallowed, and any
    * whiteboard changes made before it are kept.
    */
   public void processRequest(EbiPortalContext ep, Map map) {
      try {
         EbiRequest req = ((EbiContext)ep).getEbiRequest();
         EbiWhiteboard wb = ((EbiContext)ep).getEbiWhiteboard();

         String item = req.getParameter(getListName());
         String category = req.getParameter(getCategoryName());
         String context = req.getParameter(getContextName());
         // Read before the new context is stored, so the comparison below sees the old value.
         String prevContext = (String)wb.getValue(getContextName());

         if (m_debug) {
            System.out.println("\n0000\nEboListBase:Processrequest:selected item = " + item);
            System.out.println("EboListBase:Processrequest:selected category = " + category);
            System.out.println("EboListBase:Processrequest:selected context = " + context);
         }
         // If context has changed, default category to $PACALL$.
         if ( context != null && prevContext != null && !context.equals(prevContext) ) {
            wb.setValue(getCategoryName(), "$PACALL$");
         }

         // Store a newly chosen context or category and unset the item.
         if ( context != null && !context.equals("$PACNONE$")) {
            wb.setValue(getContextName(), context);
            wb.removeValue(getListName());
         }
         // A $PACNONE$ category is rewritten to $PACALL$, so it is then stored like any other
         // category and clears the item.
         if ( category != null && category.equals("$PACNONE$") ) {
            category = "$PACALL$";
         }
         if (category != null && !category.equals("$PACNONE$")) {
            wb.setValue(getCategoryName(), category);
            wb.removeValue(getListName());
         }

         // If user did not select "None", put the selected value in the whiteboard.
         // If user selected "None", unset the selected value in the whiteboard.
         if (item != null && !item.equals("$PACNONE$")) {
            wb.setValue(getListName(), item);
         }
         else {
            // This branch also runs when item is null, that is when the context or category form
            // posted, so those posts clear the selected item as well.
            wb.removeValue(getListName());
         }
      }
      catch (Exception e) {
         if (getLog().isError())
            getLog().error(e);
      }
   }

   // Whether the list has a search field
   protected boolean isSearchable() {
      return false;
   }
   
   // List has a category drop-down to select records to display
   protected boolean isCategorized() {
      return false;
   }

   // This returns the name of the list object.
   protected String getListName() {
      return "optionlist";
   }

   // This returns the name of the category object.
   protected String getCategoryName() {
      return "optioncat";
   }

   // This returns the name of the portal context object.
   protected String getContextName() {
      return "warctxt";
   }

   // This returns the name of the search text box
   protected String getSearchName() {
      return null;
   }

   /**
    * Builds one table with a context row, an optional category row and a 15-line option list. On
    * any exception the partial HTML is discarded and replaced by a single message from bundle key
    * 1.23, so the component never returns half a table.
    */
   private String getContentHtml(EbiWhiteboard wb, EbiPortalContext ep) {
      StringBuffer sb = new StringBuffer();

      try {
         String contextName = "";

         if ( (contextName = (String)wb.getValue( getListName() )) == null )
            contextName = "";

         sb.append(this.getJavaScript());
         sb.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");

         // Create context html/javascript/drop-down
         sb.append("    <tr>\n");
         // Each select sits in its own form whose onchange submits it, so a change posts only that
         // select's name and value to processRequest.
         sb.append("      <form name=\"ctxt_form\" method=\"post\" action=\"").append(super.m_actionPath).append("\">\n");
         sb.append("      <td width=\"100%\"\n>");
         sb.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.ctxt_form.submit()\" size=\"1\" name=\"")
            .append(getContextName()).append("\">\n");
         sb.append(getContextList(wb, ep));
         sb.append("        </select>\n");
         sb.append("      </td>\n");
         sb.append("      </form>\n");
         sb.append("    </tr>\n");

         // Create category html/javascript/drop-down
         if (isCategorized() == true) {
            sb.append("    <tr>\n");
            sb.append("      <form name=\"cat_form\" method=\"post\" action=\"").append(super.m_actionPath).append("\">\n");
            sb.append("      <td width=\"100%\"\n>");
            sb.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\"")
               .append(getCategoryName()).append("\">\n");
            sb.append(getCategoryList(wb, ep));
            sb.append("        </select>\n");
            sb.append("      </td>\n");
            sb.append("      </form>\n");
            sb.append("    </tr>\n");
         }

         // Create list html/javascript/drop-down
         sb.append("  <form name=\"list_form\" method=\"post\" action=\"").append(super.m_actionPath).append("\">\n");
         sb.append("    <tr>\n");
         sb.append("      <td width=\"100%\"\n>");
         sb.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\"")
            .append(getListName()).append("\">\n");
         // The first entry posts $PACNONE$, which processRequest treats as clearing the selected
         // item.
         sb.append("          <option value=\"$PACNONE$\">----------------</option>\n");
         sb.append(getOptionList(wb, ep));
         sb.append("        </select>\n");
         sb.append("      </td>\n");
         sb.append("    </tr>\n");
         sb.append("    </form>\n");
         sb.append("  </table>\n");
      }
      catch (Exception e) {
         if (getLog().isError())
            getLog().error(e);
         sb.delete(0, sb.length());

         sb.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#D8D8D8\"  width=\"70%\">\n");
         sb.append("  <tr>\n");
         sb.append("    <td width=\"100%\" color=\"#FF0000\">").append(m_rsrcMgr.buildMessage(m_bdlid, "1.23")).append("</td>\n");
         sb.append("  </tr>\n");
         sb.append("</table>\n");
      }

      return sb.toString();
   }
   
   /**
    * Lists each value from the configuration entries whose keys start with
    * com.syrorio.portal.context, and marks the one equal to the current context as selected. The
    * current context is the whiteboard value, or the portal context's own name when none is
    * stored. With no entries, a single selected $PACNONE$ option with message 10.05 is emitted and
    * the whiteboard is left unchanged.
    */
   protected String getContextList(EbiWhiteboard wb, EbiPortalContext ep) throws Exception
   {
      StringBuffer sb = new StringBuffer();

      String prevContext = (String)wb.getValue(this.getContextName());
      String prevCategory = (String)wb.getValue(this.getCategoryName());

      if (m_debug) {
         String userLoggedIn = EboDirectoryHelper.getUserID( EboFactory.createEbiContext() );
         System.out.println( "User logged in = " + userLoggedIn );
         System.out.println( "session id = " + wb );
      }

      // Get the portal context records from the configuration
      Map contexts = com.syrorio.fw.factory.EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");

      if ( !contexts.isEmpty() ) {

         // Get the iterator
         Iterator iter = contexts.keySet().iterator();

         Object key;
         String nextContext;

         key = null;
         nextContext = null;

         if (prevContext == null)
            prevContext = ep.getContextName();

         // Process the portal contexts
         wb.setValue(this.getContextName(), prevContext);
         while (iter.hasNext()) {

            // Get the key
            key = iter.next();

            // Options show the configuration values, not the keys, in the map's key iteration
            // order.
            nextContext = contexts.get(key).toString();

            if (prevContext.equals(nextContext)) {
               sb.append("          <option selected value=\"")
                 .append(nextContext)
                 .append("\">")
                 .append(nextContext)
                 .append("</option>\n");
            }
            else {
               sb.append("          <option value=\"").append(nextContext)
                 .append("\">")
                 .append(nextContext)
                 .append("</option>\n");
            }
         }
      }
      else {
         sb.append("          <option selected value=\"$PACNONE$\">")
           .append(m_rsrcMgr.buildMessage(m_bdlid, "10.05"))
           .append("</option>\n");
      }
      return sb.toString();
   }

   /**
    * Falls back to the portal's own context when the whiteboard holds null, "" or $PACNONE$, then
    * swaps that name into ep for the option manager call. Example: whiteboard warctxt=B and ep
    * context A, so options for B are fetched and ep is set back to A afterwards.
    */
   protected String getOptionList(EbiWhiteboard wb, EbiPortalContext ep) throws Exception {
      StringBuffer sb = new StringBuffer();
      String selectedItem = (String)wb.getValue(getListName());
     
      String prevContext = (String)wb.getValue(this.getContextName());
      String localContext = null;
     
      // Context option list not (yet) selected
      if (prevContext == null || prevContext.equals("") || prevContext.equals("$PACNONE$")) {
         localContext = ep.getContextName();
         }
      else {
         localContext = prevContext;
        }

      // Temporarily switch the portal context while reading the options
      String tmpContext = ep.getContextName();
      ep.setContextName(localContext);

      try {
         if ( getLog().isInfo() )
            getLog().info("EboOptionList:getOptionList:Selected Option = " + selectedItem);

         if ( getLog().isInfo() )
            getLog().info("EboOptionList:getOptionList:Selected Context = " + localContext );

         EbiOptionInfo options[] = null;

         // Get options for the selected context
         com.syrorio.portal.api.EbiOptionManager optionMgr = com.syrorio.portal.factory.EboFactory.getOptionManager(ep);
         options = optionMgr.getOptionInfoList( ep );

         // A null selection becomes "" so the equals call below needs no null check.
         if ( selectedItem == null )
            selectedItem = "";
         if (options != null && options.length > 0) {
            if (getLog().isInfo())
               getLog().info("Options is not null");
            
            if (getLog().isInfo())
               getLog().info("options.length: " + Integer.toString(options.length));
            for (int i = 0; i < options.length; i++) {
               if (getLog().isInfo())
                  getLog().info("Option: " + options[i].getOptionID());
               // Value and label are both the option ID, so the posted value matches what the user
               // saw.
               if ( selectedItem.equals( options[i].getOptionID() ) )
                  sb.append("          <option selected value=\"").append( options[i].getOptionID()).append("\">").append(options[i].getOptionID()).append("</option>\n");
               else
                  sb.append("          <option value=\"").append(options[i].getOptionID() ).append("\">").append(options[i].getOptionID()).append("</option>\n");
            }
         }
         else
            sb.append("          <option value=\"$PACNONE$\">").append(m_rsrcMgr.buildMessage(m_bdlid, "10.09")).append("</option>\n");
      }
      finally {
         // Restoring in finally keeps ep on its original context even when the option lookup
         // throws.
         ep.setContextName(tmpContext);
      }
      return sb.toString();
   }
}
