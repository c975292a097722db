package com.syrorio.fw.persist.jndi.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboDataAccessor;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistRsrc;
import com.syrorio.fw.persist.jndi.api.EbiJndiDataAccessor;
import com.syrorio.fw.persist.jndi.api.EbiJndiElementMeta;
import com.syrorio.fw.persist.jndi.api.EbiJndiMetaDataQuery;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;

/**
 * This is the EboJndiDataAccessor. The EboJndiDataAccessor implements the
 * EbiJndiDataAccessor interface. This is the class where all of the interactions
 * with the data source will take place.
 * 
 * The static variables of this class (property metadata cache and default
 * filter) are shared across all instances in the same JVM.
 * 
 */
public class EboJndiDataAccessor extends EboDataAccessor implements EbiJndiDataAccessor
{

	// Bundle IDs for exceptions
	private static final String g_exbdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	// Bundle IDs for non-exceptions
	private static final String g_bdlid = EboPersistRsrc.BUNDLE_ID;

	// for holding the metadata for the properties
	private static HashMap g_metaProps = new HashMap(89);

	// for holding the default filter
	private static String g_DefaultFilter = null;

	private static final String OBJECTCLASS = "objectclass";
	
	// Member variables
	private EbiLog log = null;

	/**
	 * Not supported by this accessor.
	 * 
	 * @param context -
	 *            An EbiContext.
	 * @param memento -
	 *            An EbiFrameworkElementMemento.
	 * 
	 * @return never returns normally
	 * @exception EboUnrecoverableSystemException -
	 *                Always thrown.
	 * @exception EboSecurityException -
	 *                If a security exception has occurred.
	 * 
	 */
	public int create(EbiContext context, EbiElementMemento memento)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Creation is not supported through this accessor.
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"create(EbiContext, EbiElementMemento)",
			null);
	}

	/**
	 * Implementation of EbiFrameworkPersistable.load to perform the load
	 * operation on an element data memento of an EboFrameworkElement.
	 * 
	 * @param context -
	 *            An EbiContext.
	 * @param elementType -
	 *            A String denoting the type of the element to be loaded. For
	 *            example: EboHierItem
	 * @param meta -
	 *            An EbiFrameworkElementMeta which holds metadata for the
	 *            element
	 * @param key -
	 *            An EbiKey that contains the information necessary to fetch the
	 *            element from the persistent store.
	 * 
	 * @return A EbiFrameworkElementMemento corresponding to the results of the
	 *         load operation.
	 * @exception EboUnrecoverableSystemException -
	 *                If an unrecoverable system is encountered
	 * @exception EboSecurityException -
	 *                If a security exception has occurred.
	 * 
	 */
	public EbiElementMemento load(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		EbiElementMemento mem = null;
		if ((context == null) || (elementType == null) || (meta == null) || (key == null))
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "1");
		}
		// Only JNDI element metadata can load, store or remove entries here.
		if (!(meta instanceof EbiJndiElementMeta))
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "250");
		}

		try
		{
			EbiJndiElementMeta jMeta = (EbiJndiElementMeta) meta;

			if (getLog().isTrace())
			{
				String keyName = null;
				// key was already checked for null above, so keyName is null only when the key has
				// no names.
				if (key != null)
				{
					String[] keyNames = key.getKeyNames();
					if ((keyNames != null) && (keyNames.length > 0))
					{
						keyName = keyNames[0];
					}
				}
				String keyValue = (key != null) ? (String) key.getKeyValue(keyName) : null;
				String[] args =
					{
						elementType,
						jMeta.getBaseDN(),
						keyName,
						keyValue
				};
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "20", args));
			}

			EbiElementMemento m = jMeta.loadElement(context, key);
			mem = m; // hang on to it outside the try block too
			if (mem == null)
			{
				if (getLog().isTrace())
				{
					getLog().trace(
						getRsrcBundleMgr().buildMessage(
							g_bdlid,
							"4",
							"EboJndiDataAccessor.load()",
							""));
				}
			}
			else
			{
				// We don't want any modifications as a result of the load call
				mem.setAllModified(false);
				// Clearing the modified flags keeps a freshly loaded or stored memento from being
				// written back unchanged. initModified(true) keeps its add/delete state.
				mem.initModified(true); //keep add/delete flags

				if (getLog().isTrace())
				{
					getLog().trace(
						getRsrcBundleMgr().buildMessage(
							g_bdlid,
							"4",
							"EboJndiDataAccessor.load()",
							mem.toString()));
				}

			}
		}
		catch (Exception e)
		{
			// Every failure, including the application errors thrown above, is wrapped as
			// unrecoverable.
			throw new EboUnrecoverableSystemException(e, "");
		}
		return mem;
	}

	/**
	 * Not supported by this accessor.
	 * 
	 * @param context -
	 *            An EbiContext.
	 * @param elementType -
	 *            A String denoting the type of the element to be loaded. For
	 *            example: EboHierItem
	 * @param meta -
	 *            An EbiFrameworkElementMeta which holds metadata for the
	 *            element
	 * @param key -
	 *            An EbiKey that contains the information necessary to fetch the
	 *            element from the persistent store.
	 * 
	 * @return never returns normally
	 * @exception EboUnrecoverableSystemException -
	 *                Always thrown.
	 * @exception EboSecurityException -
	 *                If a security exception has occurred.
	 * 
	 */
	public Collection loadMultiple(
		EbiContext context,
		String elementType,
		EbiElementMeta meta,
		EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"loadMultiple(EbiContext, String, EbiElementMeta, EbiKey)",
			null);
	}

	public Collection loadAll(EbiContext context, String elementType, EbiElementMeta elMeta)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"loadAll(EbiContext, String, EbiElementMeta)",
			null);
	}

	/**
	 * Implementation of EbiFrameworkPersistable.store interface to perform the
	 * store operation on an element data memento of an EboFrameworkElement.
	 * 
	 * @param context -
	 *            An EbiContext.
	 * @param memento -
	 *            An EbiFrameworkElementMemento.
	 * 
	 * @return Always 1
	 * @exception EboUnrecoverableSystemException -
	 *                If an unrecoverable system is encountered
	 * @exception EboSecurityException -
	 *                If a security exception has occurred.
	 * 
	 */
	public int store(EbiContext context, EbiElementMemento memento)
		throws EboUnrecoverableSystemException, EboSecurityException
	{

		if (memento == null)
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "1");
		}

		if (getLog().isTrace())
		{
			getLog().trace(
				getRsrcBundleMgr().buildMessage(
					g_bdlid,
					"4",
					"EboJndiDataAccessor.store()",
					memento.toString()));
		}

		EbiElementMeta elMeta = memento.getElementMeta();
		if (elMeta == null)
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "62");
		}
		if (!(elMeta instanceof EbiJndiElementMeta))
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "250");
		}

		EbiJndiElementMeta jMeta = (EbiJndiElementMeta) elMeta;
		jMeta.storeElement(context, memento);

		memento.setAllModified(false);
		memento.initModified(true); //keep add/delete flags
		return 1;
	}

	/**
	 * Method to perform the delete operation on an element of this object.
	 * 
	 * @param context -
	 *            An EbiContext
	 * @param elementType -
	 *            A String denoting the type of the element to be loaded. For
	 *            example: EboHierItem.
	 * @param meta -
	 *            An EbiFrameworkElementMeta which holds metadata for the
	 *            element
	 * @param key -
	 *            An EbiKey map that contains the information necessary to
	 *            fetch the element from the persistent store. It may contain
	 *            multiple entries.
	 * 
	 * @return Always 1
	 * @exception EboUnrecoverableSystemException -
	 *                If an unrecoverable system is encountered
	 * @exception EboSecurityException -
	 *                If a security exception has occurred.
	 * 
	 */
	public int remove(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (key == null)
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "1");
		}

		if (meta == null)
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "62");
		}
		if (!(meta instanceof EbiJndiElementMeta))
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "250");
		}

		EbiJndiElementMeta jndiMeta = (EbiJndiElementMeta) meta;
		jndiMeta.removeElement(context, key);
		return 1;
	}

	/**
	 * Implementation of EbiFrameworkPersistable.find to perform the query on
	 * the data store.
	 * 
	 * This method implicitly supports hierarchical queries. The query contains
	 * a collection of element types. If there are none, an exception is
	 * thrown. If there is one, it is a 'flat' query. If there are more, the
	 * mementos of each element type found in a search result are added to the
	 * returned Collection.
	 * 
	 * @param context -
	 *            An EbiContext.
	 * @param query -
	 *            An EbiMetaDataQuery, expected to be an EbiJndiMetaDataQuery.
	 * 
	 * @return A Collection of EbiFrameworkElementMemento corresponding to the
	 *         results of the query.
	 * @exception EboUnrecoverableSystemException -
	 *                If an unrecoverable system is encountered
	 * 
	 */
	public Collection find(EbiContext context, EbiMetaDataQuery query) throws EboUnrecoverableSystemException
	{
		ArrayList results = new ArrayList();

		if (query == null)
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "1");
		}

		Collection lElementTypes = query.getElementTypes();
		if ((lElementTypes == null) || (lElementTypes.size() == 0))
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "61");
		}
		Collection metas = query.getElementMetas();
		// Each element type needs exactly one JNDI meta.
		if ((metas == null) || (metas.size() != lElementTypes.size()))
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_exbdlid, "62");
		}

		if (getLog().isTrace())
		{
			getLog().trace(
				getRsrcBundleMgr().buildMessage(
					g_bdlid,
					"8",
					"EboJndiDataAccessor.find(query)",
					lElementTypes.toString()));
		}

		// One QueryElement per element type, in the order of getElementTypes, paired by position
		// with getElementMetas. That is why the two collections must be the same size.
		QueryElement[] lElements = new QueryElement[lElementTypes.size()];

		// Create an ArrayList of the element names.
		ArrayList typeNames = new ArrayList(lElementTypes.size());

		// Create the element memento holder
		int i = 0;
		Iterator iter = lElementTypes.iterator();
		Iterator meterator = metas.iterator();
		while (iter.hasNext())
		{
			String name = (String) iter.next();
			typeNames.add(name);

			QueryElement el = new QueryElement(query.isHierarchical());
			// The cast assumes every meta in the query is an EbiJndiElementMeta; any other kind
			// fails with ClassCastException.
			el.meta = (EbiJndiElementMeta) meterator.next();
			lElements[i] = el;
			i++;
		}

		// Set the lowest level element as not being hierarchical
		int last = lElementTypes.size() - 1;
		// The deepest element type is always flat, so every row of it is returned even when equal
		// to the row before.
		lElements[last].isHierarchical = false;

		try
		{
			EbiJndiMetaDataQuery jndiQuery = (EbiJndiMetaDataQuery) query;
			NamingEnumeration answer = findSearchResults(context, jndiQuery);
			if (answer == null)
			{
				// A null enumeration yields an empty result, not an error.
				return results;
			}

			// Loop through the search results
			try
			{
				while (answer.hasMore())
				{
					SearchResult entry = (SearchResult) answer.next();
					getSelectedProperties(jndiQuery, entry, results, lElements, typeNames);

					// reset arrays. These are for hierarchical usage only.
					for (int j = 0; j < lElements.length; j++)
					{
						// Each search result fills fresh mementos. clear keeps the last one only
						// where the element is hierarchical.
						lElements[j].clear();
					}
				}
			}
			catch (SizeLimitExceededException se)
			{
				// keep the results gathered so far
			}
		}
		catch (NamingException e)
		{
			if (getLog().isTrace())
			{
				getLog().logStackTrace(e);
			}
			// Naming failures are reported with the query string to make the failing filter
			// visible.
			throw new EboRuntimeException(e, getRsrcBundleMgr(), g_exbdlid, "6", query.getQueryString(), "");
		}

		lElements = null;
		typeNames = null;

		// Return the results
		return results;
	}

	public NamingEnumeration findSearchResults(EbiContext context, EbiQuery query)
		throws EboUnrecoverableSystemException
	{
		boolean hasArgs = false;
		DirContext ctx = null;
		try
		{
			EbiJndiQuery jndiQuery = (EbiJndiQuery) query;
			// A DirContext carried by the query takes priority over the caller's session or
			// temporary connection.
			if (jndiQuery.getDirContext() != null)
			{
				ctx = jndiQuery.getDirContext();
			}
			else
			{
				EbiDirectoryConnection conn = getLdapConnection(context);
				if (conn == null)
				{
					// No connection in the session or the context means there is nothing to search
					// with.
					throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_exbdlid, "300", "", null);
				}
				ctx = conn.getDirectoryContext();
			}

			// Build the query string
			if (getLog().isTrace())
			{
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "19", jndiQuery.getQueryString()));
			}

			String searchFilter = jndiQuery.getQueryString();
			// An empty query string falls back to the default objectclass filter so that the
			// search always has a filter.
			if (EboStringMisc.isEmpty(searchFilter))
			{
				searchFilter = getDefaultFilter();
			}
			if ((jndiQuery.getArguments() != null) && (jndiQuery.getArguments().length > 0))
			{
				hasArgs = true;
			}

			NamingEnumeration answer = null;
			// The filter-arguments form of search is used only when there is at least one argument
			// to substitute.
			if (hasArgs)
			{
				answer =
					ctx.search(
						jndiQuery.getContextName(),
						searchFilter,
						jndiQuery.getArguments(),
						jndiQuery.getSearchControls());
			}
			else
			{
				answer = ctx.search(jndiQuery.getContextName(), searchFilter, jndiQuery.getSearchControls());
			}
			return answer;
		}
		catch (NamingException e)
		{
			throw new EboUnrecoverableSystemException(e, "");
		}
	}

	/*
	 * The following methods are not supported by this accessor and always throw.
	 */
	public int create(EbiElementMemento memento) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"create(EbiElementMemento)",
			null);
	}

	public int create(Collection collection) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"create(Collection)",
			null);
	}

	public EbiElementMemento load(String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"load(String, EbiElementMeta, EbiKey)",
			null);
	}

	public Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"loadMultiple(String, EbiElementMeta, EbiKey)",
			null);
	}

	public Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey[] keys)
		throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"loadMultiple(String, EbiElementMeta, EbiKey[])",
			null);
	}

	public Collection loadAll(String elementType, EbiElementMeta meta) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"loadAll(String, EbiElementMeta)",
			null);
	}

	public int store(EbiElementMemento memento) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"store(EbiElementMemento)",
			null);
	}

	public int store(Collection collection) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"store(Collection)",
			null);
	}

	public int remove(String elementType, EbiElementMeta meta, EbiKey key) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"remove(String, EbiElementMeta, EbiKey)",
			null);
	}

	public int remove(String elementType, EbiElementMeta meta, EbiKey[] keys) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"remove(String, EbiElementMeta, EbiKey[])",
			null);
	}

	public int remove(String elementType, EbiElementMeta meta, EbiQueryExpression expression)
		throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"remove(String, EbiElementMeta, EbiQueryExpression)",
			null);
	}

	public Collection find(EbiMetaDataQuery query) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"find(EbiMetaDataQuery)",
			null);
	}

	public int getCount(String elementType, EbiElementMeta meta, EbiKey key) throws EboUnrecoverableSystemException
	{
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"getCount(String, EbiElementMeta, EbiKey)",
			null);
	}

	/**
	 * Method to get the LDAP connection from the session, or from the context
	 * if this is an anonymous search.
	 */
	public EbiDirectoryConnection getLdapConnection(EbiContext context)
	{
		// The session's connection is used first. The temporary value on the context is the
		// fallback for anonymous users without a session connection.
		EbiDirectoryConnection conn =
			(EbiDirectoryConnection) context.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");

		// Check to see if this is an anonymous user
		if (conn == null)
		{
			conn =
				(EbiDirectoryConnection) context.getTemporaryValue(
					"com.syrorio.fw.directory.api.EbiDirectoryConnection");
		}
		return conn;
	}

	public void getProperties(
		EbiElementMemento memento,
		Attributes attributes,
		SearchResult entry,
		String contextName)
		throws NamingException
	{

		String[][] meta = memento.getElementMeta().getPropertyMeta();
		// Format the DN
		String dn = null;
		if (entry != null)
		{
			// An empty context name means the entry name is already the full DN. Otherwise the
			// base is appended, for example "cn=a" with "o=org" gives "cn=a,o=org".
			if (contextName.length() == 0)
			{
				// This is necessary for the entry without a base dn, since
				// the call to {@link SearchCon
				// trols#setReturningObjFlag(boolean)} does not
				// return the distinguished name otherwise.
				dn = entry.getName();
			}
			else
			{
				dn = entry.getName() + "," + contextName;
			}
		}

		// Memento property slots are 1-based, one past the metadata row index.
		for (int i = 0; i < meta.length; i++)
		{
			// Set the property
			getPropertyValue(memento, i + 1, attributes, meta[i], dn);
		}
	}

	/**
	 * Method to build the modification items for the writeable properties of
	 * an EbiElementMemento.
	 * @param memento A EbiElementMemento that contains the memento to add / modify.
	 * @param modOp int The DirContext modification operation for each item.
	 * 
	 * @return Collection of ModificationItems.
	 * 
	 */
	public Collection setProperties(EbiElementMemento memento, int modOp)
	{ 
		String[][] meta = memento.getElementMeta().getWriteablePropertyMeta();
		Collection modifiedAttributes = new ArrayList();
		try
		{
			for (int i = 0; i < meta.length; i++)
			{
				String[] property = meta[i];
				String name = property[0];
				String dataType = property[1];

				// Set the property
				ModificationItem modAttrs = setPropertyValue(memento, property, modOp);
				if (modAttrs != null)
					modifiedAttributes.add(modAttrs);
			}
		}
		catch (Exception e)
		{
			if (getLog().isTrace())
			{
				getLog().logStackTrace(e);
			}
			throw new EboRuntimeException(e, getRsrcBundleMgr(), g_exbdlid, "7", null, null);
		}

		return modifiedAttributes;
	}

	/**
	 * An internal method to create an EbiFrameworkElementMemento which can be added 
	 * to the results of a query.
	 * 
	 * @param elementType A String indicating the element type that this memento holds data for.
	 * @param elMeta A EbiFrameworkElementMeta which holds metadata
	 * for the element
	 * @return EbiElementMemento a empty memento for use in this class.
	 * 
	 */
	private EbiElementMemento getMemento(String elementType, EbiJndiElementMeta elMeta)
	{

		EbiElementMemento mem = new EboElementMemento();
		mem.setElementType(elementType);
		mem.setElementMeta(elMeta);

		return mem;
	}

	private EbiLog getLog()
	{
		if (log == null)
		{
			log = EboLogFactory.getLog(EboLogFactory.FW);
		}
		return log;
	}

	/**
	 * Method to build modification items that remove every writeable
	 * property of an element.
	 * 
	 * @param elMeta An EbiFrameworkElementMeta which holds metadata
	 * for the element
	 * 
	 * @return Collection of ModificationItems.
	 * 
	 */
	private Collection setDeleteProperties(EbiElementMeta elMeta)
	{

		String[][] meta = elMeta.getWriteablePropertyMeta();
		Collection modifiedAttributes = new ArrayList();
		try
		{
			for (int i = 0; i < meta.length; i++)
			{

				String[] property = meta[i];
				String name = property[0];
				String dataType = property[1];

				// Set the property
				ModificationItem modAttrs =
					new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(name, null));
				if (modAttrs != null)
					modifiedAttributes.add(modAttrs);
			}
		}
		catch (Exception e)
		{
			if (getLog().isTrace())
			{
				getLog().logStackTrace(e);
			}
			throw new EboRuntimeException(e, getRsrcBundleMgr(), g_exbdlid, "7", null, null);
		}

		return modifiedAttributes;
	}

	/**
	 * Extracts the value of the specified property from this Entry.  Sets it on the Memento.
	 * 
	 * @param mem
	 *            The EbiFrameworkElementMemento for the entry.
	 * @param elemId The index of the element to fill in the property array.
	 * @param attributes The Entry attributes to extract the values from.
	 * @param meta The metadata for this property.
	 * @param dn The fully-qualified distinguished name of this entry.
	 * @throws NamingException 
	 */
	protected void getPropertyValue(
		EbiElementMemento mem,
		int elemId,
		Attributes attributes,
		String[] meta,
		String dn)
		throws NamingException
	{

		String ldapType = meta[0];
		String propertyType = meta[1];
		String multi = meta[2];

		// For LDAP searches the special attribute '1.1' (One.One) is used
		// to denote the fact that none of the attributes are to be returned.
		// We look for the "dn" property and add the DN to it
		Attribute attribute = attributes.get(ldapType);
		// A "dn" property whose attribute came back missing or empty is filled with the entry's
		// full distinguished name, since the directory does not return it as an attribute.
		if ((ldapType.equalsIgnoreCase("dn")) && ((attribute == null) || (attribute.get() == null)))
		{
			mem.setProperty(elemId, dn);
			return;
		}
		if (attribute == null){
			return;
		}
		
		// When the third metadata column is "true" only the first value of the attribute is read,
		// with Timestamp strings converted. Any other setting reads all values into an array,
		// String[] for String properties and Object[] otherwise.
		if (multi.equals("true"))
		{
			Object value = attribute.get();
			if (value != null)
			{
				if (propertyType.equals("Timestamp"))
				{
					mem.setProperty(elemId, EboLdapSearchHelper.convertTimestamp((String) value));
				}
				else
				{
					mem.setProperty(elemId, value);
				}
			}
		}
		else
		{
			NamingEnumeration values = attribute.getAll();

			if ((values != null) && (values.hasMore()))
			{
				ArrayList magnet = new ArrayList();
				while (values.hasMore())
				{
					Object obj = values.next();
					magnet.add(obj);
				}
				// If property is set, convert back to element meta, as a
				// String[]
				if (magnet.size() > 0)
				{
					if (propertyType.equals("String"))
					{
						String[] newStrings = new String[magnet.size()];
						newStrings = (String[]) magnet.toArray(newStrings);
						mem.setProperty(elemId, newStrings);
					}
					else
					{
						Object[] newObjs = new Object[magnet.size()];
						newObjs = magnet.toArray(newObjs);
						mem.setProperty(elemId, newObjs);
					}
				}
			}
			else
			{
				// getAll gave no values, so the single get value is tried as a fallback.
				Object value = attribute.get();
				if (value != null)
				{
					mem.setProperty(elemId, value);
				}
			}
		}
	}

	/**
	 * Sets an EbiFrameworkElementMemento property into an EboJndiEntry.
	 * 
	 * @param memento The EbiFrameworkElementMemento to extract data from.
	 * @param meta An array containing the metadata for the LDAP property.
	 * @param modOp The DirContext modification operation.
	 * 
	 * @return ModificationItem The modification item to add to the collection to
	 * be used in updating an Entry.
	 * 
	 */
	public ModificationItem setPropertyValue(EbiElementMemento memento, String[] meta, int modOp)
	{

		boolean isDebug = getLog().isTrace();
		String ldapName = meta[0];
		String propertyType = meta[1];
		BasicAttribute ba = null;

		if (propertyType.equals("String") || propertyType.equals("LongVarChar"))
		{

			// Add the property
			String value = (String) memento.getProperty(ldapName);
			ba = new BasicAttribute(ldapName, value);
			if (isDebug)
				getLog().trace(
					getRsrcBundleMgr().buildMessage(g_bdlid, "10", ldapName, value));

		}
		else if (propertyType.equals("Timestamp"))
		{

			// Do nothing for the moment...
		}
		else if (propertyType.equals("Integer"))
		{
			// Add the property
			Integer value = (Integer) memento.getProperty(ldapName);

			if (value == null)
			{
				ba = new BasicAttribute(ldapName, null);
			}
			else
			{
				ba = new BasicAttribute(ldapName, value.toString());
			}
			if (isDebug)
				getLog().trace(
					getRsrcBundleMgr().buildMessage(g_bdlid, "10", ldapName, (value == null) ? null : value.toString()));

		}
		else if (propertyType.equals("Long"))
		{
			// Add the property
			Long value = (Long) memento.getProperty(ldapName);

			if (value == null)
			{
				ba = new BasicAttribute(ldapName, null);
			}
			else
			{
				ba = new BasicAttribute(ldapName, value.toString());
			}
			if (isDebug)
				getLog().trace(
					getRsrcBundleMgr().buildMessage(g_bdlid, "10", ldapName, (value == null) ? null : value.toString()));

		}
		else if (propertyType.equals("Boolean"))
		{
			// Add the property
			Boolean value = (Boolean) memento.getProperty(ldapName);

			if (value == null)
			{
				// A missing Boolean is written as "false" rather than removing the attribute.
				ba = new BasicAttribute(ldapName, "false");
			}
			else
			{
				ba = new BasicAttribute(ldapName, value.toString());
			}
			if (isDebug)
				getLog().trace(
					getRsrcBundleMgr().buildMessage(g_bdlid, "10", ldapName, (value == null) ? null : value.toString()));

		}
		else if (propertyType.equals("LongVarBinary"))
		{

			// Add the property
			byte[] value = (byte[]) memento.getProperty(ldapName);
			// An empty byte array is treated like null and written as an attribute with no value.
			if ((value == null) || (value.length == 0))
			{
				ba = new BasicAttribute(ldapName, null);
			}
			else
			{
				ba = new BasicAttribute(ldapName, value);
			}
			if (isDebug)
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "10", ldapName, null));

		}
		// Every supported property type yields an item, even when the value is null. Timestamp and
		// unknown types yield no item, and setProperties skips them.
		if (ba == null)
			return null;
		return new ModificationItem(modOp, ba);
	}

	/**
	 * Returns a byte array built from the contents of the input stream.
	 * 
	 * @param in
	 *            The InputStream to read.
	 * @return A byte array representing the contents of the specified
	 *         InputStream.
	 */
	private byte[] copyStreamToByteArray(InputStream in)
	{

		if (in == null)
		{
			return null;
		}

		byte[] buf = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try
		{
			int len = 0;

			// read returns -1 at end of stream. A read error ends the copy and returns the bytes
			// read so far.
			while ((len = in.read(buf)) >= 1)
			{
				out.write(buf, 0, len);
			}

		}
		catch (IOException io)
		{
			if (getLog().isTrace())
			{
				getLog().logStackTrace(io);
			}
		}

		return out.toByteArray();
	}

	/*
	 *  Caches the metadata for the element types.
	 */
	private static synchronized String[][] getMetaProperties(String elementType, EbiElementMeta elemMeta)
	{

		String[][] meta = null;

		// Check the properties cache, to avoid loading this way too often
		if (g_metaProps.containsKey(elementType))
		{
			meta = (String[][]) g_metaProps.get(elementType);
		}
		else
		{
			meta = elemMeta.getPropertyMeta();
			g_metaProps.put(elementType, meta);
		}

		return meta;
	}

	private void getSelectedProperties(
		EbiJndiMetaDataQuery query,
		SearchResult entry,
		Collection collection,
		QueryElement[] lElements,
		ArrayList typeNames)
		throws NamingException
	{
		// Initialize all of the variables
		Iterator iterator = query.getSelectedColumnIndices().iterator();
		int elementIndex = 1;
		Attributes attributes = entry.getAttributes();
		String subProcessName = "EboJndiDataAccessor.getSelectedProperties():";
		String[] args =
			{
				subProcessName,
				"",
				""
		};

		String dn = null;
		// Format the DN
		String contextName = query.getContextName();
		// Same DN rule as getProperties: the entry name alone when there is no base, otherwise the
		// name followed by "," and the context name.
		if (contextName.length() == 0)
		{
			// This is necessary for the entry without a base dn, since the
			// call to {@link SearchCon
			// trols#setReturningObjFlag(boolean)} does not
			// return the distinguished name otherwise.
			dn = entry.getName();
		}
		else
		{
			dn = entry.getName() + "," + contextName;
		}
		// Process all of the properties of this Entry
		while (iterator.hasNext())
		{
			Object[] selection = (Object[]) iterator.next();
			String ldapName = (String) selection[0]; // element type name
			// The selection names its element type, and its position in typeNames picks the
			// matching QueryElement. An unknown type is skipped but still counts as a column, so
			// elementIndex stays aligned with the selection order.
			int index = typeNames.indexOf(ldapName); // element location index
			if (index < 0)
			{
				elementIndex++;
				continue;
			}
			QueryElement qEl = lElements[index];
			EbiJndiElementMeta elemMeta = qEl.meta;
			// Create the memento
			Integer index2 = (Integer) selection[1]; // element property index
			int pos = index2.intValue();
			String[][] meta = getMetaProperties(ldapName, elemMeta);

			// Set the EbiFrameworkElementMemento's property
			if (pos > 0)
			{
				EbiElementMemento mem = qEl.mem;
				if (mem == null)
				{
					mem = getMemento(ldapName, elemMeta);
					qEl.mem = mem;
				}

				if (getLog().isTrace())
				{
					args[1] = Integer.toString(elementIndex);
					args[2] = ldapName + ": " + Integer.toString(pos);
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "9", args));
				}
				// pos is 1-based: 0 means the selection carries no property for this element, and
				// a value n reads row n-1 of the cached property metadata into memento slot n.
				getPropertyValue(mem, pos, attributes, meta[pos - 1], dn);
			}
			// increment the column count
			elementIndex++;
		}

		// Remove any duplicate mementos
		for (int j = 0; j < lElements.length; j++)
		{
			QueryElement qElem = lElements[j];
			// Only the first element is always kept. A lower element whose memento has no non-null
			// property is dropped so that an empty child row adds nothing to the results.
			if (isNullMemento(qElem, j))
			{
				qElem.mem = null;
				continue;
			}
			// For hierarchical elements, a memento equal to the one from the previous search
			// result is the same parent repeated on another row and is not added again.
			if (qElem.isHierarchical)
			{
				if (isDuplicateMemento(qElem))
				{
					continue;
				}
			}
			collection.add(qElem.mem);

			if (getLog().isTrace())
			{
				getLog().trace(
					getRsrcBundleMgr().buildMessage(
						g_bdlid,
						"4",
						"EboJndiDataAccessor.find()",
						qElem.mem.toString()));
			}
		}

	}

	private boolean isNullMemento(QueryElement qElem, int index)
	{
		//always add the top level
		if (index == 0)
		{
			return false;
		}
		EbiElementMemento mem = qElem.mem;
		// No property names at all counts as an empty memento.
		Collection propNames = mem.getPropertyNames();
		if (propNames == null)
		{
			return true;
		}

		Iterator iter = propNames.iterator();
		while (iter.hasNext())
		{
			String name = (String) iter.next();
			if (mem.getProperty(name) != null)
			{
				return false;
			}
		}
		return true;
	}
	/*
	 * Utility method to compare the EbiFrameworkElementMemento of queryElement.
	 * @return boolean True if the two mementos are equal, False otherwise.
	 */
	private boolean isDuplicateMemento(QueryElement qElem)
	{

		// With no previous memento, the first row is never a duplicate.
		if ((qElem.mem != null) && (qElem.oldMem != null))
		{
			if (qElem.mem.equals(qElem.oldMem))
			{
				return true;
			}
		}
		return false;
	}

	/*
	 * An internal class to temporarily hold query data.
	 */
	private class QueryElement
	{
		private EbiJndiElementMeta meta = null;
		private EbiElementMemento mem = null;
		private EbiElementMemento oldMem = null;
		private boolean isHierarchical;
		private boolean isNull;

		void clear()
		{
			// Hierarchical elements keep the previous row's memento for the duplicate check on the
			// next result. Flat elements forget it, so they are never treated as duplicates.
			if (isHierarchical)
			{
				oldMem = mem;
			}
			else
			{
				oldMem = null;
			}
			mem = null;
		}

		QueryElement(boolean hierarchical)
		{
			isHierarchical = hierarchical;
		}
	}

	// Called by queries
	private static String getDefaultFilter()
	{
		// Built lazily and shared by all instances. Concurrent first calls may each build it,
		// which is harmless only if genExpression always returns the same filter.
		if (g_DefaultFilter != null)
		{
			return g_DefaultFilter;
		}
		else
		{
			g_DefaultFilter = EboLdapSearchHelper.genExpression(OBJECTCLASS,
				null, 15, false);
			return g_DefaultFilter;
		}
	}

	/**
	 * Method to return the Framework Resource Bundle Manager for this 
	 * application.
	 * @return EboRsrcBundleMgr The Resource Bundle Manager
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		// The bundle manager is looked up on every call, not held by this instance.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
