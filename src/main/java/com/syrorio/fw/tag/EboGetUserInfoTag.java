package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.client.EboUserHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsptag.tag name = "getUserInfo"
 *             info = "Gets information about a user"
 *             display-name = "GetUserInfo"
 *             bodycontent = "JSP"
 *
 *             <br><br><b>Optional Attributes:</b><ul>
 *             <li> id - returns an EbiUserInfo to the page level context
 *             <li> userid - user id of the user (basically the login name)- if not defined, it defaults to the current user
 * 
 *             </ul></br>
 *
 *             <br><b>Sample Calls:</b></br>
 *             <code>
 *               <br>&lt;EBO:getUserInfo id="userinfo" userid="test"/&gt;</br>
 *             </code>

*/

public class EboGetUserInfoTag extends TagSupport {
	private String userid = null;
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public EboGetUserInfoTag() {
		super();
	}

    public int doStartTag() throws JspTagException {
	return Tag.SKIP_BODY;
    }

    public int doEndTag() throws JspTagException {
	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        EbiLog log = EboLogFactory.getLog(EboLogFactory.USER);

	// id is optional, but must be set before Tag.EVAL_PAGE
	if (id == null) id = "userinfo";

	try {
		EbiContext ec = EboFactory.createEbiContext(request , response , pageContext.getServletContext());
		EbiUserInfo ui = null;
		// A null userid means the current user. Otherwise the user delegate is asked for that ID.
		if (userid == null)
			ui = EboUserHelper.getUserInfo(ec);
		else
			ui = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate().getUserInfoByUserID(ec, userid);
		// Besides the id attribute, fixed names are set. "userid" is always overwritten, while
		// name and email are set only when not null, so old values from earlier on the page may
		// remain.
		pageContext.setAttribute("userid", ui.getUserID());
		if (ui.getUserFirstName()!=null) pageContext.setAttribute("firstname", ui.getUserFirstName());
		if (ui.getUserLastName()!=null) pageContext.setAttribute("lastname", ui.getUserLastName());
		if (ui.getUserEmailAddress()!=null) pageContext.setAttribute("emailaddress", ui.getUserEmailAddress());
		// If no user is found and ui is null, the call above throws, and the exception is logged
		// and rethrown.
		pageContext.setAttribute(id, ui);
} catch (Exception e) {
		if (log.isError()) log.error(e);
		throw new JspTagException(e.getClass()+"\n"+e.getMessage());
	}

        return Tag.EVAL_PAGE;
    }

}
