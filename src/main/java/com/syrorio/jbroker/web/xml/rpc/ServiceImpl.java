/*
 * Implements a JAX-RPC Service that builds clients for a web service: generated stubs loaded by
 * class name, dynamic proxies for a Remote interface, and Call objects. A target endpoint set on
 * the instance overrides any Binding passed to either port path. Calls take the instance's type
 * mapping registry, while stubs and proxies take the registry passed to them, and all three get
 * their handler chain from the shared handler registry by port QName. Instances serialize with a
 * leading version string that is checked on read, and ServiceImplFactory stores those bytes in a
 * JNDI Reference and rebuilds the service from them.
 */
package com.syrorio.jbroker.web.xml.rpc;

import com.syrorio.jbroker.util.xml.Namespace;
import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.Version;
import com.syrorio.jbroker.web.core.GenericStub;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.portable.annotation.ClassInfo;
import com.syrorio.jbroker.web.portable.annotation.MethodInfo;
import com.syrorio.jbroker.web.portable.annotation.ParamInfo;
import com.syrorio.jbroker.web.xml.rpc.handler.HandlerRegistryImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.naming.BinaryRefAddr;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.ObjectFactory;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

public class ServiceImpl implements Service, Serializable, Referenceable
{

    /**
     * Class of java.rmi.Remote, loaded on the first proxy request and then shared by every
     * instance.
     */
    static Class remoteClass;
    /**
     * Class of the nested factory, loaded on the first getReference call and reused after that.
     */
    static Class serviceImplFactoryClass;

    /**
     * A null service name makes toString report a generic service.
     */
    public ServiceImpl()
    {
        this(null);
    }

    public ServiceImpl(QName serviceName)
    {
        _ports = new Vector();
        _typeMappingRegistry = new DefaultTypeMappingRegistry();
        _handlerRegistry = new HandlerRegistryImpl();
        _serviceName = serviceName;
    }

    /**
     * Always throws here; subclasses supply typed port lookup.
     */
    public Remote getPort(Class serviceEndpointInterface)
        throws ServiceException
    {
        throw new ServiceException("Must be implemented by subclass!");
    }

    /**
     * Loads a stub class by name, builds it with the given registry if it can, and points it at
     * the target endpoint or at the binding.
     */
    public Remote getPort(String stubClass, Binding binding, DefaultTypeMappingRegistry typeRegistry)
        throws ServiceException
    {
        ClassLoader currentCl = Thread.currentThread().getContextClassLoader();

        Class cl = null;
        Stub stub = null;
        try
        {
            // try with the context classloader
            try
            {
                cl = Class.forName(stubClass, true, currentCl);
            }
            catch (ClassNotFoundException ce)
            {
                // The one-argument forName falls back to the loader that defined this class.
                cl = Class.forName(stubClass);
            }

            if (typeRegistry != null)
            {
                Constructor constructor = null;
                Class[] types = { typeRegistry.getClass() };
                Object[] vals = null;
                try
                {
                    // getConstructor matches parameter types exactly, so a stub whose constructor
                    // is declared with DefaultTypeMappingRegistry is not found when the registry
                    // passed in is a subclass instance, and the no-argument path below is used
                    // instead.
                    constructor = cl.getConstructor(types);
                }
                catch (NoSuchMethodException nsme)
                {
                    constructor = null;
                }

                if (constructor != null)
                {
                    vals = new Object[1];
                    vals[0] = typeRegistry;
                    stub = null;
                    try
                    {
                        stub = (Stub) constructor.newInstance(vals);
                    }
                    catch (InvocationTargetException ite)
                    {
                        // A constructor that throws falls back to the no-argument constructor,
                        // while IllegalAccessException and InstantiationException go to the outer
                        // catches.
                        stub = null;
                    }

                }
            }
            if (stub == null)
            {
                stub = (Stub) cl.newInstance();
            }
            // A target endpoint takes precedence, so the binding is ignored whenever one is set;
            // the MalformedURLException catch below covers these two setters.
            if (getTargetEndPoint() != null)
            {
                stub._setProperty("javax.xml.rpc.service.endpoint.address", getTargetEndPoint());
            }
            else if (binding != null)
            {
                stub._setCurrentBinding(binding);
            }
            // A loaded class that is not a Stub or not Remote fails with a ClassCastException,
            // which none of the catches wrap.
            return (Remote) stub;
        }
        catch (ClassNotFoundException ce)
        {
            throw new ServiceException("Unable to load stub " + ce.getMessage());
        }
        catch (IllegalAccessException ia)
        {
            throw new ServiceException("Illegal Access of stub " + ia.getMessage());
        }
        catch (InstantiationException ie)
        {
            throw new ServiceException("Unable to initialize stub " + ie.getMessage());
        }
        catch (MalformedURLException me)
        {
            throw new ServiceException("Unable to set binding for the  stub " + me.getMessage());
        }
    }

