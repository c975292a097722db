/*
 * Splits a stream of page elements into a sequence of sub-blocks sized for the transcoding device.
 * The list m_blockflow always holds the controller itself at index 0, so real sub-blocks sit at
 * index 1 and up; new elements go to the last sub-block, which hands back any elements it does not
 * take. Finished blocks are passed to the transcoding context for rendering, by blockDone as each
 * completes and by buildDone for all that remain, after which the list is reset to just the
 * controller.
 */
package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPMetaBlock;

import java.util.ArrayList;
import java.util.Map;

public class EboBlockController {
    ArrayList                 m_blockflow   = new ArrayList();
    EbiTranscodingContext     m_context     = null;
    EbiDPMetaBlock            m_metablock   = null;
    int m_max_char   = -1;
    int m_max_list   = -1;
    int m_count = 0;

    public EbiDPElement[]   addElements(EbiDPElement [] elems) {
        ArrayList list = new ArrayList();
        // Size 1 means only the controller is in the list, so a first sub-block is created and
        // named from the meta block name plus a running count, for example list0, then list1.
        if (m_blockflow.size() == 1) {
            // No sub-block yet, start the first one
            EboDPBlock subBlock = new EboDPBlock(m_context,m_metablock,this);
            if (m_metablock.isIndexPage()) 
                subBlock.setIndex(true);
            else
                subBlock.setIndex(false);
            m_blockflow.add(subBlock);
            subBlock.setName(m_metablock.getName()+ m_count);
            m_count++;
        }
        for (int iCount = 0; iCount < elems.length; iCount++) {
        	// Each element is offered to the newest sub-block; the elements it hands back are
        	// gathered and returned to the caller in order.
        	EbiDPElement [] elemToRemove = ((EboDPBlock)m_blockflow.get(m_blockflow.size()-1)).addElement(elems[iCount]);
        	// Collect the elements returned by the current block
        	for (int iCount2=0;iCount2<elemToRemove.length;iCount2++) 
        		list.add(elemToRemove[iCount2]);
        }
        EbiDPElement [] ret = new EbiDPElement[list.size()];
        list.toArray(ret);
        return ret;
    }

    public void blockDone()  {
       for (int icnt = 1 ; icnt < m_blockflow.size(); icnt++) {
            EboDPBlock block = (EboDPBlock ) m_blockflow.get(icnt);
            if (block.blockDone()) {
                // Stepping icnt back after the removal keeps the next block, which has shifted
                // down into this slot, from being skipped.
                m_blockflow.remove(icnt);
                icnt--;
                m_context.putToRender(block);
            }
        }
     }
    
    public void buildDone() {
        for (int icnt = 1 ; icnt < m_blockflow.size(); icnt++) {
        	 EboDPBlock block = (EboDPBlock ) m_blockflow.get(icnt);
        	 m_context.putToRender(block);
        }
        m_blockflow.clear();
        m_blockflow.add(this);
    }

    public void setBackProperty(EbiDPBlock parent)   {
        for (int icnt = 1 ; icnt < m_blockflow.size(); icnt++) {
            EboDPBlock block = (EboDPBlock ) m_blockflow.get(icnt);
            block.setParentBlock(parent);
        }
    }

    public int getMaxChar() {
        return m_max_char;
    }
    
    public int getMaxList() {
    	return m_max_list;
    }

    public void addBlock(EboDPBlock subBlock) {
        m_blockflow.add(subBlock);
        subBlock.setName(m_metablock.getName()+ m_count);
        m_count++;
    }
    
    public EboBlockController(EbiTranscodingContext context, EbiDPMetaBlock block) {
        m_context   = context;
        m_metablock = block;
        m_blockflow.add(this);

        Map prop   = m_metablock.getProperties();
        String style = (String)prop.get("style");
        if (style == null) {
            style = "default";
        }
        
        int max = 0;
        Integer intMax = null;

        // Unboxed into m_max_char below and halved by the int compound assignment, so a deck size
        // of 1401 gives 700.
        intMax = m_context.getCurrentDevice().getWapCharacteristics().getWmlDeckSize();
    	if (intMax != null) {
    		m_max_char = intMax;
    		// Allocate only half of the set value to keep it generic.
    		m_max_char*=0.5;
    	}

    	if (prop.containsKey("listlength")) {
    		try {
                max = Integer.parseInt((String) prop.get("listlength"));
                m_max_list = max;
            }
            catch (NumberFormatException ex) {
            }
        }
        // A valid blocksize property overrides the deck-derived limit; an unparsable listlength or
        // blocksize value is ignored, leaving -1 or the earlier value.
        if (prop.containsKey("blocksize")) {
            int iMax = -1;
            try {
                iMax = Integer.parseInt((String) prop.get("blocksize"));
                m_max_char = iMax;
            }
            catch (NumberFormatException ex) {
            }
        }
    }

}
