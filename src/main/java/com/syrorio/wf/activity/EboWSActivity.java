package com.syrorio.wf.activity;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;

import java.lang.reflect.Method;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Web service activity.
 *
 */
public class EboWSActivity extends EboProcessNode implements EbiWSActivity, EbiWSActivityConstants {
    /**
     * Web service type - rpc/document.
     */
    private String m_callType = null;

    private String m_inDocScopedXPath = null;
    private String m_retDocScopedXPath = null;
    private String m_webserviceURI = null;
    private String m_method = null;
    private String m_nsURI = null;
    private String m_portType = null;
    private String m_serviceName = null;
    private String m_soapAction = null;
    private String m_outputParam = null;
    private String m_rpcClientParam = null;
    private String m_rpcOpParam = null;
    private String m_rpcResultParam = null;

    //=========================================================================
    // Overridden from EboProcessNode
    //=========================================================================

    /**
     * Execute web service at activity arrival.
     */
    public synchronized void notifyArrive(EbiContext context) throws EboActivityException {
        // Set web service properties from the definition.
        initProperties();

        // Process activity as usual.
        super.notifyArrive(context);
    }

    /**
     * Process the web service.
     */
    protected void process(EbiContext context) throws EboActivityException {
        Object retVal = null;
        EbiWorkitem workitem = context.getWorkitem();

        // Print web service properties.
        printWebServiceProperties();

        try {
            // RPC style web services are not supported.
            if (getWebServiceCallType().equalsIgnoreCase("rpc")) {
                // The call type is always set to "document" in initProperties, so this branch is
                // reached only if that changes.
                throw new EboActivityException("E_PN024", new String[]{getName()});
            }

            // Process the document style web service.
            Node docNode = processDocumentStyleWebService(context);

            //  Add the document to the context using the return path, or the input path if no return path is set.
            String retPath = null;						// Identify the return scopedPath.
            // A null result stores nothing.
            if (docNode != null) {
                // A blank return path counts as unset, so the result replaces the data at the
                // input path.
                if (getWebServiceReturnDocumentPath() != null && getWebServiceReturnDocumentPath().trim().length() != 0) {
                    log("Added Return Document Scoped XPath '" + getWebServiceReturnDocumentPath() + "'");
                    retPath = getWebServiceReturnDocumentPath();
                } else {
                    log("Updated Input Document Scoped XPath '" + getWebServiceInputDocumentPath() + "'");
                    retPath = getWebServiceInputDocumentPath();
                }

                // Set the value of the node using the return scoped path.
                EboScopedPathFactory.createScopedPath(retPath).setValue(context, docNode);
            }
        } catch (EboActivityException aex) {
            // Activity exceptions are rethrown as they are so their own codes are not wrapped
            // under E_PN002.
            throw aex;
        } catch (RuntimeException re) {
            throw new EboActivityException(re, "E_PN002", new String[]{getName(), super.parent.getId()});
        } catch (Exception ex) {
            throw new EboActivityException(ex, "E_PN002", new String[]{getName(), super.parent.getId()});
        }

        // Forward the workitem as usual.
        forward(context);
    }

    //=========================================================================
    // Web services helper methods
    //=========================================================================

