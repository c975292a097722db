package com.syrorio.wf.activity;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.api.EbiNodeLink;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiAuditLogger;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.core.EbiWorkitemConstraint;
import com.syrorio.wf.core.EbiWorkitemSplitInfo;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiWorkitemSplitPersistenceManager;
import com.syrorio.wf.manager.EboWorkitemSplitPersistenceManager;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.xf.core.EboProcess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * EboProcessNode is the abstract base class for all activities in an
 * <code>EboProcess</code>.
 * <p>
 * Title: EboProcessNode
 * </p>
 * <p>
 * Description: EboProcessNode is the abstract class from which all concrete
 * activities derive. It contains default implementations for all base class
 * behavior and inherits from <code>EboComponent</code>, which essentially
 * augments it with implementations <code>EbiComponent</code> method stubs.
 * </p>
 * 
 */
abstract public class EboProcessNode extends EboComponent implements EbiProcessNode {

    private static final String      _BAR_       = "|";

    private static final String      _3DASH_     = "---";

    private static final String      _SLASH_     = "/";

	/** the parent process */
	protected EbiProcess parent;

	/** the status */
	protected String status;

	private List olinks;

	private String customPath = "./automaticactivity";

	private String propertyPath = "./properties/property";
	
	private String lnkID = "";
	
    /** utility members */
    private String                   m_errorMessage = "";
    
    private String					m_traceMessage = "";
    
    private EbiAuditLogger			auditLogger = null;


	/**
	 * This is the main algorithm for an activity.
	 *
	 * @param ctx
	 *            the context under which the activity is executing
	 * @throws EboActivityException
	 *             if activity fails due to processing error
	 */
	abstract protected void process(EbiContext ctx) throws EboActivityException;

	/**
	 * This method is invoked by the system to indicate that the implementing
	 * object component should (at a minimum) establish itself within the
	 * runtime environment. All implementers of <code>EbiComponent</code>
	 * components must implement this method.
	 * 
	 * @exception EboException
	 *                a runtime exception
	 */
	public void initialize() throws EboException {
		super.initialize();
	}

	/**
	 * This method connects a process to the activity so that it may talk back
	 * to the process that owns it.
	 *
	 * @param parent -
	 *            a parent
	 */
	public void setParent(com.syrorio.wf.core.EbiProcess parent) {
		this.parent = parent;
	}

	/**
	 * Get the status of the activity
	 * 
	 * @return String - the status of an activity
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Set the status of the activity
	 * 
	 * @param status -
	 *            the status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * This method determines if the process is a Pageflow process or not.
	 * 
	 * @return a boolean true if process is pageflow process false otherwise
	 */
	private boolean isPageflow() {
		boolean pf = false;

		if (parent instanceof EboProcess) {
			pf = true;
		}

		return pf;
	}

