package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jdbc.impl.EboJdbcMetaDataQuery;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * User query over PROFILEUSERS. Extended attributes are reached through a one-time join to
 * PROFILEUSERFIELDVALUES, which is added only when a condition or selectAll needs it; m_setJoin
 * keeps that join from being added twice.
 */
public class EboUserQuery
        extends EboJdbcMetaDataQuery
        implements EbiUserQuery
{
protected boolean m_setJoin;
protected EbiUserMeta m_userMeta;
private transient EboRsrcBundleMgr m_rsrcMgr;
private String m_bdlid;

public EboUserQuery()
{
	// initialize calls getElementMeta, which can throw EboRuntimeException, so constructing a
	// query fails when the factory cannot supply the user element metadata.
	initialize();
	// Set eagerly here, and again lazily in getResourceManager, because the field is transient and
	// is null after deserialization.
	m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
}

/**
 * Adds all user attributes to the list of selected attributes.
 * <p>
 */
public void selectAll()
{
	// Uses the superclass deselectAll on purpose: the local override would re-add the default
	// columns, which the loop below adds anyway as part of all properties.
	super.deselectAll();
	EbiElementMeta elementMeta = getElementMeta(
			"com.syrorio.fw.api.EbiUserInfo");
	String[][] propertyMeta = elementMeta.getPropertyMeta();
	// Each metadata row holds the property name at index 0, and that name also serves as the
	// column to select.
	for (int i = 0; i < propertyMeta.length; i++)
	{
		String[] ss = propertyMeta[i];
		int propertyIndex = elementMeta.getPropertyIndex(ss[0]);
		super.addSelect(ss[0], "com.syrorio.fw.api.EbiUserInfo", propertyIndex);
	}
	// getUserMeta throws rather than returning null when metadata cannot be loaded, so this check
	// does not stop selectAll from failing in that case.
	if (getUserMeta() != null)
	{
		// The join outlives super.deselectAll, but its two value columns do not, so they are
		// selected again here; addUserExtJoin adds them only together with a new join.
		if (m_setJoin)
		{
			selectUserExtValues(getElementMeta(
					"com.syrorio.fw.api.EbiUserExtInfo"));
		}
		addUserExtJoin();
	}
}

/**
 * Clears all the query selections. Only the default selections are re-added.
 * <p>
 */
public void deselectAll()
{
	// Clears every selection and then restores the default columns (IID, USERID, REALMNAME,
	// UPDATETIME), so a query always returns at least these.
	super.deselectAll();
	initializeSelections();
}

/**
 * Adds the user's first name to the list of selected attributes.
 * <p>
 */
public void selectFirstName()
{
	super.addSelect("PROFILEUSERS.FIRSTNAME", "com.syrorio.fw.api.EbiUserInfo",
	                getElementMeta("com.syrorio.fw.api.EbiUserInfo").
	                getPropertyIndex("PROFILEUSERS.FIRSTNAME"));
}

/**
 * Adds the user's last name to the list of selected attributes.
 * <p>
 */
public void selectLastName()
{
	super.addSelect("PROFILEUSERS.LASTNAME", "com.syrorio.fw.api.EbiUserInfo",
	                getElementMeta("com.syrorio.fw.api.EbiUserInfo").
	                getPropertyIndex("PROFILEUSERS.LASTNAME"));
}

/**
 * Adds the user's email address to the list of selected attributes.
 * <p>
 */
public void selectEmailAddress()
{
	super.addSelect("PROFILEUSERS.EMAILADDRESS", "com.syrorio.fw.api.EbiUserInfo",
	                getElementMeta("com.syrorio.fw.api.EbiUserInfo").
	                getPropertyIndex("PROFILEUSERS.EMAILADDRESS"));
}

/**
 * Adds the user's security domain (realm) name to the list of selected attributes.
 * <p>
 */
public void selectRealmName()
{
	super.addSelect("PROFILEUSERS.REALMNAME", "com.syrorio.fw.api.EbiUserInfo",
	                getElementMeta("com.syrorio.fw.api.EbiUserInfo").
	                getPropertyIndex("PROFILEUSERS.REALMNAME"));
}

/**
 * Adds the update time to the list of selected attributes.
 * <p>
 */
public void selectUpdateTime()
{
	super.addSelect("PROFILEUSERS.UPDATETIME", "com.syrorio.fw.api.EbiUserInfo",
	                getElementMeta("com.syrorio.fw.api.EbiUserInfo").
	                getPropertyIndex("PROFILEUSERS.UPDATETIME"));
}

/**
 * Selects an attribute for retrieval.
 *
 * @param attributeName  The user attribute name.
 * @see EbiUserInfo
 */
public void selectAttribute(String attributeName)
{
	// getFieldID throws rather than returning null for an unknown attribute, so this return is
	// reached only if that method is changed to return null.
	String fieldID = getFieldID(attributeName);
	if (fieldID == null)
	{
		return;
	}
	// Only base attributes can be selected one at a time. Extended attributes are selected only
	// through selectAll, which adds the join.
	if (isBaseAttribute(attributeName))
	{
		super.addSelect(fieldID, "com.syrorio.fw.api.EbiUserInfo",
		                getElementMeta("com.syrorio.fw.api.EbiUserInfo").
		                getPropertyIndex(fieldID));
	}
	else
	{
		throw new EboRuntimeException(null, getResourceManager(),
		                              m_bdlid, "40",
		                              attributeName, null);
	}
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByUserUUID(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.IID", ascending);
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByUserID(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.USERID", ascending);
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByFirstName(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.FIRSTNAME", ascending);
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByLastName(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.LASTNAME", ascending);
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByEmailAddress(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.EMAILADDRESS", ascending);
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByRealmName(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.REALMNAME", ascending);
}

/**
 * Adds an "order by" clause to the query.
 *
 * @param ascending  Ascending or descending order.
 */
public void orderByUpdateTime(boolean ascending)
{
	super.addOrderBy("PROFILEUSERS.UPDATETIME", ascending);
}

/**
 * Adds an "order by" clause to the query.
 * <p>
 * @param attributeName the user attribute.
 * @param ascending true if ascending sort.
 */
public void orderByAttribute(String attributeName, boolean ascending)
{
	// Sorting is allowed only on base attributes. Extended values sit in joined rows, so an ORDER
	// BY on them is rejected here with the same error as selectAttribute.
	if (isBaseAttribute(attributeName))
	{
		super.addOrderBy(getFieldID(attributeName), ascending);
	}
	else
	{
		throw new EboRuntimeException(null, getResourceManager(),
		                              m_bdlid, "40",
		                              attributeName, null);
	}
}

/**
 * Adds a "where" clause for user UUIDs to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUserUUID(String value, int operator,
                                        boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.IID", value, operator,
	                           useAnd);
}

/**
 * Adds a "where" clause for user UUIDs to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUserUUIDIn(String[] values, boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.IID", values, useAnd);
}

/**
 * Adds a "where" clause for user IDs to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUserID(String value, int operator,
                                      boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.USERID", value, operator,
	                           useAnd);
}

/**
 * Adds a "where" clause for user IDs to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUserIDIn(String[] values, boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.USERID", values, useAnd);
}

/**
 * Adds a "where" clause for user IDs to the query.
 *
 * @param lowValue      The lower bound.
 * @param highValue     The upper bound.
 * @param useAnd        Should AND be used in the where clause?
 * @return  The query expression for building compound where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUserIDBetween(String lowValue, String highValue,
                                             boolean useAnd)
{
	return super.whereColumnBetween("PROFILEUSERS.USERID", lowValue, highValue,
	                                useAnd);
}

/**
 * Adds a "where" clause for first names to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereFirstName(String value, int operator,
                                         boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.FIRSTNAME", value,
	                           operator, useAnd);
}

/**
 * Adds a "where" clause for user first names to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereFirstNameIn(String[] values, boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.FIRSTNAME", values, useAnd);
}

/**
 * Adds a "where" clause for user first names to the query.
 * <p>
 * @param lowValue The lower bounds to compare against.
 * @param highValue The higher bounds to compare against.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereFirstNameBetween(String lowValue,
                                                String highValue,
                                                boolean useAnd)
{
	return super.whereColumnBetween("PROFILEUSERS.FIRSTNAME", lowValue,
	                                highValue, useAnd);
}

/**
 * Adds a "where" clause for last names to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereLastName(String value, int operator,
                                        boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.LASTNAME", value,
	                           operator, useAnd);
}

/**
 * Adds a "where" clause for user last names to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereLastNameIn(String[] values, boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.LASTNAME", values, useAnd);
}

/**
 * Adds a "where" clause for user last names to the query.
 * <p>
 * @param lowValue The lower bounds to compare against.
 * @param highValue The higher bounds to compare against.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereLastNameBetween(String lowValue,
                                               String highValue,
                                               boolean useAnd)
{
	return super.whereColumnBetween("PROFILEUSERS.LASTNAME", lowValue,
	                                highValue, useAnd);
}

/**
 * Adds a "where" clause for email addresses to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereEmailAddress(String value, int operator,
                                            boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.EMAILADDRESS", value,
	                           operator, useAnd);
}

/**
 * Adds a "where" clause for user email addresses to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereEmailAddressIn(String[] values, boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.EMAILADDRESS", values, useAnd);
}

/**
 * Adds a "where" clause for user email addresses to the query.
 * <p>
 * @param lowValue The lower bounds to compare against.
 * @param highValue The higher bounds to compare against.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereEmailAddressBetween(String lowValue,
                                                   String highValue,
                                                   boolean useAnd)
{
	return super.whereColumnBetween("PROFILEUSERS.EMAILADDRESS", lowValue,
	                                highValue, useAnd);
}

/**
 * Adds a "where" clause for user security domain (realm) names to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereRealmName(String value, int operator,
                                         boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.REALMNAME", value,
	                           operator, useAnd);
}

/**
 * Adds a "where" clause for user security domain (realm) names to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereRealmNameIn(String[] values, boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.REALMNAME", values, useAnd);
}

/**
 * Adds a "where" clause for user update times to the query.
 *
 * @param value      Value to compare against.
 * @param operator   Database operator.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUpdateTime(java.sql.Timestamp value,
                                          int operator, boolean useAnd)
{
	return super.whereColumnOp("PROFILEUSERS.UPDATETIME", value,
	                           operator, useAnd);
}

/**
 * Adds a "where" clause for user update times to the query.
 *
 * @param values     Values to compare against.
 * @param useAnd     Should AND be used in the where clause?
 * @return  The query expression for building complext where clauses.
 * @see EbiQueryOperators
 * @see EbiQueryExpression
 */
public EbiQueryExpression whereUpdateTimeIn(java.sql.Timestamp[] values,
                                            boolean useAnd)
{
	return super.whereColumnIn("PROFILEUSERS.UPDATETIME", values, useAnd);
}

/**
 * Adds a "where" clause for user update time to the query.
 * <p>
 * @param lowValue The lower bounds to compare against.
 * @param highValue The higher bounds to compare against.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereUpdateTimeBetween(java.sql.Timestamp lowValue,
                                                 java.sql.Timestamp highValue,
                                                 boolean useAnd)
{
	return super.whereColumnBetween("PROFILEUSERS.UPDATETIME", lowValue,
	                                highValue, useAnd);
}

/**
 * Adds a "where" clause for a specified user attribute.
 * <p>
 * @param attributeName The name of the attribute.
 * @param value The value to comparison to.
 * @param operator The operator for the where expression.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereAttribute(String attributeName, String value,
                                         int operator, boolean useAnd)
{
	if (isBaseAttribute(attributeName))
	{
		return super.whereColumnOp(getFieldID(attributeName), value,
		                           operator, useAnd);
	}
	else
	{
		// Extended attributes live in the joined table, so the join must exist before the
		// condition that names its column is added.
		addUserExtJoin();
		return super.whereColumnOp(getFieldID(attributeName), value,
		                           operator, useAnd);
	}
}

/**
 * Adds an "in" clause for a specified user attribute.
 * <p>
 * @param attributeName The name of the attribute.
 * @param values The value to comparison to.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereAttributeIn(String attributeName,
                                           String[] values, boolean useAnd)
{
	if (isBaseAttribute(attributeName))
	{
		return super.whereColumnIn(getFieldID(attributeName), values, useAnd);
	}
	else
	{
		addUserExtJoin();
		return super.whereColumnIn(getFieldID(attributeName), values, useAnd);
	}
}

/**
 * Adds a "between" clause for a specified user attribute.
 * <p>
 * @param attributeName The name of the attribute.
 * @param lowValue Value to compare against.
 * @param highValue Value to compare against.
 * @param useAnd Should AND be used in the where clause?
 * @return The EbiQueryExpression.
 */
public EbiQueryExpression whereAttributeBetween(String attributeName,
                                                String lowValue
                                                , String highValue,
                                                boolean useAnd)
{
	if (isBaseAttribute(attributeName))
	{
		return super.whereColumnBetween(getFieldID(attributeName), lowValue,
		                                highValue, useAnd);
	}
	else
	{
		addUserExtJoin();
		return super.whereColumnBetween(getFieldID(attributeName), lowValue,
		                                highValue, useAnd);
	}
}

/**
 * Sets the maximum number of rows to be returned.
 * <p>
 *
 * @param maxRows The maximum number of rows to be returned.
 */
public void setMaxRows(Integer maxRows)
{
	super.setMaxRows(maxRows);
}

/**
 * Gets the maximum number of rows to be returned.
 * <p>
 *
 * @return The maximum number of rows to be returned.
 */
public Integer getMaxRows()
{
	return super.getMaxRows();
}

/**
 * Returns the query as a string.
 * <p>
 * @return String The SQL query.
 */
public String toString()
{
	// Returns the SQL text built so far, not a description of the object.
	return super.getQueryString();
}

/**
 * Returns true if the attribute name is a base user attribute, otherwise
 * false.
 *
 * @param attributeName The name of the attribute to be checked.
 */
protected boolean isBaseAttribute(String attributeName)
{
	// Caches the user metadata in m_userMeta as a side effect, so later getUserMeta calls return
	// it without going back to the delegate.
	m_userMeta = getUserMeta();
	return m_userMeta.isBaseUserAttribute(attributeName);
}

/**
 * Adds the join expression for user extended attributes.
 * <p>
 */
protected void addUserExtJoin()
{
	// Guard so that repeated calls for several extended attributes add the element type, the two
	// value columns and the join only once. A second join on the same table would duplicate rows.
	if (!m_setJoin)
	{
		EbiElementMeta elementMeta = getElementMeta(
				"com.syrorio.fw.api.EbiUserExtInfo");
		super.addElementType("com.syrorio.fw.api.EbiUserExtInfo", elementMeta);
		// Joined rows carry one field value each, so a user with several extended values comes
		// back as several rows; the hierarchical flag is set together with the join for that
		// reason.
		super.setHierarchical(true);
		selectUserExtValues(elementMeta);
		// Links each user row to its extended value rows by PROFILEUSERS.IID =
		// PROFILEUSERFIELDVALUES.USERIID. The two arrays are matched by position, so they must
		// have the same length and order.
		super.addJoin(1,
		              "PROFILEUSERFIELDVALUES",
		              new String[]
		{
		"PROFILEUSERS.IID"
		},
		              new String[]
		{
		"PROFILEUSERFIELDVALUES.USERIID"
		});
		// Set last, so that if any earlier step throws, the next call tries the whole join again.
		m_setJoin = true;
	}
}

/**
 * Selects the extended attribute's field ID and value columns of the joined
 * PROFILEUSERFIELDVALUES table.
 */
private void selectUserExtValues(EbiElementMeta elementMeta)
{
	super.addSelect("PROFILEUSERFIELDVALUES.FIELDIID",
	                "com.syrorio.fw.api.EbiUserExtInfo",
	                elementMeta.getPropertyIndex(
			"PROFILEUSERFIELDVALUES.FIELDIID"));
	super.addSelect("PROFILEUSERFIELDVALUES.FIELDVALUE",
	                "com.syrorio.fw.api.EbiUserExtInfo",
	                elementMeta.getPropertyIndex(
			"PROFILEUSERFIELDVALUES.FIELDVALUE"));
}

/**
 * Gets the element meta data for the specified class.
 *
 * @param elementName  The class name of the element.
 * @return the element meta data.
 * @exception EboRuntimeException
 */
protected EbiElementMeta getElementMeta(String elementName)
{Object o = null;
	try
	{
		return EboFactory.getElementMeta(elementName);
	}
	catch (EboFactoryException ex)
	{
		// Turns the checked factory error into an unchecked one, so callers of the many select and
		// where methods need not declare it.
		throw new EboRuntimeException(ex, "");
	}
}

/**
 * Initializes the query.
 *
 * @see EboUserInfo
 */
protected void initialize()
{
	// The user element type and primary table must be registered before initializeSelections adds
	// columns of that type.
	super.addElementType("com.syrorio.fw.api.EbiUserInfo",
	                     getElementMeta("com.syrorio.fw.api.EbiUserInfo"));
	super.setPrimaryTable("PROFILEUSERS");
	initializeSelections();
	// A new query starts with no extended-attribute join. The join is added only when needed.
	m_setJoin = false;
}

/**
 * Initializes the query selections.
 *
 * @see EboUserInfo
 */
protected void initializeSelections()
{
	EbiElementMeta elementMeta = getElementMeta(
			"com.syrorio.fw.api.EbiUserInfo");
	super.addSelect("PROFILEUSERS.IID", "com.syrorio.fw.api.EbiUserInfo",
	                elementMeta.getPropertyIndex("PROFILEUSERS.IID"));
	super.addSelect("PROFILEUSERS.USERID", "com.syrorio.fw.api.EbiUserInfo",
	                elementMeta.getPropertyIndex("PROFILEUSERS.USERID"));
	super.addSelect("PROFILEUSERS.REALMNAME", "com.syrorio.fw.api.EbiUserInfo",
	                elementMeta.getPropertyIndex("PROFILEUSERS.REALMNAME"));
	super.addSelect("PROFILEUSERS.UPDATETIME", "com.syrorio.fw.api.EbiUserInfo",
	                elementMeta.getPropertyIndex("PROFILEUSERS.UPDATETIME"));
}

/**
 * Returns the field ID for the specified attribute name.
 *
 * @param attributeName The user attribute name.
 */
protected String getFieldID(String attributeName)
{
	// Attributes that have no searchable field ID cannot be used in a query, and an application
	// exception is thrown for them instead of returning null.
	String searchableFieldID = getUserMeta().getSearchableFieldID(
			attributeName);
	if (searchableFieldID == null)
	{
		throw new EboApplicationException(null, getResourceManager(),
		                                  m_bdlid, "41");
	}
	else
	return searchableFieldID;
}

/**
 * Gets the meta data for the user record.
 * <p>
 *
 * @return  The user meta data.
 * @see     EboUserMeta
 */
protected EbiUserMeta getUserMeta()
{
	// Once the metadata is loaded it is reused for the life of this query. A later change to the
	// metadata source is not seen by an existing query.
	if (m_userMeta != null)
	{
		return m_userMeta;
	}
	Object o = null;
	EbiUserMetaDelegate userMetaDelegate;
	try
	{
		userMetaDelegate = com.syrorio.fw.usermgr.client.EboFactory.
					getUserMetaDelegate();
	}
	catch (EboFactoryException ex)
	{
		throw new EboRuntimeException(ex, "");
	}
	try
	{
		m_userMeta = userMetaDelegate.getUserMeta();
	}
	catch (Exception ex)
	{
		// Any failure while loading metadata, checked or unchecked, is reported with the same
		// message key as a null result.
		throw new EboRuntimeException(ex, getResourceManager(),
		                              m_bdlid,
		                              "3",
		                              null, null);
	}
	// A delegate that returns null is treated like a failed load, so callers never get a null
	// metadata object from this method.
	if (m_userMeta == null)
	{
		throw new EboRuntimeException(null, getResourceManager(),
		                              m_bdlid,
		                              "3",
		                              null, null);
	}
	return m_userMeta;
}

/**
 * Returns an instance of an EboRsrcBundleMgr.
 * <p>
 *
 * @return The EbiRsrcBundleMgr.
 */
protected EboRsrcBundleMgr getResourceManager()
{
	// Null after deserialization because the field is transient, so it is fetched again on first
	// use.
	if (m_rsrcMgr == null)
	{
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	}
	return m_rsrcMgr;
}
}
