/*
 * Seeds preference records for layout pages from XML templates bundled on the classpath. Each add
 * method loads the template text through getPrefData and builds a preference element through the
 * factory. It fills in type, page ID and data, and the user variant also sets the user UUID. The
 * element is then handed to the shared EboPersonalizeManager for storage. Any missing template or
 * null factory result ends the call quietly without storing anything.
 */
package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EboLayoutPageUpdater {

	private static final String xml_header       = "<?xml version=\"1.0\"?>\n";

	/**
	 * Target of every store; it must be non-null before any add method reaches the store step.
	 */
	EboPersonalizeManager m_pmgr = null;
	
	public EboLayoutPageUpdater(EboPersonalizeManager object) {
		m_pmgr = object;
	}

	/**
	 * Method addSampleUserPages
	 *
	 */ 
	 public void addSampleUserPages(EbiContext context, 
	 								String userUUID,
	 								String pageID)
	 		throws EboUnrecoverableSystemException, EboSecurityException {
			
			// The first page is added exactly as passed, then two sibling pages are derived from
			// its prefix.
			addSampleUserPage(context, userUUID, pageID);
			
			// pageID must contain a dot. The prefix is everything before the first one, so
			// "portal.SamplePage1" gives "portal" and adds "portal.SamplePage2" and
			// "portal.SamplePage3".
			String prefix = pageID.substring(0, pageID.indexOf("."));
			
			addSampleUserPage(context, userUUID, prefix + ".SamplePage2");
			
			addSampleUserPage(context, userUUID, prefix + ".SamplePage3");
			
	 	}

//END: addSampleUserPages	

	/**
	 * Method addSampleUserPage
	 *
	 */ 
	 public void addSampleUserPage(EbiContext   context, 
	 								String userUUID,
	 								String pageID)
	 		throws EboUnrecoverableSystemException, EboSecurityException {
			
			//get the preference data for the page
			String prefData = getPrefData(pageID);	 		
		 	// No template on the classpath means nothing is stored for this page, and no error is
		 	// raised.
		 	if (null == prefData) {
				return;
			}


			//create the user preference object
			EbiUserPreferenceInfo userPref = null;
			try {
				userPref = (EbiUserPreferenceInfo)EboFactory.getElement("com.syrorio.fw.api.EbiUserPreferenceInfo");
			} catch (EboFactoryException e) {
				// A checked factory failure is rethrown unchecked with an empty message, so
				// callers see only the wrapped cause.
				throw(new EboRuntimeException(e, ""));
			}
			
			if(userPref == null) {
				return;
			}//END: if
		
			//set the necessary data
			userPref.setElementType("USERPAGE");
			userPref.setElementID(pageID);
			userPref.setUserUUID(userUUID);
			userPref.setPreferenceData(prefData);
			
			//add it to the datastore
			m_pmgr.addUserPreferenceInternally(context, userPref);				   					

	 	}

//END: addSampleUserPage	
    
   /**
    * Method addDefaultGroupPage
    *
    */ 
    public void addDefaultGroupPage(EbiContext   context, 
    								String pageID)
    		throws EboUnrecoverableSystemException, EboSecurityException {
   			
			//get the preference data for the page
   			String prefData = getPrefData(pageID);	 		
			if (null == prefData) {
				return;
			}


   			//create the group preference object
   			EbiGroupPreferenceInfo groupPref = null;
   			
			try {
				groupPref = (EbiGroupPreferenceInfo)EboFactory.getElement("com.syrorio.fw.api.EbiGroupPreferenceInfo");
			} catch (EboFactoryException e) {
				throw(new EboRuntimeException(e, ""));
			}
			
   			if(groupPref == null) {
   				return;
   			}//END: if
   		
			//set the necessary data
			groupPref.setElementType("GROUPPAGE");
			groupPref.setElementID(pageID);
			groupPref.setPreferenceData(prefData);
			
			//add it to the datastore
			m_pmgr.addGroupPreferenceInternally(context, groupPref);				   					

    	}

//END: addDefaultGroupPage	


	protected String getPrefData(String friendlyName) {

		String fileName = null;
		InputStream     iStream  = null;
		BufferedReader  br       = null;
		String          line     = null;
		StringBuffer buffer	= new StringBuffer();
		String prefData = null;

		// Drops everything up to and including the first dot, so "portal.SamplePage2" becomes
		// "SamplePage2".
		int loc = friendlyName.indexOf('.');
		if (loc != -1) {
			friendlyName  = friendlyName.substring(loc + 1, friendlyName.length());
		}
		
		//sample pages are stored under their user page file names
		if (friendlyName.equals("SamplePage1")) {
			friendlyName = "SampleUserPage1";
		} else if (friendlyName.equals("SamplePage2")) {
			// The sample names map to their user file names, so "SamplePage2" finally resolves to
			// "UserService-conf/database/SampleUserPage2.xml".
			friendlyName = "SampleUserPage2";
		} else if (friendlyName.equals("SamplePage3")) {
			friendlyName = "SampleUserPage3";
		}

		try {
		
			fileName = "UserService-conf/database/" + friendlyName + ".xml";
									
			// Loaded through this class's class loader, so the file must be on the same classpath
			// as this class.
			iStream = this.getClass().getClassLoader().getResourceAsStream(fileName);
			
			if(null != iStream) {
				br = new BufferedReader(new InputStreamReader(iStream));
				
				while((line = br.readLine()) != null) { 
					// Every line gets a trailing newline, whatever line ending the file used.
					buffer.append(line + "\n"); 
				}
				prefData = buffer.toString();
			} else {
				return null;
			}
			
			iStream.close();
			iStream = null;
		} catch (Exception ex) {
			System.out.println("Error Processing " + fileName + " for upgrading a sample page");
		}
		
		return prefData;
		
	}

}