	/**
	 * This method forwards the workitem associated with the context to the
	 * next stop in the process
	 * 
	 * @param ctx
	 *            The context
	 * @exception EboActivityException
	 *                an activity exception
	 */
	public void forward(EbiContext ctx) throws EboActivityException {
		EbiWorkitem workitem = ctx.getWorkitem();
		// This is reset on every call so that error messages report only the link reached during
		// this forward. It stays empty if the failure happens before any link is chosen.
		lnkID = "";
		
		if (canForward(ctx)) {
			String qp = "connections/outlink";
			
			if (getLog().isTrace()) {
				getLog().trace(toString() + " - searching for:  {" + qp + "}");
			}
			
			try {
				List flinks = getForwardingLinks(ctx);
				// Using a dynamic link pushes this activity's name onto the parent's refer stack.
				// A later forward can then pop that name and route back here.
				if (flinks.isEmpty()) {
					EbiLink l = getDynamicLink(ctx);
					if (l != null) {
						flinks.add(l);
						parent.getReferStack().push(getName());
					}
				}
				
				// When dynamic linking is on and nothing else matched, the top name on the refer
				// stack is popped and consumed. On an empty stack, or when the popped name is
				// empty, this step adds nothing.
				if( flinks.isEmpty() && parent.isDynamicLinking() ) {
					String n = "";
					//1. first time here (refer stack is empty)
					//2. second time here (name popped from refer stack)
					if( !parent.getReferStack().empty() ) {
						n = (String)parent.getReferStack().pop();
				    	if(! EboStringMisc.isEmpty(n)) {
				  				flinks.add(getReferLink(n));
				    	}
					}		
				}
				
				// If there's no outlinks at all, then follow the default route
				if (flinks.isEmpty()) {
					Iterator i = getOutLinks().iterator();
					while (i.hasNext()) {
						EbiLink l = (EbiLink) i.next();
						if (l.isDefault()) {
							flinks.add(l);
							break;
						}
					}
				}
				if (!flinks.isEmpty()) {
					forwardToLinks(flinks, ctx);
				}
			} catch (EboProcessException x) {
				m_errorMessage = EboResourceUtil.getString("E_PN_001", toString(), getName(), lnkID, workitem.getId());
				getLog().error(m_errorMessage);
				throw(new EboActivityException(x, "E_PN003", new String[] { getName(), lnkID }));
			} catch (EboLinkException w) {
				m_errorMessage = EboResourceUtil.getString("E_PN_002", toString(), getName(), lnkID, workitem.getId());
				getLog().error(m_errorMessage);
				throw(new EboActivityException(w, "E_PN003", new String[] { getName(), workitem.getId(), lnkID }));
			} catch (Exception ex) {
				m_errorMessage = EboResourceUtil.getString("E_PN_002", toString(), getName(), lnkID, workitem.getId());
				getLog().error(m_errorMessage);
				throw(new EboActivityException(ex, "E_PN003", new String[] { this.getName(), workitem.getId(), lnkID }));
			}
		}
	}

	/**
	 * This method notifies the activity that a workitem has arrived. It
	 * processes the workitem and forwards it to the next set of activities
	 * 
	 * @param ctx
	 *            the current context
	 * @throws EboActivityException
	 */
	public synchronized void notifyArrive(EbiContext ctx)
			throws EboActivityException {

		// Are there any internal activity scope assignments prior to processing?
		String preScopes = super.definition.getAttribute("prescopes");

		if(preScopes != null && preScopes.length() > 0) {
			try {
				String[] scopes = EboStringMisc.split(preScopes, _BAR_);
				String fromScope = "";
				String toScope = "";
				for(int i=0; i<scopes.length; i++) {
					fromScope = scopes[i].substring(0, scopes[i].indexOf(_3DASH_));
					toScope = scopes[i].substring(scopes[i].indexOf(_3DASH_) + _3DASH_.length());
					EboScopedPathUtil.copy(ctx, EboScopedPathUtil.createScopedPath(fromScope), EboScopedPathUtil.createScopedPath(toScope));
				}
			} catch (Exception ex) {
				throw(new EboActivityException(ex, "E_PN018",
						new String[] {getName()}));
			}
		}

		// The current activity is recorded, and any dispatch is acknowledged, before canProcess is
		// checked. Both therefore happen even when the workitem turns out to be unprocessable.
		try {
			this.parent.setCurrentActivity(getId(), ctx);
		} catch (EboProcessException x) {
			throw(new EboActivityException(x, "E_PN013",
					new String[] { this.getName() }));
		}
		// Acknowledge the dispatch, if there is one
	     EbiDispatch msg = ctx.getDispatch();
	     if( msg != null )
	     {
	            msg.acknowledge();
	     }
	     
		// onPreprocess runs only on the path where processing takes place. It is skipped when
		// unableToProcess is called.
		if (this.canProcess(ctx)) {
			this.onPreprocess(ctx);
			this.process(ctx);
		} else {
			this.unableToProcess(ctx);
		}
	}

	/**
	 * This method is invoked when a workitem is refused by the client for
	 * ExternalActivities
	 */
	public void onRefuse(EbiContext ctx) {
	}

