/*
 * Builds a WSDL document from a Java remote interface. createDocument reads the option table and
 * parses the class into an ASTDocument. It loads any extra schemas named in the options, gives
 * each input and output message part an XML Schema type through fixXMLTypes and mapJavaType, adds
 * a SOAP binding to the AST, and then drives the generateWSDL overloads, which write messages,
 * portTypes, bindings and services under one definitions element. compile wraps this and writes
 * the result to destDir as <portName>.wsdl. Classes with no usable external schema get generated
 * XSD types built from their public fields or bean properties, placed inline under types or, with
 * noinline, in separate .xsd files referenced by import elements. All steps share the instance's
 * DOM document, the namespace/prefix maps and the Class-to-type cache, so createDocument must run
 * before any generateWSDL overload.
 */
package com.syrorio.jbroker.tools.rmi2wsdl;

import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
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
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.util.XMLUtil;
import com.syrorio.jbroker.web.core.mapping.TypeMappingBase;
import com.syrorio.jbroker.web.encoding.BeanMarshaler;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.Deserializer;
import com.syrorio.jbroker.web.encoding.PublicFieldsMarshaler;
import com.syrorio.jbroker.web.encoding.Serializer;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.encoding.XMLType;
import com.syrorio.jbroker.web.soap.Constants;
import com.syrorio.jbroker.web.soap.PrimitiveTypeMapper;

import com_nsu.sssw.b2b.dt.schema.GVSchemaSampleGenerator;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An instance keeps its state across calls. createDocument clears only _importedXmlTypes,
 * _importedSchemas and _instanceSchemas, so _types, _namespaces, _genMessages, _faultSet and the
 * prefix counter carry over if one instance handles several interfaces.
 */
public class CodeGenerator {

  /**
   * Counter behind generated prefixes "ns0", "ns1", and so on. It is incremented by generateXML,
   * importType, importSchema and fault generation alike, so every new namespace in the document
   * gets a distinct prefix.
   */
  private int _nsCount;
  private String _portName;
  /**
   * The option table passed to createDocument; the schema writers read "destDir" from it when
   * noinline writes separate .xsd files.
   */
  private Hashtable _params;
  /**
   * The WSDL types element. createDocument creates it only in inline mode; otherwise getTypeTag
   * adds it on first need. Inline schema generation, importType and importSchema append schemas to
   * it directly.
   */
  private Element _typeTag;
  /**
   * The top-level definitions element. generateTargetNamespace, generateWSDL and the
   * import-writing code set attributes on it or append children to it.
   */
  private Element _defs;
  private Document _document;
  /**
   * Global namespace from the "xmlns" option. packageNS uses it for any package without a pkgns
   * mapping, and generateTargetNamespace falls back to it.
   */
  private String _xmlns;
  /**
   * XML Schema namespace URI, Constants.XSD_URI unless the "xsd" option overrides it. It is always
   * registered under the prefix "xsd".
   */
  private String _xsd;
  /**
   * SOAP address from the first value of the "soap" option. Bindings and services are written only
   * when it is set.
   */
  private String _location;
  /**
   * Set by "literal": parts refer to elements instead of types, generated arrays use sequences,
   * and simple types get wrapper elements.
   */
  private boolean _isLiteral;
  private boolean _isDocument;
  /**
   * Set by "notypes"; generateSchema then answers xsd:anyType for every class instead of
   * generating a schema.
   */
  private boolean _noTypes;
  private String _serviceName;
  /**
   * Class names of fault parts already turned into messages, so a fault shared by several
   * operations is emitted once.
   */
  private HashSet _faultSet = new HashSet();
  /**
   * Locations of includeschema/xmlschema documents already copied into types; a repeated location
   * is warned about and not copied again.
   */
  private HashSet _importedSchemas = new HashSet();
  /**
   * Sample-instance paths already turned into schemas, used the same way as _importedSchemas for
   * duplicate checks.
   */
  private HashSet _instanceSchemas = new HashSet();
  /**
   * Maps an "operation:part" key to the QName chosen by the xmltype, xmlinstance or xmlschema
   * options. mapJavaType(String, ASTPart) looks parts up by exactly that key.
   */
  private HashMap _importedXmlTypes = new HashMap();
  /**
   * Package name to namespace URI, filled from "pkgns" pairs; consulted by packageNS and
   * generateTargetNamespace.
   */
  private final HashMap _pack2ns = new HashMap();
  /**
   * Namespace URI to prefix. At the end of createDocument every entry becomes an xmlns:prefix
   * attribute on definitions, so any prefix used in a type reference must be registered here.
   */
  private final HashMap _namespaces = new HashMap();
  /**
   * Reverse of _namespaces (prefix to URI), used to turn a "prefix:local" type string back into a
   * QName for AST parts.
   */
  private final HashMap _revNamespaces = new HashMap();
  /**
   * XMLType to prefix, so each external schema is inlined or imported at most once.
   */
  private final HashMap _importedTypes = new HashMap();
  /**
   * Names of message elements already written. Operation messages and fault messages share it, so
   * a fault whose simple class name equals an operation message name is not written again.
   */
  private final HashSet _genMessages = new HashSet();

  private static final Class _remoteExc = RemoteException.class;

  /**
   * Type mapping registry giving each Java class its TypeMap (XML type, serializer, deserializer);
   * null until setTypeMapper runs.
   */
  private DefaultTypeMappingRegistry _mapper = null;
  /**
   * These flags are static and are overwritten by every createDocument call, so they apply to all
   * instances at once.
   */
  private static boolean _verbose = false;
  private static boolean _nowarn = false;
  private static boolean _embed = false;
  private static boolean _debug = false;

  private HashSet _generatedSchema = new HashSet();
  /**
   * Classes whose schema element or complexType has already been written. generateXML(Class,
   * Element) returns null on a repeat, and mapJavaType writes a literal wrapper element only once
   * per class.
   */
  private HashSet _generatedTypes = new HashSet();
  /**
   * Class to qualified XSD type name such as "ns0:Foo" or "xsd:int". mapJavaType and
   * generateSchema consult it first, and generateXML reads superclass names from it as extension
   * bases.
   */
  HashMap _types = new HashMap();
  
  /**
   * Maps Java types with a built-in XSD counterpart to that XSD type; mapJavaType and isSimple
   * rely on it.
   */
  static PrimitiveTypeMapper _primitive = PrimitiveTypeMapper.getSingleton();
  /**
   * StackTraceElement class, or null; isStackTraceElement uses it to leave an exception's
   * stackTrace property out of generated types.
   */
  private static Class _stackTraceElementClass = null;
  
  static {
  	// If the lookup fails the field stays null, and isStackTraceElement then always answers false.
  	try {
	  	/* java.lang.StackTraceElement may be missing, so look it up reflectively */
	  	_stackTraceElementClass = Class.forName("java.lang.StackTraceElement");
  	} catch (Exception e) {
  	}
  	
  }

  /**
   * setTypeMapper instantiates each of these classes and adds all of its TypeMaps to a freshly
   * built default registry.
   */
  private static Class[] _nonPrimitiveMappings =
    { com.syrorio.jbroker.web.core.mapping.SetMapping.class,
      com.syrorio.jbroker.web.core.mapping.ListMapping.class,
      com.syrorio.jbroker.web.core.mapping.MapMapping.class,
      com.syrorio.jbroker.web.core.mapping.MapEntryMapping.class,
      com.syrorio.jbroker.web.core.mapping.ClassMapping.class,
      com.syrorio.jbroker.web.core.mapping.QNameMapping.class,
      com.syrorio.jbroker.web.core.mapping.BindingMapping.class,
      com.syrorio.jbroker.web.core.mapping.ServiceObjectMapping.class,
      com.syrorio.jbroker.web.soap.mapping.ElementMapping.class,
      com.syrorio.jbroker.web.soap.mapping.StackTraceMapping.class
    };

  /**
   * With null, builds a DefaultTypeMappingRegistry from the "xmlrpc.type.mappings" resource plus
   * the fixed mapping classes; any other registry is used as given but must be a
   * DefaultTypeMappingRegistry, or the cast throws ClassCastException.
   */
  public void setTypeMapper(TypeMappingRegistry mapper) {
    if(mapper == null) {
      _mapper = new DefaultTypeMappingRegistry();

      try {
        ClassLoader loader = this.getClass().getClassLoader();
        // Any failure here is ignored silently, so the registry may hold only the mappings added
        // by the loop below.
        _mapper.importTypeMappings("xmlrpc.type.mappings", loader);
      } catch (Throwable e) {
      }

      // A mapping class that fails to load or instantiate only produces a warning; the other
      // classes are still added.
      for (int i = 0; i < _nonPrimitiveMappings.length; ++i) {
        try {
          TypeMappingBase mapping = (TypeMappingBase)_nonPrimitiveMappings[i].newInstance();
          TypeMap maps[] = mapping.getTypeMappings();

          for (int j = 0; j < maps.length; ++j) {
            _mapper.put(maps[j]);
          }
        } catch (Throwable e) {
          // If it doesn't import, warn and go on
          warn(Main._messages.get("rmi2wsdl.warning.loading.mappings.fail",
                                  e.toString()));
        }
      }
    }
    else {
      _mapper = (DefaultTypeMappingRegistry)mapper;
    }
  }

  /**
   * Any exception, including the RuntimeException raised by error() inside createDocument, is
   * caught and rethrown through error(), so callers always see failure as a RuntimeException
   * carrying the message. For example, destDir "out" and interface p.Hello give out/Hello.wsdl.
   */
  public void compile(Class remote, Hashtable options) {
    try {
      Document document = createDocument(remote, options);

      // "destDir" must be present and hold a File; otherwise this line throws and the catch below
      // reports it.
      String destDir = ((File)options.get("destDir")).toString();

      if (!destDir.endsWith(File.separator))
        destDir = destDir + File.separator;

      File wsdlFile = new File(destDir + _portName + ".wsdl");
      FileOutputStream wsdlOut = new FileOutputStream(wsdlFile);

      XMLUtil.serializeElement(document, document.getDocumentElement(), wsdlOut);
      info(Main._messages.get("rmi2wsdl.verbose.writing", wsdlFile.toString()));
    } catch (Exception e) {
      if (_debug)
        e.printStackTrace();
      error(e.getMessage() != null ? e.getMessage() : e.toString());
    }
  }

  /**
   * Reads the options, builds the AST and the DOM, and returns the finished document without
   * writing it. error() throws, so a bad option combination aborts before any output.
   */
  public Document createDocument(Class remote, Hashtable options) throws Exception {
    // An option counts as set when its key is present at all, whatever its value.
    _verbose = options.get("verbose") != null;
    _nowarn = options.get("nowarn") != null;
    // Inline mode is the default; only "noinline" turns it off.
    _embed = options.get("noinline") == null;
    _noTypes = options.get("notypes") != null;
    _params = options;

    if (options.get("soap") != null)
      _location = ((String[])options.get("soap"))[0];

    _isLiteral = options.get("literal") != null;
    _isDocument = options.get("document") != null;

    // Document style requires literal; error() throws, so this returns no document.
    if (_isDocument && !_isLiteral)
      error(Main._messages.get("rmi2wsdl.error.document.encoded"));

    // noinline cannot be combined with options that copy schemas into the types element.
    if (!_embed) {
      if (options.get("includeschema") != null)
        error(Main._messages.get("rmi2wsdl.error.noinline.includeschema"));

      if (options.get("xmlschema") != null)
        error(Main._messages.get("rmi2wsdl.error.noinline.xmlschema"));
    }

    _importedXmlTypes.clear();
    // Pairs are read from index 0 upward, and a trailing unpaired value is ignored. For example
    // {"add:arg0", "{urn:x}Num"} stores key "add:arg0" with namespace "urn:x" and local part
    // "Num".
    if (options.get("xmltype") != null) { // form: {method, qName, ...}
      String[] classQNames = (String[])options.get("xmltype");

      // Entries with an empty QName or no leading "{" are warned about and skipped, and the
      // remaining pairs are still read.
      for (int i = 0; i < classQNames.length - 1; i += 2) {
        if ((classQNames[i + 1] == null) || (classQNames[i + 1].length() == 0)) {
          warn(Main._messages.get("rmi2wsdl.warning.xmltype.no.qname", classQNames[i]));
        }
        else if (classQNames[i + 1].charAt(0) != '{') {
          warn(Main._messages.get("rmi2wsdl.warning.xmltype.qname.err",
                                  classQNames[i + 1]));
        }
        else {
          int pivot = classQNames[i + 1].indexOf("}");

          // pivot < 3 rejects a namespace of fewer than two characters, as in "{a}T".
          if ((pivot < 3) || (pivot == classQNames[i + 1].length())) {
            warn(Main._messages.get("rmi2wsdl.warning.xmltype.qname.err",
                                    classQNames[i + 1]));
          } else {
            QName qName = new QName(classQNames[i + 1].substring(1, pivot),
              classQNames[i + 1].substring(pivot + 1));
            info(Main._messages.get("rmi2wsdl.verbose.xmltype", classQNames[i],
                                    qName.toString()));

            _importedXmlTypes.put(classQNames[i], qName);
          }
        }
      }
    }
    // The registry must exist before "typemapping" files are imported below.
    if (_mapper == null)
      setTypeMapper(null);

    Object pkgns = options.get("pkgns");
    if (pkgns != null) {
      String[] pkgnsArr = (String[])pkgns;

      // Read as package/namespace pairs, so the array needs an even length; an odd length throws
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < pkgnsArr.length; i += 2)
        _pack2ns.put(pkgnsArr[i], pkgnsArr[i + 1]);
    }
    Object xmlns = options.get("xmlns");

