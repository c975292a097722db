/*
 * Renders a collapsible tree of portlet producers, the portlet definitions of each producer and
 * the registrations of each definition. doView builds this tree as XML and turns it into HTML with
 * the PortalPortletTreeStyle.xsl stylesheet. Every tree node carries action URLs, and
 * processAction handles clicks on them. It keeps the set of expanded node ids in a portlet-scope
 * session list and copies the selection into application-scope session attributes whose names
 * start with the group-name preference. The next doView reads the same state back, so the node ids
 * written into URLs must match the ids doView tests: portlet-tree, a producer ID,
 * available-<portlet name> and registered-<portlet ID>. doEdit renders a form for the style and
 * group-name preferences, which processAction stores.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletProducerInfo;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortalPortletTree extends GenericPortlet
{

	/**
	 * The focus position travels from the action request to the following render as a render
	 * parameter, and doView echoes it into the XML.
	 */
	private final static String	REQUEST_PARAM_FOCUS_POSITION	= "focusPosition";
																	
	// Indexes into groupParameters
	private final static int	SELECTED_ELEMENT_TYPE			= 0;

	private final static int	SELECTED_PORTLET_NAME			= 1;

	private final static int	SELECTED_REGISTRATION_ID		= 2;

	private final static int	SELECTED_REGISTRATION_HANDLE	= 3;

	private final static int	SELECTED_PRODUCER_ID			= 4;

	/**
	 * Index of the last name in groupParameters; every index constant must match that array's
	 * order, because processAction and doView reach the names only through these indexes. Each
	 * name is a request parameter on select URLs and, prefixed with the group name, an
	 * application-scope session attribute.
	 */
	private final static int	SELECTED_NODE					= 5;

	// ----
	private String[]			groupParameters					= { "selected-element-type", // SELECTED_ELEMENT_TYPE
																  "selected-portlet-name", // SELECTED_PORTLET_NAME
																  "selected-registration-id", // SELECTED_REGISTRATION_ID
																  "selected-registration-handle", // SELECTED_REGISTRATION_HANDLE
																  "selected-producer-id", // SELECTED_PRODUCER_ID
																  "selected-node" };  // SELECTED_NODE


	/* (non-Javadoc)
	 * 
	 * @see javax.portlet.Portlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse) */
	public void processAction(ActionRequest request, ActionResponse response)
	throws PortletException, java.io.IOException
	{
			// Read before any preference update in this request, so the selected-node attribute
			// written below goes under the stored group name even when the request also changes
			// it.
			String groupName = request.getPreferences().getValue(
					"group-name",
					"PortalPortletTree:");

			// This list is normally created in doView. An action that arrives before any render
			// starts from the same initial list, with the root node expanded.
			ArrayList expandedNodes = (ArrayList) request.getPortletSession(true).getAttribute("expandedNodes",
					PortletSession.PORTLET_SCOPE);

			if (expandedNodes == null)
			{
				expandedNodes = new ArrayList();
				expandedNodes.add("portlet-tree");
			}

			// Comes from the select URLs doView builds, so the value is one of the node ids:
			// portlet-tree, a producer ID, available-<name> or registered-<portlet ID>.
			String selectedNode = request.getParameter("selected-node");

			if (selectedNode != null)
			{
				// Application scope lets other portlets in the same portlet application that use
				// the same group name see the selection; with the default group name the attribute
				// is PortalPortletTree:selected-node.
				request.getPortletSession(true).setAttribute(
						groupName + groupParameters[SELECTED_NODE],
						selectedNode,
						PortletSession.APPLICATION_SCOPE);

				// Selecting a node also expands it but never collapses an expanded node; the list
				// is stored back only when it changed.
				if (!expandedNodes.contains(selectedNode))
				{
					expandedNodes.add(selectedNode);
					request.getPortletSession(true).setAttribute(
							"expandedNodes",
							expandedNodes,
							PortletSession.PORTLET_SCOPE);
				}
			}

			String toggleNode = request.getParameter("toggle-node");

			if (toggleNode != null)
			{
				// Flips membership. For example, with [portlet-tree, P1], toggle-node=P1 leaves
				// [portlet-tree], and a second toggle adds P1 back. The contains checks keep each
				// id in the list at most once.
				if (expandedNodes.contains(toggleNode))
				{
					expandedNodes.remove(toggleNode);
				}
				else
				{
					expandedNodes.add(toggleNode);
				}

				// The list is set again even when it was already in the session, so a list created
				// above is saved and the session records the change.
				request.getPortletSession(true).setAttribute(
						"expandedNodes",
						expandedNodes,
						PortletSession.PORTLET_SCOPE);
			}

			PortletPreferences portletPref = request.getPreferences();

			String stylePref = request.getParameter("style-preference");

			if (stylePref != null)
			{
				// store() persists each change at once; the portlet API allows it only while an
				// action is being processed, so preference updates happen here and not in doView.
				portletPref.setValue("style-preference", stylePref);

				portletPref.store();
			}

			String groupNameParam = request.getParameter("group-name");

			// Set the new group name if needed
			if (groupNameParam != null)
			{
				portletPref.setValue("group-name", groupNameParam);

				portletPref.store();
			}

			//
			// Get the Group Name to use
			//
			String modGroupName = (groupNameParam == null) ? request.getPreferences().getValue(
					"group-name",
					"PortalPortletTree:") : groupNameParam;

			// Each group parameter present in the request is copied into the session under the
			// effective group name. For example, with group name G: and selected-producer-id=P1,
			// the attribute G:selected-producer-id becomes P1. Parameters absent from the request
			// keep their earlier attribute values.
			for (int i = 0; i < groupParameters.length; i++)
			{
				String s = request.getParameter(groupParameters[i]);

				if (s != null)
				{
					request.getPortletSession(true).setAttribute(
							modGroupName + groupParameters[i],
							s,
							PortletSession.APPLICATION_SCOPE);
				}
			}

			String focusPosition = request.getParameter(REQUEST_PARAM_FOCUS_POSITION);

			if (focusPosition != null)
			{
				// Render parameters set here reach the next doView, which writes the value into
				// the focus-position element.
				response.setRenderParameter(REQUEST_PARAM_FOCUS_POSITION, focusPosition);
			}

	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.portlet.GenericPortlet#doView( javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse) */
	public void doView(RenderRequest request, RenderResponse response)
	throws PortletException, java.io.IOException
	{
		// Any exception thrown below, including one from the registry, the resource set or the
		// transformation, is caught at the end, printed and not rethrown.
		try
		{
			response.setContentType("text/html");

			EbiPortletConsumerRegistry portletConsumerRegistry = null;
			EbiPortletProducerInfo producerInfo = null;
			EbiPortletInfoManager portletInfoManager = null;
			String portletProducerID = null;
			AbstractList sortedList = null;
			EbiPortletRegistration portletRegistration = null;

			PrintWriter out = response.getWriter();
			StringBuffer sb = new StringBuffer();

			// Looked up per request locale; getString on a key the bundle lacks throws
			// MissingResourceException, which the catch at the end absorbs.
			ResourceBundle rb =
				ResourceBundle.getBundle(
						"com.novell.afw.portal.portlet.core.PortalPortletTreeStrings",					
						request.getLocale());

			response.setContentType("text/html");

			// The first render saves a list holding only the root, so the tree opens showing the
			// producers, each collapsed.
			ArrayList expandedNodes = (ArrayList) request.getPortletSession(true).getAttribute("expandedNodes",
					PortletSession.PORTLET_SCOPE);

			if (expandedNodes == null)
			{
				expandedNodes = new ArrayList();

				expandedNodes.add("portlet-tree");
				request.getPortletSession(true).setAttribute("expandedNodes",
						expandedNodes,
						PortletSession.PORTLET_SCOPE);
			}

			String groupName = request.getPreferences().getValue(
					"group-name",
					"PortalPortletTree:");

			// Reads the application-scope attribute that processAction wrote under the same group
			// name; when it is null, no node is marked selected.
			String selectedNode = (String) request.getPortletSession(true).getAttribute(
					groupName + groupParameters[SELECTED_NODE],
					PortletSession.APPLICATION_SCOPE);

			portletConsumerRegistry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getPortletContext());

			EbiContext ctx = EboFactory.createEbiContext(request, response, getPortletContext());

			// The document is rooted at portlet-tree, with producers holding available-portlet
			// elements, which in turn hold registered-portlet elements. A utility element carries
			// the locale, browser info, image URLs and focus position for the stylesheet.
			org.w3c.dom.Document doc = EboXmlUtil.createDocument();

			Element treeElement = doc.createElement("portlet-tree");

			doc.appendChild(treeElement);

			String stylePref = request.getPreferences().getValue("style-preference", "text-view");

			treeElement.setAttribute("style", stylePref);

			Node toggle = doc.createElement("toggle-url");

			// Every node gets a toggle-url and a select-url action URL whose parameters
			// processAction reads; the id put in them must equal the id tested against
			// expandedNodes and selectedNode for that node.
			PortletURL toggleURL = response.createActionURL();

			toggleURL.setParameter("toggle-node", "portlet-tree");
			toggle.appendChild(doc.createTextNode(toggleURL.toString()));

			treeElement.appendChild(toggle);

			Node select = doc.createElement("select-url");

			PortletURL selectURL = response.createActionURL();

			selectURL.setParameter("selected-node", "portlet-tree");
			select.appendChild(doc.createTextNode(selectURL.toString()));

			treeElement.appendChild(select);

			if ("portlet-tree".equals(selectedNode))
			{
				treeElement.setAttribute("selected", "true");
			}

			// Children are built only under expanded nodes, so a collapsed branch makes no
			// registry calls.
			if (expandedNodes.contains("portlet-tree"))
			{
				treeElement.setAttribute("expanded", "true");

				Node producers = doc.createElement("producers");

				treeElement.appendChild(producers);

				java.util.Collection portletProducerList = portletConsumerRegistry.getPortletProducerList(ctx, true);

				if ((portletProducerList != null) && (portletProducerList.size() != 0))
				{
					sortedList = new ArrayList(portletProducerList);
					// Sorts a new list holding the producers, ordered by the natural order of
					// their IDs, and leaves the registry's collection as it is.
					Collections.sort(sortedList, new ProducerComparator());
					String localName = rb.getString("local-application-label");

					for (Iterator i = sortedList.iterator(); i.hasNext();)
					{
						producerInfo = (EbiPortletProducerInfo) i.next();

						portletProducerID = producerInfo.getPortletProducerID();

						portletInfoManager = portletConsumerRegistry.getPortletInfoManager(portletProducerID);

						Element producer = doc.createElement("producer");

						// Holds the boolean as text, "true" or "false"; the same check below
						// decides whether the producer's definitions are listed.
						producer.setAttribute(
								"is-accessible",
								(new StringBuffer("")).append(portletInfoManager.isValidPortletApp()).toString());

						producers.appendChild(producer);

						Node name = doc.createElement("name");

						// The producer whose ID equals this portlet application's context name is
						// labelled as local; for example, ID myapp with label L shows as "myapp
						// (L)".
						if (portletProducerID.equals(getPortletContext().getPortletContextName()))
						{
							name.appendChild(doc.createTextNode((new StringBuffer(portletProducerID)).append(
									" (").append(localName).append(
									")").toString()));
						}
						else
						{
							name.appendChild(doc.createTextNode(portletProducerID));
						}

						producer.appendChild(name);

						toggle = doc.createElement("toggle-url");

						toggleURL = response.createActionURL();

						toggleURL.setParameter("toggle-node", portletProducerID);
						toggle.appendChild(doc.createTextNode(toggleURL.toString()));

						producer.appendChild(toggle);

						select = doc.createElement("select-url");

						selectURL = response.createActionURL();

						// Selecting a producer also records its element type and ID, which
						// processAction copies into the group's session attributes.
						selectURL.setParameter("selected-node", portletProducerID);
						selectURL.setParameter(
								groupParameters[SELECTED_ELEMENT_TYPE],
								EbiPortletProducerInfo.EL_PORTLET_PRODUCER_INFO);
						selectURL.setParameter(groupParameters[SELECTED_PRODUCER_ID], portletProducerID);
						select.appendChild(doc.createTextNode(selectURL.toString()));

						producer.appendChild(select);

						if (portletProducerID.equals(selectedNode))
						{
							producer.setAttribute("selected", "true");
						}

						// An expanded producer that is not accessible is marked expanded but gets
						// no child elements.
						if (expandedNodes.contains(portletProducerID))
						{
							producer.setAttribute("expanded", "true");

							if (portletInfoManager.isValidPortletApp())
							{
								java.util.Collection portletModelList = portletConsumerRegistry.getPortletModelList(
										ctx,
										portletProducerID);

								if ((portletModelList != null) && (portletModelList.size() != 0))
								{
									// Reassigning sortedList here does not disturb the producer
									// loop, because its iterator i still walks the list it came
									// from.
									sortedList = new ArrayList(portletModelList);

									Collections.sort(sortedList, new PortletModelComparator());

									for (Iterator j = sortedList.iterator(); j.hasNext();)
									{
										EbiPortletModel portletModel = (EbiPortletModel) j.next();

										String portletName = portletModel.getPortletName();

										Element availablePortlet = doc.createElement("available-portlet");

										producer.appendChild(availablePortlet);

										name = doc.createElement("name");

										name.appendChild(doc.createTextNode(portletName));

										availablePortlet.appendChild(name);

										toggle = doc.createElement("toggle-url");

										toggleURL = response.createActionURL();

										// The available- prefix keeps definition ids apart from
										// producer ids. The id does not include the producer, so
										// definitions with the same name under different producers
										// share their expanded and selected state.
										toggleURL.setParameter("toggle-node", "available-" + portletName);
										toggle.appendChild(doc.createTextNode(toggleURL.toString()));

										availablePortlet.appendChild(toggle);

										select = doc.createElement("select-url");

										selectURL = response.createActionURL();

										selectURL.setParameter("selected-node", "available-" + portletName);
										selectURL.setParameter(
												groupParameters[SELECTED_ELEMENT_TYPE],
												EbiPortletModel.EL_PORTLET_MODEL);

										selectURL.setParameter(
												groupParameters[SELECTED_PORTLET_NAME],
												portletName);

										selectURL.setParameter(
												groupParameters[SELECTED_PRODUCER_ID],
												portletProducerID);

										select.appendChild(doc.createTextNode(selectURL.toString()));

										availablePortlet.appendChild(select);

										if (("available-" + portletName).equals(selectedNode))
										{
											availablePortlet.setAttribute("selected", "true");
										}

										if (expandedNodes.contains("available-" + portletName))
										{
											availablePortlet.setAttribute("expanded", "true");

											// Fetches the registrations made from this producer's
											// definition of this portlet name.
											java.util.Collection portletRegistrationList = portletConsumerRegistry.getPortletRegistrationList(
													ctx,
													portletProducerID,
													portletName);

											if ((portletRegistrationList != null)
													&& (portletRegistrationList.size() != 0))
											{
												sortedList = new ArrayList(portletRegistrationList);
												Collections.sort(
														sortedList,
														new PortletRegistrationComparator());

												for (Iterator k = sortedList.iterator(); k.hasNext();)
												{
													portletRegistration = (EbiPortletRegistration) k.next();

													// Registrations are leaves, so they get a select-url
													// but no toggle-url.
													Element registeredPortlet =
														doc.createElement("registered-portlet");

													availablePortlet.appendChild(registeredPortlet);

													name = doc.createElement("name");

													name.appendChild(doc.createTextNode(portletRegistration.getPortletID()));
													registeredPortlet.appendChild(name);

													select = doc.createElement("select-url");

													selectURL = response.createActionURL();

													// The registered- prefix keeps registration ids
													// apart from definition and producer ids.
													selectURL.setParameter(
															"selected-node",
															"registered-"
																	+ portletRegistration.getPortletID());

													selectURL.setParameter(
															groupParameters[SELECTED_ELEMENT_TYPE],
															EbiPortletRegistration.EL_PORTLET_REGISTRATION);

													selectURL.setParameter(
															groupParameters[SELECTED_PORTLET_NAME],
															portletName);

													selectURL.setParameter(
															groupParameters[SELECTED_REGISTRATION_ID],
															portletRegistration.getPortletID());

													selectURL.setParameter(
															groupParameters[SELECTED_REGISTRATION_HANDLE],
															portletRegistration.getPortletHandle());

													selectURL.setParameter(
															groupParameters[SELECTED_PRODUCER_ID],
															portletProducerID);

													select.appendChild(doc.createTextNode(selectURL.toString()));

													registeredPortlet.appendChild(select);

													if (("registered-" + portletRegistration.getPortletID()).equals(selectedNode))
													{
														registeredPortlet.setAttribute("selected", "true");
													}
												}
											}
										}
										else
										{
											Element registeredPortlet =
												doc.createElement("registered-portlet");

											availablePortlet.appendChild(registeredPortlet);

											name = doc.createElement("name");

											name.appendChild(doc.createTextNode("No portlet registrations"));
											registeredPortlet.appendChild(name);

											registeredPortlet.setAttribute("empty", "true");
										}
									}
								}
								else
								{
									// A placeholder marked empty="true" stands in when an
									// accessible, expanded producer has no definitions.
									Element availablePortlet = doc.createElement("available-portlet");

									producer.appendChild(availablePortlet);

									name = doc.createElement("name");

									name.appendChild(doc.createTextNode("No portlet definitions"));
									availablePortlet.appendChild(name);

									availablePortlet.setAttribute("empty", "true");
								}
							}
						}
					}
				}
				else
				{
					// A placeholder producer marked empty="true" stands in when the registry
					// returns no producers.
					Element producer = doc.createElement("producer");

					producers.appendChild(producer);

					Node name = doc.createElement("name");

					name.appendChild(doc.createTextNode("No portlet applications"));

					producer.appendChild(name);

					producer.setAttribute("empty", "true");
				}

			}

			// Read from a request attribute; the same object is cast to EbiContext below to read
			// browser info.
			EbiPortalContext portalContext =
				(EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

			String styleResourceURL = com.syrorio.portal.factory.EboFactory.getPortalManager(portalContext)
					.getPortalResourceURL(portalContext);

			// A null resource URL becomes empty, so the image paths below become /images/... with
			// no prefix.
			if (styleResourceURL == null)
			{
				styleResourceURL = "";
			}

			Node utility = doc.createElement("utility");

			treeElement.appendChild(utility);

			Node locale = doc.createElement("locale");

			locale.appendChild(doc.createTextNode(request.getLocale().toString()));

			utility.appendChild(locale);

			// Each browser info entry becomes an element named after its key
			Map browserInfo = ((EbiContext) portalContext).getBrowserInfo();

			// Keys become element names directly, so each must be a legal XML name or
			// createElement throws DOMException; values are cast to String.
			Iterator ki = browserInfo.keySet().iterator();

			while (ki.hasNext())
			{
				String key = (String) ki.next();

				Node elementNode = doc.createElement(key);

				elementNode.appendChild(doc.createTextNode((String) browserInfo.get(key)));

				utility.appendChild(elementNode);

			}

			// Each image URL is the resource URL plus a fixed path; for example, base /res gives
			// /res/images/root-img.gif.
			Node img = doc.createElement("root-image");

			img.appendChild(doc.createTextNode(styleResourceURL + "/images/root-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("portlet-app-image");

			img.appendChild(doc.createTextNode(styleResourceURL + "/images/portlet-app-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("portlet-app-not-available-image");

			img.appendChild(doc.createTextNode(styleResourceURL + "/images/portlet-app-not-available-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("portlet-image");

			img.appendChild(doc.createTextNode(styleResourceURL + "/images/portlet-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("empty-image");

			img.appendChild(doc.createTextNode(styleResourceURL + "/images/empty-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("available-image");

			img.appendChild(doc.createTextNode(styleResourceURL + "/images/available-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("registered-image");
			img.appendChild(doc.createTextNode(styleResourceURL + "/images/registered-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("expanded-image");
			img.appendChild(doc.createTextNode(styleResourceURL + "/images/expanded-img.gif"));

			utility.appendChild(img);

			img = doc.createElement("collapsed-image");
			img.appendChild(doc.createTextNode(styleResourceURL + "/images/collapsed-img.gif"));

			utility.appendChild(img);

			// Set as a render parameter by processAction; when absent, an empty focus-position
			// element is written.
			String focusPosition = request.getParameter(REQUEST_PARAM_FOCUS_POSITION);

			if (focusPosition == null)
			{
				focusPosition = "";
			}

			img = doc.createElement("focus-position");

			img.appendChild(doc.createTextNode(focusPosition));

			utility.appendChild(img);

			// Load the tree stylesheet from the portal resource set
			Document xslPortletDoc =
				EboXmlUtil.createDocument(com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(
						ctx).getResourceElement(
						"portal-style",
						"PortalPortletTreeStyle.xsl").getElementString());

			// Writes the HTML straight to the response writer; nothing is written to it before
			// this call.
			EboXmlUtil.xslTransform(doc, xslPortletDoc, out);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/* PORTLET PRODUCER SORT COMPARATOR */
	private class ProducerComparator implements Comparator
	{

		/**
		 * Orders producers by the natural order of their IDs; a null ID throws
		 * NullPointerException, which doView's catch absorbs.
		 */
		public int compare(Object o1, Object o2)
		{
			return ((EbiPortletProducerInfo) o1).getPortletProducerID().compareTo(
					((EbiPortletProducerInfo) o2).getPortletProducerID());
		}
	}


	/* PORTLET REGISTRATION SORT COMPARATOR */
	private class PortletRegistrationComparator implements Comparator
	{

		public int compare(Object o1, Object o2)
		{

			// Orders registrations by portlet ID in the same way.
			return ((EbiPortletRegistration) o1).getPortletID().compareTo(
					((EbiPortletRegistration) o2).getPortletID());
		}
	}


	/* PORTLET MODEL SORT COMPARATOR */
	private class PortletModelComparator implements Comparator
	{

		public int compare(Object o1, Object o2)
		{
			// Orders definitions by portlet name in the same way.
			return ((EbiPortletModel) o1).getPortletName().compareTo(
					((EbiPortletModel) o2).getPortletName());
		}
	}


	/**
	 * Renders the edit mode with the PortalPortletTreeStyle.xsl stylesheet, offering the
	 * choice of the tree's view style and its group name.
	 *
	 * @param request
	 * @param response
	 * @throws PortletException
	 * @throws java.io.IOException
	 */
	public void doEdit(RenderRequest request, RenderResponse response)
	throws PortletException, java.io.IOException
	{
		try
		{

			response.setContentType("text/html");
			PrintWriter out = response.getWriter();

			org.w3c.dom.Document doc = EboXmlUtil.createDocument();

			Element treePreferencesElement = doc.createElement("tree-preferences");
			doc.appendChild(treePreferencesElement);

			Element utilityElement = doc.createElement("utility");
			treePreferencesElement.appendChild(utilityElement);

			PortletURL actionUrl = null;

			Node actionUrlNode = doc.createElement("action-url");
			// The form action returns to VIEW mode through processAction, which stores
			// style-preference and group-name before the tree renders.
			actionUrl = response.createActionURL();
			actionUrl.setPortletMode(PortletMode.VIEW);

			actionUrlNode.appendChild(doc.createTextNode(actionUrl.toString()));

			utilityElement.appendChild(actionUrlNode);

			Node renderUrlNode = doc.createElement("render-url");
			PortletURL renderUrl = null;
			// The render URL returns to VIEW mode without running processAction, so the
			// preferences stay unchanged.
			renderUrl = response.createRenderURL();
			renderUrl.setPortletMode(PortletMode.VIEW);

			renderUrlNode.appendChild(doc.createTextNode(renderUrl.toString()));

			utilityElement.appendChild(renderUrlNode);

			// Shows the current values with the same defaults doView uses, text-view and
			// PortalPortletTree:.
			String stylePref = request.getPreferences().getValue("style-preference", "text-view");

			Node stylePrefNode = doc.createElement("current-style");
			stylePrefNode.appendChild(doc.createTextNode(stylePref));
			utilityElement.appendChild(stylePrefNode);

			String groupName = request.getPreferences().getValue(
					"group-name",
					"PortalPortletTree:");

			Node groupNameNode = doc.createElement("group-name");
			groupNameNode.appendChild(doc.createTextNode(groupName));
			utilityElement.appendChild(groupNameNode);

			// Load the tree stylesheet from the portal resource set
			Document xslPortletDoc =
				EboXmlUtil.createDocument(com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(
						(EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext")).getResourceElement(
						"portal-style",
						"PortalPortletTreeStyle.xsl").getElementString());

			// Uses the same stylesheet as doView, but the document it gets here has a
			// tree-preferences root instead of portlet-tree.
			EboXmlUtil.xslTransform(doc, xslPortletDoc, out);

		}
		catch (Exception e)
		{
			// Printed and not rethrown, as in doView.
			e.printStackTrace();

		}
	}

}
