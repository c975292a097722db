/*
 * Wraps one destination element of a process-definition XML document, naming the activity that
 * follows a finished activity and who should receive it. An instance is built either from a DOM
 * element, whose activity attribute and addressee children are read and edited in place, or from a
 * bare activity id with no element. Addressee lookups run XPath relative to the element, with
 * values quoted by toXPathLiteral, and an XPath failure is logged and treated as no match.
 * getAddressee(EbiWorkitem) resolves the addressee, evaluating it through the workitem when its
 * expression attribute is true.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiDestination;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The EboDestination class defines which Activity is next after an Activity is finished.
 * A node in processdocument (XML).
 */
public class EboDestination implements EbiDestination
{
  /** logging class name */
  private static final String ME = "EboDestination";
  /** address path from context node **/
  private String addresseesPath = "./addressees"; 
  /**
   * Relative path to addressee children; the value-filtered lookups append a predicate to it.
   */
  private String addresseePath = "./addressee"; 
  /**
   * Null for element-built instances unless setActivityId is called.
   */
  private String m_activityId;
  private org.w3c.dom.Element m_propertiesElement;  //properties definition
  protected org.w3c.dom.Element definition;

  public void setActivityId(String activityId) throws EboLinkException {
    if(getLog().isTrace())getLog().trace("EboDestination"+"setActivityId("+activityId+")");
    if(activityId==null){
      throw new EboLinkException("E_CP003", new String[] {ME,"setActivityId()"});
    }
    m_activityId = activityId;
  }
  
  public String getActivityId() {
    if(getLog().isTrace())getLog().trace("EboDestination"+"getActivityId() returned ["+m_activityId+"]");
    // Returns the value given to setActivityId or the String constructor, else the activity
    // attribute of the definition element.
    return m_activityId != null ? m_activityId : definition.getAttribute("activity");
  }

  /**
   * Reads the id from the element's attribute, not from setActivityId, and searches every activity
   * element in the owner document. If several share the id, the last one's name wins; null when
   * none matches.
   */
  public String getActivityName() {
    if(getLog().isTrace())getLog().trace("EboDestination"+"getActivityId() returned ["+m_activityId+"]");
    String name = null;
    String id = definition.getAttribute("activity");
    NodeList nl = this.definition.getOwnerDocument().getElementsByTagName("activity");
    for(int i=0; i< nl.getLength(); i++) {
      org.w3c.dom.Element el = (org.w3c.dom.Element)nl.item(i);
      if(el.getAttribute("id").equals(id))
        name = el.getAttribute("name");
    }
    return name;
  }

  /**
   * Checks only the first addressee child. Returns true when that child exists and has a non-empty
   * value attribute. Once getAddressee(EbiWorkitem) has inserted its placeholder, this returns
   * true.
   */
  public Boolean hasAddressee(){
    org.w3c.dom.Element node = null;
    
    try{
      node = (org.w3c.dom.Element) XPathAPI.selectSingleNode(definition, addresseePath);
    }
    catch(TransformerException te){
      EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DEST_001",m_activityId));
    }
    if(node==null) return new Boolean(false);
    if(!node.hasAttribute("value")) return new Boolean(false);
    if(node.getAttribute("value").length()<=0) return new Boolean(false);
    return new Boolean(true);
  }
  
  protected EboDestination(){}

  public EboDestination(org.w3c.dom.Element definition) throws EboLinkException {
      if(definition.getAttribute("activity")==null){
        throw new EboLinkException("E_CP003", new String[] {ME,"EboDestination()"});
      }
      if(getLog().isTrace()) getLog().trace("EboDestination"+"EboDestination("+definition.getAttribute("activity")+")");
      this.definition = definition;
  }

  public EboDestination(String activityId) throws EboLinkException {
    if(getLog().isTrace())getLog().trace("EboDestination"+"EboDestination("+activityId+")");
    if(activityId==null){
      throw new EboLinkException("E_CP003", new String[] {ME,"EboDestination()"});
    }
    m_activityId = activityId;
  }  

  /**
   * An unknown name is ignored. For a known name, the node EboXmlHelper selects with the same
   * value predicate is detached from its parent.
   */
  public void removeAddressee(String addresseeName) throws EboLinkException {
      if(getLog().isTrace()) getLog().trace("EboDestination"+"removeAddressee("+addresseeName+")");
      if(addresseeName==null){
        throw new EboLinkException("E_CP003", new String[] {ME,"removeAddressee()"});
      }
      if(hasAddressee(addresseeName)){
	    Node addrNode = EboXmlHelper.getSelectedNode(definition, "./addressee" + "[@" + "value" + "=" + toXPathLiteral(addresseeName) + "]");
    	(addrNode.getParentNode()).removeChild(addrNode);
      }
  }
  
