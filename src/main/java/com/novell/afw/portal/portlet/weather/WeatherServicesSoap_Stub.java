/*
 * Client stub that sends one document-literal SOAP request for a weather forecast and returns the
 * decoded response. Construction fixes the port type, the endpoint binding and a type mapping
 * registry. Each getWeatherForecast call sets the operation name, SOAP action and content type on
 * the shared delegate, passes those properties to a new request, writes the argument, invokes the
 * service and reads the reply.
 */
package com.novell.afw.portal.portlet.weather;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;

import java.io.EOFException;

import javax.xml.rpc.JAXRPCException;

public class WeatherServicesSoap_Stub extends com.syrorio.jbroker.web.portable.Stub implements WeatherServicesPortType {

    private static QName _portType = new QName("http://www.silverstream.com/WebServices", "WeatherServicesPortType");
    private static final Binding[] _bindings= new Binding[] { new Binding("soap", "http://weather-services.example/extend/services/weatherforecast.wsp") };
    private static java.util.Properties _rootHeaders = new java.util.Properties();
    
    static{
        _rootHeaders.setProperty("content-type", "text/xml; charset=UTF-8");
        _rootHeaders.setProperty("content-id", "<soapbody>");
    }
    
    public WeatherServicesSoap_Stub() {
        // Passes null, so the next constructor builds a fresh default registry.
        this(null);
    }
    public WeatherServicesSoap_Stub( com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry typeMappingRegistry) {
        super(_portType, _bindings);
        this._setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema".intern());
        this._setProperty("version", "1.1");
        com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry mappingRegistry0 = null;
            
        try
        {
          // A registry supplied by the caller is used as is; otherwise each stub gets its own new
          // default registry.
          if (typeMappingRegistry != null)
          {
              mappingRegistry0 = typeMappingRegistry;
          }
          else
          {
            mappingRegistry0 = new com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry();
          }
          
          this._setTypeMappingRegistry(mappingRegistry0);
        }
        catch (Exception e)
        {
            // A failure while setting up the registry becomes an unchecked JAXRPCException, so no
            // stub is returned.
            throw new JAXRPCException("failed to initialize type mapping registry: "+e.getMessage());
        }      
    }

   
    public java.lang.Object getWeatherForecast(java.lang.Object p0) throws java.rmi.RemoteException {
        java.lang.Object _p0Holder  = null;
        java.lang.Object _p1Holder  = null;
        
        try {
            this._getDelegate().setProperty("xmlrpc.soap.operation.name", new QName("http://www.silverstream.com/WebServices", "GetWeatherForecast"));
            com.syrorio.jbroker.web.portable.ClientRequest _request = this._request("GetWeatherForecast",true,"literal",true,"\"\"");
            this._getDelegate().setProperty("soapAction","\"\"");
            this._getDelegate().setProperty("http.content.type","text/xml; charset=utf-8");
            // The request receives the delegate's properties here, so the three settings above
            // must be made first for them to reach this request.
            _request._setProperties(this._getDelegate().getProperties());
            _p0Holder = p0;
            _request.writeObject(_p0Holder,"http://www.silverstream.com/WebServices","WeatherForecastRequest");
            com.syrorio.jbroker.web.portable.InputStream is = this._invoke(_request);
            _p1Holder = null;
            try {
                _p1Holder = is.readObject(java.lang.Object.class,"http://www.silverstream.com/WebServices","WeatherForecastResponse"); 
            } catch (EOFException e) {
                _p1Holder = null;
            }
            return _p1Holder;
        } catch (Throwable _t) {
            // A ServiceException that carries a target exception is unwrapped, so the underlying
            // cause rather than the wrapper is converted into the RemoteException thrown to the
            // caller.
            if (_t instanceof ServiceException){
                ServiceException se = (ServiceException)_t;
                if (se.getTargetException()!=null)
                    _t = se.getTargetException();
            }
            throw ServiceException.mapToRemote(_t);
        }
    }
}
