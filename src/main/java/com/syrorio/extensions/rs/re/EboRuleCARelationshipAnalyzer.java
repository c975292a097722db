/*
 * Lists the rules that use a Java action or condition class. analyzeFile accepts any non-null
 * element that implements the action or condition interface. getTreeXml makes a root entry
 * labelled with the dotted class name and adds a "referenced-by" folder. It then searches the
 * "rule" directory for files whose content contains class=" followed by that name, and adds each
 * match to the folder. Any exception is printed and null is returned, so callers must allow for a
 * missing document.
 */
package com.syrorio.extensions.rs.re;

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

public class EboRuleCARelationshipAnalyzer implements EbiElementRelationshipAnalyzer {
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), getClass().getClassLoader());

	public EboRuleCARelationshipAnalyzer() {
	}
	
	public boolean analyzeFile (EboResourceElement element){
		//this is an element that we are going to analyze
		
		if (element != null && (element.implementsInterface("com.syrorio.re.api.EbiAction") || 
								element.implementsInterface("com.syrorio.re.api.EbiCondition"))) {
			return true;
		} else {
			return false;
		}
	}
	
	public Document getTreeXml (EboResourceElement element){
		try {
		    EboTreeXmlHelper docHelper = new EboTreeXmlHelper (element.getResourceSet().getName());

		    //make the root element and image
			EboElement pathElement = new EboElement (element.getAsJavaPackage());
			pathElement.setPath(element.getDiskPath());
			pathElement.setUUID(element.getUUID());
			pathElement.setIcon("com/syrorio/extensions/xwb/fw/resource/ui/resources/JavaSourceFile.gif");
			docHelper.addElement(pathElement);

			// add the title element
			EboFolder resolvedFolder  = docHelper.makeFolder(extResource.getString("referenced-by"));
			// The folder is attached before the search runs, so it still appears when no rule
			// refers to the class.
			docHelper.addFolder(resolvedFolder);
			
			String conClass = element.getAsJavaPackage();
			EboResourceElementTemplate template = new EboResourceElementTemplate();
			template.setDirectoryName("rule");
			// For a class com.x.MyAction the search text is class="com.x.MyAction, so a longer
			// class name that starts with the same text also matches.
			String searchString = "class=\"" + conClass;
			template.setBytes(searchString);

			// create a simple search
			EbiResourceSearch search = EboFactory.createResourceSearch();
			search.setTemplate(template);
			// get the search results
			AbstractList searchResults = search.search(EboResource.getCurrent());
			EboRelationshipAnalyzerHelper.addSearchResults(docHelper, resolvedFolder, searchResults.iterator());
			return docHelper.getDocument();
		} catch (Exception e) {
			System.out.println(e);
			// Even a failed bundle lookup or search ends here, so no partial tree is returned.
			return null;
		}
	}
	
}
