/*
 * Emits, as text, the Java source of a marshaler class for one schema-derived class. The generated
 * class holds one QName constant per attribute and element, writes the object in serialize,
 * rebuilds it in deserialize and reports its XML attributes in getAttributes. writeMarshaler
 * drives the output: the header, the constants, then writeMarshalerMethods, which walks the class
 * hierarchy once to learn whether any level declares wildcard attributes and passes that flag to
 * the method writers. Serialization and deserialization each dispatch on the kind of class
 * (simple, simple content, complex) and then on the content model (sequence, all, choice, group),
 * handing nested models to their own generated marshalers. The generated pieces share one naming
 * rule: a field x is referenced through the constant _X, the accessors getX and setX, and a local
 * variable x.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTAttribute;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTClass;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTComplexType;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTElement;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTField;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTModel;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleContent;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleType;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;

/**
 * Generates the Java source of a "<Name>Marshaler" class for one schema-derived class,
 * implementing com.syrorio.jbroker.web.encoding.Marshaler with serialize, deserialize and
 * getAttributes, plus private attribute helpers for non-simple types. Output goes to the Formatter
 * handed to writeMarshaler; the PrintStream is used only for warnings.
 */
public class MarshalerWriter
{
  /**
   * Maps a type name to its ASTSimpleType; getSimpleType reads it to tell whether an attribute's
   * type is an enumeration.
   */
  private final HashMap _simpleTypeMap;
  /**
   * Set when the nowarn parameter is present, which makes warn print nothing.
   */
  private boolean _nowarn;
  /**
   * True unless the novalidate parameter is present. When set, the generated code checks the
   * required, prohibited, fixed and non-null rules and throws IllegalArgumentException when one is
   * broken.
   */
  protected boolean _validationRequired;
  private boolean _final;
  private final PrintStream _ps;

  /**
   * Element name of an XML Schema wildcard. An element whose XML name equals it matches any
   * incoming element and is read with a null namespace and a null local name.
   */
  private static final QName _ANY = new QName("http://www.w3.org/2001/XMLSchema", "any"); 
  private static final boolean _debug = false;
  
  /**
   * The classMap argument is not kept. params must be non-null, since parseParams calls get on it.
   */
  public MarshalerWriter(HashMap simpleTypeMap,
                     HashMap classMap,
                     Hashtable params,
                     PrintStream ps)
  {
    _simpleTypeMap = simpleTypeMap;
    _ps = ps;
    // Fills _nowarn and _validationRequired from the keys present in params.
    parseParams(params);
  }

  /**
   * Writes one complete compilation unit and then closes the formatter, so each class needs its
   * own Formatter. isFinal changes only the class modifier.
   */
  public void writeMarshaler(ASTClass astclass, boolean isFinal, Formatter formatter) 
  {
    // For a class named Order the generated class is OrderMarshaler, in the same package.
    String completeName = astclass.getName()+"Marshaler";
    // A null or empty package leaves the generated class in the default package.
    if (astclass.getPackage()!=null && astclass.getPackage().length()>0)
      formatter.println("package "+astclass.getPackage()+";");
    formatter.println();
    formatter.print("public ");
    formatter.print(isFinal ? "final class " : "class ");
    formatter.println(completeName);
    // Only a complex class whose base class exists and is not basic gets an extends clause. Its
    // marshaler then inherits from the base's marshaler, which lets the generated serialize and
    // deserialize call super first.
    if (!astclass.isSimple() && !astclass.isSimpleContent() &&
      !(astclass.getBaseClass()==null ? true : astclass.getBaseClass().isBasic()))
    {
      formatter.print("extends ");
      // For an exception class, the base marshaler name is built from the base's package and
      // exception name rather than from its full name.
      if (astclass.isException())
      {
        formatter.println(astclass.getBaseClass().getPackage()+"."+astclass.getBaseClass().getExceptionName()+
          "Marshaler");
      }
      else
        formatter.println(astclass.getBaseClass().fullName()+"Marshaler");
    }
    formatter.println(" implements com.syrorio.jbroker.web.encoding.Marshaler");
    formatter.println("{");

    // Everything up to endBlock is indented as the class body.
    formatter.startBlock();
    //write fields, const
    writeFields(astclass, formatter);
      //write marshaler methods
    writeMarshalerMethods(astclass, formatter);
    formatter.println();
    formatter.println("public java.lang.String getMechanismType() { return null; }");

    formatter.endBlock();
    formatter.println("}");
    formatter.flush();
    formatter.close();
  }

  /**
   * The generated marshaler gets no fields other than the QName constants.
   */
  private static void writeFields(ASTClass c, Formatter formatter)
  {
    declareAttributeAndElementNames(c, formatter);
  }

  /**
   * Simple classes have no attributes or elements and get no constants. Otherwise attribute
   * constants come first, then, for complex classes, one constant per element of the top-level
   * model. A simple-content class also recurses into its base, so inherited attributes get
   * constants in this class too; the generated readAttributes and getAttributes refer to them by
   * name. The recursion ends at a simple base.
   */
  private static void declareAttributeAndElementNames(ASTClass classOrStruct, Formatter formatter)
  {
  if ( classOrStruct.isSimple() )  return;
  formatter.println("// attributes");
  // An empty attribute list writes nothing, not even the blank line.
  if ( ((ASTSimpleContent) classOrStruct).getAttributes().size() != 0 ) {
    declareFieldNames(((ASTSimpleContent) classOrStruct).getAttributes(), formatter);
    formatter.println();
  }
  if ( classOrStruct.isComplex()) {
    formatter.println("// elements");
    declareFieldNames(((ASTComplexType) classOrStruct).getModel().getChildren(), formatter);
  }
  if ( classOrStruct.isSimpleContent() )
    declareAttributeAndElementNames( classOrStruct.getBaseClass(), formatter );
  }

  /**
   * Nested models are skipped, so only the direct element children of the list get constants.
   */
  protected static void declareFieldNames(ArrayList fields, Formatter formatter)
  {
  for (Iterator fi = fields.iterator(); fi.hasNext(); ) {
    ASTField f = (ASTField) fi.next();
    if ( f.isModel() ) continue;
    declareFieldName(f, formatter);
  }
  formatter.println();
  }

  /**
   * Example: a field price with XML name {urn:a}price yields a QName constant _PRICE initialised
   * with new javax.xml.namespace.QName("urn:a", "price"). Two fields whose names differ only in
   * case would produce the same constant name.
   */
  private static void declareFieldName(ASTField field, Formatter formatter)
  {
  QName qn = field.getXMLName();
  String qName = "new javax.xml.namespace.QName(\""+qn.getNamespaceURI()+"\", \""+qn.getLocalPart()+"\")";
  declareFieldName("_"+field.getName().toUpperCase(), qName, formatter);
  }

  private static void declareFieldName(String fieldName,
                                       String typeName,
                                       Formatter formatter )
  {
    // The two true flags are passed through to ClassWriter.writeField unchanged. The initialiser
    // is the QName expression text built by the caller.
    ClassWriter.writeField( "private", fieldName, "javax.xml.namespace.QName", 
      typeName, true, true, formatter );
  }

  /**
   * Generated members appear in this order: serialize, deserialize, getAttributes, then, for
   * non-simple classes, the private helpers deserializeAttributes and readAttributes that the
   * generated deserialize calls.
   */
  private void writeMarshalerMethods(ASTClass astclass, Formatter formatter)
  {
  // check whether any class in the hierarchy declares anyAttribute
  boolean hasAnyAttributes = false;
  // Walks from the class up through its non-simple ancestors. The flag ends up true if any level
  // declares anyAttribute, and the walk stops at a null or simple base class.
  if (!astclass.isSimple())  {
    ASTSimpleContent sc = (ASTSimpleContent)astclass;
    while (sc != null) {
      if (sc.hasAnyAttributes()) {hasAnyAttributes=true; }
      if (sc.getBaseClass() == null) sc=null;
      else if (sc.getBaseClass().isSimple()) sc = null;
      else sc = (ASTSimpleContent)sc.getBaseClass();
    }
  }

	// The hierarchy-wide flag computed above goes to deserialize, getAttributes and the helpers,
	// so they agree on whether wildcard attributes exist.
	writeSerialize(astclass, formatter);
	writeDeserialize(astclass, hasAnyAttributes, formatter);
	writeGetAttribute(astclass, hasAnyAttributes, formatter);

    // Simple classes return here without helpers, and their generated deserialize never calls
    // readAttributes or deserializeAttributes.
    if (!astclass.isSimple()) {
      ASTSimpleContent simpleContent = (ASTSimpleContent)astclass;
      writeDeserializeAttributes(simpleContent, hasAnyAttributes, formatter);
      writeReadAttributes(simpleContent, hasAnyAttributes, formatter);
    } else return;
  }

