/*
 * Serves portal layout metadata and layout definitions per portal context, backed by two
 * server-lifetime caches that the constructor obtains and empties. Layout info comes from the
 * persistence provider and is cached by layout id. Definition text comes from the context's
 * resource set, is parsed into a DOM by its declared format, and is cached by definition id; the
 * list of section ids taken from a definition shares that second cache under a prefixed key.
 * Callers receive deep copies of cached documents. Resource update events reach stateChanged and
 * evict the matching entries, so the next request reloads from storage.
 */
package com.syrorio.portal.manager;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class EboLayoutManager
	implements EbiLayoutManager, EbiStateChangeListener
{
	/**
	 * Bundle id passed with every numeric message key in the exceptions thrown below.
	 */
	protected static final String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
	/**
	 * Prefix that keeps section-id arrays apart from parsed Documents in the definition cache,
	 * which holds both keyed by definition id.
	 */
	protected static final String SECTION_ID_PREFIX = "_SECTION_IDS_.";
	/**
	 * Keyed by layout id; entries are evicted by stateChanged using the resource key without its
	 * ".xml" suffix.
	 */
	protected EbiCacheHolder m_layoutInfoCache;
	protected EbiCacheHolder m_layoutDefCache;
	protected EbiLog m_log;
	protected EboRsrcBundleMgr m_rsrcMgr;

	/**
	 * Returns the interface's class name, not this implementation's.
	 */
	public String getManagerName()
	{
		return EbiLayoutManager.class.getName();
	}

	/**
	 * @param p_evt The event that has been generated from within the framework.
	 */
	public void stateChanged(EboEvent p_evt)
	{
		// Only resource events are handled; any other event type is ignored.
		if (p_evt instanceof EboResourceEvent)
		{
			EboResourceEvent evt = (EboResourceEvent) p_evt;
			int evtType = evt.getState();
			if (evtType != EboState.REGISTERED)
			{
				// Only events in state UPDATE evict anything; state REGISTERED and all other states are
				// ignored.
				if (evtType == EboState.UPDATE)
				{
					EboResourceElement e = evt.getResourceElement();
					if (null != e)
					{
						if (e.getDirectoryName().startsWith("portal-layout"))
						{
							// The same primary key evicts both the parsed Document and its
							// section-id array, which getSectionIDs caches as SECTION_ID_PREFIX
							// plus the definition id.
							String key = e.getPrimaryKey();
							m_layoutDefCache.removeObjectInCache(key);
							m_layoutDefCache.removeObjectInCache(SECTION_ID_PREFIX + key);
							if (key.indexOf(".xml") != -1)
							{
								// Drops the last four characters to derive the layout id, e.g.
								// "main.xml" becomes "main", which is then evicted from the info
								// cache.
								key = key.substring(0, e.getPrimaryKey().length() - 4);
								m_layoutInfoCache.removeObjectInCache(key);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @param p_context
	 * @param p_layoutID
	 * @return Document
	 * @throws EboUnrecoverableSystemException
	 */
	public Document getLayoutDefinition(
		EbiPortalContext p_context,
		String p_layoutID)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// first get the layout information
		EbiLayoutInfo layoutInfo = getLayoutInfo(p_context, p_layoutID);
		// Stays null if storage has no text for the definition id; doc then remains null and the
		// check after the cache block throws.
		String layoutDef = null;
		// if not found then throw an exception
		if (layoutInfo == null)
		{
			throw new EboApplicationException(
				null,
				m_rsrcMgr,
				m_bdlid,
				"50",
				p_layoutID,
				null);
		}

		// Make sure the user can use this layout
		EbiSecurityDelegate secDel;
		try
		{
			// If the delegate can't be obtained, the error is reported as unrecoverable without
			// the caught exception attached.
			secDel = EboFactory.getSecurityDelegate();
		} catch (Exception ex)
		{
			throw new EboUnrecoverableSystemException(null, m_rsrcMgr, m_bdlid, "42", null);
		}
		// A null or empty run-role list means any user may use the layout.
		String[] runRoles = layoutInfo.getLayoutRunRoles();
		if (runRoles != null && runRoles.length > 0)
		{
			if (! secDel.isUserInRoles(p_context, runRoles))
			{
				throw new EboSecurityException(null, m_rsrcMgr, m_bdlid, "4", null);
			}
		}

		// check the layout definition format
		Document doc = null;
		String layoutDefID = layoutInfo.getLayoutDefinitionID();
		if (layoutDefID == null)
		{
			throw new EboApplicationException(
				null,
				m_rsrcMgr,
				m_bdlid,
				"52",
				p_layoutID,
				null);
		}

		// The cached Document is shared by all callers, so it is never handed out directly; a
		// clone is returned at the end.
		doc = (Document)m_layoutDefCache.getObjectInCache(layoutDefID);
		if (doc == null)
		{
			layoutDef = getLayoutDefinitionInternally(p_context, layoutDefID);

			if (layoutDef != null)
			{
				String contentType = layoutInfo.getLayoutDefinitionFormat();
				if (contentType == null)
				{
					throw new EboApplicationException(
						null,
						m_rsrcMgr,
						m_bdlid,
						"54",
						p_layoutID,
						null);
				}

				// The format comparison ignores case, so "TEXT/XML" also matches. Only the two
				// formats below are accepted; any other value throws with the format and layout
				// id.
				if (contentType.equalsIgnoreCase("text/xml"))
				{
					try
					{
						doc = EboXmlHelper.getDocumentFromString(layoutDef);
					} catch (Exception ex)
					{
						throw new EboUnrecoverableSystemException(
							ex,
							m_rsrcMgr,
							m_bdlid,
							"51",
							p_layoutID,
							null);
					}

					m_layoutDefCache.putObjectInCache(layoutDefID, doc);
				}
				else if (contentType.equalsIgnoreCase("text/xhtml"))
				{
					try
					{
						// For XHTML, scoped-path tokens in the text are replaced using the
						// request's context before parsing. The resulting Document is cached under
						// the definition id, so later callers with a different context get the
						// first caller's substituted values.
						doc = EboXmlUtil.createDocument(EboScopedPathUtil.replaceTokensSimpleStyle(p_context, layoutDef));
					} catch (Exception ex)
					{
						throw new EboUnrecoverableSystemException(
							ex,
							m_rsrcMgr,
							m_bdlid,
							"51",
							p_layoutID,
							null);
					}

					m_layoutDefCache.putObjectInCache(layoutDefID, doc);
				}
				else
				{
					throw new EboApplicationException(
						null,
						m_rsrcMgr,
						m_bdlid,
						"53",
						contentType,
						p_layoutID);
				}
			}
		}

		if (doc == null)
		{
			throw new EboApplicationException(
				null,
				m_rsrcMgr,
				m_bdlid,
				"51",
				layoutDefID,
				null);
		}

		Document tmpDoc = null;

		try
		{
			// The deep clone lets callers edit their copy without changing the cached Document.
			tmpDoc = (Document) doc.cloneNode(true);
		}
		catch (DOMException dex)
		{
			try
			{
				// If the DOM implementation refuses to clone, the document is copied by
				// serializing it to text and parsing it back.
				String xmlString = EboXmlHelper.getXMLStringFromDocument(doc);
				tmpDoc = EboXmlHelper.getDocumentFromString(xmlString);
			} catch (Exception ex)
			{
				throw new EboApplicationException(
					null,
					m_rsrcMgr,
					m_bdlid,
					"57",
					layoutDefID,
					null);
			}
		}
		return tmpDoc;
	}

	/**
	 * @param p_context
	 * @return
	 * @throws EboUnrecoverableSystemException
	 */
	public EbiLayoutInfo[] getLayoutInfoList(EbiPortalContext p_context)
		throws EboUnrecoverableSystemException
	{

		// Queries with "*" as the key value so the provider returns every layout in the
		// "portal-layout" set.
		if (m_log.isInfo())
		{
			m_log.info("Getting layout list ...");
		}

		EbiKey key = null;
		Collection col = null;

		key = new EboKey();
		key.setKeyValue("portal-layout", "*");
		EbiPersistenceProvider p = getPersistenceProvider(EbiLayoutInfo.class.getName());
		EbiElementMeta metaData = null;
		metaData = getElementMeta(EbiLayoutInfo.class.getName());
		((EbiRsElementMeta)metaData).setServiceName(p_context.getContextName());
		col = p.loadMultiple(EbiLayoutInfo.class.getName(), metaData, key);
		if (col == null || col.size() == 0)
		{
			if (m_log.isInfo())
			{
				m_log.info("No layouts found.");
			}

			// Returns null, not an empty array, when nothing is found; getRestrictedLayoutInfoList
			// turns that case into an empty array.
			return null;
		}

		EbiLayoutInfo layoutList[] = new EbiLayoutInfo[col.size()];
		col.toArray(layoutList);

		if (m_log.isInfo())
		{
			m_log.info(layoutList.length + " layouts found.");
		}

		return layoutList;
	}

	/**
	 * @param p_context
	 * @param p_layoutID
	 * @return EbiLayoutInfo
	 * @throws EboUnrecoverableSystemException
	 */
	public EbiLayoutInfo getLayoutInfo(EbiPortalContext p_context, String p_layoutID)
		throws EboUnrecoverableSystemException
	{
		return getLayoutInfo(p_context, p_layoutID, false);
	}

	/**
	 * @param p_context
	 * @param p_layoutID
	 * @param p_refresh
	 * @return EbiLayoutInfo
	 * @throws EboUnrecoverableSystemException
	 */
	public EbiLayoutInfo getLayoutInfo(
		EbiPortalContext p_context,
		String p_layoutID,
		boolean p_refresh)
		throws EboUnrecoverableSystemException
	{
		if (m_log.isInfo())
		{
			m_log.info("Getting layout information for, " + p_layoutID + "...");
		}

		// A null or empty id is rejected before either cache is consulted.
		if ((p_layoutID == null) || (p_layoutID.length() == 0))
		{
			throw new EboApplicationException(null, m_rsrcMgr, m_bdlid, "1");
		}

		EbiLayoutInfo layoutInfo = null;

		// First always check if it is in the cache
		if (!p_refresh)
		{
			// The first cache read is done without the lock so that cache hits never wait on a
			// load that is in progress.
			layoutInfo = (EbiLayoutInfo)m_layoutInfoCache.getObjectInCache(p_layoutID);
			if (layoutInfo != null)
			{
				if (m_log.isInfo())
				{
					m_log.info("Layout information for, " + p_layoutID + " found in cache.");
				}

				return layoutInfo;
			}
		}

		// Synchronize on lock so cache only updated one at a time
		synchronized (lock)
		{
			// Check the cache again just in case
			layoutInfo = (EbiLayoutInfo)m_layoutInfoCache.getObjectInCache(p_layoutID);
			// if not found get it from the file system
			if (layoutInfo == null)
			{
				layoutInfo = getLayoutInfoInternally(p_context, p_layoutID);

				// Only cache based on the layout id if found and if a layout id was specified directly
				if ((layoutInfo != null) && (p_layoutID != null))
				{
					m_layoutInfoCache.putObjectInCache(p_layoutID, layoutInfo);
				}

				return layoutInfo;
			}
			else
			{
				return layoutInfo;
			}
		}
	}

	/**
	 * @param p_context The context this eo is running in.
	 * @return String[] We always return an array, may contain 0 elements.
	 */
	public String[] getSectionIDs(EbiPortalContext p_context, String p_layoutID)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Fails if the user lacks the layout's run roles only when the section ids are not yet
		// cached, because only that path calls getLayoutDefinition.
		EbiLayoutInfo layoutInfo = getLayoutInfo(p_context, p_layoutID);
		String[] sectionIDs = null;
		Document doc = null;
		String layoutDefID = null;

		// if not found then throw an exception
		if (layoutInfo == null)
		{
			throw new EboApplicationException(
				null,
				m_rsrcMgr,
				m_bdlid,
				"50",
				p_layoutID,
				null);
		}

		layoutDefID = layoutInfo.getLayoutDefinitionID();
		if (layoutDefID == null)
		{
			throw new EboApplicationException(
				null,
				m_rsrcMgr,
				m_bdlid,
				"52",
				p_layoutID,
				null);
		}

		// Now is it in the cache
		sectionIDs =
			(String[])m_layoutDefCache.getObjectInCache(SECTION_ID_PREFIX + layoutInfo.getLayoutDefinitionID());
		if (sectionIDs == null)
		{
			// Re-fetches by the info's own layout id, which goes through the info cache and the
			// run-role check a second time, and returns a private copy that can be scanned.
			doc = getLayoutDefinition(p_context, layoutInfo.getLayoutID());
			if (doc != null)
			{
				String contentType = layoutInfo.getLayoutDefinitionFormat();
				if (contentType == null)
				{
					throw new EboApplicationException(
						null,
						m_rsrcMgr,
						m_bdlid,
						"54",
						p_layoutID,
						null);
				}

				if (contentType.equalsIgnoreCase("text/xml"))
				{
					// Both accepted formats are scanned the same way, by s3-section element name.
					sectionIDs = getSectionIDsInternally(doc);
					m_layoutDefCache.putObjectInCache(
						SECTION_ID_PREFIX + layoutDefID,
						sectionIDs);
				}
				else if (contentType.equalsIgnoreCase("text/xhtml"))
				{
					sectionIDs = getSectionIDsInternally(doc);
					m_layoutDefCache.putObjectInCache(
						SECTION_ID_PREFIX + layoutDefID,
						sectionIDs);
				}
				else
				{
					throw new EboApplicationException(
						null,
						m_rsrcMgr,
						m_bdlid,
						"53",
						contentType,
						p_layoutID);
				}
			}
		}

		if (sectionIDs == null)
		// if not found then set to empty array
		{
			// An unknown or unparsable definition never reaches here (it throws earlier). An empty
			// array results only when no section array was produced.
			sectionIDs = new String[0];
		}

		return sectionIDs;
	}

	private String getLayoutDefinitionInternally(
		EbiPortalContext p_context,
		String p_layoutDefID)
		throws EboUnrecoverableSystemException
	{
		String rs = null;

		// There's no layout definition so get the layout defn from storage
		try
		{
			// Reads the raw text of the definition from the "portal-layout" directory of the
			// context's resource set. Any failure, including a missing resource set, becomes an
			// unrecoverable error.
			rs = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(p_context)
				.getElement("portal-layout", p_layoutDefID);
		} catch (Exception ex)
		{
			throw new EboUnrecoverableSystemException(ex, m_rsrcMgr, m_bdlid, "55");
		}

		return rs;
	}

	private EbiLayoutInfo getLayoutInfoInternally(
		EbiPortalContext p_context,
		String p_layoutID)
		throws EboUnrecoverableSystemException
	{
		EbiPersistenceProvider provider =
			getPersistenceProvider(EbiLayoutInfo.class.getName());
		EbiRsElementMeta metaData = (EbiRsElementMeta)getElementMeta(EbiLayoutInfo.class.getName());
		metaData.setServiceName(p_context.getContextName());
				
		EbiKey key = new EboKey();
		// Looks up a single layout by the "LAYOUTID" key field, unlike the wildcard list query.
		key.setKeyValue("LAYOUTID", p_layoutID);
		EbiLayoutInfo layoutInfo =
			(EbiLayoutInfo)provider.load(EbiLayoutInfo.class.getName(), metaData, key);

		if (layoutInfo == null)
		{
			// not found then return null
			if (m_log.isInfo())
			{
				m_log.info("Layout information for, " + p_layoutID + " not found.");
			}

			return null;
		}
		if (m_log.isInfo())
		{
			m_log.info("Layout information for, " + p_layoutID + " found in repository.");
		}

		return layoutInfo;
	}

	protected EbiPersistenceProvider getPersistenceProvider(String className)
	{
		EbiPersistenceProvider epp = null;

		try
		{
			epp = com.syrorio.fw.factory.EboFactory.getPersistenceProvider(className);
		} catch (EboFactoryException efEx)
		{
			// Wraps the checked factory exception as unchecked, so callers need not declare it.
			throw new EboRuntimeException(efEx, "");
		}

		return epp;
	}

	protected EbiElementMeta getElementMeta(String className) throws EboRuntimeException
	{
		EbiElementMeta emd = null;

		try
		{
			emd = com.syrorio.fw.factory.EboFactory.getElementMeta(className);
		} catch (EboFactoryException efEx)
		{
			throw new EboRuntimeException(efEx, "");
		}

		return emd;
	}

	/**
	 * An empty array used only as the monitor for cache loading in getLayoutInfo.
	 */
	private byte[] lock = new byte[] {};
	/**
	 * Pulls the section tags out of raw markup and then reads their ids through the Document
	 * overload.
	 */
	private String[] getSectionIDsInternally(String p_layoutDef)
	{
		return getSectionIDsInternally(getTagsFromHtml(p_layoutDef, "s3-section"));
	}
	
	private String[] getSectionIDsInternally(Document p_doc)
	{
		NodeList nodes = p_doc.getElementsByTagName("s3-section");
		ArrayList arrSections = new ArrayList(1);
		for(int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++)
		{
			// Takes the "id" attribute of each s3-section in document order. An element without an
			// id makes getNamedItem return null, and the call then fails with a
			// NullPointerException.
			String sectionId = nodes.item(nodeIndex).getAttributes().getNamedItem("id").getNodeValue();
			arrSections.add(sectionId);
		}
		return (String[])arrSections.toArray(new String[arrSections.size()]);
	}

	/**
	 * Builds a new document with root "portal-layout-def" holding one element for each
	 * self-closing tag found by text search. Any failure prints the stack trace and returns null.
	 */
	private Document getTagsFromHtml(String p_doc, String p_tag)
	{
		try
		{
			EboEditBuffer eb = new EboEditBuffer(p_doc);
			int start = 0;
			String tmp = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			doc.appendChild(doc.createElement("portal-layout-def"));
			while ((start = eb.indexOf("<" + p_tag, start)) != -1)
			{
				// Each tag is taken as ending at the next "/>", so a tag must be self-closing to
				// be parsed alone. For example, '<s3-section id="a"/>' is cut out whole.
				int end =  eb.indexOf("/>", start);
				tmp = eb.substring(start, end + 2);
				// The next search resumes at the "/>" just found, so every tag is visited once.
				start = end;
				Document tmpDoc = EboXmlHelper.getDocumentFromString(tmp);				
				// The import is shallow: the element and its attributes are copied, and its
				// children are not.
				doc.getDocumentElement().appendChild(doc.importNode(tmpDoc.getDocumentElement(), false));
			}
			return doc;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public EbiLayoutInfo[] getRestrictedLayoutInfoList(EbiPortalContext p_context)
		throws EboUnrecoverableSystemException
	{
		EbiLayoutInfo[] layoutInfoList = getLayoutInfoList(p_context);
		EbiLayoutInfo[] restrictedList = null;
		ArrayList arrRestricted = new ArrayList();

		for (int i = 0; layoutInfoList != null && i < layoutInfoList.length; i++)
		{
			boolean allow = true; // True if is allowed to use layout.
			// Uses the list roles, which are separate from the run roles that getLayoutDefinition
			// checks. A layout with no list roles is shown to everyone.
			String[] roleList = layoutInfoList[i].getLayoutListRoles();
			if (roleList != null && roleList.length > 0)
			{
				EbiSecurityDelegate secDel;
				try
				{
					// The delegate is fetched again for every layout that has list roles.
					secDel = EboFactory.getSecurityDelegate();
				} catch (Exception ex)
				{
					throw new EboUnrecoverableSystemException(ex, m_rsrcMgr, m_bdlid, "56");
				}
				if (secDel.isUserInRoles(p_context, roleList))
				{
					allow = true;
				}
				else
				{
					allow = false;
				}
			}
			if (allow)
			{
				arrRestricted.add(layoutInfoList[i]);
			}
		}

		if (arrRestricted != null && arrRestricted.size() > 0)
		{
			restrictedList = (EbiLayoutInfo[])arrRestricted.toArray(new EbiLayoutInfo[arrRestricted.size()]);
		} else {
			// Always returns an array, empty when no layouts exist or none are permitted.
			restrictedList = new EbiLayoutInfo[0];
		}
		return restrictedList;
	}
	
	private EboRsrcBundleMgr getRsrcMgr()
	{
		// Fetches the bundle manager only once. Later calls return the stored instance.
		if (m_rsrcMgr == null)
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		return m_rsrcMgr;
	}

	/**
	 * Not usable from outside the class; it leaves the log, the caches and the bundle manager
	 * unset.
	 */
	private EboLayoutManager()
	{
		super();
	}

	public EboLayoutManager(EbiPortalContext p_context)
	{
		String cackeKey = "";
		m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
		// Registers for events on this context's subsystem resource set, which is how resource
		// updates reach stateChanged and evict cached entries.
		EboResource.addStateChangeListener(
			EboResourceBinding.getSubsystemResourceSetName(p_context.getContextName()),
			this);
		// Make sure the resource bundle manager is obtained
		m_rsrcMgr = getRsrcMgr();
		try
		{
			// Cache names include the context name, so each portal context has its own pair of
			// caches.
			cackeKey = p_context.getContextName() + "." + "LayoutInfoCacheHolder";
			m_layoutInfoCache =
				com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(cackeKey);
			// Clearing right after lookup means a manager never reads entries left by an earlier
			// instance that used the same cache name.
			m_layoutInfoCache.clearCache(null, true); // always want to start with an empty cache
			cackeKey = p_context.getContextName() + "." + "LayoutDefCacheHolder";
			m_layoutDefCache =
				com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(cackeKey);
			m_layoutDefCache.clearCache(null, true); // always want to start with an empty cache
		} catch (RuntimeException e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "9");
		}
	}
}
