/*
 * Represents a content-model compositor (choice, group, all or sequence) as a field holding an
 * ordered list of child elements and nested models. The model name given to the constructor drives
 * the kind tests, which ignore case, while the field name may carry an extra suffix.
 * containsElement searches the tree depth-first, and a model can point back to the complex type
 * generated for it.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import java.util.ArrayList;
import java.util.Iterator;

public class ASTModel extends ASTField {

		  public ASTModel( String name ) {
		    super( name, null, null );
		    _modelName = name;
		  }
		  
		  /**
		   * The field name is the model name with anon appended, e.g. "sequence" and "1" give
		   * "sequence1". The kind tests still use "sequence".
		   */
		  public ASTModel( String name, String anon, String className ) {
		    super( name + anon, className, null );
		    _modelName = name;
		  }
		  
		  public String getModelName(){
		      return _modelName;
		  }
		  public static String CHOICE = "choice";
		  public static String GROUP = "group";
		  public static String ALL = "all";
		  public static String SEQUENCE = "sequence";
		  public boolean isChoice(){
		      if ( _modelName.equalsIgnoreCase(CHOICE)  )
		          return true;
		      return false;
		  }
		  public boolean isGroup(){
		      if ( _modelName.equalsIgnoreCase(GROUP)  )
		          return true;
		      return false;
		  }
		  public boolean isSequence(){
		      if ( _modelName.equalsIgnoreCase(SEQUENCE ) )
		          return true;
		      return false;
		  }
		  public boolean isALL(){
		      if ( _modelName.equalsIgnoreCase(ALL ) )
		          return true;
		      return false;
		  }
		
		  /**
		   * Returns the backing list itself, so callers that add to it change this model.
		   */
		  public ArrayList getChildren() {
		    return _children;
		  }
		
		  public void addElement( ASTField field ) {
		    _children.add( field );
		  }

		  public void addModel( ASTModel model ) {
		    _children.add( model );
		  }
		
		  /**
		   * Default minOccurs for a compositor name: sequence and all give 1, and any other name,
		   * including choice, group or null, gives 0.
		   */
		  public static int getDefMinOccurs( String name ) {
		    if ( SEQUENCE.equalsIgnoreCase( name ) )
		      return 1;
		    if ( ALL.equalsIgnoreCase( name ) )
		      return 1;
		    else
		      return 0;
		  }
		
		  /* (non-Javadoc)
		   * @see com.syrorio.jbroker.tools.xsd2java.ast.ASTField#isModel()
		   */
		  public boolean isModel() {
		    return true;
		  }
		
		  /**
		   * Searches this model and its nested models for an element with the given name.
		   * Passing null as the name matches any element.
		   */
		  public boolean containsElement( String name ) {
		    // Children are checked in order: an element child matches by name, a model child is
		    // searched recursively, and the first hit returns true.
		    for ( Iterator it = _children.iterator(); it.hasNext(); ) {
		        ASTField field = (ASTField)it.next();
		        if( field.isElement() ){
		            if ( name == null )
		                return true;
		            if ( name.equals( field.getName() ) )
		                return true;
		        }
		        if( field.isModel() ){
		            if ( ( (ASTModel) field ).containsElement( name ) ){
		                return true;
		            }
		        }
		    }
		    return false;
		  }
		
		
		  public String toString() {
		    StringBuffer sb = new StringBuffer();
		    sb.append( "name=" ).append( _name );
		    sb.append( ",className=" ).append( _className );
		    sb.append( ",children=" ).append( _children.size() );
		    return sb.toString();
		  }
		  /**
		   * False until setArray(true) is called; unlike ASTElement, this ignores occurrence
		   * bounds.
		   */
		  public boolean isArray() {
		    if ( _isArray )
		      return true;
		    return false;
		  }
		  public void setArray( boolean value ) {
		    _isArray = value;
		  }
		  
		  public ASTComplexType getModelClass() {
		    return _modelClass;
		  }

		  public void setModelClass( ASTComplexType type ) {
		    _modelClass = type;
		  }
	  
        private String _modelName;
		  private ArrayList _children = new ArrayList( 8 );
		  public boolean _isArray;
		  private ASTComplexType _modelClass;
}
