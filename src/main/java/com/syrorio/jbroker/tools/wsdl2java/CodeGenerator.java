/*
 * Translates a WSDL document and everything it imports into an AST of messages, port types,
 * bindings and services, then writes Java interfaces and fault exception classes for it. compile
 * is the entry point and runs fixed stages: it resets the static tables, loads type mappings,
 * merges imported definitions into the root definitions element, collects fault part types, and
 * hands each types section to the xsd2java generator, whose results fill _xmlSchema. It then
 * parses messages, port types, bindings and services in that order, because each stage looks up
 * the tables the one before it built. Static state (_xmlSchema, _nodeNs, _incDirs and the option
 * flags) is shared by all instances and cleared or reassigned on each compile. _nodeNs lets every
 * parse stage resolve an imported element's prefixes in the context of the document it came from,
 * and the root context is the fallback.
 */
package com.syrorio.jbroker.tools.wsdl2java;

import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTHttpPort;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTPortType;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBodyMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapFaultMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPart;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.jbroker.tools.wsdlast.Util;
import com.syrorio.jbroker.util.CodeGenUtil;
import com.syrorio.jbroker.util.JavaUtil;
import com.syrorio.jbroker.util.Namespace;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.util.XMLUtil;
import com.syrorio.jbroker.web.core.mapping.BindingMapping;
import com.syrorio.jbroker.web.core.mapping.ClassMapping;
import com.syrorio.jbroker.web.core.mapping.ListMapping;
import com.syrorio.jbroker.web.core.mapping.MapEntryMapping;
import com.syrorio.jbroker.web.core.mapping.MapMapping;
import com.syrorio.jbroker.web.core.mapping.QNameMapping;
import com.syrorio.jbroker.web.core.mapping.ServiceObjectMapping;
import com.syrorio.jbroker.web.core.mapping.SetMapping;
import com.syrorio.jbroker.web.core.mapping.TypeMappingBase;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.soap.PrimitiveTypeMapper;
import com.syrorio.jbroker.web.soap.mapping.ElementMapping;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Driver for wsdl2java.
 */
public class CodeGenerator {
    /**
     * Namespace URIs that the resolved prefix of a binding or address extension element is
     * compared against, to choose SOAP 1.1, SOAP 1.2 or HTTP handling.
     */
    private static final String HTTP_URI = "http://schemas.xmlsoap.org/wsdl/http/";
    private static final String SOAP_URI = "http://schemas.xmlsoap.org/wsdl/soap/";
    private static final String SOAP12_URI = "http://schemas.xmlsoap.org/wsdl/soap12/";

    /**
     * The option flags are static so that the static warn and info helpers can read them; compile
     * reads most of them from the option table by presence only.
     */
    private static boolean _debug = false;
    private static boolean _nowarn = false;
    private static boolean _verbose = false;
    /**
     * While set, compile skips the types sections entirely, so _xmlSchema stays empty and part
     * types resolve only through builtin and registered mappings.
     */
    private static boolean _notypes = true;
    private static boolean _nogenerate = false;
    private static boolean _nohttp = false;
    /**
     * When true, outputInterfaces writes only the port types that a SOAP binding marked for
     * generation; compile sets it from the nohttp option but never clears it.
     */
    private static boolean _notallintfs = false;

    /**
     * Directories searched, in set iteration order, for an import location that opens neither as a
     * URL nor relative to the source's base location.
     */
    private static final HashSet _incDirs = new HashSet();
    /**
     * Prefix for standard holder class names; parseMimeMultiPart appends ObjectHolder to it for
     * MIME parts that are not plain inputs.
     */
    private static final String _holders = "javax.xml.rpc.holders.";

    // map of maps.
    private static final TreeMap _xmlSchema = new TreeMap();

    // primitive mappings map
    private static final PrimitiveTypeMapper _primitive = PrimitiveTypeMapper.getSingleton();

    // type map registry
    private DefaultTypeMappingRegistry _mapper = null;
    /**
     * After compile this always ends with the platform separator, so package paths can be appended
     * directly.
     */
    private String _destDir = null;
    private String _source = null;
    /**
     * Base location of the main source; handleImport prefixes it to a relative import location
     * when that location cannot be opened on its own.
     */
    private String _source_base = "";
    /**
     * Default Java package for interfaces and exceptions; an empty value means it is derived from
     * the target namespace.
     */
    private String _pack = null;

    // namespaceURI -> Java package name
    private TreeMap _ns2pack = null;

    // any missing types are collected here
    private HashSet _missing;

    /**
     * Suffix counter for the tmN keys added to _typeProps; compile never resets it or _typeProps,
     * so repeated calls on one instance keep adding new keys.
     */
    private int _tmCount = 0;

    // type mappings properties file
    private Properties _typeProps = new Properties();

    // schema type name -> xsd holder
    private HashMap _xsdHolderMap;

    // DOM node -> source namespace
    private static final HashMap _nodeNs = new HashMap();

    /**
     * Schema generator from the most recent non-empty types section; parseFaults asks it whether a
     * fault part's type is simple, and it is null when no schema was parsed.
     */
    private com.syrorio.jbroker.tools.xsd2java.CodeGenerator _cg = null;

    /**
     * Vector owned by the caller; each written file is appended, and writeException checks it to
     * avoid writing the same exception twice.
     */
    private final Vector _generatedFiles;

    /**
     * Classes whose names isPrimitive treats as primitive or builtin; the entries are matched by
     * name only, through _primNames.
     */
    private static final Class[] _primitives = {
            Boolean.TYPE, Byte.TYPE, Character.TYPE, Double.TYPE, Float.TYPE,
            Integer.TYPE, Long.TYPE, Short.TYPE, String.class, BigDecimal.class,
            BigInteger.class, Calendar.class
    };

    /**
     * Kept the same length as _primitives so the two arrays line up index for index.
     */
    private static final String[] _primNames = new String[_primitives.length];

    static {
        // Class.getName gives "int" for Integer.TYPE and "java.lang.String" for String.class, so
        // isPrimitive matches primitive keywords and fully qualified names.
        for (int i = 0; i < _primitives.length; i++)
            _primNames[i] = _primitives[i].getName();
    }

    // non-primitive default type mapping classes
    private static final Class[] _nonPrimitiveMappings = {
        SetMapping.class, ListMapping.class, MapMapping.class, MapEntryMapping.class, ClassMapping.class,
        QNameMapping.class, BindingMapping.class, ServiceObjectMapping.class, ElementMapping.class
    };

    // binding namespace -> SOAP envelope namespace
    private static HashMap _soapURIs;

    static {
        // Keys are the binding namespaces accepted as SOAP, and values are the matching envelope
        // namespaces; parseBindings treats any other binding namespace, HTTP included, as
        // unsupported.
        _soapURIs = new HashMap();
        _soapURIs.put(SOAP12_URI, "http://www.w3.org/2002/06/soap-envelope");
        _soapURIs.put(SOAP_URI, "http://schemas.xmlsoap.org/soap/envelope/");
    }

    /**
     * Constructor.
     */
    public CodeGenerator(Vector generatedFiles) {
        // The vector is stored as given, so files recorded here are visible to the caller and
        // getGeneratedFiles returns the same object.
        _generatedFiles = generatedFiles;
    }

    /**
     * Set TypeMappingRegistry.
     * @param registry of type TypeMappingRegistry
     */
    public void setTypeMappingRegistry(TypeMappingRegistry registry) {
        // A null registry builds the default one from three sources in order: a mappings resource
        // on the class path, a properties file of the same name in the working directory, and the
        // built-in mapping classes; any failure along the way only warns or is ignored.
        if (registry == null) {
            // get default type mappings
            _mapper = new DefaultTypeMappingRegistry();
            // The class loader of this class is used to find the mappings resource on the class
            // path.
            ClassLoader loader = getClass().getClassLoader();

            // load default type mappings
            try {
                // Any failure is swallowed, so a missing resource leaves the registry with only
                // the built-in mappings added below.
                _mapper.importTypeMappings("xmlrpc.type.mappings", loader);
            }
            catch (Exception e) {} // don't require mapping file to be found

            // now load type mappings property file as java.util.Properties object
            try {
                // The same file, read as plain properties, becomes the base of _typeProps;
                // generateTypeMappingProperties later adds its own tmN entries beside these.
                if (new File("xmlrpc.type.mappings").exists())
                     _typeProps.load(new FileInputStream("xmlrpc.type.mappings"));
            }
            catch (Exception e) {
                // Only a failure to read an existing file reaches this warning, since a missing
                // file is checked before loading.
                warn(Main._messages.get("wsdl2java.warning.loading.mappings.fail", "xmlrpc.type.mappings"));
            }

            // now the default rpc mappings
            for (int i = 0; i < _nonPrimitiveMappings.length; i++) {

                // Each mapping class is created by reflection through its no-argument constructor;
                // if one fails, the loop warns and moves on, so the others are still registered.
                try {
                    TypeMappingBase mapping = (TypeMappingBase)_nonPrimitiveMappings[i].newInstance();
                    // Every TypeMap a mapping class reports is put into the registry, adding to
                    // what the mappings resource already provided.
                    TypeMap[] maps = mapping.getTypeMappings();

                    for (int j = 0; j < maps.length; j++)
                        _mapper.put(maps[j]);
                }
                catch (Exception e) {
                    warn(Main._messages.get("wsdl2java.warning.loading.mappings.fail", e.getMessage()));
                }
            }
        }
        else {
            // A supplied registry must be a DefaultTypeMappingRegistry; any other implementation
            // fails here with a ClassCastException.
            _mapper = (DefaultTypeMappingRegistry)registry;
        }
    }

