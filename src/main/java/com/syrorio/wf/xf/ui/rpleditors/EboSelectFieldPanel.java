/*
 * Shows a table's columns and relationships as a tree so the user can pick one or more columns.
 * The tree model's root comes from EboRelTreeNode.createRootNode, which is given this panel, the
 * table name and an info helper chosen for the connection. RelCellRenderer sets each row's icon
 * from the node type and its text from the node name. getResult turns the selected column nodes
 * into column path info. A double-click on a selected row presses the enclosing window's default
 * button, so in SimplePropertyEditorDialog it acts like OK.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.helper.EboClassSelector;
import com.novell.afw.ds.dataaccess.sql.helper.EboInfoHelperBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class EboSelectFieldPanel extends JPanel
{
	private class OurTreeListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			// mousePressed fires on every press, so the click count filters for the second press
			// of a double-click. A double-click that leaves nothing selected is ignored.
			if (e.getClickCount() == 2)
			{
				TreePath tPath = m_tree.getSelectionPath();
				if (tPath != null)
				{
					treeDoubleClick();
				}
			}
		}
	}

	private class RelCellRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * The superclass call sets the selection colours, the font and a default icon first; this
		 * override then replaces only the icon and the text. Values that are not EboRelTreeNode
		 * keep the default look. A node type with no matching case keeps the superclass icon but
		 * still gets its own name.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (!(value instanceof EboRelTreeNode))
			  return this;

			EboRelTreeNode node = (EboRelTreeNode) value;

			// Node types: 1 table, 2 column, 3 one-to-one, 4 one-to-many, 5 many-to-one
			switch (node.getType())
			{
				case EboRelTreeNode.ROOT:
					setIcon(TABLE_ICON);
					break;

				case EboRelTreeNode.COLUMN:
					setIcon(COLUMN_ICON);
					break;

				case EboRelTreeNode.ONE_TO_ONE:
					setIcon(ONE_TO_ONE_ICON);
					break;

				case EboRelTreeNode.ONE_TO_MANY:
					setIcon(ONE_TO_MANY_ICON);
					break;

				case EboRelTreeNode.MANY_TO_ONE:
					setIcon(MANY_TO_ONE_ICON);
					break;
			}

			setText(node.getName());

			return this;
		}
	}

	private EboTableName m_tableName;
	private JTree m_tree;

	/**
	 * Each icon is resolved once, by resource path, through this class's own class loader, so the
	 * gif files must be on the same class path as this class.
	 */
	private static final Icon TABLE_ICON = new ImageIcon(loadClass("com.syrorio.wf.xf.ui.rpleditors.EboSelectFieldPanel").getClassLoader().getResource("com/syrorio/extensions/xwb/wf/resources/rels-table.gif"));
	private static final Icon COLUMN_ICON = new ImageIcon(loadClass("com.syrorio.wf.xf.ui.rpleditors.EboSelectFieldPanel").getClassLoader().getResource("com/syrorio/extensions/xwb/wf/resources/rels-column.gif"));
	private static final Icon ONE_TO_ONE_ICON = new ImageIcon(loadClass("com.syrorio.wf.xf.ui.rpleditors.EboSelectFieldPanel").getClassLoader().getResource("com/syrorio/extensions/xwb/wf/resources/rels-one-to-one.gif"));
	private static final Icon ONE_TO_MANY_ICON = new ImageIcon(loadClass("com.syrorio.wf.xf.ui.rpleditors.EboSelectFieldPanel").getClassLoader().getResource("com/syrorio/extensions/xwb/wf/resources/rels-one-to-many.gif"));
	private static final Icon MANY_TO_ONE_ICON = new ImageIcon(loadClass("com.syrorio.wf.xf.ui.rpleditors.EboSelectFieldPanel").getClassLoader().getResource("com/syrorio/extensions/xwb/wf/resources/rels-many-to-one.gif"));

	/**
	 * Requires the panel to sit inside a window with a root pane when it is called. Nothing
	 * happens if that window has no default button.
	 */
	void treeDoubleClick()
	{
		AbstractButton button = SwingUtilities.getRootPane(this).getDefaultButton();
		if (button != null)
		  button.doClick();
	}

	/**
	 * Returns null when nothing is selected. It returns an empty array when only table or
	 * relationship rows are selected. For example, selecting two columns and one relationship
	 * gives an array of length 2, in selection-path order.
	 */
	EboColumnPathInfo[] getResult()
	{
	  TreePath[] paths = m_tree.getSelectionPaths();
	  if (paths == null || paths.length == 0)
		return null;

	  ArrayList colPaths = new ArrayList();
	  for (int i=0; i < paths.length; i++)
	  {
		EboRelTreeNode node = (EboRelTreeNode) paths[i].getLastPathComponent();
		// Only column nodes contribute a result
		if (node.getType() == EboRelTreeNode.COLUMN)
		  colPaths.add(node.getColumnPathInfo());
	  }

	  EboColumnPathInfo[] cpi = new EboColumnPathInfo[colPaths.size()];
	  colPaths.toArray(cpi);

	  return cpi;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so it can be called from the static
	 * icon initializers.
	 */
	static java.lang.Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	EboSelectFieldPanel(EboTableName pTableName, Connection pConnection)
	{
		m_tableName = pTableName;

		setLayout(new BorderLayout());

		add(new JLabel(RPLWizardRsrc.getString("select-panel-select-cols")), BorderLayout.NORTH);

		m_tree = new JTree();
		m_tree.setRowHeight(18);
		m_tree.setShowsRootHandles(true);
		// Discontiguous selection lets the user pick columns from different branches in one pass,
		// and getResult returns all of them.
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		RelCellRenderer renderer = new RelCellRenderer();
		m_tree.setCellRenderer(renderer);

		OurTreeListener listener = new OurTreeListener();
		m_tree.addMouseListener(listener);

		EboInfoHelperBase infoHelper = EboClassSelector.getInfoHelper(pConnection);
		// With asksAllowsChildren set to true, the model decides leaf status from each node's
		// getAllowsChildren and not from its current child count. A relationship node whose
		// children are not loaded yet can therefore still show an expand handle.
		m_tree.setModel(new DefaultTreeModel(EboRelTreeNode.createRootNode(this, m_tableName, infoHelper, false), true));

		JComponent sp = new JScrollPane(m_tree);
		// The preferred size of the scroll pane sets the dialog's initial size when the dialog is
		// packed.
		sp.setPreferredSize(new Dimension(300, 400));
		sp.setOpaque(false);

		add(sp, BorderLayout.CENTER);
	}
}
