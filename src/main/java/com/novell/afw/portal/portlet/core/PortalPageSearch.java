package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Acts as its own Comparator for the result TreeMap built in searchPages, and keeps the search
 * state between requests. The logger is transient and is re-created lazily by getLog after
 * deserialization.
 */
public class PortalPageSearch implements Comparator, Serializable{

  // number of pages found by the last search
  private int m_numPages=0;

  private boolean m_savePreferences = false;

  // name of the default XSL style
  public static final String DEFAULT_STYLESHEET = "PortalPageSearchDefault";
  
  public static final String SEARCH_TYPE_SHARED = "shared";
  public static final String SEARCH_TYPE_CONTAINER = "container";
  public static final String SEARCH_TYPE_CONTAINER_CATEGORY = "containercategory";
  public static final String SEARCH_TYPE_SHARED_CATEGORY = "sharedcategory";

  public static final String SAVE_SEARCH_PREFIX = "save-";

  public static final String SEARCH_MODE_SEARCH = "search";

  private static final String NO_CATEGORY = "Uncategorized";
  private static final String SEARCH_ALL_CATEGORIES="All";

  // attribute names of the page elements in the generated XML
  private static final String PAGE_NAME             = "pageName";
  private static final String DISPLAY_PAGE_NAME     = "displayPageName";
  private static final String LAYOUT_PREVIEW        = "layoutPreview";
  private static final String LAYOUT_ID             = "layoutID";
  private static final String LAYOUT_DISPLAY_NAME   = "layoutDisplayName";
  private static final String PARENT_PAGE           = "parentPage";
  private static final String PAGE_CATEGORY         = "category";
  private static final String PAGE_CATEGORY_ID      = "category_id";
  private static final String DISPLAY_NAME          = "displayName";
  private static final String DESCRIPTION           = "description";
  private static final String PRIORITY              = "priority";
  private static final String DEFAULT_SHARED_PAGE   = "defaultSharedPage";
  private static final String READ_ONLY   = "readOnly";
  private static final String CATEGORY_CHANGED = "categoryChanged";

  // request parameters read in processAction
  private static final String REQUEST_PAGES_LIST           = "pagesList";
  private static final String REQUEST_CURRENT_PAGE_TYPE    = "currentPageType";
  private static final String REQUEST_SELECT_CATEGORY      = "selectCategories";
  private static final String REQUEST_SEARCH_NAME          = "searchName";
  private static final String REQUEST_SEARCH_TYPE          = "searchType";
  private static final String REQUEST_SEARCH_MODE          = "searchMode";

  private transient EbiLog m_log = null;

  private String m_imageDir;
  private String m_currentPage;
  private String m_currentPageType;
  private String m_searchName;
  private String m_searchType;
  private String m_searchMode;
  private String m_searchCategory;

  /*
   * Set true to group the found pages by category
   */
  private boolean m_showCategories;

  // flag set to true to show container pages in the xml
  private boolean m_showContainerPages;

  // flag set to true to show shared pages in the xml
  private boolean m_showSharedPages;
 


  /**
   * compare two PortalPageKey objects and return the
   * comparison value as defined by the caller's algorithm.
   * The keys sort alphabetically by category and by page
   * name within category.
   *
   * @param o1 A key to compare
   * @param o2 Another key to compare
   */
  public int compare( Object o1, Object o2 ){
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: compare() comparing object 1="+
		     (PortalPageKey)o1+
		     " to object 2="+(PortalPageKey)o2);
    String name1 = ((PortalPageKey)o1).m_catgName;
    // Each category name is right-padded with spaces to 255 characters before the page name is
    // appended, so category always outranks page name in the ordering. For example "News" plus 251
    // spaces plus "home" sorts before "Sports" plus 249 spaces plus "alpha". A category of 255 or
    // more characters gets no padding, so its page name runs straight on and the grouping rule no
    // longer holds for it.
    for(int i=255-name1.length(); i>0; i--)
      name1 = name1+" ";
    name1 = name1+((PortalPageKey)o1).m_pageInfo.getPageName();