    /**
     * Generate the interface file from the wsdl.
     * @param source URI of the wsdl
     * @param opts Hashtable of options
     */
    public ASTDocument compile(String source, Hashtable opts) throws Exception {
        // The option flags are set by presence only, so any non-null value in the table turns an
        // option on.
        _source = source;
        _nowarn = opts.get("nowarn") != null;
        _verbose = opts.get("verbose") != null;
        _notypes = opts.get("notypes") != null;
        _nogenerate = opts.get("nogenerate") != null;
        _nohttp = opts.get("nohttp") != null;
        // Base location used to resolve relative import locations in handleImport.
        _source_base = ToolsUtil.getBaseLocation(_source);
        // With nohttp, only port types that a SOAP binding marks get an interface written.
        if (_nohttp)
            // only generate interfaces for port types with a binding
            _notallintfs = true;

        // reset for next compile call
        _mapper = null;
        // The static tables are cleared so that a second compile sees none of the previous
        // document's schema types, node contexts or include directories.
        _xmlSchema.clear();
        _nodeNs.clear();
        _incDirs.clear();

        // _mapper was nulled just above, so this always rebuilds the default registry for each
        // compile.
        if (_mapper == null) {
            setTypeMappingRegistry(null);
        }

        // Fresh per compile: the xsd2java generator fills _missing, and parseTypes fills
        // _xsdHolderMap from the generator's type2holder result.
        _missing = new HashSet();
        _xsdHolderMap = new HashMap();

        ASTDocument root = new ASTDocument();

        // Each extra mapping file is imported into the registry and also loaded into _typeProps;
        // this runs before the try block, so a failure here propagates out of compile.
        String[] map = (String[])opts.get("typemapping");
        if (map != null) { // additional type mappings
            ClassLoader loader = getClass().getClassLoader();
            for (int i = 0; i < map.length; i++) {
                _mapper.importTypeMappingsFromFile(map[i], loader);
                _typeProps.load(new FileInputStream(map[i]));
            }
        }

        // get package
        _pack = null;
        // The package option may arrive as a String or as a String array, in which case only the
        // first element is used.
        Object obj = opts.get("package");
        if (obj instanceof String)
            _pack = (String)obj;
        else if (obj instanceof String[])
            _pack = ((String[])obj)[0];

        // An empty package means one is derived from the target namespace once the definitions
        // element has been read.
        if (_pack == null)
            _pack = "";

        // ns2pack (namespaceURI:package)
        _ns2pack = new TreeMap();
        // The nspkg option is a flat array of pairs: even indexes hold namespace URIs and odd
        // indexes hold packages, so {"urn:a", "com.a"} maps urn:a to com.a; the array must have
        // even length.
        String[] ns2pack = (String[])opts.get("nspkg");
        if (ns2pack != null) {
            for (int i = 0; i < ns2pack.length; i += 2)
                _ns2pack.put(ns2pack[i], ns2pack[i+1]);
        }

        // include directories (-I)
        String[] incDirs = (String[])opts.get("I");
        // Include directories are added to the static set that handleImport searches.
        if (incDirs != null) {
            for (int i = 0; i < incDirs.length; i++)
                _incDirs.add(incDirs[i]);
        }

        // get output directory
        _destDir = ((File)opts.get("destDir")).toString();
        // A separator is appended so that file paths can be built by plain string concatenation.
        if (!_destDir.endsWith(File.separator))
            _destDir += File.separator;

        // get URL for source
        URL reader = ToolsUtil.getURLFromSource(_source);

        // An unreadable source prints an error and returns null, so callers must be ready for a
        // null document.
        if (reader == null) {
            System.out.println("Error: the specified source \"" + _source + "\" could not be read.");
            return null;
        }

        // Errors below, including the RuntimeExceptions thrown by error(), are caught at the end;
        // they print a message and make compile return null.
        try {
            // parse the source
            Document document = ToolsUtil.parseSource(reader);
            // The AST records the URL of the main WSDL document.
            root.setWSDLDocument(reader);

            // The download option saves the parsed document locally, named after the last path
            // segment of the source; for example "dir/svc.wsdl" becomes "svc.wsdl" before dump
            // passes it through fixName.
            if (opts.get("download") != null) {
                String b = source;
                int x = source.lastIndexOf("/");
                if (x != -1)
                    b = source.substring(x + 1);

                dump(b, document);
            }

            // now get the definitions element
            Element definitions = document.getDocumentElement();

            // A root element other than definitions warns and returns an empty document rather
            // than null.
            if (!XMLUtil.isElementLocalName(definitions, "definitions")) {
                warn(Main._messages.get("wsdl2java.warning.definitions.missing", source));
                return new ASTDocument();
            }

            // push single document namespace holder onto the stack
            Namespace stack = Namespace.getNamespace(new Namespace(), definitions);

            // With no package option, an nspkg entry for the target namespace takes precedence,
            // and only when that is missing or blank is a package derived from the URI.
            if (_pack.trim().length() == 0) {
                _pack = (String)_ns2pack.get(stack.getTargetNamespace());

                if (_pack == null || _pack.trim().length() == 0)
                    _pack = getPackageForURI(stack.getTargetNamespace());
            }

            // handle imports (adds to definitions)
            handleImport(definitions, definitions, source, new Vector(), stack);

            // These sets are filled with the type and element QNames of single-part fault
            // messages, and are then used by schema generation, fault class naming and the type
            // mapping properties.
            HashSet exTypes = new HashSet();
            HashSet exElementTypes = new HashSet();

            // get exception pseudo types
            getExceptionTypes(definitions, stack, exTypes, exElementTypes);

            // Each types element is compiled separately, and its type tables are merged into
            // _xmlSchema.
            if (!_notypes) {
                // handle schema (types)
                NodeList schemas = XMLUtil.getChildren(definitions, "types");
                int count = schemas.getLength();

                for (int i = 0; i < count; i++) {
                    Element schema = (Element)schemas.item(i);

                    // A types element is looked up in _nodeNs for its source context; when none is
                    // recorded, the root context is used.
                    Namespace nsx = (Namespace)_nodeNs.get(schema);

                    if (nsx == null)
                        nsx = stack; // single document

                    // Holder packages are collected into the AST while the schema is compiled.
                    parseTypes(schema, nsx, root.getPkgsWithHolders(), opts, exTypes, exElementTypes);
                }
            }

            if (_mapper == null) { // check _mapper wasn't set above
                setTypeMappingRegistry(null);
            }

            // get any porttype and service name conflicts
            HashSet conflicts = getportTyeAndServiceConflicts(definitions, stack);

            // now parse (messages)
            Hashtable messages = parseMessages(definitions, stack);

            // now parse (portType)
            Hashtable portTypes = parsePortTypes(definitions, stack, messages, exTypes, exElementTypes, conflicts);

            // get package from URI
            String tns = stack.getTargetNamespace();

            // An nspkg entry for the target namespace overrides even an explicit package option
            // from here on, so interfaces, exceptions and bindings all use that package.
            if (tns != null && tns.length() != 0) {
                if (_ns2pack.containsKey(tns)) { // override
                    _pack = (String)_ns2pack.get(tns);
                    info(Main._messages.get("wsdl2java.verbose.mapped.ns.to.pkg", tns, _pack));
                }
            }

            // The port type table is keyed by QName, but the document only needs its values; their
            // order follows the Hashtable and not the WSDL.
            ASTPortType[] ptypes = new ASTPortType[portTypes.size()];
            root.setPortTypes((ASTPortType[])portTypes.values().toArray(ptypes));

            // adjust numbers/who has holder, whose in, whose out, etc.
            root.makeAdjustments();

            // fix ins and outs, i.e. add Holders
            fixInOutAndWriteExceptions(source, root, _pack);

            // now parse (binding)
            Hashtable bindings = parseBindings(definitions, stack, portTypes, _pack);

            // now parse (services)
            Hashtable services = parseServices(definitions, stack, bindings, _pack, conflicts);

            // see if we need to generate any pseudo-services (bindings not used by any service)
            HashMap shadow = new HashMap(bindings);
            // Every binding referenced by a port of a parsed service is removed from the copy, so
            // only unreferenced bindings remain; the key is rebuilt from the binding's namespace
            // and local name, the same shape of key parseBindings used.
            for (Iterator it = services.values().iterator(); it.hasNext(); ) {
                ASTService x = (ASTService)it.next();

                ASTPort[] ports = x.getPorts();
                for (int i = 0; i < ports.length; i++) {
                    QName name = ports[i].getBinding().getQName();

                    shadow.remove(new QName(name.getNamespaceURI(), ports[i].getBinding().getLocalName()));
                }
            }

            // Each unreferenced binding gets a generated service with one port; for example,
            // binding "pkg.FooBinding" on port type "FooPortType" gives prefix "pkg.", base
            // "pkg.Foo", port "pkg.FooPort" and service "pkg.FooService".
            for (Iterator it = shadow.values().iterator(); it.hasNext(); ) {
                ASTBinding z = (ASTBinding)it.next();

                info(Main._messages.get("wsdl2java.verbose.force.binding", z.getName()));

                String prefix = "";
                String b = z.getName();
                int x = b.lastIndexOf(".");

                // The prefix is kept only when the dot is not the first character, and it includes
                // the dot itself.
                if (x > 0)
                    prefix = b.substring(0, x + 1);

                b = prefix + z.getPortTypeName();

                // The test ignores case and then removes exactly the eight characters of the
                // suffix, so "QuotePortType" and "Quoteporttype" both become "Quote".
                if (b.toLowerCase().endsWith("porttype"))
                    b = b.substring(0, b.length() - 8);

                ASTPort[] ports = new ASTPort[] {
                    new ASTPort(tns, b + "Port", z)
                };

                // Generated services are keyed by a String rather than a QName; this is harmless
                // because only the table's values are read below.
                services.put(b + "Service", new ASTService(tns, b + "Service", ports));
            }

            // rebuild root
            ASTService[] servs = new ASTService[services.size()];
            root.setServices((ASTService[])services.values().toArray(servs));

            // The schema namespace found in the definitions is published back into the option
            // table under "xsd" for later stages.
            String xsd = stack.getXMLSchema();

            opts.put("xsd", new String[] {xsd});

            // This must follow fixInOutAndWriteExceptions, because that step adds the simple fault
            // classes to _xmlSchema, and those entries then receive marshaler properties here.
            generateTypeMappingProperties(root, exTypes, exElementTypes);

            // With nogenerate, the AST is still fully built and returned, but no interface files
            // are written.
            if (!_nogenerate) {
                // generate ports
                outputInterfaces(source, root, _pack);
            }

            return root;
        }
        catch (ClassCastException foo) {
            // A ClassCastException is printed and rethrown; every other exception becomes a
            // printed message and a null result.
            foo.printStackTrace();
            throw foo;
        }
        catch (Exception e) {
            // log the source in which the error occurred.
            String msg = e.getMessage();
            // Some exceptions carry no message, so toString is used instead to keep the printed
            // line informative.
            if (msg == null)
                msg = e.toString();

            System.out.println("error processing " + source + ": " + msg);

            // Setting the JBWDebug system property adds the stack trace to the printed error.
            if (System.getProperty("JBWDebug") != null)
                e.printStackTrace();

            return null;
        }
    }

    //
    // Collects the type mapping properties for the schema types and the
    // exception types and stores them in the document.
    //
    public void generateTypeMappingProperties(ASTDocument root, HashSet exTypes, HashSet exElementTypes) {
        //
        // Generate property based on XML Schema defined types
        //
        for (Iterator itNS = _xmlSchema.entrySet().iterator(); itNS.hasNext(); ) {
           // Each entry maps a namespace URI to a table from schema type name to either a Java
           // class name (a String) or an aliased type (a QName); only String values produce
           // properties.
           Map.Entry entryNS = (Map.Entry)itNS.next();
           String strNS = (String)entryNS.getKey();
           TreeMap map = (TreeMap)entryNS.getValue();

           // A namespace whose table is null is skipped, so only populated namespaces contribute
           // properties.
           if (map != null)
               for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                   Map.Entry entry = (Map.Entry)it.next();
                   String schemaType = (String)entry.getKey();
                   Object data = null;

                   // QName aliases are skipped here; mapType resolves them to their target when
                   // parts are typed.
                   if (entry.getValue() instanceof String) {
                       String str = (String)entry.getValue();

                       // Types the schema compiler reported as missing, and types mapped to
                       // java.lang.Object, get no marshaler entry.
                       if (_missing.contains(str) || "java.lang.Object".equals(str))
                           continue;

                       // Each property value has the form "class marshaler marshaler namespace
                       // type none"; for example, class com.a.Foo for type Foo in urn:a gives
                       // "com.a.Foo com.a.FooMarshaler com.a.FooMarshaler urn:a Foo none".
                       if (!isPrimitive(str) && !isArray(str)) {
                         String strMarshalerName = str + "Marshaler";

                         _typeProps.put("tm" + _tmCount++, str + " " + strMarshalerName + " " + strMarshalerName + " " + strNS + " " + schemaType + " none");
                       }

                       QName q = new QName(strNS, schemaType);
                       // A variant with a lower-case first letter is also checked against the
                       // fault types; this assumes the schema type name is not empty.
                       String lcSchemaType = Character.toLowerCase(schemaType.charAt(0)) + schemaType.substring(1);
                       QName lcq = new QName(strNS, lcSchemaType);

                       // A fault type whose class ends in _Type also gets an entry for the
                       // matching exception class; the last underscore is used, so
                       // "com.a.My_Err_Type" becomes "com.a.My_Err_Exception".
                       if (str.endsWith("_Type") && (exTypes.contains(q) || exTypes.contains(lcq))) {
                           String className = str.substring(0, str.lastIndexOf("_")) + "_Exception";
                           String strMarshalerName = className + "Marshaler";

                           _typeProps.put("tm" + _tmCount++, className + " " + strMarshalerName + " " + strMarshalerName + " " + strNS + " " + schemaType + " none");
                       }
                   }
               }
        }


        //
        // Generate property based on XML Schema defined element fault types
        //
        for (Iterator fx = exElementTypes.iterator(); fx.hasNext(); ) {
            // Fault parts declared by element are mapped through the element's type, and the
            // exception class is registered against that type QName rather than against the
            // element.
            QName element = (QName)fx.next();

            if (element != null) {
                // A null result means the element has no recorded type entry, and such elements
                // are skipped.
                QName elementType = getElementType(_xmlSchema, element);

                if (elementType != null) {
                    String data = mapType(_xmlSchema, elementType);

                    // Only classes ending in _Type are renamed; for example "com.a.Bad_Type"
                    // registers "com.a.Bad_Exception" with marshaler
                    // "com.a.Bad_ExceptionMarshaler".
                    if (data != null && data.endsWith("_Type")) {
                        String className = data.substring(0, data.lastIndexOf("_")) + "_Exception";
                        String strMarshalerName = className + "Marshaler";
                        _typeProps.put("tm" + _tmCount++, className +  " " + strMarshalerName + " " + strMarshalerName + " " + elementType.getNamespaceURI() + " " + elementType.getLocalPart() + " none");
                    }
                }
            }
        }

