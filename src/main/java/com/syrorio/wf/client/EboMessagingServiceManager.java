/*
 * Local messaging service manager: message removal is passed to the EboWorkflowMessagingService
 * singleton, and the manager name is a fixed string.
 */
package com.syrorio.wf.client;

import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EboMessageException;
import com.syrorio.wf.message.EboWorkflowMessagingService;

/**
 * EboMessagingServiceManager  implements EbiMessagingServiceManager
 *
 */
public class EboMessagingServiceManager implements EbiMessagingServiceManager, EbiClientConstants {

/**
 * Deletes specified message.
 *
 */
public void removeMessage(String messageId, EbiDispatch dispatch) throws EboMessageException {
	try {
		EboWorkflowMessagingService.getInstance().removeMessage(messageId, dispatch);
		return;
	} catch (Exception e) {
		// Any failure, including a runtime one, becomes an EboMessageException holding only the
		// original message text.
		throw new EboMessageException(e.getMessage());

	}
}

/**
 * Returns Name of the Messaging Service Manager
 *
 */
public String getManagerName() { 
	return "com.syrorio.wf.client.EbiMessagingServiceManager";
}  // end getManagerName

}
