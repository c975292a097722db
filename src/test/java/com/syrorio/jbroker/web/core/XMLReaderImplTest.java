/*
 * Checks the pull reader's nextAsElement: after two next(ELEMENT_START) calls reach r and then a,
 * it returns a as a DOM element with entities decoded in attributes and text and its whole subtree
 * included, and it leaves the reader after a's end, so the next start read is d.
 */
package com.syrorio.jbroker.web.core;

import static org.junit.Assert.*;

import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.StringReader;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The SOAP stack's pull reader.
 */
public class XMLReaderImplTest
{
  @Test
  public void nextAsElementReadsTheElementJustStarted() throws Exception
  {
    XMLReaderImpl reader = new XMLReaderImpl(new StringReader(
        "<r><a x=\"1 &amp; 2\"><b>t&lt;u</b><c/></a><d/></r>"));
    reader.next(XMLScrap.ELEMENT_START);
    reader.next(XMLScrap.ELEMENT_START);
    Element a = reader.nextAsElement();
    assertEquals("a", a.getTagName());
    assertEquals("1 & 2", a.getAttribute("x"));
    assertEquals("t<u", a.getElementsByTagName("b").item(0).getTextContent());
    assertEquals(1, a.getElementsByTagName("c").getLength());
    assertEquals("d", reader.next(XMLScrap.ELEMENT_START).getLocalName());
  }
}
