/*
 * Builds named registries of protocol handlers, encoding styles and transport handlers from
 * property entries. The first call to configure() loads the named configurations from the provider
 * resource through a Configurator. If that resource defines no "jBroker" configuration, a built-in
 * one is added. configure() then initializes every provider, turning each key with a known prefix
 * into an instance of the class named by its value, constructed with the provider itself. Lookups
 * lowercase names, protocol handlers are also keyed by envelope QName, and getProvider() caches
 * the "jBroker" provider.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.util.Configurator;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.ProtocolHandler;
import com.syrorio.jbroker.web.spi.TransportHandler;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class Provider extends Properties {

	final static String JBROKER = "jBroker";
	final static String APACHE = "Apache";

	private static final boolean _debug = false;

	private final String _name;

	private static Provider _defaultProvider;

	private static Configurator _configurator;

	final static String PROVIDER_PROPERTY = "xmlrpc.provider";
	final static String PROVIDER_RESOURCE = "xmlrpc.provider.properties";
	final static String WSDL_PROPERTY = "xmlrpc.wsdl";

	private static final String PROTOCOL_PROP = "xmlrpc.protocol.handler";
	private static final String ENCODING_PROP = "xmlrpc.encoding.style";
	private static final String TRANSPORT_PROP = "xmlrpc.transport.handler";
	/**
	 * One extra character covers the '.' after the prefix, so substring keeps only the name:
	 * "xmlrpc.protocol.handler.soap" gives "soap".
	 */
	private final static int PROTOCOL_PROP_LEN = PROTOCOL_PROP.length() + 1;
	
	private final static int ENCODING_PROP_LEN = ENCODING_PROP.length() + 1;
	private final static int TRANSPORT_PROP_LEN = TRANSPORT_PROP.length() + 1;
	/**
	 * PROPS, LENGTHS and _componentRegistry are parallel by index (0 protocols, 1 encodings, 2
	 * transports), and parseProperty depends on that shared order.
	 */
	private final static String[] PROPS = new String[]
		{
			PROTOCOL_PROP,
			ENCODING_PROP,
			TRANSPORT_PROP,
		};

	private final static int[] LENGTHS = new int[]
		{
			PROTOCOL_PROP_LEN,
			ENCODING_PROP_LEN,
			TRANSPORT_PROP_LEN,
		};

   static Class propertiesClass; 
   static Class providerClass; 

	/**
	 * Every component class is built through a public constructor taking Properties and receives
	 * this provider, so it can read the provider's own entries.
	 */
	private final Object[] CONSTRUCTOR_PARMS =
		{this};
	/**
	 * Resolves the Properties class once and caches it in propertiesClass; classForName turns a
	 * lookup failure into NoClassDefFoundError, which is allowed in a field initializer.
	 */
	private static final Class[] CONSTRUCTOR_SIGNATURE =
		{
			propertiesClass == null ?
				propertiesClass = classForName("java.util.Properties") :
				propertiesClass};

	/**
	 * After initialize this table holds both String keys (lowercased names) and QName keys
	 * (envelope names) for the same handler objects.
	 */
	private final Hashtable _protocols = new Hashtable(5); // by name and envelope QName
	private final Hashtable _encodings = new Hashtable(8); // by name
	private final Hashtable _transports = new Hashtable(8); // by protocol
	private final Hashtable[] _componentRegistry =
		{_protocols, _encodings, _transports };

	static final Properties DEFAULT_PROPS = new Properties();

	/**
	 * Maps exact encoding URIs to short names, so getEncodingStyle accepts either a URI or a name.
	 */
	private static Map _encURIs;

	static {
		DEFAULT_PROPS.setProperty(PROVIDER_PROPERTY, JBROKER);
		_encURIs = new HashMap();

		_encURIs.put("http://schemas.xmlsoap.org/soap/encoding/", "soap");
		_encURIs.put("http://www.w3.org/2002/06/soap-encoding", "soap12");
		// Sets a JVM-wide system property when this class loads, affecting every user of commons
		// logging in the process.
		System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
	}

	private Provider(String name) {
		super();
		_name = name;
	}

	public String toString() {
		return _name;
	}

	public String getName() {
		return _name;
	}

	/**
	 * The scheme is lowercased, so "HTTP" finds the entry registered as "http"; a null scheme
	 * throws NullPointerException.
	 */
	public TransportHandler getTransportHandler(String scheme) {
		return (TransportHandler) _transports.get(scheme.toLowerCase());
	}

	public java.util.Enumeration getTransportProtocols() {
		return _transports.keys();
	}

	public java.util.Enumeration getEncodingStyleNames() {
		return _encodings.keys();
	}

	public EncodingStyle getEncodingStyle(String name) {
		return (EncodingStyle) _encodings.get(getEncodingName(name));
	}

	private String getEncodingName(String name) {
		String enc = (String) _encURIs.get(name);
		if (enc != null) {
			return enc;
		}
		return name.toLowerCase();
	}

	public java.util.Enumeration getProtocols() {
		return _protocols.keys();
	}

	public ProtocolHandler getProtocolHandler(String type) {
		return (ProtocolHandler) _protocols.get(type.toLowerCase());
	}

	/**
	 * No lowercasing here; the match depends on QName equality with the keys that initialize added
	 * from getEnvelopeQName.
	 */
	public ProtocolHandler getProtocolHandler(QName qname) {
		return (ProtocolHandler) _protocols.get(qname);
	}

	/**
	 * Double-checked creation locks on the Provider class object, so concurrent first callers
	 * build the default once. A missing "jBroker" configuration surfaces as ServiceException.
	 */
	public static Provider getProvider() {
		// belt & suspenders
		if (_defaultProvider == null) {
			Class c = providerClass == null ?
				Provider.providerClass =
				Provider.classForName("com.syrorio.jbroker.web.core.Provider") :
				Provider.providerClass;
			synchronized (c) {
				if (_defaultProvider == null) {
					_defaultProvider = getProvider(Provider.JBROKER);
				}
			}
		}
		return _defaultProvider;
	}

	/**
	 * configure() runs on every call but does its work only the first time.
	 */
	public static Provider getProvider(String name) {
		configure();

		Provider p = (Provider) _configurator.getConfiguration(name);
		if (p == null) {
			throw new ServiceException(
				"no provider \"" + name + "\" found");
		}

		return p;
	}

	public Object setProperty(java.lang.String key, java.lang.String value) {
		return super.setProperty(key, value);
	}

	/**
	 * Two passes: the first registers components by lowercased name, and the second adds each
	 * protocol handler again under its envelope QName. The keys read in the second pass are still
	 * the String names.
	 */
	private void initialize() throws Exception {
		Enumeration e = propertyNames();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			parseProperty(key, getProperty(key));
		}
		//Make sure Protocol handlers are registered also
		//with special envlope QName. Note that we already made a pass
		//for registering with [matching] protocol name in
		//parseProperty above.
		e = _protocols.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			ProtocolHandler ph = (ProtocolHandler) _protocols.get(key);
			QName qname = ph.getEnvelopeQName();
			_protocols.put(qname, ph);
		}
	}

	/**
	 * Only the first prefix that matches is used, and keys matching no prefix are ignored. The
	 * context class loader is tried first, then this class's loader. A missing class is reported
	 * unless the value contains "HttpsHandler", and that entry is then skipped.
	 */
	private void parseProperty(String key, String value) throws Exception {
		for (int i = 0; i < PROPS.length; ++i) {
			if (key.startsWith(PROPS[i])) {
				String name = key.substring(LENGTHS[i]);
				Class c = null;
				try {
					c =
						Class.forName(
							value,
							true,
							Thread.currentThread().getContextClassLoader());
				}
				catch (ClassNotFoundException cnfx) {
					try {
						c = Class.forName(value);
					}
					catch (ClassNotFoundException x) {
						if ((value!=null) && (value.indexOf("HttpsHandler")==-1)) {
							System.err.println("unable to instantiate " + value
								+ "; please check your CLASSPATH");
						}
						if (System.getProperty("JBWDebug") != null)
							x.printStackTrace();
					}
				}

				catch (NoClassDefFoundError x) {
					if ((value!=null) && (value.indexOf("HttpsHandler")==-1)){
					String message = x.getMessage();
					if (message != null && message.length() > 0)
						System.err.println("unable to instantiate " + value
							+ "; please ensure that " + message
							+ " is available from you CLASSPATH");
					else
						System.err.println("unable to instantiate " + value
							+ "; please check your CLASSPATH");
					}
					if (System.getProperty("JBWDebug") != null)
						x.printStackTrace();
					// The error is rethrown, ending initialize for this provider; configure drops
					// it, so entries not yet parsed stay unregistered.
					throw x;
				}

				// If both loads failed, c is null and this entry is skipped so the remaining
				// handlers are still registered.
				if (c == null) {
					return;
				}
				// Reflection failures, such as no public (Properties) constructor, propagate out
				// of initialize.
				Object o =
					c
						.getConstructor(CONSTRUCTOR_SIGNATURE)
						.newInstance(CONSTRUCTOR_PARMS);

				_componentRegistry[i].put(name.toLowerCase(), o);

				return;
			}
		}
	}

	/**
	 * Synchronized, so the one-time setup runs once even when threads race; later calls return
	 * immediately.
	 */
	public static synchronized void configure() {
		if (_configurator == null) {
			_configurator =
				new Configurator(
					PROVIDER_RESOURCE,
					new Configurator.ConfigurationFactory() {
					public Properties create(String name) {
						return new Provider(name);
					}
				});
			_configurator.loadConfiguration(
				(providerClass == null ?
					providerClass =
					classForName("com.syrorio.jbroker.web.core.Provider") :
					providerClass)
					.getClassLoader());

			// Fallback used when the provider resource did not define "jBroker": the static
			// defaults stand in.
			Provider jb = (Provider) _configurator.getConfiguration(JBROKER);
			if (jb == null) {
				jb = new Provider(JBROKER);
				addStaticJBrokerConfig(jb);
				_configurator.addConfiguration(JBROKER, jb);
			}

			Enumeration e = _configurator.getConfigurations();
			while (e.hasMoreElements()) {
				Provider p = (Provider)e.nextElement();
				// Any Throwable from one provider is dropped so the others still initialize. The
				// failing provider keeps whatever it had registered before the failure.
				try {
				p.initialize();
				}
				catch(Throwable x){
				}
			}
		}
	}

	/**
	 * Each key is prefix + '.' + name, which matches the +1 in the LENGTHS entries.
	 */
	static final void addStaticJBrokerConfig(Properties props) {

		// soap 1.1 encoding
		props.setProperty(
			ENCODING_PROP + '.' + "soap",
			"com.syrorio.jbroker.web.soap.SOAPEncodingStyle");

		// soap 1.2 encoding
		props.setProperty(
			ENCODING_PROP + '.' + "soap12",
			"com.syrorio.jbroker.web.soap.SOAP12EncodingStyle");

		// literal
		props.setProperty(
			ENCODING_PROP + '.' + "literal",
			"com.syrorio.jbroker.web.soap.LiteralEncodingStyle");

		// soap message handler
		props.setProperty(
			PROTOCOL_PROP + '.' + "soap",
			"com.syrorio.jbroker.web.soap.SOAPHandler");
			
		// http transport handler
		props.setProperty(
			TRANSPORT_PROP + '.' + "http",
			"com.syrorio.jbroker.web.transport.http.HttpHandler");
			
		// https transport handler
		props.setProperty(
			TRANSPORT_PROP + '.' + "https",
			"com.syrorio.jbroker.web.transport.http.HttpsHandler");
			
		// local transport handler
		props.setProperty(
			TRANSPORT_PROP + '.' + "local",
			"com.syrorio.jbroker.web.transport.local.LoopBackHandler");

		// jms transport handler
		props.setProperty(
			TRANSPORT_PROP + '.' + "jms",
			"com.syrorio.jbroker.web.transport.jms.JmsHandler");
		
	}

	
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so this can be called
	 * inside field initializers and conditional expressions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException x) {
			String s = x.getMessage();
			throw s!=null ? new NoClassDefFoundError(s) : new NoClassDefFoundError();
		}
	}
}
