/*
 * Lets a browser inspect and call a web service described by the WSDL URL given in the `url`
 * parameter. `doGet` chooses the page from the query string: the logo, a test form, an invocation,
 * an error page, a summary of the service, or a form for entering the URL. On first use,
 * `parseDocument` compiles the WSDL into generated Java classes under a folder named by timestamp
 * and loads them through a `URLClassLoader`. The result is cached per URL as a `DocHolder`, and
 * `scavenge` drops entries unused for ten minutes along with their folders. `init` must run first,
 * because it prepares the compile classpath and the naming context used by invocations.
 */
package com.syrorio.jbroker.web.servlet;

import com.syrorio.jbroker.tools.wsdl2java.CodeGenerator;
import com.syrorio.jbroker.tools.wsdl2java.Main;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTPortType;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.web.core.GetSupport;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;
import javax.xml.rpc.Service;
import javax.xml.rpc.Stub;

public class Invoker extends HttpServlet {

    /**
     * Name of the servlet context init parameter whose value is appended to the classpath used to
     * compile generated code.
     */
    public static final String CLASSPATH = "wssdk.invoker.classpath";
    /**
     * Folder under the user's home directory that holds one subfolder of generated code per parsed
     * WSDL.
     */
    private static final String TEMP_DIR = ".jbw";

    /**
     * Extra classpath entries from the init parameter, plus the JDK `tools.jar` when `init` has to
     * add it; null when neither applies.
     */
    private String _classpath;
    /**
     * Built with this servlet's naming package prefix; the invoke branch looks up generated
     * services through it.
     */
    private InitialContext _ctx;

    /**
     * Maps a WSDL URL to its `DocHolder`. It is only touched inside the synchronized `lookup`,
     * `store` and `scavenge`.
     */
    private final Map _docs = new HashMap();

    private static final boolean _debug = false;

    /**
    *  Servlet's initialization method which calls its parent's
    *  <code>init()</code> method, adds the JDK tools.jar to the compile
    *  classpath when needed and creates the naming context.
    *
    *  @param  config Servlet's configuration object.
    *
    *  @exception  ServletException If tools.jar can't be found or the
    *              naming context can't be created.
    */
    public void init(ServletConfig config)
                throws ServletException
    {
        super.init(config);

        _classpath = config.getServletContext().getInitParameter(CLASSPATH);

        String cp = System.getProperty("java.class.path");

        // From Java 9 on the compiler comes with the JDK itself (javax.tools) and there is no
        // tools.jar to add.
        if (cp.indexOf("tools.jar") == -1 && javax.tools.ToolProvider.getSystemJavaCompiler() == null) {
            // When `java.home` names a JRE inside a JDK, e.g. `/opt/jdk/jre`, its parent gives
            // `/opt/jdk/lib/tools.jar`.
            String jh = System.getProperty("java.home");

            if (jh == null) {
                throw new ServletException("The JDK lib/tools.jar must be in your CLASSPATH to compile generated code");
            }

            File jdk = new File(jh).getParentFile();

            jdk = new File(jdk, "lib");
            jdk = new File(jdk, "tools.jar");

            if (!jdk.exists() || !jdk.canRead()) {
                throw new ServletException("The JDK lib/tools.jar must be in your CLASSPATH to compile generated code");
            }

            try {
                if (_classpath == null) {
                    _classpath = jdk.getCanonicalPath();
                }
                else {
                    // Entries are joined with the platform path separator, e.g.
                    // `a.jar:/opt/jdk/lib/tools.jar` on Unix.
                    _classpath = _classpath + File.pathSeparatorChar + jdk.getCanonicalPath();
                }
            }
            catch (IOException ie) {
                throw new ServletException( "Failed to initialize servlet: " + ie.getMessage(), ie);
            }
        }

        try {
            // the generated services are looked up under xmlrpc:soap: URLs
            Hashtable env = new Hashtable();
            // Registers the package prefix for URL context factories, so that `xmlrpc:soap:` names
            // passed to `lookup` resolve through classes under that package.
            env.put(Context.URL_PKG_PREFIXES, "com.syrorio.jbroker.web.naming");
            _ctx = new InitialContext(env);
        }
        catch (NamingException exc) {
            throw new ServletException( "Failed to initialize servlet: " + exc.getMessage(), exc);
        }
    }

