package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPMetaBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A page of the publication deck. Adding elements past the controller's character or list limits
 * makes a new block and links it as next and previous. Type 1 blocks hold content and type 2
 * blocks hold lists.
 */
public class EboDPBlock implements EbiDPBlock
{
    static final boolean DEBUG = true;

    protected EbiTranscodingContext m_context = null;
    protected EbiDPMetaBlock m_metablock = null;
    protected EboBlockController m_controller = null;
    protected EboDPElementList m_list = null;
    protected ArrayList m_elements = null;
    protected String m_name = null;
    protected Map m_properties = null;
    protected int m_list_count = 0;
    protected int m_char_count = 0;
    // TYPE_CONTENT or TYPE_LIST
    protected int m_type = TYPE_CONTENT;
    protected boolean m_index = false;
    protected EbiDPBlock m_back = null;
    protected EbiDPBlock m_previous = null;
    protected EbiDPBlock m_next = null;

    public void setName(String str)
    {
        m_name = str;
    }

    public String getName()
    {
        return m_name;
    }

    public EbiDPElement[] addElement(EbiDPElement obj)
    {
        if( m_type == TYPE_CONTENT )
            return addContentElement(obj);
        else
            // Container or List are aggregated as Lists
            return addListElement(obj);
    }

/*
 * Add a List Element
 */
    protected EbiDPElement[] addListElement( EbiDPElement el )
    {
        // Example: a limit of 100 with 80 characters already held and a 50 character value
        // projects 130, so the block splits at the last space at or before index 20 of the value.
        // A value with no space to split at is not split and stays whole in this block.
        int proj_size = m_char_count + el.getValue().length();
        if( m_controller.getMaxChar() > 0 && proj_size > m_controller.getMaxChar()
            && el.getValue().lastIndexOf((int)' ', m_controller.getMaxChar() - m_char_count) != -1 )
        {
            // Create new block and link to this
            EboDPBlock new_block = copy();

            // Add block to controller
            m_controller.addBlock(new_block);

            setNextBlock(new_block);
            new_block.setPreviousBlock(this);
           
            int maxex = m_controller.getMaxChar() - m_char_count;
            int spc = el.getValue().lastIndexOf((int)' ', maxex);
     
            // The remainder goes to the new block, while el itself stays here outside the open
            // list and adds nothing to m_char_count.
            EbiDPElement new_el = el.splitValue(spc);

            new_block.addElement(new_el);
            // Add element to this block
            m_elements.add(el);
            el.setBlock(this);

            return new EbiDPElement[] {el, new_el};
        }

            m_char_count += el.getValue().length();

        // start a new list
        if( m_list == null )
        {
            // m_list_count counts lists opened, not elements. Once it goes past the maximum, the
            // element moves to a fresh block, and this block keeps its count above the limit so
            // that blockDone reports it.
            m_list_count++;
            if( m_controller.getMaxList() > 0 && m_list_count > m_controller.getMaxList() )
            {
                // Create a copy of this block, and call addElement on it

                EboDPBlock bnew = copy();
                m_controller.addBlock(bnew);
                setNextBlock(bnew);
                bnew.setPreviousBlock(this);

             return bnew.addElement(el);
            }

            m_list = new EboDPElementList(null);
        }

        el.setBlock(this);
        m_list.addElement(el);
        return new EbiDPElement[] { el };
    }

/*
 * Add a Content Element
 */
    protected EbiDPElement[] addContentElement( EbiDPElement el )
    {
        EbiDPElement new_el = null;
        EbiDPElement[] new_elements = null;

        int proj_size = m_char_count + el.getValue().length();

        // Uses the same split rule as list elements, except that here el is always added to this
        // block and counted, whether or not a remainder was split off.
        if( m_controller.getMaxChar() > 0 && proj_size > m_controller.getMaxChar()
            && el.getValue().lastIndexOf((int)' ', m_controller.getMaxChar() - m_char_count) != -1 )
        {
            // Create new block and link to this
            EboDPBlock new_block = copy();

            // Add block to controller
            m_controller.addBlock(new_block);

            setNextBlock(new_block);
            new_block.setPreviousBlock(this);

            // Split the element and add the remainder to the next block
            int maxex = m_controller.getMaxChar() - m_char_count;
            int spc = el.getValue().lastIndexOf((int)' ', maxex);

            new_el = el.splitValue(spc);

            new_block.addElement(new_el);
            new_elements = new EbiDPElement[] {el, new_el};
        }
        else
        {
            new_elements = new EbiDPElement[] {el};
        }

        m_char_count += el.getValue().length();

        //  Add element to this block
        if (el == null)
            System.out.println("Inserted a null element");
        m_elements.add(el);
        el.setBlock(this);

        return new_elements;
    }

/*
 * Block Done
 */
    public boolean blockDone()
    {
        boolean imax = false;

        if( m_type == TYPE_CONTENT )
        {
            return true;
        }
        else
        {
//  Add list to elements
            if( m_list != null )
                m_elements.add(m_list);

            m_list = null;

            if( m_controller.getMaxList() > 0 && m_list_count > m_controller.getMaxList() )
                imax = true;
        }
        return imax;
    }
/*
 * Get Elements
 */
    public EbiDPElement[] getElements()
    {
        EbiDPElement[] e = new EbiDPElement[m_elements.size()];
        m_elements.toArray(e);

        return e;
    }

/*
 * Get Properties
 */
    public Map getProperties()
    {
        return m_properties;
    }

    private EboDPBlock copy()
    {
        return new EboDPBlock(m_context, m_metablock, m_controller);
    }

/**
 * Get the MetaBlock that created this Block
 *
 */
    public EbiDPMetaBlock getMetaBlock()
    {
        return m_metablock;
    }

    /**
     * Is the block an index
     *
     */
    public boolean isIndex()
    {
        return m_index;
    }
 /**
 * Set whether the block is an index
 *
 */
    public void setIndex(boolean b)
    {
     	  m_index = b;
    }

    /**
     * Get the next block in the doc publication deck
     *
     */
    public EbiDPBlock getNextBlock()
    {
        return m_next;
    }
/**
 * Set the next block
 *
 */
    public void setNextBlock(EbiDPBlock b)
    {
     	  m_next = b;
    }
    /**
     * Get the previous block
     *
     */
    public EbiDPBlock getPreviousBlock()
    {
        return m_previous;
    }
    public void setPreviousBlock(EbiDPBlock b)
    {
        m_previous = b;
    }
    /**
     * Get the parent block
     *
     */
    public EbiDPBlock getParentBlock()
    {
        return m_back;
    }

    public void setParentBlock(EbiDPBlock b)
    {
        m_back = b;
    }


/*
 * Constructor
 */
    public EboDPBlock(EbiTranscodingContext ectx, EbiDPMetaBlock mb, EboBlockController bc)
    {
        m_context = ectx;
        m_metablock = mb;
        m_controller = bc;
        m_elements = new ArrayList();
        m_properties = new HashMap();

        // Any meta block type other than TYPE_LIST is treated as a content block.
        if( m_metablock.getType() == EbiDPMetaBlock.TYPE_LIST )
            m_type = TYPE_LIST;
    }
}
