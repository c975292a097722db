/*
 * Finder expression whose SQL comparison operator is <=, with everything else inherited from the
 * base expression.
 */
package com.novell.afw.ds.dataaccess.sql.finder;

public class EboSqlLeExpression extends EboSqlExpression
{  
  protected String operator()
  {
    return "<=";
  }

  public EboSqlLeExpression()
  { 
    super();
  }
  
  public EboSqlLeExpression(String xmlElementName)
  { 
    super(xmlElementName);
  } 
}
