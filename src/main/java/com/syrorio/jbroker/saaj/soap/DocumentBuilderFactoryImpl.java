package com.syrorio.jbroker.saaj.soap;

import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DocumentBuilderFactoryImpl extends DocumentBuilderFactory
{
	/**
	 * Static, so attributes set on any factory instance are seen by every instance in the JVM.
	 */
	private static final HashMap _attributes = new HashMap();

	/**
	 * Allows the user to retrieve specific attributes on the underlying
	 * implementation. Throws an IllegalArgumentException if the name is null,
	 * but returns null if the named attribute is unknown.
	 * 
	 * @param name
	 */
	public Object getAttribute(String name) throws IllegalArgumentException
	{
		if (name == null)
			throw new IllegalArgumentException("name cannot be null");
		return _attributes.get(name);
	}

	/**
	 * Creates a new instance of a DocumentBuilder using the currently
	 * configured parameters.
	 * 
	 * @throws ParserConfigurationException
	 */
	public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
	{
		// Only the namespace-aware and validating flags are passed to the builder; the stored
		// attributes are not applied to it.
		return new DocumentBuilderImpl(isNamespaceAware(), isValidating());
	}

	/**
	 * Allows the user to set specific attributes on the underlying
	 * implementation. Throws an IllegalArgumentException if the name is null.
	 * 
	 * @param name
	 * @param value
	 * @throws IllegalArgumentException
	 */
	public void setAttribute(String name, Object value) throws IllegalArgumentException
	{
		if (name == null)
			throw new IllegalArgumentException("name cannot be null");
		_attributes.put(name, value);
	}

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	private final java.util.HashMap _features = new java.util.HashMap();

	public void setFeature(String name, boolean value)
	{
		_features.put(name, Boolean.valueOf(value));
	}

	public boolean getFeature(String name)
	{
		return Boolean.TRUE.equals(_features.get(name));
	}
}
