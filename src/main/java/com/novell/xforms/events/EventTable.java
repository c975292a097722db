/*
 * Attaches XML Events handler elements to their observer nodes as a list kept in node user data
 * under one key, and reads those lists when an event is dispatched. registerHandlers has to run
 * over a document before dispatchEvent can find any handler, and dispatch does nothing unless a
 * processor is registered on the target's document. An event runs the matching handlers from the
 * target up through its element ancestors. Any of them may stop the bubbling or cancel the default
 * action, and defaultAction then drives the model operations, submission, focus and error
 * reporting.
 */
package com.novell.xforms.events;

import com.novell.xforms.actions.ActionFactory;
import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.common.XFormsException;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.model.Model;
import com.novell.xforms.processor.XFormsProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XML Events of an XForms document: the handlers (elements with an ev:event attribute) are
 * registered on their observers (the parent element, or the element named by ev:observer); an
 * event goes to its target and bubbles up through the ancestors, and then its default action
 * runs unless a handler cancelled it.
 */
public class EventTable {

	public static final String EVENTS_NS = "http://www.w3.org/2001/xml-events";
	private static final String XFORMS_NS = "http://www.w3.org/2002/xforms";
	private static final String HANDLERS = "xforms-event-handlers";

	/** Registers every handler of the document on its observer. */
	public static void registerHandlers(Document doc) {
		// Visits every element in document order, so the handlers of one observer are appended,
		// and later run, in document order.
		NodeList all = doc.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element h = (Element) all.item(i);
			if (!h.hasAttributeNS(EVENTS_NS, "event")) {
				continue;
			}
			Node observer = h.getParentNode();
			String observerId = h.getAttributeNS(EVENTS_NS, "observer");
			// An ev:observer naming no existing id leaves observer null, and the handler is
			// skipped rather than falling back to the parent.
			if (observerId.length() > 0) {
				observer = findById(doc.getDocumentElement(), observerId);
			}
			if (observer == null) {
				continue;
			}
			List handlers = (List) UserDataHelper.getObject(observer, HANDLERS);
			if (handlers == null) {
				handlers = new ArrayList();
				UserDataHelper.setObject(observer, HANDLERS, handlers);
			}
			handlers.add(h);
		}
	}

	private static Element findById(Element e, String id) {
		// Depth-first search in document order, so with duplicate ids the first element wins.
		if (id.equals(e.getAttribute("id"))) {
			return e;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element f = findById((Element) n, id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The names of the events that handlers observe on the element. */
	public static Set getEventNames(Node observer) {
		// Collected into a set, so two handlers for the same event name give one entry.
		Set res = new HashSet();
		List handlers = (List) UserDataHelper.getObject(observer, HANDLERS);
		if (handlers != null) {
			for (int i = 0; i < handlers.size(); i++) {
				res.add(((Element) handlers.get(i)).getAttributeNS(EVENTS_NS, "event"));
			}
		}
		return res;
	}

	public static void dispatchEvent(String type, Node target) {
		dispatchEvent(type, target, null);
	}

	/**
	 * Dispatches an event.
	 * @param context what the event carries (an exception or a text for the error events)
	 */
	public static void dispatchEvent(String type, Node target, Object context) {
		if (target == null) {
			return;
		}
		XFormsProcessor processor = XFormsProcessor.getProcessor(target);
		if (processor == null) {
			return;
		}
		// A non-element target gets an empty id, so no handler carrying an ev:target attribute can
		// match it.
		String targetId = target.getNodeType() == Node.ELEMENT_NODE ? ((Element) target).getAttribute("id") : "";
		boolean cancelled = false;
		// Bubbling follows element ancestors only and ends at the document node. The stop flag is
		// checked only after all handlers on the current node have run, so other handlers on the
		// same observer still see the event.
		for (Node n = target; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
			List handlers = (List) UserDataHelper.getObject(n, HANDLERS);
			boolean stop = false;
			if (handlers != null) {
				for (int i = 0; i < handlers.size(); i++) {
					Element h = (Element) handlers.get(i);
					String evTarget = h.getAttributeNS(EVENTS_NS, "target");
					if (!type.equals(h.getAttributeNS(EVENTS_NS, "event"))
							|| (evTarget.length() > 0 && !evTarget.equals(targetId))) {
						continue;
					}
					ActionFactory.perform(h, target, processor);
					// The flags are OR-ed, so one cancelling handler anywhere on the path is
					// enough to suppress the default action.
					cancelled |= "cancel".equals(h.getAttributeNS(EVENTS_NS, "defaultAction"));
					stop |= "stop".equals(h.getAttributeNS(EVENTS_NS, "propagate"));
				}
			}
			if (stop) {
				break;
			}
		}
		if (!cancelled) {
			defaultAction(processor, type, (Element) target, context);
		}
	}

	private static void defaultAction(XFormsProcessor processor, String type, Element target, Object context) {
		// Model operations only apply when the target itself is an xforms:model element; for any
		// other target model stays null.
		Model model = XFORMS_NS.equals(target.getNamespaceURI()) && "model".equals(target.getLocalName())
				? processor.getModelFor(target) : null;
		if (model != null) {
			if (type.equals("xforms-model-construct")) {
				try {
					model.construct();
				} catch (XFormsException e) {
					// A failed construct is dispatched again as xforms-link-exception on the same
					// model element, and its default action reports the exception through
					// processor.error.
					dispatchEvent("xforms-link-exception", target, e);
				}
			} else if (type.equals("xforms-rebuild")) {
				model.rebuild();
			} else if (type.equals("xforms-recalculate")) {
				model.recalculate();
			} else if (type.equals("xforms-revalidate")) {
				model.revalidate();
			} else if (type.equals("xforms-refresh")) {
				model.refresh();
			} else if (type.equals("xforms-reset")) {
				model.reset();
			}
		}
		if (type.equals("xforms-submit")) {
			// The submission element itself is handed to ActionFactory as the action to perform.
			ActionFactory.perform(target, target, processor);
		} else if (type.equals("DOMActivate") && XFORMS_NS.equals(target.getNamespaceURI())
				&& "submit".equals(target.getLocalName())) {
			// Uses the submit control's submission attribute, falling back to the first
			// xforms:submission; if there is none, the null target makes dispatchEvent return at
			// once.
			Element submission = processor.getElementById(target.getAttribute("submission"));
			if (submission == null) {
				NodeList nl = processor.getDocument().getElementsByTagNameNS(XFORMS_NS, "submission");
				submission = nl.getLength() > 0 ? (Element) nl.item(0) : null;
			}
			dispatchEvent("xforms-submit", submission);
		} else if (type.equals("xforms-focus") && processor.getUI() != null) {
			UIComponent c = processor.getUI().getComponentByDeclaration(target);
			if (c != null) {
				processor.getUI().setFocus(c);
			}
		} else if (type.equals("xforms-binding-exception") || type.equals("xforms-link-exception")
				|| type.equals("xforms-compute-exception") || type.equals("xforms-exception")) {
			// These exception events go to the listeners as errors, while the link and submit
			// errors below are only warnings.
			processor.error(type + ": " + message(context));
		} else if (type.equals("xforms-link-error") || type.equals("xforms-submit-error")) {
			processor.warning(type + (context == null ? "" : ": " + message(context)));
		}
	}

	private static String message(Object context) {
		// A Throwable contributes its message; anything else goes through String.valueOf, so a
		// null context reads as "null".
		return context instanceof Throwable ? ((Throwable) context).getMessage() : String.valueOf(context);
	}
}
