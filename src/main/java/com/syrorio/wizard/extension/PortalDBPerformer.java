/*
 * Writes the web application name into the portal context property of the PortalService
 * configuration file and saves it. The name comes from the active wizard's web app page, or from
 * the registry's web app project struct when no wizard is current.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.api.EbiPerformer;
import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectWizard;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.extensions.xwb.fw.wizards.webapp.EboWebAppProjectPage;

import java.io.File;

/**
 * Post performer that stores the name of the web application in the
 * portal context property of the PortalService configuration.
 */
public class PortalDBPerformer implements EbiPerformer  {
	private static String ACTION="ACTION";
	private static String INSERT="Insert";
	private static String ROW="ROW";
	private static String VALUE="VALUE";
	private static String PORTAL_CONTEXT_PROPERTY = "portal.context";
	
	private boolean getDebug() {
		return false;
	}

	public void execute() throws Exception {
		try {
			// Locate and open the PortalService configuration document
			File configFile =
				EboWizardHelper.getServiceConfigFileFromProject(
					"PortalService");
			EboConfigUtil config = new EboConfigUtil(configFile, true);
			String webAppName = null;
			
			//Find out if there is a webapp
			EboEarProjectWizard aWizard = 
					(EboEarProjectWizard)EboWizardHelper.getRegistry().getCurrentWizard();
			if (aWizard != null) {
				EboWebAppProjectPage webAppPage = (EboWebAppProjectPage)aWizard.getPage(
					EboEarProjectWizard.WEBAPP_PAGE);
					// The name is taken only when the page is enabled and creating a web app;
					// otherwise webAppName stays null and the property is left as is.
					if (webAppPage.isEnabled() && webAppPage.creatingWebApp()) {
						webAppName = webAppPage.getName(); 
					}
			} else {
				webAppName = EboWizardHelper.getRegistry().getWebAppProjectStruct().getWebAppName();
			}
			
			if (webAppName != null){
				config.updateProperty(PORTAL_CONTEXT_PROPERTY, webAppName);
			} 
			// Saving runs even when no property was updated.
			config.save();
		} catch(Exception e) {
			// Failures are printed rather than rethrown, so execute returns normally after any
			// error inside the try.
			e.printStackTrace();
		}
	}
}
