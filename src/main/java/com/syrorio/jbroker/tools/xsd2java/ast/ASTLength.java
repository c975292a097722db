/*
 * Emits a check that throws IllegalArgumentException when the value's length differs from the
 * facet.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

public class ASTLength extends ASTBaseTypeConstraint {
		  public ASTLength( String value, boolean fixed ) {
		    super( "length", value, fixed );
		  }
		
		  public void writeConstraintCode( String varName, String typeName, Formatter formatter ) {
		    super.writeConstraintCode( varName, typeName, formatter );
		    // Arrays expose a length field and other types a length() method. typeName "byte[]"
		    // with facet 4 gives "if (v.length != 4)", and "String" gives "if (v.length() != 4)".
		    boolean isArray = isArray( typeName );
		    
		    String s = ".length";
		    
		    if ( !isArray ) {
		      s += "()";
		    }
		
		    formatter.print( "if (" );
		    formatter.print( varName );
		    formatter.print( s );
		    formatter.print( " != " );
		    formatter.print( getValue() );
		    formatter.println( ")" );
		
		    formatter.startBlock();
		    formatter.print( "throw new IllegalArgumentException(" );
		    formatter.print( "\"Invalid content as per " );
		    formatter.print( getName() );
		    formatter.println( " constraint!\");" );
		    formatter.endBlock();
		    formatter.println();
		  }
}