	/**
	 * This method suspends the activity's processing. For some activities this
	 * is a no-op.
	 * 
	 * @exception EboActivityException
	 *                an activity exception
	 */
	public void suspend() throws EboActivityException {
	}

	/**
	 * This method allows the caller to determine if an activity can be
	 * suspended.
	 * 
	 * @return boolean true if an activity can be suspended false if it cant be
	 *         suspended
	 */
	public boolean isSuspendable() {
		return false;
	}

	/**
	 * This method allows the caller to determine if an activity can be resumed.
	 * 
	 * @return boolean true if an activity can be resumed false if it cant be
	 *         resumed
	 */
	public boolean isResumeable() {
		return false;
	}

	/**
	 * This method allows the caller to determine if an activity is automatic or
	 * manual
	 * 
	 * @return boolean true if an activity is autmatic and false if it is not
	 *         automatic
	 * 
	 */
	public boolean isAutomatic() {
		return true;
	}

	/**
	 * This is the base default implementation which does nothing.
	 */
	protected void unableToProcess(EbiContext ctx) throws EboActivityException {
	}

	/**
	 * This is a default implementation. It returns <CODE>true</CODE>
	 * 
	 * @return boolean <CODE>true</CODE> if the workitem can be processed
	 */
	protected boolean canProcess(EbiContext ctx) {
		return true;
	}

	/**
	 * This is a default implementation. It returns <CODE>true</CODE>
	 * 
	 * @return boolean <CODE>true</CODE> if the workitem can be forwarded
	 */
	protected boolean canForward(EbiContext ctx) {
		return true;
	}

	/**
	 * This method notifies the activity that the workitem is either leaving, or
	 * that it has been forced to leave. The activity will deactivate itself and
	 * entirely give up the workitem.
	 * 
	 * @throws EboActivityException
	 */
	public void notifyDepart(EbiContext ctx) throws EboActivityException {

		// Are there any internal activity scope assignments after processing?
		String postScopes = super.definition.getAttribute("postscopes");

		if(postScopes != null && postScopes.length() > 0) {
			try {
				String[] scopes = EboStringMisc.split(postScopes, _BAR_);
				String fromScope = "";
				String toScope = "";
				for(int i=0; i<scopes.length; i++) {
					fromScope = scopes[i].substring(0, scopes[i].indexOf(_3DASH_));
					toScope = scopes[i].substring(scopes[i].indexOf(_3DASH_) + _3DASH_.length());
					EboScopedPathUtil.copy(ctx, EboScopedPathUtil.createScopedPath(fromScope), EboScopedPathUtil.createScopedPath(toScope));
				}
			} catch (Exception ex) {
				throw(new EboActivityException(ex, "E_PN019",
						new String[] {getName()}));
			}
		}

		// Post-processing runs before the parent deactivates this node. The audit comes last, and
		// only for processes that are not pageflow processes, i.e. whose parent is not an
		// EboProcess.
		onPostprocess(ctx);
		deactivate();
		if( !isPageflow() ) {
			audit(ctx);
		}
	}

	/**
	 * This method notifies the parent that it should deactivate itself.
	 *
	 */
	protected void deactivate() {
		parent.deactivate(this);
	}
	
	protected void onPreprocess(EbiContext ctx) { }

	protected void onPostprocess(EbiContext ctx) { }
	
	/**
	 * This method persists the processRun object to the data store
	 * @param ctx - current context object
	 *
	 */
	private void audit(EbiContext ctx) {

		try {
			if(auditLogger == null) {
				auditLogger = EboFactory.createAuditLogger();
			}

		    EboProcessRun pr = ctx.getProcessRun();

			auditLogger.log(pr);

		} catch (Exception x) {
			m_errorMessage =  EboResourceUtil.getString("E_PN_006", getName());
			getLog().error(m_errorMessage);
		}
	}

