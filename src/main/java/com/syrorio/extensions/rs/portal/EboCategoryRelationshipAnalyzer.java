/*
 * Recognizes XML files in the portal-category directory and builds a relationship tree for one.
 * The tree holds a node for the category file, then a referenced-by folder listing the XML files
 * whose content carries a category tag with this category's name. getTreeXml adds the file's node
 * first and calls addReferences second, so the folder always follows it. If the search fails, the
 * error is printed and the tree holds only the file's node.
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

import java.util.AbstractList;
import java.util.ResourceBundle;

import org.jdom.Document;

public class EboCategoryRelationshipAnalyzer implements EbiElementRelationshipAnalyzer {

	/**
	 * The extension bundle is loaded in the manager's locale through this class's class loader and
	 * supplies the localized folder label.
	 */
	EboRsrcBundleMgr mgr		= EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	public boolean analyzeFile(EboResourceElement elem) {
		// Check file type - return true if supported by this analyzer
		if ( elem != null && elem.getDirectoryName().equals("portal-category") && elem.isXML() )
			return true;
		return false;
	}

	public Document getTreeXml(EboResourceElement elem) {
		EboTreeXmlHelper treeXml = new EboTreeXmlHelper(elem.getResourceSet().getName());

		// Create the correct element type
		EboElement relation = treeXml.makeElement(elem);

		// Add the relation to the top level folder
		treeXml.addElement(relation);

		// Add referenced-by items
		addReferences(treeXml, elem);

		return treeXml.getDocument();
	}

	private void addReferences(EboTreeXmlHelper treeXml, EboResourceElement elem) {
		try {
			EbiResourceSearch search	= EboFactory.createResourceSearch();
			EboResourceElementTemplate template	= new EboResourceElementTemplate();
			template.setFileName(".xml");

			// Search XML files for a category tag naming this category
			String categoryName 			= elem.getFileName().substring(0, elem.getFileName().lastIndexOf(".") );
			// The name is the file name up to its last dot, so "news.xml" gives "news" and the
			// search pattern becomes "<category>news".
			String categoryNameForSearch	= "<category>"+categoryName;
			template.setBytes(categoryNameForSearch);

			search.setTemplate(template);
			AbstractList results = search.search(EboResource.getCurrent());

			// Create the folder
			EboFolder folder = treeXml.makeFolder(extResource.getString("referenced-by"));
			// The folder is made only after the search has returned, so a failed search leaves no
			// empty folder behind.
			treeXml.addFolder(folder);

			// Add the results of the search
			EboRelationshipAnalyzerHelper.addSearchResults( treeXml, folder, results.iterator());
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