    /**
     * Any failure, including a ServiceException from the inner getPort, is rewrapped with another
     * "Unable to load stub" prefix.
     */
    public Remote getPort(String stubClass, Binding binding, QName portQName, DefaultTypeMappingRegistry typeRegistry)
        throws ServiceException
    {
        try
        {
            Stub stub = (Stub) getPort(stubClass, binding, typeRegistry);
            stub._setHandlerChain(((HandlerRegistryImpl) getHandlerRegistry())._getHandlerChain(portQName));
            return (Remote) stub;
        }
        catch (Exception e)
        {
            throw new ServiceException("Unable to load stub " + e.getMessage());
        }
    }

    /**
     * Always throws here; subclasses supply this lookup.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface)
        throws ServiceException
    {
        throw new ServiceException("Must be implemented by subclass!");
    }

    /**
     * The port address becomes the namespace URI of the port QName, and Namespace.getLocalName of
     * the interface becomes its local part.
     */
    public Remote getPort(Class serviceEndpointInterface, Binding binding, Map config, DefaultTypeMappingRegistry typeReg, String portAddr)
        throws ServiceException
    {
        QName portName = new QName(portAddr, Namespace.getLocalName(serviceEndpointInterface));
        return getPort(serviceEndpointInterface, binding, config, typeReg, portName);
    }

    /**
     * Builds a dynamic proxy for a Remote interface, then attaches class info, the type registry
     * and a handler chain to it.
     */
    public Remote getPort(Class serviceEndpointInterface, Binding binding, Map config, DefaultTypeMappingRegistry typeReg, QName portName)
        throws ServiceException
    {
        if (serviceEndpointInterface == null)
        {
            throw new ServiceException("No Service Class Specified");
        }

        if (remoteClass == null)
        {
            remoteClass = loadClass("java.rmi.Remote");
        }
                        
        if (!remoteClass.isAssignableFrom(serviceEndpointInterface))
        {
            throw new ServiceException("Class isn't a valid Service Interface");
        }

        String portURI = null;
        if (portName != null)
        {
            portURI = portName.getNamespaceURI();
        }

        String protocol = null;
        String URL = null;
        // With a target endpoint the protocol is forced to "soap"; otherwise both protocol and URL
        // come from the binding, and both are null when no binding is given.
        if (getTargetEndPoint() != null)
        {
            URL = getTargetEndPoint();
            protocol = "soap";
        }
        else
        {
            protocol = (binding == null) ? null : binding.getProtocol();
            URL = (binding == null) ? null : binding.getURLStr();

        }

        try
        {
            ServiceObject svcobj = GenericStub._loadStub(protocol, URL, portURI, serviceEndpointInterface, false);
            // A null result from _loadStub is returned as null rather than raised as an error.
            if (svcobj != null)
            {
                try
                {
                    // The steps run in order inside one try, so a failure in createClassInfo also
                    // leaves the type registry and the handler chain unset.
                    createClassInfo(svcobj, serviceEndpointInterface, config);
                    svcobj._setTypeMappingRegistry(typeReg);
                    com.syrorio.jbroker.web.QName sname = svcobj._getPortType();
                    // A handler chain is attached only when the proxy reports a port type; an
                    // explicit portName wins over that port type, which is converted to a javax
                    // QName.
                    if (sname != null)
                    {
                        QName handlerPortName;
                        if (portName == null)
                        {
                            handlerPortName = new QName(sname.getNamespaceURI(), sname.getLocalPart());
                        }
                        else
                        {
                            handlerPortName = portName;
                        }
                        svcobj._setHandlerChain(((HandlerRegistryImpl) getHandlerRegistry())._getHandlerChain(handlerPortName));
                    }
                }
                catch (Exception e)
                {
                    // configuration failures leave the proxy usable as loaded
                }
            }
            return (Remote) svcobj;
        }
        catch (ClassNotFoundException ce)
        {
            throw new ServiceException("Unable to create proxy " + ce.getMessage());
        }
        catch (IllegalArgumentException ie)
        {
            throw new ServiceException("Unable to create proxy " + ie.getMessage());
        }
        catch (Exception ce)
        {
            throw new ServiceException("Unable to create proxy " + ce.getMessage());
        }
    }
    
    /**
     * Without a port no handler chain is attached to the call.
     */
    public Call createCall()
        throws ServiceException
    {
        CallImpl call = new CallImpl(this, null);
        call.setTypeMappingRegistry(_typeMappingRegistry);
        return (Call) call;
    }

