package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.client.EboUserHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Changes a user's password. With no userid given, the current user is used. The result of
 * modifyUserPassword is stored as "true" or "false" under id.
 */
public class EboSetUserPassword extends TagSupport {

	private String userid = null;
	private String password;

	/**
	 * The tag handler method. The body of this tag is skipped.
	*/
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}

	/**
	 * The user that will have their password changed
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * Set the user that will have their password changed.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * return the password for this user.
	*/
	public String getPassword() {
		return password;
	}

	/**
	*Set the password for a user
	*/
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The tag handler method.
	 */
	public int doEndTag() throws JspTagException {
		EbiUserInfo _ui = null;
		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

		try {

			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

			HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

			// The default name is "setpassword". It is set inside the try, before any directory
			// call.
			if (super.id == null) {
				super.id = "setpassword";
			}

			// get the directory delegate
			EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();

			EbiContext ec = com.syrorio.fw.factory.EboFactory.createEbiContext(request, response, pageContext.getServletContext());

			// The current user's id is kept in a local variable, so the field stays unset for later
			// runs of this handler.
			String uid = userid;
			if (uid == null) {
				_ui = EboUserHelper.getUserInfo(ec);
				uid = _ui.getUserID();
			}

			// The password is passed unchanged, null included. Unlike EboLoginTag, it is not
			// trimmed.
			boolean result = dd.modifyUserPassword(ec, uid, password);
			pageContext.setAttribute(id, (new Boolean(result)).toString());

			return EVAL_PAGE;

		} catch (Exception e) {

			// When an exception occurs, it is logged and rethrown and no result attribute is set.
			if (log.isError()) {
				log.error(e);
			};
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}
	}
}
