/*
 * Looks up one stored preference for a user when the tag ends and puts the result in a page
 * attribute. doEndTag builds the request context and takes the user from userIID, or from the
 * current user's UUID when none is set. It then asks the preference delegate for the entry named
 * by elementType and elementID. The result goes under id, defaulting to userPreference, and any
 * failure is logged and rethrown as a JspTagException with the exception class and message.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboUserHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class EboGetUserPreferenceTag extends TagSupport {
    
    private EbiLog log = EboLogFactory.getLog(EboLogFactory.USER);

    private String userIID;
    private String elementID;
    private String elementType;
    
    
    public String getUserIID() { return userIID; }

    public void setUserIID(String s) { userIID = s; }
    
    public String getElementID() { return elementID; }
    
    public void setElementID(String s) { elementID = s; }
    
    public String getElementType() { return elementType; }
    
    public void setElementType(String s) { elementType = s; }
    
    /**
     * The body is never evaluated; all work happens in doEndTag.
     */
    public int doStartTag() throws JspTagException {
        return SKIP_BODY;
    }
    
    public int doEndTag() throws JspTagException {
        try {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
            EbiUserPreferenceDelegate upd = null;
            EbiUserPreferenceInfo upi = null;
            EbiContext ec = null;
            
            // This default matches the one in EboGetUserPreferenceTagExtraInfo, so the scripting
            // variable and the page attribute share a name.
            if (id == null) {
                id = "userPreference";
            }

            ec = EboFactory.createEbiContext(
                    request, 
                    response,
					pageContext.getServletContext());
                    
            upd = com.syrorio.fw.usermgr.client.EboFactory.getUserPreferenceDelegate();
            // With no userIID given, the current user's UUID is used for this run only.
            String uid = userIID;
            if (uid == null) {
                uid = EboUserHelper.getUserUUID(ec);
            }
            
            upi = upd.getUserPreference(ec, uid, elementType, elementID);
            // If the delegate returns null, PageContext.setAttribute removes the attribute instead
            // of storing a value.
            pageContext.setAttribute(id, upi);
            
            return EVAL_PAGE;
        }
        catch (Exception e) {
            if (log.isError()) { log.error(e); }
            throw new JspTagException(e.getClass() + "\n" + e.getMessage());
        }
    }

}