  /**
   * Declares the locals that every variant uses and casts the argument to the generated class,
   * then dispatches on the class kind. Each variant writes the method's return statement.
   */
  private void writeGetAttribute(ASTClass astclass, boolean hasAnyAttributes, Formatter formatter)
  {
    formatter.println("public com.syrorio.jbroker.web.encoding.Attribute[] getAttributes(java.lang.Object object)");
    formatter.println("{");
    formatter.startBlock();

    formatter.println("javax.xml.namespace.QName qname = null;");
    formatter.println("java.lang.String attVal = null;");
    formatter.println("java.util.ArrayList attribs = new java.util.ArrayList();");
    formatter.println("com.syrorio.jbroker.web.encoding.Attribute[] attrs = null;");
    formatter.println("com.syrorio.jbroker.web.encoding.Attribute attr = null;");
    formatter.println(astclass.fullName()+" obj = ("+astclass.fullName()+") object;");
    if( astclass.isSimple() ) 
        writeGetAttributeForSimpleType((ASTSimpleType)astclass, formatter);
    else if( astclass.isSimpleContent() ) 
        writeGetAttributeForSimpleContent((ASTSimpleContent)astclass, hasAnyAttributes, formatter);
    else
      writeGetAttributeForComplexType( (ASTSimpleContent)astclass, formatter);

    formatter.endBlock();
    formatter.println("}");
    formatter.println();

  }

  /**
   * A simple type carries no attributes, so the generated method returns null.
   */
  private void writeGetAttributeForSimpleType( ASTClass clazz, Formatter formatter )
  {
    formatter.println("return null;"); 

  }

  /**
   * Collects the attributes of the class and of each simple-content ancestor, then the wildcard
   * ones, and returns them as an array. With none, it returns an empty array rather than null.
   */
  private void writeGetAttributeForSimpleContent(ASTSimpleContent clazz, boolean hasAnyAttributes, Formatter formatter )
  {
    ASTSimpleContent c = clazz;
    while (c != null) 
	{ 
      writeGetAttributesForFields( c.getAttributes(), formatter );
      // The walk follows base classes only while they are simple content.
      if (c.getBaseClass() == null) c=null;
      else if (c.getBaseClass().isSimpleContent()) c = (ASTSimpleContent)c.getBaseClass();
      else c = null;
    }

    if (hasAnyAttributes) writeGetAnyAttributes(clazz, formatter); 

    formatter.println(); 
    // attrs may already have held the wildcard list above. It is overwritten here with the result
    // array, sized to the collected list.
    formatter.println("attrs = new com.syrorio.jbroker.web.encoding.Attribute[attribs.size()];");
    formatter.println("attribs.toArray(attrs);");
    formatter.println("return attrs;");
  }

  /**
   * For each declared attribute, emits code that builds its QName and string value and appends an
   * Attribute to attribs. The list must hold ASTAttribute objects.
   */
  private void writeGetAttributesForFields( ArrayList fields, Formatter formatter )
  {
    for (Iterator ai = fields.iterator(); ai.hasNext();) 
    {
      formatter.println();

      ASTAttribute att = (ASTAttribute) ai.next();
      String attName   = att.getName();
      String attType   = att.getClassName();
      String fieldName = "_"+attName.toUpperCase();
      String getName   = "obj."+getMethodName(attName)+"()";

      // A primitive getter cannot return null, so only object-typed attributes get the null guard,
      // and a null object attribute is left out.
      boolean isJavaType = PrimitiveUtil.isPrimitive(attType);

      String valRep;

      // object values are only written when not null
      if (!isJavaType)
      {
        formatter.println("if ("+getName+" != null) {");
        formatter.startBlock();
      }

      QName qn = att.getXMLName();
      // A qualified attribute reuses its constant. An unqualified one gets a QName with an empty
      // namespace and the declared local part.
      if (att.isQualified()) formatter.println("qname = "+fieldName+";");
      else 
        formatter.println("qname = new javax.xml.namespace.QName(\"\", \""+qn.getLocalPart()+"\");");
      // SimpleTypeUtil builds the expression that turns the getter's value into attribute text for
      // the given type.
      valRep = SimpleTypeUtil.getSimpleTypeContent(attType, getName);
      formatter.println("attVal = " + valRep + ";");
      // With validation on, the generated getAttributes throws when a prohibited attribute has a
      // value or a required attribute has none.
      if (_validationRequired && att.isProhibited())
      {
        formatter.println("if (attVal != null) throw new IllegalArgumentException(\""+att.getXMLName()+" attribute is prohibited\");");
      }
      
      if (_validationRequired && att.isRequired())
        formatter.println("if (attVal == null) throw new IllegalArgumentException(\""+att.getXMLName()+" attribute is required\");");
      formatter.println("attr = new com.syrorio.jbroker.web.encoding.Attribute(qname, attVal);");
      formatter.println("attribs.add(attr);");

      // Closes the null guard opened above for object types.
      if (!isJavaType)
      {
        formatter.endBlock();
        formatter.println("}"); //for if nullRef
      }
    }
  }

  /**
   * Handles three cases. A class that extends a non-basic base starts from super.getAttributes. A
   * class with a basic or missing base and no attributes returns null. Otherwise the own
   * attributes and the wildcard ones are appended to the list and returned as an array.
   */
  private void writeGetAttributeForComplexType( ASTSimpleContent clazz, Formatter formatter )
  {
    if (!(clazz.getBaseClass()==null ? true : clazz.getBaseClass().isBasic()))
	{
  	  formatter.println(); 
      formatter.print("com.syrorio.jbroker.web.encoding.Attribute[] sattrs = ");  
      formatter.println("super.getAttributes(object);");
      // Nothing to add, so the base result is returned as it is, possibly null.
      if (clazz.getAttributes().size() == 0 && !clazz.hasAnyAttributes())
      {
        formatter.println("return sattrs;");

        return;
      }
      // The base result may be null, so it is copied only when present.
      formatter.println("if (sattrs != null) {");
      formatter.startBlock();
      formatter.println("for (int i=0; i < sattrs.length; i++) {");
      formatter.startBlock();
      formatter.println("attribs.add(sattrs[i]);");
      formatter.endBlock();
      formatter.println("}");
      formatter.endBlock();
      formatter.println("}");
	} 
    else if (clazz.getAttributes().size() == 0 && !clazz.hasAnyAttributes()) 
	{
	  formatter.println("return null;"); 
	  return;
	}

    writeGetAttributesForFields( clazz.getAttributes(), formatter );
    
    // Only this class's own wildcard flag is checked here, whereas the simple-content path uses
    // the hierarchy-wide flag.
    if (clazz.hasAnyAttributes()) writeGetAnyAttributes(clazz, formatter);

    formatter.println();
    formatter.println("attrs = new com.syrorio.jbroker.web.encoding.Attribute[attribs.size()];");
    formatter.println("attribs.toArray(attrs);");
    formatter.println("return attrs;");
  }

  /**
   * Emits code that appends every Attribute returned by the object's getOtherAttributes. A null
   * return adds nothing.
   */
  private void writeGetAnyAttributes(ASTSimpleContent clazz, Formatter formatter )
  {
    formatter.println("attrs = obj.getOtherAttributes();");
    formatter.println("if (attrs != null) {");
    formatter.startBlock();
    formatter.println("for(int i =0; i < attrs.length; i++) ");
    formatter.startBlock();
    formatter.println("attribs.add(attrs[i]);");
    formatter.endBlock();
    formatter.endBlock();
    formatter.println("}");
  }  

  /**
   * For a complex class with a non-basic base, the generated serialize first writes the base part
   * through super.serialize, so inherited content comes before this class's elements.
   */
  private void writeSerialize(ASTClass astclass, Formatter formatter)
  {
	formatter.println("public void serialize(com.syrorio.jbroker.web.portable.OutputStream os, "+
      "java.lang.Object object) throws java.io.IOException");
	formatter.println("{");
	formatter.startBlock();

	boolean isBasic = astclass.getBaseClass() == null ? true : astclass.getBaseClass().isBasic();
	if ( !astclass.isSimple() && !astclass.isSimpleContent() &&
        !isBasic )
	  formatter.println("super.serialize(os, object);");
      
    formatter.println(astclass.fullName()+" obj = ("+astclass.fullName()+") object;");
    // Simple and simple-content classes are both written as one text node taken from toString.
    // Complex classes go through their content model.
    if ( astclass.isSimple() )
      writeSerializeForSimpleType((ASTSimpleType)astclass, formatter );
    else if ( astclass.isSimpleContent() )
      writeSerializeForSimpleType((ASTSimpleType)astclass, formatter );
    else if ( astclass.isComplex() )
      writeSerializeForComplexType( (ASTComplexType)astclass, formatter );

	formatter.endBlock();
  formatter.println("}"); // method endblock
  formatter.println();
  }

