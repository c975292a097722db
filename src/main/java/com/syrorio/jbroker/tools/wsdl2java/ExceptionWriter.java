/*
 * Writes the Java source of a checked exception class for one fault message, with one private
 * field per part, named by an underscore plus the fixed part name. The generated class has a
 * no-argument constructor, a constructor taking every part in order, a getter and setter per part,
 * and a toString that lists each part. Accessor names follow the same fixName-and-capitalize rule
 * ExceptionMarshalerWriter uses when it emits calls to them. The generated deserialize relies on
 * the no-argument constructor.
 */
package com.syrorio.jbroker.tools.wsdl2java;

import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.util.CodeGenUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class ExceptionWriter {
	public static void writeException(final String sourceURI, ASTMessage exception, final String outputDir, final String packageName) throws IOException {
		final String className = exception.getClassName();
		// outputDir is joined to the class name with no separator, so it must already end with
		// one.
		final FileWriter writer = new FileWriter(outputDir + className + ".java"); //$NON-NLS-1$

		writer.write("// Generated from "); //$NON-NLS-1$
		writer.write(String.valueOf(sourceURI));
		writer.write("\n"); //$NON-NLS-1$
		writer.write("// On "); //$NON-NLS-1$
		writer.write(new Date().toString());
		writer.write("\n\n"); //$NON-NLS-1$

		if (packageName != null && packageName.trim().length() > 0) {
			writer.write("package "); //$NON-NLS-1$
			writer.write(packageName);
			writer.write(";\n\n"); //$NON-NLS-1$
		}

		writer.write("public class "); //$NON-NLS-1$
		writer.write(className);
		writer.write(" extends java.lang.Exception\n{\n"); //$NON-NLS-1$

		final ASTPart[] parts = exception.getParts();
		// A null parts array is treated as empty, which gives a class with no fields, only the
		// no-argument constructor and toString.
		final int len = parts == null ? 0 : parts.length;
		for (int i = 0; i < len; ++ i) {
			writer.write("    private "); //$NON-NLS-1$
			writer.write(String.valueOf(parts[i].getDataType()));
			writer.write(" _"); //$NON-NLS-1$
			writer.write(CodeGenUtil.fixName(parts[i].getName()));
			writer.write(";\n"); //$NON-NLS-1$
		}

		writer.write("\n    public "); //$NON-NLS-1$
		writer.write(className);
		writer.write("()\n    {\n    }\n"); //$NON-NLS-1$

		// The all-parts constructor is skipped when there are no parts. Otherwise it would repeat
		// the no-argument constructor, and the generated class would not compile.
		if (len > 0) {
			writer.write("\n    public "); //$NON-NLS-1$
			writer.write(className);
			writer.write("("); //$NON-NLS-1$

			for (int i = 0; i < len; ++ i) {
				writer.write(String.valueOf(parts[i].getDataType()));
				writer.write(" "); //$NON-NLS-1$
				writer.write(CodeGenUtil.fixName(parts[i].getName()));
				// A comma follows every parameter but the last.
				if (i != len - 1)
					writer.write(", "); //$NON-NLS-1$
			}

			writer.write(")\n    {\n"); //$NON-NLS-1$
			for (int i = 0; i < len; ++ i) {
				writer.write("        _"); //$NON-NLS-1$
				writer.write(CodeGenUtil.fixName(parts[i].getName()));
				writer.write(" = "); //$NON-NLS-1$
				writer.write(CodeGenUtil.fixName(parts[i].getName()));
				writer.write(";\n"); //$NON-NLS-1$
			}

			writer.write("    }\n\n"); //$NON-NLS-1$
		}

		for (int i = 0; i < len; ++ i) {
			writer.write("    public "); //$NON-NLS-1$
			writer.write(String.valueOf(parts[i].getDataType()));
			writer.write(" get"); //$NON-NLS-1$
			final String fieldName = CodeGenUtil.fixName(parts[i].getName());
			// For a fixed name errorCode this emits getErrorCode, which returns _errorCode; the
			// setters below capitalize the same way.
			writer.write(Character.toUpperCase(fieldName.charAt(0)));
			writer.write(fieldName.substring(1));
			writer.write("()\n    {\n"); //$NON-NLS-1$

			writer.write("        return _"); //$NON-NLS-1$
			writer.write(fieldName);
			writer.write(";\n    }\n"); //$NON-NLS-1$
		}

		for (int i = 0; i < len; ++ i) {
			writer.write("\n    public void set"); //$NON-NLS-1$
			final String fieldName = CodeGenUtil.fixName(parts[i].getName());
			writer.write(Character.toUpperCase(fieldName.charAt(0)));
			writer.write(fieldName.substring(1));
			writer.write("("); //$NON-NLS-1$
			writer.write(String.valueOf(parts[i].getDataType()));
			writer.write(" "); //$NON-NLS-1$
			writer.write(fieldName);
			writer.write(")\n    {\n"); //$NON-NLS-1$

			writer.write("        _"); //$NON-NLS-1$
			writer.write(fieldName);
			writer.write(" = "); //$NON-NLS-1$
			writer.write(fieldName);
			writer.write(";\n    }\n"); //$NON-NLS-1$
		}

		// For package p, class Fault and parts a and b, the generated method returns
		// p.Fault={a=<_a>,b=<_b>}. Labels use the raw part name, while values read the field built
		// from the fixed name.
		writer.write("\n    public String toString()\n    {\n"); //$NON-NLS-1$
		writer.write("        StringBuffer buffer = new StringBuffer();\n"); //$NON-NLS-1$
		writer.write("        buffer.append(\""); //$NON-NLS-1$
		writer.write(String.valueOf(packageName));
		writer.write("."); //$NON-NLS-1$
		writer.write(className);
		writer.write("={\");\n"); //$NON-NLS-1$

		for (int i = 0; i < len; ++ i) {
			writer.write("        buffer.append(\""); //$NON-NLS-1$
			writer.write(parts[i].getName());
			writer.write("=\");\n"); //$NON-NLS-1$
			writer.write("        buffer.append(_"); //$NON-NLS-1$
			writer.write(CodeGenUtil.fixName(parts[i].getName()));
			writer.write(");\n"); //$NON-NLS-1$
			if (i != len - 1)
				writer.write("        buffer.append(\",\");\n"); //$NON-NLS-1$
		}

		writer.write("        buffer.append(\"}\");\n"); //$NON-NLS-1$

		writer.write("        return buffer.toString();\n    }\n"); //$NON-NLS-1$

		writer.write("}\n"); //$NON-NLS-1$
		writer.flush();
		writer.close();
	}
}
