package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsptag.tag name = "getUserID"
 *             info = "Gets the ID of the current user"
 *             display-name = "GetUserID"
 *             bodycontent = "empty"
 *
 *             <br><br><b>Optional Attributes:</b><ul>
 *             <li> id: Name under which the user ID is stored in the page level context.
 *		If not defined it defaults to "userid"
 *
 *             </ul></br>
 *
 *	       <br><b>Sample Calls:</b></br>
 *             <code>
 *               <br>&lt;EBO:getUserID id="userid"/&gt;</br>
 *               <br>&lt;EBO:getUserID/&gt;</br>
 *             </code>


*/
public class EboGetUserIDTag extends TagSupport {

	public EboGetUserIDTag() {
		super();
	}

    public int doStartTag() throws JspTagException {
	return Tag.SKIP_BODY;
    }

    public int doEndTag() throws JspTagException {
	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        EbiLog log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

	// id is optional, but must be set before Tag.EVAL_PAGE
	if (id == null) id = "userid";

	try {
		EbiContext context = EboFactory.createEbiContext(request , response , pageContext.getServletContext());
		// The ID comes from the directory helper for the request's context, so it reflects whoever
		// the context identifies as current.
		String userid = EboDirectoryHelper.getUserID(context);
		// The ID is stored as the helper returns it. A null return is passed to setAttribute
		// unchanged.
		pageContext.setAttribute(id, userid);
	} catch (Exception e) {
		// Failures are logged to the directory log and rethrown with the exception class and
		// message.
		if (log.isError()) log.error(e);
		throw new JspTagException(e.getClass()+"\n"+e.getMessage());
	}

        return Tag.EVAL_PAGE;
    }

}
