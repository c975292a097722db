/*
 * Renders the detail panel for the category chosen on the categories page. It reads the selection
 * state (context "warctxt", type code "catcat", category name "catlist") and any "error_message"
 * or "catvalidmsg" from the whiteboard, where EboCategoryList.processRequest stores the first
 * three. getComponentData picks one output in priority order: a pending error, then the selected
 * category's name and description, and otherwise a prompt from the resource bundle. getDetailsHtml
 * briefly switches the context name to the selected context while it asks the manager for that
 * type code, and restores it afterwards. It reads m_portalSession and m_actionPath, which
 * getComponentData sets first.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.util.Map;

public class EboCategoryDetails
implements EbiPacConstants, EbiPortalComponent
{

    /* Private Member Variables */

    private boolean           m_debug         = false;
    /**
     * Form action URL, rebuilt on every getComponentData call and read later by getDetailsHtml
     * when it writes the form tag.
     */
    private String            m_actionPath    = null;
    /**
     * Whiteboard of the most recent request, kept as a field so getDetailsHtml can read and clear
     * "catvalidmsg" without receiving it as a parameter.
     */
    private EbiWhiteboard      m_portalSession = null;
    /**
     * Transient, so it is skipped by serialization; getLog recreates it when it is null.
     */
    private transient EbiLog m_log = null;
    /* Resources */

    private EboRsrcBundleMgr  m_rsrcMgr;
    /**
     * Bundle id passed with every message key, such as "1.24" and "0.2", to build localized text.
     */
    private String            m_bdlid         = EboComponentPropertiesResource.BUNDLE_ID;

    /**
     * Sets the resource manager that getComponentData and getDetailsHtml use for every label and
     * message, so this must run before them.
     */
    public void initialize(EbiPortalContext context, Map params)
    {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
    }
    
    /* --- Logging Methods --- */
    private EbiLog getLog()
    {
      // Lazy lookup covers an instance whose m_log is null, for example after deserialization or
      // before initialize.
      if( m_log == null )
      {
        m_log =
          EboLogFactory.getLog("EboPacLog");
      }

      return m_log;
    }

    public void getComponentData(EbiPortalContext context, Map params)
    {
        String content = "";
        String errorMessage = null;
        m_portalSession =((EbiContext) context).getEbiWhiteboard();
        // The action posts back to the categories page with C set to this component's name;
        // encodeURL on the next line may add a session id when the servlet container tracks
        // sessions in URLs.
        m_actionPath = "PacCategories.html?C=" + context.getComponentInfo().getComponentName();
        m_actionPath =
        	( (EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
       
        
        // These three keys are the selection the list component stored, so the details always
        // follow the list's current choice.
        String categoryName = (String) m_portalSession.getValue("catlist");
        String contextName = (String) m_portalSession.getValue("warctxt");
        String categoryType = (String) m_portalSession.getValue("catcat");
        
        //check to see if we need to print the selected category information
        if(this.m_debug)
        	System.out.println("EboCategoryDetails:getComponentData:Selected Category Type = "+categoryType);
        // An error message takes priority over everything else and is shown instead of the
        // details.
        errorMessage = (String) m_portalSession.getValue("error_message");

        ////Categories page html
        m_portalSession.setValue("page_id","PacCategories.html");
            
        //if we need to display the page we will do it here
        //if there is no error, print the properties for
        // selected category
        if (errorMessage != null)
        {
            // Removed before rendering so the message appears only once; the next render falls
            // through to the details or the prompt.
            m_portalSession.removeValue("error_message");
            content = EboPacUtility.getErrorHtml(errorMessage);
        }
        else if (categoryName != null){
            content =
            getDetailsHtml(
                context,
                categoryName,
                contextName,
                categoryType);
        }
        else
        {
            // No category is selected, for example on first load or after a context or type change
            // removed "catlist", so a prompt message is shown instead.
            content =
                EboPacUtility.getMessageHtml(m_rsrcMgr.buildMessage(m_bdlid, "1.24"));
        }
      	context.setContentType("text/html; charset=UTF-8");
        context.setComponentContent(content);
    }

    /**
     * Marks the categories page as current and clears any leftover validation message, so a stale
     * "catvalidmsg" does not reach the next details render.
     */
    public void processRequest(EbiPortalContext context, Map params)
    {
        m_portalSession = ((EbiContext) context).getEbiWhiteboard();

        ((EbiContext) context).getEbiRequest();
        
        m_portalSession.setValue("page_id", "PacCategories.html");
        
        //remove the validation message
        m_portalSession.removeValue("catvalidmsg");
      
        String listName = (String)m_portalSession.getValue("catlist");
        //get the categoryType as well
        String categoryType = (String)m_portalSession.getValue("catcat");
        String contextName = (String)m_portalSession.getValue("warctxt");
    }
    
    /**
     * Builds a form holding a table with the category's name and description, plus a validation
     * row when one is pending. Any exception gives a bundle error message instead of the form.
     */
    public String getDetailsHtml(
        EbiPortalContext context,
        String categoryName,
        String contextName,
        String categoryType)
    {
        String detailsHtml = null;
   
        //this string buffer will hold the table HTML
        StringBuffer html = new StringBuffer();

        // The caller's context name is saved here and put back in the finally block, because the
        // factory lookups below read the context name set on this shared context.
        String j_contextName = context.getContextName();
        
        try 
        {
            //set the context for the factory before doing calls
            context.setContextName(contextName);
        
            //get the EbiCategoryInfo based on the EbiCategoryInfo Type
            
            EbiCategoryInfo cat_info = null;
            // Type codes match the options EboCategoryList.getCategoryList offers. An unknown code
            // leaves cat_info null and renders empty fields. A null categoryType throws, and the
            // catch turns that into the error HTML.
            if (categoryType.equals("C"))
            {
            	cat_info = EboFactory.getComponentManager(context).getComponentCategoryInfo(context, categoryName);
            }
            else if (categoryType.equals("P"))
            {
            	cat_info = EboFactory.getPageManager(context).getPageCategoryInfo(context,categoryName); 
            }
            else if (categoryType.equals("S"))
            {
            	cat_info = EboFactory.getStyleManager(context).getStyleCategoryInfo(context,categoryName,false);
            }
            else if (categoryType.equals("CP"))
            {
            	cat_info = EboFactory.getPortalManager(context).getContainerPageCategoryInfo(context,categoryName);
            }
            else if (categoryType.equals("SP"))
            {
            	cat_info = EboFactory.getPortalManager(context).getSharedPageCategoryInfo(context,categoryName);
            }            
        
            // The validation message is consumed here: it is rendered once and then removed from
            // the whiteboard.
            String m_validationMsg = (String) m_portalSession.getValue("catvalidmsg");
            String m_validationHTML = "";
        
            if (m_validationMsg != null)
            {
                m_validationHTML = "<tr><td colspan=\"2\" width=\"100%\">" +
                                   EboPacUtility.getValidationHtml(m_validationMsg) + "</td>" +
                             "</tr>" +
                             "\n";
                //remove the variable
                m_portalSession.removeValue("catvalidmsg");                                                                                    
            }
                
            //to make sure our values are filled in
    
            String catDesc = null;
            String catName = null;
        
            if(cat_info != null)
            {
                catDesc = cat_info.getCategoryDescription();
                catName = cat_info.getCategoryName();
            }
                    
            
            // Null values become empty strings so the table never prints the text "null", since
            // escapeHtml returns null for null and StringBuffer appends that as "null".
            String m_fieldValue = catDesc;
            if(m_fieldValue == null)
            {
                m_fieldValue = "";
            }
            String m_catName = catName;
            if(m_catName == null)
            {
                m_catName = "";
            }
            
            html.append("<form name=\"")
                .append("category_form")
                .append("\" method=\"post\" action=\"")
                .append(m_actionPath)
                .append("\">\n");
      
      html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
      html.append("  <tr>\n");
      html.append("    <td width=\"100%\">\n");
      html.append("      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
                        
      html.append("  ").append(m_validationHTML);         
      html.append("        <tr>\n");
      // Row labels come from bundle keys "0.2" and "3.09"; only the values next to them are
      // escaped.
      html.append("          <td width=\"80\" valign=\"top\"><font face=\"Verdana\" size=\"2\"><strong>"+m_rsrcMgr.buildMessage(m_bdlid, "0.2")+"</strong></font></td>\n");
      html.append("          <td width=\"400\" valign=\"top\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(m_catName)).append("</font></td>\n");
      html.append("        </tr>\n");                                       
      html.append("        <tr>\n");
      html.append("          <td width=\"80\" valign=\"top\"><font face=\"Verdana\" size=\"2\"><strong>"+m_rsrcMgr.buildMessage(m_bdlid, "3.09")+"</strong></font></td>\n");
      html.append("          <td width=\"400\" valign=\"top\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(m_fieldValue)).append("</font></td>\n");
      html.append("        </tr>\n");
      html.append("        <tr>\n");
      html.append("          <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n");
      html.append("        </tr>\n");
      html.append("      </table>\n");
      html.append("    </td>\n");
      html.append("  </tr>\n");
      html.append("</table>\n");
      html.append("</form>\n");          

      detailsHtml = html.toString();
      
    }  
    catch (Exception e) 
    {
      // The exception is logged only when error logging is enabled; the user sees the generic
      // message either way.
      if( this.getLog().isError() )
          this.getLog().error(e);

      // Replaces any partly built HTML, because detailsHtml is assigned only after the whole table
      // has been appended.
      detailsHtml =
        EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid, "1.25"));
    }
    finally
    {
      //set the factory to the current context
      context.setContextName(j_contextName);
    }

    return detailsHtml;    
   }

    /**
     * Escapes the five HTML-significant characters, so text is safe in both element content and
     * quoted attributes. For example, a<"b" becomes a&lt;&quot;b&quot;. A null input returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
            return null;
        // The buffer starts at the input length and grows when entities make the output longer,
        // e.g. "<" turns one char into four.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
