/*
 * Danish (da) texts for the portlet core message keys inherited from EboPortletCoreMsgRsrc. The
 * table is merged once through ResourceBundleHelper, and each getContents call returns a fresh
 * outer copy.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_da extends EboPortletCoreMsgRsrc
{

	/**
	 * Every row reuses an inherited key, so a key left out here is looked up in the base English
	 * bundle instead.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "da"},
			{MSG_PORTLET_APPLICATION_INACTIVE.toString(), "Portletprogrammet er ikke aktivt, der blev modtaget null-kontekst"},
			
			{WARNING_ENCRYPTION_FAILURE.toString(),"Fejl i krypteringssystemet på grund af JCE-miljøindstillinger eller manglende/ødelagte hemmelige nøgler."},
			{WARNING_PREF_VALUE_NOT_FOUND.toString(),"Stien, der indgår i omfanget (xPath), i ''PortletPreference/{0}'', der genererede en indstillingsegenskab ''{1}'', kunne ikke finde nøglen."},
	};

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreMsgRsrc_da.class.getName(), EboPortletCoreMsgRsrc_da.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        return CONTENTS.clone();
    }
}
