package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsptag.tag name = "getConfig"
 *             info = "gets an entry from the config file"
 *             display-name = "GetConfig"
 *             bodycontent= "empty"
 *
 *             <br><br><b>Required Attributes:</b><ul>
 *             <li> key: The key whose value is to be retrieved
 *
 *             </ul></br>
 *
 *	       <br><b>Sample Calls:</b></br>
 *             <code>
 *			<br>&lt;EBO:getconfig key="password"/&gt;</br>
 *			This returns a value represented by "value" to the page context.
 *             </code>


*/

public class EboGetConfigTag extends TagSupport {
	private String key;

    /**
     * @jsptag.attribute name               = "key"
     *                   required           = "true"
     *                   rtexprvalue        = "true"
     *                   description        = "The value of the key"
     */

    public void setKey(String key) { this.key = key; }
    public String getKey() { return key; }

	public int doStartTag() throws JspTagException {
		return Tag.SKIP_BODY;
	}

	public int doEndTag() throws JspTagException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.FW);

		// A null key does nothing. Any "value" attribute left from an earlier use on the page
		// stays in place.
		if (key!=null) {
			try {
				EbiConfig config = EboFactory.getConfig();
				// The result is always stored under the fixed name "value", whatever id is given.
				// A missing property is stored as returned by getProperty.
				pageContext.setAttribute("value",config.getProperty(key));
			} catch (Exception e) {
				// Config failures are logged to the framework log and rethrown as a
				// JspTagException with the exception class and message.
				if (log.isError()) log.error(e);
				throw new JspTagException(e.getClass()+"\n"+e.getMessage());
			}
		}

		return Tag.EVAL_PAGE;
	}

}
