/*
 * Copies HttpClient cookies into servlet cookies and adds them to the portal response. It also
 * rewrites portal URL keywords. Both operations use the EbiPortalContext that the portal stores as
 * a request attribute.
 */
package com.novell.afw.portal.portlet.groupwise;

import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import javax.portlet.RenderRequest;

import org.apache.commons.httpclient.Cookie;

/**
 * GWUtilEbi is a utility class for the portlet.
 */
public class GWUtilEbi {
    /**
     * Each copy keeps its name, value, comment, secure flag and version, but takes the domain
     * passed in and the WebAccess path. Any exception is printed and swallowed, so the cookies
     * after the failing one are not added.
     */
    public static void setCookies(RenderRequest req, Cookie[] cookies, String sDomain) {
    	try {
	    	if (cookies != null) {
				EbiPortalContext ctx = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
				for (int i=0; i<cookies.length; i++) {
					javax.servlet.http.Cookie cookie = new javax.servlet.http.Cookie(cookies[i].getName(), cookies[i].getValue());
					cookie.setComment(cookies[i].getComment());
					cookie.setDomain(sDomain);
					cookie.setPath(GWUtil.WEBACC_PATH);
					cookie.setSecure(cookies[i].getSecure());
					cookie.setVersion(cookies[i].getVersion());
					EboCookieUtil.addCookieToResponse(ctx, cookie);
				}
	    	}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}	
    }
    
	/**
	 * Hands the URL and the request's portal context to EboPortalUrlHelper unchanged.
	 */
	public static String replaceAllKeywordStrings(RenderRequest req, String sPortletUrl) {
		EbiPortalContext ctx = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		return EboPortalUrlHelper.replaceAllKeywordStrings(ctx, sPortletUrl);
	}
}
