/*
 * Servlet base for handlers that work on whole SOAP messages. The constructor loads a delegate
 * class by name and passes this servlet to it through setHandler, and GET, POST, handler-chain and
 * property calls all go to that delegate. Subclasses implement invoke, which maps a request
 * SOAPMessage to a reply; this class itself never calls it.
 */
package com.syrorio.jbroker.web.portable;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPMessage;

public abstract class SAAJSkeleton
extends javax.servlet.http.HttpServlet
{
   /**
    * Contract the loaded delegate must meet; the constructor calls setHandler on it with this
    * servlet.
    */
   public static interface SAAJSkeletonDelegate {
        public void setHandler(SAAJSkeleton handler);
        public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
        public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
        
        public void _setHandlerChain(List handlerChain);
        public List _getHandlerChain();

        public Object _setProperty(String key, Object value);
        public Object _getProperty(String key);
        
    }                               // end of interface SAAJSkeletonDelegate

    private final SAAJSkeletonDelegate _delegate;

    private static final String DEFAULT_DELEGATE = "com.syrorio.jbroker.web.core.SAAJSkeletonDelegateImpl";
   
    /**
     * Unlike the other skeletons, a failure to load or create the delegate is rethrown as a
     * RuntimeException carrying only the message, so construction fails; setHandler runs only
     * after the field is assigned.
     */
    protected SAAJSkeleton() {
        super();
        SAAJSkeletonDelegate delegate = null;
        Class clz;
        try {
            try {
            clz = Class.
                forName(DEFAULT_DELEGATE, true,
                        Thread.currentThread().getContextClassLoader());
            } catch(ClassNotFoundException er) {
                clz = Class.forName(DEFAULT_DELEGATE);
            }
            delegate = (SAAJSkeletonDelegate) clz.newInstance();
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        _delegate = delegate;
        _delegate.setHandler(this);
    }

	
	public void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
        _delegate.doGet(req, resp);
	}
	
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
        _delegate.doPost(req, resp);
	}


    /**
     * Implemented by subclasses and reached only through the delegate.
     */
    public abstract SOAPMessage invoke(SOAPMessage message);

    public void _setHandlerChain(java.util.List list)  {
        _delegate._setHandlerChain(list);
    }
    public java.util.List _getHandlerChain() {
        return _delegate._getHandlerChain();
    }

    public Object _setProperty(String key, Object value) {
        return _delegate._setProperty(key, value);
    }

    public Object _getProperty(String key) {
        return _delegate._getProperty(key);
    }
}
