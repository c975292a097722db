/*
 * Renders a content block as an HTML table with optional BACK, PREVIOUS and NEXT rows around one
 * row per block element. Navigation and element links are written as relative ?pagid= queries
 * holding the raw property value, HTML-escaped but not URL-encoded; element text is escaped too
 * and wrapped in heading or italic markup by element2Str.
 */
package com.syrorio.portal.util;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPElementList;
import com.syrorio.portal.api.EbiStylesheet;
import com.syrorio.portal.exception.EboTransformationException;

import java.util.Map;

public class EboNetscapeStylesheet implements EbiStylesheet
{

  public EboNetscapeStylesheet()
  {
  }

  public String transform(EbiTranscodingContext context, EbiDPBlock block) throws EboTransformationException
  {

    StringBuffer result = new StringBuffer();

    result.append("<table>");

    // Get the regions and properties out of the block
    EbiDPElement[] contents = block.getElements();
    Map props = block.getProperties();

    // The back row depends only on the block's own back property; no meta-block property is
    // consulted here.
    if (props.containsKey("back")) {
      result.append("<tr><td><a href='?pagid=");
      result.append(escapeHtml((String) props.get("back")));
      result.append("'>BACK</a></td></tr>");
    }

    if (props.containsKey("previous")) {
      result.append("<tr><td><a href='?pagid=");
      result.append(escapeHtml((String) props.get("previous")));
      result.append("'>PREVIOUS</a></td></tr>");
    }

    // Members of an element list share one cell, separated by <br> with none after the last, so a
    // list a, b, c yields a<br>b<br>c.
    for (int i=0; i<contents.length; i++)
    {
      result.append("<tr><td>");
      if (contents[i] instanceof EbiDPElementList)
      {
        EbiDPElement[] logicalNewsTypes = ((EbiDPElementList) contents[i]).getElements();
        for (int j=0; j<logicalNewsTypes.length; j++)
        {
          element2Str(result, logicalNewsTypes[j]);
          if (j != logicalNewsTypes.length-1)
          result.append("<br>");
        }
      }
      else
      {
        result.append("<td>");
        element2Str(result, contents[i]);
        result.append("</td>");
      }
      result.append("</td></tr>");
    }




    if (props.containsKey("next")) {
      result.append("<tr><td><a href='?pagid=");
      result.append(escapeHtml((String) props.get("next")));
      result.append("'>NEXT</a></td></tr>");
    }

    result.append("</table>");

    return result.toString();

  }


  /**
   * Writes an element's escaped value wrapped outermost in a ?pagid= link when a link property
   * exists, then in h1 for type headline or i for type date; closing tags mirror the opening
   * order.
   */
  private void element2Str(StringBuffer result, EbiDPElement el) {

    Map props = el.getProperties();
    String type = (String) props.get("type");

    if (props.containsKey("link")) {
      result.append("<a href='?pagid=");
      // String.valueOf accepts a link value of any type, and a null stored under the key becomes
      // the text null.
      result.append(escapeHtml(String.valueOf(props.get("link"))));
      result.append("'>");
    }


    if (type != null && type.equals("headline")) {
      result.append("<h1>");
    }
    if (type != null && type.equals("date")) {
      result.append("<i>");
    }

    result.append(escapeHtml(el.getValue()));

    if (type != null && type.equals("date")) {
      result.append("</i>");
    }

    if (type != null && type.equals("headline")) {
      result.append("</h1>");
    }
    if (props.containsKey("link"))
      result.append("</a>");
  }

  /**
   * Maps &, <, >, double and single quotes to entities, so a value such as x'y becomes x&#39;y and
   * cannot end the single-quoted href; null is returned unchanged.
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
