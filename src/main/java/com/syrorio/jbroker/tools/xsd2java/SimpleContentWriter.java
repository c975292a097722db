/*
 * Generates the Java source of a bean for an XML Schema simple-content type: a class holding a
 * value plus attribute properties. writeBean prints the package and class header, choosing the
 * superclass from the base class and the exception flag. It then uses SimpleBeanWriter to write
 * the value member and property accessors, adds constants for fixed attribute values and an
 * optional otherAttributes array, and flushes and closes the formatter. The writeEquals override
 * generates an equals method that compares attributes, the value and, for derived beans, the
 * superclass state.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTClass;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTField;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleContent;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleType;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SimpleContentWriter extends SimpleBeanWriter {

    /**
     * Convenience entry point; the formatter is closed on return, so each call needs a fresh one.
     */
    public static void writeBean(ASTSimpleContent scontent,
                                 Map beanMap, Formatter out) {

        (new SimpleContentWriter(beanMap)).writeBean(scontent, out);

    }

    public SimpleContentWriter(Map beanMap) {
        super(beanMap);
    }



    /** Writes the ScBean
     */
    public void writeBean(ASTSimpleContent scontent, Formatter formatter) {

        if (scontent.getPackage() != null &&
            scontent.getPackage().length() > 0)
            {
                formatter.println("package " + scontent.getPackage() + ";");
                }

        formatter.println();

        formatter.print("public ");

        formatter.print(_final ? "final class " : "class ");
        formatter.println(scontent.getName());

        // A base class counts as basic when it is absent, when it reports itself basic, or when it
        // is java.lang.String. Only a non-basic base of a non-enum bean becomes the superclass.
        ASTClass baseClass = scontent.getBaseClass();
        boolean isBasic = scontent.getBaseClass() == null ? true :
            scontent.getBaseClass().isBasic();
        if (baseClass != null && baseClass.fullName().equals("java.lang.String")) {
            isBasic = true;
        }
        // Enum beans never extend their base class. An exception bean without a usable superclass
        // extends java.lang.Exception, and any other bean gets no extends clause.
        if (!scontent.isEnum()) {
            if (!isBasic) {
                if (scontent.isException())
                    formatter.println(
                        "    extends " + scontent.getBaseClass().getPackage() +
                        "." + scontent.getBaseClass().getExceptionName()
                    );
                else
                    formatter.println(
                        "    extends " + scontent.getBaseClass().fullName()
                    );
            }
            else if (scontent.isException()) {
                formatter.println("    extends java.lang.Exception");
            }
        }
        else if (scontent.isException()) {
            formatter.println("    extends java.lang.Exception");
        }
        // Printed whether or not an extends clause came before it, so every generated bean is
        // Serializable.
        formatter.println(" implements java.io.Serializable");
        formatter.println("{");
        formatter.startBlock();


        writeJavaForSimpleType(scontent, formatter);
        writeBeanProperties(scontent.getAttributes(), formatter);
	writeFixedValuesForAttributes(scontent, formatter);
	if (scontent.hasAnyAttributes()) {
	    writeOtherAttributesProperty(formatter);
	}

        formatter.endBlock();
        formatter.println("}");

        // Closing here ends the writer's use of the formatter; nothing can be appended afterwards.
        formatter.flush();
        formatter.close();
    }


    protected void writeOtherAttributesProperty(Formatter formatter)
    {
	writeBeanProperty("otherAttributes",
		"com.syrorio.jbroker.web.encoding.Attribute[]",
		formatter);
    }

    protected void writeEquals(ASTSimpleType type, Formatter formatter) {
        ASTSimpleContent scontent = (ASTSimpleContent)type;

        formatter.println("public boolean equals(java.lang.Object object) {");
        formatter.startBlock();

        formatter.println("if (object == null) return false;");
        // The generated check uses isAssignableFrom, so an instance of a subclass of this bean can
        // compare equal to it.
        formatter.println("if (!(" + scontent.fullName() + ".class.isAssignableFrom(object.getClass()))) return false;");
        formatter.println(scontent.fullName() + " obj = (" + scontent.fullName() + ") object;");
        formatter.println();


        writeEqualsForFields(scontent.getAttributes(), formatter);
        formatter.println();
        // Primitive content is compared with !=; object content is compared by calling equals on
        // obj._value with this object's value.
        if (PrimitiveUtil.isPrimitive(
                scontent.getSimpleContentType())) {

                formatter.println(
                    "if (_value != obj._value) return false;"
                );
        }
        else {
                formatter.println(
                    "if (!obj._value.equals(_value)) return false;"
                );
        }
        // Same basic-base rule as in writeBean: beans that extend a generated base class also
        // delegate to super.equals, so inherited state takes part in the comparison.
        boolean isBasic = (scontent.getBaseClass() == null) ? true :
            scontent.getBaseClass().isBasic();
        if (scontent.getBaseClass() != null &&
            scontent.getBaseClass().fullName().equals("java.lang.String")) {
            isBasic = true;
        }
        if (isBasic) {
            formatter.println("return true;");
        } else {
            formatter.println("return super.equals(obj);");
        }
        formatter.endBlock();
        formatter.println("}");
        formatter.println();
    }

    protected void writeEqualsForFields(ArrayList fields,
                                         Formatter formatter) {

        int len = fields.size();
        for (int i = 0; i < len; i++) {
            ASTField field = (ASTField)fields.get(i);
            writeEqualsForField(field, formatter);
        }
        formatter.println();
    }

    protected void writeEqualsForField(ASTField field, Formatter formatter)
    {
        // When validation is required, attributes with a fixed value are left out of the generated
        // comparison.
        if (_validationRequired && field.getFixed() != null) {
            return;
        }
        // The generated code reads the backing field directly as "_" plus the field name, on both
        // this and obj.
        String varName = "_" + field.getName();
        if (PrimitiveUtil.isPrimitive(field.getClassName())) {
            formatter.println("if (this." + varName + " != obj." + varName + 
                                ") return false;");
            formatter.println();
        }
        else {
            // Null-safe comparison: two nulls are equal, a single null makes the objects unequal,
            // and otherwise equals decides.
            formatter.println("if (" + varName + " == null) {");
            formatter.startBlock();
            formatter.println(
                "if (obj." + varName + " != null) " + "return false;"
            );
            formatter.endBlock();
            formatter.println(
                "} else if (!" + varName + ".equals(obj." + varName + ")) return false;");
            formatter.println();
        }
    }

    /**
     * For example, prefix "" and name "currency" give "_currency_fixed".
     */
    protected String getFixedVarName(String prefix, String name) {
        return prefix + "_" + name + "_fixed";
    }

    protected void writeFixedValuesForAttributes(ASTSimpleContent scContent,
            Formatter formatter)
    {
        ArrayList attributes = scContent.getAttributes();
        for (int i = 0; i < attributes.size(); i++) {
            ASTField field = (ASTField) attributes.get(i);
            writeFixedValueForField(field, formatter);
        }
    }

    /**
     * For a field "currency" with fixed value EUR, this emits a public field _currency_fixed
     * initialised by a private static method get_currency_fixed(). That method returns an
     * expression built from the literal "EUR" by SimpleTypeUtil.getNewSimpleType and rethrows any
     * failure as RuntimeException. The inherited get and set accessors are written after it.
     */
    protected void writeFixedValueForField(ASTField field, Formatter formatter)
    {
        String value;
	String fixedVar;
	String fixedMethod;

	value = field.getFixed();
	// Attributes without a fixed value produce no generated code.
	if (value == null) {
	    return;
	}

	fixedVar = getFixedVarName("", field.getName());
	fixedMethod = "get"+fixedVar+"()";

	ClassWriter.writeField("public", fixedVar,
			field.getClassName(), fixedMethod, true, true, formatter);

	formatter.println("private static "+field.getClassName() + " " + fixedMethod + " {");
	formatter.startBlock();
	
	formatter.println("try {");
	formatter.startBlock();
	
	// Wrapping the text in double quotes turns it into a Java string literal, which is what
	// getNewSimpleType expects as its value expression.
	value = "\"" + value + "\"";
	value = SimpleTypeUtil.getNewSimpleType(field.getClassName(), value);

	formatter.println("return "+value+ ";");

	formatter.endBlock();
	formatter.println("} catch(Exception e) { throw new RuntimeException(e.getMessage()); }");

	formatter.endBlock();
	formatter.println("}");
	formatter.println();

	writeGetMethod(fixedVar, false, field.getName(), field.getClassName(), formatter);

	writeSetMethod(field, formatter);

    }

    protected void writeBeanProperties(ArrayList fields, Formatter formatter) {

        for (Iterator iter = fields.iterator(); iter.hasNext(); ) {
            ASTField field = (ASTField)iter.next();
            writeBeanProperty(field, formatter);
        }

    }

}
