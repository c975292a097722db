package com.syrorio.jbroker.saaj.soap;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * A minimal DOM implementation that only answers feature queries; it cannot create documents or
 * doctypes.
 */
public class DOMImplementationImpl implements DOMImplementation
{
	/**
	 * Not supported; always throws a RuntimeException.
	 * @param namespaceURI The namespace URI of the document element to create.
	 * @param qualifiedName The qualified name of the document element to be
	 * created.
	 * @param doctype The type of document to be created or null.
	 */
	public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype)
	{
		throw new RuntimeException("Not implemented");

	}

	/**
	 * Not supported; always throws a RuntimeException.
	 * @param qualifiedName The qualified name of the document type to be
	 * created.
	 * @param publicId The external subset public identifier.
	 * @param systemId The external subset system identifier.
	 */
	public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId)
	{
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Test if the DOM implementation implements a specific feature and version.
	 * Only the "XML" feature in versions 1.0 and 2.0 (or no version) is
	 * reported.
	 * @param feature The name of the feature to test.
	 * @param version This is the version number of the feature to test.
	 * @return true if the feature is implemented in the specified version, false
	 * otherwise.
	 */
	public boolean hasFeature(String feature, String version)
	{
		// A null or empty version counts as any version, so hasFeature("xml", null) is true. An
		// unknown version such as "3.0" is false.
		boolean versionEmpty = version == null || version.length() == 0;

		if (feature == null) return false;

		// Legal feature strings are case-insensitive.
		if (feature.equalsIgnoreCase("XML") && (versionEmpty || version.equals("1.0") || version.equals("2.0")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}


    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public Object getFeature(String feature, String version)
	{
		return null;
	}
}
