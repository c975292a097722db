/*
 * Defines the portlet core's message keys and the English texts of the base bundle, which
 * ListResourceBundle lookup uses when no locale-specific subclass matches or a subclass lacks a
 * key. The locale subclasses in this package reuse the inherited key constants and replace only
 * the texts. Each one merges its own table through ResourceBundleHelper the same way this class
 * does.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey2Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

public class EboPortletCoreMsgRsrc extends ListResourceBundle
{
	public static final BundleId BUNDLE_ID = new BundleId(EboPortletCoreMsgRsrc.class.getName());
	
	/**
	 * Each bundle maps this key to its own locale code, such as en here or da in the Danish
	 * bundle.
	 */
	public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");
	
	public static final MsgKey0Arg 	MSG_PORTLET_APPLICATION_INACTIVE = new MsgKey0Arg("7");	// "Portlet application inactive, null context received"
	
	// This one has no context
	public static final MsgKey0Arg 	WARNING_ENCRYPTION_FAILURE = new MsgKey0Arg("99");
	
	// This one has context
	public static final MsgKey2Arg	WARNING_PREF_VALUE_NOT_FOUND = new MsgKey2Arg("252");
	
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "en"},
			{MSG_PORTLET_APPLICATION_INACTIVE.toString(), "Portlet application inactive, null context received"},

			{WARNING_ENCRYPTION_FAILURE.toString(),"Encryption system fails due to JCE environment settings, or missing/broken secret keys."},
			{WARNING_PREF_VALUE_NOT_FOUND.toString(),"The scopedpath (xPath) of ''PortletPreference/{0}'' which generated a preference property of ''{1}'' failed to find the key."},
	};

	/**
	 * Reads PRIVATE_CONTENTS during static initialization, so it must remain declared after that
	 * table.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreMsgRsrc.class.getName(), EboPortletCoreMsgRsrc.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        return CONTENTS.clone();
    }
}
