/*
 * Wraps a BufferedXmlPullParser as a reader with one event of lookahead, and reports each
 * pull-parser event through one shared XMLScrapImpl that is overwritten on every advance. peek()
 * pulls an event and sets _peeked, so the following next() hands back that same scrap without
 * touching the parser. setReader() rebinds the parser input and clears that flag. startSubTree()
 * records the parser depth, and next() then throws EOFException when an end tag leaves the depth
 * below that mark. nextAsElement() writes the events from a start tag to its matching end tag back
 * out as XML text and parses that text with a DOM builder that refuses doctype declarations.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.util.xml.BufferedXmlPullParser;
import com.syrorio.jbroker.util.xml.DOMSerializer;
import com.syrorio.jbroker.util.xml.HREFNotFound;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.gjt.xpp.XmlPullParser;
import org.gjt.xpp.XmlPullParserException;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * An implementation of the XMLReader interface. It includes an instance of 
 * XMLScrapImpl per reader. The next or peek methods in XMLReader modify the 
 * contents of the XMLScrap implementation depending on the tag events. The 
 * XMLScrapImpl also implements SAX Attributes, so that provider implementors 
 * can use XMLScrap to implements their XMLheader classes and the scrap object
 * can be used as an Attributes object. 
 */
public class XMLReaderImpl implements XMLReader 
{  
    /**
     * Depth mark set by startSubTree and endSubTree and checked by next() at each end tag; it
     * starts at 0.
     */
    private int _markSubTree;

    /**
     * Only the Reader constructors set this; it stays null with the char[] constructor, and
     * setReader does not change it.
     */
    private Reader _reader;

    /**
     * Left null when the two-argument constructor is given false.
     */
    private BufferedXmlPullParser _parser;
  
    /**
     * One scrap reused for every event, so a scrap a caller already holds changes on the next
     * advance.
     */
    private XMLScrapImpl _scrap;

    /**
     * True while _scrap holds an event that peek() pulled but next() has not yet handed out.
     */
    private boolean _peeked = false;
  
    private static final boolean _debug = false;
    private static final boolean _debug_EOF = false;
    private static final boolean _print = false;

    public XMLReaderImpl(char[] chars)
    {
        _parser = new BufferedXmlPullParser(chars);
    
        _scrap = new XMLScrapImpl(this);
    }
  
    public XMLReaderImpl(Reader reader, boolean createParser)
    {
        // Non-buffered readers are wrapped, so the parser always reads from a BufferedReader.
        if (!(reader instanceof BufferedReader))
	    {
	        reader = new BufferedReader(reader);
        }

        _reader = reader; 

        if (createParser)
        {
            _parser = new BufferedXmlPullParser(reader);
        }

        _scrap = new XMLScrapImpl(this);
    }
    
    public XMLReaderImpl(Reader reader)
    {
        this(reader, true);
    }

  public BufferedXmlPullParser getXmlPullParser()
  {
     return _parser;
  }

  public Reader getReader()
  {
    return _reader;
  }
  
  public void setReader(Reader reader)
  {
    try
    {
        _parser.setInput(reader);
    }
    catch (XmlPullParserException e)
    {
        throw new RuntimeException("error initializing pull parser");
    }
 
    _peeked = false;
  }

  /**
   * Peeks and requires the given type; on a mismatch the EOFException names the type and scrap,
   * and the event stays pending because _peeked stays true.
   */
  XMLScrapImpl peekLI(int eventType) throws IOException
  {
    peek();

    if (_scrap._type != eventType)
    {
      throw new EOFException(new StringBuffer()
        .append("unexpected tag ")
        .append(_scrap._type)
        .append("(")
        .append(_scrap)
        .append(")")
        .toString());
    }

    _peeked = true;

    return _scrap;
  }

  /**
   * On a mismatch this clears _peeked, so the next call pulls a fresh event instead of returning
   * this one, and it lowers the subtree mark by one before throwing.
   */
  XMLScrapImpl peekI(int eventType) throws IOException
  {
    peek();

    if (eventType != _scrap._type)
    {
      _peeked = false;

      _markSubTree--;

      throw new EOFException();
    }

    return _scrap;
  }

  /**
   * Same check as peekLI, but it throws a plain IOException, and the event stays pending either
   * way.
   */
  public XMLScrap peek(int eventType) throws IOException
  {  
    peek();

    if (_scrap._type != eventType)
    {
      throw new IOException("unexpected tag " + _scrap._type);      
    }

    return _scrap;
  }

