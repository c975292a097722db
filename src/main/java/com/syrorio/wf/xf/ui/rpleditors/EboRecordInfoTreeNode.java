/*
 * Wraps a record info as a Swing tree node whose children, built in the record constructor, are
 * one leaf node per column path, in record order; toString gives the label a JTree shows.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;

import javax.swing.tree.DefaultMutableTreeNode;

class EboRecordInfoTreeNode 
	extends DefaultMutableTreeNode
{
	public final static int RECORD = 101;
	public final static int COLUMN = 102;

	/**
	 * Set once by the constructor to RECORD or COLUMN; only the matching one of recordInfo or
	 * columnInfo is filled, the other stays null.
	 */
	private int			 					type;
	private EboSqlRecordInfo recordInfo;
	private EboColumnPathInfo columnInfo;

	public String toString()
	{
		if(type == COLUMN)
		{
			return columnInfo.getSqlColumnInfo().getColumnName();
		}
		else
		{
			//a record node shows the name of its primary table.
			EboTableName tbl = recordInfo.getPrimaryTable();
			// A record without a primary table is labelled with an empty string.
			if(tbl == null)
				return "";
			else
				return tbl.getTableName();
		}
	}

	public EboColumnPathInfo getColumnPathInfo()
	{
		return columnInfo;
	}

	public  EboSqlRecordInfo getRecordInfo()
	{
		return recordInfo;
	}


	public boolean getAllowsChildren()
	{
		return type != COLUMN;
	}

	public int getType()
	{
		return type;
	}


	EboRecordInfoTreeNode(EboSqlRecordInfo recordInfo)
	{
		this.type = RECORD;
		this.recordInfo = recordInfo;

		//add child nodes for the columns.
		for(int i=0; i < recordInfo.size(); i++)
		{
			EboColumnPathInfo ci = recordInfo.getColumnPathInfo(i);
			// Column nodes take no children, so the tree is at most two levels deep.
			EboRecordInfoTreeNode childNode = new EboRecordInfoTreeNode(ci);
			this.add(childNode);
		}
	}

	EboRecordInfoTreeNode(EboColumnPathInfo columnInfo)
	{
		this.type = COLUMN;
		this.columnInfo = columnInfo;
	}
}
