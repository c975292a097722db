/*
 * French (fr) texts for the message keys inherited from EboPortletCoreMsgRsrc. The table is merged
 * once through ResourceBundleHelper, and a copied array is returned on each getContents call.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_fr extends EboPortletCoreMsgRsrc
{

	/**
	 * The doubled apostrophes, as in n''a, follow the same convention as the quoted names in the
	 * base English text.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "fr"},
			{MSG_PORTLET_APPLICATION_INACTIVE.toString(), "Application de portlet inactive, le contexte reçu est nul"},
			
			{WARNING_ENCRYPTION_FAILURE.toString(),"Le système de codage a échoué en raison des paramètres d'environnement JCE ou de clés secrètes manquantes/rompues."},
			{WARNING_PREF_VALUE_NOT_FOUND.toString(),"Le scopedpath (xPath) de ''PortletPreference/{0}'' qui a généré une propriété de préférence de ''{1}'' n''a pas pu trouver la clé."},
	};

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreMsgRsrc_fr.class.getName(), EboPortletCoreMsgRsrc_fr.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        return CONTENTS.clone();
    }
}
