package com.syrorio.wf.exception;

import com.syrorio.wf.resources.EboQueueResources;

/**
 * EboQueueException is thrown to report exceptions that occur within the
 * eBusiness autoserver queue subsystem. 
 *
 * @see EboException
 */
 
public class EboQueueException extends EboException {

	/**
	 * Create an EboQueueException specifying the parent exception that
	 * caused this exception to be thrown,
	 * and specifying the message key with arguments
	 *
	 * @param parent - Exception that caused the error condition
	 * @param messageKey - The messageKey identifier
	 * @param args - Message arguments used to generate the localized message.
	 */
	public EboQueueException(Throwable parent, String messageKey, String[] args) {
		// This is the only constructor, so every queue exception is key-based and looked up in the
		// queue bundle.
		super(parent, EboQueueResources.BUNDLE_ID, messageKey, args);
	}
}