    if (xmlns != null) {
      // Either a String or a String[] is accepted; with an array only the first value counts.
      if (xmlns instanceof String)
        _xmlns = (String)xmlns;
      else if (xmlns instanceof String[])
        _xmlns = ((String[])xmlns)[0];
    }
    Object serviceName = options.get("servicename");
    _serviceName = null;

    if (serviceName != null) {
      if (serviceName instanceof String)
        _serviceName = (String)serviceName;
      else if (serviceName instanceof String[])
        _serviceName = ((String[])serviceName)[0];
    }
    // Each named file is imported into the registry created above, so mappings loaded here
    // override or extend the defaults.
    String[] mapping = (String[])options.get("typemapping");

    if (mapping != null) {
      ClassLoader loader = this.getClass().getClassLoader();

      for (int i = 0; i < mapping.length; i++) {
        _mapper.importTypeMappingsFromFile(mapping[i], loader);
        info(Main._messages.get("rmi2wsdl.verbose.loading.mappings", mapping[i]));
      }
    }

    // Define the port name
    _portName = remote.getName();
    // Strips the package, e.g. "p.q.Hello" becomes "Hello". The result names the WSDL file and the
    // definitions element.
    if (_portName.indexOf(".") != -1) {
      int i = _portName.lastIndexOf(".");
      _portName = _portName.substring(i + 1, _portName.length());
    }

    // Parse the remote interface into an AST
    ASTDocument ast = new ASTDocument();
    // The interface is parsed here into port types, operations, messages and parts that every
    // later step walks.
    ast.generateASTFromClass(remote, false, _xmlns, _pack2ns);
    
    // Check if there are any invalid RMI params
    String[] invalid = ast.findInvalidRMI();
    // A non-null result aborts generation and reports its first two entries.
    if (invalid != null) {
      error(Main._messages.get("rmi2wsdl.error.invalid.rmi", invalid[0], invalid[1]));
    }

    // Start to create the DOM document
    _document = ToolsUtil.getParser().newDocument();

    // Define the schema (XSD) prefix
    _xsd = Constants.XSD_URI;
    Object xsd = options.get("xsd");

    if (xsd != null) {
      if (xsd instanceof String)
        _xsd = (String)xsd;
      else if (xsd instanceof String[])
        _xsd = ((String[])xsd)[0];
    }
    // Registers the "xsd" prefix so that its namespace declaration is written at the end.
    _namespaces.put(_xsd, "xsd"); // Save for later generation of imports
    _revNamespaces.put("xsd", _xsd); // Save for later generation of imports

    // Sort out the attachment and header objects
    String[] attachments = (String[])options.get("attachment");
    // Attachment specs have the form "operation:argument", where the argument starts with "arg" or
    // equals "result". They are grouped per operation, e.g. "send:arg1" gives {"send" ->
    // {"arg1"}}. Empty entries are skipped.
    HashMap attachMap = new HashMap();

    if (attachments != null) {
      for (int i = 0; i < attachments.length; i++) {
        String method = attachments[i];

        if ((method == null) || (method.length() == 0))
          continue;
        // An entry without a colon is warned about and skipped.
        int j = method.indexOf(":");
        if ((j == -1) || (j == 1) || (j == method.length())) {
          warn(Main._messages.get("rmi2wsdl.warning.attachment.syntax",
                                  attachments[i]));
          continue;
        }
        // Repeated specs for one operation collect into a single set, so duplicates fold into one
        // entry.
        String operation = method.substring(0, j);
        String argument = method.substring(j + 1);

        if (argument.startsWith("arg") || argument.equals("result")) {
          HashSet set = (HashSet)attachMap.get(operation);

          if (set == null) {
            set = new HashSet();
            attachMap.put(operation, set);
          }
          set.add(argument);
        } else
          warn(Main._messages.get("rmi2wsdl.warning.attachment.syntax",
                                  attachments[i]));
      }
    }
    // Header specs use the same "operation:argument" syntax and grouping as attachments.
    String[] headers = (String[])options.get("header");
    HashMap headMap = new HashMap();

    if (headers != null) {
      for (int i = 0; i < headers.length; i++) {
        String method = headers[i];

        if ((method == null) || (method.length() == 0))
          continue;
        int j = method.indexOf(":");
        if ((j == -1) || (j == 1) || (j == method.length())) {
          warn(Main._messages.get("rmi2wsdl.warning.header.syntax", headers[i]));
          continue;
        }
        String operation = method.substring(0, j);
        String argument = method.substring(j + 1);

        if (argument.startsWith("arg") || argument.equals("result")) {
          HashSet set = (HashSet)headMap.get(operation);

          if (set == null) {
            set = new HashSet();
            headMap.put(operation, set);
          }
          set.add(argument);
        } else
          warn(Main._messages.get("rmi2wsdl.warning.header.syntax", headers[i]));
      }
    }

    // Create the top level definitions tag
    _defs = _document.createElement("definitions");
    // definitions becomes the root; everything else, including types and imports, is appended
    // beneath it.
    _document.appendChild(_defs);

    // The <types> element is created here in inline mode. With "noinline", getTypeTag adds one
    // only when a fault or literal wrapper type needs it.
    if (_embed) {
      _typeTag = _document.createElement("types");
      _defs.appendChild(_typeTag);
    }

    // Generate a target namespace
    String ns = generateTargetNamespace(ast);

    // Insert the requested includeSchemas
    _importedSchemas.clear();

    // Schemas given here are copied in with no single name required (checkForName false); a
    // failure only warns. By this point generateTargetNamespace has registered "tns".
    if (options.get("includeschema") != null) {
      String[] includeSchemas = (String[])options.get("includeschema");

      for (int i = 0; i < includeSchemas.length; i++) {
        info(Main._messages.get("rmi2wsdl.verbose.includeschema", includeSchemas[i]));

        try {
          importSchema(includeSchemas[i], false);
        } catch (Exception e) {
          warn(Main._messages.get("rmi2wsdl.warning.import.schema",
                                  includeSchemas[i], e.getMessage()));
        }
      }
    }

    // Insert the requested xmlinstances
    _instanceSchemas.clear();

    // Pairs of {key, sample path}: the sample is turned into a schema in the target namespace
    // found above and bound to the key. A key already set by xmltype gives a warning instead.
    if (options.get("xmlinstance") != null) {
      String[] instances = (String[])options.get("xmlinstance");

      for (int i = 0; i < (instances.length - 1); i += 2) {
        info(Main._messages.get("rmi2wsdl.verbose.xmlinstance",
                                instances[i + 1]));

        try {
          // The exception is caught a few lines below, so a conflicting key produces a warning and
          // the earlier QName stays in place.
          if (_importedXmlTypes.containsKey(instances[i]))
            throw new Exception("XML Type for " + instances[i] +
                                " is already specified.");
          else {
            QName xmlType = createSchema(instances[i + 1], ns);
            info(Main._messages.get("rmi2wsdl.verbose.xmltype", instances[i + 1],
                                    xmlType.toString()));

            _importedXmlTypes.put(instances[i], xmlType);
          }
        } catch (Exception e) {
          warn(Main._messages.get("rmi2wsdl.warning.create.schema",
                                  instances[i], e.getMessage()));
        }
      }
    }

    // Insert the requested xmlSchemas
    if (options.get("xmlschema") != null) {
      // Pairs of {key, schema location}: the schema must declare one identifiable element or type,
      // whose QName is bound to the key.
      String[] xmlSchemas = (String[])options.get("xmlschema");

      for (int i = 0; i < (xmlSchemas.length - 1); i += 2) {
        info(Main._messages.get("rmi2wsdl.verbose.xmlschema", xmlSchemas[i + 1]));

        try {
          if (_importedXmlTypes.containsKey(xmlSchemas[i]))
            throw new Exception("XML Type for " + xmlSchemas[i] +
                                " is already specified.");
          else {
            // A location already imported is parsed and checked again but not copied a second
            // time.
            QName xmlType = importSchema(xmlSchemas[i + 1], true);
            info(Main._messages.get("rmi2wsdl.verbose.xmltype", xmlSchemas[i + 1],
                                    xmlType.toString()));

            _importedXmlTypes.put(xmlSchemas[i], xmlType);
          }
        } catch (Exception e) {
          warn(Main._messages.get("rmi2wsdl.warning.import.schema", xmlSchemas[i],
                                  e.getMessage()));
        }
      }
    }

    // Fix the various Java types
    fixXMLTypes(ast);

    // Generate the SOAP bindings and services
    if (ast.hasPortTypes()) {
      // Every input and output part already has its XSD type from fixXMLTypes; the binding
      // namespace comes from the interface's package through packageNS.
      String soapNs = packageNS(remote.getName());
      ast.addSoapBinding(_location, _isDocument,
                         "http://schemas.xmlsoap.org/soap/http", null, _isLiteral,
                         "http://schemas.xmlsoap.org/soap/encoding/", soapNs,
                         _serviceName, attachMap, headMap);
    }

    // Generate all the WSDL
    try {
      // Failures here are only printed; the document, possibly incomplete, is still returned.
      generateWSDL(ast, attachMap, headMap);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Find the true top-level definitions tag
    _defs = _document.getDocumentElement();

    // Add all the tns prefixes and namespace
    Iterator namespaces = _namespaces.entrySet().iterator();

    // Writes xmlns:prefix="URI" for each registered namespace, covering xsd, tns and every
    // generated nsN prefix.
    while (namespaces.hasNext()) {
      Map.Entry entry = (Map.Entry)namespaces.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      _defs.setAttribute("xmlns:" + value, key);
    }
    _defs.setAttribute("xmlns", "http://schemas.xmlsoap.org/wsdl/"); // After the namespaces!
    _defs.setAttribute("xmlns:wsdl", "http://schemas.xmlsoap.org/wsdl/");

    return _document;
  }

  /**
   * Resolves the XSD type of every input and output part of every operation through
   * mapJavaType(String, ASTPart). Fault messages are left to generateWSDL. Null port types,
   * operations and parts are skipped.
   */
  private void fixXMLTypes(ASTDocument ast) {
    if (ast == null)
      return;
    ASTPortType[] portTypes = ast.getPortTypes();

    if ((portTypes == null) || (portTypes.length == 0))
      return;
    for (int i = 0; i < portTypes.length; i++) {
      ASTPortType portType = portTypes[i];

      if (portType == null)
        continue;
      ASTOperation[] operations = portType.getOperations();

      if ((operations == null) || (operations.length == 0))
        continue;
      for (int j = 0; j < operations.length; j++) {
        ASTOperation operation = operations[j];

        if (operation == null)
          continue;
        ASTMessage input = operation.getInput();
        if (input != null) {
          ASTPart[] parts = input.getParts();

          if (parts == null)
            break;
          for (int k = 0; k < parts.length; k++) {
            ASTPart part = parts[k];

            if (part == null)
              continue;
            mapJavaType(operation.getName(), part);
          }
        }
        ASTMessage output = operation.getOutput();
        if (output != null) {
          ASTPart[] parts = output.getParts();

          if (parts == null)
            break;
          for (int k = 0; k < parts.length; k++) {
            ASTPart part = parts[k];

            if (part == null)
              continue;

            mapJavaType(operation.getName(), part);
          }
        }
      }
    }
  }

