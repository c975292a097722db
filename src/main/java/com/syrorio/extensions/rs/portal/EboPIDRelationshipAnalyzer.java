/*
 * Handles HTML pages and their XML descriptors in the portal-page directory. getTreeXml first
 * calls setElements, which pairs the two files. From a page, the descriptor is the page's file
 * name plus .xml; from a descriptor, the page is named by its portal-page/file-name text. The
 * paired page is kept in the html_element field, which the add methods read instead of taking the
 * page as an argument, so setElements must run before them. The tree then holds the selected file,
 * a PID folder with the page, a folder of descriptors naming the page, and a folder of the
 * components the page embeds.
 */
package com.syrorio.extensions.rs.portal;

import com.syrorio.extensions.rs.EboConstants;
import com.syrorio.extensions.rs.EboRelationshipAnalyzerHelper;
import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
import com.syrorio.extensions.xwb.fw.resource.ui.EboElement;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.search.EboResourceElementTemplate;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;

import org.jdom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboPIDRelationshipAnalyzer implements EbiElementRelationshipAnalyzer {

	EboRsrcBundleMgr mgr		= EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	private EboResourceElement html_element		= null;
	private EboResourceElement html_xml_element = null;

	public boolean analyzeFile(EboResourceElement elem) {
		// Check file type - return true if supported by this analyzer
		if ( elem != null && elem.getDirectoryName().equals("portal-page") && (elem.isHTML() || elem.isXML()) )
			return true;
		return false;
	}

	public Document getTreeXml(EboResourceElement elem) {
		setElements(elem);

		EboTreeXmlHelper treeXml = new EboTreeXmlHelper(elem.getResourceSet().getName());

		// Create the correct element type
		EboElement relation = treeXml.makeElement(elem);

		// Add the relation to the top level folder
		treeXml.addElement(relation);

		// Add Page associated with this descriptor
		addPID(treeXml);

		// Add referenced descriptor items
		addDescriptors(treeXml);

		// Add referenced-components items
		addComponents(treeXml);

		return treeXml.getDocument();
	}

	private void addPID(EboTreeXmlHelper treeXml) {
		// The label is the literal PID, not a bundle entry; the folder is added even when no page
		// was found, and then stays empty.
		EboFolder folder  = treeXml.makeFolder("PID");
		treeXml.addFolder(folder);

		if (html_element != null)
			treeXml.addElement(folder, treeXml.makeElement(html_element));
	}

	private void addDescriptors(EboTreeXmlHelper treeXml) {
		// Without a paired page no search runs and no descriptor folder is added.
		if (html_element != null) {
			try {
				EbiResourceSearch search	= EboFactory.createResourceSearch();
				EboResourceElementTemplate template	= new EboResourceElementTemplate();
				template.setDirectoryName("portal-page");
				template.setFileName(".xml");
				template.setBytes("<file-name>"+html_element.getFileName());
				search.setTemplate(template);
				AbstractList results = search.search(EboResource.getCurrent());
				EboFolder folder = treeXml.makeFolder(extResource.getString("referenced-by-descriptors"));
				treeXml.addFolder(folder);
				EboRelationshipAnalyzerHelper.addSearchResults( treeXml, folder, results.iterator());
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	private void addComponents(EboTreeXmlHelper treeXml) {
		if (html_element != null) {
			/**
				<S3COMP ID="1_Pick and Flip Control" ORDERINGMETHOD="" ORDER=""/>
			*/
	
			// Parse the HTML to find references to components
			int index = 0;
			// Sorted set, so each component ID is listed once and in string order.
			TreeSet refs = new TreeSet();
			String searchHTML	= null;
			String searchTag	= "<S3COMP ID=\"";
			// The tag is 12 characters long; a tag at index 0 puts the ID's first character at 12,
			// and the ID runs to the next double quote.
			int searchTagLength = searchTag.length();
			searchHTML 			= html_element.getElementString();
	
			while ( (index = searchHTML.indexOf(searchTag, index)) != -1 ) {
				int tempIndex = 0;
	
				tempIndex = index + searchTagLength;
	
				String componentName = "";
	
				// index is left at the closing quote so the next indexOf resumes after this ID.
				index = searchHTML.indexOf("\"", tempIndex);
				componentName = searchHTML.substring(tempIndex, index);
				refs.add(componentName);
			}
	
			// Create the folder
			EboFolder folder  = treeXml.makeFolder(extResource.getString("referenced-components"));
			treeXml.addFolder(folder);
	
			// Resolve references to components and add to the new folder
			if (!refs.isEmpty()) {
				Iterator refIter = refs.iterator();
				EboResourceElement compElement = null;
	
				while (refIter.hasNext()) {
					String componentFileName = (String)refIter.next();
	
					compElement = EboResource.getCurrent().getResourceElement("portal-component", componentFileName + ".xml");
	
					if ( compElement == null ) {
						// IDs with no <ID>.xml in portal-component still appear, as nodes built
						// from the name with a null element.
						EboElement brokenElement = treeXml.makeElement(componentFileName, null);
						treeXml.addElement(folder, brokenElement);
					}
					else
						treeXml.addElement(folder, treeXml.makeElement(compElement));
				}
			}
		}
	}

	private void setElements(EboResourceElement elem) {
		/********************************************************************
		*	1. Descriptors association
		********************************************************************/
		if (elem.isHTML()) {
			// A selected page is its own page; for home.html the descriptor sought is
			// portal-page/home.html.xml, which may be null.
			html_element = elem;
	
			//	The descriptor may or may not exist when
			//	inspecting a Portal-Page branch.
			html_xml_element = EboResource.getCurrent().getResourceElement("portal-page", html_element.getFileName()+".xml");
		}

		if (elem.isXML()) {
			html_xml_element = elem;

			String htmlFile = null;
			// Reads every /portal-page/file-name element; when several exist, the text of the last
			// one with child nodes wins. Any parsing or query error is swallowed and leaves
			// htmlFile null.
			try {
				Node root = html_xml_element.getDocument().getFirstChild();
				NodeList fileNameElem = EboXmlHelper.getSelectedNodes( root, "/portal-page/file-name" );
				if (fileNameElem != null) {
					int len_a = fileNameElem.getLength();

					for ( int a = 0; a < len_a; a++ ) {
						if (fileNameElem.item(a) instanceof Element) {
							Element child = (Element)fileNameElem.item(a);
							if ( child.hasChildNodes() ) htmlFile = child.getFirstChild().getNodeValue();
						}
					}
				}
			} catch ( Exception jdome ) {
				// Incorrect descriptor format; no file-name reference
			}

			// The named page is looked up in the portal-page directory of the current resource
			// set; a missing file sets html_element to null.
			if (htmlFile != null)
				html_element = EboResource.getCurrent().getResourceElement("portal-page", htmlFile);
		}
	}
}
