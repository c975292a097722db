/*
 * Runs a multi-step preference wizard for the HTML portlet by keeping wizard branches
 * (wizard-start, wizard-record, wizard-divide, wizard-summary) as children of the root of a
 * preference document. processAction reads the mode parameter, updates an HTMLPortletUserSession
 * stored in the portlet session under an instance- and locale-specific key, and swaps the matching
 * branch. The start step clears state. Recording fetches and stores page data. Dividing splits
 * that data at a chosen start and end tag into numbered entries. Finishing strips the working
 * branches and saves the document as preferences. beforeWrite runs before rendering: it adds a
 * resourceUrl attribute, creates the session objects when absent, and refills the summary's
 * THEDATA, which the finish step removes before saving; action steps read the session object
 * without creating it.
 */
package com.novell.afw.portal.portlet.html;

import com.novell.afw.portal.portlet.html.util.PortletURLHelperException;
import com.novell.afw.portal.portlet.util.ComplexPrefEditorPortlet;
import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * This class enables the generation of a Preference Wizard when the end-user is editing HTML Portlet
 * preferences.
 *
 */
public class HTMLWizardComplexPrefEditorPortlet extends ComplexPrefEditorPortlet 
{

    /**
     * Values of the mode request parameter that name wizard steps; processAction compares the
     * parameter against these strings with equals, so spelling and case must match exactly.
     */
    private static final String MODE_START_RECORD = "START-RECORD";
    private static final String MODE_FINISH_RECORD = "FINISH-RECORD";
    private static final String MODE_WIZARD_START = "WIZARD-START";
    private static final String MODE_WIZARD_FINISH = "WIZARD-FINISH";
	private static final String MODE_WIZARD_PREVIEW = "WIZARD-PREVIEW";
    /**
     * The divide modes differ only in level: WIZARD-DIVIDE and RESTART-DIVIDE both divide at level
     * 1, LOWER-DIVIDE at the posted DIVISION-LEVEL plus one, and FINISH-DIVIDE records which
     * divisions were picked.
     */
    private static final String MODE_WIZARD_DIVIDE = "WIZARD-DIVIDE";
    private static final String MODE_FINISH_DIVIDE = "FINISH-DIVIDE";
    private static final String MODE_RESTART_DIVIDE = "RESTART-DIVIDE";
    private static final String MODE_LOWER_DIVIDE = "LOWER-DIVIDE";

