/*
 * Runs a device-specific transcoding pass. init stores the context, cutter and renderer, and
 * process picks a device and passes it with the source to the context's init. Listeners added
 * through addEbiDestinationListener are registered under this engine and cleared at the end of
 * each process call.
 */
package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiCutter;
import com.syrorio.portal.api.EbiDestination;
import com.syrorio.portal.api.EbiDestinationListener;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiDeviceManager;
import com.syrorio.portal.api.EbiEngine;
import com.syrorio.portal.api.EbiRender;
import com.syrorio.portal.api.EbiSource;
import com.syrorio.portal.exception.EboDPException;
import com.syrorio.portal.factory.EboFactory;

public class EboEngine implements EbiEngine {

	EbiTranscodingContext m_context = null;

	EbiCutter m_cutter = null;

	EbiRender m_render = null;

	public EboEngine() {
	}

	public void init( EbiTranscodingContext in_ctx, EbiCutter in_cutter, EbiRender in_render ) {
		m_context = in_ctx;
		m_render = in_render;
		m_cutter = in_cutter;
	}

	public EbiDestination getDestination() {
		return m_context.getCurrentDestination();
	}

	public void addEbiDestinationListener( EbiDestinationListener in_listener ) {
		EboDestinationEventDispatcher.addListener( this, in_listener );
	}

	public void process( String in_devname, String in_ct, EbiSource in_source )
		throws EboDPException {
			EbiDeviceManager dm = null;
			try {
				// A failure to get the device manager is rethrown as EboDPException carrying only
				// the original message.
				dm = EboFactory.getDeviceManager( m_context.getPortalContext() );
			}
			catch ( Exception ex ) {
				ex.printStackTrace();
				throw( new EboDPException( ex.getMessage() ) );
			}

			EbiDevice device = dm.findDevice( in_devname, in_ct );

			try {
				m_context.init( device, m_cutter, m_render, in_source );
			}
			finally {
				// The finally block clears this engine's listeners even when init throws, so each
				// listener serves a single process call.
				EboDestinationEventDispatcher.removeListeners( this );
			}
	}

	public void process( EbiDevice in_device, EbiSource in_source )
		throws EboDPException {
			try {
				m_context.init( in_device, m_cutter, m_render, in_source );
			}
			finally {
				EboDestinationEventDispatcher.removeListeners( this );
			}
	}

}
