/*
 * Marks a facet as numeric, with subclasses supplying the comparison operator. Calling
 * getComparisonOperator on a class that does not override it throws an Error.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

public class ASTNumericConstraint extends ASTConstraint
  {
    public ASTNumericConstraint(String name, String value, boolean fixed)
    {
      super(name,value,fixed);
    }

    public boolean isNumeric()
    {
      return true;
    }
    
    public String getComparisonOperator()
    {
      throw new Error("Should be implemented by subclass!");
    }
  }
