package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
  * A bean extension of {@link EboBeanInfo EboBeanInfo} that describes the 
  * JavaBean returned by {@link SaveToWhiteBoardBeanInfo#getClazz getClazz}().   
  * <p>
  * The class defines the following JavaBean properties to enable its 
  * JavaBean functionality in the rule builder:
  * <ul>
  * <li>KeyTemplate</li>
  * <li>Data</li>
  * <li>Resolve</li></ul>
  * @see com.syrorio.re.core.EboBeanInfo
  * @see com.syrorio.re.action.SaveToWhiteBoard 
  */
public class SaveToWhiteBoardBeanInfo extends EboBeanInfo
{
	/**
	 * Loaded per instance through this class's loader; all three label keys used below must be
	 * present.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
	private static Class saveToWhiteBoardClass;

	/**
	 * Get a reference to the Class for which this is a BeanInfo.
	 * @return a Class reference for the SaveToWhiteBoard Class.
	 * @see com.syrorio.re.action.SaveToWhiteBoard
	 */
	public Class getClazz() {
		// Cached in the static field after the first lookup and shared by every instance.
		return (saveToWhiteBoardClass != null) ? saveToWhiteBoardClass : (saveToWhiteBoardClass = classForName("com.syrorio.re.action.SaveToWhiteBoard"));
		}

	/**
	 * Get the array of PropertyDescriptors that defines all JavaBean properties
	 * of the SaveToWhiteBoard object for which this is a BeanInfo.
	 * @return The array of PropertyDescriptors for the SaveToWhiteBoard class.
	 * @see java.beans.PropertyDescriptor
	 * @see com.syrorio.re.action.SaveToWhiteBoard
	 */ 
	public PropertyDescriptor[] getPropertyDescriptors() {
		// One slot per descriptor; the indexes 0 to 2 fix the order of the returned properties.
		PropertyDescriptor[] retValue = new PropertyDescriptor[3];
		PropertyDescriptor pd = super.getPropertyDescriptor("KeyTemplate");
		pd.setDisplayName(bundle.getString("Key_template"));
		retValue[0] = pd;

		pd = super.getPropertyDescriptor("Data");
		pd.setDisplayName(bundle.getString("Data"));
		retValue[1] = pd;

		pd = super.getPropertyDescriptor("Resolve");
		// The bundle key has a trailing underscore and differs from the property name "Resolve";
		// only the key has to match the bundle.
		pd.setDisplayName(bundle.getString("Resolve_"));
		retValue[2] = pd;

		return retValue;
		}

	static Class classForName(String cn) {
		try       { return Class.forName(cn); }
		catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		}
	}
