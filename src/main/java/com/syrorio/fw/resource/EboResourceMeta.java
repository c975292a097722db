/*
 * Parses a resource-set XML descriptor into runtime configuration: variables, settings flags,
 * resource and library path lists, per-path definitions that can run watcher threads, and
 * per-directory search keys. load() runs the loaders in a fixed order, and each loader passes its
 * text through resolveVariables, so variables and settings read earlier are substituted into later
 * values. The descriptor is parsed once: from the servlet context when no base path is set,
 * otherwise from a Reader or a file. A base path also marks client mode, which forces watchers and
 * dynamic class loading on. Afterwards callers map paths to definitions, derive directory names,
 * extract secondary keys, and start or stop watchers.
 */
package com.syrorio.fw.resource;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboResourceMeta {

    /**
     * Delimiter wrapped around every variable key, so a variable named name is stored and matched
     * as $name$.
     */
    public static final String VAR_DELIM = "$";
    private static String ACTIVE = "active";
    private static String DIRECTORY = "directory";
    private static String DOTJAR = ".jar";
    private static String ENTRIES = "entries";
    private static String ENTRY = "entry";
    private static String FALSE = "false";
    private static String KEY = "key";
    private static String LIBPATH = "libPath";
    private static String NAME = "name";
    private static String PATH_ENTRIES = "path-entries";
    private static String RECURSIVE = "recursive";
    private static String DYNAMICCLASSLOADING = "dynamicClassLoading";
    private static String RESOURCEPATH = "resourcePath";
    private static String RESOURCESET = "resourceset";
    private static String SEARCH = "search";
    private static String SETTINGS = "settings";
    private static String SPLAT = "*";
    private static String TRUE = "true";
    private static String UNKNOWN = "unknown";
    private static String VALUE = "value";
    private static String VALUEBASED = "valuebased";
    private static String VARIABLE = "variable";
    private static String VARIABLES = "variables";
    private static String VULTUREINTERVAL = "vultureInterval";
    private static String XPATH = "xpath";
    private static char BACKSLASH_C = '\\';
    private static char FORWARDSLASH_C = '/';
    private static String FORWARDSLASH = "/";
    /**
     * Runs test() and exits the VM once it returns; test returns only after catching an exception.
     */
    private static void main(String[] args) {

        try {
            EboResourceMeta meta = new EboResourceMeta();
            meta.test();
        } catch(Exception e) {
            System.out.println(e);
        }
        System.exit(0);
    }
    
    /**
     * Manual check: loads a descriptor out of context, looks up one resource and prints its
     * extension, copies an inline XML document into session scope, then keeps the process alive by
     * printing every 2.5 seconds.
     */
    private void test() {
        try {
        	
        	EboResourceMeta md = new EboResourceMeta("C:/extend50/Projects/ExpressPortal", "C:/extend50/Projects/ExpressPortal/WEB-INF/conf/resourceset.xml", null);

        	EboResource er = new EboResource(true, md, false);
        	EboResourceElement ee = er.getResourceElement("form/temp/Dialog.xhtml");
        	
        	System.out.println(ee.getExtension());

            EbiContext ctx = EboFactory.createEbiContext();
        	EboScopedPathUtil.copy(ctx, EboScopedPathUtil.createScopedPath("Document/<a><b>B</b><c/></a>"), EboScopedPathUtil.createScopedPath("Session/doc"));
        	EboScopedPathUtil.createScopedPath("Session/doc/a/b");
        	
            while (true) {
            	System.out.println("...");            	
            	Thread.sleep(2500);
            } 
            
        } catch(Exception e) {
            System.out.println("ERROR " + e);
        }
    }
    
    /**
     * Order matters. Variables come first because every later value goes through resolveVariables.
     * Settings come next because the path loaders read verbose and dynamic class loading.
     * Extensions and filters precede their entry lists because loadPathEntries hands those arrays
     * to each PathDefinition. Directories load last. Any failure is wrapped in one
     * EboResourceException, and whatever loaded before it stays in place.
     */
    public void load() throws EboResourceException {
    	
        System.out.println("exteNd Director ResourceMeta descriptor " + getXmlFilePath() + " loading");
        try {
        	
            loadVariables();
            loadSettings();
            loadResourcePathFilters();
            loadResourcePathExts();
            loadResourcePathEntries();
            loadLibPathFilters();
            loadLibPathExts();
            loadLibPathEntries();
            loadDirectories();
        } catch(Exception e) {
        	throw new EboResourceException(e, "Failed to load resourceset.xml.");
        }
        
        System.out.println("exteNd Director ResourceMeta descriptor " + getXmlFilePath() + " completed");
    }
    
    //=================================================================================
    
    private String xmlFilePath;
    /**
     * Consulted only when a base path is set, and it takes precedence over xmlFilePath in
     * getDocument.
     */
    private Reader xmlFileReader;
    /**
     * Non-null means client mode. Paths resolve on disk against it, the descriptor comes from the
     * Reader or a file, and watchers plus dynamic class loading are forced on.
     */
    private String basePath;
    private ServletContext servletContext;
    /**
     * Must be set before startVultures, since each watcher thread takes its owner and its name
     * from it.
     */
    private EboResource resourceSet;
    /**
     * Parsed descriptor, built on the first getDocument call and kept until stop.
     */
    private Document document;
    private String name;
    private boolean dynamicClassLoading = false;
    private boolean verbose = false;
    private boolean validate = false;
    private boolean vultures = false;
    /**
     * Keys are always stored padded as $key$ (see padKey). Because this is a TreeMap, substitution
     * runs in sorted key order.
     */
    private Map variables;
    private String resourcePath;
    /**
     * Every active resourcePath entry, jars included, in descriptor order.
     */
    private Vector resourcePaths;
    private String[] resourcePathExts;
    private String[] resourcePathFilters;
    private String[] libPathFilters;
    private String libPath;
    private Vector libPaths;
    private String[] libPathExts;
    /**
     * Maps a directory name to a map from search key to SearchElement; filled by loadDirectories.
     */
    private Map directories;
    /**
     * Cached sorted copy of the directory names, built by getDirectoryNamesAsArray.
     */
    private String[] directoryNames;
    /**
     * Keyed by PathDefinition.getID(), which is the rp: or lp: prefix plus the disk path. Only
     * non-jar entries are stored.
     */
    private Map pathDefinitions;

    /**
     * Used only to read namespace artifacts. It is created lazily and labelled with the resource
     * set name.
     */
    private EbiContext tempContext;
    
    //=================================================================================
    
    public EboResourceMeta() throws EboResourceException { 
    	// With all three arguments null, the three-argument constructor returns early and leaves
    	// an unloaded instance.
    	this(null, null, null);
    }

    /**
     * With a non-null basePath, the descriptor is read from the Reader and paths resolve against
     * basePath. load runs immediately and throws on failure.
     */
    public EboResourceMeta(String basePath, Reader reader) throws EboResourceException { 
    	
    	setBasePath(basePath);
        setXmlFileReader(reader);

    	load();
    }

    /**
     * A null xmlFilePath keeps the default location that getXmlFilePath supplies. load runs
     * immediately.
     */
    public EboResourceMeta(String basePath, String xmlFilePath, ServletContext servletContext) throws EboResourceException {
    	
    	// without a base path or a servlet context there is nothing to load from, leave an empty instance
    	if (basePath == null && servletContext == null) {
    		return;
    	}

    	setBasePath(basePath);
        setXmlFilePath(xmlFilePath);
    	setServletContext(servletContext);
        
        load();
    }
    
    public void setServletContext(ServletContext servletContext) {
    	this.servletContext = servletContext;
    }
    
    public ServletContext getServletContext() {
    	return servletContext;
    }
    
    public String getBasePath() {
    	return basePath;
    }
    
    public void setBasePath(String basePath) {
    	this.basePath = basePath;
    }
    
    public Reader getXmlFileReader() {
    	return xmlFileReader;
    }
    
    public void setXmlFileReader(Reader reader) {
    	this.xmlFileReader = reader;
    }

    /**
     * Lazily defaults to the WEB-INF location. In context this is a servlet resource path; out of
     * context it is opened as a file path.
     */
    public String getXmlFilePath() {
    	if (xmlFilePath == null) setXmlFilePath("/WEB-INF/conf/resourceset.xml"); // defaults
    	return xmlFilePath;
    }
    /**
     * Null is ignored so the default stays in effect; backslashes are normalised to forward
     * slashes.
     */
    public void setXmlFilePath(String xmlFilePath) {
    	if (xmlFilePath != null) {
    		this.xmlFilePath = flip(xmlFilePath);
    	}
    }
    
    public EboResource getResourceSet() {
    	return resourceSet;
    }
    
    public void setResourceSet(EboResource resourceSet) {
    	this.resourceSet = resourceSet;
    }

    public String getName() {
    	return name;
    }
    
    public void setName(String name) {
    	this.name = name;
    }
    
    /**
     * Keeps everything before the last slash, e.g. form\temp\Dialog.xhtml becomes form/temp. A
     * name with no slash maps to _root.
     */
    public String getDirectoryNameFromHeuristicJar(String resourcePathEntryName) {
    	String s = flip(resourcePathEntryName);
    	int index = s.lastIndexOf(FORWARDSLASH);
    	if (index == -1) {
    		// there was no forwardslash in the name
    		return "_root";
    	} else {
    		return s.substring(0, index);
    	}
    }
    
    /**
     * Example: with diskPath C:/app/data and namespace /ns, C:/app/data/x becomes
     * C:/app/data/ns/x. Matching is a plain substring test, and among several matches the later
     * one in the map's sorted ID order is used.
     */
    public String addNamespace(String path) {
    	
        PathDefinition namespaceDef = null;

        // the last path definition with a namespace whose disk path occurs in the path wins
        for(Map.Entry entry: (Set<Map.Entry>) getPathDefinitions().entrySet()) {
            
        	PathDefinition aDef = (PathDefinition) entry.getValue();
        	if (path.indexOf(aDef.diskPath) != -1 && aDef.namespace != null) {
        		namespaceDef = aDef;
        	}
        }
        
        if (namespaceDef != null) {
        	path = EboStringMisc.replaceString(path, namespaceDef.diskPath, namespaceDef.diskPath + namespaceDef.namespace);
        }
        return path;
    }
    
    /**
     * Derives a directory name from a resource name, relative to the given resourcePathEntry.
     */
    public String getDirectoryNameFromHeuristic(String resourcePathEntryName, String resourceName) {

    	// Trace with entry name rp: C:\app\data\rp\form\temp flips to C:/app/data/rp/form/temp and
    	// gains a trailing slash. Everything through the last data/ is dropped, giving
    	// rp/form/temp/, then the slash goes, giving rp/form/temp. Since this starts with rp, the
    	// entry name and the next character are cut, returning form/temp.
    	String temp = flip(resourceName);
    
    	// The namespace is inserted before stripping, so a namespaced disk path yields a
    	// namespace-qualified directory name.
    	temp = addNamespace(temp);
    	
    	int index = -1;
    
    	// The appended slash lets a name ending in data match data/ below; it then reduces to an
    	// empty string and hence _root.
    	if (!temp.endsWith(FORWARDSLASH)) {
    		temp = temp + FORWARDSLASH;
    	}
        
        if (!temp.equals("")) {
            // Strip everything up to and including a data/<segment>/ prefix
            index = temp.lastIndexOf("data" + FORWARDSLASH);
            if (index != -1) {
            	// The first slash is found within the suffix starting at index, so adding index
            	// plus one lands just past data/.
            	temp = temp.substring(temp.substring(index).indexOf(FORWARDSLASH) + index + 1);
            }

            if (temp.endsWith(FORWARDSLASH)) {
                temp = temp.substring(0, temp.length() - 1);
            }

            // An empty remainder, or the entry name itself ignoring case, means the resource sits
            // at the entry's top level.
            if (EboStringMisc.isEmpty(temp) || temp.equalsIgnoreCase(resourcePathEntryName)) {
            	return "_root";
            }
            else {
                if (resourcePathEntryName != null) {
	    	       if (temp.startsWith(resourcePathEntryName)) {    	    		
	    	    		// One character beyond the entry name is removed, taken to be the
	    	    		// separator that follows it.
	    	    		temp = temp.substring(resourcePathEntryName.length() + 1);
	    	       }
                }
                return temp;
            }
        } else {
        	return "_root";
        }
    }
    
    /**
     * Client mode always reports true regardless of the descriptor. This value is also copied into
     * each PathDefinition when entries load.
     */
    public boolean getDynamicClassLoading() {
    	if (isClient()) {
    		return true;
    	}
   		return dynamicClassLoading;
    }
    
    public void setDynamicClassLoading(boolean onOff) {
    	this.dynamicClassLoading = onOff;
    }
    
    public void setVerbose(boolean onOff) {
    	this.verbose = onOff;
    }
    
    public boolean getVerbose() {
    	return verbose;
    }
    
    public void setVultures(boolean onOff) {
    	this.vultures = onOff;
    }

    /**
     * Client means a base path is set, i.e. running outside a servlet context.
     */
    private boolean isClient() {
    	return getBasePath() != null;
    }
    
    /**
     * As with dynamic class loading, client mode forces this on. startVultures then starts every
     * definition whose vulturing flag is set.
     */
    public boolean getVultures() {
    	if (isClient()) {
    		return true;
    	}
    	return vultures;
    }
    
    public void setValidate(boolean onOff) {
    	this.validate = onOff;
    }
    
    public boolean getValidate() {
    	return validate;
    }
    
    public String getResourcePath() {
    	return resourcePath;
    }
    
    private void setResourcePath(String path) {
    	this.resourcePath = path;
    }

    public String getLibPath() {
    	return libPath;
    }
    
    private void setLibPath(String path) {
    	this.libPath = path;
    }

    public boolean isDynamicClassLoading() {
    	return getDynamicClassLoading();
    }
    
	/**
	 * Resolves the path as getPath does, then tests existence. A jar counts if a stream can be
	 * opened on it (servlet resource in context, file otherwise); anything else must be an
	 * existing directory. Any exception, including an unset servlet context, yields false.
	 */
	public boolean checkPath(String path) {
		
		path = getPath(path);
		
		try {
			if (path.endsWith(DOTJAR)) {
				
		        InputStream stream = null;
				
		        if (getBasePath() == null) {
		        	// in context
		        	stream = getServletContext().getResourceAsStream(path);
		        } else {
		        	// out of context
		        	stream = new FileInputStream(path); 
		        }

				// getResourceAsStream returns null for a missing resource. The stream is opened
				// only as a probe and is closed at once.
				if (stream != null) {
					stream.close();
					return true;
				}
				return false;
			}
			
			File f = new File(path);
			
			return (f != null && f.isDirectory() && f.exists() == true);
		} catch (Exception e) {
			return false;
		}
	}
    
    //=================================================================================
    
    private String flip(String s) {
    	
    	// Only backslashes change, e.g. C:\a\b becomes C:/a/b; null passes through.
    	if (s == null) return s;

    	return s.replace(BACKSLASH_C, FORWARDSLASH_C);
    }

    /**
     * Replaces each stored $key$ with its value, one key at a time in sorted key order, e.g.
     * $name$/lib becomes resourceset/lib. A value that contains another $key$ is expanded only if
     * that key sorts after the current one. Null input is returned as null.
     */
    public String resolveVariables(String input) {
        
        String temp = input;
    
        if (input != null) {

            String name, value;

            // replace every $key$ occurrence with its value
            for(Iterator i = getVariables().entrySet().iterator(); i.hasNext(); ) {

                Map.Entry entry = (Map.Entry)i.next();
                name = (String)entry.getKey();
                value = (String)entry.getValue();
                temp = EboStringMisc.replaceString(temp, name, value);
            }
            
            return temp;
        } else {
        	return temp;
            
        }
        
    }
    
    /**
     * Reads the key and value attributes of each variable element; a missing attribute gives an
     * empty string from the DOM. addVariable pads the key, so key="root" is stored as $root$, and
     * a later duplicate overwrites an earlier one.
     */
    private void loadVariables() throws Exception {
        
        NodeList nodeList = null;
        Element element = null;
        int nodeCount;
        String key, value;

    	nodeList = EboXmlHelper.getSelectedNodes(getDocument(), "/resourceset/variables/variable");
        
        nodeCount = nodeList.getLength();
        
        for(int i = 0; i < nodeCount; i++) {
            
            if (nodeList.item(i) instanceof Element)
            {
                element = (Element) nodeList.item(i);
                key = element.getAttribute(KEY);
                value = element.getAttribute(VALUE);
                addVariable(key, value);
            }
        }
    }
        
    /**
     * Each setting is read through getXPathValue, so it falls back to a default and is resolved
     * against the variables loaded so far. Name, dynamicClassLoading, validate and vultures are
     * also published as variables for later entries; verbose is not.
     */
    private void loadSettings() throws Exception {
        
    	String value;
        Document doc = getDocument();
        
        // /resourceset/settings/name
        value = getXPathValue(doc, "/resourceset/settings/name", RESOURCESET);
        setName(value);
        addVariable("name", value);

        System.out.print("exteNd Director " + value);
        
        // /resourceset/settings/dynamicClassLoading
        value = getXPathValue(doc, "/resourceset/settings/dynamicClassLoading", FALSE);
        // Boolean parsing is true only for "true", ignoring case. The ! prefix is not honoured
        // here, unlike verbose, validate and vultures, which go through isActive.
        setDynamicClassLoading(new Boolean(value));
        addVariable(DYNAMICCLASSLOADING, value);

        System.out.print(", dcl = " + dynamicClassLoading);

        // /resourceset/settings/verbose
        value = getXPathValue(doc, "/resourceset/settings/verbose", FALSE);
        // Verbose is set before the remaining settings so their diagnostic output already follows
        // it.
        setVerbose(this.isActive(value));

        System.out.println(", verbose = " + getVerbose());

        if (getVerbose()) {
        	System.out.println("exteNd Director ResourceMeta loading base settings for resourceSet");
        }

        // /resourceset/settings/validate
        value = getXPathValue(doc, "/resourceset/settings/validate", FALSE);
        validate = isActive(value);
        addVariable("validate", value);

        if (getVerbose()) {
        	System.out.println("exteNd Director ResourceMeta validate = " + validate);
        }
        
        // /resourceset/settings/vultures
        value = getXPathValue(doc, "/resourceset/settings/vultures", FALSE);
        vultures = isActive(value);
        addVariable("vultures", value);
        
        if (getVerbose()) {
        	System.out.println("exteNd Director ResourceMeta vultures = " + vultures);
        }

        if (getVerbose()) {
        	System.out.println("exteNd Director ResourceMeta loading base settings for resourceSet completed");
        }

    }
    
    /**
     * Walks all matches and keeps the text of the last element that has children, so with
     * duplicates the last one wins. An element with no children logs a warning and keeps the
     * previous value. No match or a selection error returns the default, and the chosen value is
     * always passed through resolveVariables.
     */
    public String getXPathValue(Document doc, String xpath, String defaultValue) {

        String value = defaultValue;
        NodeList nodeList = null;
        Element element = null;
        int nodeCount;

        try {
            nodeList = EboXmlHelper.getSelectedNodes(doc, xpath);

            if (nodeList != null) {

            	nodeCount = nodeList.getLength();

	            for(int i = 0; i < nodeCount; i++) {
    
	                if (nodeList.item(i) instanceof Element)
	                {
	                    element = (Element) nodeList.item(i);
	                    
	                    if (element.hasChildNodes()) {
	                    	// Only the first child node is read, so text after a nested element or
	                    	// comment is not included.
	                    	value = element.getFirstChild().getNodeValue();
	                    } else {
	                    	System.out.println("WARNING : xpath "+xpath+" ignored because a value is missing, default being used : " + defaultValue);	
	                	}
	                }
	            }
            }
        } catch(Exception e) {
        	System.out.println("EboResourceMeta xpath " + xpath + " ignored because " + e);
            // Eat exception for non existent path
        }
        
        return resolveVariables(value);
    }
    
    /**
	 * Function for saving the resource set
	 * @param file - Gets written to
	 * @return String - XML that was saved to file
	 * @throws EboResourceException
	 */
	public String saveToFile(File file) throws EboResourceException {
		return saveToFile(file, false);
	}
	
	/**
	 * Serialises the parsed descriptor document, not the loaded fields, so values changed through
	 * setters are not written. Returns the XML that was written.
	 */
	public String saveToFile(File file, boolean createFolders) throws EboResourceException {
		if(file == null) throw new NullPointerException("File is null");
		
		//Make sure the parent folder exists or may be created
		if(file.getParentFile().exists() == false && !createFolders) {
			throw new EboResourceException("Parent folder " + file.getParent() + " does not exist.");
		}
		//Convert Document to string
		if(getDocument() == null) throw new EboResourceException("ResourceSet config Document is null");
		
		String xml = EboXmlHelper.getXMLStringFromDocument(getDocument());
		
		if(xml == null) throw new EboResourceException("Error converting Document to String");		
		
		if(createFolders && file.getParentFile().exists() == false) {
			file.getParentFile().mkdirs();
		}
		
		FileWriter writer = null;
		
		try {
			
			writer = new FileWriter(file);
			
			writer.write(xml);
			
		} catch(Exception e) {
			throw new EboResourceException(e);
		} finally {
			// Closing in finally flushes the writer; a failure on close is also reported as
			// EboResourceException.
			try {
				if(writer != null)
					writer.close();
			} catch(Exception e) {
				throw new EboResourceException(e);
			}
			
		}
		
		return xml;
	}
    
    /**
     * Parses once and caches the result. With no base path it reads the servlet resource at the
     * XML path; otherwise it uses the supplied Reader if any, else a file at the XML path. On
     * failure the exception is printed, null is returned, and the next call tries again.
     */
    private Document getDocument() {

        if (document == null) {
            try {

                FileInputStream fis = null;
                InputStream is = null;
                Reader reader = null;

                BufferedReader mIn = null;
                
                if (getBasePath() == null) {
                	is = getServletContext().getResourceAsStream(getXmlFilePath());
                	mIn = new BufferedReader(new InputStreamReader(is));
                } else {
                	if (getXmlFileReader() != null) {
                		reader = getXmlFileReader();
                		mIn = new BufferedReader(reader);
                	} else {
	                    fis = new FileInputStream(getXmlFilePath());
	                    mIn = new BufferedReader(new InputStreamReader(fis));
                	}
                }
                
                document = EboXmlHelper.getDocumentFromString(mIn);

            } catch(Exception e) {
                System.out.println(e);
            }
        }
            
        return document;
    }
    
    private void loadResourcePathEntries() throws Exception {

        if (getVerbose()) {
        	System.out.println("Loading resourcePath");
        }

        // The rp: prefix keeps resource definition IDs distinct from library ones on the same disk
        // path.
        resourcePath = loadPathEntries("rp:", getResourcePaths(), RESOURCEPATH, getResourcePathExts(), getResourcePathFilters());
        
        if (getVerbose()) {
        	System.out.println("Loading resourcePath completed");
        }

    }
    
    private void loadLibPathEntries() throws Exception {

    	if (getVerbose()) {
    		System.out.println("Loading libPath");
    	}

    	// The lp: prefix keeps library definition IDs distinct from resource ones on the same disk
    	// path.
    	libPath = loadPathEntries("lp:", getLibPaths(), LIBPATH, getLibPathExts(), getLibPathFilters());

    	if (getVerbose()) {
        	System.out.println("Loading libPath completed");
    	}
    	
    }

    /**
     * Builds a semicolon separated path list from /resourceset/path-entries/{lookup}/entries/entry
     * and registers a PathDefinition for every active non-jar entry.
     */
    private String loadPathEntries(String pathtype, Vector resourcePaths, String lookup, String[] exts, String[] filters) throws Exception {

        // The result keeps a trailing separator: two active entries give C:/a;C:/b.jar;, and no
        // entries give an empty string.
        StringBuffer result = new StringBuffer();
        NodeList nodeList = null;
        Element element = null;
        int nodeCount;

        nodeList = EboXmlHelper.getSelectedNodes(getDocument(), "/resourceset/path-entries/" + lookup + "/entries/entry");

        nodeCount = nodeList.getLength();

        String path;
        String namespace;
        
        for(int i = 0; i < nodeCount; i++) {

            if (nodeList.item(i) instanceof Element)
            {
                element = (Element) nodeList.item(i);
                path = null;

                // <entry active="true" vultureInterval="0">lib_unix</entry>
            	
            	if (!isActive(element)) {
            		// An entry without an active attribute resolves to an empty string, which
            		// isActive reads as false, so the entry is skipped.
            		continue;
            	}

            	// Entry text is variable-resolved, then made absolute by getPath. An entry with no
            	// text child throws here, and load wraps that as a failed load.
            	path = getPath(resolveVariables(element.getFirstChild().getNodeValue()));
                result.append(path);
                resourcePaths.addElement(path);
                result.append(";");

                String vultureIntervalValue = resolveVariables(element.getAttribute(VULTUREINTERVAL));
                int vultureInterval = 0;
                boolean vulturing = false;
    
                if ((vultureIntervalValue != null) && (!vultureIntervalValue.equals(""))) {
                    // Non-numeric text throws NumberFormatException, which load wraps; only a
                    // positive interval turns watching on.
                    vultureInterval = (new Integer(vultureIntervalValue)).intValue();
                    if (vultureInterval > 0) {
                    	vulturing = true;
                    }
                }
                
                String recursiveValue = resolveVariables(element.getAttribute(RECURSIVE));
                boolean recursive = true; // defaults to true
                
                if (recursiveValue != null && !recursiveValue.equals("")) {
                    // Any text other than true, ignoring case, disables recursion.
                    recursive = (new Boolean(recursiveValue)).booleanValue();
                }

                // Jars contribute only to the path string and the vector. Only directories get a
                // PathDefinition carrying a namespace and a watcher.
                if (path.endsWith(DOTJAR) == false) {
                	
                	namespace = getNameSpace(path);
                	
                	// The namespace is normalised to start with a slash so addNamespace can append
                	// it directly after the disk path.
                	if (namespace != null && namespace.startsWith(FORWARDSLASH) == false) {
                		namespace = FORWARDSLASH + namespace;
                	}
                
                	PathDefinition pathDefinition = new PathDefinition(vulturing, namespace, pathtype, path, vultureInterval, getDynamicClassLoading(), recursive, exts, filters);
                	// A repeated path of the same type replaces the earlier definition under the
                	// same ID.
                	getPathDefinitions().put(pathDefinition.getID(), pathDefinition);

                	if (getVerbose()) {
                		System.out.println("...PathDefinition loaded for " + pathDefinition);
                	}
                }
            }
        }

        if (getVerbose()) {
	        System.out.println("   " + result.toString());
    	}
        
        return result.toString();
    }
    
    /**
     * Loads the namespace from the namespace.xml off the resourcePathEntry path
     * 
     * @param path of the resourcePathEntry
     * @return null is no namespace, or a slash separated namespace
     */
    private String getNameSpace(String path) {
    	
    	String result = null;

    	try {
	        // Looks for the file under the entry path first, then under the Artifact/ prefix. Any
	        // failure, including a parse error, leaves the result null.
	        EbiArtifact arty = EboFactory.getArtifact(path + "/namespace.xml");
    
	        // try app context    
	        if (arty == null) {
	            arty = EboFactory.getArtifact("Artifact/" + path + "/namespace.xml");
	        }
    
	        if (arty != null) {
	            // The temp context needs the set name already loaded, which holds because settings
	            // load before path entries.
	            byte[] bytes =  arty.getContent(getTempContext());
	            if (bytes instanceof byte[]) {
	                Document doc = EboXmlUtil.createDocument(new String(bytes));
	                if (doc instanceof Document) {
	                	result = EboXmlHelper.getSelectedNodeValue(doc, "/namespace");
	                }
	            }
	        }
	    } catch(Exception e) {
	        // eat
	    }
        return result;
    }
    
    /**
     * An optional leading ! negates the result; the rest is parsed as a boolean. E.g. with
     * validate=false, !$validate$ resolves to !false and returns true, while "" or any text other
     * than true gives false.
     */
    private boolean isActive(String value) {
    	
    	boolean result;
    	boolean flip = false;
    	//  !$validate$
    	if (value.startsWith("!")) {
    		flip = true;
    		value = value.substring(1);
    	}
    	
        if (value == null) {
            result = true;
        }
        else {
            result = (new Boolean(value)).booleanValue();
        }
        
        if (flip) {
        	result = !result;
        }
        
        return result;
    }
    
    /**
     * The attribute is resolved first, so it may reference variables such as $validate$.
     */
    private boolean isActive(Element element) {
    	
        String attribute = resolveVariables(element.getAttribute(ACTIVE));
        return isActive(attribute);
    }
    
    //=================================================================================

    class SearchElement {
    	/**
    	 * XPath evaluated against each resource document for one search key.
    	 */
    	public String xpath = null;
    	/**
    	 * When false, each match contributes * instead of its actual value.
    	 */
    	public boolean valuebased = false;
    	public SearchElement(String xpath, boolean valueBased) {
    		this.xpath = xpath;
    		this.valuebased = valueBased;
    	}
    }
    
    private boolean isAttributeXPath(String xpath) {
    	// Any bracket counts as an attribute selector, e.g. /doc/item[@id].
    	return xpath.indexOf("[") != -1;
    }
    
    private String getAttributeFromXPath(String xpath) {
    	// Takes the text between the last @ and the last ], e.g. /doc/item[@id] gives id.
    	String temp = xpath.substring(xpath.lastIndexOf("@") + 1);
    	return temp.substring(0, temp.lastIndexOf("]"));
    }
    
    /**
     * 
     * @param element - element containing the relevant information
     * @param directoryName - Display name of the entry point we are searching through (CategoryName, for example)
     * @param fileBytes - not used
     * @return - Map<String, String[]>, keys are Strings, values are String[]
     */
    public Map getSecondaryKeys(EboResourceElement element, String directoryName, byte[] fileBytes) {
        
        // Directories with no active search keys return null before the document is touched.
        if (!hasDirectoryMeta(directoryName)) {
        	return null;
        }
        
        try {
        	Document doc = element.getDocument();
        	
        	Map result = new TreeMap();

        	if (doc != null) {
	        	// get the keys
	        	Map directoryMeta = getDirectoryMeta(directoryName);
	        
	        	for(String key: (Set<String>) directoryMeta.keySet()) {

                    SearchElement searchElement = (SearchElement) directoryMeta.get(key);
	        		
	        		String xpath = searchElement.xpath;
	        		boolean valuebased = searchElement.valuebased;
	        		
	        		// create a string array and store it in the result Map
	        		String[] values = null;

	        		// Each key gets an array sized to its match count, so a key with zero matches
	        		// still maps to an empty array.
	        		NodeList nodeList = EboXmlHelper.getSelectedNodes(doc, xpath);

		        	if (nodeList != null) {
	        			int nodeListLength = nodeList.getLength();
	        			values = new String[nodeListLength];
	        			result.put(key, values);
	        		}
	        		
	       			if (nodeList != null) {
	       				// Selected node
	       				for(int i = 0; i < values.length; i++) {
	       					// Non-element matches leave their slot null.
	       					if (nodeList.item(i) instanceof Element) {
								Element valueElement = (Element) nodeList.item(i);
								// Value-based keys take the named attribute for bracketed XPaths,
								// otherwise the first child's text.
								if (valuebased == true) {
									if (isAttributeXPath(xpath)) {
										// attribute
										values[i] = valueElement.getAttribute(getAttributeFromXPath(xpath));
									} else {
										// node, return text
										values[i] = valueElement.getFirstChild().getNodeValue();
									}
								} else {
									values[i] = SPLAT;
								}
	       					}
	       				}
	        	   	}
	           } // loop on keys
       		}
        	
    	    // An empty map becomes null; any exception is logged and also yields null.
    	    return result.size() == 0 ? null : result;

        } catch(Exception e) {
        	System.out.println("***");
        	System.out.println("EboResourceMeta getSecondaryKeys directoryName: " + element.toString() + " exception: " + e);
        	System.out.println("***");
        }
        	
       	return null;
    }

    private Map getDirectories() {
        
        if (directories == null) {
        	// A TreeMap sorts entries by directory name, which fixes the order used by
        	// getDirectoryNamesAsArray.
        	directories = new TreeMap();
        }
        
        return directories;
    }
    
    //=================================================================================
    
    public void addVariable(String name, String value) {
        
        // Same as setVariable; the name is padded to $name$ before it is stored.
        setVariable(name, value);
    }

    public void removeVariable(String name) {
  		// Padding is applied here too, so removeVariable("name") and removeVariable("$name$") hit
  		// the same entry.
  		getVariables().remove(padKey(name));    	
    }
   
    public String getVariable(String name) {

        // Accepts a bare or padded name; an unknown name gives null.
        String key = padKey(name);
    	if (getVariables().containsKey(key)) {
    		return (String)getVariables().get(key);
    	}
    	return null;
    }
    
    public Iterator getVariablesNames() {
    	return getVariables().keySet().iterator();
    }
    
    public void setVariable(String key, String value) {
    	
        getVariables().put(padKey(key), value);
    }
    
    private String padKey(String key) {
    
    	// Adds each missing delimiter separately: name becomes $name$, and $name becomes $name$. A
    	// null key throws.
    	if (!key.startsWith(VAR_DELIM)) {
    		key = VAR_DELIM + key;
    	}
    
    	if (!key.endsWith(VAR_DELIM)) {
    		key += VAR_DELIM;
    	}
    	
        return key;
    }
    
    private Map getVariables() {
    	
    	if (variables == null) {
    		variables = new TreeMap();
    	}
    	
        return variables;
    }
    
    private void setVariables(Map variables) {
    	this.variables = variables;
    }
    
    private Map getPathDefinitions() {
        
        if (pathDefinitions == null) {
        	pathDefinitions = new TreeMap();
        }
        
        return pathDefinitions;
    }
    
    /**
     * Finds the definition that owns a file by trimming trailing segments until an ID matches. The
     * argument must carry the same rp: or lp: prefix, e.g. rp:C:/app/data/form/x.xml tries
     * rp:C:/app/data/form, then rp:C:/app/data.
     */
    public PathDefinition getPathDefinition(String fullFilePath) {
    
        String temp = resolvePathDefinition(fullFilePath);

        if (temp == null) {
            return null;
        }
        else {
        	return (PathDefinition) getPathDefinitions().get(temp);
        }
    }
    
    private String resolvePathDefinition(String path) {
        
        return resolvePathDefinitionPrim(flip(path));        
    }
    
    private String resolvePathDefinitionPrim(String path) {
    
        if (getPathDefinitions().containsKey(path))
        {
            return path;
        }
        else {
        
            // Recursion stops at the first prefix without a slash, returning null when no ancestor
            // is registered.
            int index = path.lastIndexOf(FORWARDSLASH);
            
            if (index != -1) {
                return resolvePathDefinitionPrim(path.substring(0, index));
            }
            else {
                return null;
            }
        }
    }
    
    //=================================================================================
    
    public void startVultures() {
    
        if (getVultures()) {
            for(Map.Entry entry: (Set<Map.Entry>) getPathDefinitions().entrySet()) {
            	PathDefinition pathDefinition = (PathDefinition)entry.getValue();
            	// vulturing was set only for a positive configured interval, so an entry given
            	// interval 0 stays idle even though client mode stores 5000 for it.
            	if (pathDefinition.vulturing) {
        		   pathDefinition.start();
            	}
            }
        }
    }

    /**
     * Stops watchers first, while the definitions still exist, then drops the loaded references.
     * Flags, name, resourcePath and the cached temp context are kept.
     */
    public void stop() {
    	stopVultures();
    	xmlFilePath = null;
    	xmlFileReader = null;
    	basePath = null;
    	servletContext = null;
    	resourceSet = null;
		document = null;
		variables = null;
		resourcePaths = null;
		resourcePathExts = null;
		resourcePathFilters = null;
		libPathFilters = null;
		libPath = null;
		libPaths = null;
		libPathExts = null;
		directories = null;
		directoryNames = null;
		pathDefinitions = null;
    }
    
    public void stopVultures() {
    	// Only definitions marked vulturing had a watcher started, so only those are stopped.
    	for(Map.Entry entry: (Set<Map.Entry>) getPathDefinitions().entrySet()) {
    		PathDefinition pathDefinition = (PathDefinition)entry.getValue();
    		if (pathDefinition.vulturing) {
    			pathDefinition.stop();
    		}
    	}
    	// Dropping the map means the next getPathDefinitions call starts an empty one, so entries
    	// must be loaded again before they can be watched.
    	pathDefinitions = null;
    }
    
    //=================================================================================
   
    public Vector getResourcePaths() {
        
        if (resourcePaths == null) {
        	// Created on first use so loadPathEntries can append to it.
        	resourcePaths = new Vector();
        }
        
        return resourcePaths;
    }
    
    public Vector getLibPaths() {
        
        if (libPaths == null) {
        	libPaths = new Vector();
        }
        
        return libPaths;
    }
    
    public String[] getResourcePathExts() {
        
        // Null when reading the extensions failed.
        return resourcePathExts;
    }
    
    public String[] getLibPathExts() {
        
        return libPathExts;
    }
    
    public String[] getLibPathFilters() {
        
        return libPathFilters;
    }
    
    public String[] getResourcePathFilters() {
        
        return resourcePathFilters;
    }
    
    public String[] getDirectoryNamesAsArray() {
        
        // Built once from the sorted directory keys and cached. It is null when no directories
        // exist, and later additions are not reflected until stop clears the cache.
        if (directoryNames != null) {
            return directoryNames;
        }
        
        if (getDirectories().size() > 0) {
            directoryNames = new String[getDirectories().size()];
            
            Iterator iter = getDirectories().keySet().iterator();

            int i = 0;
            while (iter.hasNext()) {
                directoryNames[i] = (String) iter.next();
                i++;
            }
        }
        return directoryNames;
    }
    
    private boolean hasDirectoryMeta(String directoryName) {
        // True only when the directory exists and has at least one active search key.
        Map temp = (Map)getDirectories().get(directoryName);

        if (temp == null) {
            return false;
        }
        else {
            return temp.keySet().size() > 0;
        }
    }

    private Map getDirectoryMeta(String directoryName) {
        return (Map)getDirectories().get(directoryName);
    }

    private void loadResourcePathExts() {

        if (getVerbose()) {
        	System.out.println("Loading resourcePath extensions");
        }
        
        resourcePathExts = loadPathExts(RESOURCEPATH);
        
        if (getVerbose()) {
        	System.out.println("Loading resourcePath extensions completed");
        }

    }
    
    private void loadLibPathExts() {

        if (getVerbose()) {
        	System.out.println("Loading libPath extensions");
        }

        libPathExts = loadPathExts(LIBPATH);
        
        if (getVerbose()) {
        	System.out.println("Loading libPath extensions completed");
        }
    }
    
    // /resourceset/path-entries/libPath/exts/ext
    // /resourceset/path-entries/resourcePath/exts/ext
    private String[] loadPathExts(String lookup) {
    	return loadXpathNodes("/resourceset/path-entries/" + lookup + "/exts/ext");
    }

    private void loadResourcePathFilters() {
        
        if (getVerbose()) {
        	System.out.println("Loading resourcePath filters");
        }
        
        resourcePathFilters = loadXpathNodes("/resourceset/path-entries/resourcePath/filters/filter"); 
        
        if (getVerbose()) {
        	System.out.println("Loading resourcePath filters completed");
        }
    }
    
    private void loadLibPathFilters() {
        
        if (getVerbose()) {
        	System.out.println("Loading libPath filters");
        }
        
        libPathFilters = loadXpathNodes("/resourceset/path-entries/libPath/filters/filter"); 
        
        if (getVerbose()) {
        	System.out.println("Loading libPath filters completed");
        }
    }
    
    /**
     * Collects the resolved text of each active matching element in document order. Returns an
     * empty array when nothing matches, and null if anything throws, including an active element
     * without text.
     */
    private String[] loadXpathNodes(String xpath) {
    	
        try {
            NodeList nodeList = EboXmlHelper.getSelectedNodes(getDocument(), xpath);
            String[] result;
            int nodeCount = nodeList.getLength();
            Element element = null;
            Vector vec = new Vector();

            for(int i = 0; i < nodeCount; i++) {
    
                if (nodeList.item(i) instanceof Element)
                {
                    element = (Element) nodeList.item(i);
                
                    if (!isActive(element)) {
                    	continue;
                    }
                
                    vec.addElement(resolveVariables(element.getFirstChild().getNodeValue()));
                }
            }
            
            result = new String[vec.size()];
            
            for(int i = 0; i < result.length; i++) {
                result[i] = (String)vec.elementAt(i);
                if (getVerbose()) {
                	System.out.println(xpath + "   loaded " + result[i]);
                }
            }
            
            return result;
            
        } catch(Exception e) {
            System.out.println(e);
            return null;
        }
    }
    
    /**
     * Directory elements are found by tag name anywhere in the document, and search elements
     * anywhere beneath each directory. A later directory with the same name replaces an earlier
     * one.
     */
    private void loadDirectories() throws Exception {
        

        if (getVerbose()) {
        	System.out.println("Loading directory key definitions");
        }
        
        NodeList nodeList = null;
        NodeList secondaryNodeList = null;
        Element element = null;
        int nodeCount = 0;
        int secondaryNodeCount = 0;
        
        nodeList = getDocument().getElementsByTagName(DIRECTORY);
        nodeCount = nodeList.getLength();

        // for each directory
        for(int i = 0; i < nodeCount; i++) {
    
            if (nodeList.item(i) instanceof Element)
            {
                element = (Element) nodeList.item(i);
                
            	if (!isActive(element)) {
            		continue;
            	}

                String name = resolveVariables(element.getAttribute(NAME));
                
                if (getVerbose()) {
                	System.out.println("   loaded directory definition for " + name);
                }

                Map directoryMeta = new TreeMap();
                getDirectories().put(name, directoryMeta);
                
                secondaryNodeList = element.getElementsByTagName(SEARCH);
                secondaryNodeCount = secondaryNodeList.getLength();

                // for each search key of that directory
                for(int j = 0; j < secondaryNodeCount; j++) {
    
                    if (secondaryNodeList.item(j) instanceof Element)
                    {
                        element = (Element) secondaryNodeList.item(j);
                        
                    	if (!isActive(element)) {
                    		continue;
                    	}

                        String key = resolveVariables(element.getAttribute(KEY));
                        
                        if (getVerbose()) {
                        	System.out.println("     added key definition " + key);
                        }

                        String xpath = resolveVariables(element.getAttribute(XPATH));
                        String valueBased = resolveVariables(element.getAttribute(VALUEBASED));
                        // Actual values are pulled only for true; a missing attribute or other
                        // text gives false.
                        boolean isValueBased = (new Boolean(valueBased)).booleanValue();

                        directoryMeta.put(key, new SearchElement(xpath, isValueBased));
                    }
                }
            }
        }
        
        if (getVerbose()) {
        	System.out.println("Loading directory key definitions completed");
        }

    }
    
    /**
     * In context the flipped path is returned untouched. Out of context, .. segments resolve
     * against the base path. A path that does not exist is kept as-is if it contains a colon,
     * otherwise it is prefixed with the base path, e.g. base /srv/app with lib gives /srv/app/lib.
     * An existing path, even one relative to the working directory, is returned without a prefix.
     */
    private String getPath(String path) {
    	
        path = flip(path);

        if (getBasePath() == null)
        {	
            // all is good for a local, in-context resourceMeta
            return path;
        }
        
        // resolve ../ segments against the base path
        if (path.indexOf("..") != -1) {
        	path = getRelativePath(new File(getBasePath()), path);
        }
        
        	
        File dir = new File(path);

        if (!dir.exists()) {
            
            if (dir.toString().indexOf(":") != -1)
            {
                // is an absolute path
                return flip(dir.toString());
            }
            else
            {
                // is a relative path
                dir = new File(getBasePath() + File.separator + path);
            }
        }

        return flip(dir.toString());
    }
    
    /**
     * Each .. removes the leading text through its ../ and one trailing segment of the base. E.g.
     * base /srv/app/web with ../../shared/lib gives /srv and shared/lib, hence /srv/shared/lib.
     */
    private String getRelativePath(File in, String out) {
    	
    	String inStr = in.toString();
    	
    	int outCount = 0;

    	int firstDot = out.indexOf("..");
    	
    	while (firstDot != -1) {

    		out = out.substring(firstDot + 3, out.length());

        	firstDot = out.indexOf("..");
        	
    		outCount++;
    	}
    	
    	for(int i = 0; i < outCount; i ++) {
    		inStr = inStr.substring(0, inStr.lastIndexOf(File.separator));
    	}
    	
    	return new File(inStr + FORWARDSLASH + out).toString();
    }
    
    private EbiContext getTempContext() {
        
        // Created lazily. A creation failure is printed and null is returned; getNameSpace then
        // catches whatever that causes.
        if (tempContext == null) {
            try {
                tempContext = EboFactory.createEbiContext();
                tempContext.setValue("com.novell.afw.ContextName", getName());
            } catch(Exception e) {
                System.out.println(e);
            }
        }
        
        return tempContext;
    }
	
	//=================================================================================
        
    class PathDefinition {
    
        /**
         * Set only when the configured interval is positive; startVultures starts only these.
         */
        public boolean vulturing = false;
        public String namespace = null;
        public String pathtype;
        /**
         * Resolved forward-slash path of the entry; it is also the substring that addNamespace
         * looks for.
         */
        public String diskPath;
        public int vultureInterval;
        public boolean recursive;
        public boolean dynamicClassLoading;
        public String[] extensions;
        public String[] filters;
        /**
         * Set by start and cleared by stop.
         */
        public Thread thread;
        public EboResourceRecursiveVulture vulture;

        /**
         * Type prefix plus disk path, e.g. rp:C:/app/data, so resource and library entries on the
         * same path coexist.
         */
        public String getID() {
            return pathtype + diskPath;
        }
        
        /**
         * Starts a minimum-priority watcher thread named after the set and the path. It passes on
         * the caller's context class loader so classes load the same way. Any failure, such as an
         * unset resource set, is swallowed and nothing starts.
         */
        public void start() {
            
            try {
                
                vulture = new EboResourceRecursiveVulture(getResourceSet(), this, getVerbose());
                thread = new Thread(vulture, getResourceSet().getName() + " : Vulture : " + diskPath);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.setContextClassLoader(Thread.currentThread().getContextClassLoader());
                thread.start();
            
            }
            catch(Exception e) {
            }
        }
        
        /**
         * Asks the watcher to stop and drops the references; it does not wait for the thread to
         * end.
         */
        public void stop() {
        	
        	if (vulture != null) {
        		vulture.stop();
        		vulture = null;
        		thread = null;
        	}
            
        }
        
        public String toString() {
        	return "diskPath: " + diskPath + " namespace: " + namespace  + " vulturing: " + vulturing + " pathtype: " + pathtype + " vultureInterval: " + vultureInterval + " recursive: " + recursive + " dynamicClassLoading: " + dynamicClassLoading; 
        }
        
        public PathDefinition(boolean vulturing, String namespace, String pathtype, String diskPath, int vultureInterval, boolean dynamicClassLoading, boolean recursive, String[] extensions, String[] filters) {
            
            this.vulturing = vulturing;
            this.namespace = namespace;
            this.pathtype = pathtype;
            this.diskPath = diskPath;
            // In client mode a zero interval becomes 5000 ms. vulturing was decided from the raw
            // interval, so it stays false for such entries.
            if (vultureInterval == 0 && isClient()) {
            	this.vultureInterval = 5000; // default to 5 seconds
            } else {
            	this.vultureInterval = vultureInterval;
            }
            this.recursive = recursive;
            this.dynamicClassLoading = dynamicClassLoading;
            this.extensions = extensions;
            this.filters = filters;
        }
    }
    
}