  /**
   * The generated code calls toString on obj, so the object passed to serialize must be non-null.
   */
  private void writeSerializeForSimpleType( ASTClass clazz, Formatter formatter )
  {
    formatter.println("os.writeContent(obj.toString());");
  }

  private void writeSerializeForSimpleContent( ASTClass clazz, Formatter formatter )
  {
    writeSerializeForSimpleType( clazz, formatter );
  }

  /**
   * Starts the model walk with obj as the object expression.
   */
  protected void writeSerializeForComplexType( ASTComplexType clazz, Formatter formatter )
  {
    ASTModel model = clazz.getModel();
    writeSerializeModel( formatter, model, "obj", clazz);
  }

  /**
   * Dispatches on the model name, ignoring case. all is written the same way as sequence, that is,
   * in declaration order. Any other model name emits nothing.
   */
  private void writeSerializeModel( Formatter formatter, ASTModel model,
                                    String objName, ASTComplexType clazz )
  {
    String modelName = model.getModelName();
    if ( modelName.equalsIgnoreCase("sequence" ) )
      writeSerializeSequence( model, objName, clazz, formatter );
    else if ( modelName.equalsIgnoreCase("all" ) )
      writeSerializeSequence( model, objName, clazz, formatter );
    else if ( modelName.equalsIgnoreCase( "choice" ) )
      writeSerializeChoice( model, objName, clazz, formatter );
    else if ( modelName.equalsIgnoreCase( "group" ) )
      writeSerializeGroup( model, objName, clazz, formatter );
  }

  /**
   * Emits one write call per child, in declaration order. For mixed content, the generated code
   * interleaves text from obj.getContents(): one piece before each child and one after the last.
   * So n children consume up to n+1 pieces, matching the n+1 texts the generated deserialize
   * gathers. A null contents list is treated as empty.
   */
  private void writeSerializeSequence( ASTModel model,
                                       String objName, ASTComplexType clazz, Formatter formatter )
  {
    ArrayList al = model.getChildren();

	if (clazz.isMixed())
	{
	  formatter.println("java.util.ArrayList contents = obj.getContents();");
	  formatter.println("if (contents == null) contents = new java.util.ArrayList();");
	  formatter.println("java.util.Iterator it = contents.iterator();");
	  formatter.println("java.lang.String content = null;");
	}
      
	for ( Iterator f=al.iterator(); f.hasNext(); )
	{
	  if (clazz.isMixed())
	  {
        formatter.println();
      	// A missing or null text piece writes nothing at that position.
      	formatter.println("if (it.hasNext()) content = (java.lang.String) it.next();");
		formatter.println("else content = null;");
		formatter.println("if (content != null) os.writeContent(content);");
		formatter.println();
	  }

	  ASTField field = (ASTField) f.next();
	  // Nested models are handed to their own marshaler. Any other child is cast to ASTElement
	  // below.
	  if ( field.isModel() )
	    writeSerializeModel( (ASTModel) field, objName, formatter );
      else
      {
        String fieldName = field.getName();
        String fieldNameXML = "_"+fieldName.toUpperCase();
        String typeName = field.getClassName();
        boolean isJavaType = PrimitiveUtil.isPrimitive(typeName);
        int minOccurs = ((ASTElement) field).getMinOccurs();

	    formatter.println();
        formatter.println("// " + fieldName);

        // Example: a field price yields the getter call obj.getPrice() and the constant _PRICE.
        String fieldRep = "obj."+getMethodName(fieldName)+"()";
        // With validation on, a required (minOccurs 1), non-nillable object field that is null
        // makes serialize throw instead of writing nothing.
        if (_validationRequired && !isJavaType &&
            minOccurs==1 && !field.isNillable())
        {
          formatter.println("if ("+fieldRep+" == null) throw new IllegalArgumentException(\"value can " +
                            "not be null for "+fieldName+"\");");
        }

        // Optional object fields are written only when non-null. Primitives are always written.
        if (!isJavaType && minOccurs==0)
        {
          formatter.println("if ("+fieldRep+" != null) {");
          formatter.startBlock();
        }

        String methodName = "writeObject";
        
		// Primitive values are boxed through PrimitiveUtil.wrapIt, because writeObject receives an
		// object.
		if (isJavaType ) 
        {
          fieldRep = PrimitiveUtil.wrapIt(typeName, fieldRep);
        }      
        // Unqualified elements are written with an empty namespace URI.
        if (field.isQualified())
          formatter.print("os."+methodName+"("+fieldRep+", "+fieldNameXML+".getNamespaceURI(), "+
                          fieldNameXML+".getLocalPart()");
        else
          formatter.print("os."+methodName+"("+fieldRep+", \"\", "+fieldNameXML+
                          ".getLocalPart()");
        // For object fields with a known XML type, the type's namespace and local part are
        // appended as two extra string arguments.
        if (!isJavaType)
        {
          ASTElement elem = (ASTElement)field;
          QName qname = elem.getXMLType();
          if (qname != null)
          {
            formatter.print(", \""+qname.getNamespaceURI()+"\"");
            formatter.print(", \""+qname.getLocalPart()+"\"");
		  }
        }
        formatter.println(");");

        if (!isJavaType && minOccurs==0)
        {
          formatter.endBlock();
          formatter.println("}");
		}

	    formatter.println();
      }
	}

     
    // Writes the trailing text after the last child of a mixed sequence.
    if (clazz.isMixed())
    {
      formatter.println();
      formatter.println("if (it.hasNext()) content = (java.lang.String) it.next();");
      formatter.println("else content = null;");
      formatter.println("if (content != null) os.writeContent(content);");
      formatter.println();
    }

  }

  /**
   * The generated code reads an int selector from obj.getChoice() and writes only the alternative
   * whose same-named member of obj equals it, chaining the tests with else. Example: a choice
   * named c with children a and b produces int cSwitch = obj.getChoice(); then if (cSwitch ==
   * obj.a) {...} else if (cSwitch == obj.b) {...}.
   */
  private void 
writeSerializeChoice( ASTModel model, String objName, ASTClass clazz, Formatter formatter )
{
    String choiceField = model.getName();
    String choiceSwitch = choiceField + "Switch";

    formatter.print("int ");
    formatter.print(choiceSwitch);
    formatter.print(" = obj.getChoice");
    formatter.println("();");

    ArrayList al = model.getChildren();
    for ( int i=0; i < al.size(); i++ ) {
	ASTField field = (ASTField) al.get(i);
	formatter.print("if (");
	formatter.print(choiceSwitch);
	formatter.print(" == obj.");
	formatter.print(field.getName());
	formatter.println(") {");
	formatter.startBlock();
	
        if ( field.isModel() ) {
	    writeSerializeModel( (ASTModel) field, objName, formatter );
        }
        else {
	    String javaName = field.getName();
	    String methodName = getMethodName(javaName);

	    String fieldRef = "_"+field.getName().toUpperCase();
      
	    // The alternative's value is written without a null check, and with an empty namespace
	    // when unqualified.
	    formatter.print("os.writeObject(");
	    formatter.print("obj.");
	    formatter.print(methodName);
	    formatter.print("(), ");
            if (field.isQualified()) {
              formatter.print(fieldRef);
	      formatter.print(".getNamespaceURI(), ");
	    }
            else formatter.print("\"\", ");
	    formatter.print(fieldRef);
	    formatter.println(".getLocalPart()");
        
	      // A non-model alternative is cast to an element. Its XML type, when known, is appended
	      // as two string arguments.
	      ASTElement elem = (ASTElement)field;
            QName qname = elem.getXMLType();
            if (qname != null) {
              formatter.print(", \""+qname.getNamespaceURI()+"\"");
              formatter.print(", \""+qname.getLocalPart()+"\"");
		    }
	    formatter.print(");");
	}

	formatter.endBlock();
	formatter.println("}");
		
	// No else follows the last alternative, so nothing is written when no alternative matches the
	// selector.
	if ( i != al.size() - 1 )
	    formatter.print("else ");
	}
  }

