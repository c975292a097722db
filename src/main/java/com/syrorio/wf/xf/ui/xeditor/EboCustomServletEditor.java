/*
 * Offers the servlet names declared in the current project's web.xml as the fixed choices for a
 * string property. getTags calls getWebXmlFile, which reads and parses the file under the current
 * resource set's root. Each servlet-name text becomes one tag.
 */
package com.syrorio.wf.xf.ui.xeditor;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.util.EboStreamHelper;
import com.syrorio.ide.api.AgoApi;

import java.beans.PropertyEditorSupport;
import java.io.File;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Property editor that retrieves and displays the servlet names from the
 * web.xml file.
 */
public class EboCustomServletEditor extends PropertyEditorSupport 
{
	/**
	 * This path is appended directly to the resource-set root directory.
	 */
	private static final String WEB_XML_LOCATION = "/WEB-INF/web.xml";
	private static final String SERVLET_NAME_XPATH = "servlet/servlet-name";
	private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);
	
	/*
	 * Get the tags from the web.xml file.
	 * (non-Javadoc)
	 * @see java.beans.PropertyEditorSupport#getTags()
	 */
	public String[] getTags()
    {
		// Pull the <servlet-name> values from the web.xml of the project.
		String[] tags = null;
       
		Document webDoc = getWebXmlFile();
		// A null document from a read or parse failure makes getTags return null, so no fixed
		// choices are offered.
		if(webDoc != null)
		{
			try
			{
				// The path is relative to the root element, so it matches servlet-name children of
				// top-level servlet elements.
				NodeList nodes = XPathAPI.selectNodeList(webDoc.getDocumentElement(), SERVLET_NAME_XPATH);
				if(nodes != null && nodes.getLength() > 0)
				{
					int len = nodes.getLength();
					tags = new String[len];
					
					for(int i=0; i<len; i++)
					{
						Element temp = (Element)nodes.item(i);
						// Takes the first child's node value, normally the name text; an exception
						// here leaves this and later entries null.
						tags[i] = temp.getFirstChild().getNodeValue();
					}
				}
				else
				{
					// A readable web.xml with no servlets gives an empty array rather than null.
					tags = new String[0];
				}
			}
			catch(Exception e)
			{
				// return the tags gathered so far
			}
		}
		
		return tags;
    }    
	
	public Document getWebXmlFile()
	{
		Document retVal = null;
		
		EboResourceSetUtil.getResourceSetName(AgoApi.getFramework().getActiveFrame().getProject());
        // The root comes from the current resource, not from the project looked up on the line
        // above.
        String resRoot = EboResource.getCurrent().getResourceSetRootDirectory();
		File webXml = new File(resRoot + WEB_XML_LOCATION);
		
		try
		{
			byte[] contents = EboStreamHelper.readFully(webXml);
			// The bytes are decoded with the platform default charset before parsing.
			retVal = EboXmlUtil.createDocument(new String(contents));
		}
		catch (Exception e)
		{
			// Read and parse errors are logged and null is returned.
			log.logStackTrace(e);
		}
		
		return retVal;
	}
	
}
