package com.novell.afw.ds.dataaccess;

/**
* An interface for change log entries.
**/
public interface EbiChangeLogEntry {

	/**
	 * Returns the change type of this entry (see EbiChangeLog).
	 **/
	public int getType();

	/**
	 * Returns whether the given change log entry refers to the same object.
	 **/
	public boolean sameRecord(EbiChangeLogEntry e);
}
