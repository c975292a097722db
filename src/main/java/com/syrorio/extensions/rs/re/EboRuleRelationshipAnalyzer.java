/*
 * Builds a tree for a rule XML file that shows the Java classes it names. The rule text is scanned
 * for every class="..." value, and each distinct name is looked up by its simple name as a .class
 * file and as a .java file in the current resource. Class files found, or a "class not found"
 * note, go into a "Conditions/Actions" folder under "referenced-by". Source matches go into a
 * "found-source" folder that is nested inside that folder once every class is done. Search
 * failures count as no match.
 */
package com.syrorio.extensions.rs.re;

import com.syrorio.extensions.rs.EboConstants;
import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
import com.syrorio.extensions.xwb.fw.resource.ui.EboElement;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.search.EboResourceREGEXPElementComparator;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import org.jdom.Document;

public class EboRuleRelationshipAnalyzer	implements EbiElementRelationshipAnalyzer {
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), getClass().getClassLoader());

	public EboRuleRelationshipAnalyzer() {}
	
	public boolean analyzeFile (EboResourceElement element){
		//this is an element that we are going to analyze
		
		if (element != null && element.getDirectoryName().equals("rule") && element.isXML()) {
			return true;
		} else {
			return false;
		}
	}
	
	public Document getTreeXml (EboResourceElement element){

		String elementString = element.getElementString();
		EboTreeXmlHelper docHelper = new EboTreeXmlHelper (element.getResourceSet().getName());
		docHelper.addElement(docHelper.makeElement(element));
		EboFolder resolvedFolder  = docHelper.makeFolder(extResource.getString("referenced-by"));
		docHelper.addFolder(resolvedFolder);
		
		// The two labels are joined with a slash, for example "Conditions/Actions".
		EboFolder referencedCAFolder = docHelper.makeFolder(extResource.getString("conditions") + "/" + extResource.getString("actions"));
		docHelper.addFolder(referencedCAFolder, resolvedFolder);
		// This folder is filled during the loop and attached only after the loop ends.
		EboFolder javaSourceFolder = docHelper.makeFolder(extResource.getString("found-source"));
		
		int posi = 0, ini = 0, fin = 0;
		// collect the distinct class names referenced by class="..." attributes
 		TreeSet classes = new TreeSet();
 		while ( true ) {
			// The value starts 7 characters after the match, which is the length of class=". For
			// <a class="x.B"/> the substring is x.B. posi then moves to the closing quote, so the
			// next search starts past this value.
			ini = elementString.indexOf("class=\"", posi);
			if (ini == -1) break;
 			fin = elementString.indexOf("\"", ini + 7);
 			classes.add(elementString.substring(ini+7, fin));
 			posi = fin;
		}
 		EbiResourceSearch search = null;
        
		java.util.Iterator it = classes.iterator();
     	Vector classFiles = null;
		Vector javaFiles = null;
 		String objClass = null;
		while (it.hasNext()) {
			objClass = (String)it.next();
     		classFiles = search(objClass, ".class");
     		// An empty result becomes a plain text entry such as "x.B : class not found." and the
     		// loop moves on to the next class.
     		if (classFiles.isEmpty()) {
				EboElement elem = docHelper.makeElement(objClass + " : " + extResource.getString("class-not-found") + ".", null);
				docHelper.addElement(referencedCAFolder, elem);
				continue;
			}
         	EboResourceElement resElem = null;
			Enumeration enum2 = classFiles.elements();
			while (enum2.hasMoreElements()) {
				resElem = (EboResourceElement)enum2.nextElement();
				EboElement elem = docHelper.makeElement(resElem);
				docHelper.addElement(referencedCAFolder, elem);
				// The source search runs once for each matching class file, and only its first hit
				// is added each time.
				javaFiles = search(objClass, ".java");
				if (!javaFiles.isEmpty()) {
					resElem = (EboResourceElement)javaFiles.firstElement();
					elem = docHelper.makeElement(resElem);
					docHelper.addElement(javaSourceFolder, elem);
				}
			}
		}
		
		docHelper.addFolder(javaSourceFolder, referencedCAFolder);
		
		return docHelper.getDocument();
	}
	
	private Vector search(String objClass, String ext) {

 		// pos is the last position of the given character code. When it is absent the whole name
 		// is used, otherwise only the part after it.
 		int pos = objClass.lastIndexOf(46);
		EbiResourceSearch search = null;
 					
		try {
			search = EboFactory.createResourceSearch();
			// The comparator goes on the search, and the file name is written into the search's
			// own template, which must be an EboResourceElement for the cast to work.
			search.setComparator(new EboResourceREGEXPElementComparator());
			if (pos == -1)
				((EboResourceElement) search.getTemplate()).setFileName(objClass + ext);
			else 
				((EboResourceElement) search.getTemplate()).setFileName(objClass.substring(pos + 1) + ext);
			return search.search(EboResource.getCurrent());
		} catch (Exception e) {}
		// Any exception gives an empty Vector, which callers treat the same as "not found".
		return new Vector();
	}
}
