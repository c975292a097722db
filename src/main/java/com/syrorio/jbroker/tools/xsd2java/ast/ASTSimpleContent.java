package com.syrorio.jbroker.tools.xsd2java.ast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/**
 * A type with simple content and attributes; complex types (ASTComplexType) build on it.
 */
public class ASTSimpleContent extends ASTSimpleType {
		  public ASTSimpleContent() {}

		  /**
		   * This is false even though the class extends ASTSimpleType, so callers treat it as
		   * simple content rather than as a simple type.
		   */
		  public boolean isSimple() {
		    return false;
		  }

		  public boolean isSimpleContent() {
		    return true;
		  }

		  /** The attribute fields (ASTAttribute). */
		  public ArrayList getAttributes() {
		    return _attributes;
		  }

		  /** True if the type takes any attribute (xsd:anyAttribute). */
		  public boolean hasAnyAttributes() {
		    return _hasAnyAttributes;
		  }

		  public void setHasAnyAttributes( boolean b ) {
		    _hasAnyAttributes = b;
		  }

		  /**
		   * Handles the base class, then the attributes.
		   */
		  public void eraseFailedTypes( HashSet classes ) {
		    super.eraseFailedTypes( classes );
		    for ( int i = 0, s = _attributes.size(); i < s; i++ )
		      eraseFailedTypes( (ASTField)_attributes.get( i ), classes );
		  }

		  /**
		   * A field of a type that failed to parse becomes java.lang.Object (arrays keep their
		   * dimensions).
		   */
		  public void eraseFailedTypes( ASTField field, HashSet classes ) {
		    String cls = field.getClassName();
		    if ( cls == null )
		      return;
		    // Only the text before the first "[]" is looked up. If a.B failed, "a.B[][]" becomes
		    // "java.lang.Object[][]".
		    int i = cls.indexOf( "[]" );
		    String base = i == -1 ? cls : cls.substring( 0, i );
		    if ( classes.contains( base ) )
		      field.setClassName( _JLO + ( i == -1 ? "" : cls.substring( i ) ) );
		  }

		  public void replaceTypes( Map typeMap ) {
		    super.replaceTypes( typeMap );
		    for ( int i = 0, s = _attributes.size(); i < s; i++ )
		      replaceTypes( (ASTField)_attributes.get( i ), typeMap );
		  }

		  /**
		   * A field whose class is in the map gets the mapped class (arrays keep their dimensions).
		   */
		  public void replaceTypes( ASTField field, Map typeMap ) {
		    String cls = field.getClassName();
		    if ( cls == null )
		      return;
		    int i = cls.indexOf( "[]" );
		    String base = i == -1 ? cls : cls.substring( 0, i );
		    // With a.B mapped to x.Y, "a.B[]" becomes "x.Y[]". Unmapped names stay as they are.
		    String newClass = (String)typeMap.get( base );
		    if ( newClass != null )
		      field.setClassName( newClass + ( i == -1 ? "" : cls.substring( i ) ) );
		  }

		  /**
		   * Holds ASTField entries, because the loops above cast each element.
		   */
		  private ArrayList _attributes = new ArrayList();
		  private boolean _hasAnyAttributes;
}
