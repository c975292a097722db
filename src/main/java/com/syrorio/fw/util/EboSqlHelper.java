/*
 * Turns operator codes, column names and Java values into SQL text fragments: single comparisons,
 * IN lists, BETWEEN ranges, ORDER BY lists and ANSI join keywords. It also reports which DBMS and
 * JDBC driver sit behind a datasource. The gen methods share one path: getOpAsString picks the
 * keyword, qualifyColName prefixes the table, sqlEscape doubles single quotes and tweakRight adds
 * quotes and wildcards. The Ex variants put a ? in place of date, time and character values.
 * Metadata lookups open one connection per datasource name and keep the parsed answers in static
 * maps, so later calls skip the database.
 */
package com.syrorio.fw.util;

import com.syrorio.fw.factory.EboFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class EboSqlHelper  {
	// Sql operators
    public static final int ROP_EQUAL				= 0;
    public static final int ROP_LESS           		= 1;
    public static final int ROP_LEQ  			    = 2;
    public static final int ROP_GREATER            	= 3;
    public static final int ROP_GEQ    	  			= 4;
    public static final int SOP_LIKE				= 5;
    public static final int SOP_LIKE_IGNORE_CASE	= 6;
    public static final int SOP_STARTS_WITH 		= 7;
    public static final int SOP_ENDS_WITH 			= 8;
    public static final int SOP_EQUALS_IGNORE_CASE  = 9;
    public static final int OP_IN 					= 10;
    public static final int OP_BETWEEN 				= 11;
    public static final int OP_IS_NULL				= 12;
 
  	// Join types
	public static final int  JOIN_INNER 			= 0;
	public static final int  JOIN_LEFT_OUTER 		= 1;
	public static final int  JOIN_RIGHT_OUTER 		= 2;
	public static final int  JOIN_FULL 				= 3;
	 
	// Supporting Databases
	public static final String DBMS_ORACLE			= "Oracle";		
	public static final String DBMS_SQLSERVER		= "SQL Server";		
	public static final String DBMS_DB2				= "DB2";		
	public static final String DBMS_ASA				= "Adaptive Server Anywhere";		
	public static final String DBMS_ASE				= "Adaptive Server Enterprise";	
	public static final String DBMS_INFORMIX		= "Informix";	
	public static final String DBMS_MYSQL			= "MySQL";		
	public static final String DBMS_UNKNOWN			= "Unknown";
	
	// Supporting Drivers
	public static final String DRIVER_SILVERSTREAM	= "SilverStream";
	public static final String DRIVER_BEA			= "BEA";
	public static final String DRIVER_ORACLE		= "Oracle";
	public static final String DRIVER_IBM			= "IBM";
	public static final String DRIVER_MICROSOFT		= "Microsoft";
	public static final String DRIVER_NOVELL		= "Novell";
	public static final String DRIVER_SYBASE		= "Sybase";
	public static final String DRIVER_SUN 			= "Sun";
	public static final String DRIVER_MYSQL 		= "MySQL";
	public static final String DRIVER_UNKNOWN		= "Unknown";
	
	// Some delimiting strings
	public static String QUOTE                  	= "\"";
	public static String SINGLE_QUOTE             	= "'";
    public static String SPACE                    	=  " ";
    public static String JAVA_ESCAPED_SINGLE_QUOTE	= "\\'";
	public static String SQL_ESCAPED_SINGLE_QUOTE	= "''";
	public static String COMMA                    	= ",";
	public static String DOT                      	= ".";
	public static String QUESTION                 	= "?";
	public static String OPEN_PAREN               	= "(";
	public static String CLOSE_PAREN              	= ")";
	public static String OR 						= "OR";
	    
    /**
     * Only its length is read, by isValidOp.
     */
    private static int[]  g_operators 	= { ROP_EQUAL, ROP_LESS, ROP_LEQ, ROP_GREATER, ROP_GEQ, SOP_LIKE, 
    										SOP_LIKE_IGNORE_CASE, SOP_STARTS_WITH,  SOP_ENDS_WITH, SOP_EQUALS_IGNORE_CASE,
    										OP_IN, OP_BETWEEN, OP_IS_NULL };
    /**
     * Config key for the per-chunk item limit in doGenIn; a missing or non-positive value falls
     * back to 999.
     */
    private static final String PROP_MAX_IN_CLAUSE_ITEMS = "MaxInClauseItems";
    private static final int MAX_IN_CLAUSE_ITEMS_DEFAULT = 999;	// Maximum number of items in an IN clause

    // Keep a cache of retrieve DBMS Names by datasource name
    private static HashMap datasources = new HashMap(11); 
    /**
     * Driver name, major version and minor version per datasource name; loadDriverMeta writes all
     * three together, even when its lookup fails.
     */
    private static HashMap drivers = new HashMap(11);
    private static HashMap driver_major = new HashMap(11);
    private static HashMap driver_minor = new HashMap(11);
    /**
     * Set true by the first loadDriverMeta call for any datasource; after that, the per-map
     * containsKey checks alone decide whether to reload.
     */
    private static boolean driver_meta_loaded = false;
    /**
     * Default datasource JNDI name, read lazily from config by the no-argument getters and reused
     * once it is non-null.
     */
    private static String m_dftDataSource = null;
    
/****************************************************************************************
 * isValidOp() - 
 ***************************************************************************************/
public static boolean isValidOp( int op ) {
	// This is a range check only: with 13 codes, 0 through 12 pass, while 13 or -1 fail.
	return ( (op >= 0) && (op < g_operators.length) );
} // isValidOp

/****************************************************************************************
 * isValidJoinType() - 
 ***************************************************************************************/
public static boolean isValidJoinType( int joinType ) {
  return ( (joinType >=0) && (joinType <= JOIN_FULL) );
} // isValidJoinType

/****************************************************************************************
 * isValidQueryExprObj() - 
 ***************************************************************************************/
public static boolean isValidQueryExprObj( Object value ) {
  // Accepts the boxed primitives, String, the java.sql date and time types and BigDecimal; null
  // fails every instanceof test and returns false.
  return ( value instanceof String  ||
           value instanceof Boolean  ||
           value instanceof Character ||
           value instanceof Byte  ||
           value instanceof Short  ||
           value instanceof Integer  ||
           value instanceof Long  ||
           value instanceof Float  ||
           value instanceof Double   ||
           value instanceof Date  ||
           value instanceof Time  ||
           value instanceof Timestamp  ||
           value instanceof BigDecimal  );
} // isValidQueryExprObj

/****************************************************************************************
 * wrapString() - 
 ***************************************************************************************/
public static String wrapString( String text, String quote ) {
  // Puts quote on both sides without escaping text, e.g. wrapString of = with a space gives " = ".
  return ( new StringBuffer().append( quote ).append( text ).append( quote ).toString() );
	 
} // wrapString

/****************************************************************************************
 * parenthesize() - 
 ***************************************************************************************/
public static String parenthesize( String text ) {
  return ( new StringBuffer( OPEN_PAREN ).append( text ).append( CLOSE_PAREN ).toString() );
	 
} // parenthesize

/****************************************************************************************
 * tweakRight() - 
 ***************************************************************************************/
public static String tweakRight( String value, int op ) {
  // The result stays null for OP_IS_NULL and for any unlisted code, since no branch assigns it.
  String result = null;
  // Plain comparisons, LIKE, IN items and BETWEEN bounds only get single quotes; SOP_LIKE adds no
  // wildcard, so any % must already be in value.
  if ( op == ROP_EQUAL || op == ROP_LESS || op == ROP_LEQ || op == ROP_GREATER ||
                  op == ROP_GEQ || op == SOP_LIKE || op == SOP_EQUALS_IGNORE_CASE ||
                  op == SOP_LIKE_IGNORE_CASE || op == OP_IN || op == OP_BETWEEN )
		  result = wrapString(value, SINGLE_QUOTE);
  else if ( op == SOP_STARTS_WITH )
    result = wrapString( new StringBuffer().append( value ).append( "%" ).toString(), SINGLE_QUOTE );
  else if ( op == SOP_ENDS_WITH )
    result = wrapString( new StringBuffer( "%" ).append( value ).toString(), SINGLE_QUOTE );
  
  return ( result );
   
} // tweakRight

/****************************************************************************************
* getOpAsString() - Return a String for this operator
***************************************************************************************/

public static String getOpAsString( int op, boolean negate ) {
 String result =  null;
  
 // Negation yields the complementary operator rather than a NOT prefix, e.g. ROP_LESS gives < and,
 // negated, >=. The ignore-case codes share plain = and LIKE, and doGenExpression adds LOWER.
 // Unknown codes return null.
 if ( op == EboSqlHelper.ROP_EQUAL || op == EboSqlHelper.SOP_EQUALS_IGNORE_CASE )
      result = ( negate == true ) ? "<>" : "=";
  else if ( op == EboSqlHelper.ROP_LESS )
      result = ( negate == true ) ? ">=" : "<";
  else if ( op == EboSqlHelper.ROP_LEQ )
      result = ( negate == true ) ? ">" : "<=";
  else if ( op == EboSqlHelper.ROP_GREATER )
      result = ( negate == true ) ? "<=" : ">";
  else if ( op == EboSqlHelper.ROP_GEQ )
      result = ( negate == true ) ? "<" : ">=";
  else if ( ( op == EboSqlHelper.SOP_LIKE ) || ( op == EboSqlHelper.SOP_LIKE_IGNORE_CASE ) ||
            ( op == EboSqlHelper.SOP_STARTS_WITH ) || (op == EboSqlHelper.SOP_ENDS_WITH) )
      result = ( negate == true ) ? "NOT LIKE" : "LIKE";
  else if ( op == EboSqlHelper.OP_IN )
      result = ( negate == true ) ? "NOT IN" : "IN";
  else if ( op == EboSqlHelper.OP_BETWEEN )
      result = ( negate == true ) ? "NOT BETWEEN" : "BETWEEN";
  else if ( op == EboSqlHelper.OP_IS_NULL )
      result = ( negate == true ) ? "IS NOT NULL" : "IS NULL";
  
  return ( result );
} // getOpAsString

/****************************************************************************************
* getAnsiJoinAsString() -
***************************************************************************************/

public static String getAnsiJoinAsString( int joinType ) {
   String result =  null;
   
   // Codes outside 0 to 3 return null.
   if ( joinType == JOIN_INNER ) 
       result = "INNER JOIN";
   else if ( joinType == JOIN_LEFT_OUTER )
       result = "LEFT OUTER JOIN"; 
   else if ( joinType == JOIN_RIGHT_OUTER )
       result = "RIGHT OUTER JOIN";
   else if ( joinType == JOIN_FULL )
       result = "FULL JOIN";
   
  return ( result );	  
} // getAnsiJoinAsString

/****************************************************************************************
* qualifyColName() -
***************************************************************************************/
public static String qualifyColName( String tableName, String colName ) {
  // When tableName is empty by EboStringMisc.isEmpty, the column stands alone; otherwise EMP and
  // NAME give EMP.NAME.
  return ( EboStringMisc.isEmpty( tableName ) == true ? colName : new StringBuffer( tableName )
                                     .append( DOT ).append( colName ).toString() );
} // qualifyColName

/****************************************************************************************
* genExpression(String,String,Object,boolean,int,boolean) - 
***************************************************************************************/
public static String genExpression(String tableName, String colName, Object value, boolean rawValue, int op, boolean negate ) {
  // Every value is inlined as escaped literal text.
  return ( doGenExpression( tableName, colName, value, rawValue, op, negate, false ) );
} // genExpression

/****************************************************************************************
* genExpressionEx(String,String,Object,boolean,int,boolean) - 
***************************************************************************************/
public static String genExpressionEx(String tableName, String colName, Object value, boolean rawValue, int op, boolean negate ) {
  // Only Date, Time, Timestamp and Character values become a ? placeholder; Strings, numbers and
  // Booleans are still inlined, so only the replaced values are left for binding, in order.
  return ( doGenExpression( tableName, colName, value, rawValue, op, negate, true ) );
} // genExpressionEx

/****************************************************************************************
* doGenExpression(String,String,Object,boolean,int,boolean,boolean) - 
***************************************************************************************/
private static String doGenExpression(String tableName, String colName, Object value, boolean rawValue,
		                              int op, boolean negate, boolean parameterize) {
  String result = null;
  String opStr = getOpAsString( op, negate );
  String safeColName =  qualifyColName( tableName, colName );
  String safeValue = null;
  String quotedValue = null;

  // IS NULL takes no right side, so the else branch ignores value and rawValue and gives e.g.
  // EMP.MGR IS NOT NULL.
  if ( isUnaryOp( op ) == false ) {

    // Escaping comes before quoting: text O'Brien becomes O''Brien, so the quotes tweakRight adds
    // still close the literal.
    safeValue = ( (parameterize == true) && needsQuote(value) ) ? EboSqlHelper.QUESTION :
                                                        EboSqlHelper.sqlEscape( EboConvert.toString(value), false );
    // With rawValue true, quoting and wildcards are skipped, which keeps numbers or expressions
    // bare. Otherwise Strings are always quoted, and date, time and character values are quoted
    // only when not replaced by ?. Trace: EMP, NAME, O'Brien, SOP_STARTS_WITH gives EMP.NAME LIKE
    // 'O''Brien%', while an Integer with text 5 and ROP_GEQ stays 5.
    quotedValue = ( ( rawValue == false ) && ( (value instanceof String) || ( (needsQuote(value) == true) && (parameterize == false) ) ) ) ?
					    			   EboSqlHelper.tweakRight( safeValue, op ) : safeValue;
    // Both sides are lower-cased for case-insensitive matching, e.g. LOWER(EMP.NAME) =
    // LOWER('abc'), or LOWER(?) when the value was parameterized.
    if ( (op == EboSqlHelper.SOP_EQUALS_IGNORE_CASE) || (op == EboSqlHelper.SOP_LIKE_IGNORE_CASE) ) {
    	safeColName = new StringBuffer( "LOWER" )
                                   .append( parenthesize( safeColName ) ).toString();
    	quotedValue = new StringBuffer( "LOWER" )
							           .append( parenthesize( quotedValue ) ).toString();
    }
	        		       
    // wrapString pads the operator with one space on each side.
    result = new StringBuffer().append( safeColName ).append( wrapString( opStr, SPACE ) ).append( quotedValue ).toString();
  } else
    result = new StringBuffer().append( safeColName ).append( " " ).append(  opStr ).toString();

  return ( result );   
       
} // doGenExpression

/****************************************************************************************
* genIn(String,String,Object[],boolean) - 
***************************************************************************************/
public static String genIn(String tableName, String colName, Object values[], boolean negate ) {
  // Every IN item is inlined as an escaped literal.
  return ( doGenIn( tableName, colName, values, negate, false ) );
} // genIn

/****************************************************************************************
* genInEx(String,String,Object[],boolean) - 
***************************************************************************************/
public static String genInEx(String tableName, String colName, Object values[], boolean negate ) {
  // Date, time and character IN items become ? placeholders.
  return ( doGenIn( tableName, colName, values, negate, true ) );
} // genInEx

/****************************************************************************************
* doGenIn(String,String,Object[],boolean,boolean) - 
***************************************************************************************/
private static String doGenIn( String tableName, String colName, Object values[], boolean negate, boolean parameterize )
{
  StringBuffer result = new StringBuffer();
  StringBuffer exprList;
  String  quotedExpr;
  StringBuffer logicalIn;
  String opStr = getOpAsString( OP_IN, negate );
  StringBuffer table_col = null;
  String safeExpr;
  
  // The chunk size is read from config on each call, and the long it returns is cast to int.
  int iNumItems = (int) EboFactory.getConfig().getLongProperty(PROP_MAX_IN_CLAUSE_ITEMS, MAX_IN_CLAUSE_ITEMS_DEFAULT);
  if (iNumItems <= 0)
  	iNumItems = MAX_IN_CLAUSE_ITEMS_DEFAULT; // set to default
  
  // The chunk count is rounded up: 2500 values with a limit of 999 give 3 chunks of 999, 999 and
  // 502. An empty array gives 0 chunks, so the method returns an empty string.
  int numLists = (int) Math.ceil ((double)values.length / (double)iNumItems);
  // cnt indexes values across all chunks, while i restarts at 0 per chunk to place commas and to
  // stop at the limit.
  int cnt=0;
  
  // Split IN set into multiple IN clauses, OR'ed together, if the items exceed the maximum per clause
  for (int iList=0; iList < numLists; iList++ ) {
	  exprList = new StringBuffer();
	  for ( int i = 0; i < iNumItems && cnt < values.length; i++, cnt++ ) {
	  
	    if ( i != 0 )
	      exprList.append( COMMA ).append( SPACE );
	
	    safeExpr  = ( (parameterize == true) && needsQuote(values[cnt]) ) ? EboSqlHelper.QUESTION :
	               EboSqlHelper.sqlEscape( EboConvert.toString(values[cnt]), false );
	
	    // IN items are never left raw: Strings are always quoted, date, time and character values
	    // are quoted unless they became ?, and numbers and Booleans stay bare.
	    quotedExpr = ((values[cnt] instanceof String) || ((needsQuote(values[cnt])== true) && (parameterize == false)) ) ?
	    				    			 EboSqlHelper.tweakRight( safeExpr, OP_IN ) : safeExpr;
	    exprList.append( quotedExpr );
	
	 } // for i
	
	 // Each chunk repeats the qualified column and the same IN or NOT IN keyword.
	 table_col = new StringBuffer( EboSqlHelper.qualifyColName( tableName, colName ) );
	     
	 logicalIn = table_col.append( wrapString( opStr, SPACE ) )
	                      .append(  parenthesize( exprList.toString() ) );
	 // Chunks after the first are joined with OR.
	 if (iList != 0)
	   result.append(SPACE).append(OR).append(SPACE);
	         
	 result.append(logicalIn);
  } // for iList
  
  // Several chunks go inside one pair of parentheses, so the OR chain stays a single term next to
  // AND. A single chunk returns bare, e.g. EMP.ID IN (1, 2, 3).
  if (numLists > 1)
  	return ( parenthesize (result.toString()) );
  else
  	return result.toString();
  
} // doGenIn

/****************************************************************************************
* genBetween(String,String,Object,Object,boolean) - 
***************************************************************************************/
public static String genBetween( String tableName, String colName, Object expr1, Object expr2, boolean negate ) {
  // Both bounds are inlined as escaped literals.
  return ( doGenBetween( tableName, colName, expr1, expr2, negate, false  ) );    
} // genBetween

/****************************************************************************************
* genBetweenEx(String,String,Object,Object,boolean) - 
***************************************************************************************/
public static String genBetweenEx( String tableName, String colName, Object expr1, Object expr2, boolean negate ) {
  // Date, time and character bounds become ? placeholders.
  return ( doGenBetween( tableName, colName, expr1, expr2, negate, true  ) );    
} // genBetweenEx

/****************************************************************************************
* doGenBetween(String,String,Object,Object,boolean,boolean) - 
***************************************************************************************/
private static String doGenBetween(String tableName, String colName, Object expr1, Object expr2, boolean negate,
                                               boolean parameterize ) {
  String  exprList, safeExpr1, quotedExpr1, safeExpr2, quotedExpr2;
  StringBuffer colName_expr;
    
  // Each bound is escaped, then quoted by the same rule as doGenIn. With negate true, Strings a
  // and m give EMP.HIRED NOT BETWEEN 'a' AND 'm'. With negate false, Integers 1 and 10 give
  // EMP.AGE BETWEEN 1 AND 10.
  safeExpr1  = ( (parameterize == true) && needsQuote(expr1) ) ? EboSqlHelper.QUESTION :
             EboSqlHelper.sqlEscape( EboConvert.toString(expr1), false );
    
  safeExpr2  = ( (parameterize == true) && needsQuote(expr2) ) ? EboSqlHelper.QUESTION :
             EboSqlHelper.sqlEscape( EboConvert.toString(expr2), false );
    
  quotedExpr1 = ((expr1 instanceof String) || ((needsQuote(expr1)== true) && (parameterize == false)) ) ?
	    			 EboSqlHelper.tweakRight( safeExpr1, OP_BETWEEN ) : safeExpr1;
  
  quotedExpr2 = ((expr2 instanceof String) || ((needsQuote(expr2)== true) && (parameterize == false)) ) ?
	    			 EboSqlHelper.tweakRight( safeExpr2, OP_BETWEEN ) : safeExpr2;

  exprList = new StringBuffer()
          .append( quotedExpr1 ).append(" AND ").append( quotedExpr2 ).toString();
 
  String opStr = EboSqlHelper.getOpAsString( EboSqlHelper.OP_BETWEEN, negate );
  colName_expr = new StringBuffer( EboSqlHelper.qualifyColName( tableName, colName ) );
  colName_expr.append( EboSqlHelper.wrapString(opStr, SPACE ) ).append( exprList );
    
  return ( colName_expr.toString() );
} // doGenBetween

/****************************************************************************************
* genOrderBy(String,String,boolean) - 
***************************************************************************************/
public static String genOrderBy( String tableName, String colName, boolean ascending ) {
 // EMP, NAME and false give EMP.NAME DESC, the element form getOrderByClause joins.
 String direction =  ( ascending == true ) ? "ASC" : "DESC";
	 
 return ( new StringBuffer().append( qualifyColName(tableName, colName)).append(" ").append(direction).toString() );
		 
} // genOrderBy


/****************************************************************************************
* getOrderByClause(Collection) - 
***************************************************************************************/
public static String getOrderByClause(Collection orderBy_specs){
	// The clause stays null for an empty collection, so callers get null rather than an empty
	// string.
	String order_by_clause= null;
	String order_by_expr= null;
	boolean first= true;

	// Every element is cast to String, so a non-String element throws ClassCastException. Elements
	// are joined in iteration order: A ASC and B DESC give ORDER BY A ASC, B DESC.
	for (Iterator it = orderBy_specs.iterator(); it.hasNext();){
		order_by_expr = (String)  it.next();
		if (first == true){
			order_by_clause = new StringBuffer()
	                             .append( "ORDER BY " ).append(order_by_expr).toString();
			first= false;
		} else
			order_by_clause = new StringBuffer().append(order_by_clause)
			                          .append( ", " ).append(order_by_expr).toString();
	} // for

	return ( order_by_clause );
} // getOrderByClause

/****************************************************************************************
 * sqlEscape(String,boolean) - 
 ***************************************************************************************/
public static String sqlEscape( String text, boolean forJavaScript ) {
  // With forJavaScript true, EboEditBuffer is asked to replace single quotes with backslash-quote;
  // with false it doubles them, the SQL literal escape every generator here requests.
  EboEditBuffer eb = new EboEditBuffer( text );
  if (forJavaScript == true)
    eb.replace( EboSqlHelper.SINGLE_QUOTE, EboSqlHelper.JAVA_ESCAPED_SINGLE_QUOTE );
  else
    eb.replace( EboSqlHelper.SINGLE_QUOTE, EboSqlHelper.SQL_ESCAPED_SINGLE_QUOTE );

  return ( eb.toString() );
} // sqlEscape	

/****************************************************************************************
* isUnaryOp(int)-
***************************************************************************************/
public static boolean isUnaryOp( int op ) {
	// Only IS NULL lacks a right-hand value; doGenExpression uses this to drop the value.
	return (op == OP_IS_NULL);
} // isUnaryOp

/**
 * Get Database management system (DBMS) name used by default Server
 * datasource (the application server's datasource for its work).   
 * @return database (DBMS) name
 */
public static String getDbmsName() {
	// The JNDI property is read only while the field is null, so once found it is never re-read; a
	// missing property makes this return null.
	if (m_dftDataSource == null) 
		m_dftDataSource = EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");		
	
	if (m_dftDataSource == null)
		return (null);
		
    return (getDbmsName(m_dftDataSource));
}

/**
 * Get Database management system (DBMS) name supplied by given 
 * datasource name 
 * @return database (DBMS) name
 */
public static String getDbmsName(String dataSourceName) {
   String       product = null;
   Connection   con    = null;

   // if the datasource was seen previously then don't go back
   // to database to get the name, use stored value
   
   if (datasources.containsKey(dataSourceName))
   		return ( (String) datasources.get(dataSourceName) );
   
   try {   
       // A miss opens one connection, which the finally block closes whether or not the metadata
       // read succeeded; errors are printed and leave product null.
       con = EboFactory.getServiceLocator().getDbConnection(dataSourceName);
       DatabaseMetaData md = con.getMetaData();
       
       product = md.getDatabaseProductName();
       
    } catch (SQLException ex) {
      System.out.println ("SQLState: " + ex.getSQLState ());
      System.out.println ("ErrorCode: " + ex.getErrorCode ());
      System.out.println ("Message: " + ex.getMessage ());
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally {
    	try 
    	{if (con!=null)con.close();	}catch( Exception ignore){}
    }
    
    // product is still null after any exception, or when the driver reports no name, and nothing
    // is cached then.
    if (product == null)
    	return (null);
    	
    String dbmsName = parseDbmsName(product); 		
	datasources.put(dataSourceName, dbmsName);
		
	return (dbmsName);
}

/**
 * Pass in a string returned by jdbc connection for the database product
 * parse the string for a friendly name to return
 * @return database (DBMS) name
 */
public static String parseDbmsName(String product)
{
    String dbmsName = null;
    
    // Case-sensitive substring tests run in a fixed order and the first match wins. Sybase SQL
    // Server and Adaptive Server Enterprise both give DBMS_ASE. A null product throws
    // NullPointerException, which getDbmsName avoids by checking first.
    if (product.lastIndexOf("Adaptive Server Anywhere") >= 0) 
 	  {
 	  	  dbmsName = EboSqlHelper.DBMS_ASA;	
 	  }
 	  else if (product.lastIndexOf("Adaptive Server Enterprise") >= 0) 
 	  {
         	dbmsName = EboSqlHelper.DBMS_ASE;	        		
       }
       else if (product.lastIndexOf("Sybase SQL Server") >= 0) 
      {
        	dbmsName = EboSqlHelper.DBMS_ASE;	        		
       }
       else if (product.lastIndexOf("Microsoft") >= 0) 
       {
       	dbmsName = EboSqlHelper.DBMS_SQLSERVER;
       }
       else if (product.lastIndexOf("Oracle") >= 0) 
       {
       	dbmsName = EboSqlHelper.DBMS_ORACLE;	        		
      }
       else if (product.lastIndexOf("DB2") >= 0) 
      {
       	dbmsName = EboSqlHelper.DBMS_DB2;	        		
       }
       else if (product.lastIndexOf("Informix") >= 0) 
      {
       	dbmsName = EboSqlHelper.DBMS_INFORMIX;	        		
       }
       else if (product.lastIndexOf("MySQL") >= 0) 
      {
       	dbmsName = EboSqlHelper.DBMS_MYSQL;	        		
       }
       else {
       	dbmsName = EboSqlHelper.DBMS_UNKNOWN;
       }  
  
	return (dbmsName);
}

/**
 * Get Driver Name for the default datasource.   
 * @return driver name
 */
public static String getDriverName() {
	// This uses the same lazy default-datasource lookup as getDbmsName() and returns null when the
	// property is missing.
	if (m_dftDataSource == null) 
		m_dftDataSource = EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");		
	
	if (m_dftDataSource == null)
		return (null);
		
    return (getDriverName(m_dftDataSource));
}

/**
 * Get Driver Name
 * Connects to datasource to retrieve driver name.
 * @return database driver name
 */

public static String getDriverName(String dataSourceName) {
	
	// Metadata is loaded when nothing has been loaded yet or this datasource has no entry.
	// loadDriverMeta stores entries even after a failed lookup, so a failure is cached and later
	// calls return null without reconnecting.
	if (driver_meta_loaded == false || !drivers.containsKey(dataSourceName))
		loadDriverMeta(dataSourceName);
	
   // check cache
   
   if (drivers.containsKey(dataSourceName))
   		return ( (String) drivers.get(dataSourceName) );
   else
   		return null; // get meta not successful
     
}

/**
 * Pass in a string returned by jdbc connection for the driver
 * parse the string for a friendly name to return
 * @return database driver name
 */
public static String parseDriverName(String cap) {

    // Lower-casing first makes every keyword match case-insensitively. Tests run in order and the
    // first hit wins, e.g. a name holding both weblogic and oracle yields DRIVER_BEA.
    // loadDriverMeta calls this only with a non-null name.
    cap = cap.toLowerCase();
    
    String driverName = null;
    
    if (cap.lastIndexOf("silverstream") >= 0)
	{
	  	 driverName = EboSqlHelper.DRIVER_SILVERSTREAM;
	}
	else if (cap.lastIndexOf("novell") >= 0)	
	{
	  	 driverName = EboSqlHelper.DRIVER_NOVELL;	        		
	}
    else if (cap.lastIndexOf("weblogic") >= 0)
	{
	  	 driverName =  EboSqlHelper.DRIVER_BEA;
	 }
	 else if (cap.lastIndexOf("ibm") >= 0)
	{
	  	 driverName =  EboSqlHelper.DRIVER_IBM;
	}
	 else if (cap.lastIndexOf("jconnect") >= 0)
	 {
	  	 driverName =  EboSqlHelper.DRIVER_SYBASE;
	}
     else if (cap.lastIndexOf("oracle") >= 0)
	{
	  	 driverName =  EboSqlHelper.DRIVER_ORACLE;
	}
     else if (cap.lastIndexOf("sqlserver") >= 0)
 	{
	  	 driverName =  EboSqlHelper.DRIVER_MICROSOFT;
	}
     else if (cap.lastIndexOf("jdbc-odbc bridge") >= 0)
 	{
	  	 driverName =  EboSqlHelper.DRIVER_SUN;
	}
     else if (cap.lastIndexOf("mysql") >= 0)
 	{
 		driverName =   EboSqlHelper.DRIVER_MYSQL;
 	}	
     else {
     	driverName = EboSqlHelper.DRIVER_UNKNOWN;
     }

		
	return(driverName);

}

/**
 * Returns -1 when no default datasource is configured, the same value a failed lookup caches.
 */
public static int getDriverMajorVersion() {
	if (m_dftDataSource == null) 
		m_dftDataSource = EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");
	
	if (m_dftDataSource == null)
		return (-1);
			
	return(getDriverMajorVersion(m_dftDataSource));
}
/**
 * A reload happens only when this datasource has no entry; otherwise the cached major version is
 * returned, which is -1 if the metadata read failed.
 */
public static int getDriverMajorVersion(String dataSourceName) {
	if (driver_meta_loaded == false || !driver_major.containsKey(dataSourceName))
		loadDriverMeta(dataSourceName);
	
	// check cache
	
	if (driver_major.containsKey(dataSourceName))
		return ( ((Integer) driver_major.get(dataSourceName)).intValue() );
	else
		return (-1); // meta refresh not successful
}
/**
 * Minor-version counterpart of getDriverMajorVersion(), returning -1 when no default datasource is
 * configured.
 */
public static int getDriverMinorVersion() {
	if (m_dftDataSource == null) 
		m_dftDataSource = EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");
	
	if (m_dftDataSource == null)
		return (-1);
		
	return(getDriverMinorVersion(m_dftDataSource));
}
/**
 * Uses the same caching as getDriverMajorVersion(String), reading driver_minor instead.
 */
public static int getDriverMinorVersion(String dataSourceName) {
	if (driver_meta_loaded == false || !driver_minor.containsKey(dataSourceName))
		loadDriverMeta(dataSourceName);

	// check cache
	
	if (driver_minor.containsKey(dataSourceName))
			return ( ((Integer) driver_minor.get(dataSourceName)).intValue() );
	else
			return (-1); // meta refresh not successful
}

/**
 * Reads the driver name and both versions over one connection, then writes all three maps
 * together, so after any call each map has a key for this datasource. On an exception, name stays
 * null and both versions stay -1, and those are the values cached.
 */
private static void loadDriverMeta(String dataSourceName)
{
   String       name = null;
   String parsedName = null; 	
   int major=-1;
   int minor=-1;
   Connection   con    = null;

   try {   
       con = EboFactory.getServiceLocator().getDbConnection(dataSourceName);
       DatabaseMetaData md = con.getMetaData();
       
       name = md.getDriverName();
       major = md.getDriverMajorVersion();
       minor = md.getDriverMinorVersion();
       
    } catch (SQLException ex) {
      System.out.println ("SQLState: " + ex.getSQLState ());
      System.out.println ("ErrorCode: " + ex.getErrorCode ());
      System.out.println ("Message: " + ex.getMessage ());
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally {
    	try 
    	{if (con!=null)con.close();	}catch( Exception ignore){}
    }
    
    // A null name skips parsing and caches null, which getDriverName then returns as is.
    if (name != null)
    	parsedName = parseDriverName(name);

	drivers.put(dataSourceName, parsedName);
	driver_major.put(dataSourceName, new Integer(major));
	driver_minor.put(dataSourceName, new Integer(minor));
	driver_meta_loaded=true;
	
	return;
}
/**
 * Used to decide whether Date, Time, Timestamp and Character values are quoted.
 * @param value
 * @return true if the value is a Date, Time, Timestamp or Character
 */
private static boolean needsQuote( Object value ) {
    // The same test also picks which values turn into ? in the Ex variants; a plain java.util.Date
    // matches none of these types and is inlined unquoted.
    return ( ( (value instanceof Date) ||
                (value instanceof Time) ||
                (value instanceof Timestamp) ||
                (value instanceof Character)
              ) ? true : false );
} //  needsQuote


} // EboSqlHelper
