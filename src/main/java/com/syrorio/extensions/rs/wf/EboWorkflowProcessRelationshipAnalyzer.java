/*
 * Marks XML resources in the workflow-process directory as analyzable and builds a JDOM
 * relationship tree for them. getTreeXml names the tree after the element's resource set, adds the
 * element itself, then calls addScopedPathReferences. That method collects the scoped XPaths
 * referenced in the element's DOM and files each one under a localized folder. Paths naming a
 * resource set are resolved to stored elements, and other paths are listed as text nodes.
 */
package com.syrorio.extensions.rs.wf;

import com.syrorio.extensions.rs.EboConstants;
import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.xf.core.EboXFlowAnalyzer;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import org.jdom.Document;

/**
 * Builds the relationship tree for workflow process resources, listing the
 * scoped paths they reference.
 * 
 * @see	EbiElementRelationshipAnalyzer
 */
public class EboWorkflowProcessRelationshipAnalyzer implements EbiElementRelationshipAnalyzer {

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Loaded with the manager's locale and this class's loader; a missing scoped-paths key makes
	 * the lookup in addScopedPathReferences throw, which is caught there.
	 */
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, 
		mgr.getLocale(),
		this.getClass().getClassLoader());

	public boolean analyzeFile(EboResourceElement e)
	{
		if (e != null)
		{
			if( e.getDirectoryName().equals("workflow-process") && e.isXML() )
			{
				return true;
			}
		}
		return false;
	}

	public Document getTreeXml(EboResourceElement resourceElement)
	{
		resourceElement.getElementString();
		EboTreeXmlHelper xmlHelper = new EboTreeXmlHelper(resourceElement.getResourceSet().getName());
		xmlHelper.addElement(xmlHelper.makeElement(resourceElement));
		addScopedPathReferences(xmlHelper, resourceElement);
		return xmlHelper.getDocument();
	}

	public void addScopedPathReferences(EboTreeXmlHelper xmlHelper, EboResourceElement resourceElement) {

		try
		{

			org.w3c.dom.Document ddoc = resourceElement.getDocument();
			Set scopedPathRefs =
				(new EboXFlowAnalyzer()).getReferencedScopedXPaths(ddoc);

			// The folder is added before the set is checked, so an element with no references
			// still shows an empty folder.
			EboFolder scopedPathFolder = xmlHelper.makeFolder(extResource.getString("scoped-paths"));
			xmlHelper.addFolder(scopedPathFolder);
			if (scopedPathRefs != null && !scopedPathRefs.isEmpty()) {
				for (Iterator i = scopedPathRefs.iterator(); i.hasNext(); ) {
					String spRef = (String)i.next();
					if (!EboScopedPathUtil.isScopedPathValid(spRef)) {
						continue;
					}
					// A path containing ResourceSet points to a stored resource: its path part is
					// looked up, and the node appears only if an element is found, so unresolved
					// references drop out silently.
					if (spRef.indexOf("ResourceSet") != -1) {
						String resUri = EboScopedPathUtil.getPath(spRef);
						EboResourceElement resourceEle = EboResource.getCurrent().getResourceElement(resUri);

						if(resourceEle != null)
						{
							xmlHelper.addElement(scopedPathFolder, xmlHelper.makeElement(resourceEle));
						}
					} else {
						xmlHelper.addElement(scopedPathFolder, xmlHelper.makeElement(spRef,spRef));
					}
		     	}
			}
		}
		catch(Exception ex)
		{
			// Any failure is printed and swallowed, leaving the nodes already added in the
			// returned tree.
			System.out.println(ex);
		}
	}

	/**
	 * Turns a class name into a search for its .java source: Foo looks for Foo.java in
	 * resource-source, while a.b.Foo looks for Foo.java in directory a/b.
	 */
	private Vector search(String className)
	{
		Vector v = null;
		try
		{
			EbiResourceSearch erSearch = EboFactory.createResourceSearch();
			int pos = className.lastIndexOf('.');
			if (pos == -1)
			{
				((EboResourceElement)erSearch.getTemplate()).setDirectoryName("resource-source");
				((EboResourceElement)erSearch.getTemplate()).setFileName(className + ".java");
			}
			else
			{
				//directory name
				((EboResourceElement)erSearch.getTemplate()).setDirectoryName(className.substring(0,pos).replace('.','/'));
				//filename
				((EboResourceElement)erSearch.getTemplate()).setFileName(className.substring(pos + 1) + ".java");
			}
			v = erSearch.search(EboResource.getCurrent());
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			// A failed search yields an empty Vector, never null.
			v = new Vector();
		}
		return v;
	}

}
