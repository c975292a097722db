package com.syrorio.re.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class encapsulates the fireConditionalRule logic.  The owner and rule attributes specify which rule group and rule name to fire.
 * Example:  &lt;eb:resource tag="fireConditionalRule" owner=&quot;ebiTestOwner&quot; rule=&quot;ebiTestRule&quot; /&gt;
 */
public class EboFireConditionalRule extends TagSupport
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
	 * Never writes to the page; the rule result is only stored as a page-scope attribute named by
	 * id.
	 */
	public int doEndTag() throws JspTagException
	{
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		EbiLog log = EboLogFactory.getLog(EboLogFactory.RE);
		EbiContext ctx;
		EbiRuleManager rmgr;
		boolean ruleResult; 
		
		//effectively a boolean scriptlet, so create a result variable if not set
		if ( id == null ) id = "ruleResult";
		try {
			//create context element (headers)
			ctx = EboFactory.createEbiContext(request, response, pageContext.getServletContext());
			
			//get rule manager and evaluate the rule
			rmgr = EboFactory.createRuleManager(owner);
			// The rule is looked up inside the rule group named by owner; the context gives it
			// access to the current request and response.
			ruleResult = rmgr.isTrue(rule, ctx);
			
			// Stored as the string "true" or "false", not a Boolean, so page code compares
			// strings.
			if ( ruleResult )
				pageContext.setAttribute(id, "true");
			else
				pageContext.setAttribute(id, "false");
		} 
		catch (Exception e) 
		{
			if ( log.isError() ) log.error(e);
			// Unlike the other tags, the message uses the plain class name rather than the Class's
			// toString form.
			throw new JspTagException(e.getClass().getName()+"\n"+e.getMessage());
		}
		return EVAL_PAGE;
	}

}
