package com.syrorio.jbroker.web.server;

import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.ServletSkeleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The deployment web service. It also keeps the map of servlet paths to deployed services and the
 * static files. At construction it deploys every WAR found in websvcs/.
 */
public class DeployImpl extends Deploy_ServiceSkeleton {

    /* begin deployment meta data constants  */
    private static final String _name = "Novell exteNd Web Services SDK 5.0 Deployment Web Service";

    private static final String _desc = "The deployment service allows you to deploy, undeploy, and list the Web Services running inside a very simple WSSDK server container.";
    /* end deployment meta data constants */

    /* begin constants  */
    static final String _websvcs = "websvcs/";

    static final String _webinf = "WEB-INF/";
    /* end constants */

    /**
     * Maps servlet paths to the contents of static files
     */
    private final Map _files = new HashMap();

    /**
     * Maps servlet paths to deployed services
     * all keys are lowercase
     */
    private final Map _services = new HashMap();

    /**
     * Creates deployment web service.
     */
    public DeployImpl() {
        /**
         * Add deployment service entry
         */
        Service def =
            new Service(this, _name, _desc, null, null);
        // The deployment service itself is mapped at "/". It has no file location and uses this
        // object as its handler.
        _services.put("/", def);

        /**
         * Read in pre-configured *.war files
         */
        File websvc = new File(_websvcs);
        // A missing directory is created and nothing is deployed. A plain file with that name
        // stops the process.
        if (!websvc.exists()) {
            // create it
            String msg =
                Server._messages.get("jwserver.verbose.creating.websvcs.dir",
                                _websvcs);
            Server.info(msg);
            websvc.mkdir();
        }
        else if (websvc.isDirectory()) {
            // we found the directory - get the war files

            FilenameFilter filter =
                new FilenameFilter() {

                    // The check is case-sensitive: "a.WAR" is not deployed at startup, although
                    // deployWar would accept it.
                    public boolean accept(File dir, String name) {
                        if (name.endsWith(".war")) {
                            return true;
                        }
                        return false;
                    }
                };

            String[] wars = websvc.list(filter);
            for (int i = 0; i < wars.length; ++i) {
                String fname = _websvcs + wars[i];
                // A WAR that fails is reported and skipped. The remaining WARs are still deployed.
                try {
                    deployWar(fname);
                }
                catch (IOException e) {
                    // Setting the JBWDebug system property to any value prints the stack trace.
                    if (System.getProperty("JBWDebug") != null)
                        e.printStackTrace();

                    String emsg =
                        Server._messages.get("jwserver.error.deploy.warfile",
                                        wars[i],
                                        e.getMessage());
                    Server.warn(emsg);
                } // end of try-catch
            }

        }
        else {
            // "Not a directory"
            String msg =
                Server._messages.get("jwserver.error.websvcs.file", _websvcs);
            Server.error(msg);
            System.exit(1);
        }

    }

    /*
     * Saves the WAR file and deploys it
     *
     * @param wsData a <code>byte[]</code> value
     * @exception RemoteException if an error occurs
     */
    public void deploy(String warFileName, byte[] wsData)
        throws RemoteException {
        /**
         * make sure fileName ends with .war
         * save the file and deploy it
         */
        String filename = warFileName;

        // The extension check ignores case. "calc" becomes "calc.war", while "calc.WAR" is kept as
        // is.
        String _warext = ".war";
        if (!(filename.toLowerCase()).endsWith(_warext)) {
            filename = filename + _warext;
        }

        // One leading separator is dropped so the name stays relative to websvcs/.
        if (filename.startsWith(File.separator)) {
            filename = filename.substring(1);
        }

        String perm = _websvcs + filename;
        try {
            // Called only for its check. It throws before anything is written when the name
            // resolves outside websvcs/, for example "../x.war".
            resolveInside(new File(_websvcs), filename);

            // first save the WAR
            FileOutputStream dst = new FileOutputStream(perm);
            // Overwrites any WAR of the same name.
            dst.write(wsData);
            dst.flush();
            dst.close();

            // deploy
            deployWar(perm);
        }
        catch (IOException e) {
            e.printStackTrace();
            // The IOException becomes an unchecked exception that carries only the message.
            throw new RuntimeException("deploy failed: " + e.getMessage());
        }
    }

