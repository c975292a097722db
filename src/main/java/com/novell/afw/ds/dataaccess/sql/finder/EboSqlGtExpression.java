/*
 * Finder expression whose SQL comparison operator is >, with everything else inherited from the
 * base expression.
 */
package com.novell.afw.ds.dataaccess.sql.finder;

public class EboSqlGtExpression extends EboSqlExpression
{  
  protected String operator()
  {
    return ">";
  }

  public EboSqlGtExpression()
  { 
    super();
  }
  
  public EboSqlGtExpression(String xmlElementName)
  { 
    super(xmlElementName);
  } 
}
