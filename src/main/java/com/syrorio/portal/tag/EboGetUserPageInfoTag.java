package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * <code>EboGetUserPageInfoTag</code> describes user page information associated with a specific page.
 */
public class EboGetUserPageInfoTag extends TagSupport {
	private String userIID;
	private String userPageName;

	/**
	 * Constructor 
	 */
	public EboGetUserPageInfoTag() {
		super();
	}


	/**
	 * Gets the UserIID attribute.
	 * 
	 * @return <code>String</code> id of the desired user.
	 */
	public String getUserIID() {
		return this.userIID;
	}

	
	/**
	 * Sets the UserIID attribute.
	 * 
	 * @param userIID <code>String</code> id of the desired user.
	 */
	public void setUserIID(String userIID) {
		this.userIID = userIID;
	}


	/**
	 * Gets the User Page Name atrribute.
	 * 
	 * @return <code>String</code> context specific page name.
	 */
	public String getUserPageName() {
		return this.userPageName;
	}


	/**
	 * Sets the User Page Name attribute
	 * 
	 * @param userPageName <code>String</code> context specific page name.
	 */
	public void setUserPageName(String userPageName) {
		this.userPageName = userPageName;
	}


	/**
	 * Processing at the start of the tag; the body is skipped.
	 * 
	 * @return <code>int</code>
	 * @exception JspTagException
	 */
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}


	/**
	 * Processing at the end of the tag; stores the user page information under the id attribute.
	 * 
	 * @return <code>int</code>
	 * @exception JspTagException
	 */
	public int doEndTag() throws JspTagException {

		EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

			// If no id was set, set it to "pageinfo"
			if (super.id == null)
				super.id = "pageinfo";

			EbiPortalContext portalContext = EboFactory.createPortalContext(
				request,
				response,
				super.pageContext.getServletContext());

			EbiPortalManager pm = EboFactory.getPortalManager(portalContext);

			EbiUserPageInfo userPageInfo;

			// Without userIID the page is looked up for the current context's user; otherwise for
			// the given user. userPageName is passed through unchecked.
			if (this.userIID == null)
				userPageInfo = pm.getUserPageInfo(portalContext, userPageName);
			else
				userPageInfo = pm.getUserPageInfo(portalContext, userIID, userPageName);

			// The stored value may be null if the manager finds no such page.
			super.pageContext.setAttribute(super.id, userPageInfo);

		} catch (Exception e) {
			if (log.isError()) {
				log.error(e);
			}
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}
		return EVAL_PAGE;
	}
}
