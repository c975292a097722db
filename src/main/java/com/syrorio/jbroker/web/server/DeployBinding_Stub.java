/*
 * Client-side SOAP proxy for Deploy. Each call names its operation and SOAP action, builds the
 * HTTP content type from an optional charset property, and copies the delegate's properties into a
 * new request. It then writes its arguments as XML Schema typed values and invokes the request.
 * Only list reads a reply, a string array stored under the name result. Server faults become a
 * RemoteException carrying the fault string, other failures go through
 * ServiceException.mapToRemote, and any response that was obtained is closed in a finally block.
 */
package com.syrorio.jbroker.web.server;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.portable.ApplicationException;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.portable.Stub;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.xml.rpc.JAXRPCException;

public class DeployBinding_Stub extends Stub implements Deploy {

    /* begin Stub constants */
    private static final String portNs = "http://www.syrorio.com/jbroker/web/server";

    private static final String portName =  "Deploy";

    /**
     * Namespace plus local name identify the port type passed to the Stub superclass, so every
     * request is tied to this one port.
     */
    private static final QName _portType = new QName(portNs, portName);

    /**
     * Empty, so the superclass receives no bindings from this stub.
     */
    private static final Binding[] _bindings = {
    };
    /* end Stub constants */

    public DeployBinding_Stub() {
        // A null registry makes the other constructor create a fresh DefaultTypeMappingRegistry.
        this(null);
    }

    public DeployBinding_Stub(DefaultTypeMappingRegistry registry) {
        super(_portType, _bindings);
        // The interned schema URI and SOAP version are set as stub properties before any call is
        // made.
        _setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema".intern());
        _setProperty("version", "1.1");
        try {
            DefaultTypeMappingRegistry defaultRegistry;
            // A caller-supplied registry takes precedence, so custom type mappings can be shared
            // across stubs.
            if (registry != null) {
                defaultRegistry = registry;
            } else {
                defaultRegistry = new DefaultTypeMappingRegistry();
            }
            _setTypeMappingRegistry(defaultRegistry);
        } catch (Exception e) {
            // Any failure while installing the registry aborts construction as an unchecked
            // JAXRPCException, keeping only the original message.
            throw new JAXRPCException("failed to initialize type mapping registry: " + e.getMessage());
        }
    }

