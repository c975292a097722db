package com.syrorio.fw.resource;

import com.syrorio.fw.resource.api.EbiResourceBeanWrapper;

import java.beans.Beans;
import java.beans.beancontext.BeanContext;

public class EboResourceBeanWrapper implements EbiResourceBeanWrapper {
	private String beanInterface;
	
	public static void SetupTestResourceSet() {
		new EboResource(null, false);
	}
	/**
	 * Get classes from a path in the resource jar that 
	 *  are identified by a specific interface
	 */
	public String [] getAdditionalBeanNames() throws Exception {
		String[] retValue = null;
		
		// Asks whichever resource set is current on this call, so the names depend on that set and
		// on the interface set beforehand.
		retValue = getResourceSet().getClassesAsString(getBeanInterface());
		
		return retValue;
	}
	
	/**
	 * Instantiate an ebiBean from the jar. Set the classLoader to be the 
	 * appClassLoader.
	 * 
	 * @param beanName The String representation of the resource element 
	 *                 that contains the serializedBean.
	 * @param context The beanContext
	*/
	public Object instantiateBean(String beanName, BeanContext context) throws Exception {
                Object retValue = null;
                ClassLoader appLoader;
 
                // Prefers the current set's project loader and falls back to the thread's context
                // loader when the set has none.
                appLoader = getResourceSet().getProjectClassLoader();
                if(appLoader == null) {
                    appLoader = getClassLoader();
                }
 
                // The resource loader is pooled per set name and parent, so repeated calls with
                // the same pair reuse one loader and its defined classes.
                retValue = Beans.instantiate (EboResourceClassLoader.getClassLoader(getResourceSet().getName(), appLoader),
beanName, context);
                return retValue;
	}
	
	public String getBeanInterface()
	{
		return beanInterface;
	}

	/**
	 * Set the fully qualified name of the interface that we are searching for.
	 * 
	 * @param beanInterface The beanInterface to set
	 */
	public void setBeanInterface(String beanInterface)
	{
		this.beanInterface = beanInterface;
	}
	
	public void printStringArray(String[] names) {
		System.out.println("--------------------------");
		// names must not be null, or this throws NullPointerException after printing the first
		// separator.
		for(int i=0; i < names.length; i++) {
			System.out.println(names[i]);
		}
		System.out.println("--------------------------");
	}
	
	private EboResource getResourceSet() {
		return EboResource.getCurrent();
	}
	private ClassLoader getClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}
}
