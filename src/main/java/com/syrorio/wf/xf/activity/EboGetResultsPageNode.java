package com.syrorio.wf.xf.activity;

import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.syrorio.fw.util.EboConvert;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.xf.resources.EboResourceUtil;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;
import com.syrorio.wf.xf.rpl.datamanager.EboResultPage;
import com.syrorio.wf.xf.rpl.util.EboTempKey;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 *   Get current page of Query Results
 */
public class  EboGetResultsPageNode extends EboRPLNodeBase {

    // Constants that define the XML namespace attributes in the input XML document
    private static final String NAMESPACE_XSI = "xsi";
    private static final String NAMESPACE_XSD = "xsd";
    private static final String XSI_URL = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Called by the workflow engine before the activity's implementation is executed
     */
    public synchronized void notifyArrive(EbiContext context)
            throws EboActivityException {
        if (getLog().isTrace())
            getLog().trace("EboGetResultsPageNode.notifyArrive: "+getDataAccessName());
        super.notifyArrive(context);
    }

    /**
     * Called by the workflow engine when the activity is departed
     */
    public synchronized void notifyDepart(EbiContext context)
            throws EboActivityException {
        if (getLog().isTrace())
            getLog().trace("EboGetResultsPageNode.notifyDepart: "+getDataAccessName());
        super.notifyDepart(context);
    }

    /**
     * Add navigation data to dom so that portal can generate navigator
     */
    private Document addNavigationDataToDom(EboDataManager dataManager,int currentPage,Document resultsDoc)
        throws EboActivityException {
            int maxPage = dataManager.getMaxPage();
            try {
                Element rootElement = resultsDoc.getDocumentElement();
                //if there is only 1 page don't create the pagelist.
                if (maxPage < 2) {
                    org.w3c.dom.Node navNode = resultsDoc.createElement("navigation");
                    rootElement.appendChild(navNode);
                    return resultsDoc;
                }

                Node navNode = resultsDoc.createElement("navigation");
                rootElement.appendChild(navNode);

                //check to see if we need to put the < (previous) link in
                if (currentPage > 1) {
                    Element navLink = resultsDoc.createElement("link");
                    navNode.appendChild(navLink);
                    Node navLabel = resultsDoc.createElement("label");
                    navLink.appendChild(navLabel);
                    navLink.setAttribute("page", "prev");
                    navLabel.appendChild(resultsDoc.createTextNode("<"));
                }

                //build the array of page links in the list
                int firstPageInList = Math.max(1,currentPage - 10);
                // The window spans up to ten pages before and nine after the current one, clipped
                // to 1..maxPage; with currentPage 15 and maxPage 30 it lists pages 5 to 24, and
                // with currentPage 3 it lists 1 to 12.
                int lastPageInList = Math.min(maxPage,currentPage + 9);
                for (int page = firstPageInList; page <= lastPageInList; page++) {
                    Element navLink = resultsDoc.createElement("link");
                    navNode.appendChild(navLink);
                    Node navLabel = resultsDoc.createElement("label");
                    navLink.appendChild(navLabel);
                    navLink.setAttribute("page", Integer.toString(page));

                    //bracket the current page
                    if (page == currentPage) {
                        navLabel.appendChild(resultsDoc.createTextNode("[" + Integer.toString(page) + "]"));
                    } else {
                        navLabel.appendChild(resultsDoc.createTextNode(Integer.toString(page)));
                    }
                }

                //check to see if we need to put the > (next) link in
                if (currentPage < maxPage) {
                    Element navLink = resultsDoc.createElement("link");
                    navNode.appendChild(navLink);
                    Node navLabel = resultsDoc.createElement("label");
                    navLink.appendChild(navLabel);
                    navLink.setAttribute("page", "next");
                    navLabel.appendChild(resultsDoc.createTextNode(">"));
                }
                return resultsDoc;
            } catch (DOMException de) {
                getLog().error("EboGetReultsPageNode:addNavigationDataToDom() DOM Exception:" + de.getMessage());
                throw new EboActivityException(de,"E_PN002", new String[] {getName(), "EboGetResultsPageNode", de.getMessage()});
            }
    }    

