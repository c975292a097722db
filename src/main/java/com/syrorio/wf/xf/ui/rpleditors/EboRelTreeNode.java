package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboRelationInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.helper.EboInfoHelperBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * Children are loaded lazily, on first use, from database metadata, so trees that have cycles can
 * still be expanded one level at a time.
 */
class EboRelTreeNode
	implements TreeNode
{
	public static final int ROOT 			= 1; 
	public static final int COLUMN 			= 2;
	public static final int ONE_TO_ONE 		= 3;
	public static final int ONE_TO_MANY  	= 4;
	public static final int MANY_TO_ONE 	= 5;


	//this is the component which "owns" the tree.  This is used in case
	//there is an error while loading the children.
	private JComponent  			owner;

	//true if we should allow one-to-many relationships.
	private boolean					showOneToManyChildren;
	//the type of node.
	private int 					type;

	//the parent node.
	private TreeNode				parent;

	//list of "child" nodes.
	private ArrayList				children;

	//the table name.  If this is a node representing a table, this is the table that this node represents.
	//if this is a column node, this is the table that this column is in.
	private EboTableName 			table;

	//the list of relations which have brought us to this node.  There will be as many
	//relations as parents we have, from the root node.
	private List					relations;

	//the column path info object for the column that this node represents.
	//this is null if this node does not represent a column.
	private EboColumnPathInfo		column;

	//our helper object.
	private EboInfoHelperBase		helper;

	//the name used to display us in the JTree.
	private String					name;


	/**
	 * Every TreeNode query that touches children calls loadData first; that call may hit the
	 * database and show an error dialog.
	 */
	public boolean isLeaf()
	{
		loadData();
		return children.size() == 0;
	}

	public TreeNode getChildAt(int i)
	{
		loadData();
		return (TreeNode)children.get(i);
	}

	public int getChildCount()
	{
		loadData();
		return children.size();
	}

	public String toString()
	{
		return name;
	}


	private String determineName()
	{
		if(type == COLUMN)
			return column.getSqlColumnInfo().getColumnName();
		else if(type == ROOT)
			return table.getTableName();
		else
		{
			int i;
			int n = relations.size();
			if(n == 0)
				return table.getTableName();
			// Only the last relation, the one that led to this node, is used to label it.
			EboRelationInfo info = (EboRelationInfo)relations.get(n-1);
			List fkeys, pkeys;
			// The key lists are swapped so that the first list always holds this table's side. For
			// example, with keys a and x the label reads "T (a-x)", and with keys id and id it
			// reads "T (id)".
			if(info.getPrimaryKeyTableName().equals(table))
			{
				//this table is the primary key side of the last relation.
				fkeys = info.getForeignKeyList();
				pkeys = info.getPrimaryKeyList();
			}
			else
			{
				fkeys = info.getPrimaryKeyList();
				pkeys = info.getForeignKeyList();
			}
			StringBuffer sb = new StringBuffer(table.getTableName());
			sb.append(" (");
			// Both key lists are assumed to be the same length; a shorter pkeys list throws.
			for(i=0; i < fkeys.size(); i++)
			{
				if(i > 0)
					sb.append(", ");
				String fkey = (String)fkeys.get(i);
				String pkey = (String)pkeys.get(i);
				sb.append(fkey);
				if(!fkey.equals(pkey))
				{
					sb.append("-");
					sb.append(pkey);
				}
			}
			sb.append(")");
			return sb.toString();
		}
	}


	private void loadData()
	{
		//do nothing if we have already been loaded.
		if(children != null)
			return;

		// The list is created before loading, so after a failure the node stays loaded with the
		// children gathered so far and is not retried.
		children = new ArrayList();
	
		//if this is a column, it is a leaf and has no children.
		if(type == COLUMN)
			return;

		//we need to load the table and column metadata.  This means that we
		//have columns for this table, parent tables and, if allowed, child tables.

		EboRelationInfo current = null;	
		int nRelations = relations.size();
		if(nRelations > 0)
			current = (EboRelationInfo)relations.get(nRelations-1);

		try
		{
			//first add columns from this table.
			List dataFieldInfos = helper.getDataFieldInfoList(table);
			for(int i=0; i < dataFieldInfos.size(); i++)
			{
				EboSqlColumnInfo dfi = (EboSqlColumnInfo)dataFieldInfos.get(i);
				EboColumnPathInfo cpi = new EboColumnPathInfo(
					dfi.getColumnName().toLowerCase(),
					relations,
					dfi
				);
				// Column names are lowercased in the path info. Each column shares this node's
				// relations list, which is not copied.
				EboRelTreeNode child = new EboRelTreeNode(owner, this, table, helper, COLUMN, null, cpi, showOneToManyChildren);
				children.add(child);
			}

			//next add the many-to-one relationships.  these are the parent nodes.
			List relations = helper.getParentRelationList(table);
			for(int i=0; i < relations.size(); i++)
			{
				EboRelationInfo relation = (EboRelationInfo)relations.get(i);
				//if we came over this relation, do not include it.
				if(current != null && relation.equals(current))
					;//do not include...
				else
				{
					// Each child gets its own copy of the path plus the new relation, so siblings
					// never share a list.
					List currRelations = new ArrayList(this.relations);
					currRelations.add(relation);
					EboRelTreeNode child = new EboRelTreeNode(owner, this, relation.getPrimaryKeyTableName(), helper, MANY_TO_ONE, currRelations, null, showOneToManyChildren);
					children.add(child);
				}
			}

			// One-to-many children are shown only when the flag is set, and the flag is passed on
			// to every descendant.
			if(showOneToManyChildren)
			{
				//finally add in the one-to-many relationships.  these are the child nodes.
				relations = helper.getChildRelationList(table);
				for(int i=0; i < relations.size(); i++)
				{
					EboRelationInfo relation = (EboRelationInfo)relations.get(i);
					//if we came over this relation, do not include it.
					if(current != null && relation.equals(current))
						;//do not include...
					else
					{
						List currRelations = new ArrayList(this.relations);
						currRelations.add(relation);
						EboRelTreeNode child = new EboRelTreeNode(owner, this, relation.getForeignKeyTableName(), helper, ONE_TO_MANY, currRelations, null, showOneToManyChildren);
						children.add(child);
					}
				}
			}
		}
		catch(SQLException e)
		{
			// A SQL failure is shown to the user and the node keeps the children already added
			// instead of throwing.
			e.printStackTrace();
			JOptionPane.showMessageDialog(owner, e.getMessage());
		}
	}

	
	public Enumeration children()
	{
		loadData();
		return new IteratorEnumeration(children.iterator());
	}


	public EboColumnPathInfo getColumnPathInfo()
	{
		return column;
	}

	/**
	 * @see javax.swing.tree.TreeNode#getParent
	 */
	public TreeNode getParent()
	{
		return parent;
	}

	/**
	 * @see javax.swing.tree.TreeNode#getIndex( TreeNode node )
	 */
	public int getIndex(TreeNode node)
	{
		loadData();
		return children.indexOf(node);
	}

	/**
	 * @see javax.swing.tree.TreeNode#getAllowsChildren
	 */
	public boolean getAllowsChildren()
	{
		return type != COLUMN;
	}


	public int getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * static helper method.  This creates the root TreeNode object.
	 */
	public static EboRelTreeNode createRootNode(
		JComponent			owner,
		EboTableName 		table,
		EboInfoHelperBase 	helper,
		boolean				showOneToManyChildren
	)
	{
		// The root starts with an empty relation path; determineName and loadData need a list that
		// is not null.
		return new EboRelTreeNode(owner, null, table, helper, ROOT, new ArrayList(), null, showOneToManyChildren);
	}


	EboRelTreeNode(
		JComponent			owner,
		TreeNode			parent,
		EboTableName 		table, 
		EboInfoHelperBase	helper,
		int 				type, 
		List 				relations,
		EboColumnPathInfo	column,
		boolean				showOneToManyChildren
	)
	{
		this.owner 		= owner;
		this.parent 	= parent;
		this.table 		= table;
		this.helper 	= helper;
		this.type 		= type;
		this.relations 	= relations;
		this.column 	= column;
		this.showOneToManyChildren = showOneToManyChildren;

		//the name must be determined after the fields are set.
		name = determineName();
	}


	//private class for iterating an Iterator in the form of an Enumeration.
	private static class IteratorEnumeration
		implements Enumeration
	{	
		private Iterator m_iterator;

		public boolean hasMoreElements()
		{
			return m_iterator.hasNext();
		}


		public Object nextElement()
		{
			return m_iterator.next();
		}

		public IteratorEnumeration(Iterator iterator)
		{
			m_iterator = iterator;
		}
	}
}
