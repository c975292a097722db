package com.syrorio.portal.core;

import com.novell.afw.portlet.impl.PortletContextImpl;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalDecoratorHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Wraps each component's markup in a title bar, body and footer. The body and the title are
 * inserted as given, so any markup they hold reaches the page unchanged.
 */
public class EboDefaultPortalDecorator extends EboComponentDecorator{

	private PortletContextImpl m_portletContext = null;
	
    /**
	When decorating a component, there are three major areas that need to be
	modified: The Title Bar, The Body, and The Footer. 
    
    Here is an illustration of what we're trying to do here:
    
    <div class="s3-componentContainer" width="100%">
        <table width="100%" class="s3-titleBarContainer" border="0" cellspacing="0" cellpadding="0">				
			   <tr>
					<td class="s3-titleBarBorderLeft">&nbsp;</td>
					<td class="s3-titleBarContentLeft">title bar content left</td>
					<td class="s3-titleBarContentRight">title bar content right</td>
					<td class="s3-titleBarBorderRight">&nbsp;</td>
				</tr>
		</table>
		<table class="s3-bodyContainer" border="0" cellspacing="0" cellpadding="0">				
			  <tr>
					<td class="s3-bodyBorderLeft">&nbsp;</td>
					<td>content data goes here</td>
					<td class="s3-bodyBorderRight">&nbsp;</td>
			  </tr>
		</table>
		<table class="s3-footerContainer" border="0" cellspacing="0" cellpadding="0">				
				<tr>	
					<td class="s3-footerBorderLeft">&nbsp;</td>
					<td class="s3-footerContentLeft">footer left content</td>
					<td class="s3-footerContentRight">footer right content</td>
					<td class="s3-footerBorderRight">&nbsp;</td>
				</tr>
		</table>
    </div>
    */
	public String decorateComponentData(EbiPortalContext context,
			String componentID, String data) {

		// Built lazily on the first call and kept for the life of this decorator. The context must
		// also be an EbiRequestContext, or the cast throws ClassCastException.
		if( m_portletContext == null ){
			m_portletContext = new PortletContextImpl( ((EbiRequestContext) context).getServletContext() );
		}
		
		//Let's build our title bar 		
		String titlebar = getTitleBarFragment(context,componentID);
	
		//Build our body fragment -- the data that was passed in
		//will be inserted as the BODY. 
		String body = getBodyFragment(context,data);
				
		//Build our footer fragment
		String footer = getFooterFragment(context);
		
		// The fragments go in the fixed order title bar, body, footer, which is the order of the
		// tables in the layout above.
		return "<DIV class=\"s3-componentContainer\" width=\"100%\">" + titlebar + body + footer + "</DIV>";		
	}

	
	
	/**
	 * This method builds up the Title Bar.
	 * See the documentation for <code>decorateComponentData</code> 
	 * for more information about the title bar.  
	 * 
	 * @param context component context
	 * @return the title bar fragment
	 */
	public String getTitleBarFragment(EbiPortalContext context,
		 String componentID) {
			
		// The middle two cells come from overridable methods, so a subclass can change the title
		// bar contents without rebuilding the table.
		StringBuffer titlebar = new StringBuffer("");
		titlebar.append("<table width=\"100%\" class=\"s3-titleBarContainer\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");				
		titlebar.append("  <tr>\n");
		titlebar.append("   <td class=\"s3-titleBarBorderLeft\">&nbsp;</td>\n");
		//fill in the left portion of the titlebar, if needed.
		titlebar.append("   <td class=\"s3-titleBarContentLeft\">" +
				 getTitleBarContentLeft(context,componentID) + "</td>\n");
		//fill in the right portion of the titlebar, if needed.
		titlebar.append("   <td class=\"s3-titleBarContentRight\">" +
			getTitleBarContentRight(context,componentID) + "</td>\n");
		titlebar.append("   <td class=\"s3-titleBarBorderRight\">&nbsp;</td>\n");				
		titlebar.append("  </tr>\n");
		titlebar.append("</table>\n");

		 return titlebar.toString();
	}
	
