package com.syrorio.fw.persist.jndi.impl;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.jndi.api.EbiJndiMetaDataQuery;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Collection;

import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

/**
 * Implementation of JNDI MetaData Query
 */
public class EboJndiMetaDataQuery implements EbiJndiMetaDataQuery
{
	protected ArrayList m_elementTypes = new ArrayList();
	protected ArrayList m_elementMetas = new ArrayList();
	protected ArrayList m_selectedIndices = new ArrayList();
	protected boolean m_hierarchical = false;

	/**
	 * This runs during construction, so every instance gets its own internal query from the
	 * factory. A factory failure surfaces from the constructor as an EboRuntimeException.
	 */
	protected EbiJndiQuery m_query = getInternalQuery();

	protected transient EboRsrcBundleMgr m_rsrcMgr =
		EboRsrcBundleMgr.getResourceBundleManager();
	protected String m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Removes Selects and Orderbys, sets hierarchical indicator to false
	 */
	public void clear()
	{
		// This also resets the internal query's where clause, order bys and search controls. The
		// context name and DirContext are left unchanged.
		m_query.clear();
		m_elementTypes.clear();
		m_elementMetas.clear();
		m_selectedIndices.clear();
		setHierarchical(false);
	}

	/**
	 * @return a Collection of elements that describe a selected attribute.
	 */
	public Collection getSelectedColumnIndices()
	{
		// The live list is returned, so changes made by the caller alter this query's state.
		return m_selectedIndices;
	}

	/**
	 * Make a query type available for dynamic retrieval
	 * 
	 * @param elementType
	 * @param elementMeta
	 */
	public void addElementType(String elementType, EbiElementMeta elementMeta)
	{
		// Element types are kept unique, but a meta is appended on every call. The two lists can
		// therefore differ in length and are not paired by position.
		if (!m_elementTypes.contains(elementType))
		{
			m_elementTypes.add(elementType);
		}
		m_elementMetas.add(elementMeta);

	}

	/**
	 * @return queryTypes
	 */
	public Collection getElementTypes()
	{
		return m_elementTypes;
	}

	/**
	 * @return elementMetas
	 */
	public Collection getElementMetas()
	{
		return m_elementMetas;
	}

	/**
	 * Not Implemented in Jndi.
	 */
	public void addSelect(String select)
	{
		throw new EboApplicationException(
			(Throwable) null,
			getResourceManager(),
			m_bdlid,
			"175");
	}

