package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jndi.impl.EboJndiMetaDataQuery;
import com.syrorio.fw.persist.jndi.impl.EboQueryExpression;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * An Ldap query that selects from the <code>EbiUserInfo</code> element
 * type.
 */
public class EboUserQuery extends EboJndiMetaDataQuery implements EbiUserQuery {

	/**
	 * A common query expression for the user class, cached to improve performance. 
	 */
	protected static String g_UserExpr = null;

	/**
	 * A common user class, cached to improve performance. 
	 */
	protected static String g_UserClass = null;

	private static final String OBJECTCLASS = "objectclass";
	private static final String DEFAULT_USERCLASS = "inetOrgPerson";
	private static final String QUERY_USERID = "cn";
	private static final String LDAP_ORG = "o";
	private static final String COMMA = ",";
	private static final String EQUALS = "=";

	/**
	 * Flag to indicate whether the EbiUserAttrsInfo element type has been added to the query yet.
	 */
	private boolean m_AttrTypeAdded = false;

	/**
	 * Flag to indicate whether the EbiUserBlobAttrsInfo element type has been added to the query yet.
	 */
	private boolean m_BlobAttrTypeAdded = false;

	/**
	 * The user meta data interface, retrieved on demand.
	 */
	protected EbiUserMeta m_userMeta;
	
	/**
	 * The resource bundle manager.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr;

	private String m_bdlid;

	public void selectAll() {
		// selectAll starts from an empty select list, not from the uuid and dn defaults, and then
		// adds every property of the user element type in metadata order.
		super.deselectAll();
		EbiElementMeta elementMeta = getElementMeta("com.syrorio.fw.api.EbiUserInfo");
		String propNames[][] = elementMeta.getPropertyMeta();
		for (int i = 0; i < propNames.length; i++) {
			String propName[] = propNames[i];
			int propNdx = elementMeta.getPropertyIndex(propName[0]);
			super.addSelect(propName[0], "com.syrorio.fw.api.EbiUserInfo", propNdx);
		}
	}

	/**
	 * Clearing selections re-adds uuid and dn, so every result row keeps the identifying columns.
	 */
	public void deselectAll() {
		super.deselectAll();
		initializeSelections();
	}

	public void selectFirstName() {
		super.addSelect( "givenname", "com.syrorio.fw.api.EbiUserInfo", getElementMeta( "com.syrorio.fw.api.EbiUserInfo" ).getPropertyIndex( "givenname" ) );
	}

	public void selectLastName() {
		super.addSelect( "sn", "com.syrorio.fw.api.EbiUserInfo", getElementMeta( "com.syrorio.fw.api.EbiUserInfo" ).getPropertyIndex( "sn" ) );
	}

	public void selectEmailAddress() {
		super.addSelect( "mail", "com.syrorio.fw.api.EbiUserInfo", getElementMeta( "com.syrorio.fw.api.EbiUserInfo" ).getPropertyIndex( "mail" ) );
	}

	public void selectRealmName() {
		// This property does not exist.
	}

	public void selectUpdateTime() {
		super.addSelect( "modifytimestamp", "com.syrorio.fw.api.EbiUserInfo", getElementMeta( "com.syrorio.fw.api.EbiUserInfo" ).getPropertyIndex( "modifytimestamp" ) );		
	}

	public void selectAttribute(String attrName) {
		String fieldId = getFieldID(attrName);
		if(fieldId == null)
			return;
		// A field id that matches neither a user attribute nor a blob attribute is silently not
		// selected.
		if (getUserMeta().validateUserAttribute(fieldId)) {
			EbiElementMeta elementMeta = getElementMeta("com.syrorio.fw.api.EbiUserAttrsInfo");
			// The attribute element type is added and the query made hierarchical only on the
			// first attribute select. The flag stops the same type from being registered again for
			// later attributes.
			if (!m_AttrTypeAdded) {
				super.addElementType("com.syrorio.fw.api.EbiUserAttrsInfo", elementMeta);
				super.setHierarchical(true);
				m_AttrTypeAdded = true;
			}
			super.addSelect(fieldId, "com.syrorio.fw.api.EbiUserAttrsInfo", elementMeta.getPropertyIndex(fieldId));
		}
		else if (getUserMeta().validateUserBlobAttribute(fieldId)) {
			EbiElementMeta elementMeta = getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrsInfo");
			// The blob attribute type follows the same once-only rule as the plain attribute type,
			// tracked by its own flag.
			if (!m_BlobAttrTypeAdded) {
				super.addElementType("com.syrorio.fw.api.EbiUserBlobAttrsInfo", elementMeta);
				super.setHierarchical(true);
				m_BlobAttrTypeAdded = true;
			}
			super.addSelect(fieldId, "com.syrorio.fw.api.EbiUserBlobAttrsInfo", elementMeta.getPropertyIndex(fieldId));
		}
	}

