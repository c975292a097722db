package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import stubs.java.security.acl.Group;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is the EboRemoveGroup Class. It handles the case to
 * remove groups. User of the portal get the result of the action by
 * accessing a result variable.
 */

public class EboRemoveGroup extends TagSupport {
	
	//
	// Member variables of this class
	//
	private String groupid;

	
	public int doStartTag ()
		throws JspTagException {
			    return SKIP_BODY;
	}

	
	/**
	* Return the group that is to be removed for this instance
	*/
	public String getGroupid() {
		return groupid;
	}

	/**
	* Set the group that is to be removed in this instance
	*/
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	/**
	 * The tag handler method (body is now evaluated).
	 */
	public int doEndTag() throws JspTagException {
		
		HttpServletRequest request =
			(HttpServletRequest) pageContext.getRequest();
		 
		HttpServletResponse response =
			(HttpServletResponse) pageContext.getResponse();

		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);
		
	 	// An empty id is kept as given. Only null gets the default name.
	 	if (super.id == null) {
			super.id = "deletedgroup";
		}

		try {
			// get the directory delegate
		 	EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();

			EbiContext ec = com.syrorio.fw.factory.EboFactory.createEbiContext(
					request, 
					response,
					pageContext.getServletContext());

			// The lookup comes first, so an unknown group gives a message instead of a removal
			// call.
			Group rg = dd.getGroup(ec, groupid);
			
			if (rg == null) {
				//Can't remove what we can't find.
				   pageContext.setAttribute(super.id,
					   "Not a valid group");
					   return EVAL_PAGE;
				}

			   // "true" is stored only after removeGroup returns without throwing.
			   dd.removeGroup(ec, groupid); 
				   pageContext.setAttribute(super.id, "true");
				   
				   return EVAL_PAGE;

		} catch (Exception e) {
			// Failures are logged and rethrown. No result attribute is set in that case.
			if (log.isError()) {log.error(e);}
			throw new JspTagException(
				   e.getClass() 
					+ "\n" 
					+ e.getMessage());
		
		}
	}
}