    /**
     * Initialize instance variables from properties in the definition.
     */
    private void initProperties() {
        // Get properties.		
        EbiProperty docinpath = getProperty("WebServiceInputDocumentPath");
        EbiProperty docexpath = getProperty("WebServiceReturnDocumentPath");
        EbiProperty wsdluri = getProperty("WebServiceURI");
        EbiProperty wsdlop = getProperty("WebServiceMethod");
        EbiProperty wsnsuri = getProperty("WebServiceNamespaceURI");
        EbiProperty wsport = getProperty("WebServicePortType");
        EbiProperty wsname = getProperty("WebServiceName");
        EbiProperty wsaction = getProperty("WebServiceSoapAction");
        EbiProperty wsoutparm = getProperty("WebServiceOutputParameter");
        EbiProperty wsrpcclient = getProperty("WebServiceRPCClient");
        EbiProperty wsrpcop = getProperty("WebServiceRPCOperation");
        EbiProperty wsrpcresult = getProperty("WebServiceRPCResult");

        // Initialize instance variables.
        setWebServiceCallType("document");
        // Properties missing from the definition keep the value from an earlier arrival, because
        // the fields are never cleared.
        if (docinpath != null) {
            setWebServiceInputDocumentPath(docinpath.getPropertyValue());
        }
        if (docexpath != null) {
            setWebServiceReturnDocumentPath(docexpath.getPropertyValue());
        }
        if (wsdluri != null) {
            setWebServiceURI(wsdluri.getPropertyValue());
        }
        if (wsdlop != null) {
            setWebServiceMethod(wsdlop.getPropertyValue());
        }
        if (wsnsuri != null) {
            setWebServiceNamespaceURI(wsnsuri.getPropertyValue());
        }
        if (wsport != null) {
            setWebServicePortType(wsport.getPropertyValue());
        }
        if (wsname != null) {
            setWebServiceName(wsname.getPropertyValue());
        }
        if (wsaction != null) {
            setWebServiceSoapAction(wsaction.getPropertyValue());
        }
        if (wsoutparm != null) {
            setWebServiceOutputParameter(wsoutparm.getPropertyValue());
        }
        if (wsrpcclient != null) {
            // The RPC settings are stored but used only by processRPCStyleWebService.
            m_rpcClientParam = wsrpcclient.getPropertyValue();
        }
        if (wsrpcop != null) {
            m_rpcOpParam = wsrpcop.getPropertyValue();
        }
        if (wsrpcresult != null) {
            m_rpcResultParam = wsrpcresult.getPropertyValue();
        }
    }

    /**
     * Process the RPC style web services.
     */
    private void processRPCStyleWebService(EbiWorkitem workitem) throws Exception {

        // Invoke custom web service.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        // Load the class.
        Class webServices = cl.loadClass(m_rpcClientParam);

        // Get the process() method on the class.
        Class[] params = new Class[3];
        params[0] = EbiWorkitem.class;
        params[1] = String.class;
        params[2] = String.class;
        // The client class must have a public no-argument constructor and a public
        // process(EbiWorkitem, String, String) method.
        Method process = webServices.getMethod("process", params);

        // Instantiate the class.
        Object wsClass = webServices.newInstance();

        // Invoke the method.
        Object[] objParams = new Object[3];
        objParams[0] = workitem;
        objParams[1] = m_rpcOpParam;
        objParams[2] = m_rpcResultParam;
        process.invoke(wsClass, objParams);
    }

    /**
     * Process the document style web services.
     */
    private Node processDocumentStyleWebService(EbiContext context) throws Exception {
        Node docNode = null;
        Document inputDoc = null;

        // Get XML data for the web service from the context scoped xpath.
        Node retNode = (Node) EboScopedPathFactory.createScopedPath(getWebServiceInputDocumentPath()).getValue(context);

        // If the input node is not a document, create one.
        if (retNode.getNodeType() == Node.DOCUMENT_NODE) {
            // A node that is already a document is used as it is; any other node is deep-copied
            // into a new document.
            inputDoc = (Document) retNode;
        } else {
            inputDoc = EboXmlHelper.getDocumentBuilder().newDocument();
            inputDoc.appendChild(inputDoc.importNode(retNode, true));
        }

        // inputDoc is always assigned above, so this check never triggers; a null value at the
        // input path fails earlier on getNodeType.
        if (inputDoc == null) {
            throw new Exception("Web Service Input Document is null");
        }
        log("Retrieved Input Document from Scoped XPath '" + getWebServiceInputDocumentPath() + "'");

        // Process the web service.
        if (getWebServiceURI() != null && getWebServiceMethod() != null) {
            // No call is made unless both the URI and the method are set; in that case null is
            // returned and no result is stored.
            Object retVal = callDocumentStyleWebService(inputDoc);
            if (retVal instanceof Node) {
                Document retDoc = null;
                Node retNode2 = (Node) retVal;

                if (retNode2.getNodeType() == Node.DOCUMENT_NODE) {
                    retDoc = (Document) retNode2;
                } else {
                    retDoc = EboXmlHelper.getDocumentBuilder().newDocument();
                    retDoc.appendChild(retDoc.importNode(retNode2, true));
                }

                // Print the document.
                if (retDoc != null) {
                    log("\n  Document Returned:\n\n" + EboXmlUtil.serialize(retDoc) + "\n");
                }

                // The original returned node is stored, not the wrapping document, which is built
                // only for logging.
                docNode = retNode2;
            }
        }

        return docNode;
    }

