/*
 * Writes a single field declaration into generated Java source, with optional static and final
 * modifiers and an initializer. The shorter overloads forward with static and final off and
 * literal suffixes on, so every call ends in the eight-argument form. Unlike
 * BeanWriter.writeField, no blank line follows the declaration.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.util.Formatter;

public class ClassWriter {
    final static String STATIC = "static";
    final static String FINAL = "final";

    final static String PRIVATE = "private";
    final static String PUBLIC = "public";

    public static void writeField(String modifiers, String name, String type, String value, Formatter writer) {
        writeField(modifiers, name, type, value, false, false, writer);
    }

    public static void writeField(String modifiers, String name, String type, String value, boolean isStatic, boolean isFinal, Formatter writer) {
        writeField(modifiers, name, type, value, isStatic, isFinal, true, writer);
    }

    /**
     * @param useLiterals If true, L or F literals will be appended for 'long' or 'float' types
     */
    public static void writeField(String modifiers, String name, String type, String value, boolean isStatic, boolean isFinal, boolean useLiterals, Formatter writer) {
        writer.print(modifiers);
        writer.write(" ");

        if(isStatic) {
            writer.write(STATIC);
            writer.write(" ");
        }

        if(isFinal) {
            writer.write(FINAL);
            writer.write(" ");
        }

        writer.print(type);
        writer.write(" ");
        writer.print(name);
        if(value != null) {
            // long and float values need appended L and F to prevent compile errors.
            if(useLiterals) {
                // Without the suffix "5000000000" would be an int literal out of range and "1.5" a
                // double that cannot initialise a float; only the exact names long and float
                // match, not their wrapper types.
                if(type.equals("long")) {
                    value = value +"L";
                } else if(type.equals("float")) {
                    value = value +"F";
                }
            }

            writer.write(" = ");
            writer.write(value);
        }
        writer.println(";");
    }
}
