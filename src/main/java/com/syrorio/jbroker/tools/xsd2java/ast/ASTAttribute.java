/*
 * Models a schema attribute as a field whose use string drives the three use predicates. Use stays
 * null until setUse is called, so all three return false until then. isAttribute returns true.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import javax.xml.namespace.QName;

public class ASTAttribute extends ASTField {
		  public ASTAttribute( String fieldName, String className, QName xmlName ) {
		    super( fieldName, className, xmlName );
		  }
		
		  public void setUse(String use) {
		    _use = use;
		  }
		
		  public boolean isOptional() {
		    return "optional".equals(_use);
		  }
		
		  public boolean isRequired() {
		    return "required".equals(_use);
		  }
		
		  public boolean isProhibited() {
		    return "prohibited".equals(_use);
		  }
		
		  public boolean isAttribute() {
		    return true;
		  }
		
		  /**
		   * use values: optional, required or prohibited
		   */
		  private String _use;
}
