package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

import javax.servlet.http.Cookie;

/**
 * This Ebi disables Ebcs based on the existance of a cookie in the
 * request object.
 * @see	com.syrorio.re.api.EbiCondition
 * @see	com.syrorio.re.api.EbiContext
 */
public class CheckForCookie
	extends Condition
	implements EbiCondition{

	EboResourceBundle bundle;

	public CheckForCookie(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());

	}

	public String cookieName;
	/**
	 * Set the cookie name that is used to test the existence of a cookie.
	 * @param cookieName	String name
	 * @see #getCookieName
	 */
	public void setCookieName(String cookieName){
		this.cookieName = cookieName;
	}
	/**
	 *  Returns the cookie name
	 */
	public String getCookieName(){
		return cookieName;
	}
	
	/**
	 * Returns true whenever the cookie set for this property exists in 
	 * the request
	 * @param ctx EbiContext holds the request, response and EboContext objects.
	 * @exception com.syrorio.re.exception.EboConditionException	On error.
	 * @see		com.syrorio.re.api.EbiContext
	 */	
	public boolean doCondition(EbiContext ctx)
		throws EboConditionException{

			boolean enabled = false;
			// A condition with no cookie name set finds no match here, because no cookie name
			// equals null.
			Cookie cu = getCookieFromBrowser(getCookieName(), ctx);
			if( cu != null ){
				enabled=true;
			}
			return(enabled);
	}

	/**
	 * Returns the first cookie in the request with exactly this name, matched case-sensitively, or
	 * null.
	 */
	public Cookie getCookieFromBrowser(String cookieName, EbiContext ctx) {
		Cookie cu = null;
		com.syrorio.fw.api.EbiContext ftx = (com.syrorio.fw.api.EbiContext)ctx;
		Cookie[] cookie = ftx.getEbiRequest().getCookies();
		// getCookies gives null rather than an empty array when the request has no cookies.
		if(cookie!=null){
			for(int i = 0; i < cookie.length; i++){
				if(cookie[i].getName().equals(cookieName))
					return cookie[i];
			}
		}
		return cu;
	}
	public String toString(){

		StringBuffer sb = new StringBuffer();
		sb.append(bundle.getString("the cookie <b>"));
		sb.append(getCookieName());
		sb.append(bundle.getString("</b> exists"));

		return(sb.toString());
	}
}