  /**
   * Gives array classes in source form, recursing on the component type: int[][] gives "int[][]"
   * and String[] gives "java.lang.String[]".
   */
  public static String getClassName(Class clazz) {
    return clazz.isArray() ? getClassName(clazz.getComponentType()) + "[]" : clazz
           .getName();
  }

  /**
   * Class.getFields returns every public field, including inherited and static ones. Each name
   * goes into the list and the name-to-type map.
   */
  private final List getPublicFields(Class cls, Map fieldToTypeMap) {
    ArrayList result = new ArrayList(); // All public fields

    Field[] fields = cls.getFields();

    for (int i = 0; i < fields.length; i++) {
      result.add(fields[i].getName());
      fieldToTypeMap.put(fields[i].getName(), fields[i].getType());
    }
    return result;
  }

  /**
   * Without inheritance, only the class's own public, non-static fields are kept, in the order
   * getDeclaredFields returns them.
   */
  private final List getPublicFields(Class cls, boolean shouldInherit, Map fieldToTypeMap) {
    if (shouldInherit)
      return getPublicFields(cls, fieldToTypeMap);

    ArrayList result = new ArrayList();
    Field[] myFields = cls.getDeclaredFields();

    for (int i = 0; i < myFields.length; i++) {
      Field f = myFields[i];

      if (!Modifier.isStatic(f.getModifiers()) && Modifier.isPublic(f.getModifiers())) {
        result.add(myFields[i].getName());
        fieldToTypeMap.put(myFields[i].getName(), myFields[i].getType());
      }
    }
    return result;
  }

  /**
   * Introspects properties declared below stopAt (all properties when stopAt is null). A property
   * is kept only if isReadWrite accepts it; rejected ones, including "class", are warned about. An
   * IntrospectionException gives a warning and whatever was collected so far.
   */
  private final List getBeanProperties(Class cls, Class stopAt, Map propToTypeMap) {
    ArrayList result = new ArrayList();

    try {
      BeanInfo beanInfo = (stopAt == null) ? Introspector.getBeanInfo(cls)
                          : Introspector.getBeanInfo(cls, stopAt);
      PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();

      for (int i = 0; i < properties.length; i++) {
        if (!isReadWrite(properties[i]))
          warn(Main._messages.get("rmi2wsdl.warning.bean.read.only.prop",
                                  properties[i].getName(), cls.getName()));
        else {
          result.add(properties[i].getName());
          propToTypeMap.put(properties[i].getName(),
                            properties[i].getPropertyType());
        }
      }
    } catch (IntrospectionException e) {
      warn(Main._messages.get("rmi2wsdl.warning.bean.introspection", cls));
    }
    return result;
  }

  private String packageNS(String cls) {
    if (cls.indexOf(".") == -1)
      return "";
    String pkgName = cls.substring(0, cls.lastIndexOf("."));
    String result = null;

    if (_pack2ns.containsKey(pkgName)) {
      result = (String)_pack2ns.get(pkgName);
      info(Main._messages.get("rmi2wsdl.verbose.mapped.pkg.to.ns", pkgName, result));
    } else {
      if (_xmlns != null)
        return _xmlns; // Global namespace mapping

      // The fallback form is built only when neither a package mapping nor _xmlns applies.
      String prefix = "http://www.";
      int pos = pkgName.indexOf(".");

      if (pos != -1) {
        int pos2 = pkgName.indexOf(".", pos + 1);

        if (pos2 == -1)
          pos2 = pkgName.length();

        prefix = prefix + pkgName.substring(pos + 1, pos2);
        result = prefix + "." + pkgName.substring(0, pos);

        if ((pos2 != -1) && (pos2 != pkgName.length())) {
          result = result + "/" + pkgName.substring(pos2 + 1, pkgName.length())
                   .replace('.', '/');
        }
      } else
        result = prefix + pkgName;
    }
    return result;
  }

  /**
   * Always throws, so no statement after an error() call in the same branch runs.
   */
  private static void error(String message) {
    throw new RuntimeException(message);
  }

  /**
   * Progress messages appear only with the "verbose" option.
   */
  private static void info(String message) {
    if (_verbose)
      System.out.println(message);
  }

  /**
   * Warnings go to standard output unless "nowarn" was given.
   */
  private static void warn(String message) {
    if (!_nowarn)
      System.out.println("warn: " + message);
  }

  /**
   * Generates a schema for whatever Java class the registry binds to this XML type's QName,
   * covering its superclasses up to Object.
   */
  private String generateSchema(XMLType xmlType, Element root) {
    // Find the Java type mapped to
    // the xmlType and generate a schema for that.
    return generateSchema(_mapper.get(xmlType.getQName())
                          .getJavaType(), Object.class, root);
  }

  /**
   * Returns xsd:anyType under "notypes" and passes arrays straight to generateXML. Otherwise it
   * generates each class in the superclass list from CodeGenUtil, in list order, and returns the
   * name produced for the last one.
   */
  private String generateSchema(Class cls, Class shouldInheritUntil, Element root) {
    if (_noTypes)
      return "xsd:anyType";
    if (cls.isArray())
      return generateXML(cls, false, root);

    // The classes' marshalers must agree before generation; checkForMarshalerDifferences stops the
    // run with error() if they do not.
    ArrayList superclasses = CodeGenUtil.getSuperclasses(cls, shouldInheritUntil);
    Class[] classes = (Class[])superclasses.toArray(new Class[superclasses.size()]);
    int size = classes.length;

    // validate each superclass
    checkForMarshalerDifferences(classes);

    /* subclasses extend their superclass exactly as long as both have the
       same (de-)serializer.
    */
    String name = null;

    // generateXML(Class, Element) needs a superclass's type in _types before it can extend it, so
    // list order matters here.
    for (int i = 0; i < size; i++) {
      Class current = classes[i];
      info("generating schema for " + current.getName());
      name = generateSchema(current, root);
    }
    return name;
  }

  /** Fails if the (de-)serializers differ among the superclasses */
  private void checkForMarshalerDifferences(Class[] classes) {
    // The last entry of the list is the reference. If it has no mapping the check is skipped;
    // otherwise any class without a mapping, or with a serializer or deserializer of another
    // class, stops generation.
    if (classes == null || classes.length == 0) {
      return;
    }
    int n = classes.length;
    Class superClass = classes[n - 1];
    TypeMap referenceMap = _mapper.get(superClass);

    if (referenceMap == null)
      return;
    for (int i = 0; i < n; i++) {
      Class c = classes[i];
      TypeMap currentMap = _mapper.get(c);

      if (currentMap == null) {
        error("incompatible mapping for superclasses of " + superClass.getName());
      }

      if (!isSameClass(currentMap.getSerializer(), referenceMap.getSerializer()) ||
          !isSameClass(currentMap.getDeserializer(), referenceMap.getDeserializer())) {
        error("incompatible mapping for superclasses of " + superClass.getName());
      }
    }
  }

  /**
   * Compares runtime class names, not Class identity; both arguments must be non-null.
   */
  private boolean isSameClass(Object o1, Object o2) {
    if (o1.getClass().getName().equals(o2.getClass().getName()))
      return true;
    else
      return false;
  }

  /**
   * Gives the XSD type name for a class. It uses the _types cache, then arrays, then classes with
   * no mapping (generated from fields and beans). A mapped type is taken from its external schema
   * where importType gives a prefix; otherwise the marshaler kind decides between public-field and
   * bean generation, and any other marshaler yields null.
   */
  private String generateSchema(Class cls, Element root) {
    // Returns the XSD type name for a given class
    String top = (String)_types.get(cls);

    if (top != null)
      return top; // Already known
    else if (cls.isArray())
      return generateXML(cls, false, root);
    else {
      // No registry entry means no marshaler to inspect, so the class is described by its bean
      // properties and public fields.
      TypeMap typeMap = _mapper.get(cls);
      if (typeMap == null) {
        return generateXML(cls, root);
      }
      // importType returns null only when the schema file cannot be opened, so the marshaler
      // branches below run mainly in that case.
      String importedType = importType(typeMap.getXMLType());

      if (importedType != null) {
        QName qn = typeMap.getXMLType().getQName();
        top = importedType + ":" + qn.getLocalPart();
        _types.put(cls, top);
        return top;
      }
      // Public-field marshalers give a type from public fields; bean marshalers give one from bean
      // properties of the mapped Java type.
      Serializer ser = typeMap.getSerializer();
      Deserializer deser = typeMap.getDeserializer();

      if (ser instanceof PublicFieldsMarshaler ||
          deser instanceof PublicFieldsMarshaler ||
          ser instanceof com.syrorio.jbroker.web.mapping.PublicFieldsMarshaler ||
          deser instanceof com.syrorio.jbroker.web.mapping.PublicFieldsMarshaler)
        return generateXML(cls, false, root);
      else if (ser instanceof BeanMarshaler ||
               deser instanceof BeanMarshaler ||
               ser instanceof com.syrorio.jbroker.web.mapping.BeanMarshaler ||
               deser instanceof com.syrorio.jbroker.web.mapping.BeanMarshaler)
        return generateXML(typeMap.getJavaType(), true, root);
      else {
        // The class then has no generated type, and the null is passed back to the caller.
        info("unknown mapping for " + typeMap);
        return null;
      }
    }
  }

  /**
   * Intersection of two name lists, used to find names that are both a bean property and a public
   * field.
   */
  private Set getCommon(List l1, List l2) {
    HashSet result = new HashSet();
    for (Iterator iter = l1.iterator(); iter.hasNext(); ) {
      Object o = iter.next();
      if (l2.contains(o))
        result.add(o);
    }
    return result;
  }

