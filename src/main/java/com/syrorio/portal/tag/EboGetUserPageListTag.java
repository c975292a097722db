/*
 * Loads an array of user page info objects through the portal manager, for the current user or for
 * the user whose IID is given, and exposes it to the JSP. Without iteration the whole list is
 * stored as a page attribute under the tag id. With iterate set to true the body runs once per
 * page, with the pagename, displayname and description page attributes set from the current entry.
 * Each pass is appended to a buffer and cleared, and doEndTag writes the buffer to the enclosing
 * writer, so the output appears only after the last pass.
 */
package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class EboGetUserPageListTag extends BodyTagSupport
{
	private String userIID;
	private String iterate;

	/**
	 * Set in doStartTag and read by setLoopVariables and doAfterBody; index is the position of the
	 * entry whose values are currently in the page attributes.
	 */
	private List userPageList;
	private int              index;
	/**
	 * Holds the rendered text of every body pass; it is emptied at the start of each iterating run
	 * so output from an earlier run of this instance is not written again.
	 */
	private StringBuffer     output      = new StringBuffer();

	private EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);



	public EboGetUserPageListTag() {
		super();
	}

	public void setUserIID(String userIID) {
		this.userIID = userIID;
	}

	public String getUserIID() 
	{
		return userIID;
	}

	public void setIterate(String iterate) {
		this.iterate = iterate;
	}

	public String getIterate() 
	{
		return iterate;
	}

	public int doStartTag() throws JspTagException {
		HttpServletRequest   request  = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse  response = (HttpServletResponse) pageContext.getResponse();

		// This default name matches the one the extra info class declares when no id attribute is
		// given.
		if (id == null || id.equals("")) {
			id = "userPageList";
		}

		try {
			EbiPortalContext    context = EboFactory.createPortalContext(request, response, pageContext.getServletContext());

			EbiPortalManager manager = EboFactory.getPortalManager(context);
			EbiUserPageInfo[] info = null; 

			if (userIID == null) {
				info = manager.getUserPageInfoList(context);
			}
			else {
				info = manager.getUserPageInfoList(context, userIID);
			}

			userPageList = Arrays.asList(info);
		} 
		catch (Exception ex) {
			if (log.isError())
				log.error(ex);
			throw new JspTagException(ex.getClass() + "\n" + ex.getMessage());
		}

		if (userPageList != null) {
			// new Boolean(String) is true only for "true" in any letter case, so a missing or
			// other iterate value takes the non-iterating branch.
			if(new Boolean(iterate).booleanValue()) {
				index = 0;
				output.setLength(0);
				// An empty list skips the body.
				if (userPageList.isEmpty()) {
					return (SKIP_BODY);
				}
				// This must run before the first body pass so the nested variables hold entry 0.
				setLoopVariables();
				return (EVAL_BODY_TAG);
			} 
			else {
				pageContext.setAttribute(id, userPageList);
				return (SKIP_BODY);
			}
		} 
		else
			return (SKIP_BODY); 
	}

	private void setLoopVariables() {
		EbiPageLayoutInfo page = (EbiUserPageInfo) userPageList.get(index);

	    // Null values become empty strings, so each nested variable is always a String for every
	    // entry.
	    if (page.getPageName() == null) {
		   pageContext.setAttribute("pagename", "");
		}
		else {
			pageContext.setAttribute("pagename", page.getPageName());
		}

	    if (page.getDisplayName() == null) {
		   pageContext.setAttribute("displayname", "");
		}
		else {
			pageContext.setAttribute("displayname", page.getDisplayName());
		}
	 
    	if (page.getDescription() == null) {
 		   pageContext.setAttribute("description", "");
 		}
 		else {
 			pageContext.setAttribute("description", page.getDescription());
 		}
 	}

	public int doAfterBody()
                        throws JspTagException 
    {
		JspWriter    out    = null;
		BodyContent  body   = getBodyContent();

		if (body != null) {
			output.append(body.getString());

			// Clearing the body content after copying it stops a pass from being added to the
			// buffer again on the next pass.
			out = (JspWriter) body;

			try { 
				out.clear();
			}
			catch(IOException iox) {
				if (log.isError())
					log.error(iox);
				throw new JspTagException("Fatal IO Error"); 
			}
		}   

		// The pre-increment moves to the next entry; for a list of 3 the body runs with index 0, 1
		// and 2, and the check 3 < 3 ends the loop.
		if (++index < userPageList.size() ) {
			setLoopVariables();
			return (EVAL_BODY_TAG);
		} 
		else {
			return (SKIP_BODY);
		}
    }

	public int doEndTag() throws JspTagException {
		// Only the iterating mode buffers anything; bodyContent is null when the body was never
		// evaluated, for example for an empty list.
		if (new Boolean(iterate).booleanValue() && bodyContent != null) {
			try {
				JspWriter  out = bodyContent.getEnclosingWriter();
				out.write(output.toString());
			} 
			catch(IOException iox) {
				if (log.isError())
					log.error(iox);
				throw new JspTagException("Fatal IO error");
			}
		}

		return EVAL_PAGE;
	}
}
