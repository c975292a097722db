package com.syrorio.jbroker.tools.rmi2soap;

import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBodyMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPart;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.web.Version;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;

public class Util {
  /**
   * The order of these eight types matters, because the static initializer maps the stream-method
   * suffixes by index position.
   */
  private static final Class _primitives[] = {
    Boolean.TYPE, Byte.TYPE, Character.TYPE, Double.TYPE,
    Float.TYPE, Integer.TYPE, Long.TYPE, Short.TYPE
  };

  /**
   * Parallel to _primitives and filled with Class.getName(), so it holds the keyword names such as
   * "int" that isPrimitive compares against.
   */
  private static final String _primNames[] = new String[_primitives.length];

  // stream method suffix for each primitive type name
  private static Hashtable streamMethods;

  static {
    // Fills _primNames before streamMethods is built, since the map's keys are read from this
    // array by index.
    int i=0;
    while (i<_primitives.length) { 	
      _primNames[i] = _primitives[i].getName();
	i++;
    }
    // Keys are primitive keyword names and values are suffixes; each index must match the
    // _primitives order, so index 5 is "int" and maps to "Int".
    streamMethods = new Hashtable(17);
    streamMethods.put(_primNames[0], "Boolean");
    streamMethods.put(_primNames[1], "Byte");
    streamMethods.put(_primNames[2], "Char");
    streamMethods.put(_primNames[3], "Double");
    streamMethods.put(_primNames[4], "Float");
    streamMethods.put(_primNames[5], "Int");
    streamMethods.put(_primNames[6], "Long");
    streamMethods.put(_primNames[7], "Short");
  }
  
  /**
   * Builds a source expression that boxes param. A char becomes a one-character String through
   * concatenation, e.g. ("char", "c") gives ("" + c); any other type gives "new W(param)", where W
   * is looked up in PrimitiveUtil.primitiveWrappers. getPrimitiveFromObject undoes both forms.
   */
  public static String getPrimitiveWrapper(String primName, String param) {
    String wrapName;
  
    if (primName.equals("char")) {
      wrapName = "String";
      return "(\"\" + "+param+")";
    }
    else
      wrapName = (String) PrimitiveUtil.primitiveWrappers.get(primName);
    
    return "new " + wrapName + "(" + param + ")";
  }
  
  /**
   * Emits a constructor expression with the QName's namespace and local part as string literals,
   * inserted as they are without escaping.
   */
  public static String getObjectWrapper(String param, QName qname) {
    return "new com.syrorio.jbroker.web.ObjectWrapper(\"" + qname.getNamespaceURI() + "\", " + "\"" + qname.getLocalPart() + "\", " + param + ")";
  }

  /**
   * With param "arg" and QName {urn:a}x, this gives out.writeObject(arg,  "urn:a", "x"); as one
   * complete statement.
   */
  public static String getParmWrite(String param, QName qname) {
    return "out.writeObject(" + param + ",  " + "\"" + qname.getNamespaceURI() + "\", \"" + qname.getLocalPart() + "\");";
  }

  /**
   * A part with a type QName uses the five-argument writeObject form, which carries both the
   * element name and the type name.
   */
  public static String getParmWrite(String param, ASTSoapPart part) {
    // Without a type QName the part is written as an element
    if (part.getTypeQName() == null)
      return getParmWrite(param, part.getQName());
    else {
      return "out.writeObject(" + param + ",  " + "\"" + part.getQName().getNamespaceURI() + "\", \"" + part.getQName().getLocalPart() + "\", \"" + part.getTypeQName().getNamespaceURI() + "\", \"" + part.getTypeQName().getLocalPart() + "\");";
    }
  }

  /**
   * For non-MIME parts var is ignored and the variable named "arg" is always written; this matches
   * the variable that generateParmWrite assigns just before.
   */
  public static String getParmWrite(ASTSoapPart part, String var) {
    QName qname = part.getQName();

    if(part.isMimePart()) {
      return getMIMEParmWrite(part, var);
    } else {
      return getParmWrite("arg", part);
    }
  }


