/*
 * Describes a state change as a carried object plus an integer state, with the event id supplied
 * by each concrete subclass through getEventID. The SC_ constants number states upward from
 * SC_BASE, and getStateDescr maps them to the STR_SC_ names used by toString. Equality and hashing
 * combine the carried object, the state and the subclass's event id, so two events match only when
 * all three agree.
 */
package com.syrorio.fw.event.api;

/**
 * 	This event object contains information about the state change:
 *	The object that's changing and its new state.  Every instance
 *	of this class will represent an explicit state change.
 *	 
 * 	EboStateChangeEvents should be lightweight so they can be 
 *	flowed to many asynchronous listeners and be compared efficiently.
 */
public abstract class EboStateChangeEvent 
	extends		EboEvent
{
	/////////////////////////////////////////////////////////////////////////////////////////
	//
	//
	// event ids
	//
	//
	/////////////////////////////////////////////////////////////////////////////////////////
	
	public static final int EVENT_ID_UNKNOWN 	= -1;
	public static final int EVENT_ID_BASE 	= 0;
	public static final int	EVENT_ID_LAST 	= 8000; 
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//
	//
	// state ids
	//
	//
	/////////////////////////////////////////////////////////////////////////////////////////

    public static final int SC_BASE 		= 100;
	/**
	 * Each state is SC_BASE plus an offset, so SC_DEFAULT is 101 and SC_CHECK_ACCESS is 127. A new
	 * state needs an unused offset, because a duplicate value added to the switch in getStateDescr
	 * would not compile.
	 */
	public static final int SC_DEFAULT = SC_BASE + 1;
	public static final int SC_REGISTERED = SC_BASE + 2;
	public static final int SC_UNREGISTERED = SC_BASE + 3;
	
	public static final int SC_CREATE = SC_BASE + 4;
	public static final int SC_RETRIEVE = SC_BASE + 5;
	public static final int SC_DELETE = SC_BASE + 6;
	public static final int SC_UPDATE = SC_BASE + 7;
	/**
	 * SC_PUT (108) has no case in getStateDescr, so it is described as UNKNOWN.
	 */
	public static final int SC_PUT = SC_BASE + 8;
	public static final int SC_SILENCE = SC_BASE + 9;
	public static final int SC_LOGON = SC_BASE + 10;
	public static final int SC_LOGOFF = SC_BASE + 11;
	public static final int SC_GENERATE = SC_BASE + 12;
	public static final int SC_SELECT = SC_BASE + 13;
	public static final int SC_STATUS = SC_BASE + 14;
	public static final int SC_IMPORT = SC_BASE + 15;
	public static final int SC_EXPORT = SC_BASE + 16;
	
	public static final int SC_INVALIDATE = SC_BASE + 17;
	public static final int SC_CLEAR = SC_BASE + 18;
	public static final int SC_LIST	= SC_BASE + 19;
	public static final int SC_COPY	= SC_BASE + 20;
	public static final int SC_MOVE	= SC_BASE + 21;
	public static final int SC_QUERY	= SC_BASE + 22;
	public static final int SC_EXECUTE	= SC_BASE + 23;
	public static final int SC_FAIL	= SC_BASE + 24;
	public static final int SC_START	= SC_BASE + 25;
	public static final int SC_STOP	= SC_BASE + 26;
	public static final int SC_CHECK_ACCESS	= SC_BASE + 27;
	/**
	 * SC_REDEPLOY (128) has no STR_SC_ string and no case in getStateDescr, so it is described as
	 * UNKNOWN.
	 */
	public static final int SC_REDEPLOY	= SC_BASE + 28;

	
	/**
	 * SC_LAST is a fixed 10100 rather than a value derived from SC_BASE, and nothing in this class
	 * checks states against it.
	 */
	public static final int SC_LAST 		= 10100; 


	//////////////////////////////////////////////////////////////////

	// state ids - String readable
	
	public static final String STR_SC_REGISTERED = "REGISTERED";
	public static final String STR_SC_UNREGISTERED = "UNREGISTERED";

	public static final String STR_SC_DEFAULT = "DEFAULT";
	public static final String STR_SC_SILENCE	= "SILENCE";
	public static final String STR_SC_CREATE	= "CREATE";
	public static final String STR_SC_RETRIEVE	= "RETRIEVE";
	public static final String STR_SC_UPDATE	= "UPDATE";
	public static final String STR_SC_DELETE	= "DELETE";
	public static final String STR_SC_LOGON	= "LOGON";
	public static final String STR_SC_LOGOFF	= "LOGOFF";
	public static final String STR_SC_GENERATE	= "GENERATE";
	public static final String STR_SC_SELECT	= "SELECT";
	public static final String STR_SC_STATUS	= "STATUS";
	public static final String STR_SC_EXPORT	= "EXPORT";
	public static final String STR_SC_IMPORT = "IMPORT";
	public static final String STR_SC_INVALIDATE = "INVALIDATE";
	/**
	 * No state id matches this string; getStateDescr returns it for every value without a case.
	 */
	public static final String STR_SC_UNKNOWN = "UNKNOWN";
	public static final String STR_SC_CLEAR = "CLEAR";	
	public static final String STR_SC_LIST	= "LIST";
	public static final String STR_SC_COPY	= "COPY";
	public static final String STR_SC_MOVE	= "MOVE";	
	public static final String STR_SC_QUERY	= "QUERY";	
	public static final String STR_SC_EXECUTE	= "EXECUTE";	
	public static final String STR_SC_FAIL	= "FAIL";	
	public static final String STR_SC_START = "START";
	public static final String STR_SC_STOP = "STOP";
	public static final String STR_SC_CHECK_ACCESS = "CHECK_ACCESS";
	
	
	//////////////////////////////////////////////////////////////////


	protected int m_state;
	/**
	 * Set only by the no-argument constructor, to EVENT_ID_UNKNOWN; hashCode, equals and toString
	 * read the id through getEventID instead of this field.
	 */
	protected int m_eventID;

	
	public int getState()
	{
		return m_state;
	}
	
	public void setState(int state)
	{
		m_state = state;
	}

/**
 * 	This method must be implemented by subclasses of this event.
 */

	public abstract int getEventID();

	public abstract String getVerboseDescr();
	
	public String getStateDescr()
	{
		String descr = null;
		// Switches on the raw state, so a value set through setState outside the SC_ constants,
		// such as 0 or -1, yields UNKNOWN.
		switch (m_state)
		{
			case SC_REGISTERED:				descr = STR_SC_REGISTERED;			break;					
			case SC_UNREGISTERED:			descr = STR_SC_UNREGISTERED;		break;					
			case SC_GENERATE:				descr = STR_SC_GENERATE;			break;
			case SC_CREATE:					descr = STR_SC_CREATE;				break;
			case SC_RETRIEVE:				descr = STR_SC_RETRIEVE;			break;
			case SC_UPDATE:					descr = STR_SC_UPDATE;				break;
			case SC_DELETE:					descr = STR_SC_DELETE;				break;
			case SC_LOGON:					descr = STR_SC_LOGON;				break;
			case SC_LOGOFF:					descr = STR_SC_LOGOFF;				break;
			case SC_SILENCE:				descr = STR_SC_SILENCE;				break;
			case SC_DEFAULT:				descr = STR_SC_DEFAULT;				break;
			case SC_EXPORT:					descr = STR_SC_EXPORT;				break;
			case SC_IMPORT:					descr = STR_SC_IMPORT;				break;
			case SC_STATUS:					descr = STR_SC_STATUS;				break;
			case SC_INVALIDATE:				descr = STR_SC_INVALIDATE;			break;
			case SC_CLEAR:					descr = STR_SC_CLEAR;				break;
			case SC_LIST:					descr = STR_SC_LIST;				break;
			case SC_COPY:					descr = STR_SC_COPY;				break;
			case SC_MOVE:					descr = STR_SC_MOVE;				break;			
			case SC_QUERY:					descr = STR_SC_QUERY;				break;
			case SC_EXECUTE:				descr = STR_SC_EXECUTE;				break;
			case SC_FAIL:					descr = STR_SC_FAIL;				break;
			case SC_START:					descr = STR_SC_START;				break;
			case SC_STOP:					descr = STR_SC_STOP;				break;
			case SC_CHECK_ACCESS:			descr = STR_SC_CHECK_ACCESS;				break;
			default: 						descr = STR_SC_UNKNOWN;
		}
		return descr;
	}
	
	public int hashCode()
	{
		// Adds the class name hash, the object hash (0 for null) and the state plus the event id.
		// For example, state SC_CREATE (104) with event id 5 adds 109. Integer overflow wraps
		// around silently.
		return this.getClass().getName().hashCode() + (m_object != null ? m_object.hashCode() : 0) + (m_state + getEventID());
	}
	
	public boolean equals(Object obj)
	{
		boolean result = false;
		// Any EboStateChangeEvent subclass is accepted, so events of different classes with equal
		// object, state and id compare equal.
		if (obj instanceof EboStateChangeEvent)
		{
			EboStateChangeEvent other = (EboStateChangeEvent) obj;
			Object otherObject = other.getObject();
			result = (m_object == null && otherObject == null) || (m_object != null && m_object.equals(otherObject));
			if (result)
			{
				int otherState = other.getState();
				// State and event id are compared only after the objects match; each side's id
				// comes from its own getEventID.
				result = (m_state == otherState) && (this.getEventID() == other.getEventID());
			}
		}
		return result;
	}
	
	
	public String toString()
	{
		// Uses getStateDescr, so an unmapped state prints as UNKNOWN.
		return this.getClass().getName() +  
			"; object: " + m_object + "; state: " + getStateDescr() +
			"; event ID: " + this.getEventID() + ".";
	}
	
	/**
	 * Creates a new <code>EboStateChangeEvent</code>
	 */
	public EboStateChangeEvent()
	{
		// With nothing attached, the event gets state DEFAULT (101) and event id -1, and the
		// carried object stays null.
		m_state = SC_DEFAULT;
		m_eventID = EVENT_ID_UNKNOWN;
	}

	/**
	 * Creates a new <code>EboStateChangeEvent</code>
	 */
	public EboStateChangeEvent(Object obj)
	{
		// Delegates with SC_DEFAULT, so an event built from an object alone has state 101.
		this(obj, SC_DEFAULT);
	}

	
	/**
	 * Creates a new <code>EboStateChangeEvent</code> for 
	 * the given object in the given state
	 */
	public EboStateChangeEvent(Object obj, int state)
	{
		// Goes through the setters rather than the fields. m_eventID is not set on this path and
		// keeps Java's default of 0.
		this.setObject(obj);
		this.setState(state);
	}



}
