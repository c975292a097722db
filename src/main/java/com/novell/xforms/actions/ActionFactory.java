package com.novell.xforms.actions;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.events.EventTable;
import com.novell.xforms.processor.XFormsProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps action elements (namespace and local name) to their action classes; a renderer may
 * register its own class for an element (such as submission or load). Performs an action now, or
 * queues it while the processor waits for a submission.
 */
public class ActionFactory {

	private static final String XFORMS_NS = "http://www.w3.org/2002/xforms";
	/**
	 * Keys are "namespace|localName". Registering the same pair again replaces the earlier class.
	 */
	private static final Map actions = new HashMap();

	static {
		registerAction(XFORMS_NS, "submission", SubmitAction.class);
		registerAction(XFORMS_NS, "action", StandardActions.ActionSequence.class);
		registerAction(XFORMS_NS, "setvalue", StandardActions.SetValue.class);
		registerAction(XFORMS_NS, "insert", StandardActions.Insert.class);
		registerAction(XFORMS_NS, "delete", StandardActions.Delete.class);
		registerAction(XFORMS_NS, "setindex", StandardActions.SetIndex.class);
		registerAction(XFORMS_NS, "toggle", StandardActions.Toggle.class);
		registerAction(XFORMS_NS, "message", StandardActions.Message.class);
		registerAction(XFORMS_NS, "send", StandardActions.Send.class);
		registerAction(XFORMS_NS, "reset", StandardActions.ModelEvent.class);
		registerAction(XFORMS_NS, "rebuild", StandardActions.ModelEvent.class);
		registerAction(XFORMS_NS, "recalculate", StandardActions.ModelEvent.class);
		registerAction(XFORMS_NS, "revalidate", StandardActions.ModelEvent.class);
		registerAction(XFORMS_NS, "refresh", StandardActions.ModelEvent.class);
		registerAction(XFORMS_NS, "setfocus", StandardActions.SetFocus.class);
		registerAction(XFORMS_NS, "dispatch", StandardActions.Dispatch.class);
	}

	public static void registerAction(String namespace, String localName, Class actionClass) {
		actions.put(namespace + "|" + localName, actionClass);
	}

	/** The action for the element, or null if no action is registered for it. */
	private static Action createAction(Element element, XFormsProcessor processor) {
		// An element without a namespace gives the key "null|name", which matches no registered
		// entry.
		Class c = (Class) actions.get(element.getNamespaceURI() + "|" + element.getLocalName());
		if (c == null) {
			return null;
		}
		try {
			// Needs a no-argument constructor. Any failure here is reported as an error, and
			// perform then also warns of an unknown action.
			Action action = (Action) c.getDeclaredConstructor().newInstance();
			action.init(element, processor);
			return action;
		} catch (Exception e) {
			processor.error("Unable to create the action " + element.getLocalName() + ": " + e);
			return null;
		}
	}

	/**
	 * Performs the action of the element for an event at target; while the processor's action
	 * queue is on, the action is queued instead.
	 */
	public static void perform(Element element, Node target, XFormsProcessor processor) {
		Action action = createAction(element, processor);
		if (action == null) {
			processor.warning("Unknown action: " + element.getNodeName());
			return;
		}
		// The action is created and checked before this test, so validity warnings appear at queue
		// time.
		if (processor.isActionQueOn()) {
			processor.queueAction(action, target);
			return;
		}
		try {
			action.invoke(target);
		} catch (XFormsException e) {
			EventTable.dispatchEvent("xforms-exception", element, e);
		}
	}

	/** The names of the events that handlers listen to on the element. */
	public static Set getEventReg(Element element) {
		return EventTable.getEventNames(element);
	}
}