  // Generate an XSD type for the given class
  private String generateXML(Class cls, Element root) {
    // Generates a named element plus a named complexType for a class, combining its bean
    // properties and public fields. A superclass other than Object becomes an extension base. The
    // type goes into root if given, otherwise into an inline schema in types or a separate .xsd
    // file.
    boolean createSchema = false;
    Element schema = null;
    Document doc = null;
    String prefix = null;
    String ns = null;
    String className = null;
    Element complexType = null;
    Element seq = null;

    // The namespace comes from the registered XML type when there is one, else from the class's
    // package via packageNS.
    TypeMap map = _mapper.get(cls);
    if (map == null)
      ns = null;
    else
      ns = map.getQName().getNamespaceURI();

    if (ns == null)
      ns = packageNS(getClassName(cls));

    // The simple name keeps '$' for nested classes, e.g. "Outer$Inner".
    className = cls.getName();
    if (className.indexOf(".") != -1)
      className = className.substring(className.lastIndexOf(".") + 1, className.length());

    // Inline mode reuses an existing schema in types with the same targetNamespace, so classes of
    // one package share a schema. noinline starts a standalone document that is written to its own
    // file.
    if (root == null) { // Need to create a new document to hold the schema
      createSchema = true;

      // Inline generation assumes _typeTag already exists, which createDocument ensures whenever
      // _embed is true.
      if (_embed) {
        _generatedSchema.add(cls); // The schema will be added to the bottom!
        doc = _document;
        schema = getSchema(_typeTag, ns); // Check for existing

        if (schema == null)
          schema = doc.createElement("schema");
      } else {
        doc = ToolsUtil.getParser().newDocument();

        // This will be the schema that is returned
        schema = doc.createElement("schema");
        doc.appendChild(schema);
      }
    } else { // Nothing to create/append!
      schema = root;
      doc = root.getOwnerDocument();
    }
    // Reuses or allocates the prefix for this namespace, so later references to the same namespace
    // share it.
    if ((ns != null) && (ns.length() > 0)) {
      // See if a prefix already exists for this URL
      prefix = (String)_namespaces.get(ns);

      // A new prefix is recorded in both directions so that it is declared on definitions and can
      // be resolved back to a URI.
      if (prefix == null) {
        // Otherwise, define a new one
        prefix = "ns" + _nsCount++;
        _namespaces.put(ns, prefix); // For all future calls to generate
        _revNamespaces.put(prefix, ns);
      }
      schema.setAttribute("targetNamespace", ns);
      schema.setAttribute("xmlns", _xsd);

      if (!_embed)
        schema.setAttribute("xmlns:xsd", _xsd);
    }

    // See if an XSD mapping has already been created
    String typeName = (prefix == null) ? "tns:" + className : prefix + ":" +
                      className;
    // Caching the name before fields are generated lets a field whose type is this same class find
    // it in _types instead of recursing forever.
    _types.put(cls, typeName); // Might as well do it once!

    // Primitives only get a name; no schema content is written for them.
    if (cls.isPrimitive())
      return typeName;

    // A repeat request returns null rather than writing the element and complexType twice.
    if (_generatedTypes.contains(cls))
      return null;
    info("generating schema for " + cls.getName());

    // Create the base element, which is the Java type in the XML!
    Element element = doc.createElement("element");
    schema.appendChild(element);

    // A static nested class is written with '_' in place of '$' in both name and type, e.g.
    // "Outer$Inner" becomes "Outer_Inner".
    if (Modifier.isStatic(cls.getModifiers())) { // Can't have a $ in XML Schemas
      className = className.replace('$', '_');
      typeName = typeName.replace('$', '_');
    }
    element.setAttribute("name", className);
    element.setAttribute("type", typeName);

    // Next, create the complex type
    complexType = doc.createElement("complexType");
    schema.appendChild(complexType);
    complexType.setAttribute("name", className);

    // Right now, look for just the immediate superclass
    Class supercls = cls.getSuperclass();

    // Only the direct superclass is used, and its type must already be in _types, otherwise
    // error() stops generation.
    if ((supercls != null) &&
        !supercls.getName().equals(Object.class.getName())) {
      String base = (String)_types.get(supercls);

      // This is why generateSchema(Class, Class, Element) walks the superclass list in order.
      if (base == null)
        error("No complexType defined for " + supercls.getName());
      Element complex = doc.createElement("complexContent");
      complexType.appendChild(complex);
      Element extension = doc.createElement("extension");
      complex.appendChild(extension);
      extension.setAttribute("base", base);
      complexType = extension;
    }
    // Fields go into an "all" group, inside the extension when a base type was added.
    seq = doc.createElement("all");
    complexType.appendChild(seq);
    Map types = new HashMap();

    // Finally, create the beans
    List beanFields = getBeanProperties(cls, cls.getSuperclass(), types);
    List publicFields = getPublicFields(cls, false, types);

    // The shared names are joined with spaces for the error message.
    Object[] ol = getCommon(beanFields, publicFields).toArray();
    String str = "";

    // Any bean property sharing its name with a public field aborts generation.
    if (ol.length > 0) {
      for (int i = 0; i < ol.length; ++i) {
        String temp = str + ol[i];
        str = temp + " ";
      }
      error(className + " has " + str + " bean properties which have the same name as that of public fields!");
    }
    // After this the list holds bean properties first and then public fields.
    beanFields.addAll(publicFields);

    String[] fields = (String[])beanFields.toArray(new String[beanFields.size()]);

    // When any public field exists, the names are sorted by String.compareTo with a bubble sort,
    // e.g. ["b", "a"] becomes ["a", "b"], with uppercase ordered before lowercase. Bean-only lists
    // keep introspection order.
    if (publicFields.size() > 0)
      for (int li = 1; li < fields.length; ++li) {
        for (int lj = 0; lj < (fields.length - 1); ++lj)
          if ((fields[lj].compareTo(fields[lj + 1])) > 0) {
            String temp = fields[lj];
            fields[lj] = fields[lj + 1];
            fields[lj + 1] = temp;
          }
      }
    // Field types go through mapJavaType with this schema as root, so nested generated types land
    // in the same schema.
    for (int i = 0; i < fields.length; i++) {
      String name = fields[i];
      Class fieldCls = (Class)types.get(name);

      // Create the elements
      Element field = doc.createElement("element");
      seq.appendChild(field);
      field.setAttribute("name", name);
      field.setAttribute("type", mapJavaType(fieldCls, schema, true));
    }

    // In inline mode an existing schema is appended again, which under DOM rules moves it to the
    // end of types.
    if (createSchema) { // Finish creating the new root
      if (_embed)
        _typeTag.appendChild(schema);
      else {
        // First, write out the file
        String destDir = ((File)_params.get("destDir")).toString();

        if (!destDir.endsWith(File.separator))
          destDir = destDir + File.separator;

        // The schema file is named after the simple class name, e.g. destDir/Foo.xsd.
        File schemaFile = new File(destDir + className + ".xsd");

        try {
          FileOutputStream schemaOut = new FileOutputStream(schemaFile);
          XMLUtil.serializeElement(doc, doc.getDocumentElement(), schemaOut);
          info(Main._messages.get("rmi2wsdl.verbose.writing", schemaFile.toString()));
        } catch (IOException ioe) {
          warn(Main._messages.get("rmi2wsdl.warning.unable.to.write.file",
                                  schemaFile.toString()));
        }

        // Now, refer to it in the root
        if ((ns == null) || (ns.length() == 0)) {
          ns = "";
          warn(Main._messages.get("rmi2wsdl.warning.import.null", schemaFile.toString()));
        }
        // The import under definitions points at the written file path.
        Element imp = _document.createElement("import");
        _defs.appendChild(imp);
        imp.setAttribute("namespace", ns);
        imp.setAttribute("location", schemaFile.toString());
      }
    }
    // Return the XSD type of this XML Schema
    String xsdType = (prefix == null) ? className : prefix + ":" + className;
    // Marked as generated only after the schema is complete, so fields typed with this class
    // resolve through _types during generation.
    _generatedTypes.add(cls);
    return xsdType;
  }

  /**
   * Looks through direct children of top for a schema with the given targetNamespace and returns
   * null when none matches.
   */
  private Element getSchema(Element top, String ns) {
    NodeList children = top.getChildNodes();
    int count = children.getLength();

    for (int i = 0; i < count; i++) {
      // Matching on the ending of the node name also accepts prefixed names such as "xsd:schema".
      if (children.item(i).getNodeName().endsWith("schema")) {
        Element schema = (Element)children.item(i);
        String attrNS = schema.getAttribute("targetNamespace");

        // Namespaces compare case-insensitively, and a null ns never matches.
        if ((attrNS != null) && attrNS.equalsIgnoreCase(ns))
          return schema;
      }
    }
    return null;
  }

  /**
   * Returns the types element of the current document, adding one first in the definitions if
   * there is none yet, as in "noinline" mode.
   */
  private Element getTypeTag() {
    // Also replaces a types element that belongs to an earlier document. The new one is inserted
    // as the first child so it precedes messages and portTypes.
    if ((_typeTag == null) || (_typeTag.getOwnerDocument() != _document)) {
      _typeTag = _document.createElement("types");
      _defs.insertBefore(_typeTag, _defs.getFirstChild());
    }
    return _typeTag;
  }