	/**
	 * adds a select attribute for a single element type.
	 * ElementType should be one of the element types registered by a call to
	 * addElementType()
	 * 
	 * @param select
	 * @param elementType
	 * @param index 1 based index for the attribute being selected
	 */
	public void addSelect(String select, String elementType, int index)
	{
		// The element type must have been registered through addElementType first. Otherwise the
		// call throws and neither the query nor the index list changes.
		if (!m_elementTypes.contains(elementType))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"176",
				elementType,
				"");
		}

		m_query.addSelect(select);
		// Each index entry is a two-element array holding the element type and the 1-based index
		// as an Integer. The index is not range-checked.
		Object[] indexInfo = new Object[2];
		indexInfo[0] = elementType;
		indexInfo[1] = new Integer(index);
		m_selectedIndices.add(indexInfo);
	}

	/**
	 * Selects all attributes
	 * Not supported in Jndi.
	 */
	public void selectAll()
	{
		throw new EboApplicationException(
			(Throwable) null,
			getResourceManager(),
			m_bdlid,
			"175");
	}

	/**
	 * Select all attributes for an entity. Selected indices are set
	 * to 1..numAttrs for the given element type.
	 */
	public void selectAll(String elementType, int numAttrs)
	{
		m_query.selectAll();
		// Earlier selections are dropped. For example, numAttrs 3 yields entries 1, 2 and 3. A
		// value of zero or less leaves the list empty while the query still reports all selected.
		m_selectedIndices.clear();
		for (int i = 1; i <= numAttrs; i++)
		{
			Object[] indexInfo = new Object[2];
			indexInfo[0] = elementType;
			indexInfo[1] = new Integer(i);
			m_selectedIndices.add(indexInfo);
		}
	}

	/**
	 * Deselect all attributes
	 */
	public void deselectAll()
	{
		m_query.deselectAll();
		m_selectedIndices.clear();
	}

	/**
	 * @return m_hierarchical
	 */
	public boolean isHierarchical()
	{
		return m_hierarchical;
	}

	/**
	 * @param hierarchical
	 */
	public void setHierarchical(boolean hierarchical)
	{
		m_hierarchical = hierarchical;
	}

	/**
	 * set the name of the context to perform the query against
	 * @param contextName
	 */
	public void setContextName(String contextName)
	{
		m_query.setContextName(contextName);
	}

	/**
	 * Get the name of the context to perform the query against
	 * @return contextName
	 */
	public String getContextName()
	{
		return m_query.getContextName();
	}

	/**
	 * Sets the DirContext for the query
	 * @param dirContext
	 */
	public void setDirContext(DirContext dirContext)
	{
		m_query.setDirContext(dirContext);
	}

	/**
	 * Gets the dirContext for the query.
	 * @return dirContext
	 */
	public DirContext getDirContext()
	{
		return m_query.getDirContext();
	}

	/**
	 * @return true if all attributes are selected
	 */
	public boolean allSelected()
	{
		return m_query.allSelected();
	}

	/**
	 * @return m_selects
	 */
	public Collection getSelects()
	{
		return m_query.getSelects();
	}

	/**
	 * @return m_orderbys
	 */
	public Collection getOrderBys()
	{
		return m_query.getOrderBys();
	}

	/**
	 * Removes all the order bys added previously.
	 */
	public void removeOrderBys()
	{
		m_query.removeOrderBys();
	}

	public String getQueryString()
	{
		return m_query.getQueryString();
	}

	/**
	 * @param orderBy attribute to order by
	 * @param ascending (= false => descending order)
	 */
	public void addOrderBy(String orderBy, boolean ascending)
	{
		m_query.addOrderBy(orderBy, ascending);
	}

	/**
	 * Set the where clause of the QueryExpression
	 * @param where
	 */
	public void setWhere(EbiQueryExpression where)
	{
		m_query.setWhere(where);
	}

	public EbiQueryExpression whereAttributeOp(
		String attribute,
		Object arg,
		int op,
		boolean noSpace)
	{
		return m_query.whereAttributeOp(attribute, arg, op, noSpace);
	}

	public EbiQueryExpression whereAttributeOpWithArg(
		String attribute,
		int op,
		boolean noSpace)
	{
		return m_query.whereAttributeOpWithArg(attribute, op, noSpace);
	}

	public EbiQueryExpression whereAttributeOpWithAttrArg(
		int op,
		boolean noSpace)
	{
		return m_query.whereAttributeOpWithAttrArg(op, noSpace);
	}

	public EbiQueryExpression whereAttributeIn(
		String attribute,
		Object[] set,
		boolean noSpace)
	{
		return m_query.whereAttributeIn(attribute, set, noSpace);
	}

	public EbiQueryExpression whereAttributeBetween(
		String attribute,
		Object high,
		Object low,
		boolean noSpace)
	{
		return m_query.whereAttributeBetween(attribute, high, low, noSpace);
	}

	/**
	 * @return where clause of the queryExpression
	 */
	public EbiQueryExpression getWhere()
	{
		return m_query.getWhere();
	}

	/**
	 * Sets maximum numbers of entries to be returned from a search.
	 * @param countLimit
	 */
	public void setCountLimit(long countLimit)
	{
		m_query.setCountLimit(countLimit);
	}

	/**
	 * Get maximum numbers of entries to be returned from a search.
	 * @return countLimit
	 */
	public long getCountLimit()
	{
		return m_query.getCountLimit();
	}

	/**
	 * Sets the search scope to be used during a search.
	 *  @param scope
	 */
	public void setSearchScope(int scope)
	{
		m_query.setSearchScope(scope);
	}

	/**
	 * Gets the search scope to be used during a search.
	 *  @return scope
	 */
	public int getSearchScope()
	{
		return m_query.getSearchScope();
	}

	/**
	 * Sets time limit for a search.
	 * @param timeLimit
	 */
	public void setTimeLimit(int timeLimit)
	{
		m_query.setTimeLimit(timeLimit);
	}

	/**
	 * Gets time limit for a search.
	 * @return timeLimit
	 */
	public int getTimeLimit()
	{
		return m_query.getTimeLimit();
	}

	/**
	 * @return an array of objects that represent the IN arguments to
	 * the substitution variables of the internal query.
	 */
	public Object[] getArguments()
	{
		return m_query.getArguments();
	}

	/**
	 * @param arguments is an array of objects that represent the IN arguments to
	 * the substitution variables.
	 */
	public void setArguments(Object[] arguments)
	{
		m_query.setArguments(arguments);
	}

	/**
	 * @return array of returning attributes from the EbiQuery's SearchControls.
	 */
	public String[] getReturningAttributes()
	{
		return m_query.getReturningAttributes();
	}

	/**
	 * @return SearchControls of EbiQuery.
	 */
	public SearchControls getSearchControls()
	{
		return m_query.getSearchControls();
	}

	/**
	 * @return an Instance of the internal query
	 * @throws EboRuntimeException if there was a problem getting the query.
	 */
	protected EbiJndiQuery getInternalQuery()
	{
		try
		{
			return EboFactory.getJndiQuery(
					"com.syrorio.fw.api.EbiJndiQuery");
		}
		catch (EboFactoryException ex)
		{
			throw new EboRuntimeException(ex, ex.getMessage());
		}
	}

	/**
	 * @return a resource bundle helper for I18N support.
	 */
	protected EboRsrcBundleMgr getResourceManager()
	{
		// The field is transient, so it is null after deserialization and is recreated here on
		// first use.
		if (m_rsrcMgr == null)
		{
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}
}
