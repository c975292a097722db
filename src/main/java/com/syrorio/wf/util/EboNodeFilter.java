/*
 * Accepts only DOM nodes of the one node type given at construction.
 */
package com.syrorio.wf.util;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class EboNodeFilter implements NodeFilter {
   
    short nodeType; 
    public short acceptNode(Node node) 
    {
        // Other nodes get FILTER_SKIP, so a tree walker still visits their children.
        if (node.getNodeType() == nodeType)
            return NodeFilter.FILTER_ACCEPT;
        else
            return NodeFilter.FILTER_SKIP;
    }
    
    public EboNodeFilter(short nt)
    {
        nodeType=nt;
    }
}
