/*
 * Service interface whose only method returns a Deploy port or throws ServiceException.
 */
package com.syrorio.jbroker.web.server;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface DeployService extends Service {

	public Deploy getDeployPort() throws ServiceException;
	
	
}
