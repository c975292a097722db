package com.syrorio.fw.persist.jndi.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistRsrc;
import com.syrorio.fw.persist.jndi.api.EbiJndiElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Base element meta for elements stored in a JNDI directory.
 */
public abstract class EboElementMeta
    extends com.syrorio.fw.persist.impl.EboElementMeta
    implements EbiJndiElementMeta
{	
	private static final String g_exbdlid = EboPersistExceptionRsrc.BUNDLE_ID;
	private static final String g_bdlid   = EboPersistRsrc.BUNDLE_ID;
	
	private HashMap m_singleValueHash = null;
	/**
	 * Construct an EboElementMeta instance.
	 */
	public EboElementMeta()
	{
		super();
	}

	/**
	 * Returns array containing primary key names. Subclasses should override
	 * this method if they define a primary key.
	 * <p>
	 * NOTE: For JNDI, primary keys are either the DN or another unique searchable attribute.
	 * Since meta-data is only defined for attributes & not OBJECTCLASSES, this
	 * returns null.
	 */
	public String[] getPrimaryKeys()
	{
		return null;
	}
	
	/** 
	 * Returns an array of <code>String</code> arrays containing information
	 * for the each property on the element this meta data describes.
	 * <p><b>NOTE:</b> The following indices refer to the contents of 
	 * each String[] in the returned array.
	 * @return <code>String[][]</code> with the following contents
	 * related to each property of the Element:<br>
	 * <pre>
	 * 0. property name
	 * 1. java class name of the property type. If singleValued, then the
	 *    java class name will give the precise type.  If multi-valued, then the 
	 *    returned java class will be the component type of the multi-valued 
	 *    array.  Types are returned exactly as found in the schema 
	 *    (i.e. <code>printableString</code>, <code>cis</code>, etc)
	 * 2. "true" if the property is single valued or "false" if multi-valued
	 * </pre>    */
	   public abstract String[][] getPropertyMeta();
	   
	  /**
	   * Returns true if this property represented by this element's java class instance is single-
	   * or multi-valued
	   * @param javaProperty the name of the java class property
	   * @return true if the property represents a single- or multi-valued property
	   */
	  public boolean isPropertySingleValued(String javaProperty)
	   {
		  // The map is built lazily from getPropertyMeta(), so an unknown property name yields
		  // null here.
		  String isSingleValued = (String)getSingleValueHashMap().get(javaProperty);
		  if(isSingleValued == null)
		  {
			// Properties not declared in the property meta are rejected rather than defaulting to
			// multi-valued.
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_exbdlid,
				"301",
				javaProperty,
				null);
		  }
		// Only a case-insensitive "true" counts as single valued; any other text reads as false.
		return Boolean.valueOf(isSingleValued).booleanValue();
	   }
	
	/**
	 * Get the searchBase parameter.
	 * @return the search base string
	 */
	public abstract String getBaseDN();
	
	/**
	 * Get the search scope
	 * @return the search scope
	 */
	public abstract int getScope();
	
	/**
	 * Create the element represented by this object.
	 * @param ctx An EbiContext 
	 * @param memento An EbiElementMemento
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public abstract void createElement(EbiContext ctx, EbiElementMemento memento)
	    throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Load the Element represented by the specified key
	 * @param ctx An EbiContext 
	 * @param key Key identifying the Element to be loaded
	 * @return a EbiElementMemento containing the loaded data
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public abstract EbiElementMemento loadElement(EbiContext ctx, EbiKey key)
	    throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Load the Elements represented by the specified key
	 * @param ctx An EbiContext 
	 * @param key Key identifying the Element to be loaded.  If all fields are blank
	 * then all Entities will be loaded from the data-base.  If the key contains 
	 * "%" or "_" characters then a wild card search will be performed.
	 * @return an array of EbiElementMemento objects
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public abstract EbiElementMemento[] loadMultipleElements(EbiContext ctx, EbiKey key)
	    throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Store the element represented by the specified memento object.
	 * @param ctx An EbiContext
	 * @param memento EbiElementMemento containing the Element to be stored
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public abstract void storeElement(EbiContext ctx, EbiElementMemento memento)
	    throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Remove the Element represented by the specified key.  
	 * @param ctx An EbiContext
	 * @param key Key identifying the Element to be removed
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	public void removeElement(EbiContext ctx, EbiKey key)
	    throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Removal is unsupported by default; subclasses that allow it must override this method.
		throw new EboUnrecoverableSystemException(
			null,
			getRsrcBundleMgr(),
			g_exbdlid,
			"71",
			"removeElement(EbiContext, EbiKey)",
			null);
	}
	
	/**
	 * @see com.syrorio.fw.persist.api.EbiElementMeta#getPropertySize(java.lang.String)
	 */
	public int getPropertySize(String propName)
	{
		return 0;
	}
	
	/**
	 * @see com.syrorio.fw.persist.api.EbiElementMeta#getPropertyDecimalDigits(java.lang.String)
	 */
	public int getPropertyDecimalDigits(String propName)
	{
		return 0;
	}
	
	public EbiDirectoryConnection getLdapConnection(EbiContext ctx)
	{
		return getJndiDataAccessor().getLdapConnection(ctx);
	}
	
	/**
	 * Get a memento object for this meta instance.
	 * @param elementType the type of element for which to get the memento
	 * @return a memento
	 */
	protected EbiElementMemento getMemento(String elementType,
	                                       EbiJndiElementMeta meta)
	{
		EbiElementMemento memento =  new EboElementMemento();
		memento.setElementType(elementType);
		memento.setElementMeta(meta);
		
		return memento;
	}
	
	/**
	 * Load the Element represented by the specified key
	 * @param ctx An EbiContext 
	 * @param key Key identifying the Element to be loaded
	 * @return a EbiElementMemento containing the loaded data
	 * @exception EboUnrecoverableSystemException if an unrecoverable system exception occurs 
	 */
	protected EbiElementMemento loadElement(EbiContext ctx, EbiKey key, String elementType)
	    throws EboUnrecoverableSystemException, EboSecurityException
	{
		EbiElementMemento memento = null;
		DirContext        dc      = null;
		// Without a directory connection nothing can be read, so this fails before the key is
		// examined.
		EbiDirectoryConnection    ls      = getLdapConnection(ctx);
		if (ls == null)
			throw new EboApplicationException(null,
			                                  getRsrcBundleMgr(),
			                                  g_exbdlid,
			                                  "300");
		
		// What are the key names?  There should only be one!
		String[] keyNames = key.getKeyNames();
		// Only the first key name is used; any further names are ignored.
		if(keyNames == null || keyNames.length == 0)
		{
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_exbdlid,
				"201");
		}
		// Take the first key name as the name of the attribute
		String keyName = keyNames[0];
		
		// Get the key value, make sure it is a string
		Object objVal = key.getKeyValue(keyName);
		// A non-String key value fails here with a ClassCastException rather than the empty-key
		// error below.
		String keyVal = (String) objVal;
		if(EboStringMisc.isEmpty(keyVal))
		{
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_exbdlid,
				"202");
		}
		
		try
		{
			dc = ls.getDirectoryContext();
			if (keyName.equals(FULL_DN))
			{
				// Just do a straight get...
				Attributes props = dc.getAttributes(keyVal);
				// The timestamp is requested separately because a plain attribute fetch does not
				// return operational attributes.
				Attributes attr  = dc.getAttributes(keyVal, new String[] {MODIFY_TIMESTAMP});
				
				// Check if we have properties, if so create memento with
				// the properties...
				if ((props != null) && (props.size() > 0))
				{
					// Create a memento to hold the property values...
					memento = getMemento(elementType, this);
					
					// Now create the properties in the memento object.
					getJndiDataAccessor().getProperties(memento, props, null, keyVal);
				}
				else if(getLog().isTrace())
				{
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "26"));
				}
				// Check if we have modify timestamp property...
				setTimestamp(memento, attr);
			}
			else
			{
				SearchControls sc = new SearchControls();
				sc.setSearchScope(getScope());
				
				// The key value is escaped so filter metacharacters in it match literally instead
				// of changing the filter, e.g. "a*b" becomes "a\2ab".
				String filter = "(" + keyName + "=" + escapeFilterValue(keyVal) + ")";
				String baseDN = getBaseDN();
				
				// Do the get...
				if(getLog().isTrace())
				{
					String[] traceStrings = new String[4];
					traceStrings[0] = elementType;
					traceStrings[1] = baseDN;
					traceStrings[2] = filter;
					traceStrings[3] = Integer.toString(getScope());
					getLog().trace(
						getRsrcBundleMgr().buildMessage(
							g_bdlid, 
							"24", 
							traceStrings));
				}
				NamingEnumeration srrs = dc.search(baseDN, filter, sc);
				// No match returns null, the same outcome as a not-found entry in the DN branch.
				if ((srrs == null) || (srrs.hasMore() == false))
				{
					if(getLog().isTrace())
						getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "25"));
					return null;
				}
				
				// Get the first (should be only) element...
				SearchResult sr    = (SearchResult) srrs.next();
				// Only the first result is used; further matches from a non-unique key are
				// ignored.
				Attributes   props = sr.getAttributes();
				
				// Check if we have properties, if so create memento with
				// the properties...
				if ((props != null) && (props.size() > 0))
				{
					// Create a memento to hold the property values...
					memento = getMemento(elementType, this);
					
					// Now create the properties in the memento object.
					getJndiDataAccessor().getProperties(memento, props, sr, baseDN);
				}
				else if(getLog().isTrace())
				{
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "26"));
				}
				
				// First get property FULL_DN and then get timestamp property for that element...
				String       fullDN    = (String) memento.getProperty(FULL_DN);
				// If the found entry had no attributes the memento is still null here and this
				// line throws a NullPointerException.
				Attributes   tsAttr    = dc.getAttributes(fullDN, new String[] {MODIFY_TIMESTAMP});
				setTimestamp(memento, tsAttr);
			}
		}
		catch (NameNotFoundException eNotFound)
		{
			// The element couldn't be found, just return null
			memento = null;
		}
		catch (NamingException e)
		{
			throw new EboRuntimeException(
				e,
				getRsrcBundleMgr(),
				g_exbdlid,
				"304",
				keyName,
				keyVal);
		}
		return memento;
	}

	/**
	 * Escapes the characters that have a special meaning in an LDAP search
	 * filter value.
	 */
	private static String escapeFilterValue(String value)
	{
		// Each special character becomes a backslash followed by its two-digit hex code; the
		// backslash itself must be escaped too so existing escapes are not reinterpreted.
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': escaped.append("\\5c"); break;
				case '*':  escaped.append("\\2a"); break;
				case '(':  escaped.append("\\28"); break;
				case ')':  escaped.append("\\29"); break;
				case '\0': escaped.append("\\00"); break;
				default:   escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private void setTimestamp(EbiElementMemento memento, Attributes timeAttr)
		throws NamingException
	{
		Timestamp timestamp = null;
		// Without a timestamp attribute the current time is used, so the memento always carries a
		// modify timestamp.
		if (timeAttr != null)
			timestamp = EboLdapSearchHelper.convertTimestamp((String) timeAttr.get(MODIFY_TIMESTAMP).get());
		else
			timestamp = new Timestamp((new Date().getTime()));
		
		memento.setProperty(MODIFY_TIMESTAMP, timestamp);
	}
	
	protected void storeElement(EbiContext ctx, EbiElementMemento memento, 
								String[] skipAttributes)
	    throws EboUnrecoverableSystemException, EboSecurityException
    {
		HashMap skipMap = null;
		// Names in skipAttributes are excluded from every kind of modification, including removal.
		if(skipAttributes != null && skipAttributes.length > 0)
		{
			skipMap = new HashMap();
			for (int i = 0; i < skipAttributes.length; i++)
			{
				skipMap.put(skipAttributes[i], skipAttributes[i]);
			}
		}
		
		EbiDirectoryConnection       ls       = getLdapConnection(ctx);
		ArrayList           list     = new ArrayList();
		DirContext          dc       = null;
		ModificationItem    mod      = null;
		ModificationItem[]  mods     = null;
		BasicAttribute      attr     = null;
		byte[]              bval     = null;
		String              sval     = null;
		String              type     = null;
		String              name     = null;
		Object    	    val      = null;
		String[]               vals     = null;
		
		if (ls == null)
			throw new EboApplicationException(null,
			                                  getRsrcBundleMgr(),
			                                  g_exbdlid,
			                                  "300");
		
		// Setup the modifications attributes...
		String[][] meta = getPropertyMeta();
		for (int i = 0; i < meta.length; ++i)
		{
			vals = meta[i];
			name = vals[0];
			
			// If an attribute is not to be considered for update, simply ignore it.
			if(skipMap != null && skipMap.containsKey(name))
				continue;
			
			type = vals[1];
			attr = null;
			
			// Attributes without a non-empty value must not be written with a
			// null value, so track whether any value was found.
			boolean haveValues = false;
			
			// Only the exact text "true" marks a single-valued property here; single-valued types
			// other than String and ByteArray get no attribute and produce no modification.
			if ( vals[2].equals("true")  )
			{
				if ( type.equals("String") )	// a single-valued string
				{
					val = memento.getProperty(name);
					if (val != null)
						attr = new BasicAttribute(name, val);
				}
				else if( type.equals("ByteArray"))
				{
					bval = (byte[]) memento.getProperty(name);
					attr = new BasicAttribute(name,bval);
				}
				// A single-valued string counts as having a value only when the memento holds one;
				// other single-valued properties always count as having a value.
				haveValues = (attr != null || !type.equals("String"));
			}
			else				// multi-valued
			{
				val = memento.getProperty(name);
				if(val instanceof String[])
				{
					vals = (String[]) val;
					
					// An empty array produces no modification at all for this property, not even a
					// removal.
					if(vals.length == 0)
						continue;

					for (int j = 0; j < vals.length; j++)
					{
						sval = vals[j];
						// Null and empty strings are dropped, so an array of only empty values
						// leaves haveValues false and can turn into a removal.
						if (sval != null  && sval.length() > 0)
						{
						    if(attr == null)
							attr = new BasicAttribute(name);
							
							if(haveValues == false)
								haveValues = true;
							
							attr.add(sval);
						}
					}
				}
				else if(val instanceof Object[])
				{
					Object[] objArray = (Object[]) val;
					
					if ( objArray.length == 0 )
						continue;
					for (int j = 0; j < objArray.length; j++)
					{
						// Elements of a non-String object array are assumed to be byte arrays.
						bval = (byte[]) objArray[j];
						if (bval != null && bval.length > 0)
						{
							if (attr == null)
								attr = new BasicAttribute(name);
							
							haveValues = true;
							
							attr.add(bval);
						}
					}
				}
				else
				{
					attr = new BasicAttribute(name, val);
					
					if(haveValues == false)
						haveValues = true;
				}
			}
			mod = null;
			
			// Replace if the attribute should be replaced...
			if (memento.isModified(name) && haveValues && attr != null)
			{
				if(getLog().isTrace())
				{
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "22", name));
				}
				mod = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
			} 
			// New attributes added to the memento should already be set but
			// this code checks if the attribute is to be added... 
			else if (memento.isNew(name) && attr != null)
			{
				if(getLog().isTrace())
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "21", name));
				
				mod = new ModificationItem(DirContext.ADD_ATTRIBUTE, attr);
			} 
			// Removed attributes are here because they are either modified and
			// don't have values or because they are marked as removed in the
			// memento's registry...
			else if (memento.isRemoved(name) ||
			         (memento.isModified(name) && haveValues == false))
			{
				if(getLog().isTrace())
				{
					getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "23", name));
				}
				// Make sure the attribute is defined for removal.
				// It must be defined, but it doesn't need any values
				if (attr == null)
					attr = new BasicAttribute(name);
				
				mod = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
			}
			
			// Check if the real modification should be added...
			if (mod != null)
				list.add(mod);
		}
		
		// Check if there are any updates, if not just return...
		if (list.size() == 0)
		{
			if(getLog().isTrace())
			{
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "27"));
			}
			return;
		}
		
		// Build array of updates and commit them...
		mods = new ModificationItem[list.size()];
		list.toArray(mods);
		
		try
		{
			// Get full DN from memento...
			String fullDN = (String)memento.getProperty(FULL_DN);
			// The entry is addressed by the DN held on the memento, so a memento lacking FULL_DN
			// cannot be stored.
			if(fullDN == null)
			{
				throw new EboRuntimeException(
					null,
					getRsrcBundleMgr(),
					g_exbdlid,
					"303",
					null,
					null);
			}
			if(getLog().isTrace())
			{
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid, "28", fullDN));
			}
			// Save the changes to the DIT for this object's entry.
			dc      = ls.getDirectoryContext();
			dc.modifyAttributes(fullDN, mods);
		}
		catch (Exception e)
		{
			// Every failure, including the missing-DN error above, is rethrown as an unrecoverable
			// system exception.
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		}
    }
	
	protected EboJndiDataAccessor getJndiDataAccessor()
	{
		EboJndiDataAccessor dataAccessor = null;
		try
		{
			// Use the factory to generate the data accessor
			dataAccessor = (EboJndiDataAccessor) EboFactory.getDataAccessor(EboJndiDataAccessor.DA_JNDI);
		}
		catch(EboFactoryException efe)
		{
			// A factory failure is converted to an unchecked exception, so callers never see a
			// null accessor from this method.
			throw new EboRuntimeException(efe, "");
		}
		return dataAccessor;
	}
	
	/**
	 * Return a HashMap of property name to single-valued flag for this object.
	 */
	private HashMap getSingleValueHashMap()
	{
		if(m_singleValueHash == null)
		{
			// Built once per instance; changes to getPropertyMeta() afterwards are not seen by
			// isPropertySingleValued.
			m_singleValueHash = new HashMap(89);
			String[][] meta = getPropertyMeta();
			for (int i = 0; i < meta.length; ++i)
			{
				String[] vals = meta[i];
				String isSingle = vals[2];
				// A missing flag is stored as "false", so such properties count as multi-valued.
				if(isSingle == null)
					isSingle = "false";
				m_singleValueHash.put(vals[0], isSingle);	
			}
		}
		return m_singleValueHash;	
	}
	
	
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
