package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiLinkDefinition;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Design time representation of OR links.
 *
 */
public class EboORLinkDefinition
    extends EboLinkDefinition
    implements EbiLinkDefinition
{
  /**
   * The RT class that is to be uses at runtime for links of
   * this type.
   */
  private final static String RT_CLASS = "com.syrorio.wf.link.EboORLink";

  /**
   * The UI class that is to be used at design time for links of
   * this type.
   */
  private final static String UI_CLASS = "com.syrorio.wf.ui.EboORLinkUI";

  /**
   * The <CODE>usesExpressions</CODE> method indicates that
   * this link definition instance does
   * use an expressions property.
   *
   */
  public boolean usesExpressions()
  {
    return true;
  }

  /**
   * The <CODE>initializeElement</CODE> method initializes the
   * <SPAN CLASS="FC">Element</SPAN> instance that persists this link
   * with the runtime class and the link type.
   */
  protected void initializeElement(Element element)
  {
    super.initializeElement(element);
    // The rtclass names the runtime link class, and the "ORLink" type marks this kind of link in
    // the stored XML.
    element.setAttribute("rtclass", RT_CLASS);
    element.setAttribute("type", "ORLink");
  }
  /**
   * The <CODE>validateDestinations</CODE> method validates the destinations of this
   * link and requires at least two of them.
   *
   * @return An array of strings describing any validation
   *   problems encountered. If the link is valid, then
   *   an empty array should be returned.
   */
  protected ArrayList validateDestinations(Map activityMap)
  {
      ArrayList messages = new ArrayList(10);
      // The per-destination messages from the superclass come first; the count check below is
      // added after them.
      messages.addAll(super.validateDestinations(activityMap));

      String nodeName;
      // getName must not return null; an empty name falls back to the generic G_002 label.
      if (getName().length() > 0)
      {
          nodeName = getName();
      }
      else
      {
          nodeName = EboResourceUtil.getString("G_002");
      }
      String linkName = EboResourceUtil.getString("OLD_001", nodeName);
      // An OR link needs at least two destinations, so zero or one destination adds a message.
      if (getDestinations().size() < 2)
      {
          messages.add(EboResourceUtil.getString("G_007", linkName));
      }
      return messages;
  }

  /**
   * The <CODE>getUIClassName</CODE> method indicates the class that should be used
   * to instantiate the UI representation of the <SPAN CLASS="FC">EboORLinkUI</SPAN>
   * instance.
   *
   */
  public String getUIClassName()
  {
    return UI_CLASS;
  }
}
