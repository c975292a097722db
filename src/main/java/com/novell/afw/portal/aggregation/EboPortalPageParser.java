package com.novell.afw.portal.aggregation;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.portal.api.EbiComponentConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is used to extract the portal text markup and replace it with a
 * named tag in the XML representation.
 */
public class EboPortalPageParser implements EbiComponentConstants
{
  //the Document to be parsed
  private EboEditBuffer m_dataBuffer;
  //the dataBuffer index to the beginning of a component/section tag
  private int m_tagStart;
  //the dataBuffer index for the end of a component/section tag
  private int m_tagNext;
  //the dataBuffer index to the beginning of a attribute name
  private int m_nameStart;
  //the dataBuffer index to the end of an attribute name
  private int m_nameNext;
  //the dataBuffer index to the beginning of an attribute value
  private int m_valStart;
  //the dataBuffer index to the end of an attribute value
  private int m_valNext;
  //the attribute name/value list to pass to the XML parse node
  private ArrayList m_attrlist = new ArrayList();
  //indicates if the parse is processing a portal section or component
  private String m_curTagName = "s3-component";
  //name of the iId attribute, if any
  private String m_idAttribute = "id";
  //name of the instance attribute, if any
  private String m_instanceAttribute = "instance";
  //parameter map for components, if any
  HashMap m_paramMap = new HashMap();
  //the Document Node for the parsed page (with markup removed)
  Node m_parsedPageRoot = null;

  /**
   * Parse the page replacing the portal tags with s3 components and sections.
   * @return an XML Document representing the dataBuffer
   * @exception Exception
   */
  public Document parsePage() throws Exception
  {
    // The scan starts with m_curTagName set to "s3-component", and each found tag switches it. A
    // tag that is neither "<s3-section" nor "<s3-component" keeps whatever name the previous tag
    // used.
    int pos = 0;
    //parse up to the next portal tag
    while (findNextTag(m_curTagName, pos))
    {
      //process the text before this markup (if any)
      doTextRun(pos, m_tagStart);
      //process the markup
      doTagRun(m_tagStart, m_tagNext);
      //advance the parse point
      pos = m_tagNext;
    }
    //process the remaining text run(if any)
    doTextRun(pos, m_dataBuffer.length());
    
    //return the Document Node
    return (m_parsedPageRoot.getOwnerDocument());
   }

  /**
   * Process text before markup tags by adding a text node to the Document
   * @param begin buffer index to the beginning of the run
   * @param end buffer index to the end of the run
   */
  private void doTextRun(int begin, int end)
  {
    //if the run isn't empty
    if (begin < end)
    {
      //add a text node to the Document
      addTextNode(m_dataBuffer.substring(begin, end));
    }
  }

  /**
   * Process the markup.  Expected to be a portal section or component tag.
   * The portal instance and component name are extracted from the attributes.
   *
   * @param begin buffer index to the beginning of the run
   * @param end buffer index to the end of the run
   */
  private void doTagRun(int begin, int end)
  {
    // The attribute list is shared across calls, so it is cleared first. Otherwise attributes from
    // the previous tag would be emitted again on this node.
    m_attrlist.clear();
    //if the run isn't empty
    if (begin < end)
    {
      //the component name
      String compName = null;
      //parse the tag, get the attribute name/value pair
      for (int i = begin, len = end-1; nextAttribute(i, len); i = m_valNext)
      {
        //get the attribute name from the buffer
        String name = m_dataBuffer.substring(m_nameStart, m_nameNext);
        //get the value from the buffer
        String value = m_dataBuffer.substring(m_valStart, m_valNext);
        //if this is the instance attribute
        if (name.equals(m_instanceAttribute))
        {
          //always use this as the component name
          compName = value;
        }
        //else if this is teh ID attribute AND no instance has been set
        else if ((compName == null) && name.equals(m_idAttribute))
        {
          //set the name from the ID - use instance if that is encountered
          compName = value;
        }
        // Names and values are stored flat and alternating, as name, value, name, value. addNode
        // depends on this even/odd pairing when it reads them back two at a time.
        m_attrlist.add(name);
        m_attrlist.add(value);
      } // end for next attribute
      // compName is resolved here, with "instance" winning over "id" whichever comes first, but it
      // is not passed on. Only the raw attribute pairs reach the node.
      String[] tmpAttList = new String[m_attrlist.size()];
      m_attrlist.toArray(tmpAttList);
      addNode(m_curTagName, tmpAttList);
    }
  }

