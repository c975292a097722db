/*
 * Stores and retrieves a workitem's named documents. A document can be added or replaced from a
 * DOM Document, a URI string or a URL, and can be fetched, removed or listed by name. Each
 * document also carries named properties, which can be read one at a time, as a whole element or
 * as a list of names. Every operation may throw EboWorkitemException.
 */
package com.syrorio.wf.api;

import com.syrorio.wf.exception.EboWorkitemException;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Interface for workitem document I/O
 */
public interface EbiDocumentManager {

	//document methods

	public List getDocumentNames() throws EboWorkitemException;

	public void addDocument(String name, Document doc) throws EboWorkitemException;

	public void addDocument(String name, String uri) throws EboWorkitemException;

	public void addDocument(String name, URL url) throws EboWorkitemException;

	public Document getDocument(String name) throws EboWorkitemException;

	/**
	 * The update overloads take the same three document sources as addDocument.
	 */
	public void updateDocument(String name, Document doc) throws EboWorkitemException;

	public void updateDocument(String name, URL url) throws EboWorkitemException;

	public void updateDocument(String name, String uri) throws EboWorkitemException;

	public void removeDocument(String name) throws EboWorkitemException;

	//property methods

	public void setDocumentProperty(EbiProperty prop) throws EboWorkitemException;

	/**
	 * A document property is addressed by both the document name and the property name.
	 */
	public EbiProperty getDocumentProperty(String docName,
				String propName) throws EboWorkitemException;

	public Element getDocumentProperties(String docName) throws EboWorkitemException;

	public List getDocumentPropertyNames(String docName) throws EboWorkitemException;

	/**
	 * Lets callers test for a name before getDocument or removeDocument.
	 */
	public boolean hasDocument(String name) throws EboWorkitemException;

	public boolean hasDocumentProperty(String docName, String propName)
										 throws EboWorkitemException;

}