    /**
     * Prepares baseDoc for rendering in a fixed order. The resourceUrl attribute is set on every
     * call. The two session objects are created only when absent. THEDATA is added to
     * wizard-summary only when the summary exists and has none, so repeated renders never add a
     * second copy. Any failure, including a failed XPath lookup, is rethrown wrapped in
     * PortletException.
     */
    public void beforeWrite(RenderRequest request,
            RenderResponse response, 
            PortletSession session,
            Document baseDoc) throws PortletException
    {
        String prefix = "beforeWrite:";
        try
        {            
            // For a context path of /portal this yields /portal/resource/, which insertResourceUrl
            // stores as an attribute on the root element.
            String resourceUrl = ((PortletRequest)request).getContextPath()+"/resource/";
            insertResourceUrl(baseDoc, resourceUrl);
            
            // Generate an HTMLPortlet session object that can be used within this page.
            // But only do it if the HTMLPortlet session object isn't already in the 
            // session.
            String htmlPortletUserSessionKey = getSessionHTMLPortletUserSessionKey(session);
            // Looked up under a key built from the clean portlet instance id, a fixed name and the
            // instance locale, so each instance and locale gets its own object.
            HTMLPortletUserSession htmlPortletUserSession =
            	(HTMLPortletUserSession)session.getAttribute(htmlPortletUserSessionKey);
            // Only on the first render is the object built from the request, set up for wizard use
            // and seeded with the URL and parameters held in the current preferences, then stored.
            // Later renders reuse it, so changes made by the action steps are kept between
            // requests.
            if (htmlPortletUserSession == null)
            {
            	htmlPortletUserSession = new HTMLPortletUserSession(request, response);
            	htmlPortletUserSession.setPropertiesForWizard(request, response);
                
                // get input url and params from preferences
                htmlPortletUserSession.setPropertiesByComplexPreferences(baseDoc);

                session.setAttribute(htmlPortletUserSessionKey, htmlPortletUserSession);
            }
 	
            // Make sure a plain HTMLPortlet session object exists as well
            HTMLPortletUserSession tempSession = (HTMLPortletUserSession)session.getAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION");
           
        	// This second object is kept under the fixed key alone, without instance id or locale,
        	// and is only created here and never replaced, so an existing one keeps its values.
        	if( tempSession == null)
        	{
        		tempSession = new HTMLPortletUserSession(request, response);
        		tempSession.setRequestHeaderParams((PortletRequest)request);
        		session.setAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION", tempSession);
            }
            
            if ( m_debug )
            {
                // Serializing the whole document is costly, so it is only done when debugging is
                // on.
                debug("beforeWrite filling in THEDATA baseDoc = " + EboXmlUtil.serialize(baseDoc));
            }
            // If no wizard-summary exists, there is nothing to fill in
            NodeList nl = baseDoc.getElementsByTagName("wizard-summary");
            if ( nl == null || nl.getLength()<=0 )
            {
                return;
            }
            
            Node wizSummaryNode = nl.item(0);
            Node theDataNode = XPathAPI.selectSingleNode(wizSummaryNode,"THEDATA");
            // An existing THEDATA child means the summary already carries data, so the method
            // stops rather than adding another. WIZARD-FINISH removes this child before saving, so
            // after saved preferences are reloaded it is rebuilt here.
            if ( theDataNode!=null )
            {
                return;
            }
            
            // The data is regenerated from the per-instance session object and wrapped in CDATA so
            // any markup in it stays text inside the document.
            theDataNode = baseDoc.createElement("THEDATA");
            Node cdata = baseDoc.createCDATASection(
            		HTMLPortletUtil.getParsedString(htmlPortletUserSession));
            theDataNode.appendChild(cdata);
            wizSummaryNode.appendChild(theDataNode);
            debug(prefix+" THEDATA set!");
            
        }
        catch (Exception xcp)
        {
            throw new PortletException(xcp);
        }
        
    }
        
    
    /**
     * Handles every wizard action. All request parameters are first copied to render parameters so
     * the following render sees the same mode and values. The mode parameter then selects one
     * step; an unknown mode changes nothing, and a null mode only continues recording when
     * WIZARD_STATE is RECORD. Exceptions that escape a step are rethrown wrapped in
     * PortletException.
     */
    public void processAction(
        ActionRequest request, 
        ActionResponse response)
        throws PortletException, IOException
    {
        String prefix = "processAction:";
        debug("*** processAction!! **");                   

        String mode = ((PortletRequest)request).getParameter("mode");

        String target = ((PortletRequest)request).getParameter("target");

        Map params = ((PortletRequest)request).getParameterMap();
        response.setRenderParameters(params);
        if ( m_debug )
        {
            System.out.println("processAction param map = "+params);
            System.out.println("mode = "+mode);
            System.out.println("target = "+target);
        }

        PortletSession session = 
            ((PortletRequest)request).getPortletSession();
        // A missing locale becomes an empty string, matching what
        // getSessionHTMLPortletUserSessionKey does, and this value is passed on to savePrefs.
        String locale = getSessionInstanceLocale(session);
        if ( locale == null )
        {
            locale = "";
        }
        
        Document baseDoc = getSessionBaseDoc(session);

        try
        {
            
        
	// With no mode, only WIZARD_STATE=RECORD leads anywhere: the posted URL and fields are fetched
	// as the next recorded page.
	if (mode == null)
	{
		String state =  ((PortletRequest)request).getParameter("WIZARD_STATE");
		if (state!= null && state.equals("RECORD"))
		{
			 processContinueRecord(request,session,baseDoc);	
		}
            } 
            else if (mode.equals("SELECT-LOCALE"))
            {
                selectLocale(session, target);
            }
            else if (mode.equals("CHANGE-LOCALE"))
            {
                changeLocale(session);
            }
            
            else if (mode.equals(MODE_START_RECORD))
            {
		processStartRecord(request,session,baseDoc);
            }	    
            else if (mode.equals(MODE_FINISH_RECORD))
            {
		processFinishRecord(session,false); 
            }      
            else if (mode.equals(MODE_WIZARD_START))
            {
		processStartWizard(session,baseDoc);  
            }
            else if (mode.equals(MODE_WIZARD_DIVIDE))
            {
                processDivide(request,session,baseDoc,1);
            }
            else if (mode.equals(MODE_RESTART_DIVIDE))
            {
                processDivide(request,session,baseDoc,1);
            }
	    else if (mode.equals(MODE_LOWER_DIVIDE))
            {
                // A missing or non-numeric DIVISION-LEVEL makes parseInt throw, which the catch
                // below wraps in PortletException; otherwise the division goes one level deeper,
                // e.g. a posted level of 2 gives processDivide level 3.
                int nextLevel = Integer.parseInt(((PortletRequest)request).getParameter("DIVISION-LEVEL"));
                processDivide(request,session,baseDoc,++nextLevel);
            }
            else if (mode.equals(MODE_FINISH_DIVIDE))
            {
                processFinishDivide(request,session,baseDoc);
            }
            else if (mode.equals("TOGGLE-DESCRIPTIONS"))
            {
                // Posted START-TAG and END-TAG are written into the document first so the typed
                // tag values survive the toggle.
                updateBaseDocWithReqParams(request, baseDoc);
                toggleShowDescriptions(baseDoc);
            }
            else if (mode.equals(MODE_WIZARD_FINISH))
            {
		// Before saving, the working branches and the summary's THEDATA are removed so the stored
		// preferences keep the summary settings without the page data; beforeWrite rebuilds
		// THEDATA at render time.
		removeUtilityNodes(baseDoc);
                removeWizardChildNodes(baseDoc,"wizard-start");
                removeWizardChildNodes(baseDoc,"wizard-record");
                removeWizardSummaryDataNode(baseDoc);
                
                // save baseDoc manually.
                ComplexPrefUtil.savePrefs(request,response,baseDoc,locale);

		// The confirmation text goes into the document's errors summary, the same place the record
		// steps put their failure messages.
		ResourceBundle rsc = ResourceBundle.getBundle(HTMLRsrc.BUNDLE_ID);
                String msg = rsc.getObject("preference.wizard.info.save").toString();
                setErrorsSummary(baseDoc,msg);
            }	    
        }
        catch (Exception xcp)
        {
            throw new PortletException(xcp);           
        }
    }


