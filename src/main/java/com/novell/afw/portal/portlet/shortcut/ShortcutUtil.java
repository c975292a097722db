package com.novell.afw.portal.portlet.shortcut;

import java.io.StringWriter;
import java.util.StringTokenizer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * Static helpers for flattening and serializing XML DOM text.
 */
public class ShortcutUtil
{
  /**
   Strings cannot have returns or newline characters. 
   Strings cannot have a > followed by a \t.
   This is because, if it does not come back tabbed properly the DOM can't find the > and thus
   does not know the end of the tag.
      
   For example:
   
   <link>...
      some text
      <url>...</url>...
   </link>
   
   would not come back correctly.  Fix this by removing all >\t in the string and just have >:

   <link>...some text<url>...</url>...</link>

   @param xml non-formated xml DOM in string format
   @return formated xml DOM is string format
   */
  public static String cleanUpXmlString( String xml )
  {
    // Collects the trimmed tokens in order, with no separator between them.
    StringBuffer sb = new StringBuffer();
    // twoDim and row are never used.
    StringBuffer twoDim = null;
    StringTokenizer st1 = null;

    StringBuffer row = null;

    // Tokenize on > and then iterate each and add to stringbuffer in new format
    st1 = new StringTokenizer(xml, ">", true);

    while (st1.hasMoreElements())
    {
      String rowTok = st1.nextToken();
      // trim() strips leading and trailing whitespace, including newlines and tabs, from every
      // token. As a result, "<a>\n\t<b>" becomes "<a><b>". Whitespace inside text between tags is
      // kept, but the edges of that text are stripped too.
      rowTok = rowTok.trim();
      sb.append(rowTok);
    }
    // An empty input gives an empty string. A null input throws a NullPointerException from the
    // tokenizer.
    return sb.toString();
  }


  /**
   Utility method used to generate a serialized string of an XML Document Object Model.
   @param doc A loaded Xml Document Object Model
   @return A string containing the input doc reformatted.
   */
  public static String xmlDomToString( Document doc )
  {
    // Stays null when serialization fails, so callers must check for null.
    String result = null;
    StringWriter writer = new StringWriter();

    try
    {
      // Serialize the XML Document
      OutputFormat of = new OutputFormat(doc);
      // OutputFormat is built from the document itself, which takes its output settings from that
      // document.
      XMLSerializer serializer = new XMLSerializer(writer, of);
      serializer.serialize(doc);

      result = writer.toString();
    }
    catch ( Exception e )
    {
      // Every exception is caught and only printed to System.err, so the failure never reaches the
      // caller.
      System.err.println("I/O Exception with XMLSerializer" + e);
      e.printStackTrace(System.err);
    }

    return result;
  }

  /**
   Utility method used to output a serialized XML Document Object Model to System.err.
   @param doc A loaded Xml Document Object Model
   */
  public static void outputXmlDocument( Document doc )
  {
    // Writes only to System.err and returns nothing, so it serves for diagnostics only.
    StringWriter writer = new StringWriter();

    try
    {
      // Serialize the XML Document
      OutputFormat of = new OutputFormat(doc);
      XMLSerializer serializer = new XMLSerializer(writer, of);
      serializer.serialize(doc);

      System.err.println("XMLWriter =" + writer.toString());
    }
    catch ( Exception e )
    {
      // Any failure is logged here and then swallowed.
      System.err.println("I/O Exception with XMLSerializer" + e);
      e.printStackTrace(System.err);
    }

  }
}