    /**
     * Update dom with results data
     */
    private Document addResultsToDom(EboDataManager dataManager,List records, Document resultsDoc)
        throws EboActivityException, EboProcessException {
        try {
            Element rootElement = resultsDoc.getDocumentElement();
            Iterator it = records.iterator();
            while (it.hasNext()) {
                EboDataRecord rec  =  (EboDataRecord)it.next();
                org.w3c.dom.Node resultsNode = resultsDoc.createElement("record");
                rootElement.appendChild(resultsNode);
                Iterator nameIt = rec.getXmlElementNames().iterator();
                while (nameIt.hasNext()){
                    String key = (String)nameIt.next();
                    // Assumes every element name of the record has column path info; a key without
                    // one fails here with a runtime exception that process() wraps.
                    EboColumnPathInfo cpi =  dataManager.getSqlRecordInfo().getColumnPathInfo(key);
                    // Only columns marked as results or as the identity key are emitted; all other
                    // columns of the record are skipped.
                    if(!cpi.getIsResults() && !cpi.getIsIdentityKey())
                        continue;
                    if (getLog().isTrace())
						getLog().trace("EboGetResultsPageNode:addResultsToDom() col = "+key+ " val = "+rec.getData(key));


                    Element resultsElement = resultsDoc.createElement(key);

					//Serialize the data.
                    String val = "";
                    Object obj = rec.getData(key);
                    if(obj != null)
                        val = serialize(dataManager,key,obj);

                    if (cpi.getIsIdentityKey()) {
                        // The key attribute receives the serialized key before the text is
                        // replaced below, so an uncommitted record still exposes its temporary key
                        // while showing a resource message as its text.
                        resultsElement.setAttribute("key",val);
                        if (obj instanceof EboTempKey) {
                            // If it is an EboTempKey, then the record has been inserted but not committed to the database.
                            val = EboResourceUtil.getString("E_RPL_016");
                        }
                    }

                    resultsElement.appendChild(resultsDoc.createTextNode(val));
                    resultsNode.appendChild(resultsElement);

                }
            }
            return resultsDoc;

        } catch (DOMException de) {
                getLog().error("EboGetResultsPageNode:addResultsToDom() - DOM Exception:" + de.getMessage());
                throw new EboActivityException(de,"E_PN002", new String[] {getName(), "EboGetResultsPageNode", de.getMessage()});
        }
    }

    /**
	 * Get page to navigate to
	 * @param ctx EbiContext
	 * @returns String page to nav to
	 */
    private String getNavToPage(EbiContext ctx)
        throws EboActivityException, EboProcessException, SAXException, IOException, TransformerException {
            // Get the input document.
            String pageToNav = "0";
            Document xml = this.getInputDocument(ctx);
            if (getLog().isTrace())
				dumpXML(xml);
            //get requested page
            NodeIterator iter = XPathAPI.selectNodeIterator(xml, "/pageflow/page");
            Node node = null;
            // When several page nodes exist the last one with content wins; with none, "0" is
            // returned, which process() treats as neither a number nor next/prev and rejects.
            while ((node = iter.nextNode()) != null) {
                if (node.hasChildNodes()) {
                    pageToNav =  node.getFirstChild().getNodeValue();
				}
			}
			return pageToNav;
    }

