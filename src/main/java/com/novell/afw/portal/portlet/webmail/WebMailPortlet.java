package com.novell.afw.portal.portlet.webmail;

import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.portal.portlet.webmail.util.FileInfo;
import com.novell.afw.portal.portlet.webmail.util.WebMailPortletUtil;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Mail state (store, folder, delete rights) and the last folder error live in the portlet
 * session, not in fields.
 */
public class WebMailPortlet extends GenericPortlet implements WebMailConstants
{

	/**
	 * Static, so the debug init parameter of the last initialised instance applies to all
	 * instances.
	 */
	private static boolean			m_debug			= false;


	// Resource bundle id
	private static final String g_bdlid = "com.novell.afw.portal.portlet.webmail.WebMailRsrc";

	//	Define resource manager
	private static final EboRsrcBundleMgr m_rsrcMgr = EboPortalResourceHelper.getRsrcMgr();

	private static final EbiLog m_log = EboLogFactory.getLog("COMPONENT");

	// Session key holding the name of a folder that could not be opened
	private static final String SESSION_FOLDER_ERROR_KEY = "WebMailFolderError";

	// Session keys holding the portlet's own mail state
	private static final String[] SESSION_STATE_KEYS = {
		SESSION_MAILSESSION,
		SESSION_MAILSTORE,
		SESSION_MAILFOLDER,
		SESSION_MAILCURRENTMSGCOUNT,
		SESSION_MAILCANMODIFY,
		SESSION_MAILCANDELETE,
		SESSION_MAILFOLDERLIST,
		SESSION_MAILMESSAGELIST,
		SESSION_MAILSAVEDMSGS,
		SESSION_PORTLETID
	};

	/*
	*  (non-Javadoc)
	*  Standard init method for portlet class.  Reads the debug init parameter.
	*/
	public void init() throws PortletException
	{
		if (m_debug  && m_log.isTrace())
		{
			m_log.trace("\r\n\r\n\r\n\r\nwebmail.init start");
		}
		super.init();


		String str = getInitParameter(INIT_PREF_PARM);
		if (str != null) {
			// Any value other than "true" (case-insensitive) turns debug off.
			m_debug = new Boolean(str).booleanValue();
		}

	}


	/**
	 * The method call when a view page is render.  Handles the responses very standard for all
	 *   Portlets.
	 */

