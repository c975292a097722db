/*
 * Returns the portal context attached to a request, creating it through the portal factory on
 * first use and storing it as a request attribute so later calls for the same request reuse that
 * one instance. A factory failure is rethrown as an unchecked runtime exception.
 */
package com.novell.afw.component.core;

import com.novell.afw.portlet.api.EbiPortletConstants;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboComponentHelper implements EbiPortletConstants
{
	public static EbiPortalContext getPortalContext (HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	{
		// The attribute key is the portal context interface's fully qualified name.
		EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		if(portalContext == null)
		{
			try{
				portalContext = EboFactory.createPortalContext(request, response, sc);
			}
			catch(EboFactoryException e){
				throw new EboRuntimeException(e, "");
			}
			request.setAttribute("com.syrorio.portal.api.EbiPortalContext", portalContext);
		}
		return portalContext;
	}
}
