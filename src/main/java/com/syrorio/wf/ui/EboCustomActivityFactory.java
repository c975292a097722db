/*
 * Bean factory for process node UIs: it restricts beans to the node UI interface and hides the
 * start activity from the extra bean names it lists.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.resource.EboResourceBeanWrapper;
import com.syrorio.grapheditor.api.AgiCustomBeanFactory;

import java.util.ArrayList;

public class EboCustomActivityFactory extends EboResourceBeanWrapper implements AgiCustomBeanFactory {

	public EboCustomActivityFactory() {
		super();
		setBeanInterface("com.syrorio.wf.ui.api.EbiProcessNodeUI");
	}
	
	/**
	 * Returns the additional bean names, leaving out the start activity.
	 * @return java.lang.String[]
	 */
	public java.lang.String[] getAdditionalBeanNames() throws java.lang.Exception {
		String[] beanNames= super.getAdditionalBeanNames();
		ArrayList beans = new ArrayList();
		for(int i=0; i<beanNames.length; i++) {
			// Exact string match, so only that class name is dropped: [A, EboStartActivityUI, B]
			// yields [A, B], order kept.
			if (!beanNames[i].equals("com.syrorio.wf.ui.EboStartActivityUI")) {
				beans.add(beanNames[i]);
			}
		}
		String[] returnValue = new String[beans.size()];
		beans.toArray(returnValue);
		return returnValue;
	}
	
	protected ClassLoader getClassLoader() {
		return getClass().getClassLoader();
	}
}
