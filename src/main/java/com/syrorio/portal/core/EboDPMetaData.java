/*
 * Builds an in-memory model of extraction meta data from a parsed DOM document and can write any
 * such model back out as XML text. The constructor hands the document to readDocument, which reads
 * separators first, then blocks with their elements, then links. Links name blocks and elements
 * that the block pass has already put into the name-keyed block map, so blocks must be read before
 * links. Separators and links are stored in their fields only after every block and link has been
 * read without an exception. toXML reads a model only through its getters, so it works on any
 * EbiDPMetaData.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPMetaBlock;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDPMetaElement;
import com.syrorio.portal.api.EbiDPMetaLink;
import com.syrorio.portal.api.EbiDPMetaSeparator;
import com.syrorio.portal.exception.EboDPException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the meta data.
 * The data is stored in XML. It has the following structure:
 * <pre>
 * -- XML meta document root (nomad)
 *		-- separator[0..n](separator)
 *		-- repeating_block[0..n](block)
 *			-- element[0..n](elements) 
 *					{where to get the value}
 *		-- links[0..n](link)
 * </pre>
 * 
 * The link table is used to relate Meta Block instances to one another.
 * @see com.syrorio.portal.api.EbiDPMetaBlock
 * @see com.syrorio.portal.api.EbiDPMetaElement
 * @see com.syrorio.portal.api.EbiDPMetaLink
 */
public class EboDPMetaData implements EbiDPMetaData
{
	/**
	 * Stays null until readDocument has finished the link pass.
	 */
	EbiDPMetaLink[] m_links=null;
	/**
	 * Keyed by block name, so a later block with the same name replaces an earlier one in the map.
	 */
	HashMap m_blocks=new HashMap();
	EbiDPMetaSeparator[] m_separators=null;
	
    /**
     * Returns null when no block has the given name.
     */
    public EbiDPMetaBlock findMetaBlock(String name)
	{
		return (EbiDPMetaBlock)m_blocks.get(name);
	}
	
	/**
	 * Copies into a fresh array sized to the map, so the order is the HashMap's iteration order,
	 * not document order.
	 */
	public EbiDPMetaBlock[] getMetaBlocks()
	{
		EbiDPMetaBlock[] arr=new EbiDPMetaBlock[m_blocks.size()];
		m_blocks.values().toArray(arr);
		return arr;
	}
	
	public EbiDPMetaElement[] findMetaElements(String name)
	{
		return null;
	}

	public EbiDPMetaLink[] getMetaLinks()
	{
		return m_links;
	}
				
	public EbiDPMetaSeparator[] getSeparators()
	{
		return m_separators;
	}
	
	/**
	 * Each stored separator is an EboDPMetaSeparator, whose equals is identity, so only the very
	 * same instance matches; another separator with the same tag name does not.
	 */
	public boolean isSeparator(EbiDPMetaSeparator sep)
	{
		for(int i=0;i<m_separators.length;i++)
            if(m_separators[i].equals(sep))
                return true;
        return false;
	}

	public EbiDPMetaLink[] findMetaLinks(String from_block_name,String from_element_name,String to_block_name)
	{
		return null;
	}

