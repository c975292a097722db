/*
 * Client stub that carries out the three remote operations over one SOAP binding. Each operation
 * method follows the same steps: store the operation name, SOAP action and content type as
 * delegate properties, then open a request and copy the delegate's properties onto it. It then
 * writes the caller's object as the request element, invokes, and reads the response element back
 * as a plain Object. The constructors set the schema and version properties and the type mapping
 * registry used to marshal those objects.
 */
package com.novell.afw.portal.portlet.stockquote;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.portable.Stub;

import java.util.Properties;

public class DelayedStockQuoteSoap_Stub extends Stub implements DelayedStockQuoteSoap, javax.xml.rpc.Stub {
    /**
     * Port type name handed to the base Stub constructor together with _bindings.
     */
    private static QName _portType = new QName("http://ws.cdyne.com/", "DelayedStockQuoteSoap");

    /**
     * The single binding: SOAP at the service endpoint.
     */
    private static final Binding[] _bindings = new Binding[] { new Binding("soap", // binding
                                                                                  // type
            "http://ws.cdyne.com/delayedstockquote/delayedstockquote.asmx") };                    // location

    /**
     * Extra type mappings, imported only into a newly created registry and only when non-empty; a
     * registry passed to the constructor never gets them.
     */
    static final Properties _tmprops = new Properties();

    /**
     * Cached on the first readObject so later replies skip Class.forName.
     */
    private static Class objectClass;

