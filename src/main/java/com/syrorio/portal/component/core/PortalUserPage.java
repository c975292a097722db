package com.syrorio.portal.component.core;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.factory.EboFactory;

import java.util.Map;

/**
 * This class represents the component that renders the
 * user's portal page.
 * 
 * @see EbiPortalComponent 
 */
public class PortalUserPage implements EbiPortalComponent {
	
	public PortalUserPage() {
	}
	
	/**
	 * Initializes the object and various pieces of the component.
	 * @param context the EbiPortalContext for this component
	 * @param componentData unused
	 */
	public void initialize(EbiPortalContext context, Map componentData)
			throws EboUnrecoverableSystemException {
	}
	
	public void processRequest(EbiPortalContext context, Map componentData)
			throws EboUnrecoverableSystemException {
	}
	
	/**
	 * Renders the user's portal page for the page requested.
	 * @param context The EbiPortalContext for which this page is being
	 * 		requested
	 * @param componentData unused
	 */
	public void getComponentData(EbiPortalContext context, Map componentData)
			throws EboUnrecoverableSystemException {
		
		// Page name falls back to the user's default page when the context has none.
		String portalPage = "";
		String pageName = context.getPageName();

		try {
			if (pageName == null) {
				pageName = EboFactory.getPortalManager(context).getUserPortalInfo(context).getDefaultUserPageName();
			}
			EbiPresentationManager pMgr = EboFactory.getPresentationManager(context);
			portalPage = pMgr.renderPortalPage(context, pMgr.getPortalPage(context, pageName,
				"com.syrorio.portal.api.EbiUserPageInfo"));
			// The component ID is only set when rendering succeeds.
			context.setComponentID("PortalUserPage");
		} catch (Exception e) {
			
	    	// The page name is escaped because it is written into HTML text. A null name becomes
	    	// the text "null" here.
	    	portalPage = "<DIV>Could not retrieve User Page: " + escapeHtml(pageName) + "</DIV>";
	    	System.out.println("Exception in PortalUserPage Component!");
	    	System.out.println("Could not retrieve User Page: " + pageName);
	    	e.printStackTrace();	    	
	    }
		// The same content type is used for the rendered page and the error DIV.
		context.setContentType("text/xhtml");
		context.setComponentContent(portalPage);
	}

	// Escapes characters that have a special meaning in HTML text.
	private static String escapeHtml(String value) {
		// Null is passed through rather than turned into an empty string.
		if (value == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
