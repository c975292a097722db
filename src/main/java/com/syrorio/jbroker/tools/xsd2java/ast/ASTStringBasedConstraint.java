package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

/**
 * A facet checked on the lexical (String) form of a value: pattern, enumeration, whiteSpace,
 * totalDigits and fractionDigits.
 */
public class ASTStringBasedConstraint extends ASTConstraint {

		  protected ASTStringBasedConstraint( String name, String value, boolean fixed ) {
		    super( name, value, fixed );
		  }

		  /**
		   * Returning true places this facet in getStringConstraints rather than
		   * getNonStringConstraints.
		   */
		  public boolean isStringBased() {
		    return true;
		  }

		  public boolean isWhiteSpace() {
		    return false;
		  }

		  /**
		   * Emits only a comment line naming the facet; subclasses append their own check.
		   */
		  public void writeConstraintCode( String varName, String typeName, Formatter formatter ) {
		    // For the pattern facet this prints "//pattern constraint check".
		    formatter.print( "//" );
		    formatter.print( getName() );
		    formatter.println( " constraint check" );
		  }
}