    /**
     * Sends the caller's object as the ImportantMessage element and returns the
     * ImportantMessageResponse element, or null when the reply carries no return value.
     */
    public Object importantMessage(Object parameters) throws java.rmi.RemoteException {
        com.syrorio.jbroker.web.portable.ClientRequest _request = null;
        com.syrorio.jbroker.web.portable.InputStream _is = null;
        com.syrorio.jbroker.web.portable.OutputStream _os = null;
        Object _retVal = null;
        try {
            // Delegate properties persist between calls, so each operation overwrites the name and
            // soapAction left by the previous one before they are copied.
            _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName("http://ws.cdyne.com/",
                    "ImportantMessage"));

            _request = _request("ImportantMessage", true, "literal", true, "\"http://ws.cdyne.com/ImportantMessage\"");
            _getDelegate().setProperty("soapAction", "\"http://ws.cdyne.com/ImportantMessage\"");
            _getDelegate().setProperty("http.content.type", "text/xml; charset=utf-8");

            // Must come after the setProperty calls above: the request gets the delegate's
            // properties as they stand now, and anything set later would not reach it.
            _request._setProperties(_getDelegate().getProperties());

            _os = (OutputStream) _request;

            _os.writeObject(parameters, "http://ws.cdyne.com/", "ImportantMessage");

            _is = (InputStream) _invoke(_request);

            try {
                // An EOFException here means the reply had no body element; _retVal then stays
                // null and null is returned.
                _retVal = _is.readObject((objectClass != null) ? objectClass
                        : (objectClass = loadClass("java.lang.Object")), "http://ws.cdyne.com/",
                        "ImportantMessageResponse");
            } catch (java.io.EOFException _e) {
                // other end returned no return value.
            }

            return _retVal;
        } catch (Throwable _ex) {
            // A framework ServiceException that wraps another exception is unwrapped first, so
            // mapToRemote sees the underlying failure; any other Throwable, runtime errors
            // included, is passed to mapToRemote as it is.
            if (_ex instanceof com.syrorio.jbroker.web.ServiceException) {
                com.syrorio.jbroker.web.ServiceException _se = (com.syrorio.jbroker.web.ServiceException) _ex;
                if (_se.getTargetException() != null) {
                    _ex = _se.getTargetException();
                }
            }
            throw com.syrorio.jbroker.web.ServiceException.mapToRemote(_ex);
        }

    }

    /**
     * Same steps as importantMessage with the GetQuickQuote element names and SOAP action; a reply
     * without a value yields null.
     */
    public Object getQuickQuote(Object parameters) throws java.rmi.RemoteException {
        com.syrorio.jbroker.web.portable.ClientRequest _request = null;
        com.syrorio.jbroker.web.portable.InputStream _is = null;
        com.syrorio.jbroker.web.portable.OutputStream _os = null;
        Object _retVal = null;
        try {
            _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName("http://ws.cdyne.com/", "GetQuickQuote"));

            _request = _request("GetQuickQuote", true, "literal", true, "\"http://ws.cdyne.com/GetQuickQuote\"");
            _getDelegate().setProperty("soapAction", "\"http://ws.cdyne.com/GetQuickQuote\"");
            _getDelegate().setProperty("http.content.type", "text/xml; charset=utf-8");

            _request._setProperties(_getDelegate().getProperties());

            _os = (OutputStream) _request;

            _os.writeObject(parameters, "http://ws.cdyne.com/", "GetQuickQuote");

            _is = (InputStream) _invoke(_request);

            try {
                _retVal = _is.readObject((objectClass != null) ? objectClass
                        : (objectClass = loadClass("java.lang.Object")), "http://ws.cdyne.com/", "GetQuickQuoteResponse");
            } catch (java.io.EOFException _e) {
                // other end returned no return value.
            }

            return _retVal;
        } catch (Throwable _ex) {
            if (_ex instanceof com.syrorio.jbroker.web.ServiceException) {
                com.syrorio.jbroker.web.ServiceException _se = (com.syrorio.jbroker.web.ServiceException) _ex;
                if (_se.getTargetException() != null) {
                    _ex = _se.getTargetException();
                }
            }
            throw com.syrorio.jbroker.web.ServiceException.mapToRemote(_ex);
        }

    }

    /**
     * Same steps as importantMessage with the GetQuote element names and SOAP action; a reply
     * without a value yields null.
     */
    public Object getQuote(Object parameters) throws java.rmi.RemoteException {
        com.syrorio.jbroker.web.portable.ClientRequest _request = null;
        com.syrorio.jbroker.web.portable.InputStream _is = null;
        com.syrorio.jbroker.web.portable.OutputStream _os = null;
        Object _retVal = null;
        try {
            _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName("http://ws.cdyne.com/", "GetQuote"));

            _request = _request("GetQuote", true, "literal", true, "\"http://ws.cdyne.com/GetQuote\"");
            _getDelegate().setProperty("soapAction", "\"http://ws.cdyne.com/GetQuote\"");
            _getDelegate().setProperty("http.content.type", "text/xml; charset=utf-8");

            _request._setProperties(_getDelegate().getProperties());

            _os = (OutputStream) _request;

            _os.writeObject(parameters, "http://ws.cdyne.com/", "GetQuote");

            _is = (InputStream) _invoke(_request);

            try {
                _retVal = _is.readObject((objectClass != null) ? objectClass
                        : (objectClass = loadClass("java.lang.Object")), "http://ws.cdyne.com/", "GetQuoteResponse");
            } catch (java.io.EOFException _e) {
                // other end returned no return value.
            }

            return _retVal;
        } catch (Throwable _ex) {
            if (_ex instanceof com.syrorio.jbroker.web.ServiceException) {
                com.syrorio.jbroker.web.ServiceException _se = (com.syrorio.jbroker.web.ServiceException) _ex;
                if (_se.getTargetException() != null) {
                    _ex = _se.getTargetException();
                }
            }
            throw com.syrorio.jbroker.web.ServiceException.mapToRemote(_ex);
        }

    }

    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError so the class caches
     * can be filled inside expressions.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Same as passing a null registry, which gives a new default registry.
     */
    public DelayedStockQuoteSoap_Stub() {
        this(null);
    }

    /**
     * Installs the given registry unchanged, or else a new default one extended from _tmprops when
     * that holds entries. Any failure during setup is rethrown as a JAXRPCException carrying only
     * the message.
     */
    public DelayedStockQuoteSoap_Stub(DefaultTypeMappingRegistry typeMappingRegistry) {
        super(_portType, _bindings);
        _setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema".intern());
        _setProperty("version", "1.1");
        // initialize type mapping registry; use the supplied one or a default one
        try {
            DefaultTypeMappingRegistry _typeMappingRegistry = null;
            if (typeMappingRegistry != null) {
                _typeMappingRegistry = typeMappingRegistry;
            } else {
                _typeMappingRegistry = new DefaultTypeMappingRegistry();
                if (_tmprops.size() > 0) { // register user supplied type mappings
                    _typeMappingRegistry.importTypeMappings(_tmprops);
                }
            }
            _setTypeMappingRegistry(_typeMappingRegistry);
        } catch (Exception ex) {
            throw new javax.xml.rpc.JAXRPCException("failed to initialize type mapping registry: " + ex.getMessage());
        }
    }
}