    public Call createCall(QName portName)
        throws ServiceException
    {
        if (portName == null)
        {
            throw new ServiceException("Port must be specified");
        }
        // The port QName serves as both the call's port and its port type name, and it picks the
        // handler chain.
        CallImpl call = new CallImpl(this, portName);
        call.setPortTypeName(portName);
        call.setTypeMappingRegistry(_typeMappingRegistry);
        call._setHandlerChain(((HandlerRegistryImpl) getHandlerRegistry())._getHandlerChain(portName));
        return call;
    }

    public Call createCall(QName portName, QName operationName)
        throws ServiceException
    {
        // The operation is checked before the port, so when both are null the operation message is
        // reported.
        if (operationName == null)
        {
            throw new ServiceException("Operation must be specified");
        }
        Call call = createCall(portName);
        call.setOperationName(operationName);
        return call;
    }

    public Call createCall(QName portName, String operationName)
        throws ServiceException
    {
        // The operation's QName takes the port's namespace URI, so port {urn:calc}Calc with "add"
        // gives {urn:calc}add; a null port is rejected by createCall before it is dereferenced.
        if (operationName == null || operationName.length() == 0)
        {
            throw new ServiceException("Operation name must be specified");
        }
        Call call = createCall(portName);
        call.setOperationName(new QName(portName.getNamespaceURI(), operationName));
        return call;
    }

    /**
     * Always throws here; subclasses supply the prepared calls.
     */
    public Call[] getCalls(QName portName)
        throws ServiceException
    {
        throw new ServiceException("Must be implemented by subclass!");
    }

    public QName getServiceName()
    {
        return _serviceName;
    }

    public Iterator getPorts()
    {
        return _ports.iterator();
    }

    /**
     * No WSDL location is kept, so this is always null.
     */
    public URL getWSDLDocumentLocation()
    {
        return null;
    }

    /**
     * Only DefaultTypeMappingRegistry instances are accepted, since any other registry fails the
     * cast; null is stored as is, and the registry applies only to calls created afterwards.
     */
    public void setTypeMappingRegistry(TypeMappingRegistry typeRegistry)
        throws ServiceException
    {
        _typeMappingRegistry = (DefaultTypeMappingRegistry) typeRegistry;
    }

    public TypeMappingRegistry getTypeMappingRegistry()
    {
        return _typeMappingRegistry;
    }

    public HandlerRegistry getHandlerRegistry()
    {
        return _handlerRegistry;
    }

    public void setProxyMode(boolean proxy)
    {
        _proxy = proxy;
    }

    public boolean getProxyMode()
    {
        return _proxy;
    }

    public String getTargetEndPoint()
    {
        return _targetEndPoint;
    }

    /**
     * Once set, later getPort calls ignore the binding they are given.
     */
    public void setTargetEndPoint(String targetEndPoint)
    {
        _targetEndPoint = targetEndPoint;
    }

    /**
     * Reads per-method settings from config, which is keyed by the interface's full class name and
     * then by method name. The inner map can hold "Properties" for the SOAP action, "Result" for
     * the return value, and "Param0", "Param1" and so on for parameters by zero-based index.
     * Overloaded methods share one entry because lookup is by name alone.
     */
    public void createClassInfo(ServiceObject obj, Class cls, Map config)
    {
        Map pmap = null;
        if (config != null)
        {
            pmap = (Map) config.get(cls.getName());
        }
        ClassInfo classInfo = new ClassInfo(cls);
        if (classInfo != null && pmap != null)
        {
            Iterator it = classInfo.getMethods();
            while (it.hasNext())
            {
                Method method = (Method) it.next();
                Map ma = (Map) pmap.get(method.getName());
                MethodInfo methodInfo = classInfo.getMethodInfo(method);
                if (methodInfo != null && ma != null)
                {
                    Properties outProp = null;
                    Properties inProp = null;
                    outProp = (Properties) ma.get("Properties");
                    if (outProp != null)
                    {
                        methodInfo.setProperty("jbroker.web.soap.action", outProp.getProperty("jbroker.web.soap.action"));
                    }
                    outProp = (Properties) ma.get("Result");
                    ParamInfo info = methodInfo.getReturnTypeInfo();
                    if (outProp != null)
                    {
                        if (info != null)
                        {
                            info.setProperty("jbroker.web.parameter.name", outProp.getProperty("jbroker.web.parameter.name"));
                            info.setProperty("jbroker.web.parameter.inout", outProp.getProperty("jbroker.web.parameter.inout"));
                        }
                    }
                    // For a two-parameter method, keys "Param0" and "Param1" are looked up, and
                    // missing keys are skipped.
                    for (int i = 0; i < methodInfo.getParameterCount(); i++)
                    {
                        inProp = (Properties) ma.get("Param" + i);
                        if (inProp != null)
                        {
                            info = methodInfo.getParameterTypeInfo(i);
                            info.setProperty("jbroker.web.parameter.name", inProp.getProperty("jbroker.web.parameter.name"));
                            info.setProperty("jbroker.web.parameter.inout", inProp.getProperty("jbroker.web.parameter.inout"));
                        }
                    }
                }
            }

        }
        // A ClassInfo is attached even when config has no entry for the class.
        obj._setClassInfo(classInfo);
    }

