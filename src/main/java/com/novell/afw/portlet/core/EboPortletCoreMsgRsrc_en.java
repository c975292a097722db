/*
 * English (en) texts for the inherited portlet core message keys, merged once through
 * ResourceBundleHelper and served as a copied array by getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_en extends EboPortletCoreMsgRsrc
{

	/**
	 * Repeats the base bundle's English texts word for word, so a request for the en locale
	 * resolves here and gives the same output as the base bundle.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "en"},
			{MSG_PORTLET_APPLICATION_INACTIVE.toString(), "Portlet application inactive, null context received"},
	
			{WARNING_ENCRYPTION_FAILURE.toString(),"Encryption system fails due to JCE environment settings, or missing/broken secret keys."},
			{WARNING_PREF_VALUE_NOT_FOUND.toString(),"The scopedpath (xPath) of ''PortletPreference/{0}'' which generated a preference property of ''{1}'' failed to find the key."},
	};

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreMsgRsrc_en.class.getName(), EboPortletCoreMsgRsrc_en.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        return CONTENTS.clone();
    }
}