    /**
     * Compiles the WSDL at `url` into Java sources and classes under `~/.jbw/<millis>`, runs a
     * second generator over the parsed document, and wraps the result with a class loader rooted
     * at that folder. It throws if either step fails.
     */
    private DocHolder parseDocument(String url)
                throws Exception
    {
        Hashtable options = new Hashtable();
        String homedir = System.getProperty("user.home");

        File cwd = new File(homedir, TEMP_DIR);
        File wsdl;
        long now = System.currentTimeMillis();

        // The current time in milliseconds names the output folder, and the same value is stored
        // in the `DocHolder` so `scavenge` can find the folder again.
        wsdl = new File(cwd, Long.toString(now));
        // Options that take values are given as `String[]`, and flags as `Boolean.TRUE`.
        options.put("d", new String[] { wsdl.getCanonicalPath() });
        options.put("notie", Boolean.TRUE);
        options.put("noskel", Boolean.TRUE);
        options.put("nowarn", Boolean.TRUE);

        String cp = System.getProperty("java.class.path");

        if (_classpath != null) {
            // The compile classpath is the JVM's own class path followed by `_classpath`, so
            // generated code can refer to both.
            cp = cp + File.pathSeparatorChar + _classpath;
        }

        options.put("classpath", new String[] { cp });

        // Code generation
        ASTDocument document = Main.compile(new CodeGenerator(new Vector()), url, options);

        // The output folder's URL is kept on the document; it later becomes the root of the class
        // loader that loads the generated classes.
        document.setWSDLDocument(wsdl.toURL());

        // A false status means the generated Java failed to compile. The message points at
        // `CLASSPATH` because missing classes are the usual cause.
        if (document.getStatus() == false) {
            throw new Exception("Failed to compile Java classes. This error usually occurs when the CLASSPATH setting  is insufficient. Please set the " + CLASSPATH + " parameter in the servlet configuration.");
        }

        // The same options, and so the same output folder, are passed to the second generator,
        // which works from the already parsed document.
        com.syrorio.jbroker.tools.rmi2soap.Main.compile(new ASTDocument[] { document },
                com.syrorio.jbroker.tools.rmi2soap.Main.getCodeGenerator("generic"), options);

        ClassLoader loader = Thread.currentThread().getContextClassLoader();

        // The parent is the request thread's context loader, so generated classes can still
        // resolve the application's own classes.
        loader = new URLClassLoader(new URL[] { document.getWSDLDocument() }, loader);
        return new DocHolder(document, loader, now);
    }

    /**
     * Request parameter maps hold `String[]` values; only the first is kept. For example,
     * `{"test": ["2","5"]}` becomes `{"test": "2"}`.
     */
    private static Map adjust(Map src) {

        Map results = new java.util.HashMap();
        Set entries = src.entrySet();

        for (Iterator it = entries.iterator(); it.hasNext(); ) {

            Map.Entry entry = (Map.Entry)it.next();
            String[] v = (String[])entry.getValue();

            results.put(entry.getKey(), v[0]);
        }

        return results;
    }

    private synchronized DocHolder lookup(String url) {
        return (DocHolder)_docs.get(url);
    }

    private synchronized void store(String url, DocHolder doc) {
        _docs.put(url, doc);
    }

    private synchronized void scavenge() {

        // The cutoff is ten minutes (600000 ms) before now. An entry last used at 09:00:00 is
        // dropped by any request after 09:10:00.
        long then = System.currentTimeMillis() - 600000L;

        for (Iterator it = _docs.values().iterator(); it.hasNext(); ) {

            DocHolder dh = (DocHolder)it.next();

            if (dh.lastUsed() < then) {
                try {
                    File currentDirectory = new File(System.getProperty("user.home"), TEMP_DIR);

                    currentDirectory = new File(currentDirectory, Long.toString(dh.getTimestamp()));
                    // Contents are removed first, because `File.delete` doesn't remove a folder
                    // that isn't empty.
                    delete(currentDirectory.listFiles());
                    currentDirectory.delete();
                }
                catch (Exception e) {
                    // do nothing
                }

                // The cache entry is dropped even when deleting its files failed. Removing through
                // the iterator is what allows changing `_docs` while looping over it.
                it.remove();
            }
        }
    }

