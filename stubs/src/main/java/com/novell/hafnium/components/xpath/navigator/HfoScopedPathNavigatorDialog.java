/*
 * Stand-in for the XML component library's scoped-path navigator dialog (com.novell.hafnium), which is
 * not in the tree and that no registry serves. See HfoXPathNavigatorDialog: the scoped form takes the
 * scope's path as its root path.
 */
package com.novell.hafnium.components.xpath.navigator;

public class HfoScopedPathNavigatorDialog extends HfoXPathNavigatorDialog {
}
