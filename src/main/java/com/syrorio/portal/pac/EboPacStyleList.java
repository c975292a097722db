/*
 * Renders a portal administration list for choosing a style, with drop-downs for context and
 * category above it, and keeps the user's choices on the whiteboard. processRequest copies the
 * posted context, category and style values to the whiteboard keys warctxt, stylecat and
 * stylelist. getComponentData builds HTML from those values through getContentHtml, which calls
 * getContextList, getCategoryList and getOptionList in that order. Each select sits in its own
 * form that posts back to the action path stored in the inherited m_actionPath field. $PACNONE$
 * marks no choice and $PACALL$ marks all categories.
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
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;

import java.util.Iterator;
import java.util.Map;

public class EboPacStyleList extends EboPortalListBase
{
    /**
     * Serves as both the request parameter name and the whiteboard key for the selected style id,
     * through getListName.
     */
    protected static final String SUB_ID = "stylelist";

    /**
     * Starts false and nothing here sets it, so the System.out traces stay off.
     */
    private boolean m_debug = false;
	private transient EbiLog m_log;
	/**
	 * Used to build every placeholder and error text; it is assigned only in initialize, so
	 * initialize must run before any HTML is built.
	 */
	private EboRsrcBundleMgr m_rsrcMgr;
	private String m_bdlid;

    public EboPacStyleList()
    {
        super();
        m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
    }

	public void initialize(EbiPortalContext ctx, Map attr)
	{
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_log = EboLogFactory.getLog("EboPacLog");
	}

	/**
	 * Recreates the log when m_log is null, for example after deserialization, because the field
	 * is transient.
	 */
	private EbiLog getLog()
	{
		if (m_log == null)
		{
			m_log = EboLogFactory.getLog("EboPacLog");
		}
		return m_log;
	}

    public void getComponentData(EbiPortalContext ctx, Map attr)
    {
        EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();

        // With no page_id the form action is just a query naming this component class, so forms
        // post back to the current page; otherwise they target PacStyleDetails.html with the same
        // C parameter.
        String pageID = (String)wb.getValue("page_id");
		if (m_debug)
			System.out.println("Page ID = " + pageID);

        // Set this value based on what the page_id is
		if (pageID == null)
			super.m_actionPath = "?C=" + getComponentClassName(ctx);
		else
			super.m_actionPath = "PacStyleDetails.html"
				+ "?C=" + getComponentClassName(ctx);

        // encodeURL lets the servlet container add the session id to the action when cookies are
        // not in use.
        super.m_actionPath =
            ((EbiContext)ctx).getEbiResponse().getHttpServletResponse()
                               .encodeURL(super.m_actionPath);

		if (m_debug)
			System.out.println("Component class name = " + getComponentClassName(ctx));

		ctx.setContentType("text/html; charset=UTF-8");
		ctx.setComponentContent(getContentHtml(wb, ctx));

    }

    public void processRequest(EbiPortalContext ctx, Map attr)
    {
		try
		{
			EbiRequest req = ((EbiContext)ctx).getEbiRequest();
			EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();

			// Each form posts only its own select, so usually only one of these three parameters
			// is non-null.
			String item = req.getParameter(getListName());
			String category = req.getParameter(getCategoryName());
			String context = req.getParameter(getContextName());
			String lastContext = (String)wb.getValue(getContextName());

			if (m_debug)
			{
				System.out.println("\n0000\nEboListBase:Processrequest:selected item = " + item);
				System.out.println("EboListBase:Processrequest:selected category = " + category);
				System.out.println("EboListBase:Processrequest:selected context = " + context);
			}

			// reset the category on the whiteboard if the context changes
			if (context != null && lastContext != null)
				if (!context.equals(lastContext))
					wb.setValue(getCategoryName(), "$PACALL$");

			// Storing a new context also drops the chosen style, because styles are looked up per
			// context. For example, posting warctxt=B while A is stored sets stylecat to $PACALL$,
			// stores B and removes stylelist.
			if (context != null && !context.equals("$PACNONE$"))
			{
				wb.setValue(getContextName(), context);
				wb.removeValue(getListName());
			}

			// A newly posted category likewise clears the chosen style.
			if (category != null && !category.equals("$PACNONE$"))
			{
				wb.setValue(getCategoryName(), category);
				wb.removeValue(getListName());
			}

			// A missing parameter or the dashed $PACNONE$ row removes the stored style, so posting
			// the context or category form also clears it.
			if (item != null && !item.equals("$PACNONE$"))
				wb.setValue(getListName(), item);
			else
				wb.removeValue(getListName());

		}
		catch (Exception e)
		{
			// Failures are only logged, so any whiteboard values already written stay in place.
			if (getLog().isError())
			{
				getLog().error(e);
			}
		}
    }

    protected boolean isSearchable()
    {
        return false;
    }

    /**
     * Returning true makes getContentHtml add the context and category drop-downs above the style
     * list.
     */
    protected boolean isCategorized()
    {
        return true;
    }

    protected String getSearchName()
    {
        return null;
    }

    protected String getCategoryName()
    {
        return "stylecat";
    }

    protected String getContextName()
    {
		return "warctxt";
    }

    protected String getListName()
    {
        return EboPacStyleList.SUB_ID;
    }

	/**
	 * Any exception while building replaces the partial output with a red error row that holds a
	 * bundle message and the exception text.
	 */
	private String getContentHtml(EbiWhiteboard wb, EbiPortalContext ctx)
	{
		StringBuffer str = new StringBuffer();
		try
		{
			String item = (String)wb.getValue(getListName());
				if (item == null)
				item = "";

			str.append(getJavaScript());
			str.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"60%\">\n");

            if (isCategorized())
            {
                // context list
                str.append("    <tr>\n");
                str.append("      <form name=\"ctxt_form\" method=\"post\" action=\""
                    + super.m_actionPath +"\">\n");
                str.append("      <td width=\"100%\"\n>");
                str.append("        <select style=\"font-family: Verdana; "
                    + "font-size: 10pt\" onchange=\"document.ctxt_form."
                    + "submit()\" size=\"1\" name=\"" + getContextName()
                    + "\">\n");

                str.append(getContextList(wb, ctx));

                str.append("        </select>\n");
                str.append("      </td>\n");
                str.append("      </form>\n");
                str.append("    </tr>\n");
                //  category list
                str.append("    <tr>\n");
				str.append("      <form name=\"cat_form\" method=\"post\" action=\""
                    + super.m_actionPath +"\">\n");
				str.append("      <td width=\"100%\"\n>");
				str.append("        <select style=\"font-family: Verdana; "
                    + "font-size: 10pt\" onchange=\"document.cat_form."
                    + "submit()\" size=\"1\" name=\"" + getCategoryName()
                    + "\">\n");

                str.append(getCategoryList(wb, ctx));

				str.append("        </select>\n");
				str.append("      </td>\n");
				str.append("      </form>\n");
				str.append("    </tr>\n");

            }
            str.append("  <form name=\"list_form\" method=\"post\" action=\""
                    + super.m_actionPath +"\">\n");
			str.append("    <tr>\n");
			str.append("      <td width=\"50%\"\n>");
			str.append("        <select style=\"font-family: Verdana; "
                + "font-size: 10pt\" onchange=\"document.list_form.submit()\" "
                + "size=\"15\" name=\"" + getListName() + "\">\n");
			// The dashed first option carries $PACNONE$, which processRequest treats as clearing
			// the selection.
			str.append("          <option value=\"$PACNONE$\">----------------"
                + "</option>\n");

			// Get the option list for styles
			str.append(getOptionList(wb, ctx));

			str.append("        </select>\n");
			str.append("      </td>\n");
			str.append("    </tr>\n");
			 str.append("    </form>\n");
			str.append("  </table>\n");

		}
		catch ( Exception e )
		{
			if (getLog().isError())
			{
				getLog().error(e);
			}
			str.delete( 0, str.length() );
			str.append(
				"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
			str.append("  <tr>\n");
			str.append("    <td width=\"100%\">");
			str.append("      <font size=\"2\" color=\"#FF0000\" face=\"Verdana\">" +
				m_rsrcMgr.buildMessage( m_bdlid, "1.23") + ":: " + e.getMessage() +
				"\n" );
			str.append("      </font>");
			str.append("    </td>\n");
			str.append("  </tr>\n");
			str.append("</table>\n");
		}

		return str.toString();
	}

    /**
     * Lists the value of every configuration entry whose key starts with
     * com.syrorio.portal.context, in the map's key order, and selects the one equal to the stored
     * context. With no stored context, the current portal context name is used and written to the
     * whiteboard, so the later lists see the same value. An empty map yields a single selected
     * $PACNONE$ option.
     */
    protected String getContextList(EbiWhiteboard wb,
                                    EbiPortalContext ctx) throws Exception
    {
		StringBuffer str = new StringBuffer();

		String lastSelCtxt = (String)wb.getValue(getContextName());
		String lastSelCat = (String)wb.getValue(getCategoryName());
        String ctxtName = null;
        String ctxtPrefix = "com.syrorio.portal.context";

		Map ctxs = EboFactory.getConfig().getStartsWith(ctxtPrefix);

        if ( !ctxs.isEmpty() )
		{
            Iterator iter = ctxs.keySet().iterator();

			if (lastSelCtxt == null)
			   lastSelCtxt=ctx.getContextName();
		   wb.setValue(getContextName(), lastSelCtxt);

            while(iter.hasNext())
            {
                Object key = iter.next();
                ctxtName = ((ctxs.get(key)).toString());

                if(lastSelCtxt.equals(ctxtName))
                {
                   str.append("          <option selected value=\"" +
                                ctxtName + "\">" + ctxtName + "</option>\n");
                }
                else
                {
                   str.append("          <option value=\"" +
                                ctxtName + "\">" + ctxtName + "</option>\n");
                }
            }

		}
		else
		{
			str.append("          <option selected value=\"" + "$PACNONE$" + "\">" + m_rsrcMgr.buildMessage( m_bdlid, "10.05") + "</option>\n");
		}
		return str.toString();
	}

	/**
	 * Fetches the categories for the stored context by switching ctx to that context name around
	 * the style manager lookup and query, then restoring the original name. Category display names
	 * serve as both option value and label.
	 */
	protected String getCategoryList(EbiWhiteboard wb,
	                                EbiPortalContext ctx) throws Exception
	{
		StringBuffer str = new StringBuffer();

		String lastSelCtxt = (String)wb.getValue(getContextName());
		String lastSelCat = (String)wb.getValue(getCategoryName());


       // A missing or empty context, or either placeholder, falls back to the current context.
       if(lastSelCtxt == null || lastSelCtxt.equals("") ||
		   lastSelCtxt.equals("$PACALL$") ||
		   lastSelCtxt.equals("$PACNONE$"))
		   lastSelCtxt=ctx.getContextName();


		String initCtxt=ctx.getContextName();

       // The switch is undone right after the query, so ctx leaves this method with its original
       // context name.
       ctx.setContextName(lastSelCtxt);

		EbiStyleManager mgr = com.syrorio.portal.factory.EboFactory.getStyleManager(ctx);

	   EbiCategoryInfo categories[] =
			   mgr.getStyleCategoryInfoList(ctx);

       ctx.setContextName(initCtxt);

		// A null array yields one selected $PACNONE$ option; otherwise the list always begins with
		// the $PACALL$ all-categories entry.
		if (categories != null)
		{
			// In this branch $PACALL$ is listed unselected, and the category whose display name
			// equals the stored category is selected.
			if ( (lastSelCat!="$PACALL$") &&
			    (lastSelCat!= null) && (lastSelCat!= "") )
			  {
                str.append("          <option value=\"" + "$PACALL$" + "\">" + m_rsrcMgr.buildMessage(m_bdlid,"1.26") + "</option>\n");

                for ( int i = 0; i < categories.length; i++)
                  {
                     if(lastSelCat.equals(categories[i].getCategoryDisplayName()))
						{
						   str.append("          <option selected value=\"" +
								categories[i].getCategoryDisplayName() + "\">" +
								categories[i].getCategoryDisplayName() +
								"</option>\n");
						}
				else
				{
							str.append("          <option value=\"" +
								categories[i].getCategoryDisplayName() + "\">" +
								categories[i].getCategoryDisplayName() +
								"</option>\n");
					}
                  }
			}
			else
			{
				// In this branch $PACALL$ is the selected entry and every category follows
				// unselected.
				str.append("          <option selected value=\"" + "$PACALL$" + "\">" + m_rsrcMgr.buildMessage(m_bdlid,"1.26") + "</option>\n");
				if (m_debug)
                        System.out.println("\n0000\nEboComponentList:getCategoryList:selcategory: " + lastSelCat);

                for ( int i = 0; i < categories.length; i++)
                {
                    if (m_debug)
                       System.out.println("\n0000\nEboComponentList:getCategoryList:category: " + categories[i]);

						str.append("          <option value=\"" +
								categories[i].getCategoryDisplayName() + "\">" +
								categories[i].getCategoryDisplayName() + "</option>\n");
                }
			}
        }
        else
        {
			str.append("          <option selected value=\"" + "$PACNONE$" + "\">" +
				m_rsrcMgr.buildMessage( m_bdlid, "1.15") + "</option>\n");
		}

		wb.setValue(getCategoryName(), lastSelCat);

		return str.toString();

	}

	/**
	 * Lists styles for the stored context and category, with the style id as option value and the
	 * display name as label, and selects the id stored under stylelist.
	 */
	protected String getOptionList(EbiWhiteboard wb,
								EbiPortalContext ctx) throws Exception
	{
		StringBuffer str = new StringBuffer();

		String lastSelCat = (String)wb.getValue(getCategoryName());
		String lastSelCtxt = (String)wb.getValue(getContextName());

		// Unlike getCategoryList, a stored $PACALL$ context is passed through here unchanged.
		if (lastSelCtxt == null || lastSelCtxt.equals("") || lastSelCtxt.equals("$PACNONE$"))
			lastSelCtxt = ctx.getContextName();

	   String initCtxt = ctx.getContextName();
	   ctx.setContextName(lastSelCtxt);

		EbiStyleManager mgr = com.syrorio.portal.factory.EboFactory.getStyleManager(ctx);
		EbiStyleInfo styleInfos[] = null;

		// A null or $PACALL$ category sends null to getStyleInfoList; for example, stylecat=Blue
		// passes Blue, while stylecat=$PACALL$ passes null.
		if (lastSelCat != null && !lastSelCat.equals("$PACALL$"))
		{
			styleInfos = mgr.getStyleInfoList(ctx, lastSelCat);
		}
		else
		{
			styleInfos = mgr.getStyleInfoList(ctx, null);
		}
	   // The original context name is restored before the options are built.
	   ctx.setContextName(initCtxt);

		String selected = (String)wb.getValue(getListName());
		if (selected == null)
		{
			selected = "";
		}

		// A null or empty result yields a single $PACNONE$ option holding a bundle message.
		if (styleInfos != null && styleInfos.length > 0)
		{
			for(int cnt = 0; cnt<styleInfos.length; cnt++)
			{
                if (selected.equals(styleInfos[cnt].getStyleID()))
                {
                    str.append("          <option selected value=\"" +
                        styleInfos[cnt].getStyleID() + "\">" +
                        styleInfos[cnt].getStyleDisplayName() +
                        "</option>\n");
                }
                else
                {
                    str.append("          <option value=\"" +
                        styleInfos[cnt].getStyleID() + "\">" +
                        styleInfos[cnt].getStyleDisplayName() +
                        "</option>\n");
                }
			}
		}
		else
		{
			str.append("          <option value=\"" + "$PACNONE$" + "\">" +
											m_rsrcMgr.buildMessage( m_bdlid, "3.01") + "</option>\n");
		}

		return str.toString();
	}
}