  /**
   * Generates the type for an array class, one named complexType per dimension, or for a plain
   * class, an element with an anonymous complexType built from bean properties (useBeans) or
   * public fields. Output goes to root, an inline schema or a separate .xsd file.
   */
  private String generateXML(Class cls, boolean useBeans, Element root) {
    boolean createSchema = false;
    Element schema = null;
    Document doc = null;
    String prefix = null;
    String name = null;
    Class base = null;
    int dimensions = 0;
    Element element = null;
    Element complexType = null;
    Element seq = null;
    String returnType = null;
    String ns = null;

    // Counts dimensions and finds the innermost component, e.g. int[][] gives dimensions 2 and
    // base int.
    if (cls.isArray()) { // Base class is an array
      dimensions = 1;

      for (base = cls.getComponentType(); base.isArray();
           base = base.getComponentType())
        dimensions++;
      ns = packageNS(getClassName(base));

      // Arrays of Object cannot be typed and map to xsd:anyType with a warning.
      if (base == Object.class) {
        warn(Main._messages.get("rmi2wsdl.warning.object.array"));
        return "xsd:anyType";
      }
      name = base.getName();
    } else {
      // A non-array class must have a registry entry here; generateSchema(Class, Element) calls
      // this path only after finding one.
      ns = _mapper.get(cls).getQName().getNamespaceURI();

      if (ns == null)
        ns = packageNS(getClassName(cls));
      name = cls.getName();
    }

    // Same choice of target schema as generateXML(Class, Element): root, a reused or new inline
    // schema, or a new standalone document.
    if (root == null) { // Need to create a new document to hold the schema
      createSchema = true;

      if (_embed) {
        _generatedSchema.add(cls); // The schema will be added to the bottom!
        doc = _document;
        schema = getSchema(_typeTag, ns); // Check for existing

        if (schema == null)
          schema = doc.createElement("schema");
      } else {
        doc = ToolsUtil.getParser().newDocument();

        // This will be the schema that is returned
        schema = doc.createElement("schema");
        doc.appendChild(schema);
      }
    } else {
      schema = root; // Nothing to create/append!
      doc = root.getOwnerDocument();
    }

    // Create the base XSD type, which is the Java class in XML
    if (name.indexOf(".") != -1)
      name = name.substring(name.lastIndexOf(".") + 1, name.length());

    // Literal style always uses the "tns" prefix. Encoded style uses the prefix registered for the
    // namespace, allocating one if needed.
    if ((ns != null) && (ns.length() > 0)) {
      if (_isLiteral)
        prefix = "tns"; // Literal style must use this
      else {
        // See if a prefix already exists for this URL
        prefix = (String)_namespaces.get(ns);

        if (prefix == null) {
          // Otherwise, define a new one
          prefix = "ns" + _nsCount++;
          _namespaces.put(ns, prefix); // For all future calls to generate
          _revNamespaces.put(prefix, ns);
        }
      }
      schema.setAttribute("targetNamespace", ns);

      if (!_embed)
        schema.setAttribute("xmlns:xsd", _xsd);
    }

    // Level i gets a name with i+1 "ArrayOf" prefixes and the capitalised base name. For int[][],
    // level 0 gives "ArrayOfInt" for int[] and level 1 gives "ArrayOfArrayOfInt" for int[][].
    if (dimensions > 0) {
      // With a byte base, level 0 is skipped, so byte[] gets no ArrayOf type of its own.
      int start = (base == byte.class) ? 1 : 0;

      for (int i = start; i < dimensions; i++) { // Create array references
        String prefix2 = "ArrayOf";

        for (int j = 0; j < i; j++)
          prefix2 = prefix2 + "ArrayOf";
        String myName = prefix2 + Character.toUpperCase(name.charAt(0)) +
                        name.substring(1);

        // Strips the outer dimensions to find the class for this level: for int[][], level 0 is
        // int[] and level 1 is int[][].
        Class clseOfArray = cls;

        for (int j = 0; j < (dimensions - i - 1); j++)
          clseOfArray = clseOfArray.getComponentType();
        // Levels already in _types are not defined again; in that case returnType stays null for
        // that level.
        if (_types.get(clseOfArray) == null) {
          // Make sure the type isn't allready known!
          // That can happen in multi-dimenensional arrays
          returnType = (prefix != null) ? prefix + ":" + myName : myName;
          _types.put(clseOfArray, returnType); // Remember it!

          // Map the array base type
          String baseMap = (i == 0) ? mapJavaType(base, schema, true) : myName.substring(
              7); // 7 == ArrayOf

          // For levels above 0, the base is the previous level's type: removing one "ArrayOf",
          // e.g. "ArrayOfArrayOfInt" becomes "ArrayOfInt", then adding the prefix or "tns".
          if (i > 0) { // The previous base isn't standard
            baseMap = (prefix != null) ? prefix + ":" + baseMap : "tns:" + baseMap;
          }

          Element complex = doc.createElement("complexType");
          complex.setAttribute("name", myName);
          String myType = (prefix != null) ? prefix + ":" + myName : "tns:" + myName;

          // Literal arrays get a top-level element of the array type's name and a sequence of zero
          // or more entries of the base type.
          if (_isLiteral) { // Generate document/literal style
            // We define a top-level element of the right name
            element = doc.createElement("element");
            element.setAttribute("name", myName);
            element.setAttribute("type", myType);
            schema.appendChild(element);

            // Now, the array is a sequence of baseType of name lower case
            seq = doc.createElement("sequence");
            complex.appendChild(seq);
            element = doc.createElement("element");
            // The entry element is named after the lowercased local base name, e.g. base "xsd:int"
            // gives entries named "int".
            element.setAttribute("name", getLocalName(baseMap).toLowerCase());
            element.setAttribute("minOccurs", "0");
            element.setAttribute("maxOccurs", "unbounded");
            element.setAttribute("type", baseMap);
            seq.appendChild(element);
          } else { // Generate SOAP/encoding types
            // Encoded arrays restrict soapenc:Array and give the element type through
            // wsdl:arrayType.
            Element complex2 = doc.createElement("complexContent");
            complex.appendChild(complex2);
            Element restrict = doc.createElement("restriction");
            complex2.appendChild(restrict);
            restrict.setAttribute("base", "soapenc:Array");
            Element attr = doc.createElement("attribute");
            restrict.appendChild(attr);
            attr.setAttribute("ref", "soapenc:arrayType");

            // Create the wsdl:arrayType property, and for arrays of arrays
            // be sure to add a type declaretion (i.e. int[][] => int[][][]
            String baseType = null;

            // A two-dimensional byte array is described as the mapped byte[] type plus "[]". Other
            // levels use the base plus "[]", e.g. "xsd:int[]" for ArrayOfInt.
            if ((i == 1) && (base == byte.class))
              baseType = mapJavaType(byte[].class, schema, true) + "[]";
            else
              baseType = baseMap + "[]";
            attr.setAttribute("wsdl:arrayType", baseType);
          }
          // The complexType is appended after the literal element, if any.
          schema.appendChild(complex);
        }
      }
      // A standalone schema file has no definitions element around it, so the prefixes it uses are
      // declared on the schema itself.
      if (!_embed) { // Import types and namespaces
        if (!_isLiteral)
          schema.setAttribute("xmlns:soapenc",
                              "http://schemas.xmlsoap.org/soap/encoding/");
        schema.setAttribute("xmlns:wsdl", "http://schemas.xmlsoap.org/wsdl/");
        schema.setAttribute("xmlns:xsd", _xsd);

        if (!isSimple(base)) {
          String arrayPrefix = getPrefix(name);

          if (arrayPrefix != null) {
            Iterator prefixes = _namespaces.keySet().iterator();

            while (prefixes.hasNext()) {
              String next = (String)prefixes.next();

              if (_namespaces.get(next).equals(arrayPrefix)) {
                schema.setAttribute("xmlns:" + arrayPrefix, next);
                break;
              }
            }
          }
        }
      }
    } else {
      // The name is cached before fields are processed, so a field of the same class refers to it
      // instead of regenerating it.
      returnType = (prefix != null) ? prefix + ":" + name : name;
      _types.put(cls, returnType);

      // Create the XML elements & schemas since its not an array
      element = doc.createElement("element");
      schema.appendChild(element);
      element.setAttribute("name", name);
      complexType = doc.createElement("complexType");
      element.appendChild(complexType);

      seq = doc.createElement("all");
      complexType.appendChild(seq);

      List props = null;
      Map types = new HashMap();

      // Create the beans
      if (useBeans)
        props = getBeanProperties(cls, cls.getSuperclass(), types);
      else
        props = getPublicFields(cls, false, types);
      // Each property or field becomes an element typed through mapJavaType into this same schema.
      for (Iterator i = props.iterator(); i.hasNext(); ) {
        String propName = (String)i.next();

        Class fieldCls = (Class)types.get(propName);

        Element field = doc.createElement("element");
        seq.appendChild(field);
        field.setAttribute("name", propName);
        field.setAttribute("type", mapJavaType(fieldCls, schema, true));
      }
    }

    // Finishing follows generateXML(Class, Element): inline schemas are appended to types, and
    // standalone ones are written to destDir/<name>.xsd and referenced by an import.
    if (createSchema) { // Finish creating the new root
      if (_embed)
        _typeTag.appendChild(schema);
      else {
        // First, write out the file
        String destDir = ((File)_params.get("destDir")).toString();

        if (!destDir.endsWith(File.separator))
          destDir = destDir + File.separator;

        File schemaFile = new File(destDir + name + ".xsd");

        try {
          FileOutputStream schemaOut = new FileOutputStream(schemaFile);
          XMLUtil.serializeElement(doc, doc.getDocumentElement(), schemaOut);
          info(Main._messages.get("rmi2wsdl.verbose.writing", schemaFile.toString()));
        } catch (IOException ioe) {
          warn(Main._messages.get("rmi2wsdl.warning.unable.to.write.file",
                                  schemaFile.toString()));
        }

        // Now, refer to it in the root
        if ((ns == null) || (ns.length() == 0)) {
          ns = "";
          warn(Main._messages.get("rmi2wsdl.warning.import.null", schemaFile.toString()));
        }
        Element imp = _document.createElement("import");
        _defs.appendChild(imp);
        imp.setAttribute("namespace", ns);
        imp.setAttribute("location", schemaFile.toString());
      }
    }

    // Null when a non-inline path or an already known array level produced no new name.
    return returnType;
  }

  /**
   * Text before the last colon, e.g. "ns0:Foo" gives "ns0" and "Foo" gives null.
   */
  public static String getPrefix(String type) {
    // Return the prefix of a type
    int index = type.lastIndexOf(":");
    return (index == -1) ? null : type.substring(0, index);
  }

  /**
   * Text after the last colon, e.g. "ns0:Foo" gives "Foo"; a name without a colon is returned
   * unchanged.
   */
  public static String getLocalName(String type) {
    int index = type.lastIndexOf(":");
    return (index == -1) ? type : type.substring(index + 1, type.length());
  }

  /**
   * Gives the prefix for an external XML type and arranges for its schema to be available. Inline
   * mode copies the schema into types and falls back to an import element if loading fails;
   * noinline always writes an import.
   */
  private String importType(XMLType xmlType) {
    String nsPrefix = (String)_importedTypes.get(xmlType);
    if (nsPrefix != null)
      return nsPrefix; // Known

    QName qName = xmlType.getQName(); // Otherwise, we have some work to do!
    String prefix = (String)_namespaces.get(qName.getNamespaceURI());

    if (prefix == null) {
      prefix = "ns" + _nsCount++;
      _namespaces.put(qName.getNamespaceURI(), prefix);
      _revNamespaces.put(prefix, qName.getNamespaceURI());
    }
    // The prefix is cached before loading, so a failed load is never retried and later calls
    // return the cached prefix.
    _importedTypes.put(xmlType, prefix); // Save as we progress

    if (xmlType.getLocationURLStr() == null) {
      warn(Main._messages.get("rmi2wsdl.warning.missing.location", qName));
      return prefix;
    }
    // An import is written in noinline mode, or in inline mode after loading fails below.
    boolean insertImport = !_embed;

    if (_embed) { // Insert the contents into the wsdl
      InputStream imported = null;

      try {
        // jBroker schemas are loaded from the classpath
        if (qName.getNamespaceURI().equals("http://schemas.silverstream.com/jBroker")) {
          // The classpath resource path is "schemas" plus the location text after the namespace
          // URI's length; e.g. a location of the namespace plus "/x.xsd" loads "schemas/x.xsd".
          int i = "http://schemas.silverstream.com/jBroker".length();
          String subpath = xmlType.getLocationURLStr().substring(i);
          URL url = ((Object)this).getClass().getClassLoader().getResource(
              "schemas" + subpath);
          if (url != null)
            imported = url.openStream();
        } else {
          try {
            imported = new FileInputStream(xmlType.getLocationURLStr());
          } catch (FileNotFoundException e) {
            warn(Main._messages.get("rmi2wsdl.warning.location.wrong", qName,
                                    xmlType.getLocationURLStr()));
            // The only null return. mapJavaType then generates the type locally, while later calls
            // for the same type get the cached prefix.
            return null;
          }
        }

        // Parse the imported schema
        Document doc = ToolsUtil.getParser().parse(imported);
        Element schema = doc.getDocumentElement();

        // Only a root named exactly "schema" is copied; a prefixed root such as "xsd:schema" gives
        // a warning and is not inlined.
        if (!schema.getTagName().equals("schema")) {
          warn(Main._messages.get("rmi2wsdl.warning.not.schema", qName,
                                  xmlType.getLocationURLStr()));
          return prefix;
        }
        // The parsed root is cloned and imported into the WSDL document before it can be appended
        // to types.
        Node child = schema.cloneNode(true);
        child = _document.importNode(child, true);
        _typeTag.appendChild(child);
      } catch (Throwable t) {
        if (_debug)
          t.printStackTrace();
        warn(Main._messages.get("rmi2wsdl.warning.inline.failed", qName,
                                xmlType.getLocationURLStr(), t.toString()));
        insertImport = true;
      }
    }
    // The import element records the type's namespace and its original location.
    if (insertImport || !_embed) { // Insert an xsd:import instruction
      Element imp = _document.createElement("import");
      _defs.appendChild(imp);
      imp.setAttribute("namespace", qName.getNamespaceURI());
      imp.setAttribute("location", xmlType.getLocationURLStr());
    }
    return prefix;
  }

  /**
   * Sets a part's type QName. An XML type from options keyed "operation:part" wins if its
   * namespace has a prefix, then the Java class mapping, then xsd:anyType. The chosen
   * "prefix:local" string is turned back into a namespace via _revNamespaces.
   */
  public void mapJavaType(String mName, ASTPart part) {
    String jType = null;

    // The key has the same "operation:part" form as the xmltype, xmlinstance and xmlschema option
    // keys, e.g. "add:arg0".
    QName xmlType = (QName)_importedXmlTypes.get(mName + ":" + part.getName());

    // A QName whose namespace was never registered is ignored here and the Java mapping is used
    // instead.
    if (xmlType != null) { // We found an imported XML Type
      String prefix = (String)_namespaces.get(xmlType.getNamespaceURI());

      if (prefix != null)
        jType = prefix + ":" + xmlType.getLocalPart();
    }
    if (jType == null)
      jType = mapJavaType(part.getJavaClass(), null, false);

    if (jType == null)
      jType = "xsd:anyType"; // Non Java type

    // An unprefixed result looks up the empty prefix in _revNamespaces.
    String nsPrefix = getPrefix(jType);

    if (nsPrefix == null)
      nsPrefix = "";
    String localType = getLocalName(jType);

    if (localType == null) {
      nsPrefix = "xsd";
      localType = "anyType";
    }
    // '$' in a generated name becomes '.', e.g. "Outer$Inner" becomes "Outer.Inner".
    localType = localType.replace('$', '.');
    // rt is false, so in literal mode a simple type resolves to its tns wrapper element, e.g.
    // "tns:int".
    part.setTypeQName(new QName((String)_revNamespaces.get(nsPrefix), localType));

    // Literal parts refer to elements. Encoded parts refer to types, and their part QName keeps
    // only the local name.
    if (_isLiteral)
      part.setElement(true); // Define it in the types section!
    else {
      part.setElement(false);

      QName qName = part.getQName(); // Remove the namespace

      if (qName != null)
        part.setQName(new QName("", qName.getLocalPart()));
    }
  }

