package com.novell.afw.ds.dataaccess;

/**
* Handles a list of changed objects.
**/
public interface EbiChangeLog {
	//Change types
	public static final int NOOP	= 0;
	/**
	 * Change type codes returned by EbiChangeLogEntry.getType and used by EboChangeLog to merge
	 * entries.
	 */
	public static final int INSERT= 1;
	public static final int UPDATE= 2;
	public static final int DELETE= 3;

	public int size();

	public void add(EbiChangeLogEntry entry);

	public void remove(EbiChangeLogEntry entry);
	public void clear();

	/**
	 * Returns the indicated entry
	 **/
	public EbiChangeLogEntry getEntry(int i);
}
