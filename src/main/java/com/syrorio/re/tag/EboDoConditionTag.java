/*
 * JSP tag that does all its work at the end tag: it builds a context from the current request,
 * response and servlet context, looks up the named condition and evaluates it. It then renders the
 * result as "true" or "false", either written into the page or stored as a page attribute. Any
 * failure is logged and rethrown as a JspTagException.
 */
package com.syrorio.re.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is responsible for creating {@link EbiContext}
 * and invoking a Condition based on the name in the tag attributes.
 */
public class EboDoConditionTag extends TagSupport
{
	private String condition;
	
	public void setCondition( String condition )
	{
		this.condition = condition;
	}
	
	public String getCondition()
	{
		return condition;
	}
	
	public int doStartTag() throws JspTagException
	{
		return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException
	{
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.RE);
		EbiContext ctx;
		EbiCondition cond;
		boolean eval;
		String str;

		try {
			//first create context
			ctx = EboFactory.createEbiContext(request, response, pageContext.getServletContext());
	
		//lookup and evaluate the condition
		cond = EboFactory.getCondition(condition);
		eval = cond.doCondition(ctx);
		str = (new Boolean(eval)).toString();
			if ( str != null ) {
				// Without an id the result is written inline into the page output; with an id it
				// is stored as a page-scope attribute under that id.
				if ( id == null ) {
					pageContext.getOut().write( str );
				} else {
					pageContext.setAttribute( id, str );
				}
			}
		} 
		catch (Exception e) 
		{
			if ( log.isError() ) log.error(e);
			// Class.toString prefixes the class name with "class ", so the message reads like
			// "class java.lang.NullPointerException" followed by a newline and the original
			// message.
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		// EVAL_PAGE lets the rest of the JSP continue after the tag.
		return EVAL_PAGE;
	}

}
