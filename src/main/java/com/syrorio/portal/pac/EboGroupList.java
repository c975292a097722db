/*
 * Renders a portal component made of a context drop-down and a list of group pages, and keeps the
 * user's choices on the whiteboard. processRequest reads the posted context, category and list
 * values and updates the whiteboard entries named by getContextName, getCategoryName and
 * getListName. getComponentData then builds the form action URL and the HTML. Within that HTML,
 * getContextList and getOptionList read the same entries to mark the selected options.
 * getOptionList switches the portal context's name to the chosen context while it fetches group
 * pages, and puts the old name back in a finally block.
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
import com.syrorio.portal.api.EbiGroupPageInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Iterator;
import java.util.Map;

public class EboGroupList extends EboPortalListBase {

  /**
   * Gates the System.out trace lines in getComponentData, processRequest and getContextList;
   * nothing shown here sets it to true.
   */
  private boolean			m_debug = false;

  /**
   * Transient, so it can be null after deserialization; getLog recreates it on demand.
   */
  transient EbiLog m_log = null;

  private EboRsrcBundleMgr	m_rsrcMgr;
  /**
   * Bundle id passed to m_rsrcMgr.buildMessage for the error text and the placeholder option
   * labels.
   */
  private String			m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

  public EboGroupList() {
  }

  /**
   * Must run before rendering, because m_rsrcMgr is only set here and both the error path and the
   * placeholder options dereference it.
   */
  public void initialize(EbiPortalContext ctxt, Map map) {

	m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	m_log = EboLogFactory.getLog("EboPacLog");
  }

  /**
   * Lazily fetches the log, so callers work even when initialize was skipped or m_log was lost to
   * serialization.
   */
  private EbiLog getLog() {
	if (m_log == null) {
	  m_log = EboLogFactory.getLog("EboPacLog");
	}

	return m_log;
  }

  public void getComponentData(EbiPortalContext ctxt, Map props) {
	EbiWhiteboard wb = ((EbiContext) ctxt).getEbiWhiteboard();

	String pageName = (String) wb.getValue("page_id");
	if (m_debug)
	  System.out.println("Page ID = " + pageName);

	// Without a page_id the action is a bare query string that posts back to the current URL;
	// otherwise it targets PacGroups.html, e.g. class name X gives "PacGroups.html?C=X".
	if (pageName == null)
	  m_actionPath = "?C=" + getComponentClassName(ctxt);
	else
	  m_actionPath = "PacGroups.html" + "?C=" + getComponentClassName(ctxt);

	// The servlet encodeURL call may append the session id, so that form posts keep the session
	// for clients without cookies.
	m_actionPath = ((EbiContext) ctxt).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);


	if (getLog().isInfo()) {
	  System.out.println("Component class name = " + getComponentClassName(ctxt));
	}

	ctxt.setContentType("text/html; charset=UTF-8");
	// Must run after m_actionPath is set, since every form in the generated HTML uses it as its
	// action.
	ctxt.setComponentContent(getContentHtml(wb, ctxt));
  }

  public void processRequest(EbiPortalContext ctxt, Map props) {

	try {
	  // Process the list selection request
	  EbiRequest req = ((EbiContext) ctxt).getEbiRequest();
	  EbiWhiteboard wb = ((EbiContext) ctxt).getEbiWhiteboard();

	  String thisProcessRequest_NewList = req.getParameter(this.getListName());
	  String thisProcessRequest_NewCategory = req.getParameter(this.getCategoryName());

	  String thisProcessRequest_NewContext = req.getParameter(this.getContextName());
	  String thisProcessRequest_OldContext = (String) wb.getValue(this.getContextName());

	  if (m_debug) {
		System.out.println("\n0000\nEboListBase:Processrequest:" + "selected item = " + thisProcessRequest_NewList);
		System.out.println("EboListBase:Processrequest:" + "selected category = " + thisProcessRequest_NewCategory);
		System.out.println("EboListBase:Processrequest:" + "selected context = " + thisProcessRequest_NewContext);
	  }

	  // if the context of this component has been changed then reset the category to $PACALL$

	  if (thisProcessRequest_NewContext != null && thisProcessRequest_OldContext != null && !thisProcessRequest_NewContext.equals(thisProcessRequest_OldContext))

		wb.setValue(this.getCategoryName(), "$PACALL$");

	  // A real new context is stored and the list selection dropped, so a page chosen under the
	  // previous context is not carried over; $PACNONE$ (the placeholder when no contexts are
	  // configured) leaves both untouched.
	  if (thisProcessRequest_NewContext != null && !thisProcessRequest_NewContext.equals("$PACNONE$")) {
		wb.setValue(this.getContextName(), thisProcessRequest_NewContext);
		wb.removeValue(this.getListName());
	  }

	  // Mapping $PACNONE$ to $PACALL$ means any non-null category passes the next check. For
	  // example, posting groupcat=$PACNONE$ stores groupcat=$PACALL$ and removes grouplist.
	  if ((thisProcessRequest_NewCategory != null) && thisProcessRequest_NewCategory.equals("$PACNONE$"))
		thisProcessRequest_NewCategory = "$PACALL$";

	  if (thisProcessRequest_NewCategory != null && !thisProcessRequest_NewCategory.equals("$PACNONE$")) {
		wb.setValue(this.getCategoryName(), thisProcessRequest_NewCategory);
		wb.removeValue(this.getListName());
	  }

	  // Each form posts only its own select, so a context-only post carries no grouplist parameter
	  // and also clears the list selection.
	  if (thisProcessRequest_NewList != null && !thisProcessRequest_NewList.equals("$PACNONE$"))
		wb.setValue(this.getListName(), thisProcessRequest_NewList);
	  else
		wb.removeValue(this.getListName());
	}

	catch (Exception e) {
	  // Exceptions are logged and swallowed, so the whiteboard may be left with only the updates
	  // made before the failure.
	  if (getLog().isError())
		getLog().error(e);
	}
  }

  protected boolean isSearchable() {

	return false;
  }

  protected boolean isCategorized() {

	return false;
  }

  /**
   * These names serve as request parameter names, select names in the generated forms and
   * whiteboard keys at once, so processRequest and the renderers depend on them matching.
   */
  protected String getListName() {

	return "grouplist";
  }

  protected String getCategoryName() {

	return "groupcat";
  }

  protected String getContextName() {

	return "warctxt";
  }

  protected String getSearchName() {

	return null;
  }

  private String getContentHtml(EbiWhiteboard wb, EbiPortalContext ctxt) {
	StringBuffer ret = new StringBuffer();

	try {
	  // Holds the currently selected group page

	  String currSelGroupPage = (String) wb.getValue(this.getListName());

	  if (currSelGroupPage == null)
		currSelGroupPage = "";

	  // Display the drop-down selection form

	  ret.append(getJavaScript());
	  ret.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");

	  // Get a list of the WAR based contexts

	  ret.append("    <tr>\n");

	  ret.append("      <form name=\"ctxt_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
	  ret.append("      <td width=\"100%\"\n>");
	  // onchange submits the form, so each pick posts at once and reaches processRequest before
	  // the next render.
	  ret.append("        <select " + "style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.ctxt_form.submit()\" " + "size=\"1\" name=\"" + this.getContextName() + "\">\n");

	  ret.append(getContextList(wb, ctxt));

	  ret.append("        </select>\n");
	  ret.append("      </td>\n");
	  ret.append("      </form>\n");
	  ret.append("    </tr>\n");

	  // isCategorized returns false in this class, so the category row is never emitted here.
	  if (this.isCategorized()) {
		ret.append("    <tr>\n");

		ret.append("      <form name=\"cat_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
		ret.append("      <td width=\"100%\"\n>");
		ret.append("        <select " + "style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.cat_form.submit()\" " + "size=\"1\" name=\"" + this.getCategoryName() + "\">\n");

		ret.append(this.getCategoryList(wb, ctxt));

		ret.append("        </select>\n");
		ret.append("      </td>\n");
		ret.append("      </form>\n");

		ret.append("    </tr>\n");
	  }

	  // Display the drop-down selection form

	  ret.append("  <form name=\"list_form\" method=\"post\" action=\"" + m_actionPath + "\">\n");
	  ret.append("    <tr>\n");
	  ret.append("      <td width=\"100%\"\n>");
	  ret.append("        <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"" + "document.list_form.submit()\" size=\"15\" " + "name=\"" + this.getListName() + "\">\n");

	  // The separator option posts $PACNONE$, which processRequest handles by removing the list
	  // selection.
	  ret.append("          <option value=\"$PACNONE$\">----------------</option>" + "\n");
	  ret.append(this.getOptionList(wb, ctxt));

	  ret.append("        </select>\n");
	  ret.append("      </td>\n");
	  ret.append("    </tr>\n");

	  ret.append("    </form>\n");
	  ret.append("  </table>\n");

	}

	catch (Exception e) {
	  if (getLog().isError())
		getLog().error(e);
	  // On any failure the partial markup is discarded, so the component shows only a single table
	  // holding a localized message.
	  ret.delete(0, ret.length()); // clear out any prior html

	  ret.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" " + "bgcolor=\"#D8D8D8\"  width=\"70%\">\n");
	  ret.append("  <tr>\n");
	  ret.append("    <td width=\"100%\" color=\"#FF0000\">" + m_rsrcMgr.buildMessage(m_bdlid, "1.23") + "</td>\n");
	  ret.append("  </tr>\n");
	  ret.append("</table>\n");
	}

	return ret.toString();
  }

  /**
   * Builds the option tags for the context drop-down from the configuration entries whose keys
   * start with com.syrorio.portal.context. The option matching the stored context, or this portal's
   * own context by default, is marked selected.
   */
  protected String getContextList(EbiWhiteboard wb, EbiPortalContext ctxt) throws Exception {
	StringBuffer ret = new StringBuffer();

	// get the previously-selected context

	String currSelContext = (String) wb.getValue(this.getContextName());
	// The stored category is read here but not used in building the options.
	String currSelCat = (String) wb.getValue(this.getCategoryName());


	if (m_debug) {
	  String userName = EboDirectoryHelper.getUserID(EboFactory.createEbiContext());
	  System.out.println("User logged in = " + userName);
	  System.out.println("session id = " + wb);
	}

	// Get all of the internally declared portal context properties

	Map contextProps = EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");

	// With no configured contexts, a single selected placeholder option carrying $PACNONE$ is
	// produced, and processRequest ignores that value for the context.
	if (!contextProps.isEmpty()) {
	  Iterator i = contextProps.keySet().iterator();
	  Object key = null;
	  Object value = null;

	  // If there was no previous context choice then set it to this portal context

	  if (currSelContext == null)
		currSelContext = ctxt.getContextName();

	  // Writes the defaulted context back, so getOptionList, called later in getContentHtml, lists
	  // pages for the same context that is shown as selected.
	  wb.setValue(this.getContextName(), currSelContext);

	  while (i.hasNext()) {
		key = i.next();
		// The option uses the configuration value, not its key, as both value and label; the order
		// follows the map's key set.
		value = contextProps.get(key).toString();

		// Turn on the highlight if the context is already selected

		if (currSelContext.equals(value))
		  ret.append("          <option selected " + "value=\"" + value + "\">" + value + "</option>\n");
		else
		  ret.append("          <option " + "value=\"" + value + "\">" + value + "</option>\n");
	  }
	}
	else
	  ret.append("          <option selected value=\"" + "$PACNONE$" + "\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.05") + "</option>\n");

	return ret.toString();
  }

  protected String getOptionList(EbiWhiteboard wb, EbiPortalContext ctxt) throws Exception {
	StringBuffer ret = new StringBuffer();

	String oldContext = null;

	try {
	  // Get the selected item from the form (if any)

	  String currSelGroupPage = (String) wb.getValue(this.getListName());

	  // Get the selected context (if any)

	  String currSelContext = (String) wb.getValue(this.getContextName());

	  // If no context selected then default to the context of the current request

	  if (currSelContext == null || "".equals(currSelContext) || "$PACNONE$".equals(currSelContext))
		currSelContext = ctxt.getContextName();

	  // Temporarily switch the request context to the selected one; restored below
	  oldContext = ctxt.getContextName();
	  // getGroupPageInfoList reads its context from ctxt, so the name is swapped to fetch pages of
	  // the selected context rather than the current one.
	  ctxt.setContextName(currSelContext);

	  if (getLog().isInfo())
		System.out.println("EboGroupList:getOptionList:Selected Group Page = " + currSelGroupPage);

	  if (getLog().isInfo())
		System.out.println("EboGroupList:getOptionList:Selected Context = " + currSelContext);

	  EbiGroupPageInfo[] grouppages = null;

	  // Contexts named PAC or PMC (case-insensitive), e.g. "pac", skip the lookup, leaving
	  // grouppages null and producing only the placeholder option.
	  if (currSelContext != null && !currSelContext.equals("$PACNONE$") && (!currSelContext.equalsIgnoreCase("PAC") && !currSelContext.equalsIgnoreCase("PMC"))) {

		if (getLog().isInfo())
		  System.out.println("Selected context is neither PAC nor PMC");
		grouppages = com.syrorio.portal.factory.EboFactory.getPortalManager(ctxt).getGroupPageInfoList(ctxt);
	  }

	  else {
		if (getLog().isInfo())
		  System.out.println("EboGroupList:getOptionList:insideloop:Selected Group Page = " + currSelGroupPage);

		if (getLog().isInfo())
		  System.out.println("EboGroupList:getOptionList:insideloop:Selected Context = " + currSelContext);
	  }

	  // Get all of the groupages

	  if (currSelGroupPage == null)
		currSelGroupPage = "";
	  // Each page name serves as both the option value and its label; the display name is only
	  // logged. The option matching the stored grouplist is marked selected.
	  if (grouppages != null) {
		if (getLog().isInfo())
		  System.out.println("Group Pages is not null");
		if (getLog().isInfo())
		  System.out.println("grouppages.length: " + Integer.toString(grouppages.length));
		for (int i = 0; i < grouppages.length; i++) {
		  if (getLog().isInfo())
			System.out.println("Inside For loop");
		  if (getLog().isInfo())
			System.out.println("Group Page: " + ((EbiPageLayoutInfo) grouppages[i]).getDisplayName());

		  if (currSelGroupPage.equals(((EbiPageLayoutInfo) grouppages[i]).getPageName()))
			ret.append("          <option selected " + "value=\"" + ((EbiPageLayoutInfo) grouppages[i]).getPageName() + "\">" + ((EbiPageLayoutInfo) grouppages[i]).getPageName() + "</option>\n");
		  else
			ret.append("          <option " + "value=\"" + ((EbiPageLayoutInfo) grouppages[i]).getPageName() + "\">" + ((EbiPageLayoutInfo) grouppages[i]).getPageName() + "</option>\n");
		}
	  }
	  else
		ret.append("          <option " + "value=\"" + "$PACNONE$" + "\">" + m_rsrcMgr.buildMessage(m_bdlid, "10.20") + "</option>\n");
	}

	finally {
	  // Restores the caller's context name even when the lookup throws, since ctxt is shared with
	  // the rest of the request.
	  ctxt.setContextName(oldContext);
	}

	return ret.toString();
  }
}
