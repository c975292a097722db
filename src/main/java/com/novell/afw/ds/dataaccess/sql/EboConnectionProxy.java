package com.novell.afw.ds.dataaccess.sql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * EboConnectionProxy uses dynamic proxies to wrap a JDBC Connection
 * object and make the close() method do nothing. This is used
 * by EboConnectionTransactionHandle when we need a Connection
 * object to get passed to SQL code that expects a close() method
 * without actually closing the underlying connection object.
 */
public class EboConnectionProxy implements InvocationHandler {
    
    /**
     * Cached so that invoke can spot close() by Method equality on every call.
     */
    private static Method g_closeMethod;

    static {
        try {
            g_closeMethod = connectionClass().getMethod("close", null);
        } catch (NoSuchMethodException ex) {
            // Rethrown as an Error, because Connection always declares close() and failing here
            // means the class could not be set up.
            throw new NoSuchMethodError(ex.getMessage());
        }
    }

    /**
     * Returns a Connection whose close() does nothing and whose other calls go to the wrapped
     * connection; null is rejected before a proxy is built.
     */
    public static Object newInstance(Connection connection) {
        if (connection == null) {
            throw new IllegalArgumentException();
        }
        Class[] proxyInterfaces = new Class[] { connectionClass() };
        return Proxy.newProxyInstance(
            connection.getClass().getClassLoader(),
            proxyInterfaces,
            new EboConnectionProxy(connection)
        );
    }
    
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // close() is swallowed so that SQL code can close its connection freely while the
        // transaction handle still owns the real one.
        if (method.equals(g_closeMethod)) {
            // Do nothing
            return null;
        }
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
        // unwrapped so callers see the original SQLException.
        try {
            return method.invoke(m_connection, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
    
    static private Class connectionClass;
    
    static Class classForName( String className ) {
    	try {
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

    /**
     * Lazy and unsynchronized; a race only resolves the same class twice.
     */
    static private Class connectionClass() {
        if (connectionClass == null) {
            connectionClass = classForName("java.sql.Connection");
        }
        return connectionClass;
    }

    private Connection m_connection;

    private EboConnectionProxy(Connection connection) {
        m_connection = connection;
    }

}
