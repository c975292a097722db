package com.novell.xforms.xlink;

import com.novell.xforms.common.XFormsException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.apache.xml.utils.URI;
import org.w3c.dom.Node;

/**
 * Makes the locator for a reference: resolves it against the base locator's URI and picks the
 * locator class registered for the URI's scheme (file, http and https are built in).
 */
public class LocatorFactory {

	/** No locator class is registered for the scheme of a URI. */
	public static class UnknownSchemeException extends XFormsException {
		public UnknownSchemeException(String message) {
			super(message);
		}
	}

	/**
	 * Keys are lowercase scheme names. Each class needs a public (String, URI) constructor.
	 * Registering a scheme again replaces the earlier class.
	 */
	private static final Map locators = new HashMap();

	static {
		registerLocator("file", FileLocator.class);
		registerLocator("http", URLLocator.class);
		registerLocator("https", URLLocator.class);
	}

	public static void registerLocator(String scheme, Class locatorClass) {
		locators.put(scheme.toLowerCase(), locatorClass);
	}

	/** The locator of href, resolved against base (null: href is absolute). */
	public static Locator getLocator(String href, Locator base) throws XFormsException {
		URI baseURI = base == null ? null : base.getURI();
		URI uri;
		try {
			// With a base, a null href becomes "" and so resolves to the base URI itself. Without
			// a base, href has to be absolute.
			uri = baseURI == null ? new URI(href) : new URI(baseURI, href == null ? "" : href);
		} catch (URI.MalformedURIException e) {
			throw new XFormsException("Malformed URI: " + href, e);
		}
		// Lowercasing here matches the lowercased keys, so the scheme lookup ignores case.
		Class c = (Class) locators.get(uri.getScheme().toLowerCase());
		if (c == null) {
			throw new UnknownSchemeException("No locator for the scheme of " + uri);
		}
		Locator locator;
		try {
			Constructor cons = c.getConstructor(new Class[] { String.class, URI.class });
			// The URI is already absolute, so it is passed as a string with a null base and parsed
			// again as absolute.
			locator = (Locator) cons.newInstance(new Object[] { uri.toString(), null });
		} catch (Exception e) {
			throw new XFormsException("Unable to create a locator for " + uri, e);
		}
		// Only an AbstractLocator base hands on its processor. Otherwise init is never called and
		// the new locator has no cookies.
		if (base instanceof AbstractLocator) {
			locator.init(((AbstractLocator) base).processor);
		}
		return locator;
	}

	/**
	 * The locator of a link attribute of a node (such as a submission's action); the reference is
	 * resolved against base.
	 */
	public static Locator getLocator(Node node, String href, Locator base) throws UnknownSchemeException {
		try {
			return getLocator(href, base);
		} catch (UnknownSchemeException e) {
			throw e;
		} catch (XFormsException e) {
			// Every other failure, a malformed URI included, is reported as
			// UnknownSchemeException. Its message is kept but its cause is not.
			throw new UnknownSchemeException(e.getMessage());
		}
	}
}
