/*
 * Walks a SessionAttrs by its attribute IDs and returns, for each ID, the copy that
 * SessionAttrs.get produces.
 */
package com.novell.service.session;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SessionAttrEnumerator implements Enumeration
{
	private static final boolean S_DEBUG = false;
	private static final boolean DEBUG = false;
	private static final boolean I_DEBUG = false;

	private SessionAttrs attributes;
	private Enumeration enum_;

	public SessionAttrEnumerator(SessionAttrs atrs) throws SessionException
	{
		super();
		attributes = atrs;
		enum_ = attributes.getSessionAttrIds();
	}

	public boolean hasMoreElements()
	{
		return(enum_.hasMoreElements());
	}

	public SessionAttr next() throws NoSuchElementException
	{
		return((SessionAttr)nextElement());
	}

	public SessionAttr[] next(int numberOfSessionAttrs)
	{
		// The array always has the requested length. If the IDs run out early, the remaining slots
		// stay null, so asking for 5 with 3 left gives 3 entries and then 2 nulls.
		SessionAttr[] tmp = new SessionAttr[numberOfSessionAttrs];

		try
		{
			for(int i = 0; i<numberOfSessionAttrs; i++)
				tmp[i] = next();
		}
		catch(NoSuchElementException ex)
		{
		}

		return(tmp);
	}

	public Object nextElement() throws NoSuchElementException
	{
		Object returnObject = null;
		String attrId = (String)enum_.nextElement();

		try
		{
			returnObject = attributes.get(attrId);
		}
		catch(SessionException ex)
		{
			// An ID whose entry has vanished since enumeration began is reported as the end of
			// elements.
			throw(new NoSuchElementException());
		}

		return(returnObject);
	}
}
