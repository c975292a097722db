/*
 * Removes a user from a directory group when the tag ends and stores the delegate's boolean answer
 * as text under id, defaulting to removeduserfromgroup. The user is the given userid or, when none
 * is set, the current user found through EboUserHelper. Both user and group are fetched from the
 * directory delegate and handed to the realm group delegate. Any failure is logged and rethrown as
 * a JspTagException.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmGroupDelegate;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;

import java.security.Principal;
import stubs.java.security.acl.Group;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class EboRemoveUserFromGroup extends TagSupport {

	private String userid = null;
	private String groupid;

	/**
	 * The tag handler method.
	 */
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int doEndTag() throws JspTagException {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

		if (super.id == null) {
			super.id = "removeduserfromgroup";
		}

		try {
			Principal sprince = null;
			EbiRealmGroupDelegate rgd = EboFactory.getRealmGroupDelegate();
			// get the directory delegate
			EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();

			EbiContext ec = com.syrorio.fw.factory.EboFactory.createEbiContext(request, response, pageContext.getServletContext());

			// A null userid means the user of the current request.
			if (userid == null) {
				sprince = dd.getUser(ec, EboUserHelper.getUserInfo(ec).getUserID());
			} else {
				sprince = dd.getUser(ec, userid);
			}

			Group rg = dd.getGroup(ec, groupid);

			// The user and group are cast to the realm types; a different type throws
			// ClassCastException, which the catch below turns into a JspTagException.
			boolean removed = rgd.removeMember(ec, (EbiRealmGroup) rg, (EbiRealmUser) sprince);
			// Stored as the string true or false, not as a Boolean object.
			pageContext.setAttribute(super.id, (new Boolean(removed)).toString());

			return EVAL_PAGE;

		} catch (Exception e) {
			if (log.isError()) {
				log.error(e);
			}
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());

		}
	}
}