  /**
   * Only the first child of a group is serialized, and it must be a model. An empty child list
   * makes get(0) throw IndexOutOfBoundsException.
   */
  private void writeSerializeGroup( ASTModel model, String objName, ASTComplexType clazz, Formatter formatter )
  {
    ArrayList al = model.getChildren();
    ASTModel subModel = (ASTModel) al.get(0);
    writeSerializeModel( subModel, objName, formatter );
  }

  /**
   * A nested model is written by the marshaler named after its class. Arrays are walked item by
   * item. A single model emits one call of the form <Class>Marshaler.serialize(os, obj.getX()).
   */
  private void writeSerializeModel(ASTModel f, String objName, Formatter formatter) {
    if ( f.isModel() && f.isArray() ) writeSerializeModelArray(f, objName, formatter);
    else {
      String javaFieldName = f.getName();

      String methodName = getMethodName(javaFieldName);
      String typeName = f.getClassName();
      String subMarshaler = typeName+"Marshaler";
      String objField = objName+"."+methodName+"()";
      formatter.println(subMarshaler+".serialize(os, "+objField+");");
    }
  }

  /**
   * Generated loop: a null array is skipped; otherwise each item is serialized in index order
   * through the item class's marshaler. The loop variable is declared before the if and takes the
   * model's name.
   */
  private void 
writeSerializeModelArray(ASTModel f, String objName, Formatter formatter ) {
    String fieldClass = f.getClassName();
    String varName = f.getName();
    String ucFieldName = getMethodName(varName);

    String subMarshaler = f.getClassName()+"Marshaler";

    String objField = objName+"."+ucFieldName+"()";

    formatter.println(fieldClass+" "+varName+" = null;");
    formatter.println("if ("+objField+" != null) {");
    formatter.startBlock();
    formatter.println("for (int i=0; i < "+objField+".length; i++) {");
    formatter.startBlock();

    formatter.println(varName+" = "+objField+"[i];");
    formatter.println(subMarshaler + ".serialize(os, " + varName + ");" );
    formatter.endBlock();
    formatter.println("}");
    formatter.endBlock();
    formatter.println("}");
  }


  /**
   * The generated method first throws ServiceException for any javaType that is not the generated
   * class or a subtype of it. Every variant then declares a local obj, which the final return
   * statement hands back.
   */
  private void writeDeserialize(ASTClass compilationUnit, boolean hasAnyAttributes, Formatter formatter)
  {
    formatter.println("public java.lang.Object deserialize(com.syrorio.jbroker.web.portable.InputStream is, java.lang.Class javaType) throws java.io.IOException");
    formatter.println("{");
    formatter.startBlock();

    boolean isBasic = compilationUnit.getBaseClass() == null ? true : compilationUnit.getBaseClass().isBasic();
    formatter.println("if (!"+compilationUnit.fullName()+".class.isAssignableFrom(javaType))");
    formatter.startBlock();
    formatter.println("throw new");
    formatter.startBlock();
    formatter.println("com.syrorio.jbroker.web.ServiceException(\"can not deserialize \" + javaType.getName());");
    formatter.endBlock();
    formatter.endBlock();
    formatter.println();

    // Dispatches on the class kind. isBasic and hasAnyAttributes matter only for the non-simple
    // branches.
    if ( compilationUnit.isSimple() )
      writeDeserializeForSimpleType((ASTSimpleType) compilationUnit, formatter);
    else if ( compilationUnit.isSimpleContent() )
      writeDeserializeForSimpleContent((ASTSimpleContent) compilationUnit, isBasic, hasAnyAttributes, formatter);
    else if ( compilationUnit.isComplex())
	  writeDeserializeForComplexType( (ASTComplexType) compilationUnit, isBasic, hasAnyAttributes, formatter );
   
    formatter.println();
    formatter.println("return obj;");
    formatter.endBlock();
    formatter.println("}");  // method
  }

  /**
   * Enumerations are rebuilt with fromString on the element text. Other simple types use the
   * SimpleTypeUtil conversion for the class's full name.
   */
  private void writeDeserializeForSimpleType(ASTSimpleType compilationUnit, Formatter formatter)
  {
	if ( compilationUnit.isEnum() )
	  formatter.println(compilationUnit.fullName() + " obj = "+compilationUnit.fullName() + 
                        ".fromString(is.readContent());" );
	else if (compilationUnit.isSimple() )
	  formatter.println(compilationUnit.fullName() + " obj = " + 
							getNewSimpleType( compilationUnit, "is.readContent()" )+ ";" );
  }

  /**
   * Used for simple-content classes and, through writeDeserializeForComplexType, for complex ones.
   * The generated code builds the attribute map first, then creates obj in one of three ways:
   * super.deserialize for a complex class with a non-basic base, conversion of the element text
   * for simple content, or reflection through javaType.newInstance otherwise. It then applies the
   * attributes.
   */
  private void writeDeserializeForSimpleContent(ASTSimpleContent compilationUnit, 
												boolean isBasic, boolean hasAnyAttributes, Formatter formatter)
  {
    // This condition must stay identical to the one guarding deserializeAttributes below, so that
    // the attributes variable exists wherever it is used.
    if ( compilationUnit.isSimpleContent() || compilationUnit.getAttributes().size() != 0 || hasAnyAttributes ) 
	{
	  formatter.println("// get attributes");
	  formatter.println("java.util.Map attributes = readAttributes(is.getAttributes());");
    }

	formatter.println(compilationUnit.fullName() + " obj = null;");
	// The base marshaler's deserialize creates the object and reads the base part before this
	// class's elements are read.
	if (!isBasic && compilationUnit.isComplex())
        formatter.println("obj = ("+compilationUnit.fullName() + 
                          ") super.deserialize(is, javaType);");
	else if ( compilationUnit.isSimpleContent() )
	{
	  if ( compilationUnit.isEnum() )
	  {
        formatter.println("obj = "+compilationUnit.fullName() + 
                          ".fromString(is.readContent());");
      }
	  else
	  {
        formatter.println("obj = ("+compilationUnit.fullName() + ") "+
                        getNewSimpleType( compilationUnit, "is.readContent()" )+ ";" );
	  }
	}
	else 
	{
      // Any failure to instantiate, such as an abstract javaType or one without a no-argument
      // constructor, becomes a ServiceException that names the type.
      formatter.println("try {");
      formatter.startBlock();
      formatter.println("obj = ("+compilationUnit.fullName()+") javaType.newInstance();");
      formatter.endBlock();
      formatter.println("} catch(Throwable e) {");
      formatter.startBlock();
      formatter.println("throw new com.syrorio.jbroker.web.ServiceException(\"error instantiating \" + javaType.getName());");
      formatter.endBlock();
      formatter.println("}");
	}

	if ( compilationUnit.isSimpleContent() || compilationUnit.getAttributes().size() != 0 || hasAnyAttributes )
	  formatter.println("deserializeAttributes(obj, attributes);");
  } 

  /**
   * Attributes and object creation come first and the element content second, because the element
   * code sets fields on the obj created in the first step.
   */
  protected void writeDeserializeForComplexType(ASTComplexType compilationUnit, 
                                                boolean isBasic, boolean hasAnyAttributes, Formatter formatter)
    {

    this.writeDeserializeForSimpleContent(compilationUnit, isBasic, hasAnyAttributes, formatter);
    this.writeDeserializeForComplexType(formatter, compilationUnit, isBasic);
  }

  /**
   * Reads the model's children into obj. For mixed content, a contents list sized children + 1
   * collects the text: three children give capacity 4, with one text read before each child and
   * one at the end, stored with setContents.
   */
  protected void writeDeserializeForComplexType( Formatter formatter,
                                                  ASTComplexType compilationUnit, 
                                                  boolean isBasic )
  {
    if (compilationUnit.isMixed()) 
	{
	  formatter.println("java.util.ArrayList contents = new java.util.ArrayList("+(compilationUnit.getModel().getChildren().size()+1)+");");
	  formatter.println("java.lang.String content = null;");
	  formatter.println();
	}
	// The shared qname and fName locals are declared once here and reused by the model readers
	// below. A model without children needs neither.
	if (compilationUnit.getModel().getChildren().size()!=0)
	{
      formatter.println("// read elements");
      formatter.println("com.syrorio.jbroker.web.QName  qname  = null;");
      formatter.println("java.lang.String fName  = null;");
	}

    ASTModel model = compilationUnit.getModel();
    writeDeserializeModel( formatter, model, "obj", compilationUnit);
    formatter.println();

	if (compilationUnit.isMixed()) 
	{
	  formatter.println("// read content");
	  // Mixed mode is switched on only for this text read and off again right after, the same
	  // bracket used before each child.
	  formatter.println("is.setMixedContent(true);");
	  formatter.println("content = is.readContent();");
	  formatter.println("is.setMixedContent(false);");
	  formatter.println("contents.add(content);");
	  formatter.println("obj.setContents(contents);");
	}
  }

