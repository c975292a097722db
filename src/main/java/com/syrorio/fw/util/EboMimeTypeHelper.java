package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 *	Built-in facility for helping to detect resource content mime type.
 */
public class EboMimeTypeHelper
{
	/**
	 *	Mime type constant.
	 */
	public static final String MT_APPLICATION_OCTET_STREAM = 
		"application/octet-stream";
	/**
	 *	Mime type constant.
	 */
	public static final String MT_TEXT_PLAIN = "text/plain";

	/**
	 *	Logging.
	 */
	protected static EbiLog log = EboLogFactory.getLog(EboLogFactory.WEBDAV);

	/**
	 *	Mimetype mappings configured in the property file, keyed by property name.
	 */
	private static Map m_mimeTypes = EboFactory.getConfig().getStartsWith(
		"com.syrorio.fw.mimetype");

	/**
	 *	Helps finds a mimetype based on the configured mappings for a given
	 *	file extension.  The mimetype mapping data will be taken from the 
	 *	in-memory cache first.  If no mapping is found, no lookups to the 
	 *	config files will be done.
	 *	@param extension The extension to find the mimetype for (e.g. ".py").
	 *	@return The mimetype mapping data for the given file
	 *	@see #getMimeTypeByExtension
	 */
	public static String getMimeType(String extension)
	{
		// An extension without a match returns null, while a lookup by file name falls back to
		// octet-stream.
		return internalGetMimeType(extension, false);
	}

	/**
	 *	Helps finds a mimetype based on the configured mappings for a given
	 *	file name.  The mimetype mapping data will be taken from the 
	 *	in-memory cache first.  If no mapping is found, no lookups to the 
	 *	config files will be done.
	 *	@param fileName The file name to find the mimetype for (e.g. 
	 *		"index.htm").
	 *	@return The mimetype mapping data for the given file
	 */
	public static String getMimeTypeByFileName(String fileName)
	{
		return internalGetMimeType(fileName, true);
	}
	
	/**
	 *	Helps finds a mimetype based on the configured mappings for a given
	 *	file name.  The mimetype mapping data will be taken from the 
	 *	in-memory cache first.  If no mapping is found, no lookups to the 
	 *	config files will be done.
	 *	@param fileNameOrExtension The file name or extension to find the mimetype for 
	 *		(e.g. "Main.java" or ".java").
	 *	@param lookupByFile Whether to treat fileNameOrExtension as a file name
	 *		or not
	 *	@return The mimetype mapping data for the given file
	 */
	protected static String internalGetMimeType(String fileNameOrExtension, 
		boolean lookupByFile)
	{
		String mimeType = null;

		// Only lookups by file name get a non-null default; extension lookups return null when
		// nothing matches.
		if (lookupByFile)
			mimeType = MT_APPLICATION_OCTET_STREAM;

		try
		{
			try
			{
				// Lowercasing makes the lookup case-insensitive, provided the configured keys are
				// lowercase.
				String targetResourceFileName = fileNameOrExtension.toLowerCase();

				// Extract resource extension
				int beginExtension = targetResourceFileName.lastIndexOf('.');
				// A name with no dot, for example "README", is treated as plain text when looked
				// up by file name.
				if (beginExtension == -1)
				{
					// If no extension, assume resource is text/plain.
					if (lookupByFile)
					{
						if (log.isTrace()) log.trace("No target resource extension " +
							"assuming " + MT_TEXT_PLAIN);
						mimeType = MT_TEXT_PLAIN;
					}
				}
				else
				{
					// Get the extension from the file name.
					String targetResourceFileNameExt = 
						targetResourceFileName.substring(beginExtension);
					if (log.isTrace()) log.trace("Target resource extension = " + 
						targetResourceFileNameExt);

					if (log.isInfo()) log.info("Mimetypes cached map entry count = " + 
						m_mimeTypes.size());
					if (log.isInfo()) log.info("Mimetype cache = " + m_mimeTypes.toString());

					// The key must match the configured property name exactly; the map was loaded
					// once when the class was initialized, so later configuration changes are not
					// seen.
					String key = "com.syrorio.fw.mimetype" + 
						targetResourceFileNameExt;
					if (m_mimeTypes.containsKey(key))
					{
						if (log.isInfo()) log.info("Mimetype cached Map contains extension " +
							"key!");
						mimeType = (String)m_mimeTypes.get(key);
					}
				}
			}
			catch (Exception e)
			{
				// Errors such as a null argument are logged, and the default mime type is
				// returned.
				if (log.isError()) log.error(e);
			}
		}
		catch (Throwable t)
		{
			// Any other failure falls back to the default mime type
		}

		return mimeType;
	}

	/**
	 *	Uses the configured mappings to determine the mimetype for a given
	 *	file extension.
	 *	@param extension The file extension to lookup the mimetype for (e.g. 
	 *		"doc" or ".doc")
	 *	@return The mimetype string for the given file extension (e.g.
	 *		"application/msword"), or "application/octet-stream" if not found
	 *	@see #getMimeType
	 */
	public static String getMimeTypeByExtension(String extension)
	{
		String answer = null;

		// A leading dot is added when missing, so "doc" and ".doc" resolve the same way.
		if (extension.lastIndexOf('.') == -1)
			answer = getMimeTypeByFileName("." + extension);
		else
			answer = getMimeTypeByFileName(extension);

		return answer;
	}

	/**
	 *	Returns the preferred extension for resources with the given mime type.
	 *	@param mimeType The mime type to find a file extension for
	 *	@return The preferred extension for resources with the given mime type
	 */
	public static String getExtensionByMimeType(String mimeType)
	{
		String extension = null;

		if (!EboStringMisc.isEmpty(mimeType))
		{
			// Slashes become dots, so "text/plain" looks up "com.syrorio.fw.extension.text.plain".
			String mimeTypeAsProperty = mimeType.replace('/', '.');
			String propKey = "com.syrorio.fw.extension." + mimeTypeAsProperty;
			extension = EboFactory.getConfig().getProperty(propKey);
		}

		return extension;
	}

	/**
	 *	Provides the known, configured file extensions that map to a given 
	 *	mime type.
	 *	@param mimeType The mime type to get a list of file extensions for
	 *	@return The known, configured list of file extensions that map to a 
	 *		given mime type 
	 */
	public static String[] getExtensionsByMimeType(String mimeType)
	{
		ArrayList extensionsList = new ArrayList();
		String[] mappingProperties = null;

		if (!EboStringMisc.isEmpty(mimeType))
		{
			mappingProperties = EboFactory.getConfig().getPropertyNames(
				mimeType, false);
		}
		else
		{
			mappingProperties = EboStringMisc.m_emptyStrArray;
		}

		if (mappingProperties != null && mappingProperties.length > 0)
		{
			for (int i = 0; i < mappingProperties.length; i++)
			{
				// Only mapping properties count; the extension is the part from the last dot, for
				// example ".doc".
				if (mappingProperties[i].startsWith("com.syrorio.fw.mimetype"))
				{
					// Add the extension to the list
					int pos = mappingProperties[i].lastIndexOf(".");
					if (pos != -1)
					{
						extensionsList.add(mappingProperties[i].substring(pos));
					}
				}
			}
		}

		String[] extensions = new String[extensionsList.size()];
		extensionsList.toArray(extensions);

		return extensions;
	}
}
