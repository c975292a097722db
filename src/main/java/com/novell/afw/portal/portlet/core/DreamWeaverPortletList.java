/*
 * A portlet that renders an HTML form with one drop-down listing the registered portlets and
 * portal components. doView asks a portlet registry proxy for the portlet models and the component
 * manager for component info, then writes a preselected placeholder option, one option per named
 * portlet and one per component. The two buttons only call script functions by name; no request
 * comes back to this portlet, and processAction does nothing. Errors are logged, and then nothing
 * is written.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.component.core.EboComponentModel;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

//
// Description:  A portlet that produces a list of available Portlets
//               and Components for selection in DreamWeaver.
//
public class DreamWeaverPortletList extends GenericPortlet 
{

//    STATIC MEMBERS
   

   private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
   private boolean m_debug = false;


//	METHODS


	/**
   * doView method
   *
   * @param RenderRequest request
   * @param RenderResponse response
   */
   public void doView(RenderRequest request, RenderResponse response)
   {
		if (m_log.isTrace())
      {
         m_log.trace("DreamWeaverPortletList doView() method");
      }

      String className = null;
      PrintWriter out;

      try
      {
			ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.DreamWeaverPortletListResource", request.getLocale());
			response.setContentType("text/html");
         out = response.getWriter();
			EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
         // A factory failure inside getPortletRegistryProxy surfaces as EboRuntimeException and is
         // caught by this method's catch block.
         Collection portletModels = getPortletRegistryProxy(portalContext).getPortletModelList(portalContext);
         EbiPortalComponentInfo[] componentInfo = EboFactory.getComponentManager(portalContext).getComponentInfoList(portalContext);
         StringBuffer buffer = new StringBuffer();

         buffer.append("<form name=\"frmCompList\">\n");
         buffer.append("<table width=\"300\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
         buffer.append("<tr>\n"); 
         buffer.append("<td colspan=\"2\"><img src=\"novell_portal_portlet.jpg\" width=\"158\" height=\"51\"></td>\n");
         buffer.append("</tr>\n");
         buffer.append("<tr><td>&nbsp;</td></tr>\n");
         buffer.append("<tr>\n"); 
         buffer.append("<td>" + rb.getString("RB_PORTLET_LIST") + "</td>\n");
         buffer.append("<td>\n");
         buffer.append("<select name=\"compList\">\n");
			// The preselected first option carries the fixed value S3_NONE_S3 rather than a
			// portlet name.
			buffer.append("<option value=\"S3_NONE_S3\" SELECTED>--- " + rb.getString("RB_LIST_TITLE_KEY") + " ---</option>\n");

         if (!portletModels.isEmpty())
         {
            Iterator iter = portletModels.iterator();

            while (iter.hasNext())
            {
               EbiPortletModel model = (EbiPortletModel)iter.next();

               // Models that are EboComponentModel instances, and models with no portlet name, are
               // left out; each kept name serves as both option value and label.
               if (!(model instanceof EboComponentModel) && model.getPortletName() != null)
               {
                  className = model.getPortletName();
						buffer.append("<option value=\""+className+"\">"+className+"</option>\n");
					}
            }
         }

			//Add exteNd Components to the list
         if (componentInfo != null && componentInfo.length != 0)
         {
            for (int i = 0; i < componentInfo.length; i++)
            {
					// The option value is the component's name, while the visible label is its
					// display name.
					buffer.append("<option value=\""+componentInfo[i].getComponentName()+"\">"+componentInfo[i].getComponentDisplayName()+"</option>\n");
				}
			}

         buffer.append("</select>\n");
         buffer.append("</td>\n");
         buffer.append("</tr>\n");
         buffer.append("<tr>\n"); 
         buffer.append("<td colspan=\"2\">\n");
         buffer.append("<div align=\"center\">\n");
         buffer.append("<input type=\"button\" onClick=\"getComp()\" name=\"btGetComp\" value=\""+rb.getString("RB_INSERT_KEY")+"\">&nbsp;");
         buffer.append("<input type=\"button\" onClick=\"toggleLayer()\" name=\"btToggle\" value=\""+rb.getString("RB_CHANGE_KEY")+"\">\n");
         buffer.append("</div>\n");
         buffer.append("</td>\n");
         buffer.append("</tr>\n");
         buffer.append("</table>\n");
         buffer.append("</form>\n");

         // The form is printed only after both lists are read, so a failure in either lookup
         // writes nothing.
         out.print(buffer.toString());
      }
      catch(Exception e)
      {
			m_log.error(e);
      }

	}


	/**
   * processAction method
   *
   * @param ActionRequest request
   * @param ActionResponse response
   */
   public void processAction(ActionRequest request, ActionResponse response) throws PortletException, java.io.IOException
   {
      return;
	}


	/**
   * getPortletRegistryProxy method
   *
   * @param EbiPortalContext context
	 * @return EboPortletRegistryProxy
   */
   private EboPortletRegistryProxy getPortletRegistryProxy(EbiPortalContext context)
   {
		if (m_log.isTrace())
      {
         m_log.trace("DreamWeaverPortletList getPortletRegistryProxy() method");
      }

      EboPortletRegistryProxy proxy = null;

      try
      {
         proxy = EboProxyFactory.getPortletRegistryProxy(context);
      }
      catch (EboFactoryException efe)
      {
         throw new EboRuntimeException(efe, "");
      }

		return (proxy);
	}

}
