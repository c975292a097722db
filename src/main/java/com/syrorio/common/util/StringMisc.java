package com.syrorio.common.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* <code>StringMisc</code> provides a set of static routines to handle strings.
*/
public class StringMisc {

   //--------------------------------------------------------------------------
   // These are simple string operations
   //--------------------------------------------------------------------------

   /**
   * Return the last n characters of the given string
   */
   public static String getEnd(final String s, final int n)
   {
      // n must be between 0 and s.length(), otherwise substring throws.
      return s.substring( s.length() - n );
   }

   /**
   * Return s with the last n characters removed.
   * For e.g., removeEnd("File.class", 6) returns "File".
   */
   public static String removeEnd(final String s, final int n)
   {
      // n must be between 0 and s.length(); removeEnd(s, s.length()) returns "".
      return s.substring( 0, s.length() - n );
   }

   /**
   * @return the part of a string before the first occurrence of a character
   */
   public static String firstPart(final String string, final char c)
   {
      final int i = string.indexOf(c);
      // No occurrence yields "", not the whole string, unlike allButLastPart.
      if (i < 0)
        return "";
      return string.substring(0,i);
   }

   /**
   * @return the part of a string after the last occurrence of a character
   * If no matches are found "", not the entire string, is returned.
   */
   public static String lastPart(final String string, final char c)
   {
      final int i = string.lastIndexOf(c);
      if (i < 0)
        return "";
      return string.substring(i+1);
   }

   /**
   * @return the part of a string before the last occurrence of a character.
   * If no matches are found, the entire string is returned ("hello" => "hello").
   */
   public static String allButLastPart(final String string, final char c)
   {
      final String result = removeLastPart(string,c);
      // removeLastPart signals "no occurrence" with null, which is turned back into the input
      // here.
      return result==null ? string : result;
   }

   /**
   * @return the part of a string up to the last occurrence of a character
   * @param string the string
   * @param c the character
   * @return the string found, or null if the character doesn't occur
   */
   public static String removeLastPart(final String string, final char c)
   {
      final int i = string.lastIndexOf(c);
      if (i < 0)
        return null;
      return
        string.substring(0,i);
   }

   /**
   * Returns the string s with the optional extension removed. Note
   *   the period is removed too
   * If the string s has no extension, s itself is returned.
   */
   public static String removeExtension(final String s)
   {
      // Only the last dot counts: "a.b.c" becomes "a.b", and a dot inside a directory name is
      // treated as an extension too.
      return allButLastPart( s, '.' );
   }

   /**
   * @param string string to be tested
   * @param start prefix string compared
   * @return <code>true</code> if string starts with start, ignoring case.
   * @see String#startsWith
   */
   public static boolean startsWithIgnoreCase(final String string,
                                              final String start)
   {
      final int count = start.length();
      if (count > string.length())
        return false;
      for (int i=0; i < count; i++)
      {
         // Comparing per char after lower-casing avoids building new strings; strings whose case
         // mapping changes length are compared char by char.
         if (
           Character.toLowerCase(string.charAt(i)) !=
           Character.toLowerCase(  start.charAt(i)) )
          return false;
      }
      return true;
   }

   /**
   * @param sa an array of strings
   * @param string a string
   * @return <code>true</code> if given string is in the array
   */
   public static boolean containsIgnoreCase(final String[] sa,
                                            final String string)
   {
      for (int i=0, count=sa.length; i < count; i++)
      {
         if (string.equalsIgnoreCase(sa[i]))
          return true;
      }
      return false;
   }

   /**
   * @param sa1 an array of strings, may be <code>null</code>.
   * @param sa2 another array of strings, may be <code>null</code>.
   * @return <code>true</code> if given arrays have the same content
   *         order does not matter.
   */
   public static boolean equalsIgnoreCase(final String sa1[], final String sa2[])
   {
      // Exactly one null array means unequal; both null means equal.
      if ((sa1 == null && sa2 != null) || (sa1 != null && sa2 == null))
         return false;
      else if (sa1 == null && sa2 == null)
         return true;

      boolean found;
      final int len = sa1.length;
      if (len != sa2.length)
         return false;
      
      // Each element of sa1 must appear somewhere in sa2, ignoring case; duplicates are not
      // counted, so {"a","a"} equals {"a","b"} is false but {"a","b"} versus {"b","a"} is true,
      // and {"a","a","b"} equals {"a","b","b"}.
      for (int i = 0; i < len; i++)
      {
         found = false;
         // The empty loop body is intentional: the loop stops as soon as found becomes true.
         for (int j = 0; j < len && (found = sa1[i].equalsIgnoreCase(sa2[j])) == false; j++);
         if (!found)
            return false;
      }

      return true;
   }

   /**
   * Returns true if string s ends with given suffix, ignoring the
   *   case of the letters, else false.
   */
   public static boolean endsWithIgnoreCase(final String s, final String suffix)
   {
      if (s.length() < suffix.length())
        return false;
      // Only the trailing part of equal length is compared, so an empty suffix always matches.
      return s.substring(s.length()-suffix.length())
              .equalsIgnoreCase( suffix );
   }

   public static String removeTrailingSlash(String str)
   {
      if (str.endsWith("/")) {
         str = str.substring(0, str.length()-1);
      }
      return str;
   }

   public static String removeTrailingFileSeparator(String str)
   {
      final int len = str.length();
      if (len==0)
        return str;
      final char ch = str.charAt(len-1);
      // Only one trailing separator is removed: "a//" becomes "a/".
      if (ch =='/' || ch=='\\')
         str = str.substring(0, len-1);
      return str;
   }

   public static String removeLeadingFileSeparator(String str)
   {
      if (str.length()==0)
        return str;
      final char ch = str.charAt(0);
      if (ch == '/' || ch == '\\')
         return str.substring(1);
      return str;
   }

   /**
   * Ensures that <c>str</c> ends with the separator char <c>sepChar</c>.
   * @return <c>str</c> with a trailing separator
   */
   public static String addTrailingSeparator(final String str,
                                             final char sepChar)
   {
      final int len = str.length();
      // An empty str throws here because there is no last char to inspect.
      final char ch = str.charAt(len-1);
      if (ch != sepChar)
        return str+sepChar;
      return str;
   }

