/*
 * Generates the Java source of a serializable bean class for one XSD complex type and closes the
 * Formatter when done. The static entry point builds a writer bound to the namespace-type map.
 * That writer emits, in order: the package line, the class header, constructors, optional
 * fixed-value fields, properties, verbatim methods, and finally toString, equals and hashCode. A
 * choice model gets a single _value slot tagged by a _choice index instead of one property per
 * child, and no constructors. Constructor parameters are gathered by walking the base-class chain
 * base-first.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTClass;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTComplexType;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTElement;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTField;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTModel;
import com.syrorio.jbroker.util.Formatter;

import java.util.ArrayList;
import java.util.Map;

public class ComplexBeanWriter extends SimpleContentWriter
{
    
    /**
     * One-shot convenience: the writer instance is used for a single type and then dropped,
     * because the private writeBean closes the Formatter it is given.
     */
    public static void writeBean(ASTComplexType type,
				 Map nsTypes,
				 Formatter out) {
	new ComplexBeanWriter(nsTypes)
	    .writeBean(type, out);
    }

    public ComplexBeanWriter(Map nsTypes) {
	super(nsTypes);
    }

    /**
     * Output goes through out, which is flushed and closed at the end, so a Formatter can serve
     * only one generated class. The inherited flags _final and _validationRequired steer the class
     * modifier and the handling of fixed values.
     */
    private void writeBean(ASTComplexType type,
			   Formatter out)
    {
	if (type.getPackage() != null && type.getPackage().length() > 0) {
	    out.println("package " + type.getPackage() + ";");
	}
	out.println();
	out.print("public ");
	out.print((_final) ? "final class " : "class ");
	out.println(type.getName());

	// Treated as having no real superclass when there is no base class or the base is basic. In
	// that case the class extends nothing, or java.lang.Exception for exception types. Otherwise
	// it extends the base's full name, or for exceptions the base package plus its exception name.
	boolean baseType = (type.getBaseClass() != null
	                    ? type.getBaseClass().isBasic()
	                    : true);
	if (!baseType) {
		if (type.isException()) {
			out.println("    extends " + type.getBaseClass().getPackage() + "." +
			            type.getBaseClass().getExceptionName());
		}
		else {
			out.println("    extends " + type.getBaseClass().fullName());
		}
	}
	else {
		if (type.isException()) 
			out.println("    extends java.lang.Exception");
	}
	out.println("    implements java.io.Serializable");
	out.println("{");
	out.startBlock();

	boolean choice = type.getModel().isChoice();

	// Choice types get no explicit constructors, because one value slot cannot be filled from a
	// parameter per alternative.
	if (!choice) writeConstructors(type, out);
	// Fixed-value fields are emitted only under validation, which is also the only case where they
	// are dropped from constructor parameters.
	if (_validationRequired) {
		writeFixedFields(type, out);
	}
	writeBeanProperties(type.getAttributes(), out);

	if (type.hasAnyAttributes())
	    {
	        writeOtherAttributesProperty(out);
	    }

	if (choice)
	    {
		writeChoiceProperties(type.getModel().getChildren(), out);
	    }
	else
	    {
		writeBeanProperties(type.getModel().getChildren(), out);
	    }

	// Mixed content is exposed as an extra ArrayList property named contents, after the declared
	// properties.
	if (type.isMixed())
	    {
		writeBeanProperty("contents",
				  "java.util.ArrayList",
				  out);
	    }

	// Each entry of getMethods is already-formatted Java source and is printed verbatim.
	for (int i = 0; i < type.getMethods().size(); i++)
	    {
		out.print((String) type.getMethods().get(i));
		out.println();
	    }

	//
	// write toString(), equals(), etc. methods even
	// when there are no methods explicitly specified..
	//
	if (choice)
	    {
		writeChoiceToString(type, out);
		writeChoiceEquals(type, out);
	    }
	else
	    {
		writeToString(type, out);
		writeEquals(type, out);
	    }
	// The same hashCode serves both forms, because it hashes whatever the generated toString
	// returns.
	writeHashCode(type, out);

	out.endBlock();
	out.println("}");
	out.flush();
	out.close();
    }

    /**
     * Always writes the public no-arg constructor. A second constructor is added only if at least
     * one non-fixed field exists across the type and its base chain, and its body calls each
     * field's setter.
     */
    private void writeConstructors(ASTComplexType type, Formatter out)
    {
	writeNoArgConstructor("public", type, out);
	StringBuffer methodParams = new StringBuffer(128);
	StringBuffer setFields = new StringBuffer(128);
	getMethodParamsAndSetFields(type, methodParams, setFields);
	//keep NoArgConstructor only
	if (methodParams.length() == 0) return;

	// Every collected parameter ends with ", ", so the last two characters are cut: "int ageVal,
	// String nameVal, " becomes "int ageVal, String nameVal".
	out.print("public " + type.getName() + "(");
	methodParams.delete(methodParams.length() - 2,
							methodParams.length());
	out.print(methodParams);
	out.println(") {");
	out.startBlock();
	// Each collected setter call already ends with a newline plus eight spaces, so the calls print
	// one per line.
	out.print(new String(setFields));
	out.endBlock();
	out.println("}");
    }

    private void getMethodParamsAndSetFields(ASTComplexType type,
	                                         StringBuffer methodParams,
	                                         StringBuffer setFields) {
    	// All attributes of the whole chain are collected before any model children, giving base
    	// attrs, own attrs, base children, own children.
    	getMethodParamsAndSetFieldsForAttributes(type, methodParams, setFields);
    	getMethodParamsAndSetFieldsForModel(type, methodParams, setFields);
    }

    private void getMethodParamsAndSetFieldsForAttributes(ASTComplexType type,
	                                                      StringBuffer methodParams,
	                                                      StringBuffer setFields) {
    	// Recursing into the base before adding this type's attributes puts inherited attributes
    	// first in the parameter list.
    	ASTComplexType baseType = (ASTComplexType)type.getBaseClass();
    	if (baseType != null) getMethodParamsAndSetFieldsForAttributes(baseType, methodParams, setFields);
    	getMethodParamsAndSetFieldsForFields(type.getAttributes(), methodParams, setFields);
    }

	private void getMethodParamsAndSetFieldsForModel(ASTComplexType type,
	                                                 StringBuffer methodParams,
	                                                 StringBuffer setFields) {
    	// Same base-first walk as for attributes, applied to the model's children.
    	ASTComplexType baseType = (ASTComplexType)type.getBaseClass();
    	if (baseType != null) getMethodParamsAndSetFieldsForModel(baseType, methodParams, setFields);
    	getMethodParamsAndSetFieldsForFields(type.getModel().getChildren(), methodParams, setFields);
	}

	private void getMethodParamsAndSetFieldsForFields(ArrayList fields,
		                                              StringBuffer methodParams,
		                                              StringBuffer setFields) {
    	int fieldCount = fields.size();
    	for (int i = 0; i < fieldCount; i++) {
    		getMethodParamsAndSetFieldsForField((ASTField) fields.get(i), methodParams, setFields);
    	}
	}

	private void getMethodParamsAndSetFieldsForField(ASTField field,
	                                                 StringBuffer methodParams,
	                                                 StringBuffer setFields) {
    	// With validation on, a field carrying a fixed value gets no constructor parameter.
    	if (_validationRequired && (field.getFixed() != null)) return;

    	String fieldName = field.getName();
    	String className = field.getClassName();

    	// Repeating model groups are passed as arrays of their class.
    	if (field.isModel() && ((ASTModel)field).isArray()) {
    		className = className + "[]";
    	}

    	getMethodParamsAndSetFieldsFor(fieldName, className, methodParams, setFields);
	}

    /**
     * The parameter class is the enclosing class name joined with the model name, e.g. class Order
     * and model Item give OrderItem, or OrderItem[] when the model repeats.
     */
    private void getMethodParamsAndSetFieldsForModel(ASTModel model,
                                                    ASTClass complex,
                                                    StringBuffer methodParams,
                                                    StringBuffer setFields,
                                                    int minOccurs, int maxOccurs) {
    	String fieldName = model.getName();
    	String className = getModelClassName(fieldName, complex);
    	if (model.isArray()) {
    		className +="[]";
    	}

    	getMethodParamsAndSetFieldsFor(fieldName, className, methodParams, setFields);
	}

	private void getMethodParamsAndSetFieldsFor(String fieldName, String className,
	                                            StringBuffer methodParams,
	                                            StringBuffer setFields) {
    	getMethodParams(fieldName, className, methodParams);
    	getSetField(fieldName, setFields);
	}

	/**
	 * Appends one parameter with its separator, e.g. ("age", "int") gives "int ageVal, ".
	 */
	private void getMethodParams(String fieldName, String className,
	                             StringBuffer params) {
    	params.append(className);
    	params.append(' ');
    	params.append(fieldName);
    	params.append("Val, ");
	}

	/**
	 * Appends a call to the field's setter with the matching parameter, e.g. for age the setter
	 * name from setMethodName followed by "(ageVal);".
	 */
	private void getSetField(String fieldName, StringBuffer setField) {
    	setField.append(setMethodName(fieldName));
    	setField.append('(');
    	setField.append(fieldName);
    	setField.append("Val);\n        ");
	}

    private void writeNoArgConstructor(String specifier, ASTComplexType type, Formatter out)
    {
	out.println(specifier + " " + type.getName() + "() {}");
	out.println();
    }

    /**
     * The generated toString prints fullName={_f1=v1,_f2=v2}, with attributes first and then model
     * children. When a non-basic base exists, super.toString() is appended right after the last
     * field, without a comma.
     */
    public void writeToString(ASTComplexType type, Formatter out)
    {
	out.println("public java.lang.String toString() {");
	out.startBlock();
	out.println("java.lang.StringBuffer buffer = new java.lang.StringBuffer();");
	out.println("buffer.append(\"" + type.fullName() + "={\");");

	ArrayList attributes = type.getAttributes();
	ArrayList elements = type.getModel().getChildren();

	// The fields are copied into a new list so appending the children does not change the type's
	// own attribute list.
	ArrayList tmpArray = new ArrayList(attributes);
	tmpArray.addAll(elements);
	writeToStringForFields(tmpArray, out);

	boolean baseType = (type.getBaseClass() != null
	                    ? type.getBaseClass().isBasic()
	                    : true);
	if (!baseType) {
		out.println("buffer.append(super.toString());");
	}
	out.println("buffer.append(\"}\");");
	out.println("return buffer.toString();");
	out.endBlock();
	out.println("}");
	out.println();
    }

    /**
     * A choice prints only its current _value, which is "null" when no alternative has been set.
     */
    public void writeChoiceToString(ASTComplexType type, Formatter out) {
	out.println("public java.lang.String toString()");
	out.println("{");
	out.startBlock();
	out.println("java.lang.StringBuffer buffer = new java.lang.StringBuffer();");
	out.println("buffer.append(\"" + type.fullName() + "={\");");
	out.println("buffer.append(\"\"+_value);");
	out.println("return new java.lang.String(buffer);");
	out.endBlock();
	out.println("}");
	out.println();
    }

    public void writeToStringForFields(ArrayList fields, Formatter out) {
	int fieldCount = fields.size();
	for (int i = 0; i < fieldCount; i++) {
	    ASTField field = (ASTField) fields.get(i);
	    // Fields are referenced through their underscore member. A fixed field under validation is
	    // referenced by its fixed-value variable name instead.
	    String fieldName = "_" + field.getName();
	    field.getClassName();
	    if (_validationRequired && (field.getFixed() != null))

		fieldName = getFixedVarName("", field.getName());

	    out.println("buffer.append(\"" + fieldName + "=\"+" + fieldName + ");");
	    // A comma is written between fields but not after the last, e.g. two fields give
	    // _a=1,_b=2.
	    if (i != fieldCount - 1) {
		out.println("buffer.append(\",\");");
	    }
	}
    }

    public void writeHashCode(ASTComplexType type, Formatter out)
    {
        out.println("public int hashCode() { return toString().hashCode(); }");
        out.println();
    }

    /**
     * The generated equals rejects null and any object not assignable to this type, so subclass
     * instances can pass. It then runs the per-field checks for attributes and children and defers
     * to super.equals only when a non-basic base class exists.
     */
    public void writeEquals(ASTComplexType type, Formatter out)
    {
	out.println("public boolean equals(java.lang.Object object) {");
	out.startBlock();
	out.println("if (object == null) return false;");
	out.println("if (!(" + type.fullName() + ".class.isAssignableFrom(object.getClass()))) return false;");
	out.println(type.fullName() + " obj = (" + type.fullName() + ") object;");
	out.println();

	writeEqualsForFields(type.getAttributes(), out);
	writeEqualsForFields(type.getModel().getChildren(), out);

	boolean baseType = (type.getBaseClass() != null
	                    ? type.getBaseClass().isBasic()
	                    : true);
	if (baseType) {
		out.println("return true;");
	}
	else {
		out.println("return super.equals(obj);");
	}
	out.endBlock();
	out.println("}");
	out.println();
    }

    /**
     * instanceof also rejects null, so no separate null check is needed. Two choices are equal
     * when their _value objects are equal or both null, whatever _choice holds.
     */
    public void writeChoiceEquals(ASTComplexType type, Formatter out) {
	out.println("public boolean equals(java.lang.Object object) {");
	out.startBlock();
	out.println("if (!(object instanceof " + type.fullName() + ")) return false;");
	out.println(type.fullName() + " obj = (" + type.fullName() + ") object;");
	out.println();
	out.println("if (this._value == null) return (obj._value == null);");
	out.println(" return this._value.equals(obj._value);");
	out.endBlock();
	out.println("}");
	out.println();
    }

    /**
     * Attributes are handled before model children.
     */
    private void writeFixedFields(ASTComplexType type, Formatter out) {
    	writeFixedValuesForAttributes(type, out);
    	writeFixedValuesForModel(type, out);
	}

    private void writeFixedValuesForModel(ASTComplexType type, Formatter out) {
		ArrayList fields = type.getModel().getChildren();
		int fieldCount = fields.size();
		if (fieldCount == 0) return;
		for (int i = 0; i < fieldCount; i++) {
			// Only element children get fixed-value output; nested model groups are skipped.
			if (fields.get(i) instanceof ASTElement)
					writeFixedValueForField((ASTElement)fields.get(i), out);
		}
	}

	private String getModelClassName(String name, ASTClass clazz) {
		return clazz.getName() + name;
	}

	/**
	 * Each alternative gets a public static final int constant whose value is its position (first
	 * child 0, second 1, and so on), plus a getter casting _value and a setter recording that
	 * position.
	 */
	private void writeChoiceProperties(ArrayList children, Formatter out)
    {
	writeChoiceHeaders(out);
	int count = children.size();
	for (int i = 0; i < count; i++)
	{
	    ASTField field = (ASTField)children.get(i);
	    writeField("public final static",
		       field.getName(),
		       "int",
		       "" + i,
		       out);
	    writeChoiceProperty(field, i, out);

	}
    }
    
    private void writeChoiceHeaders(Formatter out)
    {
	// A _choice of -1 means no alternative has been set yet.
	out.println("private int _choice = -1;");
	out.println();
	out.println("public int getChoice() { return _choice; }");
	out.println();
	out.println("private java.lang.Object _value;");
	out.println();
    }

	private void writeChoiceProperty(ASTField field, int index,
			                         Formatter out)
	{
		String ftype = field.getClassName();

		// Repeating groups need the array type spelled out for the cast, so the getter is written
		// from name and type rather than from the field.
		if (field.isModel() && ((ASTModel)field).isArray()) {
			ftype = ftype + "[]";
			writeGetMethod("_value",
				       true, // cast
				       field.getName(),
				       ftype, out);
		}
		else {
			writeGetMethod("_value",
				       true, // cast
				       field, out);
		}

		writeChoiceSetMethod(field, index, out);
	}
    
    /**
     * The generated setter stores its argument in the shared _value and records the alternative's
     * index in _choice, so setting one alternative replaces any other. With validation on, a
     * fixed-value alternative's setter throws IllegalArgumentException instead.
     */
    public void writeChoiceSetMethod(ASTField field, int index, Formatter out)
    {
	String fldName = field.getName();
	String ftype = field.getClassName();

	if (field.isModel() && ((ASTModel)field).isArray()) {
		ftype = ftype + "[]";
	}

	String memberName = "_value";
	
	out.print("public void ");
	out.print(setMethodName(fldName));
	out.print("(");
	out.print(ftype);
	out.write(" ");
	out.print(fldName + "Val");
	
	out.println(") {");
	out.startBlock();

	if (_validationRequired && (field.getFixed() != null)) {
		out.println("throw new IllegalArgumentException(\"Fixed value can not be set!\");");
	} else {
	    out.print("_choice = ");
	    out.print(index);
	    out.println(';');
	    out.print(memberName);
	    out.print(" = ");
	    out.print(fldName + "Val");
	    out.println(";");
	}

	out.endBlock();
	out.println("}");
	out.println();
    }

    /**
     * Repeating model groups become properties of array type; every other field is handled by the
     * superclass.
     */
    public void writeBeanProperty(ASTField field,
				  Formatter out)
    {
	if (field.isModel() && ((ASTModel)field).isArray()) {
		writeBeanProperty(field.getName(),
				  field.getClassName() + "[]",
				  out);
	}
	else {
		super.writeBeanProperty(field, out);
	}
    }

}
