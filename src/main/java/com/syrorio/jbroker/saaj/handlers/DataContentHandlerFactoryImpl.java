package com.syrorio.jbroker.saaj.handlers;

import java.util.HashMap;

import javax.activation.DataContentHandler;
import javax.activation.DataContentHandlerFactory;

public class DataContentHandlerFactoryImpl implements DataContentHandlerFactory
{
	private static DataContentHandlerFactoryImpl _instance = null;
	/**
	 * Values are either a Class, from the static block, or a DataContentHandler instance, from
	 * registerDataContentHandler; createDataContentHandler tells them apart by type.
	 */
	private static final HashMap _handlers = new HashMap();

	private DataContentHandlerFactoryImpl()
	{
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized DataContentHandlerFactoryImpl getInstance()
	{
		if (_instance == null)
			_instance = new DataContentHandlerFactoryImpl();
		return _instance;
	}

	public DataContentHandler createDataContentHandler(String contentType)
	{
		// A registered instance is returned as is and shared by all callers, while a Class yields
		// a new handler per call. For example, "text/plain" maps to the textDataContentHandler
		// class, so two calls return two distinct objects.
		Object value = _handlers.get(contentType);
		if (value instanceof DataContentHandler)
			return (DataContentHandler)value;
		Class clazz = (Class)value;
		// An unknown type gives null rather than an exception, so callers must check the result.
		if (clazz == null)
			return null;

		DataContentHandler handler = null;
		try {
			// The class needs an accessible no-argument constructor; any failure is rethrown as
			// IllegalArgumentException that carries only the cause's message.
			handler = (DataContentHandler)clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Error: Unable to create DataContentHandler for " + contentType + ". " + e.getMessage());
		}

		return handler;
	}

	/**
	 * The map holds Class objects for the static entries, so a previous value can be a Class; in
	 * that case null is returned. A handler instance stored here is returned as is by
	 * createDataContentHandler.
	 */
	public DataContentHandler registerDataContentHandler(String contentType, DataContentHandler handler)
	{
		Object previous = _handlers.put(contentType, handler);
		return (previous instanceof DataContentHandler) ? (DataContentHandler)previous : null;
	}

	static Class jpegDataContentHandlerClass = null;
	static Class gifDataContentHandlerClass = null;
	static Class textDataContentHandlerClass = null;
	static Class htmlDataContentHandlerClass = null;
	static Class xmlDataContentHandlerClass = null;
	static Class binaryDataContentHandlerClass = null;
	static Class multipartMixedClass = null;

	// Map to handle Mime-Type registration
	static {
		_handlers.put(
			"image/*",
			(jpegDataContentHandlerClass != null) ? jpegDataContentHandlerClass : (jpegDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.jpegDataContentHandler")));
		_handlers.put(
			"image/gif",
			(gifDataContentHandlerClass != null) ? gifDataContentHandlerClass : (gifDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.gifDataContentHandler")));
		_handlers.put(
			"image/jpeg",
			(jpegDataContentHandlerClass != null) ? jpegDataContentHandlerClass : (jpegDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.jpegDataContentHandler")));
		_handlers.put(
			"text/*",
			(textDataContentHandlerClass != null) ? textDataContentHandlerClass : (textDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.textDataContentHandler")));
		_handlers.put(
			"text/html",
			(htmlDataContentHandlerClass != null) ? htmlDataContentHandlerClass : (htmlDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.htmlDataContentHandler")));
		_handlers.put(
			"text/plain",
			(textDataContentHandlerClass != null) ? textDataContentHandlerClass : (textDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.textDataContentHandler")));
		_handlers.put(
			"text/xml",
			(xmlDataContentHandlerClass != null) ? xmlDataContentHandlerClass : (xmlDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.xmlDataContentHandler")));
		_handlers.put(
			"application/octetstream",
			(binaryDataContentHandlerClass != null) ? binaryDataContentHandlerClass : (binaryDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.binaryDataContentHandler")));
		// Both spellings map to the binary handler, so a lookup finds either form of the octet
		// stream type.
		_handlers.put(
			"application/octet-stream",
			(binaryDataContentHandlerClass != null) ? binaryDataContentHandlerClass : (binaryDataContentHandlerClass = loadClass("com.syrorio.jbroker.saaj.handlers.binaryDataContentHandler")));

		// Attempt to add the SUN handler for multipart/* if available
		try {
			_handlers.put(
				"multipart/*",
				(multipartMixedClass != null) ? multipartMixedClass : (multipartMixedClass = loadClass("com.sun.mail.handlers.multipart_mixed")));
		} catch (java.lang.NoClassDefFoundError e) {
		}
	}

	/**
	 * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
	 * its message, because a static initializer cannot throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
