/*
 * Schema element field that adds an XML type and occurrence bounds. Both bounds start at 0, so an
 * element is not an array until setMaxOccurs is called.
 */
package com.syrorio.jbroker.tools.xsd2java.ast;

import javax.xml.namespace.QName;

public class ASTElement extends ASTField {
		  public ASTElement( String fieldName, String className, QName xmlName, QName xmlType ) {
		    super( fieldName, className, xmlName );
		    _xmlType = xmlType;
		  }
		
		  public QName getXMLType() {
		    return _xmlType;
		  }
		
		  public void setXMLType( QName QName ) {
		    _xmlType = QName;
		  }
		
		  public int getMinOccurs() {
		    return _minOccurs;
		  }
		
		  public int getMaxOccurs() {
		    return _maxOccurs;
		  }
		
		  public void setMinOccurs( int is ) {
		    _minOccurs = is;
		  }
		
		  public void setMaxOccurs( int is ) {
		    _maxOccurs = is;
		  }
		
		  public boolean isArray() {
		    // Array when maxOccurs is -1 or above 1: 5 and -1 give true, while 0 and 1 give false.
		    // minOccurs plays no part.
		    if ( _maxOccurs == -1 ) {
		      return true;
		    } else if ( _maxOccurs > 1 ) {
		      return true;
		    } else {
		      return false;
		    }
		  }
		
		  /**
		   * @see com.syrorio.jbroker.tools.xsd2java.ast.ASTField#isElement()
		   */
		  public boolean isElement() {
		    return true;
		  }
		
		  private QName _xmlType;
		  private int _minOccurs = 0;
		  private int _maxOccurs = 0;
}
