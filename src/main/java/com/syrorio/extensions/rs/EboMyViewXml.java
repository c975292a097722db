package com.syrorio.extensions.rs;

import com.syrorio.extensions.xwb.fw.resource.EboResourceSetPanel;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetRegistry;
import com.syrorio.extensions.xwb.fw.resource.ui.EboElement;
import com.syrorio.extensions.xwb.fw.resource.ui.EboFolder;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTreeXmlHelper;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.resource.search.EboResourceREGEXPElementComparator;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.jdom.Document;
import org.jdom.Element;
import org.w3c.dom.Attr;
import org.w3c.dom.NodeList;

class EboMyViewXml
{
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());
    
	private boolean debug = false;
	private Set searchResults = null;
	private EboResource resourceSet = null;
	private EboMyViewPanel comp = null;
	private Set linkedViews = new TreeSet(new EboMyViewAnalyzerComparator());

	public Document getXml( EboResourceElement element,  EboMyViewPanel comp ) 
	{
		if ( debug )
		{
			System.out.println(new StringBuffer("\n>>> getXml( ").append( element ).append( " )...").toString());
		}
		
		// Set up return document
		Document document = null;

		this.comp = comp;
		
		// With no element, returns an empty "artifacts" root and shows the "no views" title.
		if ( element == null )
		{
			document = new Document( new Element("artifacts"));
			document.getRootElement().setAttribute("resourceset-name", "");
			this.updateTabTitle(extResource.getString("no-views"));
			return document;
		}

		this.resourceSet = element.getResourceSet();
		// Create the TreeXmlHelper.
		// It helps us create our xml for us.
		EboTreeXmlHelper helper = new EboTreeXmlHelper( element.getResourceSet().getName() );

		try
		{
			// Get the View Descriptor xml (element) so we can use it as a
			// template to construct UI info.

            org.w3c.dom.Element root = element.getDocument().getDocumentElement();

            Attr name = root.getAttributeNode("description");
            Attr expand = root.getAttributeNode("expandAllFolders");
            if (name != null)
            {
        		this.updateTabTitle(name.getValue());
            }
            if (expand != null)
            {
            	boolean expanded = false;
            	// Anything other than "true" in any case, after trimming, leaves folders
            	// collapsed.
            	try { expanded = new Boolean(expand.getValue().trim()).booleanValue(); } catch (Exception ignore) {};
            	comp.getTree().setExpandAllFolders(expanded);   
            }
				
			
			// Make the first element in the xml "View Descriptor.xml" so the UI
			// will show the raw xml too
			EboElement fileNameElement = new EboElement( element );
			// Listed first so the descriptor's own XML appears at the top of the tree.
			fileNameElement.setDesc( "View Descriptor.xml" );
			helper.addElement( fileNameElement );

			// reset search results and set up sorters, etc.
			searchResults = null;
			linkedViews.clear();
			linkedViews.add(element);

			// Get the view artifacts.
			processNode(getSearchResults(), helper, null, root);
		}
		catch (Exception ex)
		{
			// Any failure is printed and the partly built document is still returned.
			System.out.println(ex);
		}

		return helper.getDocument();
	} // getXml()


	public Set getSearchResults()
	{
		if (searchResults == null)
		{
			// Sorted and de-duplicated by directory and file name through the comparator.
			searchResults = new TreeSet(new EboMyViewAnalyzerComparator());
		}

		return searchResults;
	} // getSearchResults()


    /** Updates the tab title.
     * @param desc
     */
    private void updateTabTitle(String desc)
    {
		if (desc != null)
		{
			EboResourceSetPanel tabMgr = EboResourceSetRegistry.getResourceSetPanel();
			// The title goes to the tab that holds the panel passed to the last getXml call.
			tabMgr.setTitleAt(tabMgr.getTabIndex(this.comp), new StringBuffer(extResource.getString("view")).append(" : ").append(desc).toString());
		}

    } // updateTabTitle(String)


	/**
	 * Walks one view descriptor node. Links and searches only collect results into searchResults;
	 * the enclosing view or folder adds them to the tree after its children are done.
	 */
	private void processNode(Set searchResults, EboTreeXmlHelper helper, EboFolder folder, org.w3c.dom.Element myViewElement)
	{
		EboResourceElement searchResult;

		try {
			if (myViewElement.getNodeName().equals("view-link")) {
				final String viewName = myViewElement.getAttribute("view");
				final String folderName = myViewElement.getAttribute("folder");
				String directoryName = null;
				// An absent folder attribute reads as empty, so the link resolves directly under
				// my-views.
				if (folderName == null || folderName.length() == 0)
					directoryName = "my-views";
				else
					directoryName = new StringBuffer("my-views/").append(folderName).toString();

				searchResult = null;
				if (resourceSet != null)
					searchResult = resourceSet.getResourceElement(directoryName, viewName);
				if (searchResult != null) {
					org.w3c.dom.Element treeElement =
						searchResult.getDocument().getDocumentElement();
					searchResults.add(searchResult);
					// A linked view is followed recursively; a view already being followed on
					// this path is not followed again.
					if (linkedViews.add(searchResult)) {
						try {
							processNode(searchResults,helper,folder,treeElement);
						} finally {
							linkedViews.remove(searchResult);
						}
					}
				}
			}
			if (myViewElement.getNodeName().equals("search")) {
				final org.w3c.dom.Element search = myViewElement;
				if (resourceSet != null) {
					EbiResourceSearch finder = EboFactory.createResourceSearch();
					finder.setComparator(new EboResourceREGEXPElementComparator());
					finder.setTemplate(search);
					searchResults.addAll(finder.search(resourceSet));
				}
			}
			if ( myViewElement.getNodeName().equals("comment") )
			{
				String comment = myViewElement.getAttribute( "description" );
				EboElement commentElement = helper.makeElement( comment, null, null );
				helper.addElement( folder, commentElement );
			}

			// If the resource set is not null and we find an element node.
			if ( myViewElement.getNodeName().equals("element") ) {
				if ( resourceSet != null )
				{
					EboResourceElement element = null;
	
					// Get the file name and directory
					String fileName = myViewElement.getAttribute( "fileName" );
					String directoryName = myViewElement.getAttribute( "directoryName" );
	
					// If we have the filename and directory then we can get the
					// resource element
					if ( (fileName != null) && (directoryName != null) )
					{
						// Get the resource
						element = resourceSet.getResourceElement( directoryName, fileName );
	
						// If we found one, add it to the UI
						if ( element != null )
						{
						    // Collected into the shared set as well as added to the tree right
						    // away.
						    getSearchResults().add(element);
							helper.addElement( helper.makeFolders( element.getDirectoryName() ), helper.makeElement( element ) );
						}
					}
	
					// If we did not find a resource element then make one up
					if ( element == null )
					{
						EbiResourceSearch finder = EboFactory.createResourceSearch();
						finder.setTemplate( myViewElement );
						
						// Replace any environment variables with values.
						finder.resolveVariables( resourceSet );
						
						// Make us an "unresolved" element
						helper.addElement( folder, helper.makeElement( finder.getTemplate() ) );
					}
				}
			}
	
			// If the current element is a view or folder we need to read deeper.
			if (	
				(
					( myViewElement.getNodeName().equals("view") )  
					|| 
					( myViewElement.getNodeName().equals("folder") )
					)
				)
			{
				// Get the view/folder name and expanded state
				String description = myViewElement.getAttribute("description");
				String expandedString = myViewElement.getAttribute("expanded");
	
				// Determine if should be expanded
				boolean expanded = false;

				if ( myViewElement.getNodeName().equals("view") )
				{
					// A view is always expanded; a folder is expanded only when its attribute
					// reads "true".
					expanded = true;
				}
				else if ( (myViewElement.getNodeName().equals("folder") ) &&
			              ( (expandedString != null) && (expandedString.length() > 0) ) )
				{
					expanded = (new Boolean(expandedString)).booleanValue();
				}
	
				// Make a new folder
				EboFolder newFolder = new EboFolder(description, expanded);
	
				// Add the folder to the UI
				if ( folder == null )
				{
					helper.addFolder( newFolder );
				}
				else
				{
					helper.addFolder( newFolder, folder );
				}
	
				// Remember this folder for the next round
				folder = newFolder;

				// Get the children and iterate over each child
				NodeList children = myViewElement.getChildNodes();
				
				// Each view or folder has its own result set, so children's results are placed
				// under this folder and not under its parents.
				Set elementSearchResults = new TreeSet(new EboMyViewAnalyzerComparator());
				
				if ( children != null )
				{
					int length = children.getLength();
					for (int i = 0; i < length; i++)
					{
						if ( children.item(i) instanceof org.w3c.dom.Element )
						{
							// process each child element
							processNode(elementSearchResults, helper, folder, (org.w3c.dom.Element) children.item(i));
						}
					}
				}
				if (elementSearchResults != null && !elementSearchResults.isEmpty())
				{
					// Results are also collected into the shared set after they are placed here.
					getSearchResults().addAll(elementSearchResults);  
					EboResourceElement resourceElement = null;
				    Iterator iter = elementSearchResults.iterator();
				    EboFolder folder2 = null;
				    
				    while(iter.hasNext()) {
				    //iterate elementResults switch folder 
				    	resourceElement = (EboResourceElement) iter.next();
						EboElement element = helper.makeElement(resourceElement);
						if(resourceElement.getDirectoryName()!=null) {
						// Builds the directory path under this folder, then places the element in
						// the innermost folder of that path.
						helper.makeFolders(folder,resourceElement.getDirectoryName());
                        folder2 = helper.getFolder(folder,resourceElement.getDirectoryName());
						helper.addElement(folder2,element);
						}
						else
						helper.addElement(folder, element);
				    }						
				 }
			}
		}
		catch (Exception ex) 
		{
			System.out.println(ex);
		}
	}
} // EboMyViewXml
