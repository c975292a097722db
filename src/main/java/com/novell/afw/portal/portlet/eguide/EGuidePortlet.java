package com.novell.afw.portal.portlet.eguide;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * Portlet of consulting an eGuide directory
 *
 */
public class EGuidePortlet extends GenericPortlet
{
	



	private static EbiLog m_log =  EboLogFactory.getLog( EboLogFactory.PORTLET );
	
	private boolean m_debug = false;
	
	public EGuidePortlet()
	{
		super();
		
	}
	
    @Override
    public void init() throws PortletException {
            super.init();
            // Process special parameter "debug" to turn on debug output to standard out
            String debug = this.getInitParameter(EGuidePortletConstants.INIT_PREF_PARM);
            // Without the init parameter, debug output stays off.
            if ( debug != null )
            {
                    // Only "true", in any case, turns debugging on. Any other value turns it off.
                    m_debug = (new Boolean(debug)).booleanValue();
            }
    }
    
    /* (non-Javadoc)
     * @see javax.portlet.Portlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse)
     */
    public void processAction(ActionRequest request, ActionResponse response)
            throws PortletException, java.io.IOException
            {
        try
        {
            Locale currentLocale = request.getLocale();
            
            // Results of an earlier search only last until the next action.
            request.getPortletSession().removeAttribute(EGuidePortletConstants.PORTLET_PARAM_RESULTS);
            
            
            // Process action parameters and set portlet mode to View.
            // If current action is dealing with a credential operation
            // (cancel, done, save) then done
           if (!CredentialUtility.processActionCredentials(request, response, getCredentialHashMap(currentLocale)))
           {
                // First, allow Portlet to attempt authentication, and return the user_context.  
                String user_context = Authenticate(request, response);
            
                // Next, do search and set search results output in render parameters.
                doSearch (user_context, request, response);
           }

        }
        catch(Exception e) 
        {
            e.printStackTrace();
        }
        finally 
        {
            // The mode is reset to VIEW even when the action failed, so an edit or help view never
            // stays open after an action.
            response.setPortletMode (PortletMode.VIEW);
        }
    }
    

    /* (non-Javadoc)
     * @see javax.portlet.GenericPortlet#doHelp(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    public void doHelp (RenderRequest request, RenderResponse response)
            throws PortletException
            {

        try
        {
            HelpUtility.doHelp(request, response);
        }
        catch(Exception e) 
        {
            e.printStackTrace();
            throw new PortletException ("Error rendering portet in doHelp");
        }

    }
    


    public void doEdit (RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
            {
        try
        {
           CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()));
        }
        catch(Exception e) 
        {
            e.printStackTrace();
            throw new PortletException ("Error rendering portet in doEdit");
        }
    }
    
    
    public void doView (RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
            {
        // First, verify configuration and validation.
    	// Located in separate utility class.
        try
        {
            
           // Exceptions from the configuration or credential checks are only printed, and the
           // normal view is rendered after them.
           if (!ValidationUtility.doViewConfigurationComplete(request, response))
           {
               return;
           }
       
           if (CredentialUtility.doViewCredentials(request, response, getCredentialHashMap(request.getLocale())))
           {
               // Credential view has been displayed, return without doing anything further
               return;
           }
           
       }
       catch(Exception e) 
       {
           e.printStackTrace();
       }
           
       String rs = null;
       PortletPreferences pref = request.getPreferences();
       
       try
       {


           Document doc = getBaseDocument(request);


           createFormDocument (doc, request, response);
           postProcessSearchResults(doc, request);
           response.setContentType("text/xml");
           
 
           rs = EboXmlUtil.serialize(doc);

           debug("doView", rs);
       }
       catch (Exception e)
       {
           // If building or serializing the document fails, the configured message is written as
           // HTML instead of the XML view.
           response.setContentType("text/html");
           rs = pref.getValue(EGuidePortletConstants.PORTLET_PREF_CONFIG_MESSAGE, "" );
           e.printStackTrace();
       }
       finally
       {
           // Writing in finally covers both the XML and the fallback output. The early returns
           // above leave before this block and write nothing here.
           response.getWriter().print(rs);
       }

   }
    
    /******************** Private Methods ************************/
    