	/**
	 * This method builds up the Body.
	 * See the documentation for <code>decorateComponentData</code> 
	 * for more information about the body.
	 *
	 * @param context component context
	 * @param data the component data
	 * @return the body fragment
	 */
	public String getBodyFragment(EbiPortalContext context,
		 String data) {

		 // A null data value is appended as the text "null" by string concatenation.
		 StringBuffer body = new StringBuffer();
			
		 body.append("<table class=\"s3-bodyContainer\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");				
		 body.append("  <tr>\n");
		 body.append("   <td class=\"s3-bodyBorderLeft\">&nbsp;</td>\n");
		 //fill in the body
		 body.append("   <td>" + data + "</td>\n");
		 body.append("   <td class=\"s3-bodyBorderRight\">&nbsp;</td>\n");				
		 body.append("  </tr>\n");
		 body.append("</table>\n");

		 return body.toString();				
	}        
			  
        
	/**
	 * This method builds up the footer fragment
	 * @param context component context
	 * @return the footer fragment
	 * 
	 * See the documentation for {@link #decorateComponentData decorateComponentData} 
	 * for more information about the footer..
	 */
	public String getFooterFragment(EbiPortalContext context) {

		 // Both content cells hold "&nbsp;" by default, which keeps an empty footer row from
		 // collapsing.
		 StringBuffer footer = new StringBuffer();
			
		 footer.append("<table class=\"s3-footerContainer\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");				
		 footer.append("  <tr>\n");
		 footer.append("   <td class=\"s3-footerBorderLeft\">&nbsp;</td>\n");
		 //fill in the left portion of the footer, if needed.
		 footer.append("   <td class=\"s3-footerContentLeft\">" +
				 getFooterContentLeft(context) + "</td>\n");
		 //fill in the right portion of the footer, if needed.
		 footer.append("   <td class=\"s3-footerContentRight\">" +
			getFooterContentRight(context) + "</td>\n");
		 footer.append("   <td class=\"s3-footerBorderRight\">&nbsp;</td>\n");				
		 footer.append("  </tr>\n");
		 footer.append("</table>\n");

		 return footer.toString();				
				
		}           
			  
        
	/**
	 * This method fills in the contents on the left of the title bar.
	 * The component title itself is being put into the left component.
	 * 
	 * @param context component context
	 * @return the left title bar contents
	 */
	public String getTitleBarContentLeft(EbiPortalContext context, String componentID) {

		// The title is used as returned by the context; a null title shows as the text "null".
		return context.getComponentTitle();
		}        
			  
        
	/**
	 * This method fills in the contents on the right of the title bar.
	 *
	 * @param context component context
	 * @return the right title bar contents
	 */
	public String getTitleBarContentRight(EbiPortalContext context,
		 String componentID) {

		// Stays empty when a portlet state is stored but its modes or window states are null, so
		// no buttons are rendered.
		String optionsString = "";
		//the options don't change much..only if you want to resize, minimize, 
		// or maximize the portlet (or close the portlet..).
        EboPortletState myPortlet = (EboPortletState) ((EbiContext) context).getValue(componentID + ".portletState");
        // The stored state is used for one render only. It is removed once read, so a later call
        // for the same component without a fresh state falls back to the component options.
        if( myPortlet != null ){
        	((EbiContext) context).removeValue(componentID + ".portletState");
        }

		//check to see if a portlet state was stored for this component.
		if (myPortlet == null){
			//When you customize the page and you're viewing the list of supported compoents
			// on the left side of the page, there's an intermediate step that displays the
			// list of supported components together with a series of radio buttons for 
			// selecting a component. That's how the getComponentOptions functionality works.
			optionsString = EboPortalDecoratorHelper.getComponentOptions(context);
			
		}else{
	        // Mode links come first, then window-state links, then the remove link, so the icons
	        // appear in that order.
	        StringBuffer componentOptions = (new StringBuffer());

	        //this is for portlet components. We can (and should) use the portlet spec
	        // here of maximize, minimize, and resize buttons/options.
			if( (myPortlet.getSupportedModes()!= null) && 
 				(myPortlet.getSupportedWindowStates()!=null)){
				//build up the possible modes (help, edit..)
	        	componentOptions.append(buildPortletOptions(myPortlet.getSupportedModes(),
	        	 	myPortlet.getWindowState()));
	        	//build up the possible window states (minimize, maximize, resize..)
	        	componentOptions.append(buildPortletOptions(myPortlet.getSupportedWindowStates(),
	        		myPortlet.getWindowState())); 
	        	//TODO: put the instance id here
	        	componentOptions.append("<a href=\"?s3-action=remove&amp;s3-inst=TODO:instid_goes_here&amp;s3-comp=" + componentID +"\" ");
	        	// The theme path in the image source is fixed, so it does not follow the portal
	        	// theme in use.
	        	componentOptions.append("title=\"Remove this portlet from your page\">");
	        	componentOptions.append("<img border=\"0\" src=\"/director/resource/portal-theme/BasicBlue/images/remove.gif\"");
	        	componentOptions.append("></a>");
	        	

	        	optionsString = componentOptions.toString();
			}			
		}
		//should be empty if it's an info component.
		return optionsString;

	}  

