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

/**
 * Custom tag used to get cached Objects from the Cache.
 */
public class EboGetCachedObjectTag extends TagSupport {

	private String key;
	/**
	 * classname is never read here; only the ExtraInfo class uses the className attribute, to type
	 * the variable.
	 */
	private String classname;
	private boolean sessionCache = false;

	/**
	 * Constructor
	 */
	public EboGetCachedObjectTag() {
		super();
	}


	/**
	 * Sets the className attribute of the EboGetCachedObjectTag.
	 *
	 * @param classname the new className value
	 */
	public void setClassName(String classname) {
		this.classname = classname;
	}

	/**
	 * Gets the className attribute of the EboGetCachedObjectTag.
	 *
	 * @return The className value
	 */
	public String getClassName() {
		return this.classname;
	}


	/**
	 * Sets the key attribute of the EboGetCachedObjectTag.
	 *
	 * @param key the new key value
	 */
	public void setKey(String key) {
		this.key = key;
	}


	/**
	 * Gets the key attribute of the EboGetCachedObjectTag.
	 *
	 * @return The key value
	 */
	public String getKey() {
		return this.key;
	}


	/**
	 * <code>setSessionCache</code> determines the scope of the cache
	 * Session or Global.
	 *
	 * @param <code>value</code> if true the cache is in Session scope,
	 *	otherwise the cache is in Global scope.
	 */
	public void setSessionCache(String value) {
		// Only a case-insensitive "true" turns on the session cache; null or any other text
		// selects the global cache.
		sessionCache = new Boolean(value).booleanValue();
	}


	/**
	 * Gets the Session cache property
	 *
	 * @return <code>String</code> representing the boolean value
	 */
	public String getSessionCache() {
		return String.valueOf(sessionCache);
	}


	/**
	 * Tells tag handler what evaluation to perform
	 * at start of tag.
	 *
	 * @return int
	 * @exception JspTagException if any error occurs
	 */
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}


	/**
	 * Tells tag handler what evaluation to perform
	 * at end of tag.
	 *
	 * @return int
	 * @exception JspTagException if any error occurs
	 */
	public int doEndTag() throws JspTagException {
		// The default name must match the "cacheObject" default in EboGetCachedObjectTagExtraInfo,
		// or the declared scripting variable and the page attribute would differ.
		if (this.id == null)
			this.id = "cacheObject";

		EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);


		try {
			Object cachedObject;

			// With sessionCache set, the lookup goes through a portal context built from this
			// request, so it reads the current user's session cache.
			if (sessionCache) {
				// get Session Cache
				EbiContext ctx = EboFactory.createPortalContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)this.pageContext.getResponse(), pageContext.getServletContext());
				cachedObject = ((EbiCacheHolder)ctx.getEbiSession()).getObjectInCache(this.key);
			} else {
				// get Global Cache
				cachedObject = ((EbiCacheHolder) com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder()).getObjectInCache(this.key);
			}

			// A missing key stores whatever the cache returns under the id, so the page variable
			// may be null.
			this.pageContext.setAttribute(this.id, cachedObject);
		} catch (Exception e) {
			if (log.isError()) {
				log.error(e);
			}
			// Any failure, including a failed cast to EbiCacheHolder, is logged and rethrown so
			// the page stops rendering.
			throw new JspTagException("Get of Object from Cache failed - " + e);
		}

		return EVAL_PAGE;
	}

}