    /**
     * Resets the wizard. The session object loses its URL, parameters and POST flag, and its
     * division state returns to level 1 with total 0 and no indices. All four wizard branches are
     * removed and an empty wizard-start branch is added in their place.
     */
    private void processStartWizard(PortletSession session, Document baseDoc) throws MalformedURLException
    {
        String prefix = "processStartWizard:";
        debug(prefix+"top");
        HTMLPortletUserSession htmlPortletUserSession = getHTMLPortletUserSession(session);

	// The redirect flag is set here and cleared by both divide steps before they parse the stored
	// data.
	htmlPortletUserSession.setRedirURL(true); 
	htmlPortletUserSession.setUrl(null);
	htmlPortletUserSession.setUrlParams(null);
	htmlPortletUserSession.setPost(false);

	htmlPortletUserSession.setDivisionIndices(null);
	htmlPortletUserSession.setDivisionLevel(1);
	htmlPortletUserSession.setDivisionTotal(0);
	
	removeWizardChildNodes(baseDoc,"wizard-start");
        removeWizardChildNodes(baseDoc,"wizard-record");
        removeWizardChildNodes(baseDoc,"wizard-summary");
        removeWizardChildNodes(baseDoc,"wizard-divide");

        insertWizardStartNodes(baseDoc);        	
    }    

    
    /**
     * Fetches the URL posted at the start step and shows it as the first recorded page. If the
     * fetch fails, no record branch is added and wizard-start stays, so the start step remains
     * with a localized message in the errors summary; nothing is thrown.
     */
    private void processStartRecord(ActionRequest request,
                                    PortletSession session,
                                    Document baseDoc)
    {
        String prefix = "processStartRecord:";
        debug(prefix+"top");

        String url = ((PortletRequest)request).getParameter("URL");
        HTMLPortletUserSession htmlPortletUserSession = getHTMLPortletUserSession(session);
	debug(prefix+" url = "+url);
	try
	{
	    // getURLData receives only the session objects, so the URL has to be stored on them before
	    // fetching.
	    htmlPortletUserSession.setUrl(url);

	    String urlData = getURLData(session,htmlPortletUserSession);

	    htmlPortletUserSession.setUrlData(urlData);
            
            insertWizardRecordNodes(baseDoc, urlData);
            
	    // wizard-start is removed only after the record branch is in place, so a failed fetch
	    // above leaves the start step in the document.
	    removeWizardChildNodes(baseDoc,"wizard-start");
	}
	catch ( Exception xcp )
	{
            if (m_debug)
            {
            	xcp.printStackTrace();
            }
            
            String msg = "";
            ResourceBundle rsc = ResourceBundle.getBundle(HTMLRsrc.BUNDLE_ID);
            // PortletURLHelperException messages are matched exactly against three known texts to
            // pick a specific message. Any other text gets the unknown message, a SAXException the
            // saxe message, and every other exception the general one.
            if ( xcp instanceof PortletURLHelperException )
            {
                PortletURLHelperException pue = (PortletURLHelperException)xcp;
                if ( pue.getMessage().equals("Basic Required") )
                {
                    msg = rsc.getObject("preference.validator.error.wizard.basic").toString();
                }
                else if ( pue.getMessage().equals("Service can not be reached") )
                {
                    msg = rsc.getObject("preference.validator.error.wizard.service").toString();
                }
                else if ( pue.getMessage().equals("Contains Frames") )
                {
                    msg = rsc.getObject("preference.validator.error.wizard.frames").toString();
                }
                else
                {
                    msg = rsc.getObject("preference.validator.error.wizard.unknown").toString();
                }
            }
            else if (xcp instanceof SAXException)
            {
                msg = rsc.getObject("preference.validator.error.wizard.saxe").toString();
            }
            else
            {
                msg = rsc.getObject("preference.validator.error.wizard.general").toString();
            }    
            // The message is placed on the document found in the session under the base document
            // key rather than on the baseDoc argument.
            Document doc = (Document)session.getAttribute(getSessionBaseDocKey(session));
            setErrorsSummary(doc,msg);
	}
    }

