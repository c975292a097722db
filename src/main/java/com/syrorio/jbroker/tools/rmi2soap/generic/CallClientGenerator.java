/*
 * Writes, for each SOAP binding in a WSDL AST, a Java source file for a standalone client that
 * calls every operation through the dynamic javax.xml.rpc.Call API. setASTDoc resets the lookup
 * tables. generate then walks services and ports to fill them, keyed by binding name, and calls
 * createClient once per binding. createClient writes the file, using generateMain for the entry
 * point and generateInvoke for one static method per operation. _clientName and _loader are reset
 * for each binding before the helpers read them, so that order of calls must hold.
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
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPart;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;

public class CallClientGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator, Constants {
  protected ASTDocument _astdoc;
  protected String _clientName;
  /**
   * Binding name to the first ASTSoapBinding seen with that name. _services maps the same name to
   * the last service found holding a port for it, because it is overwritten on every match.
   */
  protected Hashtable _bindings;
  protected Hashtable _services;
  /**
   * Binding name to a Vector of web Binding objects, one per port that has a location.
   */
  protected Hashtable _ports;
  /**
   * Class loader over the output directory, rebuilt for every client and passed to
   * ClientGenerator.value when sample argument values are produced.
   */
  protected ClassLoader _loader;
  private static final boolean _debug = false;

  /**
   * Fresh tables, so a new document starts empty; generate reads _astdoc and these tables, so this
   * call must come first.
   */
  public void setASTDoc( ASTDocument doc ) {
    _astdoc = doc;
    _bindings = new Hashtable();
    _services = new Hashtable();
    _ports = new Hashtable();
  }

  /**
   * Returns true when there are no SOAP bindings or every client is written. An exception from any
   * binding ends the loop and returns false, and files already written stay on disk.
   */
  public boolean generate( Hashtable args, Vector results ) {
    boolean result = true;

    // gather bindings, services, and ports from wsdl
    ASTService[] services = _astdoc.getServices();
    if ( services != null ) {
      for ( int i = 0; i < services.length; i++ ) {
        ASTPort[] ports = services[i].getPorts();

        if ( ports != null ) {
          for ( int j = 0; j < ports.length; j++ ) {
            ASTBinding binding = ports[j].getBinding();

            // The instanceof test also rejects null, so only SOAP bindings get a client.
            if ( binding != null && binding instanceof ASTSoapBinding ) {
              String name = binding.getName();

              if ( !_bindings.containsKey(name) )
                _bindings.put( name, binding );

              _services.put( name, services[i] );

              String location = null;
              // Only HTTP and SOAP ports carry an address; other port kinds add nothing to _ports.
              if ( ports[j] instanceof ASTHttpPort )
                location = ((ASTHttpPort)ports[j]).getLocation();
              else if ( ports[j] instanceof ASTSoapPort )
                location = ((ASTSoapPort)ports[j]).getLocation();

              if ( location != null ) {
                com.syrorio.jbroker.web.Binding bd = new com.syrorio.jbroker.web.Binding( "soap", location );

                Vector v = (Vector)_ports.get(name);
                if ( v == null ) {
                  v = new Vector();
                  _ports.put( name, v );
                }
                v.add( bd );
              }
            }
          }
        }
      }
    }

    // No SOAP bindings means nothing to write, which still counts as success.
    if ( _bindings.size() == 0 )
      return result;

    try {
      Iterator iter = _bindings.values().iterator();
      while ( iter.hasNext() ) {
        ASTSoapBinding binding = (ASTSoapBinding)iter.next();

        // Package, file name and the suffix are joined with no separator, so any dot between
        // package and name must come from getPackage.
        _clientName = binding.getPackage() + binding.getFileName() + "CallClient";
        createClient( args, results, binding );
      }
    } catch ( Exception ex ) {
      ex.printStackTrace();
      result = false;
    }

    return result;
  }

  private void createClient(
    Hashtable args, Vector outfiles, ASTSoapBinding binding )
    throws Exception
  {
    String fileName = Util.fileName(_clientName);
    // The file goes under destDir; fileName is the simple name used in the class declaration
    // below.
    File file = Util.getFile((File)args.get("destDir"), _clientName);

    // The "d" option may be one String or a String array, of which only the first element is used;
    // without it the current directory is used.
    Object obj = args.get("d");
    File dir;
    if ( obj != null ) {
      if ( obj instanceof String )
        dir = new File((String)obj);
      else dir = new File(((String[])obj)[0]);
    } else
      dir = new File(".");

    URL[] urla = new URL[]{ dir.toURL() };
    _loader = new URLClassLoader( urla );

    // A file already in the output list is not written again, though the loader has been replaced
    // by this point.
    if ( outfiles.contains(file) )
      return;

    if ( args.get("verbose") != null )
      System.out.println( "creating: " + file.getPath() );
    FileOutputStream ostream = new FileOutputStream( file );
    Formatter fmt = new Formatter( "    ", ostream );

    // Output order: header, imports, class opening, main, one invoke method per operation, the
    // dump and element helpers, and the closing brace.
    Util.generateHeader( fmt, _clientName );
    Util.generateImports( fmt, binding, _astdoc.getPkgsWithHolders() );

    fmt.println( "public class "+fileName );
    fmt.println( "{" );
    generateMain( binding, args, fmt, outfiles );
    ASTOperation[] ops = binding.getOperations();
    for ( int i = 0; i < ops.length; i++ ) {
      // Every operation of a SOAP binding is cast to ASTSoapOperation.
      generateInvoke( binding, (ASTSoapOperation)ops[i], fmt );
      fmt.println();
    }
    ClientGenerator.generateDumpMethod( fmt );
    fmt.println();
    ClientGenerator.generateElementMethod( fmt );
    // Closes the indentation level that generateMain opens for the class body.
    fmt.endBlock();
    fmt.println( "}" );

    fmt.flush();
    ostream.close();

    // Recording the file lets later bindings and generators see it as already produced.
    outfiles.addElement( file );
  } // createClient

  /** Generate main method. */

  void generateMain(
    ASTSoapBinding binding, Hashtable args, Formatter fmt, Vector outfiles )
    throws Exception
  {
    // Indents the class body; the matching endBlock is in createClient.
    fmt.startBlock();
    fmt.println( "public static void main(java.lang.String[] args) throws java.lang.Exception" );

    fmt.startBlock( "{" );
    // The port used is the first one in the binding's service whose binding is this same object.
    // Any dotted prefix is cut off, so "a.b.EchoPort" becomes "EchoPort". The name stays empty if
    // no port matches.
    ASTService svc = (ASTService)_services.get( binding.getName() );

    String portname = "";
    ASTPort[] ports = svc.getPorts();
    for ( int i = 0; i < ports.length; i++ ) {
      if ( ports[i].getBinding() == binding ) {
        portname = ports[i].getName();
        int idx = portname.lastIndexOf('.');
        if ( idx > 0 ) portname = portname.substring( idx+1 );
        break;
      }
    }

    // The generated main selects the jBroker service factory through the system property before
    // calling newInstance.
    fmt.println( "java.lang.System.setProperty(javax.xml.rpc.ServiceFactory.SERVICEFACTORY_PROPERTY," );
    fmt.startBlock();
    fmt.println( "\"com.syrorio.jbroker.web.xml.rpc.ServiceFactoryDelegate\");" );
    fmt.endBlock();

    fmt.println( "javax.xml.rpc.ServiceFactory factory = javax.xml.rpc.ServiceFactory.newInstance();" );
    fmt.println( "javax.xml.namespace.QName qname = new javax.xml.namespace.QName(" +
      "\""+svc.getNsURI()+"\", \""+svc.getLocalName()+"\");" );
    fmt.println( "javax.xml.rpc.Service service = factory.createService(qname);" );
    fmt.println( "javax.xml.namespace.QName portName = new javax.xml.namespace.QName(" +
      "\""+svc.getNsURI()+"\", \""+portname+"\");" );
    fmt.println();

    // With the "handler" option, the generated main registers a handler class named after the
    // client plus "Handler", and ClientGenerator.generateHandler writes that class.
    boolean addHandler = args.get("handler") != null;

    if ( addHandler ) {
      String clnt = Util.fileName(_clientName);
      fmt.println( "java.util.ArrayList handlers = new java.util.ArrayList();" );
      fmt.println( "handlers.add(new javax.xml.rpc.handler.HandlerInfo("+clnt+"Handler.class, null, null));" );
      fmt.println( "service.getHandlerRegistry().setHandlerChain(portName, handlers);" );
      fmt.println();
      ClientGenerator.generateHandler( args, _clientName, true, outfiles );
    }

    // Looks in destDir for a mappings file named after the last path segment of the WSDL file, so
    // "x/y/echo.wsdl" gives "echo.wsdl.xmlrpc.type.mappings". If that file is found, the generated
    // main imports its mappings into the registry.
    String wsdl = _astdoc.getWSDLDocument() !=
      null ? _astdoc.getWSDLDocument().getFile() : null;

    if ( wsdl != null ) {
      File destDir = (File)args.get( "destDir" );
      int idx = wsdl.lastIndexOf('/');
      final String tmf = idx > 0 ?
        wsdl.substring(idx+1)+".xmlrpc.type.mappings" :
        wsdl+".xmlrpc.type.mappings";

      String[] files =
        destDir.list( new FilenameFilter() {
          public boolean accept( File file, String name ) {
            return name.equals(tmf);
          }
        });

      if ( files.length > 0 ) {
        fmt.println( "com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry mapper =" );
        fmt.startBlock();
        fmt.println( "(com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry)"+
          " service.getTypeMappingRegistry();" );
        fmt.endBlock();
        fmt.println( "mapper.importTypeMappings(\""+files[0]+"\");" );
        fmt.println();
      }
    }

    fmt.println( "java.lang.String url = args.length > 0 ? args[0] :" );
    fmt.startBlock();
    fmt.println( "\"http://localhost:9090/"+
      binding.getName().toLowerCase().replace('.','_')+"\";" );
    fmt.endBlock();
    fmt.println();

    // main calls each operation's generated method in binding order.
    ASTOperation[] ops = binding.getOperations();
    for ( int i = 0; i < ops.length; i++ ) {
      fmt.println( ops[i].getMangledName()+"(service, portName, url);" );
    }

    fmt.endBlock( "}" );
    fmt.println();
  }

  /** Generate the invoke method for an operation. */

  void generateInvoke( ASTSoapBinding binding, ASTSoapOperation op, Formatter fmt ) {
    fmt.println( "public static void "+op.getMangledName()+"("+
      "javax.xml.rpc.Service service, javax.xml.namespace.QName portName, java.lang.String url)" );
    fmt.startBlock();
    fmt.println( "throws java.lang.Exception" );
    fmt.endBlock();

    fmt.startBlock( "{" );
    fmt.println( "try" );
    fmt.startBlock( "{" );
    fmt.println( "javax.xml.rpc.Call call = service.createCall(portName);" );

    // Both messages are cast to SOAP body messages.
    ASTSoapBodyMessage input = (ASTSoapBodyMessage)op.getInput();
    ASTSoapBodyMessage output = (ASTSoapBodyMessage)op.getOutput();
    // mtypes and heads are parallel lists with one entry per parameter, in the order input parts,
    // output parts, return part. They become the ATTACHMENTS and HEADERS arrays, so their
    // positions must follow that order.
    ArrayList mtypes = new ArrayList(), heads = new ArrayList();

    if ( input != null ) {
      ASTPart[] parts = input.getParts();
      for ( int i = 0; i < parts.length; i++ ) {
        ASTSoapPart part = (ASTSoapPart)parts[i];
        QName qn = part.getQName();

        // mode 3 is an inout part
        if ( part.getMode() != ASTConstants.PARAM_INOUT ) {
          // Non-inout input parts are registered as IN with their data type. Inout parts are
          // registered as INOUT with their inout type, under variables named io plus the part
          // index.
          fmt.println( "javax.xml.namespace.QName i"+i+" = new javax.xml.namespace.QName(" +
            "\""+qn.getNamespaceURI()+"\", \""+qn.getLocalPart()+"\");" );
          fmt.println( "call.addParameter(\""+qn+"\", i"+i+", "+part.getDataType()+
            ".class, javax.xml.rpc.ParameterMode.IN);" );
        } else {
          fmt.println( "javax.xml.namespace.QName io"+i+" = new javax.xml.namespace.QName(" +
            "\""+qn.getNamespaceURI()+"\", \""+qn.getLocalPart()+"\");" );
          fmt.println( "call.addParameter(\""+qn+"\", io"+i+", "+part.getInOutType()+
            ".class, javax.xml.rpc.ParameterMode.INOUT);" );
        }

        // Every input part adds one entry to both lists, whatever its mode.
        if ( part.isMimePart() )
          mtypes.add( part.getMimeType() );
        else mtypes.add( null );

        if ( part.isHeaderPart() )
          heads.add( "true" );
        else heads.add( "false" );

      } // for all parts
    } // input

    // Inout parts were already registered from the input message, so they are skipped here. Other
    // output parts are registered as OUT only when the output message is void or the part's
    // parameter order is nonzero.
    if ( output != null && output.hasOutParameters() ) {
      ASTPart[] parms = output.getParts();
      boolean decl = output.isVoid();

      for ( int i = 0; i < parms.length; i++ ) {
        ASTSoapPart part = (ASTSoapPart)parms[i];
        QName qn = part.getQName();

        if ( part.getMode() != ASTConstants.PARAM_INOUT && ( decl || part.getParameterOrder() != 0 ) ) {
          fmt.println( "javax.xml.namespace.QName o"+i+" = new javax.xml.namespace.QName(" +
            "\""+qn.getNamespaceURI()+"\", \""+qn.getLocalPart()+"\");" );
          fmt.println( "call.addParameter(\""+qn+"\", o"+i+", "+part.getInOutType()+
            ".class, javax.xml.rpc.ParameterMode.OUT);" );
        }

        // These list entries are added for every output part, whether or not it was registered
        // above.
        if ( part.isMimePart() )
          mtypes.add( part.getMimeType() );
        else mtypes.add( null );

        if ( part.isHeaderPart() )
          heads.add( "true" );
        else heads.add( "false" );
      }
    } // output

    if ( !op.isVoid() ) {
      ASTSoapPart part = op.getReturnPart();
      QName qn = part.getQName();
      // The return part is declared through setReturnType, and added to the lists, only when its
      // mode is PARAM_OUT.
      if ( part.getMode() == ASTConstants.PARAM_OUT ) {
        fmt.println( "javax.xml.namespace.QName r = new javax.xml.namespace.QName(" +
          "\""+qn.getNamespaceURI()+"\", \""+qn.getLocalPart()+"\");" );
        fmt.println( "call.setReturnType(r, "+part.getDataType()+".class);" );

        if ( part.isMimePart() )
          mtypes.add( part.getMimeType() );
        else mtypes.add( null );

        if ( part.isHeaderPart() )
          heads.add( "true" );
        else heads.add( "false" );
      }
    }

    // Emits one array element per list entry, with null for non-MIME parts. For example, [null,
    // "image/gif"] becomes new String[] {null, "image/gif"}.
    if ( op.hasMimeInput() || op.hasMimeOutput() ) {
      fmt.print( "call.setProperty(com.syrorio.jbroker.web.xml.rpc.CallImpl.ATTACHMENTS, "+
        "new String[] {" );
      for ( int i = 0; i < mtypes.size(); i++ ) {
        String mimeType = (String)mtypes.get(i);

        if ( i > 0 )
          fmt.print( ", " );

        fmt.print( mimeType == null ? "null" : ("\""+mimeType+"\"") );
      }
      fmt.println( "});" );
    }

    // Same layout as the attachment array, giving one true or false per parameter.
    if ( op.hasHeaderInput() || op.hasHeaderOutput() ) {
      fmt.print( "call.setProperty(com.syrorio.jbroker.web.portable.Stub.HEADERS,"+
        " new boolean[] {" );
      for ( int i = 0; i < heads.size(); i++ ) {
        if ( i > 0 )
          fmt.print( ", " );
        fmt.print( (String)heads.get(i) );
      }
      fmt.println( "});" );
    }

    // Declares a local iv plus the part index for each input part, of its inout type, set to a
    // sample value produced by ClientGenerator.value.
    if ( input != null ) {
      ASTPart[] parts = input.getParts();
      for ( int i = 0; i < parts.length; i++ ) {
        String value = ClientGenerator.value( parts[i].getInOutType(), _loader );
        fmt.println( parts[i].getInOutType()+" iv"+i+" = "+value+";" );
      }
    }

    fmt.println();

    // sep puts a comma before every element except the first; with no input parts this yields
    // "Object[] parms = {  };".
    fmt.print("Object[] parms = { ");
    boolean sep = false;
    if ( input != null ) {
      ASTPart[] parts = input.getParts();
      for ( int i = 0; i < parts.length; i++ ) {
        if ( sep ) fmt.print(", ");
        else sep = true;

        // Primitive parts are boxed through Util.getPrimitiveWrapper, because invoke takes an
        // Object array.
        if ( parts[i].isPrimitive() || parts[i].isInOutPrimitive() )
          fmt.print(Util.getPrimitiveWrapper( parts[i].getInOutType(), "iv"+i ));
        else fmt.print( "iv"+i );
      }
    }
    fmt.println(" };");

    fmt.println();
    fmt.println( "call.setTargetEndpointAddress(url);" );
    fmt.println( "call.setProperty(javax.xml.rpc.Call.SOAPACTION_URI_PROPERTY, "+
      "\""+op.getAction()+"\");" );
    fmt.println( "call.setProperty(javax.xml.rpc.Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);" );
    // Document style also clears the encoding style property; rpc style leaves it unchanged.
    fmt.println( "call.setProperty(javax.xml.rpc.Call.OPERATION_STYLE_PROPERTY, "+
      (op.isDocument() ? "\"document\");" : "\"rpc\");") );
    if ( op.isDocument() )
      fmt.println( "call.setProperty(javax.xml.rpc.Call.ENCODINGSTYLE_URI_PROPERTY, null);" );
    fmt.println( "call.setOperationName(new javax.xml.namespace.QName("+
      "\""+op.getNsURI()+"\", \""+op.getMangledName()+"\"));" );
    fmt.println();

    // An operation counts as two-way when it returns a value or has out parameters; otherwise it
    // is sent with invokeOneWay and no output is read.
    boolean twoway = !op.isVoid() || op.hasOutParameters();

    if ( !op.isVoid() ) {
      // A primitive return comes back as its wrapper and is unwrapped by name: for int, the code
      // casts to the wrapper and calls wrapper.intValue(). The wrapper is what gets dumped.
      if ( Util.isPrimitive(op.getReturnType()) ) {
        String prim = PrimitiveUtil.getPrimitiveWrapper( op.getReturnType() );
        fmt.println(
          prim+" wrapper = ("+prim+") call.invoke(parms);" );
        fmt.println(
          op.getReturnType()+" result = wrapper."+op.getReturnType()+"Value();" );
        fmt.println(
          "java.lang.System.out.println(\"" + op.getMethodName() + " = \" + dump(wrapper));" );
      } else {
        fmt.println(
          op.getReturnType()+" result = ("+op.getReturnType()+") call.invoke(parms);" );
        fmt.println(
          "java.lang.System.out.println(\"" + op.getMethodName() + " = \" + dump(result));" );
      };
    }
    else {
      if ( twoway ) fmt.println( "call.invoke(parms);" );
      else fmt.println( "call.invokeOneWay(parms);" );
    }

    if ( twoway ) {
      fmt.println( "java.util.Map out = call.getOutputParams();" );

      // count repeats the selection used for the INOUT and OUT addParameter calls above. The
      // generated code throws when getOutputParams returns a different number.
      int count = 0;
      if ( input != null ) {
        ASTPart[] parts = input.getParts();
        for ( int i = 0; i < parts.length; i++ )
          if ( parts[i].getMode() == ASTConstants.PARAM_INOUT ) count++;
      }

      if ( output != null && output.hasOutParameters() ) {
        ASTPart[] parts = output.getParts();
        boolean decl = output.isVoid();
        for ( int i = 0; i < parts.length; i++ )
          if ( parts[i].getMode() != ASTConstants.PARAM_INOUT )
            if ( decl || parts[i].getParameterOrder() != 0 )
              count++;
      }

      fmt.println();
      fmt.println( "if (out.size() != "+count+")" );
      fmt.startBlock();
      fmt.println( "throw new java.lang.Exception(\"got \" + out.size() "+
        "+ \" out parameters; expected "+count+": \" + out);" );
      fmt.endBlock();

      fmt.println( "java.util.Iterator iter = out.entrySet().iterator();" );
      fmt.println( "while (iter.hasNext()) {" );
      fmt.startBlock();
        fmt.println( "java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();" );
        fmt.println( "java.lang.System.out.println(entry.getKey() + \" = \" + dump(entry.getValue()));" );
      fmt.endBlock();
      fmt.println( "}" );
    }

    fmt.println( "java.lang.System.out.println();" );
    fmt.endBlock();
    fmt.println( "}" );

    // In two-way operations, RemoteException faults are caught as java.rmi.RemoteException and
    // other faults by their class name. In one-way operations, only RemoteException faults get a
    // catch, widened to java.lang.Exception. Each catch prints the message, plus the stack trace
    // when the DEBUG property is set.
    ASTMessage[] faults = op.getFaults();
    if ( faults != null ) {
      for ( int i = 0; i < faults.length; i++ ) {
        if ( twoway || faults[i].getName().endsWith("RemoteException") )
        {
          fmt.print( "catch (" );
          if ( faults[i].getName().endsWith("RemoteException") ) {
            if ( twoway )
              fmt.print( "java.rmi.RemoteException" );
            else fmt.print( "java.lang.Exception" );
          } else fmt.print( faults[i].getClassName() );
          fmt.println( " ex)" );

          fmt.startBlock( "{" );
          fmt.println( "java.lang.System.out.println(\"error invoking "+
            op.getMethodName()+":\" + ex.getMessage());" );
          fmt.println( "if (java.lang.System.getProperty(\"DEBUG\") != null)" );
          fmt.startBlock();
          fmt.println( "ex.printStackTrace();" );
          fmt.endBlock();
          fmt.endBlock();
          fmt.println( "}" );
        }
      }
    }

    // Closes the generated method body.
    fmt.endBlock();
    fmt.println( "}" );
  } // generateInvoke

} // class CallClientGenerator
