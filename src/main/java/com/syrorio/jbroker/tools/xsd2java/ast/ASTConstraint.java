/*
 * Holds one schema facet as a name, a raw value string and a fixed flag. The kind predicates
 * return false and writeConstraintCode writes nothing. Subclasses override them to mark their kind
 * and to emit Java checks into a Formatter.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import com.syrorio.jbroker.util.Formatter;

public class ASTConstraint extends ASTObject {
		  protected ASTConstraint( String name, String value, boolean fixed ) {
		    _name = name;
		    _value = value;
		    _isFixed = fixed;
		  }
		
		  public String getName() {
		    return _name;
		  }
		
		  public boolean isFixed() {
		    return _isFixed;
		  }
		
		  public String getValue() {
		    return _value;
		  }
		
		  public boolean isStringBased() {
		    return false;
		  }
		
		  public boolean isPattern() {
		    return false;
		  }
		
		  public boolean isBaseTypeBased() {
		    return false;
		  }
		
		  public boolean isNumeric() {
		    return false;
		  }
		
		  public boolean isEnum() {
		    return false;
		  }
		
		  /**
		   * Renders as an XML-like tag: name length, value 5 and not fixed give "<length value=5
		   * fixed=false/>".
		   */
		  public String toString() {
		    StringBuffer sb = new StringBuffer().append( "<" ).append( _name );
		    sb.append( " value=" ).append( _value );
		    sb.append( " fixed=" ).append( _isFixed );
		    sb.append( "/>" );
		    return sb.toString();
		  }
		
		  public void writeConstraintCode( String varName, // not used
		                                   String typeName, // not used
		                                   Formatter formatter// not used
		  ) {
		    // does nothing
		  }
		
		  private String _name;
		  private boolean _isFixed;
		  private String _value;
}
