package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Simple wrapper that converts the xml string given as the path portion of
 * the scoped path into a DOM document. The document is created on the first
 * read and cached afterwards.<br/>
 * <ul>
 * <li>Path syntax is Document/&lt;elem&gt;&lt;/elem&gt;</li>
 * <li>Note: setValue and removeValue are NOT supported</li>
 * </ul>
 */
public class EboScopedPathDocument
        implements EbiScopedPath, Serializable {

    /**
     * Cached on the first read and never cleared, so later changes to the path or tokens are not
     * seen.
     */
    private Document doc = null;

    /** The scoped path including the scope and path */
    public String scopedPath;

    /** {@inheritDoc} */
    public String getSyntax() {
        return "Document/<elem></elem>";
    }

    /** {@inheritDoc} */
    public void setScopedPath(String scopedPath) {
        this.scopedPath = scopedPath;
    }

    /** {@inheritDoc} */
    public String getScopedPath(EbiContext context) {
        try {
            return EboScopedPathUtil.replaceTokensSimpleStyle(context, scopedPath);
        } catch (Exception e) {
            return scopedPath;
        }
    }

    private String getPath(EbiContext context) {
        return EboScopedPathUtil.getPath(getScopedPath(context));
    }

    /** {@inheritDoc} */
    public boolean isReadable() {
        return true;
    }

    /** {@inheritDoc} */
    public boolean isWriteable() {
        return false;
    }

    /** {@inheritDoc} */
    public boolean pathExists(EbiContext context) {
        // Always true, even when the XML string cannot be parsed; getValue raises that error.
        return true;
    }

    /** {@inheritDoc} */
    public boolean isNode(EbiContext context) {
        return true;
    }

    /** {@inheritDoc} */
    public void setValue(EbiContext context, Object value) {
        EboScopedPathUtil.logNotSupported(this, "setValue");
    }

    /** {@inheritDoc} */
    public Object getValue(EbiContext context) {
        try {
            if (doc == null) {
                // Tokens are resolved with the context of the first call only.
                doc = EboXmlUtil.createDocument(getPath(context));
            }
            return doc;
        } catch (Exception e) {
            // A parse failure is rethrown and the cache stays null, so the next call parses again.
            EboScopedPathUtil.throwException(e);
            return null;
        }
    }

    /** {@inheritDoc} */
    public void removeValue(EbiContext context) {
        EboScopedPathUtil.logNotSupported(this, "removeValue");
    }

    /** {@inheritDoc} */
    public Node getDefinition(EbiContext context) {
        Document doc = EboXmlUtilGrey.createDocument();
        Element directory = (Element) EboXmlUtil.createDocumentRootNode(doc, "directory", null);
        directory.setAttributeNS("http://www.novell.com/scopedpath", "sp:display", "Document");
        directory.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:sp", "http://www.novell.com/scopedpath");

        Node value;
        // A single child whose label shows that the path is XML text.
        value = EboScopedPathUtil.createDefinitionNode(doc, "an xml string");
        directory.appendChild(value);
        return doc;
    }
}
