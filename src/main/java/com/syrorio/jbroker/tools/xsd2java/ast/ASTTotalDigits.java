/*
 * Writes the Java source of a totalDigits check into a Formatter, after the parent's comment line.
 * The generated code trims the value and drops a leading sign. Only when there is a decimal point
 * does it strip trailing zeros and a bare point. Then it strips leading zeros and counts the digit
 * characters, throwing IllegalArgumentException when the count exceeds the facet value.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

/**
 * The totalDigits facet: the generated check counts the decimal digits of the value, leading
 * zeros of the integer part and trailing zeros of the fraction left out, and throws when they
 * are more than the facet allows.
 */
public class ASTTotalDigits extends ASTStringBasedConstraint {

		  public ASTTotalDigits( String value, boolean fixed ) {
		    super( "totalDigits", value, fixed );
		  }

		  public void writeConstraintCode( String varName, String typeName, Formatter formatter ) {
		    super.writeConstraintCode( varName, typeName, formatter );
		    formatter.println( "java.lang.String digitsVal = " + varName + ".trim();" );
		    formatter.println( "if (digitsVal.startsWith(\"-\") || digitsVal.startsWith(\"+\")) digitsVal = digitsVal.substring(1);" );
		    formatter.println( "if (digitsVal.indexOf('.') != -1) {" );
		    formatter.startBlock();
		    // A value without a point keeps its trailing zeros, so "1200" counts 4; "-0012.3400"
		    // becomes "0012.34".
		    formatter.println( "while (digitsVal.endsWith(\"0\")) digitsVal = digitsVal.substring(0, digitsVal.length() - 1);" );
		    formatter.println( "if (digitsVal.endsWith(\".\")) digitsVal = digitsVal.substring(0, digitsVal.length() - 1);" );
		    formatter.endBlock();
		    formatter.println( "}" );
		    // The length guard keeps a lone "0". "0012.34" becomes "12.34", which counts 4; "0.5"
		    // becomes ".5", which counts 1.
		    formatter.println( "while (digitsVal.length() > 1 && digitsVal.startsWith(\"0\")) digitsVal = digitsVal.substring(1);" );
		    formatter.println( "int digitCount = 0;" );
		    formatter.println( "for (int digitIndex = 0; digitIndex < digitsVal.length(); digitIndex++)" );
		    formatter.println( "    if (java.lang.Character.isDigit(digitsVal.charAt(digitIndex))) digitCount++;" );
		    formatter.print( "if (digitCount > " );
		    // The facet value is printed unquoted, so it stands as an int literal in the generated
		    // comparison.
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
		    formatter.println();
		  }
}
