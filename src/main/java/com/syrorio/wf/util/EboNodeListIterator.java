package com.syrorio.wf.util;

import com.syrorio.wf.resources.EboResourceUtil;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * A NodeIterator over the nodes of a NodeList.
 */
public class EboNodeListIterator implements NodeIterator {

    //container
    private NodeList nodeList;
    private NodeFilter nodeFilter;
    private int whatToShow;
    /**
     * Starts before the first item so the first nextNode call lands on index 0.
     */
    private int position = -1;
    private boolean hasFilter = false;

    //implementation

    /**
     * Detaches the <code>NodeIterator</code> from the set which it iterated 
     * over, releasing the node list and the filter.
     */
    public void detach()
    {
        nodeList = null;
        nodeFilter = null;
    }

    /**
     * Not supported; always throws <code>UnsupportedOperationException</code>.
     */
    public boolean getExpandEntityReferences()
    {
        throw new UnsupportedOperationException(EboResourceUtil.getString
            ("G_001","getExpandEntityReferences()"));
    }

    /**
     *  The <code>NodeFilter</code> used to screen nodes.
     */
    public NodeFilter getFilter()
    {
        return nodeFilter;
    }

    /**
     *  The root node of the <code>NodeIterator</code>, as specified when it 
     * was created.
     */
    public Node getRoot()
    {
        // Casts the list itself to Node, which only succeeds when the list object also implements
        // Node.
        return (Node) nodeList;
    }

    /**
     *  The node types value given when the iterator was created.
     */
    public int getWhatToShow()
    {
        return whatToShow;
    }

    /**
     *  Returns the next node in the set and advances the position of the 
     * iterator in the set. After a <code>NodeIterator</code> is created, the
     * first call to <code>nextNode()</code> returns the first node in the 
     * set.
     * @return  The next <code>Node</code> in the set being iterated over, or
     *   <code>null</code> if there are no more members in that set.
     */
    public Node nextNode() throws DOMException
    {
        boolean isValid = false;
        //increment
        ++position;

        //check next nodes and stop at the first good one
        if (hasFilter)
        {
            // Scans forward from the advanced position and stops at the first node the filter
            // accepts.
            for (int i = position;i < nodeList.getLength();i++)
            {
                if (nodeFilter.acceptNode(nodeList.item(i)) ==
                        NodeFilter.FILTER_ACCEPT)
                {
                    isValid = true;
                    position = i;
                    break;
                }
            }
        }

        if (isValid || (!hasFilter && position < nodeList.getLength()))
            return nodeList.item(position);
        else
            return null;

    }

    /**
     *  Returns the previous node in the set and moves the position of the 
     * <code>NodeIterator</code> backwards in the set.
     * @return  The previous <code>Node</code> in the set being iterated over,
     *   or<code>null</code> if there are no more members in that set.
     */
    public Node previousNode() throws DOMException
    {
        //decrement
        --position;
        boolean isValid = !hasFilter;

        //filter by going to the first good one
        if (hasFilter)
        {
            for (int i = position;i > -1;i--)
            {
                if (nodeFilter.acceptNode(nodeList.item(i)) ==
                        NodeFilter.FILTER_ACCEPT)
                {
                    isValid = true;
                    position = i;
                    break;
                }
            }
        }

        //got one?
        if (isValid && position >= 0)
            return nodeList.item(position);
        else
            return null;

    }

    /**
     * Any Node
     *
     * @param nl  Parsed Xml
     */
    public EboNodeListIterator(NodeList nl)
    {
        nodeList = nl;

        if (nodeFilter != null)
            hasFilter = true;
    }

    /**
     *
     * @param nl  parsed xml
     * @param whatToShow
     * @param nf  filter to apply
     */
    
    public EboNodeListIterator(NodeList nl, int whatToShow, NodeFilter nf)
    {
        this.nodeList = nl;
        this.nodeFilter = nf;
        this.whatToShow = whatToShow;

        // A null filter leaves hasFilter false, and every node is then returned.
        if (nodeFilter != null)
            hasFilter = true;

    }

}
