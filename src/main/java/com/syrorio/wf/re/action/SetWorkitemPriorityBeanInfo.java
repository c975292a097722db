package com.syrorio.wf.re.action;

import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

 /**
  *  Set a workitem's priority. Supports the following custom properties: <ul><li>Priority</li></ul>
  *
  *  @see java.beans.BeanInfo
  *  @see java.beans.SimpleBeanInfo
  */
public class SetWorkitemPriorityBeanInfo extends EboBeanInfo{
  /** Constructs a new instance of SetWorkitemPriorityBeanInfo*/
  public SetWorkitemPriorityBeanInfo(){}

  /**
   * Get the Bean Info class
   *
   * @return Class
   */
  public Class getClazz() {
    // Lazily caches the loaded class in a static field; concurrent first calls may each load it,
    // which yields the same Class.
    if(setWorkitemPriorityClass != null) return setWorkitemPriorityClass;
    return (setWorkitemPriorityClass = loadClass("com.syrorio.wf.re.action.SetWorkitemPriority"));
  }

  /**
   * Return the Action Properties associated with this BeanInfo class, with fixed display names.
   *
   * @return PropertyDescriptor[]
   * @see com.syrorio.re.core.EboBeanInfo#getPropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The name passed must match the bean property of SetWorkitemPriority, so "Priority" maps to
    // getPriority and setPriority.
    PropertyDescriptor[] pd = { 
	  	super.getPropertyDescriptor("Priority"),
			};
	
		// Display name is fixed text rather than taken from a resource bundle.
		pd[0].setDisplayName("Priority");

		return pd;
	}
	
  /**
   * Turns the checked ClassNotFoundException into an Error so callers need no handling.
   */
  static Class loadClass(String className){
    try{
      return Class.forName(className);
    }catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  private static Class setWorkitemPriorityClass;
}
