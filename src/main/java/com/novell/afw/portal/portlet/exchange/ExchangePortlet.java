/*
 * Renders an Exchange mailbox as an XML description of an inline frame, and routes edit and help
 * rendering to shared utilities. doView checks configuration, then lets CredentialUtility take
 * over if credentials must still be gathered; otherwise it builds an EXCHANGEINFO DOM from
 * preferences, the stored credentials and the window state, and streams it as text/xml. In VIEW
 * mode with a non-empty mailbox, the frame source points at ExchangePortletServlet with
 * servlet-action=auth, so the servlet performs the credentialed redirect; otherwise the source is
 * the configured URL. processAction hands credential forms to CredentialUtility and always ends in
 * VIEW mode. The debug flag set once in init controls console output everywhere.
 */
package com.novell.afw.portal.portlet.exchange;

import static com.novell.afw.portal.portlet.exchange.ExchangeConstants.*;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Portlet that renders XML describing an inline frame for an Exchange mailbox
 */
public class ExchangePortlet
    extends GenericPortlet
{
    // Installation Properties
    private boolean m_debug = false;

    // Frame dimensions used when the window is maximized
    private static final String HEIGHT_MAXIMIZED = "1200";
    /**
     * Used instead of the height and width preferences when the window is MAXIMIZED.
     */
    private static final String WIDTH_MAXIMIZED = "100%";
    /**
     * Constructor for ExchangePortlet.
     */
    public ExchangePortlet()
    {
        super();
    }

    /* (non-Javadoc)
     * @see javax.portlet.GenericPortlet#init()
     */
    public void init() throws PortletException
    {
        super.init();

        // Without this init parameter m_debug keeps its default of false.
        String debug = getInitParameter(INIT_PREF_PARM);

        if (debug != null)
        {
            // Boolean.valueOf yields true only for "true" in any letter case; any other value
            // turns debug off.
            m_debug = Boolean.valueOf(debug).booleanValue();
        }

    }


    /* (non-Javadoc)
     * @see javax.portlet.Portlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse)
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
    {
        if (m_debug)
        {
            System.out.println("in processAction");
        }

		// Credential handling errors are only printed, so the action never fails. The finally
		// block switches to VIEW even after an exception.
		try
		{
			// Intercept any credential processing.
            // We need a list of key value pairs of the credential constants and i18n values.
            // This then used in the different functions 
		
	           CredentialUtility.processActionCredentials (request, response,
	                                                        getCredentialHashMap (request.getLocale()));
		}
		catch (Exception excep)
		{
			// The failure is printed and not rethrown, so the user sees no error here.
			excep.printStackTrace();
		}
		finally
		{
			// Force a return to the main view 
		    response.setPortletMode (PortletMode.VIEW);
		}        
    }

    /**
     * Edit mode is only the credential form; the labels and preference keys come from
     * getCredentialHashMap.
     */
    public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
    {
        if (m_debug)
        {
        	System.out.println("EchangePortlet.doEdit-Start");
        }

        // The map is built fresh for the request locale, so the labels follow the user's language.
        CredentialUtility.doEditCredentials (request, response, getCredentialHashMap (request.getLocale()));
    }

    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
    {
        try
        {
            // Any failure is printed, then reported as a PortletException with a fixed message;
            // the original cause is not attached.
            HelpUtility.doHelp(request, response);            
        }
        catch (Exception excep)
        {
            excep.printStackTrace();
            throw new PortletException("Error rendering portet in doHelp");
        }
    }
    
    
    /**
     * Render the XML describing the frame
     */
    protected void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
    {
        // Mode is read once and reused: it is logged, and together with the mailbox it decides the
        // frame source.
        PortletMode mode = request.getPortletMode();
        
        if (m_debug)
        {
            System.out.println("Debug: ExchangePortlet: doDispatch method. PortletMode = " + mode.toString());
        }

        try
        {
            // Validate application preferences
            if (ValidationUtility.doViewConfigurationComplete(request, response) == false)
            {
                // The validation utility has already written its error output, so nothing more is
                // rendered.
                return; // if not completely configured, this will return an error message
            }
            
            // Handle the credentials stuff
            if (CredentialUtility.doViewCredentials (request, response, getCredentialHashMap (request.getLocale())))
            {
                // A true result means the credential utility produced the response itself, for
                // example a prompt, so the frame XML is skipped.
                return;
            }

           
            // Read preferences set by portlet admin for current user
            PortletPreferences preferences = request.getPreferences();
            // Supplies the TITLE text; getString throws MissingResourceException if the title key
            // is absent, which the catch below turns into a PortletException.
            ResourceBundle bundle  = getResourceBundle(request.getLocale());

            // Retrieve the username and mailbox credentials
            String username = CredentialUtility.getCredentialValue (request, PORTLET_PREF_AUTH_USER);
            // mailbox must not be null: it is compared with equals below and written as text, so a
            // null fails in the catch.
            String mailbox = CredentialUtility.getCredentialValue (request, PORTLET_PREF_MAIL_BOX);

            // A new DOM is built on every render; nothing is cached between requests.
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.newDocument();

            Element el;

            // Build XML to transform

            Element root = document.createElement("EXCHANGEINFO");
            document.appendChild(root);
            Element titleElement = document.createElement("TITLE");
            titleElement.appendChild(document.createTextNode(bundle.getString("javax.portlet.title")));
            root.appendChild(titleElement);
            Element urlElement = document.createElement("URL");
            urlElement.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_URL,"")));
            root.appendChild(urlElement);
            // SRC holds the address the frame loads, chosen below.
            el = document.createElement("SRC");
			
			StringBuffer src = null;
	        preferences.getValue(PORTLET_PREF_ENCODE_PARMS,"true");

           if(mode.equals(PortletMode.VIEW)&& !mailbox.equals(""))			
				{
						// The servlet name is this class name plus "Servlet", which names
						// ExchangePortletServlet in the same package; renaming either class breaks
						// the link.
						String servlet = this.getClass().getName()+"Servlet";

						// The mode parameter is joined with "&", which assumes the servlet action
						// URL already carries a query part.
						src = new StringBuffer(PortletServlet.getServletActionUrl(request, servlet));					
						src.append("&");
						src.append(SERVLET_ACTION_MODE_NAME);
						src.append("=");
						src.append(SERVLET_ACTION_MODE_VAL_AUTHREDIR);							
				}
						else
				{
						// The plain configured URL, with an empty string if the preference is
						// missing.
						src = new StringBuffer(preferences.getValue(PORTLET_PREF_URL,""));

						if ((mode.equals(PortletMode.VIEW)) && !mailbox.equals(""))
						{						
							//introduce mailbox parameter
							src.append(ExchangePortletServlet.buildMailBoxParameter(mailbox));	
						}						
								
				}				
				el.appendChild(document.createTextNode(src.toString()));
				root.appendChild(el);
		
				// SETMAILBOXURL is always written with empty text.
				String setMailBoxUrl = "";
				el = document.createElement("SETMAILBOXURL");
				el.appendChild(document.createTextNode(setMailBoxUrl));
				root.appendChild(el);

             //Add window state Maximized/Normal
            String widthz = request.getWindowState().toString();
             
            el = document.createElement("HEIGHT");
            // Maximized gives a height of "1200"; otherwise the height preference is used,
            // defaulting to an empty string.
            if(widthz.equals(WindowState.MAXIMIZED.toString()))
            {
                     el.appendChild(document.createTextNode(HEIGHT_MAXIMIZED));
            }
            else
            {
                    el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_HEIGHT,"")));             
            }
            root.appendChild(el);

            el = document.createElement("WIDTH");
            // Maximized gives "100%"; otherwise the width preference is used, also defaulting to
            // "100%".
            if(widthz.equals(WindowState.MAXIMIZED.toString()))
            {
                    el.appendChild(document.createTextNode(WIDTH_MAXIMIZED));
            }
            else
            {
                    el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_WIDTH,"100%")));
            }
            root.appendChild(el);
			 
            el = document.createElement("MARGINHEIGHT");
            // Margins default to "0", scrollbar to "auto" and border to "false" when unset.
            el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_MARGIN_HEIGHT,"0")));
            root.appendChild(el);

            el = document.createElement("MARGINWIDTH");
            el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_MARGIN_WIDTH,"0")));
            root.appendChild(el);

            el = document.createElement("SCROLLBAR");
            el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_SCROLLBAR,"auto")));
            root.appendChild(el);

            el = document.createElement("BORDER");
            el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_BORDER,"false")));
            root.appendChild(el);
            
            el = document.createElement("NONSUPPORTHTML");
            el.appendChild(document.createTextNode(preferences.getValue(PORTLET_PREF_NS_HTML,"")));
            root.appendChild(el);
            
	        // MAILBOX and USERNAME repeat the stored credential values in the XML.
	        el = document.createElement("MAILBOX");
            el.appendChild(document.createTextNode(mailbox));
            root.appendChild(el);
            
            el = document.createElement("USERNAME");
            el.appendChild(document.createTextNode(username));
            root.appendChild(el);
            
            // Stream the XML to the response
            response.setContentType("text/xml");
        
            // The content type is set above, before the writer is fetched.
            Writer writer = response.getWriter();
            
			if (m_debug)
			{
				System.out.println("Debug: ExchangePortlet: xml output");
				// In debug mode the document is serialized twice, once for the console and once
				// for the response.
				System.out.println(EboXmlUtil.serialize(document));
			}
			
			// Only the serialized XML is written; the portal side is expected to turn the
			// EXCHANGEINFO elements into the frame.
			writer.write(EboXmlUtil.serialize(document));
			writer.flush();
        }
        catch (Exception excep)
        {
            excep.printStackTrace();
            // Every failure in the view, including a parser setup error or a null credential,
            // becomes this PortletException; the original is only printed.
            throw new PortletException("Error rendering portet in doView");
        }

    }

    /**
     * Builds the parameter map CredentialUtility expects. The Display entries are localized labels
     * looked up under "javax.portlet.preference.name." plus the preference key, and the Preference
     * entries are the raw keys. The mailbox fills the Generic slot. A missing label key throws
     * MissingResourceException.
     */
    private HashMap getCredentialHashMap (java.util.Locale locale)
    {
        HashMap hashMap = new HashMap();
        ResourceBundle bundle  = getResourceBundle(locale);

        hashMap.put ("UsernameDisplay", bundle.getString("javax.portlet.preference.name."  + PORTLET_PREF_AUTH_USER));
        hashMap.put ("PasswordDisplay", bundle.getString("javax.portlet.preference.name." + PORTLET_PREF_AUTH_PWD));
        hashMap.put ("GenericDisplay", bundle.getString("javax.portlet.preference.name." + PORTLET_PREF_MAIL_BOX));

        hashMap.put ("UsernamePreference", PORTLET_PREF_AUTH_USER);
        hashMap.put ("PasswordPreference", PORTLET_PREF_AUTH_PWD);
        hashMap.put ("GenericPreference", PORTLET_PREF_MAIL_BOX);
        
        return hashMap;
    }
}