  /**
   * Gives the XSD type string for a class, trying the primitive XSD types, the _types cache, a
   * warning-backed xsd:string for char, the registry (with external import or local generation),
   * MIME types, and finally schema generation. In literal mode it also writes a top-level wrapper
   * element for simple types, and with rt false returns that element's tns name.
   */
  public String mapJavaType(Class cls, Element root, boolean rt) {
    String prefix = null;
    String result = null;
    // Simple types are looked up against the chosen XSD namespace.
    TypeMap simpleMap = _primitive.get(cls, _xsd);

    if (simpleMap != null) {
      // A simple type, map to the XSD type
      result = "xsd:" + simpleMap.getQName().getLocalPart();
    } else {
      // Search the current type space for a matching JavaType
      result = (String)_types.get(cls);
    }
    // Reached when the class is neither primitive nor cached.
    if (result == null) { // If not, map it
      // Find out whats the best matching JAVATYPE
      if (cls.equals(char.class)) {
        warn(Main._messages.get("rmi2wsdl.warning.char.not.supported"));
        result = "xsd:string";
      } else {
        TypeMap map = _mapper.get(cls);

        if (map != null) {
          // DOM elements are typed as xsd:anyType, whatever the registry maps them to.
          if (cls == Element.class)
            result = "xsd:anyType";
          else {
            // Find out its type if it's already been imported
            XMLType xmlType = map.getXMLType();
            QName qName = xmlType.getQName();
            prefix = importType(xmlType);

            // importType returns null only when the schema file is missing.
            if (prefix == null) // Not imported - must be defined locally
              result = generateSchema(cls, Object.class, root); // Auto generate
            else
              result = prefix + ":" + qName.getLocalPart();
          }
          // Save the type away, as we have a JavaType already!
          _types.put(cls, result);
        }
      }
    }

    // A class that MimeTypes supports gets its schema type, replacing any result found above; that
    // result is not cached in _types.
    if (MimeTypes.supportedMimeClass(cls))
      result = MimeTypes.getSchemaType(cls);
    // Classes with no mapping at all are generated and cached here.
    if (result == null) {
      result = generateSchema(cls, Object.class, root);
      _types.put(cls, result);
    }

    // Literal parts need elements, so each simple XSD type gets a wrapper element named after its
    // local name, e.g. int gives element "int" of type "xsd:int" in the tns schema.
    if (_isLiteral) {
      prefix = getPrefix(result);
      if ((prefix != null) && prefix.equals("xsd")) { // Its a simple type!
        if (!_generatedTypes.contains(cls)) {
          Document doc = null;
          Element schema = null;
          boolean createSchema = false;
          // The target namespace registered by generateTargetNamespace; null if none was found.
          String tns = (String)_revNamespaces.get("tns");

          if (root == null) { // Need to create a new document to hold the schema
            createSchema = true;
            _generatedSchema.add(cls);
            doc = _document;
            // getTypeTag creates the types element in noinline mode, so the wrapper can be written
            // there too.
            schema = getSchema(getTypeTag(), tns); // Check for existing
            if (schema == null)
              schema = doc.createElement("schema");
          } else {
            schema = root; // Nothing to create/append!
            doc = root.getOwnerDocument();
          }
          schema.setAttribute("targetNamespace", tns);
          schema.setAttribute("xmlns", _xsd);
          schema.setAttribute("xmlns:xsd", _xsd);
          Element ele = doc.createElement("element");
          schema.appendChild(ele);
          ele.setAttribute("name", getLocalName(result));
          ele.setAttribute("type", result);

          // A reused schema is appended again, which moves it to the end of types.
          if (createSchema)
            getTypeTag().appendChild(schema);
          _generatedTypes.add(cls);
        }
        // With rt true (field types inside schemas) the "xsd:..." name is kept; otherwise the tns
        // wrapper element is returned, e.g. "tns:int".
        if (!rt)
          result = "tns:" + getLocalName(result);
      }
    }
    return result;
  }

  /**
   * True when the primitive mapper knows the class, which gives it a built-in XSD type.
   */
  private boolean isSimple(Class type) {
    return (_primitive.get(type) != null);
  }

  /**
   * Loads a schema from a location through ToolsUtil. A location seen before is parsed and checked
   * but not copied again; one that cannot be resolved throws.
   */
  private QName importSchema(String schemaLocation, boolean checkForName)
      throws Exception {
    boolean firstTime = true;

    // firstTime becomes the copy flag, so duplicate locations register prefixes and names without
    // adding a second copy.
    if (_importedSchemas.contains(schemaLocation)) {
      warn(Main._messages.get("rmi2wsdl.warning.dup.schema.url", schemaLocation));
      firstTime = false;
    }

    // First, try to open up the schema
    Document schemaDoc = null;
    // A null URL means the location could not be resolved, which is reported as an exception.
    URL url = ToolsUtil.getURLFromSource(schemaLocation);

    if (url != null) {
      schemaDoc = ToolsUtil.parseSource(url);
    } else {
      // could not find it
      throw new Exception("The resource at location \"" + schemaLocation +
                          "\" could not be read");
    }
    return importSchema(schemaDoc, checkForName, firstTime, schemaLocation, null, false);
  }

  /**
   * Validates a parsed schema, optionally finds the one element or type it declares, copies it
   * into types when copy is set, and registers a prefix for its targetNamespace. It returns
   * QName(targetNamespace, name), or null when checkForName is false.
   */
  private QName importSchema(Document schemaDoc,
                             boolean checkForName,
                             boolean copy,
                             String theURLStr,
                             String nsURI,
                             boolean isInstance)
      throws Exception {

    String schemaType = isInstance ? "instance" : "schema";
    Element schema = schemaDoc.getDocumentElement();

    // The root tag is compared case-insensitively by its ending, so "xsd:schema" is accepted.
    if (!schema.getTagName().toLowerCase().endsWith("schema")) {
      throw new Exception("schema is not the root element of document");
    }
    String targetNamespace = schema.getAttribute("targetNamespace");

    // A targetNamespace is required because the returned QName and the prefix are built from it.
    if ((targetNamespace == null) || (targetNamespace.length() == 0)) {
      throw new Exception("targetNamespace not specified.");
    }
    // getTypeTag ensures a types element exists even in noinline mode, so the copy below has a
    // parent.
    Element existingSchema = getSchema(getTypeTag(), targetNamespace);
    // Reusing a namespace already in types only warns. An instance schema generated into nsURI,
    // the WSDL target namespace, is exempt.
    if (copy && existingSchema != null && (nsURI == null || !nsURI.equals(targetNamespace))) {
      warn(Main._messages.get("rmi2wsdl.warning.dup.schema.ns", targetNamespace, theURLStr));
    }

    // We figure out the element being created
    String eleName = null;

    // The name must identify exactly one declaration, since it becomes the XML type bound to an
    // operation part.
    if (checkForName) { // Do some error checking
      NodeList children1 = XMLUtil.getChildren(schema, "element");
      NodeList children2 = XMLUtil.getChildren(schema, "complexType");
      NodeList children3 = XMLUtil.getChildren(schema, "simpleType");
      int count1 = children1.getLength();
      int count2 = children2.getLength();
      int count3 = children3.getLength();

      // Document/literal needs exactly one top-level element; types alone are not enough.
      if (_isDocument) { // document/literal wrapped?
        if (_isLiteral) {
          if (count1 == 0)
            throw new Exception("There is no element defined  in the " +
                                              schemaType + " at " + theURLStr);
          else if (count1 > 1)
            throw new Exception(
                "There are multiple element defintions in the " + schemaType +
                " at " + theURLStr);
          else
            eleName = ((Element)children1.item(0)).getAttribute("name");
        }
      } else { // RPC Literal or Encoded
        // RPC style takes one element, or with no element exactly one complexType or simpleType.
        // E.g. 0 elements, 1 complexType and 0 simpleTypes picks the complexType, and 1 element
        // with 2 complexTypes picks the element.
        if ((count1 + count2 + count3) == 0)
          throw new Exception(
              "There is no type or element defined in the " + schemaType +
              " at " + theURLStr);
        else if (count1 > 1)
          throw new Exception(
              "There are multiple element defintions in the " + schemaType +
              " at " + theURLStr);
        else if ((count1 == 0) && ((count2 + count3) > 1))
          throw new Exception("There are multipe type definitions in the " +
                              schemaType + " at " + theURLStr);
        Element element = null;

        // A lone element is preferred, then a complexType, then a simpleType.
        if (count1 == 1)
          element = (Element)children1.item(0);
        else if (count2 == 1)
          element = (Element)children2.item(0); // Complex types are preferred!
        else
          element = (Element)children3.item(0);
        eleName = element.getAttribute("name");
        // Encoded style with a top-level element needs exactly one type nested inside that
        // element.
        if (!_isLiteral && (count1 == 1)) { // Should be no name
          children2 = XMLUtil.getChildren(element, "complexType");
          children3 = XMLUtil.getChildren(element, "simpleType");
          count2 = children2.getLength();
          count3 = children3.getLength();

          if ((count2 + count3) == 0)
            throw new Exception(
                "There is no type definitions in the " + schemaType + " at " +
                theURLStr);
          else if ((count2 + count3) > 1)
            throw new Exception("There are multipe type definitions in the " +
                                schemaType + " at " + theURLStr);
          if (count2 == 1)
            element = (Element)children2.item(0);
          else
            element = (Element)children3.item(0);
          String name = element.getAttribute("name");

          // The nested type must be anonymous; a named one is rejected.
          if ((name != null) && (name.trim().length() > 0))
            throw new Exception(
                                  "A type defined within an element in the " +
                                  schemaType + " at " + theURLStr +
                                  " has a name specified.");
        }
      }

      // Reached when checkForName is set but no name was chosen.
      if (eleName == null)
        throw new Exception("Could not determine the name of the " +
                                          " type or element declared in the schema at " +
                                          theURLStr);
    }

    // The schema is imported into the types element's own document before being appended.
    if (copy) {
      // Add the schema to the types tag of the wsdl:definitions tag
      Document doc = _typeTag.getOwnerDocument();
      Node stype = doc.importNode(schema, true);
      _typeTag.appendChild(stype);
    }

    // See if a namespace already exists
    String prefix = (String)_namespaces.get(targetNamespace);
    // The prefix is registered even when nothing was copied, so references to the namespace can
    // still be resolved.
    if (prefix == null) {
      // Otherwise, define a new one
      prefix = "ns" + _nsCount++;
      _namespaces.put(targetNamespace, prefix); // For all future calls to generate
      _revNamespaces.put(prefix, targetNamespace);
    }
    // Without name checking there is no single declaration to name, so null is returned.
    QName qname = checkForName
                  ? new QName(targetNamespace, eleName) :
                  null;

    // A location is recorded only when actually copied, so a later duplicate is reported and not
    // copied again.
    if (copy) {
      if (isInstance) {
        _instanceSchemas.add(theURLStr); // For future duplicate checking
      } else {
        _importedSchemas.add(theURLStr); // For future duplicate checking
      }
    }
    return qname;
  }

  /**
   * Turns a sample XML instance file into a schema in the given namespace and imports it with name
   * checking. The file is read as a local path, its bytes collected into a string one at a time. A
   * repeated path is not copied again.
   */
  private QName createSchema(String samplURLStr, String schemaTargetNamespace)
      throws Exception {
    boolean firstInstance = true;

    // A duplicate path still produces a schema and QName, but firstInstance false stops it being
    // copied into types.
    if (_instanceSchemas.contains(samplURLStr)) {
      warn(Main._messages.get("rmi2wsdl.warning.dup.instance.url", samplURLStr));
      firstInstance = false;
    }
    // First, read the sample instance
    String schemaStr = null;

    // Any read failure is reported as "could not read the contents" of the path.
    try {
      FileInputStream in = new FileInputStream(samplURLStr);
      StringWriter sw = new StringWriter();

      int c;

      // Each byte read becomes one char of the string.
      while ((c = in.read()) != -1)
        sw.write(c);
      schemaStr = sw.toString();
      in.close();
    } catch (Exception e) {
      throw new Exception("could not read the contents of " + samplURLStr);
    }
    String generatedSchema = null;

    try {
      // Generator failures are rethrown with their message added.
      generatedSchema = GVSchemaSampleGenerator.createSchemaFromSample(
          schemaStr, schemaTargetNamespace);
    } catch (Exception e) {
      throw new Exception("Error during schema generation " + e.getMessage());
    }
    // The generated schema text is parsed back into a DOM for importSchema.
    Document schemaDoc = ToolsUtil.getParser().parse(new InputSource(new StringReader(
        generatedSchema)));
    // isInstance true records the path in _instanceSchemas. nsURI equal to the target namespace
    // exempts the schema from the duplicate-namespace warning.
    return importSchema(schemaDoc, true, firstInstance, samplURLStr, schemaTargetNamespace,
                        true);
  }

