/*
 * Keeps session attributes keyed by their ID in a Hashtable, storing and handing out copies so
 * callers never hold the stored instances. add refuses duplicates, merge adds only missing IDs,
 * and modify overwrites. matchesSubset checks that every attribute of another set is present here
 * with an equal value.
 */
package com.novell.service.session;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SessionAttrs implements Serializable
{
	private static final boolean S_DEBUG = false;
	private static final boolean DEBUG = false;
	private static final boolean I_DEBUG = false;

	protected Hashtable attributes = null;

	public SessionAttrs() throws SessionException
	{
		super();
		attributes = new Hashtable();
	}

	public void add(SessionAttr attr) throws SessionException
	{
		// Throws SessionAttrInUseException for an ID already present; the stored entry is a clone
		// of the argument.
		if(attributes.get(attr.getSessionAttrId())!=null)
			throw(new SessionAttrInUseException(attr.getSessionAttrId())); // don't overwrite
		attributes.put(attr.getSessionAttrId(),attr.clone());
	}

	public void add(String sessionAttrId,Object value) throws SessionException
	{
		add(new SessionAttr(sessionAttrId,value));
	}

	public int count() throws SessionException
	{
		return(attributes.size());
	}

	public SessionAttr get(String sessionAttrId) throws SessionException
	{
		Object obj = attributes.get(sessionAttrId);

		// A missing ID throws SessionAttrNotFoundException rather than returning null.
		if(obj==null)
			throw(new SessionAttrNotFoundException(sessionAttrId));
		else
			return((SessionAttr)((SessionAttr)obj).clone());
	}

	public SessionAttrEnumerator getAttributes() throws SessionException
	{
		return(new SessionAttrEnumerator(this));
	}

	public Enumeration getSessionAttrIds() throws SessionException
	{
		return(attributes.keys());
	}

	public Object getValue(String sessionAttrId) throws SessionException
	{
		return(get(sessionAttrId).getValue());
	}

	/**
	 * Each attribute of the argument is compared with its own equals, so its ignoreCase setting
	 * governs. A missing ID makes get throw, which the catch turns into false, and an empty
	 * argument yields true.
	 */
	public boolean matchesSubset(SessionAttrs attrs) throws SessionException
	{
		SessionAttrEnumerator enum_ = attrs.getAttributes();

		try
		{
			while(enum_.hasMoreElements())
			{
				SessionAttr other = enum_.next();
				SessionAttr mine = null;

				if((mine = get(other.getSessionAttrId()))==null) return(false);
				if(!other.equals(mine)) return(false);
			}
		}
		catch(Exception ex)
		{
			return(false); // something unexpected, anyway!
		}

		return(true); // looks like a subset to me
	}

	/**
	 * Entries already here win: a duplicate ID is skipped rather than replaced.
	 */
	public void merge(SessionAttrs attrs) throws SessionException
	{
		SessionAttrEnumerator enum_ = attrs.getAttributes();

		while(enum_.hasMoreElements())
		{
			try
			{
				add(enum_.next()); // will check for matches, only add
			}
			catch(SessionAttrInUseException ex)
			{
			}
		}
	}

	public void modify(SessionAttr attr) throws SessionException
	{
		attributes.put(attr.getSessionAttrId(),attr.clone()); // don't care if not there now
	}

	public void modify(SessionAttrs attrs) throws SessionException
	{
		SessionAttrEnumerator enum_ = attrs.getAttributes();

		while(enum_.hasMoreElements())
			modify(enum_.next());
	}

	/**
	 * Unlike the other modify forms, this stores the new attribute without cloning, and the
	 * attribute is always case-sensitive.
	 */
	public void modify(String sessionAttrId,Object value) throws SessionException
	{
		attributes.put(sessionAttrId,new SessionAttr(sessionAttrId,value)); // don't care if not there now
	}

	public void remove(String sessionAttrId) throws SessionException
	{
		attributes.remove(sessionAttrId); // don't care if not there now
	}

	public String toString()
	{
		return("SessionAttrs$:"+attributes.toString());
	}
}
