/*
 * Provides the client-side service object for one SOAP weather forecast port. Static tables, built
 * once at class load, map both the port type interface and the port name to the same stub class
 * and endpoint binding, and also hold an operation description for the dynamic path. The getPort
 * overloads consult these tables to return a stub. Each instance builds its own prepared Call for
 * the forecast operation in its constructor and keeps it under its port name.
 */
package com.novell.afw.portal.portlet.weather;

import com.syrorio.jbroker.web.Binding;

import java.net.URL;
import java.rmi.Remote;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;

public class WeatherServicesImpl 
    extends com.syrorio.jbroker.web.xml.rpc.ServiceImpl 
    implements WeatherServices {

    /**
     * Static, so calling setProxyMode on any instance changes the mode used by every instance's
     * two-argument getPort(QName, Class).
     */
    static boolean _proxy = true; 

    //generate proxy by default
    public void setProxyMode(boolean proxyMode) { 
    	_proxy = proxyMode;
                                                }
    public boolean getProxyMode() { return _proxy; }

    static final QName _serviceName = new QName("http://www.silverstream.com/WebServices", "com.novell.afw.portal.portlet.weather.WeatherServices");
    /**
     * These lookup tables are filled only in the static block below, and the interface-keyed and
     * port-name-keyed entries point at the same stub class and endpoint.
     */
    static final Hashtable _intfMapping = new Hashtable();
    static final Hashtable _intfBinding = new Hashtable();
    static final Hashtable _portBinding = new Hashtable();
    static final Hashtable _portMapping = new Hashtable();
    /**
     * Operation metadata keyed by the port type interface's fully qualified name; it is handed to
     * the base class only when getPort(Class) finds no stub mapping.
     */
    static final Hashtable _classInfo = new Hashtable();

    /**
     * Per-instance prepared calls, mapping a port name to a list of Call objects; createCalls
     * fills it during construction.
     */
    private final Hashtable _calls =  new Hashtable();

    static {
        Class _proxyClass_1 = WeatherServicesPortType.class;
        _intfBinding.put(_proxyClass_1, new Binding("soap", "http://weather-services.example/extend/services/weatherforecast.wsp"));
        _portBinding.put(new QName("http://www.silverstream.com/WebServices", "WeatherServices"), new Binding("soap", "http://weather-services.example/extend/services/weatherforecast.wsp"));
        _intfMapping.put(_proxyClass_1, "com.novell.afw.portal.portlet.weather.WeatherServicesSoap_Stub");
        _portMapping.put(new QName("http://www.silverstream.com/WebServices", "WeatherServices"), "com.novell.afw.portal.portlet.weather.WeatherServicesSoap_Stub");
        Hashtable _operDesc_2 = new Hashtable();
        Hashtable _operAttr_3 = new Hashtable();
        Properties _mepProp_4 = new Properties();
        // The SOAP action is a quoted empty string, the same value that the prepared Call and the
        // stub send.
        _mepProp_4.setProperty("jbroker.web.soap.action", "\"\"");
        _operAttr_3.put("Properties", _mepProp_4);
        Properties _inDescProps_5 = new Properties();
           _inDescProps_5.setProperty("jbroker.web.parameter.name", "location");
           _inDescProps_5.setProperty("jbroker.web.parameter.inout", "1"); // Direction IN
        _operAttr_3.put("Param0", _inDescProps_5);
        Properties _outDescProps_6 = new Properties();
           _outDescProps_6.setProperty("jbroker.web.parameter.name", "forecast");
           _outDescProps_6.setProperty("jbroker.web.parameter.inout", "2"); // Direction OUT
        _operAttr_3.put("Result", _outDescProps_6);
        // The operation entry holds its SOAP properties under Properties, the single input under
        // Param0 and the return value under Result.
        _operDesc_2.put("GetWeatherForecast", _operAttr_3);
        _classInfo.put("com.novell.afw.portal.portlet.weather.WeatherServicesPortType", _operDesc_2);
    }


    public WeatherServicesImpl() {
        super();
        try {
            // A failure here is rethrown as the unchecked JAXRPCException, so construction fails
            // and no instance exists without its prepared calls.
            createCalls();
        } catch (ServiceException e) {
            throw new JAXRPCException("failed to create the call objects: "+((Throwable)e).getMessage());
        }
    }

    public QName getServiceName() {
        return _serviceName;
    }
    public Iterator getPorts() {
        return _portMapping.keySet().iterator();
    }
    public URL getWSDLDocumentLocation() {
        return null;
    }
    /**
     * Rejects null and non-Remote classes. For WeatherServicesPortType the mapped stub class name
     * is used; any other Remote interface has no stub or binding entry and goes to the base
     * class's dynamic path with the operation metadata.
     */
    public Remote getPort(Class interf) throws ServiceException {
        if (interf == null)
            throw new ServiceException("No Service class specified.");
        if (!Remote.class.isAssignableFrom(interf))
            throw new ServiceException("Class is not a valid Interface.");
        String stubName = (String) _intfMapping.get(interf);
        Binding binding = (Binding)_intfBinding.get(interf);
        if (stubName == null) 
            return super.getPort(interf, binding, _classInfo, _typeMappingRegistry,(javax.xml.namespace.QName) null);
        else 
            return super.getPort(stubName, binding, _typeMappingRegistry);
    }
    public java.rmi.Remote getPort(QName portName, Class interf) throws javax.xml.rpc.ServiceException {
        // Uses the shared static proxy flag, which is true unless changed, so by default a
        // non-null interface here yields null.
        return getPort(portName, interf, getProxyMode());
    }
    public java.rmi.Remote getPort(QName portName, Class interf, boolean proxy) throws javax.xml.rpc.ServiceException {
        // no port in proxy mode with an interface, nor without a port name
        if (proxy && interf != null || portName == null)
            return null;
        String stubName = (String) _portMapping.get(portName);
        Binding binding = (Binding)_portBinding.get(portName);
        // An unmapped port name falls back through the two-argument overload with a null port
        // name, which returns null.
        if (stubName == null)
            return getPort(null, interf);

        try{
            return super.getPort(stubName, binding, portName, _typeMappingRegistry);
        }
        catch (Exception e){
            // Any failure while creating the stub takes the same fallback, so the caller sees null
            // rather than the exception.
            return getPort(null, interf);
        }
    }

    public javax.xml.rpc.Call[] getCalls(QName portName) throws javax.xml.rpc.ServiceException {
        // An unknown port name gives null, not an empty array; a known one gives a new array built
        // from its list.
        java.util.ArrayList cps = (java.util.ArrayList) _calls.get(portName);
        if (cps == null) return null;
        return (javax.xml.rpc.Call[]) cps.toArray(new javax.xml.rpc.Call[cps.size()]);
    }

    /**
     * Creates the list for a port on first use; adding the same Call twice makes it appear twice.
     */
    private void addCall(QName portName, javax.xml.rpc.Call ps) {
        java.util.ArrayList cps = (java.util.ArrayList) _calls.get(portName);
        if (cps == null) {
            cps = new java.util.ArrayList();
            _calls.put(portName, cps);
        }
        cps.add(ps);
    }

    public WeatherServicesSoap_Stub getWeatherServices() throws javax.xml.rpc.ServiceException {
        try {
            // First tries the port-name route with proxy off. A null result or any exception drops
            // through to the interface route below, which resolves to the same stub class.
            WeatherServicesSoap_Stub stub = (WeatherServicesSoap_Stub) getPort(new QName("http://www.silverstream.com/WebServices", "WeatherServices"),null,false);
            if (stub != null) return stub;
        } catch (Exception e){
        }
        return (WeatherServicesSoap_Stub) getPort(WeatherServicesPortType.class);
    }

    private void createCalls() throws javax.xml.rpc.ServiceException {
        javax.xml.rpc.Call _call;

        // One Call for GetWeatherForecast on the WeatherServices port: document style, no encoding
        // style URI, request and response both passed as Object, and aimed at the same endpoint as
        // the static bindings.
        _call=super.createCall(new QName("http://www.silverstream.com/WebServices", "WeatherServices"),new QName("http://www.silverstream.com/WebServices", "GetWeatherForecast"));
        _call.addParameter("{http://www.silverstream.com/WebServices}WeatherForecastRequest", new QName("http://www.silverstream.com/WebServices", "WeatherForecastRequest"), java.lang.Object.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter("{http://www.silverstream.com/WebServices}WeatherForecastResponse", new QName("http://www.silverstream.com/WebServices", "WeatherForecastResponse"), java.lang.Object.class, javax.xml.rpc.ParameterMode.OUT);
        _call.setReturnType(new QName("http://www.silverstream.com/WebServices", "WeatherForecastResponse"), java.lang.Object.class);
        _call.setProperty("javax.xml.rpc.soap.operation.style", "document");
        _call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri", null);
        _call.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "\"\"");
        _call.setTargetEndpointAddress( "http://weather-services.example/extend/services/weatherforecast.wsp");
        addCall(new QName("http://www.silverstream.com/WebServices", "WeatherServices"),_call);
    }

}