	private void readDocument(Document doc) throws EboDPException
	{
		EbiDPMetaSeparator[] seps=null;
		EbiDPMetaLink[] links=null;
		EbiDPMetaElement[] elems=null;
		HashMap blockprops=null;
		EbiDPMetaBlock block=null;
		
        NodeList blocknl;
        // getElementsByTagName searches the whole document at any depth and returns matches in
        // document order.
        NodeList nl=doc.getElementsByTagName("separator");
		NodeList if_index=doc.getElementsByTagName("block");
		NodeList linknl=doc.getElementsByTagName("link");
		// Blocks and links are read only inside this branch, so a document without separators
		// fails even if its blocks are complete.
		if(nl!=null && nl.getLength()!=0)
		{
			seps=new EbiDPMetaSeparator[nl.getLength()];
            String type;
			for(int i=0;i<seps.length;i++)
			{
				Element elem=(Element)nl.item(i);
				String name=elem.getAttribute("tagname");
				if(name==null)
					throw new EboDPException("No separator name was provided");
				seps[i]=new EboDPMetaSeparator(name);
			}

	        for(int k=0;k<if_index.getLength();k++)
            {
                // The block keeps this map reference, so the attributes put into it after its
                // elements are read are still visible through the block.
                blockprops=new HashMap();            
                
                Element blockelem=(Element)if_index.item(k);
                String block_name=blockelem.getAttribute("name");
                type=blockelem.getAttribute("type");
				boolean elem_index=false;
				if(blockelem.getAttribute("index")!=null)
					elem_index=blockelem.getAttribute("index").equalsIgnoreCase("true");
                
                blocknl=blockelem.getElementsByTagName("element");
                
                if(block_name==null)
                    throw new EboDPException("Name attribute for block is requered");
                
                if(blocknl.getLength()==0)
                    throw new EboDPException("Block "+block_name+" must have elements");
                
				EboDPMetaBlock newblock=new EboDPMetaBlock(block_name,blockprops);
                
                if(type!=null)
                    if(type.equals("list"))
                        newblock.setType(EbiDPMetaBlock.TYPE_LIST);
				// the block marked as index, or else the first one, becomes the index page
				if(elem_index || block==null)
				{
					if(block!=null)
						((EboDPMetaBlock)block).setIndexPage(false);
					block=newblock;
					((EboDPMetaBlock)block).setIndexPage(true);
				}
                // Sized to all element descendants of the block at any depth, not only its direct
                // children.
                elems=new EbiDPMetaElement[blocknl.getLength()];
                Element elem;String elem_name;String elem_expr;String s_text;
                for(int i=0;i<blocknl.getLength();i++)
                {
                    elem=(Element)blocknl.item(i);
                    elem_name=elem.getAttribute("name");
                    elem_expr=elem.getAttribute("location");
                    s_text=null;
                    // Only the first child node is checked; if it is text, it is taken as a fixed
                    // value for this element.
                    if(elem.getChildNodes()!=null && elem.getChildNodes().getLength()>0)
                    {
                        Node cont=elem.getChildNodes().item(0);
                        if(cont.getNodeType()==Node.TEXT_NODE)
                            s_text=cont.getNodeValue();
                    }
                       
                    if(elem_name==null || (elem_expr==null && s_text==null))
                        throw new EboDPException("The element in block "+block_name+" does not have the required tags");
                    EboDPMetaElement meta_elem=
                        new EboDPMetaElement(elem_name,elem_expr,(EbiDPMetaBlock)newblock);
                    // The fixed value is stored only if it is not blank after trimming, but the
                    // untrimmed text is stored; evaluate then returns it in place of running the
                    // location expression.
                    if(s_text!=null)
                        if(s_text.trim().length()>0)
                            meta_elem.setProperty("s_text",s_text);
                   
            		// Every attribute, name and location included, becomes a property; toXML
            		// writes these properties back as attributes.
            		NamedNodeMap nlm=elem.getAttributes();
					for(int ii=0;ii<nlm.getLength();ii++)
                    {
                        Node n=nlm.item(ii);
                        meta_elem.setProperty(n.getNodeName(),n.getNodeValue());
                    }
                    elems[i]=meta_elem;
                }
       			// The block's own attributes, including name, type and index, are kept as its
       			// properties.
       			NamedNodeMap nlm=blockelem.getAttributes();
				for(int ii=0;ii<nlm.getLength();ii++)
				{
					Node n=nlm.item(ii);
					blockprops.put(n.getNodeName(),n.getNodeValue());
				}
                newblock.setElements(elems);
                m_blocks.put(block_name,newblock);
            }
            
            // One slot per link tag in the whole document.
            links=new EbiDPMetaLink[linknl.getLength()];
            EbiDPMetaBlock metablock;EbiDPMetaBlock toblock;EbiDPMetaElement metaelement;
            for(int i=0;i<linknl.getLength();i++)
            {
                String from_block=((Element)linknl.item(i)).getAttribute("from-block");
                String from_element=((Element)linknl.item(i)).getAttribute("from-element");
                String to_block=((Element)linknl.item(i)).getAttribute("to-block");
                if(from_block==null||from_element==null||to_block==null)
                    throw new EboDPException("Link does not have all required attributes ["+from_block+","+to_block+"] => "+to_block);
                // All blocks are already in the map here, so a link tag may appear before or after
                // the blocks it names.
                metablock=(EbiDPMetaBlock)m_blocks.get(from_block);
                metaelement=null;
                if(metablock==null)
                    throw new EboDPException("Wrong from_block in link definition ["+from_block+","+to_block+"] => "+to_block);
                else
                {
                    EbiDPMetaElement[] metas=metablock.getElements();
                    // The first element whose name matches is used.
                    for(int k=0;k<metas.length;k++)
                        if(metas[k].getName().equals(from_element))
                        {
                            metaelement=metas[k];
                            break;
                        }
                }
                if(metaelement==null)
                    throw new EboDPException("Wrong from_element in link definition ["+from_block+","+to_block+"] => "+to_block);
                
                toblock=(EbiDPMetaBlock)m_blocks.get(to_block);
                if(toblock==null)
                    throw new EboDPException("Wrong to_block in link definition ["+from_block+","+to_block+"] => "+to_block);
                        
                links[i]=new EboDPMetaLink(metablock,metaelement,toblock);
            }
            // Assigned only after both passes succeed.
            m_links=links;
            m_separators=seps;
        }
		else
			throw new EboDPException("No separator provided in the meta document");
	}
	