  /**
   * Writes one part into a message. In, out and inout parts become a part element referencing
   * their type QName. Fault parts become a complete top-level message for the exception class.
   * Other modes write nothing.
   */
  public void generateWSDL(ASTPart part, Element partRef) {
    if (part == null)
      return;
    Element element = null;

    // Modes IN, OUT and INOUT share the plain part case.
    switch (part.getMode()) {
    case ASTConstants.PARAM_IN:
    case ASTConstants.PARAM_OUT:
    case ASTConstants.PARAM_INOUT:
      element = _document.createElement("part");
      element.setAttribute("name", part.getName());
      QName qName = part.getTypeQName();
      String prefix2 = null;
      // The QName's namespace picks the prefix: empty means "tns", the XSD namespace means "xsd",
      // anything else uses its registered prefix.
      String ns = qName.getNamespaceURI();
      if ((ns == null) || (ns.length() == 0))
        prefix2 = "tns";
      else {
        if (_xsd.equals(ns))
          prefix2 = "xsd";
        else
          prefix2 = (String)_namespaces.get(ns);
      }
      // Literal parts reference an element and encoded parts reference a type, e.g.
      // element="tns:int" or type="xsd:int".
      element.setAttribute(_isLiteral ? "element" : "type",
                           (prefix2 + ":" + qName.getLocalPart()));
      partRef.appendChild(element);
      break;
    // The fault message is named after the simple class name and written once per name, as checked
    // against _genMessages.
    case 4: // fault part
      String classFName = part.getClassName();
      int index = classFName.lastIndexOf(".");
      String classF = (index == -1) ? classFName : classFName.substring(index +
          1, classFName.length());
      // _genMessages also holds operation message names, so a clash with one of them also skips
      // this message.
      if (_genMessages.contains(classF))
        return; // Already generated
      _genMessages.add(classF);
      Element message = _document.createElement("message");
      message.setAttribute("name", classF);
      Class remoteEx = part.getJavaClass();
      Map types = new HashMap();
      // Exception properties are taken from below Throwable, so inherited Throwable properties are
      // not included.
      List fields = getBeanProperties(remoteEx, Throwable.class, types);

      // See if its only one field that's simple, if so expose that part
      Iterator iter = fields.iterator();

      // A single property with a simple type is exposed directly as the message's only part, with
      // no complexType.
      if (fields.size() == 1) {
        String name = (String)iter.next();
        Class cls = (Class)types.get(name);
        if (isSimple(cls)) {
          Element partNew = _document.createElement("part");
          message.appendChild(partNew);
          // The part name is the property name with its first letter lowercased, e.g. "Code" gives
          // "code".
          partNew.setAttribute("name",
                               Character.toLowerCase(name.charAt(0)) +
                               name.substring(1, name.length()));
          // With rt false, a literal simple type resolves to its tns wrapper element.
          String typeNew = mapJavaType(cls, null, false);
          partNew.setAttribute(_isLiteral ? "element" : "type", typeNew);
          partRef.appendChild(message);
          break; // And we're done
        }
      }
      // Generate the exception object locally as a type
      String nsType = packageNS(part.getClassName());
      // The fault's schema is added to the types element even when the types element came from a
      // different namespace. In noinline mode a types element is added for it.
      Element schema = getSchema(getTypeTag(), nsType);

      // A new schema for the exception's package namespace goes into types when none exists yet.
      if (schema == null) { // Not known yet - so create a totally new one
        schema = _document.createElement("schema");
        schema.setAttribute("targetNamespace", nsType);
        getTypeTag().appendChild(schema);
      }
      // The package namespace gets a prefix if it lacks one, so the references below can use it.
      String localNS = (String)_namespaces.get(nsType);

      if (localNS == null) {
        localNS = "ns" + _nsCount++;
        _namespaces.put(nsType, localNS); // For all future calls to generate
        _revNamespaces.put(localNS, nsType);
      }
      // Literal faults also get a top-level element named class name plus "Part", e.g.
      // "BadInputPart", which the fault part references.
      if (_isLiteral) {
        Element remoteElem = _document.createElement("element");
        schema.appendChild(remoteElem);
        remoteElem.setAttribute("name", classF + "Part");
        remoteElem.setAttribute("type", localNS + ":" + classF);
      }
      // The complexType lists each property as a child element in a sequence.
      Element complex = _document.createElement("complexType");
      schema.appendChild(complex);
      complex.setAttribute("name", classF);

      Element all = _document.createElement("sequence");
      complex.appendChild(all);

      while (iter.hasNext()) { // Loop over all fields of the exception
        String name = (String)iter.next();
        Class cls = (Class)types.get(name);
        Element ele = _document.createElement("element");
        all.appendChild(ele);
        ele.setAttribute("name",
                         Character.toLowerCase(name.charAt(0)) +
                         name.substring(1, name.length()));
        String type = mapJavaType(cls, null, false);
        ele.setAttribute(_isLiteral ? "element" : "type", type);
      }
      // The multi-property fault message has a single part named "fault" that references the
      // element (literal) or the complexType (encoded).
      Element msgPart = _document.createElement("part");
      message.appendChild(msgPart);
      msgPart.setAttribute("name", "fault");
      String faultType = _isLiteral ? (localNS + ":" + classF + "Part") :
                         (localNS + ":" + classF);
      msgPart.setAttribute(_isLiteral ? "element" : "type", faultType);
      partRef.appendChild(message);
      break;
    default:
      break;
    }
  }

  /**
   * Handles one message for either pass. The "message" pass writes top-level messages and fault
   * messages. The "portType" pass writes input, output and fault references inside an operation.
   * Other type values write nothing.
   */
  public void generateWSDL(ASTMessage msg, String type, Element elementRef) {
    if ((msg == null) || (type == null))
      return;
    ASTPart[] parts = msg.getParts();
    Element element = null;

    // First, generate the XML
    if (type.equals("message")) {
      // Input and output messages become message elements, each written once per name.
      switch (msg.getMode()) {
      case ASTConstants.PARAM_IN:
      case ASTConstants.PARAM_OUT:
        // A message name already written, for example by another operation sharing it, is skipped.
        if (_genMessages.contains(msg.getName()))
          return; // Already generated
        _genMessages.add(msg.getName());
        element = _document.createElement("message");
        element.setAttribute("name", msg.getName());
        elementRef.appendChild(element);

        // Add the parts
        if (parts != null) {
          for (int i = 0; i < parts.length; i++)
            generateWSDL(parts[i], element);
        }
        break;
      // Each non-remote fault class gets its message once per class name across all operations,
      // through _faultSet.
      case ASTConstants.PARAM_FAULT:
        if (parts == null)
          return;
        for (int i = 0; i < parts.length; i++) {
          // Parts that report isRemote, and classes already handled, produce no message.
          if ((parts[i] == null) || parts[i].isRemote() ||
              _faultSet.contains(parts[i].getClassName()))
            continue;
          _faultSet.add(parts[i].getClassName());
          generateWSDL(parts[i], elementRef);
        }
        break;
      default:
        break;
      }
    } else if (type.equals("portType")) {
      // portType references use the "tns:" prefix and message names written in the message pass.
      switch (msg.getMode()) {
      case ASTConstants.PARAM_IN:
        element = _document.createElement("input");
        element.setAttribute("message", "tns:" + msg.getName());
        elementRef.appendChild(element);
        break;
      case ASTConstants.PARAM_OUT:
        element = _document.createElement("output");
        element.setAttribute("message", "tns:" + msg.getName());
        elementRef.appendChild(element);
        break;
      // The fault's message reference is its simple class name, matching the message name used in
      // the fault case of generateWSDL(ASTPart, Element).
      case ASTConstants.PARAM_FAULT:
        if (parts == null)
          return;
        for (int i = 0; i < parts.length; i++) {
          if ((parts[i] == null) || parts[i].isRemote()
             )
            continue;
          element = _document.createElement("fault");
          String partName = parts[i].getClassName();
          int index = partName.lastIndexOf(".");
          String realName = (index == -1) ? partName : partName.substring(index +
              1,
              partName.length());
          element.setAttribute("message", "tns:" + realName);
          // A trailing "Exception" is dropped from the fault name, e.g. "BadInputException"
          // becomes "BadInput". generateWSDL(ASTSoapFaultMessage, Element) applies the same rule
          // so binding faults match by name.
          if (realName.endsWith("Exception"))
            element.setAttribute("name",
                                 realName.substring(0, realName.length() - 9));
          else
            element.setAttribute("name", realName);

          elementRef.appendChild(element);
        }
        break;
      default:
        break;
      }
    }
  }

  /**
   * In the "portType" pass, wraps the operation's input, output and fault references in an
   * operation element. In the "message" pass, messages are appended to elementRef, which
   * generateWSDL(ASTPortType, String) sets to the definitions root.
   */
  public void generateWSDL(ASTOperation op, String type, Element elementRef) {
    if (op == null)
      return;

    // The operation element replaces elementRef, so the nested references below go inside it.
    if ((type != null) && type.equals("portType")) {
      Element element = _document.createElement("operation");
      element.setAttribute("name", op.getName());

      // Print the parameter order if there are parts to that are parameters
      if (op.hasInput()) {
        ASTPart[] parts = op.getInput().getParts(); // Must pull it from the INPUT

        // parameterOrder lists the input part names separated by spaces, e.g. "arg0 arg1"; it is
        // left out when there are no input parts.
        if (parts.length > 0) {
          String paramOrder = "";

          for (int i = 0; i < parts.length; i++) {
            paramOrder = paramOrder + parts[i].getName();
            if (i != (parts.length - 1))
              paramOrder = paramOrder + " ";
          }
          element.setAttribute("parameterOrder", paramOrder);
        }
      }
      elementRef.appendChild(element);
      elementRef = element;
    }
    // Input, output and faults are visited in that order, which fixes their order inside the
    // operation.
    ASTMessage input = op.getInput();
    generateWSDL(input, type, elementRef);

    ASTMessage output = op.getOutput();
    generateWSDL(output, type, elementRef);

    // Fault messages are passed on only for the "message" and "portType" passes.
    ASTMessage[] faults = op.getFaults();
    if (faults != null) {
      for (int i = 0; i < faults.length; i++) {
        if (type.equals("message"))
          generateWSDL(faults[i], type, elementRef); // Generate the WSDL <message>
        else if (type.equals("portType"))
          generateWSDL(faults[i], type, elementRef); // Generate the WSDL <portType>
      }
    }
  }

  /**
   * For "portType", adds a portType element named after the simple interface name and fills it
   * with operations. For "message", messages go straight under definitions. Any other type value
   * passes a null parent.
   */
  public void generateWSDL(ASTPortType porttype, String type) {
    if (porttype == null)
      return;
    Element element = null;

    // The port type name loses its package, e.g. "p.q.Hello" becomes "Hello", matching the
    // binding's "tns:" type reference.
    if ((type != null) && type.equals("portType")) {
      // Generate the WSDL <portType>
      element = _document.createElement("portType");
      _document.getDocumentElement().appendChild(element);
      String name = porttype.getName();
      int index = name.lastIndexOf(".");

      if (index > 0)
        name = name.substring(index + 1);
      element.setAttribute("name", name);
      info(Main._messages.get("rmi2wsdl.verbose.generating.something", "portType",
                              name));
    } else if ((type != null) && type.equals("message")) {
      // The WSDL <message>s must be created at the top level
      element = _document.getDocumentElement();
    }
    // Operations are written in AST order.
    ASTOperation[] operations = porttype.getOperations();
    if (operations != null) {
      for (int i = 0; i < operations.length; i++)
        generateWSDL(operations[i], type, element);
    }
  }

