/*
 * Builds a tree document that shows which resources refer to a security role. analyzeFile accepts
 * only non-null XML elements in the "security-role" directory. getTreeXml makes a tree helper
 * named after the element's resource set and adds the element as the root. addReferences then
 * searches the current resource for files whose content holds "<role-name>" followed by the role
 * name, and lists each hit under a localized "referenced-by" folder. If the search fails, the
 * exception is printed and the document built so far is still returned.
 */
package com.syrorio.extensions.rs.portal;

import com.syrorio.extensions.rs.EboConstants;
import com.syrorio.extensions.rs.EboRelationshipAnalyzerHelper;
import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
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

public class EboSecurityRoleRelationshipAnalyzer	implements EbiElementRelationshipAnalyzer {
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * The bundle is loaded once for each instance, using the manager's locale and this class's
     * loader, and it supplies the localized folder labels.
     */
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), getClass().getClassLoader());

	public EboSecurityRoleRelationshipAnalyzer() {
	}
	
	public boolean analyzeFile (EboResourceElement element){
		//this is an element that we are going to analyze
		if (element != null
			&& element.getDirectoryName().equals("security-role")
			&& element.isXML()){
			return true;
		} else {
			return false;
		}
	}
	
	public Document getTreeXml (EboResourceElement element){
		EboTreeXmlHelper docHelper = new EboTreeXmlHelper (element.getResourceSet().getName());
		docHelper.addElement(docHelper.makeElement(element));
		addReferences(docHelper, element);
		return docHelper.getDocument();
	}
	
	/**
	 * The steps run in order, and an exception at any step skips the rest, so the "referenced-by"
	 * folder is added only if the search itself succeeds.
	 */
	private void addReferences(EboTreeXmlHelper docHelper, EboResourceElement element){
		try {
			EboResourceElementTemplate template = new EboResourceElementTemplate();
			template.setFileName(".xml");
			// The role name is the file name up to its last dot, so "admin.xml" gives "admin" and
			// the search text is "<role-name>admin".
			String roleName = element.getFileName().substring(0,element.getFileName().lastIndexOf("."));
			String searchString = "<role-name>" + roleName;
			template.setBytes(searchString);

			// create a simple search
			EbiResourceSearch search = EboFactory.createResourceSearch();
			search.setTemplate(template);
			// get the search results
			AbstractList searchResults = search.search(EboResource.getCurrent());

			// add the title element
			EboFolder resolvedFolder  = docHelper.makeFolder(extResource.getString("referenced-by"));
			docHelper.addFolder(resolvedFolder);

			// The helper fills resolvedFolder with one entry per search result.
			EboRelationshipAnalyzerHelper.addSearchResults(docHelper, resolvedFolder, searchResults.iterator());		
		} catch (Exception e){
			System.out.println(e);
		}
	}

}
