package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;

/**
* This component is used to:
* (1)	Just return an encoded URL (for the encoding to work in session-based application)
*
*  - If ENCODE_STRING is set in the component data, the component returns
*    that URL encoded by the servlet response.
*
* (2)  	Substitute keywords in SUBST_STRING and then fix the following HTML usages
* 	   (a)   Make sure the URL in the first HREF is encoded
*        (b)   Make sure the URL in the SRC of the first iframe is encoded too.
*
* In this case, the component will call the routine in com.syrorio.portal.util.EboPortalUrlHelper
* to do the variable substitutions followed by the URL encoding.
*/

public class PortalUrlHelperComponent implements EbiPortalComponent {

	/**
	 * Never read in the code shown here.
	 */
	private static final boolean DEBUG=false;
	public static final String SUBST_STRING  = "SUBST_STRING";
	public static final String ENCODE_STRING = "ENCODE_STRING";

	public PortalUrlHelperComponent() {
	}

	public void initialize(EbiPortalContext context, Map componentData) throws EboUnrecoverableSystemException {
	}

	public void processRequest(EbiPortalContext context, Map componentData) throws EboUnrecoverableSystemException {

	}

	/**
	 * SUBST_STRING takes precedence over ENCODE_STRING. If neither is present, the content is set
	 * to an empty string.
	 */
	public void getComponentData(EbiPortalContext context, Map componentData) {
		try {

			String subst = (String) componentData.get(SUBST_STRING);
			String resultStr = "";
			if (subst != null) {
				// Replace all the variables with values

				resultStr = EboPortalUrlHelper.replaceAllKeywordStrings(context,subst);

				//Fix URLs in the HREF
				int pos = resultStr.toLowerCase().indexOf("href=");

				// Only the first "href=" is handled. The search is case-insensitive but runs on a
				// lowercased copy, so positions still match the original string.
				if (pos >=0) {
					// The character right after "href=" (5 chars) is taken as the quote. The URL
					// runs from pos+6 up to the next matching quote. For example, in href="a.jsp"
					// the quote is '"' and the URL is a.jsp.
					char quteChar = resultStr.charAt(pos+5);
					int  endPos = resultStr.indexOf(quteChar, pos+6);

					String URL = resultStr.substring(pos+6, endPos );

		    		// encodeURL lets the servlet container append session information for
		    		// session-based applications.
		    		String encodeURL = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(URL);
		    		resultStr = resultStr.substring(0,pos) + "href=" + quteChar + encodeURL + quteChar + resultStr.substring(endPos);
				}

				//Fix URLs in the IFRAME SRC
				pos = resultStr.toLowerCase().indexOf("<iframe");
				if (pos >=0) {
					// The "src=" search starts at the first "<iframe", so a src attribute on an
					// earlier element is not picked up.
					pos = resultStr.toLowerCase().indexOf("src=", pos );
					if (pos >=0){
						// Same layout as href: the quote sits 4 chars after pos, and the URL
						// starts at pos+5.
						char quteChar = resultStr.charAt(pos+4);
						int  endPos = resultStr.indexOf(quteChar, pos+5);

						String URL = resultStr.substring(pos+5, endPos );

			    		String encodeURL = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(URL);
			    		resultStr = resultStr.substring(0,pos) + "src=" + quteChar + encodeURL + quteChar + resultStr.substring(endPos);
					}
				}


			}else {
				// A plain URL is encoded as given, with no keyword substitution.
				subst = (String) componentData.get(ENCODE_STRING);
				if (subst != null){
					// We just want to encode a relative URL passed in


		    		resultStr = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(subst);

				}
			}

			context.setContentType("text/html");
			context.setComponentContent(resultStr);
			return;

		} catch (Exception e) {
			// On any exception the method returns without setting content type or content.
			e.printStackTrace();
			System.out.println("Excetion: " + e);
			return;
		}
	}

}