  /**
   * Uses the same dispatch as the serialize side, except that all gets its own reader that accepts
   * children in any order.
   */
  protected void writeDeserializeModel( Formatter formatter, 
                                      ASTModel model,
                                      String obj, 
                                      ASTComplexType 
                                      compilationUnit )
    {
    String modelName = model.getModelName();
    if ( modelName.equalsIgnoreCase("sequence" ) )
      writeDeserializeSequence( model, obj, compilationUnit, formatter );
    else if ( modelName.equalsIgnoreCase("all" ) )
      writeDeserializeAll( model, obj, compilationUnit, formatter );
    else if ( modelName.equalsIgnoreCase( "choice" ) )
      writeDeserializeChoice( model, obj, compilationUnit, formatter );
    else if ( modelName.equalsIgnoreCase( "group" ) )
      writeDeserializeGroup( model, obj, compilationUnit, formatter );
  }

  /**
   * Reads the children in declared order. When this class is itself a model (a nested particle),
   * its generated deserialize returns null if the first child is missing; callers such as the
   * array loop use that null to learn that no further item exists. A missing nested model in any
   * later position throws EOFException naming the particle.
   */
  private void writeDeserializeSequence( ASTModel model, String objectName, ASTClass astclass,
                                         Formatter formatter )
  {
    ArrayList children = model.getChildren();
    int size = children.size();

    for ( int i = 0; i < size; i++ ) 
	{
	  if (astclass.isMixed()) 
	  {
	    formatter.println("is.setMixedContent(true);");
		formatter.println("content = is.readContent();");
		formatter.println("is.setMixedContent(false);");
		formatter.println("contents.add(content);");
	  }

      // Each child first peeks at the next element name. The readers below test qname.
      formatter.println("qname = is.peek();");
      // Only the first child of a model class may be absent without an error.
      if (i==0 && astclass.isModel()) 
        formatter.println("if (qname == null) return null;");
	  ASTField f = (ASTField) children.get(i);
	  String javaName = f.getName();
      if ( f.isModel() ) 
      {
        // The nested model's marshaler returns null when its particle is absent.
        writeDeserializeModel( (ASTModel) f, "obj", formatter);
        formatter.println("if ("+javaName+" == null) ");
        formatter.startBlock();
        if (i==0 && astclass.isModel()) formatter.println("return null;");
        else formatter.println("throw new java.io.EOFException(\"missing particle: "+
          javaName+"\");");
        formatter.endBlock();

		writeSetField( javaName, objectName, formatter );
      }
      else 
        writeDeserializeSequenceField( (ASTElement) f, astclass, "obj", i, formatter );
    }
  }

  /**
   * Example: objectName obj and javaName price emit obj.setPrice(price);
   */
  private void writeSetField( String javaName, String objectName, Formatter formatter )
  {
    formatter.println();
	formatter.print(objectName+".");
	formatter.print(setMethodName(javaName));
	formatter.println("("+javaName+");");
    formatter.println();
  }

  /**
   * Object locals are declared null up front so they stay in scope after the optional block.
   * Primitive locals are declared at their assignment in writeDeserializeField.
   */
  private void 
    writeDeserializeSequenceField( ASTElement f, ASTClass astclass, String objectName,
                                   int fieldIndex, Formatter formatter )
  {
    String javaName = f.getName();
    String fieldClass = f.getClassName();
    boolean isJavaType = PrimitiveUtil.isPrimitive(fieldClass);

    if (!isJavaType) formatter.println(fieldClass+" "+javaName+" = null;");

    // Optional elements, and the first element of a nested model, are read only when the next
    // element's name matches: the full QName when qualified, otherwise the local part; a wildcard
    // matches any element. A mismatch on the first element of a model returns null.
    if ((f.getMinOccurs()==0) ||      // Optional
        ((fieldIndex==0) && astclass.isModel()))
    {
      String fieldRef = "_" + javaName.toUpperCase();
  
      formatter.println("qname = is.peek();");
      formatter.println("if (qname != null) {");
      formatter.startBlock();
      boolean isAny=false;
      if (_ANY.equals(f.getXMLName())) isAny = true;
      // The wildcard case emits an always-true test, so the block layout stays the same.
      if (isAny) formatter.println("if (true) {");
      else if (f.isQualified()) formatter.println("if (qname.equals("+fieldRef+")) {");
      else formatter.println("if (qname.getLocalPart().equals("+fieldRef+".getLocalPart())) {");
      formatter.startBlock();
    }

    // A fixed-value element is read but never passed to the setter, whether or not its value is
    // checked.
    writeDeserializeField(f, objectName, formatter);
	String fixed =  f.getFixed();
	if (fixed==null) writeSetField( javaName, objectName, formatter );

    if ((f.getMinOccurs()==0) ||      // Optional
        ((fieldIndex==0) && astclass.isModel()))
    {
      formatter.endBlock();
      formatter.println("}");
      // This else pairs with the name test. On a model's first child, a present element with a
      // different name makes deserialize return null, while a null peek falls through.
      if ((fieldIndex==0) && astclass.isModel())
        formatter.println("else return null;");
      formatter.endBlock();
      formatter.println("}");
      formatter.println();
    }
  }

  /**
   * The generated loop runs at most once per child; three children give for (int i = 0; i < 3;
   * i++). Each pass peeks, stops at the end of input and dispatches on the element name, so
   * children may arrive in any order. Qualified children compare the full QName, others only the
   * local part.
   */
  private void writeDeserializeAll( ASTModel model, String objectName, ASTClass astclass,
                                         Formatter formatter )
  {
    ArrayList children = model.getChildren();
    int size = children.size();

    if (size == 0) return;

    formatter.println("for (int i = 0; i < "+size+"; i++) {");
    formatter.startBlock();
	if (astclass.isMixed()) 
	{
	  formatter.println("is.setMixedContent(true);");
	  formatter.println("content = is.readContent();");
	  formatter.println("is.setMixedContent(false);");
	  formatter.println("contents.add(content);");
	}

    formatter.println("qname = is.peek();");
    formatter.println("if (qname == null) break;");
    formatter.println("fName = qname.getLocalPart();");

    for ( int i = 0; i < size; i++ ) 
    {
	  ASTField f = (ASTField) children.get(i);
	  String javaName = f.getName();
      String fieldClass = f.getClassName();
      boolean isJavaType = PrimitiveUtil.isPrimitive(fieldClass);

      boolean isAny=false;
      if (_ANY.equals(f.getXMLName())) isAny = true;
      if (!isAny) {
      String fieldRef = "_" + javaName.toUpperCase();
      // The branches form one if-else chain, started by the first child.
      if (i > 0) formatter.print("else ");
      if (f.isQualified())
        formatter.println("if (qname.equals("+fieldRef+")) {");
      else 
        formatter.println("if (fName.equals("+fieldRef+".getLocalPart())) {");
      }
      formatter.startBlock();
  
      // Each branch declares its own local, scoped to that branch, before reading it and setting
      // it on obj.
      if (!isJavaType) formatter.println(fieldClass+" "+javaName+" = null;");
      writeDeserializeField((ASTElement) f, objectName, formatter);
	  String fixed =  f.getFixed();
	  if (fixed==null) writeSetField( javaName, objectName, formatter );

      formatter.endBlock();
      if (!isAny) formatter.println("}");
    }
    formatter.endBlock();
    formatter.println("}");
  }

