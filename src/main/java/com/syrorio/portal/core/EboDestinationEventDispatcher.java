/*
 * Routes document build, cut and render events from an engine to the listeners registered for that
 * same engine object. Engines register through addListener and drop them with removeListeners.
 * Each notify method looks up the engine's list and calls every listener in registration order.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDestinationListener;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * A process-wide registry of listeners, keyed by engine. Access to the HashMap is synchronized on
 * this class; listeners are notified outside that lock.
 */
public class EboDestinationEventDispatcher {

	static final HashMap listeners = new HashMap();

	/**
	 * The engine's Vector is created on first use; the same listener added twice is kept twice and
	 * then notified twice.
	 */
	public static synchronized void addListener( Object in_engine, EbiDestinationListener in_listener ) {
		if( !listeners.containsKey( in_engine ) ) {
			listeners.put( in_engine, new Vector() );
		}
		Vector vec = (Vector) listeners.get( in_engine );
		vec.add( in_listener );
	}

	public static synchronized void removeListeners( Object in_engine ) {
		if( listeners.containsKey( in_engine ) ) {
			listeners.remove( in_engine );
		}
	}

	/**
	 * Vector.remove drops only the first matching entry, so a listener added twice stays
	 * registered once.
	 */
	public static synchronized void removeListener( Object in_engine, EbiDestinationListener in_listener ) {
		if( listeners.containsKey( in_engine ) ) {
			Vector vec = (Vector) listeners.get( in_engine );
			vec.remove( in_listener );
		}
	}

	/**
	 * Returns the stored Vector itself, not a copy, so the notify loops walk the live list.
	 */
	private static synchronized Vector getListeners( Object in_engine ) {
		return (Vector) listeners.get( in_engine );
	}

	public static void notifyDocumentBuild( Object in_engine, EbiPortalContext in_ctx, Document in_doc ) {
		Vector vec = getListeners( in_engine );
		if( vec != null ) {
			// An engine with nothing registered gets null here and the event is ignored; a
			// listener that throws ends the loop and the exception reaches the caller.
			for( Enumeration elements = vec.elements(); elements.hasMoreElements(); ) {
				((EbiDestinationListener) elements.nextElement()).notifyDocumentBuild( in_ctx, in_doc );
			}
		}
	}

	public static void notifyDocumentCutted( Object in_engine, EbiPortalContext in_ctx, EbiDPBlock in_block ) {
		Vector vec = getListeners( in_engine );
		if( vec != null ) {
			for( Enumeration elements = vec.elements(); elements.hasMoreElements(); ) {
				((EbiDestinationListener) elements.nextElement()).notifyDocumentCutted( in_ctx, in_block );
			}
		}
	}

	public static void notifyDocumentRendered( Object in_engine, EbiPortalContext in_ctx, EbiDPBlock in_info, Object in_result ) {
		Vector vec = getListeners( in_engine );
		if( vec != null ) {
			for( Enumeration elements = vec.elements(); elements.hasMoreElements(); ) {
				((EbiDestinationListener) elements.nextElement()).notifyDocumentRendered( in_ctx, in_info, in_result );
			}
		}
	}
}