  public XMLScrap next(int eventType) throws IOException
  {
    peek();

    if (_scrap._type != eventType)
    {
      // For example, expecting ELEMENT_START while at an end tag gives "got ELEMENT_END (...),
      // expected ELEMENT_START".
      String msg = new StringBuffer()
        .append("got ")
        .append(type2str(_scrap._type))
        .append(" (")
        .append(_scrap)
        .append("), expected ")
        .append(type2str(eventType))
        .toString();

      throw new EOFException(msg);
    } 

    // peek() has just set _peeked, so this call only clears the flag and does not advance the
    // parser.
    next();

    return _scrap;
   }

  /**
   * Turns XMLScrap type constants into names for error messages; any other value gives UNKNOWN.
   */
  private final static String type2str(int i)
  {
    if (i == XMLScrap.ELEMENT_START)
    {
      return "ELEMENT_START";
    }
    else if (i == XMLScrap.ELEMENT_END)
    {
      return "ELEMENT_END";
    }
    else if (i == XMLScrap.CONTENT)
    {
      return "CONTENT";
    }
    else if (i == XMLScrap.DOCUMENT_END)
    {
      return "DOCUMENT_END";
    }

    return "UNKNOWN";
  }
  
  public int startSubTree()
  {
    // If the parser later reports a depth below this value after an end tag, next() treats that as
    // the end of input.
    _markSubTree = _parser.getDepth();
 
    return _markSubTree;
  }

  public void endSubTree(int depth)
  {
    // Sets the mark to any given depth, for example a value that startSubTree returned earlier.
    _markSubTree = depth;
  }

  public XMLScrap current()
  {
    return _scrap;
  }

  /**
   * Peeks at the XMLScrap of the current token/tag. This event is not 
   * consumed by the XMLReader.
   * 
   * @return XMLScrap.
   * @exception IOException.
   */
  public XMLScrap peek() throws IOException
  {
    if (_peeked)
    {
      return _scrap;
    }
    else
    {
     // _peeked is false here, so next() really reads from the parser.
     next();
    }
 
    _peeked = true;

    return _scrap;
  }

  void readEndTag(XMLScrap s)
  {
    try
    {
        // Fills the scrap's end-tag object from the parser; any failure is rethrown as
        // ServiceException with its message.
        _parser.readEndTag(_scrap._endTag);
    
        _scrap._tagRead = true;
    }
    catch (Throwable t)
    {
        throw new ServiceException(t.getMessage());
    }
  }

  void readStartTag(XMLScrap s)
  {
    try
    {
        // Fills the scrap's start-tag object from the parser and records that the tag has been
        // read.
        _parser.readStartTag(_scrap._startTag);
    
        _scrap._tagRead = true;
    }
    catch (XmlPullParserException e)
    {
        throw new ServiceException(e.getMessage());
    }
  }

  /**
   * Returns the next token/tag in the XML document. This event is consumed
   * out of the parser's reach.
   * 
   * @return XMLScrap.
   * @exception IOException.
   */
  public XMLScrap next() throws IOException
  {
    if (_peeked)
    {
      // A peeked event is handed out once; the flag is cleared so the following call advances the
      // parser.
      _peeked = false;

      return _scrap;
    }

    int type;

    try
    {

      type = _parser.next();

      // Event types with no case here leave _scrap._type unchanged from the previous event.
      switch (type)
      {
        case XmlPullParser.END_DOCUMENT:
            _scrap._type = XMLScrap.DOCUMENT_END;
 
            break;
        case XmlPullParser.START_TAG:
            _scrap._type = XMLScrap.ELEMENT_START;

            // Tag details are not read here; readStartTag and readEndTag fill them on demand and
            // set this flag.
            _scrap._tagRead = false;

           break;
        case XmlPullParser.END_TAG:
            _scrap._type = XMLScrap.ELEMENT_END;

            if (_markSubTree > _parser.getDepth())
            {
                /*
                 * In case needed to backtrack
                 */
                _peeked = true;

                throw new EOFException("reading beyond the subtree");
            }    
            
            _scrap._tagRead = false;

            break;
        case XmlPullParser.CONTENT:
            _scrap._type = XMLScrap.CONTENT;

            // Text content is read as soon as it is reached, unlike tag details.
            _scrap._content = _parser.readContent();

            break;
      }
    }
    catch (IOException e)
    {
        // IOException and HREFNotFound pass through unchanged; any other throwable becomes an
        // IOException carrying its message, or its toString() when the message is null or empty.
        throw e;
    }
    catch (HREFNotFound e)
    {
        throw e;
    }
    catch (Throwable t)
    {
        String message = t.getMessage();

        if (message == null || message.length() == 0)
        {
            message = t.toString();
        }
    
        throw new IOException(message);
    }
 
    return _scrap;
  }


