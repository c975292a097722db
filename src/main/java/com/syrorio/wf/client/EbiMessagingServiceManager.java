package com.syrorio.wf.client;

import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EboMessageException;

/**
 * This interface defines an Messaging Service manager for application clients needing to interact
 * with the Messaging Services manager.
 *
 */
public interface EbiMessagingServiceManager
{
	/**
	 * Purge content of a message from the backend
	 * @param	queueName	The name of the Queue that the message is on
	 * @param	message		The message object to remove
	 * @throws	EboMessageException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void removeMessage (String queueName, EbiDispatch message)
		throws EboMessageException;

	/**
	 * This method returns the actual MessagingService manager name - it allows tools such as the Workflow
	 * WorkSpace to determine if they are working with a mock implementation or a full function implementation.
	 * @return	MessagingService manager name
	 */
	public String getManagerName();
}
