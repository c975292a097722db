package com.syrorio.extensions.rs.portal;

import com.syrorio.extensions.rs.EboConstants;
import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
import com.syrorio.extensions.xwb.fw.resource.ui.EboElement;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/**
 *
 * Portal component relationships.
 *
 * For a selected Java class or XML descriptor of a portal component, lists the
 * component's descriptors and the style sheets they use.
 */
public class EboComponentRelationshipAnalyzer implements EbiElementRelationshipAnalyzer
{
	EboRsrcBundleMgr mgr		= EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource	= EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	// Possible values for private int ARTIFACT_TYPE
	private int COMPONENT 		= 0;
	private int DESCRIPTOR		= 1;

	// Current value for private int ARTIFACT_TYPE
	private int ARTIFACT_TYPE 	= -1;

	// Turn on/off debug messages
	private boolean debug 		= false;


	private String packageName = null;


	/**
	 *
	 * Determine if the selected resource should be analyzed by this analyzer or not.
	 * If yes, set internal flags accordingly
	 *
	 * @param	element The currently selected element.
	 * 
	 * @return	true if this analyzer supports the selected element.  false otherwise.
	 */
	public boolean analyzeFile(EboResourceElement element)
	{

		// Accept element if it is a portal component
		if ( element.isJava() || element.isClass()) {
			// Java or class files are accepted only when they implement the portal component
			// interface; any other source file returns false.
			if ( isComponent(element) ) {
				ARTIFACT_TYPE = COMPONENT;
				return true;
			}
		}
		else if ( element.isXML() && element.getDirectoryName().equals("portal-component") ) {
			ARTIFACT_TYPE = DESCRIPTOR;
			return true;
		}


		// ARTIFACT_TYPE keeps its previous value on rejection, so getTreeXml after a false result
		// builds the tree for the last accepted type.
		return false;
	}


	/**
	 *
	 * Build the appropriate tree based on the current selected resource.
	 *
	 * @param	element The currently selected element.
	 * 
	 * @return	A DOM tree as a jdom Document.
	 */
	public Document getTreeXml(EboResourceElement element)
	{
		Document tree = null;

		if (ARTIFACT_TYPE == COMPONENT) {
			if (debug) System.out.println(">>> ComponentRelationshipAnalyzer: Type, Portal Component");
			tree = getComponentArtifactTree(element);
		}
		else if (ARTIFACT_TYPE == DESCRIPTOR) {
			if (debug) System.out.println(">>> ComponentRelationshipAnalyzer: Type, Component Descriptor");
			tree = getDescriptorArtifactTree(element);
		}


		// Null when analyzeFile has never accepted an element.
		return tree;
	}


	/**
	 *	Check if Java class implements com.syrorio.portal.api.EbiPortalComponent.
	 */
	private boolean isComponent ( EboResourceElement elem ) {
		return elem.implementsInterface("com.syrorio.portal.api.EbiPortalComponent");
	}


	/**
	* Build the tree of the component class named in the xml descriptor
	* @param	elem The currently selected element.
	*/
	private Document getDescriptorArtifactTree(EboResourceElement elem)
	{
		Document tree = null;
		EboResourceElement component = null;
		String packageName = EboXmlHelper.getFirstElementValue(elem.getDocument().getDocumentElement(), "class-name");

		// Look for the matching class resource
		String javaFileName = "/".concat(packageName.replace('.','/')).concat(".class");

		component = elem.getResourceSet().getResourceElement(javaFileName);
		if ( component != null )
			tree = getComponentArtifactTree(component);
		else
			tree = null;

		return tree;
	}