  /**
   * Element parts are addressed by namespace and local name, and other parts by a null namespace
   * plus the part name; the MIME type is always the last argument.
   */
  public static String getMIMEParmWrite(ASTSoapPart part, String element) {
    if(part.isElement())
       return "out.writeAttachment(" + element + ", " + "\"" + part.getQName().getNamespaceURI()
            + "\", " + "\"" + part.getQName().getLocalPart() + "\", " + "\"" + part.getMimeType() + "\");";
    else  // write an attachment part as a Part
       return "out.writeAttachment(" + element + ", " +  "null, " + "\"" + part.getName()
            + "\", " + "\"" + part.getMimeType() + "\");";

  }

  /**
   * Mode 1 is handled as a plain parameter and any other value as a holder with a .value field;
   * mode 1 is written only when serialize is true and mode 2 only when it is false, while other
   * modes are written either way.
   */
  public static void generateParmWrite(ASTSoapPart part, String var, int mode, boolean serialize, Formatter out) {
    // The emitted code assigns into a variable named arg that the enclosing generated method must
    // already declare; this helper does not declare it.
    String varName = "arg";
    
    String source = null;

    // Skip parts that are not written on this side
    if (mode == ASTConstants.PARAM_IN && !serialize) return;
    if (mode == ASTConstants.PARAM_OUT && serialize) return;
  
    // Out and inout values live in a holder, so the value is taken from var.value rather than from
    // var itself.
    if (mode != ASTConstants.PARAM_IN) {
      // Example: var "_arg2" with inout type int emits "int _arg2Value = _arg2.value;" and then
      // assigns arg a boxed _arg2Value.
      if (part.isInOutPrimitive()) {
        String arg = var + "Value";
        out.println(part.getInOutType() + " " + arg + " = " + var + ".value;");
        out.println(varName + " = " + getPrimitiveWrapper(part.getInOutType(), arg) + ";");
      }
      else {
        // Object holders need no boxing, so their value field is assigned to arg directly.
        source = var + ".value";
        out.println(varName + " = " + source + ";");
      }
    }
    else {
      // An in-mode primitive is boxed straight from the variable, with no holder involved.
      if (part.isPrimitive()) {
        source = getPrimitiveWrapper(part.getDataType(), var);
        out.println(varName + " = " + source + ";");
      }
      else {
        source = var;
        out.println(varName + " = " + source + ";");
      }
    }

    // This step depends on arg having been assigned by one of the branches above.
    out.println(getParmWrite(part, "arg"));
  }

  /**
   * Uses the mode stored on the part; callers that need another mode, such as generateSkelReturn,
   * call the five-argument form.
   */
  public static void generateParmWrite(ASTSoapPart part, String var, boolean serialize, Formatter out) {
    generateParmWrite(part, var, part.getMode(), serialize, out);
  }

  /**
   * The order matters: the declaration must come first, because for non-primitive in-parts and
   * holders the read only assigns into a variable that it does not declare.
   */
  public static void generateParmRead(String source, ASTSoapPart part, String var, int mode, boolean skendEof, boolean serialize, Formatter out) {
    generateParameterDeclaration(part, var, mode, serialize, out);
    generateParameterRead(source, part, var, mode, skendEof, serialize, out);
  }

  public static void generateParmRead(String source, ASTSoapPart part, String var, boolean skendEof, boolean serialize, Formatter out) {
    generateParmRead(source, part, var, part.getMode(), skendEof, serialize, out);
  }

  /**
   * Emits a declaration only on the reading side, when serialize is false. Holder modes get a
   * fresh instance of the data type, and object in-parts start as null. Primitive in-parts get
   * nothing here, because generateParameterRead declares them itself after unboxing.
   */
  public static void generateParameterDeclaration(ASTSoapPart part, String var, int mode, boolean serialize, Formatter out) {
    String parmType = part.getDataType();
    if (!serialize) {
      // holders get a new instance, other non-primitives start as null
      if (mode != ASTConstants.PARAM_IN) {
        out.println(parmType + " " + var + " = new " + parmType + "();");
      } else if (!part.isPrimitive()) {
        out.println(parmType + " " + var + " = null;");
      }
    }    
  }

  public static void generateParameterDeclaration(ASTSoapPart part, String var, boolean serialize, Formatter out) {
    generateParameterDeclaration(part, var, part.getMode(), serialize, out);
  }

