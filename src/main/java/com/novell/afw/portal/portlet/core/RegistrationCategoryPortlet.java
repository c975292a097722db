/*
 * An administrative portlet that shows which categories a selected portlet registration belongs to
 * and lets the user replace that set. The selection comes from application-scoped session
 * attributes whose keys are the group-name preference plus a parameter name, so another portlet
 * writing those keys controls what this one shows. doView builds XML holding the selection, all
 * available categories and the assigned ones, and renders it with an XSL stylesheet; doEdit
 * renders a group-name form with the same stylesheet. processAction saves the group name and
 * rewrites the categories, and it hands any error to the next view through a portlet-scoped
 * "exception" attribute.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @see javax.portlet.GenericPortlet
 * @see javax.portlet.Portlet
 */
public class RegistrationCategoryPortlet extends GenericPortlet
{
    //== DATA MEMBERS =============================================================
	private static final String[] groupParameters = 
															{
																"selected-element-type",
																"selected-portlet-name",
																"selected-registration-id",
																"selected-registration-handle",
																"selected-producer-id",
																"selected-node"
															};
	/**
	 * These are indexes into groupParameters and must stay in step with that array's order. doView
	 * stores each session value at the same index in groupParamValues.
	 */
	private static final int SELECTED_ELEMENT_TYPE = 0;
	private static final int SELECTED_PORTLET_NAME = 1;
	private static final int SELECTED_REGISTRATION_ID = 2;
	private static final int SELECTED_REGISTRATION_HANDLE = 3;
	private static final int SELECTED_PRODUCER_ID = 4;
	private static final int SELECTED_NODE = 5;
	/**
	 * This has one slot more than groupParameters, and the last slot is never written. It is an
	 * instance field on a portlet that the container may share across requests, so values from one
	 * user's render can be seen by another's render.
	 */
	private String[] groupParamValues = new String[6 + 1]; 
	
