/*
 * Builds client stubs for a Remote interface, or a plain GenericStub when the interface class
 * can't be loaded. The _loadStub overloads normalise their inputs to protocol, URL, namespace and
 * interface, then load the generated "_ServiceStub" class. If that class is missing, they build a
 * dynamic proxy class instead, and createStub instantiates whichever class was chosen and sets its
 * binding. A proxy routes remote-interface calls through StubInvocationHandler, which wraps a
 * GenericStub. There it writes arguments, calls _invoke, fills Holders and reads the return value.
 * The static Class fields are caches filled lazily on first use.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.util.CodeGenUtil;
import com.syrorio.jbroker.util.xml.Namespace;
import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.holders.Holder;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.portable.annotation.ClassInfo;
import com.syrorio.jbroker.web.portable.annotation.MethodInfo;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.util.HashMap;

/**
 * Generic stub used when no generated stub class is available, and as
 * the target of dynamically created proxy stubs.
 */
public class GenericStub extends Stub implements Remote {
	/**
	 * Interface name as given by the caller; when built from _loadStub(String, QName, Binding) it
	 * may name a class that could not be loaded.
	 */
	private final String _intfName;

	private static final boolean _debug = true; 

	GenericStub (QName serviceName, Binding binding, String intfName)
	{ 
		// A null binding becomes an empty array, so the superclass receives no bindings rather
		// than a single null element.
		this(serviceName, (binding == null ? new Binding[0] : new Binding[] { binding }), intfName); 
	}

	GenericStub (QName serviceName, Binding[] bindings, String intfName)
	{
		super(serviceName, bindings);
		_intfName = intfName;
		// Set default schema.
		_setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema");
	}

	public String getInterfaceName() { return _intfName; }

	/* generic form */
	public static ServiceObject _loadStub (String intfName, QName pn, Binding binding) throws ClassNotFoundException {
		// Tries the context class loader first, then Class.forName with this class's loader; any
		// exception leaves c null and yields a plain GenericStub.
		Class c = null;
		try {
			try {
	                c = Class.forName(intfName, true,Thread.currentThread().getContextClassLoader());
			} catch(ClassNotFoundException ex) {
	               c = Class.forName(intfName);
			}
		} catch(Exception ex) { }

		if(c == null) {
			return new GenericStub(pn, binding, intfName);
		}
		// Uses the port name's namespace, and passes retainStub false so a proxy may stand in for
		// a missing generated stub.
		return _loadStub(binding, pn.getNamespaceURI(), c, false);
    } 

	public static ServiceObject _loadStub (String protocol, String url, Class intf) throws ClassNotFoundException {
		return _loadStub(protocol, url, null, intf);
	}
	public static ServiceObject _loadStub (String protocol, String url, String ns, Class intf) throws ClassNotFoundException {
		// With no namespace given, one is derived from the interface's fully qualified name via
		// CodeGenUtil.packageNS.
		return _loadStub(protocol, url, ns != null ? ns : CodeGenUtil.packageNS(intf.getName(), null), intf, false);
	}
	public static ServiceObject _loadStub (ServiceObject stub, Class intf, boolean retainStub) throws ClassNotFoundException {
		// Reuses the existing stub's current binding and its port type namespace.
		return _loadStub(stub._getCurrentBinding(), stub._getPortType().getNamespaceURI(), intf, retainStub);
	}
	public static ServiceObject _loadStub (Binding binding, String ns, Class intf, boolean retainStub) throws
ClassNotFoundException {
		// The binding must be non-null here, since its protocol and URL string are read directly.
		return _loadStub(binding.getProtocol(), binding.getURLStr(), ns, intf, retainStub);
	}

	/**
	* Constructs a stub for the given Remote interface.
	* <p>
	* The generated "_ServiceStub" class is loaded; if it is missing and
	* dynamic proxies are supported, a proxy stub is created instead.
	* </p>
	*/
	public static ServiceObject _loadStub (String protocol, String url, String ns, Class intf, boolean retainStub) throws ClassNotFoundException {
		if (remoteClass == null) remoteClass = loadClass("java.rmi.Remote");
		if (!remoteClass.isAssignableFrom(intf))
			throw new IllegalArgumentException("\"" + intf.getName() + "\" is not a Remote");

		Class stubClass = null;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			// The generated stub class name comes from Util.getStubName with the "_ServiceStub"
			// suffix and is loaded through the context class loader.
			stubClass = Class.forName(Util.getStubName(intf.getName(), "_ServiceStub"), true, cl);
		} catch (ClassNotFoundException ex) {
			
			// With retainStub true, or when the platform has no proxy support, only a generated
			// stub is acceptable and no proxy is attempted.
			if(com.syrorio.jbroker.web.core.Util.hasProxySupport() == false
			   || retainStub == true) {
				throw new ClassNotFoundException("unable to load stub \""+ex.getMessage()+"\"");
			}

			try {
				// The proxy implements the interface plus ServiceObject and javax.xml.rpc.Stub, so
				// it can be cast to any of them, and invoke can tell framework methods from remote
				// ones by declaring class.
				Class[] interfaces = new Class[] {
					intf,
					(serviceObjectClass == null ? (serviceObjectClass = loadClass("com.syrorio.jbroker.web.ServiceObject")) : serviceObjectClass),
					(rpcStubClass == null ? (rpcStubClass = loadClass("javax.xml.rpc.Stub")) : rpcStubClass)
				};
				stubClass = java.lang.reflect.Proxy.getProxyClass(cl, interfaces);
			} catch (Throwable ex2) {
				ex2.printStackTrace();
			}
		}

