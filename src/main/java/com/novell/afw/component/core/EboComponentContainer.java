/*
 * Runs portal components as portlets, turning a component's request handling and rendered content
 * into portlet interaction and markup responses. performInteraction reads component ids from the
 * request's C parameters and lets each one process the request, stopping after one sets a
 * temporary redirect; performBlockingInteraction wraps that outcome with the response phrase,
 * extensions and style sheet id. getMarkup loads one component, runs it according to its window
 * state, then converts the content left in the portal context into a string and MIME type,
 * applying an XSL style to XML content. The servlet context is set once by init, while the
 * component manager and registry are created lazily and released by destroy.
 */
package com.novell.afw.component.core;

import com.novell.afw.component.api.EbiComponentContainer;
import com.novell.afw.component.api.EbiComponentRegistry;
import com.novell.afw.portal.aggregation.EboPortalAggregationTranscodingHelper;
import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EboComponentContainer
	implements EbiComponentContainer
{

	/**
	 * Static debug switch read by getMarkup; when true, tracing goes to standard output through
	 * dp.
	 */
	private static boolean m_debug = false;
	/**
	 * Resource bundle ids for exception messages and log messages; the numeric strings passed
	 * alongside them are message keys.
	 */
	private final static String g_ex_bdlid = EboExceptionRsrc.BUNDLE_ID;
	private final static String g_msg_bdlid = EboMsgRsrc.BUNDLE_ID;
	private ServletContext		m_servletContext;
	private EbiComponentManager	m_compMgr;
	/**
	 * Set by init so that any later init call is ignored.
	 */
	private boolean				m_initialized;
	/**
	 * Created on the first getComponentRegistry call; destroy calls its destroy and drops it.
	 */
	private EboComponentRegistry m_registry;

	/**
	 * Filled lazily by getLog.
	 */
	private EbiLog m_log = null;

	/**
	 * constructs default component container
	 */
	public EboComponentContainer() {

	}

	/**
	 * Initialises at once, so an instance built this way needs no separate init call.
	 */
	public EboComponentContainer(ServletContext servletContext)
	{
		init(servletContext);
	}

	/*************************************************************************
	 * Returns the type of this container
	 *************************************************************************/
	public String getContainerType()
	{
		return COMPONENT_CONTAINER;
	}

	/*************************************************************************
	 * Get the name of the Portlet application ID (ServletContext name)
	 *************************************************************************/
	public String getPortletApplicationID()
	{
		// Depends on init having stored a servlet context.
		return (m_servletContext.getServletContextName());
	}

	/**
	 * Dispatches the request to each component named in the C parameters, in order, using the
	 * instance from s3-inst or an empty string. After each id the response status is checked, and
	 * a temporary redirect stops the loop so later components do not run. Any exception is wrapped
	 * in a runtime exception that names the entity's portlet.
	 */
	public void performInteraction(EbiPortalContext ctx, EbiPortletEntity entity)
		throws EboUnrecoverableSystemException, EboSecurityException
	{

		try
		{
			EbiComponentManager comMgr = null;
			EbiPortalComponent component = null;

			// Extract the component ID (we follow the same pattern for each component)
			String[] components = ctx.getHttpServletRequest().getParameterValues("C");

			// With no C parameter no component takes part, so the method returns without error.
			if (components == null)
				return;

			// Extract the instance name
			String instance = ctx.getHttpServletRequest().getParameter("s3-inst");
			if (instance == null)
			{
				instance = "";
			}

			comMgr = EboFactory.getComponentManager(ctx);

			for (int i = 0; i < components.length; i++)
			{
				// Points the context at this id before lookup, so processRequest and the redirect
				// check act on this component and instance.
				ctx.setComponentID(components[i], instance);
				if (components[i] != null)
				{
					component = comMgr.getComponent(ctx, components[i], null);
					// A missing component is skipped, but the redirect check below still runs for
					// its id.
					if (component != null)
					{
						component.processRequest(ctx, null);

					}
					// Allow the component to redirect the user. For example,
					// if the user attempted an EDIT function but does not
					// have the proper rights, the component can redirec the
					// user to the login page.
					if (((EbiRequestContext)ctx).getResponseStatus() == javax.servlet.http.HttpServletResponse.SC_TEMPORARY_REDIRECT)
					{
						break;
					}
				}
			}

		} catch (Exception e)
		{
			// The stack trace is printed only when error logging is on; the wrapped exception is
			// thrown either way.
			if(getLog().isError())
				e.printStackTrace();
			throw new EboRuntimeException(e, getRsrcBundleMgr(), g_ex_bdlid, "3", entity.getPortletName(), null);
		}


	} // performInteraction

	/**
	 * Runs the interaction, then builds a blocking response from the servlet response with the
	 * context's response phrase as redirect URL. The context's style id, when present, travels as
	 * the property com.novell.afw.portlet.StyleSheet.
	 */
	@Override
	public EbiBlockingInteractionResponse performBlockingInteraction(EbiPortalContext ctx, EbiPortletEntity entity,
			EbiMarkupParams markupParams, EbiInteractionParams interactionParams)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		HttpServletResponse res = ctx.getHttpServletResponse();
		// Runs first so the response phrase and style id read below reflect what the components
		// did.
		performInteraction(ctx, entity);

		EbiBlockingInteractionResponse response = EboWsrpObjectUtil.createBlockingInteractionResponse(res, markupParams);
		// get redirect URL from ctx
		String url = ((EbiRequestContext) ctx).getResponsePhrase();
		response.setRedirectURL(url);
		response.setExtensions(createExtensionArray());
		// Need to embed the style sheet in the response.
		String styleID = ctx.getComponentStyleID();
		HashMap properties = new HashMap();
		// A null style id leaves the property map empty rather than holding a null value.
		if (styleID != null)
			properties.put("com.novell.afw.portlet.StyleSheet", styleID);
		((EboBlockingInteractionResponse) response).setProperties(properties);

		return response;

	}

	// performBlockingInteraction

	/*************************************************************************
	 * Get the component markup (String) from a Portlet entity (WSRP method)
	 *************************************************************************/
	public EbiMarkupResponse getMarkup(EbiPortalContext ctx, EbiPortletEntity entity, EbiMarkupParams params,
			EbiRuntimeContext rtc)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Starts with empty bytes, string and MIME type so the markup context is filled even
		// before content is known.
		EbiMarkupResponse markupResp = EboWsrpObjectUtil.createMarkupResponse(ctx.getHttpServletResponse());

		EbiMarkupContext markupContext = markupResp.getMarkupContext();
		markupContext.setMarkupBinary("".getBytes());
		markupContext.setMarkupString("");
		markupContext.setMimeType("");

		// get required params from entity
		String id = entity.getPortletName();
		// Copies the context's PARAMS map so the component gets its own map; prefsHash stays null
		// when PARAMS is absent.
		HashMap prefsHash = null;
		if (ctx != null)
		{
			Map map = (Map) ((EbiContext)ctx).getValue("PARAMS");
			if (map != null)
				prefsHash = new HashMap(map);

		} else
			prefsHash = new HashMap();

		String inst = entity.getInstanceID();

		String componentData = null;

		if (m_debug) {
			dp("\n\n\n\n\n");
			dp("000000000000000000000000000000000000000000000000000000000000000000000");
			dp("000  getMarkup() 000000000000000000000000000000000000000000000000");
			dp("000000000000000000000000000000000000000000000000000000000000000000000\n");
			dp("Component ID: " + id);
			dp("Instance: " + inst);
			dp("Params: " + prefsHash);
		}

		ctx.reset();
		ctx.setComponentID(id, inst);

		String contentType = "text/plain";
		if (componentData == null)
		{
			EbiPortalComponent component = null;
			EbiComponentManager comMgr = this.getComponentManager();

			try
			{
				// Failures fetching the component are wrapped together with the component id.
				component = comMgr.getComponent(ctx, id, prefsHash);
			} catch (Exception e)
			{
				throw new EboRuntimeException(e, getRsrcBundleMgr(), g_ex_bdlid, "4", id, null);
			}

			if(getLog().isTrace())
			{
				String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "25", id, null);
				getLog().trace(info);
			}

			String s = ctx.getComponentState();

			// A missing or empty window state is treated as normal and written back to the
			// context.
			if (s == null || s.length() == 0)
			{
				s = "normal";
				ctx.setComponentState(s, 2);
			}

			// Only the normal state runs the component; minimized sets empty plain text, and any
			// other state leaves the context content as it is.
			if (s.equals("normal"))
			{
				if(getLog().isTrace())
				{
					String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "26", id, null);
					getLog().trace(info);
				}
				component.getComponentData(ctx, prefsHash);
			}
			else if (s.equals("minimized"))
			{
				if(getLog().isTrace())
				{
					String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "27", id, null);
					getLog().trace(info);
				}
				ctx.setComponentContent("");
				ctx.setContentType("text/plain");
			}

			// When the component set a temporary redirect, the markup gets MIME type
			// com.novell.afw.REDIRECT and the response phrase as its string, and is returned at
			// once without extensions or style properties.
			if (((EbiRequestContext)ctx).getResponseStatus() == javax.servlet.http.HttpServletResponse.SC_TEMPORARY_REDIRECT)
			{
				if(getLog().isTrace())
				{
					String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "28", id, null);
					getLog().trace(info);
				}
				try
				{
					markupResp.getMarkupContext().setMimeType("com.novell.afw.REDIRECT");
					markupResp.getMarkupContext().setMarkupString(((EbiRequestContext)ctx).getResponsePhrase());
					return(markupResp);
				}
				catch(Exception e)
				{
				  e.printStackTrace();
				  throw new EboRuntimeException(e, getRsrcBundleMgr(), g_ex_bdlid, "6", null, null);
				}
			}

			//
			// get content from context.
			//
			Object data = ctx.getComponentContent();

			// The content type decides the conversion: plain, html and xhtml are used as strings,
			// nonvisual becomes empty, XML is styled, device profiling is transcoded, and anything
			// else falls back to toString as plain text.
			contentType = ctx.getContentType();
			if (contentType.equals("text/nonvisual"))
			{
				componentData = "";
			}
			else if (contentType.equals("text/plain"))
			{
				componentData = (String) data;
			}
			else if (contentType.equals("text/html"))
			{
				componentData = (String) data;
			}
			else if (contentType.equals("text/xhtml"))
			{
				componentData = (String) data;
				// Of the string types, only xhtml is marked well-formed.
				ctx.setComponentContentWellFormed(true);
			}
			else if (contentType.equals("text/xml") || contentType.equals("dom/xml"))
			{
				// get Style
				String xmlData = null;
				Document xmlDoc = null;

				// text/xml content arrives as a string and dom/xml as a DOM Document, so at most
				// one of the two variables gets set.
				if (contentType.equals("text/xml"))
					xmlData = (String) data;
				else
					xmlDoc = (Document) data;

				if (xmlData != null || xmlDoc != null)
				{
					// retrieve default style for component
					String defaultStyleID = getComponentStyleID(id, ctx);
					// With a style id the content is XSL-transformed; with a null or empty id the
					// XML is passed on as text.
					if (defaultStyleID != null && !defaultStyleID.equals(""))
					{
						EbiStyleManager styleMgr = null;

						try
						{
							styleMgr = EboFactory.getStyleManager(ctx);
						} catch (Exception e)
						{
							throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_ex_bdlid, "5");
						}

						// get Style from StyleManager
						try
						{
							Document xslDoc = styleMgr.getStyle(ctx, defaultStyleID, false);
							// Check the XSL
							Node methodNode = XPathAPI.selectSingleNode(xslDoc, "//xsl:output");
							// Reset to false before inspecting the stylesheet, so only a method of
							// xml turns it back on.
							ctx.setComponentContentWellFormed(false); // set default
							if (m_debug)
							{
								dp("Using Style ID: " + defaultStyleID);
								dp("Does the style have an xsl:output node? " + (methodNode != null));
							}

							// We need to know the method type for the xsl:output
							if (methodNode != null)
							{
								NamedNodeMap attrsNode = methodNode.getAttributes();
								if (attrsNode != null)
								{

									methodNode = attrsNode.getNamedItem("method");
									if (m_debug)
									{
										dp("method attrib: " + methodNode);
									}

									if (methodNode != null)
									{
										if (methodNode.getNodeValue().equalsIgnoreCase("xml"))
										{
											ctx.setComponentContentWellFormed(true);
											contentType = "text/xml";
										}
										else
										{
											ctx.setComponentContentWellFormed(false);
											contentType = "text/plain";
										}

										if (m_debug)
										{
											dp("Component data (transformed) is well-formed XML!");
										}
									}
								}
							} else contentType = "text/plain";

							// Note, we actually don't know if the output type of the style will be
							// well-formed, thus it is not necessarily good to set the content
							// to "text/xml" here.

							StringWriter sw = new StringWriter();

							// String input is parsed into a document first; a DOM is transformed
							// directly.
							if (xmlData != null)
								EboXmlUtil.xslTransform(EboXmlUtil.createDocument(xmlData), xslDoc, sw);
							else
								EboXmlUtil.xslTransform(xmlDoc, xslDoc, sw);

							componentData = sw.toString();

							if (m_debug)
							{
								dp(id + " Data:\n" + componentData);
							}
						}

						catch (Exception e)
						{
							e.printStackTrace();
							throw new EboRuntimeException(e, getRsrcBundleMgr(), g_ex_bdlid, "7", id, null);
						}
					}
					// default style does not exist
					else {
						if (xmlData != null)
						{
							componentData = xmlData;
						}
						else
						{
							// Serialises the DOM unchanged; on an I/O or transform error the error
							// is handled, componentData stays null, and the check further down
							// turns it into empty plain text.
							StringWriter writer = new StringWriter();
							try
							{
								EboXmlUtil.serialize(xmlDoc, writer);
								componentData = writer.toString();
							} catch (IOException e)
							{
								EboExceptionHelper.handleException(e, m_log, false, false);
							} catch (TransformerException e)
							{
								EboExceptionHelper.handleException(e, m_log, false, false);
							}
						}

					}
				}
			}
			else if(contentType.equals("text/device.profiling"))
			{
				// Device-profiling content is transcoded for the current device with the
				// component's default style and title, and is sent on as plain text.
				try{
				//use the TranscodingHelper to fill in the pieces
					EbiDPMetaData dpMetaData = EboPortalAggregationTranscodingHelper.getComponentDPMetaData(ctx, entity );



					String styleID = ctx.getComponentInfo().getComponentDefaultStyleID();

					Document style = EboPortalResourceHelper.getStyleManager(ctx).getStyle(ctx, ctx.getCurrentDevice(), styleID);

					componentData = EboPortalAggregationTranscodingHelper.transcodeData(ctx, entity, ctx.getComponentContent(), dpMetaData, style, ctx.getComponentTitle());

					contentType = "text/plain";
				}
				catch(EboFactoryException e){
					e.printStackTrace();
					throw new EboRuntimeException(e, getRsrcBundleMgr(), g_ex_bdlid, "8", id, null);
				}

			}
			else  //unknown contentType
			{
				// An unknown type is converted with toString and sent on as plain text.
				componentData = data.toString();
				contentType = "text/plain";
				if(getLog().isTrace())
				{
					String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "29", contentType, null);
					getLog().trace(info);
				}
			}
		}

		try
		{
			// Null content from any branch becomes empty plain-text markup and is logged at info
			// level.
			if (componentData == null)
			{
				componentData = "";
				contentType   = "text/plain";
				if(getLog().isInfo())
				{
					String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "23");
					getLog().info(info);
				}
			}
			// String.getBytes() without an argument encodes with the platform default charset.
			markupContext.setMarkupBinary(componentData.getBytes());  // Set the data as a byte array.
			markupContext.setMarkupString(componentData);  // Set the data as a String.
			markupContext.setMimeType(contentType);
		} catch (Exception e)
		{
			if(m_log.isError())
				e.printStackTrace();
			throw new EboRuntimeException(e, getRsrcBundleMgr(), g_ex_bdlid, "6", null, null);
		}

		// Unlike the redirect path, a normal markup carries the extensions and style property,
		// just as performBlockingInteraction does.
		markupResp.setExtensions(createExtensionArray());

		// Need to embed the style sheet in the response.
		String styleID = ctx.getComponentStyleID();
		HashMap properties = new HashMap();
		if (styleID != null)
			properties.put("com.novell.afw.portlet.StyleSheet", styleID);
		((EboMarkupResponse) markupResp).setProperties(properties);

		return (markupResp);

	} // getMarkup

	/*************************************************************************
	 * Initialize the Portlet Container.
	 *	@param servletContext - context of the servlet engine.
	 *************************************************************************/
	public void init(ServletContext servletContext)
	{
		// Only the first call takes effect; later calls keep the first servlet context.
		if (m_initialized)
			return;

		if(getLog().isTrace())
		{
			String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "21");
			getLog().trace(info);
		}

		m_servletContext = servletContext;
		m_initialized = true;
		if(getLog().isTrace())
		{
			String info = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "22");
			getLog().trace(info);
		}
	}

	/*************************************************************************
	 * Returns the context of the servlet engine where the portlets exist
	 *************************************************************************/
	public ServletContext getServletContext()
	{
		return m_servletContext;
	}

	/*************************************************************************
	 * Returns the component registry for the portlet application
	 *************************************************************************/
	public EbiComponentRegistry getComponentRegistry()
	{
		// Built lazily from whatever servlet context init stored, then reused until destroy clears
		// it.
		if (m_registry == null)
		{
			m_registry = new EboComponentRegistry(m_servletContext);
		}
		return (EbiComponentRegistry)m_registry;
	}

	/*************************************************************************
	 * Returns the component manager for the portlet application
	 *************************************************************************/
	private EbiComponentManager getComponentManager()
    {
		// Cached after the first lookup and taken from the component factory by servlet context,
		// whereas performInteraction and getComponentStyleID ask the portal factory with the
		// request context; a factory failure is rethrown unchecked.
		if (m_compMgr == null)
		{
			try
			{
				m_compMgr = com.novell.afw.component.factory.EboFactory.getComponentManager(m_servletContext);
			} catch (EboFactoryException e)
			{
				throw new EboRuntimeException(e, e.getMessage());
			}
		}
		return m_compMgr;
    }

	private Extension[] createExtensionArray()
	{
	     // Fixed four-entry array used by both response types: three string-based extensions
	     // followed by one built from an empty map.
	     Extension[] extensions = new Extension[4];
	     extensions[0] = new Extension("X");
	     extensions[1] = new Extension("X");
	     extensions[2] = new Extension("X");
	     extensions[3] = new Extension(new HashMap());
	     return extensions;
	 }

	/**
	 * Resolves the style id in three steps: an id already set on the context wins, otherwise the
	 * user's component info for this instance, otherwise the component's registered default.
	 * Errors in the first two steps are logged and fall through to the next step, while a factory
	 * failure in the last step is thrown unchecked. The result may still be null or empty, which
	 * getMarkup treats as no style.
	 */
	protected String getComponentStyleID(String componentRef, EbiPortalContext ctx)
		throws EboUnrecoverableSystemException
		{
		  String styleID = null;

		  // first check in context settings, these settings
		  // may be overiden by the component programmer
		  try
		  {
			styleID = ctx.getComponentStyleID();

			  // if the component programmer has overriden the current
			  // styleID then don't look up the user component info
			  if(styleID == null)
			  {

				try
				{
					EbiUserComponentInfo userCompInfo =
					   EboFactory.getPortalManager(ctx).getUserComponentInfo(ctx, componentRef);

				   // Null user info leaves styleID null, so the registered default is tried next.
				   if (userCompInfo != null)
					  styleID = userCompInfo.getStyleID(ctx.getComponentInstanceName());
				}

				catch(EboUnrecoverableSystemException e)
				{
					  e.printStackTrace();
					  if(getLog().isError())
					  {
						  String err = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "24", componentRef);
						  getLog().error(err);
					  }
				}
				catch(Exception e)
				{
					  e.printStackTrace();
					  if(getLog().isError())
					  {
						  String err = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "24", componentRef);
						  getLog().error(err);
					  }
				}
			  }

		  }
		  catch(Exception e)
		  {
			e.printStackTrace();
			if(getLog().isError())
			{
				String err = getRsrcBundleMgr().buildMessage(g_msg_bdlid, "24", componentRef);
				getLog().error(err);
			}
		  }

		  // still haven't found a styleID, try component registration
		  if(styleID == null)
		  {
			 EbiComponentManager compMgr = null;
			 try
			 {
			   compMgr = EboFactory.getComponentManager(ctx);
			 }
			 catch(EboFactoryException ex)
			 { throw new EboRuntimeException(ex, ex.getMessage()); }

			 styleID = compMgr.getComponentDefaultStyleID(ctx, componentRef);
		  }

		  return styleID;
		}

	/**
	 * Fetched once from the presentation log category and reused afterwards.
	 */
	private EbiLog getLog()
	{
		if(m_log == null)
		{
			m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
		}

		return m_log;
	}

	/**
	 * Called by getMarkup only inside m_debug checks.
	 */
	void dp(String p)
	{
			System.out.println(p);
	}

	/**
	 * Releases the manager and registry so the getters rebuild them; the servlet context and
	 * initialized flag stay set, so a later init still does nothing.
	 */
	public void destroy()
	{
		m_compMgr = null;
		if (m_registry != null)
			m_registry.destroy();
		m_registry = null;
	}

	public EboRsrcBundleMgr getRsrcBundleMgr()
	{
		// Looked up on every call instead of being kept in a field.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
