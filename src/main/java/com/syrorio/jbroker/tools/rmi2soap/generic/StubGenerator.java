/*
 * Generates a Java client stub source file for each SOAP binding in a parsed WSDL document.
 * generate first walks every service port, keeping the first ASTSoapBinding found for each binding
 * name in _bindings and appending each port location to _ports. It then names and writes one stub
 * per binding through createStub. createStub emits the class header and calls generateBody, which
 * writes the endpoint array, the constructors, one method per operation, and the optional
 * type-mapping and MIME-header static members. setASTDoc must be called before generate, since it
 * supplies the document and creates both lookup tables.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.rmi2soap.Util;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTHttpPort;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBodyMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapFaultMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.web.Binding;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * Per-stub state lives in fields: _stubName, _fileName and _binding are overwritten for each
 * binding before its stub is written, so one instance writes stubs strictly one at a time.
 */
public class StubGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator, Constants {
  protected ASTDocument _astdoc;
  protected String _stubName;
  protected String _fileName;
  /**
   * Maps a binding name to the first ASTSoapBinding met for that name; later ports that share the
   * name only add URLs to _ports.
   */
  protected Hashtable _bindings;
  /**
   * Maps a binding name to a Vector of runtime Binding objects, one per port with a non-null
   * location, in port order; generateConstructor reads it back to fill the generated _bindings
   * array.
   */
  protected Hashtable _ports;
  protected boolean _copyOnLocal;
  protected String[] _directs;
  protected ASTSoapBinding _binding;

  /**
   * Replaces the document and starts both tables empty, so entries from an earlier document do not
   * carry into the next generate run.
   */
  public void setASTDoc(ASTDocument astdoc) {
    _astdoc = astdoc;
    _bindings = new Hashtable();
    _ports = new Hashtable();
  }

  static Hashtable encodingURIMapping = new Hashtable();

  static {
    encodingURIMapping.put("http://schemas.xmlsoap.org/soap/encoding/", "soap");
  }

  private static final boolean _debug = false;
  private static final String SOAP11_ENV_URI = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String SOAP12_ENV_URI = "http://www.w3.org/2002/06/soap-envelope";

