/*
 * Sets up the client-side object for a SOAP service. A static block records which stub class and
 * SOAP binding serve the one port and its interface, along with per-operation parameter settings.
 * The constructor then prepares one Call for each of the three operations. Callers get a stub by
 * port name or by interface class through the getPort overloads, which check the tables filled by
 * the static block. When a lookup fails, they fall back to a base-class getPort overload that
 * receives the operation settings table. Prepared Calls are kept per port in an instance table and
 * read back with getCalls, and proxy mode is a static flag shared by every instance.
 */
package com.novell.afw.portal.portlet.stockquote;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.xml.rpc.ServiceImpl;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

public class DelayedStockQuoteImpl extends ServiceImpl implements DelayedStockQuote {
    /**
     * Static, so setProxyMode on any instance changes how getPort(QName, Class) routes for every
     * instance; when true and an interface is given, the port name is ignored.
     */
    static boolean _proxy = false;

    /**
     * Set once in the static block below and returned by getServiceName.
     */
    static final QName _serviceName;

    /**
     * Maps the interface class to the stub class name; its single entry is what lets
     * getPort(Class) build the generated stub instead of taking the fallback path.
     */
    static final Hashtable _intfMapping = new Hashtable();

    /**
     * Maps the interface class to its SOAP binding; getPort(Class) gets null here for any
     * interface not listed.
     */
    static final Hashtable _intfBinding = new Hashtable();

    /**
     * Maps the port QName to its SOAP binding; getPort(QName, Class) reads it together with
     * _portMapping.
     */
    static final Hashtable _portBinding = new Hashtable();

    /**
     * Maps the port QName to the stub class name; its key set, a single port, is what getPorts
     * iterates.
     */
    static final Hashtable _portMapping = new Hashtable();

    /**
     * Maps the interface name to a table of operation name to settings; passed to the base-class
     * getPort overload on the fallback paths.
     */
    static final Hashtable _classInfo = new Hashtable();

    static final Properties _tmprops = new Properties();

    /**
     * Per instance: port QName to the list of Call objects added by createCalls, kept in creation
     * order.
     */
    private final Hashtable _calls = new Hashtable();

    /**
     * Lazily filled class caches: each use site loads the class on first need and stores it, so
     * later uses skip Class.forName.
     */
    private static Class delayedStockQuoteSoapClass;

    private static Class remoteClass;

    private static Class objectClass;

    static {
        // The two class-keyed tables and the two port-keyed tables point at the same binding and
        // stub class, so either lookup route builds the same stub.
        _serviceName = new QName("http://ws.cdyne.com/", "com.novell.afw.portal.portlet.stockquote.DelayedStockQuote");
        _intfBinding.put((delayedStockQuoteSoapClass != null) ? delayedStockQuoteSoapClass
                : (delayedStockQuoteSoapClass = loadClass("com.novell.afw.portal.portlet.stockquote.DelayedStockQuoteSoap")),
                new Binding("soap", "http://ws.cdyne.com/delayedstockquote/delayedstockquote.asmx"));
        _portBinding.put(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"),
                new Binding("soap", "http://ws.cdyne.com/delayedstockquote/delayedstockquote.asmx"));
        _intfMapping.put((delayedStockQuoteSoapClass != null) ? delayedStockQuoteSoapClass
                : (delayedStockQuoteSoapClass = loadClass("com.novell.afw.portal.portlet.stockquote.DelayedStockQuoteSoap")),
                "com.novell.afw.portal.portlet.stockquote.DelayedStockQuoteSoap_Stub");
        _portMapping.put(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"),
                "com.novell.afw.portal.portlet.stockquote.DelayedStockQuoteSoap_Stub");
        // Each of the three operations gets a table with a Properties entry holding its quoted
        // SOAP action, a Param0 entry naming the input part and a Result entry naming the output
        // part; only the action differs between them.
        Hashtable params;
        Hashtable tbl;
        Properties props;
        // params and props are reassigned before each put, so every entry stores its own object
        // instead of sharing one.
        tbl = new Hashtable();
        params = new Hashtable();
        props = new Properties();
        props.setProperty("jbroker.web.soap.action", "\"http://ws.cdyne.com/ImportantMessage\"");
        params.put("Properties", props);
        props = new Properties();
        props.setProperty("jbroker.web.parameter.name", "parameters");
        props.setProperty("jbroker.web.parameter.inout", "1");
        params.put("Param0", props);
        props = new Properties();
        props.setProperty("jbroker.web.parameter.name", "parameters1");
        props.setProperty("jbroker.web.parameter.inout", "2");
        params.put("Result", props);
        tbl.put("ImportantMessage", params);
        params = new Hashtable();
        props = new Properties();
        props.setProperty("jbroker.web.soap.action", "\"http://ws.cdyne.com/GetQuickQuote\"");
        params.put("Properties", props);
        props = new Properties();
        props.setProperty("jbroker.web.parameter.name", "parameters");
        props.setProperty("jbroker.web.parameter.inout", "1");
        params.put("Param0", props);
        props = new Properties();
        props.setProperty("jbroker.web.parameter.name", "parameters1");
        props.setProperty("jbroker.web.parameter.inout", "2");
        params.put("Result", props);
        tbl.put("GetQuickQuote", params);
        params = new Hashtable();
        props = new Properties();
        props.setProperty("jbroker.web.soap.action", "\"http://ws.cdyne.com/GetQuote\"");
        params.put("Properties", props);
        props = new Properties();
        props.setProperty("jbroker.web.parameter.name", "parameters");
        props.setProperty("jbroker.web.parameter.inout", "1");
        params.put("Param0", props);
        props = new Properties();
        props.setProperty("jbroker.web.parameter.name", "parameters1");
        props.setProperty("jbroker.web.parameter.inout", "2");
        params.put("Result", props);
        tbl.put("GetQuote", params);
        // Keyed by the interface's qualified name as a String, not by the Class object as the
        // interface tables above are.
        _classInfo.put("com.novell.afw.portal.portlet.stockquote.DelayedStockQuoteSoap", tbl);
    }

