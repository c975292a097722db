/*
 * Stand-in for the XML component library's XPath navigator dialog (com.novell.hafnium), which is not
 * in the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 * It shows the document's elements as a tree, each under its scoped-path display name (sp:display)
 * or else its element name; the path field starts with the given path, picking a node writes the
 * node's path from the root, and the field can also be edited by hand. OK returns the path, Cancel
 * returns null.
 */
package com.novell.hafnium.components.xpath.navigator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HfoXPathNavigatorDialog extends JDialog {
  protected final JTextField pathField = new JTextField(40);
  private final JPanel treePanel = new JPanel(new BorderLayout());
  private String result;

  protected HfoXPathNavigatorDialog() {
    setModal(true);
    setTitle("XPath Navigator");
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> { result = pathField.getText(); setVisible(false); });
    cancel.addActionListener(e -> { result = null; setVisible(false); });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(pathField, BorderLayout.NORTH);
    getContentPane().add(treePanel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  public static HfoXPathNavigatorDialog newInstance() {
    return new HfoScopedPathNavigatorDialog();
  }

  /** Shows the dialog; the expanded form also shows the element tree, the other only the path. */
  public void setExpanded(boolean expanded) {
    treePanel.setVisible(expanded);
  }

  /**
   * Shows doc's elements, the path field holding rootPath, and returns the chosen path, or null when
   * cancelled.
   */
  public String invoke(Node doc, Node context, String rootPath) {
    Element root = doc instanceof Document ? ((Document) doc).getDocumentElement() : (Element) doc;
    pathField.setText(rootPath == null ? "" : rootPath);
    treePanel.removeAll();
    if (root != null) {
      JTree tree = new JTree(build(root));
      tree.addTreeSelectionListener(e -> {
        StringBuilder path = new StringBuilder();
        for (Object n : e.getPath().getPath())
          path.append(path.length() == 0 ? "" : "/").append(((DefaultMutableTreeNode) n).getUserObject());
        pathField.setText(path.toString());
      });
      treePanel.add(new JScrollPane(tree));
      treePanel.setVisible(true);
    }
    pack();
    result = null;
    setVisible(true);
    return result;
  }

  private static TreeNode build(Element e) {
    String display = e.getAttribute("sp:display");
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(display.length() > 0 ? display : e.getNodeName());
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element)
        n.add((DefaultMutableTreeNode) build((Element) c));
    return n;
  }
}
