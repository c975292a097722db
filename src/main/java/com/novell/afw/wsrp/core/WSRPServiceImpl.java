/*
 * Builds a JAX-RPC client service for the four WSRP v1 port types (registration, markup, service
 * description and portlet management) on top of the base ServiceImpl. A static initializer fills
 * shared tables once per class load. Stub class names and soap Bindings are keyed both by
 * interface Class and by port QName, per-operation metadata is kept in _classInfo, and
 * type-mapping lines in _tmprops are imported into the inherited registry by each constructor.
 * Each instance then builds its own preconfigured Call objects per port name through initialize
 * and createCalls. The getPort overloads choose between a stub class and an interface-driven port
 * from those tables, and the createCall overloads accept only port names present in _calls.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.xml.rpc.ServiceImpl;

import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

/**
 * Every instance shares the static tables and the proxy flag below. Instances differ only in their
 * own _calls map and in the inherited registry each constructor fills from _tmprops.
 */
public class WSRPServiceImpl extends ServiceImpl
		implements WSRPService
{
	/**
	 * A static flag, so calling setProxyMode on any instance changes the choice for all instances
	 * in the same class loader. It starts as true, so getPort(QName, Class) builds ports from the
	 * interface unless the flag is cleared.
	 */
	static boolean _proxy = true;

	/**
	 * Maps a port-type interface Class to the fully qualified name of its stub class.
	 * getPort(Class) takes the stub path only when this lookup succeeds, and the static block
	 * fills it only for the four port-type interfaces.
	 */
	static final HashMap _intfMapping = new HashMap();
	/**
	 * Maps the same interface Class keys to a Binding. Both getPort paths pass it on, and a lookup
	 * for an interface that is not registered yields null.
	 */
	static final HashMap _intfBinding = new HashMap();
	/**
	 * Maps a port QName to the Binding used when a stub is created by port name. Its keys match
	 * those of _portMapping.
	 */
	static final HashMap _portBinding = new HashMap();
	/**
	 * Maps a port QName to a stub class name. Its key set is also what getPorts returns, so a port
	 * added here gets an empty handler chain from initialize even if no Call is built for it.
	 */
	static final HashMap _portMapping = new HashMap();
	/**
	 * Keyed by the interface's fully qualified name as a String, not by Class. Each value maps an
	 * operation name to a small map holding its SOAP action and its parameter and result
	 * descriptions. The whole table goes to the interface-driven getPort.
	 */
	static final HashMap _classInfo = new HashMap();
	/**
	 * Filled with tmN lines in the static block. Class initialization finishes before any
	 * constructor runs, so the table is complete when the constructor imports it into the
	 * inherited type mapping registry.
	 */
	static final Properties _tmprops = new Properties();
	/**
	 * Per-instance map from port QName to an ArrayList of Call objects, kept in the order
	 * createCalls adds them. It is transient, so after deserialization it is null until readObject
	 * runs initialize.
	 */
	private transient HashMap _calls = new HashMap();
	/**
	 * Cached Class objects. Each starts null and is filled on first use by the pattern field !=
	 * null ? field : (field = __klass(name)), so later uses reuse the stored Class instead of
	 * another Class.forName lookup.
	 */
	private static Class registrationPortTypeClass;
	private static Class markupPortTypeClass;
	private static Class serviceDescriptionPortTypeClass;
	private static Class portletManagementPortTypeClass;
	/**
	 * Holds java.rmi.Remote once loaded. Both getPort overloads that take an interface use it to
	 * reject interfaces that do not extend Remote.
	 */
	private static Class remoteClass;
	private static Class modifyRegistrationClass;
	private static Class registrationStateClass;
	private static Class registrationDataClass;
	private static Class registrationContextClass;
	private static Class returnAnyClass;
	private static Class performBlockingInteractionClass;
	private static Class blockingInteractionResponseClass;
	private static Class getMarkupClass;
	private static Class markupResponseClass;
	private static Class initCookieClass;
	private static Class releaseSessionsClass;
	private static Class getServiceDescriptionClass;
	private static Class serviceDescriptionClass;
	private static Class destroyPortletsClass;
	private static Class destroyPortletsResponseClass;
	private static Class clonePortletClass;
	private static Class portletContextClass;
	private static Class getPortletPropertiesClass;
	private static Class propertyListClass;
	private static Class setPortletPropertiesClass;
	private static Class getPortletPropertyDescriptionClass;
	private static Class portletPropertyDescriptionResponseClass;
	private static Class getPortletDescriptionClass;
	private static Class portletDescriptionResponseClass;

	/**
	 * Rebuilds the per-instance state: first the call table, then the handler chains. It is called
	 * from the constructor and from readObject. A ServiceException from building calls is turned
	 * into an unchecked JAXRPCException carrying its message, so neither caller has a checked
	 * exception to declare.
	 */
	public void initialize()
	{
		try
		{
			// A fresh map is needed even though the field initializer already made one. After
			// deserialization the transient field is null, and without a reset a second run would
			// append a duplicate of every call to each port's list, because addCall only appends.
			_calls = new HashMap();
			// createCalls must run after the map exists, because addCall writes straight into
			// _calls.
			createCalls();
		}
		catch(ServiceException e)
		{
			throw new JAXRPCException("failed to create the call objects: "
					+ ((Throwable)e).getMessage());
		}

		// One empty list object is passed as the handler chain for every port name from getPorts,
		// that is, the four port QNames in _portMapping. Ports therefore start with no handlers.
		ArrayList hc = new ArrayList();
		for(Iterator i = getPorts();i.hasNext();)
			getHandlerRegistry().setHandlerChain((QName)i.next(),hc);
	}

	/**
	 * Returns the keys of the static _portMapping, not of _calls. Both hold the same four port
	 * QNames only because the static block and createCalls use the same names.
	 */
	public Iterator getPorts()
	{
		return _portMapping.keySet().iterator();
	}

	/**
	 * Writes the static flag, so the new mode applies to every instance, not just this one.
	 */
	public void setProxyMode(boolean use)
	{
		_proxy = use;
	}

	/**
	 * Reads the static flag shared by all instances. getPort(QName, Class) uses it as its default
	 * mode.
	 */
	public boolean getProxyMode()
	{
		return _proxy;
	}

	/**
	 * Builds a URL from a fixed file string on each call. A MalformedURLException is swallowed and
	 * null is returned, so callers must cope with a null location.
	 */
	public URL getWSDLDocumentLocation()
	{
		try
		{
			return new URL("file:/P:/epDev/build_files/src/wsrp/WSRP_Service.wsdl");
		}
		catch(MalformedURLException e)
		{
			return null;
		}

	}

	/**
	 * Gets a port from the interface alone. It checks that the interface is non-null and extends
	 * java.rmi.Remote, then uses the generated stub when _intfMapping knows the interface. Any
	 * other Remote interface goes to the interface-driven base getPort with _classInfo and no port
	 * name. For such an interface the binding lookup returns null.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface)
		throws ServiceException
	{
		if(serviceEndpointInterface == null)
			throw new ServiceException("No Service class specified.");

		// isAssignableFrom is true for java.rmi.Remote itself and for any interface extending it.
		// For example, String.class fails this check and raises "Class is not a valid Interface."
		if(!(remoteClass != null ? remoteClass : (remoteClass = __klass(
				"java.rmi.Remote"))).isAssignableFrom(serviceEndpointInterface))
			throw new ServiceException("Class is not a valid Interface.");

		// Both lookups use the same Class key. For the four registered interfaces both are
		// non-null, and stubName decides the path.
		String stubName = (String)_intfMapping.get(serviceEndpointInterface);
		Binding binding = (Binding)_intfBinding.get(serviceEndpointInterface);
		if(stubName == null)
			return getPort(
				serviceEndpointInterface,
				binding,
				_classInfo,
				_typeMappingRegistry,
				(javax.xml.namespace.QName) null
			);
		else
			return getPort(stubName,binding,_typeMappingRegistry);
	}

	/**
	 * Applies the class-wide proxy mode. With the default of true and a non-null interface, the
	 * port name is only passed along and the stub tables are skipped.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
		Class serviceEndpointInterface)
		throws ServiceException
	{
		return getPort(portName, serviceEndpointInterface, getProxyMode());

	}

	/**
	 * Three routes lead out of this method. Proxy mode with an interface, or a null port name,
	 * builds from the interface. Otherwise the port name picks a stub from _portMapping. An
	 * unknown port name, or any failure creating the stub, falls back to getPort(null, interface).
	 * That call re-enters with a null port name and so always takes the interface branch.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
		Class serviceEndpointInterface, boolean useProxy)
		throws ServiceException
	{
		// without a port name, or in proxy mode, the port is built from the interface
		if((useProxy && serviceEndpointInterface != null) || portName == null)
		{
			// This branch can be entered with both arguments null, through a null port name. That
			// case is rejected here, so callers must give at least one of the two.
			if(serviceEndpointInterface == null)
				throw new ServiceException("No Service class specified.");
			if(!(remoteClass != null ? remoteClass : (remoteClass = __klass(
					"java.rmi.Remote"))).isAssignableFrom(serviceEndpointInterface))
				throw new ServiceException("Class is not a valid Interface.");
			return getPort(
				serviceEndpointInterface,
				(Binding)_intfBinding.get(serviceEndpointInterface),
				_classInfo,
				_typeMappingRegistry,
				portName
			);
		}
		// Trace: with port QName WSRPBaseService, a null interface and useProxy false, the first
		// branch is skipped and the markup stub name and its Binding are found here.
		String stubName = (String)_portMapping.get(portName);
		Binding binding = (Binding)_portBinding.get(portName);
		// An unregistered port name with a null interface ends in the "No Service class
		// specified." exception from the re-entered call.
		if(stubName == null)
			return getPort(null, serviceEndpointInterface);
		// The four-argument base getPort builds the stub for this port name and binding.
		try
		{
			return getPort(stubName,binding,portName,_typeMappingRegistry);
		}
		catch(Exception exception)
		{
			return getPort(null, serviceEndpointInterface);
		}
	}

	/**
	 * Returns a new array on each call, but it holds the stored Call objects themselves. A null
	 * port name and a port without calls are both rejected with a ServiceException.
	 */
	public javax.xml.rpc.Call[] getCalls(QName portName)
		throws ServiceException
	{
		if(portName == null)
			throw new ServiceException("PortName not specified");
		if(!_calls.containsKey(portName))
			throw new ServiceException("Invalid PortName");
		ArrayList op = (ArrayList)_calls.get(portName);
		if(op == null)
			return null;
		else
			return (Call[])op.toArray(new Call[op.size()]);
	}

	/**
	 * Creates the list for a port on its first call and then appends. Insertion order is kept, and
	 * it is both the order getCalls returns and the order the createCall lookups scan.
	 */
	private void addCall(QName portName, Call call)
	{
		ArrayList op = (ArrayList)_calls.get(portName);
		if(op == null)
		{
			op = new ArrayList();
			_calls.put(portName, op);
		}
		op.add(call);
	}

	/**
	 * Only checks that the port has stored calls, then returns a new Call from the base class. The
	 * caller gets a fresh, unconfigured Call rather than one of the preconfigured ones.
	 */
	public javax.xml.rpc.Call createCall(QName portName)
		throws ServiceException
	{
		if(portName == null)
			throw new ServiceException("Port Name not specified");
		if(!_calls.containsKey(portName))
			throw new ServiceException("Invalid PortName");
		return super.createCall(portName);
	}

	/**
	 * Scans the port's stored calls in insertion order and compares only the local part of each
	 * operation name. For example, "getMarkup" on WSRPBaseService matches the second stored call,
	 * after performBlockingInteraction. The stored instance itself is returned, so changing its
	 * properties changes what later lookups return. An unknown port gives "Invalid PortName", and
	 * no match gives a ServiceException naming the operation.
	 */
	public javax.xml.rpc.Call createCall(QName portName, String operationName)
		throws ServiceException
	{
		if(portName == null || operationName == null)
			throw new ServiceException("Port Name and Operation name must be specified");
		ArrayList calls = (ArrayList)_calls.get(portName);
		if(calls == null)
			throw new ServiceException("Invalid PortName");
		for(int i = 0;i < calls.size();i++)
		{
			javax.xml.rpc.Call call = (Call)calls.get(i);
			// Every stored call has an operation name, because createCalls sets one on each call
			// before adding it.
			if(call.getOperationName().getLocalPart().equals(operationName))
				return call;
		}

		throw new ServiceException((new StringBuffer()).append("No operation with name ").append(operationName).append(" was found in the specified Port").toString());
	}

	/**
	 * Same scan as the String overload, but QName equality also compares the namespace URI. The
	 * stored names use the bind namespace, so a QName built with the types namespace and local
	 * part "getMarkup" matches nothing and ends in the exception below.
	 */
	public javax.xml.rpc.Call createCall(QName portName, QName operationName)
		throws ServiceException
	{
		if(portName == null || operationName == null)
			throw new ServiceException("Port Name and Operation name must be specified");
		ArrayList calls = (ArrayList)_calls.get(portName);
		if(calls == null)
			throw new ServiceException("Invalid PortName");
		for(int i = 0;i < calls.size();i++)
		{
			javax.xml.rpc.Call call = (Call)calls.get(i);
			if(call.getOperationName().equals(operationName))
				return call;
		}

		throw new ServiceException((new StringBuffer()).append("No operation with name").append(operationName).append(" was found in the specified Port").toString());
	}

	/**
	 * Tries the registration port by name with proxy mode off, which takes the stub path in
	 * getPort(QName, Class, boolean). Trace of a stub failure: the fallback getPort(null, null)
	 * throws "No Service class specified.", which lands in the catch below. The catch covers any
	 * Exception, including a ClassCastException from the first cast.
	 */
	public com.novell.afw.wsrp.core.WSRPV1RegistrationPortType getWSRPRegistrationService()
		throws ServiceException
	{
		try
		{
			return (com.novell.afw.wsrp.core.WSRPV1RegistrationPortType)
			getPort(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"),null,false);
		}
		catch(Exception e)
		{
			// The retry goes through getPort(Class). _intfMapping maps the registration interface
			// to the same stub class name, so this path also produces that stub when it can be
			// loaded.
			return (com.novell.afw.wsrp.core.WSRPV1RegistrationPortType)
			getPort(
				registrationPortTypeClass != null ? registrationPortTypeClass : (registrationPortTypeClass = __klass(
							"com.novell.afw.wsrp.core.WSRPV1RegistrationPortType"))
			);
		}
	}

	/**
	 * Same two-step lookup as the registration getter, for the port named WSRPBaseService. The
	 * result is cast to the markup port-type interface.
	 */
	public com.novell.afw.wsrp.core.WSRPV1MarkupPortType getWSRPBaseService()
		throws ServiceException
	{
		try
		{
			return (com.novell.afw.wsrp.core.WSRPV1MarkupPortType)
			getPort(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),null,false);
		}
		catch(Exception e)
		{
			// The markup interface Class is loaded on first use and cached in markupPortTypeClass,
			// which the static block has normally filled already.
			return (com.novell.afw.wsrp.core.WSRPV1MarkupPortType)
			getPort(
				markupPortTypeClass != null ? markupPortTypeClass : (markupPortTypeClass = __klass(
							"com.novell.afw.wsrp.core.WSRPV1MarkupPortType"))
			);
		}
	}

	/**
	 * Same two-step lookup, for the WSRPServiceDescriptionService port and its interface.
	 */
	public com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType getWSRPServiceDescriptionService()
		throws ServiceException
	{
		try
		{
			return (com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType)
			getPort(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPServiceDescriptionService"),null,false);
		}
		catch(Exception e)
		{
			return (com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType)
			getPort(
				serviceDescriptionPortTypeClass != null ? serviceDescriptionPortTypeClass : (serviceDescriptionPortTypeClass = __klass(
							"com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType"))
			);
		}
	}

	/**
	 * Same two-step lookup, for the WSRPPortletManagementService port. The returned object is cast
	 * to the portlet management port type.
	 */
	public com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType getWSRPPortletManagementService()
		throws ServiceException
	{
		try
		{
			return (com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType)
			getPort(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),null,false);
		}
		catch(Exception e)
		{
			return (com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType)
			getPort(
				portletManagementPortTypeClass != null ? portletManagementPortTypeClass : (portletManagementPortTypeClass = __klass(
							"com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType"))
			);
		}
	}

	/**
	 * Builds 14 preconfigured calls in four groups: three for registration, four for the base
	 * service, one for service description and six for portlet management. Every call is set up in
	 * the same sequence: port type, operation, one IN parameter, return type, four SOAP
	 * properties, endpoint, then storage. To add an operation, keep its parameter and return
	 * classes, their _tmprops lines and its _classInfo entry in agreement.
	 */
	private void createCalls()
		throws ServiceException
	{
		javax.xml.rpc.Call call = null;
		// This uses the base class's no-argument createCall, which this class does not override.
		// The overridden createCall(QName) would throw "Invalid PortName" here, because _calls is
		// still empty while the calls are being built.
		call = createCall();
		// The port type name is the port QName in the WSDL namespace, and addCall below files the
		// call under the same QName, so getCalls(port) finds it.
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"));
		// Operation names use the bind namespace. This is the namespace that createCall(QName,
		// QName) must be given to match.
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","modifyRegistration"));
		// The parameter name is written as {namespace}local, with the same namespace and local
		// name as its XML type QName. ModifyRegistration is the Java class that the tm76 line maps
		// to that element.
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}modifyRegistration",
			new QName("urn:oasis:names:tc:wsrp:v1:types","modifyRegistration"),
			modifyRegistrationClass != null ? modifyRegistrationClass : (modifyRegistrationClass = __klass(
						"com.novell.afw.wsrp.core.ModifyRegistration")),
			ParameterMode.IN
		);
		// The return element is the request element's name plus "Response". Its Java class
		// RegistrationState has its own type-mapping line, tm46.
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","modifyRegistrationResponse"),
			registrationStateClass != null ? registrationStateClass : (registrationStateClass = __klass(
						"com.novell.afw.wsrp.core.RegistrationState"))
		);
		// These are the standard JAX-RPC Call property names. The call uses document style, sets a
		// null encoding style URI and sends a SOAPAction value.
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		// The SOAPAction value keeps its literal double quotes. It is the same string stored under
		// the soap.action key for this operation in _classInfo.
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:modifyRegistration\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		// This endpoint string is the one given to all four Binding objects in the static block,
		// so moving the service means changing both places.
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		// The call is stored only after it is fully configured. The port QName key must be one of
		// the four keys of _portMapping for getPorts and getCalls to agree.
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"),call);


		// The register call takes RegistrationData and returns RegistrationContext. The
		// RegistrationContext class cached here is reused as the parameter type of deregister.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","register"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}register",
			new QName("urn:oasis:names:tc:wsrp:v1:types","register"),
			registrationDataClass != null ? registrationDataClass : (registrationDataClass = __klass(
						"com.novell.afw.wsrp.core.RegistrationData")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","registerResponse"),
			registrationContextClass != null ? registrationContextClass : (registrationContextClass = __klass(
						"com.novell.afw.wsrp.core.RegistrationContext"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:register\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"),call);


		// deregister sends a RegistrationContext and returns ReturnAny. returnAnyClass is cached
		// here and reused by initCookie and releaseSessions.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","deregister"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}deregister",
			new QName("urn:oasis:names:tc:wsrp:v1:types","deregister"),
			registrationContextClass != null ? registrationContextClass : (registrationContextClass = __klass(
						"com.novell.afw.wsrp.core.RegistrationContext")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","deregisterResponse"),
			returnAnyClass != null ? returnAnyClass : (returnAnyClass = __klass(
						"com.novell.afw.wsrp.core.ReturnAny"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:deregister\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"),call);


		// The base-service group starts here with four calls in this order:
		// performBlockingInteraction, getMarkup, initCookie, releaseSessions. The order is the
		// scan order of the createCall lookups for WSRPBaseService.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","performBlockingInteraction"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}performBlockingInteraction",
			new QName("urn:oasis:names:tc:wsrp:v1:types","performBlockingInteraction"),
			performBlockingInteractionClass != null ? performBlockingInteractionClass : (performBlockingInteractionClass = __klass(
						"com.novell.afw.wsrp.core.PerformBlockingInteraction")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","performBlockingInteractionResponse"),
			blockingInteractionResponseClass != null ? blockingInteractionResponseClass : (blockingInteractionResponseClass = __klass(
						"com.novell.afw.wsrp.core.BlockingInteractionResponse"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:performBlockingInteraction\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),call);


		// getMarkup sends GetMarkup and returns MarkupResponse, which the tm70 and tm25 lines map.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","getMarkup"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}getMarkup",
			new QName("urn:oasis:names:tc:wsrp:v1:types","getMarkup"),
			getMarkupClass != null ? getMarkupClass : (getMarkupClass = __klass(
						"com.novell.afw.wsrp.core.GetMarkup")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","getMarkupResponse"),
			markupResponseClass != null ? markupResponseClass : (markupResponseClass = __klass(
						"com.novell.afw.wsrp.core.MarkupResponse"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:getMarkup\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),call);


		// initCookie is one of three calls whose result type is ReturnAny.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","initCookie"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}initCookie",
			new QName("urn:oasis:names:tc:wsrp:v1:types","initCookie"),
			initCookieClass != null ? initCookieClass : (initCookieClass = __klass(
						"com.novell.afw.wsrp.core.InitCookie")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","initCookieResponse"),
			returnAnyClass != null ? returnAnyClass : (returnAnyClass = __klass(
						"com.novell.afw.wsrp.core.ReturnAny"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:initCookie\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),call);


		// releaseSessions is the last base-service call and also returns ReturnAny.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","releaseSessions"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}releaseSessions",
			new QName("urn:oasis:names:tc:wsrp:v1:types","releaseSessions"),
			releaseSessionsClass != null ? releaseSessionsClass : (releaseSessionsClass = __klass(
						"com.novell.afw.wsrp.core.ReleaseSessions")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","releaseSessionsResponse"),
			returnAnyClass != null ? returnAnyClass : (returnAnyClass = __klass(
						"com.novell.afw.wsrp.core.ReturnAny"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:releaseSessions\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),call);


		// This is the only call filed under WSRPServiceDescriptionService. It sends
		// GetServiceDescription and returns ServiceDescription.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPServiceDescriptionService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","getServiceDescription"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}getServiceDescription",
			new QName("urn:oasis:names:tc:wsrp:v1:types","getServiceDescription"),
			getServiceDescriptionClass != null ? getServiceDescriptionClass : (getServiceDescriptionClass = __klass(
						"com.novell.afw.wsrp.core.GetServiceDescription")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","getServiceDescriptionResponse"),
			serviceDescriptionClass != null ? serviceDescriptionClass : (serviceDescriptionClass = __klass(
						"com.novell.afw.wsrp.core.ServiceDescription"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:getServiceDescription\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPServiceDescriptionService"),call);


		// The portlet management group starts here. Its six calls are stored under
		// WSRPPortletManagementService in the order they are built below.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","destroyPortlets"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}destroyPortlets",
			new QName("urn:oasis:names:tc:wsrp:v1:types","destroyPortlets"),
			destroyPortletsClass != null ? destroyPortletsClass : (destroyPortletsClass = __klass(
						"com.novell.afw.wsrp.core.DestroyPortlets")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","destroyPortletsResponse"),
			destroyPortletsResponseClass != null ? destroyPortletsResponseClass : (destroyPortletsResponseClass = __klass(
						"com.novell.afw.wsrp.core.DestroyPortletsResponse"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:destroyPortlets\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),call);


		// clonePortlet returns PortletContext. The cached class is reused for
		// setPortletProperties, whose result has the same Java type.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","clonePortlet"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}clonePortlet",
			new QName("urn:oasis:names:tc:wsrp:v1:types","clonePortlet"),
			clonePortletClass != null ? clonePortletClass : (clonePortletClass = __klass(
						"com.novell.afw.wsrp.core.ClonePortlet")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","clonePortletResponse"),
			portletContextClass != null ? portletContextClass : (portletContextClass = __klass(
						"com.novell.afw.wsrp.core.PortletContext"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:clonePortlet\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),call);


		// getPortletProperties sends GetPortletProperties and returns a PropertyList.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","getPortletProperties"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}getPortletProperties",
			new QName("urn:oasis:names:tc:wsrp:v1:types","getPortletProperties"),
			getPortletPropertiesClass != null ? getPortletPropertiesClass : (getPortletPropertiesClass = __klass(
						"com.novell.afw.wsrp.core.GetPortletProperties")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","getPortletPropertiesResponse"),
			propertyListClass != null ? propertyListClass : (propertyListClass = __klass(
						"com.novell.afw.wsrp.core.PropertyList"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:getPortletProperties\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),call);


		// setPortletProperties returns a PortletContext, which comes from portletContextClass
		// since clonePortlet already loaded it.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","setPortletProperties"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}setPortletProperties",
			new QName("urn:oasis:names:tc:wsrp:v1:types","setPortletProperties"),
			setPortletPropertiesClass != null ? setPortletPropertiesClass : (setPortletPropertiesClass = __klass(
						"com.novell.afw.wsrp.core.SetPortletProperties")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","setPortletPropertiesResponse"),
			portletContextClass != null ? portletContextClass : (portletContextClass = __klass(
						"com.novell.afw.wsrp.core.PortletContext"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:setPortletProperties\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),call);


		// getPortletPropertyDescription returns PortletPropertyDescriptionResponse, mapped by
		// tm38.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","getPortletPropertyDescription"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}getPortletPropertyDescription",
			new QName("urn:oasis:names:tc:wsrp:v1:types","getPortletPropertyDescription"),
			getPortletPropertyDescriptionClass != null ? getPortletPropertyDescriptionClass : (getPortletPropertyDescriptionClass = __klass(
						"com.novell.afw.wsrp.core.GetPortletPropertyDescription")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","getPortletPropertyDescriptionResponse"),
			portletPropertyDescriptionResponseClass != null ? portletPropertyDescriptionResponseClass : (portletPropertyDescriptionResponseClass = __klass(
						"com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:getPortletPropertyDescription\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),call);


		// The last call built is getPortletDescription. Its result class
		// PortletDescriptionResponse is mapped by tm37.
		call = createCall();
		call.setPortTypeName(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"));
		call.setOperationName(new QName("urn:oasis:names:tc:wsrp:v1:bind","getPortletDescription"));
		call.addParameter(
			"{urn:oasis:names:tc:wsrp:v1:types}getPortletDescription",
			new QName("urn:oasis:names:tc:wsrp:v1:types","getPortletDescription"),
			getPortletDescriptionClass != null ? getPortletDescriptionClass : (getPortletDescriptionClass = __klass(
						"com.novell.afw.wsrp.core.GetPortletDescription")),
			ParameterMode.IN
		);
		call.setReturnType(
			new QName("urn:oasis:names:tc:wsrp:v1:types","getPortletDescriptionResponse"),
			portletDescriptionResponseClass != null ? portletDescriptionResponseClass : (portletDescriptionResponseClass = __klass(
						"com.novell.afw.wsrp.core.PortletDescriptionResponse"))
		);
		call.setProperty("javax.xml.rpc.soap.operation.style","document");
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",null);
		call.setProperty("javax.xml.rpc.soap.http.soapaction.uri","\"urn:oasis:names:tc:wsrp:v1:getPortletDescription\"");
		call.setProperty("javax.xml.rpc.soap.http.soapaction.use",java.lang.Boolean.TRUE);
		call.setTargetEndpointAddress("http://my.service:8080/WSRPService");
		super.setParameterAndReturnSpecRequired(call,false);
		addCall(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),call);


	}

	/**
	 * Runs on deserialization to rebuild the transient call table and the handler chains through
	 * initialize. A failure comes out as the JAXRPCException raised by initialize.
	 */
	private void readObject(ObjectInputStream in)
		throws Exception
	{
		initialize();
	}

	/**
	 * Loads a class by name with Class.forName and turns ClassNotFoundException into
	 * NoClassDefFoundError. Because that is an Error, the language does not wrap it when it is
	 * thrown during the static initializer, and the class is then left unusable.
	 */
	static Class __klass(String s)
	{
		try
		{
			return java.lang.Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Passes the service QName to the base constructor, imports the _tmprops mappings into the
	 * inherited registry, then builds calls and handler chains. An import failure is rethrown as
	 * JAXRPCException with the original message.
	 */
	public WSRPServiceImpl()
	{
		super(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPService"));
		try
		{
			_typeMappingRegistry.importTypeMappings(_tmprops);
		}
		catch(Exception e)
		{
			throw new JAXRPCException((new StringBuffer()).append("failed to populate default type mapping registry: ").append(e.getMessage()).toString());
		}
		initialize();
	}

	/**
	 * Runs once when the class is initialized, before any constructor. It fills the port tables
	 * first, then _classInfo, then _tmprops, and all of them are complete before instances use
	 * them.
	 */
	static
	{
        // Each port type gets four entries, keyed by interface Class and by port QName. Both the
        // Binding entries and the stub-name entries hold equal values, a "soap" Binding with the
        // common endpoint and the same stub class name. The interface Class is resolved and cached
        // on the first put.
        _intfBinding.put(registrationPortTypeClass != null ? registrationPortTypeClass : (registrationPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1RegistrationPortType")),new Binding("soap","http://my.service:8080/WSRPService"));
        _portBinding.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"),new Binding("soap","http://my.service:8080/WSRPService"));
		_intfMapping.put(registrationPortTypeClass != null ? registrationPortTypeClass : (registrationPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1RegistrationPortType")),"com.novell.afw.wsrp.core.WSRPV1RegistrationBindingSOAP_Stub");
		_portMapping.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPRegistrationService"),"com.novell.afw.wsrp.core.WSRPV1RegistrationBindingSOAP_Stub");

		// The markup interface pairs with the port named WSRPBaseService, not with a port named
		// after markup. getWSRPBaseService relies on this pairing.
		_intfBinding.put(markupPortTypeClass != null ? markupPortTypeClass : (markupPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1MarkupPortType")),new Binding("soap","http://my.service:8080/WSRPService"));
		_portBinding.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),new Binding("soap","http://my.service:8080/WSRPService"));
		_intfMapping.put(markupPortTypeClass != null ? markupPortTypeClass : (markupPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1MarkupPortType")),"com.novell.afw.wsrp.core.WSRPV1MarkupBindingSOAP_Stub");
		_portMapping.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPBaseService"),"com.novell.afw.wsrp.core.WSRPV1MarkupBindingSOAP_Stub");

		// The service description entries follow the same four-table pattern.
		_intfBinding.put(serviceDescriptionPortTypeClass != null ? serviceDescriptionPortTypeClass : (serviceDescriptionPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType")),new Binding("soap","http://my.service:8080/WSRPService"));
	    _portBinding.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPServiceDescriptionService"),new Binding("soap","http://my.service:8080/WSRPService"));
		_intfMapping.put(serviceDescriptionPortTypeClass != null ? serviceDescriptionPortTypeClass : (serviceDescriptionPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType")),"com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionBindingSOAP_Stub");
		_portMapping.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPServiceDescriptionService"),"com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionBindingSOAP_Stub");

		// The portlet management entries complete the four ports that getPorts returns.
		_intfBinding.put(portletManagementPortTypeClass != null ? portletManagementPortTypeClass : (portletManagementPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType")),new Binding("soap","http://my.service:8080/WSRPService"));
		_portBinding.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),new Binding("soap","http://my.service:8080/WSRPService"));
		_intfMapping.put(portletManagementPortTypeClass != null ? portletManagementPortTypeClass : (portletManagementPortTypeClass = __klass("com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType")),"com.novell.afw.wsrp.core.WSRPV1PortletManagementBindingSOAP_Stub");
		_portMapping.put(new QName("urn:oasis:names:tc:wsrp:v1:wsdl","WSRPPortletManagementService"),"com.novell.afw.wsrp.core.WSRPV1PortletManagementBindingSOAP_Stub");

		// com.novell.afw.wsrp.core.WSRPV1RegistrationPortType
		{
			// Holds the registration interface's operations, keyed by Java operation name. Each
			// operation map has a "Properties" entry with the SOAP action, a "Param0" entry for
			// its single parameter and a "Result" entry.
			HashMap operations = new HashMap();
			{
				// Param0 uses the request element name with inout "1", while Result uses the name
				// with a "Response" suffix and inout "2". Both set mime and header to "false".
				HashMap op = new HashMap();
				Properties prop = new Properties();
				// The action string, quotes included, matches the SOAPAction set on the
				// modifyRegistration Call in createCalls.
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:modifyRegistration\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","modifyRegistration");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","modifyRegistrationResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("modifyRegistration",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:register\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","register");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","registerResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("register",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:deregister\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","deregister");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","deregisterResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("deregister",op);
			}
			// The key is the interface name as a String, so code that looks up _classInfo must use
			// the class name rather than the Class object.
			_classInfo.put("com.novell.afw.wsrp.core.WSRPV1RegistrationPortType",operations);
		}
		// com.novell.afw.wsrp.core.WSRPV1MarkupPortType
		{
			// The markup interface has four operations, the same four that createCalls files under
			// WSRPBaseService.
			HashMap operations = new HashMap();
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:performBlockingInteraction\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","performBlockingInteraction");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","performBlockingInteractionResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("performBlockingInteraction",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:getMarkup\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getMarkup");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getMarkupResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("getMarkup",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:initCookie\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","initCookie");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","initCookieResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("initCookie",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:releaseSessions\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","releaseSessions");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","releaseSessionsResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("releaseSessions",op);
			}
			// This table's operation names match the local parts that createCall(QName, String)
			// searches for.
			_classInfo.put("com.novell.afw.wsrp.core.WSRPV1MarkupPortType",operations);
		}
		// com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType
		{
			// The service description interface carries one operation, getServiceDescription.
			HashMap operations = new HashMap();
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:getServiceDescription\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getServiceDescription");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getServiceDescriptionResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("getServiceDescription",op);
			}
			_classInfo.put("com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType",operations);
		}
		// com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType
		{
			// The portlet management interface has six operations, matching the six calls built
			// for that port.
			HashMap operations = new HashMap();
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:destroyPortlets\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","destroyPortlets");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","destroyPortletsResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("destroyPortlets",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:clonePortlet\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","clonePortlet");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","clonePortletResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("clonePortlet",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:getPortletProperties\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getPortletProperties");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getPortletPropertiesResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("getPortletProperties",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:setPortletProperties\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","setPortletProperties");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","setPortletPropertiesResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("setPortletProperties",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:getPortletPropertyDescription\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getPortletPropertyDescription");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getPortletPropertyDescriptionResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("getPortletPropertyDescription",op);
			}
			{
				HashMap op = new HashMap();
				Properties prop = new Properties();
				prop.setProperty("jbroker.web.soap.action","\"urn:oasis:names:tc:wsrp:v1:getPortletDescription\"");
				op.put("Properties",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getPortletDescription");
				prop.setProperty("jbroker.web.parameter.inout","1");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Param0",prop);

				prop = new Properties();
				prop.setProperty("jbroker.web.parameter.name","getPortletDescriptionResponse");
				prop.setProperty("jbroker.web.parameter.inout","2");
				prop.setProperty("jbroker.web.parameter.mime","false");
				prop.setProperty("jbroker.web.parameter.header","false");
				op.put("Result",prop);

				operations.put("getPortletDescription",op);
			}
			// This is the last _classInfo entry, so all four port-type interfaces are described
			// before the type mappings are added.
			_classInfo.put("com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType",operations);
		}

		// Each _tmprops value holds six space-separated tokens: the Java class, the same marshaler
		// class name written twice, the types namespace URI, the XML local name and "none".
		// Properties is a hash table, so the out-of-order keys have no effect. Only the key
		// strings must stay distinct.
		_tmprops.put("tm39", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");

		_tmprops.put("tm38", "com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");

		_tmprops.put("tm37", "com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");

		_tmprops.put("tm36", "com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");

		_tmprops.put("tm35", "com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");

		_tmprops.put("tm34", "com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");

		_tmprops.put("tm33", "com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");

		_tmprops.put("tm32", "com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");

		_tmprops.put("tm31", "com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");

		_tmprops.put("tm30", "com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");

		// Fault _Exception classes share XML names with their _Type classes. For example, tm0
		// AccessDeniedFault_Type and tm90 AccessDeniedFault_Exception both map to
		// AccessDeniedFault.
		_tmprops.put("tm93", "com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");

		_tmprops.put("tm92", "com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");

		_tmprops.put("tm91", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");

		_tmprops.put("tm90", "com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");

		_tmprops.put("tm29", "com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");

		_tmprops.put("tm28", "com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");

		_tmprops.put("tm27", "com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");

		_tmprops.put("tm26", "com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");

		_tmprops.put("tm25", "com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");

		_tmprops.put("tm89", "com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");

		_tmprops.put("tm24", "com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");

		_tmprops.put("tm88", "com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");

		_tmprops.put("tm23", "com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");

		_tmprops.put("tm87", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");

		_tmprops.put("tm22", "com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");

		_tmprops.put("tm86", "com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");

		_tmprops.put("tm21", "com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");

		_tmprops.put("tm85", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");

		_tmprops.put("tm20", "com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");

		_tmprops.put("tm84", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");

		_tmprops.put("tm83", "com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");

		_tmprops.put("tm82", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");

		_tmprops.put("tm81", "com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");

		_tmprops.put("tm80", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");

		_tmprops.put("tm19", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");

		_tmprops.put("tm18", "com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");

		_tmprops.put("tm9", "com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");

		_tmprops.put("tm17", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");

		_tmprops.put("tm8", "com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");

		_tmprops.put("tm16", "com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");

		_tmprops.put("tm7", "com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");

		_tmprops.put("tm15", "com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");

		_tmprops.put("tm6", "com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");

		// The request wrapper lines use lowercase element names that equal the parameter QNames in
		// createCalls. For example, tm79 maps SetPortletProperties to setPortletProperties.
		_tmprops.put("tm79", "com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");

		_tmprops.put("tm14", "com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");

		_tmprops.put("tm5", "com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");

		_tmprops.put("tm78", "com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");

		_tmprops.put("tm13", "com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");

		_tmprops.put("tm4", "com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");

		_tmprops.put("tm77", "com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");

		_tmprops.put("tm12", "com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");

		_tmprops.put("tm3", "com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");

		_tmprops.put("tm76", "com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");

		_tmprops.put("tm11", "com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");

		_tmprops.put("tm2", "com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");

		_tmprops.put("tm75", "com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");

		_tmprops.put("tm10", "com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");

		// BlockingInteractionResponse is mapped under its capitalized type name, while the Call
		// return QName for performBlockingInteraction uses the element name
		// performBlockingInteractionResponse.
		_tmprops.put("tm1", "com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");

		_tmprops.put("tm74", "com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");

		_tmprops.put("tm0", "com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");

		_tmprops.put("tm73", "com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");

		_tmprops.put("tm72", "com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");

		_tmprops.put("tm71", "com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");

		_tmprops.put("tm70", "com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");

		_tmprops.put("tm69", "com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");

		_tmprops.put("tm68", "com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");

		_tmprops.put("tm67", "com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");

		_tmprops.put("tm66", "com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");

		_tmprops.put("tm65", "com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");

		_tmprops.put("tm64", "com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");

		_tmprops.put("tm63", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");

		_tmprops.put("tm62", "com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");

		_tmprops.put("tm61", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");

		_tmprops.put("tm60", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");

		_tmprops.put("tm59", "com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");

		_tmprops.put("tm58", "com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");

		_tmprops.put("tm57", "com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");

		_tmprops.put("tm56", "com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");

		_tmprops.put("tm55", "com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");

		_tmprops.put("tm54", "com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");

		_tmprops.put("tm53", "com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");

		_tmprops.put("tm52", "com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");

		// ReturnAny, mapped here, is the result type of the deregister, initCookie and
		// releaseSessions calls.
		_tmprops.put("tm51", "com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");

		_tmprops.put("tm50", "com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");

		_tmprops.put("tm49", "com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");

		_tmprops.put("tm48", "com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");

		_tmprops.put("tm47", "com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");

		_tmprops.put("tm46", "com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");

		_tmprops.put("tm45", "com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");

		_tmprops.put("tm44", "com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");

		_tmprops.put("tm43", "com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");

		_tmprops.put("tm42", "com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");

		_tmprops.put("tm41", "com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");

		// This is the last type-mapping line. After it, class initialization is done and
		// constructors can import _tmprops.
		_tmprops.put("tm40", "com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
	}
}