	/**
	 * This method returns the a dynamic link that was just created based on the
	 * link name passed as a request verb.
	 * 
	 * @param ctx -
	 *            current context object
	 * @return the dynamic link, or null if there is none
	 * @throws EboProcessException
	 */
	protected EbiLink getDynamicLink(EbiContext ctx) throws EboProcessException {
		// Determine if there is a dynamic link
		EbiLink clink = null;

		// The request parameter named by the parent's dynamic link verb supplies the link name.
		// This cast assumes the context also implements the framework EbiContext.
		if (parent.isDynamicLinking()) {
			String dlink = ((com.syrorio.fw.api.EbiContext) ctx).getEbiRequest().getParameter(
					parent.getDynamicLinkVerb());

			if (!EboStringMisc.isEmpty(dlink)) {
				// Yes! We have a dynamic link
				clink = parent.createLink(dlink);
		
			}
		}

		return clink;
	}
	
	/**
	 * This method creates a refer link for the given name (if there is one)
	 * 
	 * @param n -
	 *            the name of the refer link
	 * @return EbiLink - the refer link, or null if the name is empty
	 */
	private EbiLink getReferLink(String n) throws EboProcessException {
		// Refer to the process at its original state
		EbiLink clink = null;
		
		if(! EboStringMisc.isEmpty(n)) {
    		// A refer link is created with the false flag, in contrast to createLink(dlink) for
    		// dynamic links.
    		clink = parent.createLink(n, false);
	    	}

		return clink;
	}


	/**
	 * This method returns a custom tag associated with the activity
	 * 
	 * @return Element the element containing the custom tag
	 */

	protected Element getCustomTag() {
		Element ce = null;

		try {
			ce = (Element) XPathAPI.selectSingleNode(super.definition, customPath);
		} catch (TransformerException te) {
			m_errorMessage =  EboResourceUtil.getString("E_PN_003", getName());
			getLog().error(m_errorMessage);
		}

		return ce;
	}


	/**
	 * This method sets the priority, duration and retry contraints associated
	 * with an activity in the Workitem
	 * 
	 * @param ctx
	 *            the context object
	 */
	protected void setConstraints(EbiContext ctx) {
		EbiWorkitem wi = ctx.getWorkitem();

		if (super.definition.hasAttribute("priority")) {
			String pr = super.definition.getAttribute("priority");

			if (pr.length() > 0) {
				((EbiWorkitemConstraint)wi).setPriority(new Integer(pr));
			}
		}

		if (super.definition.hasAttribute("retries")) {
			String rt = super.definition.getAttribute("retries");

			if (rt.length() > 0) {
				((EbiWorkitemConstraint)wi).setRetries(new Integer(rt));
			}
		}

		if (super.definition.hasAttribute("timeout")) {

			String tm = super.definition.getAttribute("timeout");
			
			if (tm.length() > 0) {
				// The timeout is given in hours and converted to milliseconds in long arithmetic.
				// For example, 2 gives 7,200,000 ms.
				long timeout = 60L * 60 * 1000; // 1 hr in millisec
				timeout *= (new Integer(tm)).intValue();
				((EbiWorkitemConstraint)wi).setDuration(new Long(timeout));
			}
		}

	}

	/**
	 * This method sets all properties associated with an activity in the
	 * Workitem
	 * 
	 * @param ctx
	 *            the context object
	 */
	protected void setProperties(EbiContext ctx) {
		EbiWorkitem wi = ctx.getWorkitem();
		NodeList pl = null;

		try {
			pl = XPathAPI.selectNodeList(super.definition, this.propertyPath);
		} catch (TransformerException te) {
			m_errorMessage =  EboResourceUtil.getString("E_PN_004", getName());
			getLog().error(m_errorMessage);
		}

		// pl stays null if the XPath selection threw, so the error path here continues to a
		// NullPointerException.
		if (pl.getLength() > 0) {
			for (int i = 0; i < pl.getLength(); i++) {
				setProperty((Element) pl.item(i), wi);
			}
		}
	}

