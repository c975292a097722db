package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Element;

/**
 * The Servlet Node is responsible for calling the process servlet defined in
 * it's properties. The servlet to be called is a named servlet in the
 * portlet context of the request.
 */
public class EboServletNode extends EboRenderableNode
{

	private static final String CLASS="EboServletNode";
	private static final String SERVLET_PROP = "Servlet";

    /**
     * Created per instance, but doRender logs through getLog, the page flow log.
     */
    private EbiLog m_log = EboFactory.getWorkflowLog();

	public boolean isAutomatic()
	{
		// Always automatic.
		return true;
	}

	/**
	 * renders by including the named servlet from the portlet context
	 */
	protected void doRender(EbiContext ctx) throws EboActivityException
	{

		if (getLog().isTrace())
		{
			getLog().trace(CLASS+".doRender.context: "+ctx);
		}

		try
		{

		    // Requires the context to be a portlet render context, since both casts fail
		    // otherwise.
		    RenderResponse response = ((EbiRenderResponse)((com.syrorio.fw.api.EbiContext)ctx).getEbiResponse()).getRenderResponse();
			RenderRequest request = ((EbiRenderRequest) ((com.syrorio.fw.api.EbiContext)ctx).getEbiRequest()).getRenderRequest();

			// Set before the include so the servlet output is sent as HTML.
			response.setContentType("text/html");

			// Call the servlet.
			String servletName = null;
		    EbiProperty prop = getProperty(SERVLET_PROP);

			if (prop != null)
			{
				servletName = prop.getPropertyValue();
			}
			
			// Lookup the resource in the correct Portlet context
			  PortletContext portletContext = (PortletContext)request.getAttribute("com.novell.afw.portlet.portlet-context");

                if(servletName != null) {

                   if (getLog().isTrace())
                   {
                       getLog().trace(CLASS + ".doRender() looking for this servlet : " + servletName);
                   }
                    PortletRequestDispatcher dispatcher = portletContext.getNamedDispatcher(servletName);
                    // An unknown servlet name gives a null dispatcher, which fails here and is
                    // reported as E_HPN_002.
                    dispatcher.include(request, response);

                }
                else
                {
                   // With no Servlet property, nothing is written except the content type, and no
                   // error is raised.
                   if (getLog().isError())
                   {
                       getLog().error(CLASS + ".doRender() could not find servlet to execute");
                   }
                }
		}
		catch(RuntimeException rte)
		{
			throw new EboActivityException (rte,EboResourceBundle.BUNDLE_ID,
				"E_HPN_002",
				new String[]{this.getName()});
		}
		catch(Exception e)
		{
			throw new EboActivityException(e,EboResourceBundle.BUNDLE_ID,
				"E_HPN_002",
				new String[]{this.getName()});
		}
	}
	
	/**
	 * Do-nothing constructor
	 */
    public EboServletNode()
    {
    	super();

    }
	/**
	 * Construct this activity from XML in the process definition.
	 * @param def org.w3c.dom.Element
	 * @param parent EbiProcess
	 */
    public EboServletNode(Element def, EbiProcess parent)
    {
    	super( def, parent);

    }

}
