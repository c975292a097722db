/*
 * A portlet that shows a tree of administration tools by building a DOM document and running it
 * through an XSL stylesheet into the response. processAction saves a "style-preference" request
 * parameter into the portlet preferences, and doView reads it back as the tree's style attribute,
 * so an action changes the look of later renders. doView creates the "portlet-tree" root, then
 * addToolEntries appends one "tool" element per "tools" preference value, then a "utility" element
 * holding the locale and a root image URL is added before the transform. Rendering errors are
 * printed and not rethrown.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdminPortletTree extends GenericPortlet 
{
    /**
     * Only gates the System.out traces in addToolEntries; it starts false and no shown code sets
     * it.
     */
    private boolean m_debug = false;

    public AdminPortletTree()
    {
    }
    
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, java.io.IOException
    {
      PortletPreferences prefs = request.getPreferences();
      String stylePref = request.getParameter("style-preference");

      // An absent parameter leaves the stored preference as it was; store() is what persists the
      // new value past this action request.
      if ( stylePref != null )
      {
          prefs.setValue( "style-preference", stylePref );
          prefs.store();
      }
      
    }

    /**
     * 
     * @param request The RenderRequest
     * @param response The RenderResponse
     */
    public void doView(RenderRequest request, RenderResponse response)
        throws PortletException, java.io.IOException
    {
        try
        {
            PrintWriter out = null;
            Document doc = null;
            EbiContext context = null;

            // Get Resource Bundle
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.novell.afw.portal.portlet.core.AdminPortletTreeStrings", 
                 request.getLocale());

            // Get the ContentType and then PrintWriter
            response.setContentType("text/html");
            // The content type is set before getWriter, which the portlet API requires.
            out = response.getWriter();

            // Get Portlet Consumer Framework Registry
            EboPortletConsumerContainerFactory.getPortletConsumerRegistry( getPortletContext() );
            
            // create Context object
            context = EboFactory.createEbiContext(request, response, this.getPortletContext());            

            // The tree is built in memory and only written out by the transform at the end, so a
            // failure partway writes no tree.
            doc = EboXmlUtil.createDocument();
            Element tree = doc.createElement("portlet-tree");
      tree.setAttribute("rootTitle", rb.getString(AdminPortletTreeStrings.ADMIN_TITLE_LABEL));
      doc.appendChild(tree);
      
      // With no stored preference the style is "text-view"; processAction is the only shown code
      // that sets this value.
      tree.setAttribute("style", request.getPreferences().getValue("style-preference","text-view"));

      // get the list of tools specified by the user in the prefs
      addToolEntries(request, response, request.getPreferences(), doc, tree);
      
      // add the utility data (locale and root image) to the XML
            EbiPortalContext portalContext =
                (EbiPortalContext)request.getAttribute(
                "com.syrorio.portal.api.EbiPortalContext");
            String fullResURL =
                com.syrorio.portal.factory.EboFactory.getPortalManager(portalContext)
                    .getPortalResourceURL(portalContext);
      // A null resource URL becomes empty, so the image path is the relative
      // "/images/root-img.gif" and never starts with "null".
      if (fullResURL == null)
        fullResURL = "";
      Node utilNode = doc.createElement("utility");
      tree.appendChild(utilNode);
      
      // The locale is written in its toString form, for example en_US.
      Node idSNode = doc.createElement("locale");
      Node idSText = doc.createTextNode(request.getLocale().toString());
      idSNode.appendChild(idSText);  
      utilNode.appendChild(idSNode);
      
      Node imgName = doc.createElement("root-image");
      Node imgText = doc.createTextNode(fullResURL+"/images/root-img.gif");
      imgName.appendChild(imgText);  
      utilNode.appendChild(imgName);
      // end of generation
      
      String stylesheet = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context)
          .getResourceElement("portal-style","AdminPortletTreeStyle.xsl").getElementString();

      // The transform writes its HTML straight to the response writer.
      EboXmlUtil.xslTransform(doc, com.novell.afw.util.EboXmlUtil.createDocument(stylesheet), out);
        }
        catch(Exception e)
        {
            // Any failure, such as a missing bundle key or stylesheet, is only printed to standard
            // error, so the response may be empty or partly written.
            e.printStackTrace();
        }

    }



    /**
     * Each "tools" value is either a bare title or "title~url". A bare title links to a render URL
     * of this portlet itself. A "~" splits the value into title and URL, and portal keywords in
     * the URL are expanded first. Each tool element is appended to the tree in preference order.
     */
    protected void addToolEntries(RenderRequest request, RenderResponse response, PortletPreferences prefs, Document doc, Element tree)
    {
        if(m_debug)
            System.out.println("AdminPortletTree.addToolEntries Method START");

        EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

        // Passing null as the default makes a missing preference give null, which sends control to
        // the else branch.
        String tools[] = prefs.getValues("tools",null);

        if(tools != null && tools.length > 0)
        {
            String toolStr = null;
            for(int i=0; i < tools.length; i++)
            {
                Element tool = doc.createElement("tool");
                tool.appendChild(doc.createTextNode(""));
            
                toolStr = tools[i];
            
                // Only the first "~" splits the value; for example "Users~ a~b" gives title
                // "Users" and url "a~b". The title is not trimmed, but the url is.
                if(toolStr.indexOf("~") == -1)
                {
                    tool.setAttribute("title", tools[i]);
                    tool.setAttribute("url", response.createRenderURL().toString());
                }
                else
                {
                    // set the title
                    tool.setAttribute("title", toolStr.substring(0, toolStr.indexOf("~")));
        
                    // set the url
                    String url = toolStr.substring(toolStr.indexOf("~")+1).trim();
        
                    // replace any portal url keywords if available
                    String expandedURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, url);
                    
                    if(m_debug)
                        System.out.println(" AdminPortletTree url= " + expandedURL);
                        
                    tool.setAttribute("url", expandedURL);
                }
                
                tree.appendChild(tool);
            }
        }
        else
        {
            if(m_debug)
                System.out.println("AdminPortletTree.addToolEntries tool preferences invalid Array of tools. tools=" + tools + " tools.length=" + ((tools == null) ? "" : (new StringBuffer("").append(tools.length).toString())));
        }
        
    }

}
