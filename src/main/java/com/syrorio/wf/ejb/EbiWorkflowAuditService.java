package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

import org.w3c.dom.Document;

/**
 * The EbiWorkflowAuditService is a remote interface that defines the methods
 * available to retrieve audit information recorded for XFlow activities.
 * <p>
 * Interface:       EbiWorkflowAuditService
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods that are available to remote
 *                  administration clients through which developers can retrieve
 *                  audit information for XFlow activities.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set-off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiWorkflowAuditService extends EJBObject {
	/**
	 * <p>
	 * Retrieves a list of auditable events that have occurred for the specified
	 * activity.
	 * <p>
	 * @param version the XFlow process version that contains the activity for which
	 *        informations is retrieved.
	 * @param processRun the run (UUID) of the XFlow process that contins the activity
	 *        for which informations is retrieved.
	 * @param activityId the identifier of the activity that was audited.
	 * @param start the date from which you would like to start looking for informations.
	 * @param end the date at which you stop looking for informations.
	 * @return Document library of all audits that have occurred within the start
	 *         and and range of dates.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public Document getAuditInfo(String version, String processRun, String activityId, Date start, Date end) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the name of the manager managing this audit service.
	 * <p>
	 * @return String the name of the manager associated to the audit service context.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 */
	public String getManagerName() throws RemoteException;
} // End Of EbiWorkflowAuditService
