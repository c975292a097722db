/*
 * Writes the Java source of a marshaler class for one fault message. Its serialize casts the
 * object to the exception class and writes each part through an os.writeX call. Its deserialize
 * builds the exception with its no-argument constructor and fills each part through a setter from
 * an is.readX call. Getter and setter names are built the way ExceptionWriter builds them: the
 * part name goes through CodeGenUtil.fixName and its first letter is upper-cased. isSimple
 * decides, part by part, whether a primitive stream call or the generic Object call is used.
 */
package com.syrorio.jbroker.tools.wsdl2java;

import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.util.CodeGenUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class ExceptionMarshalerWriter {
	public static void writeMarshaler(final String sourceURI, ASTMessage exception, final String outputDir, final String packageName) throws IOException {
		final String className = exception.getClassName();
		final ASTPart[] parts = exception.getParts();
		// The file name is outputDir, className and Marshaler.java joined with no separator, so
		// outputDir must already end with one. An existing file of that name is overwritten.
		final FileWriter writer = new FileWriter(outputDir + className + "Marshaler.java"); //$NON-NLS-1$

		writer.write("// Generated from "); //$NON-NLS-1$
		writer.write(String.valueOf(sourceURI));
		writer.write("\n"); //$NON-NLS-1$
		writer.write("// On "); //$NON-NLS-1$
		writer.write(new Date().toString());
		writer.write("\n\n"); //$NON-NLS-1$

		// A null, empty or all-blank package name leaves the generated class in the default
		// package.
		if (packageName != null && packageName.trim().length() > 0) {
			writer.write("package "); //$NON-NLS-1$
			writer.write(packageName);
			writer.write(";\n\n"); //$NON-NLS-1$
		}

		writer.write("public class "); //$NON-NLS-1$
		writer.write(className);
		writer.write("Marshaler"); //$NON-NLS-1$
		writer.write(" implements com.syrorio.jbroker.web.encoding.Marshaler\n{\n"); //$NON-NLS-1$
		writer.write("    public "); //$NON-NLS-1$
		writer.write(className);
		writer.write("Marshaler()"); //$NON-NLS-1$
		writer.write("\n    {\n    }\n"); //$NON-NLS-1$

		writer.write("\n    public void serialize(com.syrorio.jbroker.web.portable.OutputStream os,"); //$NON-NLS-1$
		writer.write(" java.lang.Object obj) throws java.io.IOException\n    {\n"); //$NON-NLS-1$

		writer.write("        "); //$NON-NLS-1$
		writer.write(className);
		writer.write(" exc = ("); //$NON-NLS-1$
		writer.write(className);
		writer.write(") obj;\n"); //$NON-NLS-1$

		final int len = parts.length;
		for (int i = 0; i < len; ++ i) {
			String dataType = parts[i].getDataType();
			// Any type other than the seven primitive names goes through writeObject. Take a part
			// named code of type int whose fixed name is also code: this emits
			// os.writeInt(exc.getCode(), "code"), where the last argument is the raw part name,
			// not the fixed one.
			if (!isSimple(dataType))
				dataType = "Object"; //$NON-NLS-1$

			writer.write("        os.write"); //$NON-NLS-1$
			writer.write(Character.toUpperCase(dataType.charAt(0)));
			writer.write(dataType.substring(1));
			writer.write("(exc.get"); //$NON-NLS-1$
			String fieldName = CodeGenUtil.fixName(parts[i].getName());
			writer.write(Character.toUpperCase(fieldName.charAt(0)));
			writer.write(fieldName.substring(1));
			writer.write("(), \""); //$NON-NLS-1$
			writer.write(parts[i].getName());
			writer.write("\");\n"); //$NON-NLS-1$
		}

		writer.write("    }\n"); //$NON-NLS-1$

		writer.write("\n    public com.syrorio.jbroker.web.encoding.Attribute[] getAttributes("); //$NON-NLS-1$
		writer.write("Object obj)\n"); //$NON-NLS-1$
		writer.write("    {\n        return null;\n    }\n"); //$NON-NLS-1$

		writer.write("\n    public java.lang.String getMechanismType()\n"); //$NON-NLS-1$
		writer.write("    {\n        return null;\n    }\n"); //$NON-NLS-1$

		writer.write("\n    public java.lang.Object deserialize(com.syrorio.jbroker.web.portable.InputStream is, java.lang.Class cl)"); //$NON-NLS-1$
		writer.write(" throws java.io.IOException\n    {\n"); //$NON-NLS-1$

		writer.write("        "); //$NON-NLS-1$
		writer.write(className);
		writer.write(" exc = new "); //$NON-NLS-1$
		writer.write(className);
		writer.write("();\n"); //$NON-NLS-1$

		// Parts are read in the same array order the serialize loop wrote them.
		for (int i = 0; i < len; ++ i) {
			writer.write("        exc.set"); //$NON-NLS-1$
			String fieldName = CodeGenUtil.fixName(parts[i].getName());
			writer.write(Character.toUpperCase(fieldName.charAt(0)));
			writer.write(fieldName.substring(1));
			writer.write("("); //$NON-NLS-1$

			String dataType = parts[i].getDataType();
			// A non-simple type needs a cast because readObject is used. For a part named detail
			// of type java.lang.String with fixed name detail, this emits
			// exc.setDetail((java.lang.String)is.readObject(java.lang.String.class, "detail"));.
			if (!isSimple(dataType)) {
				writer.write("("); //$NON-NLS-1$
				writer.write(dataType);
				writer.write(")"); //$NON-NLS-1$
				dataType = "Object"; //$NON-NLS-1$
			}

			writer.write("is.read"); //$NON-NLS-1$
			writer.write(Character.toUpperCase(dataType.charAt(0)));
			writer.write(dataType.substring(1));

			// Only the Object read takes a Class argument. It is built from the type name still
			// held in the part, since dataType now holds just Object.
			if ("Object".equals(dataType)) { //$NON-NLS-1$
				writer.write("("); //$NON-NLS-1$
				writer.write(parts[i].getDataType());
				writer.write(".class, \""); //$NON-NLS-1$
				writer.write(parts[i].getName());
				writer.write("\"));\n"); //$NON-NLS-1$
			} else {
				writer.write("(\""); //$NON-NLS-1$
				writer.write(parts[i].getName());
				writer.write("\"));\n"); //$NON-NLS-1$
			}
		}

		writer.write("        return exc;\n    }\n"); //$NON-NLS-1$

		writer.write("}\n"); //$NON-NLS-1$
		writer.flush();
		writer.close();
	}

	/**
	 * True only for the exact names boolean, byte, double, float, int, long and short. Wrapper
	 * names such as java.lang.Integer and every other type return false.
	 */
	private static boolean isSimple(final String type) {
		if (type.equals("boolean") || //$NON-NLS-1$
		    type.equals("byte") || //$NON-NLS-1$
		    type.equals("double") || //$NON-NLS-1$
		    type.equals("float") || //$NON-NLS-1$
		    type.equals("int") || //$NON-NLS-1$
		    type.equals("long") || //$NON-NLS-1$
		    type.equals("short")) //$NON-NLS-1$
			return true;
		return false;
	}
}
