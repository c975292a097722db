/*
 * Holds one in-memory workflow message: a generated id, an arbitrary payload, creation and
 * optional expiration dates, a target queue name and a Hashtable of headers. equals and hashCode
 * use the id alone. acknowledge asks the messaging service singleton to remove the dispatch from
 * its queue, and copy builds a dispatch with the same id and headers.
 */
package com.syrorio.wf.message;

import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.exception.EboProcessRunException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class EboDispatch implements Serializable,EbiDispatch {
	private static final String CLASS = "EboDispatch";
	public static long NO_EXPIRATION = 0;

	private String id = null;

	private Object message = null;

	private Date expiration = null;

	private Date messageCreation = null;

	private String queue = null;

	private Hashtable header = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getMessage() {
		return message;
	}

	/**
	 * Changing the payload makes this a new message: the id is regenerated and the creation time
	 * reset to now.
	 */
	public void setMessage(Object message) {
		this.message = message;
		this.setId(getUUID());
		setMessageCreation(new Date(System.currentTimeMillis()));
	}

	public Date getExpiration() {
		return expiration;
	}

	public void setExpiration(Date expiration) {
		this.expiration = expiration;
	}

	public Date getMessageCreation() {
		return messageCreation;
	}

	public void setMessageCreation(Date messageCreation) {
		this.messageCreation = messageCreation;
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		this.queue = queue;
	}

	public void acknowledge() {
		try {
			// Failures, including failing to obtain the service, are only logged and never reach
			// the caller.
			EboWorkflowMessagingService.getInstance().removeMessage(queue, this);
		} catch (Exception e) {
			// log exception
			EboFactory.getWorkflowLog().logStackTrace(e);
		}
	}

	public Object getHeader(Object key) {
		return header.get(key);
	}

	public void addHeader(Object key, Object value) {
		header.put(key, value);
	}

	public void addHeaders(Map headers) {
		header.putAll(headers);
	}

	public void removeHeader(Object key) {
		header.remove(key);
	}

	public Enumeration getHeaderKeys() {
		return header.keys();
	}

	private String getUUID() {
		return EboFactory.generateId();
	}

	/**
	 * Only ids are compared, so a dispatch made by copy() equals its original.
	 */
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o instanceof EbiDispatch)
			isEqual = this.getId().equals(((EbiDispatch) o).getId());
		return isEqual;
	}

	public int hashCode() {
		return this.getId() != null ? this.getId().hashCode() : 0;
	}

	public EbiDispatch copy() throws EboProcessRunException, EboWorkitemException {
		EbiDispatch copy = null;
		Object obj = null;
		// Only EboProcessRun payloads are duplicated; any other payload object is shared between
		// original and copy.
		if (message instanceof EboProcessRun)
			obj = ((EboProcessRun) message).copy();
		else
			obj = message;
		copy = new EboDispatch(obj);
		copy.setId(getId());
		copy.setMessageCreation(this.getMessageCreation());
		copy.setExpiration(this.getExpiration());
		copy.setQueue(this.getQueue());
		// putAll fills the copy's own table, so later header adds or removals stay separate,
		// though header values are shared.
		copy.addHeaders(header);
		return copy;
	}

	public void dump() {
		EboFactory.getWorkflowLog().trace(CLASS + "." + "dumping dispatch: " + this.getId());
		Enumeration keys = getHeaderKeys();
		while (keys.hasMoreElements()) {
			// Keys are cast to String and values get toString and hashCode calls, so this expects
			// string keys and non-null values.
			String key = (String) keys.nextElement();
			EboFactory.getWorkflowLog().trace(CLASS + "." + "key  : " + key);
			EboFactory.getWorkflowLog().trace(CLASS + "." + "value: " + getHeader(key).toString());
			EboFactory.getWorkflowLog().trace(CLASS + "." + "value hash: "
					+ Integer.toString(getHeader(key).hashCode()));
		}
	}

	public EboDispatch(Object message) {
		this(null, message, null);
	}

	public EboDispatch(String queue, Object message) {
		this(queue, message, null);
	}

	public EboDispatch(String queue, Object message, Date expiration) {
		// setMessage below replaces this id and creation time. header is created last, so none of
		// these setters may touch headers.
		setId(getUUID());
		setQueue(queue);
		setMessage(message);
		setExpiration(expiration);
		setMessageCreation(new Date(System.currentTimeMillis()));
		header = new Hashtable();
	}
}
