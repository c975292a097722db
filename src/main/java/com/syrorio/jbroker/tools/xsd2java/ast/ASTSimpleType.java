package com.syrorio.jbroker.tools.xsd2java.ast;

import java.util.ArrayList;

/**
 * A simple type: a restriction of a base type by facets (constraints), an enumeration, a list
 * of an item type or a union of member types.
 */
public class ASTSimpleType extends ASTClass {
		  public ASTSimpleType() {}

		  public ASTSimpleType( String name ) {
		    super( name );
		  }

		  public boolean isSimple() {
		    return true;
		  }

		  /**
		   * The Java type of the value: the full name of the first basic class up the base chain,
		   * or of the last class of the chain when none is basic.
		   */
		  public String getSimpleContentType() {
		    ASTClass c = this;
		    // The chain must not loop back on itself, or this walk never stops.
		    while ( !c.isBasic() && c.getBaseClass() != null )
		      c = c.getBaseClass();
		    return c.fullName();
		  }

		  public ArrayList getConstraints() {
		    return _constraints;
		  }

		  public void addConstraint( ASTConstraint constraint ) {
		    _constraints.add( constraint );
		  }

		  /**
		   * The index of the facet of that name, -1 if the type has none.
		   */
		  public int getConstraintPosition( String name ) {
		    for ( int i = 0, n = _constraints.size(); i < n; i++ ) {
		      // The first match wins. Names are compared case-sensitively, and each facet must
		      // have a non-null name.
		      if ( ( (ASTConstraint)_constraints.get( i ) ).getName().equals( name ) )
		        return i;
		    }
		    return -1;
		  }

		  /** The facets checked on the lexical form. */
		  public ArrayList getStringConstraints() {
		    ArrayList list = new ArrayList();
		    // This method and getNonStringConstraints split the facets in two by isStringBased.
		    // Each keeps the order in which facets were added.
		    for ( int i = 0, n = _constraints.size(); i < n; i++ ) {
		      ASTConstraint c = (ASTConstraint)_constraints.get( i );
		      if ( c.isStringBased() )
		        list.add( c );
		    }
		    return list;
		  }

		  /** The facets checked on the value (numeric and base-type facets). */
		  public ArrayList getNonStringConstraints() {
		    ArrayList list = new ArrayList();
		    for ( int i = 0, n = _constraints.size(); i < n; i++ ) {
		      ASTConstraint c = (ASTConstraint)_constraints.get( i );
		      if ( !c.isStringBased() )
		        list.add( c );
		    }
		    return list;
		  }

		  /** The length facets, checked on the base type's value. */
		  public ArrayList getBaseTypeConstraints() {
		    ArrayList list = new ArrayList();
		    // Facets come out in the order they were added.
		    for ( int i = 0, n = _constraints.size(); i < n; i++ ) {
		      ASTConstraint c = (ASTConstraint)_constraints.get( i );
		      if ( c.isBaseTypeBased() )
		        list.add( c );
		    }
		    return list;
		  }

		  /** The enumeration values as ASTFields, null when the type is no enumeration. */
		  public ArrayList getEnums() {
		    return _enums;
		  }

		  public void setEnums( ArrayList enums ) {
		    _enums = enums;
		  }

		  public boolean isEnum() {
		    // Only null means no enumeration, so an empty list still counts as one.
		    return _enums != null;
		  }

		  public boolean isList() {
		    return _listItemType != null;
		  }

		  public String getListItemType() {
		    return _listItemType;
		  }

		  public void setListItemType( String itemType ) {
		    _listItemType = itemType;
		  }

		  public boolean isUnion() {
		    return _unionMemberTypes != null;
		  }

		  /**
		   * Two rows: the member classes (ASTSimpleType) and their variable names.
		   */
		  public Object[][] getUnionMemberTypes() {
		    return _unionMemberTypes;
		  }

		  public void setUnionMemberTypes( Object[][] memberTypes ) {
		    _unionMemberTypes = memberTypes;
		  }

		  private ArrayList _constraints = new ArrayList();
		  private ArrayList _enums;
		  private String _listItemType;
		  private Object[][] _unionMemberTypes;
}
