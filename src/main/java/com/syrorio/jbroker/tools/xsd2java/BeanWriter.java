/*
 * Emits Java source for bean classes generated from XML Schema types, writing fields, getters and
 * setters through a Formatter. writeBean picks the writer by the AST node's kind, checking simple
 * content before complex. Instances carry the options that decide whether setters get validation
 * code; the static helpers write the same shapes without validation. A property is written as a
 * private underscore-prefixed field followed by its getter and setter, all three agreeing on the
 * names built here.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTClass;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTComplexType;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTElement;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTField;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleContent;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleType;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;

import java.util.Map;

public class BeanWriter {
    protected final static String _JLS = "java.lang.String";
    protected boolean _validationRequired;
    protected boolean _final;

    protected final static String _CLASS = "class";
    protected final static String _GET = "get";
    protected final static String _UNDERSCORE = "_";

    public BeanWriter(Map options) {
        // Validation is on unless a "novalidate" key maps to a non-null value; only presence
        // matters, not the value itself.
        _validationRequired =(options.get("novalidate")== null);
        _final = (options.get("final")!=null);
    }

    public static void writeBean(ASTClass ns, Map options, Formatter writer) {
        if (ns.isSimpleContent()) {
            SimpleContentWriter.writeBean((ASTSimpleContent) ns, options, writer);
        } else if (ns.isComplex()) {
            ComplexBeanWriter.writeBean((ASTComplexType) ns, options, writer);
        } else {
            // Anything neither simple content nor complex is treated as a simple type; the cast
            // throws ClassCastException if the node is some other ASTClass kind.
            SimpleBeanWriter.writeBean((ASTSimpleType) ns, options, writer);
        }
    }

    private static void writeNoArgConstructor(String visibility, ASTClass cls, Formatter writer) {
        writer.println(visibility+" " + cls.getName() + "() {}");
        writer.println();
    }

    public static void writeHashCode(ASTClass cls, Formatter writer) {
        // The generated hashCode depends on the bean's toString, so it is only as stable as that
        // method.
        writer.println("public int hashCode() { return toString().hashCode(); }");
        writer.println();
    }

    /**
     * Writes bean methods for an element or attribute field, unless it has a fixed value and
     * validation is required.
     */
    public void writeBeanProperty(ASTField fld, Formatter writer) {
        // With validation on, a fixed-value field gets no field, getter or setter at all.
        if(_validationRequired && fld.getFixed() != null) {
            return;
        }

        writeBeanReadProperty(fld, writer);
        writeSetMethod(fld, writer);
    }

    public void writeBeanProperty(String fieldName, String className, Formatter writer) {
        writeBeanReadProperty(fieldName, className, writer);
        writeSetMethod(fieldName, className, writer);
    }

    /**
     * Writes a field and a get bean property for the specified field.
     */
    public static void writeBeanReadProperty(String fieldName, String className, Formatter writer) {
        String fldName = _UNDERSCORE + fieldName;

        writeField("private", fldName, className, null, writer);
        writeGetMethod(fldName, false, fieldName, className, writer);
    }

    public static void writeBeanReadProperty(ASTField fld, Formatter writer) {
        writeField(fld, writer);
        writeGetMethod(_UNDERSCORE + fld.getName(), false, fld, writer);
    }

    public static void writeField(ASTField fld, Formatter writer) {
        String dflt = fld.getDefault();
        if(dflt != null) {
            if(fld.isEnum()) {
                // Enum defaults go through the enum's fromString factory, e.g. default "red" on
                // type Color yields Color.fromString("red"); other types get an expression built
                // by SimpleTypeUtil.
                dflt = fld.getClassName() + ".fromString(\""+dflt+"\")";
            } else {
                dflt = SimpleTypeUtil.getNewSimpleType(fld.getClassName(), "\""+dflt+"\"");
            }
        }

        // The field name is the property name prefixed by an underscore, the same name the getter
        // and setter refer to.
        writeField("private", _UNDERSCORE + fld.getName(), fld.getClassName(), dflt, writer);
    }

    public static void writeField(String modifiers, String name, String type, String value, Formatter writer) {
        writer.print(modifiers);
        writer.write(" ");
        writer.print(type);
        writer.write(" ");
        writer.print(name);
        if(value != null) {
            writer.write(" = ");
            writer.write(value);
        }
        writer.println(";");
        writer.println();
    }

    public static void writeGetMethod(String fieldName, boolean cast, ASTField fld, Formatter writer) {
        writeGetMethod(fieldName, cast, fld.getName(), fld.getClassName(), writer);
    }

    public static void writeGetMethod(String fieldName, boolean cast, String name, String className, Formatter writer) {
        writer.print("public ");
        writer.print(className);
        writer.write(' ');
        writer.print(getMethodName(name));
        writer.print("() {");
        writer.println();
        writer.startBlock();
        writer.print("return ");
        // With cast true the body reads return (Foo)_bar; otherwise return _bar;.
        if(cast) {
            writer.print('(');
            writer.print(className);
            writer.print(')');
        }
        writer.print(fieldName);
        writer.println(';');
        writer.endBlock();
        writer.println("}");
        writer.println();
    }

    public void writeSetMethod(ASTField fld, Formatter writer) {
        String name = fld.getName();
        String className = fld.getClassName();
        String fieldName = _UNDERSCORE + name;
        String paramName = name + "Val";

        writer.print("public void ");
        writer.print(setMethodName(name));
        writer.print("(");
        writer.print(className);
        writer.write(" ");
        writer.print(paramName);
        writer.println(") {");
        writer.startBlock();

        // Reached only when writeSetMethod is called directly, since writeBeanProperty skips fixed
        // fields under validation; the setter then always throws.
        if(_validationRequired && fld.getFixed() != null) {
            writer.println("throw new IllegalArgumentException(\"Fixed value can not be set!\");");
        } else {
            if(_validationRequired && fld.isElement()) {
                ASTElement elem = (ASTElement) fld;

                if(elem.isArray()) {
                    // For an array element with minOccurs 2 and maxOccurs 5 the setter rejects
                    // null (unless nillable), a length below 2 and a length above 5; a maxOccurs
                    // of -1 means no upper check.
                    if(elem.getMinOccurs() > 0) {
                        if(! elem.isNillable()) {
                            writer.println("if ("+paramName+" == null) throw new IllegalArgumentException(\"length of the argument should be " +
                                    elem.getMinOccurs() + "\");");
                        }
                        writer.println("if ("+paramName+" != null && "+paramName+".length < " +
                                elem.getMinOccurs() +
                                ") throw new IllegalArgumentException(\"length of the argument should be " +
                                elem.getMinOccurs() + "\");");
                    }
                    if(elem.getMaxOccurs() != -1) {
                        writer.println("if ("+paramName+" != null && "+paramName+".length > " +
                                elem.getMaxOccurs() +
                                ") throw new IllegalArgumentException(\"length of the argument should be " +
                                elem.getMaxOccurs() + "\");");
                    }
                } else if (elem.getMinOccurs()==1 && !elem.isNillable() && !isPrimitive(className)){
                    writer.println("if ("+ paramName+ " == null)" +
                            " throw new IllegalArgumentException(\"value can not be null for " +
                            fld.getName() +"\");");
                }
            }

            writer.print(fieldName);
            writer.print(" = ");
            // Same text as paramName, so the assignment matches the declared parameter.
            writer.print(name + "Val");
            writer.println(";");
        }

        writer.endBlock();
        writer.println("}");
        writer.println();
    }

    public static void writeSetMethod(String name, String className, Formatter writer) {
        String fieldName = _UNDERSCORE + name;

        writer.print("public void ");
        writer.print(setMethodName(name));
        writer.print("(");
        writer.print(className);
        writer.write(" ");
        writer.print(name + "Val");
        writer.println(") {");
        writer.startBlock();
        writer.print(fieldName);
        writer.print(" = ");
        writer.print(name + "Val");
        writer.println(";");
        writer.endBlock();
        writer.println("}");
        writer.println();
    }

    public static String getMethodName(String prop) {
        String prefix = _GET;
        // todo - still need to work on substitution for java keywords
        if(prop.equals(_CLASS)){
            // Object.getClass is final, so a property named "class" gets _getClass to keep the
            // generated class compilable.
            prefix = "_get";
        }
        // Capitalises only the first letter, e.g. "fooBar" gives getFooBar; an empty name throws
        // StringIndexOutOfBoundsException.
        return prefix + prop.substring(0,1).toUpperCase() + prop.substring(1);
    }

    public static String setMethodName(String prop) {
        return "set" + prop.substring(0,1).toUpperCase() + prop.substring(1);
    }

    public static String escape(String path) {
        // Turns backslash path separators into forward slashes.
        return path.replace('\\', '/');
    }

    public static boolean isPrimitive(String typeName){
        return PrimitiveUtil.isPrimitive(typeName);
    }
}
