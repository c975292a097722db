/*
 * Static helpers for reflective and DOM work. capitalize builds the accessor names the property
 * descriptor looks up, getFirstInterestingChild finds the first meaningful child of a DOM node,
 * getMethodByName returns null instead of throwing when a public method is absent, and
 * stringToUTF8 round-trips text through UTF-8 bytes.
 */
package com.syrorio.re.xml;

import java.lang.reflect.Method;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EboXMLUtil
{

    public static String capitalize(String str)
    {
      // Only the first character changes: "price" becomes "Price".
      char[] buffer = str.toCharArray();
      buffer[0] = Character.toUpperCase(buffer[0]);
      return(new String(buffer));
    }

    public static Node getFirstInterestingChild(Node parent)
    {
      NodeList nl = parent.getChildNodes();
      int numChildren = nl.getLength();

      for (int i = 0; i < numChildren; i++)
      {
        Node child = nl.item(i);
        // skip comments and whitespace-only text
        if ((child instanceof Comment) ||
            ((child instanceof Text) && ((Text) child).getData().trim().equals("")))
          continue;
        else
          return(child);
      }

      return(null);
    }

    public static Method getMethodByName(Class cls, String name, Class[] paramTypes)
    {
      Method method = null;
      try
      {
        method = cls.getMethod(name, paramTypes);
      }
      catch (NoSuchMethodException ex)
      {
        // no such method: return null
      }
      return(method);
    }

    public static String stringToUTF8(String inStr)
    {
      try
      {
        // Encoding then decoding gives back an equal string for well-formed text; on any exception
        // the trace is printed and an empty string returned.
        return( new String(inStr.getBytes("UTF8"), "UTF8"));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        return("");
      }
    }

}