  /**
   * Returns a map with keys addressee and type. Example: value "approvers" with expression "true"
   * yields wi.execute("approvers")'s result; expression absent or "false" yields "approvers"
   * itself. If the workitem throws, addressee is null but type is still set, as an empty string
   * when the attribute is missing.
   */
  public Map getAddressee(EbiWorkitem wi)  
  {
    org.w3c.dom.Element node = null;
    java.util.Map m = new java.util.HashMap();
    try{
      node = (org.w3c.dom.Element) XPathAPI.selectSingleNode(definition, addresseePath);
    }
    catch(TransformerException te){
      EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DEST_002",addresseePath));
    }
    String name = null;
    // With no addressee child, a placeholder with value "no addressee" and no type is appended, so
    // the document changes and later calls find it instead of creating another.
    if(node==null) {
        node = this.definition.getOwnerDocument().createElement("addressee");
        node.setAttribute("value","no addressee");            
        node.setAttribute("expression","false");            
        definition.appendChild(node);
    }
    try {
          if(node.getAttribute("expression").equalsIgnoreCase("true")){
          	  name = wi.execute(node.getAttribute("value"));
          }else {
            name = node.getAttribute("value");
          }
	}
	catch(EboWorkitemException we){
      EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DEST_003",m_activityId,node.getAttribute("value")));
	}
    m.put("addressee",name);
	m.put("type",node.getAttribute("type"));
    return m;
  }

  public Node getAddressee()  
  {
    Node node = null;
    try{
      node = XPathAPI.selectSingleNode(definition, addresseePath);
    }
    catch(TransformerException te){
      EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DEST_001",m_activityId));
    }
    return node;
  }
  
  public void setAddressee(String addressName,String addressType,boolean expression) throws EboLinkException 
  {
      if(getLog().isTrace()) getLog().trace("EboDestination"+"addAddressee("+addressName+")");
      if(addressName==null){
        throw new EboLinkException("E_CP003", new String[] {ME,"addAddressee()"});
      }
      // All addressee descendants are removed only when one already has this value. Otherwise the
      // existing ones stay, and the new addressee is added beside them.
      if(hasAddressee(addressName)){
      		// the node list is live, so the first item is removed until none is left
      		NodeList nl = this.definition.getElementsByTagName("addressee");
            while(nl.getLength() > 0) {
      	        Node nd = nl.item(0);
	    	    (nd.getParentNode()).removeChild(nd);
	        }
      } 
        
	  // create a new addressee
      org.w3c.dom.Element addrNode = this.definition.getOwnerDocument().createElement("addressee");
      addrNode.setAttribute("value",addressName);
      addrNode.setAttribute("type",addressType);
      // Stored as the text "true" or "false", which getAddressee(EbiWorkitem) compares
      // case-insensitively.
      addrNode.setAttribute("expression",new Boolean(expression).toString());
      definition.appendChild(addrNode);
  }
  
  public org.w3c.dom.Element getDestinationElement() {
    if(getLog().isError()) getLog().error("EboDestination "+"getDestinationElement()");
    return definition;
  }
  
  public org.w3c.dom.Element getDefinition() {
    if(getLog().isError()) getLog().error("EboDestination "+"getDestinationElement()");
    return definition;
  }

  public NodeList getExpressions() {
		return definition.getElementsByTagName("expressions");
  }
  
  public NodeList getAddressees() {
    if(getLog().isTrace()) getLog().trace("EboDestination"+"getAddressees()");
    return definition.getElementsByTagName("addressee");
  }
  
  /**
   * A missing default attribute reads as an empty string and so gives false.
   */
  public boolean isDefault() {
    return(definition.getAttribute("default").equalsIgnoreCase("true"));
  }
  
  
  protected EbiLog getLog() {
    return EboFactory.getWorkflowLog();
  }
  
  
   private boolean hasAddressee(String type){
    Node node = null;
    String pathString = addresseePath;
    pathString = pathString + "[@" + "value" + "=" + toXPathLiteral(type) + "]";
    
    try{
      node = XPathAPI.selectSingleNode(definition, pathString);
    }
    catch(TransformerException te){
      EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DEST_001",m_activityId));
    }
    if(node==null) return false;
    return true;
  }
   
  /**
   * Same query as hasAddressee(String) but returns the matched node, or null when nothing matches
   * or the XPath fails.
   */
  private Node getAddressee(String type) {
      Node node = null;
      String pathString = addresseePath;
      pathString = pathString + "[@" + "value" + "=" + toXPathLiteral(type) + "]";
      try {
          node = XPathAPI.selectSingleNode(definition, pathString);
      }
      catch(TransformerException te) {
          EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DEST_001", m_activityId));
      }
      return node;
  }

  // quotes a value as an XPath string literal, also when it contains quotes
  private static String toXPathLiteral(String value) {
      String s = String.valueOf(value);
      if(s.indexOf('\'') < 0) return "'" + s + "'";
      if(s.indexOf('"') < 0) return "\"" + s + "\"";
      return "concat('" + s.replace("'", "',\"'\",'") + "')";
  }


}
