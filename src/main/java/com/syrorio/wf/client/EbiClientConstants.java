package com.syrorio.wf.client;

/**
 * This interface defines constants used to obtain the appropriate client delegate and manager implementations.
 *
 */
public interface EbiClientConstants
{
	/**
	 * This contains the static variable used to obtain an instance of the queue manager
	 */
	String QUEUE_MGR  = "com.syrorio.wf.client.EbiQueueManager";

	/**
	 * This contains the static variable used to obtain an instance of the queue delegate
	 */
	String QUEUE_DELEGATE = "com.syrorio.wf.client.EbiQueueDelegate";

	/**
	 * This contains the static variable used to obtain an instance of the audit manager
	 */
	String AUDIT_MGR = "com.syrorio.wf.client.EbiAuditManager";

	/**
	 * This contains the static variable used to obtain an instance of the audit delegate
	 */
	String AUDIT_DELEGATE = "com.syrorio.wf.client.EbiAuditDelegate";

	/**
	 * This contains the static variable used to obtain an instance of the Messaging Service manager
	 */
	String MESSAGINGSERVICE_MGR = "com.syrorio.wf.client.EbiMessagingServiceManager";

	/**
	 * This contains the static variable used to obtain an instance of the MessagingService delegate
	 */
	String MESSAGINGSERVICE_DELEGATE = "com.syrorio.wf.client.EbiMessagingServiceDelegate";

	/**
	 * This contains the static variable used to obtain an instance of the Workitem manager
	 */
	String WORKITEM_MGR = "com.syrorio.wf.client.EbiWorkitemManager";

	/**
	 * This contains the static variable used to obtain an instance of the Workitem delegate
	 */
	String WORKITEM_DELEGATE = "com.syrorio.wf.client.EbiWorkitemDelegate";
}
