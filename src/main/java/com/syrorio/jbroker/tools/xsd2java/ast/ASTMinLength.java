/*
 * Emits a check that throws IllegalArgumentException when the value is shorter than the facet
 * allows. It uses .length for array types and .length() otherwise.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

public class ASTMinLength extends ASTBaseTypeConstraint
  {
    public ASTMinLength(String value, boolean fixed)
    {
      super("minLength",value,fixed);
    }
    public void writeConstraintCode(String varName, String typeName,
      Formatter formatter)
    {
      super.writeConstraintCode(varName,typeName,formatter);
      boolean isArray = isArray(typeName);
      String s = ".length";
      if(!isArray){
        s += "()";
      }
      formatter.print("if (");
      formatter.print(varName);
      formatter.print(s);
      // The comparison is strict, so a length equal to the facet passes: facet 3 rejects length 2
      // but accepts 3.
      formatter.print(" < ");
      formatter.print(getValue());
      formatter.println(")");
      
      formatter.startBlock();
      formatter.print("throw new IllegalArgumentException(");
      formatter.print("\"Invalid content as per ");
      formatter.print(this.getName());
      formatter.println(" constraint!\");");
      formatter.endBlock();
      formatter.println();
    }
  }
