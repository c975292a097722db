/*
 * Declares the messaging operations the workflow uses: creating, clearing and removing named
 * queues, and registering an EbiMessageListener per queue. It also covers sending and removing
 * EbiDispatch messages, and listing or delivering messages matched by header values.
 */
package com.syrorio.wf.message;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface EbiWorkflowMessagingService {
	public void setQueueSubscriber(String qname, EbiMessageListener listener) throws EboMessageException;

	public void setQueueSubscriber(String qname, EbiMessageListener listener,
			Map properties) throws EboMessageException;

	public void removeQueueSubscriber(String qname);

	public void createQueue(String qname) throws EboMessageException;

	public boolean queueExists(String qname);

	public void clearQueue(String qname);

	public void removeQueue(String qname);

	public Enumeration getQueueNames();

	public void sendMessage(EbiDispatch dispatch) throws EboMessageException;

	public void removeMessage(String qname, EbiDispatch dispatch);

	/**
	 * The two EboMessageException types here are distinct classes with the same simple name, one
	 * from this package and one from the exception package.
	 */
	public Iterator listMessages(String qname) throws EboMessageException,
			com.syrorio.wf.exception.EboMessageException;

	public void deliverMessagesByHeader(String queue, Map headerKeyValue);

	public List getMessagesByHeader(String qname, Map properties);

	public void addMessage(EbiDispatch dispatch) throws EboMessageException;
}