        //
        // Now store the type mapping data into ASTDocument for later access
        //
        root.setTypeMappings(_typeProps);
    }

    /**
     * Print the services contained in the root node.
     * @param root ASTDocument
     */
    public void printServices(ASTDocument root) {
        // Each service is printed on its own line in the document's service order.
        ASTService[] services = root.getServices();

        for (int i = 0; i < services.length; i++)
            System.out.println(services[i].toString());
    }

    /**
     * Recursively pulls imported documents into root: an imported definitions document has its
     * types, messages, port types, bindings and services copied into root and its own imports
     * followed, and an imported schema is placed under root's types element. The locations vector
     * is shared across the whole recursion, and impStack carries forward from one import to the
     * next, so later imports build on the namespace context of earlier ones.
     */
    private void handleImport(Element root, Element element, String source, Vector locations, Namespace stack) {
        // namespace context, carried over from one import to the next
        Namespace impStack = stack;

        NodeList imports = XMLUtil.getChildren(element, "import");
        int len = imports.getLength();

        for (int i = 0; i < len; i++) {
            Element s = (Element)imports.item(i);

            // retrieve namespace
            String ns = s.getAttribute("namespace");
            // An import without a namespace only warns; it proceeds with an empty namespace, which
            // then does not override the imported document's default.
            if (ns == null || ns.trim().length() == 0) {
                ns = "";

                warn(Main._messages.get("wsdl2java.warning.import.without.namespace", source));
            }

            // retrieve location
            String schemaLocation = s.getAttribute("location");
            // Without a location, nothing can be read, so this import is skipped after a warning.
            if (schemaLocation == null || schemaLocation.trim().length() == 0) {
                warn(Main._messages.get("wsdl2java.warning.import.without.location", source));
                continue; // cannot process back to loop
            }
            else {
                // The location is tried first as given and then relative to the main source's base
                // location.
                URL reader = ToolsUtil.getURLFromSource(schemaLocation);

                if (reader == null)
                    reader = ToolsUtil.getURLFromSource(_source_base + schemaLocation);

                File x = null;

                // Include directories are searched only when both URL attempts fail, and the first
                // directory in which the file exists wins; any error while checking one directory
                // simply moves on to the next.
                if (reader == null) {
                    Iterator it = _incDirs.iterator();

                    while (it.hasNext() && x == null) {
                        try {
                            String dir = (String)it.next();

                            if (!dir.endsWith(File.separator))
                                dir += File.separator;

                            x = new File(dir + schemaLocation);

                            if (!x.exists())
                                x = null;
                        }
                        catch (Exception e) { x = null; }
                    }
                }

                try {
                    // A file found in an include directory replaces the URL attempt.
                    if (x != null)
                        reader = x.toURL();

                    // Throwing here sends an unresolved location to the warning in the catch block
                    // below rather than stopping the compile.
                    if (reader == null)
                        throw new Exception("could not read from location \"" + schemaLocation + "\"");

                    // Each resolved URL is recorded before it is parsed, so a cycle of imports
                    // ends, and a document imported twice contributes its content only once.
                    if (!locations.contains(reader.toString())) {
                        // mark locations (prevent import loops)
                        locations.addElement(reader.toString());

                        Document document = ToolsUtil.parseSource(reader); // get remote document
                        Element doc = document.getDocumentElement(); // remote definition
                        String localName = XMLUtil.getElementLocalName(doc);

                        // The suffix test also accepts a prefixed root name, if the local name
                        // helper returns one.
                        if (localName.endsWith("definitions")) {
                            // The imported document's declarations are pushed on top of the
                            // carried context, and a non-empty namespace attribute replaces its
                            // default namespace URI.
                            impStack = Namespace.getNamespace(impStack, doc);

                            if (ns.length() > 0) // override
                                impStack.setNamespaceURI(ns);

                            // fill in missing types from an import, if any exist
                            importSchemaElements(doc, root, impStack);

                            // copy imported elements to <definitions>
                            importElements(doc, "message", root, impStack);
                            // Copied elements are appended to the end of root, so later parse
                            // stages see them after the root document's own elements.
                            importElements(doc, "portType", root, impStack);
                            importElements(doc, "binding", root, impStack);
                            importElements(doc, "service", root, impStack);

                            info(Main._messages.get("wsdl2java.verbose.import.from.location", "definitions", schemaLocation, ns));

                            // The recursive call passes the import location as the source used in
                            // warnings, along with the shared locations vector and the extended
                            // context.
                            handleImport(root, doc, schemaLocation, locations, impStack);
                        }
                        else if (localName.equals("schema") || localName.endsWith(":schema")) {
                            // A schema import needs a types element in root to hold it, so one is
                            // created if none exists yet.
                            Element dst = (Element)XMLUtil.getChildNode(root, "types");

                            if (dst == null) { // no types element and we have at least one to import, create it
                               dst = root.getOwnerDocument().createElement("types");
                               root.appendChild(dst);
                            }

                            // copy namespace definitions across (default and explict ones)
                            // into imported schema
                            addNamespaceAttributes(doc, impStack);

                            // A deep import copies the schema into root's owner document, because
                            // a node cannot be appended across documents.
                            dst.appendChild(root.getOwnerDocument().importNode(doc, true));

                            info(Main._messages.get("wsdl2java.verbose.import.from.location", "types", schemaLocation, ns));
                        }
                        else { // whoops
                           // A root element that is neither definitions nor schema is reported and
                           // skipped.
                           warn(Main._messages.get("wsdl2java.warning.wrong.import.tag", localName, source));
                           continue;
                        }
                    }
                    else
                        continue; // location already imported
                }
                catch (Exception e) {
                    // Any failure in a single import is reported as a warning, and processing
                    // continues with the next import.
                    if (System.getProperty("JBWDebug") != null || _debug)
                         e.printStackTrace();

                    String msg = e.getMessage();
                    if (msg == null)
                        msg = e.toString();
                    warn(Main._messages.get("wsdl2java.warning.import.failed", source, msg));
                }
            }
        }
    }

    /**
     * Copies each direct child named tag from an imported document into root, and records the copy
     * in _nodeNs with the context of the source document. The parse stages look copies up in
     * _nodeNs, so an imported message or binding resolves its prefixes and target namespace
     * against its own document instead of the root's.
     */
    private static void importElements(Element doc, String tag, Element root, Namespace ns) {
        Document document = root.getOwnerDocument();
        NodeList nodes = XMLUtil.getChildren(doc, tag);

        // appendChild returns the copy now living in root's document, and that node is the one
        // later returned by XMLUtil.getChildren, so it serves as the key.
        for (int len = nodes.getLength(), i = 0; i < len; i++)
            _nodeNs.put(root.appendChild(document.importNode((Element)nodes.item(i), true)), ns);
    }

    /**
     * Copies every schema under every types element of an imported definitions document into
     * root's types element. These copies are not recorded in _nodeNs; instead
     * addNamespaceAttributes writes the needed declarations onto each schema, so it resolves its
     * prefixes without any outside context.
     */
    private static void importSchemaElements(Element doc, Element root, Namespace ns) {
        Document document = root.getOwnerDocument();

        // get type definition(s)
        NodeList tdefs = XMLUtil.getChildren(doc, "types");
        int len = tdefs.getLength();

        // With no types in the import, the method returns before a types element could be created
        // in root.
        if (len == 0)
            return;

        Element dst = (Element)XMLUtil.getChildNode(root, "types");

        // A types element is created in root only once something is actually going to be copied
        // into it.
        if (dst == null) { // no types element and we have at least one to import, create it
            dst = root.getOwnerDocument().createElement("types");
            root.appendChild(dst);
        }

        for (int i = 0; i < len; i++) {
            // get schema definitions
            NodeList schemas = XMLUtil.getChildren((Element)tdefs.item(i), "schema");
            int slen = schemas.getLength();

            for (int si = 0; si < slen; si++) {
                Element e = (Element)schemas.item(si);
                addNamespaceAttributes(e, ns);
                dst.appendChild(document.importNode(e, true));
            }
        }
    }

    /**
     * Include any 'local' namespace definitions into the element 'rooted' at the given root.
     */
    private static void addNamespaceAttributes(Element root, Namespace ns) {
        // ns1 holds only the element's own declarations, which take precedence over ns; the
        // element's existing attributes are never overwritten.
        Namespace ns1 = Namespace.getNamespace(new Namespace(), root);

        Map ns0map = ns1.getNSMap(); // don't alter
        Map ns2map = ns.getNSMap(); // new namespaces

        // A schema with no targetNamespace of its own takes the context's target namespace.
        if (ns1.getTargetNamespace().length() == 0)
            root.setAttribute("targetNamespace", ns.getTargetNamespace());

        // The default namespace is copied in only when the element declares none itself.
        if (ns1.getNamespaceURI().length() == 0) // default namespace
            root.setAttribute("xmlns", ns.getNamespaceURI());

        // Each prefix known to the context but not declared on the element is added; for example,
        // a context prefix "tns" missing from the schema becomes an xmlns:tns attribute with the
        // context's URI.
        for (Iterator it = ns2map.keySet().iterator(); it.hasNext(); ) {
            String p = (String)it.next();

            if (!ns0map.containsKey(p)) { // add
                String a = ns.getNamespaceURI(p);
                root.setAttribute("xmlns:" + p, a);
            }
        }
    }

    /**
     * On failure this warns and returns an empty string, which leaves the default package empty.
     */
    private static String getPackageForURI(String uri) {
        try {
            return com.syrorio.jbroker.util.xml.Namespace.getPackageForURI(uri);
        }
        catch (Exception e) {
            warn(Main._messages.get("wsdl2java.warning.fail.tns.to.package", uri));
            return "";
        }
    }

    /**
     * Runs in two passes. The first collects the QNames of every message that any port type
     * operation uses as a fault. The second finds those message definitions, and for those with
     * exactly one part records the part's type QName in exTypes or its element QName in
     * exElementTypes, skipping builtin primitive types.
     */
    private void getExceptionTypes(Element definitions, Namespace stack, HashSet exTypes, HashSet exElementTypes) {
        // find out which messages are used as faults, so that we can get the fault part
        // easily when a message of that type occurs.
        NodeList portTypes = XMLUtil.getChildren(definitions, "portType");
        int len = portTypes.getLength();
        HashSet exMessages = new HashSet();

        for (int i = 0; i < len; i++) {
            Element def0 = (Element)portTypes.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(def0);

            if (stack0 == null)
                stack0 = stack; // single document

            // A port type's context is resolved on top of its source document's context, so fault
            // message prefixes resolve as written in that document.
            Namespace elNS = Namespace.getNamespace(stack0, def0);

            String tns = elNS.getTargetNamespace();

            // get operations
            NodeList operations = XMLUtil.getChildren(def0, "operation");
            int olen = operations.getLength();

            for (int oi = 0; oi < olen; oi++) {
                Element def1 = (Element)operations.item(oi);

                Namespace stack1 = Namespace.getNamespace(elNS, def1);

                NodeList faults = XMLUtil.getChildren(def1, "fault");
                int flen = faults.getLength();

                for (int fi = 0; fi < flen; fi++) {
                    Element def2 = (Element)faults.item(fi);

                    Namespace stack2 = Namespace.getNamespace(stack1, def2);

                    // get message
                    Attr attr = def2.getAttributeNode("message");

                    if (attr != null) {
                        // The message reference is resolved in the fault element's own context;
                        // for example, "tns:BadInput" becomes the namespace bound to tns plus
                        // "BadInput".
                        String ns = stack2.getNamespaceURI(getPrefix(attr));
                        String name = getLocalName(attr);

                        exMessages.add(new QName(ns, name));
                    }
                }
            }
        }

        // now use exMessages to figure out which messages are fault messages
        NodeList messages = XMLUtil.getChildren(definitions, "message");
        int mlen = messages.getLength();

        for (int i = 0; i < mlen; i++) {
            Element defs = (Element)messages.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(defs);

            if (stack0 == null)
                stack0 = stack; // single document

            Namespace elNS = Namespace.getNamespace(stack0, defs);

            String tns = elNS.getTargetNamespace();
            String name = defs.getAttribute("name");

            // is this a "fault" message?
            if (name == null || !exMessages.contains(new QName(tns, name)))
                continue;

            // get part(s)
            NodeList parts = XMLUtil.getChildren(defs, "part");
            // Fault messages with zero or several parts are ignored here; parseFaults later warns
            // about them.
            if (parts.getLength() != 1)
                continue; // should contain only one part

            Element def0 = (Element)parts.item(0);

            Namespace stack1 = Namespace.getNamespace(elNS, def0);

            Attr attr = def0.getAttributeNode("type");

            // A type attribute is preferred; the element attribute is read only when no type
            // attribute is present.
            if (attr == null) { // check for element attribute
                attr = def0.getAttributeNode("element");

                if (attr != null) { // element name QName
                    QName eq = new QName(stack1.getNamespaceURI(getPrefix(attr)), getLocalName(attr));
                    // Builtin types are left out so that they are never given exception classes of
                    // their own.
                    if (_primitive.get(eq) == null) // not a primitive type
                        exElementTypes.add(eq);
                }
                continue;
            }

            QName q = new QName(stack1.getNamespaceURI(getPrefix(attr)), getLocalName(attr));
            if (_primitive.get(q) == null) // not a primitive type
                exTypes.add(q);
        }
    }

    /**
     * Check for conflicting definitions between service && portType.
     *
     * A portType with the same name as a service would end up as the same class,
     * resolve by appending "_PortType" to portType, not Service.
     */
    private HashSet getportTyeAndServiceConflicts(Element definitions, Namespace stack) {
        // Returns the QNames of port types that share a target namespace and name with a service.
        // parsePortTypes gives those port types a _PortType class suffix, and parseServices gives
        // the services a _Service file suffix, so the two never map to the same Java name.
        HashSet conflicts = new HashSet();

        // get service(s)
        NodeList services = XMLUtil.getChildren(definitions, "service");
        int len = services.getLength();
        HashSet snames = new HashSet();

        for (int i = 0; i < len; i++) {
            Element def1 = (Element)services.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(def1);

            if (stack0 == null)
                stack0 = stack; // single document

            Namespace elNS = Namespace.getNamespace(stack0, def1);

            String tns = elNS.getTargetNamespace();

            String sname = def1.getAttribute("name");

            // check for valid service name
            if (sname != null && sname.trim().length() != 0) {
                // A prefixed service name such as "a:Stock" is reduced to "Stock" before it is
                // compared.
                if (sname.indexOf(":") > 0)
                    sname = getLocalName(sname);

                snames.add(new QName(tns, sname));
            }
        }

        //
        // Check for existing portTypes
        // check services list to see if the portType name is there also
        //
        NodeList portTypes = XMLUtil.getChildren(definitions, "portType");
        int ptlen = portTypes.getLength();
        Hashtable pterrs = new Hashtable();

        for (int i = 0; i < ptlen; i++) {
            Element def1 = (Element)portTypes.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(def1);

            if (stack0 == null)
                stack0 = stack; // single document

            // A port type is compared under the target namespace of its own document, matching the
            // way services were recorded above.
            String ns = Namespace.getNamespace(stack0, def1).getTargetNamespace();

            String pname = def1.getAttribute("name");

            // valid portType name ?
            if (pname == null || pname.trim().length() == 0)
                continue;

            // defined as a service also ?
            QName q = new QName(ns, pname);

            // A port type and a service conflict only when both the target namespace and the name
            // match exactly.
            if (snames.contains(q))
                conflicts.add(q);
        }

        return conflicts;
    }

    /**
     * Compiles one types element with a new xsd2java generator and merges the result into
     * _xmlSchema. The result is a TreeMap from namespace to type table, plus a special
     * "type2holder" entry that is taken out first and merged into _xsdHolderMap. For a namespace
     * that is already known, the new entries are added to the existing table, so a type name
     * defined again replaces the earlier mapping.
     */
    private void parseTypes(Element root, Namespace stack, HashSet typePkgsWithHolders, Hashtable opts, HashSet exTypes, HashSet exElementTypes) throws IOException {
        // An empty types element returns early, leaving _cg as it was from any earlier call.
        if (root.getChildNodes().getLength() == 0)
            return;

        _cg = new com.syrorio.jbroker.tools.xsd2java.CodeGenerator(new Vector(), System.out);
        TreeMap xsi = _cg.compile(root, stack, _source, _mapper, typePkgsWithHolders, _missing, opts, exTypes, exElementTypes);
        // The holder table is removed so that the loop below only sees namespace tables.
        Map map = (Map)xsi.remove("type2holder"); // lookups

        if (map != null)
            _xsdHolderMap.putAll(map); // update

        // now update our xsi
        for (Iterator it = xsi.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();

            String key = (String)entry.getKey();

            TreeMap map0 = (TreeMap)entry.getValue();
            TreeMap map1 = (TreeMap)_xmlSchema.get(key);

            // The generator's table is stored as it is for a new namespace and merged into the
            // existing table otherwise.
            if (map1 == null)
                _xmlSchema.put(key, map0); // add
            else
                 map1.putAll(map0); // update
        }
    }

    /**
     * Joins the node values of documentation children, separated by single spaces; a child whose
     * value is null adds nothing.
     */
    private String parseDocumentation(Element servers) {
        StringBuffer result = new StringBuffer("");
        NodeList children = XMLUtil.getChildren(servers, "documentation");
        Element child;
        String text;

        for (int len = children.getLength(), i = 0; i < len; i++) {
            child = (Element)children.item(i);

            text = child.getNodeValue();
            if (text != null) {
                result.append(text);
                if (i < len - 1)
                    result.append(" ");
            }
        }

        return result.toString();
    }

    /**
     * Builds the parts of one message in document order and replaces the message's parts with
     * them. A part without a name, or with a name already used, is skipped with a warning. A part
     * declared by element has its type looked up through the element. A part declared by type
     * keeps a null-namespace QName of its own name. A part with neither is kept and typed as
     * java.lang.Object.
     */
    private void parseParts(Element servers, Namespace stack, ASTMessage message) {
        NodeList children = XMLUtil.getChildren(servers, "part");
        int len = children.getLength();

        HashSet hset = new HashSet();
        Element child;
        String name;
        String ns;
        String lname;
        ArrayList parts = new ArrayList();

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);

            // Each part resolves its prefixes in its own context on top of the message's context.
            Namespace elNS = Namespace.getNamespace(stack, child);

            // get name
            name = child.getAttribute("name");

            if (name == null || name.trim().length() == 0)
                warn(Main._messages.get("wsdl2java.warning.part.without.name", message.getName()));
            else if (hset.contains(name))
                warn(Main._messages.get("wsdl2java.warning.part.already.defined", name, message.getName()));
            else {
                // get type
                Attr typeAttr = child.getAttributeNode("type");

                if (typeAttr == null) { // check for element
                    Attr elemAttr = child.getAttributeNode("element");

                    if (elemAttr == null) {
                        warn(Main._messages.get("wsdl2java.warning.part.missing.type", name, message.getName()));
                        hset.add(name);
                        // Keeping the part, even without a type, preserves part positions and
                        // names for parameter order and binding references.
                        parts.add(new ASTPart(name, new QName(null, name), null, false, "java.lang.Object"));
                    }
                    else { // use element NS
                       ns = elNS.getNamespaceURI(getPrefix(elemAttr));
                       lname = getLocalName(elemAttr);

                       QName q0 = new QName(ns, lname);
                       // The element's type may be unknown; mapType then receives null and falls
                       // back to java.lang.Object.
                       QName q1 = getElementType(_xmlSchema, q0);

                       hset.add(name);
                       // The flag marks the part as element-based, which checkSoapConsistency and
                       // parseFaults rely on.
                       parts.add(new ASTPart(name, q0, q1, true, mapType(_xmlSchema, q1)));
                    }
                }
                else {
                    Attr elemAttr = child.getAttributeNode("element");

                    // When both attributes are present, the warning is raised and the type
                    // attribute is the one used.
                    if (elemAttr != null)
                        warn(Main._messages.get("wsdl2java.warning.part.both.type.element", name, message.getName()));

                    ns = elNS.getNamespaceURI(getPrefix(typeAttr));
                    lname = getLocalName(typeAttr);

                    hset.add(name);
                    String localName = new String(name);
                    // A type-based part is identified by its name in a QName with a null
                    // namespace, unlike element parts, which carry the element's QName.
                    parts.add(new ASTPart(name, new QName(null, localName), new QName(ns, lname), false, mapType(_xmlSchema, new QName(ns, lname))));
                }
            }
        }

        ASTPart[] result = (ASTPart[])parts.toArray(new ASTPart[parts.size()]);

        message.setParts(result); // update
    }

    /**
     * Builds a table of messages keyed by the QName of the target namespace of each message's
     * source document and its name. When a name appears twice, the first definition is kept with a
     * warning. A missing name raises an error, which aborts compile.
     */
    private Hashtable parseMessages(Element servers, Namespace stack) {
        NodeList children = XMLUtil.getChildren(servers, "message");
        int len = children.getLength();

        Hashtable hash = new Hashtable();
        Element child;
        String name;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(child);

            if (stack0 == null)
                stack0 = stack;

            // An imported message is resolved in its source document's context, so its target
            // namespace is that document's, not the root's.
            Namespace elNS = Namespace.getNamespace(stack0, child);

            // get namespace
            String tns = elNS.getTargetNamespace();

            // get name
            name = child.getAttribute("name");
            if (name == null || name.trim().length() == 0)
                error(Main._messages.get("wsdl2java.error.message.missing.name"));

            // Keying by (tns, name) matches the resolved QNames that operations use in their
            // input, output and fault references.
            QName q = new QName(tns, name);

            if (hash.containsKey(q)) {
                warn(Main._messages.get("wsdl2java.warning.message.already.defined", name));
            } else {
                ASTMessage message = new ASTMessage(tns, name);

                // parse "part"s
                parseParts(child, elNS, message);

                // get documentation
                message.setDoc(parseDocumentation(child));

                hash.put(q, message);
            }
        }

        return hash;
    }

    /**
     * Returns a copy of the message referenced by the operation's first input, renamed and
     * carrying the input's target namespace, or null when there is no input. The copy keeps
     * changes made for this operation, such as the name, out of the shared message definition. The
     * name is the input's name attribute, otherwise the message name, otherwise the operation name
     * with "Request" added when the operation also has an output.
     */
    private ASTMessage parseInput(Element servers, Namespace stack, String operationName, String portTypeName, Hashtable messages) {
        // get input tag
        ASTMessage message = null;
        NodeList itemList = XMLUtil.getChildren(servers, "input");
        NodeList outputList = XMLUtil.getChildren(servers, "output");

        // Only the first input element is used; extra ones only produce a warning.
        if (itemList.getLength() > 1)
            warn(Main._messages.get("wsdl2java.warning.multiple.inputs", operationName, portTypeName));

        if (itemList.getLength() > 0) {
            Element item = (Element)itemList.item(0);

            Namespace elNS = Namespace.getNamespace(stack, item);

            // get message
            Attr attr = item.getAttributeNode("message");

            // error throws, so execution never continues past a missing message attribute.
            if (attr == null)
                error(Main._messages.get("wsdl2java.error.input.message.missing", operationName, portTypeName));

            // The message reference is resolved in the input element's context; for example,
            // "tns:GetQuote" looks up the namespace bound to tns and "GetQuote".
            QName q = new QName(elNS.getNamespaceURI(getPrefix(attr)), getLocalName(attr));
            ASTMessage msg = (ASTMessage)messages.get(q);

            // error throws here as well, so msg is non-null from this point on.
            if (msg == null)
                error(Main._messages.get("wsdl2java.error.input.not.declared", attr.getNodeValue(), operationName, portTypeName));

            // copy values from message definition
            message = msg.returnCopy();

            // get operation name (override default)
            String oname = item.getAttribute("name");

            // For example, an operation "getQuote" that has an output and whose message has an
            // empty name gets the input name "getQuoteRequest".
            if (oname == null || oname.trim().length() == 0) {
                if (message.getName() == null || message.getName().length() <= 0) {
                    oname = operationName;
                    if (outputList.getLength() > 0)
                        oname = oname + "Request";
                }
                else { // derive name from message name
                    oname = message.getName();
                }
            }

            // reset namespace (override default)
            message.setNsURI(elNS.getTargetNamespace());

            // reset name (override default)
            message.setName(oname);

            // get documentation
            message.setModeDoc(parseDocumentation(item));
        }

        return message;
    }

    /**
     * Mirrors parseInput for the first output element, returning a renamed copy or null; when both
     * the name attribute and the message name are empty, the name falls back to the operation name
     * with "Response" appended.
     */
    private ASTMessage parseOutput(Element servers, Namespace stack, String operationName, String portTypeName, Hashtable messages) {
        // get output tag
        ASTMessage message = null;
        NodeList itemList = XMLUtil.getChildren(servers, "output");

        // Only the first output is used, and extra outputs are reported as a warning.
        if (itemList.getLength() > 1)
            warn(Main._messages.get("wsdl2java.warning.multiple.outputs", operationName, portTypeName));

        if (itemList.getLength() > 0) {
            Element item = (Element)itemList.item(0);

            Namespace elNS = Namespace.getNamespace(stack, item);

            // get message
            Attr attr = item.getAttributeNode("message");

            // error throws, so attr is non-null afterwards.
            if (attr == null)
                error(Main._messages.get("wsdl2java.error.output.message.missing", operationName, portTypeName));

            QName q = new QName(elNS.getNamespaceURI(getPrefix(attr)), getLocalName(attr));
            ASTMessage msg = (ASTMessage)messages.get(q);

            // error throws, so msg is non-null before the copy is taken.
            if (msg == null)
                error(Main._messages.get("wsdl2java.error.output.not.declared", attr.getNodeValue(), operationName, portTypeName));

            // copy values from message definition
            message = msg.returnCopy();

            // get operation name (override default)
            String oname = item.getAttribute("name");

            if (oname == null || oname.trim().length() == 0) {
                if (message.getName() == null || message.getName().length() <= 0) {
                    // For example, operation "getQuote" gets the output name "getQuoteResponse".
                    oname = operationName + "Response";
                }
                else { // derive name from message name
                    oname = message.getName();
                }
            }

            // reset namespace (override default)
            message.setNsURI(elNS.getTargetNamespace());

            // reset name (override default)
            message.setName(oname);

            // get documentation
            message.setModeDoc(parseDocumentation(item));
        }

        return message;
    }

    /**
     * Turns the operation's fault elements into fault message copies and stores them on the
     * operation. A fault needs a name and a declared message with exactly one part, and a repeated
     * fault name in the same operation is skipped with a warning. A fault whose part maps to
     * java.lang.Object is not added at all. The class name is the fixed message name for simple
     * part types, and for complex types it is derived from the part's Java type as described
     * below.
     */
    private void parseFaults(Element servers, Namespace stack, ASTOperation operation, String portTypeName, Hashtable messages, HashSet exTypes, HashSet exElementTypes) {
        NodeList children = XMLUtil.getChildren(servers, "fault");
        int len = children.getLength();

        Hashtable hash = new Hashtable();
        Element child;
        String name;
        Attr attr;
        ASTMessage msg;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);
            Namespace elNS = Namespace.getNamespace(stack, child);

            // get fault name
            name = child.getAttribute("name");

            // error throws, so a fault without a name stops the compile through compile's catch.
            if (name == null || name.trim().length() == 0)
                error(Main._messages.get("wsdl2java.error.fault.name.missing", operation.getName(), portTypeName));

            if (hash.containsKey(name)) {
                warn(Main._messages.get("wsdl2java.warning.fault.already.defined", name, operation.getName(), portTypeName));
            } else {
                // get fault message
                attr = child.getAttributeNode("message");

                if (attr == null)
                    error(Main._messages.get("wsdl2java.error.fault.message.missing", operation.getName(), portTypeName));

                String ns = elNS.getNamespaceURI(getPrefix(attr));
                String name0 = getLocalName(attr);

                // check for fault type
                msg = (ASTMessage)messages.get(new QName(ns, name0));

                // error throws, so msg is non-null for the part count check.
                if (msg == null)
                    error(Main._messages.get("wsdl2java.error.fault.not.declared", attr.getNodeValue(), operation.getName(), portTypeName));

                // A message with zero or several parts is skipped with a warning; it never becomes
                // an exception class.
                if (msg.numParts() != 1) {
                    warn(Main._messages.get("wsdl2java.warning.fault.wrong.num.parts", attr.getNodeValue(), operation.getName(), portTypeName));
                }
                else {
                    // now create a copy ...
                    ASTMessage msg0 = msg.returnCopy();

                    // The copy takes the fault element's target namespace, which
                    // fixInOutAndWriteExceptions later uses to register the class in _xmlSchema.
                    msg0.setNsURI(elNS.getTargetNamespace());

                    // data type of the single fault part
                    String key = msg0.getPart(0).getDataType();

                    // A part with no known type gets no fault class at all, because the message is
                    // never stored.
                    if (!key.equals("java.lang.Object")) {
                        // simple types: exception class named after the message
                        if (isPrimitive(key) || isArray(key) || (_cg != null && _cg.isSimpleType(msg0.getPart(0).getTypeQName()))) {
                            // name mangling
                            msg0.setClassName(CodeGenUtil.fixClassName(msg0.getName()));
                            // A simple-type fault is marked as not complex, so
                            // fixInOutAndWriteExceptions writes its exception and marshaler
                            // classes.
                            msg0.setComplexTypeFault(false);
                        }
                        else {
                            boolean isElement = msg0.getPart(0).isElement();
                            QName fault = null;

                            // An element-based part is checked against the element QNames, and a
                            // type-based part against the type QNames, collected by
                            // getExceptionTypes.
                            if (isElement)
                                fault = msg0.getPart(0).getQName();
                            else
                                fault = msg0.getPart(0).getTypeQName();

                            String fname = fault.getLocalPart();
                            // also check the name with a lower case first letter
                            fname = Character.toLowerCase(fname.charAt(0)) + fname.substring(1);
                            QName lcfault = new QName(fault.getNamespaceURI(), fname);


                            if (((isElement && (exElementTypes.contains(fault) || exElementTypes.contains(lcfault)))) ||
                                (!isElement && (exTypes.contains(fault) || exTypes.contains(lcfault)))) {
                                // For example, a recorded fault type whose Java class is
                                // "com.a.Bad_Type" gets the class "com.a.Bad_Exception", and the
                                // part's data type is switched to that class too.
                                if (key.endsWith("_Type")) {
                                    String className = key.substring(0, key.lastIndexOf("_")) + "_Exception";

                                    msg0.setClassName(className);
                                    msg0.getPart(0).setDataType(msg0.getClassName());
                                }
                                else {
                                    msg0.setClassName(key);
                                }
                            }
                            else {
                                msg0.setClassName(key);
                            }

                            // Complex-type faults are skipped by fixInOutAndWriteExceptions, so no
                            // exception class is written for them there.
                            msg0.setComplexTypeFault(true);
                        }

                        // record the fault name
                        msg0.setFaultName(name);

                        // get documentation
                        msg0.setModeDoc(parseDocumentation(child));

                        // Faults are keyed by fault name, which makes parseSoapFaults able to
                        // match binding faults by that same name.
                        hash.put(name, msg0);
                    }
                }
            }
        }

        // Values come out in Hashtable order, so the operation's faults are not necessarily in
        // document order.
        ASTMessage[] messageArray = new ASTMessage[hash.size()];

        operation.setFaults((ASTMessage[])hash.values().toArray(messageArray));
    }

    /**
     * Parses each operation of a port type and stores the result on it, keyed by a method key that
     * handles overloads. The first time a name repeats, the entry already stored under that name
     * is re-keyed by its mangled name and the new operation is mangled too. If the mangled name
     * still collides, the new operation is dropped with a warning. Operations come out in
     * Hashtable order.
     */
    private void parseOperation(Element servers, Namespace stack, ASTPortType portType, Hashtable messages, HashSet exTypes, HashSet exElementTypes) {
        NodeList children = XMLUtil.getChildren(servers, "operation");
        int len = children.getLength();

        String portTypeName = portType.getName();
        Hashtable hash = new Hashtable();
        Element child;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);
            Namespace elNS = Namespace.getNamespace(stack, child);

            // get operation name
            String name = child.getAttribute("name");

            if (name == null || name.trim().length() == 0)
                warn(Main._messages.get("wsdl2java.warning.operation.missing.name", portTypeName));
            else {
                ASTOperation operation = new ASTOperation(elNS.getTargetNamespace(), name);
                String methodName = operation.getMethodName();

                // An operation whose name gives no usable Java method name is skipped entirely.
                if (methodName == null || methodName.trim().length() == 0) {
                    warn(Main._messages.get("wsdl2java.warning.operation.invalid.methodname", name, portTypeName));
                }
                else {
                    // get input
                    ASTMessage input = parseInput(child, elNS, operation.getName(), portTypeName, messages);

                    // get output
                    ASTMessage output = parseOutput(child, elNS, operation.getName(), portTypeName, messages);

                    // get fault(s)
                    parseFaults(child, elNS, operation, portTypeName, messages, exTypes, exElementTypes);

                    // notification
                    if (output != null && input == null && !operation.hasFaults())
                        warn(Main._messages.get("wsdl2java.warning.operation.notification", name, portTypeName));

                    // setInputOutput reports an inconsistent parameter as a message, and error
                    // turns it into an exception.
                    String err = operation.setInputOutput(input, output);
                    if (err != null)
                        error(Main._messages.get("wsdl2java.error.parameter.inout.type", err, operation.getName(), portTypeName));

                    // is this a void operation ?
                    if (operation.numInputParts() + operation.numOutputParts() == 0)
                        warn(Main._messages.get("wsdl2java.warning.operation.noinout", name, portTypeName));

                    // When parameterOrder names fewer parts than the input has, the remaining
                    // input parts are appended, with a warning.
                    String parameterOrder = child.getAttribute("parameterOrder");

                    if (parameterOrder != null && parameterOrder.trim().length() != 0) {
                        if (operation.setParameterOrder(parameterOrder) < operation.numInputParts())
                            warn(Main._messages.get("wsdl2java.warning.parameterOrder.append", name, portTypeName));
                    }

                    // support overloads
                    String methodKey = name;

                    // This block runs only for the second and later operations that share a name.
                    if (hash.containsKey(methodKey)) {
                        // check existing to see if it is mangled ...
                        ASTOperation toMangle = (ASTOperation)hash.get(name);

                        // The stored entry is re-keyed only when it is not mangled yet, or when
                        // its mangled name still equals the plain name.
                        if (toMangle.getMangledName() == null || name.equals(toMangle.getMangledName())) {
                            toMangle.setMangledName(); // set default

                            hash.remove(name);
                            hash.put(toMangle.getMangledName(), toMangle);
                        }

                        // attempt to mangle current entry (if not already mangled)
                        String mangle1 = operation.mangleName();
                        // A mangled name that clashes with another key, or with the name of the
                        // entry just re-keyed, cannot be told apart, so this operation is skipped.
                        if (hash.containsKey(mangle1) || mangle1.equals(toMangle.getMangledName())) {
                            warn(Main._messages.get("wsdl2java.warning.overload.duplicate", name, portTypeName));
                            continue; // can't use this one, still duplicate
                        }

                        methodKey = mangle1;
                    }

                    // An operation without an overload keeps its plain name as its mangled name,
                    // which parseSoapOperations uses as its key.
                    operation.setMangledName(methodKey);

                    // get documentation
                    operation.setDoc(parseDocumentation(child));

                    hash.put(methodKey, operation);
                }
            }
        }

        ASTOperation[] operations = new ASTOperation[hash.size()];
        portType.setOperations((ASTOperation[])hash.values().toArray(operations)); // update
    }

    /**
     * Builds port types keyed by the QName of their source document's target namespace and their
     * raw name. Each class name is made valid with fixClassName and given a _PortType suffix when
     * a schema type with the same name (ignoring case) exists in that namespace, or when a service
     * of the same name exists. A duplicate QName keeps the first definition.
     */
    private Hashtable parsePortTypes(Element servers, Namespace stack, Hashtable messages, HashSet exTypes, HashSet exElementTypes, HashSet conflicts) {
        NodeList children = XMLUtil.getChildren(servers, "portType");
        int len = children.getLength();

        Hashtable hash = new Hashtable();
        Element child;
        String name;
        QName qname;

        // A document with no port types only warns, and processing continues with an empty table.
        if (len == 0)
            warn(Main._messages.get("wsdl2java.warning.portType.missing"));

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(child);

            if (stack0 == null)
                stack0 = stack; // single document

            Namespace elNS = Namespace.getNamespace(stack0, child);

            String tns = elNS.getTargetNamespace();

            // get name
            name = child.getAttribute("name");

            // error throws, so a port type without a name stops the compile.
            if (name == null || name.trim().length() == 0)
                error(Main._messages.get("wsdl2java.error.portType.missing.name"));

            // name already used ?
            qname = new QName(tns, name);

            if (hash.containsKey(qname)) {
                warn(Main._messages.get("wsdl2java.warning.portType.already.defined", name));
            }
            else {
                // The table key keeps the raw WSDL name, while the class name is the fixed Java
                // form.
                ASTPortType type = new ASTPortType(tns, CodeGenUtil.fixClassName(name));
                String pname = type.getClassName();

                // error throws when no valid Java class name can be formed.
                if (pname == null || pname.trim().length() == 0)
                    error(Main._messages.get("wsdl2java.error.portType.invalid.classname", name));

                // append '_PortType' to classname if it conflicts with a service
                // or with a schema type

                if (complexTypeExists(_xmlSchema, qname) || conflicts.contains(qname))
                    type.setClassName(pname + "_PortType");

                // parse operations
                parseOperation(child, elNS, type, messages, exTypes, exElementTypes);

                // get documentation
                type.setDoc(parseDocumentation(child));

                info(Main._messages.get("wsdl2java.verbose.portType", name));

                // Entries are stored under the raw-name QName that bindings resolve their type
                // attribute to.
                hash.put(qname, type);
            }
        }

        return hash;
    }

    /**
     * Builds the ports of one service and replaces the service's port list with them. A port needs
     * a name and a binding that resolves to a parsed binding, and it is kept only when its first
     * address child is in the SOAP 1.1, SOAP 1.2 or HTTP namespace. Ports that fail any of these
     * checks are skipped with a warning.
     */
    private void parsePorts(Element servers, Namespace stack, ASTService service, Hashtable bindings) {
        NodeList children = XMLUtil.getChildren(servers, "port");
        int len = children.getLength();

        Hashtable hash = new Hashtable();
        Element child;
        String name;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);
            Namespace elNS = Namespace.getNamespace(stack, child);

            // get name
            name = child.getAttribute("name");

            if (name == null || name.trim().length() == 0) {
                warn(Main._messages.get("wsdl2java.warning.port.missing.name", service.getName()));
                continue;
            }

            // A prefixed port name such as "a:QuotePort" is reduced to its local part.
            if (name.indexOf(":") > 0)
                name = getLocalName(name);

            QName q = new QName(elNS.getTargetNamespace(), name);

            if (hash.containsKey(q)) {
                warn(Main._messages.get("wsdl2java.warning.port.already.defined", name, service.getName()));
            }
            else {
                // get binding
                String binding = child.getAttribute("binding");

                if (binding == null || binding.trim().length() == 0) {
                    warn(Main._messages.get("wsdl2java.warning.port.missing.binding", name)); // continue processing
                }
                else {
                    // The binding reference is resolved in the port's context so that it matches
                    // the (tns, name) keys built by parseBindings.
                    QName b = new QName(elNS.getNamespaceURI(getPrefix(binding)), getLocalName(binding));
                    boolean hasBinding = bindings.containsKey(b); // verify exists

                    // A binding that parseBindings rejected or never saw makes the port fail here
                    // with a warning.
                    if (!hasBinding) {
                        warn(Main._messages.get("wsdl2java.warning.binding.not.declared", binding, name, service.getName()));
                    }
                    else {
                        ASTPort port = new ASTPort(elNS.getTargetNamespace(),
                                                   CodeGenUtil.fixClassName(name),
                                                   (ASTBinding)bindings.get(b));

                        // get soap:address (port)
                        NodeList portList = XMLUtil.getChildren(child, "address");

                        if (portList.getLength() > 0) {
                            Element port0 = (Element)portList.item(0);

                            // The transport is chosen by the namespace the address element's
                            // prefix resolves to, not by the element name.
                            String prefix = getPrefix(port0.getTagName());

                            // If the prefix cannot be resolved, ns stays empty and the port falls
                            // through to the unsupported transport warning.
                            String ns = "";
                            try {
                                ns = elNS.getNamespaceURI(prefix);
                            }
                            catch (Exception e) {} // prefix could not be resolved

                            if (ns.equals(SOAP_URI) || ns.equals(SOAP12_URI)) {
                                String location = port0.getAttribute("location");
                                // error throws, so a SOAP address without a location stops the
                                // compile.
                                if (location == null || location.trim().length() == 0)
                                    error(Main._messages.get("wsdl2java.error.location.not.declared", port0.getTagName(), name, service.getName()));

                                ASTSoapPort soapPort = new ASTSoapPort(port, location);

                                info(Main._messages.get("wsdl2java.verbose.port", name));

                                hash.put(q, soapPort);
                            }
                            else if (ns.equals(HTTP_URI)) {
                                String location = port0.getAttribute("location");

                                if (location == null || location.trim().length() == 0)
                                    error(Main._messages.get("wsdl2java.error.location.not.declared", port0.getTagName(), name, service.getName()));

                                ASTHttpPort httpPort = new ASTHttpPort(port, location);

                                info(Main._messages.get("wsdl2java.verbose.port", name));

                                hash.put(q, httpPort);
                            }
                            else { // whoops
                                warn(Main._messages.get("wsdl2java.warning.transport.not.supported", prefix));
                            }
                        }
                        else { // no address
                            warn(Main._messages.get("wsdl2java.warning.address.not.declared", name, service.getName()));
                        }
                    }
                }
            }
        }

        // for the given service, a set of ports have now been generated. We must
        // modify this service to add this set.
        service.initPorts(hash.size());
        // The port list is sized to the number of accepted ports and filled in Hashtable order.
        for (Iterator it = hash.values().iterator(); it.hasNext(); ) {
            ASTPort p0 = (ASTPort)it.next();

            if (p0 instanceof ASTSoapPort)
                service.addPort((ASTSoapPort)p0);
            else if (p0 instanceof ASTHttpPort)
                service.addPort((ASTHttpPort)p0);
        }
    }

    /**
     * Builds services keyed by the QName of their source document's target namespace and their
     * local name. Each class name is the package (the nspkg entry for the target namespace,
     * otherwise defaultPkg) plus a dot plus the fixed name; for example, service "Stock" in a
     * namespace mapped to com.a becomes "com.a.Stock". A service that clashes with a schema type
     * or a port type gets the file name suffix _Service.
     */
    private Hashtable parseServices(Element servers, Namespace stack, Hashtable bindings, String defaultPkg, HashSet conflicts) {
        NodeList children = XMLUtil.getChildren(servers, "service");
        int len = children.getLength();

        Hashtable hash = new Hashtable();
        Element child;
        String name;

        String tns;
        QName qname;
        String pkg;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(child);

            if (stack0 == null)
                stack0 = stack; // single document

            Namespace elNS = Namespace.getNamespace(stack0, child);

            tns = elNS.getTargetNamespace();

            // get name
            name = child.getAttribute("name");

            // error throws, so a missing name stops the compile before the prefix check below.
            if (name == null || name.trim().length() == 0)
                error(Main._messages.get("wsdl2java.error.service.missing.name"));

            if (name.indexOf(":") > 0)
                name = getLocalName(name);

            String className = CodeGenUtil.fixClassName(name);

            pkg = null;
            if (tns != null && tns.length() != 0 && _ns2pack.containsKey(tns))
                pkg = (String)_ns2pack.get(tns);

            if (pkg == null)
                pkg = defaultPkg;

            // A blank package leaves the class name unqualified.
            if (pkg != null && pkg.trim().length() > 0)
                className = pkg.trim() + "." + className;

            qname = new QName(tns, name);

            // A duplicate service QName keeps the first definition, and its ports are not parsed
            // again.
            if (hash.containsKey(qname))
                warn(Main._messages.get("wsdl2java.warning.service.already.defined", name));
            else {
                ASTService service = new ASTService(tns, className);

                if (complexTypeExists(_xmlSchema, qname) || conflicts.contains(qname))
                    service.setFileNameSuffix("_Service");

                info(Main._messages.get("wsdl2java.verbose.service", service.getLocalName()));

                // The service is stored before its ports are parsed; a service whose ports all
                // fail is still kept, with an empty port list.
                hash.put(qname, service);

                // parse ports
                parsePorts(child, elNS, service, bindings);
            }
        }

        return hash;
    }

    /**
     * Merges the attributes of one or more soap:body elements into the message, then marks the
     * header parts. use starts as dEnc, which for an output is the encoding carried over from the
     * input. Every later body or header whose use differs, ignoring case, raises an error, so an
     * output must use the same encoding as its input. A literal body forces the encoding style to
     * "literal", and the namespace comes from the first body.
     */
    private void parseSoapBody(NodeList bodies, NodeList headers, String dEnc, String func, String port, ASTSoapBodyMessage message) {
        Element body;
        String ns;
        String parts = "";

        String use = dEnc;
        String encStyle = null;
        String namespace = null;

        // get top-level attributes
        for (int i = 0, len = bodies.getLength(); i < len; i++) {
            body = (Element)bodies.item(i);

            ns = body.getAttribute("namespace");
            String _use = body.getAttribute("use");
            String _encStyle = body.getAttribute("encodingStyle");
            String _namespace = body.getAttribute("namespace");

            // Only "literal" and "encoded" are recognised, ignoring case; any other value, an
            // empty one included, produces a warning.
            boolean literal = "literal".equalsIgnoreCase(_use);

            if (_use == null || !(literal || "encoded".equalsIgnoreCase(_use)))
                warn(Main._messages.get("wsdl2java.warning.use.missing", "input", func, port));

            // The first value is adopted when nothing was inherited, and after that a matching
            // value simply replaces it with its own spelling.
            if (use == null)
                use = _use;
            else if (_use == null || use.equalsIgnoreCase(_use))
                use = _use;
            else
                error(Main._messages.get("wsdl2java.error.literal.encoding", func, port));

            // With literal use, any encodingStyle attribute is ignored and "literal" is used
            // instead.
            if (literal)
                _encStyle = "literal";

            // Only the first body sets the encoding style and the namespace; later bodies cannot
            // change them.
            if (encStyle == null)
                encStyle = _encStyle;

            if (namespace == null)
                namespace = _namespace;

            if (body.getAttribute("parts") != null)
                parts += body.getAttribute("parts");
        }

        // reset parsing context
        if (use != null && use.trim().length() > 0)
            message.setUse(use);

        if (encStyle != null && encStyle.trim().length() > 0)
            message.setEncodingStyle(encStyle);

        if (namespace != null && namespace.trim().length() > 0) // namespace
            message.setNamespace(namespace);

        // parts
        if (parts.trim().length() > 0) {
            StringTokenizer str = new StringTokenizer(parts);
            while (str.hasMoreTokens())
                 str.nextToken();
        }

        // now for any headers
        Element header;

        // Headers follow the same use consistency check as bodies, so a header cannot use a
        // different encoding from the body.
        for (int i = 0, len = headers.getLength(); i < len; i++) {
            header = (Element)headers.item(i);

            String _use = header.getAttribute("use");

            boolean literal = "literal".equalsIgnoreCase(_use);

            if (_use == null || !(literal || "encoded".equalsIgnoreCase(_use)))
                warn(Main._messages.get("wsdl2java.warning.use.missing", "input", func, port));

            if (use == null)
                use = _use;
            else if (_use == null || use.equalsIgnoreCase(_use))
                use = _use;
            else
                error(Main._messages.get("wsdl2java.error.literal.encoding", func, port));

            // mark the referenced part as a header part
            String part = header.getAttribute("part");

            // error throws, so every header must name a part.
            if (part == null || part.length() == 0)
                error(Main._messages.get("wsdl2java.error.header.part.missing", func, port));

            // The named part must exist in the message; an unknown name only warns and leaves the
            // header unmarked.
            ASTSoapPart soapPart = (ASTSoapPart)message.getPart(part);

            if (soapPart == null)
                warn(Main._messages.get("wsdl2java.warning.header.invalid.part", part, func, port));
            else
                soapPart.setHeaderPart(true);
        }
    }

    /**
     * Parses a mime:multipartRelated binding element: the first child of each mime:part decides
     * how it is handled. soap:body is parsed once, and any later one warns. mime:content retypes
     * the named part to the Java type for its MIME type. mime:mimeXml only marks the part as MIME.
     * Tag names are compared as written, prefix included, and a missing soap:body raises an error
     * at the end.
     */
    private void parseMimeMultiPart(Element servers, String dEnc, String func, String port, ASTSoapBodyMessage message) {
        boolean first = false;

        NodeList children = XMLUtil.getChildren(servers, "mime:part");
        int len = children.getLength();

        // iterate over parts
        for (int i = 0; i < len; i++) {
            Element child = (Element)children.item(i);

            NodeList ex = XMLUtil.getChildElements(child);
            NodeList headers = XMLUtil.getChildren(child, "header");

            int lenEx = ex.getLength();
            // The first child element of each mime:part decides how the whole part is handled.
            Element ex0 = (Element)ex.item(0);
            String tagName = ex0.getTagName();

            if (tagName.equals("soap:body")) {
                if (first)
                    warn(Main._messages.get("wsdl2java.warning.binding.multiple.soap.body", func, port));
                else {
                    // All child elements of the mime:part are passed as the bodies, together with
                    // its header children.
                    parseSoapBody(ex, headers, dEnc, func, port, message);
                    first = true; // already set
                }
            }
            else if (tagName.equals("mime:content")) {
                String part = ex0.getAttribute("part");

                // Without a part attribute, the message's only part is used; with several parts
                // this is an error.
                if (part == null || part.trim().length() == 0) {
                    if (message.numParts() == 1) {
                        part = message.getPart(0).getName();
                    }
                    else {
                        error(Main._messages.get("wsdl2java.error.binding.mimecontent.missing.part", func, port));
                    }
                }

                String type = ex0.getAttribute("type");
                if (type == null || type.trim().length() == 0) {
                    type = "*/*";
                }
                else if (!MimeTypes.supportedMimeType(type)) {
                    error(Main._messages.get("wsdl2java.error.binding.mimecontent.not.supported", type, part, func));
                }

                ASTSoapPart soapPart = (ASTSoapPart)message.getPart(part);
                // error throws, so soapPart is non-null when it is marked below.
                if (soapPart == null) {
                    error(Main._messages.get("wsdl2java.error.binding.mimecontent.invalid.part", part, func, port));
                }

                soapPart.setMimePart(true);
                soapPart.setMimeType(type);

                // reset java type, keeping the array dimensions of the part
                String javaType = soapPart.getDataType(), sType = getMimeJavaType(type);

                // The part's array depth is kept while "byte[]" counts as a scalar; for example,
                // "java.lang.String[]" with MIME Java type T becomes "T[]", and "byte[]" becomes
                // plain T.
                while (!"byte[]".equals(javaType) && javaType.endsWith("[]")) {
                    sType = sType + "[]";
                    javaType = javaType.substring(0, javaType.length() - 2);
                }

                soapPart.setDataType(sType);

                // In an input message, an in part keeps its type; an out or inout part keeps its
                // type in inOutType and is passed as an ObjectHolder.
                if (message.getMode() == ASTConstants.PARAM_IN) {
                    if (soapPart.getMode() == ASTConstants.PARAM_IN) {
                        soapPart.setInOutType(soapPart.getDataType());
                    }
                    else {
                        soapPart.setInOutType(soapPart.getDataType());
                        soapPart.setDataType(_holders + "ObjectHolder");
                    }
                }
                else if (message.getMode() == ASTConstants.PARAM_OUT && message.hasOutParameters()) {
                    soapPart.setInOutType(soapPart.getDataType());
                    soapPart.setDataType(_holders + "ObjectHolder");
                }

                // any further elements must be mime:content for the same part
                for (int j = 1; j < lenEx; j++) {
                    ex0 = (Element)ex.item(j);
                    tagName = ex0.getTagName();

                    if (!tagName.equals("mime:content")) {
                        error(Main._messages.get("wsdl2java.error.binding.mimecontent.different", tagName, func, port));
                    }

                    String nullPart = ex0.getAttribute("part");
                    // contents of part cannot be different
                    if (nullPart != null && nullPart.trim().length() > 0) {
                        if (!part.equals(nullPart)) {
                            error(Main._messages.get("wsdl2java.error.binding.mimecontent.multiple.parts", func, port));
                        }
                    }
                }
            }
            else if (tagName.equals("mime:mimeXml")) {
                String part = ex0.getAttribute("part");

                if (part == null || part.trim().length() == 0) {
                    if (message.numParts() == 1)
                        part = message.getPart(0).getName();
                    else
                        error(Main._messages.get("wsdl2java.error.binding.mimexml.missing.part", func, port));
                }

                ASTSoapPart soapPart = (ASTSoapPart)message.getPart(part);

                if (soapPart == null)
                    error(Main._messages.get("wsdl2java.error.binding.mimecontent.invalid.part", part, func, port));

                soapPart.setMimePart(true);

                if (lenEx > 1)
                    warn(Main._messages.get("wsdl2java.warning.binding.multiple.mimexml", func, port));
            }
            else { // whoops
                error(Main._messages.get("wsdl2java.error.binding.mime.invalid.tag", tagName, func, port));
            }
        }

        // Every multipart binding must contain a soap:body somewhere.
        if (!first) // missing SOAP Body
            error(Main._messages.get("wsdl2java.error.binding.mime.missing.soapbody", func, port));
    }

    /**
     * Wraps every port type fault of the operation in a SOAP fault message that starts with the
     * inherited use and namespace dNs. Then the first soap:fault child of each binding fault is
     * matched to a fault by its name attribute, and its encodingStyle and namespace are applied.
     * encStyle and namespace are reassigned for each binding fault, and the use consistency rule
     * is the same as for bodies.
     */
    private ASTSoapFaultMessage[] parseSoapFaults(NodeList faults, String dEnc, String func, String port, ASTMessage[] messages, String dNs) {
        String use = dEnc;
        String encStyle = null;
        String namespace = dNs;

        ASTSoapFaultMessage[] soapFaults = new ASTSoapFaultMessage[messages.length];
        // Faults with no matching binding element keep the inherited use and namespace and a null
        // encoding style.
        for (int z = 0; z < soapFaults.length; z++)
            soapFaults[z] = new ASTSoapFaultMessage(messages[z], use, encStyle, namespace);

        // get top-level attributes
        for (int i = 0, len = faults.getLength(); i < len; i++) {
            // check for element
            NodeList ex = XMLUtil.getChildren((Element)faults.item(i), "soap:fault");

            if (ex.getLength() > 0) {
                Element fault = (Element)ex.item(0);

                String ns = fault.getAttribute("namespace");
                String _use = fault.getAttribute("use");
                String _encStyle = fault.getAttribute("encodingStyle");
                String name = fault.getAttribute("name");

                // A use other than literal or encoded, an empty one included, only warns.
                if (_use == null || !("literal".equalsIgnoreCase(_use) || "encoded".equalsIgnoreCase(_use)))
                    warn(Main._messages.get("wsdl2java.warning.use.missing", "fault", func, port));

                // Unlike bodies, a fault without a use keeps the inherited use instead of
                // replacing it.
                if (use == null)
                    use = _use;
                else if (_use != null && !use.equalsIgnoreCase(_use))
                    error(Main._messages.get("wsdl2java.error.literal.encoding", func, port));

                // reset parsing context
                encStyle = _encStyle;
                namespace = ns;

                // now set the matching fault in this binding to reflect these settings
                for (int fCount = 0; fCount < soapFaults.length; fCount++) {
                    // The match is on the fault name that parseFaults recorded, so binding faults
                    // must use the port type's fault names.
                    if (name != null && soapFaults[fCount].getFaultName().equals(name)) {
                        if (encStyle != null)
                            soapFaults[fCount].setEncodingStyle(encStyle);

                        if (namespace != null)
                            soapFaults[fCount].setNamespace(namespace);
                    }
                }
            }
        }

        return soapFaults;
    }

    /**
     * Checks that the parts of an operation fit its style and use: document/literal allows no
     * type-based parts in the body or faults, rpc/encoded allows no element-based parts,
     * rpc/literal is accepted as it is, and every other combination raises an error.
     */
    private void checkSoapConsistency(ASTSoapOperation operation) {
        // Document/Literal
        if (operation.getStyle() == ASTConstants.STYLE_DOCUMENT && operation.getEncoding() == ASTConstants.SOAP_LITERAL) {
            // Body: no 'type' is allowed on parts
            ASTSoapBodyMessage bodyMsg = (ASTSoapBodyMessage)operation.getInput();

            // getTypePart gives the name of an offending type-based part, or null when there is
            // none.
            if (bodyMsg != null) {
                String part = bodyMsg.getTypePart();
                if (part != null)
                    error(Main._messages.get("wsdl2java.error.document.type", part, operation.getName()));
            }

            bodyMsg = (ASTSoapBodyMessage)operation.getOutput();
            // The output of a void operation is not checked.
            if (!operation.isVoid() && bodyMsg != null) {
                String part = bodyMsg.getTypePart();
                if (part != null)
                    error(Main._messages.get("wsdl2java.error.document.type", part, operation.getName()));
            }

            // Fault(s): no 'type' is allowed on parts
            ASTSoapFaultMessage fault;
            ASTMessage[] faults = operation.getFaults();

            for (int i = 0; i < faults.length; i++) {
               fault = (ASTSoapFaultMessage)faults[i];
               if (fault != null && fault.hasParts()) {
                   ASTPart part = fault.getPart(0);

                   // Remote parts are exempt, so only locally defined fault parts must be
                   // element-based in document/literal.
                   if (part != null && !part.isRemote() && !part.isElement()) // remote parts are skipped
                       error(Main._messages.get("wsdl2java.error.document.type", part.getName(), operation.getName()));
               }
            }
        }
        // RPC/Encoded
        else if (operation.getStyle() == ASTConstants.STYLE_RPC && operation.getEncoding() == ASTConstants.SOAP_ENCODED) {
            // Body: no 'element' is allowed on parts
            ASTSoapBodyMessage bodyMsg = (ASTSoapBodyMessage)operation.getInput();

            if (bodyMsg != null) {
                // getElementPart gives the name of an offending element-based part, or null when
                // there is none.
                String part = bodyMsg.getElementPart();
                if (part != null)
                    error(Main._messages.get("wsdl2java.error.rpc.element", part ,operation.getName()));
            }

            bodyMsg = (ASTSoapBodyMessage)operation.getOutput();
            if (!operation.isVoid() && bodyMsg != null) {
                String part = bodyMsg.getElementPart();
                if (part != null)
                    error(Main._messages.get("wsdl2java.error.rpc.element", part, operation.getName()));
            }

            // Fault(s): no 'element' is allowed on parts
            ASTSoapFaultMessage fault;
            ASTMessage[] faults = operation.getFaults();

            for (int i = 0; i < faults.length; i++) {
               fault = (ASTSoapFaultMessage)faults[i];
               if (fault != null && fault.hasParts()) {
                   ASTPart part = fault.getPart(0);

                   // In rpc/encoded, a non-remote fault part declared by element raises an error.
                   if (part != null && !part.isRemote() && part.isElement()) // remote parts are skipped
                       error(Main._messages.get("wsdl2java.error.rpc.element", part.getName(), operation.getName()));
               }
            }
        }
        // RPC/Literal
        else if (operation.getStyle() == ASTConstants.STYLE_RPC && operation.getEncoding() == ASTConstants.SOAP_LITERAL) {
            // supported, nothing to check
        }
        else { // any other combination is not supported
            // The style and encoding codes are turned into readable names for the error message.
            String st = Util.soapStyle(operation.getStyle());
            String en = Util.soapEncoding(operation.getEncoding());

            error(Main._messages.get("wsdl2java.error.combination.unsupported", st, en, operation.getName()));
        }
    }

    /**
     * Builds the SOAP operations of one binding and replaces the binding's operation list with
     * them. Each binding operation is matched to a port type operation by name and by its input
     * and output names, and duplicates are detected by mangled name. Defaults come from the
     * binding: an empty quoted soapAction and the binding style, and a soap:operation child can
     * override both. The input is parsed first, because its encoding and namespace become the
     * defaults for the output and the faults.
     */
    private void parseSoapOperations(Element servers, Namespace stack, ASTSoapBinding binding, ASTPortType portType, String soapURI) {
        NodeList children = XMLUtil.getChildren(servers, "operation");
        int len = children.getLength();

        String port = portType.getName();
        Hashtable hash = new Hashtable();

        // soapActions seen so far
        HashSet actions = new HashSet();
        Element child;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);

            Namespace elNS = Namespace.getNamespace(stack, child);

            String name = child.getAttribute("name");

            // Java method name for the operation
            String methodName = JavaUtil.toMethodName(name);

            // An operation whose name yields no usable Java method name is skipped with a warning.
            if (methodName == null || methodName.trim().length() == 0) {
                warn(Main._messages.get("wsdl2java.warning.opname.missing", port));
                continue;
            }

            // check for input
            NodeList ilist = XMLUtil.getChildren(child, "input");
            int ilen = ilist.getLength();

            String iname = null;
            // The input and output name attributes help tell overloaded port type operations
            // apart.
            if (ilen > 0)
                iname = ((Element)ilist.item(0)).getAttribute("name");

            // check for output
            NodeList olist = XMLUtil.getChildren(child, "output");
            int olen = olist.getLength();

            String oname = null;
            if (olen > 0)
                oname = ((Element)olist.item(0)).getAttribute("name");

            ASTOperation operation = null;
            try {
                // getOperation throws when the names still match more than one port type
                // operation, and that case is skipped with a warning.
                operation = portType.getOperation(name, iname, oname);
            }
            catch (Exception e) { // see getOperation()
                warn(Main._messages.get("wsdl2java.warning.binding.operation.multiple", name, port));
                continue;
            }

            if (operation == null)
                warn(Main._messages.get("wsdl2java.warning.binding.operation.not.defined", name, port));
            else {
                // Keying by mangled name lets overloads of one operation name coexist as long as
                // they map to different port type operations.
                String mangled = operation.getMangledName();

                if (hash.containsKey(mangled))
                    warn(Main._messages.get("wsdl2java.warning.binding.overload.duplicate", name, binding.getLocalName()));
                else {
                   // add
                   ASTSoapOperation x = new ASTSoapOperation(elNS.getTargetNamespace(), // namespace
                                                             name, // operation name
                                                             mangled, // operation mangled name
                                                             "\"\"", // default soapAction
                                                             binding.getStyle()); // default WSDL style

                   // reset SOAP URI information
                   x.setSOAPURI(soapURI);

                   // Get soap:operation
                   NodeList operList = XMLUtil.getChildren(child, "soap:operation");

                   // soap:operation is optional; without it the binding's style applies

                   if (operList.getLength() > 0) {
                       // Only the first soap:operation child is read.
                       Element oper = (Element)operList.item(0);

                       // get soapAction
                       String action = oper.getAttribute("soapAction");

                       // check array for uniqueness if it is specified
                       if (action != null) {
                           // A repeated non-empty soapAction warns but is still used; repeated
                           // empty actions are allowed without a warning.
                           if (actions.contains(action)) {
                               if (!action.equals(""))
                                  warn(Main._messages.get("wsdl2java.warning.duplicate.soapAction", name, port)); // non fatal
                           }
                           else {
                              actions.add(action);
                           }
                       }
                       else {
                           // issue a warning and use the default action
                           action = "\"\"";

                           warn(Main._messages.get("wsdl2java.warning.document.soapAction", name, port));
                       }

                       // style override
                       String style = oper.getAttribute("style");

                       x.setAction(action);

                       // The style override is accepted only for "rpc" or "document", ignoring
                       // case; any other value keeps the binding style.
                       if (style != null && (style.equalsIgnoreCase("rpc") || style.equalsIgnoreCase("document")))
                           x.setStyle(style);
                   }

                   // fEnc stays null while the input is parsed, so the input's use comes from its
                   // own body elements.
                   String fEnc = null;
                   String fNs = null;
                   ASTSoapBodyMessage soapMessage;

                   // check for input
                   soapMessage = new ASTSoapBodyMessage(operation.getInput());

                   // get input
                   if (ilen > 0) {
                       Element inputElement = (Element)ilist.item(0);

                       // <body />
                       NodeList bodies = XMLUtil.getChildren(inputElement, "body");
                       NodeList headers = XMLUtil.getChildren(inputElement, "header");

                       NodeList mimes = null;

                       // check for mime:multipartRelated
                       mimes = XMLUtil.getChildren(inputElement, "mime:multipartRelated");

                       // A soap:body takes precedence over a MIME multipart binding; an input
                       // holding only other elements, or nothing at all, raises an error.
                       if (bodies.getLength() > 0)
                           parseSoapBody(bodies, headers, fEnc, methodName, port, soapMessage);
                       else if (mimes.getLength() > 0) { // MIME Multipart binding
                           // Only the first multipartRelated element is parsed; extra ones only
                           // warn.
                           if (mimes.getLength() > 1)
                               warn(Main._messages.get("wsdl2java.warning.binding.multiple.mime", name, port));

                           parseMimeMultiPart((Element)mimes.item(0), fEnc, methodName, port, soapMessage);
                       }
                       else { // are there any elements ??
                           mimes = XMLUtil.getChildElements(inputElement);
                           if (mimes.getLength() > 0)
                               error(Main._messages.get("wsdl2java.error.binding.soap.not.supported", ((Element)mimes.item(0)).getTagName(), name, port));
                           else
                               error(Main._messages.get("wsdl2java.error.binding.missing.soap.body", name, port));
                       }
                   }

                   // which enc to use on output and faults ??
                   fEnc = soapMessage.getEncodingString();
                   // A namespace on the input body becomes the namespace of the whole operation,
                   // and it is also the fault default passed below.
                   String fNamespace = soapMessage.getNamespace();

                   if (fNamespace != null && fNamespace.trim().length() > 0)
                       x.setNsURI(fNamespace);

                   x.setInput(soapMessage, false);

                   // check for output
                   soapMessage = new ASTSoapBodyMessage(operation.getOutput());

                   // get output
                   if (olen > 0) {
                       Element outputElement = (Element)olist.item(0);

                       // <body />
                       NodeList bodies = XMLUtil.getChildren(outputElement, "body");
                       NodeList headers = XMLUtil.getChildren(outputElement, "header");

                       NodeList mimes = null;

                       // check for mime:multipartRelated
                       mimes = XMLUtil.getChildren(outputElement, "mime:multipartRelated");

                       // The output is parsed with the input's encoding as its default, so a
                       // different use on the output raises an error in parseSoapBody.
                       if (bodies.getLength() > 0)
                           parseSoapBody(bodies, headers, fEnc, methodName, port, soapMessage);
                       else if (mimes.getLength() > 0) { // MIME Multipart binding
                           if (mimes.getLength() > 1)
                               warn(Main._messages.get("wsdl2java.warning.binding.multiple.mime", name, port));

                           parseMimeMultiPart((Element)mimes.item(0), fEnc, methodName, port, soapMessage);
                       }
                       else { // are there any elements ??
                           mimes = XMLUtil.getChildElements(outputElement);
                           if (mimes.getLength() > 0)
                               error(Main._messages.get("wsdl2java.error.binding.soap.not.supported", ((Element)mimes.item(0)).getTagName(), name, port));
                           else
                               error(Main._messages.get("wsdl2java.error.binding.missing.soap.body", name, port));
                       }
                   }

                   // When the input yielded no encoding, the output's encoding becomes the default
                   // for the faults.
                   if (fEnc == null) // take default
                       fEnc = soapMessage.getEncodingString();

                   fNs = soapMessage.getNamespace();

                   x.setOutput(soapMessage, false);

                   // faults
                   NodeList f0 = XMLUtil.getChildren(child, "fault");
                   ASTMessage[] faults = operation.getFaults();

                   ASTSoapFaultMessage[] soapFaults = null;
                   int fCount = (faults != null ? faults.length : 0);

                   if (fCount > 0) {
                       // The operation namespace, taken from the input body when it had one, is
                       // the default namespace for the faults.
                       soapFaults = parseSoapFaults(f0, fEnc, methodName, port, faults, x.getNsURI());
                   }

                   // Faults stay null when the port type operation declares none; when there is no
                   // input or output and at most one fault, the fault encoding also becomes the
                   // operation's encoding.
                   x.setFaults(soapFaults); // can be null

                   // set encoding when there are no input and output messages
                   if (!operation.hasInput() && !operation.hasOutput() && fCount <= 1)
                       x.setEncoding(fEnc);

                   // check for [ne]consistency
                   checkSoapConsistency(x);

                   // add
                   hash.put(mangled, x);
                   // The operation is both added to the binding and recorded in hash; the
                   // binding's list is then replaced below with the deduplicated hash values.
                   binding.addOperation(x);
               }
           }
        }

        // now replace with the parsed operations
        ASTSoapOperation[] operations = new ASTSoapOperation[hash.size()];
        binding.setOperations((ASTSoapOperation[])hash.values().toArray(operations));
    }

    /**
     * Builds SOAP bindings keyed by the QName of their source document's target namespace and
     * their raw name. A binding is kept only when its type resolves to a parsed port type, its
     * first binding extension child is in a SOAP namespace and has a transport, and
     * adjustMimeDataTypes accepts it. The binding's name is package qualified in the same way as
     * service names.
     */
    private Hashtable parseBindings(Element servers, Namespace stack, Hashtable portTypes, String defaultPkg) {
        NodeList children = XMLUtil.getChildren(servers, "binding");
        int len = children.getLength();

        Hashtable hash = new Hashtable();
        Element child;
        String name;

        for (int i = 0; i < len; i++) {
            child = (Element)children.item(i);

            Namespace stack0 = (Namespace)_nodeNs.get(child);

            if (stack0 == null)
                stack0 = stack; // single document

            Namespace elNS = Namespace.getNamespace(stack0, child);

            String tns = elNS.getTargetNamespace();

            // get name
            name = child.getAttribute("name");
            if (name == null || name.trim().length() == 0)
                warn(Main._messages.get("wsdl2java.warning.binding.name.missing"));
            else {
                String bname = name;
                String pkg = null;
                // The package is the nspkg entry for the binding's target namespace, otherwise
                // defaultPkg; for example, "QuoteBinding" mapped to com.a becomes
                // "com.a.QuoteBinding".
                if (tns != null && tns.length() != 0 && _ns2pack.containsKey(tns))
                    pkg = (String)_ns2pack.get(tns);

                if (pkg == null)
                    pkg = defaultPkg;

                if (pkg != null && pkg.trim().length() > 0)
                    bname = pkg.trim() + "." + bname;

                // name already used ?
                QName qname;
                qname = new QName(tns, name);

                // A duplicate binding QName keeps the first binding, and the duplicate is skipped
                // with a warning.
                if (hash.containsKey(qname)) {
                    warn(Main._messages.get("wsdl2java.warning.binding.already.defined", name));
                }
                else {
                    // check for associated portType
                    String type = child.getAttribute("type");

                    if (type == null || type.trim().length() == 0)
                        warn(Main._messages.get("wsdl2java.warning.binding.type.missing", name));
                    else {
                        // lookup
                        String ns = getPrefix(type);
                        String pname = getLocalName(type);

                        // The type reference is resolved in the binding's context to match the
                        // raw-name keys built by parsePortTypes.
                        ASTPortType portType = (ASTPortType)portTypes.get(new QName(elNS.getNamespaceURI(ns), pname));

                        if (portType == null)
                            warn(Main._messages.get("wsdl2java.warning.binding.without.portType", pname));
                        else {
                            // check for soap:binding/http:binding
                            NodeList bind0 = XMLUtil.getChildren(child, "binding");
                            int blen = bind0.getLength();

                            // A binding without an extension child is ignored with a warning.
                            if (blen == 0) {
                                warn(Main._messages.get("wsdl2java.warning.binding.without.extensibility", pname));
                            }
                            else {
                                if (blen > 1) // odd
                                    warn(Main._messages.get("wsdl2java.warning.binding.extensibility.multiple", pname));

                                // Only the first extension child is used, and its prefix decides
                                // the protocol.
                                Element bind1 = (Element)bind0.item(0);
                                String prefix = getPrefix(bind1.getTagName());
                                String bindNS = elNS.getNamespaceURI(prefix);

                                // Only the SOAP 1.1 and SOAP 1.2 namespaces are keys of _soapURIs,
                                // so any other binding, HTTP included, gets the unsupported
                                // warning.
                                String soapURI = (String)_soapURIs.get(bindNS);

                                if (soapURI != null) {
                                    String transport = bind1.getAttribute("transport");

                                    // a transport is required
                                    if (transport == null || transport.trim().length() == 0)
                                        error(Main._messages.get("wsdl2java.error.transport.soapBinding", name));

                                    // The binding-level style is the default for every operation,
                                    // and soap:operation may override it per operation.
                                    String style = bind1.getAttribute("style"); // default, operation overrides

                                    // portType class name without package prefix
                                    String classn = portType.getClassName().indexOf(".") == -1 ?
                                                    portType.getClassName() :
                                                    portType.getClassName().substring(portType.getClassName().lastIndexOf(".") + 1);

                                    ASTSoapBinding x = new ASTSoapBinding(tns,
                                                                          bname,
                                                                          portType.getName(),
                                                                          classn,
                                                                          transport,
                                                                          style);

                                    // parse operation(s)
                                    parseSoapOperations(child, elNS, x, portType, soapURI);

                                    info(Main._messages.get("wsdl2java.verbose.binding", x.getLocalName()));

                                    // verify that the binding's parameter types are consistent
                                    // with those defined at the WSDL portType level.
                                    if (adjustMimeDataTypes(x, portType)) {
                                        // an interface will be generated for this portType
                                        portType.setGenerateInterface(true);

                                        hash.put(qname, x);
                                    }
                                    else {
                                        warn(Main._messages.get("wsdl2java.warning.binding.porttype.conflict", name));
                                    }
                                }
                                else {
                                    warn(Main._messages.get("wsdl2java.warning.binding.not.supported", prefix));
                                }
                            }
                        }
                    }
                }
            }
        }

        return hash;
    }

    /**
     * Checks every operation of a binding against its port type and returns false on any mismatch.
     * If an interface is not yet planned for the port type, a part type that differs, such as one
     * retyped for MIME, is copied onto the port type's part. Once a binding has been accepted, the
     * port type's interface is planned, so each later binding of the same port type must match its
     * part types exactly.
     */
    private boolean adjustMimeDataTypes(ASTSoapBinding x, ASTPortType pt) {
        // Fix MIME data types, we can validate against operation
        boolean generateInterface = pt.getGenerateInterface();
        ASTOperation[] operations = x.getOperations();

        for (int i = 0; i < operations.length; i++) {
            String name = operations[i].getName();
            String iname = operations[i].hasInput() ? operations[i].getInput().getName() : null;
            String oname = operations[i].hasOutput() ? operations[i].getOutput().getName() : null;

            // validate against portType definition
            ASTOperation operation = null;

            try {
                // An ambiguous match throws in getOperation, and here it is treated as not found.
                operation = pt.getOperation(name, iname, oname);
            }
            catch (Exception e) { // treated as not found
            }

            // A binding operation with no port type counterpart rejects the whole binding.
            if (operation == null) // whoops, this operation does not exist !
                return false;

            // check input parameters
            if (operations[i].hasInput()) {
                ASTPart[] parts = operations[i].getInput().getParts();
                int ilen = parts.length;

                // check pre-defined input parameters
                if (ilen > 0) {
                    // can't define parameters here that were not defined in portType definition
                    if (!operation.hasInput())
                        return false;

                    // OK, now check which parameters ...
                    ASTPart[] parts0 = operation.getInput().getParts();

                    // Parts are compared by position, so the binding's parts must be in the same
                    // order as the port type's.
                    for (int z = 0; z < ilen; z++) {
                        // Compare parameters
                        if (parts[z].getDataType().equals(parts0[z].getDataType()))
                             continue;

                        // A planned interface already fixes the part types, so any difference
                        // rejects the binding.
                        if (generateInterface) // both BindingStub and generated PT code expect consistency with WSDL PT definition
                             return false;

                        // binding stub-only, reset data type
                        parts0[z].setInOutType(parts[z].getInOutType());
                        // inOutType is copied together with the data type so that holder and real
                        // type stay paired.
                        parts0[z].setDataType(parts[z].getDataType());
                    }
                }
            }

            // validate result(s)
            if (operations[i].hasOutput()) {
                ASTPart[] parts = operations[i].getOutput().getParts();
                int ilen = parts.length;

                // check pre-defined outputs/result(s)
                if (ilen > 0) {
                    // can't define parameters here that were not defined in portType definition
                    if (!operation.hasOutput())
                        return false;

                    // OK, now check which parameters ...
                    ASTPart[] parts0 = operation.getOutput().getParts();

                    // Output parts are compared by position under the same rules as the inputs.
                    for (int z = 0; z < ilen; z++) {
                        // Compare parameters
                        if (parts[z].getDataType().equals(parts0[z].getDataType()))
                            continue;

                        if (generateInterface) // binding and portType expect consistency with WSDL PT definition
                            return false;

                        // binding only, reset data type
                        parts0[z].setInOutType(parts[z].getInOutType());
                        parts0[z].setDataType(parts[z].getDataType());
                    }
                }
            }
        }

        return true;
    }

    /**
     * Writes one interface file per port type into the package directory under the destination
     * directory; for example, destination "out/" with package "com.a" writes
     * "out/com/a/Quote.java". With _notallintfs set, port types that no SOAP binding marked are
     * skipped. Each written file is appended to _generatedFiles.
     */
    private void outputInterfaces(String source, ASTDocument root, String pkg) throws IOException {
        // output directory for the package
        String dir = _destDir + pkg.replace('.', File.separatorChar);

        // The directory is created before anything is written, and error throws if that fails.
        ensureDirExists(dir);

        // A separator is appended so that file names can be concatenated directly.
        if (!dir.endsWith(File.separator))
            dir += File.separator;

        ASTPortType[] portTypes = root.getPortTypes();

        for (int i = 0; i < portTypes.length; i++) {
            if (portTypes[i] != null) {
                // see if we should generate interfaces
                if (_notallintfs && !portTypes[i].getGenerateInterface())
                   continue;

                String interfaceName = portTypes[i].getClassName();

                // The file name is the port type's class name, _PortType suffix included when a
                // conflict was found.
                FileWriter out = new FileWriter(dir + interfaceName + ".java");
                // The source location is passed with backslashes turned into forward slashes for
                // the generated file's header.
                portTypes[i].outputInterface(out, escape(source), interfaceName, pkg);
                out.close();
                _generatedFiles.addElement(new File(dir + interfaceName + ".java"));
                info(Main._messages.get("wsdl2java.verbose.writing", dir + interfaceName + ".java"));
            }
        }
    }

    /**
     * For example, "C:\wsdl\a.wsdl" becomes "C:/wsdl/a.wsdl".
     */
    String escape(String url) {
        return url.replace('\\', '/');
    }

    // create directory if it does not exist
    private static void ensureDirExists(String directory) {
        // error throws a RuntimeException, which compile's catch turns into a printed message and
        // a null result.
        if (!ToolsUtil.ensureDirExists(directory))
            error(Main._messages.get("wsdl2java.error.unable.to.create.directory", directory));
    }

    // helper to write out client/server exception bindings into {package} (default root)
    private void writeException(String source, ASTMessage message, String pkg) throws IOException {
        // given the part, write out a custom exception and marshaler for it
        String ename = message.getClassName();

        // A fault without a class name cannot be written, so this throws instead.
        if (ename == null || ename.trim().length() == 0)
            throw new RuntimeException("fault message " + message + " has no class name");

        // output directory
        String dir = _destDir + pkg.replace('.', File.separatorChar);

        // The directory path is built the same way as in outputInterfaces, so both write into one
        // package directory.
        if (!dir.endsWith(File.separator))
            dir += File.separator;

        // already written
        if (_generatedFiles.contains(new File(dir + ename + ".java")))
            return;

        ensureDirExists(dir);

        // exception binding
        ExceptionWriter.writeException(escape(source), message, dir, pkg);
        _generatedFiles.addElement(new File(dir + ename + ".java"));
        info(Main._messages.get("wsdl2java.verbose.writing", dir + ename + ".java"));

        // marshaler binding
        ExceptionMarshalerWriter.writeMarshaler(escape(source), message, dir, pkg);
        _generatedFiles.addElement(new File(dir + ename + "Marshaler.java"));
        info(Main._messages.get("wsdl2java.verbose.writing", dir + ename + "Marshaler.java"));
    }
    //
    // Static utility functions
    //

    // map a schema type to its Java class name
    private String mapType(TreeMap types, String nsURI, String type) {
        // Resolution order: builtin primitive types first, then this namespace's schema table (a
        // String is a class name, a QName is an alias that is followed recursively), then the
        // registered mappings, and finally a warning with java.lang.Object. For example, an alias
        // A pointing to B, where B maps to "com.a.B", returns "com.a.B".
        TypeMap tmap = _primitive.get(new QName(nsURI, type));
        if (tmap != null) // builtin
            return CodeGenUtil.getClassName(tmap.getJavaType()); // must return class name

        if (types != null) {
            TreeMap map = (TreeMap)types.get(nsURI);

            if (map != null) {
                Object data = map.get(type);

                if (data instanceof String)
                   return (String)data;
                else if (data instanceof QName) {
                    QName q = (QName)data;

                    // protect against recursion
                    if (q.equals(new QName(nsURI, type)))
                        error(Main._messages.get("wsdl2java.error.recursive.type.mapping", q.toString(), nsURI + ":" + type));

                    // lookup type
                    return mapType(types, q.getNamespaceURI(), q.getLocalPart());
                }
            }
        }

        // The registry is consulted only when neither the builtins nor the schema tables know the
        // type.
        tmap = _mapper.get(new QName(nsURI, type)); // registered type mappings
        if (tmap != null)
             return tmap.getJavaType().getName();

        // Unknown types degrade to java.lang.Object with a warning rather than stopping the
        // compile.
        warn(Main._messages.get("wsdl2java.warning.missing.type", type, nsURI));

        return "java.lang.Object";
    }

    // map a schema type to its Java class name
    private String mapType(TreeMap types, QName q) {
        // A part that declared neither an element nor a type is typed java.lang.Object.
        if (q == null) // part did not define element or type
            return "java.lang.Object";

        return mapType(types, q.getNamespaceURI(), q.getLocalPart());
    }

    // map optional namespaceURI to [primitive/simpleType] element type
    private QName getElementType(TreeMap types, String nsURI, String type) {
        // Resolves an entry to its XML type QName: the builtin's XML type, a QName value in the
        // schema tables, or the registered mapping's XML type, otherwise null. A String value in
        // the schema tables counts as not found.
        TypeMap tmap = _primitive.get(new QName(nsURI, type));
        if (tmap != null) // builtin
            return tmap.getXMLType().getQName();

        if (types != null) {
            TreeMap map = (TreeMap)types.get(nsURI);

            if (map != null) {
                Object data = map.get(type);

                if (data instanceof QName) {
                    return (QName)data;
                }
            }
        }

        tmap = _mapper.get(new QName(nsURI, type)); // registered type mappings
        if (tmap != null)
             return tmap.getXMLType().getQName();

        return null;
    }

    // look up the type of an element declaration
    private QName getElementType(TreeMap types, QName q) {
        // Element declarations are looked up under the local name with "_element" appended; for
        // example, element "Order" is looked up as "Order_element".
        return getElementType(types, q.getNamespaceURI(), q.getLocalPart() + "_element");
    }

    // check for a user-defined schema type with the given name, ignoring case
    private boolean complexTypeExists(TreeMap types, String nsURI, String type) {
        // Every type name in the namespace is compared, ignoring case, so a port type "Quote" and
        // a schema type "quote" count as a clash; a namespace with no table gives false.
        TreeMap map = (TreeMap)types.get(nsURI);

        if (map != null) {
            for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                String key = (String)it.next();

                if (type.equalsIgnoreCase(key))
                    return true;
            }
        }

        return false;
    }

    // check for a user-defined schema type with the given name, ignoring case
    private boolean complexTypeExists(TreeMap types, QName q) {
        return complexTypeExists(types, q.getNamespaceURI(), q.getLocalPart());
    }

    private static void error(String msg) {
        // Every error here becomes a RuntimeException; compile catches it, prints the message and
        // returns null.
        throw new RuntimeException(msg);
    }

    private static void info(String msg) {
        // Informational messages are printed only when the verbose option is set.
        if (_verbose)
            System.out.println(msg);
    }

    private static void warn(String msg) {
        // Warnings are printed unless the nowarn option is set, and they never stop processing.
        if (!_nowarn)
            System.out.println("warn: " + msg);
    }

    public static String getPrefix(Attr attr) {
        // Splits an attribute's QName value; see the String form below.
        return getPrefix(attr.getValue());
    }

    public static String getPrefix(String str) {
        // The last colon separates the prefix: "tns:Foo" gives "tns", "a:b:c" gives "a:b", and
        // "Foo" gives null, which namespace lookups treat as the default namespace.
        int x = str.lastIndexOf(":");
        return x == -1 ? null : str.substring(0, x);
    }

    public static String getLocalName(Attr attr) {
        return getLocalName(attr.getValue());
    }

    public static String getLocalName(String str) {
        // The text after the last colon: "tns:Foo" gives "Foo", and "Foo" is returned unchanged.
        int x = str.lastIndexOf(":");
        return x == -1 ? str : str.substring(x + 1);
    }

    private static String getBuiltinHolder(String str) {
        return HolderMap.getBuiltinHolder(str);
    }

    // map MIME type to Java data type
    private static String getMimeJavaType(String mime) {
        return MimeTypes.getJavaType(mime);
    }

    private String getXsdGeneratedHolder(String str) {
        // Looks up holders that parseTypes collected from the schema compiler's type2holder table;
        // null when the type has no generated holder.
        return (String)_xsdHolderMap.get(str);
    }

    private static void dump(String source, Document document) throws IOException {
        // The document is written under the fixed form of the given name, relative to the working
        // directory, not the destination directory.
        String destination = CodeGenUtil.fixName(source);

        File file = new File(destination);
        FileOutputStream output = new FileOutputStream(file);

        XMLUtil.serializeElement(document, document.getDocumentElement(), output);

        info(Main._messages.get("wsdl2java.verbose.writing", destination));
    }

    // is the java data type an array?
    public boolean isArray(String type) {
        // Any occurrence of "[]" counts, so "int[][]" and "java.lang.String[]" are both arrays.
        if (type == null) return false;
        return type.indexOf("[]") != -1;
    }

    // get holder type
    public String getHolderType(String type) {
        // first try to find builtin Java types
        String out = getBuiltinHolder(type);
        if (out != null)
            return out; // built-in type

        // next try to find XML/Schema types
        out = getXsdGeneratedHolder(type);
        if (out != null)
            return out;

        // name mangling
        int st = type.indexOf("[");

        if (st == -1) {
            out = type + "Holder"; // non-array
        }
        else { // array
            String name = type.substring(0, st); // strip off []
            out = name + "Holder";
        }

        return out;
    }

    // is the java data type a primitive or builtin type?
    public static boolean isPrimitive(String type) {
        // The name must match a _primNames entry exactly; for example, "int" and
        // "java.lang.String" match, but "java.lang.Integer" does not.
        if (type == null) return false;

        for (int i = 0; i < _primNames.length; i++) {
           if (type.equals(_primNames[i]))
               return true;
        }

        return false;
    }

    protected Vector getGeneratedFiles() {
        return _generatedFiles;
    }

    /**
     * Prepares parameter types and writes fault classes for every port type operation. Input parts
     * that are not pure inputs, and out parts of operations with out parameters, get holder types,
     * with the real type kept in inOutType. Simple-type faults, other than ones named
     * RemoteException, are registered in _xmlSchema under their namespace as class name mapped to
     * package-qualified class, and are written once unless nogenerate is set.
     */
    private void fixInOutAndWriteExceptions(String source, ASTDocument root, String pkg) throws IOException {
        ASTPortType[] portTypes = root.getPortTypes();
        ASTOperation[] operations;
        ASTMessage input, output;

        for (int i = 0; i < portTypes.length; i++) {
            if (portTypes[i] != null) {
                operations = portTypes[i].getOperations();

                for (int o = 0; o < operations.length; o++) {
                    if (operations[o] != null) {
                        input = operations[o].getInput();
                        output = operations[o].getOutput();

                        if (input != null) {
                            for (int j = 0; j < input.numParts(); j++) {
                                ASTPart part = input.getPart(j);

                                // An in part keeps its type, with a copy in inOutType so every
                                // part carries its real type there.
                                if (part.getMode() == ASTConstants.PARAM_IN) {
                                    part.setInOutType(part.getDataType());
                                }
                                else {
                                    // reset
                                    part.setInOutType(part.getDataType());
                                    // An inout or out input part is passed through a holder; for
                                    // example, "int" becomes the builtin holder for int.
                                    part.setDataType(getHolderType(part.getDataType()));
                                }
                            }
                        }

                        if (output != null && output.hasOutParameters()) {
                            boolean voidType = output.isVoid();

                            for (int j = 0; j < output.numParts(); j++) {
                                ASTPart part = output.getPart(j);
                                part.setInOutType(part.getDataType());

                                // Every output part gets a holder when the operation returns void;
                                // otherwise only parts with a non-zero parameter order do, while
                                // the part with order 0 is left as the return value.
                                if (voidType || part.getParameterOrder() != 0)
                                    part.setDataType(getHolderType(part.getDataType()));
                            }
                        }

                        ASTMessage[] faults = operations[o].getFaults();

                        if (faults != null) {
                            for (int j = 0; j < faults.length; j++) {
                                if (faults[j] != null && !faults[j].getName().equals("RemoteException")) {
                                   // Complex-type faults are skipped here; only simple-type faults
                                   // get exception classes written by this loop.
                                   if (!faults[j].getComplexTypeFault()) {
                                       boolean exists = false;
                                       String ns = faults[j].getNsURI();
                                       String className = faults[j].getClassName();
                                       // For example, class "BadInput" in package "com.a"
                                       // registers "com.a.BadInput"; with an empty package the
                                       // bare class name is used.
                                       String pkgName = (pkg != null && pkg.trim().length() > 0 ? pkg + "." + className : className);
                                       TreeMap map = (TreeMap)_xmlSchema.get(ns);

                                       // A namespace that has no table yet gets an empty one, so
                                       // the fault class can be registered.
                                       if (map == null) {
                                           map = new TreeMap();
                                           _xmlSchema.put(ns, map);
                                       }

                                       // A fault class already registered in this namespace, for
                                       // example one shared by two operations, is neither
                                       // registered nor written again.
                                       if (map.get(className) != null) {
                                           // already known, don't write it again
                                           exists = true;
                                       }
                                       else {
                                           // Registering the class makes
                                           // generateTypeMappingProperties emit a marshaler entry
                                           // for it, and complexTypeExists treats it as a known
                                           // type name.
                                           map.put(className, pkgName);
                                       }

                                       if (!exists && !_nogenerate) {
                                           writeException(source, faults[j], pkg);
                                       }
                                   }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