	/**
	 * Both proxies are set once in init and used by doView and clearPortletCategories to turn
	 * category names into EbiCategoryInfo objects. They stay null until init succeeds.
	 */
	private EboPortletContainerProxy m_portletContProxy = null;
	private EboPortletRegistryProxy m_portletRegProxy = null;
	
	 
    /**
     * @see javax.portlet.GenericPortlet
     * @see javax.portlet.Portlet#init(javax.portlet.PortletConfig)
     */
    public void init() throws PortletException
	{
		// Any failure getting the proxies is wrapped in a PortletException. Under the portlet
		// contract, that keeps the container from putting this portlet into service.
		try
		{
			m_portletContProxy = EboProxyFactory.getPortletContainerProxy( getPortletContext() );
			m_portletRegProxy = m_portletContProxy.getPortletRegistryProxy();
		}
        catch (Exception ex)
        {
        	throw new PortletException(ex);
        }
		 
	}

	
	//== METHODS ==================================================================
	/**
	 * Saves the group name and replaces the categories assigned to the selected registration.
	 * 
	 * @see javax.portlet.Portlet#processAction
	 */
	public void processAction(ActionRequest request, ActionResponse response)
		throws PortletException, IOException
		{
			try
			{
				PortletPreferences prefs = request.getPreferences();
				
				// Save group parameter.
				String defaultGroupName = prefs.getValue("group-name", "PortalPortletTree:");
				String groupName = request.getParameter("group-name");
				// A posted group-name is stored at once. The session key built below still uses
				// the value read before this update, so the new prefix takes effect from the next
				// request.
				if (groupName != null) {
					prefs.setValue("group-name", groupName);
					prefs.store();
				} else {
					groupName = prefs.getValue("group-name", defaultGroupName);
				}
				
				// Get registration registry.
				EbiPortletConsumerRegistry ePortletRegistry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getPortletContext());
				
				// Get context.
				EbiPortalContext ePortalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
				String categoryValues = request.getParameter("categoryValues");
				// The key is the prior group name plus "selected-registration-id", for example
				// "PortalPortletTree:selected-registration-id" when no preference is stored. It is
				// read from application scope, where another portlet in the same application can
				// have set it.
				String registrationId = (String)request.getPortletSession(true).getAttribute(defaultGroupName + groupParameters[SELECTED_REGISTRATION_ID], PortletSession.APPLICATION_SCOPE);
				// A null categoryValues leaves the registration's categories untouched, while any
				// non-null value replaces them. For example, an empty string splits into one empty
				// entry, which is skipped, so every category is removed.
				if (categoryValues != null) {
					// Remove all categories from registration.
					clearPortletCategories(ePortletRegistry, ePortalContext, registrationId);
					// The names are separated by the whole string "__;__"; empty entries are skipped.
					String[] categoryNames = categoryValues.split("__;__");
					// Example: "News__;____;__Sports" splits into "News", "" and "Sports", the
					// empty entry is skipped, and two categories are added. The clear step runs
					// first, otherwise previously assigned categories would remain alongside the
					// new ones.
					for (int i = 0; i < categoryNames.length; i++) {
						String category = categoryNames[i];
						if (category.length() == 0)
							continue;
						ePortletRegistry.addPortletRegistrationToCategory(ePortalContext, registrationId, category);
					}
				}
	            
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Errors are not rethrown. The message goes into the portlet-scoped session, where
				// the next doView shows it once under utility/exception. A null message, like any
				// null value passed to setAttribute, has the effect of removing the attribute.
				request.getPortletSession(true).setAttribute("exception", e.getMessage(), PortletSession.PORTLET_SCOPE);
			}
		} 
	
		  	
	  /**
	   * Builds a data document whose root is category-portlet and renders it through
	   * RegistrationCategoryPortletStyle.xsl from the portal-style resources. Exceptions are only
	   * printed, so a failure leaves the response with whatever was written before it.
	   */
	  public void doView( RenderRequest request, RenderResponse response )
	  {
		 try {
			 EbiContext eContext = EboFactory.createEbiContext( request, response, getPortletContext() );
			 EbiPortalContext ePortalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			 
			 // set the portlet content type
             response.setContentType( "text/html" );
             
             // Read group name preference.
             String defaultGroupName = request.getPreferences().getValue("group-name", "PortalPortletTree:");
             
             // this is the data document
             Document dataDoc = EboXmlUtil.createDocument();
             
             // top level node
             Node topNode = dataDoc.createElement( "category-portlet" );
             dataDoc.appendChild( topNode );

             // get group parameters
             String curParam = null;
             // A parameter gets an element only when its session value is present, and the element
             // is named after the parameter, for example <selected-registration-id>. The value is
             // also stored in groupParamValues for the assigned-category lookup below.
             for (int i = 0; i < groupParameters.length; i++) {
            	 String groupParamVal = (String)request.getPortletSession(true).getAttribute(defaultGroupName + groupParameters[i], PortletSession.APPLICATION_SCOPE);
            	 if (groupParamVal != null) {
            		 groupParamValues[i] = groupParamVal;
	            	 Node paramNameNode = dataDoc.createElement( groupParameters[i] );
	            	 paramNameNode.appendChild( dataDoc.createTextNode(groupParamVal) );
	            	 topNode.appendChild( paramNameNode );
            	 }
             }
             
             
             // Available categories
             Node availableCategories = dataDoc.createElement("available-categories");
             dataDoc.getDocumentElement().appendChild(availableCategories);
             Node availableCategory = null;
             Node categoryName = null;
             Node categoryDisplayName = null;
             Node categoryDescription = null;
             Node categoryType = null;
             // All categories are copied into a list so they can be sorted by display name before
             // being written. Each one becomes an available-category element with name,
             // display-name, description and type children.
             Collection col = m_portletRegProxy.getPortletCategories(ePortalContext);
             AbstractList portletCategories = new ArrayList(col);
             Collections.sort(portletCategories, new CategoryInfoComparator());
             for (Iterator iter = portletCategories.iterator(); iter.hasNext(); ) {
            	availableCategory = dataDoc.createElement("available-category");
            	availableCategories.appendChild(availableCategory);
   				EbiCategoryInfo ci = (EbiCategoryInfo)iter.next();
   				String nameValue = ci.getCategoryName();
   				String displayNameValue = ci.getCategoryDisplayName();
   				String descValue = ci.getCategoryDescription();
   				String typeValue = ci.getCategoryType();

				// addElementNode writes an empty element for a null value, so every category
				// element carries all four children.
				addElementNode(dataDoc, (Element)availableCategory, "name", nameValue);
				addElementNode(dataDoc, (Element)availableCategory, "display-name", displayNameValue);
				addElementNode(dataDoc, (Element)availableCategory, "description", descValue);
				addElementNode(dataDoc, (Element)availableCategory, "type", typeValue);
             }
             
             
             // Assigned categories
             
             // Get registration registry.
             EbiPortletConsumerRegistry ePortletRegistry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getPortletContext());
             Node assignedCategories = dataDoc.createElement("assigned-categories");
             dataDoc.getDocumentElement().appendChild(assignedCategories);
             Node assignedCategory = null;
             categoryName = null;
             categoryDisplayName = null;
             categoryDescription = null;
             categoryType = null;
             // Index 2 is SELECTED_REGISTRATION_ID. The registry returns the category names for
             // that registration, the proxy turns them into info objects, and the result is sorted
             // the same way as the available list.
             String[] categories = ePortletRegistry.getCategoriesByPortletRegistration(ePortalContext, groupParamValues[2]);
             col = m_portletRegProxy.getPortletCategories(ePortalContext, categories);
             AbstractList assignedCategoriesData = new ArrayList(col);
             Collections.sort(assignedCategoriesData, new CategoryInfoComparator());
             for (Iterator iter = assignedCategoriesData.iterator(); iter.hasNext(); ) {
            	assignedCategory = dataDoc.createElement("assigned-category");
            	assignedCategories.appendChild(assignedCategory);
   				EbiCategoryInfo ci = (EbiCategoryInfo)iter.next();
   				String nameValue = ci.getCategoryName();
   				String displayNameValue = ci.getCategoryDisplayName();
   				String descValue = ci.getCategoryDescription();
   				String typeValue = ci.getCategoryType();

	            addElementNode(dataDoc, (Element)assignedCategory, "name", nameValue);
	            addElementNode(dataDoc, (Element)assignedCategory, "display-name", displayNameValue);
	            addElementNode(dataDoc, (Element)assignedCategory, "description", descValue);
	            addElementNode(dataDoc, (Element)assignedCategory, "type", typeValue);
             }

             // Utility data is a child of the root, alongside the selected-* and category
             // elements.
             Node utilityNode = dataDoc.createElement( "utility" );
             topNode.appendChild(utilityNode);

             // Report exception if exists,
             String exception = (String)request.getPortletSession(true).getAttribute("exception", PortletSession.PORTLET_SCOPE);
             // The message that processAction stored is shown once and then removed, so a later
             // render no longer includes it.
             if (exception != null) {
            	 Node exceptionNode = dataDoc.createElement( "exception" );
            	 exceptionNode.appendChild( dataDoc.createTextNode(exception) );
            	 utilityNode.appendChild( exceptionNode );
            	 request.getPortletSession(true).removeAttribute("exception", PortletSession.PORTLET_SCOPE);
             }
             
             // look up the portal resource URL
             String portalId = com.syrorio.portal.factory.EboFactory.getPortalManager(ePortalContext).getPortalResourceURL(ePortalContext);
             if (portalId == null)
            	 portalId = "";

             // This is an example of handling multiple locales within a portlet.
             Node localeName = dataDoc.createElement( "locale" );
             // The value is the request locale in Locale.toString form, for example "en_US".
             localeName.appendChild( dataDoc.createTextNode( request.getLocale().toString() ) );
             utilityNode.appendChild( localeName );

             Node renderReqeusterNode = null;
             
             // action url
             renderReqeusterNode = dataDoc.createElement( "action-url" );
             // Form posts go to processAction, and the render URL is fixed to VIEW mode so links
             // lead back to this view.
             renderReqeusterNode.appendChild( dataDoc.createTextNode(response.createActionURL().toString()) );
             utilityNode.appendChild( renderReqeusterNode );

             // render url
             Node renderUrlNode = dataDoc.createElement( "render-url" );
             PortletURL renderUrl = response.createRenderURL();
             renderUrl.setPortletMode(PortletMode.VIEW); 
             renderUrlNode.appendChild( dataDoc.createTextNode( renderUrl.toString() ) );
             utilityNode.appendChild( renderUrlNode );

             // this is the stylesheet document
             Document styleDoc = EboXmlUtil.createDocument( com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext( eContext ).getResourceElement( "portal-style", "RegistrationCategoryPortletStyle.xsl" ).getElementString() );

             // Perform the transformation
             EboXmlUtil.xslTransform( dataDoc, styleDoc, response.getWriter() );
               
			}
	        catch ( Exception e )
	        {
	           e.printStackTrace();
	        }
		}
	  

			
	/**
	 * Help mode writes nothing, not even a content type.
	 */
	public void doHelp( RenderRequest request, RenderResponse response )
	{
	}
			
	
	/**
	 * Builds a document whose root is registration-preferences and renders it with the same
	 * stylesheet as doView, so the root element name is what tells the two documents apart. The
	 * group-name preference is the only value offered for editing.
	 */
	public void doEdit( RenderRequest request, RenderResponse response )
	{
		try {
			response.setContentType("text/html");
			PrintWriter writer = response.getWriter();
			
			Document dataDoc = EboXmlUtil.createDocument();
			
			// Top node
			Node topNode = dataDoc.createElement("registration-preferences");
			dataDoc.appendChild(topNode);
			
	 	  	// Utility node.
			Node utilityNode = dataDoc.createElement("utility");
			topNode.appendChild(utilityNode);
			Node cancelNode = null;
	 	   	
			// View action URL.
			Node viewActionURLNode = dataDoc.createElement( "action-url" );
			// The form's action URL switches the portlet to VIEW mode, so after processAction
			// stores the group name, the next render goes through doView.
			PortletURL portletActionURL = response.createActionURL();
			portletActionURL.setPortletMode(PortletMode.VIEW); 
			viewActionURLNode.appendChild( dataDoc.createTextNode( portletActionURL.toString() ) );
			utilityNode.appendChild( viewActionURLNode );
			
			// view render url
			Node viewRenderURLNode = dataDoc.createElement( "render-url" );
			PortletURL portletRenderURL = response.createRenderURL();
			portletRenderURL.setPortletMode(PortletMode.VIEW); 
			viewRenderURLNode.appendChild( dataDoc.createTextNode( portletRenderURL.toString() ) );
			utilityNode.appendChild( viewRenderURLNode );
			
			// add the group name parameter
			 String defaultGroupName = request.getPreferences().getValue("group-name", "PortalPortletTree:");
			 // The current group-name preference, or "PortalPortletTree:" when none is stored,
			 // fills the form. processAction reads the posted value from the request parameter of
			 // the same name.
			 Node groupNameNode = null;
			 groupNameNode = dataDoc.createElement( "group-name" );
			 groupNameNode.appendChild( dataDoc.createTextNode( defaultGroupName ) );
			 utilityNode.appendChild( groupNameNode );
			
		       // Do an XML transformation
			 Document styleDoc = EboXmlUtil.createDocument( com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext((EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext")).getResourceElement( "portal-style", "RegistrationCategoryPortletStyle.xsl" ).getElementString() );
			 // Unlike doView, this looks up the resource set from the portal-context request
			 // attribute directly rather than from an EbiContext.
			 EboXmlUtil.xslTransform(dataDoc, styleDoc, writer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Creates the element from doc and attaches it to parentNode, turning a null value into empty
	 * text. For example, a category with no description yields <description></description>.
	 */
	private void addElementNode(Document doc, Element parentNode, String tag, String value) { 
		 Node node = doc.createElement(tag);
		 if (value == null)
			 node.appendChild(doc.createTextNode(""));
		 else
			 node.appendChild(doc.createTextNode(value));
		 parentNode.appendChild(node);
	}
	
	
	/**
	 * The categories are looked up by registrationId and removed from it.
	 */
	private void clearPortletCategories(EbiPortletConsumerRegistry ePortletRegistry, EbiPortalContext ePortalContext, String registrationId)
		throws Exception
	{
		EbiCategoryInfo ci = null;
		String[] categories = null;
		Collection portletCategories = null;

		// The registration's category names are resolved through the proxy, and one removal is
		// made per info object returned, using that object's category name.
		categories = ePortletRegistry.getCategoriesByPortletRegistration(ePortalContext, registrationId);
		portletCategories = m_portletRegProxy.getPortletCategories(ePortalContext, categories);
        for (Iterator iter = portletCategories.iterator(); iter.hasNext(); ) {
			ci = (EbiCategoryInfo)iter.next();
			ePortletRegistry.removePortletRegistrationFromCategory(ePortalContext, registrationId, ci.getCategoryName());
        }
	}
	
	
	// Orders categories by display name.
	private class CategoryInfoComparator implements Comparator {
	
	  /**
	   * Orders by display name with String.compareTo, which is case-sensitive by character code,
	   * so "Zeta" sorts before "alpha". Both display names must be non-null, because compareTo is
	   * called on the first one and given the second.
	   */
	  public int compare(Object o1, Object o2) {
	  	String s1 = ((EbiCategoryInfo)o1).getCategoryDisplayName();
	  	String s2 = ((EbiCategoryInfo)o2).getCategoryDisplayName();
	    return s1.compareTo(s2);
	  }
	
	  CategoryInfoComparator() {
	  }
	
	}
    
}  // end class RegistrationCategoryPortlet
