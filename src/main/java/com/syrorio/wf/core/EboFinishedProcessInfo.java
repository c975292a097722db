package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;

/**
 * <code>EboFinishedProcessInfo</code> holds the identifier, run, engine,
 * state and originator of a finished process.
 */
public class EboFinishedProcessInfo extends EboFrameworkElement implements EbiFinishedProcessInfo
{
	/**
	 * The bundle identifier for the resource bundle associated with this class.
	 */
	private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;

	/**
	 * Enables initialization of this object based on the provided
	 * memento of data.  Persistence of this element is delegated
	 * to a framework manager object.
	 * @param em the memento to use as a basis of this object.
	 */
	public void initialize (EbiElementMemento em)
	{
		// The memento holds all properties; the getters below return null until one is provided.
		super.initialize(em);
	}

	/**
	 * Returns the memento instance used to maintain the state contained in
	 * this object, as provided during initialization.  The memento is used
	 * as a contract between this object and its persisters through the 
	 * persistence manager.
	 * @return the memento describing this object.
	 */
	public EbiElementMemento getMemento ()
	{
		return (super.getMemento());
	}

	/**
	 * Returns null when no memento has been set or the property is absent.
	 */
	public String getFinishedProcessID()
	{
		if (super.m_memento != null)
		{
			return ((String) super.m_memento.getProperty("WFFINISHEDPROCESS.ID"));
		}

		return (null);
	}

	public void setFinishedProcessID(String id)
	{
		// Each value can be written once: a read-only copy is rejected first, then an already set
		// value, then a null or empty argument.
		if (false == (this.isReadOnly()))
		{
			if (this.getFinishedProcessID() != null)
			{
				// The error key says a UUID was already generated; it is reused for every already
				// set property of this class.
				throw ( new EboApplicationException( null, this.getRsrcBundleMgr( ), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED ));
			}

			// Check that it was set
			if ((id == null) || (id.length() == 0))
			{ // Ensure non-zero length.
				throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED));
			}