  /**
   * Returns false only when writing a stub throws; the exception is printed, and because the try
   * wraps the whole loop, bindings not yet reached get no stub. With no SOAP bindings it returns
   * true without writing anything.
   */
  public boolean generate(Hashtable options, Vector generateFiles) {
    _copyOnLocal = options.get("localnocopy") == null;
    boolean ret = true;
    // Collect all Http or Soap bindings. Include associated port url 
    ASTService[] svcs = _astdoc.getServices();
    if (svcs != null) for (int i = 0; i < svcs.length; i++) {
      ASTPort[] ports = svcs[i].getPorts();
      if (ports != null) for (int j = 0; j < ports.length; j++) {
        ASTBinding binding = ports[j].getBinding();
        // Ports with no binding or a non-SOAP binding contribute neither a stub nor an endpoint.
        if (binding == null || binding instanceof ASTSoapBinding == false)
          continue;
        String bindName = binding.getName();
        if (!_bindings.containsKey(bindName))
          _bindings.put(bindName, binding);
        
        String url = null;
        if (ports[j] instanceof ASTHttpPort)
          url = ((ASTHttpPort) ports[j]).getLocation();
        else if (ports[j] instanceof ASTSoapPort) {
          url = ((ASTSoapPort) ports[j]).getLocation();
        }
        if (url != null) {
          // Locations from both HTTP and SOAP ports are recorded with the protocol string soap.
          Binding b = new Binding("soap", url);
          Vector v = (Vector) _ports.get(bindName);
          if (v == null) {
            v = new Vector();
            _ports.put(bindName, v);
          }
          v.add(b);
          continue;
        }
      }
    }
    if (_bindings.size() == 0) return ret;

    try {
      // Hashtable iteration order is unspecified, so stubs may be written in any order. The
      // oldstyle option switches the name from package plus file name plus _Stub to
      // package_PortType_ServiceStub.
      for (Object obj : _bindings.values()) {
        ASTSoapBinding binding = (ASTSoapBinding) obj;
        // check if the user wants the old-style stubs
        if (options.get("oldstyle") != null)
          _stubName = binding.getPackage() + "_" + 
                      binding.getPortTypeClassName() + "_ServiceStub";
        else
          _stubName = binding.getPackage() + binding.getFileName() + "_Stub";
        createStub(options, generateFiles, binding);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      ret = false;
    }
  
    return ret;
  }
  
  void createStub(Hashtable options, Vector generateFiles, ASTSoapBinding binding) 
      throws Exception {
    _binding = binding;
    // The derived _fileName becomes the generated class name and the name of both generated
    // constructors.
    _fileName = Util.fileName(_stubName);
    File file = Util.getFile((File) options.get("destDir"), _stubName);
    // A file already listed in generateFiles is not rewritten, so two bindings that resolve to the
    // same stub name produce one file, from whichever binding comes first.
    if (generateFiles.contains(file)) return;

    if (options.get("verbose") != null)
      System.out.println("creating: " + file.getPath());

    FileOutputStream dos = new FileOutputStream(file);
    Formatter fmt = new Formatter("    ", dos);
    Util.generateHeader(fmt, _stubName);
    Util.generateImports(fmt, binding, _astdoc.getPkgsWithHolders());

    fmt.println("public class " + _fileName);
    fmt.startBlock();
    // The extends and implements clauses are emitted as an indented continuation of the class
    // line.
    fmt.println("extends com.syrorio.jbroker.web.portable.Stub");
    fmt.println("implements " + binding.getPortTypeClassName());
    fmt.endBlock();
    fmt.println("{");
    generateBody(binding, options, fmt);
    fmt.println("}");
    fmt.flush();
    dos.close();
    // The file is recorded only after the stream is flushed and closed, so generateFiles lists
    // finished stubs.
    generateFiles.addElement(file);
  }
  
  void generateBody(ASTSoapBinding binding, Hashtable options, 
      Formatter fmt) throws Exception {
    
    // Member order matters: _tmprops is declared before the static block that fills it, because
    // static initializers run in source order. The constructor may mention _tmprops earlier, since
    // it only runs after class initialization.
    fmt.startBlock();
    generateConstructor(binding, options, fmt);

    ASTOperation[] ops = binding.getOperations();
    if (ops != null)
      for (int i = 0; i < ops.length; i++) {
        if (ops[i] == null) continue;
        
          // Every non-null operation is cast to ASTSoapOperation; a failure here ends generate for
          // this binding and every binding after it.
          generateMethod((ASTSoapOperation) ops[i], fmt);
        if (i != ops.length - 1) fmt.println();
      }
    
    generateDeclaration(fmt);
    generateStaticSection(fmt);
    generateRootHeaders(binding, fmt);
    
    fmt.endBlock();
  }
  
  void generateConstructor(ASTSoapBinding binding, Hashtable options, 
      Formatter fmt) {
    String portType = "com.syrorio.jbroker.web.QName";
    Util.generatePortType(binding, fmt, portType);

    fmt.println("private static final " +
                "com.syrorio.jbroker.web.Binding[] _bindings = " +
                "new com.syrorio.jbroker.web.Binding[] {");
    fmt.startBlock();
    // Emits one array entry per recorded port of this binding, and an empty array when none was
    // recorded. Each entry ends with a comma, which Java allows after the last element.
    Vector v = (Vector) _ports.get(binding.getName());
    if (v != null) 
      for (Enumeration vEnum = v.elements(); vEnum.hasMoreElements();) {
        Binding b = (Binding) vEnum.nextElement();
        fmt.println("new com.syrorio.jbroker.web.Binding(\"" + b.getProtocol() + "\",");
        fmt.println("    \"" + b.getURLStr() + "\"),");
      }
    fmt.endBlock();    
    fmt.println("};");
    fmt.println();
    
    fmt.println("public " + _fileName + "()");
    fmt.startBlock("{");
    // The no-argument constructor passes null, so the generated code takes the default registry
    // path below.
    fmt.println("this(null);");
    fmt.endBlock("}");
    fmt.println();

    fmt.println("public " + _fileName + "(" +
           "com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry tmr)");
    fmt.startBlock("{");
    
    fmt.println("super(_portType, _bindings);");

    // Only the first value of the xsd option is used; without the option, the 2001 XML Schema
    // namespace is emitted.
    String xsdVersion = (options.get("xsd") != null)
        ? ((String[]) options.get("xsd"))[0] : "http://www.w3.org/2001/XMLSchema";
    fmt.println("_setProperty(\"xmlrpc.schema.uri\",");
    fmt.println("   (Object) \"" + xsdVersion + "\".intern());");
    fmt.println("_setProperty(\"version\", (Object) \"1.1\");");
    fmt.println("com.syrorio.jbroker.web.encoding.TypeMappingRegistry _tm = null;");

    fmt.println("try {");
    fmt.startBlock();

    // The generated code prefers a registry from the caller. Otherwise it builds a default one and
    // loads it from _tmprops only when the document has type mappings, which is the same condition
    // under which _tmprops is declared.
    fmt.println("if (tmr != null)");
    fmt.println("    _tm = tmr;");

    // otherwise use the default type mapping registry.
    fmt.println("else {");
    fmt.println("    _tm = new com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry();");
    if (_astdoc.hasTypeMappings())
      fmt.println("    if (_tmprops.size() > 0) _tm.importTypeMappings(_tmprops);");
    fmt.println("}");

    fmt.println("_setTypeMappingRegistry(_tm);");
    fmt.endBlock();

    // Any failure while building or setting the registry becomes a JAXRPCException that carries
    // the original message.
    fmt.println("} catch (java.lang.Exception ex) {");
    fmt.startBlock();

    fmt.println("throw new javax.xml.rpc.JAXRPCException(\"failed to initialize \" +");
    fmt.println("    \"type mapping registry: \" + ex.getMessage());");
    fmt.endBlock();

    fmt.println("}");

    fmt.endBlock("}");
    fmt.println();  
  }

  void generateMethod(ASTSoapOperation oper, Formatter fmt) throws Exception {
    fmt.print("public " + oper.getReturnType() + " " + 
              oper.getMethodName() + "(");
    ASTSoapBodyMessage input = (ASTSoapBodyMessage) oper.getInput();
    ASTSoapBodyMessage output = (ASTSoapBodyMessage) oper.getOutput();
    // The number returned by the input's writeMethodSignature seeds the output's, so both messages
    // share one running parameter numbering.
    int nextPartNum = 0;
    if (input != null)
      nextPartNum = input.writeMethodSignature(fmt, nextPartNum, false);
    if (output != null)
      nextPartNum = output.writeMethodSignature(fmt, nextPartNum, false);
    fmt.println(") ");

    ASTMessage[] faults = oper.getFaults();
    fmt.startBlock();
    fmt.print("throws ");
    // Faults whose name ends in RemoteException are declared as java.rmi.RemoteException, and
    // other faults use their message class name. A separator follows every entry except the one at
    // the last index.
    if (faults != null)
      for (int j = 0; j < faults.length; j++) {
        if (faults[j] != null) {
          if (faults[j].getName().endsWith("RemoteException"))
            fmt.print("java.rmi.RemoteException");
          else
            fmt.print(faults[j].getClassName());
          if (j != faults.length - 1) 
            fmt.print(", ");
        }
      }
    fmt.println();
    fmt.endBlock();

    fmt.println("{");
    fmt.startBlock();
    generateMethodBody(oper, fmt);
    fmt.endBlock();
    fmt.println("}");
  }

  /**
   * The body is emitted as one try block whose catch and finally clauses come from
   * writeApplicationExceptionHandler, generateAppExceptions and the close logic at the end. In
   * order, the generated code sets delegate properties, builds the request, marshals, invokes and
   * unmarshals.
   */
  protected void generateMethodBody(ASTSoapOperation oper, Formatter pw) {
    ASTSoapBodyMessage input = (ASTSoapBodyMessage) oper.getInput();
    ASTSoapBodyMessage output = (ASTSoapBodyMessage) oper.getOutput();
    boolean isDoc = oper.isDocument();
    boolean useEnc = oper.getEncoding() == ASTConstants.SOAP_LITERAL;
    pw.println("com.syrorio.jbroker.web.portable.ClientResponse in = null;");
    pw.println();
    pw.println("try {");
    pw.startBlock();
    
    pw.println("// create an output stream");
    String methodName = oper.getMangledName();
    // The operation QName uses the mangled name, which is the same name later passed to _request.
    pw.println("_getDelegate().setProperty(\"xmlrpc.soap.operation.name\",");
    pw.println("    new com.syrorio.jbroker.web.QName(\"" +
               oper.getNsURI() + "\", \"" + methodName + "\"));");
    boolean hasMimeHeaders = oper.hasMimeInput();
    // This is emitted only for operations with MIME input, which is also the condition under which
    // generateRootHeaders adds the root MIME headers to the class.
    if (hasMimeHeaders) 
      pw.println("_getDelegate().setProperty(\"xmlrpc.soap.mime.headers\", _rootHeaders);");
    pw.println();

    pw.println("//create request");
    pw.println("com.syrorio.jbroker.web.portable.ClientRequest out = ");
    pw.startBlock();

    Object soapProps = null;
    String useStyle = oper.getInputEncodingStyle();

    String isDocStr = (isDoc) ? "true" : "false";
    String soapuri = oper.getSOAPURI();
    String origSoapAction = oper.getAction();
    String soapAction = origSoapAction;
    // Example: the action urn:getQuote is emitted as a Java literal with escaped quotes, so its
    // runtime value is the action wrapped in double quotes. An action that starts or ends with a
    // quote is pasted unchanged, and a null action concatenates to the literal null.
    if (soapAction != null && !soapAction.startsWith("\"") && 
        !soapAction.endsWith("\"")) {
      // quote the action unless it is already quoted
      soapAction = "\"\\\"" + soapAction + "\\\"\"";
    }
    
    boolean hasHeaderInput = oper.hasHeaderInput();
    // The stub expects a response whenever there is a return value or any out parameter, so a void
    // method with holders still reads results.
    boolean hasRet = !oper.isVoid() || oper.hasOutParameters();
    pw.println("_request(\"" + methodName + "\", " +
        hasRet + ", \"" + useStyle + "\", " + isDocStr + ", " +
        soapAction + ", \"" + soapuri + "\", " + hasHeaderInput + ");");
    pw.endBlock();
    // The soapAction property is set only when the WSDL gives an action.
    if (soapAction != null)
      pw.println("_getDelegate().setProperty(\"soapAction\", (Object) " + soapAction + ");");

    Object admitContentType = null;
    
    // With MIME input the charset is fixed at utf-8. Otherwise the string stops at charset=, and
    // the generated code appends the jbroker.web.charset property, or utf-8 when it is unset. A
    // SOAP 1.1 call with defaults therefore sends text/xml; charset=utf-8.
    boolean hasSOAP12 = isSOAP12(soapuri);
    pw.print("java.lang.String contentType = \"");
    if (hasMimeHeaders) {
      if (hasSOAP12) {
        pw.print("Multipart/Related; boundary=\\\"MIME_boundary\\\"; type=\\\"application/soap+xml\\\"; start=\\\"<soapbody>\\\"; charset=utf-8");
      } else {
        pw.print("Multipart/Related; boundary=\\\"MIME_boundary\\\"; type=\\\"text/xml\\\"; start=\\\"<soapbody>\\\"; charset=utf-8");
      }
    } else {
      if (hasSOAP12) {
        pw.print("application/soap+xml; charset=");
      } else {
        pw.print("text/xml; charset=");
      }
    }
    pw.println("\";");
    if (!hasMimeHeaders) {
      pw.println("java.lang.String charset = (java.lang.String) _getDelegate().getProperty(\"jbroker.web.charset\");");
      pw.println("if (charset == null) charset = \"utf-8\";");
      pw.println("contentType += charset;");
    }
    pw.println("_getDelegate().setProperty(com.syrorio.jbroker.web.core.Constants.HTTP_CONTENT_TYPE, (Object) contentType);");

    // This is copied after the content type is set, so the request carries it along with the other
    // delegate properties.
    pw.println("out._setProperties(_getDelegate().getProperties());");

    int nextPartNum = 0;
    if (oper.hasInParameters()) {
      //marshal the parameters
      pw.println();
      pw.println("// marshal the parameters");
      pw.println("Object arg = null;");
      // Header parts are marshalled before body parts.
      if (hasHeaderInput) {
        // marshal the header first
        Util.generateWrite(true, true, input, output, pw);
      }
      // marshal the body
      Util.generateWrite(true, false, input, output, pw);
    }

    // do the invocation
    pw.println();
    pw.println("// do the invocation");  
    
    boolean hasHeaderOutput = oper.hasHeaderOutput();
    if (hasHeaderOutput)
      pw.println("in = _invoke(out, true);");
    else
      pw.println("in = _invoke(out);");

    if (!oper.isVoid() || oper.hasOutParameters()) {
      //unmarshal the return value
      pw.println();
      pw.println("// unmarshal the results");

      // Header results are read before the body, mirroring the marshalling order.
      if (hasHeaderOutput) {
        Util.generateRead(true, true, input, output, useEnc, pw);
      } 

      Util.generateRead(true, false, input, output, useEnc, pw);
    } else
      pw.println("return;");

    pw.endBlock();  

    // The ApplicationException clause must be emitted before the Throwable clause, because Java
    // rejects a catch that an earlier, broader catch makes unreachable.
    writeApplicationExceptionHandler(oper, pw);
    pw.println("} catch (java.lang.Throwable t) {");
    pw.startBlock();
      
    generateAppExceptions(oper.getFaults(), pw);
    pw.endBlock();
    pw.println("} finally {");
    pw.startBlock();

    // The response is closed whether or not the call succeeded, and a close failure is rethrown as
    // the mapped remote exception.
    pw.println("if (in != null) {");
    pw.startBlock();
    pw.println("try { in.close(); } catch(java.io.IOException ioe) {");
    pw.startBlock();
    pw.println("throw com.syrorio.jbroker.web.ServiceException.mapToRemote(ioe);");
    pw.endBlock();
    pw.println("}");
    pw.endBlock();
    pw.println("}");
    
    pw.endBlock();
    pw.println("}");
  }

  /**
   * Emits the ApplicationException catch clause, which also closes the main try block. With
   * exactly one fault it always throws a generic RemoteException. Otherwise it emits an if/else-if
   * chain that picks a declared fault by the QName the server sent.
   */
  private void writeApplicationExceptionHandler(ASTSoapOperation oper, 
      Formatter pw) {
    ASTMessage[] faults = oper.getFaults();

    // catch application exceptions
    pw.println("} catch (com.syrorio.jbroker.web.portable.ApplicationException ae) {");
    pw.startBlock();
    
    pw.println("try {");
    pw.startBlock();

    if (faults.length == 1) {
      writeReadDetail(pw);
      pw.endBlock();

      writeCatchIOException(pw);
      pw.endBlock();
      return;
    }

    pw.println("com.syrorio.jbroker.web.QName excQName = ae.getQName();");
    pw.print("com.syrorio.jbroker.web.portable.InputStream ");
    pw.println("is = ae.getInputStream();");
    pw.println();
      
    // A fault with no QName cannot be matched, so it is reported as an unknown server exception.
    pw.println("if (excQName == null) {");
    pw.startBlock();
    
    writeReadDetail(pw);
    pw.endBlock();
    pw.println("}");
    pw.println();

    for (int j = 0; j < faults.length; j++) {
      ASTSoapFaultMessage fmsg = (ASTSoapFaultMessage) faults[j];
      // Some faults get no branch: the message named exactly RemoteException, faults without
      // parts, and faults whose first part is remote. Only the first part of each fault is read.
      if (fmsg.getName().equals("RemoteException")) continue;

      ASTPart[] parts = fmsg.getParts();
      if (parts == null || parts.length == 0) continue;
      if (parts.length > 0 && parts[0].isRemote()) continue;
    
      // Element parts match on the element's namespace and local name. Other parts match on the
      // message namespace and part name, or on the part name alone when the message has no
      // namespace.
      if (parts[0].isElement()) {
        // document 
        QName ref = parts[0].getQName();
        pw.println("if (excQName.getNamespaceURI().equals(");
        pw.println("    \"" + ref.getNamespaceURI() + "\") &&  ");
        pw.println("    excQName.getLocalPart().equals(\"" + 
            ref.getLocalPart() + "\")) {");
      } else if (fmsg.getNamespace() != null) {
        // match on the message namespace and part name
        pw.println("if (excQName.getNamespaceURI().equals(");
        pw.println("    \"" + fmsg.getNamespace() + "\") &&  ");
        pw.println("    excQName.getLocalPart().equals(\"" + 
            parts[0].getName() + "\")) {");
      } else {
        pw.println("if (excQName.getLocalPart().equals(\"" + 
            parts[0].getName() + "\")) {");
      }

      pw.startBlock();

      String exFaultVar = "ex" + j;
      pw.println(fmsg.getClassName() + " " + exFaultVar + " = null;");
      pw.println("try {");
      pw.startBlock();

      Util.generateFaultParmRead("is", parts[0], pw);

      String dataTypeName = parts[0].getDataType();
      int lastDotIndex = dataTypeName.lastIndexOf(".");
      String dataType = 
          (lastDotIndex == -1) ? dataTypeName : dataTypeName.substring(lastDotIndex + 1);

      // Complex-type faults use the part that was read as the exception itself. Other faults wrap
      // the part value in a new exception; for example, an int part named code yields new <fault
      // class>(codeWrapper.intValue()), which unboxes the wrapper variable from the read step.
      if (fmsg.getComplexTypeFault())
        pw.println(exFaultVar + " = " + parts[0].getName() + ";");
      else {
        pw.print(exFaultVar + " = new " + fmsg.getClassName() + "(");
        // need to convert primitives into objects
        if (parts[0].isPrimitive())
          pw.print(parts[0].getName() + "Wrapper." + parts[0].getDataType() + "Value()");
        else
          pw.print(parts[0].getName());
        pw.println(");");
      }
        
      pw.endBlock();

      // A stream that ends early is reported as a ServiceException instead of a partly built
      // fault.
      pw.println("} catch (java.io.EOFException eofExc) {");
      pw.startBlock();
        
      pw.print("throw new com.syrorio.jbroker.web.ServiceException(");
      pw.println("\"unable to read \" + ");
      pw.println("    \"exception information from stream\");");
      pw.endBlock();
      pw.println("}");
      pw.println("throw " + exFaultVar + ";");
      pw.endBlock();

      // Each branch ends with } else, so the next fault or the final fallback block chains onto
      // it. When no fault gets a branch, the fallback becomes a plain nested block, which is still
      // valid Java.
      pw.print("} else ");
    }
    
    pw.println("{");
    pw.startBlock();
    writeReadDetail(pw);

    pw.endBlock();
    pw.println("}");

    pw.endBlock();

    writeCatchIOException(pw);
    pw.endBlock();
  }

  /**
   * The result of getDetail is discarded, and the emitted code then throws a RemoteException that
   * carries the server fault string and has the ApplicationException as its cause.
   */
  private void writeReadDetail(Formatter pw) {
    // read in the soapFaultDetail
    pw.println("ae.getDetail();");
    pw.print("throw new java.rmi.RemoteException(");
    pw.println("\"unknown exception \" + ");
    pw.println("    \"at server \" + ae.getFaultString() , ae);");
  }

  /**
   * Closes the inner try opened inside the ApplicationException handler and turns stream read
   * failures into the mapped remote exception.
   */
  private void writeCatchIOException(Formatter pw) {
    pw.println("} catch (java.io.IOException ioe) {");
    pw.startBlock();
    pw.println("throw com.syrorio.jbroker.web.ServiceException.mapToRemote(ioe);");
    pw.endBlock();
    pw.println("}");
  }

  void generateAppExceptions(ASTMessage[] faults, Formatter pw) {
    boolean hasAppExceptions = false;
    // A single part marked isAppEx anywhere among the faults is enough to emit the unwrapping
    // step. That step replaces a ServiceException with its target exception, when there is one,
    // before mapToRemote runs.
    for (int j = 0; j < faults.length; j++) {
      if (faults[j] == null) continue;
      ASTPart[] parts = faults[j].getParts();
      if (parts == null) continue;
      // Each else binds to the inner if, so null parts are skipped and the flag can only be set,
      // never cleared.
      for (int i = 0; i < parts.length; i++)
        if (parts[i] == null) continue;
      else if (parts[i].isAppEx())
        hasAppExceptions = true;
      else
        continue;
    }
    
    if (hasAppExceptions) {
      pw.println("if (t instanceof com.syrorio.jbroker.web.ServiceException) {");
      pw.startBlock();

      pw.println("com.syrorio.jbroker.web.ServiceException sex = ");
      pw.println("    (com.syrorio.jbroker.web.ServiceException) t;");
      pw.println("if (sex.getTargetException() != null)");
      pw.startBlock();
      pw.println("t = sex.getTargetException();");
      pw.endBlock();
      pw.endBlock("}");
      pw.println();
    }
    
    pw.println("// map to remote exception");
    pw.println("throw com.syrorio.jbroker.web.ServiceException.mapToRemote(t);");
  }

  void generateDeclaration(Formatter pw) {
    // The declaration is emitted only when the document has type mappings, the same condition used
    // by the constructor and the static block that refer to _tmprops.
    if (_astdoc.hasTypeMappings()) {
      pw.println();
      pw.println("static final java.util.Properties _tmprops = new java.util.Properties();");
    }
  }

  void generateStaticSection(Formatter fmt) {
    if (_astdoc.hasTypeMappings()) {
      fmt.println("static {");
      fmt.startBlock();
      generateTypeMappings(fmt);
      fmt.endBlock();
      fmt.println("}");
    }
  }

  void generateRootHeaders(ASTSoapBinding bind, Formatter pw) {
    ASTOperation[] ops = bind.getOperations();
    // Root MIME headers are written at most once per stub, as soon as the first operation with
    // MIME input is found.
    if (ops != null)
      for (int i = 0; i < ops.length; i++) {
        if (ops[i] == null) continue;
        ASTSoapOperation oper = (ASTSoapOperation) ops[i];
        if (oper.hasMimeInput()) {
          Util.writeRootMIMEHeaders(pw);
          break;
        }
      }
  }

  void generateTypeMappings(Formatter fmt) {
    Properties tmps = _astdoc.getTypeMappings();
    if (tmps == null || tmps.size() <= 0) return;

    // Each type mapping becomes one put into _tmprops inside the static block. Properties
    // iteration order is unspecified, so these lines may appear in a different order between runs.
    for (Object elem : tmps.entrySet()) {
      Map.Entry entry = (Map.Entry) elem;
      fmt.println("_tmprops.put(\"" + entry.getKey() + 
                  "\", \"" + entry.getValue() + "\");");
    }
  }
  
  /**
   * Returns true if it is soap 1.2 given the soap envelope uri.
   * 
   * @param soapuri soap envelope uri
   * @return true/false
   */
  private static boolean isSOAP12(String soapuri) {
    // The comparison ignores case; any other value, including null or the SOAP 1.1 envelope URI,
    // counts as not SOAP 1.2.
    return (SOAP12_ENV_URI.equalsIgnoreCase(soapuri));
  }
}
