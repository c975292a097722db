/*
 * Describes a Java class to be generated from a schema type: its package and simple name, XML
 * type, base class, extra method texts and generation flags. The base class is held both as an
 * ASTClass and as its full-name string _super. setBaseClass keeps the two in step, and
 * eraseFailedTypes and replaceTypes both go through it. The kind predicates return false here for
 * subclasses to override.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import javax.xml.namespace.QName;

public class ASTClass {
		  public ASTClass() {}
		  /**
		   * The package is read only for non-primitive, non-array classes and stays null
		   * otherwise. The name keeps only the part after the last dot, e.g. java.util.Date gives
		   * package java.util and name Date.
		   */
		  public ASTClass( Class c ) {
		    if ( !c.isPrimitive() && !c.isArray() )
		      _package = c.getPackage().getName();
		
		    _name = c.getName();
		
		    int i = _name.lastIndexOf( "." );
		    if ( i > 0 ) {
		      _name = _name.substring( i + 1 );
		    }
		  }
		
		
		  /**
		   * Splits at the last dot: "a.b.Order" gives package "a.b" and name "Order". With no dot,
		   * i is -1, so substring(0) keeps the whole name and the package stays null.
		   */
		  public ASTClass( String name ) {
		    int i = name.lastIndexOf( "." );
		    _name = name.substring( i + 1 );
		    if ( i == -1 ) {
		      return;
		    }
		
		    _package = name.substring( 0, i );
		  }
		
		
		  public String getPackage() {
		    return _package;
		  }
		
		  public void setPackage( String package1 ) {
		    _package = package1;
		  }
		
		  public String getName() {
		    return _name;
		  }
		
		  public void setName( String name ) {
		    _name = name;
		  }
		
		  
		  public boolean isMixed() {
		    return _isMixed;
		  }
		
		  public void setMixed( boolean mixed ) {
		    _isMixed = mixed;
		  }
		
		  /**
		   * The mixed flag is false until setMixed(true) is called.
		   */
		  private boolean _isMixed = false;

		  public boolean isValidationRequired() {
		    return _isValidationRequired;
		  }
		
		  public boolean isException() {
		    return _isException;
		  }

		  public void setValidationRequired( boolean validationRequired ) {
		    _isValidationRequired = validationRequired;
		  }
		  public void setException( boolean value ) {
		    _isException = value;
		  }
		  private boolean _isException;

		  public ASTClass getBaseClass() {
		    return _baseClass;
		  }
		
		  /**
		   * Also caches the base class's full name in _super, or null when the base is cleared.
		   * Calling it again is the way to refresh _super after the base object is renamed.
		   */
		  public void setBaseClass( ASTClass class1 ) {
		    _baseClass = class1;
		    if ( _baseClass != null ) {
		      _super = _baseClass.fullName();
		    } else
		      _super = null;
		  }
		
		  public String getSuperClass() {
		    return _super;
		  }
		
		  public boolean isBasic() {
		    return _isBasic;
		  }
		
		  public void setBasic( boolean basic ) {
		    _isBasic = basic;
		  }
		  
		  public ArrayList getMethods() {
		    return _methods;
		  }
		
		  public void addMethod( String string ) {
		    _methods.add( string );
		  }
		
		  /**
		   * Shares _xmlType with getXMLType and setXMLType, so the two pairs read and write the
		   * same value.
		   */
		  public QName getTypeQName() {
		    return _xmlType;
		  }
		
		  public void setTypeQName( QName name ) {
		    _xmlType = name;
		  }
		
		  public QName getXMLType() {
		    return _xmlType;
		  }
		
		  public void setXMLType( QName name ) {
		    _xmlType = name;
		  }
		
		  public void setGenerateBean( boolean b ) {
		    _generateBean = b;
		  }
		
		  public boolean generateBean() {
		    return _generateBean;
		  }
		
		  public void setGenerateMarshaller( boolean b ) {
		    _generateMarsh = b;
		  }
		
		  public boolean generateMarshaller() {
		    return _generateMarsh;
		  }
		
		  /**
		   * A null or blank package yields the bare name, e.g. package "  " with name Order gives
		   * "Order".
		   */
		  public String fullName() {
		    return ( _package != null && _package.trim().length() > 0 ? _package
		      + "." + _name : _name );
		  }
		  /**
		   * Cuts the name at the first "_Type" and appends "_Exception": "Order_Type" and "Order"
		   * both give "Order_Exception", and "A_TypeB" gives "A_Exception".
		   */
		  public String getExceptionName() {
		    StringBuffer sb = new StringBuffer();
		    String name = _name;
		    int pos = _name.indexOf( "_Type" );
		    if ( pos != -1 )
		        name = _name.substring(0,pos);
		    sb.append( name ).append( "_Exception" );
		    return sb.toString();
		  }
		  public String toString() {
		    return fullName();
		  }
		
		  public boolean equals( Object obj ) {
		    if ( obj == null )
		      return false;
		
		    try {
		      ASTClass ast = (ASTClass)obj;
		      if ( fullName() == null )
		        return ( hashCode() == obj.hashCode() );
		    } catch ( ClassCastException e ) {
		      return false;
		    }
		
		    return ( this == obj );
		  }
		
		  public boolean isArray() {
		    return _isArray;
		  }
		
		  public String getArrayType() {
		    return _arrayType;
		  }
		
		  public void setArrayType( String arrayType ) {
		    _arrayType = arrayType;
		  }
		  
		  public String getFinalDerivation() {
		    return _finalDerivation;
		  }
		
		  public void setFinalDerivation( String string ) {
		    _finalDerivation = string;
		  }
		
		  public void setArray( boolean b ) {
		    _isArray = b;
		  }
		
		  /**
		   * Returns whether the final derivation is restriction.
		   * @return boolean
		   */
		  public boolean isRestrictionFinal() {
		
		    if ( _finalDerivation == null )
		      return false;
		
		    if ( _finalDerivation.equals( "restriction" ) )
		      return true;
		
		    return false;
		  }
		
		  /**
		   * Returns whether the final derivation is extension.
		   * @return boolean
		   */
		  public boolean isExtensionFinal() {
		
		    if ( _finalDerivation == null )
		      return false;
		
		    if ( _finalDerivation.equals( "extension" ) )
		      return true;
		
		    return false;
		  }
		
		  public boolean isSimpleContent() {
		    return false;
		  }
		
		  public boolean isSimple() {
		    return false;
		  }
		
		  public boolean isComplex() {
		    return false;
		  }
		
		  public boolean isModel() {
		    return false;
		  }
		
		  public boolean isEnum() {
		    return false;
		  }
		
		  /**
		   * The set is matched against the base's full-name string, so it must hold names like
		   * "a.b.Order". A match drops both the base class and _super.
		   */
		  public void eraseFailedTypes( HashSet classes ) {
		    if ( classes.contains( _super ) )
		      setBaseClass( null );
		  }
		
		  /**
		   * Replaces the base class with its mapped type, if the map has one.
		   * @param typeMap
		   */
		  public void replaceTypes( Map typeMap ) {
		    if ( _baseClass == null )
		      return;
		
		    // The map is keyed and valued by full class names; a missing key leaves the base
		    // unchanged.
		    String newClass = (String)typeMap.get( _baseClass.fullName() );
		    if ( newClass != null ) {
		      replaceSuper( newClass );
		    }
		  }
		
		  /**
		   * Renames the base ASTClass object in place, so any other holder of that object sees the
		   * change. "x.y.Base" sets package x.y and name Base, while "Base" clears the package.
		   */
		  protected void replaceSuper( String newClass ) {
		    int i = newClass.lastIndexOf( "." );
		    if ( i == -1 ) {
		      _baseClass.setPackage( null );
		      _baseClass.setName( newClass );
		    } else {
		      _baseClass.setPackage( newClass.substring( 0, i ) );
		      _baseClass.setName( newClass.substring( i + 1 ) );
		    }
		    // Re-run so _super picks up the new full name.
		    setBaseClass( _baseClass );
		  }
		  
		  protected static final String _JLO = "java.lang.Object";
		  private String _package;
		  private String _name;
		  /**
		   * Method source strings collected by addMethod; getMethods returns this list itself.
		   */
		  private ArrayList _methods = new ArrayList( 8 );
		  private QName _xmlType;
		  private boolean _isValidationRequired = false;
		  private ASTClass _baseClass;
		  private boolean _isArray = false;
		  private String _arrayType;
		  private String _finalDerivation;
		  private String _super;
		  private boolean _isBasic;
		  private boolean _generateBean = true;
		  private boolean _generateMarsh = true;
}