    /**
     * Deletes depth first: each subfolder is emptied before it is deleted itself. The array must
     * not be null.
     */
    private static void delete(File[] files) throws Exception {

        for (int i = 0; i < files.length; i++) {

            if (files[i].isDirectory()) {
                delete(files[i].listFiles());
            }

            files[i].delete();
        }
    }

    // Escapes text for inclusion in the generated HTML.
    private static String escape(String s) {

        // A null input is passed through as null; otherwise `<`, `>`, `&` and `"` become entities,
        // so `a<b` becomes `a&lt;b`.
        if (s == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            switch (c) {
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '&': buf.append("&amp;"); break;
                case '"': buf.append("&quot;"); break;
                default: buf.append(c);
            }
        }

        return buf.toString();
    }

    /**
     * Each branch that fully handles the request returns early. Failures and the entry form fall
     * through to the shared trailer and footer at the end.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
                throws IOException, ServletException
    {
        res.setContentType("text/html");

        PrintWriter out = res.getWriter();
        String query = req.getQueryString();

        // The logo is answered before any cache work or page header is written.
        if ("jbroker.gif".equals(query)) {

            GetSupport.logo(out);
            out.flush();
            return;
        }

        // Runs on every page request, so stale generated code is removed without a separate timer.
        scavenge();

        String uri = req.getRequestURI();
        String url = req.getParameter("url");

        GetSupport.header("Novell exteNd Web Services SDK Invoker", out);

        if ((query != null) && (query.startsWith("test"))) {

            Map parms = adjust(req.getParameterMap());
            // A missing `test` parameter yields `Integer.MAX_VALUE` as the id.
            int id = GetSupport.getIntProperty(parms, "test", Integer.MAX_VALUE);
            DocHolder doc = lookup(url);

            if (doc == null) {

                try {
                    // A failed parse caches nothing, so the next request for the same URL tries
                    // again.
                    doc = parseDocument(url);
                    store(url, doc);
                }
                catch (Exception exc) {

                    out.println("<p>Failed to parse WSDL: " + escape(exc.getMessage()) + "</p>");
                }
            }

            if (doc != null) {

                // Updating the use time keeps the entry from being scavenged for another ten
                // minutes.
                doc.markUse();

                ASTDocument document = doc.getDocument();

                if (document.hasPortTypes()) {
                    // Only the first port type of the WSDL is offered.
                    String portType = document.getPortTypes()[0].getName();
                    String base = null;

                    try {
                        base = req.getRequestURL().toString();
                    }
                    catch (Throwable t) {
                        // servlet 2.2, need to create ourselves

                        base = HttpUtils.getRequestURL(req).toString();
                    }

                    Map options = new HashMap();

                    options.put("url", url);

                    ClassLoader loader = Thread.currentThread().getContextClassLoader();

                    // `GetSupport` loads the generated classes through the thread's context
                    // loader, so the document's loader is installed for the call and the previous
                    // one is restored in `finally`.
                    Thread.currentThread().setContextClassLoader(doc.getLoader());
                    try {
                        // Returns right after this call, before the trailer and footer written at
                        // the end of `doGet`.
                        GetSupport.testi(document, portType, uri, id, parms, base, options, out);
                    }
                    finally {
                        Thread.currentThread().setContextClassLoader(loader);
                    }
                    return;
                }
                else {
                    out.println("<p>WSDL has no port types</p>");
                }
            }
        }
        else if ((query != null) && (query.startsWith("invoke"))) {
            DocHolder doc = lookup(url);

            if (doc == null) {

                try {
                    doc = parseDocument(url);
                    store(url, doc);
                }
                catch (Exception exc) {

                    out.println("<p>Failed to parse WSDL: " + escape(exc.getMessage()) + "</p>");
                }
            }

            if (doc != null) {

                doc.markUse();

                ASTDocument document = doc.getDocument();

                if (document.hasPortTypes()) {
                    String portType = document.getPortTypes()[0].getName();
                    Map parms = adjust(req.getParameterMap());
                    ASTService service = null;
                    String port = null;

                    // cycle through the tree finding service with appropriate port.

                    ASTService[] services = document.getServices();

                    // The outer loop stops at the first service that has a SOAP-bound port for the
                    // chosen port type. The inner `break` keeps that service's first such port.
                    for (int i = 0; (services != null) && (i < services.length) && (service == null); i++) {
                        ASTPort[] ports = services[i].getPorts();

                        for (int j = 0; (ports != null) && (j < ports.length); j++) {
                            ASTBinding binding = ports[j].getBinding();

                            if ((binding != null) && (binding instanceof ASTSoapBinding) && binding.getPortTypeName().equals(portType)) {

                                service = services[i];
                                port = ports[j].getLocalName();
                                break;
                            }
                        }
                    }

                    if (service != null) {
                        ClassLoader loader = Thread.currentThread().getContextClassLoader();

                        try {
                            Thread.currentThread().setContextClassLoader(doc.getLoader());
                            // A service named `EchoService` is looked up as
                            // `xmlrpc:soap:EchoService` through the context prepared in `init`.
                            String ns = "xmlrpc:soap:" + service.getName(); // name the service is bound under
                            Service ws = (Service)_ctx.lookup(ns);
                            // The stub getter is found by reflection from the port's local name,
                            // so port `EchoPort` calls `getEchoPort()` on the service.
                            String method = "get" + port;

                            Stub stub = (Stub)ws.getClass().getMethod(method).invoke(ws);

                            GetSupport.invoke(document, stub, uri, parms, out);
                            return;
                        }
                        catch (Exception exc) {
                            // Any failure in the lookup, the reflective call or the invocation
                            // ends up here; the context class loader is restored in `finally`.
                            out.println("<p>Failed to instantiate stub: " + escape(exc.getMessage()) + "</p>");
                        }
                        finally {
                            Thread.currentThread().setContextClassLoader(loader);
                        }
                    }
                    else {
                        out.println("<p>Didn't find service for port type " + portType + "<p>");
                    }
                }
                else {
                    out.println("<p>WSDL has no port types</p>");
                }
            }
        }
        else if ( (query != null) && (query.startsWith("error"))) {
            Map parms = adjust(req.getParameterMap());
            // Shows an error page built from the request parameters, without parsing any WSDL.
            GetSupport.error(parms, uri, out);
            return;
        }
        else if (url != null && url.length() > 0) {
            DocHolder doc = lookup(url);

            if (doc == null) {

                try {
                    doc = parseDocument(url);
                    store(url, doc);
                }
                catch (Exception exc) {
                    out.println("<p>Failed to parse WSDL: " + escape(exc.getMessage()) + "</p>");
                }
            }

            if (doc != null) {

                doc.markUse();

                ASTDocument document = doc.getDocument();

                if (document.hasPortTypes()) {
                    ASTPortType[] ports = document.getPortTypes();
                    Map options = new HashMap();

                    options.put("url", url);

                    // With only `url` given, the page summarises the first port type.
                    GetSupport.test(document, ports[0].getName(), uri, options, out);
                    return;
                }
                else {
                    out.println("<p>WSDL has no port types</p>");
                }
            }
        }
        else {
            out.println("<h1>Novell exteNd Web Services SDK Invoker</h1>");
            out.println("<p>Enter the URL for a WSDL to inspect and invoke:</p>");
            // The form submits by GET to this same servlet, so the entered URL comes back as the
            // `url` parameter and reaches the branch above.
            out.println("<form ENCTYPE=\"multipart/form-data\" method=\"GET\" action=\"\">");
            out.println("<p>URL: <input type=\"text\" size=\"60\" name=\"url\"></p>");
            out.println("<p><input type=\"submit\" value=\"Analyze\"></p>");
            out.println("</form>");
        }

        GetSupport.trailer(uri, out);
        GetSupport.footer(out);

        out.flush();
    }

    // ----------------------------------------------------------------------
    // Holds information about open documents.

    private static final class DocHolder {

        private final ASTDocument _document;
        private final ClassLoader _loader;
        private final long _timestamp;
        /**
         * Stays 0 until `markUse`; `doGet` calls it right after every lookup or store.
         */
        private long _lastUsed;

        /**
         * `now` must be the same value that named the output folder, because `scavenge` rebuilds
         * the folder path from this timestamp.
         */
        public DocHolder(ASTDocument doc, ClassLoader loader, long now) {
            _document = doc;
            _loader = loader;
            _timestamp = now;
        }

        public ASTDocument getDocument() {
            return _document;
        }

        public ClassLoader getLoader() {
            return _loader;
        }

        public long getTimestamp() {
            return _timestamp;
        }

        public void markUse() {
            _lastUsed = System.currentTimeMillis();
        }

        public long lastUsed() {
            return _lastUsed;
        }
    }
}
