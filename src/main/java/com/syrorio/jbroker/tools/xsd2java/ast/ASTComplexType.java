/*
 * Represents a complex schema type whose content is an ASTModel tree, starting as an empty all
 * model. The model constructor derives package and name from the model's class name and links the
 * model back to this type. eraseFailedTypes and replaceTypes first apply the inherited base-class
 * step. They then walk the model tree recursively, handing each element to a field-level overload
 * and descending into each nested model.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class ASTComplexType extends ASTSimpleContent {
		  public ASTComplexType() {}
		
		  /**
		   * Constructor that sets the model as its model
		   * and sets the model's modelclass as this object
		   * @param model
		   */
		  public ASTComplexType( ASTModel model ) {
		    // With no dot the package is "", which fullName treats as no package, e.g. "Order"
		    // gives fullName "Order".
		    String modelClassName = model.getClassName();
		    String name = null;
		    String pkg = "";
		    int i = modelClassName.lastIndexOf( "." );
		    if ( i == -1 ) {
		      name = modelClassName;
		    } else {
		      name = modelClassName.substring( i + 1 );
		      pkg = modelClassName.substring( 0, i );
		    }
		    setPackage( pkg );
		    setName( name );
		    setModel( model );
		    _isModel = true;
		    setGenerateBean( true );
		    setGenerateMarshaller( true );
		    // Back link so the model can reach the type built for it.
		    model.setModelClass( this );
		  }
		  
		  public ASTModel getModel() {
		    return _model;
		  }
		
		  public void setModel( ASTModel model ) {
		    _model = model;
		  }
		
		  public boolean containsElement( String name ) {
		    if ( _model == null )
		      return false;
		    return _model.containsElement( name );
		  }
		  public void eraseFailedTypes( HashSet classes ) {
		    super.eraseFailedTypes( classes );
		    eraseFailedTypes( _model, classes );
		  }
		  
		  public void eraseFailedTypes( ASTModel model, HashSet classes ) {
		    ArrayList list = model.getChildren();
		    // Each child that is not an ASTElement is cast to ASTModel, so any other child kind
		    // raises ClassCastException here.
		    for ( int i = 0, s = list.size(); i < s; i++ ) {
		      if( list.get(i) instanceof ASTElement )
		        eraseFailedTypes( (ASTField)list.get(i), classes );
		      else
		        eraseFailedTypes( (ASTModel)list.get(i), classes );
		    }
		  }
		
		  public void replaceTypes( Map typeMap ) {
		    super.replaceTypes( typeMap );
		    replaceTypes( _model, typeMap );
		  }
		
		  private void replaceTypes( ASTModel model, Map typeMap ) {
		    ArrayList list = model.getChildren();
		    // The same rule as in eraseFailedTypes holds: a child that is neither an ASTElement
		    // nor an ASTModel fails the cast.
		    for ( int i = 0, s = list.size(); i < s; i++ ) {
		      if( list.get(i) instanceof ASTElement )
		        replaceTypes( (ASTField)list.get(i), typeMap );
		      else
		        replaceTypes( (ASTModel)list.get(i), typeMap );
		    }
		  }
		  
		  public boolean isSimpleContent() {
		    return _isSimpleContent;
		  }
		
		  /**
		   * Any call clears the complex flag, even setSimpleContent(false), so isComplex stays
		   * false afterwards.
		   */
		  public void setSimpleContent( boolean b ) {
		    _isSimpleContent = b;
		    _isComplex = false;
		  }
		
		  /**
		   * @see com.syrorio.jbroker.tools.xsd2java.ast.ASTClass#isModel()
		   */
		  public boolean isModel() {
		    return _isModel;
		  }
		  
		  
		  public boolean isSimple() {
		    return false;
		  }
		  
		  public boolean isComplex() {
		    return _isComplex;
		  }
		  
		  /**
		   * Starts as an empty all model, so containsElement returns false until children are
		   * added.
		   */
		  private ASTModel _model = new ASTModel( ASTModel.ALL );
		  private static final String _JLO = "java.lang.Object";
		  private boolean _isSimpleContent;
		  private boolean _isModel;
		  private boolean _isComplex = true;
		  private boolean _isMixed = false;

		    public boolean isMixed()
		    {
		      return _isMixed;
		    }

		    public void setMixed( boolean mixed )
		    {
		      _isMixed = mixed;
		    }
}
