package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.core.EboUserInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsptag.tag name = "createUser"
 *             info = "Creates a new user. To add the user to a group, use the addUserToGroup tag"
 *             display-name = "CreateUser"
 *             bodycontent= "empty"
 *
 *             <br><br><b>Optional Attributes:</b><ul>
 *             <li> id - returns a String value ("true", "false") to the page level context
 *			indicating if the user was created or not - if not defined 
 *			then the tag could generate an exception
 *             <li> userid - user id of the new user (basically the login name)
 *             <li> password
 *             <li> firstname
 *             <li> lastname
 *             <li> emailaddress
 * 
 *             </ul></br>
 *
 *             <br><b>Sample Calls:</b></br>
 *             <code>
 *               <br>&lt;EBO:createUser userid="userid" password="password" firstname="" lastname="" emailaddress=""/&gt;</br>
 *             </code>
 *
*/
public class EboCreateUser extends TagSupport {
	
	private String userid;
	private String password;
	private String firstname;
	private String lastname;
	private String emailaddress;

	public int doStartTag() throws JspTagException {
		return Tag.SKIP_BODY;
	}
	
	/**
	 * @jsptag.attribute name               = "userid"
	 *                   required           = "true"
	 *                   rtexprvalue        = "true"
	 */
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @jsptag.attribute name               = "password"
	 *                   required           = "true"
	 *                   rtexprvalue        = "true"
	 */
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @jsptag.attribute name               = "firstname"
	 *                   required           = "false"
	 *                   rtexprvalue        = "true"
	 */
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	/**
	 * @jsptag.attribute name               = "lastname"
	 *                   required           = "false"
	 *                   rtexprvalue        = "true"
	 */
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	/**
	 * @jsptag.attribute name               = "emailaddress"
	 *                   required           = "false"
	 *                   rtexprvalue        = "true"
	 */
	public String getEmailaddress() {
		return emailaddress;
	}
	public void setEmailaddress(String emailaddress) {
		this.emailaddress = emailaddress;
	}

	public int doEndTag() throws JspTagException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.USER);
		
		// id is optional, but must be set before Tag.EVAL_PAGE
		if (id == null) id="addeduser";
		// Null or empty userid is reported in the attribute and the page continues. No exception
		// is thrown and no directory call is made.
		if (userid==null || userid.equals("")) {
			pageContext.setAttribute(id, "UserID is required.");
			return Tag.EVAL_PAGE;
		}

		try {
			// Both delegates are obtained from different factories, imported under the same class
			// name, so full package names are needed.
			EbiContext context = EboFactory.createEbiContext(request , response , pageContext.getServletContext());
			EbiUserDelegate userdelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
			EbiDirectoryDelegate ddelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
			
			// Create user in the directory store first
			ddelegate.addUser(context, userid, password);
			
			// Now build the user info and create the user through the user delegate
			EboUserInfo userinfo = (EboUserInfo)com.syrorio.fw.usermgr.client.EboFactory.createUserInfo();
			// The same userid and password given to the directory are copied into the user info.
			// Optional names and email may be null and are passed as they are.
			userinfo.setUserID(userid);
			userinfo.setUserPassword(password);
			userinfo.setUserFirstName(firstname);
			userinfo.setUserLastName(lastname);
			userinfo.setUserEmailAddress(emailaddress);
			// The user is tied to the directory's primary realm name at creation time.
			userinfo.setUserAuthenticatedRealmName(ddelegate.getPrimaryRealmName());
			// The attribute holds "true" or "false" from createUser. If the directory add above
			// succeeded but this step throws, the directory user already exists.
			pageContext.setAttribute(id, new Boolean(userdelegate.createUser(context, userinfo)).toString());
		} catch (Exception e) {
			// On any failure no attribute is set and the exception is rethrown, so a page without
			// a try block sees an error.
			if (log.isError()) log.error(e);
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		
		return Tag.EVAL_PAGE;
		
	}
	

}
