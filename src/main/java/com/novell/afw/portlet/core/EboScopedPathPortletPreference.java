/*
 * Maps a scoped path of the form "PortletPreference/varName" to a portlet preference of the
 * current request. The stored path has its tokens replaced against the context, and the preference
 * name is then extracted from it. Reads work on render and action requests, while writes and
 * removals happen only on action requests, each followed by store(), with any exception ignored.
 * getDefinition describes the path type as a small XML document.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboActionRequest;
import com.syrorio.fw.core.EboRenderRequest;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.Serializable;

import javax.portlet.PortletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboScopedPathPortletPreference implements EbiScopedPath,
		Serializable {

	/**
	 * Raw path, still holding tokens that are replaced on each access.
	 */
	public String scopedPath;

	public String getSyntax() {
		return "PortletPreference/varName";
	}

	public void setScopedPath(String scopedPath) {
		this.scopedPath = scopedPath;
	}

	public String getScopedPath(EbiContext ctx) {
		try {
			return EboScopedPathUtil
					.replaceTokensSimpleStyle(ctx, this.scopedPath);
		} catch (Exception e) {
			// If token replacement fails, the raw path is used unchanged.
			return this.scopedPath;
		}
	}

	private String getPath(EbiContext ctx) {

		return EboScopedPathUtil.getPath(getScopedPath(ctx));
	}

	public boolean isReadable() {
		return true;
	}

	public boolean isWriteable() {
		return true;
	}

	public boolean pathExists(EbiContext ctx) {
		// A preference with no value counts as missing, and outside render or action requests this
		// is always false.
		return getValue(ctx) != null;
	}

	public boolean isNode(EbiContext ctx) {
		return false;
	}

	public void setValue(EbiContext ctx, Object value) {
		try {
			EbiRequest objImpl = ctx.getEbiRequest();
			// The Portlet API lets preferences be changed only during action processing, so other
			// request types are skipped.
			if (objImpl instanceof EbiActionRequest) {
				PortletRequest req = ((EboActionRequest) objImpl)
						.getActionRequest();
				// The value is converted to a string before it is stored.
				req.getPreferences().setValue(getPath(ctx),
						EboScopedPathUtil.asString(value));
				req.getPreferences().store();
			}
		}
		catch (Exception e) {
		}
	}

	public Object getValue(EbiContext ctx) {
		EbiRequest objImpl = ctx.getEbiRequest();
		if (objImpl instanceof EbiRenderRequest) {
			PortletRequest req = (PortletRequest) ((EboRenderRequest) objImpl)
					.getRenderRequest();
			// The default of null makes an absent preference read as null.
			return req.getPreferences().getValue(getPath(ctx), null);
		} else if (objImpl instanceof EbiActionRequest) {
			PortletRequest req = (PortletRequest) ((EboActionRequest) objImpl)
					.getActionRequest();
			return req.getPreferences().getValue(getPath(ctx), null);
		}
		return null;
	}

	public void removeValue(EbiContext ctx) {
		try {
			EbiRequest objImpl = ctx.getEbiRequest();
			if (objImpl instanceof EbiActionRequest) {
				PortletRequest req = ((EboActionRequest) objImpl)
						.getActionRequest();
				// Resetting and then storing removes the user's value, so the preference falls
				// back to its default.
				req.getPreferences().reset(getPath(ctx));
				req.getPreferences().store();
			}
		} catch (Exception e) {
		}
	}

	public Node getDefinition(EbiContext ctx) {
		// Builds a root "directory" element that carries an sp:display attribute of
		// "PortletPreference" and declares the sp namespace prefix.
		Document doc = EboXmlHelper.getNewDocument();
		Element docElement = (Element) EboXmlUtil
				.createDocumentRootNode(doc, "directory", null);
		docElement
				.setAttributeNS(
						"http://www.novell.com/scopedpath",
						"sp:display",
						"PortletPreference");
		docElement.setAttributeNS(
				"http://www.w3.org/2000/xmlns/",
				"xmlns:sp",
				"http://www.novell.com/scopedpath");

		// The whole Document is returned as the definition node.
		return doc;
	}
}
