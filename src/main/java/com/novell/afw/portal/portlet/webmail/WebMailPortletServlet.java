/*
 * Serves the web-mail portlet's servlet requests in one of two ways: it streams a single MIME part
 * of a folder message as a download, or it builds a DOM document rooted at "Main" that describes
 * the mail view and passes it to transformXML for HTML output. servletAction dispatches the
 * request, and getMailData reads WINDOWSTATE and the pressed button to choose the next state
 * (ReadMail, ReplyMail or AttachFiles) before calling the matching process or attachment method.
 * Per-instance state lives in the HTTP session under keys prefixed with the gadget instance ID:
 * the folder, store, mail session, saved reply drafts and per-message attachment lists. Uploaded
 * file bytes are kept in WebMailPortletUtil's global cache, keyed by instance ID and a generated
 * name. Helpers report errors through m_Error, which getMailData clears before dispatch and writes
 * out as an Error element afterwards.
 */
package com.novell.afw.portal.portlet.webmail;

import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.webmail.util.ByteArrayDataSource;
import com.novell.afw.portal.portlet.webmail.util.FileInfo;
import com.novell.afw.portal.portlet.webmail.util.WebMailPortletUtil;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStreamHelper;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Servlet half of the web-mail portlet; WebMailConstants supplies the SESSION_* key names and
 * XML_ELEMENT_ERROR used below.
 */
public class WebMailPortletServlet extends PortletServlet implements WebMailConstants
{
  private static final EbiLog m_log = EboLogFactory.getLog("COMPONENT");

  /**
   * Bundle ID passed to m_rsrcMgr.buildMessage for every localized message text this class emits.
   */
  private static final String g_bdlid = "com.novell.afw.portal.portlet.webmail.WebMailRsrc";

  private static final EboRsrcBundleMgr m_rsrcMgr = EboPortalResourceHelper.getRsrcMgr();

  private static final String CLASS_NAME = "WebMailPortletServlet";

  /**
   * Error text written by the helper methods; getMailData sets it to null before dispatching a
   * state and turns a non-null value into an Error element afterwards.
   */
  private String m_Error = null;

  /**
   * Trace output needs both this flag and trace level enabled on m_log; the flag is false and
   * nothing shown sets it.
   */
  private static boolean m_debug = false;