    /**
     * Fetches the next page during recording. The posted URL is split into a bare URL and
     * name/value pairs, which are merged into the Properties returned by getWizardParams. The POST
     * flag follows WIZARD_POST. The record branch is replaced only when the fetch succeeds; on
     * failure an error message is set with the same mapping as processStartRecord.
     */
    private void processContinueRecord(ActionRequest request, 
                                       PortletSession session, 
                                       Document baseDoc)
    	throws IOException, TransformerException, ParserConfigurationException
    {
        String prefix = "processContinueRecord:";
        debug(prefix+" top");

        String url = ((PortletRequest)request).getParameter("URL");
	Properties urlParams = HTMLPortletUtil.getWizardParams(request);

	HTMLPortletUserSession htmlPortletUserSession = getHTMLPortletUserSession(session);
	
	// Only the exact text TRUE sets the POST flag; any other value, including a missing parameter,
	// sets it to false.
	if (((PortletRequest)request).getParameter("WIZARD_POST") != null && 
	    ((PortletRequest)request).getParameter("WIZARD_POST").equals("TRUE"))
	{
	    htmlPortletUserSession.setPost(true);
	}
	else
	{
	    htmlPortletUserSession.setPost(false);
	}


        debug(prefix+" url = "+url);

	//--------------------------------------------------------------------------
	// Separates Url entered into "simple Url and Url Parameters"
	//--------------------------------------------------------------------------
	StringBuffer cleanUrl = new StringBuffer();

	
	/*
	 * Reconstruct url.
	 * If there is a "?" separate the query key and values from the
	 * urlParams object
	 */
	
	
	int i = url.indexOf("?");
	
	if (i > 0)
	{
	    cleanUrl.append(url.substring(0,i));
	    String query = url.substring(i+1);
	    StringTokenizer tk = new StringTokenizer(query,"&");

	    while (tk.hasMoreTokens())
	    {
		String key = tk.nextToken();
		int j = key.indexOf("=");

		if (j > 0)
		{
		    urlParams.setProperty(key.substring(0,j), key.substring(j+1));
		    debug(prefix+" adding key="+key.substring(0,j)+" val="+key.substring(j+1));
		}
		else
		{
		    if ( cleanUrl.toString().indexOf("?") < 0 )
		    {
			cleanUrl.append("?");
		    }
		    else
		    {
			cleanUrl.append("&");
		    }
		    cleanUrl.append(key);
		}
	    }
	}
	else
	{   
	    // no "?", basic procedure
	    cleanUrl.append(url);
	}
	
	// The session now holds the bare URL and the parameters separately, which is how
	// processFinishRecord later writes them into the summary.
	htmlPortletUserSession.setUrl(cleanUrl.toString());

	//add urlParams object
	htmlPortletUserSession.setUrlParams(urlParams);

	try
	{
	    String urlData = getURLData(session,htmlPortletUserSession);
	    htmlPortletUserSession.setUrlData(urlData);
	    // The old record branch is removed only after the fetch succeeds, so a failure keeps the
	    // previously recorded page, although the session URL and parameters set above have already
	    // changed.
	    removeWizardChildNodes(baseDoc,"wizard-record");
            insertWizardRecordNodes(baseDoc, urlData);
	}
	catch ( Exception xcp )
        {
        	if (m_debug)
	        {
        		xcp.printStackTrace();
		}
            ResourceBundle rsc = ResourceBundle.getBundle(HTMLRsrc.BUNDLE_ID);
            String msg = "";
            if ( xcp instanceof PortletURLHelperException )
            {
                PortletURLHelperException pue = (PortletURLHelperException)xcp;
                if ( pue.getMessage().equals("Basic Required") )
                {
                    msg = rsc.getObject("preference.validator.error.wizard.basic").toString();
                }
                else if ( pue.getMessage().equals("Service can not be reached") )
                {
                    msg = rsc.getObject("preference.validator.error.wizard.service").toString();
                }
                else if ( pue.getMessage().equals("Contains Frames") )
                {
                    msg = rsc.getObject("preference.validator.error.wizard.frames").toString();
                }
                else
                {
                    msg = rsc.getObject("preference.validator.error.wizard.unknown").toString();
                }
            }
            else if (xcp instanceof SAXException)
            {
                msg = rsc.getObject("preference.validator.error.wizard.saxe").toString();
            }
            else
            {
                msg = rsc.getObject("preference.validator.error.wizard.general").toString();
            }    
            Document doc = (Document)session.getAttribute(getSessionBaseDocKey(session));
            setErrorsSummary(doc,msg);
        }
    }
    