   /**
   * Convert all file separator characters in s to sepChar.
   * @return s with all slashes converted
   */
   public static String fixSeparatorChar(String s, char sepChar)
   {
      // Each replace is skipped when sepChar is already that separator, so both '/' and '\\' end
      // up as sepChar.
      if (sepChar != '/')
         s = s.replace('/', sepChar);
      if (sepChar != '\\')
         s = s.replace('\\', sepChar);
      return s;
   }

   /**
   * Returns a deep clone of array sa. The elements of array sa
   *   are "cloned" (new'd) instead of just being copied.
   */
   public static String[] clone(final String[] sa)
   {
      final int len = sa.length;
      final String[] sc = new String[len];
      // Null elements throw here.
      for (int i = 0; i < len; i++)
         sc[i] = new String(sa[i]);
      return sc;
   }

   /**
   * @return <code>s</code>==null or ""? (really a shortcut)
   */
   public static boolean isEmpty(String s)
   {
      return (s == null || s.equals(""));
   }

   /**
    * One shared edit buffer serves all the replace/translate/escape helpers; every method that
    * resets it must hold the class lock, or concurrent callers would overwrite each other's text.
    */
   private static AgoEditBuffer m_buffer = new AgoEditBuffer();

   /**
   * @param in string containing strings to replace
   * @param find string to search for
   * @param replace string to use as replacement
   * @return the new string with the find/replace processing applied
   */
   public static synchronized String replaceString(final String in,
                                                   final String find,
                                                   final String replace)
   {
      // reset discards whatever the previous caller left in the shared buffer before this call
      // edits it.
      m_buffer.reset(in);
      m_buffer.replace( find, replace );
      return m_buffer.toString();
   }

   /**
   * @param in string containing substrs to replace
   * @param find string to search for
   * @param replace string to use as replacement
   * @return the new string with the find/replace processing applied
   */
   public static synchronized String replaceStringIgnoreCase(final String in,
                                                   final String find,
                                                   final String replace)
   {
      m_buffer.reset(in);
      m_buffer.replaceIgnoreCase( find, replace );
      return m_buffer.toString();
   }

   /**
   * The same as replaceString but searched string is checked for word boundaries.
   * Word boundaries are characters that are not Character.isLetter().
   *
   * @param in string containing strings to replace
   * @param word string to search for
   * @param replace string to use as replacement
   * @param addlWordChars additional characters that should be treated like letters.
   * @return the new string with the find/replace processing applied
   */
   public static synchronized String replaceWord(final String in,
                                                        final String word,
                                                        final String replace,
                                                        final String addlWordChars)
   {
      m_buffer.reset(in);
      m_buffer.replace( word, replace, addlWordChars );
      return m_buffer.toString();
   }

   /**
   * Search for a word in a string where the word is checked for word boundaries.
   * Word boundaries are characters that are not Character.isLetter().
   *
   * @param in string to search for a word.
   * @param fromNdx the offset within in to begin the search.
   * @param word the string to search for.
   * @param addlWordChars additional characters that should be treated like letters.
   * @return the location in the string where the word starts.  -1 if not found.
   */
   public static int findWord(final String in, int fromNdx, final String word, final String addlWordChars)
   {
      final int wordLen = word.length();
      // After a match that fails the boundary test the search resumes past the whole word, so an
      // overlapping occurrence starting inside it is never reported.
      while ( (fromNdx = in.indexOf( word, fromNdx ) ) != -1)
      {
         char before,after;
         // The char before must be a non-letter not listed in addlWordChars, or the match must
         // start the string.
         if (fromNdx == 0 ||
               (!Character.isLetter(before=in.charAt(fromNdx-1)) &&
                addlWordChars.indexOf(before) < 0))
         {
            // The same boundary rule applies after the match, or the match must end the string.
            if ( fromNdx + wordLen == in.length() ||
                 (!Character.isLetter(after=in.charAt(fromNdx+wordLen))
                   && addlWordChars.indexOf(after) < 0) )
               return fromNdx;
         }
         fromNdx += wordLen;
      }
      return -1;
   }

   /**
   * Find the previous java token - returns string starting at first alpha/numeric after white space.
   * @param str string to find previous java token in
   * @param start position in string to start search for previous token.
   * @return int[] with the starting (array index=0) and ending (array index = 1) locations of the token.
   */
   public static int[] findPrevJavaToken(final String str, int start)
   {
      final int[] indeces = new int[2];
      indeces[0] = indeces[1] = -1;
      int ndx = start;
      final int len = str.length();
      // First skips back over the token containing start, so the token returned is the one before
      // it, not the one start sits in.
      while (ndx >=0 && Character.isJavaIdentifierPart(str.charAt(ndx)))
         --ndx;
      // Then skips separators; running off the front means there is no earlier token and both
      // indices stay -1.
      while (ndx >= 0 && !Character.isJavaIdentifierPart(str.charAt(ndx)))
         --ndx;
      if (ndx < 0)
         return indeces;
      indeces[1] = ndx;
      while (ndx >= 0 && Character.isJavaIdentifierPart(str.charAt(ndx)))
         --ndx;
      // ndx stops one before the token's first char, or at -1, hence the +1.
      indeces[0] = ndx+1;
      return indeces;
   }

   /**
   * Find a java word otherwise do same as findPrevJavaToken.
   * @param str string to search for word in.
   * @param start position within str to start word search.
   */
   public static int[] findPrevJavaWord(final String str, int start)
   {
      int[] indeces;
      // Tokens that start with a digit are not identifiers; the loop steps start back one char and
      // retries until an identifier-start token or none is found.
      for (;;)
      {
         indeces = findPrevJavaToken(str, start);
         if (indeces[0] == -1)
            return indeces;
         // Decrementing start by one still lands inside the same digit token, so findPrevJavaToken
         // skips it again; the retry moves past it once start leaves that token.
         if (!Character.isJavaIdentifierStart(str.charAt(indeces[0])))
            --start;
         else
            return indeces;
      }
   }

