/*
 * Generates Java source for a JAX-RPC client service from a parsed WSDL model: for each named
 * service it writes an interface that extends javax.xml.rpc.Service and an implementation class
 * that extends the jBroker ServiceImpl. generate reads the options from the keys table and then,
 * for each service, writes the interface and writes the implementation only if the interface was
 * written. Every written File is appended to the shared files vector, and a file already listed is
 * not written again. The implementation is emitted in a fixed order: constructor, initialize,
 * service and port methods, createCalls, static fields, a static initializer that fills the lookup
 * maps, and readObject. _serviceName and _fileName are rewritten for each file, so they describe
 * whichever file was started last.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.rmi2soap.Util;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTHttpPort;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * setASTDoc must be called before generate, because generate and most emitters dereference _astdoc
 * without a null check. The option fields are set at the start of each generate call and read by
 * the emitters during that call.
 */
public class ServiceGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator, Constants
{
    /**
     * Parsed WSDL model. It supplies the services, the type mappings and the WSDL document
     * location.
     */
    protected ASTDocument   _astdoc;
    /**
     * Fully qualified name of the file currently being written. It is the service package and file
     * name concatenated directly, with _servimplext added for the implementation class.
     */
    protected String        _serviceName;
    /**
     * Simple class name taken from _serviceName by Util.fileName. It is used in the class header
     * and as the constructor name.
     */
    protected String        _fileName;
    /**
     * True unless the "localnocopy" key is present. Only the presence of the key is tested, not
     * its value.
     */
    protected boolean       _copyOnLocal;
    /**
     * Set when the "oldstyle" key is present. It selects the stub naming scheme: package + "_" +
     * port type class name + "_ServiceStub", instead of package + binding file name + "_Stub".
     */
    protected boolean       _oldstyle;
    /**
     * Suffix that turns the interface name into the implementation class name. generate defaults
     * it to "Impl".
     */
    protected String        _servimplext;
    /**
     * Maps the SOAP encoding namespace URI to the short name "soap". It is filled once when the
     * class loads.
     */
    static HashMap encodingURIMapping = new HashMap();
    static
    {
        encodingURIMapping.put("http://schemas.xmlsoap.org/soap/encoding/", "soap");
    }

    private static final boolean _debug = false;

    public ServiceGenerator() { }



    /**
     * Replaces the model used by every later generate call. It does not reset any option fields.
     */
    public void setASTDoc(ASTDocument astdoc)
    {
        _astdoc = astdoc;
    }

