package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * <code>EboGetUserComponentInfoTag</code> describes user component information associated with a specific component.
 */
public class EboGetUserComponentInfoTag extends TagSupport {
	private String userIID;
	private String compID;

	/**
	 * Constructor 
	 */
	public EboGetUserComponentInfoTag() {
		super();
	}


	/**
	 * Gets the UserIID attribute.
	 * 
	 * @return <code>String</code> ID of the desired user.
	 */
	public String getUserIID() {
		return this.userIID;
	}

	
	/**
	 * Sets the UserIID attribute.
	 * 
	 * @param userIID <code>String</code> ID of the desired user.
	 */
	public void setUserIID(String userIID) {
		this.userIID = userIID;
	}


	/**
	 * Gets the component ID attribute.
	 * 
	 * @return <code>String</code> component ID.
	 */
	public String getCompID() {
		return this.compID;
	}


	/**
	 * Sets the component ID attribute.
	 * 
	 * @param compID <code>String</code> component ID.
	 */
	public void setCompID(String compID) {
		this.compID = compID;
	}


	/**
	 * Processing at the start of the tag; the body is skipped.
	 * 
	 * @return int flag
	 * @exception JspTagException
	 */
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}


	/**
	 * Processing at the end of the tag; stores the user component information under the id attribute.
	 * 
	 * @return <code>int</code> 
	 * @exception JspTagException
	 */
	public int doEndTag() throws JspTagException {

		EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

			//If no id was set, set it to "componentinfo"
			if (super.id == null)
				super.id = "componentinfo";

			EbiPortalContext portalContext = EboFactory.createPortalContext(
				request,
				response,
				super.pageContext.getServletContext());

			EbiPortalManager pm = EboFactory.getPortalManager(portalContext);

			EbiUserComponentInfo componentInfo;

			// Without userIID the lookup uses the current context's user; otherwise it uses the
			// named user. compID is passed as given, even if null.
			if (this.userIID == null)
				componentInfo = pm.getUserComponentInfo(portalContext, compID);
			else
				componentInfo = pm.getUserComponentInfo(portalContext, userIID, compID);

			// The stored value may be null if the manager finds nothing.
			super.pageContext.setAttribute(super.id, componentInfo);

		} catch (Exception e) {
			if (log.isError()) {
				log.error(e);
			}
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}
		return EVAL_PAGE;
	}
}
