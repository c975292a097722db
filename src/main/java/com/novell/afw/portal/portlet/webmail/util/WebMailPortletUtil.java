/*
 * Supports a webmail portlet: it opens a mail store through JavaMail, writes message headers and
 * page utilities into DOM documents, and keeps per-instance state in the application-scope portlet
 * session. Every session key is prefixed with the gadget instance ID, taken from the GI_ID request
 * parameter or else from the preference handle attribute, so several instances can share one
 * application session without clashing. addUtilities and connectToServer fill that session with
 * URLs, credentials, the mail session, store, folder and folder list for later requests, and
 * cleanUpSession removes per-request form keys. Preferences are read through getValue, which reads
 * another instance's stored preferences when GI_ID is present. pr, dumpPart and dumpHeaders trace
 * message structure to the log.
 */
package com.novell.afw.portal.portlet.webmail.util;

import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.webmail.WebMailConstants;
import com.novell.afw.portal.portlet.webmail.WebMailPortletServlet;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboMimeTypeHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Every member is static, so the class keeps no per-object state; the mutable statics below are
 * shared by all callers in the JVM.
 */
public class WebMailPortletUtil implements WebMailConstants {

	// Initialize ResourceManager
	public static final String g_bdlid = "com.novell.afw.portal.portlet.webmail.WebMailRsrc";
	/**
	 * Used with g_bdlid to build localized strings such as Invalid_Address and Mail_Admin.
	 */
	public static final EboRsrcBundleMgr m_rsrcMgr = EboPortalResourceHelper.getRsrcMgr();

	/**
	 * Gates the trace output in pr, addUtilities and connectToServer; while it is false, pr can
	 * still log its indent line, but only when showStructure is set.
	 */
	private static boolean m_debug = false;
	private static final String CLASS_NAME = "WebMailPortletUtil";
	private static final EbiLog m_log = EboLogFactory.getLog("COMPONENT");

	static String indentStr = " ";
	/**
	 * Nesting depth of the part being dumped; dumpPart raises it before recursing into a child and
	 * lowers it afterwards, so siblings log at the same depth.
	 */
	static int level = 0;
	static boolean showStructure = false;
	/**
	 * Filled lazily by getGlobalCacheHolder and then reused by every later call.
	 */
	protected static EbiCacheHolder m_cache;

	/**
	 * Print a string to the log, indented to the current level
	 * 
	 * @param s
	 */
	public static void pr(String s) {
		// The indent is logged as its own trace line before the message, not prepended to it.
		if (showStructure && m_log.isTrace())
			m_log.trace(indentStr.substring(0, level * 2));
		if (m_debug)
			if (m_log.isTrace()) {
				m_log.trace(s);
			}
	}

	/**
	 * Dump a part's structure and content
	 * 
	 * @param p
	 * @throws Exception
	 */
	public static void dumpPart(Part p) throws Exception {
		pr("CONTENT-TYPE: " + p.getContentType());

		// The checks run in order: plain text, then any multipart subtype, then an embedded
		// message; everything else falls to the generic branch.
		if (p.isMimeType("text/plain")) // Just some Plain Text
		{
			pr("This is plain text");
			pr("---------------------------");
			if (!showStructure)
				m_log.trace((String) p.getContent());
		} else if (p.isMimeType("multipart/*")) // A multipart
		{
			pr("This is a Multipart");
			pr("---------------------------");
			Multipart mp = (Multipart) p.getContent();
			// The increment and decrement bracket the loop, so each body part and its own children
			// are dumped one level deeper than the container.
			level++;
			int count = mp.getCount();
			for (int i = 0; i < count; i++)
				dumpPart(mp.getBodyPart(i));
			level--;
		} else if (p.isMimeType("message/rfc822")) {
			pr("This is a Nested Message");
			pr("---------------------------");
			level++;
			dumpPart((Part) p.getContent());
			level--;
		} else {
			// Unknown parts are read only when contents are wanted; in structure-only mode just
			// the type line is logged.
			if (!showStructure) {
				/*
				 * If we actually want to see the data, and it's not a MIME type we know, fetch it and check its Java type.
				 */
				Object o = p.getContent();
				if (o instanceof String) {
					pr("This is a string");
					pr("---------------------------");
					m_log.trace((String) o);
				} else if (o instanceof InputStream) {
					pr("This is just an input stream");
					pr("---------------------------");
					InputStream is = (InputStream) o;
					int c;
					// Stream content goes byte by byte to standard output, not the log, until read
					// returns -1.
					while ((c = is.read()) != -1)
						System.out.write(c);
				} else {
					pr("This is an unknown type");
					pr("---------------------------");
					pr(o.toString());
				}
			} else {
				/*
				 * If we don't want to see contents of unknown types, just print the type. There is other info in the part, but this
				 * is the basic stuff.
				 */
				pr("This is an unknown type");
				pr("---------------------------");
			}
		}
	}

