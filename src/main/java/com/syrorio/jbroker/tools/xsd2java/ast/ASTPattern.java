/*
 * Pattern facet with the fixed name "pattern". isPattern reports true, and code generation is
 * inherited.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

public class ASTPattern extends ASTStringBasedConstraint {
		  public ASTPattern( String value, boolean fixed ) {
		    super( "pattern", value, fixed );
		  }
		
		  public boolean isPattern() {
		    return true;
		  }
}
