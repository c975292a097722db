package com.syrorio.fw.directory.event.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.core.EboDirectoryMsgRsrc;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This event is used to represent principal changes.
 */
public abstract class EboPrincipalEvent extends EboStateChangeEvent
{
    /**
     * Every principal event builds its log text from the directory message bundle.
     */
    protected static final String g_bdlId = EboDirectoryMsgRsrc.BUNDLE_ID;

	/**
	 * Optional caller context; it stays null unless setContext is called after construction.
	 */
	protected EbiContext m_ctx;


	/**
	 * Abstract method indicating the event type.
	 * @return An event type from one of the concrete classes.
	 */
	public abstract int getEventID();

	/**
	 * Returns a string containing a verbose description of this event suitable
	 * for writing to the Message Log.
	 */
	public abstract String getVerboseDescr ();

    /**
     * A new manager reference is fetched on every call; nothing is cached on the event.
     */
    public EboRsrcBundleMgr getRsrcBundleMgr() {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }	
	/**
	 * Returns the affected principal, if one exists.
	 */
	public EbiRealmPrincipal getPrincipal()
	{
		EbiRealmPrincipal pal = null;
		// The stored object is whatever was given to the superclass constructor; any other type
		// yields null here.
		Object object = super.getObject();

		if (object!=null && object instanceof EbiRealmPrincipal)
			pal = (EbiRealmPrincipal)object;

		return pal;
	}

	/**
	 * Returns the context describing the caller that invoked the method generating this event.
	 * @return The context set on this event, or <CODE>null</CODE> if none was provided.
	 */
	public EbiContext getContext()
	{
		return m_ctx;
	}

	/**
	 * Sets the context describing the caller that invoked the method generating this event.	 
	 * @param context The context describing the caller (Optional)
	 */
	public void setContext(EbiContext context)
	{
		m_ctx = context;
	}


	/**
	 * Constructor for PrincipalEvents
	 * @param pal The affected principal of the change event.  This object is required.
	 */
	public EboPrincipalEvent (EbiRealmPrincipal pal)
	{
		super(pal);
	}
	/**
	 * Passes the second argument to the superclass as the state; the event id comes from the
	 * subclasses' getEventID.
	 */
	public EboPrincipalEvent (EbiRealmPrincipal pal, int state)
	{
		super(pal, state);
	}
}
