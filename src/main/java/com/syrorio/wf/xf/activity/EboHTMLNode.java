/*
 * Renders an HTML fragment into a portlet response. The activity's "HTML" property holds a scoped
 * path; doRender resolves that path against the workflow context to a string, runs it through the
 * render helper's rewrites, and prints the result to the portlet render response as text/html. A
 * failure while building the path is reported as E_HPN_001. A null value, or any failure while
 * resolving, rewriting or writing, is reported as E_HPN_002.
 */
package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import javax.portlet.RenderResponse;

import org.w3c.dom.Element;

/**
 * Renders html stored in the PropertyTag "HTML".
 */
public class EboHTMLNode extends EboRenderableNode {
	private String filename;
	private String fragmentKey;

	private final static String HTML_PROP = "HTML";
	private final static String CLASS = "EboHTMLNode";
	
	public boolean isAutomatic() {
		return true;
	}

	protected void doRender(EbiContext context) throws EboActivityException {
		if (getLog().isTrace())
			getLog().trace("EboHTMLNode.doRender.context: " + context);
			
		// If the property is absent, the resulting exception is caught by the general handler
		// below and reported as E_HPN_001 rather than escaping unwrapped.
		EbiProperty property = this.getProperty(HTML_PROP);
		EbiScopedPath path = null;
		
		try {
			path = EboFactory.createScopedPath(property.getPropertyValue());
		} catch (EboFactoryException e) {			
			throw new EboActivityException(e,EboResourceBundle.BUNDLE_ID,"E_HPN_001",new String[] {this.getName()});
		} catch (Exception e) {
			throw new EboActivityException(e,EboResourceBundle.BUNDLE_ID,"E_HPN_001",new String[] {this.getName()});
		}

		try {
			String html = EboScopedPathUtil.asString(path.getValue(context));
			
			if (html == null) {
				throw new EboActivityException(EboResourceBundle.BUNDLE_ID,"E_HPN_002",new String[] {this.getName()});
			}
			if (getLog().isTrace()) {
				getLog().trace("-----------------------");
				getLog().trace("EboHTMLNode.onRender.HTML.preRewrite");
				getLog().trace(html);
				getLog().trace("-----------------------");
			}
			
			// Rewrites are applied after the null check, so the helper always receives a non-null
			// string.
			html = EboRenderHelper.performReWrites(context,html);
			
			if (getLog().isTrace()) {
				getLog().trace("-----------------------");
				getLog().trace("EboHTMLNode.onRender.HTML.postRewrite");
				getLog().trace(html);				
				getLog().trace("-----------------------");
			}
			
			// Assumes the context is also the framework context and its response is a render
			// response; a ClassCastException here is wrapped as E_HPN_002 by the RuntimeException
			// handler.
			RenderResponse renderResponse = ((EbiRenderResponse)((com.syrorio.fw.api.EbiContext)context).getEbiResponse()).getRenderResponse();
			renderResponse.setContentType("text/html");
			renderResponse.getWriter().print(html);
		} catch (RuntimeException e) {						
			throw new EboActivityException(e,EboResourceBundle.BUNDLE_ID,"E_HPN_002",new String[] {this.getName()});									
		} catch (Exception e) {						
			throw new EboActivityException(e,EboResourceBundle.BUNDLE_ID,"E_HPN_002",new String[] {this.getName()});									
		}
	}

	public EboHTMLNode() {
		super();
	}

	public EboHTMLNode(Element definition, EbiProcess parent) {
		super(definition, parent);
	}
}
