package com.syrorio.jbroker.web.server;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;

/**
 * Dispatch indices 0, 1, 2 must agree across both tables and the switch in _invoke.
 */
public abstract class Deploy_ServiceSkeleton 
 extends     com.syrorio.jbroker.web.portable.ServletSkeleton
 implements Deploy {

    /** port namespace */
    private static final String portNs = "http://www.syrorio.com/jbroker/web/server";
    /** portName */
    private static final String portName = "Deploy";
    /** portType */
    private static final QName _portType = 
       new QName("http://www.syrorio.com/jbroker/web/server", "Deploy");
    /** ActionTable */
    private static java.util.Map _atable = new java.util.HashMap();
    /** MethodTable */
    private static java.util.Map _mtable;

    /**
     * Default Constructor
     */
     public Deploy_ServiceSkeleton() {
          super(_portType);
          this._setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema");
          this._setProperty("version", "1.1");
     }


    /** Creates the mapping cache used to dispatch the SOAPRequest */
    // First dispatch table: SOAP action to method index.
    static {
        // Keys include literal double quotes, as sent in the SOAPAction header value.
        _atable.put("\"http://www.syrorio.com/jbroker/web/server/deploy\"", new Integer(0));
        _atable.put("\"http://www.syrorio.com/jbroker/web/server/undeploy\"", new Integer(1));
        _atable.put("\"http://www.syrorio.com/jbroker/web/server/list\"", new Integer(2));


        // Second dispatch table.
        _mtable = new java.util.HashMap();
        
        // Fallback when no SOAP action matches: the request element name picks the method.
        _mtable.put("deploy", new Integer(0));
        _mtable.put("undeploy", new Integer(1));
        _mtable.put("list", new Integer(2));

    }

    /**
     * Implement the SOAP request
     */
    public com.syrorio.jbroker.web.portable.ServerResponse _invoke(com.syrorio.jbroker.web.portable.ServerRequest soapReq) throws java.io.IOException {

        Integer methodIdx = null;
        String _schemaPrefix = "soap";
        String _encodingType = "literal";

          com.syrorio.jbroker.web.portable.ServerResponse _resp = null;
   
          // Obtain the Action header from the SOAPRequest and use it as the
          // key to obtain the method into which the request is to
          // be dispatched.  If there is no Action header or there
          // is no method with the same name as the value of the Action header
          // dispatch based on the method name. If no method is found
          // an ExceptionReply is returned.
   
          try {
           String actionURI=soapReq.getAction();
           // A null action skips the lookup; the quoting step below then tries the key "\"null\"",
           // which matches nothing.
           if(actionURI != null)
             methodIdx = (Integer)_atable.get(actionURI);     

           if (methodIdx == null) {
              // try it in quotes
              actionURI = new StringBuffer().append("\"").append(actionURI).append("\"").toString();
              methodIdx = (Integer)_atable.get(actionURI);
           }
   
           if (methodIdx == null) {
              String methodName = soapReq.getMethod();
              // A placeholder name that is not in the method table, so a missing method name ends
              // in the dispatch failure below.
              if(methodName == null) methodName =  "___void";
              methodIdx = (Integer)_mtable.get(methodName);
           }  
   
           // Unable to dispatch the method ?
           if (methodIdx == null)
             throw new ServiceException("unable to dispatch SOAP request");
         
           switch(methodIdx.intValue()) {
              
              case 0:{
                    soapReq.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
   
                    java.lang.String arg0 = null; 
                    arg0 = (java.lang.String)
                         soapReq.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), "arg0" );
   
                    byte[] arg1 = null; 
                    arg1 = (byte[])
                         soapReq.readObject((byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass), "arg1" );
   
                    deploy(arg0,arg1);
   
                    // A one way operation involves no result serialization..
                    _resp = soapReq.createReply();
                    // deploy returns void, so the reply carries no body and is flagged one-way.
                    _resp._getProperties().put("oneWayOperation", java.lang.Boolean.TRUE);
                                   
                  break;
                }
                
              case 1:{
                    soapReq.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
   
                    java.lang.String arg0 = null; 
                    arg0 = (java.lang.String)
                         soapReq.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), "arg0" );
   
                    undeploy(arg0);
   
                    // A one way operation involves no result serialization..
                    _resp = soapReq.createReply();
                    _resp._getProperties().put("oneWayOperation", java.lang.Boolean.TRUE);
                                   
                  break;
                }
                
              case 2:{
                    soapReq.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
   
                    java.lang.String[] result = list();
   
                    _resp = soapReq.createReply();
                    // The String[] result goes into the element "result".
                    _resp.writeObject(result, "", "result", "http://www.lang.java", "String");
                                   
                  break;
                }
                
           }
   
          } catch (Throwable t) {
   
            // Every failure, including dispatch errors and errors thrown by the implementation,
            // becomes a SOAP fault reply instead of propagating.
            if(System.getProperty("SOAP_DEBUG") != null) t.printStackTrace();
            _resp = soapReq.createExceptionReply();
            // Exceptions are written in a jBroker-specific namespace.
            _resp.writeException(t, "http://schemas.silverstream.com/jBroker", "exception");
          }
   
          return _resp;
    }

    /** Specifies whether the operation is document */
    public boolean isDocument(String methodName) {
        // All operations are rpc style, consistent with the client Call settings.
        return false;
    }
    // cached class literals
    static Class stringClass = null; 
    static Class byteArrayClass = null; 
    static Class loadClass(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }

};
