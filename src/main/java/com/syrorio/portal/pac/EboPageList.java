package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPageInfo;
import com.syrorio.portal.api.EbiPageManager;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 *  Puts up a list of pages.
 *  Allows you to select a context and a page category to filter the pages
 */
public class  EboPageList extends EboPortalListBase
  {
  /**
   * When set, debug output goes to standard out, not to the log.
   */
  private boolean m_debug = false;
  private transient EbiLog m_log;
  private EboRsrcBundleMgr m_rsrcMgr;
  private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

  /**
   * initialize
   * @param EbiPacContext isc
   * @param Map propmap
   */
  public void initialize(EbiPortalContext isc, Map propmap)
    {
    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    m_log = EboLogFactory.getLog("EboPacLog");
    }

  /**
   * getLog
   * @return EbiLog log
   */
  private EbiLog getLog()
    {
    // m_log is transient, so it can be null after deserialization or before initialize. It is
    // created on first use.
    if (m_log == null)
      {
      m_log = EboLogFactory.getLog("EboPacLog");
      }

    return m_log;
    }

  /**
   * Return the content of this component.
   *
   * @param EbiPacContext
   * @param Map
   */
  public void getComponentData(EbiPortalContext isc, Map portalContext)
    {
    EbiContext ctx = (EbiContext) isc;

    EbiWhiteboard wb = ctx.getEbiWhiteboard();

    String strPageIDVal = (String) wb.getValue( "page_id" );

    if (m_debug)
      {
      System.out.println( "Page ID = " + strPageIDVal );
      }

    // Without a page_id on the whiteboard the action is only the component parameter. With one,
    // the forms post to the page details view so that view stays in place after a selection.
    if( strPageIDVal == null ){
        m_actionPath = "?C=" + getComponentClassName(isc);
    }
    else {
        m_actionPath =  "PacPageDetails.html?C=" + getComponentClassName(isc);
    }

    HttpServletResponse oHttpServletResponse = ctx.getEbiResponse().getHttpServletResponse();
    // Rewrites the action path through the servlet response so a session id can be added to the
    // URL when the client does not keep cookies. All three forms below post to this encoded path.
    m_actionPath = oHttpServletResponse.encodeURL( m_actionPath );

    if (m_debug)
      {
      System.out.println("Component class name = " + getComponentClassName(isc));
      }

    // The HTML is built with UTF-8 in mind, so the content type declares that charset.
    isc.setContentType("text/html; charset=UTF-8");
    isc.setComponentContent(getContentHtml(wb, isc));
    }
  /**
   * processRequest method
   * @param EbiPacContext isc
   * @param Map portalContext
   */
  public void processRequest(EbiPortalContext isc, Map portalContext)
    {
    try
      {
      EbiContext ctx = (EbiContext) isc;
      EbiRequest req = ctx.getEbiRequest();
      EbiWhiteboard wb = ctx.getEbiWhiteboard();

      /*
       * Store the parameters using the whiteboard.
       */
      String selItem = req.getParameter(getListName());
      String selCat = req.getParameter(getCategoryName());
      String selContext = req.getParameter(getContextName());
      String wbContext = (String) wb.getValue(getContextName());

      if(m_debug){
        System.out.println("\n0000\nEboListBase:Processrequest:selected item = "+selItem);
        System.out.println("EboListBase:Processrequest:selected category = "+selCat);
        System.out.println("EboListBase:Processrequest:selected context = "+selContext);
      }

      //if the context has changed, then
      //set the category to all
      if( selContext!=null && wbContext!=null &&
          !selContext.equals(wbContext) ){
        // A new context makes the stored category meaningless, so it resets to $PACALL$. This runs
        // before the category step below, so a category sent in the same request still wins.
        wb.setValue(getCategoryName(), "$PACALL$");
      }


      // $PACNONE$ is the value of the placeholder options, so it never gets stored as a real
      // context or category.
      if (selContext != null && !selContext.equals("$PACNONE$"))
        {
        wb.setValue(getContextName(), selContext);
        // Changing the context drops the selected page, since that page may not exist in the new
        // context.
        wb.removeValue(getListName());
        }

      if (selCat != null && !selCat.equals("$PACNONE$"))
        {
        wb.setValue(getCategoryName(), selCat);
        // Changing the category likewise drops the selected page.
        wb.removeValue(getListName());
        }

      if (selItem != null && !selItem.equals("$PACNONE$"))
        {
        wb.setValue(getListName(), selItem);
        }
      else
        {
        // A missing item, or the $PACNONE$ placeholder, clears the stored selection rather than
        // keeping the old one.
        wb.removeValue(getListName());
        }
      }
    catch (Exception e)
      {
      // Errors while storing parameters are logged and dropped, so the whiteboard may be left
      // partly updated.
      if (getLog().isError())
        {
        getLog().error(e);
        }
      }
    }

    /**
     * getSearchName method - return the parameter name used for specifying
     * an object name to search for.
     * @return name to use in a search
     */
    protected String getSearchName()
    {
      return "";
    }
    /**
     * getListName method - return the parameter/bean name used for specifying
     * an object to put into the list.
     * @return name of list variable
     */
    protected String getListName()
    {
      return "pagelist";
    }

    /**
     * getContextName method - return the parameter/bean name used for specifying a context
     * @return name of context variable
     */
    protected String getContextName()
    {
      return "warctxt";
    }

    /**
     * getCategoryName method - return the parameter/bean name used for specifying
     * an object category.
     *
     * @return category variable name
     */
    protected String getCategoryName()
    {
      return "pagecat";
    }

    /**
     * isSearchable method - return false
     *
     * @return boolean - is this object searchable?
     */
    protected boolean isSearchable()
    {
      return false;
    }

    /**
     * isCategorized method - return true
     * @return is this object categorized?
     */
    protected boolean isCategorized()
    {
      return true;
    }

    /**
     * getContentHtml method - return the properly formatted and localized content for this list
     * @param EbiPacContext isc
     * @return component content in HTML format
     */
    private String getContentHtml(EbiWhiteboard wb, EbiPortalContext isc)

    {
      StringBuffer content = new StringBuffer();

      try
        {
        String cattotxt = "";

        // Only read to check for a stored selection. cattotxt is not used later.
        String selText = (String) wb.getValue(getListName());
        if (selText == null)
          {
          cattotxt = "";
          }

        // The script goes ahead of the table so the forms below can rely on it.
        content.append(getJavaScript());

        //start main table
        content.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");

        // The context and category selectors only appear for a categorized list. This class always
        // returns true.
        if (isCategorized())
          {

          //form to choose the contexts
          content.append("    <tr>\n");
          content.append("      <form name=\"ctxt_form\" method=\"post\" action=\""+
                         m_actionPath+"\">\n");
          content.append("      <td width=\"100%\"\n>");
          content.append("        <select style=\"font-family: Verdana; font-size: 10pt\" "+
                  "onchange=\"document.ctxt_form.submit()\" size=\"1\" name=\"" + getContextName() + "\">\n");
          content.append(getContextList(wb, isc));
          content.append("        </select>\n");
          content.append("      </td>\n");
          content.append("      </form>\n");
          content.append("    </tr>\n");

          //form to choose the categories
          content.append("    <tr>\n");
          content.append("      <form name=\"cat_form\" method=\"post\" action=\""+
                         m_actionPath+"\">\n");
          content.append("      <td width=\"100%\"\n>");
          content.append("        <select style=\"font-family: Verdana; font-size: 10pt\" "+
                  "onchange=\"document.cat_form.submit()\" size=\"1\" name=\"" + getCategoryName() + "\">\n");
          content.append(getCategoryList(wb, isc));
          content.append("        </select>\n");
          content.append("      </td>\n");
          content.append("      </form>\n");
          content.append("    </tr>\n");
          }

        //start a form to select the thing to be put into the list
        content.append("  <form name=\"list_form\" method=\"post\" action=\""+m_actionPath+"\">\n");

        //start new row
        content.append("    <tr>\n");
        content.append("      <td width=\"100%\"\n>");

        content.append("        <select style=\"font-family: Verdana; font-size: 10pt\" "+
            "onchange=\"document.list_form.submit()\" size=\"15\" name=\"" + getListName() + "\">\n");

        // This separator option carries $PACNONE$, so picking it submits a value that
        // processRequest treats as "no selection".
        content.append("          <option value=\"" + "$PACNONE$" + "\">" + "----------------" + "</option>\n");
        content.append(getOptionList(wb, isc));
        content.append("        </select>\n");
        content.append("      </td>\n");
        content.append("    </tr>\n");


        content.append("    </form>\n");

        content.append("  </table>\n");

        }
      catch (Exception e)
        {
        if (getLog().isError())
          {
          getLog().error(e);
          }

        // On any failure the partly built HTML is thrown away and replaced by a single localized
        // message table, so no half-built form is rendered.
        content.delete(0, content.length());
        content.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
        content.append("  <tr>\n");
        content.append("    <td width=\"100%\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.23") + "</td>\n");
        content.append("  </tr>\n");
        content.append("</table>\n");
        }

      return content.toString();
    }

    /**
     * getContextList method - return the options for the configured contexts
     * @param EbiWhiteboard wb
     * @param EbiPortalContext isc
     * @return component content in HTML format
     * @exception java.lang.Exception
     */
    protected String getContextList(EbiWhiteboard wb, EbiPortalContext isc)
      throws java.lang.Exception
    {
      StringBuffer content = new StringBuffer();
      String strVal = "";

      String selContext = (String) wb.getValue(getContextName());
      String selCat = (String) wb.getValue(getCategoryName());

      Map contexts =
      EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
      Iterator iter = contexts.keySet().iterator();

      if (!contexts.isEmpty())
        {
        Object o, l;
        o = l = null;
        String optionText;

        // With no stored context, the portal's current context is used. It is written back to the
        // whiteboard so that getCategoryList and getOptionList, called later in getContentHtml,
        // read the same context. That makes the order context list, category list, page list
        // matter.
        if (selContext == null)
          selContext = isc.getContextName();

        //save the selected context in the whiteboard
        wb.setValue(getContextName(), selContext);

        while (iter.hasNext())
          {
          // The option text and value come from the config values, not their keys. The entry whose
          // value equals the selected context is marked selected.
          optionText = contexts.get(iter.next()).toString();

          if (selContext.equals(optionText))
            {
            strVal = "          <option selected value=\"" + optionText + "\">" +
              optionText + "</option>\n";
            }
          else
            {
            strVal = "          <option value=\"" + optionText + "\">" +
              optionText + "</option>\n";
            }
            content.append(strVal);
          }

        }
      else
         {
          // With no configured contexts, a single selected $PACNONE$ entry is shown, and the
          // whiteboard is left untouched.
          strVal = "          <option selected value=\"" + "$PACNONE$" + "\">" +
            m_rsrcMgr.buildMessage(m_bdlid, "10.05") + "</option>\n";
          content.append(strVal);
         }
      return content.toString();

    }


    /**
     * getCategoryList method - return the options for the page categories of the selected context
     * @param EbiWhiteboard wb
     * @param EbiPortalContext isc
     * @return component content in HTML format
     * @exception java.lang.Exception
     */
    protected String getCategoryList(EbiWhiteboard wb, EbiPortalContext isc)
      throws java.lang.Exception
    {
      StringBuffer content = new StringBuffer();
      String strVal = "";

      String selContext = (String) wb.getValue(getContextName());
      String selCat = (String) wb.getValue(getCategoryName());

      // An empty, $PACALL$ or $PACNONE$ stored context falls back to the portal's current context
      // for the category lookup.
      if(selContext == null || selContext.equals("")
         || selContext.equals("$PACALL$")
         || selContext.equals("$PACNONE$")){
        selContext = isc.getContextName();
      }

      String origContext = isc.getContextName();
      isc.setContextName(selContext);

      // The page manager reads the context from isc, so the context is switched to the selected
      // one just for this lookup. It is put back right after so the rest of the request sees the
      // portal's own context.
      EbiCategoryInfo[] categories = com.syrorio.portal.factory.EboFactory.getPageManager(isc).getPageCategoryInfoList(isc);

      //put back the original context
      isc.setContextName(origContext);


      // A null category array yields one selected $PACNONE$ option, so the form still submits a
      // value processRequest ignores.
      if (categories != null)
        {

        // No specific category, or $PACALL$, makes "all" the selected first entry, and every
        // category is listed unselected.
        if (selCat == "$PACALL$" ||
            selCat == null || selCat == "")
          {

          strVal = "          <option selected value=\"" + "$PACALL$" +
                      "\">" +
                      m_rsrcMgr.buildMessage(m_bdlid, "1.26") +
                      "</option>\n";
          content.append(strVal);
          if (m_debug)
            {
            System.out.println("\n0000\nEboComponentList:getCategoryList:selcategory: " +
                               selCat);
            }

          for (int i = 0; i < categories.length; i++)
            {

            if (m_debug)
              {
              System.out.println("\n0000\nEboComponentList:getCategoryList:category: " +
                                 categories[i]);
              }

            strVal = "          <option value=\"" +
              categories[i].getCategoryName() + "\">" +
              categories[i].getCategoryDisplayName() + "</option>\n";
            content.append(strVal);
            }

          }

        else
          {
          strVal = "          <option value=\"" + "$PACALL$" +
                      "\">" +
                      m_rsrcMgr.buildMessage(m_bdlid, "1.26") +
                      "</option>\n";
          content.append(strVal);

          for (int i = 0; i < categories.length; i++)
            {
            // Otherwise the stored category is matched against each category name, and the one
            // that matches is marked selected.
            if (selCat.equals(categories[i].getCategoryName()))
              {
              strVal = "          <option selected value=\"" +
                categories[i].getCategoryName() + "\">" +
                categories[i].getCategoryDisplayName() + "</option>\n";
              content.append(strVal);
              }
            else
              {
              strVal = "          <option value=\"" +
                categories[i].getCategoryName() + "\">" +
                categories[i].getCategoryDisplayName() + "</option>\n";
              content.append(strVal);
              }
            }

          }

        }
      else
        {
        //if there are no categories, put up a single "none" entry
        strVal = "          <option selected value=\"" + "$PACNONE$" + "\">" +
          m_rsrcMgr.buildMessage(m_bdlid, "1.15") + "</option>\n";
        content.append(strVal);

        }

      //set the selected category in the whiteboard
      wb.setValue(getCategoryName(), selCat);
      return content.toString();

    }

    /**
     * getOptionList method - return the properly formatted and localized content list for this category
     *
     * @param EbiWhiteboard wb
     * @param EbiPortalContext isc
     *
     * @return component content in HTML format
     * @exception java.lang.Exception
     */
    protected String getOptionList(EbiWhiteboard wb, EbiPortalContext isc)
      throws java.lang.Exception
      {
      StringBuffer content = new StringBuffer();
      String strVal = "";

      EbiPageInfo[] pages;

      String selCat = (String) wb.getValue(getCategoryName());

      String selContext = (String) wb.getValue(getContextName());
      if(selContext == null || selContext.equals("") || selContext.equals("$PACNONE$")){
        selContext = isc.getContextName();
      }

      //use the selected context to call getPageInfoList
      String origContext = isc.getContextName();
      // The context is swapped the same way as in getCategoryList. Both the page manager lookup
      // and the page list calls below run under the selected context, and the original is restored
      // once the pages are fetched.
      isc.setContextName(selContext);

      EbiPageManager pman = com.syrorio.portal.factory.EboFactory.getPageManager(isc);

      // A specific category limits the pages. Null or $PACALL$ passes null to getPageInfoList to
      // ask for pages of every category.
      if (selCat != null && !selCat.equals("$PACALL$"))
        {
        pages = pman.getPageInfoList(isc, selCat);
        if (m_debug)
          System.out.println("pages from category:" + selCat);
        }
      else
        {
        pages = pman.getPageInfoList(isc, null);
        }

      //put back the original context
      isc.setContextName(origContext);

      //get the selected page from the whiteboard
      String selPages = (String) wb.getValue(getListName());
      if(m_debug)
        System.out.println("selected page:"+selPages);

      // A null selection becomes "" so the equals test below works and no page is marked selected.
      if(selPages==null)
        selPages = "";

      if (pages != null)
        {
        for (int i = 0; i < pages.length; i++)
          {
          // Pages are matched to the stored selection by page id, and the id is also the submitted
          // option value.
          if (selPages.equals(pages[i].getPageID()))
            {
            strVal = "          <option selected value=\"" +
                      pages[i].getPageID() + "\">" +
                      pages[i].getPageDisplayName() + "</option>\n";
            content.append(strVal);
            }
          else
            {
            strVal = "          <option value=\"" +
                      pages[i].getPageID() + "\">" +
                      pages[i].getPageDisplayName() + "</option>\n";
              content.append(strVal);
            }
          }

        }
      else
        {
        // A null page array gives one $PACNONE$ entry, so choosing it clears the selection.
        strVal = "          <option value=\"" + "$PACNONE$" + "\">" +
          m_rsrcMgr.buildMessage(m_bdlid, "3.14") + "</option>\n";
        content.append(strVal);
        }

      return content.toString();
    }

}
