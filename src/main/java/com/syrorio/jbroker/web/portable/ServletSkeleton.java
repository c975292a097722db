/*
 * HTTP servlet base that implements the skeleton contract by forwarding to a delegate class loaded
 * by name in the constructor. Each GET or POST records the servlet's URL from the first request it
 * sees, and a POST also stores the request for the current thread in the endpoint context before
 * the delegate handles it. The binding is built lazily from that URL, so _getCurrentBinding fails
 * until a request has arrived. init(ServletConfig) runs the delegate's init and then copies a
 * test-disable setting, if one is configured, into the delegate's properties.
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.mapping.TypeMapper;

import java.io.IOException;
import java.security.Principal;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServletEndpointContext;

/**
 * Default implementation of ServletSkeleton using a ServletDelegate for
 * delegation
 * @see ServletSkeleton.ServletDelegate
 */
public abstract class ServletSkeleton 
    extends javax.servlet.http.HttpServlet
    implements Skeleton
{
    /**
     * Contract the loaded delegate must meet; the constructor calls setHandler on it once with
     * this servlet as its InvokeHandler.
     */
    public static interface ServletDelegate {
        public void setHandler(InvokeHandler handler);
        public Stub getStub() throws ClassNotFoundException;
        public void init() throws ServletException;
        public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
        public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
        public Properties getProperties();
        public void setHandlerChain(java.util.List list);
        public ServerResponse invoke(java.util.Properties context,
                                     java.io.InputStream inputStream)
            throws java.io.IOException;
    }                               // end of interface ServletDelegate
    /**
     * Filled once by _getStub from the delegate.
     */
    private Stub _stub;

    /**
     * URL of the first GET or POST, set once by setURL and never changed; _getCurrentBinding needs
     * it.
     */
    private String _urlStr;
    private Binding _binding;

    /**
     * One context per servlet. Each POST stores its request in it, for its own thread, before
     * delegating.
     */
    private final ServletEndpointContextImpl _endpointContext = 
            new ServletEndpointContextImpl();

    /**
     * Set only by the QName constructor; stays null with the no-argument constructor.
     */
    protected QName _portType;
    
    /**
     * Null when the delegate class could not be loaded, instantiated or given its handler.
     */
    private final ServletDelegate _delegate;

    private java.util.List _handlerChain;

    private javax.xml.rpc.encoding.TypeMappingRegistry _typeMappingRegistry;

    private static final boolean _debug = false;

    private static final String DEFAULT_DELEGATE = "com.syrorio.jbroker.web.core.ServletDelegateImpl";

    /**
     * Tries the thread's context class loader first and falls back to the loader of this class;
     * the class needs an accessible no-argument constructor. Any Throwable is printed and leaves
     * _delegate null instead of failing construction.
     */
    protected ServletSkeleton() {
        super();
        ServletDelegate delegate = null;
        Class clz;
        try {
            try {
            clz = Class.
                forName(DEFAULT_DELEGATE, true,
                        Thread.currentThread().getContextClassLoader());
            } catch(ClassNotFoundException er) {
                clz = Class.forName(DEFAULT_DELEGATE);
            }
            delegate = (ServletDelegate) clz.newInstance();
            delegate.setHandler(this);
        } catch(Throwable e) {
            e.printStackTrace();
            delegate = null;
        }
        _delegate = delegate;
    }
    /**
     * Runs the no-argument constructor first, so the delegate already exists when _portType is
     * set.
     */
    protected ServletSkeleton(QName name) {
        this();
        _portType = name;
    }

    /**
     * Always throws Error; the type mapping is reachable only through _getTypeMappingRegistry.
     */
    public TypeMapper _getTypeMapper() {
        throw new Error("use getTypeMappingRegistry()");
    }

    /**
     * Wraps the mapper in a new DefaultTypeMappingRegistry, replacing any registry set before.
     */
    public void _setTypeMapper(TypeMapper m) {
        _typeMappingRegistry = new DefaultTypeMappingRegistry(m);
    }

    public javax.xml.rpc.encoding.TypeMappingRegistry _getTypeMappingRegistry() {
        return _typeMappingRegistry;
    }

    public void _setTypeMappingRegistry(javax.xml.rpc.encoding.TypeMappingRegistry registry) {
        _typeMappingRegistry = registry;
    }

    /**
     * Double-checked locking asks the delegate at most once while it returns non-null;
     * ClassNotFoundException becomes ServiceException with the same message.
     */
    public Stub _getStub() {
        if (_stub == null) {
            synchronized (this) {
                if (_stub == null) {
                    try {
                        _stub = _delegate.getStub();
                    } catch(ClassNotFoundException e) {
                        throw new ServiceException(e.getMessage());
                    }
                }
            }
        }
        
        return _stub;
    }

    public javax.naming.Reference getReference()
        throws javax.naming.NamingException
    {
        return _getStub().getReference();
    }

    public QName _getPortType() {
        return _portType;
    }

    /**
     * A new one-element array on each call; it throws like _getCurrentBinding before the first
     * request.
     */
    public Binding[] _getBindings() {
        return new Binding[] { _getCurrentBinding() };
    }

    /**
     * Throws ServiceException until setURL has run; after that it builds one binding from "soap"
     * and the recorded URL and keeps it.
     */
    public Binding _getCurrentBinding() 
        throws ServiceException
    {
        if (_binding == null) {
            synchronized (this) {
                if (_binding == null) {
                    if (_urlStr == null) {
                        throw new ServiceException("servlet not activated yet");
                    }
                    _binding = new Binding("soap", _urlStr);
                }
            }
        }
        return _binding;
    }

    /**
     * Always throws Error; the binding cannot be replaced.
     */
    public void _setCurrentBinding(Binding newBinding)
        throws java.net.MalformedURLException
    {
        throw new Error("not allowed to change binding on skeleton");
    }

    /**
     * Uses Properties.getProperty, so it returns null for an absent key and for a non-String
     * value.
     */
    public Object _getProperty(String key) {
        return _delegate.getProperties().getProperty(key);
    }

    public String _setProperty(String key, String value) {
        return (String) _delegate.getProperties().setProperty(key, value);
    }

    /**
     * Stores any object with put; a non-String value stored this way reads back as null through
     * _getProperty.
     */
    public Object _setProperty(String key, Object value) {
        return _delegate.getProperties().put(key, value);
    }

    /**
     * Only the first request decides the URL; HttpUtils.getRequestURL rebuilds scheme, host, port
     * and path but leaves out the query string.
     */
    private void setURL(HttpServletRequest req) {
        if (_urlStr == null) {
            synchronized (this) {
                if (_urlStr == null) {
                    _urlStr =
                        new String(javax.servlet.http.HttpUtils
                                   .getRequestURL(req));
                }
            }
        }
    }

    /**
     * Second parameter name checked, after Skeleton.TEST_DISABLE.
     */
    private static String TEST_DISABLE_OLD = "jbroker.web.test.disable";
    
    /**
     * Forwards to the delegate; init(ServletConfig) calls it after super.init.
     */
    public void init()
        throws javax.servlet.ServletException
    {
        _delegate.init();
    }

    /**
     * super.init(config) runs first so the config is stored before init() and the delegate run.
     * The setting is taken from the first non-null of: servlet parameter TEST_DISABLE, context
     * parameter TEST_DISABLE, servlet parameter TEST_DISABLE_OLD, context parameter
     * TEST_DISABLE_OLD. It is always stored under TEST_DISABLE, and nothing is stored when all
     * four are null.
     */
    public void init(javax.servlet.ServletConfig config)
        throws javax.servlet.ServletException
    {
        super.init(config);
        init();                     //call our own method for convenience
        String str = config.getInitParameter(Skeleton.TEST_DISABLE);
        if(null == str) {
            str = config.getServletContext().getInitParameter(Skeleton.TEST_DISABLE);
        }
        if(null == str) {
            str = config.getInitParameter(TEST_DISABLE_OLD);
        }
        if(null == str) {
            str = config.getServletContext().getInitParameter(TEST_DISABLE_OLD);
        }
        if(null == str) {
            return;
        }
        _delegate.getProperties().setProperty(Skeleton.TEST_DISABLE, str);
    }

    /**
     * Records the URL but, unlike doPost, does not store the request in the endpoint context.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        setURL(req);
        _delegate.doGet(req, resp);
    }
    
    /**
     * The request is stored for this thread before the delegate runs, so endpoint context getters
     * called during delegate.doPost see it.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        _endpointContext.setRequest(req);
        setURL(req);
        _delegate.doPost(req, resp);
    }

    /**
     * Always false, whatever the name.
     */
    public boolean isDocument(String localName) { return false; }

    
    /**
     * Stores the list locally, where _getHandlerChain reads it, and forwards it to the delegate.
     */
    public void _setHandlerChain(java.util.List list) {
        _handlerChain = list;
        _delegate.setHandlerChain(list);
    }
    public java.util.List _getHandlerChain() {
        return _handlerChain;
    }
  
    /**
     * Does nothing; only the List overload reaches the delegate.
     */
    public void _setHandlerChain(javax.xml.rpc.handler.HandlerChain handlerChain) {
       
    }
    //
    // InvokeHandler
    //
    public ServerResponse _invoke(java.util.Properties context,
                                  java.io.InputStream inputStream)
        throws java.io.IOException
    {
        // The response comes entirely from the delegate.
        return _delegate.invoke(context, inputStream);
    }

    /**
     * Class info is not stored, so this getter and _getOperationName always return null.
     */
    public void _setClassInfo(com.syrorio.jbroker.web.portable.annotation.ClassInfo ci) {}
    public com.syrorio.jbroker.web.portable.annotation.ClassInfo _getClassInfo() { return null; }
    public QName _getOperationName() { return null; }

    /**
     * getMessageContext always returns null. The other getters read the request that setRequest
     * stored on the calling thread; without one they throw NullPointerException. getServletContext
     * goes through getSession(), which creates a session if none exists.
     */
    private static final class ServletEndpointContextImpl implements ServletEndpointContext {
        public ServletEndpointContextImpl() {}
        public MessageContext getMessageContext() { return null; }
        public Principal getUserPrincipal() { return _request.get().getUserPrincipal(); }
        public HttpSession getHttpSession() { return _request.get().getSession();}
        public ServletContext getServletContext() { return _request.get().getSession().getServletContext(); }
        public void setRequest(HttpServletRequest request) { _request.set(request); }
        public boolean isUserInRole(String role) { return _request.get().isUserInRole(role); }
        private final ThreadLocal<HttpServletRequest> _request = new ThreadLocal<HttpServletRequest>();
    }

    /**
     * Returns the single shared context; its getters use whichever request the calling thread last
     * stored.
     */
    protected ServletEndpointContext getEndpointContext() {
        return _endpointContext;
    }
    
}
