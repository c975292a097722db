package com.syrorio.portal.component.core;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.factory.EboFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Renders another portal page, named by the "PID" component parameter, as this component's
 * content.
 */
public class PIDComponent implements EbiPortalComponent {

	public void processRequest(final EbiPortalContext pc, final Map hints) throws EboUnrecoverableSystemException {

	}
	public void initialize(final EbiPortalContext pc, final Map hints) throws EboUnrecoverableSystemException {

	}

	public void getComponentData(EbiPortalContext pc, final Map hints) throws EboUnrecoverableSystemException {

		try {
			// get the component manager.
			EbiComponentManager cm = EboFactory.getComponentManager(pc);

			// get the config parameters set by the component manager.
			String pid = cm.getComponentParameter(pc, pc.getComponentInfo().getComponentName(), "PID", hints);

			EbiPresentationManager pres = EboFactory.getPresentationManager(pc);
			// create a String Writer object, and pass in to the pres.displayPage method, then convert to a string.

			StringWriter sw = new StringWriter();
			// The page is written into a buffer first, so content is set only when rendering
			// completes.
			pres.displayPage(pid, pc, new PrintWriter(sw));

			pc.setContentType("text/html");
			// Any exception on the way skips this and is passed on to the caller.
			pc.setComponentContent(sw.toString());
		} catch (Exception e) {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		}

	}

}