	/**
	 * This method fills in the contents on the left of the footer.
	 * 
	 * @param context component context
	 * @return the left region in the footer
	 */
	public String getFooterContentLeft(EbiPortalContext context) {

		// A non-breaking space keeps the table cell from collapsing when it has no content.
		return "&nbsp;";
	}     

	/**
	 * This method fills in the contents on the right of the footer.
	 * 
	 * @param context component context
	 * @return the right region in the footer
	 */
	public String getFooterContentRight(EbiPortalContext context) {

		return "&nbsp;";
	}        

	/**
	 * Builds one link per map key, with the map value as the href. Keys are matched by
	 * case-insensitive substring, so a key such as "helpEdit" passes both tests and the edit icon
	 * wins, because it is checked later. windowState must not be null.
	 */
	private String buildPortletOptions( HashMap map, String windowState ) {
		StringBuffer portletOptions = new StringBuffer();

    	// Declared outside the loop, so a key that matches no rule keeps the tooltip of the
    	// previous key.
    	String toolTipText = "";
    	String portalThemeURL = "";

    	//TODO: Put in real portal theme url.
    	portalThemeURL = "/director/resource/portal-theme/BasicBlue";

			// HashMap iteration order is unspecified, so the order of the icons can vary.
			for( Iterator keys = map.keySet().iterator();keys.hasNext();){
				String key = (String) keys.next();
				String imageName = null;

				if( key.toLowerCase().indexOf("help") > -1 ) {
					
					imageName = "help.gif";
					toolTipText = "Help about this portlet";
				}
				if( key.toLowerCase().indexOf("edit") > -1 ) {
					
					imageName = "edit.gif";
					toolTipText = "Edit the properties of this portlet";
				}
				
				//build the "minimize/restore (maximize)" arrows according to the current window state.
				if( windowState.toLowerCase().indexOf("maximize") > -1 ){
					if( key.toLowerCase().indexOf("minimize") > -1 ){
						imageName = "minimize.gif";
						toolTipText = "Minimize this portlet";
					}
				}else if( windowState.toLowerCase().indexOf("minimize") > -1 ){
					if( key.toLowerCase().indexOf("maximize") > -1 ){
						imageName = "restore.gif";
						toolTipText = "Show the data for this portlet";
					}
				} else {
					if( key.toLowerCase().indexOf("minimize") > -1 ){
						imageName = "minimize.gif";
						toolTipText = "Minimize this portlet";
					}
				}
				
				// The link is written even when no icon is chosen, which leaves an anchor with no
				// visible content.
				portletOptions.append("<a href=\"" + map.get(key) + "\" title=\"" + toolTipText + "\">");
				
				if( imageName == null ){
					if((key.toLowerCase().indexOf("maximize")>-1)||
						( key.toLowerCase().indexOf("minimize")>-1)){
						//resize case
						
					}else{
						//help/edit case
						//no icon
					}
				}else{
					portletOptions.append("<img border=\"0\" src=\"" + portalThemeURL + "/images/" + imageName + "\" ");
					portletOptions.append("></img>");
					
				}
				portletOptions.append("</a> ");
			}
        
        return portletOptions.toString();

		}       
	
        
}