	public void orderByUserUUID(boolean ascending) {
		super.addOrderBy("uuid", ascending);
	}

	public void orderByUserID(boolean ascending) {
		super.addOrderBy("dn", ascending);
	}

	public void orderByFirstName(boolean ascending) {
		super.addOrderBy("givenname", ascending);
	}

	public void orderByLastName(boolean ascending) {
		super.addOrderBy("sn", ascending);
	}

	public void orderByEmailAddress(boolean ascending) {
		super.addOrderBy("mail", ascending);
	}

	public void orderByRealmName(boolean ascending) {
		// This property does not exist.
	}

	public void orderByUpdateTime( boolean ascending ) {
		super.addOrderBy( "modifytimestamp", ascending );
	}

	public void orderByAttribute(String attrName, boolean ascending) {
		String fieldId = getFieldID(attrName);
		super.addOrderBy(fieldId, ascending);
	}

	public EbiQueryExpression whereUserUUID(String pattern, int matchPattern, boolean not) {
		return super.whereAttributeOp("uuid", pattern, matchPattern, not);
	}

	public EbiQueryExpression whereUserUUIDIn(String patterns[], boolean not) {
		return super.whereAttributeIn("uuid", patterns, not);
	}

	public EbiQueryExpression whereUserID(String pattern, int matchPattern, boolean not) {

		// Let's make sure that we don't have a fully qualified DN parse into a simple User ID
		if(!pattern.startsWith(QUERY_USERID))
			return super.whereAttributeOp(QUERY_USERID, pattern, matchPattern, not);
		else{
			String simpleName = parseUserID(pattern);
			return super.whereAttributeOp(QUERY_USERID, simpleName, matchPattern, not);
		}
	}

	public EbiQueryExpression whereUserIDIn(String patterns[], boolean not) {

		// Each entry is converted on its own, so one list may mix simple ids and DNs. A null entry
		// throws NullPointerException.
		int nIndx = patterns.length;
		String simpleNames[] = new String[nIndx];
		for(int i = 0; i < nIndx; i++){
			String userID = patterns[i];
			if(!userID.startsWith(QUERY_USERID))
				simpleNames[i] = userID;
			else
				simpleNames[i] = parseUserID(userID);
		}
		return super.whereAttributeIn(QUERY_USERID, simpleNames, not);
	}

	public EbiQueryExpression whereUserIDBetween(String pattern1, String pattern2, boolean not) {

		// If either bound starts with "cn", both bounds go through parseUserID. A bound that is
		// not a cn DN passes through unchanged, so mixed input still yields one simple id and one
		// unparsed value.
		if(!pattern1.startsWith(QUERY_USERID) && !pattern2.startsWith(QUERY_USERID))
			return super.whereAttributeBetween(QUERY_USERID, pattern1, pattern2, not);
		else {
			String parsed1 = parseUserID(pattern1);
			String parsed2 = parseUserID(pattern2);
			return super.whereAttributeBetween(QUERY_USERID, parsed1, parsed2, not);
		}
	}

	public EbiQueryExpression whereFirstName(String pattern, int matchPattern, boolean not) {
		return super.whereAttributeOp("givenname", pattern, matchPattern, not);
	}

	public EbiQueryExpression whereFirstNameIn(String patterns[], boolean not) {
		return super.whereAttributeIn("givenname", patterns, not);
	}

	public EbiQueryExpression whereFirstNameBetween(String pattern1, String pattern2, boolean not) {
		return super.whereAttributeBetween("givenname", pattern1, pattern2, not);
	}

