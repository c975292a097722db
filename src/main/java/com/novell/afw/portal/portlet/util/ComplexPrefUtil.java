/*
 * Static helpers that find, read and write the preference being edited, using only state shared
 * through the application-scoped portlet session. One session attribute holds the preference name.
 * Another holds a key, and the preferences object is stored under that key; its type (instance or
 * user) decides how a preference is looked up and whether a locale applies. getPrefsForEditor and
 * getSimplePrefForEditor read values, and savePrefs writes an edited DOM back, creating an
 * override when the current value is inherited. Other helpers derive the instance id from the
 * preferences key, list a portlet's supported locales from its registration, and remove whitespace
 * around tags in stored XML before parsing.
 */
package com.novell.afw.portal.portlet.util;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.api.EbiPortletPreferencesWritable;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ComplexPrefUtil
{
	private static final String CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY = "portletPreference-CustomConfigPortletPrefName";

    private static final String CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY = "portletPreference-CustomConfigPortletPrefsKey";
	
	/**
	 * Application-scoped session attribute holding the id of the portlet whose supported locales
	 * the locale selector lists.
	 */
	private static final String PORTLET_PREFERENCE_SHEET_PORTLET_ID = "PortletPreferenceSheet:portlet-id";
	
	/**
	 * Marker locale value meaning the preference should be handled with a null locale instead of a
	 * language-specific one.
	 */
	public static final String INSTANCE_LOCALE_DEFAULT_VALUE = "default";
	
	
    
    
    /**
     * Gets the portlet preferences for the edited configuration and makes them into
     * a DOM document. This utility assumes the edited portlet's instance or user configuration
     * data is stored in portlet preferences document.
     */
    
    public static Document getPrefsAsDom(PortletPreferences aPrefs,
            String aEditedDataPortletPrefName, String aInitialXml)
            throws IOException, SAXException, ParserConfigurationException {

    	// Uses aInitialXml when the named preference has no value, so a first edit starts from
    	// that document.
    	String oldValue = aPrefs.getValue(aEditedDataPortletPrefName, aInitialXml);
    	
    	return EboXmlUtil.createDocument(cleanUpXmlString(oldValue));
    }

    public static boolean isInstanceType(PortletSession aSession)
    {
        // Only the preferences object decides the answer; the preference name is read but does not
        // affect the result.
        String prefName = (String)aSession.getAttribute(CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
        String prefsSessionKey = (String)aSession.getAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
        
        Object prefsObj=null;
        
        if(prefsSessionKey!=null){
            prefsObj =
                aSession.getAttribute(prefsSessionKey, PortletSession.APPLICATION_SCOPE);
            // Returns false if the key is missing, if nothing is stored under it, or if the object
            // is a user-type or other preferences object.
            if(prefsObj!=null && (prefsObj instanceof EbiPortletPreferencesInstanceType))
                return true;
        }
        
        return false;
    }
    
    public static Document getPrefsForEditor(PortletSession aSession,
            String aLocale) throws IOException,
            SAXException, ParserConfigurationException {

    	
        String prefName = (String)aSession.getAttribute(CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
        String prefsSessionKey = (String)aSession.getAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
        
        //stores the kind of data we retrieved: "Instance", "User", "Default"
        String kindString = null;

        //stores the configuration String we will marshall to the DOM document.
        //we assume it's XML.
        String oldValue = null;
        
        Object prefsObj=null;
        
        if(prefsSessionKey!=null){
            prefsObj =
                aSession.getAttribute(prefsSessionKey, PortletSession.APPLICATION_SCOPE);
            
            EbiPortletPreference chosenPref = null;
            if(prefsObj!=null){
                if(prefsObj instanceof EbiPortletPreferencesInstanceType){
                    EbiPortletPreferencesInstanceType prefs = (EbiPortletPreferencesInstanceType)prefsObj;
                    if (!aLocale.equals(INSTANCE_LOCALE_DEFAULT_VALUE))
            		{
                    	// A non-default locale is treated as a bare language code, so "en" looks
                    	// up Locale("en", "") with no country.
                    	chosenPref = prefs.getPreference(prefName, new Locale(aLocale, ""));
            		}
                	else
                	{
                		// The default marker asks for the preference without a locale.
                		chosenPref = prefs.getPreference(prefName, null);
                	}
                    kindString = "Instance";
                }
                else if(prefsObj instanceof EbiPortletPreferencesUserType){
                    EbiPortletPreferencesUserType prefs = (EbiPortletPreferencesUserType)prefsObj;
                    // User-type preferences ignore aLocale entirely, so callers may pass the empty
                    // string.
                    chosenPref = prefs.getPreference(prefName, null);
                    kindString = "User";                
                }
                
                if(chosenPref!=null){
                    // oldValue stays null when the session key, the preferences object or the
                    // named preference is missing, or when the object is of neither type.
                    oldValue = chosenPref.getValue();
                }
            }
        }

    	
    	// The raw string is passed through cleanUpXmlString so that whitespace left around tags
    	// does not end up as text nodes.
    	return EboXmlUtil.createDocument(cleanUpXmlString(oldValue));
    }
	
	/**
	 * Uses the same lookup as getPrefsForEditor but with a caller-given preference name, and
	 * returns the raw value without parsing or cleaning; null when nothing is found.
	 */
	public static String getSimplePrefForEditor(PortletSession aSession,
            String aLocale, String prefName)
    {
		String prefsSessionKey = (String)aSession.getAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
		
		//stores the configuration String we retrieved.
		String oldValue = null;
		
		Object prefsObj=null;
		
		if(prefsSessionKey!=null){
			prefsObj =
				aSession.getAttribute(prefsSessionKey, PortletSession.APPLICATION_SCOPE);
			
			EbiPortletPreference chosenPref = null;
			if(prefsObj!=null){
				if(prefsObj instanceof EbiPortletPreferencesInstanceType){
					EbiPortletPreferencesInstanceType prefs = (EbiPortletPreferencesInstanceType)prefsObj;
					if (!aLocale.equals(INSTANCE_LOCALE_DEFAULT_VALUE))
					{
						chosenPref = prefs.getPreference(prefName, new Locale(aLocale, ""));
					}
					else
					{
						chosenPref = prefs.getPreference(prefName, null);
					}
				}
				else if(prefsObj instanceof EbiPortletPreferencesUserType){
					EbiPortletPreferencesUserType prefs = (EbiPortletPreferencesUserType)prefsObj;
					chosenPref = prefs.getPreference(prefName, null);
				}
				
				if(chosenPref!=null){
					oldValue = chosenPref.getValue();
				}
			}
		}
    	return oldValue;
    }
    
    public static void savePrefs(ActionRequest aRequest,
                                 ActionResponse aResponse,
                                 Document aDoc,
                                 String aLocale) throws IOException,
                            TransformerConfigurationException,
                            TransformerException, EboItemExistenceException {
        String prefName = (String)aRequest.getPortletSession().getAttribute(CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
        String prefsSessionKey = (String)aRequest.getPortletSession().getAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
        // The whole edited document is stored as one serialized XML string in the chosen
        // preference.
        String valueToPutIntoRepository = EboXmlUtil.serialize(aDoc);
        
        if(prefsSessionKey!=null){
            Object prefsObj = null;
            EbiPortletPreferencesInstanceType prefsInstance = null;
            EbiPortletPreferencesUserType prefsUser = null;
            prefsObj =
                aRequest.getPortletSession().getAttribute(prefsSessionKey, PortletSession.APPLICATION_SCOPE);
            
            EbiPortletPreference chosenPref = null;
            if(prefsObj!=null){
                if(prefsObj instanceof EbiPortletPreferencesInstanceType){
                    prefsInstance = (EbiPortletPreferencesInstanceType)prefsObj;
                	if (!aLocale.equals(INSTANCE_LOCALE_DEFAULT_VALUE))
            		{
                    	chosenPref = prefsInstance.getPreference(prefName, new Locale(aLocale, ""));
            		}
                	else
                	{
                		chosenPref = prefsInstance.getPreference(prefName, null);
                	}
                }
                else if(prefsObj instanceof EbiPortletPreferencesUserType){
                    prefsUser = (EbiPortletPreferencesUserType)prefsObj;
                    chosenPref = prefsUser.getPreference(prefName, null);                    
                }
                
                if(chosenPref!=null){
                    boolean isPrefInherited = false;
                    
                    if(prefsInstance!=null){
                        // An inherited preference comes from a parent level, so writing to it
                        // directly would not store a value for this instance or user.
                        isPrefInherited = prefsInstance.isPreferenceInherited(chosenPref);
                    }
                    else if(prefsUser!=null){
                        isPrefInherited = prefsUser.isPreferenceInherited(chosenPref);
                    }
                    
                    
                    if(isPrefInherited){
                        //if it's not in the repository, we have to move it there.
                        //various signatures to override a pref
                        EbiPortletPreference pref = null;
                        if(prefsInstance!=null){
                        	// A real locale creates a localized copy of the preference; null,
                        	// empty or the default marker overrides the unlocalized one.
                        	if (aLocale != null && !"".equals(aLocale) && !INSTANCE_LOCALE_DEFAULT_VALUE.equals(aLocale))
                    		{
                        		pref = prefsInstance.createLocalizedPreference(chosenPref.getName(), new Locale(aLocale, ""));
                    		}
                        	else
                        	{
                        		// Overriding needs the writable view of the preferences, so the
                        		// object is cast to EbiPortletPreferencesWritable.
                        		pref = ((EbiPortletPreferencesWritable)prefsInstance).overridePreference(chosenPref.getName());
                        	}
                        }
                        else if(prefsUser!=null){
                            pref = ((EbiPortletPreferencesWritable)prefsUser).overridePreference(chosenPref.getName());
                        }
                        
                        //we found the user/instance pref, now override the newest pref
                        //with new XML
                        pref.setValue(valueToPutIntoRepository);
                    }
                    else{
                        // The preference already belongs to this level, so it is updated in place.
                        chosenPref.setValue(valueToPutIntoRepository);
                    }
                                                            
                }
                
            }
		}
    }

    public static Collection getSupportedLocales(String aSupportedPortletID, EbiPortalContext aPortalContext, PortletContext aPortletContext)
			throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException
	{
    	final String METHOD_NAME = "ComplexPrefUtil.getSupportedLocales():";
        // The registration is looked up in the consumer registry of this portlet context, for the
        // given portal context and portlet id.
        EbiPortletRegistration registration = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(aPortletContext)
                .getPortletRegistration(aPortalContext, aSupportedPortletID);
        EbiPortletModel model = null;
        if (registration != null)
        {
        	model = registration.getPortletModel();
        }
        // The model is cast to the vendor model type because the supported-locale list is only
        // offered there.
        EbiNovellPortletModel novellModel = (EbiNovellPortletModel)model;
        return novellModel.getSuportedLocales();
	}
	
    public static String getCleanPortletInstanceId(ActionRequest request)
    {
    	// Convenience overload that reads the id from the request's portlet session.
    	return getCleanPortletInstanceId(request.getPortletSession());
    }
    
    public static String getCleanPortletInstanceId(PortletSession session)
    {
    	String prefsSessionKey = null;
    	String portletInstanceId = null;
    	
        prefsSessionKey = (String)session.getAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, PortletSession.APPLICATION_SCOPE);
    
        if (prefsSessionKey != null)
        {
        	// Keeps the text after the last hyphen, so a key "prefs-abc-42" gives "42"; a key with
        	// no hyphen is returned whole, since lastIndexOf gives -1 and the substring starts at
        	// 0.
        	portletInstanceId = prefsSessionKey.substring(prefsSessionKey.lastIndexOf("-")+1);
        }
        
    	// null when no preferences key is in the session.
    	return portletInstanceId;
    }
    
    public static String getPortletPreferenceSheetPortletID(RenderRequest request)
    {
    	// Set in the application scope by whatever opened the editor; null when not set.
    	return (String)request.getPortletSession().getAttribute(PORTLET_PREFERENCE_SHEET_PORTLET_ID, PortletSession.APPLICATION_SCOPE);
    }
    
	/**
	 * Clean up string that _could_ have been transformed by an XSLT Transform and, therefore,
	 * could have some extra whitespace around the values; each token ending at '>' is trimmed.
	 * 
	 * @param aXmlToCleanUp the XML string, may be null
	 * @return the cleaned string, or null if the input was null
	 */
	private static String cleanUpXmlString(String aXmlToCleanUp) {

		String clean = null;
		if (aXmlToCleanUp != null) {
			StringBuffer cleanBuff = new StringBuffer();
			String currToken = null;
			StringTokenizer tokens = null;

			// With returnDelims set to true, each '>' comes back as its own token, so the markup
			// is kept while the text between tags is trimmed.
			tokens = new StringTokenizer(aXmlToCleanUp, ">", true);
			
			while (tokens.hasMoreElements()) {
				currToken = tokens.nextToken();
				// Trimming only touches the ends of a token; for "<a>  x </a>\n" the tokens "<a",
				// ">", "  x </a", ">", "\n" become "<a>x </a>", keeping the space inside "x </a".
				currToken = currToken.trim();
				cleanBuff.append(currToken);
			}
            clean = cleanBuff.toString();
		}
		else {
			clean = aXmlToCleanUp;
		}

		return clean;
	}

	

}
