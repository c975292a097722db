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
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsptag.tag name = "addUserToGroup"
 *             info = "Adds a user (current user or user being created) to a group"
 *             display-name = "AddUserToGroup"
 *             bodycontent= "empty"
 *
 *             <br><br><b>Optional Attributes:</b><ul>
 *             <li> id - returns a boolean value (as a string) to the page level 
 *                context indicating if the user was added successfully or not. 
 *                If not defined then you must catch the exception thrown
 *             <li> userid - user id of the user (basically the login name)- if not defined then tag will add the
 *			current user to the desired group
 *             <li> groupid - group id of the group (basically group name)
 * 
 *             </ul></br>
 *
 *             <br><b>Sample Calls:</b></br>
 *             <code>
 *               <br>&lt;EBO:addUserToGroup userid="test" groupid="managers"/&gt;</br>
 *             </code>
 *
*/
public class EboAddUserToGroup extends TagSupport {
	
	private String userid = null;
	private String groupid;

	public int doStartTag() throws JspTagException {
		return Tag.SKIP_BODY;
	}

	/**
	 * @jsptag.attribute name               = "userid"
	 *                   required           = "false"
	 *                   rtexprvalue        = "true"
	 */
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	/**
	 * @jsptag.attribute name               = "groupid"
	 *                   required           = "true"
	 *                   rtexprvalue        = "true"
	 */
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int doEndTag() throws JspTagException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

		// Without an id attribute the result goes under "addedusertogroup". The assigned name
		// stays on the tag instance, so a pooled handler reused without an id keeps it.
		if (id == null) id="addedusertogroup";

		try {
			EbiRealmGroupDelegate rgd = EboFactory.getRealmGroupDelegate();
			EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();
			EbiContext context = com.syrorio.fw.factory.EboFactory.createEbiContext(request, response, pageContext.getServletContext());
			Principal user = null;
			
                        // A null userid means the current user, resolved through the user helper's
                        // user info. An empty string is passed on to the directory as it stands.
                        if (userid==null)
				user = dd.getUser(context, EboUserHelper.getUserInfo(context).getUserID());
			else
				user = dd.getUser(context, userid);

			// The group must be an EbiRealmGroup and the user an EbiRealmUser, or the casts below
			// throw ClassCastException. That is caught, so the page sees "false" and the tag still
			// throws.
			Group group = dd.getGroup(context, groupid);
			// The boolean from addMember is stored as the string "true" or "false", not as a
			// Boolean.
			pageContext.setAttribute(id, new Boolean(rgd.addMember(context, (EbiRealmGroup) group, (EbiRealmUser) user)).toString());
		} catch (Exception e) {
			// "false" is stored before rethrowing, so the attribute is set even though the page is
			// aborted unless the exception is caught.
			pageContext.setAttribute(id, "false");
			if (log.isError()) log.error(e);
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		
		return Tag.EVAL_PAGE;
		
	}
	

}
