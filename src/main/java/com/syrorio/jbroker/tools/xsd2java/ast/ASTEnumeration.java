/*
 * One enumeration facet value. isEnum reports true, and code generation is passed straight to the
 * string-based parent.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

public class ASTEnumeration extends ASTStringBasedConstraint {
		  public ASTEnumeration( String value, boolean fixed ) {
		    super( "enumeration", value, fixed );
		  }
		
		  public boolean isEnum() {
		    return true;
		  }
		
		  public void writeConstraintCode( String varName, String typeName, Formatter formatter ) {
		    super.writeConstraintCode( varName, typeName, formatter );
		  }
}
