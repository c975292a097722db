/*
 * Resolves an Artifact scoped path to artifact content. Tokens in the stored scoped path are
 * replaced against the context, the scope prefix is stripped, and the remaining path is passed to
 * EboFactory.getArtifact. The artifact's content for that context becomes the value. The path is
 * read-only: setValue and removeValue only log that they are not supported. pathExists and isNode
 * each load the content again through getValue.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Returns the content of an artifact obtained via {@link EboFactory#getArtifact(String)}
 * with support for replacement tokens
 * <ul>
 * <li>Note: setValue and removeValue are NOT supported</li>
 * <li>Path syntax is Artifact/[&lt;dir&gt;/|cm://|war://]&lt;path&gt;</li>
 * </ul>
 */

public class EboScopedPathArtifact
        implements EbiScopedPath, Serializable {

    //--------- Logger support ----------------------------
    private static EbiLog log = null;

    /**
     * The logger is created on first use and held in a static field, so all instances share it.
     */
    private static EbiLog getLog() {
        if (log == null) {
            log = EboLogFactory.getLog("EboScopedPath");
        }
        return log;
    }
    //-----------------------------------------------------

    /** The complete scoped path */
    public String scopedPath;

    /** {@inheritDoc} */
    public String getSyntax() {
        return "Artifact/[<dir>/|cm://|war://]path";
    }

    /** {@inheritDoc} */
    public void setScopedPath(String scopedPath) {
        this.scopedPath = scopedPath;
    }

    /** {@inheritDoc} */
    public String getScopedPath(EbiContext context) {
        // If token replacement throws, the raw scoped path is used unchanged, so a read can still
        // be attempted.
        try {
            return EboScopedPathUtil.replaceTokensSimpleStyle(context, scopedPath);
        } catch (Exception e) {
            return scopedPath;
        }
    }

    /*
     * returns just the path portion of the scopedPath e.g.
     * "Artifact/war://default/xyz.esf" will result returned string
     * "war://default/xyz.esf"
     */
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
        // Existence means the artifact yields non-null content, and each call loads that content
        // again; a load failure is passed on by getValue.
        return (getValue(context) != null);
    }

    /** {@inheritDoc} */
    public boolean isNode(EbiContext context) {
        return (getValue(context) instanceof Node);
    }

    /** {@inheritDoc} */
    public void setValue(EbiContext context, Object value) {
        EboScopedPathUtil.logNotSupported(this, "setValue");
    }

    /** {@inheritDoc} */
    public Object getValue(EbiContext context) {
        try {
            // The artifact is looked up fresh on every call, and its content is evaluated against
            // the given context.
            return EboFactory.getArtifact(getPath(context)).getContent(context);
        } catch (Exception e) {
            // The error is logged only when error logging is enabled. It is then handed to
            // throwException, and null is returned only if that call returns normally.
            if (getLog().isError()) {
                getLog().error(e);
            }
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
        // Builds a definition Document whose root is a directory element. The root has an
        // sp:display attribute and declares the sp prefix.
        Document doc = EboXmlUtilGrey.createDocument();
        Element directory = (Element) EboXmlUtil.createDocumentRootNode(doc, "directory", null);
        directory.setAttributeNS("http://www.novell.com/scopedpath", "sp:display", "Artifact");
        // The prefix declaration has to go in the XMLNS namespace, which DOM requires for xmlns:
        // attributes.
        directory.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:sp", "http://www.novell.com/scopedpath");

        Node value;
        // Four children are appended in order: war, cm, c and d, each built by
        // createDefinitionNode.
        value = EboScopedPathUtil.createDefinitionNode(doc, "war");
        directory.appendChild(value);
        value = EboScopedPathUtil.createDefinitionNode(doc, "cm");
        directory.appendChild(value);
        value = EboScopedPathUtil.createDefinitionNode(doc, "c");
        directory.appendChild(value);
        value = EboScopedPathUtil.createDefinitionNode(doc, "d");
        directory.appendChild(value);

        // The whole Document is returned as the Node, not its root element.
        return doc;
    }
}
