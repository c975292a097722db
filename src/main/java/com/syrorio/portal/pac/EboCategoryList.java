/*
 * Renders the list side of the categories page and records the user's choices on the whiteboard.
 * processRequest copies each posted select value into "warctxt", "catcat" or "catlist", treats
 * "$PACNONE$" as no choice, and clears the chosen category whenever the context or type changes.
 * getComponentData builds the action URL, and getContentHtml emits a context dropdown, a type
 * dropdown and a 15-row category list, each in its own form that submits on change. The option
 * builders default the context and type and write those defaults back, so EboCategoryDetails reads
 * the same values. getOptionList briefly switches the context name to fetch categories for the
 * chosen context.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Iterator;
import java.util.Map;

/**
 * The protected overrides below supply the base list's whiteboard key names and feature flags for
 * categories.
 */
public class EboCategoryList
extends EboPortalListBase
{
    /**
     * Fixed display labels for the five type codes, shown in the type dropdown next to the codes
     * "P", "C", "S", "SP" and "CP".
     */
    private static final String PAGE_TYPE_DESC = "Page";
    private static final String COMPONENT_TYPE_DESC = "Component";
    private static final String STYLE_TYPE_DESC = "Style";
    private static final String SHAREDPAGE_TYPE_DESC = "SharedPage";
    private static final String CONTAINERPAGE_TYPE_DESC = "ContainerPage";
 
    /* Private Member Variables */

    private boolean           m_debug         = false;
    /**
     * Transient, so it is skipped by serialization; getLog recreates it when it is null.
     */
    private transient EbiLog m_log = null;
    
    /* Resources */

    private EboRsrcBundleMgr  m_rsrcMgr;
    private String            m_bdlid         = EboComponentPropertiesResource.BUNDLE_ID;

    /**
     * Sets the resource manager used for the fallback and error messages, so this must run before
     * getComponentData.
     */
    public void initialize(EbiPortalContext context, Map params)
    {
 
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
    }

    /* --- Logging Methods --- */
    private EbiLog getLog()
    {
      if( m_log == null )
      {
        m_log =
          EboLogFactory.getLog("EboPacLog");
      }

      return m_log;
    }
    
    public void getComponentData(EbiPortalContext context, Map params)
    {
        EbiWhiteboard m_portalSession =((EbiContext) context).getEbiWhiteboard();

        if( this.m_debug )
          System.out.println("Page ID = " + (String)m_portalSession.getValue("page_id"));

        // With no page_id set yet, the action is just "?C=<class>". Once page_id is set, the action
        // points at PacCategories.html.
        if( (String)m_portalSession.getValue("page_id") == null )
        {
            super.m_actionPath = "?C=" + this.getComponentClassName(context);
        }
        else
        {
            super.m_actionPath = "PacCategories.html?C=" + this.getComponentClassName(context);
        }
    
        // encodeURL may add a session id to the action when the container tracks sessions in URLs;
        // the same encoded action is used by all three forms.
        super.m_actionPath = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(super.m_actionPath);
        
        if(this.m_debug)
            System.out.println("Component class name = "+this.getComponentClassName(context));
        
      	context.setContentType("text/html; charset=UTF-8");
        // getContentHtml never throws: it returns either the three forms or an error table.
        context.setComponentContent(getContentHtml(m_portalSession, context));
    }
    
    /**
     * Each form posts only its own select, so at most one of the three parameters usually arrives.
     * An exception is logged and swallowed, which can leave the whiteboard partly updated.
     */
    public void processRequest(EbiPortalContext context, Map params)
    {
          try
          {
            ////Categories page html
            ((EbiContext) context).getEbiWhiteboard().setValue("page_id","PacCategories.html");
      
            EbiRequest je_request = ((EbiContext) context).getEbiRequest();
      
            EbiWhiteboard m_whiteboard  = ((EbiContext) context).getEbiWhiteboard();  
            // The request parameter names are the same strings as the whiteboard keys, because
            // getContentHtml names each select with those keys.
            String listName = je_request.getParameter(this.getListName());
            String contextKeyValue = je_request.getParameter(getContextName());
            String categoryTypeValue = je_request.getParameter(getCategoryName());
                
            // A new context clears the chosen category, since a name chosen under the old context
            // may not exist in the new one. For example, posting warctxt=X stores X and removes
            // "catlist", so the details panel shows its prompt.
            if((contextKeyValue != null) && !contextKeyValue.equals("$PACNONE$"))
            {
                m_whiteboard.setValue(getContextName(), contextKeyValue);
                m_whiteboard.removeValue(this.getListName());
            }  
            // A type change clears the chosen category for the same reason, because category names
            // are looked up per type code.
            if((categoryTypeValue != null) && !categoryTypeValue.equals("$PACNONE$"))
            {
                m_whiteboard.setValue(getCategoryName(), categoryTypeValue);
                m_whiteboard.removeValue(this.getListName());            
            }
            // When the context or type form is posted, listName is null and the else branch
            // removes "catlist" again. Choosing the dashed placeholder posts "$PACNONE$" and
            // clears it the same way.
            if ((listName != null) && !listName.equals("$PACNONE$"))
            {
                m_whiteboard.setValue(this.getListName(), listName);                        
            }
            else
            {
                //this is initial page load
                m_whiteboard.removeValue(this.getListName());            
            }
          }
          catch (Exception e)
          {
            if( this.getLog().isError() )
            this.getLog().error(e);
          }
    }    
    
    //////////////////////    
    //OVERRIDDEN METHODS//
    //OVERRIDDEN METHODS//
    //OVERRIDDEN METHODS//
    /////////////////////

    /* getSearchName()
     * Returns null......no serch feature on categories
     */
    protected String getSearchName() 
    {
        return null;
    }

    /* getContextName()
     * Returns the name of the context since categories are "mangaged" via the 
     * context
     */
    protected String getContextName()
    {
        // These key strings are the same literals EboCategoryDetails reads directly, so changing
        // one here means changing it there too.
        return "warctxt";
    }

    /* getCategoryName();
     * Relay the categoryName key for lookup use
     */
    protected String getCategoryName()
    {
        return "catcat";
    }

    /* getListName()
     * Returns the name of the categories list(EbiCategoryInfo) on the
     * Categories page
     */
     protected String getListName()
     {
        return "catlist";
     }

    /* isSearchable()
     * Returns false for this implementation of the portal base list
     * since categories are not searchable
     */
    protected boolean isSearchable()
    {
        return false;
    }

    /* 
     * isCategorized()
     * Returns true for this implementation of the list, categories are always
     * categorized
     */
	protected boolean isCategorized() {
		return true;
	}
	
	/**
	 * Builds the three selects into one table. If any option builder throws, the partial HTML is
	 * discarded and a single bundle message ("1.23") is returned instead.
	 */
	private String getContentHtml(EbiWhiteboard whiteboard, EbiPortalContext context)
	{
			StringBuffer html = new StringBuffer();       
			try 
			{
				String selected = (String) whiteboard.getValue(this.getListName());
				
				
				if(selected == null)
					selected = "";
				html.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");        
			
			  // isCategorized returns true in this class, so the context and type dropdowns always
			  // appear above the list.
			  if(this.isCategorized())
				{				

					html.append("    <tr>\n");
					html.append("      <form name=\"ctxt_form\" method=\"post\" action=\""+super.m_actionPath+"\">\n");
					html.append("      <td width=\"100%\"\n>");
					html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.ctxt_form.submit()\" size=\"1\" name=\""+getContextName()+"\">\n");
          // Called before getCategoryList and getOptionList, so the context default it writes to
          // the whiteboard is in place when getOptionList reads it.
          html.append(this.getContextList(whiteboard, context));
					html.append("        </select>\n");
					html.append("      </td>\n");
					html.append("      </form>\n");
				  html.append("    </tr>\n");
				  html.append("    <tr>\n");
				  html.append("      <form name=\"cat_form\" method=\"post\" action=\""+super.m_actionPath+"\">\n");
           html.append("      <td width=\"100%\"\n>");
          html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" size=\"1\" name=\""+getCategoryName()+"\">\n");
				  html.append(this.getCategoryList(whiteboard, context));
				  html.append("        </select>\n");
           html.append("      </td>\n");
          html.append("      </form>\n");
          html.append("    </tr>\n");
			  }
			  
			  html.append(" <tr>\n");		
              html.append("  <form name=\"list_form\" method=\"post\" action=\""+super.m_actionPath+"\">\n");
					html.append("      <td width=\"100%\"\n>");
			    html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.list_form.submit()\" size=\"15\" name=\""+this.getListName()+"\">\n");
		    	// This placeholder posts "$PACNONE$", which processRequest treats as no selection.
		    	html.append("          <option value=\"$PACNONE$\">----------------</option>\n");
					html.append(this.getOptionList(whiteboard, context)); 
           html.append("        </select>\n");
			    html.append("      </td>\n");
          html.append("    </form>\n");
          html.append("   </tr>\n");
			  html.append("  </table>\n");
			}
			catch (Exception e) 
			{
                if( this.getLog().isError() )
				    this.getLog().error(e);

                // Clears whatever was appended before the failure so the error table is not mixed
                // with half a form.
                html.delete(0, html.length());
        		
				html.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
				html.append("  <tr>\n");
				html.append("    <td width=\"100%\">"+m_rsrcMgr.buildMessage(m_bdlid, "1.23")+"</td>\n");
				html.append("  </tr>\n"); 
				html.append("</table>\n");      
			}      
			return html.toString();
	}
	
	/**
	 * Lists the context values from config entries whose keys start with
	 * "com.syrorio.portal.context". The current context is the whiteboard value, or the portal's own
	 * context when none is stored. It is written back so later reads see it.
	 */
	protected String getContextList(EbiWhiteboard whiteboard, EbiPortalContext context) throws Exception
	{
		StringBuffer html = new StringBuffer();     

        String currentContextName = (String) whiteboard.getValue(this.getContextName());
                
        Map contextsMap = EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
        // With no matching config entries, one selected "$PACNONE$" option carrying message
        // "10.05" is written and the whiteboard is left unchanged.
        if(!contextsMap.isEmpty())
		{
            Iterator iterator = contextsMap.keySet().iterator();
            Object key = null;
            String contextName = null;
            
            if (currentContextName == null) 
            {
                currentContextName = context.getContextName();
            }
            // Writing the effective context back means that, once contexts are configured,
            // "warctxt" is set after the first render even if the user never posted the context
            // form.
            whiteboard.setValue(getContextName(), currentContextName );
            
            while(iterator.hasNext()) 
            {
                key = iterator.next();
                // Only the map values are used as context names; option order follows the map's
                // key iteration order.
                contextName = contextsMap.get(key).toString();
                // If the current context matches none of the configured values, no option is
                // marked selected and the browser shows the first one.
                if(currentContextName.equals(contextName)) 
                {
                    html.append("          <option selected value=\"").append(escapeHtml(contextName)).append("\">").append(escapeHtml(contextName)).append("</option>\n");
                }
                else 
                {
                    html.append("          <option value=\"").append(escapeHtml(contextName)).append("\">").append(escapeHtml(contextName)).append("</option>\n");
                }
            }
		}
		else 
        {
			html.append("          <option selected value=\"$PACNONE$\">").append(m_rsrcMgr.buildMessage(m_bdlid, "10.05")).append("</option>\n");
		}

		return html.toString();
	}
	
	/**
	 * Emits the five type options with the current code marked selected. An unset "catcat"
	 * defaults to "C" and is written back; e.g. a fresh session shows Component selected and
	 * stores "catcat"="C". A stored code outside the five leaves nothing selected but is still
	 * written back unchanged.
	 */
	protected String getCategoryList(EbiWhiteboard whiteboard, EbiPortalContext context)
	{
		StringBuffer html = new StringBuffer();     

        String currentcategoryType = (String) whiteboard.getValue(this.getCategoryName());
        
        if (currentcategoryType == null) 
        {
            currentcategoryType = "C";
        }
        if(currentcategoryType.equals("C")) 
        {
            html.append("          <option selected value=\"").append("C").append("\">").append(COMPONENT_TYPE_DESC).append("</option>\n");
        }
        else 
        {
            html.append("          <option value=\"").append("C").append("\">").append(COMPONENT_TYPE_DESC).append("</option>\n");
        }

        if(currentcategoryType.equals("P")) 
        {
            html.append("          <option selected value=\"").append("P").append("\">").append(PAGE_TYPE_DESC).append("</option>\n");
        }
        else 
        {
            html.append("          <option value=\"").append("P").append("\">").append(PAGE_TYPE_DESC).append("</option>\n");
        }

        if(currentcategoryType.equals("S")) 
        {
            html.append("          <option selected value=\"").append("S").append("\">").append(STYLE_TYPE_DESC).append("</option>\n");
        }
        else 
        {
            html.append("          <option value=\"").append("S").append("\">").append(STYLE_TYPE_DESC).append("</option>\n");
        }

        if(currentcategoryType.equals("CP"))
        {
            html.append("          <option selected value=\"").append("CP").append("\">").append(CONTAINERPAGE_TYPE_DESC).append("</option>\n");
        }
        else 
        {
            html.append("          <option value=\"").append("CP").append("\">").append(CONTAINERPAGE_TYPE_DESC).append("</option>\n");
        }

        if(currentcategoryType.equals("SP")) 
        {
            html.append("          <option selected value=\"").append("SP").append("\">").append(SHAREDPAGE_TYPE_DESC).append("</option>\n");
        }
        else 
        {
            html.append("          <option value=\"").append("SP").append("\">").append(SHAREDPAGE_TYPE_DESC).append("</option>\n");
        }
		

         whiteboard.setValue(getCategoryName(), currentcategoryType);

		return html.toString();
	} 
	/**
	 * Returns the base class's script text unchanged.
	 */
	protected String getJavaScript()
	{
		StringBuffer html = new StringBuffer();         

		html.append(super.getJavaScript());
		return html.toString();
   	}
	/**
	 * Lists the categories of the chosen type in the chosen context, marking the category stored
	 * under "catlist" as selected. Empty or "$PACNONE$" values for the context or type fall back
	 * to the portal context and "C".
	 */
	protected String getOptionList(EbiWhiteboard whiteboard, EbiPortalContext context) throws Exception
	{
		StringBuffer html = new StringBuffer();         
                
		String currentSelection = (String) whiteboard.getValue(this.getListName());
        String currentContextName = (String) whiteboard.getValue(this.getContextName());
        String currentCategoryType = (String) whiteboard.getValue(this.getCategoryName());

        if(currentContextName == null || currentContextName.equals("") || currentContextName.equals("$PACNONE$"))
        {
            currentContextName = context.getContextName();
        }
        
        // The caller's context name is saved so it can be put back once the manager call has
        // returned.
        String tmpContextValue = context.getContextName();
        
        context.setContextName(currentContextName);
        
        if (currentCategoryType == null || currentCategoryType.equals("") || currentCategoryType.equals("$PACNONE$"))
        {
            currentCategoryType = "C";
        }
        
        EbiCategoryInfo[] list = null;        
        // A type code matching none of these five leaves list null, which yields a single
        // "$PACNONE$" option with message "1.15".
        if (currentCategoryType != null && currentCategoryType.equals("C"))
        {
            list = com.syrorio.portal.factory.EboFactory.getComponentManager(context).getComponentCategoryInfoList(context);
        }
		else if (currentCategoryType != null && currentCategoryType.equals("P"))
		{
            list = com.syrorio.portal.factory.EboFactory.getPageManager(context).getPageCategoryInfoList(context);
		}
		else if(currentCategoryType != null && currentCategoryType.equals("S"))
		{
            list = com.syrorio.portal.factory.EboFactory.getStyleManager(context).getStyleCategoryInfoList(context);
		}
		else if(currentCategoryType != null && currentCategoryType.equals("CP"))
		{
            list = com.syrorio.portal.factory.EboFactory.getPortalManager(context).getContainerPageCategoryInfoList(context);
		}
		else if(currentCategoryType != null && currentCategoryType.equals("SP"))
		{
            list = com.syrorio.portal.factory.EboFactory.getPortalManager(context).getSharedPageCategoryInfoList(context);
		}
        
        int i = 0;

        // reset the value of the current context property
        context.setContextName(tmpContextValue);
            
        if(currentSelection == null)
            currentSelection = "";
        
        if(list != null)
        {
            for(i=0; i < list.length; i++)
            { 
                // Selection and option values use the category name, while the visible text is the
                // display name, so the posted "catlist" is what getDetailsHtml looks up.
                if(currentSelection.equals(list[i].getCategoryName()))
                    html.append("          <option selected value=\"").append(escapeHtml(list[i].getCategoryName())).append("\">").append(escapeHtml(list[i].getCategoryDisplayName())).append("</option>\n");
                else
                    html.append("          <option  value=\"").append(escapeHtml(list[i].getCategoryName())).append("\">").append(escapeHtml(list[i].getCategoryDisplayName())).append("</option>\n");
            }
        }
        else
            html.append("          <option value=\"$PACNONE$\">").append(m_rsrcMgr.buildMessage(m_bdlid, "1.15")).append("</option>\n"); 

		return html.toString();
	}	

    /**
     * Same entity mapping as EboCategoryDetails.escapeHtml: the five characters < > & " ' become
     * entities, and a null input returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
            return null;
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
