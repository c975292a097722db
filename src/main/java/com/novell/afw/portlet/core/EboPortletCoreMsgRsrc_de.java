/*
 * German (de) texts for the message keys inherited from EboPortletCoreMsgRsrc. The table is merged
 * once through ResourceBundleHelper and returned as a fresh outer copy on each getContents call.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_de extends EboPortletCoreMsgRsrc
{

	/**
	 * The German preference warning still fills {0} into the path and {1} with the property, so
	 * callers pass arguments in the same order as for English.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "de"},
			{MSG_PORTLET_APPLICATION_INACTIVE.toString(), "Portlet-Anwendung inaktiv, Null-Kontext erhalten"},
			
			{WARNING_ENCRYPTION_FAILURE.toString(),"Fehler im Verschlüsselungssystem wegen JCE-Umgebungseinstellungen oder fehlender/defekter geheimer Schlüssel."},
			{WARNING_PREF_VALUE_NOT_FOUND.toString(),"Der scopedpath (xPath) von ''PortletPreference/{0}'', der die Einstellung ''{1}'' für die Eigenschaft erstellt hat, konnte den Schlüssel nicht finden."},
	};

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreMsgRsrc_de.class.getName(), EboPortletCoreMsgRsrc_de.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        return CONTENTS.clone();
    }
}
