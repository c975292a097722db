/*
 * Resolves a read-only scoped path under the portal root to a string: a redirect-encoded login,
 * logout, new-user, home, resource, context or portlet URL, a context URI, or a keyword wrapped in
 * double brackets. The raw path sits in scopedPath, set through setScopedPath. Each lookup
 * substitutes its tokens, reduces it with the scoped path utility, then tests it against fixed
 * exact paths and prefixes in turn. getDefinition describes the same tree as an XML directory, and
 * writes and removals do nothing.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class EboScopedPathPortal implements EbiScopedPath, Serializable {
	private static EbiLog log = EboLogFactory.getLog("EboScopedPath");
	private static final String N_PORTAL			= "Portal";
	private static final String N_URL				= "Url";
	private static final String N_URI				= "Uri";
	
	private static final String N_LOGIN				= "Login";
	private static final String N_LOGOUT			= "Logout";
	private static final String N_NEWUSER			= "NewUser";
	private static final String N_HOME				= "Home";
	private static final String N_RESOURCE			= "Resource";
	private static final String N_CONTEXT			= "Context";
	private static final String N_PORTLET			= "Portlet";
	private static final String N_KEYWORD			= "Keyword";

	private static final String C_SYNTAX		= "Portal/[[Url/[Login|Logout|NewUser|Home|Resource/aURI|Context/aURI|Portlet/aPortletName]]|Keyword/aKeyword]";
	/**
	 * The logout URL is the login page URL, then these two pieces with the context name between
	 * them; for a context named x the middle reads novl-inst=x.LoginPortlet.
	 */
	private static final String C_LOGOUT_STR_1	= "?urlType=Action&novl-inst=";
	private static final String C_LOGOUT_STR_2	= ".LoginPortlet&wsrp-mode=view&wsrp-windowstate=normal&login_action=logoff";

	private static final String C_URL_LOGIN			= "Url/Login";
	private static final String C_URL_LOGOUT		= "Url/Logout";
	private static final String C_URL_NEWUSER		= "Url/NewUser";
	private static final String C_URL_HOME			= "Url/Home";
	private static final String C_URL_RESOURCE		= "Url/Resource/";
	private static final String C_URL_CONTEXT		= "Url/Context/";
	private static final String C_URL_PORTLET		= "Url/Portlet/";
	private static final String C_URI_CONTEXT		= "Uri/Context/";
	
	private static final String C_KEYWORD			= "Keyword/";

	/**
	 * A path of Keyword/foo resolves to the string [[foo]] built from these delimiters.
	 */
	private static final String C_KW_DELIMITER_BEGIN	= "[[";
	private static final String C_KW_DELIMITER_END	= "]]";

	public EboScopedPathPortal() {
		// Empty constructor
	}

	public String getSyntax() {
		return C_SYNTAX;
	}

	public boolean isReadable() {
		return true;
	}

	public boolean isWriteable() {
		return false;
	}

	/**
	 * Existence is decided by resolving the full value, so this costs as much as getValue and is
	 * false for unmatched paths and for any lookup whose helper failed.
	 */
	public boolean pathExists(EbiContext context) {
		return getValue(context) != null;
	}

	public boolean isNode(EbiContext context) {
		return false;
	}

	public void setValue(EbiContext context, Object value) {
		return;
	}

	/**
	 * Resolves the scoped path to a portal URL, URI or keyword.
	 * 
	 * @param context current EbiContext 
	 * @return the value as an Object.
	 */
	public Object getValue(EbiContext context) {
		Object v	= null;
		EbiPortalContext ctx	= null;
		// The portal context comes either from the argument itself or from a request attribute
		// keyed by the portal context interface's class name; with neither, every path resolves to
		// null.
		if (context instanceof EbiPortalContext) 
		{
			ctx = (EbiPortalContext)context;
		}
		else
		{
			ctx = (EbiPortalContext)context.getEbiRequest().getAttribute("com.syrorio.portal.api.EbiPortalContext");
		}
		if (ctx == null)
		{
			return null;
		}
		EbiPortalManager manager	= null;
		
		try
		{
			// The manager is built before any path is matched, so a factory failure returns null
			// even for paths that never use it, such as Keyword ones.
			manager = EboFactory.getPortalManager(ctx);
		}
		catch (EboFactoryException fe)
		{
			if(log.isError()) log.error("Exception in EboScopedPathPortal.getValue(EbiContext context):" + fe);
			return null;
		}
		
		// Exact matches for Login, Logout, NewUser and Home come first, then the prefix matches;
		// each prefix ends with a slash, so none of them matches an exact path.
		String path = getPath(context);

		if (path.equals(C_URL_LOGIN))
		{
			v = ctx.getHttpServletResponse().encodeRedirectURL(manager.getLoginPageURL(ctx));
			return v;
		}
		if (path.equals(C_URL_LOGOUT))
		{
			v = ctx.getHttpServletResponse().encodeRedirectURL(manager.getLoginPageURL(ctx)+ 
										C_LOGOUT_STR_1 + ctx.getContextName() + C_LOGOUT_STR_2);
			return v;
		}
		if (path.equals(C_URL_NEWUSER))
		{
			v = ctx.getHttpServletResponse().encodeRedirectURL(manager.getNewUserPageURL(ctx));
			return v;
		}
		if (path.equals(C_URL_HOME))
		{
			// The home URL is returned without redirect encoding; if building it throws, the error
			// is logged and control falls through, and since no later prefix matches Url/Home the
			// result is null.
			try {
				v = EboPortalAggregationURLHelper.getPortalHomeURL(ctx, true);
				return v;
			}
			catch (Exception e) {
				if(log.isError()) log.error("Exception in EboScopedPathPortal.getValue(EbiContext context):" + e);
			}
		}
		if (path.startsWith(C_URL_RESOURCE))
		{
			// For example Url/Resource/img/a.gif gives the $RESOURCE_URL$ keyword's value plus
			// /img/a.gif, then redirect-encoded; Url/Context/ works the same way with
			// $CONTEXT_URL$.
			v = ctx.getHttpServletResponse().encodeRedirectURL(EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$RESOURCE_URL$") 
					+ "/" + path.substring(C_URL_RESOURCE.length()));
			return v;
		}
		if (path.startsWith(C_URL_CONTEXT))
		{
			v = ctx.getHttpServletResponse().encodeRedirectURL(EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$CONTEXT_URL$") 
					+ "/" + path.substring(C_URL_CONTEXT.length()));
			return v;
		}
		if (path.startsWith(C_URL_PORTLET))
		{
			// A factory failure here is logged and falls through to the remaining prefixes, none
			// of which match, so null is returned.
			try {
				v = ctx.getHttpServletResponse().encodeRedirectURL(EboPortalAggregationURLHelper.getPortalPortletURL(
							ctx, path.substring(C_URL_PORTLET.length()), false, false));
				return v;
			}
			catch (EboFactoryException e) {
				if(log.isError()) log.error("Exception in EboScopedPathPortal.getValue(EbiContext context):" + e);
			}
		}
		if (path.startsWith(C_URI_CONTEXT))
		{
			// For example Uri/Context/app/x gives a slash, the $CONTEXT_PATH$ value, then /app/x;
			// unlike the Url paths, this one is not redirect-encoded.
			String binPath	= path.substring(C_URI_CONTEXT.length());
			String sp		= (binPath == null) ? "" : "/" +binPath;
			
			v	= "/" +
				EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$CONTEXT_PATH$") +
				sp;
			
			return v;
		}
		if (path.startsWith(C_KEYWORD))
		{
			String keyword	= path.substring(C_KEYWORD.length());
			
			v = C_KW_DELIMITER_BEGIN +
				keyword +
				C_KW_DELIMITER_END;
			
			return v;
		}

		return null;
	}

	/**
	 * Not implemented for the portal driver
	 *
	 * 
	 * @param context current EbiContext 
	 */
	public void removeValue(EbiContext context) {
		return;
	}

	/**
	 * Return the scoped path definition as a root subdirectory node. Uses
	 * virtual scoped path node creation methods from the utility class
	 * EboScopedPathUtil as well as XML creation methods from the utility class
	 * EboXmlUtil.
	 * 
	 * @param context current EbiContext 
	 * @return The scoped path definition as a root subdirectory node. 
	 */
	public Node getDefinition(EbiContext context) {
		Document doc	= null;
		Element root	= null;
		Node n			= null;
		
		try {
			doc	= EboXmlUtil.createDocument();
		}
		catch (ParserConfigurationException pce) {
			if(log.isError()) log.error("Exception in EboScopedPathPortal.getDefinition(EbiContext context):" + pce);
			return null;
		}

		// The root directory carries the display name Portal in the sp namespace; Url gets seven
		// child nodes and Keyword sits beside it, and the whole Document rather than the root
		// element is returned.
		root	= (Element) EboXmlUtil.createDocumentRootNode(doc,
				"directory", null);

		root.setAttributeNS("http://www.novell.com/scopedpath",
				"sp:display", N_PORTAL);
		root.setAttributeNS("http://www.w3.org/2000/xmlns/",
				"xmlns:sp", "http://www.novell.com/scopedpath");
			
		n	= EboScopedPathUtil.createDefinitionNode(doc, N_URL);
		root.appendChild(n);

		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_LOGIN));
		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_LOGOUT));
		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_NEWUSER));
		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_HOME));
		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_RESOURCE));
		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_CONTEXT));
		n.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_PORTLET));
		
		root.appendChild(EboScopedPathUtil.createDefinitionNode(doc, N_KEYWORD));

		return doc;
	}

	private String getPath(EbiContext context) {
		return EboScopedPathUtil.getPath(getScopedPath(context));
	}

	/**
	 * Holds the unresolved path template; getValue and pathExists read it on every call, so it
	 * must be set before either is used.
	 */
	public String scopedPath;

	public void setScopedPath(String sp) {
		scopedPath	= sp;
	}

	public String getScopedPath(EbiContext context) {
		// Tokens are replaced against the given context on each call; any exception during
		// replacement leaves the raw template as the path.
		try {
			return EboScopedPathUtil.replaceTokensSimpleStyle(context,
					scopedPath);
		}
		catch (Exception e) {
			return scopedPath;
		}
	}

}
