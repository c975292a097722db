/*
 * Finder expression whose SQL comparison operator is <, with everything else inherited from the
 * base expression.
 */
package com.novell.afw.ds.dataaccess.sql.finder;

public class EboSqlLtExpression extends EboSqlExpression
{  
  protected String operator()
  {
    return "<";
  }

  public EboSqlLtExpression()
  { 
    super();
  }
  
  public EboSqlLtExpression(String xmlElementName)
  { 
    super(xmlElementName);
  } 
}
