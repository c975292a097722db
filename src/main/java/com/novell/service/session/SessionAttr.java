/*
 * Pairs an attribute ID with a value, with optional case-insensitive matching for String values,
 * and serves as the entry type of SessionAttrs.
 */
package com.novell.service.session;

import java.io.Serializable;

public class SessionAttr implements Cloneable,Serializable
{
	protected Object value = null;
	protected String attrId = null;
	protected boolean ignoreCase = false;

	public SessionAttr(String attrId,Object value)
	{
		super();
		this.attrId = attrId;
		this.value = value;
	}

	/** Use only on String values! */
	public SessionAttr(String attrId,String value,boolean ignoreCase)
	{
		this(attrId,(Object)value);
		this.ignoreCase = ignoreCase;
	}

	/**
	 * Rebuilds through the matching constructor so ignoreCase survives for String values; the
	 * value reference itself is shared, not copied.
	 */
	public Object clone()
	{
		if(value instanceof String)
			return(new SessionAttr(attrId,(String)value,ignoreCase));
		else
			return(new SessionAttr(attrId,value));
	}

	/**
	 * IDs must match exactly. Only this side's ignoreCase decides whether values compare with
	 * equalsIgnoreCase, so a.equals(b) can differ from b.equals(a) when the flags differ.
	 */
	public boolean equals(Object attr1)
	{
		if(attr1==null || !(attr1 instanceof SessionAttr)) return(false);

		SessionAttr thisAttr = this;
		SessionAttr thatAttr = (SessionAttr)attr1;

		if(thisAttr.getSessionAttrId().equals(thatAttr.getSessionAttrId()))
		{
			if(ignoreCase)
			{
				if(((String)thisAttr.getValue()).equalsIgnoreCase
					((String)thatAttr.getValue()))
						return(true); // equal!
			}
			else if(thisAttr.getValue().equals(thatAttr.getValue()))
				return(true); // equal!
		}
		return(false);
	}

	public String getSessionAttrId() { return(attrId); }
	public Object getValue() { return(value); }

	public String toString()
	{
		return(attrId+": "+value+": case "+(ignoreCase?"ignore":"sensitive"));
	}
}
