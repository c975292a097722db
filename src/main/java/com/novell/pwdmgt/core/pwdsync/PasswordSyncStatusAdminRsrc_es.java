/*
 * Holds the Spanish versions of the password sync status administration messages, with each text
 * tied to a key taken from an inherited constant. The class follows the same steps as the other
 * language tables. First the local PRIVATE_CONTENTS table is declared. Next it is given to
 * ResourceBundleHelper.mergeContentsArrays together with this class's name and loader. The result
 * is kept in the static CONTENTS field, and getContents copies that field on every request, so no
 * caller gets the stored array itself.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class adds only data and the getContents override. Every key name is resolved from the
 * PasswordSyncStatusAdminRsrc type hierarchy, because none is declared or imported in this file.
 */
public class PasswordSyncStatusAdminRsrc_es extends PasswordSyncStatusAdminRsrc {

		/**
		 * Rows pair key strings, made by calling toString on the inherited constants, with their
		 * Spanish text. The entry for BUNDLE_LOCALE holds the language code rather than translated
		 * wording. The two illegal-value messages each keep one {0} slot, which is filled with a
		 * single argument. The closing comma after the final row is accepted by Java array syntax.
		 */
		private static final Object[][] PRIVATE_CONTENTS = {
		    									{BUNDLE_LOCALE.toString(), "es"},					// Don't localize, leave as "es"
		                                        {CONFIRM_DELETION.toString(), "¿Seguro que desea suprimir la aplicación seleccionada?"},
		                                        {EMPTY_IMAGE_UPLOAD.toString(), "La imagen cargada está vacía."},
		                                        {ERROR_ADD_APP.toString(), "Se ha producido un error al intentar añadir la aplicación de sincronización de contraseñas."},
		                                        {ERROR_APP_EXISTS.toString(), "El GUID de aplicación introducido ya existe."},
		                                        {ERROR_CONSTRUCT_BEAN.toString(), "Excepción al construir el bean"},
		                                        {ERROR_GETTING_APP_COUNT.toString(), "Error al obtener las aplicaciones configuradas."},
		                                        {ERROR_IMAGE_SIZE.toString(), "El límite de tamaño de imagen de aplicación no es válido."},
		                                        {ERROR_IMAGE_TYPE.toString(), "El tipo de imagen de aplicación no es válido."},
		                                        {ERROR_IMAGE_UPLOAD.toString(), "Error al cargar la imagen. Compruebe que la imagen sea válida y que tenga el tamaño y el tipo adecuados."},
		                                        {ERROR_IN_DOVIEW.toString(), "Excepción en el método doView del portlet"},
		                                        {ERROR_IN_PROCESSACTION.toString(), "Excepción en el método processAction del portlet"},
		                                        {ERROR_REMOVE_APP.toString(), "Se ha producido un error al intentar eliminar la aplicación de sincronización de contraseñas."},
		                                        {ERROR_UPDATE_SETTINGS.toString(), "Se ha producido un error al intentar guardar los valores."},
		                                        {ERR_DOUBLE_EXTN_TYPE.toString(), "No se admiten archivos con varias extensiones."},
		                                        {ERR_INVALID_PARM.toString(), "Parámetro no válido"},
		                                        {ERR_LOAD_CONFIG_PROP.toString(), "Se ha producido un error al cargar la configuración de propiedades de sincronización de contraseñas en la memoria."},
		                                        {ERR_METHOD_ARG_NOT_VALID.toString(), "El valor del argumento no es válido para {0}."},
		                                        {ERR_METHOD_VAR_NOT_VALID.toString(), "Valor de variable {0} no permitido."},
		                                        {ERR_UPDATE_CONFIG_PROP.toString(), "Error al guardar un valor de configuración."},
		                                        {INVALID_DEPENDENT_DRIVER.toString(), "El controlador dependiente no es válido."},
		                                        {INVALID_GUID.toString(), "El GUID de DirXML-PasswordSyncStatus de aplicación no es válido."},
		                                        {JAVAX_PORTLET_DESCRIPTION.toString(), "Configuración del portlet para el estado de sincronización de contraseñas"},
		    									{JAVAX_PORTLET_DISPLAY_NAME.toString(), "Estado de sincronización de contraseñas"},
		    									{JAVAX_PORTLET_KEYWORDS.toString(), "Contraseña, sincronización, estado"},
		    									{JAVAX_PORTLET_SHORT_TITLE.toString(), "Portlet de estado de sincronización de contraseñas"},
		    									{JAVAX_PORTLET_TITLE.toString(), "Portlet de estado de sincronización de contraseñas"},
		    									{SUCCESSFULLY_ADDED_APP.toString(), "La aplicación de sincronización de contraseñas se ha añadido correctamente."},
		    									{SUCCESSFULLY_REMOVED_APP.toString(), "La aplicación de sincronización de contraseñas se ha eliminado correctamente."},
		    									{SUCCESSFULLY_UPDATED_SETTINGS.toString(), "Los valores de configuración se han actualizado correctamente."},
		                                       };

		/**
		 * Declaration order matters here. PRIVATE_CONTENTS is initialized earlier in the static
		 * initialization sequence, so it is already assigned when it is passed in. Moving this
		 * field above it would make the simple-name reference an illegal forward reference.
		 */
		private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, 
				PasswordSyncStatusAdminRsrc_es.class.getName(), PasswordSyncStatusAdminRsrc_es.class.getClassLoader());

		@Override
		public Object[][] getContents() {
			// The clone is shallow. Callers get their own outer array, so adding or swapping rows
			// there leaves CONTENTS unchanged, but the row arrays inside are shared rather than
			// copied.
			return CONTENTS.clone();
		}

}
