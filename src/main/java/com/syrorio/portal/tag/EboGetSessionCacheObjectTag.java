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
 * Custom tag used to get cached Objects from the Session Cache.
 */
public class EboGetSessionCacheObjectTag extends TagSupport {

	private EbiLog log;
	private String key;
	private String classname;

	/**
	 * Constructor
	 */
	public EboGetSessionCacheObjectTag()  {
		super();
		log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	}


	/**
	 * Sets the className attribute of the EboGetSessionCacheObjectTag.
	 *
	 * @param classname the new className value
	 */
	public void setClassName(String classname) {
		this.classname = classname;
	}

	/**
	 * Gets the className attribute of the EboGetSessionCacheObjectTag.
	 *
	 * @return The className value
	 */
	public String getClassName() {
		return this.classname;
	}


	/**
	 * Sets the key attribute of the EboGetSessionCacheObjectTag.
	 *
	 * @param key the new key value
	 */
	public void setKey(String key) {
		this.key = key;
	}


	/**
	 * Gets the key attribute of the EboGetSessionCacheObjectTag.
	 *
	 * @return The key value
	 */
	public String getKey() {
		return this.key;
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
		// "sessionObject" must match the default in EboGetSessionCacheObjectTagExtraInfo.
		if (this.id == null)
			this.id = "sessionObject";

		try {
			EbiContext ctx = EboFactory.createPortalContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)this.pageContext.getResponse(), pageContext.getServletContext());
			// The session object must implement EbiCacheHolder; if not, the ClassCastException is
			// logged and rethrown.
			EbiCacheHolder cacheHolder = (EbiCacheHolder)ctx.getEbiSession();
			Object cachedObject = cacheHolder.getObjectInCache(this.key);

			// An absent key stores the cache's result, possibly null, under the id.
			this.pageContext.setAttribute(this.id, cachedObject);
		} catch (Exception e) {
			if (this.log.isError()) {
				this.log.error(e);
			}
			// The message leaves out the cause, so only the log shows what went wrong.
			throw new JspTagException("Get of Object from Cache failed");
		}

		return EVAL_PAGE;
	}

}
