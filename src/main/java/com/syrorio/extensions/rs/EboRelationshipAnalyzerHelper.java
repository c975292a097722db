/*
 * Static helpers that add search results to a tree under per-directory folders, pick an icon path
 * by element type, read a text file and search the current resource set.
 */
package com.syrorio.extensions.rs;

import com.syrorio.extensions.xwb.fw.resource.ui.EboElement;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.search.EboResourceElementTemplate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Vector;

public class EboRelationshipAnalyzerHelper
{
	static boolean DEBUG = false;

	public static void addSearchResults(EboTreeXmlHelper helper, EboFolder topFolder, Iterator results)
	{
		EboResourceElement element = null;

		String oldDirectory = null;
		EboFolder folder = null;

		EboElement ele = null;

		while (results.hasNext())
		{
			element = (EboResourceElement) results.next();

			// A new folder is made each time the directory differs from the previous element's, so
			// results must arrive grouped by directory. Directories a, a, b, a give three folders,
			// the last one a second folder for a.
			if (!element.getDirectoryName().equals(oldDirectory))
			{
				// new directory
				oldDirectory = element.getDirectoryName();
				// create new folder
				folder = helper.makeFolder(oldDirectory);
				// add folder
				helper.addFolder(folder, topFolder);
			}

			// add the element to the appropriate folder
			ele = helper.makeElement(element);
			helper.addElement(folder, ele);
		}
	}

	
    // figure out which icon to use
    public static String getIconX(EboResourceElement element)
    {
        // Checks run in the order HTML, Java, XSL, so an element reporting more than one type gets
        // the first match; anything else uses the XML icon.
        if (element.isHTML()) return "com/syrorio/extensions/xwb/fw/resource/ui/resources/HTMLFile.gif";
        else
        if (element.isJava()) return "com/syrorio/extensions/xwb/fw/resource/ui/resources/JavaSourceFile.gif";
        else
        if (element.isXSL())  return "com/syrorio/extensions/xwb/fw/resource/ui/resources/XSLFile.gif";
        else
        // default to XML
        return "com/syrorio/extensions/xwb/fw/resource/ui/resources/XMLFile.gif";
    }
	public static String readFile(File f)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String line = null;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null)
			{
				// Lines are joined without separators, so a file holding a and b on two lines
				// yields ab; any error returns null.
				buffer.append(line);
			}
			reader.close();
			return buffer.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println(ex);
		}

		return null;
	}
	
	public static Vector search(EboResourceElementTemplate template)
	{
		if (DEBUG)
		{
			System.out.println(new StringBuffer("EboRelationshipAnalyzerHelper.search ").append(template).toString());
		}

		try
		{
			// Create our search
			EbiResourceSearch search = EboFactory.createResourceSearch();
			// Assign it our search template
			search.setTemplate( template );
			// Search the registered resource set and return the elements
			return search.search( EboResource.getCurrent() );
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}

		// A failed search returns an empty Vector, so callers can iterate without a null check.
		return new Vector();

	} // search()

}
