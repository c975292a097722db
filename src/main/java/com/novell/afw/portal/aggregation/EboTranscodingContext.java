package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.syrorio.portal.api.EbiCutter;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDestination;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiEngine;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiRender;
import com.syrorio.portal.api.EbiSource;
import com.syrorio.portal.core.EboBuilder;
import com.syrorio.portal.core.EboDestination;
import com.syrorio.portal.core.EboDestinationEventDispatcher;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The Transcoding Context is the holding center for all data that is associated with a Portlet source, 
 * it's destination content and the transcoding subsystem itself.
 * This context is intended to provide a wrapper for all components of
 * the system so that classes implementing the transcoding components
 * generally have access to all information within the transcoding 
 * system.
 * 
 * 
 */
public final class EboTranscodingContext implements EbiTranscodingContext
{
    /**
     * Meta data of the source, captured during init before its documents are built.
     */
    private EbiDPMetaData m_meta = null;
    private EbiEngine m_engine = null;
    private EbiDevice m_device = null;
    private EboBuilder m_builder = null;
    private EbiCutter m_cutter = null;
    private EbiRender m_render = null;
    private EbiSource m_source = null;
    private EboDestination m_destination = null;

    private EbiPortletEntity m_entity = null;

    private EbiPortalContext m_portalContext = null;

    private Document m_styleDocument = null;
    
    /**
     * Initialize this context.  This method should be invoked prior to any
     * useful operations of this Context.
     * @param device EbiDevice - the Portal Service Device
     * @param cutter EbiCutter - the <code>Cutter</code> instance to use
     * @param render EbiRender - the <code>Render</code> instance to use
     * @param source EbiSource - the <code>EbiSource</code> instance to use
     */
    public void init(EbiDevice device, EbiCutter cutter, EbiRender render, EbiSource source)
    {
        m_device = device;

        // The builder receives this context before the cutter and source are stored; its
        // construction must not depend on them.
        m_builder = new EboBuilder( this );
        
        m_cutter = cutter;
        m_render = render;
        m_source = source;
        m_destination = new EboDestination();

        // Cutter initialisation reads the source meta data before the source itself is
        // initialised.
        m_cutter.init( this, source.getMetaData() );
        
        // Go ahead and initialize the source as required
        m_source.initialize();
        
        // initialize the context...
        try
        {
            m_meta = m_source.getMetaData();
            
            while ( m_source.hasMoreDocuments() )
            {
                // Each source document is built in turn; building feeds style documents back
                // through putToCutter.
                m_builder.process(m_source.getMetaData(), new InputSource( m_source.nextDocument() ) );
            }

        }
        catch ( Exception e )
        {
            // Errors while building are printed and swallowed, so init returns with whatever
            // destination content was produced so far.
            e.printStackTrace();
        }
        finally
        {
            // The cutter is destroyed once all documents have been processed, even on failure;
            // putToCutter must not be used after init.
            m_cutter.destroy();
        }
    }

    /**
     * Associate an implementation engine with this context.  This method
     * is invoked by the Engine itself.
     * @param engine EbiEngine
     */
    public void setEngine(EbiEngine engine)
    {
        m_engine = engine;
    }
    
    /**
     * Obtain the current meta data from this context.  This method is useful
     * for obtaining meta data directly from the DPContext within any implementation
     * that is using this context.
     * @return EbiDPMetaData
     */
    public EbiDPMetaData getCurrentMetaData()
    {
        return m_meta;
    }    
    
    /**
     * Place a new style document to the context for further processing
     * by the cutter module
     * 
     * @param style
     */
    public void putToCutter(Document style)
    {
        try
        {
            // event fire the document is built...
            EboDestinationEventDispatcher.notifyDocumentBuild(m_engine, getPortalContext(), style);
            
            // Listeners are notified before cutting, so they see the style document before any
            // block is produced from it.
            m_cutter.cut( style );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Put a Cutted DPBlock to this context's renderer
     * 
     * @param block
     */
    public void putToRender(EbiDPBlock block)
    {
        try
        {
            // event fire the document is cutted...
            EboDestinationEventDispatcher.notifyDocumentCutted(m_engine, getPortalContext(), block);
            
            // perform the rendering...
            String result = m_render.render( this, block );
            
            // event fire the document is rendered
            EboDestinationEventDispatcher.notifyDocumentRendered(m_engine, getPortalContext(), block, result);
            
            // Each rendered block is stored under its name; a later block with the same name goes
            // to the destination's add as well.
            m_destination.add( block.getName(), result );
            // The last block flagged as index becomes the destination's index name.
            if ( block.isIndex() )
            {
                m_destination.setIndexName( block.getName() );
            }
         }
        catch ( Exception e )
        {
            // A failing block is printed and skipped; other blocks still render.
            e.printStackTrace();
        }        
    }

    /**
     * Return the associated engine
     * @return EbiEngine
     */
    public EbiEngine getEngine()
    {
        return m_engine;
    }
    
    /**
     * Get the current destination context from this transcoding context
     * @return EbiDestination
     */
    public EbiDestination getCurrentDestination()
    {
        return m_destination;
    }
    
    /**
     * Get the current source context from this transcoding context
     * @return EbiSource
     */
    public EbiSource getCurrentSource()
    {
        return m_source;
    }
    
    /**
     * Return the device associated with this transcoding context
     * @return EbiDevice - the device
     */
    public EbiDevice getCurrentDevice()
    {
        return m_device;
    }

    /**
     * Set the current device associated with this transcoding context
     * @param  device EbiDevice - the device
     */
    public void setCurrentDevice(EbiDevice device)
    {
        m_device = device;
    }

    /**
     * Set the PortletEntity
     * @param entity - the entity
     */
    public void setPortletEntity(EbiPortletEntity entity)
    {
        m_entity = entity;
    }

    /**
     * Get the PortletEntity
     * @return PortletEntity
     */
    public EbiPortletEntity getEntity()
    {
        return m_entity;
    }

    /**
     * Set the PortalContext
     * @param portalContext PortalContext
     */
    public void setPortalContext(EbiPortalContext portalContext)
    {
        m_portalContext = portalContext;
    }

    /**
     * Get the PortalContext
     * @return PortalContext
     */
    public EbiPortalContext getPortalContext()
    {
        return m_portalContext;
    }
    
    /**
     * Get the current style document
     * 
     * @return the Document representing the current style that has
     *         been set
     */
    public Document getDPStyleDocument()
    {
    	return m_styleDocument;
    }
    
    /**
     * Set the current style document associated with the current
     * request for processing
     * 
     * @param styleDoc
     */
    public void setDPStyleDocument(Document styleDoc)
    {
    	m_styleDocument = styleDoc;
    }
    
    /**
     * Default constructor
     */
    private EboTranscodingContext()
    {
    	// Kept private so that every context is created with a portal context.
    	super();
    }
    
    /**
     * Constructor
     */
    public EboTranscodingContext(EbiPortalContext portalContext)
    {
        super();
        setPortalContext(portalContext);
    }
}