	/**
	 * This method sets an individual property associated with an activity in
	 * the Workitem
	 * 
	 * @param e
	 *            the element defining the property
	 * @param wi
	 *            the workitem
	 */
	protected void setProperty(Element e, EbiWorkitem wi) {
		EboProperty p = new EboProperty(e);

		// A property that the workitem rejects is logged and skipped, and the remaining properties
		// are still set.
		try {
			wi.setProperty(p, null);
		} catch (EboWorkitemException x) {
			m_errorMessage = EboResourceUtil.getString("E_PN_005", e.getAttribute("name"), getName());
			getLog().error(m_errorMessage);
		}

	}

	/**
	 * This method forwards a workitem to the specified links.
	 * 
	 * @param ctx
	 *            the workitem context object
	 * @param flinks
	 *            the list of links to forward
	 * @throws EboWorkitemException
	 *             if splitting fails
	 */
	private void forwardToLinks(List flinks, EbiContext ctx)
			throws EboLinkException, EboWorkitemException {
		if (flinks.size() > 0) {
			// Exactly one link, or any pageflow process, takes the single-path branch. In a
			// pageflow process with several links, only the first link in list order is followed.
			if ((flinks.size() == 1) || (isPageflow())) {
				EbiLink flink = (EbiLink) flinks.get(0);

				if (getLog().isTrace()) {
					getLog().trace("Forwarding to link: " + ((EbiComponent)flink).getName());
				}
				
				lnkID = ((EbiComponent)flink).getId();
				
				((EbiNodeLink) flink).forward(ctx);

			} else {
				int numLinks = flinks.size();
				EbiWorkitem witem = ctx.getWorkitem();
				EbiWorkitemSplitPersistenceManager mgr = new EboWorkitemSplitPersistenceManager();

				ArrayList splits = new ArrayList(numLinks);

				// All splits, along with their split records linking each to the original
				// workitem, are created before any link is forwarded. A failure here therefore
				// forwards nothing.
				try {
					for (int i = 0; i < numLinks; i++) {
						EbiWorkitem splitWItem = witem.split(ctx);
						splits.add(splitWItem);

						EbiWorkitemSplitInfo wsplitInfo = (EbiWorkitemSplitInfo) EboFactory
								.getElement("com.syrorio.wf.core.EbiWorkitemSplitInfo");
						wsplitInfo.setWorkitem(splitWItem.getId());
						wsplitInfo.setOriginal(witem.getId());
						mgr.create(wsplitInfo);
					}
				} catch (EboFactoryException x) {
					throw (new EboWorkitemException(x, "W_WI039",
							null));
				} catch (EboWorkitemException w) {
					throw (new EboWorkitemException(w, "W_WI038",
							new String[] { witem.getName(), witem.getId() }));
				}

				int splitIndex = 0;

				Iterator i = flinks.iterator();

				while (i.hasNext()) {
					EbiLink flink = (EbiLink) i.next();

					if (getLog().isTrace()) {
						getLog().trace("Forwarding to link: " + ((EbiComponent)flink).getName());
					}
					
					lnkID = ((EbiComponent)flink).getId();

					// Make a copy of our contect object and pass the same unchanged
					EbiContext sctx = ctx.makeShallowCopy();

					// Make sure that each link gets a unique workitem
					sctx.setWorkitem((EbiWorkitem) splits.get(splitIndex));

					// Only the first split is forwarded with the default overload. The others pass
					// false.
					if (splitIndex == 0) {
						((EbiNodeLink) flink).forward(sctx);
					} else {
						((EbiNodeLink) flink).forward(sctx, false);
					}

					splitIndex++;
				}
			}
		}
	}

	/**
	 * This method determines the links in which the workitem associated with
	 * the context object can be forwarded
	 * 
	 * @param ctx
	 *            the context
	 */
	private List getForwardingLinks(EbiContext ctx)
			throws EboProcessException, EboLinkException {
		List llinks = new Vector();
		Iterator i = getOutLinks().iterator();

		while (i.hasNext()) {
			EbiLink link = (EbiLink) i.next();

			if (link.canForward(ctx)) {
				llinks.add(link);
			}
		}

		return llinks;
	}

