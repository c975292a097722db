/*
 * Renders and processes a password-change form for the signed-in user as a portal component.
 * getComponentData builds the HTML through getForm, passing whatever message processRequest last
 * stored in the context under this component's ID. processRequest reads the posted fields, checks
 * that the two new-password entries match, and asks the directory to change the password. Both
 * methods check whether the writeable realm is LDAP: if so the form adds a current-password field
 * and the change goes through EboDirectoryHelper with that password, otherwise through the
 * directory delegate without it. initialize must run first because it sets the log the other
 * methods use.
 */
package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

//=============================================================================
/** ChangePassword
 *
 *  Portlet that lets the current user change their password. In an LDAP
 *  realm the current password is asked for as well.
 */
public class ChangePassword implements EbiPortalComponent
{
	/**
	 * Component log, set in initialize; getComponentData and processRequest call it without a null
	 * check, so they depend on initialize having run.
	 */
	private EbiLog log;

	public void initialize(EbiPortalContext pc, Map globalData) throws EboUnrecoverableSystemException
	{
		log = EboLogFactory.getLog("COMPONENT");
		if (log.isTrace()) log.trace("ChangePassword in initialize method");
	}
 
	/**
	 * Builds the whole page as one HTML string. A non-null errorVal replaces the default heading,
	 * so a message stored by processRequest shows in the top row. The field names cp, p1, p2 and
	 * change must match those read in processRequest.
	 */
	public String getForm(String errorVal)
	{
		// The realm is checked on each render, so the current-password row follows the realm at
		// request time.
		boolean ldap = EboDirectoryHelper.isLdapRealm(EboDirectoryHelper.getWriteableRealmName());

		StringBuffer sb = new StringBuffer();
		sb.append("<html><body>");
		sb.append("<form method=\"POST\" action=\"?C=ChangePassword\"\">");
		sb.append("<table>");
		sb.append("<tr align=\"center\">");
		sb.append("<td><b>");
		if (errorVal != null)
		{
			sb.append(errorVal);
		}else {
			sb.append("Enter your new information");
		}
		sb.append("</b></td>");
		sb.append("</tr>");
		// Only LDAP realms get the cp field; outside LDAP any posted cp value goes unused.
		if (ldap)
		{
			sb.append("<tr align=\"right\">");
			sb.append("<td>");
			sb.append("Current Password");
			sb.append("</td>");
			sb.append("<td>");
			sb.append("<input type=\"password\" name=\"cp\" size=\"20\">");
			sb.append("</td>");
			sb.append("</tr>");
		}
		sb.append("<tr align=\"right\">");
		sb.append("<td>");
		sb.append("New Password");
		sb.append("</td>");
		sb.append("<td>");
		sb.append("<input type=\"password\" name=\"p1\" size=\"20\">");
		sb.append("</td>");
		sb.append("</tr>");
		sb.append("<tr align=\"right\">");
		sb.append("<td>");
		sb.append("New Password confirm");
		sb.append("</td>");
		sb.append("<td>");
		sb.append("<input type=\"password\" name=\"p2\" size=\"20\">");
		sb.append("</td>");
		sb.append("</tr>");
		sb.append("<tr align=\"right\">");
		sb.append("<td>");
		sb.append("<input type=\"submit\" value=\"Change\" name=\"change\">");
		sb.append("</td>");
		sb.append("<td>");
		sb.append("<input type=\"reset\" value=\"Cancel\" name=\"cancel\">");
		sb.append("</td>");
		sb.append("</tr>");
		sb.append("</table>");
		sb.append("</form></body></html>");
		return sb.toString();
	}


	public void getComponentData(EbiPortalContext pc, Map globalData) throws EboUnrecoverableSystemException
	{
		if (log.isTrace()) log.trace("ChangePassword in getComponentData method");

		pc.setContentType("text/html; charset=UTF-8");
		// The context value keyed by component ID is the message processRequest saved; null, when
		// nothing has been saved, gives the default heading.
		pc.setComponentContent(getForm((String)((EbiContext)pc).getValue(pc.getComponentID())) );
		if (log.isTrace()) log.trace("ChangePassword returned component content => " + pc.getComponentContent());
	}


	public void processRequest(EbiPortalContext pc, Map globalData) throws EboUnrecoverableSystemException
	{
		if (log.isTrace()) log.trace("ChangePassword in processRequest method");

		// Uses the same realm test as getForm, so the branch taken matches the fields the form
		// offered.
		boolean ldap = EboDirectoryHelper.isLdapRealm(EboDirectoryHelper.getWriteableRealmName());

		String ret = null;
		// Without the change parameter the request does nothing, and the stored message stays as
		// it was.
		if (getParm(pc, "change") != null)
		{
			String currentPassword = getParm(pc, "cp");
			String newPassword = getParm(pc, "p1");
			String confirmPassword = getParm(pc, "p2");
			// Missing fields, or both new fields blank, end the request without storing a message,
			// so the previous message remains.
			if (newPassword == null || confirmPassword == null) return;
			if (newPassword.equals("") && confirmPassword.equals("")) return;

			// Example: p1 "abc" and p2 "abc" go on to the directory call; p1 "abc" and p2 "abd"
			// store "Values do not match". An empty p1 with a non-empty p2 is also treated as a
			// mismatch.
			if (newPassword.equals(confirmPassword))
			{
				String errorVal = "";
				try {
					EbiDirectoryDelegate delegate = EboFactory.getDirectoryDelegate();
					// The password changed is the one for the user held in the portal context, not
					// one named in the request.
					String userID = EboUserHelper.getUserInfo(pc).getUserID();
					if (ldap) {
						EboDirectoryHelper.modifyUserPassword(pc, userID, currentPassword, newPassword);
						errorVal = "Your information has been changed";
					} else {
						delegate.modifyUserPassword(pc, userID, newPassword);
						errorVal = "Your information has been changed";
					}
				} catch (Exception ex)
				{
					// Any exception from the lookup or the modification becomes the stored message
					// through toString, so the next render shows the exception text.
					ex.printStackTrace();
					errorVal = ex.toString();
				}
				ret = errorVal;
			} else if (newPassword != null || confirmPassword != null)
			{
				ret = "Values do not match";
			}

			// the message is shown by getForm on the next render
			((EbiContext)pc).setValue(pc.getComponentID(), ret);
		}
	}

	/**
	 * Reads a raw request parameter through the framework request; processRequest treats a null
	 * result as an absent field.
	 */
	private String getParm(EbiPortalContext pc, String pName)
	{
		return(((EbiContext)pc).getEbiRequest().getParameter(pName));
	}
}
