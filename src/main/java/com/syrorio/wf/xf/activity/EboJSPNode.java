/*
 * Renders a node by including a JSP into the portlet response. The JSP property is parsed into a
 * scoped path, which is evaluated against the context to get the page name. The name is given a
 * leading slash and included through the portlet context that the request carries as an attribute,
 * after the content type is set to text/html. isAutomatic always returns true.
 */
package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Element;

public class EboJSPNode extends EboRenderableNode {
    private static final String CLASS = "EboJSPNode";
    private static final String JSP_PROP = "JSP";

    public boolean isAutomatic() {
        return true;
    }

    protected void doRender(EbiContext ctx) throws EboActivityException {
        EbiScopedPath sp;
        
        if(this.getLog().isTrace()) {
           this.getLog().trace("EboJSPNode.doRender.context: "+ ctx);
        }
        // Resolved outside the try, so a bad JSP property surfaces as E_HPN_001 and is not
        // rewrapped as E_HPN_002.
        sp = this.getScopedPathFromProperty(EboJSPNode.JSP_PROP);
        try {
            // Both casts assume a render phase; a failure there lands in the E_HPN_002 handlers
            // below.
            RenderResponse rRes = (((com.syrorio.fw.api.EbiRenderResponse)((com.syrorio.fw.api.EbiContext)ctx).getEbiResponse()).getRenderResponse());
            RenderRequest rReq = (((com.syrorio.fw.api.EbiRenderRequest)((com.syrorio.fw.api.EbiContext)ctx).getEbiRequest()).getRenderRequest());
            PortletRequest portRequest = rReq;
            // The portlet context is read from a request attribute. If it is absent, the
            // dispatcher call below throws a NullPointerException, reported as E_HPN_002.
            PortletContext portletContext = (PortletContext)portRequest.getAttribute("com.novell.afw.portlet.portlet-context");
            rRes.setContentType("text/html");
            String pageName = EboScopedPathUtil.asString(sp.getValue(ctx));
            if(pageName == null) {
                throw new EboActivityException(null, EboResourceBundle.BUNDLE_ID, "E_HPN_002", new String[] {this.getName()});
            }
            // if page name doesnt start with a forward slash, then add one
            if(!pageName.startsWith("/")) {
                // "pages/view.jsp" becomes "/pages/view.jsp". Names that already begin with a
                // slash stay unchanged.
                pageName = "/" + pageName;
            }
            PortletRequestDispatcher reqDispatcher = portletContext.getRequestDispatcher(pageName);
            reqDispatcher.include(rReq, rRes);
            return;
        }
        catch(RuntimeException e) {
            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_HPN_002", new String[] {this.getName()});
        }
        catch(Exception e) {
            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_HPN_002", new String[] {this.getName()});
        }
    }

    
    private EbiScopedPath getScopedPathFromProperty(String propName) throws EboActivityException {
        EbiProperty property = null;
        EbiScopedPath scopedPath = null;
        // If getProperty returns null, the dereference below throws, and the generic handler
        // reports it as E_HPN_001.
        property = this.getProperty(propName);
        scopedPath = null;
        try {
            scopedPath = EboFactory.createScopedPath(property.getPropertyValue());
        }
        catch(EboFactoryException e) {
            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_HPN_001", new String[] {this.getName()});
        }
        catch(Exception e) {
            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_HPN_001", new String[] {this.getName()});
        }
        return scopedPath;
    }

    public EboJSPNode() {
    }

    public EboJSPNode(Element def, EbiProcess parent) {
        super(def, parent);
    }

};
