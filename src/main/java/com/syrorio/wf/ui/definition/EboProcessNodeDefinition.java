package com.syrorio.wf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * A class wrapper for the process nodes used by the JSP designer.
 */

public class EboProcessNodeDefinition extends EboComponentDefinition implements EbiProcessNodeDefinition {

	//
	// The JSP ui class
	//
	private static final String UI_CLASSNAME = "com.syrorio.wf.ui.EboProcessNodeUI";
	
	//
	// Route types for incoming and outgoing routes
	//
    private static final String IN_ROUTE_TYPE = "in";
    private static final String OUT_ROUTE_TYPE = "out";
    
    //
    // Runtime class name set on the element
    //
    private static final String RT_CLASSNAME = "com.syrorio.wf.activity.EboProcessNode";
    
    //
    // Resource bundle and manager
    //     
    private static final String BUNDLE ="com.syrorio.wf.ui.resources.EboResourceBundle";    
    /**
     * Each instance looks up the resource manager and bundle when it is constructed; the bundle
     * supplies every message text this class logs or returns.
     */
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager(); 
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE,mgr.getLocale(),getClass().getClassLoader());    

    /**
     * All route XPaths are relative to the component element, so they only match the routes child
     * that initializeElement appends.
     */
    private String routesPath = "./routes";
    
    //
    // xpath expression used to find a route node
    //
    protected String routePath = routesPath + "/" + "route";
    
    /**
     * Adds the node to the xml document.
     *
     * @see EboComponentDefinition
     * @param component The XML component node to add to the document
     * @param doc The document holding the activities element
     */
    protected void addToDocument(Element component, Document doc){
    	// getActivities returns null when the document has no process/activities element, and this
    	// call would then throw a NullPointerException.
    	getActivities(doc).appendChild(component);
    }
    
    /**
     * Returns a newly created activity element
     *
     * @param doc the document that will own this element
     * @return Element
     */
    protected Element createElement(Document doc){
    	return doc.createElement("activity");
    }
    
    /**
     * Initializes any attributes, attribute values, or sub elements of the component node.  
     * It is called while the component is being created.
     *
     * @param component The xml node to initialize
     */
    protected void initializeElement(Element component){
    	super.initializeElement(component);
    	component.setAttribute("rtclass", RT_CLASSNAME);
    	component.setAttribute("type", "ProcessNode");
    	component.setAttribute("automatic", "F");
    	// Every process node starts with an empty routes child; inLink, outLink and setRoutingType
    	// all look it up and depend on it being there.
    	component.appendChild(component.getOwnerDocument().createElement("routes"));

    }
    
    /**
     * Returns the java class name for the ui element to ue for this node
     *
     * @return String
     */
    public String getUIClassName(){
    	return UI_CLASSNAME;
    }
    
    /**
     * Adds a link going into the node and a route element if there needs to be one
     *
     * @param inLinkId The link id for which this node is the destination
     */
    public void addInLink(String inLinkId){
    	inLink(inLinkId);
    }
    

    /**
     * Adds an outgoing link to the node.
     *
     * @param outLinkId The ID of the link
     */
    public void addOutLink(String outLinkId, String isDefault){
    	outLink(outLinkId,isDefault);
    }

    /**
     * Stub for removing the node
     */
    public void remove(){
    }
    
    /**
     * Used when deleting links.  This method removes an incoming link
     * from a node.  It also removes the route that it is associated with.
     *
     * @param linkId  The ID of the link to be removed
     */
    public void removeInLink(String linkId) {
    	deleteInlink(linkId);
    }
    
    /**
     * Used when deleting links.  This method removes the outgoing link
     * from a node.  It also removes the route that it is associated with.
     *
     * @param linkId  The ID of the link to be removed
     */
    public void removeOutLink(String linkId) {
    	deleteOutlink(linkId);
    }

    /**
     * Returns an NodeList of the outgoing links for this node. (routes element)
     *
     * @return NodeList list of nodes for outgoing links
     */
    public NodeList getLinksOut(){
    	NodeList links = null;
    	// Out routes are the route children whose type attribute is "out"; the result can be empty
    	// but getSelectedNodes is trusted to return a list.
    	links = EboXmlHelper.getSelectedNodes(component,routePath + "[@"+"type"+"='"+OUT_ROUTE_TYPE+"']");
    	return links;
    }
    
    /**
     * Returns a NodeList of incoming links for this node.
     *
     * @return NodeList list of nodes for incoming links
     */
    public NodeList getLinksIn(){
    	NodeList links = null;
    	links = EboXmlHelper.getSelectedNodes(component,routePath + "[@"+"type"+"='"+IN_ROUTE_TYPE+"']");
    	return links;	
    }

    /**
     * Returns a list of strings that are the incoming link ids as found in "id" attribute
     *
     * @return List of strings
     */
    public List getInLinkIds(){
    	List linkIds = new ArrayList();
    	try{
    		// Only routes whose type attribute is "in" are selected.
    		NodeIterator routes = XPathAPI.selectNodeIterator(component,routePath + "[@type='" + IN_ROUTE_TYPE + "']");
    		Element currentRoute = null;
   			while((currentRoute = (Element)routes.nextNode())!=null){
   				linkIds.add(currentRoute.getAttribute("id"));
   		    }
    	}catch(TransformerException e){
        	// On an XPath failure the error is printed and the ids collected so far are returned,
        	// possibly an empty list.
        	System.out.println(extResource.getString("exception-cannot-find-inlinks"));
    	}
    	return linkIds;
    }
    
    /**
     * Records the node's out link as its "out" route
     *
     * @param  outlinkId  The id of the "out" route
     */
    public void setOutLink(String outlinkId){
    	outLink(outlinkId, null);
    }
    
    /**
     * Used to get the outgoing link id for this node.
     *
     * @return The id as String
     */
    public String getOutLinkId(){
	   	String routeId = null;
   		try{ 
			Element route = (Element)XPathAPI.selectSingleNode(component,routePath + "[@type='" + OUT_ROUTE_TYPE + "']");
   			if(route!=null)
   				routeId = route.getAttribute("id");
   		}catch(TransformerException e){
        	System.out.println(extResource.getString("exception-cannot-find-outlink"));
    	}
    	return routeId;
    }
    
    /**
     * Returns true/false if the activity is automatic
     *
     * @return Boolean
     */
    public Boolean isAutomatic(){
    	String automatic = component.getAttribute("automatic");
    	// The flag is stored as "T" or "F"; only "T" reads back as true.
    	return Boolean.valueOf("T".equals(automatic));
    }

    /**
     * Sets an activity automatic
     *
     * @param automatic True if should be automatic otherwise false
     */
    public void setAutomatic(Boolean automatic){
    	if(automatic.booleanValue()){
    		component.setAttribute("automatic","T");
    	}else{
    		component.setAttribute("automatic","F");
    	}
    }
    
    /**
     * Returns the audit status of the activity as found in the
     * auditstatus attribute.
     *
     * @return String
     */
    public String getAuditStatus(){
    	return component.getAttribute("auditstatus");
    }
    
    /**
     * Sets the audit status attribute with value of <code>status</code>.
     * See getAutitStatuus();
     *
     * @param audit status value
     */
    public void setAuditStatus(String status){
    	component.setAttribute("auditstatus",status);
    }

    
    /**
     * Validates the name, the links, the default link and the
     * precedences of the outgoing links of this activity.
     *
     * @return List the list of errors found
     */
    public ArrayList validate(boolean recursive){
    	ArrayList warningList = new ArrayList(10);
    	warningList.addAll(validateName(recursive));
    	warningList.addAll(validateInLinks(recursive));
    	warningList.addAll(validateOutLink(recursive));
    	// The default-link check runs only when validation is not recursive; the other checks
    	// receive the flag and decide for themselves.
    	if(!recursive){
    		warningList.addAll(validateDefaultLink());
    	}
    	warningList.addAll(validatePrecedences(recursive));
    	return warningList;
    }

    //
    // Set and Gets
    //
    public void setPriority(Integer priority){
    	component.setAttribute("priority",priority.toString());
    }
    
    /**
     * Used to get the priority sorting order attribut for the activity.
     *
     * @return Integer
     */
    public Integer getPriority(){
    	String value = component.getAttribute("priority");
    	// An empty or missing attribute reads as 0; a non-numeric value throws
    	// NumberFormatException.
    	return (value==null||value.length()==0?new Integer(0):new Integer(value));
    }
    
    /**
     * Sets the retries for the activity
     *
     * @param retries The number of retries
     */
    public void setRetries(Integer retries){
    	component.setAttribute("retries",retries.toString());
    }

    /**
     * Gets the number of retries specified for the activity
     *
     * @return Integer The number of retries
     */
    public Integer getRetries(){
    	String value = component.getAttribute("retries");
    	return (value==null||value.length()==0?new Integer(0):new Integer(value));
    }
    
    /**
     * Sets the timeout value for the activity.
     *
     * @param timeout The timeout as Integer
     */
    public void setTimeout(Integer timeout){
    	component.setAttribute("timeout",timeout.toString());
    }
    
    /**
     * Gets the timeout value set on the activity
     *
     * @return Integer The timeout
     */
    public Integer getTimeout(){
    	String value = component.getAttribute("timeout");
    	//
    	// A missing value is treated as zero
    	//
    	return (value==null||value.length()==0?new Integer(0):new Integer(value));
    }
    
    /**
     * Sets the routing attribute of the routes element.
     * The routing is always set to "xor".
     *
     * @param type The type of routing
     */
    public void setRoutingType(String type){
    	Element routes = null;
    	try{
    		// The type argument is ignored and routing is always written as "xor"; nothing happens
    		// when no routes element exists.
    		routes = (Element)XPathAPI.selectSingleNode(component,routesPath);

    		if(routes!=null){
    			routes.setAttribute("routing","xor");
    		}
    	}catch(TransformerException e){
    		e.printStackTrace();
        	System.out.println(extResource.getString("exception-cannot-set-routing-type"));
    	}
    }
    
    public boolean needsAddressee(){
    	return true;
    }

    /**
     * Sets the outlink used to determine the default route
     *
     * @param routeId The id of the route used as an outlink
     */
    public void setOutlinkDefault(String routeId) {
    	
    	NodeList outLinks = getLinksOut();
    	Element currentLink = null;
    	
    	// When no id matches, the loop leaves currentLink on the last out route, so that route
    	// gets marked, and it stays null when there are no out routes at all.
    	for(int i=0;i<outLinks.getLength();i++){
    		currentLink = (Element)outLinks.item(i);
    		if(currentLink.getAttribute("id").equalsIgnoreCase(routeId)){
    			break;
    		}
    	}
    	//
    	// Should be a route by this point
    	//
    	currentLink.setAttribute("default","true");    	
    	
    }
    
    
    /**
     * Removes the default marker from the outlink
     *
     * @param routeId The id of the route used as an outlink
     */
    public void removeOutlinkDefault(String routeId) {
    	
    	NodeList outLinks = getLinksOut();
    	Element currentLink = null;
    	
    	// The same fall-through applies here: with no match the last out route loses its default
    	// marker, and an empty list leaves currentLink null.
    	for(int i=0;i<outLinks.getLength();i++){
    		currentLink = (Element)outLinks.item(i);
    		if(currentLink.getAttribute("id").equalsIgnoreCase(routeId)){
    			break;
    		}
    	}
    	//
    	// Should be a route by this point
    	//
    	if(currentLink.hasAttribute("default")) currentLink.removeAttribute("default");    	
    	
    }

    
    /**
     * Returns true if the activity has a name
     *
     * @return boolean
     */
    protected boolean hasName(){
    	if(getName()!=null&&getName().length()!=0)
    		return true;
    	return false;
    }
    
    /**
     * Loads the activities element from the 
     * specified document
     *
     * @param  doc The document from which to load the activities element
     */
    protected Element getActivities(Document doc){
    	Element activities = null;
    	try{
    		activities = (Element)XPathAPI.selectSingleNode(doc,"//process/activities");
    	}catch(TransformerException e){
    		System.out.println(extResource.getString("exception-cannot-find-activities-node"));
    	}
    	return activities;
    }

    
    /**
     * Validate the in links
     *
     * @return ArrayList
     */
    protected ArrayList validateInLinks(boolean recursive){
    	ArrayList errorList = new ArrayList(2);
    	NodeList inLinks = null;
    	try{
    		// Only in routes are counted for the at-least-one-inlink check; a start activity needs none.
    		inLinks = XPathAPI.selectNodeList(component,routePath + "[@type='" + IN_ROUTE_TYPE + "']");
    	}catch(TransformerException e){
    		System.out.println(extResource.getString("exception-cannot-find-inlinks"));
    	}
    	String activityStr = getErrBase();
    	
    	// inLinks stays null if the XPath throws, and getLength would then fail.
    	if(!recursive&&inLinks.getLength()<1&&!(this instanceof EboStartActivityDefinition)){
			errorList.add(activityStr+extResource.getString("warning-must-have-at-least-one-inlink"));
    	}
    	
    	return errorList;
    }
    
    /**
     * Validates the default marker of the out links
     *
     * @return ArrayList
     */
    protected ArrayList validateDefaultLink(){
    	ArrayList errorList = new ArrayList(2);
    	NodeList outLinks = null;
		outLinks = getLinksOut();
    	String activityStr = getErrBase();
    	
    	// The default marker is only checked when there are two or more out routes; a single route
    	// needs none.
    	if(outLinks.getLength()>1){
    		boolean found = false;
    		boolean tooMany = false;
    		for(int i=0;i<outLinks.getLength();i++){
    			Element outlink = (Element)outLinks.item(i);
    			if(outlink.hasAttribute("default")){
    				// A second default sets tooMany, but found also stays true, so the two
    				// warnings never appear together.
    				if(found){
    					tooMany=true;
    				}
    				found=true;
    			}
    		}

    		if(!found){
    			errorList.add(activityStr+extResource.getString("warning-no-default-link"));
    		}
    		//
    		// Covers the case where there are more than one default.
    		//    		
    		if(tooMany){
    			errorList.add(activityStr+extResource.getString("warning-too-many-default-links"));
    		}
    		
    	}
    	
    	return errorList;
    }
    
    
    /**
     * Validates the out links
     *
     * @return ArrayList
     */
    protected ArrayList validateOutLink(boolean recursive){
    	ArrayList errorList = new ArrayList(2);
    	NodeList outLinks = null;
    	try{
    		// Like validateInLinks, this counts only routes of its own type, here outgoing ones; a
    		// finish activity needs none.
    		outLinks = XPathAPI.selectNodeList(component,routePath + "[@type='" + OUT_ROUTE_TYPE + "']");
    	}catch(TransformerException e){
    		System.out.println(extResource.getString("exception-cannot-find-outlink"));
    	}
    	String activityStr = getErrBase();
    	
    	if(!recursive&&outLinks.getLength()==0&&!(this instanceof EboFinishActivityDefinition)){
    		errorList.add(activityStr+extResource.getString("warning-must-have-an-outlink"));
    	}
    	return errorList;
    }

    /**
     * Validates the name.
     *
     * @return ArrayList
     */
    protected ArrayList validateName(boolean recursive){
    	ArrayList errorList = new ArrayList(1);
    	if(!hasName()){
    		errorList.add(extResource.getString("warning-activity-with-no-name-found"));
    	}
    	return errorList;
    }

    /**
     * Validates the precedence
     *
     * @return ArrayList
     */
    protected ArrayList validatePrecedences(boolean recursive){
    	int size = 0;
    	Vector vect = new Vector();
    	Vector duplicates = new Vector();
    	boolean ok = true;

    	ArrayList errorList = new ArrayList(1);
    	Document doc = component.getOwnerDocument();
    	String activityStr = getErrBase();
    	try{
    		NodeList nodes = getLinksOut();
    		if(nodes!=null) size = nodes.getLength();
    		for(int i=0;i<size;i++){
    			String id = ((Element)nodes.item(i)).getAttribute("id");
    			// The route id is matched against the link elements under the document root to
    			// read each link's precedence.
    			Element link = (Element)XPathAPI.selectSingleNode(doc.getDocumentElement(),"links/link[@id='"+id+"']");
    			if(link!=null){
    				String precedence = link.getAttribute("precedence");
    				if(vect.contains(precedence)){
    					duplicates.add(precedence);
    				}

    				// Precedences must not exceed the out-route count; for example, with 3 out
    				// routes a precedence of 4 is flagged. A missing or non-numeric precedence
    				// throws, and the catch below ends the whole scan.
    				if((new Integer(precedence)).intValue()>size){
    					ok=false;
    				}
    				// vect.add(i, ...) throws when an earlier route had no matching link, because
    				// i is then past the end of the vector; the catch ends the scan.
    				vect.add(i,precedence);
    			}
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}

    	if(duplicates.size()>0){
    		for(int i=0;i<duplicates.size();i++){
    			String dup = (String)duplicates.get(i);
    			errorList.add(activityStr+extResource.getString("warning-duplicate-precedences")+"'"+dup+"'");
    		}
    	}

    	if(!ok){
    		errorList.add(activityStr+extResource.getString("warning-precedence-too-high")+"'"+size+"'");
    	}

    	return errorList;
    }

    
    /**
     * Utility method to get a default string to use on 
     * errors
     */
    private String getErrBase(){
    	String rval = "";
    	String tmpStr = extResource.getString("activity-colon");
    	if(hasName()){
    		rval=tmpStr+"  "+"["+getName()+"] ";
    	}else{
    		rval=tmpStr+"  "+"["+extResource.getString("unnamed")+"] ";
    	}
    	return rval;

    } 

    
    /*
     * Utility method used when creating a new link to the node
     * from another node.
     *
     * @param linkId The link id for which this node will be the destination
     */
    private void inLink(String linkId) {
 
    	Element route = null;
    	try{
    		route = component.getOwnerDocument().createElement("route");
    		// If routes is null, the append throws NullPointerException, which this catch does not
    		// handle.
    		Element routes = (Element)XPathAPI.selectSingleNode(component,routesPath);

    		routes.appendChild(route);
    		
    	}catch(TransformerException e){
        	System.out.println(extResource.getString("exception-cannot-create-inlink"));
    		e.printStackTrace();
    	}
    	// route is always created before the lookup, so the attributes are set even when the XPath
    	// lookup failed and the route was never attached.
    	route.setAttribute("type", IN_ROUTE_TYPE);
    	route.setAttribute("id", linkId);

    }

    
    /**
     * Utility method to help with creating the outgoing links for
     * a specified node and link
     *
     * @param linkId  The id of the link to be added
     */
    private void outLink(String linkId,String isDefault) {
    	Element route = null;
    	try{
    		route = component.getOwnerDocument().createElement("route");
    		Element routes = (Element)XPathAPI.selectSingleNode(component,routesPath);
    		routes.appendChild(route);
    		
    	}catch(TransformerException e){
    		System.out.println(extResource.getString("exception-cannot-create-outlink"));
    		e.printStackTrace();
    	}
    	// The id and type are set after the route is appended; the isDefault argument is not used.
    	route.setAttribute("type", OUT_ROUTE_TYPE);
    	route.setAttribute("id", linkId);
    	
    }

    /**
     * Utility method to help with deleting outgoing links for
     * a specified node and link
     *
     * @param linkId The ID of the route to delete
     */
    private void deleteOutlink(String linkId) {
    	Element toDelete = null;
    	try{
    		// linkId is placed inside the XPath string literal as is, so an id containing an
    		// apostrophe breaks the expression.
    		String xpath = routePath+"["+"@"+"id"+"='"+linkId+"'"+" and @"+"type"+"='"+OUT_ROUTE_TYPE+"']";
    		toDelete = (Element)XPathAPI.selectSingleNode(component,xpath);
    		if(toDelete!=null){
        		toDelete.getParentNode().removeChild(toDelete);    			
    		}
    	}catch(TransformerException e){
    		System.out.println(extResource.getString("exception-cannot-delete-outlink"));
    		e.printStackTrace();
    	}
    }

    
    /*
     * Utility method to help with deleting incoming links for
     * a specified node and link
     *
     * @param linkId  The ID of the link to be removed
     */
    private void deleteInlink(String linkId) {
    	Element toDelete = null;
    	try{
    		// Both the id and the "in" type must match, so an out route with the same id is left
    		// in place.
    		String xpath = routePath+"["+"@"+"id"+"='"+linkId+"' and @"+"type"+"='"+IN_ROUTE_TYPE+"']";
    		toDelete = (Element)XPathAPI.selectSingleNode(component,xpath);
    		if(toDelete!=null){
    			toDelete.getParentNode().removeChild(toDelete);
    		}
    	}catch(TransformerException e){
    		System.out.println(extResource.getString("exception-cannot-delete-inlink"));
    		e.printStackTrace();
    	}
    }
    


}