    /**
     * Only the message of the underlying failure is kept in the NamingException.
     */
    public Reference getReference()
        throws NamingException
    {
        try
        {
            return ServiceImplFactory.getReference(this);
        }
        catch (Exception e)
        {
            throw new NamingException(e.getMessage());
        }
    }

    public String toString()
    {
        // With name {urn:x}Calc the result is "{Web Service {{urn:x}Calc}}".
        if (_serviceName == null)
        {
            return "{Generic Web Service}";
        }
        else
        {
            return "{Web Service {" + _serviceName.toString() + "}}";
        }
    }

    private void writeObject(ObjectOutputStream s)
        throws Exception
    {
        // The version must be written before the fields, because readObject reads in the same
        // order.
        s.writeObject(Version.getVersion());
        s.defaultWriteObject();
    }

    private void readObject(ObjectInputStream s)
        throws Exception
    {
        String version = (String) s.readObject();
        String jbVersion = Version.getVersion();
        // Streams written under another version are rejected before any fields are read.
        if (!jbVersion.equals(version))
            throw new IOException("version mismatch:" + version + "!=" + jbVersion);
        s.defaultReadObject();
    }

    protected void setParameterAndReturnSpecRequired(Call call, boolean reqd)
    {
        // Calls of any other Call implementation are left unchanged.
        if (call instanceof CallImpl)
        {
            ((CallImpl) call).setParameterAndReturnSpecRequired(reqd);
        }
    }

    /**
     * May be null, which toString reports as a generic service.
     */
    private QName _serviceName;
    private boolean _proxy;
    private String _targetEndPoint;
    private Vector _ports;
    /**
     * Given to calls from createCall, and replaced by setTypeMappingRegistry.
     */
    protected DefaultTypeMappingRegistry _typeMappingRegistry;
    /**
     * Must stay a HandlerRegistryImpl, since getPort and createCall cast it to reach per-port
     * handler chains.
     */
    private HandlerRegistry _handlerRegistry;

    /**
     * Turns ClassNotFoundException into an Error so that callers need not declare it.
     */
    static Class loadClass(String clsname)
    {
        try
        {
            return Class.forName(clsname);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * JNDI object factory that turns a Reference with serialized service bytes back into a
     * Service.
     */
    public static class ServiceImplFactory implements ObjectFactory
    {

        /**
         * Address type under which the serialized service bytes are stored in a Reference.
         */
        private static final String BYTES_ADDR = "xmlrpc.service";

        static final Reference getReference(Service svc)
            throws Exception
        {
            // The reference names the service's runtime class and this factory, with a null
            // factory location, so the factory is loaded from the naming client's own classpath.
            Reference ref = new Reference(svc.getClass().getName(), ((serviceImplFactoryClass == null) ? (serviceImplFactoryClass = loadClass("com.syrorio.jbroker.web.xml.rpc.ServiceImpl$ServiceImplFactory")) : serviceImplFactoryClass)
                .getName(), null);
            ref.add(new BinaryRefAddr("xmlrpc.service", serialize(svc)));
            return ref;
        }

        /**
         * Any failure, such as a non-Reference object, a missing address or a version mismatch,
         * returns null, which JNDI reads as this factory being unable to build the object.
         */
        public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable environment)
            throws Exception
        {
            try
            {
                Reference ref = (Reference) obj;
                byte buff[] = (byte[]) ((BinaryRefAddr) ref.get("xmlrpc.service")).getContent();
                // Deserializing runs ServiceImpl.readObject, so its version check applies here.
                return (Service) deserialize(buff);
            }
            catch (Throwable x)
            {
                return null;
            }
        }

        static final Object deserialize(byte image[])
            throws Exception
        {
            ByteArrayInputStream barray = new ByteArrayInputStream(image);
            ObjectInputStream out = new ObjectInputStream(barray);
            // Only the first object in the image is read.
            Object o = out.readObject();
            out.close();
            return o;
        }

        static final byte[] serialize(Object o)
            throws Exception
        {
            ByteArrayOutputStream barray = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(barray);
            // Writing a ServiceImpl goes through its writeObject, so the bytes begin with the
            // version string.
            out.writeObject(o);
            out.close();
            return barray.toByteArray();
        }
    }

}