  /**
   * Builds one read statement in three pieces: an assignment prefix printed without a line end,
   * then the readObject or readAttachment call, then a copy into the final variable. When skendEof
   * is set, non-primitive reads are wrapped in try/catch on EOFException, which leaves a null
   * result; primitive reads are never wrapped.
   */
  public static void generateParameterRead(String source, ASTSoapPart part, String var, int mode, boolean skendEof, boolean serialize, Formatter out) {
    String varName = null;
    String variable = var;
    QName qname = part.getQName();
    String parmType = part.getDataType();

    // Skip parts that are not read on this side
    if ((serialize && mode==ASTConstants.PARAM_IN) || (!serialize && mode==ASTConstants.PARAM_OUT)) return;

    // Use the appropriate java type for the parameter.
    if (mode != ASTConstants.PARAM_IN)
      parmType = part.getInOutType();

    String parmDecl = null;
    // The temporary holding the value that was read, e.g. "_arg0Wrapper" for var "_arg0".
    varName = variable + "Wrapper";
    
    // parmDecl is only set for primitives; the non-primitive branches below never use it.
    if ((mode != ASTConstants.PARAM_IN && part.isInOutPrimitive()) ||
        (mode == ASTConstants.PARAM_IN && part.isPrimitive()))
      parmDecl = (String) PrimitiveUtil.primitiveWrappers.get(parmType);

    // Print the code which reads the parameter from the stream
    if (mode != ASTConstants.PARAM_IN) {
      // Example: an inout int part prints "W _arg1Wrapper = (W)", where W is the wrapper name from
      // the table, and the read call completes the statement.
      if (part.isInOutPrimitive())
        out.print(parmDecl + " " + varName + " = (" + parmDecl + ")");
      else if (skendEof) {
        out.println(parmType + " " + varName + " = null;");
        out.println("try {");
        out.startBlock();
        out.print(varName + " = (" + parmType + ")"); 
      }
      else
        out.print(parmType + " " + varName + " = (" + parmType + ")");
    }
    else {
      if (part.isPrimitive())
        out.print(parmDecl + " " + varName + " = (" + parmDecl + ")");
      else {
        if (skendEof) {
          out.println("try {");
          out.startBlock();
        }
        // Assigns into the variable emitted by generateParameterDeclaration; without that
        // declaration the generated code would not compile.
        out.println(variable + " = (" + parmType + ")");
      }
    }

    // Write out reading parameter portion of the statement
    if (part.isMimePart()) {
      // The class literal uses parmType, so a holder-mode part asks for its inout type rather than
      // for the holder class.
      if (part.isElement())
          out.println(source + ".readAttachment(" + "\"" + qname.getNamespaceURI() + "\", "
                     + "\"" + qname.getLocalPart() + "\", " + parmType + ".class" + ");");
      else
          out.println(source + ".readAttachment(" + "null, " + "\"" + part.getName() + "\", " + parmType + ".class" + ");");
    } else {
      // Non-element parts are read through getParmRead, using the part name and no namespace.
      if (part.isElement())
          out.println(source + ".readObject(" + parmType + ".class, " + "\"" + qname.getNamespaceURI() + "\", "
                     + "\"" + qname.getLocalPart() + "\");");
      else // read by part name
        out.println(getParmRead(source, parmType, part.getName()));
    }

    // Copy local or the Value field of the inout holder
    if (mode != ASTConstants.PARAM_IN) {
      // Example: int inout gives "_arg1.value = _arg1Wrapper.intValue();".
      if (part.isInOutPrimitive())
        out.println(variable + ".value = " + getPrimitiveFromObject(parmType, varName) + ";");
      else {
        // Closes the try opened at the prefix; on EOF the wrapper becomes null, and the holder
        // assignment after the catch runs in both cases.
        if (skendEof){
          out.endBlock();
          out.println("} catch (java.io.EOFException eofExc) {");
          out.startBlock();
          out.println(varName + " = null;");
          out.endBlock();
          out.println("}");
        }
        out.println(variable + ".value = " + varName + ";");
      }
    }
    else {
      // The primitive local is declared here from the wrapper, e.g. "int _arg0 =
      // _arg0Wrapper.intValue();", since no declaration was emitted for it earlier.
      if (part.isPrimitive())
        out.println(parmType + " " + variable + " = "
           + getPrimitiveFromObject(parmType, varName) + ";");
      else {
        // For an object in-part the catch nulls the variable itself, because there is no wrapper
        // temporary on this path.
        if (skendEof){
          out.endBlock();
          out.println("} catch (java.io.EOFException eofExc) {");
          out.startBlock();
          out.println(variable + " = null;");
          out.endBlock();
          out.println("}");
        }
      }
    }
  }