    /**
	 * Override parent's process() to perform our work.
	 * @param ctx EbiContext
	 */
    protected void process(EbiContext ctx)
        throws EboActivityException {

        List cacheList = null;
        List cachedRecords = null;
        int curPage = 0;
        if (getLog().isTrace())
			getLog().trace("EboGetResultsPageNode:process()");

        try {
            //****************************************
            // Get the datamanager for this activity
            //****************************************
            EboDataManager dataManager  =  this.getDataManager(ctx);

            // -----------------------------------------------
            // get current page from process variables
            // -----------------------------------------------
            Integer inValue  = (Integer)loadFromFlow(ctx,
                new StringBuffer().append("RESULTS_").append(getDataAccessName()).append("_CURRENTPAGE").toString());

            // Without a stored page from an earlier visit the first page is shown.
            if (inValue != null)
                curPage = EboConvert.toPrimitiveInteger(inValue);
            else
                curPage = 1;


            //default verb to browse case if not specified
            String verb = getVerb(ctx);
            if ( verb == null ) verb = "";

            // Logs the runtime class, which for a subclass differs from this class name.
            if (getLog().isTrace()) getLog().trace(this.getClass() + "  verb = " + verb);

            EboResultPage keys = null;


            // Any verb other than navto, including none, redisplays the stored current page.
            if( verb.equals("navto")) {
                String pageToGoTo = this.getNavToPage(ctx);

                int targetPage = EboConvert.toPrimitiveInteger(pageToGoTo);
                // A zero result means the request was not a usable page number (or was literally
                // 0), so next/prev are checked instead.
                if (targetPage == 0) {
                    if (pageToGoTo.equals("next")) {
                        curPage += 1;
                        //if incrementing the current page took it past the end then clamp it to the last page
                        if (curPage > dataManager.getMaxPage()) curPage = dataManager.getMaxPage();
                    } else if (pageToGoTo.equals("prev")) {
                        //if we're at the first page then just don't do anything..
                        if (curPage == 1) curPage = 1;
                        else curPage -= 1;
                    } else {
                        throw new EboActivityException("E_PN020");
                    }
                } else {
                    curPage = targetPage;
                }

                //get the record for current row
                if (getLog().isTrace()) getLog().trace(this.getClass() + "  searching for page " + curPage);
                keys = dataManager.getKeysForPage(curPage);
                cacheList = keys.getKeyList();

            } else {  // browse case
                if (getLog().isTrace()) getLog().trace("curpage = " + curPage);
                keys = dataManager.getKeysForPage(curPage);
                cacheList = keys.getKeyList();
                if (getLog().isTrace())   {
                    getLog().trace("keys in result");
                    if (cacheList != null) {
                        Iterator it = cacheList.iterator();
                        while (it.hasNext()) {
                            EboDataRecord rec  =  (EboDataRecord)it.next();
                            getLog().trace("key = " + rec.getIdentityKey());
                        }
                    }
                }

            }

            // Create a document
            DOMImplementation di = new DOMImplementationImpl();
            // The root element is "data"; both results and navigation are appended under it.
            Document resultsDoc = di.createDocument(null, "data", null);

            // A null key list skips record lookup; the output then holds a single empty record
            // element so later activities still receive a document with content.
            if (cacheList != null) {
                //get the matching records from the cache
                cachedRecords = ((EbiDataManager)dataManager).findByKeys(cacheList);
                resultsDoc = addResultsToDom(dataManager,cachedRecords,resultsDoc);
                // Navigation is added after the records, so it is the last child of the root.
                resultsDoc = addNavigationDataToDom(dataManager,curPage,resultsDoc);
                if (getLog().isTrace()) this.dumpXML(resultsDoc); 

                // Set the output data so that the next activity in the process can use it for input
                setOutputDocument(ctx, resultsDoc);
            } else {
                //still need to return a document.  Also need the data element or later will get error because sub processes require a doc.
                org.w3c.dom.Node recNode = resultsDoc.createElement("record");
                resultsDoc.getDocumentElement().appendChild(recNode);
                setOutputDocument(ctx, resultsDoc);
            }

            //****************************************
            // Write Results to Process Variables
            //****************************************
            this.saveToFlow(ctx,
                new StringBuffer().append("RESULTS_").append(getDataAccessName()).append("_CURRENTPAGE").toString(), new Integer(curPage));
            // Reads keys unconditionally, so getKeysForPage must return a page object even when
            // its key list is null.
            this.saveToFlow(ctx,
                new StringBuffer().append("RESULTS_").append(getDataAccessName()).append("_CURRENTPAGE_FIRSTROW").toString(), (new Integer(keys.getFirstRowNumber())));
            this.saveToFlow(ctx,
                new StringBuffer().append("RESULTS_").append(getDataAccessName()).append("_CURRENTPAGE_LASTROW").toString(),(new Integer(keys.getLastRowNumber())));

            // save cached records to the process for use downstream
            if (getCachingStrategy() == 1)
                this.saveToFlow(ctx,"RESULTS_PAGECACHE_"+getDataAccessName(),cachedRecords);

            this.saveToFlow(ctx,
                new StringBuffer().append("RESULTS_").append(getDataAccessName()).append("_ROWSIZE").toString(), new Integer(dataManager.getCacheSize()));

            // Flow variables are saved before moving on so the next visit resumes from this page.
            this.forward(ctx);

        } catch (Exception e) {
            // Every failure, including an unknown navto target, ends up wrapped as E_PN002 with
            // the node name and message.
            throw new EboActivityException(e, "E_PN002", new String[] { this.getName(), "EboGetResultsPageNode", e.getMessage() });
        }
    }

    /**
     *  Get current page of Query Results
     */
    public EboGetResultsPageNode() {
        super();
        if (getLog().isTrace())
				getLog().trace("EboGetResultsPageNode.constructor");
    } // constructor


    /**
    * Create an instance of the EboGetResultsPageNode object which is associated with the specified process.
    *
    * @param definition A DOM Element object which defines this activity.
    * @param parent The EbiProcess object which contains this activity.
    */
    public EboGetResultsPageNode(Element definition, EbiProcess parent) {

        super(definition, parent);

        if (getLog().isTrace())
				getLog().trace("EboGetResultsPageNode.constructor (def,par)");
    } // constructor
} // class
