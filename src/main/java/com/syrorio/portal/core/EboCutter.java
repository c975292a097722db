/*
 * Cuts a DOM document into blocks described by metadata. init creates one EboBlockController per
 * meta block. cut evaluates every meta element against the document, stores the results through
 * that block's controller, and then applies each meta link by setting a "link" property on the
 * source elements and a back property on the target controller. It then calls blockDone on every
 * controller. destroy calls buildDone on each controller and drops the references. init must run
 * before cut or destroy, and destroy ends use of the instance.
 */
package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiCutter;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPMetaBlock;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDPMetaElement;
import com.syrorio.portal.api.EbiDPMetaLink;
import com.syrorio.portal.exception.EboCutException;

import java.util.HashMap;

import org.w3c.dom.Document;

public class EboCutter implements EbiCutter
{
    EbiTranscodingContext m_context = null;
    EbiDPMetaData m_metadata = null;
    /**
     * Maps each meta block to the controller created for it in init; cut and destroy read
     * controllers only through this map.
     */
    HashMap m_blocks = null;

    EbiDPMetaBlock[] m_meta_blocks = null;
    EbiDPMetaLink[] m_meta_links = null;

    public EboCutter()
    {
    }
/**
 * Initialize the cutter with a transcoding context and meta data
 *
 * @param ectx the transcoding context
 * @param m an instance of an EbiDPMetaData object
 */
    public void init(EbiTranscodingContext ectx, EbiDPMetaData m)
    {
        m_context = ectx;
        m_metadata = m;

        m_blocks = new HashMap();

        m_meta_blocks = m_metadata.getMetaBlocks();
        m_meta_links = m_metadata.getMetaLinks();

//  Add Blocks

        for(int idx=0; idx < m_meta_blocks.length; idx++)
        {
            // Every meta block from the metadata gets its own controller, sharing the same
            // transcoding context.
            EboBlockController contr = new EboBlockController(m_context, m_meta_blocks[idx]);
            m_blocks.put(m_meta_blocks[idx], contr);
        }
    }
/**
 * Cut a document into the deck.
 *
 * @param doc the document
 * @exception EboCutException on error
 */
    public void cut(Document doc) throws EboCutException
    {
// Elements by block

        HashMap elements = new HashMap();

// Add Elements
        for(int idx=0; idx < m_meta_blocks.length; idx++)
        {
            EbiDPMetaBlock bcur = m_meta_blocks[idx];
            EbiDPMetaElement[] mel = m_meta_blocks[idx].getElements();
            EboBlockController contr = (EboBlockController)m_blocks.get(bcur);

//  Elements per block

            HashMap elbyb = new HashMap();
            for(int eidx=0; eidx < mel.length; eidx++)
            {
               EbiDPElement[] mb_elements = mel[eidx].evaluate(m_context, doc);
               // The elements returned by the controller, not the evaluated ones, are what get
               // recorded, so links later refer to the elements the blocks actually hold.
               EbiDPElement[] ela = contr.addElements(mb_elements);
//  Save updated elements
         	   elbyb.put(mel[eidx], ela);
            }
            // Builds a two-level map, meta block to (meta element to stored elements), which the
            // link pass uses to find elements on both ends.
            elements.put(m_meta_blocks[idx], elbyb);
        }

// Replace Links

        for(int idx=0; idx < m_meta_links.length; idx++)
        {
		EbiDPMetaLink l = m_meta_links[idx];
            	EbiDPMetaBlock bfrom = l.getFromBlock();
            	EbiDPMetaElement efrom = l.getFromElement();
		EbiDPMetaBlock bto = l.getToBlock();
		HashMap thash = (HashMap)elements.get(bfrom);
		EbiDPElement[] from_elements = (EbiDPElement[])thash.get(efrom);
// Check for missing to Block
		if(!elements.containsKey(bto))
			continue;
            	// A link whose target block has no recorded elements was skipped just above.
            	EbiDPMetaElement[] eto = bto.getElements();
// Find first element
		EbiDPElement link_elem = null;
	        // Picks the first stored element of the first target meta element that produced any.
	        // Example: if e1 produced nothing and e2 produced [x, y], the link goes to x's block.
	        for(int tidx=0; tidx < eto.length; tidx++)
		{
            		HashMap to_block_hash = (HashMap)elements.get(bto);
            		EbiDPElement[] active_els = (EbiDPElement[])to_block_hash.get(eto[tidx]);
			if(active_els!=null && active_els.length>0)
			{
				link_elem = active_els[0];
				break;
			}
		}
		// When no target element exists, a message is printed and the link is skipped, leaving the
		// source elements without a link property.
		if(link_elem == null)
		{
			System.out.println("No Link");
			continue;
		}
// Get block
		EbiDPBlock block_to = link_elem.getBlock();
		// Each source element is cast to EboDPElement so the target block's name can be stored as
		// its "link" property.
		for(int fidx=0; fidx < from_elements.length; fidx++)
		{
			EboDPElement fel = (EboDPElement)from_elements[fidx];
			fel.setProperty("link", block_to.getName());
		}
// Add back Link, if any from elements.
		if(from_elements.length>0)
		{
			// The target controller records the block of the first source element as its back
			// reference.
			EboBlockController tocon = (EboBlockController)m_blocks.get(bto);
			tocon.setBackProperty(from_elements[0].getBlock());
		}
	}

// Block Done
	for(int idx=0; idx < m_meta_blocks.length; idx++)
        {
            	// Runs only after all elements are added and all links are applied.
            	EbiDPMetaBlock bcur = m_meta_blocks[idx];
            	EboBlockController contr = (EboBlockController)m_blocks.get(bcur);
// Block Done
		contr.blockDone();
        }
    }
/**
 * Clean up resources allocated.
 */
    public void destroy()
    {
// Build Done
	for(int idx=0; idx < m_meta_blocks.length; idx++)
        {
            	EbiDPMetaBlock bcur = m_meta_blocks[idx];
            	EboBlockController contr = (EboBlockController)m_blocks.get(bcur);
		// buildDone is called on each controller before the references are cleared. After that,
		// cut would fail because the controller map is null.
		contr.buildDone();
        }

		m_metadata = null;
        	m_context = null;
        	m_blocks = null;

    }
}