    /**
     * Ends recording. The record branch and any earlier summary are replaced by a summary built
     * from the session object's URL, parameters, POST flag, division settings and stored page
     * data. It works on the base document taken from the session rather than one passed in.
     */
    private void processFinishRecord(PortletSession session,boolean isWizard)
    {
        debug("processFinishRecord:"+" top");
        HTMLPortletUserSession htmlPortletUserSession = getHTMLPortletUserSession(session);
        
        Document baseDoc = getSessionBaseDoc(session);
        removeWizardChildNodes(baseDoc,"wizard-record");
	removeWizardChildNodes(baseDoc,"wizard-summary");
	insertWizardSummaryNodes(baseDoc, 
                                 htmlPortletUserSession.getUrl(),
			         htmlPortletUserSession.getUrlParams(),
                                 htmlPortletUserSession.getPost(),
			         htmlPortletUserSession.getDivisionTotal(),
                                 htmlPortletUserSession.getDivisionLevel(),
			         htmlPortletUserSession.getDivideStartTag(),
   			         htmlPortletUserSession.getDivideEndTag(),
			         htmlPortletUserSession.getDivisionIndices(),
                                 htmlPortletUserSession.getUrlData());
    }
    
    /**
     * Splits the page data into entries at the given tags and shows them. A blank or missing
     * START-TAG reuses both tags stored in the session and ignores any posted END-TAG; otherwise
     * the posted pair replaces them. The redirect flag is turned off before the data is parsed.
     */
    private void processDivide(ActionRequest request, 
                                       PortletSession session, 
                                       Document baseDoc, int nextLevel)
    throws IOException
    { 
        debug("processDivide:"+" top");
        HTMLPortletUserSession htmlPortletUserSession = getHTMLPortletUserSession(session);

        String newTag = ((PortletRequest)request).getParameter("START-TAG");
	String newEndTag = ((PortletRequest)request).getParameter("END-TAG");

        if (newTag == null || newTag.trim().length() == 0) 
        {
	    newTag = htmlPortletUserSession.getDivideStartTag();
	    newEndTag = htmlPortletUserSession.getDivideEndTag();
        } 
        
        htmlPortletUserSession.setDivideStartTag(newTag);
        htmlPortletUserSession.setDivideEndTag(newEndTag);
	htmlPortletUserSession.setDivisionLevel(nextLevel);

        // Blank out the division indices previously in effect so they are
        // interpreted properly for the new division level.
        htmlPortletUserSession.setDivisionIndices(null);
        htmlPortletUserSession.setRedirURL(false); 
        
        // The parsed text and the entries cut from it at the current level become the new
        // wizard-divide branch, which replaces any previous one.
        String parsedString = HTMLPortletUtil.getParsedString(htmlPortletUserSession);
        ArrayList list = HTMLPortletUtil.getTableEntries(parsedString,
                                          htmlPortletUserSession.getDivisionLevel(),
                                          htmlPortletUserSession);
        
        removeWizardChildNodes(baseDoc,"wizard-divide");
        
        insertWizardDivideNodes(baseDoc,newTag,newEndTag,htmlPortletUserSession.getDivisionLevel(),
            list);
    }
    