  /**
   * Chooses between a part download (MSGNUM and PARTNUM both present) and a rendered view
   * (everything else); any exception is reported in the response body with status 500.
   */
  public void servletAction(HttpServletRequest request, HttpServletResponse response, EbiPortletPreferencesUserType userType) throws IOException
  {
    if (m_debug && m_log.isTrace()) m_log.trace("\r\n\r\n\r\n\rWebMailPortletServlet : servletAction(): START");
    if (m_debug && m_log.isTrace()) logTrace("servletAction", request);

    String errorString = null;
    try
    {
      MimeMessage m = null;
      String msgNum = request.getParameter("MSGNUM");
      String partNum = request.getParameter("PARTNUM");

      // An upload is stored before the branch below, so the same request then goes on to download
      // or render as usual.
      String addFileBttn = request.getParameter("ADDFILEBTTN");
      if (addFileBttn != null)
      {
        processUploadFiles(request);
      }
      if (msgNum != null && partNum != null)
      {
        // If either number fails to parse the stack trace is printed, the value stays 0, and the
        // folder lookup below still runs with it.
        int intmsgNum = 0;
        int intpartNum = 0;
        Multipart mp = null;
        try
        {
          intmsgNum = Integer.parseInt(msgNum);
          intpartNum = Integer.parseInt(partNum);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
        // Message numbers index the folder held in the session under SESSION_MAILFOLDER, so that
        // folder must already be in the session for this instance ID.
        Folder emailFolder = (Folder) getFromNSApplicationSession(request, SESSION_MAILFOLDER);
        m = (MimeMessage) emailFolder.getMessage(intmsgNum);
        Part part = null;

        // PARTID is a dotted path such as "1.0" that can reach into embedded messages; without it,
        // PARTNUM indexes the top-level content, which is cast to Multipart.
        String partid = request.getParameter("PARTID");
        if (partid != null)
        { //an embedded mime message
          part = locateRequestedPart(m, partid);
        }
        else
        {
          mp = (Multipart) m.getContent();
          part = (Part) mp.getBodyPart(intpartNum);
        }
        if (part == null)
        {
          m_log.error("WebMailPortletServlet : Error getting part");
          return;
        }
        // A part with no content type cannot yield a response type, so the request ends with only
        // a log entry.
        String contentType = part.getContentType();
        if (contentType == null)
        {
          m_log.error(m_rsrcMgr.buildMessage(g_bdlid, "invalid_message_part"));
          return;
        }
        // getBaseType drops parameters, e.g. "image/png; name=a.png" becomes "image/png" for the
        // response header.
        ContentType ct = new ContentType(contentType);
        String fileName = part.getFileName();
        // The attachment disposition makes the browser save the part instead of showing it inline;
        // the file name is quoted so names with spaces survive.
        if (fileName != null)
        {
          response.setHeader("Content-Disposition", new StringBuffer().append("attachment; filename=\"").append(fileName).append("\" ").toString());
        }
        else
        {
          response.setHeader("Content-Disposition", "attachment");
        }

        response.setContentType(ct.getBaseType());
        EboStreamHelper.copyOut(part.getInputStream(), response.getOutputStream());
        response.setStatus(HttpServletResponse.SC_OK);
      }
      else
      {
        RenderRequest renderRequest = (RenderRequest) request.getAttribute("javax.portlet.request");
        RenderResponse renderResponse = (RenderResponse) request.getAttribute("javax.portlet.response");
        // Builds the view document: root "Main" with state="normal", then the utility URLs, then
        // the mail data that getMailData adds for the current state.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Main");
        root.setAttribute("state", "normal");
        doc.appendChild(root);
        this.addUtilities(doc, request, response);
        getMailData(request, response, doc);
        if (errorString != null)
        {
          Node errorElement = EboXmlUtil.createTextNode(root, XML_ELEMENT_ERROR, errorString);
          errorElement = null;
        }
        if (m_debug && m_log.isTrace()) m_log.trace(new StringBuffer("output=").append(EboXmlUtil.serialize(doc)).toString());
        // The content type is set before getWriter is called, as the servlet API requires for it
        // to govern the writer's encoding.
        response.setContentType("text/html");
        transformXML(doc, response.getWriter());
      }
    }
    catch (Exception e)
    {
      // The error text and stack trace go into the same response that was being written, so
      // partial output may come before them.
      response.getWriter().write("<B>Error encountered</B><p>");
      e.printStackTrace(response.getWriter());
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      if (m_log.isError()) m_log.error(e);
    }
  }

  /**
   * Runs in two phases: first map the current WINDOWSTATE and the pressed button to a next state,
   * then render that state into doc. Example: WINDOWSTATE=ReplyMail with ATTACHFILESBTTN.x saves
   * the draft and renders AttachFiles.
   */
  private void getMailData(HttpServletRequest request, HttpServletResponse response, Document doc)
  {
    String nextState = null;
    Store mailStore = (Store) getFromNSApplicationSession(request, SESSION_MAILSTORE);
    // Reconnects when the session has no store or it has dropped. Both failure paths return early,
    // so no state is rendered and only an Error or admin message appears.
    if (mailStore == null || !mailStore.isConnected())
    {
      try
      {
        // try to establish connection if not already connected
        WebMailPortletUtil.connectToServer((RenderRequest) request.getAttribute("javax.portlet.request"));
      }
      catch (AuthenticationFailedException e)
      {
        EboXmlUtil.createTextNode(doc.getDocumentElement(), "Error", m_rsrcMgr.buildMessage(g_bdlid, "Credentials_not_configured"));
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        WebMailPortletUtil.printAdminMessage(doc, m_rsrcMgr.buildMessage(g_bdlid, "Unable_to_connect_to"));
        return;
      }
    }

    // Records the instance ID in the output document, ahead of any state content.
    Node node = EboXmlUtil.createCDATANode(doc.getDocumentElement(), "GI_ID", getGadgetInstanceID(request));
    String currState = null;
    currState = request.getParameter("WINDOWSTATE");
    if (currState != null)
    {
      if (currState.equalsIgnoreCase("ReadMail"))
      {
        // The ".x" suffix is the horizontal click coordinate that an HTML image button submits
        // under its name, so its presence means that button was pressed.
        if ((request.getParameter("REPLYBTTN.x") != null) || (request.getParameter("REPLYALLBTTN.x") != null))
        {
          nextState = "ReplyMail";
        }
      }
      else if (currState.equalsIgnoreCase("ReplyMail"))
      {
        // Attach and cancel are tested separately; if both arrive, cancel is checked second and
        // its ReadMail wins.
        if (request.getParameter("ATTACHFILESBTTN.x") != null)
        {
          //save off the replymessage
          saveOffReplyMessage(request);
          // The draft is stored first, so returning to ReplyMail later (via DONEBTTN) finds it
          // under the same MSGNUM.
          nextState = "AttachFiles";
        }
        if (request.getParameter("CANCELBTTN.x") != null)
        {
          String msgNum = request.getParameter("MSGNUM");
          if (msgNum != null)
          { //related to saved off messages
            // Drops the draft keyed by this message number so that a later reply starts from the
            // folder message again.
            Hashtable savedMessages = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILSAVEDMSGS);
            if (savedMessages == null)
              savedMessages = new Hashtable();
            savedMessages.remove(msgNum);
          }
          nextState = "ReadMail";
        }
      }
      else if (currState.equalsIgnoreCase("ComposeMail"))
      {
      }
      else if (currState.equalsIgnoreCase("AttachFiles"))
      {
        // DONEBTTN returns to the reply form; REMOVEBTTN keeps the AttachFiles state and only
        // prunes the list before it is shown again.
        if (request.getParameter("DONEBTTN") != null)
        {
          nextState = "ReplyMail";
        }
        else
        {
          if (request.getParameter("REMOVEBTTN") != null)
          {
            removeAttachedFiles(request);
          }
        }
      }
      else
      {
        m_log.trace(new StringBuffer("WebMailPortletServlet : Current State unknown ").append(nextState).toString());
      }
    }
    // With no transition triggered, the current state is rendered again; when WINDOWSTATE is
    // absent both stay null and only GI_ID and the utility block are output.
    if (nextState == null)
    {
      nextState = currState;
    }
    // Cleared here so that only errors raised by this dispatch are reported in the trailing Error
    // element.
    m_Error = null;
    if (nextState != null)
    {
      if (nextState.equalsIgnoreCase("ReadMail"))
      {
        try
        {
          // Only MessagingException is caught here; runtime errors such as a non-numeric MSGNUM
          // pass up to servletAction's catch-all.
          processReadMail(request, response, doc);
        }
        catch (MessagingException emx)
        {
          m_Error = emx.getMessage();
          emx.printStackTrace();
          if (m_log.isError()) 
        	  m_log.error(new StringBuffer("WebMailPortletServlet processReadMail: ").append(emx).toString());
        }
      }
      else if (nextState.equalsIgnoreCase("ReplyMail"))
      {
        processReplyMail(request, response, doc);
      }
      else if (nextState.equalsIgnoreCase("ComposeMail"))
      {
      }
      else if (nextState.equalsIgnoreCase("AttachFiles"))
      {
        // The AttachFiles view echoes MSGNUM and lists the files already attached; the early
        // return means the trailing m_Error check is not reached for this state.
        Node mainNode = EboXmlUtil.createTextNode(doc.getDocumentElement(), "MSGNUM", request.getParameter("MSGNUM"));

        Node attachNode = EboXmlUtil.createChildNode(doc.getDocumentElement(), "AttachFiles");
        displayAttachedFiles(request, attachNode, request.getParameter("MSGNUM"));
        return;
      }
      else
      {
        m_Error = new StringBuffer("Current State unknown ").append(nextState).toString();
        m_log.trace(new StringBuffer("WebMailPortletServlet : Current State unknown ").append(nextState).toString());
      }
    }

    if (m_Error != null)
    {
      Node mainNode = EboXmlUtil.createTextNode(doc.getDocumentElement(), "Error", m_Error);
    }
  }

