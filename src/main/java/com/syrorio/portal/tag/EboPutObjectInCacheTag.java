/*
 * Stores the object attribute under the given key, in the user's session cache or in the global
 * cache holder as chosen by sessionCache. The session cache is reached by building a portal
 * context from the request and taking its session, which is cast to a cache holder. All work
 * happens in doEndTag; the body is skipped.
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

public class EboPutObjectInCacheTag extends TagSupport {
	private String key;
	private Object object;
	/**
	 * This defaults to false, so without the attribute the global cache is used.
	 */
	private boolean sessionCache = false;
	
	public EboPutObjectInCacheTag() {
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

    public void setSessionCache(String sessionCache) {
	   // Only "true" in any letter case selects the session cache; null or any other text gives
	   // false.
	   this.sessionCache = new Boolean(sessionCache).booleanValue();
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
            // The portal context is cast to EbiContext to reach getEbiSession, and the session is
            // cast to EbiCacheHolder; if either cast fails, control ends in the catch below.
            EbiCacheHolder cache = (EbiCacheHolder) ((EbiContext) EboFactory.createPortalContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)pageContext.getResponse(), pageContext.getServletContext())).getEbiSession();
            cache.putObjectInCache(key, object);    
		 }
	     else {
		    EbiCacheHolder cache = (EbiCacheHolder) com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder();
		    cache.putObjectInCache(key, object);    
		 }
      
	  } 
	  catch (Exception ex) {
		 if (log.isError())
		    log.error(ex);
	     // The exception's toString text is appended to the message of the rethrown exception.
	     throw new JspTagException("Put of Object in Cache failed - " + ex);
	  }
      
      return (EVAL_PAGE);
    }
}