	public EbiQueryExpression whereLastName(String pattern, int matchPattern, boolean not) {
		return super.whereAttributeOp("sn", pattern, matchPattern, not);
	}

	public EbiQueryExpression whereLastNameIn(String patterns[], boolean not) {
		return super.whereAttributeIn("sn", patterns, not);
	}

	public EbiQueryExpression whereLastNameBetween(String pattern1, String pattern2, boolean not) {
		return super.whereAttributeBetween("sn", pattern1, pattern2, not);
	}

	public EbiQueryExpression whereEmailAddress(String pattern, int matchPattern, boolean not) {
		return super.whereAttributeOp("mail", pattern, matchPattern, not);
	}

	public EbiQueryExpression whereEmailAddressIn(String patterns[], boolean not) {
		return super.whereAttributeIn("mail", patterns, not);
	}

	public EbiQueryExpression whereEmailAddressBetween(String pattern1, String pattern2, boolean not) {
		return super.whereAttributeBetween("mail", pattern1, pattern2, not);
	}

	/**
	 * Realm name has no directory attribute. An empty expression is returned so callers can still
	 * combine it without changing the filter.
	 */
	public EbiQueryExpression whereRealmName(String pattern, int matchPattern, boolean not) {
		// This property does not exist.
		return new EboQueryExpression("");
	}

	public EbiQueryExpression whereRealmNameIn(String patterns[], boolean not) {
		// This property does not exist.
		return new EboQueryExpression("");
	}

	public EbiQueryExpression whereUpdateTime( Timestamp pattern, int matchPattern, boolean not ) {
		String sPattern = toLdapString( pattern );
		return super.whereAttributeOp("modifytimestamp", sPattern, matchPattern, not);
	}

	public EbiQueryExpression whereUpdateTimeIn( Timestamp patterns[], boolean not ) {
		String sPattern[] = new String[patterns.length];
		for ( int i = 0; i < patterns.length; i++ ) {
			sPattern[i] = toLdapString( patterns[i] );
		}
		return super.whereAttributeIn("modifytimestamp", sPattern, not);
	}

	public EbiQueryExpression whereUpdateTimeBetween( Timestamp pattern1, Timestamp pattern2, boolean not ) {
		return super.whereAttributeBetween("modifytimestamp", toLdapString( pattern1 ), toLdapString( pattern2 ), not );
	}

	public EbiQueryExpression whereAttribute(String attrName, String pattern, int matchPattern, boolean not) {
		String fieldId = getFieldID(attrName);
		return super.whereAttributeOp(fieldId, pattern, matchPattern, not);
	}

	public EbiQueryExpression whereAttributeIn(String attrName, String patterns[], boolean not) {
		String fieldId = getFieldID(attrName);
		return super.whereAttributeIn(fieldId, patterns, not);
	}

	public EbiQueryExpression whereAttributeBetween(String attrName, String pattern1, String pattern2, boolean not) {
		String fieldId = getFieldID(attrName);
		return super.whereAttributeBetween(fieldId, pattern1, pattern2, not);
	}

	/**
	 * Set the maximum number of row to return in the query.
	 *
	 * @param maxRows
	 * The maximum number of rows to return from the query.
	 */
	public void setMaxRows(int maxRows) {
		super.setCountLimit(maxRows);
	}
    
	/**
	 * Retrieve the maximum number of rows to return from the query.
	 */
	public int getMaxRows() {
		// The count limit is narrowed to int; a limit above Integer.MAX_VALUE would not survive
		// the cast.
		return (int) super.getCountLimit();
	}
    
	/**
	 * Retrieve the query string, with the user filter added.
	 *
	 * @return The query string.
	 */
	public String getQueryString() {
		// Adds the user object class and uuid filter to the where clause on every call, so any
		// query string built here selects only user entries that carry a uuid.
		addUserFilter();
		return super.getQueryString();
	}

	public String toString() {
		return getQueryString(); 
	}

	// -----------------------------------------------------------------------------------------------
	// Protected code
	// -----------------------------------------------------------------------------------------------