    public DelayedStockQuoteImpl() {
        // create call object on service construction; there should be a call
        // object per operation
        try {
            createCalls();
        } catch (javax.xml.rpc.ServiceException e) {
            // The constructor declares no checked exception, so a ServiceException from
            // createCalls becomes an unchecked JAXRPCException; only its message is kept, not the
            // exception itself as a cause.
            throw new JAXRPCException("failed to create the call objects: " + e.getMessage());
        }
    }

    public QName getServiceName() {
        return _serviceName;
    }

    public Iterator getPorts() {
        return _portMapping.keySet().iterator();
    }

    public void setProxyMode(boolean proxy) {
        _proxy = proxy;
    }

    public boolean getProxyMode() {
        return _proxy;
    }

    /**
     * Returns a fixed local file URL; the MalformedURLException branch returns null instead of
     * throwing, so callers must allow for a null location.
     */
    public URL getWSDLDocumentLocation() {
        try {
            return new URL("file:/E:/Projects/StockQuote/delayedstockquote.wsdl");
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Checks in order: null class, then a class that is not a subtype of java.rmi.Remote, each
     * raising ServiceException. Then the class-keyed tables choose the route. For example,
     * DelayedStockQuoteSoap.class finds the stub name and its binding, while any other Remote
     * interface gets null for both and takes the fallback.
     */
    public Remote getPort(Class portInterface) throws ServiceException {
        if (portInterface == null) {
            throw new ServiceException("No Service class specified.");
        }

        if (!((remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))).isAssignableFrom(
                portInterface)) {
            throw new ServiceException("Class is not a valid Interface.");
        }

        String intfName = (String) _intfMapping.get(portInterface);
        Binding binding = (Binding) _intfBinding.get(portInterface);

        // Interface not listed in _intfMapping: use the overload that takes the operation settings
        // table with a null port name; binding is null too, since the static block fills both
        // class tables with the same key.
        if (intfName == null) {
            return getPort(portInterface, binding, _classInfo, _typeMappingRegistry, (javax.xml.namespace.QName) null);
        }

        return getPort(intfName, binding, _typeMappingRegistry);
    }

    /**
     * The interface route is taken when proxy mode is on and an interface is given, or when no
     * port name is given; otherwise the port tables decide.
     */
    public Remote getPort(QName portName, Class portInterface) throws ServiceException {
        if ((getProxyMode() && (portInterface != null)) || (portName == null)) {
            if (portInterface == null) {
                throw new ServiceException("No Service class specified.");
            }

            if (!((remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")))
                    .isAssignableFrom(portInterface)) {
                throw new ServiceException("Class is not a valid Interface.");
            }

            return getPort(portInterface, (Binding) _intfBinding.get(portInterface), _classInfo,
                    _typeMappingRegistry, (javax.xml.namespace.QName) null);
        }

        // An unknown port name, or a stub that fails to build, retries with a null port name,
        // which forces the interface route. With a null interface, that retry throws "No Service
        // class specified." For example, getDelayedStockQuoteSoap passes the known port and null,
        // so any failure to build the stub ends in that ServiceException instead of the first
        // exception.
        String portType = (String) _portMapping.get(portName);
        Binding binding = (Binding) _portBinding.get(portName);

        if (portType == null) {
            return getPort(null, portInterface);
        }

        try {
            return getPort(portType, binding, portName, _typeMappingRegistry);
        } catch (Exception e) {
            return getPort(null, portInterface);
        }
    }

    /**
     * Returns null rather than an empty array for a port with no recorded calls; otherwise it
     * returns a new array in the order createCalls added them.
     */
    public Call[] getCalls(QName portName) throws ServiceException {
        ArrayList calls = (ArrayList) _calls.get(portName);
        if (calls == null) {
            return null;
        }
        return (Call[]) calls.toArray(new Call[calls.size()]);
    }

    /**
     * Creates the list on the first call for a port; later calls append to it, with no check for
     * duplicates.
     */
    private void addCall(QName portName, Call call) {
        ArrayList calls = (ArrayList) _calls.get(portName);
        if (calls == null) {
            calls = new ArrayList();
            _calls.put(portName, calls);
        }
        calls.add(call);
    }

    /**
     * Uses the port-name route with a null interface and casts the result to the stub class that
     * _portMapping names.
     */
    public DelayedStockQuoteSoap_Stub getDelayedStockQuoteSoap() throws javax.xml.rpc.ServiceException {
        return (DelayedStockQuoteSoap_Stub) getPort(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), null);
    }

    /**
     * Builds one Call per operation, in the order ImportantMessage, GetQuickQuote, GetQuote, all
     * on the same port and endpoint. Each takes its request element as IN parameter "parameters"
     * and declares its response element both as OUT parameter "parameters1" and as the return
     * type. All three are typed as java.lang.Object and use document style.
     */
    private void createCalls() throws javax.xml.rpc.ServiceException {
        Call call = null;

        call = createCall(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), new QName("http://ws.cdyne.com/",
                "ImportantMessage"));
        call.addParameter("parameters", new QName("http://ws.cdyne.com/", "ImportantMessage"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")),
                ParameterMode.IN);
        call.addParameter("parameters1", new QName("http://ws.cdyne.com/", "ImportantMessageResponse"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")),
                ParameterMode.OUT);
        call.setReturnType(new QName("http://ws.cdyne.com/", "ImportantMessageResponse"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")));
        call.setProperty("javax.xml.rpc.soap.operation.style", "document");
        // The SOAP action keeps its surrounding double quotes, the same value stored for the
        // operation in the static settings table.
        call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"http://ws.cdyne.com/ImportantMessage\"");
        call.setTargetEndpointAddress("http://ws.cdyne.com/delayedstockquote/delayedstockquote.asmx");
        addCall(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), call);

        call = createCall(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), new QName("http://ws.cdyne.com/",
                "GetQuickQuote"));
        call.addParameter("parameters", new QName("http://ws.cdyne.com/", "GetQuickQuote"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")),
                ParameterMode.IN);
        call.addParameter("parameters1", new QName("http://ws.cdyne.com/", "GetQuickQuoteResponse"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")),
                ParameterMode.OUT);
        call.setReturnType(new QName("http://ws.cdyne.com/", "GetQuickQuoteResponse"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")));
        call.setProperty("javax.xml.rpc.soap.operation.style", "document");
        call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"http://ws.cdyne.com/GetQuickQuote\"");
        call.setTargetEndpointAddress("http://ws.cdyne.com/delayedstockquote/delayedstockquote.asmx");
        addCall(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), call);

        call = createCall(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), new QName("http://ws.cdyne.com/",
                "GetQuote"));
        call.addParameter("parameters", new QName("http://ws.cdyne.com/", "GetQuote"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")),
                ParameterMode.IN);
        call.addParameter("parameters1", new QName("http://ws.cdyne.com/", "GetQuoteResponse"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")),
                ParameterMode.OUT);
        call.setReturnType(new QName("http://ws.cdyne.com/", "GetQuoteResponse"),
                (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")));
        call.setProperty("javax.xml.rpc.soap.operation.style", "document");
        call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"http://ws.cdyne.com/GetQuote\"");
        call.setTargetEndpointAddress("http://ws.cdyne.com/delayedstockquote/delayedstockquote.asmx");
        addCall(new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap"), call);

    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
     * class caches can be filled inside expressions and static blocks without a throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
