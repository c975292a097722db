/*
 * Defines a designer activity node that reads and writes data through a JNDI data source, and
 * stores all of its settings as typed properties on the node's element. Simple values are stored
 * as strings and read back through small private helpers that fall back to "", false or 0 when a
 * property is absent. The table, record layout and sort order are stored as child elements. They
 * are rebuilt into fresh objects on every get, so changes only persist once passed back to the
 * matching setter. validate appends localized messages for a missing data source name, bad rows
 * per page and a negative row limit.
 */
package com.syrorio.wf.xf.ui.definition;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiDataAccessNodeDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;

/**
 * An implementation of an EboDataAccessNodeDefinition.
 */
public class EboDataAccessNodeDefinition extends EboProcessNodeDefinition implements EbiDataAccessNodeDefinition {
    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboDataAccessNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboDataAccessNode";

	public static final String SERVICE_NODE = "DataAccessNode";
	
    // needed for locale specific behaviors
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    /**
     * Resolved per instance from the shared manager's locale and the runtime class's loader;
     * extResource supplies the validation messages and the log text in getElementPropertyValue.
     */
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(
        BUNDLE,
        mgr.getLocale(),
        getClass().getClassLoader());

	/**
	 * Tags the element as a DataAccessNode run by NODE_CLASS and seeds defaults: 10 rows per page,
	 * a 250-row limit, caching strategy 1, change log off and identifiers unquoted. They go
	 * through the public setters, so they are stored exactly like user-entered values.
	 */
	protected void initializeElement(org.w3c.dom.Element element) {
		super.initializeElement(element);
		component.setAttribute("type", SERVICE_NODE);
		component.setAttribute("rtclass", NODE_CLASS);
		setRowsPerPage( 10 );
		setRowLimit( 250 );
		setCachingStrategy( 1 );
		setEnableChangelog( false );
		setQuoteIdentifiers( false );
	}

	public boolean needsAddressee() {
		return false;
	}

	public String getUIClassName() {
		return UI_CLASS;
	}

	public void setJNDIDataSourceName( String jndiDataSource ) {
		setProperty( "JNDIDataSourceName", jndiDataSource, "string" );
	}

	public String getJNDIDataSourceName() {
		return getNodeProperty( "JNDIDataSourceName" );
	}

	public void setEnableChangelog( boolean enableChangelog ) {
		setProperty( "EnableChangelog", String.valueOf(enableChangelog), "boolean" );
	}

	public boolean getEnableChangelog() {
		return getBooleanPropertyValue( "EnableChangelog" );
	}

	/**
	 * primaryTable must be non-null because toElement is called on it.
	 */
	public void setPrimaryTable( EboTableName primaryTable ) {
		setProperty( "PrimaryTable", primaryTable.toElement(), "element" );
	}
	
	/**
	 * Unlike getRecordInfo and getSortOrder, an absent property yields null rather than an empty
	 * object, so callers must check.
	 */
	public EboTableName getPrimaryTable() {
		Element primaryTableElement = getElementPropertyValue( "PrimaryTable" );
		if( primaryTableElement == null ) {
			return null;
		} else {
			return new	EboTableName( primaryTableElement );
		}
	}

	public void setRecordInfo( EboSqlRecordInfo recordInfo ) {
		setProperty( "RecordInfo", recordInfo.toElement(), "element" );
	}

	/**
	 * Each call parses a new object from the stored element; edits to it are kept only after
	 * setRecordInfo, as setNonConcurrencyFields does.
	 */
	public EboSqlRecordInfo getRecordInfo() {
		Element recordInfoElement = getElementPropertyValue( "RecordInfo" );
		if( recordInfoElement == null ) {
			return new EboSqlRecordInfo();
		} else {
			return new	EboSqlRecordInfo( recordInfoElement );
		}
	}

	public void setSortOrder( EboOrderByClause sortOrder ) {
		setProperty( "SortOrder", sortOrder.toElement(), "element" );
	}

	public EboOrderByClause getSortOrder() {
		Element sortOrderElement = getElementPropertyValue( "SortOrder" );
		if( sortOrderElement == null ) {
			return new EboOrderByClause();
		} else {
			return new EboOrderByClause( sortOrderElement );
		}
	}

	public void setRowsPerPage( int rowsPerPage ) {
		setProperty( "RowsPerPage", Integer.toString( rowsPerPage ), "integer" );
	}

	/**
	 * An absent property reads as 0, which validate reports as invalid.
	 */
	public int getRowsPerPage() {
		return getIntPropertyValue( "RowsPerPage" );
	}

	public void setRowLimit( int rowLimit ) {
		setProperty( "RowLimit", Integer.toString( rowLimit ), "integer" );
	}

	public int getRowLimit() {
		return getIntPropertyValue( "RowLimit" );
	}

	public int getCachingStrategy() {
		return getIntPropertyValue( "CachingStrategy" );
	}

	public void setCachingStrategy( int cachingStrategy ) {
		setProperty( "CachingStrategy", Integer.toString( cachingStrategy ), "integer" );
	}