   /* Returns the eGuide user context.  If the request carries no user_context
    *   parameter, the stored credentials are sent to eGuide and the user context
    *   is taken from its reply.
    * If no user context is obtained, the auth-message preference is passed on
    *   as the error render parameter.
    */
    private String Authenticate (ActionRequest request, ActionResponse response)
        throws    MalformedURLException, java.io.IOException, Exception
    {
        String user_context = null;
        URL url;
        InputStream in = null;
        BufferedReader bufferedReader = null;
        StringBuffer s = null;
        String authenticationFailedMessage=null;
        String  tokenValue = null;
        String tokenValue2 = null;
        String  authenticationUrl = null;
        PortletPreferences pref = null;
            
        try
        {
            pref = request.getPreferences();

            // First, read persisted un/pw from portlet pref
            tokenValue= CredentialUtility.getCredentialValue(request, EGuidePortletConstants.PORTLET_PREF_EGUIDE_USER);
            tokenValue2= CredentialUtility.getCredentialValue(request, EGuidePortletConstants.PORTLET_PREF_EGUIDE_PSWD);
    
            // Next, read authentication URL from portlet pref
            authenticationUrl = pref.getValue(EGuidePortletConstants.PORTLET_PREF_EGUIDE_URL, "" );
    
           // Next, determine if authentication is intended.  If it is not,
           // use the passed in render parameter user_context.
            user_context = request.getParameter(EGuidePortletConstants.PORTLET_PARAM_USER_CONTEXT);
            // If we're authenticating, query eGuide to get authentication.
            if ((user_context==null) || user_context.equals(""))
            {
                 // The two credential parameters are named EGUIDE_AUTH_VALUE with the suffix 1 and
                 // 2.
                 String optionValue1 = EGuidePortletConstants.EGUIDE_AUTH_VALUE + "1=";
                 String optionValue2 = EGuidePortletConstants.EGUIDE_AUTH_VALUE + "2=";
                 // Construct authentication query, which is appended to the authentication url to form complete URL
                String authenticationQuery = "?" + optionValue1 + URLEncoder.encode(tokenValue.trim()) + "&" + optionValue2 + URLEncoder.encode(tokenValue2.trim());
            
            // Construct complete authentication URL string, append query to url
            url = new URL(authenticationUrl + authenticationQuery);
            s = new StringBuffer();
            authenticationFailedMessage = "";
            URLConnection urlConn = url.openConnection();
            in  = urlConn.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(in));
            String inputLine;
            
            while ((inputLine = bufferedReader.readLine()) != null)
            {
                s.append(inputLine);
            }

            // Reduce string to just what we are interested in.  The reply from eGuide is bundled into
                // the middle of a text block.
            if (s.length() > 0)
                {
            int i = s.toString().indexOf("eGuide?User.context=");
            if (i != -1)
                    {
                // The offset 20 is the length of "eGuide?User.context=", so the context starts
                // right after the '='. For example, "x eGuide?User.context=abc&Action=y" yields
                // "abc". The reply must hold "&Action=" after that marker, or substring throws,
                // and the exception leaves this method because only IOException is caught here.
                user_context = s.substring(i+20, s.toString().indexOf("&Action="));
                    }
                }
            }

            
            // Not success, set 'error' render parameter
                if (user_context == null || user_context.equals(""))
            {
                // Get error out pref, pass as render parameter.
                authenticationFailedMessage = pref.getValue(EGuidePortletConstants.PORTLET_PREF_AUTH_MESSAGE, "" );
                
                response.setRenderParameter(EGuidePortletConstants.PORTLET_PARAM_ERROR, authenticationFailedMessage);
                user_context = "";
            }
            // The context is passed on to the render phase, where createFormDocument puts it into
            // the form so the next action can reuse it.
            response.setRenderParameter(EGuidePortletConstants.PORTLET_PARAM_USER_CONTEXT, user_context);
        }
        catch (IOException e)
        {            
            // On an I/O failure the configuration message is shown instead of the authentication
            // message. The user context render parameter is not set.
            String configurationFailedMessage = null;
            configurationFailedMessage = pref.getValue(EGuidePortletConstants.PORTLET_PREF_CONFIG_MESSAGE, "" );
            response.setRenderParameter(EGuidePortletConstants.PORTLET_PARAM_ERROR, configurationFailedMessage);
            // return zero length string if this happens
            return "";
        }
        finally
        {
            // Closing the reader also closes the underlying connection stream.
            if (bufferedReader != null)
            {
                bufferedReader.close();
            }
        }
        