  public static void generateParameterRead(String source, ASTSoapPart part, String var, boolean skendEof, boolean serialize, Formatter out) {
     generateParameterRead(source, part, var, part.getMode(), skendEof, serialize, out);
  }


  /**
   * Emits the read for one fault part. A primitive only gets a wrapper local named partName +
   * "Wrapper", and no unboxing is emitted; an object gets a local named after the part, declared
   * as null and then assigned.
   */
  public static void generateFaultParmRead(String source, ASTPart part, Formatter out) {
    QName qname = part.getQName();
    String parmName = part.getName();
    String parmType = part.getDataType();

    // Declare the local variable that receives the fault part
    String varName, wrapVar, parmDecl, readClass = null, readQName = null;
    if (part.isPrimitive()) {
      parmDecl = (String) PrimitiveUtil.primitiveWrappers.get(parmType);
      varName = parmName + "Wrapper";
      out.print(parmDecl + " " + varName + " = (" + parmDecl + ")");
    }
    else {
      out.println(parmType + " " + parmName + " = null;");
      out.println(parmName + " = (" + parmType + ")");
    }

    // Write out reading parameter portion of the statement
    if (part.isElement())
      out.println(source + ".readObject(" + parmType + ".class, " + "\"" + qname.getNamespaceURI() + "\", " + "\"" + qname.getLocalPart() + "\");");
    else // read by part name
      out.println(getParmRead(source, parmType, part.getName()));
  }

  /**
   * Reverses getPrimitiveWrapper: a char is carried as a String, so charAt(0) is used; other types
   * use the "<name>Value()" accessor, e.g. ("double", "w") gives w.doubleValue().
   */
  public static String getPrimitiveFromObject(String primName, String var) {
    if (primName.equals("char"))
      return var + ".charAt(0)";
    else
      return var + "." + primName + "Value()";
  }

  /**
   * Example: ("in", "Foo", "x") gives in.readObject(Foo.class, "x");.
   */
  public static String getParmRead(String source, String dataType, String name) {
    return source + ".readObject(" + dataType + ".class, " + "\"" + name + "\");";
  }

  // Generates a test of the next element's QName against the part's QName
  public static String generateQNameCompare(ASTPart part, String target) {
    // The emitted test always refers to a variable named next, which is the one generateRead
    // declares for its peek loop; the caller appends the opening brace.
    QName qname = part.getQName();
    if (part.isElement()) {
      return "if (next.getNamespaceURI().equals(\"" + qname.getNamespaceURI() + "\") && next"
             + ".getLocalPart().equals" + "(\"" + qname.getLocalPart() + "\")" + ")";
    }
    else { // non-element parts are matched by local name only
      return "if (next.getLocalPart().equals(\"" + qname.getLocalPart() + "\")" + ")";
    }
  }

  /**
   * Only parts whose mode is PARAM_OUT are written. The value "result" is written as in-mode with
   * serialize true, so it goes out directly, boxed if primitive, with no holder access.
   */
  public static void generateSkelReturn(ASTSoapPart part, Formatter out) {
    if (part == null || part.getMode() != ASTConstants.PARAM_OUT) return;
    generateParmWrite(part, "result", ASTConstants.PARAM_IN, true, out);
  }

  /**
   * Reads into "ret" from "in" as in-mode with serialize false, so an object return is declared as
   * null and a primitive return is declared through its wrapper.
   */
  public static void generateReturn(ASTSoapPart part, Formatter out, boolean skendEof) {
    if (part == null || part.getMode() != ASTConstants.PARAM_OUT) return;
    generateParmRead("in", part, "ret", ASTConstants.PARAM_IN, skendEof, false, out);
  }

  /**
   * Example: "a.b.Foo" gives "a.b._Foo".
   */
  public static String getStubNamePrefix(String className) {
    return insertUnderscore(className);
  }

