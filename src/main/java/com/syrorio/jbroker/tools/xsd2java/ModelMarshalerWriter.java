/*
 * Writes the source of a companion class named after the complex type plus Marshaler. It declares
 * names for the model's children and adds static serialize and deserialize methods, whose bodies
 * come from the inherited MarshalerWriter helpers. The Formatter is closed at the end, so each
 * call writes exactly one class.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTComplexType;
import com.syrorio.jbroker.util.Formatter;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ModelMarshalerWriter extends MarshalerWriter
{

	public ModelMarshalerWriter(HashMap nsPackages_,
				    HashMap nsTypes,
				    Hashtable options,
				    PrintStream _ps) {
	    super(nsPackages_, nsTypes, options, _ps);
    }

    /**
     * Unlike the bean writer, whether the class is final comes from the _final argument here.
     */
    public void writeMarshaler(
	    ASTComplexType ctype, boolean _final, Formatter out) 
	{
		String marshalerName = ctype.getName() + "Marshaler";
		if (ctype.getPackage() != null && ctype.getPackage().length() > 0) {
		    out.println("package " + ctype.getPackage() + ";");
		}
		out.println();
		out.print("public ");
		out.print(_final ? "final class " : "class ");
		out.println(marshalerName);
		out.println(" {");
		out.startBlock();
		
		writeFields(ctype, out);
        writeSerialize(ctype, out);
        writeDeserialize(ctype, out);

		out.println();
		out.endBlock();
		out.println("}");
		out.flush();
		out.close();
	}

    private static void writeFields(ASTComplexType ctype, Formatter out)
    {
    	ArrayList children = ctype.getModel().getChildren();
	    declareFieldNames(children, out);
    }

    private void writeSerialize(ASTComplexType ctype, Formatter out)
    {
    	out.println("public static void serialize(com.syrorio.jbroker.web.portable.OutputStream os, "
    	                + ctype.fullName() + " object) throws java.io.IOException" );
    	out.println("{");
    	out.startBlock();
    	// In the generated serialize, a null object writes nothing to the stream.
    	out.println("if (object == null) return;");
    	out.println(ctype.fullName() + " obj = (" + ctype.fullName() + ") object;");
    	writeSerializeForComplexType(ctype, out);
    	out.endBlock();
    	out.println("}");
    	out.println();
    }
    
	private void writeDeserialize(ASTComplexType ctype, Formatter out)
	{
		out.println("public static " + ctype.fullName() + " deserialize(com.syrorio.jbroker.web.portable.InputStream is) throws java.io.IOException" );
		out.println("{");
		out.startBlock();
		
		// The generated deserialize creates the bean with a no-arg constructor and fills it from
		// the stream before returning it.
		out.println(ctype.fullName() + " obj = new " + ctype.fullName() + "();");
		
        writeDeserializeForComplexType(out, ctype, false);
        
		out.println();

		out.println("return obj;");
		out.endBlock();
		out.println("}");
	}
}
