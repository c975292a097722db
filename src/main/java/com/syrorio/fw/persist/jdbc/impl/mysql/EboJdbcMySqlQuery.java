package com.syrorio.fw.persist.jdbc.impl.mysql;

import com.syrorio.fw.persist.jdbc.impl.EboJdbcQuery;

public class EboJdbcMySqlQuery extends EboJdbcQuery
{
  final static String THIS="EboJdbcMySqlQuery";
  final static boolean TRACE_ON = false;
  final static boolean DEBUG_ON = false;

  final static char CHAR_BACKSLASH = '\\';

  /**
   * Get the query configuration.
   *
   * @return the query string
   */
  public String getQueryString()
  {
    String superQueryString = super.getQueryString();
    return parseTheQuery(superQueryString);
  }


  private String parseTheQuery(String queryString)
  {
    if(queryString==null || queryString.length()==0 )
      return queryString;

    // Queries without a backslash are returned untouched, which also skips both parses.
    if(!findSpecialChar(queryString, CHAR_BACKSLASH))
      return queryString;

    // Order matters: the first pass pads every quoted string to two backslashes, then the second
    // pads LIKE patterns further to four.
    queryString = processFirstParse(queryString);
    queryString = processSecondParse(queryString);

    return queryString;
  }


  /*
    Walks through the query looking for single quotes.
    Text outside quoted strings is copied unchanged.
    Inside each quoted string, every run of
    CHAR_BACKSLASHes is padded to at least two.
  */
  private String processFirstParse(String queryString)
  {
    int fromIndex = 0;
    int beginQuote = 0;
    int endQuote = 0;
    int queryLength = queryString.length();
    String seg;
    boolean quoteAppear = false;

    StringBuffer newString = new StringBuffer(queryLength + 20);

    do
    {
      // Find the single quote begining
      beginQuote = queryString.indexOf('\'', fromIndex);

      if (beginQuote >= 0)
      {
        // If this characater is the ending of a pattern pair
        if(quoteAppear)
        {
          if(DEBUG_ON)
          System.out.println("a pattern ending found!!!");

          // if they are not directly connected.
          if((beginQuote-endQuote)>1)
          {
            // Only the text between an opening and a closing quote is padded; text outside quotes
            // was already copied unchanged.
            seg = queryString.substring(endQuote+1, beginQuote);
            newString.append(repeatTheChars(2, CHAR_BACKSLASH, seg));
          }
          // Append the closing '
          seg = queryString.substring(beginQuote, beginQuote+1);
          newString.append(seg);

          endQuote = beginQuote;
        } // end of processing the end a pattern
        else
        {
          if(DEBUG_ON)
          System.out.println("a pattern begining found!!!");
          // Copies the unquoted text together with the opening quote itself.
          seg = queryString.substring(fromIndex, beginQuote+1);
          newString.append(seg);

          endQuote = beginQuote;
        } //end of processing the beginning a pattern

        fromIndex = beginQuote+1;

        //****Toggle Flag for Pattern***********
        if(quoteAppear)
          quoteAppear = false;
        else
          quoteAppear = true;
        // ************************************
      } // end of processing CHAR_QUOTE
    } while (beginQuote >=0);

    // Append the rest to the end
    seg = queryString.substring(fromIndex, queryLength);
    newString.append(seg);

    return newString.toString();
  }

  /*
    Looks for the LIKE keyword outside quoted strings.
    When the pattern following it begins with a single
    quote, every run of CHAR_BACKSLASHes inside the
    pattern is padded to at least four.
  */

  private String processSecondParse(String queryString)
  {
    int fromIndex = 0;
    int indexLike = 0;
    int indexQuote = 0;
    int indexEnd = 0;
    int queryLength = queryString.length();

    String segQuote;
    String seg;
    String subStr;

    StringBuffer newString = new StringBuffer(queryString.length() + 20);

    // The lowercased copy is used only for finding the keyword, so the emitted text keeps its
    // original case; positions match because lowercasing keeps the length here.
    String lowerCaseQ = queryString.toLowerCase();
    do
    {
      // Find the begining of a LIKE expression
      indexLike = lowerCaseQ.indexOf("like", fromIndex);

      if(DEBUG_ON)
      {
        System.out.println("fromIndex="+fromIndex);
        System.out.println("indexLike="+indexLike);
      }

      if (indexLike >= 0)
      {
        // Check if the LIKE is part of a string
        seg = queryString.substring(0, indexLike);
        boolean inString = isWithinString(seg);

        if(DEBUG_ON)
        {
          System.out.println("inString="+inString);
        }

        // Be sure to include the substr of "LIKE"
        seg = queryString.substring(fromIndex, indexLike+4);
        newString.append(seg);


        if(DEBUG_ON)
          System.out.println("seg:"+seg+":");

        indexLike+=4;

        // This LIKE expression should be processed
        if(!inString && indexLike<queryLength)
        {
          // A LIKE that ends the query has no pattern and is skipped above.
          char ch = queryString.charAt(indexLike);

          // skip white-spaces
          while(isWhiteSpace(ch) && indexLike<queryLength)
          {
            newString.append(ch);
            indexLike++;
            if(indexLike<queryLength)
              ch = queryString.charAt(indexLike);
          }


          // Check if the pattern begins with a '
          if(indexLike<queryLength && queryString.charAt(indexLike)== '\'')
          {
             segQuote = "'";
             newString.append(queryString.substring(indexLike, indexLike+1));

             if(DEBUG_ON)
               System.out.println("segQuote:"+segQuote+":");

             // Find the end of the pattern string
             indexEnd = queryString.indexOf('\'', indexLike+1);

             // If the pattern has no closing quote, indexOf returns -1 and substring throws.
             subStr = queryString.substring(indexLike+1, indexEnd);

             // Pad each run of CHAR_BACKSLASHes to at least four
             subStr = repeatTheChars(4,CHAR_BACKSLASH, subStr);
             newString.append(subStr);

             // Left on the closing quote, so the next round copies that quote as the start of its
             // segment.
             indexLike = indexEnd;

             if(DEBUG_ON)
               System.out.println("fixed subStr:"+ subStr+":");
          }
        } // end of processing a valid LIKE pattern
        fromIndex = indexLike;
      } // end of processing a LIKE keyword

    } while ((indexLike>=0) && (indexLike< queryLength));

    // Append the rest
    newString.append(queryString.substring(fromIndex, queryLength));
    return newString.toString();
  }

