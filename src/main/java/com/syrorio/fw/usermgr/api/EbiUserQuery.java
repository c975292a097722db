package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The <code>EbiUserQuery</code> interface defines methods for performing user
 * metadata queries. It extends the generic metadata query interface by adding
 * the specific where clause expressions for the user metadata.
 */
public interface EbiUserQuery extends EbiMetaDataQuery, EbiUserMetaDataQuery, Serializable
{
	/** The <code>EbiUserQuery</code> element type */
	String EL_USER_QUERY = "com.syrorio.fw.usermgr.api.EbiUserQuery";

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UserUUID</code>.
	 *
     * @param     value     The query value
     *
	 * @param     operator  The comparison operation to be  used
	 *
     * @param     negated   If true, performs the  negated  operation
	 *
     * @return   the expression
	 */
	EbiQueryExpression whereUserUUID(String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UserUUID</code>.
	 *
     * @param values    The query values
     *
	 * @param negated   If true, performs the  negated  operation
	 *
     * @return   the expression
	 */
	EbiQueryExpression whereUserUUIDIn(String[] values, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UserId</code>.
	 *
     * @param    value   The query value
	 *
	 * @param    operator The comparison operation to be  used
	 *
     * @param   negated  If true, performs the  negated  operation
	 *
     * @return  the expression
	 */
	EbiQueryExpression whereUserID(String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UserId</code>.
	 *
     * @param values     The query values
	 *
     * @param negated    If true, performs the  negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereUserIDIn(String[] values, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UserId</code>.
	 *
     * @param   lowValue  The lower bound of the query
	 *
     * @param   highValue The upper bound of the query
	 *
     * @param  negated    If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereUserIDBetween(String lowValue, String highValue, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>FirstName</code>.
	 *
     * @param    value Thequery value
	 *
     * @param operator The comparison operation to be  used
	 *
     * @param negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereFirstName(String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>FirstName</code>.
	 *
     * @param values  Thequery values
	 *
     * @param negated   If true, performs the negated  operation
	 *
     * @return   the expression
	 */
	EbiQueryExpression whereFirstNameIn(String[] values, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>FirstName</code>.
	 *
     * @param lowValue  The lower bound of the query
	 *
     * @param highValue The upper bound of the query
	 *
     * @param  negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereFirstNameBetween(String lowValue, String highValue, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>LastName</code>.
	 *
     * @param    value Thequery value
	 *
     * @param operator The comparison operation to be  used
	 *
     * @param negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereLastName(String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>LastName</code>.
	 *
     * @param values  Thequery values
	 *
     * @param negated   If true, performs the negated  operation
	 *
     * @return   the expression
	 */
	EbiQueryExpression whereLastNameIn(String[] values, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>LastName</code>.
	 *
     * @param lowValue  The lower bound of the query
	 *
     * @param highValue The upper bound of the query
	 *
     * @param  negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereLastNameBetween(String lowValue, String highValue, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>EmailAddress</code>.
	 *
     * @param    value Thequery value
	 *
     * @param operator The comparison operation to be  used
	 *
     * @param negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereEmailAddress(String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>EmailAddress</code>.
	 *
     * @param values  Thequery values
	 *
     * @param negated   If true, performs the negated  operation
	 *
     * @return   the expression
	 */
	EbiQueryExpression whereEmailAddressIn(String[] values, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>EmailAddress</code>.
	 *
     * @param lowValue  The lower bound of the query
	 *
     * @param highValue The upper bound of the query
	 *
     * @param  negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereEmailAddressBetween(String lowValue, String highValue, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>RealmName</code>.
	 *
     * @param    value Thequery value
	 *
     * @param operator The comparison operation to be  used
	 *
     * @param negated If true, performs the negated  operation
	 *
     * @return the expression
	 */
	EbiQueryExpression whereRealmName(String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>RealmName</code>.
	 *
     * @param values  Thequery values
	 *
     * @param negated   If true, performs the negated  operation
	 *
     * @return   the expression
	 */
	EbiQueryExpression whereRealmNameIn(String[] values, boolean negated);


	/**
	 * Creates an expression in where clause specifying a condition on the
	 * Users attribute values.
	 *
     * @param pName
     *             The name of the parameter
     * @param value
     *             The query value
	 * @param operator
	 *             The comparison operation to be used
     * @param negated
     *             If true, performs the negated operation
     */
	EbiQueryExpression whereAttribute(String pName, String value, int operator, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * User's attribute values.
	 *
     * @param pName
     *             The name of the parameter
     * @param values
     *             The query values
     * @param negated
     *             If true, performs the negated operation
     */
	EbiQueryExpression whereAttributeIn(String pName, String[] values, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * User's attribute values.
	 *
     * @param pName
     *             The name of the parameter
     * @param lowValue
     *             The lower bound of the query
	 * @param highValue
	 *             The upper bound of the query
     * @param negated
     *             If true, performs the negated operation
     */
	EbiQueryExpression whereAttributeBetween(String pName, String lowValue, String highValue, boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UpdateTime</code>.
	 *
	 */
	EbiQueryExpression whereUpdateTime(Timestamp value, int operator , boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UpdateTime</code>.
	 *
	 */
	EbiQueryExpression whereUpdateTimeIn(Timestamp[] values , boolean negated);

	/**
	 * Creates an expression in where clause specifying a condition on the
	 * attribute <code>UpdateTime</code>.
	 *
	 */
	EbiQueryExpression whereUpdateTimeBetween(Timestamp lowValue, Timestamp highValue , boolean negated);

}
