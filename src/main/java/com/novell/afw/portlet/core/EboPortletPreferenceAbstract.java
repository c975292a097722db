/*
 * Holds the state shared by portlet preferences: display name, description, a string array of
 * values, an encryption flag and a final flag, while the preference name comes from the superclass
 * and the locale from subclasses. The guarded setters call doFinalCheck first, so once
 * setFinal(true) is called they throw instead of changing state. Values can be read raw or passed
 * through resolveScopedPath, which replaces scoped-path tokens using an EbiContext. Subclasses
 * supply the data type, locale and cardinality, which validate, equals and hashCode build on.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;
import java.util.Locale;

public abstract class EboPortletPreferenceAbstract
  extends EboPortletDescriptorMetaElement
  implements EbiPortletPreference,  Cloneable,  Serializable 
{
    // logging
    protected static final EbiLog log    = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER);
    
    // Castor object and XML marshallers/demarshallers
    protected static final EboCastorHelper displayCastorHelper = 
    	new EboCastorHelper("portlet-pref-display-mapping.xml");
    
    // properties/preferences
	protected String displayName       = null;
	protected String description       = null;
	/**
	 * May be null; getValue treats null and an empty array alike and returns null.
	 */
	protected String[] values;
	protected boolean encrypted        = false;    
	/**
	 * Once true, doFinalCheck makes the guarded setters throw; setEncrypted does not call it.
	 */
	private boolean finalPref          = false;
	/**
	 * Transient, so it is null after deserialization and getRscMgr fetches it again on first use.
	 */
	private transient EboRsrcBundleMgr rsrcMgr = null;	
	
	// constants for error resource bundle processing
	protected static final String bdlExcpn = "com.novell.afw.portlet.core.EboExceptionRsrc";
	protected static final String bdlMsg = EboMsgRsrc.BUNDLE_ID;

	// Tag names for castor marshalling/demarshalling
	protected static final String TAG_NAME_PRREFERENCE = "preference";  // protected so subclasses can use it.
		  
	public abstract boolean isReadOnly();
	
	public abstract void setReadOnly(boolean ro);
	
	public abstract String getDataType();
	
	public abstract Locale getLocale();
	
	public abstract boolean isRequired();
	
	public abstract void setRequired(boolean b);
	
	public abstract boolean isMultiValued();
	
	public abstract void setMultiValued(boolean b);
	
	public abstract boolean isHiddenFromUser();
	
	public abstract void setHiddenFromUser(boolean b);
		
	/**
	 * Returns the display name, falling back to the element name when none is set.
	 */
	public String getDisplayName() {
		return (displayName==null) ? getName() : displayName;
	}    
	
	public void setDisplayName(String name) {
		doFinalCheck();
		displayName = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		doFinalCheck();
		this.description = description;
	}	
	
	public String getValue() {
		return ((values==null) || (values.length<1)) ? null : values[0];
	}
	
	public void setValue(String value) {
		doFinalCheck();
		// A missing or empty array is replaced by a one-element array; otherwise only the first
		// slot is overwritten, so with values {"a","b"} setValue("c") gives {"c","b"}.
		if ((values==null) || (values.length<1))
			values = new String[1];
		values[0] = value;
	}
	
	public String[] getValues() {
		String[] retValue = null;
		String[] ta = null;
		if (values!=null) {
			// Returns a copy so callers cannot change the stored array through the result; a null
			// array stays null.
			ta = new String[values.length];
			System.arraycopy(values, 0, ta, 0, values.length);
		}
		retValue = ta;
		return retValue;
	}
	
	public void setValues(String[] values) {
		doFinalCheck();
		// Stores the caller's array itself rather than a copy, so later changes the caller makes
		// to it show in this preference.
		this.values = values;
	}
	
	/* methods using the EbiContext to get the actual scoped value */
	
	public String[] getValues(EbiContext context) {
		String[] retVal = null;
		// With no context the raw copy is returned; otherwise each value is resolved separately,
		// and a null array yields null.
		if (context==null) {
			retVal = getValues();
		} else {
			String[] ta = getValues();
			String[] ta2 = null;
			if (ta!=null) {
			    ta2 = new String[ta.length];
			    for (int i=0;i<ta.length;i++)
				   ta2[i] = resolveScopedPath(context, ta[i]);
				retVal = ta2;
			}
		}
	return retVal;		
	}
	
	public String getValue(EbiContext context) {
		return (context==null) ? getValue() : resolveScopedPath(context, getValue());
	}
	
	public boolean isEncrypted() {
		return encrypted;
	}
	
	public void setEncrypted(boolean b) {
		encrypted = b;
	}
	
	/**
	 * This method validates if setting multiple values is valid or not
	 * for a portlet preference based on its cardinality
	 */
	public void validate() throws EboPortletPreferenceValidationException {
		String[] values = getValues();
		// Only single-valued preferences are checked: more than one value raises error 105, with
		// the default locale used when the preference has none.
		if (!isMultiValued()) {
			if( values!= null && values.length > 1) {
				Locale loc = getLocale();
				throw new EboPortletPreferenceValidationException(
					(loc==null) ? Locale.getDefault() : loc,
					name, null, getRscMgr(), bdlExcpn, "105", 
					name, null);
			} // end if
		} // end if
	} 
	
	/**
	 * Creates a universal XML representation of this object for use by
	 * remote interfaces
	 * 
	 * @return XML for this object
	 */
	public String getDisplayableXML() throws EboUnrecoverableSystemException {
		return displayCastorHelper.objectToXml(this, TAG_NAME_PRREFERENCE);
	}	
	
    protected void setFinal(boolean b) {
    	finalPref = b;
    }
    
    protected boolean isFinal() {
    	return finalPref;
    }    
    
    protected void doFinalCheck() throws EboUnsupportedOperationException {
    	// Error 110 is raised through the lazily loaded resource bundle manager.
    	if (finalPref)
    		throw new EboUnsupportedOperationException(null, getRscMgr(), bdlExcpn, "110");
    }
   
    
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj==null)
			retValue = false;
		else if (obj==this)
			retValue = true;
		else if (this.getClass().equals(obj.getClass())) {
			retValue = getName().equals(((EboPortletPreferenceAbstract)obj).getName()) &&
				((getLocale()==((EboPortletPreferenceAbstract)obj).getLocale()) || ((getLocale()!=null) && getLocale().equals(((EboPortletPreferenceAbstract)obj).getLocale())));
		}
		return retValue;
	}
	
	public int hashCode() {
		// A null locale contributes -1, matching the null-locale case in equals.
		return name.hashCode() + ((getLocale()==null) ? -1: getLocale().hashCode());
	}	

	public Object clone() {
		EboPortletPreferenceAbstract o = (EboPortletPreferenceAbstract)super.clone();
		// super.clone copies fields as they are, so the values array is replaced with a copy to
		// keep the clone and the source from sharing it.
		o.values = getValues();
		return o;
	}
	
	/**
	 * Resolves scoped path tokens in the value using the passed in context;
	 * on failure the value is returned unchanged.
	 */
	protected String resolveScopedPath(EbiContext ctx, String scopedValue) {
		String rs = null;
		// A null value resolves to null; if token replacement throws, the error is logged and the
		// unresolved value is returned.
		if (scopedValue!=null) {
			try {
				rs = EboScopedPathUtil.replaceTokensSimpleStyle(ctx, scopedValue);
			} catch (Exception e) {
				if (log.isError())
					log.error( e );
				rs = scopedValue;
			}
		}
		return rs;
	}
	
	/**
	  * Gets the resource bundle manager
	  */
	protected EboRsrcBundleMgr getRscMgr() {
		// Fetched once and cached for later calls.
		if (rsrcMgr==null)
			rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		return rsrcMgr;
	}	
	
}