    String name2 = ((PortalPageKey)o2).m_catgName;
    for(int i=255-name2.length(); i>0; i--)
      name2 = name2+" ";
    name2 = name2+((PortalPageKey)o2).m_pageInfo.getPageName();
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: compare() comparing object 1='"+
		     name1+
		     "'\n"+
		     "                                   to object 2='"+
		     name2+"'");
    // This comparison is case-sensitive and is also what the TreeMap uses for key equality, so two
    // keys with the same category and page name count as one entry. A page listed twice under the
    // same category is therefore stored only once.
    return name1.compareTo(name2);
  }

  /**
   *@return Type of search (shared or container)
   */
  public String getSearchType() {
    return m_searchType;
  }

  /**
   * Set the type of search to perform (Shared or Container)
   * "shared", or "container"
   *
   *@param newSearchType "shared" or "container"
   */
  public void setSearchType( String newSearchType){
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: setSearchType(): newSearchType="+
		     newSearchType);
    // Any value other than "shared" or "container" is ignored silently and the previous type is
    // kept. That covers the category search types and the empty string passed by reset. A null
    // argument throws NullPointerException.
    if ((newSearchType.equals(SEARCH_TYPE_SHARED)) ||
	(newSearchType.equals(SEARCH_TYPE_CONTAINER)))
      m_searchType = newSearchType;
    return;
  }

  /**
   *@return Name being searched
   */
  public String getSearchName() {
    return m_searchName;
  }

  /**
   * Set the name being searched
   *
   * @param newSearchName Selected search name 
   */
  public void setSearchName( String newSearchName){
    m_searchName = newSearchName;
    return;
  }

  /**
   * Set the showCategories flag.  
   *
   * @param showCategories Boolean
   */
  public void setShowCategories(boolean showCategories){
    m_showCategories = showCategories;
    return;
  }

  /**
   * Set the showContainerPages flag.  
   *
   * @param showContainerPages Boolean
   */
  public void setShowContainerPages(boolean showContainerPages){
    m_showContainerPages = showContainerPages;
    return;
  }

  /**
   * Set the showSharedPages flag.  
   *
   * @param showSharedPages Boolean
   */
  public void setShowSharedPages(boolean showSharedPages){
    m_showSharedPages = showSharedPages;
    return;
  }

  /**
   * Set the search mode.  The search mode indicates that the
   * search button was clicked: SEARCH_MODE_SEARCH.
   */
  public void setSearchMode(String searchMode){
    m_searchMode = searchMode;
    return;
  }


  /**
   * The value of the currently selected page name.
   */
  public void setCurrentPage(String currentPage){
    m_currentPage = currentPage;
    return;
  }


  /**
   * The value of currently selected page type.
   */
  public void setCurrentPageType(String currentPageType){
    m_currentPageType = currentPageType;
    return;
  }

  /**
   * Get the number of pages found that match the user's
   * search criteria.
   */
  public int getNumPages(){
    return m_numPages;
  }

	/**
	 * Turns on saving of the search and restores the last saved search.
	 *
	 * @param preferences
	 */
	public void setSavePreferences(PortletPreferences preferences) {
		m_savePreferences = true;
    
    // restore the search type
    String searchType = preferences.getValue("SAVE_SEARCHTYPE",
      "");
    // A saved type is restored without the check in setSearchType, so whatever string was stored
    // becomes the search type. An empty or missing preference leaves the current type unchanged
    // and skips restoring the name and category.
    if(searchType!=null && searchType.length()>0)
      m_searchType = searchType;
    else 
      searchType = "";
    if(!searchType.equals("")){
      String searchName="";
      String searchCategory="";
      if(searchType.equals(SEARCH_TYPE_SHARED)){
        searchCategory = preferences.getValue(
          "SAVE_SHARED_SELECTCATEGORIES","");
        searchName = preferences.getValue(
          "SAVE_SHARED_SEARCHNAME","");
      }
      else{
        searchCategory = preferences.getValue(
          "SAVE_CONTAINER_SELECTCATEGORIES","");
        searchName = preferences.getValue(
          "SAVE_CONTAINER_SEARCHNAME","");
      }
      if(searchCategory!=null && searchCategory.length()>0)
        m_searchCategory = searchCategory;
      if(searchName!=null && searchName.length()>0)
        m_searchName = searchName;
    }
		return;
	}


  /**
   * Reset the values back to their zero states.
   */
  public void reset(){
    setCurrentPage("");
    setCurrentPageType("");
    setSearchMode("");
    setSearchName("");
    setSearchType("");
    setShowCategories(false);
    setShowContainerPages(false);
    setShowSharedPages(false);
  }

  /**
   *
   * Save the user's search to the preferences so that the
   * last search can be restored.
   */
  protected void savePreferences(ActionRequest req) 
    throws ValidatorException, ReadOnlyException{
    PortletRequest preq = (PortletRequest)req;
      
    PortletPreferences preferences =
      preq.getPreferences();
    // The name and category are stored under keys for the current type, so shared and container
    // searches each keep their own last values. m_searchType must not be null here.
    if(m_searchType.equals(SEARCH_TYPE_SHARED)){
      preferences.setValue(
        "SAVE_SHARED_SELECTCATEGORIES", m_searchCategory);
      preferences.setValue(
        "SAVE_SHARED_SEARCHNAME",       m_searchName);
    }
    else{
      preferences.setValue(
        "SAVE_CONTAINER_SELECTCATEGORIES", m_searchCategory);
      preferences.setValue(
        "SAVE_CONTAINER_SEARCHNAME",       m_searchName);
    }
    preferences.setValue("SAVE_SEARCHTYPE",
	                       m_searchType);
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: savePreferences(): START");
    try{
      preferences.store();
    }
    catch(IOException e){
      // Uses m_log directly. This relies on getLog having already been called on the trace check
      // just above, which creates the logger after deserialization.
      m_log.error(e);
    }
    return;
  }

  /**
   * Reads the search parameters of the request into this search.
   */

  public void processAction(ActionRequest aRequest, ActionResponse aResponse)
    throws PortletException, java.io.IOException, EboFactoryException{
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: processAction(): START");

    String pagesList      = ((PortletRequest)aRequest).getParameter(
      REQUEST_PAGES_LIST);
    String finalPage = "";
    if(pagesList!=null){
      // Only the part after the first "||" is kept as the current page. For example "a||b" gives
      // "b". A value with no "||", or a missing parameter, yields "".
      int p = pagesList.indexOf("||");
      if(p>-1)
	finalPage = pagesList.substring(p+2);
    }


    String currentPageType = ((PortletRequest)aRequest).getParameter(
      REQUEST_CURRENT_PAGE_TYPE);
    String searchName      = ((PortletRequest)aRequest).getParameter(
      REQUEST_SEARCH_NAME);
    String searchType      = ((PortletRequest)aRequest).getParameter(
      REQUEST_SEARCH_TYPE);
    String searchMode      = ((PortletRequest)aRequest).getParameter(
      REQUEST_SEARCH_MODE);
    String searchCategory   = ((PortletRequest)aRequest).getParameter(
      REQUEST_SELECT_CATEGORY);

    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: processAction():\n"+
		     "searchName="+searchName+"\n"+
		     "searchType="+searchType+"\n"+
		     "searchMode="+searchMode+"\n"+
                     "searchCategory="+searchCategory+"\n"+
		     "m_searchName="+m_searchName+"\n"+
		     "m_searchType="+m_searchType+"\n"+
		     "m_searchMode="+m_searchMode+"\n"+
		     "m_currentPage="+m_currentPage+"\n"+
		     "m_currentPageType="+getCurrentPageType()+"\n"+
		     "");

    
    // finalPage is never null, so the current page is always overwritten. It becomes "" when
    // pagesList is absent or has no separator.
    if(finalPage!=null)
      m_currentPage = finalPage;
    if(currentPageType !=null)
      setCurrentPageType(currentPageType);
    if(searchCategory!=null)
      m_searchCategory = searchCategory;
    // The name and type are taken from the request only when a search mode is present. Without
    // one, for example on a plain page selection, the previous search stays in effect. Here the
    // search name may be set to null, and searchPages later turns that into "".
    if(searchMode!=null && searchMode.length()>0){
      m_searchName = searchName;
      if(searchType!=null && searchType.length()>0){
	m_searchType = searchType;
      }
      m_searchMode = searchMode;
    }
    // Preferences are stored after the request values have been applied, so the saved search is
    // the one that was just submitted.
    if(m_savePreferences)
      savePreferences(aRequest);
  }


  /**
   * @return the currently selected page type
   */
  public String getCurrentPageType(){
    return m_currentPageType;
  }

 /**
   * Builds the XML document describing the search state, the
   * available categories and the pages found by the search.
   */
  public Document getXML(EbiPortalContext context)
    throws EboFactoryException, EboSecurityException,
    EboUnrecoverableSystemException{
    Document xmlDoc =  EboXmlUtilGrey.createDocument();
    Node rootNode = xmlDoc.createElement("pages"); 
    xmlDoc.appendChild(rootNode);

    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: getXML(): "+
		     "m_showContainerPages="+m_showContainerPages+"\n"+
		     "m_showSharedPages="+m_showSharedPages+"\n"+
		     "m_showCategories="+m_showCategories+"\n"+
		     "");

    ((Element)rootNode).setAttribute("contextURL",     m_imageDir);
    ((Element)rootNode).setAttribute("currentPage",    m_currentPage);
    ((Element)rootNode).setAttribute("currentPageType",getCurrentPageType());
    ((Element)rootNode).setAttribute("searchType",     m_searchType);
    ((Element)rootNode).setAttribute("searchName",     m_searchName);
    ((Element)rootNode).setAttribute("searchMode",     m_searchMode);
    ((Element)rootNode).setAttribute("searchCategory",     m_searchCategory);
    ((Element)rootNode).setAttribute("showCategories", ""+m_showCategories);
    ((Element)rootNode).setAttribute("showContainerPages", ""+
      m_showContainerPages);
    ((Element)rootNode).setAttribute("showSharedPages", ""+m_showSharedPages);

    ((Element)rootNode).setAttribute("locale",
      ((EbiContext)context).getLocale().toString());

    String script = EboPortalUrlHelper.replaceAllKeywordStrings(
      context, "$CONTEXT_URL$")+"/javascript/list.js";
    ((Element)rootNode).setAttribute("script", script);

    String go_img = EboPortalUrlHelper.replaceAllKeywordStrings(
      context, "$CONTEXT_URL$")+"/images/go.gif";
    ((Element)rootNode).setAttribute("go_img", go_img);

    // add the categories
    int numCategories = addCategoriesToDOM(context, xmlDoc);    
    ((Element)rootNode).setAttribute("numCategories", ""+numCategories);

    // add the pages found by the search
    Node pageContainerNode = null;
    // Reset before counting so that "count" reflects only this call. No pages are listed until a
    // search mode has been set, which happens in processAction or when the saved search is
    // restored.
    m_numPages=0;
    if(m_searchMode!=null){
      TreeMap map = searchPages(context);
      if(!map.isEmpty()){
	String currentCatgName = null;
	int catgIndex = 0;
	boolean catgChanged = false;
	// Keys come out in comparator order, grouped by category. So a change of category name between
	// neighbouring keys marks the start of a new category group.
	for(Iterator itr=map.keySet().iterator();
	    itr.hasNext();){
	  PortalPageKey m = (PortalPageKey)itr.next();
	  EbiPageLayoutInfo pl = m.m_pageInfo;

	  // the first page always starts a category
	  if(currentCatgName==null){
	    currentCatgName = m.m_catgName;
	    catgChanged = true;
	  }
	  else{
	    catgChanged = (!currentCatgName.equals(m.m_catgName));
	    currentCatgName = m.m_catgName;
	  }
	  m_numPages++;
	  // The category node returned from one call is passed into the next, so pages that follow in
	  // the same category are appended under it.
	  pageContainerNode = addPageToXML(context,
        pl,xmlDoc,
	      rootNode, 
	      pageContainerNode, 
	      catgChanged, m.m_catgName);
	}// for loop
      } // end of test for non-zero list
    } // end of test for search performed
    ((Element)rootNode).setAttribute("count", ""+m_numPages);
    return xmlDoc; 
  }


  /**
   * Add the categories for either shared pages or container pages.
   */
  protected int addCategoriesToDOM(EbiPortalContext context, Document doc)
    throws EboUnrecoverableSystemException, EboFactoryException{
    int numCategories = 0;
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: addCategoriesToDOM START ");
    EbiPortalManager portalMgr = 
      EboFactory.getPortalManager(context);
    
    EbiCategoryInfo[] catgInfoList = null;
    if(m_searchType.equals(SEARCH_TYPE_SHARED))
      catgInfoList = portalMgr.getSharedPageCategoryInfoList(context);
    else
      catgInfoList = portalMgr.getContainerPageCategoryInfoList(context);
    // When the portal returns null, no "categories" element is added at all, and the count stays
    // 0.
    if (catgInfoList == null) return numCategories;
    Node categoriesNode = doc.createElement("categories");
    // This relies on the "pages" root element already being the document's first child, as getXML
    // arranges.
    doc.getFirstChild().appendChild(categoriesNode);
    for (int i = 0; i < catgInfoList.length; i++) {
      String catgDisplayName = catgInfoList[i].getCategoryDisplayName();
      String catgName        = catgInfoList[i].getCategoryName();
      Node   categoryNode    = doc.createElement("catg");
      categoriesNode.appendChild(categoryNode);

      Node   catgDisplayNameNode = doc.createElement("displayName"); 
      catgDisplayNameNode.appendChild(doc.createTextNode(catgDisplayName));
      categoryNode.appendChild(catgDisplayNameNode);

      Node   catgNameNode    = doc.createElement("name"); 
      catgNameNode.appendChild(doc.createTextNode(catgName));
      categoryNode.appendChild(catgNameNode);

      numCategories++;
    }
    return numCategories;
  }

  /**
   * Get the user's own pages of the current search type whose
   * names start with the search name, sorted by category and name.
   */
  private TreeMap searchPages(EbiPortalContext context) 
    throws EboFactoryException, EboUnrecoverableSystemException, 
    EboSecurityException{
    TreeMap o = new TreeMap(this);
    EbiPortalManager pmgr = EboFactory.getPortalManager(context);
    EbiPortalCategoryManager catgMgr = EboFactory.getPortalCategoryManager(
      context);

    String ownerUUID = pmgr.getUserPortalInfo(context).getUserUUID();

    // Treat a missing search name as "", which matches every page because every name starts with
    // the empty prefix.
    if(m_searchName==null)
      m_searchName="";
    int nameLen = m_searchName.length();

    // match page names by their prefix of the search name's length
    if(m_searchType.equalsIgnoreCase(SEARCH_TYPE_CONTAINER)){
      EbiContainerPageInfo[] containerList = pmgr.getContainerPageInfoListByOwner(context,
	  ownerUUID);
      if(containerList!=null){
	for(int i=0; i<containerList.length; i++){
	  EbiPageLayoutInfo info = containerList[i];
	  String pageName = info.getPageName();
	  // Names shorter than the search text stay whole and so cannot match it. This gives a
	  // case-insensitive prefix match. For example a search for "pro" matches "Projects" and
	  // "PROFILE", but not "pr".
	  if(pageName.length()>=nameLen)
	    pageName = pageName.substring(0, nameLen);

	  if (getLog().isTrace()){
	    getLog().trace("PortalPageSearch: searchPages(): Comparing '"+
	      pageName+"' to '"+
	      m_searchName+"'");
	  }

	  if(pageName.equalsIgnoreCase(m_searchName)){
	    addToResults(context, catgMgr, containerList[i], o);
	  }
	} // end for loop
      } // end of any container pages exist
    } // if container page


    // Only one of the two branches runs for a given type. A type that is neither "container" nor
    // "shared" gives an empty result.
    if(m_searchType.equalsIgnoreCase(SEARCH_TYPE_SHARED)){
      EbiSharedPageInfo[] sharedList = pmgr.getSharedPageInfoListByOwner(context,
	  ownerUUID);
      if(sharedList!=null){
	for(int i=0; i<sharedList.length; i++){
	  EbiPageLayoutInfo info = sharedList[i];
	  String pageName = info.getPageName();

	  // do not return hidden pages
	  if (sharedList[i].isPageHidden()){
	    continue;
	  }

	  if(pageName.length()>=nameLen)
	    pageName = pageName.substring(0, nameLen);

	  if (getLog().isTrace()){
	    getLog().trace("PortalPageSearch: searchPages(): Comparing '"+
			   pageName+"' to '"+
			   m_searchName+"'");
	  }

	  if(pageName.equalsIgnoreCase(m_searchName)){
	    addToResults(context, catgMgr, sharedList[i], o);
	  }
	} // end for loop
      } // end of any shared pages exist
    }// if shared page

    return o;
  }




  /**
   * Adding to results if search criteria is met. 
   *
   * A search category of null or "All" matches every category;
   * otherwise only the page's matching category is added.
   */
  protected void addToResults(EbiPortalContext context,
    EbiPortalCategoryManager catgMgr,
    EbiPageLayoutInfo info, 
    TreeMap o) throws EboSecurityException, EboUnrecoverableSystemException{

    String[] catgs = catgMgr.getCategoriesByElementID(context,
      getElementType(info.getPageLayoutType()),
      info.getPageName());


    if (getLog().isTrace()){
      getLog().trace("PortalPageSearch: addToResults(): "+
	"catgs null?: "+ (catgs==null)+
	" catgs length="+
	((catgs==null)?"null":(""+
	 catgs.length)));
    }

    // if there are categories, loop through and present
    if(catgs!=null && catgs.length>0){
      for(int j=0; j<catgs.length; j++){

        if (getLog().isTrace()){
          getLog().trace("PortalPageSearch: addToResults(): "+
                         "catgs["+j+"]="+catgs[j]);
        }


	// save all in map, or only those that match the search category
	if(m_searchCategory==null || 
	    m_searchCategory.equals(SEARCH_ALL_CATEGORIES) ||
	    catgs[j].equals(m_searchCategory)) {
	  // A page is added once for each of its categories that passes the filter, so it can show up
	  // in several category groups.
	  PortalPageKey key = new PortalPageKey(catgs[j], info);
	  o.put(key, key);
	}
      }
    }
    // if we are searching all, and there are no categories,
    // set to "uncategorized"
    else{
      // Pages with no categories appear only when all categories are being searched. They are then
      // grouped under "Uncategorized".
      if(m_searchCategory==null || 
	  m_searchCategory.equals(SEARCH_ALL_CATEGORIES)){
	PortalPageKey   key = new PortalPageKey(NO_CATEGORY, info);
	o.put(key, key);
      }
    }
    return;
  }

  /**
   * Maps a page interface name to its category type. Any other value gives "".
   */
  protected String getCategoryType(String elementType){
    String categoryType = "";
    if(elementType.equals("com.syrorio.portal.api.EbiSharedPageInfo"))
      categoryType = "sharedpage";
    if(elementType.equals("com.syrorio.portal.api.EbiContainerPageInfo"))
      categoryType = "containerpage";
    return categoryType;
  }

  /**
   * Passes through only the two known page interface names, which gives "" for everything else.
   */
  protected String getElementType(String elementType){
    String pageType = "";
    if(getCategoryType(elementType).equals("sharedpage"))
      pageType = "com.syrorio.portal.api.EbiSharedPageInfo";
    else if(getCategoryType(elementType).equals("containerpage"))
      pageType = "com.syrorio.portal.api.EbiContainerPageInfo";
    return pageType;
  }


  protected EbiCategoryInfo getPageCategory(EbiPortalContext context,
    String pageName, String pageType, String catgName)
    throws EboFactoryException, EboSecurityException, 
    EboUnrecoverableSystemException{ 
    EbiPortalManager pmgr = EboFactory.getPortalManager(context);
    if (getLog().isTrace()){
      getLog().trace("PortalPageSearch: getPageCategory(): "+
        "pageName="+pageName+
        " pageType="+pageType+
        " catgName="+catgName);
    }
    EbiCategoryInfo categoryInfo = null;
    // a page not assigned to a category has the category NONE
    if(!catgName.equals("NONE")){
      // get the category display name 
      if(getCategoryType(pageType).equals("sharedpage")){
	categoryInfo = 
	  pmgr.getSharedPageCategoryInfo(
	    context, catgName, false);
      }
      else if(getCategoryType(pageType).equals("containerpage")){
	categoryInfo = 
	  pmgr.getContainerPageCategoryInfo(
	    context, catgName, false);
      } // else if
    }
    return categoryInfo;
  }

  /**
   * returns the list of categories for this page.
   *
   * @param context Request context
   * @param pageName Name of the page
   * @param pageType Type of the page: shared, container
   */
  protected String[] getPageCategories(EbiPortalContext context,
    String pageName, String pageType) 
    throws EboFactoryException, EboSecurityException, 
    EboUnrecoverableSystemException{ 
    EbiPortalCategoryManager pmgr = 
      EboFactory.getPortalCategoryManager(context);
    if (getLog().isTrace()){
      getLog().trace("PortalPageSearch: getPageCategories(): "+
		     "pageName="+pageName+
		     " pageType="+pageType);
    }
    return pmgr.getCategoriesByElementID(context,
      getElementType(pageType),
      pageName);
  }



  /**
   * Adds a page element to the XML, under a category node when
   * categories are shown. Returns the current category node.
   */
  private Node addPageToXML(EbiPortalContext context, EbiPageLayoutInfo page, 
			    Document doc,
			    Node insertPageXMLAt,
			    Node catgNode,
			    boolean catgChanged,
			    String catgName)
    throws EboFactoryException, EboUnrecoverableSystemException, 
    EboSecurityException{  
    EbiLayoutManager lmgr         = 
      EboFactory.getLayoutManager(context);
    if (getLog().isTrace()){
      getLog().trace("PortalPageSearch: addPageToXML(): "+
		     "pageLayout="+page+
		     " catgChanged="+catgChanged+
		     " catgName="+catgName);
    }
    Element     pageElement  = doc.createElement("page");
    pageElement.setAttribute("type", page.getPageLayoutType());

    String pageName            = page.getPageName();
    if(pageName==null)
      pageName = "";
    String displayName         = page.getDisplayName();
    if(displayName==null)
      displayName = "";

    String description         = page.getDescription();
    if(description==null)
      description = "";

    // Stays -1 for a page that is neither a shared nor a container page.
    int priority               = -1;
    if(page instanceof EbiSharedPageInfo)
      priority                 = ((EbiSharedPageInfo)page).getPriority();
    else if(page instanceof EbiContainerPageInfo)
      priority                 = ((EbiContainerPageInfo)page).getPriority();



    // The defaults "-1" remain when the page is not of the matching type.
    String parentPageName      = "-1";
    // get the categories count and all the possible
    // values now
    String catgs[] = getPageCategories(context, pageName,
      page.getPageLayoutType());
    if(catgs!=null){
      Node categoriesNode = doc.createElement("categories");
      for(int m=0; m<catgs.length; m++){
	Element catgNameNode = doc.createElement("category");
	// get the category display name and set 
	// that and the catg name
	EbiCategoryInfo categoryInfo = getPageCategory(context,
	  pageName,page.getPageLayoutType(),catgs[m]);
	String catgName_Str   = "Uncategorized";
	String catgName_ID    = "NONE";
	if(categoryInfo!=null){
	  catgName_Str = categoryInfo.getCategoryDisplayName();
	  catgName_ID  = categoryInfo.getCategoryName();
	}
	catgNameNode.setAttribute(PAGE_CATEGORY, catgName_Str);
	catgNameNode.setAttribute(PAGE_CATEGORY_ID,  catgName_ID);
	categoriesNode.appendChild(catgNameNode);
      }
      pageElement.appendChild(categoriesNode);
    }

    boolean isReadOnly=false;
    if(page instanceof com.syrorio.portal.api.EbiSharedPageInfo){
      EbiSharedPageInfo sharedPage = (EbiSharedPageInfo)page;
      parentPageName           = sharedPage.getParentPageName();
      isReadOnly = ((EbiFrameworkElement)sharedPage).isReadOnly();
    }

    String defaultPageName   = "-1";
    if(page instanceof com.syrorio.portal.api.EbiContainerPageInfo){
      EbiContainerPageInfo containerPage = (EbiContainerPageInfo)page;
      defaultPageName          = containerPage.getDefaultPageName();
      isReadOnly               = ((EbiFrameworkElement)containerPage).isReadOnly();
    }

    // A shared page with no parent is written as "" rather than "-1".
    if(parentPageName==null || parentPageName.length()<1)
      parentPageName = "";

    EbiLayoutInfo layoutInfo      = 
      lmgr.getLayoutInfo(context, page.getPortalLayoutID());
    // This throws NullPointerException if the layout manager returns null for the page's layout
    // ID.
    String layoutPreview = layoutInfo.getLayoutPreviewImage();
    layoutPreview        = 
      EboPortalUrlHelper.replaceAllKeywordStrings(context, layoutPreview);

    // if current page, set as true;
    if(pageName.equals(m_currentPage))
      pageElement.setAttribute("isCurrent", "true");
    
    // set the attribute for the radio button
    pageElement.setAttribute(PAGE_NAME,            javascriptEscape(pageName));
    // Left unescaped for display, while "pageName" above is quote-escaped for use inside
    // javascript strings.
    pageElement.setAttribute(DISPLAY_PAGE_NAME,    pageName);
    pageElement.setAttribute(DISPLAY_NAME,         javascriptEscape(displayName));
    pageElement.setAttribute(DESCRIPTION,          javascriptEscape(description));
    pageElement.setAttribute(PRIORITY,             ""+priority);
    pageElement.setAttribute(LAYOUT_PREVIEW,       layoutPreview);

    pageElement.setAttribute(LAYOUT_ID,            page.getPortalLayoutID());
    pageElement.setAttribute(LAYOUT_DISPLAY_NAME, 
			     javascriptEscape(layoutInfo.getLayoutDisplayName()));
    pageElement.setAttribute(PARENT_PAGE,          javascriptEscape(parentPageName));
    pageElement.setAttribute(DEFAULT_SHARED_PAGE,  javascriptEscape(defaultPageName));
    pageElement.setAttribute(CATEGORY_CHANGED,     ""+catgChanged);
    pageElement.setAttribute(PAGE_CATEGORY,        javascriptEscape(catgName));
    pageElement.setAttribute(READ_ONLY,            ""+isReadOnly);



    // test whether a portlet has been added to all sections in this layout
    String sections[] = page.getAllowedSectionIDs(context);
    int numSections=0;
    // Counts the sections that hold at least one component. A page with no allowed sections gives
    // "hasPortlets" false but "layoutPortlets" true, because 0 equals 0.
    for(int i=0; i<sections.length; i++){
      NodeList nl = page.getComponentsBySection(sections[i]);
      if(nl!=null && nl.getLength()>0)
	numSections++;
    }
    pageElement.setAttribute("hasPortlets", ""+(numSections>0));
    pageElement.setAttribute("layoutPortlets", ""+(numSections==sections.length));

    // a 2column layout counts as selected only when every section has portlets
    boolean areNoPortletsAllowed = (!page.getPortalLayoutID().equalsIgnoreCase("2column"));
    boolean layoutSelected = (areNoPortletsAllowed || numSections==sections.length);
    pageElement.setAttribute("layoutSelected", ""+layoutSelected);

    // test whether users have been assigned
    boolean hasUsers = areUsersAssigned(context, page);
    pageElement.setAttribute("usersAssigned", ""+hasUsers);

    // is this in a containing category node, or
    // attached to the root?
    if(m_showCategories){
      if(catgChanged){
	// A new category node is created only when the category changes. If catgChanged is false on
	// the first page, catgNode is still null and the append below fails. getXML always sets it to
	// true for the first page.
	catgNode = doc.createElement("catg");
	((Element)catgNode).setAttribute(PAGE_CATEGORY, catgName);
	insertPageXMLAt.appendChild(catgNode);
      }
      catgNode.appendChild(pageElement);
    }
    else{
      insertPageXMLAt.appendChild(pageElement);
    }
    // The node returned is the category node currently in use, or the incoming one unchanged when
    // categories are hidden.
    return catgNode;
  }

  private boolean areUsersAssigned(EbiPortalContext context, EbiPageLayoutInfo page)
    throws EboFactoryException, EboUnrecoverableSystemException{

    String pageLayoutType = page.getPageLayoutType();
    EbiSecurityAclDelegate acl = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
    String action = "READ";
    String elementID = "";
    String elementType = "";
    // For any other page type, empty strings are passed as the element ID and type to the ACL
    // lookup.
    if (pageLayoutType.equals("com.syrorio.portal.api.EbiSharedPageInfo")){
      elementID = ((EbiSharedPageInfo)page).getElementUUID();
      elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
    }
    if (pageLayoutType.equals("com.syrorio.portal.api.EbiContainerPageInfo")){
      elementID = ((EbiContainerPageInfo)page).getElementUUID();
      elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
    }
    Principal[] users = new Principal[0];
    // Users count as assigned if at least one principal has READ on the page.
    users = acl.getPrincipalsFromAcl(context, elementID, elementType, action);
    if ((users != null) && (users.length > 0)){
      return true;
    }
    return false;
  }

  /**
   * Get the names of all shared pages descending from the given page.
   */
  public static Collection getDescendents(EbiPortalContext context, String parentWebPage)
    throws EboFactoryException, EboUnrecoverableSystemException, 
    EboSecurityException{
    ArrayList list = new ArrayList();
    // get every shared page info in the system for this user
    EbiPortalManager pmgr = EboFactory.getPortalManager(context);
    EbiSharedPageInfo[] infos = pmgr.getSharedPageInfoList(context);
    if (infos != null){
      addDescendent(parentWebPage, infos, list);
    }     
    return list;
  }

  /**
   * recursively add descendents
   */
  protected static void addDescendent(String parentWebPage, 
				      EbiSharedPageInfo[] infos,
				      ArrayList list){
    // A depth-first walk. Each child is listed before its own descendants. A cycle in the parent
    // names recurses without end, and a page reached through two paths is listed twice.
    int size = infos.length;
    for(int i=0; i<size; i++){
      String parent = infos[i].getParentPageName();
      if (parent != null && parent.equals(parentWebPage)){
	String pageName = ((EbiPageLayoutInfo)infos[i]).getPageName();
	list.add(pageName);
	// add my own children
	addDescendent(pageName, infos, list);
      }
    } 
  }


  /**
   * Generate HTML from the given stylesheet.
   */
  public String getHTML(EbiPortalContext context, String stylesheet)
    throws EboFactoryException, EboUnrecoverableSystemException, 
    EboSecurityException, IOException, TransformerException, TransformerConfigurationException{
    Document style = EboFactory.getStyleManager(context).getStyle(context, stylesheet);
    
    StringWriter sOut = new StringWriter(); 
    Document xmlDoc = getXML(context);
    // Serializing the XML is costly, so it is done only when trace is on.
    if (getLog().isTrace())
      getLog().trace("PortalPageSearch: getHTML(): XML=\n"+
		     EboXmlUtil.serialize(xmlDoc));
    EboXmlUtil.xslTransform(xmlDoc, style, sOut);
    return sOut.toString(); 
  } 

  /**
   * Generate HTML from the default stylesheet.
   */
  public String getHTML(EbiPortalContext context)
    throws EboUnrecoverableSystemException, EboFactoryException, 
    TransformerException, IOException,TransformerConfigurationException, 
    EboSecurityException{
    return getHTML(context, DEFAULT_STYLESHEET);
  }

  protected EbiLog getLog(){
    if(m_log==null)
      m_log = EboLogFactory.getLog("PortletLog");
    return m_log;
  }


  /**
   * Some of the portal page fields are used in javascript string
   * assignments.  This javascriptEscape call exists to make sure that
   * the replacement escapes any quotes contained within the values.
   */
  protected String javascriptEscape(String field){
    // Only double quotes are escaped, for example a"b becomes a\"b. A null field is passed through
    // to replaceString as it is.
    return EboStringMisc.replaceString(field, "\"", "\\\"");
  }


  /*
   * Standard constructor
   */
  public PortalPageSearch(String imageDir, boolean showCategories, boolean showContainerPages)
    throws EboFactoryException{
    m_imageDir = imageDir;
    // Shared search is the default. Shared pages are always shown, whatever the arguments.
    setSearchType(SEARCH_TYPE_SHARED);
    setShowCategories(showCategories);
    setShowContainerPages(showContainerPages);
    setShowSharedPages(true);
  }


  // inner class
  private static class PortalPageKey implements Serializable{

    static final long serialVersionUID = 4054466488218162441L;
    private String m_catgName = null;
    private EbiPageLayoutInfo m_pageInfo=null;

    public String toString(){
      return " Category="+m_catgName+
	                         " page="+m_pageInfo.getPageName();
    }
    /**
     * Used as both key and value in the result map. Ordering and equality come only from
     * PortalPageSearch.compare.
     */
    public PortalPageKey(String catgName, EbiPageLayoutInfo pageInfo){
      m_catgName = catgName;
      m_pageInfo=pageInfo;
    }
  }

}
