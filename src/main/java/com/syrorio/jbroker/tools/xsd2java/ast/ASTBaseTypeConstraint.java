/*
 * Base for length-style constraints whose generated check depends on the Java type. It writes a
 * marker comment line, e.g. "//length constraint check", and offers an array test.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

public class ASTBaseTypeConstraint extends ASTConstraint {
		  protected ASTBaseTypeConstraint( String name, String value, boolean fixed ) {
		    super( name, value, fixed );
		  }
		
		  public void writeConstraintCode( String varName,
		                                   String typeName, // not used
		                                   Formatter formatter ) {
		    formatter.print( "//" );
		    formatter.print( getName() );
		    formatter.println( " constraint check" );
		  }
		
		  /**
		   * True when "[]" appears anywhere in the type name, e.g. "byte[]" or "int[][]"; "String"
		   * gives false.
		   */
		  protected boolean isArray( String javaType ) {
		    return ( javaType.lastIndexOf( "[]" ) != -1 );
		  }
		
		  public boolean isBaseTypeBased() {
		    return true;
		  }

}