	/**
	 * This method retrieves all the outlinks for an activity
	 * 
	 * @return the list containing each outlink
	 */
	public List getOutLinks() throws EboProcessException {

		if (olinks == null) {
			olinks = new Vector();
			NodeList routeInfo = super.definition.getElementsByTagName("route");

			for (int i = 0; i < routeInfo.getLength(); i++) {
				Element re = (Element) routeInfo.item(i);

				if (re.getAttribute("type").equalsIgnoreCase("out")) {
					EbiLink link = this.parent.getLink(re.getAttribute("id"));
					olinks.add(link);
				}

			}
		}

		// A single link skips sorting. Otherwise a new ordered list is built on every call, so
		// callers may add to it without changing the cache.
		if (olinks.size() == 1) {
			return olinks;
		} else {
			return orderLinksByPrecedence(olinks);
		}
	}

	/**
	 * This method orders the links of the activity by its precedence
	 * 
	 * @param inlinks
	 *            list of links for the activity
	 * @return the list of links ordered by its precedence
	 */
	public List orderLinksByPrecedence(List inlinks) throws EboProcessException {
		List orderedLinks = new Vector();
		List noPriorityLinks = new Vector();

		int linkLength = inlinks.size();

		int highestPrecedence = getHighestLinkPrecedence(inlinks);

		// The loop runs to the larger of the link count and the highest precedence, so gaps such
		// as [1, 5] still reach 5. Links with negative precedence match no pass and are dropped.
		if (highestPrecedence > linkLength) {
			linkLength = highestPrecedence;
		}

		for (int i = 0; i < linkLength; i++) {
			int precedence = i + 1;
			addLinkWithPrecedence(precedence, inlinks, orderedLinks,
					noPriorityLinks);
		}

		// Precedence-0 links are collected in every pass. The contains check keeps each link only
		// once.
		if (noPriorityLinks.size() > 0) {
			orderedLinks.addAll(noPriorityLinks);
		}

		return orderedLinks;
	}

	/**
	 * This method adds links of the same precedence to a list
	 * 
	 * @param precedence
	 *            the precedence
	 * @param fromLinks
	 *            the list of links from which links of same precedence are
	 *            taken
	 * @param orderedLinks
	 *            the list with all the links
	 * @param noPriorityLinks
	 *            the list containing the links of no precedence
	 */
	private void addLinkWithPrecedence(int precedence, List fromLinks,
			List orderedLinks, List noPriorityLinks) throws EboProcessException {
		try {
			int llCount = 0;

			while (llCount < fromLinks.size()) {

				EbiLink link = (EbiLink) fromLinks.get(llCount);
				int p = link.getPrecedence();

				if (p == 0) {
					if (!noPriorityLinks.contains(link)) {
						noPriorityLinks.add(link);
					}
				} else {
					((EbiComponent)link).getName();

					if (p == precedence) {
						orderedLinks.add(link);
					}
				}

				llCount++;
			}
		} catch (Exception e) {
			throw (new EboProcessException(e, "E_PN022",
					new String[] {}));
		}
	}

	/**
	 * This method retreives the highest precedence associated with a link under
	 * an activity
	 * 
	 * @param llinks
	 *            the list of links
	 * @return the highest precedence of any link
	 */
	private int getHighestLinkPrecedence(List llinks) {
		int p = 0;
		int hightestPriority = 0;

		while (p < llinks.size()) {
			EbiLink l = (EbiLink) llinks.get(p);

			if (l.getPrecedence() > hightestPriority) {
				hightestPriority = l.getPrecedence();
			}

			p++;
		}

		return hightestPriority;
	}

	public EboProcessNode() {
		super();
	}

	/**
	 * This constructor sets the definition and parent directly without calling initialize.
	 */
	public EboProcessNode(Element def, EbiProcess par) {
		super.definition = def;
		this.parent = par;
	}

}
