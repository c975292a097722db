/*
 * Resolves "User/..." scoped paths against the user behind the current context's server principal.
 * The raw path has its tokens replaced on every access and is trimmed by
 * EboScopedPathUtil.getPath. The text before the first slash picks the qualifier (attr, fname,
 * lname, email or id), and the text after it names a custom attribute. getValue reads the matching
 * user field, and setValue writes only attr paths back through the user delegate. Failures in
 * either are logged and swallowed. getDefinition describes the same qualifiers as an XML tree.
 */
package com.syrorio.fw.usermgr.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.client.EboFactory;

import java.io.Serializable;

import javax.servlet.ServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathUser implements EbiScopedPath, Serializable {
	
	/**
	 * Qualifier keywords, matched against the path case-insensitively.
	 */
	private static String ATTR = "attr";
	private static String FNAME = "fname";
	private static String LNAME = "lname";
	private static String EMAIL = "email";
	private static String ID = "id";
	
	private static EbiLog log;

	/**
	 * Created on first use and cached in a static shared by all instances.
	 */
	private static EbiLog getLog() {
		if (log == null) {
			log = EboLogFactory.getLog("EboScopedPath");
		}
		return log;
	}
	
	/**
	 * Raw path with tokens unresolved; resolution happens on every read, so results follow the
	 * current context.
	 */
	public String scopedPath;

	public EboScopedPathUser() {
	}

	public String getSyntax() {
		return "User/[attr|fname|lname|email|id]/varName"; 
	}

	public void setScopedPath(String scopedName) {
		scopedPath = scopedName;
	}

	/**
	 * If token replacement throws, the unreplaced path is used instead.
	 */
	public String getScopedPath(EbiContext context) {
		String path;
		try {
			path = EboScopedPathUtil.replaceTokensSimpleStyle(context,
				scopedPath);
		} catch (Exception e) {
			path = scopedPath;
		}
		return path;
	}

	private boolean isATTR(EbiContext context) {
		String qual = getQualifier(context);
		return qual.equalsIgnoreCase(ATTR);
	}

	private boolean isFNAME(EbiContext context) {
		String qual = getQualifier(context);
		return qual.equalsIgnoreCase(FNAME);
	}
	
	private boolean isLNAME(EbiContext context) {
		String qual = getQualifier(context);
		return qual.equalsIgnoreCase(LNAME);
	}	
		
	private boolean isEMAIL(EbiContext context) {
		String qual = getQualifier(context);
		return qual.equalsIgnoreCase(EMAIL);
	}	
	
	private boolean isID(EbiContext context) {
		String qual = getQualifier(context);
		return qual.equalsIgnoreCase(ID);
	}	
	
	private String getPath(EbiContext context) {
		String sp = this.getScopedPath(context);
		return EboScopedPathUtil.getPath(sp);
	}

	/**
	 * For a trimmed path "attr/phone" this returns "attr"; with no slash, as in "email", the whole
	 * path is the qualifier.
	 */
	private String getQualifier(EbiContext context) {
		String path = this.getPath(context);
		int slash = path.indexOf('/');
		if (slash != -1) {
			return path.substring(0, slash);
		} else {
			return path;
		}
	}

	/**
	 * "attr/phone" yields "phone"; a path with no slash yields null.
	 */
	private String getVarName(EbiContext context) {
		String path = this.getPath(context);
		int slash = path.indexOf('/');
		if (slash != -1) {
			return path.substring(slash + 1);
		} else {
			return null;
		}
	}

	public boolean isReadable() {
		return true;
	}

	public boolean isWriteable() {
		return true;
	}

	/**
	 * Performs a full lookup, so an anonymous user, an unknown qualifier or any lookup failure all
	 * report false.
	 */
	public boolean pathExists(EbiContext context) {

		boolean result = false;

		if (getValue(context) != null)
			result = true;

		return result;
	}

	public boolean isNode(EbiContext context) {
		return false;
	}

	/**
	 * Only attr paths are writable. The user is fetched, the one attribute is set, and the whole
	 * user is saved with modifyUser.
	 */
	public void setValue(EbiContext context, Object value) {
		if (isATTR(context)) {
			try {
				EbiUserDelegate userDelegate = EboFactory.getUserDelegate();
				EbiUserInfo userInfo =
					userDelegate.getUserInfoBySvrPrincipal(
						context);
	
				userInfo.setAttributeValue(
					context,
					getVarName(context),
					(String) value);
				userDelegate.modifyUser(context, userInfo);
			} catch (Exception e) {
				if (getLog().isError()) {
					getLog().error(e);
				}
			}
		} else {
			EboScopedPathUtil.logNotSupported(this, "setValue");
		} // end if

	} // end setValue

	public Object getValue(EbiContext context) {

		try {
			// Anonymous contexts return null before the path is parsed at all.
			if (EboDirectoryHelper.isAnonymous(context)) {
				return null; // user does not exist
			}

			// If it is a user attribute retrieve it
			//
			if (isATTR(context)) {
				return this.getUserInfo(context).getAttributeValue(
					context,
					getVarName(context));
			} else if (isFNAME(context)) {
				return this.getUserInfo(context).getUserFirstName();
			} else if (isLNAME(context)) {
				return this.getUserInfo(context).getUserLastName();
			} else if (isEMAIL(context)) {
				return this.getUserInfo(context).getUserEmailAddress();
			} else if(isID(context)) {
				return this.getUserInfo(context).getUserID();
			} else {
				// An unrecognized qualifier is logged and falls through to return null.
				EboScopedPathUtil.logNotSupported( this, 
					"getValue " + getScopedPath( context ) );
			}
		} catch (Exception e) {
			if (getLog().isError()) {
				getLog().error(e);
			}
		}

		return null;
	} // end getValue

	private EbiUserInfo getUserInfo( EbiContext context )
	throws Exception {
		// Fetches the user anew on each call, with no caching between lookups.
		return EboFactory.getUserDelegate().getUserInfoBySvrPrincipal(	context );
	} // end getUserInfo
	
	/**
	 * For attr paths this removes a servlet request attribute of the variable name, not the stored
	 * user attribute. Non-HTTP requests are ignored.
	 */
	public void removeValue(EbiContext context) {
		if (isATTR(context)) {
			if (!context.getEbiRequest().isHttpRequest()) {
				return;
			}
			((ServletRequest) context.getEbiRequest().getHttpServletRequest()).removeAttribute(
				getVarName(context));
		} // end if
	}

	/**
	 * Builds a "directory" root displayed as "User", with one child each for fname, lname, email
	 * and id, plus an attr node nesting a "customAttribute" placeholder.
	 */
	public Node getDefinition(EbiContext context) {
		Document doc = EboXmlUtilGrey.createDocument();

		Element rootNode =
			(Element) EboXmlUtil.createDocumentRootNode(
				doc,
				"directory",
				null);		
		
		rootNode.setAttributeNS(
			"http://www.novell.com/scopedpath",
			"sp:display",
			"User");
		// Declares the sp prefix used by the display attribute set just above.
		rootNode.setAttributeNS(
			"http://www.w3.org/2000/xmlns/",
			"xmlns:sp",
			"http://www.novell.com/scopedpath");
		
		rootNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc, FNAME));
		rootNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc, LNAME));
		rootNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc, EMAIL));
		rootNode.appendChild(EboScopedPathUtil.createDefinitionNode(doc, ID));
		
		Node attrNode = EboScopedPathUtil.createDefinitionNode(doc, ATTR);
		
		rootNode.appendChild(attrNode);	
		
		attrNode.appendChild(
			EboScopedPathUtil.createDefinitionNode(doc, "customAttribute"));

		return doc;
	}
}