  /**
   * Writes the body of a binding input or output. With rt set and MIME parts present it writes a
   * multipartRelated whose first part holds the SOAP body and whose later parts each describe one
   * MIME part. Otherwise it writes soap:body plus one soap:header per header part.
   */
  public void generateWSDL(ASTSoapBodyMessage message, Element elementRef,
                           boolean rt) {
    // A message name containing "__" after its first character is copied onto the element as its
    // name attribute.
    if (message.getName().indexOf("__") > 0)
      elementRef.setAttribute("name", message.getName());

    // The recursive call below passes rt false, so it always takes the soap:body branch and does
    // not recurse again.
    if (rt && message.hasMimePart()) { // generate MIME bindings
      Element body = _document.createElement("mime:multipartRelated");
      elementRef.appendChild(body);
      int partCnt = 1;

      // part 1 (aka primary part)
      Element part = _document.createElement("mime:part");
      // MIME parts are numbered from "part1", which holds the SOAP body.
      body.appendChild(part);
      part.setAttribute("name", "part" + (partCnt++));

      // The body of the primary MIME part is written by the soap:body branch of this same method.
      generateWSDL(message, part, false);

      // generate a list of part 2,3,...
      ASTPart parts[] = message.getParts();

      // Each MIME-flagged part becomes mime:part "part2", "part3", and so on, whose mime:content
      // gives the part name and MIME type.
      for (int i = 0; i < parts.length; i++) {
        ASTSoapPart p = (ASTSoapPart)parts[i];

        if (!p.isMimePart())
          continue;
        part = _document.createElement("mime:part");
        body.appendChild(part);
        part.setAttribute("name", "part" + (partCnt++));
        Element content = _document.createElement("mime:content");
        part.appendChild(content);
        content.setAttribute("name", p.getName());
        content.setAttribute("type", p.getMimeType());
      }
    } else { // generate normal soap:body
      // The use attribute comes from the message's use constant through Util.soapEncoding.
      Element body = _document.createElement("soap:body");
      elementRef.appendChild(body);
      body.setAttribute("use", Util.soapEncoding(message.getUse()));

      // Only encoded bodies carry namespace and encodingStyle.
      if (message.getUse() == ASTConstants.SOAP_ENCODED) { // encoded
        body.setAttribute("namespace", message.getNamespace());
        body.setAttribute("encodingStyle", message.getEncodingStyle());
      }

      // Header parts are bound by soap:header elements pointing at this message and part by name,
      // beside soap:body.
      if (message.hasHeaderPart()) {
        ASTPart parts[] = message.getParts();

        for (int i = 0; i < parts.length; i++) {
          ASTSoapPart p = (ASTSoapPart)parts[i];
          if (!p.isHeaderPart())
            continue;
          Element header = _document.createElement("soap:header");
          elementRef.appendChild(header);
          header.setAttribute("message", "tns:" + message.getName());
          header.setAttribute("part", p.getName());
          header.setAttribute("use", Util.soapEncoding(message.getUse()));
        }
      }
    }
  }

  /**
   * Writes one binding fault per non-remote part of the fault message, using the same
   * Exception-stripping name as the portType faults so the two match.
   */
  public void generateWSDL(ASTSoapFaultMessage message, Element elementRef) {
    ASTPart[] parts = message.getParts();
    if (parts != null) {
      for (int i = 0; i < parts.length; i++) {
        if ((parts[i] == null) || parts[i].isRemote())
          continue;
        Element fault = _document.createElement("fault");
        elementRef.appendChild(fault);
        // Util.getLocalName with "." takes the simple class name.
        String realName = Util.getLocalName(parts[i].getClassName(), ".");
        // e.g. "BadInputException" gives fault name "BadInput".
        if (realName.endsWith("Exception"))
          fault.setAttribute("name",
                             realName.substring(0, realName.length() - 9));
        else
          fault.setAttribute("name", realName);
        fault.setAttribute("use", Util.soapEncoding(message.getUse()));

        if (message.getUse() == ASTConstants.SOAP_ENCODED) // encoded
          fault.setAttribute("encodingStyle", message.getEncodingStyle());
      }
    }
  }

  /**
   * Writes one binding element with its soap:binding style and transport, and for each operation
   * its soapAction, input and output bodies and faults. The casts require operations to be
   * ASTSoapOperation and their messages ASTSoapBodyMessage or ASTSoapFaultMessage, or they throw
   * ClassCastException.
   */
  public void generateWSDL(ASTSoapBinding binding) {
    if (binding == null)
      return;
    Element element = _document.createElement("binding");
    _document.getDocumentElement().appendChild(element);
    element.setAttribute("name", binding.getLocalName());

    // The type reference uses the port type's simple name, matching the name written by
    // generateWSDL(ASTPortType, String).
    element.setAttribute("type",
                         "tns:" +
                         Util.getLocalName(binding.getPortTypeName(), "."));

    Element soapBinding = _document.createElement("soap:binding");
    element.appendChild(soapBinding);
    // The style constant becomes its WSDL text through Util.soapStyle.
    soapBinding.setAttribute("style", Util.soapStyle(binding.getStyle()));
    soapBinding.setAttribute("transport", binding.getTransport());

    ASTOperation operations[] = binding.getOperations();

    if (operations != null) {
      for (int i = 0; i < operations.length; i++) {
        // Operations are matched by name to those under the portType.
        ASTSoapOperation op = (ASTSoapOperation)operations[i];
        Element operation = _document.createElement("operation");
        element.appendChild(operation);
        operation.setAttribute("name", op.getName());

        Element soapOp = _document.createElement("soap:operation");
        operation.appendChild(soapOp);
        soapOp.setAttribute("soapAction", op.getAction());

        ASTMessage input = op.getInput();
        if (input != null) {
          Element inputElem = _document.createElement("input");
          operation.appendChild(inputElem);
          // rt true lets bodies with MIME parts be written as multipartRelated.
          generateWSDL((ASTSoapBodyMessage)input, inputElem, true);
        }
        ASTMessage output = op.getOutput();
        if (output != null) {
          Element outputElem = _document.createElement("output");
          operation.appendChild(outputElem);
          generateWSDL((ASTSoapBodyMessage)output, outputElem, true);
        }

        // Unlike generateWSDL(ASTOperation, ...), this assumes getFaults returns an array,
        // possibly with null entries that are skipped.
        ASTMessage[] outputs = op.getFaults();
        for (int y = 0; y < outputs.length; y++) {
          if (outputs[y] != null)
            generateWSDL((ASTSoapFaultMessage)outputs[y], operation);
        }
      }
    }
  }

  /**
   * The "binding" pass writes a binding for each SOAP port of the service. The "service" pass
   * writes the service element with one port per port, naming its binding with "tns:" and adding
   * soap:address for SOAP ports.
   */
  public void generateWSDL(ASTService service, String type) {
    if (service == null)
      return;
    Element element = null;

    // Ports whose binding is not an ASTSoapBinding are skipped in the binding pass, though the
    // service pass still lists them.
    if ((type != null) && type.equals("binding")) {
      // Generate the WSDL <binding>s
      ASTPort ports[] = service.getPorts();
      if (ports != null) {
        for (int i = 0; i < ports.length; i++) {
          ASTBinding binding = ports[i].getBinding();
          if (binding instanceof ASTSoapBinding)
            generateWSDL((ASTSoapBinding)binding);
        }
      }
    } else if ((type != null) && type.equals("service")) {
      // The service element is named after the service's local name.
      element = _document.createElement("service");
      _document.getDocumentElement().appendChild(element);
      element.setAttribute("name", service.getLocalName());

      ASTPort ports[] = service.getPorts();
      if (ports != null) {
        for (int i = 0; i < ports.length; i++) {
          Element portElem = _document.createElement("port");
          element.appendChild(portElem);
          portElem.setAttribute("binding",
                                "tns:" + ports[i].getBinding().getLocalName());
          portElem.setAttribute("name", ports[i].getLocalName());
          // Only SOAP ports get an address element.
          if (ports[i] instanceof ASTSoapPort) {
            ASTSoapPort soapPort = (ASTSoapPort)ports[i];
            Element addressElem = _document.createElement("soap:address");
            portElem.appendChild(addressElem);
            addressElem.setAttribute("location", soapPort.getLocation());
          }
        }
      }
    }
  }

  /**
   * Writes the WSDL body in section order: all messages, then all portTypes, then, only when a
   * SOAP location was given, all bindings and then all services. It also sets the definitions name
   * "<portName>Service" and the fixed namespace declarations.
   */
  public void generateWSDL(ASTDocument ast, Map attachments, Map headers) {
    if (ast == null)
      return;
    // e.g. port name "Hello" gives definitions name "HelloService".
    _defs.setAttribute("name", _portName + "Service");

    ASTPortType[] portTypes = ast.getPortTypes();
    _defs.setAttribute("xmlns:xsd", _xsd);
    _defs.setAttribute("xmlns:soap",
                       "http://schemas.xmlsoap.org/wsdl/soap/");
    _defs.setAttribute("xmlns", "http://schemas.xmlsoap.org/wsdl/");

    // The soapenc prefix is declared only for encoded style, which is where generated arrays refer
    // to soapenc:Array.
    if (!_isLiteral)
      _defs.setAttribute("xmlns:soapenc",
                         "http://schemas.xmlsoap.org/soap/encoding/");

    // Each portType is visited twice so that every message comes before any portType in the
    // document.
    if (portTypes != null) {
      // First, generate the WSDL <message>'s
      for (int i = 0; i < portTypes.length; i++)
        generateWSDL(portTypes[i], "message");

      // Then, generate the WSDL <portType>'s
      for (int i = 0; i < portTypes.length; i++)
        generateWSDL(portTypes[i], "portType");
    }

    // Only generate bindings and services, if there is a location
    if (_location != null) {
      // Without a location no binding or service is written, and the WSDL ends after the
      // portTypes.
      ASTService[] services = ast.getServices();
      if (services != null) {
        for (int i = 0; i < services.length; i++)
          generateWSDL(services[i], "binding");

        for (int i = 0; i < services.length; i++)
          generateWSDL(services[i], "service");
      }
    }
  }

  /**
   * Picks the target namespace from the first port type that yields a usable one, sets
   * targetNamespace and xmlns:tns on definitions and registers "tns" in both namespace maps.
   * Returns null if none qualifies, in which case "tns" stays unregistered.
   */
  public String generateTargetNamespace(ASTDocument ast) {
    // Returns the target namespace of the first usable portType
    if (ast == null)
      return null;
    ASTPortType[] portTypes = ast.getPortTypes();

    if (portTypes != null) {
      for (int i = 0; i < portTypes.length; i++) {
        if (portTypes[i] == null)
          continue;
        String portType = portTypes[i].getName();
        int index = portType.lastIndexOf(".");
        // An explicit pkgns mapping for the port type's package is tried first.
        String ns = (index > 0) ? (String)_pack2ns.get(portType.substring(0,
            index)) :
                    null;

        // The fallback is _xmlns, else the namespace of the first port type in the array,
        // whichever port type is being examined.
        if (ns == null) // Try for a global namespace
          ns = (_xmlns != null) ? _xmlns : portTypes[0].getNsURI();

        // An empty namespace, or the literal "none", moves on to the next port type.
        if ((ns == null) || (ns.length() <= 0) || ns.equals("none"))
          continue;
        // Only the first qualifying namespace is applied, since the method returns right after.
        _defs.setAttribute("targetNamespace", ns); // Define the target namespace
        _defs.setAttribute("xmlns:tns", ns);
        _namespaces.put(ns, "tns"); // Save for later generation of imports
        _revNamespaces.put("tns", ns); // Save for later generation of imports
        return ns;
      }
    }
    return null;
  }

/**
 * A bean property becomes a schema field only with both getter and setter, and only if it is
 * neither "class" nor an exception's stack trace.
 */
static private boolean isReadWrite(java.beans.PropertyDescriptor pd) {
    return pd.getReadMethod() != null &&
        pd.getWriteMethod() != null &&
        !pd.getName().equals("class") &&
        !isStackTraceElement(pd);
}
/**
 * Matches only a property named "stackTrace" whose type is an array of StackTraceElement; false
 * whenever that class could not be loaded.
 */
static private boolean isStackTraceElement(java.beans.PropertyDescriptor pd) {
	return _stackTraceElementClass != null && 
		   pd.getPropertyType().isArray() && pd.getPropertyType().getComponentType().equals(_stackTraceElementClass) && 
		   pd.getName().equals("stackTrace");
}

}
