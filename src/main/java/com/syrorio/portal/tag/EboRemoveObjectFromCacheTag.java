/*
 * Removes the entry under the key from the session cache or from the global cache holder, chosen
 * by sessionCache as in the put tag. The session cache is reached through the session of a portal
 * context built from the request. All work happens in doEndTag.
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

public class EboRemoveObjectFromCacheTag extends TagSupport {
	private String key;
	/**
	 * Defaults to the global cache; only sessionCache set to "true", in any letter case, switches
	 * to the session cache.
	 */
	private boolean sessionCache = false;

	public EboRemoveObjectFromCacheTag() {
		super();
	}

	public void setKey(String key) {
		this.key = key;    
	}

	public String getKey() {
		return key;
	}

	public void setSessionCache(String sessionCache) {
		this.sessionCache = (new Boolean(sessionCache)).booleanValue();
	}

	public String getSessionCache() {
		return String.valueOf(sessionCache);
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
			if (sessionCache) {
				// If the cast of the context to EbiContext or of its session to EbiCacheHolder
				// fails, control ends in the catch below.
				EbiCacheHolder cache = (EbiCacheHolder) ((EbiContext) EboFactory.createPortalContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)pageContext.getResponse(), pageContext.getServletContext())).getEbiSession();
				cache.removeObjectInCache(key);    
			}
			else {
				EbiCacheHolder cache = (EbiCacheHolder) com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder();
				cache.removeObjectInCache(key);    
			}

		} 
		catch (Exception ex) {
			if (log.isError())
				log.error(ex);
			// Failures are logged when error logging is on and rethrown with the exception's
			// toString appended.
			throw new JspTagException("Get of Object from Cache failed - " + ex);
		}

		return (EVAL_PAGE);
	}
}
