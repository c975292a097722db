package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import java.io.IOException;
import stubs.java.security.acl.Group;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * @jsptag.tag name = "getGroupList"
 *             info = "Gets a list of groups"
 *             display-name = "GetGroupList"
 *             bodycontent = "JSP"
 *
 *             <br><br><b>Optional Attributes:</b><ul>
 *             <li> id - returns a List to the page level context
 *             <li> iterate - if "true" then this will loop through the list of groups and make each item available as
 *             variable groupid (extra info class takes care of this) and also appends the result of EVAL_BODY_BUFFERED.
 *             Otherwise when this call finishes the list of groups is stored under
 *             "id" (default "grouplist").
 *
 *             </ul></br>
 *
 *             <br><b>Sample Calls:</b></br>
 *             <code>
 *               <br>&lt;EBO:getGroupList id="grouplist" iterate="false"/&gt;</br>
 *               <br>&lt;EBO:getGroupList iterate="true"&gt;</br> 
 *		 <br>&lt;b&gt;<%=groupid%>&lt;/b&gt;</br> 
 *               <br>&lt;/EBO:getGroupList&gt;</br>
 *             </code>

*/

public class EboGetGroupList extends BodyTagSupport {

    /**         * @jsptag.attribute name               = "iterate"
     *                   required           = "false"
     *                   rtexprvalue        = "true"
     */
    public void setIterate(String iterate) { this.iterate = iterate; }
    public String getIterate() { return iterate; }

    /**
     * grouplist, index and output keep state between doStartTag, doAfterBody and doEndTag. index
     * and output are reset in doStartTag, so a reused handler starts at index 0 with empty text.
     */
    private List grouplist;
	private String iterate;
	private int index;
	private StringBuffer output = new StringBuffer();
	private EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

    public int doStartTag() throws JspTagException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		
		// The default id "grouplist" must match the name declared in EboGetGroupListExtraInfo.
		if (id == null) id="grouplist";
		index = 0;
		output.setLength(0);

		try {
			EbiDirectoryDelegate dd = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
			EbiContext context = EboFactory.createEbiContext(request, response, pageContext.getServletContext());
			grouplist = (List)dd.getGroups(context);
		} catch (Exception e) {
			if (log.isError()) log.error(e);
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		if ( grouplist != null ) {
			// iterate is parsed with Boolean, so only a case-insensitive "true" loops. Null or any
			// other text stores the list instead.
			if (new Boolean(iterate).booleanValue()) {
				// nothing to iterate over
				if (grouplist.isEmpty()) return Tag.SKIP_BODY;
				// The first item is exposed as "groupid" before the first body pass. Otherwise
				// that pass would see no value.
				setLoopVariables();
				return EVAL_BODY_BUFFERED;
			}
			else {
				pageContext.setAttribute(id, grouplist);
				return Tag.SKIP_BODY;
			}
                }
		return Tag.SKIP_BODY;
    }

    /**
     * Reads the group at the current index. Items must be java.security.acl.Group or the cast
     * fails.
     */
    private void setLoopVariables() {
		Group group = (Group)grouplist.get(index);
		pageContext.setAttribute("groupid", group.getName());
    }

    public int doAfterBody() throws JspTagException {
      BodyContent body = getBodyContent();
      if (body != null) {
         // Each pass's body text is appended to output and the buffer is cleared, so the next pass
         // starts empty.
         output.append(body.getString());
         try {  body.clear();} catch (IOException ioe) { 
			if (log.isError()) log.error(ioe); 
			throw new JspTagException("Fatal IO Error");
		}
      }
      index++;
	// Example: with 3 groups, passes run at index 0, 1 and 2, and index 3 stops the loop.
	if (index < grouplist.size()) {
	    setLoopVariables();
	    return EVAL_BODY_TAG;
	}
	return Tag.SKIP_BODY;
    }		

    public int doEndTag() throws JspTagException {
		// The accumulated output is written only in iterate mode and when a body was buffered.
		if (new Boolean(iterate).booleanValue() && bodyContent != null) {
			try {
				bodyContent.getEnclosingWriter().write(output.toString());
			} catch (IOException ex) {
				if (log.isError()) log.error(ex);
				throw new JspTagException("Fatal IO error");
			}
		}
		return Tag.EVAL_PAGE;
    }

}
