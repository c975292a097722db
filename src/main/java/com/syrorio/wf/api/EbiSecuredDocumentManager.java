/*
 * Offers the same workitem document and property operations as the unsecured manager, with a user
 * name added to each call that changes state. Adds, updates, removals and property sets take the
 * acting user, while reads, name lists and existence checks do not. Documents can also be locked
 * and unlocked per user, and the lock state can be queried for any holder or for a given user.
 * Every operation may throw EboWorkitemException.
 */
package com.syrorio.wf.api;

import com.syrorio.wf.exception.EboWorkitemException;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Interface for workitem secured document I/O
 */
public interface EbiSecuredDocumentManager {

	//document methods

	public List getDocumentNames() throws EboWorkitemException;

	public void addDocument(String name, Document doc, String user) throws EboWorkitemException;

	public void addDocument(String name, String uri, String user) throws EboWorkitemException;

	public void addDocument(String name, URL url, String user) throws EboWorkitemException;

	/**
	 * Reading a document takes no user, unlike the calls that change it.
	 */
	public Document getDocument(String name) throws EboWorkitemException;

	public void updateDocument(String name, Document doc, String user) throws EboWorkitemException;

	public void updateDocument(String name, URL url, String user) throws EboWorkitemException;

	public void updateDocument(String name, String uri, String user) throws EboWorkitemException;

	/**
	 * Besides the user, removal takes a boolean lock flag.
	 */
	public void removeDocument(String name, boolean lock, String user) throws EboWorkitemException;

	//property methods

	public void setDocumentProperty(EbiProperty prop, String user) throws EboWorkitemException;

	public EbiProperty getDocumentProperty(String docName,
				String propName) throws EboWorkitemException;

	public Element getDocumentProperties(String docName) throws EboWorkitemException;

	public List getDocumentPropertyNames(String docName) throws EboWorkitemException;

	public boolean hasDocument(String name) throws EboWorkitemException;

	public boolean hasDocumentProperty(String docName, String propName)
										 throws EboWorkitemException;

	//document lock methods

	public void lockDocument(String name, String user) throws EboWorkitemException;

	/**
	 * Unlocking names the user, in the same way as lockDocument.
	 */
	public void unlockDocument(String name, String user) throws EboWorkitemException;

	/**
	 * Reports whether a document is locked at all, while isDocumentLockedBy asks about one
	 * specific user.
	 */
	public boolean isDocumentLocked(String name) throws EboWorkitemException;

	public boolean isDocumentLockedBy(String name, String user) throws EboWorkitemException;

}