   /**
   * Find the next java token - returns string up to next white space.
   * @param str string to find next java token in
   * @param start position in string to start search for next token.
   * @return int[] with the starting (array index=0) and ending (array index = 1) locations of the token.
   */
   public static int[] findNextJavaToken(final String str, int start)
   {
      final int[] indeces = new int[2];
      indeces[0] = indeces[1] = -1;
      int ndx = start;
      final int len = str.length();
      // Skips the token under start first, so the result is the following token.
      while (ndx < len && Character.isJavaIdentifierPart(str.charAt(ndx)))
         ++ndx;
      while (ndx < len && !Character.isJavaIdentifierPart(str.charAt(ndx)))
         ++ndx;
      if (ndx >= len)
         return indeces;
      indeces[0] = ndx;
      while (ndx < len && Character.isJavaIdentifierPart(str.charAt(ndx)))
         ++ndx;
      // The end index is inclusive: for "a bc" from 0 the result is {2, 3}.
      indeces[1] = ndx-1;
      return indeces;
   }

   /**
   * Find a java word otherwise do same as findNextJavaToken.
   * @param str string to search for word in.
   * @param start position within str to start word search.
   */
   public static int[] findNextJavaWord(final String str, int start)
   {
      int[] indeces;
      for (;;)
      {
         indeces = findNextJavaToken(str, start);
         if (indeces[0] == -1)
            return indeces;
         // Stepping start forward by one retries the search from the next position when the token
         // found starts with a digit.
         if (!Character.isJavaIdentifierStart(str.charAt(indeces[0])))
            ++start;
         else
            return indeces;
      }
   }

   /**
   * Find the first occurance of whitespace in string.
   */
   public static int findWhitespace(final String str, int ndx)
   {
      final int len = str.length();
      while (ndx < len && !Character.isWhitespace(str.charAt(ndx)))
         ++ndx;
      if (ndx >= len)
         return -1;
      return ndx;
   }

   /**
   * Skip all whitespace in string.
   */
   public static int skipWhite(final String str, int ndx)
   {
      final int len = str.length();
      while (ndx < len && Character.isWhitespace(str.charAt(ndx)))
         ++ndx;
      // -1 signals that only whitespace remains, which isWhitespace and isEmptyOrWhitespace rely
      // on; an empty string therefore counts as blank.
      if (ndx >= len)
         return -1;
      return ndx;
   }

   /**
   * @return true if string <code>str</code> is blank
   */
   public static boolean isWhitespace(String str)
   {
      return skipWhite(str, 0) < 0;
   }
   
   /**
   * @return true if string <code>str</code> is blank or null
   */
   public static boolean isEmptyOrWhitespace(String str)
   {
      return str == null || skipWhite(str, 0) < 0;
   }

   public static int revSkipWhite(final String str, int ndx)
   {
      // Returns -1 when everything up to ndx is whitespace; ndx must be below str.length().
      while (ndx >= 0 && Character.isWhitespace(str.charAt(ndx)))
         --ndx;
      return ndx;
   }

   /**
   * Find the bracket matching <code>ch</code>; searches backwards for a closing bracket.
   */
   public static int findMatchingChar(final String str, int startNdx, int ch)
   {
      boolean bwd=false;
      // level starts at 1 for the bracket being matched; the scan starts at startNdx itself, so
      // startNdx should point past that bracket or the bracket is counted again.
      int level=1;
      int start;
      int end;
      switch (ch)
      {
         case '(':
         case ')':
            start='(';
            end=')';
            if (ch!=start)
               bwd=true;
            break;
         case '[':
         case ']':
            start='[';
            end=']';
            if (ch!=start)
               bwd=true;
            break;
         case '{':
         case '}':
            start='{';
            end='}';
            if (ch!=start)
               bwd=true;
            break;
         default:
            return -1;
      }
      // A closing bracket makes the scan go backwards, counting closers up and openers down.
      if (bwd)
      {
         for (int i=startNdx; i >= 0; --i)
         {
            int ich = str.charAt(i);
            if (ich==end)
               ++level;
            else if (ich==start)
               if (--level==0)
                  return i;
         }
         return -1;
      }
      else
      {
         final int len = str.length();
         for (int i=startNdx; i < len; ++i)
         {
            int ich = str.charAt(i);
            if (ich==start)
               ++level;
            else if (ich==end)
               if (--level==0)
                  return i;
         }
      }
      return -1;
   }

   /**
   * Find the first occurance of anyChars in string.
   */
   public static int findAnyChar(final String str, final String anyChars, int ndx)
   {
      final int len = str.length();
      while (ndx < len)
      {
         int ch=str.charAt(ndx);
         if (anyChars.indexOf(ch)>=0)
           return ndx;
         ++ndx;
      }
      return -1;
   }

   /**
   * Replaces each string of a string table with a new string
   *
   * @param in input string
   * @param replace string table alternating search strings and replacement strings
   *
   * @return input string with substrings replaced in place
   */
   public static synchronized String translateString(final String in, final String replace[])
   {
      m_buffer.reset(in);
      m_buffer.translateBuffer( replace );

      return m_buffer.toString();
   }

   public static synchronized String translateStringEx(final String in, final Object replace[])
   {
      m_buffer.reset(in);
      m_buffer.translateBufferEx( replace );

      return m_buffer.toString();
   }

   /**
   * Escapes every occurrence of any character in escapeCharacters
   *
   * @param escapeCharacters characters to be escaped
   */
   public static synchronized String escape(final String in, final String escapeCharacters)
   {
      m_buffer.reset(in);
      m_buffer.escape(escapeCharacters);

      return m_buffer.toString();
   }

   /**
   * UnEscapes every escaped occurrence of any character in escapeCharacters
   *
   * @param escapeCharacters characters to be unescaped
   */
   public static synchronized String unescape(final String in, final String escapeCharacters)
   {
      m_buffer.reset(in);
      m_buffer.unescape(escapeCharacters);

      return m_buffer.toString();
   }

