/*
 * Spanish (es) texts for the message keys inherited from EboPortletCoreMsgRsrc. The table is
 * merged through ResourceBundleHelper when the class initializes, and getContents returns a copied
 * array.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_es extends EboPortletCoreMsgRsrc
{

	/**
	 * Placeholder indices must match the base texts, since callers supply the same argument list
	 * regardless of locale.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "es"},
			{MSG_PORTLET_APPLICATION_INACTIVE.toString(), "Aplicación de portlet inactiva; se ha recibido contexto nulo"},
			
			{WARNING_ENCRYPTION_FAILURE.toString(),"Error del sistema de cifrado debido a los valores de configuración del entorno de JCE o a que faltan claves secretas o están dañadas."},
			{WARNING_PREF_VALUE_NOT_FOUND.toString(),"La vía de ámbito (xPath) de PortletPreference/{0} que ha generado una propiedad de preferencia de {1} no ha podido encontrar la clave."},
	};

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreMsgRsrc_es.class.getName(), EboPortletCoreMsgRsrc_es.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        // Cloning keeps callers from replacing rows in the shared CONTENTS array.
        return CONTENTS.clone();
    }
}
