/*
 * Handles XML and XSL files in the portal-style directory. The tree holds the selected file, then
 * a referenced-by folder of files found by a content search for the file name without its
 * extension. For an XML file, a references folder follows, listing the portal-style files named in
 * its file-name elements. Both helpers catch any exception and print it, so a failure drops that
 * helper's folder or the entries after the failure.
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
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ResourceBundle;
import java.util.Vector;

import org.jdom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboPortalStyleRelationshipAnalyzer implements EbiElementRelationshipAnalyzer {

	EboRsrcBundleMgr mgr		= EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	public boolean analyzeFile(EboResourceElement elem) {
		// Check file type - return true if supported by this analyzer
		if ( elem != null && elem.getDirectoryName().equals("portal-style") && (elem.isXML() || elem.isXSL()) )
			return true;
		return false;
	}

	public Document getTreeXml(EboResourceElement elem) {
		EboTreeXmlHelper treeXml = new EboTreeXmlHelper(elem.getResourceSet().getName());

		// Create the correct element type
		EboElement relation = treeXml.makeElement(elem);

		// Add the relation to the top level folder
		treeXml.addElement(relation);

		// Add referenced items
		if (elem.isXML()) {
			// Both branches add the referenced-by folder first; only XML files also get the
			// references folder, read from their file-name elements.
			addReferencedBy(null, elem.getFileNameOnly(), treeXml);
			addReferences(treeXml, elem);
		}
		else addReferencedBy(null, elem.getFileNameOnly(), treeXml);

		return treeXml.getDocument();
	}

	private void addReferencedBy(String elementFullyQualifiedName, String FileNameOnly, EboTreeXmlHelper treeXml) {
		try {
			EbiResourceSearch search	= EboFactory.createResourceSearch();
			EboResource resourseSet	= EboResource.getCurrent();
			// The search's own template is filled in place rather than replaced. This restricts it
			// to the portal-c directory and to contents containing the bare file name, e.g.
			// "default" for default.xsl.
			EboResourceElement searchFilter = (EboResourceElement) search.getTemplate();
			searchFilter.setDirectoryName("portal-c");
			searchFilter.setBytes(FileNameOnly);
			Vector results = search.search(resourseSet);

			// Create the folder
			EboFolder folder = treeXml.makeFolder(extResource.getString("referenced-by"));
			// The folder is added before the result check, so it appears, empty, when nothing
			// matched.
			treeXml.addFolder(folder);

			if (!results.isEmpty()) {
				// Add the results of the search
				EboRelationshipAnalyzerHelper.addSearchResults( treeXml, folder, results.iterator());
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public void addReferences(EboTreeXmlHelper treeXml, EboResourceElement elem) {
		try {
			org.w3c.dom.Document doc = elem.getDocument();

			// Collects file-name elements at any depth, in document order.
			NodeList fileNameElem = doc.getElementsByTagName("file-name");

			// Create the folder
			EboFolder folder  = treeXml.makeFolder(extResource.getString("references"));
			treeXml.addFolder(folder);

			if (fileNameElem != null) {
				int len_a = fileNameElem.getLength();
				EboResourceElement fileelem = null;

				for ( int a = 0; a < len_a; a++ ) {
					if (fileNameElem.item(a) instanceof Element) {
						Element child = (Element)fileNameElem.item(a);

						// The text of each element's first child is taken as a file name in
						// portal-style; names with no matching file are skipped.
						fileelem = EboResource.getCurrent().getResourceElement("portal-style", child.getFirstChild().getNodeValue() );

						if ( fileelem != null ) treeXml.addElement(folder, treeXml.makeElement(fileelem) );
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
