/*
 * Common base for the fields of a generated class: Java field name, Java class name and XML name,
 * plus default and fixed values and enum, qualified and nillable flags. The structural predicates
 * all return false here. ASTElement, ASTAttribute and ASTModel override the ones that match their
 * kind, so callers can branch on these predicates.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import javax.xml.namespace.QName;

public class ASTField extends ASTObject {
		  public ASTField( String fieldName, String className, QName xmlName ) {
		    _name = fieldName;
		    _className = className;
		    _xmlName = xmlName;
		  }
		
		  public String getName() {
		    return _name;
		  }
		
		  public void setName( String string ) {
		    _name = string;
		  }
		
		  public QName getXMLName() {
		    return _xmlName;
		  }
		
		  public void setXMLName( QName qName ) {
		    _xmlName = qName;
		  }
		
		  public String getClassName() {
		    return _className;
		  }
		
		  public void setClassName( String string ) {
		    _className = string;
		  }
		
		  public String getFixed() {
		    return _fixed;
		  }
		
		  public String getDefault() {
		    return _default;
		  }
		
		  public void setFixed( String string ) {
		    _fixed = string;
		  }
		
		  public void setDefault( String string ) {
		    _default = string;
		  }
		
		  public boolean isEnum() {
		    return _isEnum;
		  }
		
		  public void setEnum( boolean value ) {
		    _isEnum = value;
		  }
		
		  /**
		   * Backed by _form, which is false until setQualified(true) is called.
		   */
		  public boolean isQualified() {
		    return _form;
		  }
		
		  public void setQualified( boolean qualified ) {
		    _form = qualified;
		  }
		
		  public boolean isNillable() {
		    return _nillable;
		  }
		
		  public void setNillable( boolean nillable ) {
		    _nillable = nillable;
		  }
		
		  /**
		   * Reports only the name, class name and XML name, e.g. "fieldName=id, className=int,
		   * xmlName=null" when no XML name is set. Default, fixed and the flags are left out.
		   */
		  public String toString() {
		    StringBuffer sb = new StringBuffer();
		    sb.append( "fieldName=" ).append( _name );
		    sb.append( ", className=" ).append( _className );
		    sb.append( ", xmlName=" ).append( _xmlName );
		    return sb.toString();
		  }
		
		  public boolean isChoice() {
		    return false;
		  }
		
		  public boolean isGroup() {
		    return false;
		  }
		
		  public boolean isSequence() {
		    return false;
		  }
		
		  public boolean isAll() {
		    return false;
		  }
		
		  public boolean isAttribute() {
		    return false;
		  }
		
		  public boolean isElement() {
		    return false;
		  }
		
		  public boolean isModel() {
		    return false;
		  }
		
		  /**
		   * Name, XML name and class name are protected, so ASTModel's toString reads them
		   * directly.
		   */
		  protected String _name;
		  protected QName _xmlName;
		  private String _default;
		  private String _fixed;
		  protected String _className;
		  private boolean _isEnum;
		  private boolean _form;
		  private boolean _nillable;
		
		  
}