    /**
     * Records which divisions were chosen and writes the summary. DIVISION-LEVEL and
     * TOTAL-DIVISIONS must be integer strings, or new Integer throws NumberFormatException. The
     * page data is parsed again with the chosen indices and becomes the summary's THEDATA.
     */
    private void processFinishDivide(ActionRequest request, 
                                     PortletSession session, 
                                     Document baseDoc)
    throws IOException
    {
        debug("processFinishDivide:"+" top");
        HTMLPortletUserSession htmlPortletUserSession = getHTMLPortletUserSession(session);
        
        String currLevel = ((PortletRequest)request).getParameter("DIVISION-LEVEL");
        String totalStr = ((PortletRequest)request).getParameter("TOTAL-DIVISIONS");
        
        int total = new Integer(totalStr).intValue();
                
        htmlPortletUserSession.setDivisionLevel((new Integer(currLevel)).intValue());
        htmlPortletUserSession.setDivisionTotal(total);
        
        ArrayList indices = new ArrayList();

        // Without ALL-DIVISIONS, each parameter itemN with a non-empty value adds N: with total 3,
        // item0=on and item2=x give [0, 2], and a missing item1 is skipped. With ALL-DIVISIONS
        // present, the list holds only -9999 instead of indices.
        if (((PortletRequest)request).getParameter("ALL-DIVISIONS") == null)
        {	  
            for (int i = 0 ; i < total ; i++) 
            {
                String val = ((PortletRequest)request).getParameter("item"+i);

                if (val != null && !val.equals("")) 
                {
                    indices.add(new Integer(i));
                }
            }
        }
        else
        {
            indices.add(new Integer(-9999));
        }

        htmlPortletUserSession.setDivisionIndices(indices);

        htmlPortletUserSession.setRedirURL(false);

        String parsedString = HTMLPortletUtil.getParsedString(htmlPortletUserSession);
        
        // The divide branch and any old summary are both removed before the new summary is added,
        // so this step leaves exactly one summary.
        removeWizardChildNodes(baseDoc,"wizard-divide");
        removeWizardChildNodes(baseDoc,"wizard-summary");

        insertWizardSummaryNodes(baseDoc, 
                                 htmlPortletUserSession.getUrl(),
			         htmlPortletUserSession.getUrlParams(),
                                 htmlPortletUserSession.getPost(),			         
                                 htmlPortletUserSession.getDivisionTotal(),
                                 htmlPortletUserSession.getDivisionLevel(),
			         htmlPortletUserSession.getDivideStartTag(),
   			         htmlPortletUserSession.getDivideEndTag(),
			         htmlPortletUserSession.getDivisionIndices(),
                                 parsedString);
    }    
    

    /**
     * Clears host, protocol, relative path and character encoding on the session object before
     * fetching, so the fetch starts with these unset instead of holding values from an earlier
     * URL.
     */
    private String getURLData(PortletSession session,HTMLPortletUserSession htmlPortletUserSession) 
        throws IOException
    {
        htmlPortletUserSession.setHost(null);
        htmlPortletUserSession.setProtocol(null); 
        htmlPortletUserSession.setRelativePath(null); 
        htmlPortletUserSession.setCharacterEncoding(null);
            
        return HTMLPortletUtil.getURLData(session,htmlPortletUserSession);
    }

    /**
     * Adds an empty wizard-start branch as the last child of the root.
     */
    private void insertWizardStartNodes(Document baseDoc)
    {
        Node root = baseDoc.getDocumentElement();

        Node wizardBranch = baseDoc.createElement("wizard-start");

        root.appendChild(wizardBranch);
    }

    /**
     * Adds a wizard-record branch at the end of the root, holding the fetched page as CDATA inside
     * THEDATA.
     */
    private void insertWizardRecordNodes( Document baseDoc, String urlData )
    {
        Node root = baseDoc.getDocumentElement();
    
        Node wizardBranch = baseDoc.createElement("wizard-record");

        root.appendChild(wizardBranch);

	Node theData = baseDoc.createElement("THEDATA");
        Node cdata = baseDoc.createCDATASection(urlData);
        theData.appendChild(cdata);
        wizardBranch.appendChild(theData);
    }
       