  /**
   * The generated code peeks once and tries each alternative in order. The first one that yields a
   * non-null value is set on obj, and deserialize returns at once. If none matches, execution
   * continues past the block, and a model class then sets obj to null so its caller sees the
   * particle as absent.
   */
  private void writeDeserializeChoice( ASTModel choiceModel,
                                       String objectName,
                                       ASTComplexType compilationUnit,
                                       Formatter formatter )
    {
    formatter.println();
    formatter.println("qname = is.peek();");
    formatter.println("if (qname != null) {");
    formatter.startBlock();
    formatter.println("fName = qname.getLocalPart();");

    ArrayList fields = choiceModel.getChildren();

    for ( int i = 0; i < fields.size(); i++ ) {
	ASTField field = (ASTField) fields.get(i);
	String fieldName = field.getName();

	// Alternatives that are models are read by their marshalers, leaving a local with the same
	// name.
	if ( field.isModel() ) {
	    writeDeserializeModel( (ASTModel) field, objectName, formatter );
	}
	else {
        writeDeserializeChoiceField( (ASTElement) field, objectName, formatter );
	}
	formatter.println();
	// A null result means this alternative did not match, and the next one is tried.
	formatter.println("if ("+fieldName+" != null) {");
	formatter.startBlock();
      
	String javaName = fieldName;

	formatter.print(objectName + "."+setMethodName(javaName));
	formatter.println("("+javaName+");");
	formatter.println("return obj;");

	formatter.endBlock();
	formatter.println("}");
	formatter.println();
    }
    formatter.endBlock();
    formatter.println("}");
    formatter.println();

    if ( compilationUnit.isModel() ) {
      formatter.println("obj = null;");  // error
    }
  }

  /**
   * Declares the alternative's local as null and assigns it only when the peeked name matches.
   * Wildcard alternatives are read without any name test.
   */
  private void writeDeserializeChoiceField( ASTElement f, String objectName, Formatter formatter )
    {
    String javaName = f.getName();
    String fieldClass = f.getClassName();

    String fieldRef = "_" + javaName.toUpperCase();

    String assignStatement = getReadStream(javaName, fieldClass, f);

    formatter.println(fieldClass+" "+javaName+" = null;");
    boolean isAny=false;
    if (_ANY.equals(f.getXMLName())) isAny = true;
    
    if (!isAny) 
{
    formatter.println();
    if (f.isQualified()) {
	formatter.print("if (qname.equals(");
	formatter.print(fieldRef);
    } else {
      formatter.print("if (fName.equals(");
      formatter.print(fieldRef);
      formatter.print(".getLocalPart()");
    }

    formatter.println(")) {");
    formatter.startBlock();
}

    // With validation on and a fixed value, the value read goes into a separate x_fixed local and
    // is compared with obj's current value, leaving the alternative's own local null.
    if (_validationRequired && f.getFixed() != null)
    {
        String getName = objectName+"."+getMethodName(javaName)+"()";
        String checkName = javaName+"_fixed";
        formatter.println(fieldClass+" "+checkName+" = "+
          assignStatement+";");
        formatter.println("if (!"+getName+".equals("+checkName+"))");
        formatter.startBlock();
        formatter.println("throw new IllegalArgumentException(\"fixed value not correct: \"+"+checkName+");");
        formatter.endBlock();
    }
    else 
        formatter.println(javaName+" = "+assignStatement+";");

    if (!isAny) {
    formatter.endBlock();
    formatter.println("}");
}
    formatter.println();
  }

  /**
   * A group holds one model. A null result from its marshaler makes deserialize return null;
   * otherwise the value is set on the object.
   */
  private void 
    writeDeserializeGroup( ASTModel f, String objectName, ASTClass compilationUnit,
                           Formatter formatter)
  {
    ArrayList al = f.getChildren();
    ASTModel model = (ASTModel) al.get(0);  //only one
    writeDeserializeModel( model, "obj", formatter );
    formatter.println( "if ("+model.getName()+" == null) return null;" );
    writeSetField( model.getName(), objectName, formatter );
  }

  /**
   * The local variable takes the model's own name, so writeSetField and the null tests can refer
   * to it.
   */
  private void writeDeserializeModel( ASTModel f, String obj, Formatter formatter ) {
    writeDeserializeModel( f, obj, f.getName(), formatter );
  }
     
  /**
   * Arrays are gathered by writeDeserializeModelArray. A single model is declared null and read
   * once.
   */
  private void writeDeserializeModel( ASTModel f, String objectName,
                                        String objRef, Formatter formatter )
    {
      if ( f.isArray() ) writeDeserializeModelArray( f, objectName, formatter );
      else {
        String fieldClass = f.getClassName();
        formatter.println(fieldClass+" "+objRef+" = null;");
        writeDeserializeModelField( f, objectName, objRef, formatter );
    }
  }

  /**
   * The nested marshaler is called as <Class>Marshaler.deserialize(is), with the stream as its
   * only argument.
   */
  private void writeDeserializeModelField( ASTModel f, String objName, 
                                           String objectRef, Formatter formatter)
    {
    String fieldClass = f.getClassName();
    String subMarshaler = fieldClass+"Marshaler";
    formatter.println(objectRef+" = "+subMarshaler+".deserialize(is);");
  }

  /**
   * The generated code keeps calling the item marshaler until it returns null, collects the items,
   * and copies them into an array named like the field, so the usual setX(x) call stores it.
   * Example: a field items of class Item gives ArrayList itemsList, Item itemsItem and Item[]
   * items. Zero items give an empty array.
   */
  private void writeDeserializeModelArray( ASTModel f, String objName, Formatter formatter ) {
    String fieldClass = f.getClassName();
    String varName = f.getName();
    String fieldListName = varName+"List";
    String fieldArrayName = varName;  //array name
    String itemName = varName+"Item";

    formatter.println("java.util.ArrayList "+fieldListName+" = new java.util.ArrayList();");
    formatter.println(fieldClass+" "+itemName+" = null;");
    formatter.println("while(true) {");
    formatter.startBlock();
    writeDeserializeModelField( f, objName, itemName, formatter );
    formatter.println("if ("+itemName+" == null) break;");
    formatter.println(fieldListName+".add("+itemName+");");
    formatter.endBlock();
    formatter.println("}");
    
    formatter.println(fieldClass+"[] " + fieldArrayName + " = new "+fieldClass+"["+fieldListName+".size()];");
    formatter.println(fieldListName+".toArray("+fieldArrayName+");");
    formatter.println();
  }

  /**
   * With validation on and a fixed value, the value read goes into x_fixed and is compared with
   * obj's current getter value, using == for primitives and equals for objects, and a mismatch
   * throws. Otherwise the value is assigned to the local x, which is declared here for primitives.
   */
  private void writeDeserializeField(ASTElement f, 
                                     String objName, Formatter formatter) 
  {
    String fieldClass = f.getClassName();
    ASTElement field = f;
    String javaName   = f.getName();
    String typeName   = f.getClassName();
    boolean isJavaType = PrimitiveUtil.isPrimitive(typeName);

    String assignStatement = getReadStream( javaName, fieldClass, field );

    if (_validationRequired && field.getFixed() != null)
    {
        String getName = objName+"."+getMethodName(javaName)+"()";
        String checkName = javaName+"_fixed";
        formatter.println(fieldClass+" "+checkName+" = "+
          assignStatement+";");
        if (isJavaType) formatter.println("if ("+getName+" != "+checkName+")");
        else formatter.println("if (!"+getName+".equals("+checkName+"))");
        formatter.startBlock();
        formatter.println("throw new IllegalArgumentException(\"fixed value not correct: \"+"+checkName+");");
        formatter.endBlock();
    }
    else 
    {
      if (isJavaType) formatter.print(fieldClass+" ");
      formatter.print(javaName+" = "+assignStatement+";");
      formatter.println();
    }
  }