        return user_context;
    }
    
    
    /**
	 * 
	 * @param u_context
	 * Receives a user_context string ...
	 * 
	 */
    private void doSearch (String u_context, ActionRequest request, ActionResponse response)
        throws MalformedURLException, java.io.IOException, TransformerConfigurationException
    {
        URL url;
        URLConnection urlConn;
        InputStream in = null;
        BufferedReader bufferedReader = null;
    
        // Next, determine if this is a search or clear request by checking value of 'search' and 'clear' parameters
        String clear  = request.getParameter(EGuidePortletConstants.PORTLET_PARAM_CLEAR);
        String search = request.getParameter(EGuidePortletConstants.PORTLET_PARAM_SEARCH);
        
        // If it is a search request, attempt eGuide query with attribute, criteria, sort keys + optional value
    			
        if ((search != null) && ( (clear == null) && ( ! u_context.equals("")) ) )
        {
            // Get preferences
            PortletPreferences pref = request.getPreferences();
            
            // First, get the query key, which represents the attribute to search on from the drop down selection.  
            // Pass as render parameter first.
            String attribute = request.getParameter (EGuidePortletConstants.PORTLET_PARAM_ATTRIB);
            response.setRenderParameter(EGuidePortletConstants.PORTLET_PARAM_ATTRIB, attribute);
            
            // Next, get the optional query value
            String value = request.getParameter (EGuidePortletConstants.PORTLET_PARAM_SEARCH_VALUE);
            
            // Next, get url string from preferences, plus the general search criteria used, plus special eguide url encoding
            String eguideURL=pref.getValue(EGuidePortletConstants.PORTLET_PREF_EGUIDE_URL, "");
            
            String criteria = pref.getValue( EGuidePortletConstants.PORTLET_PREF_SEARCH_CRITERIA, "" );
            String eguideURLEncoding=pref.getValue(EGuidePortletConstants.PORTLET_PREF_EGUIDE_URL_ENCODING, "");	
            
            // Next, get sort key info, if applicable
            String prim_sort_key = pref.getValue( EGuidePortletConstants.PORTLET_PREF_PRIMARY_SORTKEY, "" );
            String sec_sort_key = pref.getValue( EGuidePortletConstants.PORTLET_PREF_SECONDARY_SORTKEY, "" );

            // Next, get the attribute strings
            String[] list_attributes = getSearchAttributes(pref);
            
            // Construct query based on above gathered info.
            StringBuffer s_attribs = new StringBuffer ();
            String sep = "";

            // The separator stays "" for the first element only. The loop stops at the first blank
            // entry, so {"cn","mail","","tel"} gives "cn,mail".
            for (int i = 0, level = list_attributes.length; i < level; i++)
            {
                if (i != 0)
                {
                    sep = ",";
                }
                
                // If the el is blank, don't append anything.
                if ((list_attributes[i] == null) || list_attributes[i].equals("") )
                {
                    break;
                }
                
                s_attribs.append(sep + list_attributes[i]);
            }
            
            Properties properties = new Properties();
            // Properties rejects null values, so attribute, the sort keys and every other value
            // here must be non-null.
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_USER_CONTEXT, u_context);
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_ACTION, EGuidePortletConstants.EGUIDE_ACTION_VALUE);
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_SEARCH_ATTRIBS, s_attribs.toString());
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_ATTRIB  + "1", attribute);
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_CRITERIA+ "1", criteria);
			// The search value must be present. It is turned into bytes in the configured eGuide
			// charset and read back in the platform default charset before it is URL-encoded.
			properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_VALUE	+ "1", new String(value.getBytes(eguideURLEncoding)));
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_PRIMARYKEY, prim_sort_key);
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_SECONDARYKEY, sec_sort_key);
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_RENDER_XML, String.valueOf(true));
            properties.setProperty(EGuidePortletConstants.EGUIDE_POST_PROP_OBJECT_UID, EGuidePortletConstants.EGUIDE_OBJECT_UID_VALUE);

            // Properties is a Hashtable, so the parameter order in the URL is not fixed. Callers
            // on the eGuide side must not depend on it. Every key and value is URL-encoded on its
            // own.
            Enumeration e= properties.keys();
            StringBuffer requestParams= new StringBuffer("?");
            String requestParamsSeperator="";
            
            while (e.hasMoreElements())
            	{
            	String property = (String) e.nextElement();
            	String requestParam=URLEncoder.encode(property) +"=" + URLEncoder.encode(properties.getProperty(property));
            	requestParams.append(requestParamsSeperator+requestParam);
            	requestParamsSeperator="&";
            	}
            
            //  Connect to eGuide, and obtain search results in the form of a string.
            try
            {
                StringBuffer output = new StringBuffer();
                url = new URL(eguideURL+requestParams.toString());
                // The cast throws for a URL that does not open an HTTP connection. Like an invalid
                // URL, it ends in the catch below and shows the configuration message.
                urlConn = (HttpURLConnection) url.openConnection();
                
                in  = urlConn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(in));
                
                String inputLine = null;
                
                while ((inputLine = bufferedReader.readLine()) != null)
                  output.append(inputLine);

                // Keep search results in the portlet session for rendering.
                request.getPortletSession().setAttribute(EGuidePortletConstants.PORTLET_PARAM_RESULTS, output.toString());
            }
            catch (Exception ex)
            {
                // To get here, there is a problem with the configuration.  Most likely url invalid
                String configurationFailedMessage = null;
                configurationFailedMessage = pref.getValue(EGuidePortletConstants.PORTLET_PREF_CONFIG_MESSAGE, "" );
                response.setRenderParameter(EGuidePortletConstants.PORTLET_PARAM_ERROR, configurationFailedMessage);
            }
            finally
            {
                if (bufferedReader != null)
                    bufferedReader.close();
                
                if (in != null)
                    in.close();
            }
        }
    }
    
    
    /**
     * Create form doc
     *
     */
    private void createFormDocument (Document doc, RenderRequest request, RenderResponse response)
        throws ParserConfigurationException, java.io.IOException, TransformerException
    {
        
        // Used for parsing xlst
        Element e;
        Element images, user_context_dom, search_attributes_dom;
        Node action_url;
        Element attribute;
        Node label_dom, name;
        
        // Form variables
        String name_value = null;
        String label_value = null;
        // Each row pairs the form field name with its localized label. The array size is fixed at
        // the two fields filled in below.
        String[][] attribs_array = new String[2][2];
        
        // Will hold values of render parameters
        String user_context = null;
        String attribute_value = null;
    
        user_context = request.getParameter(EGuidePortletConstants.PORTLET_PARAM_USER_CONTEXT);
        if (user_context == null)
            user_context = "";
     
        attribute_value = request.getParameter(EGuidePortletConstants.PORTLET_PARAM_ATTRIB);
        
        String failed = request.getParameter(EGuidePortletConstants.PORTLET_PARAM_AUTH_FAILED);
        
        PortletPreferences pref = request.getPreferences();
        
        // Next, get the attribute strings - this will be used in multiple xsl lists
        String[] list_attributes = getSearchAttributes(pref);
        
        String eguide_url = pref.getValue(EGuidePortletConstants.PORTLET_PREF_EGUIDE_URL, "");
        String action_url_value = response.createActionURL().toString();
        
        // Root element of the base document.
        e = (Element)doc.getFirstChild();
        
        // List headings, used mutltiple times
        Node list_headings;
        e.appendChild(list_headings = doc.createElement(EGuidePortletConstants.EGUIDE_DOM_LIST_HEADINGS));
        Node listDOMElement;
        for (int i = 0, level = list_attributes.length; i < level; i++)
        {
            // If the el is blank, done looping
            if ((list_attributes[i] == null) || list_attributes[i].equals("") )
            {
                break;
            }
            
            // The index is appended to the element name, so the headings are numbered from 0 in
            // the same way as the result columns.
            list_headings.appendChild(listDOMElement = doc.createElement(EGuidePortletConstants.EGUIDE_DOM_LIST_HEADING + i));
            listDOMElement.appendChild(doc.createTextNode(list_attributes[i]));
        }
    
        // Eguide search form
        
        ResourceBundle bundle = getPortletConfig().getResourceBundle(request.getLocale());
        
        attribs_array[0][0] = EGuidePortletConstants.PORTLET_FORM_LABEL_LASTNAME;
        attribs_array[0][1] = bundle.getString(EGuidePortletConstants.PORTLET_FORM_VALUE_LASTNAME);
        
        attribs_array[1][0] = EGuidePortletConstants.PORTLET_FORM_LABEL_GIVENNAME;
        attribs_array[1][1] = bundle.getString(EGuidePortletConstants.PORTLET_FORM_VALUE_GIVENNAME);

        // From here on, e is the form element, so the images, attributes, action URL, context,
        // servlet URL and error nodes are all placed inside the form.
        e.appendChild( e = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_EGUIDE_FORM ));

        // Pass the path to the folder containing images by convention
        e.appendChild( images = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_IMAGES ));
        images.setAttribute (EGuidePortletConstants.EGUIDE_DOM_IMAGEPATH, "portal-general/eguide/images/");
        
        // Pass the portal rendered search attribs as xml
        e.appendChild( search_attributes_dom = doc.createElement ( EGuidePortletConstants.EGUIDE_DOM_SEARCH_ATTRIBUTES ));
        
        for (int j = 0; j < attribs_array.length; j++)
        {
            search_attributes_dom.appendChild( attribute = doc.createElement ( EGuidePortletConstants.EGUIDE_DOM_ATTRIBUTE ));
            attribute.appendChild( name = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_NAME ));
            attribute.appendChild( label_dom = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_LABEL ) );

                name_value = attribs_array[j][0];
                label_value = attribs_array[j][1];
                
            // On the first view the attribute parameter is null, and equalsIgnoreCase returns
            // false, so no option is marked as selected.
            if (name_value.equalsIgnoreCase(attribute_value))
            {
                attribute.setAttribute(EGuidePortletConstants.EGUIDE_DOM_SELECTED, String.valueOf(true));
            }
            else
            {
                attribute.setAttribute(EGuidePortletConstants.EGUIDE_DOM_SELECTED, String.valueOf(false));
            }
            
            name.appendChild(doc.createTextNode(name_value));
            label_dom.appendChild(doc.createTextNode(label_value));
        }
        
        // Set form action url parameter
        e.appendChild( action_url = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_ACTION_URL ));
        action_url.appendChild(doc.createTextNode(action_url_value));

        //  User.context xsl param
        e.appendChild( user_context_dom = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_USER_CONTEXT ));
        user_context_dom.appendChild(doc.createTextNode(user_context));
        
        // ServletURL xsl param
        Node eguideSvltUrl;
        e.appendChild( eguideSvltUrl = doc.createElement( EGuidePortletConstants.EGUIDE_DOM_SERVLET_URL ));
        eguideSvltUrl.appendChild(doc.createTextNode(eguide_url));      
        
        // Error and messaging xsl param
        addError (request, doc, e);
    
    }


    /**
     * 
     * @param doc - Document the search results are appended to
     * @param request - Render request carrying the serialized search results
     * Numbers the columns of the attributes chosen by the
	 * portlet configuration and appends the results to the document.
     */
    private void postProcessSearchResults (Document doc, RenderRequest request)
        throws TransformerException, java.io.IOException, SAXException, ParserConfigurationException
    {
        int k;
        Document searchResultsDocument = null;
        PortletPreferences pref = request.getPreferences();
        
        // Handle the search results if applicable by parsing first.
        // First, branch on whether this is a intial view by checking for existing search results.
        String search_results = null;

        // Passing false avoids creating a session just to render. Without a session there are no
        // results.
        PortletSession session = request.getPortletSession(false);
        if (session != null)
        {
            search_results = (String) session.getAttribute(EGuidePortletConstants.PORTLET_PARAM_RESULTS);
        }
        
        //List attributes.
        String[] list_col_prefs = new String[4];
        list_col_prefs[0] = pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL1, "" );
        list_col_prefs[1] = pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL2, "" );
        list_col_prefs[2] = pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL3, "" );
        list_col_prefs[3] = pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL4, "" );
        
        // We only want to attempt to build the xml search results dom if this
        // is not the initial view.
        if ( (search_results == null) || search_results.equals("") )
            return;
        
        searchResultsDocument=EboXmlUtil.createDocument( search_results );

        // A null document from the parse means there is nothing to number or append.
        if ( searchResultsDocument == null )
            return;
        
        // Column numbers are 0-based and follow the preference order. Every column element under
        // the attribute named by LIST_COL2 gets the text "1". All four preferences are numbered
        // here, even after a blank one, while the headings in createFormDocument stop at the first
        // blank.
        for (k = 0; k < list_col_prefs.length; k++)
        {
            // For each attribute, we need to set the value of its corresponding
            // column.  xpath to get row... object->attribute[name="blah"]
            NodeList nl = XPathAPI.selectNodeList(searchResultsDocument,
                    "Novell/eGuide/list/object/attribute" + "[name='" + list_col_prefs[k] +
                    "']" + "/column");
            
            for (int m = 0, level = nl.getLength(); m < level; m++)
            {
                Node current_node = nl.item(m);
                Node txn = current_node.getFirstChild();
                // Each matched column element must already have a child node. The number replaces
                // that child's value; it is not appended.
                txn.setNodeValue(String.valueOf(k));
            }
            
        }
        
		Node engineResultsTree=doc.getDocumentElement();
		// importNode makes a deep copy, because a node from another document cannot be appended
		// directly.
		engineResultsTree.appendChild(doc.importNode((Node) searchResultsDocument.getDocumentElement(), true));  
    }

    public String[] getSearchAttributes(PortletPreferences pref)
    {
    	String[] rs={pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL1, "" ),
    		    pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL2, "" ),
    		    pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL3, "" ),
    		    pref.getValue( EGuidePortletConstants.PORTLET_PREF_LIST_COL4, "" )
    	};
    	
    	return rs;
    }
    
    /**
     * 
     * @param request
     * @return an XML Document containing the views base DOM
     * @throws Exception
     */
    private Document getBaseDocument(RenderRequest request) throws Exception
    {
        // The resource URL is relative to the portlet's context path, so it follows wherever the
        // web application is deployed.
        String resourceUrl =  request.getContextPath() + EGuidePortletConstants.PORTLET_RESOURCE_PATH;
        Document doc = EboXmlUtil.createDocument();
        Element root = doc.createElement(EGuidePortletConstants.EGUIDE_DOM_EGUIDE_PORTLET);
        doc.appendChild(root);
        
        Node resourceUrlNode = doc.createElement(EGuidePortletConstants.EGUIDE_DOM_RESOURCE_URL);
        resourceUrlNode.appendChild(doc.createTextNode(resourceUrl));
        root.appendChild(resourceUrlNode);  
        
        // Figure out what to set width to.
        PortletPreferences pref = request.getPreferences();

        // A maximized window uses the fixed width constant. Otherwise the width preference is
        // used, and it may be "".
        if( request.getWindowState().equals(WindowState.MAXIMIZED) )
        {
            root.setAttribute("width", EGuidePortletConstants.PORTLET_WIDTH_MAXIMIZED);
        }
        else
        {
            root.setAttribute("width", pref.getValue( EGuidePortletConstants.PORTLET_PREF_WIDTH, "") );
        }
        return doc;        
    }
    
    /**
     * Checks if an error parameter was passed in the request and adds an error node
     * to the given parent element
     */
    private void addError(RenderRequest args, Document doc, Element parent)
    {
        String error = args.getParameter( EGuidePortletConstants.PORTLET_PARAM_ERROR );
        // Any non-null value, even an empty one, produces an error element.
        if(error != null)
        {
            Node errorNode = doc.createElement(EGuidePortletConstants.EGUIDE_DOM_ERROR);
            parent.appendChild(errorNode);
            errorNode.appendChild(doc.createTextNode(error));
        }
    }
    
	private void debug( String method, String inputObj )
	{
		// The output goes to standard out only, and it includes the whole serialized view.
		if ( m_debug )
		{
			Calendar calendar = Calendar.getInstance();
                        StringBuffer output = new StringBuffer(calendar.getTime().toString() + " " + this);
                        output.append("\nIn method: " + method + "\n");
                        output.append(inputObj + "\n");
                        System.out.println (output.toString());
		}
	}
	

	/**
	 * These keys are what CredentialUtility receives. The display labels come from the bundle keys
	 * "javax.portlet.preference.name." plus the preference name, and getString throws if one of
	 * them is missing.
	 */
	private HashMap getCredentialHashMap(Locale in_locale)
	{
        HashMap constants=  new HashMap();
        ResourceBundle bundle = getResourceBundle(in_locale);
		constants.put("UsernameDisplay",  bundle.getString("javax.portlet.preference.name."+EGuidePortletConstants.PORTLET_PREF_EGUIDE_USER));
		constants.put("PasswordDisplay",  bundle.getString("javax.portlet.preference.name."+EGuidePortletConstants.PORTLET_PREF_EGUIDE_PSWD));
		constants.put("UsernamePreference",  EGuidePortletConstants.PORTLET_PREF_EGUIDE_USER);
		constants.put("PasswordPreference",  EGuidePortletConstants.PORTLET_PREF_EGUIDE_PSWD);
		return constants;
	}
}
