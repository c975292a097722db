/*
 * Wraps an EbiJdbcQuery and keeps a record of which element type and column index each selected
 * column belongs to. addElementType registers the types; the typed addSelect, selectAll and
 * selectTableAll calls both change the wrapped query's selection and add {type, index} pairs to
 * m_selectedIndices. The untyped select methods always throw, so every selection goes through the
 * typed forms. Every other query call is passed straight to the wrapped query. clear and
 * deselectAll reset both the wrapped query and the local lists together, which keeps the recorded
 * indices in step with the real selection.
 */
package com.syrorio.fw.persist.jdbc.impl;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <code><b>EboJdbcMetaDataQuery</b></code> wraps an instance of the com.syrorio.fw.api.EbiJdbcQuery object and 
 * provides additional JDBC Metadata query information, including the element types and indices and 
 * their related <code>EbiElementMeta</code> objects selected.
 */
public class EboJdbcMetaDataQuery 
	implements EbiJdbcMetaDataQuery 
{
		/**
		 * Distinct element-type names, in the order they were first registered.
		 */
		protected ArrayList m_elementTypes = new ArrayList();
		/**
		 * One entry per addElementType call, duplicates included, so its positions need not match
		 * m_elementTypes.
		 */
		protected ArrayList m_elementMetas = new ArrayList();
		/**
		 * Each entry is an Object[2] of {element type String, Integer column index}, in selection
		 * order.
		 */
		protected ArrayList m_selectedIndices = new ArrayList();
		/**
		 * Only stored here; clear() resets it to false.
		 */
		protected boolean m_hierarchical = false;

		/**
		 * The wrapped query that receives all SQL-building calls; it is set once by the
		 * constructor.
		 */
		protected EbiJdbcQuery m_query;
		
		/**
		 * Transient, so getResourceManager fetches it again whenever it is null.
		 */
		protected transient EboRsrcBundleMgr m_rsrcMgr;
		protected String m_bdlid;
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#clear()
		 */
		public void clear() {
			// Re-clears with the current primary table and alias, so the FROM target survives the
			// reset.
			clear(m_query.getPrimaryTable(), m_query.getPrimaryAlias());
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#clear(java.lang.String, java.lang.String)
		 */
		public void clear(String primTable, String primAlias) {
			// The wrapped query is reset first, then all local bookkeeping, so none of it is left
			// from the previous query.
			m_query.clear(primTable, primAlias);
			m_elementTypes.clear();
			m_elementMetas.clear();
			m_selectedIndices.clear();
			this.setHierarchical(false);
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#getSelectedColumnIndices()
		 */
		public Collection getSelectedColumnIndices() {
			// Returns the live list, not a copy; changes made through it alter this query's state.
			return m_selectedIndices;
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#addElementType(java.lang.String, com.syrorio.fw.persist.api.EbiElementMeta)
		 */
		public void addElementType(String elementType, EbiElementMeta elementMeta) {
			// A type added twice is kept once, but its meta is still appended each time.
			if(!m_elementTypes.contains(elementType)){
				m_elementTypes.add(elementType);
			}
			m_elementMetas.add(elementMeta);
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#getElementTypes()
		 */
		public Collection getElementTypes() {
			// Also the live list; addSelect checks membership against it.
			return m_elementTypes;
		}		

		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#getElementMetas()
		 */
		public Collection getElementMetas() {
			return m_elementMetas;
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#addSelect(java.lang.String)
		 */
		public void addSelect(String column) {
			// The untyped form always fails with message 175; columns must be selected with an
			// element type.
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "175");
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#addSelect(java.lang.String, java.lang.String, int)
		 */
		public void addSelect(String column, String elementType, int ndx){			
			// The type must have been registered by addElementType first. Otherwise message 176 is
			// thrown and neither the query nor the index list changes.
			if(m_elementTypes.contains(elementType)) {
				m_query.addSelect(column);
				Object[] sel = new Object[2];
				sel[0] = elementType;
				// Stores the caller's index as given; it is not checked against any range.
				sel[1] = new Integer(ndx);
				m_selectedIndices.add(sel);
			} else {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "176", elementType, "");
			}
		}		

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#selectAll()
		 */
		public void selectAll(){
			// Untyped select-all is refused in the same way as the untyped addSelect.
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "175");
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#selectAll(java.lang.String, int)
		 */
		public void selectAll(String elementType, int ndx){
			// Replaces the selection: the old pairs are dropped and indices 1 to ndx are recorded
			// for the one type. With ndx 3 this gives {T,1}, {T,2}, {T,3}; with ndx 0 or less the
			// list stays empty.
			m_query.selectAll();
			m_selectedIndices.clear();
			for(int i = 1; i <= ndx; i++){
				Object sel[] = new Object[2];
				sel[0] = elementType;
				sel[1] = new Integer(i);				
				m_selectedIndices.add(sel);
			}
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#selectAll(java.lang.Object[])
		 */
		public void selectAll(Object[] elementTypes){
			// Reads the array as alternating String type and Integer last index. Other element
			// classes fail with ClassCastException, and a trailing element without a partner is
			// ignored.
			m_query.selectAll();
			m_selectedIndices.clear();
			for(int ndx = 0, size = elementTypes.length; ndx + 1 < size; ndx += 2){
				// Each pass reads one type and last index pair; for {"T", 2} that is {T,1}, {T,2}.
				String elementType = (String) elementTypes[ndx];
				int lastIndex = ((Integer) elementTypes[ndx + 1]).intValue();
				for(int i = 1; i <= lastIndex; i++){
					Object sel[] = new Object[2];
					sel[0] = elementType;
					sel[1] = new Integer(i);				
					m_selectedIndices.add(sel);
				}				
			}
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#deselectAll()
		 */
		public void deselectAll(){
			// Clears the wrapped query's selection and the recorded pairs together, so they stay
			// consistent.
			m_query.deselectAll();
			m_selectedIndices.clear();
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#selectTableAll(java.lang.String)
		 */
		public void selectTableAll(String tableName){
			// Untyped table select-all is refused with message 175.
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "175");
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#selectTableAll(java.lang.String, java.lang.String, int)
		 */
		public void selectTableAll(String tableName, String elementType, int ndx){
			// Unlike selectAll, earlier pairs are kept and indices 1 to ndx are appended. The type
			// is not checked against the registered ones.
			m_query.selectTableAll(tableName);
			for(int i = 1; i <= ndx; i++){
				Object sel[] = new Object[2];
				sel[0] = elementType;
				sel[1] = new Integer(i);				
				m_selectedIndices.add(sel);
			}
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#isHierarchical()
		 */
		public boolean isHierarchical() {
			return m_hierarchical;
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery#setHierarchical(boolean)
		 */
		public void setHierarchical(boolean hierarchical) {
			m_hierarchical = hierarchical;
		}
		
		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#allSelected()
		 */
		public boolean allSelected(){
			// The methods from here on pass straight to the wrapped query and do not touch the
			// element-type or index lists.
			return m_query.allSelected();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getSelects()
		 */
		public Collection getSelects() {
			return m_query.getSelects();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getOrderBys()
		 */
		public Collection getOrderBys() {
			return m_query.getOrderBys();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#removeOrderBys()
		 */
		public void removeOrderBys() {
			// Only the wrapped query's ordering is removed; the recorded selections stay.
			m_query.removeOrderBys();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getQueryString()
		 */
		public String getQueryString() {
			// The SQL text comes entirely from the wrapped query.
			return m_query.getQueryString();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getTables()
		 */
		public Collection getTables() {
			return m_query.getTables();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#addOrderBy(java.lang.String, boolean)
		 */
		public void addOrderBy(String column, boolean desc) {
			// Order-by columns are not tied to an element type and add nothing to
			// m_selectedIndices.
			m_query.addOrderBy(column, desc);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setWhere(com.syrorio.fw.api.EbiQueryExpression)
		 */
		public void setWhere(EbiQueryExpression expr) {
			// Sets the wrapped query's WHERE expression; this class keeps no copy of it.
			m_query.setWhere(expr);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnNull(java.lang.String, boolean)
		 */
		public EbiQueryExpression whereColumnNull(String column, boolean not) {
			// Each where* overload returns whatever expression the wrapped query builds,
			// unchanged.
			return m_query.whereColumnNull(column, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, java.lang.Object, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, Object object, int op, boolean not) {
			// The primitive overloads forward their values with the same types, so the wrapped
			// query's matching overload is chosen.
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, boolean, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, boolean object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, char, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, char object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, byte, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, byte object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, short, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, short object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, int, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, int object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, long, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, long object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, float, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, float object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnOp(java.lang.String, double, int, boolean)
		 */
		public EbiQueryExpression whereColumnOp(String column, double object, int op, boolean not) {
			return m_query.whereColumnOp(column, object, op, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, java.lang.Object[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, Object[] object, boolean not) {
			// Array and subquery IN forms are forwarded as given.
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, char[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, char[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, byte[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, byte[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, short[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, short[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, int[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, int[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, long[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, long[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, float[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, float[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, double[], boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, double[] object, boolean not) {
			return m_query.whereColumnIn(column, object, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnIn(java.lang.String, com.syrorio.fw.api.EbiQuery, boolean)
		 */
		public EbiQueryExpression whereColumnIn(String column, EbiQuery query, boolean not) {
			return m_query.whereColumnIn(column, query, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, java.lang.Object, java.lang.Object, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, Object minimum, Object maximum, boolean not) {
			// Both bounds are forwarded with their own types.
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, char, char, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, char minimum, char maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, byte, byte, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, byte minimum, byte maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, short, short, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, short minimum, short maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, int, int, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, int minimum, int maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, long, long, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, long minimum, long maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, float, float, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, float minimum, float maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereColumnBetween(java.lang.String, double, double, boolean)
		 */
		public EbiQueryExpression whereColumnBetween(String column, double minimum, double maximum, boolean not) {
			return m_query.whereColumnBetween(column, minimum, maximum, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#whereExists(com.syrorio.fw.api.EbiQuery, boolean)
		 */
		public EbiQueryExpression whereExists(EbiQuery query, boolean not) {
			// The subquery is forwarded as given.
			return m_query.whereExists(query, not);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getWhere()
		 */
		public EbiQueryExpression getWhere() {
			return m_query.getWhere();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#addJoin(int, java.lang.String, java.lang.String[], java.lang.String[])
		 */
		public void addJoin(int jointype, String table, String[] leftCols, String[] rightCols) {
			// Joins only change the wrapped query; columns from joined tables still need typed
			// selects to be recorded.
			m_query.addJoin(jointype, table, leftCols, rightCols);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#addJoin(int, java.lang.String, java.lang.String, java.lang.String[], java.lang.String[], com.syrorio.fw.api.EbiQueryExpression)
		 */
		public void addJoin(int jointype, String table, String alias, String[] leftCols, String[] rightCols, EbiQueryExpression expr) {
			m_query.addJoin(jointype, table, alias, leftCols, rightCols, expr);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setPrimaryTable(java.lang.String)
		 */
		public void setPrimaryTable(String table) {
			// Changes the primary table without clearing anything; clear() is what resets the
			// query together with the lists.
			m_query.setPrimaryTable(table);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setPrimaryTable(java.lang.String, java.lang.String)
		 */
		public void setPrimaryTable(String table, String alias) {
			m_query.setPrimaryTable(table, alias);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getPrimaryTable()
		 */
		public String getPrimaryTable() {
			// clear() reads this value and the alias below to rebuild the query.
			return m_query.getPrimaryTable();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getPrimaryAlias()
		 */
		public String getPrimaryAlias() {
			return m_query.getPrimaryAlias();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setMaxRows(java.lang.Integer)
		 */
		public void setMaxRows(Integer rows) {
			// Statement settings from here on are held only by the wrapped query.
			m_query.setMaxRows(rows);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getMaxRows()
		 */
		public Integer getMaxRows() {
			return m_query.getMaxRows();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setMaxFieldSize(java.lang.Integer)
		 */
		public void setMaxFieldSize(Integer bytes) {
			m_query.setMaxFieldSize(bytes);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getMaxFieldSize()
		 */
		public Integer getMaxFieldSize() {
			return m_query.getMaxFieldSize();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setFetchSize(java.lang.Integer)
		 */
		public void setFetchSize(Integer rows) {
			m_query.setFetchSize(rows);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getFetchSize()
		 */
		public Integer getFetchSize() {
			return m_query.getFetchSize();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setFetchDirection(java.lang.Integer)
		 */
		public void setFetchDirection(Integer direction) {
			m_query.setFetchDirection(direction);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getFetchDirection()
		 */
		public Integer getFetchDirection() {
			return m_query.getFetchDirection();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setEscapeProcessing(java.lang.Boolean)
		 */
		public void setEscapeProcessing(Boolean escProcessing) {
			m_query.setEscapeProcessing(escProcessing);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getEscapeProcessing()
		 */
		public Boolean getEscapeProcessing() {
			return m_query.getEscapeProcessing();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setQueryTimeout(java.lang.Integer)
		 */
		public void setQueryTimeout(Integer queryTimeout) {
			m_query.setQueryTimeout(queryTimeout);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getQueryTimeout()
		 */
		public Integer getQueryTimeout() {
			return m_query.getQueryTimeout();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#setDistinct(boolean)
		 */
		public void setDistinct(boolean distinct) {
			// DISTINCT applies to the wrapped query's SQL; the recorded indices are unchanged.
			m_query.setDistinct(distinct);
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getDistinct()
		 */
		public boolean getDistinct() {
			return m_query.getDistinct();
		}

		/* (non-Javadoc)
		 * @see com.syrorio.fw.api.EbiJdbcQuery#getInParameters()
		 */
		public Object[] getInParameters() {
			// The bind values come from the wrapped query in its own order.
			return m_query.getInParameters();
		}

		protected EbiJdbcQuery getInternalQuery(String key) {
				
			// A null key asks the factory for the default EbiJdbcQuery. Any other key is passed to
			// the factory to pick the implementation.
			EbiJdbcQuery qry = null;
			try {
				if(key == null){
					qry = EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery");			
				}else{
					qry = EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery", key);								
				}
			}
			catch (EboFactoryException e) {
				// Factory failures are rethrown unchecked, so the constructor can fail with
				// EboRuntimeException.
				throw new EboRuntimeException(e, e.getMessage());
			}
			return qry;
		}
	
		protected EboRsrcBundleMgr getResourceManager(){
			// Lazy fetch covers the case where the transient field is null.
			if(m_rsrcMgr == null){
				m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
			}
			return m_rsrcMgr;
		}
	
		public EboJdbcMetaDataQuery() {
			// Builds the wrapper around the factory's default query.
			this(null);
		}
	
		public EboJdbcMetaDataQuery(String key) {
			// The wrapped query is created before the resource fields are set; getInternalQuery
			// does not use them.
			m_query = getInternalQuery(key);
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
			m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
		}
		

}