	/**
	 * Dump headers to the log
	 * 
	 * @param p
	 */
	public static void dumpHeaders(Part p) {
		Enumeration e;

		try {
			// Each header object is logged through its toString; a MessagingException is logged as
			// an error and not rethrown, so callers never see it.
			e = p.getAllHeaders();
			while (e.hasMoreElements()) {
				Object h = e.nextElement();
				m_log.trace(h.toString());
			}
		} catch (MessagingException e1) {
			if (m_log.isError())
				m_log.error("Could not dump Headers");
			if (m_log.isError())
				m_log.error(e1);
		}
	}

	public static String getRecipients(Message message, RecipientType type, boolean showPersonal) throws MessagingException {
		// Returns null for a null message or type, but an empty string when the message simply has
		// no recipients of that type.
		if (message == null || type == null) {
			return null;
		}
		StringBuffer recStr = new StringBuffer();
		Address[] addressList;
		boolean firstOne = true;

		addressList = message.getRecipients(type);
		if (addressList != null) {
			for (int iIndex = 0; iIndex < addressList.length; iIndex++) {
				// Every address is cast to InternetAddress; the separator goes before every entry
				// except the first.
				InternetAddress intAddress = (InternetAddress) addressList[iIndex];

				if (firstOne) {
					firstOne = false;
				} else {
					recStr.append(", ");
				}
				if (showPersonal && intAddress.getPersonal() != null) {
					recStr.append(intAddress.getPersonal());
				} else {
					recStr.append(intAddress.getAddress().toString());
				}
			}
		}
		return recStr.toString();
	}

	public static void printFrom(Node elem, Message message) throws MessagingException {
		// Adds a CDATA child named From holding the sender text.
		EboXmlUtil.createCDATANode(elem, "From", new String(getFrom(message, true)));
	}

	/**
	 * Only the first From address is used; a missing From header yields an empty buffer rather
	 * than null.
	 */
	public static StringBuffer getFrom(Message message, boolean showPersonal) throws MessagingException {
		Address addL[] = null;
		String from = null;
		addL = message.getFrom();
		StringBuffer toRtn = new StringBuffer();
		if (addL != null) {

			InternetAddress addr = (InternetAddress) addL[0];
			if (showPersonal) {
				from = addr.getPersonal();
			} else {
				from = addr.getAddress();
			}

			// A null or empty personal name falls back to the bare address, so with showPersonal
			// an unnamed sender still appears as its address.
			if (from == null || from.length() == 0) {
				from = addr.getAddress();
			}
			toRtn.append(from);
		}
		return toRtn;
	}

