/*
 * Generates the Java source of an abstract SOAP server skeleton for each distinct SOAP binding
 * reached through the services and ports of a WSDL syntax tree. generate gathers those bindings by
 * name into _bindings, and for each one it derives the class name in generateNames. It then writes
 * the header, imports and class declaration, and hands the body to generateBody, which emits the
 * constructor, the dispatch tables, the _invoke switch, the document-style test, the type-mapping
 * statics and the root MIME headers, in that order. setASTDoc must run before generate, because it
 * also creates _bindings. _skelName, _fileName, _directs and _implements are overwritten for each
 * binding and read by the body generators. Flags and values come from the options table, and each
 * written file is appended to generatedFiles so that later passes skip it.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.rmi2soap.Util;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBodyMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapFaultMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.namespace.QName;

public class SkelGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator, Constants
{
    /**
     * Source syntax tree, read for services and ports, packages with holders, and type mappings.
     */
    protected ASTDocument _astdoc;
    /**
     * Package-qualified skeleton name rebuilt for each binding in generateNames; Util.getFile maps
     * it under destDir.
     */
    protected String      _skelName;
    /**
     * Name derived from _skelName by Util.fileName, emitted as both the class name and the
     * constructor name, so the two always agree in the output.
     */
    protected String      _fileName;
    /**
     * Names printed in the emitted implements clause; by default this is the same array as
     * _directs, through getImplementedInterfaces.
     */
    protected String[]    _implements;
    protected String[]    _directs;
    /**
     * While true, each generated operation call is emitted unqualified, so it runs on the skeleton
     * instance itself; otherwise it is prefixed with "_target.".
     */
    protected boolean     _inheritance = true;
    /**
     * Superclass written into the extends line; generate replaces it with the MDB skeleton class
     * when the "mdb" option is present.
     */
    protected String      _extends = "com.syrorio.jbroker.web.portable.ServletSkeleton";
    /**
     * Set from the "oldstyle" option; makes generateNames put "_" between the package and the port
     * type class name.
     */
    protected boolean     _oldstyle;
    protected boolean     _mdb;
    /**
     * Maps binding name to ASTSoapBinding; the first binding seen under a name is kept, so a
     * binding shared by several ports yields one skeleton.
     */
    protected HashMap     _bindings;


    /**
     * Must be called before generate; creating a fresh map here keeps bindings collected from an
     * earlier document from being generated again.
     */
    public void setASTDoc(ASTDocument astdoc)
    {
        _astdoc = astdoc;
        _bindings = new HashMap();
    }


    /**
     * Builds the class name from the binding, for example package "p." and port type "Foo" give
     * "p.Foo_ServiceSkeleton", or "p._Foo_ServiceSkeleton" in old style.
     */
    protected void generateNames(ASTSoapBinding binding)
    {
        _skelName = binding.getPackage()
                   + ((_oldstyle)?("_"):(""))
                   + binding.getPortTypeClassName()
                   + "_ServiceSkeleton";

        _directs = new String[] { binding.getPortTypeClassName() };
        // Runs after _directs is assigned, because the default getImplementedInterfaces simply
        // returns _directs.
        _implements = getImplementedInterfaces();
    }


    /**
     * Returns true when every skeleton was written, or when there is no SOAP binding at all;
     * returns false after the first exception, which also stops all remaining bindings.
     */
    public boolean generate(Hashtable options, Vector generatedFiles)
    {
        boolean result = true;

        // Both flags are tested for presence only; the option values themselves are ignored.
        _oldstyle = (options.get("oldstyle") != null);
        _mdb = (options.get("mdb") != null);
        if (_mdb)
        {
            _extends = "com.syrorio.jbroker.web.portable.MDBSkeleton";
        }

        ASTService[] services = _astdoc.getServices();
        if (services != null)
        {
            for (int i=0; i < services.length; i++)
            {
                ASTPort[] ports = services[i].getPorts();
                if (ports != null)
                {
                    for (int j=0; j < ports.length; j++)
                    {
                        ASTBinding binding = ports[j].getBinding();
                        // Only SOAP bindings produce skeletons; the instanceof test alone would
                        // already reject null.
                        if (binding != null && binding instanceof ASTSoapBinding)
                        {
                            String bname = binding.getName();
                            if (!_bindings.containsKey(bname))
                            {
                                _bindings.put(bname, binding);
                            }
                        }
                    }
                }
            }
        }

        // With no SOAP binding nothing is written and the call still counts as a success.
        if (_bindings.size() == 0)
        {
            return result;
        }

        // A single try surrounds the whole loop, so a failure on one binding prints its trace and
        // abandons the ones after it.
        try
        {
            Iterator it = _bindings.values().iterator();
            while (it.hasNext())
            {
                ASTSoapBinding binding = (ASTSoapBinding)it.next();

                generateNames(binding);

                _fileName = Util.fileName(_skelName);
                // The "destDir" option is cast to File and combined with the qualified skeleton
                // name.
                File skelFile = Util.getFile((File)options.get("destDir"),
                                             _skelName);

                // check if file has already been generated
                if (generatedFiles.contains(skelFile))
                {
                    // A file already listed is neither rewritten nor added to the list a second
                    // time.
                    continue;
                }

                if (options.get("verbose") != null)
                {
                    System.out.println("creating: " + skelFile.getPath());
                }

                // Opening the stream truncates any existing file at that path.
                FileOutputStream fos = new FileOutputStream(skelFile);
                Formatter fmt = new Formatter("    ", fos);

                Util.generateHeader(fmt, _skelName);
                Util.generateImports(fmt, binding, _astdoc.getPkgsWithHolders());

                // The class is emitted abstract; the body emitted later only dispatches to the
                // operation methods and does not define them.
                fmt.println("public abstract class " + _fileName);
                // The extends and implements lines are indented as a block with no braces; the
                // class's own opening brace is printed after endBlock.
                fmt.startBlock();
                {
                    fmt.println("extends " + _extends);

                    if (_implements != null)
                    {
                        fmt.print("implements ");

                        for (int m=0; m < _implements.length; m++)
                        {
                            // Separates the names with ", " except after the last one, so
                            // {"A","B"} prints "implements A, B".
                            fmt.print(_implements[m]
                                      + ((m == _implements.length-1)?(""):(", ")));
                        }
                        fmt.println();
                    }
                }
                fmt.endBlock();

                fmt.println("{");
                generateBody(binding, options, fmt);
                fmt.println("}");

                // Flushes the formatter before the stream closes so that buffered text reaches the
                // file.
                fmt.flush();
                fos.close();

                // Recording the file lets a later binding, or a later generator, that maps to the
                // same path skip it.
                generatedFiles.addElement(skelFile);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        
        return result;
    }


    /**
     * Hook for the names in the implements clause; the default returns _directs, which holds just
     * the port type class.
     */
    protected String[] getImplementedInterfaces()
    {
        return _directs;
    }


    /**
     * Emission order matters for the statics: generateDeclaration must precede
     * generateStaticSection, because the emitted static block fills _tmprops and Java initialises
     * statics in textual order.
     */
    protected void generateBody(ASTSoapBinding binding, Hashtable options, Formatter fmt) throws Exception
    {
        fmt.startBlock();
        {
            generateConstructor(binding, options, fmt);
            generateInvokeMethod(binding, fmt);
            generateAdditionalMethods(binding, fmt);
            generateDeclaration(fmt);
            generateStaticSection(fmt);
            generateRootHeaders(binding, fmt);
        }
        fmt.endBlock();
    }


    /**
     * The output of Util.generatePortType comes before the constructor, whose emitted super call
     * passes _portType.
     */
    protected void generateConstructor(ASTSoapBinding binding, Hashtable options, Formatter fmt)
    {
        Util.generatePortType(binding, fmt, "com.syrorio.jbroker.web.QName");

        fmt.println("public " + _fileName + "()");
        fmt.startBlock("{");
        {
            fmt.println("super(_portType);");

            // Default schema URI; an "xsd" option must be a String[], and only its first element
            // replaces the default.
            String xsduri = "http://www.w3.org/2001/XMLSchema";
            if (options.get("xsd") != null)
            {
                xsduri = ((String[])options.get("xsd"))[0];
            }

            fmt.println("_setProperty(\"xmlrpc.schema.uri\", \"" + xsduri + "\");");
            fmt.println("_setProperty(\"version\", \"1.1\");");
            // The emitted code builds a registry from _tmprops, which is declared and filled under
            // the same hasTypeMappings test, and turns any failure into a ServiceException.
            if (_astdoc.hasTypeMappings())
            {
                Properties props = _astdoc.getTypeMappings();
                fmt.println("try {");
                fmt.startBlock();
                {
                    fmt.println("com.syrorio.jbroker.web.encoding.TypeMappingRegistry _tm = ");
                    fmt.println("    " + "new com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry();");
                    fmt.println("_tm.importTypeMappings(_tmprops);");
                    fmt.println("_setTypeMappingRegistry(_tm);");
                }
                fmt.endBlock();
                fmt.println("} catch (java.lang.Exception ex) {");
                fmt.startBlock();
                {
                    fmt.println("throw new com.syrorio.jbroker.web.ServiceException(\"failed to \" + ");
                    fmt.println("    " + "\"populate default type mapping registry: \" + ex.getMessage());");
                }
                fmt.endBlock();
                fmt.println("}");
            }

            // Each entry must be a class name; for {"a.H1","a.H2"} the generated constructor adds
            // two HandlerInfo objects in that order and then calls _setHandlerChain.
            String[] serverhandler = (String[])options.get("serverhandler");
            if (serverhandler != null)
            {
                fmt.println("java.util.ArrayList handlers = new java.util.ArrayList();");
                for (int i=0; i < serverhandler.length; i++)
                {
                    fmt.println("handlers.add(new javax.xml.rpc.handler.HandlerInfo(" 
                                + serverhandler[i] + ".class, null, null));");
                }
                fmt.println("_setHandlerChain(handlers);");
            }
        }
        fmt.endBlock("}");

        fmt.println();
    }


    protected void generateAdditionalMethods(ASTSoapBinding binding, Formatter fmt)
        throws Exception
    {
        // The table kind returned (0, 1 or 2) decides which isDocument body is emitted.
        int result = generateDocumentMethodTable(binding, fmt);
        generateIsDocumentMethod(fmt, result);
    }


    /**
     *  Generates method table to test whether invoked method is document
     */
    public int generateDocumentMethodTable(ASTSoapBinding binding, Formatter fmt)
    {
        Vector collector = new Vector();
        ASTOperation[] opers = binding.getOperations();

        if (opers == null)
        {
            return 0;
        }

        for (int i=0; i < opers.length; i++)
        {
            if (opers[i] == null)
            {
                // A null entry still counts in opers.length but never in collector, so kind 1
                // needs every entry to be non-null and document-style.
                continue;
            }

            ASTSoapOperation oper = (ASTSoapOperation)opers[i];

            // An action that neither starts nor ends with a double quote is turned into a Java
            // literal whose value is the action wrapped in quote characters, so foo becomes
            // "\"foo\""; a null action becomes an empty string literal.
            String operName = oper.getAction();
            if (operName == null
                || (!operName.startsWith("\"") && !operName.endsWith("\"")))
            {
                operName = ((operName == null)
                            ?("\"\"")
                            :("\"\\\"" + operName + "\\\"\""));
            }

            if (oper.isDocument())
            {
                collector.add(operName);
            }
        } // for (int i=0; ...

        // all methods are document type
        if (collector.size() == opers.length)
        {
            return 1;
        }

        // No document-style operation means no table is emitted and isDocument always answers
        // false.
        if (collector.size() == 0)
        {
            return 0;
        }

        fmt.println();
        fmt.print("private static java.util.HashSet _documentMethods =");
        fmt.println("new java.util.HashSet();");
        fmt.println("static {");
        fmt.startBlock();
        {
            for (int i=0; i < collector.size(); i++)
            {
                String operName = (String)collector.elementAt(i);
                // An entry that starts with a quote is already a Java literal and is emitted as
                // is; an action left unchanged above because it only ended with a quote gets plain
                // quotes added around it.
                if (operName.charAt(0) == '"')
                {
                    fmt.println("_documentMethods.add(" + operName + ");");
                }
                else
                {
                    fmt.println("_documentMethods.add(\"" + operName + "\");");
                }
            }
        }
        fmt.endBlock();
        fmt.println("}");

        return 2;
    }


    /**
     *  Generates "isDocument" method by using methodTableKind
     *  methodTableKind = 
     *    0 - return false always,
     *    1 - return true always,
     *    2 - look the action up in the generated method table
     */
    protected void generateIsDocumentMethod(Formatter fmt, int mtableKind)
    {
        fmt.println();

        fmt.println("public boolean isDocument(java.lang.String action)");
        fmt.startBlock("{");
        {
            if (mtableKind == 1)
            {
                fmt.println("return true;");
            }
            else if (mtableKind == 0)
            {
                fmt.println("return false;");
            }
            else if (mtableKind == 2)
            {
                // The action is tried first as received and then wrapped in quote characters, so a
                // request carrying foo or "foo" matches an entry stored for foo.
                fmt.println("if (action == null) return false;");
                fmt.println("if (_documentMethods.contains(action)) return true;");
                fmt.println("return _documentMethods.contains(\"\\\"\"+action+\"\\\"\");");
            }
        }
        fmt.endBlock("}");
    }


    /**
     * Emits two static lookup maps, _atable from SOAP action to operation index and _mtable from
     * method or element name to index, plus an _invoke method that resolves the index and switches
     * on it; indices are positions in getOperations, matching the case labels from generateMethod.
     */
    protected void generateInvokeMethod(ASTSoapBinding binding, Formatter fmt)
        throws Exception
    {
        fmt.println("private static java.util.Map _atable = new java.util.HashMap();");
        fmt.println("static {");
        fmt.startBlock();
        {
           ASTOperation[] opers = binding.getOperations();
           if (opers != null)
           {
               for (int i=0; i < opers.length; i++)
               {
                   if (opers[i] == null)
                   {
                       continue;
                   }

                   ASTSoapOperation oper = (ASTSoapOperation)opers[i];
                   String sac = oper.getAction();

                   // Operations with no action, or with an action of just two quote characters,
                   // cannot be told apart by action and are left to the name lookup.
                   if (sac == null || sac.equals("\"\""))
                   {
                       continue;
                   }

                   // check for unique
                   boolean unique = true;
                   // The comparison uses raw actions before quoting; an action shared by two
                   // operations is put for neither, so those operations dispatch only by name.
                   for (int j=0; j < opers.length; j++)
                   {
                       if (i == j)
                       {
                           continue;
                       }
                       ASTSoapOperation oper2 = (ASTSoapOperation)opers[j];
                       if (sac.equals(oper2.getAction()))
                       {
                           unique = false;
                           break;
                       }
                   }

                   if (!unique)
                   {
                       continue;
                   }

                   // Same quoting rule as the document table, so the key's runtime value is the
                   // action wrapped in quote characters.
                   if (sac != null && (!sac.startsWith("\"") && !sac.endsWith("\"")))
                   {
                       sac = "\"\\\"" + sac + "\\\"\"";
                   }

                   fmt.println("_atable.put(" + sac + "," + 
                               " new java.lang.Integer(" + i + "));");
               }
           }
        }
        fmt.endBlock();
        fmt.println("}");

        fmt.println();
        fmt.println("private static java.util.Map _mtable = new java.util.HashMap();");
        fmt.println("static {");
        fmt.startBlock();
        {
           ASTOperation[] opers = binding.getOperations();
           if (opers != null)
           {
               for (int i=0; i < opers.length; i++)
               {
                   if (opers[i] == null)
                   {
                       continue;
                   }

                   ASTSoapOperation oper = (ASTSoapOperation)opers[i];
                   // RPC-style operations are keyed by the mangled name; document-style ones use
                   // the local name of the first input part's QName, or "___void" when the input
                   // has no parts.
                   String operName = oper.getMangledName();

                   if (oper.isDocument())
                   {
                       ASTPart[] parts = oper.getInput().getParts();
                       operName = (parts.length != 0)
                                  ?(parts[0].getQName().getLocalPart())
                                  :("___void");
                   }

                   // If two operations yield the same key, the later put in the emitted static
                   // block replaces the earlier one.
                   fmt.println("_mtable.put(\"" + operName + "\"," + 
                               " new java.lang.Integer(" + i + "));");
               }
           }
        }
        fmt.endBlock();
        fmt.println("}");
        fmt.println();

        fmt.println("public com.syrorio.jbroker.web.portable.ServerResponse _invoke(com.syrorio.jbroker.web.portable.ServerRequest in)");
        fmt.println("    throws java.io.IOException");
        fmt.println("{");
        fmt.startBlock();
        {
            // When the binding has no operations, _invoke is emitted with no dispatch code and
            // returns this null.
            fmt.println("com.syrorio.jbroker.web.portable.ServerResponse out = null;");
            fmt.println("java.lang.String soapEncURI = \"soap\";");
            fmt.println("java.lang.String literalURI = \"literal\";");

            ASTOperation[] opers = binding.getOperations();
            if (opers == null || opers.length == 0)
            {
                // nothing to do
            }
            else
            {
                fmt.println();
                fmt.println("try {");
                fmt.startBlock();
                {
                    fmt.println();

                    fmt.println("java.lang.Integer _m = null;");

                    // first lookup method by soap action
                    fmt.println("java.lang.String sac = in.getAction();");
                    fmt.println("if (sac != null) _m = (java.lang.Integer) _atable.get(sac);");
                    fmt.println();

                    // try second lookup method by soap action
                    fmt.println("if (_m == null) {");
                    fmt.startBlock();
                    {
                        // The second lookup wraps the action in quote characters, matching the
                        // keys quoted when _atable was filled.
                        fmt.println("sac = \"\\\"\" + sac + \"\\\"\";");
                        fmt.println("_m = (java.lang.Integer) _atable.get(sac);");
                    }
                    fmt.endBlock();
                    fmt.println("}");
                    fmt.println();

                    // try lookup method by method name
                    fmt.println("if (_m == null) {");
                    fmt.startBlock();
                    {
                        fmt.println("java.lang.String methodName = in.getMethod();");
                        // A missing method name falls back to "___void", the key given to
                        // document-style operations whose input has no parts.
                        fmt.println("if (methodName == null) methodName = \"___void\";");
                        fmt.println("_m = (java.lang.Integer) _mtable.get(methodName);");
                    }
                    fmt.endBlock();
                    fmt.println("}");
                    fmt.println();

                    fmt.println("if (_m == null) ");
                    fmt.println("    throw new com.syrorio.jbroker.web.ServiceException(");
                    fmt.println("        \"unable to dispatch SOAP request\");");
                    fmt.println();

                    // Case labels are the operation indices stored in both maps, one case per
                    // entry in getOperations.
                    fmt.println("switch(_m.intValue()) {");
                    fmt.startBlock();
                    {
                        for (int i=0; i < opers.length; i++)
                        {
                            generateMethod(i, (ASTSoapOperation)opers[i], fmt);
                        }
                    }
                    fmt.endBlock();
                    fmt.println("}");
                    fmt.println();
                }
                fmt.endBlock();
                // Any Throwable, including the dispatch failure above, becomes an exception reply;
                // the stack trace is printed only when the SOAP_DEBUG system property is set.
                fmt.println("} catch (java.lang.Throwable ex) {");
                fmt.startBlock();
                {
                    fmt.println("if (java.lang.System.getProperty(\"SOAP_DEBUG\") != null) ex.printStackTrace();");
                    fmt.println("out = in.createExceptionReply();");
                    fmt.println("out.writeException(ex, \"http://schemas.silverstream.com/jBroker\", \"exception\");");
                }
                fmt.endBlock();
                fmt.println("}");
            }

            fmt.println();
            fmt.println("return out;");
        }
        fmt.endBlock();
        fmt.println("}");
    }


    /**
     * Emits one switch case for operation index i: it reads the parameters, calls the operation
     * method, creates the reply and writes the outputs, and when any fault part is an application
     * exception it wraps all of this in a try with one catch per fault message.
     */
    protected void generateMethod(int i, ASTSoapOperation oper, Formatter fmt)
        throws Exception
    {
        // True when the operation's encoding equals ASTConstants.SOAP_LITERAL; the value is passed
        // through to Util.generateRead.
        boolean encoded = (oper.getEncoding() == ASTConstants.SOAP_LITERAL);

        // Becomes 1 if any non-null part of any non-null fault message reports isAppEx, which
        // turns on the try and catch wrapping below.
        int appex = 0;
        ASTMessage[] fms = oper.getFaults();
        for(int j=0; j < fms.length; j++)
        {
            if (fms[j] == null)
            {
                continue;
            }
            ASTPart[] parts = fms[j].getParts();
            if (parts != null)
            {
                for (int k=0; k < parts.length; k++)
                {
                    if (parts[k] != null && parts[k].isAppEx())
                    {
                        appex = 1;
                    }
                }
            }
        }

        String operName = oper.getMangledName();

        fmt.println();
        // The marker comment shows both names when mangling changed the name, in the form "// name
        // ( mangled )".
        if (operName.equals(oper.getName()))
             fmt.println("// " + operName);
        else fmt.println("// "
                         + oper.getName() + " ( " 
                         + operName + " )");

        fmt.println("case " + i +": {");
        fmt.startBlock();
        {
            if (appex != 0)
            {
                fmt.println("try {");
                fmt.startBlock();
            }

            // The input encoding style is set on the request before any generated read runs.
            fmt.println("in.setEncodingStyleURI(\"" + oper.getInputEncodingStyle() + "\");");

            ASTSoapBodyMessage inmsg = (ASTSoapBodyMessage)oper.getInput();
            ASTSoapBodyMessage outmsg = (ASTSoapBodyMessage)oper.getOutput();
            boolean hasIH = oper.hasHeaderInput();

            if (oper.hasParameters())
            {
                // When input headers exist, generateRead runs first with its second flag true and
                // then with false; the writes below follow the same pattern for output headers.
                if (hasIH)
                {
                    Util.generateRead(false, true,  inmsg, outmsg, encoded, fmt);
                }
                Util.generateRead(false, false, inmsg, outmsg, encoded, fmt);
            }

            ASTSoapBodyMessage result = (ASTSoapBodyMessage)oper.getOutput();
            if (result != null && !result.isVoid())
            {
                // A result variable is declared only when the output message exists and is not
                // void.
                fmt.print(oper.getReturnType() + " result = ");
            }

            fmt.print((_inheritance
                       ?("") 
                       :("_target."))
                      + oper.getMethodName() + "(");

            // The input parts are numbered from 0, and the output message continues from the count
            // they return, so its arguments follow the inputs in the call.
            int count = 0;
            if (oper.hasInParameters())
            {
                count = inmsg.writeMethodInvocation(fmt, 0, false);
            }
            if (outmsg != null)
            {
                count = outmsg.writeMethodInvocation(fmt, count, false);
            }

            fmt.println(");");

            boolean hasOH = oper.hasHeaderOutput();

            fmt.println("// create reply");

	    // A MIME reply is built with _rootHeaders, emitted by generateRootHeaders, and given a
	    // multipart/related content type; the extra true argument is passed when output headers
	    // exist.
	    if (oper.hasMimeOutput())
	    {
		if (hasOH) fmt.println("out = in.createReply(_rootHeaders, true);");
		else fmt.println("out = in.createReply(_rootHeaders);");
		fmt.println("//set the content type");
		fmt.println("out._getProperties().put(\"http.content.type\", \"Multipart/Related; boundary=\\\"MIME_boundary\\\"; type=\\\"text/xml\\\"; start=\\\"<soapbody>\\\"; charset=utf-8\");");
	    }
            else
	    {
		if (hasOH) fmt.println("out = in.createReply(null, true);");
		else fmt.println("out = in.createReply();");
	    }

            // A void operation with no out parameters gets the oneWayOperation property and writes
            // no values.
            if (oper.isVoid() && !oper.hasOutParameters())
           {
		 fmt.println("out._getProperties().put(\"oneWayOperation\", new Boolean(true));");
	    }

            else
            {
                 fmt.println("java.lang.Object arg = null;");
                 if (hasOH)
                 {
                     Util.generateWrite(false, true, inmsg, outmsg, fmt);
                 }
                 Util.generateWrite(false, false, inmsg, outmsg, fmt);
	    }

            // Closes the try block and emits a catch for every non-null fault message, not only
            // for those that have application-exception parts.
            if (appex != 0)
            {
                fmt.endBlock();

                Set caught = new HashSet();
                for(int j=0; j < fms.length; j++)
                {
                    if (fms[j] == null)
                    {
                        continue;
                    }

                    ASTSoapFaultMessage fault = (ASTSoapFaultMessage)fms[j];
                    String className = fault.getClassName();


                    fmt.println("} catch (" + className + " ex) {");
                    fmt.startBlock();

                    fmt.println("out = in.createExceptionReply();");

                    String localName = null;
                    String uri = null;

                    ASTPart[] parts = fault.getParts();
                    // Only the first part of each fault is used; an element part supplies the
                    // namespace and local name from its QName, and any other part supplies the
                    // fault's namespace and the part name.
                    String partName = parts[0].getName();
                    if (parts[0].isElement())
                    {
                        QName q = parts[0].getQName();
                        uri = q.getNamespaceURI();
                        localName = q.getLocalPart();
                    }
                    else
                    {
                        uri = fault.getNamespace();
                        localName = parts[0].getName();
                    }

                    fmt.println("java.lang.Object " + partName + " = null;");

                    // Complex-type faults and the one named RemoteException leave the part value
                    // null; for the others the value comes from a getter named after the part, so
                    // part "code" gives ex.getCode(), wrapped in a PrimitiveUtil wrapper when the
                    // part is primitive.
                    if (!fault.getComplexTypeFault()
                        && !fault.getName().equals("RemoteException"))
                    {
                        fmt.print(partName + " = ");
                        if (parts[0].isPrimitive())
                        {
                            fmt.print("new "
                                      + PrimitiveUtil.primitiveWrappers.get(parts[0].getDataType())
                                      + "(");
                        }
                        fmt.print("ex.get" 
                                  + Character.toUpperCase(partName.charAt(0)) 
                                  + partName.substring(1)
                                  + "()");
                        if (parts[0].isPrimitive())
                        {
                            fmt.print(")");
                        }
                        fmt.println(";");
                    }

                    // Without a namespace the three-argument writeException is emitted; otherwise
                    // the namespace URI is passed as well.
                    if (uri == null)
                    {
                       fmt.println("out.writeException(ex, " + partName + ", \""
                                   + localName + "\");");
                    }
                    else
                    {
                       fmt.println("out.writeException(ex, " + partName
                                   + ", \"" + uri + "\", " +
                                   "\"" + localName + "\");");
                    }

                    fmt.endBlock();
                }
                fmt.println("}");
            }

            fmt.println("break;");
        }
        fmt.endBlock();
        fmt.println("}");
    }


    /**
     * Declares _tmprops only when type mappings exist, the same test that guards the registry code
     * in the constructor and the static filler.
     */
    void generateDeclaration(Formatter fmt)
    {
        if (_astdoc.hasTypeMappings())
        {
            fmt.println();
            fmt.println("static final java.util.Properties _tmprops = new java.util.Properties();");
	}
    }


    /**
     * Emits the static block that fills _tmprops; it relies on the declaration emitted just before
     * it.
     */
    void generateStaticSection(Formatter fmt)
    {
        if (_astdoc.hasTypeMappings())
        {
                fmt.println("static {");
                fmt.startBlock();
                {
                    generateTypeMappings(fmt);
		}
		fmt.endBlock();
                fmt.println("}");
	}
    }


    /**
     * Writes the root MIME headers once if any operation has MIME output, and returns at the first
     * such operation; createReply calls for MIME operations refer to _rootHeaders.
     */
    void generateRootHeaders(ASTSoapBinding binding, Formatter fmt)
    {
        ASTOperation[] opers = binding.getOperations();
	if (opers != null)
	{
		for (int i=0; i < opers.length; i++)
		{

		     if (opers[i] == null)
		     {
		            continue;
		     }
		     ASTSoapOperation oper = (ASTSoapOperation)opers[i];

	            if (oper.hasMimeOutput())
	            {
	                    Util.writeRootMIMEHeaders(fmt);
		            return;
	            }
		}
	 }
    }

    /**
     * Each mapping entry becomes a _tmprops.put call, with its key and value placed verbatim
     * inside quotes, in the iteration order of the Properties entry set.
     */
    void generateTypeMappings(Formatter fmt)
    {
        Properties props = _astdoc.getTypeMappings();
        if (props != null && props.size() > 0)
        {
            Set entries = props.entrySet();
            Iterator iter = entries.iterator();
            while (iter.hasNext())
            {
                java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
		        fmt.println("_tmprops.put(\""+entry.getKey()+"\", \""+entry.getValue()+"\");");
            }
        }
    }
}
