/*
 * Abstract diagram edge that stores its precedence in the underlying link definition. setEndpoints
 * delegates edge wiring to the diagram. setSelected reads the process model to count the source
 * node's outgoing links, publishes that count on the context whiteboard, and uses it as the
 * precedence when none is set.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.grapheditor.api.AgiGraphObjectStateRequestor;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiLinkUI;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;

import org.w3c.dom.NodeList;

public abstract class EboLinkUI
  extends EboComponentUI
  implements EbiLinkUI, AgiGraphObjectStateRequestor
{

  public void setEndpoints(Object fromNode, Object toNode)
  {
    // Both endpoints are cast to EbiProcessNodeUI, so other node types throw ClassCastException,
    // and m_diagram must already be set.
    m_diagram.initializeEdge(this, (EbiProcessNodeUI)fromNode, (EbiProcessNodeUI)toNode);
  }

  public void setSelected(boolean selected)
  {
    if (selected && m_diagram != null)
    {
      // On selection, publish the source's outgoing link count and use it as the default precedence
      EbiLinkDefinition link = m_diagram.m_process.getLink(this.getId());
      // Selection has no effect when the process has no link with this id, or when the source has
      // no outgoing list.
      if (link != null)
      {
        NodeList linksOut = m_diagram.m_process.getLinkSource(link).getLinksOut();
        if (linksOut != null)
        {
          EbiContext ctx = null;
          try
          {
            ctx = (EbiContext)EboFactory.createEbiContext();
            // With three outgoing links, "currentLink" becomes "3", and a blank precedence also
            // becomes "3". An existing non-blank precedence is left as it is.
            int lo = linksOut.getLength();
            ctx.getEbiWhiteboard().setValue("currentLink", ""+lo); //$NON-NLS-1$ //$NON-NLS-2$
            if (getPrecedence() == null || getPrecedence().trim().equals("")) //$NON-NLS-1$
              setPrecedence(""+lo); //$NON-NLS-1$
          }
          catch (Exception e)
          {
            // Failures in creating the context or writing the whiteboard are printed and do not
            // stop the selection.
            e.printStackTrace();
          }
        }
      }
    }
  }

  public java.lang.String isCompatibleWith(java.lang.Object fromNode)
  {
    return null;
  }

  public void setPrecedence(java.lang.String precedence)
  {
    ((EbiLinkDefinition)getComponent()).setPrecedence(precedence);
  }

  public abstract java.lang.String getDestinationUIClassName();

  public java.lang.String getPrecedence()
  {
    return ((EbiLinkDefinition)getComponent()).getPrecedence();
  }
	
}