  /**
   * Parse the data buffer from the given point until a portal tag is found.
   * The specified tag should be set before this is called.
   *
   * @param desiredTag The name of the tag to be parsed.
   * This will be s3-section or s3-component.
   * @param pos the index to start searching.
   * @return true if the tag is found
   */
  private boolean findNextTag(String desiredTag, int pos)
  {
    //find the start of the next s3 tag
    int begin = m_dataBuffer.indexOf("<s3-", pos, true);
    //return false if found nothing
    if (begin == -1) return false;
    //determine the actual tag name;
    //s3 tags all of this form: <s3-name
    if (m_dataBuffer.substring(begin+1, begin+11).equals("s3-section"))
    {
      // The first check compares the 10 characters after '<', and the second compares 12. A buffer
      // that ends within 12 characters of "<s3-" makes substring go past the end.
      m_curTagName = "s3-section";
    }
    else if (m_dataBuffer.substring(begin+1, begin+13).equals("s3-component"))
    {
       m_curTagName = "s3-component";
    }
    
    // The raw backing array is read directly. Its length can exceed the logical length, so the
    // scan is bounded by bufLen rather than buf.length.
    char[] buf = m_dataBuffer.getBuffer();
    boolean quoted = false;
    int bufLen = m_dataBuffer.length();
    //scan to the end of the opening tag, ignoring quoted '>' characters
    int i = begin + 1;
    while (i < bufLen)
    {
      // i is post-incremented, so when '>' is seen i already points one past it.
      char ch = buf[i++];
      if (quoted)
      {
        if (ch == '\"') quoted = false;
      }
      else
      {
        // A '>' inside a double-quoted attribute value does not end the tag. Quote state toggles
        // only on '"', with no escape handling.
        if (ch == '\"') quoted = true;
        //return true when the tag has been found
        else if (ch == '>')
        {
          //set instance variables
          m_tagStart = begin;
          //the +3 accounts for the 3 tag delimiters of the closing tag; an empty tag
          //(<s3-section id="1"/>, as the serialized layout writes it) has none
          m_tagNext = buf[i - 2] == '/' ? i : i + m_curTagName.length() + 3;
          // Otherwise m_tagNext is set beyond the '>' by the tag name's length plus 3, to step
          // over the closing tag. For "s3-section" that is i + 13, the length of
          // "</s3-section>". The text between the opening tag and that point is never emitted.
          return true;
        }
      }
    }
    // Reaching this point means an opening tag with no unquoted '>'. The caller then stops looking
    // for tags, and the rest of the text from pos onward becomes one text run.
    return false;
  }

  /**
   * Parse the tag from the given point until the next attribute name/value
   * pair is found.
   *
   * @param pos the index to start searching.
   * @param buflen the buffer length - don't read past this point!
   * @return true if the attribute is found
   */
  private boolean nextAttribute(int pos, int buflen)
  {
    // Returns true only when a value terminator is found. On true, the four m_name/m_val indices
    // describe one attribute, and the caller resumes from m_valNext.
    boolean found = false;
    //the local buffer allows localized changes to the beginning of the parse
    int off = 0;
    int pe = 0;
    int name = 0;
    int value = 0;
    boolean quoted = false;
    char[] buf = m_dataBuffer.getBuffer();
    //skip over the tag name if beginning of tag
    if (pos == m_tagStart)
    {
      //the tag value only - if it is at the beginning AND the value is
      //quoted, this bypasses it completely
      while (pos < buflen && !Character.isWhitespace(buf[pos])) ++pos;
    }
    else
    {
      //skip the closing quote of the previous value
      if (buf[pos] == '\"') pos++;
    }
    //skip whitespace preceding name
    while (pos < buflen && Character.isWhitespace(buf[pos])) ++pos;
    // If no '=' follows, the name runs to buflen, and the value check below then ends the parse.
    name = pos;
    //find the end of the name
    while (pos < buflen && buf[pos] != '=') ++pos;
    //cleanup tag name if any
    m_nameStart = name;
    // The name ends at the '='. The post-increment moves pos past it before the value is scanned.
    m_nameNext = pos++;
    //skip over whitespace preceding the value
    while (pos < buflen && Character.isWhitespace(buf[pos])) ++pos;
    //check if the value begins with a quote
    if (pos >= buf.length)
    {
      // This compares against the array length, not buflen. A value starting beyond buflen but
      // still inside the array is still scanned.
      return false;
    }
    if (buf[pos] == '\"')
    {
      //mark as quoted
      quoted = true;
      //advance beyond the quote
      ++pos;
    }
    //find the end of the value (excludes last quote)
    int i = pos;
    // The loop runs while i <= buflen because the caller passes end-1, so the last character of
    // the run, normally '>', can end an unquoted value.
    while (i <= buflen)
    {
      // Reads at i == buflen are in range because buflen is one less than the run end.
      char ch = buf[i];
      if (quoted)
      {
        if (ch == '\"')
        {
          found = true;
          break;
        }
      }
      else
      {
        // An unquoted value ends at whitespace or '>', whichever comes first.
        if (ch == '>' || Character.isWhitespace(ch))
        {
          found = true;
          break;
        }
      }
      ++i;
    }
    if (found)
    {
      // For a quoted value, m_valNext points at the closing quote. The next call skips that quote
      // before looking for the following name.
      m_valStart = pos;
      //don't include the The 'quote' char
      m_valNext = i;
    }

    return(found);
  }

  /**
   * Add a Document Node for a text run
   * @param val the value to be inserted
   */
  private void addTextNode (String val)
  {
    // Each text run becomes its own "novl-page-text" CDATA child of the root, in document order
    // alongside the tag nodes.
    EboXmlUtil.createCDATANode(m_parsedPageRoot, "novl-page-text", val);
  }

  /**
   * add a Document Node for a portal tag
   * @param tagName the tag name
   * @param attrList the attribute name/value pair list
   */
  private void addNode(String tagName, String[] attrList)
  {
    // attrList must have even length. An odd length would read past the end at i+1.
    Node node = EboXmlUtil.createChildNode(m_parsedPageRoot, tagName);
    for (int i=0, len=attrList.length; i< len; i+=2)
    {
      EboXmlUtil.createAttribute((Element)node, attrList[i], attrList[i+1]);
    }
    m_parsedPageRoot.appendChild(node);
  }

  /**
   * Parsed page parser constructor
   * @param dataBuffer the string containing the Portal page
   * @exception Exception
   */
  public EboPortalPageParser(String dataBuffer ) throws Exception
  {
    // The root "novl-page-layout" is created once per parser. Calling parsePage twice appends a
    // second set of children to the same root.
    m_dataBuffer = new EboEditBuffer(dataBuffer);
    // create the page layout root node
    m_parsedPageRoot = EboXmlUtil.createDocumentRootNode(EboXmlUtil.createDocument(),
                                                  "novl-page-layout",
                                                  null);

  }

}
