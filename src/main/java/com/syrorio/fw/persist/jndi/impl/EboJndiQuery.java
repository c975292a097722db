package com.syrorio.fw.persist.jndi.impl;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

/**
 * Represents a structured JNDI query: the returning attributes, order bys,
 * a where filter expression and the search controls used for the search.
 */
public class EboJndiQuery extends Object implements EbiJndiQuery
{
	/**
	 * True if the select is * (all elements)
	 */
	protected boolean m_allSelected = false;
	protected ArrayList m_selects = new ArrayList();
	protected ArrayList m_orderbys = new ArrayList();
	protected EbiQueryExpression m_where = null;
	protected SearchControls m_ctls = new SearchControls();
	protected String m_contextName ="";
	protected DirContext m_dirContext = null;

	protected transient EboRsrcBundleMgr m_rsrcMgr =
		EboRsrcBundleMgr.getResourceBundleManager();
	protected String m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * @param contextName String
	 */
	public void setContextName(String contextName)
	{
		if (contextName == null)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}

		m_contextName = contextName;
	}

	/**
	 * Sets the dirContext for the EbiJndiQuery
	 * @param dirContext
	 */
	public void setDirContext(DirContext dirContext)
	{
		m_dirContext = dirContext;
	}

	/**
	 * Gets the dirContext for the EbiJndiQuery
	 * @return dirContext
	 */
	public DirContext getDirContext()
	{
		return m_dirContext;
	}

	/**
	 * @return m_contextName
	 */
	public String getContextName()
	{
		return m_contextName;
	}

	public void selectAll()
	{
		m_selects.clear();
		m_allSelected = true;
	}

	public void deselectAll()
	{
		m_selects.clear();
		m_allSelected = false;
	}

	/**
	 * This method returns true if the query specifies all elements in this 
	 * entity type selected. If false, returns m_selects
	 */
	public boolean allSelected()
	{
		return m_allSelected;
	}

	/**
	 * @return collection of returning attributes
	 */
	public Collection getSelects()
	{
		return m_selects;
	}
	
	/**
	 * @return collection of orderby attriutes.
	 */
	public Collection getOrderBys()
	{
		return m_orderbys;
	}
	
	/**
	 * Removes all the order bys added previously.
	 */
	public void removeOrderBys()
	{
			m_orderbys.clear();
	}

	/**
	 * Adds an attribute to the CtlRetAttrs for which
	 * values are to be returned from all entries in the search
	 */
	public void addSelect(String attribute)
	{
		if (attribute == null || attribute.length() == 0)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}
		m_selects.add(attribute);
	}

	/**
	 * @param orderBy attribute to order by
	 * @param ascending (= false => descending order)
	 */
	public void addOrderBy(String orderBy, boolean ascending)
	{
		if (orderBy == null || orderBy.length() == 0)
		{
			throw new EboApplicationException(
					(Throwable) null,
					getResourceManager(),
					m_bdlid,
					"106");
		}
		
		String ord = ascending ? "ASC" : "DESC";
		// Order bys are stored as "attribute direction" strings. For example, ("cn", false) stores
		// "cn DESC".
		m_orderbys.add(new StringBuffer().append(orderBy).append(" ").append(ord).toString());
	}

	/**
	 * Sets the query expression that describes the where clause.
	 * @param qEx EbiQueryExpression, must not be null
	 */
	public void setWhere(EbiQueryExpression qEx)
	{
		if (qEx == null)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"100");
		}

		m_where = qEx;
	}

	/**
	 * Construct an EbiQueryExpression object from input parameters given.
	 * This method has parameters which have meaningful values.
	 */
	public EbiQueryExpression whereAttributeOp(
		String attribute,
		Object arg,
		int op,
		boolean noSpace)
	{
		return genExpression(attribute, arg, op, noSpace, false, false);
	}

	/**
	 * Construct an EbiQueryExpression object from input parameters given.
	 * This method does not take objects as parameters and instead uses
	 * a place holder for an argument
	 */
	public EbiQueryExpression whereAttributeOpWithArg(
		String attribute,
		int op,
		boolean noSpace)
	{
		return genExpression(attribute, null, op, noSpace, false, true);
	}

	/**
	 * Construct an EbiQueryExpression object from input parameters given.
	 * This method needs to be used when comparing 2 attribute values.
	 * Method does not take objects as parameters and instead uses
	 * place holders for the arguments.
	 */
	public EbiQueryExpression whereAttributeOpWithAttrArg(
		int op,
		boolean noSpace)
	{
		return genExpression(null, null, op, noSpace, true, true);
	}

	/**
	 * Constructs the IN expression based on the input parameters
	 * @param attribute String
	 * @param set Object []
	 * @param noSpace boolean
	 * @return EbiQueryExpression
	 */
	public EbiQueryExpression whereAttributeIn(
		String attribute,
		Object[] set,
		boolean noSpace)
	{
		return genIn(attribute, set, noSpace);
	}

	/**
	 * Constructs the BETWEEN expression based on the input parameters
	 * @param attribute String
	 * @param high Object
	 * @param low Object
	 * @param noSpace boolean
	 * @return EbiQueryExpression
	 */
	public EbiQueryExpression whereAttributeBetween(
		String attribute,
		Object high,
		Object low,
		boolean noSpace)
	{
		return genBetween(attribute, high, low, noSpace);
	}

	/**
	 * Returns the query expression that describes the where clause
	 * @return EbiQueryExpression
	 */
	public EbiQueryExpression getWhere()
	{
		return m_where;
	}

	/**
	 * Resets the query expression to default values.
	 */
	public void clear()
	{
		m_allSelected = false;
		m_selects.clear();
		m_orderbys.clear();
		m_where = null;
		// Replacing the controls resets the count limit, time limit, scope and returning
		// attributes to SearchControls defaults. The context name and DirContext are kept.
		m_ctls = new SearchControls();
	}

	/**
	 * Set the limit on the maximum number of entries to return
	 * in a search. A value of zero specifies no limit
	 * @param limit
	 * @see javax.naming.directory.SearchControls#countLimit
	 */
	public void setCountLimit(long limit)
	{
		m_ctls.setCountLimit(limit);
	}

	/**
	 * Return the limit on the number of entries to return from a search
	 * @return count limit
	 * @see javax.naming.directory.SearchControls#countLimit
	 */
	public long getCountLimit()
	{
		return m_ctls.getCountLimit();
	}

	/**
	 * Set the the search scope
	 * @param scope SearchScope to use during a search.
	 * @see javax.naming.directory.SearchControls#subtreeScope,
	 * javax.naming.directory.SearchControls#onelevelScope,
	 * javax.naming.directory.SearchControls#objectScope
	 */
	public void setSearchScope(int scope)
	{
		m_ctls.setSearchScope(scope);
	}

	/**
	 * Return the the search scope
	 * @return SearchScope to use during a search.
	 * @see javax.naming.directory.SearchControls#objectScope
	 */
	public int getSearchScope()
	{
		return m_ctls.getSearchScope();
	}

	/**
	 * Sets the time limit of the search 
	 * @param limit time in milliseconds
	 * @see javax.naming.directory.SearchControls#timeLimit
	 */
	public void setTimeLimit(int limit)
	{
		m_ctls.setTimeLimit(limit);
	}

	/**
	 * Gets the time limit of the search
	 * @return the time limit of search in milliseconds
	 * @see javax.naming.directory.SearchControls#timeLimit
	 */
	public int getTimeLimit()
	{
		return m_ctls.getTimeLimit();
	}

	/**
	 * @return an array of objects that represent the IN arguments to
	 * the substitution variables, or null if no where clause is set.
	 */
	public Object[] getArguments()
	{
		return (m_where == null ? null : m_where.getInParameters());
	}

	/**
	 * @param arguments is an array of objects that represent the IN arguments to
	 * the substitution variables.
	 */
	public void setArguments(Object[] arguments)
	{
		if (getWhere() == null)
		{
			// When no where clause exists, an empty expression is created so the arguments have a
			// holder.
			setWhere(new EboQueryExpression(""));
		}

		((EboQueryExpression) getWhere()).setArguments(arguments);
	}

	/**
	 * @return array of returning attributes.
	 * 
	 */
	public String[] getReturningAttributes()
	{
		// Returning attributes are rebuilt from the current selects on every call, so selects
		// added later are reflected.
		setReturningAttributes();
		return m_ctls.getReturningAttributes();
	}

	/**
	 * @return SearchControls
	 */
	public SearchControls getSearchControls()
	{
		// The same SearchControls instance is returned, so changes made by the caller affect later
		// searches.
		setReturningAttributes();
		return m_ctls;
	}

	/**
	 * @return the query string to be passed to the provider level
	 * 
	 */
	public String getQueryString()
	{
		return generateQueryString();
	}

	// -------------------------- Internal methods ------------------------------

	/**
	 * Generates the filter expression
	 * @param attribute
	 * @param arg
	 * @param op
	 * @param noSpace
	 * @param attributeArg
	 * @param hasArg
	 * @return
	 */
	protected EboQueryExpression genExpression(
		String attribute,
		Object arg,
		int op,
		boolean noSpace,
		boolean attributeArg,
		boolean hasArg)
	{
		// A missing attribute is allowed only when comparing two attributes, where placeholders
		// stand for both sides.
		if (!attributeArg && (attribute == null || attribute.length() == 0))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}

		if (!EboLdapSearchHelper.isValidOp(op))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"102");
		}

		// A literal argument is type-checked only when there is no placeholder and the operator is
		// not unary.
		if(!hasArg && !EboLdapSearchHelper.isUnaryOp(op) && !EboLdapSearchHelper.isValidQueryExprObj(arg))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"111",
				arg.getClass().getName(),
				"");
		}
		
		String filterExpr;
		
		if(attributeArg)
		{
			filterExpr = EboLdapSearchHelper.genExpressionWithArgs(attribute, op, noSpace, true);
		}
		else if(hasArg)
		{
			filterExpr = EboLdapSearchHelper.genExpressionWithArgs(attribute, op, noSpace, false);			
		}
		else
		{
			filterExpr = EboLdapSearchHelper.genExpression(attribute, arg, op, noSpace);
		}

		return new EboQueryExpression(filterExpr);
	}

	/**
	 * Generates the IN filter expression
	 * @param attribute
	 * @param set
	 * @param noSpace
	 * @return
	 */
	protected EboQueryExpression genIn(
		String attribute,
		Object[] set,
		boolean noSpace)
	{
		if (attribute == null || attribute.length() == 0)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}
		if (set == null || set.length == 0)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}
		// Only the first element of the set is type-checked.
		if (!EboLdapSearchHelper.isValidQueryExprObj(set[0]))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"111",
				set[0].getClass().getName(),
				"");
		}

		String filterExpr =
			EboLdapSearchHelper.genIn(attribute, set, noSpace);

		return new EboQueryExpression(filterExpr);
	}
	
	/**
	 * Generates the BETWEEN filter expression
	 * @param attribute
	 * @param high
	 * @param low
	 * @param noSpace
	 * @return
	 */
	protected EboQueryExpression genBetween(
		String attribute,
		Object high,
		Object low,
		boolean noSpace)
	{
		if (attribute == null || attribute.length() == 0)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}
		if (low == null || high == null)
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"106");
		}
		
		// The bounds must have exactly the same class name. For example, an Integer paired with a
		// Long is rejected.
		if(!high.getClass().getName().equals(low.getClass().getName()))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"103");			
		}
		
		if (!EboLdapSearchHelper.isValidQueryExprObj(high))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"111",
				high.getClass().getName(),
				"");
		}
		
		if (!EboLdapSearchHelper.isValidQueryExprObj(low))
		{
			throw new EboApplicationException(
				(Throwable) null,
				getResourceManager(),
				m_bdlid,
				"111",
				low.getClass().getName(),
				"");
		}		

		String filterExpr =
			EboLdapSearchHelper.genBetween(attribute, high, low, noSpace);

		return new EboQueryExpression(filterExpr);
	}	

	/**
	 * Populates the SearchControls with Returning Attributes
	 */
	protected void setReturningAttributes()
	{
		if (!allSelected())
		{
			Collection attrs = getSelects();
			// The array keeps the order in which the selects were added. An empty select list
			// yields an empty array.
			String[] returningAttrs = new String[attrs.size()];
			Iterator iter = attrs.iterator();
			int i = 0;
			while (iter.hasNext())
			{
				returningAttrs[i] = (String) iter.next();
				i++;
			}
			
			m_ctls.setReturningAttributes(returningAttrs);
		}
		else
		{
			// Passing in null to return all attributes.
			// Otherwise if no attributes specified then no attributes are returned.
			m_ctls.setReturningAttributes(null);
		}
	}

	/**
	 * Replaces the place holders in the query with {0},{1},...{n}
	 * @param qEx EbiQueryExpression that holds the query string
	 * @return the query string with the place holders replaced
	 */
	protected String setArguments(EbiQueryExpression qEx)
	{
		// Each placeholder is replaced, left to right, by its position in braces. For example,
		// with P as the placeholder, "(a=P)(b=P)" becomes "(a={0})(b={1})".
		String ph = EboLdapSearchHelper.ARG_HOLDER;
		String query = qEx.getExpression();
		int argIndex = 0;
		int phLen = ph.length();
		int next = query.indexOf(ph);

		// An expression without placeholders is returned unchanged.
		if (next < 0)
			return query;
			
		StringBuffer filterExpr = new StringBuffer(query.length());
		int last = 0;
		while(next >= 0)
		{
			filterExpr.append(query.substring(last, next));
			filterExpr.append(
				new StringBuffer()
					.append(EboLdapSearchHelper.OPEN_BRACE)
					.append(argIndex)
					.append(EboLdapSearchHelper.CLOSE_BRACE)
					.toString());
			argIndex++;
			// The search resumes after the placeholder just replaced, so overlapping matches are
			// never rewritten.
			last = next + phLen;
			next = query.indexOf(ph, last);
		}

		// the last segment of the query string
		filterExpr.append(query.substring(last));

		return filterExpr.toString();
	}

	protected String generateQueryString()
	{
		if (getContextName() == null)
		{
			setContextName("");
		}

		String qs = null;
		EbiQueryExpression qExpr = getWhere();
		// Without a where clause the query string is null.
		if (qExpr==null)
			return qs;

		Object[] arrArgs = qExpr.getInParameters();
		// Placeholders are rewritten only when the expression has in-parameters. Otherwise the
		// expression is returned with its placeholders intact.
		if (arrArgs != null && arrArgs.length > 0)
		{
			qs = setArguments(qExpr);
		}
		else
		{
			qs = qExpr.getExpression();
		}
		return qs;
	}

	/**
	 * A helper to get a resource bundle manager for i18n exception support.
	 * @return resourcemanager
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
