package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.wf.exception.EboAuditLoggerException;

import java.util.Date;

import org.w3c.dom.Document;

/**
 * This interface defines an audit delegate for application clients needing to interact
 * with the OEWorkflow Engine Audit.
 *
 */
public interface EbiAuditDelegate extends EbiDelegate
{
	/**
	 * Get audit information based on the specified criteria - this method has no required parameters,
	 * all are optional
	 * @param	eventType	type of audit event is of interest
	 * @param	userId		user ID
	 * @param	processId	Process ID of the process to get an audit on
	 * @param	startDate	date to begin the search
	 * @param	endDate		date to end the search
	 * @return  Document object containing the audit information
	 * @throws	EboAuditLoggerException thrown if anything goes wrong during execution of the operation
	 */
	public Document getAuditInfo (String eventType, String userId, String processId,Date startDate,Date endDate) throws EboAuditLoggerException;
}