    /*
     * Removes the service mapped to the given path and deletes its files
     *
     * @param wsname a <code>String</code> value
     * @exception RemoteException if an error occurs
     */
    public void undeploy(String wsname) throws RemoteException {
        // Keys in _services are lowercase, so the lookup is lowercased too.
        String servlet_name = wsname.toLowerCase();
        Service item = (Service) _services.remove(servlet_name);
        if (item != null) {
            // This is the WAR's extraction directory. The saved .war in websvcs/ stays, so the
            // constructor deploys it again on the next start.
            File webroot = item.getFileLocation();
            File[] victims = webroot.listFiles();
            delete(victims);
            webroot.delete(); // now delete the webroot
            Server.info(Server._messages.get("jwserver.verbose.deleted.file",
                                        webroot.toString()));
        }

    }

    /**
     * Deletes depth first.
     */
    private static void delete(File[] list) {
        for (int i = 0; i < list.length; i++) {
            File victim = list[i];
            if (victim.isDirectory()) {
                File[] f = victim.listFiles();
                delete(f);
            }
            // A directory is deleted after its contents, since File.delete fails on a directory
            // that is not empty.
            victim.delete();
        }
    }

    /*
     * Lists the servlet paths of the deployed services
     *
     * @return a <code>String[]</code> value
     * @exception RemoteException if an error occurs
     */
    public String[] list() throws RemoteException {
        // The order is HashMap order, which is unspecified. The list includes "/".
        String[] result = new String[_services.size()];
        Iterator iter = _services.keySet().iterator();
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) iter.next();
        }
        return result;
    }

    /**
     * Retrieves the web service associated with the servlet path
     *
     * @param servletPath a request path
     * @return a servlet entry or null
     */
    Service get(String servletPath) {
        /**
         * get this from the loaded stuff
         */
        return (Service) _services.get(servletPath.toLowerCase());
    }

    /**
     * Adds a static file to the document root maps it to servlet path
     *
     * @param servletPath a <code>String</code> value
     * @param docrootPath a <code>String</code> value
     * @exception IOException if an error occurs
     */
    void addFile(String servletPath, String docrootPath)
        throws IOException {
        // Reads the whole file into memory. Later edits to the file are not seen.
        FileInputStream fis = new FileInputStream(docrootPath);
        byte[] data = new byte[fis.available()];
        fis.read(data);
        fis.close();

        String servlet_path = servletPath;
        // A path without a leading slash gets one: "a.html" becomes "/a.html". An empty path
        // throws StringIndexOutOfBoundsException.
        if (servlet_path.charAt(0) != '/') {
            servlet_path = '/' + servlet_path;
        }
        // Unlike _services, these keys are not lowercased, so getFile needs an exact,
        // case-sensitive match.
        _files.put(servlet_path, data);
        Server.info(Server._messages.get("jwserver.verbose.deploy.file",
                                    docrootPath,
                                    servlet_path));
    }

    /**
     * Retrieves static file data
     *
     * @param filePath a <code>String</code> value
     * @return a <code>byte[]</code> value
     */
    byte[] getFile(String filePath) {
        return (byte[]) _files.get(filePath);
    }

    /**
     * Deploys a war file
     *
     * @param filename a <code>String</code> value
     * @return the deployed services keyed by servlet path
     * @exception IOException if an error occurs
     */
    Map deployWar(String filename)
        throws IOException {
        String ext = ".war";
        // The case of the extension is ignored here, unlike the startup filter.
        if (!(filename.toLowerCase()).endsWith(ext)) {
            String msg =
                "file " + filename + " does not have " +
                "mandatory " + ext + " extension";
            throw new IOException(msg);
        }
        // Closed in the finally block at the end, whether the deployment succeeds or fails.
        JarFile war = new JarFile(filename);
        try {
        // extract stuff to tmpdir
        File tempdir = File.createTempFile("jbw", null, new File(_websvcs));
        // createTempFile only reserves a unique name, such as "jbw123.tmp". The file is replaced
        // by a directory of that name. The ".tmp" suffix keeps it out of the startup ".war"
        // filter.
        tempdir.delete();
        tempdir.mkdir();

        ArrayList jars = new ArrayList();
        /**
         * extract
         */
        Enumeration zipentries = war.entries();
        for (; zipentries.hasMoreElements();) {
            JarEntry entry = (JarEntry) zipentries.nextElement();
            if (entry.isDirectory()) {
                // Entries that resolve outside tempdir, such as "../x", throw and stop the
                // deployment.
                File ed = resolveInside(tempdir, entry.getName());
                ed.mkdirs();
            }
            else {
                // it's a file - extract it
                File temp = resolveInside(tempdir, entry.getName());
                // Parent directories are created because a file entry may come before its
                // directory entry, or without one.
                temp.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(temp);
                InputStream wis = war.getInputStream(entry);
                byte[] buff = new byte[1024];
                int count = 0;
                for (; (count = wis.read(buff)) != -1;) {
                    fos.write(buff, 0, count);
                }
                fos.flush();
                fos.close();

                // if it is a necessary jar or zip file, add it to our
                // urlclassloader, below
                String name = entry.getName();
                String jarwebinf = _webinf + "lib";
                // Only .jar and .zip files whose names start with "WEB-INF/lib" go on the class
                // path. The check is case-sensitive.
                if (    (name.startsWith(jarwebinf)) && 
                        (name.endsWith(".jar") || name.endsWith(".zip") ) ){
                        URL url = temp.toURL();
                        jars.add( url );
                }
            } // end unzip
        }

        Server.info(Server._messages.get("jwserver.verbose.extracted.file",
                                    filename,
                                    tempdir));

        // for our unwarred area with servlet classes
        // any lib jars
        int len = jars.size();
        // Slot 0 is kept for WEB-INF/classes so that it is searched before the lib jars. With two
        // lib jars the array holds 3 URLs.
        URL[] _jars = new URL[len+1]; // include the classes dir
        for (int i = 0; i < len; i++) {
            URL jar = (URL) jars.get(i);
            _jars[i+1] = jar;
        }

        File webinf = new File(tempdir, _webinf);

        // don't add all the html & jsps in the tempdir
        File classdir = new File(webinf, "classes");
        URL classurl = classdir.toURL();
        _jars[0] = classurl;

        // now go through and process the web.xml file
        URLClassLoader loader = new URLClassLoader(_jars);
        // The calling thread keeps this loader after the method returns. Each later deployment on
        // the same thread replaces it.
        Thread.currentThread().setContextClassLoader(loader);

        // local storage of deployed services
        Map deployed = new HashMap();

        // parse servlet info to add services
        Document dom = null;
        try {
            // getEntry returns null when web.xml is missing, and getInputStream then throws
            // NullPointerException. The catch below turns that into an IOException. The entry name
            // is case-sensitive.
            JarEntry entry = (JarEntry) war.getEntry("WEB-INF/web.xml");
            InputStream zis = war.getInputStream(entry);
            dom = getParser().parse(zis);
        }
        catch (NullPointerException e) {
            throw new IOException("WEB-INF/web.xml not found in WAR");
        }
        catch (SAXException e) {
            String msg = "failed to parse web.xml: " + e.toString();
            throw new IOException(msg);
        }

        Element webApp = dom.getDocumentElement();
        // servlet context
        String dname = "none";
        try {
            // A missing display-name only logs a warning.
            dname = getStringValue(webApp, "display-name");
        }
        catch (IOException e) {
            int i = filename.lastIndexOf(File.separator);
            if (i == -1) {
                i = 0;
            }
            // For "websvcs/calc.war", i is 7 and the length less 4 is 12, so fn is "/calc", which
            // keeps the leading separator. When no separator is found, fn starts at index 0.
            String fn = filename.substring(i, filename.length() - 4);
            String msg =
                Server._messages.get("jwserver.warning.display.name.missing",
                                fn);
            Server.warn(msg);
        }
        // end of try-catch
        String desc = "none";
        try {
            // Optional. The value is later set on every service from this WAR.
            desc = getStringValue(webApp, "description");
        }
        catch (IOException e) {
        }

        // context init params
        Map contextParams = new HashMap();
        // Searches the whole document.
        NodeList ctxParams = dom.getElementsByTagName("context-param");
        int ctxLen = ctxParams.getLength();
        for (int i = 0; i < ctxLen; ++i) {
            Element e = (Element) ctxParams.item(i);
            // param-name is required, and a missing one stops the whole WAR. param-value defaults
            // to "".
            String ctxParamName = getStringValue(e, "param-name");
            String ctxParamValue = "";
            try {
                ctxParamValue = getStringValue(e, "param-value");
            }
            catch (IOException IOe) {
            }
            // With duplicate names, the later value wins.
            contextParams.put(ctxParamName, ctxParamValue);
        }
        // One context per WAR, shared by all its servlet configs. Attributes set by one servlet
        // are visible to the others from the same WAR.
        SimpleServletContext context = new SimpleServletContext(contextParams);

        // parse servlet -> url patterns
        NodeList servletMap = webApp.getElementsByTagName("servlet-mapping");
        int len1 = servletMap.getLength();
        if (len1 == 0) {
            // if there are no servlet mappings, then we're hosed
            throw new IOException(
                "failed to parse web.xml: missing servlet-mapping entry");
        }

        for (int i = 0; i < len1; i++) {
            Element mapElement = (Element) servletMap.item(i);
            String name =
                getStringValue(mapElement, "servlet-name");
            String urlPattern =
                getStringValue(mapElement, "url-pattern");
            // Lowercased to match the lowercased lookups in get. A leading '/' is added, so "Calc"
            // becomes "/calc".
            urlPattern = urlPattern.toLowerCase();
            if (urlPattern.charAt(0) != '/') {
                urlPattern = '/' + urlPattern;
            }

            SimpleServletConfig config =
                new SimpleServletConfig(name, context);
            // One entry per mapping, named after servlet-name. Its handler stays null until a
            // matching servlet definition is loaded. With a duplicate url-pattern, the later
            // mapping replaces the earlier one.
            Service w = new Service(null, name, null, tempdir, config);
            deployed.put(urlPattern, w);
        }

        // parse servlet definitions
        NodeList servlets = dom.getElementsByTagName("servlet");
        int len2 = servlets.getLength();
        if (len2 == 0) {
            throw new IOException("failed to parse web.xml: " +
                                  "missing servlet entry");
        }

        for (int i = 0; i < len2; i++) {
            Element servletInfo = (Element) servlets.item(i);
            // servlet-name is required, and a missing one stops the whole WAR.
            String name = getStringValue(servletInfo, "servlet-name");
            // skip servlets without a servlet class
            String wsclazz = null;
            // A servlet without servlet-class is skipped. The rest of the WAR is still processed.
            try {
                wsclazz =
                    getStringValue(servletInfo, "servlet-class");
            }
            catch (IOException e) {
                System.out.println("servlet " + name +
                                   " has no servlet class, skipping ...");
                continue;
            }

            // initialization parameters
            Map iprms = new HashMap();
            NodeList initParams =
                servletInfo.getElementsByTagName("init-param");
            int len3 = initParams.getLength();
            for (int j = 0; j < len3; j++) {
                Element param = (Element) initParams.item(j);
                // Both the name and the value are required for each init-param, and a missing one
                // stops the whole WAR.
                String paramName = getStringValue(param, "param-name");
                String paramValue = getStringValue(param, "param-value");
                iprms.put(paramName, paramValue);
            }

            // Every mapping is checked. A servlet mapped at several paths gets a separate instance
            // for each path.
            int len4 = deployed.size();
            int k = 0;
            boolean mapped = false;
            for (Iterator iter = deployed.keySet().iterator();
                    k < len4; k++) {
                String urlPattern = (String) iter.next();
                Service service = (Service) deployed.get(urlPattern);
                // Matches the servlet-name from the servlet definition to the one from the
                // mapping. The match is case-sensitive.
                if (name.equals(service.getDisplayName())) {
                    service.setDescription(desc);
                    SimpleServletConfig ssc = service.getServletConfig();
                    // Must be set before init(config), because SimpleServletConfig reads _params,
                    // which is null until this call. The map is copied, so each config has its own
                    // parameters.
                    ssc.setInitParameters(iprms);
                    /**
                     * initialize the class
                     * get the invokehandler
                     */
                    try {
                        Class instclazz =
                            Class.forName(wsclazz, true, loader);
                        Object inst = instclazz.newInstance();
                        // Throws ClassCastException for a class that is not an InvokeHandler. The
                        // handler then stays null, and the entry is removed below.
                        InvokeHandler ih = (InvokeHandler) inst;
                        if (inst instanceof ServletSkeleton) {
                            ServletSkeleton skel = (ServletSkeleton) inst;
                            // The no-argument init runs first, then init(config). The config is
                            // never null here, because every entry in deployed got one at
                            // creation.
                            skel.init();
                            if (service.getServletConfig() != null) {
                                skel.init(service.getServletConfig());
                            }
                        }
                        service.setInvokeHandler(ih);
                    }
                    catch (java.lang.ClassCastException e) {
                        String msg =
                            "class " + wsclazz + " is not a WSSDK web service";
                        Server.warn(msg);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        String msg = "class " + wsclazz + " not found";
                        Server.warn(msg);
                    }
                    catch (Throwable e) {
                        if (Server._verbose) {
                            e.printStackTrace();
                        }
                        String msg =
                            "failed to instantiate class: " + e.toString();
                        Server.warn(msg);
                    }
                    // Set even when loading failed. The warning below is only for servlets that
                    // have no mapping at all.
                    mapped = true;
                }
            }
            // servlet has no mapping, discard
            if (!mapped) {
                String msg =
                    Server._messages.get("jwserver.warning.deploy.skipping",
                                    name,
                                    wsclazz);
                Server.warn(msg);
            }
        }

        // remove deployed entries that are not fully configured
        for (Iterator iter = deployed.keySet().iterator(); iter.hasNext(); ) {
            String urlPattern = (String) iter.next();
            Service service = (Service) deployed.get(urlPattern);
            if (service.getInvokeHandler() == null) {
                iter.remove();
            }
            else {
                // successfully deployed
                String msg =
                    Server._messages.get("jwserver.verbose.deploy.servlet",
                                         service.getDisplayName(),
                                         urlPattern);
                Server.info(msg);
            }
        }

        // now update with deployed web services
        _services.putAll(deployed);
        // A WAR that deploys nothing only logs a warning. It is not an error.
        if (deployed.size() == 0) {
            String msg =
                Server._messages.get("jwserver.warning.deploy.nothing",
                                filename);
            Server.warn(msg);
        }

        // return deployed services as a map
        return deployed;
        }
        finally {
            war.close();
        }
    }

    /**
     * Returns target when its canonical path is base itself or lies under it. Canonical paths
     * resolve ".." and symbolic links first.
     */
    private static File resolveInside(File base, String name)
        throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) &&
            !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("path " + name + " is outside " + basePath);
        }
        return target;
    }

    private static DocumentBuilder getParser()
        throws IOException {
        try {
            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
            fact.setValidating(false);
            // All three features are set in one try, so if one is unsupported, the ones after it
            // are not set. Parsing then goes on with the parser's defaults.
            try {
                // keep external entities and DTDs out of web.xml parsing
                fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
                fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                fact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            }
            catch (ParserConfigurationException e) {
                // parser does not support these features
            }
            return fact.newDocumentBuilder();
        }
        catch (ParserConfigurationException e) {
            throw new IOException("failed to instantiate parser: " + e);
        }

    }

    /**
     * Throws IOException when the tag is absent or empty. Each caller decides whether that is
     * optional or fatal.
     */
    private static String getStringValue(Element info, String tag)
        throws IOException {
        // Searches all descendants, so a tag nested deeper can match. The first match in document
        // order wins.
        NodeList nl = info.getElementsByTagName(tag);
        if (nl.getLength() == 0) {
            throw new IOException("no tag found for " + tag + " in web.xml");
        }
        Node n = nl.item(0);
        if (!n.hasChildNodes()) {
            throw new IOException("element " + tag + " has no value in web.xml");
        }
        // Returns the first child's value untrimmed, so "<servlet-name> a </servlet-name>" gives "
        // a ".
        return n.getFirstChild().getNodeValue();
    }

    /**
     * A deployed entry. A null handler means the entry is not ready and is removed at the end of
     * deployWar. The deployment service's entry has a null location.
     */
    public static class Service {
        private final String _displayName;

        private final File _location;

        private final SimpleServletConfig _config;

        private String _description;

        private InvokeHandler _handler;

        public Service(InvokeHandler ih, String displayName, String desc,
                       File location, SimpleServletConfig config) {
            _handler = ih;
            _displayName = displayName;
            _description = desc;
            _location = location;
            _config = config;
        }

        public com.syrorio.jbroker.web.server.DeployImpl.SimpleServletConfig
        getServletConfig() {
            return _config;
        }

        public InvokeHandler getInvokeHandler() {
            return _handler;
        }

        public void setInvokeHandler(InvokeHandler ih) {
            _handler = ih;
        }

        public String getDisplayName() {
            return _displayName;
        }

        public String getDescription() {
            return _description;
        }

        public void setDescription(String desc) {
            _description = desc;
        }

        public File getFileLocation() {
            return _location;
        }

        public String toString() {
            return _displayName + "@" + _location;
        }

    }

    /**
     * setInitParameters must be called before the parameter getters, which otherwise throw
     * NullPointerException on _params.
     */
    public static class SimpleServletConfig implements ServletConfig {
        private Hashtable _params;

        private final String _name;

        private final ServletContext _context;

        SimpleServletConfig(String name, ServletContext ctx) {
            _name = name;
            _context = ctx;
        }

        public String getInitParameter(String paramName) {
            return (String) _params.get(paramName);
        }

        public Enumeration getInitParameterNames() {
            return _params.keys();
        }

        public ServletContext getServletContext() {
            return _context;
        }

        private void setInitParameters(Map param) {
            // A Hashtable copy: a null parameter name or value throws NullPointerException.
            _params = new Hashtable(param);
        }

        public String getServletName() {
            return _name;
        }

        public String toString() {
            return "SimpleServletConfig{" +
                "_params=" + _params +
                ",_name=" + _name +
                ",_context=" + _context +
                "}";
        }

    }

    /**
     * Init parameters come from context-param entries. Attributes start empty. As Hashtables, both
     * reject null names and values.
     */
    public static class SimpleServletContext implements ServletContext {
        private final Hashtable _params;

        private final Hashtable _attrs;

        SimpleServletContext(Map params) {
            _attrs = new Hashtable();
            _params = new Hashtable(params);
        }

        public String getInitParameter(String paramName) {
            return (String) _params.get(paramName);
        }

        public Enumeration getInitParameterNames() {
            return _params.keys();
        }

        public String toString() {
            return "SimpleServletContext{" +
                "_params=" + _params +
                ",_attrs=" + _attrs +
                "}";
        }

        /**
         * Returns a ServletContext object that corresponds to a specified URL on the server.
         */
        public ServletContext getContext(String uripath) {
            return null;
        }

        /**
         * Returns the major version of the Java Servlet API that this Web container supports.
         */
        public int getMajorVersion() {
            return 2;
        }

        /**
         * Returns the minor version of the Java Servlet API that this Web container supports.
         */
        public int getMinorVersion() {
            return 2;
        }

        /**
         * Returns the MIME (Multipurpose Internet Mail Extensions) type of the specified file, or null if the MIME type is not known.
         */
        public String getMimeType(String file) {
            return null;
        }

        /**
         * Returns a directory-like listing of all the paths to resources within the web application whose longest sub-path matches the supplied path argument.
         */
        public Set getResourcePaths(String path) {
            return null;
        }

        /**
         * Returns a URL to a resource that is mapped to a specified path. 
         */
        public URL getResource(String path)
        throws MalformedURLException {
            return null;
        }

        /**
         * Returns the resource located at the named path as an InputStream object.
         */
        public InputStream getResourceAsStream(String path) {
            return null;
        }

        /**
         * Returns a RequestDispatcher object that acts as a wrapper for the resource located at the given path.
         */
        public RequestDispatcher getRequestDispatcher(String path) {
            return null;
        }

        /**
         * Returns a RequestDispatcher object that acts as a wrapper for the named servlet.
         */
        public RequestDispatcher getNamedDispatcher(String name) {
            return null;
        }

        /**
         * Returns null; servlets cannot be looked up.
         */
        public Servlet getServlet(String name)
        throws ServletException {
            return null;
        }

        /**
         * Returns null; servlets cannot be enumerated.
         */
        public Enumeration getServlets() {
            return null;
        }

        /**
         * Returns a null enumeration, since servlets can no longer be enumerated.
         */
        public Enumeration getServletNames() {
            return null;
        }

        /**
         * Discards the message.
         */
        public void log(String msg) {
        }

        /**
         * Discards the message and the exception.
         */
        public void log(Exception exception, String msg) {}

        /**
         * Discards the message and the throwable.
         */
        public void log(String message, Throwable throwable) {}

        /**
         * Returns a String containing the real path for a given virtual path.
         */
        public String getRealPath(String path) {
            return null;
        }

        /**
         * Returns the name and version of the servlet container on which the servlet is running.
         */
        public String getServerInfo() {
            return null;
        }


        /**
         * Returns the value of the named attribute as an Object, or null if no attribute of the given name exists.
         */
        public Object getAttribute(String name) {
            return _attrs.get(name);
        }

        /**
         * Returns an Enumeration of String objects containing the names of the servlet context's attributes.
         */
        public Enumeration getAttributeNames() {
            return _attrs.keys();
        }

        /**
         * Binds an object to a given attribute name in this servlet context.
         */
        public void setAttribute(String name, Object object) {
            _attrs.put(name, object);
        }

        /**
         * Removes the attribute with the given name from the servlet context.
         */
        public void removeAttribute(String name) {
            _attrs.remove(name);
        }

        /**
         * Returns the name of this web application corresponding to this ServletContext as specified in the deployment descriptor for this web application by the display-name element.
         */
        public String getServletContextName() {
            return null;
        }

        // Servlet 2.4 to 3.1 members, which this Servlet 2.3 context lacks: a standalone
        // server's context has no path, no dynamic registration and no sessions of its own.

        public String getContextPath() { return ""; }
        /**
         * There is no separate effective version. It mirrors the reported one.
         */
        public int getEffectiveMajorVersion() { return getMajorVersion(); }
        public int getEffectiveMinorVersion() { return getMinorVersion(); }
        public boolean setInitParameter(String name, String value) {
            // Does not override a parameter already set, for example one from web.xml. It returns
            // false instead.
            if (_params.containsKey(name)) return false;
            _params.put(name, value);
            return true;
        }
        public String getVirtualServerName() { return "localhost"; }
        /**
         * The loader of the calling thread at call time. This is not necessarily this WAR's
         * loader, since each deployment replaces the thread's loader.
         */
        public ClassLoader getClassLoader() { return Thread.currentThread().getContextClassLoader(); }
        public javax.servlet.ServletRegistration.Dynamic addServlet(String name, String className) { throw notDynamic(); }
        public javax.servlet.ServletRegistration.Dynamic addServlet(String name, Servlet servlet) { throw notDynamic(); }
        public javax.servlet.ServletRegistration.Dynamic addServlet(String name, Class servletClass) { throw notDynamic(); }
        public Servlet createServlet(Class c) { throw notDynamic(); }
        public javax.servlet.ServletRegistration getServletRegistration(String name) { return null; }
        public Map getServletRegistrations() { return java.util.Collections.EMPTY_MAP; }
        public javax.servlet.FilterRegistration.Dynamic addFilter(String name, String className) { throw notDynamic(); }
        public javax.servlet.FilterRegistration.Dynamic addFilter(String name, javax.servlet.Filter filter) { throw notDynamic(); }
        public javax.servlet.FilterRegistration.Dynamic addFilter(String name, Class filterClass) { throw notDynamic(); }
        public javax.servlet.Filter createFilter(Class c) { throw notDynamic(); }
        public javax.servlet.FilterRegistration getFilterRegistration(String name) { return null; }
        public Map getFilterRegistrations() { return java.util.Collections.EMPTY_MAP; }
        public javax.servlet.SessionCookieConfig getSessionCookieConfig() { return null; }
        public void setSessionTrackingModes(Set modes) { throw notDynamic(); }
        public Set getDefaultSessionTrackingModes() { return java.util.Collections.EMPTY_SET; }
        public Set getEffectiveSessionTrackingModes() { return java.util.Collections.EMPTY_SET; }
        public void addListener(String className) { throw notDynamic(); }
        public void addListener(java.util.EventListener listener) { throw notDynamic(); }
        public void addListener(Class listenerClass) { throw notDynamic(); }
        public java.util.EventListener createListener(Class c) { throw notDynamic(); }
        public javax.servlet.descriptor.JspConfigDescriptor getJspConfigDescriptor() { return null; }
        public void declareRoles(String... roles) { throw notDynamic(); }

        /**
         * Every dynamic registration call throws this: servlets, filters and listeners come only
         * from web.xml.
         */
        private static UnsupportedOperationException notDynamic() {
            return new UnsupportedOperationException("the standalone server registers servlets from web.xml only");
        }
    }

}
