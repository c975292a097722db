/*
 * Bean factory for destination UIs: it restricts beans to the destination UI interface and
 * supplies this class's own class loader.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.resource.EboResourceBeanWrapper;
import com.syrorio.grapheditor.api.AgiCustomBeanFactory;

public class EboCustomLinkFactory extends EboResourceBeanWrapper implements AgiCustomBeanFactory {

	public EboCustomLinkFactory() {
		super();
		setBeanInterface("com.syrorio.wf.ui.api.EbiDestinationUI");
	}
	
	protected ClassLoader getClassLoader() {
		return getClass().getClassLoader();
	}

}