  /**
   * Builds the read expression for one element. An unqualified primitive uses the typed reader:
   * int count gives is.readInt(_COUNT.getLocalPart()). Other fields use a cast readObject call
   * with the class, namespace and local part: an unqualified String name with XML type {ns}t gives
   * (java.lang.String)is.readObject(java.lang.String.class, "", _NAME.getLocalPart(), "ns", "t").
   * A qualified primitive reads its wrapper class, and PrimitiveUtil.getPrimitiveFromObject
   * unwraps the result.
   */
  private static String getReadStream( 
                                           String varName, String fieldClass,
                                           ASTElement field )
    {
    boolean qualified   = field.isQualified();
    QName qname         = field.getXMLType();

    String fieldRef = "_" + varName.toUpperCase();

    StringBuffer result = new StringBuffer();
    boolean primitive = PrimitiveUtil.isPrimitive( fieldClass );
    String primType = fieldClass;
    String readMethod = null;

    if ( primitive && !qualified )
    {
      readMethod = MarshalerWriter.getISMethodName(fieldClass, "read");
      result.append("is.");
      result.append(readMethod);
      result.append("(");
    }
    else
    {
      // fieldClass is rebound to the wrapper name here, while primType keeps the primitive name
      // for the unwrapping step.
      if ( primitive )
        fieldClass = PrimitiveUtil.getPrimitiveWrapper(fieldClass);

      result.append("(");
      result.append(fieldClass);

        result.append(")");
      result.append("is.readObject(");
      result.append(fieldClass);
      result.append(".class");
      result.append(", ");
    }

    boolean any=false;
    if (_ANY.equals(field.getXMLName())) any = true;
    // The namespace argument is the constant's URI when qualified, absent for an unqualified
    // primitive, null for a wildcard, and an empty string otherwise.
    if (qualified)
    {
      result.append(fieldRef);
      result.append(".getNamespaceURI(), ");
    } else if (! primitive) {
      if (any) result.append ( "null, " );
      else result.append( "\"\", " );
    }

    // A wildcard passes null as the local name as well.
    if ( any ) result.append( "null" );
    else {
      result.append(fieldRef);
      result.append(".getLocalPart()");
    }

    // Only non-primitive fields pass the XML type, including no qualified primitive.
    if (!primitive && qname != null)
    {
        result.append( ", \""+qname.getNamespaceURI()+"\"" );
        result.append( ", \""+qname.getLocalPart()+"\"" );
    }
    result.append(")");

      String result_s = result.toString();

      if (primitive && qualified)
	  {
        result_s = PrimitiveUtil.getPrimitiveFromObject( primType, result_s );
      }

      return result_s;
  }

  /**
   * Example: ("int", "read") gives readInt. A non-primitive name gives readObject.
   */
  private static String getISMethodName(String typeName, String operation)
    {
	if ( PrimitiveUtil.isPrimitive(typeName) ) 
    {
	    return operation + 
		Character.toUpperCase(typeName.charAt(0)) + 
                typeName.substring(1);
	}
	
	return operation + "Object";
    }
    
  /**
   * Both variants emit a private readAttributes(org.xml.sax.Attributes) that returns a Map keyed
   * by QName. The generated deserializeAttributes then looks entries up with the _X constants.
   */
  private void writeReadAttributes(ASTSimpleContent compilationUnit, 
                                   boolean hasAnyAttributes, Formatter formatter)
  {
    if (hasAnyAttributes) writeReadAttributesForAnyAttributes(compilationUnit, formatter);
    else
      writeReadAttributesForRegularAttributes(compilationUnit, formatter);
  }

  /**
   * With wildcard attributes every incoming attribute is kept except xsi:type, keyed by its QName,
   * or by the declared QName for an unqualified declared attribute. Both the local name and the
   * URI are compared ignoring case.
   */
  private void writeReadAttributesForAnyAttributes(ASTSimpleContent compilationUnit, Formatter formatter)
  {
    formatter.println("private java.util.Map readAttributes(org.xml.sax.Attributes attributes) {");
    formatter.startBlock();
    formatter.println("java.util.Map attrs = new java.util.HashMap();");
    formatter.println("int len = attributes.getLength();");
    formatter.println("for (int i=0; i < len; i++) {");
    formatter.startBlock();
	formatter.println("java.lang.String uri = attributes.getURI(i);");
    formatter.println("java.lang.String ln = attributes.getLocalName(i);");
	formatter.println("javax.xml.namespace.QName attName = new javax.xml.namespace.QName(uri, ln);");
    // Unqualified declared attributes arrive with an empty URI. Remapping their key to the
    // declared QName makes it equal to the _X constant that deserializeAttributes looks up.
    // Example: for a declared unqualified attribute {urn:a}id, an incoming id with no namespace is
    // stored under QName("urn:a", "id").
    ASTSimpleContent sc = compilationUnit;
    while (sc != null) {
      for (Iterator ai = sc.getAttributes().iterator(); ai.hasNext();) {
        ASTAttribute att = (ASTAttribute) ai.next();
        if (att.isQualified()) continue;
        QName qn = att.getXMLName();
        formatter.println("if (uri.length() == 0 && ln.equals(\""+qn.getLocalPart()+
          "\")) attName = new javax.xml.namespace.QName(\""+qn.getNamespaceURI()+"\", ln);");
      }
      // The walk stops at a null or simple base.
      if (sc.getBaseClass() == null || sc.getBaseClass().isSimple()) sc = null;
      else sc = (ASTSimpleContent)sc.getBaseClass();
    }
	// The xsi:type test sits after attName is computed and before the put, so that attribute never
	// enters the map.
	formatter.println("java.lang.String attVal = attributes.getValue(i);");
	formatter.println("if (ln.equalsIgnoreCase(\"type\"))");
	formatter.startBlock();
	formatter.println("if (uri.equalsIgnoreCase(\"http://www.w3.org/2001/XMLSchema-instance\"))");
 	formatter.startBlock(); 
	formatter.println("continue;");
	formatter.endBlock();
	formatter.endBlock();
    formatter.println("attrs.put(attName, attVal);");
	formatter.endBlock();
	formatter.println("}");
    formatter.println("return attrs;");
	formatter.endBlock();
	formatter.println("}");
  }
	
  /**
   * Without wildcards only the declared attributes and those of the simple-content ancestors are
   * looked up. Absent ones are stored as null values.
   */
  private void writeReadAttributesForRegularAttributes(ASTSimpleContent compilationUnit, Formatter formatter)
  {
    ArrayList attributes = compilationUnit.getAttributes();
    formatter.println("private java.util.Map readAttributes(org.xml.sax.Attributes attributes) {");
    formatter.startBlock();
    formatter.println("java.util.Map attrs = new java.util.HashMap();");
    // Writes the class's own attributes first. The loop then adds each non-basic simple-content
    // ancestor and stops at the first base that is null or not simple content.
    writeReadAttributes(attributes, formatter);

    ASTSimpleContent sc = compilationUnit;
    while (sc.getBaseClass()!=null && sc.getBaseClass().isSimpleContent())
	{
      if (!sc.getBaseClass().isBasic())
      {
        ASTSimpleContent psc = (ASTSimpleContent)sc.getBaseClass();
        writeReadAttributes(psc.getAttributes(), formatter);
	  }
      sc = (ASTSimpleContent)sc.getBaseClass();
	}
    formatter.println("return attrs;");
    formatter.endBlock();
    formatter.println("}");
    formatter.println();
  }

  /**
   * Example: a qualified attribute id in urn:a emits attrs.put(_ID, attributes.getValue("urn:a",
   * "id")); when unqualified it uses getValue("id").
   */
  private void writeReadAttributes( ArrayList fields, Formatter formatter )
  {
    int size = fields.size();
    if (size == 0) return;

    for ( int i=0; i < size; i++ ) 
    {
      ASTField attField = (ASTField) fields.get(i);
      String javaName = attField.getName();
      String statClassRef = "_"+javaName.toUpperCase();

      QName attName = attField.getXMLName();

      String result1 ="attributes.getValue(";
      String result2;
      if ( attField.isQualified() ) 
	  {
        result2 = "\""+attName.getNamespaceURI()+"\", \""+
          attName.getLocalPart()+"\"";
      }
      else result2 =  "\""+attName.getLocalPart()+"\"";

      String fieldAssign = result1+result2+")";
      formatter.println("attrs.put("+statClassRef+", "+fieldAssign+");");
    }
  }

