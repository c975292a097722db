package com.syrorio.portal.api;

import org.w3c.dom.Document;

/**
 * This interface represents a destination listener.
 *
 */
 

public interface EbiDestinationListener
{  
	
	/**
	 * Event bits are distinct powers of two, so a listener's mask from getEnableEvents may OR
	 * several together, e.g. EVENT_BUILD | EVENT_RENDER gives 0x0041.
	 */
	public static final long EVENT_BUILD			= 0x0001L;
	public static final long EVENT_BUILD_START		= 0x0002L;
	public static final long EVENT_BUILD_END		= 0x0004L;
	public static final long EVENT_CUT				= 0x0008L;
	public static final long EVENT_CUT_START		= 0x0010L;
	public static final long EVENT_CUT_END			= 0x0020L;
	public static final long EVENT_RENDER			= 0x0040L;
	public static final long EVENT_RENDER_START		= 0x0080L;
	/**
	 * The highest bit in use is 0x0100; a new event needs the next free power of two, 0x0200, so
	 * it does not overlap an existing flag.
	 */
	public static final long EVENT_RENDER_END		= 0x0100L;		
	 	 
	 /**
	 * Get the events supported by this DestinationListener implementation.
	 * A combined bitwise OR operator can be used for multiple events.
	 * 
	 * @return 	long event mask
	 */
	public long getEnableEvents();	

    /**
	 * Notify event that the Document was build.
	 *
	 * @param context (type EbiPortalContext)
	 * @param doc (type Document)
	 * @return void
	 */
	 
	public void notifyDocumentBuild(EbiPortalContext context, Document doc);
	
	/**
	 * Notify event that the MetaBlock supplied a EbiDPBlock
	 *
	 * @param context (type EbiPortalContext)
	 * @param block (type EbiDPBlock)	
	 * @return void
	 */	
	 	
	public void notifyDocumentCutted(EbiPortalContext context, EbiDPBlock block);
	
	/**
	 * Notify event that the EbiDPBlock was transformed.
	 *
	 * @param context (type EbiPortalContext)
	 * @param block (type EbiDPBlock)
	 * @param output (type Object)	
	 * @return void
	 */	
	 	 
	public void notifyDocumentRendered(EbiPortalContext context, EbiDPBlock block, Object output);
	
	/**
	 * Notify event that the Processing start.
	 *
	 * @return void
	 */
	 	 	
	public void notifyBuildBegin();
	
	/**
	 * Notify event that the Build process ends.
	 *
	 * @return void
	 */
	
	public void notifyBuildEnd();
	
	/**
	 * Notify event that the Cut Start.
	 *
	 * @return void
	 */
	 
	public void notifyCutBegin();
	
	/**
	 * Notify event that the Cut ends.
	 *
	 * @return void
	 */
	 
	public void notifyCutEnd();	
	
	/**
	 * Notify event that the Render start.
	 *
	 * @return void
	 */
	 
	public void notifyRenderBegin();
	
	/**
	 * Notify event that the Render ends.
	 *
	 * @return void
	 */
	 
	public void notifyRenderEnd();	
	
}
