/*
 * Bean metadata for AddEraser: the class, loaded once by name, plus descriptors with localized
 * display names for its three editable properties.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class AddEraserBeanInfo extends EboBeanInfo{

	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());
	
  private static Class addEraserClass;
	
	public AddEraserBeanInfo(){
		super();
	}
	
	public Class getClazz(){
			// Loads the class on the first call and caches it in the static field, so later calls
			// reuse it.
			return (addEraserClass != null)?addEraserClass:
			                        (addEraserClass = loadClass("com.syrorio.re.action.AddEraser"));
	}
	
	public PropertyDescriptor[] getPropertyDescriptors(){
	    PropertyDescriptor[] descriptors = new PropertyDescriptor[3]; 
	  	// Starts at -1 because each store pre-increments, filling slots 0, 1 and 2 in the order
	  	// EraserName, Seconds, MaxCounter.
	  	int i = -1;
  	  PropertyDescriptor descriptor = null;
  	  
		descriptor =  super.getPropertyDescriptor("EraserName");  	  
      descriptor.setDisplayName(bundle.getString("Eraser_name"));  	  
      descriptors[++i] = descriptor;
      
  	  descriptor = super.getPropertyDescriptor("Seconds");
      descriptor.setDisplayName(bundle.getString("Seconds"));
      descriptors[++i] = descriptor;
  	  
  	  descriptor =  super.getPropertyDescriptor("MaxCounter");  	  
      descriptor.setDisplayName(bundle.getString("Activation_counter"));
      descriptors[++i] = descriptor;
      
			return descriptors;
	}
	
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so getClazz needs no
     * throws clause.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	
}
