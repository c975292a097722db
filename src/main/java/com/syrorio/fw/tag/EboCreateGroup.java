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
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsptag.tag name = "createGroup"
 *             info = "Creates a new group"
 *             display-name = "CreateGroup"
 *             bodycontent= "empty"
 *
 *             <br><br><b>Optional Attributes:</b><ul>
 *             <li> id - returns a boolean value (as a string) to the page level 
 *			context indicating if the group was created or not.
 *			If not defined then you must catch the exception thrown
 *             <li> groupid - group id of the group (basically group name)
 * 
 *             </ul></br>
 *
 *             <br><b>Sample Calls:</b></br>
 *             <code>
 *               <br>&lt;EBO:createGroup groupid="editors"/&gt;</br>
 *             </code>
 *
*/
public class EboCreateGroup extends TagSupport {
	
	private String groupid;

	public int doStartTag() throws JspTagException {
		return Tag.SKIP_BODY;
	}

	/**
	 * @jsptag.attribute name               = "groupid"
	 *                   required           = "true"
	 *                   rtexprvalue        = "true"
	 */
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int doEndTag() throws JspTagException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

		// Without an id attribute the result goes under "addedgroup".
		if (id == null) id="addedgroup";

		try {
			EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();
			EbiContext context = com.syrorio.fw.factory.EboFactory.createEbiContext(request , response , pageContext.getServletContext());
			// The group is looked up first, and addGroup is called only when the lookup returns
			// null. An existing group is never recreated.
			Group group = dd.getGroup(context,groupid);
			if (group==null) {
				dd.addGroup(context, groupid);
				pageContext.setAttribute(id, "true");
			} else {
				// The attribute is "true" on creation and this message when the group exists.
				// Pages that test it must compare against both strings, not parse a boolean.
				pageContext.setAttribute(id, "Group already exists");
			}
		} catch (Exception e) {
			// Unlike addUserToGroup, no result attribute is set on failure, so only the exception
			// reports the error.
			if (log.isError()) log.error(e);
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		
		return Tag.EVAL_PAGE;
		
	}
	

}