    /**
     * Deploys the specified web service
     */
    public void deploy(java.lang.String warName, byte[] wsData) throws RemoteException {
        // Declared outside the try so the finally block can close whatever response was obtained,
        // and skip closing when invoke never returned.
        ClientResponse _response = null;
        try {
            // The operation name and soapAction are put on the delegate before its properties are
            // copied into the request, so the request carries them.
            _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "deploy"));
            ClientRequest _request = _request("deploy", false, "http://schemas.xmlsoap.org/soap/encoding/", false, "\"http://www.syrorio.com/jbroker/web/server/deploy\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
            _getDelegate().setProperty("soapAction", "\"http://www.syrorio.com/jbroker/web/server/deploy\"");
            String content_type_prefix_deploy = "text/xml; charset=";
            // The charset falls back to utf-8 when the property is unset, giving "text/xml;
            // charset=utf-8"; a value of ISO-8859-1 gives "text/xml; charset=ISO-8859-1".
            String charsetName_deploy = (String) _getDelegate().getProperty("jbroker.web.charset");
            if (charsetName_deploy == null) {
                charsetName_deploy = "utf-8";
            }
            String content_type_deploy = content_type_prefix_deploy + charsetName_deploy;
            _getDelegate().setProperty("http.content.type", content_type_deploy);
            // This copy must come after every setProperty above, or the request would miss the
            // operation name, action and content type.
            _request._setProperties(_getDelegate().getProperties());
            String innerElement = "";
            // The name goes out as an xsd string arg0 and the bytes as base64 arg1; the order
            // matches the deploy signature.
            _request.writeObject(warName, innerElement, "arg0", "http://www.w3.org/2001/XMLSchema", "string");
            _request.writeObject(wsData, innerElement, "arg1", "http://www.w3.org/2001/XMLSchema", "base64");
            _response = _invoke(_request);
        } catch (ApplicationException e) {
            // An ApplicationException carries a SOAP fault from the server and is turned into a
            // RemoteException whose message includes the fault string.
            try {
                Object detail = e.getDetail();
                throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
            } catch (IOException ex) {
                throw ServiceException.mapToRemote(ex);
            }
        } catch (Throwable e) {
            // Any other failure, including runtime errors, is converted through
            // ServiceException.mapToRemote, so callers see only RemoteException.
            throw ServiceException.mapToRemote(e);
        } finally {
            // An IOException from close here is thrown from the finally block and replaces any
            // exception or result already in flight.
            if (_response != null) {
                try {
                    _response.close();
                } catch (IOException e) {
                    throw ServiceException.mapToRemote(e);
                }
            }
        }
        return;
    }

    /**
     * Undeploys the specified web service
     */
    public void undeploy(java.lang.String warName) throws RemoteException {
        // Same flow as deploy but with its own operation name and action, and with a single xsd
        // string argument.
        ClientResponse _response = null;
        try {
            _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "undeploy"));
            ClientRequest _request = _request("undeploy", false, "http://schemas.xmlsoap.org/soap/encoding/", false, "\"http://www.syrorio.com/jbroker/web/server/undeploy\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
            _getDelegate().setProperty("soapAction", "\"http://www.syrorio.com/jbroker/web/server/undeploy\"");
            String content_type_prefix_undeploy = "text/xml; charset=";
            String charsetName_undeploy = (String) _getDelegate().getProperty("jbroker.web.charset");
            if (charsetName_undeploy == null) {
                charsetName_undeploy = "utf-8";
            }
            String content_type_undeploy = content_type_prefix_undeploy + charsetName_undeploy;
            _getDelegate().setProperty("http.content.type", content_type_undeploy);
            _request._setProperties(_getDelegate().getProperties());
            String innerElement = "";
            _request.writeObject(warName, innerElement, "arg0", "http://www.w3.org/2001/XMLSchema", "string");
            _response = _invoke(_request);
        } catch (ApplicationException e) {
            try {
                Object detail = e.getDetail();
                throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
            } catch (IOException ex) {
                throw ServiceException.mapToRemote(ex);
            }
        } catch (Throwable e) {
            throw ServiceException.mapToRemote(e);
        } finally {
            if (_response != null) {
                try {
                    _response.close();
                } catch (IOException e) {
                    throw ServiceException.mapToRemote(e);
                }
            }
        }
        return;
    }

    /**
     * Lists the deployed web services
     */
    public java.lang.String[] list() throws RemoteException {
        ClientResponse _response = null;
        try {
            _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "list"));
            // Unlike deploy and undeploy, this request passes true as its second argument and
            // writes no arguments before invoking.
            ClientRequest _request = _request("list", true, "http://schemas.xmlsoap.org/soap/encoding/", false, "\"http://www.syrorio.com/jbroker/web/server/list\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
            _getDelegate().setProperty("soapAction", "\"http://www.syrorio.com/jbroker/web/server/list\"");
            String content_type_prefix_list = "text/xml; charset=";
            String charsetName_list = (String) _getDelegate().getProperty("jbroker.web.charset");
            if (charsetName_list == null) {
                charsetName_list = "utf-8";
            }
            String content_type_list = content_type_prefix_list + charsetName_list;
            _getDelegate().setProperty("http.content.type", content_type_list);
            _request._setProperties(_getDelegate().getProperties());
            _response = _invoke(_request);
            java.lang.Object result = null;
            // The reply element named result is read as String[]; "[Ljava.lang.String;" is the JVM
            // binary name for that array class, resolved on first use and then cached.
            result = _response.readObject((stringArrayClass == null) ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, "result");
            // The value is returned from inside the try, yet the finally block still closes the
            // response first.
            return (String[]) result;
        } catch (ApplicationException e) {
            try {
                Object detail = e.getDetail();
                throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
            } catch (IOException ex) {
                throw ServiceException.mapToRemote(ex);
            }
        } catch (Throwable e) {
            throw ServiceException.mapToRemote(e);
        } finally {
            if (_response != null) {
                try {
                    _response.close();
                } catch (IOException e) {
                    throw ServiceException.mapToRemote(e);
                }
            }
        }
    }

    /**
     * Lazily filled cache of the String[] class used by list.
     */
    static Class stringArrayClass;
    
    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so failing to
     * resolve a class needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
