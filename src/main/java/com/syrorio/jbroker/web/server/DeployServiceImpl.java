/*
 * Client-side JAX-RPC service for the deploy port: static tables tie the Deploy interface and the
 * DeployPort name to a stub class name and describe each operation's SOAP action and parameters.
 * Construction runs initialize, which builds one prebuilt Call each for deploy, undeploy and list
 * under DeployPort and gives each port a handler chain. The getPort overloads pick either the
 * named stub class or the superclass's interface-driven path fed by _classInfo, with the static
 * _proxy flag steering the two-argument form. getCalls and createCall answer only for ports that
 * createCalls registered, so initialize must have run first.
 */
package com.syrorio.jbroker.web.server;

import com.syrorio.jbroker.web.Binding;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;

/**
 * Generated Service Implementation class for
 * com.syrorio.jbroker.web.server.DeployService.
 *
 */
public class DeployServiceImpl extends com.syrorio.jbroker.web.xml.rpc.ServiceImpl 
                               implements DeployService {

    /**
     * Static, so setProxyMode on any instance changes the flag for every instance; getPort(QName,
     * Class) reads it on each call.
     */
    static boolean _proxy = true;


    /**
     * Interface Class to stub class name; Deploy is its only entry, so getPort(Class) takes the
     * stub route for Deploy alone.
     */
    static final HashMap _intfMapping;
    /**
     * _intfBinding and _portBinding never receive entries here, so every Binding looked up in
     * getPort is null when passed on.
     */
    static final HashMap _intfBinding;
    /**
     * Its keys are the ports that getPorts iterates and that initialize gives handler chains; only
     * DeployPort is present.
     */
    static final HashMap _portMapping;
    static final HashMap _portBinding;
    /**
     * Nested as interface name, then operation name, then "Properties"/"ParamN"/"Result" to a
     * Properties object; handed to the superclass only on the interface-driven getPort path.
     */
    static final HashMap _classInfo;

    // cached class literals
    static Class stringClass = null; 
    /**
     * Each of these is filled on first use by the ternary-plus-loadClass pattern, so a class is
     * looked up once and then reused.
     */
    static Class byteArrayClass = null; 
    static Class remoteClass = null; 
    static Class deployClass = null; 
           static Class stringArrayClass = null; 


    static {
        _intfMapping = new HashMap();
        // Deploy is loaded during class initialization, so a missing Deploy class makes the whole
        // class fail to initialize with NoClassDefFoundError.
        _intfMapping.put((deployClass == null ? (deployClass = loadClass("com.syrorio.jbroker.web.server.Deploy")) : deployClass), "com.syrorio.jbroker.web.server.DeployBinding_Stub");
        _intfBinding = new HashMap();
        _portMapping = new HashMap();
        _portMapping.put(new QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"), "com.syrorio.jbroker.web.server.DeployBinding_Stub");
        _portBinding = new HashMap();
        _classInfo = new HashMap();
        {
            HashMap tmpOperations = new HashMap();
            {
                HashMap tmpMethods = new HashMap();
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    // The value keeps its literal double quotes, the same string createCalls sets
                    // as the SOAP action URI for deploy.
                    tmpProps.setProperty("jbroker.web.soap.action", "\"http://www.syrorio.com/jbroker/web/server/deploy\"");
                    tmpMethods.put("Properties", tmpProps);
                }
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    tmpProps.setProperty("jbroker.web.parameter.name", "arg0");
                    // "1" marks the input arguments and "2" (see the list entry) the result,
                    // matching the IN parameters and the return type set in createCalls.
                    tmpProps.setProperty("jbroker.web.parameter.inout", "1");
                    tmpProps.setProperty("jbroker.web.parameter.mime", "false");
                    tmpProps.setProperty("jbroker.web.parameter.header", "false");
                    tmpMethods.put("Param0", tmpProps);
                }
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    tmpProps.setProperty("jbroker.web.parameter.name", "arg1");
                    tmpProps.setProperty("jbroker.web.parameter.inout", "1");
                    tmpProps.setProperty("jbroker.web.parameter.mime", "false");
                    tmpProps.setProperty("jbroker.web.parameter.header", "false");
                    tmpMethods.put("Param1", tmpProps);
                }
                // Operation keys are the same local names that createCalls gives its Call objects.
                tmpOperations.put("deploy", tmpMethods);
            }
            {
                HashMap tmpMethods = new HashMap();
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    tmpProps.setProperty("jbroker.web.soap.action", "\"http://www.syrorio.com/jbroker/web/server/undeploy\"");
                    tmpMethods.put("Properties", tmpProps);
                }
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    tmpProps.setProperty("jbroker.web.parameter.name", "arg0");
                    tmpProps.setProperty("jbroker.web.parameter.inout", "1");
                    tmpProps.setProperty("jbroker.web.parameter.mime", "false");
                    tmpProps.setProperty("jbroker.web.parameter.header", "false");
                    tmpMethods.put("Param0", tmpProps);
                }
                tmpOperations.put("undeploy", tmpMethods);
            }
            {
                HashMap tmpMethods = new HashMap();
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    tmpProps.setProperty("jbroker.web.soap.action", "\"http://www.syrorio.com/jbroker/web/server/list\"");
                    tmpMethods.put("Properties", tmpProps);
                }
                {
                    java.util.Properties tmpProps = new java.util.Properties();
                    tmpProps.setProperty("jbroker.web.parameter.name", "result");
                    tmpProps.setProperty("jbroker.web.parameter.inout", "2");
                    tmpProps.setProperty("jbroker.web.parameter.mime", "false");
                    tmpProps.setProperty("jbroker.web.parameter.header", "false");
                    tmpMethods.put("Result", tmpProps);
                }
                tmpOperations.put("list", tmpMethods);
            }
            // Keyed by the interface's class name string, not by the Class object used in
            // _intfMapping.
            _classInfo.put("com.syrorio.jbroker.web.server.Deploy", tmpOperations);
        }
    }

    /**
     * Port QName to an ArrayList of Call; transient, so after deserialization readObject rebuilds
     * it through initialize.
     */
    private transient HashMap _calls = new HashMap();

    public DeployServiceImpl() {

        // This field initializer for _calls runs only after super returns, and initialize then
        // replaces it again.
        super(new QName("http://www.syrorio.com/jbroker/web/server", "DeployService"));
        this.initialize();
    }

    public void initialize() {

        try {
           // A fresh map means re-running initialize, as readObject does, cannot append duplicate
           // Calls to existing lists.
           _calls = new HashMap();
           this.createCalls();
        }
        catch (javax.xml.rpc.ServiceException e){
           // The checked ServiceException becomes an unchecked JAXRPCException, so the constructor
           // and readObject fail without declaring it, keeping only the message text.
           throw new javax.xml.rpc.JAXRPCException("failed to create the call objects: "+e.getMessage());

        }
        // every port starts with an empty handler chain
        java.util.ArrayList l = new java.util.ArrayList();

        // The same ArrayList instance is handed to each port; with DeployPort the only key, one
        // chain is set.
        for(java.util.Iterator it = this.getPorts(); it.hasNext();) {
           javax.xml.namespace.QName portName = (javax.xml.namespace.QName)it.next();
           this.getHandlerRegistry().setHandlerChain(portName, l);
        }
    }

    public java.util.Iterator getPorts() {

   // Reads the static _portMapping, not _calls, though both hold only DeployPort.
   return _portMapping.keySet().iterator();

    }

    public void setProxyMode(boolean proxy) {

        _proxy = proxy;
    }

    public boolean getProxyMode() {

        return _proxy;
    }

    //WSDL URI not yet implemented
    public java.net.URL getWSDLDocumentLocation() {

        return null;
    }

    public java.rmi.Remote getPort(java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if(serviceEndpointInterface == null) 
           throw new javax.xml.rpc.ServiceException("No Service class specified.");
        // Only interfaces assignable to java.rmi.Remote pass; anything else ends at the "not a
        // valid Interface" exception. A mapped interface goes to the stub class by name, an
        // unmapped one to the _classInfo-driven path with no port name.
        if ((remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass).isAssignableFrom(serviceEndpointInterface)) {
           String portClassName = (String)_intfMapping.get(serviceEndpointInterface); 
           Binding binding = (Binding)_intfBinding.get(serviceEndpointInterface);
           if (portClassName == null) {
              return getPort(serviceEndpointInterface, binding, _classInfo, _typeMappingRegistry, (QName)null);
           } else {
              return getPort(portClassName, binding, _typeMappingRegistry);
           }
        }

        throw new javax.xml.rpc.ServiceException("Class is not a valid Interface.");
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException{
        // Uses the shared _proxy flag at call time to choose the route.
        return getPort(portName, serviceEndpointInterface, getProxyMode()); 
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, java.lang.Class serviceEndpointInterface, boolean proxy) throws javax.xml.rpc.ServiceException {
        // Port lookup happens when proxy is off or no interface is given. Example: getDeployPort
        // passes DeployPort, null, false, so this branch finds the stub name and builds the stub;
        // with proxy true and an interface given, control skips to the interface check below.
        if((!proxy || serviceEndpointInterface == null) && portName != null) {
           String portClassName = (String)_portMapping.get(portName);
           Binding binding = (Binding)_portBinding.get(portName);
           // Unknown port: falls back to getPort(null, interface), which re-enters with a null
           // port name, skipping the port branch and ending in the interface path or the "No
           // Service class" exception.
           if(portClassName == null)
              return getPort(null, serviceEndpointInterface);
           try {
              return getPort(portClassName, binding, portName, _typeMappingRegistry);
           } catch (Exception e) {
              // Any failure creating the stub by name is swallowed and handled the same way as an
              // unknown port.
              return getPort(null, serviceEndpointInterface);
           }
        }

        if(serviceEndpointInterface == null)
            throw new javax.xml.rpc.ServiceException("No Service class specified.");
        if ((remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass).isAssignableFrom(serviceEndpointInterface)) {
           Binding binding = (Binding)_intfBinding.get(serviceEndpointInterface);
           // Unlike the one-argument getPort, this always uses the interface-driven path, even for
           // Deploy, and passes the port name along.
           return getPort(serviceEndpointInterface, binding, _classInfo, _typeMappingRegistry, portName);
        }
 
        throw new javax.xml.rpc.ServiceException("Class is not a valid Interface.");
 
    }

    public javax.xml.rpc.Call[] getCalls(QName portName) throws javax.xml.rpc.ServiceException {
        if (portName == null) 
           throw new javax.xml.rpc.ServiceException("PortName not specified");
        // Valid port names are exactly the keys createCalls added, here only DeployPort.
        if (!_calls.containsKey(portName))
           throw new javax.xml.rpc.ServiceException("Invalid PortName");
        ArrayList l = (ArrayList)(_calls.get(portName));
        if(l == null) return null;

        // A new array each time, but it holds the same Call objects stored in _calls, in insertion
        // order: deploy, undeploy, list.
        return (javax.xml.rpc.Call[])l.toArray(new Call[l.size()]);
    }

    /**
     * Creates the per-port list on first use and appends in call order, which fixes the order
     * getCalls returns.
     */
    private void addCall(QName portName, Call call) {
        ArrayList l = (ArrayList) _calls.get(portName);
        if(l == null) {
           l = new ArrayList();
           _calls.put(portName, l);
        }
        l.add(call);
    }

 
    public javax.xml.rpc.Call createCall(QName portName) throws javax.xml.rpc.ServiceException {
        if (portName == null) 
            throw new javax.xml.rpc.ServiceException("Port Name not specified");
        if (!_calls.containsKey(portName))
            throw new javax.xml.rpc.ServiceException("Invalid PortName");
        // After checking the port is known, the superclass builds the Call; the prebuilt ones in
        // _calls are not involved.
        return super.createCall(portName);
    }

    /**
     * Returns the stored Call itself, matched on the local part only, so a caller's changes to it
     * are seen by later callers of this instance; e.g. "list" matches the Call whose operation
     * name is list in any namespace.
     */
    public javax.xml.rpc.Call createCall(QName portName, String operationName) throws javax.xml.rpc.ServiceException {
        if((portName == null) || (operationName == null)) 
            throw new javax.xml.rpc.ServiceException("Port Name and Operation name must be specified");

        ArrayList l = (ArrayList) _calls.get(portName);

        // The else pairs with "if(l != null)", since the loop body is a braced block, so an
        // unknown port gives "Invalid PortName" and a known port with no match falls through to
        // the not-found exception.
        if(l != null)
            for(int i = 0; i < l.size(); i++) {
               Call c = (Call) l.get(i);
               if(c.getOperationName().getLocalPart().equals(operationName))
                  return c;
            }
        else 
            throw new javax.xml.rpc.ServiceException("Invalid PortName");

        throw new javax.xml.rpc.ServiceException("No operation with name "+operationName+" was found in the specified Port");
    }

    /**
     * Matches by full QName equality, so the operation's namespace must equal the one createCalls
     * used, not just the local name.
     */
    public javax.xml.rpc.Call createCall(QName portName, QName operationName) throws javax.xml.rpc.ServiceException {
        if((portName == null) || (operationName == null)) 
            throw new javax.xml.rpc.ServiceException("Port Name and Operation name must be specified");

        ArrayList l = (ArrayList) _calls.get(portName);

        if(l != null)
            for(int i = 0; i < l.size(); i++) {
               Call c = (Call) l.get(i);
               if(c.getOperationName().equals(operationName))
                  return c;
            }
        else 
            throw new javax.xml.rpc.ServiceException("Invalid PortName");

        throw new javax.xml.rpc.ServiceException("No operation with name"+operationName+" was found in the specified Port");

    }

    public Deploy getDeployPort() throws javax.xml.rpc.ServiceException {

        try {
           // First tries the port-name route with proxy off, yielding the stub named in
           // _portMapping; any exception, including a failed cast, falls back to the interface
           // route, which also resolves Deploy through _intfMapping.
           return (Deploy)getPort(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"), null, false);
        } catch (Exception e) {

        return (Deploy) getPort((deployClass == null ? (deployClass = loadClass("com.syrorio.jbroker.web.server.Deploy")) : deployClass));
        }
    }

    /**
     * Each Call comes from the inherited no-argument createCall, is configured, then filed under
     * DeployPort; the three blocks differ only in operation name, parameters or return type, and
     * SOAP action.
     */
    private void createCalls() throws javax.xml.rpc.ServiceException {
          javax.xml.rpc.Call call = null; 

              call = createCall();
              // Operation: deploy
              call.setPortTypeName(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"));
              call.setOperationName(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "deploy"));
              // Parameter elements use an empty namespace; byte[] is loaded by its JVM descriptor
              // "[B".
              call.addParameter("arg0", new javax.xml.namespace.QName("", "arg0"), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), javax.xml.rpc.ParameterMode.IN);
              call.addParameter("arg1", new javax.xml.namespace.QName("", "arg1"), (byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass), javax.xml.rpc.ParameterMode.IN);

              // RPC style with SOAP encoding; the quoted action string matches the matching
              // "Properties" entry in _classInfo.
              call.setProperty("javax.xml.rpc.soap.operation.style", "rpc");
              call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri", "http://schemas.xmlsoap.org/soap/encoding/");
              call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"http://www.syrorio.com/jbroker/web/server/deploy\"");
              call.setProperty("javax.xml.rpc.soap.http.soapaction.use", java.lang.Boolean.TRUE);
              super.setParameterAndReturnSpecRequired(call, false);
              addCall(new QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"), call);
              call = createCall();
              // Operation: undeploy
              call.setPortTypeName(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"));
              call.setOperationName(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "undeploy"));
              call.addParameter("arg0", new javax.xml.namespace.QName("", "arg0"), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), javax.xml.rpc.ParameterMode.IN);

              call.setProperty("javax.xml.rpc.soap.operation.style", "rpc");
              call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri", "http://schemas.xmlsoap.org/soap/encoding/");
              call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"http://www.syrorio.com/jbroker/web/server/undeploy\"");
              call.setProperty("javax.xml.rpc.soap.http.soapaction.use", java.lang.Boolean.TRUE);
              super.setParameterAndReturnSpecRequired(call, false);
              addCall(new QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"), call);
              call = createCall();
              // Operation: list
              call.setPortTypeName(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"));
              call.setOperationName(new javax.xml.namespace.QName("http://www.syrorio.com/jbroker/web/server", "list"));
              // list takes no parameters; its only declared part is a String[] result, loaded by
              // the descriptor "[Ljava.lang.String;".
              call.setReturnType(new javax.xml.namespace.QName("", "result"), (stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass));

              call.setProperty("javax.xml.rpc.soap.operation.style", "rpc");
              call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri", "http://schemas.xmlsoap.org/soap/encoding/");
              call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"http://www.syrorio.com/jbroker/web/server/list\"");
              call.setProperty("javax.xml.rpc.soap.http.soapaction.use", java.lang.Boolean.TRUE);
              super.setParameterAndReturnSpecRequired(call, false);
              addCall(new QName("http://www.syrorio.com/jbroker/web/server", "DeployPort"), call);
    }

    /**
     * Rebuilds the transient _calls and the handler chains by re-running initialize.
     */
    private void readObject(java.io.ObjectInputStream in) throws Exception {
        this.initialize();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so the lookup can sit inside static
     * initializers and ternary expressions without a try block.
     */
    static Class loadClass(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }

}
