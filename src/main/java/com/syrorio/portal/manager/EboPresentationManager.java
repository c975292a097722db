/*
 * Assembles portal pages by turning s3-component placeholder elements into the markup their
 * components produce. The page entry points (displayComponent, displayMyPage, displayPage) first
 * let the components named by "C" request parameters handle the request. They then build a page
 * DOM from a cached base page, add a component tag or a cached user or group page layout, and pass
 * it to renderPortalPage. renderPortalPage calls getComponentDataInternally once per placeholder,
 * decorates the result and swaps it in; getComponentDataInternally looks up the component,
 * branches on the content type it leaves on the shared context, and may apply an XSL style. A 307
 * status left on the context stops rendering and becomes a redirect; base and group pages live in
 * a global cache, user pages in the session, and stateChanged clears the page caches when
 * portal-layout resources change.
 */
package com.syrorio.portal.manager;

import com.novell.afw.portal.aggregation.EboPortalAggregationTranscodingHelper;
import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.aggregation.EboTranscodingWrapper;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalDecorator;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiPortalPID;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.core.EboPortalComponentTag;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.PrintWriter;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves as the presentation manager and as a resource state listener, though only the constructor
 * that takes a context registers it as a listener.
 */
public class EboPresentationManager implements EbiPresentationManager,
		EbiStateChangeListener {
	protected EbiLog m_log = null;
	/**
	 * When true, the dp trace blocks are printed to standard output; this class never assigns it
	 * after initialization.
	 */
	protected boolean m_debug = false;
	/**
	 * Global cache for base pages and group pages, obtained in both constructors; failing to get
	 * it aborts construction with message key "9".
	 */
	protected EbiCacheHolder m_globalCacheHolder;
	/**
	 * Filled lazily by getRsrcMgr and read only through that method.
	 */
	protected EboRsrcBundleMgr m_rsrcMgr;
	/**
	 * Bundle id passed with the numeric message keys ("9", "90" to "93") to the exception
	 * constructors.
	 */
	protected static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

	/**
	 * Takes the instance name from the "s3-inst" request parameter; a missing parameter becomes
	 * the empty string, so the instance name is never null.
	 */
	public void displayComponent(String componentId, Map params,EbiPortalContext ctx, PrintWriter out) throws Exception {
		
		String s3Inst = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest().getParameter("s3-inst");
		if (s3Inst == null){
			s3Inst = "";
		}
		displayComponent(s3Inst, componentId, params, ctx, out);
	}

	/**
	 * Wraps a single component in the base portal page: it builds a standalone s3-component
	 * element, imports it into the page, appends it under body, then renders and prints the page.
	 * The base page must contain a body element, or the append has no parent to attach to.
	 */
	public void displayComponent(String componentInstanceName, String componentId, Map params,EbiPortalContext ctx, PrintWriter out)
	throws Exception{
		if ( m_debug ){
			dp("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
			dp("000000000000000000000000000000000000000000000000000000000000000000000");
			dp("000  displayComponent() 000000000000000000000000000000000000000000000");
			dp("000000000000000000000000000000000000000000000000000000000000000000000\n");
			dp("ComponentID: " + componentId);
			dp("Instance: " + componentInstanceName);
			dp("MapParams: " + params);
			dp("\n");
		}
		ctx.setComponentID( componentId, componentInstanceName );

		Document pageDoc = getBasePortalPage(ctx);

		Node compNode = null;
		compNode = buildComponentTag(componentInstanceName, componentId, params, ctx);
		// The tag was created in its own document, and DOM only allows appending nodes owned by
		// pageDoc, so it is imported (deep) first.
		compNode = pageDoc.importNode(compNode, true);
		Node bodyNode = null;
		bodyNode = XPathAPI.selectSingleNode(pageDoc, "//body");
		bodyNode.appendChild(compNode);

		String page = renderPortalPage(ctx,pageDoc);

		// For a page that is not well-formed, cleanPortalPage removes the malformed-data and CDATA
		// markers so the raw component text is printed as is, e.g.
		// "<malformed-data><![CDATA[<b>x]]></malformed-data>" becomes "<b>x".
		if ( !ctx.isPageWellFormed() ){
			page = cleanPortalPage(page);
		}

		out.print(page);

	}
	
	/**
	 * Passes a null instance name and lets every exception reach the caller, unlike the
	 * two-argument overload below.
	 */
	public String getComponentData(String componentId, Map params, EbiPortalContext ctx)
	throws Exception {
		return getComponentDataInternally(null, componentId, params, ctx);
	}

	/**
	 * Never throws from the lookup: a security failure becomes a fixed message, and any other
	 * exception becomes its message followed by the same message inside an HTML comment.
	 */
	public String getComponentData(String componentId, EbiPortalContext ctx)
	throws Exception {
		String data = null;

		try {
			data = getComponentDataInternally(null, componentId, null, ctx);
		}
		catch (EboSecurityException sex) {
			data = "You do not have authorization to view this component.";
		}
		catch (Exception ex) {
			if (m_log.isInfo())
				m_log.info("Component '" + componentId + "' cannot be found.");
			data = ex.getMessage() + "<!--" + ex.getMessage() + "-->";
		}
		return data;
	}
	/**
	 * Produces the markup for one component. It resets and binds the shared context, returns early
	 * if transcoding applies, fetches the component, asks it for data according to its state, and
	 * then converts the content by its content type. It returns null after sending a redirect for
	 * a 307 status and "" for non-visual content. It also leaves the well-formedness flag on the
	 * context for renderPortalPage to read.
	 */
	protected String getComponentDataInternally(String componentInstanceName, String componentId, Map params, EbiPortalContext ctx)
	throws  EboSecurityException, EboUnrecoverableSystemException{
		if ( m_debug ){
			dp("\n\n\n\n\n");
			dp("000000000000000000000000000000000000000000000000000000000000000000000");
			dp("000  getComponentDataInternally() 00000000000000000000000000000000000");
			dp("000000000000000000000000000000000000000000000000000000000000000000000\n");
			dp("Component ID: " + componentId);
			dp("Instance: " + componentInstanceName);
			dp("Params: "+params);
		}


		HttpServletResponse resp = ( (EbiContext)ctx ).getEbiResponse().getHttpServletResponse();

		if ( params == null )
			params = new HashMap();

		// The same context is reused for every component on a page, so it is reset before this
		// component's id and state are set on it.
		ctx.reset();
		ctx.setComponentID( componentId, componentInstanceName );

		String key = componentId + "." + ctx.getComponentInstanceName();
		EboComponentTranscodingEntity transcodingEntity =    
			new EboComponentTranscodingEntity(componentId, componentInstanceName);

		// A refresh is checked first; if the transcoding helper then supplies a wrapper, its
		// device-profiling block is returned and the component lookup below is skipped.
		EboPortalAggregationTranscodingHelper.checkAndHandleTrancodingRefresh(ctx, transcodingEntity);
		EboTranscodingWrapper tcoder = EboPortalAggregationTranscodingHelper.getTranscodingWrapper(ctx, 
				transcodingEntity);
		if(tcoder != null){
			return EboPortalAggregationTranscodingHelper.getDpBlockByRequestParam(ctx, tcoder, transcodingEntity);
		}

		EbiComponentManager compManager = null;
		EbiPortalComponent component = null;
		// Failing to obtain the component manager is unrecoverable (key "90"). Failing to find the
		// component becomes an application exception, except security exceptions, which are
		// rethrown unchanged so callers can show access-denied text.
		try {
			compManager = EboFactory.getComponentManager(ctx);
		}catch( Exception ex ){
			throw new EboUnrecoverableSystemException( ex, getRsrcMgr(), g_bdlid, "90" );
		}

		try{
			component = compManager.getComponent( ctx, componentId, params );
		}catch( EboSecurityException secEx ){
			throw secEx;
		}catch( Exception ex ){
			throw new EboApplicationException(null, "Component: "+componentId+" was not found.");
		}

		if(component == null){
			if(m_debug){
				System.out.println("The component "+componentId +" is null");
			}
			throw new EboApplicationException(null, "Component: "+componentId+" was not found.");
		}

		String method = null;
		try{
			if ( m_debug )
				dp("Calling getComponentData() on component ("+componentId+").....");

			// A null or empty state counts as "normal" and is stored back on the context before
			// dispatch.
			method = ctx.getComponentState();
			if ( method == null || method.length() == 0 ){
				method = "normal";
				ctx.setComponentState( method, 2 );
			}

			// Only "normal" asks the component for data; "minimized" yields empty plain text; any
			// other state leaves whatever content and type the context already holds.
			if ( method.equals("normal") )
				component.getComponentData( ctx, params );
			else if ( method.equals("minimized") ){
				ctx.setComponentContent( "" );
				ctx.setContentType( "text/plain" );
			}
		}catch( Exception ex ){
			System.out.println("There was a problem getting the component data for "+componentId);
			ex.printStackTrace();
			throw new EboApplicationException( ex, "Problem getting component data for "+componentId);
		}

		// 307: the component asked for a temporary redirect
		if ( ((EbiRequestContext)ctx).getResponseStatus() == 307 ){

			// A null phrase becomes "" before URL encoding; returning null tells renderPortalPage
			// that a redirect has already been sent.
			String responsePhrase = ( ((EbiRequestContext)ctx).getResponsePhrase() == null ) ? "" : ((EbiRequestContext)ctx).getResponsePhrase();
			if ( m_debug ){
				dp("The component ("+componentId+") wants to do a redirect to: ");
				dp(responsePhrase);
			}
			try{
				resp.sendRedirect( resp.encodeURL(responsePhrase) );
			}catch(Exception ex){
				throw new EboUnrecoverableSystemException( ex, getRsrcMgr(), g_bdlid, "92", componentId, null );
			}
			return null;
		}


		Object rawData = ctx.getComponentContent();
		String contentType = ctx.getContentType();
		String data = null;

		if ( m_debug ){
			dp("Component ("+componentId+") content data type: "+contentType);
			dp("Raw data:\n"+rawData);
		}

		// Content counts as not well-formed unless a branch below sets the flag: text/xhtml does,
		// and so does an XSL whose output method is xml.
		ctx.setComponentContentWellFormed(false);

		// Non-visual components contribute no markup; renderPortalPage also skips decoration for
		// them.
		if ( contentType.equals("text/nonvisual")){
			return "";
		}

		else if ( contentType.equals("text/plain") ){
			data = (String)rawData;
		}
		else if ( contentType.equals("text/html") ){
			data = (String)rawData;
		}
		else if ( contentType.equals("text/xhtml") ){
			data = (String)rawData;
			ctx.setComponentContentWellFormed(true);
		}

		else if ( contentType.equals("text/xml") || contentType.equals("dom/xml") ){
			String rawXmlData = null;
			Document rawDomData = null;

			if ( contentType.equals("text/xml") )
				rawXmlData = (String)rawData;
			else
				rawDomData = (Document)rawData;

			if ( rawXmlData != null || rawDomData != null ){
				// With a style id the XML is run through that stylesheet; with none, the String is
				// passed through as is or the Document is serialized.
				String styleId = getComponentStyleID(componentId, ctx);
				if ( (styleId != null) && (!styleId.equals("") ) ){
					EbiStyleManager styleMgr = null;
					Document styleDoc = null;
					try{
						styleMgr = EboFactory.getStyleManager( ctx );
					}catch( Exception ex ){
						throw new EboUnrecoverableSystemException( ex, getRsrcMgr(), g_bdlid, "91" );
					}
					try{
						styleDoc = styleMgr.getStyle(ctx, styleId, false);

						Node node = XPathAPI.selectSingleNode(styleDoc, "//xsl:output");
						ctx.setComponentContentWellFormed(false);

						if ( m_debug ){
							dp("Using Style ID: " + styleId);
							dp("Does the style have an xsl:output node? " + (node != null));
						}

						// Well-formedness follows the stylesheet's xsl:output method attribute:
						// method="xml" (any case) sets it true, while another value or no
						// attribute leaves it false.
						if ( node != null ){
							NamedNodeMap outputAtts = node.getAttributes();
							if ( outputAtts != null ){
								node = outputAtts.getNamedItem("method");
								if ( m_debug ){
									dp("method attrib: " + node);
								}

								if ( node != null ){
									ctx.setComponentContentWellFormed( node.getNodeValue().equalsIgnoreCase("xml") );
									if ( m_debug )
										dp("Component data (transformed) is well-formed XML!");
								}
							}
						}

						String dpXslFileName = null;
						String xslFileName = null;
						EbiStyleInfo styleInfo = styleMgr.getStyleInfo(ctx, styleId);

						// Uses the device-profiling stylesheet file for text/device.profiling
						// content and the normal style file for the current device otherwise. The
						// chosen file id, prefixed with the context name, is the key passed to
						// processXML; e.g. context "portal" and file "news.xsl" give
						// "portal.news.xsl".
						if ( ctx.getContentType() != null 
							&& ctx.getContentType().equals("text/device.profiling") )
							dpXslFileName = styleInfo.getStyleDpFileID(ctx.getCurrentDevice().getName());
						else 
							xslFileName = styleInfo.getStyleFileID(ctx.getCurrentDevice().getName());

						String styleDocKey = ctx.getContextName() + "." + (dpXslFileName != null ? dpXslFileName : xslFileName);

						if ( rawXmlData != null )
							data = EboXmlHelper.processXML( new StreamSource(new StringReader(rawXmlData)), new DOMSource(styleDoc), true, styleDocKey );
						else
							data = EboXmlHelper.processXML( new DOMSource(rawDomData), new DOMSource(styleDoc), true, styleDocKey );

						if ( m_debug )
							dp(componentId + " Data:\n"+data);

					}catch( Exception e ){
						e.printStackTrace();
						System.out.println("Problem processing the XML data for component: "+componentId);
						throw new EboApplicationException(e, "Problem processing the XML data for component: "+componentId);
					}
				}else{
					if ( rawXmlData != null )
						data = rawXmlData;
					else
						data = EboXmlHelper.getXMLStringFromDocument(rawDomData, true);
				}
			}
		}else if ( contentType.equals("text/device.profiling") ){
			// Device-profiling content is transcoded with the component's metadata, its default
			// style for the current device and its title; an EboFactoryException is printed and
			// data stays null.
			try{
				EbiDPMetaData metadata = EboPortalAggregationTranscodingHelper.getComponentDPMetaData(ctx, transcodingEntity.getPortletID());

				String tStyleId = ctx.getComponentInfo().getComponentDefaultStyleID();
				Document tStyleDoc = EboPortalResourceHelper.getStyleManager(ctx).getStyle(ctx, ctx.getCurrentDevice(), tStyleId);

				data = EboPortalAggregationTranscodingHelper.transcodeData(ctx, transcodingEntity, ctx.getComponentContent(), metadata, tStyleDoc, ctx.getComponentTitle());

				contentType = "text/plain";

			}catch (EboFactoryException efe){
				efe.printStackTrace();
			}
		}else{
			data = rawData.toString();
		}
		return data;
	}

	/**
	 * Lets each component named by a "C" request parameter handle the request before anything is
	 * rendered, all bound to the same "s3-inst" instance. The component manager is fetched only if
	 * at least one "C" value exists, and an id that yields no component is skipped. The loop stops
	 * at the first component that sets status 307, so later components do not run; callers check
	 * that status themselves.
	 */
	public void processRequest(EbiPortalContext ctx) throws Exception{
		EbiPortalComponent component = null;
		EbiComponentManager compManager = null;

		if ( m_log.isInfo() ){
			m_log.info("Presentation Manager - processRequest()");
		}
		String[] componentIds = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest().getParameterValues( "C" );
		if ( componentIds != null ){
			String s3Inst = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest().getParameter("s3-inst");
			if ( s3Inst == null ){
				s3Inst = "";
			}
			compManager = EboFactory.getComponentManager( ctx );
			for ( int i = 0; i < componentIds.length; i++ ){
				if ( m_log.isInfo() ){
					m_log.info("Found a 'C' parameter on the URL.");
					m_log.info("C="+componentIds[i]);
				}
				ctx.setComponentID( componentIds[i], s3Inst );
				if ( componentIds[i] != null ){

					component = compManager.getComponent( ctx, componentIds[i], null );
					if(component != null){
						component.processRequest(ctx, null);
					}

					if ( ((EbiRequestContext)ctx).getResponseStatus() == 307){
						return;
					}
				}
			}
		}
	}

	/**
	 * Resolves the style id in three steps: first the one already on the context, then the user's
	 * per-instance style from the portal manager, then the component's default style. Errors in
	 * the user lookup are ignored so that the default is still tried. Any other failure is printed
	 * and returns null, which makes the caller skip styling.
	 */
	protected String getComponentStyleID(String componentId, EbiPortalContext ctx) throws EboUnrecoverableSystemException{
		String styleId = null;

		try{
			styleId = ctx.getComponentStyleID();

			if ( styleId == null ){
				try{
					EbiPortalManager portalMgr = EboFactory.getPortalManager(ctx);
					EbiUserComponentInfo userCompInfo = portalMgr.getUserComponentInfo(ctx,componentId);
					if ( userCompInfo != null )
						styleId = userCompInfo.getStyleID( ctx.getComponentInstanceName() );
				}catch( EboUnrecoverableSystemException usysx ){
				}catch( Exception ex ){
				}
				if ( styleId == null ){
					EbiComponentManager compMgr = EboFactory.getComponentManager(ctx);
					styleId = compMgr.getComponentDefaultStyleID(ctx, componentId);
				}
			}
		}catch( Exception ex ){
			System.out.println("Could not determine the style ID for component: "+componentId);
			ex.printStackTrace();
		}
		return styleId;
	}

	public void displayMyPage(EbiPortalContext ctx, PrintWriter out) throws Exception{
		displayMyPage(ctx, null, out);
	}

	/**
	 * Shows the user's page. Anonymous users are sent to the login page. If a "C" component sets
	 * 307, its redirect is sent. With no page name, the browser is redirected to the user's
	 * default page URL (wireless requests use "MyWirelessProfile" instead). The user page is then
	 * rendered alone or the group page is loaded. All exceptions are printed and swallowed.
	 */
	public void displayMyPage(EbiPortalContext ctx, String plugTag, PrintWriter out) throws Exception {

		if ( m_log.isInfo() ){
			m_log.info("Presentation Manager - displayMyPage()");
			m_log.info("User Page(MyPage) name: "+plugTag);
		}
		try {
			HttpServletRequest req = ( (EbiContext)ctx ).getEbiRequest().getHttpServletRequest();
			HttpServletResponse resp = ( (EbiContext)ctx ).getEbiResponse().getHttpServletResponse();
	
	
			String userId = EboDirectoryHelper.getUserID(ctx);
			if ( m_log.isInfo() ){
				m_log.info("Current User ID: "+userId);
			}

			// The URL of this request (full context path, servlet path, path info) is stored as
			// the calling page before redirecting to the login page URL from the portal manager.
			if ( EboDirectoryHelper.isAnonymous(ctx) ){
				StringBuffer callBuff = new StringBuffer();
				callBuff.append( EboRequestHelper.getFullContextPath( req ) );
				callBuff.append( req.getServletPath() );
				callBuff.append( req.getPathInfo() );

				ctx.setCallingPage( callBuff.toString() );

				EbiPortalManager portMgr = EboFactory.getPortalManager(ctx);
				String pageName = portMgr.getLoginPageURL(ctx);
				if ( m_log.isInfo() ){
					m_log.info("No one is logged in....redirect to the login page.");
					m_log.info("Login Page: "+pageName);
				}
				resp.sendRedirect( pageName );
				return;
			}

			processRequest(ctx);

			if ( ((EbiRequestContext)ctx).getResponseStatus() == 307){
				resp.sendRedirect( resp.encodeURL(((EbiRequestContext)ctx).getResponsePhrase() == null?"":((EbiRequestContext)ctx).getResponsePhrase()) );
				return;
			}
			
			String contentType = ctx.getCurrentDevice().getContentType();
			// Only the WML content type counts as wireless. It changes the insertion point to the
			// wml element, skips the group page and avoids the default-page redirect.
			boolean isWireless = ( contentType.equals("text/vnd.wap.wml") );

			EbiPortalManager portMgr = EboFactory.getPortalManager(ctx);
			EbiUserPortalInfo uPortalInfo = portMgr.getUserPortalInfo(ctx); 

			if ( (plugTag == null) || (plugTag.equals("") ) ){
				plugTag = uPortalInfo.getDefaultUserPageName();
				 if ( m_log.isInfo() ){
					m_log.info("The user did not specify a specific User Page (MyPage) name....use their default User Page");
					m_log.info("User's default User Page: "+plugTag);
				 }
				if ( plugTag != null ){
					// A default page name that the portal manager does not accept ends the request
					// with a 404.
					if (	!portMgr.isValidUserPage(ctx, plugTag) ){
						System.out.println("User Page: "+plugTag+" does not exist.");
						resp.sendError(404, "<H2>HTTP 404 - page not found</H2>");
						return;
					}
					// Builds servlet URL + "/" + my-portal path key + "/" + page name; e.g.
					// ".../main", "myportal" and "Home" give ".../main/myportal/Home".
					StringBuffer newUrl = new StringBuffer();
					newUrl.append(EboPortalUrlHelper.getServletURL( ctx ));
					newUrl.append("/");
					String pathKey = portMgr.getPortalPathMyPortalKey(ctx);
					newUrl.append(pathKey);
					newUrl.append("/");
					newUrl.append(plugTag);
					if ( m_log.isInfo() ){
						m_log.info("Redirect to the User's User Page so the URL is updated");
						m_log.info(newUrl.toString());
					}
					if ( !isWireless ){
						resp.sendRedirect( newUrl.toString() );
						return;
					}
					// Wireless requests are not redirected; the fixed page name
					// "MyWirelessProfile" is rendered in place instead.
					plugTag = "MyWirelessProfile";
				}
			}

			Document pageDoc = getBasePortalPage( ctx );

			Object pageObj = null;

			// A null page name is stored as the empty string.
			ctx.setPageName( ( (plugTag == null)?"":plugTag) );

			String groupPageName = uPortalInfo.getGroupPageName();
			String defaultGroupPageName = portMgr.getPortalDefaultGroupPage( ctx );

			if ( m_log.isInfo() ){
				m_log.info("User's Group Page name: "+groupPageName);
				m_log.info("Portal's Default Group Page name: "+defaultGroupPageName);
			}

			// The user page is shown alone when there is a page name and the portal's default
			// group page is missing, is the marker "_NO_GROUP_PAGE_", or the request is wireless.
			// Otherwise the user's group page is loaded, falling back to the portal default, and
			// the user page name only reaches the context through setPageName above.
			if ( (plugTag != null) &&
			       ( (defaultGroupPageName == null) || (defaultGroupPageName.equals("_NO_GROUP_PAGE_")) || isWireless ) ){
				if ( m_log.isInfo() ){
					m_log.info("We are only showing the User's page - no Group Page surrounding the User Page.");
					m_log.info("The user either has no group page specified or has the special group page name which indicates no group page (or is a wireless request).");
				}
				
				pageObj = getPortalPage(ctx, plugTag, "com.syrorio.portal.api.EbiUserPageInfo");
			} else {
				if ( groupPageName == null ){
					if ( defaultGroupPageName == null ){
						if ( m_log.isInfo() ){
							m_log.info("No user page or group page defined for this user.");
						}
						// Reached only when there is no page name and neither the user nor the
						// portal defines a group page.
						resp.sendError(HttpServletResponse.SC_NOT_FOUND, "<H2>HTTP 404 - Page not found</H2>");
						return;
					}
					groupPageName = defaultGroupPageName;
				}
				if ( m_log.isInfo() ){
					m_log.info("Display the user's User Page along with the Group Page.");
					m_log.info("User Page: "+plugTag);
					m_log.info("Group Page: "+groupPageName);
				}
				pageObj = getPortalPage(ctx, groupPageName, "com.syrorio.portal.api.EbiGroupPageInfo");
			}

			if ( pageObj != null ){
				Node importedNode = null;

				// getPortalPage returns a deep clone, so importing and appending here never
				// changes the cached page.
				importedNode = ( (Document)pageObj ).getDocumentElement();
				importedNode = pageDoc.importNode(importedNode, true);

				Node bodyNode = null;
				if ( isWireless )
					bodyNode = XPathAPI.selectSingleNode(pageDoc, "//wml");
				else
					bodyNode = XPathAPI.selectSingleNode(pageDoc, "//body");

				// If neither body nor wml exists, the document's first child is used; if that is
				// null too, nothing is added.
				if ( bodyNode == null )
					bodyNode = pageDoc.getFirstChild();

				if ( bodyNode != null ){
					bodyNode.appendChild(importedNode);
				}
			}else{
				// A wireless user without a page gets a fixed WML card; a non-wireless user
				// without one gets the bare base page.
				if ( isWireless ){
					Node importedNode = EboXmlHelper.getDocumentFromString("<card id=\"WirelessPage\" title=\"My Page\"><p>You do not have a wireless page set up.  Please visit the Portal Personalizer to set one up.</p>  </card>").getDocumentElement();
					importedNode = pageDoc.importNode(importedNode, true);

					Node bodyNode = null;
					bodyNode = XPathAPI.selectSingleNode(pageDoc, "//wml");

					if ( bodyNode == null )
						bodyNode = pageDoc.getFirstChild();

					if ( bodyNode != null ){
						bodyNode.appendChild(importedNode);
					}
				}
			}

			String renderedPage = renderPortalPage(ctx,pageDoc);

			if ( !ctx.isPageWellFormed() ){
				renderedPage = cleanPortalPage(renderedPage);
			}

			out.print(renderedPage);

		}catch( Exception ex ){
			System.out.println ("Exception in displayMyPage()");
			ex.printStackTrace();
		}
	}

	public void displayPage(String pageName, EbiPortalContext ctx, PrintWriter out) throws Exception {
		// Resolves the page name to a PID through the page manager, then renders it with the
		// overload below.
		EbiPortalPID pid = EboFactory.getPageManager(ctx).getPID(ctx, pageName, false);
		displayPage(pid, ctx, out);
	}

	/**
	 * Unlike the other display methods, this one always runs cleanPortalPage on the rendered text,
	 * whatever the page's well-formed flag.
	 */
	public void displayPage(EbiPortalPID pid, EbiPortalContext ctx, PrintWriter out) throws Exception {

		processRequest(ctx);

		if ( ((EbiRequestContext)ctx).getResponseStatus() == 307){
			HttpServletResponse resp = ( (EbiContext)ctx ).getEbiResponse().getHttpServletResponse();
			resp.sendRedirect( resp.encodeURL(((EbiRequestContext)ctx).getResponsePhrase() == null?"":((EbiRequestContext)ctx).getResponsePhrase()) );
			return;
		}

		String renderedPage = renderPortalPID(ctx, pid);
		out.print(cleanPortalPage(renderedPage));
	}

	/**
	 * Replaces each s3-component element in pageDoc with its rendered content. The node list is
	 * taken once before the loop, and each placeholder is replaced in place. Component errors
	 * become inline text, and decoration errors keep the undecorated data. A 307 returns "" at
	 * once, and other failures become an unrecoverable exception with key "93". On success the
	 * whole document is serialized.
	 */
	public String renderPortalPage(EbiPortalContext ctx, Document pageDoc) throws EboUnrecoverableSystemException {
		Node node = null;
		NodeList componentNodes = null;
		int compCount = 0;

		if ( m_log.isInfo() ){
			m_log.info("Presentation Manager - renderPortalPage()");
		}
		try{
			if ( pageDoc == null ){
				if ( m_log.isInfo() ){
					m_log.info("The pageDoc is null....pass back empty string as the rendered page.");
				}
			}

			componentNodes = EboXmlHelper.getSelectedNodes(pageDoc, "//s3-component");
			if ( componentNodes != null ) compCount = componentNodes.getLength();
						
			for ( int i = 0; i < compCount; i++ ){
				
				node = componentNodes.item(i);
				NamedNodeMap atts = node.getAttributes();
				
				String componentID = atts.getNamedItem("id").getNodeValue();
				Node s3Node = atts.getNamedItem("instance");
				String componentInstanceName = "";
				if ( s3Node != null )
					componentInstanceName = s3Node.getNodeValue();
				ctx.setComponentID( componentID, componentInstanceName );
				
				// Every attribute is copied, id and instance included; e.g. <s3-component
				// id="news" instance="a" rows="5"/> gives {id=news, instance=a, rows=5}.
				Map params = new HashMap();
				int chCount = atts.getLength();
				Node attNode = null;
				for ( int j = 0; j < chCount; j++ ){
					attNode = atts.item(j);
					params.put(attNode.getNodeName(), attNode.getNodeValue());
				}

				Object componentContent = null;
				String componentData = null;
				
				try {
					componentData = getComponentDataInternally( componentInstanceName, componentID, params, ctx );
				}catch( EboSecurityException secEx ){
					// A security failure puts "Access Denied - " plus the id in place of the
					// component.
					componentData = "Access Denied - " + componentID;
				}catch( Exception ex ){
					if ( m_log.isError() )
						m_log.error(ex);
					componentData = ex.getMessage() + "<!--" + ex.getMessage() + "-->";
				}

				// Null data with no 307 status leaves the placeholder element in the page
				// unchanged.
				if ( componentData == null ){

					if ( ((EbiRequestContext)ctx).getResponseStatus() == 307 ){
						return "";
					}
				}else{
	
					// Title-bar decoration is done by the component itself if it implements
					// EbiPortalDecorator, else by the portal decorator; a security or other
					// failure keeps the undecorated data.
					if ( ctx.getComponentTitleBarEnabled() && !ctx.getContentType().equals("text/nonvisual") ){
	
						if ( m_debug )
							dp("Component ("+componentID+") requires decoration.");
	
						try{
							EbiComponentManager compManager = EboFactory.getComponentManager( ctx );
							EbiPortalComponent component = compManager.getComponent( ctx, componentID, null );
							if ( component instanceof EbiPortalDecorator ){
								componentData = ((EbiPortalDecorator)component).decorateComponentData( ctx, componentID, componentData );
							}else{
								componentData = EboFactory.getPortalDecorator( ctx ).decorateComponentData( ctx, componentID, componentData );
							}
						}catch( EboSecurityException secEx ){
						}catch( Exception ex ){
							if ( m_log.isError() )
								m_log.error(ex);
						}
					}
					componentContent = null;
	
					if ( m_debug )
						dp("Component("+componentID+") Data well formed? "+ctx.isComponentContentWellFormed());
	
					// Well-formed content is parsed and inserted as elements. Content that fails
					// to parse, or is not well-formed, goes in as CDATA inside a malformed-data
					// element, which cleanPortalPage later unwraps as text.
					if ( ctx.isComponentContentWellFormed() ){
						try{
							componentContent = EboXmlHelper.getDocumentFromString(componentData);
						}catch(Exception xe2){
							componentContent = EboXmlHelper.getDocumentFromString("<malformed-data/>");
							CDATASection cds = ((Document)componentContent).createCDATASection( componentData );
							((Document)componentContent).getDocumentElement().appendChild( cds );
						}
					}else{
						componentContent = EboXmlHelper.getDocumentFromString("<malformed-data/>") ;
						CDATASection cds = ((Document)componentContent).createCDATASection( componentData );
						( (Document)componentContent ).getDocumentElement().appendChild( cds );
					}
	
					// Inserting before the placeholder and then removing it keeps the new content
					// in the placeholder's position among its siblings.
					Node parent = node.getParentNode();
					Node compNode = ( (Document)componentContent ).getDocumentElement();
					compNode = pageDoc.importNode(compNode, true);
					parent.insertBefore(compNode, node);
					parent.removeChild(node);
				}
			}
		}catch( Exception ex ){
			ex.printStackTrace();
			System.out.println("Exception in renderPortalPage()");
			throw new EboUnrecoverableSystemException( ex, getRsrcMgr(), g_bdlid, "93" );
		}
		return EboXmlHelper.getXMLStringFromDocument(pageDoc, true, true);
	}

	/**
	 * Group pages are cached globally under type + context name + page name + device name; user
	 * pages are cached in the session under type + page name + device name. E.g.
	 * "com.syrorio.portal.api.EbiGroupPageInfo" + "portal" + "Home" + "html". On a miss the page
	 * is built and cached, but null XML is not cached. A deep clone is returned, and errors are
	 * printed.
	 */
	public Document getPortalPage(EbiPortalContext ctx, String pageName, String pageType){
		if ( m_log.isInfo() ){
			m_log.info("Presentation Manager - getPortalPage()");
			m_log.info("Page name: "+pageName);
			m_log.info("Page type: "+pageType);
		}
		Node node = null;
		try{
			String deviceName = ctx.getCurrentDevice().getName();
			if ( pageType.equals("com.syrorio.portal.api.EbiGroupPageInfo") ){
				node = (Document)m_globalCacheHolder.getObjectInCache("com.syrorio.portal.api.EbiGroupPageInfo"+ctx.getContextName()+pageName+deviceName);
			}else{
				node = (Document)( (EbiCacheHolder)((EbiContext)ctx).getEbiSession() ).getObjectInCache("com.syrorio.portal.api.EbiUserPageInfo"+pageName+deviceName);
			}
	
			if ( node == null ){
				if ( m_log.isInfo() ){
					m_log.info("The page '"+pageName+"' was NOT found in the cache....construct it.");
				}
	
				String pageXML = getPortalPageInternally(ctx, pageName, pageType);
	
				if (pageXML != null) {
					node = EboXmlHelper.getDocumentFromString( pageXML );
		
					if ( pageType.equals("com.syrorio.portal.api.EbiGroupPageInfo") )
						m_globalCacheHolder.putObjectInCache("com.syrorio.portal.api.EbiGroupPageInfo"+ctx.getContextName()+pageName+deviceName, node);
					else
						((EbiCacheHolder)((EbiContext)ctx).getEbiSession()).putObjectInCache("com.syrorio.portal.api.EbiUserPageInfo"+pageName+deviceName, node);
				}
			}else{
				if ( m_log.isInfo() ){
					m_log.info("Found the page '"+pageName+"' in the cache...use it.");
				}
			}
			
		}catch(Exception e){
			System.out.println("Exception in getPortalPage()");
			e.printStackTrace();
		}
	
		if ( node != null ){
			return (Document)node.cloneNode(true);
		}
		return null;
	}

	 /**
	  * Builds a page's XML from its layout. Each section's component nodes are appended to the
	  * matching s3-section element of the layout document. If the layout format is text/xml, the
	  * result is transformed with the "PortalLayout" style, otherwise it is serialized. Returns
	  * null for an empty name, unknown page info or any exception.
	  */
	 protected String getPortalPageInternally(EbiPortalContext ctx, String pageName, String pageType){
		if ( m_log.isInfo() ){
			m_log.info("Presentation Manager - getPortalPageInternally()");
			m_log.info("Page name: "+pageName);
			m_log.info("Page type: "+pageType);
		}
		String xml = null;
		try{
			Document layoutDoc = null;
			String[] sectionIDs = null;
			int sectCount = 0;
			EbiPageLayoutInfo pageLayoutInfo = null;
			
			if ( pageName == null || pageName.equals("") ){
				if ( m_log.isInfo() ){
					m_log.info(pageName+" is null or empty....return null");
				}
				return null;
			}else{
				
				EbiPortalManager portMgr = EboFactory.getPortalManager( ctx );
				pageLayoutInfo = portMgr.getPageLayoutInfo(ctx, pageName, pageType);
				if ( pageLayoutInfo == null ){
					if ( m_log.isInfo() ){
						m_log.info("The pageInfo object cannot be found for "+pageName+"....return null");
					}
					return null;
				}

				EbiLayoutManager layoutMgr = EboFactory.getLayoutManager( ctx );
				EbiLayoutInfo pageLayoutDefinition = layoutMgr.getLayoutInfo(ctx, pageLayoutInfo.getPortalLayoutID() );
				if ( m_log.isInfo() ){
					m_log.info("Page Layout ID: "+pageLayoutInfo.getPortalLayoutID());
					m_log.info("Page Layout Format: "+pageLayoutDefinition.getLayoutDefinitionFormat());
				}
				
				Node sectionNode = null;
				Node lastSectionNode = null;
				NodeList compNodes = null;
				int chCount = 0;
													
				sectionIDs = pageLayoutInfo.getSectionIDs();
				sectCount = sectionIDs.length;

				layoutDoc = layoutMgr.getLayoutDefinition(ctx, pageLayoutInfo.getPortalLayoutID() );
					
				// Order matters for unmatched sections. With section ids [A, X, B] and only A and
				// B in the layout, X's components go into A. An unmatched section listed before
				// any matched one has its components dropped.
				for ( int i = 0; i <= sectCount - 1; i++ ){
					
					sectionNode = XPathAPI.selectSingleNode(layoutDoc, "//s3-section[@id=\"" + sectionIDs[i] + "\"]");
					if ( sectionNode != null ){
						lastSectionNode = sectionNode;
						compNodes = pageLayoutInfo.getComponentsBySection(sectionIDs[i]);
						chCount = compNodes.getLength();

						for ( int j = 0; j < chCount; j++ ){
							sectionNode.appendChild( layoutDoc.importNode(compNodes.item( j ), true) );
						}
					}else{
						if ( m_log.isInfo() ){
							m_log.info("The current section (section="+sectionIDs[i]+") within the page does not have a corresponding section in the layout document. Placing the component in the previous section.");
						}

						if ( lastSectionNode != null ){
							compNodes = pageLayoutInfo.getComponentsBySection(sectionIDs[i]);
							chCount = compNodes.getLength();
															
							for ( int j = 0; j < chCount; j++ ){
								lastSectionNode.appendChild( layoutDoc.importNode(compNodes.item( j ), true) );
							}
						}
					}
				}
	
				if ( pageLayoutDefinition.getLayoutDefinitionFormat().equals("text/xml") ){
					EbiStyleManager styleMgr = EboFactory.getStyleManager( ctx );
					EbiStyleInfo styleInfo = styleMgr.getStyleInfo(ctx, "PortalLayout" );
					String signature = ctx.getContextName() + "." + styleInfo.getStyleFileID(ctx.getCurrentDevice().getName());
					xml = EboXmlHelper.processXML( new DOMSource(layoutDoc), new DOMSource( styleMgr.getStyle( ctx, "PortalLayout" ) ), true, signature );
				}else{
					xml = EboXmlHelper.getXMLStringFromDocument(layoutDoc, true, true);
				}
			}
		}catch(Exception e){
			System.out.println("Exception in getPortalPageInternal()");
			e.printStackTrace();
			}
		return xml;
	
	
	}

	
	/**
	 * Concatenates a PID's elements in order. Component tags are rendered through
	 * getComponentDataInternally, with the tag itself passed as the params map; every other
	 * element is appended as a String. A null PID sends a 404 and returns "". A 307 sends the
	 * redirect and stops, keeping what was appended so far, and exceptions are printed with the
	 * partial buffer returned.
	 */
	public String renderPortalPID(EbiPortalContext ctx, EbiPortalPID pid){
		
		if ( m_debug ){
			dp("\n\n\n\n\n");
			dp("000000000000000000000000000000000000000000000000000000000000000000000");
			dp("000  renderPortalPID() 0000000000000000000000000000000000000000000000000");
			dp("000000000000000000000000000000000000000000000000000000000000000000000\n");
		}
		EboEditBuffer buff = new EboEditBuffer("");
		String tagContent = null;

		try{
			HttpServletResponse resp = ( (EbiContext)ctx ).getEbiResponse().getHttpServletResponse();

			if ( pid == null ){
				resp.sendError(404, "<H2>HTTP 404 - File not found</H2>");
				return "";
			}

			for ( Object obj : pid.getElements() ){
				if ( obj instanceof EboPortalComponentTag ){
					EboPortalComponentTag tag = (EboPortalComponentTag)obj;

					tagContent = getComponentDataInternally( tag.getInstanceName(),  tag.getClassName(), tag, ctx );
					buff.append(tagContent);

					if ( ((EbiRequestContext)ctx).getResponseStatus() == 307){
						resp.sendRedirect( resp.encodeURL(((EbiRequestContext)ctx).getResponsePhrase() == null?"":((EbiRequestContext)ctx).getResponsePhrase()) );
						break;
					}
				}else{
					buff.append( (String)obj );
				}
			}
		}catch( Exception ex ){
			System.out.println ("Exception in renderPortalPage()");
			ex.printStackTrace();
		}

		return buff.toString();
	}

	/**
	 * The base page is cached under "PortalBasePage" + context name + device name. On a miss it is
	 * built by transforming "<portal-page/>" with the stylesheet named by the "PortalPageXSLT"
	 * servlet init parameter, or "PortalPage" if that is missing or empty. Callers always get a
	 * deep clone to add to. If building failed, the clone step fails and an application exception
	 * is thrown.
	 */
	public Document getBasePortalPage(EbiPortalContext ctx){
		Document xmlDoc = null;
		Node doc = null;

		try{
			doc = (Document)m_globalCacheHolder.getObjectInCache( "PortalBasePage"+ctx.getContextName()+ctx.getCurrentDevice().getName() );

			if ( doc == null ){
				String tmpPortalName = "<portal-page/>";

				String xsltPage = ((EbiRequestContext)ctx).getServletContext().getInitParameter( "PortalPageXSLT" );
				if ( xsltPage == null || xsltPage.equals("") )
					xsltPage = "PortalPage";

				EbiStyleManager styleMgr = EboFactory.getStyleManager( ctx );
				EbiStyleInfo styleInfo = styleMgr.getStyleInfo(ctx, xsltPage);
				String signature = ctx.getContextName() + "." + styleInfo.getStyleFileID(ctx.getCurrentDevice().getName());
				String xml = EboXmlHelper.processXML( new StreamSource(new StringReader(tmpPortalName)), new DOMSource( styleMgr.getStyle( ctx, xsltPage ) ), true, signature );
				doc = EboXmlHelper.getDocumentFromString( xml );
				m_globalCacheHolder.putObjectInCache( "PortalBasePage"+ctx.getContextName()+ctx.getCurrentDevice().getName(), doc );
			}
		}catch( Exception ex ){
			System.out.println("Exception in getBasePortalPage()");
			ex.printStackTrace();
		}

		try{
			xmlDoc = (Document)doc.cloneNode(true);
		}catch( Exception ex ) { 
			ex.printStackTrace();
			System.out.println("Problem cloning the Base Page document.");
			throw new EboApplicationException( ex, "Problem cloning the Base Page document." );
		}
		return(xmlDoc);
	}

	/**
	 * Creates a standalone s3-component element with the id, the optional instance and each
	 * remaining param as an attribute via String.valueOf, so {rows=5} gives rows="5". Param keys
	 * named "id" or "instance" are skipped so they cannot override those attributes, and every key
	 * must be a String.
	 */
	protected Node buildComponentTag( String componentInstanceName, String componentId, Map params, EbiPortalContext ctx ) throws Exception{
		Node node = null;

		Element tag = EboXmlHelper.getDocumentFromString( "<s3-component/>" ).getDocumentElement();
		tag.setAttribute( "id", String.valueOf( componentId ) );
		if ( componentInstanceName != null ){
			tag.setAttribute( "instance", componentInstanceName );
		}

		if ( params != null ){
			String key = null;
			Iterator it = params.keySet().iterator();
			Object value = null;

			while ( it.hasNext() ){
				key = (String)it.next();

				if ( key.equals("id") || key.equals("instance") )
					continue;

				value = params.get(key);

				tag.setAttribute( key, String.valueOf( value ) );
			}
		}

		node = tag;

		return node;
	}

	/**
	 * Replaces the malformed-data open and close markers, together with their CDATA delimiters,
	 * with empty text so the wrapped content shows up as raw markup in the page.
	 */
	protected String cleanPortalPage( String xml ){
		EboEditBuffer buff = new EboEditBuffer(xml);

		buff.replace("<malformed-data><![CDATA[", "");
		buff.replace("]]></malformed-data>", "");

		return buff.toString();
	}

	/**
	 * On an UPDATE of a resource whose directory name starts with "portal-layout", clears user
	 * pages from session caches through an invalidation event sent to the session manager, and
	 * clears group pages from the global cache. Cached base pages are not cleared. Errors are
	 * printed.
	 */
	public void stateChanged( EboEvent evt ){
		EboResourceEvent event;
		EboResourceElement element;
		try{

			if ( evt instanceof EboResourceEvent ){
				event = (EboResourceEvent)evt;

				if ( event.getState() == EboState.UPDATE ){
					element = event.getResourceElement();
					if ( element != null && element.getDirectoryName().startsWith("portal-layout") ){
						EboInvalidateCacheEvent cacheEvent = new EboInvalidateCacheEvent(this, EboState.CLEAR, "com.syrorio.portal.api.EbiUserPageInfo", "SESSION_CACHE_HOLDER");
		  				( (EbiStateChangeListener)com.syrorio.fw.factory.EboFactory.getSessionManager() ).stateChanged( cacheEvent );

						m_globalCacheHolder.clearCache("com.syrorio.portal.api.EbiGroupPageInfo", true);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public String getManagerName(){
		return "com.syrorio.portal.api.EbiPresentationManager";
	}
	
	/**
	 * Prints one trace line to standard output; every call in this class sits behind an m_debug
	 * check.
	 */
	void dp( String arg ){
		System.out.println(arg);

	}
	
	/**
	 * Fetches the shared resource bundle manager the first time an exception needs it and reuses
	 * it after that.
	 */
	private EboRsrcBundleMgr getRsrcMgr(){
		if ( m_rsrcMgr == null ){
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return(m_rsrcMgr);
	}

	/**
	 * Does not register for resource events; only the constructor that takes a context calls
	 * addStateChangeListener.
	 */
	public EboPresentationManager(){
		m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
		try {
			m_globalCacheHolder = com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder();
		}
		catch (Exception ex) {
			throw new EboApplicationException( ex, getRsrcMgr(), g_bdlid, "9" );
		}

	}

	public EboPresentationManager(EbiPortalContext ctx){
		m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
		try {
			m_globalCacheHolder = com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder();
		}
		catch (Exception ex) {
			throw new EboApplicationException( ex, getRsrcMgr(), g_bdlid, "9" );
		}
		// Registers with the resource set bound to this context name, so updates to its resources
		// reach stateChanged.
		String bindingName = EboResourceBinding.getSubsystemResourceSetName(ctx.getContextName());

		EboResource.addStateChangeListener( bindingName, this );
	}
}