	/**
	 * Collects table.column names, in record order, for each column whose usedForUpdateComparison
	 * flag is false; for example, table EMP and column NAME give EMP.NAME. An absent record info
	 * gives an empty list.
	 */
	public List getNonConcurrencyFields() {
		// format is: tableName.columnName
		List nonConcurrencyFields;
		EboSqlRecordInfo recordInfo = getRecordInfo();
		nonConcurrencyFields = new ArrayList();
		for( int i=0; i<recordInfo.size(); i++ ) {
			EboColumnPathInfo cpi = recordInfo.getColumnPathInfo( i );
			EboSqlColumnInfo sci = cpi.getSqlColumnInfo();
			String fullName =
				new StringBuffer().append( sci.getTableName().getTableName() ).append( "." ).append( sci.getColumnName() ).toString();
			if( !cpi.getUsedForUpdateComparison() ) {
				nonConcurrencyFields.add( fullName );
			}
		}
		return nonConcurrencyFields;
	}

	/**
	 * Inverse of getNonConcurrencyFields: a column whose table.column name is in the list gets
	 * usedForUpdateComparison false, and every other column gets true. The whole record info is
	 * then written back. Names matching no column are ignored, and when columns exist the list
	 * must be non-null.
	 */
	public void setNonConcurrencyFields( List nonConcurrencyList ) {
		// format is: tableName.columnName
		EboSqlRecordInfo recordInfo = getRecordInfo();
		for( int i=0; i<recordInfo.size(); i++ ) {
			EboColumnPathInfo cpi = recordInfo.getColumnPathInfo( i );
			EboSqlColumnInfo sci = cpi.getSqlColumnInfo();
			String fullName =
				new StringBuffer().append( sci.getTableName().getTableName() ).append( "." ).append( sci.getColumnName() ).toString();
			cpi.setUsedForUpdateComparison( !nonConcurrencyList.contains( fullName ) );
		}
		setRecordInfo( recordInfo );
	}

	public boolean getQuoteIdentifiers() {
		return getBooleanPropertyValue( "QuoteIdentifiers" );
	}

	public void setQuoteIdentifiers( boolean quoteIdentifiers ) {
		setProperty( "QuoteIdentifiers", String.valueOf(quoteIdentifiers), "boolean" );
	}

	public String getSqlHandlerClass() {
		return getNodeProperty( "SqlHandlerClass" );
	}

	public void setSqlHandlerClass( String sqlHandlerClass ) {
		setProperty( "SqlHandlerClass", sqlHandlerClass, "string" );
	}
	
	/**
	 * Returns the value attribute, or "" when the property is absent, so callers can test length()
	 * without a null check.
	 */
	private String getNodeProperty( String propertyName ) {
		String result = "";
		Element prop = getProperty( propertyName );
		if( prop != null ) {
			result = prop.getAttribute( "value" );
		}
		return result;
	}
	
	/**
	 * Only the exact text true gives true; an absent property, TRUE or any other text gives false.
	 */
	private boolean getBooleanPropertyValue( String propertyName ) {
		String result = "false";
		Element prop = getProperty( propertyName );
		if( prop != null ) {
			result = prop.getAttribute( "value" );
		}
		return "true".equals( result );
	}
	
	/**
	 * Absent gives 0; a value that is not a decimal integer makes Integer.parseInt throw
	 * NumberFormatException to the caller.
	 */
	private int getIntPropertyValue( String propertyName ) {
		int result = 0;
		Element prop = getProperty( propertyName );
		if( prop != null ) {
			result = Integer.parseInt( prop.getAttribute( "value" ) );
		}
		return result;
	}
	
	/**
	 * Returns the property's first child element via the XPath *[1]. It is null when the property
	 * is absent or has no child element, and an XPath failure is logged with the property name and
	 * also gives null.
	 */
	private Element getElementPropertyValue( String propertyName ) {
		Element result = null;
		Element prop = getProperty( propertyName );
		if( prop != null ) {
			try {
				result = (Element) XPathAPI.selectSingleNode( prop, "*[1]" );
			} catch( TransformerException te ) {
				EboFactory.getWorkflowLog().error(extResource.getString("pd-unable-retrieve-element-value") + "[" + prop.getAttribute( "name" ) + "]"  );
			}
		}
		return result;
	}

	/**
	 * Adds one message per broken rule to the inherited results, each prefixed by the data set
	 * label followed directly by [name], or by the unnamed label. A row limit of 0 passes while 0
	 * rows per page fails; a node lacking RowsPerPage reads 0 and is reported.
	 */
	public ArrayList validate( boolean abort ) {
		ArrayList results = super.validate( abort );
		String location;
		if( hasName() == true ) {
			location = new StringBuffer().append(extResource.getString("pd-data-set-colon")).append("[").append( getName() ).append( "]" ).toString();
		} else {
			location = extResource.getString("pd-data-set-colon-unnamed");
		}
		// Must have JNDI DataSource Name
		if( getJNDIDataSourceName().length() == 0 ) {
            results.add( new StringBuffer().append( location ).append(" ")
                                           .append( extResource.getString("pd-must-have-jndi-datasource-name") ).toString() );
		}
		// Rows Per Page must be greater than zero.
		if( getRowsPerPage() < 1 ) {
            results.add( new StringBuffer().append( location ).append(" ")
                                           .append( extResource.getString("pd-row-per-page-greater-than-zero") ).toString() );
		}
		// Row Limit must be equal to or greater than zero.
		if( getRowLimit() < 0 ) {
            results.add( new StringBuffer().append( location ).append(" ")
                                           .append( extResource.getString("pd-row-limit-equal-or-greater-than-zero") ).toString() );
		}
		return results;
	}
}