  /*
    Copies subStr, padding every run of sChar to at
    least repeatTimes characters. Runs that are already
    long enough are left unchanged.
  */
  private String repeatTheChars(int repeatTimes,
                                char sChar,
                                String subStr)
  {
    int beginSlash = 0;
    int fromIndex = 0;
    int addCount=0;

    int subStrLength = subStr.length();
    String seg;
    StringBuffer newString = new StringBuffer(subStrLength*2);

    do
    {
      // for each begining of a sequence of CHAR_BACKSLASH
      beginSlash = subStr.indexOf(""+sChar, fromIndex);

      if (beginSlash >= 0)
      {
        seg = subStr.substring(fromIndex, beginSlash);

        newString.append(seg);

        // copy the run of CHAR_BACKSLASHs and count it
        addCount = 0;
        // Example with repeatTimes 2: "x\y" gives "x\\y", while "x\\\y" stays as it is, since runs
        // are padded and never shortened.
        while(beginSlash < subStrLength && subStr.charAt(beginSlash) == sChar)
        {
          newString.append(subStr.substring(beginSlash, beginSlash+1));
          addCount++;
          beginSlash ++;
        }

        // compansate for the encountered CHAR_BACKSLASH
        for(int k=addCount; k<repeatTimes; k++)
        {
           newString.append(sChar);
        }
        fromIndex= beginSlash;
      } // end of processing this segment
    } while (beginSlash >0 && beginSlash <subStrLength);

    if(subStrLength>fromIndex)
      newString.append(subStr.substring(fromIndex, subStrLength));
    return newString.toString();
  }

  private boolean findSpecialChar(String queryString, char targetChar)
  {
    if (queryString.indexOf(targetChar) >=0)
      return true;
    else
      return false;
  }

  private boolean isWhiteSpace(char c)
  {
    if ((c == ' ') ||(c == '\r') ||(c == '\n') || (c== '\t'))
       return true;
    else
      return false;
  }

 /*
  * No maximum row count is applied.
  */
  public Integer getMaxRows()
  {
    return null;
  }

  /**
   * check if the end of the given segment (the query text
   * before a LIKE keyword) lies within a pair of quotes,
   * i.e. whether the segment holds an odd number of single quotes.
   * return true, if it is, Otherwise, return false.
   */
  private boolean isWithinString(String inSeg)
  {
    String seg = inSeg;
    int beginQuote = 0;
    int fromIndex = 0;
    int lastBeginQuote = 0;
    boolean inQuote = false;

    // A doubled quote ('') inside a string toggles twice, so escaped quotes leave the state
    // unchanged.
    do
    {
      beginQuote = seg.indexOf('\'', fromIndex);

      if (beginQuote >= 0)
      {
         if(inQuote)
         {
           inQuote = false;
         }
         else
         {
           inQuote=true;
         }

         fromIndex=beginQuote+1;
         lastBeginQuote = beginQuote;

      } // end of processing CHAR_QUOTE
    } while (beginQuote >=0);

    return inQuote;
  }

 /**
  * main method
  *
  * @param args String[]
  *
  */
 public static void main( String [] args )
 {

   String queryString = args[0];

   System.out.println("");
   System.out.println("input string: "+ queryString);
   System.out.println("");

   EboJdbcMySqlQuery query = new EboJdbcMySqlQuery();

   String newString = query.parseTheQuery(queryString);

   System.out.println("parsed string: "+ newString);
   System.out.println("");

   // The second pass shows that parsing is not idempotent: backslash runs below the minimum are
   // padded again each time.
   newString = query.parseTheQuery(newString);

   System.out.println("reparsed string: "+ newString);
   System.out.println("");

 }


}
