/*
 * Gives a per-Locale description and a transport guarantee as a String.
 */
package com.novell.afw.portlet.api;

import java.util.Locale;

public interface EbiPortletAppUserDataConstraint
{	
	public String getDescription( Locale a_locale );

	public String getTransportGuarantee();
}