  /**
   * Reads an element as an instance of Element. Returns after the tag of 
   * the element is consumed. 
   * 
   * @return Node. 
   * @exception IOException. 
   */
  public Element nextAsElement() throws IOException
  {
    /*
     * Check that the tag is an element start
     */
    if (_scrap._type != XMLScrap.ELEMENT_START)
    {
      // Must be called while the scrap holds a start tag, usually right after peek() or next().
      throw new IOException("last scrap read was not an element start");
    }

    // Clearing the flag makes every next() in the loop advance the parser past the already-seen
    // start tag.
    _peeked = false;
 
    StringBuffer buf = new StringBuffer();

    /*
     * Copy up to the matching end tag into the buffer
     */
    int depth = 1;

    // Depth counts open elements. For <a><b/></a>: a gives 1, b start gives 2, b end gives 1, a
    // end gives 0 and the loop stops, after appending that final end tag.
    append(buf);
    
    while (depth != 0)
    {
      // This can throw EOFException partway through if an end tag leaves the subtree mark.
      next();

      if (_scrap._type == XMLScrap.ELEMENT_START)
      {
        ++depth;
      }
      else if (_scrap._type == XMLScrap.ELEMENT_END)
      {
        --depth;
      }

      append(buf);
    }

    /*
     * Convert the buffer into a DOM Element
     */
    StringReader reader = new StringReader(new String(buf));

    InputSource input = new InputSource(reader);

    try
    {
      // A new builder is made for each call, and the root of the rebuilt text is returned.
      return getParser().parse(input).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException("parsing exception" + e);
    }
  }

  /**
   * Appends the current scrap to the buffer as XML text
   */
  private void append(StringBuffer buf)
  {
    // Text and attribute values are escaped, while qualified names are written as they stand; any
    // type other than content or end tag is written as a start tag.
    if (_scrap._type == XMLScrap.CONTENT)
    {
      buf.append(DOMSerializer.escapeString(_scrap._content));
    }
    else if (_scrap._type == XMLScrap.ELEMENT_END)
    {
      buf.append("</").append(_scrap.getQName()).append('>');
    }
    else
    {
      buf.append('<').append(_scrap.getQName());

      for (int i = 0; i < _scrap.getLength(); i++)
      {
        buf.append(' ').append(_scrap.getQName(i)).append("=\"")
          .append(DOMSerializer.escapeString(_scrap.getValue(i))).append('"');
      }

      buf.append('>');
    }
  }

  /**
   * Creates a new DOM parser
   */
  private static DocumentBuilder getParser()
  {
    try
    {
      DocumentBuilderFactory dbb = DocumentBuilderFactory.newInstance();

      // refuse DTDs so that no external entities get resolved
      try
      {
        dbb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      }
      catch (ParserConfigurationException e)
      {
        // feature not supported by this parser
      }

      return dbb.newDocumentBuilder(); 
    }
    catch (ParserConfigurationException e)
    {
      // Failure to build a parser is wrapped in the unchecked ServiceException.
      throw new ServiceException("failed to instantiate parser: " + e);
    }
  }

  public QName getQName(String name) throws IOException
  {      
    try
    {
      // Resolves a prefixed name through the parser's current namespace scope; failures are
      // printed and rethrown as IOException.
      return new QName(_parser.getQNameUri(name), _parser.getQNameLocal(name));
    }
    catch (Throwable t)
    {
	t.printStackTrace();
	
	throw new IOException(t.getMessage());
    }
  }

  public void setNamespaceAttributesReporting(boolean report) throws IOException
  {
    try
    {
      // Delegates to the parser and wraps any failure in IOException.
      _parser.setNamespaceAttributesReporting(report);
    }
    catch (Throwable t)
    {
        throw new IOException(t.getMessage());
    }
  }

  public boolean isNamespaceAttributesReporting()
  {
     return _parser.isNamespaceAttributesReporting();
  }
  
  public void setAllowedMixedContent(boolean mixed) throws IOException
  {
    try
    {
      // Delegates to the parser and wraps any failure in IOException.
      _parser.setAllowedMixedContent(mixed);
    }
    catch (Throwable t)
    {
        throw new IOException(t.getMessage());
    }
  }
}
