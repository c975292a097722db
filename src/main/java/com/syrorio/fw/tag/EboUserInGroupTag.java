package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmGroupDelegate;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;

import java.security.Principal;
import stubs.java.security.acl.Group;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is the EboUserInGroup Class. It is a TagSupport
 * implementation that is called to determine if a user is
 * a member of a group or not.   
 */
public class EboUserInGroupTag extends TagSupport {
 
	//
	// Member Variables for the class.
	//
	private String groupid;
	
	private String userid = null;
	
	
   /**
    * Get the user id that this tag is acting with
    * @return String the user id that this tag is acting with
    */
	public String getUserid() {
	    return userid;
	}

	/**
	 * Set the user id that this tag is acting with
	 * @param userid a String containing the user id that this tag is supposed to use.
	 */
	public void setUserid(String userid) {
	    this.userid = userid;
	}
	
	/**
	 * Set the group id that this tag is acting with
	 * @param groupid a String containing the group id that this tag is supposed to use. 
	 */
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	/**
	 * Get the group id that this tag is acting with
	 * @return a String containing the groupID that this tag is acting with. 
	 */
	public String getGroupid() {
		return groupid;
	}
	


	/**
	 * The handler method. (Not used in this tag)
	 */
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}
	/**
	* The tag handler method (body is now evaluated)
	*/
	public int doEndTag() throws JspTagException {

		HttpServletRequest request =
		   (HttpServletRequest) pageContext.getRequest();
		
		HttpServletResponse response =
			(HttpServletResponse) pageContext.getResponse();

		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

	 	// Only null gets the default name "isingroup". An empty id is kept.
	 	if (super.id == null) {
		id = "isingroup";
		}

		try {
            Principal sprince = null;
			EbiRealmGroupDelegate rgd = EboFactory.getRealmGroupDelegate();
			// get the directory delegate
			EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();

			EbiContext ec = com.syrorio.fw.factory.EboFactory.createEbiContext(
					request,
					response,
					pageContext.getServletContext());

			// With no userid given, membership is checked for the current user. The field itself
			// is not changed.
			if (userid == null) {
				sprince = dd.getUser(ec, EboUserHelper.getUserInfo(ec).getUserID());
			} else {
				sprince = dd.getUser(ec, userid);
			}

			// groupid is passed as given.
			Group rg = dd.getGroup(ec, groupid);
			
			// The casts require realm user and group objects. A different type throws
			// ClassCastException, which becomes a JspTagException instead of "false".
			boolean ismember = rgd.isMember(ec, (EbiRealmGroup) rg, (EbiRealmUser) sprince);
						
			// The result is stored as the text "true" or "false", not as a Boolean.
			pageContext.setAttribute(id, (new Boolean(ismember)).toString());
			
			return EVAL_PAGE;
						
		} catch (Exception e) {
			// When an exception occurs, the result attribute is not set at all.
			if (log.isError()) {log.error(e);}
			throw new JspTagException(
					e.getClass() 
					+ "\n" 
					+ e.getMessage());
		
		}
		
	}
    
}