   public static synchronized String javaEscape(final String in)
   {
      // Like its neighbours this method is synchronized because it uses the shared m_buffer.
      m_buffer.reset(in);
      m_buffer.escape("\"\\");
      String r=m_buffer.toString();
      int indexOf;
      // Each pass rebuilds the string and rescans from the start, so cost grows with the number of
      // newlines times the length.
      while ((indexOf = r.indexOf('\n')) != -1)
         r = r.substring(0,indexOf)+ "\\n" + r.substring(indexOf+1);
      return r;
   }

   public static String unsignedHexString(final int value)
   {
      // Masking into a long keeps the 32 bits unsigned; for example -1 yields "0xffffffff" rather
      // than "-0x1".
      final long l = 0xFFFF_FFFFL & value;
      return "0x"+Long.toString(l, 16);
   }

   /**
   * @return the index of a character found at the first occurrence
   * of any instance of a character in <code>characters</code> or
   * -1 if no characters from <code>characters</code> are found in <code>s</code>.
   */
   public static int containsAnyChar(final String s, final String characters)
   {
      final int len = s.length();
      for (int i=0; i < len; i++)
      {
         if (characters.indexOf(s.charAt(i)) >= 0)
            return i;
      }
      return -1;
   }

   /**
   * @return the index of a character found at the last occurrence
   * of any instance of a character in <code>characters</code> or
   * -1 if no characters from <code>characters</code> are found in <code>s</code>.
   */
   public static int revContainsAnyChar(final String s, final String characters)
   {
      final int len=s.length();
      for (int i=len-1; i >= 0; --i)
      {
         if (characters.indexOf(s.charAt(i)) >= 0)
            return i;
      }
      return -1;
   }

   /**
   * Replace characters of <code>s</code> that are not letters, digits, '_' or in
   * <code>okCharacters</code> with '_'.
   */
   public static String removeBadCharacters(final String s, final String okCharacters)
   {
      final int len = s.length();
      final StringBuffer b = new StringBuffer(len);
      // space records that the last appended char was not a letter or digit, so a run of bad chars
      // after '_' or an ok char collapses into nothing, and a run elsewhere into a single '_'.
      boolean space=false;
      for (int i=0; i < len; i++)
      {
         final char c = s.charAt(i);
         final boolean isLetterOrDigit = Character.isLetterOrDigit(c);
         if (isLetterOrDigit || c == '_' || okCharacters.indexOf(c) >= 0)
         {
            b.append(c);
            // An allowed non-alphanumeric char such as '_' also suppresses a following '_'
            // replacement.
            space = !isLetterOrDigit;
         }
         else
         {
            if (!space)
               b.append('_');
            space = true;
         }
      }
      return b.toString();
   }

   public static String unquote(String s)
   {
      if (s!=null)
      {
         // An empty string throws here; a one-char quote such as "\"" has matching start and end
         // and becomes "".
         final char startChar = s.charAt(0);
         if ('\''==startChar ||
             '"' ==startChar)
         {
            final int len = s.length();
            final char endChar = s.charAt(len-1);
            if (startChar == endChar)
            {
               s = s.substring(1,len-1);
            }
         }
      }
      return s;
   }

   /**
   * Strip <code>strippedChars</code> from <code>s</code>.
   */
   public static String stripChars(final String s, final String strippedChars)
   {
      final int len = s.length();
      final StringBuffer b = new StringBuffer(len);
      for (int i=0; i < len; i++)
      {
         final char c = s.charAt(i);
         if (strippedChars.indexOf(c) < 0)
            b.append(c);
      }
      return b.toString();
   }

   /**
   * Return the HTML Content-Type encoding of a string, based on character map.
   * If ASCII, use the default ISO-8859-1.
   * If >8bits or in the range 0x80-0x9f, use Unicode.
   */
   public static String getEncoding(String val)
   {
      // Any char above 0xFF, or a C1 control 0x80-0x9F, needs more than ISO-8859-1 can carry in
      // HTML.
      for (int i = 0; i < val.length(); i++)
      {
         final char ch = val.charAt(i);
         if (ch > 0xff)
            return "unicode";
         if (ch >= 0x80 && ch <= 0x9f)
            return "unicode";
      }
      return "iso-8859-1";
   }

   /**
   * Map a standard name to a JAVA encoding name. Unknown names are returned unchanged.
   */
   public static String getEncodingName(final String name)
   {
      // Keys are stored lower-case, so lookup is case-insensitive except for "csBig5", whose
      // mixed-case key can never match.
      final String encName = (String) charSetNames.get(name.toLowerCase());
      return encName != null ? encName : name;
   }

   public static Vector stringToVector(final String s)
   {
      if (s==null)
        return null;
      Vector v=null;
      final  StringTokenizer st = new StringTokenizer(s, "\n");
      while (st.hasMoreTokens())
      {
         final String e = st.nextToken();
         // Empty lines are already dropped by StringTokenizer; a string with no lines yields null
         // rather than an empty Vector.
         if (e!=null && !e.equals(""))
         {
            if (v==null) v = new Vector();
            v.addElement(e);
         }
      }
      return v;
   }

   public static Vector stringArrayToVector(final String[] ar)
   {
      int count = 0;
      if (ar!=null) count = ar.length;
      // Capacity is at least 1 because a Vector of capacity 0 cannot grow by doubling.
      final Vector v = new Vector(count==0 ? 1 : count);
      for (int i=0; i < count; i++)
         v.addElement(ar[i]);
      return v;
   }

   public static ArrayList stringArrayToArrayList(final String[] ar)
   {
      int count = 0;
      if (ar!=null) count = ar.length;
      // Capacity is kept at least 1 to mirror stringArrayToVector.
      final ArrayList a = new ArrayList(count==0 ? 1 : count);
      for (int i=0; i < count; i++)
         a.add(ar[i]);
      return a;
   }

   public static String[] toStringArray(final String str)
   {
      return new String[] { str };
   }

