package com.novell.xforms.common;

import org.w3c.dom.Node;

/**
 * Hangs objects on DOM nodes by key (DOM level 3 user data), so the processor, the renderer and
 * the actions can reach each other through the document they share. Setting null removes the key.
 */
public class UserDataHelper {

	public static void setObject(Node node, String key, Object value) {
		// No handler, so nothing is notified when the node is cloned, imported or deleted.
		node.setUserData(key, value, null);
	}

	public static Object getObject(Node node, String key) {
		// A null node gives null instead of failing.
		return node == null ? null : node.getUserData(key);
	}
}
