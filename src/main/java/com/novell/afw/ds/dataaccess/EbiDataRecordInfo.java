package com.novell.afw.ds.dataaccess;

/*
 * Describes a type of data record for use by DataHandlers.
 */
public interface EbiDataRecordInfo {
	/**
	 * Counts and type name describe the record type for the handler; their exact meaning is left
	 * to implementations.
	 */
	public int size();
	public String getInfoTypeName();
}
