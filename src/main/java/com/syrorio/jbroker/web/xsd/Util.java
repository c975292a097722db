package com.syrorio.jbroker.web.xsd;

import java.util.StringTokenizer;

/**
 * Lexical checks for the XML Schema string-derived types (Name, NCName, NMTOKEN(S), language,
 * anyURI) used by the classes of this package.
 */
public class Util
{
  /** True for an XML Name: a name start character followed by name characters. */
  public static boolean isName(String s)
  {
    if (s == null || s.length() == 0 || !isNameStart(s.charAt(0)))
      return false;
    for (int i = 1; i < s.length(); i++)
      if (!isNameChar(s.charAt(i)))
        return false;
    return true;
  }

  /** True for a Name without a colon. */
  public static boolean isNCName(String s)
  {
    return isName(s) && s.indexOf(':') < 0;
  }

  /** True for a whitespace-separated, non-empty list of NCNames. */
  public static boolean isNCNames(String s)
  {
    return isList(s, true);
  }

  /** True for a non-empty string of name characters. */
  public static boolean isNmToken(String s)
  {
    if (s == null || s.length() == 0)
      return false;
    for (int i = 0; i < s.length(); i++)
      if (!isNameChar(s.charAt(i)))
        return false;
    return true;
  }

  /** True for a whitespace-separated, non-empty list of NMTOKENs. */
  public static boolean isNmTokens(String s)
  {
    return isList(s, false);
  }

  /** True for a language tag as xsd:language defines it: [a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*. */
  public static boolean isLanguage(String s)
  {
    return s != null && s.matches("[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*");
  }

  /** True for a string that parses as a URI reference (absolute or relative). */
  public static boolean isAnyURI(String s)
  {
    if (s == null)
      return false;
    try
    {
      new java.net.URI(s);
      return true;
    }
    catch (java.net.URISyntaxException e)
    {
      return false;
    }
  }

  private static boolean isList(String s, boolean ncnames)
  {
    if (s == null)
      return false;
    StringTokenizer st = new StringTokenizer(s, " \t\r\n");
    if (!st.hasMoreTokens())
      return false;
    while (st.hasMoreTokens())
    {
      String t = st.nextToken();
      if (ncnames ? !isNCName(t) : !isNmToken(t))
        return false;
    }
    return true;
  }

  private static boolean isNameStart(char c)
  {
    return Character.isLetter(c) || c == '_' || c == ':';
  }

  private static boolean isNameChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || c == ':'
        || Character.getType(c) == Character.COMBINING_SPACING_MARK
        || Character.getType(c) == Character.NON_SPACING_MARK
        || Character.getType(c) == Character.ENCLOSING_MARK
        || c == '\u00B7';
  }
}
