package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.log.EboLogFactory;

import java.io.Serializable;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class provides basic scoped path capability to probe/set and walk nodes
 * of objects stored under a key. Subclasses provide the access to the
 * underlying storage.
 * <ul>
 * <li>Supports '/' delimited path structures in keys</li>
 * <li>Is capable of working with Xml Nodes and Documents</li>
 * <li>Supports storing and retrieving individual java objects</li>
 * </ul>
 * 
 */
public abstract class EboScopedPathGetSet
        implements EbiScopedPath, Serializable {

    //--------- Logger support ----------------------------
    private static EbiLog log = null;

    /**
     * Created lazily and without locking; creating it twice does no harm.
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
    public abstract String getSyntax();

    /*
     * Subclass override me to provide access to whiteboard objects.
     */
    protected abstract void setValuePrim(EbiContext context, Object key, Object value);

    /*
     * Subclass override me to provide access to whiteboard objects.
     */
    protected abstract Object getValuePrim(EbiContext context, Object key);

    /*
     * Subclass override me to provide access to whiteboard objects.
     */
    protected abstract void removeValuePrim(EbiContext context);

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

    /**
     * returns the scope portion of the scoped path.
     */
    public String getScope(EbiContext context) {
        return EboScopedPathUtil.getScope(getScopedPath(context));
    }

    /*
     * returns just the path portion of the scopedPath e.g.
     * "Application/x/k/l/n" will result returned string "x/k/l/n"
     */
    public String getPath(EbiContext context) {
        return EboScopedPathUtil.getPath(getScopedPath(context));
    }

    /*
     * returns an "atom" of path representing a particular whiteboard key e.g
     * "Application/x/k/l/n" - the key is "x".
     */
    public String getKey(EbiContext context) {
        String path = getPath(context);
        // The key is the text before the first '/' of the path.
        int endIndex = path.indexOf('/');
        if (endIndex != -1) {
            return path.substring(0, endIndex);
        }
        return path;
    }

    /*
     * returns part of the path representing an xpath e.g. from
     * "Application/x/k/l/n" the xpath is "/k/l/n". Therefore if there is no xpath
     * null is returned e.g. the path could be just "x" which has an
     * implied "root" xpath but no actual real xpath.
     */
    public String getXPath(EbiContext context) {
        String path = getPath(context);
        int endIndex = path.indexOf('/');
        if (endIndex != -1) {
            // The leading '/' is kept, e.g. "/k/l/n".
            return path.substring(endIndex);
        }
        return null;
    }

    /** {@inheritDoc} */
    public boolean isReadable() {
        return true;
    }

    /** {@inheritDoc} */
    public boolean isWriteable() {
        return true;
    }

    /** {@inheritDoc} */
    public boolean pathExists(EbiContext context) {
        return (getValue(context) != null);
    }

    /** {@inheritDoc} */
    public boolean isNode(EbiContext context) {
        return (getValue(context) instanceof Node);
    }

    /**
     * A Document cannot be imported, so its root element is copied instead; the copy is deep.
     */
    private Node getNodeClone(Document targetDoc, Node sourceNode) {
        Node newTargetNode = null;
        if (sourceNode.getNodeType() == Node.DOCUMENT_NODE) {
            newTargetNode = targetDoc.importNode(((Document) sourceNode).getDocumentElement(), true);

        } else {
            newTargetNode = targetDoc.importNode(sourceNode, true);
        }
        return newTargetNode;
    }

    /**
     * {@inheritDoc}
     * <ul>
     * <li>If the stored object for the key is not a Node and the value is an
     * instance of Node then the key is set to a new Document holding a clone of
     * the Node</li>
     * <li>If the stored object is a Node and the value is an instance of Node,
     * the target node selected by the path is handled as follows:<br/>
     * <ul>
     * <li>target and value are TEXT_NODE - copy value into target</li>
     * <li>target is a DOCUMENT - a new Document holding a clone of the value
     * is stored under the key</li>
     * <li>nodeName of source and target are the same - the clone replaces
     * the target</li>
     * <li>nodeName of source and target are different - the clone is appended
     * as a child of the target</li>
     * </ul>
     * </li>
     * <li>If the stored object is a Node and the value is not a Node, the
     * string form of the value is written into the text of the target element,
     * attribute or text node</li>
     * <li>Otherwise a non null value is stored under the key as is</li>
     * </ul>
     * 
     */
    public void setValue(EbiContext context, Object value) {
        if (getLog().isTrace()) {
            String valueClass = (value == null) ? "null" : value.getClass().getName();
            getLog().trace(new StringBuffer().append("EboScopedPathGetSet.setValue sp:(").append(
                    getScopedPath(context)).append(") value:(").append(value).append(") valueClass: ")
                    .append(valueClass).toString());
        }
        try {
            Object key = getKey(context);
            /*
             * get the object that is referenced by the key. The object should
             * be the whole object stored within the whiteboard.
             */
            Object whiteboardObject = getValuePrim(context, key);
            Node rootNode = null;
            Node targetNode = null;
            // Only stored Nodes are searched with the xpath; other objects are replaced outright
            // in the last branch.
            if (whiteboardObject != null && whiteboardObject instanceof Node) {
                rootNode = (Node) whiteboardObject;
                String xPath = getXPath(context);
                if (xPath != null) {
                    targetNode = EboScopedPathUtil.getSelectedNode(rootNode, xPath);
                }
                if (targetNode == null) {
                    // A missing or unmatched xpath writes to the root instead of failing.
                    targetNode = rootNode; // xPath was not provided or not found
                }
            }
            // A null value with an existing node does nothing; the last branch also ignores null,
            // so null never clears a key.
            if (value != null && targetNode != null) {
                if (value instanceof Node) {
                    Node sourceNode = (Node) value;
                    if (sourceNode.getNodeType() == Node.TEXT_NODE
                            && targetNode.getNodeType() == Node.TEXT_NODE) {
                        targetNode.setNodeValue(sourceNode.getNodeValue());

                    } else {
                        if (targetNode.getNodeType() == Node.DOCUMENT_NODE) {
                            // Replacing the whole document stores a fresh one and skips the
                            // write-back below.
                            Document newDoc = EboXmlUtil.createDocument();
                            newDoc.appendChild(getNodeClone(newDoc, sourceNode));
                            setValuePrim(context, getKey(context), newDoc);
                            return;

                        } else {
                            Node newNode = getNodeClone(targetNode.getOwnerDocument(), sourceNode);
                            // Nodes with the same name are replaced in place; the names are
                            // compared without regard to case.
                            if (newNode.getNodeName().equalsIgnoreCase(targetNode.getNodeName())) {
                                targetNode.getParentNode().replaceChild(newNode, targetNode);
                            } else {
                                targetNode.appendChild(newNode);
                            }
                        }
                    }
                    // Written back so the store sees the changed tree even if it keeps its own
                    // copy.
                    setValuePrim(context, getKey(context), rootNode);
                } else {
                    /*
                     * Assume that the value is like a String.
                     */
                    if (targetNode.getNodeType() == Node.ELEMENT_NODE) {
                        if (targetNode.hasChildNodes()) {
                            NodeList nl = targetNode.getChildNodes();
                            Node tempNode = null;
                            // Stops at the first text child; if there is none, tempNode is left at
                            // the last child and the check below catches it.
                            for (int i = 0; i < nl.getLength(); i++) {
                                tempNode = nl.item(i);
                                if (tempNode.getNodeType() == Node.TEXT_NODE) {
                                    break;
                                }
                            }
                            if (tempNode.getNodeType() == Node.TEXT_NODE) {
                                tempNode.setNodeValue(EboScopedPathUtil.asString(value));
                            } else {
                                // no text child yet
                                targetNode.appendChild(targetNode.getOwnerDocument()
                                        .createTextNode(EboScopedPathUtil.asString(value)));
                            }
                        } else {
                            Text newNode = targetNode.getOwnerDocument()
                                    .createTextNode(EboScopedPathUtil.asString(value));
                            targetNode.appendChild(newNode);
                        }
                    }
                    // Targets of other node types are left unchanged but are still written back.
                    if (targetNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                        ((Attr) targetNode).setNodeValue(EboScopedPathUtil.asString(value));
                    }
                    if (targetNode.getNodeType() == Node.TEXT_NODE) {
                        ((Text) targetNode).setData(EboScopedPathUtil.asString(value));
                    }

                    setValuePrim(context, getKey(context), rootNode);
                }
            } else {
                if (value instanceof Node) {
                    Node sourceNode = (Node) value;
                    // The value is stored as a copy in a new Document, so later changes to the
                    // caller's node do not reach it.
                    Document newDoc = EboXmlUtil.createDocument();
                    newDoc.appendChild(getNodeClone(newDoc, sourceNode));
                    setValuePrim(context, getKey(context), newDoc);
                } else if (value != null) {
                    setValuePrim(context, getKey(context), value);

                }
            }

        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(e);
            }
            // Errors are logged and then rethrown.
            EboScopedPathUtil.throwException(e);
        }
    }

    /** {@inheritDoc} */
    public Object getValue(EbiContext context) {
        // This lookup is outside the try block, so errors from the store reach the caller.
        Object wbObject = getValuePrim(context, getKey(context));
        try {
            if (wbObject != null && wbObject instanceof Node) {
                Node wbNode = (Node) wbObject;
                String xPath = getXPath(context);
                if (xPath != null) {
                    // An xpath that matches nothing gives null, not the root as setValue does.
                    wbNode = EboScopedPathUtil.getSelectedNode(wbNode, xPath);
                }
                // text and attribute nodes are returned as their string value
                if (wbNode != null && wbNode.getNodeType() == Node.TEXT_NODE) {
                    return wbNode.getNodeValue();
                }
                if (wbNode != null && wbNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                    return wbNode.getNodeValue();
                }
                return wbNode;

            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(e);
            }
        }
        // Also returned after an xpath error, so a failed lookup gives the whole stored object.
        return wbObject;
    }

    /** {@inheritDoc} */
    public void removeValue(EbiContext context) {
        removeValuePrim(context);
    }

    /** {@inheritDoc} */
    public abstract Node getDefinition(EbiContext context);
}