    /**
     * Call the document style web service through the generic JAX-RPC Call interface.
     */
    private Object callDocumentStyleWebService(Document inputDoc) throws Exception {
        Object retVal = null;

        // Show the input document.
        log("\n  Input Document:\n\n" + EboXmlUtil
                .serialize(inputDoc) + "\n");

        // Use the document element as the single input node.
        Node node = inputDoc.getDocumentElement();

        // Get the namespace information.
        String inputNS = node.getNamespaceURI();
        // For document-literal wrapped calls the root element names the input part. For example,
        // {urn:a}getQuote gives the input QName {urn:a}getQuote.
        String inputParm = node.getLocalName();
        String outputParm;
        if (getWebServiceOutputParameter() != null) {
            outputParm = getWebServiceOutputParameter();
        } else {
            // The default output element is the method name plus "Response", such as
            // getQuoteResponse. It is saved into the field, so later calls reuse it.
            outputParm = getWebServiceMethod() + "Response";
            setWebServiceOutputParameter(outputParm);
        }

        // This section handles document-literal wrapped SOAP messages.
        QName inputName = new QName(inputNS, inputParm);
        // The output element takes the input's namespace, while the operation name uses the
        // configured namespace URI.
        QName outputName = new QName(inputNS, outputParm);
        QName opName = new QName(getWebServiceNamespaceURI(), getWebServiceMethod());

        // Get the service and create a port.
        Call call = getCall();

        // Specify the service endpoint.
        call.setTargetEndpointAddress(getWebServiceURI());

        // Specify the operation and parameters.
        call.addParameter(inputName.toString(), inputName, Element.class, ParameterMode.IN);
        call.addParameter(outputName.toString(), outputName, Element.class, ParameterMode.OUT);
        call.setReturnType(outputName, Element.class);
        call.setProperty(Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
        call.setProperty(Call.SOAPACTION_URI_PROPERTY, getWebServiceSoapAction());
        call.setProperty(Call.OPERATION_STYLE_PROPERTY, "document");
        // A null encoding style gives literal rather than SOAP-encoded bodies, as document style
        // requires.
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, null);
        call.setOperationName(opName);

        Object parms[] = {node};

        // Invoke the service passing the input parameters.
        retVal = call.invoke(parms);

        // If the call returned null, take the returned value from the output values.
        if (retVal == null) {
            // When invoke returns null, the last OUT value becomes the result.
            Iterator iter = call.getOutputValues().iterator();

            // Keep the last output value.
            while (iter.hasNext()) {
                retVal = iter.next();
            }
        }

        log("Object returned from call: " + retVal);

        return retVal;
    }

    /**
     * Create and return a Call object.
     */
    private Call getCall() throws Exception {
        QName wsPortQName = new QName(getWebServiceNamespaceURI(), getWebServicePortType());
        QName wsQName = new QName(getWebServiceNamespaceURI(), getWebServiceName());

        // Provide the system property for ServiceFactory.
        log("Setting system property: " + "javax.xml.rpc.ServiceFactory");
        // This is a JVM-wide system property, so it also changes which ServiceFactory other code
        // in the same JVM gets. It has to be set before newInstance below reads it.
        System.setProperty("javax.xml.rpc.ServiceFactory", "com.syrorio.jbroker.web.xml.rpc.ServiceFactoryDelegate");
        log("Finished setting system property: " + "javax.xml.rpc.ServiceFactory");
        log(("System property " + "javax.xml.rpc.ServiceFactory") + " is now " + System
                .getProperty("javax.xml.rpc.ServiceFactory"));

        // Create the ServiceFactory.
        ServiceFactory factory = ServiceFactory.newInstance();

        // Get the Service object.
        javax.xml.rpc.Service service = factory.createService(wsQName);

        // Get the Call object.
        Call call = service.createCall(wsPortQName);

        return call;
    }

