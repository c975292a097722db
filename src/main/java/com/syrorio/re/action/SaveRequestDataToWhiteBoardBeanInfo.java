package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
  * A bean extension of {@link EboBeanInfo EboBeanInfo} that describes the 
  * JavaBean returned by 
  * {@link SaveRequestDataToWhiteBoardBeanInfo#getClazz getClazz}().   
  * <p>
  * The class defines the following JavaBean properties to enable its 
  * JavaBean functionality in the rule builder:
  * <ul>
  * <li>AutoClear</li>
  * <li>DetailKey</li></ul>
  * @see com.syrorio.re.core.EboBeanInfo
  * @see com.syrorio.re.action.SaveRequestDataToWhiteBoard 
  */
public class SaveRequestDataToWhiteBoardBeanInfo extends EboBeanInfo
{
	/**
	 * Loaded per instance through this class's loader; "AutoClear" and "Detail_key" must both be
	 * keys in it.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());

	private static Class saveRequestDataToWhiteBoardClass;

	/**
	 * Get a reference to the Class for which this is a BeanInfo.
	 * @return a Class reference for the SaveRequestDataToWhiteBoard Class.
	 * @see com.syrorio.re.action.SaveRequestDataToWhiteBoard
	 */
	public Class getClazz() {
		// Looked up once, then returned from the static field to every instance.
		return (saveRequestDataToWhiteBoardClass != null) ? saveRequestDataToWhiteBoardClass : (saveRequestDataToWhiteBoardClass = classForName("com.syrorio.re.action.SaveRequestDataToWhiteBoard"));
		}

	/**
	 * Get the array of PropertyDescriptors that defines all JavaBean properties
	 * of the SaveRequestDataToWhiteBoard object for which this is a BeanInfo.
	 * @return The array of PropertyDescriptors for the SaveRequestDataToWhiteBoard class.
	 * @see java.beans.PropertyDescriptor
	 * @see com.syrorio.re.action.SaveRequestDataToWhiteBoard
	 */ 
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Sized for exactly the two descriptors set below; adding a property means growing this
		// array and assigning the next index.
		PropertyDescriptor[] retValue = new PropertyDescriptor[2];
		PropertyDescriptor pd = super.getPropertyDescriptor("AutoClear");
		pd.setDisplayName(bundle.getString("AutoClear"));
		retValue[0] = pd;

		pd = super.getPropertyDescriptor("DetailKey");
		pd.setDisplayName(bundle.getString("Detail_key"));
		retValue[1] = pd;

		return retValue;
		}

	/**
	 * Rethrows a missing class as NoClassDefFoundError, so callers of getClazz need no
	 * checked-exception handling.
	 */
	static Class classForName(String cn) {
		try       { return Class.forName(cn); }
		catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		}
	}
