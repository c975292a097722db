/*
 * Generates Java source that applies an XML Schema whiteSpace facet to a string variable at run
 * time. For "replace" and "collapse", it first writes the superclass's code and then a
 * null-guarded block that rewrites the variable in place. Any other facet value, such as
 * "preserve", produces no code at all, not even the superclass's part.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

/**
 * The whiteSpace facet: "preserve" leaves the value alone, "replace" turns tabs and line breaks
 * into spaces, "collapse" also trims and joins runs of spaces. The generated code rewrites the
 * variable in place.
 */
public class ASTWhiteSpace extends ASTStringBasedConstraint {

		  public ASTWhiteSpace( String value, boolean fixed ) {
		    super( "whiteSpace", value, fixed );
		  }

		  public boolean isWhiteSpace() {
		    return true;
		  }

		  public void writeConstraintCode( String varName, String typeName, Formatter formatter ) {
		    String mode = getValue();
		    // The check comes before the super call, so a "preserve" facet contributes nothing to
		    // the generated method.
		    if ( !"replace".equals( mode ) && !"collapse".equals( mode ) )
		      return;
		    super.writeConstraintCode( varName, typeName, formatter );
		    formatter.println( "if (" + varName + " != null) {" );
		    formatter.startBlock();
		    formatter.println( varName + " = " + varName + ".replace('\\t', ' ').replace('\\n', ' ').replace('\\r', ' ');" );
		    if ( "collapse".equals( mode ) ) {
		      // For example, "\ta  b\n" becomes " a  b " after the replace step; the tokens "a"
		      // and "b" are then rejoined as "a b", dropping the leading and trailing spaces.
		      formatter.println( "java.util.StringTokenizer wsTokens = new java.util.StringTokenizer(" + varName + ", \" \");" );
		      formatter.println( "java.lang.StringBuffer wsBuffer = new java.lang.StringBuffer();" );
		      formatter.println( "while (wsTokens.hasMoreTokens()) {" );
		      formatter.startBlock();
		      // A separator goes only between tokens, so an all-space value collapses to "".
		      formatter.println( "if (wsBuffer.length() > 0) wsBuffer.append(' ');" );
		      formatter.println( "wsBuffer.append(wsTokens.nextToken());" );
		      formatter.endBlock();
		      formatter.println( "}" );
		      formatter.println( varName + " = wsBuffer.toString();" );
		    }
		    formatter.endBlock();
		    formatter.println( "}" );
		    formatter.println();
		  }
}