    /**
     * Print the Web Service properties.
     */
    private void printWebServiceProperties() {
        log("\n  Web Service Properties:" + "\n    " + "WebServiceInputDocumentPath" + " = " +
                getWebServiceInputDocumentPath() + "\n    " + "WebServiceReturnDocumentPath" + " = " +
                getWebServiceReturnDocumentPath() + "\n    " + "WebServiceURI" + " = " + getWebServiceURI() + "\n    " +
                "WebServiceMethod" + " = " + getWebServiceMethod() + "\n    " + "WebServiceNamespaceURI" + " = " +
                getWebServiceNamespaceURI() + "\n    " + "WebServicePortType" + " = " + getWebServicePortType() +
                "\n    " + "WebServiceName" + " = " + getWebServiceName() + "\n    " + "WebServiceSoapAction" + " = " +
                getWebServiceSoapAction() + "\n    " + "WebServiceOutputParameter" + " = " + getWebServiceOutputParameter() +
                "\n");
    }

    //=========================================================================
    // Property accessors
    //=========================================================================

    /**
     * Returns the web service name.
     */
    private String getWebServiceName() {
        return m_serviceName;
    }

    /**
     * Returns the port type.
     */
    private String getWebServicePortType() {
        return m_portType;
    }

    /**
     * Returns the Web Service operation.
     */
    private String getWebServiceMethod() {
        return m_method;
    }

    /**
     * Returns the scoped X-Path to the XML input document.
     */
    private String getWebServiceInputDocumentPath() {
        return m_inDocScopedXPath;
    }

    /**
     * Returns the return scoped X-Path to the XML document.
     */
    private String getWebServiceReturnDocumentPath() {
        return m_retDocScopedXPath;
    }

    /**
     * Returns the output parameter.
     */
    private String getWebServiceOutputParameter() {
        return m_outputParam;
    }

    /**
     * Returns the SOAP action.
     */
    private String getWebServiceSoapAction() {
        return m_soapAction;
    }

    /**
     * Returns the Web Service namespace URI.
     */
    private String getWebServiceNamespaceURI() {
        return m_nsURI;
    }

    /**
     * Returns the Web Service Connection URI.
     */
    private String getWebServiceURI() {
        return m_webserviceURI;
    }

    /**
     * Returns the Web Service operation type.
     */
    private String getWebServiceCallType() {
        return m_callType;
    }

    private void setWebServiceName(String name) {
        m_serviceName = name;
    }

    private void setWebServicePortType(String type) {
        m_portType = type;
    }

    private void setWebServiceMethod(String op) {
        m_method = op;
    }

    private void setWebServiceInputDocumentPath(String xpath) {
        m_inDocScopedXPath = xpath;
    }

    private void setWebServiceReturnDocumentPath(String xpath) {
        m_retDocScopedXPath = xpath;
    }

    private void setWebServiceOutputParameter(String param) {
        m_outputParam = param;
    }

    private void setWebServiceSoapAction(String action) {
        m_soapAction = action;
    }

    private void setWebServiceNamespaceURI(String namespace) {
        m_nsURI = namespace;
    }

    private void setWebServiceURI(String uri) {
        m_webserviceURI = uri;
    }

    private void setWebServiceCallType(String type) {
        m_callType = type;
    }

    //=========================================================================
    // Private helper methods
    //=========================================================================

    /**
     * Log the message if info logging is enabled.
     *
     */
    private void log(String msg) {
        if (getLog().isInfo()) {
            // The runtime class name prefixes each message, so subclasses log under their own
            // name.
            getLog().info(this.getClass().getName() + ": " + msg);
        }
    }

    //=========================================================================
    // Constructors
    //=========================================================================

    public EboWSActivity() {
    }

    public EboWSActivity(org.w3c.dom.Element definition, EbiProcess parent) {
        super(definition, parent);
    }

}
