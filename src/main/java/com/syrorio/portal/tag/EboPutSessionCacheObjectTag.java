/*
 * Stores the object attribute under the key in the current user's session cache, and there is no
 * global-cache option. When the tag ends, it builds a portal context from the request, response
 * and servlet context, takes its session as a cache holder and puts the object there.
 */
package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class EboPutSessionCacheObjectTag extends TagSupport {
	private String key;
	private Object object;

	public EboPutSessionCacheObjectTag() {
		super();
	}

	public void setObject(Object object) {
		this.object = object;    
	}

	public Object getObject() {
		return object;
	}

	public void setKey(String key) {
		this.key = key;    
	}

	public String getKey() {
		return key;
	}

	public int doStartTag() 
	throws JspTagException 
	{
		return (SKIP_BODY);	    
	} 

	public int doEndTag() 
	throws JspTagException 
	{
		EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

		try {
			EbiCacheHolder cache = (EbiCacheHolder) ((EbiContext) EboFactory.createPortalContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)pageContext.getResponse(), pageContext.getServletContext())).getEbiSession();
			cache.putObjectInCache(key, object);    

		} 
		catch (Exception ex) {
			if (log.isError())
				log.error(ex);
			// The exception message is appended directly after the text with no separator, and a
			// null message shows as null.
			throw new JspTagException("Put of Object in Cache failed" + ex.getMessage());
		}

		return (EVAL_PAGE);
	}
}
