package com.syrorio.fw.persist.jndi.api;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;

import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

/**
 * Defines a query to be executed against a DirectoryJNDI data-base.
 *     
 */
public interface EbiJndiQuery 
	extends EbiQuery
{

	
	/**
	 * Set the search context name.
	 * This name is relative to the <code>getContext()</code> result context.
	 * Therefore, if you specify a full name, then the <code>getContext()</code>
	 * method should return null.
	 * @param name the search context name
	 */
	public void setContextName(String name);
	
	/**
	 * Get the name of the context the be searched.
	 * This name is relative to the <code>getContext()</code> result context.
	 * This is simply a synonym for the <code>getName</code> method on the
	 * <code>DirContext</code> instance.
	 * @return the name of the context to be searched
	 */
	public String getContextName();

	/**
	 * The DirContext against which the search will be executed.
	 * The context can be a full LDAP URL.
	 * @param dirContext The DirContext to search
	 */
	public void setDirContext(DirContext dirContext);
	
	/**
	 * The DirContext against which the search will be executed.
	 * The context can be a full LDAP URL.
	 * @return the search context
	 */
	public DirContext getDirContext();
	
	/**
	 * Sets an individual select field for the query.  Explicity calling
	 * this method for all fields is equivalent to adding all select 
	 * fields.
	 *
	 * @param fieldName of the field to select
	 */
	public void addSelect(String fieldName);

	/**
	 * Sets a field to use for ordering the query results.
	 * 
	 * @param fieldName the name of the field to use for ordering
	 * @param sort ascending order of false causes the query to be sorted in
	 * descending order
	 */
	public void addOrderBy(String fieldName, boolean sort);
	
	/**
	 * Set the <code>EbiQueryExpression</code> to be used to select
	 * <code>EbiQueryResult</code> rows.
	 * <b>Note</b> The query should not use placeholders
	 * @param exp the query expression
	 */

	public void setWhere(EbiQueryExpression exp);
	
	
	/**
	 * Used to create a query expression which specifies a comparison between
	 * a field, of the element in the result set, and a static value.  The field is 
	 * therefore compared to the argument using the specified comparison 
	 * operation.  The available operations are:<p>
	 *     <code>IDbi#OP_EQUAL        = 0<p>
	 *     IDbi#OP_NOTEQUAL     = 1<p>
	 *     IDbi#OP_LESSTHAN     = 2<p>
	 *     IDbi#OP_LESSTHANEQUAL   = 3<p>
	 *     IDbi#OP_GREATERTHAN     = 4<p>
	 *     IDbi#OP_GREATERTHANEQUAL= 5<p></code>
	 * @param field the name of the field whose value is to be tested
	 * @param argument the object against which to test
	 * @param compare the comparison operation to use
	 * @param isPT <code>true</code> if the first argument is a pass-thru field
	 * expression
	 * @return the query expression
	 */
	public EbiQueryExpression whereAttributeOp(
		String field, 
		Object argument, 
		int compare, 
		boolean isPT);

	/**
	 * Used to create a query expression which specifies the comparison between
	 * a field, of the element in the result set, and an argument passed at
	 * runtime.
	 *
	 * The field and arguments are compared using the specified comparison 
	 * operation.     The available operations are listed below:<p>
	 *     <code>EbiQuery#OP_EQUAL        = 0<p>
	 *     EbiQuery#OP_NOTEQUAL     = 1<p>
	 *     EbiQuery#OP_LESSTHAN     = 2<p>
	 *     EbiQuery#OP_LESSTHANEQUAL   = 3<p>
	 *     EbiQuery#OP_GREATERTHAN     = 4<p>
	 *     EbiQuery#OP_GREATERTHANEQUAL= 5<p></code>
	 * Name-value pairs are passed into the query using the getArguments method.
	 *
	 * @param fieldName the name of the field to use for the comparison
	 * @param comparison the comparison operation.  The supported operations
	 *            are: <code>OP_EQUAL</code>, <code>OP_NOTEQUAL</code>, <code>OP_LESSTHAN</code>,
	 *            <code>OP_LESSTHANEQUAL</code>, <code>OP_GREATERTHAN</code>,
	 *            <code>OP_GREATERTHANEQUAL</code>
	 * @param isPT helps distinguish between the first and second parameters
	 */
	public EbiQueryExpression whereAttributeOpWithArg(
		String fieldName, 
		int comparison, 
		boolean isPT);
	
	/**
	 * Used to create a new expression which specifies a comparison between two
	 * fields.  The fields are compared using the specified comparison 
	 * operation.  The available operations are:<p>
	 *
	 * <code>OP_EQUAL        = 0<p>
	 *   OP_NOTEQUAL     = 1<p>
	 *   OP_LESSTHAN     = 2<p>
	 *   OP_LESSTHANEQUAL   = 3<p>
	 * OP_GREATERTHAN     = 4<p>
	 *   OP_GREATERTHANEQUAL= 5<p></code>
	 * 
	 * @param comparison the comparison operation.  The supported operations
	 *            are: <code>OP_EQUAL</code>, <code>OP_NOTEQUAL</code>, <code>OP_LESSTHAN</code>,
	 *            <code>OP_LESSTHANEQUAL</code>, <code>OP_GREATERTHAN</code>,
	 *            <code>OP_GREATERTHANEQUAL</code>
	 * @param whereSubQuery it is true if the expression must form a 
	 *        separate WHERE clause (e.g. EXISTS) 
	 */
	public EbiQueryExpression whereAttributeOpWithAttrArg(
		int comparison, 
		boolean whereSubQuery);

	/**
	 * Creates an expression representing whether a field's value is either
	 * contained or not contained in the specified set of arguments.  The first
	 * argument is the name of a field whose value will tested for containment
	 * in the array of arguments passed in as the second argument.  This is 
	 * equivalent to performing an equality comparison on the field with each 
	 * argument and performing an ORing of those comparisons together.
	 *
	 * @param fieldName the name of the field to use for the comparison
	 * @param argument the array of arguments to use in the equality comparisons
	 * @param inNotIn in to query against, or not to query against
	 */
	public EbiQueryExpression whereAttributeIn(
		String fieldName, 
		Object[] argument, 
		boolean inNotIn);
	
	/**
	 * Creates an expression representing the comparison of a field's value
	 * against two separate arguments.  The field's value is checked to be 
	 * within the range of the two arguments (inclusive).
	 * @param fieldName the name of the field to use for the comparison
	 * @param lowerRange the lower range of the field check
	 * @param upperRange the upper range of the field check
	 * @param betweenNotBetween is true if we want to query for between,
	 * is false if we want to query for not between
	 */
	public EbiQueryExpression whereAttributeBetween(
		String fieldName, 
		Object lowerRange, 
		Object upperRange, 
		boolean betweenNotBetween);

	/**
	 * Returns the currently selected <code>EbiQueryExpression</code> that
	 * is being used to create <code>EbiQueryResult</code> rows. If null is
	 * returned, it is possible that the returned data contains all query
	 * results.
	 * @return the <code>EbiQueryExpression</code> corresponding to the where
	 * clause
	 */
	public EbiQueryExpression getWhere();
	
	/**
	 * Clears the object's internal buffers and resets its internal state so
	 * that a query may be reused.
	 */
	public void clear();
	
	
	/**
	 * Limit on the number of entries returned by a search.
	 */
	public void setCountLimit(long countLimit);
	public long getCountLimit();
	
	
	/**
	 * Set the searchScope control.
	 * @see DirContext
	 */
	public void setSearchScope(int scope);
	
	/**
	 * Get the searchScope control.
	 * @return the search scope value
	 */
	public int getSearchScope();
	
	/**
	 * Set the time to wait before the search times out.
	 * @see DirContext
	 */
	public void setTimeLimit(int millis);
	
	/**
	 * Get the number of milliseconds to wait before the search times out.
	 * @return the timeLimit
	 */
	public int getTimeLimit();
	
	/**
	 * Get the list of attributes to be returned. A null object indicates that all attributes
	 * should be returned, while a 0 length array requests that no attributes be returned. Note
	 * that no other attributes may be selected if this control is set and does not contain
	 * the asterisk (*). The asterisk causes a fetch of all user attributes.
	 * @see DirContext
	 */
	public String[] getReturningAttributes();
	
	/**
	 * Return the search controls that will be used for this search.
	 * @return the search controls
	 */
	public SearchControls getSearchControls();
	
	/**
	 * Set the argument array.    The values in the array are
	 * used to instantiate parameter names encountered in where clause statements.
	 * @param arguments the arguments used by the query
	 */
	public void setArguments(Object[] arguments);
	
	/**
	 * Return the array of arguments used by the query.
	 * @return the array of arguments used by the query
	 */
	public Object[] getArguments();
	
}
