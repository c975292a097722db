/*
 * Numeric maxInclusive facet. Its operator ">" is true only above the bound, e.g. 11 > 10.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

public class ASTMaxInclusive extends ASTNumericConstraint {
		  public ASTMaxInclusive( String value, boolean fixed ) {
		    super( "maxInclusive", value, fixed );
		  }
		  public String getComparisonOperator(){
		    return ">";
		  }
}
