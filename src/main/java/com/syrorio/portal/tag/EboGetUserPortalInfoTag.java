/*
 * Looks up the portal info of the current user, or of the user whose IID is given, and stores it
 * as a page attribute named by the tag id, which defaults to "portalinfo". The work happens in
 * doEndTag and the body is never evaluated, which fits the AT_END scripting variable declared by
 * the extra info class.
 */
package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class EboGetUserPortalInfoTag extends TagSupport {
	private String userIID;

	public EboGetUserPortalInfoTag() {
      super();
    }

	public String getUserIID() {
	   return userIID;
	}
  
	public void setUserIID(String userIID) {
	   this.userIID = userIID;  
    }

    public int doStartTag() 
            throws JspTagException 
    {
      return (SKIP_BODY);
    }

	public int doEndTag()
		  		   	throws JspTagException  
	 {
	   EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

	   try {
	      HttpServletRequest   request  = (HttpServletRequest) pageContext.getRequest();
		  HttpServletResponse  response = (HttpServletResponse) pageContext.getResponse();

		  EbiPortalManager    manager;
		  EbiPortalContext    context;
		  EbiUserPortalInfo  info;

		  if (id == null) 
			 id = "portalinfo";
		     		  
          context = EboFactory.createPortalContext(request, response, pageContext.getServletContext());

          manager = EboFactory.getPortalManager(context);

		  if (userIID == null) {
		     info = manager.getUserPortalInfo(context);
		  } 
		  else {
			info = manager.getUserPortalInfo(context, userIID);
		  }

		  pageContext.setAttribute(id, info);
	   } 
	   catch (Exception ex) {
		  if (log.isError())
			 log.error(ex);
		  // Any failure, including one during context creation, is logged when error logging is on
		  // and rethrown with the exception class and message joined by a newline.
		  throw new JspTagException(ex.getClass() + "\n" + ex.getMessage());
	   }

       return (EVAL_PAGE);
	 }
}
