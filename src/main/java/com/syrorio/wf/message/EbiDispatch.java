/*
 * Contract for a queued workflow message: an id, an arbitrary payload, creation and expiration
 * dates, a target queue name and a map of headers, plus copy, acknowledge and a trace dump.
 */
package com.syrorio.wf.message;

import com.syrorio.wf.exception.EboProcessRunException;
import com.syrorio.wf.exception.EboWorkitemException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Map;

public interface EbiDispatch {
	public EbiDispatch copy() throws EboProcessRunException, EboWorkitemException;

	public String getId();

	public void setId(String id);

	public Object getMessage();

	public void setMessage(Object message);

	public Date getExpiration();	

	public void setExpiration(Date expiration);

	public Date getMessageCreation();

	public void setMessageCreation(Date messageCreation);

	public String getQueue();

	public void setQueue(String queue);

	/**
	 * In EboDispatch this asks the messaging service to remove the dispatch from its queue.
	 */
	public void acknowledge();

	public Object getHeader(Object key);

	public void addHeader(Object key, Object value);

	public void addHeaders(Map headers);

	public void removeHeader(Object key);

	public Enumeration getHeaderKeys();

	public void dump();
}