	/**
	 *
	 * Create a tree of the component class, its source, descriptors and style sheets.
	 *
	 * @param	elem The currently selected element.
	 * 
	 * @return	A DOM tree as a jdom Document.
	 */
	private Document getComponentArtifactTree(EboResourceElement elem)
	{
		String packageName = elem.getAsJavaPackage();

		// Elements that are not in a Java package produce no tree.
		if (packageName == null) return null;


		// Convert a Java file to its class resource
		if ( !elem.isClass() && elem.isJava() )
		{
			EboResourceElement aClassElement = elem.getResourceSet().getResourceElement(elem.getDirectoryName(),
						elem.getFileNameOnly()+".class");

			if (aClassElement != null) return getComponentArtifactTree(aClassElement);
			else return null;
		}

		EboResourceElement aJavaElement = elem.getResourceSet().getResourceElement(elem.getDirectoryName(),
				elem.getFileNameOnly()+".java");

		// Build the tree for the resource set
		EboTreeXmlHelper treeXml = new EboTreeXmlHelper(elem.getResourceSet().getName());

		// Create a non-traversal node
		EboElement aCompElement = new EboElement(elem);
		aCompElement.setUUID( elem.getUUID() );

		// Add a non-traversal node
		treeXml.addElement(aCompElement);

		// Add the Java source
		if ( aJavaElement != null ) treeXml.addElement( treeXml.makeElement(aJavaElement) );


		EboResource rset = elem.getResourceSet();

		Vector vStyles = new Vector();

		LinkedList descripCacheTops = null;
		// Descriptors are found through the "clazz" key, matched against the component's package
		// name as returned by getAsJavaPackage.
		try { descripCacheTops = rset.getElementByKey("portal-component", "clazz", packageName); }
		catch (Exception e) { e.printStackTrace(); }

		if ( descripCacheTops != null ) {

			EboFolder descripFolder = treeXml.makeFolder(extResource.getString("descriptors"));
			treeXml.addFolder(descripFolder);


			for ( int j = 0; j < descripCacheTops.size(); j++ ) {

				EboResourceElement descriptorElem = (EboResourceElement)descripCacheTops.get(j);

				// Get styles
				Document desc = null;

				// A descriptor that cannot be parsed still gets a tree node; only its styles are
				// skipped.
				try { desc = EboJDOMUtil.stringToDom(descriptorElem.getElementString()); } catch (Exception e) { e.printStackTrace(); }

				if (desc != null) {
					Element rootNode = desc.getRootElement();
					Element wrapStylesElem = rootNode.getChild("component-styles");

					if (wrapStylesElem != null) {
						List styles = wrapStylesElem.getChildren("component-style");
						for ( int x = 0; x < styles.size(); x++ ) {
							String fileNameStr = ((Element)styles.get(x)).getTextTrim();
							// Style names are collected across all descriptors, so a style used by
							// two descriptors appears twice in vStyles and its sheet is listed
							// twice.
							vStyles.add( fileNameStr );
						}
					}
				}

				// size, modified, dFile and dXML are computed but not used by the tree node.
				long size = descriptorElem.size();
				long modified = -1L;
	
				// Build, display Path
				String dPath = descriptorElem.getDiskPath();
				String dFile = descriptorElem.getFileName();
				String dXML = descriptorElem.getElementString();
	
				if (dPath != null)
					modified = (new File(dPath)).lastModified();
				else
				// Caveat, database value may be null
					modified = descriptorElem.getLastModified();


				// Create the correct element type
				EboElement descElement = treeXml.makeElement(descriptorElem);

				// Add the descriptor to the top level folder
				treeXml.addElement(descripFolder, descElement);
			}
		}




		// Add all related style sheets

		if ( vStyles.size() > 0 ) {

			// Add minimal style sheet information
			Vector vStyleSheets = new Vector();
			for (int i = 0; i < vStyles.size(); i++) {

				LinkedList stylesTops = null;
				String name = (String)vStyles.get(i);
				// Each style name is resolved by the "name" key among portal-style resources; one
				// name can match several descriptors.
				try { stylesTops = rset.getElementByKey("portal-style", "name", name); }
				catch (Exception e) { e.printStackTrace(); }

				if ( stylesTops != null ) for (int j = 0; j < stylesTops.size(); j++) vStyleSheets.add( stylesTops.get(j) );
			}

			if ( vStyleSheets.size() > 0 ) {
				EboFolder stylesFolder = treeXml.makeFolder(extResource.getString("style-sheets"));
				treeXml.addFolder(stylesFolder);

				for ( int k = 0; k < vStyleSheets.size(); k++ ) {

					EboResourceElement stylesMasterElem = (EboResourceElement)vStyleSheets.get(k);


					Document descStyles = null;
					try { descStyles = EboJDOMUtil.stringToDom(stylesMasterElem.getElementString()); } catch (Exception e) { e.printStackTrace(); }

					if (descStyles != null) {
						Element rootNode = descStyles.getRootElement();

						// Create a master level folder for the style and place it in the style folder
						EboFolder stylesMasterFolder = new EboFolder(rootNode.getChildTextTrim("display-name"),  "com/syrorio/extensions/xwb/fw/resource/ui/resources/PortalStyleDescriptor.gif");
						treeXml.addFolder(stylesMasterFolder, stylesFolder);

						// Get device file names
						Element wrapStylesElem = rootNode.getChild("user-agents");
						List styles = (wrapStylesElem != null) ? wrapStylesElem.getChildren("user-agent") : new LinkedList();
						for ( int x = 0; x < styles.size(); x++ ) {
	
							String deviceName = "";
							Element styleElem  = (Element) styles.get(x);
							Element deviceNameElem 	= styleElem.getChild("device-name");
							Element deviceFileElem 	= styleElem.getChild("file-name");


							// A user-agent without file-name, or a file not in portal-style,
							// is skipped.
							if (deviceFileElem == null) continue;
							EboResourceElement styleSubRef = rset.getResourceElement("portal-style", deviceFileElem.getTextTrim());
	
							if (styleSubRef == null) continue;
							long size = styleSubRef.size();
							long modified = -1L;
	
							// Build, display Path
							String dPath = styleSubRef.getDiskPath();
	
							if (dPath != null)
								modified = (new File(dPath)).lastModified();
							else
							// Caveat, database value may be null
								modified = styleSubRef.getLastModified();
	
							// The device name falls back to the file name when device-name is
							// absent.
							if ( deviceNameElem == null ) deviceName = deviceFileElem.getTextTrim(); else deviceName = deviceNameElem.getTextTrim();
	
	
							// Create the correct element type
							EboElement styleElement = treeXml.makeElement(styleSubRef);
	
							// Add the descriptor to the parent folder
							treeXml.addElement(stylesMasterFolder, styleElement);
						}
					}
				}
			}
		}


		// Debug
		if ( debug ) System.out.println("**************************************************");
			if ( debug ) System.out.println( treeXml );
		if ( debug ) System.out.println("**************************************************");

		return treeXml.getDocument();
	}
}