   public static void split(final String str, final String seps, final List list)
   {
      // A null string or separator set adds nothing, leaving list unchanged.
      if (str == null || seps == null)
         return;
      final StringTokenizer tokens = new StringTokenizer(str, seps);
      while (tokens.hasMoreElements())
         list.add(tokens.nextToken());
   }

   public static String[] m_emptyStrArray = new String[0];
   public static String m_emptyStr = "";
   public static String[] split(final String str, final String seps)
   {
      final ArrayList list = new ArrayList();
      split(str, seps, list);
      int size = list.size();
      // All empty results share one zero-length array; it is public and non-final, so reassigning
      // it would affect every caller.
      if (size == 0)
         return m_emptyStrArray;
      return (String[])list.toArray(new String[size]);
   }

   public static String join(final List list, final String seps)
   {
      final StringBuffer buf = new StringBuffer();
      final int count = list.size();
      if (count > 0)
      {
         for (int ndx = 0; ndx < count; ++ndx)
         {
            // The separator is prepended to each element and the leading one cut off afterwards:
            // ["a","b"] with ", " builds ", a, b" and returns "a, b".
            buf.append(seps);
            buf.append(list.get(ndx).toString());
         }
         return buf.substring(seps.length());
      }
      return m_emptyStr;
   }

   public static String join(final Object[] objs, final String seps)
   {
      final StringBuffer buf = new StringBuffer();
      if (objs.length > 0)
      {
         for (int ndx = 0; ndx < objs.length; ++ndx)
         {
            buf.append(seps);
            buf.append(objs[ndx].toString());
         }
         // Same prepend-then-strip scheme as join(List, String); a null element throws.
         return buf.substring(seps.length());
      }
      return m_emptyStr;
   }

   public static String filePathToPackageName(String filePath)
   {
      filePath = filePath.replace(File.separatorChar, '/');
      // A leading slash is dropped so the name does not start with '.'; an empty path throws here.
      if ('/' == filePath.charAt(0))
         filePath = filePath.substring(1);
      filePath = filePath.replace('/', '.');
      return filePath;
   }

   public static String packageNameToFilePath(final String packageName,
                                              final char   separatorChar)
   {
      return packageName.replace('.',separatorChar);
   }

   /**
   * Returns the part of a dot qualified name before the last ".".
   * @param fullyQualifiedName the fully qualified name
   * @return the base name portion of the fully qualified name
   * or the input string if there's no ".".
   */
   public static String getBaseName(final String fullyQualifiedName)
   {
      final int dot = fullyQualifiedName.lastIndexOf('.');
      if (dot >= 0)
         return fullyQualifiedName.substring(0,dot);
      return fullyQualifiedName;
   }

   /**
   * Returns the extension part of a dot qualified name.
   * @param fullyQualifiedName the fully qualified name
   * @return the extension portion of the name
   * or null if there's no ".".
   */
   public static String getExtension(final String fullyQualifiedName)
   {
      final int dot = fullyQualifiedName.lastIndexOf('.');
      if (dot >= 0)
         return fullyQualifiedName.substring(dot+1);
      return null;
   }

   /**
   * Returns the file part of a file name.
   * @param fullyQualifiedName the fully qualified name
   * @return the file name (without the path) portion of the fully qualified name
   * or the input string if there's not "/" or "\".
   */
   public static String getBaseFileName(final String fullyQualifiedName)
   {
      final int ndx = revContainsAnyChar(fullyQualifiedName, "\\/");
      if (ndx >= 0)
         return fullyQualifiedName.substring(ndx+1);
      return fullyQualifiedName;
   }

   /**
   * Read/Write strings of any length, even strings >= 64K
   */
   public static String readLongString(final DataInput in) throws IOException
   {
      // The length prefix counts chars, not bytes; each char then takes one, two or three bytes,
      // so a reader can't skip the record without decoding it.
      final int strlen = in.readInt();
      final StringBuffer buf = new StringBuffer(strlen);
      for (int i = 0; i < strlen; i++)
      {
         final int c = in.readUnsignedByte();
         // Only the high nibble of the lead byte is examined: 0-7 is a one-byte char, 12-13
         // (110xxxxx) starts a two-byte char, 14 (1110xxxx) a three-byte char; 8-11 and 15 are
         // rejected.
         switch (c >> 4)  // check high-order bits
         {
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
               buf.append((char) c);
               break;
            case 12: case 13:
               final int char2 = in.readUnsignedByte();
               // A continuation byte must match 10xxxxxx; anything else means the stream is out of
               // step and reading further would misinterpret every following char.
               if ((char2 & 0xC0) != 0x80)
                  throw new UTFDataFormatException();
               // Example: bytes 0xC3 0xA9 give ((0x03) << 6) | 0x29 = 0xE9.
               buf.append((char)(((c & 0x1F) << 6) | (char2 & 0x3F)));
               break;
            case 14:
               final int char3 = in.readUnsignedByte();
               final int char4 = in.readUnsignedByte();
               if (((char3 & 0xC0) != 0x80) || ((char4 & 0xC0) != 0x80))
                  throw new UTFDataFormatException();
               // Example: bytes 0xE2 0x82 0xAC give (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
               buf.append((char)(((c  & 0x0F) << 12) |
                                     ((char3 & 0x3F) << 6) |
                                     ((char4 & 0x3F) << 0)));
               break;
            default:
               throw new UTFDataFormatException();
         }
      }
      return buf.toString();
   }

   public static void writeLongString(final String str, final DataOutput out) throws IOException
   {
      // A null string is written as length 0, so it reads back as "" rather than null.
      int strlen = 0;
      if (str != null)
         strlen = str.length();
      // The count written is chars, so it matches the loop count in readLongString only while the
      // byte layout below stays in step with that decoder.
      out.writeInt(strlen);
      for (int i = 0; i < strlen; i++)
      {
         final int c = str.charAt(i);
         // The char 0 falls outside this range and is written as the two bytes 0xC0 0x80, never as
         // a single zero byte; readLongString decodes it back to 0 via the two-byte branch.
         if ((c >= 0x0001) && (c <= 0x007F))
            out.writeByte(c);
         else if (c > 0x07FF)
         {
            out.writeByte(0xE0 | ((c >> 12) & 0x0F));
            out.writeByte(0x80 | ((c >>  6) & 0x3F));
            out.writeByte(0x80 | ((c >>  0) & 0x3F));
         }
         else
         {
            out.writeByte(0xC0 | ((c >>  6) & 0x1F));
            out.writeByte(0x80 | ((c >>  0) & 0x3F));
         }
      }
   }

