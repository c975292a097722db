package com.syrorio.re.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class encapsulates the fireRule logic.  The owner and rule attributes specify which rule group and rule name to fire.
 * Example:  &lt;eb:resource tag="fireRule" owner=&quot;ebiTestOwner&quot; rule=&quot;ebiTestRule&quot; /&gt;
 */
public class EboFireRuleTag extends TagSupport
{
	private String owner;
	private String rule;
	
	public void setOwner( String owner )
	{
		this.owner = owner;
	}
	
	public String getOwner()
	{
		return owner;
	}
	
	public void setRule( String rule )
	{
		this.rule = rule;
	}
	
	public String getRule()
	{
		return rule;
	}
	
	public int doStartTag() throws JspTagException
	{
		return SKIP_BODY;
	}

	/**
	 * Fires a named rule from the owner's rule group, then emits any response phrase the rule set.
	 */
	public int doEndTag() throws JspTagException
	{
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.RE);
		EbiContext ctx;
		EbiRequestContext rctx;
		EbiRuleManager rmgr;
		String str;
		
		try {
			//create context element (headers)
			ctx = EboFactory.createEbiContext(request, response, pageContext.getServletContext());
			
			//get rule manager, check rule name, and fire rule.
			rmgr = EboFactory.createRuleManager(owner);
			// Checked before firing so an unknown rule name is reported with both the rule and the
			// owner in the message.
			if ( rmgr.ruleExists(rule) ) 
			{
				rmgr.fireRule(rule, ctx);
			} else {
				// This exception is itself caught below, logged and wrapped again with its class
				// name prefixed to the message.
				throw new JspTagException(rule+" is not a valid rule for owner "+owner);
			}
			
			//get the response phrase and write
			rctx = (EbiRequestContext)ctx;
			str = rctx.getResponsePhrase();
			// A rule that sets no phrase leaves the page and attributes unchanged.
			if ( str != null ) {
				// Without an id the phrase goes straight into the page; with an id it is stored as
				// a page-scope attribute instead.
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
			throw new JspTagException(e.getClass()+"\n"+e.getMessage());
		}
		return EVAL_PAGE;
	}

}
