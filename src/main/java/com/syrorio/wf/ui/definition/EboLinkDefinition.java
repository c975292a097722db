package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiDestinationDefinition;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base class for the design time representations of process flow links.
 *
 */
public abstract class EboLinkDefinition
    extends EboComponentDefinition
    implements EbiLinkDefinition
{
  /**
   * The textual representation of the boolean value TRUE
   * used in the persistent representation of link
   * definitions.
   */
  private static final String TRUE = "true";

  /**
   * The location of the links Element within the XML
   * document that is the persistent representation of
   * a process definition.
   */
  private static final String LINKS_XPATH =
      "//process/links";

  /**
   * The name of the target reference element in the
   * persistent representation of this type of link.
   */
  private static final String TARGET_NODE = "target";

  /**
   * The name of the target element's attribute that holds the target activity id.
   */
  private static final String ACTIVITY_ATTR = "activity";
  /**
   * The name of the precedence attribute that gets the precedence rank for this activity.
   */
  private static final String PRECEDENCE_ATTR = "precedence";

  /**
   * The source of this link.
   */
  private EbiProcessNodeDefinition sourceNode;

  /**
   * The list of destinations for this link.
   */
  private List destinations = new Vector();

  /**
   * The Element that represents all of the destinations
   * for this link.
   */
  private Element destinationsElement;

  /**
   * The <CODE>createElement</CODE> method creates and
   * returns an XML Element instance of the appropriate
   * tag name for elements of this link type.
   *
   */
  protected Element createElement(Document document)
  {
    // Every link type uses the "link" tag; subclasses tell types apart through attributes such as
    // "type" and "rtclass".
    return document.createElement("link");
  }

  /**
   * The <CODE>addToDocument</CODE> method appends the
   * provided link element to the collection of link elements
   * for the process definition instance to which it is
   * being attached.
   *
   */
  protected void addToDocument(Element linkElement, Document doc)
  {
    // Requires the document to already hold a process/links element; getLinks returns null when
    // none is found.
    getLinks(doc).appendChild(linkElement);
  }

  /**
   * The <CODE>setSourceNode</CODE> method sets this link's
   * associated source node (i.e., the node for which this
   * link is an outlink).
   *
   * @param  definition The source node defintion associated with this link's definition.
   */
  public void setSourceNode(EbiProcessNodeDefinition definition)
  {
    sourceNode = definition;
  }

  /**
   * The <CODE>setDefault</CODE> method sets this link's
   * default status.
   *
   * @param  isDefault  Indicates if this is the deafult outlink for its source node.
   * @see com.syrorio.wf.ui.api.EbiLinkDefinition#setDefault
   */
  public void setDefault(boolean isDefault)
  {
    // The attribute on this link is written before the source node is told, so setSourceNode must
    // have been called first.
    internalSetDefault(isDefault);
    if (isDefault == true)
    {
      sourceNode.setOutlinkDefault(getId());
    }
    else
    {
      sourceNode.removeOutlinkDefault(getId());
    }
  }

  /**
   * <code>initializeFromFile</code> initializes the deserialized link from the given XML Element and
   * then constructs all the destinations.
   *
   * @param  componentElement The xml representation of the link.
   */
  public void initializeFromFile(Element componentElement)
  {
    super.initializeFromFile(componentElement);
    // getElementsByTagName searches all descendants, not only direct children; the first
    // "destinations" element in document order is the one used.
    NodeList destsList = this.component.getElementsByTagName("destinations");
    if (destsList.getLength() == 0)
    {
      // A stored link without a destinations element is rejected rather than given an empty one.
      throw new RuntimeException(EboResourceUtil.getString("LD_001", getClass().getName()));
    }
    destinationsElement = (Element) destsList.item(0);
    // Every "destination" descendant of the link is collected, in document order.
    NodeList destinations = this.component.getElementsByTagName("destination");

    for (int i = 0; i < destinations.getLength(); i++)
    {
      Element destinationElement = (Element) destinations.item(i);

      // The factory method lets subclasses supply their own destination type when loading.
      EbiDestinationDefinition dest = createNewDestination();

      dest.initializeFromFile(this, destinationElement);

      this.destinations.add(dest);
    }
  }

  /**
   * <code>initializeElement</code> calls the superclass version of the method and then
   * adds the destinations element as a child to the link element.
   *
   * @param  element The link xml element that needs to be initialized.
   */
  protected void initializeElement(Element element)
  {
    super.initializeElement(element);
    // Every new link starts with an empty destinations element, which initializeFromFile later
    // requires.
    destinationsElement = this.component.getOwnerDocument().createElement("destinations");
    this.component.appendChild(destinationsElement);
  }

  /**
   * <code>addDestination</code> creates a new destination that leads out of link and goes to the
   * given activity.
   *
   * @param  activity The definition of the activity that is at the terminating end of the destination.
   */
  public EbiDestinationDefinition addDestination(EbiProcessNodeDefinition activity)
  {
    EbiDestinationDefinition newDest = createNewDestination();
    // destinationsElement must already be set by initializeElement or initializeFromFile, or the
    // new destination has no parent element.
    newDest.initializeAsNew(this, this.destinationsElement);

    newDest.setActivityId(activity.getId());
    this.destinations.add(newDest);

    // The first destination added becomes the default, so a link with any destinations has one;
    // later additions leave the default alone.
    if (this.destinations.size() == 1)
    {
      newDest.setDefault(true);
    }

    return newDest;
  }

  /**
   * <code>addDestination</code> adds the given destination definition to the link definition.
   *
   * @param  destination The dest definition to be added to the link.
   */
  public void addDestination(EbiDestinationDefinition destination)
  {
    // Re-attaches an existing destination to this link's destinations element before it joins the
    // list.
    destination.reinitialize(this, destinationsElement);

    this.destinations.add(destination);

    if (this.destinations.size() == 1)
    {
      destination.setDefault(true);
    }
  }

  /**
   * <code>removeDestination</code> removes the destination that points to the given activity from
   * the list of destinations for the link.  If the given target is not a terminus of a destination
   * for this link, then an error is thrown.
   *
   * @param  target The definition of the destination activity that we wish to no longer recieve links
   *      from this link.
   */
  public void removeDestination(EbiProcessNodeDefinition target)
  {
    // Matches by activity id; when several destinations share an id, only the first one is
    // removed.
    EbiDestinationDefinition destinationToRemove = getDestination(target);

    if (destinationToRemove == null)
    {
      throw new RuntimeException(
          EboResourceUtil.getString("LD_002", target.getId(), this.getId()));
    }

    this.destinations.remove(destinationToRemove);
    Element XMLForDestinationToRemove = destinationToRemove.getElement();
    // Per the DOM standard, removeChild throws a DOMException if the element is not a direct child
    // of destinationsElement.
    this.destinationsElement.removeChild(XMLForDestinationToRemove);

    if (destinations.size() < 1)
    {
      // No destinations are left.
    }
    else
    {
      // The default is handed to the first remaining destination in list order, so the link keeps
      // exactly one default.
      if (destinationToRemove.isDefault() == true)
      {
        // This was the default one - let's assign some
        // other one to be default.
        EbiDestinationDefinition defaultDestination =
          (EbiDestinationDefinition) destinations.get(0);

        defaultDestination.setDefault(true);
      }
    }
  }

  /**
   * <code>getDestination</code> returns the destination definition that has the given definition
   * as its terminus or null if there are no destinations that end at the given activity.
   */
  public EbiDestinationDefinition getDestination(EbiProcessNodeDefinition terminus)
  {
    for (int i = 0; i < destinations.size(); i++)
    {
      EbiDestinationDefinition currentDestination = (EbiDestinationDefinition) destinations.get(i);
      // Each destination's activity id must be non-null, or this comparison throws.
      if (currentDestination.getActivityId().equals(terminus.getId()))
      {
        return currentDestination;
      }
    }
    return null;
  }

  /**
   * <code>remove</code> if this link is being completely removed from the process, then the
   * destination links need to be removed as well.
   */
   public void remove()
   {
       Iterator iter = destinations.iterator();
       while (iter.hasNext())
       {
           EbiDestinationDefinition dest = (EbiDestinationDefinition) iter.next();
           iter.remove();
           destinationsElement.removeChild(dest.getElement());
       }
   }

  /**
   * <code>getDestinations</code> returns the list of destinations for this link.
   *
   */
  public List getDestinations()
  {
    // The live list is returned, so changes made through it bypass the XML kept under
    // destinationsElement.
    return this.destinations;
  }

  /**
   * The <CODE>usesExpressions</CODE> method indicates
   * if this link definition instance uses expressions
   * to control destination selection.
   *
   */
  public abstract boolean usesExpressions();

  /**
   * The <CODE>validate</CODE> method validates this link to make sure that
   * it is ready to be used in a process definition.
   * @param activityMap - If the link (e.g. conditional link) needs to validate the destination
   * based on the nodes in the process then this maps ids of the definitions to nodes present in
   * the process.
   *
   * @return An array of strings describing any validation
   *   problems encountered. If the link is valid, then
   *   an empty array should be returned.
   */
  public ArrayList validate(Map activityMap, boolean fullValidation)
  {
    // fullValidation is not consulted here; only the destination checks run.
    ArrayList result = new ArrayList(10);
    result.addAll(validateDestinations(activityMap));

    return result;
  }
  /**
   * <code>validateDestinations</code> gets all the arraylists of strings represenring validation
   * errors of the destinations.
   * @param activityMap Map of activities in the process mapping the ids of the definitions to nodes.
   * @return an array of strings representing errors in the destinations of this link. If none then
   * an empty array list is returned.
   */
  protected ArrayList validateDestinations(Map activityMap)
  {
    ArrayList messages = new ArrayList(10);

    Iterator iter = getDestinations().iterator();
    while (iter.hasNext())
    {
      EbiDestinationDefinition destination = (EbiDestinationDefinition) iter.next();
      // Messages keep the order of the destinations list.
      messages.addAll(destination.validate(activityMap));
    }
    return messages;
  }
  /**
   * The <CODE>getUIClassName</CODE> method returns the
   * <SPAN CLASS="FC">String</SPAN> representation of the
   * fully-qualified name of the UI class to be instantiated
   * for an instance of this class. This value may not be
   * <CODE>null</CODE>.
   *
   */
  public abstract String getUIClassName();

  /**
   * The <CODE>getLinks</CODE> method returns the <SPAN CLASS="FC">Element</SPAN>
   * reference that contains the <SPAN CLASS="FC">Element</SPAN> references
   * that define the links for a process. If the lookup fails,
   * <CODE>null</CODE> is returned.
   *
   */
  protected Element getLinks(Document document)
  {
    Element result = null;
    try
    {
      // The XPath matches anywhere in the document; the first process/links element in document
      // order wins, and null is returned if there is none.
      result = (Element) XPathAPI.selectSingleNode(document, LINKS_XPATH);
    }
    catch (TransformerException te)
    {
      // A failed lookup is only printed, and null is returned to the caller.
      te.printStackTrace();
    }

    return result;
  }

  /**
   * The <CODE>createNewDestination</CODE> method creates and returns
   * a new destination definition that is appropriate for links of this
   * type. This method is called from within the <CODE>addDestination</CODE>
   * method to create the appropriate type of new destination.
   *
   * @return An instance of the appropriate destination definition implementation for this
   *         link definition.
   */
  protected EbiDestinationDefinition createNewDestination()
  {
    // Used by both initializeFromFile and addDestination, so overriding it changes the destination
    // type for loaded and new destinations alike.
    return new EboDestinationDefinition();
  }

// Implementation details

  /**
   * The <CODE>internalSetDefault</CODE> method sets or removes the default
   * attribute for this link instance. Selecting
   * this property indicates that this link is the one to
   * be followed in the absence of any matching expression
   * patterns for the process to which this link is associated.
   *
   */
  private void internalSetDefault(boolean isDefault)
  {
    if (isDefault)
    {
      // Only the exact string "true" reads back as default in isDefault.
      this.component.setAttribute("default", TRUE);
    }
    else
    {
      // Clearing removes the attribute instead of writing "false"; both read back as not default.
      this.component.removeAttribute("default");
    }
  }

  /**
   * The <CODE>isDefault</CODE> method returns an indication
   * of whether or not this is the default link.
   *
   * @return <CODE>true</CODE> if link is the default link, <CODE>false</CODE> otherwise.
   */
  public boolean isDefault()
  {
      // A missing attribute yields an empty string from getAttribute, so this returns false.
      return TRUE.equals(this.component.getAttribute("default"));
  }

  /**
   * The <CODE>setExpression</CODE> method provides the link instance
   * with a list of expressions to be used as part of the predicate
   * [XPath] to be generated for this link. Any existing expressions
   * are replaced. Each map may hold the following entries:
   * <P>
   * <UL>
   * <LI><B>scope</B> - the scope of the variable expected to be the
   * target of the expression.</LI>
   * <LI><B>operator</B> - this is the operator to be applied to the
   * expression value as part of the boolean expression that will be
   * generated from the link definition.</LI>
   * <LI><B>relation</B> - optional relation of this expression to the others.</LI>
   * <LI><B>not</B> - optional flag indicating if this expression represents
   *    the negation of the operator.</LI>
   * <LI><B>value</B> - the value as a string literal that will be
   * compared to the expression.</LI>
   * <LI><B>type</B> - the literal's definition data type.</LI>
   * </UL>
   *
   * @param  arrExpression
   * @throws IllegalArgumentException  arrExpression is <CODE>null</CODE>.
   */
  public void setExpression(Map[] arrExpression)
  {
    // A null array is rejected; an empty array clears all expressions and adds none.
    if (arrExpression == null)
    {
      throw new IllegalArgumentException(EboResourceUtil.getString("G_009"));
    }

    Map mapExpression;

    Node parent = getExpressionsElement();

    // Delete any existing expressions
    NodeList NoodeList = this.component.getElementsByTagName("expression");
    // The NodeList is live, so removing item(0) shrinks it until it is empty. Each expression must
    // be a direct child of the first expressions element, or removeChild throws.
    while (NoodeList.getLength() > 0)
    {
      parent.removeChild(NoodeList.item(0));
    }

    // At this point, the DOM tree has been constructed without the
    // expression nodes.
    for (int i = 0; i < arrExpression.length; i++)
    {
      mapExpression = arrExpression[i];
      mapExpression.values().iterator();

      // Create an expression element from the map entries
      Element expressionElement;
        expressionElement =
          parent.getOwnerDocument().createElement("expression");

        // scope, operator, value and type are always written; relation and not are written only
        // when their keys are present.
        expressionElement.setAttribute("scope", (String) mapExpression.get("scope"));

        expressionElement.setAttribute("operator", (String) mapExpression.get("operator"));
        if(mapExpression.containsKey("relation"))
        	expressionElement.setAttribute("relation", (String) mapExpression.get("relation"));
        expressionElement.setAttribute("value", (String) mapExpression.get("value"));
        expressionElement.setAttribute("type", (String) mapExpression.get("type"));
        if(mapExpression.containsKey("not"))
        	expressionElement.setAttribute("not", (String) mapExpression.get("not"));

      // Append the expression to the expressions element
      parent.appendChild(expressionElement);
    }
  }

  /**
   * The <CODE>getExpression</CODE> method provides the UI extension
   * to be able to obtain the set of expressions to be used to generate
   * predicates.
   *
   * @return A listing of the details of the expressions associated with this link.
   */
  public Map[] getExpression()
  {
    // Makes sure the expressions element exists.
    getExpressionsElement();

    // Fetch each expression to determine the attributes.
    NodeList exprList = this.component.getElementsByTagName("expression");
    // Sized to the current count, so a link without expressions returns an empty array.
    Map[] expressions = new Map[exprList.getLength()];

    // Extract the attributes.
    for (int i = 0; i < exprList.getLength(); i++)
    {
      // Hashtable rejects null values; getAttribute returns an empty string for absent attributes,
      // so every put here has a value.
      Map<String, String> mapExpression = new Hashtable();
      Element expression = (Element) exprList.item(i);
      mapExpression.put("scope", expression.getAttribute("scope"));
      // setExpression never writes "path", so expressions it created report path as an empty
      // string.
      mapExpression.put("path", expression.getAttribute("path"));
      mapExpression.put("operator", expression.getAttribute("operator"));
      // relation and not appear in the map only when stored, mirroring setExpression.
      if(expression.hasAttribute("relation"))
    	  mapExpression.put("relation", expression.getAttribute("relation"));
      mapExpression.put("value", expression.getAttribute("value"));
      mapExpression.put("type", expression.getAttribute("type"));
      if(expression.hasAttribute("not"))
    	  mapExpression.put("not", expression.getAttribute("not"));
      expressions[i] = mapExpression;
    }
    return expressions;
  }

  /**
   * <code>getExpressionsElement</code> gets the expressions element that gets the xml for the set
   * of conditional expressions that dictate whether this link is valid or not, creating it
   * as the last child of the link's xml if it does not exist yet.
   *
   * @return the xml element of the expressions element.
   */
  private Element getExpressionsElement()
  {
    Element expressionsElement;
    // The first "expressions" descendant is reused; if there is none, one is created as the last
    // child of the link.
    NodeList expressionsElementNl = this.component.getElementsByTagName("expressions");
    if (expressionsElementNl.getLength() == 0)
    {
      expressionsElement = this.component.getOwnerDocument().createElement("expressions");
      this.component.appendChild(expressionsElement);
    }
    else
    {
      expressionsElement = (Element) expressionsElementNl.item(0);
    }
    return expressionsElement;
  }
  /**
   * The <CODE>setTarget</CODE> method identifies the target destination
   * for this link to explicitly tell the system where to go if it needs
   * to send to only one place.
   *
   */
  public void setTarget(String targetID)
  {
    Element targetElement = null;
    try
    {
      // The relative XPath selects only a direct child named "target"; a lookup failure is treated
      // like a missing element and a new one is appended.
      targetElement = (Element) XPathAPI.selectSingleNode(this.component, TARGET_NODE);
    }
    catch (Exception e)
    {
    }
    if (targetElement == null)
    {
        targetElement = this.component.getOwnerDocument().createElement(TARGET_NODE);
        this.component.appendChild(targetElement);
    }
    // Only the activity attribute is written; repeated calls overwrite the same target element.
    targetElement.setAttribute(ACTIVITY_ATTR, targetID);
  }

  /**
   * The <CODE>getTarget</CODE> method always returns <CODE>null</CODE>.
   *
   */
  public String getTarget()
  {
    // Never reads the target element that setTarget writes.
    return null;
  }
  /**
   * sets the relative precedence rank of this link compared to other conditional links
   * that run from the same source.
   * @param precedence string - for numeric, parse a number and array positions are lowest
   * number first.
   */
  public void setPrecedence(String precedence)
  {
      // Stored as given; how ranks are compared is left to the code that orders the links.
      component.setAttribute(PRECEDENCE_ATTR, precedence);
  }
  /**
   * gets the relative precedence for this link definition as compared to other links from
   * the same source.
   * Lower precedence is done before higher precedence.
   * @return the precedence as a string to enable comparison in whatever manner is being used
   *  to create the precedence of the set of links.
   */
  public String getPrecedence()
  {
      // Returns an empty string when no precedence has been set.
      return component.getAttribute(PRECEDENCE_ATTR);
  }
}
