/*
 * Spanish exception messages for the portlet core. A table of key and message rows, keyed by the
 * string form of constants inherited from EboPortletCoreExcRsrc, is merged once at class load
 * through ResourceBundleHelper.mergeContentsArrays with this class's name and class loader.
 * getContents returns a fresh outer array holding the merged rows on every call. The key set
 * matches the German and English tables, but these patterns leave the {0} and {1} arguments
 * unquoted.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The unqualified key constants in the table, such as ERR_PREFS_BAD_TYPE, resolve through the
 * superclass EboPortletCoreExcRsrc, since this file has no imports for them.
 */
public class EboPortletCoreExcRsrc_es
extends EboPortletCoreExcRsrc
{
	/**
	 * Each row pairs a key string with a pattern, and the BUNDLE_LOCALE row carries "es". Unlike
	 * the German and English rows, arguments here appear without surrounding quotes. So
	 * ERR_PORTLET_CLASS_NOT_FOUND with "com.x.Foo" and "bar" gives: Fallo al cargar la clase
	 * com.x.Foo para el portlet bar. Doubled single quotes still occur around literal words. Under
	 * MessageFormat rules, ''verdadero'' prints as 'verdadero'.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
		new Object[][]
		                {
				{BUNDLE_LOCALE.toString(), "es"},

				{ERR_ADMIN_PERMISSION_REQUIRED.toString(),	"Se requiere el permiso de protección para el elemento de administración de portal a fin de realizar esta operación." },
				{ERR_AUTHENTICATION_REQUIRED.toString(),		"Para poder llamar a este método se debe autenticar un usuario para la sesión." },
				{ERR_GET_HTTP_SESSION.toString(),			"Fallo al crear u obtener una sesión HTTP." },
				{ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),	"No se ha encontrado la referencia de portlet padre {0}. Esto indica que el almacén de datos puede estar dañado." },
				{ERR_INVALID_PORTLET_HANDLE.toString(),		"No se ha encontrado la referencia de portlet {0}. Esto indica que el almacén de datos puede estar dañado." },
				{ERR_INVALID_RUNTIME_PORTLET.toString(),		"PortletContainerImpl: error al acceder al portlet: {0}." }, 
				{ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),	"Error al buscar ClassName del portlet {0}." },
				{ERR_PORTLET_CLASS_NOT_FOUND.toString(),		"Fallo al cargar la clase {0} para el portlet {1}." },
				{ERR_PORTLET_ILLEGAL_ACCESS.toString(),		"Acceso no válido a la clase de portlet {0}." },
				{ERR_PORTLET_INIT.toString(),				"Fallo al ejecutar el método init() para el portlet {0}." },
				{ERR_PORTLET_INSTANTIATION.toString(),		"Fallo al acceder a la clase {0} para el portlet {1}." },
				{ERR_PORTLET_MODEL_NOT_FOUND.toString(),		"Fallo al buscar PortletModel del Portlet {0}." }, 
				{ERR_PREFS_BAD_TYPE.toString(),				"El tipo de preferencia {0} no es válido." }, 
				{ERR_PREFS_DUPLICATE.toString(),				"La preferencia {0} ya existe y no se puede añadir." }, 
				{ERR_PREFS_NON_EXISTENT.toString(),			"No existe ninguna preferencia {0}." },  
				{ERR_PREFS_NOT_MODIFIABLE.toString(),		"La preferencia {0} es de sólo lectura." }, 
				{ERR_PREF_IS_FINAL.toString(),					"La preferencia está marcada como final y no se puede cambiar." }, 
				{ERR_PREF_VALIDATION_BOOLEAN.toString(),		"{0} no es un valor booleano válido. Sólo son válidos los valores ''verdadero'' y ''falso''." }, 
				{ERR_PREF_VALIDATION_INTEGER.toString(),		"El valor {0} está fuera del rango permitido de {1}." }, 
				{ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(), "El valor {0} no es un número válido." }, 
				{ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(),	"No se admite que la preferencia {0} tenga más de un valor." }, 
				{ERR_PREF_VALIDATION_SELECT.toString(),		"El valor {0} no está en la lista permitida de {1}." }, 
				{ERR_RESOURCE_NOT_FOUND.toString(),			"El recurso solicitado {0} no se ha encontrado en el lote de recursos {1}." }, 
				{ERR_RUNTIME_PORTLET.toString(),				"PortletContainerImpl: error al ejecutar el portlet {0}. Póngase en contacto con el administrador del sistema." }, 
				{ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(),	"La vía de ámbito solicitada para PortletPreferences ha creado la excepción {0}" }, 
				{ERR_VALIDATOR_CLASS_NOT_FOUND.toString(),		"La clase de validador {0} no se ha podido localizar en la vía de clase. Se debería colocar en el directorio WEB-INF/classes del archivo War." }, 
				{ERR_VALIDATOR_CREATION_ERROR.toString(),		"Error al acceder a la clase {0}. Consulte la causa raíz para obtener más información." }, 
				{ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),		"La clase de validador {0} no es del tipo adecuado. Las clases de validador deben instalar {1}." }, 
				{ERR_WRITE_PERMISSION_REQUIRED.toString(),		"Se requiere el permiso de escritura para la referencia de portlet {0} a fin de realizar esta operación." }, 
				{ERR_XML_MARHSALL.toString(),				"Error al ejecutar los comandos marshall o unmarshall de objeto a XML o de XML a objeto." }, 
				{INIT_ERROR.toString(),						"Error al inicializar el servicio de marco de trabajo {0}." }, 
				{MALFORMED_URL.toString(),					"URL incorrecta al crear modelo de portlet" }, 
				{READONLY_EXCEPTION.toString(),				"Excepción al intentar establecer el parámetro de sólo lectura del portlet." }, 
				{STORE_PARAM_EXCEPTION.toString(),			"Excepción al intentar almacenar el parámetro del portlet." }, 
		                };

	/**
	 * This value is built once, in static initialization order, so PRIVATE_CONTENTS must stay
	 * declared above it in order to be filled in when it is handed to mergeContentsArrays. The
	 * class name and loader passed are this Spanish class's own.
	 */
	private static final Object[][] CONTENTS =
		ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
				EboPortletCoreExcRsrc_es.class.getName(),
		EboPortletCoreExcRsrc_es.class.getClassLoader() );
    
    
	/**
	 * Nothing is recomputed per call. The rows and their order are those fixed when the class
	 * loaded.
	 */
	public Object[][] getContents()
	{
		// The clone is shallow: the caller gets its own outer array, so rearranging it leaves
		// CONTENTS intact, while the inner rows remain shared with CONTENTS.
		return CONTENTS.clone();
	}
}
