package com.novell.afw.portal.portlet.appletlauncher;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Portlet class handles requests from the Portal relating to this Portlet.
 * The Portlet will handle the View,Help, and Edit Modes of this portlet.
 * It also will determine if basic-auth login credentials are needed.
 * 
 * @see        CredentialUtility
 * @see        HelpUtility
 * @see        ValidationUtility
 *
 */
public class AppletLauncherPortlet extends GenericPortlet {
	
    private boolean m_debug =	false;
    
    /** 
	* Called in Portal Server by the Portlet container to initialize the Portlet.
	*/
	public void init() throws PortletException {
		// super.init() must run first so the portlet config is available to getInitParameter.
		super.init();
		String debug =	getInitParameter(AppletLauncherConstants.INIT_PREF_PARM);
		if (null != debug){
			// Any value other than "true" (case ignored) leaves debugging off.
			m_debug = Boolean.valueOf(debug).booleanValue(); 
		}
	}
	/**
	 * Called by the Portlet container to allow the Portlet to perform any 
     * necessary actions when its mode is Edit
     */
    public void doEdit(RenderRequest request, RenderResponse response)throws PortletException, IOException {
    	PortletPreferences prefs = request.getPreferences();


    	
   		// A missing auth-required preference is read as "false", so the credentials page is shown
   		// without requiring login.
   		CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()), Boolean.valueOf(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_AUTH_REQUIRED, "false")).booleanValue());

    }

	/**
	 * Called by the Portlet container to allow the Portlet to perform any 
     * necessary actions when its mode is Help.
     */
	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException {
        try {
    		HelpUtility.doHelp(request, response);
        }
        catch (Exception e){
        	// The trace is printed here because the rethrown PortletException carries no cause.
        	e.printStackTrace();
        	throw new PortletException("Error rendering portet in doHelp");
        }
	}
	/**
	 * Called by the Portlet container to allow the Portlet to perform any 
     * necessary actions when its mode is View.
     */
    public void doView(RenderRequest request, RenderResponse response)	throws PortletException {
    	
    	if (m_debug) {
    		System.out.println("Debug: AppletLauncherPortlet.doView(): Starting");
    	}

    
        Document xmlDom = null;

        try {
        	// Check on Admin config
        	if (!ValidationUtility
    				.doViewConfigurationComplete(request, response)) {
    			// The validation utility has already rendered its own output when configuration is
    			// incomplete, so nothing more is written.
    			return;
    		}

	         // Get the resource bundle for the locale for this request
	        ResourceBundle rb = getResourceBundle(request.getLocale());

	        // Get preferences from the request
	        PortletPreferences prefs = request.getPreferences();

			if (m_debug ) {
				System.out.println("Debug: AppletLauncherPortlet: CODE="+prefs.getValue(AppletLauncherConstants.PORTLET_PREF_CODE, "")); 
			}
			
			// If Basic Auth login credentials are needed check for them.
			boolean authRequired = Boolean.valueOf(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_AUTH_REQUIRED, "false")).booleanValue();
			// When credentials are still needed the utility renders the login form itself and the
			// applet XML is not produced.
			if (CredentialUtility.doViewCredentials(request, response, getCredentialHashMap(request.getLocale()), authRequired )) {
	   			return;
	   		}

			
			DocumentBuilder db = DocumentBuilderFactory.newInstance()
	        											.newDocumentBuilder();
	        xmlDom = db.newDocument();

	        Element elementRoot = xmlDom.createElement("appletlauncherinfo");
	        xmlDom.appendChild(elementRoot);
        	
	        if (m_debug ) {
				System.out.println("Debug: AppletLauncherPortlet.doView(): Building DOM");				
			}

			// Add the width setting to the XML document
			Node elementWidth = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_WIDTH);
			elementWidth.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_WIDTH, "")));
			elementRoot.appendChild(elementWidth);
			
			// Height: add the height setting to the XML document
			Node elementHeight = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_HEIGHT);
			elementHeight.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_HEIGHT, "")));
			elementRoot.appendChild(elementHeight);

			// CodeBase: add the codebase setting to the XML document
			Node elementCodebase = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_CODEBASE);
			StringBuffer sCodeBase = new StringBuffer(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_CODEBASE, ""));
       		// Only the first $RESOURCE_URL$ is replaced; e.g. with context path "/portal",
       		// "$RESOURCE_URL$/app/" becomes "/portal/resource/app/".
       		int resourcePos = sCodeBase.toString().indexOf("$RESOURCE_URL$");
       		if (resourcePos > -1) {
       			sCodeBase.replace(resourcePos, resourcePos + "$RESOURCE_URL$".length(), request.getContextPath() + "/resource");
       		}			
			elementCodebase.appendChild(xmlDom.createTextNode(sCodeBase.toString()));
			elementRoot.appendChild(elementCodebase);
			
			// Code: add the code setting to the XML document
			Node elementCode = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_CODE);
			elementCode.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_CODE, "")));
			elementRoot.appendChild(elementCode);
	

			// Archive: add the archive setting to the XML document
	        Node elementArchive = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_ARCHIVE);
			elementArchive.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_ARCHIVE, "")));
			elementRoot.appendChild(elementArchive);
			
			// Name: add the name setting to the XML document, only if not empty.
		    if ( prefs.getValue(AppletLauncherConstants.PORTLET_PREF_NAME, "").length() > 0 ) {
				Node elementName = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_NAME);
				elementName.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_NAME, "")));
					elementRoot.appendChild(elementName);
		    }
		    
			// May Script: add the may script setting to the XML document
			Node elmtMayscript = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_MAYSCRIPT);
			elmtMayscript.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_MAYSCRIPT, "")));
			elementRoot.appendChild(elmtMayscript);
			
			// Align Setting: add the align setting to the XML document
			// Only if set other than none
			if (!prefs.getValue(AppletLauncherConstants.PORTLET_PREF_ALIGN, "").equals("none"))
			{
				Node elmtAlign = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_ALIGN);
				elmtAlign.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_ALIGN, "")));
				elementRoot.appendChild(elmtAlign);
			}
			// HSpace: add the hspace setting to the XML document
			if ( prefs.getValue(AppletLauncherConstants.PORTLET_PREF_HSPACE, "").length() > 0 ) {
				Node elementHSpace = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_HSPACE);
				elementHSpace.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_HSPACE, "")));
				elementRoot.appendChild(elementHSpace);
			}	
			
			// VSpace: add the vspace setting to the XML document
			if ( prefs.getValue(AppletLauncherConstants.PORTLET_PREF_VSPACE, "").length() > 0 ) {
				Node elementVSpace = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_VSPACE);
				elementVSpace.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_VSPACE, "")));
				elementRoot.appendChild(elementVSpace);
			}


			// Border: add the Border setting to the XML document
			if ( prefs.getValue(AppletLauncherConstants.PORTLET_PREF_BORDER, "").length() > 0 ) {
				Node elementBorder = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_BORDER);
				elementBorder.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_BORDER, "" )));
				elementRoot.appendChild(elementBorder);
			}
				
			
			// Plugin: add the Plug In setting to the XML document
			Node elmtPlugin = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_PLUGIN);
			elmtPlugin.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_PLUGIN, "")));
			elementRoot.appendChild(elmtPlugin);
			
			// PlugInVersion: add the Plug In Version setting to the XML document
			Node elmtPluginVersion = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_PLUGINVERSION);
			elmtPluginVersion.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_PLUGINVERSION, "")));
			elementRoot.appendChild(elmtPluginVersion);
			
			// AppletBase: add the base setting to the XML document, only if not empty.
		    if ( prefs.getValue(AppletLauncherConstants.PORTLET_PREF_BASE, "").length() > 0 ) {
				Node elementBase = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_BASE);
				elementBase.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_BASE, "")));
				elementRoot.appendChild(elementBase);
		    }			
			
			// Image: add the image setting to the XML document, only if not empty.
		    if ( prefs.getValue(AppletLauncherConstants.PORTLET_PREF_IMAGE, "").length() > 0 ) {
				Node elementImage = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_IMAGE);
				elementImage.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_IMAGE, "")));
				elementRoot.appendChild(elementImage);
		    }				
			
			// Alt: add the Alt setting to the XML document
			Node elementAlt = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_ALT);
			elementAlt.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_ALT, "")));
			elementRoot.appendChild(elementAlt);

			// Javascript: add the Javascript setting to the XML document
			Node elementJavascript = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_JAVASCRIPT);
			elementJavascript.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_JAVASCRIPT, "")));
			elementRoot.appendChild(elementJavascript);
			
			// JavascriptOnly: add the Javascript Only setting to the XML document
			Node elementJavascriptOnly = xmlDom.createElement(AppletLauncherConstants.PORTLET_PREF_JAVASCRIPTONLY);
			elementJavascriptOnly.appendChild(xmlDom.createTextNode(prefs.getValue(AppletLauncherConstants.PORTLET_PREF_JAVASCRIPTONLY, "")));
			elementRoot.appendChild(elementJavascriptOnly);



		    // Get the various paramaters 
			addParamsSettings(request, response, prefs, xmlDom, elementRoot);
			
			// Add Utility nodes
        	Node elementXslUtil = xmlDom.createElement("utility");
        	// The first child is the root element, so utility nodes sit beside the preference
        	// elements.
        	xmlDom.getFirstChild().appendChild(elementXslUtil);

            Node elementActionUrl  = xmlDom.createElement("action-url");
	        elementActionUrl.appendChild(xmlDom.createTextNode(response.createActionURL().toString()));
	        elementXslUtil.appendChild(elementActionUrl);

            Node elmntResourceUrl = xmlDom.createElement("resource-url");
            elmntResourceUrl.appendChild(xmlDom.createTextNode(request.getContextPath() + "/resource"));
	        elementXslUtil.appendChild(elmntResourceUrl);
	        
            Node elementLocale	  = xmlDom.createElement("locale");
            elementLocale.appendChild(xmlDom.createTextNode(request.getLocale().toString()));
	        elementXslUtil.appendChild(elementLocale);	
	
	        if (m_debug)
			{
				System.out.println("Debug: AppletLauncherPortlet.doView(): XMLDOM=" + EboXmlUtil.serialize(xmlDom));
			}
			
			// The output is raw XML; rendering into HTML is left to whatever consumes this text.
			response.setContentType("text/xml");
	        Writer out = response.getWriter();
			out.write(EboXmlUtil.serialize(xmlDom));
			out.flush();

    	} catch (Exception e) {
    		// Exceptions are only printed, so a failure leaves the portlet with empty or partial
    		// output rather than an error.
    		e.printStackTrace();
    	}
    	
    }

    
    
    /** 
	 * This is a method for appending the parameter settings (params, param names, and param values) to the XML document.
	* @param request Portlet container's request object
	* @param response Portlet container's response object
	* @param prefs Portlet container's preferences that stores all of the preferences for the portlet.
	* @param xmlDom	The XML document that will have settings added
	* @param xmlRoot	The document's root ELEMENT
	*/	
	protected void addParamsSettings(RenderRequest request, RenderResponse response, PortletPreferences prefs,Document xmlDom, Element xmlRoot) {
		
       if (m_debug )
   	   {
   		System.out.println("Debug: AppletLauncherPortlet.addParamsSettings(): Starting");	
   	   }
		
	   // PARAMETERS: parse array to get name/value pairs, put all of them into repeating <param/>nodes
       String[] params = prefs.getValues(AppletLauncherConstants.PORTLET_PREF_PARAMS, null);

       // The length is checked before params[0] is read, and the first entry is compared by
       // content.
       if (params != null && params.length > 0 && !"".equals(params[0])) {
    	   
    	    String paramNodeName	= "param";
    	    String paramNameNode	= "name";
    	    String paramValueNode	= "value";
    	    String name = "";
    	    String value = "";
    	    Element elmntParam = null;
    	    Element elmntParamName = null;
    	    Element elmntParamValue = null;
    	    
    	    for (int intRow = 0; intRow < params.length; intRow++) {
    	    	// The index just after the first "="; for "color=red" this is 6, giving name
    	    	// "color" and value "red".
    	    	int nValueIndex = params[intRow].indexOf(AppletLauncherConstants.PORTLET_PREF_SEPARATOR) + 1;
    		
    			elmntParam = xmlDom.createElement(paramNodeName);
    			elmntParam.appendChild(xmlDom.createTextNode(""));
    			xmlRoot.appendChild(elmntParam);
    		
    			// An entry without "=" gives nValueIndex 0 and substring(0, -1) throws, so entries
    			// are expected to have passed the validator.
    			name = params[intRow].substring(0, (nValueIndex - 1));
        		elmntParamName = xmlDom.createElement(paramNameNode);
        		elmntParamName.appendChild(xmlDom.createTextNode(name));
        		elmntParam.appendChild(elmntParamName);
        		
        		value = params[intRow].substring(nValueIndex);
        		elmntParamValue = xmlDom.createElement(paramValueNode);
        		elmntParamValue.appendChild(xmlDom.createTextNode(value));
        		elmntParam.appendChild(elmntParamValue);
	        
        		if (m_debug )
           	   {
           		System.out.println("Debug: AppletLauncherPortlet.addParamsSettings() param/name=" + name +
           				"param/value=" + value);	
           	   }		}
    	    // Returns early so the invalid-array debug message below is reached only when no
    	    // params were added.
    	    return;
       }


       if (m_debug )
   	   {
   		System.out.println("Debug: AppletLauncherPortlet.addParamsSettings() invalid array of params. params=" + params + " params.length=" + ((params == null) ? "" : params.length + ""));	
   	   }
	    
	}

    /**
     * This is a private method for creating a HashMap of values.
     * @param locale Locale to be used for getting Resource Bundle.
     */
    private HashMap getCredentialHashMap(Locale locale){
    	HashMap credHash = new HashMap();

         // Get the resource bundle for the locale for this request
    	ResourceBundle rb = getResourceBundle(locale);

    	// Display labels come from the same resource keys that name these preferences, so renaming
    	// a key breaks the credential form.
    	credHash.put("UsernameDisplay",rb.getString("javax.portlet.preference.name."+AppletLauncherConstants.PORTLET_PREF_AUTH_USER));
    	credHash.put("PasswordDisplay",rb.getString("javax.portlet.preference.name."+AppletLauncherConstants.PORTLET_PREF_AUTH_PWD));
    	credHash.put("UsernamePreference",AppletLauncherConstants.PORTLET_PREF_AUTH_USER);
    	credHash.put("PasswordPreference",AppletLauncherConstants.PORTLET_PREF_AUTH_PWD);
    	return credHash;
    }

    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException{
 
    	try{
    		CredentialUtility.processActionCredentials(request, response, getCredentialHashMap(request.getLocale()));
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    	finally{
    	       // Runs even on failure so the portlet always returns to View mode after an action.
    	       response.setPortletMode(PortletMode.VIEW);
    	}
    }
    


}