	/*
	 * Adds TO, CC and BCC nodes holding the message's recipients to the given node
	 */
	public static void printAllRecipients(Node parentNode, Message message, boolean showPersonal) {
		// Get all the recipients
		String addrString = "";

		try {
			// An AddressException replaces the value with the localized Invalid_Address text, so
			// the TO node shows that message instead of being dropped.
			addrString = getRecipients(message, Message.RecipientType.TO, showPersonal);
		} catch (AddressException pe) {
			addrString = m_rsrcMgr.buildMessage(g_bdlid, "Invalid_Address");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// TO, CC and BCC nodes are always created, one after each lookup, in that order.
		EboXmlUtil.createCDATANode(parentNode, "TO", addrString);

		try {
			addrString = getRecipients(message, Message.RecipientType.CC, showPersonal);
		} catch (AddressException pe) {
			addrString = m_rsrcMgr.buildMessage(g_bdlid, "Invalid_Address");
		} catch (Exception e) {
			e.printStackTrace();
		}
		EboXmlUtil.createCDATANode(parentNode, "CC", addrString);

		try {
			addrString = getRecipients(message, Message.RecipientType.BCC, showPersonal);
		} catch (AddressException pe) {
			addrString = m_rsrcMgr.buildMessage(g_bdlid, "Invalid_Address");
		} catch (Exception e) {
			e.printStackTrace();
		}
		EboXmlUtil.createCDATANode(parentNode, "BCC", addrString);
	}

	public static String getFileType(String attName) {
		// The MIME type is resolved from the filename's extension.
		String mimeType = EboMimeTypeHelper.getMimeTypeByExtension(attName);

		if (mimeType != null) {
			return mimeType;
		}

		m_log.warning("Did not find mime type for filename " + attName + " -> using application/octet-stream");

		// Unrecognized extensions fall back to the generic binary type, with a warning logged.
		return new String("application/octet-stream");
	}

	public static void addSendTo(MimeMessage msg, String addrStr, RecipientType typeTo) {
		// The recipient is comma delimited. Parse it out
		// and form each address.
		StringTokenizer tk = new StringTokenizer(addrStr, ",");
		// The array is sized by the token count before parsing, so a token that fails to parse
		// leaves an unfilled slot at the end.
		InternetAddress[] addrArr = new InternetAddress[tk.countTokens()];
		int addrCnt = 0;
		String onAddr = null;
		while (tk.hasMoreTokens()) {
			try {
				onAddr = tk.nextToken();
				InternetAddress addr = new InternetAddress(onAddr);
				// The counter moves only after a successful parse; a bad token is logged and
				// skipped, and parsing continues with the next one.
				addrArr[addrCnt++] = addr;
			} catch (AddressException e) {
				e.printStackTrace();
				m_log.error("WebMailPortletUtil: Could Not create address " + e);
			}
		}
		// If one of three tokens fails, addrCnt ends at 2 and the array is copied down to two
		// entries, so no null slot reaches setRecipients.
		if (addrCnt < addrArr.length) {
			InternetAddress[] validArr = new InternetAddress[addrCnt];
			System.arraycopy(addrArr, 0, validArr, 0, addrCnt);
			addrArr = validArr;
		}

		// An empty or all-invalid string sets nothing, which leaves any recipients already on the
		// message for that type unchanged.
		if (addrArr.length > 0) {
			try {
				msg.setRecipients(typeTo, addrArr);
			} catch (MessagingException e) {
				e.printStackTrace();
				m_log.error("WebMailPortletUtil : Could Not Set address " + e);
			}
		}
	}

	/**
	 * Appends a utility element holding action-url, resourceUrl and popup-action-url, and mirrors
	 * those values, plus credentials and two resolved preferences, into the instance's session
	 * namespace for later requests.
	 */
	public static void addUtilities(String portletId, Document genDoc, RenderRequest request, RenderResponse response)
			throws EboFactoryException, PortletModeException {
		if (m_debug) {
			if (m_log.isTrace()) {
				m_log.trace(CLASS_NAME + ".addUtilities Method START");
			}
		}
		EbiPortalContext portalCtx = null;

		// The portal context comes from a request attribute; the portal manager call's return
		// value is not kept.
		portalCtx = (EbiPortalContext) ((PortletRequest) request).getAttribute("com.syrorio.portal.api.EbiPortalContext");
		EboFactory.getPortalManager(portalCtx);

		// Generate 'utility' node
		Node utilityNode = genDoc.createElement("utility");
		// The utility node goes under the document's first child, so the document must already
		// have its root element in place.
		Node root = genDoc.getFirstChild();
		root.appendChild(utilityNode);

		// Calculates 'action-url' and adds value
		PortletURL userActionURL = response.createActionURL();
		// The action URL is forced into VIEW mode whatever mode the portlet is rendering in.
		userActionURL.setPortletMode(PortletMode.VIEW);
		String actionUrlString = userActionURL.toString();
		Node actionUrlNode = genDoc.createElement("action-url");
		actionUrlNode.appendChild(genDoc.createTextNode(actionUrlString));
		utilityNode.appendChild(actionUrlNode);

		// Create resourceUrl node
		String resUrl = EboPortalUrlHelper.replaceAllKeywordStrings(portalCtx, "$RESOURCE_URL$");
		Node resourceUrlNode = genDoc.createElement("resourceUrl");
		resourceUrlNode.appendChild(genDoc.createTextNode(resUrl));
		utilityNode.appendChild(resourceUrlNode);
		WebMailPortletUtil.saveToNSApplicationSession(request, "resourceUrl", resUrl);


		// The servlet URL carries this instance's ID, matching the prefix used for the session
		// keys saved here.
		String servletActionUrl = WebMailPortletServlet.getServletActionUrl(request,
				"com.novell.afw.portal.portlet.webmail.WebMailPortletServlet", WebMailPortletUtil.getGadgetInstanceID(request));
		Node popupActUrlNode = genDoc.createElement("popup-action-url");
		popupActUrlNode.appendChild(genDoc.createTextNode(servletActionUrl));
		utilityNode.appendChild(popupActUrlNode);
		WebMailPortletUtil.saveToNSApplicationSession(request, "popup-action-url", servletActionUrl);


		WebMailPortletUtil.saveToNSApplicationSession(request, "portletid", portletId);
		// Credentials come from CredentialUtility; smtpserver and commonname go through
		// resolvePreference so their tokens are replaced.
		WebMailPortletUtil.saveToNSApplicationSession(request, "username",
				CredentialUtility.getCredentialValue(request, "username"));
		WebMailPortletUtil.saveToNSApplicationSession(request, "password",
				CredentialUtility.getCredentialValue(request, "password"));
		WebMailPortletUtil.saveToNSApplicationSession(request, "emailaddr",
				CredentialUtility.getCredentialValue(request, "emailaddr"));
		WebMailPortletUtil.saveToNSApplicationSession(request, "smtpserver", resolvePreference(request, "smtpserver"));
		WebMailPortletUtil.saveToNSApplicationSession(request, "commonname", resolvePreference(request, "commonname"));
	}

	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty, so both null and "  " return true.
		if (str == null) {
			return true;
		} else if (str.trim().equals("")) {
			return true;
		}
		return false;
	}

