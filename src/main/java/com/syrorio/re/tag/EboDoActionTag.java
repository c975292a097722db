package com.syrorio.re.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is responsible for creating {@link EbiContext}
 * and invoking an Action based on the name in the tag attributes.
 */
public class EboDoActionTag extends TagSupport
{
	private String action;
	
	public void setAction( String action )
	{
		this.action = action;
	}
	
	public String getAction()
	{
		return action;
	}
	
	public int doStartTag() throws JspTagException
	{
		return SKIP_BODY;
	}

	/**
	 * Runs all its work at the end tag, so the result is written or stored at the tag's position
	 * in the page.
	 */
	public int doEndTag() throws JspTagException
	{
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.RE);
		EbiContext ctx;
		EbiRequestContext rctx;
		String str;
		
		try 
		{
			//first create context
			ctx = EboFactory.createEbiContext(request, response, pageContext.getServletContext());
			
			//lookup and call the action
			EboFactory.getAction(action).doAction( ctx );
						
			//get the response phrase and write
			rctx = (EbiRequestContext)ctx;
			str = rctx.getResponsePhrase();
			// A null phrase means the action set none, so neither output nor attribute is touched.
			if ( str != null ) {
				// Without an id the phrase goes straight into the page output; with an id it is
				// stored as a page-scope attribute and nothing is written.
				if ( id == null ) {
					pageContext.getOut().write( str );
				} else {
					pageContext.setAttribute( id, str );
				}
			}
		} 
		catch (Exception e) 
		{
			// Any failure, including a write error, is logged and turned into a JspTagException
			// carrying the exception class and message.
			if ( log.isError() ) log.error(e);
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		return EVAL_PAGE;
	}

}