    /**
     * Returns true when every service was processed, including when the model has no services at
     * all. It returns false as soon as any exception escapes, after printing the stack trace. Each
     * option key is tested against null, so any value, even an empty string, switches the option
     * on.
     */
    public boolean generate(Hashtable keys, Vector files)
    {
        _copyOnLocal = keys.get("localnocopy") == null;
        _oldstyle = keys.get("oldstyle") != null;

        // "servimplext" may be a String or a String[], in which case the first element is used.
        // Any other type is ignored and the default suffix applies.
        Object ext = keys.get("servimplext");
        String servimplext = null;
        
        if (ext != null) {
            if (ext instanceof String) servimplext = (String)ext;
            else if (ext instanceof String[]) servimplext = ((String[])ext)[0];
        }
        
        // A missing or empty suffix falls back to "Impl". For example, a service file name "Quote"
        // becomes the implementation class "QuoteImpl".
        if ((servimplext == null) || (servimplext.length() == 0))
            servimplext = "Impl";
        
        _servimplext = servimplext;
        boolean result = true;
        ASTService[] services = _astdoc.getServices();
        if (services == null) {
            return result;
        }
        // The try block wraps the whole loop, so the first failure stops all remaining services,
        // not just the current one.
        try {
            for (int i=0; i < services.length; i++) {
                // Null entries and services without a name are skipped silently.
                if (services[i] != null && services[i].getName() != null) {
                    // The implementation is written only when the interface was newly written. If
                    // the interface file was already in files, the implementation is skipped too.
                    if (generateServiceInterface(services[i], keys, files)) {
                        generateServiceImpl(services[i], keys, files);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Writes the service interface and returns true. It returns false, writing nothing, when the
     * target file is already in files. The interface body holds only port getter declarations,
     * because generateBody is called with servimpl false.
     */
    public boolean generateServiceInterface(ASTService service,
                                            Hashtable keys,
                                            Vector files)
        throws Exception
    {
        _serviceName = service.getPackage() + service.getFileName();
        _fileName = Util.fileName(_serviceName);
        // "destDir" must map to a File, or be absent, because of the cast. Util.getFile combines
        // it with the qualified name to get the output path.
        File file = Util.getFile((File)keys.get("destDir"), _serviceName);
        // Vector.contains compares with File.equals, which means by path. The same qualified name
        // in the same destDir counts as a duplicate.
        if (files.contains(file)) return false;
        if (keys.get("verbose") != null)
            System.out.println("creating: " + file.getPath());
        FileOutputStream fos = new FileOutputStream(file);
        Formatter source = new Formatter("    ", fos);
        Util.generateHeader(source, _serviceName);
        source.println("public interface " + _fileName);
        source.println("    extends javax.xml.rpc.Service");
        source.println("{");

        generateBody(service, keys, source, false);

        source.println("}");
        source.flush();
        fos.close();
        // The file is recorded only after a successful write, so later services that map to the
        // same path are skipped.
        files.addElement(file);
        return true;
    }

    /**
     * Writes the implementation class with the same duplicate rule as the interface. The call
     * order below puts the constructor, initialize, the port and Call methods, then the fields,
     * the static initializer and readObject into the class.
     */
    public boolean generateServiceImpl(ASTService service,
                                       Hashtable keys,
                                       Vector files)
        throws Exception
    {
        // Same base name as the interface plus the configured suffix, e.g. "com.acme.Quote" +
        // "Impl".
        _serviceName = service.getPackage() + service.getFileName() + _servimplext;
        _fileName = Util.fileName(_serviceName);
        File file = Util.getFile((File)keys.get("destDir"), _serviceName);
        if (files.contains(file)) return false;
        if (keys.get("verbose") != null)
            System.out.println("creating: " + file.getPath());
        FileOutputStream fos = new FileOutputStream(file);
        Formatter source = new Formatter("    ", fos);
        Util.generateHeader(source, _serviceName);
        source.println("public class " + _fileName);
        source.startBlock();
        source.println("extends com.syrorio.jbroker.web.xml.rpc.ServiceImpl ");
        // The implemented interface name is recovered by cutting the class name at the last
        // occurrence of the suffix. For "ImplQuoteImpl" with "Impl", lastIndexOf returns 9, giving
        // "ImplQuote"; the first occurrence would have given an empty name.
        source.println("implements " + _fileName.substring(0, _fileName.lastIndexOf(_servimplext)));
        source.endBlock();
        source.println("{");

        // The generated constructor calls initialize, and initialize calls createCalls.
        // createCalls itself is emitted later, at the end of generateBody, because Java member
        // order does not matter.
        generateConstructor(service, keys, _fileName, source);
        generateInit(service, keys, _fileName, source);
        generateBody(service, keys, source, true);
        generateDeclaration(source);
        generateStaticSection(service, source);
        generatereadObject(source);

        source.println("}");
        source.flush();
        fos.close();
        files.addElement(file);
        return true;
    }

    /**
     * Emits the static lookup maps that the static initializer fills and the generated getPort
     * methods read. _calls is transient, which is why the generated readObject rebuilds it through
     * initialize. _tmprops is declared only when the model has type mappings, the same condition
     * under which the constructor and generateTypeMappings use it, so the three tests must stay in
     * step.
     */
    void generateDeclaration(Formatter source)
    {
        source.startBlock();
        source.println("static boolean _proxy = true;");
        source.println("static final java.util.HashMap _intfMapping = new java.util.HashMap();");
        source.println("static final java.util.HashMap _intfBinding = new java.util.HashMap();");
        source.println("static final java.util.HashMap _portBinding = new java.util.HashMap();");
        source.println("static final java.util.HashMap _portMapping = new java.util.HashMap();");
        source.println("static final java.util.HashMap _classInfo = new java.util.HashMap();");
        if (_astdoc.hasTypeMappings()) {
            source.println("static final java.util.Properties _tmprops = new java.util.Properties();");
        }
        source.println("private transient java.util.HashMap _calls = new java.util.HashMap();");
        source.endBlock();
        source.println();
    }

    /**
     * Emits the class's static initializer. For each port with a binding it records the endpoint
     * binding and the stub class name twice: once keyed by the port type Class and once keyed by
     * the port QName. The class info and type mapping entries are then added in the same block.
     */
    void generateStaticSection(ASTService aservice, Formatter source)
    {
        ASTPort[] ports = aservice.getPorts();
        source.startBlock();
        source.println("static {");
        source.startBlock();
        if (ports != null) {
            for (int i=0; i < ports.length; i++) {
                // Ports without a binding get no map entries. Because getPorts iterates
                // _portMapping, such ports are also invisible to the generated getPorts,
                // initialize and getCalls.
                if (ports[i] == null || ports[i].getBinding() == null) continue;

                String bindingLocation = null;

                // Only HTTP and SOAP ports carry a location. Any other port kind still gets stub
                // mappings below but no Binding entries, so the generated lookups find a null
                // binding for it.
                if (ports[i] instanceof ASTHttpPort) {
                    bindingLocation = ((ASTHttpPort)ports[i]).getLocation();
                } else if (ports[i] instanceof ASTSoapPort) {
                    bindingLocation = ((ASTSoapPort)ports[i]).getLocation();
                }
                
                if (bindingLocation != null) {
                    // The key is the port type class, so two ports that share a port type
                    // overwrite each other here. The entry of the later port wins in _intfBinding,
                    // and likewise in _intfMapping.
                    source.println("_intfBinding.put(" +
                                   ports[i].getBinding().getPortTypeClassName() + ".class, " + "new  " +
                                   "com.syrorio.jbroker.web.Binding(\"soap\", \"" + bindingLocation + "\"));");
                    source.println("_portBinding.put(new javax.xml.namespace.QName(\"" +
                                   ports[i].getNsURI() + "\", \"" +
                                   ports[i].getLocalName() + "\"), " +
                                   "new com.syrorio.jbroker.web.Binding(\"soap\", \"" + bindingLocation + "\"));");
                }

                // Example without oldstyle: package "com.acme." and binding file name
                // "QuoteBinding" give "com.acme.QuoteBinding_Stub". This must match the name the
                // stub generator gives the stub class, because the generated getPort loads the
                // stub by this string.
                String binding = null;
                
                if (_oldstyle)
                    binding = ports[i].getBinding().getPackage() +
                            "_" + ports[i].getBinding().getPortTypeClassName() +
                            "_ServiceStub";
                else
                    binding = ports[i].getBinding().getPackage() +
                            ports[i].getBinding().getFileName() +
                            "_Stub";

                source.println("_intfMapping.put(" +
                                   ports[i].getBinding().getPortTypeClassName() + ".class, \"" +
                                   binding + "\");");
                // The port QName entry keeps every port distinct even when several ports share a
                // port type. This is the map the generated getPort(QName, ...) uses first.
                source.println("_portMapping.put(new javax.xml.namespace.QName(\"" +
                                   ports[i].getNsURI() + "\",\"" +
                                   ports[i].getLocalName() + "\"), \"" +
                                   binding + "\");");
            }
        }
        // generateServiceClassInfo declares its scratch locals inside this static block, so it
        // must be called while the block is open, before endBlock.
        generateServiceClassInfo(aservice, source);
        generateTypeMappings(source);
        source.endBlock();
        source.println("}");
        source.endBlock();
        source.println();
    }

    /**
     * Emits readObject, which only calls initialize. After deserialization this recreates the
     * transient _calls map and reapplies the handler chains; the static maps need no restoring.
     */
    void generatereadObject(Formatter source)
    {
        source.startBlock();
        source.println("private void readObject(java.io.ObjectInputStream ois)");
        source.println("    throws java.lang.Exception");
        source.println("{");
        source.startBlock();
        source.println("initialize();");
        source.endBlock();
        source.println("}");
        source.endBlock();
    }

    /**
     * Emits the no-argument constructor. It passes the service QName to ServiceImpl and, when type
     * mappings exist, imports _tmprops into _typeMappingRegistry; the static initializer has
     * already filled _tmprops by then. Any import failure is rethrown as an unchecked
     * JAXRPCException, so the constructor declares no checked exception.
     */
    void generateConstructor(ASTService aservice, Hashtable keys, String servclass, Formatter source)
    {
        source.startBlock();
        source.println("public " + servclass + "()");
        source.println("{");
        source.startBlock();
        source.println("super(new javax.xml.namespace.QName(\"" + aservice.getNsURI() + "\", \"" + aservice.getLocalName() + "\"));");
        if (_astdoc.hasTypeMappings()) {
            _astdoc.getTypeMappings();
            source.println("try {");
            source.startBlock();
            source.println("_typeMappingRegistry.importTypeMappings(_tmprops);");
            source.endBlock();
            source.println("} catch (java.lang.Exception ex) {");
            source.startBlock();
            source.println("throw new javax.xml.rpc.JAXRPCException(\"failed to populate \" +");
            source.println("    \"default type mapping registry: \" + ex.getMessage());");
            source.endBlock();
            source.println("}");
        }
        source.println();
        // initialize runs after the type mapping import, so the prepared Call objects are created
        // with the registry already populated.
        source.println("initialize();");
        source.endBlock();
        source.println("}");
        source.endBlock();
        source.println();
    }

    /**
     * Emits initialize. It replaces _calls with a fresh map, fills it through createCalls, and
     * installs one handler list as the chain for every port in _portMapping. A ServiceException
     * from createCalls becomes a JAXRPCException.
     */
    void generateInit(ASTService service, Hashtable keys, String servclass, Formatter source)
    {
        source.startBlock();
        source.println("public void initialize()");
        source.println("{");
        source.startBlock();
        source.println("try {");
        source.startBlock();
        source.println("_calls = new java.util.HashMap();");
        source.println("createCalls();");
        source.endBlock();
        source.println("} catch (javax.xml.rpc.ServiceException ex) {");
        source.startBlock();
        source.println("throw new javax.xml.rpc.JAXRPCException(\"failed to create the \" +");
        source.println("    \"call objects: \" + ex.getMessage());");
        source.endBlock();
        source.println("}");
        source.println();
        source.println("java.util.ArrayList handlers = new java.util.ArrayList();");
        // "clienthandler" must be a String[] when present, because of the cast. Each entry is
        // emitted as "Name.class", so it must name a class that the generated source can compile
        // against.
        String[] handlerClasses = (String[])keys.get("clienthandler");
        if (handlerClasses != null) {
            for (int i = 0; i < handlerClasses.length; i++) {
                source.println("handlers.add(new javax.xml.rpc.handler.HandlerInfo(" + handlerClasses[i] + ".class, null, null));");
            }
        }
        // Every port receives the same ArrayList instance. With no clienthandler key, each port
        // gets an empty chain.
        source.println("java.util.Iterator ports = getPorts();");
        source.println("while (ports.hasNext()) {");
        source.startBlock();
        source.println("getHandlerRegistry().setHandlerChain((javax.xml.namespace.QName) ");
        source.println("    ports.next(), handlers);");
        source.endBlock();
        source.println("}");
        source.endBlock();
        source.println("}");
        source.endBlock();
    }

    /**
     * In the interface (servimpl false) this emits only port getter declarations. In the
     * implementation it first emits the Service methods, then a getter body for each port, then
     * createCalls.
     */
    void generateBody(ASTService service, Hashtable keys, Formatter source, boolean servimpl)
    {
        source.startBlock();
        if (servimpl) generateImplMethods(source, keys);
        ASTPort[] ports = service.getPorts();
        if (ports != null) {
            for (int i=0; i < ports.length; i++) {
                if (ports[i] == null) continue;
                generatePort(ports[i], source, servimpl);
                // The blank line is left out only after the last array index. If that last slot is
                // null, the previous port is still followed by a blank line.
                if (i != (ports.length - 1)) {
                    source.println();
                }
            }
        }
        if (servimpl) generateGetCalls(service, source);
        source.endBlock();
    }

    /**
     * Emits the javax.xml.rpc.Service methods of the implementation. Ports are resolved through
     * the static maps, and the prepared Call objects live in _calls, keyed by port QName.
     */
    void generateImplMethods(Formatter source, Hashtable keys)
    {
        source.println();
        source.println("public java.util.Iterator getPorts()");
        source.println("{");
        source.println("    return _portMapping.keySet().iterator();");
        source.println("}");
        source.println();
        source.println("public void setProxyMode(boolean proxy) { _proxy = proxy; }");
        source.println();
        source.println("public boolean getProxyMode() { return _proxy; }");
        source.println();
        source.println("public java.net.URL getWSDLDocumentLocation()");
        source.println("{");
        String location = null;
        // A "wsdllocation" option (String or first String[] element) takes precedence over the
        // document location in the model. With neither, the generated method returns null. In
        // every case the string is inserted verbatim into a Java literal, and a malformed URL
        // makes the generated method return null at run time.
        Object loco = keys.get("wsdllocation");
        if (loco != null) {
            if (loco instanceof String) location = (String)loco;
            else if (loco instanceof String[]) location = ((String[])loco)[0];
        }
        if (location != null) {
            source.println("    try {");
            source.println("        return new java.net.URL(\""+location+"\");");
            source.println("    } catch (java.net.MalformedURLException mex) {");
            source.println("        return null;");
            source.println("    }");
            
        } else if (_astdoc.getWSDLDocument() == null) {
            source.println("    return null;");
        } else {
            source.println("    try {");
            source.println("        return new java.net.URL(\""+_astdoc.getWSDLDocument().toString()+"\");");
            source.println("    } catch (java.net.MalformedURLException mex) {");
            source.println("        return null;");
            source.println("    }");
        }
        source.println("}");
        source.println();
        // Emits getPort(Class). It rejects null and non-Remote classes. If _intfMapping has a stub
        // name for the interface, the stub is created by name; otherwise the class, binding and
        // _classInfo are handed to the inherited getPort with a null port name.
        source.println("public java.rmi.Remote getPort(java.lang.Class serviceDefInterface)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        source.println("if (serviceDefInterface == null)");
        source.println("    throw new javax.xml.rpc.ServiceException(");
        source.println("        \"No Service class specified.\");");
        source.println("if (!java.rmi.Remote.class.isAssignableFrom(serviceDefInterface))");
        source.println("    throw new javax.xml.rpc.ServiceException(");
        source.println("        \"Class is not a valid Interface.\");");
        source.println();
        source.println("java.lang.String stubName = (java.lang.String)");
        source.println("    _intfMapping.get(serviceDefInterface);");
        source.println("com.syrorio.jbroker.web.Binding binding = (com.syrorio.jbroker.web.Binding)");
        source.println("    _intfBinding.get(serviceDefInterface);");
        source.println();
        source.println("if (stubName == null)");
        source.println("    return getPort(serviceDefInterface, binding, _classInfo,");
        source.println("        _typeMappingRegistry, (javax.xml.namespace.QName) null);");
        source.println("else");
        source.println("    return getPort(stubName, binding, _typeMappingRegistry);");
        source.endBlock();
        source.println("}");
        source.println();
        source.println("public java.rmi.Remote getPort(javax.xml.namespace.QName portName,");
        source.println("    java.lang.Class serviceDefInterface)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        // The two-argument form delegates using the current proxy mode. _proxy is a static field,
        // so setProxyMode affects every instance of the generated class.
        source.println("return getPort(portName, serviceDefInterface, getProxyMode());");
        source.endBlock();
        source.println("}");
        source.println();
        source.println("public java.rmi.Remote getPort(javax.xml.namespace.QName portName,");
        source.println("    java.lang.Class serviceDefInterface, boolean proxy)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        // The port QName path is taken when proxy is false or no interface is given. An unmapped
        // port, or a stub that fails to create, falls back to getPort(null, iface), which reaches
        // the else branch. Trace with a null iface and an unknown port: getPort(null, null, true)
        // goes to the else branch and throws "No Service class specified."
        source.println("if (((proxy==false) || (serviceDefInterface == null)) && ");
        source.println("    (portName != null)) {");
        source.startBlock();
        source.println("java.lang.String stubName = (java.lang.String)");
        source.println("    _portMapping.get(portName);");
        source.println("com.syrorio.jbroker.web.Binding binding = ");
        source.println("    (com.syrorio.jbroker.web.Binding) _portBinding.get(portName);");
        source.println();
        source.println("if (stubName == null) return getPort(null, serviceDefInterface);");
        source.println();
        source.println("try {");
        source.startBlock();
        source.println("return getPort(stubName, binding, portName,");
        source.println("   _typeMappingRegistry);");
        source.endBlock();
        source.println("} catch (java.lang.Exception ex) {");
        source.startBlock();
        source.println("return getPort(null, serviceDefInterface);");
        source.endBlock();
        source.println("}");
        source.endBlock();
        source.println("} else {");
        source.startBlock();
        source.println("if (serviceDefInterface == null)");
        source.println("    throw new javax.xml.rpc.ServiceException(");
        source.println("        \"No Service class specified.\");");
        source.println("if (!java.rmi.Remote.class.isAssignableFrom(serviceDefInterface))");
        source.println("    throw new javax.xml.rpc.ServiceException(");
        source.println("        \"Class is not a valid Interface.\");");
        source.println();
        source.println("com.syrorio.jbroker.web.Binding binding = (com.syrorio.jbroker.web.Binding) _intfBinding.get(serviceDefInterface);");
        source.println("return getPort(serviceDefInterface, binding, _classInfo,");
        source.println("   _typeMappingRegistry, portName);");
        source.endBlock();
        source.println("}");
        source.endBlock();
        source.println("}");
        source.println();
        // Emits getCalls. It returns a new array holding the prepared Calls of a port that
        // createCalls registered; a null or unregistered port name throws ServiceException.
        source.println("public javax.xml.rpc.Call[] getCalls(javax.xml.namespace.QName portName)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        source.println("if (portName == null)");
        source.println("    throw new javax.xml.rpc.ServiceException(\"PortName not specified\");");
        source.println("if (!_calls.containsKey(portName))");
        source.println("    throw new javax.xml.rpc.ServiceException(\"Invalid PortName\");");
        source.println("java.util.ArrayList callslist = (java.util.ArrayList)");
        source.println("    _calls.get(portName);");
        source.println("if (callslist == null) return null;");
        source.println("javax.xml.rpc.Call[] calls = new javax.xml.rpc.Call[callslist.size()];");
        source.println("return (javax.xml.rpc.Call[]) callslist.toArray(calls);");        
        source.endBlock();
        source.println("}");
        source.println();
        // Emits addCall, which creates a port's list on its first Call. A port with no operations
        // therefore never enters _calls, and getCalls and createCall reject it as "Invalid
        // PortName".
        source.println("private void addCall(javax.xml.namespace.QName portName,");
        source.println("    javax.xml.rpc.Call call)");
        source.println("{");
        source.startBlock();
        source.println("java.util.ArrayList callslist = (java.util.ArrayList)");
        source.println("    _calls.get(portName);");
        source.println("if (callslist == null) {");
        source.println("    callslist = new java.util.ArrayList();");
        source.println("    _calls.put(portName, callslist);");
        source.println("}");
        source.println("callslist.add(call);");
        source.endBlock();
        source.println("}");
        source.println();
        // After validating that the port is registered, this returns a new Call from the
        // superclass rather than one of the prepared ones.
        source.println("public javax.xml.rpc.Call createCall(javax.xml.namespace.QName portName)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        source.println("if (portName == null)");
        source.println("    throw new javax.xml.rpc.ServiceException(\"Port Name not specified\");");
        source.println("if (!_calls.containsKey(portName))");
        source.println("    throw new javax.xml.rpc.ServiceException(\"Invalid PortName\");");
        source.println("return super.createCall(portName);");
        source.endBlock();
        source.println("}");
        source.println();
        // Returns the first prepared Call whose operation local name equals opName. The same
        // shared instance is returned on every call, so changes made by a caller persist for later
        // callers.
        source.println("public javax.xml.rpc.Call createCall(javax.xml.namespace.QName portName,");
        source.println("    String opName)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        source.println("if ((portName == null) || (opName == null))");
        source.println("    throw new javax.xml.rpc.ServiceException(");
        source.println("        \"Port Name and Operation name must be specified\");");
        source.print("java.util.ArrayList callslist = ");
        source.println("(java.util.ArrayList) _calls.get(portName);");
        source.println("if (callslist == null)");
        source.println("    throw new javax.xml.rpc.ServiceException(\"Invalid PortName\");");
        source.println("for (int i=0; i < callslist.size(); i++) {");
        source.startBlock();
        source.println("javax.xml.rpc.Call call = (javax.xml.rpc.Call) callslist.get(i);");
        source.println("if (call.getOperationName().getLocalPart().equals(opName))");
        source.println("    return call;");
        source.endBlock();
        source.println("}");
        source.println("throw new javax.xml.rpc.ServiceException(\"No operation with name \"");
        source.println("    + opName + \" was found in the specified Port\");");
        source.endBlock();
        source.println("}");
        source.println();
        // Unlike the String overload, this compares the whole operation QName, namespace included.
        source.println("public javax.xml.rpc.Call createCall(javax.xml.namespace.QName portName,");
        source.println("    javax.xml.namespace.QName opName)");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        source.println("if ((portName == null) || (opName == null))");
        source.println("    throw new javax.xml.rpc.ServiceException(");
        source.println("        \"Port Name and Operation name must be specified\");");
        source.print("java.util.ArrayList callslist = ");
        source.println("(java.util.ArrayList) _calls.get(portName);");
        source.println("if (callslist == null)");
        source.println("    throw new javax.xml.rpc.ServiceException(\"Invalid PortName\");");
        source.println("for (int i=0; i < callslist.size(); i++) {");
        source.startBlock();
        source.println("javax.xml.rpc.Call call = (javax.xml.rpc.Call) callslist.get(i);");
        source.println("if (call.getOperationName().equals(opName))");
        source.println("    return call;");
        source.endBlock();
        source.println("}");
        source.println("throw new javax.xml.rpc.ServiceException(\"No operation with name\"");
        source.println("    + opName + \" was found in the specified Port\");");
        source.endBlock();
        source.println("}");
        source.println();
    }

    /**
     * Emits the Call configuration for one SOAP operation: addParameter for each input part (IN or
     * INOUT), then the OUT-only output parts, then setReturnType, then style, encoding and
     * SOAPAction properties. Two parallel lists, attachments and headers, collect one entry per
     * emitted parameter or return part in that same order, so index i in the ATTACHMENTS and
     * HEADERS arrays refers to the i-th of them.
     */
    void generateSoapCallParameters(ASTSoapOperation soperation, Formatter source)
    {
        ASTSoapBodyMessage input = (ASTSoapBodyMessage)soperation.getInput();
        ASTSoapBodyMessage output = (ASTSoapBodyMessage)soperation.getOutput();
        ArrayList attachments = new ArrayList();
        ArrayList headers = new ArrayList();

        if (input != null) {
            ASTPart[] parts = input.getParts();
            for (int i=0; i < parts.length; i++) {
                ASTSoapPart part = (ASTSoapPart)parts[i];
                // A part without an explicit QName is named with the operation's namespace URI and
                // the part name.
                QName qname = (part.getQName() != null) ? part.getQName() : new QName(soperation.getNsURI(), part.getName());
                String mode = "javax.xml.rpc.ParameterMode.";
                // Any mode other than PARAM_IN is treated as INOUT. Its Java type then comes from
                // getInOutType instead of getDataType.
                if (part.getMode() == ASTConstants.PARAM_IN)
                    mode = mode + "IN";
                else
                    mode = mode + "INOUT";
                String dtype = (part.getMode() == ASTConstants.PARAM_IN ?
                                part.getDataType() : part.getInOutType());
                String pname = null;
                // Document-style parameters are named by QName.toString, i.e. "{namespace}local"
                // such as "{urn:q}symbol". RPC style uses the part's javafied name.
                if (soperation.isDocument())
                    pname = qname.toString();
                else
                    pname = part.getJavafiedName();
                source.println("call.addParameter(\"" + pname + "\", " +
                                "new javax.xml.namespace.QName(\"" + qname.getNamespaceURI() +
                                "\", \"" + qname.getLocalPart() + "\"), " +
                                dtype + ".class, " + mode + ");");
                if (part.isMimePart())
                    attachments.add(part.getMimeType());
                else
                    attachments.add(null);
                if (part.isHeaderPart())
                    headers.add("true");
                else
                    headers.add("false");
            }
        }

        if (output != null && output.hasOutParameters()) {
            ASTPart[] parts = output.getParts();
            boolean isvoid = output.isVoid();
            for (int i=0; i < parts.length; i++) {
                ASTSoapPart part = (ASTSoapPart)parts[i];
                // INOUT parts were already added from the input message, so they are skipped here.
                // When the output is not void, parts with parameter order 0 are also skipped. The
                // same two filters appear in generatePortClassInfo, which keeps the Param
                // numbering there aligned with this parameter order.
                if (part.getMode() == ASTConstants.PARAM_INOUT) continue;
                if (!isvoid && part.getParameterOrder() == 0) continue;
                QName qname = (part.getQName() != null) ? part.getQName() : new QName(soperation.getNsURI(), part.getName());
                String pname = null;
                if (soperation.isDocument())
                    pname = qname.toString();
                else
                    pname = part.getJavafiedName();
                source.println("call.addParameter(\"" + pname + "\", " +
                                "new javax.xml.namespace.QName(\"" + qname.getNamespaceURI() +
                                "\", \"" + qname.getLocalPart() + "\"), " +
                                part.getInOutType() + ".class, " +
                                "javax.xml.rpc.ParameterMode.OUT);");
                if (part.isMimePart())
                    attachments.add(part.getMimeType());
                else
                    attachments.add(null);
                if (part.isHeaderPart())
                    headers.add("true");
                else
                    headers.add("false");
            }
        }

        // When the output is not void, getReturnPart must return non-null, because its QName is
        // read without a check.
        if (output != null && !output.isVoid()) {
            ASTSoapPart part = soperation.getReturnPart();
            QName qname = (part.getQName() != null) ? part.getQName() : new QName(soperation.getNsURI(), part.getName());
            String pname = null;
            if (soperation.isDocument())
                pname = qname.toString();
            else
                pname = part.getJavafiedName();

            source.println("call.setReturnType(new javax.xml.namespace.QName(\"" +
                            qname.getNamespaceURI() + "\", \"" + qname.getLocalPart() +
                            "\"), " + part.getDataType() + ".class);");
            if (part.isMimePart())
                attachments.add(part.getMimeType());
            else
                attachments.add(null);
            if (part.isHeaderPart())
                headers.add("true");
            else
                headers.add("false");
        }

        // Example: input parts "sym" (plain) and "img" (MIME image/gif) with a plain return emit
        // {null, "image/gif", null}. The array is emitted only if the operation has MIME input or
        // output.
        if (soperation.hasMimeInput() || soperation.hasMimeOutput()) {
            source.print("call.setProperty(com.syrorio.jbroker.web.portable.Stub.ATTACHMENTS, new String[] {");
            for (int i=0; i < attachments.size(); i++) {
                String header = (String)attachments.get(i);
                if (i > 0) source.print(", ");
                source.print((header == null) ? "null" : "\"" + header + "\"");
            }
            source.println("});");
        }

        // Same indexing as the attachments array: the example above with "img" as a header part
        // would emit {false, true, false}.
        if (soperation.hasHeaderInput() || soperation.hasHeaderOutput()) {
            source.print("call.setProperty(com.syrorio.jbroker.web.portable.Stub.HEADERS, new boolean[] {");
            for (int i=0; i < headers.size(); i++) {
                if (i > 0) source.print(", ");
                source.print((String)headers.get(i));
            }
            source.println("});");
        }

        String soapStyle = soperation.isDocument() ? "document" : "rpc";
        
        source.println("call.setProperty(javax.xml.rpc.Call.OPERATION_STYLE_PROPERTY, \""+soapStyle+"\");");
        
        // Document style explicitly sets the encoding style to null. RPC style sets it only when
        // the operation defines a non-empty encoding style, and otherwise leaves the Call's
        // default.
        if (soapStyle.equals("document")) {
            source.println("call.setProperty(javax.xml.rpc.Call.ENCODINGSTYLE_URI_PROPERTY, null);");
        } else {
            String eStyle = soperation.getEncodingStyle();
            if ((eStyle != null) && (eStyle.length() > 0))
                source.println("call.setProperty(javax.xml.rpc.Call.ENCODINGSTYLE_URI_PROPERTY, \""+eStyle+"\");");
        }
        
        // The action is emitted into Java source, so an unquoted action such as urn:buy becomes
        // the literal "\"urn:buy\"", and the runtime value keeps the quotes. A value that starts
        // or ends with a quote is emitted as-is and so reads as Java code; a null action emits the
        // literal null.
        String soapAction = soperation.getAction();
        if (soapAction == null || (soapAction.startsWith("\"") || soapAction.endsWith("\""))) {
            // missing or already quoted
        } else {
            soapAction = "\"\\\""+soapAction+"\\\"\"";
        }
        source.println("call.setProperty(javax.xml.rpc.Call.SOAPACTION_URI_PROPERTY, "+soapAction+");");
        
        source.println("call.setProperty(javax.xml.rpc.Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);");
    }

    /**
     * Emits createCalls, which builds one prepared Call per operation of each bound port and
     * registers it under that port's QName through addCall. Each Call gets its port type name (set
     * from the port's own QName), its operation QName, SOAP parameters when the operation is a
     * SOAP operation, and the endpoint address when the port has a location. One local variable is
     * reused for every Call.
     */
    void generateGetCalls(ASTService aservice, Formatter source)
    {
        source.println();
        source.println("private void createCalls()");
        source.println("    throws javax.xml.rpc.ServiceException");
        source.println("{");
        source.startBlock();
        source.println("javax.xml.rpc.Call call = null;");
        source.println();
        ASTPort[] ports = aservice.getPorts();
        if (ports != null) {
            for (int i=0; i < ports.length; i++) {
                if (ports[i] == null) continue;
                ASTBinding binding = ports[i].getBinding();
                if (binding == null) continue;
                ASTOperation[] operations = binding.getOperations();
                if (operations != null) {
                    for (int j=0; j < operations.length; j++) {
                        // The no-argument createCall comes from the superclass; the overloads
                        // emitted above all require a port name.
                        source.println("call = createCall();");
                        source.println("call.setPortTypeName(new javax.xml.namespace.QName(\"" + 
                                        ports[i].getNsURI() + "\", \"" + 
                                        ports[i].getLocalName() + "\"));");
                        source.println("call.setOperationName(new javax.xml.namespace.QName(\"" +
                                        operations[j].getNsURI() + "\", \"" + 
                                        operations[j].getName() + "\"));");
                        // Operations that are not SOAP operations get no parameters, return type
                        // or SOAP properties, only names and endpoint.
                        if (operations[j] instanceof ASTSoapOperation) {
                            ASTSoapOperation soperation = (ASTSoapOperation)operations[j];
                            generateSoapCallParameters(soperation, source);
                        }

                        String bindingLocation = null;

                        if (ports[i] instanceof ASTHttpPort) {
                            bindingLocation = ((ASTHttpPort)ports[i]).getLocation();

                        } else if (ports[i] instanceof ASTSoapPort) {
                            bindingLocation = ((ASTSoapPort)ports[i]).getLocation();
                        }
                        
                        if (bindingLocation != null) {
                            source.println("call.setTargetEndpointAddress(\"" + bindingLocation + "\");");
                        }
                        
                        source.println("super.setParameterAndReturnSpecRequired(call, false);");

                        // Registration uses the port QName, the same key used in _portMapping.
                        // getCalls and createCall(port, op) therefore accept exactly the QNames
                        // from getPorts that have at least one operation.
                        source.println("addCall(new javax.xml.namespace.QName(\"" +
                                        ports[i].getNsURI() + "\", \"" + 
                                        ports[i].getLocalName() + "\"), call);");
                        if (j != operations.length - 1) source.println();
                    }
                }
            }
        }
        source.endBlock();
        source.println("}");
        source.println();
    }

    /**
     * Emits getXxx for a port, named from its local name with any package part removed and
     * returning the port type. The interface gets just the declaration. The implementation first
     * asks for the stub by port QName with a null interface and proxy false; on any exception it
     * retries with getPort(Class) using the port type class. Ports without a binding produce no
     * method at all.
     */
    void generatePort(ASTPort port, Formatter source, boolean servimpl)
    {
        if (port.getBinding() == null) return;
        ASTBinding binding = port.getBinding();
        String location = null;
        if (port instanceof ASTHttpPort) {
            location = ((ASTHttpPort)port).getLocation();
        } else if (port instanceof ASTSoapPort) {
            location = ((ASTSoapPort)port).getLocation();
        }
        String classInfo = null;
        
        if (_oldstyle)
            classInfo = binding.getPackage() + "_" +
                binding.getPortTypeClassName()+ "_ServiceStub";
        else
            classInfo = binding.getPackage() +
                binding.getFileName() + "_Stub";
        
        source.println("public " +
                        Util.removePackageName(binding.getPortTypeClassName()) + " " +
                        "get" + Util.removePackageName(port.getLocalName()) + "()");
        // print, not println, so the interface branch can finish the declaration with ";" on the
        // same line.
        source.print("    throws javax.xml.rpc.ServiceException");
        
        if (servimpl) {
            source.println();
            source.println("{");
            source.startBlock();
            source.println("try {");
            source.startBlock();
            source.println("return (" + Util.removePackageName(binding.getPortTypeClassName()) + ") " +
                            "getPort(new javax.xml.namespace.QName(");
            source.println("    \"" + port.getNsURI() + "\", \"" + port.getLocalName() + "\"), null, false);");
            source.endBlock();
            source.println("} catch (java.lang.Exception ex) {");
            source.startBlock();
            source.println("return (" +
                            Util.removePackageName(binding.getPortTypeClassName()) + ") " +
                            "getPort(" + port.getBinding().getPackage() +
                            port.getBinding().getPortTypeClassName() + ".class);");
            source.endBlock();
            source.println("}");
            source.endBlock();
            source.println("}");
        }
        else {
            source.println(";");
        }
    }

    /**
     * Emits the _methodInfo map for one port type and stores it in _classInfo under package + port
     * type class name, the key the class-based getPort path uses. Each operation maps, by mangled
     * name, to a _paramInfo map holding "Properties" (the SOAP action), "Param0".."ParamN" and
     * "Result", each a Properties object. The binding must be an ASTSoapBinding and every
     * operation an ASTSoapOperation, or the casts throw.
     */
    void generatePortClassInfo(ASTPort port, Formatter source)
    {
        ASTSoapBinding binding = (ASTSoapBinding)port.getBinding();
        if (!binding.hasOperations()) return;

        String bindingKey = binding.getPackage()+ binding.getPortTypeClassName();

        source.println("_methodInfo = new java.util.HashMap();");
        
        ASTOperation[] operations = binding.getOperations();
        for (int i=0; i < operations.length; i++) {
            ASTSoapOperation soperation = (ASTSoapOperation)operations[i];
            // An operation with no action, no input, no OUT parameters and a void result gets no
            // method entry.
            if ((soperation.getAction() == null &&
                 soperation.getInput() == null &&
                 !soperation.hasOutParameters() &&
                 soperation.isVoid())) {
                continue;
            }
            source.println("_paramInfo = new java.util.HashMap();");
            String soapAction = soperation.getAction();
            // The action is quoted with the same rule as in generateSoapCallParameters, so both
            // generated views carry the same runtime value.
            if (soapAction != null) {
                if (soapAction.startsWith("\"") || soapAction.endsWith("\"")) {
                    // considered already quoted
                } else {
                    soapAction = "\"\\\""+soapAction+"\\\"\"";
                }
                source.println("_props = new java.util.Properties();");
                source.println("_props.setProperty(\"jbroker.web.soap.action\"," + soapAction + ");");
                source.println("_paramInfo.put(\"Properties\", _props);");
            }
            ASTSoapBodyMessage input = (ASTSoapBodyMessage)soperation.getInput();
            ASTSoapBodyMessage output = (ASTSoapBodyMessage)soperation.getOutput();
            // paramCount runs across the input and output loops, so the numbering continues. Two
            // inputs and one OUT part give Param0, Param1 and Param2.
            int paramCount = 0;
            
            if (input != null) {
                ASTPart[] parts = input.getParts();
                for (int j=0; j < parts.length; j++) {
                    ASTSoapPart part = (ASTSoapPart)parts[j];
                    source.println("_props = new java.util.Properties();");
                    source.println("_props.setProperty(\"jbroker.web.parameter.name\", \"" +
                                   part.getName() + "\");");
                    source.println("_props.setProperty(\"jbroker.web.parameter.inout\", \"" +
                                   part.getMode() + "\");");
                    source.println("_props.setProperty(\"jbroker.web.parameter.mime\", \"" +
                                   part.isMimePart() + "\");");
                    if (part.isMimePart()) {
                        source.println("_props.setProperty(\"jbroker.web.parameter.mimetype\", \"" +
                                       part.getMimeType() + "\");");
                    }
                    source.println("_props.setProperty(\"jbroker.web.parameter.header\", \"" +
                                   part.isHeaderPart() + "\");");
                    // Each entry is stored under a fresh Properties object, because _props is
                    // reassigned before every part.
                    source.println("_paramInfo.put(\"Param" + (paramCount++) + "\", _props);");
                }
            }
            if (output != null && output.hasOutParameters()) {
                ASTPart[] parts = output.getParts();
                boolean isvoid = output.isVoid();
                for (int j=0; j < parts.length; j++) {
                    ASTSoapPart part = (ASTSoapPart)parts[j];
                    if (part.getMode() == ASTConstants.PARAM_INOUT) continue;
                    if (!isvoid && part.getParameterOrder() == 0) continue;
                    source.println("_props = new java.util.Properties();");
                    source.println("_props.setProperty(\"jbroker.web.parameter.name\", \"" +
                                   part.getName() + "\");");
                    source.println("_props.setProperty(\"jbroker.web.parameter.inout\", \"" +
                                   part.getMode() + "\");");
                    source.println("_props.setProperty(\"jbroker.web.parameter.mime\", \"" +
                                   part.isMimePart() + "\");");
                    if (part.isMimePart()) {
                        source.println("_props.setProperty(\"jbroker.web.parameter.mimetype\", \"" +
                                       part.getMimeType() + "\");");
                    }
                    source.println("_props.setProperty(\"jbroker.web.parameter.header\", \"" +
                                   part.isHeaderPart() + "\");");
                    source.println("_paramInfo.put(\"Param" + (paramCount++) + "\", _props);");
                }
            }
            // The result entry depends on the operation's isVoid, and also needs a non-null return
            // part.
            if (!soperation.isVoid()) {
                ASTSoapPart part = soperation.getReturnPart();
                if (part != null) {
                    source.println("_props = new java.util.Properties();");
                    source.println("_props.setProperty(\"jbroker.web.parameter.name\", \"" +
                                   part.getName() + "\");");
                    source.println("_props.setProperty(\"jbroker.web.parameter.inout\", \"" +
                                   part.getMode() + "\");");
                    source.println("_props.setProperty(\"jbroker.web.parameter.mime\", \"" +
                                   part.isMimePart() + "\");");
                    if (part.isMimePart()) {
                        source.println("_props.setProperty(\"jbroker.web.parameter.mimetype\", \"" +
                                       part.getMimeType() + "\");");
                    }
                    source.println("_props.setProperty(\"jbroker.web.parameter.header\", \"" +
                                   part.isHeaderPart() + "\");");
                    source.println("_paramInfo.put(\"Result\", _props);");
                }
            }
            source.println("_methodInfo.put(\"" + soperation.getMangledName() +
                            "\", _paramInfo);");
        }
        // Written even when every operation was skipped above, leaving an empty method map for
        // this port type.
        source.println("_classInfo.put(\"" + bindingKey + "\", _methodInfo);");
    }

    /**
     * Declares the scratch locals _methodInfo, _paramInfo and _props once at the top of the static
     * block. It then emits class info once per distinct package + port type key; a second port
     * with the same port type is skipped, because its entry would only replace the first under the
     * same _classInfo key.
     */
    void generateServiceClassInfo(ASTService aservice, Formatter source)
    {
        HashMap processed = new HashMap();
        ASTPort[] ports = aservice.getPorts();
        source.println();
        source.println("java.util.HashMap _methodInfo;");
        source.println("java.util.HashMap _paramInfo;");
        source.println("java.util.Properties _props;");
        if (ports != null) {
            for (int i=0; i < ports.length; i++) {
                if (ports[i] != null && ports[i].getBinding() != null) {
                    String key = ports[i].getBinding().getPackage() +
                                 ports[i].getBinding().getPortTypeClassName();
                    if (!processed.containsKey(key)) {
                        source.println();
                        generatePortClassInfo(ports[i], source);
                        processed.put(key, key);
                    }
                }
            }
        }
    }

    /**
     * Copies every model type mapping into _tmprops inside the static initializer, which runs
     * before any constructor imports them. Keys and values are inserted verbatim between quotes.
     */
    void generateTypeMappings(Formatter source)
    {
        if (_astdoc.hasTypeMappings()) {
            Properties typeMappings = _astdoc.getTypeMappings();
            source.println();
            for (Iterator iter = typeMappings.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                source.println("_tmprops.put(\""+key+"\", \""+value+"\");");
            }
        }
    }
}
