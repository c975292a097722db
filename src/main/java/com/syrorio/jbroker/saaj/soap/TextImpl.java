/*
 * Keeps one mutable String as the node's text, read and written alike through the SAAJ Text
 * accessors and the DOM CharacterData and Text methods. The methods that take an offset first pass
 * it through check, which throws INDEX_SIZE_ERR outside 0..length, and a count running past the
 * end is cut to the length. splitText also places the new node right after this one in the
 * parent's child list when the parent is a DOMNodeImpl.
 */
package com.syrorio.jbroker.saaj.soap;

import javax.xml.soap.Text;

import org.w3c.dom.DOMException;

/**
 * A text node of a SOAP element. Text given as "&lt;!-- ... --&gt;" is marked as a comment
 * (isComment).
 */
public class TextImpl extends NodeImpl implements Text
{
  private String _value;
  private final boolean _comment;

  public TextImpl(String value, boolean comment)
  {
    _value = value;
    _comment = comment;
    _nodeType = TEXT_NODE;
  }

  public boolean isComment()
  {
    return _comment;
  }

  public String getValue()
  {
    return _value;
  }

  public void setValue(String value)
  {
    _value = value;
  }

  // org.w3c.dom.CharacterData

  public String getData() throws DOMException
  {
    return _value;
  }

  public void setData(String data) throws DOMException
  {
    _value = data;
  }

  public int getLength()
  {
    return _value == null ? 0 : _value.length();
  }

  public String substringData(int offset, int count) throws DOMException
  {
    check(offset);
    // The end is clipped: for "hello", offset 3 and count 10 give min(5, 13) = 5, so "lo".
    return _value.substring(offset, Math.min(getLength(), offset + count));
  }

  public void appendData(String arg) throws DOMException
  {
    _value = _value == null ? arg : _value + arg;
  }

  public void insertData(int offset, String arg) throws DOMException
  {
    check(offset);
    _value = _value.substring(0, offset) + arg + _value.substring(offset);
  }

  public void deleteData(int offset, int count) throws DOMException
  {
    replaceData(offset, count, "");
  }

  public void replaceData(int offset, int count, String arg) throws DOMException
  {
    check(offset);
    // For "hello", replaceData(1, 2, "XY") keeps "h", adds "XY", resumes at index 3: "hXYlo".
    _value = _value.substring(0, offset) + arg + _value.substring(Math.min(getLength(), offset + count));
  }

  // org.w3c.dom.Text

  /**
   * Cuts the text at offset: this node keeps the first part, and a new node with the rest
   * follows it in the parent.
   */
  public org.w3c.dom.Text splitText(int offset) throws DOMException
  {
    check(offset);
    // The rest node is always made with comment false, whatever this node's flag.
    TextImpl rest = new TextImpl(_value.substring(offset), false);
    _value = _value.substring(0, offset);
    if (_parent instanceof DOMNodeImpl)
    {
      java.util.ArrayList siblings = ((DOMNodeImpl) _parent)._children;
      // If this node is not in the list, indexOf gives -1 and the rest goes to index 0.
      siblings.add(siblings.indexOf(this) + 1, rest);
      rest._parent = _parent;
    }
    return rest;
  }

  public boolean isElementContentWhitespace()
  {
    // An empty value trims to length 0 and counts as whitespace, while null gives false.
    return _value != null && _value.trim().length() == 0;
  }

  public String getWholeText()
  {
    return _value;
  }

  public org.w3c.dom.Text replaceWholeText(String content) throws DOMException
  {
    _value = content;
    return this;
  }

  private void check(int offset)
  {
    // An offset equal to the length passes, so insertData there appends.
    if (offset < 0 || offset > getLength())
      throw new DOMException(DOMException.INDEX_SIZE_ERR, "offset " + offset);
  }
}