  /**
   * serverMode picks which parts are read and is passed on as the serialize flag; readHeader picks
   * the header pass or the body pass. count gives each part its _argN name by position, and is
   * advanced exactly as in generateWrite so that both sides agree on the names. exception is
   * passed on as skendEof.
   */
  public static void generateRead(boolean serverMode, boolean readHeader, ASTSoapBodyMessage inMessage, ASTSoapBodyMessage outMessage, boolean exception, Formatter out) {  
    int count = 0;

    // Header parts are read inside if-branches of the generated loop, so their variables are
    // declared here first; declared inside a branch, they would go out of scope.
    if (readHeader) {
      // Only the client side emits a seek to the SOAP header before reading it.
      if (!serverMode) {
        out.println("//read parameters in the SOAP Header");
        out.println("in.seek(in.SOAP_HEADER);");
        out.println();
      }
     
      // part declarations can happen outside the loop
      if (inMessage != null && inMessage.hasParts()) {
        ASTPart[] parts = inMessage.getParts();
  
        for (int i = 0; i < parts.length; i++) {
          ASTSoapPart part = (ASTSoapPart)parts[i];
  
          // This condition mirrors the read condition used below, so every part read in the loop
          // has been declared.
          if (part.isHeaderPart() && (!serverMode || part.getMode() == ASTConstants.PARAM_INOUT))
            generateParameterDeclaration(part, "_arg" + count, serverMode, out);
    
          // count advances for every input part, read or not, so a part's _argN name always
          // reflects its position in the message.
          count++;
        }
      }
  
      if (serverMode && outMessage != null) {
  
        if (outMessage.hasOutParameters()) {
          ASTPart[] parts = outMessage.getParts();
          boolean voidOp = outMessage.isVoid();
        
          for (int i = 0; i < parts.length; i++) {
            ASTSoapPart part = (ASTSoapPart)parts[i];
  
            // Inout parts were already numbered from the input message. For a non-void message,
            // the part with parameter order 0 is skipped here and is handled through
            // getReturnPart. Skipped parts do not advance count.
            if (part.getMode() == ASTConstants.PARAM_INOUT || (!voidOp && part.getParameterOrder() == 0))
              continue;
  
            if (part.isHeaderPart())
              generateParameterDeclaration(part, "_arg" + count, serverMode, out);
  
            count++;
          }
        }
  
        if (!outMessage.isVoid()) {
          ASTSoapPart returnPart = outMessage.getReturnPart();
          if (returnPart.isHeaderPart())
            generateParameterDeclaration(returnPart, "ret", ASTConstants.PARAM_IN, false, out);
        }
      }
      // Numbering restarts so that the reads below reuse the _argN names declared above.
      count=0;
      // Actual reading of parameters
      out.println("com.syrorio.jbroker.web.QName next = in.peek();");
      out.println("while (next != null) {");
      out.startBlock();
    } 

    // cnt counts the emitted QName branches, so the first one starts with "if" and each later one
    // with "} else if".
    int cnt = 0;

    // in parms
    if (inMessage != null && inMessage.hasParts()) {
      ASTPart[] parts = inMessage.getParts();

      for (int i = 0; i < parts.length; i++) {
        ASTSoapPart part = (ASTSoapPart)parts[i];

        // In the body pass only parts outside the header qualify. The client reads every
        // qualifying input part, while the server reads only inout ones.
        if ((!serverMode || part.getMode() == ASTConstants.PARAM_INOUT) && readHeader == part.isHeaderPart()) {
          if (readHeader) {
            if (cnt++ > 0)
              out.print("} else ");
            out.println(generateQNameCompare(part, "next") + " {");
            out.startBlock();
            // The header path reads without declaring, since the declarations were emitted before
            // the loop; the body path below declares inline through generateParmRead.
            generateParameterRead("in", part, "_arg" + count, exception, serverMode, out);
            out.endBlock();
          } else {
            generateParmRead("in", part, "_arg" + count, exception, serverMode, out);
          }
        }

        count++;
      }
    }

    // out and inout parms
    if (outMessage != null) {
      if (outMessage.hasOutParameters()) {
        ASTPart[] parts = outMessage.getParts();
        boolean voidOp = outMessage.isVoid();
	
        for (int i = 0; i < parts.length; i++) {
          ASTSoapPart part = (ASTSoapPart)parts[i];
  
          // The same skip rule as in the declaration pass keeps count in step between the two
          // passes.
          if (part.getMode() == ASTConstants.PARAM_INOUT || (!voidOp && part.getParameterOrder() == 0))
            continue;

          if (readHeader == part.isHeaderPart()) {
            if (readHeader) {
              if (cnt++ > 0)
                out.print("} else ");
              out.println(generateQNameCompare(part, "next") + " {");
              out.startBlock();
              generateParameterRead("in", part, "_arg" + count, exception, serverMode, out);
              out.endBlock();
            } else {
              generateParmRead("in", part, "_arg" + count, exception, serverMode, out);
            }
          }

          count++;
        }
      }

      // The return value is handled only in server mode. In the body pass a "return ret;" or
      // "return;" statement is emitted whether or not the return part sits in the header.
      if (serverMode) {
        if (!outMessage.isVoid()) {
          ASTSoapPart returnPart = outMessage.getReturnPart();
          if (readHeader == returnPart.isHeaderPart()) {

            if (readHeader) {
              if (cnt++ > 0)
                out.print("} else ");
              out.println(generateQNameCompare(returnPart, "next") + " {");
              out.startBlock();
              // A header return is read into ret as in-mode, non-serializing, matching the
              // declaration emitted before the loop.
              generateParameterRead("in", returnPart, "ret", ASTConstants.PARAM_IN, exception, false, out);
              out.endBlock();
            } else {
              out.println();
              out.println("// return");
              // In the body pass, generateReturn both declares ret and reads it.
              generateReturn(returnPart, out, exception);
            }
          }
          if (!readHeader)
            out.println("return ret;");
        } else {
          if (!readHeader)
            out.println("return;");
        }
      }
    }

    // Closes the dispatch chain: unmatched elements are skipped with NEXT_ELEMENT, the loop peeks
    // again and ends, and reading then moves on to the SOAP body.
    if (readHeader) {
       out.println("} else {");
       out.startBlock();
       out.println("in.seek(in.NEXT_ELEMENT);");
       out.endBlock();
       out.println("}");

       out.println("next = in.peek();");
       out.endBlock();
       out.println("}");
       out.println();
       out.println("//read parameters in the SOAP Body");
       out.println("in.seek(in.SOAP_BODY);");
       out.println();
    }
  }