			// getMemento must not be null here; the check above already read through m_memento,
			// which returns null rather than failing when it is unset.
			this.getMemento().setProperty("WFFINISHEDPROCESS.ID", id);
		} 

		else
		{	// Cannot change the target of a read only reference (cached copy).
			throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY));
		}
	}


	/**
	 * Returns null when no memento has been set or the property is absent.
	 */
	public String getFinishedProcessRun()
	{
		if (super.m_memento != null)
		{
			return ((String) super.m_memento.getProperty("WFFINISHEDPROCESS.RUN"));
		}

		return (null);
	}

	/**
	 * Write-once with the same checks and order as setFinishedProcessID.
	 */
	public void setFinishedProcessRun(String id)
	{
		if (false == (this.isReadOnly()))
		{
			if (this.getFinishedProcessRun() != null)
			{
				throw ( new EboApplicationException( null, this.getRsrcBundleMgr( ), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED ));
			}

			// Check that it was set
			if ((id == null) || (id.length() == 0))
			{ // Ensure non-zero length.
				throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED));
			}

			this.getMemento().setProperty("WFFINISHEDPROCESS.RUN", id);
		} 

		else
		{	// Cannot change the target of a read only reference (cached copy).
			throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY));
		}
	}

	/**
	 * Returns null when no memento has been set or the property is absent.
	 */
	public String getFinishedProcessEngine()
	{
		if (super.m_memento != null)
		{
			return ((String) super.m_memento.getProperty("WFFINISHEDPROCESS.ENGINE"));
		}

		return (null);
	}

	/**
	 * Write-once with the same checks and order as setFinishedProcessID.
	 */
	public void setFinishedProcessEngine(String id)
	{
		if (false == (this.isReadOnly()))
		{
			if (this.getFinishedProcessEngine() != null)
			{
				throw ( new EboApplicationException( null, this.getRsrcBundleMgr( ), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED ));
			}

			// Check that it was set
			if ((id == null) || (id.length() == 0))
			{ // Ensure non-zero length.
				throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED));
			}

			this.getMemento().setProperty("WFFINISHEDPROCESS.ENGINE", id);
		} 

		else
		{	// Cannot change the target of a read only reference (cached copy).
			throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY));
		}
	}

	/**
	 * Returns null when no memento has been set or the property is absent.
	 */
	public String getFinishedProcessState()
	{
		if (super.m_memento != null)
		{
			return ((String) super.m_memento.getProperty("WFFINISHEDPROCESS.STATE"));
		}

		return (null);
	}

	/**
	 * Write-once with the same checks and order as setFinishedProcessID; the state cannot be
	 * changed after it is first set on this instance.
	 */
	public void setFinishedProcessState(String id)
	{
		if (false == (this.isReadOnly()))
		{
			if (this.getFinishedProcessState() != null)
			{
				throw ( new EboApplicationException( null, this.getRsrcBundleMgr( ), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED ));
			}

			// Check that it was set
			if ((id == null) || (id.length() == 0))
			{ // Ensure non-zero length.
				throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED));
			}

			this.getMemento().setProperty("WFFINISHEDPROCESS.STATE", id);
		} 

		else
		{	// Cannot change the target of a read only reference (cached copy).
			throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY));
		}
	}

	/**
	 * Returns null when no memento has been set or the property is absent.
	 */
	public String getFinishedProcessOriginator()
	{
		if (super.m_memento != null)
		{
			return ((String) super.m_memento.getProperty("WFFINISHEDPROCESS.ORIGINATOR"));
		}

		return (null);
	}

	/**
	 * Write-once with the same checks and order as setFinishedProcessID.
	 */
	public void setFinishedProcessOriginator(String id)
	{
		if (false == (this.isReadOnly()))
		{
			if (this.getFinishedProcessOriginator() != null)
			{
				throw ( new EboApplicationException( null, this.getRsrcBundleMgr( ), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED ));
			}

			// Check that it was set
			if ((id == null) || (id.length() == 0))
			{ // Ensure non-zero length.
				throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED));
			}

			this.getMemento().setProperty("WFFINISHEDPROCESS.ORIGINATOR", id);
		} 

		else
		{	// Cannot change the target of a read only reference (cached copy).
			throw (new EboApplicationException (null, this.getRsrcBundleMgr (), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY));
		}
	}


	
	/**
	 * Overridden from the base class; does nothing for this object.
	 */
	public void setLastModifiedBy(String uuID)
	{
	}

	/**
	 * Overridden from the base class; does nothing for this object.
	 */
	public void setLastModified()
	{
	}

	/**
	 * Gets user uuid of the last user to modify this object.
	 *
	 * For this object, it is always NULL
	 */
	public String getLastModifiedBy()
	{
		return null;
	}

	/**
	 * Gets last modified timestamp.     
	 *
	 * For this object, it is always NULL
	 */
	public Timestamp getLastModified()
	{
		return null;
	}

	/**
	 * Gets the cohesive element creation UUID that represents the PK of this object.
	 *
	 * For this object, it is always NULL
	 */
	public String getElementUUID()
	{
		return null;
	}

	/**
	 * Returns a clone of this object that can be independently manipulated, without
	 * that change of state being reflected in the data maintained by the persisted
	 * instance seen in the database.
	 * @return the clone.
	 */
	public Object clone ()
	{
		// The memento is cloned as well so that property changes on the copy do not reach this
		// instance.
		EboFinishedProcessInfo clone = (EboFinishedProcessInfo) super.clone();
		clone.m_memento = (EbiElementMemento) ((EboElementMemento)super.m_memento).clone();
		// Clears the read-only state so the clone can be written, even when it was made from a
		// read-only cached copy.
		clone.resetReadOnly();

		return (clone);
	}

	/**
	 * Returns a printable representation of this object, useful for debugging.
	 * @return the string form.
	 */
	public String toString ()
	{
		// Shows only the identifier, which is null before it is set.
		return ("FinishedProcess { ID= "+this.getFinishedProcessID()+" }");
	}



	/**
	 * Initializes a newly created <code>EboFinishedProcessInfo</code> to a default state.
	 */
	public EboFinishedProcessInfo ()
	{
		// The interface name is passed to the base class as this element's type name.
		super( "com.syrorio.wf.core.EbiFinishedProcessInfo" );
	}

}