   static public boolean isAllUpperCase(final StringBuffer s)
   {
      if (s != null)
      {
         for (int i = 0, count = s.length(); i < count; i++)
         {
            // Only chars that can start an identifier are tested, so digits and punctuation never
            // make the result false; null or empty counts as all upper case.
            if (Character.isJavaIdentifierStart(s.charAt(i)) && !Character.isUpperCase(s.charAt(i)))
               return false;
         }
      }
      return true;
   }

   static public String lowerCasePrefix(final StringBuffer s)
   {
      if (s != null)
      {
         // An empty buffer throws here.
         if (Character.isLowerCase(s.charAt(0)))
            return s.toString();

         if (isAllUpperCase(s))
            return s.toString().toLowerCase();

         // Mutates the caller's buffer in place: the first char is lowered before any further
         // check.
         s.setCharAt(0, Character.toLowerCase(s.charAt(0)));

         final int len = s.length();
         if (len < 3)
            return s.toString();

         final boolean nextIsUpper = Character.isUpperCase(s.charAt(1));
         if (!nextIsUpper)
            return s.toString();

         // Lowers every upper-case char that is followed by another upper-case one, leaving the
         // last capital of the run intact: "URLPath" becomes "urlPath".
         for (int i = 2; i < len; i++)
         {
            if (!Character.isUpperCase(s.charAt(i)))
               return s.toString();
            s.setCharAt(i-1, Character.toLowerCase(s.charAt(i-1)));
         }

         return s.toString();
      }
      return null;
   }

   public static String boolToString(final boolean value)
   {
      return value ? "true" : "false";
   }

   public static boolean stringToBool(final String value)
   {
      if (value == null)
         return false;
      // Only the exact lower-case "true" yields true; "TRUE" and null yield false.
      return value.equals("true");
   }

