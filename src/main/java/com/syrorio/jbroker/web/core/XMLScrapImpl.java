/*
 * Holds one event from XMLReaderImpl, whose _type decides which accessors are legal: element
 * starts expose name, namespace and attributes, element ends expose name and namespace, content
 * exposes its text, and any other call throws InternalError. Tag details are not parsed up front;
 * the first accessor that needs them asks the reader to fill the start or end tag, guarded by
 * _tagRead. The same object also serves as the SAX Attributes view of a start element, reporting
 * every attribute type as CDATA.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.spi.XMLScrap;

import org.gjt.xpp.XmlEndTag;
import org.gjt.xpp.XmlStartTag;
import org.xml.sax.Attributes;

/**
 * A scrap of XML read by XMLReaderImpl: an element start, an element end,
 * content or the document end. For an element start the attributes are
 * also available through the SAX Attributes interface. Tags are read
 * lazily on first access.
 */

final class XMLScrapImpl implements XMLScrap, Attributes 
{
    /**
     * One of the XMLScrap constants; _content only means something when this is CONTENT.
     */
    int _type;
    String _content;

    XmlEndTag _endTag;
    XmlStartTag _startTag;

    /**
     * Checked before each tag access; while it is false, the accessor calls the reader's
     * readStartTag or readEndTag to fill the tag.
     */
    boolean _tagRead;

    XMLReaderImpl _reader;

    XMLScrapImpl(XMLReaderImpl reader)
    {
        // The start tag and end tag are allocated once per scrap object from the reader's pull
        // parser; the reader's read methods fill them later.
        _reader = reader;

        _endTag = reader.getXmlPullParser().newEndTag();
        _startTag = reader.getXmlPullParser().newStartTag();
    }

    public int type()
    {
        return _type;
    }

    /**
     * Attribute count
     */
    public int getLength()
    {
        // Attribute accessors work only on an element start. The same pattern of lazy read,
        // delegation to _startTag, and InternalError for other types repeats in every index-based
        // and name-based accessor below.
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getAttributeCount();
        }

        throw new InternalError("illegal scrap type");
    }

    /**
     * Return an attribute's value by index
     */
    public String getValue(int index)
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getAttributeValue(index);
        }

        throw new InternalError("illegal scrap type");
    }

    /**
     * Return an attribute's namespace by index
     */
    public String getURI(int index)
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getAttributeNamespaceUri(index);
        }

        throw new InternalError("illegal scrap type");          
    }

    /**
     * Return an attribute's localname by index
     */
    public String getLocalName(int index)
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getAttributeLocalName(index);
        }
    
        throw new InternalError("illegal scrap type");
    }

    /**
     * Return an attribute's qname by index
     */
    public String getQName(int index)
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getAttributeRawName(index);
        }
 
        throw new InternalError("illegal scrap type");
    }

    /**
     * Return attribute's value by namespace + local name
     */
    public String getValue(String namespace, String localName)
    {   
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getAttributeValueFromName(namespace, localName);
        }

        throw new InternalError("illegal scrap type");
    }

    public QName getJBQName()
    {
        // Works for both start and end elements, since getURI and getLocalName each handle both
        // types and trigger the lazy read.
        return new QName(getURI(), getLocalName());
    }

    public String getLocalName()
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getLocalName();
        }
        else if (_type == XMLScrap.ELEMENT_END)
        {
            // An end element reads into _endTag instead, through the reader's readEndTag.
            if (!_tagRead)
            {
                _reader.readEndTag(this);
            }

            return _endTag.getLocalName();
        }

        throw new InternalError("illegal scrap type");
    }

    public String getQName()
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }

            return _startTag.getRawName();
        }
        else if (_type == XMLScrap.ELEMENT_END)
        {
            if (!_tagRead)
            {
                _reader.readEndTag(this);
            }
    
            return _endTag.getRawName();
        }

        throw new InternalError("illegal scrap type");
    }

    public String getURI()
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }
    
            return _startTag.getNamespaceUri();
        }
        else if (_type == XMLScrap.ELEMENT_END)
        {
            if (!_tagRead)
            {
                _reader.readEndTag(this);
            }

            return _endTag.getNamespaceUri();
        }
    
        throw new InternalError("illegal scrap type");
    }

    /**
     * Content is held directly in _content, so no lazy read applies.
     */
    public String getContent()
    {
        if (_type == XMLScrap.CONTENT)
        {
            return _content;
        }

        throw new InternalError("illegal scrap type");
    }

    /**
     * debugging purposes only
     */
    public String toString()
    {
        // getQName is called only for its side effect, so the tag is read before printing and
        // toString on an unread tag still shows its data.
        if (_type == XMLScrap.ELEMENT_END)
        {
            /* trigger read */
            getQName();
    
            return _endTag.toString();
        }
        else if (_type == XMLScrap.ELEMENT_START)
        {
            /* trigger read */
            getQName();
            return _startTag.toString();
        }
        else if (_type == XMLScrap.CONTENT)
        {
            return _content; 
        }
    
        // Any type other than start, end or content falls through to this label.
        return "DOCUMENT_END";
    }

    /**
     * qname
     */
    public int getIndex(String qName)
    {
        // Index lookup by name is unsupported and throws Error, which is not an Exception, so
        // catch (Exception) blocks will not stop it.
        throw new Error("not implemented in beta");
    }

    /**
     * namespace + localname
     */
    public int getIndex(String namespace, String localname)
    {
        throw new Error("not implemented in beta");
    }

    public String getType(int index)
    {
        return cdata();
    }

    /**
     * Every attribute of a start element is reported as CDATA, whatever its index or name; other
     * scrap types throw InternalError.
     */
    private String cdata()
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            return "CDATA";
        }      

        throw new InternalError("illegal scrap type");
    }

    /**
     * qname
     */
    public String getType(String qName)
    {
        return cdata();
    }

    /**
     * namespace + localname
     */
    public String getType(String namespace, String localName)
    {
        return cdata();
    }

    /**
     * qname
     */
    public String getValue(String qName)
    {
        if (_type == XMLScrap.ELEMENT_START)
        {
            if (!_tagRead)
            {
                _reader.readStartTag(this);
            }
        
            // Matches the attribute by its raw prefixed name, such as soap:mustUnderstand, rather
            // than by namespace and local name.
            return _startTag.getAttributeValueFromRawName(qName);
        }

        // The type is printed to standard output before the error is thrown.
        System.out.println(_type);

        throw new InternalError("illegal scrap type");
    }
}