	public void doView(RenderRequest request, RenderResponse response) throws PortletException
	{

		try {
			if (m_debug  && m_log.isTrace())
			{
				m_log.trace("\r\n\r\n\r\n\r\nwebmail.doView start");
			}

			if (m_debug  && m_log.isTrace()) {
				WebMailPortletUtil.logTrace("doView", request);
			}

			//	Check for proper configuration of portlet
			if(!ValidationUtility.doViewConfigurationComplete(request, response))
			{
				return;
			}
			//	Check for credentials to be configured
			if(CredentialUtility.doViewCredentials(request, response, getCredentialHashMap(request.getLocale())))
			{
				return;
			}

			// Starts as an empty string and never becomes null, so an Error node is always added
			// below, empty unless the server preference is blank.
			String strError = "";

			if (WebMailPortletUtil.isEmpty(WebMailPortletUtil.getValue(request,WebMailConstants.PORTLET_PREF_SERVER, null))) {
		        strError = m_rsrcMgr.buildMessage(g_bdlid, "Portlet_not_configured");
		    }

			//	Build Document
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document document = docBuilder.newDocument();

			// we will ALWAYS use the "normal" state
			Element root = document.createElement("Main");
			root.setAttribute("state", "normal");
			document.appendChild(root);

			//	Add Utilities
			WebMailPortletUtil.addUtilities
										(
											this.getPortletConfig().getPortletName(),
											document,
											request,
											response
										);


			// Get Mail data
			getMailData(request, response, document);

			//	Print default admin error message if necessary
			if (strError != null) {
				EboXmlUtil.createTextNode(root, XML_ELEMENT_ERROR, strError);
			}

			if (m_debug  && m_log.isTrace())
			{
				//Print the generated xml to the console.
				System.out.println("output=" + EboXmlUtil.serialize(document));
			}


			// Get the document as a document and write it
			response.setContentType("text/xml");

			java.io.Writer writer = response.getWriter();

			writer.write(EboXmlUtil.serialize(document));
			writer.flush();

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new PortletException("Error rendering portet in doView", ex);
		}finally{
            // Runs whether rendering succeeded or failed, so session cleanup happens on every
            // render.
            WebMailPortletUtil.cleanUpSession(request);
        }

	}

	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()));
	}

	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
	{
		try {
			HelpUtility.doHelp(request, response);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			throw new PortletException("Error rendering portet in doHelp");
		}
	}

	/**
	 * The method call when a action is done from a user.  Handles the responses very standard for all
	 *   Portlets.
	 */
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
	{
		if (m_debug  && m_log.isTrace()) {
			m_log.trace("\r\n\r\n\r\n\r\nWebmail : processAction(): START");
		}
		if (m_debug  && m_log.isTrace()) {
			WebMailPortletUtil.logTrace("processAction", request);
		}

		try {
			if(!CredentialUtility.processActionCredentials(request, response, getCredentialHashMap(request.getLocale()))) {

				// Copied to the render parameters so the following render can still tell which
				// portlet instance acted.
				if(request.getParameter(REQUEST_PARAM_PORTLET_ID) != null) {
					response.setRenderParameter(REQUEST_PARAM_PORTLET_ID, request.getParameter(REQUEST_PARAM_PORTLET_ID));
				}

				Enumeration params = request.getParameterNames();
				while (params.hasMoreElements()) {
					String name = (String)params.nextElement();
					// Blocks request parameters that would replace the stored mail state objects
					// with plain strings.
					if (isSessionStateKey(name)) {
						continue;
					}
					String[] values = request.getParameterValues(name);
					// A single value is stored as a String and several as a String[]; readers such
					// as the DELETEMSG handling must accept both.
					if (values.length == 1) {
						WebMailPortletUtil.saveToNSApplicationSession(request, name, values[0]);
					} else {
						WebMailPortletUtil.saveToNSApplicationSession(request, name, values);
					}
				}
			}else{
				response.setPortletMode(PortletMode.VIEW);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new PortletException("Error in processAction");
		}

		//	Switch to the selected folder when the folder button was pressed
		if(request.getParameter("FOLDERBTTN.x") != null) {
			// Runs outside the try, so a failure in setFolder is not wrapped in the
			// PortletException.
			setFolder(request,request.getParameter("Folder"));
		}
	}

	/*
	 * Tells whether the name is one of the keys under which the portlet keeps its mail state
	 */
	private static boolean isSessionStateKey(String name) {
		for (int i = 0; i < SESSION_STATE_KEYS.length; i++) {
			if (SESSION_STATE_KEYS[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Removes the cached attachment files of the listed messages
	 */
	private void cleanUpCachedFiles(RenderRequest request) {
		Hashtable messageList = (Hashtable) WebMailPortletUtil.getFromNSApplicationSession(request, WebMailConstants.SESSION_MAILMESSAGELIST);
		if (messageList == null) {
			messageList = new Hashtable();
		}
		// Always true after the line above; an absent list just yields no iterations.
		if (messageList != null) {
			// Each element is a Hashtable of FileInfo per message, and every cached destination
			// file is dropped for this portlet instance.
			Enumeration keys = messageList.elements();
			while(keys.hasMoreElements()) {
				Hashtable table = (Hashtable)keys.nextElement();
				Enumeration elements = table.elements();
				while(elements.hasMoreElements()) {
					FileInfo fileInfo = (FileInfo) elements.nextElement();
					WebMailPortletUtil.getGlobalCacheHolder().removeObjectInCache(WebMailPortletUtil.getGadgetInstanceID(request),fileInfo.dstFile);
				}
			}
		}
	}

	private void getMailData(RenderRequest request, RenderResponse response, Document document) {

		// Check to see if the refresh parm is set in the session
		String refresh = (String) WebMailPortletUtil.getFromNSApplicationSession(request, "REFRESHBTTN.x");
		// Presence alone triggers logout; the stored value is never examined.
		if (refresh != null) {
			//	If it is set we perform a logout of everything in the session
			logout(request);
		}

        // Check if there is currently a mailstore established
        Store mailstore = (Store) WebMailPortletUtil.getFromNSApplicationSession(request, WebMailConstants.SESSION_MAILSTORE);
        // If there is no current mailstore or it is not connected establish one
        if (mailstore == null || !mailstore.isConnected()) {
        	// Runs on the first render and again after a refresh logout, since logout removes the
        	// store from the session.
        	try {
        		//	Connect to the server
				WebMailPortletUtil.connectToServer(request);
			} 
			catch (javax.mail.AuthenticationFailedException auth) 
			{
				//	Print message explaining credentials need configured
				EboXmlUtil.createTextNode(document.getDocumentElement(), XML_ELEMENT_ERROR, m_rsrcMgr.buildMessage(g_bdlid, "Credentials_not_configured"));
				
				// Stops before any mailbox data is written, so the XML then holds only utilities
				// and this error.
				return;
			}
			catch (Exception e) {
				e.printStackTrace();
				//	Print message explaining email server did not connect
				WebMailPortletUtil.printAdminMessage(document, m_rsrcMgr.buildMessage(g_bdlid, "Unable_to_connect_to"));
				return;
        	}
        }

        //	When connection is established proceed to process input
        EboXmlUtil.createCDATANode(document.getDocumentElement(), REQUEST_PARAM_PORTLET_ID,	WebMailPortletUtil.getGadgetInstanceID(request));
        this.processListMail(request, document);
	}

	/*
	*  Sets the folder in the session for the given account
	*/
	private void setFolder(ActionRequest request, String newFolderName) {

	    Folder curFolder = (Folder) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILFOLDER);

	    WebMailPortletUtil.saveToNSApplicationSession(request,WebMailConstants.SESSION_MAILCANDELETE,Boolean.FALSE);
	    WebMailPortletUtil.saveToNSApplicationSession(request,WebMailConstants.SESSION_MAILCANMODIFY,Boolean.FALSE);

    	// Also skips a switch to the already open folder, compared ignoring case; curFolder must
    	// be non-null here when a folder name is given.
    	if (newFolderName != null && newFolderName.equalsIgnoreCase(curFolder.getFullName()) == false) {

    		Folder newFolder = null;
        	try {
	            newFolder = ((Store) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILSTORE)).getFolder(newFolderName);

    			try {
	                // Both flags were reset to FALSE above, so they become TRUE only after a
	                // read-write open; deletion also needs the protocol preference to be "imap".
	                newFolder.open(Folder.READ_WRITE);
	                WebMailPortletUtil.saveToNSApplicationSession(request,WebMailConstants.SESSION_MAILCANMODIFY,Boolean.TRUE);
					if ( (WebMailPortletUtil.getValue(request,WebMailConstants.PORTLET_PREF_PROTOCOL, null) != null) && (WebMailPortletUtil.getValue(request,WebMailConstants.PORTLET_PREF_PROTOCOL, null).equalsIgnoreCase("imap")))
					{
						WebMailPortletUtil.saveToNSApplicationSession(request,WebMailConstants.SESSION_MAILCANDELETE,Boolean.TRUE);
	    			}
	    		} catch (Exception e) {
	                // Falls back to read-only; if this also fails the MessagingException leaves
	                // the old folder in the session and records the name in the session.
	                newFolder.open(Folder.READ_ONLY);
	    		}
        	} catch (MessagingException ex) {
        		ex.printStackTrace();
        		m_log.error("WebMailPortlet - Set Folder" + ex);
        		WebMailPortletUtil.saveToNSApplicationSession(request, SESSION_FOLDER_ERROR_KEY, new String(newFolderName));
	    		return;
        	}

			//*************************************
	        //If not read only, do expunge of old folder messages,
        	//  but don't if the folders are the same
	        //*************************************
        	try {
	            if (curFolder != null && curFolder.isOpen()) {
	    			// This is the flag for the new folder just set above, not for the folder being
	    			// closed.
	    			Boolean canDelete = (Boolean) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILCANDELETE);
	                if (canDelete.booleanValue()) {
	                    try {
	                    	curFolder.expunge();
	    	    		} catch (MessagingException exMess) {
	    	    			m_log.trace(exMess.getMessage());
	    	    		}
	                }
	                // and, when done, close the open folder without doing an expunge
		            curFolder.close(false);
	            }
        	} catch (MessagingException ex) {
        		ex.printStackTrace();
        		m_log.error("WebMailPortlet - Set Folder" + ex);
        	}
        	//	Store new folder in session
		    WebMailPortletUtil.saveToNSApplicationSession(request,WebMailConstants.SESSION_MAILFOLDER,newFolder);
	    }
	}

	/*
	*  Cleans up the folders top close them, if delete, does the expunge
	*/
	private void logout(RenderRequest request) {

		if (m_debug  && m_log.isTrace()) {
			m_log.trace("WebMailPortlet: Logout Called");
		}

		// Clean up file objects
		cleanUpCachedFiles(request);
		try {
			Folder mailfolder = (Folder) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILFOLDER);
			Boolean canDelete = (Boolean) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILCANDELETE);
	        if (mailfolder != null && mailfolder.isOpen()) {
	            // canDelete is unboxed without a null check; logout needs the flag to be stored
	            // whenever a folder is open.
	            if (canDelete.booleanValue()) {
	            	try {
		                mailfolder.expunge();
	            	} catch (MessagingException exMess) {
	                    m_log.trace(exMess.getMessage());
	            	}
	            }
	            mailfolder.close(false);
	        }
	        Store mailstore = (Store)WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILSTORE);
	        if (mailstore != null && mailstore.isConnected()) {
	        	mailstore.close();
	        }
		} catch (MessagingException ex) {
			ex.printStackTrace();
			m_log.error("WebMailPortlet Logout:" + ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//	Clean up session objects
	    WebMailPortletUtil.removeFromNSApplicationSession(request,WebMailConstants.SESSION_MAILCANDELETE);
	    WebMailPortletUtil.removeFromNSApplicationSession(request,WebMailConstants.SESSION_MAILCANMODIFY);
	    WebMailPortletUtil.removeFromNSApplicationSession(request,WebMailConstants.SESSION_MAILFOLDER);
	    WebMailPortletUtil.removeFromNSApplicationSession(request,WebMailConstants.SESSION_MAILSTORE);
	}

	/****************************************
	* Generates list email page
	*****************************************/
	private void processListMail(RenderRequest request, Document document) {

		//	Get current folder and whether we can delete
		Folder mailfolder = (Folder) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILFOLDER);
	    Boolean canDelete = (Boolean) WebMailPortletUtil.getFromNSApplicationSession(request,WebMailConstants.SESSION_MAILCANDELETE);

		//	Flag the messages selected for deletion
	    String strId = (String) WebMailPortletUtil.getFromNSApplicationSession(request,REQUEST_PARAM_PORTLET_ID);
	    // Deletion marks apply only when the stored id matches this portlet instance, so another
	    // instance's form does not delete here.
	    if (strId != null && WebMailPortletUtil.getGadgetInstanceID(request).equalsIgnoreCase(strId)) {

		    Object obj = WebMailPortletUtil.getFromNSApplicationSession(request,"DELETEMSG");
		    String asDeleteMessage[] = null;
		    if(obj instanceof java.lang.String) {
		    	asDeleteMessage = new String[] {(String)obj};
		    } else {
		    	asDeleteMessage = (String[])obj;
		    }

	        if (asDeleteMessage != null && asDeleteMessage.length > 0) {
		        for(int i=0;i<asDeleteMessage.length;i++) {
		            //	Delete message by id log error if it fails
		            try {
		            	String strMsgNumber = asDeleteMessage[i];
		            	// The ids are message numbers, which start at 1; a non-numeric id throws
		            	// NumberFormatException, which this catch does not handle.
		            	mailfolder.getMessage(Integer.parseInt(strMsgNumber)).setFlag(Flags.Flag.DELETED,true);
		            } catch (javax.mail.MessagingException e) {
		            	if (m_log.isError()) {
		            		m_log.error("WebMailPortlet Delete Error: " + e);
		            	}
		            	if (m_log.isTrace()) {
							m_log.error( e );
					 	}
		            }
		        }
	        }
	    }

	    //	Create Element for document Mailbox Portion
    	Node mailList = EboXmlUtil.createChildNode(document.getDocumentElement(), "MailboxData");

	    String folderError = (String) WebMailPortletUtil.getFromNSApplicationSession(request, SESSION_FOLDER_ERROR_KEY);
	    if (folderError != null) {
	    	EboXmlUtil.createTextNode(mailList, "FolderError", folderError);
	    	WebMailPortletUtil.removeFromNSApplicationSession(request, SESSION_FOLDER_ERROR_KEY);
	    }
	    // Output the folder list stored in the session
    	Vector folderList = (Vector) WebMailPortletUtil.getFromNSApplicationSession(request,SESSION_MAILFOLDERLIST);

    	if (folderList != null) {
	    	Node folderNode = EboXmlUtil.createChildNode(mailList, "FolderList");

	    	Enumeration e = folderList.elements();
	    	while(e.hasMoreElements()) {
	    		String strFolder = (String) e.nextElement();
	    		Node returnNode = EboXmlUtil.createTextNode(folderNode, "Folder", strFolder);
	    		// mailfolder must be non-null whenever a folder list is stored, or this throws.
	    		if (strFolder.equalsIgnoreCase(mailfolder.getName())) {
	    			EboXmlUtil.createAttribute((Element)returnNode, "current", "true");
	    		}
	    	}
    	}
        try {
        	//	Get folder count and add it to session
        	int currentMsgCount = mailfolder.getMessageCount();
            WebMailPortletUtil.saveToNSApplicationSession(request,WebMailConstants.SESSION_MAILCURRENTMSGCOUNT,Integer.valueOf(currentMsgCount));

        	//	Create Element for Message Count
			EboXmlUtil.createTextNode(mailList, "TotalMessageCount", new Integer(currentMsgCount).toString());

            int newMsgCount = mailfolder.getNewMessageCount();
			EboXmlUtil.createTextNode(mailList, "NewMessageCount", new Integer(newMsgCount).toString());
			long start = System.currentTimeMillis();
			Message[] messages = mailfolder.getMessages();
			if (m_debug  && m_log.isTrace()) {
				m_log.trace("WebMailPortlet : Get all messages took " + (System.currentTimeMillis() - start));
			}

			//	Get display limit and get or set user display limit variable
			int displayLimit = 5;
			// Defaults to 10 when the preference is absent; 5 is used only if that lookup gives
			// null or an empty string.
			String strDisplay = WebMailPortletUtil.getValue(request,WebMailConstants.PORTLET_PREF_DISPLAY_LIMIT, "10");
			if (strDisplay != null && strDisplay.length() > 0) {
				displayLimit = (new Integer(strDisplay)).intValue();
			}

            String nextBtn = (String) WebMailPortletUtil.getFromNSApplicationSession(request,"NEXTBTTN.x");

            // Starts from the newest message; paging uses the stored Position only when the next
            // button was pressed.
            int currentMessagePos = currentMsgCount;
            if (nextBtn != null) {
            	String currentPosition = (String) WebMailPortletUtil.getFromNSApplicationSession(request,"Position");
            	if (currentPosition != null) {
            		try {
            			currentMessagePos = Integer.parseInt(currentPosition);
            		} catch (Exception e) {
            			currentMessagePos = currentMsgCount;
            		}
            	}
            }

            int itemsPerPage = 0;
            // Shows up to displayLimit messages below the position, newest first; with 23 messages
            // and a limit of 10 it shows indexes 22 to 13.
            int minPos = Math.max((currentMessagePos - displayLimit),itemsPerPage);
            int i = currentMessagePos -1;
            for (; i >= minPos && i > -1; i--) {
                if (messages[i].isSet(Flags.Flag.DELETED)) {
                		// Each skipped deleted message lowers the lower bound by one, so the page
                		// still fills up to displayLimit when older messages exist.
                		minPos--;
                		if (minPos < 0) {
                			minPos = 0;
                		}
                } else {
                    //	Create List of Message Nodes
                	Node messageEl = EboXmlUtil.createChildNode(mailList, "Message");

                	//	Add From, Recipient list, and Subject to these nodes
                	WebMailPortletUtil.printFrom(messageEl, messages[i]);
                	WebMailPortletUtil.printAllRecipients(messageEl, messages[i],true);
                	String subject = WebMailPortletUtil.isEmpty(messages[i].getSubject()) ? "" : messages[i].getSubject();
                	EboXmlUtil.createCDATANode(messageEl, "Subject", subject);

                	//	Mark the message state: deleted, read or unread
                	if (messages[i].isSet(Flags.Flag.DELETED)) {
						// Never reached, since deleted messages are skipped above; only 0 (seen)
						// and 1 (unseen) are ever output.
						EboXmlUtil.createTextNode(messageEl, "New", "2");
					} else if (messages[i].isSet(Flags.Flag.SEEN)) {
							EboXmlUtil.createTextNode(messageEl, "New", "0");
                	} else {
                		EboXmlUtil.createTextNode(messageEl, "New", "1");
                    }

                	// Create the Message Number node
                	EboXmlUtil.createTextNode(messageEl, "MSGNUM", new StringBuffer("").append(messages[i].getMessageNumber()).toString());
                }

            }

			//	Create Current Position node in document, this is used by the next events to know where they are.
			if (i >= 0) {
				// When i ends at -1 the oldest message was shown and no position is written, which
				// leaves no next page.
				EboXmlUtil.createTextNode(mailList, "CurrentPosition", new StringBuffer("").append(i+1).toString());
			}

         } catch (javax.mail.MessagingException me) {
        	if (m_log.isTrace()) {
            	m_log.error("WebMailPortlet: ListMail error " + me);
        	}
        	me.printStackTrace();
         } catch (Exception e) {
        	 if (m_log.isTrace()) {
     	    	  m_log.error("WebMailPortlet : ListMail Other error " + e);
        	 }
     	    e.printStackTrace();
         }

		//	 If we can delete messages add node to let the xsl know
		if (canDelete.booleanValue()) {
			EboXmlUtil.createTextNode(mailList, "AllowDelete", "true");
		}
		return;
	}

	private HashMap getCredentialHashMap (Locale locale)
	{
		HashMap credentialDisplayMap = new HashMap();
		ResourceBundle bundle = this.getResourceBundle (locale);
		
		// Keys are fixed names that CredentialUtility looks up; the bundle must hold these three
		// entries or getString throws MissingResourceException.
		credentialDisplayMap.put("UsernameDisplay", bundle.getString("javax.portlet.preference.name.username"));
		credentialDisplayMap.put("PasswordDisplay", bundle.getString("javax.portlet.preference.name.password"));
		credentialDisplayMap.put("GenericDisplay", bundle.getString("javax.portlet.preference.name.emailaddr"));
		
		credentialDisplayMap.put("UsernamePreference", WebMailConstants.PORTLET_PREF_USER);
		credentialDisplayMap.put("PasswordPreference", WebMailConstants.PORTLET_PREF_PWD);
		credentialDisplayMap.put("GenericPreference", WebMailConstants.PORTLET_PREF_EMAIL_ADDR);
		
		return credentialDisplayMap;
	}

}