  /**
   * The generated deserializeAttributes applies the declared attributes to obj and removes each
   * one it finds from the map, then passes the rest to deserializeAnyAttributes when wildcards
   * exist. A complex class handles only its own attributes; a simple-content class handles its own
   * and those of every simple-content ancestor.
   */
  private void 
 
writeDeserializeAttributes( ASTSimpleContent clazz, boolean hasAnyAttributes, Formatter formatter )
{
    formatter.println("private void deserializeAttributes("+ clazz.fullName() +" obj, java.util.Map attributes)" );
    formatter.println("throws java.io.IOException");
    formatter.println("{");
    formatter.startBlock();
    formatter.println("// set attributes");
    formatter.println("java.lang.String attr = null;");

    if (clazz.isComplex()) writeDeserializeAttributeFields(clazz.getAttributes(), formatter);

    ASTSimpleContent c = clazz;
    while (c != null) 
    { 
      if (clazz.isSimpleContent()) writeDeserializeAttributeFields( c.getAttributes(), formatter );
      if (c.getBaseClass() == null) c=null;
      else if (c.getBaseClass().isSimpleContent()) c = (ASTSimpleContent)c.getBaseClass();
      else c = null;
    }

    if (hasAnyAttributes)
        formatter.println("deserializeAnyAttributes(obj, attributes);");
    formatter.endBlock();
    formatter.println("}");
    formatter.println();

    // The wildcard helper is emitted right after this method, and only when the method calls it.
    if (hasAnyAttributes) 
       writeDeserializeAnyAttributes( clazz, hasAnyAttributes, formatter);

}

/**
 * Emits removals for the attributes of every ancestor, starting at the direct base. This class's
 * own attributes are already removed one by one in deserializeAttributes, so what remains are the
 * undeclared ones. The walk casts each base to ASTSimpleContent until it reaches null.
 */
private void writeRemoveSuperAttributes( ASTSimpleContent clazz, Formatter formatter )
{
      // Get all super attributes and remove all attributes from hashMap
      ASTSimpleContent c = (ASTSimpleContent)clazz.getBaseClass(); // do not take code from this class attributes
      //start of with the attributes of the base class
      while(c != null) {
        for(int j=0; j < c.getAttributes().size(); j++) {
            ASTAttribute attr = (ASTAttribute)c.getAttributes().get(j);
            formatter.println("attributes.remove(new javax.xml.namespace.QName(\""+attr.getXMLName().getNamespaceURI()+
              "\", \""+attr.getXMLName().getLocalPart()+"\"));");
        }
        c = (ASTSimpleContent)c.getBaseClass();
      }
}

  private void 
  writeDeserializeAttributeFields( ArrayList attributes, Formatter formatter)
  {
    for (Iterator ai = attributes.iterator(); ai.hasNext();) {
      formatter.println();
      ASTAttribute att = (ASTAttribute) ai.next();
      writeDeserializeAttributeField(att, formatter);
    }
  }

  /**
   * The generated code turns every remaining map entry into an Attribute, fills an array of the
   * map's size in iteration order, and stores it with setOtherAttributes. For complex classes,
   * ancestor attributes are removed first.
   */
  private void 
writeDeserializeAnyAttributes( ASTSimpleContent clazz, boolean hasAnyAttributes, Formatter formatter )
{
    formatter.println("private void deserializeAnyAttributes("+ clazz.fullName() +" obj, java.util.Map attributes)" );
    formatter.println("throws java.io.IOException");
    formatter.println("{");
    formatter.startBlock();

    formatter.println("javax.xml.namespace.QName attName = null;");
    formatter.println("javax.xml.namespace.QName attVal = null;");
    formatter.println("com.syrorio.jbroker.web.encoding.Attribute[] attrs = null;");
    formatter.println("com.syrorio.jbroker.web.encoding.Attribute attr = null;");
    formatter.println();

    if (clazz.isComplex() && hasAnyAttributes) writeRemoveSuperAttributes( clazz, formatter);

    // The array is sized from the map after the removals above, so its length equals the number of
    // entries the loop copies.
    formatter.println("attrs = new com.syrorio.jbroker.web.encoding.Attribute[attributes.size()];");
    formatter.println("java.util.Set attSet = attributes.entrySet();");
    formatter.println("java.util.Iterator it = attSet.iterator();");
    formatter.println("int i =0;");
    formatter.println("while(it.hasNext()) {");
    formatter.startBlock();

    formatter.println("java.util.Map.Entry entry = (java.util.Map.Entry) it.next();");
    formatter.println("attName = (javax.xml.namespace.QName)entry.getKey();");
    formatter.println("attVal = new javax.xml.namespace.QName((java.lang.String)entry.getValue());");
    formatter.println("attr = new com.syrorio.jbroker.web.encoding.Attribute(attName, attVal);");
    formatter.println("attrs[i] = attr;");
    formatter.println("i++;");

    formatter.endBlock();
    formatter.println("}");
    formatter.println("obj.setOtherAttributes(attrs);");
    formatter.endBlock();
    formatter.println("}");
    formatter.println();
}

  /**
   * Emits, for attribute x, a lookup with _X. When the attribute is present, its entry is removed
   * so the wildcard pass does not see it again; the text is then converted and set, or, with
   * validation on, rejected when prohibited. With validation on, a missing required attribute
   * throws in the trailing else.
   */
  public void 
    writeDeserializeAttributeField( ASTAttribute att, Formatter formatter)
  {
    String fieldName = att.getName();
    String fieldType = att.getClassName();

    String fieldRef = "_"+fieldName.toUpperCase();

    String attValue = "(java.lang.String) attributes.get("+fieldRef+")";
    formatter.println("attr = "+attValue+";");

    formatter.println("if (attr != null) {");
    formatter.startBlock();

    formatter.println("attributes.remove("+fieldRef+");");

    if (_validationRequired && att.isProhibited())
    {
      formatter.print("throw new IllegalArgumentException(\""+att.getXMLName()+
        " attribute is prohibited\");");
    }
    else
    {
      // Conversion: an enumeration simple type uses fromString, java.lang.String is used as it is,
      // and anything else goes through SimpleTypeUtil. A type absent from the simple-type map is
      // not treated as an enumeration.
      ASTSimpleType simpleType = getSimpleType(fieldType);
      boolean isEnum = false;
      if (simpleType != null) isEnum = simpleType.isEnum();
      String result = null;
      if (isEnum)
      {
        String typeName = fieldType;
        String enumType = typeName+".fromString(attr)";
        result = enumType;
      }
      else
      {
        if (fieldType.equals("java.lang.String")) result = "attr";
        else result = SimpleTypeUtil.getNewSimpleType( fieldType, "attr");
      }

      // With validation on and a fixed value, the converted value is compared with the fixed
      // literal converted the same way, and it is not set on obj.
      if (_validationRequired && att.getFixed() != null)
      {
        String fixed = SimpleTypeUtil.getNewSimpleType(fieldType, "\""+
            att.getFixed()+"\"");
        formatter.println("if (!("+result+").equals("+
          fixed+"))");
        formatter.startBlock();
        formatter.println("throw new IllegalArgumentException(\"not a fixed value: \"+attr);");
        formatter.endBlock();
      }
      else formatter.println("obj."+setMethodName(fieldName)+"("+result+");");
    }

    formatter.endBlock();
    formatter.print("}");
    
    if (_validationRequired && att.isRequired())
      formatter.print(" else throw new IllegalArgumentException(\""+att.getXMLName()+
      " attribute is required\");");
	formatter.println();
  }

  /**
   * Example: price gives getPrice. Only the first character is upper-cased, and an empty name
   * throws StringIndexOutOfBoundsException from charAt.
   */
  public static String getMethodName(String fieldName)
    {
    String methodName = "get" + Character.toUpperCase(fieldName.charAt(0))+
      fieldName.substring(1);
      //returns method name based on field name
      
    return methodName;
  }

  /**
   * Follows the same rule as getMethodName: price gives setPrice.
   */
  public static String setMethodName(String fieldName)
    {
    String methodName = "set" + Character.toUpperCase(fieldName.charAt(0))+
      fieldName.substring(1);
      //returns method name based on field name
      
    return methodName;
  }


  private boolean isSimpleType(String typeName) {
    return _simpleTypeMap.get(typeName) != null;
  }
     
  private ASTSimpleType getSimpleType(String typeName) {
    return (ASTSimpleType) _simpleTypeMap.get(typeName);
  }

  /**
   * Boxes result through PrimitiveUtil.wrapIt only for names listed in primitiveWrappers. Other
   * expressions pass through unchanged.
   */
  private String wrapIfPrimitive(String typeName, String result) {
    if ( PrimitiveUtil.primitiveWrappers.get(typeName) != null) {
      return PrimitiveUtil.wrapIt(typeName, result);
    }
    else return result;
  }

  /**
   * Warnings go to the PrintStream given to the constructor, with a "warn: " prefix.
   */
  private void warn(String msg)
  {
    if (_nowarn) return;
    _ps.println("warn: "+msg);
  }

  /**
   * Only the presence of the keys matters, not their values. nowarn present silences warnings, and
   * novalidate present turns validation off, so an empty table leaves warnings on and validation
   * on.
   */
  protected void parseParams(Hashtable params)
  {
    //-nowarn 
    _nowarn = params.get("nowarn") != null;
    //-novalidate
    _validationRequired = params.get("novalidate") == null;
  }

  /**
   * Uses the class's full name as the target type when SimpleTypeUtil converts svalue.
   */
  public static String getNewSimpleType( ASTClass t,
    String svalue)
  {
    String tname = t.fullName();
    return SimpleTypeUtil.getNewSimpleType(tname, svalue);
  }
}
