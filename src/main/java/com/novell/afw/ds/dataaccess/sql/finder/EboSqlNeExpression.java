/*
 * Finder expression whose SQL comparison operator is !=; only the element-name constructor is
 * offered.
 */
package com.novell.afw.ds.dataaccess.sql.finder;

public class EboSqlNeExpression extends EboSqlExpression
{
  protected String operator()
  {
    return "!=";
  }

  public EboSqlNeExpression(String xmlElementName)
  {
    super(xmlElementName);
  }
}
