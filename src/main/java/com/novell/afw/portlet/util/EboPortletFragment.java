package com.novell.afw.portlet.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <b>Description:</b>
 * <p>
 * Utility class to create Portlet Fragment descriptors.
 * <p>
 *
 */
public class EboPortletFragment
{
	private static final String _DATA_DIR_ = "/data/";
	private static final String _PORTAL_PORTLET_DIR_ = "portal-portlet/";
	private static final String _XML_EXT_ = ".xml";
	
	private EboPortletFragment()
	{
	}
	
	/**
	 * Write out a descriptor for the specified portlet.
	 * <p>
	 * @param  String dataDirectory - Base directory under which the descriptor is written.
	 * @param  String portletName - Name of portlet to embed into the pf descriptor.
	 * @param  String portletClass - Name of class that pf portlet will invoke to render within a portlet container.
	 *
	 */
	public static void writePortletDescriptor(String dataDirectory, String portletName, String portletClass)
	{
		// Remove the .xml extension from the name
		if (portletName.indexOf(_XML_EXT_) > 0)
		{
			// Cuts at the first ".xml" anywhere after position 0, so "a.xml.bak" becomes "a"; a
			// name that starts with ".xml" is kept whole.
			portletName = portletName.substring(0, portletName.indexOf(_XML_EXT_));
		}
		
		String descriptorDir = dataDirectory + _DATA_DIR_ + _PORTAL_PORTLET_DIR_;
		String filePath = descriptorDir + portletName + _XML_EXT_;
		// Rejects names that resolve outside the portal-portlet directory, such as "../x", so
		// nothing is written there.
		if (!isWithinDirectory(descriptorDir, filePath))
		{
			System.out.println(">>> Error: Invalid portlet-fragment name " + portletName);
			return;
		}
		// The name is escaped only for the XML text; the file name uses the unescaped value.
		String xmlName = escapeXml(portletName);
		
		// Build the portlet fragment descriptor
		StringBuffer sb = new StringBuffer();
		sb.append("<portlet xmlns=\"http://www.novell.com/xml/ns/portlet-fragment\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		sb.append("<description>" + xmlName + "</description>\n");
		sb.append("<portlet-name>" + xmlName + "</portlet-name>\n");
		sb.append("<display-name>" + xmlName + "</display-name>\n");
		sb.append("<portlet-class>" + escapeXml(portletClass) + "</portlet-class>\n");
		// An expiration-cache of 0 passes the fragment check, which rejects only values below -1.
		sb.append("<expiration-cache>0</expiration-cache>\n");
		sb.append("<supports>\n");
		sb.append("<mime-type>text/html</mime-type>\n");
		sb.append("</supports>\n");
		sb.append("<supported-locale>en</supported-locale>\n");
		sb.append("<portlet-info>\n");
		sb.append("<title>" + xmlName + "</title>\n");
		sb.append("<short-title>" + xmlName + "</short-title>\n");
		sb.append("<keywords>" + xmlName + "</keywords>\n");
		sb.append("</portlet-info>\n");		
		sb.append("<enable-title-bar>1</enable-title-bar>\n");
		sb.append("<auto-register enabled=\"true\">\n");
		sb.append("<registration-id>" + xmlName + "</registration-id>\n");	
		sb.append("</auto-register>\n");		
		sb.append("</portlet>\n");

		writeDescriptorToDisk(sb, filePath);
	}
	
	/**
	 * Write out a descriptor for the page flow runner.
	 * <p>
	 * @param  String dataDirectory - Base directory under which the descriptor is written.
	 * @param  String pageflowName - Name of pageflow to embed into the pf descriptor.
	 *
	 */
	public static void writePageFlowDescriptor(String dataDirectory, String pageflowName)
	{
		// Remove the .xml extension from the name
		if (pageflowName.indexOf(_XML_EXT_) > 0)
		{
			pageflowName = pageflowName.substring(0, pageflowName.indexOf(_XML_EXT_));
		}
		
		String descriptorDir = dataDirectory + _DATA_DIR_ + _PORTAL_PORTLET_DIR_;
		String filePath = descriptorDir + pageflowName + _XML_EXT_;
		if (!isWithinDirectory(descriptorDir, filePath))
		{
			System.out.println(">>> Error: Invalid portlet-fragment name " + pageflowName);
			return;
		}
		String xmlName = escapeXml(pageflowName);
		
		StringBuffer sb = new StringBuffer();
		sb.append("<portlet xmlns=\"http://www.novell.com/xml/ns/portlet-fragment\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		sb.append("<description>" + xmlName + "</description>\n");
		sb.append("<portlet-name>" + xmlName + "</portlet-name>\n");
		sb.append("<display-name>" + xmlName + "</display-name>\n");
		sb.append("<portlet-class>com.novell.afw.portal.portlet.pf.pageFlowRunner</portlet-class>\n");
		sb.append("<init-param>\n");
		sb.append("<description>Pageflow ID</description>\n");
		sb.append("<name>PF_ID</name>\n");
		sb.append("<value>" + xmlName + "</value>\n");
		sb.append("</init-param>\n");
		sb.append("<expiration-cache>0</expiration-cache>\n");
		sb.append("<supports>\n");
		sb.append("<mime-type>text/html</mime-type>\n");
		sb.append("<portlet-mode>view</portlet-mode>\n");
		sb.append("</supports>\n");
		sb.append("<supported-locale>en</supported-locale>\n");
		sb.append("<portlet-info>\n");
		sb.append("<title>" + xmlName + "</title>\n");
		sb.append("<short-title>" + xmlName + "</short-title>\n");
		sb.append("<keywords>" + xmlName + "</keywords>\n");
		sb.append("</portlet-info>\n");		
		sb.append("<enable-title-bar>1</enable-title-bar>\n");
		sb.append("<supported-option>ReloadFlow</supported-option>\n");		
		sb.append("<preview-image></preview-image>\n");		
		sb.append("<auto-register enabled=\"true\">\n");
		sb.append("<registration-id>" + xmlName + "</registration-id>\n");	
		sb.append("</auto-register>\n");		
		sb.append("</portlet>\n");

		writeDescriptorToDisk(sb, filePath);
	}
	
	/**
	 * Checks that a file path resolves to a location below the given directory.
	 */
	private static boolean isWithinDirectory(String directory, String filePath)
	{
		try
		{
			String base = new File(directory).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The separator is appended so that a sibling such as "portal-portlet2" does not match
			// by prefix.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved is treated as outside the directory.
			return false;
		}
	}
	
	/**
	 * Escapes a value for use as XML character data.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				// Quotes are escaped too, so the output is also usable inside attribute values.
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	
	/**
	 * Writes out specified descriptor to disk.
	 *
	 * @param  StringBuffer sb - Text buffer containing portlet fragement descriptor.
	 * @param  String filePath - File path for saving portlet fragment descriptor to disk.
	 *
	 */
	public static void writeDescriptorToDisk(StringBuffer sb, String filePath)
	{
		// Write the descriptor to disk
		FileWriter fileWriter = null;
		try
		{
			// Uses the platform default encoding and overwrites any existing file; a failure is
			// only printed, never thrown to the caller.
			fileWriter = new FileWriter(filePath); 
			fileWriter.write(sb.toString());
		}
		catch (Exception e)
		{
			System.out.println(">>> Error: Error writing portlet-fragment " + filePath);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fileWriter != null)
					fileWriter.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}	
		}
	}
	
}