  /**
   * Write-side counterpart of generateRead, with the same numbering. The server writes every
   * qualifying input-message part, the client only inout ones. Output-message parts and the return
   * are written only when serverMode is false. The generated code must provide out, arg and, for
   * the return, result.
   */
  public static void generateWrite(boolean serverMode, boolean readHeader, ASTSoapBodyMessage inMessage, ASTSoapBodyMessage outMessage, Formatter out) {  
    int count = 0;

    // in parms
    if (inMessage != null && inMessage.hasParts()) {
      ASTPart[] parts = inMessage.getParts();

      for (int i = 0; i < parts.length; i++) {
        ASTSoapPart part = (ASTSoapPart)parts[i];
        // count advances for every part, as in generateRead, so the _argN names match on both
        // sides.
        if (readHeader == part.isHeaderPart() && (serverMode || part.getMode() == ASTConstants.PARAM_INOUT))
          generateParmWrite(part, "_arg" + count, serverMode, out);
        count++;
      }
    }
  
    if (!serverMode && outMessage != null) {

      if (outMessage.hasOutParameters()) {
        ASTPart[] parts = outMessage.getParts();
        boolean voidOp = outMessage.isVoid();
      
        for (int i = 0; i < parts.length; i++) {
          ASTSoapPart part = (ASTSoapPart)parts[i];
    
          // Skip rule identical to generateRead's; changing one without the other would shift the
          // _argN names.
          if (part.getMode() == ASTConstants.PARAM_INOUT || (!voidOp && part.getParameterOrder() == 0))
            continue;

          if (readHeader == part.isHeaderPart())
            generateParmWrite(part, "_arg" + count, serverMode, out);

          count++;
        }
      }
  
      // The return is written from a variable named result through generateSkelReturn, and only if
      // its header placement matches this pass.
      if (!outMessage.isVoid()) {
        ASTSoapPart returnPart = outMessage.getReturnPart();
        if (readHeader == returnPart.isHeaderPart())
          generateSkelReturn(returnPart, out);
      }
    }

    // After the header pass the generated code closes the header with out.endHeader().
    if (readHeader) {
      out.println();    
      out.println("out.endHeader();");
      out.println();
    }
  }

