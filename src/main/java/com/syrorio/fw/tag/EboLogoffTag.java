/*
 * Performs the logoff in doEndTag using a context built from the current request, response and
 * servlet context. The result name falls back to logoff when id is null or empty. Failures set the
 * result to false and rethrow a JspTagException.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag to assist a client in logging off. It logs the current user off through the
 * directory and stores "true" in the page attribute named by id on success, or
 * "false" if the logoff fails.
 */

public class EboLogoffTag extends TagSupport {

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
			super.id = "logoff";
		}
			    		    

		try {

		
			EbiContext ec = EboFactory.createEbiContext(
					request, 
					response,
					pageContext.getServletContext());
                              
			// A null context counts as not logged in and takes the same false-and-rethrow path as
			// other failures.
			if (ec == null) {
				throw new JspTagException("Not logged in");
			}

			EbiDirectoryDelegate dd =
				com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();

		
			dd.logoff(ec);
			pageContext.setAttribute(super.id, "true");
						   
			return EVAL_PAGE;

		} catch (JspTagException jte) {
		   pageContext.setAttribute(super.id, "false");
		   
			throw new JspTagException(
					jte.getClass() 
					+ "\n" 
					+ jte.getMessage());
		
					   
	   } catch (Exception e) {
		   if (log.isError()) {log.error(e);}
		   pageContext.setAttribute(super.id, "false");
		   
			throw new JspTagException(
					e.getClass() 
					+ "\n" 
					+ e.getMessage());
		
					   
	   }
    }
   
}
