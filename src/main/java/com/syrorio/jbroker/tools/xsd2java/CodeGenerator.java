package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTAttribute;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTClass;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTComplexType;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTConstraint;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTElement;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTField;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTModel;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTObject;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleContent;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleType;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.JavaUtil;
import com.syrorio.jbroker.util.Namespace;
import com.syrorio.jbroker.util.PrimitiveUtil;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.util.XMLUtil;
import com.syrorio.jbroker.web.core.mapping.TypeMappingBase;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.soap.PrimitiveTypeMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XSD-to-Java translator.
 * Parses a schema (as a DOM) and generates Java beans, marshalers
 * and holder classes for the types defined in it.
 */
public class CodeGenerator {

    /**
     * Set when the nowarn option key is present; warn then prints nothing at all.
     */
    private boolean _nowarn;
    /**
     * From the nomarsh option: _writeMarshaler then returns at once, writing neither a marshaler
     * file nor a type mapping entry for the class.
     */
    private boolean _nomarsh;
    /**
     * True unless novalidate is present. It gates the default and fixed checks on attributes and
     * elements and is copied onto each class by setClassInfo.
     */
    private boolean _validationRequired;
    /**
     * From nocompile: compileJava skips the compiler but still deletes the sources unless _keep is
     * set.
     */
    private boolean _nocompile;
    /**
     * From keep: generated sources survive compileJava; otherwise every file listed in
     * _generatedFiles is deleted after the compile step.
     */
    private boolean _keep;
    private boolean _verbose;
    /**
     * From final: passed on to the marshaler writers; outputJavaFiles only logs it.
     */
    private boolean _final;
    /**
     * When set, setAttributeForm marks every attribute qualified, whatever its form attribute or
     * the schema default says; _elementQualified does the same for elements through
     * setElementForm.
     */
    private boolean _attributeQualified;
    private boolean _elementQualified;
    private static final boolean _debug = false;

    /**
     * Namespace URI to Java package pairs from the nspkg option; getPackage consults these first.
     */
    private TreeMap _ns2pack = new TreeMap();

    /**
     * Built-in XSD-to-Java mappings, consulted before _mapper in getTypeMapping and also used by
     * extend and isSimpleType.
     */
    private static final PrimitiveTypeMapper _primMapper = PrimitiveTypeMapper.getSingleton();

    /**
     * Registry of type mappings. compile(String, ...) fills it from the typemapping files, and
     * compile(Element, ...) replaces it with the registry passed in.
     */
    private DefaultTypeMappingRegistry _mapper = new DefaultTypeMappingRegistry();

    private String _destDir = null;
    /**
     * Owned by the caller. Every writer appends the File it produced, and compileJava compiles the
     * list and may delete the files.
     */
    private final Vector _generatedFiles; // Vector<File>
    private final PrintStream _ps;

    /**
     * AST classes queued for generation. outputJavaFiles writes them in insertion order, and a
     * failed parse removes its classes again.
     */
    private final Vector _classes = new Vector(); // Vector<ASTClass>
    /**
     * Besides QName to class name, it also holds class name to ASTClass entries, so getASTClass
     * finds an AST in two steps. An array class is registered under its array type string, e.g.
     * p.Item[].
     */
    private final HashMap _complexTypeMap = new HashMap(); // HashMap<QName, java-class-name>
    private final HashMap _simpleTypeMap = new HashMap(); // HashMap<QName, java-class-name>
    /**
     * Element QNames map to their type QNames. The map also holds <name>_element QNames and
     * class-name keys that point to ASTClass objects; populate skips the String keys.
     */
    private final HashMap _aliasTypeMap = new HashMap(); // HashMap<QName, QName>
    /**
     * Full names of classes whose parse failed; outputJavaFiles asks each remaining AST to erase
     * references to them.
     */
    private final HashSet _failedTypes = new HashSet(); // HashSet<java-class-name>

    private final HashSet _incDirs = new HashSet();
    /**
     * QNames of complex types that become exception classes; _excElems does the same by global
     * element QName.
     */
    private Set _excTypes = new HashSet();
    private Set _excElems = new HashSet();

    // maps a type name to the name of its generated holder class
    private final HashMap _holderMap = new HashMap();

    /**
     * Package from the package option. It is null when absent or blank, so getPackage falls back
     * to names derived from the namespace.
     */
    private String _package;

    private String _xsdsource; // The schema we're parsing.
    /**
     * Directory part of _xsdsource; getSchema prepends it to schemaLocation values that do not
     * resolve on their own.
     */
    private String _xsdsource_base = ""; // Base location of the schema we're parsing.

    /**
     * Path of the mappings file written by writeTypeMappings and returned by getTMSource; it stays
     * null until a file is written.
     */
    private String _tmsource; // The type mappings file written for the schema.

    private Namespace _defaultNS; // namespace mappings: toplevel
    /**
     * Reassigned by readNamespaces for each schema. Parsers that switch to another schema's scope
     * save it and restore it in finally blocks, so getQName and getTypeQName always resolve
     * against the schema being read.
     */
    private Namespace _currentNS; // namespace mappings: at the current node

    /**
     * Form defaults and XML Schema namespace of the schema most recently read by readSchemaInfo;
     * parsing an imported schema replaces it.
     */
    private SchemaInfo _schemaInfo;

    /**
     * Top-level definitions of each schema, keyed by its schema Element and filled by getChildren.
     * The getXxxDefinition and parseOtherType lookups search these lists.
     */
    private final HashMap _complexTypes = new HashMap(); // HashMap<Element, NodeList>
    private final HashMap _simpleTypes = new HashMap(); // HashMap<Element, NodeList>
    private final HashMap _elements = new HashMap(); // HashMap<Element, NodeList>
    private final HashMap _attributes = new HashMap(); // HashMap<Element, NodeList>
    private final HashMap _groups = new HashMap(); // HashMap<Element, NodeList>
    private final HashMap _attGroups = new HashMap(); // HashMap<Element, NodeList>

    // The type mapping entries to write out.
    private final HashSet _typeMappings = new HashSet();

    /**
     * Set from the JBWDebug system property; stack traces of output errors are printed only then.
     */
    private boolean _JBW_DEBUG;

    /**
     * Options of the current run, kept for compileJava and the marshaler writers.
     */
    private Hashtable _params;
    /**
     * Packages of the holder classes written; writeHolder adds one <package>.holders entry per
     * holder.
     */
    private HashSet _holderPackages = new HashSet();
    private Set _missing = new HashSet();

    // exception class mappings
    private HashMap _excClasses = new HashMap();


    /**
     * The Array type and its attributes in the SOAP 1.1 and 1.2 encoding namespaces, matched by
     * isSOAPENCArray and isSOAPENCArrayAttribute.
     */
    private static final QName _soapenc11ArrayQName =
            new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
    private static final QName _soapenc11ArrayTypeQName =
            new QName("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");

    private static final QName _soapenc12ArrayTypeQName =
            new QName("http://www.w3.org/2002/06/soap-encoding", "arrayType");
    private static final QName _soapenc12ArrayQName =
            new QName("http://www.w3.org/2002/06/soap-encoding", "Array");
    private static final QName _soapenc12ItemTypeQName =
            new QName("http://www.w3.org/2002/06/soap-encoding", "itemType");
    private static final QName _soapenc12ArraySizeQName =
            new QName("http://www.w3.org/2002/06/soap-encoding", "arraySize");

    /**
     * Attribute name that parseSOAPENCArray reads, using whatever prefix the WSDL namespace has at
     * that attribute.
     */
    private static final QName _wsdlArrayTypeQName =
            new QName("http://schemas.xmlsoap.org/wsdl/", "arrayType");
    /**
     * Types in this namespace get no type mapping entry from _writeMarshaler.
     */
    private static final QName _jbrokerQName =
            new QName("http://schemas.silverstream.com/jBroker", "any");
    private static final String WSDL_URI = "http://schemas.xmlsoap.org/wsdl/";
    private static final String COLON = ":";

    private static final String _JLO = "java.lang.Object";
    private static final String _JLS = "java.lang.String";

    /**
     * Schema locations already parsed. A location is added before its schema is parsed, so a cycle
     * of imports stops at the second visit.
     */
    private HashSet _schema_loc_uris = new HashSet();
    /**
     * Namespaces whose includes without a schemaLocation are skipped; the constructor seeds the
     * XML Schema namespace.
     */
    private HashSet _knownSchemas = new HashSet();

    /**
     * Keys of the form <class full name>.<field> map to the last suffix number resolveFieldName
     * handed out; a null value records a name that was checked and did not clash.
     */
    private HashMap _varNames = new HashMap();
    /**
     * Maps a named group QName to the ASTComplexType made on its first reference, so parseTLGroup
     * queues one class per group.
     */
    private HashMap _groupTypeMap = new HashMap();

    /**
     * Element and type QNames that parseAny gives to every wildcard element.
     */
    static final QName _ANY =
            new QName("http://www.w3.org/2001/XMLSchema", "any");

    static final QName _ANY_TYPE =
            new QName("http://www.w3.org/2001/XMLSchema", "anyType");

    /**
     * Maps each package to a map of class name to suffix counter, used by resolveClassName.
     */
    private HashMap _classNames = new HashMap();

    // lazily loaded classes
    static Class stringClass;
    static Class byteArrayClass;
    static Class setMappingClass;
    static Class listMappingClass;
    static Class mapMappingClass;
    static Class mapEntryMappingClass;
    static Class classMappingClass;
    static Class qNameMappingClass;
    static Class bindingMappingClass;
    static Class serviceObjectMappingClass;
    static Class elementMappingClass;
    static Class maxInclusiveClass;
    static Class minInclusiveClass;
    static Class maxExclusiveClass;
    static Class minExclusiveClass;
    static Class totalDigitsClass;
    static Class fractionDigitsClass;
    static Class lengthClass;
    static Class minLengthClass;
    static Class maxLengthClass;
    static Class patternClass;
    static Class whiteSpaceClass;
    static Class enumerationClass;