  /**
   * The file header gets a null argument plus the tool version; an IOException from it is ignored,
   * so the package line is still written. Example: cls "a.b.C" gives "package a.b;", and a class
   * with no package gets no package line.
   */
  public static void generateHeader(Formatter out, String cls) {
    String ver = Version.getVersion();  
    try { ToolsUtil.generateFileHeader(out, (String)null, ver); } catch(IOException ioe) {}
    if (packageName(cls)!=null)
      out.println("package " + packageName(cls) + ";\n");
    out.flush();
  }

  //Generate import statements.  
  public static void generateImports(Formatter out, ASTBinding binding, HashSet pkgs) {
    // Import lines for part types are written only when the binding has a non-empty package. Types
    // come from the input, output and fault messages of every operation, and a Hashtable keyed by
    // name removes duplicates. The wildcard imports from pkgs are always written.
    String pkgName = binding.getPackage();
    if (pkgName != null && pkgName.length() > 0) {
      Hashtable imports = new Hashtable();
      ASTOperation[] opers = binding.getOperations();
      for (int i = 0; i < opers.length; i++) {
        if (null != opers[i]) {
          // Operations and their messages are cast to the SOAP AST types, so a binding with other
          // kinds of operation or message would fail here.
          ASTSoapOperation oper = (ASTSoapOperation) opers[i];
          ASTSoapBodyMessage msg = (ASTSoapBodyMessage) oper.getInput();
          if (null != msg) {
            ASTPart[] parts = msg.getParts();
            for (int j = 0; j < parts.length; j++) {
              String name = getGlobalPackageType(parts[j]);
              if (null != name) {
                imports.put(name, name);  
              }  
            }  
          }  
          msg = (ASTSoapBodyMessage) oper.getOutput();
          if (null != msg) {
              ASTPart[] parts = msg.getParts();
              for (int j = 0; j < parts.length; j++) {
                String name = getGlobalPackageType(parts[j]);
                if (null != name) {
                  imports.put(name, name);  
                }  
            }  
          }  
          // Both a null fault array and null entries inside it are skipped.
          ASTMessage[] faultMsg = oper.getFaults();
          if (null != faultMsg) {
            for (int j = 0; j < faultMsg.length; j++) {
              if (null != faultMsg[j]) {
                ASTPart[] parts = faultMsg[j].getParts();
                for (int k = 0; k < parts.length; k++) {
                  String name = getGlobalPackageType(parts[k]);
                  if (null != name) {
                    imports.put(name, name);  
                  }  
                }  
              }  
            }
          }  
        }  
      }  
      // The import lines come out in Hashtable enumeration order, not in the order the types were
      // found.
      Enumeration ennum = imports.elements();
      while (ennum.hasMoreElements()) {
        String imp = (String) ennum.nextElement();
        out.println("import " + imp + ";" );
      }  
      // A separating blank line is printed only if at least one type import was written.
      if (imports.size() > 0)
        out.println();
    }
    Iterator iter = pkgs.iterator();
    while (iter.hasNext())
      out.println("import " + iter.next() + ".*;");
    out.println();
  }
  
  /**
   * Null-safe. Example: "a.b.C" gives "C", and a name with no dot is returned as it is.
   */
  public static String removePackageName(String cls)
  {
    if (cls == null) return null;
    if (cls.lastIndexOf(".") == - 1) return cls;
    return cls.substring(cls.lastIndexOf(".") + 1);
  }

  /**
   * Returns null when the name has no dot, e.g. "C" gives null and "a.b.C" gives "a.b";
   * generateHeader relies on that null to leave out the package line.
   */
  public static String packageName(String name)
  {
    String pkgName = null;
    int pos = name.lastIndexOf('.');
    
    if (pos != -1)
      pkgName = name.substring(0, pos);
    return pkgName;
  }

