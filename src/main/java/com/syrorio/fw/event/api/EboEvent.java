/*
 * A serializable event holding one object, whose equality and hashing rest on that object.
 */
package com.syrorio.fw.event.api;

import java.io.Serializable;

/**
 * EboEvent carries the object an event refers to.
 */
public class EboEvent

	implements
		Serializable
{
	protected Object m_object = null;
	
	public Object getObject()
	{
		return m_object;
	}

	public void setObject(Object object)
	{
		m_object = object;
	}

	public int hashCode()
	{
		return this.getClass().getName().hashCode() + (m_object != null ? m_object.hashCode() : 0);
	}

	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj instanceof EboEvent)
		{
			Object other = ((EboEvent) obj).getObject();
			// Two null objects count as equal, and any EboEvent subclass is accepted, so events of
			// different classes carrying equal strings compare equal.
			result = (m_object == null && other == null) || (m_object != null && m_object.equals(other));
		}
		return result;
	}
	
	public String toString()
	{
		return this.getClass().getName() +  "; object: " + m_object + ".";
	}
	
}
