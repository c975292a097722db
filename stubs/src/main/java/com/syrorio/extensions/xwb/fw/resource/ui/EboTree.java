/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.ui;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Shows a tree document (folders and elements, as EboTreeXmlHelper builds it): a node per folder
 * and element, labelled by its description or name; folders marked expanded (or all, when asked)
 * are opened.
 */
public class EboTree extends JPanel {
  private final JTree tree = new JTree(new DefaultMutableTreeNode());
  private boolean expandAll;

  public EboTree() {
    super(new BorderLayout());
    tree.setRootVisible(false);
    add(new JScrollPane(tree), BorderLayout.CENTER);
  }

  public JTree getTree() { return tree; }

  public void setExpandAllFolders(boolean expand) { expandAll = expand; }

  /** Empties the tree. */
  public void flushTree() { tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode())); }

  /** Shows the document. */
  public void refresh(Document doc) {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(doc.getRootElement().getName());
    java.util.List open = new java.util.ArrayList();
    add(root, doc.getRootElement(), open);
    DefaultTreeModel model = new DefaultTreeModel(root);
    tree.setModel(model);
    for (Iterator i = open.iterator(); i.hasNext();)
      tree.expandPath(new TreePath(model.getPathToRoot((DefaultMutableTreeNode) i.next())));
  }

  private void add(DefaultMutableTreeNode parent, Element element, java.util.List open) {
    for (Iterator i = element.getChildren().iterator(); i.hasNext();) {
      Element child = (Element) i.next();
      String label = child.getAttributeValue("desc") != null ? child.getAttributeValue("desc") : child.getAttributeValue("name");
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(label);
      parent.add(node);
      add(node, child, open);
      if ("folder".equals(child.getName()) && (expandAll || "true".equals(child.getAttributeValue("expanded"))))
        open.add(node);
    }
  }
}
