/*
 * Numeric minInclusive facet. Its operator "<" is true only below the bound, e.g. 9 < 10.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

public class ASTMinInclusive extends ASTNumericConstraint
  {
    public ASTMinInclusive(String value, boolean fixed)
    {
      super("minInclusive",value,fixed);
    }
    
    public String getComparisonOperator()
    {
      return "<";
    }
  }
