package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
  * A bean extension of {@link EboBeanInfo EboBeanInfo} that describes the 
  * JavaBean returned by 
  * {@link SaveFormGetDataToWhiteBoardBeanInfo#getClazz getClazz}().   
  * <p>
  * The class defines the following JavaBean property to enable its 
  * JavaBean functionality in the rule builder:
  * <ul>
  * <li>Key</li></ul>
  * @see com.syrorio.re.core.EboBeanInfo
  * @see com.syrorio.re.action.SaveFormGetDataToWhiteBoard 
  */
public class SaveFormGetDataToWhiteBoardBeanInfo extends EboBeanInfo
{
	/**
	 * Loaded per instance through this class's loader; "Whiteboard_key" must exist in this bundle.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());

	private static Class saveFormGetDataToWhiteBoardClass;

	/**
	 * Get a reference to the Class for which this is a BeanInfo.
	 * @return a Class reference for the SaveFormGetDataToWhiteBoard Class.
	 * @see com.syrorio.re.action.SaveFormGetDataToWhiteBoard
	 */
	public Class getClazz() {
		// Looked up once and then served from the static field to every instance.
		return (saveFormGetDataToWhiteBoardClass != null) ? saveFormGetDataToWhiteBoardClass : (saveFormGetDataToWhiteBoardClass = classForName("com.syrorio.re.action.SaveFormGetDataToWhiteBoard"));
		}

	/**
	 * Get the array of PropertyDescriptors that defines all JavaBean properties
	 * of the SaveFormGetDataToWhiteBoard object for which this is a BeanInfo.
	 * @return The array of PropertyDescriptors for the SaveFormGetDataToWhiteBoard class.
	 * @see java.beans.PropertyDescriptor
	 * @see com.syrorio.re.action.SaveFormGetDataToWhiteBoard
	 */ 
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] retValue = new PropertyDescriptor[1];
		// "Key" names the bean property; the bundle key only supplies its label, so renaming one
		// does not require renaming the other.
		PropertyDescriptor pd = super.getPropertyDescriptor("Key");
		pd.setDisplayName(bundle.getString("Whiteboard_key"));
		retValue[0] = pd;
		return retValue;
		}

	/**
	 * A missing class surfaces as NoClassDefFoundError, an Error rather than a checked exception.
	 */
	static Class classForName(String cn) {
		try       { return Class.forName(cn); }
		catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		}
	}
