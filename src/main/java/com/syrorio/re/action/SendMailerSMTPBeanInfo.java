package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
  * A bean extension of {@link EboBeanInfo EboBeanInfo} that describes the 
  * JavaBean returned by {@link SendMailerSMTPBeanInfo#getClazz getClazz}().   
  * <p>
  * The class defines the following JavaBean properties to enable its 
  * JavaBean functionality in the rule builder:
  * <ul>
  * <li>Host</li>
  * <li>To</li>
  * <li>From</li>
  * <li>Subject</li>
  * <li>Message</li></ul>
  * @see com.syrorio.re.core.EboBeanInfo
  * @see com.syrorio.re.action.SendMailerSMTP 
  */
public class SendMailerSMTPBeanInfo extends EboBeanInfo
{
	/**
	 * Loaded per instance through this class's loader; "SMTPHost", "To", "From", "Subject" and
	 * "Message" must all be keys in it.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
	private static Class sendMailerSMTPClass;

	/**
	 * Get a reference to the Class for which this is a BeanInfo.
	 * @return a Class reference for the SendMailerSMTP Class.
	 * @see com.syrorio.re.action.SendMailerSMTP
	 */
	public Class getClazz() {
		// Looked up once and then reused from the static field by every instance.
		return (sendMailerSMTPClass != null) ? sendMailerSMTPClass : (sendMailerSMTPClass = classForName("com.syrorio.re.action.SendMailerSMTP"));
		}

	/**
	 * Get the array of PropertyDescriptors that defines all JavaBean properties
	 * of the SendMailerSMTP object for which this is a BeanInfo.
	 * @return The array of PropertyDescriptors for the SendMailerSMTP class.
	 * @see java.beans.PropertyDescriptor
	 * @see com.syrorio.re.action.SendMailerSMTP
	 */ 
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Five slots for the five descriptors below; an index left unassigned would be returned as
		// null.
		PropertyDescriptor[] retValue = new PropertyDescriptor[5];
		PropertyDescriptor pd = super.getPropertyDescriptor("Host");
		// The label key "SMTPHost" differs from the property name "Host"; the property name must
		// match the bean, the key only the bundle.
		pd.setDisplayName(bundle.getString("SMTPHost"));
		retValue[0] = pd;

		pd = super.getPropertyDescriptor("To");
		pd.setDisplayName(bundle.getString("To"));
		retValue[1] = pd;

		pd = super.getPropertyDescriptor("From");
		pd.setDisplayName(bundle.getString("From"));
		retValue[2] = pd;

		pd = super.getPropertyDescriptor("Subject");
		pd.setDisplayName(bundle.getString("Subject"));
		retValue[3] = pd;

		pd = super.getPropertyDescriptor("Message");
		pd.setDisplayName(bundle.getString("Message"));
		retValue[4] = pd;

		return retValue;
		}

	static Class classForName(String cn) {
		try       { return Class.forName(cn); }
		catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		}
	}
