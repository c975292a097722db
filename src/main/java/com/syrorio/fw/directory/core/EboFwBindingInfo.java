package com.syrorio.fw.directory.core;

import com.syrorio.fw.directory.persist.api.EbiFwBindingInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;
import java.util.Date;

/**
 * EboFwBindingInfo represents a row in the AUTHGROUPBINDINGS table
 */
public class EboFwBindingInfo extends EboFrameworkElement implements EbiFwBindingInfo
{		
	/**
	 * Error codes thrown below, such as "53", "54" and "55", are keys in
	 * EboDirectoryExceptionRsrc, not in the message bundle above.
	 */
	private final static String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;
	
	/**
	 * The interface name passed up is a plain string, so it has to be kept in step if
	 * EbiFwBindingInfo is moved or renamed.
	 */
	public EboFwBindingInfo()
	{
		super("com.syrorio.fw.directory.persist.api.EbiFwBindingInfo");
	}

	/**
	 * @return the element uuid
	 */
	 public String getElementUUID()
	 {
		if(super.m_memento != null)
		{
			// Getters return null while no memento is attached, so they can be called on a fresh
			// or unloaded element without throwing.
			return (String) super.m_memento.getProperty("AUTHGROUPBINDINGS.GROUPIID");
		}
		return null;
	}
	
	/**
	 * @return the group uuid
	 */
	 public String getGroupUUID()
	 {
		if(super.m_memento != null)
		{
			return (String) super.m_memento.getProperty("AUTHGROUPBINDINGS.GROUPIID");
		}
		return null;
	}

	/**
	 * Sets the uuid of the group that was bound to this association
	*/
	public void setGroupUUID(String groupUUID)
	{
		// A read-only element rejects every change with error "53" and never writes silently.
		if (!isReadOnly())
		{
			// The group can be set only once. A second call throws "55" even when the value is the
			// same, so to rebind you must start from a new element or from a clone.
			if (getGroupUUID() == null)
				getMemento().setProperty("AUTHGROUPBINDINGS.GROUPIID", groupUUID);
			else
				throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "55");
		}
		else
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "53");
		}
	}

	/**
	 *@return the source class of this element
	 */
  public String getSourceClass()
  {
		if (super.m_memento != null)
			return (String) super.m_memento.getProperty("AUTHGROUPBINDINGS.SOURCECLASS");
		return null;
	}

	/**
	 * Sets the classname of the source item.
	 */
	public void setSourceClass(String sourceClass)
	{
		if (!isReadOnly())
		{
			// Null or empty values are rejected with "54" before anything is written, so the
			// memento keeps its old value.
			if (sourceClass == null || sourceClass.length() == 0)
				throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "54");

			getMemento().setProperty("AUTHGROUPBINDINGS.SOURCECLASS", sourceClass);
		}
		else
		{
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "53");
		}
	}

	/**
	 * @return the uuid of the source item
	 */
	public String getSourceUUID()
	{
		if (super.m_memento != null)
			return (String) super.m_memento.getProperty("AUTHGROUPBINDINGS.SOURCEIID");
		return null;
	}

	/**
	 * Sets the uuid of the source item.
	 */
	public void setSourceUUID(String sourceUUID)
	{
		if (!isReadOnly())
		{
			if (sourceUUID == null || sourceUUID.length() == 0)
				throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "54");

			getMemento().setProperty("AUTHGROUPBINDINGS.SOURCEIID", sourceUUID);
		}
    else
    {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "53");
		}
	}

	/**
	 * @return the date this element was last modified
	 */
	public Timestamp getLastModified()
	{
		// The value is cast to Timestamp, so whatever writes UPDATETIME must store a
		// java.sql.Timestamp.
		if (super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty("AUTHGROUPBINDINGS.UPDATETIME");
		return null;
	}

	/**
	 * Sets the last modified date of this item.  
	 */
	public void setLastModified()
	{
		// Unlike the other setters, this one and setLastModifiedBy do nothing on a read-only
		// element instead of throwing.
		if (!isReadOnly())
		{
			// The timestamp comes from the local clock at the moment of the call, with millisecond
			// precision.
			long currentTime = (new Date()).getTime();
			getMemento().setProperty("AUTHGROUPBINDINGS.UPDATETIME", new Timestamp(currentTime));
		}
	}
	
	/**
	 * @return the user that last modified this element
	 */
	public String getLastModifiedBy()
	{
		if (super.m_memento != null)
			return (String) super.m_memento.getProperty("AUTHGROUPBINDINGS.UPDATEUSER");
		return null;
	}

	/**
	 * Sets the user that last modified this item.  
	 */
	public void setLastModifiedBy(String user)
	{
		if (!isReadOnly())
		{
			getMemento().setProperty("AUTHGROUPBINDINGS.UPDATEUSER", user);
		}
	}
	
	/**
	* @return a clone of this object, with the flag 'isReadOnly' reset.
	*/
	public Object clone()
	{
		// The memento is replaced because the field-level clone from super.clone() would leave
		// both copies sharing one memento.
		EboFwBindingInfo tmp = (EboFwBindingInfo) super.clone();
		// The cast assumes the memento is an EboElementMemento. A memento that is null, or of some
		// other implementation, fails here.
		tmp.m_memento = (EbiElementMemento) ((EboElementMemento) super.m_memento).clone();
		// The copy is made writable even if the source was read-only, so callers edit the copy and
		// persist it rather than the original.
		tmp.resetReadOnly();
		return tmp;
	}
	
	/**
	 * @return String The string representation of this object.
	 */
	public String toString()
	{
		// Only the group UUID and the read-only flag are printed, and a missing memento prints as
		// "null".
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("FW GROUPBINDING { group UUID=");
		strBuffer.append(this.getGroupUUID());		
		strBuffer.append(", isReadOnly=");
		strBuffer.append(this.isReadOnly());
		strBuffer.append(" }");
		return strBuffer.toString();
	}
	
}