	/**
	 * Separators are written with a tagname attribute, which is what the reader looks for. Blocks and
	 * elements are emitted in map order.
	 */
	public static String toXML(EbiDPMetaData md)
	{
		// Attribute values are appended as they are stored, without escaping.
		StringBuffer doc=new StringBuffer();
		doc.append("<?xml version='1.0' encoding='UTF-8'?>\n");
		doc.append("<nomad xmlns=\"urn:silverstream:dp_metadata\">\n");
		EbiDPMetaBlock[] blocks;EbiDPMetaElement[] elems;EbiDPMetaSeparator[] seps;EbiDPMetaLink[] links;
		seps=md.getSeparators();
		// Each separator is written with a tagname attribute, the attribute the reader looks for.
		for(int i=0;i<seps.length;i++)
		{
			doc.append("\t<separator tagname='");
			doc.append(seps[i].getName());
			doc.append("'/>\n");
		}
		EbiDPMetaBlock b;Map props;EbiDPMetaElement elem;EbiDPMetaLink link;
		blocks=md.getMetaBlocks();
		for(int i=0;i<blocks.length;i++)
		{
			b=blocks[i];
			doc.append("\t<block name='");
			doc.append(blocks[i].getName());
			doc.append("'");
			// Every block property except name becomes an attribute, so type and index are written
			// back from the properties the reader stored.
			props=blocks[i].getProperties();
			Object key=null;
			for(Iterator iterator=props.keySet().iterator();iterator.hasNext();)
			{
				key=iterator.next();
				// name is already written above; the reader keeps it among the properties too
				if("name".equals(key)) continue;
				doc.append(' ');
				doc.append(key);
				doc.append("='");
				doc.append(props.get(key));
				doc.append('\'');
			}
			doc.append(">\n");
			elems=b.getElements();
			for(int j=0;j<elems.length;j++)
			{
				doc.append("\t\t<element name='");
				elem=elems[j];
				doc.append(elem.getName());
				doc.append('\'');
				// An s_text property is written as an attribute; on reading, the attribute loop
				// copies it back into the properties under the same key.
				Map elem_props=elem.getProperties();
				Object elem_key=null;
				for(Iterator iterator=elem_props.keySet().iterator();iterator.hasNext();)
				{
					elem_key=iterator.next();
					if("name".equals(elem_key)) continue;
					doc.append(" ");
					doc.append(elem_key);
					doc.append("='");
					doc.append(elem_props.get(elem_key));
					doc.append('\'');
				}
				doc.append("/>");
			}
			doc.append("\t</block>");
		}
		// Links are written last and refer to blocks and elements by name, matching what the
		// reader looks up.
		links=md.getMetaLinks();
		for(int i=0;i<links.length;i++)
		{
			link=links[i];
			doc.append("\t<link from-block='");
			doc.append(link.getFromBlock().getName());
			doc.append("' from-element='");
			doc.append(link.getFromElement().getName());
			doc.append("' to-block='");
			doc.append(link.getToBlock().getName());
			doc.append("'/>\n");
		}
		doc.append("</nomad>\n");
		return doc.toString();
	}
		
	/**
	 * Any EboDPException from reading propagates, so a caller never gets back a partly read
	 * object.
	 */
	public EboDPMetaData(Document metadata) throws EboDPException 
	{
		readDocument(metadata);
	}
}
