/*
 * Emits a check that rejects a decimal string with more digits after the point than the facet
 * allows.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

public class ASTFractionDigits extends ASTStringBasedConstraint {
		  public ASTFractionDigits( String value, boolean fixed ) {
		    super( "fractionDigits", value, fixed );
		  }
		
		  public void writeConstraintCode( String varName, String typeName, Formatter formatter ) {
		    super.writeConstraintCode( varName, typeName, formatter );
		
		    // With no "." in the value, indexOf returns -1 and the generated code skips the digit
		    // check.
		    formatter.print( "int fractionStart = " );
		    formatter.print( varName );
		    formatter.println( ".indexOf(\".\");" );
		
		    formatter.println( "if (fractionStart != -1)" );
		    formatter.startBlock();
		
		    // Digits after the point are length - position - 1: "3.14159" with facet 2 gives 7 - 1
		    // - 1 = 5 > 2, so it throws.
		    formatter.print( "if ((" );
		    formatter.print( varName );
		    formatter.print( ".length() - fractionStart -1) > " );
		    formatter.print( getValue() );
		    formatter.println( ")" );
		
		    formatter.startBlock();
		    formatter.println( "throw new IllegalArgumentException(" );
		    formatter.startBlock();
		    formatter.print( "\"Invalid content as per " );
		    formatter.print( getName() );
		    formatter.println( " constraint!\");" );
		    formatter.endBlock();
		    formatter.endBlock();
		
		    formatter.endBlock();
		
		    formatter.println();
		  }
}