		// Rejects a loaded class that does not implement the requested interface.
		if (!intf.isAssignableFrom(stubClass))
			throw new ClassNotFoundException("loaded class \""+stubClass.getName()+"\" is not of the given type.");

		return createStub(protocol, stubClass, intf, url, ns);
	}

	public static ServiceObject createStub(String protocol, Class stubClass, Class intf, String url, String ns) throws ClassNotFoundException {
		Object _stub = null;
		try {
			// The port QName pairs the namespace with the interface's local name.
			QName pn = new QName(ns, Namespace.getLocalName(intf));
			Binding b = url != null ? new Binding(protocol, url) : null;
			if(com.syrorio.jbroker.web.core.Util.hasProxySupport() &&
			   Proxy.isProxyClass(stubClass)) {
				_stub = StubInvocationHandler.createProxy(stubClass, pn, b);

			} else {
				_stub = (ServiceObject)stubClass.newInstance();
			}
			// With no URL, the stub's existing current binding is read back and set again, so
			// _setCurrentBinding runs on both paths.
			if (b == null) b = ((com.syrorio.jbroker.web.ServiceObject)_stub)._getCurrentBinding();
			((com.syrorio.jbroker.web.ServiceObject)_stub)._setCurrentBinding(b);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Every creation failure is reported as ClassNotFoundException carrying the original
			// message.
			throw new ClassNotFoundException("unable to create stub \""+stubClass.getName()+"\": "+ex.getMessage());
		}

		return (ServiceObject)_stub;
	}

	static Class remoteClass;
	static Class serviceObjectClass;
	static Class rpcStubClass;

	static Class invocationHandlerClass;
	static Class objectClass;
	static Class remoteExceptionClass;

	/**
	 * A missing core class is raised as the unchecked NoClassDefFoundError, so callers need not
	 * declare it.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

 	/**
	* For dynamic proxy supported VM's.
	*/
	private static class StubInvocationHandler implements InvocationHandler {

		/**
		 * Reused for every call on this proxy to carry SOAPAction, and cleared before each use.
		 */
		private HashMap props;
		/**
		 * The real stub that all remote calls and all framework methods are delegated to.
		 */
		final GenericStub _stub;

		/**
		 * Only valid for proxies built by createProxy, otherwise the cast fails.
		 */
		static GenericStub getStub(ServiceObject stub) {
			return ((StubInvocationHandler)Proxy.getInvocationHandler(stub))._stub;
		}

		private StubInvocationHandler(QName pn, Binding b, String intf) {
			_stub = new GenericStub(pn, b, intf);
		}

		static ServiceObject createProxy(Class stubClass, QName pn, Binding b) throws Exception {
			// Per java.lang.reflect.Proxy, a proxy class has a public constructor taking an
			// InvocationHandler, and the handler's interface name comes from
			// Util.getRemoteInterfaceForClass.
			return (ServiceObject)stubClass.getConstructor(new Class[] { (invocationHandlerClass == null ? (invocationHandlerClass = loadClass("java.lang.reflect.InvocationHandler")) : invocationHandlerClass) }).newInstance(new Object[] {
				new StubInvocationHandler(pn, b, Util.getRemoteInterfaceForClass(stubClass).getName())
			});
		}

		public Object invoke(Object proxy, Method method, Object[] params) throws Throwable {
			Class decl = method.getDeclaringClass();
			// Only methods not declared by ServiceObject, Object or javax.xml.rpc.Stub are sent as
			// remote calls.
			if ((decl != (serviceObjectClass != null ? serviceObjectClass : (serviceObjectClass = loadClass("com.syrorio.jbroker.web.ServiceObject")))) &&
					(decl != (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")))) &&
					(decl != (rpcStubClass != null ? rpcStubClass : (rpcStubClass = loadClass("javax.xml.rpc.Stub"))))) {
				try {
					ClientRequest _req = _stub._request(method.getName(), true);

					ClassInfo ci = _stub._getClassInfo();
					MethodInfo mi = null;
					if (ci != null) {
						mi = ci.getMethodInfo(method);
					}

					if (mi != null) {
						// A SOAP action recorded in the method metadata is passed to the request
						// as its SOAPAction property.
						String sa = (String)mi.getProperty("jbroker.web.soap.action");
						if (sa != null) {
							if (props == null) {
								props = new HashMap();
							} else {
								props.clear();
							}
							props.put("SOAPAction", sa);
							_req._setProperties(props);
						}
					}

					Class[] parmTypes = method.getParameterTypes();
					for(int i = 0; i < parmTypes.length; i++) {
						Object param = params[i];
						Class pc = parmTypes[i];
						String pn;
						if (mi != null) {
							// The parameter name comes from the metadata, falling back to
							// position, for example the third parameter becomes "arg2".
							pn = (String)mi.getParameterTypeInfo(i).getProperty("jbroker.web.parameter.name");
							if (pn == null) {
								pn = "arg" + i;
							}
						} else {
							pn = "arg" + i;
						}
						if(pc.isPrimitive()) {
							// Primitive arguments arrive boxed in params, and writePrimitive
							// unboxes them by their declared type.
							writePrimitive(_req, param, pn, pc);
						} else {
							if (param instanceof Holder) {
								// Holders that are not inout add nothing to the request, but they
								// are still filled from the response below.
								if (mi != null && "3".equals(mi.getParameterTypeInfo(i).getProperty("jbroker.web.parameter.inout"))) { // mode 3 = inout, as ServiceImpl.createClassInfo records it
									((Holder)param).write(_req, pn);
								}
							} else {
								_req.writeObject(param, pn);
							}
						}
					}

					ClientResponse _resp = _stub._invoke(_req);

					// Each Holder argument is read from the response in parameter order, after the
					// call returns.
					for (int i = 0; i < parmTypes.length; i++) {
						if (params[i] instanceof Holder) {
							((Holder)params[i]).read(_resp);
						}
					}

					Class rc = method.getReturnType();

					if(rc == void.class) {
						return null;
					}

					if(rc.isPrimitive()) {
						// The value comes back boxed, for example an int return as an Integer,
						// which the proxy unboxes for the caller.
						return readPrimitive(_resp, rc);
					}

					return _resp.readObject();

				} catch(Throwable ex) {
					// A ServiceException is unwrapped to its target, so the application's own
					// exception can be matched.
					Throwable target = ex;
					if (ex instanceof ServiceException) {
						Throwable tmp = ((ServiceException)ex).getTargetException();
						if (tmp != null) {
							target = tmp;
						}
					}
					Class[] clzs = method.getExceptionTypes();
					// Declared types are ordered by orderClasses, then the first one that is not a
					// RemoteException and that the target is an instance of is rethrown unchanged.
					com.syrorio.jbroker.tools.wsdlast.Util.orderClasses(clzs);
					for (int i = 0; i < clzs.length; i++) {
						Class c = clzs[i];
						if ((remoteExceptionClass != null ? remoteExceptionClass : (remoteExceptionClass = loadClass("java.rmi.RemoteException"))).isAssignableFrom(c) == false) {
							// not a remote exception. check if it is a subclass of an application exception
							if (c.isAssignableFrom(target.getClass())) {
								throw target;
							}
						}
					}
					// Anything unmatched, including failures declared only as RemoteException, is
					// converted by mapToRemote.
					throw ServiceException.mapToRemote(target);
				}
			}
			// Framework and Object methods run reflectively on the wrapped GenericStub.
			return method.invoke(_stub, params);
		}

		/**
		 * Returns null for a class that is not one of the eight primitives; void is handled before
		 * this is called.
		 */
		private static Object readPrimitive(InputStream in, Class c) throws IOException {
			Object retVal = null;
			if(c == boolean.class) {
				retVal = new Boolean(in.readBoolean());
			} else if(c == byte.class) {
				retVal = new Byte(in.readByte());
			} else if(c == char.class) {
				retVal = new Character(in.readChar());
			} else if(c == double.class) {
				retVal = new Double(in.readDouble());
			} else if(c == float.class) {
				retVal = new Float(in.readFloat());
			} else if(c == int.class) {
				retVal = new Integer(in.readInt());
			} else if(c == long.class) {
				retVal = new Long(in.readLong());
			} else if(c == short.class) {
				retVal = new Short(in.readShort());
			}
			return retVal;
		}

		/**
		 * Casts the value to the wrapper type matching c and writes it under the parameter name
		 * pn.
		 */
		private static void writePrimitive(OutputStream out, Object ret, String pn, Class c) throws IOException {
			if(c == boolean.class) {
				out.writeBoolean(((Boolean)ret).booleanValue(), pn);
			} else if(c == byte.class) {
				out.writeByte(((Byte)ret).byteValue(), pn);
			} else if(c == char.class) {
				out.writeChar(((Character)ret).charValue(), pn);
			} else if(c == double.class) {
				out.writeDouble(((Double)ret).doubleValue(), pn);
			} else if(c == float.class) {
				out.writeFloat(((Float)ret).floatValue(), pn);
			} else if(c == int.class) {
				out.writeInt(((Integer)ret).intValue(), pn);
			} else if(c == long.class) {
				out.writeLong(((Long)ret).longValue(), pn);
			} else if(c == short.class) {
				out.writeShort(((Short)ret).shortValue(), pn);
			}
		}
	}  
}
