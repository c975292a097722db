package com.syrorio.wf.ui.definition;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * This is the client-side equivalent to <code>com.syrorio.wf.link.EboXORLink</code>.
 *
 */

public class EboXORLinkDefinition extends EboLinkDefinition
{
  private static final String UI_CLASS = "com.syrorio.wf.ui.EboXORLinkUI";
  private static final String LINK_CLASS = "com.syrorio.wf.link.EboXORLink";

  /**
   * Returning true marks this link as one that carries expressions.
   */
  public boolean usesExpressions ()
  {
    return true;
  }

  /**
   * Initialize a copy of the definition element for this node definition.  This should set any default or initial values.
   *
   * @param element
   */
  protected void initializeElement (Element element)
  {
    super.initializeElement (element);
    // The runtime class is the generic link, not LINK_CLASS, and the type is stored as plain
    // "Link".
    element.setAttribute ("rtclass", "com.syrorio.wf.link.EboLink");
    element.setAttribute ("type", "Link");
  }

  /**
   * This method validates the list of links pointing to this link's destination.
   * The destinations are set in the <code>Map</code>, which has destination node ids as keys.
   * The values are <code>ArrayList</code>s of source node ids.
   *
   * @param destMap
   *
   * @return a <code>ArrayList</code> of Strings indicating any validation errors (warnings, actually).
   */
  protected ArrayList validateDestinations (Map destMap)
  {
    // No destination checks; always an empty list
	  return new ArrayList(10);
  }

  /**
   * Return the client-side GUI runtime class associated with this link definition.
   *
   * @return String
   */
  public String getUIClassName ()
  {
    return UI_CLASS;
  }
}
