package com.novell.afw.ds.dataaccess;

/*
 * FinderInfo holds info associated with the query criteria<br>
 * that is passed to the DataHandler with each 'find'.<br>
 */
public interface EbiFinderInfo {
}
