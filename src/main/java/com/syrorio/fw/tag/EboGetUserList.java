/*
 * Provides a JSP body tag that fetches the users of a directory realm and either publishes them as
 * one list or loops its body once per user. doStartTag builds the request context, fills userlist
 * from the user delegate, resets index and the output buffer, and picks the mode from the iterate
 * attribute. In loop mode, setLoopVariables exposes the current user as the userid and uuid page
 * attributes. doAfterBody appends each rendered body to output and advances index, and doEndTag
 * writes the gathered output once to the enclosing writer.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class EboGetUserList extends BodyTagSupport {
    
    //Module variables;
    private List userlist;
    /**
     * Position of the current user in userlist. setLoopVariables reads it and doAfterBody advances
     * it. doStartTag resets it to zero.
     */
    private int index;
    
    private EbiLog log = EboLogFactory.getLog(EboLogFactory.USER);
    
    /**
     * Collects the evaluated body of every iteration. doStartTag clears it so a reused handler
     * does not repeat earlier output, and only doEndTag writes it out.
     */
    private StringBuffer output = new StringBuffer();
    
    //Member variables
    private String iterate;
    /**
     * Null means doStartTag looks up the directory's primary realm name and uses that.
     */
    private String realmName = null;
    
    public void setIterate(String iterate) {
        this.iterate = iterate;
    }
    
    public String getIterate() {
        return iterate;
    }
    

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
    
    public String getRealmName() {
        return realmName;
    }
    
    /**
     * The tag handler method (body is empty at this point).
     */
    public int doStartTag() throws JspTagException {
        HttpServletRequest request =
            (HttpServletRequest) pageContext.getRequest();
     
        HttpServletResponse response =
            (HttpServletResponse) pageContext.getResponse();
        
        // The default name userlist matches the default used by EboGetUserListExtraInfo for the
        // scripting variable.
        if (this.id == null) {
            this.id = "userlist";
        }
        index = 0;
        output.setLength(0);
                
        try {
            
            EbiContext ec = EboFactory.createEbiContext(
                    request, 
                    response,
					pageContext.getServletContext());
            
            // get the user delegate; fall back to the primary realm when none is given
            EbiUserDelegate ud = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
            if(realmName == null) {
                EbiDirectoryDelegate dd = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
                realmName = dd.getPrimaryRealmName();
            }
            // Any failure here or in the delegate lookups is logged by the catch below and
            // rethrown as a JspTagException carrying the exception class and message.
            userlist = Arrays.asList(ud.getUserList(ec, realmName));
            
        } catch (Exception e) {
            if (log.isError()) {log.error(e);}
            throw new JspTagException(
                    e.getClass() 
                    + "\n" 
                    + e.getMessage());
        }        
        
        if (userlist != null) {
	        // Example: iterate="TRUE" with three users sets the variables for user 0 and buffers
	        // the body, and doAfterBody then repeats it for users 1 and 2.
	        if (new Boolean(iterate).booleanValue()) {
	            // setLoopVariables reads userlist.get(index), so an empty user list skips the body.
	            if (userlist.isEmpty()) {
	                return SKIP_BODY;
	            }
	            setLoopVariables();
	            return EVAL_BODY_BUFFERED;
	        }
	        // In list mode the whole list is stored under id, and the body is never evaluated.
	        pageContext.setAttribute(id, userlist);
        }
        
        return SKIP_BODY;
        
    }

    private void setLoopVariables() {
        
        // Expects index to be inside userlist; doStartTag checks for an empty list and doAfterBody
        // checks the size before calling here.
        EbiUserInfo ui = (EbiUserInfo) userlist.get(index);
        pageContext.setAttribute("userid", ui.getUserID());
        // A null UUID is not stored, so any uuid attribute already in the page stays as it was.
        if (ui.getUserUUID() != null ) {
        	pageContext.setAttribute("uuid", ui.getUserUUID());
        }
        
        
    }
    
    /**
     * The tag handler method, called after each body evaluation.
     */
    public int doAfterBody() throws JspTagException {
        BodyContent bodyContent = getBodyContent();
		int result;
        
        if (bodyContent != null) {
        	// Copies this pass's body text before clear() empties the buffer for the next pass;
        	// without the clear each pass would append all earlier text again.
        	output.append(bodyContent.getString());
            try {
                bodyContent.clear();
            } catch (IOException e) {
                if (log.isError()) {log.error(e);}
                throw new JspTagException("Fatal IO Error");
            }
        }
        
		//Continue looping if necessary
        if (++index < userlist.size()) {
            setLoopVariables();
            result = EVAL_BODY_AGAIN;
        } else {
        	result = SKIP_BODY;
        }
        
        return result;
    }
    
    /**
     * The tag handler method, called at the end of the tag's processing cycle.
     */
    public int doEndTag() throws JspTagException {
        if (new Boolean(iterate).booleanValue()) {
            // The container sets bodyContent only when the body was buffered, so an empty list or
            // an empty tag body writes nothing here.
            if (bodyContent != null) {
                try {
					bodyContent.getEnclosingWriter().write(output.toString());
				} catch (IOException e) {
    			    if (log.isError()) {log.error(e);}
                    throw new JspTagException("Fatal IO error");
                }
            }
        }
        return EVAL_PAGE;
    }

}
