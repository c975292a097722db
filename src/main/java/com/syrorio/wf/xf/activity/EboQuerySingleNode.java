/*
 * Loads one data record by its identity key and publishes it as an XML document with keys for the
 * current, next and previous records. process reads the children of /pageflow/query in the input
 * document and builds the key from them. With caching strategy 1 it first searches a record list
 * stored in the flow; otherwise, or on a miss, it asks the data manager. convertToDom renders the
 * record, addNavigationDataToDom appends the navigation keys, and the record is saved to the flow
 * before the output is set and the flow moves on. Failures are rethrown as EboActivityException
 * with code E_PN002.
 */
package com.syrorio.wf.xf.activity;

import com.novell.afw.ds.dataaccess.EboDataAccessException;
import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.xf.resources.EboResourceUtil;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;
import com.syrorio.wf.xf.rpl.util.EboTempKey;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.portlet.PortletRequest;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class EboQuerySingleNode extends EboRPLNodeBase
{

	private static final String XML_NAMESPACE = "";
	private static final String NAMESPACE_XSI = "xsi";
	private static final String NAMESPACE_XSD = "xsd";
	private static final String URL_XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Only logs at trace level, then delegates to the base class; notifyDepart below follows the
	 * same pattern.
	 */
	public synchronized void notifyArrive(EbiContext xfcontext)
		throws EboActivityException
	{
		if (this.getLog().isTrace())
			this.getLog().trace("EboQuerySingleNode.notifyArrive: "+
								this.getDataAccessName());
		super.notifyArrive(xfcontext);
	}

	public synchronized void notifyDepart(EbiContext xfcontext)
		throws EboActivityException
	{
		if (this.getLog().isTrace())
			this.getLog().trace("EboQuerySingleNode.notifyDepart: "+
								this.getDataAccessName());
		super.notifyDepart(xfcontext);
	}

	protected void process(EbiContext xfcontext)
		throws EboActivityException {

		Document data       = null;
		Object identitykey = null;

		// Everything in this block runs only when trace is on, including the casts of the context
		// and request that the parameter dump needs.
		if (this.getLog().isTrace()) {
			this.getLog().trace("************ EboQuerySingleNode.process:"+
								this.getName());
			this.getLog().trace("id="+this.getId());

        EbiActionRequest ebireq = null;

        ebireq = (EbiActionRequest)((com.syrorio.fw.api.EbiContext)xfcontext).getEbiRequest();
        PortletRequest req  = (PortletRequest)ebireq.getActionRequest();

	this.getLog().trace("EboQuerySingleNode.dumping post parameters");
		 for (Enumeration e = req.getParameterNames() ; e.hasMoreElements() ;) {
	            String n = (String)e.nextElement();
	            String v = req.getParameter(n);
	            StringBuffer sb = new StringBuffer("req parameter: ");
	            sb.append(" ").append(n).append(":  ").append(v);

	             this.getLog().trace(sb.toString());
	           		    }

	}
		EboDataRecord dr = null;
		EboDataManager dm = null;
		try {
			dm = getDataManager(xfcontext);
			Document indoc = getInputDocument(xfcontext);

			if (this.getLog().isTrace()) {
				this.getLog().trace("Input query document");
				this.dumpXML(indoc);
			}

			// Selects every element under /pageflow/query in document order; these elements are
			// the input for building the identity key.
			NodeIterator ni = XPathAPI.selectNodeIterator(indoc, "/pageflow/query/*");
			identitykey = buildIdentityKey(dm, ni);

			// page caching strategy
			if (getCachingStrategy() == 1) {
				List reslst = (List)loadFromFlow(xfcontext, "RESULTS_PAGECACHE_"+getDataAccessName());
				// find the identitykey in the result list
				if (reslst != null) {
					Iterator it = reslst.iterator();
					EboDataRecord xdr = null;
					// The loop does not stop at the first match, so if several cached records
					// share the key, the last one wins.
					while (it.hasNext()) {
						xdr = (EboDataRecord)it.next();
						if (xdr.getIdentityKey().equals(identitykey)) {
							dr = xdr;
						}
					}
				}
			}

			// Reached when caching is off, no list is stored, or no cached record matched; the
			// result may still be null.
			if (dr == null) dr = ((EbiDataManager)dm).findByKey(identitykey);

			// A null record still yields a document, with an empty record element.
			data = convertToDom(dm, dr);

			// The returned document is the same object as data, now with the navigation elements
			// appended.
			Document navdata = addNavigationDataToDom(dm, data, identitykey);

			// Stores the record, possibly null, under "RPL_SINGLE_RECORD_" plus the data access
			// name.
			saveToFlow(xfcontext, "RPL_SINGLE_RECORD_"+getDataAccessName(), dr);

			if (this.getLog().isTrace()) {
				this.dumpXML(navdata);
			}
			setOutputDocument(xfcontext, navdata);

			// Called only after the output document is set, so the next step sees the new data.
			forward(xfcontext);

        } catch (Exception e) {
            // Any failure is rewrapped here, including activity and data access exceptions from
            // the helpers.
            throw new EboActivityException(e, "E_PN002",
                                           new String[] {this.getName(),
                                           "EboQuerySingleNode",
                                           "EboQuerySingleNode"});

		}


	}

	/**
	 * Builds data/record and adds one child per XML element name of the record, each holding the
	 * value as text.
	 */
	private Document convertToDom(EboDataManager mgr, EboDataRecord dr)
		throws EboActivityException {

		Document dom = null;
		Element root = null;
		Element curr = null;
		try {

			DOMImplementation impl = new DOMImplementationImpl();

			dom = impl.createDocument(XML_NAMESPACE, "data", null);

			root = dom.getDocumentElement();
			root.setAttribute("xmlns", XML_NAMESPACE);

			curr = dom.createElement("record");
			root.appendChild(curr);

			if (dr != null) {

				String elemname  = null;
				Element mapNode  = null;
				Node textNode    = null;
				EboColumnPathInfo cp = null;
				Object      colvalue = null;
				String      text     = null;

				Set xenames = dr.getXmlElementNames();
				Iterator it = xenames.iterator();
				while (it.hasNext()) {
					elemname = (String)it.next();

					mapNode = dom.createElementNS(XML_NAMESPACE, elemname);

					// The column path info must exist for every element name, because the identity
					// key check below dereferences it without a null check.
					cp = mgr.getSqlRecordInfo().getColumnPathInfo(elemname);
					colvalue = dr.getData(elemname);
					// Null column values become empty text rather than being omitted, so every
					// element name is still present.
					if (colvalue != null) {
						text = serialize(mgr, elemname, colvalue);
					} else { 
						text = "";
					}

					// For an identity key column whose value is a temporary key, the serialized
					// value is replaced by the resource string E_RPL_016.
					if (cp.getIsIdentityKey() && colvalue instanceof EboTempKey) {
						text = EboResourceUtil.getString("E_RPL_016");
					}

					textNode = dom.createTextNode(text);

					mapNode.appendChild(textNode);
					curr.appendChild(mapNode);
				}
			}

		} catch (DOMException e) {
			// Only DOM errors are caught here; other exceptions, such as from serialize, pass to
			// the caller.
			getLog().error("EboQuerySingleNode:convertToDom() DOM error :"+e.getMessage());
            throw new EboActivityException(e, "E_PN002",
                                           new String[] {this.getName(),
                                           "EboQuerySingleNode",
                                           "EboQuerySingleNode"});

		}
		return dom;

	}

	/**
	 * Appends current, next and prev under the root, each with pageflow/query holding one element
	 * per identity key column. This is the same pageflow/query shape that process reads from its
	 * input.
	 */
	private Document addNavigationDataToDom (EboDataManager mgr,
											 Document data,
											 Object identitykey)
		throws EboActivityException, EboDataAccessException, EboProcessException {


		try {
			Node root = data.getDocumentElement();
			Node currentNode = data.createElement("current");
			root.appendChild(currentNode);
			Node currentPageflow = data.createElement("pageflow");
			currentNode.appendChild(currentPageflow);
			Node currentQuery = data.createElement("query");
			currentPageflow.appendChild(currentQuery);

			//*** handle multi keys
			int kcount = mgr.getSqlRecordInfo().getIdentityKeyList().size();
			// With several key columns the key must be a List aligned with the key list. For
			// example, key columns [A, B] and key [5, 7] give A=5 and B=7. A non-List key throws
			// ClassCastException, which process wraps.
			if (kcount > 1) { //list of keys
				List klist = (List)identitykey; //cast it to a list
				for (int x=0; x<klist.size(); x++) {
					Node queryvalue = data.createElementNS(XML_NAMESPACE, (String)mgr.getSqlRecordInfo().getIdentityKeyList().get(x));
					Node text = data.createTextNode(klist.get(x).toString());
					queryvalue.appendChild(text);
					currentQuery.appendChild(queryvalue);
				}
			} else {
				// A single key is written with toString, so a null key throws NullPointerException
				// here.
				String kval = identitykey.toString();
				Node queryvalue = data.createElementNS(XML_NAMESPACE, (String)mgr.getSqlRecordInfo().getIdentityKeyList().get(0));
				Node text = data.createTextNode(kval.toString());
				queryvalue.appendChild(text);
				currentQuery.appendChild(queryvalue);
			}

			Node nextNode = data.createElement("next");
			root.appendChild(nextNode);
			Node nextPageflow = data.createElement("pageflow");
			nextNode.appendChild(nextPageflow);
			Node nextQuery = data.createElement("query");
			nextPageflow.appendChild(nextQuery);

			//*** handle multi keys
			kcount = mgr.getSqlRecordInfo().getIdentityKeyList().size();
			// The next key comes from the data manager and is written exactly like the current
			// key, so it must have the same form: a List for several columns, a non-null value
			// otherwise.
			Object nextkey = mgr.getNextKey(identitykey);

			if (kcount > 1) { //list of keys
				List klist = (List)nextkey; //cast it to a list
				for (int x=0; x<klist.size(); x++) {
					Node queryvalue = data.createElementNS(XML_NAMESPACE, (String)mgr.getSqlRecordInfo().getIdentityKeyList().get(x));
					Node text = data.createTextNode(klist.get(x).toString());
					queryvalue.appendChild(text);
					nextQuery.appendChild(queryvalue);
				}
			} else {
				String kval = nextkey.toString();
				Node queryvalue = data.createElementNS(XML_NAMESPACE, (String)mgr.getSqlRecordInfo().getIdentityKeyList().get(0));
				Node text = data.createTextNode(kval.toString());
				queryvalue.appendChild(text);
				nextQuery.appendChild(queryvalue);
			}

			Node prevNode = data.createElement("prev");
			root.appendChild(prevNode);
			Node prevPageflow = data.createElement("pageflow");
			prevNode.appendChild(prevPageflow);
			Node prevQuery = data.createElement("query");
			prevPageflow.appendChild(prevQuery);


			//*** handle multi keys
			kcount = mgr.getSqlRecordInfo().getIdentityKeyList().size();
			// The previous key follows the same rules as the next key.
			Object prevkey = mgr.getPreviousKey(identitykey);

			if (kcount > 1) { //list of keys
				List klist = (List)prevkey; //cast it to a list
				for (int x=0; x<klist.size(); x++) {
					Node queryvalue = data.createElementNS(XML_NAMESPACE, (String)mgr.getSqlRecordInfo().getIdentityKeyList().get(x));
					Node text = data.createTextNode(klist.get(x).toString());
					queryvalue.appendChild(text);
					prevQuery.appendChild(queryvalue);
				}
			} else {
				String kval = prevkey.toString();
				Node queryvalue = data.createElementNS(XML_NAMESPACE, (String)mgr.getSqlRecordInfo().getIdentityKeyList().get(0));
				Node text = data.createTextNode(kval.toString());
				queryvalue.appendChild(text);
				prevQuery.appendChild(queryvalue);
			}

		} catch (DOMException e) {
			getLog().error("EboQuerySingleNode:addNavigationDataToDom() DOM error :"+e.getMessage());
            // Unlike convertToDom, this passes the DOM message itself as the third message
            // argument.
            throw new EboActivityException(e, "E_PN002",
                                           new String[] {this.getName(),
                                           "EboQuerySingleNode",
                                           e.getMessage()});
		}

		return data;
	}

	public EboQuerySingleNode() {
		if (this.getLog().isTrace()) {
			this.getLog().trace("EboQuerySingleNode.constructor");
		}
	}

	/**
	 * Passes the activity definition element and owning process to the base class, which sets up
	 * the node; the rest only logs.
	 */
	public EboQuerySingleNode(Element def, EbiProcess proc) {
		super(def, proc);

		if (this.getLog().isTrace()) {
			this.getLog().trace("EboQuerySingleNode.constructor (def,par)");
		}
	}


}
