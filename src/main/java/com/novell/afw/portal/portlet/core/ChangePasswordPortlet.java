/*
 * A portlet that shows a password-change form and applies the change on submit. doView writes a
 * form that posts to an action URL. processAction reads the fields cp, p1 and p2 and changes the
 * password through one of two directory paths, chosen by whether the writeable realm is LDAP, then
 * stores an outcome text in the portlet session attribute "message". That attribute is the state
 * the two phases share: the next doView shows it, HTML-escaped, in place of the prompt. doHelp
 * renders help text with a Done button back to view mode.
 */
package com.novell.afw.portal.portlet.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

//
// Description:  A portlet that allows the user to update the password
//               associated with the current user.
//
public class ChangePasswordPortlet extends GenericPortlet
{

//    STATIC MEMBERS
   

   private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);


//	METHODS


	/**
   * doView method
   *
   * @param RenderRequest request
   * @param RenderResponse response
   */
   public void doView(RenderRequest request, RenderResponse response)
   {
      if (m_log.isTrace())
      {
         m_log.trace("ChangePasswordPortlet doView() method");
      }

      PrintWriter out = null;
      StringBuffer buffer = null;
      PortletURL actionURL = null;
      // The message comes from an earlier processAction in this session; nothing here removes it,
      // so it keeps showing on later renders until an action replaces it.
      String message = (String)request.getPortletSession().getAttribute("message");
      ResourceBundle rb =
         ResourceBundle.getBundle(
            "com.novell.afw.portal.portlet.core.ChangePasswordResource",
            request.getLocale());

      try
      { 
         EbiPortalContext portalContext =
           (EbiPortalContext) request.getAttribute(
           "com.syrorio.portal.api.EbiPortalContext");
         // Decides whether the current-password field is shown; processAction makes the same check
         // to choose the directory call, so the two must agree for cp to be sent when it is
         // needed.
         boolean ldapRealm = EboDirectoryHelper.isLdapRealm(EboDirectoryHelper.getWriteableRealmName());
         response.setContentType("text/html");
         out = response.getWriter();
         buffer = new StringBuffer();
         // The form posts to an action URL, so a submit reaches processAction before the next
         // render.
         actionURL = response.createActionURL();

         //Start building up the HTML to display to the browser/client
         buffer.append("<html><body>");
         buffer.append("<form method=\"POST\" action=\"" + actionURL.toString() + "\">");
         buffer.append("<table>");
         buffer.append("<tr align=\"center\">");
         buffer.append("<td><b>");
         //First, perhaps we need to display a status message to the user
         //so check the PortletSession.
         if (message == null)
         {
            buffer.append(rb.getString("RB_ENTER_PWD_KEY"));
         }
         else
         {
            // Escaped because the message can be exception text set by processAction.
            buffer.append(escapeHtml(message));
         }
         buffer.append("</b></td>");
         buffer.append("</tr>");

         //If the user is using an LDAP directory, ask for the current password
         if (ldapRealm)
         {
            buffer.append("<tr align=\"right\">");
            buffer.append("<td>");
            buffer.append(rb.getString("RB_CURR_PWD_KEY"));
            buffer.append("</td>");
            buffer.append("<td>");
            // The field names cp, p1 and p2 must match the getParameter names read in
            // processAction.
            buffer.append("<input type=\"password\" name=\"cp\" size=\"20\">");
            buffer.append("</td>");
            buffer.append("</tr>");
         }

         buffer.append("<tr align=\"right\">");
         buffer.append("<td>");
         buffer.append(rb.getString("RB_NEW_PWD_KEY"));
         buffer.append("</td>");
         buffer.append("<td>");
         buffer.append("<input type=\"password\" name=\"p1\" size=\"20\">");
         buffer.append("</td>");
         buffer.append("</tr>");
         buffer.append("<tr align=\"right\">");
         buffer.append("<td>");
         buffer.append(rb.getString("RB_CONFIRM_PWD_KEY"));
         buffer.append("</td>");
         buffer.append("<td>");
         buffer.append("<input type=\"password\" name=\"p2\" size=\"20\">");
         buffer.append("</td>");
         buffer.append("</tr>");
         buffer.append("<tr align=\"right\">");
         buffer.append("<td>");
         // processAction acts only when the "change" parameter is present, which this submit
         // button supplies; the reset button clears the fields in the browser and sends no
         // request.
         buffer.append("<input type=\"submit\" value=\"" + rb.getString("RB_CHANGE_KEY") + "\" name=\"change\">");
         buffer.append("</td>");
         buffer.append("<td>");
         buffer.append("<input type=\"reset\" value=\"" + rb.getString("RB_CANCEL_KEY") + "\" name=\"cancel\">");
         buffer.append("</td>");
         buffer.append("</tr>");
         buffer.append("</table>");
         buffer.append("</form></body></html>");

         // The whole page is printed at once, so an exception while building it leaves the
         // response with no output, and the error is only logged.
         out.print(buffer.toString());
      }
      catch(Exception e)
      {
      	m_log.error(e);
      }

   }


   /**
    * Escapes the five HTML-significant characters; for example a<"b> becomes a&lt;&quot;b&gt;.
    * Other characters pass through unchanged.
    */
   private static String escapeHtml(String text)
   {
      // Starts at the input length; the buffer grows as entities are added. A null text throws
      // NullPointerException, and doView only calls this with a non-null message.
      StringBuffer sb = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch (c)
         {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            // The apostrophe uses a numeric entity.
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }


	/**
   * doHelp method
   *
   * @param RenderRequest request
   * @param RenderResponse response
   */
   public void doHelp(RenderRequest request, RenderResponse response)
   {
      if (m_log.isTrace())
      {
         m_log.trace("ChangePasswordPortlet doHelp() method");
      }

      PrintWriter out = null;
      PortletURL renderURL = null;
      StringBuffer buffer = new StringBuffer();
      // The content type is set before getWriter is called below, as the portlet API requires.
      response.setContentType("text/html");
      ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.ChangePasswordResource", request.getLocale());

      try 
      {
         renderURL = response.createRenderURL();
         renderURL.setPortletMode(PortletMode.HELP);
         renderURL = response.createRenderURL();
         renderURL.setWindowState(WindowState.MAXIMIZED);
         renderURL = response.createRenderURL();
         renderURL.setWindowState(WindowState.MINIMIZED);

         out = response.getWriter();
         buffer.append("  <table>");
         buffer.append("    <tr>");
         buffer.append("      <td class=\"s3-fontLarge\"><b>" + rb.getString("RB_HELP_TITLE_KEY") + "</b></td>");
         buffer.append("    </tr>");
         buffer.append("    <tr>");
         buffer.append("      <td height=\"10\"></td>");
         buffer.append("    </tr>");
         buffer.append("    <tr>");
         buffer.append("      <td style=\"font-size:8pt;\" class=\"s3-fontLarge\">");
         buffer.append(rb.getString("RB_HELP_KEY"));
         buffer.append("      </td>");
         buffer.append("    </tr>");
         buffer.append("    <tr>");
         buffer.append("      <td height=\"10\"></td>");
         buffer.append("    </tr>");
         buffer.append("    <tr>");
         buffer.append("      <td align=\"center\">");
         // The Done button sets the browser location to a VIEW-mode render URL, so it returns to
         // the form without an action request and leaves the session message as it is.
         PortletURL pu = response.createRenderURL();
         pu.setPortletMode(PortletMode.VIEW);
         buffer.append("        <input class=\"s3-formButton\" style=\"font-size:8pt;width:60pt;\" type=\"button\" value=\"Done\" name=\"bnDone\" onclick=\"location='"+ pu.toString() + "'\">");
         buffer.append("      </td>");
         buffer.append("    </tr>");
         buffer.append("  </table>");

         out.print(buffer.toString());
      }
      catch(Exception e)
      {
      	m_log.error(e);
      }

   }


	/**
   * processAction method
   *
   * @param ActionRequest request
   * @param ActionResponse response
   */
   public void processAction(ActionRequest request, ActionResponse response) throws PortletException, java.io.IOException
   {
      if (m_log.isTrace())
      {
         m_log.trace("ChangePasswordPortlet processAction() method");
      }

      EbiPortalContext portalContext = (EbiPortalContext)
         request.getAttribute(
            "com.syrorio.portal.api.EbiPortalContext");
      // message starts as the current session value; if no branch below changes it, that same
      // value is written back.
      String message = (String)request.getPortletSession().getAttribute("message");
      ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.ChangePasswordResource", request.getLocale());
      boolean ldapRealm = EboDirectoryHelper.isLdapRealm(EboDirectoryHelper.getWriteableRealmName());

      // Only a submit from the "change" button is handled; any other action request leaves the
      // session untouched.
      if (request.getParameter("change") != null)
      {
         //The change button was pressed so validate the text
         //boxes for consistency
         String cp = request.getParameter("cp");
         String p1 = request.getParameter("p1");
         String p2 = request.getParameter("p2");

         //At the very least, check to see that the two new password fields contain
         //the same value.
         if (p1 != null && p2 != null)
         {
            // Two empty fields return at once, so the previous session message stays; for example
            // p1 "" and p2 "x" are not both empty and fall through to the no-match text.
            if (p1.equals("") && p2.equals(""))
            {
               //They are both blank so that is a no-no
               return;
            }

            // Only an exact, case-sensitive match goes on to the directory; for example "abc" and
            // "abc" pass, while "abc" and "ABC" get the no-match text.
            if (p1.equals(p2))
            {
               //find the directory object
               String uid = "";

               try
               {
                  EbiDirectoryDelegate dirDelegate = EboFactory.getDirectoryDelegate();
                  // The user ID comes from the portal user info for the current request.
                  uid = (EboUserHelper.getUserInfo(portalContext)).getUserID();

                  //See if we should use EboDirectoryHelper versus dirDelegate
                  if (ldapRealm)
                  {
                     // The LDAP path also passes the current password cp, which is null if the
                     // form had no such field.
                     EboDirectoryHelper.modifyUserPassword(portalContext, uid, cp, p1);
                     message = rb.getString("RB_INFO_CHANGED_KEY");
                  }
                  else
                  {
                     // The non-LDAP path passes only the user ID and the new password.
                     dirDelegate.modifyUserPassword(portalContext, uid, p1);
                     message = rb.getString("RB_INFO_CHANGED_KEY");
                  }
               }
               catch(Exception e)
               {
               	// On failure the exception's toString becomes the message, and doView shows it
               	// escaped on the next render.
               	m_log.error(e);
                  message = e.toString();
               }
            }
            else if (p1 == null && p2 == null)
            {
            }
            else
            {
               // Mismatched values store the no-match text.
               message = rb.getString("RB_NO_MATCH_KEY");
            }
            // Saved in the session so the following doView can show the outcome.
            request.getPortletSession().setAttribute("message", message);
         }
      }
   }
}
