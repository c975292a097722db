/*
 * Numeric minExclusive facet. Its operator "<=" is true for a value equal to or below the bound.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

public class ASTMinExclusive extends ASTNumericConstraint
  {
    public ASTMinExclusive(String value, boolean fixed)
    {
      super("minExclusive",value,fixed);
    }
  
    public String getComparisonOperator()
    {
      return "<=";
    }
  }
