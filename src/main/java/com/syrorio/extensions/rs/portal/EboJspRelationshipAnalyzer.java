/*
 * Treats any file whose name ends in .jsp as a page and builds its tree: a node for the page, then
 * a referenced-components folder. addComponents scans the page text for displayComponent
 * compID="..." tags and collects each distinct ID. It looks each one up as <ID>.xml in the
 * portal-component directory of the current resource set. IDs with no such file still appear, as
 * nodes made from the bare name.
 */
package com.syrorio.extensions.rs.portal;

import com.syrorio.extensions.rs.EboConstants;
import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
import com.syrorio.extensions.xwb.fw.resource.ui.EboElement;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;

import org.jdom.Document;

public class EboJspRelationshipAnalyzer implements EbiElementRelationshipAnalyzer {

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = 
        EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

    public boolean analyzeFile(EboResourceElement elem) {
        // Check file type - return true if supported by this analyzer
        if (elem != null && elem.getFileName().endsWith(".jsp")) {
            return true;
        }
        return false;
    }

    public Document getTreeXml(EboResourceElement elem) {
        EboTreeXmlHelper infoXml = new EboTreeXmlHelper(elem.getResourceSet().getName());

        // Create the correct element type
        EboElement relation = infoXml.makeElement(elem);

        // Add the relation to the top level folder
        infoXml.addElement(relation);

        // Add referenced components
        addComponents(infoXml, elem);

        return infoXml.getDocument();
    }

    private void addComponents(EboTreeXmlHelper infoXml, EboResourceElement elem) {

        /**
        
            displayComponent compID="1_Pick and Flip Control"
        
        */

        // Parse the JSP to find references to components
        int index = 0;
        // Sorted set, so an ID used several times in the page is listed once, and the folder shows
        // IDs in string order.
        TreeSet refs = new TreeSet();
        String searchJSP = null;
        String searchTag = "displayComponent compID=\"";
        // The tag is 25 characters long, so a tag found at index 10 puts the ID's first character
        // at 35.
        int searchTagLength = searchTag.length();
        searchJSP = elem.getElementString();

        while ( (index = searchJSP.indexOf(searchTag, index)) != -1 ) {
            int tempIndex = 0;

            tempIndex = index + searchTagLength;

            String componentName = "";

            // index now points at the closing quote, so the next indexOf starts past this ID's
            // value; for compID="1_Pick and Flip Control" the ID is 1_Pick and Flip Control.
            index = searchJSP.indexOf("\"", tempIndex);
            componentName = searchJSP.substring(tempIndex, index);
            refs.add(componentName);
        }

        // Create the folder
        EboFolder folder  = infoXml.makeFolder(extResource.getString("referenced-components"));
        // The folder is added even when no tag was found, leaving it empty.
        infoXml.addFolder(folder);

        // Resolve references to components and add to the new folder
        if (!refs.isEmpty()) {
            Iterator refIter = refs.iterator();
            EboResourceElement compElement = null;

            while (refIter.hasNext()) {
                String componentFileName = (String)refIter.next();

                compElement = EboResource.getCurrent().getResourceElement("portal-component", componentFileName + ".xml");

                if ( compElement == null ) {
                    // For an unresolved ID the node is built from the name alone with a null
                    // element, so the reference still shows in the folder.
                    EboElement brokenElement = infoXml.makeElement(componentFileName, null);
                    infoXml.addElement(folder, brokenElement);
                }
                else
                    infoXml.addElement(folder, infoXml.makeElement(compElement));
            }
        }
    }
}
