package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EboMessageException;

/**
 * This interface defines an Messaging Service delegate for application clients needing to interact
 * with the Messaging Services manager.
 *
 */
public interface EbiMessagingServiceDelegate extends EbiDelegate
{
	/**
	 * Purge content of a message from the backend
	 * @param	queueName	The name of the Queue that the message is on
	 * @param	message		The message object to remove
	 * @throws	EboMessageException	Thrown if anything goes wrong during execution of the operation.
	 */
	public void removeMessage (String queueName, EbiDispatch message)
		throws EboMessageException;
}