  // return scoped name of a param type that resides in a package scope.
  // ignore primitive types
  static String getGlobalPackageType(ASTPart part) {
    // Cuts the name at the first "[]", so "Foo[][]" becomes "Foo". A name is kept only if it has
    // no dot, is not one of the eight primitives and is not "void": "Foo[]" gives "Foo", while
    // "int[]" and "java.lang.String" give null.
    String type = part.getDataType();
    String name = null;

    int len = type.indexOf("[]");
    name = (len != -1) ? type.substring(0,len) : type;
    name = (!isPrimitive(name) && name.indexOf('.') == -1) ? name : null;
    return (name!=null && "void".equals(name)) ? null : name;
  }

  /**
  * Inserts an underscore.
  * Given java.awt.Frame, returns java.awt._Frame.
  * @param inClass the class name.
            Does not have to be fully qualified.
  */
  public static String insertUnderscore(String inClass) {
    // A name with no dot just gets the prefix, e.g. "Foo" gives "_Foo".
    String retClass = null;
    StringBuffer buf = new StringBuffer();
    int pos = inClass.lastIndexOf('.');
    if (pos == -1) {
        buf.append("_").append(inClass);
        retClass = buf.toString();
    }
    else {
        buf.append(inClass.substring(0, pos)).append("._").append(inClass.substring(pos + 1));
        retClass = buf.toString();
    }
    return retClass;
  }  

  /**
   * Checks only the eight primitive names; "void" is not among them, which is why
   * getGlobalPackageType tests for it separately.
   */
  public static boolean isPrimitive(String data) {
     for (int i = 0; i < _primNames.length; i++)
       if (data.equals(_primNames[i]))
         return true;
     return false;
  }

  /**
  * Gets the file name, given a fully qualified java class.
  * @param inClass the class name.
            Does not have to be fully qualified.
  */
  public static String fileName(String inClass) {
    // Returns the simple class name without any extension, e.g. "a.b.C" gives "C".
    String retClass = inClass;
    int pos = inClass.lastIndexOf('.');
    
    if (pos != -1)
      retClass = inClass.substring(pos + 1);
      
    return retClass;
  }  

  /**
   * Uses the ".java" extension, so the returned path is for a generated source file.
   */
  public static File getFile(File baseDir, String classname) {
    return getFile(baseDir, classname, ".java");
  }

  protected static File getFile(File baseDir, String classname, String extension) {
    // Example: baseDir "gen" and "a.b.C" give gen/a/b/C.java. Parent directories are created as a
    // side effect even if the file is never written, and the result of mkdirs is not checked.
    String classPath = classname.replace('.', File.separatorChar);
    File retFile = null;
    StringBuffer buf  = null;
    buf = new StringBuffer(classPath);
    buf.append(extension);
    retFile = new File(baseDir, buf.toString());
    new File(retFile.getParent()).mkdirs(); //create intermediate directories. 
    return retFile;
  }

  /**
   * Emits a static Properties field set to a text/xml UTF-8 content type and a fixed Content-Id,
   * for the generated class to use.
   */
  public static void writeRootMIMEHeaders(Formatter out)
  {
    out.println();
    out.println("private static java.util.Properties _rootHeaders = new java.util.Properties();");
    out.println("static {");
    out.startBlock();
    out.println("_rootHeaders.setProperty(\"Content-Type\", \"text/xml; charset=UTF-8\");");
    out.println("_rootHeaders.setProperty(\"Content-Id\", \"<soapbody>\");");
    out.endBlock();
    out.println("}");
  }

  /**
   * Emits namespace and name constants, plus a static instance of portClass built from them;
   * portClass must therefore have a constructor that takes those two strings.
   */
  public static void generatePortType(ASTSoapBinding binding, Formatter out, String portClass) {
    // Generate the portType constants
    out.println("private static final java.lang.String portNs" + " = \"" + binding.getNsURI() +
                           "\";");
    out.println("private static final java.lang.String portName" + " = \"" +
                           binding.getPortTypeClassName() + "\";");
    out.println("private static final " + portClass + " _portType" + " =");
    out.startBlock();
    out.println("new " + portClass + "(portNs, portName);");
    out.endBlock();
    out.println();
  }

}