    // a list of all non-primitive type mappings
    private static Class[] _nonPrimitiveMappings =
    {
        (setMappingClass == null ?
        (setMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.SetMapping")) : setMappingClass),
        (listMappingClass == null ?
        (listMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.ListMapping")) : listMappingClass),
        (mapMappingClass == null ?
        (mapMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.MapMapping")) : mapMappingClass),
        (mapEntryMappingClass == null ?
        (mapEntryMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.MapEntryMapping")) : mapEntryMappingClass),
        (classMappingClass == null ?
        (classMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.ClassMapping")) : classMappingClass),
        (qNameMappingClass == null ?
        (qNameMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.QNameMapping")) : qNameMappingClass),
        (bindingMappingClass == null ?
        (bindingMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.BindingMapping")) : bindingMappingClass),
        (serviceObjectMappingClass == null ?
        (serviceObjectMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.ServiceObjectMapping")) : serviceObjectMappingClass),
        (elementMappingClass == null ?
        (elementMappingClass = loadClass("com.syrorio.jbroker.web.soap.mapping.ElementMapping")) : elementMappingClass)
    };

    /**
     * Maps a facet's local name to the AST constraint class that createConstraint builds through
     * its (String, boolean) constructor. Facet names absent from this map produce no constraint.
     */
    private static HashMap _constraintMap = new HashMap();

    static
    {
        _constraintMap.put("maxInclusive", (maxInclusiveClass == null ?
                (maxInclusiveClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTMaxInclusive")) :
                maxInclusiveClass));
        _constraintMap.put("minInclusive", (minInclusiveClass == null ?
                (minInclusiveClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTMinInclusive")) :
                minInclusiveClass));
        _constraintMap.put("maxExclusive", (maxExclusiveClass == null ?
                (maxExclusiveClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTMaxExclusive")) :
                maxExclusiveClass));
        _constraintMap.put("minExclusive", (minExclusiveClass == null ?
                (minExclusiveClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTMinExclusive")) :
                minExclusiveClass));
        _constraintMap.put("totalDigits", (totalDigitsClass == null ?
                (totalDigitsClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTTotalDigits")) :
                totalDigitsClass));
        _constraintMap.put("fractionDigits", (fractionDigitsClass == null ?
                (fractionDigitsClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTFractionDigits")) :
                fractionDigitsClass));
        _constraintMap.put("length", (lengthClass == null ?
                (lengthClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTLength")) :
                lengthClass));
        _constraintMap.put("minLength", (minLengthClass == null ?
                (minLengthClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTMinLength")) :
                minLengthClass));
        _constraintMap.put("maxLength", (maxLengthClass == null ?
                (maxLengthClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTMaxLength")) :
                maxLengthClass));
        _constraintMap.put("pattern", (patternClass == null ?
                (patternClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTPattern")) :
                patternClass));
        _constraintMap.put("whiteSpace", (whiteSpaceClass == null ?
                (whiteSpaceClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTWhiteSpace")) :
                whiteSpaceClass));
        _constraintMap.put("enumeration", (enumerationClass == null ?
                (enumerationClass =
                loadClass("com.syrorio.jbroker.tools.xsd2java.ast.ASTEnumeration")) :
                enumerationClass));
    }

    // a set of internal names that cannot be used as field names in the bean class
    // that has a field "content"
    private static final HashSet _illegal_field_names;

    static
    {
        // resolveFieldName appends a counter to a field named like one of these, so an attribute
        // called value becomes value1.
        _illegal_field_names = new HashSet();
        _illegal_field_names.add("content");
        _illegal_field_names.add("value");
        _illegal_field_names.add("obj");
        _illegal_field_names.add("object");
        _illegal_field_names.add("qname");
        _illegal_field_names.add("fName");
        _illegal_field_names.add("os");
        _illegal_field_names.add("is");
        _illegal_field_names.add("javaType");
        _illegal_field_names.add("attVal");
        _illegal_field_names.add("attribs");
        _illegal_field_names.add("attrs");
        _illegal_field_names.add("sattrs");
        _illegal_field_names.add("attr");
        _illegal_field_names.add("attributes");
    }

    /**
     * Facets that parseConstraint accepts when the type is a list; any other facet is warned about
     * and ignored.
     */
    private static final HashSet _listConstraints = new HashSet();

    static
    {
        _listConstraints.add("length");
        _listConstraints.add("minLength");
        _listConstraints.add("maxLength");
        _listConstraints.add("enumeration");
        _listConstraints.add("pattern");
        _listConstraints.add("whitespace");
    }


    /**
     * Construct a new CodeGenerator.
     *
     * @param files A vector capable of holding a list of generated files.
     * @param stream The stream to write messages and exceptions to.
     */
    public CodeGenerator(Vector files, OutputStream stream)
    {
        // The vector is used as given, so the caller sees every file the writers append.
        _generatedFiles = files;
        _ps = new PrintStream(stream);
        // Lets handleIncludes skip an include of the XML Schema namespace that has no
        // schemaLocation.
        _knownSchemas.add("http://www.w3.org/2001/XMLSchema");
    }


    /** Compile the specified schema. */
    public void compile(String source, Hashtable params) throws Exception
    {
        // store the location of the xml schema
        _params = params;
        // Recording the location before parsing means an import or include that points back at the
        // main schema is not parsed twice.
        _xsdsource = source;
        _schema_loc_uris.add(_xsdsource);

        // check for a type mapping file
        String[] mappings = (String[]) params.get("typemapping");
        // Each mapping file is imported with this class's loader. Any failure, including one in
        // the non-primitive mappings, becomes a single warning, and the files after it in that try
        // block are not loaded.
        if (mappings != null)
        {
            // load the mappings
            try
            {
                ClassLoader cl = getClass().getClassLoader();
                for (int i = 0; i < mappings.length; i++)
                    _mapper.importTypeMappingsFromFile(mappings[i], cl);
                // add the non-primitive mappings
                for (int i = 0; i < _nonPrimitiveMappings.length; i++)
                {
                    TypeMap[] tmaps =
                            ((TypeMappingBase) _nonPrimitiveMappings[i].newInstance()).getTypeMappings();
                    for (int j = 0; j < tmaps.length; j++)
                    {
                        _mapper.put(tmaps[j]);
                    }
                }
            }
            catch (Throwable ex)
            {
                warn(Main._messages.get("xsd2java.warning.loading.mappings.fail", ex.toString()));
            }
        }

        // An unreadable source ends the run with an exception before any parsing happens.
        java.net.URL url = ToolsUtil.getURLFromSource(_xsdsource);
        if (url == null)
        {
            throw new Exception(
                    "The source at \"" + _xsdsource + "\" could not be read.");
        }

        try
        {
            Document document = ToolsUtil.parseSource(url);
            // Passes this instance's own registry and sets, so the inner compile reassigns its
            // fields to the same objects; the map it returns is dropped here.
            compile(document.getDocumentElement(),
                    new Namespace(), _xsdsource, _mapper, _holderPackages, _missing, params, _excTypes, _excElems);
        }
        catch (IOException exp)
        {
            // I/O and XML errors are reported on the message stream instead of being thrown; a
            // stack trace follows only under JBWDebug.
            String msg = exp.getMessage();
            if (msg == null)
                msg = exp.toString();
            _ps.println("error processing " + _xsdsource + ": " + msg);
            if (System.getProperty("JBWDebug") != null)
                exp.printStackTrace();
        }
        catch (SAXException exp)
        {
            String msg = exp.getMessage();
            if (msg == null)
                msg = exp.toString();
            _ps.println("error processing " + _xsdsource + ": " + msg);
            if (System.getProperty("JBWDebug") != null)
                exp.printStackTrace();
        }
    }

    /**
     * Parses a W3C XML-Schema DTD and creates an AST tree representing
     * elements, types, attributes, attribute groups and element groups
     * defined in the schema. All classes are output as Java source files.
     * The source files can be compiled and executed to de/serialize XML
     * instances.
     *
     * @param doc          The DOM Element for the schema definition.
     * @param nsharedparms The namespace mappings in the root schema.
     */
    public TreeMap compile(Element doc,
                           Namespace nsharedparms,
                           String source,
                           DefaultTypeMappingRegistry mapper,
                           HashSet holderPackages,
                           Set missing,
                           Hashtable params,
                           Set excTypes,
                           Set excElems)
    {
        // Each collection argument replaces the matching field, so holder packages, missing types
        // and registry entries land in the caller's own objects.
        _mapper = mapper;
        _xsdsource = source;
        _schema_loc_uris.add(_xsdsource);
        _params = params;
        _holderPackages = holderPackages;
        _missing = missing;
        _excTypes = excTypes;
        _excElems = excElems;

        // Options must be read before parsing, since parsing uses the package mappings and the
        // validation and form flags set there.
        parseParams(params);

        // Namespace declarations on the root element, layered over nsharedparms, become the base
        // for every later readNamespaces call.
        _defaultNS = Namespace.getNamespace(nsharedparms, doc);
        _xsdsource_base = ToolsUtil.getBaseLocation(_xsdsource);

        // Parsing fills _classes and the type maps; nothing is written until it has finished.
        parseDocument(doc);

        // The order matters: files are written, then compiled and deleted unless keep is set, and
        // then the mapping entries gathered while writing marshalers are saved. An IOException
        // becomes a RuntimeException through error.
        if (params.get("nogenerate") == null)
        {
            try
            {
                // output generated files
                outputJavaFiles(_classes, _package, params);
                // Compile the Java files.
                compileJava();
                // Write out the typemapping file.
                writeTypeMappings();
            }
            catch (IOException e)
            {
                if (_JBW_DEBUG) e.printStackTrace();
                error(e.getMessage());
            }
        }

        // put all the stuff here
        TreeMap ns2typeMap = new TreeMap();
        // Merges the three maps into tables of namespace URI to (local name to value). Later calls
        // overwrite earlier ones, so for the same QName a complex type entry beats a simple type
        // entry, which beats an alias. Example: {N}Item present in both the alias and complex maps
        // ends up with the complex map's class name.
        populate(ns2typeMap, _aliasTypeMap);
        populate(ns2typeMap, _simpleTypeMap);
        populate(ns2typeMap, _complexTypeMap);

        // Stored as a top-level key beside the namespace URIs, so callers must not treat every key
        // as a namespace.
        ns2typeMap.put("type2holder", _holderMap);

        return ns2typeMap;

    }

    /**
     * Only QName keys are copied; the String keys, which map class names to AST objects, are
     * skipped. Values are copied as they are, so an alias entry contributes a type QName rather
     * than a class name.
     */
    private void populate(TreeMap ns2typeMap, HashMap typeMap)
    {
        Iterator iter = typeMap.entrySet().iterator();
        Map.Entry entry;
        QName qname;
        while (iter.hasNext())
        {
            entry = (Map.Entry) iter.next();
            if (entry.getKey() instanceof String)
                continue;
            qname = (QName) entry.getKey();
            TreeMap name2typeMap = (TreeMap)
                    ns2typeMap.get(qname.getNamespaceURI());
            if (name2typeMap == null)
            {
                name2typeMap = new TreeMap();
                ns2typeMap.put(qname.getNamespaceURI(), name2typeMap);
            }
            name2typeMap.put(
                    qname.getLocalPart(),
                    entry.getValue());
        }
    }

    /**
     * Parses the params and initializes flags.
     *
     * @param params The params to parse.
     */
    private void parseParams(Hashtable params)
    {
        Object parm;
        String[] parms;
        /* Parse the flags */
        _nowarn = (params.get("nowarn") != null);
        _verbose = (params.get("verbose") != null);
        _nomarsh = (params.get("nomarsh") != null);
        _validationRequired = (params.get("novalidate") == null);
        _nocompile = (params.get("nocompile") != null);
        _keep = (params.get("keep") != null);
        _final = (params.get("final") != null);
        _attributeQualified = (params.get("attributeQualified") != null);
        _elementQualified = (params.get("elementQualified") != null);

        // Look for debugging flag
        _JBW_DEBUG = (System.getProperty("JBWDebug") != null);

        /* Parse the inclusion directories */
        _incDirs.clear();

        /* Parse the package */
        parm = params.get("package");

        // The package may come as a String or as a String array whose first item is used.
        if (parm instanceof String)
        {
            _package = (String) parm;
        }
        else if (parm instanceof String[])
        {
            _package = ((String[]) parm)[0];
        }

        if (_package != null && _package.trim().length() == 0)
        {
            _package = null;
        }

        /* Parse the namespace:package mappings
         * Each namespace is followed by a package, in the array
         */
        parms = (String[]) params.get("nspkg");
        // Entries alternate namespace and package, so {N1, p.a, N2, p.b} yields two mappings; the
        // array must have an even length.
        if (parms != null)
        {
            for (int i = 0; i < parms.length; i += 2)
            {
                _ns2pack.put(parms[i], parms[i + 1]);
            }
        }

        /* Parse the destination directory */
        parm = params.get("destDir");
        // destDir must be present as a File, String, File[] or String[]; for arrays the first item
        // is used.
        if (parm instanceof File)
        {
            _destDir = parm.toString();
        }
        else if (parm instanceof String)
        {
            _destDir = (String) parm;
        }
        else if (parm instanceof File[])
        {
            _destDir = ((File[]) parm)[0].toString();
        }
        else if (parm instanceof String[])
        {
            _destDir = ((String[]) parm)[0];
        }
        // A trailing separator lets later code append package paths and file names directly, e.g.
        // out becomes out/ where the separator is a slash.
        if (!_destDir.endsWith(File.separator))
        {
            _destDir = _destDir + File.separator;
        }

        /* Parse the includes */
        parms = (String[]) params.get("I");
        if (parms != null)
        {
            for (int i = 0; i < parms.length; i++)
            {
                _incDirs.add(parms[i]);
            }
        }
    }

    /**
     * Accepts a root whose tag ends in schema, which is parsed directly, or one ending in types,
     * whose schema children are each parsed. Anything else, or a types element with no schema
     * child, is an error. Matching by suffix means any prefix is accepted.
     */
    public void parseDocument(Element doc)
    {
        NodeList schemas;
        Element schema = doc;
        String nodeName = doc.getTagName();

        if (nodeName.endsWith("schema"))
        {
            parseSchema(schema);
        }
        else if (nodeName.endsWith("types"))
        {
            schemas = XMLUtil.getChildren(doc, "schema");
            info("compiling " + schemas.getLength() + " schemas");

            if (schemas.getLength() == 0)
            {
                error(Main._messages.get("xsd2java.error.schema.not.valid", nodeName));
            }
            else
            {
                // Every schema child is indexed before any is parsed, so a reference from the
                // first schema to a definition in a later one can be resolved on demand through
                // parseOtherType.
                for (int i = 0; i < schemas.getLength(); i++)
                {
                    schema = (Element) schemas.item(i);
                    getChildren(schema);
                }
                for (int i = 0; i < schemas.getLength(); i++)
                {
                    parseSchema((Element) schemas.item(i));
                }
            }
        }
        else
        {
            error(Main._messages.get("xsd2java.error.schema.not.valid", nodeName));
        }
    }

    private boolean isSchemaKnown(String namespace)
    {
        return _knownSchemas.contains(namespace);
    }


    /**
     * Imports are handled before includes. Both parse the external schemas fully, which replaces
     * _currentNS and _schemaInfo, so parseSchema reads its own namespaces only afterwards.
     */
    private void handleExternalSchemas(Element schema)
    {
        NodeList imports = XMLUtil.getChildren(schema, "import");
        handleImports(imports);
        NodeList includes = XMLUtil.getChildren(schema, "include");
        handleIncludes(includes);
    }


    /**
     * Only an import with a schemaLocation loads anything; one that names just a namespace falls
     * through every branch and is ignored. Load failures and a target namespace that differs from
     * the import's namespace attribute produce warnings, and after a mismatch the schema is still
     * parsed.
     */
    private void handleImports(NodeList imports)
    {
        Element eImport;
        for (int imp = 0; imp < imports.getLength(); imp++)
        {
            eImport = (Element) imports.item(imp);
            String ns = eImport.getAttribute("namespace");
            // DOM returns an empty string for a missing attribute, so both values are turned into
            // null to test for presence.
            ns = ns.length() == 0 ? null : ns;
            String loc = eImport.getAttribute("schemaLocation");
            loc = loc.length() == 0 ? null : loc;
            if (loc == null && ns == null)
            {
                // no schema or namespace: nothing to import
            }
            else if (loc != null && _schema_loc_uris.contains(loc))
            {
                // have seen this location! do nothing
            }
            else if (loc != null)
            {
                // Recorded before parsing so that a schema importing this one back is skipped.
                _schema_loc_uris.add(loc);
                try
                {
                    Element schema = getSchema(loc);
                    if (schema != null)
                    {
                        if (!getTargetNamespace(schema).equals(ns))
                        {
                            warn(Main._messages.get("xsd2java.warning.import.ns.nomatch", loc));
                        }
                        parseSchema(schema);
                    }
                }
                catch (Exception exp)
                {
                    warn(Main._messages.get("xsd2java.warning.schema.loc.not.found",
                            loc, "import", exp.getMessage()));
                }
            }
        }
    }

    /**
     * An included schema should share the including schema's target namespace; a mismatch only
     * warns and the schema is still parsed. An include that names a known namespace without a
     * location is skipped, and load errors become warnings.
     */
    private void handleIncludes(NodeList includes)
    {
        Element eInclude;
        for (int imp = 0; imp < includes.getLength(); imp++)
        {
            eInclude = (Element) includes.item(imp);
            String ns = eInclude.getAttribute("namespace");
            ns = ns.length() == 0 ? null : ns;
            String loc = eInclude.getAttribute("schemaLocation");
            loc = loc.length() == 0 ? null : loc;
            if (loc == null && ns == null)
            {
                // no schema or namespace: nothing to include
            }
            else if (loc != null && _schema_loc_uris.contains(loc))
            {
                // have seen this location! do nothing
            }
            else if (loc == null && isSchemaKnown(ns))
            {
                // ns embed! no loc but have seen this before
                // do nothing ... already parsed

            }
            else
            {
                // try and get the dom
                try
                {
                    Element schema = getSchema(loc);
                    if (schema != null)
                    {
                        // The parent of eInclude is the including schema element, whose target
                        // namespace is the one to match.
                        if (!(getTargetNamespace(schema)
                                .equals(getTargetNamespace((Element) eInclude.getParentNode()))))
                        {
                            warn(Main._messages.get("xsd2java.warning.include.ns.nomatch", loc));
                        }
                        parseSchema(schema);
                    }
                }
                catch (Exception exp)
                {
                    warn(Main._messages.get("xsd2java.warning.schema.loc.not.found",
                            loc, "include", exp.getMessage()));
                }
            }
        }
    }

    /**
     * Tries loc as given first, and if it does not yield a URL, resolves it against the main
     * schema's directory. The base passed to the parser comes from whichever form resolved, so
     * relative references inside the loaded schema use the right directory. Example: loc
     * common.xsd with _xsdsource_base /s/ is looked up as /s/common.xsd.
     */
    private Element getSchema(String loc) throws Exception
    {
        URL url;
        String base = null;

        url = ToolsUtil.getURLFromSource(loc);
        if (url == null)
        {
            url = ToolsUtil.getURLFromSource(_xsdsource_base + loc);
        }
        else
        {
            base = ToolsUtil.getBaseLocation(loc);
        }



        if (url != null)
        {
            if (base == null)
            {
                base = ToolsUtil.getBaseLocation(_xsdsource_base + loc);
            }
            return getDOM(url, base);
        }
        else
        {
            throw new Exception("Could not find the resource at " + loc);
        }
    }


    /**
     * Returns null when the document root is not a schema element; callers treat that as nothing
     * to parse.
     */
    private Element getDOM(URL url, String base) throws Exception
    {
        Document dom = ToolsUtil.parseSource(url, base);
        Element root = dom.getDocumentElement();
        if (!XMLUtil.isElementLocalName(root, "schema"))
        {
            return null;
        }
        return root;
    }

    /*
     * copies the top level elements with the given local name from the
     * source element into the destination element's document
     */
    private static void importElements(Element source,
                                       String localName,
                                       Element dest)
    {
        Document doc = dest.getOwnerDocument();
        NodeList nl = XMLUtil.getChildren(source, localName);
        int len = nl.getLength();
        for (int i = 0; i < len; i++)
        {
            // importNode with deep set to true copies each subtree into dest's document; appending
            // the original node would fail because it belongs to another document.
            dest.appendChild(doc.importNode((Element) nl.item(i), true));
        }
    }


    /**
     * Indexes the direct children of a schema by kind, keyed by the schema Element; calling it
     * again for the same schema replaces the lists.
     */
    private void getChildren(Element schema)
    {
        NodeList result;
        // get the simple type elements
        result = XMLUtil.getChildren(schema, "simpleType");
        _simpleTypes.put(schema, result);
        // get the complex type elements
        result = XMLUtil.getChildren(schema, "complexType");
        _complexTypes.put(schema, result);
        result = XMLUtil.getChildren(schema, "element");
        _elements.put(schema, result);
        result = XMLUtil.getChildren(schema, "attribute");
        _attributes.put(schema, result);
        result = XMLUtil.getChildren(schema, "group");
        _groups.put(schema, result);
        result = XMLUtil.getChildren(schema, "attributeGroup");
        _attGroups.put(schema, result);
    }

    /**
     * Layers elem's declarations over _defaultNS, the root scope, and makes the result current.
     */
    private void readNamespaces(Element elem)
    {
        _currentNS = Namespace.getNamespace(_defaultNS, elem);
    }

    /**
     * Unlike readNamespaces, this leaves _currentNS unchanged.
     */
    private String getTargetNamespace(Element elem)
    {
        return Namespace.getNamespace(_defaultNS, elem).getTargetNamespace();
    }

    /**
     * Finds the XML Schema namespace through the prefix of the schema element's own tag:
     * xsd:schema resolves xsd, and an unprefixed tag uses the default namespace. SchemaInfo keeps
     * it for building xsd string QNames. A blockDefault only produces a warning.
     */
    private void readSchemaInfo(Element schema)
    {
        String tagName = schema.getTagName();
        String prefix = getPrefix(tagName);
        String ns = null;

        if (prefix == null)
        {
            ns = _currentNS.getNamespaceURI();
        }
        else
        {
            ns = _currentNS.getNamespaceURI(prefix);
        }
        _schemaInfo = new SchemaInfo(schema, ns);
        if (_schemaInfo.getBlockDefault() != null)
        {
            warn(Main._messages.get("xsd2java.warning.block.default.not.supported"));
        }
    }

    /**
     * Parses a largest compilation unit (a Schema). For each complex type,
     * the compiler creates an abstract syntax tree describing the Java bean
     * and marshaler for that type.
     *
     * @param schema The schema to parse.
     */
    public void parseSchema(Element schema)
    {
        int size;
        // External schemas are parsed first so their types are registered before this schema's
        // definitions refer to them.
        handleExternalSchemas(schema);
        // Must follow handleExternalSchemas, because each nested parseSchema overwrote _currentNS
        // and _schemaInfo.
        readNamespaces(schema);
        readSchemaInfo(schema);
        getChildren(schema);
        // parse the types
        NodeList simpleTypes, elements, complexTypes;
        simpleTypes = (NodeList) _simpleTypes.get(schema);
        elements = (NodeList) _elements.get(schema);
        complexTypes = (NodeList) _complexTypes.get(schema);
        size = simpleTypes.getLength();
        // Order is simple types, then global elements, then complex types. A definition referenced
        // before its turn is parsed on demand through parseType, and its later turn then finds it
        // in the cache.
        for (int i = 0; i < size; i++)
        {
            parseSimpleType((Element) simpleTypes.item(i));
        }
        size = elements.getLength();
        for (int i = 0; i < size; i++)
        {
            Element elem = (Element) elements.item(i);
            try
            {
                // Validation only warns; a CouldNotParseException skips just this element, while a
                // RuntimeException from error ends the parse.
                validateGlobalElement(elem);
                ASTElement ast = parseXSDElement(elem, null, null);
                // For an element listed in _excElems, the class recorded under the element's class
                // name in _aliasTypeMap becomes an exception class, unless it is simple.
                if (ast != null && _excElems.contains(ast.getXMLName()))
                {
                    ASTClass astClass =
                            (ASTClass) _aliasTypeMap.get(ast.getClassName());
                    if (astClass != null)
                    {
                        if (!astClass.isSimple())
                            setExceptionInfo(astClass);
                    }
                }
            }
            catch (CouldNotParseException ex)
            {
                if (_verbose) ex.printStackTrace();
            }
        }

        size = complexTypes.getLength();
        for (int i = 0; i < size; i++)
        {
            // Null means the type already had a mapping and no class was built for it.
            ASTClass parsed = parseComplexType((Element) complexTypes.item(i));
            if (parsed == null) continue;
            if (_excTypes.contains(parsed.getTypeQName()))
            {
                setExceptionInfo(parsed);
            }
        }
    }

    /**
     * Walks the class and its base classes, marking each one as an exception. A class without
     * _Type in its name is renamed to <name>_Type, and its old and new full names go into
     * _excClasses. A class whose name already contains _Type anywhere is only marked, so repeated
     * calls do not rename twice. Example: p.Fault becomes p.Fault_Type with the entry p.Fault to
     * p.Fault_Type.
     */
    private void setExceptionInfo(ASTClass astClass)
    {
        while (astClass != null)
        {
            astClass.setException(true);
            String orgName = astClass.getName();
            int ind = orgName.lastIndexOf("_Type");
            if (ind != -1)
            {
                astClass = astClass.getBaseClass();
                continue;
            }
            String exName = orgName + "_Type";
            String fClassName = astClass.fullName();
            astClass.setName(exName);
            String excName = astClass.fullName();
            _excClasses.put(fClassName, excName);
            astClass = astClass.getBaseClass();
        }

    }

    /**
     * parses the definition for a simple type
     *
     * @param element element
     */
    private ASTClass parseSimpleType(Element element)
    {
        // get the name of the type
        String name = element.getAttribute("name");
        // special circumstances
        if (name == null || name.trim().length() == 0)
        {
            // error throws a RuntimeException, so an unnamed simpleType ends the parse.
            error(Main._messages.get("xsd2java.error.without.name", "simpleType",
                    "schema with targetNamspace=" +
                    _currentNS.getTargetNamespace()));
        }
        QName typeName = getQName(name);
        // check to make sure this guy is defined in cached types
        String result = (String) _simpleTypeMap.get(typeName);
        if (result != null)
        {
            return (ASTClass) _simpleTypeMap.get(result);
        }
        ASTSimpleType ast = new ASTSimpleType();
        ast.setXMLType(typeName);
        // Assigns the package and a unique class name before the body is parsed.
        setClassInfo(ast);
        return parseSimpleType(element, ast);
    }

    /**
     * parses the definition for a simple type
     *
     * @param element element
     */
    private ASTClass parseSimpleType(Element element, ASTSimpleType ast)
    {
        // see if we have a restriction, or union for us to look
        // at
        NodeList nl = XMLUtil.getChildren(element, "restriction");
        // Exactly one of restriction, union or list is used, checked in that order; a simpleType
        // with none of them gets java.lang.String as its base.
        if (nl.getLength() != 0)
        { // have a restriction
            Element e = (Element) nl.item(0);
            try
            {
                parseRestriction(e, ast);
            }
            catch (CouldNotParseException e2)
            {
                // A failed restriction keeps the type but bases it on a basic java.lang.String.
                warn(Main._messages.get("xsd2java.warning.mapping", ast.getTypeQName().toString(),
                        "java.lang.String"));
                ASTSimpleType sys_ast = new ASTSimpleType();
                sys_ast.setName("String");
                sys_ast.setPackage("java.lang");
                sys_ast.setBasic(true);
                ast.setBaseClass(sys_ast);
            }
        }
        else
        {
            // check if this is a union
            nl = XMLUtil.getChildren(element, "union");
            if (nl.getLength() != 0)
            {
                Element e = (Element) nl.item(0);
                parseUnion(e, ast);
            }
            else
            {
                nl = XMLUtil.getChildren(element, "list");
                if (nl.getLength() != 0)
                {
                    Element e = (Element) nl.item(0);
                    // The item type is either named by itemType or given as an anonymous type. An
                    // anonymous item is parsed under the name <TypeName>ItemType in the target
                    // namespace and queued for generation; if it cannot be parsed,
                    // java.lang.String is used.
                    String itemType = e.getAttribute("itemType");
                    String isach = null;
                    if (itemType != null && itemType.trim().length() != 0)
                    {
                        isach = parseType(itemType);
                    }
                    else
                    {
                        ASTClass item_ast = parseAnonymousType(e, ast,
                                getQName(ast.getName() + "ItemType"));
                        if (item_ast == null)
                        {
                            warn(Main._messages.get("xsd2java.warning.invalid.list.item.type",
                                    itemType, ast.getTypeQName().toString()));
                            isach = _JLS;
                        }
                        else
                        {
                            isach = item_ast.fullName();
                            _classes.add(item_ast);
                        }
                    }
                    ast.setListItemType(isach);
                }
                else
                {
                    warn(Main._messages.get("xsd2java.warning.mapping", ast.getTypeQName().toString(),
                            "java.lang.String"));
                    ASTSimpleType sys_ast = new ASTSimpleType();
                    sys_ast.setName("String");
                    sys_ast.setPackage("java.lang");
                    sys_ast.setBasic(true);
                    ast.setBaseClass(sys_ast);
                }
            }
        }
        // Both cache entries are written only here, after the body has been parsed.
        String result = ast.fullName();
        QName astQName = ast.getTypeQName();
        _simpleTypeMap.put(astQName, result);
        _simpleTypeMap.put(result, ast);
        // _classes is a Vector that allows duplicates, so contains guards against queueing the
        // same AST twice.
        if (!_classes.contains(ast))
            _classes.add(ast);
        info(Main._messages.get("xsd2java.verbose.type.mapping", astQName, result));
        return ast;
    }

    private void parseRestriction(Element element, ASTClass ast)
            throws CouldNotParseException
    {
        // get my baseclass
        String base = element.getAttribute("base");
        // A restriction of a SOAP encoding Array describes a Java array instead of a base class.
        if (isSOAPENCArray(base))
        {
            parseSOAPENCArray(element, ast);
            return;
        }
        // resolve the base type
        parseType(base);
        // set our base class
        extend(base, ast, "restriction");
        // look for constraint facets or more xsd stuff
        // if nothing below us, then return and exit
        if (!element.hasChildNodes())
            return;
        // Simple types and simple content take facets; a complexContent restriction is parsed as a
        // content model on the same class.
        if (ast.isSimple() || ast.isSimpleContent())
        {
            parseConstraints(element, (ASTSimpleType) ast);
        }
        else
        {
            parseComplexType(element, (ASTComplexType) ast);
        }
    }

    /**
     * Builds one field per enumeration constraint. A field is named after its value when that is a
     * legal Java identifier, and value1, value2 and so on otherwise; the counter counts only the
     * renamed ones. Example: red, 2x, 3y gives red, value1, value2. With no enumeration
     * constraints nothing changes.
     */
    private static void createFieldsForEnum(ASTSimpleType ast)
    {
        ArrayList fields = new ArrayList();
        ArrayList constraints = ast.getConstraints();
        String fname = null;
        ASTField astf = null;
        int size = constraints.size();
        int count = 1;
        for (int i = 0; i < size; i++)
        {
            ASTConstraint astc = (ASTConstraint) constraints.get(i);
            if (astc.isEnum())
            {
                fname = astc.getValue();
                if (!JavaUtil.isJavaVarName(fname))
                {
                    fname = "value" + count;
                    count++;
                }
                astf =
                        new ASTField(fname, ast.getSimpleContentType(),
                                new QName("", astc.getValue()));
                fields.add(astf);
            }
        }
        if (fields.size() == 0)
            return;
        ast.setEnums(fields);
    }

    /**
     * Every child element goes through parseConstraint, which validates and stores facets other
     * than enumeration; the enumeration children are then turned into enum fields in a second
     * pass.
     */
    private void parseConstraints(Element element, ASTSimpleType ast)
    {
        // get the children
        NodeList result = element.getChildNodes();
        int size = result.getLength();
        for (int i = 0; i < size; i++)
        {
            Node currentNode = result.item(i);
            // if this is an element, it is most probably a
            // constraint
            if (currentNode.getNodeType() == Element.ELEMENT_NODE)
            {
                parseConstraint((Element) currentNode, element, ast);
            }
        }
        // now parse the enumerations
        NodeList nl = XMLUtil.getChildren(element,
                "enumeration");
        parseEnumerations(nl, ast);
    }

    private void parseConstraint(Element element,
                                 Element parent, ASTSimpleType ast)
    {
        // parse out the local name
        String name = getLocalName(element.getTagName());
        boolean valid = true;
        boolean isList = false;
        ASTSimpleType tmp = ast;
        QName baseQName;
        // Each step casts the base to ASTSimpleType, so the whole chain must be simple. isList
        // ends as the flag of the last class in the chain, the one whose base is null.
        while (tmp != null)
        {
            isList = tmp.isList();
            tmp = (ASTSimpleType) tmp.getBaseClass();
        }
        baseQName = ast.getBaseClass().getTypeQName();

        // A list accepts only _listConstraints. Otherwise the allowed facets come from
        // SimpleTypeUtil by the base type's local name, and a base with no entry there allows
        // every facet.
        if (isList)
            valid = _listConstraints.contains(name);
        else
        {
            String orgBaseName = ast.getBaseClass().getTypeQName().getLocalPart();
            Set typeConstraints = (Set) SimpleTypeUtil.simpleTypeConstraints.get(orgBaseName);
            if (typeConstraints != null)
                valid = typeConstraints.contains(name);
        }
        if (!valid)
        {
            warn("constraint " + name + " not valid for simple type " +
                    baseQName +
                    ", ignoring the constraint");
            return;
        }
        // do not maintain the enumeration constraint
        if (SimpleTypeUtil._ENUMERATION.equals(name))
            return;
        // Patterns may repeat and all of them are kept; any other facet may appear only once per
        // restriction, and a repeat is an error.
        boolean isPattern = SimpleTypeUtil._PATTERN.equals(name);
        // check if there are two or more constraints defined
        if (!isPattern)
        {
            NodeList nl = XMLUtil.getChildren(parent, name);
            if (nl.getLength() > 1)
            {
                error(Main._messages.get("xsd2java.error.constraint.more.than.one", name,
                        ast.getTypeQName()));
            }
        }

        // check if this is fixed?
        String fixedVal = element.getAttribute("fixed");
        boolean fixed = false;
        // Only the exact text true makes the facet fixed; any other value, including TRUE, leaves
        // it unfixed.
        if ("true".equals(fixedVal))
            fixed = true;

        ASTConstraint astc =
                createConstraint(name, element.getAttribute("value"), fixed);
        // A facet without a class in _constraintMap is dropped here without a warning.
        if (astc == null)
            return;
        // A facet already present on the AST is replaced at the same index, and replaceConstraint
        // refuses to override one that is fixed.
        if (!isPattern)
        {
            int ind = ast.getConstraintPosition(name);
            if (ind == -1)
            {
                ast.addConstraint(astc);
            }
            else
            {
                replaceConstraint(ind, astc, ast);
            }
        }
        else
        {
            ast.addConstraint(astc);
        }
    }

    /**
     * Keeps the first field for each distinct value. A value that is not a Java identifier is
     * renamed to value<n>, where n is its position among the kept fields. Example: red, 2x, red
     * gives red and value2. An empty list sets the enums to null.
     */
    private void parseEnumerations(NodeList enums, ASTSimpleType ast)
    {
        int size = enums.getLength();
        ArrayList fields = new ArrayList(size);
        HashSet fieldNames = new HashSet();
        ASTField field = null;
        for (int i = 0; i < size; i++)
        {
            field = parseEnumeration((Element) enums.item(i));
            if (!fieldNames.contains(field.getXMLName()))
            {
                fieldNames.add(field.getXMLName());
                if (!JavaUtil.isJavaVarName(field.getName()))
                {
                    field.setName("value" + (fields.size() + 1));
                }
                fields.add(field);
            }
        }
        if (fields.size() == 0)
        {
            ast.setEnums(null);
        }
        else
        {
            ast.setEnums(fields);
        }
    }

    /**
     * The field's Java name starts as the raw value, its XML name is the value in no namespace,
     * and no Java type is set.
     */
    private ASTField parseEnumeration(Element element)
    {
        String value = element.getAttribute("value");
        QName qname = new QName("", value);
        return new ASTField(value, null, qname);
    }

    /**
     * A facet missing from the map returns null; a reflection failure throws through error.
     * stringClass is loaded on first use.
     */
    private static ASTConstraint createConstraint(String name,
                                                  String value, boolean fixed)
    {
        Class cls;
        try
        {
            cls = (Class) _constraintMap.get(name);
            if (cls == null)
                return null;
            return (ASTConstraint) cls.getConstructor(
                    new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass),
                                boolean.class}).newInstance(
                    new Object[]{value, new Boolean(fixed)});
        }
        catch (Exception e)
        {
            error("Unable to create constraint for " + name);
            return null;
        }
    }

    /**
     * Errors, which throws, when the constraint being replaced is fixed; otherwise the new one
     * takes its index.
     */
    private static void replaceConstraint(int ind, ASTConstraint astc, ASTSimpleType ast)
    {
        QName baseType = ast.getBaseClass().getTypeQName();
        ASTConstraint astc_old = (ASTConstraint) ast.getConstraints().get(ind);
        if (astc_old.isFixed())
            error(Main._messages.get("xsd2java.error.constraint.fixed", astc.getName(),
                    ast.getTypeQName(),
                    baseType));
        ast.getConstraints().set(ind, astc);
    }

    /**
     * The possibly prefixed name is resolved first, so soapenc:Array matches whatever prefix is
     * bound to either encoding namespace.
     */
    private boolean isSOAPENCArray(String base)
    {
        return isSOAPENCArray(getTypeQName(base));
    }

    private boolean isSOAPENCArray(QName typeQName)
    {
        if (_soapenc11ArrayQName.equals(typeQName))
            return true;
        return _soapenc12ArrayQName.equals(typeQName);
    }

    private boolean isSOAPENCArrayAttribute(QName typeQName)
    {
        if (_soapenc11ArrayTypeQName.equals(typeQName))
            return true;
        if (_soapenc12ArrayTypeQName.equals(typeQName))
            return true;
        if (_soapenc12ItemTypeQName.equals(typeQName))
            return true;
        return _soapenc12ArraySizeQName.equals(typeQName);
    }

    /**
     * Handles two forms. Without an attribute child, a single sequence must hold a single
     * repeating element, whose type plus [] gives the array type. With one attribute child, its
     * wsdl:arrayType value gives the base type and the number of dimensions. Either way the class
     * is marked as an array instead of getting a base; more than one attribute child is an error.
     */
    private void parseSOAPENCArray(Element element, ASTClass complex)
    {
        String arrayType;
        String wsdlArrayType;
        NodeList nl = XMLUtil.getChildren(element, "attribute");
        if (nl.getLength() > 1)
        {
            error(Main._messages.get("xsd2java.error.soapenc.array.more.1.attributes",
                    complex.getTypeQName()));
        }
        // check if we have a element defined for make it an array
        if (nl.getLength() == 0)
        {
            nl = XMLUtil.getChildren(element, "sequence");
            // error throws, so a malformed definition ends the parse here instead of falling
            // through.
            if (nl.getLength() == 0 || nl.getLength() > 1)
            {
                error(Main._messages.get("xsd2java.error.soapenc.array.invalid.definition",
                        complex.getTypeQName()));
            }
            nl = XMLUtil.getChildren((Element) nl.item(0), "element");
            if (nl.getLength() == 0 || nl.getLength() > 1)
            {
                error(Main._messages.get("xsd2java.error.soapenc.array.invalid.definition",
                        complex.getTypeQName()));
            }
            Element arrElem = (Element) nl.item(0);
            // ensure that it is array and has a type name
            if (!isArray(arrElem))
            {
                error(Main._messages.get("xsd2java.error.soapenc.array.invalid.definition",
                        complex.getTypeQName()));
            }
            String typeName = arrElem.getAttribute("type");
            // An unresolved element type becomes java.lang.Object, giving java.lang.Object[].
            String baseClassName = parseType(typeName);
            if (baseClassName == null)
            {
                warn(Main._messages.get("xsd2java.warning.complex.type.not.found", typeName,
                        complex.getTypeQName().toString()));
                baseClassName = "java.lang.Object";
            }
            baseClassName += "[]";
            complex.setArray(true);
            complex.setArrayType(baseClassName);
            return;
        }
        Element attrChild = (Element) nl.item(0);
        // parse this attribute
        String ref = attrChild.getAttribute("ref");
        QName attrRef = getTypeQName(ref);
        // A ref that is not one of the SOAP encoding array attributes only warns; its arrayType
        // value is still used.
        if (!isSOAPENCArrayAttribute(attrRef))
        {
            warn(Main._messages.get("xsd2java.warning.soapenc.array.invalid.ref",
                    complex.getTypeQName(), attrRef));
        }
        Namespace attrNS = Namespace.getNamespace(_currentNS, attrChild);

        // The WSDL namespace's prefix is looked up in the attribute's own scope, because
        // getAttribute matches the qualified attribute name literally.
        String prefix = attrNS.getPrefix(_wsdlArrayTypeQName.getNamespaceURI());
        wsdlArrayType = attrChild.getAttribute(prefix + ":" + _wsdlArrayTypeQName.getLocalPart());
        if (wsdlArrayType == null)
        {
            error(Main._messages.get("xsd2java.error.soapenc.array.invalid.wsdl.arrayType",
                    complex.getTypeQName()));
        }
        // parse out the base type
        int index = wsdlArrayType.indexOf("[");
        int rindex = wsdlArrayType.indexOf("]");
        if (index == -1 || rindex == -1)
        {
            error(Main._messages.get("xsd2java.error.soapenc.array.invalid.wsdl.arrayType",
                    complex.getTypeQName()));
        }
        String base = wsdlArrayType.substring(0, index);
        int dimensions = 1;
        for (int i = index; i < rindex; i++)
        {
            if (wsdlArrayType.charAt(i) == ',')
            {
                dimensions = dimensions + 1;
            }
        }
        // An unresolved base type is treated as java.lang.Object.
        String baseType = parseType(base);
        if (baseType == null)
        { // assume object
            baseType = "java.lang.Object";
        }
        arrayType = baseType;
        for (int i = 0; i < dimensions; i++)
        {
            arrayType = arrayType + "[]";
        }
        complex.setArray(true);
        complex.setArrayType(arrayType);
    }

    private Element getAttributeDefinition(String ref)
    {
        return getElementByName(ref, _attributes);
    }

    private Element getAttributeGroupDefinition(String ref)
    {
        return getElementByName(ref, _attGroups);
    }

    private Element getElementDefinition(String ref)
    {
        return getElementByName(ref, _elements);
    }

    private Element getGroupDefinition(String ref)
    {
        return getElementByName(ref, _groups);
    }

    /**
     * Finds a top-level definition by local name in any schema whose target namespace equals the
     * URI that the ref's prefix has in _currentNS, skipping unnamed definitions. Schemas are
     * iterated from a HashMap, so if two such schemas define the same name, which one is returned
     * is not fixed. Returns null when nothing matches.
     */
    private Element getElementByName(String ref, HashMap elements)
    {
        Element currentElem;
        String elementName;
        String _ref_localName = getLocalName(ref);
        for (Iterator i = elements.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry) i.next();
            Element schema = (Element) entry.getKey();
            String _nsURI = _currentNS.getNamespaceURI(getPrefix(ref));
            if (!getTargetNamespace(schema).equals(_nsURI))
            {
                continue;
            }
            NodeList elementNodes = (NodeList) entry.getValue();
            int size = elementNodes.getLength();
            for (int ind = 0; ind < size; ind++)
            {
                currentElem = (Element) elementNodes.item(ind);
                elementName = currentElem.getAttribute("name");
                if (elementName == null || elementName.trim().length() == 0)
                    continue;
                if (elementName.equals(_ref_localName))
                {
                    return currentElem;
                }
            }
        }
        return null;
    }

    /**
     * Resolves each space-separated member type to a simple-type AST, creating a bare AST from the
     * class name when none is cached. Row 0 of the result holds the member ASTs and row 1 the
     * variable names built from the member names. The first unresolved member, or an empty
     * memberTypes, turns the whole union into java.lang.String: its QName maps to String and no
     * bean or marshaler is generated.
     */
    private void parseUnion(Element element, ASTSimpleType ast)
    {
        // get the list of members
        String memberTypes = element.getAttribute("memberTypes");
        // parse the individual types
        Object[][] result = null;
        ArrayList classes = new ArrayList();
        ArrayList vars = new ArrayList();
        StringTokenizer st = new StringTokenizer(memberTypes, " ");
        String name = null;
        String baseTypeName = null;
        while (st.hasMoreTokens())
        {
            name = st.nextToken();
            baseTypeName = parseType(name);
            ASTSimpleType tmp = (ASTSimpleType)
                    _simpleTypeMap.get(baseTypeName);
            if (tmp == null)
            {
                tmp = new ASTSimpleType(baseTypeName);
            }
            if (baseTypeName == null)
            {
                warn(Main._messages.get("xsd2java.warning.not.found", "simpleType",
                        name, ast.getXMLType()));
                // Once one member fails, the later members are not examined.
                break;
            }
            else
            {
                classes.add(tmp);
                vars.add(JavaUtil.toVariableName(name));
            }
        }
        if (baseTypeName == null)
        {
            warn(Main._messages.get("xsd2java.warning.mapping", ast.getTypeQName().toString(),
                    "java.lang.String"));
            _simpleTypeMap.put(ast.getXMLType(), _JLS);
            _classes.remove(ast);
            ast.setGenerateBean(false);
            ast.setGenerateMarshaller(false);
        }
        else
        {
            Object[] oClasses = classes.toArray();
            Object[] oVars = vars.toArray();
            result = new Object[2][classes.size()];
            result[0] = oClasses;
            result[1] = oVars;

            result = new Object[][]{oClasses, oVars};

        }
        ast.setUnionMemberTypes(result);
    }


    private String parseType(String xmlTypeNS)
    {
        return parseType(getTypeQName(xmlTypeNS));
    }

    /**
     * Lookup order: built-in and registered mappings, then the parsed simple and complex types,
     * then the type an alias QName stands for, then an on-demand parse of a definition not yet
     * parsed, among simple types, complex types and global elements. A SOAP encoding Array maps to
     * java.lang.Object[]. Null means the type is unknown.
     */
    private String parseType(QName type)
    {
        // check the primitive types first
        String baseClass = getTypeMapping(type);
        if (baseClass != null)
        {
            return baseClass;
        }
        // look for base class in our types
        baseClass = (String) _simpleTypeMap.get(type);
        if (baseClass != null)
        {
            return baseClass;
        }
        baseClass = (String) _complexTypeMap.get(type);
        if (baseClass != null)
        {
            return baseClass;
        }
        // look in our alias types
        QName qName = (QName) _aliasTypeMap.get(type);
        if (qName != null)
        {
            baseClass = (String) _simpleTypeMap.get(qName);
            if (baseClass != null)
            {
                return baseClass;
            }
            baseClass = (String) _complexTypeMap.get(qName);
            if (baseClass != null)
            {
                return baseClass;
            }
        }
        // try and resolve it once more
        baseClass = parseOtherType(type, _simpleTypes);
        if (baseClass != null)
            return baseClass;

        baseClass = parseOtherType(type, _complexTypes);
        if (baseClass != null)
            return baseClass;
        baseClass = parseOtherType(type, _elements);
        if (baseClass != null)
            return baseClass;

        if (isSOAPENCArray(type))
        {
            return _JLO + "[]";
        }
        return null;
    }

    /**
     * Prints halt to standard output and blocks until a byte is read from standard input; every
     * error is swallowed.
     */
    private static void halt()
    {
        try
        {
            System.out.println("halt");
            System.in.read();
        }
        catch (Throwable t)
        {
        }
    }


    /**
     * Searches the definitions of the schemas whose target namespace equals the type's, parses the
     * one whose name matches, and returns its class name, or its array type for an array class.
     * _currentNS switches to the defining schema for the name comparison and the parse and is
     * restored in finally. An unnamed definition met on the way is an error. A match that cannot
     * be parsed returns null without trying the remaining schemas.
     */
    private String parseOtherType(QName type, HashMap types)
    {
        Element currentSchema;
        int size = 0;
        for (Iterator i = types.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry) i.next();
            currentSchema = (Element) entry.getKey();
            if (!getTargetNamespace(currentSchema)
                    .equals(type.getNamespaceURI()))
            {
                continue;
            }
            NodeList simpleTypes = (NodeList) entry.getValue();
            // parse out any complex type elements
            size = simpleTypes.getLength();
            for (int ind = 0; ind < size; ind++)
            {
                Element simpleType = (Element) simpleTypes.item(ind);
                String elemName = simpleType.getNodeName();
                // get the name of the type
                String name = simpleType.getAttribute("name");
                if (name == null || name.trim().length() == 0)
                {
                    error(Main._messages.get("xsd2java.error.without.name",
                            elemName, "schema with targetNamspace=" +
                            _currentNS.getTargetNamespace()));
                }
                Namespace tmp = _currentNS;
                try
                {
                    readNamespaces(currentSchema);
                    if (type.equals(getQName(name)))
                    {
                        ASTClass parsed = null;
                        // Identity of the map argument tells which kind of definition the list
                        // holds.
                        if (types == _simpleTypes)
                        {
                            parsed = parseSimpleType(simpleType);
                        }
                        else if (types == _complexTypes)
                        {
                            parsed = parseComplexType(simpleType);
                        }
                        else if (types == _elements)
                        {
                            // For a global element, the result is the class of its type, found
                            // through the element's type QName.
                            ASTElement astElem = parseXSDElement(simpleType);
                            if (astElem != null)
                                parsed = getASTClass(astElem.getXMLType());
                        }
                        if (parsed == null)
                            return null;
                        if (parsed.isArray())
                            return parsed.getArrayType();
                        else if (parsed != null)
                            return parsed.fullName();
                    }
                }
                finally
                {
                    _currentNS = tmp;
                }
            }
        }
        return null;
    }


    /**
     * Safely retrieves a class' name.
     *
     * @param c A Class.
     * @return The name of the class.
     */
    public static String getClassName(Class c)
    {
        if (c.isArray())
        {
            return new StringBuffer()
                    .append(getClassName(c.getComponentType()))
                    .append("[]")
                    .toString();
        }
        else
        {
            return c.getName();
        }
    }

    /**
     * checks to see if an elment isArray
     */
    private boolean isArray(Element element)
    {
        // Decides by maxOccurs alone: absent, empty or 1 gives false; unbounded in any case gives
        // true; any other text, including 0 or 5, gives true.
        String max = element.getAttribute("maxOccurs");
        if (max == null || max.trim().length() == 0)
        {
            return false;
        }
        if (max.equalsIgnoreCase("unbounded"))
        {
            return true;
        }
        if (max.equals("1"))
        {
            return false;
        }
        return true;
    }

    private boolean zeroOROneElementArray(Element e)
    {
        // True only when minOccurs is literally 0 and maxOccurs literally 1; an absent attribute
        // counts as no match.
        if (!"0".equals(e.getAttribute("minOccurs")))
        {
            return false;
        }
        if (!"1".equals(e.getAttribute("maxOccurs")))
        {
            return false;
        }
        return true;
    }

    private boolean zeroOROneElementArray(int min, int max)
    {
        // Numeric form used with already parsed occurrences: true only for min 0 and max 1.
        if (min != 0)
        {
            return false;
        }
        if (max != 1)
        {
            return false;
        }
        return true;
    }

    /**
     * parses the definition for a complex type defined in th
     * schema
     *
     * @param element element
     */
    public ASTComplexType parseComplexType(Element element)
    {
        // get the name of the type
        String name = element.getAttribute("name");
        // special circumstances
        if (name == null || name.trim().length() == 0)
        {
            // error throws, so an unnamed complexType ends the parse.
            error(Main._messages.get("xsd2java.error.without.name", "complexType",
                    "schema with targetNamspace=" +
                    _currentNS.getTargetNamespace()));
        }
        QName qname = getQName(name);
        // check to make sure this guy is defined in cached types
        String result = (String) _complexTypeMap.get(qname);
        // Cached results are stored as QName to name and name to AST, like the simple type cache.
        if (result != null)
        {
            return (ASTComplexType) _complexTypeMap.get(result);
        }
        // A type already covered by a built-in or registered mapping gets no class, so callers
        // must accept null.
        if (getTypeMapping(qname) != null)
        {
            // We already have a mapping for this type. Skip parsing.
            info(Main._messages.get("xsd2java.verbose.mapping.exists", qname));
            return null;
        }

        // build an ST for this type
        ASTComplexType complex = new ASTComplexType();
        complex.setXMLType(qname);
        setClassInfo(complex);
        result = complex.fullName();
        // Registered before the body is parsed, so an element inside this type that refers to the
        // type itself resolves to this class.
        _complexTypeMap.put(qname, result);
        // check if this is a simple content
        if ("true".equalsIgnoreCase(element.getAttribute("mixed")))
        {
            complex.setMixed(true);
        }
        // final comes from the type's own final attribute; checkForValidDerivation reads it when
        // another type derives from this one.
        setFinal(complex, element);
        try
        {
            parseComplexType(element, complex);
            // universal check
            ASTClass base = complex.getBaseClass();
            // A mixed type with no elements and no base becomes simple content over
            // java.lang.String.
            if (complex.getBaseClass() == null)
            {
                if (complex.isMixed() && !complex.containsElement(null))
                {
                    complex.setMixed(false);
                    complex.setSimpleContent(true);
                    ASTSimpleType sys_ast = new ASTSimpleType();
                    sys_ast.setName("String");
                    sys_ast.setPackage("java.lang");
                    sys_ast.setBasic(true);
                    complex.setBaseClass(sys_ast);
                }
            }
            else
            {
                // The exception flag is copied down to the base class.
                base.setException(complex.isException());
                // A non-complex base allows only simple content; if the type also has child
                // elements it cannot be mapped and ends in the catch.
                if (!base.isComplex())
                {
                    if (complex.containsElement(null))
                    {
                        String invalidBase =
                                Main._messages.get("xsd2java.warning.invalid.simple.base",
                                        complex.getBaseClass().getTypeQName(),
                                        complex.getTypeQName());
                        warn(invalidBase);
                        throw new CouldNotParseException(invalidBase, element);
                    }
                    else
                    {
                        complex.setMixed(false);
                        complex.setSimpleContent(true);
                    }
                }
            }
            if (!_classes.contains(complex))
                _classes.add(complex);

            result = complex.fullName();
            // For an array class the map records its array type, e.g. p.Item[], instead of the
            // class name, and the AST is registered under that string.
            if (complex.isArray())
                result = complex.getArrayType();
            info(Main._messages.get("xsd2java.verbose.type.mapping", qname, result));
            _complexTypeMap.put(qname, result);
            _complexTypeMap.put(result, complex);
        }
        catch (CouldNotParseException e2)
        {
            // issue a warning and default to object
            warn(Main._messages.get("xsd2java.warning.mapping", qname.toString(),
                    "java.lang.Object"));
            // On failure the QName maps to java.lang.Object, and the class name goes into
            // _failedTypes so other classes drop references to it. The class and its model classes
            // leave the queue, and the AST is renamed to java.lang.Object with generation turned
            // off. It is still returned to the caller.
            _complexTypeMap.put(qname, _JLO);
            _failedTypes.add(complex.fullName());
            removeClass(complex, _classes);
            complex.setName("Object");
            complex.setPackage("java.lang");
            complex.setGenerateBean(false);
            complex.setGenerateMarshaller(false);
        }
        return complex;
    }

    /**
     * Dequeues the class and, recursively, every class made for its nested models.
     */
    private void removeClass(ASTComplexType astComplex, Vector classes)
    {
        classes.remove(astComplex);
        ASTModel model = astComplex.getModel();
        if (model == null)
            return;
        removeModel(model, classes);
    }

    /**
     * Model classes stay as objects but are disabled and dequeued; child fields that are models
     * are visited recursively.
     */
    private void removeModel(ASTModel model, Vector classes)
    {
        ASTComplexType modelClass = model.getModelClass();
        if (modelClass != null)
        {
            modelClass.setGenerateBean(false);
            modelClass.setGenerateMarshaller(false);
            classes.remove(modelClass);
        }
        ArrayList children = model.getChildren();
        int size = children.size();
        ASTField field;
        for (int i = 0; i < size; i++)
        {
            field = (ASTField) children.get(i);
            if (field.isModel())
                removeModel((ASTModel) field, classes);
        }
    }

    /**
     * parses the definition for a complex type defined in th
     * schema
     *
     * @param element element
     */
    public void parseComplexType(Element element,
                                 ASTComplexType complex)
            throws CouldNotParseException
    {
        // see what kind of content we are
        NodeList nl;
        Element e;
        ASTModel astModel;
        ASTComplexType astBean;
        ASTField field;
        // Each content form is checked on its own in this order; when several are present, a later
        // model replaces the earlier one through setModel.
        nl = XMLUtil.getChildren(element, "simpleContent");
        if (nl.getLength() != 0)
        {
            parseSimpleContent((Element) nl.item(0), complex);
            // Simple content whose result is an enumeration is rejected.
            if (complex.isEnum())
            {
                String ruleStr = "complexType derived by restriction not permitted!";
                throw new CouldNotParseException(ruleStr, element);
            }
            complex.setSimpleContent(true);
        }
        nl = XMLUtil.getChildren(element, "complexContent");
        if (nl.getLength() != 0)
        {
            parseComplexContent((Element) nl.item(0), complex);
        }
        nl = XMLUtil.getChildren(element, "choice");
        if (nl.getLength() != 0)
        {
            e = (Element) nl.item(0);
            astModel = new ASTModel(ASTModel.CHOICE, "", complex.fullName() + "Choice");
            parseModel(e, astModel, complex);
            // A repeating choice gets its own bean class under a unique name, and the type's model
            // becomes a sequence that holds the choice, so the type stores a repeated group rather
            // than repeated fields.
            if (astModel.isArray())
            {
                // add this class to the list of beans
                astBean = new ASTComplexType(astModel);
                astBean.setName(resolveClassName(astBean.getPackage(),
                        astBean.getName()));
                astModel.setModelClass(astBean);
                _classes.add(astBean);
                // create the new tree
                ASTModel savedAstModel = astModel;
                astModel =
                        new ASTModel(ASTModel.SEQUENCE, "", complex.fullName() + "Sequence");
                astModel.addModel(savedAstModel);
            }
            // set the complex object model for me
            complex.setModel(astModel);
        }
        nl = XMLUtil.getChildren(element, "sequence");
        if (nl.getLength() != 0)
        {
            e = (Element) nl.item(0);
            astModel = new ASTModel(ASTModel.SEQUENCE, "", complex.fullName() + "Sequence");
            parseModel(e, astModel, complex);
            // check if the model is an array
            if (astModel.isArray())
            {
                // add this class to the list of beans
                astBean = new ASTComplexType(astModel);
                astBean.setName(resolveClassName(astBean.getPackage(),
                        astBean.getName()));
                astModel.setModelClass(astBean);
                _classes.add(astBean);
                // create the new tree
                ASTModel savedAstModel = astModel;
                astModel =
                        new ASTModel(ASTModel.SEQUENCE, "", complex.fullName() + "Sequence");
                astModel.addModel(savedAstModel);
            }
            complex.setModel(astModel);
        }
        nl = XMLUtil.getChildren(element, "all");
        if (nl.getLength() != 0)
        {
            e = (Element) nl.item(0);
            // An all group cannot repeat; parseModel rejects a repeating one.
            astModel = new ASTModel(ASTModel.ALL, "", complex.fullName() + "All");
            parseModel(e, astModel, complex);
            complex.setModel(astModel);
        }
        // look for any attributes
        nl = XMLUtil.getChildren(element, "attribute");
        int size = nl.getLength();
        field = null;
        // Attributes are appended after any that an extension or restriction parsed earlier
        // already added.
        for (int i = 0; i < size; i++)
        {
            field = parseAttribute((Element) nl.item(i), complex);
            complex.getAttributes().add(field);
        }
        // check if we have an any attribute anywhere
        nl = XMLUtil.getChildren(element, "anyAttribute");
        if (nl.getLength() > 0)
            complex.setHasAnyAttributes(true);
        // check if we have an attribute group
        nl = XMLUtil.getChildren(element, "attributeGroup");
        size = nl.getLength();
        for (int i = 0; i < size; i++)
            parseAttributeGroup((Element) nl.item(i), complex);
    }


    /**
     * Copies the attributes of a referenced or inline group into complex and sets the
     * any-attribute flag if the group holds anyAttribute. Attribute groups nested inside the group
     * are not followed.
     */
    private void parseAttributeGroup(Element e, ASTComplexType complex)
            throws CouldNotParseException
    {
        // check if we have ref
        String ref = e.getAttribute("ref");
        if (ref != null && ref.length() > 0)
        {
            // get the ref def
            e = getAttributeGroupDefinition(ref);
        }
        // if still not found, invalidate the ref
        if (e == null)
        {
            String invalidRef = Main._messages.get("xsd2java.warning.not.found",
                    "attributeGroup",
                    ref, complex.getTypeQName());
            warn(invalidRef);
            throw new CouldNotParseException(invalidRef, e);
        }
        // parse the attributes
        Element child;
        NodeList nl;
        nl = XMLUtil.getChildren(e, "attribute");
        int size = nl.getLength();
        ASTAttribute astAtt = null;
        for (int ind = 0; ind < size; ind++)
        {
            child = (Element) nl.item(ind);
            astAtt = parseAttribute(child, complex);
            complex.getAttributes().add(astAtt);
        }
        // check if we have an any attribute anywhere
        nl = XMLUtil.getChildren(e, "anyAttribute");
        if (nl.getLength() > 0)
            complex.setHasAnyAttributes(true);
    }


    /**
     * Builds the attribute AST in steps: name or ref, then type, then use, form, default and
     * fixed. complex is null when a global attribute is parsed on behalf of a ref. _currentNS may
     * switch to the defining schema and is restored in finally.
     */
    private ASTAttribute parseAttribute(Element element,
                                        ASTSimpleContent complex)
            throws CouldNotParseException
    {
        ASTAttribute att = null;
        Namespace currentNS = _currentNS;
        String className = null;
        QName qname = null;
        QName typeName = null;
        boolean builtIn = false;
        try
        {
            // get my name
            String refName = null;
            String name = element.getAttribute("name");
            if (name == null || name.trim().length() == 0)
            {
                // check if we have a ref
                refName = element.getAttribute("ref");
                if (refName != null && refName.trim().length() != 0)
                {
                    // get the reference
                    Element refElem = null;
                    // If the lookup throws, xml:lang is mapped to SchemaUtil._XML_LANG and
                    // anything else is rethrown with the same message.
                    try
                    {
                        refElem = getAttributeDefinition(refName);
                        typeName = getTypeQName(refName);
                    }
                    catch (RuntimeException exp)
                    {
                        if (refName.equals("xml:lang"))
                        {
                            typeName = SchemaUtil._XML_LANG;
                        }
                        else
                        {
                            exp.printStackTrace();
                            throw new RuntimeException(exp.getMessage());
                        }
                    }
                    // throw a warning if element not found
                    // if element not found then check for special QNames
                    if (refElem == null)
                    {
                        ASTAttribute tmpAtt = SchemaUtil.getSpecialAttribute(typeName);
                        if (tmpAtt == null)
                        {
                            String refNotFound =
                                    Main._messages.get("xsd2java.warning.ref.attr.not.found",
                                            refName, complex == null ? "" : complex.getTypeQName().toString()
                            );
                            warn(refNotFound);
                            throw new CouldNotParseException(refNotFound, element);
                        }
                        // A special attribute supplies its own class and QName and skips the type
                        // resolution below.
                        builtIn = true;

                        className = tmpAtt.getClassName();
                        qname = tmpAtt.getXMLName();
                    }
                    else
                    {
                        // The referenced global definition is parsed in its own schema's
                        // namespaces and without a class, so its name goes through no field-name
                        // resolution there.
                        element = refElem;
                        readNamespaces((Element) element.getParentNode());
                        validateGlobalAttribute(element);
                        ASTAttribute ast = parseAttribute(refElem, null);
                        name = ast.getName();
                        className = ast.getClassName();
                        qname = ast.getXMLName();
                        typeName = qname;
                    }
                }
                else
                {
                    refName = null;
                    // An attribute with neither name nor ref is an error, which throws.
                    error(
                            Main._messages.get("xsd2java.error.without.name",
                                    "attribute", complex == null ? "" : complex.getTypeQName().toString()
                    ));
                }
            }
            else
            {
                qname = getQName(name);
            }
            if (!builtIn)
            {
                // get the type for me
                String type = element.getAttribute("type");
                // Without a type attribute the type is anonymous. It is named under the owning
                // class unless this is a ref, and falls back to xsd string as java.lang.String
                // when no type is given.
                if (type == null || type.length() == 0)
                {
                    type = null;
                    ASTClass childClass = null;
                    if (refName != null && refName.length() != 0)
                    {
                        childClass = parseAnonymousType(element, null);
                    }
                    else
                    {
                        childClass = parseAnonymousType(element, complex);
                    }
                    if (childClass != null)
                    {
                        typeName = childClass.getTypeQName();
                        className = childClass.fullName();
                    }
                    else
                    {
                        className = _JLS;
                        typeName = new QName(_schemaInfo.getNamespace(), "string");
                    }
                }
                else
                {
                    String prefix = getPrefix(type);
                    String namespaceURI = _currentNS.getNamespaceURI(prefix);
                    String localName = getLocalName(type);

                    // Types that SchemaUtil lists as special map to java.lang.String with an xsd
                    // string type.
                    if (SchemaUtil.isSpecial(namespaceURI + ":" + localName))
                    {
                        String sav = type;
                        type = (String) SchemaUtil.getSpecialAttrNames().get(sav);
                        typeName = new QName(_schemaInfo.getNamespace(), "string");
                        className = _JLS;
                    }
                    else
                    {
                        className = parseType(type);
                        typeName = getTypeQName(type);
                    }
                }
            }
            // An unresolved type yields a plain String attribute; use, form, default and fixed are
            // not read for it.
            if (className == null)
            {
                // ignore it and set it to java.lang.String
                warn(Main._messages.get("xsd2java.error.attribute.without.type",
                        typeName == null ? "" : typeName.toString(), qname.toString(),
                        complex == null ? "" :
                                complex.getTypeQName().toString()));
                className = _JLS;
                typeName = new QName(_schemaInfo.getNamespace(), "string");
                String varName = JavaUtil.toVariableName(name);
                if (complex != null)
                    varName = resolveFieldName(varName, complex, null);
                att = new ASTAttribute(
                        varName, className,
                        qname);
                return att;
            }
            boolean isEnum = false;

            boolean isSimple = false;
            if (builtIn == false)
            {
                // check if you use is simple type;
                isSimple = isSimpleType(typeName);

                // Attributes must have a simple type; any other type is an error, which throws.
                if (!isSimple)
                {
                    error(Main._messages.get("xsd2java.error.att.type.not.simple", name,
                            complex == null ? "" :
                                    complex.getTypeQName().toString(),
                            typeName.toString()));
                }
            }

            // generate the type name from the xml name
            String javaName = JavaUtil.toVariableName(qname.getLocalPart());
            // create an ast for the attribute
            att = new ASTAttribute(
                    javaName, className, qname);
            if (complex != null)
                att.setName(resolveFieldName(att.getName(), complex, null));
            if (isSimple)
            {
                // look for an enum type
                ASTClass astclass = getASTClass(typeName);
                if (astclass != null)
                    isEnum = astclass.isEnum();
            }
            att.setEnum(isEnum);
            // check what the use is
            String use = element.getAttribute("use");
            // Use defaults to optional, as in XML Schema.
            if (use == null || use.length() == 0)
            {
                use = "optional";
            }
            att.setUse(use);
            // check if the attribute is optional & primitive: use wrappers
            boolean isOptional = att.isOptional();
            // An optional primitive attribute takes the wrapper class, so an absent value can be
            // held as null.
            if (isOptional && PrimitiveUtil.isPrimitive(className))
            {
                att.setClassName(PrimitiveUtil.getPrimitiveWrapper(className));
            }
            // attribute form
            String formValue = element.getAttribute("form");
            setAttributeForm(att, formValue,
                    _schemaInfo.isAttributeQualified());

            if (_validationRequired)
            {
                // do special validation check
                setFixed(att, element);
                setDefault(att, element);

                // A default is valid only on an optional attribute and never together with fixed;
                // both cases are errors.
                if (att.getDefault() != null)
                {
                    if (!isOptional)
                    {
                        error(Main._messages.get("xsd2java.error.default.no.optional",
                                complex == null ? "" : complex.getTypeQName().toString(),
                                att.getXMLName()));
                    }
                }
                if (att.getDefault() != null)
                {
                    if (att.getFixed() != null)
                    {
                        error(Main._messages.get("xsd2java.error.default.fixed.together",
                                complex == null ? "" : complex.getTypeQName().toString(),
                                att.getXMLName()));
                    }
                }
            }
        }
        finally
        {
            _currentNS = currentNS;
        }
        return att;
    }

    /**
     * Example: for class p.Order and name value, the key p.Order.value is new and value is in
     * _illegal_field_names, so the result is value1; a second request for value in p.Order gives
     * value2.
     */
    private String resolveFieldName(String name,
                                    ASTClass complex,
                                    ASTModel model)
    {
        if (complex == null)
            return name;
        return resolveFieldName(name,
                complex.fullName() + "." + name,
                complex, model);
    }

    /**
     * varKey is the key of the requesting class and stays the same through the recursion, while
     * key is built from the class being checked. With no earlier count and no clash in this class,
     * the same check moves on to the base class. A clash in any class of the chain appends 1, and
     * an existing count for key is raised by one. The count is stored under varKey, or null when
     * no clash was found.
     */
    private String resolveFieldName(String name,
                                    String varKey,
                                    ASTClass complex,
                                    ASTModel model)
    {
        if (complex == null)
        {
            return name;
        }
        String key = complex.fullName() + "." + name;

        Integer cntInt = (Integer) _varNames.get(key);
        if (cntInt == null)
        {
            if (containsField(name, complex, model) ||
                    _illegal_field_names.contains(name))
            {
                cntInt = new Integer(1);
            }
        }
        else
        {
            cntInt = new Integer(cntInt.intValue() + 1);
        }

        _varNames.put(varKey, cntInt);
        if (cntInt != null)
        {
            name = name + cntInt.intValue();
        }
        else
        {
            name = resolveFieldName(name, varKey, complex.getBaseClass(), null);
        }
        return name;
    }

    /**
     * Checks the attributes of simple-content and complex classes, then the children of the given
     * model, or of the class's own model when none is given. Only the model's direct children are
     * scanned, and simple types hold no fields here.
     */
    private boolean containsField(String varName,
                                  ASTClass astClass,
                                  ASTModel model)
    {
        if (astClass == null)
            return false;
        if (astClass.isSimple())
            return false;
        if (!astClass.isSimpleContent() && !astClass.isComplex())
        {
            return false;
        }
        boolean found = containsField(varName,
                ((ASTSimpleContent) astClass).getAttributes());
        if (found)
            return true;
        // we got an complex type. check if it contains the field
        if (!astClass.isComplex())
            return false;
        if (model == null)
            model = ((ASTComplexType) astClass).getModel();
        if (model == null)
            return false;
        return containsField(varName, model.getChildren());
    }

    /**
     * A null list means no fields.
     */
    private boolean containsField(String varName, ArrayList fields)
    {
        if (fields == null)
            return false;
        int size = fields.size();
        ASTField field = null;
        for (int i = 0; i < size; i++)
        {
            field = (ASTField) fields.get(i);
            if (varName.equals(field.getName()))
                return true;
        }
        return false;
    }

    /**
     * The attributeQualified option forces qualified; otherwise the form attribute, or else the
     * schema's attributeFormDefault, decides.
     */
    private void setAttributeForm(ASTField field, String form,
                                  boolean defaultQualified)
    {
        if (_attributeQualified == true)
        {
            field.setQualified(true);
            return;
        }
        setForm(field, form, defaultQualified);
    }

    /**
     * The elementQualified option forces qualified; otherwise the form attribute, or else the
     * schema's elementFormDefault, decides.
     */
    private void setElementForm(ASTField field, String form,
                                boolean defaultQualified)
    {
        if (_elementQualified == true)
        {
            field.setQualified(true);
            return;
        }
        setForm(field, form, defaultQualified);
    }

    /**
     * Any explicit form other than qualified, e.g. unqualified, gives false.
     */
    private void setForm(ASTField field, String form, boolean defaultQualified)
    {
        if (form == null || form.length() == 0)
        {
            // set the default to what has been specified on the schema
            field.setQualified(defaultQualified);
            return;
        }
        field.setQualified(form.equals("qualified"));
    }

    /**
     * getAttribute returns an empty string for an absent attribute, so empty becomes null, meaning
     * no default; an explicit empty default is therefore also treated as absent.
     */
    private static void setDefault(ASTField field, Element asElement)
    {
        String value =
                asElement.getAttribute("default");
        if (value == null || value.length() == 0)
            value = null;
        field.setDefault(value);
    }

    /**
     * Same rule as setDefault: an empty fixed value counts as no fixed value.
     */
    private static void setFixed(ASTField field, Element asElement)
    {
        String value =
                asElement.getAttribute("fixed");
        if (value == null || value.length() == 0)
            value = null;
        field.setFixed(value);
    }

    /**
     * Stores the type's final attribute, or null, for checkForValidDerivation.
     */
    private static void setFinal(ASTClass ast, Element asElement)
    {
        String value =
                asElement.getAttribute("final");
        if (value == null || value.length() == 0)
            value = null;
        ast.setFinalDerivation(value);
    }

    private static String getDefault(Element asElement)
    {
        String value =
                asElement.getAttribute("default");
        if (value == null || value.length() == 0)
            return null;
        return value;
    }

    private static String getFixed(Element asElement)
    {
        String value =
                asElement.getAttribute("fixed");
        if (value == null || value.length() == 0)
            return null;
        return value;
    }

    /**
     * Index of the first field with that Java name, or -1 when there is none.
     */
    private static int getField(ArrayList fields, String fName)
    {
        int size = fields.size();
        for (int i = 0; i < size; i++)
        {
            if (((ASTField) fields.get(i)).getName().equals(fName))
                return i;
        }
        return -1;
    }

    /**
     * parses a model definition (sequence, all, choice, group)
     */
    public void parseModel(Element element, ASTModel model,
                           ASTComplexType complex)
            throws CouldNotParseException
    {
        boolean array = isArray(element);
        // A repeating all group cannot be mapped, so the whole type fails.
        if (model.isAll() && array)
        {
            String err = Main._messages.get("xsd2java.warning.elem.array", model.getName(),
                    complex == null ? "" : complex.getXMLType().toString());
            warn(err);
            throw new CouldNotParseException(err, element);
        }
        model.setArray(array);
        ASTModel childModel = null;
        ASTElement childElem = null;
        ASTComplexType childComplex = null;
        // parse out child elements
        int anyCnt = 0, cnt = 0, cnt_sequence = 0,
                cnt_group = 0, cnt_choice = 0;
        NodeList nl = element.getChildNodes();
        int size = nl.getLength();
        Element e;
        Node result;
        for (int ind = 0; ind < size; ind++)
        {
            result = nl.item(ind);
            if (result.getNodeType() == Element.ELEMENT_NODE)
            {
                String name = ((Element) result).getTagName().toLowerCase();
                if (name.endsWith("element"))
                {
                    e = (Element) result;
                    childElem = parseXSDElement(e, model, complex);
                    model.addElement(childElem);
                }
                else if (name.endsWith("any"))
                {
                    // parse out any's
                    childElem = parseAny((Element) result, anyCnt, model, complex);
                    // resolve any name
                    childElem.setName(resolveFieldName(childElem.getName(), complex, model));
                    model.addElement(childElem);
                    anyCnt++;
                }
                else if (name.endsWith("sequence"))
                {
                    // parse out the sequence
                    childModel = new ASTModel(ASTModel.SEQUENCE, cnt_sequence + "",
                            model.getClassName() + "Sequence" + cnt_sequence);
                    cnt_sequence++;
                    parseModel((Element) result, childModel, complex);
                    model.addModel(childModel);
                    // add the class to the typemap
                    childComplex = new ASTComplexType(childModel);
                    this._classes.add(childComplex);
                }
                else if (name.endsWith("all"))
                {
                    // parse out the all
                    childModel = new ASTModel(ASTModel.ALL, cnt + "",
                            model.getClassName() + "All" + cnt);
                    cnt++;
                    parseModel((Element) result, childModel, complex);
                    model.addModel(childModel);
                    // add the class to the typemap
                    childComplex = new ASTComplexType(childModel);
                    this._classes.add(childComplex);
                }
                else if (name.endsWith("choice"))
                {
                    // parse out the choice
                    childModel = new ASTModel(ASTModel.CHOICE, cnt_choice + "",
                            model.getClassName() + "Choice" + cnt_choice);
                    cnt_choice++;
                    parseModel((Element) result, childModel, complex);
                    model.addModel(childModel);
                    // add the class to the typemap
                    childComplex = new ASTComplexType(childModel);
                    this._classes.add(childComplex);
                }
                else if (name.endsWith("group"))
                {
                    // check if we are going to use a ref
                    String ref = ((Element) result).getAttribute("ref");
                    if (ref != null && ref.length() == 0)
                        ref = null;
                    if (ref == null)
                    {
                        // parse out the group
                        childModel = new ASTModel(ASTModel.GROUP, cnt_group + "",
                                model.getClassName() + "Group" + cnt_group);
                        cnt_group++;
                        parseModel((Element) result, childModel, complex);
                        model.addModel(childModel);
                        // add the class to the typemap
                        childComplex = new ASTComplexType(childModel);
                        this._classes.add(childComplex);
                    }
                    else
                    {
                        // lookup the ref
                        Element eRef = getGroupDefinition(ref);
                        if (eRef == null)
                        {
                            String err = Main._messages.get("xsd2java.warning.not.found",
                                    "group", ref,
                                    complex == null ? "schema" : complex.getTypeQName().toString());
                            warn(err);
                            throw new CouldNotParseException(err, eRef);
                        }
                        // The counter travels in a one-element array so that parseTLGroup can
                        // advance it.
                        int[] group_cnt = new int[]{cnt_group};
                        parseTLGroup(eRef, model, complex, group_cnt);
                        cnt_group = group_cnt[0];
                    }
                }
            }
        }
    }


    /**
     * Adds a model for a named top-level group, with the class name <Name>Group in the package of
     * the group's namespace. The group's content is parsed and its class queued only on its first
     * use; later references add a model with the same class name whose children are not parsed
     * again.
     */
    private void parseTLGroup(Element eRef, ASTModel model,
                              ASTComplexType complex, int[] group_cnt)
            throws CouldNotParseException
    {
        String name = eRef.getAttribute("name");
        QName qname = getQName(name);
        String javaName = JavaUtil.toClassName(name + "Group");
        String _package = getPackage(qname.getNamespaceURI());
        if (_package != null)
        {
            javaName = _package + "." + javaName;
        }
        ASTModel childModel = new ASTModel(ASTModel.GROUP, group_cnt[0] +
                "", javaName);
        group_cnt[0]++;
        model.addModel(childModel);
        ASTComplexType ast = (ASTComplexType) _groupTypeMap.get(qname);
        if (ast == null)
        {
            parseModel(eRef, childModel, complex);
            // add the class to the typemap
            ASTComplexType childComplex = new ASTComplexType(childModel);
            this._classes.add(childComplex);
            _groupTypeMap.put(qname, childComplex);
        }
    }


    /**
     * Returns null instead of throwing when the element cannot be parsed.
     */
    public ASTElement parseXSDElement(Element element)
    {
        try
        {
            return parseXSDElement(element, null, null);
        }
        catch (CouldNotParseException exp)
        {
            return null;
        }
    }

    /**
     * With complex null the element is global: its type mappings and aliases are registered, and
     * an element is returned without occurrence or form settings. Otherwise it is a local element
     * of complex inside model and gets occurrences, nillable, form, default and fixed. _currentNS
     * may switch while a ref is followed and is restored in finally.
     */
    public ASTElement parseXSDElement(Element element,
                                      ASTModel model, ASTComplexType complex)
            throws CouldNotParseException
    {
        ASTElement att = null;
        ASTClass astclass = null;
        String type = null;
        String baseClassName = null;
        QName typeQName = null;
        QName qname = null;

        // cache the default and fixed attributes
        String defaultValue = getDefault(element);
        String fixedValue = getFixed(element);
        String nillable = element.getAttribute("nillable");
        String formValue = element.getAttribute("form");
        String strMinOcc = element.getAttribute("minOccurs");
        String strMaxOcc = element.getAttribute("maxOccurs");

        boolean array = isArray(element);

        Namespace currentNS = _currentNS;
        try
        {
            // get my name
            String name = null;
            String refName = element.getAttribute("ref");
            if (refName == null || refName.length() == 0)
            {
                refName = null;
            }

            // check if we have a ref
            if (refName != null)
            {
                typeQName = getTypeQName(refName);
                // A global element that was already parsed has an alias to its type, which avoids
                // parsing it again.
                qname = (QName) _aliasTypeMap.get(typeQName);
                if (qname != null)
                {
                    baseClassName = getTypeMapping(qname);
                    if (baseClassName == null)
                    {
                        String _package = getPackage(qname.getNamespaceURI());
                        // Without a mapping, the class name is rebuilt from the package of the
                        // type's namespace and its local name.
                        String className = JavaUtil.
                                toClassName(qname.getLocalPart());
                        baseClassName = _package == null ? className :
                                _package + "." + className;
                    }
                    // try and get a better name
                    name = typeQName.getLocalPart();
                    astclass = getASTClass(qname);
                }
                else
                {
                    Element eRef = getElementDefinition(refName);
                    // An unresolvable ref warns and becomes java.lang.Object typed as anyType.
                    if (eRef == null)
                    {
                        String err = Main._messages.get("xsd2java.warning.not.found",
                                "element", refName,
                                complex == null ? "schema" : complex.getTypeQName().toString());
                        warn(err);
                        baseClassName = _JLO;
                        // use anyType for qname
                        qname = new QName(_currentNS.getNamespaceURI(), "anyType");
                        name = typeQName.getLocalPart();
                    }
                    else
                    {
                        // The referenced declaration is parsed with its own schema's namespaces;
                        // the caller's are restored in finally.
                        readNamespaces((Element) eRef.getParentNode());
                        // throw an exception if we find any problems here
                        validateGlobalElement(eRef);
                        ASTElement ast = parseXSDElement(eRef);
                        name = ast.getName();
                        qname = ast.getXMLType();
                        baseClassName = ast.getClassName();
                        typeQName = ast.getXMLName();
                        // get the ast for it
                        astclass = getASTClass(qname);
                    }
                }
            }
            else
            {
                name = element.getAttribute("name");
                typeQName = getQName(name);
                if (name == null || name.trim().length() == 0)
                {
                    String err = Main._messages.get("xsd2java.error.without.name",
                            "element",
                            complex == null ? "schema with targetNamspace=" +
                                    _currentNS.getTargetNamespace() :
                                    complex.getTypeQName().toString());
                    warn(err);
                    throw new CouldNotParseException(err, element);
                }
                // check the type attribute
                type = element.getAttribute("type");
                if (type == null || type.trim().length() == 0)
                {
                    // no type attribute: the type is defined locally
                    qname = null;

                    // A global element already covered by a mapping is skipped by returning null.
                    // An earlier alias supplies the AST, and the element is then aliased to itself
                    // while its anonymous type is parsed.
                    if (complex == null)
                    {
                        // skip elements that already have a mapping
                        if (getTypeMapping(typeQName) != null)
                        {
                            info(Main._messages.get("xsd2java.verbose.mapping.exists", typeQName));
                            return null;
                        }

                        qname = (QName) _aliasTypeMap.get(typeQName);
                        if (qname != null)
                        {
                            // set name and ast
                            name = typeQName.getLocalPart();
                            astclass = getASTClass(qname);
                        }
                        // handle the anonymous case
                        _aliasTypeMap.put(typeQName, typeQName);
                    }
                    ASTClass parsed =
                            parseAnonymousType(element, complex);
                    // An anonymous type that yields nothing, e.g. an element with no child nodes,
                    // maps to java.lang.Object.
                    if (parsed == null)
                    {
                        // default to java.lang.Object
                        warn(Main._messages.get("xsd2java.error.element.without.type", name,
                                complex == null ? "" :
                                        complex.getTypeQName().toString()));
                        baseClassName = _JLO;
                        qname = new QName(_currentNS.getNamespaceURI(), "anyType");
                    }
                    else
                    {
                        baseClassName = parsed.fullName();
                        qname = parsed.getTypeQName();
                        astclass = parsed;
                    }
                }
                else
                {
                    // parse out the type and use that
                    // as the new name
                    qname = getTypeQName(type);
                    // A global element records its type as an alias; a local element typed with
                    // its enclosing type takes the enclosing class name directly.
                    if (complex == null)
                    {
                        _aliasTypeMap.put(typeQName, qname);
                    }
                    if (complex != null)
                    {
                        if (qname.equals(complex.getTypeQName()))
                        {
                            // not resolved yet!
                            baseClassName = complex.fullName();
                        }
                        else
                        {
                            baseClassName = parseType(qname);
                        }
                    }
                    else
                    {
                        baseClassName = parseType(qname);
                    }
                    astclass = getASTClass(qname);
                }
            }
            if (baseClassName == null)
            {
                // default to java.lang.Object
                warn(Main._messages.get("xsd2java.warning.complex.type.not.found", type,
                        typeQName));
                baseClassName = _JLO;
            }
            // A repeating element maps to an array of its class, e.g. p.Item becomes p.Item[].
            if (array)
            {
                baseClassName = baseClassName + "[]";
            }
            // Example: global element order in namespace N with type tns:OrderType ends with
            // aliases N:order and N:order_element pointing to N:OrderType, and its class name
            // pointing to the AST. An anonymous type additionally maps N:order to the class name
            // in _complexTypeMap.
            if (complex == null)
            {
                // top level element: register its type mappings
                if (type == null || type.trim().length() == 0)
                {
                    _complexTypeMap.put(typeQName, baseClassName);
                    _complexTypeMap.put(baseClassName, astclass);
                    _aliasTypeMap.put(typeQName, qname);
                }
                // alias for the element itself
                QName elementQName = new QName(typeQName.getNamespaceURI(),
                        typeQName.getLocalPart() + "_element");
                _aliasTypeMap.put(elementQName, qname);
                _aliasTypeMap.put(baseClassName, astclass);
                info(Main._messages.get("xsd2java.verbose.type.mapping", typeQName, baseClassName));
                return new ASTElement(JavaUtil.toVariableName(name), baseClassName,
                        typeQName, qname);
            }
            // handle look at the minOccurs and MaxOccurs
            int min = getMinOccurs(strMinOcc, model);
            int max = getMaxOccurs(strMaxOcc, model);
            // Only the literal text true makes an element nillable.
            boolean isNillable = "true".equals(nillable);
            // handle element in choice
            if (model != null && model.isChoice())
            {
                // Forced to 0 because any branch of a choice may be absent.
                min = 0;
            }
            boolean isMinZeroAndMaxOne = zeroOROneElementArray(min, max);
            // A nillable element, or one with minOccurs 0 and maxOccurs 1, uses the wrapper of a
            // primitive class; non-primitive names stay unchanged.
            if (isNillable || isMinZeroAndMaxOne)
            {
                // mappp primitives to wrappers
                String wrapperClass =
                        PrimitiveUtil.getPrimitiveWrapper(baseClassName);
                if (wrapperClass != null)
                    baseClassName = wrapperClass;
            }
            // create the ast element
            att = new ASTElement(JavaUtil.toVariableName(name), baseClassName,
                    typeQName, qname);
            // check if this is nillable
            att.setNillable(isNillable);
            // set min and max
            att.setMinOccurs(min);
            att.setMaxOccurs(max);
            setElementForm(att, formValue, _schemaInfo.isElementQualified());

            // check if we have a simple type
            boolean isSimple = isSimpleType(qname);

            boolean isEnum = false;
            // check for basic type
            if (isSimple)
            {
                // look for an enum type
                ASTClass astclass_ = getASTClass(qname);
                if (astclass_ != null)
                    isEnum = astclass_.isEnum();
            }
            att.setEnum(isEnum);
            // Default and fixed values are kept only for simple types; on other types they produce
            // a warning.
            if (_validationRequired)
            {
                // do validation check for default and fixed
                if (defaultValue != null)
                {
                    if (isSimple)
                        att.setDefault(defaultValue);
                    else
                    {
                        warn(Main._messages.get("xsd2java.warning.default.element.not.simple",
                                name, complex.getTypeQName().toString()));
                    }
                }
                if (fixedValue != null)
                {
                    if (isSimple)
                        att.setFixed(fixedValue);
                    else
                    {
                        warn(Main._messages.get("xsd2java.warning.fixed.element.not.simple",
                                name, complex.getTypeQName().toString()));
                    }
                }
            }
            // Made unique last, after every other property has been set.
            att.setName(resolveFieldName(att.getName(), complex, model));
        }
        finally
        {
            _currentNS = currentNS;
        }
        return att;
    }


    /**
     * Reads minOccurs, falling back to the model's default when the value is absent, empty,
     * negative or not a number; model must then be non-null.
     */
    private int getMinOccurs(String strMinOcc, ASTModel model)
    {
        if (strMinOcc == null)
        {
            return ASTModel.getDefMinOccurs(model.getName());
        }
        if (strMinOcc.length() == 0)
        {
            return ASTModel.getDefMinOccurs(model.getName());
        }
        try
        {
            int result = Integer.parseInt(strMinOcc);
            if (result >= 0)
                return result;
        }
        catch (Exception e)
        {
        }
        warn(Main._messages.get("xsd2java.warning.minOccurs.invalid",
                strMinOcc));
        return ASTModel.getDefMinOccurs(model.getName());
    }

    /**
     * Absent or empty gives 1 and unbounded gives -1. A non-negative number is used as it is, and
     * anything else warns and gives 1. Example: 3 gives 3, -2 gives 1.
     */
    private int getMaxOccurs(String strMaxOcc, ASTModel model)
    {
        if (strMaxOcc == null)
        {
            return 1;
        }
        if (strMaxOcc.length() == 0)
        {
            return 1;
        }
        if (strMaxOcc.equalsIgnoreCase("unbounded"))
        {
            return -1;
        }
        try
        {
            int result = Integer.parseInt(strMaxOcc);
            if (result >= 0)
                return result;
        }
        catch (Exception e)
        {
        }
        warn(Main._messages.get("xsd2java.warning.minOccurs.invalid",
                strMaxOcc));
        return 1;
    }

    /**
     * Only warns: a global attribute needs a name and may not carry use.
     */
    private void validateGlobalAttribute(Element eRef)
    {
        String eName = eRef.getAttribute("name");
        String name = eName;
        if (eName == null || eName.length() == 0)
        {
            warn(Main._messages.get("xsd2java.warning.global.element.invalid",
                    "attribute", "name, missing"));
        }
        else
        {
            eName = eRef.getAttribute("use");
            if (eName != null && eName.length() > 0)
                warn(Main._messages.get("xsd2java.warning.global.element.invalid",
                        name, "use"));
        }
    }

    /**
     * Only warns, when a global element lacks a name or carries ref, minOccurs or maxOccurs.
     */
    private void validateGlobalElement(Element eRef)
    {
        String eName = eRef.getAttribute("name");
        String name = eName;
        if (eName == null || eName.length() == 0)
        {
            warn(Main._messages.get("xsd2java.warning.global.element.invalid",
                    "element", "name, missing"));
        }
        else
        {
            eName = eRef.getAttribute("ref");
            if (eName != null && eName.length() > 0)
                warn(Main._messages.get("xsd2java.warning.global.element.invalid",
                        name, "ref"));
            eName = eRef.getAttribute("minOccurs");
            if (eName != null && eName.length() > 0)
                warn(Main._messages.get("xsd2java.warning.global.element.invalid",
                        name, "minOccurs"));
            eName = eRef.getAttribute("maxOccurs");
            if (eName != null && eName.length() > 0)
                warn(Main._messages.get("xsd2java.warning.global.element.invalid",
                        name, "maxOccurs"));
        }
    }

    /**
     * Names the anonymous type after its declaration, prefixed with the parent type's local name
     * and an underscore when there is a parent; e.g. element item inside type Order becomes
     * Order_item in the current target namespace. A type already parsed under that QName is
     * returned from the caches. A declaration with no child nodes gives null.
     */
    public ASTClass parseAnonymousType(Element element,
                                       ASTClass parent)
    {
        // check if we have a null element of is someuthing defined
        int size = element.getChildNodes().getLength();
        if (size == 0)
            return null;
        String name = element.getAttribute("name");
        QName xmlQName = getQName(name);
        if (parent != null)
        {
            name = parent.getTypeQName().getLocalPart() +
                    "_" + xmlQName.getLocalPart();
        }
        QName qname = new QName(xmlQName.getNamespaceURI(), name);
        ASTClass tmp = getASTClass(qname);
        if (tmp != null)
            return tmp;
        return parseAnonymousType(element, parent, qname);
    }


    /**
     * A complexType child is registered under qname before parsing, like a named complex type, and
     * falls back to java.lang.Object on failure. A simpleType child is parsed through
     * parseSimpleType. Returns null when neither child is present.
     */
    public ASTClass parseAnonymousType(Element element,
                                       ASTClass parent,
                                       QName qname)
    {
        // check if we have a null element of is someuthing defined
        int size = element.getChildNodes().getLength();
        if (size == 0)
            return null;
        NodeList nl;
        // look for complex type
        nl = XMLUtil.getChildren(element, "complexType");
        if (nl.getLength() != 0)
        {
            ASTComplexType result = new ASTComplexType();
            try
            {
                result.setXMLType(qname);
                result.setPackage(getPackage(qname.getNamespaceURI()));
                result.setName(resolveClassName(result.getPackage(),
                        JavaUtil.toClassName(qname.getLocalPart())));
                _complexTypeMap.put(qname, result.fullName());
                _complexTypeMap.put(result.fullName(), result);
                // parse the type
                parseComplexType((Element) nl.item(0), result);
                // universal check
                if (result.getBaseClass() != null)
                {
                    if (result.getBaseClass().isSimple() ||
                            result.getBaseClass().isSimpleContent())
                    {
                        if (result.containsElement(null))
                        {
                            String invalidBase =
                                    Main._messages.get("xsd2java.warning.invalid.simple.base",
                                            result.getBaseClass().getTypeQName(),
                                            result.getTypeQName());
                            warn(invalidBase);
                            throw new CouldNotParseException(invalidBase, element);
                        }
                        else
                        {
                            result.setMixed(false);
                            result.setSimpleContent(true);
                        }
                    }
                }
                if (_complexTypeMap.get(qname) == null)
                {
                    _complexTypeMap.put(qname, result.fullName());
                    _complexTypeMap.put(result.fullName(), result);
                }
                if (!_classes.contains(result))
                    _classes.add(result);
                return result;
            }
            catch (CouldNotParseException e2)
            {
                // issue a warning and default to object
                warn(Main._messages.get("xsd2java.warning.mapping", qname.toString(),
                        "java.lang.Object"));
                _complexTypeMap.put(qname, "java.lang.Object");
                _failedTypes.add(result.fullName());
                removeClass(result, _classes);
                result.setName("Object");
                result.setPackage("java.lang");
                result.setGenerateBean(false);
                result.setGenerateMarshaller(false);
            }
            return result;
        }
        // look for simple type
        nl = XMLUtil.getChildren(element, "simpleType");
        if (nl.getLength() != 0)
        {
            ASTSimpleType result = new ASTSimpleType();
            result.setXMLType(qname);
            result.setPackage(getPackage(qname.getNamespaceURI()));
            result.setName(resolveClassName(result.getPackage(),
                    JavaUtil.toClassName(qname.getLocalPart())));
            parseSimpleType((Element) nl.item(0), result);

            if (_simpleTypeMap.get(qname) == null)
            {
                _simpleTypeMap.put(qname, result);
                _simpleTypeMap.put(result.fullName(), result);
            }
            return result;
        }
        return null;
    }

    /**
     * The Java type is java.lang.Object, or java.lang.Object[] when maxOccurs makes the wildcard
     * an array.
     */
    private ASTElement parseAny(Element any, int anyCnt, ASTModel model, ASTClass complex)
    {
        String name = "any" + anyCnt;
        String className = "java.lang.Object";
        if (isArray(any))
        {
            className += "[]";
        }
        QName qname = _ANY;
        QName typeQName = _ANY_TYPE;
        ASTElement astany = new ASTElement(name, className, qname,
                typeQName);
        String strMinOcc = any.getAttribute("minOccurs");
        String strMaxOcc = any.getAttribute("maxOccurs");
        int min = getMinOccurs(strMinOcc, model);
        int max = getMaxOccurs(strMaxOcc, model);
        astany.setMinOccurs(min);
        astany.setMaxOccurs(max);
        return astany;
    }

    /**
     * A restriction is parsed for its base and facets and then again as a complex type body, to
     * pick up its attributes; an extension goes through parseExtension.
     */
    private void parseSimpleContent(Element element,
                                    ASTComplexType complex)
            throws CouldNotParseException
    {
        // look if we have any restrictions
        NodeList nl;
        nl = XMLUtil.getChildren(element, "restriction");
        if (nl.getLength() != 0)
        {
            parseRestriction((Element) nl.item(0), complex);
            // look for complextype under elements
            parseComplexType((Element) nl.item(0), complex);
        }
        // handle extensions
        nl = XMLUtil.getChildren(element, "extension");
        if (nl.getLength() != 0)
        {
            parseExtension((Element) nl.item(0), complex);
        }
    }

    /**
     * Only a single extension or restriction child is considered; with two or more of the same
     * kind, that kind is ignored.
     */
    private void parseComplexContent(Element element,
                                      ASTComplexType complex)
            throws CouldNotParseException
    {
        // handle extension
        NodeList nl;
        nl = XMLUtil.getChildren(element, "extension");
        if (nl.getLength() == 1)
        {
            parseExtension((Element) nl.item(0), complex);
        }
        // if we have a restriction then it is allowed to override all
        // the stuff from the base class;
        nl = XMLUtil.getChildren(element, "restriction");
        if (nl.getLength() == 1)
        {
            parseRestriction((Element) nl.item(0), complex);
            // The base is still resolved first, so its on-demand parse and derivation check run,
            // but the class itself ends without a base.
            complex.setBaseClass(null);
        }
    }

    /**
     * Sets the base when one is named, then parses the extension's own content model and
     * attributes onto the same class.
     */
    private void parseExtension(Element element, ASTComplexType complex)
            throws CouldNotParseException
    {
        // get my baseclass
        String base = element.getAttribute("base");
        // check if we are a built-in type's
        if (base != null && base.trim().length() > 0)
        {
            // we got a base, set our base class
            extend(base, complex, "extension");
        }
        parseComplexType(element, complex);
    }

    /**
     * Finds the base AST in the caches, or builds a built-in one from the primitive mapper;
     * java.lang.Object as a base counts as none. A non-complex class without a base gets a basic
     * java.lang.String base that keeps the original type QName, while a complex class stays
     * without one. Enumerated bases are rejected with a warning. The derivation is checked against
     * the base's final setting before the base is set.
     */
    private void extend(String base, ASTClass ast, String derivation)
    {
        // use the base to get the typename
        QName type = getTypeQName(base);
        // get the type
        String baseClassName = parseType(base);
        // error condition
        if (baseClassName == null)
        {
            warn(Main._messages.get("xsd2java.error.derivation.base.missing", type.toString(),
                    ast.getTypeQName().toString()));
        }
        // get the baseclass from the base attribute
        ASTClass baseClass = getASTClass(type);
        if (baseClass == null)
        {
            TypeMap tm = _primMapper.get(type);
            if (tm != null)
            {
                baseClass = getBuiltInAST(tm);
            }
        }
        if (baseClass != null && baseClass.fullName()
                .equals(_JLO))
        {
            baseClass = null;
        }
        if (baseClass == null)
        {
            if (!ast.isComplex())
            {
                // default to string
                baseClass = new ASTSimpleType();
                baseClass.setXMLType(type);
                baseClass.setName("String");
                baseClass.setPackage("java.lang");
                baseClass.setBasic(true);
            }
        }
        else
        {
            if (baseClass.isEnum())
            {
                // compilation error
                warn(Main._messages.get("xsd2java.error.base.enum.invalid", baseClass.getTypeQName(),
                        ast.getTypeQName()));
                baseClass = null;
            }
        }
        if (baseClass != null)
        {
            checkForValidDerivation(baseClass, ast, derivation);
        }
        // set the baseclass on the ast
        ast.setBaseClass(baseClass);

    }

    /**
     * Errors, which throw, when the base's final attribute names this derivation kind, compared
     * ignoring case; e.g. final=extension on the base rejects an extension. A derivation named all
     * is rejected as well.
     */
    private void checkForValidDerivation(ASTClass baseClass,
                                          ASTClass derived,
                                          String derivation)
    {
        // check that the derivation method is valid
        // for what we are deriving from
        // check for final attribute
        String fd = baseClass.getFinalDerivation();
        if (derivation.equalsIgnoreCase(fd))
        {
            error(Main._messages.get("xsd2java.error.ct.final", derived.getTypeQName().toString(),
                    baseClass.getTypeQName().toString(),
                    derivation));
        }
        if (derivation.equalsIgnoreCase("all"))
        {
            error(Main._messages.get("xsd2java.error.ct.final", derived.getTypeQName().toString(),
                    baseClass.getTypeQName().toString(),
                    derivation));
        }
    }

    /**
     * Wraps the Java type of a built-in mapping, sets the XML type QName from the mapping and
     * marks XSD basic types as basic.
     */
    private ASTClass getBuiltInAST(TypeMap tm)
    {
        ASTClass ast = getBuiltInAST(tm.getJavaType());
        ast.setTypeQName(tm.getXMLType().getQName());
        if (SimpleTypeUtil.isBasicType(tm.getXMLType().getQName()))
            ast.setBasic(true);
        return ast;
    }

    /**
     * Builds an AST for a built-in Java class. Primitives and byte[] have no base. Classes in
     * com.syrorio.jbroker.web.xsd get a base named after the return type of their getValue method,
     * when they have one.
     */
    private ASTClass getBuiltInAST(Class cls)
    {
        ASTSimpleType ast = new ASTSimpleType();
        ast.setName(getClassName(cls));
        if (cls.isPrimitive())
            return ast;
        // byte[] is compared through a cached Class loaded by its descriptor name.
        if (cls == (byteArrayClass == null ?
                (byteArrayClass = loadClass("[B")) : byteArrayClass))
        {
            return ast;
        }
        if (cls.getPackage().getName().equals("com.syrorio.jbroker.web.xsd"))
        {
            // check the value type
            Class value = getValueType(cls);
            if (value != null)
                ast.setBaseClass(new ASTSimpleType(value.getName()));
        }
        return ast;
    }

    /**
     * Return type of a public no-argument getValue method, or null when there is none or
     * reflection fails.
     */
    private Class getValueType(Class cls)
    {
        Method m = null;
        try
        {
            m = cls.getMethod("getValue");
            return m.getReturnType();
        }
        catch (Throwable e)
        {
        }
        return null;
    }

    private ASTClass getASTClass(String role)
    {
        return getASTClass(getTypeQName(role));
    }

    /**
     * Looks up in two steps, QName to class name and then class name to AST: first in the simple
     * map, then in the complex map, then again for the QName that an alias points to. Returns null
     * when nothing matches.
     */
    private ASTClass getASTClass(QName role)
    {
        // try the simple and complex types
        String result = (String) _simpleTypeMap.get(role);
        ASTClass result2 = (ASTClass) _simpleTypeMap.get(result);
        if (result2 != null)
            return result2;
        result = (String) _complexTypeMap.get(role);
        result2 = (ASTClass) _complexTypeMap.get(result);
        if (result2 != null)
            return result2;
        // try aliases
        QName qname = (QName) _aliasTypeMap.get(role);
        result = (String) _simpleTypeMap.get(qname);
        result2 = (ASTClass) _simpleTypeMap.get(result);
        if (result2 != null)
            return result2;
        result = (String) _complexTypeMap.get(qname);
        result2 = (ASTClass) _complexTypeMap.get(result);
        if (result2 != null)
            return result2;
        return result2;
    }

    /**
     * Names a definition in the current target namespace; a prefix in localName is not
     * interpreted.
     */
    private QName getQName(String localName)
    {
        return new QName(_currentNS.getTargetNamespace(), localName);
    }

    /**
     * @param role a possibly prefixed type name
     * @return the QName of role, resolved against the current schema namespaces
     */
    private QName getTypeQName(String role)
    {
        // Example: xsd:int splits at the last colon into the prefix xsd and the local name int; an
        // unprefixed name uses the default namespace of _currentNS.
        String localName = getLocalName(role);
        String prefix = getPrefix(role);
        String nameSpace = prefix == null ?
                _currentNS.getNamespaceURI() :
                _currentNS.getNamespaceURI(prefix);
        return new QName(nameSpace, localName);
    }

    /**
     * For each queued class that generates a bean, creates its package directory under _destDir,
     * drops references to failed types and applies exception renames. It writes a bean and
     * marshaler for non-array classes and calls writeHolder for all of them, so array classes get
     * only a holder.
     */
    public void outputJavaFiles(Vector synodes, String outputpkg, Map params)
            throws IOException
    {
        if (_final)
        {
            info("writing bean classes as final");
        }
        int size = synodes.size();
        ASTClass curSyn;
        String pkg;
        String dir;
        for (int i = 0; i < size; i++)
        {
            curSyn = (ASTClass) synodes.get(i);
            if (!curSyn.generateBean())
                continue;
            pkg = curSyn.getPackage();
            pkg = pkg == null ? "" : pkg;
            dir = _destDir +
                    pkg.replace('.', File.separatorChar);
            ensureDirExists(dir);
            if (!dir.endsWith(File.separator))
                dir += File.separator;
            // erase all the failed types
            if (_failedTypes.size() != 0)
                curSyn.eraseFailedTypes(_failedTypes);
            // replace exception classes
            if (_excClasses.size() != 0)
                curSyn.replaceTypes(_excClasses);
            if (!curSyn.isArray())
            {
                writeBean(curSyn, dir, params);
                // write out the marshalers
                if (curSyn.generateMarshaller())
                    writeMarshaler(curSyn, dir);
            }
            writeHolder(curSyn, dir);
        }
    }

    /**
     * Writes <Name>Holder into the holders subpackage of the class's package, holding a public
     * value of the class or, for arrays, of the array type. Example: array class p.Items with type
     * p.Item[] gives p.holders.ItemsHolder with a p.Item[] value and an import of p.Item.
     * Primitive class names get no holder. The type-to-holder entry is recorded for the result
     * map.
     */
    private void writeHolder(ASTClass ast, String dir)
            throws IOException
    {
        String elemType = null;
        String name = ast.fullName();
        if (PrimitiveUtil.isPrimitive(name)) return;
        if (ast.isArray())
        {
            name = ast.getArrayType();
            int ind = name.indexOf("[");
            elemType = name.substring(0, ind);
        }
        if (!dir.endsWith(File.separator))
            dir += File.separator;
        String holderDir = dir + "holders" + File.separator;
        ensureDirExists(holderDir);
        String fName = holderDir + ast.getName() + "Holder.java";
        FileOutputStream fout = new FileOutputStream(fName);
        OutputStreamWriter osw = new OutputStreamWriter(fout, "UTF-8");
        PrintWriter out = new PrintWriter(osw);
        Formatter formatter = new Formatter("    ", out);
        String doc = "// Generated from " + escape(_xsdsource);
        formatter.println(doc);
        doc = "// On " + new Date().toString();
        formatter.println(doc);
        formatter.println();
        String pkg = ast.getPackage();
        // A class without a package gets its holder in a top-level holders package.
        pkg = pkg == null || pkg.length() == 0 ? "holders" : pkg + ".holders";
        _holderPackages.add(pkg);
        formatter.print("package ");
        formatter.print(pkg);
        formatter.println(";");
        formatter.println();
        //write out the import if we have arrays
        if (ast.isArray())
        {
            if (!PrimitiveUtil.isPrimitive(elemType))
                formatter.println("import " + elemType + ";");
        }
        else
            formatter.println("import " + ast.fullName() + ";");
        formatter.println();
        formatter.print("public final class ");
        formatter.print(ast.getName() + "Holder");
        formatter.println(" implements javax.xml.rpc.holders.Holder");
        formatter.println("{");
        formatter.startBlock();
        formatter.print("public ");
        formatter.print(name);
        formatter.println(" value;");
        formatter.println();
        formatter.print("public ");
        formatter.print(ast.getName() + "Holder");
        formatter.println("() { }");
        formatter.println();
        formatter.print("public ");
        formatter.print(ast.getName() + "Holder");
        formatter.print("(");
        formatter.print(name);
        formatter.println(" val)");
        formatter.println("{");
        formatter.startBlock();
        formatter.println("value = val;");
        formatter.endBlock();
        formatter.println("}");
        formatter.endBlock();
        formatter.println("}");
        formatter.flush();
        formatter.close();
        _generatedFiles.addElement(new File(fName));
        info(Main._messages.get("xsd2java.verbose.writing", fName));
        _holderMap.put(name, pkg + "." + ast.getName() + "Holder");
    }

    /**
     * An exception class is written twice: under the name from getExceptionName, then under its
     * original name with the exception flag off. The type is remapped to the original name, and
     * the flag is restored so writeMarshaler repeats the same two-step output.
     */
    private void writeBean(ASTClass ast,
                           String dir, Map params)
            throws IOException
    {
        if (!ast.isException())
        {
            _writeBean(ast, dir, params);
            return;
        }
        String originalName = ast.getName();
        // write out two beans:
        // one under the exception name, one under the original name
        setExceptionNames(ast);
        _writeBean(ast, dir, params);
        ast.setName(originalName);
        ast.setException(false);
        _writeBean(ast, dir, params);
        _complexTypeMap.put(ast.getTypeQName(), ast.fullName());
        ast.setException(true);
    }


    private void setExceptionNames(ASTClass ast)
    {
        if (ast == null)
            return;
        ast.setName(ast.getExceptionName());
    }

    /**
     * The file name comes from the class name alone, since the directory already matches the
     * package; BeanWriter writes the body after the two header comment lines.
     */
    private void _writeBean(ASTClass ast,
                            String dir, Map params)
            throws IOException
    {
        FileOutputStream fout;
        OutputStreamWriter osw;
        PrintWriter out;
        String fName = dir + ast.getName() + ".java";
        fout = new FileOutputStream(fName);
        osw = new OutputStreamWriter(fout, "UTF-8");
        out = new PrintWriter(osw);
        Formatter formatter = new Formatter("    ", out);
        String doc = "// Generated from " + escape(_xsdsource);
        formatter.println(doc);
        doc = "// On " + new Date().toString();
        formatter.println(doc);
        formatter.println();
        BeanWriter.writeBean(ast, params, formatter);
        fout.flush();
        fout.close();
        _generatedFiles.addElement(new File(fName));
        info(Main._messages.get("xsd2java.verbose.writing", fName));
    }

    /**
     * Same two-step output as writeBean for exception classes, with the exception flag restored
     * afterwards.
     */
    private void writeMarshaler(ASTClass ast,
                                String dir)
            throws IOException
    {
        if (!ast.isException())
        {
            _writeMarshaler(ast, dir);
            return;
        }
        String originalName = ast.getName();
        // write out two marshalers:
        // one under the exception name, one under the original name
        setExceptionNames(ast);
        _writeMarshaler(ast, dir);
        ast.setName(originalName);
        ast.setException(false);
        _writeMarshaler(ast, dir);
        ast.setException(true);

    }

    /**
     * Model classes, made for repeating or nested groups, use ModelMarshalerWriter; all others use
     * MarshalerWriter. After writing, a type mapping entry is collected unless the current target
     * namespace is the one of _jbrokerQName or the class is a model.
     */
    private void _writeMarshaler(ASTClass ast,
                                 String dir)
            throws IOException
    {
        if (_nomarsh)
        {
            return;
        }
        FileOutputStream fout;
        OutputStreamWriter osw;
        PrintWriter out;
        String doc;
        String fName = dir + ast.getName() + "Marshaler.java";
        fout = new FileOutputStream(fName);
        osw = new OutputStreamWriter(fout, "UTF-8");
        out = new PrintWriter(osw);
        Formatter formatter = new Formatter("    ", out);
        doc = "// Generated from " + escape(_xsdsource);
        formatter.println(doc);
        doc = "// On " + new Date().toString();
        formatter.println(doc);
        formatter.println();
        if (ast.isModel())
        {
            ModelMarshalerWriter mmw = new ModelMarshalerWriter(_simpleTypeMap, _complexTypeMap, _params, _ps);
            mmw.writeMarshaler((ASTComplexType) ast, _final, formatter);
        }
        else
        {
            MarshalerWriter mw = new MarshalerWriter(_simpleTypeMap, _complexTypeMap, _params, _ps);
            mw.writeMarshaler(ast, _final, formatter);
        }
        fout.flush();
        fout.close();
        _generatedFiles.addElement(new File(fName));
        info(Main._messages.get("xsd2java.verbose.writing", fName));
        // now process the mapping
        // check if we are jbroker ... do not write out a mapping
        // for jbroker use it as is 
        if (_currentNS.getTargetNamespace()
                .equals(_jbrokerQName.getNamespaceURI()))
        {
            return;
        }
        // check to see if we are model
        if (ast.isModel())
            return;
        // write out the typemapping
        String s = getTypeMappingEntry(ast);
        _typeMappings.add(s);
    }

    private String getTypeMappingEntry(ASTClass ast)
    {
        return getTypeMappingEntry(ast.fullName(), ast.getXMLType());
    }

    /**
     * Example: class p.Foo for {N}Foo gives p.Foo=p.Foo p.FooMarshaler p.FooMarshaler N Foo none,
     * that is the class, its marshaler twice, the XML namespace and local name, and none.
     */
    private String getTypeMappingEntry(String className, QName xmlType)
    {
        StringBuffer out = new StringBuffer(256);
        out.append(className);
        out.append("=");
        out.append(className);
        out.append(" ");
        out.append(className);
        out.append("Marshaler ");
        out.append(className);
        out.append("Marshaler ");
        out.append(xmlType.getNamespaceURI());
        out.append(" ");
        out.append(xmlType.getLocalPart());
        out.append(" ");
        out.append("none");
        return out.toString();
    }

    /**
     * The compiler runs only when compilation is enabled and files exist. Returns the compiler's
     * result, or true when nothing was compiled.
     */
    private boolean compileJava()
    {
        boolean result = true;
        int num = _generatedFiles.size();
        if (!_nocompile && num > 0)
        {
            if (_verbose)
            {
                _ps.println(Main._messages.get("xsd2java.verbose.compiling", "" + num));
            }
            com.syrorio.jbroker.tools.javac.Compiler nc = new com.syrorio.jbroker.tools.javac.Compiler();
            String destDir = null;

            // Output directory from the d option, in any of four forms, created if missing.
            Object d = _params.get("d");
            if (d instanceof File)
            {
                destDir = d.toString();
            }
            else if (d instanceof String)
            {
                destDir = (String) d;
            }
            else if (d instanceof File[])
            {
                destDir = ((File[]) d)[0].toString();
            }
            else if (d instanceof String[])
            {
                destDir = ((String[]) d)[0];
            }

            if (destDir != null)
            {
                ensureDirExists(destDir);
            }

            // The classpath option replaces the java.class.path property for the compiler call
            // only, and the saved value is set back afterwards.
            String savedClassPath = System.getProperty("java.class.path");
            String classPath = savedClassPath;
            String incDir = null;
            d = _params.get("classpath");
            if (d != null)
            {
                if (d instanceof String)
                {
                    incDir = (String) d;
                }
                else
                {
                    incDir = ((String[]) d)[0];
                }
                classPath = incDir;
            }
            System.setProperty("java.class.path", classPath);
            result = nc.compile(_params, _generatedFiles);
            System.setProperty("java.class.path", savedClassPath);
        }
        // Erase the source.
        if (_keep == false)
        {
            // Sources are deleted unless keep was given, whether or not they were compiled.
            for (int i = 0; i < _generatedFiles.size(); i++)
            {
                File file = (File) _generatedFiles.elementAt(i);
                info(Main._messages.get("xsd2java.verbose.deleting", file.toString()));
                file.delete();
            }
        }
        return result;
    }

    /**
     * gets the typemapping source
     */
    public String getTMSource()
    {
        return _tmsource;
    }


    /**
     * Writes nothing when no marshaler produced an entry. Example: source dir/orders.xsd?x=1 gives
     * the file <destDir>orders.xsd.xmlrpc.type.mappings. The lines come from a HashSet, so their
     * order is not fixed.
     */
    private void writeTypeMappings()
            throws IOException
    {
        FileOutputStream fos;
        PrintWriter pw;

        if (_typeMappings.size() == 0)
        {
            return;
        }
        // build the filename
        int ind = _xsdsource.lastIndexOf(File.separatorChar);
        String fName = ind == -1 ? _xsdsource :
                _xsdsource.substring(ind + 1);

        // remove any '/'
        ind = fName.lastIndexOf('/');
        fName = ind == -1 ? fName : fName.substring(ind + 1);
        // remove any '?'
        ind = fName.indexOf('?');
        fName = ind == -1 ? fName : fName.substring(0, ind);

        _tmsource = _destDir + fName + ".xmlrpc.type.mappings";
        // write out the mappings
        fos = new FileOutputStream(_tmsource);
        info(Main._messages.get("xsd2java.verbose.writing", _tmsource));
        pw = new PrintWriter(fos, true);
        Iterator i = _typeMappings.iterator();
        while (i.hasNext())
        {
            pw.println((String) i.next());
        }
        pw.flush();
        pw.close();
    }

    /**
     * Built-in mappings win over registry ones, and both over the parsed simple and complex types.
     * Returns a Java class name, with arrays written as Type[], or null.
     */
    private String getTypeMapping(QName qname)
    {
        TypeMap tm = _primMapper.get(qname);
        if (tm != null)
        {
            return getClassName(tm.getJavaType());
        }
        tm = _mapper.get(qname);
        if (tm != null)
        {
            return getClassName(tm.getJavaType());
        }
        String javaType = (String) _simpleTypeMap.get(qname);
        if (javaType != null)
        {
            return javaType;
        }
        return (String) _complexTypeMap.get(qname);
    }

    /**
     * Backslashes become slashes because the text goes into a comment of generated Java source,
     * where a backslash followed by u would be read as a Unicode escape.
     */
    String escape(String s)
    {
        return s.replace('\\', '/');
    }

    /**
     * Creates the directory with any missing parents; failure is an error, which throws.
     */
    private void ensureDirExists(String dir)
    {
        // Ensure that the directory exists
        File f = new File(dir);
        if (f.exists())
            return;

        boolean created = f.mkdirs();
        if (!created)
            error(Main._messages.get("xsd2java.error.unable.to.create.directory", f));
    }


    /**
     * Always throws, so code after a call to it on the same path does not run; it is static so the
     * static helpers can use it.
     */
    private static void error(String message)
    {
        throw new RuntimeException("error: " + message);
    }


    /**
     * Printed only in verbose mode.
     */
    private void info(String message)
    {

        if (_verbose)
            this._ps.println(message);
    }


    /**
     * Suppressed entirely by the nowarn option.
     */
    private void warn(String message)
    {
        if (!_nowarn)
        {
            _ps.println("warn: " + message);
        }
    }


    public static String getPrefix(Attr attr)
    {
        return getPrefix(attr.getValue());
    }

    /**
     * Splits at the last colon, so a:b:c gives the prefix a:b; without a colon the result is null.
     */
    public static String getPrefix(String str)
    {
        int pos = str.lastIndexOf(COLON);
        if (pos == -1)
            return null;
        return str.substring(0, pos);
    }

    public static String getLocalName(Attr attr)
    {
        return getLocalName(attr.getValue());
    }

    /**
     * Text after the last colon, or the whole string when there is none.
     */
    public static String getLocalName(String str)
    {
        int pos = str.lastIndexOf(COLON);
        if (pos == -1)
            return str;
        return str.substring(pos + 1);
    }

    private boolean isSimpleType(String value)
    {
        return isSimpleType(getTypeQName(value));
    }

    /**
     * checks whether the type maps to a primitive or a known simple type.
     */
    public boolean isSimpleType(QName value)
    {
        TypeMap tm = _primMapper.get(value);
        if (tm != null)
            return true;
        String javaType = (String) _simpleTypeMap.get(value);
        if (javaType != null)
            return true;
        return false;
    }

    /**
     * Hands out unique class names per package. The first request for Item returns Item with count
     * 0, the second raises the count to 1 and returns Item1, and the third returns Item2. Each
     * generated name is recorded too, so a later request for Item1 itself gets a suffix, giving
     * Item12.
     */
    private String resolveClassName(String _package, String name)
    {
        // get a handle to the package
        Map classMap = (Map) _classNames.get(_package);
        if (classMap == null)
        {
            classMap = new HashMap();
            _classNames.put(_package, classMap);
        }
        Integer clsCnt = (Integer) classMap.get(name);
        int t = 0;
        if (clsCnt == null)
        {
            clsCnt = new Integer(t);
        }
        else
        {
            t = clsCnt.intValue();
            clsCnt = new Integer(++t);
            // keep counting on the requested name so later duplicates stay unique
            classMap.put(name, clsCnt);
            name = name + t;
        }
        classMap.put(name, clsCnt);
        return name;
    }

    /**
     * Takes the package from the type's namespace and the class name from its local name, made
     * unique in that package. Non-simple types listed in _excTypes are marked as exceptions here,
     * before parsing.
     */
    private void setClassInfo(ASTClass ast)
    {
        QName qname = ast.getXMLType();
        // get the correct package name for us
        // first check for user package
        String _package = getPackage(qname.getNamespaceURI());
        ast.setPackage(_package);
        String name = JavaUtil.toClassName(qname.getLocalPart());
        // now check base name to see if it was defined
        if (!ast.isSimple())
        {
            if (_excTypes.contains(qname))
            {
                ast.setException(true);
            }
        }
        ast.setName(resolveClassName(_package, name));
        ast.setValidationRequired(_validationRequired);
    }

    /**
     * An nspkg mapping for the namespace wins, then the package option, then a package derived
     * from the URI by XMLUtil.
     */
    private String getPackage(String namespace)
    {
        String _package = (String) _ns2pack.get(namespace);
        if (_package == null)
            _package = this._package;
        if (_package == null)
            // no package specified or found in namespace
            // get the package from the namespace
            _package = XMLUtil.getPackageForURI(namespace);
        return _package;
    }

    /**
     * Builds a new list by cloning each element through ASTObject.clone; null gives null, and a
     * clone failure is an error, which throws.
     */
    public static ArrayList clone(ArrayList array)
    {
        if (array == null)
            return null;
        try
        {
            int size = array.size();
            ArrayList result = new ArrayList(size);
            for (int i = 0; i < size; i++)
            {
                ASTObject ast = (ASTObject) array.get(i);
                result.add(ast.clone());
            }
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            error("error occured while cloning:" + e.getMessage());
            return null;
        }
    }

    /**
     * A missing class turns into NoClassDefFoundError, which in the static initializers fails
     * initialization of this class.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Per-schema settings read once from the schema element: the XML Schema namespace, the
     * attribute and element form defaults, finalDefault and blockDefault. An absent or empty form
     * default means unqualified, and only the exact value qualified turns it on.
     */
    private static class SchemaInfo
    {
        private String _namespace;
        private boolean _attributeQualified;
        private boolean _elementQualified;
        private String _finalDefault;
        private String _blockDefault;

        SchemaInfo(Element schema, String namespace)
        {
            super();
            _namespace = namespace;
            // get attribute qualified and element qualified
            String value = schema.getAttribute("attributeFormDefault");
            if (value == null || value.length() == 0)
                _attributeQualified = false;
            else
                _attributeQualified =
                        "qualified".equals(value);
            // get the element qualified
            value = schema.getAttribute("elementFormDefault");
            if (value == null || value.length() == 0)
                _elementQualified = false;
            else
                _elementQualified =
                        "qualified".equals(value);

            // get the final default
            _finalDefault = schema.getAttribute("finalDefault");
            if (_finalDefault == null || _finalDefault.length() == 0)
                _finalDefault = null;

            // get the block default
            _blockDefault = schema.getAttribute("blockDefault");
            if (_blockDefault == null || _blockDefault.length() == 0)
                _blockDefault = null;
        }

        public String getNamespace()
        {
            return _namespace;
        }

        boolean isAttributeQualified()
        {
            return _attributeQualified;
        }

        boolean isElementQualified()
        {
            return _elementQualified;
        }

        void setElementQualified(boolean qualified)
        {
            _elementQualified = qualified;
        }

        String getFinalDefault()
        {
            return _finalDefault;
        }

        String getBlockDefault()
        {
            return _blockDefault;
        }

        /**
         * Debug text listing the two form flags and the final and block defaults.
         */
        public String toString()
        {
            StringBuffer out = new StringBuffer();
            out.append("attQ=");
            out.append(_attributeQualified);
            out.append(",");
            out.append("elemQ=");
            out.append(_elementQualified);
            out.append(",");
            out.append("final=" + _finalDefault);
            out.append(",");
            out.append("block=" + _blockDefault);
            return out.toString();
        }
    }


    /**
     * Checked exception that abandons a single type or element; callers catch it and map the type
     * to java.lang.Object or java.lang.String. The element may be null when a referenced
     * definition could not be found.
     */
    final static class CouldNotParseException extends Exception
    {
        private Element _element;

        /**
         * Creates an CouldNotParseException with a message
         */
        CouldNotParseException(String msg, Element elem)
        {
            super(msg);
            _element = elem;
        }

        Element getElement()
        {
            return _element;
        }

    }

}
