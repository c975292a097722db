/*
 * Runs the login check in doEndTag with a context built from the current request, response and
 * servlet context. The user id and password pass through EboMisc.stringToUTF8, then null becomes
 * empty and other values are trimmed. A failed check or any other error sets the result attribute
 * to false and rethrows a JspTagException.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboMisc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag to assist a client in logging in. It authenticates the given user id and password
 * against the directory and stores "true" in the page attribute named by id on success,
 * or "false" if the login fails.
 */

public class EboLoginTag extends TagSupport {

    private String userID;
    private String password;

    public void setUserid(String userID) {
        this.userID = userID;
    }
    
    public String getUserid() {
        return userID;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public String getPassword() {
        return password;
    }
    
    public EboLoginTag() {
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
		
		// An empty id as well as a null one falls back to success, so the result has a known name.
		if (super.id == null || super.id.equals("")) {
			super.id = "success";
		}
			    		    

		try {

		
			EbiContext ec = EboFactory.createEbiContext(
					request, 
					response,
					pageContext.getServletContext());

			// The fields themselves are overwritten, so after this run the getters return the
			// converted, trimmed values.
			userID = EboMisc.stringToUTF8(userID);
			password = EboMisc.stringToUTF8(password);        
			
			if (userID == null)
				userID = "";
			else
				userID = userID.trim();

			if (password == null)
				password = "";
			else
				password = password.trim();


			//Only authenticate when a user id was given.
			if(userID.length() > 0) {
				EbiDirectoryDelegate dd =
					com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
				// A null result from authUserPassword counts as a failed login.
				if (dd.authUserPassword(ec, userID, password) == null) {
					throw new JspTagException("Invalid user or password");
				}
						   
			   pageContext.setAttribute(super.id, "true");

			}
			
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
