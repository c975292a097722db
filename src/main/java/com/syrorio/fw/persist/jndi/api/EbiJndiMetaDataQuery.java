package com.syrorio.fw.persist.jndi.api;

import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines a LDAP Meta-data query.
 */
public interface EbiJndiMetaDataQuery
	extends EbiMetaDataQuery, EbiJndiQuery
{

	/**
	 * Index values used to address parts of a meta-data select.
	 */
	public static final int IDX_SELECT_ELEMENTTYPE = 0;
	public static final int IDX_SELECT_COLUMNINDEX = 1;

	/**
	 * Declares to the query manager that the query needs to gather meta-data
	 * about a particular element type named <code>elementType</code> which is 
	 * described by the element meta <code>em</code>.
	 */
	public void addElementType(String elementType, EbiElementMeta em);

	/**
	 * Set the Hierarchical attribute.  If set to true, then the search must be
	 * one level (i.e. <code>SearchControls.ONELEVEL_SCOPE</code>) and additional
	 * columns: <code>EboFoundationMetaData.META_DATA_HIERARCHY_COL</code> and 
	 * <code>EboFoundationMetaData.META_DATA_LEVEL_COL</code> will be added 
	 * to the resulting <code>EbiQueryResult</code> to indicate the hierarchy.
	 *
	 * See the example below for more detail.
	 *
	 * <example>
	 * Lets say we search the directory in question and get these results:
	 *
	 *
	 * I. <it>Item 1</it>   the DN is "a,dc=xyz,dc=com"
	 * II.  <it>Item 2</it>  the DN is "b,a,dc=xyz,b=com"
	 * III. <it>Item 3</it> the DN is "c,b,a,dc=xyz,dc=com"
	 * IV.  <it>Item 4</it> the DN is "d,dc=xyz,dc=com"
	 * V.   <it>Item 5</it> the DN is "e,dc=xy,dc=com"
	 *
	 *
	 * Then, depending on the search criteria, we will get the following result
	 * set:
	 *
	 * <table>
	 * <tr>
	 * <th>COL1</th>
	 *     <th>COL2</th>
	 *     </tr>
	 * <tr>
	 *   <td> Item 1 </td>
	 *   <td> 0 </td>
	 *   <td> 0 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 2 </td>
	 *   <td> 0 </td>
	 *   <td> 1 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 3 </td>
	 *   <td> 0 </td>
	 *   <td> 2 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 4 </td>
	 *   <td> 0 </td>
	 *   <td> 0 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 5 </td>
	 *   <td> 0 </td>
	 *   <td> 0 </td>
	 *   </tr>
	 * </table>
	 *
	 *
	 * This means that item 1 is a top level entry,  item 2 is a child to item 1,
	 * item
	 * 3 is a child to item 2, and item 4 and item 5 are top level entries.
	 *
	 *
	 * But if the search scope becomes one level (and it has to),  then the search
	 * results would look like this:
	 *
	 * <table>
	 * <tr>
	 * <th>COL1</th>
	 *     </tr>
	 * <tr>
	 *   <td> Item 1 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 2 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 3 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 4 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 5 </td>
	 * </table>
	 *
	 *
	 * The hierarchical information would then be lost.
	 *
	 *
	 * With the new hierarchical information,  the data would then look like this:
	 *
	 * <table>
	 * <tr>
	 * <th>COL1</th>
	 *     <th>COL2</th>
	 *     <th>COL3</th>
	 *     </tr>
	 * <tr>
	 *   <td> Item 1 </td>
	 *   <td> 1 </td>
	 *   <td> 1 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 2 </td>
	 *   <td> 1 </td>
	 *   <td> 2 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 3 </td>
	 *   <td> 1 </td>
	 *   <td> 3 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 4 </td>
	 *   <td> 1 </td>
	 *   <td> 1 </td>
	 *   </tr>
	 * <tr>
	 *   <td> Item 5 </td>
	 *   <td> 1 </td>
	 *   <td> 1 </td>
	 *   </tr>
	 * </table>
	 *
	 *
	 * Where the first column are the ID's of the "node", the second column
	 * are the "parent nodes", and the third level is the "level" or "depth"
	 * of the node in the given hierarchy.  This way you can traverse the
	 * "nodes" and build a "tree" if you want to.
	 * </example>
	 */
	public void setHierarchical(boolean isHierarchical);

	/**
	 * Sets a pass-thru field select expression for the query.  The meta-data
	 * query may not map directly to the fields of a RDB (think non-RDB such
	 * as LDAP). The columns in the query result will be based upon the order
	 * in which you add the columns.  See
	 * {@link EbiQueryResult} for more information.
	 *
	 * @param columnName the name of the column to select for
	 * @param tableName  the String identifier of the table id
	 * @param columnIndex the index of the column to add separate multiple
	 * table name and column name values in a string containing comma separated
	 * table names
	 */
	public void addSelect(String columnName, String tableName, int columnIndex);
	
	/**
	 * Sets a shortcut method to capture all columns for a given table. Useful
	 * when it is not known a priori what columns may or may not be present or
	 * desired in the results.
	 */
	public void selectAll(String tableName, int columnIndex);

}