  /**
   * Adds one ATTACHEDFILE text node (the original upload name) per FileInfo in the list kept for
   * msgNum; Hashtable enumeration gives no fixed order.
   */
  private void displayAttachedFiles(HttpServletRequest request, Node node, String msgNum)
  {
    Hashtable messageList = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILMESSAGELIST);
    // A missing table is replaced with an empty one, which then yields no list and an early
    // return.
    if (messageList == null)
    {
      messageList = new Hashtable();
    }
    Hashtable fileList = (Hashtable) messageList.get(msgNum);
    if (fileList == null)
    {
      return;
    }
    Enumeration enu = fileList.elements();
    while (enu.hasMoreElements())
    {
      FileInfo finf = (FileInfo) enu.nextElement();
      Node mainNode = EboXmlUtil.createTextNode(node, "ATTACHEDFILE", finf.srcFile);
    }
  }
  /**
   * Walks a dotted part path from the top of msg. Example "1.0": token "1" selects body part 1,
   * which is unwrapped if it is message/rfc822; token "0" then selects body part 0 of that
   * embedded message's multipart. On any exception it returns the part reached so far and puts the
   * error in m_Error.
   */
  public Part locateRequestedPart(MimeMessage msg, String partid)
  {
    Part part = msg;
    try
    {
      StringTokenizer st = new StringTokenizer(partid, ".");
      while (st.hasMoreTokens())
      {
        // When the current level is itself an embedded message, the token is used up only to step
        // inside it, not as an index.
        if (part.isMimeType("message/rfc822"))
        {
          part = (Part) part.getContent();
          st.nextToken();
          continue;
        }

        // Each index step needs multipart content; any other content type raises
        // ClassCastException, which is handled by the catch below.
        Multipart mp = (Multipart) part.getContent();
        part = mp.getBodyPart(Integer.parseInt(st.nextToken()));
        // Unwrapping right away lets the next token index into the embedded message's parts.
        if (part.isMimeType("message/rfc822"))
        {
          part = (Part) part.getContent();
        }
      }
    }
    catch (Exception ien)
    {
      m_Error = ien.getMessage();
      ien.printStackTrace();
      if (m_log.isError())
        m_log.error(new StringBuffer("Could not locate Embedded msg ").append(ien).toString());
    }
    // Falls back to the whole message if the walk ended on null.
    if (part == null)
    {
      return msg;
    }
    return (part);
  }
  /**
   * Resolves the message to show (after Prev/Next navigation), marks it seen when the folder
   * allows, optionally descends to an embedded message, and writes a ReadMessage element with
   * sender, recipients, subject and content.
   */
  private void processReadMail(HttpServletRequest request, HttpServletResponse response, Document doc) throws MessagingException
  {
    int currMsgNum = 0;
    Node mainNode = null;
    if (request == null)
    {
      return;
    }
    // Unboxed at the SEEN check below, so this session value must be present once the message is
    // found.
    Boolean canModify = (Boolean) getFromNSApplicationSession(request, SESSION_MAILCANMODIFY);

    Folder emailFolder = (Folder) getFromNSApplicationSession(request, SESSION_MAILFOLDER);
    MimeMessage m = null;
    Node node = EboXmlUtil.createCDATANode(doc.getDocumentElement(), "GI_ID", getGadgetInstanceID(request));
    String msgNumstr = request.getParameter("MSGNUM");
    if (msgNumstr == null)
    {
      m_log.error("WebMailPortletServlet : No Message Num found");
      return;
    }
    // NumberFormatException is not a MessagingException, so a bad MSGNUM reaches servletAction's
    // catch-all instead of the caller's handler.
    int msgNum = Integer.parseInt(msgNumstr);
    String prevButton = null;
    String nextButton = null;
    prevButton = request.getParameter("PrevBttn.x");
    nextButton = request.getParameter("NextBttn.x");
    // Steps in the pressed direction and repeats while the landed message is flagged DELETED.
    // Example: at 5 with Prev, 4 deleted and 3 not, it moves to 4 then 3 and stops. It also stops
    // at 1 going back or at the message count going forward, even when that message is deleted.
    if (prevButton != null || nextButton != null)
    {
      do
      {
        if (prevButton != null)
        {
          if (msgNum > 1)
          {
            msgNum--;
          }
          else
          {
            break;
          }
        }
        else
        {
          if (nextButton != null)
          {
            if (emailFolder.getMessageCount() > msgNum)
            {
              msgNum++;
            }
            else
            {
              break;
            }
          }
          else
          {
            msgNum = 1;
            break;
          }
        }
      }
      while (((MimeMessage) emailFolder.getMessage(msgNum)).isSet(Flags.Flag.DELETED));
    }
    try
    {
      // Any failure to fetch the message tells the client to close the read pane, using the
      // canceled-message text.
      m = (MimeMessage) emailFolder.getMessage(msgNum);
    }
    catch (Exception ex)
    {
      //signal that we need to close the read pane down
      node = EboXmlUtil.createCDATANode(doc.getDocumentElement(), "CloseWindow", m_rsrcMgr.buildMessage(g_bdlid, "New_Message_Canceled"));
      return;
    }
    // SEEN is only set when the session marks the folder as modifiable, and only when it is not
    // set already.
    if (canModify)
    {
      if (!m.isSet(Flags.Flag.SEEN))
      {
        m.setFlag(Flags.Flag.SEEN, true);
      }
    }

    // For an embedded message, m is replaced for display, but msgNum stays the folder message
    // number so generated links still address the outer message.
    String partid = request.getParameter("PARTID");
    if (partid != null)
    { //an embedded mime message
      Part part = locateRequestedPart(m, partid);
      // A path ending on a non-message part, or a walk that failed partway, produces only a log
      // entry and no ReadMessage element.
      if (!(part instanceof MimeMessage))
      {
        m_log.error(new StringBuffer("Part Class: ").append(part.getClass().getName()).toString());
        return;
      }
      m = (MimeMessage) part;
    }

    // User flags are read only to be traced when debugging.
    String[] flags = m.getFlags().getUserFlags();
    if (m_debug)
    {
      for (int i = 0; i < flags.length; i++)
      {
        m_log.trace(new StringBuffer("Flag: ").append(flags[i]).toString());
      }
    }

    mainNode = EboXmlUtil.createChildNode(doc.getDocumentElement(), "ReadMessage");

    Node msgNode = EboXmlUtil.createTextNode(mainNode, "MSGNUM", new StringBuffer("").append(msgNum).toString());

    if (m_debug && m_log.isTrace()) m_log.trace(new StringBuffer("showing message ").append(msgNum).toString());
    WebMailPortletUtil.printFrom(mainNode, m);
    WebMailPortletUtil.printAllRecipients(mainNode, m, true);
    // A blank subject is written as an empty string, so the Subject element is always present.
    msgNode = EboXmlUtil.createCDATANode(mainNode, "Subject", (WebMailPortletUtil.isEmpty(m.getSubject()) ? "" : m.getSubject()));
    this.printMessageContent(request, response, msgNum, mainNode, m, partid);
  }

  /**
   * Handles the reply form: cancel closes it and drops the draft, "new" emits an empty NewMessage
   * skeleton, SENDBTTN sends, and otherwise a ReplyMessage is built from a saved draft or from a
   * fresh reply to the folder message.
   */
  private void processReplyMail(HttpServletRequest request, HttpServletResponse response, Document doc)
  {
    String param = null;
    String msgNum = null;
    Node mainNode = null;
    msgNum = request.getParameter("MSGNUM");
    if (request.getParameter("CANCELBTTN.x") != null)
    {
      //Set the reply pane on the client side to none
      mainNode = EboXmlUtil.createTextNode(doc.getDocumentElement(), "CloseWindow", m_rsrcMgr.buildMessage(g_bdlid, "New_Message_Canceled"));
      if (msgNum != null)
      { //related to saved off messages
        Hashtable savedMessages = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILSAVEDMSGS);
        if (savedMessages == null)
          savedMessages = new Hashtable();
        savedMessages.remove(msgNum);
      }
      return;
    }
    Folder emailFolder = (Folder) getFromNSApplicationSession(request, SESSION_MAILFOLDER);
    int currMsgNum = 0;
    if (msgNum != null)
    {
      if (msgNum.equalsIgnoreCase("new"))
      {
        // SESSION_MAILCURRENTMSGCOUNT must be in the session. Adding 1000 puts the new number past
        // the folder's count, e.g. count 42 gives "1042", and this number then keys the drafts and
        // attachment lists for the new message.
        Integer currCount = (Integer) getFromNSApplicationSession(request, SESSION_MAILCURRENTMSGCOUNT);
        msgNum = String.valueOf(currCount.intValue() + 1000);

        mainNode = EboXmlUtil.createChildNode(doc.getDocumentElement(), "NewMessage");

        Node msgNode = EboXmlUtil.createTextNode(mainNode, "MSGNUM", msgNum);
        String myemail = (String) getFromNSApplicationSession(request, "emailaddr");
        msgNode = EboXmlUtil.createTextNode(mainNode, "FROM", myemail);
        msgNode = EboXmlUtil.createChildNode(mainNode, "MsgData");
        msgNode = EboXmlUtil.createTextNode(msgNode, "TEXTDATA", " ");
        return;
      }
      // Any other MSGNUM must be numeric; a composed message posts back its generated number (e.g.
      // 1042) and is handled by the steps below.
      currMsgNum = Integer.parseInt(msgNum);
    }
    else
    {
      m_log.trace("WebMailPortletServlet : No message Number");
      return;
    }
    if (request.getParameter("SENDBTTN.x") != null)
    {
      WebMailsendMessage(request, doc, msgNum);
      return;
    }
    try
    {
      MimeMessage fm = null;
      MimeMessage m = null;
      boolean bSaved = false;
      if (msgNum != null)
      {
        param = request.getParameter("REPLYALLBTTN.x");
        Hashtable savedMessages = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILSAVEDMSGS);
        if (savedMessages == null)
          savedMessages = new Hashtable();
        // A saved draft wins over the folder message; in that case m stays null and the folder is
        // never read.
        fm = (MimeMessage) savedMessages.get(msgNum);
        if (fm == null)
        {
          m = (MimeMessage) emailFolder.getMessage(Integer.parseInt(msgNum));
          try
          {
            // reply(true) builds a reply-all; if an address fails to parse it falls back to
            // replying to the sender only and leaves a warning in m_Error.
            if (param != null)
            {
              fm = (MimeMessage) m.reply(true);
            }
            else
            {
              fm = (MimeMessage) m.reply(false);
            }
          }
          catch (AddressException exad)
          { //the address doesn't really exist
            fm = (MimeMessage) m.reply(false);
            m_Error = m_rsrcMgr.buildMessage(g_bdlid, "ReplyAll_Invalid_Address");
          }
          catch (MessagingException mx)
          {
            // Any other reply failure ends the request with the error in m_Error and no
            // ReplyMessage element.
            m_Error = mx.getMessage();
            if (m_log.isError())
              m_log.error(new StringBuffer("WebMailPortletServlet : ").append(mx).toString());
            mx.printStackTrace();
            return;
          }
        }
        else
        {
          bSaved = true;
        }

        mainNode = EboXmlUtil.createChildNode(doc.getDocumentElement(), "ReplyMessage");
        Node msgNode = EboXmlUtil.createTextNode(mainNode, "MSGNUM", msgNum);
        msgNode = EboXmlUtil.createChildNode(mainNode, "SendTo");

        // Lists the reply's (or draft's) recipients under SendTo.
        WebMailPortletUtil.printAllRecipients(msgNode, fm, false);
        if (fm.getSubject() != null)
        {
          msgNode = EboXmlUtil.createTextNode(mainNode, "Subject", fm.getSubject());
        }
        param = request.getParameter("INCLUDEMSG");
        // INCLUDEMSG quotes the original only when it was loaded from the folder. A draft shows
        // its own saved body, and otherwise the body starts as a single-space TEXTDATA.
        if (param != null && m != null)
        {
          printMessageContent(request, response, currMsgNum, mainNode, m, null);
        }
        else
        {
          if (bSaved)
          {
            printMessageContent(request, response, currMsgNum, mainNode, fm, null);
          }
          else
          {
            msgNode = EboXmlUtil.createChildNode(mainNode, "MsgData");
            msgNode = EboXmlUtil.createTextNode(msgNode, "TEXTDATA", " ");
          }
        }
        // Lists attachments already uploaded under this message number so the form shows them.
        displayAttachedFiles(request, mainNode, msgNum);
        return;

      }
    }
    catch (MessagingException em)
    {
      m_Error = em.getMessage();
      m_log.error(new StringBuffer("WebMailPortletServlet : ReplyMail ").append(em).toString());
      em.printStackTrace();
    }
  }

  /**
   * Builds a MimeMessage from the posted form fields and any cached attachments, sends it over
   * SMTP with the session's server and credentials, then removes the draft and the cached
   * attachment bytes for msgNum.
   */
  private void WebMailsendMessage(HttpServletRequest request, Document doc, String msgNum)
  {
    String smtpServer = (String) getFromNSApplicationSession(request, "smtpserver");
    if (m_debug && m_log.isTrace()) m_log.trace(new StringBuffer("smtp server ").append(smtpServer).toString());
    String mailUID = (String) getFromNSApplicationSession(request, "username");
    String password = (String) getFromNSApplicationSession(request, "password");
    // A server value under two characters is rejected before any message is built.
    if (smtpServer == null || smtpServer.length() < 2)
    {
      EboXmlUtil.createTextNode(doc.getDocumentElement(), "Error", m_rsrcMgr.buildMessage(g_bdlid, "No_SMTP_Server"));
      return;
    }
    String strFrom = request.getParameter("FROM");
    String strTo = request.getParameter("TO");
    String strSubject = request.getParameter("SUBJECT");
    String strCc = request.getParameter("CC");
    String strBcc = request.getParameter("BCC");
    String strBody = request.getParameter("MSGBODY");

    try
    {
      // The JavaMail Session stored in the HTTP session is required; without it the send is
      // abandoned with only a log entry.
      Session s = (Session) getFromNSApplicationSession(request, SESSION_MAILSESSION);
      if (s == null)
      {
        m_log.error("WebMailPortletServlet : No mailsession found");
        return;
      }
      MimeMessage message = new MimeMessage(s);
      String fromaddr = (String) getFromNSApplicationSession(request, "emailaddr");
      InternetAddress address;
      // An explicit FROM field is used as given. Otherwise the session address is used, with the
      // common name as display name when one is stored.
      if (strFrom != null && strFrom.length() > 0)
      {
        message.setFrom(new InternetAddress(strFrom));
      }
      else
      {
        if (fromaddr != null)
        {
          address = new InternetAddress(fromaddr);
          try
          {
            String cn = (String) getFromNSApplicationSession(request, PORTLET_PREF_COMMON_NAME);
            if (cn != null)
              address.setPersonal(cn);
          }
          catch (UnsupportedEncodingException ufx)
          {
            m_Error = ufx.getMessage();
            if (m_log.isError())
              m_log.error(new StringBuffer("Encoding error ").append(ufx).toString());
            ufx.printStackTrace();
            return;
          }
          message.setFrom(address);
        }
      }
      if (strSubject != null && strSubject.length() > 0)
      {
        message.setSubject(strSubject);
      }
      // Empty or missing recipient fields are skipped; each non-empty field is passed whole to
      // addSendTo for its recipient type.
      if (strTo != null && strTo.length() > 0)
      {
        WebMailPortletUtil.addSendTo(message, strTo, Message.RecipientType.TO);
      }
      if (strCc != null && strCc.length() > 0)
      {
        WebMailPortletUtil.addSendTo(message, strCc, Message.RecipientType.CC);
      }
      if (strBcc != null && strBcc.length() > 0)
      {
        WebMailPortletUtil.addSendTo(message, strBcc, Message.RecipientType.BCC);
      }
      // addAttachments reports true only when it placed the body text into a multipart; when it
      // reports false the body is set here as plain text.
      boolean bAttach = this.addAttachments(request, msgNum, message, strBody);
      if (!bAttach)
      {
        if (strBody != null)
        {
          message.setText(strBody);
        }
        else
        {
          message.setText(null);
        }
      }
      // Opens the SMTP transport with the session's host and credentials. saveChanges is called
      // explicitly because sendMessage, unlike the static Transport.send, does not update the
      // headers itself.
      Transport transport = s.getTransport("smtp");
      transport.connect(smtpServer, mailUID, password);
      message.saveChanges();
      transport.sendMessage(message, message.getAllRecipients());
      transport.close();

      // After a successful send the client is told to close the form; the draft, the cached bytes
      // for each attached file and the attachment list for msgNum are then removed.
      Node mainNode = EboXmlUtil.createTextNode(doc.getDocumentElement(), "CloseWindow", m_rsrcMgr.buildMessage(g_bdlid, "Message_Sent"));
      if (msgNum != null)
      {
        Hashtable savedMessages = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILSAVEDMSGS);
        if (savedMessages == null)
          savedMessages = new Hashtable();
        savedMessages.remove(msgNum);
      }
      Hashtable messageList = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILMESSAGELIST);
      if (messageList == null)
      {
        messageList = new Hashtable();
      }
      Hashtable fileList = (Hashtable) messageList.get(msgNum);
      if (fileList != null)
      {
        Enumeration enu = fileList.elements();
        while (enu.hasMoreElements())
        {
          FileInfo finf = (FileInfo) enu.nextElement();
          WebMailPortletUtil.getGlobalCacheHolder().removeObjectInCache(getGadgetInstanceID(request), finf.dstFile);
        }
      }
      messageList.remove(msgNum);
    }
    catch (MessagingException e)
    {
      e.printStackTrace();
      // Fills {0} of the bundle pattern with the exception's localized text; two Error elements
      // are written here, and m_Error is cleared so getMailData does not add a third.
      m_Error = new MessageFormat(m_rsrcMgr.buildMessage(g_bdlid, "Message_not_sent_0_")).format(new Object[]
      { e.getLocalizedMessage() });
      EboXmlUtil.createTextNode(doc.getDocumentElement(), "Error", m_rsrcMgr.buildMessage(g_bdlid, "Check_SMTP_Server"));
      EboXmlUtil.createTextNode(doc.getDocumentElement(), "Error", m_Error);
      m_Error = null;
    }
  }

  /**
   * Returns false without touching message when msgNum has no attachment list. Otherwise it builds
   * a multipart with the body text first (if any), then one part per cached file, and sets it as
   * the message content.
   */
  private boolean addAttachments(HttpServletRequest request, String msgNum, Message message, String text)
  {
    boolean bret = false;
    MimeBodyPart muPart = null;
    Hashtable messageList = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILMESSAGELIST);
    if (messageList == null)
    {
      messageList = new Hashtable();
    }
    Hashtable fileList = (Hashtable) messageList.get(msgNum);
    if (fileList == null)
    {
      return bret;
    }
    Multipart mp = new MimeMultipart();
    if (text != null)
    {
      try
      {
        muPart = new MimeBodyPart();
        muPart.setText(text);
        mp.addBodyPart(muPart);
        // The result becomes true only here, when the text part has been added.
        bret = true;
      }
      catch (Exception ex)
      {
        m_Error = ex.getMessage();
        if (m_log.isError())
          m_log.error(new StringBuffer("WebMailPortletServlet -Attach Message Error: ").append(ex).toString());
      }
    }
    try
    {
      Enumeration enu = fileList.elements();
      while (enu.hasMoreElements())
      {
        FileInfo finf = (FileInfo) enu.nextElement();
        muPart = new MimeBodyPart();
        ByteArrayInputStream bais = null;
        try
        {
          // Bytes are fetched from the global cache by instance ID and generated name; a missing
          // entry or failed fetch is caught and that file is left out.
          bais = new ByteArrayInputStream((byte[]) WebMailPortletUtil.getGlobalCacheHolder().getObjectInCache(getGadgetInstanceID(request), finf.dstFile));
        }
        catch (Exception e)
        {
          m_Error = e.getMessage();
          if (m_log.isError())
            m_log.error(new StringBuffer("WebMailPortletServlet").append(e).toString());
          continue;
        }
        // The MIME type is derived from the original file name by getFileType, and that name is
        // also used as the attachment's file name.
        String contentType = WebMailPortletUtil.getFileType(finf.srcFile);
        muPart.setDataHandler(new DataHandler(new ByteArrayDataSource(bais, contentType)));
        muPart.setFileName(finf.srcFile);
        mp.addBodyPart(muPart);
        try
        {
          bais.close();
        }
        catch (IOException e)
        {
          m_Error = e.getMessage();
          if (m_log.isError())
            m_log.error(new StringBuffer("WebMailPortletServletCould Not Close File ").append(finf.dstFile).toString());
          e.printStackTrace();
        }
      }
      message.setContent(mp);
    }
    catch (MessagingException ex)
    {
      m_Error = ex.getMessage();
      if (m_log.isError())
        m_log.error(new StringBuffer("WebMailPortletServlet : Unable to Attach messages ").append(ex).toString());
      ex.printStackTrace();
    }
    return (bret);
  }

  /**
   * Each REMOVEFILE value is an original file name used as a key in this message's list; every
   * value must be present there. Its cached bytes are removed along with the entry.
   */
  private void removeAttachedFiles(HttpServletRequest request)
  {
    String[] removeList = request.getParameterValues("REMOVEFILE");
    Hashtable messageList = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILMESSAGELIST);
    if (messageList == null)
    {
      messageList = new Hashtable();
    }
    if (removeList == null || removeList.length <= 0)
    {
      return;
    }
    Hashtable fileList = (Hashtable) messageList.get(request.getParameter("MSGNUM"));
    if (fileList == null)
    {
      return;
    }
    for (int ii = 0; ii < removeList.length; ii++)
    {
      FileInfo fip = (FileInfo) fileList.get(removeList[ii]);
      WebMailPortletUtil.getGlobalCacheHolder().removeObjectInCache(getGadgetInstanceID(request), fip.dstFile);
      fileList.remove(removeList[ii]);
    }
  }
  /**
   * Writes the message body under MsgData in the form its MIME type calls for; for multipart
   * content it delegates each part to displayPart, passing part ids that later download links
   * carry back.
   */
  private void printMessageContent(HttpServletRequest request, HttpServletResponse response, int msgNum, Node mainNode, MimeMessage m, String partid) throws MessagingException
  {
    Node msgNode = null;
    Multipart mp = null;
    String text = null;

    try
    {
      try
      {
        // The data handler is only probed; if it cannot be created the raw stream is emitted as
        // plain text instead of parsing the content.
        DataHandler dh = m.getDataHandler();
      }
      catch (Exception e)
      {
        // send it as string
        msgNode = EboXmlUtil.createChildNode(mainNode, "MsgData");
        text = EboStreamHelper.getString(m.getInputStream());
        msgNode = EboXmlUtil.createCDATANode(msgNode, "TEXTDATA", text);
        return;
      }
      Object content = m.getContent();
      msgNode = EboXmlUtil.createChildNode(mainNode, "MsgData");

      if (m.isMimeType("text/plain"))
      {
        msgNode = EboXmlUtil.createCDATANode(msgNode, "TEXTDATA", (String) content);
      }
      else if (m.isMimeType("multipart/alternative"))
      {
        mp = (Multipart) content;
        int count = mp.getCount();
        for (int i = 0; i < count; i++)
        {
          Part part = mp.getBodyPart(i);
          String contentType = part.getContentType();
          if (contentType != null)
          {
            ContentType ct = new ContentType(contentType);
            if (ct.match("text/html"))
            {
              displayPart(msgNum, part, i, msgNode, String.valueOf(i), request, response);
              return;
            }
          }
        }
      }
      else if (m.isMimeType("multipart/*"))
      {
        mp = (Multipart) content;
        int count = mp.getCount();

        for (int i = 0; i < count; i++)
        {
          if (partid != null)
          {
            displayPart(msgNum, (Part) mp.getBodyPart(i), i, msgNode, (partid + new StringBuffer(".").append(String.valueOf(i)).toString()), request, response);
          }
          else
          {
            displayPart(msgNum, (Part) mp.getBodyPart(i), i, msgNode, String.valueOf(i), request, response);
          }
        }
      }
      else if (m.isMimeType("message/rfc822"))
      {
        if (partid != null)
        {
          displayPart(msgNum, m, 0, msgNode, partid, request, response);
        }
        else
        {
          displayPart(msgNum, m, 0, msgNode, "0", request, response);
        }
      }
      else if (m.isMimeType("text/html"))
      {
        // HTML is read from the raw stream and wrapped in CDATA so its markup passes through the
        // document unparsed.
        DataHandler dh = m.getDataHandler();
        text = EboStreamHelper.getString(dh.getInputStream());
        Node argNode = EboXmlUtil.createCDATANode(msgNode, "HTMLDATA", text);
      }
      else
      {
        // Other types show only their content-type string.
        text = m.getContentType();
        Node argNode = EboXmlUtil.createTextNode(msgNode, "HTMLDATA", text);
      }
    }
    catch (IOException ex)
    {
      // I/O failures while reading content are replaced by a localized message placed directly
      // under mainNode.
      msgNode = EboXmlUtil.createTextNode(mainNode, // primaryNode
          "MsgData", // localName
          m_rsrcMgr.buildMessage(g_bdlid, "Message_could_not_be") // value
          );

    }
  }

  /**
   * Snapshots the reply form (To, Cc, Bcc, Subject, body; not From) into a MimeMessage stored
   * under MSGNUM, where processReplyMail later finds it and sets bSaved. Attachments are tracked
   * separately in the attachment list.
   */
  private void saveOffReplyMessage(HttpServletRequest request)
  {
    String msgNum = request.getParameter("MSGNUM");
    String strTo = request.getParameter("TO");
    String strSubject = request.getParameter("SUBJECT");
    String strCc = request.getParameter("CC");
    String strBcc = request.getParameter("BCC");
    String strBody = request.getParameter("MSGBODY");
    if (msgNum != null)
    {
      try
      {
        Session s = (Session) getFromNSApplicationSession(request, SESSION_MAILSESSION);
        Hashtable mailTable = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILSAVEDMSGS);
        if (mailTable == null)
        {
          mailTable = new Hashtable();
        }

        MimeMessage message = new MimeMessage(s);
        if (strSubject != null && strSubject.length() > 0)
        {
          message.setSubject(strSubject);
        }
        if (strTo != null && strTo.length() > 0)
        {
          WebMailPortletUtil.addSendTo(message, strTo, Message.RecipientType.TO);
        }
        if (strCc != null && strCc.length() > 0)
        {
          WebMailPortletUtil.addSendTo(message, strCc, Message.RecipientType.CC);
        }
        if (strBcc != null && strBcc.length() > 0)
        {
          WebMailPortletUtil.addSendTo(message, strBcc, Message.RecipientType.BCC);
        }

        if (strBody != null)
        {
          message.setText(strBody);
        }
        mailTable.put(msgNum, message);
      }
      catch (MessagingException me)
      {
        m_Error = new StringBuffer("Could not save Reply Message ").append(me).toString();
        if (m_log.isError())
          m_log.error(new StringBuffer("WebMailPortletServlet").append(m_Error).toString());
        if (m_log.isError())
          m_log.error(me);
      }
    }
  }

  //Get the data for a particular part.  This data can be text/plain or text/html
  //If the part is an embedded MimeMessage, we want to be able to support that, 
  //We just place a link to that MimeMessage.  If the part identifies itself
  //as an attachment, then instead of displaying the data, we put out a link
  //that will download the attachment.
  public void displayPart(int msgNum, // message number
      Part part, int docNum, Node primary, String partid, HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    Multipart mp = null;

    // A negative part index produces no output.
    if (docNum < 0)
    {
      return;
    }
    // The popup URL from the session is the base for every link this method builds.
    String popupURL = (String) getFromNSApplicationSession(request, "popup-action-url");
    Node msgNode = null;
    try
    {
      String contentType = part.getContentType();
      if (contentType == null)
      {
        // A part without a content type gets an empty marker element and is not rendered.
        msgNode = EboXmlUtil.createChildNode(primary, "invalid part");
        if (m_log.isError())
          m_log.error("invalid part");
        return;
      }

      ContentType ct = new ContentType(contentType);

      // The part's base type is always written first, before its data.
      msgNode = EboXmlUtil.createTextNode(primary, "PartType", ct.getBaseType());
      if (m_debug && m_log.isTrace()) m_log.trace(new StringBuffer("PartType = ").append(ct.getBaseType()).toString());
      String text = "";
      if (ct.match("text/plain"))
      {
        try
        {
          if (part != null)
          {
            // A content read failure becomes visible text prefixed "Web Mail Error:" rather than
            // stopping the rendering.
            text = (String) part.getContent();
          }
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          text = new StringBuffer("Web Mail Error: ").append(ex).toString();
        }
        msgNode = EboXmlUtil.createCDATANode(primary, "TEXTDATA", text);
      }
      else
      {
        // HTML is shown inline only when it has no file name; a named HTML part falls through to
        // the download link below.
        if (ct.match("text/html") && part.getFileName() == null)
        {
          try
          {
            text = EboStreamHelper.getString(part.getInputStream());
          }
          catch (Exception ix)
          {
            text = new StringBuffer("Web Mail Error: ").append(ix).toString();
            ix.printStackTrace();
          }
          msgNode = EboXmlUtil.createCDATANode(primary, // primaryNode
              "HTMLDATA", // localName
              text // value
              );
        }
        else
        {
          if (ct.match("message/rfc822"))
          {
            // Embedded messages become a link that opens in a new window, carrying MSGNUM,
            // PARTNUM, PARTID, GI_ID and WINDOWSTATE=ReadMail. Ampersands are written as &amp; so
            // the href stays valid once emitted as HTML; GI_ID lets the popup request find this
            // instance's session keys.
            msgNode = EboXmlUtil.createCDATANode(primary, // primaryNode
                "ATTACHDATA", // localName
                new StringBuffer().append("<a href=\"").append(popupURL).append("&amp;MSGNUM=").append(msgNum).append("&amp;").append("PARTNUM=").append(docNum).append("&amp;").append("PARTID=").append(partid)
                    .append("&amp;").append("GI_ID").append("=").append(getGadgetInstanceID(request)).append("&amp;").append("WINDOWSTATE=ReadMail").append("\" target=\"new\" >").append("Envelope").append(" (").append(
                        part.getSize()).append(" bytes)</a>").toString());
            if (m_debug && m_log.isTrace())
            {
              try
              {
                WebMailPortletUtil.dumpPart((Part) part.getContent());
              }
              catch (Exception ix)
              {
                m_Error = new StringBuffer("Could not dumpPart ").append(ix).toString();
                ix.printStackTrace();
              }
            }
          }
          else if (ct.match("multipart/alternative"))
          {
            // Nested alternatives prefer the first text/html child, with id partid plus ".i"; if
            // no child is HTML, every child is rendered in turn.
            mp = (Multipart) part.getContent();
            int count = mp.getCount();
            for (int i = 0; i < count; i++)
            {
              Part partx = mp.getBodyPart(i);
              String ctx = partx.getContentType();
              if (ctx != null)
              {
                ContentType ctT = new ContentType(ctx);
                if (ctT.match("text/html"))
                {
                  displayPart(msgNum, partx, i, primary, (partid + new StringBuffer(".").append(String.valueOf(i)).toString()), request, response);
                  return;
                }
              }
            }
            for (int i = 0; i < count; i++)
            {
              if (m_debug && m_log.isTrace()) WebMailPortletUtil.dumpHeaders(mp.getBodyPart(i));
              displayPart(msgNum, mp.getBodyPart(i), i, primary, (partid + new StringBuffer(".").append(String.valueOf(i)).toString()), request, response);
            }
          }
          else
          {
            String fileName;
            popupURL = (String) getFromNSApplicationSession(request, "popup-action-url");
            if ((fileName = part.getFileName()) != null)
            {
              // A named part becomes a download link with MSGNUM and PARTNUM but no WINDOWSTATE.
              // servletAction sees both numbers and streams the part, using PARTID to reach nested
              // parts.
              msgNode = EboXmlUtil.createCDATANode(primary, "ATTACHDATA", new StringBuffer().append("<a href=\"").append(popupURL).append("&amp;MSGNUM=").append(msgNum).append("&amp;").append("PARTNUM=").append(
                  docNum).append("&amp;").append("PARTID=").append(partid).append("&amp;").append("GI_ID").append("=").append(getGadgetInstanceID(request)).append("&amp;").append("\" target=\"new\" >").append(
                  fileName).append(" (").append(part.getSize()).append(" bytes)</a>").toString());
            }
            else
            {
              // An unnamed part of an unhandled type is shown as a localized notice followed by
              // its content's string form.
              msgNode = EboXmlUtil.createCDATANode(primary, "TEXTDATA", new StringBuffer().append(m_rsrcMgr.buildMessage(g_bdlid, "_Content_Type_not")).append("\r\n").append(part.getContent()).toString());

            }
          }
        }
      }
    }
    catch (MessagingException e)
    {
      // Messaging errors add an Error element under primary; I/O errors propagate to the caller.
      if (m_log.isError())
        m_log.error(e);
      e.printStackTrace();
      msgNode = EboXmlUtil.createTextNode(primary, "Error", e.toString());
    }
  }

  /**
   * Every session and cache key in this class derives from this ID: the GI_ID parameter when
   * present (popup links carry it), otherwise the portlet preference handle attribute, trimmed in
   * both cases.
   */
  public String getGadgetInstanceID(HttpServletRequest request)
  {
    if (request.getParameter("GI_ID") != null)
    {
      return (request.getParameter("GI_ID")).trim();
    }
    return (request.getAttribute("com.novell.afw.portlet.PortletPrefHandle")).toString().trim();
  }
  /**
   * Builds the PortletServlet URL for a portlet, e.g. context "/portal", name "WebMail" and ID "7"
   * give "/portal/PortletServlet?portlet-class=WebMail&portlet-instance=7".
   */
  public static String getServletActionUrl(RenderRequest renderRequest, String portletName, String portletID)
  {
    EbiPortalContext context = (EbiPortalContext) ((PortletRequest) renderRequest).getAttribute("com.syrorio.portal.api.EbiPortalContext");
    StringBuffer URL = new StringBuffer();

    URL.append(EboPortalUrlHelper.getContextURL(context)).append("/PortletServlet?portlet-class=").append(portletName).append("&portlet-instance=").append(portletID);

    return (URL.toString());
  }
  /**
   * Reads a value stored for this portlet instance under the key "<instanceID>_<szkey>", e.g. ID
   * "p12" and key "smtpserver" give "p12_smtpserver"; getSession creates a session if none exists,
   * and missing keys yield null.
   */
  public Object getFromNSApplicationSession(HttpServletRequest request, String szkey)
  {
    Object obj = null;

    HttpSession session = request.getSession();

    obj = session.getAttribute(new StringBuffer().append(getGadgetInstanceID(request)).append("_").append(szkey).toString());
    return (obj);
  }

  /**
   * Adds a "utility" element under the root holding the popup action URL (as both action-url and
   * popup-action-url) and the resource URL. The root must already be appended, since it is reached
   * through getFirstChild.
   */
  public void addUtilities(Document doc, HttpServletRequest request, HttpServletResponse response)
  {
    if (m_debug && m_log.isTrace()) m_log.trace("WebMailPortletServlet.addUtilities Method START");
    Node node = null;
    Node utilityNode = doc.createElement("utility");
    doc.getFirstChild().appendChild(utilityNode);
    String resourceUrl = (String) getFromNSApplicationSession(request, "resourceUrl");
    String popup_actionURL = (String) getFromNSApplicationSession(request, "popup-action-url");
    node = doc.createElement("action-url");
    node.appendChild(doc.createTextNode(popup_actionURL));
    utilityNode.appendChild(node);
    node = doc.createElement("resourceUrl");
    node.appendChild(doc.createTextNode(resourceUrl));
    utilityNode.appendChild(node);
    node = doc.createElement("popup-action-url");
    node.appendChild(doc.createTextNode(popup_actionURL));
    utilityNode.appendChild(node);
  }

  /**
   * Collects every request parameter and attribute into one log entry; a parameter with several
   * values is listed once per value with its index, e.g. "parmValues[1]=".
   */
  public void logTrace(String method, HttpServletRequest request)
  {
    String parmName;
    StringBuffer sbuf = new StringBuffer();

    m_log.trace("\r\n\r\n\r\n\r\nWebMailPortletServlet.logTrace Method START");
    try
    {

      sbuf.append(new StringBuffer("Caller-Method=").append(method).toString());

      String[] parmValues = null;
      Enumeration myEnum = request.getParameterNames();
      while (myEnum.hasMoreElements())
      {
        parmName = (String) myEnum.nextElement();

        parmValues = request.getParameterValues(parmName);
        if (parmValues == null)
        {
          sbuf.append(new StringBuffer().append("\n\tparmName=").append(parmName).append(" parmValues=").append(parmValues).toString());
          continue;
        }
        if (parmValues.length == 1)
        {
          sbuf.append(new StringBuffer().append("\n\tparmName=").append(parmName).append(" parmValue=").append(parmValues[0]).toString());
          continue;
        }
        for (int i = 0; i < parmValues.length; i++)
        {
          sbuf.append(new StringBuffer().append("\n\tparmName=").append(parmName).append(" parmValues[").append(i).append("]=").append(parmValues[i]).toString());
        }
      }
      myEnum = request.getAttributeNames();
      while (myEnum.hasMoreElements())
      {
        parmName = (String) myEnum.nextElement();

        Object attrvalue = request.getAttribute(parmName);
        if (attrvalue == null)
        {
          sbuf.append(new StringBuffer().append("\n\trequest attrName=").append(parmName).append(" Value=").append("null").toString());
          continue;
        }
        sbuf.append(new StringBuffer().append("\n\trequest attrName=").append(parmName).append(" Value=").append(attrvalue.toString()).toString());
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    m_log.info(new StringBuffer("WebMailPortletServlet.logTrace ").append(sbuf.toString()).toString());
  }
  /**
   * Stores uploaded files in the global cache and records them in this message's attachment list.
   * The Content-Length header must be present and numeric, because it is parsed before the try
   * block.
   */
  private void processUploadFiles(HttpServletRequest request)
  {
    //        check that we have a file upload request

    int reqLength = Integer.parseInt(request.getHeader("Content-Length"));
    try
    {
      String fileName = null;
      String dstFileName = null;
      byte[] bytes = null;
      if (FileUploadBase.isMultipartContent(request))
      {

        DiskFileUpload upload = new DiskFileUpload();
        String characteEncoding = request.getCharacterEncoding();
        if (characteEncoding != null && characteEncoding.length() > 0)
        {
          upload.setHeaderEncoding(characteEncoding);
        }
        else
        {
          upload.setHeaderEncoding("UTF-8");
        }

        // Allows the declared length plus 2048 bytes, e.g. a Content-Length of 10000 gives a
        // 12048-byte limit.
        upload.setSizeMax(reqLength + (2048)); //max size of the request
       
        List<FileItem> items = (List<FileItem>) upload.parseRequest(request); 
        Iterator iter = items.iterator();
        while (iter.hasNext())
        {
          FileItem item = (FileItem) iter.next();

          if (!item.isFormField())
          {
            // Keeps only the last path element of the submitted name, so client directory parts do
            // not become part of the key.
            fileName = new File(item.getName()).getName();

            String fn = fileName;
            try
            {
              // The cache key appends the current millisecond count to the name, e.g. "a.txt" at
              // 123456 ms gives "a.txt123456", so repeat uploads of the same name get distinct
              // entries.
              dstFileName = new StringBuffer().append(fn).append(String.valueOf(System.currentTimeMillis())).toString();
              bytes = item.get();
              WebMailPortletUtil.getGlobalCacheHolder().putObjectInCache(getGadgetInstanceID(request), dstFileName, bytes);
            }
            catch (Exception e)
            {
              m_Error = new StringBuffer("Uploader Error").append(e).toString();
              m_log.error(m_Error);
              e.printStackTrace();
              return;
            }
          }
        }
      }
      // fileName and dstFileName hold the last file item seen, so that item is the one recorded
      // here; the list is keyed by original name, and uploading the same name again replaces its
      // entry.
      String msgNum = request.getParameter("MSGNUM");
      if (msgNum != null)
      {
        Hashtable messageList = (Hashtable) getFromNSApplicationSession(request, SESSION_MAILMESSAGELIST);
        if (messageList == null)
        {
          messageList = new Hashtable();
        }
        if (fileName != null && dstFileName != null)
        {
          boolean bNew = false;
          FileInfo finfo = new FileInfo(msgNum, fileName, dstFileName);
          Hashtable fileList = (Hashtable) messageList.get(msgNum);
          if (fileList == null)
          {
            bNew = true;
            fileList = new Hashtable();
          }
          fileList.put(fileName, finfo);
          if (bNew)
          {
            messageList.put(msgNum, fileList);
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Parse or storage failures are left in m_Error and the log rather than being thrown to
      // servletAction.
      m_Error = ex.getMessage();
      m_log.error(new StringBuffer("WebMailPortletServlet").append(ex).toString());
      ex.printStackTrace();
    }
  }

}
