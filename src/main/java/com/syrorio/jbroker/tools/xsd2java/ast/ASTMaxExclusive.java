/*
 * Numeric maxExclusive facet. Its operator ">=" is true for a value equal to or above the bound.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

public class ASTMaxExclusive extends ASTNumericConstraint {
		  public ASTMaxExclusive( String value, boolean fixed ) {
		    super( "maxExclusive", value, fixed );
		  }
		  
		  public String getComparisonOperator(){
		    return ">=";
		  }
		  
}