	protected EbiElementMeta getElementMeta(String elementName) {

		// Factory failures become unchecked exceptions, so callers of the select methods do not
		// have to declare checked exceptions.
		EbiElementMeta elementMeta = null;
		try {
			elementMeta = EboFactory.getElementMeta(elementName);
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}
		return elementMeta;
	}

	/**
	 * The search scope, base DN, element type and default selections all come from directory
	 * configuration. They must be in place before any select, where or order call.
	 */
	protected void initialize() {
		super.setSearchScope( getUserScope() );
		super.addElementType("com.syrorio.fw.api.EbiUserInfo", getElementMeta( "com.syrorio.fw.api.EbiUserInfo" ) );
		super.setHierarchical(false);
		super.setContextName( getBaseDN() );
		initializeSelections();
	}

	protected void initializeSelections() {
		EbiElementMeta elementMeta = getElementMeta( "com.syrorio.fw.api.EbiUserInfo" );
		super.addSelect( "uuid", "com.syrorio.fw.api.EbiUserInfo", elementMeta.getPropertyIndex( "uuid" ) );
		super.addSelect( "dn", "com.syrorio.fw.api.EbiUserInfo", elementMeta.getPropertyIndex( "dn" ) );
	}

	protected String getFieldID(String attrName) {
		// An attribute name that is not searchable throws an EboApplicationException with message
		// "41", so the where, order and select methods that take an attribute name never receive a
		// null field id.
		String fieldId = getUserMeta().getSearchableFieldID(attrName);
		if (fieldId == null)
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "41");
		return fieldId;
	}

	/**
	 * The user meta is looked up once and kept for the life of this query. A factory failure, a
	 * lookup failure or a null result each become an EboRuntimeException.
	 */
	protected EbiUserMeta getUserMeta() {
		if (m_userMeta != null)
			return m_userMeta;

		EbiUserMetaDelegate ed = null;
		EbiUserMeta umMeta = null;
		try {
			ed = com.syrorio.fw.usermgr.client.EboFactory.getUserMetaDelegate();
		} catch (EboFactoryException e2) {
			throw new EboRuntimeException(e2, "");
		}
		try {
			umMeta = ed.getUserMeta();
		} catch (Exception e) {
			throw new EboRuntimeException(e, getResourceManager(), m_bdlid, "3", null, null);
		}
		if (umMeta == null)
			throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "3", null, null);
		m_userMeta = umMeta;
		return umMeta;
	}

	/**
	 * Retrieve the base distinguished name for this query.
	 * 
	 * @return The base DN.
	 */
	protected String getBaseDN() {
		return EboDirectoryHelper.getUserBaseDN();
	}

	/**
	 * Retrieve the scope that should be used to execute this query.
	 *
	 * @return The search scope.
	 */
	protected int getUserScope() {
		return EboDirectoryHelper.getUserSearchScope();
	}

	/**
	 * Retrieve the resource manager, creating it if it is not set yet.
	 * 
	 * @return The resource bundle manager.
	 */
	protected EboRsrcBundleMgr getResourceManager() {
		if (m_rsrcMgr == null) {
			// The manager field is transient, so after deserialization it is null and is recreated
			// here.
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}

	/**
	 * Add the user filter to the query.
	 */
	protected void addUserFilter() {

		// Get the common query expression
		String uuidExpr = getUserExpr(); 

		// Add the expression to the query
		EbiQueryExpression where = super.getWhere();
		// With no filter yet, the user expression becomes the whole where clause; a null where or
		// one with an empty expression counts as having no filter.
		if (where == null || EboStringMisc.isEmpty(where.getExpression())) {
			super.setWhere(new EboQueryExpression(uuidExpr));
		}
		else {
			// The where clause is searched for the cached user expression as plain text, so
			// calling getQueryString or toString repeatedly does not AND the same user filter in
			// again.
			if (where.getExpression().indexOf(uuidExpr) < 0) {
				where.andExpression(new EboQueryExpression(uuidExpr));
			}
		}
	}

	/**
	 * Parse the user DN and extract the simple name.
	 * 
	 * @param userID	The fully qualified DN.
	 * @return The simple user ID.
	 */
	protected String parseUserID(String userID) {
		
		// A DN such as "cn=jsmith, o=acme" splits on commas, and its first part splits on the
		// equals sign. "cn" and "jsmith" are trimmed, and because the attribute matches cn
		// case-insensitively, "jsmith" is returned. Input whose first part is not a cn pair comes
		// back unchanged.
		String components[] = EboStringMisc.split(userID, COMMA);
		if(components == null || components.length == 0)
			return userID;
		
		String value = components[0];
		String values[] = EboStringMisc.split(value, EQUALS);
		if(values != null && values.length >= 2) {
			
			String ou = values[0].trim();
			String user =values[1].trim();
			
			// If the first piece has a cn then we have a simple user id.
			if(ou.equalsIgnoreCase(QUERY_USERID))
				return user;
		}
		
		// else return the unmodified name
		return userID;
	}

	/**
	 * Retrieve the common query expression for user selection. Return a cached local variable
	 * if it is available to improve performance.
	 * 
	 * @return The common query expression for user selection.
	 */
	protected static String getUserExpr() {

		// The expression is built once per class loader and shared by every query. A change to the
		// configured user class after the first call has no effect on it.
		if (g_UserExpr != null) {
			return g_UserExpr;
		}

		String objectClassExpr = EboLdapSearchHelper.genExpression(OBJECTCLASS, getUserClass(), 0, false);
		EbiQueryExpression exp = new EboQueryExpression(objectClassExpr);
		
		// Add the uuid filter
		String uuidClassExpr = EboLdapSearchHelper.genExpression("uuid", null, 15, false);
		exp.andExpression(new EboQueryExpression(uuidClassExpr));
		
		// The object class term comes first and the uuid term is ANDed to it. addUserFilter relies
		// on this exact text to detect a filter it has already added.
		g_UserExpr = exp.getExpression();
		return g_UserExpr;
	}
	
	/**
	 * Retrieve the user class. Return a cached local variable if it is available to improve performance.
	 * 
	 * @return	The user class used in the query.
	 */
	protected static String getUserClass() {
		if (g_UserClass != null) {
			return g_UserClass;
		}

		// An empty or missing configured value falls back to inetOrgPerson. Like the expression,
		// the result is cached in a static field for the life of the class.
		g_UserClass = EboFactory.getConfig().getProperty("DirectoryService/realms/jndi/params/USER_OBJECT");
		if (EboStringMisc.isEmpty(g_UserClass)) {
			g_UserClass = DEFAULT_USERCLASS;
		}
		return g_UserClass;
	}


	/**
	 * Produces the fourteen digits of year, month, day, hour, minute and second, then a trailing
	 * Z, using a Calendar in the UTC time zone. For example, 5 March 2004 at 09:07:03 UTC gives
	 * "20040305090703Z".
	 */
	protected static String toLdapString( Timestamp ts ) {
		StringBuffer s = new StringBuffer( 15 );
		Calendar c = Calendar.getInstance( TimeZone.getTimeZone( "UTC" ) );
		c.setTime( ts );
		int year = c.get( Calendar.YEAR );
		// Calendar months start at zero, so one is added to get the usual month number.
		int month = c.get( Calendar.MONTH ) + 1;
		int day = c.get( Calendar.DAY_OF_MONTH );
		int hour = c.get( Calendar.HOUR_OF_DAY );
		int minute = c.get( Calendar.MINUTE );
		int second = c.get( Calendar.SECOND );
		s.append( Integer.toString( c.get( Calendar.YEAR ) ) );
		if ( month < 10 ) s.append( "0" );
		s.append( Integer.toString( month ) );
		if ( day < 10 ) s.append( "0" );
		s.append( Integer.toString( day ) );
		if ( hour < 10 ) s.append( "0" );
		s.append( Integer.toString( hour ) );
		if ( minute < 10 ) s.append( "0" );
		s.append( Integer.toString( minute ) );
		if ( second < 10 ) s.append( "0" );
		s.append( Integer.toString( second ) );
		s.append( "Z" );
		return s.toString();
	}


	/**
	 * Create a new <code>EboUserQuery</code>.
	 */
	public EboUserQuery() {
		// initialize runs before the resource manager and bundle id are assigned. Any error raised
		// during initialize therefore sees getResourceManager create the manager on demand and a
		// null bundle id.
		super();
		initialize();
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();			
		m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
	}

}
