/*
 * Shows one saved view as a tab in the resource set panel. init stores the resource set, picks the
 * default view from the my-views directory, adds a tab holding a lazily built EboMyViewPanel, and
 * activates that tab. destroy closes the panel and forgets both the tab index and the panel. The
 * tab index field links addMyTab, activateMyTab and removeMyTab, and it is -1 while no tab is
 * held.
 */
package com.syrorio.extensions.rs;

import com.syrorio.extensions.xwb.fw.resource.EboResourceSetPanel;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetRegistry;
import com.syrorio.extensions.xwb.fw.resource.api.EbiResourceSetExtension;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.ide.base.util.ImageUtils;

import java.awt.Image;
import java.net.URL;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboMyViewAnalyzer implements EbiResourceSetExtension
{
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Strings for tab titles come from the extension bundle, looked up with the bundle manager's
     * locale and this class's loader.
     */
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());


    private EboResource m_resourceSet = null;
    private EboResourceElement m_element = null;
    private int m_tabIndex = -1;
    private EboMyViewPanel m_viewPanel = null;

    // UI strings
    private String VIEW_COUNT_KEY = "views.analyzers.viewCount";
    private String SAVE_AS_VIEW_BUTTON = "views.analyzer.saveAsViewButton";


    public void init(EboResource resourceSet)
    {
        // The order matters: addMyTab reaches getViewPanel, which builds the panel from the
        // resource set and element, so both must be set first. activateMyTab then needs the index
        // that addMyTab stores.
        setResourceSet(resourceSet);
        setResourceElement(getDefaultView());
        addMyTab();
        activateMyTab();
    }


    public void destroy()
    {
        removeMyTab();
    }


    private void setResourceSet(EboResource resourceSet)
    {
        m_resourceSet = resourceSet;
    }


    private EboResource getResourceSet()
    {
        return m_resourceSet;
    }

    private URL getResource(String resourceName)
    {
    	 return this.getClass().getClassLoader().getResource("com/syrorio/extensions/rs/resources/" + resourceName);
    }


    private void setTabIndex(int tabIndex)
    {
        m_tabIndex = tabIndex;
    } // setTabIndex


    private int getTabIndex()
    {
        return m_tabIndex;
    } // getTabIndex


    private void setResourceElement(EboResourceElement element)
    {
        m_element = element;
    } // setResourceElement


    private EboResourceElement getResourceElement()
    {
        return m_element;
    } // getResourceElement


    private void addMyTab()
    {

        String title = "";
        Document description = null;

        // Use the view's description, or a "no views" title if there is none.
        if (getResourceElement() != null)
        {
        	description = getResourceElement().getDocument();
        }

        // A null element and an element without a document both fall back to the localized
        // no-views text.
        if (description != null)
        {
        	title = description.getDocumentElement().getAttribute("description");
        }
        else
        {
        	title = extResource.getString("no-views");
        }


        // The final title is the localized view label, a colon and the text above; for a
        // description Orders it reads as the view label followed by " : Orders".
        title = new StringBuffer(extResource.getString("view")).append(" : ").append(title).toString();

        // create a place holder tab
        EboResourceSetPanel tabMgr = EboResourceSetRegistry.getResourceSetPanel();
        tabMgr.setTitleAt(getTabIndex(), title);
        tabMgr = EboResourceSetRegistry.getResourceSetPanel();
        int tabIndex = tabMgr.addTab(getViewPanel(), title, new StringBuffer("").append(System.currentTimeMillis()).toString());

        // A failure to load the icon is printed and ignored, so the tab keeps no icon but its
        // index is still recorded below.
        try
        {
        	Image viewImage = ImageUtils.createImageFromResource(EboConstants.VIEW_IMAGE, this.getClass().getClassLoader());
        	tabMgr.setIconAt(tabIndex, new ImageIcon(viewImage));
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }

        setTabIndex(tabIndex);
    } // addMyTab


    private EboMyViewPanel getViewPanel()
    {
        if (m_viewPanel == null)
        {
            // The panel is built once on first use, and later calls return the same panel until
            // removeMyTab clears it. After that the next call builds a new panel from the current
            // fields.
            m_viewPanel = new EboMyViewPanel(getResourceSet(), getResourceElement(), true);
        }

        return m_viewPanel;

    } // getViewPanel


    private void setViewPanel(EboMyViewPanel viewPanel)
    {
        m_viewPanel = viewPanel;
    } // setViewPanel


    private void removeMyTab()
    {
        getViewPanel().closeView();
        setTabIndex(-1);
        setViewPanel(null);
    } // removeMyTab


    private void activateMyTab()
    {
        EboResourceSetPanel tabMgr = EboResourceSetRegistry.getResourceSetPanel(); // get the Resource Set Manager tab folder area
        tabMgr.setActiveTab(getTabIndex()); // activate the view tab
    } // activateMyTab




    public EboResourceElement getDefaultView()
    {
        // Returns null when the search finds nothing or throws; init then passes null on and the
        // tab shows the no-views title.
        EboResourceElement defaultView = null;

    	try
    	{

            EbiResourceSearch search = EboFactory.createResourceSearch();
            ((EboResourceElement)search.getTemplate()).setDirectoryName("my-views");
            ((EboResourceElement)search.getTemplate()).setBytes("default=\"true\"");

    		Iterator iter = search.search(getResourceSet()).iterator();
    		// stops at the first default view; otherwise the last element found is returned
    		while (iter.hasNext())
    		{
    			defaultView = (EboResourceElement) iter.next();
    			if (this.isDefaultView(defaultView))
    			{
    				break;
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}

    	return defaultView;

    } // getDefaultView



    public boolean isDefaultView(EboResourceElement view)
    {
    	// Returns true when any file-name element in the view document has a default attribute
    	// equal to true, ignoring case, so default="TRUE" counts. No file-name elements, or none
    	// so marked, gives false.
    	Document document = view.getDocument();
    	NodeList targets = document.getElementsByTagName("file-name");
    	Element element = null;
    	if ((targets != null) && (targets.getLength() > 0))
    	{
    		int length = targets.getLength();
    		String defaultString = "";
    		for (int i = 0; i < length; i++) {
    			// Only Element nodes are read; other node kinds in the list are skipped.
    			if (targets.item(i) instanceof Element) {
    				element = (Element) targets.item(i);
    				defaultString = element.getAttribute("default");
    				if (defaultString.equalsIgnoreCase("true"))
    				{
    					return true;
    				}
    			}
    		}
    		return false;
    	}
    	return false;
    }


} // EboMyViewAnalyzer
