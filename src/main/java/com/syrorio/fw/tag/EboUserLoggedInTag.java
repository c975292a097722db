/*
 * Reports in doEndTag whether the current request belongs to a user who is not anonymous, storing
 * the text true or false under id. The name falls back to loggedin when id is null or empty. Any
 * failure while building the context or checking is logged and rethrown as a JspTagException with
 * the exception class and message.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag to assist a client in determining if the user is logged in, that is, not anonymous.
 */

public class EboUserLoggedInTag extends TagSupport {
    
    
    public EboUserLoggedInTag() {
        super();
    }

    public int doStartTag() throws JspTagException {
        return SKIP_BODY;
    }
    
    public int doEndTag() throws JspTagException {
        
		HttpServletRequest request =
			(HttpServletRequest) pageContext.getRequest();
		 
		HttpServletResponse response =
			(HttpServletResponse) pageContext.getResponse();

		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);
		
		if (super.id == null || super.id.equals("")) {
			super.id = "loggedin";
		}
			    		    

		try {

            EbiContext ec = EboFactory.createEbiContext(
					request, 
					response,
					pageContext.getServletContext());

            // Negates isAnonymous: an anonymous context yields "false" and any other yields
            // "true", stored as a string.
            pageContext.setAttribute(super.id, 
                    new Boolean(!EboDirectoryHelper.isAnonymous(ec)).toString());
						   
            return EVAL_PAGE;
            
	   } catch (Exception e) {
		   if (log.isError()) {log.error(e);}
		   throw new JspTagException(
		           e.getClass() 
					+ "\n" 
					+ e.getMessage());
		
					   
	   }
    }
   
}
