package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;

/**
 * Flushes a role from the security delegate's role cache when the role's resource is refreshed.
 */
public class EboResourceListener extends com.syrorio.fw.resource.EboResourceListener
	implements EbiStateChangeListener {

	private EbiLog m_log;

	/**
	 * Constructor for EboResourceListener
	 */
	public EboResourceListener() {
		super();
		// The log is also fetched lazily in info(), which covers the case where this field is
		// null.
		m_log = EboLogFactory.getLog(EboLogFactory.SECURITY);
	}

	/**
	 * @see com.syrorio.fw.resource.EboResourceListener#getSubsystemName()
	 */
	public String getSubsystemName() {
		return "SecurityService";
	}

	/**
	 * @see com.syrorio.fw.util.EbiStateChangeListener#stateChanged(EboEvent)
	 */
	public void stateChanged(EboEvent event) {
		// Events of any other type are ignored.
		if (event instanceof EboResourceEvent) {
			EboResourceEvent theEvent = (EboResourceEvent) event;

			// state REGISTERED: log the state change
			if (theEvent.getState() == EboState.REGISTERED) {
				info(getSubsystemName() +
					":EboResourceListener:" + EboState.toString(theEvent.getState()));				
			} else if (theEvent.getState() == EboState.UPDATE) {
				// state UPDATE: a resource was refreshed

				//get resource element from event
				EboResourceElement eboResourceElement =
					theEvent.getResourceElement();

				// Only elements in the "security-role" directory are flushed; the file name
				// without its extension is used as the role name.
				if (eboResourceElement != null) {
					//get directory name
					String directoryName =
						eboResourceElement.getDirectoryName();

					//ensure the element is a role first
					if (directoryName != null
						&& directoryName.equals(
							"security-role")) {
						//get file name only
						String roleName =
							eboResourceElement.getFileNameOnly();

						try {
							//flush role from cache
							EboFactory
								.getSecurityDelegate()
								.flushRoleCache(
								roleName);
							//notify that an acl role is refreshed
							info(getSubsystemName() +
								":EboResourceListener:Flushed role " +
								roleName + " from role cache");							
						} catch (EboFactoryException e) {
							// The factory failure is rethrown unchecked, so a listener error
							// reaches whoever dispatched the event.
							throw new EboRuntimeException(e, e.getMessage());
						}
					}
				}
			}
		}
	}

	/**
	 * log info level mesage
	 * @param message the message to log
	 */
	private void info(String message) {
		// The message is only written when info level is enabled.
		if(m_log==null) m_log = EboLogFactory.getLog(EboLogFactory.SECURITY);
		if (m_log.isInfo())
			m_log.info(message);		
	}
	
}
