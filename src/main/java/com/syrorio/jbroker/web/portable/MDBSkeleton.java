/*
 * Adapts a message-driven bean to the skeleton contract. The constructor loads a delegate class by
 * name and passes this bean to it as its InvokeHandler; bean lifecycle calls, incoming messages,
 * property access, list handler-chain updates and _invoke are then forwarded to that delegate. The
 * stub and binding are built on first request and cached. A second group of synchronized methods
 * keeps one cached JMS factory, connection, session and producer, each built on the one before:
 * getProducer calls getSession, which calls getConnection, which calls getConnectionFactory. A
 * request for the other type code or another destination replaces the cached objects that no
 * longer match.
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.mapping.TypeMapper;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

public abstract class MDBSkeleton
    implements MessageDrivenBean, MessageListener, Skeleton
{
    /**
     * Contract the loaded delegate must meet; the constructor calls setHandler on it once, right
     * after instantiation, with this bean.
     */
    public static interface MDBDelegate {
        public void setHandler(InvokeHandler handler);
        public Stub getStub() throws ClassNotFoundException;
        public void ejbCreate();
        public void ejbRemove();
        public void setMessageDrivenContext(MessageDrivenContext ctx);
        public void onMessage(Message message);
        public java.util.Properties getProperties();
        public void setHandlerChain(java.util.List list);
        public void _setHandlerChain(javax.xml.rpc.handler.HandlerChain handlerChain);
        public ServerResponse invoke(java.util.Properties context,
                                     java.io.InputStream inputStream)
            throws java.io.IOException;

    }                               // end of interface MDBDelegate
    /**
     * Fixed at construction and returned unchanged by _getPortType.
     */
    private final QName _portType;

    /**
     * Null when the delegate class could not be loaded, instantiated or given its handler.
     */
    private final MDBDelegate _delegate;

    /**
     * Filled once by _getStub from the delegate.
     */
    private Stub _stub;

    /**
     * Created on first use by _getCurrentBinding.
     */
    private Binding _binding;

    /**
     * Last list given to _setHandlerChain(List), kept here as well as passed to the delegate so
     * _getHandlerChain can return it.
     */
    private java.util.List _handlerChain;
    /**
     * Null until _setTypeMapper or _setTypeMappingRegistry runs.
     */
    private javax.xml.rpc.encoding.TypeMappingRegistry _typeMappingRegistry;

    /**
     * Type codes for the JMS getters below; they index the class arrays, so a value other than 0
     * or 1 fails with ArrayIndexOutOfBoundsException once a cached object of that kind exists.
     */
    public static final int QUEUE = 0;
    public static final int TOPIC = 1;

    /**
     * These four arrays hold the expected JMS interface per type code, QUEUE first and TOPIC
     * second; each getter reuses its cached object only if it implements the entry for the
     * requested type.
     */
    private final static Class[] _factoryClz = new Class[] {
        javax.jms.QueueConnectionFactory.class, javax.jms.TopicConnectionFactory.class
    };
    private final static Class[] _connClz = new Class[] {
        javax.jms.QueueConnection.class, javax.jms.TopicConnection.class
    };
    private final static Class[] _sessionClz = new Class[] {
        javax.jms.QueueSession.class, javax.jms.TopicSession.class
    };
    private final static Class[] _producerClz = new Class[] {
        javax.jms.QueueSender.class, 
        javax.jms.TopicPublisher.class
    };

    private static final boolean _debug = false;
    /**
     * Fully qualified name of the delegate class the constructor loads.
     */
    private static final String DEFAULT_DELEGATE = "com.syrorio.jbroker.web.core.MDBDelegateImpl";
    

    /**
     * Tries the thread's context class loader first and falls back to the loader of this class if
     * that one cannot find the class; the class needs an accessible no-argument constructor. Any
     * Throwable from loading, instantiation, the cast or setHandler is printed and leaves
     * _delegate null rather than failing construction.
     */
    protected MDBSkeleton(QName name) {
        _portType = name;
        MDBDelegate delegate;
        Class clz;
        try {
            try {
            clz = Class.
                forName(DEFAULT_DELEGATE, true,
                        Thread.currentThread().getContextClassLoader());
            } catch(ClassNotFoundException er) {
                clz = Class.forName(DEFAULT_DELEGATE);
            }
            delegate = (MDBDelegate) clz.newInstance();
            delegate.setHandler(this);
        } catch(Throwable e) {
            e.printStackTrace();
            delegate = null;
        }
        _delegate = delegate;
    }

    /**
     * Does nothing; setup is forwarded to the delegate by ejbCreate and setMessageDrivenContext.
     */
    public void init()
        throws javax.servlet.ServletException
    {
    }

    /**
     * Double-checked locking asks the delegate for the stub at most once while it returns
     * non-null; a ClassNotFoundException is rethrown as ServiceException with the same message.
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

    /**
     * Builds the stub first if it does not exist yet.
     */
    public javax.naming.Reference getReference()
        throws javax.naming.NamingException
    {
        return _getStub().getReference();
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


    public QName _getPortType() {
        return _portType;
    }

    /**
     * A new one-element array on each call, holding the current binding.
     */
    public Binding[] _getBindings() {
        return new Binding[] { _getCurrentBinding() };
    }

    /**
     * Built once from "jms" and an empty string, so unlike the servlet skeleton it needs no
     * request before it can be returned.
     */
    public Binding _getCurrentBinding() 
        throws ServiceException
    {
        if (_binding == null) {
            synchronized (this) {
                if (_binding == null) {
                    _binding = new Binding("jms", "");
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
     * Reads the delegate's Properties; null when the key is absent.
     */
    public Object _getProperty(String key) {
        return _delegate.getProperties().getProperty(key);
    }

    /**
     * Returns the value previously stored under the key, or null if there was none.
     */
    public String _setProperty(String key, String value) {
        return (String) _delegate.getProperties().setProperty(key, value);
    }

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
  
    /**
     * Class info is not stored, so this getter and _getOperationName always return null.
     */
    public void _setClassInfo(com.syrorio.jbroker.web.portable.annotation.ClassInfo ci) {}
    public com.syrorio.jbroker.web.portable.annotation.ClassInfo _getClassInfo() { return null; }
    public QName _getOperationName() { return null; }
    
    
    //
    // InvokeHandler
    //
    public ServerResponse _invoke(java.util.Properties properties,
                                  java.io.InputStream inputStream)
        throws java.io.IOException
    {
        // The response comes entirely from the delegate.
        return _delegate.invoke(properties, inputStream);
    }

    /**
     * These bean callbacks and onMessage go straight to the delegate; this class handles no
     * message itself.
     */
    public void ejbCreate()
    {
        _delegate.ejbCreate();
    }

    public void setMessageDrivenContext(MessageDrivenContext ctx)
    {
        _delegate.setMessageDrivenContext(ctx);
    }
    
    public void onMessage(Message message)
    {
        _delegate.onMessage(message);        
    }

    public void ejbRemove()
    {
        _delegate.ejbRemove();
    }

    /**
     * Cached JMS objects shared by the getters below; all four getters synchronize on this bean,
     * so the objects change under one lock.
     */
    protected javax.jms.ConnectionFactory _factory;
    protected javax.jms.Connection _connection;
    protected javax.jms.Session _session;
    protected javax.jms.MessageProducer _producer;
    /**
     * Reuses the cached factory when it implements the requested type's interface. Example: a
     * cached QueueConnectionFactory with a TOPIC request is replaced by a fresh lookup of the
     * topic factory name; a factory implementing both interfaces is reused for either type.
     */
    public synchronized javax.jms.ConnectionFactory getConnectionFactory(int type)
        throws javax.jms.JMSException
    {
        if(null != _factory && _factoryClz[type].isAssignableFrom(_factory.getClass())) {
            return _factory;
        }
        // The factories are looked up in JNDI (java.naming.* system properties or
        // jndi.properties) under the names the system properties jms.queue.factory.jndi and
        // jms.topic.factory.jndi give, by default QueueConnectionFactory and TopicConnectionFactory.
        String name = (type == QUEUE)
            ? System.getProperty("jms.queue.factory.jndi", "QueueConnectionFactory")
            : System.getProperty("jms.topic.factory.jndi", "TopicConnectionFactory");
        // A new InitialContext is made for each lookup; a NamingException becomes a JMSException
        // with the naming exception linked, so callers handle only JMSException.
        try {
            _factory = (javax.jms.ConnectionFactory) new javax.naming.InitialContext().lookup(name);
        } catch (javax.naming.NamingException e) {
            javax.jms.JMSException je = new javax.jms.JMSException("unable to look up " + name + ": " + e.getMessage());
            je.setLinkedException(e);
            throw je;
        }
        return _factory;
    }

    /**
     * Reuses the cached connection when it matches the type. Otherwise it takes the factory for
     * that type, closes the old connection and drops the session and producer, which belonged to
     * it. Example: a cached QueueConnection with a TOPIC request is closed and replaced by a new
     * TopicConnection.
     */
    public synchronized javax.jms.Connection getConnection(int type)
        throws javax.jms.JMSException
    {
        if(null != _connection && _connClz[type].isAssignableFrom(_connection.getClass())) {
            return _connection;
        } else {
            _factory = getConnectionFactory(type);
            if(null != _connection) {
                _connection.close();
                _session = null;
                _producer = null;
            }
            if(type == QUEUE) {
                _connection = ((QueueConnectionFactory)_factory).createQueueConnection();
            } else {
                _connection = ((TopicConnectionFactory)_factory).createTopicConnection();
            }
            return _connection;
        }
    }

    /**
     * Sessions are non-transacted with AUTO_ACKNOWLEDGE; a new one is created on the connection
     * returned by getConnection for the requested type.
     */
    public synchronized javax.jms.Session getSession(int type)
        throws javax.jms.JMSException
    {
        if(null != _session && _sessionClz[type].isAssignableFrom(_session.getClass())) {
            return _session;
        } else {
            _connection = getConnection(type);            
            if(type == QUEUE) {
                _session = ((QueueConnection)_connection).createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            } else {
                _session = ((TopicConnection)_connection).createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            }
            return _session;
        }
    }

    /**
     * Destinations are compared by queue or topic name, not by object identity, and dest is cast
     * to Queue or Topic according to type. Example: a cached sender for queue A and a request for
     * queue B closes that sender and creates a new one for B on the current session.
     */
    public synchronized javax.jms.MessageProducer getProducer(Destination dest, int type)
        throws javax.jms.JMSException
    {
        // reuse the current producer if it already targets the same destination
        if(null != _producer && _producerClz[type].isAssignableFrom(_producer.getClass())) {
            if(type == QUEUE) {
                if(((QueueSender)_producer).getQueue().getQueueName().equals(((Queue)dest).getQueueName())) {
                    return _producer;
                }
            } else {                
                if(((TopicPublisher)_producer).getTopic().getTopicName().equals(((Topic)dest).getTopicName())) {
                    return _producer;
                }
            }
        }
        // Any cached producer that did not match, including one of the other type, is closed
        // before a new one is created.
        if(null != _producer) {
            _producer.close();
        }
        _session = getSession(type);
        if(type == QUEUE) {
            _producer = ((QueueSession)_session).createSender((Queue)dest);
        } else {
            _producer = ((TopicSession)_session).createPublisher((Topic)dest);
        }
        return _producer;
    }
}