   /**
   * converts strings between MIME CharSet names and Java CharSet names
   */
   private static Hashtable charSetNames = new Hashtable(128);
   static {
      charSetNames.put("us-ascii",                   "ASCII");
      charSetNames.put("ansi_x3.4-1968",             "ASCII");
      charSetNames.put("iso-ir-6",                   "ASCII");
      charSetNames.put("ansi_x3.4-1986",             "ASCII");
      charSetNames.put("iso_646.irv:1991",           "ASCII");
      charSetNames.put("ascii",                      "ASCII");
      charSetNames.put("iso646-us",                  "ASCII");
      charSetNames.put("us",                         "ASCII");
      charSetNames.put("ibm367",                     "ASCII");
      charSetNames.put("cp367",                      "ASCII");
      charSetNames.put("csascii",                    "ASCII");

      charSetNames.put("iso_8859-1:1987",            "8859_1");
      charSetNames.put("iso-ir-100",                 "8859_1");
      charSetNames.put("iso_8859-1",                 "8859_1");
      charSetNames.put("iso-8859-1",                 "8859_1");
      charSetNames.put("latin1",                     "8859_1");
      charSetNames.put("l1",                         "8859_1");
      charSetNames.put("ibm819",                     "8859_1");
      charSetNames.put("cp819",                      "8859_1");
      charSetNames.put("csisolatin1",                "8859_1");

      charSetNames.put("iso_8859-2:1987",            "8859_2");
      charSetNames.put("iso-ir-101",                 "8859_2");
      charSetNames.put("iso_8859-2",                 "8859_2");
      charSetNames.put("iso-8859-2",                 "8859_2");
      charSetNames.put("latin2",                     "8859_2");
      charSetNames.put("l2",                         "8859_2");
      charSetNames.put("csisolatin2",                "8859_2");

      charSetNames.put("iso_8859-3:1988",            "8859_3");
      charSetNames.put("iso-ir-109",                 "8859_3");
      charSetNames.put("iso_8859-3",                 "8859_3");
      charSetNames.put("iso-8859-3",                 "8859_3");
      charSetNames.put("latin3",                     "8859_3");
      charSetNames.put("l3",                         "8859_3");
      charSetNames.put("csisolatin3",                "8859_3");

      charSetNames.put("iso_8859-4:1988",            "8859_4");
      charSetNames.put("iso-ir-110",                 "8859_4");
      charSetNames.put("iso_8859-4",                 "8859_4");
      charSetNames.put("iso-8859-4",                 "8859_4");
      charSetNames.put("latin4",                     "8859_4");
      charSetNames.put("l4",                         "8859_4");
      charSetNames.put("csisolatin4",                "8859_4");

      charSetNames.put("iso_8859-5:1988",            "8859_5");
      charSetNames.put("iso-ir-144",                 "8859_5");
      charSetNames.put("iso_8859-5",                 "8859_5");
      charSetNames.put("iso-8859-5",                 "8859_5");
      charSetNames.put("cyrillic",                   "8859_5");
      charSetNames.put("csisolatincyrillic",         "8859_5");

      charSetNames.put("iso_8859-6:1987",            "8859_6");
      charSetNames.put("iso-ir-127",                 "8859_6");
      charSetNames.put("iso_8859-6",                 "8859_6");
      charSetNames.put("iso-8859-6",                 "8859_6");
      charSetNames.put("ecma-114",                   "8859_6");
      charSetNames.put("asmo-708",                   "8859_6");
      charSetNames.put("arabic",                     "8859_6");
      charSetNames.put("csisolatinarabic",           "8859_6");

      charSetNames.put("iso_8859-7:1987",            "8859_7");
      charSetNames.put("iso-ir-126",                 "8859_7");
      charSetNames.put("iso_8859-7",                 "8859_7");
      charSetNames.put("iso-8859-7",                 "8859_7");
      charSetNames.put("elot_928",                   "8859_7");
      charSetNames.put("ecma-118",                   "8859_7");
      charSetNames.put("greek",                      "8859_7");
      charSetNames.put("greek8",                     "8859_7");
      charSetNames.put("csisolatingreek",            "8859_7");

      charSetNames.put("iso_8859-8:1988",            "8859_8");
      charSetNames.put("iso-ir-138",                 "8859_8");
      charSetNames.put("iso_8859-8",                 "8859_8");
      charSetNames.put("iso-8859-8",                 "8859_8");
      charSetNames.put("hebrew",                     "8859_8");
      charSetNames.put("csisolatinhebrew",           "8859_8");

      charSetNames.put("iso_8859-9:1989",            "8859_9");
      charSetNames.put("iso-ir-148",                 "8859_9");
      charSetNames.put("iso_8859-9",                 "8859_9");
      charSetNames.put("iso-8859-9",                 "8859_9");
      charSetNames.put("latin5",                     "8859_9");
      charSetNames.put("l5",                         "8859_9");
      charSetNames.put("csisolatin5",                "8859_9");

      charSetNames.put("csBig5",                     "Big5");
      charSetNames.put("big5",                       "Big5");
      charSetNames.put("ibm037",                     "Cp037");
      charSetNames.put("cp037",                      "Cp037");
      charSetNames.put("ebcdic-cp-us",               "Cp037");
      charSetNames.put("ebcdic-cp-ca",               "Cp037");
      charSetNames.put("ebcdic-cp-wt",               "Cp037");
      charSetNames.put("ebcdic-cp-nl",               "Cp037");
      charSetNames.put("csibm037",                   "Cp037");
      charSetNames.put("cp1006",                     "Cp1006");
      charSetNames.put("cp1025",                     "Cp1025");
      charSetNames.put("ibm1026",                    "Cp1026");
      charSetNames.put("csibm1026",                  "Cp1026");
      charSetNames.put("cp1026",                     "Cp1026");
      charSetNames.put("cp1046",                     "Cp1046");
      charSetNames.put("cp1097",                     "Cp1097");
      charSetNames.put("cp1098",                     "Cp1098");
      charSetNames.put("cp1112",                     "Cp1112");
      charSetNames.put("cp1122",                     "Cp1122");
      charSetNames.put("cp1123",                     "Cp1123");
      charSetNames.put("cp1124",                     "Cp1124");
      charSetNames.put("windows-1250",               "Cp1250");
      charSetNames.put("windows-1251",               "Cp1251");
      charSetNames.put("windows-1253",               "Cp1253");
      charSetNames.put("windows-1254",               "Cp1254");
      charSetNames.put("windows-1255",               "Cp1255");
      charSetNames.put("windows-1256",               "Cp1256");
      charSetNames.put("windows-1257",               "Cp1257");
      charSetNames.put("windows-1258",               "Cp1258");
      charSetNames.put("cp1381",                     "Cp1381");
      charSetNames.put("cp1383",                     "Cp1383");
      charSetNames.put("ibm273",                     "Cp273");
      charSetNames.put("cp273",                      "Cp273");
      charSetNames.put("csibm273",                   "Cp273");
      charSetNames.put("ibm277",                     "Cp277");
      charSetNames.put("ebcdic-cp-dk",               "Cp277");
      charSetNames.put("ebcdic-cp-no",               "Cp277");
      charSetNames.put("csibm277",                   "Cp277");
      charSetNames.put("ibm278",                     "Cp278");
      charSetNames.put("cp278",                      "Cp278");
      charSetNames.put("ebcdic-cp-fi",               "Cp278");
      charSetNames.put("ebcdic-cp-se",               "Cp278");
      charSetNames.put("csibm278",                   "Cp278");
      charSetNames.put("ibm280",                     "Cp280");
      charSetNames.put("cp280",                      "Cp280");
      charSetNames.put("ebcdic-cp-it",               "Cp280");
      charSetNames.put("csibm280",                   "Cp280");
      charSetNames.put("ibm284",                     "Cp284");
      charSetNames.put("cp284",                      "Cp284");
      charSetNames.put("ebcdic-cp-es",               "Cp284");
      charSetNames.put("csibm284",                   "Cp284");
      charSetNames.put("ibm285",                     "Cp285");
      charSetNames.put("cp285",                      "Cp285");
      charSetNames.put("ebcdic-cp-gb",               "Cp285");
      charSetNames.put("csibm285",                   "Cp285");
      charSetNames.put("ibm297",                     "Cp297");
      charSetNames.put("cp297",                      "Cp297");
      charSetNames.put("ebcdic-cp-fr",               "Cp297");
      charSetNames.put("csibm297",                   "Cp297");
      charSetNames.put("cp33722",                    "Cp33722");
      charSetNames.put("ibm420",                     "Cp420");
      charSetNames.put("cp420",                      "Cp420");
      charSetNames.put("ebcdic-cp-ar1",              "Cp420");
      charSetNames.put("csibm420",                   "Cp420");
      charSetNames.put("ibm424",                     "Cp424");
      charSetNames.put("cp424",                      "Cp424");
      charSetNames.put("ebcdic-cp-he",               "Cp424");
      charSetNames.put("csibm424",                   "Cp424");
      charSetNames.put("ibm437",                     "Cp437");
      charSetNames.put("cp437",                      "Cp437");
      charSetNames.put("cspc8codepage437",           "Cp437");
      charSetNames.put("ibm500",                     "Cp500");
      charSetNames.put("cp500",                      "Cp500");
      charSetNames.put("ebcdic-cp-be",               "Cp500");
      charSetNames.put("ebcdic-cp-ch",               "Cp500");
      charSetNames.put("csibm500",                   "Cp500");
      charSetNames.put("cp737",                      "Cp737");
      charSetNames.put("ibm775",                     "Cp775");
      charSetNames.put("cp775",                      "Cp775");
      charSetNames.put("cspc775baltic",              "Cp775");
      charSetNames.put("cp838",                      "Cp838");
      charSetNames.put("ibm850",                     "Cp850");
      charSetNames.put("cp850",                      "Cp850");
      charSetNames.put("cspc850multilingual",        "Cp850");
      charSetNames.put("ibm852",                     "Cp852");
      charSetNames.put("cp852",                      "Cp852");
      charSetNames.put("cspcp852",                   "Cp852");
      charSetNames.put("ibm855",                     "Cp855");
      charSetNames.put("cp855",                      "Cp855");
      charSetNames.put("csibm855",                   "Cp855");
      charSetNames.put("ibm857",                     "Cp857");
      charSetNames.put("cp857",                      "Cp857");
      charSetNames.put("csibm857",                   "Cp857");
      charSetNames.put("ibm860",                     "Cp860");
      charSetNames.put("cp860",                      "Cp860");
      charSetNames.put("csibm860",                   "Cp860");
      charSetNames.put("ibm861",                     "Cp861");
      charSetNames.put("cp861",                      "Cp861");
      charSetNames.put("cp-is",                      "Cp861");
      charSetNames.put("csibm861",                   "Cp861");
      charSetNames.put("ibm862",                     "Cp862");
      charSetNames.put("cp862",                      "Cp862");
      charSetNames.put("cspc862latinhebrew",         "Cp862");
      charSetNames.put("ibm863",                     "Cp863");
      charSetNames.put("cp863",                      "Cp863");
      charSetNames.put("csibm863",                   "Cp863");
      charSetNames.put("ibm864",                     "Cp864");
      charSetNames.put("cp864",                      "Cp864");
      charSetNames.put("csibm864",                   "Cp864");
      charSetNames.put("ibm865",                     "Cp865");
      charSetNames.put("cp865",                      "Cp865");
      charSetNames.put("csibm865",                   "Cp865");
      charSetNames.put("ibm866",                     "Cp866");
      charSetNames.put("cp866",                      "Cp866");
      charSetNames.put("csibm866",                   "Cp866");
      charSetNames.put("ibm868",                     "Cp868");
      charSetNames.put("cp868",                      "Cp868");
      charSetNames.put("csibm868",                   "Cp868");
      charSetNames.put("ibm869",                     "Cp869");
      charSetNames.put("cp869",                      "Cp869");
      charSetNames.put("cp-gr",                      "Cp869");
      charSetNames.put("csibm869",                   "Cp869");
      charSetNames.put("ibm870",                     "Cp870");
      charSetNames.put("cp870",                      "Cp870");
      charSetNames.put("ebcdic-cp-roece",            "Cp870");
      charSetNames.put("ebcdic-cp-yu",               "Cp870");
      charSetNames.put("csibm870",                   "Cp870");
      charSetNames.put("ibm871",                     "Cp871");
      charSetNames.put("cp871",                      "Cp871");
      charSetNames.put("ebcdic-cp-is",               "Cp871");
      charSetNames.put("csibm871",                   "Cp871");
      charSetNames.put("cp874",                      "Cp874");
      charSetNames.put("cp875",                      "Cp875");
      charSetNames.put("ibm918",                     "Cp918");
      charSetNames.put("cp918",                      "Cp918");
      charSetNames.put("ebcdic-cp-ar2",              "Cp918");
      charSetNames.put("csibm918",                   "Cp918");
      charSetNames.put("cp921",                      "Cp921");
      charSetNames.put("cp922",                      "Cp922");
      charSetNames.put("cp930",                      "Cp930");
      charSetNames.put("cp933",                      "Cp933");
      charSetNames.put("cp935",                      "Cp935");
      charSetNames.put("cp937",                      "Cp937");
      charSetNames.put("cp939",                      "Cp939");
      charSetNames.put("cp942",                      "Cp942");
      charSetNames.put("cp948",                      "Cp948");
      charSetNames.put("cp949",                      "Cp949");
      charSetNames.put("cp950",                      "Cp950");
      charSetNames.put("cp964",                      "Cp964");
      charSetNames.put("cp970",                      "Cp970");
      charSetNames.put("euc_cn",                     "EUC_CN");
      charSetNames.put("gb2312",                     "EUC_CN");
      charSetNames.put("csgb2312",                   "EUC_CN");
      charSetNames.put("euc_jp",                     "EUC_JP");
      charSetNames.put("euc-jp",                     "EUC_JP");
      charSetNames.put("euc_kr",                     "EUC_KR");
      charSetNames.put("euc-kr",                     "EUC_KR");
      charSetNames.put("cseuckr",                    "EUC_KR");
      charSetNames.put("euc-tw",                     "EUC_TW");
      charSetNames.put("iso-2022-cn",                "ISO2022CN");
      charSetNames.put("iso-2022-jp",                "ISO2022JP");
      charSetNames.put("csiso2022jp",                "ISO2022JP");
      charSetNames.put("iso-2022-kr",                "ISO2022KR");
      charSetNames.put("csiso2022kr",                "ISO2022KR");
      charSetNames.put("jis0201",                    "JIS0201");
      charSetNames.put("jis0208",                    "JIS0208");
      charSetNames.put("jis_x0212-1990",             "JIS0212");
      charSetNames.put("x0212",                      "JIS0212");
      charSetNames.put("iso-ir-159",                 "JIS0212");
      charSetNames.put("csiso159jisx02121990",       "JIS0212");
      charSetNames.put("koi8_r",                     "KOI8_R");
      charSetNames.put("koi8-r",                     "KOI8_R");
      charSetNames.put("cskoi8r",                    "KOI8_R");
      charSetNames.put("ms874",                      "MS874");
      charSetNames.put("sjis",                       "SJIS");
      charSetNames.put("shift_jis",                  "SJIS");
      charSetNames.put("ms_kanji",                   "SJIS");
      charSetNames.put("csshiftjis",                 "SJIS");
      charSetNames.put("utf-8",                      "UTF8");
   }
}