    /**
     * Builds the wizard-summary branch in a fixed child order: wizard-url, then wizard-url-params
     * with one value element per name=value pair, then wizard-post, total-divisions,
     * division-level, start-tag and end-tag. After those come division-indices with one value
     * element per index, and THEDATA as CDATA last. Null params or indices leave their branch
     * empty.
     */
    private void insertWizardSummaryNodes(Document baseDoc, 
                                          String url,
			                  Properties urlParams,
                                          boolean is_Post,
                                          int totalDiv,
			                  int divLevel,
                                          String startTag,
                                          String endTag,
                                          ArrayList divInd,
                                          String urlData )
    {
        Node root = baseDoc.getDocumentElement();
        
        Node wizardBranch = baseDoc.createElement("wizard-summary");
        root.appendChild(wizardBranch);

        Node urlBranch = baseDoc.createElement("wizard-url");
        Node urlText = baseDoc.createTextNode(url);
        urlBranch.appendChild(urlText);
        wizardBranch.appendChild(urlBranch);

	Node urlParamsBranch = baseDoc.createElement("wizard-url-params");

	wizardBranch.appendChild(urlParamsBranch);

        if ( urlParams != null )
        {
	    // Properties enumerates names in no fixed order, so a=1 and b=2 become value elements a=1
	    // and b=2 in either order, not necessarily the order in the URL.
	    Enumeration enNames = urlParams.propertyNames();
	
	    while (enNames.hasMoreElements())
	    {
		String key = (String)enNames.nextElement();
	    
		Node valueBranch = baseDoc.createElement("value");
		String keyString = key + "=" + urlParams.getProperty(key);
		Node urlValText = baseDoc.createTextNode(keyString);
		valueBranch.appendChild(urlValText);
		urlParamsBranch.appendChild(valueBranch);
	    }
        }

        Node postBranch = baseDoc.createElement("wizard-post");
        // Booleans and ints are written as plain text, e.g. true for a POST and 3 for three
        // divisions.
        Node postText = baseDoc.createTextNode(String.valueOf(is_Post));
        postBranch.appendChild(postText);
        wizardBranch.appendChild(postBranch);
        
        Node totalBranch = baseDoc.createElement("total-divisions");
        Node totalText = baseDoc.createTextNode(String.valueOf(totalDiv));
        totalBranch.appendChild(totalText);
        wizardBranch.appendChild(totalBranch);
        
        Node levelBranch = baseDoc.createElement("division-level");
        Node levelText = baseDoc.createTextNode(String.valueOf(divLevel));
        levelBranch.appendChild(levelText);
        wizardBranch.appendChild(levelBranch);
        
        Node sTagBranch = baseDoc.createElement("start-tag");
        Node sTagText = baseDoc.createTextNode(startTag);
        sTagBranch.appendChild(sTagText);
        wizardBranch.appendChild(sTagBranch);
        
	Node eTagBranch = baseDoc.createElement("end-tag");
        Node eTagText = baseDoc.createTextNode(endTag);
        eTagBranch.appendChild(eTagText);
        wizardBranch.appendChild(eTagBranch);

	Node divIndicesBranch = baseDoc.createElement("division-indices");
        wizardBranch.appendChild(divIndicesBranch);

        if (divInd != null) 
        {
	    int max = divInd.size();
            for (int i = 0; i < max ; i++) 
            {
                // Each list element must be an Integer, as processFinishDivide stores them; the
                // marker -9999 is written as that text.
                Integer val = (Integer)divInd.get(i);
                
                Node divIndiceValueBranch = baseDoc.createElement("value");        
                
                Node divIndiceValueText = baseDoc.createTextNode(val.toString());
                divIndiceValueBranch.appendChild(divIndiceValueText);
                divIndicesBranch.appendChild(divIndiceValueBranch);          
            }
        }
        Node theData = baseDoc.createElement("THEDATA");
        Node cdata = baseDoc.createCDATASection(urlData);
        theData.appendChild(cdata);
        wizardBranch.appendChild(theData);
    }
    
    /**
     * Builds wizard-divide. total-divisions is the number of items, followed by division-level,
     * start-tag and end-tag. Then comes one entry per item, holding a zero-based count and the
     * item text as CDATA. With items [x, y] the entries get counts 0 and 1 and total-divisions is
     * 2. Items must be Strings.
     */
    private void insertWizardDivideNodes(Document baseDoc,
                                         String tag,
                                         String endTag,
                                         int divisionLevel,
                                         ArrayList items)
    {
        Node root = baseDoc.getDocumentElement();
        
        Node wizardBranch = baseDoc.createElement("wizard-divide");
        root.appendChild(wizardBranch);

        int total = items.size();
        
        // Insert the total count
        Node totalBranch = baseDoc.createElement("total-divisions");
        Node totalText = baseDoc.createTextNode(String.valueOf(total));
        totalBranch.appendChild(totalText);
        wizardBranch.appendChild(totalBranch);
        
        // Insert the current division level
        Node currBranch = baseDoc.createElement("division-level");
        Node currText = baseDoc.createTextNode(String.valueOf(divisionLevel));
        currBranch.appendChild(currText);
        wizardBranch.appendChild(currBranch);
        
        // Insert the start-tag.
        Node sTagBranch = baseDoc.createElement("start-tag");
        Node sTagText = baseDoc.createTextNode(tag);
        sTagBranch.appendChild(sTagText);
        wizardBranch.appendChild(sTagBranch);
        
        // Insert the end-tag.
        Node eTagBranch = baseDoc.createElement("end-tag");
        Node eTagText = baseDoc.createTextNode(endTag);
        eTagBranch.appendChild(eTagText);
        wizardBranch.appendChild(eTagBranch);
                
        // Insert the individual divisions
        for (int i = 0 ; i < total ; i++) 
        {
            Node entryNodeBranch = baseDoc.createElement("entry");

            String entryData = (String)items.get(i);
 
	    Node theData = baseDoc.createElement("THEDATA");
	    Node cdata = baseDoc.createCDATASection(entryData);
	    theData.appendChild(cdata);

	    Node countBranch = baseDoc.createElement("count");
            Node countText = baseDoc.createTextNode(String.valueOf(i));
	    countBranch.appendChild(countText);
	    
	    entryNodeBranch.appendChild(countBranch);
	    entryNodeBranch.appendChild(theData);
	    wizardBranch.appendChild(entryNodeBranch);
        }        
    }

