package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.client.EbiAuditManager;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.factory.EboFactory;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;

/**
 * Session bean that exposes the audit manager's query. The manager is fetched from the factory on
 * first use and then kept for the life of this bean instance.
 */
public class EboAuditBean
implements SessionBean
{
	protected final static String AUDIT_SERVICE = "com.syrorio.wf.ejb.EbiWorkflowAuditService";

	private SessionContext      sessionContext;
	private EbiAuditManager     auditService;
	
	/**
	 * @return Document
	 * @param processName String
	 * @param processId String
	 * @param comment String
	 * @param endTimeFrom Date
	 * @param endTimeTo Date
	 * @exception RemoteException
	 * @exception EboException
	 */
	public Document getAuditInfo(String processName, 
							      String processId, 
							      String comment,
							      Date endTimeFrom,
							      Date endTimeTo)
	throws RemoteException, EboException {
		// Any failure, including a factory error while fetching the manager, is rethrown as
		// EboException carrying the original exception as cause and its message as text.
		try {
			return getAuditService().getAuditInfo(
				processName,
				processId,
				comment,
				endTimeFrom,
				endTimeTo);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * @return java.lang.String
	 */
	public String getManagerName() {
		return AUDIT_SERVICE;
	}
	
	/**
	 * Called after activation of bean.
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}
	
	/**
	 * Bean creation callback.
	 */
	public void ejbCreate(){
	}
	
	/**
	 * Called before passivation of bean.
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}
	
	/**
	 * Clean up.
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}
	
	/**
	 * Service context initializer.
	 * @param ctx SessionContext
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void setSessionContext(SessionContext ctx)
	throws EJBException, RemoteException {
		sessionContext = ctx;
	}
	
	/**
	 * Audit service accessor.
	 * @return EbiAuditManager
	 * @exception EboFactoryException
	 */
	private EbiAuditManager getAuditService() 
	throws EboFactoryException {
		// Lazy lookup: if the factory throws, the field stays null, so the next request tries the
		// lookup again.
		if (auditService == null)
			auditService = EboFactory.getAuditManager();

		return auditService;
	}
}