	public static String resolvePreference(RenderRequest request, String prefName) {
		String prefValue;
		// emailaddr is a credential, not a preference; every other name is read through getValue
		// with a null default.
		if ("emailaddr".equals(prefName))
			prefValue = CredentialUtility.getCredentialValue(request, prefName);
		else
			prefValue = getValue(request, prefName, null);
		try {
			// Token replacement runs only on non-null values; if it throws, the trace is printed
			// and the unreplaced value is returned.
			if (prefValue != null) {
				EbiPortalContext portalContext = (EbiPortalContext) ((PortletRequest) request)
						.getAttribute("com.syrorio.portal.api.EbiPortalContext");
				prefValue = EboScopedPathUtil.replaceTokensSimpleStyle(portalContext, prefValue);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prefValue;
	}

	public static String getGadgetInstanceID(PortletRequest request) {
		// A non-null GI_ID parameter, trimmed, takes priority; otherwise the preference handle
		// attribute must be present, because its toString is called.
		if (request.getParameter("GI_ID") != null) {
			return (request.getParameter("GI_ID")).trim();
		} else {
			return (request.getAttribute("com.novell.afw.portlet.PortletPrefHandle")).toString().trim();
		}
	}

	public static void saveToNSApplicationSession(PortletRequest request, String name, Object value) {
		PortletSession session = request.getPortletSession(true);
		// Keys take the form ID_name, so instance "g12" storing "password" writes "g12_password",
		// the suffix that logTrace masks.
		session.setAttribute(getGadgetInstanceID(request) + "_" + name, value, PortletSession.APPLICATION_SCOPE);
	}

	public static Object getFromNSApplicationSession(PortletRequest request, String name) {
		// getPortletSession(false) does not create a session, so a session must already exist, for
		// example from an earlier save.
		PortletSession session = request.getPortletSession(false);
		return session.getAttribute(getGadgetInstanceID(request) + "_" + name, PortletSession.APPLICATION_SCOPE);
	}

	public static void removeFromNSApplicationSession(PortletRequest request, String name) {
		// Unlike the lookup, removal creates the session if none exists.
		request.getPortletSession(true).removeAttribute(getGadgetInstanceID(request) + "_" + name,
				PortletSession.APPLICATION_SCOPE);
	}

	public static String getValue(PortletRequest request, String key, String defalutValue) {
		EbiPortalContext pContext;
		try {
			// With GI_ID present, that instance's stored user preference is returned and
			// defalutValue is ignored; otherwise the current request's preferences are used with
			// the default.
			if (request.getParameter("GI_ID") != null) {
				pContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

				return EboPortletContainerFactory
						.getPortletContainer(((EbiRequestContext) pContext).getServletContext()).getPortletInfoManager()
						.getUserPortletPreferences(pContext, request.getParameter("GI_ID").trim(), true)
						.getPreference(key).getValue();
			} else {
				return request.getPreferences().getValue(key, defalutValue);
			}
		} catch (Exception e) {
			// Any failure, including a missing preference, returns null rather than the default.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each removal is prefixed with this instance's ID; names ending in .x and .y match the
	 * coordinate pairs that HTML image inputs submit.
	 */
	public static void cleanUpSession(PortletRequest request) {
		removeFromNSApplicationSession(request, "MSGNUM");
		removeFromNSApplicationSession(request, "REMOVEFILE");
		removeFromNSApplicationSession(request, "WINDOWSTATE");
		removeFromNSApplicationSession(request, "DONEBTTN");
		removeFromNSApplicationSession(request, "REMOVEBTTN");
		removeFromNSApplicationSession(request, "INCLUDEMSG");
		removeFromNSApplicationSession(request, "PARTID");
		removeFromNSApplicationSession(request, "DELETEMSG");
		removeFromNSApplicationSession(request, "GI_ID");
		removeFromNSApplicationSession(request, "Position");
		removeFromNSApplicationSession(request, "ADDFILEBTTN");
		removeFromNSApplicationSession(request, "REFRESHBTTN.x");
		removeFromNSApplicationSession(request, "NEXTBTTN.x");
		removeFromNSApplicationSession(request, "SENDBTTN.x");
		removeFromNSApplicationSession(request, "PrevBttn.x");
		removeFromNSApplicationSession(request, "NextBttn.x");
		removeFromNSApplicationSession(request, "REFRESHBTTN.y");
		removeFromNSApplicationSession(request, "NEXTBTTN.y");
		removeFromNSApplicationSession(request, "SENDBTTN.y");
		removeFromNSApplicationSession(request, "PrevBttn.y");
		removeFromNSApplicationSession(request, "NextBttn.y");
	}

	/**
	 * Collects parameters, request attributes, and application- and portlet-scope session
	 * attributes into one buffer, and logs it at info level rather than trace.
	 */
	public static void logTrace(String callerStr, PortletRequest request) {
		m_log.trace("\r\n\r\n\r\n\r\n" + CLASS_NAME + ".logTrace Method START");
		String paramName, paramVal;
		StringBuffer printBuf = new StringBuffer();
		Object iAttrVal;
		try {
			printBuf.append("Caller-Method=" + callerStr);

			for (Enumeration<?> e = request.getParameterNames(); e.hasMoreElements();) {
				paramName = (String) e.nextElement();
				String parmValues[] = request.getParameterValues(paramName);
				if (parmValues == null) {
					printBuf.append("\n\tparmName=" + paramName + " parmValues=" + parmValues);
				} else if (parmValues.length == 1) {
					paramVal = parmValues[0];
					printBuf.append("\n\tparmName=" + paramName + " parmValue=" + paramVal);
				} else {
					// Multi-valued parameters get one line per index, such as parmValues[0] and
					// parmValues[1].
					for (int i = 0; i < parmValues.length; i++) {
						printBuf.append("\n\tparmName=" + paramName + " parmValues[" + i + "]=" + parmValues[i]);
					}
				}
			}

			for (Enumeration<?> e = request.getAttributeNames(); e.hasMoreElements();) {
				paramName = (String) e.nextElement();
				iAttrVal = request.getAttribute(paramName);
				if (iAttrVal == null) {
					printBuf.append("\n\tattrName=" + paramName + " Value=null");
				} else {
					printBuf.append("\n\tattrName=" + paramName + " Value=" + iAttrVal.toString());
				}
			}

			// The no-argument getPortletSession creates a session if none exists.
			PortletSession portSession = request.getPortletSession();
			for (Enumeration<?> e = portSession.getAttributeNames(PortletSession.APPLICATION_SCOPE); e.hasMoreElements();) {
				paramName = (String) e.nextElement();
				iAttrVal = portSession.getAttribute(paramName, PortletSession.APPLICATION_SCOPE);
				if (iAttrVal == null) {
					printBuf.append("\n\tsession.application attrName=" + paramName + " Value=null");
				} else if (paramName.endsWith("_password")) {
					// The stored mail password is never written to the log
					printBuf.append("\n\tsession.application attrName=" + paramName + " Value=****");
				} else {
					printBuf.append("\n\tsession.application attrName=" + paramName + " Value=" + iAttrVal.toString());
				}
			}

			// Portlet-scope values are written in full; only application-scope names ending in
			// _password are masked.
			for (Enumeration<?> e = portSession.getAttributeNames(PortletSession.PORTLET_SCOPE); e.hasMoreElements();) {
				paramName = (String) e.nextElement();
				iAttrVal = portSession.getAttribute(paramName, PortletSession.PORTLET_SCOPE);
				if (iAttrVal == null) {
					printBuf.append("\n\tsession.portlet attrName=" + paramName + " Value=null");
				} else {
					printBuf.append("\n\tsession.portlet attrName=" + paramName + " Value=" + iAttrVal.toString());
				}
			}
		} catch (Exception e) {
			// An exception stops collection, but whatever the buffer already holds is still logged
			// below.
			e.printStackTrace();
		}
		m_log.info(CLASS_NAME + ".logTrace " + printBuf.toString());
	}

	public static void printAdminMessage(Document doc, String errorMsg) {
		// Adds a MailboxData/Message entry whose sender is the localized Mail_Admin text, whose
		// subject is the error, and whose New flag is "1".
		Node root = doc.getDocumentElement();
		Node dataNode = EboXmlUtil.createChildNode(root, "MailboxData");
		Node msgNode = EboXmlUtil.createChildNode(dataNode, "Message");
		EboXmlUtil.createTextNode(msgNode, "From", m_rsrcMgr.buildMessage(g_bdlid, "Mail_Admin"));
		EboXmlUtil.createTextNode(msgNode, "Subject", errorMsg);
		EboXmlUtil.createTextNode(msgNode, "New", "1");
	}

	/**
	 * Method to connect to the server and retrieve the folders
	 * @param renderRequest
	 * @throws MessagingException
	 * @throws Exception
	 */
	public static void connectToServer(RenderRequest renderRequest) throws javax.mail.MessagingException, Exception {
		if (m_debug) {
			if (m_log.isTrace()) {
				m_log.trace(CLASS_NAME + " connectToServer start");
			}
		}
		// Reset the per-instance mail state in the session
		saveToNSApplicationSession(renderRequest, "bCanDelete", Boolean.FALSE);
		// Both flags start false and are raised only after the folder opens read-write; the new
		// messageList and savedMsgs tables replace any tables saved by an earlier connection.
		saveToNSApplicationSession(renderRequest, "bCanModify", Boolean.FALSE);
		saveToNSApplicationSession(renderRequest, "messageList", new Hashtable<Object, Object>());
		saveToNSApplicationSession(renderRequest, "savedMsgs", new Hashtable<Object, Object>());

		Session session = null;
		Folder folder = null;

		// These are the JVM-wide system properties, so setting mail.smtp.auth here changes them
		// for every user of that object.
		Properties props = System.getProperties();
		props.setProperty("mail.smtp.auth", "true");

		// A new mail Session with no authenticator is created on each call; credentials are passed
		// to connect directly.
		session = Session.getInstance(props, null);
		Store store = null;
		try {
			// The protocol preference is lowercased to name the store provider; an unknown
			// provider prints the trace and returns with the flags still false.
			store = session.getStore((getValue(renderRequest, "protocol", null)).toLowerCase());
		} catch (NoSuchProviderException pe) {
			pe.printStackTrace();
			return;
		}
		// Connect
		try {
			String hostName = getValue(renderRequest, "server", null);
			String uName = CredentialUtility.getCredentialValue(renderRequest, "username");
			String passwd = CredentialUtility.getCredentialValue(renderRequest, "password");
			// All three values are required; if any is null, an AuthenticationFailedException is
			// thrown, the same as a rejected login.
			if (hostName != null && uName != null && passwd != null) {
				long focussedTime = System.currentTimeMillis();
				store.connect(hostName, uName, passwd);
				if (m_debug) {
					if (m_log.isTrace()) {
						m_log.trace(CLASS_NAME + " Connect took " + (System.currentTimeMillis() - focussedTime));
					}
				}
			} else {
				throw new AuthenticationFailedException();
			}
		} catch (MessagingException ae) {
			throw ae;
		}

		long focussedTime = System.currentTimeMillis();
		folder = (Folder) getFromNSApplicationSession(renderRequest, "mailfolder");
		// The inbox preference names the folder to open; without it the folder named Inbox is
		// used.
		String fName = getValue(renderRequest, "inbox", null);
		if (fName != null) {
			folder = store.getFolder(fName);
		} else {
			folder = store.getFolder("Inbox");
		}
		
		try {
			// Only IMAP gets delete rights, while modify rights follow from any read-write open;
			// if read-write fails, read-only is tried and both flags stay false.
			folder.open(Folder.READ_WRITE);
			if (getValue(renderRequest, "protocol", null) != null
					&& getValue(renderRequest, "protocol", null).equalsIgnoreCase("imap")) {
				saveToNSApplicationSession(renderRequest, "bCanDelete", Boolean.TRUE);
			}
			saveToNSApplicationSession(renderRequest, "bCanModify", Boolean.TRUE);
		} catch (Exception e) {
			// Fall back to read-only access
			folder.open(Folder.READ_ONLY);
		}

		// Save the session, store and folder for later requests.
		saveToNSApplicationSession(renderRequest, "mailsession", session);
		// The store and folder are left open in the session so later requests can reuse them.
		saveToNSApplicationSession(renderRequest, "mailstore", store);
		saveToNSApplicationSession(renderRequest, "mailfolder", folder);

		// The folder list is built from the store's default folder after the inbox is open.
		getFolders(renderRequest, store.getDefaultFolder());
		
		if (m_debug) {
			if (m_log.isTrace()) {
				m_log.trace(CLASS_NAME + " : Open Folder took " + (System.currentTimeMillis() - focussedTime));
			}
		}
	}

	public static void getFolders(RenderRequest renderRequest, Folder top) {

		// A null top returns without saving, so any earlier folderlist in the session stays.
		if (top == null) {
			return;
		}
		Folder[] subFolders = null;
		Folder sub = null;
		Vector<String> fLst = new Vector<String>();
		try {
			if ((top.getType() & Folder.HOLDS_FOLDERS) != 0) {
				// The "%" pattern lists only direct children; deeper levels come from
				// getSubFolders, giving depth-first order such as INBOX, INBOX/Work, Sent.
				subFolders = top.list("%");
				for (int i = 0; i < subFolders.length; i++) {
					sub = subFolders[i];
					fLst.add(sub.getFullName());
					getSubFolders(sub, fLst);
				}
			}
		} catch (Exception e) {
			// On error the partial list collected so far is still saved.
			e.printStackTrace();
			m_log.error(CLASS_NAME + e);
		}

		saveToNSApplicationSession(renderRequest, "folderlist", fLst);
	}

	public static void getSubFolders(Folder top, Vector<String> fLst) {
		try {
			if ((top.getType() & Folder.HOLDS_FOLDERS) != 0) {
				// The no-argument list returns direct children; each child's name is added before
				// its own children, matching getFolders' order.
				Folder[] subs = top.list();
				Folder sub = null;
				for (int idx = 0; idx < subs.length; idx++) {
					sub = subs[idx];
					fLst.add(sub.getFullName());
					getSubFolders(sub, fLst);
				}
			}
		} catch (Exception me) {
			me.printStackTrace();
			m_log.error(CLASS_NAME + " SubFolder Error: " + me);
		}
	}
	
	public static EbiCacheHolder getGlobalCacheHolder() {
		try {

			// After a failure m_cache stays null, so the next call tries the factory again.
			if (null == m_cache)
				m_cache = com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder();

			return m_cache;

		} catch (Exception e) {
			if (m_log.equals(e)) { // put code to quiet any warnings about
				// unused variable...
			}
			// Callers get null when the global cache holder could not be obtained.
			return null;
		}
	}
}