    /**
     * Removes the first element with the given name, if any. It must be a direct child of the
     * root, as the insert methods make it, or removeChild throws a DOM NOT_FOUND error. A second
     * element with the same name would stay.
     */
    private void removeWizardChildNodes(Document doc,String branchName)
    {
        Node root = doc.getDocumentElement();

        NodeList nl = doc.getElementsByTagName(branchName);
        if ( nl == null || nl.getLength()==0 )
        {
            return;
        }

        Node branch = nl.item(0);

        root.removeChild(branch);
    }

    /**
     * Drops only THEDATA from the first wizard-summary and keeps the summary's settings; a missing
     * summary or THEDATA is ignored.
     */
    private void removeWizardSummaryDataNode(Document doc) throws TransformerException
    {
        NodeList nl = doc.getElementsByTagName("wizard-summary");
        if ( nl == null || nl.getLength()==0 )
        {
            return;
        }

        Node wizSum = nl.item(0);
        if ( wizSum == null )
        {
            return;
        }
        
        Node dataNode = XPathAPI.selectSingleNode(wizSum,"THEDATA");
        if ( dataNode != null )
        {
            wizSum.removeChild(dataNode);
        }
    }
    
    /**
     * Always answers HTML, whatever the instance or locale.
     */
    protected String getEditedPortletID()
    {
        return "HTML";
    }
    
    /**
     * Key example: instance id p1 and locale en give p1, then the fixed name, then en; a missing
     * locale adds nothing after the name. beforeWrite stores under this key and the action steps
     * read it, so both see the same object only while the instance locale stays the same.
     */
    private String getSessionHTMLPortletUserSessionKey(PortletSession session)
    {
        String portletId = ComplexPrefUtil.getCleanPortletInstanceId(session);
        String locale = getSessionInstanceLocale(session);
        if ( locale==null )
        {
            locale="";
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append(portletId);
        sb.append("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION");
        sb.append(locale);
        return sb.toString();
    }
    
    /**
     * Returns null when beforeWrite has not yet stored an object for this instance and locale.
     */
    private HTMLPortletUserSession getHTMLPortletUserSession(PortletSession session)
    {
        return (HTMLPortletUserSession)session.getAttribute(
            getSessionHTMLPortletUserSessionKey(session));
    }
    
    private void insertResourceUrl(Document baseDoc, String resourceUrl)
    {
        Element root = baseDoc.getDocumentElement();
        String attName = "resourceUrl";
        String attVal = resourceUrl;
        root.setAttribute(attName,attVal);
    }
    
    /**
     * Copies the posted START-TAG and END-TAG into start-tag and end-tag of the summary branch and
     * of the divide branch, each only where present. Each lookup uses the first such branch, and
     * replaceChildTextNode does the replacement.
     */
    private void updateBaseDocWithReqParams(
        ActionRequest request,
        Document baseDoc) 
        throws TransformerException, IOException
    {
        String prefix = "updateBaseDocWithReqParams:";

        String newTag = ((PortletRequest)request).getParameter("START-TAG");
	String newEndTag = ((PortletRequest)request).getParameter("END-TAG");
	NodeList nl = baseDoc.getElementsByTagName("wizard-summary");
	Node wizSum;
	
	if ( nl != null && nl.getLength()>0 )
	{
	    wizSum = nl.item(0);
	    if ( wizSum != null )
	    {
	        String sTagStr = "start-tag";
	        Node sTagNode = XPathAPI.selectSingleNode(wizSum,sTagStr);
	        HTMLPortletUtil.replaceChildTextNode(baseDoc, sTagNode, newTag);

	        String eTagStr = "end-tag";
	        Node eTagNode = XPathAPI.selectSingleNode(wizSum,eTagStr);
	        HTMLPortletUtil.replaceChildTextNode(baseDoc, eTagNode, newEndTag);
	    }
	}

	nl = baseDoc.getElementsByTagName("wizard-divide");
	if ( nl != null && nl.getLength()>0 )
	{
	    wizSum = nl.item(0);
	    if ( wizSum != null )
	    {
	        String sTagStr = "start-tag";
	        Node sTagNode = XPathAPI.selectSingleNode(wizSum,sTagStr);
	        HTMLPortletUtil.replaceChildTextNode(baseDoc, sTagNode, newTag);

	        String eTagStr = "end-tag";
	        Node eTagNode = XPathAPI.selectSingleNode(wizSum,eTagStr);
	        HTMLPortletUtil.replaceChildTextNode(baseDoc, eTagNode, newEndTag);
	    }
	}
    }

}
